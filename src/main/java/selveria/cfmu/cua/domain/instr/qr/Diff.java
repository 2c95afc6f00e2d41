/*
 * Holds seven attributes as a model class that the exchange-model framework can compare, validate,
 * copy and diff: two long ids with separate unset flags, three strings, a Date and a QRType enum
 * value. Every per-attribute operation is delegated to an AttributeEngine held by the static
 * Engine singleton, whose initialise method assigns one engine per attribute. The instance methods
 * walk the attributes in the same fixed order each time. Convenience overloads of validate, delta,
 * equals and copy build a fresh IEM context and forward to the context-taking forms. Those forms
 * use the context to record visited objects or pairs, so shared or cyclic graphs are handled once.
 */
package selveria.cfmu.cua.domain.instr.qr;

import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Diff
    implements selveria.cfmu.common.em.ModelClass
{
    private static final long serialVersionUID = 1L;
    
    /**
     * A primitive cannot be null, so _eventIdNull tracks whether eventId is set; it starts true,
     * so a new Diff has no eventId.
     */
    private long _eventId;
    private boolean _eventIdNull = true;
    private long _taskId;
    private boolean _taskIdNull = true;
    private String _userId;
    private selveria.cfmu.cua.domain.Date _queryDate;
    private String _queryType;
    private String _queryUId;
    private QRType _missing;
    public static final String TYPE_ID = "_instr_qr_Diff";
    
    public String typeId() { return TYPE_ID; }
    
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored; the result is always TYPE_ID.
     */
    public String typeId(final Class<?> invoker) { return typeId(); }
    public void setEventId(final long eventId)
    {
        _eventId = eventId;
        // Setting any value, including 0, marks the field as defined.
        _eventIdNull = false;
    }
    
    public long getEventId()
    {
        if (_eventIdNull) {
            // Reading an unset id throws rather than returning whatever number the field still
            // holds.
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("eventId");
        }
        return _eventId;
    }
    
    public void setEventIdNull()
    {
        // Only the flag changes, and the old value stays in _eventId and is still copied by
        // deepCopyAttributes. getEventId throws until a new value is set; for example,
        // setEventId(5) then setEventIdNull() leaves 5 stored and isEventIdNull() true.
        _eventIdNull = true;
    }
    
    public boolean isEventIdNull()
    {
        return _eventIdNull;
    }
    
    public void setTaskId(final long taskId)
    {
        _taskId = taskId;
        _taskIdNull = false;
    }
    
    public long getTaskId()
    {
        if (_taskIdNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("taskId");
        }
        return _taskId;
    }
    
    public void setTaskIdNull()
    {
        // Same rule as for eventId: the stored number is kept but hidden behind the flag.
        _taskIdNull = true;
    }
    
    public boolean isTaskIdNull()
    {
        return _taskIdNull;
    }
    
    public void setUserId(final String userId)
    {
        _userId = userId;
    }
    
    public String getUserId()
    {
        return _userId;
    }
    
    public void setQueryDate(final selveria.cfmu.cua.domain.Date queryDate)
    {
        _queryDate = queryDate;
    }
    
    public selveria.cfmu.cua.domain.Date getQueryDate()
    {
        return _queryDate;
    }
    
    public void setQueryType(final String queryType)
    {
        _queryType = queryType;
    }
    
    public String getQueryType()
    {
        return _queryType;
    }
    
    public void setQueryUId(final String queryUId)
    {
        _queryUId = queryUId;
    }
    
    public String getQueryUId()
    {
        return _queryUId;
    }
    
    public void setMissing(final QRType missing)
    {
        _missing = missing;
    }
    
    public QRType getMissing()
    {
        return _missing;
    }
    
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, so hashCode can never disagree with equals, whatever
        // deepEquals decides.
        int hash = 0;
        return hash;
    }
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(final Object o)
    {
        // Only other complex model objects can be equal; each call gets a fresh IEM EqualsContext.
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
            return deepEquals(
                (selveria.cfmu.common.em.ComplexModelObject)o,
                new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM)
            );
        }
        return false;
    }
    
    /**
     * Constant representing the current version.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String)
     */
    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
        final String role
    ) {
        // Uses CURRENT_VERSION when the caller gives no version.
        return validate(role, CURRENT_VERSION);
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     */
    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
        final String role,
        final selveria.cfmu.cua.NMVersion version
    ) {
        // Wraps the role in a new IEM ValidateContext with the DEFAULT validation context, so
        // visited marks never carry over between calls.
        return validate(
            new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, ValidationContext.DEFAULT, role),
            version
        );
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
        final selveria.cfmu.common.em.engine.ValidateContext context
    ) {
        // Same default version as the role-only overload, but keeps the caller's context and its
        // visited records.
        return validate(context, CURRENT_VERSION);
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#delta(selveria.cfmu.common.em.ModelObject)
     */
    @Override
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject that)
    {
        // Each call builds a new IEM DeltaContext, so visited pairs never carry over between
        // top-level comparisons.
        return delta(that, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#copy()
     */
    @Override
    public Diff copy()
    {
        // Copying goes through deepCopy with a new IEM CopyContext.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
     */
    public boolean deepEquals(
        final selveria.cfmu.common.em.ComplexModelObject o,
        final selveria.cfmu.common.em.engine.EqualsContext context
    ) {
        // Identity short-circuits to true without consulting any attribute engine.
        boolean result = this == o;
        
        // The other object must be a Diff or subclass. The attribute engines are asked in
        // declaration order, and && stops at the first mismatch. The two ids pass their unset
        // flags, so an unset id is compared as unset and not by its leftover number.
        if (!result && o instanceof Diff) {
            final Diff that = (Diff)o;
            result =
                    Engine.instance._eventId.deepEquals(_eventId, _eventIdNull, that._eventId, that._eventIdNull, context) &&
                    Engine.instance._taskId.deepEquals(_taskId, _taskIdNull, that._taskId, that._taskIdNull, context) &&
                    Engine.instance._userId.deepEquals(_userId, that._userId, context) &&
                    Engine.instance._queryDate.deepEquals(_queryDate, that._queryDate, context) &&
                    Engine.instance._queryType.deepEquals(_queryType, that._queryType, context) &&
                    Engine.instance._queryUId.deepEquals(_queryUId, that._queryUId, context) &&
                    Engine.instance._missing.deepEquals(_missing, that._missing, context);
        }
        
        return result;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelClass#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
        final selveria.cfmu.common.em.engine.ValidateContext context,
        final NMVersion version
    ) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
        
        // A repeat visit within the same context returns the stored result, so each object is
        // validated once per context.
        if (context.wasVisited(this))
        {
            result = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a cycle leading back here gets the
            // recorded details instead of recursing.
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        
        return result;
    }

    
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(
        final selveria.cfmu.common.em.engine.ValidateContext context,
        final NMVersion version
    ) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
        
        // isSupportedBy returns true for every version in this class, so result stays null here
        // unless a subclass overrides it; version.format(3) is the text recorded for an
        // unsupported version.
        if (!isSupportedBy(version)) {
            result = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            result.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute errors are gathered even when the version is unsupported, so both kinds can
        // appear together.
        final List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        final String[] emElementErrorsStr = null;
        
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        // ClassTypeEngine.add merges the type id, any version error and the attribute errors into
        // one result; the element and keyed error inputs are null for this class.
        result = ClassTypeEngine.add(
            typeId(),
            result,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr
        );
        
        return result;
    }

    
    private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(
        final selveria.cfmu.common.em.engine.ValidateContext context,
        final NMVersion version
    ) {
        // The list starts null and is passed back through AttributeEngine.add at each step, so
        // each attribute's errors accumulate in field order.
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = null;
        // The id validators get the unset flag along with the value, because an unset primitive
        // still holds a number.
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._eventId.validate(_eventId, _eventIdNull, context, version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._taskId.validate(_taskId, _taskIdNull, context, version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._userId.validate(_userId, context, version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._queryDate.validate(_queryDate, context, version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._queryType.validate(_queryType, context, version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._queryUId.validate(_queryUId, context, version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._missing.validate(_missing, context, version));
        return attributeValidationErrorList;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    @Override
    public Diff deepCopy(final selveria.cfmu.common.em.engine.CopyContext context)
    {
        // Always builds a plain Diff, even when called on a subclass instance; the fields are then
        // filled by deepCopyAttributes.
        final Diff that = new Diff();
        deepCopyAttributes(that, context);
        return that;
    }

    /**
     * Deep copies the attributes of this object to the <code>that</code> object.
     * @param that the object to copy to.
     */
    protected void deepCopyAttributes(
        final Diff that,
        final selveria.cfmu.common.em.engine.CopyContext context
    ) {
        // Primitive ids and their flags are copied directly, so an unset id stays unset in the
        // copy.
        that._eventId = this._eventId;
        that._eventIdNull = this._eventIdNull;
        that._taskId = this._taskId;
        that._taskIdNull = this._taskIdNull;
        // Reference attributes go through their engines with the shared context, so an object
        // reached twice in one copy is handled through that one context.
        that._userId = (String)Engine.instance._userId.deepCopy(this._userId, context);
        that._queryDate = (selveria.cfmu.cua.domain.Date)Engine.instance._queryDate.deepCopy(this._queryDate, context);
        that._queryType = (String)Engine.instance._queryType.deepCopy(this._queryType, context);
        that._queryUId = (String)Engine.instance._queryUId.deepCopy(this._queryUId, context);
        that._missing = (QRType)Engine.instance._missing.deepCopy(this._missing, context);
    }

    
    @Override
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(
        final selveria.cfmu.common.em.ModelObject o,
        final selveria.cfmu.common.em.engine.DeltaContext context
    ) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta result = null;
        final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(
            this,
            o
        );
        
        // A pair already compared in this context returns its stored delta.
        if (context.wasVisited(identityPair))
        {
            result = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before comparing so that recursion back into the same pair returns early.
            context.setVisited(identityPair);
            
            if (o == null) {
                // The other side is null: a null delta with left false, because this object
                // exists, and right true.
                result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // Different type ids produce only a type-id delta; no attributes are compared.
                result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type ids match, so the other object is cast to Diff and compared attribute
                // by attribute.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((Diff)o, context);
            
                // When deltaAttributes returns null, result stays null, so two Diffs whose
                // attributes show no delta yield null.
                if (attributeDeltaList != null) {
                    result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    result.setTypeId(typeId());
                    // For example, two Diffs differing only in userId, where the userId engine
                    // reports a delta, give a one-element array holding that delta under this
                    // class's type id.
                    final selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a non-null result is recorded as the pair's details; a pair with no delta is
            // marked visited with nothing stored.
            if (result != null)
            {
                context.setVisitedDetails(identityPair, result);
            }
        }
        
        return result;
    }

    
    protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(
        final Diff that,
        final selveria.cfmu.common.em.engine.DeltaContext context
    ) {
        List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = null;
        // A per-type policy, looked up by TYPE_ID, decides which attributes are compared and with
        // which algorithm.
        final selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        
        // With no policy, every attribute is compared with its engine's default algorithm, in
        // field order.
        if (classPolicy == null) {
            // Unset ids are passed as null and set ones boxed as Long; for example, eventId 7 here
            // and unset on the other gives delta(7L, null, context).
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._eventId.delta(
                        _eventIdNull ? null : _eventId, 
                        that._eventIdNull ? null : that._eventId, context
                    )
                );
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._taskId.delta(
                        _taskIdNull ? null : _taskId, 
                        that._taskIdNull ? null : that._taskId, context
                    )
                );
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._userId.delta(_userId, that._userId, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._queryDate.delta(_queryDate, that._queryDate, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._queryType.delta(_queryType, that._queryType, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._queryUId.delta(_queryUId, that._queryUId, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._missing.delta(_missing, that._missing, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy maps it to; unlisted attributes never appear in the result.
            if (classPolicy.containsAttribute(Diff.Attributes.eventId)) {
                final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Diff.Attributes.eventId);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._eventId.delta(
                            _eventIdNull ? null : _eventId, 
                            that._eventIdNull ? null : that._eventId, algorithm, context
                        )
                    );
            }
            if (classPolicy.containsAttribute(Diff.Attributes.taskId)) {
                final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Diff.Attributes.taskId);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._taskId.delta(
                            _taskIdNull ? null : _taskId, 
                            that._taskIdNull ? null : that._taskId, algorithm, context
                        )
                    );
            }
            if (classPolicy.containsAttribute(Diff.Attributes.userId)) {
                final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Diff.Attributes.userId);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._userId.delta(_userId, that._userId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Diff.Attributes.queryDate)) {
                final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Diff.Attributes.queryDate);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._queryDate.delta(_queryDate, that._queryDate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Diff.Attributes.queryType)) {
                final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Diff.Attributes.queryType);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._queryType.delta(_queryType, that._queryType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Diff.Attributes.queryUId)) {
                final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Diff.Attributes.queryUId);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._queryUId.delta(_queryUId, that._queryUId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Diff.Attributes.missing)) {
                final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Diff.Attributes.missing);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._missing.delta(_missing, that._missing, algorithm, context));
            }
        }
        
        return attributeDeltaList;
    }

    /**
     * These constants are the attribute keys that engines and delta policies use; each is
     * supported in every version.
     */
    public enum Attributes implements Versioned {
        eventId,
        taskId,
        userId,
        queryDate,
        queryType,
        queryUId,
        missing;
        
        public boolean isSupportedBy(NMVersion version) { return true; }
    }
    
    /**
     * Accepts every version, which keeps validateClass from ever recording an unsupported version
     * for a plain Diff.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    /**
     * Holds one attribute engine per field; Diff's instance methods reach them through the static
     * instance.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Built for Diff.class, neither abstract nor final; the attribute engine fields are only
         * assigned in initialise, so they stay null until that runs.
         */
        public static final Engine instance = new Engine(Diff.class, false, false);
        
        public AttributeEngine<Attributes> _eventId;
        public AttributeEngine<Attributes> _taskId;
        public AttributeEngine<Attributes> _userId;
        public AttributeEngine<Attributes> _queryDate;
        public AttributeEngine<Attributes> _queryType;
        public AttributeEngine<Attributes> _queryUId;
        public AttributeEngine<Attributes> _missing;
        
        /**
         * Protected so a subclass engine can pass its own class and flags.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // The superclass initialisation runs first, then each attribute engine is built.
            super.initialise();
            
            // shared by all attributes
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // eventId
            {
                // Each attribute gets a default type engine and two empty maps, so no validation
                // context swaps in another engine or presence rule; all seven share the one
                // affectingContexts set.
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _eventId = new AttributeEngine<Attributes>(Attributes.eventId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            
            // taskId
            {
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _taskId = new AttributeEngine<Attributes>(Attributes.taskId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            
            // userId
            {
                // Strings use an IEM StringTypeEngine, with the remaining constructor arguments
                // left null or false.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _userId = new AttributeEngine<Attributes>(Attributes.userId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            
            // queryDate
            {
                // queryDate delegates to the Date class engine, so its validation, copying and
                // delta follow that class's rules.
                TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Date.Engine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _queryDate = new AttributeEngine<Attributes>(Attributes.queryDate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            
            // queryType
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _queryType = new AttributeEngine<Attributes>(Attributes.queryType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            
            // queryUId
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _queryUId = new AttributeEngine<Attributes>(Attributes.queryUId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            
            // missing
            {
                // missing delegates to the QRType enum engine.
                TypeEngine defaultEngine = new EnumTypeEngine(QRType.Engine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _missing = new AttributeEngine<Attributes>(Attributes.missing, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
        }
        
        @Override
        public Diff create()
        {
            // Returns a new Diff with both ids unset and every reference field null.
            return new Diff();
        }
    }
}

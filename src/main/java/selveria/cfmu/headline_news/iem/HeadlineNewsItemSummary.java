/*
 * Holds one headline news item summary: an item id, a title, four optional timestamps, a
 * LastUpdate and a Criticality. Equality, copying, validation and delta computation are handed off
 * attribute by attribute to the AttributeEngine fields of the shared Engine.instance, so every
 * method here depends on Engine.initialise having filled those fields. Validation runs the
 * attribute checks first, then optional class-level checks from a static Helper, and merges both
 * through ClassTypeEngine.add. Validation and delta both record visited objects in their context,
 * so an object graph is walked once per context even if it loops back on itself.
 */
package selveria.cfmu.headline_news.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.cua.domain.LastUpdate;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HeadlineNewsItemSummary implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by every instance; while it is null, validateClass runs only the attribute checks and
     * adds no class-level errors.
     */
    private static Helper helper;

    /**
     * Replaces the helper for all instances at once; the last call wins, and passing null turns
     * the class-level checks off again.
     */
    public static void initialise(Helper aHelper) {
        helper = aHelper;
    }

    /**
     * Returned by typeId and compared in delta to tell a different model type apart;
     * deltaAttributes looks up its class policy under the same string written out literally, so
     * the two must stay identical.
     */
    public final static String TYPE_ID = "headline__news_HeadlineNewsItemSummary";

    /**
     * The constants name the attributes for the delta policy and for each AttributeEngine; every
     * constant reports support for every version, so no attribute is limited by version.
     */
    public enum Attributes implements Versioned {
        itemId, title, startTime, ongoingTime, endTime, publicationTime, lastUpdate, criticality;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, so the unsupported-version branch in validateClass never fires for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    private String _itemId;
    private String _title;
    /**
     * Each long timestamp has a companion flag that starts true, so a new object treats the
     * timestamp as absent even though the long holds 0; the setters clear the flag and the getters
     * check it.
     */
    private long _startTime;
    private boolean _startTimeNull = true;
    private long _ongoingTime;
    private boolean _ongoingTimeNull = true;
    private long _endTime;
    private boolean _endTimeNull = true;
    private long _publicationTime;
    private boolean _publicationTimeNull = true;
    private LastUpdate _lastUpdate;
    private Criticality _criticality;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct but equal instances are
     * still different identities.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setItemId(String aValue) {
        _itemId = aValue;
    }

    public String getItemId() {
        return _itemId;
    }

    public void setTitle(String aValue) {
        _title = aValue;
    }

    public String getTitle() {
        return _title;
    }

    public void setStartTime(long aValue) {
        _startTime = aValue;
        // Clearing the flag is what makes the stored value visible to getStartTime, deepEquals and
        // delta.
        _startTimeNull = false;
    }

    public long getStartTime() {
        // Reading an unset timestamp throws rather than returning the leftover long, so callers
        // should check isStartTimeNull first.
        if(_startTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("startTime");
        }
        return _startTime;
    }

    /**
     * Only the flag is raised; the old long stays in the field, hidden from the getter and from
     * delta, and deepCopyAttributes still carries it into a copy together with the flag.
     */
    public void setStartTimeNull() {
        _startTimeNull = true;
    }

    public boolean isStartTimeNull() {
        return _startTimeNull;
    }

    /**
     * Same set, get and clear rules as startTime, using its own flag.
     */
    public void setOngoingTime(long aValue) {
        _ongoingTime = aValue;
        _ongoingTimeNull = false;
    }

    public long getOngoingTime() {
        if(_ongoingTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("ongoingTime");
        }
        return _ongoingTime;
    }

    public void setOngoingTimeNull() {
        _ongoingTimeNull = true;
    }

    public boolean isOngoingTimeNull() {
        return _ongoingTimeNull;
    }

    /**
     * Same set, get and clear rules as startTime, using its own flag.
     */
    public void setEndTime(long aValue) {
        _endTime = aValue;
        _endTimeNull = false;
    }

    public long getEndTime() {
        if(_endTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("endTime");
        }
        return _endTime;
    }

    public void setEndTimeNull() {
        _endTimeNull = true;
    }

    public boolean isEndTimeNull() {
        return _endTimeNull;
    }

    /**
     * Same set, get and clear rules as startTime, using its own flag.
     */
    public void setPublicationTime(long aValue) {
        _publicationTime = aValue;
        _publicationTimeNull = false;
    }

    public long getPublicationTime() {
        if(_publicationTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("publicationTime");
        }
        return _publicationTime;
    }

    public void setPublicationTimeNull() {
        _publicationTimeNull = true;
    }

    public boolean isPublicationTimeNull() {
        return _publicationTimeNull;
    }

    public void setLastUpdate(LastUpdate aValue) {
        // Stores the given reference; deepCopy is the path that produces an independent
        // LastUpdate.
        _lastUpdate = aValue;
    }

    public LastUpdate getLastUpdate() {
        return _lastUpdate;
    }

    public void setCriticality(Criticality aValue) {
        _criticality = aValue;
    }

    public Criticality getCriticality() {
        return _criticality;
    }

    /**
     * Every instance hashes to 0, so any two objects that deepEquals reports equal always share a
     * hash code, whichever attributes were compared.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is passed on to deepEquals with a fresh IEM context; null and any
        // other type give false.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The version used by the validate overloads that take none.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String validationContext) {
        // The overloads funnel into validate(ValidateContext, NMVersion): a plain context string
        // becomes a ValidateContext of type IEM with ValidationContext.DEFAULT, and a missing
        // version becomes CURRENT_VERSION.
        return validate(validationContext, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String validationContext, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, validationContext), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh DeltaContext starts with no visited pairs and no class policies set by this
        // call, so deltaAttributes takes the default path unless the context itself supplies a
        // policy.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public HeadlineNewsItemSummary copy() {
        // A fresh CopyContext per call, so separate copies share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once, with no attribute comparison.
        boolean equals = this == o;
        if(!equals) {
            // The argument must be a HeadlineNewsItemSummary; any other ComplexModelObject leaves
            // equals false.
            if(o instanceof HeadlineNewsItemSummary) {
                HeadlineNewsItemSummary that = (HeadlineNewsItemSummary)o;
                // Attributes are compared in declaration order and && stops at the first mismatch;
                // timestamps pass both the long and its null flag, so the engine sees whether each
                // side is set and not only the raw value.
                equals = Engine.instance._itemId.deepEquals(_itemId, that._itemId, context)
                        && Engine.instance._title.deepEquals(_title, that._title, context)
                        && Engine.instance._startTime.deepEquals(_startTime, _startTimeNull, that._startTime, that._startTimeNull, context)
                        && Engine.instance._ongoingTime.deepEquals(_ongoingTime, _ongoingTimeNull, that._ongoingTime, that._ongoingTimeNull, context)
                        && Engine.instance._endTime.deepEquals(_endTime, _endTimeNull, that._endTime, that._endTimeNull, context)
                        && Engine.instance._publicationTime.deepEquals(_publicationTime, _publicationTimeNull, that._publicationTime, that._publicationTimeNull, context)
                        && Engine.instance._lastUpdate.deepEquals(_lastUpdate, that._lastUpdate, context)
                        && Engine.instance._criticality.deepEquals(_criticality, that._criticality, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass and its result is stored afterwards,
        // so a reference back to this object during its own validation takes this branch instead
        // of recursing, and later visits in the same context reuse the stored error.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Starts with a version error only for an unsupported version, adds the attribute errors and
     * the helper's errors, and lets ClassTypeEngine.add combine them under this type id.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // Records the requested version, formatted by NMVersion, as the unsupported one.
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        
        // Never assigned in this class, so ClassTypeEngine.add always receives null for it.
        Map<String, List<ValidationError>> validationErrorsStr = null;
		HeadlineNewsItemSummaryValidationError[] emElementErrors = null;
		
		// The three branches make the same helper call, so the result does not depend on which
		// validation context is active.
		switch(ValidationContext.get(context)) {
		case CREATE_HEADLINE_NEWS:
			if(helper != null) {
	            emElementErrors = helper.validate(this, context);
	        }
			break;
		case UPDATE_HEADLINE_NEWS:
			if(helper != null) {
	            emElementErrors = helper.validate(this, context);
	        }
			break;
		
		default:
	        if(helper != null) {
	            emElementErrors = helper.validate(this, context);
	        }
			break;
		}
    	
        // If the helper returns null, no names are built; otherwise each returned enum value
        // becomes its name(), in the same order.
        if(emElementErrors != null) {
            emElementErrorsStr = new String[emElementErrors.length];
            for(int i = 0; i < emElementErrors.length; i++) {
            	emElementErrorsStr[i] = emElementErrors[i].name();
            }
        }
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Each attribute's result is folded into the list through AttributeEngine.add, starting from
     * null; the timestamps pass their null flags so the engine can apply presence rules to unset
     * values.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._itemId.validate(_itemId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._title.validate(_title, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startTime.validate(_startTime, _startTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ongoingTime.validate(_ongoingTime, _ongoingTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endTime.validate(_endTime, _endTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._publicationTime.validate(_publicationTime, _publicationTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._criticality.validate(_criticality, context, version));
        return errors;
    }

    @Override
    public HeadlineNewsItemSummary deepCopy(CopyContext context) {
        // The copy starts with all flags raised and all references null, and deepCopyAttributes
        // then overwrites every field.
        HeadlineNewsItemSummary copy = new HeadlineNewsItemSummary();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(HeadlineNewsItemSummary copy, CopyContext context) {
        // Reference attributes go through their engines with the shared context, while the long
        // timestamps and their flags are copied directly, so a cleared timestamp stays cleared in
        // the copy.
        copy._itemId = (String)Engine.instance._itemId.deepCopy(_itemId, context);
        copy._title = (String)Engine.instance._title.deepCopy(_title, context);
        copy._startTime = _startTime;
        copy._startTimeNull = _startTimeNull;
        copy._ongoingTime = _ongoingTime;
        copy._ongoingTimeNull = _ongoingTimeNull;
        copy._endTime = _endTime;
        copy._endTimeNull = _endTimeNull;
        copy._publicationTime = _publicationTime;
        copy._publicationTimeNull = _publicationTimeNull;
        copy._lastUpdate = (LastUpdate)Engine.instance._lastUpdate.deepCopy(_lastUpdate, context);
        copy._criticality = (Criticality)Engine.instance._criticality.deepCopy(_criticality, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the ordered pair of this object and the argument, so comparing a
        // against b is tracked apart from b against a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null argument gives only a null delta, left FALSE and right TRUE, with no
            // attribute comparison.
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals( o.typeId() ) ) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the matching type id checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((HeadlineNewsItemSummary)o, context);
                // When no attribute differs, the delta stays null and is returned as null, meaning
                // no difference.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's detail.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(HeadlineNewsItemSummary that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy registered for this type, every attribute is compared with its default
        // algorithm; with a policy, only the attributes it lists are compared, each with the
        // algorithm the policy assigns.
        ClassDeltaPolicy classPolicy = context.getPolicy("headline__news_HeadlineNewsItemSummary");
        if(classPolicy == null) {
            //default processing
            deltas = AttributeEngine.add(deltas, Engine.instance._itemId.delta(_itemId, that._itemId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._title.delta(_title, that._title, context));
            // An unset timestamp becomes null and a set one a boxed Long; for example, a start
            // time of 1000 on this side and a cleared one on the other side reach the engine as
            // 1000L and null.
            deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(_startTimeNull ? null : _startTime, that._startTimeNull ? null : that._startTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ongoingTime.delta(_ongoingTimeNull ? null : _ongoingTime, that._ongoingTimeNull ? null : that._ongoingTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endTime.delta(_endTimeNull ? null : _endTime, that._endTimeNull ? null : that._endTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._publicationTime.delta(_publicationTimeNull ? null : _publicationTime, that._publicationTimeNull ? null : that._publicationTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._criticality.delta(_criticality, that._criticality, context));
        }
        else {
            // Attributes the policy leaves out are skipped entirely, so a difference in them never
            // shows up in the delta.
            if(classPolicy.containsAttribute(Attributes.itemId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.itemId);
                deltas = AttributeEngine.add(deltas, Engine.instance._itemId.delta(_itemId, that._itemId, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.title)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.title);
                deltas = AttributeEngine.add(deltas, Engine.instance._title.delta(_title, that._title, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.startTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(_startTimeNull ? null : _startTime, that._startTimeNull ? null : that._startTime, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.ongoingTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ongoingTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._ongoingTime.delta(_ongoingTimeNull ? null : _ongoingTime, that._ongoingTimeNull ? null : that._ongoingTime, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.endTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._endTime.delta(_endTimeNull ? null : _endTime, that._endTimeNull ? null : that._endTime, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.publicationTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publicationTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._publicationTime.delta(_publicationTimeNull ? null : _publicationTime, that._publicationTimeNull ? null : that._publicationTime, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.lastUpdate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.criticality)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.criticality);
                deltas = AttributeEngine.add(deltas, Engine.instance._criticality.delta(_criticality, that._criticality, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Builds and holds one AttributeEngine per attribute; the model class reaches them only
     * through the static instance.
     */
    static public class Engine extends ClassEngine {
        /**
         * Created when the class is loaded and marked neither abstract nor final; the attribute
         * fields stay null until initialise assigns them.
         */
        public final static Engine instance = new Engine(HeadlineNewsItemSummary.class, false, false);

        public AttributeEngine<Attributes> _itemId;
        public AttributeEngine<Attributes> _title;
        public AttributeEngine<Attributes> _startTime;
        public AttributeEngine<Attributes> _ongoingTime;
        public AttributeEngine<Attributes> _endTime;
        public AttributeEngine<Attributes> _publicationTime;
        public AttributeEngine<Attributes> _lastUpdate;
        public AttributeEngine<Attributes> _criticality;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // The set is typed with the engine package's ValidationContext, since the imported
            // validation ValidationContext takes the simple name, and the constants added come
            // from the imported type; all eight attribute engines get this same set.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            affectingContexts.add(ValidationContext.CREATE_HEADLINE_NEWS);
            affectingContexts.add(ValidationContext.UPDATE_HEADLINE_NEWS);

            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            // itemId
            // --------------------------------------------------------------

            defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
            // Each attribute gets new maps rather than reusing the previous ones, so later puts
            // cannot change an AttributeEngine that has already been built; for itemId, both
            // headline news contexts get their own StringTypeEngine with the expression [A-Z0-9]*,
            // while other contexts use the BackendIdEngine typedef.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // Must be absent when creating headline news
            // --------------------------------------------------------------
            contextualEngines.put(
                ValidationContext.CREATE_HEADLINE_NEWS,
                new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
            contextualOptionality.put(ValidationContext.CREATE_HEADLINE_NEWS, AttributePresence.MUST_BE_NULL);

            // Required when updating headline news
            // --------------------------------------------------------------
            contextualEngines.put(
                    ValidationContext.UPDATE_HEADLINE_NEWS,
                    new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
            contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, AttributePresence.CANNOT_BE_NULL);
            // The second argument is false here and for the other reference-valued attributes, and
            // true only for the four long timestamps.
            _itemId = new AttributeEngine<Attributes>(Attributes.itemId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // 2
            // title
            // --------------------------------------------------------------

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 5, 255, false, false, null, null);
            // The one StringTypeEngine instance serves as the default and for both headline news
            // contexts, so only the presence rule changes by context: title cannot be null in
            // either.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines.put(ValidationContext.CREATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.CREATE_HEADLINE_NEWS, AttributePresence.CANNOT_BE_NULL);

            contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, AttributePresence.CANNOT_BE_NULL);
            _title = new AttributeEngine<Attributes>(Attributes.title, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // 3
            // startTime
            // --------------------------------------------------------------

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            // The DateTimeEngine typedef is used in every context, and both headline news contexts
            // get explicit null presence entries, so the map contains those keys but get returns
            // null for them.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines.put(ValidationContext.CREATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.CREATE_HEADLINE_NEWS, null);
            
            contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, null);

            _startTime = new AttributeEngine<Attributes>(Attributes.startTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // 4
            // ongoingTime
            // --------------------------------------------------------------

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            // Set up the same way as startTime: the date time typedef in every context and null
            // presence entries for both contexts.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines.put(ValidationContext.CREATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.CREATE_HEADLINE_NEWS, null);
            
            contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, null);

            _ongoingTime = new AttributeEngine<Attributes>(Attributes.ongoingTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // 5
            // endTime
            // --------------------------------------------------------------
 
            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            // Set up the same way as startTime: the date time typedef in every context and null
            // presence entries for both contexts.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines.put(ValidationContext.CREATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.CREATE_HEADLINE_NEWS, null);
            
            contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, null);

            _endTime = new AttributeEngine<Attributes>(Attributes.endTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // 6
            // publicationTime
            // --------------------------------------------------------------

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            // Set up the same way as startTime: the date time typedef in every context and null
            // presence entries for both contexts.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines.put(ValidationContext.CREATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.CREATE_HEADLINE_NEWS, null);
            
            contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, null);

            _publicationTime = new AttributeEngine<Attributes>(Attributes.publicationTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // 7
            // lastUpdate
            // -------------------------------------------------------------- 
            
            defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
            // Both contexts validate through a ClassTypeEngine over the same LastUpdate engine, a
            // separate instance for create and the default one for update, while presence flips:
            // it must be null when creating and cannot be null when updating.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines.put(ValidationContext.CREATE_HEADLINE_NEWS,
                    new ClassTypeEngine(LastUpdate.Engine.instance));
            contextualOptionality.put(ValidationContext.CREATE_HEADLINE_NEWS, AttributePresence.MUST_BE_NULL);
            
            contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, AttributePresence.CANNOT_BE_NULL);

            _lastUpdate = new AttributeEngine<Attributes>(Attributes.lastUpdate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // 8
            // criticality
            // --------------------------------------------------------------

            defaultEngine = new EnumTypeEngine(Criticality.Engine.instance);
            // Criticality values go through the enum engine of Criticality in every context and
            // cannot be null in either headline news context.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines.put(ValidationContext.CREATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.CREATE_HEADLINE_NEWS, AttributePresence.CANNOT_BE_NULL);
            
            contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS,
                    defaultEngine);
            contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, AttributePresence.CANNOT_BE_NULL);

            _criticality = new AttributeEngine<Attributes>(Attributes.criticality, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public HeadlineNewsItemSummary create() {
            return new HeadlineNewsItemSummary();
        }
    }
    
    /**
     * Class-level checks installed through initialise; the enum values it returns become error
     * names in validateClass, and a null return adds no errors.
     */
    public interface Helper {
        HeadlineNewsItemSummaryValidationError[] validate(HeadlineNewsItemSummary nmObject, ValidateContext context);
    }
}

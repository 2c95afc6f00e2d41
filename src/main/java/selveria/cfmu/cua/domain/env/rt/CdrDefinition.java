/*
 * Defines a mutable model object with six attributes, reached through plain getters and setters.
 * Deep equality, validation, deep copying and delta computation all go through a shared Engine
 * singleton that holds one AttributeEngine per attribute. Public entry points such as equals,
 * validate(role), copy and delta(o) build an IEM context and pass it to the context-taking
 * methods, which walk the attributes in a fixed order. Validation and delta both mark this object,
 * or this pair of objects, as visited in the context before descending, so cyclic object graphs
 * terminate. The Attributes enum names the attributes for per-class delta policies, and
 * Engine.initialise gives each attribute a type engine matching its declared type.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.CdrCategory;
import selveria.cfmu.cua.domain.env.ExpandedWeeklyTimeTables;
import selveria.cfmu.cua.domain.env.FlightLevelSeries;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The class keeps no invariants of its own: the constructor leaves every field null, and all
 * checks are delegated to the attribute engines during validate.
 */
public class CdrDefinition implements selveria.cfmu.common.em.ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by both typeId overloads and used in deltaAttributes as the key for looking up a
     * ClassDeltaPolicy, so changing it changes which policy applies.
     */
    public static final String TYPE_ID = "_env_rt_CdrDefinition";
    
    /**
     * Each of the six fields has a matching Attributes constant and Engine attribute engine, and
     * deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes all handle them in
     * this same order; a new field needs an entry in each of those places and in
     * Engine.initialise.
     */
    private CdrApplicability[] _cdrApplicability;
    private CdrCategory _category;
    private AltitudeRange _flRange;
    private FlightLevelSeries _flSeriesId;
    private selveria.cfmu.cua.domain.WeeklyDayTimeTable[] _fullExpandedApplicability;
    private ExpandedWeeklyTimeTables _expandedApplicability;
    
    /**
     * Leaves every attribute null; create and deepCopy both start from this state.
     */
    public CdrDefinition()
    {
        // empty
    }
    public String typeId()
    {
        return TYPE_ID;
    }
    /**
     * The instance itself, not any attribute value, is returned as the delta identity.
     */
    public Object deltaId()
    {
        return this;
    }
    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    
    /**
     * Stores the caller's array reference as is, so later changes to that array show through this
     * object; use copy for an independent instance.
     */
    public void setCdrApplicability(CdrApplicability[] cdrApplicability)
    {
        _cdrApplicability = cdrApplicability;
    }
    
    public CdrApplicability[] getCdrApplicability()
    {
        return _cdrApplicability;
    }
    
    public void setCategory(CdrCategory category)
    {
        _category = category;
    }
    
    public CdrCategory getCategory()
    {
        return _category;
    }
    
    public void setFlRange(AltitudeRange flRange)
    {
        _flRange = flRange;
    }
    
    public AltitudeRange getFlRange()
    {
        return _flRange;
    }
    
    public void setFlSeriesId(FlightLevelSeries flSeriesId)
    {
        _flSeriesId = flSeriesId;
    }
    
    public FlightLevelSeries getFlSeriesId()
    {
        return _flSeriesId;
    }
    
    /**
     * Same reference-sharing rule as setCdrApplicability: the array is stored, not copied.
     */
    public void setFullExpandedApplicability(selveria.cfmu.cua.domain.WeeklyDayTimeTable[] fullExpandedApplicability)
    {
        _fullExpandedApplicability = fullExpandedApplicability;
    }
    
    public selveria.cfmu.cua.domain.WeeklyDayTimeTable[] getFullExpandedApplicability()
    {
        return _fullExpandedApplicability;
    }
    
    public void setExpandedApplicability(ExpandedWeeklyTimeTables expandedApplicability)
    {
        _expandedApplicability = expandedApplicability;
    }
    
    public ExpandedWeeklyTimeTables getExpandedApplicability()
    {
        return _expandedApplicability;
    }
    
    /**
     * Every instance hashes to 0, which keeps hashCode consistent with the field-by-field equals
     * even after setters change fields.
     */
    public int hashCode()
    {
        int result = 0;
        
        return result;
    }
    
    /**
     * Final, so subclasses cannot change how equality is decided; null and any object that is not
     * a ComplexModelObject compare unequal.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            // Equality is decided by deepEquals under a fresh IEM equality context, not by
            // reference.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Version assumed by the validate overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(java.lang.String role) {
        // Delegates with CURRENT_VERSION, so callers who omit a version are checked against that
        // one.
        return validate(role, CURRENT_VERSION);
    }
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(java.lang.String role, NMVersion version) {
        // Builds an IEM validate context from ValidationContext.DEFAULT and the given role, then
        // validates against the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version); // IEM specialisation
    }
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(ValidateContext context) {
        // Unlike the two overloads above this one is not final, so subclasses may override it.
        return validate(context, CURRENT_VERSION);
    }
    
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        // Uses a fresh IEM delta context; see delta(ModelObject, DeltaContext) for how the result
        // is built.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public CdrDefinition copy() {
        // Deep copy under a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    

    // Internals ahead
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same instance skips the engine walk. Otherwise only another CdrDefinition can match,
        // and && stops at the first attribute, in field order, whose engine reports a difference.
        boolean equals = (this == o); // trivial case
        if (! equals) {
            if (o instanceof CdrDefinition) {
                CdrDefinition that = (CdrDefinition) o;
                equals =  Engine.instance._cdrApplicability.deepEquals(this._cdrApplicability, that._cdrApplicability, context)
                    && Engine.instance._category.deepEquals(this._category, that._category, context)
                    && Engine.instance._flRange.deepEquals(this._flRange, that._flRange, context)
                    && Engine.instance._flSeriesId.deepEquals(this._flSeriesId, that._flSeriesId, context)
                    && Engine.instance._fullExpandedApplicability.deepEquals(this._fullExpandedApplicability, that._fullExpandedApplicability, context)
                    && Engine.instance._expandedApplicability.deepEquals(this._expandedApplicability, that._expandedApplicability, context)
                ;
            }
        }
        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // validation of circular dependencies is required
        if (context.wasVisited(this)) {
            // On a repeat visit the details recorded for this object are returned, so each object
            // is validated once per context.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking visited before validateClass means that if an attribute value leads back to
            // this object, the nested call takes the branch above instead of recursing again; the
            // details are recorded only after validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // With isSupportedBy below returning true, error stays null unless a subclass overrides
        // it; otherwise the version, formatted with format(3), is recorded as unsupported and
        // attribute validation still proceeds.
        if (! isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class produces no element-level or named validation errors, so both are passed as
        // null to ClassTypeEngine.add, which merges the class error and the attribute errors under
        // typeId().
        String emElementErrorsStr[] = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    @SuppressWarnings("unchecked")
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null. Each AttributeEngine.add call receives the list so far plus one attribute's
        // result and returns the list to carry on with, in field order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._cdrApplicability.validate(this._cdrApplicability, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._category.validate(this._category, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flRange.validate(this._flRange, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flSeriesId.validate(this._flSeriesId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fullExpandedApplicability.validate(this._fullExpandedApplicability, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._expandedApplicability.validate(this._expandedApplicability, context, version));
        return errors;
    }
    
    public CdrDefinition deepCopy(CopyContext context) {
        // Builds a new CdrDefinition and fills it attribute by attribute, passing the same
        // CopyContext to every engine call.
        CdrDefinition copy = new CdrDefinition();
        deepCopyAttributes(copy, context);
        return copy;
    }
    protected void deepCopyAttributes(CdrDefinition copy, CopyContext context) {
        // The casts narrow each engine result to the field's declared type; the copy's fields are
        // written directly, bypassing the setters.
        copy._cdrApplicability = (CdrApplicability[]) Engine.instance._cdrApplicability.deepCopy(this._cdrApplicability, context);
        copy._category = (CdrCategory) Engine.instance._category.deepCopy(this._category, context);
        copy._flRange = (AltitudeRange) Engine.instance._flRange.deepCopy(this._flRange, context);
        copy._flSeriesId = (FlightLevelSeries) Engine.instance._flSeriesId.deepCopy(this._flSeriesId, context);
        copy._fullExpandedApplicability = (WeeklyDayTimeTable[]) Engine.instance._fullExpandedApplicability.deepCopy(this._fullExpandedApplicability, context);
        copy._expandedApplicability = (ExpandedWeeklyTimeTables) Engine.instance._expandedApplicability.deepCopy(this._expandedApplicability, context);
    }
    
    public ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The identity pair of this and o is the visited key, so comparing the same two objects
        // again in this context reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // delta of circular dependencies is required
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before descending so that a cycle through the attributes hits the
            // visited branch instead of recursing forever.
            context.setVisited(identityPair);
            
            // A null other side yields a delta whose null flags read left false and right true:
            // this side present, the other missing.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched in the check above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CdrDefinition) o, context);
                // A null list means no attribute differs; delta then stays null, so equal objects
                // yield null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as visited details; a pair with no differences
            // stays marked visited with nothing stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    protected List<AttributeDelta> deltaAttributes(CdrDefinition that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // With no policy registered for TYPE_ID, all six attributes are compared with their
        // engines' default algorithm. With a policy, only the attributes it contains are compared,
        // each with the algorithm the policy names. For example, a policy holding only category
        // and flRange gives at most two attribute deltas and ignores differences in the other four
        // fields.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._cdrApplicability.delta(this._cdrApplicability, that._cdrApplicability, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(this._category, that._category, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(this._flRange, that._flRange, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flSeriesId.delta(this._flSeriesId, that._flSeriesId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fullExpandedApplicability.delta(this._fullExpandedApplicability, that._fullExpandedApplicability, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._expandedApplicability.delta(this._expandedApplicability, that._expandedApplicability, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.cdrApplicability)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrApplicability);
                deltas = AttributeEngine.add(deltas, Engine.instance._cdrApplicability.delta(this._cdrApplicability, that._cdrApplicability, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.category)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
                deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(this._category, that._category, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flRange)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flRange);
                deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(this._flRange, that._flRange, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flSeriesId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flSeriesId);
                deltas = AttributeEngine.add(deltas, Engine.instance._flSeriesId.delta(this._flSeriesId, that._flSeriesId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fullExpandedApplicability)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fullExpandedApplicability);
                deltas = AttributeEngine.add(deltas, Engine.instance._fullExpandedApplicability.delta(this._fullExpandedApplicability, that._fullExpandedApplicability, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.expandedApplicability)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.expandedApplicability);
                deltas = AttributeEngine.add(deltas, Engine.instance._expandedApplicability.delta(this._expandedApplicability, that._expandedApplicability, algorithm, context));
            }
        }
        return deltas;
    }
    
    
    // Meta
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        /**
         * Constants follow the field order and serve as the keys for ClassDeltaPolicy lookups and
         * AttributeEngine construction.
         */
        cdrApplicability,
        category,
        flRange,
        flSeriesId,
        fullExpandedApplicability,
        expandedApplicability,;
        /**
         * The version argument is not read, so every attribute reports support for any version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    /**
     * Consulted by validateClass; returning true for any version means this class is never flagged
     * as unsupported unless a subclass overrides it.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    public static class Engine extends ClassEngine {
        /** our one instance */
        public final static Engine instance = new Engine(CdrDefinition.class, false/*isAbstract*/, false/*isFinal*/);
        /**
         * These attribute engines are assigned only in initialise and stay null until it runs;
         * every CdrDefinition method that goes through Engine.instance depends on that having
         * happened.
         */
        public AttributeEngine<Attributes> _cdrApplicability;
        public AttributeEngine<Attributes> _category;
        public AttributeEngine<Attributes> _flRange;
        public AttributeEngine<Attributes> _flSeriesId;
        public AttributeEngine<Attributes> _fullExpandedApplicability;
        public AttributeEngine<Attributes> _expandedApplicability;
        
        /** constructors */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        /** initialisation prior to real operation */
        protected void initialise() {
            // Base initialisation runs before any attribute engine is built.
            super.initialise(); 
            
            // shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            
            // cdrApplicability
            {
                // Array attributes wrap a ClassTypeEngine for the element class in an
                // ArrayTypeEngine; fullExpandedApplicability passes the same leading arguments.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(CdrApplicability.Engine.instance));
                
                // Both maps stay empty, so this attribute is registered with no context-specific
                // engines or optionality entries; every attribute below follows the same pattern.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                // The single affectingContexts set created above is shared by all six attribute
                // engines rather than built per attribute.
                _cdrApplicability = new AttributeEngine<Attributes>(Attributes.cdrApplicability, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            // category
            {
                // Enum-typed attributes use an EnumTypeEngine over the enum's own engine instance.
                TypeEngine defaultEngine = new EnumTypeEngine(CdrCategory.Engine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _category = new AttributeEngine<Attributes>(Attributes.category, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            // flRange
            {
                // Single class-typed attributes use a ClassTypeEngine over that class's engine
                // instance.
                TypeEngine defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _flRange = new AttributeEngine<Attributes>(Attributes.flRange, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            // flSeriesId
            {
                TypeEngine defaultEngine = new EnumTypeEngine(FlightLevelSeries.Engine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _flSeriesId = new AttributeEngine<Attributes>(Attributes.flSeriesId, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            // fullExpandedApplicability
            {
                // Same array shape as cdrApplicability, with WeeklyDayTimeTable elements.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(WeeklyDayTimeTable.Engine.instance));
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _fullExpandedApplicability = new AttributeEngine<Attributes>(Attributes.fullExpandedApplicability, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            // expandedApplicability
            {
                // Class-typed like flRange, over the ExpandedWeeklyTimeTables engine.
                TypeEngine defaultEngine = new ClassTypeEngine(ExpandedWeeklyTimeTables.Engine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _expandedApplicability = new AttributeEngine<Attributes>(Attributes.expandedApplicability, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
        }
        public CdrDefinition create() {
            // Returns a new instance with all attributes null, as the no-argument constructor
            // leaves them.
            return new CdrDefinition();
        }
    }
}

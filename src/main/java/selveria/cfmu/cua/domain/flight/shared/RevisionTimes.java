/*
 * Holds two optional HH:MM times, one for inserting and one for removing something in a sequence,
 * and supplies the model operations over them: deep equality, validation, deep copy and delta
 * computation. Each operation goes through the shared Engine.instance, whose per-attribute engines
 * compare, validate, copy or diff each field. Validation and delta results are cached in the
 * passed context per object or object pair, so a repeated visit returns the stored result instead
 * of recomputing. The convenience overloads create a fresh IEM context, and the single-argument
 * validate targets the fixed current version 24.0.0.
 */
package selveria.cfmu.cua.domain.flight.shared;

/**
 * Complex data type
 */

public class RevisionTimes implements selveria.cfmu.common.em.ModelClass 
{
    private static final long serialVersionUID = 1L;
    /**
     * Type identifier compared in delta to detect a different model type, and used as the key for
     * looking up a class-specific delta policy.
     */
    public static final String TYPE_ID = "_flight_shared_RevisionTimes";


    public RevisionTimes() {}
        

    public String typeId() { return TYPE_ID; }
    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() { return this; }
    public String typeId(Class<?> invokerClass) { return typeId(); }

    // ----------------------------------------------------------------------
    // attributes
    // ----------------------------------------------------------------------

    public enum Attributes implements selveria.cfmu.common.em.Versioned
    {
        timeToInsertInSequence,
        timeToRemoveFromSequence;
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
            return true;
        }
    }

    /**
     * Returns true for every version, so the unsupported-version branch in validateClass is not
     * taken for this class.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;
    }    

    private selveria.cfmu.cua.domain.TimeHHMM _timeToInsertInSequence;
    private selveria.cfmu.cua.domain.TimeHHMM _timeToRemoveFromSequence;       


    public void setTimeToInsertInSequence( selveria.cfmu.cua.domain.TimeHHMM _timeToInsertInSequence ) {
        this._timeToInsertInSequence = _timeToInsertInSequence;
    }
    public selveria.cfmu.cua.domain.TimeHHMM getTimeToInsertInSequence() {
        return _timeToInsertInSequence;
    }          
    public void setTimeToRemoveFromSequence( selveria.cfmu.cua.domain.TimeHHMM _timeToRemoveFromSequence ) {
        this._timeToRemoveFromSequence = _timeToRemoveFromSequence;
    }
    public selveria.cfmu.cua.domain.TimeHHMM getTimeToRemoveFromSequence() {
        return _timeToRemoveFromSequence;
    }          

    @Override
    public int hashCode() {
		// A constant hash never conflicts with the field-by-field equals, even after a setter
		// changes a field of an object already stored in a hash collection.
		return 0;
    }
    
    @Override
    public final boolean equals(Object o) {
    	if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
    		return deepEquals((selveria.cfmu.common.em.ComplexModelObject) o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    	} else {
    		return false;
    	}
    }
    
    /**
     * Version 24.0.0, used as the target by the overloads that take no version.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION =
        selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version) {
        // Builds a context with the DEFAULT validation context and the given role, then runs the
        // cached validation.
        return validate( new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    public RevisionTimes copy() {
		// deepCopy already returns RevisionTimes; the cast only keeps the declared type explicit.
		return (RevisionTimes) deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    // ----------------------------------------------------------------------
    // model factory
    // ----------------------------------------------------------------------

    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {

        // attribute engines
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _timeToInsertInSequence;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _timeToRemoveFromSequence;               

        /**
         * Created eagerly when the class loads, with the abstract and final flags both false.
         */
        public final static Engine instance = new Engine(selveria.cfmu.cua.domain.flight.shared.RevisionTimes.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }


        @Override
        protected void initialise() {
            // The superclass setup runs first, before this class creates its attribute engines.
            super.initialise();
            
            // This one set is handed to both attribute engines, so they share it, while each
            // attribute gets its own default engine and its own empty maps.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality;

            // Both attributes are typed by the TimeHHMM class engine, with no context-specific
            // engines or optionality entries.
            defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.TimeHHMM.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _timeToInsertInSequence = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.timeToInsertInSequence, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.TimeHHMM.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _timeToRemoveFromSequence = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.timeToRemoveFromSequence, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        
        @Override
        public RevisionTimes create() {
            // Factory used by the engine; the new object has both times null.
            return new RevisionTimes();
        }
    }


    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
        // Identity short-circuits to true; otherwise the result stays false unless the other
        // object is a RevisionTimes.
        boolean equals = (this == o);
        if (!equals && o instanceof RevisionTimes) {
            RevisionTimes that = (RevisionTimes)o;
            // The && stops at the first differing field, so the removal time is compared only when
            // the insertion times match.
            equals = 
            Engine.instance._timeToInsertInSequence.deepEquals(this._timeToInsertInSequence, that._timeToInsertInSequence, context) &&
            Engine.instance._timeToRemoveFromSequence.deepEquals(this._timeToRemoveFromSequence, that._timeToRemoveFromSequence, context);                           
        }
        return equals;
    }

    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // A pass already recorded for this object returns its stored error, so shared or cyclic
        // references are validated once per context.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a reference back to this object during
            // its own validation finds it visited and does not recurse again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The stored result may be null, meaning no errors.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // Starts as null and becomes an error object here only if the target version is
        // unsupported.
        if (!isSupportedBy(version)) {
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class has no element-level or named validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges the version error and the attribute errors under this type's id.
        error = selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
            
        return error;
    }

    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {

        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
        // The list is threaded through each add call, starting from null, so each attribute
        // engine's result is appended in field order.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._timeToInsertInSequence.validate(this._timeToInsertInSequence, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._timeToRemoveFromSequence.validate(this._timeToRemoveFromSequence, context, version));

        return errors;
    }

    public RevisionTimes deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
    {
        // A new instance receives copies of both fields made by their attribute engines, with the
        // same context passed along to each.
        RevisionTimes copy = new RevisionTimes();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RevisionTimes copy, selveria.cfmu.common.em.engine.CopyContext context) {
        copy._timeToInsertInSequence = (selveria.cfmu.cua.domain.TimeHHMM) Engine.instance._timeToInsertInSequence.deepCopy(this._timeToInsertInSequence, context);
        copy._timeToRemoveFromSequence = (selveria.cfmu.cua.domain.TimeHHMM) Engine.instance._timeToRemoveFromSequence.deepCopy(this._timeToRemoveFromSequence, context);             
    }

    @SuppressWarnings({"unchecked"})
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        // The cache key is the pair of this object and the other one, so the same object compared
        // against different partners is cached separately.
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);

        // A pair seen before in this context returns its recorded delta.
        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null counterpart gives a delta whose null flag goes from false on this side to
            // true on the other.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((RevisionTimes)o, context);
                // A null list means no attribute differed, so delta stays null and the method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());
                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }               
            }

            // Only non-null deltas are recorded as details; the pair stays marked visited either
            // way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;            
    }

    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(RevisionTimes that, selveria.cfmu.common.em.engine.DeltaContext context)
    {
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;

        // The policy is looked up by this class's type id; when none is registered, both fields
        // are compared with their default delta behaviour.
        selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy(selveria.cfmu.cua.domain.flight.shared.RevisionTimes.TYPE_ID);
        if (classPolicy == null) {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._timeToInsertInSequence.delta(this._timeToInsertInSequence, that._timeToInsertInSequence, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._timeToRemoveFromSequence.delta(this._timeToRemoveFromSequence, that._timeToRemoveFromSequence, context));            
        } else {
            // With a policy, only the attributes it contains are compared, each with the algorithm
            // the policy gives; for example, a policy listing only timeToRemoveFromSequence makes
            // any insertion-time difference go unreported.
            if (classPolicy.containsAttribute(Attributes.timeToInsertInSequence))
            {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeToInsertInSequence);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._timeToInsertInSequence.delta(this._timeToInsertInSequence, that._timeToInsertInSequence, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.timeToRemoveFromSequence))
            {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeToRemoveFromSequence);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._timeToRemoveFromSequence.delta(this._timeToRemoveFromSequence, that._timeToRemoveFromSequence, algorithm, context));                                                
            }            
        }

        return deltas;
    }

}

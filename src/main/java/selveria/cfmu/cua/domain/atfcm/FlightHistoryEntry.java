package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

/**
 * <p>Model class FlightHistoryEntry.
 *
 */
public class FlightHistoryEntry implements selveria.cfmu.common.em.ModelClass {

    /**
     * Constants name the six attributes in the order they are validated, compared, copied and
     * diffed. Delta policies look attributes up by these constants.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        eventType,
        
        eventTime,
        
        resultingState,
        
        resultingOBD,
        
        efdSent,
        
        fumSent
    
        ;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported by every NMVersion.
            return true;
        }
    }
    /** The type id of this class. */
    public static final String TYPE_ID = "_atfcm_FlightHistoryEntry";

    /** Default serial version uid. */
    private static final long serialVersionUID = 1L;

    /** The eventType attribute value. */
    private EventType _eventType;

    /** The eventTime attribute value. */
    private DateTime _eventTime;

    /** The resultingState attribute value. */
    private FlightState _resultingState;

    /** The resultingOBD attribute value. */
    private DateTime _resultingOBD;

    /** The efdSent attribute value. */
    private StatusYesNo _efdSent;

    /** The fumSent attribute value. */
    private StatusYesNo _fumSent;


    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The delta identity is the object itself, so two distinct but equal entries have
        // different identities.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoking class is ignored, and the type id is always TYPE_ID.
        return typeId();
    }

    /**
     * Set the value of the eventType attribute.
     * 
     * @param _eventType The value.
     */
    public void setEventType(EventType _eventType) {
        this._eventType = _eventType;
    }

    /**
     * Get the value of the eventType attribute.
     * 
     * @return The value.
     */
    public EventType getEventType() {
        return this._eventType;
    }

    /**
     * Set the value of the eventTime attribute.
     * 
     * @param _eventTime The value.
     */
    public void setEventTime(DateTime _eventTime) {
        this._eventTime = _eventTime;
    }

    /**
     * Get the value of the eventTime attribute.
     * 
     * @return The value.
     */
    public DateTime getEventTime() {
        return this._eventTime;
    }

    /**
     * Set the value of the resultingState attribute.
     * 
     * @param _resultingState The value.
     */
    public void setResultingState(FlightState _resultingState) {
        this._resultingState = _resultingState;
    }

    /**
     * Get the value of the resultingState attribute.
     * 
     * @return The value.
     */
    public FlightState getResultingState() {
        return this._resultingState;
    }

    /**
     * Set the value of the resultingOBD attribute.
     * 
     * @param _resultingOBD The value.
     */
    public void setResultingOBD(DateTime _resultingOBD) {
        this._resultingOBD = _resultingOBD;
    }

    /**
     * Get the value of the resultingOBD attribute.
     * 
     * @return The value.
     */
    public DateTime getResultingOBD() {
        return this._resultingOBD;
    }

    /**
     * Set the value of the efdSent attribute.
     * 
     * @param _efdSent The value.
     */
    public void setEfdSent(StatusYesNo _efdSent) {
        this._efdSent = _efdSent;
    }

    /**
     * Get the value of the efdSent attribute.
     * 
     * @return The value.
     */
    public StatusYesNo getEfdSent() {
        return this._efdSent;
    }

    /**
     * Set the value of the fumSent attribute.
     * 
     * @param _fumSent The value.
     */
    public void setFumSent(StatusYesNo _fumSent) {
        this._fumSent = _fumSent;
    }

    /**
     * Get the value of the fumSent attribute.
     * 
     * @return The value.
     */
    public StatusYesNo getFumSent() {
        return this._fumSent;
    }

    /**
     * Computes and returns the hash code value of this object.
     * 
     * @return The hash code value of this object.
     */
    public int hashCode() {
        // Every instance hashes to 0, so the result stays consistent with equals, which compares
        // all six mutable attributes, even after a setter changes one of them. Hash-based
        // collections will place all entries in a single bucket.
        int code = 0;
              return code;
    }

    /**
     * Compare this object with another object for equality.
     * 
     * @param o The object to compare to.
     * 
     * @return True if this is equivalent to o, false otherwise.
     */
    public final boolean equals(Object o) {
    	
        // Anything that is not a ComplexModelObject, including null, is never equal. Equality is
        // always evaluated under a fresh IEM context.
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
            return deepEquals((selveria.cfmu.common.em.ComplexModelObject)o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * This is the default version used by validate(role) and validate(context) when no version is
     * given.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] {24, 0, 0});

    /* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#validate(java.lang.String)
	 */
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) {
		// The role-only form validates against CURRENT_VERSION.
		return  validate(role, CURRENT_VERSION);
	} 
    
    /**
     * Validates the object against the specification provided by the specified
     * role.
     *
     * @param role The role of the object
     * @param version
     *
     * @return A validation error structure or null if validation is successful.
     */
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version) {
        // A new ValidateContext is built for each call, so visited state is never shared between
        // separate validations.
        return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }
	
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context)
    {
    	// The context-only form also defaults to CURRENT_VERSION.
    	return validate(context, CURRENT_VERSION);
    }
    
    /**
     * A convenience wrapper around delta(DeltaContext) that creates a default
     * context.
     *
     * @param o
     */
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        // A new DeltaContext is created for each call, with no class policies, so all attributes
        // are compared and no visited pairs carry over from earlier calls.
        return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Creates a copy of the object.
     *
     * @return The copy.
     */
    public FlightHistoryEntry copy() {
        // The copy is built with a fresh IEM CopyContext for each call.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Compare this object with another object for equality.
     *
     * @param context The equality context.
     * @param o The object to compare to.
     *
     * @return True if this is equivalent to o, false otherwise.
     */
    public boolean deepEquals(
        selveria.cfmu.common.em.ComplexModelObject o, 
        selveria.cfmu.common.em.engine.EqualsContext context)
    {
        // Identity short-circuits the comparison. Otherwise the attributes are compared in
        // declaration order, and the comparison stops at the first mismatch.
        boolean equals = (this == o);

        // The instanceof test also accepts subclasses, but only the six attributes declared here
        // are compared.
        if (!equals && o instanceof FlightHistoryEntry) {
            FlightHistoryEntry that = (FlightHistoryEntry) o;
            equals = 
                Engine.instance._eventType.deepEquals(_eventType, that._eventType, context)
                && Engine.instance._eventTime.deepEquals(_eventTime, that._eventTime, context)
                && Engine.instance._resultingState.deepEquals(_resultingState, that._resultingState, context)
                && Engine.instance._resultingOBD.deepEquals(_resultingOBD, that._resultingOBD, context)
                && Engine.instance._efdSent.deepEquals(_efdSent, that._efdSent, context)
                && Engine.instance._fumSent.deepEquals(_fumSent, that._fumSent, context);
        }
        return equals;     
    }
    
    /**
     * The class is supported by every version, so validateClass never reports it as unsupported
     * unless a subclass overrides this.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
    {
    	return true;
    }
     
    /**
     * Validates the object against the NMVersion-specified version of the
     * specification.
     *
     * @param context The validation context.
     * @param version The NMVersion of the specification to validate against.
     *
     * @return A validation error structure or null if validation is successful.
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
                                        selveria.cfmu.common.em.engine.ValidateContext context, 
                                        selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

        // The visited check means an object reached more than once in one validation pass, through
        // shared references or a cycle, is validated only once. Later visits return the stored
        // result.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked visited before its attributes are validated, so a cycle back to
            // this object does not re-enter validateClass.
            context.setVisited(this);

            error = validateClass(context, version);
            
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Helper validation method that checks version support and delegates to
     * attribute validation helper methods.
     *
     * @param context The validation context.
     * @param version The NMVersion of the specification to validate against.
     *
     * @return A validation error structure or null if validation is successful.
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(
                                                selveria.cfmu.common.em.engine.ValidateContext context,
                                                selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // isSupportedBy always returns true for this class, so this error is only set when a
        // subclass overrides it. Attribute validation still runs even when the version is
        // unsupported.
        if (!isSupportedBy(version)) {
         	error = new ClassTypeValidationError();
         	error.setUnsupportedVersion(version.format(3));
         }
        
        // validate attributes
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        
        // This class contributes no element-level or named validation errors, only class and
        // attribute errors.
        String[] emElementErrorsStr = null;

        java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Helper method that performs validation on the class attributes and
     * returns the set of attribute validation errors encountered.
     *
     * @param context The validation context.
     * @param version The NMVersion of the specification to validate against.
     *
     * @return A list of attribute validation errors.
     */
    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError>
        validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context,
                           selveria.cfmu.cua.NMVersion version) {
        // Errors are accumulated one attribute at a time, in the same order as the Attributes
        // constants.
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
            
        errors = selveria.cfmu.common.em.engine.AttributeEngine
            .add(errors, Engine.instance._eventType.validate(_eventType, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine
            .add(errors, Engine.instance._eventTime.validate(_eventTime, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine
            .add(errors, Engine.instance._resultingState.validate(_resultingState, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine
            .add(errors, Engine.instance._resultingOBD.validate(_resultingOBD, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine
            .add(errors, Engine.instance._efdSent.validate(_efdSent, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine
            .add(errors, Engine.instance._fumSent.validate(_fumSent, context, version));
        
        return errors;
    }

    /**
     * Creates a deep copy of the object.
     * 
     * @param context The copy context.
     *
     * @return The copy.
     */
    public FlightHistoryEntry deepCopy(
        selveria.cfmu.common.em.engine.CopyContext context) {
        // The copy starts empty, and every attribute is then overwritten by deepCopyAttributes.
        FlightHistoryEntry copy = new FlightHistoryEntry();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Helper method to deep copy the attributes of this class. 
     * 
     * @param copy The object to copy into.
     * @param context The copy context.
     */
    protected void deepCopyAttributes(
        FlightHistoryEntry copy,
        selveria.cfmu.common.em.engine.CopyContext context) {

        // Each cast relies on the attribute engine returning a copy of the same type it was given.
        copy._eventType =
            (EventType) 
                Engine.instance._eventType.deepCopy(_eventType, context);
        copy._eventTime =
            (DateTime) 
                Engine.instance._eventTime.deepCopy(_eventTime, context);
        copy._resultingState =
            (FlightState) 
                Engine.instance._resultingState.deepCopy(_resultingState, context);
        copy._resultingOBD =
            (DateTime) 
                Engine.instance._resultingOBD.deepCopy(_resultingOBD, context);
        copy._efdSent =
            (StatusYesNo) 
                Engine.instance._efdSent.deepCopy(_efdSent, context);
        copy._fumSent =
            (StatusYesNo) 
                Engine.instance._fumSent.deepCopy(_fumSent, context);
    }

    /**
     * Compute the difference between this object and another object.
     *
     * @param o The object to compare with.
     * @param context The delta context.
     *
     * @return The computed difference.
     */
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(
        selveria.cfmu.common.em.ModelObject o,
        selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;

        // Visits are keyed by the pair (this, o), so the same object compared against two
        // different objects is computed twice.
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = 
            new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any attribute is compared, so a reference cycle
            // leading back to the same pair stops at the visited check instead of recursing again.
            context.setVisited(identityPair);

            // A null other side yields a delta that records only nullness, with left false for
            // this object and right true for the missing one. No attributes are compared in that
            // case.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = 
                    new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta =
                    new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on equal type ids meaning o is a FlightHistoryEntry. Any other
                // class that reports "_atfcm_FlightHistoryEntry" would fail here with a
                // ClassCastException.
                java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList =
                    deltaAttributes((FlightHistoryEntry) o, context);
                // A null list means no attribute differed. The delta then stays null, so equal
                // objects produce a null delta rather than an empty one.
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());
                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas =
                        new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored against the pair. A later visit to an equal pair
            // finds it marked visited with no details recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);			
            }
        }

        return delta;
    }

    /**
     * Compute the difference between one of the attributes of this object and
     * another object and combine these attribute differences into a list.
     *
     * @param that The object to compare with.
     * @param context The delta context.
     *
     * @return The computed difference.
     */
    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(
                FlightHistoryEntry that,
                selveria.cfmu.common.em.engine.DeltaContext context) {
        // Deltas are appended in the same order as the Attributes constants. The list stays null
        // if nothing is added to it.
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
        selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = 
            (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        
        // Without a policy registered for TYPE_ID, all six attributes are compared using their
        // default algorithms.
        if (classPolicy == null) {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine
                .add(deltas, Engine.instance._eventType.delta(_eventType, that._eventType, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine
                .add(deltas, Engine.instance._eventTime.delta(_eventTime, that._eventTime, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine
                .add(deltas, Engine.instance._resultingState.delta(_resultingState, that._resultingState, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine
                .add(deltas, Engine.instance._resultingOBD.delta(_resultingOBD, that._resultingOBD, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine
                .add(deltas, Engine.instance._efdSent.delta(_efdSent, that._efdSent, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine
                .add(deltas, Engine.instance._fumSent.delta(_fumSent, that._fumSent, context));

        } else {
        	// With a policy, only the attributes it lists are compared, each using the algorithm
        	// the policy gives for it. Attributes not listed never contribute a delta.
        	if (classPolicy.containsAttribute(Attributes.eventType)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventType);
        		deltas = selveria.cfmu.common.em.engine.AttributeEngine
                    .add(deltas, Engine.instance._eventType.delta(_eventType, that._eventType, algorithm, context));
        	}
            
        	if (classPolicy.containsAttribute(Attributes.eventTime)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventTime);
        		deltas = selveria.cfmu.common.em.engine.AttributeEngine
                    .add(deltas, Engine.instance._eventTime.delta(_eventTime, that._eventTime, algorithm, context));
        	}
            
        	if (classPolicy.containsAttribute(Attributes.resultingState)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultingState);
        		deltas = selveria.cfmu.common.em.engine.AttributeEngine
                    .add(deltas, Engine.instance._resultingState.delta(_resultingState, that._resultingState, algorithm, context));
        	}
            
        	if (classPolicy.containsAttribute(Attributes.resultingOBD)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultingOBD);
        		deltas = selveria.cfmu.common.em.engine.AttributeEngine
                    .add(deltas, Engine.instance._resultingOBD.delta(_resultingOBD, that._resultingOBD, algorithm, context));
        	}
            
        	if (classPolicy.containsAttribute(Attributes.efdSent)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.efdSent);
        		deltas = selveria.cfmu.common.em.engine.AttributeEngine
                    .add(deltas, Engine.instance._efdSent.delta(_efdSent, that._efdSent, algorithm, context));
        	}
            
        	if (classPolicy.containsAttribute(Attributes.fumSent)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fumSent);
        		deltas = selveria.cfmu.common.em.engine.AttributeEngine
                    .add(deltas, Engine.instance._fumSent.delta(_fumSent, that._fumSent, algorithm, context));
        	}
            
        }
        
        return deltas;
    }

    /**
     * ModelClass engine. A singleton holding the attribute engines of this
     * model class.
     */
    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {

        /**
         * The engine describes a class that is neither abstract nor final.
         */
        public static final Engine instance = new Engine(FlightHistoryEntry.class, false, false);

        // attribute engines
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _eventType;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _eventTime;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _resultingState;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _resultingOBD;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _efdSent;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _fumSent;

        /**
         * Constructor. 
         *
         * @param type
         * @param isAbstract
         * @param isFinal
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialise the engine.
         */
        @Override
        protected void initialise() {
            super.initialise();
            // This single set is passed to all six attribute engines, so anything added to it
            // affects every attribute. The two maps below, by contrast, are rebuilt for each
            // attribute.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // eventType
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine =
                new selveria.cfmu.common.em.engine.EnumTypeEngine(selveria.cfmu.cua.domain.atfcm.EventType.Engine.instance);

            // Contextual engines and optionality are left empty, so the default engine and the
            // non-nullable setting apply in every validation context.
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();

            // Each attribute engine is declared not nullable, with no contextual engines or
            // optionality overrides.
            _eventType =
                new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.eventType,
                    false, /* (not) nullable */
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // eventTime
            defaultEngine =
                new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);

            // A fresh map is created here so eventTime does not share contextual engines with
            // eventType. The same applies to each attribute below.
            contextualEngines =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();

            _eventTime =
                new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.eventTime,
                    false, /* (not) nullable */
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // resultingState
            defaultEngine =
                new selveria.cfmu.common.em.engine.EnumTypeEngine(selveria.cfmu.cua.domain.atfcm.FlightState.Engine.instance);

            contextualEngines =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();

            _resultingState =
                new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.resultingState,
                    false, /* (not) nullable */
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // resultingOBD
            defaultEngine =
                new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);

            contextualEngines =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();

            _resultingOBD =
                new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.resultingOBD,
                    false, /* (not) nullable */
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // efdSent
            defaultEngine =
                new selveria.cfmu.common.em.engine.EnumTypeEngine(selveria.cfmu.cua.domain.atfcm.StatusYesNo.Engine.instance);

            contextualEngines =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();

            // efdSent and fumSent both use the StatusYesNo enum engine.
            _efdSent =
                new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.efdSent,
                    false, /* (not) nullable */
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // fumSent
            defaultEngine =
                new selveria.cfmu.common.em.engine.EnumTypeEngine(selveria.cfmu.cua.domain.atfcm.StatusYesNo.Engine.instance);

            contextualEngines =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();

            _fumSent =
                new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.fumSent,
                    false, /* (not) nullable */
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Create a new instance of the corresponding model class.
         *
         * @return A new instance of the corresponding model class.
         */
        @Override
        public FlightHistoryEntry create() {
            // The new instance starts with all six attributes null.
            return new FlightHistoryEntry();
        }
    }
}

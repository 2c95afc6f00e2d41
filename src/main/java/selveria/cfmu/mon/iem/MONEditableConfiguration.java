/*
 * Holds one editable monitoring configuration: two nested configuration objects, an
 * execution-environment string and a notify flag that can also be undefined. Equality, validation,
 * copying and delta computation are all delegated field by field to the attribute engines held by
 * the singleton Engine, which its initialise method builds. Validation and delta calls record each
 * visited object or object pair in the supplied context and reuse the stored result on a repeat
 * visit. The boolean attribute is kept as a value plus a separate null flag, and every engine call
 * passes both so that an unset flag is told apart from false.
 */
package selveria.cfmu.mon.iem;

import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class whose attributes are read and written through plain accessors, while structural
 * operations go through Engine.instance; the Attributes enum names the four attributes that delta
 * policies select by.
 */
public final class MONEditableConfiguration implements selveria.cfmu.common.em.ModelClass {
        private static final long serialVersionUID = 1L;
        /** The identifier for this type. */
        public static final String TYPE_ID = "mon_MONEditableConfiguration";
        /**
         * Typed as ControllerConfiguration; its attribute engine is built from
         * ControllerConfiguration.Engine.instance, so nested validation, copy and delta recurse
         * into that class.
         */
        private ControllerConfiguration _instantEmailConfiguration;
        private MailConfiguration _MailConfiguration;
        private String _executionEnvironment;
        /**
         * Meaningful only while _notifyInternalsOnlyNull is false; otherwise the stored value is
         * ignored by the getter, equality, validation and delta.
         */
        private boolean _notifyInternalsOnly;
        /**
         * Starts true, so a new instance reports notifyInternalsOnly as undefined until
         * setNotifyInternalsOnly is called.
         */
        private boolean _notifyInternalsOnlyNull = true;

        /** The identifier for this type. */
    public String typeId() {
        return TYPE_ID;
    }
    /** Retrieves the object which uniquely identifies this object for the purposes of delta detection. */
    public Object deltaId() {
        // Returns the object itself, so delta detection identifies this object by the instance
        // rather than by any field value.
        return this;
    }
    /**
     * Retrieves the identifier for this class, what ever type the invoking class is.
     */
    public String typeId(Class<?> clazz) {
        // Ignores the class argument and returns the same identifier as typeId().
        return TYPE_ID;
    }
    
    public void setInstantEmailConfiguration(ControllerConfiguration instantEmailConfiguration) {
        this._instantEmailConfiguration = instantEmailConfiguration;
    }

    public ControllerConfiguration getInstantEmailConfiguration() {
        return this._instantEmailConfiguration;
    }
    
    public void setMailConfiguration(MailConfiguration MailConfiguration) {
        this._MailConfiguration = MailConfiguration;
    }

    public MailConfiguration getMailConfiguration() {
        return this._MailConfiguration;
    }
    
    public void setExecutionEnvironment(String executionEnvironment) {
        this._executionEnvironment = executionEnvironment;
    }

    public String getExecutionEnvironment() {
        return this._executionEnvironment;
    }
    
    /**
     * Clears the null flag as well, so after setNotifyInternalsOnly(false) the getter returns
     * false instead of throwing.
     */
    public void setNotifyInternalsOnly(boolean notifyInternalsOnly) {
        this._notifyInternalsOnly = notifyInternalsOnly;
        this._notifyInternalsOnlyNull = false;
    }

    /**
     * Throws while the flag is undefined: on a fresh instance, or after
     * setNotifyInternalsOnlyNull, this raises UndefinedPrimitiveFieldException naming
     * notifyInternalsOnly; callers can check isNotifyInternalsOnlyNull first.
     */
    public boolean getNotifyInternalsOnly() {
        if (this._notifyInternalsOnlyNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("notifyInternalsOnly");
        }
        return this._notifyInternalsOnly;
    }
    
    /**
     * Marks the value undefined without resetting the stored boolean; a later
     * setNotifyInternalsOnly overwrites both the value and the flag.
     */
    public void setNotifyInternalsOnlyNull() {
        this._notifyInternalsOnlyNull = true;
    }
    public boolean isNotifyInternalsOnlyNull() {
        return this._notifyInternalsOnlyNull;
    }
    
    /**
     * Returns 0 for every instance, so equal objects always share a hash code whatever their field
     * values.
     */
    public int hashCode() {
        int code = 0;
 
        return code;
    }

    public final boolean equals(Object o) {
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
            // Uses a fresh IEM EqualsContext for each call; deepEquals then returns false for any
            // argument that is neither this instance nor a MONEditableConfiguration.
            return deepEquals((selveria.cfmu.common.em.ComplexModelObject) o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }
        return false;
    }

    /** The current NM version. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    /**
     * Validates this object with respect to the current NM version using the supplied role.
     */
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) {
        // Delegates with CURRENT_VERSION, the version built from the components 24, 0, 0.
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Validates this object with respect to the indicated NM version using the supplied role and the default
     * validation context.
     */
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new ValidateContext with the default IEM validation context, so
        // every call starts with an empty visited record.
        return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, 
                        (selveria.cfmu.common.em.engine.ValidationContext) selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }
    
    /**
     * Validates this object with respect to the current NM version using the supplied validation context.
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
        // Same as the two-argument form with CURRENT_VERSION; the caller's context keeps its
        // visited objects across calls.
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Returns a delta between this object and the supplied object.
     */
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        // Starts a fresh IEM DeltaContext, so no delta policy or visited pair carries over from
        // earlier calls.
        return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    
    /**
     * Returns a deep copy of this object.
     */
    public MONEditableConfiguration copy() {
        // The copy begins with a fresh CopyContext, so each call copies independently of any
        // earlier one.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
        // The identity check settles the same-instance case without consulting any engine.
        boolean equals = this == o;
        if (!equals && o instanceof MONEditableConfiguration) {
            MONEditableConfiguration that = (MONEditableConfiguration) o;
            // The && chain stops at the first attribute that differs; the boolean comparison gets
            // both value and null flag from each side, so two unset flags can match even if their
            // stored booleans differ.
            equals = Engine.instance._instantEmailConfiguration.deepEquals(this._instantEmailConfiguration, 
                                                                                                that._instantEmailConfiguration, context) &&
                     Engine.instance._MailConfiguration.deepEquals(this._MailConfiguration, 
                                                                                                that._MailConfiguration, context) &&
                     Engine.instance._executionEnvironment.deepEquals(this._executionEnvironment, 
                                                                                                that._executionEnvironment, context) &&
                     Engine.instance._notifyInternalsOnly.deepEquals(this._notifyInternalsOnly, this._notifyInternalsOnlyNull,
                                                                                                that._notifyInternalsOnly, that._notifyInternalsOnlyNull, context);
        }
        return equals;
    }
    
    
    /**
     * Validates this object with respect to the indicated NM version using the supplied validation context.
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // A repeat visit returns the stored details rather than validating again, which also stops
        // recursion when nested configurations lead back to this object.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a re-entrant visit during attribute
            // validation finds the object already recorded instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    /**
     * Validates this class with respect to the indicated NM version using the indicated validation context.
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        
        // isSupportedBy always returns true in this class, so this branch never runs here and
        // error stays null until ClassTypeEngine.add combines the results.
        if (!isSupportedBy(version)) {
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element errors or validation-error map are produced for this class; both are passed
        // on as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        // Combines the type id, the optional version error and the attribute errors into one
        // ClassTypeValidationError result.
        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, 
                                                                     attributeValidationErrorList,
                                                                     emElementErrorsStr,
                                                                     validationErrorsStr);
    }
    
    /**
     * Validates the attributes of this class with respect to the indicated NM version using the indicated validation context.
     */
    private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
        // errors starts null and each AttributeEngine.add call takes the running list and returns
        // the list to carry on with, collecting results in attribute order.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._instantEmailConfiguration.validate(this._instantEmailConfiguration, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._MailConfiguration.validate(this._MailConfiguration, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._executionEnvironment.validate(this._executionEnvironment, context, version));
        // The boolean attribute is validated from its value together with its null flag, so an
        // undefined flag can be reported by the attribute engine.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._notifyInternalsOnly.validate(this._notifyInternalsOnly, this._notifyInternalsOnlyNull, context, version));
        return errors;
    }
    
    public MONEditableConfiguration deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        // deepCopy builds a brand new instance rather than reusing any state from this one.
        final MONEditableConfiguration copy = (MONEditableConfiguration) new MONEditableConfiguration();
        deepCopyAttributes(copy, context);
        
        return copy;
    }
    
    protected void deepCopyAttributes(MONEditableConfiguration copy, selveria.cfmu.common.em.engine.CopyContext context) {
        copy._instantEmailConfiguration = (ControllerConfiguration) Engine.instance._instantEmailConfiguration.deepCopy(this._instantEmailConfiguration, context);
        copy._MailConfiguration = (MailConfiguration) Engine.instance._MailConfiguration.deepCopy(this._MailConfiguration, context);
        copy._executionEnvironment = (String) Engine.instance._executionEnvironment.deepCopy(this._executionEnvironment, context);
        // The primitive and its null flag are copied directly with no engine call, so an undefined
        // flag stays undefined in the copy.
        copy._notifyInternalsOnly = this._notifyInternalsOnly;
        copy._notifyInternalsOnlyNull = this._notifyInternalsOnlyNull;
    }
    
    /**
     * Returns a requested delta between this object and the supplied object.
     */
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o,
                                                                selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        // Visits are keyed on the ordered pair of this object and the other, so delta(a, b) and
        // delta(b, a) are recorded separately.
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object gives a delta whose null part is left false and right true: this
            // side exists and the other is null.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())){
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is valid here because the type ids matched in the check above.
                List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((MONEditableConfiguration) o, context);
                // A null list leaves delta null, so the method returns null when no attribute
                // deltas were collected.
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());
                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only for a non-null delta; the pair is still marked visited
            // either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(MONEditableConfiguration that, selveria.cfmu.common.em.engine.DeltaContext context) {
        List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
        
        final selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy 
                        = (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy registered under TYPE_ID all four attributes are compared using each
        // engine's default algorithm.
        if (classPolicy == null) {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._instantEmailConfiguration.delta(this._instantEmailConfiguration, that._instantEmailConfiguration, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._MailConfiguration.delta(this._MailConfiguration, that._MailConfiguration, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._executionEnvironment.delta(this._executionEnvironment, that._executionEnvironment, context));
            // An undefined flag is passed as null and a defined one as a Boolean, so an unset flag
            // against a flag set to true compares null with TRUE.
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._notifyInternalsOnly.delta(this._notifyInternalsOnlyNull ? null : Boolean.valueOf(this._notifyInternalsOnly), that._notifyInternalsOnlyNull ? null : Boolean.valueOf(that._notifyInternalsOnly), context));
        } else {
            // With a policy, only attributes the policy contains are compared, each with the
            // algorithm the policy gives it; attributes left out produce no delta at all.
            if (classPolicy.containsAttribute(Attributes.instantEmailConfiguration)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.instantEmailConfiguration);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._instantEmailConfiguration.delta(this._instantEmailConfiguration, that._instantEmailConfiguration, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.MailConfiguration)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.MailConfiguration);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._MailConfiguration.delta(this._MailConfiguration, that._MailConfiguration, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.executionEnvironment)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.executionEnvironment);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._executionEnvironment.delta(this._executionEnvironment, that._executionEnvironment, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.notifyInternalsOnly)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.notifyInternalsOnly);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._notifyInternalsOnly.delta(this._notifyInternalsOnlyNull ? null : Boolean.valueOf(this._notifyInternalsOnly), that._notifyInternalsOnlyNull ? null : Boolean.valueOf(that._notifyInternalsOnly), algorithm, context));
            }
        }
        return deltas;
    }
    
    /** Convenience enumeration of all attributes in this class. */
    public static enum Attributes implements selveria.cfmu.common.em.Versioned  {
                        /**
                         * Constants used as the keys a ClassDeltaPolicy is queried with and as the
                         * identity passed to each AttributeEngine.
                         */
                        instantEmailConfiguration,
                        MailConfiguration,
                        executionEnvironment,
                        notifyInternalsOnly;
                        /**
                         * Returns true: every attribute is supported by every version.
                         */
                        public boolean isSupportedBy(NMVersion version) {
                            // Every constant answers true for any version, so no attribute is ever
                            // version-restricted.
                            return true;
                        }
                    }
    
    /**
     * Returns true: this class is supported by every version.
     */
    public boolean isSupportedBy(NMVersion version) {
        // Always true, which makes the unsupported-version branch in validateClass unreachable for
        // this class.
        return true;
    }
    
    public static final class Engine extends selveria.cfmu.common.em.engine.ClassEngine  {
        /**
         * Single shared engine built with isAbstract false and isFinal true, matching this final,
         * concrete class; every instance method reaches the attribute engines through it.
         */
        public static final Engine instance = new Engine(MONEditableConfiguration.class, false, true);
                    
                    /**
                     * The four attribute engines are assigned in initialise, not in the
                     * constructor, so they are null until initialise has run.
                     */
                    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _instantEmailConfiguration;
                    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _MailConfiguration;
                    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _executionEnvironment;
                    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _notifyInternalsOnly;
                    
        /**
         * Only constructor.
         *
         * @param type the model class.
         * @param isAbstract whether this is an abstract class or not.
         * @param isFinal whether this class is final or not.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // Only passes the class and its flags to ClassEngine; no attribute engine is created
            // here.
            super(type, isAbstract, isFinal);
        }
        /** Initialises this class engine. */
        protected void initialise() {
            // The superclass initialisation runs first, before any attribute engine is built.
            super.initialise();
            // This one set is passed to all four attribute engines, so they share it, while each
            // attribute gets its own empty contextual engine and optionality maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(ControllerConfiguration.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            // Nested class-typed attribute: its type engine wraps ControllerConfiguration's class
            // engine, and the contextual maps stay empty, so the default engine applies in every
            // context.
            this._instantEmailConfiguration = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.instantEmailConfiguration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine_1 = new selveria.cfmu.common.em.engine.ClassTypeEngine(MailConfiguration.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines_1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality_1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            this._MailConfiguration = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.MailConfiguration, false, defaultEngine_1, contextualEngines_1, contextualOptionality_1, affectingContexts);
            // The execution environment uses a string engine whose optional arguments are all null
            // or false.
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine_2 = new selveria.cfmu.common.em.engine.StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines_2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality_2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            // executionEnvironment is the only attribute given true as the second AttributeEngine
            // argument; the other three pass false.
            this._executionEnvironment = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.executionEnvironment, true, defaultEngine_2, contextualEngines_2, contextualOptionality_2, affectingContexts);
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine_3 = new selveria.cfmu.common.em.engine.BooleanTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines_3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality_3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            // The boolean attribute uses a BooleanTypeEngine; this engine is the one that receives
            // the value and null-flag pairs from the model methods.
            this._notifyInternalsOnly = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.notifyInternalsOnly, false, defaultEngine_3, contextualEngines_3, contextualOptionality_3, affectingContexts);
        }
        
        public MONEditableConfiguration create() {
            // Returns an instance in its initial state, with the notify flag undefined and every
            // reference field null.
            return new MONEditableConfiguration();
        }
                }
    }

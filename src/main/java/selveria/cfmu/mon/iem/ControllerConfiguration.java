package selveria.cfmu.mon.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Controller configuration, defined by a period.
 */
public class ControllerConfiguration implements ModelClass {

    /**
     * @see java.io.Serializable
     */
    private static final long serialVersionUID = 1;

    /*_________________________Attributes_________________________*/
    private int _period;
    /**
     * A new object starts with an undefined period. The 0 held in _period is ignored while this
     * flag is true.
     */
    private boolean _periodNull = true;

    /** {@inheritDoc} */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The identifier of model classes for their delta object.<br/>
     * Used with creating the delta, it can be used in the policies to identify the 
     * model object to be used.
     */
    public static final String TYPE_ID = "mon_ControllerConfiguration";

    /** {@inheritDoc} */
    public Object deltaId() {
        return this;
    }

    /** {@inheritDoc} */
    public String typeId(Class<?> invokerClass) {
        return this.typeId();
    }

    /**
     * Sets the period
     *
     * @param period the period value
     */
    public void setPeriod(int period) {
        _period = period;
        // Setting any value, including 0, marks the period as defined.
        _periodNull = false;
    }

    /**
     * Returns the period.
     *
     * @return the period value.
     * @throws UndefinedPrimitiveFieldException if the period is not defined.
     */
    public int getPeriod() {
        if (_periodNull) {
            throw new UndefinedPrimitiveFieldException("period");
        }
        return _period;
    }

    /**
     * Sets the period to <code>null</code>.
     */
    public void setPeriodNull() {
        // The old _period value is kept. Every reader checks the flag, so the kept value is never
        // returned.
        this._periodNull = true;
    }

    /**
     * Returns if the attribute period is <code>null</code>.
     *
     * @return true if the attribute period is <code>null</code>, false otherwise.
     */
    public boolean isPeriodNull() {
        return this._periodNull;
    }

    /* Returns a constant hash code, which stays consistent with the deep equals.
     */
    @Override
    public int hashCode() {
        // All instances share hash 0. This keeps equal objects' hashes equal, but every instance
        // collides in hash-based collections.
        int code = 0;
        return code;
    }

    /**
     * Returns if the <code>ControllerConfiguration</code> object is <i>equal</i> to the <code>Object</code> object. The equality is bounded to the deep equals
     *
     * @param o the object to be tested for equality.
     * @return <code>true</code> if the <code>ControllerConfiguration</code> object is <i>equal</i> to the <code>Object</code> object, <code>false</code> otherwise.
     * @see java.lang.Object#equals
     */
    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted here. deepEquals still returns false unless it is the
        // same instance or a ControllerConfiguration.
        if (o instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * The current NM version for the class.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates the model object, implicitly using the current NM version for the validation.
     * 
     * @param role the role in which the model object is used.
     * @return <code>null</code> if no validation errors, otherwise a multi-layered validation report.
     */
    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * Validates explicitly using an NM version.
     * 
     * @param role    the role in which the model object is used.
     * @param version the specific version of the NM being used.
     * @return <code>null</code> if no validation errors, otherwise a multi-layered validation report.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return this.validate(
            new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
            version);
    }

    /**
     * Deep validation of the class (implicitly using the current NM version).
     * 
     * @param context the validation context used for dealing with cyclic references between model objects.
     * @return <code>null</code> if no validation errors, otherwise a multi-layered validation report.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }
    
    /**
     * Returns the delta between this model object and another model object (which may be null).
     *
     * @param o the model object instance to make the delta from.
     * @return the delta between this model object and another model object.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates and returns a copy of this object (using a deep copy strategy). The precise meaning of "copy" used at the model level is only for 
     * "structurally equivalent" objects, not necessarily referencing the same memory locations.
     * 
     * @return a deep copy of the model object.
     */
    public ControllerConfiguration copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Deep comparison of model objects: equal if they are the same instance, or if
     * the other object is a <code>ControllerConfiguration</code> with an equal period.
     *
     * @param context specifies the current objects involved in the comparison operation.
     * @param o       the compared object.
     * @return if the objects are equal in the specified <code>EqualsContext</code>.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same instance is equal without comparing the period.
        boolean equals = (this == o);
        if (!equals && o instanceof ControllerConfiguration) {
            ControllerConfiguration that = (ControllerConfiguration) o;
            // Both the value and its null flag are handed over, so the engine can tell an
            // undefined period from a set 0.
            equals = Engine.instance._period.deepEquals(_period, _periodNull, that._period, that._periodNull, context);
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Objects already visited return their stored result instead of validating again. This
        // stops recursion on cyclic references.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validating, so a cycle back to it does not
            // re-enter validateClass.
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * The validation for the Class (not including inherited classes).
     *
     * @param context the validation context (necessary to deal with cyclic references between model objects).
     * @param version the specific version of the NM to be applied for the validation.
     * @return null if no validation errors, otherwise a validation error.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true here, so this branch is reached only if a subclass overrides
        // it.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        // This class has no element-level checks, so no element errors or error map are passed.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> errors = null;
        return ClassTypeEngine.add(
            TYPE_ID, 
            error, 
            attributeValidationErrorList, 
            emElementErrorsStr, 
            errors
        );
    }

    /*____________Validators____________*/
    /**
     * Validates the attributes of this class.
     *
     * @param context the validation context.
     * @param version the specific NM version to be used to perform the validation.
     * @return the list of attribute validation errors.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, _periodNull, context, version));
        return errors;
    }

    /**
     * Creates and returns a deep copy of this object.
     *
     * @param context specifies the current objects involved in the copy operation.
     * @return a deep copy of a model object.
     */
    public ControllerConfiguration deepCopy(CopyContext context) {
        // The copy starts undefined, and deepCopyAttributes then overwrites both fields.
        ControllerConfiguration copy = new ControllerConfiguration();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes in this object into the supplied copy.
     *
     * @param context specifies the current objects involved in the copy operation.
     * @param copy    the work produced from the copy operation.
     */
    protected void deepCopyAttributes(ControllerConfiguration copy, CopyContext context) {
        // Both the value and the flag are copied, so an undefined period stays undefined in the
        // copy.
        copy._period = this._period;
        copy._periodNull = this._periodNull;
    }

    /**
     * {@inheritDoc}
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Pairs already compared reuse their stored delta. This avoids repeating work and looping
        // on cycles.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side is recorded as left FALSE and right TRUE. Attributes are not
            // compared in that case.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                    this.deltaAttributes((ControllerConfiguration) o, context);
                // A null list means no attribute differs, so delta stays null and the objects
                // count as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Calculates and returns the delta between the attributes of this object and another indicated model object.
     *
     * @param context specifies the current objects involved in the delta operation.
     * @param that    the other object involved in the delta operation.
     * @return the delta between this model object and another model object.
     */
    protected List<AttributeDelta> deltaAttributes(ControllerConfiguration that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by TYPE_ID. If there is none, the period is always compared with
        // the default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(
                this._periodNull ? null : Integer.valueOf(this._period),
                that._periodNull ? null : Integer.valueOf(that._period), context));
        } else {
            // With a policy present, the period is compared only if the policy lists it, and then
            // with the policy's algorithm.
            if (classPolicy.containsAttribute(Attributes.period)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
                deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(
                    this._periodNull ? null : Integer.valueOf(this._period),
                    that._periodNull ? null : Integer.valueOf(that._period), algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * An enumeration of all the attributes for the Class, and not including inherited attributes.
     */
    public static enum Attributes implements Versioned {

        /**
         * The period attribute.
         */
        period;

        /** {@inheritDoc}
         * <br/>Always <code>true</code>.
         */
        public boolean isSupportedBy(NMVersion version) {
            // The period attribute exists in every NM version.
            return true;
        }
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version) {
        // The class is supported by every NM version.
        return true;
    }

    /**
     * Class engine for the type.
     */
    public static class Engine extends ClassEngine {

        /**
         * The unique instance of the global engine for the type.
         */
        public static final Engine instance = new Engine(ControllerConfiguration.class, false, false);

        public AttributeEngine<Attributes> _period;

        /**
         * Protected constructor for the class engine.
         *
         * @param type       the type associated to the engine.
         * @param isAbstract if the associated class is abstract.
         * @param isFinal    if the engine cannot be subclassed.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw cast lets a Class<?> be passed to the base constructor.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initializes the engine.
         */
        @Override
        protected void initialise() {
            // The base engine is initialised before the period attribute engine is built.
            super.initialise();
    
            // The set and the maps are left empty. No context-specific engines or presence rules
            // are registered, so only defaultEngine is given for the period.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new IntTypeEngine(0, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _period = new AttributeEngine<Attributes>(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Creates and returns a new and empty model object.
         *
         * @return a new and empty model object.
         */
        public ControllerConfiguration create() {
            // The new object has an undefined period until setPeriod is called.
            return new ControllerConfiguration();
        }
    }
}

/*
 * Defines the abstract base for elements of a location condition group, holding an optional
 * boolean referenceLocation and a LogicalOperand operand. The boolean is paired with a null flag
 * so that an unset value can be told apart from false. The setter clears the flag, the accessor
 * throws while it is set, and equality, copy, validation and delta all pass the flag along with
 * the value. Equality and the attribute-level validation, copy and delta helpers work through the
 * nested Engine singleton's two attribute engines. The versioned validate is abstract, so each
 * concrete subclass supplies it, and the Discriminator names those subclass kinds.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.LogicalOperand;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <div class="objhead"> <span class="kwd">abstract class</span>
 * <span class="cls">LocationConditionGroupElement</span> </div>
 */
public abstract class LocationConditionGroupElement implements ModelClass {
    /**
     * Generated version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The type identifier.
     */
    public static final String TYPE_ID = "_env_rs_LocationConditionGroupElement";

    /**
     * Meaningful only while _referenceLocationNull is false; it keeps its old value when the flag
     * is set back to true.
     */
    private boolean _referenceLocation;

    /**
     * Names the concrete element kinds; discriminator matches a value's reported type id against
     * these constant names.
     */
    public enum Discriminator {
        _env_rs_LocationConditionGroupElementTerminal,
        _env_rs_LocationConditionGroupElementCrossing;
    }

    public static Discriminator discriminator(final LocationConditionGroupElement value) {
        // valueOf throws IllegalArgumentException when the reported id is not a constant name, for
        // example this class's own TYPE_ID, and a null value throws NullPointerException.
        return Discriminator.valueOf
                (value.typeId(LocationConditionGroupElement.class));
    }

    /**
     * Starts as true, so a new element reports referenceLocation as unset until
     * setReferenceLocation is called.
     */
    private boolean _referenceLocationNull = true;

    private LogicalOperand _operand;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so delta identity follows object identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns this class's id unless a subclass overrides it; discriminator reads its result
     * through this overload.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Mutator for "referenceLocation" primitive attribute.
     *
     * @param _referenceLocation boolean
     */
    public void setReferenceLocation(final boolean _referenceLocation) {
        this._referenceLocation = _referenceLocation;
        // Clearing the flag marks the value as set, including when the value is false.
        this._referenceLocationNull = false;
    }

    /**
     * Accessor for "referenceLocation" primitive attribute.
     *
     * @return boolean
     */
    public boolean getReferenceLocation() {
        // Reading an unset value throws instead of returning the default false.
        if (this._referenceLocationNull == true) {
            throw new UndefinedPrimitiveFieldException("referenceLocation");
        }
        return _referenceLocation;
    }

    /**
     * Null mutator for "referenceLocation" primitive attribute.
     */
    public void setReferenceLocationNull() {
        // Only the flag changes; the stored boolean stays but is hidden by the accessor.
        this._referenceLocationNull = true;
    }

    /**
     * Determine if "referenceLocation" is null.
     *
     * @return boolean
     */
    public boolean isReferenceLocationNull() {
        return this._referenceLocationNull;
    }

    /**
     * Mutator for "operand" attribute.
     *
     * @param _operand LogicalOperand
     */
    public void setOperand(final LogicalOperand _operand) {
        // Stored as given, and null is accepted.
        this._operand = _operand;
    }

    /**
     * Accessor for "operand" attribute.
     *
     * @return LogicalOperand
     */
    public LogicalOperand getOperand() {
        return _operand;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which stays consistent with equals whatever the attribute
        // values.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Any ComplexModelObject is compared through deepEquals with a fresh IEM context; other
        // types, and null, are never equal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The current version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Validates for the role against CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }


    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM context in the DEFAULT validation context for the role, then calls the
        // subclass's versioned validate.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }


    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        // Uses CURRENT_VERSION with the caller's context.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Each concrete subclass supplies the full versioned validation; validateClass is available to
     * it as a protected helper.
     */
    @Override
    public abstract ClassTypeValidationError validate(final ValidateContext context, final NMVersion version);

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Builds a fresh IEM delta context and narrows the result of the two-argument delta to
        // ClassTypeDelta.
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    /* Runtime class-specific logic. */

    public boolean deepEquals(final ComplexModelObject o, EqualsContext context) {
        // Any two instances of this class or its subclasses with the same referenceLocation value,
        // null flag and operand compare equal, because the concrete class is not checked here.
        boolean equals = this == o;
        if (!equals && o instanceof LocationConditionGroupElement) {
            final LocationConditionGroupElement that = (LocationConditionGroupElement) o;
            // The && skips the operand comparison once referenceLocation already differs.
            equals = Engine.instance._referenceLocation.deepEquals
                    (this._referenceLocation, this._referenceLocationNull, that._referenceLocation,
                            that._referenceLocationNull, context) &&
                    Engine.instance._operand.deepEquals(this._operand, that._operand, context);
        }
        return equals;
    }

    /**
     * Validate the basic invariants of this class.
     *
     * @param context The context to use
     * @return The validation error for this class, null if none
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // An unsupported version adds a class-level error, and attribute errors are still
        // collected afterwards.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class produces no element-level or keyed errors, so both are passed on as null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return
                ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validate the instance's attributes.
     *
     * @param context The context to use
     * @param version The compatibility version
     * @return The errors resulting from the validation of the attributes, null
     * if none
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Both attributes are validated and their errors appended in order; passing the null flag
        // lets the engine see an unset boolean.
        errors = AttributeEngine.add
                (errors, Engine.instance._referenceLocation.validate
                        (this._referenceLocation, this._referenceLocationNull, context, version));
        errors = AttributeEngine.add
                (errors, Engine.instance._operand.validate(this._operand, context, version));
        return errors;
    }

    /**
     * Copy the shallow attributes onto the passed-in copy.
     *
     * @param copy    The copy target
     * @param context The copy context
     */
    protected void deepCopyAttributes(final LocationConditionGroupElement copy, final CopyContext context) {
        // The boolean and its null flag are copied together, so an unset value stays unset in the
        // copy.
        copy._referenceLocation = this._referenceLocation;
        copy._referenceLocationNull = this._referenceLocationNull;
        // The operand is copied through its engine with the same context and cast back to
        // LogicalOperand.
        copy._operand = (LogicalOperand)
                Engine.instance._operand.deepCopy(this._operand, context);
    }

    /**
     * Compare and return the attribute deltas with the given object.
     *
     * @param that    The object being compared
     * @param context The comparison context
     * @return The list of deltas for the attributes that differ, null if all
     * attributes the same
     */
    protected List<AttributeDelta> deltaAttributes(final LocationConditionGroupElement that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under this class's type string decides which attributes are compared
        // and with which algorithm.
        final ClassDeltaPolicy classPolicy = context.getPolicy("_env_rs_LocationConditionGroupElement");
        if (classPolicy == null) {
            // Unset booleans are passed as null and set ones are boxed, so unset against false
            // reaches the engine as null against Boolean.FALSE and is not treated as equal values.
            deltas = AttributeEngine.add
                    (deltas, Engine.instance._referenceLocation.delta
                            (this._referenceLocationNull ? null :
                                            Boolean.valueOf(this._referenceLocation)
                                    , that._referenceLocationNull ? null :
                                            Boolean.valueOf(that._referenceLocation)
                                    , context));
            // The operand is always compared when there is no policy.
            deltas = AttributeEngine.add
                    (deltas, Engine.instance._operand.delta(this._operand, that._operand, context));
        } else {
            // With a policy, each attribute is compared only when the policy lists it, using the
            // algorithm the policy gives for that attribute.
            if (classPolicy.containsAttribute(Attributes.referenceLocation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocation);
                deltas = AttributeEngine.add
                        (deltas, Engine.instance._referenceLocation.delta
                                (this._referenceLocationNull ? null :
                                                Boolean.valueOf(this._referenceLocation)
                                        , that._referenceLocationNull ? null :
                                                Boolean.valueOf(that._referenceLocation)
                                        , algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.operand)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operand);
                deltas = AttributeEngine.add
                        (deltas, Engine.instance._operand.delta(this._operand, that._operand, algorithm, context));
            }
        }
        return deltas;
    }

    /* end: runtime class-specific logic. */

    /* Attributes. */

    /**
     * The attributes of this class.
     */
    public enum Attributes implements Versioned {
        /**
         * Attribute constants are the keys that delta policies look up.
         */
        referenceLocation,
        operand;

        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported in every version.
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version) {
        // Every version supports this class, so validateClass adds no version error on its own
        // account.
        return true;
    }


    /* end: Attributes. */

    /**
     * The engine for the LocationConditionGroupElement class.
     */
    public static class Engine extends ClassEngine {
        /**
         * The Engine instance.
         */
        public static final Engine instance = new Engine(LocationConditionGroupElement.class, true, false);

        /**
         * The engine for "referenceLocation" attribute.
         */
        public AttributeEngine<Attributes> _referenceLocation;

        /**
         * The engine for "operand" attribute.
         */
        public AttributeEngine<Attributes> _operand;

        /**
         * Constructor for the Engine.
         *
         * @param type    The type of the ClassEngine
         * @param isAbstract True if the class is abstract.
         */
        protected Engine(final Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast fits the superclass constructor; the flags passed by instance
            // mark this class as abstract and not final.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Base set-up runs first, and the attribute engines are built after it.
            super.initialise();

            // One empty set is shared by both attribute engines.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // referenceLocation is handled by a boolean type engine.
            defaultEngine = new BooleanTypeEngine();
            // Fresh empty maps are made for each attribute, so no context-specific override
            // applies to either one.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _referenceLocation = new AttributeEngine
                    (Attributes.referenceLocation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // operand is handled by an enum type engine built on LogicalOperand's engine.
            defaultEngine = new EnumTypeEngine(LogicalOperand.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _operand = new AttributeEngine
                    (Attributes.operand, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }


        /**
         * Create a new instance of LocationConditionGroupElement.
         *
         * @return LocationConditionGroupElement
         */
        public LocationConditionGroupElement create() {
            // There is no instance to make of this abstract class, so creation always throws
            // EngineException.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement\\'");
        }
    }
}

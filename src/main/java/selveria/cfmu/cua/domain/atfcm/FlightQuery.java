package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Abstract base of the query kinds named in Discriminator. It has no attributes of its own, so
 * equality, validation, copying and delta at this level carry no data, and subclasses add theirs.
 */
public abstract class FlightQuery implements ModelClass {

    /**
     * This is set only through setDOMTypeId. equals, hashCode, validation and delta here never
     * read it.
     */
    private selveria.cfmu.cua.domain.atfcm.FlightQuery.DOMTypeId domTypeId;

    private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_FlightQuery";

	/**
	 * Used to distinguish extended or restricted classes or simple types.
	 * This enumerates all possible types in the derivation hierarchy.
	 */
	public static enum Discriminator {

		_atfcm_DbFlightQuery,

		_atfcm_AzFlightQuery,

		_atfcm_AsFlightQuery,

		_atfcm_TvFlightQuery,

		_atfcm_AllFlightQuery,

		_atfcm_AfFlightQuery,

		_atfcm_RgFlightQuery,

		_atfcm_AdFlightQuery,

		_atfcm_AoFlightQuery,

		_atfcm_SpFlightQuery,

		_atfcm_AcFlightQuery,

		_atfcm_MkFlightQuery,

		}


		/**
		 * Used to discriminate between different derivations of this class.
		 * @param value - The object to be discriminated.
		 * @return A Discriminator enumerated type representing the class hierarchy entry.
		 */
		public static Discriminator discriminator(FlightQuery value) {
			// valueOf needs the subclass typeId to match a constant name exactly. An unlisted id
			// such as the base TYPE_ID "_atfcm_FlightQuery" throws IllegalArgumentException, and a
			// null value throws NullPointerException.
			return Discriminator.valueOf(value.typeId(FlightQuery.class));
		}

		/**
		 * Enumeration type representing the discriminator type identifier.
	 */
	public static enum DOMTypeId {
		AC,
		AD,
		AF,
		AL,
		AO,
		AS,
		AZ,
		DB,
		MK,
		RG,
		SP,
		TV
	};



	/**
	 * Sets the type identifier of the extending type.
	 *
	 * @param domTypeId Type identifier.
	 */
	public void setDOMTypeId(DOMTypeId domTypeId) {
		this.domTypeId = domTypeId;
	}

	/**
	 * Gets the type identifier of the extending class.
	 *
	 * @return The Type identifier.
	 */
	public DOMTypeId getDOMTypeId() {
		return domTypeId;
	}

	/**
	 * Gets the scoped java unique type identifier for this type.
	 *
	 * @return The java unique type identifier.
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Gets a reference to the object used to calculate the delta.
	 *
	 * @return A reference to the object used to calculate the delta.
	 */
	public Object deltaId() {
		return this;
	}

	/**
     * Gets the version-independent type-identifier.
     *
     * @param invokerClass The classname of the class calling this method.
     * @return The type-identifier of the ModelObject type.
     */
    public String typeId(Class<?> invokerClass) {
        return this.typeId();
    }

	/**
	 * Returns a hash code value for this ClassTypeObject.
	 *
	 * @return A hash code for the ClassTypeObject values.
	 */
	@Override
	public int hashCode() {
		// The same value is returned for every instance. That keeps hashCode consistent with
		// equals, which treats any two FlightQuery objects as equal at this level, but it puts
		// them all in one hash bucket. A subclass that overrides hashCode must stay consistent
		// with its deepEquals.
		int code = 0;
		return code;
	}

	/**
	 * Compares this ClassTypeObject with another object for equality - defers to the deep comparison algorithm.
	 *
	 * @param other The object to compare.
	 * @return true only if this and other represent the
	 *         same class type with equivalent values.
	 */
	@Override
	public final boolean equals(Object other) {
        // equals is final, so subclasses change equality only by overriding deepEquals. Each call
        // uses a fresh EqualsContext, and an object that is not a ComplexModelObject is never
        // equal.
        boolean result;
        if (other instanceof ComplexModelObject) {
            result = deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            result = false;
        }
        return result;
	}

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    /**
     * Validates this ClassTypeObject against the current version.
     *
     * @param applicationRole The application role to validate for.
     * @return ClassTypeValidationError - null if valid.
     */
	@Override
	public final ClassTypeValidationError validate(String applicationRole) {
		return validate(applicationRole, CURRENT_VERSION);
	}

	/**
	 * Validates this ClassTypeObject.
	 *
	 * @param applicationRole The application role passed to the ValidateContext.
	 * @param nmVersion The NMVersion to use for version-specific validation.
	 * @return ClassTypeValidationError - null if valid.
	 * The ClassTypeValidationError as a result of validating
	 * this object and the attributes value.
	 */
	@Override
	public final ClassTypeValidationError validate(String applicationRole, NMVersion nmVersion) {
        ValidateContext validateContext = new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, applicationRole);
        return validate(validateContext, nmVersion);
	}

    /**
	 * Validates this ClassTypeObject.
	 *
	 * @param context The ValidateContext for the object.
	 * @return ClassTypeValidationError - null if valid.
	 * The ClassTypeValidationError as a result of validating
	 * this object and the attributes value.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
	}

    /**
     * Validates this ClassTypeObject.
	 *
	 * @param context The ValidateContext for the object.
     * @param nmVersion The NMVersion to use for version-specific validation.
	 * @return ClassTypeValidationError - null if valid.
	 * The ClassTypeValidationError as a result of validating
	 * this object and the attributes value.
	 */
    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion);
    

	/**
	 * Compares the values of this FlightQuery with
	 * the values of another, returning their differences.
	 *
	 * @param other The FlightQuery with
	 * which to compare values.
	 * <p><code>other</code> can be <code>null</null>.</p>
	 * @return The class delta of <code>this</code> and <code>other</code>.
	 * <ul>
	 * <li>If the difference for a particular property cannot be determined,
	 * the property will not be populated in the delta</li>
	 * <li>If the same property of the two objects has the same value,
	 * the property will not be populated in the delta.</li>
	 * <li>If there are no properties with differences in the result,
	 * the result returned is null</li>
	 * </ul>
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject other) {
		// A fresh DeltaContext is used per call. The cast relies on the two-argument delta of the
		// concrete subclass returning a ClassTypeDelta.
		return (ClassTypeDelta)delta(other, new DeltaContext(ExchangeModelType.IEM));
	}


	/**
	 * Default deep equality check.
	 *
	 * @param other The other object being compared for equality.
	 * @param context The EqualsContext for the comparison.
	 * @return true if this object is the same as the other argument;
	 * false otherwise.
	 */
	public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        // Identity short-circuits. Otherwise any FlightQuery counts as equal, because this level
        // has no attributes, so a subclass with attributes must override this to compare them.
        boolean result = this == other;
        if (!result) {
            if (other instanceof FlightQuery) {
                result = true;
            }
        }
        return result;
	}


	/**
	 * Validates this ClassTypeObject.
	 * This method should be called directly by each extending subclass.
	 *
	 * @param context The current validation context.
     * @param nmVersion The NMVersion to use for version-specific validation.
	 * @return ClassTypeValidationError - null if valid.
	 * The ClassTypeValidationError as a result of validating
	 * this object and the attributes value.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
		ClassTypeValidationError result = null;
		// isSupportedBy always returns true here, so this branch only fires when a subclass
		// overrides it, and nmVersion must then be non-null.
		if (!isSupportedBy(nmVersion)) {
			result = new ClassTypeValidationError();
			result.setUnsupportedVersion(nmVersion.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList
				= validateAttributes(context, nmVersion);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // The version result and the attribute errors are merged. Passing null for the element and
        // extra error collections means this level adds none of those, and the result stays null
        // when nothing was found.
        result = ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr
                                     , validationErrorsStr);
		return result;
	}

    /**
     * Obtains the attribute validation errors for this ClassTypeObject and its attribute
     * values. This class has no attributes.
     * @param context The ValidateContext for the object.
     * @param nmVersion The NMVersion to use for version-specific validation.
     * @return Always null.
     */
    private static List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion nmVersion) {
        // With no attributes, the result is always null, meaning no attribute errors.
        List<AttributeValidationError> errors = null;

        return errors;
    }

	/**
	 * Performs a deep copy of the attributes of this object.
	 * This class has no attributes to copy.
	 * @param copy The FlightQuery object to copy to.
	 * @param context The CopyContext for the copy.
	 */
	protected void deepCopyAttributes(FlightQuery copy, CopyContext context) {
	}

	/**
	 * Generates the differences between the attributes of this object and another.
	 * This class has no attributes.
	 * @param other The FlightQuery with
	 * which to compare values.
	 * <p><code>other</code> is always <code>non-null</null>.</p>
     * @param context The DeltaContext for the object.
     * @return Always null.
	 */

	protected List<AttributeDelta> deltaAttributes(FlightQuery other, DeltaContext context) {

        List<AttributeDelta> deltaList = null;
        return deltaList;
	}

	/**
	 * Used to determine if the content model implemented represents the
	 * currently supported version.
	 *
	 * @param nmVersion The NMVersion to check.
	 * @return True if the technology supports the specified version.
	 */
	public boolean isSupportedBy(NMVersion nmVersion) {
		return true;
	}

    /**
     * Class for managing values within the FlightQuery class.
     */
    public static class Engine
            extends ClassEngine {
        /**
         * Single instance of the Engine for this class.
         */
        public static final Engine instance = new Engine(FlightQuery.class, true, false);

        /**
         * Constructs an Engine for checking, cloning and determining differences of
         * FlightQuery objects.
         *
         * @param type The class of object managed by this engine.
         * @param isAbstract Indicates that instances cannot be created.
         * @param isFinal Indicates that there cannot be a subType defined.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * This should instantiate the engines for the attributes.
         */
        @Override
        protected void initialise() {
            // There are no attribute engines to build at this level; only the superclass setup
            // runs.
            super.initialise();

        }

        /**
		 * Always fails, as this class is abstract.
		 *
		 * @return Never returns.
		 */
        @Override
        public FlightQuery create() {
            throw new EngineException("Cannot instantiate abstract "
                    + "class '" + FlightQuery.class.getName() + "'");
        }
    }
}

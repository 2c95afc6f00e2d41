package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Abstract root of the airblock point types, whose concrete types are named in Discriminator. It
 * declares no attributes, so at this level any two points are equal, hash alike, copy nothing and
 * give no attribute deltas.
 */
public abstract class AirblockPoint implements ModelClass
{
	// -------------------------------------------------------------------------------
	// serial version unique id
	// -------------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -------------------------------------------------------------------------------
	// TYPE_ID
	// -------------------------------------------------------------------------------

	public static final String TYPE_ID = "aixm51_AirblockPoint";

	// -------------------------------------------------------------------------------
	// typeId
	// -------------------------------------------------------------------------------

	public String typeId()
	{
		return TYPE_ID;
	}

	// -------------------------------------------------------------------------------
	// deltaId
	// -------------------------------------------------------------------------------

	/**
	 * Identity used when matching this object in a delta
	 *
	 * @return java.lang.Object
	 */
	public Object deltaId()
	{
		return this;
	}

	// -------------------------------------------------------------------------------
	// typeId
	// -------------------------------------------------------------------------------

	/**
	 * Get the typeId of this class, given the specified invoker class
	 *
	 * @param invokerClass
	 *            Class to invoke typeId by
	 * @return java.lang.String
	 */
	public String typeId(Class<?> invokerClass)
	{
		// Ignores the invoker and answers typeId() of the actual object. discriminator relies on
		// this returning the concrete type's id.
		return typeId();
	}

	// -------------------------------------------------------------------------------
	// hashCode
	// -------------------------------------------------------------------------------

	public int hashCode()
	{
		// Always 0. This level has no attributes and deepEquals treats any two AirblockPoints as
		// equal, so a constant keeps hash and equality in step.
		int code = 0;
		return code;
	}

	// -------------------------------------------------------------------------------
	// equals
	// -------------------------------------------------------------------------------

	/**
	 * Calls the deep equivalence
	 *
	 * @param o
	 *            other object
	 * @return boolean answering whether this and the other are equal
	 */
	public final boolean equals(Object o)
	{
		// Routes through deepEquals with a fresh IEM context. null and objects that are not a
		// ComplexModelObject are unequal. Being final, equality can change only through
		// deepEquals.
		if (o instanceof ComplexModelObject)
		{
			return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}

		return false;
	}

	// -------------------------------------------------------------------------------
	// validate
	// -------------------------------------------------------------------------------

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Perform explicit validation on this object and it's dependents
	 *
	 * @param role
	 *            validation role
	 * @return ClassTypeValidationError for this object
	 */
	public final ClassTypeValidationError validate(String role)
	{
		// Without a version, validation targets CURRENT_VERSION.
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Perform explicit validation on this object and it's dependents
	 *
	 * @param role
	 *            validation role
	 * @param version
	 *            target NM version
	 * @return ClassTypeValidationError for this object
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// Each call builds a new context from the role and the DEFAULT validation context, so
		// visited marks from other runs are never reused.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	// -------------------------------------------------------------------------------
	// validate
	// -------------------------------------------------------------------------------

	/**
	 * Perform explicit validation on this object and it's dependents
	 *
	 * @param context
	 *            necessary for multiple-reference classes
	 *
	 * @return ClassTypeValidationError for this object
	 */
	public ClassTypeValidationError validate(ValidateContext context)
	{
		// Without a version, validation targets CURRENT_VERSION.
		return validate(context, CURRENT_VERSION);
	}

	// -------------------------------------------------------------------------------
	// validate
	// -------------------------------------------------------------------------------

	/**
	 * Perform explicit validation on this object and it's dependents
	 *
	 * @param context
	 *            necessary for multiple-reference classes
	 * @param version
	 *            target NM version
	 * @return ClassTypeValidationError for this object
	 */
	public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

	// -------------------------------------------------------------------------------
	// delta
	// -------------------------------------------------------------------------------

	/**
	 * Get the delta w.r.t. other ModelObject, using a fresh delta context
	 *
	 * @param o
	 *            the other object
	 *
	 * @return delta with respect to other object
	 */
	public final ClassTypeDelta delta(ModelObject o)
	{
		// Uses a fresh DeltaContext per call. The result is cast to ClassTypeDelta, so the
		// subclass delta must return one.
		return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	// -------------------------------------------------------------------------------
	// deepEquals
	// -------------------------------------------------------------------------------

	/**
	 * deep equivalence
	 *
	 * @param o
	 *            object the other object
	 * @param context
	 *            necessary for multiple-reference classes
	 * @return boolean value
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same instance, or any other AirblockPoint, counts as equal, since there are no
		// attributes to compare at this level. Subclasses compare theirs after calling this.
		// Objects of other types give false.
		boolean equals = (this == o);
		if (!equals)
		{
			if (o instanceof AirblockPoint)
			{
				equals = true;
			}
		}
		return equals;
	}

	// -------------------------------------------------------------------------------
	// validateClass
	// -------------------------------------------------------------------------------

	/**
	 * Validate the 'class' concept of this object (rather than any 'interpretation' or override policy)
	 *
	 * @param version
	 *            target NM version enum value
	 * @param context
	 *            necessary for multiple-reference classes
	 * @return ClassTypeValidationError for this class and details
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// An unsupported-version error is built only when isSupportedBy answers false, which this
		// class's own isSupportedBy never does.
		if (!isSupportedBy(version))
		{
			// this class is not supported by the requested version
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// perform attribute validation on this object
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// everything else is null
		String[] emElementErrorsStr = null;
		// typeId() is resolved on the actual object, so a subclass that overrides it tags the
		// merged result with its own id.
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// merge the two
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	// -------------------------------------------------------------------------------
	// validateAttributes
	// -------------------------------------------------------------------------------

	/**
	 * Validate the attributes of this class (it declares none)
	 *
	 * @param context
	 *            necessary for multiple-reference classes
	 * @param version
	 *            target NM version
	 *
	 * @return List&lt;AttributeValidationError&gt; for this object's attributes / relationships
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// There are no attributes at this level; null stands for no errors.
		List<AttributeValidationError> errors = null;

		return errors;
	}

	// -------------------------------------------------------------------------------
	// deepCopyAttributes
	// -------------------------------------------------------------------------------

	/**
	 * deep copy all attributes of this class
	 *
	 * @param copy
	 *            the object that inherits these characteristics
	 * @param context
	 *            necessary for multiple-reference classes
	 */
	protected void deepCopyAttributes(AirblockPoint copy, CopyContext context)
	{
	}

	// -------------------------------------------------------------------------------
	// deltaAttributes
	// -------------------------------------------------------------------------------

	/**
	 * Determine and add attribute deltas generated since the other
	 *
	 * @param that
	 *            the other which has been updated since this
	 * @param context
	 *            necessary for multiple-reference classes
	 *
	 * @return list of AttributeDelta instances representing generated changes
	 */
	protected List<AttributeDelta> deltaAttributes(AirblockPoint that, DeltaContext context)
	{
		// Returns null, meaning no differences; subclasses start from this result and add their
		// own deltas.
		List<AttributeDelta> deltas = null;

		return deltas;
	}

	// -------------------------------------------------------------------------------
	// isSupportedBy
	// -------------------------------------------------------------------------------

	/**
	 * Check this class against the specified 'version'
	 *
	 * @param version
	 *            NM version enum value to check
	 *
	 * @return true if class supported against specified 'version' otherwise false
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		// Answer false if not supported in the given 'version'
		return true;
	}

	// -------------------------------------------------------------------------------
	// Engine
	// -------------------------------------------------------------------------------

	public static class Engine extends ClassEngine
	{
		// -------------------------------------------------------------------------------
		// instance
		// -------------------------------------------------------------------------------

		public static final Engine instance = new Engine(AirblockPoint.class, true, false);

		// -------------------------------------------------------------------------------
		// constructor
		// -------------------------------------------------------------------------------

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			// The engine is registered as abstract, and create() always throws EngineException
			// instead of building an object.
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
		}

		// -------------------------------------------------------------------------------
		// Engine.create
		// -------------------------------------------------------------------------------

		/**
		 * ClassEngine method
		 *
		 * @return never returns; the class is abstract
		 */
		public AirblockPoint create()
		{
			// should never be called
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.aixm51.iem.AirblockPoint\\'");
		}

	}

	// ==========================================
	// Super / Sub type discriminator key values
	// ------------------------------------------

	public enum Discriminator
	{
		/**
		 * Key value for concrete type 'GeoAirblockPoint'
		 */
		aixm51_GeoAirblockPoint,
		/**
		 * Key value for concrete type 'SigAirblockPoint'
		 */
		aixm51_SigAirblockPoint;
	};

	// ==========================================
	// Discriminator key of a given value
	// ------------------------------------------

	public static Discriminator discriminator(AirblockPoint value)
	{
		// value must be non-null, or a NullPointerException follows. Its
		// typeId(AirblockPoint.class) must equal a Discriminator constant name exactly, or valueOf
		// throws IllegalArgumentException.
		return Discriminator.valueOf(value.typeId(AirblockPoint.class));
	}
}

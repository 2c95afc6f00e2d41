package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * A feature with ReferenceLocationTimeSlice time slices; it declares no attributes of its own, so
 * most steps only delegate to Feature.
 */
public class ReferenceLocation
	extends Feature<ReferenceLocationTimeSlice> {

	private static final long serialVersionUID = 1L;

	/** The name of this class as expressed in the model, with packaging. */
	public static final String TYPE_ID = "aixm51_ReferenceLocation";

	/**
	 * Returns the name of the most derived class of this one.
	 * 
	 * @return the name of the most derived class of this one.
	 * @see #typeId(Class)
	 * @see #TYPE_ID
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns an identifier used by delta mechanisms.
	 */
	@Override
	public Object deltaId() {
		// The object itself is its delta identity, so delta matching is by reference.
		return this;
	}

	/**
	 * Returns the name of the class of an instance of a subclass
	 * assuming it is the invoker of this method.
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {
		// Invoked from this class or its direct superclass: give our own typeId.
		if (invokerClass == ReferenceLocation.class
			|| invokerClass == ReferenceLocation.class.getSuperclass()) {
			// Calls from this class or from Feature both resolve to this type id; any other
			// invoker is resolved by the superclass.
			return TYPE_ID;

		// Otherwise let the superclass resolve it.
		} else {
			return super.typeId(invokerClass);
		}
	}

	@Override
	public int hashCode() {
		// No own attributes, so the inherited hash is kept unchanged.
		int result = super.hashCode();
		// identity: none / no identityConstraint applied on the object
		return result;
	}

	/** @inheritDoc */
	@Override
	public ReferenceLocation copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/** @inheritDoc */
	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// This class declares no attributes of its own; the superclass
		// compares the inherited ones.
		boolean result = this == o;
		// Inherited attributes must match and the other object must also be a ReferenceLocation; a
		// plain Feature with the same attributes is not equal.
		if ((!result) && super.deepEquals(o, context)
			&& o instanceof ReferenceLocation) {
			result = true;
		}
		return result;
	}

	/** @inheritDoc */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context,
	                                         final NMVersion version) {

		ClassTypeValidationError error = null;
		// Visits are tracked apart from results because a cached null means the object was valid.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Register ourselves before validating the children, so that a
			// cycle back to this object reuses the cached result.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * The validation steps of this class, added to those of the superclass
	 * within the same scope.
	 * 
	 * @param context records the objects already visited and their results.
	 * @param version the model version to validate against.
	 * @return the validation error of this object, or <code>null</code>
	 *         if no error occurred.
	 */
	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context,
	                                                 final NMVersion version) {
		ClassTypeValidationError error = null;
		final List<AttributeValidationError> attributeValidationErrorList;
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// We test the superclass specification first.
		error = super.validateClass(context, version);

		// There are no own attributes, so this always yields null and only the superclass errors
		// remain.
		attributeValidationErrorList = validateAttributes(context, version);

		error = ClassTypeEngine.add(typeId(),
		                            error,
		                            attributeValidationErrorList,
		                            emElementErrorsStr,
		                            validationErrorsStr);
		
		return error;
	}

	/**
	 * Validates the attributes declared in this class; there are none.
	 */
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
	                                                          final NMVersion version) {
		// Always null, since the class declares no attributes.
		List<AttributeValidationError> result = null;
		return result;
	}

	/** @inheritDoc */
	@Override
	public ReferenceLocation deepCopy(final CopyContext context) {
		final ReferenceLocation result;
		// Instantiating this class keeps the runtime type of the copy; the superclass then copies
		// the inherited attributes.
		result = new ReferenceLocation();
		deepCopyAttributes(result, context);
		return result;
	}

	/**
	 * The attributes part of the deep copy.
	 * 
	 * @param result the object to fill with a deep copy.
	 * @param context the copy context.
	 */
	protected void deepCopyAttributes(final ReferenceLocation result,
	                                  final CopyContext context) {
		super.deepCopyAttributes(result, context);
	}

	/** @inheritDoc */
	@Override
	public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
		ClassTypeDelta result = null;

		// Keyed on the pair, so comparing the same two objects again in this context reuses the
		// first result.
		final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
		// Have we already got it somewhere else in this context?
		if (context.wasVisited(pair)) {
			result = (ClassTypeDelta) context.getVisitedDetails(pair);
		} else {
			// Register the pair before comparing the children, so that a
			// cycle back to this pair reuses the cached result.
			context.setVisited(pair);
			if (that == null) {
				result = new ClassTypeDelta();
				// A missing right side is reported as a boolean delta.
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(that.typeId())) {
				// Objects of different types are reported by type id alone; their attributes are
				// not compared.
				result = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(that.typeId());
				result.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList
					= deltaAttributes((ReferenceLocation) that, context);
				if (attributeDeltaList != null) {
					result = new ClassTypeDelta();
					result.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas
						= new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					result.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only differing pairs have details stored; an equal pair is marked visited with none.
			if (result != null) {
				context.setVisitedDetails(pair, result);
			}
		}
		return result;
	}

	/**
	 * The delta part for the attributes; this class only relies on the
	 * ones of its superclass.
         *
         * @param that the object to compare with.
         * @param context the delta context.
         * @return all the deltas found at the first level under this object.
         *          Return <code>null</code> if nothing was found different
         *          in there.
         */
	protected List<AttributeDelta> deltaAttributes (final ReferenceLocation that,
	                                                 final DeltaContext context) {
		List<AttributeDelta> result = null;

		final List<AttributeDelta> superClassDeltaList
			= super.deltaAttributes(that, context);
		// With no own attributes, the result is exactly the superclass list, or null when nothing
		// differs.
		if (superClassDeltaList != null) {
			result = superClassDeltaList;
		}
		return result;
	}

	/**
	 * The class declares no fields, so every name here refers to an inherited attribute.
	 */
	public enum Attributes
	implements Versioned {
		gmlIdentifier,
		gmlId,
		lifeTime,
		timeSlices;

		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
	}

	/**
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public boolean isSupportedBy(final NMVersion version) {
		// Supported in every version, so validation never reports this class as unsupported.
		return true;
	}

	/**
	 * The engine describing this class to the model framework.
	 */
	public static class Engine
	extends Feature.Engine {
		/**
		 * The way we access the engine to work with instances of this class.
		 */
		public static final ReferenceLocation.Engine instance = new ReferenceLocation.Engine(ReferenceLocation.class, false, false);

		/**
		 * Instantiates a low level type definition for a class.
		 * 
		 * @param type the class implied by the type.
		 * @param isAbstract tells whether this type can be instantiated or not
		 * @param isFinal tells whether this type can be subclassed or not
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// No attribute engines are added here; only those set up by the superclass exist.
			super.initialise();
		}

		@Override
		public ReferenceLocation create() {
			return new ReferenceLocation();
		}
	}

}

package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Concrete location-condition group element that adds an array of CrossingLocationElement to the
 * inherited attributes. Copy, equality, validation and delta work for that array goes through the
 * shared Engine.instance.
 */
public class LocationConditionGroupElementCrossing extends LocationConditionGroupElement {

	private static final long serialVersionUID = 1L;


	/** Fully qualified type identifier */
	public static final String TYPE_ID = "_env_rs_LocationConditionGroupElementCrossing";


	private CrossingLocationElement[] _crossingLocation;


	/**
	 * Returns a delta-safe object ID for this instance.
	 *
	 * @return delta ID
	 */
	@Override
	public Object deltaId() {
		// The instance itself is the delta ID, so delta matching is by object identity and not by
		// content.
		return this;
	}


	/**
	 * Returns the fully qualified typeId of this class.
	 *
	 * @return The typeId
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}


	/**
	 * Returns the fully qualified typeId of this class.
	 *
	 *
	 * @param invokerClass
	 *            the type of the class invoking this method
	 *
	 * @return The typeId
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// Returns this TYPE_ID when asked from this class or from its direct superclass. Any other
		// invoker class is answered by the superclass implementation.
		if ((invokerClass != LocationConditionGroupElementCrossing.class)
				&& (invokerClass != LocationConditionGroupElementCrossing.class.getSuperclass()))
			return super.typeId(invokerClass);
		else
			return TYPE_ID;
	}


	/**
	 * Sets crossingLocation.
	 */
	public void setCrossingLocation(CrossingLocationElement[] crossingLocation) {
		_crossingLocation = crossingLocation;
	}


	/**
	 * Returns the crossingLocation.
	 */
	public CrossingLocationElement[] getCrossingLocation() {
		return _crossingLocation;
	}


   @Override
	public int hashCode() {
		int code = 0;
		
		// Starting from 0, 31 * 0 + super.hashCode() is just super.hashCode(). The crossing
		// locations do not contribute to the hash.
		code = 31 * code + super.hashCode();
		
		return code;
	}




	/**
	 * Creates and returns a copy of this object. The copy operation is performed in the IEM context.
	 *
	 * @return A copy of this object.
	 */
	@Override
	public LocationConditionGroupElementCrossing copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}




	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

		// The identity check short-circuits. Otherwise the superclass state must match first, then
		// the type, then the crossing array.
		boolean equals = (this == o);

		if (! equals) {
			if (super.deepEquals(o, context)) {
				// An object that passes the superclass comparison but is not a Crossing still
				// yields false.
				if (o instanceof LocationConditionGroupElementCrossing) {
					LocationConditionGroupElementCrossing that = (LocationConditionGroupElementCrossing) o;
					equals = true;
					equals = equals && Engine.instance._crossingLocation.deepEquals(_crossingLocation, that._crossingLocation, context);
				}
			}
		}

		return equals;
	}




	/**
	 * Validates this object
	 *
	 * @return validation errors, <code>null</code> if validation succeeded
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context,	NMVersion version) {
		ClassTypeValidationError error = null;

		// Results are memoised per ValidateContext, so an object reached twice in one pass is
		// validated only once.
		if(context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// The object is marked before validateClass runs, so a reference cycle back to it
			// takes the cached branch instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			// The result is stored even when it is null, meaning no errors.
			context.setVisitedDetails(this, error);
		}

		return error;
	}


	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context,	NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);
		
		java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class adds no element-level or keyed errors, so both are passed as null.
		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(),
				error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}


	private java.util.List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		java.util.List<AttributeValidationError> errors = null;
		
      // The list starts as null and AttributeEngine.add accumulates the crossing-array errors into
      // it.
      errors = AttributeEngine.add(errors, Engine.instance._crossingLocation.validate(_crossingLocation, context, version));
		
		return errors;
	}




	/**
	 * Creates and returns a copy of this object. The copy operation is performed in the specified context. All related objects are recursively copied in
	 * this operation.
	 *
	 * @param context
	 *            copy operation context
	 *
	 * @return A copy of this object.
	 */
	@Override
	public LocationConditionGroupElementCrossing deepCopy(CopyContext context) {
		LocationConditionGroupElementCrossing copy = new LocationConditionGroupElementCrossing();
		// Superclass attributes are copied first, then the crossing array, all in the same
		// CopyContext.
		deepCopyAttributes(copy, context);
		return copy;
	}


	protected void deepCopyAttributes(LocationConditionGroupElementCrossing copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// Copying through the attribute engine copies the array elements too, not just the array
		// reference.
		copy._crossingLocation = (CrossingLocationElement[]) Engine.instance._crossingLocation.deepCopy(_crossingLocation, context);
	}




	/**
	 * Returns a structural delta between this object and the specified object. The delta operation is performed in the specified context.
	 *
	 * @param o
	 *            object to compare this object against
	 * @param context
	 *            comparison operation context
	 *
	 * @return The {@link ClassTypeDelta} between the given objects, or <code>null</code> if no differences exist.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

		// The visited key is the (this, o) pair, so one object compared against different partners
		// gets separate cache entries.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before comparing so that cyclic references end here.
			context.setVisited(identityPair);

			// A null counterpart is reported as a null delta: left is not null (false) and right
			// is null (true).
			if(o == null){
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}else if(!typeId().equals(o.typeId())){
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}else{
				java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((LocationConditionGroupElementCrossing) o, context);
				// A null list means no attribute differs, so the method returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();

					// type ID
					delta.setTypeId(typeId());

					// attribute deltas
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are cached. A pair with no differences leaves no details in the
			// context.
			if(delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}


	protected java.util.List<AttributeDelta> deltaAttributes(LocationConditionGroupElementCrossing that, DeltaContext context) {
		java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// attribute policies
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		// Without a policy for TYPE_ID the crossing array is always compared. With a policy it is
		// compared only if the policy lists it, using the policy's algorithm.
		if (classPolicy == null) {
			// default policy
			deltas = AttributeEngine.add(deltas, Engine.instance._crossingLocation.delta(_crossingLocation, that._crossingLocation, context));
		} else {
			// scrutiniseAttribute
			if (classPolicy.containsAttribute(Attributes.crossingLocation)) {
				final TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.crossingLocation);
				deltas = AttributeEngine.add(deltas, Engine.instance._crossingLocation.delta(_crossingLocation, that._crossingLocation, algorithm, context));
			}
		}

		return deltas;
	}




	/**
	 * Attributes of this class, with their version support information.
	 *
	 */
	public static enum Attributes implements Versioned {

		referenceLocation,

		operand,

		crossingLocation;


		/**
		 * Returns true if the attribute is supported by the version.
		 *
		 * @param version
		 *            version for which the check must be done
		 * @return true if support, false otherwise
		 */
		public boolean isSupportedBy(NMVersion version) {
			// Every attribute is reported as supported in every NMVersion.
			return true;
		}
	}




	/**
	 * Returns <code>true</code> if this object is supported by the specified version.
	 *
	 * @param version
	 *            version for which the check must be done
	 * @return Support result (<code>true</code> if supported, <code>false</code> otherwise)
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}




	public static class Engine extends LocationConditionGroupElement.Engine {

		/**
		 * Shared engine for this type, registered as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(LocationConditionGroupElementCrossing.class, false, false);

		public AttributeEngine<LocationConditionGroupElementCrossing.Attributes> _crossingLocation;


		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}


		/**
		 * Initialises ModelObject's static information.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void initialise() {

			// Superclass initialisation runs before this class sets up its own attribute engine.
			super.initialise();

			// validating contexts
			java.util.Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

			// defaults
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
			      new ClassTypeEngine(CrossingLocationElement.Engine.instance));
			// The maps are empty, so no validation-context-specific engine or optionality is
			// registered for the crossing array.
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_crossingLocation = new AttributeEngine<LocationConditionGroupElementCrossing.Attributes>(Attributes.crossingLocation, true, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);


		}


		@Override
		public LocationConditionGroupElementCrossing create() {
			// This type is concrete, so the engine can instantiate it.
			return new LocationConditionGroupElementCrossing();
		}
	}
}

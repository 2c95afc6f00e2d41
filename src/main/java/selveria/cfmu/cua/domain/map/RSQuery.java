package selveria.cfmu.cua.domain.map;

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

// Classes
/**
 * Implementation of the model class 'RSQuery',
 * a concrete subclass of {@link EnvReferenceLocationQuery}.
 */
public class RSQuery
		extends EnvReferenceLocationQuery {

	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_map_RSQuery";

	// Attributes
	// accumulated by inheritance hierarchy

	// **************************************************************************
	// Model Methods

	/**
	 * Method added to support EM interface.
	 *
	 * @return Its corresponding typeId.
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the object itself as its delta identity.
	 *
	 * @return Its corresponding delta(type)Id.
	 */
	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * Type retrieval for reflection.
	 *
	 * @param invokerClass
	 *		The invoking class.
	 *
	 * @return Its corresponding typeId.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// The RSQuery id is returned both for RSQuery and for its direct superclass
		// EnvReferenceLocationQuery. Any other invoking class is answered by the superclass.
		return invokerClass == RSQuery.class || invokerClass == RSQuery.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
	}

	// **************************************************************************
	// Object methods

	/**
	 * Returns hash code for relationships.
	 */
	@Override
	public int hashCode() {
		// RSQuery adds no fields, so the inherited hash is kept unchanged.
		int hashCode = super.hashCode();
		return hashCode;
	}

	// **************************************************************************
	// deep Copy methods

	/**
	 * See {@link ModelObject#copy()}.
	 */
	@Override
	public RSQuery copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	// **************************************************************************
	// deepEquals

	/**
	 * Based on {@link #deepEquals(ComplexModelObject, EqualsContext)} for the
	 * super {@link EnvReferenceLocationQuery} class.
	 */
	@Override
	public boolean deepEquals(
			ComplexModelObject o,
			EqualsContext context) {
		// Inherited fields are compared first, and then the other object must itself be an
		// RSQuery. An equal-valued EnvReferenceLocationQuery of another subclass still gives
		// false.
		boolean result = this == o;
		if (result) {
			// TODO: add warnings
		} else if (!super.deepEquals(o, context)) {
			//TODO: add warnings
			result = false;
		} else if (o instanceof RSQuery) {
			// Engines
			result = true;
		} else {
			// TODO: add warnings
			result = false;
		}
		return result;
	}

	// **************************************************************************
	// Validation methods

	/**
	 * Validates this object.
	 * <p>
	 * Returns a class type validation error of type '<code>_map_RSQuery</code>',
	 * containing details of all validation problems. If no problems are found then <code>null</code> will be returned.
	 *
	 * @param context
	 *		The validation context.
	 * @param version
	 *		The IEM version to validate using.
	 *
	 * @return The details of the validation problems found.
	 */
	@Override
	public ClassTypeValidationError validate(
			ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError result = null;

		// Results are cached per instance, so an object reached twice in one validation is checked
		// once.
		if (context.wasVisited(this)) {
			result = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			result =
				validateClass(
					context,
					version);
			context.setVisitedDetails(this, result);
		}
		return result;
	}

	/**
	 * Check class-specific aspects of the class and its supertypes.
	 *
	 * @param context
	 *		The validation context.
	 * @param version
	 *		The IEM version to validate using.
	 *
	 * @return The details of the validation problems found.
	 */
	@Override
	protected ClassTypeValidationError validateClass(
			ValidateContext context,
			NMVersion version) {
		// The superclass pass covers the version check and the inherited attributes. Its result is
		// merged with this class's own checks.
		ClassTypeValidationError validationError =
			super.validateClass(context, version);

		// Primitive attribute checks
		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);

		// class validation
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;

		return
				ClassTypeEngine.add(
					typeId(),
					validationError,
					attributeValidationErrorList,
					emElementErrorsStr,
					validationErrorsStr);
	}

	/**
	 * Checks class attributes.
	 *
	 * @param context
	 *		The validation context.
	 * @param version
	 *		The IEM version to validate using.
	 *
	 * @return The details of the validation problems found.
	 */
	private static List<AttributeValidationError> validateAttributes(
			ValidateContext context,
			NMVersion version) {

		List<AttributeValidationError> attributeValidationErrors =
			null;

		// RSQuery declares no attributes of its own, so this always returns null.
		return attributeValidationErrors;
	}

	// **************************************************************************
	// deep Copy methods

	/**
	 * See {@link ModelClass#deepCopy(CopyContext)}.
	 */
	@Override
	public RSQuery deepCopy(
			CopyContext context) {
		// The destination starts blank and is filled only through deepCopyAttributes.
		RSQuery cleanDestination = new RSQuery();
		// Just copy the new object
		deepCopyAttributes(
			cleanDestination,
			context);
		return cleanDestination;
	}

	/**
	 * Copies object attributes to a clean destination object.
	 *
	 * @param cleanDestination
	 *		The empty object to copy into.
	 * @param context
	 *		The copying context.
	 */
	protected void deepCopyAttributes(
			RSQuery cleanDestination,
			CopyContext context) {

		super.deepCopyAttributes(cleanDestination, context);
	}

	// **************************************************************************
	// Delta methods

	/**
	 * Produces a 'delta' representation of the (current) object compared to the specified one.
	 * <p>
	 * The delta detailing is dependent on the delta creation policy contained within the context.
	 * <p>
	 * Returns a class type delta with all the detailed delta information, of type '<code>_map_RSQuery</code>'.
	 *
	 * @param that
	 *		The object to compare the current object to.
	 * @param context
	 *		The delta context.
	 *
	 * @return The delta information.
	 */
	@Override
	public ClassTypeDelta delta(
			ModelObject that,
			DeltaContext context) {
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> visit = new IdentityPair<ModelObject>(this, that);

		if (context.wasVisited(visit)) {
			// If we have already visited these objects then return their pre-existing delta information
			delta = (ClassTypeDelta)context.getVisitedDetails(visit);
		} else {
			context.setVisited(visit);

			// Compare passing differences back through the context for reporting
			if (that == null) {
				// Passed null value, return null delta
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(that.typeId())) {
				// Typeids are different, return delta
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes((RSQuery)that, context);

				// With no attribute differences the delta stays null, which means the two are
				// equal.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are recorded against the visited pair.
			if (delta != null) {
				context.setVisitedDetails(visit, delta);
			}
		}
		return delta;
	}

	/**
	 * Produces the attribute deltas of the (current) object compared to the specified one.
	 *
	 * @param that
	 *		The object to compare the current object to.
	 * @param context
	 *		The delta context.
	 *
	 * @return The attribute deltas, or <code>null</code> if there are none.
	 */
	protected List<AttributeDelta> deltaAttributes(
			RSQuery that,
			DeltaContext context) {
		List<AttributeDelta> attributeDeltas =
			super.deltaAttributes(that, context);

		return attributeDeltas;
	}

	// **************************************************************************
	// Versioned methods

	// Enumeration of the attributes of this class
	public enum Attributes 
			implements Versioned {
		labelled(),
		legend(),
		bidPattern();


		@Override
		public boolean isSupportedBy(
				NMVersion version) {
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(
			NMVersion version) {
		return true;
	}

	// **************************************************************************
	// Engine

	public static class Engine
			extends EnvReferenceLocationQuery.Engine {

		/**
		 * This is the shared engine for the concrete class, flagged neither abstract nor final.
		 */
		public static final RSQuery.Engine instance = new RSQuery.Engine(
			RSQuery.class,
			false,
			false);

		protected Engine(
				Class<?> type,
				boolean _abstract,
				boolean _final) {
			super(
				type,
				_abstract,
				_final);
		}

		@Override
		protected void initialise() {
			super.initialise();
		}

		@Override
		public RSQuery create() {
			// Unlike the abstract Query engine, this engine can create instances.
			return new RSQuery();
		}
	}
}

/*
 * Model class for a filing reply that adds no attributes of its own to FilingReply, so each
 * operation calls the FilingReply version and then adds its own empty part. Validation runs
 * FilingReply's checks and merges them under this type id. Copying builds a new FilingStatusReply
 * and copies the inherited attributes into it. delta checks null and type id here and leaves
 * attribute comparison to FilingReply. Validate and delta mark the object or pair in the shared
 * context first, so cycles and repeats return stored results, and the nested Engine registers the
 * class and creates empty instances.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

// -----------------------------------------------------------------------------
/**
 * Reply that carries only the filing status and results of FilingReply.
 */
public class FilingStatusReply extends FilingReply {

	/**
	 * Serialized form adds no fields of its own; state lives in FilingReply.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every NM version accepts this reply type, so validateClass never adds an unsupported-version
	 * error at this level.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	// ------------------------------------------------------------------------
	public enum Attributes implements Versioned {

		/**
		 * Attribute labels exposed for this type; every label accepts any version, so version
		 * filtering drops none of them.
		 */
		filingStatus,
		validFiling,
		queuedFiling,
		rejectedFiling,
		omId;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	// ------------------------------------------------------------------------
	public static final String TYPE_ID = "_flight_shared_FilingStatusReply";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Deltas key on object identity, so two equal but distinct replies are tracked as separate
	 * entries.
	 */
	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * Returns this type id when the invoker is this class or its direct superclass FilingReply;
	 * any other invoker gets the superclass answer.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// Example: typeId(FilingReply.class) and typeId(FilingStatusReply.class) both give
		// TYPE_ID, while typeId(String.class) is answered by FilingReply.
		if (invokerClass == FilingStatusReply.class || invokerClass == FilingStatusReply.class.getSuperclass()) {
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}

	/**
	 * No fields are added here, so the superclass hash stays consistent with deepEquals.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	/**
	 * Deep copy with a fresh IEM context; the result is a FilingStatusReply, not a plain
	 * FilingReply.
	 */
	@Override
	public FilingStatusReply copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Needs the superclass comparison to pass and the other object to be a FilingStatusReply; a
	 * plain FilingReply with equal attributes is not equal to this.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
		if (!equals) {
			if (super.deepEquals(o, context)) {
				if (o instanceof FilingStatusReply) {
					equals = true;
				}
			}
		}
		return equals;
	}

	/**
	 * The object is marked visited before validating, so a cycle that leads back here stops there
	 * instead of recursing. A later visit returns the stored result.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	// ------------------------------------------------------------------------
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Starts from FilingReply's result, then merges it with this level's attribute errors,
		// which are always null, under this type id. The combined error therefore carries
		// FilingStatusReply's type id.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String emElementErrorsStr[] = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
	}

	// ------------------------------------------------------------------------
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Static and always null, because this class adds no attribute to check.
		List<AttributeValidationError> errors = null;
		return errors;
	}

	// ------------------------------------------------------------------------
	public FilingStatusReply deepCopy(CopyContext context) {
		// Creates the subclass instance so the copy keeps this type; deepCopyAttributes then fills
		// in the inherited values.
		FilingStatusReply copy = new FilingStatusReply();
		deepCopyAttributes(copy, context);
		return copy;
	}

	// ------------------------------------------------------------------------
	protected void deepCopyAttributes(FilingStatusReply copy, CopyContext context) {
		// Passes the copy up so FilingReply copies the inherited attribute values with the same
		// context.
		super.deepCopyAttributes(copy, context);
	}

	// ------------------------------------------------------------------------
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

		// Unlike deepEquals, this does not start with the superclass: the null and type-id checks
		// happen here, and only a counterpart with a matching type reaches deltaAttributes.
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null counterpart gives a null delta with left false and right true.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);

			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);

			} else {
				// This cast relies on equal type ids.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((FilingStatusReply) o, context);

				// A null list means no differences, so delta stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is recorded; a pair that compares equal is marked visited but
			// gets no details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * This method will construct a list of AttributeDelta objects which describe the difference
	 * between this object and that.
	 *
	 * @param that The object compare against
	 * @param context The current delta context
	 * @return Returns a list of AttributeDelta objects or null if object are equal
	 */
	protected List<AttributeDelta> deltaAttributes(FilingStatusReply that, DeltaContext context) {
		// All attribute differences come from FilingReply; whatever list it returns, null
		// included, is passed back unchanged.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}

	// ------------------------------------------------------------------------
	public static class Engine extends FilingReply.Engine {

		/**
		 * Registered as neither abstract nor final, so subclasses can extend it.
		 */
		public final static Engine instance = new Engine(FilingStatusReply.class, /*abstract*/ false, /*final*/ false);

		/**
		 * Protected so subclass engines can pass their own class and flags up through
		 * FilingReply.Engine.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// Calls only the superclass setup; no attribute engines are added for this class.
			super.initialise();
		}

		@Override
		public FilingStatusReply create() {
			return new FilingStatusReply();
		}
	}
}
// ----------------------------------------------------------------------------
// END OF FILE
// ----------------------------------------------------------------------------

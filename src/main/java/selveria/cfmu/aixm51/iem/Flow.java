/*
 * Models the Flow feature type as a subclass of Feature that declares no fields of its own.
 * Copying, equality, hashing, validation and delta computation each defer to the superclass and
 * only add this type's identity to the result. Validation and delta both memoise per object in the
 * context passed to them, and mark the object visited before doing the work so a reference cycle
 * does not recurse again. The nested Engine singleton is the class-level descriptor, and its
 * create method builds empty Flow instances.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class Flow extends Feature<FlowTimeSlice> {

	private static final long serialVersionUID = 1L;

	/**
	 * Type identifier returned by typeId and compared with the other object's typeId in delta to
	 * detect a type mismatch.
	 */
	public static final String TYPE_ID = "aixm51_Flow";

	/**
	 * the class type id
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 *
	 * the delta id
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoking class - used for path generation
	 */
	public String typeId(Class<?> invokerClass) {
		// Flow itself and its direct superclass both map to this class's identifier, so a path
		// built from Feature code called on a Flow names Flow; any other invoker is resolved by
		// the superclass.
		if (invokerClass == Flow.class || invokerClass == Flow.class.getSuperclass())
			return TYPE_ID;
		return super.typeId(invokerClass);
	}


	// Hash code method:
	public int hashCode() {
		// No state is added here, so the hash is exactly the superclass hash, which matches
		// deepEquals adding no field comparison of its own.
		int code = super.hashCode();

		return code;
	}

	/**
	 * Creates and returns a copy of this object.
	 */
	@Override
	public Flow copy() {
		// Each call starts its own IEM copy context and hands it to deepCopy.
		return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	/**
	 * Indicates whether some other object is "deep-equals" to this one.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		// The superclass comparison runs before the instanceof check, so an object equal at the
		// Feature level that is not a Flow still yields false; identical references return true
		// without either check.
		if (!equals && super.deepEquals(o, context))
			if (o instanceof Flow) {
			equals = true;
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// A second visit returns whatever details were stored for this object instead of
		// validating again; marking visited before validateClass keeps a cycle back to this object
		// from recursing.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);

			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// The superclass result is merged with this class's attribute errors; validateAttributes
		// returns null and both element-error arguments are null, so only the superclass findings
		// and the type id reach ClassTypeEngine.add.
		ClassTypeValidationError error = super.validateClass(context, version);

		// validate current class and add result from superclass
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
			Map<String, List<ValidationError>> validationErrorsStr = null;


		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;


		return errors;
	}

	public Flow deepCopy(CopyContext context) {
		// A new empty Flow is filled by deepCopyAttributes, which passes the same context on to
		// the superclass copy.
		Flow copy = new Flow();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(Flow copy, CopyContext context) {

		super.deepCopyAttributes(copy, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
		selveria.cfmu.common.em.engine.IdentityPair<ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<>(this, o);
		// Pairs are memoised by the identity of (this, o), so comparing the same pair again,
		// including through a cycle, returns what was stored for it rather than recomputing.
		if (context.wasVisited(identityPair)) {
			delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Comparing with null yields a delta whose null flag goes from false on this side to
			// true on the other.
			if (o == null) {
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((Flow) o, context);
				// A null list means no attribute differed, which leaves delta null so equal
				// objects produce no delta.
				if (attributeDeltaList != null) {
					delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored, so an equal pair has no details recorded after
			// being visited.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(Flow that, DeltaContext context) {
		// All attribute comparison comes from the superclass; this class contributes none.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);


		return deltas;
	}

	/**
	 * Enumeration of the attributes of this class.
	 */
	public enum Attributes implements Versioned {
		gmlIdentifier,
		gmlId,
		lifeTime,
		timeSlices		;

		/**
		 * {@inheritDoc}
		 */

		public boolean isSupportedBy(NMVersion version) {

				// Every constant is reported as supported for any version, because the argument is
				// never read.
				return true;

		}

	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean isSupportedBy(NMVersion version) {

			// This method never rejects a version for the class itself.
			return true;

	}

	// Class Engine:
	@SuppressWarnings("unchecked")
	public static class Engine extends Feature.Engine {

		/**
		 * Created eagerly when the class loads, marked neither abstract nor final; it is the
		 * shared descriptor for Flow.
		 */
		public static final Engine instance = new Engine(Flow.class, false, false);

		/**
		 * Instantiates this class.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Initialises this class.
		 */
		@Override
		protected void initialise() {
			// Nothing is registered beyond the superclass setup, since Flow declares no attributes
			// of its own.
			super.initialise();

		}

		public Flow create() {
			return new Flow();
		}

	}

}

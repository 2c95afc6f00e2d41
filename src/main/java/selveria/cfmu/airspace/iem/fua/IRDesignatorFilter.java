/*
 * Models an IEM class with no attributes and implements the model-object contract of equality,
 * validation, copying and delta on it. Validation and delta each go through a public entry point
 * that records the object in a visited set held by the context before doing the work. They store
 * the result there, so a repeated or cyclic visit returns it. Overloads without a context or
 * version build an IEM context and use CURRENT_VERSION. The nested Engine registers the class and
 * creates empty instances.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * IR designator filter, used by the EAup CDR and RSA allocation filters.
 * It has no attributes of its own: every instance equals every other, a copy holds nothing, and a
 * delta between two instances can only report a null or type id difference.
 */
public class IRDesignatorFilter implements ModelClass {

	private static final long serialVersionUID = 1;

	public static final String TYPE_ID = "airspace_fua_IRDesignatorFilter";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Deltas match this object by identity: the very instance, not any value it holds.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker is ignored, so every caller sees the same id.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	// Constant hash code; equality is decided by deepEquals.
	@Override
	public int hashCode() {
		// Zero for all instances, which agrees with every instance equalling every other.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Null and objects that are not model objects are never equal, and each call starts a
		// fresh IEM equals context.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once. Otherwise any IRDesignatorFilter, subclasses
		// included, counts as equal because there is nothing to compare.
		boolean equals = this == o;
		if (!equals && o instanceof IRDesignatorFilter) {
			// No attributes to compare.
			equals = true;
		}
		return equals;
	}

	/**
	 * The version used when a caller passes none: 24.0.0.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// The string-role overloads build a new context in DEFAULT validation mode, so visited
		// tracking starts empty on each call.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marking the object visited before validateClass runs means a path that leads back to
			// it during validation gets the cached details instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy always returns true, so no version error is raised here.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;

		// Every error part passed here is null, since this class has no attributes and no version
		// limits.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Returns null, meaning no attribute errors.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		return errors;
	}

	@Override
	public IRDesignatorFilter copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public IRDesignatorFilter deepCopy(CopyContext context) {
		// The copy is a fresh empty instance; the context is passed on but there is nothing to
		// copy.
		IRDesignatorFilter copy = new IRDesignatorFilter();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(IRDesignatorFilter copy, CopyContext context) {
		// No attributes to copy.
	}

	@Override
	public ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair of this and o is the visited key, so the same two objects are compared only
		// once per context.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null argument gives a null delta of left false and right true: this side is set,
			// the other is not.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// Different type ids are recorded as both ids, for example left
				// airspace_fua_IRDesignatorFilter and right airspace_fua_IRUUIDFilter.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// deltaAttributes always returns null, so two filters with the same type id give a
				// null delta, meaning no difference.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((IRDesignatorFilter)o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as details for the pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(IRDesignatorFilter that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		return deltas;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public static class Engine extends ClassEngine<IRDesignatorFilter> {

		public static final Engine instance = new Engine(IRDesignatorFilter.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw Class cast lets the Class<?> argument fit the generic super constructor.
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
		}

		@Override
		public IRDesignatorFilter create() {
			return new IRDesignatorFilter();
		}

	}

}

/*
 * Defines the fixed set of aircraft-type codes as a model enum that the exchange-model engine can
 * compare and check. A nested singleton Engine ties the enum class to the generic enum machinery.
 * Validation accepts every constant under any version. delta compares this constant with another
 * model object by null-ness, type id and constant name, and caches each result in the shared
 * DeltaContext under the pair of objects.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public enum CodeAircraftType implements ModelEnum {

	LANDPLANE, SEAPLANE, AMPHIBIAN, HELICOPTER, GYROCOPTER, TILT_WING, STOL, GLIDER, HANGGLIDER, PARAGLIDER, ULTRA_LIGHT, BALLOON, UAV, ALL, OTHER;

	public static final class Engine extends EnumEngine {
		/**
		 * Single shared engine; the private constructor keeps it the only one.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(CodeAircraftType.class);
		}

		@Override
		public CodeAircraftType[] createArray(int length) {
			// Gives generic engine code an array typed as this enum, of the requested length.
			return new CodeAircraftType[length];
		}
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Version used when validate is called without one.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

	public static final String TYPE_ID = "aixm51_CodeAircraftType";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion nmVersion) {
		// Every constant is accepted under any version, null included, since the argument is never
		// read.
		return true;
	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
		return null;
	}

	public EnumTypeDelta delta(ModelObject other) {
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
		// A pair already seen in this context returns its stored delta instead of being compared
		// again.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Marked before the comparison, so a nested comparison of the same pair finds it
			// already visited.
			context.setVisited(identityPair);

			// nullDelta
			if (other == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(other.typeId())) {
				// typeIdDelta
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			String otherValue = other == null ? null : other.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// The result, null included, is recorded for later lookups of this pair.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}

/*
 * Holds the five airport/heliport type codes as a model enum for the exchange model.
 * Engine.instance binds the enum to EnumEngine, and every validate overload ends in no error.
 * delta(other) opens a fresh IEM DeltaContext and hands off to delta(other, context). That method
 * records differences in null-ness, type id and constant name and caches the outcome for each pair
 * of objects.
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

public enum CodeAirportHeliportType implements ModelEnum {

	AD, AH, HP, LS, OTHER;

	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		private Engine() {
			super(CodeAirportHeliportType.class);
		}

		@Override
		public CodeAirportHeliportType[] createArray(int length) {
			// Typed array factory for the engine; for example, createArray(3) returns a three-slot
			// CodeAirportHeliportType array filled with nulls.
			return new CodeAirportHeliportType[length];
		}
	}

	private static final long serialVersionUID = 1L;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

	public static final String TYPE_ID = "aixm51_CodeAirportHeliportType";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		// The constant itself is its identity for delta matching.
		return this;
	}

	public boolean isSupportedBy(NMVersion nmVersion) {
		return true;
	}

	public EnumTypeValidationError validate(String role) {
		// Falls back to version 24.0.0, held in CURRENT_VERSION.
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
		// Each call starts a fresh context, so no visited pairs carry over from earlier
		// comparisons.
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// nullDelta
			if (other == null) {
				delta = new EnumTypeDelta();
				// Left is this side, which is not null; right is the missing other side.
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

			// Runs in every branch, so a null or foreign-typed other is still compared by name;
			// for example, HP against null compares "HP" with null.
			String otherValue = other == null ? null : other.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identityPair, delta);
		}
		// Null only when no part produced a difference.
		return delta;
	}
}

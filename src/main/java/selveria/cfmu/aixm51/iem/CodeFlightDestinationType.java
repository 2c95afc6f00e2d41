/*
 * Defines the flight destination codes ARR, DEP, ALL and OVERFLY as a model enum for the
 * exchange-model engines. The type id is fixed, every version is supported and validation returns
 * null. delta checks, in order, a null other, a differing type id and a differing constant string.
 * It adds each difference to a single EnumTypeDelta, caching the result per identity pair in the
 * DeltaContext so that repeated pairs are answered from the context.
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

@SuppressWarnings({ "all", "fallthrough" })
public enum CodeFlightDestinationType implements ModelEnum {
	ARR, DEP, ALL, OVERFLY;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });
	// Reported by typeId and used in delta to spot objects of another type.
	public static final String TYPE_ID = "aixm51_CodeFlightDestinationType";

	public static final class Engine extends EnumEngine {
		/**
		 * Engine singleton passing this enum's class up to EnumEngine.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(CodeFlightDestinationType.class);
		}

		@Override
		public CodeFlightDestinationType[] createArray(int length) {
			// Returns an array of this enum type with the requested number of null slots.
			return new CodeFlightDestinationType[length];
		}
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		// Delta identity is the constant itself.
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String pathToThisObject) {
		// Checks against CURRENT_VERSION; the result is always null.
		return validate(pathToThisObject, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String pathToThisObject, NMVersion version) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		// Null for all four constants.
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject other) {
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
		EnumTypeDelta result = null;
		// Cache key made of this constant and other.
		IdentityPair<ModelObject> pair = new IdentityPair(this, other);

		if (context.wasVisited(pair)) {
			// Already compared in this context: the stored delta is returned unchanged.
			result = (EnumTypeDelta) context.getVisitedDetails(pair);
		} else {
			context.setVisited(pair);

			if (other == null) {
				result = new EnumTypeDelta();

				BooleanTypeDelta nullAttrDelta = new BooleanTypeDelta();

				nullAttrDelta.setLeft(Boolean.FALSE);
				nullAttrDelta.setRight(Boolean.TRUE);

				result.setNullDelta(nullAttrDelta);
			} else if (!typeId().equals(other.typeId())) {
				// A different non-null type, e.g. a CodeDirectionType constant, lands here.
				result = new EnumTypeDelta();

				StringTypeDelta typeAttrDelta = new StringTypeDelta();

				typeAttrDelta.setLeft(typeId());
				typeAttrDelta.setRight(other.typeId());

				result.setTypeIdDelta(typeAttrDelta);
			}

			// Other's string, or null if other is null.
			String otherStringValue = (other == null) ? null : other.toString();

			// ARR against DEP sends "ARR" and "DEP"; the type ids match, so only a value delta can
			// arise.
			StringTypeDelta valueAttrDelta = StringTypeEngine.instance.delta(toString(),
					otherStringValue, context);

			if (valueAttrDelta != null) {
				if (result == null) {
					// Nothing found so far, so the holder is created here.
					result = new EnumTypeDelta();
				}

				result.setValueDelta(valueAttrDelta);
			}

			context.setVisitedDetails(pair, result);
		}

		return result;
	}

}

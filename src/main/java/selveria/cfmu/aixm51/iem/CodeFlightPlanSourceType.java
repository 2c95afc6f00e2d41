/*
 * Defines the flight plan source codes as a model enum for the exchange-model engines, with eight
 * constants from UNK to AFP. Each constant returns the same type id and supports every version,
 * and all four validate overloads yield null. delta compares a constant with another model object
 * inside a DeltaContext. It records null, type and value differences in one EnumTypeDelta and
 * stores that result against the identity pair.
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
public enum CodeFlightPlanSourceType implements ModelEnum {
	UNK, RPL, FPL, AFIL, MFS, FNM, RQP, AFP;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });
	// Key the delta logic compares with other.typeId().
	public static final String TYPE_ID = "aixm51_CodeFlightPlanSourceType";

	public static final class Engine extends EnumEngine {
		/**
		 * Only engine for this enum, held in a static field.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(CodeFlightPlanSourceType.class);
		}

		@Override
		public CodeFlightPlanSourceType[] createArray(int length) {
			return new CodeFlightPlanSourceType[length];
		}
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		// Returns the constant, which serves as its own identity.
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String pathToThisObject) {
		return validate(pathToThisObject, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String pathToThisObject, NMVersion version) {
		// Never reports an error, for any path or version.
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		// Also null, independent of context and version.
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject other) {
		// A fresh IEM context is used on each call.
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
		EnumTypeDelta result = null;
		// The pair of operands that the context uses to remember this comparison.
		IdentityPair<ModelObject> pair = new IdentityPair(this, other);

		if (context.wasVisited(pair)) {
			// Earlier result for the same pair in this context, possibly null.
			result = (EnumTypeDelta) context.getVisitedDetails(pair);
		} else {
			context.setVisited(pair);

			if (other == null) {
				// Other is absent: left FALSE is this present side, right TRUE is the missing
				// side.
				result = new EnumTypeDelta();

				BooleanTypeDelta nullAttrDelta = new BooleanTypeDelta();

				nullAttrDelta.setLeft(Boolean.FALSE);
				nullAttrDelta.setRight(Boolean.TRUE);

				result.setNullDelta(nullAttrDelta);
			} else if (!typeId().equals(other.typeId())) {
				// Other has another type id; both ids are kept, this one on the left.
				result = new EnumTypeDelta();

				StringTypeDelta typeAttrDelta = new StringTypeDelta();

				typeAttrDelta.setLeft(typeId());
				typeAttrDelta.setRight(other.typeId());

				result.setTypeIdDelta(typeAttrDelta);
			}

			String otherStringValue = (other == null) ? null : other.toString();

			// RPL against FPL: both are this type, so the strings "RPL" and "FPL" decide whether a
			// value delta appears.
			StringTypeDelta valueAttrDelta = StringTypeEngine.instance.delta(toString(),
					otherStringValue, context);

			if (valueAttrDelta != null) {
				// Reached when only the value differs.
				if (result == null) {
					result = new EnumTypeDelta();
				}

				result.setValueDelta(valueAttrDelta);
			}

			// Saved for the pair whether or not any difference was found.
			context.setVisitedDetails(pair, result);
		}

		return result;
	}

}

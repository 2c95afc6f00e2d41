/*
 * Defines the en-route segment point kinds NAVAID_SYSTEM and DESIGNATED_POINT as a model enum. The
 * exchange-model engines handle it through the nested EnumEngine singleton. Both constants share
 * one type id, support all versions and validate to null. delta marks the pair in the DeltaContext
 * and checks null, type id and string value in that order. Any difference found goes into a single
 * EnumTypeDelta, which is then stored against the pair.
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
public enum CodeEnRouteSegmentPointType implements ModelEnum {
	NAVAID_SYSTEM, DESIGNATED_POINT;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });
	public static final String TYPE_ID = "aixm51_CodeEnRouteSegmentPointType";

	public static final class Engine extends EnumEngine {
		/**
		 * The single engine for this enum; construction is private to the nested class.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(CodeEnRouteSegmentPointType.class);
		}

		@Override
		public CodeEnRouteSegmentPointType[] createArray(int length) {
			// Typed array factory for the generic engine; a negative length throws
			// NegativeArraySizeException.
			return new CodeEnRouteSegmentPointType[length];
		}
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		// Identity used for delta matching is the constant itself.
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String pathToThisObject) {
		// Uses CURRENT_VERSION as the version to check against.
		return validate(pathToThisObject, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String pathToThisObject, NMVersion version) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject other) {
		// Each call starts with an empty IEM context.
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
		EnumTypeDelta result = null;
		IdentityPair<ModelObject> pair = new IdentityPair(this, other);

		// A pair found in the context short-circuits the comparison.
		if (context.wasVisited(pair)) {
			result = (EnumTypeDelta) context.getVisitedDetails(pair);
		} else {
			context.setVisited(pair);

			if (other == null) {
				// Other is null: the result records a null difference, with left FALSE for this
				// side and right TRUE for the missing side.
				result = new EnumTypeDelta();

				BooleanTypeDelta nullAttrDelta = new BooleanTypeDelta();

				nullAttrDelta.setLeft(Boolean.FALSE);
				nullAttrDelta.setRight(Boolean.TRUE);

				result.setNullDelta(nullAttrDelta);
			} else if (!typeId().equals(other.typeId())) {
				// Non-null other with a different type id: left holds this enum's id, right holds
				// the other's.
				result = new EnumTypeDelta();

				StringTypeDelta typeAttrDelta = new StringTypeDelta();

				typeAttrDelta.setLeft(typeId());
				typeAttrDelta.setRight(other.typeId());

				result.setTypeIdDelta(typeAttrDelta);
			}

			// Null when other is null, so the string comparison still runs on that path.
			String otherStringValue = (other == null) ? null : other.toString();

			// Compares names: DESIGNATED_POINT against NAVAID_SYSTEM passes "DESIGNATED_POINT" and
			// "NAVAID_SYSTEM".
			StringTypeDelta valueAttrDelta = StringTypeEngine.instance.delta(toString(),
					otherStringValue, context);

			if (valueAttrDelta != null) {
				// No earlier branch ran, so this is the first difference found.
				if (result == null) {
					result = new EnumTypeDelta();
				}

				result.setValueDelta(valueAttrDelta);
			}

			context.setVisitedDetails(pair, result);
		}

		return result;
	}

}

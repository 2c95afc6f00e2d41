/*
 * Lists the four airspace aggregation codes as a model enum with an engine, version checks,
 * validation and delta comparison. Callers use delta(other) on its own, or delta(other, context)
 * inside a larger comparison so that visited pairs are shared. The result is an EnumTypeDelta
 * holding only the parts that differ, or null.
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

public enum CodeAirspaceAggregationType implements ModelEnum {

	BASE, UNION, SUBTR, INTERS;

	public static final class Engine extends EnumEngine {
		/**
		 * Created once at class load and reused by all callers.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(CodeAirspaceAggregationType.class);
		}

		@Override
		public CodeAirspaceAggregationType[] createArray(int length) {
			return new CodeAirspaceAggregationType[length];
		}
	}

	private static final long serialVersionUID = 1L;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

	public static final String TYPE_ID = "aixm51_CodeAirspaceAggregationType";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion nmVersion) {
		// No version check is made: all four constants hold for any version.
		return true;
	}

	public EnumTypeValidationError validate(String role) {
		// Same as validate(role, CURRENT_VERSION), which returns null, so there is no error for
		// any role.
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
		// The key is the pair of this and other, so results are cached per comparison rather than
		// per constant.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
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
				// Another model object with a different type id, such as a CodeAirspaceType
				// constant, is recorded with left aixm51_CodeAirspaceAggregationType and right
				// aixm51_CodeAirspaceType.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			String otherValue = other == null ? null : other.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue, context);
			if (valueDelta != null) {
				// An EnumTypeDelta is created here only if the earlier checks left none.
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}

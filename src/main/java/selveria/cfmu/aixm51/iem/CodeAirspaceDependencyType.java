/*
 * Models the two airspace-dependency codes as an enum the exchange-model engine can handle. The
 * nested Engine singleton supplies typed arrays to the base EnumEngine, while typeId and deltaId
 * identify the type and the constant. delta works in a fixed order: reuse a cached pair, record a
 * null or type-id mismatch, compare constant names, then cache the result in the context.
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

public enum CodeAirspaceDependencyType implements ModelEnum {

	FULL_GEOMETRY, HORZ_PROJECTION;

	public static final class Engine extends EnumEngine {
		/**
		 * Shared singleton; no other instance can be built.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(CodeAirspaceDependencyType.class);
		}

		@Override
		public CodeAirspaceDependencyType[] createArray(int length) {
			// The length is taken as given; a negative value throws NegativeArraySizeException.
			return new CodeAirspaceDependencyType[length];
		}
	}

	private static final long serialVersionUID = 1L;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

	/**
	 * Type id string, also used to spot a type mismatch in delta.
	 */
	public static final String TYPE_ID = "aixm51_CodeAirspaceDependencyType";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion nmVersion) {
		return true;
	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
		// Ignores role and version and reports no error.
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
		return null;
	}

	public EnumTypeDelta delta(ModelObject other) {
		// Starts with an empty IEM context for a standalone comparison.
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
		// Reuse: this pair was already compared, or is being compared, in this context.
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
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			String otherValue = other == null ? null : other.toString();
			// Compares constant names, for example FULL_GEOMETRY against HORZ_PROJECTION, through
			// the string engine with the same context.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Cached so repeat calls for this pair return without recomputing.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}

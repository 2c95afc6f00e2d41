/*
 * Carries the four airspace point-position codes as a model enum. Validation returns null for
 * every input. delta builds an EnumTypeDelta part by part, checking null-ness, then type id, then
 * name, and creates it only once a difference shows up. Each result is stored in the DeltaContext
 * under the pair of compared objects.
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

public enum CodeAirspacePointPositionType implements ModelEnum {

	IN, OUT, BORDER, OTHER;

	public static final class Engine extends EnumEngine {
		/**
		 * Eagerly built singleton, reachable as Engine.instance.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(CodeAirspacePointPositionType.class);
		}

		@Override
		public CodeAirspacePointPositionType[] createArray(int length) {
			return new CodeAirspacePointPositionType[length];
		}
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Default version for validate(role); the two-argument validate does not read it.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

	/**
	 * Stable type key compared against other.typeId() in delta.
	 */
	public static final String TYPE_ID = "aixm51_CodeAirspacePointPositionType";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion nmVersion) {
		// All constants, IN through OTHER, are accepted for any version.
		return true;
	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		// Context-based validation likewise finds nothing to report.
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
		// Key for the visited check and for the cached result.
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
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			// Null stays null rather than becoming a string, so the string engine sees a missing
			// value.
			String otherValue = other == null ? null : other.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				// The value difference is added alongside any null or type-id delta already set.
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}

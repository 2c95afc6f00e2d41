/*
 * Declares an enumeration of three constants, F, R and C, that takes part in the model framework
 * through ModelEnum. Every validate overload returns null, so no constant ever reports a
 * validation error. delta compares this constant with another model object by type id and by
 * toString value, recording each compared pair in the DeltaContext.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public enum FlightModelType implements ModelEnum {
	F, R, C;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Singleton engine registered for FlightModelType. createArray builds arrays of this enum's
	 * element type.
	 */
	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		private Engine() {
			super(FlightModelType.class);
		}

		public FlightModelType[] createArray(int length) {
			return new FlightModelType[length];
		}
	}

	public String typeId() {
		return TYPE_ID;
	}

	public static final String TYPE_ID = "_atfcm_FlightModelType";

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Every validate overload ends in null, whatever role, version or context is given.
	 */
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion version) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		return null;
	}

	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Unlike the class delta, the value comparison runs even after a null or type-id difference is
	 * found. For F compared with R, StringTypeEngine receives "F" and "R". For a null o, it
	 * receives "F" and null alongside the null delta.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
				this, o);

		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			String oValue = (o == null ? null : o.toString());

			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
					toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// The result is stored even when it is null, so a pair with no differences returns
			// null from the visited branch.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

}

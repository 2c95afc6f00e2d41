/*
 * An enum of ten status codes that joins the exchange model as a ModelEnum: it reports a fixed
 * type id, passes every validation by returning null, and can be diffed against another model
 * object. delta checks for a null right side and a different type id, then compares the string
 * forms of both values, caching each result per (this, o) pair in the DeltaContext. The nested
 * Engine singleton registers the enum class with EnumEngine and creates typed arrays.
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

public enum IFPSFlightErrorManagementStatus implements ModelEnum {
	NO, HI, FI, AR, RC, FG, IC, AP, AD, MD;

	private static final long serialVersionUID = 1L;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
		new int[] { 24, 0, 0 });

	public static final String TYPE_ID = "_atfcm_IFPSFlightErrorManagementStatus";

	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		private Engine() {
			super(IFPSFlightErrorManagementStatus.class);
		}

		public IFPSFlightErrorManagementStatus[] createArray(int length) {
			// Lets generic code allocate arrays of this exact enum type.
			return new IFPSFlightErrorManagementStatus[length];
		}
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String role) {
		// The role-only form fills in CURRENT_VERSION, though the versioned form also returns
		// null.
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
		// Each validate overload returns null, which means no validation error for any constant.
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// Unlike the class delta, a null or mismatched right side does not end the comparison;
			// the string values are still compared below.
			if (o == null) {
				// right side is null
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// _left.typeId() != _right.typeId()
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// Constants are compared through toString, which is the constant name here, so HI
			// against HI gives no value delta.
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
					toString(), oValue, context);
			if (valueDelta != null) {
				// A delta object is made only when a value delta exists, so two equal constants
				// give null.
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// The result is stored even when it is null.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

}

package selveria.cfmu.mcdm.iem;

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

/**
 * MCDMMeasureType.
 * <table EXCLUDE=ALL>
 * <tr><th>UID</th><td>MCDMMeasureType</td> </tr>
 * <tr><th>Package</th><td>selveria::cfmu::mcdm</td> </tr>
 * <tr><th>Current version</th><td>24</td> </tr>
 * </table>
 * */

public enum MCDMMeasureType implements ModelEnum {

	/**
	 * STAM managed by applying the principle of re-routing (REROUTING)
	 */
	REROUTING ,
	/**
	 * STAM managed by applying the principle of regulation (REGULATION)
	 */
	REGULATION ;

	private static final long serialVersionUID = 1L;

	/**
	 * Smallest version of the model where all values of the enum are
	 * supported.
	 */
	private static final NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Internal identifier of the type.
	 */
	public static final String TYPE_ID = "mcdm_MCDMMeasureType";

	/**
	 * Definition of the engine of NMEnum type.
	 *
	 * @generated
	 */
	public static final class Engine extends EnumEngine {

		/**
		 * Default constructor.
		 */
		private Engine() {
			super(MCDMMeasureType.class);
		}

		/**
		 * Instance.
		 */
		public static final Engine instance = new Engine();

		/**
		 * @return an array of MCDMMeasureType's of the specified size.
		 */
		public MCDMMeasureType[] createArray(int size) {
			return new MCDMMeasureType[size];
		}
	}

	/*
	 * Methods of the ModelEnum interface.
	 */

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion version) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}

	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair =
			new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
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
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta =
				StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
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

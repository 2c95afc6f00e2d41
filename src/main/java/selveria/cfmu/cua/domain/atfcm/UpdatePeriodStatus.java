/*
 * Enumerates the three period statuses M, N and U as a model enum, with a singleton Engine that
 * builds typed arrays. Validation never reports errors, and delta compares type ids and constant
 * names, caching each result per identity pair in the context.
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

public enum UpdatePeriodStatus implements ModelEnum {
	M, N, U;

	/**
	 * createArray lets the engine build arrays of this enum type.
	 */
	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		private Engine() {
			super(UpdatePeriodStatus.class);
		}

		@Override
		public UpdatePeriodStatus[] createArray(int length) {
			return new UpdatePeriodStatus[length];
		}
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Used only by the single-argument validate, whose chain returns null.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public static final String TYPE_ID = "_atfcm_UpdatePeriodStatus";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String __OC__) {
		return validate(__OC__, CURRENT_VERSION);
	}
	
	/**
	 * Every overload returns null, so any status is valid for any version.
	 */
	@Override
	public EnumTypeValidationError validate(String __OC__, NMVersion __NM_VERSION__) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}	

	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion __NM_VERSION__) {
		return null;
	}	

	@Override
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * On the first visit of the (this, o) pair, a null other side gives a null delta with left
	 * FALSE and right TRUE, and a foreign type id gives a type id delta; the names are then
	 * compared in every case. M against U adds a value delta between "M" and "U"; M against M
	 * leaves delta null, and that null is cached too.
	 */
	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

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
			} else {
				if(!typeId().equals(o.typeId())) {
					delta = new EnumTypeDelta();					
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);					
				}
			}
			
			// The enum name is the compared value; a null other side compares against null.
			String oValue = o == null ? null : o.toString();		
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if(valueDelta != null) {
				if(delta==null) delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}

			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}
}

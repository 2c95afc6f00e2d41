/*
 * Lists the nine kinds of update that can apply to a flight within a measure, with a shared Engine
 * for building typed arrays and the model-object methods. Every validation overload returns null,
 * so no value ever reports an error. Delta compares type ids and constant names, memoising each
 * result per identity pair in its context.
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


public enum UpdateFlightInMeasureDiscriminant implements ModelEnum {
	FORCE_FLIGHT, UNFORCE_FLIGHT, INCLUDE, EXCLUDE,

	FLIGHT_ADDED_TO_MCDM_ONLY, FLIGHT_REMOVED_FROM_MCDM_ONLY,

	FLIGHT_ADDED_TO_REROUTING, FLIGHT_REMOVED_FROM_REROUTING,

	PROPOSAL_FLIGHT_REMOVED;

	/**
	 * Singleton engine; createArray gives correctly typed arrays of this enum.
	 */
	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		private Engine() {
			super(UpdateFlightInMeasureDiscriminant.class);
		}

		@Override
		public UpdateFlightInMeasureDiscriminant[] createArray(int length) {
			return new UpdateFlightInMeasureDiscriminant[length];
		}
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Only the single-argument validate uses it, and that chain still ends in null.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public static final String TYPE_ID = "_atfcm_UpdateFlightInMeasureDiscriminant";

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
	 * No checks are made; the result is null whatever the version.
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
	 * Against null a null delta with left FALSE and right TRUE is made, and against a different
	 * type id a type id delta. The constant names are then compared in every case: FORCE_FLIGHT
	 * against INCLUDE yields a value delta between those two strings, while equal constants leave
	 * delta null. Unlike UpdateConfig, a null result is also stored as visited details.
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
			
			// A null other side gives a null name, so the name comparison still runs with null on
			// the right.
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

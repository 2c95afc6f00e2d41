/*
 * Defines the closed set of outbound flight status codes as a model enum. Each constant reports
 * one fixed type id, is accepted by any NMVersion and never produces a validation error. A private
 * singleton Engine registers the enum class with EnumEngine and creates typed arrays. delta
 * compares a constant with another model object and stores the outcome in the DeltaContext under
 * the identity pair, so a second visit of that pair returns the stored result instead of comparing
 * again.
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

public enum ATVFlightStatusOutbound implements ModelEnum {
	SCH,
	INI,
	BRD,
	BRC,
	RDY,
	OBK,
	DEP,
	CNX,
	RTN,
	RET,
	RPO,
	RDI,
	DEI,
	TXD,
	UNK;
	private final static long serialVersionUID = 1L;
	public final static class Engine extends EnumEngine {
		/**
		 * Only instance of the engine; created once when the class loads.
		 */
		public final static Engine instance = new Engine();
		private Engine(){
			super(ATVFlightStatusOutbound.class);
		}
		@Override
		public ATVFlightStatusOutbound[] createArray(int length) {
			return new ATVFlightStatusOutbound[length];
		}
	}

	/**
	 * Default version for validate(String role), made from the parts 24, 0, 0.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	public final static String TYPE_ID = "_atfcm_ATVFlightStatusOutbound";
	public String typeId() {
		return TYPE_ID;
	}
	public boolean isSupportedBy(NMVersion version){
		return true;
	}
	public Object deltaId(){
		return this;
	}
	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
		// Every validate overload returns null, so no constant is ever reported invalid.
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
	public EnumTypeDelta delta(ModelObject o){
		// Uses a new IEM DeltaContext, so visited pairs from other comparisons are not shared.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context){
		EnumTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		// Pair already handled in this context: its stored delta, possibly null, is returned
		// unchanged.
		if(context.wasVisited(identityPair)){
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Null other side is recorded as the null flag going from FALSE to TRUE; the name
			// comparison below still runs with null.
			if(o == null){
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if(!typeId().equals(o.typeId())){
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			final String oValue = o == null ? null : o.toString();
			// Compares constant names as strings, e.g. DEP with RTN compares "DEP" with "RTN"; the
			// value delta is attached only when non-null.
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if(valueDelta != null){
				if(delta == null){
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Saved even when delta is null so the visited check above returns it on the next
			// call.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}

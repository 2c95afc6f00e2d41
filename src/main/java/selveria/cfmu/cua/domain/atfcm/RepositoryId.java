/*
 * Enum with three constants that plugs into the model's validation and delta framework. Validation
 * always returns null. A delta compares null-ness, type id and constant name, and each result is
 * cached per object pair in the delta context.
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

public enum RepositoryId implements ModelEnum {
	SCN, TAC, PRE;
	private static final long serialVersionUID=1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Singleton engine that registers the enum class and creates typed arrays of it.
	 */
	public final static class Engine extends EnumEngine {
		public static final Engine instance = new Engine();
		
		private Engine() {
			super(RepositoryId.class);
		}
		
		@Override
		public RepositoryId[] createArray(int length) {
			return new RepositoryId[length];
		}
	}

	public static final String TYPE_ID = "_atfcm_RepositoryId";

	public String typeId() { return TYPE_ID; }
	public Object deltaId() { return this; }

	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	@Override
	public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext validateContext) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext validateContext, NMVersion nmVersion) {
		return null;
	}
	
	@Override
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext deltaContext) {
    	EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
		if (deltaContext.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) deltaContext.getVisitedDetails(identityPair);
		} else {
			deltaContext.setVisited(identityPair);
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else {
				if (!typeId().equals(o.typeId())) {
					delta = new EnumTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}
			// For a null o the string engine receives null as the right value, so its result can
			// join the null flag in the same delta.
			String oValue = (o == null ? null : o.toString());
	        StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, deltaContext);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so the result for an equal pair is cached as well.
			deltaContext.setVisitedDetails(identityPair, delta);
		}
		return delta;
    }
}

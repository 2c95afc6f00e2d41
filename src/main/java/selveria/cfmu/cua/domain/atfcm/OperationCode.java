/*
 * Lists four operation codes and gives them the model-object contract. Validation reports no error
 * for any constant, version or context. Delta compares the type id and the constant name against
 * another model object and caches each result in the context per object pair. Engine exposes the
 * enum to the engine framework and creates typed arrays of it.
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

public enum OperationCode implements ModelEnum {

	ADD, DEL, MOD, CNL;
    public static final String TYPE_ID = "_atfcm_OperationCode";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

	@Override
	public Object deltaId() {
		return this;
	}

    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(OperationCode.class);
        }
        
        /**
         * Gives the framework a typed array of the requested length.
         */
        @Override
        public OperationCode[] createArray(int length) {
        	return new OperationCode[length];
        }

    }

	private static final long serialVersionUID = 1L;

	/**
	 * Default version passed on by validate(role).
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Each validate overload returns null, meaning no error, for every constant.
	 */
	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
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
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already compared in this context returns its stored delta, even if that delta is
		// null.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Null?
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// Type id?
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// Enum value?
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so an equal pair is also cached.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

}

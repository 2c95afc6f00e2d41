/*
 * Lists six request types as an exchange-model enum with its own type id and singleton engine.
 * Validation reports no error for any value or version, and delta compares constant names as
 * strings, adding that value difference to any null or type-id difference it records.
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

public enum EHRequestType implements ModelEnum {
    SLOT_IMPROVEMENT,
    SLOT_EXTENSION,
    EXCLUSION_FROM_REGULATION,
    REROUTING_PROPOSAL,
    INFORMATION,
    OTHER;
	
    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0 passed by validate(role); the overload it reaches returns null regardless.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 } );

    public final static String TYPE_ID = "_atfcm_EHRequestType";

    

    public String typeId() {
        return EHRequestType.TYPE_ID;
    }


    public Object deltaId() {
        return this;
    }


    /**
     * Singleton enum engine; the private constructor keeps instance the only one, and createArray
     * gives the engine arrays typed to this enum.
     */
    public final static class Engine extends EnumEngine {

        public final static Engine instance = new Engine();


        private Engine() {
			super(EHRequestType.class);
		}


		@Override
		public EHRequestType[] createArray(int length) {
            return new EHRequestType[length];
		}

    }

    


    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    @Override
    public EnumTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }
    
    /**
     * Every validate overload returns null, meaning no error, for any constant, context or
     * version.
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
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
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Unlike the class delta, the value comparison runs in every case, even after a null or
     * type-id delta, so one delta can carry both.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            if (o == null) {
                // Generate a Null delta:
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                // Generate a TypeId delta:
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // A null right side compares against a null string. For example, SLOT_IMPROVEMENT
            // against OTHER shares the type id, so only a value delta between the two names can
            // result.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            // A delta object is created here only when the value differs and no earlier branch has
            // made one.
            if (valueDelta != null) {
                if (delta == null)
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when null, so a repeat visit of the same pair returns it
            // without recomputing.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}

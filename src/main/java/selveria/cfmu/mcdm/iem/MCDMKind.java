/*
 * Lists the four MCDM interaction kinds as a model enum with a type id, a singleton Engine and the
 * validation and delta methods model objects share. Every validation overload returns null, so no
 * kind is reported invalid. delta records each compared pair in the context and reports a missing
 * or differently typed other side together with a difference in constant names.
 */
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
 * Indicates if a flight requires MCDM interaction. 
 */
public enum MCDMKind implements ModelEnum {

    /**
     *  No MCDM interaction.
     */ 
    NO_MCDM,

    /**
     *  MCDM interaction is optional.
     */ 
    YES_MCDM,

    /**
     *  Flight only available in MCDM mode.
     */ 
    MCDM_ONLY,

    /**
     *  MCDM interaction for a proposal only.
     */ 
    PROPOSAL;

    private static final long serialVersionUID = 1L;

    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "mcdm_MCDMKind";

    /**
     * Singleton engine with a private constructor; createArray supplies correctly typed MCDMKind
     * arrays.
     */
    public static final class Engine extends EnumEngine {

        public final static Engine instance = new Engine();

        private Engine() {
            super(MCDMKind.class);
        }
        
        @Override
        public MCDMKind[] createArray(int length) {
            return new MCDMKind[length];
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
    public EnumTypeValidationError validate(String role){
        // Goes through the current version only to reach an overload that returns null.
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version){
        // Like the other overloads, accepts every value at every version by reporting no error.
        return null; 
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context){
        return null; 
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version){
        return null; 
    }
    
    @Override
    public EnumTypeDelta delta(ModelObject o){
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context){
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gets a null delta marking this side present and the other missing.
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
            // Unlike MCDMHotspotInfo, the value is compared even after a null or type id mismatch,
            // by constant name: YES_MCDM against PROPOSAL gives a value delta, and a null other
            // side compares the name with null.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if(valueDelta != null) {
                // The value delta creates the EnumTypeDelta when no null or type difference
                // already did.
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Details are stored even when delta is null, so a repeat comparison of the same pair
            // reads the cached null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}

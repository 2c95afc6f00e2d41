/*
 * Lists the four reasons an IFPS error can be highlighted and gives them the exchange-model
 * contract. Validation never reports an error for any constant. The delta compares against another
 * model object by null state, typeId and the toString text, and caches the result per identity
 * pair in the context. The nested Engine singleton registers the enum class and builds typed
 * arrays of it.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public enum ErrorHighlightReason implements ModelEnum {
    NoHighlight,
    ErrorManagement,
    EOBDTAirac,
    ELTAirac;

    private static final long serialVersionUID = 1L;

    /**
     * Single shared instance; the private constructor allows no other.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();
        
        private Engine() {
            super(ErrorHighlightReason.class);
        }

        @Override
        public ErrorHighlightReason[] createArray(int length) {
            return new ErrorHighlightReason[length];
        }        
    }

    /**
     * Name by which the exchange model identifies this enum type; the delta compares it with the
     * other object's typeId.
     */
    public static final String TYPE_ID = "_flight_ifps_ErrorHighlightReason";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Version 24.0.0, used only by validate(String).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Each constant is a legal value, so this and the overloads below return null, meaning no
     * error, for any role, context or version.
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
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Unlike the class delta, the value delta is computed even when the other object is null or of
     * another type, and it is added to the null or typeId delta. For NoHighlight against ELTAirac
     * the texts "NoHighlight" and "ELTAirac" are compared. If nothing is produced, the delta stays
     * null, and that null is still stored as the visited details.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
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
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // This enum does not override toString, so each constant gives its name; a null other
            // gives a null value to compare.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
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

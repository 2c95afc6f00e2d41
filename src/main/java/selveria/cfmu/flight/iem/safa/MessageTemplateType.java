/*
 * Lists the six kinds of SAFA message template and connects them to the exchange-model engine.
 * Validation never reports an error, and every version is supported. The delta method follows the
 * same pattern as the class types, with the same caching of visited pairs, and also compares the
 * two values by their constant names.
 */
package selveria.cfmu.flight.iem.safa;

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

public enum MessageTemplateType implements ModelEnum {

    EU_NEW_UPDATE,
    EU_CANCEL_CNL,
    EU_CANCEL_OUT,
    NPS_NEW_UPDATE,
    NPS_CANCEL_CNL,
    NPS_CANCEL_OUT;

    private static final long serialVersionUID = 1L; 

    public static final String TYPE_ID = "flight_safa_MessageTemplateType";

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    public static final class Engine extends EnumEngine {

        /**
         * A shared singleton; MessageTemplate's engine wraps it in an EnumTypeEngine for its type
         * attribute.
         */
        public static final Engine instance
            = new Engine();

        private Engine() {
            super(MessageTemplateType.class);
        }

        /**
         * Returns a typed array of the requested length, with every element null.
         */
        public MessageTemplateType[] createArray(int length) {
            return new MessageTemplateType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The constant itself is its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Each validate overload returns null, meaning no error for any value, role, context or
     * version.
     */
    public EnumTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(final String role,
                                            final NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context,
                                            final NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Unlike the class version, the value comparison below runs in every case, so a null or
     * foreign-typed o can produce both a null or type-id delta and a value delta.
     */
    public EnumTypeDelta delta(final ModelObject o,
                               final DeltaContext context) {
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
        } else if (!typeId().equals(o.typeId())) {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
        }
        // When o is null, the value comparison uses null for that side.
        String oValue = (o == null) ? null : o.toString();
        // Enum toString is not overridden here, so the constant names are compared; for example
        // EU_NEW_UPDATE against NPS_NEW_UPDATE compares those two names.
        StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
        if (valueDelta != null) {
            // A value delta on its own still needs a container when neither the null check nor the
            // type check created one.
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

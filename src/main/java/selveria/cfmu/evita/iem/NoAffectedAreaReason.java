/*
 * Lists the two reasons for a no-affected-area state and implements the model-enum contract for
 * them. Validation reports no errors. delta first checks the other object for null and for type
 * id, then always diffs the two string forms, and records the result in the DeltaContext so each
 * pair is diffed once.
 */
package selveria.cfmu.evita.iem;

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

public enum NoAffectedAreaReason implements ModelEnum {
    /** Flights wait for the forecasts before being regulatable */
    FORECAST_EXPECTED,

    /** Flights' forecasts do not trigger any planned airspace events */
    NO_AFFECTED_AREA;

    /** serialVersionUID */
    private static final long     serialVersionUID = 1L;


    /**
     * Version 24.0.0, used by validate(String) when no version is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0,
            0 });

    static public final class Engine extends EnumEngine {

        private Engine() {
            super(NoAffectedAreaReason.class);
        }

        /**
         * Typed array factory so the engine can build NoAffectedAreaReason arrays of a given
         * length.
         */
        public NoAffectedAreaReason[] createArray(int length) {
            return new NoAffectedAreaReason[length];
        }

        public final static Engine instance = new Engine();

    }

    public final static String TYPE_ID         = "evita_NoAffectedAreaReason";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Every constant is reported as supported by any version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Every validate overload here returns null, meaning no error.
     */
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
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair seen before returns whatever was recorded for it, which may be null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // Against null, the delta gets a null delta with left false (this is present) and
            // right true.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The value is compared even after a null or type-id difference: o's toString, or
            // null, is diffed against this constant's toString. For example, FORECAST_EXPECTED
            // against NO_AFFECTED_AREA yields a value delta.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is recorded even when null, so pairs with no difference are remembered
            // too.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}

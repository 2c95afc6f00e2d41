/*
 * Enumerates the flight plan formats as constants that take part in the exchange-model framework.
 * Every constant passes validation in every version, and delta comparison combines a null check, a
 * type id check and a comparison of constant names, caching the outcome per pair in the context.
 * The nested Engine supplies the framework with a singleton and typed arrays.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public enum FlightPlanFormat implements ModelEnum {
    ICAO,
    ADEXP,
    UNDEF;

    private static final long serialVersionUID = 1;

    static {
        // Sets the default version from {24, 0, 0}; assigning the blank static final here, before
        // its declaration, is legal Java because it is not read.
        CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    }

    public static final class Engine extends EnumEngine {
        /**
         * Single engine instance for this enum, created when the nested class initialises.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightPlanFormat.class);
        }

        /**
         * Lets generic engine code allocate an array typed to this enum.
         */
        public FlightPlanFormat[] createArray(int length) {
            return new FlightPlanFormat[length];
        }

    }

    public static final String TYPE_ID = "_flight_shared_FlightPlanFormat";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    private static final NMVersion CURRENT_VERSION;

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * No constant can be invalid, so every role and version yields no error.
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

    /**
     * Collects up to three differences into one delta: the other side being null, a differing type
     * id, and a differing constant name.
     */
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
                if (!this.typeId().equals(o.typeId())) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            // The name comparison runs whether or not o is null; a null o is compared as a null
            // string, e.g. ICAO against null may carry both a null delta and a value delta.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                // Created only when needed, so equal constants of the same type leave the result
                // null.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Cached for the pair even when null, unlike the class-level delta.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}

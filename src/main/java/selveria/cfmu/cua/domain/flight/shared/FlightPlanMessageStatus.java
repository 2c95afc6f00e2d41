/*
 * Enumerates flight plan message statuses as constants integrated with the exchange-model
 * framework. All constants validate without error in every version, and delta comparison reports a
 * null counterpart, a differing type id and a differing constant name, storing each pair's result
 * in the context. The nested Engine provides the framework's singleton and typed-array factory.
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

public enum FlightPlanMessageStatus implements ModelEnum {
    INVALID,
    REJECTED,
    REFERRED,
    DELETED,
    DISCARDED,
    MULTIPLE;

    private static final long serialVersionUID = 1;

    static {
        // Initialises the default version from {24, 0, 0}; the assignment may precede the
        // declaration because the field is only written here.
        CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    }

    public static final class Engine extends EnumEngine {
        /**
         * Shared engine instance the framework uses for this enum.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightPlanMessageStatus.class);
        }

        /**
         * Allows generic engine code to build a typed array of the requested length.
         */
        public FlightPlanMessageStatus[] createArray(int length) {
            return new FlightPlanMessageStatus[length];
        }

    }

    public static final String TYPE_ID = "_flight_shared_FlightPlanMessageStatus";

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
     * Always returns null: a constant is by construction one of the allowed values, whatever the
     * role or version.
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
     * Merges up to three differences into one delta: a null other side, a differing type id, and a
     * differing constant name.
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
            // The name comparison happens in every branch; when o is null it is compared as a null
            // string, so e.g. REJECTED against null may yield both a null delta and a value delta.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                // Built lazily so identical constants of the same type produce a null result.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // The pair's result is recorded even when null, unlike the class-level delta.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}

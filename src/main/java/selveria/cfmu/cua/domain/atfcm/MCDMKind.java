/*
 * Holds the four kinds of MCDM measure data as a model enum for the exchange-model framework.
 * Every validate overload gives null and isSupportedBy accepts every version, so checking never
 * reports an error. The real work is in delta, which compares this constant with another model
 * object. It records a null difference, a type-id difference and a difference of constant names.
 * It stores the result in the shared DeltaContext under the pair of compared objects. Engine gives
 * the framework this enum class and a factory for typed arrays.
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

/**
 *
 * Enum type which identifies one of the different kinds of MCDM measure data.
 */
public enum MCDMKind implements ModelEnum {
    NO_MCDM,
    YES_MCDM,
    MCDM_ONLY,
    PROPOSAL;

    private static final long serialVersionUID = 1L;
    /**
     * Version passed on to the version-aware validate overload when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * <code>enum</code> engine.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        /**
         * Private constructor.
         */
        private Engine() {
            super(MCDMKind.class);
        }

        @Override
        public MCDMKind[] createArray(int length) {
            return new MCDMKind[length];
        }
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * delta compares this identifier with the other object's typeId to detect a type mismatch.
     */
    public static final String TYPE_ID = "_atfcm_MCDMKind";

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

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
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        // A pair seen before returns the stored result, which is null when no difference was
        // found.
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
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stores the result, including null, so a later visit of the same pair skips the
            // comparison.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}

/*
 * Lists six MCDM roles as a model enum for the exchange-model framework. All four validate
 * overloads yield null and isSupportedBy accepts every version, so checking never fails. delta
 * compares this constant with another model object. A null other object and a differing type id
 * each add their own part, and then the constant names are compared through the shared string
 * engine. Each result is kept in the DeltaContext under the identity pair of both objects.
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

public enum MCDMRole implements ModelEnum {
    NOT_INVOLVED,
    FOR_INFORMATION,
    FOR_APPROVAL,
    FOR_IMPLEMENTATION,
    INITIATOR,
    FOR_ROLE_INFO;


    private static final long serialVersionUID = 1L;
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
            super(MCDMRole.class);
        }

        @Override
        public MCDMRole[] createArray(int length) {
            return new MCDMRole[length];
        }
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public static final String TYPE_ID = "_atfcm_MCDMRole";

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
        // Uses the built-in version when none is given, though the result is null either way.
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
        // The pair of this constant and o is the cache key, so comparing FOR_APPROVAL with the
        // same other object twice in one context computes the delta once.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before the work starts, so a nested comparison that
            // reaches the same pair again takes the cached branch above.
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
            // The name comparison runs for every o, including null and foreign types. For null,
            // the string engine gets null as the right-hand value.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                // A delta object is created here only when neither the null check nor the type
                // check made one, so the result stays null when the string engine reports nothing.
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

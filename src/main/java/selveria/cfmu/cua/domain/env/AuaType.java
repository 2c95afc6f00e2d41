/*
 * Lists seven airspace type codes as a model enum and works out how one of these values differs
 * from another model object. The nested singleton Engine passes the enum class to EnumEngine and
 * builds arrays of this type. delta first checks a shared DeltaContext for a pair it has already
 * compared. If the pair is new, it records a null-side or type-id difference, then compares the
 * constant names as strings, and stores whatever it built back in the context. Every validate
 * overload here returns no error, and isSupportedBy accepts every version.
 */
package selveria.cfmu.cua.domain.env;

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
 * Airspace Usage and Airspace Volume Types
 * <p/>
 * <ul>
 * <li>ATZ - Aerodrome Traffic Zone </li>
 * <li>CTA - Control Area </li>
 * <li>CTR - Control Zone </li>
 * <li>HTZ - Hazardous Zone </li>
 * <li>OCA - Oceanic Control Area </li>
 * <li>TMA - Terminal Control Area </li>
 * <li>UTA - Upper Control Area </li>
 * </ul>
 */
public enum AuaType implements ModelEnum {
    ATZ,
    CTA,
    CTR,
    HTZ,
    OCA,
    TMA,
    UTA;

    /**
     * Singleton engine. The constructor is private, so instance is the only object of this class
     * and it is bound to AuaType.class.
     */
    public static final class Engine
            extends EnumEngine {

        /**
         * Singleton instance
         */
        public static final Engine instance = new Engine();

        /**
         * Private constructor
         */
        private Engine() {
            super(AuaType.class);
        }

        @Override
        public AuaType[] createArray(int length) {
            // Returns an array typed as AuaType rather than Object, sized by the caller. A length
            // of 0 gives an empty array, and a negative length throws NegativeArraySizeException.
            return new AuaType[length];
        }
    }

    private static final long        serialVersionUID = 1L;
    public static final String       TYPE_ID          = "_env_AuaType";
    /**
     * Version 24.0.0, used as the default when validate is called with only a role.
     */
    private static final NMVersion CURRENT_VERSION  = NMVersion
                                                             .getNMVersion(new int[] { 24, 0, 0 });

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Enum constants are singletons, so each constant serves as its own delta identity.
     */
    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;


        return supported;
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
    public EnumTypeValidationError validate(ValidateContext context,
        NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        // Each call gets a fresh IEM context, so nothing cached by an earlier call is reused here.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already compared in this context returns its stored result instead of being
        // compared again. The pair is marked visited before any comparison work starts.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null right side is recorded as a null delta with left false and right true. The
            // value comparison below still runs afterwards.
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

            // The string comparison runs even after a null or type-id difference, so one delta can
            // hold both. For TMA against null, the value delta is whatever StringTypeEngine
            // returns for "TMA" against null, and it is attached next to the null delta.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                // A delta object is created here only when the values differ and no earlier branch
                // has already created one.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result, which stays null when nothing differed, is stored for this pair even
            // when it is null.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}

/*
 * Lists the kinds of significant point as a model enum with the type id
 * aixm51_SignificantPointType, and its Engine singleton is what SignificantPoint's pointType
 * attribute engine is built on. No validation overload reports an error. Delta compares both the
 * type id and the constant's name, caching the result per (this, o) pair in the context.
 */
package selveria.cfmu.aixm51.iem;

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

public enum SignificantPointType implements ModelEnum

{
    NAVAID_SYSTEM,
    FIX_DESIGNATED_POINT,
    AIRPORT_REFERENCE_POINT;

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "aixm51_SignificantPointType";

    /**
     * Singleton that registers the enum class and builds arrays of it.
     */
    public static final class Engine extends EnumEngine

    {
        public static final Engine instance = new Engine();

        private Engine() {
            super(SignificantPointType.class);
        }

        @Override
        public SignificantPointType[] createArray(int size) {
            return new SignificantPointType[size];
        }
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Default version 24.0.0 passed on by validate(String).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String application) {
        return validate(application, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String application, NMVersion version) {
        // Returns null whatever the arguments, so validation of this enum never reports an error.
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
     * Unlike the class deltas, the value comparison also runs after the null and type-id branches,
     * and the result is stored in the context even when it is null.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                /* At least we set the null delta */
                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                /* Consistency tells us that we should not go further. We
                 * simply specify the class type ids
                 */
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Example: NAVAID_SYSTEM against FIX_DESIGNATED_POINT compares those two names as
            // strings; a null o compares the name against null.
            String oValue = (o == null ? null : o.toString());

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);

            if (valueDelta != null) {
                // A delta object is created here only when the names differ and neither earlier
                // branch built one.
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

/*
 * Models a three-valued flag, Y, N or NA, as a model enum that can report its differences from
 * other model objects. A private singleton Engine ties EnumEngine to BooleanFlag.class and creates
 * typed arrays. delta checks and updates a DeltaContext cache keyed by the compared pair, records
 * null or type-id mismatches, and adds a string comparison of the constant names. The validate
 * overloads all return no error, and isSupportedBy returns true for every version.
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

public enum BooleanFlag implements ModelEnum {
    Y,
    N,
    NA;

    /**
     * The only instance of this engine is the static field below, because its constructor is
     * private.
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
            super(BooleanFlag.class);
        }

        @Override
        public BooleanFlag[] createArray(int length) {
            // The array is typed as BooleanFlag[] so callers need no cast. A length of 0 returns
            // an empty array.
            return new BooleanFlag[length];
        }
    }

    private static final long        serialVersionUID = 1L;
    public static final String       TYPE_ID          = "_env_BooleanFlag";
    private static final NMVersion CURRENT_VERSION  = NMVersion
                                                             .getNMVersion(new int[] { 24, 0, 0 });

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Each constant is a singleton, so it serves as its own identity in deltas.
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
        // Delegates with version 24.0.0, the CURRENT_VERSION constant.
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
        // Creates a new IEM context per call, so results are not cached across separate calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair seen before in this context returns its cached delta. Otherwise the pair is
        // marked visited before the comparison begins.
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
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // The name comparison runs in every non-cached case. Y against N with equal type ids
            // yields only a value delta built from "Y" and "N".
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is cached for the pair even when it is null, meaning no difference was
            // found.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}

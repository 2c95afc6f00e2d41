/*
 * Enumerates three reasons an export can fail and acts as a model enum. Every validate overload
 * either returns null or delegates to one that does, so no validation error is ever reported.
 * Delta checks, in order, a visited identity pair, a null right side and a differing type id, then
 * compares the value as strings through StringTypeEngine.
 */
package selveria.cfmu.adr.iem;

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

public enum FailureReason
    implements ModelEnum
{
    /**
     * Server down
     * -----------
     *
     */
    ENV_SERVER_DOWN,

    /**
     * Timeout
     * -------
     *
     */
    TIMEOUT,

    /**
     * Other
     * -----
     *
     */
    OTHER;


    private static final long serialVersionUID = 1L;

    /**
     * Used only by validate(String), whose result is null either way.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    // the engine
    public static final class Engine
        extends EnumEngine
    {
        /**
         * The private constructor leaves instance as the only Engine.
         */
        private Engine()
        {
            super(FailureReason.class);
        }

        public static final Engine instance = new Engine();

        @Override
        public FailureReason[] createArray(int size)
        {
            // Lets the engine build typed FailureReason arrays of the requested size.
            return new FailureReason[size];
        }
    }

    // class registration
    public static final String TYPE_ID = "adr_FailureReason";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }


    @Override
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
        // Returns null for every role and version, so no error is reported.
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext ctx) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext ctx, NMVersion nmVersion) {
        return null;
    }

    //Cannot be overriden
    @Override
    public EnumTypeDelta delta(ModelObject right) {
        // A fresh IEM DeltaContext is made for each top-level call.
        DeltaContext ctx = new DeltaContext(ExchangeModelType.IEM);
        return delta(right, ctx);
    }

    @Override
    public EnumTypeDelta delta(ModelObject right, DeltaContext ctx) {

        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, right);
        if(ctx.wasVisited(identity)) {
            delta = (EnumTypeDelta)ctx.getVisitedDetails(identity);
        }
        else {
            ctx.setVisited(identity);

            // A null right side yields a null delta; the value comparison below still runs with a
            // null right value.
            if(right == null) {
              delta = new EnumTypeDelta();
              BooleanTypeDelta booleanTypeDelta = new BooleanTypeDelta();
              booleanTypeDelta.setLeft(Boolean.FALSE);
              booleanTypeDelta.setRight(Boolean.TRUE);
              delta.setNullDelta(booleanTypeDelta);
            }
            else {

                if(typeId().equals(right.typeId()) == false)
                {
                    delta = new EnumTypeDelta();
                    StringTypeDelta stringTypeDelta = new StringTypeDelta();
                    stringTypeDelta.setLeft(typeId());
                    stringTypeDelta.setRight(right.typeId());
                    delta.setTypeIdDelta(stringTypeDelta);
                }
            }

            // Values are compared by toString, which for these constants is the constant name,
            // e.g. TIMEOUT against OTHER gives a value delta from "TIMEOUT" to "OTHER"; a null
            // result means the strings match.
            String rightValue = right == null ? null : right.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), rightValue, ctx);
            if(valueDelta != null) {
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }


            // The result is stored even when null, so a repeated pair returns the same answer
            // without comparing again.
            ctx.setVisitedDetails(identity, delta);
        }

        return delta;
    }


}

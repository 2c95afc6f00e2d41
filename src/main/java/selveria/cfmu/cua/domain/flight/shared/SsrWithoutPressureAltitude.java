/*
 * Defines a two-constant exchange-model enum with a singleton EnumEngine that creates arrays of
 * it. Validation reports no error for any constant, role, context or version. delta compares this
 * constant with another model object by type id and by constant name, caching the result per
 * object pair in the DeltaContext.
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

public enum SsrWithoutPressureAltitude implements ModelEnum
{
    ssrModeSId,
    ssrModeS;

    private static final long serialVersionUID = 1L;

    /**
     * Version handed by validate(String) to the two-argument form, which ignores it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public static final class Engine extends EnumEngine
    {
        /**
         * Single shared engine; the private constructor blocks other instances.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(SsrWithoutPressureAltitude.class);
        }

        @Override
        public SsrWithoutPressureAltitude[] createArray(int length)
        {
            return new SsrWithoutPressureAltitude[length];
        }
    }

    /**
     * Type id
     */
    public static final String TYPE_ID = "_flight_shared_SsrWithoutPressureAltitude";

    public String typeId()
    {
        return SsrWithoutPressureAltitude.TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Always null: no constant is invalid for any role or version.
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    @SuppressWarnings("unchecked")
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        // Unlike the class delta, a null or type-changed other object does not end the comparison:
        // the constant names are still compared, and their value delta is added to the same
        // result.
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // FIRST LEVEL CHECK
            if (o == null)
            {
                // create a delta which will record just the change of null value
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // create a delta which will just record the change in the typeId
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The other side's toString is compared with this constant's name; example: ssrModeSId
            // against ssrModeS yields a value delta when StringTypeEngine reports the two strings
            // as different, and a null other side is compared as null.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stored even when null, so each visited pair has its result recorded.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}

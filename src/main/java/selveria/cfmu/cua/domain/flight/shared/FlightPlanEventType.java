/*
 * Lists the kinds of flight plan event as constants and plugs them into the exchange-model
 * framework. Validation accepts every constant in every version, while delta comparison reports a
 * missing counterpart, a different type id and a different constant name, caching each result in
 * the context per pair. The nested Engine gives the framework a singleton and typed arrays.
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

public enum FlightPlanEventType implements ModelEnum
{
    AFP, ARR, CHG, CNL, DEP, DLA, FNM, FPL, MFS, REVAL;

    private static final long serialVersionUID = 1;

    /**
     * Assigns CURRENT_VERSION from the components {24, 0, 0}; Java allows assigning a blank static
     * final in a static block above its declaration, only reading it there would be rejected.
     */
    static
    {
        CURRENT_VERSION = NMVersion.getNMVersion(new int[]
        { 24, 0, 0 });
    }

    public static final class Engine extends EnumEngine
    {
        /**
         * Singleton the framework uses for this enum.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(FlightPlanEventType.class);
        }

        /**
         * Lets generic engine code create a typed array of the given length.
         */
        public FlightPlanEventType[] createArray(int length)
        {
            return new FlightPlanEventType[length];
        }

    }

    public static final String TYPE_ID = "_flight_shared_FlightPlanEventType";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    private static final NMVersion CURRENT_VERSION;

    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Reports no error for any role or version, since a constant is always one of the allowed
     * values.
     */
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }

    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Builds one delta from up to three parts: a null delta when o is null, a type id delta when
     * the ids differ, and a value delta from comparing constant names as strings.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (o == null)
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                if (!this.typeId().equals(o.typeId()))
                {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            // The name comparison runs in every branch; a null o is compared as a null string, so
            // for example ARR against null can carry both a null delta and a value delta.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null)
            {
                // The delta object is created lazily so that only a reported difference produces a
                // non-null result.
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Unlike the class-level delta, the result is stored even when it is null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}

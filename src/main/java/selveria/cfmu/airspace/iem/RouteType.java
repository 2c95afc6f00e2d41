/*
 * Lists the route kinds a route header can take, as a model enum. Validation reports no error for
 * any constant, and every version is supported. A delta compares type ids and constant names,
 * records each pair in the delta context, and the nested Engine supplies the single enum engine
 * used by the route type attribute.
 */
package selveria.cfmu.airspace.iem;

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

public enum RouteType implements ModelEnum
{
    AR,
    OTS,
    PTS,
    SST,
    STAR,
    SID,
    IAP;

    private static final long serialVersionUID = 1L;
    /**
     * Version used when validate is called with only a role.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public String typeId()
    {
        return "airspace_RouteType";
    }

    public Object deltaId()
    {
        return this;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Returns null for every role and version, so no route type is ever rejected here.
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
            else if (!typeId().equals(o.typeId()))
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Compares by name, so SID against STAR gives a value delta of "SID" to "STAR";
            // against null, the value delta sits next to the null delta.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // The result is stored for the pair even when the values are equal and it is null.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    public static final class Engine extends EnumEngine
    {
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(RouteType.class);
        }

        /**
         * Gives generic enum code a way to create RouteType arrays.
         */
        public RouteType[] createArray(int length)
        {
            return new RouteType[length];
        }
    }

    /**
     * Holds the same string that typeId returns.
     */
    public static final String TYPE_ID = "airspace_RouteType";

}

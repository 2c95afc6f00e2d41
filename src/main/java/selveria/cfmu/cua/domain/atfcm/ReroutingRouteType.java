/*
 * Defines the four rerouting route type codes as a model enumeration that plugs into the exchange
 * model's validation, delta and engine machinery. Every constant is supported in every version and
 * validates with no error, so delta is the only behaviour with content. Delta reports a null right
 * side, a different type id and a different constant name, and caches each outcome in the shared
 * DeltaContext so repeated or cyclic comparisons reuse it. The nested Engine is the single
 * registry object for this enum and builds typed arrays of it.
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

public enum ReroutingRouteType implements ModelEnum
{

    /** Short Term
     */
    SR,

    /** NMC Regional
     */
    GR,

    /** Not Under Responsibility of NMC
     */
    UR,

    /** Publish a vertical rerouting
     */
    VR;

    private static final long serialVersionUID = 1L;

    /**
     * The current version, used when no version is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /* ****************************************************************************************************************
     * ModelEnum API
     * ****************************************************************************************************************/

    public String typeId()
    {
        return ReroutingRouteType.TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // Every constant is accepted for every version, so version checks on this type never fail.
        return true;
    }

    /* ****************************************************************************************************************
     * Validation API
     * ****************************************************************************************************************/

    @Override
    public EnumTypeValidationError validate(String role)
    {
        // Delegates with the fixed default version; like the other three overloads it ends in
        // null, meaning no error.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role,
                                            NMVersion version)
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context,
                                            NMVersion version)
    {
        return null;
    }

    /* ****************************************************************************************************************
     * Delta API
     * ****************************************************************************************************************/

    @Override
    public EnumTypeDelta delta(ModelObject right)
    {
        // A fresh IEM context is made per top-level call, so its visited pairs are not shared with
        // any other comparison.
        return delta(right, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject right,
                               DeltaContext context)
    {
        EnumTypeDelta result = null;

        IdentityPair<ModelObject> objects = new IdentityPair<ModelObject>(this, right);
        // The pair is keyed by the identity of both sides; a pair already seen returns its stored
        // result, which may be null, without recomputing.
        if (context.wasVisited(objects))
        {
            result = context.getVisitedDetails(objects);
        }
        else
        {
            // Marked visited before any work so a re-entrant call on the same pair takes the
            // cached branch.
            context.setVisited(objects);

            if (right == null)
            {
                result = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(right.typeId()))
            {
                result = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }

            // The value comparison runs after both branches above: for a null right it compares
            // this name with null, and for another type it compares the two string forms, so one
            // delta can carry a null or type-id part together with a value part.
            String rightStr = right == null ? null : right.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), rightStr, context);
            if (valueDelta != null)
            {
                // Created lazily: comparing SR with SR gives no null or type-id delta, so result
                // stays null unless the string engine reports a change.
                if (result == null) result = new EnumTypeDelta();
                result.setValueDelta(valueDelta);
            }

            // The result is cached even when null, unlike ReroutingSource.delta, which stores only
            // non-null results.
            context.setVisitedDetails(objects, result);
        }

        return result;
    }

    /* ****************************************************************************************************************
     * Engine
     * ****************************************************************************************************************/

    public static final class Engine extends EnumEngine
    {
        /**
         * The single engine instance
         */
        public static final Engine instance = new Engine();

        /** 
         * Construct the single instance.
         */
        private Engine()
        {
            super(ReroutingRouteType.class);
        }

        /**
         * @param length
         * @return the created array
         */
        @Override
        public ReroutingRouteType[] createArray(int length)
        {
            // Lets generic engine code build a correctly typed array of this enum.
            return new ReroutingRouteType[length];
        }
    }

    /* ****************************************************************************************************************
     * Constants
     * ****************************************************************************************************************/

    /**
     * The type unique identifier string used in exchange model type system.
     */
    public static final String TYPE_ID = "_atfcm_ReroutingRouteType";

}

/*
 * Defines the fixed set of map layer constants and gives them the same model-object behaviour as
 * the other exchange types. Every constant reports one type id, accepts every version and yields
 * no validation error. The only real work is delta: it compares this constant with another model
 * object by null-ness, then type id, then text value, and caches the outcome per identity pair in
 * the DeltaContext. The nested Engine singleton exposes the enum to the generic enum engine and
 * builds typed arrays.
 */
package selveria.cfmu.cua.domain.map;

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

public enum Layer implements ModelEnum

{
    All,
    World,
    AB,
    AS,
    AS_ES,
    AS_CS,
    AS_FIR,
    AS_UIR,
    AS_ERSA,
    AS_CRSA,
    AS_AOI,
    AS_AOP,
    AS_NAS,
    AS_AUA,
    AS_AUAG,
    AS_AREA,
    AS_REGION,
    AD,
    AZ,
    PT,
    TV,
    Delay,

    Delay_AS_N,
    Delay_AS_L,
    Delay_AS_M,
    Delay_AS_H,

    Delay_AD_N,
    Delay_AD_L,
    Delay_AD_M,
    Delay_AD_H,

    Delay_AZ_N,
    Delay_AZ_L,
    Delay_AZ_M,
    Delay_AZ_H,

    Delay_PT_N,
    Delay_PT_L,
    Delay_PT_M,
    Delay_PT_H,

    DailyPlan,
    DailyPlan_Headline,
    DailyPlan_Event,
    DailyPlan_Acc,
    DailyPlan_Nat,
    DailyPlan_Weather,
    DailyPlan_Other,
    RT,
    NON_OTS_RT,
    OTS_RT,

    RS,
    CDR0,
    CDR1,
    CDR2,
    CDR3,
    CDRN,
    CDRU,

    FLIGHT,
    FLIGHT_ESTIMATED,
    FLIGHT_ACTUAL,
    FLIGHT_CALCULATED,

    AUP,
    AUP_CDR,
    AUP_RSA_AVAIL,
    AUP_RSA_ALLOC,

    IFPUV,
    AS_CLUSTER,
    EVITA,
    EVITA_AD,
    EVITA_AS,
    EVITA_FLIGHT,
    AS_FIR_P,
    AS_UIR_P,
    AS_OTA,
    AS_FIR_N,
    AS_ERAS,
    AS_CRAS;

    private static final long serialVersionUID = 1L;

    /**
     * Version used by the one-argument validate when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] {24, 0, 0});

    public static final String TYPE_ID = "_map_Layer";

    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The constant itself serves as its delta identity; enum constants are unique, so identity and
     * equality coincide here.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * No constant is tied to a version: every argument, null included, returns true because the
     * parameter is never read.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    /**
     * Delegates with CURRENT_VERSION; since the two-argument form returns null, so does this.
     */
    @Override
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * No per-role or per-version rule applies to the constants, so the result is always null.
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
    public EnumTypeValidationError validate(ValidateContext context,
                                            NMVersion version)
    {
        return null;
    }

    /**
     * Starts a fresh IEM delta context, so no visited state from earlier comparisons is reused.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o,
                               DeltaContext context)
    {
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this,
                                              o);

        // A pair already seen in this context returns its stored result, which may be null,
        // instead of being compared again.
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before comparing, so any re-entry for the same pair in this context takes the
            // cached branch.
            context.setVisited(identityPair);

            // A null right side is recorded as a null-flag change from FALSE on this side to TRUE
            // on the other.
            if (o == null)
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta =
                    new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta =
                    new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Values are compared as strings; for another Layer, toString gives the constant name,
            // so All against World compares "All" with "World", and a null o compares the name
            // with null.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta =
                StringTypeEngine.instance.delta(toString(),
                                                oValue,
                                                context);

            // An EnumTypeDelta is created here only when the value comparison returned something
            // and neither earlier branch made one already.
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a repeated pair in this context also yields null.
            context.setVisitedDetails(identityPair,
                                      delta);
        }

        return delta;
    }

    /**
     * Singleton bridge from the generic EnumEngine to this enum; the private constructor keeps
     * instance the only one.
     */
    public static final class Engine extends EnumEngine
    {
        public static final Engine instance = new Engine();
    
        private Engine()
        {
            super(Layer.class);
        }

        /**
         * Returns an array of nulls of the given length, e.g. createArray(3) gives a Layer[3].
         */
        public Layer[] createArray(int length)
        {
            return new Layer[length];
        }
    }
}

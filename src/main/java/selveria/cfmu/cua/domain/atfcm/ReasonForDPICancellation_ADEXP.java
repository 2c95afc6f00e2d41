/*
 * Enumerates reasons for a DPI cancellation and lets each constant check itself against an NM
 * version and compute a delta against another model object. Most constants carry no version list
 * and pass validation for every version, while TOTUNKNOWN and UNDOADPI carry explicit version sets
 * and fail for any version outside them. The validate overloads all funnel into the
 * context-and-version form, defaulting to CURRENT_VERSION and an IEM context. delta records each
 * compared pair in the DeltaContext, so a repeated comparison within one context returns the
 * stored result instead of recomputing it.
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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.Set;
import java.util.TreeSet;

public  enum  ReasonForDPICancellation_ADEXP
        implements ModelEnum
{
    NOAIRPORTSLOT,
    TOBTUNKNOWNOREXPIRED,
    TSATEXPIRED,
    RETURNTOSTAND,
    FLIGHTPLANINVALID,
    FLIGHTCANCELINAODB,
    OTHER,
    UNDEFINED,
    /**
     * Accepted only for 22.5.0, so the default validate() against the current 24.0.0 reports this
     * constant as unsupported.
     */
    TOTUNKNOWN(NMVersion.getNMVersion(new int[] {22,5,0})),
    NONE,
    /**
     * Accepted for exactly three versions, including the current 24.0.0, so the default validate()
     * returns null here, while validating against 22.5.0 yields an error.
     */
    UNDOADPI(NMVersion.getNMVersion(new int[] {23,0,0}),NMVersion.getNMVersion(new int[] {23,5,0}),NMVersion.getNMVersion(new int[] {24,0,0}));

    private final static long serialVersionUID = 1L;

    /**
     * Version used by the validate overloads that take none.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

    /**
     * Singleton engine that registers this enum type with EnumEngine; createArray supplies typed
     * arrays of the requested length.
     */
    public static final class Engine extends EnumEngine
                                     {
        public static final  Engine instance   = new Engine();


        private Engine()
        {
            super( ReasonForDPICancellation_ADEXP.class );
        }


        public ReasonForDPICancellation_ADEXP [] createArray(int length)
        {
            return new ReasonForDPICancellation_ADEXP [length];
        }


    };

    public static final String TYPE_ID = "_atfcm_ReasonForDPICancellation__ADEXP";


    public String typeId ()
    {
        return TYPE_ID;
    }


    public Object deltaId()
    {
        return this;
    }

    /**
     * Versions this constant accepts; null means unrestricted, which is what the no-argument
     * constructor gives most constants.
     */
    private final Set<NMVersion> supportedVersions;

     ReasonForDPICancellation_ADEXP()
    {
        supportedVersions = null;
    }

    /**
     * Duplicates collapse in the set, and an explicit null array leaves it empty, which rejects
     * every version, unlike the null field that accepts all.
     */
    ReasonForDPICancellation_ADEXP(NMVersion ... versions)
    {
        supportedVersions = new TreeSet<NMVersion>();
        if (versions != null)
        {
            for (NMVersion version : versions)
            {
                supportedVersions.add(version);
            }
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // A null set returns true for any argument; otherwise membership in the set decides.
        return supportedVersions == null || supportedVersions.contains (version);
    }

    
    public  EnumTypeValidationError validate (String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    
    public  EnumTypeValidationError validate (String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT, role),
                        version);
    }

    
    public  EnumTypeValidationError validate (ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Returns null when the version is supported, otherwise an error carrying the version
     * formatted through format(3) and this constant's name; the context is not consulted.
     */
    public  EnumTypeValidationError validate (ValidateContext context, NMVersion version)
    {
        EnumTypeValidationError error = null;

        {
            if (!isSupportedBy(version))
            {
                error = new EnumTypeValidationError();
                error.setUnsupportedVersion(version.format(3));
                error.setValue(this.name());
            }
        }

        return error;
    }

    
    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    
    /**
     * The result can combine a null marker when o is null, a type-id delta when o reports another
     * type id, and a value delta from comparing toString forms; it stays null only if none of
     * these applies.
     */
    public EnumTypeDelta delta (ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        // The pair of this and o keys the visited state, so a repeated or cyclic comparison in the
        // same context reuses the stored result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before computing, so a re-entrant comparison of the same pair takes the
            // visited branch.
            context.setVisited(identityPair);

            // The null case is recorded as a Boolean pair: FALSE for this side, TRUE for o.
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

            // The value comparison runs even after a null or type-id mismatch, using a null
            // right-hand string when o is null, so those deltas may also carry a value delta.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a later lookup of the same pair yields null as well.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}

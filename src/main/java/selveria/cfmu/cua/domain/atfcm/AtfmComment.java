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

/**
 * Comment codes; a value declared with versions is valid only at exactly those versions, and one
 * declared without any is valid at every version.
 */
public enum AtfmComment implements ModelEnum
{
    NON,

    /**
     * Listed only for 22.5.0, so validating against the default 24.0.0 reports UNK as unsupported.
     */
    UNK(NMVersion.getNMVersion(22, 5, 00)),

    RSI,

    RSC,

    RSU,

    EBL,

    NTC,

    TNA,

    FNA,

    CNA,

    COS,

    SRV,

    CNV,

    SSF,

    NSY,

    FAA,

    FTR,

    FCN,

    SFC,

    FRA,

    FRC,

    RTI,

    RCC,

    ARR,

    NVP,

    NAS,

    NRA,

    NEX,

    MET,

    SMM,

    ATC,

    NFF,

    NFP,

    AOB,

    TOB,

    FSU,

    FSR,

    WES,

    MCS(NMVersion.getNMVersion(22, 5, 00)),

    ACD(NMVersion.getNMVersion(22, 5, 00)),

    RGD(NMVersion.getNMVersion(22, 5, 00)),

    NRD(NMVersion.getNMVersion(22, 5, 00)),

    TOD(NMVersion.getNMVersion(22, 5, 00)),

    MRR,

    IGR,

    FRV,

    EDS,

    NCA,

    UAC(NMVersion.getNMVersion(22, 5, 00)),

    FPN,

    ARM,

    NCS,

    NAU,

    MOB,

    ACT,

    FAS,

    FMC,

    RRP,

    FMS,

    SBA,

    TOF,

    MRE,

    POR(NMVersion.getNMVersion(22, 5, 00)),

    SET,

    NFD,

    MIF,

    CDZ,

    SOL,

    RFC(NMVersion.getNMVersion(22, 5, 00)),

    RFT,

    FNR,

    FUN,

    GER,

    MRL,

    NSR,

    TOR,

    UTT,

    /**
     * Valid at 23.0.0, 23.5.0 and 24.0.0 only; a request for 22.5.0, or for any version between
     * those listed, fails.
     */
    CAE(NMVersion.getNMVersion(23, 0, 0), NMVersion.getNMVersion(23, 5, 0), NMVersion.getNMVersion(24, 0, 0)),

    HLE(NMVersion.getNMVersion(23, 0, 0), NMVersion.getNMVersion(23, 5, 0), NMVersion.getNMVersion(24, 0, 0)),

    IRT(NMVersion.getNMVersion(23, 0, 0), NMVersion.getNMVersion(23, 5, 0), NMVersion.getNMVersion(24, 0, 0)),

    NRO(NMVersion.getNMVersion(23, 0, 0), NMVersion.getNMVersion(23, 5, 0), NMVersion.getNMVersion(24, 0, 0));

    /**
     * Enum serialization ignores this field.
     */
    private static final long serialVersionUID = 1;

    /** The type identifier for this class. */
    public static final String TYPE_ID = "_atfcm_AtfmComment";

    /** The engine for this enumeration */
    public static final class Engine extends EnumEngine
    {
        /**
         * Single shared engine; the private constructor stops any other instance being made.
         */
        public static final Engine instance = new Engine();

            
        private Engine()
        {
            super(AtfmComment.class);
        }


       public AtfmComment[] createArray(final int length)
       {
           return new AtfmComment[length];
       }
    }

    /** Returns the type id for this object. */
    public String typeId()
    {
        return TYPE_ID;
    }

    /** Returns the object which unambiguously identifies this object for the purpose of delta construction. */
    public Object deltaId()
    {
        return this; // [Per object]
    }

    /** The NM Version used when no version is specified. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 00, 00);

    /** An optional set of NM Versions that support this enumeration value. */
    private final Set<NMVersion> supportedVersions;
 
    /**
     * A null set means no version restriction.
     */
    private AtfmComment()
    {
        supportedVersions = null;
    }

    private AtfmComment(final NMVersion... versions)
    {
        // A version matches only if it compares equal to a listed one; versions are never treated
        // as a range.
        supportedVersions = new TreeSet<NMVersion>();
        // An explicit null array leaves the set empty, so the value is supported by no version.
        if (versions != null)
        {
            for (int i = 0, n = versions.length; i < n; i++)
            {
                supportedVersions.add(versions[i]);
            }
        }
    }

    /** Whether this enumeration is supported by the specified NM Version. */
    public boolean isSupportedBy(final NMVersion version)
    {
        // For a restricted value, a null version makes the TreeSet lookup throw
        // NullPointerException; unrestricted values return true before the lookup.
        return supportedVersions == null || supportedVersions.contains(version);
    }

    /** Validates this enumeration against the current NM Version. */
    public EnumTypeValidationError validate(final String role)
    {
        // Uses CURRENT_VERSION, 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(final String role, final NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /** Validates this enumeration against the current NM Version.*/
    public EnumTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /** Validates this enumeration against the specified NM Version. */
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        EnumTypeValidationError error = null;
        // Null means valid; an error carries the rejected version and the value's name.
        if (!isSupportedBy(version))
        {
            error = new EnumTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
            error.setValue(this.name());
        }
        return error;
    }

    public EnumTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Unlike class deltas, the string value is always compared, even when the other side is null
     * or of another type, so one delta may carry both a null or type indicator and a value
     * difference.
     */
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // If same objects have already been tested for delta
        if (context.wasVisited(identityPair)) 
        {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Set visited at the start of the delta operation for cyclic graphs
            context.setVisited(identityPair);
            if (o == null)
            {
                // Current object not null, so set delta and null indicator
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // If type ids are not equal
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // A null other side is compared as a null string.
            final String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
            {
                // Equal values of the same type leave the delta null, and that null is still
                // stored for the pair.
                if (delta == null) { delta = new EnumTypeDelta(); }
                delta.setValueDelta(valueDelta);
            }
            // store the result (possibly null) in the context's visited HashMap
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}

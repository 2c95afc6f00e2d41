package selveria.cfmu.cua.domain.file;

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
 * Enumeration of file:AIXMFeatureType
 */
public enum AIXMFeatureType implements ModelEnum {

    AirportHeliport,

    AirportHeliportCollocation,

    AirportHeliportSet,

    Navaid,

    DesignatedPoint,

    AngleIndication,

    DistanceIndication,

    Route,

    RouteSegment,

    StandardInstrumentDeparture,

    DepartureLeg,

    StandardInstrumentArrival,

    ArrivalLeg,

    StandardLevelColumn,

    StandardLevelTable,

    Airspace,

    OrganisationAuthority,

    Unit,

    SpecialDate,

    AirTrafficManagementService,

    FlightRestriction,

    Flow,

    ReferenceLocation,

    TrafficVolume,

    TrafficVolumeSet,

    /**
     * SunriseSunsetTable (Supported in version(s): 23.0, 23.5, 24.0)
     */
    SunriseSunsetTable(NMVersion.getNMVersion(new int[]{23, 0, 0}), NMVersion.getNMVersion(new int[]{23, 5, 0}),
            NMVersion.getNMVersion(new int[]{24, 0, 0})),

    /**
     * InstrumentApproachProcedure (Supported in version(s): 23.5, 24.0)
     */
    InstrumentApproachProcedure(NMVersion.getNMVersion(new int[]{23, 5, 0}),
            NMVersion.getNMVersion(new int[]{24, 0, 0})),

    /**
     * ApproachLeg (Supported in version(s): 23.5, 24.0)
     */
    ApproachLeg(NMVersion.getNMVersion(new int[]{23, 5, 0}), NMVersion.getNMVersion(new int[]{24, 0, 0}));

    private static final long serialVersionUID = 1L;

    /** Current version */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** The associated typeId. */
    public static final String TYPE_ID = "_file_AIXMFeatureType";

    /** {@inheritDoc} */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /** Returns the enum itself (used for delta ID). */
    public Object deltaId() {
        return this;
    }

    /**
     * Set of supported versions.
     */
    private final Set<NMVersion> supportedVersions;

    /**
     * Constructor.
     */
    private AIXMFeatureType() {

        // Always available when enumerate constant without version specification.
        this.supportedVersions = null;
    }

    /**
     * Constructor.
     * @param supVers supported versions.
     */
    private AIXMFeatureType(final NMVersion... supVers) {
        // A TreeSet, so duplicate versions collapse and lookups go through NMVersion ordering.
        this.supportedVersions = new TreeSet<NMVersion>();
        // A null array gives an empty set, which makes the constant unsupported by every version.
        // A call with no arguments uses the no-arg constructor instead, leaving the constant
        // unrestricted.
        if (supVers != null) {
            for (final NMVersion supVer : supVers) {
                this.supportedVersions.add(supVer);
            }
        }
    }

    /**
     * Checks if type is supported by given version
     * @param version the version
     * @return {@code true} if supported, {@code false} otherwise
     */
    public boolean isSupportedBy(final NMVersion version) {
        // A null set means the constant is accepted for any version. Otherwise the version must be
        // listed. For example, ApproachLeg passes 23.5 and 24.0 but not 23.0. For restricted
        // constants a null version is not accepted: the TreeSet lookup throws on null.
        return this.supportedVersions == null || supportedVersions.contains(version);
    }

    /**
     * Performs validation for the enum against the current version.
     * @param role {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final String role) {
        // Every restricted constant lists 24.0, so validating against the current version gives
        // null for all constants.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Performs validation for the enum against specified version.
     * @param role {@inheritDoc}
     * @param version version
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // Wraps the role in a default IEM validation context, then defers to the version check
        // below.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Perform validation for the enum against the current version.
     * @param context {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        // Checks against the current version, the same as the role-based overload.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Performs validation for the enum against specified version.
     * @param context {@inheritDoc}
     * @param version version
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        EnumTypeValidationError error = null;
        // Only constants declared with a version list can fail this check.
        if (!isSupportedBy(version)) {
            error = new EnumTypeValidationError();
            // The error carries the rejected version in three-part form and the constant name, for
            // example "ApproachLeg" checked against 23.0.
            error.setUnsupportedVersion(version.format(3));
            error.setValue(name());
        }
        return error;
    }

    /**
     * {@inheritDoc}
     * @param other {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeDelta delta(final ModelObject other) {
        // A new context is made on each call, so visited pairs are not shared across top-level
        // comparisons.
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     * @param other {@inheritDoc}
     * @param context {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeDelta delta(final ModelObject other, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);
        // A pair seen earlier in this context returns its stored result, possibly null.
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else {
            // The pair is marked first, so re-entry for the same pair within this context takes
            // the cached branch.
            context.setVisited(pair);
            // A null other is reported as a null-state change rather than as a value change alone.
            if (other == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); // should always be false
                nullDelta.setRight(Boolean.TRUE); // should be true
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId()); 
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Names are compared in every case, so a delta may hold null, type-id and value parts
            // together.
            final String otherValue = other == null ? null : other.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue, context);
            if (valueDelta != null) {
                // Built only when needed, so equal values yield a null result.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // A null result is stored too, so the next lookup of this pair reuses it instead of
            // recomputing.
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }

    /**
     * Engine related to {@link AIXMFeatureType}.
     */
    public static final class Engine extends EnumEngine {

        /** Unique instance of the engine. */
        public static final Engine instance = new Engine();

        /** Private constructor. */
        private Engine() {
            super(AIXMFeatureType.class);
        }

        /** {@inheritDoc} */
        @Override
        public AIXMFeatureType[] createArray(final int n) {
            // Lets the shared enum engine create arrays of this exact element type.
            return new AIXMFeatureType[n];
        }
    }
}

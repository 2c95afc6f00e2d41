package selveria.cfmu.cua.domain.flight.shared;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.TimeHHMMSS;
import selveria.cfmu.cua.domain.atfcm.ArchivedAirspaceProfileElementForAru;

/**
 * Flight keeps each attribute in three parallel places: a field here, a constant in Attributes and
 * an AttributeEngine slot in Engine. Adding or removing an attribute means touching all three.
 */
public class Flight implements ModelClass {

    private FlightIdentification _flightId;

    private String _divertedAerodromeOfDestination;

    private String _aircraftType;

    private DateTime _readyEstimatedOffBlockTime;

    private DateTime _cdmEstimatedOffBlockTime;

    private RevisionTimes _revisionTimes;

    private DateTime _estimatedTakeOffTime;

    private DateTime _calculatedTakeOffTime;

    private DateTime _actualTakeOffTime;

    private ShiftHourMinute _ctotShiftAlreadyAppliedByTower;

    private FlightLevel _requestedFlightLevel;

    private TimeHHMM _taxiTime;

    private TimeHHMMSS _currentlyUsedTaxiTime;

    private DateTime _estimatedTimeOfArrival;

    private DateTime _calculatedTimeOfArrival;

    private DateTime _actualTimeOfArrival;

    /**
     * Boolean flags start as false and all other fields start as null until assigned, so an unset
     * flag cannot be told apart from one set to false.
     */
    private boolean _lateFiler;

    private boolean _lateUpdater;

    private SuspensionStatus _suspensionStatus;

    private DateTime _suspensionResponseBy;

    private FAMStatus _famStatus;

    private ReadyStatus _readyStatus;

    private String _aircraftOperator;

    private String _operatingAircraftOperator;

    private ReroutingIndicator _reroutingIndicator;

    private TimeHHMM _newRouteMinShiftDelayImprovement;

    private ReroutableStatus _reroutable;

    private boolean _reroutingOpportunitiesExist;

    private CDM _cdm;

    private boolean _slotIssued;

    private SlotImprovementProposal _slotImprovementProposal;

    private TimeAndModel _timeAtReferenceLocation;

    private FlightLevel _flightLevelAtReferenceLocation;

    private FlightTrend _trendAtReferenceLocationEntry;

    private FlightTrend _trendAtReferenceLocationExit;

    private ShiftHourMinute _slotToleranceViolation;

    private boolean _exemptedFromRegulations;

    private TimeHHMM _delay;

    private String _mostPenalisingRegulation;

    private boolean _hasOtherRegulations;

    private RegulationLocation[] _regulationLocations;

    private ATFMMessageType _lastATFMMessageType;

    private ReceivedOrSent _lastATFMMessageReceivedOrSent;

    private DistanceM _runwayVisualRange;

    private DistanceNM _confirmedCTFM;

    private ExclusionFromRegulations _exclusionFromRegulations;

    private FlightLevel _initialRequestedFlightLevel;

    private AirSpeed _requestedInitialSpeed;

    private TimeHHMM _estimatedElapsedTime;

    private FilingRule _filingRule;

    private MessageOriginator _fplOriginator;

    private String _icaoRoute;

    private DistanceNM _routeLength;

    private ReroutingReference _reroutingReference;

    private FlightLevel _defaultReroutingRequestedFlightLevel;

    private AirSpeed _defaultReroutingRequestedSpeed;

    private DepartureTolerance _departureTolerance;

    private RegulationCause _mostPenalisingRegulationCause;

    private MessageOriginator _lastATFMMessageOriginator;

    /**
     * The point profiles, airspace profiles and requested flight level arrays each come as an
     * ftfm, rtfm and ctfm trio. Each member also has its own Attributes constant and Engine slot.
     */
    private FlightPoint[] _ftfmPointProfile;

    private FlightPoint[] _rtfmPointProfile;

    private FlightPoint[] _ctfmPointProfile;

    private ArchivedAirspaceProfileElementForAru[] _ftfmAirspaceProfile;

    private ArchivedAirspaceProfileElementForAru[] _rtfmAirspaceProfile;

    private ArchivedAirspaceProfileElementForAru[] _ctfmAirspaceProfile;

    private RequestedFlightLevel[] _ftfmRequestedFlightLevels;

    private RequestedFlightLevel[] _rtfmRequestedFlightLevels;

    private RequestedFlightLevel[] _ctfmRequestedFlightLevels;

    private FlightEvent[] _flightHistory;

    private FlightOperationalLogEntry[] _entries;

    /**
     * The constants match the fields above one for one, in the same declaration order, with the
     * leading underscore dropped. Keep this list in step with the fields when the class changes.
     */
    public enum Attributes implements Versioned {
        flightId,
        divertedAerodromeOfDestination,
        aircraftType,
        readyEstimatedOffBlockTime,
        cdmEstimatedOffBlockTime,
        revisionTimes,
        estimatedTakeOffTime,
        calculatedTakeOffTime,
        actualTakeOffTime,
        ctotShiftAlreadyAppliedByTower,
        requestedFlightLevel,
        taxiTime,
        currentlyUsedTaxiTime,
        estimatedTimeOfArrival,
        calculatedTimeOfArrival,
        actualTimeOfArrival,
        lateFiler,
        lateUpdater,
        suspensionStatus,
        suspensionResponseBy,
        famStatus,
        readyStatus,
        aircraftOperator,
        operatingAircraftOperator,
        reroutingIndicator,
        newRouteMinShiftDelayImprovement,
        reroutable,
        reroutingOpportunitiesExist,
        cdm,
        slotIssued,
        slotImprovementProposal,
        timeAtReferenceLocation,
        flightLevelAtReferenceLocation,
        trendAtReferenceLocationEntry,
        trendAtReferenceLocationExit,
        slotToleranceViolation,
        exemptedFromRegulations,
        delay,
        mostPenalisingRegulation,
        hasOtherRegulations,
        regulationLocations,
        lastATFMMessageType,
        lastATFMMessageReceivedOrSent,
        runwayVisualRange,
        confirmedCTFM,
        exclusionFromRegulations,
        initialRequestedFlightLevel,
        requestedInitialSpeed,
        estimatedElapsedTime,
        filingRule,
        fplOriginator,
        icaoRoute,
        routeLength,
        reroutingReference,
        defaultReroutingRequestedFlightLevel,
        defaultReroutingRequestedSpeed,
        departureTolerance,
        mostPenalisingRegulationCause,
        lastATFMMessageOriginator,
        ftfmPointProfile,
        rtfmPointProfile,
        ctfmPointProfile,
        ftfmAirspaceProfile,
        rtfmAirspaceProfile,
        ctfmAirspaceProfile,
        ftfmRequestedFlightLevels,
        rtfmRequestedFlightLevels,
        ctfmRequestedFlightLevels,
        flightHistory,
        entries;

        /**
         * Any Flight Attribute is supported by all NM Versions
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            // The version is never read, so every constant reports support for any version,
            // including null and any constant added later.
            return true;
        }
    }

    /**
     * Any Flight Attribute is supported by all NM Versions
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class gives the same unconditional answer as its attributes, and a null version also
        // yields true because the parameter is unused.
        return true;
    }

    /**
     * This is the class-level descriptor of Flight. It holds one AttributeEngine slot per
     * Attributes constant, named like the Flight fields.
     */
    public static class Engine extends ClassEngine {
        /**
         * The single shared engine is built when Engine is first initialised. The two false
         * arguments match Flight being declared neither abstract nor final, and should follow that
         * declaration if it changes.
         */
        public static final Engine instance = new Engine(Flight.class,
                false, false);

        /**
         * Nothing in this class assigns these slots, so each stays null unless it is set from
         * elsewhere.
         */
        public AttributeEngine<Attributes> _flightId;

        public AttributeEngine<Attributes> _divertedAerodromeOfDestination;

        public AttributeEngine<Attributes> _aircraftType;

        public AttributeEngine<Attributes> _readyEstimatedOffBlockTime;

        public AttributeEngine<Attributes> _cdmEstimatedOffBlockTime;

        public AttributeEngine<Attributes> _revisionTimes;

        public AttributeEngine<Attributes> _estimatedTakeOffTime;

        public AttributeEngine<Attributes> _calculatedTakeOffTime;

        public AttributeEngine<Attributes> _actualTakeOffTime;

        public AttributeEngine<Attributes> _ctotShiftAlreadyAppliedByTower;

        public AttributeEngine<Attributes> _requestedFlightLevel;

        public AttributeEngine<Attributes> _taxiTime;

        public AttributeEngine<Attributes> _currentlyUsedTaxiTime;

        public AttributeEngine<Attributes> _estimatedTimeOfArrival;

        public AttributeEngine<Attributes> _calculatedTimeOfArrival;

        public AttributeEngine<Attributes> _actualTimeOfArrival;

        public AttributeEngine<Attributes> _lateFiler;

        public AttributeEngine<Attributes> _lateUpdater;

        public AttributeEngine<Attributes> _suspensionStatus;

        public AttributeEngine<Attributes> _suspensionResponseBy;

        public AttributeEngine<Attributes> _famStatus;

        public AttributeEngine<Attributes> _readyStatus;

        public AttributeEngine<Attributes> _aircraftOperator;

        public AttributeEngine<Attributes> _operatingAircraftOperator;

        public AttributeEngine<Attributes> _reroutingIndicator;

        public AttributeEngine<Attributes> _newRouteMinShiftDelayImprovement;

        public AttributeEngine<Attributes> _reroutable;

        public AttributeEngine<Attributes> _reroutingOpportunitiesExist;

        public AttributeEngine<Attributes> _cdm;

        public AttributeEngine<Attributes> _slotIssued;

        public AttributeEngine<Attributes> _slotImprovementProposal;

        public AttributeEngine<Attributes> _timeAtReferenceLocation;

        public AttributeEngine<Attributes> _flightLevelAtReferenceLocation;

        public AttributeEngine<Attributes> _trendAtReferenceLocationEntry;

        public AttributeEngine<Attributes> _trendAtReferenceLocationExit;

        public AttributeEngine<Attributes> _slotToleranceViolation;

        public AttributeEngine<Attributes> _exemptedFromRegulations;

        public AttributeEngine<Attributes> _delay;

        public AttributeEngine<Attributes> _mostPenalisingRegulation;

        public AttributeEngine<Attributes> _hasOtherRegulations;

        public AttributeEngine<Attributes> _regulationLocations;

        public AttributeEngine<Attributes> _lastATFMMessageType;

        public AttributeEngine<Attributes> _lastATFMMessageReceivedOrSent;

        public AttributeEngine<Attributes> _runwayVisualRange;

        public AttributeEngine<Attributes> _confirmedCTFM;

        public AttributeEngine<Attributes> _exclusionFromRegulations;

        public AttributeEngine<Attributes> _initialRequestedFlightLevel;

        public AttributeEngine<Attributes> _requestedInitialSpeed;

        public AttributeEngine<Attributes> _estimatedElapsedTime;

        public AttributeEngine<Attributes> _filingRule;

        public AttributeEngine<Attributes> _fplOriginator;

        public AttributeEngine<Attributes> _icaoRoute;

        public AttributeEngine<Attributes> _routeLength;

        public AttributeEngine<Attributes> _reroutingReference;

        public AttributeEngine<Attributes> _defaultReroutingRequestedFlightLevel;

        public AttributeEngine<Attributes> _defaultReroutingRequestedSpeed;

        public AttributeEngine<Attributes> _departureTolerance;

        public AttributeEngine<Attributes> _mostPenalisingRegulationCause;

        public AttributeEngine<Attributes> _lastATFMMessageOriginator;

        public AttributeEngine<Attributes> _ftfmPointProfile;

        public AttributeEngine<Attributes> _rtfmPointProfile;

        public AttributeEngine<Attributes> _ctfmPointProfile;

        public AttributeEngine<Attributes> _ftfmAirspaceProfile;

        public AttributeEngine<Attributes> _rtfmAirspaceProfile;

        public AttributeEngine<Attributes> _ctfmAirspaceProfile;

        public AttributeEngine<Attributes> _ftfmRequestedFlightLevels;

        public AttributeEngine<Attributes> _rtfmRequestedFlightLevels;

        public AttributeEngine<Attributes> _ctfmRequestedFlightLevels;

        public AttributeEngine<Attributes> _flightHistory;

        public AttributeEngine<Attributes> _entries;

        /**
         * The constructor is protected, so only subclasses and this package can build further
         * engines, and other callers use instance.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw cast drops the wildcard, so the argument is accepted whatever generic Class
            // parameter the superclass constructor declares.
            super((Class) type, isAbstract, isFinal);
        }
    }
}

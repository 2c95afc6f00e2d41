package selveria.cfmu.cua.domain.flight.shared;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.TimeHHMMSS;
import selveria.cfmu.cua.domain.atfcm.ArchivedAirspaceProfileElementForAru;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Data holder for one flight in the exchange model. Every field starts out null, or false for the
 * primitive booleans, until a caller fills it in. Structure and validation for each field are
 * described separately by the nested Engine, one AttributeEngine per field.
 */
public class Flight implements ModelClass {
    /**
     * Of all the attributes, this is the only one whose AttributeEngine is built with false as its
     * second argument. If that flag changes here, the per-attribute setup in Engine.initialise has
     * to change with it.
     */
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
     * The boolean fields are primitives, so an unset value reads as false. Absence cannot be told
     * apart from an explicit false on this object.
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

    /**
     * An array of RegulationLocation. Its AttributeEngine wraps the element engine in an
     * ArrayTypeEngine, so each element is checked as a RegulationLocation.
     */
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
     * The three point profiles share the FlightPoint element type and an identical ArrayTypeEngine
     * setup. A change to one usually belongs in all three.
     */
    private FlightPoint[] _ftfmPointProfile;

    private FlightPoint[] _rtfmPointProfile;

    private FlightPoint[] _ctfmPointProfile;

    /**
     * The three airspace profiles reuse ArchivedAirspaceProfileElementForAru from the atfcm
     * package. That is why it is the one element type imported from outside this package.
     */
    private ArchivedAirspaceProfileElementForAru[] _ftfmAirspaceProfile;

    private ArchivedAirspaceProfileElementForAru[] _rtfmAirspaceProfile;

    private ArchivedAirspaceProfileElementForAru[] _ctfmAirspaceProfile;

    private RequestedFlightLevel[] _ftfmRequestedFlightLevels;

    private RequestedFlightLevel[] _rtfmRequestedFlightLevels;

    private RequestedFlightLevel[] _ctfmRequestedFlightLevels;

    private FlightEvent[] _flightHistory;

    private FlightOperationalLogEntry[] _entries;

    /**
     * Metadata for Flight. It holds one AttributeEngine per field plus the factory used to create
     * empty Flight instances. The single shared instance below is the one to reference; field
     * types and engine types must stay in step, e.g. a DateTime field pairs with a ClassTypeEngine
     * over DateTime.Engine.instance.
     */
    public static class Engine extends ClassEngine {
        /**
         * Created eagerly when the class loads. The two false flags are handed to ClassEngine
         * unchanged and carry no meaning of their own in this class.
         */
        public static final Engine instance = new Engine(Flight.class, false, false);

        /**
         * Assigned in initialise, not at construction, so it stays null until that call has run.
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

        /**
         * Builds every attribute engine. Each attribute gets its own newly allocated
         * contextual-engine and contextual-optionality maps. All attributes share the single
         * affectingContexts set created at the top. Attributes are created in field declaration
         * order.
         */
        @Override
        protected void initialise() {
            // The superclass part runs first so that ClassEngine state is ready before any
            // attribute engine is created.
            super.initialise();

            // One set for the whole class, passed to every AttributeEngine below. Anything later
            // added to it affects all attributes at once, not a single one.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The identification is a nested class, so the ClassTypeEngine wraps
            // FlightIdentification's shared engine rather than a new one.
            TypeEngine defaultEngine = new ClassTypeEngine(FlightIdentification.Engine.instance);
            // Left empty. No per-context type override exists for this attribute, so only
            // defaultEngine applies.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            // Left empty. No per-context presence rule is set here, so presence follows the
            // boolean passed to the constructor.
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // Here the second argument is false, while every other attribute in this method passes
            // true.
            _flightId = new AttributeEngine(Attributes.flightId, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // The diverted aerodrome is stored as a String, so it is validated through a typedef
            // engine over the aerodrome ICAO id type, not a class engine.
            defaultEngine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
            // New maps are allocated for each attribute instead of being cleared and reused. With
            // a shared map, a later change meant for one attribute would also show up in every
            // other attribute holding that map.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _divertedAerodromeOfDestination = new AttributeEngine(Attributes.divertedAerodromeOfDestination, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Stored as a String. The typedef engine supplies the aircraft-type id rules the plain
            // String field cannot express.
            defaultEngine = new TypedefTypeEngine(AircraftTypeICAOIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aircraftType = new AttributeEngine(Attributes.aircraftType, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // Every DateTime field reuses the same DateTime.Engine.instance. Only the surrounding
            // AttributeEngine differs from one time attribute to the next.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _readyEstimatedOffBlockTime = new AttributeEngine(Attributes.readyEstimatedOffBlockTime, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _cdmEstimatedOffBlockTime = new AttributeEngine(Attributes.cdmEstimatedOffBlockTime, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(RevisionTimes.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _revisionTimes = new AttributeEngine(Attributes.revisionTimes, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _estimatedTakeOffTime = new AttributeEngine(Attributes.estimatedTakeOffTime, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _calculatedTakeOffTime = new AttributeEngine(Attributes.calculatedTakeOffTime, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _actualTakeOffTime = new AttributeEngine(Attributes.actualTakeOffTime, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(ShiftHourMinute.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ctotShiftAlreadyAppliedByTower = new AttributeEngine(Attributes.ctotShiftAlreadyAppliedByTower, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(FlightLevel.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _requestedFlightLevel = new AttributeEngine(Attributes.requestedFlightLevel, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // The taxi time uses TimeHHMM, but the currently used taxi time below uses TimeHHMMSS.
            // The two values are therefore at different precisions and are not interchangeable.
            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _taxiTime = new AttributeEngine(Attributes.taxiTime, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(TimeHHMMSS.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _currentlyUsedTaxiTime = new AttributeEngine(Attributes.currentlyUsedTaxiTime, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _estimatedTimeOfArrival = new AttributeEngine(Attributes.estimatedTimeOfArrival, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _calculatedTimeOfArrival = new AttributeEngine(Attributes.calculatedTimeOfArrival, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _actualTimeOfArrival = new AttributeEngine(Attributes.actualTimeOfArrival, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // Boolean attributes get a new BooleanTypeEngine each time rather than a shared
            // instance.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _lateFiler = new AttributeEngine(Attributes.lateFiler, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _lateUpdater = new AttributeEngine(Attributes.lateUpdater, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // Enum-valued fields use EnumTypeEngine over the enum's own engine. Class-valued
            // fields such as ReadyStatus use ClassTypeEngine instead, and the two are not
            // interchangeable.
            defaultEngine = new EnumTypeEngine(SuspensionStatus.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _suspensionStatus = new AttributeEngine(Attributes.suspensionStatus, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _suspensionResponseBy = new AttributeEngine(Attributes.suspensionResponseBy, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(FAMStatus.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _famStatus = new AttributeEngine(Attributes.famStatus, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(ReadyStatus.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _readyStatus = new AttributeEngine(Attributes.readyStatus, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // The aircraft operator and the operating aircraft operator share one id typedef, so
            // the same format rules apply to both Strings.
            defaultEngine = new TypedefTypeEngine(AircraftOperatorICAOIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aircraftOperator = new AttributeEngine(Attributes.aircraftOperator, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(AircraftOperatorICAOIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _operatingAircraftOperator = new AttributeEngine(Attributes.operatingAircraftOperator, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(ReroutingIndicator.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _reroutingIndicator = new AttributeEngine(Attributes.reroutingIndicator, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _newRouteMinShiftDelayImprovement = new AttributeEngine(Attributes.newRouteMinShiftDelayImprovement, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(ReroutableStatus.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _reroutable = new AttributeEngine(Attributes.reroutable, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _reroutingOpportunitiesExist = new AttributeEngine(Attributes.reroutingOpportunitiesExist, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(CDM.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _cdm = new AttributeEngine(Attributes.cdm, true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _slotIssued = new AttributeEngine(Attributes.slotIssued, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(SlotImprovementProposal.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _slotImprovementProposal = new AttributeEngine(Attributes.slotImprovementProposal, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(TimeAndModel.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _timeAtReferenceLocation = new AttributeEngine(Attributes.timeAtReferenceLocation, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(FlightLevel.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flightLevelAtReferenceLocation = new AttributeEngine(Attributes.flightLevelAtReferenceLocation, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(FlightTrend.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _trendAtReferenceLocationEntry = new AttributeEngine(Attributes.trendAtReferenceLocationEntry, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(FlightTrend.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _trendAtReferenceLocationExit = new AttributeEngine(Attributes.trendAtReferenceLocationExit, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(ShiftHourMinute.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _slotToleranceViolation = new AttributeEngine(Attributes.slotToleranceViolation, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _exemptedFromRegulations = new AttributeEngine(Attributes.exemptedFromRegulations, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delay = new AttributeEngine(Attributes.delay, true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            // The most penalising regulation is a String validated through a regulation id
            // typedef. Its cause is held separately in mostPenalisingRegulationCause.
            defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _mostPenalisingRegulation = new AttributeEngine(Attributes.mostPenalisingRegulation, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _hasOtherRegulations = new AttributeEngine(Attributes.hasOtherRegulations, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // The four flags and two nulls are the same for every array attribute in this method.
            // Only the element engine differs, here RegulationLocation.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    RegulationLocation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _regulationLocations = new AttributeEngine(Attributes.regulationLocations, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(ATFMMessageType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _lastATFMMessageType = new AttributeEngine(Attributes.lastATFMMessageType, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(ReceivedOrSent.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _lastATFMMessageReceivedOrSent = new AttributeEngine(Attributes.lastATFMMessageReceivedOrSent, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DistanceM.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _runwayVisualRange = new AttributeEngine(Attributes.runwayVisualRange, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DistanceNM.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _confirmedCTFM = new AttributeEngine(Attributes.confirmedCTFM, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(ExclusionFromRegulations.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _exclusionFromRegulations = new AttributeEngine(Attributes.exclusionFromRegulations, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(FlightLevel.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _initialRequestedFlightLevel = new AttributeEngine(Attributes.initialRequestedFlightLevel, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(AirSpeed.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _requestedInitialSpeed = new AttributeEngine(Attributes.requestedInitialSpeed, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _estimatedElapsedTime = new AttributeEngine(Attributes.estimatedElapsedTime, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(FilingRule.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _filingRule = new AttributeEngine(Attributes.filingRule, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(MessageOriginator.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fplOriginator = new AttributeEngine(Attributes.fplOriginator, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // This is the only attribute using a plain StringTypeEngine. It is tied to
            // ExchangeModelType.IEM, and every other constructor argument is null or false.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _icaoRoute = new AttributeEngine(Attributes.icaoRoute, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DistanceNM.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _routeLength = new AttributeEngine(Attributes.routeLength, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(ReroutingReference.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _reroutingReference = new AttributeEngine(Attributes.reroutingReference, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(FlightLevel.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _defaultReroutingRequestedFlightLevel = new AttributeEngine(
                    Attributes.defaultReroutingRequestedFlightLevel, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(AirSpeed.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _defaultReroutingRequestedSpeed = new AttributeEngine(Attributes.defaultReroutingRequestedSpeed, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DepartureTolerance.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _departureTolerance = new AttributeEngine(Attributes.departureTolerance, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(RegulationCause.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _mostPenalisingRegulationCause = new AttributeEngine(Attributes.mostPenalisingRegulationCause, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(MessageOriginator.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _lastATFMMessageOriginator = new AttributeEngine(Attributes.lastATFMMessageOriginator, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // The ftfm, rtfm and ctfm point profiles each get their own ArrayTypeEngine instance,
            // even though the arguments are identical.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    FlightPoint.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ftfmPointProfile = new AttributeEngine(Attributes.ftfmPointProfile, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    FlightPoint.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _rtfmPointProfile = new AttributeEngine(Attributes.rtfmPointProfile, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    FlightPoint.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ctfmPointProfile = new AttributeEngine(Attributes.ctfmPointProfile, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // The element engine is taken from the atfcm package, matching the field's element
            // type.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    ArchivedAirspaceProfileElementForAru.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ftfmAirspaceProfile = new AttributeEngine(Attributes.ftfmAirspaceProfile, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    ArchivedAirspaceProfileElementForAru.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _rtfmAirspaceProfile = new AttributeEngine(Attributes.rtfmAirspaceProfile, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    ArchivedAirspaceProfileElementForAru.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ctfmAirspaceProfile = new AttributeEngine(Attributes.ctfmAirspaceProfile, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    RequestedFlightLevel.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ftfmRequestedFlightLevels = new AttributeEngine(Attributes.ftfmRequestedFlightLevels, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    RequestedFlightLevel.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _rtfmRequestedFlightLevels = new AttributeEngine(Attributes.rtfmRequestedFlightLevels, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    RequestedFlightLevel.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ctfmRequestedFlightLevels = new AttributeEngine(Attributes.ctfmRequestedFlightLevels, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    FlightEvent.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flightHistory = new AttributeEngine(Attributes.flightHistory, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // The last attribute built. The field order in Flight and the build order here match
            // one for one.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    FlightOperationalLogEntry.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _entries = new AttributeEngine(Attributes.entries, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

        }

        /**
         * Returns a new Flight with every field unset: nulls, and false for the primitive
         * booleans. No attribute defaults are applied here.
         */
        @Override
        public Flight create() {
            return new Flight();
        }
    }
}

package selveria.cfmu.cua.domain.flight.shared;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.TimeHHMMSS;
import selveria.cfmu.cua.domain.atfcm.ArchivedAirspaceProfileElementForAru;

/**
 * Plain holder of flight attributes with no behaviour beyond storage. Object-valued attributes use
 * null for "not set". A boolean cannot be null, so each boolean attribute has a companion *Null
 * flag that starts true, is cleared by its setter, is raised again by its setXxxNull method, and
 * makes its getter throw UndefinedPrimitiveFieldException while raised. Setters check nothing and
 * store references as given.
 */
public class Flight implements ModelClass {

    /**
     * Changing this value makes instances written by Java serialization under the old value
     * unreadable, so it is kept fixed while the serialized field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;


    // TYPE IDENTIFICATION

    /** The unique identifier for this class */
    public static final String TYPE_ID = "_flight_shared_Flight";

    /**
     * Returns the <code>TYPE_ID</code> end of the id associated with this class.
     * 
     * @return String The type id.
     */
    public String typeId() {
        // Returns the class-wide constant, not anything derived from this instance, so every
        // Flight reports the same type id.
        return TYPE_ID;
    }

    /**
     * Returns the delta id for this flight.
     * 
     * @return Object Unique identification object for this flight.
     */
    public Object deltaId() {
        // Returning the instance itself makes the delta id this very object rather than a key
        // built from its fields. Any lookup keyed on it depends on Flight's equals and hashCode,
        // and on the caller keeping the same reference.
        return this;
    }

    /**
     * Returns the <code> TYPE_ID</code> of the id associated with this class.
     * 
     * @param invokingClass
     *            Type identification of invoker.
     * 
     * @return String Type identification of this
     *         <code>flight.shared.Flight</code> subtype.
     * 
     */
    public String typeId(Class<?> invokingClass) {
        // The invoking class is never consulted. Every caller, including one passing null, gets
        // the same TYPE_ID as typeId().
        return typeId();
    }


    // ATTRIBUTES: Timing and status

    /** Attribute of the flightId objectfield */
    private FlightIdentification _flightId;

    /** Attribute of the divertedAerodromeOfDestination objectfield */
    private String _divertedAerodromeOfDestination;

    /** Attribute of the aircraftType objectfield */
    private String _aircraftType;

    /** Attribute of the readyEstimatedOffBlockTime objectfield */
    private DateTime _readyEstimatedOffBlockTime;

    /** Attribute of the cdmEstimatedOffBlockTime objectfield */
    private DateTime _cdmEstimatedOffBlockTime;

    /** Attribute of the revisionTimes objectfield */
    private RevisionTimes _revisionTimes;

    /** Attribute of the estimatedTakeOffTime objectfield */
    private DateTime _estimatedTakeOffTime;

    /** Attribute of the calculatedTakeOffTime objectfield */
    private DateTime _calculatedTakeOffTime;

    /** Attribute of the actualTakeOffTime objectfield */
    private DateTime _actualTakeOffTime;

    /** Attribute of the ctotShiftAlreadyAppliedByTower objectfield */
    private ShiftHourMinute _ctotShiftAlreadyAppliedByTower;

    /** Attribute of the requestedFlightLevel objectfield */
    private FlightLevel _requestedFlightLevel;

    /** Attribute of the taxiTime objectfield */
    private TimeHHMM _taxiTime;

    /** Attribute of the currentlyUsedTaxiTime objectfield */
    private TimeHHMMSS _currentlyUsedTaxiTime;

    /** Attribute of the estimatedTimeOfArrival objectfield */
    private DateTime _estimatedTimeOfArrival;

    /** Attribute of the calculatedTimeOfArrival objectfield */
    private DateTime _calculatedTimeOfArrival;

    /** Attribute of the actualTimeOfArrival objectfield */
    private DateTime _actualTimeOfArrival;

    /** Attribute of the lateFiler field */
    private boolean _lateFiler;

    /** Definedness indicator of the lateFiler field */
    private boolean _lateFilerNull = true;

    /** Attribute of the lateUpdater field */
    private boolean _lateUpdater;

    /** Definedness indicator of the lateUpdater field */
    private boolean _lateUpdaterNull = true;

    /** Attribute of the suspensionStatus objectfield */
    private SuspensionStatus _suspensionStatus;

    /** Attribute of the suspensionResponseBy objectfield */
    private DateTime _suspensionResponseBy;

    /** Attribute of the famStatus objectfield */
    private FAMStatus _famStatus;

    /** Attribute of the readyStatus objectfield */
    private ReadyStatus _readyStatus;


    // ATTRIBUTES: Rerouting and CDM

    /** Attribute of the aircraftOperator objectfield */
    private String _aircraftOperator;

    /** Attribute of the operatingAircraftOperator objectfield */
    private String _operatingAircraftOperator;

    /** Attribute of the reroutingIndicator objectfield */
    private ReroutingIndicator _reroutingIndicator;

    /** Attribute of the newRouteMinShiftDelayImprovement objectfield */
    private TimeHHMM _newRouteMinShiftDelayImprovement;

    /** Attribute of the reroutable objectfield */
    private ReroutableStatus _reroutable;

    /** Attribute of the reroutingOpportunitiesExist field */
    private boolean _reroutingOpportunitiesExist;

    /** Definedness indicator of the reroutingOpportunitiesExist field */
    private boolean _reroutingOpportunitiesExistNull = true;

    /** Attribute of the cdm objectfield */
    private CDM _cdm;

    /** Attribute of the slotIssued field */
    private boolean _slotIssued;

    /** Definedness indicator of the slotIssued field */
    private boolean _slotIssuedNull = true;

    /** Attribute of the slotImprovementProposal objectfield */
    private SlotImprovementProposal _slotImprovementProposal;

    /** Attribute of the timeAtReferenceLocation objectfield */
    private TimeAndModel _timeAtReferenceLocation;

    /** Attribute of the flightLevelAtReferenceLocation objectfield */
    private FlightLevel _flightLevelAtReferenceLocation;

    /** Attribute of the trendAtReferenceLocationEntry objectfield */
    private FlightTrend _trendAtReferenceLocationEntry;

    /** Attribute of the trendAtReferenceLocationExit objectfield */
    private FlightTrend _trendAtReferenceLocationExit;

    /** Attribute of the slotToleranceViolation objectfield */
    private ShiftHourMinute _slotToleranceViolation;


    // ATTRIBUTES: Regulations

    /** Attribute of the exemptedFromRegulations field */
    private boolean _exemptedFromRegulations;

    /** Definedness indicator of the exemptedFromRegulations field */
    private boolean _exemptedFromRegulationsNull = true;

    /** Attribute of the delay objectfield */
    private TimeHHMM _delay;

    /** Attribute of the mostPenalisingRegulation objectfield */
    private String _mostPenalisingRegulation;

    /** Attribute of the hasOtherRegulations field */
    private boolean _hasOtherRegulations;

    /** Definedness indicator of the hasOtherRegulations field */
    private boolean _hasOtherRegulationsNull = true;

    /** Attribute of the regulationLocations field */
    private RegulationLocation[] _regulationLocations;


    // ATTRIBUTES: Operational data

    /** Attribute of the lastATFMMessageType objectfield */
    private ATFMMessageType _lastATFMMessageType;

    /** Attribute of the lastATFMMessageReceivedOrSent objectfield */
    private ReceivedOrSent _lastATFMMessageReceivedOrSent;

    /** Attribute of the runwayVisualRange objectfield */
    private DistanceM _runwayVisualRange;

    /** Attribute of the confirmedCTFM objectfield */
    private DistanceNM _confirmedCTFM;

    /** Attribute of the exclusionFromRegulations objectfield */
    private ExclusionFromRegulations _exclusionFromRegulations;

    /** Attribute of the initialRequestedFlightLevel objectfield */
    private FlightLevel _initialRequestedFlightLevel;

    /** Attribute of the requestedInitialSpeed objectfield */
    private AirSpeed _requestedInitialSpeed;

    /** Attribute of the estimatedElapsedTime objectfield */
    private TimeHHMM _estimatedElapsedTime;

    /** Attribute of the filingRule objectfield */
    private FilingRule _filingRule;

    /** Attribute of the fplOriginator objectfield */
    private MessageOriginator _fplOriginator;

    /** Attribute of the icaoRoute objectfield */
    private String _icaoRoute;

    /** Attribute of the routeLength objectfield */
    private DistanceNM _routeLength;

    /** Attribute of the reroutingReference objectfield */
    private ReroutingReference _reroutingReference;

    /** Attribute of the defaultReroutingRequestedFlightLevel objectfield */
    private FlightLevel _defaultReroutingRequestedFlightLevel;

    /** Attribute of the defaultReroutingRequestedSpeed objectfield */
    private AirSpeed _defaultReroutingRequestedSpeed;

    /** Attribute of the departureTolerance objectfield */
    private DepartureTolerance _departureTolerance;

    /** Attribute of the mostPenalisingRegulationCause objectfield */
    private RegulationCause _mostPenalisingRegulationCause;

    /** Attribute of the lastATFMMessageOriginator objectfield */
    private MessageOriginator _lastATFMMessageOriginator;

    /** Attribute of the ftfmPointProfile field */
    private FlightPoint[] _ftfmPointProfile;

    /** Attribute of the rtfmPointProfile field */
    private FlightPoint[] _rtfmPointProfile;

    /** Attribute of the ctfmPointProfile field */
    private FlightPoint[] _ctfmPointProfile;

    /** Attribute of the ftfmAirspaceProfile field */
    private ArchivedAirspaceProfileElementForAru[] _ftfmAirspaceProfile;

    /** Attribute of the rtfmAirspaceProfile field */
    private ArchivedAirspaceProfileElementForAru[] _rtfmAirspaceProfile;

    /** Attribute of the ctfmAirspaceProfile field */
    private ArchivedAirspaceProfileElementForAru[] _ctfmAirspaceProfile;

    /** Attribute of the ftfmRequestedFlightLevels field */
    private RequestedFlightLevel[] _ftfmRequestedFlightLevels;

    /** Attribute of the rtfmRequestedFlightLevels field */
    private RequestedFlightLevel[] _rtfmRequestedFlightLevels;

    /** Attribute of the ctfmRequestedFlightLevels field */
    private RequestedFlightLevel[] _ctfmRequestedFlightLevels;

    /** Attribute of the flightHistory field */
    private FlightEvent[] _flightHistory;

    /** Attribute of the entries field */
    private FlightOperationalLogEntry[] _entries;


    // *************************
    // ACCESSORS AND MODIFIERS
    // *************************

    // ATTRIBUTES: Timing and status

    /**
     * Sets the flightId attribute value.
     * 
     * @param flightId
     *            The desired value.
     */
    public void setFlightId(FlightIdentification flightId) {
        // Like every object-valued setter here, this stores the reference as given with no check.
        // Passing null makes the attribute read as not set, with no separate definedness flag.
        _flightId = flightId;
    }

    /**
     * Gets the flightId attribute value.
     * 
     * @return FlightIdentification Value of the flightId attribute.
     */
    public FlightIdentification getFlightId() {
        // Returns null until setFlightId has been called with a non-null value.
        return _flightId;
    }

    /**
     * Sets the divertedAerodromeOfDestination attribute value.
     * 
     * @param divertedAerodromeOfDestination
     *            The desired value.
     */
    public void setDivertedAerodromeOfDestination(String divertedAerodromeOfDestination) {
        _divertedAerodromeOfDestination = divertedAerodromeOfDestination;
    }

    /**
     * Gets the divertedAerodromeOfDestination attribute value.
     * 
     * @return String Value of the divertedAerodromeOfDestination attribute.
     */
    public String getDivertedAerodromeOfDestination() {
        return _divertedAerodromeOfDestination;
    }

    /**
     * Sets the aircraftType attribute value.
     * 
     * @param aircraftType
     *            The desired value.
     */
    public void setAircraftType(String aircraftType) {
        _aircraftType = aircraftType;
    }

    /**
     * Gets the aircraftType attribute value.
     * 
     * @return String Value of the aircraftType attribute.
     */
    public String getAircraftType() {
        return _aircraftType;
    }

    /**
     * Sets the readyEstimatedOffBlockTime attribute value.
     * 
     * @param readyEstimatedOffBlockTime
     *            The desired value.
     */
    public void setReadyEstimatedOffBlockTime(DateTime readyEstimatedOffBlockTime) {
        // The ready and CDM estimated off-block times are separate fields. Setting one never
        // updates or clears the other.
        _readyEstimatedOffBlockTime = readyEstimatedOffBlockTime;
    }

    /**
     * Gets the readyEstimatedOffBlockTime attribute value.
     * 
     * @return DateTime Value of the readyEstimatedOffBlockTime attribute.
     */
    public DateTime getReadyEstimatedOffBlockTime() {
        return _readyEstimatedOffBlockTime;
    }

    /**
     * Sets the cdmEstimatedOffBlockTime attribute value.
     * 
     * @param cdmEstimatedOffBlockTime
     *            The desired value.
     */
    public void setCdmEstimatedOffBlockTime(DateTime cdmEstimatedOffBlockTime) {
        _cdmEstimatedOffBlockTime = cdmEstimatedOffBlockTime;
    }

    /**
     * Gets the cdmEstimatedOffBlockTime attribute value.
     * 
     * @return DateTime Value of the cdmEstimatedOffBlockTime attribute.
     */
    public DateTime getCdmEstimatedOffBlockTime() {
        return _cdmEstimatedOffBlockTime;
    }

    /**
     * Sets the revisionTimes attribute value.
     * 
     * @param revisionTimes
     *            The desired value.
     */
    public void setRevisionTimes(RevisionTimes revisionTimes) {
        _revisionTimes = revisionTimes;
    }

    /**
     * Gets the revisionTimes attribute value.
     * 
     * @return RevisionTimes Value of the revisionTimes attribute.
     */
    public RevisionTimes getRevisionTimes() {
        return _revisionTimes;
    }

    /**
     * Sets the estimatedTakeOffTime attribute value.
     * 
     * @param estimatedTakeOffTime
     *            The desired value.
     */
    public void setEstimatedTakeOffTime(DateTime estimatedTakeOffTime) {
        // The estimated, calculated and actual take-off times are independent fields. No ordering
        // between them is checked, and setting one never derives or clears another.
        _estimatedTakeOffTime = estimatedTakeOffTime;
    }

    /**
     * Gets the estimatedTakeOffTime attribute value.
     * 
     * @return DateTime Value of the estimatedTakeOffTime attribute.
     */
    public DateTime getEstimatedTakeOffTime() {
        return _estimatedTakeOffTime;
    }

    /**
     * Sets the calculatedTakeOffTime attribute value.
     * 
     * @param calculatedTakeOffTime
     *            The desired value.
     */
    public void setCalculatedTakeOffTime(DateTime calculatedTakeOffTime) {
        _calculatedTakeOffTime = calculatedTakeOffTime;
    }

    /**
     * Gets the calculatedTakeOffTime attribute value.
     * 
     * @return DateTime Value of the calculatedTakeOffTime attribute.
     */
    public DateTime getCalculatedTakeOffTime() {
        return _calculatedTakeOffTime;
    }

    /**
     * Sets the actualTakeOffTime attribute value.
     * 
     * @param actualTakeOffTime
     *            The desired value.
     */
    public void setActualTakeOffTime(DateTime actualTakeOffTime) {
        _actualTakeOffTime = actualTakeOffTime;
    }

    /**
     * Gets the actualTakeOffTime attribute value.
     * 
     * @return DateTime Value of the actualTakeOffTime attribute.
     */
    public DateTime getActualTakeOffTime() {
        return _actualTakeOffTime;
    }

    /**
     * Sets the ctotShiftAlreadyAppliedByTower attribute value.
     * 
     * @param ctotShiftAlreadyAppliedByTower
     *            The desired value.
     */
    public void setCtotShiftAlreadyAppliedByTower(ShiftHourMinute ctotShiftAlreadyAppliedByTower) {
        // Stored as given. Nothing here applies this shift to calculatedTakeOffTime or to any
        // other time.
        _ctotShiftAlreadyAppliedByTower = ctotShiftAlreadyAppliedByTower;
    }

    /**
     * Gets the ctotShiftAlreadyAppliedByTower attribute value.
     * 
     * @return ShiftHourMinute Value of the ctotShiftAlreadyAppliedByTower attribute.
     */
    public ShiftHourMinute getCtotShiftAlreadyAppliedByTower() {
        return _ctotShiftAlreadyAppliedByTower;
    }

    /**
     * Sets the requestedFlightLevel attribute value.
     * 
     * @param requestedFlightLevel
     *            The desired value.
     */
    public void setRequestedFlightLevel(FlightLevel requestedFlightLevel) {
        _requestedFlightLevel = requestedFlightLevel;
    }

    /**
     * Gets the requestedFlightLevel attribute value.
     * 
     * @return FlightLevel Value of the requestedFlightLevel attribute.
     */
    public FlightLevel getRequestedFlightLevel() {
        return _requestedFlightLevel;
    }

    /**
     * Sets the taxiTime attribute value.
     * 
     * @param taxiTime
     *            The desired value.
     */
    public void setTaxiTime(TimeHHMM taxiTime) {
        // taxiTime holds a TimeHHMM while currentlyUsedTaxiTime holds a TimeHHMMSS. They are set
        // separately, and neither is derived from the other.
        _taxiTime = taxiTime;
    }

    /**
     * Gets the taxiTime attribute value.
     * 
     * @return TimeHHMM Value of the taxiTime attribute.
     */
    public TimeHHMM getTaxiTime() {
        return _taxiTime;
    }

    /**
     * Sets the currentlyUsedTaxiTime attribute value.
     * 
     * @param currentlyUsedTaxiTime
     *            The desired value.
     */
    public void setCurrentlyUsedTaxiTime(TimeHHMMSS currentlyUsedTaxiTime) {
        _currentlyUsedTaxiTime = currentlyUsedTaxiTime;
    }

    /**
     * Gets the currentlyUsedTaxiTime attribute value.
     * 
     * @return TimeHHMMSS Value of the currentlyUsedTaxiTime attribute.
     */
    public TimeHHMMSS getCurrentlyUsedTaxiTime() {
        return _currentlyUsedTaxiTime;
    }

    /**
     * Sets the estimatedTimeOfArrival attribute value.
     * 
     * @param estimatedTimeOfArrival
     *            The desired value.
     */
    public void setEstimatedTimeOfArrival(DateTime estimatedTimeOfArrival) {
        // The estimated, calculated and actual arrival times are stored independently, with no
        // ordering check against each other or against the take-off times.
        _estimatedTimeOfArrival = estimatedTimeOfArrival;
    }

    /**
     * Gets the estimatedTimeOfArrival attribute value.
     * 
     * @return DateTime Value of the estimatedTimeOfArrival attribute.
     */
    public DateTime getEstimatedTimeOfArrival() {
        return _estimatedTimeOfArrival;
    }

    /**
     * Sets the calculatedTimeOfArrival attribute value.
     * 
     * @param calculatedTimeOfArrival
     *            The desired value.
     */
    public void setCalculatedTimeOfArrival(DateTime calculatedTimeOfArrival) {
        _calculatedTimeOfArrival = calculatedTimeOfArrival;
    }

    /**
     * Gets the calculatedTimeOfArrival attribute value.
     * 
     * @return DateTime Value of the calculatedTimeOfArrival attribute.
     */
    public DateTime getCalculatedTimeOfArrival() {
        return _calculatedTimeOfArrival;
    }

    /**
     * Sets the actualTimeOfArrival attribute value.
     * 
     * @param actualTimeOfArrival
     *            The desired value.
     */
    public void setActualTimeOfArrival(DateTime actualTimeOfArrival) {
        _actualTimeOfArrival = actualTimeOfArrival;
    }

    /**
     * Gets the actualTimeOfArrival attribute value.
     * 
     * @return DateTime Value of the actualTimeOfArrival attribute.
     */
    public DateTime getActualTimeOfArrival() {
        return _actualTimeOfArrival;
    }

    /**
     * Sets the lateFiler attribute value.
     * 
     * @param lateFiler
     *            The desired value.
     */
    public void setLateFiler(boolean lateFiler) {
        _lateFiler = lateFiler;
        // Clearing the definedness flag is what lets getLateFiler return instead of throw. A
        // setter that only wrote _lateFiler would leave the attribute reading as undefined.
        _lateFilerNull = false;
    }

    /**
     * Gets the lateFiler attribute value.
     * 
     * @return boolean Value of the lateFiler attribute.
     * @exception UndefinedPrimitiveFieldException
     *                The attribute value has not been initialized.
     */
    public boolean getLateFiler() {
        // The flag starts true, so a Flight that never had setLateFiler called throws here instead
        // of returning Java's default false. Callers that treat "not set" as false must test
        // isLateFilerNull first.
        if (_lateFilerNull) {
            throw new UndefinedPrimitiveFieldException("lateFiler");
        }
        return _lateFiler;
    }

    /** Sets the attribute definedness indicator. */
    public void setLateFilerNull() {
        // Only the flag is reset. The previous boolean stays in _lateFiler but cannot be read
        // until the next setLateFiler call overwrites it.
        _lateFilerNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isLateFilerNull() {
        // This is the non-throwing way to ask whether getLateFiler would succeed. It returns true
        // both before the first set and after setLateFilerNull.
        return _lateFilerNull;
    }

    /**
     * Sets the lateUpdater attribute value.
     * 
     * @param lateUpdater
     *            The desired value.
     */
    public void setLateUpdater(boolean lateUpdater) {
        _lateUpdater = lateUpdater;
        // Same rule as lateFiler: the value only becomes readable because this flag is cleared
        // together with the assignment.
        _lateUpdaterNull = false;
    }

    /**
     * Gets the lateUpdater attribute value.
     * 
     * @return boolean Value of the lateUpdater attribute.
     * @exception UndefinedPrimitiveFieldException
     *                The attribute value has not been initialized.
     */
    public boolean getLateUpdater() {
        // Throws for a Flight that never had lateUpdater set, even though _lateUpdater itself
        // already holds false.
        if (_lateUpdaterNull) {
            throw new UndefinedPrimitiveFieldException("lateUpdater");
        }
        return _lateUpdater;
    }

    /** Sets the attribute definedness indicator. */
    public void setLateUpdaterNull() {
        // Leaves _lateUpdater untouched. The stored value is hidden, not erased, and the next
        // setLateUpdater replaces it.
        _lateUpdaterNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isLateUpdaterNull() {
        // Test this before getLateUpdater when an absent value is expected, to avoid the
        // exception.
        return _lateUpdaterNull;
    }

    /**
     * Sets the suspensionStatus attribute value.
     * 
     * @param suspensionStatus
     *            The desired value.
     */
    public void setSuspensionStatus(SuspensionStatus suspensionStatus) {
        _suspensionStatus = suspensionStatus;
    }

    /**
     * Gets the suspensionStatus attribute value.
     * 
     * @return SuspensionStatus Value of the suspensionStatus attribute.
     */
    public SuspensionStatus getSuspensionStatus() {
        return _suspensionStatus;
    }

    /**
     * Sets the suspensionResponseBy attribute value.
     * 
     * @param suspensionResponseBy
     *            The desired value.
     */
    public void setSuspensionResponseBy(DateTime suspensionResponseBy) {
        // Stored independently of suspensionStatus. A response deadline can be present with no
        // status set, and the reverse.
        _suspensionResponseBy = suspensionResponseBy;
    }

    /**
     * Gets the suspensionResponseBy attribute value.
     * 
     * @return DateTime Value of the suspensionResponseBy attribute.
     */
    public DateTime getSuspensionResponseBy() {
        return _suspensionResponseBy;
    }

    /**
     * Sets the famStatus attribute value.
     * 
     * @param famStatus
     *            The desired value.
     */
    public void setFamStatus(FAMStatus famStatus) {
        _famStatus = famStatus;
    }

    /**
     * Gets the famStatus attribute value.
     * 
     * @return FAMStatus Value of the famStatus attribute.
     */
    public FAMStatus getFamStatus() {
        return _famStatus;
    }

    /**
     * Sets the readyStatus attribute value.
     * 
     * @param readyStatus
     *            The desired value.
     */
    public void setReadyStatus(ReadyStatus readyStatus) {
        _readyStatus = readyStatus;
    }

    /**
     * Gets the readyStatus attribute value.
     * 
     * @return ReadyStatus Value of the readyStatus attribute.
     */
    public ReadyStatus getReadyStatus() {
        return _readyStatus;
    }


    // ATTRIBUTES: Rerouting and CDM

    /**
     * Sets the aircraftOperator attribute value.
     * 
     * @param aircraftOperator
     *            The desired value.
     */
    public void setAircraftOperator(String aircraftOperator) {
        // aircraftOperator and operatingAircraftOperator are separate strings with no format
        // check. Either may be null while the other is set.
        _aircraftOperator = aircraftOperator;
    }

    /**
     * Gets the aircraftOperator attribute value.
     * 
     * @return String Value of the aircraftOperator attribute.
     */
    public String getAircraftOperator() {
        return _aircraftOperator;
    }

    /**
     * Sets the operatingAircraftOperator attribute value.
     * 
     * @param operatingAircraftOperator
     *            The desired value.
     */
    public void setOperatingAircraftOperator(String operatingAircraftOperator) {
        _operatingAircraftOperator = operatingAircraftOperator;
    }

    /**
     * Gets the operatingAircraftOperator attribute value.
     * 
     * @return String Value of the operatingAircraftOperator attribute.
     */
    public String getOperatingAircraftOperator() {
        return _operatingAircraftOperator;
    }

    /**
     * Sets the reroutingIndicator attribute value.
     * 
     * @param reroutingIndicator
     *            The desired value.
     */
    public void setReroutingIndicator(ReroutingIndicator reroutingIndicator) {
        _reroutingIndicator = reroutingIndicator;
    }

    /**
     * Gets the reroutingIndicator attribute value.
     * 
     * @return ReroutingIndicator Value of the reroutingIndicator attribute.
     */
    public ReroutingIndicator getReroutingIndicator() {
        return _reroutingIndicator;
    }

    /**
     * Sets the newRouteMinShiftDelayImprovement attribute value.
     * 
     * @param newRouteMinShiftDelayImprovement
     *            The desired value.
     */
    public void setNewRouteMinShiftDelayImprovement(TimeHHMM newRouteMinShiftDelayImprovement) {
        // Kept as given, with no check against delay or any other time attribute.
        _newRouteMinShiftDelayImprovement = newRouteMinShiftDelayImprovement;
    }

    /**
     * Gets the newRouteMinShiftDelayImprovement attribute value.
     * 
     * @return TimeHHMM Value of the newRouteMinShiftDelayImprovement attribute.
     */
    public TimeHHMM getNewRouteMinShiftDelayImprovement() {
        return _newRouteMinShiftDelayImprovement;
    }

    /**
     * Sets the reroutable attribute value.
     * 
     * @param reroutable
     *            The desired value.
     */
    public void setReroutable(ReroutableStatus reroutable) {
        _reroutable = reroutable;
    }

    /**
     * Gets the reroutable attribute value.
     * 
     * @return ReroutableStatus Value of the reroutable attribute.
     */
    public ReroutableStatus getReroutable() {
        return _reroutable;
    }

    /**
     * Sets the reroutingOpportunitiesExist attribute value.
     * 
     * @param reroutingOpportunitiesExist
     *            The desired value.
     */
    public void setReroutingOpportunitiesExist(boolean reroutingOpportunitiesExist) {
        _reroutingOpportunitiesExist = reroutingOpportunitiesExist;
        // The flag must be cleared here or getReroutingOpportunitiesExist keeps throwing after a
        // value has been stored.
        _reroutingOpportunitiesExistNull = false;
    }

    /**
     * Gets the reroutingOpportunitiesExist attribute value.
     * 
     * @return boolean Value of the reroutingOpportunitiesExist attribute.
     * @exception UndefinedPrimitiveFieldException
     *                The attribute value has not been initialized.
     */
    public boolean getReroutingOpportunitiesExist() {
        // An undefined flag is reported as an exception, not as false. "No rerouting
        // opportunities" and "not known" stay distinct only through this check.
        if (_reroutingOpportunitiesExistNull) {
            throw new UndefinedPrimitiveFieldException("reroutingOpportunitiesExist");
        }
        return _reroutingOpportunitiesExist;
    }

    /** Sets the attribute definedness indicator. */
    public void setReroutingOpportunitiesExistNull() {
        // Only marks the attribute undefined again. The last stored boolean is kept but unreadable
        // until the next set.
        _reroutingOpportunitiesExistNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isReroutingOpportunitiesExistNull() {
        // Returns true before the first set and after setReroutingOpportunitiesExistNull. This is
        // the safe probe before calling the getter.
        return _reroutingOpportunitiesExistNull;
    }

    /**
     * Sets the cdm attribute value.
     * 
     * @param cdm
     *            The desired value.
     */
    public void setCdm(CDM cdm) {
        _cdm = cdm;
    }

    /**
     * Gets the cdm attribute value.
     * 
     * @return CDM Value of the cdm attribute.
     */
    public CDM getCdm() {
        return _cdm;
    }

    /**
     * Sets the slotIssued attribute value.
     * 
     * @param slotIssued
     *            The desired value.
     */
    public void setSlotIssued(boolean slotIssued) {
        _slotIssued = slotIssued;
        // Clearing the flag makes slotIssued readable. Both assignments are needed for the
        // attribute to be defined.
        _slotIssuedNull = false;
    }

    /**
     * Gets the slotIssued attribute value.
     * 
     * @return boolean Value of the slotIssued attribute.
     * @exception UndefinedPrimitiveFieldException
     *                The attribute value has not been initialized.
     */
    public boolean getSlotIssued() {
        // Reading slotIssued before it has been set throws. A missing value is never reported as
        // "no slot issued".
        if (_slotIssuedNull) {
            throw new UndefinedPrimitiveFieldException("slotIssued");
        }
        return _slotIssued;
    }

    /** Sets the attribute definedness indicator. */
    public void setSlotIssuedNull() {
        // Marks slotIssued undefined without resetting _slotIssued. A later getSlotIssued throws
        // until setSlotIssued is called again.
        _slotIssuedNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isSlotIssuedNull() {
        // Lets callers tell "not set" from a stored false without catching
        // UndefinedPrimitiveFieldException.
        return _slotIssuedNull;
    }

    /**
     * Sets the slotImprovementProposal attribute value.
     * 
     * @param slotImprovementProposal
     *            The desired value.
     */
    public void setSlotImprovementProposal(SlotImprovementProposal slotImprovementProposal) {
        _slotImprovementProposal = slotImprovementProposal;
    }

    /**
     * Gets the slotImprovementProposal attribute value.
     * 
     * @return SlotImprovementProposal Value of the slotImprovementProposal attribute.
     */
    public SlotImprovementProposal getSlotImprovementProposal() {
        return _slotImprovementProposal;
    }

    /**
     * Sets the timeAtReferenceLocation attribute value.
     * 
     * @param timeAtReferenceLocation
     *            The desired value.
     */
    public void setTimeAtReferenceLocation(TimeAndModel timeAtReferenceLocation) {
        _timeAtReferenceLocation = timeAtReferenceLocation;
    }

    /**
     * Gets the timeAtReferenceLocation attribute value.
     * 
     * @return TimeAndModel Value of the timeAtReferenceLocation attribute.
     */
    public TimeAndModel getTimeAtReferenceLocation() {
        return _timeAtReferenceLocation;
    }

    /**
     * Sets the flightLevelAtReferenceLocation attribute value.
     * 
     * @param flightLevelAtReferenceLocation
     *            The desired value.
     */
    public void setFlightLevelAtReferenceLocation(FlightLevel flightLevelAtReferenceLocation) {
        _flightLevelAtReferenceLocation = flightLevelAtReferenceLocation;
    }

    /**
     * Gets the flightLevelAtReferenceLocation attribute value.
     * 
     * @return FlightLevel Value of the flightLevelAtReferenceLocation attribute.
     */
    public FlightLevel getFlightLevelAtReferenceLocation() {
        return _flightLevelAtReferenceLocation;
    }

    /**
     * Sets the trendAtReferenceLocationEntry attribute value.
     * 
     * @param trendAtReferenceLocationEntry
     *            The desired value.
     */
    public void setTrendAtReferenceLocationEntry(FlightTrend trendAtReferenceLocationEntry) {
        _trendAtReferenceLocationEntry = trendAtReferenceLocationEntry;
    }

    /**
     * Gets the trendAtReferenceLocationEntry attribute value.
     * 
     * @return FlightTrend Value of the trendAtReferenceLocationEntry attribute.
     */
    public FlightTrend getTrendAtReferenceLocationEntry() {
        return _trendAtReferenceLocationEntry;
    }

    /**
     * Sets the trendAtReferenceLocationExit attribute value.
     * 
     * @param trendAtReferenceLocationExit
     *            The desired value.
     */
    public void setTrendAtReferenceLocationExit(FlightTrend trendAtReferenceLocationExit) {
        _trendAtReferenceLocationExit = trendAtReferenceLocationExit;
    }

    /**
     * Gets the trendAtReferenceLocationExit attribute value.
     * 
     * @return FlightTrend Value of the trendAtReferenceLocationExit attribute.
     */
    public FlightTrend getTrendAtReferenceLocationExit() {
        return _trendAtReferenceLocationExit;
    }

    /**
     * Sets the slotToleranceViolation attribute value.
     * 
     * @param slotToleranceViolation
     *            The desired value.
     */
    public void setSlotToleranceViolation(ShiftHourMinute slotToleranceViolation) {
        _slotToleranceViolation = slotToleranceViolation;
    }

    /**
     * Gets the slotToleranceViolation attribute value.
     * 
     * @return ShiftHourMinute Value of the slotToleranceViolation attribute.
     */
    public ShiftHourMinute getSlotToleranceViolation() {
        return _slotToleranceViolation;
    }


    // ATTRIBUTES: Regulations

    /**
     * Sets the exemptedFromRegulations attribute value.
     * 
     * @param exemptedFromRegulations
     *            The desired value.
     */
    public void setExemptedFromRegulations(boolean exemptedFromRegulations) {
        _exemptedFromRegulations = exemptedFromRegulations;
        // As with the other boolean attributes, the flag is cleared here so the getter returns the
        // stored value.
        _exemptedFromRegulationsNull = false;
    }

    /**
     * Gets the exemptedFromRegulations attribute value.
     * 
     * @return boolean Value of the exemptedFromRegulations attribute.
     * @exception UndefinedPrimitiveFieldException
     *                The attribute value has not been initialized.
     */
    public boolean getExemptedFromRegulations() {
        // Throws while the attribute is undefined. A Flight fresh from construction is neither
        // exempted nor not exempted until a value is set.
        if (_exemptedFromRegulationsNull) {
            throw new UndefinedPrimitiveFieldException("exemptedFromRegulations");
        }
        return _exemptedFromRegulations;
    }

    /** Sets the attribute definedness indicator. */
    public void setExemptedFromRegulationsNull() {
        // Only the definedness flag changes. _exemptedFromRegulations keeps its last value but is
        // unreachable through the getter.
        _exemptedFromRegulationsNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isExemptedFromRegulationsNull() {
        // Probe this before getExemptedFromRegulations when the attribute may be absent.
        return _exemptedFromRegulationsNull;
    }

    /**
     * Sets the delay attribute value.
     * 
     * @param delay
     *            The desired value.
     */
    public void setDelay(TimeHHMM delay) {
        // delay is stored independently of mostPenalisingRegulation and of the regulation flags. A
        // delay can be recorded with no regulation, and the reverse.
        _delay = delay;
    }

    /**
     * Gets the delay attribute value.
     * 
     * @return TimeHHMM Value of the delay attribute.
     */
    public TimeHHMM getDelay() {
        return _delay;
    }

    /**
     * Sets the mostPenalisingRegulation attribute value.
     * 
     * @param mostPenalisingRegulation
     *            The desired value.
     */
    public void setMostPenalisingRegulation(String mostPenalisingRegulation) {
        _mostPenalisingRegulation = mostPenalisingRegulation;
    }

    /**
     * Gets the mostPenalisingRegulation attribute value.
     * 
     * @return String Value of the mostPenalisingRegulation attribute.
     */
    public String getMostPenalisingRegulation() {
        return _mostPenalisingRegulation;
    }

    /**
     * Sets the hasOtherRegulations attribute value.
     * 
     * @param hasOtherRegulations
     *            The desired value.
     */
    public void setHasOtherRegulations(boolean hasOtherRegulations) {
        _hasOtherRegulations = hasOtherRegulations;
        // Clearing the flag is what makes hasOtherRegulations readable after this call.
        _hasOtherRegulationsNull = false;
    }

    /**
     * Gets the hasOtherRegulations attribute value.
     * 
     * @return boolean Value of the hasOtherRegulations attribute.
     * @exception UndefinedPrimitiveFieldException
     *                The attribute value has not been initialized.
     */
    public boolean getHasOtherRegulations() {
        // Throws instead of returning false while undefined, so callers cannot mistake "unknown"
        // for "no other regulations".
        if (_hasOtherRegulationsNull) {
            throw new UndefinedPrimitiveFieldException("hasOtherRegulations");
        }
        return _hasOtherRegulations;
    }

    /** Sets the attribute definedness indicator. */
    public void setHasOtherRegulationsNull() {
        // Leaves _hasOtherRegulations as it was. Only the next setHasOtherRegulations makes a
        // value readable again.
        _hasOtherRegulationsNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isHasOtherRegulationsNull() {
        // True until the first setHasOtherRegulations and again after setHasOtherRegulationsNull.
        return _hasOtherRegulationsNull;
    }

    /**
     * Sets the regulationLocations attribute value.
     * 
     * @param regulationLocations
     *            The desired value.
     */
    public void setRegulationLocations(RegulationLocation[] regulationLocations) {
        // The array reference is kept exactly as passed. Later writes by the caller to its
        // elements show through this Flight, and null and zero-length arrays are both stored
        // unchanged. hasOtherRegulations and mostPenalisingRegulation are not derived from it.
        _regulationLocations = regulationLocations;
    }

    /**
     * Gets the regulationLocations attribute value.
     * 
     * @return RegulationLocation[] Value of the regulationLocations attribute.
     */
    public RegulationLocation[] getRegulationLocations() {
        // Returns the stored array itself, so element writes made through the result change this
        // Flight's state. The result is null if the attribute was never set.
        return _regulationLocations;
    }


    // ATTRIBUTES: Operational data

    /**
     * Sets the lastATFMMessageType attribute value.
     * 
     * @param lastATFMMessageType
     *            The desired value.
     */
    public void setLastATFMMessageType(ATFMMessageType lastATFMMessageType) {
        // The message type and its received-or-sent direction are set by separate calls. Updating
        // one without the other leaves a pair that may not describe the same message.
        _lastATFMMessageType = lastATFMMessageType;
    }

    /**
     * Gets the lastATFMMessageType attribute value.
     * 
     * @return ATFMMessageType Value of the lastATFMMessageType attribute.
     */
    public ATFMMessageType getLastATFMMessageType() {
        return _lastATFMMessageType;
    }

    /**
     * Sets the lastATFMMessageReceivedOrSent attribute value.
     * 
     * @param lastATFMMessageReceivedOrSent
     *            The desired value.
     */
    public void setLastATFMMessageReceivedOrSent(ReceivedOrSent lastATFMMessageReceivedOrSent) {
        _lastATFMMessageReceivedOrSent = lastATFMMessageReceivedOrSent;
    }

    /**
     * Gets the lastATFMMessageReceivedOrSent attribute value.
     * 
     * @return ReceivedOrSent Value of the lastATFMMessageReceivedOrSent attribute.
     */
    public ReceivedOrSent getLastATFMMessageReceivedOrSent() {
        return _lastATFMMessageReceivedOrSent;
    }

    /**
     * Sets the runwayVisualRange attribute value.
     * 
     * @param runwayVisualRange
     *            The desired value.
     */
    public void setRunwayVisualRange(DistanceM runwayVisualRange) {
        // Stored as a DistanceM, unlike routeLength and confirmedCTFM, which use DistanceNM.
        _runwayVisualRange = runwayVisualRange;
    }

    /**
     * Gets the runwayVisualRange attribute value.
     * 
     * @return DistanceM Value of the runwayVisualRange attribute.
     */
    public DistanceM getRunwayVisualRange() {
        return _runwayVisualRange;
    }

    /**
     * Sets the confirmedCTFM attribute value.
     * 
     * @param confirmedCTFM
     *            The desired value.
     */
    public void setConfirmedCTFM(DistanceNM confirmedCTFM) {
        _confirmedCTFM = confirmedCTFM;
    }

    /**
     * Gets the confirmedCTFM attribute value.
     * 
     * @return DistanceNM Value of the confirmedCTFM attribute.
     */
    public DistanceNM getConfirmedCTFM() {
        return _confirmedCTFM;
    }

    /**
     * Sets the exclusionFromRegulations attribute value.
     * 
     * @param exclusionFromRegulations
     *            The desired value.
     */
    public void setExclusionFromRegulations(ExclusionFromRegulations exclusionFromRegulations) {
        // This object attribute is independent of the exemptedFromRegulations boolean. Setting one
        // does not set or clear the other.
        _exclusionFromRegulations = exclusionFromRegulations;
    }

    /**
     * Gets the exclusionFromRegulations attribute value.
     * 
     * @return ExclusionFromRegulations Value of the exclusionFromRegulations attribute.
     */
    public ExclusionFromRegulations getExclusionFromRegulations() {
        return _exclusionFromRegulations;
    }

    /**
     * Sets the initialRequestedFlightLevel attribute value.
     * 
     * @param initialRequestedFlightLevel
     *            The desired value.
     */
    public void setInitialRequestedFlightLevel(FlightLevel initialRequestedFlightLevel) {
        // initialRequestedFlightLevel, requestedFlightLevel and
        // defaultReroutingRequestedFlightLevel are three separate fields. None is copied into
        // another when set.
        _initialRequestedFlightLevel = initialRequestedFlightLevel;
    }

    /**
     * Gets the initialRequestedFlightLevel attribute value.
     * 
     * @return FlightLevel Value of the initialRequestedFlightLevel attribute.
     */
    public FlightLevel getInitialRequestedFlightLevel() {
        return _initialRequestedFlightLevel;
    }

    /**
     * Sets the requestedInitialSpeed attribute value.
     * 
     * @param requestedInitialSpeed
     *            The desired value.
     */
    public void setRequestedInitialSpeed(AirSpeed requestedInitialSpeed) {
        // requestedInitialSpeed and defaultReroutingRequestedSpeed are stored separately. Setting
        // one leaves the other unchanged.
        _requestedInitialSpeed = requestedInitialSpeed;
    }

    /**
     * Gets the requestedInitialSpeed attribute value.
     * 
     * @return AirSpeed Value of the requestedInitialSpeed attribute.
     */
    public AirSpeed getRequestedInitialSpeed() {
        return _requestedInitialSpeed;
    }

    /**
     * Sets the estimatedElapsedTime attribute value.
     * 
     * @param estimatedElapsedTime
     *            The desired value.
     */
    public void setEstimatedElapsedTime(TimeHHMM estimatedElapsedTime) {
        _estimatedElapsedTime = estimatedElapsedTime;
    }

    /**
     * Gets the estimatedElapsedTime attribute value.
     * 
     * @return TimeHHMM Value of the estimatedElapsedTime attribute.
     */
    public TimeHHMM getEstimatedElapsedTime() {
        return _estimatedElapsedTime;
    }

    /**
     * Sets the filingRule attribute value.
     * 
     * @param filingRule
     *            The desired value.
     */
    public void setFilingRule(FilingRule filingRule) {
        _filingRule = filingRule;
    }

    /**
     * Gets the filingRule attribute value.
     * 
     * @return FilingRule Value of the filingRule attribute.
     */
    public FilingRule getFilingRule() {
        return _filingRule;
    }

    /**
     * Sets the fplOriginator attribute value.
     * 
     * @param fplOriginator
     *            The desired value.
     */
    public void setFplOriginator(MessageOriginator fplOriginator) {
        _fplOriginator = fplOriginator;
    }

    /**
     * Gets the fplOriginator attribute value.
     * 
     * @return MessageOriginator Value of the fplOriginator attribute.
     */
    public MessageOriginator getFplOriginator() {
        return _fplOriginator;
    }

    /**
     * Sets the icaoRoute attribute value.
     * 
     * @param icaoRoute
     *            The desired value.
     */
    public void setIcaoRoute(String icaoRoute) {
        // The route is kept as a plain string without parsing. routeLength is not computed from it
        // and must be set on its own.
        _icaoRoute = icaoRoute;
    }

    /**
     * Gets the icaoRoute attribute value.
     * 
     * @return String Value of the icaoRoute attribute.
     */
    public String getIcaoRoute() {
        return _icaoRoute;
    }

    /**
     * Sets the routeLength attribute value.
     * 
     * @param routeLength
     *            The desired value.
     */
    public void setRouteLength(DistanceNM routeLength) {
        // Stored as given. Nothing here checks it against icaoRoute or against any of the point
        // profiles.
        _routeLength = routeLength;
    }

    /**
     * Gets the routeLength attribute value.
     * 
     * @return DistanceNM Value of the routeLength attribute.
     */
    public DistanceNM getRouteLength() {
        return _routeLength;
    }

    /**
     * Sets the reroutingReference attribute value.
     * 
     * @param reroutingReference
     *            The desired value.
     */
    public void setReroutingReference(ReroutingReference reroutingReference) {
        _reroutingReference = reroutingReference;
    }

    /**
     * Gets the reroutingReference attribute value.
     * 
     * @return ReroutingReference Value of the reroutingReference attribute.
     */
    public ReroutingReference getReroutingReference() {
        return _reroutingReference;
    }

    /**
     * Sets the defaultReroutingRequestedFlightLevel attribute value.
     * 
     * @param defaultReroutingRequestedFlightLevel
     *            The desired value.
     */
    public void setDefaultReroutingRequestedFlightLevel(FlightLevel defaultReroutingRequestedFlightLevel) {
        _defaultReroutingRequestedFlightLevel = defaultReroutingRequestedFlightLevel;
    }

    /**
     * Gets the defaultReroutingRequestedFlightLevel attribute value.
     * 
     * @return FlightLevel Value of the defaultReroutingRequestedFlightLevel attribute.
     */
    public FlightLevel getDefaultReroutingRequestedFlightLevel() {
        return _defaultReroutingRequestedFlightLevel;
    }

    /**
     * Sets the defaultReroutingRequestedSpeed attribute value.
     * 
     * @param defaultReroutingRequestedSpeed
     *            The desired value.
     */
    public void setDefaultReroutingRequestedSpeed(AirSpeed defaultReroutingRequestedSpeed) {
        _defaultReroutingRequestedSpeed = defaultReroutingRequestedSpeed;
    }

}

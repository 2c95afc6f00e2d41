/*
 * Holds one flight record as a flat set of typed attributes and gives it model-level equality,
 * deep copy, validation and delta computation. Flight stores the values, while its nested Engine
 * keeps one AttributeEngine per attribute, built in initialise from a type engine for that
 * attribute's type. deepEquals, deepCopyAttributes, validateAttributes and deltaAttributes each
 * walk the attributes in one fixed order and hand each value to its Engine slot;
 * deepCopyAttributes alone copies the boolean pairs directly. The nested Attributes enum names the
 * same attributes and is the key a ClassDeltaPolicy in the DeltaContext is asked about. Validation
 * and delta mark visited objects or pairs in their context, and the Engine slots must be filled
 * before any walk runs.
 */
package selveria.cfmu.cua.domain.flight.shared;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.AircraftTypeICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.TimeHHMMSS;
import selveria.cfmu.cua.domain.atfcm.ArchivedAirspaceProfileElementForAru;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Holder of flight attributes; accessors do nothing beyond storage. Object-valued attributes use
 * null for "not set". A boolean cannot be null, so each boolean attribute has a companion *Null
 * flag that starts true, is cleared by its setter, is raised again by its setXxxNull method, and
 * makes its getter throw UndefinedPrimitiveFieldException while raised. Setters check nothing and
 * store references as given.
 * <p>
 * Flight record exchanged under the IEM model. Equality, copy, delta and validation all go through
 * the model engine with an IEM context, so each of them treats the same set of fields as
 * significant.
 * <p>
 * Flight keeps each attribute in three parallel places: a field here, a constant in Attributes and
 * an AttributeEngine slot in Engine. Adding or removing an attribute means touching all three.
 * <p>
 * Flight data model whose validation reads one validator per attribute from Engine.instance, so
 * each new field needs its own validator there and its own call in validateAttributes.
 * <p>
 * Model class whose attributes are compared pairwise in deltaAttributes. Each field has a matching
 * attribute engine in Engine.instance and a key in Flight.Attributes. A new field that is left out
 * of either branch of deltaAttributes never shows up in a delta.
 */
public class Flight implements ModelClass {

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
        // TYPE_ID is what delta() compares against the other object's typeId(). The same text also
        // appears as the string literal deltaAttributes uses to fetch the ClassDeltaPolicy, so the
        // constant and that literal have to be kept in step. A subclass that overrides this method
        // changes the id that delta() and validateClass report, but not the policy key.
        return TYPE_ID;
    }

    /**
     * Returns the delta id for this flight.
     * 
     * @return Object Unique identification object for this flight.
     */
    public Object deltaId() {
        // The object itself is its delta identity. Two Flights holding identical attribute values
        // still count as different objects to anything keyed on deltaId, and nothing here derives
        // an id from flightId or any other attribute.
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
        // invokingClass is never read. Every caller gets the same answer as typeId(), so a
        // subclass that overrides typeId() changes both overloads at once.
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
        // Engine builds flightId's AttributeEngine with false as its second argument, where every
        // other attribute passes true. The setter enforces nothing about that difference: null or
        // any FlightIdentification is stored as given.
        _flightId = flightId;
    }

    /**
     * Gets the flightId attribute value.
     * 
     * @return FlightIdentification Value of the flightId attribute.
     */
    public FlightIdentification getFlightId() {
        // Returns the stored reference itself, so changes made through it show up in this Flight
        // and in every later comparison, copy or delta of it. copy() runs the value through its
        // engine's deepCopy instead of sharing it.
        return _flightId;
    }

    /**
     * Sets the divertedAerodromeOfDestination attribute value.
     * 
     * @param divertedAerodromeOfDestination
     *            The desired value.
     */
    public void setDivertedAerodromeOfDestination(String divertedAerodromeOfDestination) {
        // Only the String is kept here. Engine wraps AerodromeICAOId_DataTypeEngine around this
        // attribute, and that engine is consulted only by the validate, deepEquals, deepCopy and
        // delta walks, never on assignment.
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
        // The String is stored unchecked. Engine pairs this attribute with
        // AircraftTypeICAOId_DataTypeEngine through a TypedefTypeEngine, so any check that engine
        // makes happens during validate, not here.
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
        // This is one of nine DateTime attributes, and each gets its own ClassTypeEngine over
        // DateTime.Engine.instance in initialise. No ordering between them is checked anywhere in
        // this class, such as off-block before take-off or take-off before arrival.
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
        // Kept apart from readyEstimatedOffBlockTime. The two have separate engine slots and
        // Attributes keys, so a delta can report one as changed while the other is not, and a
        // delta policy can include either one alone.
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
        // Equality, copy, validation and delta for this value are delegated to the engine built
        // over RevisionTimes.Engine.instance. That engine receives the same context object Flight
        // was given, so visited tracking carries on into the nested object.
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
        // The three take-off times are independent fields: setting the estimated one leaves the
        // calculated and actual ones untouched, and each is compared and diffed on its own.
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
        // Passing null clears the attribute. A null value goes unchanged to the engine in every
        // walk, just as a never-set value does, so the two cases are indistinguishable.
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
        // Shares its type, ShiftHourMinute, with slotToleranceViolation but has its own engine
        // slot and Attributes key. A delta policy can therefore include one of them without the
        // other.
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
        // This is one of four FlightLevel attributes, alongside flightLevelAtReferenceLocation,
        // initialRequestedFlightLevel and defaultReroutingRequestedFlightLevel. Setting one leaves
        // the others as they were; no link between them is kept.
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
        // taxiTime holds a TimeHHMM, while currentlyUsedTaxiTime holds a TimeHHMMSS. Each has its
        // own engine, one built over TimeHHMM.Engine.instance and the other over
        // TimeHHMMSS.Engine.instance, and this class never converts between them.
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
        // Stored by reference like every object attribute. If the caller keeps the TimeHHMMSS and
        // changes it later, this Flight sees the change, while a Flight made by copy() does not
        // share it.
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
        // The estimated, calculated and actual arrival times are three separate DateTime
        // attributes. No rule here derives one from another or from the take-off times and
        // estimatedElapsedTime.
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
        // Nothing here relates the actual arrival to the actual take-off time. Either can be set,
        // cleared or left null independently.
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
        // The value is written before the flag is cleared, but nothing reads either field in
        // between, so the order of the two assignments has no effect.
        _lateFiler = lateFiler;
        // Clearing the flag is what makes the attribute defined. Without it, getLateFiler keeps
        // throwing, and deepEquals, validateAttributes and deltaAttributes keep treating the
        // attribute as undefined even though a value was stored.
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
        // The flag decides, not the stored value. A new Flight holds _lateFiler false with
        // _lateFilerNull true, so this call throws instead of returning false. Check
        // isLateFilerNull first to read the attribute without catching.
        if (_lateFilerNull) {
            throw new UndefinedPrimitiveFieldException("lateFiler");
        }
        return _lateFiler;
    }

    /** Sets the attribute definedness indicator. */
    public void setLateFilerNull() {
        // Only the flag is raised, and _lateFiler keeps its last value. From then on getLateFiler
        // hides that value and deltaAttributes passes null in its place, but deepCopyAttributes
        // still copies the old value along with the raised flag.
        _lateFilerNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isLateFilerNull() {
        // Returns the flag directly, so it is true both for a never-set attribute and for one
        // cleared with setLateFilerNull. The two states cannot be told apart.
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
        // Example: after setLateUpdater(true), isLateUpdaterNull() returns false and
        // getLateUpdater() returns true. A later setLateUpdaterNull() flips only the flag back to
        // true.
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
        // The exception is built with the text lateUpdater, so its message identifies which of the
        // six boolean attributes was read while undefined.
        if (_lateUpdaterNull) {
            throw new UndefinedPrimitiveFieldException("lateUpdater");
        }
        return _lateUpdater;
    }

    /** Sets the attribute definedness indicator. */
    public void setLateUpdaterNull() {
        // Raising the flag twice, or on an attribute that was never set, does no harm: the flag is
        // simply true afterwards.
        _lateUpdaterNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isLateUpdaterNull() {
        return _lateUpdaterNull;
    }

    /**
     * Sets the suspensionStatus attribute value.
     * 
     * @param suspensionStatus
     *            The desired value.
     */
    public void setSuspensionStatus(SuspensionStatus suspensionStatus) {
        // SuspensionStatus is handled by an EnumTypeEngine in Engine, unlike readyStatus, which
        // uses a ClassTypeEngine. A null here means unset, and this class passes it to the engine
        // unchanged in every walk.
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
        // Not tied to suspensionStatus. Either may be set without the other, and no check in this
        // class links them.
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
        // FAMStatus goes through an EnumTypeEngine over FAMStatus.Engine.instance. The setter
        // keeps whatever constant it receives, or null, without consulting that engine.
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
        // ReadyStatus is wrapped by a ClassTypeEngine rather than an EnumTypeEngine. The kind of
        // engine chosen in initialise, not anything in this setter, decides how the value is
        // compared, copied and diffed.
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
        // Both operator attributes are checked against AircraftOperatorICAOIdEngine through
        // separate TypedefTypeEngine instances. The setter stores the String exactly as given,
        // with no trimming or case change.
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
        // Independent of aircraftOperator. Setting one never sets the other, and a delta reports
        // each of them separately.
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
        // ReroutingIndicator uses a ClassTypeEngine, so the engine built over
        // ReroutingIndicator.Engine.instance recurses into it during deepEquals, deepCopy and
        // delta with Flight's context.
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
        // Despite the similar name, ReroutableStatus is handled by an EnumTypeEngine, whereas
        // reroutingIndicator uses a ClassTypeEngine. Which engine kind applies decides how
        // deepEquals and delta treat the value.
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
        // Clears the definedness flag, so after setReroutingOpportunitiesExist(false) the
        // attribute reads false instead of throwing. A defined false and an undefined attribute
        // stay distinct everywhere in this class.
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
        // Throws while the flag is raised, even if a value was stored earlier and later cleared
        // with setReroutingOpportunitiesExistNull.
        if (_reroutingOpportunitiesExistNull) {
            throw new UndefinedPrimitiveFieldException("reroutingOpportunitiesExist");
        }
        return _reroutingOpportunitiesExist;
    }

    /** Sets the attribute definedness indicator. */
    public void setReroutingOpportunitiesExistNull() {
        // Leaves _reroutingOpportunitiesExist as it was. Only the flag changes, which is enough
        // for the getter, deepEquals and deltaAttributes to treat the attribute as undefined.
        _reroutingOpportunitiesExistNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isReroutingOpportunitiesExistNull() {
        return _reroutingOpportunitiesExistNull;
    }

    /**
     * Sets the cdm attribute value.
     * 
     * @param cdm
     *            The desired value.
     */
    public void setCdm(CDM cdm) {
        // The CDM object is kept by reference. Its nested content is reached only through the
        // engine built over CDM.Engine.instance, which receives Flight's context on every walk.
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
        // Example: a Flight given setSlotIssued(false) and one never given a slotIssued value
        // differ. One has a defined false, the other an undefined flag, and deltaAttributes passes
        // Boolean.FALSE and null respectively.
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
        // Reading this on a Flight fresh from create() or copy() of an unset source always throws,
        // because both start with the flag raised.
        if (_slotIssuedNull) {
            throw new UndefinedPrimitiveFieldException("slotIssued");
        }
        return _slotIssued;
    }

    /** Sets the attribute definedness indicator. */
    public void setSlotIssuedNull() {
        // The stale value left behind is still handed to the engine in deepEquals and
        // validateAttributes, always together with the raised flag.
        _slotIssuedNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isSlotIssuedNull() {
        // Use this before getSlotIssued to avoid UndefinedPrimitiveFieldException. A true result
        // covers both never-set and cleared attributes.
        return _slotIssuedNull;
    }

    /**
     * Sets the slotImprovementProposal attribute value.
     * 
     * @param slotImprovementProposal
     *            The desired value.
     */
    public void setSlotImprovementProposal(SlotImprovementProposal slotImprovementProposal) {
        // Stored by reference. Validation of the proposal's own fields happens only when validate
        // runs the engine built over SlotImprovementProposal.Engine.instance.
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
        // TimeAndModel is a class-typed attribute with its own engine. The reference-location
        // time, flight level and entry and exit trends are four separate attributes with no shared
        // holder.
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
        // The entry and exit trends both use EnumTypeEngine over FlightTrend.Engine.instance, but
        // through separate engine instances and separate Attributes keys.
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
        // Shares the ShiftHourMinute type and engine kind with ctotShiftAlreadyAppliedByTower. The
        // two values are never compared with each other, only each with its counterpart in another
        // Flight.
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
        // Clearing the flag makes the boolean visible to every walk. Until then, the stored
        // default false is ignored by the getter and replaced by null in deltas.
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
        // Throws UndefinedPrimitiveFieldException naming exemptedFromRegulations. The
        // exclusionFromRegulations object attribute is unrelated and does not make this attribute
        // defined.
        if (_exemptedFromRegulationsNull) {
            throw new UndefinedPrimitiveFieldException("exemptedFromRegulations");
        }
        return _exemptedFromRegulations;
    }

    /** Sets the attribute definedness indicator. */
    public void setExemptedFromRegulationsNull() {
        // After this call, deltaAttributes reports the attribute as null on this side, so diffing
        // against a Flight where it is defined shows a change even if the stale stored values
        // match.
        _exemptedFromRegulationsNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isExemptedFromRegulationsNull() {
        return _exemptedFromRegulationsNull;
    }

    /**
     * Sets the delay attribute value.
     * 
     * @param delay
     *            The desired value.
     */
    public void setDelay(TimeHHMM delay) {
        // The delay is held as a TimeHHMM with its own engine. This class does not compute it from
        // any of the take-off times.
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
        // The regulation id is a String checked through a TypedefTypeEngine over
        // RegulationIdEngine.instance. It is stored independently of
        // mostPenalisingRegulationCause, which holds a RegulationCause object.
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
        // Clearing the flag here is what lets getHasOtherRegulations return the value. Both fields
        // are copied together by deepCopyAttributes, so a copy keeps the same definedness.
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
        if (_hasOtherRegulationsNull) {
            // Throws until setHasOtherRegulations has been called. Nothing ties this flag to
            // whether regulationLocations holds any entries.
            throw new UndefinedPrimitiveFieldException("hasOtherRegulations");
        }
        return _hasOtherRegulations;
    }

    /** Sets the attribute definedness indicator. */
    public void setHasOtherRegulationsNull() {
        // Only the flag is set. Call this after reading the value if the old value is still
        // needed, since the getter throws from now on.
        _hasOtherRegulationsNull = true;
    }

    /**
     * Determines if the attribute has not been defined.
     * 
     * @return boolean <code>true</code> if the attribute value has not been
     *         initialized, <code>false</code> otherwise.
     */
    public boolean isHasOtherRegulationsNull() {
        return _hasOtherRegulationsNull;
    }

    /**
     * Sets the regulationLocations attribute value.
     * 
     * @param regulationLocations
     *            The desired value.
     */
    public void setRegulationLocations(RegulationLocation[] regulationLocations) {
        // The array is stored, not copied, so later writes into it by the caller change this
        // Flight's attribute. An empty array and null are kept as different values for the engines
        // to judge.
        _regulationLocations = regulationLocations;
    }

    /**
     * Gets the regulationLocations attribute value.
     * 
     * @return RegulationLocation[] Value of the regulationLocations attribute.
     */
    public RegulationLocation[] getRegulationLocations() {
        // Returns the stored array itself. Replacing an element through it changes this Flight
        // without a setter call, and the change is seen by the next validate, deepEquals or delta.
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
        // ATFMMessageType is an enum attribute handled by EnumTypeEngine. The last message's type,
        // direction and originator are three separate attributes, and nothing keeps them
        // consistent with one another.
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
        // ReceivedOrSent is handled by its own EnumTypeEngine. The setter accepts null, which
        // leaves the direction unset while lastATFMMessageType may still be set.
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
        // runwayVisualRange is a DistanceM, while confirmedCTFM and routeLength use DistanceNM.
        // Each type has its own engine, so the attributes cannot share validation rules through
        // one engine.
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
        // Typed as DistanceNM, the same type as routeLength. Each has its own engine slot and
        // Attributes key.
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
        // Independent of the boolean exemptedFromRegulations. This class keeps no consistency
        // between the object and the flag.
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
        // Stored separately from requestedFlightLevel. Setting the initial level does not change
        // the current requested level, or the other way round.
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
        // requestedInitialSpeed and defaultReroutingRequestedSpeed share the AirSpeed type but are
        // separate attributes. Neither is used to fill the other.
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
        // Held as a TimeHHMM. No arrival time is derived from it anywhere in this class.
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
        // FilingRule is an enum attribute with an EnumTypeEngine. A null value is stored and later
        // passed on to that engine unchanged.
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
        // fplOriginator and lastATFMMessageOriginator share the MessageOriginator type, each
        // through its own ClassTypeEngine.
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
        // Stored as free text. No parsing of the route happens in this class, and routeLength is
        // not derived from it.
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
        // The route length is whatever the caller supplies. It is not computed from icaoRoute or
        // from any of the point profiles.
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
        // A ReroutingReference held by reference and processed through its own ClassTypeEngine. It
        // is unrelated to reroutingIndicator as far as this class is concerned.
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
        // The default rerouting level is kept apart from requestedFlightLevel and
        // initialRequestedFlightLevel, and none of them is copied into another.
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

    /**
     * Returns the stored AirSpeed reference. requestedInitialSpeed holds the same type but is a
     * separate attribute.
     */
    public AirSpeed getDefaultReroutingRequestedSpeed() {
        return _defaultReroutingRequestedSpeed;
    }

    public void setDepartureTolerance(DepartureTolerance _departureTolerance) {
        // this. is required because the parameter has the field's exact name. Without it the
        // parameter would be assigned to itself and the field left unchanged.
        this._departureTolerance = _departureTolerance;
    }

    public DepartureTolerance getDepartureTolerance() {
        // Returns null until setDepartureTolerance is called. The walks handle the value through
        // the engine built over DepartureTolerance.Engine.instance.
        return _departureTolerance;
    }

    public void setMostPenalisingRegulationCause(RegulationCause _mostPenalisingRegulationCause) {
        // The same shadowing applies here: dropping this. would leave the cause unchanged with no
        // compiler error. The cause is independent of mostPenalisingRegulation, so setting one
        // leaves the other as it was.
        this._mostPenalisingRegulationCause = _mostPenalisingRegulationCause;
    }

    public RegulationCause getMostPenalisingRegulationCause() {
        return _mostPenalisingRegulationCause;
    }

    public void setLastATFMMessageOriginator(MessageOriginator _lastATFMMessageOriginator) {
        // Relies on this. to tell the field from the same-named parameter. The originator stored
        // is not related to fplOriginator.
        this._lastATFMMessageOriginator = _lastATFMMessageOriginator;
    }

    public MessageOriginator getLastATFMMessageOriginator() {
        return _lastATFMMessageOriginator;
    }

    public void setFtfmPointProfile(FlightPoint[] _ftfmPointProfile) {
        // Stores the caller's array. The ftfm, rtfm and ctfm point profiles are three separate
        // attributes with identically configured engines, and nothing here keeps them the same
        // length or in step.
        this._ftfmPointProfile = _ftfmPointProfile;
    }

    public FlightPoint[] getFtfmPointProfile() {
        // Hands out the stored array itself, so writing an element through the result changes this
        // Flight without any setter being called.
        return _ftfmPointProfile;
    }

    public void setRtfmPointProfile(FlightPoint[] _rtfmPointProfile) {
        // Like the other profile setters, this keeps the reference as given. Passing the same
        // array to two profile setters makes both attributes share it.
        this._rtfmPointProfile = _rtfmPointProfile;
    }

    public FlightPoint[] getRtfmPointProfile() {
        return _rtfmPointProfile;
    }

    public void setCtfmPointProfile(FlightPoint[] _ctfmPointProfile) {
        // The ctfm point profile has its own engine slot and Attributes key, so a delta policy can
        // include it without the ftfm or rtfm profile.
        this._ctfmPointProfile = _ctfmPointProfile;
    }

    public FlightPoint[] getCtfmPointProfile() {
        return _ctfmPointProfile;
    }


    public void setFtfmAirspaceProfile(ArchivedAirspaceProfileElementForAru[] _ftfmAirspaceProfile) {
        // ArchivedAirspaceProfileElementForAru comes from the atfcm package. Its engine is wrapped
        // in an ArrayTypeEngine the same way FlightPoint's is for the point profiles.
        this._ftfmAirspaceProfile = _ftfmAirspaceProfile;
    }

    public ArchivedAirspaceProfileElementForAru[] getFtfmAirspaceProfile() {
        return _ftfmAirspaceProfile;
    }

    public void setRtfmAirspaceProfile(ArchivedAirspaceProfileElementForAru[] _rtfmAirspaceProfile) {
        // Stores the array reference. A later deepCopy of this Flight gives the copy whatever the
        // array engine's deepCopy returns for it, not this same array.
        this._rtfmAirspaceProfile = _rtfmAirspaceProfile;
    }

    public ArchivedAirspaceProfileElementForAru[] getRtfmAirspaceProfile() {
        return _rtfmAirspaceProfile;
    }


    public void setCtfmAirspaceProfile(ArchivedAirspaceProfileElementForAru[] _ctfmAirspaceProfile) {
        // The three airspace profiles are compared, copied and diffed separately, each after the
        // three point profiles in every walk.
        this._ctfmAirspaceProfile = _ctfmAirspaceProfile;
    }

    public ArchivedAirspaceProfileElementForAru[] getCtfmAirspaceProfile() {
        return _ctfmAirspaceProfile;
    }


    public void setFtfmRequestedFlightLevels(RequestedFlightLevel[] _ftfmRequestedFlightLevels) {
        // The RequestedFlightLevel arrays come as three parallel attributes, each with its own
        // slot, Attributes key and possible delta policy entry.
        this._ftfmRequestedFlightLevels = _ftfmRequestedFlightLevels;
    }

    public RequestedFlightLevel[] getFtfmRequestedFlightLevels() {
        return _ftfmRequestedFlightLevels;
    }

    public void setRtfmRequestedFlightLevels(RequestedFlightLevel[] _rtfmRequestedFlightLevels) {
        // The array is kept as given. An empty array is stored as empty and is not turned into
        // null.
        this._rtfmRequestedFlightLevels = _rtfmRequestedFlightLevels;
    }

    public RequestedFlightLevel[] getRtfmRequestedFlightLevels() {
        return _rtfmRequestedFlightLevels;
    }

    public void setCtfmRequestedFlightLevels(RequestedFlightLevel[] _ctfmRequestedFlightLevels) {
        // The ctfm requested levels follow the same rules as the ftfm and rtfm ones, and nothing
        // here checks them against the ctfm point profile.
        this._ctfmRequestedFlightLevels = _ctfmRequestedFlightLevels;
    }

    public RequestedFlightLevel[] getCtfmRequestedFlightLevels() {
        return _ctfmRequestedFlightLevels;
    }

    public void setFlightHistory(FlightEvent[] _flightHistory) {
        // FlightEvent entries are stored in the caller's array. Their order is whatever the caller
        // supplied, and the engines see them in that order.
        this._flightHistory = _flightHistory;
    }

    public FlightEvent[] getFlightHistory() {
        return _flightHistory;
    }

    public void setEntries(FlightOperationalLogEntry[] _entries) {
        // entries holds FlightOperationalLogEntry elements and is the last attribute in every
        // walk, so it is compared, copied, validated and diffed after all the others.
        this._entries = _entries;
    }

    public FlightOperationalLogEntry[] getEntries() {
        // Returns the stored array itself. Element writes made through it show up in this Flight
        // immediately.
        return _entries;
    }

    @Override
    public int hashCode() {
        // Every Flight hashes to 0 whatever its attributes, so Flights that equals reports as
        // equal always have equal hash codes, however deepEquals compares them.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // An IEM EqualsContext is created for each call. null and anything that is not a
        // ComplexModelObject are unequal. equals is final but delegates to deepEquals, which is
        // not, so a subclass changes equality by overriding deepEquals.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The version assumed by the validate overloads that take none. It is built once when the
     * class loads, and because isSupportedBy accepts every version, it reaches validation only
     * through the attribute engines.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        // Chains to validate(String, NMVersion) with CURRENT_VERSION, which builds a new
        // ValidateContext, so nothing visited by an earlier call is reused.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Builds an IEM context with ValidationContext.DEFAULT and the caller's role, then enters
        // the caching validate(ValidateContext, NMVersion). The role travels inside the context to
        // every attribute engine.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
                                            role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Not final, unlike the String-role entry points, so a subclass can choose a different
        // default version for callers that bring their own context.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Each call here gets a fresh IEM DeltaContext. Callers who need a ClassDeltaPolicy must
        // call delta(ModelObject, DeltaContext) with a context that supplies one.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Flight copy() {
        // Returns a Flight built by deepCopy with a fresh IEM CopyContext. The covariant return
        // type spares callers a cast.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity ends the comparison at once, which also ends recursion when an object is
        // compared with itself. null and non-Flight arguments fall through with equals still
        // false.
        boolean equals = this == o;
        // Any Flight subclass passes this test, and only the attributes declared here are
        // compared. A subclass with extra state therefore compares equal to a plain Flight with
        // the same Flight attributes unless it overrides deepEquals.
        if (!equals && o instanceof Flight) {
            final Flight that = (Flight)o;
            // The && chain stops at the first attribute whose engine reports a difference, so
            // later engines are never called for unequal Flights. Boolean attributes pass value
            // and Null flag for both sides, so the engine receives definedness alongside any stale
            // stored value.
            equals = (
                Engine.instance._flightId.deepEquals(_flightId, that._flightId, context) &&
                Engine.instance._divertedAerodromeOfDestination.deepEquals(_divertedAerodromeOfDestination, that._divertedAerodromeOfDestination, context) &&
                Engine.instance._aircraftType.deepEquals(_aircraftType, that._aircraftType, context) &&
                Engine.instance._readyEstimatedOffBlockTime.deepEquals(_readyEstimatedOffBlockTime, that._readyEstimatedOffBlockTime, context) &&
                Engine.instance._cdmEstimatedOffBlockTime.deepEquals(_cdmEstimatedOffBlockTime, that._cdmEstimatedOffBlockTime, context) &&
                Engine.instance._revisionTimes.deepEquals(_revisionTimes, that._revisionTimes, context) &&
                Engine.instance._estimatedTakeOffTime.deepEquals(_estimatedTakeOffTime, that._estimatedTakeOffTime, context) &&
                Engine.instance._calculatedTakeOffTime.deepEquals(_calculatedTakeOffTime, that._calculatedTakeOffTime, context) &&
                Engine.instance._actualTakeOffTime.deepEquals(_actualTakeOffTime, that._actualTakeOffTime, context) &&
                Engine.instance._ctotShiftAlreadyAppliedByTower.deepEquals(_ctotShiftAlreadyAppliedByTower, that._ctotShiftAlreadyAppliedByTower, context) &&
                Engine.instance._requestedFlightLevel.deepEquals(_requestedFlightLevel, that._requestedFlightLevel, context) &&
                Engine.instance._taxiTime.deepEquals(_taxiTime, that._taxiTime, context) &&
                Engine.instance._currentlyUsedTaxiTime.deepEquals(_currentlyUsedTaxiTime, that._currentlyUsedTaxiTime, context) &&
                Engine.instance._estimatedTimeOfArrival.deepEquals(_estimatedTimeOfArrival, that._estimatedTimeOfArrival, context) &&
                Engine.instance._calculatedTimeOfArrival.deepEquals(_calculatedTimeOfArrival, that._calculatedTimeOfArrival, context) &&
                Engine.instance._actualTimeOfArrival.deepEquals(_actualTimeOfArrival, that._actualTimeOfArrival, context) &&
                Engine.instance._lateFiler.deepEquals(_lateFiler, _lateFilerNull, that._lateFiler, that._lateFilerNull, context) &&
                Engine.instance._lateUpdater.deepEquals(_lateUpdater, _lateUpdaterNull, that._lateUpdater, that._lateUpdaterNull, context) &&
                Engine.instance._suspensionStatus.deepEquals(_suspensionStatus, that._suspensionStatus, context) &&
                Engine.instance._suspensionResponseBy.deepEquals(_suspensionResponseBy, that._suspensionResponseBy, context) &&
                Engine.instance._famStatus.deepEquals(_famStatus, that._famStatus, context) &&
                Engine.instance._readyStatus.deepEquals(_readyStatus, that._readyStatus, context) &&
                Engine.instance._aircraftOperator.deepEquals(_aircraftOperator, that._aircraftOperator, context) &&
                Engine.instance._operatingAircraftOperator.deepEquals(_operatingAircraftOperator, that._operatingAircraftOperator, context) &&
                Engine.instance._reroutingIndicator.deepEquals(_reroutingIndicator, that._reroutingIndicator, context) &&
                Engine.instance._newRouteMinShiftDelayImprovement.deepEquals(_newRouteMinShiftDelayImprovement, that._newRouteMinShiftDelayImprovement, context) &&
                Engine.instance._reroutable.deepEquals(_reroutable, that._reroutable, context) &&
                Engine.instance._reroutingOpportunitiesExist.deepEquals(_reroutingOpportunitiesExist, _reroutingOpportunitiesExistNull, that._reroutingOpportunitiesExist, that._reroutingOpportunitiesExistNull, context) &&
                Engine.instance._cdm.deepEquals(_cdm, that._cdm, context) &&
                Engine.instance._slotIssued.deepEquals(_slotIssued, _slotIssuedNull, that._slotIssued, that._slotIssuedNull, context) &&
                Engine.instance._slotImprovementProposal.deepEquals(_slotImprovementProposal, that._slotImprovementProposal, context) &&
                Engine.instance._timeAtReferenceLocation.deepEquals(_timeAtReferenceLocation, that._timeAtReferenceLocation, context) &&
                Engine.instance._flightLevelAtReferenceLocation.deepEquals(_flightLevelAtReferenceLocation, that._flightLevelAtReferenceLocation, context) &&
                Engine.instance._trendAtReferenceLocationEntry.deepEquals(_trendAtReferenceLocationEntry, that._trendAtReferenceLocationEntry, context) &&
                Engine.instance._trendAtReferenceLocationExit.deepEquals(_trendAtReferenceLocationExit, that._trendAtReferenceLocationExit, context) &&
                Engine.instance._slotToleranceViolation.deepEquals(_slotToleranceViolation, that._slotToleranceViolation, context) &&
                Engine.instance._exemptedFromRegulations.deepEquals(_exemptedFromRegulations, _exemptedFromRegulationsNull, that._exemptedFromRegulations, that._exemptedFromRegulationsNull, context) &&
                Engine.instance._delay.deepEquals(_delay, that._delay, context) &&
                Engine.instance._mostPenalisingRegulation.deepEquals(_mostPenalisingRegulation, that._mostPenalisingRegulation, context) &&
                Engine.instance._hasOtherRegulations.deepEquals(_hasOtherRegulations, _hasOtherRegulationsNull, that._hasOtherRegulations, that._hasOtherRegulationsNull, context) &&
                Engine.instance._regulationLocations.deepEquals(_regulationLocations, that._regulationLocations, context) &&
                Engine.instance._lastATFMMessageType.deepEquals(_lastATFMMessageType, that._lastATFMMessageType, context) &&
                Engine.instance._lastATFMMessageReceivedOrSent.deepEquals(_lastATFMMessageReceivedOrSent, that._lastATFMMessageReceivedOrSent, context) &&
                Engine.instance._runwayVisualRange.deepEquals(_runwayVisualRange, that._runwayVisualRange, context) &&
                Engine.instance._confirmedCTFM.deepEquals(_confirmedCTFM, that._confirmedCTFM, context) &&
                Engine.instance._exclusionFromRegulations.deepEquals(_exclusionFromRegulations, that._exclusionFromRegulations, context) &&
                Engine.instance._initialRequestedFlightLevel.deepEquals(_initialRequestedFlightLevel, that._initialRequestedFlightLevel, context) &&
                Engine.instance._requestedInitialSpeed.deepEquals(_requestedInitialSpeed, that._requestedInitialSpeed, context) &&
                Engine.instance._estimatedElapsedTime.deepEquals(_estimatedElapsedTime, that._estimatedElapsedTime, context) &&
                Engine.instance._filingRule.deepEquals(_filingRule, that._filingRule, context) &&
                Engine.instance._fplOriginator.deepEquals(_fplOriginator, that._fplOriginator, context) &&
                Engine.instance._icaoRoute.deepEquals(_icaoRoute, that._icaoRoute, context) &&
                Engine.instance._routeLength.deepEquals(_routeLength, that._routeLength, context) &&
                Engine.instance._reroutingReference.deepEquals(_reroutingReference, that._reroutingReference, context) &&
                Engine.instance._defaultReroutingRequestedFlightLevel.deepEquals(_defaultReroutingRequestedFlightLevel, that._defaultReroutingRequestedFlightLevel, context) &&
                Engine.instance._defaultReroutingRequestedSpeed.deepEquals(_defaultReroutingRequestedSpeed, that._defaultReroutingRequestedSpeed, context) &&
                Engine.instance._departureTolerance.deepEquals(_departureTolerance, that._departureTolerance, context) &&
                Engine.instance._mostPenalisingRegulationCause.deepEquals(_mostPenalisingRegulationCause, that._mostPenalisingRegulationCause, context) &&
                Engine.instance._lastATFMMessageOriginator.deepEquals(_lastATFMMessageOriginator, that._lastATFMMessageOriginator, context) &&
                Engine.instance._ftfmPointProfile.deepEquals(_ftfmPointProfile, that._ftfmPointProfile, context) &&
                Engine.instance._rtfmPointProfile.deepEquals(_rtfmPointProfile, that._rtfmPointProfile, context) &&
                Engine.instance._ctfmPointProfile.deepEquals(_ctfmPointProfile, that._ctfmPointProfile, context) &&
                Engine.instance._ftfmAirspaceProfile.deepEquals(_ftfmAirspaceProfile, that._ftfmAirspaceProfile, context) &&
                Engine.instance._rtfmAirspaceProfile.deepEquals(_rtfmAirspaceProfile, that._rtfmAirspaceProfile, context) &&
                Engine.instance._ctfmAirspaceProfile.deepEquals(_ctfmAirspaceProfile, that._ctfmAirspaceProfile, context) &&
                Engine.instance._ftfmRequestedFlightLevels.deepEquals(_ftfmRequestedFlightLevels, that._ftfmRequestedFlightLevels, context) &&
                Engine.instance._rtfmRequestedFlightLevels.deepEquals(_rtfmRequestedFlightLevels, that._rtfmRequestedFlightLevels, context) &&
                Engine.instance._ctfmRequestedFlightLevels.deepEquals(_ctfmRequestedFlightLevels, that._ctfmRequestedFlightLevels, context) &&
                Engine.instance._flightHistory.deepEquals(_flightHistory, that._flightHistory, context) &&
                Engine.instance._entries.deepEquals(_entries, that._entries, context)
            );
        }
        return equals;
    }

    // Public Methods //////////////////////////////

    /**
     * Returns a deep copy of this object, using the specified {@link CopyContext}.
     */
    @Override
    public Flight deepCopy(CopyContext context) {
        // The empty target is created first and filled by deepCopyAttributes. Because the target
        // is passed in, a subclass can create an instance of its own type and still call the
        // protected deepCopyAttributes to fill the Flight part.
        final Flight copy = new Flight();
        deepCopyAttributes(copy, context);
        return copy;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;

        // Results are cached against this object. When the same Flight is reached again in one
        // validation pass, through a shared or cyclic reference, the stored result is returned
        // instead of validating twice.
        if (context.wasVisited(this)) {
            // Retrieve previously created details
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else{
            // Marked visited before validating, so a cycle leading back here during validateClass
            // takes the cached branch instead of recursing forever. At that moment no details have
            // yet been stored for this object.
            context.setVisited(this);
            // perform validation
            result = validateClass(context, version);
            // Stored even when result is null, so a later revisit gets the same answer, null
            // included.
            context.setVisitedDetails(this, result);
        }

        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;

        // isSupportedBy returns true for any version unless a subclass overrides it, so result
        // normally reaches ClassTypeEngine.add as null.
        if (!isSupportedBy(version)) {
            result = new ClassTypeValidationError();
            // The unsupported version is recorded in its formatted form. Attribute validation
            // still runs afterwards, so one result can carry both kinds of error.
            result.setUnsupportedVersion(version.format(3));
        }
    
        // Attributes are validated whatever the version check above decided. The list may come
        // back null, since validateAttributes starts from null.
        List<AttributeValidationError> attrs = validateAttributes(context, version);

        // Flight defines no class-level pair rules, so both pair arguments are null.
        // ClassTypeEngine.add receives the type id, the version error and the attribute errors,
        // and what it returns is what validate caches.
        final String[] classPairRoles = null;
        Map<String, List<ValidationError>> classPairs = null;
        // typeId() is called rather than TYPE_ID being read, so a subclass that overrides typeId()
        // has its own id placed on the error.
        return ClassTypeEngine.add(typeId(), result, attrs, classPairRoles,classPairs);        
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts from null and threads the list through AttributeEngine.add once per attribute, in
        // the order of the Attributes enum. Whatever add returns becomes the list for the next
        // step.
        List<AttributeValidationError> result = null;
        // Each call hands the engine the value, the shared context and the version. The engine's
        // result, possibly null, goes straight to add.
        result = AttributeEngine.add(result, Engine.instance._flightId.validate(this._flightId, context, version ));
        result = AttributeEngine.add(result, Engine.instance._divertedAerodromeOfDestination.validate(this._divertedAerodromeOfDestination, context, version ));
        result = AttributeEngine.add(result, Engine.instance._aircraftType.validate(this._aircraftType, context, version ));
        result = AttributeEngine.add(result, Engine.instance._readyEstimatedOffBlockTime.validate(this._readyEstimatedOffBlockTime, context, version ));
        result = AttributeEngine.add(result, Engine.instance._cdmEstimatedOffBlockTime.validate(this._cdmEstimatedOffBlockTime, context, version ));
        result = AttributeEngine.add(result, Engine.instance._revisionTimes.validate(this._revisionTimes, context, version ));
        result = AttributeEngine.add(result, Engine.instance._estimatedTakeOffTime.validate(this._estimatedTakeOffTime, context, version ));
        result = AttributeEngine.add(result, Engine.instance._calculatedTakeOffTime.validate(this._calculatedTakeOffTime, context, version ));
        result = AttributeEngine.add(result, Engine.instance._actualTakeOffTime.validate(this._actualTakeOffTime, context, version ));
        result = AttributeEngine.add(result, Engine.instance._ctotShiftAlreadyAppliedByTower.validate(this._ctotShiftAlreadyAppliedByTower, context, version ));
        result = AttributeEngine.add(result, Engine.instance._requestedFlightLevel.validate(this._requestedFlightLevel, context, version ));
        result = AttributeEngine.add(result, Engine.instance._taxiTime.validate(this._taxiTime, context, version ));
        result = AttributeEngine.add(result, Engine.instance._currentlyUsedTaxiTime.validate(this._currentlyUsedTaxiTime, context, version ));
        result = AttributeEngine.add(result, Engine.instance._estimatedTimeOfArrival.validate(this._estimatedTimeOfArrival, context, version ));
        result = AttributeEngine.add(result, Engine.instance._calculatedTimeOfArrival.validate(this._calculatedTimeOfArrival, context, version ));
        result = AttributeEngine.add(result, Engine.instance._actualTimeOfArrival.validate(this._actualTimeOfArrival, context, version ));
        // Boolean attributes send the stored value together with its Null flag, so an attribute
        // cleared with setLateFilerNull reaches the engine with the raised flag beside its stale
        // value.
        result = AttributeEngine.add(result, Engine.instance._lateFiler.validate(this._lateFiler, this._lateFilerNull, context, version ));
        result = AttributeEngine.add(result, Engine.instance._lateUpdater.validate(this._lateUpdater, this._lateUpdaterNull, context, version ));
        result = AttributeEngine.add(result, Engine.instance._suspensionStatus.validate(this._suspensionStatus, context, version ));
        result = AttributeEngine.add(result, Engine.instance._suspensionResponseBy.validate(this._suspensionResponseBy, context, version ));
        result = AttributeEngine.add(result, Engine.instance._famStatus.validate(this._famStatus, context, version ));
        result = AttributeEngine.add(result, Engine.instance._readyStatus.validate(this._readyStatus, context, version ));
        result = AttributeEngine.add(result, Engine.instance._aircraftOperator.validate(this._aircraftOperator, context, version ));
        result = AttributeEngine.add(result, Engine.instance._operatingAircraftOperator.validate(this._operatingAircraftOperator, context, version ));
        result = AttributeEngine.add(result, Engine.instance._reroutingIndicator.validate(this._reroutingIndicator, context, version ));
        result = AttributeEngine.add(result, Engine.instance._newRouteMinShiftDelayImprovement.validate(this._newRouteMinShiftDelayImprovement, context, version ));
        result = AttributeEngine.add(result, Engine.instance._reroutable.validate(this._reroutable, context, version ));
        result = AttributeEngine.add(result, Engine.instance._reroutingOpportunitiesExist.validate(this._reroutingOpportunitiesExist, this._reroutingOpportunitiesExistNull, context, version ));
        result = AttributeEngine.add(result, Engine.instance._cdm.validate(this._cdm, context, version ));
        result = AttributeEngine.add(result, Engine.instance._slotIssued.validate(this._slotIssued, this._slotIssuedNull, context, version ));
        result = AttributeEngine.add(result, Engine.instance._slotImprovementProposal.validate(this._slotImprovementProposal, context, version ));
        result = AttributeEngine.add(result, Engine.instance._timeAtReferenceLocation.validate(this._timeAtReferenceLocation, context, version ));
        result = AttributeEngine.add(result, Engine.instance._flightLevelAtReferenceLocation.validate(this._flightLevelAtReferenceLocation, context, version ));
        result = AttributeEngine.add(result, Engine.instance._trendAtReferenceLocationEntry.validate(this._trendAtReferenceLocationEntry, context, version ));
        result = AttributeEngine.add(result, Engine.instance._trendAtReferenceLocationExit.validate(this._trendAtReferenceLocationExit, context, version ));
        result = AttributeEngine.add(result, Engine.instance._slotToleranceViolation.validate(this._slotToleranceViolation, context, version ));
        result = AttributeEngine.add(result, Engine.instance._exemptedFromRegulations.validate(this._exemptedFromRegulations, this._exemptedFromRegulationsNull, context, version ));
        result = AttributeEngine.add(result, Engine.instance._delay.validate(this._delay, context, version ));
        result = AttributeEngine.add(result, Engine.instance._mostPenalisingRegulation.validate(this._mostPenalisingRegulation, context, version ));
        result = AttributeEngine.add(result, Engine.instance._hasOtherRegulations.validate(this._hasOtherRegulations, this._hasOtherRegulationsNull, context, version ));
        // Array attributes pass the array reference itself. The ArrayTypeEngine over
        // RegulationLocation elements receives null, empty or filled arrays unchanged.
        result = AttributeEngine.add(result, Engine.instance._regulationLocations.validate(this._regulationLocations, context, version ));
        result = AttributeEngine.add(result, Engine.instance._lastATFMMessageType.validate(this._lastATFMMessageType, context, version ));
        result = AttributeEngine.add(result, Engine.instance._lastATFMMessageReceivedOrSent.validate(this._lastATFMMessageReceivedOrSent, context, version ));
        result = AttributeEngine.add(result, Engine.instance._runwayVisualRange.validate(this._runwayVisualRange, context, version ));
        result = AttributeEngine.add(result, Engine.instance._confirmedCTFM.validate(this._confirmedCTFM, context, version ));
        result = AttributeEngine.add(result, Engine.instance._exclusionFromRegulations.validate(this._exclusionFromRegulations, context, version ));
        result = AttributeEngine.add(result, Engine.instance._initialRequestedFlightLevel.validate(this._initialRequestedFlightLevel, context, version ));
        result = AttributeEngine.add(result, Engine.instance._requestedInitialSpeed.validate(this._requestedInitialSpeed, context, version ));
        result = AttributeEngine.add(result, Engine.instance._estimatedElapsedTime.validate(this._estimatedElapsedTime, context, version ));
        result = AttributeEngine.add(result, Engine.instance._filingRule.validate(this._filingRule, context, version ));
        result = AttributeEngine.add(result, Engine.instance._fplOriginator.validate(this._fplOriginator, context, version ));
        result = AttributeEngine.add(result, Engine.instance._icaoRoute.validate(this._icaoRoute, context, version ));
        result = AttributeEngine.add(result, Engine.instance._routeLength.validate(this._routeLength, context, version ));
        result = AttributeEngine.add(result, Engine.instance._reroutingReference.validate(this._reroutingReference, context, version ));
        result = AttributeEngine.add(result, Engine.instance._defaultReroutingRequestedFlightLevel.validate(this._defaultReroutingRequestedFlightLevel, context, version ));
        result = AttributeEngine.add(result, Engine.instance._defaultReroutingRequestedSpeed.validate(this._defaultReroutingRequestedSpeed, context, version ));
        result = AttributeEngine.add(result, Engine.instance._departureTolerance.validate(this._departureTolerance, context, version ));
        result = AttributeEngine.add(result, Engine.instance._mostPenalisingRegulationCause.validate(this._mostPenalisingRegulationCause, context, version ));
        result = AttributeEngine.add(result, Engine.instance._lastATFMMessageOriginator.validate(this._lastATFMMessageOriginator, context, version ));
        // The three point profiles are validated one after another with the same context, so a
        // FlightPoint shared between them is found already visited on its second appearance, if
        // its engine tracks visits.
        result = AttributeEngine.add(result, Engine.instance._ftfmPointProfile.validate(this._ftfmPointProfile, context, version ));
        result = AttributeEngine.add(result, Engine.instance._rtfmPointProfile.validate(this._rtfmPointProfile, context, version ));
        result = AttributeEngine.add(result, Engine.instance._ctfmPointProfile.validate(this._ctfmPointProfile, context, version ));
        result = AttributeEngine.add(result, Engine.instance._ftfmAirspaceProfile.validate(this._ftfmAirspaceProfile, context, version ));
        result = AttributeEngine.add(result, Engine.instance._rtfmAirspaceProfile.validate(this._rtfmAirspaceProfile, context, version ));
        result = AttributeEngine.add(result, Engine.instance._ctfmAirspaceProfile.validate(this._ctfmAirspaceProfile, context, version ));
        result = AttributeEngine.add(result, Engine.instance._ftfmRequestedFlightLevels.validate(this._ftfmRequestedFlightLevels, context, version ));
        result = AttributeEngine.add(result, Engine.instance._rtfmRequestedFlightLevels.validate(this._rtfmRequestedFlightLevels, context, version ));
        result = AttributeEngine.add(result, Engine.instance._ctfmRequestedFlightLevels.validate(this._ctfmRequestedFlightLevels, context, version ));
        result = AttributeEngine.add(result, Engine.instance._flightHistory.validate(this._flightHistory, context, version ));
        result = AttributeEngine.add(result, Engine.instance._entries.validate(this._entries, context, version ));

        return result;
    }

    /**
     *     This is not the class java.lang.Cloneable, but a genuine deep copy of the instance state.
     *
     * @param copy The instance that the state is to be copied into.
     */
    protected void deepCopyAttributes(
        Flight copy,
        CopyContext context) {
        // Each object attribute goes through its engine's deepCopy with the shared context and is
        // cast back to the field's type. The cast relies on the engine returning an object of that
        // type.
        copy._flightId =
            (FlightIdentification)Engine.instance._flightId.deepCopy(_flightId, context);

        copy._divertedAerodromeOfDestination =
            (String)Engine.instance._divertedAerodromeOfDestination.deepCopy(_divertedAerodromeOfDestination, context);

        copy._aircraftType =
            (String)Engine.instance._aircraftType.deepCopy(_aircraftType, context);

        copy._readyEstimatedOffBlockTime =
            (DateTime)Engine.instance._readyEstimatedOffBlockTime.deepCopy(_readyEstimatedOffBlockTime, context);

        copy._cdmEstimatedOffBlockTime =
            (DateTime)Engine.instance._cdmEstimatedOffBlockTime.deepCopy(_cdmEstimatedOffBlockTime, context);

        copy._revisionTimes =
            (RevisionTimes)Engine.instance._revisionTimes.deepCopy(_revisionTimes, context);

        copy._estimatedTakeOffTime =
            (DateTime)Engine.instance._estimatedTakeOffTime.deepCopy(_estimatedTakeOffTime, context);

        copy._calculatedTakeOffTime =
            (DateTime)Engine.instance._calculatedTakeOffTime.deepCopy(_calculatedTakeOffTime, context);

        copy._actualTakeOffTime =
            (DateTime)Engine.instance._actualTakeOffTime.deepCopy(_actualTakeOffTime, context);

        copy._ctotShiftAlreadyAppliedByTower =
            (ShiftHourMinute)Engine.instance._ctotShiftAlreadyAppliedByTower.deepCopy(_ctotShiftAlreadyAppliedByTower, context);

        copy._requestedFlightLevel =
            (FlightLevel)Engine.instance._requestedFlightLevel.deepCopy(_requestedFlightLevel, context);

        copy._taxiTime =
            (TimeHHMM)Engine.instance._taxiTime.deepCopy(_taxiTime, context);

        copy._currentlyUsedTaxiTime =
            (TimeHHMMSS)Engine.instance._currentlyUsedTaxiTime.deepCopy(_currentlyUsedTaxiTime, context);

        copy._estimatedTimeOfArrival =
            (DateTime)Engine.instance._estimatedTimeOfArrival.deepCopy(_estimatedTimeOfArrival, context);

        copy._calculatedTimeOfArrival =
            (DateTime)Engine.instance._calculatedTimeOfArrival.deepCopy(_calculatedTimeOfArrival, context);

        copy._actualTimeOfArrival =
            (DateTime)Engine.instance._actualTimeOfArrival.deepCopy(_actualTimeOfArrival, context);

        // Booleans are primitive and copied by plain assignment with no engine involved, so later
        // changes to the source never reach the copy.
        copy._lateFiler = _lateFiler;

        // Copying the flag keeps definedness. Without it the copy's flag would stay at its initial
        // true, and an attribute set on the source would read as undefined on the copy.
        copy._lateFilerNull = _lateFilerNull;

        copy._lateUpdater = _lateUpdater;

        copy._lateUpdaterNull = _lateUpdaterNull;

        copy._suspensionStatus =
            (SuspensionStatus)Engine.instance._suspensionStatus.deepCopy(_suspensionStatus, context);

        copy._suspensionResponseBy =
            (DateTime)Engine.instance._suspensionResponseBy.deepCopy(_suspensionResponseBy, context);

        copy._famStatus =
            (FAMStatus)Engine.instance._famStatus.deepCopy(_famStatus, context);

        copy._readyStatus =
            (ReadyStatus)Engine.instance._readyStatus.deepCopy(_readyStatus, context);

        copy._aircraftOperator =
            (String)Engine.instance._aircraftOperator.deepCopy(_aircraftOperator, context);

        copy._operatingAircraftOperator =
            (String)Engine.instance._operatingAircraftOperator.deepCopy(_operatingAircraftOperator, context);

        copy._reroutingIndicator =
            (ReroutingIndicator)Engine.instance._reroutingIndicator.deepCopy(_reroutingIndicator, context);

        copy._newRouteMinShiftDelayImprovement =
            (TimeHHMM)Engine.instance._newRouteMinShiftDelayImprovement.deepCopy(_newRouteMinShiftDelayImprovement, context);

        copy._reroutable =
            (ReroutableStatus)Engine.instance._reroutable.deepCopy(_reroutable, context);

        // As with the other booleans, value and flag are copied as a pair, so a source cleared
        // with setReroutingOpportunitiesExistNull gives a copy that is also undefined but holds
        // the same stale value.
        copy._reroutingOpportunitiesExist = _reroutingOpportunitiesExist;

        copy._reroutingOpportunitiesExistNull = _reroutingOpportunitiesExistNull;

        copy._cdm =
            (CDM)Engine.instance._cdm.deepCopy(_cdm, context);

        copy._slotIssued = _slotIssued;

        copy._slotIssuedNull = _slotIssuedNull;

        copy._slotImprovementProposal =
            (SlotImprovementProposal)Engine.instance._slotImprovementProposal.deepCopy(_slotImprovementProposal, context);

        copy._timeAtReferenceLocation =
            (TimeAndModel)Engine.instance._timeAtReferenceLocation.deepCopy(_timeAtReferenceLocation, context);

        copy._flightLevelAtReferenceLocation =
            (FlightLevel)Engine.instance._flightLevelAtReferenceLocation.deepCopy(_flightLevelAtReferenceLocation, context);

        copy._trendAtReferenceLocationEntry =
            (FlightTrend)Engine.instance._trendAtReferenceLocationEntry.deepCopy(_trendAtReferenceLocationEntry, context);

        copy._trendAtReferenceLocationExit =
            (FlightTrend)Engine.instance._trendAtReferenceLocationExit.deepCopy(_trendAtReferenceLocationExit, context);

        copy._slotToleranceViolation =
            (ShiftHourMinute)Engine.instance._slotToleranceViolation.deepCopy(_slotToleranceViolation, context);

        copy._exemptedFromRegulations = _exemptedFromRegulations;

        copy._exemptedFromRegulationsNull = _exemptedFromRegulationsNull;

        copy._delay =
            (TimeHHMM)Engine.instance._delay.deepCopy(_delay, context);

        copy._mostPenalisingRegulation =
            (String)Engine.instance._mostPenalisingRegulation.deepCopy(_mostPenalisingRegulation, context);

        copy._hasOtherRegulations = _hasOtherRegulations;

        copy._hasOtherRegulationsNull = _hasOtherRegulationsNull;

        // Unlike the setters, which keep the caller's array, the copy receives whatever the
        // ArrayTypeEngine's deepCopy produces from the source array.
        copy._regulationLocations =
            (RegulationLocation[])Engine.instance._regulationLocations.deepCopy(_regulationLocations, context);

        copy._lastATFMMessageType =
            (ATFMMessageType)Engine.instance._lastATFMMessageType.deepCopy(_lastATFMMessageType, context);

        copy._lastATFMMessageReceivedOrSent =
            (ReceivedOrSent)Engine.instance._lastATFMMessageReceivedOrSent.deepCopy(_lastATFMMessageReceivedOrSent, context);

        copy._runwayVisualRange =
            (DistanceM)Engine.instance._runwayVisualRange.deepCopy(_runwayVisualRange, context);

        copy._confirmedCTFM =
            (DistanceNM)Engine.instance._confirmedCTFM.deepCopy(_confirmedCTFM, context);

        copy._exclusionFromRegulations =
            (ExclusionFromRegulations)Engine.instance._exclusionFromRegulations.deepCopy(_exclusionFromRegulations, context);

        copy._initialRequestedFlightLevel =
            (FlightLevel)Engine.instance._initialRequestedFlightLevel.deepCopy(_initialRequestedFlightLevel, context);

        copy._requestedInitialSpeed =
            (AirSpeed)Engine.instance._requestedInitialSpeed.deepCopy(_requestedInitialSpeed, context);

        copy._estimatedElapsedTime =
            (TimeHHMM)Engine.instance._estimatedElapsedTime.deepCopy(_estimatedElapsedTime, context);

        copy._filingRule =
            (FilingRule)Engine.instance._filingRule.deepCopy(_filingRule, context);

        copy._fplOriginator =
            (MessageOriginator)Engine.instance._fplOriginator.deepCopy(_fplOriginator, context);

        copy._icaoRoute =
            (String)Engine.instance._icaoRoute.deepCopy(_icaoRoute, context);

        copy._routeLength =
            (DistanceNM)Engine.instance._routeLength.deepCopy(_routeLength, context);

        copy._reroutingReference =
            (ReroutingReference)Engine.instance._reroutingReference.deepCopy(_reroutingReference, context);

        copy._defaultReroutingRequestedFlightLevel =
            (FlightLevel)Engine.instance._defaultReroutingRequestedFlightLevel.deepCopy(_defaultReroutingRequestedFlightLevel, context);

        copy._defaultReroutingRequestedSpeed =
            (AirSpeed)Engine.instance._defaultReroutingRequestedSpeed.deepCopy(_defaultReroutingRequestedSpeed, context);

        copy._departureTolerance =
            (DepartureTolerance)Engine.instance._departureTolerance.deepCopy(_departureTolerance, context);

        copy._mostPenalisingRegulationCause =
            (RegulationCause)Engine.instance._mostPenalisingRegulationCause.deepCopy(_mostPenalisingRegulationCause, context);

        copy._lastATFMMessageOriginator =
            (MessageOriginator)Engine.instance._lastATFMMessageOriginator.deepCopy(_lastATFMMessageOriginator, context);

        // The three point profiles are copied one after another with one context, so a FlightPoint
        // shared between them is handed to the engine with that same context each time.
        copy._ftfmPointProfile =
            (FlightPoint[])Engine.instance._ftfmPointProfile.deepCopy(_ftfmPointProfile, context);

        copy._rtfmPointProfile =
            (FlightPoint[])Engine.instance._rtfmPointProfile.deepCopy(_rtfmPointProfile, context);

        copy._ctfmPointProfile =
            (FlightPoint[])Engine.instance._ctfmPointProfile.deepCopy(_ctfmPointProfile, context);

        copy._ftfmAirspaceProfile =
            (ArchivedAirspaceProfileElementForAru[])Engine.instance._ftfmAirspaceProfile.deepCopy(_ftfmAirspaceProfile, context);

        copy._rtfmAirspaceProfile =
            (ArchivedAirspaceProfileElementForAru[])Engine.instance._rtfmAirspaceProfile.deepCopy(_rtfmAirspaceProfile, context);

        copy._ctfmAirspaceProfile =
            (ArchivedAirspaceProfileElementForAru[])Engine.instance._ctfmAirspaceProfile.deepCopy(_ctfmAirspaceProfile, context);

        copy._ftfmRequestedFlightLevels =
            (RequestedFlightLevel[])Engine.instance._ftfmRequestedFlightLevels.deepCopy(_ftfmRequestedFlightLevels, context);

        copy._rtfmRequestedFlightLevels =
            (RequestedFlightLevel[])Engine.instance._rtfmRequestedFlightLevels.deepCopy(_rtfmRequestedFlightLevels, context);

        copy._ctfmRequestedFlightLevels =
            (RequestedFlightLevel[])Engine.instance._ctfmRequestedFlightLevels.deepCopy(_ctfmRequestedFlightLevels, context);

        copy._flightHistory =
            (FlightEvent[])Engine.instance._flightHistory.deepCopy(_flightHistory, context);

        // Last attribute. A new attribute added to Flight needs its own assignment here, or the
        // copy keeps the default: null for objects, or false with the flag raised for booleans.
        copy._entries =
            (FlightOperationalLogEntry[])Engine.instance._entries.deepCopy(_entries, context);
    }

    // Returns the differences to o, or null if there are none; results are cached per visited pair.
    @Override
    public ClassTypeDelta delta(
        final ModelObject o,
        final DeltaContext context) {
        ClassTypeDelta delta = null;

        // The key includes o as well as this, so one Flight can be diffed against several others
        // in the same context, each pair tracked on its own.
        final IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        // A pair seen before in this context goes straight to its stored details. This also stops
        // recursion when nested objects lead back to the same pair.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked before any attribute is compared, so a cycle back to this pair during
            // deltaAttributes takes the branch above instead of recursing.
            context.setVisited(identityPair);

            // A null other side is a difference in itself. The result carries only a null delta,
            // and no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();

                // Encoded as left FALSE and right TRUE, for this side being present against a null
                // argument. No type id is set on this result.
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else {
                // Different type ids end the comparison with just a type id delta, and attributes
                // of objects of different types are never compared. The cast below relies on any
                // object that reports Flight's type id being a Flight.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();

                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // deltaAttributes returns null when no attribute differs, and delta then stays
                    // null, so equal Flights produce no ClassTypeDelta at all.
                    final List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((Flight)o, context);

                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        // Only a delta with attribute differences records the type id. The null
                        // and type-mismatch cases above leave it unset.
                        delta.setTypeId(typeId());

                        // The list is copied into an array of the same size in the order
                        // deltaAttributes produced it. For example, three differing attributes
                        // give an array of length 3.
                        final AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);

                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only non-null results are stored, so a pair found equal is marked visited but has no
            // stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final Flight that, final DeltaContext context) {
        // Starts from null and threads each attribute's delta through AttributeEngine.add. The
        // caller treats a null return as meaning no differences.
        List<AttributeDelta> deltas = null;

        // The lookup key is the same text as TYPE_ID, written out rather than obtained through
        // typeId(), so a subclass is still governed by Flight's policy for these attributes.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy("_flight_shared_Flight");

        // If there's no policy available for the class,
        // then use the 'normal' algorithms for all attributes

        if (classPolicy == null) {

            // Without a policy, each engine's delta overload that takes no algorithm is used, and
            // every attribute is compared in declaration order.
            deltas = AttributeEngine.add(deltas, Engine.instance._flightId.delta(this._flightId, that._flightId, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._divertedAerodromeOfDestination
                    .delta(this._divertedAerodromeOfDestination, that._divertedAerodromeOfDestination, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(this._aircraftType,
                    that._aircraftType, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._readyEstimatedOffBlockTime.delta(
                    this._readyEstimatedOffBlockTime, that._readyEstimatedOffBlockTime, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._cdmEstimatedOffBlockTime.delta(
                    this._cdmEstimatedOffBlockTime, that._cdmEstimatedOffBlockTime, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._revisionTimes.delta(this._revisionTimes,
                    that._revisionTimes, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._estimatedTakeOffTime.delta(this._estimatedTakeOffTime,
                    that._estimatedTakeOffTime, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._calculatedTakeOffTime.delta(this._calculatedTakeOffTime,
                    that._calculatedTakeOffTime, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._actualTakeOffTime.delta(this._actualTakeOffTime,
                    that._actualTakeOffTime, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._ctotShiftAlreadyAppliedByTower
                    .delta(this._ctotShiftAlreadyAppliedByTower, that._ctotShiftAlreadyAppliedByTower, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._requestedFlightLevel.delta(this._requestedFlightLevel,
                    that._requestedFlightLevel, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._taxiTime.delta(this._taxiTime, that._taxiTime, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._currentlyUsedTaxiTime.delta(this._currentlyUsedTaxiTime,
                    that._currentlyUsedTaxiTime, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._estimatedTimeOfArrival.delta(this._estimatedTimeOfArrival,
                    that._estimatedTimeOfArrival, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._calculatedTimeOfArrival.delta(this._calculatedTimeOfArrival,
                    that._calculatedTimeOfArrival, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._actualTimeOfArrival.delta(this._actualTimeOfArrival,
                    that._actualTimeOfArrival, context));

            // Booleans are boxed, with null standing for a raised Null flag. Example: if this
            // Flight has lateFiler unset and that one has it set to true, the engine receives null
            // and Boolean.TRUE. If both flags are raised, it receives null twice, whatever stale
            // values remain.
            deltas = AttributeEngine.add(deltas, Engine.instance._lateFiler.delta(this._lateFilerNull ? null : this._lateFiler,
                    that._lateFilerNull ? null : that._lateFiler, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._lateUpdater.delta(this._lateUpdaterNull ? null
                    : this._lateUpdater, that._lateUpdaterNull ? null : that._lateUpdater, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._suspensionStatus.delta(this._suspensionStatus,
                    that._suspensionStatus, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._suspensionResponseBy.delta(this._suspensionResponseBy,
                    that._suspensionResponseBy, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._famStatus
                    .delta(this._famStatus, that._famStatus, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._readyStatus.delta(this._readyStatus,
                    that._readyStatus, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftOperator.delta(this._aircraftOperator,
                    that._aircraftOperator, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._operatingAircraftOperator.delta(this._operatingAircraftOperator,
                    that._operatingAircraftOperator, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._reroutingIndicator.delta(this._reroutingIndicator,
                    that._reroutingIndicator, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._newRouteMinShiftDelayImprovement.delta(
                    this._newRouteMinShiftDelayImprovement, that._newRouteMinShiftDelayImprovement, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._reroutable.delta(this._reroutable, that._reroutable, context));

            // The same null-for-undefined mapping applies. The conditional expressions yield
            // Boolean, so a defined false arrives as Boolean.FALSE, distinct from null.
            deltas = AttributeEngine.add(deltas, Engine.instance._reroutingOpportunitiesExist.delta(
                    this._reroutingOpportunitiesExistNull ? null : this._reroutingOpportunitiesExist,
                    that._reroutingOpportunitiesExistNull ? null : that._reroutingOpportunitiesExist, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._cdm.delta(this._cdm, that._cdm, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._slotIssued.delta(this._slotIssuedNull ? null
                    : this._slotIssued, that._slotIssuedNull ? null : that._slotIssued, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._slotImprovementProposal.delta(this._slotImprovementProposal,
                    that._slotImprovementProposal, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._timeAtReferenceLocation.delta(this._timeAtReferenceLocation,
                    that._timeAtReferenceLocation, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelAtReferenceLocation.delta(
                    this._flightLevelAtReferenceLocation, that._flightLevelAtReferenceLocation, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._trendAtReferenceLocationEntry.delta(
                    this._trendAtReferenceLocationEntry, that._trendAtReferenceLocationEntry, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._trendAtReferenceLocationExit.delta(
                    this._trendAtReferenceLocationExit, that._trendAtReferenceLocationExit, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._slotToleranceViolation.delta(this._slotToleranceViolation,
                    that._slotToleranceViolation, context));

            // For a Flight where exemptedFromRegulations was set to true and later cleared, this
            // side sends null, not the leftover true.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._exemptedFromRegulations.delta(this._exemptedFromRegulationsNull ? null
                            : this._exemptedFromRegulations, that._exemptedFromRegulationsNull ? null
                            : that._exemptedFromRegulations, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delay, that._delay, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulation.delta(this._mostPenalisingRegulation,
                    that._mostPenalisingRegulation, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._hasOtherRegulations.delta(this._hasOtherRegulationsNull ? null
                    : this._hasOtherRegulations, that._hasOtherRegulationsNull ? null : that._hasOtherRegulations, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._regulationLocations.delta(this._regulationLocations,
                    that._regulationLocations, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._lastATFMMessageType.delta(this._lastATFMMessageType,
                    that._lastATFMMessageType, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._lastATFMMessageReceivedOrSent.delta(
                    this._lastATFMMessageReceivedOrSent, that._lastATFMMessageReceivedOrSent, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._runwayVisualRange.delta(this._runwayVisualRange,
                    that._runwayVisualRange, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._confirmedCTFM.delta(this._confirmedCTFM, that._confirmedCTFM,
                    context));

            deltas = AttributeEngine.add(deltas, Engine.instance._exclusionFromRegulations.delta(this._exclusionFromRegulations,
                    that._exclusionFromRegulations, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._initialRequestedFlightLevel.delta(
                    this._initialRequestedFlightLevel, that._initialRequestedFlightLevel, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._requestedInitialSpeed.delta(this._requestedInitialSpeed,
                    that._requestedInitialSpeed, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._estimatedElapsedTime.delta(this._estimatedElapsedTime,
                    that._estimatedElapsedTime, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._filingRule.delta(this._filingRule, that._filingRule, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._fplOriginator.delta(this._fplOriginator, that._fplOriginator,
                    context));

            deltas = AttributeEngine.add(deltas, Engine.instance._icaoRoute.delta(this._icaoRoute, that._icaoRoute, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._routeLength.delta(this._routeLength, that._routeLength,
                    context));

            deltas = AttributeEngine.add(deltas, Engine.instance._reroutingReference.delta(this._reroutingReference,
                    that._reroutingReference, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._defaultReroutingRequestedFlightLevel.delta(
                    this._defaultReroutingRequestedFlightLevel, that._defaultReroutingRequestedFlightLevel, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._defaultReroutingRequestedSpeed.delta(
                    this._defaultReroutingRequestedSpeed, that._defaultReroutingRequestedSpeed, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._departureTolerance.delta(this._departureTolerance,
                    that._departureTolerance, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulationCause.delta(
                    this._mostPenalisingRegulationCause, that._mostPenalisingRegulationCause, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._lastATFMMessageOriginator.delta(this._lastATFMMessageOriginator,
                    that._lastATFMMessageOriginator, context));

            // The three point profiles are each diffed whole through their own ArrayTypeEngine.
            // How elements are matched within an array is left to that engine.
            deltas = AttributeEngine.add(deltas, Engine.instance._ftfmPointProfile.delta(this._ftfmPointProfile,
                    that._ftfmPointProfile, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._rtfmPointProfile.delta(this._rtfmPointProfile,
                    that._rtfmPointProfile, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._ctfmPointProfile.delta(this._ctfmPointProfile,
                    that._ctfmPointProfile, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._ftfmAirspaceProfile.delta(this._ftfmAirspaceProfile,
                    that._ftfmAirspaceProfile, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._rtfmAirspaceProfile.delta(this._rtfmAirspaceProfile,
                    that._rtfmAirspaceProfile, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._ctfmAirspaceProfile.delta(this._ctfmAirspaceProfile,
                    that._ctfmAirspaceProfile, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._ftfmRequestedFlightLevels.delta(
                    this._ftfmRequestedFlightLevels, that._ftfmRequestedFlightLevels, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._rtfmRequestedFlightLevels.delta(
                    this._rtfmRequestedFlightLevels, that._rtfmRequestedFlightLevels, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._ctfmRequestedFlightLevels.delta(
                    this._ctfmRequestedFlightLevels, that._ctfmRequestedFlightLevels, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._flightHistory.delta(this._flightHistory, that._flightHistory,
                    context));

            deltas = AttributeEngine.add(deltas, Engine.instance._entries.delta(this._entries, that._entries, context));
        }
        else {

            // For each attribute included in the ClassDeltaPolicy, call the delta() with the algorithm of that attribute
            // and add the result of the delta() call to the total result.

            if (classPolicy.containsAttribute(Flight.Attributes.flightId)) {
                // With a policy, an attribute is compared only if the policy contains it, and then
                // with the algorithm the policy gives for it. Attributes the policy leaves out
                // never produce a delta, even when they differ.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.flightId);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightId.delta(this._flightId, that._flightId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.divertedAerodromeOfDestination)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.divertedAerodromeOfDestination);
                deltas = AttributeEngine.add(deltas, Engine.instance._divertedAerodromeOfDestination.delta(
                        this._divertedAerodromeOfDestination, that._divertedAerodromeOfDestination, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.aircraftType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.aircraftType);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType
                        .delta(this._aircraftType, that._aircraftType, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.readyEstimatedOffBlockTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.readyEstimatedOffBlockTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._readyEstimatedOffBlockTime.delta(
                        this._readyEstimatedOffBlockTime, that._readyEstimatedOffBlockTime, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.cdmEstimatedOffBlockTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.cdmEstimatedOffBlockTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._cdmEstimatedOffBlockTime.delta(
                        this._cdmEstimatedOffBlockTime, that._cdmEstimatedOffBlockTime, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.revisionTimes)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.revisionTimes);
                deltas = AttributeEngine.add(deltas, Engine.instance._revisionTimes.delta(this._revisionTimes,
                        that._revisionTimes, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.estimatedTakeOffTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.estimatedTakeOffTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._estimatedTakeOffTime.delta(this._estimatedTakeOffTime,
                        that._estimatedTakeOffTime, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.calculatedTakeOffTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.calculatedTakeOffTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._calculatedTakeOffTime.delta(this._calculatedTakeOffTime,
                        that._calculatedTakeOffTime, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.actualTakeOffTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.actualTakeOffTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._actualTakeOffTime.delta(this._actualTakeOffTime,
                        that._actualTakeOffTime, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.ctotShiftAlreadyAppliedByTower)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.ctotShiftAlreadyAppliedByTower);
                deltas = AttributeEngine.add(deltas, Engine.instance._ctotShiftAlreadyAppliedByTower.delta(
                        this._ctotShiftAlreadyAppliedByTower, that._ctotShiftAlreadyAppliedByTower, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.requestedFlightLevel)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.requestedFlightLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestedFlightLevel.delta(this._requestedFlightLevel,
                        that._requestedFlightLevel, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.taxiTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.taxiTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._taxiTime.delta(
                        this._taxiTime, that._taxiTime, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.currentlyUsedTaxiTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.currentlyUsedTaxiTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._currentlyUsedTaxiTime.delta(this._currentlyUsedTaxiTime,
                        that._currentlyUsedTaxiTime, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.estimatedTimeOfArrival)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.estimatedTimeOfArrival);
                deltas = AttributeEngine.add(deltas, Engine.instance._estimatedTimeOfArrival.delta(this._estimatedTimeOfArrival,
                        that._estimatedTimeOfArrival, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.calculatedTimeOfArrival)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.calculatedTimeOfArrival);
                deltas = AttributeEngine.add(deltas, Engine.instance._calculatedTimeOfArrival.delta(this._calculatedTimeOfArrival,
                        that._calculatedTimeOfArrival, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.actualTimeOfArrival)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.actualTimeOfArrival);
                deltas = AttributeEngine.add(deltas, Engine.instance._actualTimeOfArrival.delta(this._actualTimeOfArrival,
                        that._actualTimeOfArrival, algorithm, context));
            }

            // The policy branch boxes booleans with the same null-for-undefined rule, so a policy
            // changes which attributes and algorithms are used but not how definedness is
            // presented.
            if (classPolicy.containsAttribute(Flight.Attributes.lateFiler)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.lateFiler);
                deltas = AttributeEngine.add(deltas, Engine.instance._lateFiler.delta(this._lateFilerNull ? null : this._lateFiler,
                        that._lateFilerNull ? null : that._lateFiler, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.lateUpdater)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.lateUpdater);
                deltas = AttributeEngine.add(deltas, Engine.instance._lateUpdater.delta(
                        this._lateUpdaterNull ? null : this._lateUpdater,
                        that._lateUpdaterNull ? null : that._lateUpdater, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.suspensionStatus)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.suspensionStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._suspensionStatus.delta(this._suspensionStatus,
                        that._suspensionStatus, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.suspensionResponseBy)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.suspensionResponseBy);
                deltas = AttributeEngine.add(deltas, Engine.instance._suspensionResponseBy.delta(this._suspensionResponseBy,
                        that._suspensionResponseBy, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.famStatus)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.famStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._famStatus.delta(this._famStatus, that._famStatus,
                        algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.readyStatus)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.readyStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._readyStatus.delta(this._readyStatus, that._readyStatus,
                        algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.aircraftOperator)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.aircraftOperator);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftOperator.delta(this._aircraftOperator,
                        that._aircraftOperator, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.operatingAircraftOperator)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.operatingAircraftOperator);
                deltas = AttributeEngine.add(deltas, Engine.instance._operatingAircraftOperator.delta(
                        this._operatingAircraftOperator, that._operatingAircraftOperator, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.reroutingIndicator)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.reroutingIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._reroutingIndicator.delta(this._reroutingIndicator,
                        that._reroutingIndicator, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.newRouteMinShiftDelayImprovement)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.newRouteMinShiftDelayImprovement);
                deltas = AttributeEngine.add(deltas, Engine.instance._newRouteMinShiftDelayImprovement.delta(
                        this._newRouteMinShiftDelayImprovement, that._newRouteMinShiftDelayImprovement, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.reroutable)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.reroutable);
                deltas = AttributeEngine.add(deltas, Engine.instance._reroutable.delta(this._reroutable, that._reroutable,
                        algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.reroutingOpportunitiesExist)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.reroutingOpportunitiesExist);
                deltas = AttributeEngine.add(deltas, Engine.instance._reroutingOpportunitiesExist.delta(
                        this._reroutingOpportunitiesExistNull ? null : this._reroutingOpportunitiesExist,
                        that._reroutingOpportunitiesExistNull ? null : that._reroutingOpportunitiesExist, algorithm, context));
            }

            // Each attribute looks up its own algorithm, so one policy can give cdm a different
            // algorithm from any other attribute.
            if (classPolicy.containsAttribute(Flight.Attributes.cdm)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.cdm);
                deltas = AttributeEngine.add(deltas, Engine.instance._cdm.delta(this._cdm, that._cdm, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.slotIssued)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.slotIssued);
                deltas = AttributeEngine.add(deltas, Engine.instance._slotIssued.delta(
                        this._slotIssuedNull ? null : this._slotIssued, that._slotIssuedNull ? null : that._slotIssued, algorithm,
                        context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.slotImprovementProposal)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.slotImprovementProposal);
                deltas = AttributeEngine.add(deltas, Engine.instance._slotImprovementProposal.delta(this._slotImprovementProposal,
                        that._slotImprovementProposal, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.timeAtReferenceLocation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.timeAtReferenceLocation);
                deltas = AttributeEngine.add(deltas, Engine.instance._timeAtReferenceLocation.delta(this._timeAtReferenceLocation,
                        that._timeAtReferenceLocation, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.flightLevelAtReferenceLocation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.flightLevelAtReferenceLocation);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelAtReferenceLocation.delta(
                        this._flightLevelAtReferenceLocation, that._flightLevelAtReferenceLocation, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.trendAtReferenceLocationEntry)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.trendAtReferenceLocationEntry);
                deltas = AttributeEngine.add(deltas, Engine.instance._trendAtReferenceLocationEntry.delta(
                        this._trendAtReferenceLocationEntry, that._trendAtReferenceLocationEntry, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.trendAtReferenceLocationExit)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.trendAtReferenceLocationExit);
                deltas = AttributeEngine.add(deltas, Engine.instance._trendAtReferenceLocationExit.delta(
                        this._trendAtReferenceLocationExit, that._trendAtReferenceLocationExit, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.slotToleranceViolation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.slotToleranceViolation);
                deltas = AttributeEngine.add(deltas, Engine.instance._slotToleranceViolation.delta(this._slotToleranceViolation,
                        that._slotToleranceViolation, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.exemptedFromRegulations)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.exemptedFromRegulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._exemptedFromRegulations.delta(
                        this._exemptedFromRegulationsNull ? null : this._exemptedFromRegulations,
                        that._exemptedFromRegulationsNull ? null : that._exemptedFromRegulations, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.delay)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.delay);
                deltas = AttributeEngine.add(deltas, Engine.instance._delay
                        .delta(this._delay, that._delay, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.mostPenalisingRegulation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.mostPenalisingRegulation);
                deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulation.delta(this._mostPenalisingRegulation,
                        that._mostPenalisingRegulation, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.hasOtherRegulations)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.hasOtherRegulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._hasOtherRegulations.delta(this._hasOtherRegulationsNull ? null
                        : this._hasOtherRegulations,
                        that._hasOtherRegulationsNull ? null : that._hasOtherRegulations, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.regulationLocations)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.regulationLocations);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationLocations.delta(this._regulationLocations,
                        that._regulationLocations, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.lastATFMMessageType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.lastATFMMessageType);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastATFMMessageType
                        .delta(this._lastATFMMessageType, that._lastATFMMessageType, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.lastATFMMessageReceivedOrSent)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.lastATFMMessageReceivedOrSent);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastATFMMessageReceivedOrSent.delta(
                        this._lastATFMMessageReceivedOrSent, that._lastATFMMessageReceivedOrSent, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.runwayVisualRange)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.runwayVisualRange);
                deltas = AttributeEngine.add(deltas, Engine.instance._runwayVisualRange.delta(this._runwayVisualRange,
                        that._runwayVisualRange, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.confirmedCTFM)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.confirmedCTFM);
                deltas = AttributeEngine.add(deltas, Engine.instance._confirmedCTFM.delta(this._confirmedCTFM,
                        that._confirmedCTFM, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.exclusionFromRegulations)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.exclusionFromRegulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._exclusionFromRegulations.delta(this._exclusionFromRegulations,
                        that._exclusionFromRegulations, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.initialRequestedFlightLevel)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.initialRequestedFlightLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._initialRequestedFlightLevel.delta(
                        this._initialRequestedFlightLevel, that._initialRequestedFlightLevel, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.requestedInitialSpeed)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.requestedInitialSpeed);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestedInitialSpeed.delta(this._requestedInitialSpeed,
                        that._requestedInitialSpeed, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.estimatedElapsedTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.estimatedElapsedTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._estimatedElapsedTime.delta(this._estimatedElapsedTime,
                        that._estimatedElapsedTime, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.filingRule)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.filingRule);
                deltas = AttributeEngine.add(deltas, Engine.instance._filingRule
                        .delta(this._filingRule, that._filingRule, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.fplOriginator)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.fplOriginator);
                deltas = AttributeEngine.add(deltas, Engine.instance._fplOriginator
                        .delta(this._fplOriginator, that._fplOriginator, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.icaoRoute)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.icaoRoute);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoRoute.delta(this._icaoRoute, that._icaoRoute,
                        algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.routeLength)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.routeLength);
                deltas = AttributeEngine.add(deltas, Engine.instance._routeLength.delta(this._routeLength, that._routeLength,
                        algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.reroutingReference)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.reroutingReference);
                deltas = AttributeEngine.add(deltas, Engine.instance._reroutingReference.delta(this._reroutingReference,
                        that._reroutingReference, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.defaultReroutingRequestedFlightLevel)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.defaultReroutingRequestedFlightLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultReroutingRequestedFlightLevel.delta(
                        this._defaultReroutingRequestedFlightLevel, that._defaultReroutingRequestedFlightLevel, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.defaultReroutingRequestedSpeed)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.defaultReroutingRequestedSpeed);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultReroutingRequestedSpeed.delta(
                        this._defaultReroutingRequestedSpeed, that._defaultReroutingRequestedSpeed, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.departureTolerance)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.departureTolerance);
                deltas = AttributeEngine.add(deltas, Engine.instance._departureTolerance.delta(this._departureTolerance,
                        that._departureTolerance, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.mostPenalisingRegulationCause)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.mostPenalisingRegulationCause);
                deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulationCause.delta(
                        this._mostPenalisingRegulationCause, that._mostPenalisingRegulationCause, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.lastATFMMessageOriginator)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.lastATFMMessageOriginator);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastATFMMessageOriginator.delta(this._lastATFMMessageOriginator,
                        that._lastATFMMessageOriginator, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.ftfmPointProfile)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.ftfmPointProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._ftfmPointProfile.delta(this._ftfmPointProfile,
                        that._ftfmPointProfile, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.rtfmPointProfile)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.rtfmPointProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._rtfmPointProfile.delta(this._rtfmPointProfile,
                        that._rtfmPointProfile, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.ctfmPointProfile)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.ctfmPointProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._ctfmPointProfile.delta(this._ctfmPointProfile,
                        that._ctfmPointProfile, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.ftfmAirspaceProfile)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.ftfmAirspaceProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._ftfmAirspaceProfile.delta(this._ftfmAirspaceProfile,
                        that._ftfmAirspaceProfile, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.rtfmAirspaceProfile)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.rtfmAirspaceProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._rtfmAirspaceProfile.delta(this._rtfmAirspaceProfile,
                        that._rtfmAirspaceProfile, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.ctfmAirspaceProfile)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.ctfmAirspaceProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._ctfmAirspaceProfile.delta(this._ctfmAirspaceProfile,
                        that._ctfmAirspaceProfile, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.ftfmRequestedFlightLevels)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.ftfmRequestedFlightLevels);
                deltas = AttributeEngine.add(deltas, Engine.instance._ftfmRequestedFlightLevels.delta(this._ftfmRequestedFlightLevels,
                        that._ftfmRequestedFlightLevels, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.rtfmRequestedFlightLevels)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.rtfmRequestedFlightLevels);
                deltas = AttributeEngine.add(deltas, Engine.instance._rtfmRequestedFlightLevels.delta(this._rtfmRequestedFlightLevels,
                        that._rtfmRequestedFlightLevels, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.ctfmRequestedFlightLevels)) {
                final TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Flight.Attributes.ctfmRequestedFlightLevels);
                deltas = AttributeEngine.add(deltas, Engine.instance._ctfmRequestedFlightLevels.delta(this._ctfmRequestedFlightLevels,
                        that._ctfmRequestedFlightLevels, algorithm, context));
            }

            if (classPolicy.containsAttribute(Flight.Attributes.flightHistory)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.flightHistory);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightHistory.delta(this._flightHistory,
                        that._flightHistory, algorithm, context));
            }

            // As in the default branch, entries comes last, so any delta for it appears after
            // those of all other attributes the policy contains.
            if (classPolicy.containsAttribute(Flight.Attributes.entries)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.entries);
                deltas = AttributeEngine.add(deltas, Engine.instance._entries.delta(this._entries, that._entries, algorithm,
                        context));
            }
        }

        // Returns null when nothing differed, or when a policy contains none of the attributes. In
        // that case delta() returns null, just as for equal Flights.
        return deltas;
    }

    /**
     * Constants are declared in the same order as the fields and engine slots, and are the keys a
     * ClassDeltaPolicy is queried with. Each is also passed to its AttributeEngine in initialise.
     */
    public enum Attributes implements Versioned {
        /**
         * Names and order are observable: ordinal() follows this list, so inserting a constant
         * shifts the ordinals of every constant after it.
         */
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
        /**
         * The six boolean attributes are lateFiler, lateUpdater, reroutingOpportunitiesExist,
         * slotIssued, exemptedFromRegulations and hasOtherRegulations. Their constants look like
         * any other, and only the walks treat them differently.
         */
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
            // Every constant reports support for any version, null included, since the argument is
            // never read.
            return true;
        }
    }

    /**
     * Any Flight Attribute is supported by all NM Versions
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The argument is not read. The same answer comes back for any NMVersion, CURRENT_VERSION
        // included.
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute, shared by every Flight through the static instance.
     * Flight's walks read these public slots directly, so initialise must have filled them before
     * first use.
     */
    public static class Engine extends ClassEngine {
        /**
         * Created once when Engine is loaded, with false for both isAbstract and isFinal, matching
         * Flight being a concrete, non-final class.
         */
        public static final Engine instance = new Engine(Flight.class,
                false, false);

        /**
         * These slots have no initializer, so each stays null until initialise assigns it. Flight
         * dereferences them without a null check.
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
         * Protected, so outside the package only subclasses can build another Engine. The shared
         * instance above is the one Flight's methods use.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass runs first, so whatever ClassEngine sets up is in place before the
            // attribute slots are built.
            super.initialise();

            // The same set object is passed to every AttributeEngine built below.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Each attribute follows one pattern: choose a default TypeEngine for the value's
            // type, create fresh empty maps for per-context engines and presence, and build the
            // AttributeEngine from them. The maps are never filled in this method.
            TypeEngine defaultEngine = new ClassTypeEngine(FlightIdentification.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // flightId alone is built with false as the second argument. Every other attribute in
            // this method passes true.
            _flightId = new AttributeEngine(Attributes.flightId, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // String identifier fields use a TypedefTypeEngine over a data-type engine, while
            // other object fields use a ClassTypeEngine or EnumTypeEngine over their type's
            // Engine.instance.
            defaultEngine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _divertedAerodromeOfDestination = new AttributeEngine(Attributes.divertedAerodromeOfDestination, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(AircraftTypeICAOId_DataTypeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aircraftType = new AttributeEngine(Attributes.aircraftType, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // Each DateTime attribute gets its own ClassTypeEngine instance, even though all of
            // them wrap DateTime.Engine.instance.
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

            // BooleanTypeEngine takes no type argument. Flight supplies the definedness of the
            // boolean attributes on each call, either as the Null flags or as null boxing.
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

            // AircraftOperatorICAOIdEngine serves both operator attributes, each through its own
            // TypedefTypeEngine.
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

            // Arrays use ArrayTypeEngine with the same leading arguments, two nulls and four
            // false, for every array attribute here, plus a ClassTypeEngine for the element type.
            // Only the element engine differs between them.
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

            // icaoRoute is the only attribute given a StringTypeEngine directly, built for the IEM
            // model with its remaining arguments null or false.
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

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    FlightOperationalLogEntry.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _entries = new AttributeEngine(Attributes.entries, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

        }

        @Override
        public Flight create() {
            // Returns a Flight with every object attribute null and every boolean attribute
            // undefined, the same state new Flight() gives.
            return new Flight();
        }
    }
}

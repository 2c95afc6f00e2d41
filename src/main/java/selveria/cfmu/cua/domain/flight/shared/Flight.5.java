package selveria.cfmu.cua.domain.flight.shared;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.TimeHHMMSS;
import selveria.cfmu.cua.domain.atfcm.ArchivedAirspaceProfileElementForAru;
import java.util.List;

/**
 * Model class whose attributes are compared pairwise in deltaAttributes. Each field has a matching
 * attribute engine in Engine.instance and a key in Flight.Attributes. A new field that is left out
 * of either branch of deltaAttributes never shows up in a delta.
 */
public class Flight implements ModelClass {

  /**
   * Compared first in both branches of deltaAttributes. The fields below are visited in
   * declaration order, and both branches keep that same order.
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
   * A primitive boolean cannot hold null, so on its own false would be indistinguishable from
   * "never set". The companion flag below carries the absence instead.
   */
  private boolean _lateFiler;

  // Tells whether _lateFiler holds no value
  private boolean _lateFilerNull = true;

  /**
   * Kept as a primitive plus a null flag, like _lateFiler. Only the pair together gives the value
   * that deltaAttributes compares.
   */
  private boolean _lateUpdater;

  // Tells whether _lateUpdater holds no value
  private boolean _lateUpdaterNull = true;

  private SuspensionStatus _suspensionStatus;

  private DateTime _suspensionResponseBy;

  private FAMStatus _famStatus;

  private ReadyStatus _readyStatus;

  private String _aircraftOperator;

  private String _operatingAircraftOperator;

  private ReroutingIndicator _reroutingIndicator;

  private TimeHHMM _newRouteMinShiftDelayImprovement;

  private ReroutableStatus _reroutable;

  /**
   * Primitive paired with a null flag. An unset value reaches the delta as null, never as false.
   */
  private boolean _reroutingOpportunitiesExist;

  // Tells whether _reroutingOpportunitiesExist holds no value
  private boolean _reroutingOpportunitiesExistNull = true;

  private CDM _cdm;

  /**
   * Primitive paired with a null flag, handled like the other optional booleans.
   */
  private boolean _slotIssued;

  // Tells whether _slotIssued holds no value
  private boolean _slotIssuedNull = true;

  private SlotImprovementProposal _slotImprovementProposal;

  private TimeAndModel _timeAtReferenceLocation;

  private FlightLevel _flightLevelAtReferenceLocation;

  private FlightTrend _trendAtReferenceLocationEntry;

  private FlightTrend _trendAtReferenceLocationExit;

  private ShiftHourMinute _slotToleranceViolation;

  /**
   * Primitive paired with a null flag, handled like the other optional booleans.
   */
  private boolean _exemptedFromRegulations;

  // Tells whether _exemptedFromRegulations holds no value
  private boolean _exemptedFromRegulationsNull = true;

  private TimeHHMM _delay;

  private String _mostPenalisingRegulation;

  /**
   * Primitive paired with a null flag, handled like the other optional booleans.
   */
  private boolean _hasOtherRegulations;

  // Tells whether _hasOtherRegulations holds no value
  private boolean _hasOtherRegulationsNull = true;

  /**
   * Array attributes are handed whole to their attribute engine. How elements are matched and how
   * null or empty arrays compare is decided there, not here.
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
   * The three point profiles are separate attributes, each with its own engine and policy key. A
   * change in one is never reported under another.
   */
  private FlightPoint[] _ftfmPointProfile;

  private FlightPoint[] _rtfmPointProfile;

  private FlightPoint[] _ctfmPointProfile;

  /**
   * Same three-way split as the point profiles, for the archived airspace profiles.
   */
  private ArchivedAirspaceProfileElementForAru[] _ftfmAirspaceProfile;

  private ArchivedAirspaceProfileElementForAru[] _rtfmAirspaceProfile;

  private ArchivedAirspaceProfileElementForAru[] _ctfmAirspaceProfile;

  /**
   * Same three-way split again, for the requested flight levels.
   */
  private RequestedFlightLevel[] _ftfmRequestedFlightLevels;

  private RequestedFlightLevel[] _rtfmRequestedFlightLevels;

  private RequestedFlightLevel[] _ctfmRequestedFlightLevels;

  private FlightEvent[] _flightHistory;

  private FlightOperationalLogEntry[] _entries;

  /**
   * Compares this flight with that flight one attribute at a time and collects the resulting
   * attribute deltas. Both that and context are dereferenced unconditionally, so neither may be
   * null. The context decides whether every attribute is compared with default algorithms or only
   * a chosen subset with chosen algorithms.
   */
  protected List<AttributeDelta> deltaAttributes(final Flight that, final DeltaContext context) {
    // Starts null and is threaded through every AttributeEngine.add call. Each call's return value
    // must be assigned back to deltas, or earlier results are lost. If the policy branch below
    // matches no attribute, no add call runs and null is returned.
    List<AttributeDelta> deltas = null;

    // The class is looked up under its own key in the context. A policy object of any other type
    // under this key fails here with a ClassCastException before any comparison runs.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy("_flight_shared_Flight");

    // If there's no policy available for the class,
    // then use the 'normal' algorithms for all attributes

    if (classPolicy == null) {

      // Default branch. Every attribute is compared using the three-argument delta, which leaves
      // the choice of algorithm to the attribute engine. A field added to the class needs a line
      // here and a matching block in the policy branch.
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

      // A set null flag maps the side to null, otherwise the primitive is boxed to Boolean. This
      // way "unset" and false stay distinct in the delta. The ternary has type Boolean, so no
      // unboxing of null can occur.
      deltas = AttributeEngine.add(deltas, Engine.instance._lateFiler.delta(this._lateFilerNull ? null : this._lateFiler,
            that._lateFilerNull ? null : that._lateFiler, context));

      // Same null mapping as _lateFiler. Each side is checked against its own flag, so one flight
      // may be unset while the other holds a value.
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

      // Same null mapping. The flag, not the boolean, decides whether a value is present.
      deltas = AttributeEngine.add(deltas, Engine.instance._reroutingOpportunitiesExist.delta(
            this._reroutingOpportunitiesExistNull ? null : this._reroutingOpportunitiesExist,
            that._reroutingOpportunitiesExistNull ? null : that._reroutingOpportunitiesExist, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._cdm.delta(this._cdm, that._cdm, context));

      // Same null mapping. Passing the bare field here would report an unset slot flag as false.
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

      // Same null mapping, applied separately to this and that.
      deltas = AttributeEngine.add(deltas,
            Engine.instance._exemptedFromRegulations.delta(this._exemptedFromRegulationsNull ? null
                  : this._exemptedFromRegulations, that._exemptedFromRegulationsNull ? null
                  : that._exemptedFromRegulations, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delay, that._delay, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulation.delta(this._mostPenalisingRegulation,
            that._mostPenalisingRegulation, context));

      // Same null mapping, applied separately to this and that.
      deltas = AttributeEngine.add(deltas, Engine.instance._hasOtherRegulations.delta(this._hasOtherRegulationsNull ? null
            : this._hasOtherRegulations, that._hasOtherRegulationsNull ? null : that._hasOtherRegulations, context));

      // Arrays are passed as they are, and any per-element comparison is left to the attribute
      // engine.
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

      // The three profile variants are compared independently. A difference in one never
      // suppresses or merges with a difference in another.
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
        // Policy branch. Only attributes the policy lists are compared at all. An attribute left
        // out produces no delta even when its values differ between the two flights.
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.flightId);
        // The four-argument delta applies the algorithm named by the policy for this attribute
        // instead of the engine's default.
        deltas = AttributeEngine.add(deltas, Engine.instance._flightId.delta(this._flightId, that._flightId, algorithm, context));
      }

      if (classPolicy.containsAttribute(Flight.Attributes.divertedAerodromeOfDestination)) {
        // Same pattern for every attribute: check membership, fetch that attribute's algorithm,
        // then delta with it. The Flight.Attributes key and the engine field must refer to the
        // same attribute, or one attribute is compared under another's rules.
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

      // The null mapping matches the default branch, so an unset flag is reported the same way
      // whether or not a policy is present.
      if (classPolicy.containsAttribute(Flight.Attributes.lateFiler)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.lateFiler);
        deltas = AttributeEngine.add(deltas, Engine.instance._lateFiler.delta(this._lateFilerNull ? null : this._lateFiler,
              that._lateFilerNull ? null : that._lateFiler, algorithm, context));
      }

      if (classPolicy.containsAttribute(Flight.Attributes.lateUpdater)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.lateUpdater);
        // Same null mapping as the default branch, checked per side.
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
        // Same null mapping as the default branch, checked per side.
        deltas = AttributeEngine.add(deltas, Engine.instance._reroutingOpportunitiesExist.delta(
              this._reroutingOpportunitiesExistNull ? null : this._reroutingOpportunitiesExist,
              that._reroutingOpportunitiesExistNull ? null : that._reroutingOpportunitiesExist, algorithm, context));
      }

      if (classPolicy.containsAttribute(Flight.Attributes.cdm)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.cdm);
        deltas = AttributeEngine.add(deltas, Engine.instance._cdm.delta(this._cdm, that._cdm, algorithm, context));
      }

      if (classPolicy.containsAttribute(Flight.Attributes.slotIssued)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.slotIssued);
        // Same null mapping as the default branch, checked per side.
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
        // Same null mapping as the default branch, checked per side.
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
        // Same null mapping as the default branch, checked per side.
        deltas = AttributeEngine.add(deltas, Engine.instance._hasOtherRegulations.delta(this._hasOtherRegulationsNull ? null
              : this._hasOtherRegulations,
              that._hasOtherRegulationsNull ? null : that._hasOtherRegulations, algorithm, context));
      }

      // The array is passed whole. The policy's algorithm governs how its elements are compared.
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

      // Each profile variant has its own policy key, so a policy may compare one variant and skip
      // the others.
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

      // Compared with whatever algorithm the policy assigns, independent of the log entries that
      // follow.
      if (classPolicy.containsAttribute(Flight.Attributes.flightHistory)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.flightHistory);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightHistory.delta(this._flightHistory,
              that._flightHistory, algorithm, context));
      }

      if (classPolicy.containsAttribute(Flight.Attributes.entries)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Flight.Attributes.entries);
        deltas = AttributeEngine.add(deltas, Engine.instance._entries.delta(this._entries, that._entries, algorithm,
              context));
      }
    }

    // Holds whatever the chain of add calls produced. In the policy branch this is still null when
    // the policy lists none of these attributes, so callers must handle a null result.
    return deltas;
  }
}

package selveria.cfmu.cua.domain.flight.shared;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.TimeHHMMSS;
import selveria.cfmu.cua.domain.atfcm.ArchivedAirspaceProfileElementForAru;
import java.util.List;
import java.util.Map;

/**
 * Flight data model whose validation reads one validator per attribute from Engine.instance, so
 * each new field needs its own validator there and its own call in validateAttributes.
 */
public class Flight implements ModelClass {

    // Public Methods //////////////////////////////

    /**
     * Returns a deep copy of this object, using the specified {@link CopyContext}.
     */
    @Override
    public Flight deepCopy(CopyContext context) {
        // The empty copy is built first and then filled, so the same context is passed into every
        // nested copy made by deepCopyAttributes.
        final Flight copy = new Flight();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Validates each object at most once per context, so a graph that reaches this flight again,
     * or through a cycle, does not validate it twice or recurse without end.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;

        // A second visit returns the details stored at the end of the first visit instead of
        // validating again.
        if (context.wasVisited(this)) {
            // Retrieve previously created details
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else{
            // The object is marked before its attributes are validated, so a path that leads back
            // to this flight while they run is treated as already visited.
            context.setVisited(this);
            // perform validation
            result = validateClass(context, version);
            // The details are stored even when they are null, so later visits reuse the result and
            // do not redo the work.
            context.setVisitedDetails(this, result);
        }

        return result;
    }

    /**
     * Combines class-level and attribute-level errors for this flight against the given protocol
     * version.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The result stays null while the class is supported by the version, so that case adds no
        // class-level error.
        ClassTypeValidationError result = null;

        // An unsupported version is recorded as an error, but the attributes are still checked
        // below, so both kinds of error are reported together.
        if (!isSupportedBy(version)) {
            result = new ClassTypeValidationError();
            result.setUnsupportedVersion(version.format(3));
        }
    
        // Runs on every call, whether or not the version check failed.
        List<AttributeValidationError> attrs = validateAttributes(context, version);

        // This type has no class-pair roles, so no class-pair checks are passed to the engine.
        final String[] classPairRoles = null;
        Map<String, List<ValidationError>> classPairs = null;
        // The engine receives the type id and any class-level and attribute errors, and builds the
        // value returned to validate.
        return ClassTypeEngine.add(typeId(), result, attrs, classPairRoles,classPairs);        
    }

    /**
     * Checks every field with its matching validator and gathers the errors into one list.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null, and each call replaces it with the value AttributeEngine.add
        // returns. Every line must assign the result back, or the errors gathered so far are lost.
        List<AttributeValidationError> result = null;
        // Errors are gathered in the order of these calls.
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
        // Primitive boolean fields cannot hold null, so each one is passed with its Null flag to
        // let the validator tell "unset" apart from false.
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
        // The same value-and-flag pair is used for each boolean field below as well.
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
        // A new attribute must also get a line here, or it is never validated.
        result = AttributeEngine.add(result, Engine.instance._entries.validate(this._entries, context, version ));

        return result;
    }

    // Private Fields //////////////////////////////
    private FlightIdentification _flightId;
    /**
     * Fields of object or array type are null until set, and that null is passed as is to the
     * validators above.
     */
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
     * Each primitive boolean has a companion Null flag that starts as true, so a new Flight counts
     * every boolean as unset, not false.
     */
    private boolean _lateFiler;
    /**
     * This flag and the value must be kept in step. If the value is written but the flag is left
     * true, the field still counts as unset.
     */
    private boolean _lateFilerNull = true;
    private boolean _lateUpdater;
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
    private boolean _reroutingOpportunitiesExist;
    private boolean _reroutingOpportunitiesExistNull = true;
    private CDM _cdm;
    private boolean _slotIssued;
    private boolean _slotIssuedNull = true;
    private SlotImprovementProposal _slotImprovementProposal;
    private TimeAndModel _timeAtReferenceLocation;
    private FlightLevel _flightLevelAtReferenceLocation;
    private FlightTrend _trendAtReferenceLocationEntry;
    private FlightTrend _trendAtReferenceLocationExit;
    private ShiftHourMinute _slotToleranceViolation;
    private boolean _exemptedFromRegulations;
    private boolean _exemptedFromRegulationsNull = true;
    private TimeHHMM _delay;
    private String _mostPenalisingRegulation;
    private boolean _hasOtherRegulations;
    private boolean _hasOtherRegulationsNull = true;
    /**
     * Array fields are passed whole to their validators, and a null array is a different value
     * from an empty one.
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
     * The point profiles, airspace profiles and requested flight levels each come in three
     * parallel arrays, ftfm, rtfm and ctfm, and each array has its own validator.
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
}

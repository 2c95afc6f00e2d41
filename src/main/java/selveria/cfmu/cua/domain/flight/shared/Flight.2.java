package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.TimeHHMMSS;
import selveria.cfmu.cua.domain.atfcm.ArchivedAirspaceProfileElementForAru;

/**
 * Flight record exchanged under the IEM model. Equality, copy, delta and validation all go through
 * the model engine with an IEM context, so each of them treats the same set of fields as
 * significant.
 */
public class Flight implements ModelClass
{
    /**
     * Every field below is compared in deepEquals. A new field must also be added there, or two
     * flights that differ only in that field will compare equal.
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
     * Each boolean is paired with a Null flag that starts as true. The boolean value means
     * something only once its flag is false. deepEquals is given both the value and the flag, so
     * an unset false and a set false are compared as different states.
     */
    private boolean _lateFiler;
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
     * The profile, requested-level, history and entry arrays are stored and returned by reference.
     * A caller that changes an array after passing it in, or after reading it, changes this
     * flight's state. Use copy() when an independent instance is needed.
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

    public AirSpeed getDefaultReroutingRequestedSpeed()
    {
        return _defaultReroutingRequestedSpeed;
    }

    public void setDepartureTolerance(DepartureTolerance _departureTolerance)
    {
        this._departureTolerance = _departureTolerance;
    }

    public DepartureTolerance getDepartureTolerance()
    {
        return _departureTolerance;
    }

    public void setMostPenalisingRegulationCause(RegulationCause _mostPenalisingRegulationCause)
    {
        this._mostPenalisingRegulationCause = _mostPenalisingRegulationCause;
    }

    public RegulationCause getMostPenalisingRegulationCause()
    {
        return _mostPenalisingRegulationCause;
    }

    public void setLastATFMMessageOriginator(MessageOriginator _lastATFMMessageOriginator)
    {
        this._lastATFMMessageOriginator = _lastATFMMessageOriginator;
    }

    public MessageOriginator getLastATFMMessageOriginator()
    {
        return _lastATFMMessageOriginator;
    }

    /**
     * Stores the array as given, without copying; null is accepted.
     */
    public void setFtfmPointProfile(FlightPoint[] _ftfmPointProfile)
    {
        this._ftfmPointProfile = _ftfmPointProfile;
    }

    public FlightPoint[] getFtfmPointProfile()
    {
        return _ftfmPointProfile;
    }

    public void setRtfmPointProfile(FlightPoint[] _rtfmPointProfile)
    {
        this._rtfmPointProfile = _rtfmPointProfile;
    }

    public FlightPoint[] getRtfmPointProfile()
    {
        return _rtfmPointProfile;
    }

    public void setCtfmPointProfile(FlightPoint[] _ctfmPointProfile)
    {
        this._ctfmPointProfile = _ctfmPointProfile;
    }

    public FlightPoint[] getCtfmPointProfile()
    {
        return _ctfmPointProfile;
    }


    public void setFtfmAirspaceProfile(ArchivedAirspaceProfileElementForAru[] _ftfmAirspaceProfile)
    {
        this._ftfmAirspaceProfile = _ftfmAirspaceProfile;
    }

    public ArchivedAirspaceProfileElementForAru[] getFtfmAirspaceProfile()
    {
        return _ftfmAirspaceProfile;
    }

    public void setRtfmAirspaceProfile(ArchivedAirspaceProfileElementForAru[] _rtfmAirspaceProfile)
    {
        this._rtfmAirspaceProfile = _rtfmAirspaceProfile;
    }

    public ArchivedAirspaceProfileElementForAru[] getRtfmAirspaceProfile()
    {
        return _rtfmAirspaceProfile;
    }


    public void setCtfmAirspaceProfile(ArchivedAirspaceProfileElementForAru[] _ctfmAirspaceProfile)
    {
        this._ctfmAirspaceProfile = _ctfmAirspaceProfile;
    }

    public ArchivedAirspaceProfileElementForAru[] getCtfmAirspaceProfile()
    {
        return _ctfmAirspaceProfile;
    }


    public void setFtfmRequestedFlightLevels(RequestedFlightLevel[] _ftfmRequestedFlightLevels)
    {
        this._ftfmRequestedFlightLevels = _ftfmRequestedFlightLevels;
    }

    public RequestedFlightLevel[] getFtfmRequestedFlightLevels()
    {
        return _ftfmRequestedFlightLevels;
    }

    public void setRtfmRequestedFlightLevels(RequestedFlightLevel[] _rtfmRequestedFlightLevels)
    {
        this._rtfmRequestedFlightLevels = _rtfmRequestedFlightLevels;
    }

    public RequestedFlightLevel[] getRtfmRequestedFlightLevels()
    {
        return _rtfmRequestedFlightLevels;
    }

    public void setCtfmRequestedFlightLevels(RequestedFlightLevel[] _ctfmRequestedFlightLevels)
    {
        this._ctfmRequestedFlightLevels = _ctfmRequestedFlightLevels;
    }

    public RequestedFlightLevel[] getCtfmRequestedFlightLevels()
    {
        return _ctfmRequestedFlightLevels;
    }

    public void setFlightHistory(FlightEvent[] _flightHistory)
    {
        this._flightHistory = _flightHistory;
    }

    public FlightEvent[] getFlightHistory()
    {
        return _flightHistory;
    }

    public void setEntries(FlightOperationalLogEntry[] _entries)
    {
        this._entries = _entries;
    }

    public FlightOperationalLogEntry[] getEntries()
    {
        return _entries;
    }

    /**
     * Returns the same constant for every instance. This keeps the hashCode contract with equals,
     * since equal objects always get equal codes, whatever deepEquals compares. Any hash that uses
     * field content must use only fields that deepEquals also compares.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Final, so subclasses cannot change the equality rule. A null or non-ComplexModelObject
     * argument gives false. A ComplexModelObject that is not a Flight reaches deepEquals and also
     * gives false there unless it is this same instance.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used whenever validation is called without one. It is static, so it is set once when
     * the class loads and is shared by every instance.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Role-only form. It fills in CURRENT_VERSION and goes through the role-and-version overload,
     * so both forms build the same context.
     */
    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds an IEM validation context with the default validation settings for the given role,
     * then validates it against the given version.
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        // The two ValidationContext types are different classes, so a direct cast would not
        // compile. Casting through Object lets it compile. At run time the cast succeeds only if
        // DEFAULT really is an instance of the engine's type; otherwise it throws
        // ClassCastException.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            (selveria.cfmu.common.em.engine.ValidationContext) (Object) ValidationContext.DEFAULT,
                                            role), version);
    }

    /**
     * Not final, unlike the other entry points. It uses a context the caller supplies and always
     * pins the version to CURRENT_VERSION.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Computes the difference from another model object using an IEM delta context. Any
     * ModelObject is accepted here.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The return type is narrowed to Flight so callers need no cast. The copy is made by the
     * engine under an IEM copy context.
     */
    @Override
    public Flight copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares field by field through the engine, in declaration order. The context is passed down
     * to every field comparison, so nested objects are compared under the same exchange model.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuit. It is also the only way a non-Flight argument can give true.
        boolean equals = this == o;
        // A null or a different ComplexModelObject type skips the field comparisons and leaves the
        // result false.
        if (!equals && o instanceof Flight)
        {
            final Flight that = (Flight)o;
            // The chain stops at the first field that differs, so the later fields, including the
            // large arrays, are only compared when every earlier field matched. Moving the cheap
            // scalar fields ahead of the arrays keeps that saving.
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
        // True when this is the same instance, or when o is a Flight and every listed field is
        // deep-equal under the given context.
        return equals;
    }

}

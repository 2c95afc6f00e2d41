package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.TimeHHMMSS;
import selveria.cfmu.cua.domain.atfcm.ArchivedAirspaceProfileElementForAru;
import java.util.List;

/**
 * Flight is a model object that is copied and compared one attribute at a time, each through its
 * own handler on Engine.instance. Optional booleans are stored as a primitive plus a companion
 * flag, because a primitive cannot hold null.
 */
public class Flight
	implements ModelClass {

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
     * The value of _lateFiler counts only when _lateFilerNull is false. The same pairing applies
     * to every boolean that has a matching ...Null field.
     */
    private boolean _lateFiler;

    /**
     * Starts as true, so a new Flight has every optional boolean unset until a value is assigned.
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
     *     This is not the class java.lang.Cloneable, but a genuine deep copy of the instance state.
     *
     * @param copy The instance that the state is to be copied into.
     */
    protected void deepCopyAttributes(
        Flight copy,
        CopyContext context)
	{
		// Every reference attribute goes through its own handler with the same context, so one
		// copy operation shares a single CopyContext. Primitive booleans are assigned directly
		// because they hold no references.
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

        // A value and its null flag are always copied together. Copying only one would make the
        // copy treat a set value as unset, or an unset value as real.
        copy._lateFiler = _lateFiler;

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

        // Copied as a pair with its null flag, like _lateFiler above.
        copy._reroutingOpportunitiesExist = _reroutingOpportunitiesExist;

        copy._reroutingOpportunitiesExistNull = _reroutingOpportunitiesExistNull;

        copy._cdm =
            (CDM)Engine.instance._cdm.deepCopy(_cdm, context);

        // Copied as a pair with its null flag, like _lateFiler above.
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

        // Copied as a pair with its null flag, like _lateFiler above.
        copy._exemptedFromRegulations = _exemptedFromRegulations;

        copy._exemptedFromRegulationsNull = _exemptedFromRegulationsNull;

        copy._delay =
            (TimeHHMM)Engine.instance._delay.deepCopy(_delay, context);

        copy._mostPenalisingRegulation =
            (String)Engine.instance._mostPenalisingRegulation.deepCopy(_mostPenalisingRegulation, context);

        // Copied as a pair with its null flag, like _lateFiler above.
        copy._hasOtherRegulations = _hasOtherRegulations;

        copy._hasOtherRegulationsNull = _hasOtherRegulationsNull;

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

        // The three point profiles, airspace profiles and requested-level arrays are separate
        // fields. Each is copied on its own, so the copy holds no array shared between them.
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

        copy._entries =
            (FlightOperationalLogEntry[])Engine.instance._entries.deepCopy(_entries, context);
    }



    // Returns the differences to o, or null if there are none; results are cached per visited pair.
    @Override
    public ClassTypeDelta delta(
        final ModelObject o,
        final DeltaContext context)
    {
        // This stays null when nothing differs, which is how callers see two equal objects.
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        // A pair seen earlier in this comparison returns whatever the context stored for it,
        // instead of being compared again.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before its attributes are compared. If the object graph leads
            // back to this pair, the nested call takes the branch above and does not recurse
            // endlessly. At that moment no details are stored for the pair yet.
            context.setVisited(identityPair);

            if (o == null)
            {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left describes this object, which is never null here, and right describes o,
                // which is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else
            {
                // When the type ids differ, only the ids are reported and no attribute is
                // compared. The cast to Flight below is reached only when the ids match.
                if (!typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();

                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    final List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((Flight)o, context);

                    // A null list means no attribute differs, so the result stays null.
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        // The type id is recorded only when there are attribute deltas. The
                        // mismatch branch reports ids through setTypeIdDelta instead.
                        delta.setTypeId(typeId());

                        // The array is created at the list's size, so toArray fills it in place.
                        // An empty list would give an empty array rather than null.
                        final AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);

                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only non-null results are stored. A pair that matched stays marked as visited with
            // no stored details, so a later lookup returns whatever the context holds for such a
            // pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

}

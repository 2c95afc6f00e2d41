/*
 * Holds one record of traffic counts, delays and two timestamps as a model object whose thirty
 * attributes are each handled by a matching AttributeEngine in the nested Engine singleton. Each
 * of its 27 int attributes is paired with a boolean flag that starts true and marks it unset, so
 * callers can tell a stored zero from an absent value, and the int getters throw while the flag is
 * set. deepEquals, validate, deepCopy and delta each defer to the superclass first, then walk this
 * class's attributes in declaration order, passing values and flags to the engines. Those engines
 * exist only after Engine.initialise has assigned them, because every one of these operations
 * dereferences Engine.instance fields. A ClassDeltaPolicy registered under TYPE_ID can restrict
 * delta to chosen attributes, keyed by the Attributes enum.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Concrete subclass that adds its own attributes on top of what AtfcmSituationAbstract holds. The
 * suppressed inspection concerns the repeated reassignment of locals such as errors, deltas,
 * defaultEngine and contextualEngines below, where one variable is threaded through many
 * consecutive calls.
 */
@SuppressWarnings({ "ReuseOfLocalVariable" })
public class AtfcmSituationYes extends AtfcmSituationAbstract {
    // Only matters for Java serialization, where streams written under a different value fail to
    // load into this class.
    private static final long serialVersionUID = 1L;

    // Returned by typeId(), compared with the other object's typeId() in delta, and used as the
    // key for the ClassDeltaPolicy lookup in deltaAttributes; changing it changes which objects
    // are diffed attribute by attribute and which policy applies.
    public static final String TYPE_ID = "_atfcm_AtfcmSituationYes";

    // Reference attribute with no companion flag: null is how it is absent. deepCopyAttributes
    // copies it through its attribute engine rather than by plain assignment.
    private DateTime _timeStampOfData;
    // Each int attribute is stored as a value plus a companion ...Null flag; while the flag is
    // true the value, initially 0, is ignored by the getters and by delta.
    private int _nrLandedTraffic;
    // Starts true, so a freshly created object reports every int attribute as unset; only
    // setNrLandedTraffic clears it, and setNrLandedTrafficNull sets it again without touching the
    // stored number.
    private boolean _nrLandedTrafficNull = true;
    private int _nrAirborneTraffic;
    private boolean _nrAirborneTrafficNull = true;
    private int _nrExpectedTraffic;
    private boolean _nrExpectedTrafficNull = true;
    // This count and the three slot counts after it all get FlightCountEngine as their default
    // type engine in Engine.initialise.
    private int _nrFlightsUndefinedSlotCompliance;
    private boolean _nrFlightsUndefinedSlotComplianceNull = true;
    private int _nrFlightsDepBeforeSlot;
    private boolean _nrFlightsDepBeforeSlotNull = true;
    private int _nrFlightsCompliedWithSlot;
    private boolean _nrFlightsCompliedWithSlotNull = true;
    private int _nrFlightsDepAfterSlot;
    private boolean _nrFlightsDepAfterSlotNull = true;
    // Both suspended-flight counts also default to FlightCountEngine; each keeps its own flag, so
    // one can be set while the other stays unset.
    private int _suspendedFlightsDueToATFMMeasure;
    private boolean _suspendedFlightsDueToATFMMeasureNull = true;
    private int _suspendedFlightsDueToFAM;
    private boolean _suspendedFlightsDueToFAMNull = true;
    // enRouteDelay and airportDelay, like all fifteen delayBy attributes further down, are typed
    // through LargeElapsedTimeEngine rather than FlightCountEngine.
    private int _enRouteDelay;
    private boolean _enRouteDelayNull = true;
    private int _airportDelay;
    private boolean _airportDelayNull = true;
    // Although it sits among the delay fields, Engine.initialise gives this count
    // FlightCountEngine, not LargeElapsedTimeEngine.
    private int _flightsDelayedByMoreThan30Min;
    private boolean _flightsDelayedByMoreThan30MinNull = true;
    // Array attribute with no flag; null and an empty array are both possible and reach the array
    // engine unchanged in deepEquals, validate and delta.
    private RegulationForATFCMSitu[] _regulations;
    // First of fifteen delay-by-cause attributes, each with its own flag; nothing in this class
    // sums them or checks them against enRouteDelay or airportDelay.
    private int _delayByAccidentIncident;
    private boolean _delayByAccidentIncidentNull = true;
    private int _delayByATCCapacity;
    private boolean _delayByATCCapacityNull = true;
    private int _delayByDeIcing;
    private boolean _delayByDeIcingNull = true;
    private int _delayByAerodromeServices;
    private boolean _delayByAerodromeServicesNull = true;
    private int _delayByAerodromeCapacity;
    private boolean _delayByAerodromeCapacityNull = true;
    private int _delayByATCIndAction;
    private boolean _delayByATCIndActionNull = true;
    private int _delayByMilitaryActivity;
    private boolean _delayByMilitaryActivityNull = true;
    private int _delayByIndActionNonATC;
    private boolean _delayByIndActionNonATCNull = true;
    private int _delayByOther;
    private boolean _delayByOtherNull = true;
    private int _delayBySpecialEvent;
    private boolean _delayBySpecialEventNull = true;
    private int _delayByATCRouteings;
    private boolean _delayByATCRouteingsNull = true;
    private int _delayByATCStaffing;
    private boolean _delayByATCStaffingNull = true;
    private int _delayByATCEquipment;
    private boolean _delayByATCEquipmentNull = true;
    private int _delayByEnvironmentalIssues;
    private boolean _delayByEnvironmentalIssuesNull = true;
    private int _delayByWeather;
    private boolean _delayByWeatherNull = true;
    // Second DateTime attribute, null when absent; it comes last in every per-attribute walk, so
    // any new attribute appended after it must be added after it in each walk too.
    private DateTime _nextDataAvailable;

    // Returns the constant, so every instance reports the same id regardless of its contents;
    // delta depends on this when deciding whether two objects can be compared attribute by
    // attribute.
    public String typeId() {
        return TYPE_ID;
    }

    // The delta identity is the object reference itself, not a key derived from any attribute
    // value, so two distinct instances with identical contents have different identities by
    // reference.
    @Override
    public Object deltaId() {
        return this;
    }

    // Answers TYPE_ID when the caller passes this class or its direct superclass, so code working
    // at the AtfcmSituationAbstract level still sees the concrete id. For example,
    // typeId(AtfcmSituationYes.class) and typeId(AtfcmSituationAbstract.class) both give TYPE_ID,
    // while any other class is delegated to super.typeId.
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == AtfcmSituationYes.class || invokerClass == AtfcmSituationYes.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    // Stores the reference as given; passing null is the only way to clear this attribute, since
    // it has no flag.
    public void setTimeStampOfData(DateTime timeStampOfData) {
        _timeStampOfData = timeStampOfData;
    }

    // Returns the stored reference, which is null when the attribute was never set or was cleared
    // with null.
    public DateTime getTimeStampOfData() {
        return _timeStampOfData;
    }

    // Accepts any int, negative values included, with no range check here; the number is only
    // examined by its type engine when validate runs. Clearing the flag is what lets the getter
    // return instead of throwing.
    public void setNrLandedTraffic(int nrLandedTraffic) {
        _nrLandedTraffic = nrLandedTraffic;
        _nrLandedTrafficNull = false;
    }

    // Throws UndefinedPrimitiveFieldException naming the attribute rather than returning a
    // meaningless default. Trace: on a new object it throws; after setNrLandedTraffic(0) it
    // returns 0; after setNrLandedTrafficNull() it throws again even though 0 is still stored.
    public int getNrLandedTraffic() {
        if (_nrLandedTrafficNull) {
            throw new UndefinedPrimitiveFieldException("nrLandedTraffic");
        }
        return _nrLandedTraffic;
    }

    // Marks the attribute unset without resetting the stored int; the old number survives, is
    // copied by deepCopyAttributes, but is hidden from the getter and replaced by null in
    // deltaAttributes.
    public void setNrLandedTrafficNull() {
        _nrLandedTrafficNull = true;
    }

    // Reports only the flag, so callers can test it before calling getNrLandedTraffic, which would
    // otherwise throw.
    public boolean isNrLandedTrafficNull() {
        return _nrLandedTrafficNull;
    }

    // Storing any value, even 0, clears the flag; there is no sentinel number that means absent.
    public void setNrAirborneTraffic(int nrAirborneTraffic) {
        _nrAirborneTraffic = nrAirborneTraffic;
        _nrAirborneTrafficNull = false;
    }

    // Throws until a value has been stored, so check isNrAirborneTrafficNull first wherever the
    // attribute may be absent.
    public int getNrAirborneTraffic() {
        if (_nrAirborneTrafficNull) {
            throw new UndefinedPrimitiveFieldException("nrAirborneTraffic");
        }
        return _nrAirborneTraffic;
    }

    // Calling setNrAirborneTraffic afterwards overwrites the stale number and clears the flag
    // again, so the two setters can be used in either order.
    public void setNrAirborneTrafficNull() {
        _nrAirborneTrafficNull = true;
    }

    public boolean isNrAirborneTrafficNull() {
        return _nrAirborneTrafficNull;
    }

    public void setNrExpectedTraffic(int nrExpectedTraffic) {
        _nrExpectedTraffic = nrExpectedTraffic;
        _nrExpectedTrafficNull = false;
    }

    // The string given to the exception matches the Attributes constant name; keep the two in step
    // when renaming an attribute.
    public int getNrExpectedTraffic() {
        if (_nrExpectedTrafficNull) {
            throw new UndefinedPrimitiveFieldException("nrExpectedTraffic");
        }
        return _nrExpectedTraffic;
    }

    public void setNrExpectedTrafficNull() {
        _nrExpectedTrafficNull = true;
    }

    public boolean isNrExpectedTrafficNull() {
        return _nrExpectedTrafficNull;
    }

    // Setting this count leaves the flags of the other slot counts untouched, so a partly filled
    // set of counts is a normal state for this object.
    public void setNrFlightsUndefinedSlotCompliance(int nrFlightsUndefinedSlotCompliance) {
        _nrFlightsUndefinedSlotCompliance = nrFlightsUndefinedSlotCompliance;
        _nrFlightsUndefinedSlotComplianceNull = false;
    }

    // deepEquals, validate, deepCopy and delta read the fields directly, never the getters, so a
    // subclass overriding a getter does not change how those operations see the attribute.
    public int getNrFlightsUndefinedSlotCompliance() {
        if (_nrFlightsUndefinedSlotComplianceNull) {
            throw new UndefinedPrimitiveFieldException("nrFlightsUndefinedSlotCompliance");
        }
        return _nrFlightsUndefinedSlotCompliance;
    }

    public void setNrFlightsUndefinedSlotComplianceNull() {
        _nrFlightsUndefinedSlotComplianceNull = true;
    }

    public boolean isNrFlightsUndefinedSlotComplianceNull() {
        return _nrFlightsUndefinedSlotComplianceNull;
    }

    // Like every int setter, this writes the value first and then clears the flag; both fields are
    // plain, with no synchronisation between them.
    public void setNrFlightsDepBeforeSlot(int nrFlightsDepBeforeSlot) {
        _nrFlightsDepBeforeSlot = nrFlightsDepBeforeSlot;
        _nrFlightsDepBeforeSlotNull = false;
    }

    public int getNrFlightsDepBeforeSlot() {
        if (_nrFlightsDepBeforeSlotNull) {
            throw new UndefinedPrimitiveFieldException("nrFlightsDepBeforeSlot");
        }
        return _nrFlightsDepBeforeSlot;
    }

    public void setNrFlightsDepBeforeSlotNull() {
        _nrFlightsDepBeforeSlotNull = true;
    }

    // Returns the flag alone; a true result says nothing about the number still held in
    // _nrFlightsDepBeforeSlot.
    public boolean isNrFlightsDepBeforeSlotNull() {
        return _nrFlightsDepBeforeSlotNull;
    }

    // deepEquals hands both this value and its flag to the attribute engine, so a stale number
    // behind a true flag is still passed along.
    public void setNrFlightsCompliedWithSlot(int nrFlightsCompliedWithSlot) {
        _nrFlightsCompliedWithSlot = nrFlightsCompliedWithSlot;
        _nrFlightsCompliedWithSlotNull = false;
    }

    public int getNrFlightsCompliedWithSlot() {
        if (_nrFlightsCompliedWithSlotNull) {
            throw new UndefinedPrimitiveFieldException("nrFlightsCompliedWithSlot");
        }
        return _nrFlightsCompliedWithSlot;
    }

    public void setNrFlightsCompliedWithSlotNull() {
        _nrFlightsCompliedWithSlotNull = true;
    }

    public boolean isNrFlightsCompliedWithSlotNull() {
        return _nrFlightsCompliedWithSlotNull;
    }

    // Any int is stored; validate passes this value and its flag to the FlightCountEngine-based
    // attribute engine.
    public void setNrFlightsDepAfterSlot(int nrFlightsDepAfterSlot) {
        _nrFlightsDepAfterSlot = nrFlightsDepAfterSlot;
        _nrFlightsDepAfterSlotNull = false;
    }

    public int getNrFlightsDepAfterSlot() {
        if (_nrFlightsDepAfterSlotNull) {
            throw new UndefinedPrimitiveFieldException("nrFlightsDepAfterSlot");
        }
        return _nrFlightsDepAfterSlot;
    }

    public void setNrFlightsDepAfterSlotNull() {
        _nrFlightsDepAfterSlotNull = true;
    }

    public boolean isNrFlightsDepAfterSlotNull() {
        return _nrFlightsDepAfterSlotNull;
    }

    // validateAttributes passes this value together with its flag, so the engine is told whether
    // the number is really present.
    public void setSuspendedFlightsDueToATFMMeasure(int suspendedFlightsDueToATFMMeasure) {
        _suspendedFlightsDueToATFMMeasure = suspendedFlightsDueToATFMMeasure;
        _suspendedFlightsDueToATFMMeasureNull = false;
    }

    // No fallback value is offered; callers that treat absence as zero must check
    // isSuspendedFlightsDueToATFMMeasureNull and substitute it themselves.
    public int getSuspendedFlightsDueToATFMMeasure() {
        if (_suspendedFlightsDueToATFMMeasureNull) {
            throw new UndefinedPrimitiveFieldException("suspendedFlightsDueToATFMMeasure");
        }
        return _suspendedFlightsDueToATFMMeasure;
    }

    public void setSuspendedFlightsDueToATFMMeasureNull() {
        _suspendedFlightsDueToATFMMeasureNull = true;
    }

    public boolean isSuspendedFlightsDueToATFMMeasureNull() {
        return _suspendedFlightsDueToATFMMeasureNull;
    }

    // In deltaAttributes this attribute becomes null when unset and a boxed Integer otherwise, so
    // clearing it and then diffing against an object holding 3 yields a delta from null to 3.
    public void setSuspendedFlightsDueToFAM(int suspendedFlightsDueToFAM) {
        _suspendedFlightsDueToFAM = suspendedFlightsDueToFAM;
        _suspendedFlightsDueToFAMNull = false;
    }

    public int getSuspendedFlightsDueToFAM() {
        if (_suspendedFlightsDueToFAMNull) {
            throw new UndefinedPrimitiveFieldException("suspendedFlightsDueToFAM");
        }
        return _suspendedFlightsDueToFAM;
    }

    public void setSuspendedFlightsDueToFAMNull() {
        _suspendedFlightsDueToFAMNull = true;
    }

    public boolean isSuspendedFlightsDueToFAMNull() {
        return _suspendedFlightsDueToFAMNull;
    }

    // Any int is stored; checking it against LargeElapsedTimeEngine happens only during validate.
    public void setEnRouteDelay(int enRouteDelay) {
        _enRouteDelay = enRouteDelay;
        _enRouteDelayNull = false;
    }

    // Same throwing getter as the counts; the int carries no unit information of its own.
    public int getEnRouteDelay() {
        if (_enRouteDelayNull) {
            throw new UndefinedPrimitiveFieldException("enRouteDelay");
        }
        return _enRouteDelay;
    }

    public void setEnRouteDelayNull() {
        _enRouteDelayNull = true;
    }

    public boolean isEnRouteDelayNull() {
        return _enRouteDelayNull;
    }

    // Independent of enRouteDelay; nothing here keeps the two totals consistent with each other or
    // with the delayBy attributes.
    public void setAirportDelay(int airportDelay) {
        _airportDelay = airportDelay;
        _airportDelayNull = false;
    }

    public int getAirportDelay() {
        if (_airportDelayNull) {
            throw new UndefinedPrimitiveFieldException("airportDelay");
        }
        return _airportDelay;
    }

    public void setAirportDelayNull() {
        _airportDelayNull = true;
    }

    public boolean isAirportDelayNull() {
        return _airportDelayNull;
    }

    // Validated through FlightCountEngine, unlike the surrounding delay attributes, which use
    // LargeElapsedTimeEngine.
    public void setFlightsDelayedByMoreThan30Min(int flightsDelayedByMoreThan30Min) {
        _flightsDelayedByMoreThan30Min = flightsDelayedByMoreThan30Min;
        _flightsDelayedByMoreThan30MinNull = false;
    }

    public int getFlightsDelayedByMoreThan30Min() {
        if (_flightsDelayedByMoreThan30MinNull) {
            throw new UndefinedPrimitiveFieldException("flightsDelayedByMoreThan30Min");
        }
        return _flightsDelayedByMoreThan30Min;
    }

    public void setFlightsDelayedByMoreThan30MinNull() {
        _flightsDelayedByMoreThan30MinNull = true;
    }

    public boolean isFlightsDelayedByMoreThan30MinNull() {
        return _flightsDelayedByMoreThan30MinNull;
    }

    // Keeps the caller's array itself, not a copy, so later writes into that array change this
    // object too; null clears the attribute.
    public void setRegulations(RegulationForATFCMSitu[] regulations) {
        _regulations = regulations;
    }

    // Returns the internal array, not a copy; writing into it changes this object's state
    // directly.
    public RegulationForATFCMSitu[] getRegulations() {
        return _regulations;
    }

    // First of the delayBy setters; each only stores its own value and flag and updates no total.
    public void setDelayByAccidentIncident(int delayByAccidentIncident) {
        _delayByAccidentIncident = delayByAccidentIncident;
        _delayByAccidentIncidentNull = false;
    }

    // Throws when unset; note that deepEquals, validate and delta never call this getter and so
    // never throw for unset attributes.
    public int getDelayByAccidentIncident() {
        if (_delayByAccidentIncidentNull) {
            throw new UndefinedPrimitiveFieldException("delayByAccidentIncident");
        }
        return _delayByAccidentIncident;
    }

    public void setDelayByAccidentIncidentNull() {
        _delayByAccidentIncidentNull = true;
    }

    public boolean isDelayByAccidentIncidentNull() {
        return _delayByAccidentIncidentNull;
    }

    // Stores the value and clears the flag; a later setDelayByATCCapacityNull hides the value
    // again without erasing it.
    public void setDelayByATCCapacity(int delayByATCCapacity) {
        _delayByATCCapacity = delayByATCCapacity;
        _delayByATCCapacityNull = false;
    }

    public int getDelayByATCCapacity() {
        if (_delayByATCCapacityNull) {
            throw new UndefinedPrimitiveFieldException("delayByATCCapacity");
        }
        return _delayByATCCapacity;
    }

    public void setDelayByATCCapacityNull() {
        _delayByATCCapacityNull = true;
    }

    public boolean isDelayByATCCapacityNull() {
        return _delayByATCCapacityNull;
    }

    public void setDelayByDeIcing(int delayByDeIcing) {
        _delayByDeIcing = delayByDeIcing;
        _delayByDeIcingNull = false;
    }

    public int getDelayByDeIcing() {
        if (_delayByDeIcingNull) {
            throw new UndefinedPrimitiveFieldException("delayByDeIcing");
        }
        return _delayByDeIcing;
    }

    public void setDelayByDeIcingNull() {
        _delayByDeIcingNull = true;
    }

    public boolean isDelayByDeIcingNull() {
        return _delayByDeIcingNull;
    }

    public void setDelayByAerodromeServices(int delayByAerodromeServices) {
        _delayByAerodromeServices = delayByAerodromeServices;
        _delayByAerodromeServicesNull = false;
    }

    public int getDelayByAerodromeServices() {
        if (_delayByAerodromeServicesNull) {
            throw new UndefinedPrimitiveFieldException("delayByAerodromeServices");
        }
        return _delayByAerodromeServices;
    }

    public void setDelayByAerodromeServicesNull() {
        _delayByAerodromeServicesNull = true;
    }

    public boolean isDelayByAerodromeServicesNull() {
        return _delayByAerodromeServicesNull;
    }

    public void setDelayByAerodromeCapacity(int delayByAerodromeCapacity) {
        _delayByAerodromeCapacity = delayByAerodromeCapacity;
        _delayByAerodromeCapacityNull = false;
    }

    public int getDelayByAerodromeCapacity() {
        if (_delayByAerodromeCapacityNull) {
            throw new UndefinedPrimitiveFieldException("delayByAerodromeCapacity");
        }
        return _delayByAerodromeCapacity;
    }

    public void setDelayByAerodromeCapacityNull() {
        _delayByAerodromeCapacityNull = true;
    }

    public boolean isDelayByAerodromeCapacityNull() {
        return _delayByAerodromeCapacityNull;
    }

    public void setDelayByATCIndAction(int delayByATCIndAction) {
        _delayByATCIndAction = delayByATCIndAction;
        _delayByATCIndActionNull = false;
    }

    public int getDelayByATCIndAction() {
        if (_delayByATCIndActionNull) {
            throw new UndefinedPrimitiveFieldException("delayByATCIndAction");
        }
        return _delayByATCIndAction;
    }

    public void setDelayByATCIndActionNull() {
        _delayByATCIndActionNull = true;
    }

    public boolean isDelayByATCIndActionNull() {
        return _delayByATCIndActionNull;
    }

    public void setDelayByMilitaryActivity(int delayByMilitaryActivity) {
        _delayByMilitaryActivity = delayByMilitaryActivity;
        _delayByMilitaryActivityNull = false;
    }

    public int getDelayByMilitaryActivity() {
        if (_delayByMilitaryActivityNull) {
            throw new UndefinedPrimitiveFieldException("delayByMilitaryActivity");
        }
        return _delayByMilitaryActivity;
    }

    public void setDelayByMilitaryActivityNull() {
        _delayByMilitaryActivityNull = true;
    }

    public boolean isDelayByMilitaryActivityNull() {
        return _delayByMilitaryActivityNull;
    }

    public void setDelayByIndActionNonATC(int delayByIndActionNonATC) {
        _delayByIndActionNonATC = delayByIndActionNonATC;
        _delayByIndActionNonATCNull = false;
    }

    public int getDelayByIndActionNonATC() {
        if (_delayByIndActionNonATCNull) {
            throw new UndefinedPrimitiveFieldException("delayByIndActionNonATC");
        }
        return _delayByIndActionNonATC;
    }

    public void setDelayByIndActionNonATCNull() {
        _delayByIndActionNonATCNull = true;
    }

    public boolean isDelayByIndActionNonATCNull() {
        return _delayByIndActionNonATCNull;
    }

    // Nothing maps other causes onto this attribute; it holds only what the caller stores.
    public void setDelayByOther(int delayByOther) {
        _delayByOther = delayByOther;
        _delayByOtherNull = false;
    }

    public int getDelayByOther() {
        if (_delayByOtherNull) {
            throw new UndefinedPrimitiveFieldException("delayByOther");
        }
        return _delayByOther;
    }

    public void setDelayByOtherNull() {
        _delayByOtherNull = true;
    }

    public boolean isDelayByOtherNull() {
        return _delayByOtherNull;
    }

    public void setDelayBySpecialEvent(int delayBySpecialEvent) {
        _delayBySpecialEvent = delayBySpecialEvent;
        _delayBySpecialEventNull = false;
    }

    public int getDelayBySpecialEvent() {
        if (_delayBySpecialEventNull) {
            throw new UndefinedPrimitiveFieldException("delayBySpecialEvent");
        }
        return _delayBySpecialEvent;
    }

    public void setDelayBySpecialEventNull() {
        _delayBySpecialEventNull = true;
    }

    public boolean isDelayBySpecialEventNull() {
        return _delayBySpecialEventNull;
    }

    public void setDelayByATCRouteings(int delayByATCRouteings) {
        _delayByATCRouteings = delayByATCRouteings;
        _delayByATCRouteingsNull = false;
    }

    public int getDelayByATCRouteings() {
        if (_delayByATCRouteingsNull) {
            throw new UndefinedPrimitiveFieldException("delayByATCRouteings");
        }
        return _delayByATCRouteings;
    }

    public void setDelayByATCRouteingsNull() {
        _delayByATCRouteingsNull = true;
    }

    public boolean isDelayByATCRouteingsNull() {
        return _delayByATCRouteingsNull;
    }

    public void setDelayByATCStaffing(int delayByATCStaffing) {
        _delayByATCStaffing = delayByATCStaffing;
        _delayByATCStaffingNull = false;
    }

    public int getDelayByATCStaffing() {
        if (_delayByATCStaffingNull) {
            throw new UndefinedPrimitiveFieldException("delayByATCStaffing");
        }
        return _delayByATCStaffing;
    }

    public void setDelayByATCStaffingNull() {
        _delayByATCStaffingNull = true;
    }

    public boolean isDelayByATCStaffingNull() {
        return _delayByATCStaffingNull;
    }

    public void setDelayByATCEquipment(int delayByATCEquipment) {
        _delayByATCEquipment = delayByATCEquipment;
        _delayByATCEquipmentNull = false;
    }

    public int getDelayByATCEquipment() {
        if (_delayByATCEquipmentNull) {
            throw new UndefinedPrimitiveFieldException("delayByATCEquipment");
        }
        return _delayByATCEquipment;
    }

    public void setDelayByATCEquipmentNull() {
        _delayByATCEquipmentNull = true;
    }

    public boolean isDelayByATCEquipmentNull() {
        return _delayByATCEquipmentNull;
    }

    public void setDelayByEnvironmentalIssues(int delayByEnvironmentalIssues) {
        _delayByEnvironmentalIssues = delayByEnvironmentalIssues;
        _delayByEnvironmentalIssuesNull = false;
    }

    public int getDelayByEnvironmentalIssues() {
        if (_delayByEnvironmentalIssuesNull) {
            throw new UndefinedPrimitiveFieldException("delayByEnvironmentalIssues");
        }
        return _delayByEnvironmentalIssues;
    }

    public void setDelayByEnvironmentalIssuesNull() {
        _delayByEnvironmentalIssuesNull = true;
    }

    public boolean isDelayByEnvironmentalIssuesNull() {
        return _delayByEnvironmentalIssuesNull;
    }

    // Last int attribute declared; like the others it defaults to unset until this setter is
    // called.
    public void setDelayByWeather(int delayByWeather) {
        _delayByWeather = delayByWeather;
        _delayByWeatherNull = false;
    }

    // Throws until setDelayByWeather has run, including on objects built by create() or copied
    // from an object where it was unset.
    public int getDelayByWeather() {
        if (_delayByWeatherNull) {
            throw new UndefinedPrimitiveFieldException("delayByWeather");
        }
        return _delayByWeather;
    }

    // Leaves the number in place; deepCopyAttributes copies it along with the true flag.
    public void setDelayByWeatherNull() {
        _delayByWeatherNull = true;
    }

    public boolean isDelayByWeatherNull() {
        return _delayByWeatherNull;
    }

    // Stores the reference as given; null clears the attribute.
    public void setNextDataAvailable(DateTime nextDataAvailable) {
        _nextDataAvailable = nextDataAvailable;
    }

    // Returns the stored reference, null when absent.
    public DateTime getNextDataAvailable() {
        return _nextDataAvailable;
    }

    // The result is exactly the superclass hash, so none of the attributes declared here affect
    // it; objects differing only in these attributes share a hash code.
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    // Starts a fresh CopyContext for ExchangeModelType.IEM on every call, so separate copy() calls
    // share no copy state; call deepCopy directly to reuse one context across several objects.
    public AtfcmSituationYes copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // Returns true at once for the same reference; otherwise the superclass attributes must match
    // and o must be an AtfcmSituationYes, or equals stays false. The && chain stops at the first
    // attribute whose engine reports a difference, so later engines are not consulted.
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            // The superclass comparison runs first; if it fails, none of this class's attributes
            // are examined.
            if (super.deepEquals(o, context)) {
                // A non-null o that is not an AtfcmSituationYes, such as another subclass of the
                // abstract superclass, leaves equals false; a null o also fails this test.
                if (o instanceof AtfcmSituationYes) {
                    AtfcmSituationYes that = (AtfcmSituationYes)o;
                    // Int attributes pass both values and both flags so the engine can tell set
                    // from unset; reference attributes pass only the two references, leaving null
                    // handling to their engines.
                    equals = (
                        Engine.instance._timeStampOfData.deepEquals(_timeStampOfData, that._timeStampOfData, context)&&
                        Engine.instance._nrLandedTraffic.deepEquals
                        (_nrLandedTraffic, _nrLandedTrafficNull, that._nrLandedTraffic, that._nrLandedTrafficNull, context)&&
                        Engine.instance._nrAirborneTraffic.deepEquals
                        (_nrAirborneTraffic, _nrAirborneTrafficNull, that._nrAirborneTraffic, that._nrAirborneTrafficNull, context)&&
                        Engine.instance._nrExpectedTraffic.deepEquals
                        (_nrExpectedTraffic, _nrExpectedTrafficNull, that._nrExpectedTraffic, that._nrExpectedTrafficNull, context)&&
                        Engine.instance._nrFlightsUndefinedSlotCompliance.deepEquals
                        (_nrFlightsUndefinedSlotCompliance, _nrFlightsUndefinedSlotComplianceNull, that._nrFlightsUndefinedSlotCompliance, that._nrFlightsUndefinedSlotComplianceNull, context)&&
                        Engine.instance._nrFlightsDepBeforeSlot.deepEquals
                        (_nrFlightsDepBeforeSlot, _nrFlightsDepBeforeSlotNull, that._nrFlightsDepBeforeSlot, that._nrFlightsDepBeforeSlotNull, context)&&
                        Engine.instance._nrFlightsCompliedWithSlot.deepEquals
                        (_nrFlightsCompliedWithSlot, _nrFlightsCompliedWithSlotNull, that._nrFlightsCompliedWithSlot, that._nrFlightsCompliedWithSlotNull, context)&&
                        Engine.instance._nrFlightsDepAfterSlot.deepEquals
                        (_nrFlightsDepAfterSlot, _nrFlightsDepAfterSlotNull, that._nrFlightsDepAfterSlot, that._nrFlightsDepAfterSlotNull, context)&&
                        Engine.instance._suspendedFlightsDueToATFMMeasure.deepEquals
                        (_suspendedFlightsDueToATFMMeasure, _suspendedFlightsDueToATFMMeasureNull, that._suspendedFlightsDueToATFMMeasure, that._suspendedFlightsDueToATFMMeasureNull, context)&&
                        Engine.instance._suspendedFlightsDueToFAM.deepEquals
                        (_suspendedFlightsDueToFAM, _suspendedFlightsDueToFAMNull, that._suspendedFlightsDueToFAM, that._suspendedFlightsDueToFAMNull, context)&&
                        Engine.instance._enRouteDelay.deepEquals
                        (_enRouteDelay, _enRouteDelayNull, that._enRouteDelay, that._enRouteDelayNull, context)&&
                        Engine.instance._airportDelay.deepEquals
                        (_airportDelay, _airportDelayNull, that._airportDelay, that._airportDelayNull, context)&&
                        Engine.instance._flightsDelayedByMoreThan30Min.deepEquals
                        (_flightsDelayedByMoreThan30Min, _flightsDelayedByMoreThan30MinNull, that._flightsDelayedByMoreThan30Min, that._flightsDelayedByMoreThan30MinNull, context)&&
                        Engine.instance._regulations.deepEquals
                        (_regulations, that._regulations , context)&&
                        Engine.instance._delayByAccidentIncident.deepEquals
                        (_delayByAccidentIncident, _delayByAccidentIncidentNull, that._delayByAccidentIncident, that._delayByAccidentIncidentNull, context)&&
                        Engine.instance._delayByATCCapacity.deepEquals
                        (_delayByATCCapacity, _delayByATCCapacityNull, that._delayByATCCapacity, that._delayByATCCapacityNull, context)&&
                        Engine.instance._delayByDeIcing.deepEquals
                        (_delayByDeIcing, _delayByDeIcingNull, that._delayByDeIcing, that._delayByDeIcingNull, context)&&
                        Engine.instance._delayByAerodromeServices.deepEquals
                        (_delayByAerodromeServices, _delayByAerodromeServicesNull, that._delayByAerodromeServices, that._delayByAerodromeServicesNull, context)&&
                        Engine.instance._delayByAerodromeCapacity.deepEquals
                        (_delayByAerodromeCapacity, _delayByAerodromeCapacityNull, that._delayByAerodromeCapacity, that._delayByAerodromeCapacityNull, context)&&
                        Engine.instance._delayByATCIndAction.deepEquals
                        (_delayByATCIndAction, _delayByATCIndActionNull, that._delayByATCIndAction, that._delayByATCIndActionNull, context)&&
                        Engine.instance._delayByMilitaryActivity.deepEquals
                        (_delayByMilitaryActivity, _delayByMilitaryActivityNull, that._delayByMilitaryActivity, that._delayByMilitaryActivityNull, context)&&
                        Engine.instance._delayByIndActionNonATC.deepEquals
                        (_delayByIndActionNonATC, _delayByIndActionNonATCNull, that._delayByIndActionNonATC, that._delayByIndActionNonATCNull, context)&&
                        Engine.instance._delayByOther.deepEquals
                        (_delayByOther, _delayByOtherNull, that._delayByOther, that._delayByOtherNull, context)&&
                        Engine.instance._delayBySpecialEvent.deepEquals
                        (_delayBySpecialEvent, _delayBySpecialEventNull, that._delayBySpecialEvent, that._delayBySpecialEventNull, context)&&
                        Engine.instance._delayByATCRouteings.deepEquals
                        (_delayByATCRouteings, _delayByATCRouteingsNull, that._delayByATCRouteings, that._delayByATCRouteingsNull, context)&&
                        Engine.instance._delayByATCStaffing.deepEquals
                        (_delayByATCStaffing, _delayByATCStaffingNull, that._delayByATCStaffing, that._delayByATCStaffingNull, context)&&
                        Engine.instance._delayByATCEquipment.deepEquals
                        (_delayByATCEquipment, _delayByATCEquipmentNull, that._delayByATCEquipment, that._delayByATCEquipmentNull, context)&&
                        Engine.instance._delayByEnvironmentalIssues.deepEquals
                        (_delayByEnvironmentalIssues, _delayByEnvironmentalIssuesNull, that._delayByEnvironmentalIssues, that._delayByEnvironmentalIssuesNull, context)&&
                        Engine.instance._delayByWeather.deepEquals
                        (_delayByWeather, _delayByWeatherNull, that._delayByWeather, that._delayByWeatherNull, context)&&
                        Engine.instance._nextDataAvailable.deepEquals(_nextDataAvailable, that._nextDataAvailable, context));
                }
            }
        }
        return equals;
    }

    // Memoises per object in the ValidateContext: the first call marks this object visited,
    // validates it and stores the error, and any later call with the same context returns the
    // stored result without validating again.
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Must come before validateClass: if moved after it, a nested path that leads back to
            // this object would re-enter validateClass instead of taking the cached branch.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores whatever validateClass returned so later visits with this context reuse it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    // Merges the superclass error with this class's per-attribute errors into one
    // ClassTypeValidationError under typeId(). The element-level and keyed error arguments are
    // passed as null, so this class contributes only attribute errors.
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Runs first so inherited attributes are checked before this class's own.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    // Runs every attribute engine in declaration order and threads the list through
    // AttributeEngine.add, keeping whatever each call returns. The list starts as null rather than
    // an empty list, and int attributes pass their flag so the engine can tell an unset value from
    // a stored one.
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // DateTime and array attributes pass only the reference, so null is how their absence
        // reaches the engine.
        errors = AttributeEngine.add(errors,Engine.instance._timeStampOfData.validate(_timeStampOfData, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._nrLandedTraffic.validate(_nrLandedTraffic, _nrLandedTrafficNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._nrAirborneTraffic.validate(_nrAirborneTraffic, _nrAirborneTrafficNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._nrExpectedTraffic.validate(_nrExpectedTraffic, _nrExpectedTrafficNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._nrFlightsUndefinedSlotCompliance.validate(_nrFlightsUndefinedSlotCompliance, _nrFlightsUndefinedSlotComplianceNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._nrFlightsDepBeforeSlot.validate(_nrFlightsDepBeforeSlot, _nrFlightsDepBeforeSlotNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._nrFlightsCompliedWithSlot.validate(_nrFlightsCompliedWithSlot, _nrFlightsCompliedWithSlotNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._nrFlightsDepAfterSlot.validate(_nrFlightsDepAfterSlot, _nrFlightsDepAfterSlotNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._suspendedFlightsDueToATFMMeasure.validate(_suspendedFlightsDueToATFMMeasure, _suspendedFlightsDueToATFMMeasureNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._suspendedFlightsDueToFAM.validate(_suspendedFlightsDueToFAM, _suspendedFlightsDueToFAMNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._enRouteDelay.validate(_enRouteDelay, _enRouteDelayNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._airportDelay.validate(_airportDelay, _airportDelayNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._flightsDelayedByMoreThan30Min.validate(_flightsDelayedByMoreThan30Min, _flightsDelayedByMoreThan30MinNull, context, version));
        // The whole array goes to the engine built around RegulationForATFCMSitu.Engine; any
        // per-element checking happens inside it.
        errors = AttributeEngine.add(errors,Engine.instance._regulations.validate(_regulations, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByAccidentIncident.validate(_delayByAccidentIncident, _delayByAccidentIncidentNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByATCCapacity.validate(_delayByATCCapacity, _delayByATCCapacityNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByDeIcing.validate(_delayByDeIcing, _delayByDeIcingNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByAerodromeServices.validate(_delayByAerodromeServices, _delayByAerodromeServicesNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByAerodromeCapacity.validate(_delayByAerodromeCapacity, _delayByAerodromeCapacityNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByATCIndAction.validate(_delayByATCIndAction, _delayByATCIndActionNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByMilitaryActivity.validate(_delayByMilitaryActivity, _delayByMilitaryActivityNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByIndActionNonATC.validate(_delayByIndActionNonATC, _delayByIndActionNonATCNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByOther.validate(_delayByOther, _delayByOtherNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayBySpecialEvent.validate(_delayBySpecialEvent, _delayBySpecialEventNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByATCRouteings.validate(_delayByATCRouteings, _delayByATCRouteingsNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByATCStaffing.validate(_delayByATCStaffing, _delayByATCStaffingNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByATCEquipment.validate(_delayByATCEquipment, _delayByATCEquipmentNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByEnvironmentalIssues.validate(_delayByEnvironmentalIssues, _delayByEnvironmentalIssuesNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._delayByWeather.validate(_delayByWeather, _delayByWeatherNull, context, version));
        // Last attribute; a new attribute needs a line here and also in deepEquals,
        // deepCopyAttributes, both branches of deltaAttributes, Attributes and Engine.initialise.
        errors = AttributeEngine.add(errors,Engine.instance._nextDataAvailable.validate(_nextDataAvailable, context, version));
        return errors;
    }

    // Builds a blank instance, with every int attribute unset, then overwrites all state through
    // deepCopyAttributes using the caller's context.
    public AtfcmSituationYes deepCopy(CopyContext context) {
        AtfcmSituationYes copy = new AtfcmSituationYes();
        deepCopyAttributes(copy, context);
        return copy;
    }

    // Copies superclass state first, then this class's fields. The two DateTime fields and the
    // array go through their engines' deepCopy with the same context and are cast back to the
    // field type, while ints are assigned directly.
    protected void deepCopyAttributes(AtfcmSituationYes copy, CopyContext context) {
        // Must stay first; a subclass overriding this should likewise call super so every level's
        // fields reach the copy.
        super.deepCopyAttributes(copy, context);
        copy._timeStampOfData = (DateTime) Engine.instance._timeStampOfData.deepCopy(_timeStampOfData, context);
        // Each value is copied together with its flag: copying only the value would leave the copy
        // reporting the attribute unset, because a new instance starts with every flag true.
        copy._nrLandedTraffic = _nrLandedTraffic ;
        // Copying the flag as-is also carries over an unset state, so an attribute cleared with
        // its setNull method stays unset in the copy even though its stale number comes along.
        copy._nrLandedTrafficNull = _nrLandedTrafficNull ;
        copy._nrAirborneTraffic = _nrAirborneTraffic ;
        copy._nrAirborneTrafficNull = _nrAirborneTrafficNull ;
        copy._nrExpectedTraffic = _nrExpectedTraffic ;
        copy._nrExpectedTrafficNull = _nrExpectedTrafficNull ;
        copy._nrFlightsUndefinedSlotCompliance = _nrFlightsUndefinedSlotCompliance ;
        copy._nrFlightsUndefinedSlotComplianceNull = _nrFlightsUndefinedSlotComplianceNull ;
        copy._nrFlightsDepBeforeSlot = _nrFlightsDepBeforeSlot ;
        copy._nrFlightsDepBeforeSlotNull = _nrFlightsDepBeforeSlotNull ;
        copy._nrFlightsCompliedWithSlot = _nrFlightsCompliedWithSlot ;
        copy._nrFlightsCompliedWithSlotNull = _nrFlightsCompliedWithSlotNull ;
        copy._nrFlightsDepAfterSlot = _nrFlightsDepAfterSlot ;
        copy._nrFlightsDepAfterSlotNull = _nrFlightsDepAfterSlotNull ;
        copy._suspendedFlightsDueToATFMMeasure = _suspendedFlightsDueToATFMMeasure ;
        copy._suspendedFlightsDueToATFMMeasureNull = _suspendedFlightsDueToATFMMeasureNull ;
        copy._suspendedFlightsDueToFAM = _suspendedFlightsDueToFAM ;
        copy._suspendedFlightsDueToFAMNull = _suspendedFlightsDueToFAMNull ;
        copy._enRouteDelay = _enRouteDelay ;
        copy._enRouteDelayNull = _enRouteDelayNull ;
        copy._airportDelay = _airportDelay ;
        copy._airportDelayNull = _airportDelayNull ;
        copy._flightsDelayedByMoreThan30Min = _flightsDelayedByMoreThan30Min ;
        copy._flightsDelayedByMoreThan30MinNull = _flightsDelayedByMoreThan30MinNull ;
        // Uses the array engine rather than assigning the reference, so the copy does not reuse
        // this object's array field by plain assignment.
        copy._regulations = (RegulationForATFCMSitu[]) Engine.instance._regulations.deepCopy(_regulations, context);
        copy._delayByAccidentIncident = _delayByAccidentIncident ;
        copy._delayByAccidentIncidentNull = _delayByAccidentIncidentNull ;
        copy._delayByATCCapacity = _delayByATCCapacity ;
        copy._delayByATCCapacityNull = _delayByATCCapacityNull ;
        copy._delayByDeIcing = _delayByDeIcing ;
        copy._delayByDeIcingNull = _delayByDeIcingNull ;
        copy._delayByAerodromeServices = _delayByAerodromeServices ;
        copy._delayByAerodromeServicesNull = _delayByAerodromeServicesNull ;
        copy._delayByAerodromeCapacity = _delayByAerodromeCapacity ;
        copy._delayByAerodromeCapacityNull = _delayByAerodromeCapacityNull ;
        copy._delayByATCIndAction = _delayByATCIndAction ;
        copy._delayByATCIndActionNull = _delayByATCIndActionNull ;
        copy._delayByMilitaryActivity = _delayByMilitaryActivity ;
        copy._delayByMilitaryActivityNull = _delayByMilitaryActivityNull ;
        copy._delayByIndActionNonATC = _delayByIndActionNonATC ;
        copy._delayByIndActionNonATCNull = _delayByIndActionNonATCNull ;
        copy._delayByOther = _delayByOther ;
        copy._delayByOtherNull = _delayByOtherNull ;
        copy._delayBySpecialEvent = _delayBySpecialEvent ;
        copy._delayBySpecialEventNull = _delayBySpecialEventNull ;
        copy._delayByATCRouteings = _delayByATCRouteings ;
        copy._delayByATCRouteingsNull = _delayByATCRouteingsNull ;
        copy._delayByATCStaffing = _delayByATCStaffing ;
        copy._delayByATCStaffingNull = _delayByATCStaffingNull ;
        copy._delayByATCEquipment = _delayByATCEquipment ;
        copy._delayByATCEquipmentNull = _delayByATCEquipmentNull ;
        copy._delayByEnvironmentalIssues = _delayByEnvironmentalIssues ;
        copy._delayByEnvironmentalIssuesNull = _delayByEnvironmentalIssuesNull ;
        copy._delayByWeather = _delayByWeather ;
        copy._delayByWeatherNull = _delayByWeatherNull ;
        // Final field; a new attribute added to the class must be copied here too or the copy
        // keeps its default.
        copy._nextDataAvailable = (DateTime) Engine.instance._nextDataAvailable.deepCopy(_nextDataAvailable, context);
    }

    // Returns a ClassTypeDelta describing how this object differs from o, or null when
    // deltaAttributes returns null. Results are memoised per (this, o) pair in the DeltaContext.
    // There are three cases: o is null, the type ids differ, or the type ids match and attributes
    // are compared.
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Pair of this and o used as the memo key; it is built even when o is null.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before anything is computed, so a nested comparison that returns to the same
            // pair takes the cached branch instead of recursing.
            context.setVisited(identityPair);

            // When o is null the delta records FALSE for this side and TRUE for o, matching which
            // side is null, and holds no attribute detail.
            if (o == null){
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else {
                // A type-id mismatch stops here: no attributes are compared, and the delta carries
                // only the two ids, left TYPE_ID and right o.typeId().
                if (!typeId().equals(o.typeId())){
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on the type ids having matched just above.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((AtfcmSituationYes) o, context);
                    // A null list leaves delta null, so identical objects produce no
                    // ClassTypeDelta at all.
                    if ( attributeDeltaList != null ) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // The list is copied into an array sized exactly to it, as the
                        // ClassTypeDelta stores an array.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
        // Only a non-null delta is stored as details; a pair with no differences stays marked
        // visited but has nothing recorded.
        if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    // Starts from whatever the superclass returns and appends this class's attribute deltas. With
    // no ClassDeltaPolicy for TYPE_ID every attribute is compared by its engine's default
    // algorithm; with a policy, only the attributes it names are compared, each with its assigned
    // TypeDeltaAlgorithm. A policy naming only delayByWeather adds at most one delta here.
    protected List<AttributeDelta> deltaAttributes(AtfcmSituationYes that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Looked up by this class's TYPE_ID, so a policy registered under the superclass id does
        // not select among these attributes.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null){
            deltas = AttributeEngine.add(deltas,Engine.instance._timeStampOfData.delta(_timeStampOfData, that._timeStampOfData, context));
            // An unset int becomes null and a set one a boxed Integer, so the stored number behind
            // a true flag never reaches the engine; with this side unset and that side set to 5,
            // the engine sees delta(null, 5).
            deltas = AttributeEngine.add(deltas,Engine.instance._nrLandedTraffic.delta(_nrLandedTrafficNull?null:_nrLandedTraffic, that._nrLandedTrafficNull?null:that._nrLandedTraffic, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._nrAirborneTraffic.delta(_nrAirborneTrafficNull?null:_nrAirborneTraffic, that._nrAirborneTrafficNull?null:that._nrAirborneTraffic, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._nrExpectedTraffic.delta(_nrExpectedTrafficNull?null:_nrExpectedTraffic, that._nrExpectedTrafficNull?null:that._nrExpectedTraffic, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._nrFlightsUndefinedSlotCompliance.delta(_nrFlightsUndefinedSlotComplianceNull?null:_nrFlightsUndefinedSlotCompliance, that._nrFlightsUndefinedSlotComplianceNull?null:that._nrFlightsUndefinedSlotCompliance, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._nrFlightsDepBeforeSlot.delta(_nrFlightsDepBeforeSlotNull?null:_nrFlightsDepBeforeSlot, that._nrFlightsDepBeforeSlotNull?null:that._nrFlightsDepBeforeSlot, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._nrFlightsCompliedWithSlot.delta(_nrFlightsCompliedWithSlotNull?null:_nrFlightsCompliedWithSlot, that._nrFlightsCompliedWithSlotNull?null:that._nrFlightsCompliedWithSlot, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._nrFlightsDepAfterSlot.delta(_nrFlightsDepAfterSlotNull?null:_nrFlightsDepAfterSlot, that._nrFlightsDepAfterSlotNull?null:that._nrFlightsDepAfterSlot, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._suspendedFlightsDueToATFMMeasure.delta(_suspendedFlightsDueToATFMMeasureNull?null:_suspendedFlightsDueToATFMMeasure, that._suspendedFlightsDueToATFMMeasureNull?null:that._suspendedFlightsDueToATFMMeasure, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._suspendedFlightsDueToFAM.delta(_suspendedFlightsDueToFAMNull?null:_suspendedFlightsDueToFAM, that._suspendedFlightsDueToFAMNull?null:that._suspendedFlightsDueToFAM, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._enRouteDelay.delta(_enRouteDelayNull?null:_enRouteDelay, that._enRouteDelayNull?null:that._enRouteDelay, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._airportDelay.delta(_airportDelayNull?null:_airportDelay, that._airportDelayNull?null:that._airportDelay, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._flightsDelayedByMoreThan30Min.delta(_flightsDelayedByMoreThan30MinNull?null:_flightsDelayedByMoreThan30Min, that._flightsDelayedByMoreThan30MinNull?null:that._flightsDelayedByMoreThan30Min, context));
            // The array is passed as is, with null for an absent array.
            deltas = AttributeEngine.add(deltas,Engine.instance._regulations.delta(_regulations, that._regulations, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByAccidentIncident.delta(_delayByAccidentIncidentNull?null:_delayByAccidentIncident, that._delayByAccidentIncidentNull?null:that._delayByAccidentIncident, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByATCCapacity.delta(_delayByATCCapacityNull?null:_delayByATCCapacity, that._delayByATCCapacityNull?null:that._delayByATCCapacity, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByDeIcing.delta(_delayByDeIcingNull?null:_delayByDeIcing, that._delayByDeIcingNull?null:that._delayByDeIcing, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByAerodromeServices.delta(_delayByAerodromeServicesNull?null:_delayByAerodromeServices, that._delayByAerodromeServicesNull?null:that._delayByAerodromeServices, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByAerodromeCapacity.delta(_delayByAerodromeCapacityNull?null:_delayByAerodromeCapacity, that._delayByAerodromeCapacityNull?null:that._delayByAerodromeCapacity, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByATCIndAction.delta(_delayByATCIndActionNull?null:_delayByATCIndAction, that._delayByATCIndActionNull?null:that._delayByATCIndAction, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByMilitaryActivity.delta(_delayByMilitaryActivityNull?null:_delayByMilitaryActivity, that._delayByMilitaryActivityNull?null:that._delayByMilitaryActivity, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByIndActionNonATC.delta(_delayByIndActionNonATCNull?null:_delayByIndActionNonATC, that._delayByIndActionNonATCNull?null:that._delayByIndActionNonATC, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByOther.delta(_delayByOtherNull?null:_delayByOther, that._delayByOtherNull?null:that._delayByOther, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayBySpecialEvent.delta(_delayBySpecialEventNull?null:_delayBySpecialEvent, that._delayBySpecialEventNull?null:that._delayBySpecialEvent, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByATCRouteings.delta(_delayByATCRouteingsNull?null:_delayByATCRouteings, that._delayByATCRouteingsNull?null:that._delayByATCRouteings, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByATCStaffing.delta(_delayByATCStaffingNull?null:_delayByATCStaffing, that._delayByATCStaffingNull?null:that._delayByATCStaffing, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByATCEquipment.delta(_delayByATCEquipmentNull?null:_delayByATCEquipment, that._delayByATCEquipmentNull?null:that._delayByATCEquipment, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByEnvironmentalIssues.delta(_delayByEnvironmentalIssuesNull?null:_delayByEnvironmentalIssues, that._delayByEnvironmentalIssuesNull?null:that._delayByEnvironmentalIssues, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._delayByWeather.delta(_delayByWeatherNull?null:_delayByWeather, that._delayByWeatherNull?null:that._delayByWeather, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._nextDataAvailable.delta(_nextDataAvailable, that._nextDataAvailable, context));
        } else {

            // Attributes the policy does not name are skipped entirely, so changes to them produce
            // no delta in this branch.
            if (classPolicy.containsAttribute(Attributes.timeStampOfData)) {
                // Each attribute fetches its own algorithm, so one policy can apply different
                // comparison strategies to different attributes.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeStampOfData);
                deltas = AttributeEngine.add(deltas,Engine.instance._timeStampOfData.delta( _timeStampOfData, that._timeStampOfData, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.nrLandedTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrLandedTraffic);
                deltas = AttributeEngine.add(deltas,Engine.instance._nrLandedTraffic.delta( _nrLandedTrafficNull?null:_nrLandedTraffic, that._nrLandedTrafficNull?null:that._nrLandedTraffic, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.nrAirborneTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrAirborneTraffic);
                deltas = AttributeEngine.add(deltas,Engine.instance._nrAirborneTraffic.delta( _nrAirborneTrafficNull?null:_nrAirborneTraffic, that._nrAirborneTrafficNull?null:that._nrAirborneTraffic, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.nrExpectedTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrExpectedTraffic);
                deltas = AttributeEngine.add(deltas,Engine.instance._nrExpectedTraffic.delta( _nrExpectedTrafficNull?null:_nrExpectedTraffic, that._nrExpectedTrafficNull?null:that._nrExpectedTraffic, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.nrFlightsUndefinedSlotCompliance)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrFlightsUndefinedSlotCompliance);
                deltas = AttributeEngine.add(deltas,Engine.instance._nrFlightsUndefinedSlotCompliance.delta( _nrFlightsUndefinedSlotComplianceNull?null:_nrFlightsUndefinedSlotCompliance, that._nrFlightsUndefinedSlotComplianceNull?null:that._nrFlightsUndefinedSlotCompliance, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.nrFlightsDepBeforeSlot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrFlightsDepBeforeSlot);
                deltas = AttributeEngine.add(deltas,Engine.instance._nrFlightsDepBeforeSlot.delta( _nrFlightsDepBeforeSlotNull?null:_nrFlightsDepBeforeSlot, that._nrFlightsDepBeforeSlotNull?null:that._nrFlightsDepBeforeSlot, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.nrFlightsCompliedWithSlot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrFlightsCompliedWithSlot);
                deltas = AttributeEngine.add(deltas,Engine.instance._nrFlightsCompliedWithSlot.delta( _nrFlightsCompliedWithSlotNull?null:_nrFlightsCompliedWithSlot, that._nrFlightsCompliedWithSlotNull?null:that._nrFlightsCompliedWithSlot, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.nrFlightsDepAfterSlot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrFlightsDepAfterSlot);
                deltas = AttributeEngine.add(deltas,Engine.instance._nrFlightsDepAfterSlot.delta( _nrFlightsDepAfterSlotNull?null:_nrFlightsDepAfterSlot, that._nrFlightsDepAfterSlotNull?null:that._nrFlightsDepAfterSlot, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.suspendedFlightsDueToATFMMeasure)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.suspendedFlightsDueToATFMMeasure);
                deltas = AttributeEngine.add(deltas,Engine.instance._suspendedFlightsDueToATFMMeasure.delta( _suspendedFlightsDueToATFMMeasureNull?null:_suspendedFlightsDueToATFMMeasure, that._suspendedFlightsDueToATFMMeasureNull?null:that._suspendedFlightsDueToATFMMeasure, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.suspendedFlightsDueToFAM)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.suspendedFlightsDueToFAM);
                deltas = AttributeEngine.add(deltas,Engine.instance._suspendedFlightsDueToFAM.delta( _suspendedFlightsDueToFAMNull?null:_suspendedFlightsDueToFAM, that._suspendedFlightsDueToFAMNull?null:that._suspendedFlightsDueToFAM, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.enRouteDelay)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enRouteDelay);
                deltas = AttributeEngine.add(deltas,Engine.instance._enRouteDelay.delta( _enRouteDelayNull?null:_enRouteDelay, that._enRouteDelayNull?null:that._enRouteDelay, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.airportDelay)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airportDelay);
                deltas = AttributeEngine.add(deltas,Engine.instance._airportDelay.delta( _airportDelayNull?null:_airportDelay, that._airportDelayNull?null:that._airportDelay, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.flightsDelayedByMoreThan30Min)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightsDelayedByMoreThan30Min);
                deltas = AttributeEngine.add(deltas,Engine.instance._flightsDelayedByMoreThan30Min.delta( _flightsDelayedByMoreThan30MinNull?null:_flightsDelayedByMoreThan30Min, that._flightsDelayedByMoreThan30MinNull?null:that._flightsDelayedByMoreThan30Min, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.regulations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulations);
                deltas = AttributeEngine.add(deltas,Engine.instance._regulations.delta( _regulations, that._regulations, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAccidentIncident)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAccidentIncident);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByAccidentIncident.delta( _delayByAccidentIncidentNull?null:_delayByAccidentIncident, that._delayByAccidentIncidentNull?null:that._delayByAccidentIncident, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByATCCapacity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByATCCapacity);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByATCCapacity.delta( _delayByATCCapacityNull?null:_delayByATCCapacity, that._delayByATCCapacityNull?null:that._delayByATCCapacity, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByDeIcing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByDeIcing);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByDeIcing.delta( _delayByDeIcingNull?null:_delayByDeIcing, that._delayByDeIcingNull?null:that._delayByDeIcing, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAerodromeServices)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAerodromeServices);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByAerodromeServices.delta( _delayByAerodromeServicesNull?null:_delayByAerodromeServices, that._delayByAerodromeServicesNull?null:that._delayByAerodromeServices, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAerodromeCapacity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAerodromeCapacity);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByAerodromeCapacity.delta( _delayByAerodromeCapacityNull?null:_delayByAerodromeCapacity, that._delayByAerodromeCapacityNull?null:that._delayByAerodromeCapacity, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByATCIndAction)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByATCIndAction);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByATCIndAction.delta( _delayByATCIndActionNull?null:_delayByATCIndAction, that._delayByATCIndActionNull?null:that._delayByATCIndAction, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByMilitaryActivity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByMilitaryActivity);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByMilitaryActivity.delta( _delayByMilitaryActivityNull?null:_delayByMilitaryActivity, that._delayByMilitaryActivityNull?null:that._delayByMilitaryActivity, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByIndActionNonATC)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByIndActionNonATC);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByIndActionNonATC.delta( _delayByIndActionNonATCNull?null:_delayByIndActionNonATC, that._delayByIndActionNonATCNull?null:that._delayByIndActionNonATC, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByOther)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByOther);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByOther.delta( _delayByOtherNull?null:_delayByOther, that._delayByOtherNull?null:that._delayByOther, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayBySpecialEvent)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayBySpecialEvent);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayBySpecialEvent.delta( _delayBySpecialEventNull?null:_delayBySpecialEvent, that._delayBySpecialEventNull?null:that._delayBySpecialEvent, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByATCRouteings)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByATCRouteings);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByATCRouteings.delta( _delayByATCRouteingsNull?null:_delayByATCRouteings, that._delayByATCRouteingsNull?null:that._delayByATCRouteings, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByATCStaffing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByATCStaffing);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByATCStaffing.delta( _delayByATCStaffingNull?null:_delayByATCStaffing, that._delayByATCStaffingNull?null:that._delayByATCStaffing, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByATCEquipment)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByATCEquipment);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByATCEquipment.delta( _delayByATCEquipmentNull?null:_delayByATCEquipment, that._delayByATCEquipmentNull?null:that._delayByATCEquipment, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByEnvironmentalIssues)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByEnvironmentalIssues);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByEnvironmentalIssues.delta( _delayByEnvironmentalIssuesNull?null:_delayByEnvironmentalIssues, that._delayByEnvironmentalIssuesNull?null:that._delayByEnvironmentalIssues, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByWeather)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByWeather);
                deltas = AttributeEngine.add(deltas,Engine.instance._delayByWeather.delta( _delayByWeatherNull?null:_delayByWeather, that._delayByWeatherNull?null:that._delayByWeather, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.nextDataAvailable)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nextDataAvailable);
                deltas = AttributeEngine.add(deltas,Engine.instance._nextDataAvailable.delta( _nextDataAvailable, that._nextDataAvailable, algorithm, context));
            }
        }
        // May be null when the superclass and every add call produced nothing; delta treats null
        // as no difference.
        return deltas;
    }

    // Names of the thirty attributes, used as ClassDeltaPolicy keys in deltaAttributes and as the
    // key each AttributeEngine is built with; the constants follow the field declaration order.
    public static enum Attributes implements Versioned {
        timeStampOfData,
        nrLandedTraffic,
        nrAirborneTraffic,
        nrExpectedTraffic,
        nrFlightsUndefinedSlotCompliance,
        nrFlightsDepBeforeSlot,
        nrFlightsCompliedWithSlot,
        nrFlightsDepAfterSlot,
        suspendedFlightsDueToATFMMeasure,
        suspendedFlightsDueToFAM,
        enRouteDelay,
        airportDelay,
        flightsDelayedByMoreThan30Min,
        regulations,
        delayByAccidentIncident,
        delayByATCCapacity,
        delayByDeIcing,
        delayByAerodromeServices,
        delayByAerodromeCapacity,
        delayByATCIndAction,
        delayByMilitaryActivity,
        delayByIndActionNonATC,
        delayByOther,
        delayBySpecialEvent,
        delayByATCRouteings,
        delayByATCStaffing,
        delayByATCEquipment,
        delayByEnvironmentalIssues,
        delayByWeather,
        nextDataAvailable;

        /**
         * Returns true for any version argument, null included, since the argument is never read.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    // Like each Attributes constant, the class reports itself supported for any version argument
    // without reading it.
    public boolean isSupportedBy(NMVersion version) {return true;}

    // Holds one AttributeEngine per attribute for the whole class; extending the superclass Engine
    // lets super.initialise set up the inherited attributes before this class's own.
    public static class Engine extends AtfcmSituationAbstract.Engine {
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Built once when the class initialises, with isAbstract and isFinal both false; its
         * attribute fields stay null until initialise runs.
         */
        public static final Engine instance = new Engine(AtfcmSituationYes.class, false, false);

        /**
         * Public and non-final so initialise can assign it after construction; every per-attribute
         * method of AtfcmSituationYes reads these fields through instance.
         */
        public AttributeEngine<Attributes> _timeStampOfData;
        public AttributeEngine<Attributes> _nrLandedTraffic;
        public AttributeEngine<Attributes> _nrAirborneTraffic;
        public AttributeEngine<Attributes> _nrExpectedTraffic;
        public AttributeEngine<Attributes> _nrFlightsUndefinedSlotCompliance;
        public AttributeEngine<Attributes> _nrFlightsDepBeforeSlot;
        public AttributeEngine<Attributes> _nrFlightsCompliedWithSlot;
        public AttributeEngine<Attributes> _nrFlightsDepAfterSlot;
        public AttributeEngine<Attributes> _suspendedFlightsDueToATFMMeasure;
        public AttributeEngine<Attributes> _suspendedFlightsDueToFAM;
        public AttributeEngine<Attributes> _enRouteDelay;
        public AttributeEngine<Attributes> _airportDelay;
        public AttributeEngine<Attributes> _flightsDelayedByMoreThan30Min;
        public AttributeEngine<Attributes> _regulations;
        public AttributeEngine<Attributes> _delayByAccidentIncident;
        public AttributeEngine<Attributes> _delayByATCCapacity;
        public AttributeEngine<Attributes> _delayByDeIcing;
        public AttributeEngine<Attributes> _delayByAerodromeServices;
        public AttributeEngine<Attributes> _delayByAerodromeCapacity;
        public AttributeEngine<Attributes> _delayByATCIndAction;
        public AttributeEngine<Attributes> _delayByMilitaryActivity;
        public AttributeEngine<Attributes> _delayByIndActionNonATC;
        public AttributeEngine<Attributes> _delayByOther;
        public AttributeEngine<Attributes> _delayBySpecialEvent;
        public AttributeEngine<Attributes> _delayByATCRouteings;
        public AttributeEngine<Attributes> _delayByATCStaffing;
        public AttributeEngine<Attributes> _delayByATCEquipment;
        public AttributeEngine<Attributes> _delayByEnvironmentalIssues;
        public AttributeEngine<Attributes> _delayByWeather;
        public AttributeEngine<Attributes> _nextDataAvailable;

        /**
         * Calls super first, then builds one AttributeEngine per attribute in declaration order.
         * Each gets a default type engine plus newly created empty maps for contextual engines and
         * optionality, while a single affectingContexts set is passed to all thirty.
         */
        @Override
        protected void initialise() {
            super.initialise();
            // Created once, not per attribute, so all thirty attribute engines receive the same
            // set object.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // DateTime attributes use a class-type engine over DateTime.Engine.instance.
            TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _timeStampOfData = new AttributeEngine<Attributes>(Attributes.timeStampOfData, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Reassigning defaultEngine and creating new maps before each attribute gives each
            // AttributeEngine its own objects; reusing the previous maps would let entries made
            // for one attribute show up for the next.
            defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _nrLandedTraffic = new AttributeEngine<Attributes>(Attributes.nrLandedTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _nrAirborneTraffic = new AttributeEngine<Attributes>(Attributes.nrAirborneTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _nrExpectedTraffic = new AttributeEngine<Attributes>(Attributes.nrExpectedTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _nrFlightsUndefinedSlotCompliance = new AttributeEngine<Attributes>(Attributes.nrFlightsUndefinedSlotCompliance, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _nrFlightsDepBeforeSlot = new AttributeEngine<Attributes>(Attributes.nrFlightsDepBeforeSlot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _nrFlightsCompliedWithSlot = new AttributeEngine<Attributes>(Attributes.nrFlightsCompliedWithSlot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _nrFlightsDepAfterSlot = new AttributeEngine<Attributes>(Attributes.nrFlightsDepAfterSlot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _suspendedFlightsDueToATFMMeasure = new AttributeEngine<Attributes>(Attributes.suspendedFlightsDueToATFMMeasure, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _suspendedFlightsDueToFAM = new AttributeEngine<Attributes>(Attributes.suspendedFlightsDueToFAM, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The two delay totals switch to LargeElapsedTimeEngine.
            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _enRouteDelay = new AttributeEngine<Attributes>(Attributes.enRouteDelay, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _airportDelay = new AttributeEngine<Attributes>(Attributes.airportDelay, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Back to FlightCountEngine for this count.
            defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flightsDelayedByMoreThan30Min = new AttributeEngine<Attributes>(Attributes.flightsDelayedByMoreThan30Min, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Array engine whose element engine is a class-type engine over
            // RegulationForATFCMSitu.Engine.instance.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RegulationForATFCMSitu.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _regulations = new AttributeEngine<Attributes>(Attributes.regulations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // All fifteen delayBy attributes from here through delayByWeather share
            // LargeElapsedTimeEngine as their default type engine.
            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByAccidentIncident = new AttributeEngine<Attributes>(Attributes.delayByAccidentIncident, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByATCCapacity = new AttributeEngine<Attributes>(Attributes.delayByATCCapacity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByDeIcing = new AttributeEngine<Attributes>(Attributes.delayByDeIcing, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByAerodromeServices = new AttributeEngine<Attributes>(Attributes.delayByAerodromeServices, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByAerodromeCapacity = new AttributeEngine<Attributes>(Attributes.delayByAerodromeCapacity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByATCIndAction = new AttributeEngine<Attributes>(Attributes.delayByATCIndAction, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByMilitaryActivity = new AttributeEngine<Attributes>(Attributes.delayByMilitaryActivity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByIndActionNonATC = new AttributeEngine<Attributes>(Attributes.delayByIndActionNonATC, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByOther = new AttributeEngine<Attributes>(Attributes.delayByOther, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayBySpecialEvent = new AttributeEngine<Attributes>(Attributes.delayBySpecialEvent, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByATCRouteings = new AttributeEngine<Attributes>(Attributes.delayByATCRouteings, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByATCStaffing = new AttributeEngine<Attributes>(Attributes.delayByATCStaffing, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByATCEquipment = new AttributeEngine<Attributes>(Attributes.delayByATCEquipment, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByEnvironmentalIssues = new AttributeEngine<Attributes>(Attributes.delayByEnvironmentalIssues, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _delayByWeather = new AttributeEngine<Attributes>(Attributes.delayByWeather, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // A new ClassTypeEngine is built here rather than reusing the one made for
            // timeStampOfData.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _nextDataAvailable = new AttributeEngine<Attributes>(Attributes.nextDataAvailable, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new blank instance: every int attribute unset and every reference attribute
         * null.
         */
        public AtfcmSituationYes create() {
            return new AtfcmSituationYes();
        }
    }

}

/*
 * Holds one flight plan update as a set of 24 optional attributes and gives it value-like
 * behaviour: deep equality, deep copy, versioned validation and attribute-by-attribute difference
 * computation. Each of those operations walks the attributes in the same fixed order and hands
 * each value to the matching AttributeEngine held by the nested Engine singleton. The per-type
 * rules for nested classes, enums, arrays, plain strings, typedef strings and the one int
 * therefore live in the engines that Engine.initialise builds, not in this class. The number of
 * aircraft is a primitive whose unset state is kept in a separate flag, and each operation takes
 * that flag into account alongside the value. Validation and delta record visited objects in their
 * context, so shared or cyclic references are processed once per context.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Plain mutable bean. The no-argument constructor leaves every reference attribute null and the
 * number of aircraft unset. Setters store their argument as given, without copying or checking, so
 * values are checked only when validate is called.
 */
public class FlightPlanUpdate implements ModelClass {

    /**
     * Model type key returned by typeId(). delta compares it against the other object's typeId()
     * to decide whether attributes can be compared at all, and deltaAttributes uses it to look up
     * a class-specific ClassDeltaPolicy in the DeltaContext.
     */
    public static final String TYPE_ID = "_flight_shared_FlightPlanUpdate";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object serves as its own delta id, so there is no separate key field; comparing such ids
     * with equals falls back on the deep attribute comparison further down.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public FlightPlanUpdate() {
    }

    private static final long serialVersionUID = 1L;

    /**
     * Reference attributes start out null and stay null until their setter is called; null is a
     * legal value for every attribute engine call below, since equals, validate, copy and delta
     * all pass the raw field straight through.
     */
    private AerodromeId _aerodromeOfDeparture;
    private AerodromesOfDestination _aerodromesOfDestination;
    private String _enrouteAlternateAerodromes;
    private String _takeOffAlternateAerodromes;
    private AircraftIdentificationUpdate _aircraftId;
    /**
     * Meaningful only while _numberOfAircraftNull is false; when the flag is set, whatever int is
     * stored here is ignored by the getter and by delta.
     */
    private int _numberOfAircraft;
    /**
     * Starts true, so a freshly constructed or created instance reports the number of aircraft as
     * undefined and getNumberOfAircraft throws until setNumberOfAircraft is called.
     */
    private boolean _numberOfAircraftNull = true;
    private AircraftType _aircraftType;
    private TimeHHMM _totalEstimatedElapsedTime;
    /**
     * Arrays are held by reference; a caller that keeps the array passed to the setter and later
     * changes its elements changes this object too, which is why copy() goes through the array
     * engine instead of sharing the field.
     */
    private EstimatedElapsedTimeAtLocation[] _eetsToLocations;
    private DleItem[] _dlesAtLocations;
    private WakeTurbulenceCategory _wakeTurbulenceCategory;
    private FlightType _flightType;
    private FlightRules _flightRules;
    private DateTime _estimatedOffBlockTime;
    private String _icaoRoute;
    private String[] _stayInformation;
    private EquipmentCapabilityAndStatus _equipmentCapabilityAndStatus;
    private OtherInformation _otherInformation;
    private SupplementaryInformation _supplementaryInformation;
    private SurveillanceEquipment _surveillanceEqpt;

    /**
     * These three values are plain Strings here, but their engines in initialise are typedef
     * engines rather than the plain StringTypeEngine used for the ICAO route and alternate
     * aerodromes, so any extra rules for them come from IataFlightNumberEngine and
     * AirportSlotEngine when validating.
     */
    private String _iataFlightNumber;
    private String _arrivalAirportSlot;
    private String _departureAirportSlot;
    private FlightPlanOriginator _flightPlanOriginator;

    /**
     * Stores the reference without a null check; passing null clears the attribute, and validation
     * later decides whether that is acceptable.
     */
    public void setAerodromeOfDeparture(final AerodromeId _aerodromeOfDeparture) {
        this._aerodromeOfDeparture = _aerodromeOfDeparture;
    }

    public AerodromeId getAerodromeOfDeparture() {
        return _aerodromeOfDeparture;
    }

    public void setAerodromesOfDestination(final AerodromesOfDestination _aerodromesOfDestination) {
        this._aerodromesOfDestination = _aerodromesOfDestination;
    }

    public AerodromesOfDestination getAerodromesOfDestination() {
        return _aerodromesOfDestination;
    }

    public void setEnrouteAlternateAerodromes(final String _enrouteAlternateAerodromes) {
        this._enrouteAlternateAerodromes = _enrouteAlternateAerodromes;
    }

    public String getEnrouteAlternateAerodromes() {
        return _enrouteAlternateAerodromes;
    }

    public void setTakeOffAlternateAerodromes(final String _takeOffAlternateAerodromes) {
        this._takeOffAlternateAerodromes = _takeOffAlternateAerodromes;
    }

    public String getTakeOffAlternateAerodromes() {
        return _takeOffAlternateAerodromes;
    }

    public void setAircraftId(final AircraftIdentificationUpdate _aircraftId) {
        this._aircraftId = _aircraftId;
    }

    public AircraftIdentificationUpdate getAircraftId() {
        return _aircraftId;
    }

    /**
     * Setting any int, including 0 or a negative number, marks the attribute as defined; the range
     * is not checked here but only when validate runs through the IntTypeEngine.
     */
    public void setNumberOfAircraft(final int _numberOfAircraft) {
        this._numberOfAircraft = _numberOfAircraft;
        _numberOfAircraftNull = false;
    }

    /**
     * Throws instead of returning a default, so callers must test isNumberOfAircraftNull first.
     * Example: new FlightPlanUpdate().getNumberOfAircraft() throws
     * UndefinedPrimitiveFieldException("numberOfAircraft"); after setNumberOfAircraft(3) it
     * returns 3.
     */
    public int getNumberOfAircraft() {
        if (_numberOfAircraftNull) {
            throw new UndefinedPrimitiveFieldException("numberOfAircraft");
        }
        return _numberOfAircraft;
    }

    /**
     * Only raises the flag and leaves the stored int untouched. Example: after
     * setNumberOfAircraft(3) then setNumberOfAircraftNull(), the field still holds 3, but the
     * getter throws and delta treats the value as null.
     */
    public void setNumberOfAircraftNull() {
        _numberOfAircraftNull = true;
    }

    /**
     * Use this before calling getNumberOfAircraft to avoid the exception on an unset value.
     */
    public boolean isNumberOfAircraftNull() {
        return _numberOfAircraftNull;
    }

    public void setAircraftType(final AircraftType _aircraftType) {
        this._aircraftType = _aircraftType;
    }

    public AircraftType getAircraftType() {
        return _aircraftType;
    }

    public void setTotalEstimatedElapsedTime(final TimeHHMM _totalEstimatedElapsedTime) {
        this._totalEstimatedElapsedTime = _totalEstimatedElapsedTime;
    }

    public TimeHHMM getTotalEstimatedElapsedTime() {
        return _totalEstimatedElapsedTime;
    }

    /**
     * Stores the caller's array itself; later changes to its elements by the caller are visible
     * through this object and the getter below.
     */
    public void setEetsToLocations(final EstimatedElapsedTimeAtLocation[] _eetsToLocations) {
        this._eetsToLocations = _eetsToLocations;
    }

    /**
     * Returns the internal array, not a copy, so writes through the result change this object.
     */
    public EstimatedElapsedTimeAtLocation[] getEetsToLocations() {
        return _eetsToLocations;
    }

    public void setDlesAtLocations(final DleItem[] _dlesAtLocations) {
        this._dlesAtLocations = _dlesAtLocations;
    }

    public DleItem[] getDlesAtLocations() {
        return _dlesAtLocations;
    }

    public void setWakeTurbulenceCategory(final WakeTurbulenceCategory _wakeTurbulenceCategory) {
        this._wakeTurbulenceCategory = _wakeTurbulenceCategory;
    }

    public WakeTurbulenceCategory getWakeTurbulenceCategory() {
        return _wakeTurbulenceCategory;
    }

    public void setFlightType(final FlightType _flightType) {
        this._flightType = _flightType;
    }

    public FlightType getFlightType() {
        return _flightType;
    }

    public void setFlightRules(final FlightRules _flightRules) {
        this._flightRules = _flightRules;
    }

    public FlightRules getFlightRules() {
        return _flightRules;
    }

    public void setEstimatedOffBlockTime(final DateTime _estimatedOffBlockTime) {
        this._estimatedOffBlockTime = _estimatedOffBlockTime;
    }

    public DateTime getEstimatedOffBlockTime() {
        return _estimatedOffBlockTime;
    }

    public void setIcaoRoute(final String _icaoRoute) {
        this._icaoRoute = _icaoRoute;
    }

    public String getIcaoRoute() {
        return _icaoRoute;
    }

    /**
     * Stores the caller's array as given; each element is checked by the typedef element engine
     * configured in initialise only when validate runs.
     */
    public void setStayInformation(final String[] _stayInformation) {
        this._stayInformation = _stayInformation;
    }

    /**
     * Returns the internal array; callers that need an independent value should use copy().
     */
    public String[] getStayInformation() {
        return _stayInformation;
    }

    public void setEquipmentCapabilityAndStatus(final EquipmentCapabilityAndStatus _equipmentCapabilityAndStatus) {
        this._equipmentCapabilityAndStatus = _equipmentCapabilityAndStatus;
    }

    public EquipmentCapabilityAndStatus getEquipmentCapabilityAndStatus() {
        return _equipmentCapabilityAndStatus;
    }

    public void setOtherInformation(final OtherInformation _otherInformation) {
        this._otherInformation = _otherInformation;
    }

    public OtherInformation getOtherInformation() {
        return _otherInformation;
    }

    public void setSupplementaryInformation(final SupplementaryInformation _supplementaryInformation) {
        this._supplementaryInformation = _supplementaryInformation;
    }

    public SupplementaryInformation getSupplementaryInformation() {
        return _supplementaryInformation;
    }

    public void setSurveillanceEqpt(final SurveillanceEquipment _surveillanceEqpt) {
        this._surveillanceEqpt = _surveillanceEqpt;
    }

    public SurveillanceEquipment getSurveillanceEqpt() {
        return _surveillanceEqpt;
    }

    public void setIataFlightNumber(final String _iataFlightNumber) {
        this._iataFlightNumber = _iataFlightNumber;
    }

    public String getIataFlightNumber() {
        return _iataFlightNumber;
    }

    public void setArrivalAirportSlot(final String _arrivalAirportSlot) {
        this._arrivalAirportSlot = _arrivalAirportSlot;
    }

    public String getArrivalAirportSlot() {
        return _arrivalAirportSlot;
    }

    public void setDepartureAirportSlot(final String _departureAirportSlot) {
        this._departureAirportSlot = _departureAirportSlot;
    }

    public String getDepartureAirportSlot() {
        return _departureAirportSlot;
    }

    public void setFlightPlanOriginator(final FlightPlanOriginator _flightPlanOriginator) {
        this._flightPlanOriginator = _flightPlanOriginator;
    }

    public FlightPlanOriginator getFlightPlanOriginator() {
        return _flightPlanOriginator;
    }

    /**
     * Returns 0 for every instance regardless of field values. This keeps hashCode consistent with
     * the deep equals below, since any two objects that compare equal get the same hash.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Final, so subclasses cannot change the rule. Anything that is not a ComplexModelObject,
     * including null, is unequal; otherwise the comparison is delegated to deepEquals with a fresh
     * EqualsContext for ExchangeModelType.IEM.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Returns true for every version, so validateClass never adds the unsupported-version error
     * for this class.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Version used by the overloads that take no explicit version, built from the components 24,
     * 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Convenience entry point: validates against CURRENT_VERSION with a new context for the given
     * role.
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a fresh ValidateContext with ValidationContext.DEFAULT and the role, so
     * visited-object tracking starts empty for each call of this overload.
     */
    @Override
    public final ClassTypeValidationError validate(final String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Reuses the caller's context, so objects already visited in it are not validated again; only
     * the version is defaulted.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts a fresh DeltaContext for ExchangeModelType.IEM. Because the context has a new visited
     * set, repeated top-level calls do not reuse earlier results, and no class delta policy is
     * present unless the context provides one.
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Public copy entry point; a new CopyContext is created per call, so reference sharing is
     * tracked only within this one copy.
     */
    @Override
    public FlightPlanUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits to true. An object that is a ComplexModelObject but not a
     * FlightPlanUpdate is unequal. Otherwise each attribute is compared by its engine in
     * declaration order, and the && chain stops at the first difference, so later engines are not
     * called once one attribute differs.
     */
    public boolean deepEquals(final ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof FlightPlanUpdate)) {
            final FlightPlanUpdate that = (FlightPlanUpdate) o;
            // The number of aircraft is compared with both value and null flag for each side, so
            // the engine can tell an unset value from a stored 0.
            equals = (Engine.instance._aerodromeOfDeparture.deepEquals(this._aerodromeOfDeparture, that._aerodromeOfDeparture, context)
                    && Engine.instance._aerodromesOfDestination.deepEquals(this._aerodromesOfDestination, that._aerodromesOfDestination, context)
                    && Engine.instance._enrouteAlternateAerodromes.deepEquals(this._enrouteAlternateAerodromes, that._enrouteAlternateAerodromes, context)
                    && Engine.instance._takeOffAlternateAerodromes.deepEquals(this._takeOffAlternateAerodromes, that._takeOffAlternateAerodromes, context)
                    && Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context)
                    && Engine.instance._numberOfAircraft.deepEquals(this._numberOfAircraft, this._numberOfAircraftNull, that._numberOfAircraft, that._numberOfAircraftNull, context)
                    && Engine.instance._aircraftType.deepEquals(this._aircraftType, that._aircraftType, context)
                    && Engine.instance._totalEstimatedElapsedTime.deepEquals(this._totalEstimatedElapsedTime, that._totalEstimatedElapsedTime, context)
                    && Engine.instance._eetsToLocations.deepEquals(this._eetsToLocations, that._eetsToLocations, context)
                    && Engine.instance._dlesAtLocations.deepEquals(this._dlesAtLocations, that._dlesAtLocations, context)
                    && Engine.instance._wakeTurbulenceCategory.deepEquals(this._wakeTurbulenceCategory, that._wakeTurbulenceCategory, context)
                    && Engine.instance._flightType.deepEquals(this._flightType, that._flightType, context)
                    && Engine.instance._flightRules.deepEquals(this._flightRules, that._flightRules, context)
                    && Engine.instance._estimatedOffBlockTime.deepEquals(this._estimatedOffBlockTime, that._estimatedOffBlockTime, context)
                    && Engine.instance._icaoRoute.deepEquals(this._icaoRoute, that._icaoRoute, context)
                    && Engine.instance._stayInformation.deepEquals(this._stayInformation, that._stayInformation, context)
                    && Engine.instance._equipmentCapabilityAndStatus.deepEquals(this._equipmentCapabilityAndStatus, that._equipmentCapabilityAndStatus, context)
                    && Engine.instance._otherInformation.deepEquals(this._otherInformation, that._otherInformation, context)
                    && Engine.instance._supplementaryInformation.deepEquals(this._supplementaryInformation, that._supplementaryInformation, context)
                    && Engine.instance._surveillanceEqpt.deepEquals(this._surveillanceEqpt, that._surveillanceEqpt, context)
                    && Engine.instance._iataFlightNumber.deepEquals(this._iataFlightNumber, that._iataFlightNumber, context)
                    && Engine.instance._arrivalAirportSlot.deepEquals(this._arrivalAirportSlot, that._arrivalAirportSlot, context)
                    && Engine.instance._departureAirportSlot.deepEquals(this._departureAirportSlot, that._departureAirportSlot, context)
                    && Engine.instance._flightPlanOriginator.deepEquals(this._flightPlanOriginator, that._flightPlanOriginator, context));
        }
        // Stays true for the same reference even when o is not a FlightPlanUpdate, because the
        // initial identity test already decided.
        return equals;
    }

    /**
     * Memoises per object in the context. The object is marked visited before its attributes are
     * validated, so a reference path that leads back to this same instance during attribute
     * validation takes the first branch instead of recursing again. After validation the result is
     * stored so later visits in the same context return it without rechecking.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Builds the class-level error in two steps: an unsupported-version error if isSupportedBy
     * rejects the version, which here cannot happen, then the attribute errors. Both are merged by
     * ClassTypeEngine.add under this class's type id.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // The unsupported version is reported using version.format(3).
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected regardless of the version result, so a single call
        // reports both kinds of problem together.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class contributes no element-level errors and no named error groups of its own;
        // both are passed as null to ClassTypeEngine.add.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        // The result of ClassTypeEngine.add replaces the local error, so any version error created
        // above reaches the caller only through this merge.
        error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * Accumulates one entry per attribute in declaration order. The list starts as null and
     * AttributeEngine.add returns the list to keep, so each result must be assigned back to
     * errors; dropping an assignment would lose that attribute's error.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Nested class attributes are validated through their ClassTypeEngine with the same
        // context, so nested objects share this call's visited tracking and version.
        errors = AttributeEngine.add(errors,
                Engine.instance._aerodromeOfDeparture.validate(this._aerodromeOfDeparture, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._aerodromesOfDestination.validate(this._aerodromesOfDestination, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._enrouteAlternateAerodromes.validate(this._enrouteAlternateAerodromes, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._takeOffAlternateAerodromes.validate(this._takeOffAlternateAerodromes, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._aircraftId.validate(this._aircraftId, context, version));
        // The null flag is passed with the int so the engine can judge presence separately from
        // the value; an unset count is not validated as 0.
        errors = AttributeEngine.add(errors,
                Engine.instance._numberOfAircraft.validate(this._numberOfAircraft, this._numberOfAircraftNull, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._aircraftType.validate(this._aircraftType, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._totalEstimatedElapsedTime.validate(this._totalEstimatedElapsedTime, context, version));
        // Array attributes are checked through the ArrayTypeEngine built in initialise, which in
        // turn applies the element engine to the entries.
        errors = AttributeEngine.add(errors,
                Engine.instance._eetsToLocations.validate(this._eetsToLocations, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._dlesAtLocations.validate(this._dlesAtLocations, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._wakeTurbulenceCategory.validate(this._wakeTurbulenceCategory, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._flightType.validate(this._flightType, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._flightRules.validate(this._flightRules, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._estimatedOffBlockTime.validate(this._estimatedOffBlockTime, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._icaoRoute.validate(this._icaoRoute, context, version));
        // Stay information is the only array whose elements are checked by a typedef engine,
        // StayInformation_DataTypeEngine, rather than by a class engine.
        errors = AttributeEngine.add(errors,
                Engine.instance._stayInformation.validate(this._stayInformation, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._equipmentCapabilityAndStatus.validate(this._equipmentCapabilityAndStatus, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._otherInformation.validate(this._otherInformation, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._supplementaryInformation.validate(this._supplementaryInformation, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._surveillanceEqpt.validate(this._surveillanceEqpt, context, version));
        // The three typedef-backed strings are validated by their typedef engines.
        errors = AttributeEngine.add(errors,
                Engine.instance._iataFlightNumber.validate(this._iataFlightNumber, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._arrivalAirportSlot.validate(this._arrivalAirportSlot, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._departureAirportSlot.validate(this._departureAirportSlot, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._flightPlanOriginator.validate(this._flightPlanOriginator, context, version));
        // Returned as whatever AttributeEngine.add produced; validateClass passes it on to
        // ClassTypeEngine.add without inspecting it.
        return errors;
    }

    /**
     * Starts from a fresh instance, so the copy's null flag begins true until deepCopyAttributes
     * overwrites it. The CopyContext is passed down to every attribute so nested objects reached
     * more than once are handled consistently within one copy.
     */
    @Override
    public FlightPlanUpdate deepCopy(final CopyContext context) {
        final FlightPlanUpdate copy = new FlightPlanUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Protected so a subclass can extend the copying. Each reference attribute goes through its
     * engine's deepCopy and is cast back to the declared field type; the cast must match the type
     * engine chosen in initialise or a ClassCastException is thrown here.
     */
    protected void deepCopyAttributes(final FlightPlanUpdate copy, CopyContext context) {
        copy._aerodromeOfDeparture =
                (AerodromeId) Engine.instance._aerodromeOfDeparture.deepCopy(this._aerodromeOfDeparture, context);
        copy._aerodromesOfDestination =
                (AerodromesOfDestination) Engine.instance._aerodromesOfDestination.deepCopy(this._aerodromesOfDestination, context);
        copy._enrouteAlternateAerodromes =
                (String) Engine.instance._enrouteAlternateAerodromes.deepCopy(this._enrouteAlternateAerodromes, context);
        copy._takeOffAlternateAerodromes =
                (String) Engine.instance._takeOffAlternateAerodromes.deepCopy(this._takeOffAlternateAerodromes, context);
        copy._aircraftId =
                (AircraftIdentificationUpdate) Engine.instance._aircraftId.deepCopy(this._aircraftId, context);
        // Value and flag are copied together. Copying only the value would leave the new object's
        // flag at its initial true, so a count of 3 would read as unset on the copy.
        copy._numberOfAircraft = this._numberOfAircraft;
        copy._numberOfAircraftNull = this._numberOfAircraftNull;
        copy._aircraftType =
                (AircraftType) Engine.instance._aircraftType.deepCopy(this._aircraftType, context);
        copy._totalEstimatedElapsedTime =
                (TimeHHMM) Engine.instance._totalEstimatedElapsedTime.deepCopy(this._totalEstimatedElapsedTime, context);
        // Arrays go through the array engine, so the copy gets its arrays from the engine instead
        // of sharing the source field.
        copy._eetsToLocations =
                (EstimatedElapsedTimeAtLocation[]) Engine.instance._eetsToLocations.deepCopy(this._eetsToLocations, context);
        copy._dlesAtLocations =
                (DleItem[]) Engine.instance._dlesAtLocations.deepCopy(this._dlesAtLocations, context);
        copy._wakeTurbulenceCategory =
                (WakeTurbulenceCategory) Engine.instance._wakeTurbulenceCategory.deepCopy(this._wakeTurbulenceCategory, context);
        copy._flightType =
                (FlightType) Engine.instance._flightType.deepCopy(this._flightType, context);
        copy._flightRules =
                (FlightRules) Engine.instance._flightRules.deepCopy(this._flightRules, context);
        copy._estimatedOffBlockTime =
                (DateTime) Engine.instance._estimatedOffBlockTime.deepCopy(this._estimatedOffBlockTime, context);
        copy._icaoRoute =
                (String) Engine.instance._icaoRoute.deepCopy(this._icaoRoute, context);
        copy._stayInformation =
                (String[]) Engine.instance._stayInformation.deepCopy(this._stayInformation, context);
        copy._equipmentCapabilityAndStatus =
                (EquipmentCapabilityAndStatus) Engine.instance._equipmentCapabilityAndStatus.deepCopy(this._equipmentCapabilityAndStatus, context);
        copy._otherInformation =
                (OtherInformation) Engine.instance._otherInformation.deepCopy(this._otherInformation, context);
        copy._supplementaryInformation =
                (SupplementaryInformation) Engine.instance._supplementaryInformation.deepCopy(this._supplementaryInformation, context);
        copy._surveillanceEqpt =
                (SurveillanceEquipment) Engine.instance._surveillanceEqpt.deepCopy(this._surveillanceEqpt, context);
        copy._iataFlightNumber =
                (String) Engine.instance._iataFlightNumber.deepCopy(this._iataFlightNumber, context);
        copy._arrivalAirportSlot =
                (String) Engine.instance._arrivalAirportSlot.deepCopy(this._arrivalAirportSlot, context);
        copy._departureAirportSlot =
                (String) Engine.instance._departureAirportSlot.deepCopy(this._departureAirportSlot, context);
        copy._flightPlanOriginator =
                (FlightPlanOriginator) Engine.instance._flightPlanOriginator.deepCopy(this._flightPlanOriginator, context);
    }

    /**
     * Compares this object (left) with o (right) and returns null when nothing differs. Results
     * are memoised per ordered pair of references in the context, so a pair reached again through
     * shared or cyclic references is not compared twice.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair is keyed by the two references in this order, so (a, b) and (b, a) are tracked
        // separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before the attributes are compared, so a cycle that leads back to the
            // same pair during attribute comparison ends at the first branch instead of recursing.
            context.setVisited(identityPair);
            // A null right side produces only a null delta: left FALSE because this object exists,
            // right TRUE because o is null. No attributes are compared in this case.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched above.
                final List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((FlightPlanUpdate) o, context);
                // A null list means no attribute differed, so delta stays null and the caller sees
                // no change.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    // The list is copied into an exactly sized array because ClassTypeDelta takes
                    // an array of attribute deltas.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details; an equal pair is marked
            // visited but has no details recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Chooses between two modes using the DeltaContext. With no ClassDeltaPolicy for TYPE_ID,
     * every attribute is compared with its engine's default algorithm. With a policy, only the
     * attributes the policy contains are compared, each with the TypeDeltaAlgorithm the policy
     * names. Example: a policy holding just icaoRoute and flightRules yields at most two attribute
     * deltas, and differences in any other attribute are not reported.
     */
    protected List<AttributeDelta> deltaAttributes(final FlightPlanUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(FlightPlanUpdate.TYPE_ID);
        if (classPolicy == null) {
            // Same fixed order as deepEquals and validateAttributes; each engine result is folded
            // into the list by AttributeEngine.add, whose return value must be reassigned.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._aerodromeOfDeparture.delta(this._aerodromeOfDeparture,
                            that._aerodromeOfDeparture, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._aerodromesOfDestination.delta(this._aerodromesOfDestination,
                            that._aerodromesOfDestination, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._enrouteAlternateAerodromes.delta(this._enrouteAlternateAerodromes,
                            that._enrouteAlternateAerodromes, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._takeOffAlternateAerodromes.delta(this._takeOffAlternateAerodromes,
                            that._takeOffAlternateAerodromes, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._aircraftId.delta(this._aircraftId,
                            that._aircraftId, context));
            // The int and its flag are turned into a nullable Integer for each side. Example: this
            // unset and that set to 2 gives delta(null, 2); both unset gives delta(null, null)
            // whatever ints are stored.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._numberOfAircraft.delta((this._numberOfAircraftNull ? null : (this._numberOfAircraft)),
                            (that._numberOfAircraftNull ? null : (that._numberOfAircraft)), context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._aircraftType.delta(this._aircraftType,
                            that._aircraftType, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._totalEstimatedElapsedTime.delta(this._totalEstimatedElapsedTime,
                            that._totalEstimatedElapsedTime, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._eetsToLocations.delta(this._eetsToLocations,
                            that._eetsToLocations, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._dlesAtLocations.delta(this._dlesAtLocations,
                            that._dlesAtLocations, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._wakeTurbulenceCategory.delta(this._wakeTurbulenceCategory,
                            that._wakeTurbulenceCategory, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flightType.delta(this._flightType,
                            that._flightType, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flightRules.delta(this._flightRules,
                            that._flightRules, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._estimatedOffBlockTime.delta(this._estimatedOffBlockTime,
                            that._estimatedOffBlockTime, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._icaoRoute.delta(this._icaoRoute,
                            that._icaoRoute, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._stayInformation.delta(this._stayInformation,
                            that._stayInformation, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._equipmentCapabilityAndStatus.delta(this._equipmentCapabilityAndStatus,
                            that._equipmentCapabilityAndStatus, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._otherInformation.delta(this._otherInformation,
                            that._otherInformation, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._supplementaryInformation.delta(this._supplementaryInformation,
                            that._supplementaryInformation, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._surveillanceEqpt.delta(this._surveillanceEqpt,
                            that._surveillanceEqpt, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._iataFlightNumber.delta(this._iataFlightNumber,
                            that._iataFlightNumber, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._arrivalAirportSlot.delta(this._arrivalAirportSlot,
                            that._arrivalAirportSlot, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._departureAirportSlot.delta(this._departureAirportSlot,
                            that._departureAirportSlot, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flightPlanOriginator.delta(this._flightPlanOriginator,
                            that._flightPlanOriginator, context));
        } else {
            // Each attribute is looked up in the policy by its Attributes constant; an attribute
            // the policy leaves out is skipped entirely, not compared with a default.
            if (classPolicy.containsAttribute(
                    Attributes.aerodromeOfDeparture)) {
                // The algorithm is fetched only after containsAttribute confirms the attribute,
                // and is passed to the four-argument delta overload.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.aerodromeOfDeparture);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._aerodromeOfDeparture.delta(this._aerodromeOfDeparture,
                                that._aerodromeOfDeparture, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.aerodromesOfDestination)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.aerodromesOfDestination);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._aerodromesOfDestination.delta(this._aerodromesOfDestination,
                                that._aerodromesOfDestination, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.enrouteAlternateAerodromes)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.enrouteAlternateAerodromes);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._enrouteAlternateAerodromes.delta(this._enrouteAlternateAerodromes,
                                that._enrouteAlternateAerodromes, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.takeOffAlternateAerodromes)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.takeOffAlternateAerodromes);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._takeOffAlternateAerodromes.delta(this._takeOffAlternateAerodromes,
                                that._takeOffAlternateAerodromes, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.aircraftId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.aircraftId);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._aircraftId.delta(this._aircraftId,
                                that._aircraftId, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.numberOfAircraft)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.numberOfAircraft);
                // Same null mapping as the default branch: an unset count is passed as null, never
                // as the stale int.
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._numberOfAircraft.delta((this._numberOfAircraftNull ? null : (this._numberOfAircraft)),
                                (that._numberOfAircraftNull ? null : (that._numberOfAircraft)), algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.aircraftType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.aircraftType);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._aircraftType.delta(this._aircraftType,
                                that._aircraftType, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.totalEstimatedElapsedTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.totalEstimatedElapsedTime);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._totalEstimatedElapsedTime.delta(this._totalEstimatedElapsedTime,
                                that._totalEstimatedElapsedTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.eetsToLocations)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.eetsToLocations);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._eetsToLocations.delta(this._eetsToLocations,
                                that._eetsToLocations, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.dlesAtLocations)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.dlesAtLocations);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._dlesAtLocations.delta(this._dlesAtLocations,
                                that._dlesAtLocations, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.wakeTurbulenceCategory)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.wakeTurbulenceCategory);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._wakeTurbulenceCategory.delta(this._wakeTurbulenceCategory,
                                that._wakeTurbulenceCategory, algorithm, context));
            }
            // Enum attributes follow the same pattern as the class and string ones; only the
            // engine behind the field differs.
            if (classPolicy.containsAttribute(Attributes.flightType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightType);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flightType.delta(this._flightType,
                                that._flightType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightRules)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightRules);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flightRules.delta(this._flightRules,
                                that._flightRules, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.estimatedOffBlockTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.estimatedOffBlockTime);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._estimatedOffBlockTime.delta(this._estimatedOffBlockTime,
                                that._estimatedOffBlockTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.icaoRoute)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoRoute);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._icaoRoute.delta(this._icaoRoute,
                                that._icaoRoute, algorithm, context));
            }
            // For the stay information array, the policy's algorithm is handed to the array
            // engine, which then decides how the two arrays are compared.
            if (classPolicy.containsAttribute(
                    Attributes.stayInformation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.stayInformation);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._stayInformation.delta(this._stayInformation,
                                that._stayInformation, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.equipmentCapabilityAndStatus)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.equipmentCapabilityAndStatus);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._equipmentCapabilityAndStatus.delta(this._equipmentCapabilityAndStatus,
                                that._equipmentCapabilityAndStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.otherInformation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.otherInformation);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._otherInformation.delta(this._otherInformation,
                                that._otherInformation, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.supplementaryInformation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.supplementaryInformation);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._supplementaryInformation.delta(this._supplementaryInformation,
                                that._supplementaryInformation, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.surveillanceEqpt)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.surveillanceEqpt);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._surveillanceEqpt.delta(this._surveillanceEqpt,
                                that._surveillanceEqpt, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.iataFlightNumber)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.iataFlightNumber);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._iataFlightNumber.delta(this._iataFlightNumber,
                                that._iataFlightNumber, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.arrivalAirportSlot)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.arrivalAirportSlot);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._arrivalAirportSlot.delta(this._arrivalAirportSlot,
                                that._arrivalAirportSlot, algorithm, context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.departureAirportSlot)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.departureAirportSlot);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._departureAirportSlot.delta(this._departureAirportSlot,
                                that._departureAirportSlot, algorithm, context));
            }
            // Last attribute; after it the accumulated list, possibly still null, is returned to
            // delta.
            if (classPolicy.containsAttribute(
                    Attributes.flightPlanOriginator)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                        Attributes.flightPlanOriginator);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flightPlanOriginator.delta(this._flightPlanOriginator,
                                that._flightPlanOriginator, algorithm, context));
            }
        }
        // Null when no attribute produced a delta, which delta treats as no difference.
        return deltas;
    }

    /**
     * One constant per attribute, named like the fields without the underscore. Constants identify
     * attributes to AttributeEngine and act as keys when querying a ClassDeltaPolicy, so renaming
     * one changes which policy entries match.
     */
    public enum Attributes implements Versioned {
        aerodromeOfDeparture,
        aerodromesOfDestination,
        enrouteAlternateAerodromes,
        takeOffAlternateAerodromes,
        aircraftId,
        numberOfAircraft,
        aircraftType,
        totalEstimatedElapsedTime,
        eetsToLocations,
        dlesAtLocations,
        wakeTurbulenceCategory,
        flightType,
        flightRules,
        estimatedOffBlockTime,
        icaoRoute,
        stayInformation,
        equipmentCapabilityAndStatus,
        otherInformation,
        supplementaryInformation,
        surveillanceEqpt,
        iataFlightNumber,
        arrivalAirportSlot,
        departureAirportSlot,
        flightPlanOriginator;

        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * Per-class metadata singleton. It holds one AttributeEngine per attribute, and the instance
     * methods of FlightPlanUpdate read these fields through Engine.instance. The fields stay null
     * until initialise has run, so equality, validation, copy and delta all depend on it having
     * been called.
     */
    public static class Engine extends ClassEngine {

        /**
         * Built for FlightPlanUpdate as a class that is neither abstract nor final.
         */
        public static final Engine instance = new Engine(FlightPlanUpdate.class, false, false);

        /**
         * One public engine per attribute; each wraps the Attributes constant, the default type
         * engine and the contextual maps set up in initialise.
         */
        public AttributeEngine<Attributes> _aerodromeOfDeparture;
        public AttributeEngine<Attributes> _aerodromesOfDestination;
        public AttributeEngine<Attributes> _enrouteAlternateAerodromes;
        public AttributeEngine<Attributes> _takeOffAlternateAerodromes;
        public AttributeEngine<Attributes> _aircraftId;
        public AttributeEngine<Attributes> _numberOfAircraft;
        public AttributeEngine<Attributes> _aircraftType;
        public AttributeEngine<Attributes> _totalEstimatedElapsedTime;
        public AttributeEngine<Attributes> _eetsToLocations;
        public AttributeEngine<Attributes> _dlesAtLocations;
        public AttributeEngine<Attributes> _wakeTurbulenceCategory;
        public AttributeEngine<Attributes> _flightType;
        public AttributeEngine<Attributes> _flightRules;
        public AttributeEngine<Attributes> _estimatedOffBlockTime;
        public AttributeEngine<Attributes> _icaoRoute;
        public AttributeEngine<Attributes> _stayInformation;
        public AttributeEngine<Attributes> _equipmentCapabilityAndStatus;
        public AttributeEngine<Attributes> _otherInformation;
        public AttributeEngine<Attributes> _supplementaryInformation;
        public AttributeEngine<Attributes> _surveillanceEqpt;
        public AttributeEngine<Attributes> _iataFlightNumber;
        public AttributeEngine<Attributes> _arrivalAirportSlot;
        public AttributeEngine<Attributes> _departureAirportSlot;
        public AttributeEngine<Attributes> _flightPlanOriginator;

        /**
         * The Class argument is passed raw to the ClassEngine constructor.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Calls super.initialise first, then builds the attribute engines in declaration order.
         * Each attribute gets its own default type engine and new, empty contextual engine and
         * optionality maps, so no context-specific engine or presence rule is registered for any
         * attribute here. All are constructed with the same true flag.
         */
        @Override
        protected void initialise() {
            super.initialise();
            // A single set shared by every attribute engine built below; the contextual maps, in
            // contrast, are recreated for each attribute.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
            // Nested class attributes delegate to the nested type's own Engine.instance, so
            // equality, validation, copy and delta recurse into that type's rules.
            defaultEngine = new ClassTypeEngine(AerodromeId.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _aerodromeOfDeparture = new AttributeEngine<>(Attributes.aerodromeOfDeparture,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(AerodromesOfDestination.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _aerodromesOfDestination = new AttributeEngine<>(Attributes.aerodromesOfDestination,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Plain string attributes, here and for the take-off alternates and ICAO route, use a
            // StringTypeEngine with the same null and false arguments, so they share one
            // configuration.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _enrouteAlternateAerodromes = new AttributeEngine<>(Attributes.enrouteAlternateAerodromes,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _takeOffAlternateAerodromes = new AttributeEngine<>(Attributes.takeOffAlternateAerodromes,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(AircraftIdentificationUpdate.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _aircraftId = new AttributeEngine<>(Attributes.aircraftId,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The only primitive attribute; its engine receives the value together with the null
            // flag in deepEquals and validate, and a nullable Integer in delta.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _numberOfAircraft = new AttributeEngine<>(Attributes.numberOfAircraft,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(AircraftType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _aircraftType = new AttributeEngine<>(Attributes.aircraftType,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _totalEstimatedElapsedTime = new AttributeEngine<>(Attributes.totalEstimatedElapsedTime,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The EET and DLE arrays use identical array engine settings and differ only in the
            // element class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EstimatedElapsedTimeAtLocation.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _eetsToLocations = new AttributeEngine<>(Attributes.eetsToLocations,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(DleItem.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _dlesAtLocations = new AttributeEngine<>(Attributes.dlesAtLocations,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Enum attributes wrap the enum type's own engine instance in an EnumTypeEngine.
            defaultEngine = new EnumTypeEngine(WakeTurbulenceCategory.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _wakeTurbulenceCategory = new AttributeEngine<>(Attributes.wakeTurbulenceCategory,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(FlightType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _flightType = new AttributeEngine<>(Attributes.flightType,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(FlightRules.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _flightRules = new AttributeEngine<>(Attributes.flightRules,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _estimatedOffBlockTime = new AttributeEngine<>(Attributes.estimatedOffBlockTime,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _icaoRoute = new AttributeEngine<>(Attributes.icaoRoute,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Unlike the other two arrays, the fifth argument is true here, and elements are
            // handled by a typedef engine for StayInformation_DataTypeEngine rather than by a
            // class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, true, false, new TypedefTypeEngine(StayInformation_DataTypeEngine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _stayInformation = new AttributeEngine<>(Attributes.stayInformation,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(EquipmentCapabilityAndStatus.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _equipmentCapabilityAndStatus = new AttributeEngine<>(Attributes.equipmentCapabilityAndStatus,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(OtherInformation.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _otherInformation = new AttributeEngine<>(Attributes.otherInformation,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(SupplementaryInformation.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _supplementaryInformation = new AttributeEngine<>(Attributes.supplementaryInformation,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(SurveillanceEquipment.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _surveillanceEqpt = new AttributeEngine<>(Attributes.surveillanceEqpt,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The IATA flight number is a typedef-backed string, so its checks come from
            // IataFlightNumberEngine.instance.
            defaultEngine = new TypedefTypeEngine(IataFlightNumberEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _iataFlightNumber = new AttributeEngine<>(Attributes.iataFlightNumber,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Arrival and departure slots each get their own TypedefTypeEngine wrapper, but both
            // wrap the same AirportSlotEngine.instance and so follow the same rules.
            defaultEngine = new TypedefTypeEngine(AirportSlotEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _arrivalAirportSlot = new AttributeEngine<>(Attributes.arrivalAirportSlot,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(AirportSlotEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _departureAirportSlot = new AttributeEngine<>(Attributes.departureAirportSlot,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Last attribute engine; any new attribute needs a field, a constant, an engine here
            // and an entry in each of the four operations above, all in matching order.
            defaultEngine = new ClassTypeEngine(FlightPlanOriginator.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _flightPlanOriginator = new AttributeEngine<>(Attributes.flightPlanOriginator,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new, empty instance with every reference attribute null and the number of
         * aircraft unset.
         */
        @Override
        public FlightPlanUpdate create() {
            return new FlightPlanUpdate();
        }
    }

}

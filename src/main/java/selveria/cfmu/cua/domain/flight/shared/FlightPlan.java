/*
 * Holds one flight plan's data as a model object and routes deep equality, validation, deep
 * copying and difference computation through a table of per-attribute engines. Each instance field
 * has a matching AttributeEngine in the nested Engine singleton and a matching constant in the
 * Attributes enum. Every bulk operation walks the fields in that same order and hands each value
 * to its engine. The two int fields carry companion flags so that an unset number can be told
 * apart from zero. Validation and delta record visited objects in their context, so a revisited
 * object gets its stored result back instead of being processed again.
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
 * Plain mutable model class with no declared constructor, so a new plan starts with every
 * reference field null and both int fields flagged as unset. Engine.create and deepCopy both build
 * instances this way and then fill them. Callers that add a field must also add it to the
 * Attributes enum, to an Engine field and its initialise block, and to deepEquals,
 * validateAttributes, deepCopyAttributes and both branches of deltaAttributes, or that field will
 * be silently ignored by the operation that was missed.
 */
public  class FlightPlan 
        implements 
            ModelClass
{
    
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and compared with the other object's typeId in delta to decide whether
     * attribute-level comparison is possible at all. It is also the key that deltaAttributes
     * passes to context.getPolicy, so changing this string changes which ClassDeltaPolicy, if any,
     * applies to flight plans.
     */
    public static final String TYPE_ID = "_flight_shared_FlightPlan";

    
    private String _ifplId;

    
    private AirFiledData _airFiledData;

    
    private AerodromeId _aerodromeOfDeparture;

    
    private AerodromesOfDestination _aerodromesOfDestination;

    
    private String _enrouteAlternateAerodromes;

    
    private String _takeOffAlternateAerodromes;

    
    private AircraftIdentification _aircraftId;

    
    /**
     * Holds a meaningful number only while _whatIfRerouteReferenceNull is false; the default 0 is
     * not a real value and must not be read directly as one.
     */
    private int  _whatIfRerouteReference;

    /**
     * True means the reference is unset. It starts true, is cleared by the int setter and set
     * again by setWhatIfRerouteReferenceNull. deepEquals, validateAttributes and deltaAttributes
     * all pass or test this flag together with the value, so the two must always be changed as a
     * pair.
     */
    private boolean _whatIfRerouteReferenceNull = true;
    
    /**
     * Same scheme as the reroute reference: the int is only meaningful while its companion flag
     * below is false.
     */
    private int  _numberOfAircraft;

    /**
     * Starts true so that a freshly created plan reports the aircraft count as unset rather than
     * as zero; getNumberOfAircraft throws while it stays true.
     */
    private boolean _numberOfAircraftNull = true;
    
    private AircraftType _aircraftType;

    
    private TimeHHMM _totalEstimatedElapsedTime;

    
    /**
     * Array held by reference; the setter and getter do not copy it, so only deepCopyAttributes,
     * through the attribute engine, gives a copy its own value.
     */
    private EstimatedElapsedTimeAtLocation[] _eetsToLocations;

    
    private DleItem[] _dlesAtLocations;

    
    private WakeTurbulenceCategory _wakeTurbulenceCategory;

    
    private FlightType _flightType;

    
    private FlightRules _flightRules;

    
    private DateTime _estimatedOffBlockTime;

    
    private String _icaoRoute;

    
    /**
     * Array of strings whose element engine is a typedef engine (see initialise); like the other
     * arrays it is stored and returned as the same reference the caller supplied.
     */
    private String[] _stayInformation;
    
    private EquipmentCapabilityAndStatus _equipmentCapabilityAndStatus;

    
    private OtherInformation _otherInformation;

    
    private SupplementaryInformation _supplementaryInformation;

    
    private SurveillanceEquipment _surveillanceEqpt;

    
    private String _iataFlightNumber;

    
    private String _arrivalAirportSlot;

    
    private String _departureAirportSlot;

    
    private FlightPlanOriginator _flightPlanOriginator;

    /**
     * Returns the constant TYPE_ID for every instance, which delta relies on when it compares the
     * type ids of the two sides.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so the identity used for deltas is this object's identity
     * rather than any field value such as the plan id.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores invokerClass and gives the same answer as typeId(), so every caller sees one type id
     * for flight plans.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    
    /**
     * Stores the reference as given, including null; an unset id is represented by null and is
     * handed to the attribute engine unchanged by validation, copy and delta.
     */
    public void setIfplId(String param) {
        _ifplId = param;
    }

    
    public String getIfplId() {
        return _ifplId;
    }

    
    public void setAirFiledData(AirFiledData param) {
        _airFiledData = param;
    }

    
    public AirFiledData getAirFiledData() {
        return _airFiledData;
    }

    
    public void setAerodromeOfDeparture(AerodromeId param) {
        _aerodromeOfDeparture = param;
    }

    
    public AerodromeId getAerodromeOfDeparture() {
        return _aerodromeOfDeparture;
    }

    
    public void setAerodromesOfDestination(AerodromesOfDestination param) {
        _aerodromesOfDestination = param;
    }

    
    public AerodromesOfDestination getAerodromesOfDestination() {
        return _aerodromesOfDestination;
    }

    
    public void setEnrouteAlternateAerodromes(String param) {
        _enrouteAlternateAerodromes = param;
    }

    
    public String getEnrouteAlternateAerodromes() {
        return _enrouteAlternateAerodromes;
    }

    
    public void setTakeOffAlternateAerodromes(String param) {
        _takeOffAlternateAerodromes = param;
    }

    
    public String getTakeOffAlternateAerodromes() {
        return _takeOffAlternateAerodromes;
    }

    
    public void setAircraftId(AircraftIdentification param) {
        _aircraftId = param;
    }

    
    public AircraftIdentification getAircraftId() {
        return _aircraftId;
    }

    
    /**
     * Assigning any int, zero included, marks the field as set; this is the only way the flag is
     * cleared.
     */
    public void setWhatIfRerouteReference(int param) {
        _whatIfRerouteReference = param;
        _whatIfRerouteReferenceNull = false;
    }

    
    /**
     * Throws UndefinedPrimitiveFieldException instead of returning the stored 0 when the value was
     * never set or was reset, so callers that can meet an unset value should check
     * isWhatIfRerouteReferenceNull first.
     */
    public int getWhatIfRerouteReference() {
        if(_whatIfRerouteReferenceNull) {
            throw new UndefinedPrimitiveFieldException("whatIfRerouteReference");
        }
        return _whatIfRerouteReference;
    }
    
    /**
     * Only raises the flag; the previous int stays in the field. deepCopyAttributes copies that
     * stale int along with the flag, while deltaAttributes maps the value to null whenever the
     * flag is raised.
     */
    public void setWhatIfRerouteReferenceNull() {
        _whatIfRerouteReferenceNull = true;
    }

    /**
     * Lets callers test for an unset value without triggering the exception thrown by the getter.
     */
    public boolean isWhatIfRerouteReferenceNull() {
        return _whatIfRerouteReferenceNull;
    }
    
    /**
     * Setting 0 here is a real value of zero aircraft, distinct from the unset state, because the
     * flag is cleared alongside the assignment.
     */
    public void setNumberOfAircraft(int param) {
        _numberOfAircraft = param;
        _numberOfAircraftNull = false;
    }

    
    /**
     * Throws while the flag is raised, which is the state of every newly created plan until
     * setNumberOfAircraft is called.
     */
    public int getNumberOfAircraft() {
        if(_numberOfAircraftNull) {
            throw new UndefinedPrimitiveFieldException("numberOfAircraft");
        }
        return _numberOfAircraft;
    }
    
    /**
     * Marks the count as unset without zeroing the stored int; for example after
     * setNumberOfAircraft(2) then this call, the field still holds 2, but the getter throws and a
     * delta sees null.
     */
    public void setNumberOfAircraftNull() {
        _numberOfAircraftNull = true;
    }

    public boolean isNumberOfAircraftNull() {
        return _numberOfAircraftNull;
    }
    
    public void setAircraftType(AircraftType param) {
        _aircraftType = param;
    }

    
    public AircraftType getAircraftType() {
        return _aircraftType;
    }

    
    public void setTotalEstimatedElapsedTime(TimeHHMM param) {
        _totalEstimatedElapsedTime = param;
    }

    
    public TimeHHMM getTotalEstimatedElapsedTime() {
        return _totalEstimatedElapsedTime;
    }

    
    /**
     * Keeps the caller's array itself, so later changes to that array's elements are visible
     * through this plan.
     */
    public void setEetsToLocations(EstimatedElapsedTimeAtLocation[] param) {
        _eetsToLocations = param;
    }

    
    /**
     * Returns the internal array, not a copy; writing into it alters this plan directly.
     */
    public EstimatedElapsedTimeAtLocation[] getEetsToLocations() {
        return _eetsToLocations;
    }

    
    public void setDlesAtLocations(DleItem[] param) {
        _dlesAtLocations = param;
    }

    
    public DleItem[] getDlesAtLocations() {
        return _dlesAtLocations;
    }

    
    public void setWakeTurbulenceCategory(WakeTurbulenceCategory param) {
        _wakeTurbulenceCategory = param;
    }

    
    public WakeTurbulenceCategory getWakeTurbulenceCategory() {
        return _wakeTurbulenceCategory;
    }

    
    public void setFlightType(FlightType param) {
        _flightType = param;
    }

    
    public FlightType getFlightType() {
        return _flightType;
    }

    
    public void setFlightRules(FlightRules param) {
        _flightRules = param;
    }

    
    public FlightRules getFlightRules() {
        return _flightRules;
    }

    
    public void setEstimatedOffBlockTime(DateTime param) {
        _estimatedOffBlockTime = param;
    }

    
    public DateTime getEstimatedOffBlockTime() {
        return _estimatedOffBlockTime;
    }

    
    public void setIcaoRoute(String param) {
        _icaoRoute = param;
    }

    
    public String getIcaoRoute() {
        return _icaoRoute;
    }

    
    /**
     * Stores the caller's array reference unchanged, null included.
     */
    public void setStayInformation(String[] param) {
        _stayInformation = param;
    }

    
    public String[] getStayInformation() {
        return _stayInformation;
    }

    
    public void setEquipmentCapabilityAndStatus(EquipmentCapabilityAndStatus param) {
        _equipmentCapabilityAndStatus = param;
    }

    
    public EquipmentCapabilityAndStatus getEquipmentCapabilityAndStatus() {
        return _equipmentCapabilityAndStatus;
    }

    
    public void setOtherInformation(OtherInformation param) {
        _otherInformation = param;
    }

    
    public OtherInformation getOtherInformation() {
        return _otherInformation;
    }

    
    public void setSupplementaryInformation(SupplementaryInformation param) {
        _supplementaryInformation = param;
    }

    
    public SupplementaryInformation getSupplementaryInformation() {
        return _supplementaryInformation;
    }

    
    public void setSurveillanceEqpt(SurveillanceEquipment param) {
        _surveillanceEqpt = param;
    }

    
    public SurveillanceEquipment getSurveillanceEqpt() {
        return _surveillanceEqpt;
    }

    
    public void setIataFlightNumber(String param) {
        _iataFlightNumber = param;
    }

    
    public String getIataFlightNumber() {
        return _iataFlightNumber;
    }

    
    public void setArrivalAirportSlot(String param) {
        _arrivalAirportSlot = param;
    }

    
    public String getArrivalAirportSlot() {
        return _arrivalAirportSlot;
    }

    
    public void setDepartureAirportSlot(String param) {
        _departureAirportSlot = param;
    }

    
    public String getDepartureAirportSlot() {
        return _departureAirportSlot;
    }

    
    public void setFlightPlanOriginator(FlightPlanOriginator param) {
        _flightPlanOriginator = param;
    }

    
    public FlightPlanOriginator getFlightPlanOriginator() {
        return _flightPlanOriginator;
    }

    /**
     * Returns 0 for every instance. This stays consistent with equals, because any two plans that
     * deepEquals considers equal necessarily share this hash, whatever their field contents.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Accepts any ComplexModelObject but delegates to deepEquals, which answers true for a
     * non-FlightPlan only when it is this very object. Each call builds a fresh IEM EqualsContext,
     * so no comparison state carries over between calls. Being final, subclasses cannot change
     * this entry point.
     */
    @Override
    public final boolean equals(Object o) {
        if(o instanceof ComplexModelObject) {
            return deepEquals(
                (ComplexModelObject) o, 
                new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    

    /**
     * Version used by the validate overloads that take no version argument; it is passed down to
     * validateClass and to each attribute engine's validate.
     */
    private static final NMVersion CURRENT_VERSION
        = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Shortest entry point: fills in CURRENT_VERSION and goes through the role-and-version
     * overload.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT, so each call
     * starts with an empty visited record and then runs the memoising validate(context, version).
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * For callers that already hold a context, for example during recursive validation of a
     * containing object; keeping their context preserves its visited record.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Starts a comparison with a fresh IEM DeltaContext, so visited pairs recorded here do not
     * leak into other comparisons.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Deep copy with a fresh IEM CopyContext; the return type is narrowed to FlightPlan so callers
     * need no cast.
     */
    @Override
    public FlightPlan copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares attribute by attribute through each field's engine and the caller's context. For
     * the int fields the engines receive both value and flag for each side, so the stale int left
     * behind by a set-null call is handed over together with the flag that marks it unset.
     */
    public boolean deepEquals(
        ComplexModelObject o, 
        EqualsContext context)
    {
        // Same reference counts as equal at once, which also covers a comparison of an object with
        // itself without walking the fields.
        boolean equals = (this == o);
        // A non-FlightPlan other object leaves equals false, as does null, since instanceof is
        // false for null.
        if(!equals && (o instanceof FlightPlan)) {
            FlightPlan that = (FlightPlan) o;
            // The && chain stops at the first attribute whose engine reports a difference, so
            // later engines are not called; the order follows the Attributes enum.
            equals = 
            Engine.instance._ifplId.deepEquals( _ifplId, that._ifplId, context)
            && Engine.instance._airFiledData.deepEquals( _airFiledData, that._airFiledData, context)
            && Engine.instance._aerodromeOfDeparture.deepEquals( _aerodromeOfDeparture, that._aerodromeOfDeparture, context)
            && Engine.instance._aerodromesOfDestination.deepEquals( _aerodromesOfDestination, that._aerodromesOfDestination, context)
            && Engine.instance._enrouteAlternateAerodromes.deepEquals( _enrouteAlternateAerodromes, that._enrouteAlternateAerodromes, context)
            && Engine.instance._takeOffAlternateAerodromes.deepEquals( _takeOffAlternateAerodromes, that._takeOffAlternateAerodromes, context)
            && Engine.instance._aircraftId.deepEquals( _aircraftId, that._aircraftId, context)
            && Engine.instance._whatIfRerouteReference.deepEquals( _whatIfRerouteReference, _whatIfRerouteReferenceNull, that._whatIfRerouteReference, that._whatIfRerouteReferenceNull, context)
            && Engine.instance._numberOfAircraft.deepEquals( _numberOfAircraft, _numberOfAircraftNull, that._numberOfAircraft, that._numberOfAircraftNull, context)
            && Engine.instance._aircraftType.deepEquals( _aircraftType, that._aircraftType, context)
            && Engine.instance._totalEstimatedElapsedTime.deepEquals( _totalEstimatedElapsedTime, that._totalEstimatedElapsedTime, context)
            && Engine.instance._eetsToLocations.deepEquals( _eetsToLocations, that._eetsToLocations, context)
            && Engine.instance._dlesAtLocations.deepEquals( _dlesAtLocations, that._dlesAtLocations, context)
            && Engine.instance._wakeTurbulenceCategory.deepEquals( _wakeTurbulenceCategory, that._wakeTurbulenceCategory, context)
            && Engine.instance._flightType.deepEquals( _flightType, that._flightType, context)
            && Engine.instance._flightRules.deepEquals( _flightRules, that._flightRules, context)
            && Engine.instance._estimatedOffBlockTime.deepEquals( _estimatedOffBlockTime, that._estimatedOffBlockTime, context)
            && Engine.instance._icaoRoute.deepEquals( _icaoRoute, that._icaoRoute, context)
            && Engine.instance._stayInformation.deepEquals( _stayInformation, that._stayInformation, context)
            && Engine.instance._equipmentCapabilityAndStatus.deepEquals( _equipmentCapabilityAndStatus, that._equipmentCapabilityAndStatus, context)
            && Engine.instance._otherInformation.deepEquals( _otherInformation, that._otherInformation, context)
            && Engine.instance._supplementaryInformation.deepEquals( _supplementaryInformation, that._supplementaryInformation, context)
            && Engine.instance._surveillanceEqpt.deepEquals( _surveillanceEqpt, that._surveillanceEqpt, context)
            && Engine.instance._iataFlightNumber.deepEquals( _iataFlightNumber, that._iataFlightNumber, context)
            && Engine.instance._arrivalAirportSlot.deepEquals( _arrivalAirportSlot, that._arrivalAirportSlot, context)
            && Engine.instance._departureAirportSlot.deepEquals( _departureAirportSlot, that._departureAirportSlot, context)
            && Engine.instance._flightPlanOriginator.deepEquals( _flightPlanOriginator, that._flightPlanOriginator, context)
            ;
        }
        return equals;
    }

    /**
     * Memoises per context: the first visit marks this object, validates it and stores the
     * resulting error under it, and any later visit with the same context returns the stored
     * details instead of validating again.
     */
    @Override
    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;
        if(context.wasVisited(this)) {
            error= (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked before validateClass runs, so if validation of a nested
            // attribute reaches this same plan again, it takes the first branch rather than
            // recursing without end.
            context.setVisited(this);
            error= validateClass(context, version);
            // The result is stored even when it is null, so later visits return the same answer as
            // the first.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Builds the class-level error from up to four parts: an unsupported-version marker, attribute
     * errors, and two further lists that are always null here. ClassTypeEngine.add combines them
     * under this plan's type id.
     */
    protected ClassTypeValidationError validateClass(
        ValidateContext context, 
        NMVersion version)
    {
        ClassTypeValidationError error= null;
        
        // isSupportedBy in this class returns true for any version, so this block produces an
        // error object only where isSupportedBy answers false.
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // The version is recorded as a formatted string on the error rather than as the
            // NMVersion object.
            error.setUnsupportedVersion(version.format(3));            
        }
    
        // Collects the errors reported by every attribute engine in enum order.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
                                               attributeValidationErrorList,
                                               emElementErrorsStr,
                                               validationErrorsStr);
    }
    
    /**
     * Starts from a null list and lets AttributeEngine.add fold in each engine's result, so the
     * list it hands back reflects whatever the 27 engines reported, in enum order from ifplId to
     * flightPlanOriginator.
     */
    private List<AttributeValidationError> validateAttributes(
        ValidateContext context, 
        NMVersion version)
    {
        List<AttributeValidationError> errors = null;
    
        errors = AttributeEngine.add(errors,Engine.instance._ifplId.validate( _ifplId, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._airFiledData.validate( _airFiledData, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._aerodromeOfDeparture.validate( _aerodromeOfDeparture, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._aerodromesOfDestination.validate( _aerodromesOfDestination, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._enrouteAlternateAerodromes.validate( _enrouteAlternateAerodromes, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._takeOffAlternateAerodromes.validate( _takeOffAlternateAerodromes, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._aircraftId.validate( _aircraftId, context, version));
        // The int attributes pass their unset flag as well, so the engine can tell a missing value
        // from a stored one.
        errors = AttributeEngine.add(errors,Engine.instance._whatIfRerouteReference.validate( _whatIfRerouteReference, _whatIfRerouteReferenceNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._numberOfAircraft.validate( _numberOfAircraft, _numberOfAircraftNull, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._aircraftType.validate( _aircraftType, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._totalEstimatedElapsedTime.validate( _totalEstimatedElapsedTime, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._eetsToLocations.validate( _eetsToLocations, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._dlesAtLocations.validate( _dlesAtLocations, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._wakeTurbulenceCategory.validate( _wakeTurbulenceCategory, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._flightType.validate( _flightType, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._flightRules.validate( _flightRules, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._estimatedOffBlockTime.validate( _estimatedOffBlockTime, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._icaoRoute.validate( _icaoRoute, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._stayInformation.validate( _stayInformation, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._equipmentCapabilityAndStatus.validate( _equipmentCapabilityAndStatus, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._otherInformation.validate( _otherInformation, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._supplementaryInformation.validate( _supplementaryInformation, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._surveillanceEqpt.validate( _surveillanceEqpt, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._iataFlightNumber.validate( _iataFlightNumber, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._arrivalAirportSlot.validate( _arrivalAirportSlot, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._departureAirportSlot.validate( _departureAirportSlot, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._flightPlanOriginator.validate( _flightPlanOriginator, context, version));

        return errors;
    }

    /**
     * Creates an empty plan and then fills it, so every field of the copy comes from
     * deepCopyAttributes; nothing is carried over by the constructor.
     */
    @Override
    public FlightPlan deepCopy(CopyContext context) {
        FlightPlan copy = new FlightPlan();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Assigns each field of the copy from the matching attribute engine's deepCopy, casting the
     * engine's result back to the field type; the same context is passed throughout so that nested
     * copies share it.
     */
    protected void deepCopyAttributes(FlightPlan copy, CopyContext context) {

        copy._ifplId =
            (String)Engine.instance
                ._ifplId.deepCopy( _ifplId, context);
        copy._airFiledData =
            (AirFiledData)Engine.instance
                ._airFiledData.deepCopy( _airFiledData, context);
        copy._aerodromeOfDeparture =
            (AerodromeId)Engine.instance
                ._aerodromeOfDeparture.deepCopy( _aerodromeOfDeparture, context);
        copy._aerodromesOfDestination =
            (AerodromesOfDestination)Engine.instance
                ._aerodromesOfDestination.deepCopy( _aerodromesOfDestination, context);
        copy._enrouteAlternateAerodromes =
            (String)Engine.instance
                ._enrouteAlternateAerodromes.deepCopy( _enrouteAlternateAerodromes, context);
        copy._takeOffAlternateAerodromes =
            (String)Engine.instance
                ._takeOffAlternateAerodromes.deepCopy( _takeOffAlternateAerodromes, context);
        copy._aircraftId =
            (AircraftIdentification)Engine.instance
                ._aircraftId.deepCopy( _aircraftId, context);
        // The int fields bypass the engines and are copied directly, value and flag together, so
        // the copy keeps the same set or unset state and even the stale int left by a set-null
        // call.
        copy._whatIfRerouteReference =
            _whatIfRerouteReference;
        copy._whatIfRerouteReferenceNull =
            _whatIfRerouteReferenceNull;
        copy._numberOfAircraft =
            _numberOfAircraft;
        copy._numberOfAircraftNull =
            _numberOfAircraftNull;
        copy._aircraftType =
            (AircraftType)Engine.instance
                ._aircraftType.deepCopy( _aircraftType, context);
        copy._totalEstimatedElapsedTime =
            (TimeHHMM)Engine.instance
                ._totalEstimatedElapsedTime.deepCopy( _totalEstimatedElapsedTime, context);
        // The array is handed to the array engine built in initialise, which is given the element
        // engine for EstimatedElapsedTimeAtLocation; the cast relies on that engine returning an
        // array of the same type.
        copy._eetsToLocations =
            (EstimatedElapsedTimeAtLocation[])Engine.instance
                ._eetsToLocations.deepCopy( _eetsToLocations, context);
        copy._dlesAtLocations =
            (DleItem[])Engine.instance
                ._dlesAtLocations.deepCopy( _dlesAtLocations, context);
        copy._wakeTurbulenceCategory =
            (WakeTurbulenceCategory)Engine.instance
                ._wakeTurbulenceCategory.deepCopy( _wakeTurbulenceCategory, context);
        copy._flightType =
            (FlightType)Engine.instance
                ._flightType.deepCopy( _flightType, context);
        copy._flightRules =
            (FlightRules)Engine.instance
                ._flightRules.deepCopy( _flightRules, context);
        copy._estimatedOffBlockTime =
            (DateTime)Engine.instance
                ._estimatedOffBlockTime.deepCopy( _estimatedOffBlockTime, context);
        copy._icaoRoute =
            (String)Engine.instance
                ._icaoRoute.deepCopy( _icaoRoute, context);
        // The String[] cast relies on the stay-information array engine returning an array of the
        // same element type as it was given.
        copy._stayInformation =
            (String[])Engine.instance
                ._stayInformation.deepCopy( _stayInformation, context);
        copy._equipmentCapabilityAndStatus =
            (EquipmentCapabilityAndStatus)Engine.instance
                ._equipmentCapabilityAndStatus.deepCopy( _equipmentCapabilityAndStatus, context);
        copy._otherInformation =
            (OtherInformation)Engine.instance
                ._otherInformation.deepCopy( _otherInformation, context);
        copy._supplementaryInformation =
            (SupplementaryInformation)Engine.instance
                ._supplementaryInformation.deepCopy( _supplementaryInformation, context);
        copy._surveillanceEqpt =
            (SurveillanceEquipment)Engine.instance
                ._surveillanceEqpt.deepCopy( _surveillanceEqpt, context);
        copy._iataFlightNumber =
            (String)Engine.instance
                ._iataFlightNumber.deepCopy( _iataFlightNumber, context);
        copy._arrivalAirportSlot =
            (String)Engine.instance
                ._arrivalAirportSlot.deepCopy( _arrivalAirportSlot, context);
        copy._departureAirportSlot =
            (String)Engine.instance
                ._departureAirportSlot.deepCopy( _departureAirportSlot, context);
        copy._flightPlanOriginator =
            (FlightPlanOriginator)Engine.instance
                ._flightPlanOriginator.deepCopy( _flightPlanOriginator, context);
    }

    /**
     * Returns null when no difference is found, otherwise one of three delta shapes: a null delta
     * when the other side is missing, a type id delta when the types differ, or a list of
     * attribute deltas. Results are memoised per ordered pair of objects in the context.
     */
    @Override
    public ClassTypeDelta delta(
        ModelObject o, 
        DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // The pair key is built from this object and the other one, so the comparison of A with B
        // is recorded apart from that of B with A and apart from other pairs.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked before attributes are compared, so a nested comparison that
            // reaches the same pair again returns through the first branch instead of recursing.
            context.setVisited(identityPair);
            // Missing other side: the null delta records left as FALSE and right as TRUE, meaning
            // this side is present and the other is null.
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is reached only after the type ids match, and deltaAttributes reads
                // that object's private fields directly.
                List<AttributeDelta> attributeDeltaList=
                    deltaAttributes((FlightPlan)o, context);
                // A null list means no attribute reported a difference, so delta stays null and
                // the caller sees no change.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details; an equal pair is marked
            // visited but nothing is stored for it.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    /**
     * Produces attribute deltas in enum order. Without a policy for TYPE_ID every attribute is
     * compared with the engine's own default delta. With a policy, only the attributes the policy
     * contains are compared, each with the TypeDeltaAlgorithm the policy names for it, and all
     * others are skipped entirely.
     */
    protected List<AttributeDelta> deltaAttributes(
        FlightPlan that,
        DeltaContext context) 
    {
        List<AttributeDelta> deltas = null;
        
        ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);
        
        // No policy registered for flight plans: all 27 attributes are compared.
        if(classPolicy == null) {        
            deltas = AttributeEngine.add( deltas, Engine.instance._ifplId.delta( _ifplId, that._ifplId, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._airFiledData.delta( _airFiledData, that._airFiledData, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._aerodromeOfDeparture.delta( _aerodromeOfDeparture, that._aerodromeOfDeparture, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._aerodromesOfDestination.delta( _aerodromesOfDestination, that._aerodromesOfDestination, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._enrouteAlternateAerodromes.delta( _enrouteAlternateAerodromes, that._enrouteAlternateAerodromes, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._takeOffAlternateAerodromes.delta( _takeOffAlternateAerodromes, that._takeOffAlternateAerodromes, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._aircraftId.delta( _aircraftId, that._aircraftId, context));
            // Unset ints are turned into null and set ints are boxed before reaching the engine.
            // For example, if this plan has the reference set to 5 and the other plan has it
            // unset, the engine receives 5 and null. Two unset fields give null and null whatever
            // stale ints they hold.
            deltas = AttributeEngine.add( deltas, Engine.instance._whatIfRerouteReference.delta( _whatIfRerouteReferenceNull?null:_whatIfRerouteReference, that._whatIfRerouteReferenceNull?null:that._whatIfRerouteReference, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._numberOfAircraft.delta( _numberOfAircraftNull?null:_numberOfAircraft, that._numberOfAircraftNull?null:that._numberOfAircraft, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._aircraftType.delta( _aircraftType, that._aircraftType, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._totalEstimatedElapsedTime.delta( _totalEstimatedElapsedTime, that._totalEstimatedElapsedTime, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._eetsToLocations.delta( _eetsToLocations, that._eetsToLocations, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._dlesAtLocations.delta( _dlesAtLocations, that._dlesAtLocations, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._wakeTurbulenceCategory.delta( _wakeTurbulenceCategory, that._wakeTurbulenceCategory, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._flightType.delta( _flightType, that._flightType, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._flightRules.delta( _flightRules, that._flightRules, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._estimatedOffBlockTime.delta( _estimatedOffBlockTime, that._estimatedOffBlockTime, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._icaoRoute.delta( _icaoRoute, that._icaoRoute, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._stayInformation.delta( _stayInformation, that._stayInformation, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._equipmentCapabilityAndStatus.delta( _equipmentCapabilityAndStatus, that._equipmentCapabilityAndStatus, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._otherInformation.delta( _otherInformation, that._otherInformation, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._supplementaryInformation.delta( _supplementaryInformation, that._supplementaryInformation, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._surveillanceEqpt.delta( _surveillanceEqpt, that._surveillanceEqpt, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._iataFlightNumber.delta( _iataFlightNumber, that._iataFlightNumber, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._arrivalAirportSlot.delta( _arrivalAirportSlot, that._arrivalAirportSlot, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._departureAirportSlot.delta( _departureAirportSlot, that._departureAirportSlot, context));
            deltas = AttributeEngine.add( deltas, Engine.instance._flightPlanOriginator.delta( _flightPlanOriginator, that._flightPlanOriginator, context));
        }
        else {
            
            // Each attribute is compared only when the policy names it, and then with the
            // algorithm that the policy supplies for it.
            if(classPolicy.containsAttribute(Attributes.ifplId)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.ifplId);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._ifplId.delta(_ifplId,
                                                    that._ifplId,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.airFiledData)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.airFiledData);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._airFiledData.delta(_airFiledData,
                                                    that._airFiledData,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.aerodromeOfDeparture)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeOfDeparture);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._aerodromeOfDeparture.delta(_aerodromeOfDeparture,
                                                    that._aerodromeOfDeparture,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.aerodromesOfDestination)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromesOfDestination);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._aerodromesOfDestination.delta(_aerodromesOfDestination,
                                                    that._aerodromesOfDestination,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.enrouteAlternateAerodromes)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.enrouteAlternateAerodromes);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._enrouteAlternateAerodromes.delta(_enrouteAlternateAerodromes,
                                                    that._enrouteAlternateAerodromes,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.takeOffAlternateAerodromes)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.takeOffAlternateAerodromes);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._takeOffAlternateAerodromes.delta(_takeOffAlternateAerodromes,
                                                    that._takeOffAlternateAerodromes,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.aircraftId)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._aircraftId.delta(_aircraftId,
                                                    that._aircraftId,
                                                    algorithm,
                                                    context));
            }
            
            // Same null mapping as the unpoliced branch, so a flagged-unset reference is passed as
            // null alongside the policy's algorithm.
            if(classPolicy.containsAttribute(Attributes.whatIfRerouteReference)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.whatIfRerouteReference);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._whatIfRerouteReference.delta(_whatIfRerouteReferenceNull?null:_whatIfRerouteReference,
                                                    that._whatIfRerouteReferenceNull?null:that._whatIfRerouteReference,
                                                    algorithm,
                                                    context));
            }
            
            // The aircraft count follows the same rule: unset becomes null, a set value including
            // zero becomes a boxed Integer.
            if(classPolicy.containsAttribute(Attributes.numberOfAircraft)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.numberOfAircraft);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._numberOfAircraft.delta(_numberOfAircraftNull?null:_numberOfAircraft,
                                                    that._numberOfAircraftNull?null:that._numberOfAircraft,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.aircraftType)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftType);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._aircraftType.delta(_aircraftType,
                                                    that._aircraftType,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.totalEstimatedElapsedTime)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.totalEstimatedElapsedTime);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._totalEstimatedElapsedTime.delta(_totalEstimatedElapsedTime,
                                                    that._totalEstimatedElapsedTime,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.eetsToLocations)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.eetsToLocations);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._eetsToLocations.delta(_eetsToLocations,
                                                    that._eetsToLocations,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.dlesAtLocations)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.dlesAtLocations);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._dlesAtLocations.delta(_dlesAtLocations,
                                                    that._dlesAtLocations,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.wakeTurbulenceCategory)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.wakeTurbulenceCategory);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._wakeTurbulenceCategory.delta(_wakeTurbulenceCategory,
                                                    that._wakeTurbulenceCategory,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.flightType)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.flightType);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._flightType.delta(_flightType,
                                                    that._flightType,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.flightRules)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.flightRules);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._flightRules.delta(_flightRules,
                                                    that._flightRules,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.estimatedOffBlockTime)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.estimatedOffBlockTime);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._estimatedOffBlockTime.delta(_estimatedOffBlockTime,
                                                    that._estimatedOffBlockTime,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.icaoRoute)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.icaoRoute);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._icaoRoute.delta(_icaoRoute,
                                                    that._icaoRoute,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.stayInformation)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.stayInformation);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._stayInformation.delta(_stayInformation,
                                                    that._stayInformation,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.equipmentCapabilityAndStatus)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.equipmentCapabilityAndStatus);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._equipmentCapabilityAndStatus.delta(_equipmentCapabilityAndStatus,
                                                    that._equipmentCapabilityAndStatus,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.otherInformation)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.otherInformation);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._otherInformation.delta(_otherInformation,
                                                    that._otherInformation,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.supplementaryInformation)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.supplementaryInformation);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._supplementaryInformation.delta(_supplementaryInformation,
                                                    that._supplementaryInformation,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.surveillanceEqpt)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.surveillanceEqpt);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._surveillanceEqpt.delta(_surveillanceEqpt,
                                                    that._surveillanceEqpt,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.iataFlightNumber)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.iataFlightNumber);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._iataFlightNumber.delta(_iataFlightNumber,
                                                    that._iataFlightNumber,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.arrivalAirportSlot)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalAirportSlot);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._arrivalAirportSlot.delta(_arrivalAirportSlot,
                                                    that._arrivalAirportSlot,
                                                    algorithm,
                                                    context));
            }
            
            if(classPolicy.containsAttribute(Attributes.departureAirportSlot)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.departureAirportSlot);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._departureAirportSlot.delta(_departureAirportSlot,
                                                    that._departureAirportSlot,
                                                    algorithm,
                                                    context));
            }
            
            // Last attribute in enum order; the order of these blocks fixes the order of entries
            // in the returned list.
            if(classPolicy.containsAttribute(Attributes.flightPlanOriginator)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlanOriginator);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._flightPlanOriginator.delta(_flightPlanOriginator,
                                                    that._flightPlanOriginator,
                                                    algorithm,
                                                    context));
            }
        }

        // Null if nothing was compared or nothing differed, which tells delta to report no change.
        return deltas;
    }
    
    /**
     * One constant per instance field, in the order every bulk method visits them. The constants
     * identify attributes to the AttributeEngine instances and to a ClassDeltaPolicy. A new field
     * needs a constant here, or deltaAttributes cannot name it in a policy.
     */
    public static enum Attributes implements Versioned {
        ifplId,
        airFiledData,
        aerodromeOfDeparture,
        aerodromesOfDestination,
        enrouteAlternateAerodromes,
        takeOffAlternateAerodromes,
        aircraftId,
        whatIfRerouteReference,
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
         * Every attribute reports itself supported for any version passed in.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns true for any version, so the unsupported-version branch in validateClass never fires
     * for a plain FlightPlan.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Class-level engine holding one AttributeEngine per field; the instance methods of FlightPlan
     * reach these engines through the static instance for equality, validation, copy and delta.
     */
    public static class Engine extends ClassEngine {
        /**
         * Single shared engine created when the class loads; the arguments mark FlightPlan as
         * neither abstract nor final.
         */
        public static final Engine instance= new Engine(FlightPlan.class, false, false);

        /**
         * These public fields are assigned only in initialise and hold null until it has run;
         * every FlightPlan operation that dereferences them depends on that having happened.
         */
        public AttributeEngine<Attributes> _ifplId;
        public AttributeEngine<Attributes> _airFiledData;
        public AttributeEngine<Attributes> _aerodromeOfDeparture;
        public AttributeEngine<Attributes> _aerodromesOfDestination;
        public AttributeEngine<Attributes> _enrouteAlternateAerodromes;
        public AttributeEngine<Attributes> _takeOffAlternateAerodromes;
        public AttributeEngine<Attributes> _aircraftId;
        public AttributeEngine<Attributes> _whatIfRerouteReference;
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
         * Forwards the class and its two flags to ClassEngine; the raw Class cast lets any Class
         * object be passed regardless of its type parameter.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds each attribute engine in its own block from a default type engine, an empty map
         * of contextual type engines and an empty map of contextual optionality, plus the shared
         * affectingContexts set. Since both maps stay empty, every attribute uses only its default
         * engine.
         */
        @Override
        protected void initialise() {
            // The superclass setup runs first, before any attribute engine is assigned.
            super.initialise();

            // one set shared by all attribute engines
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The plan id is checked through a typedef engine wrapping IFPLIdEngine rather
                // than a plain string engine, so its rules come from that engine.
                TypeEngine defaultEngine = new TypedefTypeEngine(IFPLIdEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Each AttributeEngine is bound to its Attributes constant, which ties this engine
                // to the field of the same name; pairing a field with the wrong constant would
                // misreport errors and deltas.
                _ifplId =
                    new AttributeEngine<Attributes>(
                        Attributes.ifplId,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // Nested model objects use a ClassTypeEngine over the nested class's own engine
                // singleton, so validation, copy and delta recurse into AirFiledData through that
                // engine.
                TypeEngine defaultEngine = new ClassTypeEngine(AirFiledData.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _airFiledData =
                    new AttributeEngine<Attributes>(
                        Attributes.airFiledData,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(AerodromeId.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _aerodromeOfDeparture =
                    new AttributeEngine<Attributes>(
                        Attributes.aerodromeOfDeparture,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(AerodromesOfDestination.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _aerodromesOfDestination =
                    new AttributeEngine<Attributes>(
                        Attributes.aerodromesOfDestination,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // Plain string attribute: a StringTypeEngine for the IEM model with null and false
                // options, unlike the id fields that go through typedef engines.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _enrouteAlternateAerodromes =
                    new AttributeEngine<Attributes>(
                        Attributes.enrouteAlternateAerodromes,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _takeOffAlternateAerodromes =
                    new AttributeEngine<Attributes>(
                        Attributes.takeOffAlternateAerodromes,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(AircraftIdentification.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _aircraftId =
                    new AttributeEngine<Attributes>(
                        Attributes.aircraftId,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // Int attributes use an IntTypeEngine built with null and false options; the
                // FlightPlan methods feed it the value together with the unset flag, or null for
                // unset in deltas.
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _whatIfRerouteReference =
                    new AttributeEngine<Attributes>(
                        Attributes.whatIfRerouteReference,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _numberOfAircraft =
                    new AttributeEngine<Attributes>(
                        Attributes.numberOfAircraft,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(AircraftType.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _aircraftType =
                    new AttributeEngine<Attributes>(
                        Attributes.aircraftType,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _totalEstimatedElapsedTime =
                    new AttributeEngine<Attributes>(
                        Attributes.totalEstimatedElapsedTime,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // Array attribute: the ArrayTypeEngine is given a ClassTypeEngine for
                // EstimatedElapsedTimeAtLocation as its element engine, so each element is handled
                // by that class's engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EstimatedElapsedTimeAtLocation.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _eetsToLocations =
                    new AttributeEngine<Attributes>(
                        Attributes.eetsToLocations,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(DleItem.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _dlesAtLocations =
                    new AttributeEngine<Attributes>(
                        Attributes.dlesAtLocations,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // Enumerated attributes use an EnumTypeEngine over the enum's engine singleton.
                TypeEngine defaultEngine = new EnumTypeEngine(WakeTurbulenceCategory.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _wakeTurbulenceCategory =
                    new AttributeEngine<Attributes>(
                        Attributes.wakeTurbulenceCategory,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(FlightType.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _flightType =
                    new AttributeEngine<Attributes>(
                        Attributes.flightType,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(FlightRules.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _flightRules =
                    new AttributeEngine<Attributes>(
                        Attributes.flightRules,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _estimatedOffBlockTime =
                    new AttributeEngine<Attributes>(
                        Attributes.estimatedOffBlockTime,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _icaoRoute =
                    new AttributeEngine<Attributes>(
                        Attributes.icaoRoute,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // Unlike the two class-element arrays above, this array engine is built with its
                // fifth argument true and a typedef element engine over
                // StayInformation_DataTypeEngine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, true, false, new TypedefTypeEngine(StayInformation_DataTypeEngine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _stayInformation =
                    new AttributeEngine<Attributes>(
                        Attributes.stayInformation,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(EquipmentCapabilityAndStatus.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _equipmentCapabilityAndStatus =
                    new AttributeEngine<Attributes>(
                        Attributes.equipmentCapabilityAndStatus,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(OtherInformation.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _otherInformation =
                    new AttributeEngine<Attributes>(
                        Attributes.otherInformation,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(SupplementaryInformation.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _supplementaryInformation =
                    new AttributeEngine<Attributes>(
                        Attributes.supplementaryInformation,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(SurveillanceEquipment.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _surveillanceEqpt =
                    new AttributeEngine<Attributes>(
                        Attributes.surveillanceEqpt,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new TypedefTypeEngine(IataFlightNumberEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _iataFlightNumber =
                    new AttributeEngine<Attributes>(
                        Attributes.iataFlightNumber,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // Arrival and departure slots each get their own typedef engine instance, both
                // wrapping the same AirportSlotEngine, so both follow the same rules.
                TypeEngine defaultEngine = new TypedefTypeEngine(AirportSlotEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _arrivalAirportSlot =
                    new AttributeEngine<Attributes>(
                        Attributes.arrivalAirportSlot,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new TypedefTypeEngine(AirportSlotEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _departureAirportSlot =
                    new AttributeEngine<Attributes>(
                        Attributes.departureAirportSlot,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // Last attribute engine; the blocks follow the Attributes enum order, matching the
                // order used by every FlightPlan bulk method.
                TypeEngine defaultEngine = new ClassTypeEngine(FlightPlanOriginator.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _flightPlanOriginator =
                    new AttributeEngine<Attributes>(
                        Attributes.flightPlanOriginator,
                        true, 
                        defaultEngine, 
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }
        }

        /**
         * Returns an empty plan with every reference null and both ints flagged unset, the same
         * starting state deepCopy uses before filling fields.
         */
        @Override
        public FlightPlan create() {
            return new FlightPlan();
        }
    }
}

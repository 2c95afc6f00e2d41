/*
 * Holds one Airep record as a flat set of 37 attributes and connects it to the model framework's
 * generic equality, validation, copy and delta operations. Plain getters and setters fill the
 * fields. Thirteen numeric attributes are stored as Java primitives, so each has a companion null
 * flag that marks it as unset. The nested Engine singleton builds one AttributeEngine per
 * attribute in initialise. Every framework method walks the attributes in enum order and hands
 * each value to its AttributeEngine, passing along a shared context object, so Engine must be
 * initialised before deepEquals, validation, copying or deltas can run.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FloatTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.cua.domain.LastUpdate;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The class is final, and Engine is built with its isFinal argument set to true. As a result,
 * deepCopy's new Airep() and Engine.create both yield exactly this class, and a subclass never
 * reaches deepCopyAttributes or deltaAttributes.
 */
public final class Airep implements ModelClass {

   // Begin of class implementation
   
    private static final long serialVersionUID = 1L;

    /**
     * This constant is read in four places: as the result of typeId(), as the class tag given to
     * ClassTypeEngine.add in validateClass, as the key for the ClassDeltaPolicy lookup in
     * deltaAttributes, and in delta's type-id comparison. Changing it therefore changes all four
     * behaviours at once.
     */
    public static final String TYPE_ID = "evita_Airep";

    /**
     * delta compares this value with other.typeId() before it casts other to Airep. A model object
     * reporting a different type id gets a type-id delta instead of an attribute-by-attribute
     * comparison.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the object reference itself, not _id or any other attribute. Two Airep
     * instances holding equal data still have different delta identities.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invokerClass argument is ignored, so every caller receives TYPE_ID whatever class it
     * passes, including null.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * The constants are named after the fields and are passed one by one into the AttributeEngines
     * built in initialise. deltaAttributes also uses them to query a ClassDeltaPolicy. Adding an
     * attribute means adding a constant here, a field, an Engine field set in initialise, and a
     * matching line in deepEquals, validateAttributes, deepCopyAttributes and both branches of
     * deltaAttributes.
     */
    public enum Attributes implements Versioned{
        id,
        crisisId,
        state,
        creationTime,
        lastUpdate,
        callSign,
        aircraftType,
        depFrom,
        arrAt,
        date,
        type,
        fl,
        flUnit,
        altitude,
        altitudeUnit,
        airTemperature,
        flightDataLatitude,
        flightDataLongitude,
        isCoordinates,
        latitude,
        longitude,
        sigPoint,
        bearing,
        distance,
        direction,
        speed,
        additionalInformation,
        ashCloudDensity,
        ashCloudColour,
        eruption,
        turbulence,
        positionActivity,
        otherObservedFeatures,
        effectAircraft,
        otherEffects,
        sourceAnu,
        originator;

        /**
         * The version argument is never read, so every constant reports support for any NMVersion,
         * null included.
         */
        public boolean isSupportedBy(NMVersion version) {
            boolean result = true;
            return result;
        }
    }
    
    /**
     * This returns true for every version, so the unsupported-version branch in validateClass
     * never builds an error for this class as the code stands.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // End of class implementation

    // Begin of attribute definitions

    private String _id;

    /**
     * Reference-typed attributes such as this one have no separate flag. A null reference is their
     * unset state, and deepEquals, validation, copy and delta receive that null directly.
     */
    private String _crisisId;

    private AirepState _state;

    /**
     * The value is meaningful only while _creationTimeNull is false. setCreationTimeNull leaves
     * the old number here, where deepCopyAttributes still copies it but the getter hides it.
     */
    private long _creationTime;

    /**
     * The flag starts true, so on a fresh Airep getCreationTime throws until setCreationTime is
     * called. Every other ...Null flag below also starts true and works the same way.
     */
    private boolean _creationTimeNull = true;

    /**
     * lastUpdate is handled by a ClassTypeEngine over LastUpdate's engine. It is therefore a
     * nested model object, and equality, copying and deltas descend into it with the same context
     * rather than treating it as a scalar.
     */
    private LastUpdate _lastUpdate;

    private String _callSign;

    private String _aircraftType;

    private String _depFrom;

    private String _arrAt;

    /**
     * date pairs a long with a flag and, like creationTime, is described by a TypedefTypeEngine
     * over DateTimeEngine.
     */
    private long _date;

    private boolean _dateNull = true;

    private AirepType _type;

    /**
     * fl is kept as a String with its own enum unit in _flUnit. altitude, in contrast, is a float
     * with a null flag and a separate unit in _altitudeUnit.
     */
    private String _fl;

    private FlightLevelUnit _flUnit;

    /**
     * altitude is float-valued, so its AttributeEngine is built on a FloatTypeEngine. Each
     * primitive field's engine type matches its Java type (float to FloatTypeEngine, double to
     * DoubleTypeEngine, int to IntTypeEngine), so changing a field's type also means changing its
     * engine in initialise.
     */
    private float _altitude;

    private boolean _altitudeNull = true;

    private FlightLevelUnit _altitudeUnit;

    private float _airTemperature;

    private boolean _airTemperatureNull = true;

    private double _flightDataLatitude;

    private boolean _flightDataLatitudeNull = true;

    private double _flightDataLongitude;

    private boolean _flightDataLongitudeNull = true;

    /**
     * isCoordinates is an int rather than a boolean and is checked by an IntTypeEngine. Any
     * integer can be stored here, and range checking happens only when validate is called.
     */
    private int _isCoordinates;

    private boolean _isCoordinatesNull = true;

    private double _latitude;

    private boolean _latitudeNull = true;

    private double _longitude;

    private boolean _longitudeNull = true;

    /**
     * sigPoint is a plain String with no null flag. Like every other reference field, null is its
     * unset state.
     */
    private String _sigPoint;

    private float _bearing;

    private boolean _bearingNull = true;

    private float _distance;

    private boolean _distanceNull = true;

    private float _direction;

    private boolean _directionNull = true;

    private float _speed;

    private boolean _speedNull = true;

    private String _additionalInformation;

    /**
     * The eight fields from here to _otherEffects are each typed by a class whose Engine.instance
     * is wrapped in an EnumTypeEngine in initialise. They are compared, copied and diffed through
     * those engines rather than with ==.
     */
    private AshCloudDensity _ashCloudDensity;

    private AshCloudColour _ashCloudColour;

    private Eruption _eruption;

    private Turbulence _turbulence;

    private PositionActivity _positionActivity;

    private OtherObservedFeatures _otherObservedFeatures;

    private EffectAircraft _effectAircraft;

    private OtherEffects _otherEffects;

    private String _sourceAnu;

    private String _originator;

    // End of attribute definitions

    // Begin of attribute setters and getters

    public void setId(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public void setCrisisId(String crisisId) {
        // The reference is stored as given, without a null check. Passing null marks crisisId as
        // unset, since reference attributes carry no separate flag.
        _crisisId = crisisId;
    }

    public String getCrisisId() {
        return _crisisId;
    }

    public void setState(AirepState state) {
        _state = state;
    }

    public AirepState getState() {
        return _state;
    }

    public void setCreationTime(long creationTime) {
        // The value and the flag are written together here. This is the only way a primitive
        // attribute moves from unset to set.
        _creationTime = creationTime;
        // If this line were left out, getCreationTime would still throw, and deltaAttributes would
        // still report null even though a value had been stored.
        _creationTimeNull = false;
    }

    public long getCreationTime() {
        // The getter refuses to return the default 0 for an unset field. It throws instead, so
        // callers that may see an unset record should check isCreationTimeNull first.
        if (_creationTimeNull) {
            throw new UndefinedPrimitiveFieldException("creationTime");
        }
        return _creationTime;
    }

    /**
     * Only the flag changes, and the previous number stays in _creationTime. For example, after
     * setCreationTime(1000L) then setCreationTimeNull(), _creationTime still holds 1000,
     * getCreationTime throws, and deltaAttributes passes null for this side.
     */
    public void setCreationTimeNull() {
        _creationTimeNull = true;
    }

    /**
     * This query lets callers test for an unset value without catching
     * UndefinedPrimitiveFieldException from getCreationTime.
     */
    public boolean isCreationTimeNull() {
        return _creationTimeNull;
    }

    public void setLastUpdate(LastUpdate lastUpdate) {
        _lastUpdate = lastUpdate;
    }

    public LastUpdate getLastUpdate() {
        return _lastUpdate;
    }

    public void setCallSign(String callSign) {
        _callSign = callSign;
    }

    public String getCallSign() {
        return _callSign;
    }

    public void setAircraftType(String aircraftType) {
        _aircraftType = aircraftType;
    }

    public String getAircraftType() {
        return _aircraftType;
    }

    public void setDepFrom(String depFrom) {
        _depFrom = depFrom;
    }

    public String getDepFrom() {
        return _depFrom;
    }

    public void setArrAt(String arrAt) {
        _arrAt = arrAt;
    }

    public String getArrAt() {
        return _arrAt;
    }

    public void setDate(long date) {
        _date = date;
        _dateNull = false;
    }

    public long getDate() {
        // The same guard as getCreationTime applies: with _dateNull true the call throws, even
        // though _date may still hold a number from an earlier setDate.
        if (_dateNull) {
            throw new UndefinedPrimitiveFieldException("date");
        }
        return _date;
    }

    public void setDateNull() {
        _dateNull = true;
    }

    public boolean isDateNull() {
        return _dateNull;
    }

    public void setType(AirepType type) {
        _type = type;
    }

    public AirepType getType() {
        return _type;
    }

    public void setFl(String fl) {
        _fl = fl;
    }

    public String getFl() {
        return _fl;
    }

    public void setFlUnit(FlightLevelUnit flUnit) {
        _flUnit = flUnit;
    }

    public FlightLevelUnit getFlUnit() {
        return _flUnit;
    }

    public void setAltitude(float altitude) {
        // Example: setAltitude(350f) stores 350.0 and clears the flag, so getAltitude returns
        // 350.0. A later setAltitudeNull() raises the flag again while _altitude keeps 350.0.
        _altitude = altitude;
        _altitudeNull = false;
    }

    public float getAltitude() {
        if (_altitudeNull) {
            throw new UndefinedPrimitiveFieldException("altitude");
        }
        return _altitude;
    }

    public void setAltitudeNull() {
        _altitudeNull = true;
    }

    public boolean isAltitudeNull() {
        return _altitudeNull;
    }

    public void setAltitudeUnit(FlightLevelUnit altitudeUnit) {
        _altitudeUnit = altitudeUnit;
    }

    public FlightLevelUnit getAltitudeUnit() {
        return _altitudeUnit;
    }

    public void setAirTemperature(float airTemperature) {
        // A value of 0.0f is a real, set temperature here. Whether the attribute is unset is shown
        // only by _airTemperatureNull, never by the stored number.
        _airTemperature = airTemperature;
        _airTemperatureNull = false;
    }

    public float getAirTemperature() {
        if (_airTemperatureNull) {
            throw new UndefinedPrimitiveFieldException("airTemperature");
        }
        return _airTemperature;
    }

    public void setAirTemperatureNull() {
        _airTemperatureNull = true;
    }

    public boolean isAirTemperatureNull() {
        return _airTemperatureNull;
    }

    public void setFlightDataLatitude(double flightDataLatitude) {
        // Setting the flight-data latitude leaves the separate latitude attribute untouched. The
        // two are independent fields, each with its own flag and its own AttributeEngine.
        _flightDataLatitude = flightDataLatitude;
        _flightDataLatitudeNull = false;
    }

    public double getFlightDataLatitude() {
        if (_flightDataLatitudeNull) {
            throw new UndefinedPrimitiveFieldException("flightDataLatitude");
        }
        return _flightDataLatitude;
    }

    public void setFlightDataLatitudeNull() {
        _flightDataLatitudeNull = true;
    }

    public boolean isFlightDataLatitudeNull() {
        return _flightDataLatitudeNull;
    }

    public void setFlightDataLongitude(double flightDataLongitude) {
        _flightDataLongitude = flightDataLongitude;
        _flightDataLongitudeNull = false;
    }

    public double getFlightDataLongitude() {
        if (_flightDataLongitudeNull) {
            throw new UndefinedPrimitiveFieldException("flightDataLongitude");
        }
        return _flightDataLongitude;
    }

    public void setFlightDataLongitudeNull() {
        _flightDataLongitudeNull = true;
    }

    public boolean isFlightDataLongitudeNull() {
        return _flightDataLongitudeNull;
    }

    public void setIsCoordinates(int isCoordinates) {
        // Any int is accepted at this point. The IntTypeEngine built in initialise checks the
        // value only when validate runs.
        _isCoordinates = isCoordinates;
        _isCoordinatesNull = false;
    }

    public int getIsCoordinates() {
        // As with the other primitive getters, a fresh Airep throws here until setIsCoordinates is
        // called.
        if (_isCoordinatesNull) {
            throw new UndefinedPrimitiveFieldException("isCoordinates");
        }
        return _isCoordinates;
    }

    public void setIsCoordinatesNull() {
        _isCoordinatesNull = true;
    }

    /**
     * The method name joins the usual is-prefix onto the attribute name isCoordinates, which
     * produces the doubled Is.
     */
    public boolean isIsCoordinatesNull() {
        return _isCoordinatesNull;
    }

    public void setLatitude(double latitude) {
        // latitude and longitude are set independently. Setting one leaves the other's flag true
        // until it is also set.
        _latitude = latitude;
        _latitudeNull = false;
    }

    public double getLatitude() {
        if (_latitudeNull) {
            throw new UndefinedPrimitiveFieldException("latitude");
        }
        return _latitude;
    }

    public void setLatitudeNull() {
        _latitudeNull = true;
    }

    public boolean isLatitudeNull() {
        return _latitudeNull;
    }

    public void setLongitude(double longitude) {
        _longitude = longitude;
        _longitudeNull = false;
    }

    public double getLongitude() {
        if (_longitudeNull) {
            throw new UndefinedPrimitiveFieldException("longitude");
        }
        return _longitude;
    }

    public void setLongitudeNull() {
        _longitudeNull = true;
    }

    public boolean isLongitudeNull() {
        return _longitudeNull;
    }

    public void setSigPoint(String sigPoint) {
        _sigPoint = sigPoint;
    }

    public String getSigPoint() {
        return _sigPoint;
    }

    public void setBearing(float bearing) {
        // bearing, distance, direction and speed below all follow the same float-plus-flag pattern
        // as altitude, and each clears its own flag only.
        _bearing = bearing;
        _bearingNull = false;
    }

    public float getBearing() {
        if (_bearingNull) {
            throw new UndefinedPrimitiveFieldException("bearing");
        }
        return _bearing;
    }

    public void setBearingNull() {
        _bearingNull = true;
    }

    public boolean isBearingNull() {
        return _bearingNull;
    }

    public void setDistance(float distance) {
        _distance = distance;
        _distanceNull = false;
    }

    public float getDistance() {
        if (_distanceNull) {
            throw new UndefinedPrimitiveFieldException("distance");
        }
        return _distance;
    }

    public void setDistanceNull() {
        _distanceNull = true;
    }

    public boolean isDistanceNull() {
        return _distanceNull;
    }

    public void setDirection(float direction) {
        _direction = direction;
        _directionNull = false;
    }

    public float getDirection() {
        if (_directionNull) {
            throw new UndefinedPrimitiveFieldException("direction");
        }
        return _direction;
    }

    public void setDirectionNull() {
        _directionNull = true;
    }

    public boolean isDirectionNull() {
        return _directionNull;
    }

    public void setSpeed(float speed) {
        _speed = speed;
        _speedNull = false;
    }

    public float getSpeed() {
        if (_speedNull) {
            throw new UndefinedPrimitiveFieldException("speed");
        }
        return _speed;
    }

    public void setSpeedNull() {
        _speedNull = true;
    }

    public boolean isSpeedNull() {
        return _speedNull;
    }

    public void setAdditionalInformation(String additionalInformation) {
        _additionalInformation = additionalInformation;
    }

    public String getAdditionalInformation() {
        return _additionalInformation;
    }

    public void setAshCloudDensity(AshCloudDensity ashCloudDensity) {
        // This enum-typed attribute uses null as its unset state. deepCopyAttributes passes the
        // reference through the attribute's engine rather than assigning it directly.
        _ashCloudDensity = ashCloudDensity;
    }

    public AshCloudDensity getAshCloudDensity() {
        return _ashCloudDensity;
    }

    public void setAshCloudColour(AshCloudColour ashCloudColour) {
        _ashCloudColour = ashCloudColour;
    }

    public AshCloudColour getAshCloudColour() {
        return _ashCloudColour;
    }

    public void setEruption(Eruption eruption) {
        _eruption = eruption;
    }

    public Eruption getEruption() {
        return _eruption;
    }

    public void setTurbulence(Turbulence turbulence) {
        _turbulence = turbulence;
    }

    public Turbulence getTurbulence() {
        return _turbulence;
    }

    public void setPositionActivity(PositionActivity positionActivity) {
        _positionActivity = positionActivity;
    }

    public PositionActivity getPositionActivity() {
        return _positionActivity;
    }

    public void setOtherObservedFeatures(OtherObservedFeatures otherObservedFeatures) {
        _otherObservedFeatures = otherObservedFeatures;
    }

    public OtherObservedFeatures getOtherObservedFeatures() {
        return _otherObservedFeatures;
    }

    public void setEffectAircraft(EffectAircraft effectAircraft) {
        _effectAircraft = effectAircraft;
    }

    public EffectAircraft getEffectAircraft() {
        return _effectAircraft;
    }

    public void setOtherEffects(OtherEffects otherEffects) {
        _otherEffects = otherEffects;
    }

    public OtherEffects getOtherEffects() {
        return _otherEffects;
    }

    public void setSourceAnu(String sourceAnu) {
        // sourceAnu and originator are the last two attributes in the enum, so they are the last
        // lines in every attribute walk below.
        _sourceAnu = sourceAnu;
    }

    public String getSourceAnu() {
        return _sourceAnu;
    }

    public void setOriginator(String originator) {
        _originator = originator;
    }

    public String getOriginator() {
        return _originator;
    }

    // End of attribute setters and getters

    // Begin of auxiliary methods

    public int hashCode() {

        int code = 0;
        int shift = 0;

        // Only _id contributes to the hash, and with shift still 0 the left shift leaves the value
        // unchanged. The result is therefore _id.hashCode(): an _id of "AB" gives 65*31+66 = 2081,
        // and a null _id gives 0.
        code += (this._id != null ? this._id.hashCode() : 0) << shift;
        shift += 4;

        return code;
    }

    /**
     * equals is final and forwards to deepEquals with a fresh IEM EqualsContext on each call.
     * Anything that is not a ComplexModelObject, null included, fails the instanceof test and
     * returns false.
     */
    public final boolean equals(Object other) {
        if (other instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * These are the version components used by the one-argument validate overloads. Every
     * validation that does not pass an explicit version is checked against this NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * The call chain runs validate(String) to validate(String, NMVersion) to
     * validate(ValidateContext, NMVersion), so the visited bookkeeping is reached only at the last
     * step.
     */
    public final ClassTypeValidationError validate(String context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Builds an IEM ValidateContext with the DEFAULT validation context.
     */
    public final ClassTypeValidationError validate(String context, NMVersion version) {
        // A new ValidateContext is built on each call, so visited marks from an earlier validation
        // never carry over. The caller's string becomes the context's third argument.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, context), version);
    }

    /**
     * Unlike the two String overloads, this method is not final.
     */
    public ClassTypeValidationError validate(ValidateContext validateContext) {
        return validate(validateContext, CURRENT_VERSION);
    }

    /**
     * Each top-level call creates its own IEM DeltaContext, so visited pairs and any stored deltas
     * are local to that one comparison.
     */
    public final ClassTypeDelta delta(ModelObject other) {
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The copy is made with a fresh IEM CopyContext and returned already typed as Airep, so
     * callers need no cast.
     */
    public Airep copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // End of auxiliary methods

    // Begin of class engine

    public static final class Engine extends ClassEngine {

        /**
         * The singleton is created when Engine is initialised. Its AttributeEngine fields remain
         * null until initialise runs, and Airep's deepEquals, validation, copy and delta methods
         * all dereference them.
         */
        public static final Engine instance = new Engine(Airep.class, false, true);

        /**
         * These fields are public and not final. initialise is the only place in this class that
         * assigns them, and each holds the metadata for the attribute of the same name.
         */
        public AttributeEngine<Attributes> _id;

        public AttributeEngine<Attributes> _crisisId;

        public AttributeEngine<Attributes> _state;

        public AttributeEngine<Attributes> _creationTime;

        public AttributeEngine<Attributes> _lastUpdate;

        public AttributeEngine<Attributes> _callSign;

        public AttributeEngine<Attributes> _aircraftType;

        public AttributeEngine<Attributes> _depFrom;

        public AttributeEngine<Attributes> _arrAt;

        public AttributeEngine<Attributes> _date;

        public AttributeEngine<Attributes> _type;

        public AttributeEngine<Attributes> _fl;

        public AttributeEngine<Attributes> _flUnit;

        public AttributeEngine<Attributes> _altitude;

        public AttributeEngine<Attributes> _altitudeUnit;

        public AttributeEngine<Attributes> _airTemperature;

        public AttributeEngine<Attributes> _flightDataLatitude;

        public AttributeEngine<Attributes> _flightDataLongitude;

        public AttributeEngine<Attributes> _isCoordinates;

        public AttributeEngine<Attributes> _latitude;

        public AttributeEngine<Attributes> _longitude;

        public AttributeEngine<Attributes> _sigPoint;

        public AttributeEngine<Attributes> _bearing;

        public AttributeEngine<Attributes> _distance;

        public AttributeEngine<Attributes> _direction;

        public AttributeEngine<Attributes> _speed;

        public AttributeEngine<Attributes> _additionalInformation;

        public AttributeEngine<Attributes> _ashCloudDensity;

        public AttributeEngine<Attributes> _ashCloudColour;

        public AttributeEngine<Attributes> _eruption;

        public AttributeEngine<Attributes> _turbulence;

        public AttributeEngine<Attributes> _positionActivity;

        public AttributeEngine<Attributes> _otherObservedFeatures;

        public AttributeEngine<Attributes> _effectAircraft;

        public AttributeEngine<Attributes> _otherEffects;

        public AttributeEngine<Attributes> _sourceAnu;

        public AttributeEngine<Attributes> _originator;

        @SuppressWarnings({"unchecked", "rawtypes"})
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets the generic Class<?> parameter be passed to the superclass
            // constructor. The annotation suppresses the warnings that cast raises.
            super((Class) type, isAbstract, isFinal);
        }

        @SuppressWarnings("unchecked")
        protected void initialise() {
            // Base-class setup runs first, before any per-attribute engine is created.
            super.initialise();

            // This single set instance is passed to all 37 AttributeEngines, so it is state they
            // share. The two maps, by contrast, are recreated before each attribute.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // The three variables are reused for every attribute: each block below overwrites them
            // and then immediately hands them to one AttributeEngine constructor.
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            // id and crisisId both describe their values with a TypedefTypeEngine over
            // BackendIdEngine.instance, each in its own wrapper.
            defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
            // A fresh map is created for each attribute, and nothing is put into it in this
            // method. Each attribute therefore has only its default engine and no contextual
            // overrides here, and adding an entry for one attribute cannot affect another.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._crisisId = new AttributeEngine<Attributes>(Attributes.crisisId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Each enum-typed attribute gets its own EnumTypeEngine wrapping that enum's
            // Engine.instance.
            defaultEngine = new EnumTypeEngine(AirepState.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._state = new AttributeEngine<Attributes>(Attributes.state, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // creationTime and date share DateTimeEngine.instance, each through its own
            // TypedefTypeEngine. This matches their long-plus-flag storage.
            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._creationTime = new AttributeEngine<Attributes>(Attributes.creationTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Wrapping LastUpdate's class engine is what makes deepEquals, validate, deepCopy and
            // delta recurse into the nested LastUpdate object.
            defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._lastUpdate = new AttributeEngine<Attributes>(Attributes.lastUpdate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // callSign passes null for both numeric constructor arguments, where the other string
            // attributes in this method pass integers.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._callSign = new AttributeEngine<Attributes>(Attributes.callSign, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 1, 5, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._aircraftType = new AttributeEngine<Attributes>(Attributes.aircraftType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 3, 5, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._depFrom = new AttributeEngine<Attributes>(Attributes.depFrom, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 3, 5, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._arrAt = new AttributeEngine<Attributes>(Attributes.arrAt, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._date = new AttributeEngine<Attributes>(Attributes.date, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(AirepType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._type = new AttributeEngine<Attributes>(Attributes.type, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 0, 6, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._fl = new AttributeEngine<Attributes>(Attributes.fl, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // flUnit and altitudeUnit both wrap FlightLevelUnit.Engine.instance, but each gets its
            // own EnumTypeEngine and its own AttributeEngine.
            defaultEngine = new EnumTypeEngine(FlightLevelUnit.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._flUnit = new AttributeEngine<Attributes>(Attributes.flUnit, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The two float arguments are the only place this class defines the bounds the
            // altitude engine receives. Changing them changes what validate reports for altitude.
            defaultEngine = new FloatTypeEngine(-1.0f, 70001.0f, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._altitude = new AttributeEngine<Attributes>(Attributes.altitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(FlightLevelUnit.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._altitudeUnit = new AttributeEngine<Attributes>(Attributes.altitudeUnit, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new FloatTypeEngine(-273.0f, 999.0f, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._airTemperature = new AttributeEngine<Attributes>(Attributes.airTemperature, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new DoubleTypeEngine(-361.0d, 361.0d, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._flightDataLatitude = new AttributeEngine<Attributes>(Attributes.flightDataLatitude, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new DoubleTypeEngine(-361.0d, 361.0d, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._flightDataLongitude = new AttributeEngine<Attributes>(Attributes.flightDataLongitude, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            // isCoordinates is the only int-valued attribute, so it is the only one built on an
            // IntTypeEngine.
            defaultEngine = new IntTypeEngine(-1, 4, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._isCoordinates = new AttributeEngine<Attributes>(Attributes.isCoordinates, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new DoubleTypeEngine(-361.0d, 360.0d, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._latitude = new AttributeEngine<Attributes>(Attributes.latitude, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new DoubleTypeEngine(-361.0d, 361.0d, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._longitude = new AttributeEngine<Attributes>(Attributes.longitude, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 1, 12, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._sigPoint = new AttributeEngine<Attributes>(Attributes.sigPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new FloatTypeEngine(-1.0f, 360.0f, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._bearing = new AttributeEngine<Attributes>(Attributes.bearing, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new FloatTypeEngine(-1.0f, 1001.0f, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._distance = new AttributeEngine<Attributes>(Attributes.distance, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new FloatTypeEngine(-1.0f, 360.0f, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._direction = new AttributeEngine<Attributes>(Attributes.direction, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new FloatTypeEngine(-1.0f, 10001.0f, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._speed = new AttributeEngine<Attributes>(Attributes.speed, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 0, 256, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._additionalInformation = new AttributeEngine<Attributes>(Attributes.additionalInformation, true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new EnumTypeEngine(AshCloudDensity.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._ashCloudDensity = new AttributeEngine<Attributes>(Attributes.ashCloudDensity, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new EnumTypeEngine(AshCloudColour.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._ashCloudColour = new AttributeEngine<Attributes>(Attributes.ashCloudColour, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new EnumTypeEngine(Eruption.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._eruption = new AttributeEngine<Attributes>(Attributes.eruption, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(Turbulence.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._turbulence = new AttributeEngine<Attributes>(Attributes.turbulence, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(PositionActivity.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._positionActivity = new AttributeEngine<Attributes>(Attributes.positionActivity, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new EnumTypeEngine(OtherObservedFeatures.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._otherObservedFeatures = new AttributeEngine<Attributes>(Attributes.otherObservedFeatures, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new EnumTypeEngine(EffectAircraft.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._effectAircraft = new AttributeEngine<Attributes>(Attributes.effectAircraft, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new EnumTypeEngine(OtherEffects.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._otherEffects = new AttributeEngine<Attributes>(Attributes.otherEffects, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 0, 14, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._sourceAnu = new AttributeEngine<Attributes>(Attributes.sourceAnu, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 0, 30, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._originator = new AttributeEngine<Attributes>(Attributes.originator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * A created instance has every reference attribute null and every ...Null flag true, so
         * each primitive getter throws until its setter runs.
         */
        public Airep create() {
            return new Airep();
        }
    }

    // End of class engine

    // Begin of class compliance implementation

    public boolean deepEquals(ComplexModelObject other, EqualsContext equalsContext) {
        // The identity check runs first. deepEquals(this, ...) returns true without consulting any
        // engine, and so does not need Engine to be initialised.
        boolean equals = (this == other);
        // An object that is not an Airep, or a null one, leaves equals false. The attribute
        // comparison is reached only for a different Airep instance.
        if (!equals && other instanceof Airep) {
            Airep obj = (Airep) other;
            // The && chain stops at the first attribute whose engine reports a difference, so
            // attribute order affects only how much work is done. For the primitive attributes,
            // each side's value is passed together with its null flag.
            equals = Engine.instance._id.deepEquals(this._id, obj._id, equalsContext)
                    && Engine.instance._crisisId.deepEquals(this._crisisId, obj._crisisId, equalsContext)
                    && Engine.instance._state.deepEquals(this._state, obj._state, equalsContext)
                    && Engine.instance._creationTime.deepEquals(this._creationTime, this._creationTimeNull, obj._creationTime, obj._creationTimeNull, equalsContext)
                    && Engine.instance._lastUpdate.deepEquals(this._lastUpdate, obj._lastUpdate, equalsContext)
                    && Engine.instance._callSign.deepEquals(this._callSign, obj._callSign, equalsContext)
                    && Engine.instance._aircraftType.deepEquals(this._aircraftType, obj._aircraftType, equalsContext)
                    && Engine.instance._depFrom.deepEquals(this._depFrom, obj._depFrom, equalsContext)
                    && Engine.instance._arrAt.deepEquals(this._arrAt, obj._arrAt, equalsContext)
                    && Engine.instance._date.deepEquals(this._date, this._dateNull, obj._date, obj._dateNull, equalsContext)
                    && Engine.instance._type.deepEquals(this._type, obj._type, equalsContext)
                    && Engine.instance._fl.deepEquals(this._fl, obj._fl, equalsContext)
                    && Engine.instance._flUnit.deepEquals(this._flUnit, obj._flUnit, equalsContext)
                    && Engine.instance._altitude.deepEquals(this._altitude, this._altitudeNull, obj._altitude, obj._altitudeNull, equalsContext)
                    && Engine.instance._altitudeUnit.deepEquals(this._altitudeUnit, obj._altitudeUnit, equalsContext)
                    && Engine.instance._airTemperature.deepEquals(this._airTemperature, this._airTemperatureNull, obj._airTemperature, obj._airTemperatureNull,
                            equalsContext)
                    && Engine.instance._flightDataLatitude.deepEquals(this._flightDataLatitude, this._flightDataLatitudeNull, obj._flightDataLatitude,
                            obj._flightDataLatitudeNull, equalsContext)
                    && Engine.instance._flightDataLongitude.deepEquals(this._flightDataLongitude, this._flightDataLongitudeNull, obj._flightDataLongitude,
                            obj._flightDataLongitudeNull, equalsContext)
                    && Engine.instance._isCoordinates.deepEquals(this._isCoordinates, this._isCoordinatesNull, obj._isCoordinates, obj._isCoordinatesNull, equalsContext)
                    && Engine.instance._latitude.deepEquals(this._latitude, this._latitudeNull, obj._latitude, obj._latitudeNull, equalsContext)
                    && Engine.instance._longitude.deepEquals(this._longitude, this._longitudeNull, obj._longitude, obj._longitudeNull, equalsContext)
                    && Engine.instance._sigPoint.deepEquals(this._sigPoint, obj._sigPoint, equalsContext)
                    && Engine.instance._bearing.deepEquals(this._bearing, this._bearingNull, obj._bearing, obj._bearingNull, equalsContext)
                    && Engine.instance._distance.deepEquals(this._distance, this._distanceNull, obj._distance, obj._distanceNull, equalsContext)
                    && Engine.instance._direction.deepEquals(this._direction, this._directionNull, obj._direction, obj._directionNull, equalsContext)
                    && Engine.instance._speed.deepEquals(this._speed, this._speedNull, obj._speed, obj._speedNull, equalsContext)
                    && Engine.instance._additionalInformation.deepEquals(this._additionalInformation, obj._additionalInformation, equalsContext)
                    && Engine.instance._ashCloudDensity.deepEquals(this._ashCloudDensity, obj._ashCloudDensity, equalsContext)
                    && Engine.instance._ashCloudColour.deepEquals(this._ashCloudColour, obj._ashCloudColour, equalsContext)
                    && Engine.instance._eruption.deepEquals(this._eruption, obj._eruption, equalsContext)
                    && Engine.instance._turbulence.deepEquals(this._turbulence, obj._turbulence, equalsContext)
                    && Engine.instance._positionActivity.deepEquals(this._positionActivity, obj._positionActivity, equalsContext)
                    && Engine.instance._otherObservedFeatures.deepEquals(this._otherObservedFeatures, obj._otherObservedFeatures, equalsContext)
                    && Engine.instance._effectAircraft.deepEquals(this._effectAircraft, obj._effectAircraft, equalsContext)
                    && Engine.instance._otherEffects.deepEquals(this._otherEffects, obj._otherEffects, equalsContext)
                    && Engine.instance._sourceAnu.deepEquals(this._sourceAnu, obj._sourceAnu, equalsContext)
                    && Engine.instance._originator.deepEquals(this._originator, obj._originator, equalsContext);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext validateContext, NMVersion version) {
        ClassTypeValidationError error = null;
        // A context that has already seen this object returns the stored result instead of
        // validating again.
        if (validateContext.wasVisited(this)) {
            error = (ClassTypeValidationError) validateContext.getVisitedDetails(this);
        } else {
            // The object is marked as visited before validateClass descends into its attributes.
            // If a nested attribute leads back to this object, the call takes the first branch
            // rather than recursing again.
            validateContext.setVisited(this);
            error = validateClass(validateContext, version);
           // The result is stored even when it is null, so a later visit in the same context
           // returns that same outcome.
           validateContext.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext validateContext, NMVersion version) {
        ClassTypeValidationError error = null;
        // Because isSupportedBy returns true for every version, this branch stays unused here and
        // error reaches ClassTypeEngine.add as null.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected regardless of the version check, so an
        // unsupported-version error and attribute errors can be combined in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(validateContext, version);
        // No element-level or keyed validation errors are produced by this class, so both are
        // handed to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext validateContext, NMVersion version) {
        // The list starts as null. Each AttributeEngine.add call returns the list that replaces
        // it, so the variable is kept only through those return values.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._crisisId.validate(this._crisisId, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._state.validate(this._state, validateContext, version));
        // Primitive attributes are validated with both the stored value and the null flag. This is
        // how the engine can tell an unset attribute from a set value of 0.
        errors = AttributeEngine.add(errors, Engine.instance._creationTime.validate(this._creationTime, this._creationTimeNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(this._lastUpdate, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._callSign.validate(this._callSign, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._aircraftType.validate(this._aircraftType, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._depFrom.validate(this._depFrom, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._arrAt.validate(this._arrAt, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._date.validate(this._date, this._dateNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._fl.validate(this._fl, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._flUnit.validate(this._flUnit, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._altitude.validate(this._altitude, this._altitudeNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._altitudeUnit.validate(this._altitudeUnit, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._airTemperature.validate(this._airTemperature, this._airTemperatureNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightDataLatitude.validate(this._flightDataLatitude, this._flightDataLatitudeNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightDataLongitude.validate(this._flightDataLongitude, this._flightDataLongitudeNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._isCoordinates.validate(this._isCoordinates, this._isCoordinatesNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(this._latitude, this._latitudeNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(this._longitude, this._longitudeNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._sigPoint.validate(this._sigPoint, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._bearing.validate(this._bearing, this._bearingNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._distance.validate(this._distance, this._distanceNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._direction.validate(this._direction, this._directionNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._speed.validate(this._speed, this._speedNull, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._additionalInformation.validate(this._additionalInformation, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._ashCloudDensity.validate(this._ashCloudDensity, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._ashCloudColour.validate(this._ashCloudColour, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._eruption.validate(this._eruption, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._turbulence.validate(this._turbulence, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._positionActivity.validate(this._positionActivity, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._otherObservedFeatures.validate(this._otherObservedFeatures, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._effectAircraft.validate(this._effectAircraft, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._otherEffects.validate(this._otherEffects, validateContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._sourceAnu.validate(this._sourceAnu, validateContext, version));
        // originator is the final attribute, and the accumulated list, possibly still null, is
        // returned as is.
        errors = AttributeEngine.add(errors, Engine.instance._originator.validate(this._originator, validateContext, version));
        return errors;
    }

    public Airep deepCopy(CopyContext copyContext) {
        // The copy starts from a fresh Airep, so any attribute missed in deepCopyAttributes keeps
        // the defaults: null, or unset for primitives.
        Airep object = new Airep();
        deepCopyAttributes(object, copyContext);
        return object;
    }

    protected void deepCopyAttributes(Airep destObject, CopyContext copyContext) {
        // Reference attributes go through their engine's deepCopy with the shared copyContext, so
        // nested objects such as LastUpdate are copied using the same context as this one.
        destObject._id = (String) Engine.instance._id.deepCopy(this._id, copyContext);
        destObject._crisisId = (String) Engine.instance._crisisId.deepCopy(this._crisisId, copyContext);
        destObject._state = (AirepState) Engine.instance._state.deepCopy(this._state, copyContext);
        // Primitive values are assigned directly. Their flag must be copied on the next line,
        // because without it the copy's flag stays at its default true and the getter would throw
        // even though the source had a value.
        destObject._creationTime = this._creationTime;
        destObject._creationTimeNull = this._creationTimeNull;
        // lastUpdate is copied through its ClassTypeEngine, so the copy receives whatever that
        // engine's deepCopy returns for the nested object, not the original reference assigned
        // directly.
        destObject._lastUpdate = (LastUpdate) Engine.instance._lastUpdate.deepCopy(this._lastUpdate, copyContext);
        destObject._callSign = (String) Engine.instance._callSign.deepCopy(this._callSign, copyContext);
        destObject._aircraftType = (String) Engine.instance._aircraftType.deepCopy(this._aircraftType, copyContext);
        destObject._depFrom = (String) Engine.instance._depFrom.deepCopy(this._depFrom, copyContext);
        destObject._arrAt = (String) Engine.instance._arrAt.deepCopy(this._arrAt, copyContext);
        destObject._date = this._date;
        destObject._dateNull = this._dateNull;
        destObject._type = (AirepType) Engine.instance._type.deepCopy(this._type, copyContext);
        destObject._fl = (String) Engine.instance._fl.deepCopy(this._fl, copyContext);
        destObject._flUnit = (FlightLevelUnit) Engine.instance._flUnit.deepCopy(this._flUnit, copyContext);
        // As with every primitive pair here, a stale value hidden by a raised flag is copied too.
        // For example, an altitude of 350.0 with _altitudeNull true copies as 350.0 with the flag
        // still true.
        destObject._altitude = this._altitude;
        destObject._altitudeNull = this._altitudeNull;
        destObject._altitudeUnit = (FlightLevelUnit) Engine.instance._altitudeUnit.deepCopy(this._altitudeUnit, copyContext);
        destObject._airTemperature = this._airTemperature;
        destObject._airTemperatureNull = this._airTemperatureNull;
        destObject._flightDataLatitude = this._flightDataLatitude;
        destObject._flightDataLatitudeNull = this._flightDataLatitudeNull;
        destObject._flightDataLongitude = this._flightDataLongitude;
        destObject._flightDataLongitudeNull = this._flightDataLongitudeNull;
        destObject._isCoordinates = this._isCoordinates;
        destObject._isCoordinatesNull = this._isCoordinatesNull;
        destObject._latitude = this._latitude;
        destObject._latitudeNull = this._latitudeNull;
        destObject._longitude = this._longitude;
        destObject._longitudeNull = this._longitudeNull;
        // Strings and enums also go through their engines and are cast back to the field type. The
        // cast relies on each engine returning the same type it was given.
        destObject._sigPoint = (String) Engine.instance._sigPoint.deepCopy(this._sigPoint, copyContext);
        destObject._bearing = this._bearing;
        destObject._bearingNull = this._bearingNull;
        destObject._distance = this._distance;
        destObject._distanceNull = this._distanceNull;
        destObject._direction = this._direction;
        destObject._directionNull = this._directionNull;
        destObject._speed = this._speed;
        destObject._speedNull = this._speedNull;
        destObject._additionalInformation = (String) Engine.instance._additionalInformation.deepCopy(this._additionalInformation, copyContext);
        destObject._ashCloudDensity = (AshCloudDensity) Engine.instance._ashCloudDensity.deepCopy(this._ashCloudDensity, copyContext);
        destObject._ashCloudColour = (AshCloudColour) Engine.instance._ashCloudColour.deepCopy(this._ashCloudColour, copyContext);
        destObject._eruption = (Eruption) Engine.instance._eruption.deepCopy(this._eruption, copyContext);
        destObject._turbulence = (Turbulence) Engine.instance._turbulence.deepCopy(this._turbulence, copyContext);
        destObject._positionActivity = (PositionActivity) Engine.instance._positionActivity.deepCopy(this._positionActivity, copyContext);
        destObject._otherObservedFeatures = (OtherObservedFeatures) Engine.instance._otherObservedFeatures.deepCopy(this._otherObservedFeatures, copyContext);
        destObject._effectAircraft = (EffectAircraft) Engine.instance._effectAircraft.deepCopy(this._effectAircraft, copyContext);
        destObject._otherEffects = (OtherEffects) Engine.instance._otherEffects.deepCopy(this._otherEffects, copyContext);
        // sourceAnu and originator close the copy. The attribute order here follows the enum but
        // has no effect on the result.
        destObject._sourceAnu = (String) Engine.instance._sourceAnu.deepCopy(this._sourceAnu, copyContext);
        destObject._originator = (String) Engine.instance._originator.deepCopy(this._originator, copyContext);
    }

    public ClassTypeDelta delta(ModelObject other, DeltaContext deltaContext) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the (this, other) pair, so comparing this object with two different
        // others in one context gives two separate entries.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);
        if (deltaContext.wasVisited(pair)) {
            delta = (ClassTypeDelta) deltaContext.getVisitedDetails(pair);
        } else {
            // The pair is marked before any attribute deltas are computed, so a nested reference
            // back to the same pair takes the cached branch instead of recursing.
            deltaContext.setVisited(pair);
            // With no other object, the delta records only a null-ness change: left false for this
            // object, right true for the missing one. No attributes are compared.
            if (other == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Airep) other, deltaContext);
                // A null list yields a null delta. A ClassTypeDelta carrying TYPE_ID and the
                // attribute array is built only when the attribute walk produced a list.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as this pair's details. A pair whose comparison
            // produced no delta is still marked visited but gets no stored details.
            if (delta != null) {
                deltaContext.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(Airep other, DeltaContext deltaContext) {
        List<AttributeDelta> deltas = null;
        // A policy registered in the context under TYPE_ID switches from comparing all 37
        // attributes with default algorithms to comparing only the attributes that policy names.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) deltaContext.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // With no policy, every attribute is diffed in enum order and each non-null result is
            // accumulated through AttributeEngine.add, the same pattern used in
            // validateAttributes.
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, other._id, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._crisisId.delta(this._crisisId, other._crisisId, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, other._state, deltaContext));
            // The conditional has the boxed type Long, so an unset side becomes null rather than
            // 0. For example, this set to 1000 and other unset compares 1000 against null.
            deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(this._creationTimeNull ? null : this._creationTime, other._creationTimeNull ? null : other._creationTime, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, other._lastUpdate, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._callSign.delta(this._callSign, other._callSign, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(this._aircraftType, other._aircraftType, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._depFrom.delta(this._depFrom, other._depFrom, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._arrAt.delta(this._arrAt, other._arrAt, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._dateNull ? null : this._date, other._dateNull ? null : other._date, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, other._type, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._fl.delta(this._fl, other._fl, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._flUnit.delta(this._flUnit, other._flUnit, deltaContext));
            // Here the conditional's type is Float. A raised flag hides any stale value, so
            // setAltitude(350f) followed by setAltitudeNull() is diffed as null, not 350.0.
            deltas = AttributeEngine.add(deltas, Engine.instance._altitude.delta(this._altitudeNull ? null : this._altitude, other._altitudeNull ? null : other._altitude, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._altitudeUnit.delta(this._altitudeUnit, other._altitudeUnit, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._airTemperature.delta(this._airTemperatureNull ? null : this._airTemperature, other._airTemperatureNull ? null : other._airTemperature, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightDataLatitude.delta(this._flightDataLatitudeNull ? null : this._flightDataLatitude, other._flightDataLatitudeNull ? null : other._flightDataLatitude, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightDataLongitude.delta(this._flightDataLongitudeNull ? null : this._flightDataLongitude, other._flightDataLongitudeNull ? null : other._flightDataLongitude, deltaContext));
            // The int attribute boxes to Integer in the same way, so an unset isCoordinates is
            // compared as null rather than 0.
            deltas = AttributeEngine.add(deltas, Engine.instance._isCoordinates.delta(this._isCoordinatesNull ? null : this._isCoordinates, other._isCoordinatesNull ? null : other._isCoordinates, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(this._latitudeNull ? null : this._latitude, other._latitudeNull ? null : other._latitude, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(this._longitudeNull ? null : this._longitude, other._longitudeNull ? null : other._longitude, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._sigPoint.delta(this._sigPoint, other._sigPoint, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._bearing.delta(this._bearingNull ? null : this._bearing, other._bearingNull ? null : other._bearing, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._distance.delta(this._distanceNull ? null : this._distance, other._distanceNull ? null : other._distance, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._direction.delta(this._directionNull ? null : this._direction, other._directionNull ? null : other._direction, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._speed.delta(this._speedNull ? null : this._speed, other._speedNull ? null : other._speed, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._additionalInformation.delta(this._additionalInformation, other._additionalInformation, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._ashCloudDensity.delta(this._ashCloudDensity, other._ashCloudDensity, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._ashCloudColour.delta(this._ashCloudColour, other._ashCloudColour, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._eruption.delta(this._eruption, other._eruption, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._turbulence.delta(this._turbulence, other._turbulence, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._positionActivity.delta(this._positionActivity, other._positionActivity, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._otherObservedFeatures.delta(this._otherObservedFeatures, other._otherObservedFeatures, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._effectAircraft.delta(this._effectAircraft, other._effectAircraft, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._otherEffects.delta(this._otherEffects, other._otherEffects, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._sourceAnu.delta(this._sourceAnu, other._sourceAnu, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._originator.delta(this._originator, other._originator, deltaContext));
        } else {
            // In the policy branch, an attribute the policy does not name is skipped entirely. For
            // example, a policy naming only id and state yields at most two attribute deltas.
            if (classPolicy.containsAttribute(Attributes.id)) {
                // The algorithm comes from the policy for this attribute and is passed to the
                // four-argument delta overload instead of the engine's default.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, other._id, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.crisisId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.crisisId);
                deltas = AttributeEngine.add(deltas, Engine.instance._crisisId.delta(this._crisisId, other._crisisId, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.state)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
                deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, other._state, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.creationTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationTime);
                // Primitive attributes keep the same null-for-unset boxing in the policy branch,
                // so both branches treat a raised flag identically.
                deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(this._creationTimeNull ? null : this._creationTime, other._creationTimeNull ? null : other._creationTime, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, other._lastUpdate, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.callSign)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.callSign);
                deltas = AttributeEngine.add(deltas, Engine.instance._callSign.delta(this._callSign, other._callSign, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftType);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(this._aircraftType, other._aircraftType, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.depFrom)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.depFrom);
                deltas = AttributeEngine.add(deltas, Engine.instance._depFrom.delta(this._depFrom, other._depFrom, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.arrAt)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrAt);
                deltas = AttributeEngine.add(deltas, Engine.instance._arrAt.delta(this._arrAt, other._arrAt, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.date)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
                deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._dateNull ? null : this._date, other._dateNull ? null : other._date, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, other._type, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.fl)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fl);
                deltas = AttributeEngine.add(deltas, Engine.instance._fl.delta(this._fl, other._fl, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.flUnit)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flUnit);
                deltas = AttributeEngine.add(deltas, Engine.instance._flUnit.delta(this._flUnit, other._flUnit, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.altitude)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitude);
                deltas = AttributeEngine.add(deltas, Engine.instance._altitude.delta(this._altitudeNull ? null : this._altitude, other._altitudeNull ? null : other._altitude, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.altitudeUnit)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeUnit);
                deltas = AttributeEngine.add(deltas, Engine.instance._altitudeUnit.delta(this._altitudeUnit, other._altitudeUnit, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.airTemperature)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airTemperature);
                deltas = AttributeEngine.add(deltas, Engine.instance._airTemperature.delta(this._airTemperatureNull ? null : this._airTemperature, other._airTemperatureNull ? null : other._airTemperature, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.flightDataLatitude)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightDataLatitude);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightDataLatitude.delta(this._flightDataLatitudeNull ? null : this._flightDataLatitude, other._flightDataLatitudeNull ? null : other._flightDataLatitude, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.flightDataLongitude)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightDataLongitude);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightDataLongitude.delta(this._flightDataLongitudeNull ? null : this._flightDataLongitude, other._flightDataLongitudeNull ? null : other._flightDataLongitude, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.isCoordinates)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isCoordinates);
                deltas = AttributeEngine.add(deltas, Engine.instance._isCoordinates.delta(this._isCoordinatesNull ? null : this._isCoordinates, other._isCoordinatesNull ? null : other._isCoordinates, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.latitude)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
                deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(this._latitudeNull ? null : this._latitude, other._latitudeNull ? null : other._latitude, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.longitude)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
                deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(this._longitudeNull ? null : this._longitude, other._longitudeNull ? null : other._longitude, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.sigPoint)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sigPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._sigPoint.delta(this._sigPoint, other._sigPoint, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.bearing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bearing);
                deltas = AttributeEngine.add(deltas, Engine.instance._bearing.delta(this._bearingNull ? null : this._bearing, other._bearingNull ? null : other._bearing, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.distance)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.distance);
                deltas = AttributeEngine.add(deltas, Engine.instance._distance.delta(this._distanceNull ? null : this._distance, other._distanceNull ? null : other._distance, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.direction)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.direction);
                deltas = AttributeEngine.add(deltas, Engine.instance._direction.delta(this._directionNull ? null : this._direction, other._directionNull ? null : other._direction, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.speed)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.speed);
                deltas = AttributeEngine.add(deltas, Engine.instance._speed.delta(this._speedNull ? null : this._speed, other._speedNull ? null : other._speed, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.additionalInformation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.additionalInformation);
                deltas = AttributeEngine.add(deltas, Engine.instance._additionalInformation.delta(this._additionalInformation, other._additionalInformation, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.ashCloudDensity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ashCloudDensity);
                deltas = AttributeEngine.add(deltas, Engine.instance._ashCloudDensity.delta(this._ashCloudDensity, other._ashCloudDensity, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.ashCloudColour)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ashCloudColour);
                deltas = AttributeEngine.add(deltas, Engine.instance._ashCloudColour.delta(this._ashCloudColour, other._ashCloudColour, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.eruption)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eruption);
                deltas = AttributeEngine.add(deltas, Engine.instance._eruption.delta(this._eruption, other._eruption, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.turbulence)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.turbulence);
                deltas = AttributeEngine.add(deltas, Engine.instance._turbulence.delta(this._turbulence, other._turbulence, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.positionActivity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.positionActivity);
                deltas = AttributeEngine.add(deltas, Engine.instance._positionActivity.delta(this._positionActivity, other._positionActivity, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.otherObservedFeatures)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherObservedFeatures);
                deltas = AttributeEngine.add(deltas, Engine.instance._otherObservedFeatures.delta(this._otherObservedFeatures, other._otherObservedFeatures, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.effectAircraft)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.effectAircraft);
                deltas = AttributeEngine.add(deltas, Engine.instance._effectAircraft.delta(this._effectAircraft, other._effectAircraft, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.otherEffects)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherEffects);
                deltas = AttributeEngine.add(deltas, Engine.instance._otherEffects.delta(this._otherEffects, other._otherEffects, algorithm, deltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.sourceAnu)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sourceAnu);
                deltas = AttributeEngine.add(deltas, Engine.instance._sourceAnu.delta(this._sourceAnu, other._sourceAnu, algorithm, deltaContext));
            }
            // originator is the last attribute checked against the policy. Any attribute added to
            // the enum needs its own containsAttribute block here as well as a line in the
            // no-policy branch above.
            if (classPolicy.containsAttribute(Attributes.originator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originator);
                deltas = AttributeEngine.add(deltas, Engine.instance._originator.delta(this._originator, other._originator, algorithm, deltaContext));
            }
        }
        // This may still be null, either when no attribute reported a delta or when the policy
        // named none. delta turns that null into a null overall result.
        return deltas;
    }

    // End of class compliance implementation

}

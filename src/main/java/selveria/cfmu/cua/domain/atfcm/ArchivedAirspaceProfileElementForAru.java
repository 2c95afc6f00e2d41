/*
 * Holds one element of an archived airspace profile as a mutable model object: airspace type and
 * id, first entry and last exit times, distances, occupation figures, an activation status and a
 * flight model comparison. It takes part in the model engine's equality, validation, copy and
 * delta services. Every per-attribute operation goes through the attribute engines held by the
 * shared Engine.instance singleton. The four int attributes pair each value with a boolean flag
 * that marks it as undefined. Validation and delta record visited objects in their context so that
 * object graphs are walked once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model Class for Archived Airspace Profile Element For ARU
 * 
 */
public class ArchivedAirspaceProfileElementForAru implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Type identifier returned by typeId(); delta compares it with the other object's typeId(),
     * and deltaAttributes uses it as the key for looking up a class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_ArchivedAirspaceProfileElementForAru";
    
    /** Attribute airspaceType */
    private AirspaceType _airspaceType;
    
    /** Attribute airspaceId */
    private String _airspaceId;
    
    /** Attribute firstEntryTime */
    private DateAndHms _firstEntryTime;
    
    /** Attribute firstEntryDistance */
    private int _firstEntryDistance;
    
    /** Is attribute firstEntryDistance undefined? */
    private boolean _firstEntryDistanceNull = true;
    
    /** Attribute locationFlightLevel */
    private LocationFlightLevel _locationFlightLevel;
    
    /** Attribute lastExitTime */
    private DateAndHms _lastExitTime;
    
    /** Attribute lastExitDistance */
    private int _lastExitDistance;
    
    /** Is attribute lastExitDistance undefined? */
    private boolean _lastExitDistanceNull = true;
    
    /** Attribute occupationDuration */
    private int _occupationDuration;
    
    /** Is attribute occupationDuration undefined? */
    private boolean _occupationDurationNull = true;
    
    /** Attribute occupationDistance */
    private int _occupationDistance;
    
    /** Is attribute occupationDistance undefined? */
    private boolean _occupationDistanceNull = true;
    
    /** Attribute activated */
    private StatusYesNo _activated;
    
    /** Attribute flightModelComparison */
    private FlightModelComparison _flightModelComparison;
    
    /**
     * Returns the same constant for every instance, so two objects of this class always report
     * matching type ids whatever their attribute values.
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     *  Return an ID for the next object delta.  This must uniquely identify
     *  the thing being delta'd over the lifetime of the delta
     *  @return A unique ID for the object to be used within delta processing
     */
    public Object deltaId() {
        // Uses the object itself as its delta id, so two distinct instances with equal attribute
        // values still count as different things during delta processing.
        return this;
    }
    
    /**
     * The invoker class is ignored; the result is always TYPE_ID through typeId().
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    public void setAirspaceType(AirspaceType _airspaceType) {
        this._airspaceType = _airspaceType;
    }
    
    public AirspaceType getAirspaceType() {
        return _airspaceType;
    }
    
    public void setAirspaceId(String _airspaceId) {
        this._airspaceId = _airspaceId;
    }
    
    public String getAirspaceId() {
        return _airspaceId;
    }
    
    public void setFirstEntryTime(DateAndHms _firstEntryTime) {
        this._firstEntryTime = _firstEntryTime;
    }
    
    public DateAndHms getFirstEntryTime() {
        return _firstEntryTime;
    }
    
    /**
     * Stores the value and marks it defined, so a value of 0 set here counts as defined and is
     * distinct from never having been set.
     */
    public void setFirstEntryDistance(int _firstEntryDistance) {
        this._firstEntryDistance = _firstEntryDistance;
        this._firstEntryDistanceNull = false;
    }
    
    /**
     * A new instance starts with the flag set to true, so this getter throws until
     * setFirstEntryDistance has been called; callers that may meet an undefined value should check
     * isFirstEntryDistanceNull first.
     */
    public int getFirstEntryDistance() {
        if (_firstEntryDistanceNull)
            throw new UndefinedPrimitiveFieldException("firstEntryDistance");
        return _firstEntryDistance;
    }
    
    /**
     * Only raises the flag and leaves the previous int in place; the getter throws from then on,
     * and deepCopyAttributes copies the value and the flag together.
     */
    public void setFirstEntryDistanceNull() {
        this._firstEntryDistanceNull = true;
    }
    
    /**
     * Callers should check this before getFirstEntryDistance, which throws instead of returning a
     * default.
     */
    public boolean isFirstEntryDistanceNull() {
        return _firstEntryDistanceNull;
    }
    
    public void setLocationFlightLevel(LocationFlightLevel _locationFlightLevel) {
        this._locationFlightLevel = _locationFlightLevel;
    }
    
    public LocationFlightLevel getLocationFlightLevel() {
        return _locationFlightLevel;
    }
    
    public void setLastExitTime(DateAndHms _lastExitTime) {
        this._lastExitTime = _lastExitTime;
    }
    
    public DateAndHms getLastExitTime() {
        return _lastExitTime;
    }
    
    /**
     * Same rule as setFirstEntryDistance: storing any int, 0 included, clears the undefined flag.
     */
    public void setLastExitDistance(int _lastExitDistance) {
        this._lastExitDistance = _lastExitDistance;
        this._lastExitDistanceNull = false;
    }
    
    /**
     * Throws UndefinedPrimitiveFieldException while the flag is set, including on a new instance.
     */
    public int getLastExitDistance() {
        if (_lastExitDistanceNull)
            throw new UndefinedPrimitiveFieldException("lastExitDistance");
        return _lastExitDistance;
    }
    
    public void setLastExitDistanceNull() {
        this._lastExitDistanceNull = true;
    }
    
    public boolean isLastExitDistanceNull() {
        return _lastExitDistanceNull;
    }
    
    /**
     * Like the other int attributes, this setter clears the undefined flag;
     * setOccupationDurationNull raises it again without resetting the stored int.
     */
    public void setOccupationDuration(int _occupationDuration) {
        this._occupationDuration = _occupationDuration;
        this._occupationDurationNull = false;
    }
    
    public int getOccupationDuration() {
        if (_occupationDurationNull)
            throw new UndefinedPrimitiveFieldException("occupationDuration");
        return _occupationDuration;
    }
    
    public void setOccupationDurationNull() {
        this._occupationDurationNull = true;
    }
    
    public boolean isOccupationDurationNull() {
        return _occupationDurationNull;
    }
    
    public void setOccupationDistance(int _occupationDistance) {
        this._occupationDistance = _occupationDistance;
        this._occupationDistanceNull = false;
    }
    
    /**
     * Throws on a new instance or after setOccupationDistanceNull, until a value has been set
     * again.
     */
    public int getOccupationDistance() {
        if (_occupationDistanceNull)
            throw new UndefinedPrimitiveFieldException("occupationDistance");
        return _occupationDistance;
    }
    
    public void setOccupationDistanceNull() {
        this._occupationDistanceNull = true;
    }
    
    public boolean isOccupationDistanceNull() {
        return _occupationDistanceNull;
    }
    
    public void setActivated(StatusYesNo _activated) {
        this._activated = _activated;
    }
    
    public StatusYesNo getActivated() {
        return _activated;
    }
    
    public void setFlightModelComparison(FlightModelComparison _flightModelComparison) {
        this._flightModelComparison = _flightModelComparison;
    }
    
    public FlightModelComparison getFlightModelComparison() {
        return _flightModelComparison;
    }
    
    
    
    /**
     * Returns 0 for every instance, so the hash never depends on attribute values and two objects
     * that deepEquals treats as equal always share a hash code.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }
    
    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal. Everything else is
        // delegated to deepEquals with a fresh IEM equality context, which only accepts this class
        // or the same reference.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    
    /**
     * A static constant, set once at class load from the components 24, 0, 0. The overloads that
     * take no version validate against it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    
    @Override
    public final ClassTypeValidationError validate(String role) {
        // First step of the chain validate(role) -> validate(role, version) -> validate(context,
        // version). The only thing added here is the default version.
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT. Each call
        // gets its own visited bookkeeping, so nothing carries over between calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Reuses the caller's context, so objects already visited in that context return their
        // recorded result instead of being validated again.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Builds a fresh IEM DeltaContext, so no visited pairs or policies carry over from earlier
        // delta runs.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public ArchivedAirspaceProfileElementForAru copy() {
        // A new IEM copy context per call, with all the copying done by deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @SuppressWarnings("unchecked")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Reference identity returns true without comparing attributes. An object of another
        // class, or null, leaves the result false.
        boolean equals = (this == o);
        if (!equals && o instanceof ArchivedAirspaceProfileElementForAru) {
            final ArchivedAirspaceProfileElementForAru that = (ArchivedAirspaceProfileElementForAru)o;
            // The attributes are compared in field order, and the && chain stops at the first
            // mismatch. For the four int attributes, both the value and the undefined flag of each
            // side are handed to the engine.
            equals
                =
                Engine.instance._airspaceType.deepEquals(this._airspaceType, that._airspaceType, context)
                && Engine.instance._airspaceId.deepEquals(this._airspaceId, that._airspaceId, context)
                && Engine.instance._firstEntryTime.deepEquals(this._firstEntryTime, that._firstEntryTime, context)
                && Engine.instance._firstEntryDistance.deepEquals(this._firstEntryDistance, this._firstEntryDistanceNull, that._firstEntryDistance, that._firstEntryDistanceNull, context)
                && Engine.instance._locationFlightLevel.deepEquals(this._locationFlightLevel, that._locationFlightLevel, context)
                && Engine.instance._lastExitTime.deepEquals(this._lastExitTime, that._lastExitTime, context)
                && Engine.instance._lastExitDistance.deepEquals(this._lastExitDistance, this._lastExitDistanceNull, that._lastExitDistance, that._lastExitDistanceNull, context)
                && Engine.instance._occupationDuration.deepEquals(this._occupationDuration, this._occupationDurationNull, that._occupationDuration, that._occupationDurationNull, context)
                && Engine.instance._occupationDistance.deepEquals(this._occupationDistance, this._occupationDistanceNull, that._occupationDistance, that._occupationDistanceNull, context)
                && Engine.instance._activated.deepEquals(this._activated, that._activated, context)
                && Engine.instance._flightModelComparison.deepEquals(this._flightModelComparison, that._flightModelComparison, context)
                ;
        }
        return equals;
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit in the same context returns the error recorded earlier and does not
        // validate again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before its attributes are validated, so a reference
            // that cycles back to it takes the branch above instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, possibly null, so later visits in the same context reuse it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // In this class isSupportedBy returns true for any version, so no unsupported-version
        // error is created here; the check only has an effect if isSupportedBy is overridden.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute errors are collected whether or not the class-level error was set.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // No element-level or keyed validation errors apply to this class, so both are passed as
        // null. ClassTypeEngine.add combines the class error and the attribute errors into the
        // returned value.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null, and AttributeEngine.add returns the list to carry forward. So
        // the result stays null when no attribute engine reports an error.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._airspaceType.validate(this._airspaceType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airspaceId.validate(this._airspaceId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._firstEntryTime.validate(this._firstEntryTime, context, version));
        // The int attributes pass the value together with the undefined flag, so their engines can
        // tell an unset field from a stored 0.
        errors = AttributeEngine.add(errors, Engine.instance._firstEntryDistance.validate(this._firstEntryDistance, this._firstEntryDistanceNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._locationFlightLevel.validate(this._locationFlightLevel, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastExitTime.validate(this._lastExitTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastExitDistance.validate(this._lastExitDistance, this._lastExitDistanceNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._occupationDuration.validate(this._occupationDuration, this._occupationDurationNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._occupationDistance.validate(this._occupationDistance, this._occupationDistanceNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._activated.validate(this._activated, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightModelComparison.validate(this._flightModelComparison, context, version));
        return errors;
    }
    
    @Override
    public ArchivedAirspaceProfileElementForAru deepCopy(CopyContext context) {
        // The copy starts as a new empty instance with all four int flags true. deepCopyAttributes
        // then overwrites every field.
        ArchivedAirspaceProfileElementForAru copy = new ArchivedAirspaceProfileElementForAru();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(ArchivedAirspaceProfileElementForAru copy, final CopyContext context)
    {
        // Object-valued attributes are copied through their attribute engines with the shared
        // context, while the int attributes below are assigned directly.
        copy._airspaceType = (AirspaceType) Engine.instance._airspaceType.deepCopy(this._airspaceType, context);
        copy._airspaceId = (String) Engine.instance._airspaceId.deepCopy(this._airspaceId, context);
        copy._firstEntryTime = (DateAndHms) Engine.instance._firstEntryTime.deepCopy(this._firstEntryTime, context);
        // Each int value is copied together with its flag, so an undefined attribute stays
        // undefined in the copy even though a stale int is carried along.
        copy._firstEntryDistance = this._firstEntryDistance;
        copy._firstEntryDistanceNull = this._firstEntryDistanceNull;
        copy._locationFlightLevel = (LocationFlightLevel) Engine.instance._locationFlightLevel.deepCopy(this._locationFlightLevel, context);
        copy._lastExitTime = (DateAndHms) Engine.instance._lastExitTime.deepCopy(this._lastExitTime, context);
        copy._lastExitDistance = this._lastExitDistance;
        copy._lastExitDistanceNull = this._lastExitDistanceNull;
        copy._occupationDuration = this._occupationDuration;
        copy._occupationDurationNull = this._occupationDurationNull;
        copy._occupationDistance = this._occupationDistance;
        copy._occupationDistanceNull = this._occupationDistanceNull;
        copy._activated = (StatusYesNo) Engine.instance._activated.deepCopy(this._activated, context);
        copy._flightModelComparison = (FlightModelComparison) Engine.instance._flightModelComparison.deepCopy(this._flightModelComparison, context);
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o,
            DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the key in the visited map. The same two objects are diffed only
        // once per context, and the same left object compared against a different right object
        // counts as a separate pair.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before the attributes are diffed, so a reference cycle back to this
            // pair reads the recorded details instead of recursing.
            context.setVisited(identityPair);
            
            // A null right side produces a delta that holds only a null flag going from false
            // (left present) to true (right absent). No attributes are compared.
            if (o == null) {
                // This is a special case of delta'ing a class type
                // The delta is composed solely from this
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast follows from the equal type ids checked just above.
                final ArchivedAirspaceProfileElementForAru that = (ArchivedAirspaceProfileElementForAru)o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute reported a difference. The delta then stays null,
                // and null is what the method returns for matching objects.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded as visit details, so an equal pair leaves just the
            // visited mark in the context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(ArchivedAirspaceProfileElementForAru that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy registered under TYPE_ID, all eleven attributes are diffed with their
        // engines' default algorithms. With a policy, only the attributes it lists are diffed,
        // each with the algorithm it names.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceType.delta(this._airspaceType, that._airspaceType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(this._airspaceId, that._airspaceId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._firstEntryTime.delta(this._firstEntryTime, that._firstEntryTime, context));
            // An undefined int is passed as null, and a defined one is boxed to an Integer. For
            // example, with this side unset and that side set to 12, the engine receives (null,
            // 12), and two unset sides give (null, null) whatever ints are stored.
            deltas = AttributeEngine.add(deltas, Engine.instance._firstEntryDistance.delta(this._firstEntryDistanceNull ? null : this._firstEntryDistance, that._firstEntryDistanceNull ? null : that._firstEntryDistance, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._locationFlightLevel.delta(this._locationFlightLevel, that._locationFlightLevel, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastExitTime.delta(this._lastExitTime, that._lastExitTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastExitDistance.delta(this._lastExitDistanceNull ? null : this._lastExitDistance, that._lastExitDistanceNull ? null : that._lastExitDistance, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._occupationDuration.delta(this._occupationDurationNull ? null : this._occupationDuration, that._occupationDurationNull ? null : that._occupationDuration, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._occupationDistance.delta(this._occupationDistanceNull ? null : this._occupationDistance, that._occupationDistanceNull ? null : that._occupationDistance, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._activated.delta(this._activated, that._activated, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightModelComparison.delta(this._flightModelComparison, that._flightModelComparison, context));
        } else {
            // Attributes the policy does not contain are skipped entirely and produce no delta,
            // even when their values differ.
            if (classPolicy.containsAttribute(Attributes.airspaceType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceType);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceType.delta(this._airspaceType, that._airspaceType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.airspaceId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceId);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(this._airspaceId, that._airspaceId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.firstEntryTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firstEntryTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._firstEntryTime.delta(this._firstEntryTime, that._firstEntryTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.firstEntryDistance)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firstEntryDistance);
                // The same null-for-undefined mapping as the default branch, now combined with the
                // algorithm the policy chose for this attribute.
                deltas = AttributeEngine.add(deltas, Engine.instance._firstEntryDistance.delta(this._firstEntryDistanceNull ? null : this._firstEntryDistance, that._firstEntryDistanceNull ? null : that._firstEntryDistance, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.locationFlightLevel)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationFlightLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._locationFlightLevel.delta(this._locationFlightLevel, that._locationFlightLevel, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastExitTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastExitTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastExitTime.delta(this._lastExitTime, that._lastExitTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastExitDistance)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastExitDistance);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastExitDistance.delta(this._lastExitDistanceNull ? null : this._lastExitDistance, that._lastExitDistanceNull ? null : that._lastExitDistance, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.occupationDuration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.occupationDuration);
                deltas = AttributeEngine.add(deltas, Engine.instance._occupationDuration.delta(this._occupationDurationNull ? null : this._occupationDuration, that._occupationDurationNull ? null : that._occupationDuration, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.occupationDistance)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.occupationDistance);
                deltas = AttributeEngine.add(deltas, Engine.instance._occupationDistance.delta(this._occupationDistanceNull ? null : this._occupationDistance, that._occupationDistanceNull ? null : that._occupationDistance, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.activated)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activated);
                deltas = AttributeEngine.add(deltas, Engine.instance._activated.delta(this._activated, that._activated, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightModelComparison)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightModelComparison);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightModelComparison.delta(this._flightModelComparison, that._flightModelComparison, algorithm, context));
            }
        }
        // Null when no attribute delta was added, which the caller treats as "no difference".
        return deltas;
    }
    
    /**
     * Accepts every version. This makes the version check in validateClass pass for any version
     * given.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Provides version information for attributes.  Returns true if a given
     * attribute is supported by the given version of the data exchange model.
     * 
     */
    public static enum Attributes implements Versioned {
        /**
         * The constants follow the field order and serve as the keys for ClassDeltaPolicy lookups
         * in deltaAttributes and as the identity of each AttributeEngine.
         */
        airspaceType,
        airspaceId,
        firstEntryTime,
        firstEntryDistance,
        locationFlightLevel,
        lastExitTime,
        lastExitDistance,
        occupationDuration,
        occupationDistance,
        activated,
        flightModelComparison;
        
        /**
         * Every constant reports support for any version, so version filtering never excludes one
         * of these attributes.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    public static class Engine extends ClassEngine {

        /**
         * The singleton through which all instance methods reach the attribute engines. It is
         * built with this class and false for both the isAbstract and isFinal constructor
         * parameters.
         */
        public static final Engine instance = new Engine(ArchivedAirspaceProfileElementForAru.class, false, false);

        /** Attribute engine for airspaceType */
        public AttributeEngine<Attributes> _airspaceType;
        
        /** Attribute engine for airspaceId */
        public AttributeEngine<Attributes> _airspaceId;
        
        /** Attribute engine for firstEntryTime */
        public AttributeEngine<Attributes> _firstEntryTime;
        
        /** Attribute engine for firstEntryDistance */
        public AttributeEngine<Attributes> _firstEntryDistance;
        
        /** Attribute engine for locationFlightLevel */
        public AttributeEngine<Attributes> _locationFlightLevel;
        
        /** Attribute engine for lastExitTime */
        public AttributeEngine<Attributes> _lastExitTime;
        
        /** Attribute engine for lastExitDistance */
        public AttributeEngine<Attributes> _lastExitDistance;
        
        /** Attribute engine for occupationDuration */
        public AttributeEngine<Attributes> _occupationDuration;
        
        /** Attribute engine for occupationDistance */
        public AttributeEngine<Attributes> _occupationDistance;
        
        /** Attribute engine for activated */
        public AttributeEngine<Attributes> _activated;
        
        /** Attribute engine for flightModelComparison */
        public AttributeEngine<Attributes> _flightModelComparison;
        
        
        protected Engine(Class< ? > type, boolean isAbstract, boolean isFinal) {
            // The raw cast lets a Class<?> be handed to the superclass constructor unchanged.
            super((Class) type, isAbstract, isFinal);
        }
        
        
        @Override
        protected void initialise() {
            // The superclass setup runs before any attribute engine is built.
            super.initialise();
            
            // A single set shared by all eleven attribute engines, while the two maps below are
            // replaced with fresh empty ones before each attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            
            // airspaceType and activated use enum type engines, the time, location and comparison
            // attributes use class type engines, and the id, distance and duration attributes use
            // typedef engines.
            TypeEngine defaultEngine = new EnumTypeEngine(AirspaceType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<>();
            
            // Each attribute engine receives its enum constant, false for the second parameter, a
            // default type engine, and empty contextual maps, so no context-specific engine or
            // presence rule applies to this attribute.
            _airspaceType = new AttributeEngine<Attributes>
            (
                Attributes.airspaceType,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
            // A new default engine and new maps for each attribute keep entries added for one
            // attribute out of the others.
            defaultEngine = new TypedefTypeEngine(AirspaceIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            
            _airspaceId = new AttributeEngine<Attributes>
            (
                Attributes.airspaceId,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
            // firstEntryTime and lastExitTime both use a class type engine wrapping
            // DateAndHms.Engine.instance, each in its own ClassTypeEngine object.
            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            
            _firstEntryTime = new AttributeEngine<Attributes>
            (
                Attributes.firstEntryTime,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
            // The three distance attributes all use typedef engines over LengthNMEngine.instance.
            defaultEngine = new TypedefTypeEngine(LengthNMEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            
            _firstEntryDistance = new AttributeEngine<Attributes>
            (
                Attributes.firstEntryDistance,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
            defaultEngine = new ClassTypeEngine(LocationFlightLevel.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            
            _locationFlightLevel = new AttributeEngine<Attributes>
            (
                Attributes.locationFlightLevel,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            
            _lastExitTime = new AttributeEngine<Attributes>
            (
                Attributes.lastExitTime,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
            defaultEngine = new TypedefTypeEngine(LengthNMEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            
            _lastExitDistance = new AttributeEngine<Attributes>
            (
                Attributes.lastExitDistance,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
            // occupationDuration is the only attribute whose typedef engine wraps
            // TimeElapsedInSecEngine.instance.
            defaultEngine = new TypedefTypeEngine(TimeElapsedInSecEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            
            _occupationDuration = new AttributeEngine<Attributes>
            (
                Attributes.occupationDuration,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
            defaultEngine = new TypedefTypeEngine(LengthNMEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            
            _occupationDistance = new AttributeEngine<Attributes>
            (
                Attributes.occupationDistance,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
            // The activated attribute is typed by the StatusYesNo enum engine.
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            
            _activated = new AttributeEngine<Attributes>
            (
                Attributes.activated,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
            // Last attribute engine; it wraps FlightModelComparison's own class engine, so
            // comparison values are validated, copied and diffed by that engine.
            defaultEngine = new ClassTypeEngine(FlightModelComparison.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            
            _flightModelComparison = new AttributeEngine<Attributes>
            (
                Attributes.flightModelComparison,
                false, 
                defaultEngine, 
                contextualEngines, 
                contextualOptionality,
                affectingContexts
            );
            
        }
        
        @Override
        public ArchivedAirspaceProfileElementForAru create() {
            // Returns an empty instance: object attributes null and all four int attributes
            // undefined, so their getters throw until they are set.
            return new ArchivedAirspaceProfileElementForAru();
        }
        
    }
    
}

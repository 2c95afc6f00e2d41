/*
 * Defines a model object with twenty-eight attributes: ten SignificantDeltaNumeric values,
 * seventeen SignificantDeltaDuration values and one array of RegulationForDeltaAtfcmSitu. It
 * supports deep equality, deep copying, versioned validation and attribute-by-attribute diffing
 * against another model object. All of that per-attribute work is handed to AttributeEngine
 * objects held by the nested singleton Engine, so the outer class only walks its fields in one
 * fixed order and collects the results. The public convenience methods build a fresh IEM context
 * and call the context-taking overloads. Validation and diffing record visited objects in that
 * context so shared or cyclic references are not processed twice. Engine.initialise has to have
 * assigned the attribute engines before any of these methods run, because every call reads them
 * through Engine.instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A mutable holder whose comparison, copying, validation and diffing all go through the
 * per-attribute engines of Engine.instance, always in the same declaration order. Adding an
 * attribute therefore means adding all of these: a field, a getter and setter pair, an Attributes
 * constant, an Engine field with its line in initialise, and a line in each of deepEquals,
 * validateAttributes, deepCopyAttributes and both branches of deltaAttributes. Missing any one of
 * them leaves that attribute out of that operation without any error.
 */
public class DeltaAtfcmSituation implements ModelClass {

    /**
     * Fixed serialization version for standard Java serialization; changing it makes instances
     * serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and used in deltaAttributes as the key for a ClassDeltaPolicy lookup.
     * delta() compares it with the other object's typeId to decide whether the two objects can be
     * compared attribute by attribute.
     */
    public static final String TYPE_ID = "_atfcm_DeltaAtfcmSituation";

    /**
     * From here through _suspendedFlightsDueToFAM every field is a SignificantDeltaNumeric. Each
     * is validated, copied and diffed by the Engine attribute engine of the same name. The setters
     * accept null without any check.
     */
    private SignificantDeltaNumeric _landedTraffic;

    private SignificantDeltaNumeric _airborneTraffic;

    private SignificantDeltaNumeric _expectedTraffic;

    private SignificantDeltaNumeric _flightsUndefinedSlotCompliance;

    private SignificantDeltaNumeric _flightsDepBeforeSlot;

    private SignificantDeltaNumeric _flightsCompliedWithSlot;

    private SignificantDeltaNumeric _flightsDepAfterSlot;

    private SignificantDeltaNumeric _suspendedFlightsDueToAtfcmMeasure;

    private SignificantDeltaNumeric _suspendedFlightsDueToFAM;

    /**
     * _enRouteDelay and _airportDelay are SignificantDeltaDuration values, unlike the numeric
     * fields above them. deepCopyAttributes must cast their copies to SignificantDeltaDuration.
     */
    private SignificantDeltaDuration _enRouteDelay;

    private SignificantDeltaDuration _airportDelay;

    /**
     * A numeric attribute placed between the duration fields. Its Engine entry uses
     * SignificantDeltaNumeric.Engine and its copy is cast to SignificantDeltaNumeric, so take care
     * when reordering lines near it.
     */
    private SignificantDeltaNumeric _flightsDelayedByMoreThan30Min;

    /**
     * The only array-valued attribute. Its engine is an ArrayTypeEngine whose element engine is
     * built on RegulationForDeltaAtfcmSitu.Engine. The setter and getter store and hand back the
     * same array reference, so changing an element through either side changes this object.
     */
    private RegulationForDeltaAtfcmSitu[] _regulationForAtfcmSitu;

    /**
     * From here through _delayByWeather every field is a SignificantDeltaDuration, and each has a
     * matching Attributes constant and Engine field of the same name.
     */
    private SignificantDeltaDuration _delayByAccidentIncident;

    private SignificantDeltaDuration _delayByAtcCapacity;

    private SignificantDeltaDuration _delayByDeIcing;

    private SignificantDeltaDuration _delayByAerodromeServices;

    private SignificantDeltaDuration _delayByAerodromeCapacity;

    private SignificantDeltaDuration _delayByAtcIndAction;

    private SignificantDeltaDuration _delayByMilitaryActivity;

    private SignificantDeltaDuration _delayByIndActionNonAtc;

    private SignificantDeltaDuration _delayByOther;

    private SignificantDeltaDuration _delayBySpecialEvent;

    private SignificantDeltaDuration _delayByAtcRouteings;

    private SignificantDeltaDuration _delayByAtcStaffing;

    private SignificantDeltaDuration _delayByAtcEquipment;

    private SignificantDeltaDuration _delayByEnvironmentalIssues;

    private SignificantDeltaDuration _delayByWeather;

    /**
     * Always returns TYPE_ID, so every instance reports the same type identifier whatever its
     * field values.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the instance itself rather than any attribute value, so two instances
     * holding equal values still count as distinct objects here.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return this.typeId();
    }

    /**
     * Stores the caller's reference directly, with no copy and no null check. Later changes to the
     * passed object show through this instance, and a copy made by deepCopy is unaffected by them.
     */
    public void setLandedTraffic(SignificantDeltaNumeric _landedTraffic) {
        this._landedTraffic = _landedTraffic;
    }

    /**
     * Returns the stored reference, which may be null if the setter was never called or was given
     * null.
     */
    public SignificantDeltaNumeric getLandedTraffic() {
        return _landedTraffic;
    }

    public void setAirborneTraffic(SignificantDeltaNumeric _airborneTraffic) {
        this._airborneTraffic = _airborneTraffic;
    }

    public SignificantDeltaNumeric getAirborneTraffic() {
        return _airborneTraffic;
    }

    public void setExpectedTraffic(SignificantDeltaNumeric _expectedTraffic) {
        this._expectedTraffic = _expectedTraffic;
    }

    public SignificantDeltaNumeric getExpectedTraffic() {
        return _expectedTraffic;
    }

    public void setFlightsUndefinedSlotCompliance(SignificantDeltaNumeric _flightsUndefinedSlotCompliance) {
        this._flightsUndefinedSlotCompliance = _flightsUndefinedSlotCompliance;
    }

    public SignificantDeltaNumeric getFlightsUndefinedSlotCompliance() {
        return _flightsUndefinedSlotCompliance;
    }

    public void setFlightsDepBeforeSlot(SignificantDeltaNumeric _flightsDepBeforeSlot) {
        this._flightsDepBeforeSlot = _flightsDepBeforeSlot;
    }

    public SignificantDeltaNumeric getFlightsDepBeforeSlot() {
        return _flightsDepBeforeSlot;
    }

    public void setFlightsCompliedWithSlot(SignificantDeltaNumeric _flightsCompliedWithSlot) {
        this._flightsCompliedWithSlot = _flightsCompliedWithSlot;
    }

    public SignificantDeltaNumeric getFlightsCompliedWithSlot() {
        return _flightsCompliedWithSlot;
    }

    public void setFlightsDepAfterSlot(SignificantDeltaNumeric _flightsDepAfterSlot) {
        this._flightsDepAfterSlot = _flightsDepAfterSlot;
    }

    public SignificantDeltaNumeric getFlightsDepAfterSlot() {
        return _flightsDepAfterSlot;
    }

    public void setSuspendedFlightsDueToAtfcmMeasure(SignificantDeltaNumeric _suspendedFlightsDueToAtfcmMeasure) {
        this._suspendedFlightsDueToAtfcmMeasure = _suspendedFlightsDueToAtfcmMeasure;
    }

    public SignificantDeltaNumeric getSuspendedFlightsDueToAtfcmMeasure() {
        return _suspendedFlightsDueToAtfcmMeasure;
    }

    public void setSuspendedFlightsDueToFAM(SignificantDeltaNumeric _suspendedFlightsDueToFAM) {
        this._suspendedFlightsDueToFAM = _suspendedFlightsDueToFAM;
    }

    public SignificantDeltaNumeric getSuspendedFlightsDueToFAM() {
        return _suspendedFlightsDueToFAM;
    }

    /**
     * Duration setter; stores the reference as given, in the same way as the numeric setters
     * above.
     */
    public void setEnRouteDelay(SignificantDeltaDuration _enRouteDelay) {
        this._enRouteDelay = _enRouteDelay;
    }

    public SignificantDeltaDuration getEnRouteDelay() {
        return _enRouteDelay;
    }

    public void setAirportDelay(SignificantDeltaDuration _airportDelay) {
        this._airportDelay = _airportDelay;
    }

    public SignificantDeltaDuration getAirportDelay() {
        return _airportDelay;
    }

    /**
     * Takes a SignificantDeltaNumeric even though it sits among the duration accessors, matching
     * the type of the field.
     */
    public void setFlightsDelayedByMoreThan30Min(SignificantDeltaNumeric _flightsDelayedByMoreThan30Min) {
        this._flightsDelayedByMoreThan30Min = _flightsDelayedByMoreThan30Min;
    }

    public SignificantDeltaNumeric getFlightsDelayedByMoreThan30Min() {
        return _flightsDelayedByMoreThan30Min;
    }

    /**
     * Keeps the array passed in, not a copy. A caller that changes the array after this call also
     * changes what validation, copying and diffing of this object see.
     */
    public void setRegulationForAtfcmSitu(RegulationForDeltaAtfcmSitu[] _regulationForAtfcmSitu) {
        this._regulationForAtfcmSitu = _regulationForAtfcmSitu;
    }

    /**
     * Returns the internal array itself. To get an independent copy of the elements, use copy() or
     * deepCopy().
     */
    public RegulationForDeltaAtfcmSitu[] getRegulationForAtfcmSitu() {
        return _regulationForAtfcmSitu;
    }

    public void setDelayByAccidentIncident(SignificantDeltaDuration _delayByAccidentIncident) {
        this._delayByAccidentIncident = _delayByAccidentIncident;
    }

    public SignificantDeltaDuration getDelayByAccidentIncident() {
        return _delayByAccidentIncident;
    }

    public void setDelayByAtcCapacity(SignificantDeltaDuration _delayByAtcCapacity) {
        this._delayByAtcCapacity = _delayByAtcCapacity;
    }

    public SignificantDeltaDuration getDelayByAtcCapacity() {
        return _delayByAtcCapacity;
    }

    public void setDelayByDeIcing(SignificantDeltaDuration _delayByDeIcing) {
        this._delayByDeIcing = _delayByDeIcing;
    }

    public SignificantDeltaDuration getDelayByDeIcing() {
        return _delayByDeIcing;
    }

    public void setDelayByAerodromeServices(SignificantDeltaDuration _delayByAerodromeServices) {
        this._delayByAerodromeServices = _delayByAerodromeServices;
    }

    public SignificantDeltaDuration getDelayByAerodromeServices() {
        return _delayByAerodromeServices;
    }

    public void setDelayByAerodromeCapacity(SignificantDeltaDuration _delayByAerodromeCapacity) {
        this._delayByAerodromeCapacity = _delayByAerodromeCapacity;
    }

    public SignificantDeltaDuration getDelayByAerodromeCapacity() {
        return _delayByAerodromeCapacity;
    }

    public void setDelayByAtcIndAction(SignificantDeltaDuration _delayByAtcIndAction) {
        this._delayByAtcIndAction = _delayByAtcIndAction;
    }

    public SignificantDeltaDuration getDelayByAtcIndAction() {
        return _delayByAtcIndAction;
    }

    public void setDelayByMilitaryActivity(SignificantDeltaDuration _delayByMilitaryActivity) {
        this._delayByMilitaryActivity = _delayByMilitaryActivity;
    }

    public SignificantDeltaDuration getDelayByMilitaryActivity() {
        return _delayByMilitaryActivity;
    }

    public void setDelayByIndActionNonAtc(SignificantDeltaDuration _delayByIndActionNonAtc) {
        this._delayByIndActionNonAtc = _delayByIndActionNonAtc;
    }

    public SignificantDeltaDuration getDelayByIndActionNonAtc() {
        return _delayByIndActionNonAtc;
    }

    public void setDelayByOther(SignificantDeltaDuration _delayByOther) {
        this._delayByOther = _delayByOther;
    }

    public SignificantDeltaDuration getDelayByOther() {
        return _delayByOther;
    }

    public void setDelayBySpecialEvent(SignificantDeltaDuration _delayBySpecialEvent) {
        this._delayBySpecialEvent = _delayBySpecialEvent;
    }

    public SignificantDeltaDuration getDelayBySpecialEvent() {
        return _delayBySpecialEvent;
    }

    public void setDelayByAtcRouteings(SignificantDeltaDuration _delayByAtcRouteings) {
        this._delayByAtcRouteings = _delayByAtcRouteings;
    }

    public SignificantDeltaDuration getDelayByAtcRouteings() {
        return _delayByAtcRouteings;
    }

    public void setDelayByAtcStaffing(SignificantDeltaDuration _delayByAtcStaffing) {
        this._delayByAtcStaffing = _delayByAtcStaffing;
    }

    public SignificantDeltaDuration getDelayByAtcStaffing() {
        return _delayByAtcStaffing;
    }

    public void setDelayByAtcEquipment(SignificantDeltaDuration _delayByAtcEquipment) {
        this._delayByAtcEquipment = _delayByAtcEquipment;
    }

    public SignificantDeltaDuration getDelayByAtcEquipment() {
        return _delayByAtcEquipment;
    }

    public void setDelayByEnvironmentalIssues(SignificantDeltaDuration _delayByEnvironmentalIssues) {
        this._delayByEnvironmentalIssues = _delayByEnvironmentalIssues;
    }

    public SignificantDeltaDuration getDelayByEnvironmentalIssues() {
        return _delayByEnvironmentalIssues;
    }

    public void setDelayByWeather(SignificantDeltaDuration _delayByWeather) {
        this._delayByWeather = _delayByWeather;
    }

    public SignificantDeltaDuration getDelayByWeather() {
        return _delayByWeather;
    }

    /**
     * Returns the same constant for every instance. That keeps it consistent with the
     * field-by-field equals below: objects that compare equal always share a hash code, whatever
     * values their fields hold or later take.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * The version assumed by the validate overloads that take no version argument. It is built
     * once when the class is initialised.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Shortest entry point: validates against CURRENT_VERSION for the given role.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a new ValidateContext for the IEM model from the library's DEFAULT validation context
     * and the given role. Each call starts with an empty visited record.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * For callers that already hold a ValidateContext but name no version. It falls back to
     * CURRENT_VERSION and shares the caller's visited record.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Uses a new IEM DeltaContext, so no visited pairs or stored deltas carry over from earlier
     * top-level calls.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Uses a new IEM CopyContext per call. The cast holds because deepCopy in this class always
     * returns a DeltaAtfcmSituation.
     */
    public DeltaAtfcmSituation copy() {
        return (DeltaAtfcmSituation)this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares all twenty-eight attributes through their Engine attribute engines, passing the
     * caller's EqualsContext to each so nested comparisons share it.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity shortcut: an object compared with itself is equal without any attribute engine
        // being called.
        boolean equals = this == o;

        // A null argument, or any argument that is not a DeltaAtfcmSituation, leaves equals false
        // unless it is this same instance.
        if ( !equals && o instanceof DeltaAtfcmSituation )  {
            DeltaAtfcmSituation that = (DeltaAtfcmSituation)o;

            // The && chain stops at the first attribute that differs. For example, if the landed
            // traffic values differ, none of the other twenty-seven engines is consulted.
            // Attributes are checked in declaration order.
            equals = Engine.instance._landedTraffic.deepEquals(this._landedTraffic, that._landedTraffic, context) &&
                     Engine.instance._airborneTraffic.deepEquals(this._airborneTraffic, that._airborneTraffic, context) &&
                     Engine.instance._expectedTraffic.deepEquals(this._expectedTraffic, that._expectedTraffic, context) &&
                     Engine.instance._flightsUndefinedSlotCompliance.deepEquals(this._flightsUndefinedSlotCompliance, that._flightsUndefinedSlotCompliance, context) &&
                     Engine.instance._flightsDepBeforeSlot.deepEquals(this._flightsDepBeforeSlot, that._flightsDepBeforeSlot, context) &&
                     Engine.instance._flightsCompliedWithSlot.deepEquals(this._flightsCompliedWithSlot, that._flightsCompliedWithSlot, context) &&
                     Engine.instance._flightsDepAfterSlot.deepEquals(this._flightsDepAfterSlot, that._flightsDepAfterSlot, context) &&
                     Engine.instance._suspendedFlightsDueToAtfcmMeasure.deepEquals(this._suspendedFlightsDueToAtfcmMeasure, that._suspendedFlightsDueToAtfcmMeasure, context) &&
                     Engine.instance._suspendedFlightsDueToFAM.deepEquals(this._suspendedFlightsDueToFAM, that._suspendedFlightsDueToFAM, context) &&
                     Engine.instance._enRouteDelay.deepEquals(this._enRouteDelay, that._enRouteDelay, context) &&
                     Engine.instance._airportDelay.deepEquals(this._airportDelay, that._airportDelay, context) &&
                     Engine.instance._flightsDelayedByMoreThan30Min.deepEquals(this._flightsDelayedByMoreThan30Min, that._flightsDelayedByMoreThan30Min, context) &&
                     Engine.instance._regulationForAtfcmSitu.deepEquals(this._regulationForAtfcmSitu, that._regulationForAtfcmSitu, context) &&
                     Engine.instance._delayByAccidentIncident.deepEquals(this._delayByAccidentIncident, that._delayByAccidentIncident, context) &&
                     Engine.instance._delayByAtcCapacity.deepEquals(this._delayByAtcCapacity, that._delayByAtcCapacity, context) &&
                     Engine.instance._delayByDeIcing.deepEquals(this._delayByDeIcing, that._delayByDeIcing, context) &&
                     Engine.instance._delayByAerodromeServices.deepEquals(this._delayByAerodromeServices, that._delayByAerodromeServices, context) &&
                     Engine.instance._delayByAerodromeCapacity.deepEquals(this._delayByAerodromeCapacity, that._delayByAerodromeCapacity, context) &&
                     Engine.instance._delayByAtcIndAction.deepEquals(this._delayByAtcIndAction, that._delayByAtcIndAction, context) &&
                     Engine.instance._delayByMilitaryActivity.deepEquals(this._delayByMilitaryActivity, that._delayByMilitaryActivity, context) &&
                     Engine.instance._delayByIndActionNonAtc.deepEquals(this._delayByIndActionNonAtc, that._delayByIndActionNonAtc, context) &&
                     Engine.instance._delayByOther.deepEquals(this._delayByOther, that._delayByOther, context) &&
                     Engine.instance._delayBySpecialEvent.deepEquals(this._delayBySpecialEvent, that._delayBySpecialEvent, context) &&
                     Engine.instance._delayByAtcRouteings.deepEquals(this._delayByAtcRouteings, that._delayByAtcRouteings, context) &&
                     Engine.instance._delayByAtcStaffing.deepEquals(this._delayByAtcStaffing, that._delayByAtcStaffing, context) &&
                     Engine.instance._delayByAtcEquipment.deepEquals(this._delayByAtcEquipment, that._delayByAtcEquipment, context) &&
                     Engine.instance._delayByEnvironmentalIssues.deepEquals(this._delayByEnvironmentalIssues, that._delayByEnvironmentalIssues, context) &&
                     Engine.instance._delayByWeather.deepEquals(this._delayByWeather, that._delayByWeather, context);
        }

        // True only when the argument is this same instance, or when every attribute engine
        // reported its pair of values equal.
        return equals;
    }

    /**
     * Validates once per context. The first call for this instance computes and stores its result,
     * and any later call with the same context returns the stored result instead of running
     * validation again.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Has this situation been previously validated?
        if (context.wasVisited(this)) {
            // Returns whatever result was stored for this instance on an earlier visit. That
            // result may be null when the earlier validation found no error.
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Register that this situation has been visited
            context.setVisited(this);

            // Validate situation
            error = validateClass(context, version);

            // Register the situation validation details
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    /**
     * Builds the error for this object in three steps: a version check, then validation of every
     * attribute, then a merge of both through ClassTypeEngine.add under this type's identifier.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy in this class returns true for every version, so this branch is taken only
        // if a subclass overrides isSupportedBy.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // Records the unsupported version as text formatted by NMVersion.format with an
            // argument of 3, and keeps it on the class-level error.
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute validation always runs, even when the version check above has already produced
        // an error, so both kinds of problem are reported together.
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        // This class contributes no element-level errors and no keyed validation errors. Both are
        // passed to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // The type identifier, the optional version error and the attribute errors are combined
        // into the single result returned to validate.
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Collects validation errors from all twenty-eight attribute engines into one list, passing
     * the same context and version to each.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null. AttributeEngine.add receives the current list and returns the list to
        // use next, so the reassignment on every line below is required; dropping one would lose
        // the errors collected so far.
        List<AttributeValidationError> errors = null;

        // Each line validates one attribute with its own engine. The errors end up in field
        // declaration order.
        errors = AttributeEngine.add(errors, Engine.instance._landedTraffic.validate(_landedTraffic, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airborneTraffic.validate(_airborneTraffic, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._expectedTraffic.validate(_expectedTraffic, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightsUndefinedSlotCompliance.validate(_flightsUndefinedSlotCompliance, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightsDepBeforeSlot.validate(_flightsDepBeforeSlot, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightsCompliedWithSlot.validate(_flightsCompliedWithSlot, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightsDepAfterSlot.validate(_flightsDepAfterSlot, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._suspendedFlightsDueToAtfcmMeasure.validate(_suspendedFlightsDueToAtfcmMeasure, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._suspendedFlightsDueToFAM.validate(_suspendedFlightsDueToFAM, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._enRouteDelay.validate(_enRouteDelay, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airportDelay.validate(_airportDelay, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightsDelayedByMoreThan30Min.validate(_flightsDelayedByMoreThan30Min, context, version));
        // The array attribute goes through its ArrayTypeEngine, which checks the array through the
        // RegulationForDeltaAtfcmSitu class engine it was built with.
        errors = AttributeEngine.add(errors, Engine.instance._regulationForAtfcmSitu.validate(_regulationForAtfcmSitu, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByAccidentIncident.validate(_delayByAccidentIncident, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByAtcCapacity.validate(_delayByAtcCapacity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByDeIcing.validate(_delayByDeIcing, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByAerodromeServices.validate(_delayByAerodromeServices, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByAerodromeCapacity.validate(_delayByAerodromeCapacity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByAtcIndAction.validate(_delayByAtcIndAction, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByMilitaryActivity.validate(_delayByMilitaryActivity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByIndActionNonAtc.validate(_delayByIndActionNonAtc, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByOther.validate(_delayByOther, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayBySpecialEvent.validate(_delayBySpecialEvent, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByAtcRouteings.validate(_delayByAtcRouteings, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByAtcStaffing.validate(_delayByAtcStaffing, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByAtcEquipment.validate(_delayByAtcEquipment, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByEnvironmentalIssues.validate(_delayByEnvironmentalIssues, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayByWeather.validate(_delayByWeather, context, version));

        // May still be null if AttributeEngine.add never created a list.
        return errors;
    }

    /**
     * Creates a new instance directly and fills it through deepCopyAttributes. The copy and its
     * nested values are handled by the caller's CopyContext.
     */
    public DeltaAtfcmSituation deepCopy(CopyContext context) {
        DeltaAtfcmSituation copy = new DeltaAtfcmSituation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Protected so a subclass copy can reuse it to fill the attributes it inherits. Each attribute
     * is copied by its own engine with the shared context, and the result is cast back to the
     * field's declared type.
     */
    protected void deepCopyAttributes(DeltaAtfcmSituation copy, CopyContext context) {
        // The cast has to match the field type. A SignificantDeltaNumeric field cast to
        // SignificantDeltaDuration, or the reverse, would fail with a ClassCastException at run
        // time.
        copy._landedTraffic = (SignificantDeltaNumeric)Engine.instance._landedTraffic.deepCopy(this._landedTraffic, context);
        copy._airborneTraffic = (SignificantDeltaNumeric)Engine.instance._airborneTraffic.deepCopy(this._airborneTraffic, context);
        copy._expectedTraffic = (SignificantDeltaNumeric)Engine.instance._expectedTraffic.deepCopy(this._expectedTraffic, context);
        copy._flightsUndefinedSlotCompliance = (SignificantDeltaNumeric)Engine.instance._flightsUndefinedSlotCompliance.deepCopy(this._flightsUndefinedSlotCompliance, context);
        copy._flightsDepBeforeSlot = (SignificantDeltaNumeric)Engine.instance._flightsDepBeforeSlot.deepCopy(this._flightsDepBeforeSlot, context);
        copy._flightsCompliedWithSlot = (SignificantDeltaNumeric)Engine.instance._flightsCompliedWithSlot.deepCopy(this._flightsCompliedWithSlot, context);
        copy._flightsDepAfterSlot = (SignificantDeltaNumeric)Engine.instance._flightsDepAfterSlot.deepCopy(this._flightsDepAfterSlot, context);
        copy._suspendedFlightsDueToAtfcmMeasure = (SignificantDeltaNumeric)Engine.instance._suspendedFlightsDueToAtfcmMeasure.deepCopy(this._suspendedFlightsDueToAtfcmMeasure, context);
        copy._suspendedFlightsDueToFAM = (SignificantDeltaNumeric)Engine.instance._suspendedFlightsDueToFAM.deepCopy(this._suspendedFlightsDueToFAM, context);
        copy._enRouteDelay = (SignificantDeltaDuration)Engine.instance._enRouteDelay.deepCopy(this._enRouteDelay, context);
        copy._airportDelay = (SignificantDeltaDuration)Engine.instance._airportDelay.deepCopy(this._airportDelay, context);
        copy._flightsDelayedByMoreThan30Min = (SignificantDeltaNumeric)Engine.instance._flightsDelayedByMoreThan30Min.deepCopy(this._flightsDelayedByMoreThan30Min, context);
        // The array engine returns an Object, which is cast back to the element array type. The
        // copy holds whatever the engine produced, not the original array reference.
        copy._regulationForAtfcmSitu = (RegulationForDeltaAtfcmSitu[])Engine.instance._regulationForAtfcmSitu.deepCopy(this._regulationForAtfcmSitu, context);
        copy._delayByAccidentIncident = (SignificantDeltaDuration)Engine.instance._delayByAccidentIncident.deepCopy(this._delayByAccidentIncident, context);
        copy._delayByAtcCapacity = (SignificantDeltaDuration)Engine.instance._delayByAtcCapacity.deepCopy(this._delayByAtcCapacity, context);
        copy._delayByDeIcing = (SignificantDeltaDuration)Engine.instance._delayByDeIcing.deepCopy(this._delayByDeIcing, context);
        copy._delayByAerodromeServices = (SignificantDeltaDuration)Engine.instance._delayByAerodromeServices.deepCopy(this._delayByAerodromeServices, context);
        copy._delayByAerodromeCapacity = (SignificantDeltaDuration)Engine.instance._delayByAerodromeCapacity.deepCopy(this._delayByAerodromeCapacity, context);
        copy._delayByAtcIndAction = (SignificantDeltaDuration)Engine.instance._delayByAtcIndAction.deepCopy(this._delayByAtcIndAction, context);
        copy._delayByMilitaryActivity = (SignificantDeltaDuration)Engine.instance._delayByMilitaryActivity.deepCopy(this._delayByMilitaryActivity, context);
        copy._delayByIndActionNonAtc = (SignificantDeltaDuration)Engine.instance._delayByIndActionNonAtc.deepCopy(this._delayByIndActionNonAtc, context);
        copy._delayByOther = (SignificantDeltaDuration)Engine.instance._delayByOther.deepCopy(this._delayByOther, context);
        copy._delayBySpecialEvent = (SignificantDeltaDuration)Engine.instance._delayBySpecialEvent.deepCopy(this._delayBySpecialEvent, context);
        copy._delayByAtcRouteings = (SignificantDeltaDuration)Engine.instance._delayByAtcRouteings.deepCopy(this._delayByAtcRouteings, context);
        copy._delayByAtcStaffing = (SignificantDeltaDuration)Engine.instance._delayByAtcStaffing.deepCopy(this._delayByAtcStaffing, context);
        copy._delayByAtcEquipment = (SignificantDeltaDuration)Engine.instance._delayByAtcEquipment.deepCopy(this._delayByAtcEquipment, context);
        copy._delayByEnvironmentalIssues = (SignificantDeltaDuration)Engine.instance._delayByEnvironmentalIssues.deepCopy(this._delayByEnvironmentalIssues, context);
        // The last attribute in declaration order. A new attribute needs its own line here, or
        // copies would leave it null.
        copy._delayByWeather = (SignificantDeltaDuration)Engine.instance._delayByWeather.deepCopy(this._delayByWeather, context);
    }

    /**
     * Compares this object with another model object and returns a ClassTypeDelta describing the
     * difference, or null when no difference was produced. Results are stored in the DeltaContext
     * so the same pair is not diffed twice.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited key is the pair (this, o), so diffing this object against a different
        // argument is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A stored pair returns its earlier delta. Since only non-null deltas are stored, a pair
        // that produced no delta may return null here.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before its attributes are diffed. If attribute diffing reaches
            // the same pair again through nested references, it returns through the branch above
            // instead of recursing.
            context.setVisited(identityPair);

            // A null argument gives a delta that records only that the other side is missing; no
            // attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();

                // The left side, this object, gets FALSE and the right side, the null argument,
                // gets TRUE in the null delta.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId()) ) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when both typeIds match; the cast to DeltaAtfcmSituation relies on
                // that match.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DeltaAtfcmSituation)o, context);

                // If no attribute engine produced a delta, the list stays null and no
                // ClassTypeDelta is created, so the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    // Unlike the null and type-mismatch cases, a difference found among the
                    // attributes sets the type identifier on the delta itself.
                    delta.setTypeId(typeId());
                    // The array is sized to the list, so toArray fills it in place. The attribute
                    // deltas keep the order in which deltaAttributes added them.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored. A pair with no difference leaves no stored
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Builds the list of attribute deltas between this object and one of the same type. It uses
     * either every attribute with its default algorithm, or only the attributes and algorithms
     * that a ClassDeltaPolicy registered for TYPE_ID names.
     */
    protected List<AttributeDelta> deltaAttributes(DeltaAtfcmSituation that, DeltaContext context) {
        // Starts as null and is threaded through AttributeEngine.add like the validation list. If
        // no attribute engine returns a delta, it stays null.
        List<AttributeDelta> deltas = null;

        // The policy is looked up by TYPE_ID, so it applies to every comparison of this type made
        // with this context.
        ClassDeltaPolicy classPolicy = context.getPolicy(DeltaAtfcmSituation.TYPE_ID);
        // Without a policy, all twenty-eight attributes are compared using the three-argument
        // delta call, without any TypeDeltaAlgorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._landedTraffic.delta(this._landedTraffic, that._landedTraffic, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airborneTraffic.delta(this._airborneTraffic, that._airborneTraffic, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._expectedTraffic.delta(this._expectedTraffic, that._expectedTraffic, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightsUndefinedSlotCompliance.delta(this._flightsUndefinedSlotCompliance, that._flightsUndefinedSlotCompliance, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightsDepBeforeSlot.delta(this._flightsDepBeforeSlot, that._flightsDepBeforeSlot, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightsCompliedWithSlot.delta(this._flightsCompliedWithSlot, that._flightsCompliedWithSlot, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightsDepAfterSlot.delta(this._flightsDepAfterSlot, that._flightsDepAfterSlot, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsDueToAtfcmMeasure.delta(this._suspendedFlightsDueToAtfcmMeasure, that._suspendedFlightsDueToAtfcmMeasure, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsDueToFAM.delta(this._suspendedFlightsDueToFAM, that._suspendedFlightsDueToFAM, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._enRouteDelay.delta(this._enRouteDelay, that._enRouteDelay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airportDelay.delta(this._airportDelay, that._airportDelay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightsDelayedByMoreThan30Min.delta(this._flightsDelayedByMoreThan30Min, that._flightsDelayedByMoreThan30Min, context));
            // The array attribute is diffed by its ArrayTypeEngine, which compares elements
            // through the RegulationForDeltaAtfcmSitu class engine.
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationForAtfcmSitu.delta(this._regulationForAtfcmSitu, that._regulationForAtfcmSitu, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByAccidentIncident.delta(this._delayByAccidentIncident, that._delayByAccidentIncident, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByAtcCapacity.delta(this._delayByAtcCapacity, that._delayByAtcCapacity, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByDeIcing.delta(this._delayByDeIcing, that._delayByDeIcing, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByAerodromeServices.delta(this._delayByAerodromeServices, that._delayByAerodromeServices, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByAerodromeCapacity.delta(this._delayByAerodromeCapacity, that._delayByAerodromeCapacity, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByAtcIndAction.delta(this._delayByAtcIndAction, that._delayByAtcIndAction, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByMilitaryActivity.delta(this._delayByMilitaryActivity, that._delayByMilitaryActivity, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByIndActionNonAtc.delta(this._delayByIndActionNonAtc, that._delayByIndActionNonAtc, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByOther.delta(this._delayByOther, that._delayByOther, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayBySpecialEvent.delta(this._delayBySpecialEvent, that._delayBySpecialEvent, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByAtcRouteings.delta(this._delayByAtcRouteings, that._delayByAtcRouteings, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByAtcStaffing.delta(this._delayByAtcStaffing, that._delayByAtcStaffing, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByAtcEquipment.delta(this._delayByAtcEquipment, that._delayByAtcEquipment, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByEnvironmentalIssues.delta(this._delayByEnvironmentalIssues, that._delayByEnvironmentalIssues, context));
            // End of the full comparison. When there is no policy, deltas appear in field
            // declaration order.
            deltas = AttributeEngine.add(deltas, Engine.instance._delayByWeather.delta(this._delayByWeather, that._delayByWeather, context));
        } else {
            // With a policy, an attribute is compared only if the policy contains its Attributes
            // constant. For example, a policy naming only delayByWeather gives at most one
            // attribute delta, no matter how many other fields differ.
            if (classPolicy.containsAttribute(Attributes.landedTraffic)) {
                // The algorithm for each attribute comes from the policy and is passed to the
                // four-argument delta call in place of the default behaviour.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.landedTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._landedTraffic.delta(this._landedTraffic, that._landedTraffic, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.airborneTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airborneTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._airborneTraffic.delta(this._airborneTraffic, that._airborneTraffic, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.expectedTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.expectedTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._expectedTraffic.delta(this._expectedTraffic, that._expectedTraffic, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.flightsUndefinedSlotCompliance)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightsUndefinedSlotCompliance);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsUndefinedSlotCompliance.delta(this._flightsUndefinedSlotCompliance, that._flightsUndefinedSlotCompliance, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.flightsDepBeforeSlot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightsDepBeforeSlot);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsDepBeforeSlot.delta(this._flightsDepBeforeSlot, that._flightsDepBeforeSlot, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.flightsCompliedWithSlot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightsCompliedWithSlot);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsCompliedWithSlot.delta(this._flightsCompliedWithSlot, that._flightsCompliedWithSlot, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.flightsDepAfterSlot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightsDepAfterSlot);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsDepAfterSlot.delta(this._flightsDepAfterSlot, that._flightsDepAfterSlot, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.suspendedFlightsDueToAtfcmMeasure)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.suspendedFlightsDueToAtfcmMeasure);
                deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsDueToAtfcmMeasure.delta(this._suspendedFlightsDueToAtfcmMeasure, that._suspendedFlightsDueToAtfcmMeasure, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.suspendedFlightsDueToFAM)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.suspendedFlightsDueToFAM);
                deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsDueToFAM.delta(this._suspendedFlightsDueToFAM, that._suspendedFlightsDueToFAM, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.enRouteDelay)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enRouteDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._enRouteDelay.delta(this._enRouteDelay, that._enRouteDelay, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.airportDelay)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airportDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._airportDelay.delta(this._airportDelay, that._airportDelay, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.flightsDelayedByMoreThan30Min)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightsDelayedByMoreThan30Min);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsDelayedByMoreThan30Min.delta(this._flightsDelayedByMoreThan30Min, that._flightsDelayedByMoreThan30Min, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.regulationForAtfcmSitu)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationForAtfcmSitu);
                // The policy's algorithm for the array attribute goes to its ArrayTypeEngine. How
                // that algorithm is applied to the elements is decided inside the engine.
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationForAtfcmSitu.delta(this._regulationForAtfcmSitu, that._regulationForAtfcmSitu, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAccidentIncident)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAccidentIncident);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByAccidentIncident.delta(this._delayByAccidentIncident, that._delayByAccidentIncident, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAtcCapacity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAtcCapacity);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByAtcCapacity.delta(this._delayByAtcCapacity, that._delayByAtcCapacity, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByDeIcing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByDeIcing);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByDeIcing.delta(this._delayByDeIcing, that._delayByDeIcing, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAerodromeServices)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAerodromeServices);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByAerodromeServices.delta(this._delayByAerodromeServices, that._delayByAerodromeServices, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAerodromeCapacity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAerodromeCapacity);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByAerodromeCapacity.delta(this._delayByAerodromeCapacity, that._delayByAerodromeCapacity, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAtcIndAction)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAtcIndAction);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByAtcIndAction.delta(this._delayByAtcIndAction, that._delayByAtcIndAction, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByMilitaryActivity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByMilitaryActivity);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByMilitaryActivity.delta(this._delayByMilitaryActivity, that._delayByMilitaryActivity, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByIndActionNonAtc)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByIndActionNonAtc);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByIndActionNonAtc.delta(this._delayByIndActionNonAtc, that._delayByIndActionNonAtc, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByOther)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByOther);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByOther.delta(this._delayByOther, that._delayByOther, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayBySpecialEvent)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayBySpecialEvent);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayBySpecialEvent.delta(this._delayBySpecialEvent, that._delayBySpecialEvent, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAtcRouteings)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAtcRouteings);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByAtcRouteings.delta(this._delayByAtcRouteings, that._delayByAtcRouteings, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAtcStaffing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAtcStaffing);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByAtcStaffing.delta(this._delayByAtcStaffing, that._delayByAtcStaffing, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByAtcEquipment)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByAtcEquipment);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByAtcEquipment.delta(this._delayByAtcEquipment, that._delayByAtcEquipment, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayByEnvironmentalIssues)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByEnvironmentalIssues);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByEnvironmentalIssues.delta(this._delayByEnvironmentalIssues, that._delayByEnvironmentalIssues, algorithm, context));
            }

            // The last policy-controlled attribute. A new attribute needs a block in this branch
            // as well as a line in the branch above, or a policy naming it would be ignored.
            if (classPolicy.containsAttribute(Attributes.delayByWeather)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayByWeather);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayByWeather.delta(this._delayByWeather, that._delayByWeather, algorithm, context));
            }
        }

        // Null when nothing was compared or nothing differed. delta() treats null as no difference
        // found.
        return deltas;
    }

    /**
     * Names one constant for each field, in field declaration order. The constants are passed to
     * each AttributeEngine and are the keys a ClassDeltaPolicy is checked against in
     * deltaAttributes.
     */
    public static enum Attributes implements Versioned {

        /**
         * Each constant's name is the field name without its leading underscore. Renaming one
         * changes the key a policy has to use.
         */
        landedTraffic,
        airborneTraffic,
        expectedTraffic,
        flightsUndefinedSlotCompliance,
        flightsDepBeforeSlot,
        flightsCompliedWithSlot,
        flightsDepAfterSlot,
        suspendedFlightsDueToAtfcmMeasure,
        suspendedFlightsDueToFAM,
        enRouteDelay,
        airportDelay,
        flightsDelayedByMoreThan30Min,
        regulationForAtfcmSitu,
        delayByAccidentIncident,
        delayByAtcCapacity,
        delayByDeIcing,
        delayByAerodromeServices,
        delayByAerodromeCapacity,
        delayByAtcIndAction,
        delayByMilitaryActivity,
        delayByIndActionNonAtc,
        delayByOther,
        delayBySpecialEvent,
        delayByAtcRouteings,
        delayByAtcStaffing,
        delayByAtcEquipment,
        delayByEnvironmentalIssues,
        delayByWeather;

        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns true for any version, including one newer or older than CURRENT_VERSION. As a
     * result, validateClass never records an unsupported-version error for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute of the outer class. The outer class reaches them
     * only through the static instance, and create() builds new empty outer instances.
     */
    public static class Engine extends ClassEngine {

        /**
         * Created once, when Engine is initialised. It is constructed as neither abstract nor
         * final, and its attribute fields are filled only by initialise.
         */
        public static final Engine instance = new Engine(DeltaAtfcmSituation.class, false, false);

        /**
         * This field and the twenty-seven below it are public and non-final, and they stay null
         * until initialise assigns them. Any outer method called before that would throw a
         * NullPointerException on the first engine it reads.
         */
        public AttributeEngine<Attributes> _landedTraffic;

        public AttributeEngine<Attributes> _airborneTraffic;

        public AttributeEngine<Attributes> _expectedTraffic;

        public AttributeEngine<Attributes> _flightsUndefinedSlotCompliance;

        public AttributeEngine<Attributes> _flightsDepBeforeSlot;

        public AttributeEngine<Attributes> _flightsCompliedWithSlot;

        public AttributeEngine<Attributes> _flightsDepAfterSlot;

        public AttributeEngine<Attributes> _suspendedFlightsDueToAtfcmMeasure;

        public AttributeEngine<Attributes> _suspendedFlightsDueToFAM;

        public AttributeEngine<Attributes> _enRouteDelay;

        public AttributeEngine<Attributes> _airportDelay;

        public AttributeEngine<Attributes> _flightsDelayedByMoreThan30Min;

        public AttributeEngine<Attributes> _regulationForAtfcmSitu;

        public AttributeEngine<Attributes> _delayByAccidentIncident;

        public AttributeEngine<Attributes> _delayByAtcCapacity;

        public AttributeEngine<Attributes> _delayByDeIcing;

        public AttributeEngine<Attributes> _delayByAerodromeServices;

        public AttributeEngine<Attributes> _delayByAerodromeCapacity;

        public AttributeEngine<Attributes> _delayByAtcIndAction;

        public AttributeEngine<Attributes> _delayByMilitaryActivity;

        public AttributeEngine<Attributes> _delayByIndActionNonAtc;

        public AttributeEngine<Attributes> _delayByOther;

        public AttributeEngine<Attributes> _delayBySpecialEvent;

        public AttributeEngine<Attributes> _delayByAtcRouteings;

        public AttributeEngine<Attributes> _delayByAtcStaffing;

        public AttributeEngine<Attributes> _delayByAtcEquipment;

        public AttributeEngine<Attributes> _delayByEnvironmentalIssues;

        public AttributeEngine<Attributes> _delayByWeather;

        /**
         * Protected, so outside this class only subclasses can construct an engine. The raw Class
         * cast passes the type to ClassEngine's constructor unchanged.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            
            // One set is shared by every attribute engine built below. It starts empty, and
            // anything one engine adds to it is visible to all the others.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Each attribute gets a new ClassTypeEngine over the value type's Engine.instance. The
            // contextual engine and optionality maps are left empty, so no context-specific engine
            // or presence rule is given for this attribute.
            TypeEngine defaultEngine = new ClassTypeEngine(SignificantDeltaNumeric.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._landedTraffic = new AttributeEngine<Attributes>(Attributes.landedTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // New map instances are created for each attribute rather than reusing the previous
            // ones, so the contextual maps are never shared between attribute engines, unlike
            // affectingContexts.
            defaultEngine = new ClassTypeEngine(SignificantDeltaNumeric.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._airborneTraffic = new AttributeEngine<Attributes>(Attributes.airborneTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaNumeric.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._expectedTraffic = new AttributeEngine<Attributes>(Attributes.expectedTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaNumeric.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._flightsUndefinedSlotCompliance = new AttributeEngine<Attributes>(Attributes.flightsUndefinedSlotCompliance, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaNumeric.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._flightsDepBeforeSlot = new AttributeEngine<Attributes>(Attributes.flightsDepBeforeSlot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaNumeric.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._flightsCompliedWithSlot = new AttributeEngine<Attributes>(Attributes.flightsCompliedWithSlot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaNumeric.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._flightsDepAfterSlot = new AttributeEngine<Attributes>(Attributes.flightsDepAfterSlot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaNumeric.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._suspendedFlightsDueToAtfcmMeasure = new AttributeEngine<Attributes>(Attributes.suspendedFlightsDueToAtfcmMeasure, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaNumeric.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._suspendedFlightsDueToFAM = new AttributeEngine<Attributes>(Attributes.suspendedFlightsDueToFAM, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // The first duration attribute: its default engine wraps
            // SignificantDeltaDuration.Engine instead of SignificantDeltaNumeric.Engine.
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._enRouteDelay = new AttributeEngine<Attributes>(Attributes.enRouteDelay, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._airportDelay = new AttributeEngine<Attributes>(Attributes.airportDelay, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // Switches back to SignificantDeltaNumeric.Engine, matching this field's numeric type.
            // Using the duration engine here would not match the value stored in the field.
            defaultEngine = new ClassTypeEngine(SignificantDeltaNumeric.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._flightsDelayedByMoreThan30Min = new AttributeEngine<Attributes>(Attributes.flightsDelayedByMoreThan30Min, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // The array attribute's default engine is an ArrayTypeEngine built with two null
            // arguments and four false flags, wrapping a ClassTypeEngine over
            // RegulationForDeltaAtfcmSitu.Engine for its elements.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RegulationForDeltaAtfcmSitu.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._regulationForAtfcmSitu = new AttributeEngine<Attributes>(Attributes.regulationForAtfcmSitu, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // The fifteen delay-by-cause attributes from here on all use the duration class
            // engine, each with its own empty contextual maps.
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByAccidentIncident = new AttributeEngine<Attributes>(Attributes.delayByAccidentIncident, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByAtcCapacity = new AttributeEngine<Attributes>(Attributes.delayByAtcCapacity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByDeIcing = new AttributeEngine<Attributes>(Attributes.delayByDeIcing, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByAerodromeServices = new AttributeEngine<Attributes>(Attributes.delayByAerodromeServices, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByAerodromeCapacity = new AttributeEngine<Attributes>(Attributes.delayByAerodromeCapacity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByAtcIndAction = new AttributeEngine<Attributes>(Attributes.delayByAtcIndAction, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByMilitaryActivity = new AttributeEngine<Attributes>(Attributes.delayByMilitaryActivity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByIndActionNonAtc = new AttributeEngine<Attributes>(Attributes.delayByIndActionNonAtc, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByOther = new AttributeEngine<Attributes>(Attributes.delayByOther, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayBySpecialEvent = new AttributeEngine<Attributes>(Attributes.delayBySpecialEvent, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByAtcRouteings = new AttributeEngine<Attributes>(Attributes.delayByAtcRouteings, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByAtcStaffing = new AttributeEngine<Attributes>(Attributes.delayByAtcStaffing, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByAtcEquipment = new AttributeEngine<Attributes>(Attributes.delayByAtcEquipment, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._delayByEnvironmentalIssues = new AttributeEngine<Attributes>(Attributes.delayByEnvironmentalIssues, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new ClassTypeEngine(SignificantDeltaDuration.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The last attribute engine. All twenty-eight fields are assigned once initialise
            // reaches this line.
            this._delayByWeather = new AttributeEngine<Attributes>(Attributes.delayByWeather, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
        }

        /**
         * Returns a new instance with every attribute null, the same starting state deepCopy fills
         * from.
         */
        public DeltaAtfcmSituation create() {
            return new DeltaAtfcmSituation();
        }
    }

}

/*
 * Holds the supplementary data items of a flight as a mutable model object. Every generic
 * operation on them (deep equality, validation, deep copy and delta computation) is routed through
 * one attribute engine per field. The nested Engine singleton builds those engines in initialise,
 * and each operation visits the fields in the same fixed order, giving the engine this object's
 * value and the other side's. Validation and delta record visited objects in the context they are
 * given, so a shared or cyclic object graph is handled once per context. The one primitive field
 * carries a separate flag so that unset can be told apart from zero.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A new instance, from the implicit constructor or Engine.create, has every reference field null
 * and the replacement indicator unset.
 */
public class OtherInformation implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared against the other side's type id in delta, and used as the key
     * for looking up a ClassDeltaPolicy in deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_shared_OtherInformation";

    private String _selCalCode;
    private String _nameOfOperator;
    private SpecialHandlingIndicators _reasonForSpecialHandling;
    private AircraftPerformanceDataKind _aircraftPerformanceData;
    private String _communicationEquipment;
    private String _datalinkCapabilities;
    private String _navigationEquipment;
    private String _otherSurveillanceEqpt;
    /**
     * The setter and getter hand over the array reference itself, so changes a caller makes to the
     * array after setting it show up in this object.
     */
    private RnavRnpEquipmentKind[] _rnavRnpEqpt;
    /**
     * Meaningful only while _replacementFlightPlanIndicatorNull is false; when the flag is true
     * this may still hold an earlier value, which the getter and deltaAttributes ignore.
     */
    private int _replacementFlightPlanIndicator;
    /**
     * Starts true, so a new instance reports the indicator as unset. Apart from being carried into
     * a deep copy, the flag is cleared only by the int setter and set again only by
     * setReplacementFlightPlanIndicatorNull.
     */
    private boolean _replacementFlightPlanIndicatorNull = true;
    private DistanceM _runwayVisualRange;
    private ReclearanceInFlight _reclearanceInFlight;
    /**
     * Like the equipment array, the remarks array is stored by reference, not copied, when set or
     * returned.
     */
    private String[] _otherRemarks;

    /**
     * Used by delta on both sides to decide whether two objects are compared attribute by
     * attribute at all.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * For delta bookkeeping, the identity of this object is the object itself, not a key derived
     * from its values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setSelCalCode(String _selCalCode) {
        this._selCalCode = _selCalCode;
    }

    public String getSelCalCode() {
        return _selCalCode;
    }

    public void setNameOfOperator(String _nameOfOperator) {
        this._nameOfOperator = _nameOfOperator;
    }

    public String getNameOfOperator() {
        return _nameOfOperator;
    }

    public void setReasonForSpecialHandling(SpecialHandlingIndicators _reasonForSpecialHandling) {
        this._reasonForSpecialHandling = _reasonForSpecialHandling;
    }

    public SpecialHandlingIndicators getReasonForSpecialHandling() {
        return _reasonForSpecialHandling;
    }

    public void setAircraftPerformanceData(AircraftPerformanceDataKind _aircraftPerformanceData) {
        this._aircraftPerformanceData = _aircraftPerformanceData;
    }

    public AircraftPerformanceDataKind getAircraftPerformanceData() {
        return _aircraftPerformanceData;
    }

    public void setCommunicationEquipment(String _communicationEquipment) {
        this._communicationEquipment = _communicationEquipment;
    }

    public String getCommunicationEquipment() {
        return _communicationEquipment;
    }

    public void setDatalinkCapabilities(String _datalinkCapabilities) {
        this._datalinkCapabilities = _datalinkCapabilities;
    }

    public String getDatalinkCapabilities() {
        return _datalinkCapabilities;
    }

    public void setNavigationEquipment(String _navigationEquipment) {
        this._navigationEquipment = _navigationEquipment;
    }

    public String getNavigationEquipment() {
        return _navigationEquipment;
    }

    public void setOtherSurveillanceEqpt(String _otherSurveillanceEqpt) {
        this._otherSurveillanceEqpt = _otherSurveillanceEqpt;
    }

    public String getOtherSurveillanceEqpt() {
        return _otherSurveillanceEqpt;
    }

    public void setRnavRnpEqpt(RnavRnpEquipmentKind[] _rnavRnpEqpt) {
        this._rnavRnpEqpt = _rnavRnpEqpt;
    }

    public RnavRnpEquipmentKind[] getRnavRnpEqpt() {
        return _rnavRnpEqpt;
    }

    /**
     * Storing a value also marks the indicator as set. Storing 0 therefore counts as set, unlike a
     * fresh instance whose int is also 0 but whose flag is still true.
     */
    public void setReplacementFlightPlanIndicator(int _replacementFlightPlanIndicator) {
        this._replacementFlightPlanIndicator = _replacementFlightPlanIndicator;
        _replacementFlightPlanIndicatorNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException naming the attribute when the indicator is unset,
     * instead of returning the stored int. Callers that cannot be sure should check
     * isReplacementFlightPlanIndicatorNull first.
     */
    public int getReplacementFlightPlanIndicator() {
        if (_replacementFlightPlanIndicatorNull)
            throw new UndefinedPrimitiveFieldException("replacementFlightPlanIndicator");
        return _replacementFlightPlanIndicator;
    }

    /**
     * Marks the indicator unset without clearing the stored int; the getter throws from then on
     * until a value is set again.
     */
    public void setReplacementFlightPlanIndicatorNull() {
        _replacementFlightPlanIndicatorNull = true;
    }

    public boolean isReplacementFlightPlanIndicatorNull() {
        return _replacementFlightPlanIndicatorNull;
    }

    public void setRunwayVisualRange(DistanceM _runwayVisualRange) {
        this._runwayVisualRange = _runwayVisualRange;
    }

    public DistanceM getRunwayVisualRange() {
        return _runwayVisualRange;
    }

    public void setReclearanceInFlight(ReclearanceInFlight _reclearanceInFlight) {
        this._reclearanceInFlight = _reclearanceInFlight;
    }

    public ReclearanceInFlight getReclearanceInFlight() {
        return _reclearanceInFlight;
    }

    public void setOtherRemarks(String[] _otherRemarks) {
        this._otherRemarks = _otherRemarks;
    }

    public String[] getOtherRemarks() {
        return _otherRemarks;
    }

    /**
     * Returns 0 for every instance, so objects that equals treats as equal always share a hash
     * code, whatever their field values.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Final, so subclasses cannot change the equality rule. Any ComplexModelObject is passed to
     * deepEquals with a fresh IEM equality context; every other argument, including null, compares
     * unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /**
     * Validates against CURRENT_VERSION with the given role.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT, so each call
     * starts from its own context and shares no visited state with other calls.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Unlike the role-based overloads, this one is not final. It fills in CURRENT_VERSION and
     * keeps the caller's context, so visited state is shared with the caller's wider validation.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Computes the difference to o with a fresh IEM DeltaContext, so no identity pairs from
     * earlier comparisons are reused.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns a separate instance by starting a deep copy with a fresh IEM CopyContext.
     */
    @Override
    public OtherInformation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Reports equality for the same reference, or when o is an OtherInformation whose thirteen
     * attributes each compare equal under their attribute engine; any other type gives false. The
     * && chain stops at the first attribute that differs, so engines after it are not consulted.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && (o instanceof OtherInformation)) {
            OtherInformation that = (OtherInformation) o;
            // The indicator engine receives both values together with both null flags rather than
            // the raw ints alone.
            equals = Engine.instance._selCalCode.deepEquals(this._selCalCode, that._selCalCode, context)
                && Engine.instance._nameOfOperator.deepEquals(this._nameOfOperator, that._nameOfOperator, context)
                && Engine.instance._reasonForSpecialHandling.deepEquals(this._reasonForSpecialHandling, that._reasonForSpecialHandling, context)
                && Engine.instance._aircraftPerformanceData.deepEquals(this._aircraftPerformanceData, that._aircraftPerformanceData, context)
                && Engine.instance._communicationEquipment.deepEquals(this._communicationEquipment, that._communicationEquipment, context)
                && Engine.instance._datalinkCapabilities.deepEquals(this._datalinkCapabilities, that._datalinkCapabilities, context)
                && Engine.instance._navigationEquipment.deepEquals(this._navigationEquipment, that._navigationEquipment, context)
                && Engine.instance._otherSurveillanceEqpt.deepEquals(this._otherSurveillanceEqpt, that._otherSurveillanceEqpt, context)
                && Engine.instance._rnavRnpEqpt.deepEquals(this._rnavRnpEqpt, that._rnavRnpEqpt, context)
                && Engine.instance._replacementFlightPlanIndicator.deepEquals(this._replacementFlightPlanIndicator, this._replacementFlightPlanIndicatorNull, that._replacementFlightPlanIndicator, that._replacementFlightPlanIndicatorNull, context)
                && Engine.instance._runwayVisualRange.deepEquals(this._runwayVisualRange, that._runwayVisualRange, context)
                && Engine.instance._reclearanceInFlight.deepEquals(this._reclearanceInFlight, that._reclearanceInFlight, context)
                && Engine.instance._otherRemarks.deepEquals(this._otherRemarks, that._otherRemarks, context)
            ;
        }
        return equals;
    }

    /**
     * Memoizes the result per object within the context. The first call for this instance
     * validates it and stores the result, and any later call in the same context returns the
     * stored result.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat call with the same context returns the first result even if this object was
        // modified in between.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so validation of a nested object that
            // reaches this instance again takes the visited branch instead of recursing without
            // end. That inner call gets whatever details are stored at that moment, because the
            // result is stored only afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Builds the class-level result from two parts: a version error, created only when this class
     * reports the version unsupported, and the list of attribute errors. Because isSupportedBy
     * returns true here, the version part stays null unless a subclass overrides it.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // Records the version, as formatted by version.format(3), as the unsupported one.
            error.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute validation runs even when the version is unsupported, so both kinds of error
        // can be reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class contributes no element-level or keyed validation errors, so both are passed
        // to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add combines the version error and the attribute errors under this type
        // id into the value returned.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Collects each attribute's validation result in declaration order. The list starts null and
     * is replaced by whatever each AttributeEngine.add call returns.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._selCalCode.validate(_selCalCode, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nameOfOperator.validate(_nameOfOperator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._reasonForSpecialHandling.validate(_reasonForSpecialHandling, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aircraftPerformanceData.validate(_aircraftPerformanceData, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._communicationEquipment.validate(_communicationEquipment, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._datalinkCapabilities.validate(_datalinkCapabilities, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._navigationEquipment.validate(_navigationEquipment, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._otherSurveillanceEqpt.validate(_otherSurveillanceEqpt, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._rnavRnpEqpt.validate(_rnavRnpEqpt, context, version));
        // The indicator is checked together with its null flag, so its engine is told whether a
        // value was ever set rather than seeing only the int.
        errors = AttributeEngine.add(errors, Engine.instance._replacementFlightPlanIndicator.validate(_replacementFlightPlanIndicator, _replacementFlightPlanIndicatorNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._runwayVisualRange.validate(_runwayVisualRange, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._reclearanceInFlight.validate(_reclearanceInFlight, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._otherRemarks.validate(_otherRemarks, context, version));
        return errors;
    }

    /**
     * Creates an empty instance and fills it through deepCopyAttributes. The caller's context is
     * passed on, so nested objects copied in the same operation share its state.
     */
    @Override
    public OtherInformation deepCopy(CopyContext context) {
        OtherInformation copy = new OtherInformation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Protected, so a subclass can reuse it for these fields. Each reference attribute is copied
     * by its engine and cast back to the field's type.
     */
    protected void deepCopyAttributes(OtherInformation copy, CopyContext context) {
        copy._selCalCode = (String) Engine.instance._selCalCode.deepCopy(_selCalCode, context);
        copy._nameOfOperator = (String) Engine.instance._nameOfOperator.deepCopy(_nameOfOperator, context);
        copy._reasonForSpecialHandling = (SpecialHandlingIndicators) Engine.instance._reasonForSpecialHandling.deepCopy(_reasonForSpecialHandling, context);
        copy._aircraftPerformanceData = (AircraftPerformanceDataKind) Engine.instance._aircraftPerformanceData.deepCopy(_aircraftPerformanceData, context);
        copy._communicationEquipment = (String) Engine.instance._communicationEquipment.deepCopy(_communicationEquipment, context);
        copy._datalinkCapabilities = (String) Engine.instance._datalinkCapabilities.deepCopy(_datalinkCapabilities, context);
        copy._navigationEquipment = (String) Engine.instance._navigationEquipment.deepCopy(_navigationEquipment, context);
        copy._otherSurveillanceEqpt = (String) Engine.instance._otherSurveillanceEqpt.deepCopy(_otherSurveillanceEqpt, context);
        // The array attributes are copied through their ArrayTypeEngine as whole values, with the
        // result cast back to the array type.
        copy._rnavRnpEqpt = (RnavRnpEquipmentKind[]) Engine.instance._rnavRnpEqpt.deepCopy(_rnavRnpEqpt, context);
        // The int and its null flag are copied directly and together, so an unset indicator stays
        // unset in the copy even if a stale value is stored.
        copy._replacementFlightPlanIndicator = _replacementFlightPlanIndicator;
        copy._replacementFlightPlanIndicatorNull = _replacementFlightPlanIndicatorNull;
        copy._runwayVisualRange = (DistanceM) Engine.instance._runwayVisualRange.deepCopy(_runwayVisualRange, context);
        copy._reclearanceInFlight = (ReclearanceInFlight) Engine.instance._reclearanceInFlight.deepCopy(_reclearanceInFlight, context);
        copy._otherRemarks = (String[]) Engine.instance._otherRemarks.deepCopy(_otherRemarks, context);
    }

    /**
     * Describes how o differs from this object and returns null when no difference is found.
     * Results are memoized per (this, o) identity pair in the context, so a pair met again in a
     * cyclic graph returns the stored delta.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before any attribute is compared, so a nested comparison that reaches
            // the same pair again takes the visited branch instead of recursing.
            context.setVisited(identityPair);
            // This side is non-null and o is null, so the null delta records left false and right
            // true.
            if (o == null) {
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
                // With matching type ids, o is treated as an OtherInformation and compared
                // attribute by attribute. A null list means no attribute produced a delta, and the
                // method then returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OtherInformation) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Copies the list into an array of the same size, keeping the order in which
                    // the attributes were compared.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair with no difference leaves no stored
            // details behind even though it is marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Chooses between comparing every attribute and comparing only those named by a
     * ClassDeltaPolicy registered in the context under TYPE_ID.
     */
    protected List<AttributeDelta> deltaAttributes(OtherInformation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy, all thirteen attributes are compared with their engines' plain delta
        // call, in declaration order.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._selCalCode.delta(_selCalCode, that._selCalCode, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nameOfOperator.delta(_nameOfOperator, that._nameOfOperator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._reasonForSpecialHandling.delta(_reasonForSpecialHandling, that._reasonForSpecialHandling, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftPerformanceData.delta(_aircraftPerformanceData, that._aircraftPerformanceData, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._communicationEquipment.delta(_communicationEquipment, that._communicationEquipment, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._datalinkCapabilities.delta(_datalinkCapabilities, that._datalinkCapabilities, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._navigationEquipment.delta(_navigationEquipment, that._navigationEquipment, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._otherSurveillanceEqpt.delta(_otherSurveillanceEqpt, that._otherSurveillanceEqpt, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._rnavRnpEqpt.delta(_rnavRnpEqpt, that._rnavRnpEqpt, context));
            // The indicator is boxed, and an unset side reaches the engine as null rather than as
            // its stored int. For example, with this side unset and the other set to 1, the call
            // is delta(null, 1, context).
            deltas = AttributeEngine.add(deltas, 
                Engine.instance._replacementFlightPlanIndicator.delta(
                    _replacementFlightPlanIndicatorNull ? null : _replacementFlightPlanIndicator, 
                    that._replacementFlightPlanIndicatorNull ? null : that._replacementFlightPlanIndicator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._runwayVisualRange.delta(_runwayVisualRange, that._runwayVisualRange, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._reclearanceInFlight.delta(_reclearanceInFlight, that._reclearanceInFlight, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._otherRemarks.delta(_otherRemarks, that._otherRemarks, context));
        } else {
            // With a policy, an attribute is compared only if the policy contains it, using the
            // TypeDeltaAlgorithm the policy gives for that attribute. Attributes the policy leaves
            // out add nothing to the list.
            if (classPolicy.containsAttribute(Attributes.selCalCode)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selCalCode);
                deltas = AttributeEngine.add(deltas, Engine.instance._selCalCode.delta(_selCalCode, that._selCalCode, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nameOfOperator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nameOfOperator);
                deltas = AttributeEngine.add(deltas, Engine.instance._nameOfOperator.delta(_nameOfOperator, that._nameOfOperator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.reasonForSpecialHandling)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reasonForSpecialHandling);
                deltas = AttributeEngine.add(deltas, Engine.instance._reasonForSpecialHandling.delta(_reasonForSpecialHandling, that._reasonForSpecialHandling, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftPerformanceData)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftPerformanceData);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftPerformanceData.delta(_aircraftPerformanceData, that._aircraftPerformanceData, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.communicationEquipment)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.communicationEquipment);
                deltas = AttributeEngine.add(deltas, Engine.instance._communicationEquipment.delta(_communicationEquipment, that._communicationEquipment, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.datalinkCapabilities)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.datalinkCapabilities);
                deltas = AttributeEngine.add(deltas, Engine.instance._datalinkCapabilities.delta(_datalinkCapabilities, that._datalinkCapabilities, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.navigationEquipment)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.navigationEquipment);
                deltas = AttributeEngine.add(deltas, Engine.instance._navigationEquipment.delta(_navigationEquipment, that._navigationEquipment, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.otherSurveillanceEqpt)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherSurveillanceEqpt);
                deltas = AttributeEngine.add(deltas, Engine.instance._otherSurveillanceEqpt.delta(_otherSurveillanceEqpt, that._otherSurveillanceEqpt, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rnavRnpEqpt)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rnavRnpEqpt);
                deltas = AttributeEngine.add(deltas, Engine.instance._rnavRnpEqpt.delta(_rnavRnpEqpt, that._rnavRnpEqpt, algorithm, context));
            }
            // Uses the same boxing as the branch without a policy: an unset indicator is sent as
            // null.
            if (classPolicy.containsAttribute(Attributes.replacementFlightPlanIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replacementFlightPlanIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._replacementFlightPlanIndicator.delta(
                    _replacementFlightPlanIndicatorNull ? null : _replacementFlightPlanIndicator, 
                    that._replacementFlightPlanIndicatorNull ? null : that._replacementFlightPlanIndicator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.runwayVisualRange)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runwayVisualRange);
                deltas = AttributeEngine.add(deltas, Engine.instance._runwayVisualRange.delta(_runwayVisualRange, that._runwayVisualRange, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.reclearanceInFlight)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reclearanceInFlight);
                deltas = AttributeEngine.add(deltas, Engine.instance._reclearanceInFlight.delta(_reclearanceInFlight, that._reclearanceInFlight, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.otherRemarks)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherRemarks);
                deltas = AttributeEngine.add(deltas, Engine.instance._otherRemarks.delta(_otherRemarks, that._otherRemarks, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the thirteen attributes in the same order as the fields. These constants are the keys
     * a ClassDeltaPolicy is queried with and the identifiers each AttributeEngine is built with.
     */
    public static enum Attributes
        implements Versioned {
        selCalCode,
        nameOfOperator,
        reasonForSpecialHandling,
        aircraftPerformanceData,
        communicationEquipment,
        datalinkCapabilities,
        navigationEquipment,
        otherSurveillanceEqpt,
        rnavRnpEqpt,
        replacementFlightPlanIndicator,
        runwayVisualRange,
        reclearanceInFlight,
        otherRemarks;
        
        /**
         * Returns true for every version, so no attribute is restricted by version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns true for every version, which keeps validateClass from creating a version error for
     * this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute and creates new instances; the model code above
     * reaches it only through the static instance.
     */
    public static class Engine extends ClassEngine {
        /**
         * Shared singleton created when the class is initialised. Its attribute engine fields stay
         * null until initialise has run, and every attribute operation in OtherInformation
         * dereferences them, so initialise must run before any equality, validation, copy or delta
         * call.
         */
        public static final Engine instance = new Engine(OtherInformation.class, false, false);

        public AttributeEngine<Attributes> _selCalCode;
        public AttributeEngine<Attributes> _nameOfOperator;
        public AttributeEngine<Attributes> _reasonForSpecialHandling;
        public AttributeEngine<Attributes> _aircraftPerformanceData;
        public AttributeEngine<Attributes> _communicationEquipment;
        public AttributeEngine<Attributes> _datalinkCapabilities;
        public AttributeEngine<Attributes> _navigationEquipment;
        public AttributeEngine<Attributes> _otherSurveillanceEqpt;
        public AttributeEngine<Attributes> _rnavRnpEqpt;
        public AttributeEngine<Attributes> _replacementFlightPlanIndicator;
        public AttributeEngine<Attributes> _runwayVisualRange;
        public AttributeEngine<Attributes> _reclearanceInFlight;
        public AttributeEngine<Attributes> _otherRemarks;

        /**
         * The type is handed to ClassEngine through a raw Class cast. The instance passes false
         * for both isAbstract and isFinal, which matches OtherInformation being a concrete,
         * non-final class.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise() {
            // Runs the base initialisation before this class assigns its attribute engines.
            super.initialise();

            // One set is shared by all thirteen attribute engines, unlike the maps below, which
            // are created fresh for each attribute.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // These three locals are reassigned for each attribute in turn; each AttributeEngine
            // receives the values current when it is constructed.
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;


            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // Fresh maps per attribute, empty when passed in, so no attribute is given
            // context-specific engines or presence rules at construction.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // Each attribute engine gets its Attributes constant, the flag true, its default type
            // engine, its two maps and the shared set.
            _selCalCode = new AttributeEngine<Attributes>(Attributes.selCalCode, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // The operator name uses a typedef engine wrapping AircraftOperatorName_DataTypeEngine
            // rather than a plain string engine.
            defaultEngine = new TypedefTypeEngine(AircraftOperatorName_DataTypeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _nameOfOperator = new AttributeEngine<Attributes>(Attributes.nameOfOperator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // A nested model class is described by a ClassTypeEngine built from that class's own
            // Engine singleton; runway visual range and reclearance in flight follow the same
            // pattern below.
            defaultEngine = new ClassTypeEngine(SpecialHandlingIndicators.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _reasonForSpecialHandling = new AttributeEngine<Attributes>(Attributes.reasonForSpecialHandling, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // The enum attribute uses an EnumTypeEngine built from
            // AircraftPerformanceDataKind.Engine.instance.
            defaultEngine = new EnumTypeEngine(AircraftPerformanceDataKind.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _aircraftPerformanceData = new AttributeEngine<Attributes>(Attributes.aircraftPerformanceData, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _communicationEquipment = new AttributeEngine<Attributes>(Attributes.communicationEquipment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _datalinkCapabilities = new AttributeEngine<Attributes>(Attributes.datalinkCapabilities, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _navigationEquipment = new AttributeEngine<Attributes>(Attributes.navigationEquipment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _otherSurveillanceEqpt = new AttributeEngine<Attributes>(Attributes.otherSurveillanceEqpt, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // An array engine whose element engine is an EnumTypeEngine for RnavRnpEquipmentKind,
            // matching the field's array of that enum.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(RnavRnpEquipmentKind.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _rnavRnpEqpt = new AttributeEngine<Attributes>(Attributes.rnavRnpEqpt, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // The int engine describes the primitive indicator; its null flag is not held here but
            // passed alongside the value at each call site.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _replacementFlightPlanIndicator = new AttributeEngine<Attributes>(Attributes.replacementFlightPlanIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            defaultEngine = new ClassTypeEngine(DistanceM.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _runwayVisualRange = new AttributeEngine<Attributes>(Attributes.runwayVisualRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            defaultEngine = new ClassTypeEngine(ReclearanceInFlight.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _reclearanceInFlight = new AttributeEngine<Attributes>(Attributes.reclearanceInFlight, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // Remarks are an array of plain strings, so the element engine is the same kind of
            // StringTypeEngine used for the single string fields.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _otherRemarks = new AttributeEngine<Attributes>(Attributes.otherRemarks, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


        }
        
        /**
         * Returns a new, empty OtherInformation with every reference field null and the indicator
         * unset.
         */
        @Override
        public OtherInformation create() {
            return new OtherInformation();
        }       
    }

}

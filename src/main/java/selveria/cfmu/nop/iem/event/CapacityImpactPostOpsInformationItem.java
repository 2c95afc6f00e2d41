/*
 * Holds one record of post-operations regulation data: four string identifiers, a regulation
 * reason, three times, three counts and two styled texts. The six int attributes each carry a
 * companion flag that starts true and marks the value as undefined; the getters throw while that
 * flag is set. Equality, validation, copying and delta computation all pass per-attribute work to
 * the AttributeEngine fields of the singleton Engine, and those fields stay null until
 * Engine.initialise has run. Validation and delta record each visited object or pair in the
 * context they receive, so a second visit returns the stored result instead of recomputing it.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.airspace.iem.ReferenceLocationIdEngine;
import selveria.cfmu.airspace.iem.TrafficVolumeSetIdEngine;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.TimeEngine;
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
import selveria.cfmu.cua.domain.atfcm.RegulationIdEngine;
import selveria.cfmu.cua.domain.flight.shared.RegulationReason;
import selveria.cfmu.portal.iem.StyledText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static selveria.cfmu.common.iem.validation.ValidationContext.DRON_CREATE_EVENT;
import static selveria.cfmu.common.iem.validation.ValidationContext.DRON_NO_VALIDATION_EVENT;
import static selveria.cfmu.common.iem.validation.ValidationContext.DRON_UPDATE_EVENT;

/**
 * Description: The extract of operational information for update of metrics within the networkwide Capacity Impact Assessment cycles. <br><br>
 */
public final class CapacityImpactPostOpsInformationItem implements ModelClass {

    /**
     * Java serialization version tag for this class; it only matters if the type is serialized
     * through its interfaces, and changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(); delta compares it against the other object's type id before comparing
     * attributes, and deltaAttributes uses it as the key when looking up a delta policy.
     */
    public static final String TYPE_ID = "nop_event_CapacityImpactPostOpsInformationItem";

    /**
     * Attribute 'Id' (of 'backendIdentifier' type).
     */
    private String _id;

    /**
     * Attribute 'FMP' (of 'string' type).
     */
    private String _fmp;

    /**
     * Attribute 'Reference Location Id' (of 'referenceLocationId' type).
     */
    private String _referenceLocationId;

    /**
     * Attribute 'Regulation Id' (of 'regulationId' type).
     */
    private String _regulationId;

    /**
     * Attribute 'Regulation Reason' (of 'regulationReason' type).
     */
    private RegulationReason _regulationReason;

    /**
     * Attribute 'Regulation Start Time' (of 'RegulationStartTime' type).
     */
    private int _regulationStartTime;

    /**
     * Whether attribute 'Regulation Start Time' is undefined.
     */
    private boolean _regulationStartTimeNull = true;

    /**
     * Attribute 'Regulation End Time' (of 'RegulationEndTime' type).
     */
    private int _regulationEndTime;

    /**
     * Whether attribute 'Regulation End Time' is undefined.
     */
    private boolean _regulationEndTimeNull = true;

    /**
     * Attribute 'Regulation Cancellation Time' (of 'RegulationCancellationTime' type).
     */
    private int _regulationCancelTime;

    /**
     * Whether attribute 'Regulation Cancellation Time' is undefined.
     */
    private boolean _regulationCancelTimeNull = true;

    /**
     * Attribute 'Regulated Flight Count' (of 'RegulatedFlightCount' type).
     */
    private int _regulatedFlightCount;

    /**
     * Whether attribute 'Regulated Flight Count' is undefined.
     */
    private boolean _regulatedFlightCountNull = true;

    /**
     * Attribute 'Delayed Flight Count' (of 'DelayedFlightCount' type).
     */
    private int _delayedFlightCount;

    /**
     * Whether attribute 'Delayed Flight Count' is undefined.
     */
    private boolean _delayedFlightCountNull = true;

    /**
     * Attribute 'Total Delay' (of 'TotalDelay' type).
     */
    private int _totalDelay;

    /**
     * Whether attribute 'Total Delay' is undefined.
     */
    private boolean _totalDelayNull = true;

    /**
     * Attribute 'NM remarks' (of 'StyledText' type).
     */
    private StyledText _nmRemarks;

    /**
     * Attribute 'NM comments' (of 'StyledText' type).
     */
    private StyledText _nmComments;

    /**
     * Every instance returns the same constant, so two items of this class always report matching
     * type ids in delta.
     */
    public String typeId() {

        return TYPE_ID;
    }

    /**
     * The instance itself is the delta identity, not a separate key value derived from its
     * attributes.
     */
    public Object deltaId() {

        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same constant as typeId().
     */
    public String typeId(Class<?> invokerClass) {

        return typeId();
    }

    /**
     * No checking happens here; a malformed id is only reported when validate runs the id
     * attribute engine over it.
     */
    public void setId(String _id) {

        this._id = _id;
    }

    public String getId() {

        return _id;
    }

    public void setFmp(String _fmp) {

        this._fmp = _fmp;
    }

    public String getFmp() {

        return _fmp;
    }

    /**
     * Stored as given; the reference location format is only checked later by validate, through
     * the engine chosen for the active validation context.
     */
    public void setReferenceLocationId(String _referenceLocationId) {

        this._referenceLocationId = _referenceLocationId;
    }

    public String getReferenceLocationId() {

        return _referenceLocationId;
    }

    /**
     * The regulation id pattern is not enforced on assignment; it applies only when validate runs
     * under one of the three contextual validation contexts set up in Engine.initialise.
     */
    public void setRegulationId(String _regulationId) {

        this._regulationId = _regulationId;
    }

    public String getRegulationId() {

        return _regulationId;
    }

    /**
     * Null is accepted and stored; whether an absent reason is an error is left to the attribute
     * engine during validation.
     */
    public void setRegulationReason(RegulationReason _regulationReason) {

        this._regulationReason = _regulationReason;
    }

    public RegulationReason getRegulationReason() {

        return _regulationReason;
    }

    /**
     * Assigning a value also clears the undefined flag, so after this call the getter returns the
     * value instead of throwing.
     */
    public void setRegulationStartTime(int _regulationStartTime) {

        this._regulationStartTime = _regulationStartTime;
        this._regulationStartTimeNull = false;
    }

    /**
     * A new instance has the flag set, so calling this before any setter throws
     * UndefinedPrimitiveFieldException; callers should test isRegulationStartTimeNull first.
     */
    public int getRegulationStartTime() {

        if (this._regulationStartTimeNull) {
            throw new UndefinedPrimitiveFieldException("regulationStartTime");
        }
        return _regulationStartTime;
    }

    /**
     * Only the flag is raised; the previous int stays in the field, the getter ignores it, delta
     * passes null in its place, and deepCopy carries it over unchanged.
     */
    public void setRegulationStartTimeNull() {

        this._regulationStartTimeNull = true;
    }

    public boolean isRegulationStartTimeNull() {

        return _regulationStartTimeNull;
    }

    /**
     * Same pattern as the start time: the value is stored and the undefined flag cleared in one
     * step.
     */
    public void setRegulationEndTime(int _regulationEndTime) {

        this._regulationEndTime = _regulationEndTime;
        this._regulationEndTimeNull = false;
    }

    /**
     * Throws while the end time is undefined, including on a fresh instance, so a value of 0 is
     * never returned by accident for a missing time.
     */
    public int getRegulationEndTime() {

        if (this._regulationEndTimeNull) {
            throw new UndefinedPrimitiveFieldException("regulationEndTime");
        }
        return _regulationEndTime;
    }

    /**
     * Raises the flag without resetting the stored int, so a later setter call is needed to make
     * the value readable again.
     */
    public void setRegulationEndTimeNull() {

        this._regulationEndTimeNull = true;
    }

    public boolean isRegulationEndTimeNull() {

        return _regulationEndTimeNull;
    }

    /**
     * Stores the cancellation time and marks it defined.
     */
    public void setRegulationCancelTime(int _regulationCancelTime) {

        this._regulationCancelTime = _regulationCancelTime;
        this._regulationCancelTimeNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while the cancellation time is undefined.
     */
    public int getRegulationCancelTime() {

        if (this._regulationCancelTimeNull) {
            throw new UndefinedPrimitiveFieldException("regulationCancelTime");
        }
        return _regulationCancelTime;
    }

    /**
     * Marks the cancellation time undefined; the old int is kept but no longer visible through the
     * getter.
     */
    public void setRegulationCancelTimeNull() {

        this._regulationCancelTimeNull = true;
    }

    public boolean isRegulationCancelTimeNull() {

        return _regulationCancelTimeNull;
    }

    /**
     * Stores the count and marks it defined; a negative count is accepted here and only flagged by
     * validation, whose engine has a minimum of 0.
     */
    public void setRegulatedFlightCount(int _regulatedFlightCount) {

        this._regulatedFlightCount = _regulatedFlightCount;
        this._regulatedFlightCountNull = false;
    }

    /**
     * Throws while the regulated flight count is undefined, so an unset count cannot be read as 0.
     */
    public int getRegulatedFlightCount() {

        if (this._regulatedFlightCountNull) {
            throw new UndefinedPrimitiveFieldException("regulatedFlightCount");
        }
        return _regulatedFlightCount;
    }

    /**
     * Marks the regulated flight count undefined without touching the stored int.
     */
    public void setRegulatedFlightCountNull() {

        this._regulatedFlightCountNull = true;
    }

    public boolean isRegulatedFlightCountNull() {

        return _regulatedFlightCountNull;
    }

    /**
     * Stores the delayed flight count and marks it defined; range checks happen only in validate.
     */
    public void setDelayedFlightCount(int _delayedFlightCount) {

        this._delayedFlightCount = _delayedFlightCount;
        this._delayedFlightCountNull = false;
    }

    /**
     * Throws while the delayed flight count is undefined.
     */
    public int getDelayedFlightCount() {

        if (this._delayedFlightCountNull) {
            throw new UndefinedPrimitiveFieldException("delayedFlightCount");
        }
        return _delayedFlightCount;
    }

    /**
     * Marks the delayed flight count undefined; the stale int stays in the field.
     */
    public void setDelayedFlightCountNull() {

        this._delayedFlightCountNull = true;
    }

    public boolean isDelayedFlightCountNull() {

        return _delayedFlightCountNull;
    }

    /**
     * Stores the total delay and marks it defined; a negative value is only caught by validation
     * against the minimum of 0.
     */
    public void setTotalDelay(int _totalDelay) {

        this._totalDelay = _totalDelay;
        this._totalDelayNull = false;
    }

    /**
     * Throws while the total delay is undefined.
     */
    public int getTotalDelay() {

        if (this._totalDelayNull) {
            throw new UndefinedPrimitiveFieldException("totalDelay");
        }
        return _totalDelay;
    }

    /**
     * Marks the total delay undefined without clearing the stored int.
     */
    public void setTotalDelayNull() {

        this._totalDelayNull = true;
    }

    public boolean isTotalDelayNull() {

        return _totalDelayNull;
    }

    /**
     * The given reference is kept, not copied, so later changes to that StyledText are seen
     * through this object; use copy() for an independent value.
     */
    public void setNmRemarks(StyledText _nmRemarks) {

        this._nmRemarks = _nmRemarks;
    }

    public StyledText getNmRemarks() {

        return _nmRemarks;
    }

    /**
     * Like the remarks setter, the StyledText reference is shared with the caller.
     */
    public void setNmComments(StyledText _nmComments) {

        this._nmComments = _nmComments;
    }

    public StyledText getNmComments() {

        return _nmComments;
    }

    /**
     * Compute the hash code for this object.
     *
     * @return the hash code for this object.
     */
    public int hashCode() {

        // Only the id contributes, so two items whose ids are equal strings get the same code
        // whatever their other attributes hold.
        int code = 0;
        int shift = 0;
        // With shift at 0 the id hash is used unchanged; for id "A" the code is 65, and a null id
        // gives 0.
        code += (_id != null ? _id.hashCode() : 0) << shift;
        shift += 4;
        return code;
    }

    /**
     * Compare this object for equality with the specified object.
     *
     * @param o the object to compare this identifier with.
     * @return <code>true</code> if the objects are the same; <code>false</code> otherwise.
     */
    public final boolean equals(Object o) {

        // Any ComplexModelObject is passed to deepEquals with a fresh IEM equals context; any
        // other argument, null included, gives false without further work.
        if (o instanceof ComplexModelObject) {

            return deepEquals(((ComplexModelObject) o), new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Built once from the numbers 24, 0, 0 and used as the version whenever a validate overload is
     * called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates this instance considering the validation context and <code>role</code> string parameters.
     *
     * @param role The string value specifying the origin.
     * @return the <code>ClassTypeValidationError</code> if this object is not compliant with the rules established in
     *         the Exchange Model or <code>null</code> otherwise.
     */
    public final ClassTypeValidationError validate(String role) {

        // Delegates with the current version, so validation under a role alone always checks
        // against that version.
        return this.validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {

        // A new context is created on every call, so visited objects and stored errors from
        // earlier validations do not carry over.
        ValidateContext context = new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role);

        return this.validate(context, version);
    }

    /**
     * Keeps the caller's context and its visited state, supplying only the default version.
     */
    public ClassTypeValidationError validate(ValidateContext context) {

        return this.validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {

        // Uses a fresh IEM delta context, so no visited pairs or stored deltas from earlier
        // comparisons affect the result.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public CapacityImpactPostOpsInformationItem copy() {

        // Each copy gets its own CopyContext, so state gathered while copying one item never leaks
        // into another copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The same instance is equal at once; otherwise the other object must be of this final
        // class, and anything else leaves the result false.
        boolean equals = (this == o);
        if ((!equals) && (o instanceof CapacityImpactPostOpsInformationItem)) {
            CapacityImpactPostOpsInformationItem that = (CapacityImpactPostOpsInformationItem) o;
            // Attributes are compared in declaration order and the && chain stops at the first
            // mismatch; int attributes pass both value and undefined flag so the engine can tell
            // an unset value from a stored 0.
            equals = true
                    && (Engine.instance._id.deepEquals(this._id, that._id, context))
                    && (Engine.instance._fmp.deepEquals(this._fmp, that._fmp, context))
                    && (Engine.instance._referenceLocationId
                    .deepEquals(this._referenceLocationId, that._referenceLocationId, context))
                    && (Engine.instance._regulationId.deepEquals(this._regulationId, that._regulationId, context))
                    && (Engine.instance._regulationReason
                    .deepEquals(this._regulationReason, that._regulationReason, context))
                    && (Engine.instance._regulationStartTime.deepEquals(
                    this._regulationStartTime, this._regulationStartTimeNull,
                    that._regulationStartTime, that._regulationStartTimeNull, context))
                    && (Engine.instance._regulationEndTime.deepEquals(
                    this._regulationEndTime, this._regulationEndTimeNull,
                    that._regulationEndTime, that._regulationEndTimeNull, context))
                    && (Engine.instance._regulationCancelTime.deepEquals(
                    this._regulationCancelTime, this._regulationCancelTimeNull,
                    that._regulationCancelTime, that._regulationCancelTimeNull, context))
                    && (Engine.instance._regulatedFlightCount.deepEquals(
                    this._regulatedFlightCount, this._regulatedFlightCountNull,
                    that._regulatedFlightCount, that._regulatedFlightCountNull, context))
                    && (Engine.instance._delayedFlightCount.deepEquals(
                    this._delayedFlightCount, this._delayedFlightCountNull,
                    that._delayedFlightCount, that._delayedFlightCountNull, context))
                    && (Engine.instance._totalDelay.deepEquals(
                    this._totalDelay, this._totalDelayNull,
                    that._totalDelay, that._totalDelayNull, context))
                    && (Engine.instance._nmRemarks.deepEquals(this._nmRemarks, that._nmRemarks, context))
                    && (Engine.instance._nmComments.deepEquals(this._nmComments, that._nmComments, context));
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;
        // A second visit of the same instance returns the stored error, which may be null, instead
        // of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The instance is marked visited before its attributes are checked, so any path back
            // to it during its own validation takes the visited branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // The outcome is stored even when it is null, so later visits see a completed result.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so this branch never creates an error for
        // this class.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered separately and combined with the class-level error below.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element errors or named error lists are produced for this class, so both are passed
        // as null.
        String emElementErrorsStr[] = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // The combined result from ClassTypeEngine.add is returned as it is; whether no errors
        // yields null is decided there.
        return ClassTypeEngine
                .add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Production of attribute errors
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // Starts as null and is replaced by the result of every add call, because add returns the
        // list to carry into the next step.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine
                .add(errors, Engine.instance._id.validate(this._id, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._fmp.validate(this._fmp, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._referenceLocationId
                        .validate(this._referenceLocationId, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._regulationId.validate(this._regulationId, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._regulationReason.validate(this._regulationReason, context, version));
        // Int attributes are validated with their undefined flag, so a missing start time is
        // judged as absent rather than as time 0.
        errors = AttributeEngine
                .add(errors, Engine.instance._regulationStartTime.validate(
                        this._regulationStartTime, this._regulationStartTimeNull, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._regulationEndTime.validate(
                        this._regulationEndTime, this._regulationEndTimeNull, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._regulationCancelTime.validate(
                        this._regulationCancelTime, this._regulationCancelTimeNull, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._regulatedFlightCount.validate(
                        this._regulatedFlightCount, this._regulatedFlightCountNull, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._delayedFlightCount.validate(
                        this._delayedFlightCount, this._delayedFlightCountNull, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._totalDelay.validate(
                        this._totalDelay, this._totalDelayNull, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._nmRemarks.validate(this._nmRemarks, context, version));
        errors = AttributeEngine
                .add(errors, Engine.instance._nmComments.validate(this._nmComments, context, version));
        return errors;
    }

    /**
     * A blank instance is created first and then filled by deepCopyAttributes, so every attribute
     * starts undefined or null before copying.
     */
    public CapacityImpactPostOpsInformationItem deepCopy(CopyContext context) {

        CapacityImpactPostOpsInformationItem copy = new CapacityImpactPostOpsInformationItem();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(CapacityImpactPostOpsInformationItem copy, CopyContext context) {

        // Reference-typed attributes go through their engine with the shared context, and each
        // result is cast back to the field type.
        copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
        copy._fmp = (String) Engine.instance._fmp.deepCopy(this._fmp, context);
        copy._referenceLocationId = (String) Engine.instance._referenceLocationId
                .deepCopy(this._referenceLocationId, context);
        copy._regulationId = (String) Engine.instance._regulationId.deepCopy(this._regulationId, context);
        copy._regulationReason = (RegulationReason) Engine.instance._regulationReason
                .deepCopy(this._regulationReason, context);
        // Ints and their flags are copied directly, including a stale int behind a raised flag, so
        // the copy matches the source field for field.
        copy._regulationStartTime = this._regulationStartTime;
        copy._regulationStartTimeNull = this._regulationStartTimeNull;
        copy._regulationEndTime = this._regulationEndTime;
        copy._regulationEndTimeNull = this._regulationEndTimeNull;
        copy._regulationCancelTime = this._regulationCancelTime;
        copy._regulationCancelTimeNull = this._regulationCancelTimeNull;
        copy._regulatedFlightCount = this._regulatedFlightCount;
        copy._regulatedFlightCountNull = this._regulatedFlightCountNull;
        copy._delayedFlightCount = this._delayedFlightCount;
        copy._delayedFlightCountNull = this._delayedFlightCountNull;
        copy._totalDelay = this._totalDelay;
        copy._totalDelayNull = this._totalDelayNull;
        // StyledText values are copied through the engine rather than shared, unlike the plain
        // setter.
        copy._nmRemarks = (StyledText) Engine.instance._nmRemarks.deepCopy(this._nmRemarks, context);
        copy._nmComments = (StyledText) Engine.instance._nmComments.deepCopy(this._nmComments, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // The visited key is the pair of this and the other object, so comparing the same item
        // against two different objects gives two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing, so a path back to the same pair during the
            // comparison takes the visited branch.
            context.setVisited(identityPair);
            // A null argument yields only a null delta, with left FALSE for this object and right
            // TRUE for the missing one; no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Once the type ids match, the other object is cast and compared attribute by
                // attribute.
                CapacityImpactPostOpsInformationItem that = (CapacityImpactPostOpsInformationItem) o;
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes(that, context);
                // When deltaAttributes returns null, no delta is built and the method returns
                // null, which is what two items with no attribute differences produce.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    // The list is copied into an array sized to match, because the delta takes an
                    // array.
                    AttributeDelta attributeDeltas[] =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A null result is never stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(CapacityImpactPostOpsInformationItem that, DeltaContext context) {

        List<AttributeDelta> deltas = null;
        // The policy is looked up under this class's type id; with no policy all thirteen
        // attributes are compared with default algorithms, and with a policy only the attributes
        // it names are compared.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id
                    .delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fmp
                    .delta(this._fmp, that._fmp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId
                    .delta(this._referenceLocationId, that._referenceLocationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationId
                    .delta(this._regulationId, that._regulationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationReason
                    .delta(this._regulationReason, that._regulationReason, context));
            // Undefined int attributes become null and defined ones are boxed to Integer, so if
            // this start time is unset and the other holds 5 the engine compares null with 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationStartTime
                    .delta(this._regulationStartTimeNull ? null : this._regulationStartTime,
                            that._regulationStartTimeNull ? null : that._regulationStartTime,
                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationEndTime
                    .delta(this._regulationEndTimeNull ? null : this._regulationEndTime,
                            that._regulationEndTimeNull ? null : that._regulationEndTime,
                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationCancelTime
                    .delta(this._regulationCancelTimeNull ? null : this._regulationCancelTime,
                            that._regulationCancelTimeNull ? null : that._regulationCancelTime,
                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulatedFlightCount
                    .delta(this._regulatedFlightCountNull ? null : this._regulatedFlightCount,
                            that._regulatedFlightCountNull ? null : that._regulatedFlightCount,
                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayedFlightCount
                    .delta(this._delayedFlightCountNull ? null : this._delayedFlightCount,
                            that._delayedFlightCountNull ? null : that._delayedFlightCount,
                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._totalDelay
                    .delta(this._totalDelayNull ? null : this._totalDelay,
                            that._totalDelayNull ? null : that._totalDelay,
                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nmRemarks
                    .delta(this._nmRemarks, that._nmRemarks, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nmComments
                    .delta(this._nmComments, that._nmComments, context));
        } else {
            // Each attribute is compared only when the policy lists it, using the algorithm the
            // policy gives for that attribute; attributes it omits never appear in the result.
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id
                        .delta(this._id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fmp)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fmp);
                deltas = AttributeEngine.add(deltas, Engine.instance._fmp
                        .delta(this._fmp, that._fmp, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.referenceLocationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.referenceLocationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId
                        .delta(this._referenceLocationId, that._referenceLocationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationId
                        .delta(this._regulationId, that._regulationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationReason)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.regulationReason);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationReason
                        .delta(this._regulationReason, that._regulationReason, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationStartTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.regulationStartTime);
                // The same null-for-undefined mapping as the default branch applies here, only
                // with the policy's algorithm added.
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationStartTime
                        .delta(this._regulationStartTimeNull ? null : this._regulationStartTime,
                                that._regulationStartTimeNull ? null : that._regulationStartTime,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationEndTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.regulationEndTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationEndTime
                        .delta(this._regulationEndTimeNull ? null : this._regulationEndTime,
                                that._regulationEndTimeNull ? null : that._regulationEndTime,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationCancelTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.regulationCancelTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationCancelTime
                        .delta(this._regulationCancelTimeNull ? null : this._regulationCancelTime,
                                that._regulationCancelTimeNull ? null : that._regulationCancelTime,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulatedFlightCount)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.regulatedFlightCount);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulatedFlightCount
                        .delta(this._regulatedFlightCountNull ? null : this._regulatedFlightCount,
                                that._regulatedFlightCountNull ? null : that._regulatedFlightCount,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.delayedFlightCount)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.delayedFlightCount);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayedFlightCount
                        .delta(this._delayedFlightCountNull ? null : this._delayedFlightCount,
                                that._delayedFlightCountNull ? null : that._delayedFlightCount,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.totalDelay)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.totalDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._totalDelay
                        .delta(this._totalDelayNull ? null : this._totalDelay,
                                that._totalDelayNull ? null : that._totalDelay,
                                algorithm, context));
            }
            // StyledText attributes are compared as objects, with no undefined flag to map.
            if (classPolicy.containsAttribute(Attributes.nmRemarks)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.nmRemarks);
                deltas = AttributeEngine.add(deltas, Engine.instance._nmRemarks
                        .delta(this._nmRemarks, that._nmRemarks, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nmComments)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.nmComments);
                deltas = AttributeEngine.add(deltas, Engine.instance._nmComments
                        .delta(this._nmComments, that._nmComments, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attributes' name enumeration.
     */
    public enum Attributes implements Versioned {
        /**
         * The constants name the attributes in field order; they are the keys a delta policy is
         * queried with and the first argument of each AttributeEngine.
         */
        id,
        fmp,
        referenceLocationId,
        regulationId,
        regulationReason,
        regulationStartTime,
        regulationEndTime,
        regulationCancelTime,
        regulatedFlightCount,
        delayedFlightCount,
        totalDelay,
        nmRemarks,
        nmComments;

        /**
         * Every attribute reports support for every version, so no attribute is excluded because
         * of the version.
         */
        public boolean isSupportedBy(NMVersion version) {

            return true;
        }
    }

    /**
     * Always true, so validateClass never records an unsupported-version error for this class.
     */
    public boolean isSupportedBy(NMVersion version) {

        return true;
    }

    /**
     * Holds one AttributeEngine per attribute; instance methods of the model class reach them
     * through the static instance, so initialise must have run before equality, validation,
     * copying or delta is used.
     */
    public static final class Engine extends ClassEngine {

        /**
         * Created at class load with isAbstract false and isFinal true, matching the final model
         * class; its attribute fields are null until initialise assigns them.
         */
        public static final Engine instance = new Engine(CapacityImpactPostOpsInformationItem.class, false, true);

        // Attributes of CapacityImpactPostOpsInformationItem

        /**
         * Definition for attribute 'Id' (of 'backendIdentifier' type).
         */
        public AttributeEngine<Attributes> _id;

        /**
         * Definition for attribute 'FMP' (of 'string' type).
         */
        public AttributeEngine<Attributes> _fmp;

        /**
         * Definition for attribute 'Reference Location Id' (of 'referenceLocationId' type).
         */
        public AttributeEngine<Attributes> _referenceLocationId;

        /**
         * Definition for attribute 'Regulation Id' (of 'regulationId' type).
         */
        public AttributeEngine<Attributes> _regulationId;

        /**
         * Definition for attribute 'Regulation Reason' (of 'regulationReason' type).
         */
        public AttributeEngine<Attributes> _regulationReason;

        /**
         * Definition for attribute 'Regulation Start Time' (of 'RegulationStartTime' type).
         */
        public AttributeEngine<Attributes> _regulationStartTime;

        /**
         * Definition for attribute 'Regulation End Time' (of 'RegulationEndTime' type).
         */
        public AttributeEngine<Attributes> _regulationEndTime;

        /**
         * Definition for attribute 'Regulation Cancellation Time' (of 'RegulationCancellationTime' type).
         */
        public AttributeEngine<Attributes> _regulationCancelTime;

        /**
         * Definition for attribute 'Regulated Flight Count' (of 'RegulatedFlightCount' type).
         */
        public AttributeEngine<Attributes> _regulatedFlightCount;

        /**
         * Definition for attribute 'Delayed Flight Count' (of 'DelayedFlightCount' type).
         */
        public AttributeEngine<Attributes> _delayedFlightCount;

        /**
         * Definition for attribute 'Total Delay' (of 'TotalDelay' type).
         */
        public AttributeEngine<Attributes> _totalDelay;

        /**
         * Definition for attribute 'NM remarks' (of 'StyledText' type).
         */
        public AttributeEngine<Attributes> _nmRemarks;

        /**
         * Definition for attribute 'NM comments' (of 'StyledText' type).
         */
        public AttributeEngine<Attributes> _nmComments;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            // The class argument is passed to the superclass through a raw Class cast.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {

            // The superclass runs its own initialisation before any attribute engine here is
            // built.
            super.initialise();

            // One set holding the three DRON contexts is built once and passed to all thirteen
            // attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            affectingContexts.add(DRON_NO_VALIDATION_EVENT);
            affectingContexts.add(DRON_CREATE_EVENT);
            affectingContexts.add(DRON_UPDATE_EVENT);

            // These variables are reassigned for each attribute, and new maps are created each
            // time, so no two attribute engines receive the same map object.
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            /** Optionality is a contextual information. This map manages these concerns. */
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // The id uses a backend id typedef in every context; the optionality entry is null for
            // all three contexts, as it is for every attribute below.
            defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, defaultEngine);
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            // The boolean after the attribute name is true here and false for the next four
            // attributes; the meaning of that flag is defined by AttributeEngine.
            _id =
                    new AttributeEngine<Attributes>
                            (Attributes.id, true, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // The default engine is a traffic volume set id typedef, but in the three DRON
            // contexts a plain string engine with no pattern replaces it.
            defaultEngine = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            // Each context gets its own StringTypeEngine instance, all built with the same
            // arguments.
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _fmp =
                    new AttributeEngine<Attributes>
                            (Attributes.fmp, false, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // Same arrangement as FMP: a reference location id typedef by default and an
            // unrestricted string engine in the three DRON contexts.
            defaultEngine = new TypedefTypeEngine(ReferenceLocationIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _referenceLocationId =
                    new AttributeEngine<Attributes>
                            (Attributes.referenceLocationId, false, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // The regulation id typedef is the default; the DRON contexts swap in a string engine
            // with an explicit pattern and message.
            defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            // The first alternative is exactly 8 characters and the second at most 1+4+2+1 = 8, so
            // no 9-character id fits; AB12C fits the second: letter A, B as the optional run,
            // digits 12, then C.
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "((([A-Z]([A-Z]|[0-9]){5})[0-9]{2})|((([A-Z]([A-Z]|[0-9]){0,4})[0-9]{2})[A-Z]{0,1}))", "Starts with a letter and ends with the start date of a regulation(2 digits) optionally followed by one letter. Total length cannot exceed 8 characters."));
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "((([A-Z]([A-Z]|[0-9]){5})[0-9]{2})|((([A-Z]([A-Z]|[0-9]){0,4})[0-9]{2})[A-Z]{0,1}))", "Starts with a letter and ends with the start date of a regulation(2 digits) optionally followed by one letter. Total length cannot exceed 8 characters."));
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "((([A-Z]([A-Z]|[0-9]){5})[0-9]{2})|((([A-Z]([A-Z]|[0-9]){0,4})[0-9]{2})[A-Z]{0,1}))", "Starts with a letter and ends with the start date of a regulation(2 digits) optionally followed by one letter. Total length cannot exceed 8 characters."));
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _regulationId =
                    new AttributeEngine<Attributes>
                            (Attributes.regulationId, false, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // The default and each contextual engine are separate EnumTypeEngine objects, all
            // built on the same RegulationReason engine.
            defaultEngine = new EnumTypeEngine(RegulationReason.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, new EnumTypeEngine(RegulationReason.Engine.instance));
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, new EnumTypeEngine(RegulationReason.Engine.instance));
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, new EnumTypeEngine(RegulationReason.Engine.instance));
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _regulationReason =
                    new AttributeEngine<Attributes>
                            (Attributes.regulationReason, false, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // Start time uses the time typedef, and that one engine object serves the default and
            // all three contexts.
            defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, defaultEngine);
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _regulationStartTime =
                    new AttributeEngine<Attributes>
                            (Attributes.regulationStartTime, true, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // End time is set up exactly like start time, with its own engine object.
            defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, defaultEngine);
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _regulationEndTime =
                    new AttributeEngine<Attributes>
                            (Attributes.regulationEndTime, true, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // Cancellation time follows the same pattern, again with one engine for every context.
            defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, defaultEngine);
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _regulationCancelTime =
                    new AttributeEngine<Attributes>
                            (Attributes.regulationCancelTime, true, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // The minimum is 0 and there is no maximum, so a regulated flight count of -1 fails
            // validation while 0 and any larger int pass.
            defaultEngine = new IntTypeEngine(/* min: */0, /* max: */null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, defaultEngine);
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _regulatedFlightCount =
                    new AttributeEngine<Attributes>
                            (Attributes.regulatedFlightCount, true, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // Delayed flight count has the same bounds: nothing below 0 and no upper limit.
            defaultEngine = new IntTypeEngine(/* min: */0, /* max: */null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, defaultEngine);
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _delayedFlightCount =
                    new AttributeEngine<Attributes>
                            (Attributes.delayedFlightCount, true, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // Total delay is also bounded below by 0, so a negative delay fails validation in
            // every context.
            defaultEngine = new IntTypeEngine(/* min: */0, /* max: */null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, defaultEngine);
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _totalDelay =
                    new AttributeEngine<Attributes>
                            (Attributes.totalDelay, true, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // Remarks are validated as a nested StyledText object through its class engine.
            defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, defaultEngine);
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _nmRemarks =
                    new AttributeEngine<Attributes>
                            (Attributes.nmRemarks, true, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
            // Comments use a second StyledText class engine with the same setup as remarks.
            defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            contextualEngines.put(DRON_NO_VALIDATION_EVENT, defaultEngine);
            contextualOptionality.put(DRON_NO_VALIDATION_EVENT, null);
            contextualEngines.put(DRON_CREATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_CREATE_EVENT, null);
            contextualEngines.put(DRON_UPDATE_EVENT, defaultEngine);
            contextualOptionality.put(DRON_UPDATE_EVENT, null);
            _nmComments =
                    new AttributeEngine<Attributes>
                            (Attributes.nmComments, true, defaultEngine,
                                    contextualEngines, contextualOptionality,
                                    affectingContexts);
        }

        /**
         * Returns a new item with every reference attribute null and every int attribute flagged
         * undefined.
         */
        public CapacityImpactPostOpsInformationItem create() {

            return new CapacityImpactPostOpsInformationItem();
        }
    }
}

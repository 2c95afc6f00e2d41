/*
 * Carries the data of a filing request and its outcome as a model object, and implements deep
 * equality, validation, deep copy and delta computation over one fixed set of sixteen attributes.
 * Each operation first delegates to the ESBMessage superclass and then handles this class's own
 * attributes. Each own attribute passes through its AttributeEngine from the nested Engine
 * singleton, so the engines decide how a value is compared, validated, copied or diffed. Two
 * boolean attributes are kept as a primitive plus a separate undefined flag, and every operation
 * carries that flag with the value. Validation and delta record visited objects in their context
 * so repeated or cyclic references are handled once.
 */
package selveria.cfmu.ps.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.flight.ifps.MessageOriginator;
import selveria.cfmu.cua.domain.flight.shared.ATSMessageType;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.cua.domain.flight.shared.AircraftRegistrationMarkEngine;
import selveria.cfmu.cua.domain.flight.shared.FilingIdEngine;
import selveria.cfmu.cua.domain.flight.shared.FilingStatusReply;
import selveria.cfmu.cua.domain.flight.shared.FlightIdentification;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FlightFilingResultMessage extends ESBMessage {

    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /** Type id. */
    public static final String TYPE_ID = "ps_FlightFilingResultMessage";

    /**
     * Names the attributes known for this message. The first four constants have no field,
     * accessor or attribute engine in this class, and none of its methods use them. Each of the
     * other sixteen has a matching field and an engine in Engine. deltaAttributes passes these
     * constants to the class delta policy to ask which attributes to compare and with which
     * algorithm.
     */
    public enum Attributes implements Versioned {
        id,
        topic,
        timestamp,
        originator,
        // Attributes
        efpmOriginatorANU,
        efpmOriginatorAddress,
        filingId,
        filingTime,
        aoArcId,
        aoOpr,
        aircraftRegistration,
        originalMsgReceptionTime,
        originalMsgType,
        originalMsg,
        displayMsg,
        comments,
        isManualTreatment,
        isSensitiveFlight,
        flight,
        filingResult;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every constant is reported as supported whatever version is passed, so no attribute
            // is ever excluded by version here.
            return true;
        }
    }

    /**
     * Each reference field is null until its setter runs. The setters store the given value as is,
     * with no check, so bad values only surface when validate is called.
     */
    private String _efpmOriginatorANU;
    private MessageOriginator _efpmOriginatorAddress;
    private String _filingId;
    private DateTime _filingTime;
    private String _aoArcId;
    private String _aoOpr;
    private String _aircraftRegistration;
    private DateTime _originalMsgReceptionTime;
    private ATSMessageType _originalMsgType;
    private String _originalMsg;
    private String _displayMsg;
    /**
     * setComments keeps the caller's array reference and getComments hands the same reference out,
     * so edits to the array on either side show in the message. deepCopy instead copies it through
     * its engine.
     */
    private String[] _comments;
    private boolean _isManualTreatment;
    /**
     * A primitive cannot be null, so definedness is tracked apart: this flag starts true, meaning
     * undefined, and only setIsManualTreatment clears it.
     */
    private boolean _isManualTreatmentNull = true;
    private boolean _isSensitiveFlight;
    /**
     * Same scheme as for isManualTreatment: true means undefined, and it starts that way on every
     * new instance.
     */
    private boolean _isSensitiveFlightNull = true;
    private FlightIdentification _flight;
    private FilingStatusReply _filingResult;

    /** {@inheritDoc} */
    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId() {
        return this;
    }

    /** {@inheritDoc} */
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when the invoker is this class or its direct superclass, ESBMessage, and
        // defers to the superclass for any other invoker. For example, passing ESBMessage.class
        // yields TYPE_ID, while a third class gets whatever super.typeId returns for it.
        return (invokerClass != FlightFilingResultMessage.class)
                && (invokerClass != FlightFilingResultMessage.class.getSuperclass()) ? super
                .typeId(invokerClass) : TYPE_ID;
    }

    /**
     * ANU of the originator of the last filing request (IFPS or AOP).
     *
     * @param efpmOriginatorANU
     */
    public void setEfpmOriginatorANU(String efpmOriginatorANU) {
        _efpmOriginatorANU = efpmOriginatorANU;
    }

    /**
     * ANU of the originator of the last filing request (IFPS or AOP).
     *
     * @return Returns the efpmOriginatorANU.
     */
    public String getEfpmOriginatorANU() {
        return _efpmOriginatorANU;
    }

    /**
     * Originator of the last filing request (IFPS or AOP).
     *
     * @param efpmOriginatorAddress
     */
    public void setEfpmOriginatorAddress(MessageOriginator efpmOriginatorAddress) {
        _efpmOriginatorAddress = efpmOriginatorAddress;
    }

    /**
     * Originator of the last filing request (IFPS or AOP).
     *
     * @return Returns the efpmOriginatorAddress.
     */
    public MessageOriginator getEfpmOriginatorAddress() {
        return _efpmOriginatorAddress;
    }

    /**
     * Filing Id of the last filing request.
     *
     * @param filingId
     */
    public void setFilingId(String filingId) {
        _filingId = filingId;
    }

    /**
     * Filing Id of the last filing request.
     *
     * @return Returns the filingId.
     */
    public String getFilingId() {
        return _filingId;
    }

    /**
     * Filing time of last FPL / or CHG request.
     *
     * @param filingTime
     */
    public void setFilingTime(DateTime filingTime) {
        _filingTime = filingTime;
    }

    /**
     * Filing time of last FPL / or CHG request.
     *
     * @return Returns the filingTime.
     */
    public DateTime getFilingTime() {
        return _filingTime;
    }

    /**
     * ARCID of the AO sending the filing request.
     *
     * @param aoArcId
     */
    public void setAoArcId(String aoArcId) {
        _aoArcId = aoArcId;
    }

    /**
     * ARCID of the AO sending the filing request.
     *
     * @return Returns the aoArcId.
     */
    public String getAoArcId() {
        return _aoArcId;
    }

    /**
     * Operator of the AO sending the filing request.
     *
     * @param aoOpr
     */
    public void setAoOpr(String aoOpr) {
        _aoOpr = aoOpr;
    }

    /**
     * Operator of the AO sending the filing request.
     *
     * @return Returns the aoOpr.
     */
    public String getAoOpr() {
        return _aoOpr;
    }

    /**
     * Aircraft Registration of the AO sending the filing request.
     *
     * @param aircraftRegistration Aircraft registration mark.
     */
    public void setAircraftRegistration(String aircraftRegistration) {
        _aircraftRegistration = aircraftRegistration;
    }

    /**
     * Aircraft Registration of the AO sending the filing request.
     *
     * @return Returns the aircraft registration mark.
     */
    public String getAircraftRegistration() {
        return _aircraftRegistration;
    }

    /**
     * Original distributed ATS message reception time.
     *
     * @param originalMsgReceptionTime
     */
    public void setOriginalMsgReceptionTime(DateTime originalMsgReceptionTime) {
        _originalMsgReceptionTime = originalMsgReceptionTime;
    }

    /**
     * Original distributed ATS message reception time.
     *
     * @return Returns the originalMsgReceptionTime.
     */
    public DateTime getOriginalMsgReceptionTime() {
        return _originalMsgReceptionTime;
    }

    /**
     * Original distributed ATS message type.
     *
     * @param originalMsgType
     * @see ATSMessageType
     */
    public void setOriginalMsgType(ATSMessageType originalMsgType) {
        _originalMsgType = originalMsgType;
    }

    /**
     * Original distributed ATS message type.
     *
     * @return Returns the originalMsgType.
     * @see ATSMessageType
     */
    public ATSMessageType getOriginalMsgType() {
        return _originalMsgType;
    }

    /**
     * Text of original received ATS message.
     *
     * @param originalMsg
     */
    public void setOriginalMsg(String originalMsg) {
        _originalMsg = originalMsg;
    }

    /**
     * Text of original received ATS message.
     *
     * @return Returns the originalMsg.
     */
    public String getOriginalMsg() {
        return _originalMsg;
    }

    /**
     * Text of original received ATS message, formatted for CMT displays.
     *
     * @param displayMsg
     */
    public void setDisplayMsg(String displayMsg) {
        _displayMsg = displayMsg;
    }

    /**
     * @return Returns the comments.
     */
    public String[] getComments() {
        return _comments;
    }

    /**
     * @param comments
     */
    public void setComments(final String[] comments) {
        this._comments = comments;
    }

    /**
     * Text of original received ATS message, formatted for CMT displays.
     *
     * @return Returns the displayMsg.
     */
    public String getDisplayMsg() {
        return _displayMsg;
    }

    /**
     * Boolean flag that indicates if the given message required manual
     * treatment.
     *
     * @param isManualTreatment
     */
    public void setIsManualTreatment(boolean isManualTreatment) {
        // Setting a value also marks the attribute defined, so the getter stops throwing and delta
        // passes a Boolean instead of null.
        _isManualTreatment = isManualTreatment;
        _isManualTreatmentNull = false;
    }

    /**
     * Boolean flag that indicates if the given message required manual
     * treatment.
     *
     * @return Returns the isManualTreatment.
     */
    public boolean getIsManualTreatment() {
        // An undefined value throws instead of returning the primitive. That primitive would read
        // false on a new object, or the last stored value after setIsManualTreatmentNull.
        if (_isManualTreatmentNull) {
            throw new UndefinedPrimitiveFieldException("isManualTreatment");
        }
        return _isManualTreatment;
    }

    /**
     * Can be nulllified.
     */
    public void setIsManualTreatmentNull() {
        // Only the flag is reset and the old primitive stays in the field. After this the getter
        // throws and delta passes null for this attribute.
        _isManualTreatmentNull = true;
    }

    /**
     * @return defined status
     */
    public boolean isIsManualTreatmentNull() {
        return _isManualTreatmentNull;
    }

    /**
     * Boolean flag that indicates if the given message was containing sensitive data.
     *
     * @param isSensitiveFlight
     */
    public void setIsSensitiveFlight(boolean isSensitiveFlight) {
        // As with isManualTreatment, storing the value also clears the undefined flag.
        _isSensitiveFlight = isSensitiveFlight;
        _isSensitiveFlightNull = false;
    }

    /**
     * Boolean flag that indicates if the given message was containing sensitive data.
     *
     * @return Returns the isSensitiveFlight.
     */
    public boolean getIsSensitiveFlight() {
        // Throws while the flag marks the attribute undefined, including on a freshly created
        // message.
        if (_isSensitiveFlightNull) {
            throw new UndefinedPrimitiveFieldException("isSensitiveFlight");
        }
        return _isSensitiveFlight;
    }

    /**
     * Can be nulllified.
     */
    public void setIsSensitiveFlightNull() {
        // Leaves the stored primitive untouched; deepEquals and validation still receive it
        // together with the flag.
        _isSensitiveFlightNull = true;
    }

    /**
     * @return defined status
     */
    public boolean isIsSensitiveFlightNull() {
        return _isSensitiveFlightNull;
    }

    /**
     * Flight reference of subject flight.
     *
     * @param flight
     */
    public void setFlight(FlightIdentification flight) {
        _flight = flight;
    }

    /**
     * Flight reference of subject flight.
     *
     * @return Returns the flight.
     */
    public FlightIdentification getFlight() {
        return _flight;
    }

    /**
     * Result of last filing request (IFPS or AOP).
     *
     * @param filingResult
     */
    public void setFilingResult(FilingStatusReply filingResult) {
        _filingResult = filingResult;
    }

    /**
     * Result of last filing request (IFPS or AOP).
     *
     * @return Returns the filingResult.
     */
    public FilingStatusReply getFilingResult() {
        return _filingResult;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Naming Attributes
    // ///////////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    public int hashCode() {
        // Only the superclass hash is used, and none of the sixteen fields declared here take
        // part. Two messages that differ only in these fields therefore get the same code from
        // this method.
        int code = super.hashCode();
        return code;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Copiable
    // ///////////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    public FlightFilingResultMessage copy() {
        // Starts a fresh CopyContext for the IEM model type, so this copy shares no copy state
        // with any other copy operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Equality
    // ///////////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is checked first, so comparing an object with itself returns true without
        // visiting any attribute.
        boolean equals = (this == o);

        // Own attributes are compared only when the superclass part matches and the other object
        // is of this type. super.deepEquals runs before the instanceof test; if either fails,
        // equals stays false.
        if (!equals && super.deepEquals(o, context) && (o instanceof FlightFilingResultMessage)) {
            FlightFilingResultMessage that = (FlightFilingResultMessage) o;
            // The && chain stops at the first attribute whose engine reports a difference, in enum
            // order. The two boolean attributes pass value and undefined flag for both sides, so
            // the engine receives definedness as well as value.
            equals = Engine.instance._efpmOriginatorANU.deepEquals(_efpmOriginatorANU, that._efpmOriginatorANU, context)
                    && Engine.instance._efpmOriginatorAddress.deepEquals(_efpmOriginatorAddress, that._efpmOriginatorAddress, context)
                    && Engine.instance._filingId.deepEquals(_filingId, that._filingId, context)
                    && Engine.instance._filingTime.deepEquals(_filingTime, that._filingTime, context)
                    && Engine.instance._aoArcId.deepEquals(_aoArcId, that._aoArcId, context)
                    && Engine.instance._aoOpr.deepEquals(_aoOpr, that._aoOpr, context)
                    && Engine.instance._aircraftRegistration.deepEquals(_aircraftRegistration, that._aircraftRegistration, context)
                    && Engine.instance._originalMsgReceptionTime.deepEquals(_originalMsgReceptionTime, that._originalMsgReceptionTime, context)
                    && Engine.instance._originalMsgType.deepEquals(_originalMsgType, that._originalMsgType, context)
                    && Engine.instance._originalMsg.deepEquals(_originalMsg, that._originalMsg, context)
                    && Engine.instance._displayMsg.deepEquals(_displayMsg, that._displayMsg, context)
                    && Engine.instance._comments.deepEquals(_comments, that._comments, context)
                    && Engine.instance._isManualTreatment.deepEquals(_isManualTreatment, _isManualTreatmentNull, that._isManualTreatment, that._isManualTreatmentNull, context)
                    && Engine.instance._isSensitiveFlight.deepEquals(_isSensitiveFlight, _isSensitiveFlightNull, that._isSensitiveFlight, that._isSensitiveFlightNull, context)
                    && Engine.instance._flight.deepEquals(_flight, that._flight, context)
                    && Engine.instance._filingResult.deepEquals(_filingResult, that._filingResult, context);
        }

        return equals;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Validation
    // ///////////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Results are memoised per context. The first call marks this object visited, validates it
        // and stores the error, which may be null, as visited details. A later call with the same
        // context returns those details without validating again.
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking visited before validateClass means a reference cycle that leads back to this
            // object during validation takes the visited branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /** {@inheritDoc} */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The superclass errors are obtained first, and this class's attribute errors are then
        // merged with them under this class's type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        // Validate Attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class defines no element-level or other named validation errors, so these two
        // inputs are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and is replaced by whatever AttributeEngine.add returns at each
        // step, so the method can return null. Each attribute is checked by its own engine in the
        // order of the Attributes enum.
        List<AttributeValidationError> errors = null;

        // Validate attributes
        errors = AttributeEngine.add(errors, Engine.instance._efpmOriginatorANU.validate(_efpmOriginatorANU, context,
                                                                                         version));
        errors = AttributeEngine.add(errors, Engine.instance._efpmOriginatorAddress.validate(_efpmOriginatorAddress, context,
                                                                                             version));
        errors = AttributeEngine.add(errors, Engine.instance._filingId.validate(_filingId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._filingTime.validate(_filingTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aoArcId.validate(_aoArcId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aoOpr.validate(_aoOpr, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aircraftRegistration.validate(_aircraftRegistration, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._originalMsgReceptionTime.validate(_originalMsgReceptionTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._originalMsgType.validate(_originalMsgType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._originalMsg.validate(_originalMsg, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._displayMsg.validate(_displayMsg, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._comments.validate(_comments, context, version));
        // The two boolean attributes also pass their undefined flag, so the engine sees whether
        // the value was ever set and not just a primitive default.
        errors = AttributeEngine.add(errors, Engine.instance._isManualTreatment.validate(_isManualTreatment, _isManualTreatmentNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._isSensitiveFlight.validate(_isSensitiveFlight, _isSensitiveFlightNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flight.validate(_flight, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._filingResult.validate(_filingResult, context, version));

        return errors;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Deep Copiable
    // ///////////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    public FlightFilingResultMessage deepCopy(CopyContext context) {
        // Builds an empty instance and fills it through deepCopyAttributes, which handles
        // inherited attributes before this class's own.
        FlightFilingResultMessage copy = new FlightFilingResultMessage();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /** {@inheritDoc} */
    protected void deepCopyAttributes(FlightFilingResultMessage copy, CopyContext context) {
        // The superclass copy runs first, so inherited state is in place before the own attributes
        // are filled in.
        super.deepCopyAttributes(copy, context);

        // Copy non-inherited attributes
        copy._efpmOriginatorANU = (String) Engine.instance._efpmOriginatorANU.deepCopy(_efpmOriginatorANU, context);
        // Each reference attribute is copied through its engine with the shared context, and the
        // Object result is cast back to the field type. Each cast matches the default engine set
        // up for that attribute in Engine.initialise, for example String[] for the array engine of
        // comments.
        copy._efpmOriginatorAddress = (MessageOriginator) Engine.instance._efpmOriginatorAddress.deepCopy(_efpmOriginatorAddress, context);
        copy._filingId = (String) Engine.instance._filingId.deepCopy(_filingId, context);
        copy._filingTime = (DateTime) Engine.instance._filingTime.deepCopy(_filingTime, context);
        copy._aoArcId = (String) Engine.instance._aoArcId.deepCopy(_aoArcId, context);
        copy._aoOpr = (String) Engine.instance._aoOpr.deepCopy(_aoOpr, context);
        copy._aircraftRegistration = (String) Engine.instance._aircraftRegistration.deepCopy(_aircraftRegistration, context);
        copy._originalMsgReceptionTime = (DateTime) Engine.instance._originalMsgReceptionTime.deepCopy(_originalMsgReceptionTime, context);
        copy._originalMsgType = (ATSMessageType) Engine.instance._originalMsgType.deepCopy(_originalMsgType, context);
        copy._originalMsg = (String) Engine.instance._originalMsg.deepCopy(_originalMsg, context);
        copy._displayMsg = (String) Engine.instance._displayMsg.deepCopy(_displayMsg, context);
        copy._comments = (String[]) Engine.instance._comments.deepCopy(_comments, context);
        // Primitive booleans are copied directly together with their undefined flags. Copying the
        // flag matters because a new instance starts undefined, so a defined value copied without
        // its flag would read as undefined in the copy.
        copy._isManualTreatment = _isManualTreatment;
        copy._isManualTreatmentNull = _isManualTreatmentNull;
        copy._isSensitiveFlight = _isSensitiveFlight;
        copy._isSensitiveFlightNull = _isSensitiveFlightNull;
        copy._flight = (FlightIdentification) Engine.instance._flight.deepCopy(_flight, context);
        copy._filingResult = (FilingStatusReply) Engine.instance._filingResult.deepCopy(_filingResult, context);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Changes - Delta
    // ///////////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Returns null when nothing differs. Otherwise it returns a ClassTypeDelta saying that the
        // other side is null, that its type id differs, or which attributes changed.
        ClassTypeDelta delta = null;

        // Visits are keyed by the pair of this object and the other, so comparing the same pair
        // twice in one context reuses the stored delta instead of recomputing it.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any attribute is diffed, so a cycle back to the
            // same pair during deltaAttributes takes the visited branch.
            context.setVisited(identityPair);

            if (o == null) {
                // Made null
                delta = new ClassTypeDelta();

                // A null other object gives a null delta with left FALSE and right TRUE: this side
                // is not null and the other side is.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Type change!
                delta = new ClassTypeDelta();

                // Different type ids give a delta that holds only the two ids, TYPE_ID on the left
                // and the other object's id on the right. No attribute is compared in that case.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Compute the attribute changes
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightFilingResultMessage) o, context);
                // The cast just above relies on the other object having this type id. A null list
                // means no attribute changed and leaves delta null. Otherwise the list is copied
                // into an array of the same size, so three changed attributes give an array of
                // three entries.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found delta is stored as visited details. When nothing changed, the pair is
            // still marked visited but no details are recorded for it.
            if (delta != null) {
                // Record the delta found.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /** {@inheritDoc} */
    protected List<AttributeDelta> deltaAttributes(FlightFilingResultMessage that, DeltaContext context) {
        // Superclass attribute deltas are collected first, and this class's deltas are appended to
        // the same list, which may still be null at this point.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Define attribute changes for this class
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy registered under TYPE_ID, all sixteen own attributes are diffed with each
        // engine's default algorithm.
        if (classPolicy == null) {
            // No policy, use deltas from attribute engines
            deltas = AttributeEngine.add(deltas, Engine.instance._efpmOriginatorANU.delta(_efpmOriginatorANU, that._efpmOriginatorANU, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._efpmOriginatorAddress.delta(_efpmOriginatorAddress, that._efpmOriginatorAddress, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._filingId.delta(_filingId, that._filingId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._filingTime.delta(_filingTime, that._filingTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aoArcId.delta(_aoArcId, that._aoArcId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aoOpr.delta(_aoOpr, that._aoOpr, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftRegistration.delta(_aircraftRegistration, that._aircraftRegistration, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._originalMsgReceptionTime.delta(_originalMsgReceptionTime, that._originalMsgReceptionTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._originalMsgType.delta(_originalMsgType, that._originalMsgType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._originalMsg.delta(_originalMsg, that._originalMsg, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._displayMsg.delta(_displayMsg, that._displayMsg, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._comments.delta(_comments, that._comments, context));
            // Each boolean side becomes null when its flag marks it undefined, else Boolean.TRUE
            // or Boolean.FALSE. For example, left undefined and right set to true gives
            // delta(null, TRUE), and both undefined gives delta(null, null).
            deltas = AttributeEngine.add(deltas, Engine.instance._isManualTreatment.delta(_isManualTreatmentNull ? null : _isManualTreatment ? Boolean.TRUE : Boolean.FALSE, that._isManualTreatmentNull ? null : that._isManualTreatment ? Boolean.TRUE : Boolean.FALSE, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._isSensitiveFlight.delta(_isSensitiveFlightNull ? null : _isSensitiveFlight ? Boolean.TRUE : Boolean.FALSE, that._isSensitiveFlightNull ? null : that._isSensitiveFlight ? Boolean.TRUE : Boolean.FALSE, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(_flight, that._flight, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._filingResult.delta(_filingResult, that._filingResult, context));
        } else {
            // Check namesake policy attribute changes with this attribute value
            if (classPolicy.containsAttribute(Attributes.efpmOriginatorANU)) {
                // The algorithm is fetched only after containsAttribute has confirmed the
                // attribute is in the policy.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.efpmOriginatorANU);
                deltas = AttributeEngine.add(deltas, Engine.instance._efpmOriginatorANU.delta(_efpmOriginatorANU, that._efpmOriginatorANU, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.efpmOriginatorAddress)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.efpmOriginatorAddress);
                deltas = AttributeEngine.add(deltas, Engine.instance._efpmOriginatorAddress.delta(_efpmOriginatorAddress, that._efpmOriginatorAddress, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.filingId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filingId);
                deltas = AttributeEngine.add(deltas, Engine.instance._filingId.delta(_filingId, that._filingId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.filingTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filingTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._filingTime.delta(_filingTime, that._filingTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aoArcId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoArcId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aoArcId.delta(_aoArcId, that._aoArcId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aoOpr)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoOpr);
                deltas = AttributeEngine.add(deltas, Engine.instance._aoOpr.delta(_aoOpr, that._aoOpr, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftRegistration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftRegistration);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftRegistration.delta(_aircraftRegistration, that._aircraftRegistration, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.originalMsgReceptionTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originalMsgReceptionTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._originalMsgReceptionTime.delta(_originalMsgReceptionTime, that._originalMsgReceptionTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.originalMsgType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originalMsgType);
                deltas = AttributeEngine.add(deltas, Engine.instance._originalMsgType.delta(_originalMsgType, that._originalMsgType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.originalMsg)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originalMsg);
                deltas = AttributeEngine.add(deltas, Engine.instance._originalMsg.delta(_originalMsg, that._originalMsg, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.displayMsg)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.displayMsg);
                deltas = AttributeEngine.add(deltas, Engine.instance._displayMsg.delta(_displayMsg, that._displayMsg, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.comments)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.comments);
                deltas = AttributeEngine.add(deltas, Engine.instance._comments.delta(_comments, that._comments, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.isManualTreatment)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isManualTreatment);
                // The same null-or-Boolean conversion as in the no-policy branch is applied here
                // before the policy's algorithm is passed along.
                deltas = AttributeEngine.add(deltas, Engine.instance._isManualTreatment.delta(_isManualTreatmentNull ? null : _isManualTreatment ? Boolean.TRUE : Boolean.FALSE, that._isManualTreatmentNull ? null : that._isManualTreatment ? Boolean.TRUE : Boolean.FALSE, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.isSensitiveFlight)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isSensitiveFlight);
                deltas = AttributeEngine.add(deltas, Engine.instance._isSensitiveFlight.delta(_isSensitiveFlightNull ? null : _isSensitiveFlight ? Boolean.TRUE : Boolean.FALSE, that._isSensitiveFlightNull ? null : that._isSensitiveFlight ? Boolean.TRUE : Boolean.FALSE, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flight)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flight);
                deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(_flight, that._flight, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.filingResult)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filingResult);
                deltas = AttributeEngine.add(deltas, Engine.instance._filingResult.delta(_filingResult, that._filingResult, algorithm, context));
            }
        }

        return deltas;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Meta-class
    // ///////////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version) {
        // The message type as a whole is reported as supported for any version passed in.
        return true;
    }

    /**
     * <code>FlightFilingResultMessage</code> META-CLASS.
     *
     * @see FlightFilingResultMessage
     */
    public static final class Engine extends ESBMessage.Engine {

        /**
         * Single shared engine through which every instance method reaches the attribute engines;
         * it is built for a concrete, final class. The public engine fields below are assigned
         * only in initialise and stay null until that runs.
         */
        public static final Engine instance = new Engine(FlightFilingResultMessage.class, false, true);

        // Attribute Engines
        public AttributeEngine<Attributes> _efpmOriginatorANU;
        public AttributeEngine<Attributes> _efpmOriginatorAddress;
        public AttributeEngine<Attributes> _filingId;
        public AttributeEngine<Attributes> _filingTime;
        public AttributeEngine<Attributes> _aoArcId;
        public AttributeEngine<Attributes> _aoOpr;
        public AttributeEngine<Attributes> _aircraftRegistration;
        public AttributeEngine<Attributes> _originalMsgReceptionTime;
        public AttributeEngine<Attributes> _originalMsgType;
        public AttributeEngine<Attributes> _originalMsg;
        public AttributeEngine<Attributes> _displayMsg;
        public AttributeEngine<Attributes> _comments;
        public AttributeEngine<Attributes> _isManualTreatment;
        public AttributeEngine<Attributes> _isSensitiveFlight;
        public AttributeEngine<Attributes> _flight;
        public AttributeEngine<Attributes> _filingResult;

        /** Constructor. */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // No instance other than the singleton above is created in this class.
            super(type, isAbstract, isFinal);
        }

        /** {@inheritDoc} */
        protected void initialise() {
            // The superclass engines are initialised first, and then one AttributeEngine is built
            // per own attribute.
            super.initialise();

            // Initialise the engines
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Define attribute and association engines
            TypeEngine defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            // Each attribute gets fresh, empty maps for contextual engines and optionality, so no
            // context-specific override is set and no two attributes share these maps. The
            // affectingContexts set, in contrast, is one instance shared by all sixteen engines.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The second constructor argument is true for filingId, aoArcId, aoOpr,
            // aircraftRegistration, originalMsg, displayMsg, comments and flight. It is false for
            // the other eight attributes, this one included.
            _efpmOriginatorANU = new AttributeEngine<Attributes>(Attributes.efpmOriginatorANU, false,
                                                                 defaultEngine, contextualEngines,
                                                                 contextualOptionality, affectingContexts);

            // A nested model class is wrapped in a ClassTypeEngine over that class's own engine
            // singleton; filingTime, originalMsgReceptionTime, flight and filingResult follow the
            // same pattern.
            defaultEngine = new ClassTypeEngine(MessageOriginator.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _efpmOriginatorAddress = new AttributeEngine<Attributes>(Attributes.efpmOriginatorAddress,
                                                                     false, defaultEngine,
                                                                     contextualEngines, contextualOptionality,
                                                                     affectingContexts);

            defaultEngine = new TypedefTypeEngine(FilingIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _filingId = new AttributeEngine<Attributes>(Attributes.filingId, true,
                                                        defaultEngine, contextualEngines, contextualOptionality,
                                                        affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _filingTime = new AttributeEngine<Attributes>(Attributes.filingTime, false,
                                                          defaultEngine, contextualEngines, contextualOptionality,
                                                          affectingContexts);

            // aoArcId and aoOpr are set up the same way, each with its own typedef engine instance
            // over the same AOIdEngine singleton.
            defaultEngine = new TypedefTypeEngine(AOIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aoArcId = new AttributeEngine<Attributes>(Attributes.aoArcId, true, defaultEngine,
                                                       contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(AOIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aoOpr = new AttributeEngine<Attributes>(Attributes.aoOpr, true, defaultEngine,
                                                     contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(AircraftRegistrationMarkEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aircraftRegistration = new AttributeEngine<Attributes>(Attributes.aircraftRegistration,
                                                                    true, defaultEngine,
                                                                    contextualEngines,
                                                                    contextualOptionality,
                                                                    affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _originalMsgReceptionTime = new AttributeEngine<Attributes>(Attributes.originalMsgReceptionTime,
                                                                        false,
                                                                        defaultEngine, contextualEngines,
                                                                        contextualOptionality,
                                                                        affectingContexts);

            // The enum attribute uses an EnumTypeEngine over the enum's engine singleton, and its
            // copy is cast back to ATSMessageType.
            defaultEngine = new EnumTypeEngine(ATSMessageType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _originalMsgType = new AttributeEngine<Attributes>(Attributes.originalMsgType, false,
                                                               defaultEngine, contextualEngines,
                                                               contextualOptionality, affectingContexts);

            // originalMsg, displayMsg and every element of comments get StringTypeEngines built
            // from the same arguments, so all three follow one string rule.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _originalMsg = new AttributeEngine<Attributes>(Attributes.originalMsg, true,
                                                           defaultEngine, contextualEngines, contextualOptionality,
                                                           affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _displayMsg = new AttributeEngine<Attributes>(Attributes.displayMsg, true,
                                                          defaultEngine, contextualEngines, contextualOptionality,
                                                          affectingContexts);

            // comments uses an ArrayTypeEngine whose element engine is a StringTypeEngine, which
            // is why deepCopyAttributes casts the copy to String[].
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _comments = new AttributeEngine<Attributes>(Attributes.comments, true,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            // The boolean attributes use a plain BooleanTypeEngine. The message itself tracks
            // definedness and either passes the flag along or maps an undefined value to null.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _isManualTreatment = new AttributeEngine<Attributes>(Attributes.isManualTreatment, false,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _isSensitiveFlight = new AttributeEngine<Attributes>(Attributes.isSensitiveFlight, false,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new ClassTypeEngine(FlightIdentification.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flight = new AttributeEngine<Attributes>(Attributes.flight, true, defaultEngine,
                                                      contextualEngines, contextualOptionality, affectingContexts);

            // filingResult is the last engine built, matching the last attribute in the enum order
            // that equality, validation, copy and delta all follow.
            defaultEngine = new ClassTypeEngine(FilingStatusReply.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _filingResult = new AttributeEngine<Attributes>(Attributes.filingResult, false,
                                                            defaultEngine, contextualEngines, contextualOptionality,
                                                            affectingContexts);

        }

        /** {@inheritDoc} */
        public FlightFilingResultMessage create() {
            // Factory for an empty message: every reference attribute is null and both boolean
            // attributes are undefined, so their getters throw until set.
            return new FlightFilingResultMessage();
        }

    } // META-CLASS END

}

/*
 * Holds ten attribute values for a flight, mostly times, identifiers and statuses, and sends
 * equality, validation, copying and delta computation through the singleton Engine nested below.
 * Each of these operations walks the attributes in the same fixed order and hands each field to
 * that attribute's AttributeEngine, which knows the field's value type. Validation and delta
 * record visited objects in their context, so an object reached twice in one run is worked out
 * only once. The short overloads build an IEM context and a default version, then call the forms
 * that take a context. The Engine's attribute engines are built in initialise and must exist
 * before any of these operations run.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMMSS;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Plain bean state plus the engine-driven operations; the public no-argument constructor leaves
 * every attribute null, and Engine.create relies on it to build empty instances.
 */
public class CDMProvisionalInfo implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Type id for class CDMProvisionalInfo
     */
    public static final String TYPE_ID = "_flight_shared_CDMProvisionalInfo";

    /**
     * The attribute fields are read directly, not through the getters, by deepEquals,
     * validateAttributes, deepCopyAttributes and deltaAttributes; a new field has to be added to
     * each of those, to the Attributes enum and to Engine.initialise, or it is skipped without any
     * error.
     */
    private DateTime _timestamp;

    private DateTime _aoTargetTakeOffTime;

    /**
     * The taxi time uses the hour-minute-second type, unlike the three DateTime fields, and it
     * gets its own TimeHHMMSS engine in initialise.
     */
    private TimeHHMMSS _taxiTime;

    private DepartureProcedureICAOId _departureProcedure;

    private AircraftType _aircraftType;

    /**
     * Stored as a plain String, but its engine in initialise is a typedef engine, so its checks
     * come from that engine and not from String itself.
     */
    private String _registrationMark;

    /**
     * Enum-valued attribute; initialise gives it an EnumTypeEngine and passes false as the second
     * AttributeEngine argument, where most attributes pass true.
     */
    private DepartureStatus _departureStatus;

    /**
     * Also a plain String whose rules come from the typedef engine set up for it in initialise.
     */
    private String _mostPenalisingRegulation;

    private DateTime _possibleCFMUTakeOffTime;

    /**
     * The other enum-valued attribute; like departureStatus it is built in initialise with false
     * as the second AttributeEngine argument.
     */
    private SuspensionStatus _suspensionStatus;

    public CDMProvisionalInfo() {
    }

    /**
     * Returns the constant type id; delta compares it with the other object's id before casting,
     * and deltaAttributes uses TYPE_ID to look up a class delta policy.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its identity for delta purposes, so two distinct but equal
     * instances have different delta ids.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same id.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Sets the timestamp.
     *
     * @param timestamp the timestamp to set.
     *
     */
    public void setTimestamp(DateTime timestamp) {
        // Stores the reference as given, with no copy and no check; null is accepted, and the same
        // holds for every setter below.
        _timestamp = timestamp;
    }

    /**
     * Gets the timestamp.
     *
     * @return the timestamp.
     *
     */
    public DateTime getTimestamp() {
        // Returns the stored reference, not a copy, so changes a caller makes to a mutable value
        // show up in this object too.
        return _timestamp;
    }

    /**
     * Sets the aoTargetTakeOffTime.
     *
     * @param aoTargetTakeOffTime the aoTargetTakeOffTime to set.
     *
     */
    public void setAoTargetTakeOffTime(DateTime aoTargetTakeOffTime) {
        _aoTargetTakeOffTime = aoTargetTakeOffTime;
    }

    /**
     * Gets the aoTargetTakeOffTime.
     *
     * @return the aoTargetTakeOffTime.
     *
     */
    public DateTime getAoTargetTakeOffTime() {
        return _aoTargetTakeOffTime;
    }

    /**
     * Sets the taxiTime.
     *
     * @param taxiTime the taxiTime to set.
     *
     */
    public void setTaxiTime(TimeHHMMSS taxiTime) {
        _taxiTime = taxiTime;
    }

    /**
     * Gets the taxiTime.
     *
     * @return the taxiTime.
     *
     */
    public TimeHHMMSS getTaxiTime() {
        // Getters hand back whatever the matching setter or deepCopyAttributes stored, which may
        // be null.
        return _taxiTime;
    }

    /**
     * Sets the departureProcedure.
     *
     * @param departureProcedure the departureProcedure to set.
     *
     */
    public void setDepartureProcedure(DepartureProcedureICAOId departureProcedure) {
        _departureProcedure = departureProcedure;
    }

    /**
     * Gets the departureProcedure.
     *
     * @return the departureProcedure.
     *
     */
    public DepartureProcedureICAOId getDepartureProcedure() {
        return _departureProcedure;
    }

    /**
     * Sets the aircraftType.
     *
     * @param aircraftType the aircraftType to set.
     *
     */
    public void setAircraftType(AircraftType aircraftType) {
        _aircraftType = aircraftType;
    }

    /**
     * Gets the aircraftType.
     *
     * @return the aircraftType.
     *
     */
    public AircraftType getAircraftType() {
        return _aircraftType;
    }

    /**
     * Sets the registrationMark.
     *
     * @param registrationMark the registrationMark to set.
     *
     */
    public void setRegistrationMark(String registrationMark) {
        _registrationMark = registrationMark;
    }

    /**
     * Gets the registrationMark.
     *
     * @return the registrationMark.
     *
     */
    public String getRegistrationMark() {
        return _registrationMark;
    }

    /**
     * Sets the departureStatus.
     *
     * @param departureStatus the departureStatus to set.
     *
     */
    public void setDepartureStatus(DepartureStatus departureStatus) {
        _departureStatus = departureStatus;
    }

    /**
     * Gets the departureStatus.
     *
     * @return the departureStatus.
     *
     */
    public DepartureStatus getDepartureStatus() {
        return _departureStatus;
    }

    /**
     * Sets the mostPenalisingRegulation.
     *
     * @param mostPenalisingRegulation the mostPenalisingRegulation to set.
     *
     */
    public void setMostPenalisingRegulation(String mostPenalisingRegulation) {
        _mostPenalisingRegulation = mostPenalisingRegulation;
    }

    /**
     * Gets the mostPenalisingRegulation.
     *
     * @return the mostPenalisingRegulation.
     *
     */
    public String getMostPenalisingRegulation() {
        return _mostPenalisingRegulation;
    }

    /**
     * Sets the possibleCFMUTakeOffTime.
     *
     * @param possibleCFMUTakeOffTime the possibleCFMUTakeOffTime to set.
     *
     */
    public void setPossibleCFMUTakeOffTime(DateTime possibleCFMUTakeOffTime) {
        _possibleCFMUTakeOffTime = possibleCFMUTakeOffTime;
    }

    /**
     * Gets the possibleCFMUTakeOffTime.
     *
     * @return the possibleCFMUTakeOffTime.
     *
     */
    public DateTime getPossibleCFMUTakeOffTime() {
        return _possibleCFMUTakeOffTime;
    }

    /**
     * Sets the suspensionStatus.
     *
     * @param suspensionStatus the suspensionStatus to set.
     *
     */
    public void setSuspensionStatus(SuspensionStatus suspensionStatus) {
        _suspensionStatus = suspensionStatus;
    }

    /**
     * Gets the suspensionStatus.
     *
     * @return the suspensionStatus.
     *
     */
    public SuspensionStatus getSuspensionStatus() {
        return _suspensionStatus;
    }

    /**
     * Every instance hashes to the same value, so any two objects that equals reports as equal
     * always share a hash code, whatever their attributes hold.
     */
    @Override
    public int hashCode() {
        // The constant ignores all fields; changing this to a field-based hash would have to agree
        // with the deep, context-driven comparison in deepEquals.
        final int code = 0;
        return code;
    }

    /**
     * Marked final so subclasses cannot change the rule that equality means deep equality under an
     * IEM EqualsContext.
     */
    @Override
    public final boolean equals(final Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal; deepEquals then
        // narrows this further to CDMProvisionalInfo.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Default version 24.0.0, used by the validate overloads that take no version; only validation
     * reads it, through the isSupportedBy check in validateClass.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates for the given role against the default version, using the overload below to build
     * the context.
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in an IEM ValidateContext with ValidationContext.DEFAULT, so no
     * caller-supplied contextual settings take part.
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Keeps the caller's context but fills in the default version.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Compares with o using a fresh IEM DeltaContext, so nothing visited in earlier delta runs is
     * reused.
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * A deep copy with a fresh IEM CopyContext; the cast holds because deepCopy always builds a
     * CDMProvisionalInfo.
     */
    @Override
    public CDMProvisionalInfo copy() {
        return (CDMProvisionalInfo) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True for the same reference; otherwise o must be a CDMProvisionalInfo whose ten attributes
     * each compare equal under that attribute's engine.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof CDMProvisionalInfo) {
            final CDMProvisionalInfo that = (CDMProvisionalInfo) o;
            // The && chain stops at the first attribute that differs, so later attribute engines
            // are not called; for example, a different timestamp ends the check before taxiTime is
            // looked at.
            equals = Engine.instance._timestamp.deepEquals(_timestamp, that._timestamp, context) &&
                     Engine.instance._aoTargetTakeOffTime.deepEquals(_aoTargetTakeOffTime, that._aoTargetTakeOffTime, context) &&
                     Engine.instance._taxiTime.deepEquals(_taxiTime, that._taxiTime, context) &&
                     Engine.instance._departureProcedure.deepEquals(_departureProcedure, that._departureProcedure, context) &&
                     Engine.instance._aircraftType.deepEquals(_aircraftType, that._aircraftType, context) &&
                     Engine.instance._registrationMark.deepEquals(_registrationMark, that._registrationMark, context) &&
                     Engine.instance._departureStatus.deepEquals(_departureStatus, that._departureStatus, context) &&
                     Engine.instance._mostPenalisingRegulation.deepEquals(_mostPenalisingRegulation, that._mostPenalisingRegulation, context) &&
                     Engine.instance._possibleCFMUTakeOffTime.deepEquals(_possibleCFMUTakeOffTime, that._possibleCFMUTakeOffTime, context) &&
                     Engine.instance._suspensionStatus.deepEquals(_suspensionStatus, that._suspensionStatus, context);
        }
        return equals;
    }

    /**
     * Runs the class checks at most once per object in a given context; a second visit returns the
     * stored result instead of validating again.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // Reuses the earlier result when this object is reached again in the same run, such as
        // through two references or a cycle in the object graph.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a path that leads back to this object
            // during its own validation takes the branch above instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so a later visit returns the same
            // outcome.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Builds the class-level error from a version check and the attribute errors, then merges them
     * under this type id.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy below returns true for every version, so as written this branch is never
        // taken and error is still null when the attributes are checked.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // The attributes are checked whether or not the version check failed, so one result can
        // carry both kinds of error.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class has no element-level or named error groups of its own, so null is passed for
        // both to ClassTypeEngine.add.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(),
                                    error,
                                    attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);
        return error;
    }

    /**
     * Each attribute is checked through its own engine, in declaration order, and the results are
     * folded into one list by AttributeEngine.add.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // Starts as null and is only ever replaced by the value AttributeEngine.add returns, so
        // what comes back for an object with no errors is whatever add yields for that case.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._timestamp.validate(_timestamp, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aoTargetTakeOffTime.validate(_aoTargetTakeOffTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._taxiTime.validate(_taxiTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._departureProcedure.validate(_departureProcedure, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aircraftType.validate(_aircraftType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._registrationMark.validate(_registrationMark, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._departureStatus.validate(_departureStatus, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mostPenalisingRegulation.validate(_mostPenalisingRegulation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._possibleCFMUTakeOffTime.validate(_possibleCFMUTakeOffTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._suspensionStatus.validate(_suspensionStatus, context, version));
        return errors;
    }

    /**
     * Builds a fresh empty instance and fills it; subclasses can reuse deepCopyAttributes to fill
     * their own copies.
     */
    @Override
    public CDMProvisionalInfo deepCopy(final CopyContext context) {
        final CDMProvisionalInfo copy = new CDMProvisionalInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each value is copied through its attribute's engine, sharing the caller's context, so
     * copying nested objects follows the engines' rules instead of a plain field assignment.
     */
    protected void deepCopyAttributes(final CDMProvisionalInfo copy, final CopyContext context) {
        // The cast matches the field's declared type; it depends on the DateTime engine returning
        // a DateTime, and the same pattern holds for each line below.
        copy._timestamp = (DateTime) Engine.instance._timestamp.deepCopy(_timestamp, context);
        copy._aoTargetTakeOffTime = (DateTime) Engine.instance._aoTargetTakeOffTime.deepCopy(_aoTargetTakeOffTime, context);
        copy._taxiTime = (TimeHHMMSS) Engine.instance._taxiTime.deepCopy(_taxiTime, context);
        copy._departureProcedure = (DepartureProcedureICAOId) Engine.instance._departureProcedure.deepCopy(_departureProcedure, context);
        copy._aircraftType = (AircraftType) Engine.instance._aircraftType.deepCopy(_aircraftType, context);
        // The two String attributes also go through their engines, so any copy rules of the
        // typedef engine apply to them.
        copy._registrationMark = (String) Engine.instance._registrationMark.deepCopy(_registrationMark, context);
        copy._departureStatus = (DepartureStatus) Engine.instance._departureStatus.deepCopy(_departureStatus, context);
        copy._mostPenalisingRegulation = (String) Engine.instance._mostPenalisingRegulation.deepCopy(_mostPenalisingRegulation, context);
        copy._possibleCFMUTakeOffTime = (DateTime) Engine.instance._possibleCFMUTakeOffTime.deepCopy(_possibleCFMUTakeOffTime, context);
        copy._suspensionStatus = (SuspensionStatus) Engine.instance._suspensionStatus.deepCopy(_suspensionStatus, context);

    }

    /**
     * One constant per attribute, in the same order as the fields; the constants label the
     * AttributeEngines and are the keys a ClassDeltaPolicy is asked about in deltaAttributes.
     */
    public enum Attributes implements Versioned {
        timestamp,
        aoTargetTakeOffTime,
        taxiTime,
        departureProcedure,
        aircraftType,
        registrationMark,
        departureStatus,
        mostPenalisingRegulation,
        possibleCFMUTakeOffTime,
        suspensionStatus;

        /**
         * Every attribute reports support for every version, so no attribute is turned away on
         * version grounds.
         */
        public boolean isSupportedBy(final NMVersion version) {
            // always supported
            return true;
        }
    }

    /**
     * Returns null when nothing differs; otherwise a ClassTypeDelta describing a null other
     * object, a different type, or the list of attribute deltas.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the memo key, so comparing the same two objects again in one
        // context reuses the first result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair seen before returns the stored details instead of being compared again.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before its attributes are compared, so a nested path that comes
            // back to the same pair stops at the check above.
            context.setVisited(identityPair);
            // A null other object produces only a null delta: left FALSE because this side exists,
            // right TRUE because the other side is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on equal type ids meaning the other object is a
                // CDMProvisionalInfo.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((CDMProvisionalInfo) o, context);
                // A null list means no attribute reported a difference, so delta stays null and
                // the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Copies the list into an array of the same size, for example three changed
                    // attributes give a three-element array in attribute order.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is recorded as the pair's details; a pair with no differences
            // is marked visited but has no delta stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a policy for TYPE_ID all ten attributes are compared with their default algorithms;
     * with one, only the attributes it names are compared, each with its own algorithm.
     */
    protected List<AttributeDelta> deltaAttributes(final CDMProvisionalInfo that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's type id, so one DeltaContext can limit
        // comparison per class.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            // Same fixed order as the fields; each non-null result is added through
            // AttributeEngine.add.
            deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(_timestamp, that._timestamp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aoTargetTakeOffTime.delta(_aoTargetTakeOffTime, that._aoTargetTakeOffTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._taxiTime.delta(_taxiTime, that._taxiTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._departureProcedure.delta(_departureProcedure, that._departureProcedure, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(_aircraftType, that._aircraftType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._registrationMark.delta(_registrationMark, that._registrationMark, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._departureStatus.delta(_departureStatus, that._departureStatus, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulation.delta(_mostPenalisingRegulation, that._mostPenalisingRegulation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._possibleCFMUTakeOffTime.delta(_possibleCFMUTakeOffTime, that._possibleCFMUTakeOffTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._suspensionStatus.delta(_suspensionStatus, that._suspensionStatus, context));
        } else {
            // An attribute the policy does not name is skipped entirely, so a change in it leaves
            // no delta.
            if (classPolicy.containsAttribute(Attributes.timestamp)) {
                // The algorithm comes from the policy for this attribute and is passed to the
                // four-argument delta instead of the default.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
                deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(_timestamp, that._timestamp, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aoTargetTakeOffTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoTargetTakeOffTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._aoTargetTakeOffTime.delta(_aoTargetTakeOffTime, that._aoTargetTakeOffTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.taxiTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.taxiTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._taxiTime.delta(_taxiTime, that._taxiTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.departureProcedure)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureProcedure);
                deltas = AttributeEngine.add(deltas, Engine.instance._departureProcedure.delta(_departureProcedure, that._departureProcedure, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftType);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(_aircraftType, that._aircraftType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.registrationMark)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMark);
                deltas = AttributeEngine.add(deltas, Engine.instance._registrationMark.delta(_registrationMark, that._registrationMark, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.departureStatus)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._departureStatus.delta(_departureStatus, that._departureStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mostPenalisingRegulation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mostPenalisingRegulation);
                deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulation.delta(_mostPenalisingRegulation, that._mostPenalisingRegulation, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.possibleCFMUTakeOffTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.possibleCFMUTakeOffTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._possibleCFMUTakeOffTime.delta(_possibleCFMUTakeOffTime, that._possibleCFMUTakeOffTime, algorithm, context));
            }
            // Last policy check; an attribute added to the class needs its own block here as well
            // as the matching line in the branch above.
            if (classPolicy.containsAttribute(Attributes.suspensionStatus)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.suspensionStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._suspensionStatus.delta(_suspensionStatus, that._suspensionStatus, algorithm, context));
            }
        }

        // May still be null if no compared attribute reported a difference, which makes delta
        // return null.
        return deltas;
    }

    /**
     * Every version is accepted, so the version check in validateClass never adds an error.
     */
    public boolean isSupportedBy(final NMVersion version) {
        // always supported
        return true;
    }

    /**
     * The <code>Engine</code> class is the singleton class responsible
     * for handling MO specific behaviour for {@link CDMProvisionalInfo}s.
     */
    public static class Engine extends ClassEngine {
        /**
         * The singleton instance of <code>CDMProvisionalInfo.Engine</code>
         */
        public static final Engine instance = new Engine(CDMProvisionalInfo.class,
                                                         false /* isAbstract */,
                                                         false /* isFinal */);

        /**
         * The attribute engines are null until initialise runs, yet deepEquals,
         * validateAttributes, deepCopyAttributes and deltaAttributes all dereference them through
         * the singleton.
         */
        public AttributeEngine<Attributes> _timestamp;
        public AttributeEngine<Attributes> _aoTargetTakeOffTime;
        public AttributeEngine<Attributes> _taxiTime;
        public AttributeEngine<Attributes> _departureProcedure;
        public AttributeEngine<Attributes> _aircraftType;
        public AttributeEngine<Attributes> _registrationMark;
        public AttributeEngine<Attributes> _departureStatus;
        public AttributeEngine<Attributes> _mostPenalisingRegulation;
        public AttributeEngine<Attributes> _possibleCFMUTakeOffTime;
        public AttributeEngine<Attributes> _suspensionStatus;

        /**
         * Class constructor.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The raw Class cast only satisfies the superclass constructor's parameter type;
            // instance passes CDMProvisionalInfo.class with both flags false.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds one AttributeEngine per attribute, each from a value-type engine, fresh empty
         * contextual maps and one affectingContexts set shared by all ten.
         */
        @Override
        protected void initialise() {
            // The superclass setup runs first, before any attribute engine is created.
            super.initialise();
            // This one set object goes to every AttributeEngine built below, so all ten hold a
            // reference to the same collection.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
            // Class-valued attributes wrap the singleton engine of their value class in a
            // ClassTypeEngine; the three DateTime attributes each get their own wrapper around
            // DateTime.Engine.instance.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            // New maps are made for each attribute, so no two attributes share contextual engines
            // or optionality, and all start empty.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _timestamp = new AttributeEngine(Attributes.timestamp,
                                             true,
                                             defaultEngine,
                                             contextualEngines,
                                             contextualOptionality,
                                             affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _aoTargetTakeOffTime = new AttributeEngine(Attributes.aoTargetTakeOffTime,
                                                        true,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            // The taxi time wraps the TimeHHMMSS engine the same way.
            defaultEngine = new ClassTypeEngine(TimeHHMMSS.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _taxiTime = new AttributeEngine(Attributes.taxiTime,
                                             true,
                                             defaultEngine,
                                             contextualEngines,
                                             contextualOptionality,
                                             affectingContexts);
            defaultEngine = new ClassTypeEngine(DepartureProcedureICAOId.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _departureProcedure = new AttributeEngine(Attributes.departureProcedure,
                                                       true,
                                                       defaultEngine,
                                                       contextualEngines,
                                                       contextualOptionality,
                                                       affectingContexts);
            defaultEngine = new ClassTypeEngine(AircraftType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _aircraftType = new AttributeEngine(Attributes.aircraftType,
                                                 true,
                                                 defaultEngine,
                                                 contextualEngines,
                                                 contextualOptionality,
                                                 affectingContexts);
            // The String attribute is described by a typedef engine, not a class engine.
            defaultEngine = new TypedefTypeEngine(AircraftRegistrationMarkEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _registrationMark = new AttributeEngine(Attributes.registrationMark,
                                                     true,
                                                     defaultEngine,
                                                     contextualEngines,
                                                     contextualOptionality,
                                                     affectingContexts);
            // Enum values use an EnumTypeEngine over the enum's own engine singleton.
            defaultEngine = new EnumTypeEngine(DepartureStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Here the second argument is false, as for suspensionStatus; the other eight
            // attributes pass true.
            _departureStatus = new AttributeEngine(Attributes.departureStatus,
                                                    false,
                                                    defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality,
                                                    affectingContexts);
            // The second String attribute uses its own typedef engine instance.
            defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _mostPenalisingRegulation = new AttributeEngine(Attributes.mostPenalisingRegulation,
                                                             true,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _possibleCFMUTakeOffTime = new AttributeEngine(Attributes.possibleCFMUTakeOffTime,
                                                            true,
                                                            defaultEngine,
                                                            contextualEngines,
                                                            contextualOptionality,
                                                            affectingContexts);
            // The last attribute engine; declaration order here matches the fields but is not
            // relied on, since each is read through its named field.
            defaultEngine = new EnumTypeEngine(SuspensionStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _suspensionStatus = new AttributeEngine(Attributes.suspensionStatus,
                                                     false,
                                                     defaultEngine,
                                                     contextualEngines,
                                                     contextualOptionality,
                                                     affectingContexts);
        }

        /**
         * Factory for empty instances, with every attribute null, for engine code that builds
         * objects without calling the constructor directly.
         */
        @Override
        public CDMProvisionalInfo create() {
            return new CDMProvisionalInfo();
        }
    }
}

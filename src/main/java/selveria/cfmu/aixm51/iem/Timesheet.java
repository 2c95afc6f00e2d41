/*
 * Holds one time schedule record: an overall period, a time reference, optional start and end
 * dates, a day, start and end times or events with offsets and interpretations, an exclusion flag,
 * and a nested list of further timesheets. Equality, validation, deep copy and delta all go
 * through the static Engine singleton, which holds one AttributeEngine per attribute. Each of
 * these operations visits the fifteen attributes in the same declared order and hands each value
 * to its matching engine. The three primitive attributes each keep a separate null flag, so an
 * unset int or boolean is carried as undefined rather than as zero or false. Validation and delta
 * record visited objects in the context passed in, so a timesheet that is reached again, for
 * example through the exclude list, reuses the recorded result instead of being processed again.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimePeriod;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Mutable model class with no invariants enforced by its setters: any combination of attributes
 * may be set, and the rules are checked only when validate is called. The convenience overloads of
 * equals, validate, delta and copy each build a fresh IEM context, so no state is shared between
 * two such calls.
 */
public class Timesheet implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared against the other object's type id in delta, and used as the
     * key that deltaAttributes looks up a ClassDeltaPolicy under.
     */
    public static final String TYPE_ID = "aixm51_Timesheet";

    // iem specific attribute fields
    private DateTimePeriod _period;
    private CodeTimeReferenceType _timeReference;
    private String _startDate;
    private String _endDate;
    private CodeDayType _day;
    /**
     * Meaningful only while _startTimeNull is false. Zero is a valid defined value, so the flag,
     * not the number, tells whether a start time is present.
     */
    private int _startTime;
    /**
     * Starts true, so a new Timesheet reports startTime as undefined. While it is set,
     * getStartTime throws, hashCode adds nothing for the time and deltaAttributes passes null
     * instead of the stored int.
     */
    private boolean _startTimeNull = true;
    private CodeTimeEventType _startEvent;
    private ValDurationType _startTimeRelativeEvent;
    private CodeTimeEventCombinationType _startEventInterpretation;
    /**
     * Same scheme as _startTime: the int is read only while _endTimeNull is false.
     */
    private int _endTime;
    private boolean _endTimeNull = true;
    private CodeTimeEventType _endEvent;
    private ValDurationType _endTimeRelativeEvent;
    private CodeTimeEventCombinationType _endEventInterpretation;
    /**
     * Paired with _excludedNull, so false and undefined stay distinct values.
     */
    private boolean _excluded;
    private boolean _excludedNull = true;
    /**
     * Nested timesheets. Their element engine is built over this class's own Engine.instance, so
     * each element is compared, validated, copied and diffed with the same attribute engines as
     * the outer object.
     */
    private List<Timesheet> _exclude;

    /**
     * Leaves every object field null and all three null flags true, so nothing is defined until a
     * setter is called. Engine.create uses this constructor.
     */
    public Timesheet() {
        // empty constructor
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the instance itself, so two distinct timesheets with identical
     * attributes still have different delta ids.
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

    // iem specific attribute methods

    public void setPeriod(final DateTimePeriod _period) {
        this._period = _period;
    }

    public DateTimePeriod getPeriod() {
        return _period;
    }

    public void setTimeReference(final CodeTimeReferenceType _timeReference) {
        this._timeReference = _timeReference;
    }

    public CodeTimeReferenceType getTimeReference() {
        return _timeReference;
    }

    public void setStartDate(final String _startDate) {
        this._startDate = _startDate;
    }

    public String getStartDate() {
        return _startDate;
    }

    public void setEndDate(final String _endDate) {
        this._endDate = _endDate;
    }

    public String getEndDate() {
        return _endDate;
    }

    public void setDay(final CodeDayType _day) {
        this._day = _day;
    }

    public CodeDayType getDay() {
        return _day;
    }

    /**
     * Stores the value and marks it defined. For example, setStartTime(0) makes isStartTimeNull()
     * false and getStartTime() return 0.
     */
    public void setStartTime(final int _startTime) {
        this._startTime = _startTime;
        _startTimeNull = false;
    }

    /**
     * Precondition: startTime must be defined. Callers that cannot be sure should check
     * isStartTimeNull first, because an undefined value throws UndefinedPrimitiveFieldException
     * instead of returning 0.
     */
    public int getStartTime() {
        if (_startTimeNull) {
            throw new UndefinedPrimitiveFieldException("startTime");
        }
        return _startTime;
    }

    /**
     * Only raises the flag; the previous int stays in _startTime. After setStartTime(5) and then
     * setStartTimeNull(), getStartTime throws, but deepCopyAttributes still copies the 5 together
     * with the raised flag.
     */
    public void setStartTimeNull() {
        _startTimeNull = true;
    }

    public boolean isStartTimeNull() {
        return _startTimeNull;
    }

    public void setStartEvent(final CodeTimeEventType _startEvent) {
        this._startEvent = _startEvent;
    }

    public CodeTimeEventType getStartEvent() {
        return _startEvent;
    }

    public void setStartTimeRelativeEvent(final ValDurationType _startTimeRelativeEvent) {
        this._startTimeRelativeEvent = _startTimeRelativeEvent;
    }

    public ValDurationType getStartTimeRelativeEvent() {
        return _startTimeRelativeEvent;
    }

    public void setStartEventInterpretation(final CodeTimeEventCombinationType _startEventInterpretation) {
        this._startEventInterpretation = _startEventInterpretation;
    }

    public CodeTimeEventCombinationType getStartEventInterpretation() {
        return _startEventInterpretation;
    }

    /**
     * Stores the value and marks endTime defined, so a value of zero counts as present.
     */
    public void setEndTime(final int _endTime) {
        this._endTime = _endTime;
        _endTimeNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while endTime is undefined, which includes a freshly
     * constructed Timesheet.
     */
    public int getEndTime() {
        if (_endTimeNull) {
            throw new UndefinedPrimitiveFieldException("endTime");
        }
        return _endTime;
    }

    /**
     * Raises the flag without clearing _endTime, so the old int travels along with the flag in
     * copies.
     */
    public void setEndTimeNull() {
        _endTimeNull = true;
    }

    public boolean isEndTimeNull() {
        return _endTimeNull;
    }

    public void setEndEvent(final CodeTimeEventType _endEvent) {
        this._endEvent = _endEvent;
    }

    public CodeTimeEventType getEndEvent() {
        return _endEvent;
    }

    public void setEndTimeRelativeEvent(final ValDurationType _endTimeRelativeEvent) {
        this._endTimeRelativeEvent = _endTimeRelativeEvent;
    }

    public ValDurationType getEndTimeRelativeEvent() {
        return _endTimeRelativeEvent;
    }

    public void setEndEventInterpretation(final CodeTimeEventCombinationType _endEventInterpretation) {
        this._endEventInterpretation = _endEventInterpretation;
    }

    public CodeTimeEventCombinationType getEndEventInterpretation() {
        return _endEventInterpretation;
    }

    /**
     * Marks excluded as defined. setExcluded(false) therefore differs from never calling it, both
     * in getExcluded and in delta.
     */
    public void setExcluded(final boolean _excluded) {
        this._excluded = _excluded;
        _excludedNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException instead of returning false when excluded was never
     * set or was reset with setExcludedNull.
     */
    public boolean getExcluded() {
        if (_excludedNull) {
            throw new UndefinedPrimitiveFieldException("excluded");
        }
        return _excluded;
    }

    /**
     * Leaves the stored boolean as it was and only marks it undefined.
     */
    public void setExcludedNull() {
        _excludedNull = true;
    }

    public boolean isExcludedNull() {
        return _excludedNull;
    }

    /**
     * Keeps the caller's list reference, so changes made to that list afterwards are seen by this
     * object. Elements are Timesheets that go through the same engines as this one.
     */
    public void setExclude(final List<Timesheet> _exclude) {
        this._exclude = _exclude;
    }

    public List<Timesheet> getExclude() {
        return _exclude;
    }

    /**
     * Combines 11 of the 15 attributes. period, timeReference, excluded and exclude add nothing.
     * Each field's hash is shifted left by a distance that grows by 4: startDate 0, endDate 4, day
     * 8, startTime 12, and so on up to endTime at 28. For example, a timesheet whose only set
     * value is startTime 600 hashes to 600 << 12 = 2457600.
     */
    public int hashCode() {
        int code = 0;
        int shift = 0;

        code += (((_startDate != null) ? _startDate.hashCode() : 0) << shift);
        shift += 4;
        code += (((_endDate != null) ? _endDate.hashCode() : 0) << shift);
        shift += 4;
        code += (((_day != null) ? _day.hashCode() : 0) << shift);
        shift += 4;
        // A time whose null flag is set adds nothing.
        code += ((_startTimeNull ? 0 : _startTime) << shift);
        shift += 4;
        code += (((_startEvent != null) ? _startEvent.hashCode() : 0) << shift);
        shift += 4;
        code += (((_startTimeRelativeEvent != null) ? _startTimeRelativeEvent.hashCode() : 0) << shift);
        shift += 4;
        code += (((_startEventInterpretation != null) ? _startEventInterpretation.hashCode() : 0) << shift);
        shift += 4;
        code += ((_endTimeNull ? 0 : _endTime) << shift);
        shift += 4;
        // Java masks int shift distances to their low five bits. So the 32 used for endEvent acts
        // as 0, the 36 for endTimeRelativeEvent as 4, and the 40 for endEventInterpretation as 8,
        // and these hashes overlap those of startDate, endDate and day.
        code += (((_endEvent != null) ? _endEvent.hashCode() : 0) << shift);
        shift += 4;
        code += (((_endTimeRelativeEvent != null) ? _endTimeRelativeEvent.hashCode() : 0) << shift);
        shift += 4;
        code += (((_endEventInterpretation != null) ? _endEventInterpretation.hashCode() : 0) << shift);
        shift += 4;

        // Additions and shifts silently overflow int, which is acceptable for a hash value.
        return code;
    }

    /**
     * Final, so subclasses cannot change it. Anything that is not a ComplexModelObject, including
     * null, is unequal. Otherwise deepEquals runs with a new IEM EqualsContext each time.
     */
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * The version assumed by the one-argument and context-only validate overloads. It is built
     * from the components 24, 0, 0 and passed on unchanged.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates against CURRENT_VERSION, using the role given by the caller.
     */
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds an IEM ValidateContext with the DEFAULT validation context and the given role, so
     * every call starts with an empty visited record.
     */
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Keeps the caller's context, and with it its visited record, and fills in only the version.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Diffs against o using a new IEM DeltaContext, so no visited pairs or policies carry over
     * from earlier calls.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy through a fresh IEM CopyContext. The result is built by deepCopy, so nested values
     * are copied by their engines rather than shared by reference.
     */
    public Timesheet copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity gives true at once. Otherwise o must be a Timesheet, or the result is false; a
     * subclass instance passes this test. The context is passed to every attribute engine, so
     * nested timesheets in the exclude list are compared under the same context.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = (this == o);
        if(!equals && (o instanceof Timesheet)) {
            final Timesheet that = (Timesheet)o;
            // The && chain stops at the first unequal attribute, in declared order. The three
            // primitives are compared with both their values and their null flags, so the engine
            // sees undefined separately from 0 or false.
            equals = Engine.instance._period.deepEquals(this._period, that._period, context)
                    && Engine.instance._timeReference.deepEquals(this._timeReference, that._timeReference, context)
                    && Engine.instance._startDate.deepEquals(this._startDate, that._startDate, context)
                    && Engine.instance._endDate.deepEquals(this._endDate, that._endDate, context)
                    && Engine.instance._day.deepEquals(this._day, that._day, context)
                    && Engine.instance._startTime.deepEquals(this._startTime, this._startTimeNull, that._startTime, that._startTimeNull, context)
                    && Engine.instance._startEvent.deepEquals(this._startEvent, that._startEvent, context)
                    && Engine.instance._startTimeRelativeEvent.deepEquals(this._startTimeRelativeEvent, that._startTimeRelativeEvent, context)
                    && Engine.instance._startEventInterpretation.deepEquals(this._startEventInterpretation, that._startEventInterpretation, context)
                    && Engine.instance._endTime.deepEquals(this._endTime, this._endTimeNull, that._endTime, that._endTimeNull, context)
                    && Engine.instance._endEvent.deepEquals(this._endEvent, that._endEvent, context)
                    && Engine.instance._endTimeRelativeEvent.deepEquals(this._endTimeRelativeEvent, that._endTimeRelativeEvent, context)
                    && Engine.instance._endEventInterpretation.deepEquals(this._endEventInterpretation, that._endEventInterpretation, context)
                    && Engine.instance._excluded.deepEquals(this._excluded, this._excludedNull, that._excluded, that._excludedNull, context)
                    && Engine.instance._exclude.deepEquals(this._exclude, that._exclude, context);
        }
        return equals;
    }

    /**
     * Results are cached per object in the context. A second visit returns the stored
     * ClassTypeValidationError instead of validating again.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs. A nested call that reaches
            // this same object while it is still being validated therefore takes the visited
            // branch and gets whatever details the context holds at that point, since this
            // object's own result is stored only after validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Combines three sources: an unsupported-version error, the per-attribute errors, and
     * association-role errors. isSupportedBy here returns true for every version, so the version
     * error is created only if a subclass overrides isSupportedBy.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // The error records the rejected version formatted with argument 3.
            error.setUnsupportedVersion(version.format(3));
        }
        // validate attributes
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // validate assoc roles
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add merges the class error, the attribute errors and the role inputs
        // under this type id. Whether anything is produced when all of them are empty is decided
        // there.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from a null list and lets AttributeEngine.add fold in each attribute's result in
     * declared order. Every attribute is checked, even after an earlier one has failed.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._timeReference.validate(_timeReference, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startDate.validate(_startDate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endDate.validate(_endDate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._day.validate(_day, context, version));
        // Primitive attributes pass their null flag along with the value, so the engine can judge
        // presence rather than a default 0.
        errors = AttributeEngine.add(errors, Engine.instance._startTime.validate(_startTime, _startTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startEvent.validate(_startEvent, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startTimeRelativeEvent.validate(_startTimeRelativeEvent, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startEventInterpretation.validate(_startEventInterpretation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endTime.validate(_endTime, _endTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endEvent.validate(_endEvent, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endTimeRelativeEvent.validate(_endTimeRelativeEvent, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endEventInterpretation.validate(_endEventInterpretation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._excluded.validate(_excluded, _excludedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._exclude.validate(_exclude, context, version));

        return errors;
    }

    /**
     * The new Timesheet starts with all flags true; deepCopyAttributes then overwrites every
     * field, so the copy ends up with exactly the source's flags.
     */
    public Timesheet deepCopy(final CopyContext context) {
        final Timesheet copy = new Timesheet();
        deepCopyAttributes(copy, context);
        return copy;
    }

    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(final Timesheet copy, final CopyContext context) {
        copy._period = (DateTimePeriod)Engine.instance._period.deepCopy(_period, context);
        copy._timeReference = (CodeTimeReferenceType)Engine.instance._timeReference.deepCopy(_timeReference, context);
        copy._startDate = (String)Engine.instance._startDate.deepCopy(_startDate, context);
        copy._endDate = (String)Engine.instance._endDate.deepCopy(_endDate, context);
        copy._day = (CodeDayType)Engine.instance._day.deepCopy(_day, context);
        // Primitives and their flags are assigned directly with no engine. A value hidden by a
        // raised flag is copied too.
        copy._startTime = _startTime;
        copy._startTimeNull = _startTimeNull;
        copy._startEvent = (CodeTimeEventType)Engine.instance._startEvent.deepCopy(_startEvent, context);
        copy._startTimeRelativeEvent = (ValDurationType)Engine.instance._startTimeRelativeEvent.deepCopy(_startTimeRelativeEvent, context);
        copy._startEventInterpretation = (CodeTimeEventCombinationType)Engine.instance._startEventInterpretation.deepCopy(_startEventInterpretation, context);
        copy._endTime = _endTime;
        copy._endTimeNull = _endTimeNull;
        copy._endEvent = (CodeTimeEventType)Engine.instance._endEvent.deepCopy(_endEvent, context);
        copy._endTimeRelativeEvent = (ValDurationType)Engine.instance._endTimeRelativeEvent.deepCopy(_endTimeRelativeEvent, context);
        copy._endEventInterpretation = (CodeTimeEventCombinationType)Engine.instance._endEventInterpretation.deepCopy(_endEventInterpretation, context);
        copy._excluded = _excluded;
        copy._excludedNull = _excludedNull;
        // The shared CopyContext reaches the list engine and so each nested timesheet's copy.
        copy._exclude = (List<Timesheet>)Engine.instance._exclude.deepCopy(_exclude, context);
    }

    /**
     * Returns null when nothing differs. Otherwise it returns a ClassTypeDelta describing a null
     * right side, a type mismatch or the differing attributes, in that order of precedence.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the ordered pair (this, o), so diffing A against B is recorded apart
        // from B against A.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null right side gives a null delta with left FALSE and right TRUE, read as "left
            // is not null, right is". No attributes are compared in this case.
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Precondition: any object that reports TYPE_ID must be a Timesheet, or this cast
                // throws ClassCastException.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Timesheet)o, context);
                // A null list means no attribute differed, so delta stays null and the objects
                // count as equal for delta purposes.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are recorded only for a non-null delta; a pair with no differences is marked
            // visited but has no details stored.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a policy every attribute is diffed with its engine's default algorithm. With a
     * policy, only the attributes the policy names are diffed, each with the TypeDeltaAlgorithm
     * that the policy gives for that attribute.
     */
    protected List<AttributeDelta> deltaAttributes(final Timesheet that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID takes over attribute selection for this class.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            // no custom delta: delta tag exists for current class
            deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._timeReference.delta(this._timeReference, that._timeReference, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._startDate.delta(this._startDate, that._startDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endDate.delta(this._endDate, that._endDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._day.delta(this._day, that._day, context));
            // Undefined primitives are passed as null and defined ones as boxed values. For
            // example, this startTime undefined and that startTime 0 becomes delta(null, 0), which
            // differs from delta(0, 0).
            deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(this._startTimeNull?null:this._startTime, that._startTimeNull?null:that._startTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._startEvent.delta(this._startEvent, that._startEvent, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._startTimeRelativeEvent.delta(this._startTimeRelativeEvent, that._startTimeRelativeEvent, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._startEventInterpretation.delta(this._startEventInterpretation, that._startEventInterpretation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endTime.delta(this._endTimeNull?null:this._endTime, that._endTimeNull?null:that._endTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endEvent.delta(this._endEvent, that._endEvent, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endTimeRelativeEvent.delta(this._endTimeRelativeEvent, that._endTimeRelativeEvent, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endEventInterpretation.delta(this._endEventInterpretation, that._endEventInterpretation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._excluded.delta(this._excludedNull?null:this._excluded, that._excludedNull?null:that._excluded, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._exclude.delta(this._exclude, that._exclude, context));
        }
        else {
            // custom delta: delta tag represented by policy
            // for each attribute in the policy, apply the custom delta algorithm
            if(classPolicy.containsAttribute(Attributes.period)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
                deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.timeReference)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeReference);
                deltas = AttributeEngine.add(deltas, Engine.instance._timeReference.delta(this._timeReference, that._timeReference, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.startDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._startDate.delta(this._startDate, that._startDate, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.endDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._endDate.delta(this._endDate, that._endDate, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.day)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.day);
                deltas = AttributeEngine.add(deltas, Engine.instance._day.delta(this._day, that._day, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.startTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
                // Same null-for-undefined boxing as the default branch, applied before the
                // policy's algorithm runs.
                deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(this._startTimeNull?null:this._startTime, that._startTimeNull?null:that._startTime, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.startEvent)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startEvent);
                deltas = AttributeEngine.add(deltas, Engine.instance._startEvent.delta(this._startEvent, that._startEvent, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.startTimeRelativeEvent)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTimeRelativeEvent);
                deltas = AttributeEngine.add(deltas, Engine.instance._startTimeRelativeEvent.delta(this._startTimeRelativeEvent, that._startTimeRelativeEvent, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.startEventInterpretation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startEventInterpretation);
                deltas = AttributeEngine.add(deltas, Engine.instance._startEventInterpretation.delta(this._startEventInterpretation, that._startEventInterpretation, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.endTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._endTime.delta(this._endTimeNull?null:this._endTime, that._endTimeNull?null:that._endTime, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.endEvent)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endEvent);
                deltas = AttributeEngine.add(deltas, Engine.instance._endEvent.delta(this._endEvent, that._endEvent, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.endTimeRelativeEvent)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endTimeRelativeEvent);
                deltas = AttributeEngine.add(deltas, Engine.instance._endTimeRelativeEvent.delta(this._endTimeRelativeEvent, that._endTimeRelativeEvent, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.endEventInterpretation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endEventInterpretation);
                deltas = AttributeEngine.add(deltas, Engine.instance._endEventInterpretation.delta(this._endEventInterpretation, that._endEventInterpretation, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.excluded)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.excluded);
                deltas = AttributeEngine.add(deltas, Engine.instance._excluded.delta(this._excludedNull?null:this._excluded, that._excludedNull?null:that._excluded, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.exclude)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exclude);
                deltas = AttributeEngine.add(deltas, Engine.instance._exclude.delta(this._exclude, that._exclude, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * One constant per attribute, in the same order the methods visit them. ClassDeltaPolicy looks
     * attributes up by these constants, and each AttributeEngine is built with its constant.
     */
    public static enum Attributes implements Versioned {
        period, timeReference, startDate, endDate, day, startTime, startEvent, startTimeRelativeEvent, startEventInterpretation, endTime, endEvent, endTimeRelativeEvent, endEventInterpretation, excluded, exclude;

        /**
         * Every attribute is reported as supported in every version.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, so validateClass never creates an unsupported-version error for a plain
     * Timesheet.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Per-class metadata: one AttributeEngine for each attribute, reached by the instance methods
     * through the static instance field.
     */
    public static class Engine extends ClassEngine {
        /**
         * Created when Engine is initialised and shared by every Timesheet. The flags passed say
         * the class is neither abstract nor final.
         */
        public static final Engine instance = new Engine(Timesheet.class, false, false);

        /**
         * Public and assigned in initialise. Until initialise has run, these fields are null.
         */
        public AttributeEngine<Attributes> _period;
        public AttributeEngine<Attributes> _timeReference;
        public AttributeEngine<Attributes> _startDate;
        public AttributeEngine<Attributes> _endDate;
        public AttributeEngine<Attributes> _day;
        public AttributeEngine<Attributes> _startTime;
        public AttributeEngine<Attributes> _startEvent;
        public AttributeEngine<Attributes> _startTimeRelativeEvent;
        public AttributeEngine<Attributes> _startEventInterpretation;
        public AttributeEngine<Attributes> _endTime;
        public AttributeEngine<Attributes> _endEvent;
        public AttributeEngine<Attributes> _endTimeRelativeEvent;
        public AttributeEngine<Attributes> _endEventInterpretation;
        public AttributeEngine<Attributes> _excluded;
        public AttributeEngine<Attributes> _exclude;

        @SuppressWarnings("unchecked")
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // Raw Class cast to satisfy the superclass constructor; the unchecked warning is
            // suppressed here.
            super((Class)type, isAbstract, isFinal);
        }

        /**
         * Calls super.initialise first, then builds each attribute engine in declared order,
         * replacing the local defaultEngine and the two maps for every attribute.
         */
        protected void initialise() {
            super.initialise();

            // One set shared by all fifteen AttributeEngines, so a context added through any one
            // of them is seen by all.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // iem specific attribute engines initialization
            TypeEngine defaultEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);
            // Fresh empty maps for every attribute, so no attribute gets a context-specific engine
            // or optionality here.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Every attribute engine is built with the same second argument, false, and the
            // attribute constant it is keyed by.
            _period = new AttributeEngine<Attributes>(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(CodeTimeReferenceType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _timeReference = new AttributeEngine<Attributes>(Attributes.timeReference, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Both date attributes use a plain IEM string engine, with nulls and false for every
            // other constructor argument.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,null,null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _startDate = new AttributeEngine<Attributes>(Attributes.startDate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,null,null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _endDate = new AttributeEngine<Attributes>(Attributes.endDate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(CodeDayType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _day = new AttributeEngine<Attributes>(Attributes.day, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // startTime and endTime both go through the shared TimeEngine typedef rather than a
            // plain integer engine.
            defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _startTime = new AttributeEngine<Attributes>(Attributes.startTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(CodeTimeEventType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _startEvent = new AttributeEngine<Attributes>(Attributes.startEvent, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(ValDurationType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _startTimeRelativeEvent = new AttributeEngine<Attributes>(Attributes.startTimeRelativeEvent, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(CodeTimeEventCombinationType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _startEventInterpretation = new AttributeEngine<Attributes>(Attributes.startEventInterpretation, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _endTime = new AttributeEngine<Attributes>(Attributes.endTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(CodeTimeEventType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _endEvent = new AttributeEngine<Attributes>(Attributes.endEvent, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(ValDurationType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _endTimeRelativeEvent = new AttributeEngine<Attributes>(Attributes.endTimeRelativeEvent, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(CodeTimeEventCombinationType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _endEventInterpretation = new AttributeEngine<Attributes>(Attributes.endEventInterpretation, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // excluded uses a bare BooleanTypeEngine; its presence is carried separately by
            // _excludedNull.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _excluded = new AttributeEngine<Attributes>(Attributes.excluded, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The list's element engine is a ClassTypeEngine over Engine.instance, which is how
            // nested timesheets reuse this same metadata.
            defaultEngine = new ListTypeEngine(null, null, false, false,false,false, new ClassTypeEngine(instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _exclude = new AttributeEngine<Attributes>(Attributes.exclude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Factory for the engine framework. It returns an empty Timesheet with all three
         * primitives undefined.
         */
        public Timesheet create() {
            return new Timesheet();
        }
    }
}

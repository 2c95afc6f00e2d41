/*
 * Holds a departure assignment mode and three optional integer times. Each int is paired with a
 * flag that records whether it is undefined. The nested Engine singleton builds one
 * AttributeEngine per attribute, and deepEquals, validation, deepCopy and delta all route each
 * attribute through that engine. They read the engines that initialise() assigns, so they rely on
 * it having run. Validation and delta record visited objects in their context, so an object
 * reached twice through shared or cyclic references is processed once.
 */
package selveria.cfmu.cua.domain.env.ccams;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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

@SuppressWarnings("all")
public class AerodromeSsrCodeTimes implements ModelClass {

    private static final long serialVersionUID = 1L;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, so two instances with identical values still count
     * as distinct for delta purposes.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Besides being returned by typeId(), this key selects the ClassDeltaPolicy in
     * deltaAttributes, and delta compares it with the other object's typeId to detect a class
     * mismatch.
     */
    public static final String TYPE_ID = "_env_ccams_AerodromeSsrCodeTimes";

    /**
     * These constants identify the four attributes to AttributeEngine and act as the keys a
     * ClassDeltaPolicy is queried with.
     */
    public enum Attributes implements Versioned {
        departureSsrCodeAssignmentMode, departureSsrCodeAssignmentTime, arrivalSsrCodeReleaseTime, arrivalHoldingTime;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    /**
     * The mode is a reference, so null alone marks it unset and it needs no separate flag.
     */
    private CcamsCodeAssignmentMode _departureSsrCodeAssignmentMode;
    /**
     * Each int time is paired with a flag that starts true, so a freshly built object reports all
     * three times as undefined and the int's default 0 carries no meaning until a setter runs.
     */
    private int _departureSsrCodeAssignmentTime;
    private boolean _departureSsrCodeAssignmentTimeNull = true;
    private int _arrivalSsrCodeReleaseTime;
    private boolean _arrivalSsrCodeReleaseTimeNull = true;
    private int _arrivalHoldingTime;
    private boolean _arrivalHoldingTimeNull = true;

    /**
     * Constructs a default object.
     */
    public AerodromeSsrCodeTimes() {
    }

    public void setDepartureSsrCodeAssignmentMode(CcamsCodeAssignmentMode departureSsrCodeAssignmentMode) {
        _departureSsrCodeAssignmentMode = departureSsrCodeAssignmentMode;
    }

    public CcamsCodeAssignmentMode getDepartureSsrCodeAssignmentMode() {
        return _departureSsrCodeAssignmentMode;
    }

    /**
     * Storing a value also clears the flag; this is the only way a time becomes defined.
     */
    public void setDepartureSsrCodeAssignmentTime(int departureSsrCodeAssignmentTime) {
        _departureSsrCodeAssignmentTime = departureSsrCodeAssignmentTime;
        _departureSsrCodeAssignmentTimeNull = false;
    }

    /**
     * An undefined time throws instead of returning the leftover int. For example, calling this on
     * a new object throws rather than giving 0, so callers check
     * isDepartureSsrCodeAssignmentTimeNull first.
     */
    public int getDepartureSsrCodeAssignmentTime() {
        if (_departureSsrCodeAssignmentTimeNull) {
            throw new UndefinedPrimitiveFieldException("departureSsrCodeAssignmentTime");
        }
        return _departureSsrCodeAssignmentTime;
    }

    /**
     * Only the flag is set; the old int stays in the field, and the getter hides it while the flag
     * is set.
     */
    public void setDepartureSsrCodeAssignmentTimeNull() {
        _departureSsrCodeAssignmentTimeNull = true;
    }

    public boolean isDepartureSsrCodeAssignmentTimeNull() {
        return _departureSsrCodeAssignmentTimeNull;
    }

    /**
     * Follows the same value-plus-flag pattern as the departure time.
     */
    public void setArrivalSsrCodeReleaseTime(int arrivalSsrCodeReleaseTime) {
        _arrivalSsrCodeReleaseTime = arrivalSsrCodeReleaseTime;
        _arrivalSsrCodeReleaseTimeNull = false;
    }

    /**
     * Throws while the flag is set, even if an int was stored earlier and later cleared.
     */
    public int getArrivalSsrCodeReleaseTime() {
        if (_arrivalSsrCodeReleaseTimeNull) {
            throw new UndefinedPrimitiveFieldException("arrivalSsrCodeReleaseTime");
        }
        return _arrivalSsrCodeReleaseTime;
    }

    /**
     * Marks the time undefined without clearing the stored int.
     */
    public void setArrivalSsrCodeReleaseTimeNull() {
        _arrivalSsrCodeReleaseTimeNull = true;
    }

    public boolean isArrivalSsrCodeReleaseTimeNull() {
        return _arrivalSsrCodeReleaseTimeNull;
    }

    /**
     * Follows the same value-plus-flag pattern; setting clears the flag.
     */
    public void setArrivalHoldingTime(int arrivalHoldingTime) {
        _arrivalHoldingTime = arrivalHoldingTime;
        _arrivalHoldingTimeNull = false;
    }

    /**
     * Throws while the flag is set instead of returning the stored int.
     */
    public int getArrivalHoldingTime() {
        if (_arrivalHoldingTimeNull) {
            throw new UndefinedPrimitiveFieldException("arrivalHoldingTime");
        }
        return _arrivalHoldingTime;
    }

    /**
     * Marks the time undefined; the stored int is kept but hidden.
     */
    public void setArrivalHoldingTimeNull() {
        _arrivalHoldingTimeNull = true;
    }

    public boolean isArrivalHoldingTimeNull() {
        return _arrivalHoldingTimeNull;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // A constant hash is consistent with the deepEquals-based equals, because objects that
        // compare equal always share it. The cost is that all instances fall in the same hash
        // bucket.
        int code = 0;
        return code;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object o) {
        // Equality is structural and uses an IEM equals context. Anything that is not a
        // ComplexModelObject, null included, is unequal. The method is final, so subclasses cannot
        // change this path.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Holds class-level metadata for the model engine: one attribute descriptor per field, plus
     * the factory that create() provides.
     */
    public static class Engine extends ClassEngine {

        /**
         * Shared singleton that every instance method reads its attribute engines from.
         */
        public static final AerodromeSsrCodeTimes.Engine instance = new AerodromeSsrCodeTimes.Engine(AerodromeSsrCodeTimes.class, false, false);

        /**
         * Assigned in initialise(); it is read by deepEquals, validateAttributes,
         * deepCopyAttributes and deltaAttributes.
         */
        public AttributeEngine<Attributes> _departureSsrCodeAssignmentMode;

        public AttributeEngine<Attributes> _departureSsrCodeAssignmentTime;

        public AttributeEngine<Attributes> _arrivalSsrCodeReleaseTime;

        public AttributeEngine<Attributes> _arrivalHoldingTime;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass initialisation runs first, before the attribute engines are built.
            super.initialise();
            // A single affectingContexts set is shared by all four attribute engines, while each
            // attribute gets its own contextual type and presence maps. Those maps are left empty,
            // so no per-context override is registered here.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The mode attribute is typed through the enum's own engine singleton.
            TypeEngine _departureSsrCodeAssignmentModeType = new EnumTypeEngine(CcamsCodeAssignmentMode.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _departureSsrCodeAssignmentModeContextualType = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _departureSsrCodeAssignmentModeContextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _departureSsrCodeAssignmentMode = new AttributeEngine<Attributes>(Attributes.departureSsrCodeAssignmentMode, true, _departureSsrCodeAssignmentModeType, _departureSsrCodeAssignmentModeContextualType, _departureSsrCodeAssignmentModeContextualPresence, affectingContexts);
            // The three time attributes are each given an IntTypeEngine built with the same
            // arguments.
            TypeEngine _departureSsrCodeAssignmentTimeType = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _departureSsrCodeAssignmentTimeContextualType = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _departureSsrCodeAssignmentTimeContextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _departureSsrCodeAssignmentTime = new AttributeEngine<Attributes>(Attributes.departureSsrCodeAssignmentTime, true, _departureSsrCodeAssignmentTimeType, _departureSsrCodeAssignmentTimeContextualType, _departureSsrCodeAssignmentTimeContextualPresence, affectingContexts);
            TypeEngine _arrivalSsrCodeReleaseTimeType = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _arrivalSsrCodeReleaseTimeContextualType = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _arrivalSsrCodeReleaseTimeContextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _arrivalSsrCodeReleaseTime = new AttributeEngine<Attributes>(Attributes.arrivalSsrCodeReleaseTime, true, _arrivalSsrCodeReleaseTimeType, _arrivalSsrCodeReleaseTimeContextualType, _arrivalSsrCodeReleaseTimeContextualPresence, affectingContexts);
            TypeEngine _arrivalHoldingTimeType = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _arrivalHoldingTimeContextualType = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _arrivalHoldingTimeContextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _arrivalHoldingTime = new AttributeEngine<Attributes>(Attributes.arrivalHoldingTime, true, _arrivalHoldingTimeType, _arrivalHoldingTimeContextualType, _arrivalHoldingTimeContextualPresence, affectingContexts);
        }

        @Override
        public AerodromeSsrCodeTimes create() {
            return new AerodromeSsrCodeTimes();
        }
    }

    /**
     * Identity short-circuits to true. Otherwise the other object must be an
     * AerodromeSsrCodeTimes, and the four attributes are compared in order; the && chain stops at
     * the first mismatch. Each int is passed together with its null flag, so the attribute engine
     * decides how an undefined time compares.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;

        if (!equals && o instanceof AerodromeSsrCodeTimes) {
            AerodromeSsrCodeTimes that = (AerodromeSsrCodeTimes) o;
            equals = Engine.instance._departureSsrCodeAssignmentMode.deepEquals(
                    _departureSsrCodeAssignmentMode,
                    that._departureSsrCodeAssignmentMode, context) && Engine.instance._departureSsrCodeAssignmentTime.deepEquals(
                    _departureSsrCodeAssignmentTime, _departureSsrCodeAssignmentTimeNull,
                    that._departureSsrCodeAssignmentTime, that._departureSsrCodeAssignmentTimeNull, context) && Engine.instance._arrivalSsrCodeReleaseTime.deepEquals(
                    _arrivalSsrCodeReleaseTime, _arrivalSsrCodeReleaseTimeNull,
                    that._arrivalSsrCodeReleaseTime, that._arrivalSsrCodeReleaseTimeNull, context) && Engine.instance._arrivalHoldingTime.deepEquals(
                    _arrivalHoldingTime, _arrivalHoldingTimeNull,
                    that._arrivalHoldingTime, that._arrivalHoldingTimeNull, context);
        }

        return equals;
    }
    /**
     * Default version for the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Chain: validate(role) uses CURRENT_VERSION, builds an IEM context with the DEFAULT
        // validation context and the role, and ends in validate(context, version).
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Adds the default version to a caller-supplied context.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a fresh IEM delta context, so nothing visited in an earlier comparison is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // On a repeat visit the details stored earlier are returned instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The visited mark is set before validateClass runs. A re-entrant visit reached during
            // that run therefore takes the first branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is cached, even when null, so later visits reuse it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true in this class, so this branch only matters if a subclass
        // overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute checks always run, even when the class-level version check has already failed.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class contributes no element-level or named errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and grows only through AttributeEngine.add. The four checks run
        // in declaration order, and none stops the others.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                Engine.instance._departureSsrCodeAssignmentMode.validate(
                _departureSsrCodeAssignmentMode, context, version));
        // The int is passed along with its null flag, so presence is judged by the flag and not by
        // the value.
        errors = AttributeEngine.add(errors,
                Engine.instance._departureSsrCodeAssignmentTime.validate(
                _departureSsrCodeAssignmentTime, _departureSsrCodeAssignmentTimeNull, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._arrivalSsrCodeReleaseTime.validate(
                _arrivalSsrCodeReleaseTime, _arrivalSsrCodeReleaseTimeNull, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._arrivalHoldingTime.validate(
                _arrivalHoldingTime, _arrivalHoldingTimeNull, context, version));
        return errors;
    }

    @Override
    public AerodromeSsrCodeTimes copy() {
        // Copies within an IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public AerodromeSsrCodeTimes deepCopy(CopyContext context) {
        // The copy starts as a default instance, and every field is then overwritten.
        AerodromeSsrCodeTimes copy = new AerodromeSsrCodeTimes();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AerodromeSsrCodeTimes copy, CopyContext context) {
        // The mode goes through its attribute engine, while the ints and flags below are copied as
        // plain values.
        copy._departureSsrCodeAssignmentMode = (CcamsCodeAssignmentMode) Engine.instance._departureSsrCodeAssignmentMode.deepCopy(
                _departureSsrCodeAssignmentMode, context);
        // The stored int is copied even when its flag marks it undefined. The copy therefore holds
        // the same value-and-flag pairs that deepEquals compares.
        copy._departureSsrCodeAssignmentTime = _departureSsrCodeAssignmentTime;
        copy._departureSsrCodeAssignmentTimeNull = _departureSsrCodeAssignmentTimeNull;
        copy._arrivalSsrCodeReleaseTime = _arrivalSsrCodeReleaseTime;
        copy._arrivalSsrCodeReleaseTimeNull = _arrivalSsrCodeReleaseTimeNull;
        copy._arrivalHoldingTime = _arrivalHoldingTime;
        copy._arrivalHoldingTimeNull = _arrivalHoldingTimeNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed by the ordered pair (this, o), so comparing a to b is tracked
        // separately from comparing b to a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // If this object exists but o is null, the result is only a null delta, with left
            // false and right true; no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Different type ids yield only a type-id delta, with this object's id on the left
                // and o's on the right, and attributes are skipped. Equal ids are taken to mean o
                // is an AerodromeSsrCodeTimes, which the cast below relies on.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((AerodromeSsrCodeTimes) o, context);
                    // A null list means no attribute differs, so delta stays null and the method
                    // returns null for equal objects.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are stored as details; a pair that compared equal keeps its
            // visited mark without details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AerodromeSsrCodeTimes that, DeltaContext context) {
        // Without a policy for TYPE_ID, all four attributes are compared with the engines' default
        // algorithm. With a policy, only the attributes it contains are compared, each with the
        // algorithm it names.
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._departureSsrCodeAssignmentMode.delta(
                    _departureSsrCodeAssignmentMode,
                    that._departureSsrCodeAssignmentMode, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._departureSsrCodeAssignmentTime.delta(
                    _departureSsrCodeAssignmentTimeNull ? null : _departureSsrCodeAssignmentTime,
                    that._departureSsrCodeAssignmentTimeNull ? null : that._departureSsrCodeAssignmentTime, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._arrivalSsrCodeReleaseTime.delta(
                    _arrivalSsrCodeReleaseTimeNull ? null : _arrivalSsrCodeReleaseTime,
                    that._arrivalSsrCodeReleaseTimeNull ? null : that._arrivalSsrCodeReleaseTime, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._arrivalHoldingTime.delta(
                    _arrivalHoldingTimeNull ? null : _arrivalHoldingTime,
                    that._arrivalHoldingTimeNull ? null : that._arrivalHoldingTime, context));
        } else {
            // One variable is reused for each attribute's algorithm, and it is reassigned before
            // every use.
            TypeDeltaAlgorithm algorithm;
            // An attribute the policy omits contributes nothing, even if its values differ.
            if (classPolicy.containsAttribute(Attributes.departureSsrCodeAssignmentMode)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureSsrCodeAssignmentMode);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._departureSsrCodeAssignmentMode.delta(
                        _departureSsrCodeAssignmentMode,
                        that._departureSsrCodeAssignmentMode, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.departureSsrCodeAssignmentTime)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureSsrCodeAssignmentTime);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._departureSsrCodeAssignmentTime.delta(
                        _departureSsrCodeAssignmentTimeNull ? null : _departureSsrCodeAssignmentTime,
                        that._departureSsrCodeAssignmentTimeNull ? null : that._departureSsrCodeAssignmentTime,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.arrivalSsrCodeReleaseTime)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalSsrCodeReleaseTime);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._arrivalSsrCodeReleaseTime.delta(
                        _arrivalSsrCodeReleaseTimeNull ? null : _arrivalSsrCodeReleaseTime,
                        that._arrivalSsrCodeReleaseTimeNull ? null : that._arrivalSsrCodeReleaseTime,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.arrivalHoldingTime)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalHoldingTime);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._arrivalHoldingTime.delta(
                        _arrivalHoldingTimeNull ? null : _arrivalHoldingTime,
                        that._arrivalHoldingTimeNull ? null : that._arrivalHoldingTime,
                        algorithm, context));
            }

        }
        // Returns null when no attribute produced a delta, which delta() reads as "no difference".
        return deltas;
    }

    public boolean isSupportedBy(NMVersion version) {
        // Always true, so validateClass never flags this class as unsupported unless a subclass
        // overrides it.
        return true;
    }
}

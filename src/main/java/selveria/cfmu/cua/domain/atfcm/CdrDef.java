/*
 * Holds one record of twelve attributes: two element indexes, two date-times, two day-of-week and
 * time pairs, a minimum and maximum flight level, a category and a flight level series. It plugs
 * that record into the model engine framework for equality, copying, validation and difference
 * computation. Each operation walks the attributes in enum order and passes each value to the
 * matching AttributeEngine in the nested Engine singleton, which does the type-specific work.
 * Integer attributes are stored as a primitive plus a flag, so an unset value can be told apart
 * from zero. Validation and delta mark what they visit in their context, so an object or pair
 * reached again is not walked again.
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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Mutable bean with a public no-arg constructor; the framework-facing methods below read the
 * fields directly rather than through the getters.
 */
public class CdrDef implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(). delta compares it with the other object's typeId, and deltaAttributes
     * uses it to look up a class-specific delta policy.
     */
    public static final String TYPE_ID = "_atfcm_CdrDef";

    /**
     * The enum constants fix the order in which attributes are walked. They also serve as keys for
     * ClassDeltaPolicy lookups and as the identifiers given to each AttributeEngine.
     */
    public enum Attributes implements Versioned {
        fromIndex, toIndex, wef, til, wefDay, wefTime, tilDay, tilTime, minFlightLevel, maxFlightLevel, category, flSeries;

        /**
         * Returns true for any version, so every attribute counts as supported whatever version is
         * asked about.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Meaningful only while _fromIndexNull is false; the other three int attributes follow the
     * same value-plus-flag pairing.
     */
    private int _fromIndex;
    /**
     * Starts true, so a fresh object reports fromIndex as unset and getFromIndex throws until
     * setFromIndex is called.
     */
    private boolean _fromIndexNull = true;
    private int _toIndex;
    private boolean _toIndexNull = true;
    /**
     * Object-typed attributes have no separate flag; null in the field means unset.
     */
    private DateTime _wef;
    private DateTime _til;
    private DayOfWeek _wefDay;
    private TimeHHMM _wefTime;
    private DayOfWeek _tilDay;
    private TimeHHMM _tilTime;
    private int _minFlightLevel;
    private boolean _minFlightLevelNull = true;
    private int _maxFlightLevel;
    private boolean _maxFlightLevelNull = true;
    private DwhCdrCategory _category;
    private String _flSeries;

    /**
     * Leaves every attribute unset: all four int flags start true and all references start null.
     */
    public CdrDef() {
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoker class and returns TYPE_ID for every caller.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Stores the value and clears the unset flag. Any int, including 0 or a negative number,
     * counts as set.
     */
    public void setFromIndex(int fromIndex) {
        this._fromIndex = fromIndex;
        this._fromIndexNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException naming the attribute when unset instead of returning
     * the default 0. For example, a fresh object throws here, while after setFromIndex(0) the call
     * returns 0.
     */
    public int getFromIndex() {
        if (this._fromIndexNull) {
            throw new UndefinedPrimitiveFieldException("fromIndex");
        }
        return _fromIndex;
    }

    /**
     * Marks the attribute unset without clearing the stored int. The getter refuses to return the
     * old value and delta sends null in its place, but deepCopyAttributes still copies it along
     * with the flag.
     */
    public void setFromIndexNull() {
        this._fromIndexNull = true;
    }

    /**
     * Lets callers test the flag before calling getFromIndex, to avoid the exception.
     */
    public boolean isFromIndexNull() {
        return this._fromIndexNull;
    }

    /**
     * Same set, get and unset pattern as fromIndex.
     */
    public void setToIndex(int toIndex) {
        this._toIndex = toIndex;
        this._toIndexNull = false;
    }

    public int getToIndex() {
        if (this._toIndexNull) {
            throw new UndefinedPrimitiveFieldException("toIndex");
        }
        return _toIndex;
    }

    public void setToIndexNull() {
        this._toIndexNull = true;
    }

    public boolean isToIndexNull() {
        return this._toIndexNull;
    }

    /**
     * Accepts null, which is how an object attribute is left or made unset.
     */
    public void setWef(DateTime wef) {
        this._wef = wef;
    }

    public DateTime getWef() {
        return _wef;
    }

    public void setTil(DateTime til) {
        this._til = til;
    }

    public DateTime getTil() {
        return _til;
    }

    public void setWefDay(DayOfWeek wefDay) {
        this._wefDay = wefDay;
    }

    public DayOfWeek getWefDay() {
        return _wefDay;
    }

    public void setWefTime(TimeHHMM wefTime) {
        this._wefTime = wefTime;
    }

    public TimeHHMM getWefTime() {
        return _wefTime;
    }

    public void setTilDay(DayOfWeek tilDay) {
        this._tilDay = tilDay;
    }

    public DayOfWeek getTilDay() {
        return _tilDay;
    }

    public void setTilTime(TimeHHMM tilTime) {
        this._tilTime = tilTime;
    }

    public TimeHHMM getTilTime() {
        return _tilTime;
    }

    /**
     * Same set, get and unset pattern as fromIndex. Any int is accepted here; the only shown path
     * that hands the value to FlightLevelEngine is validate.
     */
    public void setMinFlightLevel(int minFlightLevel) {
        this._minFlightLevel = minFlightLevel;
        this._minFlightLevelNull = false;
    }

    public int getMinFlightLevel() {
        if (this._minFlightLevelNull) {
            throw new UndefinedPrimitiveFieldException("minFlightLevel");
        }
        return _minFlightLevel;
    }

    public void setMinFlightLevelNull() {
        this._minFlightLevelNull = true;
    }

    public boolean isMinFlightLevelNull() {
        return this._minFlightLevelNull;
    }

    public void setMaxFlightLevel(int maxFlightLevel) {
        this._maxFlightLevel = maxFlightLevel;
        this._maxFlightLevelNull = false;
    }

    public int getMaxFlightLevel() {
        if (this._maxFlightLevelNull) {
            throw new UndefinedPrimitiveFieldException("maxFlightLevel");
        }
        return _maxFlightLevel;
    }

    public void setMaxFlightLevelNull() {
        this._maxFlightLevelNull = true;
    }

    public boolean isMaxFlightLevelNull() {
        return this._maxFlightLevelNull;
    }

    public void setCategory(DwhCdrCategory category) {
        this._category = category;
    }

    public DwhCdrCategory getCategory() {
        return _category;
    }

    public void setFlSeries(String flSeries) {
        this._flSeries = flSeries;
    }

    public String getFlSeries() {
        return _flSeries;
    }

    /**
     * Returns 0 for every instance. This keeps it consistent with the attribute-by-attribute
     * equals whatever the values are, at the cost of all CdrDef objects sharing one hash bucket.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Only a ComplexModelObject can be equal. The comparison runs through deepEquals with a new
     * IEM EqualsContext, and because this method is final, subclasses change equality only through
     * deepEquals.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject)o, new selveria.cfmu.common.em.engine.EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0, used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion (new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a new IEM ValidateContext with the DEFAULT validation context and the given role, so
     * its visited marks start separate from any other validation run.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Unlike the role overloads, this one is not final and reuses the caller's context. Visited
     * marks therefore accumulate across calls made with the same context.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Uses a new IEM DeltaContext on each call; delta(o, context) is the overload to use for
     * sharing visited state or a class policy across comparisons.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy with a new IEM CopyContext; the return type narrows to CdrDef, so callers need no
     * cast.
     */
    @Override
    public CdrDef copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once for the same reference. Otherwise only a CdrDef can match, and every
     * attribute must compare equal through its engine, with the && chain stopping at the first
     * difference. Int attributes pass value and flag for both sides, so the engine sees unset and
     * set separately.
     */
    public boolean deepEquals(ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
        boolean equals = this == o;
        if (!equals) {
            // Any other ComplexModelObject leaves equals false.
            if (o instanceof CdrDef) {
                CdrDef that = (CdrDef)o;
                equals = Engine.instance._fromIndex.deepEquals(this._fromIndex, this._fromIndexNull, that._fromIndex, that._fromIndexNull, context) &&
                Engine.instance._toIndex.deepEquals(this._toIndex, this._toIndexNull, that._toIndex, that._toIndexNull, context) &&
                Engine.instance._wef.deepEquals(this._wef, that._wef, context) &&
                Engine.instance._til.deepEquals(this._til, that._til, context) &&
                Engine.instance._wefDay.deepEquals(this._wefDay, that._wefDay, context) &&
                Engine.instance._wefTime.deepEquals(this._wefTime, that._wefTime, context) &&
                Engine.instance._tilDay.deepEquals(this._tilDay, that._tilDay, context) &&
                Engine.instance._tilTime.deepEquals(this._tilTime, that._tilTime, context) &&
                Engine.instance._minFlightLevel.deepEquals(this._minFlightLevel, this._minFlightLevelNull, that._minFlightLevel, that._minFlightLevelNull, context) &&
                Engine.instance._maxFlightLevel.deepEquals(this._maxFlightLevel, this._maxFlightLevelNull, that._maxFlightLevel, that._maxFlightLevelNull, context) &&
                Engine.instance._category.deepEquals(this._category, that._category, context) &&
                Engine.instance._flSeries.deepEquals(this._flSeries, that._flSeries, context);
            }
        }
        return equals;
    }

    /**
     * Results are kept per context. The object is marked visited before validateClass runs, so if
     * validation reaches it again through a chain of references, the inner call returns whatever
     * details the context holds at that moment instead of recursing.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            // Records the finished result, so later visits in the same context reuse it without
            // validating again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines an optional class-level version error with the attribute errors.
     * ClassTypeEngine.add receives the type id together with both.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version here, so this branch is reached only if a
        // subclass overrides it.
        if (!isSupportedBy(version)) {
            // class not supported by the requested version
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute checks run even when the class itself is reported unsupported, so both kinds
        // of error come back in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        // This class produces no element-level or named validation errors; both slots are passed
        // to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add (typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The running list starts null. Each AttributeEngine.add call returns the value that becomes
     * the running list, and the final value is returned as it stands.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Int attributes pass value and unset flag, so the engine validates set and unset states
        // separately.
        errors = AttributeEngine.add(errors, Engine.instance._fromIndex.validate(this._fromIndex, this._fromIndexNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._toIndex.validate(this._toIndex, this._toIndexNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._wef.validate(this._wef, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._til.validate(this._til, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._wefDay.validate(this._wefDay, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._wefTime.validate(this._wefTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tilDay.validate(this._tilDay, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tilTime.validate(this._tilTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._minFlightLevel.validate(this._minFlightLevel, this._minFlightLevelNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._maxFlightLevel.validate(this._maxFlightLevel, this._maxFlightLevelNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._category.validate(this._category, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flSeries.validate(this._flSeries, context, version));
        return errors;
    }

    /**
     * Creates a new object and fills it through deepCopyAttributes. That method is protected, so a
     * subclass can extend what gets copied.
     */
    @Override
    public CdrDef deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        CdrDef copy = new CdrDef();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(CdrDef copy, selveria.cfmu.common.em.engine.CopyContext context) {
        // Primitive attributes are copied together with their unset flags, including any stale
        // value left behind by a setXxxNull call.
        copy._fromIndex = this._fromIndex;
        copy._fromIndexNull = this._fromIndexNull;
        copy._toIndex = this._toIndex;
        copy._toIndexNull = this._toIndexNull;
        // Object attributes go through their engines with the shared CopyContext, and each result
        // is cast back to the field's type.
        copy._wef = (DateTime)Engine.instance._wef.deepCopy(this._wef, context);
        copy._til = (DateTime)Engine.instance._til.deepCopy(this._til, context);
        copy._wefDay = (DayOfWeek)Engine.instance._wefDay.deepCopy(this._wefDay, context);
        copy._wefTime = (TimeHHMM)Engine.instance._wefTime.deepCopy(this._wefTime, context);
        copy._tilDay = (DayOfWeek)Engine.instance._tilDay.deepCopy(this._tilDay, context);
        copy._tilTime = (TimeHHMM)Engine.instance._tilTime.deepCopy(this._tilTime, context);
        copy._minFlightLevel = this._minFlightLevel;
        copy._minFlightLevelNull = this._minFlightLevelNull;
        copy._maxFlightLevel = this._maxFlightLevel;
        copy._maxFlightLevelNull = this._maxFlightLevelNull;
        copy._category = (DwhCdrCategory)Engine.instance._category.deepCopy(this._category, context);
        copy._flSeries = (String)Engine.instance._flSeries.deepCopy(this._flSeries, context);
    }

    /**
     * Returns null when the attribute walk finds no difference. Otherwise it returns a
     * ClassTypeDelta that records, in this order of precedence, that the other side is null, that
     * it has another type id, or which attributes differ.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed on the pair of this and o, so a repeated or re-entrant comparison of the same pair
        // in one context returns the recorded details instead of walking again.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                // Left FALSE and right TRUE record that this side is present and the other side is
                // null.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CdrDef)o, context);
                // A null list means no attribute differed, and delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored. A pair with no difference stays marked visited but
            // has no details recorded for it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no class policy in the context, all twelve attributes are compared using their default
     * algorithms. With a policy, only the attributes it contains are compared, each with the
     * algorithm the policy names for it.
     */
    protected List<AttributeDelta> deltaAttributes(CdrDef that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // Unset primitives are passed as null. For example, fromIndex 5 on this side and unset
            // on the other side gives delta(5, null). The conditional expression boxes the set
            // value to Integer, so no unboxing of null occurs.
            deltas = AttributeEngine.add(deltas,
                Engine.instance._fromIndex.delta(this._fromIndexNull?null:this._fromIndex, that._fromIndexNull?null:that._fromIndex, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._toIndex.delta(this._toIndexNull?null:this._toIndex, that._toIndexNull?null:that._toIndex, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._wef.delta(this._wef, that._wef, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._til.delta(this._til, that._til, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._wefDay.delta(this._wefDay, that._wefDay, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._wefTime.delta(this._wefTime, that._wefTime, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._tilDay.delta(this._tilDay, that._tilDay, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._tilTime.delta(this._tilTime, that._tilTime, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._minFlightLevel.delta(this._minFlightLevelNull?null:this._minFlightLevel, that._minFlightLevelNull?null:that._minFlightLevel, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._maxFlightLevel.delta(this._maxFlightLevelNull?null:this._maxFlightLevel, that._maxFlightLevelNull?null:that._maxFlightLevel, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._category.delta(this._category, that._category, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._flSeries.delta(this._flSeries, that._flSeries, context));
        } else {
            // An attribute missing from the policy is skipped entirely and produces no delta, even
            // if the two sides differ.
            if (classPolicy.containsAttribute(Attributes.fromIndex)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromIndex);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._fromIndex.delta(this._fromIndexNull?null:this._fromIndex, that._fromIndexNull?null:that._fromIndex, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.toIndex)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toIndex);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._toIndex.delta(this._toIndexNull?null:this._toIndex, that._toIndexNull?null:that._toIndex, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.wef)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._wef.delta(this._wef, that._wef, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.til)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.til);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._til.delta(this._til, that._til, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.wefDay)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wefDay);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._wefDay.delta(this._wefDay, that._wefDay, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.wefTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wefTime);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._wefTime.delta(this._wefTime, that._wefTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tilDay)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tilDay);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._tilDay.delta(this._tilDay, that._tilDay, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tilTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tilTime);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._tilTime.delta(this._tilTime, that._tilTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.minFlightLevel)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFlightLevel);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._minFlightLevel.delta(this._minFlightLevelNull?null:this._minFlightLevel, that._minFlightLevelNull?null:that._minFlightLevel, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.maxFlightLevel)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFlightLevel);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._maxFlightLevel.delta(this._maxFlightLevelNull?null:this._maxFlightLevel, that._maxFlightLevelNull?null:that._maxFlightLevel, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.category)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._category.delta(this._category, that._category, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flSeries)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flSeries);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._flSeries.delta(this._flSeries, that._flSeries, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Returns true for every version and is read by validateClass. It is not final, so a subclass
     * can narrow it.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute, and CdrDef methods reach them through the static
     * instance. The fields are null until initialise runs, so equality, copy, validation and delta
     * all depend on that setup having happened.
     */
    public static class Engine extends ClassEngine {

        /**
         * Created when the class loads; the constructor arguments describe CdrDef as neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(CdrDef.class, false, false);

        public AttributeEngine<Attributes> _fromIndex;
        public AttributeEngine<Attributes> _toIndex;
        public AttributeEngine<Attributes> _wef;
        public AttributeEngine<Attributes> _til;
        public AttributeEngine<Attributes> _wefDay;
        public AttributeEngine<Attributes> _wefTime;
        public AttributeEngine<Attributes> _tilDay;
        public AttributeEngine<Attributes> _tilTime;
        public AttributeEngine<Attributes> _minFlightLevel;
        public AttributeEngine<Attributes> _maxFlightLevel;
        public AttributeEngine<Attributes> _category;
        public AttributeEngine<Attributes> _flSeries;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One set is shared by all twelve attribute engines, while the two maps are rebuilt
            // empty for each attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = null;
            // Both index attributes go through a typedef engine wrapping CdrElementIndexEngine.
            defaultEngine = new TypedefTypeEngine(CdrElementIndexEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._fromIndex = new AttributeEngine<Attributes>(Attributes.fromIndex, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(CdrElementIndexEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._toIndex = new AttributeEngine<Attributes>(Attributes.toIndex, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Date-time attributes use DateTime's class engine, the day attributes use the
            // DayOfWeek enum engine, and the time attributes use TimeHHMM's class engine.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._wef = new AttributeEngine<Attributes>(Attributes.wef, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._til = new AttributeEngine<Attributes>(Attributes.til, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(DayOfWeek.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._wefDay = new AttributeEngine<Attributes>(Attributes.wefDay, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._wefTime = new AttributeEngine<Attributes>(Attributes.wefTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(DayOfWeek.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._tilDay = new AttributeEngine<Attributes>(Attributes.tilDay, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._tilTime = new AttributeEngine<Attributes>(Attributes.tilTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The minimum and maximum flight levels both wrap FlightLevelEngine as a typedef.
            defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._minFlightLevel = new AttributeEngine<Attributes>(Attributes.minFlightLevel, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._maxFlightLevel = new AttributeEngine<Attributes>(Attributes.maxFlightLevel, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // category uses the DwhCdrCategory enum engine, and flSeries wraps
            // FlightLevelSeriesEngine as a typedef.
            defaultEngine = new EnumTypeEngine(DwhCdrCategory.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._category = new AttributeEngine<Attributes>(Attributes.category, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(FlightLevelSeriesEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._flSeries = new AttributeEngine<Attributes>(Attributes.flSeries, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public CdrDef create() {
            return new CdrDef();
        }
    }
}

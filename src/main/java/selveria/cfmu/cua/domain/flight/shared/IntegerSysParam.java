/*
 * Models a system parameter holding integers: on top of the SysParam base, it keeps four optional
 * ints (value, default, maximum, minimum), each paired with a flag that marks it unset. Getters
 * throw UndefinedPrimitiveFieldException for an unset field rather than return a leftover int, and
 * setters clear the flag. Equality, validation, copying and deltas each run the base class step
 * first and then handle the four fields through the attribute engines that initialise builds in
 * the shared Engine singleton. Validation and delta results are kept in the context passed in, so
 * an object or pair already visited in that context is not processed again.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.cua.NMVersion;

/**
 * This class represents a system parameter/setting that is of type integer.
 */
public class IntegerSysParam extends SysParam {

    /**
     * For Java serialisation.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The typeid of this instance
     */
    public static final String TYPE_ID = "_flight_shared_IntegerSysParam";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Maps both this class and its direct superclass to this class's id, so typeId(SysParam.class)
     * here yields "_flight_shared_IntegerSysParam"; any other class is resolved by the base.
     */
    public String typeId(Class<?> clazz) {
        if (clazz == IntegerSysParam.class ||
                clazz == IntegerSysParam.class.getSuperclass()) {
            return IntegerSysParam.TYPE_ID;
        } else {
            return super.typeId(clazz);
        }
    }

    /**
     * Each int has a companion flag where true means unset; while unset, the getter throws and
     * deltas pass null for it, whatever the int holds.
     */
    private int _value ;
    /**
     * The flags start true, so a new object has all four fields unset even though the ints are 0.
     */
    private boolean _valueNull = true;
    private int _defaultValue ;
    private boolean _defaultValueNull = true;
    private int _maxValue ;
    private boolean _maxValueNull = true;
    private int _minValue ;
    private boolean _minValueNull = true;

    public void setValue(int value) {
        _value = value;
        _valueNull = false;
    }

    /**
     * Throws rather than return the default 0 when no value was set or setValueNull was called
     * last.
     */
    public int getValue() {
        if (_valueNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("value");
        }
        return _value;
    }

    /**
     * Only raises the flag; the old int stays in _value and is still copied by deepCopyAttributes,
     * but getValue no longer returns it.
     */
    public void setValueNull() {
        _valueNull = true;
    }

    public boolean isValueNull() {
        return _valueNull;
    }

    public void setDefaultValue(int defaultValue) {
        _defaultValue = defaultValue;
        _defaultValueNull = false;
    }

    public int getDefaultValue() {
        if (_defaultValueNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("defaultValue");
        }
        return _defaultValue;
    }

    public void setDefaultValueNull() {
        _defaultValueNull = true;
    }

    public boolean isDefaultValueNull() {
        return _defaultValueNull;
    }

    /**
     * Stored as given; this setter does not compare it with minValue or value.
     */
    public void setMaxValue(int maxValue) {
        _maxValue = maxValue;
        _maxValueNull = false;
    }

    public int getMaxValue() {
        if (_maxValueNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("maxValue");
        }
        return _maxValue;
    }

    public void setMaxValueNull() {
        _maxValueNull = true;
    }

    public boolean isMaxValueNull() {
        return _maxValueNull;
    }

    public void setMinValue(int minValue) {
        _minValue = minValue;
        _minValueNull = false;
    }

    public int getMinValue() {
        if (_minValueNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("minValue");
        }
        return _minValue;
    }

    public void setMinValueNull() {
        _minValueNull = true;
    }

    public boolean isMinValueNull() {
        return _minValueNull;
    }

    @Override
    public int hashCode() {
        // Only the base hash is used, so two parameters that differ only in the four int fields
        // get the same hash code.
        int result = super.hashCode();
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see selveria.cfmu.common.em.ModelObject#copy()
     */
    @Override
    public IntegerSysParam copy() {
        // Each call builds a fresh IEM copy context, so nothing is shared with earlier copies.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject that, selveria.cfmu.common.em.engine.EqualsContext context) {
        // Identical references are equal at once; otherwise the base attributes must match and the
        // other object must be an IntegerSysParam, or the result stays false.
        boolean result= (this == that);
        if (!result && super.deepEquals(that, context)) {
            if (that instanceof IntegerSysParam) {
                IntegerSysParam thatObj = (IntegerSysParam) that;
                // Each field is compared together with its unset flag, and the chain stops at the
                // first attribute that differs.
                result = Engine.instance._value.deepEquals(_value, _valueNull, thatObj._value, thatObj._valueNull, context) &&
                        Engine.instance._defaultValue.deepEquals(_defaultValue, _defaultValueNull, thatObj._defaultValue, thatObj._defaultValueNull, context) &&
                        Engine.instance._maxValue.deepEquals(_maxValue, _maxValueNull, thatObj._maxValue, thatObj._maxValueNull, context) &&
                        Engine.instance._minValue.deepEquals(_minValue, _minValueNull, thatObj._minValue, thatObj._minValueNull, context);
            }
        }
        return result;
    }

    /**
     * Indicates whether this instance supports a particular version of NM.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    /**
     * an enumeration representing all attributes in this modelobject
     */
    public enum Attributes implements Versioned {
        /**
         * Lists the base attributes identification, description and units before this class's four
         * int fields; the last four constants key the attribute engines and the delta policy
         * lookups below.
         */
        identification,
        description,
        units,
        value,
        defaultValue,
        maxValue,
        minValue;

        /**
         * Indicates whether this instance supports a particular version of NM.
         */
        public boolean isSupportedBy(NMVersion nmVersion) {
            return true;
        }
    }

    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
        // An object already validated in this context returns its stored error, which may be null,
        // without being validated again.
        if (context.wasVisited(this)) {
            result = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validating, so re-entry during the same pass finds it visited instead
            // of recursing.
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
        // Merges the base class error with the errors of the four attributes under this type id;
        // no element errors or extra error map are supplied.
        selveria.cfmu.common.iem.validation.ClassTypeValidationError validationError = super.validateClass(context, version);
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> subValidationErrorList = validateAttributes(context, version);
        String[] emElementErrors = null;
        java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrors = null;
        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), validationError, subValidationErrorList, emElementErrors, validationErrors);
    }

    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
        // Starts as null and goes through add once per attribute, in the order value,
        // defaultValue, maxValue, minValue, with each int passed along with its unset flag.
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validationResults = null;
        validationResults = selveria.cfmu.common.em.engine.AttributeEngine.add(validationResults, Engine.instance._value.validate(_value, _valueNull, context, version));
        validationResults = selveria.cfmu.common.em.engine.AttributeEngine.add(validationResults, Engine.instance._defaultValue.validate(_defaultValue, _defaultValueNull, context, version));
        validationResults = selveria.cfmu.common.em.engine.AttributeEngine.add(validationResults, Engine.instance._maxValue.validate(_maxValue, _maxValueNull, context, version));
        validationResults = selveria.cfmu.common.em.engine.AttributeEngine.add(validationResults, Engine.instance._minValue.validate(_minValue, _minValueNull, context, version));
        return validationResults;
    }

    public static class Engine extends SysParam.Engine {

        /**
         * The two false arguments fill the isAbstract and isFinal parameters.
         */
        public static final Engine instance = new Engine(IntegerSysParam.class, false, false);
        /**
         * These stay null until initialise assigns them; deepEquals, validation and deltas reach
         * them through Engine.instance.
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _value;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _defaultValue;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _maxValue;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _minValue;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // One contexts set, empty here, is shared by all four attribute engines.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> contexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Each of the four attributes gets its own IntTypeEngine and its own empty type and
            // presence maps, built the same way each time.
            selveria.cfmu.common.em.engine.TypeEngine<?> engine_value = new selveria.cfmu.common.em.engine.IntTypeEngine(null, null, false, false);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine<?>> cTypeMap_value = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine<?>>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> cAttributePresenceMap_value = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _value = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.value, true, engine_value, cTypeMap_value, cAttributePresenceMap_value, contexts);
            selveria.cfmu.common.em.engine.TypeEngine<?> engine_defaultValue = new selveria.cfmu.common.em.engine.IntTypeEngine(null, null, false, false);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine<?>> cTypeMap_defaultValue = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine<?>>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> cAttributePresenceMap_defaultValue = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _defaultValue = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.defaultValue, true, engine_defaultValue, cTypeMap_defaultValue, cAttributePresenceMap_defaultValue, contexts);
            selveria.cfmu.common.em.engine.TypeEngine<?> engine_maxValue = new selveria.cfmu.common.em.engine.IntTypeEngine(null, null, false, false);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine<?>> cTypeMap_maxValue = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine<?>>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> cAttributePresenceMap_maxValue = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _maxValue = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.maxValue, true, engine_maxValue, cTypeMap_maxValue, cAttributePresenceMap_maxValue, contexts);
            selveria.cfmu.common.em.engine.TypeEngine<?> engine_minValue = new selveria.cfmu.common.em.engine.IntTypeEngine(null, null, false, false);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine<?>> cTypeMap_minValue = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine<?>>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> cAttributePresenceMap_minValue = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _minValue = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.minValue, true, engine_minValue, cTypeMap_minValue, cAttributePresenceMap_minValue, contexts);
        }

        /**
         * Returns a new instance with all four int fields unset.
         */
        public IntegerSysParam create() {
            return new IntegerSysParam();
        }
    }

    /**
     * Copies each int with its flag, so an unset field stays unset in the copy; the context is
     * only passed on to the base step.
     */
    protected void deepCopyAttributes(IntegerSysParam that, selveria.cfmu.common.em.engine.CopyContext context) {
        super.deepCopyAttributes(that, context);
        that._value = _value;
        that._valueNull = _valueNull;
        that._defaultValue = _defaultValue;
        that._defaultValueNull = _defaultValueNull;
        that._maxValue = _maxValue;
        that._maxValueNull = _maxValueNull;
        that._minValue = _minValue;
        that._minValueNull = _minValueNull;
    }

    public IntegerSysParam deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        // Always creates a plain IntegerSysParam, whatever the runtime class of this object, and
        // then fills it from this one.
        IntegerSysParam result = new IntegerSysParam();
        deepCopyAttributes(result, context);
        return result;
    }

    /**
     * Full deltas on all attributes in this class.
     */
    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(IntegerSysParam that, selveria.cfmu.common.em.engine.DeltaContext context) {
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> result = null;
        result = super.deltaAttributes(that, context);
        // The delta policy is looked up by this class's type id; without one every field is
        // compared with the default algorithm, otherwise only the fields the policy lists are
        // compared, each with the algorithm it names.
        selveria.cfmu.common.em.engine.ClassDeltaPolicy deltaPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy((String) IntegerSysParam.TYPE_ID);
        if (deltaPolicy == null) {
            // Unset fields are passed as null: value 5 against an unset value compares Integer 5
            // with null, and two unset values compare null with null.
            result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._value.delta(
                    _valueNull ? null : Integer.valueOf(_value),
                    that._valueNull ? null : Integer.valueOf(that._value),
                    context));
            result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._defaultValue.delta(
                    _defaultValueNull ? null : Integer.valueOf(_defaultValue),
                    that._defaultValueNull ? null : Integer.valueOf(that._defaultValue),
                    context));
            result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._maxValue.delta(
                    _maxValueNull ? null : Integer.valueOf(_maxValue),
                    that._maxValueNull ? null : Integer.valueOf(that._maxValue),
                    context));
            result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._minValue.delta(
                    _minValueNull ? null : Integer.valueOf(_minValue),
                    that._minValueNull ? null : Integer.valueOf(that._minValue),
                    context));
        } else {
            // A field the policy does not list gets no delta, even when the two values differ.
            if (deltaPolicy.containsAttribute(Attributes.value)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.value);
                result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._value.delta(
                        _valueNull ? null : Integer.valueOf(_value),
                        that._valueNull ? null : Integer.valueOf(that._value),
                        algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.defaultValue)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.defaultValue);
                result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._defaultValue.delta(
                        _defaultValueNull ? null : Integer.valueOf(_defaultValue),
                        that._defaultValueNull ? null : Integer.valueOf(that._defaultValue),
                        algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.maxValue)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.maxValue);
                result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._maxValue.delta(
                        _maxValueNull ? null : Integer.valueOf(_maxValue),
                        that._maxValueNull ? null : Integer.valueOf(that._maxValue),
                        algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.minValue)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.minValue);
                result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._minValue.delta(
                        _minValueNull ? null : Integer.valueOf(_minValue),
                        that._minValueNull ? null : Integer.valueOf(that._minValue),
                        algorithm, context));
            }
        }
        return result;
    }

    /**
     * A null other side gives a null delta (left false, right true), and a different type id gives
     * a type-id delta with no attribute comparison; only when the type ids match are the
     * attributes compared.
     */
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject that, selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta result = null;
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> currentPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, that);
        if (context.wasVisited(currentPair)) {
            result = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(currentPair);
        } else {
            context.setVisited(currentPair);
            if (that == null) {
                result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId())) {
                result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                result.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when both type ids match, which is what the cast to IntegerSysParam
                // relies on.
                java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> resultList = deltaAttributes((IntegerSysParam) that, context);
                // A null list means no attribute differed, and the method then returns null.
                if (resultList != null) {
                    result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    result.setTypeId(typeId());
                    selveria.cfmu.common.iem.delta.AttributeDelta[] resultArr = new selveria.cfmu.common.iem.delta.AttributeDelta[resultList.size()];
                    resultList.toArray(resultArr);
                    result.setAttributeDeltas(resultArr);
                }
            }
            // Only non-null results are recorded for the pair; a pair with no differences gets no
            // stored details.
            if (result != null) {
                context.setVisitedDetails(currentPair, result);
            }
        }
        return result;
    }
}

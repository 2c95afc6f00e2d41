/*
 * Holds a double predicate value together with a flag recording whether it has been set, and
 * connects it to the model framework's copy, equality, validation and delta services. These
 * services go through the shared static Engine.instance and its _value attribute engine, which is
 * built on a double type engine. Each service passes the engine both the primitive and its flag,
 * or for deltas a boxed Double that is null while unset, so an unset value is never confused with
 * 0.0. Validation and delta record visited objects or pairs in the context before descending, and
 * every operation merges the LoggingPredicateValue superclass result with this attribute's result.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model object representing a real-valued predicate value.
 */
public class LoggingPredicateRealValue extends LoggingPredicateValue {

    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId(). delta compares it with the other object's typeId(), and
     * deltaAttributes uses it as the key for a class-specific policy.
     */
    public static final String TYPE_ID = "_logging_LoggingPredicateRealValue";

    @Override
    public String typeId() {
        return LoggingPredicateRealValue.TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Returns the instance itself as its delta identity, not a key built from the value.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID only for this class or its direct superclass LoggingPredicateValue; any
        // other invoker is passed to super.typeId.
        return (invokerClass != LoggingPredicateRealValue.class &&
                invokerClass != LoggingPredicateRealValue.class.getSuperclass()) ?
                super.typeId(invokerClass) : LoggingPredicateRealValue.TYPE_ID;
    }

    private double _value;
    // true while no value has been set
    private boolean _valueNull = true;

    /**
     * Setting a value also clears the unset flag, so after setValue(0.0) getValue returns 0.0
     * instead of throwing.
     */
    public void setValue(double _value) {
        this._value = _value;
        this._valueNull = false;
    }

    public double getValue() {
        // Reading before any setValue, or after setValueNull, throws
        // UndefinedPrimitiveFieldException naming "value" instead of returning whatever _value
        // holds.
        if (_valueNull) {
            throw new UndefinedPrimitiveFieldException("value");
        } else {
            return _value;
        }
    }

    public void setValueNull() {
        // Only the flag is raised. The previous double stays in _value but is hidden from
        // getValue; deepEquals hands the engine both the double and the flag, and delta replaces
        // the double with null.
        this._valueNull = true;
    }

    public boolean isValueNull() {
        return _valueNull;
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used, so objects that differ only in value, or only in
        // whether it is set, hash alike.
        int code = super.hashCode();
        return code;
    }

    @Override
    public LoggingPredicateRealValue copy() {
        // A fresh IEM copy context is created per call, so separate copy() calls share no copy
        // state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true. Otherwise superclass attributes must match and o must
        // be this type, and then the engine receives both objects' doubles and flags; an o of
        // another type yields false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof LoggingPredicateRealValue) {
            final LoggingPredicateRealValue that = (LoggingPredicateRealValue) o;
            equals =
                    Engine.instance._value.deepEquals(_value, _valueNull,
                            that._value, that._valueNull, context);
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking the object visited before validateClass runs makes a reference back to it during
        // its own validation return early instead of recursing; the details are stored afterwards.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This type adds no element-level or named validation errors, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The flag goes to the engine with the double, so it can tell an unset value from a set
        // one even when _value holds 0.0.
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, _valueNull, context, version));

        return errors;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LoggingPredicateRealValue deepCopy(CopyContext context) {
        // The copy comes from the no-argument constructor; deepCopyAttributes then fills in
        // superclass fields, the double and its flag.
        LoggingPredicateRealValue copy = new LoggingPredicateRealValue();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(LoggingPredicateRealValue copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The double and its flag are copied directly, not through the engine, so a value hidden
        // by setValueNull arrives with its raised flag and stays unreadable in the copy.
        copy._value = _value;
        copy._valueNull = _valueNull;
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the visit key, so repeating a comparison in the same
        // context returns the recorded delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart produces a null delta with left false and right true, meaning
            // only the right side is null; no attributes are compared.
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
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((LoggingPredicateRealValue) o, context);
                // When the attribute list is null, delta stays null and nothing is stored in the
                // visited details for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final LoggingPredicateRealValue that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Without a policy under TYPE_ID, value is always compared with the default algorithm.
        // With one, value is compared only when the policy lists Attributes.value, using its
        // algorithm, and is otherwise left out.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(LoggingPredicateRealValue.TYPE_ID);

        if (classPolicy == null) {
            // Unset sides are passed as null and set sides are boxed; for example, this set to 2.5
            // and that unset compares Double 2.5 with null.
            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._value.delta(_valueNull ? null : Double.valueOf(_value),
                                    that._valueNull ? null : Double.valueOf(that._value), context));
        } else {
            if (classPolicy.containsAttribute(Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._value.delta(_valueNull ? null : Double.valueOf(_value),
                                        that._valueNull ? null : Double.valueOf(that._value), algorithm, context));
            }
        }

        return deltas;
    }
    
    /**
     * These constants are the keys a ClassDeltaPolicy uses for this class's attributes; value
     * reports support for every version.
     */
    public enum Attributes implements Versioned {
        value;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends LoggingPredicateValue.Engine {
        /**
         * Built once during class initialisation and shared by all instances for copy, equality,
         * validation and delta.
         */
        public static final Engine instance = new Engine(LoggingPredicateRealValue.class, false, false);

        @SuppressWarnings("unchecked")
        public AttributeEngine<Attributes> _value;

        /**
         * @param type       type.
         * @param isAbstract isAbstract.
         * @param isFinal    isFinal.
         */
        @SuppressWarnings("unused")
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // The value attribute defaults to a double type engine; the contextual engine map,
            // optionality map and affecting-context set are created empty here.
            TypeEngine defaultEngine = new DoubleTypeEngine(null, null, false, false);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _value =
                    new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality,
                            affectingContexts);
        }

        @Override
        public LoggingPredicateRealValue create() {
            return new LoggingPredicateRealValue();
        }
    }    
}

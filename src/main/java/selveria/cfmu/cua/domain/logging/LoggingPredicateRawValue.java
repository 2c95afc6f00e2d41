/*
 * Holds an integer-array predicate value and connects it to the model framework's copy,
 * deep-equality, validation and delta services. Each of these routes the single raw attribute
 * through the shared static Engine.instance, whose _raw attribute engine wraps an array-of-int
 * type engine. Validation and delta record each visited object, or object pair, in the supplied
 * context before descending, so a repeat visit returns the stored result instead of recomputing
 * it. Every operation first defers to the LoggingPredicateValue superclass for inherited
 * attributes and then adds the raw attribute's result, merging both into one error or delta.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class LoggingPredicateRawValue extends LoggingPredicateValue {

    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId(). delta compares it with the other object's typeId() to
     * decide whether attributes can be compared, and deltaAttributes uses it to look up a
     * class-specific policy.
     */
    public static final String TYPE_ID = "_logging_LoggingPredicateRawValue";

    @Override
    public String typeId() {
        return LoggingPredicateRawValue.TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Returns the instance itself as its delta identity, not a key derived from its fields.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked by this class or its direct superclass LoggingPredicateValue;
        // any other invoker, such as a further subclass, is passed to super.typeId to decide.
        return (invokerClass != LoggingPredicateRawValue.class &&
                invokerClass != LoggingPredicateRawValue.class.getSuperclass()) ?
                super.typeId(invokerClass) : LoggingPredicateRawValue.TYPE_ID;
    }

    /**
     * setRaw and getRaw do not copy the array, so the caller and this object share it and later
     * changes by either side are visible to both.
     */
    private int[] _raw;

    public void setRaw(int[] _raw) {
        this._raw = _raw;
    }

    public int[] getRaw() {
        return _raw;
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used; two objects that differ only in raw get the same code.
        int code = super.hashCode();
        return code;
    }

    @Override
    public LoggingPredicateRawValue copy() {
        // A fresh IEM copy context is created on every call, so no copy state carries over between
        // separate copy() calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true. Otherwise superclass attributes must match and o must
        // be this type before the raw arrays are compared through the attribute engine, so an o of
        // another type yields false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof LoggingPredicateRawValue) {
            final LoggingPredicateRawValue that = (LoggingPredicateRawValue) o;
            equals =
                    Engine.instance._raw.deepEquals(_raw, that._raw, context);
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a reference back to it during
        // its own validation takes the first branch instead of recursing without end; the details
        // are stored only afterwards.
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

        // This type produces no element-level or named validation errors, so both go to
        // ClassTypeEngine.add as null alongside the superclass and attribute errors.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The raw array is checked by the attribute engine built in Engine.initialise, which wraps
        // an int type engine in an array type engine.
        errors = AttributeEngine.add(errors, Engine.instance._raw.validate(_raw, context, version));

        return errors;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LoggingPredicateRawValue deepCopy(CopyContext context) {
        LoggingPredicateRawValue copy = new LoggingPredicateRawValue();
        // The copy comes from the no-argument constructor, then superclass attributes are copied
        // before raw.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(LoggingPredicateRawValue copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._raw = (int[]) Engine.instance._raw.deepCopy(_raw, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the visit key, so comparing the same pair again in one
        // context returns the recorded delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart yields a null delta with left false and right true, meaning only
            // the right side is null; no attributes are compared.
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
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((LoggingPredicateRawValue) o, context);
                // A null attribute list leaves delta null, and then nothing is stored in the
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

    protected List<AttributeDelta> deltaAttributes(final LoggingPredicateRawValue that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Without a policy under TYPE_ID, raw is always compared with the default algorithm. With
        // one, raw is compared only if the policy lists Attributes.raw, using the algorithm it
        // names, and is otherwise skipped.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(LoggingPredicateRawValue.TYPE_ID);

        if (classPolicy == null) {
            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._raw.delta(_raw,
                                    that._raw, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.raw)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.raw);
                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._raw.delta(_raw,
                                        that._raw, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * These constants are the keys a ClassDeltaPolicy uses for this class's attributes; each
     * reports support for every version.
     */
    public enum Attributes implements Versioned {
        raw;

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
         * Built once during class initialisation and shared by every instance's copy, equality,
         * validation and delta work.
         */
        public static final Engine instance = new Engine(LoggingPredicateRawValue.class, false, false);

        @SuppressWarnings("unchecked")
        public AttributeEngine<Attributes> _raw;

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
            // The default engine for raw is an array type whose elements use an int type engine;
            // the contextual engine map, optionality map and affecting-context set are created
            // empty here.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false,
                    false, false, new IntTypeEngine(null, null, false, false));
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _raw =
                    new AttributeEngine<Attributes>(Attributes.raw, true, defaultEngine, contextualEngines, contextualOptionality,
                            affectingContexts);
        }

        @Override
        public LoggingPredicateRawValue create() {
            return new LoggingPredicateRawValue();
        }
    }
}

/*
 * Wraps one optional short value as a model object that the engine framework can compare, copy,
 * validate and diff. The value is stored as a primitive plus a flag marking it unset, and every
 * engine call receives both. Validation remembers each visited object, and delta remembers each
 * visited object pair, in the context passed in, so a repeat visit returns the earlier result. The
 * nested Engine singleton holds the AttributeEngine that deepEquals, validateAttributes and
 * deltaAttributes all read, and that field is assigned only in its initialise method.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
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

/**
 * Each operation that takes no context builds a fresh IEM one, so separate calls share no visited
 * state.
 */
public class Offset implements ModelClass {

    private static final long serialVersionUID = 1L;

    // ===== ModelClass typeId

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // Returns the object itself rather than a value-based key, so two instances holding the
        // same number stay distinct delta identities.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // The invoking class is ignored, and every caller gets the same id.
        return typeId();
    }

    /**
     * Compared with the other object's typeId in delta, and used as the key for the class delta
     * policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_Offset";

    // ===== Attributes

    private short _value;

    /**
     * Starts true, so a new Offset has no value and getValue throws until setValue is called.
     */
    private boolean _valueNull = true;

    public void setValue(final short value) {
        _value = value;
        // Clearing the flag is what makes the stored number readable through getValue.
        _valueNull = false;
    }

    public short getValue() {
        if (_valueNull) {
            // An unset value is reported by exception rather than by returning the stale or
            // default short; after setValueNull the old number is still stored but hidden.
            throw new UndefinedPrimitiveFieldException("value");
        }
        return _value;
    }

    public void setValueNull() {
        // Only the flag changes; _value keeps its last number, which deepCopyAttributes copies but
        // getValue never exposes.
        _valueNull = true;
    }

    public boolean isValueNull() {
        return _valueNull;
    }

    // ===== ModelObject

    public int hashCode() {
        // Every instance hashes to 0 whatever its value, so objects that compare equal always
        // share a hash.
        final int __result = 0;
        return __result;
    }

    @SuppressWarnings("cast")
    public final boolean equals(final Object object) {
        // Null and any argument that is not a model object are unequal; model objects go to
        // deepEquals with a fresh IEM context.
        if (object instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)object, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0, used by the validate overloads that are not given a version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @SuppressWarnings("unchecked")
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Wraps the role in a context with the IEM type and the DEFAULT validation context, then
        // runs the version-aware check.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(final ModelObject object) {
        // A new context per call means no visited pairs carry over from earlier delta requests.
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    public Offset copy() {
        // Deep copy through a new IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // ===== ComplexModelObject

    public boolean deepEquals(final ComplexModelObject object, final EqualsContext context) {
        // Identity short-circuits. Otherwise only another Offset can match, and the attribute
        // engine receives both numbers together with both unset flags.
        boolean __result = this == object;
        if (!__result && object instanceof Offset) {
            final Offset that = (Offset)object;
            __result = Engine.instance._value.deepEquals(_value, _valueNull, that._value, that._valueNull, context);
        }
        return __result;
    }

    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError __result = null;
        // A repeat visit returns the stored result instead of validating again, which keeps shared
        // or cyclic graphs from being checked twice.
        if (context.wasVisited(this)) {
            __result = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            __result = validateClass(context, version);
            // The result is stored even when null, so the next visit returns the same outcome.
            context.setVisitedDetails(this, __result);
        }
        return __result;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError __result = null;
        // isSupportedBy returns true for every version, so this branch never adds an
        // unsupported-version error for Offset; format(3) renders the version with three parts.
        if (!isSupportedBy(version)) {
            __result = new ClassTypeValidationError();
            __result.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> __attributeValidationErrorList = validateAttributes(context, version);
        final String[] __emElementErrorsStr = null;
        final Map<String, List<ValidationError>> __validationErrorsStr = null;
        // Merges the version error and the attribute errors under this type id; this class
        // produces no element-level or named validation errors, hence the nulls.
        __result = ClassTypeEngine.add(typeId(), __result, __attributeValidationErrorList, __emElementErrorsStr, __validationErrorsStr);
        return __result;
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // Begins as null and is passed through AttributeEngine.add, which decides whether the
        // value check adds an entry.
        List<AttributeValidationError> __attributeValidationErrorList = null;
        // value
        __attributeValidationErrorList = AttributeEngine.add(__attributeValidationErrorList,
                                                             Engine.instance._value.validate(_value, _valueNull, context, version));
        return __attributeValidationErrorList;
    }

    public Offset deepCopy(final CopyContext context) {
        final Offset __result = new Offset();
        // The context is passed along, but the only attribute is a primitive, so nothing shared
        // needs tracking.
        deepCopyAttributes(__result, context);
        return __result;
    }

    protected void deepCopyAttributes(final Offset copy, final CopyContext context) {
        // value
        copy._value = _value;
        // The flag is copied as well, so an unset source gives an unset copy even though its stale
        // number comes along.
        copy._valueNull = _valueNull;
    }

    public ClassTypeDelta delta(final ModelObject right, final DeltaContext context) {
        ClassTypeDelta __result = null;
        // The key is this object and the right one together, so one left object compared with
        // different right objects gets separate results.
        final IdentityPair<ModelObject> __pair = new IdentityPair<ModelObject>(this, right);
        if (context.wasVisited(__pair)) {
            __result = (ClassTypeDelta)context.getVisitedDetails(__pair);
        } else {
            context.setVisited(__pair);
            // A missing right side becomes a null delta with left false and right true: this side
            // exists, the other is null.
            if (right == null) {
                __result = new ClassTypeDelta();
                final BooleanTypeDelta __nullDelta = new BooleanTypeDelta();
                __nullDelta.setLeft(Boolean.FALSE);
                __nullDelta.setRight(Boolean.TRUE);
                __result.setNullDelta(__nullDelta);
            } else if (!typeId().equals(right.typeId())) {
                __result = new ClassTypeDelta();
                final StringTypeDelta __typeIdDelta = new StringTypeDelta();
                __typeIdDelta.setLeft(typeId());
                __typeIdDelta.setRight(right.typeId());
                __result.setTypeIdDelta(__typeIdDelta);
            } else {
                // The cast relies on the type ids having matched above.
                final List<AttributeDelta> __attributeDeltaList = deltaAttributes((Offset)right, context);
                // With no attribute deltas the result stays null, which means no difference.
                if (__attributeDeltaList != null) {
                    __result = new ClassTypeDelta();
                    __result.setTypeId(typeId());
                    final AttributeDelta[] __attributeDeltas = new AttributeDelta[__attributeDeltaList.size()];
                    __attributeDeltaList.toArray(__attributeDeltas);
                    __result.setAttributeDeltas(__attributeDeltas);
                }
            }
            // Only non-null results are stored as details.
            if (__result != null) {
                context.setVisitedDetails(__pair, __result);
            }
        }
        return __result;
    }

    protected List<AttributeDelta> deltaAttributes(final Offset right, final DeltaContext context) {
        List<AttributeDelta> __attributeDeltaList = null;
        // No policy for this type means value is compared with the default algorithm; a policy
        // that omits value skips it and leaves the list null.
        final ClassDeltaPolicy __classPolicy = context.getPolicy(TYPE_ID);
        if (__classPolicy == null) {
            // value
            __attributeDeltaList = AttributeEngine.add(__attributeDeltaList,
                                                       Engine.instance._value.delta((_valueNull) ? null : _value, (right._valueNull) ? null : right._value, context));
        } else if (__classPolicy.containsAttribute(Attributes.value)) {
            // Uses the algorithm the policy assigns to value. An unset side is passed as null,
            // e.g. left 5 and right unset gives delta(5, null), with the engine receiving boxed
            // values.
            final TypeDeltaAlgorithm __algorithm = __classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            // value
            __attributeDeltaList = AttributeEngine.add(__attributeDeltaList,
                                                       Engine.instance._value.delta((_valueNull) ? null : _value, (right._valueNull) ? null : right._value, __algorithm, context));
        }
        return __attributeDeltaList;
    }

    // ===== Engine
    public boolean isSupportedBy(final NMVersion version) {
        // Offset is accepted by every version, older or newer than CURRENT_VERSION.
        return true;
    }
    /**
     * Keys for the policy lookups and for the AttributeEngine; the single constant is supported by
     * every version.
     */
    public static enum Attributes implements Versioned {
        value;
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }
    public static class Engine extends ClassEngine {

        /**
         * One engine shared by all Offset instances; the flags passed mark the class as neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(Offset.class, false, false);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Assigned only in initialise, so it is null until that runs, and every instance method
         * that reads it depends on that.
         */
        public AttributeEngine<Attributes> _value;

        protected void initialise() {
            super.initialise();
            // Left empty, so no validation context changes how value is validated.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine __te = null;
            // value
            __te = new ShortTypeEngine(null, null, false, false);
            // Both maps stay empty, giving no per-context type engines or presence rules; the
            // ShortTypeEngine above is the only type engine for value.
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> valueTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> valueOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _value = new AttributeEngine<Attributes>(Attributes.value, false, __te, valueTypeEngines, valueOptionalities, affectingContexts);
        }

        @SuppressWarnings("unchecked")
        public Offset create() {
            // Returns a blank instance whose value is unset.
            return new Offset();
        }
    }
}

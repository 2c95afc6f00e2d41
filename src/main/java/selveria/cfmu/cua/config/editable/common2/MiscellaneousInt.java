/*
 * Holds one optional int value on top of the inherited item attributes, kept as a raw number plus
 * a null flag so that "unset" stays distinct from zero. Equality, validation, copying and delta
 * computation each run the superclass step first for the inherited attributes, then handle the
 * value through the shared Engine.instance._value attribute engine. validate and delta record each
 * object or object pair in the supplied context before working on it, so a graph is processed once
 * per context. The nested Engine's initialise must have run before these calls, since they
 * dereference its _value field.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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

public final class MiscellaneousInt extends MiscellaneousItem {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousInt";

    /**
     * Meaningful only while _valueNull is false; after setValueNull the old number stays here, and
     * getValue and the delta code check the flag before using it.
     */
    private int _value;

    /**
     * Starts true, so a new object reports the value as unset until setValue is called, and
     * getValue throws rather than return a default 0.
     */
    private boolean _valueNull = true;

    // Generic methods

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers with this class's id when asked on behalf of itself or its direct parent
     * MiscellaneousItem, and defers to the parent for any other class;
     * MiscellaneousItem.discriminator passes MiscellaneousItem.class and so gets this TYPE_ID.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == MiscellaneousInt.class
                || invokerClass == MiscellaneousInt.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    // Primitive

    public void setValue(int _value) {
        this._value = _value;
        // Clearing the flag is what makes getValue return the stored number instead of throwing.
        this._valueNull = false;
    }

    public int getValue() {
        if(_valueNull) {
            throw new UndefinedPrimitiveFieldException("value");
        } else {
            return _value;
        }
    }

    /**
     * Only the flag changes; _value keeps its last number, which getValue and delta now ignore.
     */
    public void setValueNull() {
        this._valueNull = true;
    }

    public boolean isValueNull() {
        return _valueNull;
    }

    // Equals

    @Override
    public int hashCode() {
        // Delegates entirely to the superclass, so two objects differing only in value can share a
        // hash code.
        int code = super.hashCode();
        return code;
    }

    public MiscellaneousInt copy() {
        // Deep copy made with an IEM copy context; see deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise the inherited attributes must match and the other
        // object must also be a MiscellaneousInt before the values are compared, each side passing
        // its number together with its null flag.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof MiscellaneousInt) {
                final MiscellaneousInt that = (MiscellaneousInt) o;
                equals = Engine.instance._value.deepEquals(this._value, this._valueNull, that._value, that._valueNull, context);
            }
        }
        return equals;
    }

    // ATTRIBUTES

    public enum Attributes implements Versioned {
        /**
         * The inherited attribute names plus value; deltaAttributes uses Attributes.value to query
         * the class delta policy.
         */
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        value;

        /**
         * The switch has only a default branch, so every attribute is supported by every
         * NMVersion.
         */
        public boolean isSupportedBy(final NMVersion version) {
            final boolean supported;
            switch (this) {
                default: {
                    supported = true;
                    break;
                }
            }
            return supported;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    // VALIDATION

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Marks this object visited before validating so that a re-entrant call for it during
        // validateClass takes the cached branch instead of recursing; the result is then stored as
        // the visited details and returned on later calls with the same context.
        final ClassTypeValidationError error;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Combines the superclass errors with this class's attribute errors under this TYPE_ID;
        // the two null arguments add no element or keyed errors.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList;
        attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts from null and lets AttributeEngine.add fold in the value check, which receives
        // the null flag along with the number.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, _valueNull, context, version));
        return errors;
    }

    // COPY

    @Override
    public MiscellaneousInt deepCopy(CopyContext context) {
        // The fresh instance is filled by deepCopyAttributes, which copies the inherited
        // attributes before the value.
        final MiscellaneousInt copy = new MiscellaneousInt();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MiscellaneousInt copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Both the number and the flag are copied, so an unset source gives an unset copy.
        copy._value = this._value;
        copy._valueNull = this._valueNull;
    }

    // DELTA

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // One of four outcomes: the cached delta when this pair was already visited; a null delta
        // (left false, right true) when o is null; a type id delta when o reports another type;
        // otherwise a delta carrying the attribute deltas, or null when deltaAttributes returns
        // null.
        final ClassTypeDelta delta;
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reaching here means o reports this same TYPE_ID.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MiscellaneousInt) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                } else {
                    delta = null;
                }
            }
            // Only a non-null delta is stored as the pair's visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MiscellaneousInt that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for this type the value is always compared using the default algorithm;
        // with a policy it is compared only if the policy lists Attributes.value, using the
        // algorithm the policy gives, and is skipped otherwise.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // An unset side is passed as null rather than its stale number; for example, this
            // unset and that set to 5 compares null with 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(
                    this._valueNull ? null : this._value,
                    that._valueNull ? null : that._value,
                    context));
        } else if (classPolicy.containsAttribute(Attributes.value)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(
                    this._valueNull ? null : this._value,
                    that._valueNull ? null : that._value,
                    algorithm,
                    context));
        }
        return deltas;
    }

    // ENGINE

    public static final class Engine extends MiscellaneousItem.Engine {

        /**
         * Built when the class initialises, flagged concrete (isAbstract false) and final.
         */
        public static final MiscellaneousInt.Engine instance = new MiscellaneousInt.Engine(MiscellaneousInt.class, false, true);

        /**
         * Filled by initialise; the MiscellaneousInt methods dereference it, so it must be set
         * before they run.
         */
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // The default IntTypeEngine is paired with empty context maps and an empty
            // affecting-context set, so no context-specific engines or optionality are registered
            // for the value.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._value = new AttributeEngine<Attributes>(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * The new instance has its value unset.
         */
        public MiscellaneousInt create() {
            return new MiscellaneousInt();
        }
    }
}

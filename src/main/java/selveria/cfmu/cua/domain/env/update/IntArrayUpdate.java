/*
 * Wraps a single int array as an exchange-model object and gives it validation, deep copy, deep
 * equality and delta computation. A static Engine singleton holds the attribute engine for the
 * value, built in initialise, and each operation hands the array to that attribute engine rather
 * than handling it directly. The convenience overloads build a fresh IEM context and, where no
 * version is given, use CURRENT_VERSION, then fall through to the forms that take a context.
 * Validation and delta record each visited object or object pair in the context, so a shared or
 * cyclic graph is processed once per context.
 */
package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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

public class IntArrayUpdate implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_update_IntArrayUpdate";
    public String typeId() { return TYPE_ID; }
    /**
     * The delta identity is the instance itself, not a key derived from its contents.
     */
    public Object deltaId() { return this; }
    /**
     * The invoking class is ignored; the same type id is returned for any caller.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private int[] _value;

    public void setValue(int[] _value) { this._value = _value; }
    public int[] getValue() { return _value; }
    /**
     * Every instance hashes to 0, so objects that compare equal through deepEquals always share a
     * hash code whatever their arrays hold.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Declared final so subclasses cannot bypass the deep comparison; anything that is not a
     * ComplexModelObject, including null, is unequal.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Names the single attribute for delta policies and engines; it reports support for every
     * version.
     */
    public static enum Attributes implements Versioned {
        value;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    /**
     * Version assumed by the overloads of validate that take none.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Returns true for any version, so the unsupported-version branch in validateClass is reached
     * only if a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public IntArrayUpdate copy() {
        return (IntArrayUpdate)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public static class Engine extends ClassEngine {
        /**
         * Shared by all instances; the methods below reach the attribute engine through this
         * singleton.
         */
        public final static Engine instance = new Engine(IntArrayUpdate.class, false, false);

        /**
         * Assigned only in initialise, so it is null until that has run.
         */
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The value is described as an array whose elements use an int engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new IntTypeEngine(null, null, false, false));
            // Both maps and the set stay empty, so no per-context engine or presence override
            // applies to the value.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
        }
        public IntArrayUpdate create() {
            return new IntArrayUpdate();
        }
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored result instead of validating again; because setVisited
        // runs before validateClass, a re-entrant visit during validation sees whatever details
        // the context holds at that moment.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (! isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered even when the version is unsupported, and both kinds go to
        // ClassTypeEngine.add together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed errors apply to this class, so null is passed for both.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
                // The list starts as null and is passed to AttributeEngine.add with the value's
                // validation result, which supplies the returned list.
                errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
        return errors;
    }

    public IntArrayUpdate deepCopy(CopyContext context) {
        IntArrayUpdate copy = new IntArrayUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(IntArrayUpdate copy, CopyContext context) {
                // The array goes through the attribute engine's deepCopy and the result is cast
                // back to int[].
                copy._value = (int[])Engine.instance._value.deepCopy(this._value, context);
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise only another IntArrayUpdate can be equal, judged by
        // the attribute engine comparing both arrays.
        boolean equals = (this == o);
        if (! equals && o instanceof IntArrayUpdate) {
        IntArrayUpdate that = (IntArrayUpdate)o;
            equals = 
                (Engine.instance._value.deepEquals(this._value, that._value, context))
            ;
        }
        return equals;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the pair (this, o), so the same object compared against different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null partner gives a delta whose null flag goes from false on this side to true on
            // the other, with no attribute detail.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (! typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((IntArrayUpdate)o, context);
                // A null list means the attributes show no difference, and the method then returns
                // null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only for a non-null delta, so an unchanged pair is marked visited
            // without any stored result.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(IntArrayUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Policies are looked up by TYPE_ID; with none, the value is compared using the engine's
        // default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
                deltas = AttributeEngine.add(deltas, 
                    Engine.instance._value.delta(this._value, that._value, context)
                );
        } else {
                // Under a policy the value is compared only if the policy lists it, using the
                // algorithm the policy names; otherwise no delta is produced and null is returned.
                if (classPolicy.containsAttribute(Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                    deltas = AttributeEngine.add(deltas, 
                        Engine.instance._value.delta(this._value, that._value, algorithm, context)
                    );
                }
        }
        return deltas;
    }

}

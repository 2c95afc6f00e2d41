/*
 * Models a classification property holding several int values as one raw int array. It has no
 * separate null flag: a null array means unset. The shared Engine singleton builds an array
 * attribute engine whose elements use an int engine. Equality, validation, copying and delta first
 * apply the superclass logic, then hand the array to that engine. Validation and delta cache each
 * visited object or object pair in their context, so repeated or cyclic visits return the stored
 * result.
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

/** Classification property with multiple values
 */
public class ClassificationPropertyRawValue extends ClassificationPropertyValue {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared in delta, and used as the key for the class delta policy
     * lookup.
     */
    public final static String TYPE_ID = "_logging_" + "ClassificationPropertyRawValue";

    @Override
    public String typeId() {
        return ClassificationPropertyRawValue.TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * A call from this class or from ClassificationPropertyValue, its direct superclass, resolves
     * to this subtype's id. Every other invoker is resolved by the superclass.
     */
    public String typeId(Class<?> invokerClass) {

        if (invokerClass == ClassificationPropertyRawValue.class ||
                invokerClass == ClassificationPropertyRawValue.class.getSuperclass()) {
            return ClassificationPropertyRawValue.TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * <code>Versioned</code> attribute enumeration.
     */
    public enum Attributes implements Versioned {
        /**
         * Sole attribute; supported in every version since isSupportedBy returns true.
         */
        raw;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // Attributes

    /** Array of int values */

    private int[] _raw;


    /**
     * Stores the caller's array reference without copying, so later writes to that array show up
     * in this object.
     */
    public void setRaw(int[] _raw) {
        this._raw = _raw;
    }

    /**
     * Returns the internal array itself, so writes by the caller change this object's state.
     */
    public int[] getRaw() {
        return _raw;
    }


    public int hashCode() {
        // The array does not contribute, so objects differing only in raw hash alike.
        int code = super.hashCode();

        return code;
    }

    @SuppressWarnings("unchecked")
    public ClassificationPropertyRawValue copy() {
        // Always copies within an IEM exchange-model context through deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public static class Engine extends ClassificationPropertyValue.Engine {
        /**
         * Shared singleton whose _raw engine serves deepEquals, validation, copying and delta. The
         * constructor flags mark it neither abstract nor final.
         */
        public static final ClassificationPropertyRawValue.Engine instance =
                new ClassificationPropertyRawValue.Engine(ClassificationPropertyRawValue.class, false, false);

        /**
         * Assigned in initialise; null until then.
         */
        public AttributeEngine<Attributes> _raw;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<>();
            // An array engine whose element engine is an IntTypeEngine, so validation, copying and
            // delta of raw run element by element through the int engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new IntTypeEngine(null,null, false, false));
            // The empty maps and set leave the default array engine in force for every validation
            // context.
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<>();

            _raw = new AttributeEngine<Attributes>(Attributes.raw, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public ClassificationPropertyRawValue create() {
            return new ClassificationPropertyRawValue();
        }
    }

    /**
     * Returns true if this object is "equal" to another.
     * Objects are deemed equal if they are or sub-class a common type
     * and they possess supported, non-null attributes with the same
     * values.
     */

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits. Otherwise the superclass check and an instance-of check must
        // both pass before the arrays are compared by the engine; if either fails, equals stays
        // false.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && (o instanceof ClassificationPropertyRawValue)) {
            ClassificationPropertyRawValue that = (ClassificationPropertyRawValue)o;
            equals = Engine.instance._raw.deepEquals(this._raw, that._raw, context);
        }
        return equals;
    }

    /**
     * Validate this model object
     */

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking visited before validateClass lets a re-entrant visit return the cached details
        // instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the superclass error and the attribute errors under this type id, with null
        // element errors and a null per-context error map.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The array is passed directly; an unset attribute reaches the engine as null.
        errors = AttributeEngine.add(errors, Engine.instance._raw.validate(_raw,  context, version));


        return errors;
    }

    public ClassificationPropertyRawValue deepCopy(CopyContext context) {
        ClassificationPropertyRawValue copy = new ClassificationPropertyRawValue();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ClassificationPropertyRawValue copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The copy comes from the array engine, not a plain reference assignment, and is cast back
        // to int[].
        copy._raw = (int[])Engine.instance._raw.deepCopy(this._raw, context);
    }

    /**
     * Compare this object with another and standardise any differences
     */

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Returns null when no attribute differs. Returns a null-delta (left false, right true)
        // for a null o, and a type-id delta when type ids differ.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ClassificationPropertyRawValue) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are cached; an unchanged pair is still marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ClassificationPropertyRawValue that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy, raw is compared with the engine's default. A policy listing raw supplies
        // its own algorithm. A policy without raw skips the comparison.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(ClassificationPropertyRawValue.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._raw.delta(this._raw, that._raw,  context));
        } else if (classPolicy.containsAttribute(Attributes.raw)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.raw);
            deltas = AttributeEngine.add(deltas, Engine.instance._raw.delta(this._raw, that._raw, algorithm, context));
        }

        return deltas;
    }
}

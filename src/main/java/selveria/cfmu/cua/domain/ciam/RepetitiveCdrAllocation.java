/*
 * A repetitive statement that carries one CDR allocation and connects that attribute to the model
 * engine's equality, validation, copying and difference operations. Each operation first runs the
 * RepetitiveStatement version and then hands the allocation to the shared
 * Engine.instance._cdrAllocation attribute engine, so Engine.initialise must have run before any
 * of them is called. Validation and delta computation use visited bookkeeping in their context, so
 * an object reached twice, or through a cycle, is processed only once per context.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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

public class RepetitiveCdrAllocation extends RepetitiveStatement {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_ciam_RepetitiveCdrAllocation";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, not a key built from its fields.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID for this class or its direct superclass, so a call with
     * RepetitiveStatement.class gives "_ciam_RepetitiveCdrAllocation". Other invoker classes are
     * resolved by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == RepetitiveCdrAllocation.class
                || invokerClass == RepetitiveCdrAllocation.class.getSuperclass())
                ? TYPE_ID
                : super.typeId(invokerClass);
    }

    /**
     * The single attribute added over RepetitiveStatement. The setter accepts null, and the value
     * is passed as is to every engine operation.
     */
    private CdrAllocation _cdrAllocation;

    public void setCdrAllocation(CdrAllocation _cdrAllocation) {
        this._cdrAllocation = _cdrAllocation;
    }

    public CdrAllocation getCdrAllocation() {
        return _cdrAllocation;
    }

    /**
     * Only the superclass hash is used, so the allocation does not change the hash code.
     */
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    /**
     * Copies through a fresh IEM copy context, so no copy state carries over from earlier copies.
     */
    public RepetitiveCdrAllocation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * A reference to the same object is equal immediately. Otherwise equality needs matching
     * superclass fields, an o of this class, and equal allocations as judged by the attribute
     * engine. A failing superclass comparison returns false without examining the allocation.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) && o instanceof RepetitiveCdrAllocation) {
            final RepetitiveCdrAllocation that = (RepetitiveCdrAllocation) o;

            equals = Engine.instance._cdrAllocation.deepEquals(this._cdrAllocation, that._cdrAllocation, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A cached result for this object is returned, so the allocation tree under it is not
        // validated a second time in the same context.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is flagged visited before validation starts, so a reference cycle back to
            // this object reads the cache instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Merges the superclass error with the allocation's attribute errors under this type's id. The
     * element-error array and keyed error map are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The allocation is validated by its engine for the given version, and the outcome is
        // folded into a list that starts as null.
        errors = AttributeEngine.add(errors, Engine.instance._cdrAllocation.validate(this._cdrAllocation, context, version));

        return errors;
    }

    public RepetitiveCdrAllocation deepCopy(CopyContext context) {
        RepetitiveCdrAllocation copy = new RepetitiveCdrAllocation();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * The superclass copy runs first, then the allocation is deep-copied by its engine and cast
     * back to CdrAllocation.
     */
    protected void deepCopyAttributes(RepetitiveCdrAllocation copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._cdrAllocation =
                (CdrAllocation) Engine.instance._cdrAllocation.deepCopy(this._cdrAllocation, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Keys the memo by the pair of compared objects, so the same pair met again within one
        // context returns the recorded delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null counterpart produces a null delta whose left side is false and whose right
            // side is true.
            if (o == null) {
                delta = new ClassTypeDelta();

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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RepetitiveCdrAllocation) o, context);

                // No attribute deltas means delta stays null. It is then returned but not cached
                // as visited details.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

    protected List<AttributeDelta> deltaAttributes(RepetitiveCdrAllocation that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Any delta policy registered for this type controls whether and how the allocation is
        // compared.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(RepetitiveCdrAllocation.TYPE_ID);

        // Without a policy, the allocation is always compared with the default algorithm.
        if (classPolicy == null) {
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._cdrAllocation.delta(this._cdrAllocation, that._cdrAllocation, context));
        } else if (classPolicy.containsAttribute(Attributes.cdrAllocation)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrAllocation);
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._cdrAllocation.delta(this._cdrAllocation, that._cdrAllocation, algorithm, context));
        }

        return deltas;
    }

    /**
     * Keys naming this type's attributes, used by delta policies. Every constant reports itself
     * supported by every NMVersion.
     */
    public enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        amcId,
        applicability,
        cdrAllocation;

        public boolean isSupportedBy(NMVersion version){
            return true;
        }
    }

    /**
     * The type reports support for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version){
        return true;
    }

    /**
     * Singleton metadata engine holding the attribute engine for cdrAllocation. The instance is
     * registered as neither abstract nor final.
     */
    public static class Engine extends RepetitiveStatement.Engine {
        public static final Engine instance = new Engine(RepetitiveCdrAllocation.class, false, false);

        /**
         * Null until initialise assigns it. All allocation handling above goes through this field
         * on instance.
         */
        public AttributeEngine<Attributes> _cdrAllocation;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * After the superclass setup, builds the allocation's engine from a class-type engine over
         * CdrAllocation's engine, with empty maps of context-specific engines and optionality and
         * an empty set of affecting contexts.
         */
        protected void initialise() {
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new ClassTypeEngine(CdrAllocation.Engine.instance);

            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._cdrAllocation = new AttributeEngine<Attributes>(Attributes.cdrAllocation,
                    true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Produces a new instance with no allocation set.
         */
        public RepetitiveCdrAllocation create() {
            return new RepetitiveCdrAllocation();
        }
    }
}

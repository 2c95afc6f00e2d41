/*
 * Query parameters that add one unit-header attribute, amcId, to the inherited QueryParameters
 * fields and connect it to the model engine's equality, validation, copying and difference
 * operations. Each operation first runs the superclass version and then passes amcId to the shared
 * Engine.instance._amcId attribute engine, so Engine.initialise must have run before any of them
 * is used. Validation and delta computation record the objects they visit in their context, so
 * repeated or cyclic references reuse earlier results instead of recursing again.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.UnitHeader;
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
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RepAllocQueryParameters extends QueryParameters {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_ciam_RepAllocQueryParameters";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself as its delta identity rather than a key derived from its fields.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when called for this class or its direct superclass, so a call with
     * QueryParameters.class yields "_ciam_RepAllocQueryParameters". Any other invoker class is
     * resolved by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == RepAllocQueryParameters.class
                || invokerClass == RepAllocQueryParameters.class.getSuperclass())
                ? TYPE_ID
                : super.typeId(invokerClass);
    }

    /**
     * The only attribute this class adds. The setter accepts null, and each engine operation below
     * receives the value exactly as stored.
     */
    private UnitHeader _amcId;

    public void setAmcId(UnitHeader _amcId) {
        this._amcId = _amcId;
    }

    public UnitHeader getAmcId() {
        return _amcId;
    }

    /**
     * The hash comes only from the superclass, so amcId does not contribute to it.
     */
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    /**
     * Deep copy that uses a fresh copy context for the IEM exchange model, so its visited state is
     * not shared with any other copy operation.
     */
    public RepAllocQueryParameters copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise the superclass fields must match, o must be a
     * RepAllocQueryParameters, and amcId is compared through its attribute engine. An object whose
     * superclass part differs is unequal before amcId is examined.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) && o instanceof RepAllocQueryParameters) {
            final RepAllocQueryParameters that = (RepAllocQueryParameters) o;

            equals = Engine.instance._amcId.deepEquals(this._amcId, that._amcId, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A result already stored for this object is returned unchanged, so shared or cyclic
        // references are validated only once per context.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a path that leads back to
            // it during validation takes the cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Combines the superclass error with the amcId attribute errors under this type's id. The
     * element-level and keyed error collections are passed as null.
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

        // amcId is validated by its engine against the requested version, and the result is merged
        // through AttributeEngine.add starting from a null list.
        errors = AttributeEngine.add(errors, Engine.instance._amcId.validate(this._amcId, context, version));

        return errors;
    }

    public RepAllocQueryParameters deepCopy(CopyContext context) {
        RepAllocQueryParameters copy = new RepAllocQueryParameters();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Superclass attributes are copied into the new object first. Then amcId is deep-copied by its
     * engine and cast back to UnitHeader.
     */
    protected void deepCopyAttributes(RepAllocQueryParameters copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._amcId = (UnitHeader) Engine.instance._amcId.deepCopy(this._amcId, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair (this, o) is the memo key, so comparing the same two objects again in one
        // context reuses the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // If there is no counterpart, the result is reported as a null delta going from false
            // on this side to true on the other.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RepAllocQueryParameters) o, context);

                // A null attribute list leaves delta null. That null is returned and is not stored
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

    protected List<AttributeDelta> deltaAttributes(RepAllocQueryParameters that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The per-type delta policy, if one is present, decides whether amcId is compared and with
        // which algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(RepAllocQueryParameters.TYPE_ID);

        // Without a policy, amcId is compared using the engine's default algorithm.
        if (classPolicy == null) {
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._amcId.delta(this._amcId, that._amcId, context));
        } else if (classPolicy.containsAttribute(Attributes.amcId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.amcId);
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._amcId.delta(this._amcId, that._amcId, algorithm, context));
        }

        return deltas;
    }

    /**
     * Attribute keys for this type, looked up by delta policies. Every constant reports support
     * for every NMVersion.
     */
    public enum Attributes implements Versioned {
        referencePeriod,
        amcId;

        public boolean isSupportedBy(NMVersion version){
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version){
        return true;
    }

    /**
     * Singleton metadata engine that holds the attribute engine for amcId. The instance is
     * registered as neither abstract nor final.
     */
    public static class Engine extends QueryParameters.Engine {
        public static final Engine instance = new Engine(RepAllocQueryParameters.class, false, false);

        /**
         * This stays null until initialise assigns it. Every method above that touches amcId
         * reaches it through instance.
         */
        public AttributeEngine<Attributes> _amcId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the superclass setup first. Then it builds the amcId engine from a class-type
         * engine over UnitHeader's engine, with empty maps of context-specific engines and
         * optionality and an empty set of affecting contexts.
         */
        protected void initialise() {
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new ClassTypeEngine(UnitHeader.Engine.instance);

            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._amcId = new AttributeEngine<Attributes>(Attributes.amcId,
                    true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Factory for a blank instance with amcId unset.
         */
        public RepAllocQueryParameters create() {
            return new RepAllocQueryParameters();
        }
    }
}

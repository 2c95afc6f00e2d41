/*
 * AupQueryParameters is a query-parameter model object that adds three string attributes (an AMC
 * id pattern, an AUP group id and a UUP group id context) to the inherited QueryParameters state.
 * Copying, deep equality, validation and delta computation each run the superclass step first.
 * Each then handles the three attributes by calling the matching AttributeEngine held by the
 * shared Engine.instance. Validation and delta record visited objects, or visited object pairs, in
 * their context, so a graph is processed once per object or pair and cycles stop.
 * Engine.initialise must have built the attribute engines before any of these per-attribute calls.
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class AupQueryParameters extends QueryParameters {

    private static final long serialVersionUID = 1L;
    /**
     * The pattern of AMCs to filter in/out
     */
    private String _amcIdPattern;
    /**
     * The AUP groups which should be retrieved
     */
    private String _aupGroupId;
    /**
     * The UUP context which should be retrieved
     */
    private String _uupGroupIdContext;

    /**
     * @return the model type id
     */
    @Override
    public String typeId() { return TYPE_ID; }

    /**
     * @return the delta object identity
     */
    @Override
    public Object deltaId() { return this; }

    /**
     * @return the model type id of an invoking class
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // This class or its direct superclass (QueryParameters) as invoker yields TYPE_ID, so a
        // call from QueryParameters code reports "_ciam_AupQueryParameters" rather than the
        // superclass id; any other invoker class is resolved by the superclass.
        if (invokerClass != AupQueryParameters.class
                && invokerClass != AupQueryParameters.class.getSuperclass()) { return super.typeId(invokerClass); }
        else { return TYPE_ID; }
    }

    /**
     * Type id for this class.
     */
    public static final String TYPE_ID = "_ciam_AupQueryParameters";

    /**
     * Set the pattern of AMCs to filter in/out
     *
     * @param _amcIdPattern The amcIdPattern to set.
     */
    public void setAmcIdPattern(String _amcIdPattern) { this._amcIdPattern = _amcIdPattern; }

    /**
     * @return The pattern of AMCs to filter in/out.
     */
    public String getAmcIdPattern() { return _amcIdPattern; }

    /**
     * Set the AUP groups which should be retrieved
     *
     * @param _aupGroupId The aupGroupId to set.
     */
    public void setAupGroupId(String _aupGroupId) { this._aupGroupId = _aupGroupId; }

    /**
     * @return The AUP groups which should be retrieved.
     */
    public String getAupGroupId() { return _aupGroupId; }

    /**
     * Set the UUP context that should be retrieved
     *
     * @param _uupGroupIdContext The uupGroupIdContext to set.
     */
    public void setUupGroupIdContext(String _uupGroupIdContext) { this._uupGroupIdContext = _uupGroupIdContext; }

    /**
     * @return The UUP context that should be retrieved.
     */
    public String getUupGroupIdContext() { return _uupGroupIdContext; }

    /**
     * The hash comes only from the inherited state; the three string fields of this class are not
     * mixed in.
     */
    public int hashCode() {
        int hc = super.hashCode();
        return hc;
    }

    /**
     * Starts a deep copy with a new CopyContext for the IEM exchange model type, so no copy state
     * is shared with other copy operations.
     */
    public AupQueryParameters copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits to true. Otherwise the superclass comparison must pass, obj must be
     * an AupQueryParameters, and all three attributes must match under their engines with the same
     * context; any failed step leaves the result false.
     */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        boolean isEq = this == obj;
        if (!isEq && super.deepEquals(obj, context)) {
            if (obj instanceof AupQueryParameters) {
                AupQueryParameters that = (AupQueryParameters) obj;
                isEq = Engine.instance._amcIdPattern.deepEquals(this._amcIdPattern, that._amcIdPattern, context)
                        && Engine.instance._aupGroupId.deepEquals(this._aupGroupId, that._aupGroupId, context)
                        && Engine.instance._uupGroupIdContext
                        .deepEquals(this._uupGroupIdContext, that._uupGroupIdContext, context);
            }
        }
        return isEq;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A revisit returns the error stored on the first visit, so shared or cyclic references
        // are validated once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marking the object visited before validateClass runs lets a re-entrant call on this
            // object, reached during its own validation, stop at the check above instead of
            // recursing without end.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Merges the superclass validation error with the per-attribute errors under this class's type
     * id; it passes null for both the element-error array and the named validation-error map.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * The list starts as null and is threaded through AttributeEngine.add once per attribute, in
     * declaration order, with each engine's validation result for the current field value.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._amcIdPattern.validate(this._amcIdPattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aupGroupId.validate(this._aupGroupId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._uupGroupIdContext.validate(this._uupGroupIdContext,
                context, version));
        return errors;
    }

    /**
     * Creation is kept separate from filling, so deepCopyAttributes can fill an instance made
     * elsewhere.
     */
    public AupQueryParameters deepCopy(CopyContext context) {
        AupQueryParameters copy = new AupQueryParameters();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AupQueryParameters copy, CopyContext context) {
        // Inherited attributes are copied first. The casts below are needed because each engine's
        // deepCopy returns a plain Object.
        super.deepCopyAttributes(copy, context);
        copy._amcIdPattern = (String) Engine.instance._amcIdPattern.deepCopy(this._amcIdPattern, context);
        copy._aupGroupId = (String) Engine.instance._aupGroupId.deepCopy(this._aupGroupId, context);
        copy._uupGroupIdContext = (String) Engine.instance._uupGroupIdContext.deepCopy(this._uupGroupIdContext,
                context);
    }

    /**
     * The result is keyed on the ordered pair (this, obj), so the same pair compared again within
     * one DeltaContext reuses the first result. Identical objects give a null delta.
     */
    public ClassTypeDelta delta(ModelObject obj, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // Comparing against null records a null delta with left FALSE (this side exists) and
            // right TRUE (other side is null); no attributes are compared.
            if (obj == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(obj.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(obj.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast holds because the type ids matched above. A null attribute list means
                // nothing differed, so delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AupQueryParameters) obj, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Superclass deltas come first. With no ClassDeltaPolicy registered for TYPE_ID, all three
     * attributes are compared with each engine's default algorithm. With a policy, only attributes
     * the policy lists are compared, each with the algorithm the policy supplies. For example, a
     * policy listing only aupGroupId makes changes to amcIdPattern and uupGroupIdContext produce
     * no delta.
     */
    protected List<AttributeDelta> deltaAttributes(AupQueryParameters that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._amcIdPattern.delta(this._amcIdPattern, that._amcIdPattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aupGroupId.delta(this._aupGroupId, that._aupGroupId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._uupGroupIdContext.delta(this._uupGroupIdContext, that._uupGroupIdContext, context));
        }
        else {
            TypeDeltaAlgorithm algorithm;

            if (classPolicy.containsAttribute(Attributes.amcIdPattern)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.amcIdPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._amcIdPattern.delta(this._amcIdPattern,
                        that._amcIdPattern,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aupGroupId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aupGroupId);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._aupGroupId.delta(this._aupGroupId, that._aupGroupId, algorithm, context)
                );
            }
            if (classPolicy.containsAttribute(Attributes.uupGroupIdContext)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uupGroupIdContext);
                deltas = AttributeEngine.add(deltas, Engine.instance._uupGroupIdContext.delta(this._uupGroupIdContext,
                        that._uupGroupIdContext, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Constants identify attributes to the attribute engines and to delta policies, which look
     * them up by these values.
     */
    public enum Attributes implements Versioned {
        referencePeriod,
        amcIdPattern,
        aupGroupId,
        uupGroupIdContext;

        /**
         * Every constant reports support for any NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * The class as a whole is supported by any NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Per-class engine holding the attribute engines that every instance method above calls
     * through the static instance.
     */
    public static class Engine extends QueryParameters.Engine {

        /**
         * Built for AupQueryParameters as a non-abstract, non-final type.
         */
        public static final AupQueryParameters.Engine instance = new AupQueryParameters.Engine(
                AupQueryParameters.class,
                false,
                false
        );
        /**
         * These fields stay null until initialise assigns them, and instance methods dereference
         * them without checks.
         */
        public AttributeEngine<Attributes> _amcIdPattern;
        public AttributeEngine<Attributes> _aupGroupId;
        public AttributeEngine<Attributes> _uupGroupIdContext;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Superclass attribute engines are set up first, then the one affectingContexts set
            // object is handed to all three attribute engines below.
            super.initialise();
            // Shared by all attribute engines of this class
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // AMC Id Pattern
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null);
            // Fresh, empty maps per attribute mean no context-specific engine or presence override
            // is registered, so the default engine always applies.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _amcIdPattern = new AttributeEngine<Attributes>(Attributes.amcIdPattern,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // AUP Group Id
            defaultEngine = new TypedefTypeEngine(AupGroupIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The AUP group id is checked through a typedef engine wrapping
            // AupGroupIdEngine.instance rather than a plain string engine.
            _aupGroupId = new AttributeEngine<Attributes>(Attributes.aupGroupId,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // UUP Group Id
            defaultEngine = new TypedefTypeEngine(AupGroupIdEngine.instance);
            // New maps again, so entries added for one attribute never show up in another
            // attribute's engine.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The UUP group id context wraps the same AupGroupIdEngine.instance, so both group-id
            // attributes follow the same typedef rules.
            _uupGroupIdContext = new AttributeEngine<Attributes>(Attributes.uupGroupIdContext,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Factory for an empty instance with all three attributes null.
         */
        public AupQueryParameters create() {
            return new AupQueryParameters();
        }
    }
}

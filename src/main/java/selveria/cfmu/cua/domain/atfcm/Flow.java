package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Describes an ATFCM flow.
 */
public class Flow implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Class type identifier.  This must match the <code>typeId()</code> method.
     */
    public static final String TYPE_ID = "_atfcm_Flow";

    /**
     * Type identifier.  This method must match the constant <code>TYPE_ID</code>.
     *
     * @return an identifier for the type
     */
    @Override
    public String typeId() {
        // Must return the same string as TYPE_ID, because delta compares typeId() values to decide
        // whether two objects are of the same type.
        return TYPE_ID;
    }

    /**
     * The deltaId of this object.
     * ModelClass and ModelTypedef objects
     * return a reference to themselves.
     *
     * @return this object (the "this" reference).
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Type identifier.  This method must match the constant <code>TYPE_ID</code>.
     *
     * @param c the class that defines the type
     * @return an identifier for the specified type
     */
    public String typeId(Class<?> c) {
        // The class argument is ignored; every class asked about maps to this type's identifier.
        return typeId();
    }

    /**
     * Sets the value of the flowId attribute.
     *
     * @param _flowId the new value
     */
    public void setFlowId(String _flowId) {
        this._flowId = _flowId;
    }

    /**
     * Returns the current value of the flowId attribute.
     *
     * @return the current value
     */
    public String getFlowId() {
        return _flowId;
    }

    /**
     * Sets the value of the flowRole attribute.
     *
     * @param _flowRole the new value
     */
    public void setFlowRole(FlowRole _flowRole) {
        this._flowRole = _flowRole;
    }

    /**
     * Returns the current value of the flowRole attribute.
     *
     * @return the current value
     */
    public FlowRole getFlowRole() {
        return _flowRole;
    }

    /**
     * Always 0, so any two objects that deepEquals treats as equal also share a hash code whatever
     * their attributes hold; hash-based collections then keep every Flow in one bucket.
     */
    @Override
    public int hashCode() {
        int result = 0;
        return result;
    }

    /**
     * Final, so subclasses cannot bypass deepEquals. Anything that is not a ComplexModelObject,
     * null included, is unequal; otherwise the comparison runs with a fresh IEM equals context.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * The default version to use with the validation methods.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Overloads that take no version fall back to CURRENT_VERSION.
     */
    @Override
    public final ClassTypeValidationError validate(String selectedPath) {
        return validate(selectedPath, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String selectedPath, NMVersion version) {
        // Builds a fresh IEM context with the default validation context and the given path, so
        // visited state never carries over between calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                selectedPath), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh IEM delta context per call, so visited pairs from earlier comparisons are not
     * reused.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject object) {
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    //********** Attributes **********//

    private String _flowId;
    private FlowRole _flowRole;

    /**
     * Make a deep copy of this object.
     * The class name is used to identify the copy "model" when
     * creating the new object.
     * @return the copy of this object.
     */
    public Flow copy() {
        // Each call uses a new IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compare this object to another object.
     *
     * @param other the object to compare with
     * @param context the context to use
     * @return <code>true</code> if the objects are a "deep" match, <code>false</code>
     *          otherwise
     */
    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        // Identity short-circuits the attribute comparison. Otherwise only a Flow can match, and
        // flowId and then flowRole must both compare equal under their attribute engines; the &&
        // stops at the first mismatch.
        boolean result = this == other;
        if (!result && other instanceof Flow) {
            Flow that = (Flow) other;
            result =
                Engine.instance._flowId.deepEquals(_flowId, that._flowId, context) &&
                Engine.instance._flowRole.deepEquals(_flowRole, that._flowRole, context);
        }

        return result;
    }

    /**
     * Validate the object, returning an object describing any errors found.
     *
     * @param context the context to use
     * @param version the NM version to use
     * @return the ValidationError, or null when no errors occur
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Null means no errors were found.
        ClassTypeValidationError result = null;

        // Cut cycles if possible
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validating, so a reference cycle that leads back here stops at
            // the check above instead of recursing. The stored result answers later visits in the
            // same context.
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }

        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError details = null;

        // Check version
        if (!isSupportedBy(version)) {
            details = new ClassTypeValidationError();
            details.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // The class-level detail and the attribute errors are merged under this type id; validate
        // documents null as the no-error result.
        return ClassTypeEngine.add(typeId(), details, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> detailsList = null;

        /**
         * We must call each AttributeEngine validation, adding any details?
         */
        detailsList = AttributeEngine.add(detailsList, Engine.instance._flowId.validate(
                          _flowId, context, version));

        // Attributes are validated in declaration order, flowId first, and each result is appended
        // to the same list.
        detailsList = AttributeEngine.add(detailsList, Engine.instance._flowRole.validate(
                          _flowRole, context, version));

        return detailsList;
    }

    /**
     * Create a deep copy of this object in the same "model".
     *
     * @param context the context to use
     * @return a deep copy of this object
     */
    public Flow deepCopy(CopyContext context) {
        Flow result = new Flow();
        deepCopyAttributes(result, context);

        return result;
    }

    /**
     * Copy the attributes of this object to the new object.
     *
     * @param result the object to copy to
     * @param context the context to use
     */
    protected void deepCopyAttributes(Flow result, CopyContext context) {
        // Both attributes go through their engines with the same CopyContext, so the context sees
        // every attribute of this object.
        result._flowId = (java.lang.String)
                         Engine.instance._flowId.deepCopy(_flowId, context);
        result._flowRole = (FlowRole)
                         Engine.instance._flowRole.deepCopy(_flowRole, context);
    }

    /**
     * Calculate the delta between two versions of the object.
     * The is "this" is the "left" or "from" and the <code>other</code>
     * is the "right" or "to".
     *
     * @param other the other object
     * @param context the context to use
     * @return a ClassTypeDelta containing the differences, or null
     */
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        // This object is the left side and other the right. A null result means no difference was
        // found.
        ClassTypeDelta result = null;

        // Cut cycles?
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        // The pair is keyed by object identity. A pair already seen in this context returns its
        // recorded delta instead of being compared again, which stops cycles.
        if (context.wasVisited(identityPair)) {
            result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before recursing into attributes, so a cycle through the same pair ends at
            // the check above.
            context.setVisited(identityPair);

            // Add details
            if (other == null) {
                // The other object doesn't exist!
                result = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left side is present, right side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                result.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId())) {
                // The other object is a different type
                result = new ClassTypeDelta();

                // Type ids differ: only the type id change is reported and attributes are not
                // compared. The cast to Flow below is reached only when the ids match.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }
            else {
                // We must do attributes
                List<AttributeDelta> detailsList = deltaAttributes((Flow) other, context);

                // No attribute differences leaves result null, so two equal objects of the same
                // type yield no delta.
                if (detailsList != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());

                    AttributeDelta[] array = new AttributeDelta[detailsList.size()];
                    detailsList.toArray(array);

                    result.setAttributeDeltas(array);
                }
            }

            // Only non-null deltas are recorded against the pair.
            if (result != null) {
                context.setVisitedDetails(identityPair, result);
            }
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(Flow other, DeltaContext context) {
        List<AttributeDelta> detailsList = null;

        /**
         * We must call each AttributeEngine delta method, adding any details?
         */
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        // Without a policy for this type every attribute is compared with its default algorithm.
        // With one, only the attributes the policy names are compared, each with the algorithm the
        // policy assigns.
        if (policy == null) {
            detailsList = AttributeEngine.add(detailsList, Engine.instance._flowId.delta(
                              _flowId, other._flowId, context));

            detailsList = AttributeEngine.add(detailsList, Engine.instance._flowRole.delta(
                              _flowRole, other._flowRole, context));

        }
        else {
            if (policy.containsAttribute(Attributes.flowId)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.flowId);
                detailsList = AttributeEngine.add(detailsList, Engine.instance._flowId.delta(
                                  _flowId, other._flowId, algorithm, context));
            }

            if (policy.containsAttribute(Attributes.flowRole)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.flowRole);
                detailsList = AttributeEngine.add(detailsList, Engine.instance._flowRole.delta(
                                  _flowRole, other._flowRole, algorithm, context));
            }
        }

        return detailsList;
    }

    /**
     * The class of enumeration used for referring to attributes.
     */
    public enum Attributes implements Versioned {
        /**
         * These constants are the keys a ClassDeltaPolicy uses to select attributes and
         * algorithms.
         */
        flowId,
        flowRole;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported in every version.
            return true;
        }
    }

    /**
     * The Engine/selveria.cfmu.cua.domain.atfcm/Flow
     *
     */
    public static class Engine extends ClassEngine {
        /**
         * The singleton instance
         */
        public static final Engine instance = new Engine(Flow.class, false, false);

        /**
         * The flowId AttributeEngine
         */
        public AttributeEngine<Attributes> _flowId;
        /**
         * The flowRole AttributeEngine
         */
        public AttributeEngine<Attributes> _flowRole;

        /**
         * Construct this engine
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialise this class engine
         */
        protected void initialise() {
            // Initialise super-class as well
            super.initialise();

            /**
             * Initialize attribute: flowId
             */
            // Both attributes share the same set of affecting contexts
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Base TypeEngine
            TypeEngine engine = new TypedefTypeEngine(FlowIdEngine.instance);
            // Empty maps: no validation context supplies its own engine or presence rule for
            // flowId, so the base engine applies everywhere.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // false marks flowId as a single value, not a collection.
            _flowId = new AttributeEngine(Attributes.flowId,
                                          false, // not collection,
                                          engine,
                                          contextualEngines,
                                          contextualOptionality,
                                          affectingContexts);

            /**
             * Initialize attribute: flowRole
             */
            // Base TypeEngine
            engine = new EnumTypeEngine(FlowRole.Engine.instance);
            // New maps rather than flowId's, so contextual rules added for one attribute do not
            // apply to the other; only affectingContexts is shared.
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _flowRole = new AttributeEngine(Attributes.flowRole,
                                          false, // not collection,
                                          engine,
                                          contextualEngines,
                                          contextualOptionality,
                                          affectingContexts);

        }

        /**
         * Create a new instance of this class.
         */
        @Override
        public Flow create() {
            // An empty Flow, with both attributes null.
            return new Flow();
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        // Every NM version accepts Flow, so validateClass reports no unsupported version for it.
        return true;
    }
}

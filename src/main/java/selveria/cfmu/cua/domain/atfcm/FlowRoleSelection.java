package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A flow role selection, adding a flow role to the abstract selection.
 */
public class FlowRoleSelection extends AbstractFlowRoleSelection {
    private static final long serialVersionUID = 1L;

    /**
     * Class type identifier.  This must match the <code>typeId()</code> method.
     */
    public static final String TYPE_ID = "_atfcm_FlowRoleSelection";

    /**
     * Type identifier.  This method must match the constant <code>TYPE_ID</code>.
     *
     * @return an identifier for the type
     */
    @Override
    public String typeId() {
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
    @Override
    public String typeId(Class<?> c) {
        // The class itself and its direct superclass both map to this TYPE_ID; any other class is
        // answered by the superclass implementation.
        if (c == FlowRoleSelection.class || c == FlowRoleSelection.class.getSuperclass()) {
            return TYPE_ID;
        }
        else {
            return super.typeId(c);
        }
    }

    private FlowRole _flowRole;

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

    @Override
    public int hashCode() {
        // Only the superclass hash is used, so flowRole does not contribute: selections that
        // differ only in flow role hash alike.
        int result = super.hashCode();
        return result;
    }

    /**
     * Make a deep copy of this object.
     * The class name is used to identify the copy "model" when
     * creating the new object.
     * @return the copy of this object.
     */
    @Override
    public FlowRoleSelection copy() {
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

    @Override
    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        boolean result = this == other;
        // super.deepEquals runs first, so the base attributes must match before the type check and
        // the flowRole comparison. If the base comparison fails, result stays false.
        if (!result && super.deepEquals(other, context) && other instanceof FlowRoleSelection) {
            FlowRoleSelection that = (FlowRoleSelection) other;
            result = Engine.instance._flowRole.deepEquals(_flowRole, that._flowRole, context);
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
        ClassTypeValidationError result = null;

        // Cut cycles if possible
        if (context.wasVisited(this)) {
            // A pair already visited returns its stored result instead of validating again.
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked before validating, so a cycle back to this object stops at the check above.
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }

        return result;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Starts from the superclass result, with base attributes and any class-level detail, then
        // merges this class's flowRole errors into it under this type id.
        ClassTypeValidationError details = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), details, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> detailsList = null;

        /**
         * We must call each AttributeEngine validation, adding any details?
         */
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
    @Override
    public FlowRoleSelection deepCopy(CopyContext context) {
        // Always creates a FlowRoleSelection; deepCopyAttributes then fills it.
        FlowRoleSelection result = new FlowRoleSelection();
        deepCopyAttributes(result, context);

        return result;
    }

    /**
     * Copy the attributes of this object to the new object.
     *
     * @param result the object to copy to
     * @param context the context to use
     */
    protected void deepCopyAttributes(FlowRoleSelection result, CopyContext context) {
        // Base attributes are copied first, then flowRole, all with the same context.
        super.deepCopyAttributes(result, context);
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

    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        // This object is the left side and other the right; null means no difference.
        ClassTypeDelta result = null;

        // Cut cycles?
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, other);
        // A pair already seen in this context returns its recorded delta, which stops cycles.
        if (context.wasVisited(identityPair)) {
            result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before recursing, so a cycle through the same pair ends at the check above.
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

                // Type ids differ: only the id change is reported, and the cast below is reached
                // only when the ids match.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }
            else {
                // We must do attributes
                List<AttributeDelta> detailsList = deltaAttributes((FlowRoleSelection) other, context);

                // With neither base nor flowRole differences, result stays null.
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

    protected List<AttributeDelta> deltaAttributes(FlowRoleSelection other, DeltaContext context) {
        // Starts from the base class's attribute deltas and appends the flowRole delta, so base
        // differences come first in the resulting array.
        List<AttributeDelta> detailsList = super.deltaAttributes(other, context);

        /**
         * We must call each AttributeEngine delta method, adding any details?
         */
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);

        // The policy is looked up under this class's TYPE_ID. Without one, flowRole uses its
        // default algorithm; with one, it is compared only if the policy names it.
        if (policy == null) {
            detailsList = AttributeEngine.add(detailsList, Engine.instance._flowRole.delta(
                              _flowRole, other._flowRole, context));
        }
        else {
            if (policy.containsAttribute(Attributes.flowRole)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.flowRole);
                detailsList = AttributeEngine.add(detailsList, Engine.instance._flowRole.delta(_flowRole,
                                                  other._flowRole, algorithm, context));
            }
        }

        return detailsList;
    }

    /**
     * The class of enumeration used for referring to attributes.
     */
    public enum Attributes implements Versioned {
        /**
         * Holds only this class's attribute; base attributes are keyed by the superclass.
         */
        flowRole;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The Engine/selveria.cfmu.cua.domain.atfcm/FlowRoleSelection
     *
     */
    public static class Engine extends AbstractFlowRoleSelection.Engine {
        /**
         * The singleton instance
         */
        public static final FlowRoleSelection.Engine instance = new FlowRoleSelection.Engine(FlowRoleSelection.class, false, false);

        /**
         * The flowRole AttributeEngine
         */
        public AttributeEngine<Attributes> _flowRole;

        /**
         * Construct this engine
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise this class engine
         */
        @Override
        protected void initialise() {
            // Initialize super-class as well
            super.initialise();

            /**
             * Initialize attribute: flowRole
             */
            HashSet<ValidationContext> affectingContexts =
                new HashSet<>();

            // Base TypeEngine
            TypeEngine engine = new EnumTypeEngine(FlowRole.Engine.instance);
            // Empty maps: no validation context supplies its own engine or presence rule for
            // flowRole.
            Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<>();
            // false marks flowRole as a single value, not a collection.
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
        public FlowRoleSelection create() {
            // A new instance with flowRole unset.
            return new FlowRoleSelection();
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Supported by every version at this level; the superclass result is still merged in
        // validateClass.
        return true;
    }

}

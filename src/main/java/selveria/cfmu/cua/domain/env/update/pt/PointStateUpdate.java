/*
 * Models a state update for a point that extends EnvObjectStateUpdate with two child updates,
 * assigned airspaces and capacity, and implements equality, validation, deep copy and delta for
 * them. Each child operation is routed through an AttributeEngine held by the Engine singleton, so
 * Engine.instance must have run initialise before these methods touch the children. The superclass
 * call handles inherited state first; then assigned airspaces is processed, then capacity.
 * Validation and delta cache their results per context, so each object or pair is visited once.
 */
package selveria.cfmu.cua.domain.env.update.pt;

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
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PointStateUpdate extends EnvObjectStateUpdate {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_pt_PointStateUpdate";

    /**
     * Starts null after construction. Every operation hands it, null or not, to its attribute
     * engine.
     */
    private AssignedAirspaceArrayUpdate _assignedAirspaces;
    /**
     * Also null until set, and handled the same way through the capacity attribute engine.
     */
    private CapacityBodyUpdate _capacity;

    public PointStateUpdate() {
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // If invoked by this class or its direct superclass return own type
        // id.
        if (invokerClass == PointStateUpdate.class ||
                invokerClass == PointStateUpdate.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setAssignedAirspaces(AssignedAirspaceArrayUpdate _assignedAirspaces) {
        // Stores the given reference without copying it, so later changes to the argument show
        // through this object.
        this._assignedAirspaces = _assignedAirspaces;
    }

    public AssignedAirspaceArrayUpdate getAssignedAirspaces() {
        return _assignedAirspaces;
    }

    public void setCapacity(CapacityBodyUpdate _capacity) {
        // Stores the reference as given; only deepCopy makes an independent child.
        this._capacity = _capacity;
    }

    public CapacityBodyUpdate getCapacity() {
        return _capacity;
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used, so neither child update affects the hash code.
        int code = super.hashCode();
        return code;
    }

    @Override
    public PointStateUpdate copy() {
        // Copies through a newly created IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Equal only if the other object is also a PointStateUpdate
        // with the same attribute values.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof PointStateUpdate) {
            PointStateUpdate that = (PointStateUpdate) o;

            // Both children are compared through their attribute engines with the same context,
            // and && stops at the first mismatch, so capacity is not compared when the assigned
            // airspaces differ.
            equals =
                    Engine.instance._assignedAirspaces.deepEquals(_assignedAirspaces, that._assignedAirspaces, context)
                            && Engine.instance._capacity.deepEquals(_capacity, that._capacity, context)
            ;
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking first means a cycle back to this object returns the cached details instead
            // of validating again.
            context.setVisited(this);

            // Validate the attributes for the current context data
            // model type.
            error = validateClass(context, version);

            // Cached even when there is no error, so repeat visits skip revalidation.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // First validate superclass attributes
        ClassTypeValidationError error = super.validateClass(context, version);

        // Gathers the child attribute errors, then merges them with the superclass error under
        // this type id.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The list starts null, and AttributeEngine.add folds in each child's validation result in
        // turn, assigned airspaces before capacity.
        errors = AttributeEngine.add(errors, Engine.instance._assignedAirspaces.validate(_assignedAirspaces, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._capacity.validate(_capacity, context, version));
        return errors;
    }

    @Override
    public PointStateUpdate deepCopy(CopyContext context) {
        PointStateUpdate copy = new PointStateUpdate();
        // Superclass attributes are copied before the two children.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(PointStateUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // The cast relies on the engine returning the class it was given; its default type engine
        // is built on AssignedAirspaceArrayUpdate.Engine.
        copy._assignedAirspaces = (AssignedAirspaceArrayUpdate) Engine.instance._assignedAirspaces.deepCopy(_assignedAirspaces, context);

        // Same pattern for capacity, whose default type engine is built on
        // CapacityBodyUpdate.Engine.
        copy._capacity = (CapacityBodyUpdate) Engine.instance._capacity.deepCopy(_capacity, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Results are cached per identity pair of this object and the other object.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing, so a cyclic path back to this pair ends in the
            // cached branch.
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                // Left FALSE with right TRUE records that only the other side is null.
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Objects are not of the same type.
                // Record the difference.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                // Example: against an IcpPointUpdate this records left
                // "_env_update_pt_PointStateUpdate" and right "_env_update_pt_IcpPointUpdate", and
                // no attributes are compared.
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else // same object type
            {
                // Equal type ids are taken to mean the other object is a PointStateUpdate.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((PointStateUpdate) o, context);

                // A null list means no delta object is built and nothing is cached for the pair.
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

    protected List<AttributeDelta> deltaAttributes(PointStateUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // A ClassDeltaPolicy registered under this type id limits which child attributes are
        // compared and sets the algorithm for each. Without a policy, both children are compared
        // with the attribute engines' plain delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._assignedAirspaces.delta(_assignedAirspaces, that._assignedAirspaces, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._capacity.delta(_capacity, that._capacity, context));
        } else {
            // Example: a policy holding only capacity skips assigned airspaces entirely and
            // compares capacity with the algorithm the policy gives for it.
            if (classPolicy.containsAttribute(Attributes.assignedAirspaces)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.assignedAirspaces);
                deltas = AttributeEngine.add(deltas, Engine.instance._assignedAirspaces.delta(_assignedAirspaces, that._assignedAirspaces, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.capacity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacity);
                deltas = AttributeEngine.add(deltas, Engine.instance._capacity.delta(_capacity, that._capacity, algorithm, context));
            }
        }
        return deltas;
    }

    public enum Attributes implements Versioned {
        /**
         * assignedAirspaces and capacity serve as keys for the attribute engines and for policy
         * lookups; each constant reports support for every NMVersion.
         */
        period,
        assignedAirspaces,
        capacity;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Accepted for any NMVersion.
        return true;
    }

    public static class Engine extends EnvObjectStateUpdate.Engine {
        /**
         * The attribute engine fields of this singleton are assigned only in initialise, which has
         * to run before any instance method that reads them.
         */
        public static final PointStateUpdate.Engine instance = new PointStateUpdate.Engine(PointStateUpdate.class, false, false);

        /**
         * Used by equality, validation, copy and delta for the assigned airspaces child.
         */
        public AttributeEngine<PointStateUpdate.Attributes> _assignedAirspaces;

        /**
         * The capacity counterpart, used by the same four operations.
         */
        public AttributeEngine<PointStateUpdate.Attributes> _capacity;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Superclass setup runs before this class's attribute engines are built.
            super.initialise();

            // Both attribute engines share the same set of affecting contexts
            HashSet<ValidationContext> affectingContexts = new HashSet<>();

            {
                // The default type engine wraps AssignedAirspaceArrayUpdate's shared engine. The
                // contextual engine and optionality maps are created empty, and nothing adds to
                // them here.
                TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.env.update.pt.AssignedAirspaceArrayUpdate.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                // Receives the same affectingContexts set instance that _capacity receives.
                _assignedAirspaces = new AttributeEngine<>(PointStateUpdate.Attributes.assignedAirspaces, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The default type engine wraps CapacityBodyUpdate's shared engine, with its own
                // empty contextual maps.
                TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.env.update.common.CapacityBodyUpdate.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                // Built with the shared affectingContexts set and the capacity attribute key.
                _capacity = new AttributeEngine<>(PointStateUpdate.Attributes.capacity, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        @Override
        public PointStateUpdate create() {
            // Both child updates start null.
            return new PointStateUpdate();
        }
    }
}

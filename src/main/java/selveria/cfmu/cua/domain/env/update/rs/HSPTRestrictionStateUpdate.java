/*
 * Models a restriction-state update that adds a flow condition, a flow routing and a restriction
 * type to the state fields handled by RestrictionStateUpdate. Equality, validation, copying and
 * delta calculation each run the superclass step first for inherited attributes. They then pass
 * the three local fields through the matching AttributeEngine held by the singleton Engine. Those
 * engine fields are assigned in Engine.initialise, so until it runs they are null. Validation and
 * delta record per-object results in their context, so an object reached again is not processed
 * twice.
 */
package selveria.cfmu.cua.domain.env.update.rs;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HSPTRestrictionStateUpdate extends RestrictionStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and used as the key for the delta policy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_update_rs_HSPTRestrictionStateUpdate";

    private RestrictionHSPTFlowCondition _condition;

    private FlowRouting _routing;

    private RestrictionType _restrictionType;

    /**
     * Matched by name against the string from typeId(Class) through valueOf, so a type id that is
     * not one of these names makes valueOf throw IllegalArgumentException.
     */
    public enum Discriminator { _env_update_rs_HSPTRestrictionStateUpdate, _env_update_rs_HSRestrictionStateUpdate; }

    public static Discriminator discriminator(final HSPTRestrictionStateUpdate value) {
        // For a plain instance of this class, typeId with this class as invoker returns TYPE_ID,
        // so the result is _env_update_rs_HSPTRestrictionStateUpdate.
        return Discriminator.valueOf(value.typeId(HSPTRestrictionStateUpdate.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself serves as its delta identity, so identity is by reference.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked from this class or its direct superclass, so discriminator
        // lookups at either level resolve to this type; any other invoker is passed up the
        // hierarchy.
        return (invokerClass == HSPTRestrictionStateUpdate.class
            || invokerClass == HSPTRestrictionStateUpdate.class.getSuperclass())
            ? TYPE_ID : super.typeId(invokerClass);
    }

    
    public void setCondition(RestrictionHSPTFlowCondition condition) {
        this._condition = condition;
    }
    
    public RestrictionHSPTFlowCondition getCondition() {
        return this._condition;
    }
    
    public void setRouting(FlowRouting routing) {
        this._routing = routing;
    }
        
    public FlowRouting getRouting() {
        return this._routing;
    }

    public void setRestrictionType(RestrictionType restrictionType) {
        this._restrictionType = restrictionType;
    }

    public RestrictionType getRestrictionType() {
        return this._restrictionType;
    }

    @Override
    public int hashCode() {
        // The three local fields are not mixed in, so instances that differ only in condition,
        // routing or restriction type get the same hash.
        int code = super.hashCode();
        return code;
    }

    public HSPTRestrictionStateUpdate copy() {
        // Starts a fresh CopyContext for the IEM exchange model, so nothing is shared with copies
        // made elsewhere.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject value, EqualsContext context) {
        // The same reference is equal at once, without calling the superclass or the engines.
        boolean equals = (this == value);

        // The inherited attributes must match first; the instanceof check then guards the cast,
        // and a value of another type leaves equals false.
        if (!equals && super.deepEquals(value, context)) {
            if (value instanceof HSPTRestrictionStateUpdate) {
                HSPTRestrictionStateUpdate that = (HSPTRestrictionStateUpdate) value;

                // Each field is compared through its attribute engine with the shared context, and
                // && stops at the first mismatch.
                equals = (Engine.instance._condition.deepEquals(this._condition, that._condition, context)
                    && Engine.instance._routing.deepEquals(this._routing, that._routing, context)
                    && Engine.instance._restrictionType.deepEquals(this._restrictionType, that._restrictionType, context));
            }
        }

        return (equals);
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // An object already visited returns whatever error was stored for it, which may be null,
        // instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked as visited before validateClass runs, so a reference back to this object
            // reached during attribute validation takes the first branch rather than recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return (error);
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Inherited attributes are validated first; their error is merged with the local attribute
        // errors below.
        final ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class reports no element-level or keyed validation errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null; each AttributeEngine.add call takes the running list and one attribute's
        // result, and returns the list to carry forward.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._condition.validate(_condition, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._routing.validate(_routing, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._restrictionType.validate(_restrictionType, context, version));

        return errors;
    }

    public HSPTRestrictionStateUpdate deepCopy(CopyContext context) {
        HSPTRestrictionStateUpdate copy = new HSPTRestrictionStateUpdate();

        // The new instance is filled by deepCopyAttributes so the inherited and local fields are
        // copied in one pass with the same context.
        deepCopyAttributes(copy, context);

        return (copy);
    }

    protected void deepCopyAttributes(HSPTRestrictionStateUpdate copy, CopyContext context) {
        // Inherited attributes are copied first; each local field is then copied through its
        // engine with the same context and cast back to its field type.
        super.deepCopyAttributes(copy, context);
        
        copy._condition = (RestrictionHSPTFlowCondition) Engine.instance._condition.deepCopy(_condition, context);
        copy._routing = (FlowRouting) Engine.instance._routing.deepCopy(_routing, context);
        copy._restrictionType = (RestrictionType) Engine.instance._restrictionType.deepCopy(_restrictionType, context);
    }

    public ClassTypeDelta delta(ModelObject value, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited key is the pair of both objects, so comparing this object with two different
        // values is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, value);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A null other side gives a delta holding only a null flag, left FALSE and right TRUE;
            // no attributes are compared.
            if (value == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(value.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(value.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Same type id, so the cast holds; a delta is built only if some attribute delta
                // exists, otherwise delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((HSPTRestrictionStateUpdate) value, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored against the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return (delta);
    }

    protected List<AttributeDelta> deltaAttributes(HSPTRestrictionStateUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for this type all three local fields are compared with their default
        // algorithm; with a policy, only the attributes it lists are compared, each using the
        // algorithm the policy gives.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._routing.delta(this._routing, that._routing, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._restrictionType.delta(this._restrictionType, that._restrictionType, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.condition)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
                deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.routing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routing);
                deltas = AttributeEngine.add(deltas, Engine.instance._routing.delta(this._routing, that._routing, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.restrictionType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionType);
                deltas = AttributeEngine.add(deltas, Engine.instance._restrictionType.delta(this._restrictionType, that._restrictionType, algorithm, context));
            }
        };

        return (deltas);
    }

    /**
     * Names the inherited attributes followed by the three local ones; deltaAttributes uses
     * condition, routing and restrictionType as policy keys.
     */
    public enum Attributes implements Versioned {
        period,
        operationalGoal,
        textualDescription,
        enabled,
        duringApplicability,
        eventApplicabilities,
        externallyAvailable,
        airborneOnly,
        isAutoDSTChangeEnabled,
        dependentApplicability,
        removeDependentApplicability,
        condition,
        routing,
        restrictionType;

        /**
         * Every attribute is reported as supported for any version.
         */
        public boolean isSupportedBy(NMVersion version) {
            boolean result = true;

            return (result);
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class is reported as supported for any version.
        boolean supported = true;

        return (supported);
    }

    public static class Engine extends RestrictionStateUpdate.Engine {

        /**
         * Singleton engine built as neither abstract nor final; its create() returns a new
         * instance.
         */
        public final static Engine instance = new Engine(HSPTRestrictionStateUpdate.class, false, false);

        public AttributeEngine<Attributes> _condition;
        public AttributeEngine<Attributes> _routing;
        public AttributeEngine<Attributes> _restrictionType;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One empty affectingContexts set is shared by all three attribute engines built
            // below.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            // Each attribute gets a default type engine and fresh empty maps of contextual engines
            // and optionality; condition and routing use class type engines, restrictionType an
            // enum type engine.
            TypeEngine defaultEngine = new ClassTypeEngine(RestrictionHSPTFlowCondition.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._condition = new AttributeEngine<Attributes>(Attributes.condition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(FlowRouting.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._routing = new AttributeEngine<Attributes>(Attributes.routing, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(RestrictionType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._restrictionType = new AttributeEngine<Attributes>(Attributes.restrictionType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public HSPTRestrictionStateUpdate create() {
            return new HSPTRestrictionStateUpdate();
        }
    }
}

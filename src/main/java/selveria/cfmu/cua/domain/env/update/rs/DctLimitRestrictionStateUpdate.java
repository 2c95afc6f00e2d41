/*
 * Models a restriction state update that adds a flow condition and a routing to what
 * RestrictionStateUpdate already carries. Copying, deep equality, validation and delta computation
 * each run the superclass step first and then pass the two added fields through the matching
 * AttributeEngine held by the shared Engine.instance singleton. Those engine fields are set only
 * in Engine.initialise, so they stay null until it runs. Validation and delta mark objects as
 * visited in their context before recursing, so a cyclic object graph reuses the stored result
 * instead of looping.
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
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DctLimitRestrictionStateUpdate extends RestrictionStateUpdate {
        
    private static final long serialVersionUID = 1L;

        
    public static final String TYPE_ID = "_env_update_rs_DctLimitRestrictionStateUpdate";
        
    /**
     * Both fields start null; every operation below hands them to the engine's attribute handlers
     * as they are, null or not, without checking them here.
     */
    private RestrictionDctFlowCondition _condition;
    private FlowRouting _routing;

    /**
     * Lists the type ids this type or a subclass may report; discriminator maps a value's id onto
     * one of these constants, and an id missing here makes valueOf throw IllegalArgumentException.
     */
    public static enum Discriminator {
        _env_update_rs_DctLimitRestrictionStateUpdate,
        _env_update_rs_FraDctLimitRestrictionStateUpdate
    }

    public static DctLimitRestrictionStateUpdate.Discriminator discriminator(
        final DctLimitRestrictionStateUpdate value) {
        // Passing this class as the invoker makes a plain instance answer TYPE_ID, while a
        // subclass that overrides typeId(Class) can answer its own id.
        return DctLimitRestrictionStateUpdate.Discriminator.valueOf(
            value.typeId(DctLimitRestrictionStateUpdate.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    @Override public Object deltaId() { return this; }

    // This is used on static type instances to get type_ids which MAY be in the subclass
    public String typeId(final Class<?> invokerClass) {
        // Answers TYPE_ID when asked for this class or its direct superclass
        // RestrictionStateUpdate, and defers to the superclass for any other invoker class.
        return (invokerClass != DctLimitRestrictionStateUpdate.class &&
                invokerClass != DctLimitRestrictionStateUpdate.class.getSuperclass()) ?
                super.typeId(invokerClass) : TYPE_ID;
    }

    public void setCondition(RestrictionDctFlowCondition _condition) {
        this._condition = _condition;
    }

    public RestrictionDctFlowCondition getCondition() {
        return this._condition;
    }

    public void setRouting(FlowRouting _routing) {
        this._routing = _routing;
    }

    public FlowRouting getRouting() {
        return this._routing;
    }

    @Override
    public int hashCode() {
        // Condition and routing do not enter the hash; the value is exactly the superclass hash.
        int code = super.hashCode();
        return code;
    }

    @Override
    public DctLimitRestrictionStateUpdate copy() {
        // Starts a new CopyContext for the IEM exchange model on each call and delegates to
        // deepCopy.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        // Identity gives true at once; otherwise the superclass comparison must pass before the
        // added fields are looked at.
        if (!equals && super.deepEquals(o, context)) {
            // An object of another type leaves equals false even when every superclass field
            // matches.
            if (o instanceof DctLimitRestrictionStateUpdate) {
                final DctLimitRestrictionStateUpdate that = (DctLimitRestrictionStateUpdate)o;
                // Routing is compared only when the conditions already match, and both comparisons
                // receive the context for nested objects.
                equals =
                    Engine.instance._condition.deepEquals(this._condition, that._condition, context) &&
                    Engine.instance._routing.deepEquals(this._routing, that._routing, context);
            }
        }
        return equals;
    }


    @Override
    public ClassTypeValidationError validate(ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit within the same context returns the details stored on the first visit
        // instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // put this before recursive step, so that cycles don't result in infinite loop
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result so any later visit of this object reuses it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    @Override
    protected ClassTypeValidationError validateClass(
        ValidateContext context, final NMVersion version) {
        final ClassTypeValidationError error =
            super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the superclass errors with this class's attribute errors under this type id; no
        // element or named error maps are contributed, so both are passed as null.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }    

    private List<AttributeValidationError> validateAttributes(
        ValidateContext context, final NMVersion version) {
        // Starts as null; AttributeEngine.add receives the list so far and each attribute's result
        // and returns the combined list.
        List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._condition.validate(_condition, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._routing.validate(_routing, context, version));
        return errors;
    }
    
    
    public DctLimitRestrictionStateUpdate deepCopy(CopyContext context) {
        // The new object is populated by deepCopyAttributes, which copies inherited attributes
        // before condition and routing.
        final DctLimitRestrictionStateUpdate copy = new DctLimitRestrictionStateUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final DctLimitRestrictionStateUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
		// Each field is copied through its attribute engine with the shared context and cast back
		// to the field's type.
		copy._condition = (RestrictionDctFlowCondition) Engine.instance._condition.deepCopy(this._condition, context);
		copy._routing = (FlowRouting) Engine.instance._routing.deepCopy(this._routing, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keys the visit on the (this, o) pair, so the same pair met again, including through a
        // cycle, reuses the first result.
        IdentityPair<ModelObject> identityPair = new  IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked before recursing into attributes so that a cycle back to this pair stops the
            // recursion.
            context.setVisited(identityPair);
            // A null other side gives a delta whose null flag goes from false on this side to true
            // on the other.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((DctLimitRestrictionStateUpdate)o, context);
                // A null list leaves the delta null, while a non-null list, even an empty one,
                // yields a delta with this type id and the list as an array.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored; a pair with no differences keeps its visited mark
            // without details.
            if (delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DctLimitRestrictionStateUpdate that, DeltaContext context) {
        // Inherited attribute deltas come first; with no class policy under TYPE_ID both fields
        // use their default algorithm, otherwise only attributes the policy names are compared,
        // each with its named algorithm.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
			deltas =
                AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, context));
			deltas =
                AttributeEngine.add(deltas, Engine.instance._routing.delta(this._routing, that._routing, context));
		} else {
            // For example, a policy naming only routing leaves condition differences out of the
            // result.
            if (classPolicy.containsAttribute(Attributes.condition)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._condition.delta(this._condition, that._condition, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.routing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routing);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._routing.delta(this._routing, that._routing, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Inherited attribute names followed by condition and routing, the keys this class's attribute
     * engines and class delta policies use; every constant reports support for any version.
     */
    public enum Attributes implements Versioned {
            period
            , operationalGoal
            , textualDescription
            , enabled
            , duringApplicability 
            , eventApplicabilities
            , externallyAvailable
            , airborneOnly
            , isAutoDSTChangeEnabled
            , dependentApplicability 
            , removeDependentApplicability 
, condition
, routing;

        public boolean isSupportedBy(NMVersion version) { return true; } 
    }
        
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

        
    public static class Engine extends RestrictionStateUpdate.Engine {
    
        /**
         * The singleton whose attribute engines every instance method above uses.
         */
        public static final Engine instance = new Engine(DctLimitRestrictionStateUpdate.class, false, false);

        public AttributeEngine<Attributes> _condition;
        public AttributeEngine<Attributes> _routing;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts, initially empty, is shared by both attribute engines.
            final Set<ValidationContext> affectingContexts = new HashSet<>();

            {
                // Condition uses a class type engine built on RestrictionDctFlowCondition's
                // engine, with empty per-context engine and optionality maps.
                final TypeEngine defaultEngine = new ClassTypeEngine(RestrictionDctFlowCondition.Engine.instance);
                final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<>();
                final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<>();
                _condition = new AttributeEngine<>(Attributes.condition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Routing is set up the same way on FlowRouting's engine.
                final TypeEngine defaultEngine = new ClassTypeEngine(FlowRouting.Engine.instance);
                final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<>();
                final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<>();
                _routing = new AttributeEngine<>(Attributes.routing, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }
    
        /**
         * Builds an instance with condition and routing left null.
         */
        public DctLimitRestrictionStateUpdate create() {
            return new DctLimitRestrictionStateUpdate();
        }
    }
}

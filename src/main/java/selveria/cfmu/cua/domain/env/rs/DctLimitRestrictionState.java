/*
 * Models a restriction state that adds a RestrictionDctFlowCondition and a FlowRouting to the
 * attributes of AbstractRestrictionState. Equality, validation, copying and delta computation
 * first let the superclass handle inherited attributes. They then pass the two fields through the
 * AttributeEngine objects held by the static Engine singleton. Those engines are assigned only in
 * Engine.initialise, so it must have run before any of these methods is used on an instance.
 * Validation and delta results are recorded in the supplied context per object or per object pair.
 */
package selveria.cfmu.cua.domain.env.rs;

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

public class DctLimitRestrictionState extends AbstractRestrictionState {

    private static final long serialVersionUID = 1L;

    public static enum Discriminator {
        _env_rs_DctLimitRestrictionState,
        _env_rs_FraDctLimitRestrictionState
    }

    /**
     * Enum.valueOf throws IllegalArgumentException if the id that
     * typeId(DctLimitRestrictionState.class) returns names no constant.
     */
    public static Discriminator discriminator(DctLimitRestrictionState value) {
        return Discriminator.valueOf(value.typeId(DctLimitRestrictionState.class));
    }

    public static final String TYPE_ID = "_env_rs_DctLimitRestrictionState";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * This class and its direct superclass both map to TYPE_ID; any other invoker class is
     * resolved further up the hierarchy.
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass == DctLimitRestrictionState.class || invokerClass == DctLimitRestrictionState.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }
    /**
     * The accessors store and return the reference as given; copying, comparison, validation and
     * diffing go through Engine.instance._condition.
     */
    private RestrictionDctFlowCondition _condition;
    public void  setCondition(RestrictionDctFlowCondition _condition) { this._condition = _condition; }
    public RestrictionDctFlowCondition  getCondition() { return this._condition; }
    /**
     * Handled for deep operations by Engine.instance._routing, in the same way as condition.
     */
    private FlowRouting _routing;
    public void  setRouting(FlowRouting _routing) { this._routing = _routing; }
    public FlowRouting  getRouting() { return this._routing; }

    /**
     * Condition and routing do not enter the hash, so instances that differ only there share a
     * hash code, while deepEquals-equal instances still hash alike.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public DctLimitRestrictionState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * After the superclass comparison and the type test, condition is compared and then routing,
     * each through its attribute engine with the same context; the && skips routing once condition
     * differs.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof DctLimitRestrictionState)) {
            DctLimitRestrictionState that = (DctLimitRestrictionState)o;
            equals = Engine.instance._condition.deepEquals(this._condition, that._condition, context)
            && Engine.instance._routing.deepEquals(this._routing, that._routing, context)
            ;
        }
        return equals;
    }

    /**
     * Marking the object visited before validating stops cyclic references from re-entering
     * validateClass; the finished result is stored for later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Each attribute engine validates its field for the given version, and AttributeEngine.add
     * merges that result into the running list, which starts as null.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._condition.validate(this._condition, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._routing.validate(this._routing, context, version));
        return errors;
    }

    public DctLimitRestrictionState deepCopy(CopyContext context) {
        DctLimitRestrictionState copy = new DctLimitRestrictionState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Superclass fields are copied first; each attribute is then deep-copied by its engine with
     * the same context and cast back to its declared type.
     */
    protected void deepCopyAttributes(DctLimitRestrictionState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._condition = (RestrictionDctFlowCondition)Engine.instance._condition.deepCopy(this._condition, context);
        copy._routing = (FlowRouting)Engine.instance._routing.deepCopy(this._routing, context);
    }

    /**
     * Three outcomes: a null o gives a null-flag delta from false to true, differing type ids give
     * a delta holding both ids, and a matching type gives attribute deltas or null when none
     * differ. Only a non-null result is stored for the pair.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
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
                // The cast rests on o reporting this class's TYPE_ID.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DctLimitRestrictionState)o, context);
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

    /**
     * Without a ClassDeltaPolicy registered under TYPE_ID, both attributes are diffed with their
     * default algorithm. With one, only the attributes it contains are diffed, each with the
     * algorithm the policy assigns. For example, a policy that contains only Attributes.condition
     * leaves any routing difference out of the result.
     */
    protected List<AttributeDelta> deltaAttributes(DctLimitRestrictionState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._routing.delta(this._routing, that._routing, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.condition)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
                deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.routing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routing);
                deltas = AttributeEngine.add(deltas, Engine.instance._routing.delta(this._routing, that._routing, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Inherited attribute names followed by condition and routing, which key the attribute engines
     * and the policy lookups; every constant reports support for any NMVersion.
     */
    public static enum Attributes implements Versioned {

        period,
        applicabilities,
        dependentApplicability,
        removeDependentApplicability,
        duringApplicability,
        enabled,
        eventApplicabilities,
        operationalGoal,
        restrictionType,
        textualDescription,
        autoDSTChangeEnabled,
        externallyAvailable,
        airborneOnly,
        condition,
        routing;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Engine for this type, built as neither abstract nor final; its two attribute engines serve
     * every instance.
     */
    public static class Engine extends AbstractRestrictionState.Engine {

        public static final Engine instance = new Engine(DctLimitRestrictionState.class, false, false);
        /**
         * Null until initialise assigns it, like _routing below.
         */
        public AttributeEngine<Attributes> _condition;
        public AttributeEngine<Attributes> _routing;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Each attribute engine wraps a ClassTypeEngine built on the target type's engine
         * singleton and receives empty maps of per-context engines and optionality. The
         * affectingContexts set, however, is one instance shared by both attributes.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(RestrictionDctFlowCondition.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine >();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._condition = new AttributeEngine<Attributes>(Attributes.condition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // New maps are created here so that routing does not share condition's contextual
            // tables.
            defaultEngine = new ClassTypeEngine(FlowRouting.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine >();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._routing = new AttributeEngine<Attributes>(Attributes.routing, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public DctLimitRestrictionState create() {
            return new DctLimitRestrictionState();
        }
    }
}

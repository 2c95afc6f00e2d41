/*
 * Holds a restriction state that extends AbstractRestrictionState with two attributes, a
 * RestrictionTpFlowCondition and a FlowRouting, and passes each per-attribute operation to
 * AttributeEngine instances owned by the nested Engine singleton. deepEquals, validation, deep
 * copy and delta each run the superclass step first and then handle condition before routing. The
 * engine fields _condition and _routing stay null until Engine.initialise has run, so every
 * operation that touches them depends on that call having happened. Validation and delta results
 * are cached in their contexts, keyed by the object or by the compared pair, which stops cycles
 * from recursing without end.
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

public class TpAircraftTypeRestrictionState extends AbstractRestrictionState {

    private static final long serialVersionUID = 1L;

    public TpAircraftTypeRestrictionState() {
    }

    public static final String TYPE_ID = "_env_rs_TpAircraftTypeRestrictionState";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Resolves to TYPE_ID for this class and for AbstractRestrictionState; any other invoker
        // is answered by the superclass.
        return (invokerClass == TpAircraftTypeRestrictionState.class || invokerClass == TpAircraftTypeRestrictionState.class.getSuperclass()) ? TYPE_ID
                : super.typeId(invokerClass);
    }

    /**
     * Stored by reference; the setter keeps whatever object it is given, including null.
     */
    private RestrictionTpFlowCondition _condition;

    public void setCondition(RestrictionTpFlowCondition condition) {
        _condition = condition;
    }

    public RestrictionTpFlowCondition getCondition() {
        return _condition;
    }

    /**
     * Stored by reference, like the condition, and deep-copied or compared only through the
     * routing attribute engine.
     */
    private FlowRouting _routing;

    public void setRouting(FlowRouting routing) {
        _routing = routing;
    }

    public FlowRouting getRouting() {
        return _routing;
    }

    public int hashCode() {
        return super.hashCode();
    }

    public TpAircraftTypeRestrictionState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Is a deep equivalence between this object and the supplied object.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof TpAircraftTypeRestrictionState)) {
            TpAircraftTypeRestrictionState that = (TpAircraftTypeRestrictionState) o;
            // Condition is compared first and && short-circuits, so routing is compared only when
            // the conditions are already equal.
            equals = Engine.instance._condition.deepEquals(this._condition, that._condition, context)
                    && Engine.instance._routing.deepEquals(this._routing, that._routing, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A cached result is returned for an object already visited, which keeps cyclic graphs
        // from being validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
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

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Errors start as null and each AttributeEngine.add merges one attribute's result,
        // condition first and then routing.
        errors = AttributeEngine.add(errors, Engine.instance._condition.validate(_condition, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._routing.validate(_routing, context, version));

        return errors;
    }

    public TpAircraftTypeRestrictionState deepCopy(CopyContext context) {
        TpAircraftTypeRestrictionState copy = new TpAircraftTypeRestrictionState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TpAircraftTypeRestrictionState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // The attribute engines return a general object, so each copy is cast back to its field
        // type before assignment.
        copy._condition = (RestrictionTpFlowCondition) Engine.instance._condition.deepCopy(this._condition, context);
        copy._routing = (FlowRouting) Engine.instance._routing.deepCopy(this._routing, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairs are ordered, so this-versus-o and o-versus-this are tracked separately in the
        // context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                // null delta: this not same as o
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                // type delta: this and o have different classes
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // value delta
                TpAircraftTypeRestrictionState that = (TpAircraftTypeRestrictionState) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means neither the inherited attributes nor condition and routing
                // differ, so no delta is produced.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only real differences are cached, while the pair remains marked visited either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TpAircraftTypeRestrictionState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy for this type decides which attributes are compared and with which algorithm.
        ClassDeltaPolicy classPolicy = context
                .getPolicy(TpAircraftTypeRestrictionState.TYPE_ID);
        // With no policy, both attributes are compared with each engine's default delta.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._routing.delta(this._routing, that._routing, context));
        } else {
            TypeDeltaAlgorithm algorithm;

            // With a policy, only attributes it names are compared; for example, a policy naming
            // only routing leaves any condition difference out of the result.
            if (classPolicy.containsAttribute(Attributes.condition)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
                deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition,
                        algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.routing)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routing);
                deltas = AttributeEngine.add(deltas, Engine.instance._routing.delta(this._routing, that._routing, algorithm,
                        context));
            }
        }

        return deltas;
    }

    public enum Attributes implements Versioned {
        /**
         * Lists inherited attribute names alongside condition and routing, and only the last two
         * are referenced in this class.
         */
        period, applicabilities, dependentApplicability, removeDependentApplicability, duringApplicability, enabled, eventApplicabilities, operationalGoal, restrictionType, textualDescription, autoDSTChangeEnabled, externallyAvailable, airborneOnly, condition, routing;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends AbstractRestrictionState.Engine {

        /**
         * Shared descriptor whose attribute engines are read by every instance method above.
         */
        public static final Engine instance = new Engine(TpAircraftTypeRestrictionState.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        public AttributeEngine<Attributes> _condition;
        public AttributeEngine<Attributes> _routing;

        protected void initialise() {
            super.initialise();

            // One affectingContexts set is shared by both attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The condition attribute is handled by a class engine wrapping the
            // RestrictionTpFlowCondition descriptor, with empty contextual engine and optionality
            // maps.
            TypeEngine defaultEngine = new ClassTypeEngine(RestrictionTpFlowCondition.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _condition = new AttributeEngine<Attributes>(Attributes.condition, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // Fresh maps are built for routing so its contextual settings are not shared with the
            // condition engine.
            defaultEngine = new ClassTypeEngine(FlowRouting.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _routing = new AttributeEngine<Attributes>(Attributes.routing, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
        }

        public TpAircraftTypeRestrictionState create() {
            return new TpAircraftTypeRestrictionState();
        }
    }

}

/*
 * Defines an error-management restriction state, a model object that adds a flow condition, an
 * error-management mode, an array of replace actions and an optional integer priority to the
 * inherited restriction state. Each generic operation (deep equality, validation, deep copy and
 * delta computation) first runs the superclass step. It then hands each own attribute to its
 * matching AttributeEngine held by the singleton Engine. Priority is a primitive int, so its
 * absence is tracked by a separate null flag that every operation carries alongside the value.
 * Validation and delta results are recorded in the passed context per object or object pair, so
 * shared or cyclic references are processed once.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

/**
 * Instances are plain mutable holders; the nested Engine supplies the per-attribute behaviour used
 * by the comparison, copy, validation and delta methods below.
 */
public class ErrorManagementRestrictionState extends AbstractRestrictionState {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_rs_ErrorManagementRestrictionState";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta matching is by identity rather than by any attribute
     * value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers this class's type id when the caller is this class or its direct superclass; any
     * other invoker falls through to the superclass's own resolution.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == ErrorManagementRestrictionState.class
                || invokerClass == ErrorManagementRestrictionState.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    private RestrictionHSPTFlowCondition _flowCondition;

    public void setFlowCondition(RestrictionHSPTFlowCondition _flowCondition) {
        this._flowCondition = _flowCondition;
    }

    public RestrictionHSPTFlowCondition getFlowCondition() {
        return _flowCondition;
    }

    private ErrorManagementMode _mode;

    public void setMode(ErrorManagementMode _mode) {
        this._mode = _mode;
    }

    public ErrorManagementMode getMode() {
        return _mode;
    }

    private EMReplaceAction[] _replaceActions;

    public void setReplaceActions(EMReplaceAction[] _replaceActions) {
        this._replaceActions = _replaceActions;
    }

    public EMReplaceAction[] getReplaceActions() {
        return _replaceActions;
    }

    /**
     * Holds the priority value only while _priorityNull is false; otherwise its content is ignored
     * by equality, delta and the getter.
     */
    private int _priority;

    /**
     * Starts true, so a freshly built instance reports an undefined priority until setPriority is
     * called.
     */
    private boolean _priorityNull = true;

    /**
     * Setting a value also clears the null flag. For example, setPriority(5) makes getPriority()
     * return 5 and isPriorityNull() return false.
     */
    public void setPriority(int _priority) {
        this._priority = _priority;
        this._priorityNull = false;
    }

    /**
     * Reading an unset priority fails instead of returning the default 0, so callers should check
     * isPriorityNull first.
     */
    public int getPriority() {
        if (_priorityNull) {
            throw new UndefinedPrimitiveFieldException("priority");
        }
        return _priority;
    }

    /**
     * Only raises the flag and leaves the stored int in place. After setPriority(5) then
     * setPriorityNull(), getPriority throws even though _priority still holds 5.
     */
    public void setPriorityNull() {
        _priorityNull = true;
    }

    public boolean isPriorityNull() {
        return _priorityNull;
    }

    /**
     * Adds nothing to the superclass hash, so objects that differ only in this class's four
     * attributes can share a hash code.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Starts a fresh copy context for the IEM exchange model and relies on deepCopy returning this
     * same class.
     */
    public ErrorManagementRestrictionState copy() {
        return (ErrorManagementRestrictionState) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits to true. Otherwise the superclass comparison must pass and the other
     * object must be of this type before the attributes are compared. The && chain stops at the
     * first attribute that differs. Priority is compared with both values and both null flags, so
     * the engine can treat two unset priorities alike whatever their stored ints.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && o instanceof ErrorManagementRestrictionState) {
            ErrorManagementRestrictionState that = (ErrorManagementRestrictionState) o;
            equals = (Engine.instance._flowCondition.deepEquals(this._flowCondition, that._flowCondition, context))
                    && (Engine.instance._mode.deepEquals(this._mode, that._mode, context))
                    && (Engine.instance._replaceActions.deepEquals(this._replaceActions, that._replaceActions, context))
                    && (Engine.instance._priority.deepEquals(this._priority, this._priorityNull, that._priority,
                            that._priorityNull, context));
        }
        return equals;
    }

    /**
     * The object is marked visited before its checks run, so a reference cycle that leads back
     * here takes the cached branch instead of recursing. The computed error, possibly null, is
     * then stored as this object's visited details.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges the superclass error with this class's attribute errors under this type id; no
     * element-level errors or keyed error lists are produced here, hence the two nulls.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
        return error;
    }

    /**
     * Starts from null and lets AttributeEngine.add accumulate each attribute's result, so the
     * list may stay null when no attribute reports an error.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                Engine.instance._flowCondition.validate(this._flowCondition, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mode.validate(this._mode, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._replaceActions.validate(this._replaceActions, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._priority.validate(this._priority, this._priorityNull, context, version));
        return errors;
    }

    /**
     * Creates a blank instance and fills it through deepCopyAttributes, so subclasses can reuse
     * the attribute-copy step on their own instance.
     */
    public ErrorManagementRestrictionState deepCopy(CopyContext context) {
        ErrorManagementRestrictionState copy = new ErrorManagementRestrictionState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ErrorManagementRestrictionState copy, CopyContext context) {
        // Inherited attributes are copied first; the three object-valued attributes are then
        // copied through their engines with the shared context.
        super.deepCopyAttributes(copy, context);
        copy._flowCondition = (RestrictionHSPTFlowCondition) Engine.instance._flowCondition.deepCopy(this._flowCondition,
                context);
        copy._mode = (ErrorManagementMode) Engine.instance._mode.deepCopy(this._mode, context);
        copy._replaceActions = (EMReplaceAction[]) Engine.instance._replaceActions.deepCopy(this._replaceActions,
                context);
        // The int and its flag are copied verbatim, so a stale value hidden behind a set null flag
        // is carried into the copy as well.
        copy._priority = this._priority;
        copy._priorityNull = this._priorityNull;
    }

    /**
     * Compares this object (left) with o (right) and returns null when nothing differs.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Results are cached per ordered pair of objects, which lets repeated or cyclic
        // comparisons reuse the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing right-hand object is reported only as a null-state change: left not null
            // (FALSE), right null (TRUE).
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ErrorManagementRestrictionState) o, context);
                // A null list means no attribute differed, so delta stays null and the pair is
                // reported as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored; an equal pair is marked visited but keeps no
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Extends the superclass's attribute deltas with this class's four attributes.
     */
    protected List<AttributeDelta> deltaAttributes(ErrorManagementRestrictionState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no class policy registered for this type id, every own attribute is compared using
        // its engine's default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flowCondition.delta(this._flowCondition, that._flowCondition, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mode.delta(this._mode, that._mode, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._replaceActions.delta(this._replaceActions, that._replaceActions, context));
            // An unset priority is passed as null, so a change between unset and set shows up as a
            // delta. For example, left unset and right set to 3 compares null with 3.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._priority.delta(this._priorityNull ? null : this._priority,
                            that._priorityNull ? null : that._priority, context));
        } else {
            // With a policy, only attributes the policy lists are compared, each using the
            // algorithm the policy assigns to it; unlisted attributes produce no delta.
            if (classPolicy.containsAttribute(ErrorManagementRestrictionState.Attributes.flowCondition)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(ErrorManagementRestrictionState.Attributes.flowCondition);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flowCondition.delta(this._flowCondition, that._flowCondition, algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(ErrorManagementRestrictionState.Attributes.mode)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(ErrorManagementRestrictionState.Attributes.mode);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._mode.delta(this._mode, that._mode, algorithm, context));
            }
            if (classPolicy.containsAttribute(ErrorManagementRestrictionState.Attributes.replaceActions)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(ErrorManagementRestrictionState.Attributes.replaceActions);
                deltas = AttributeEngine.add(deltas, Engine.instance._replaceActions.delta(this._replaceActions,
                        that._replaceActions, algorithm, context));
            }
            if (classPolicy.containsAttribute(ErrorManagementRestrictionState.Attributes.priority)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(ErrorManagementRestrictionState.Attributes.priority);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._priority.delta(this._priorityNull ? null : this._priority,
                                that._priorityNull ? null : that._priority, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists the inherited restriction-state attributes followed by this class's four; the
     * constants serve as keys for the attribute engines and delta policies.
     */
    public enum Attributes implements Versioned {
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
        flowCondition,
        mode,
        replaceActions,
        priority;

        /**
         * Every attribute is accepted for any NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The type as a whole is accepted for any NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per own attribute; the instance methods reach them through the
     * static instance field.
     */
    public static class Engine extends AbstractRestrictionState.Engine {

        /**
         * Built when the class initialises, with the flags marking the type as neither abstract
         * nor final.
         */
        public static final Engine instance = new Engine(ErrorManagementRestrictionState.class, false, false);

        public AttributeEngine<ErrorManagementRestrictionState.Attributes> _flowCondition;
        public AttributeEngine<ErrorManagementRestrictionState.Attributes> _mode;
        public AttributeEngine<ErrorManagementRestrictionState.Attributes> _replaceActions;
        public AttributeEngine<ErrorManagementRestrictionState.Attributes> _priority;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds the four attribute engines after the inherited ones. All four share one
         * affectingContexts set, while each gets its own empty maps of contextual engines and
         * optionality.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<>();
            // The flow condition is handled as a nested class value through its own type engine.
            TypeEngine defaultEngine = new ClassTypeEngine(RestrictionHSPTFlowCondition.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _flowCondition = new AttributeEngine<>(ErrorManagementRestrictionState.Attributes.flowCondition, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The mode is handled as an enum value through the mode type's engine.
            TypeEngine modeDefaultEngine = new EnumTypeEngine(ErrorManagementMode.Engine.instance);
            Map<ValidationContext, TypeEngine> modeContextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> modeContextualOptionality = new HashMap<>();
            _mode = new AttributeEngine<>(ErrorManagementRestrictionState.Attributes.mode, false, modeDefaultEngine,
                    modeContextualEngines, modeContextualOptionality, affectingContexts);
            // The replace actions are handled as an array whose elements each go through the
            // EMReplaceAction class engine.
            TypeEngine replaceActionsDefaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(EMReplaceAction.Engine.instance));
            Map<ValidationContext, TypeEngine> replaceActionsContextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> replaceActionsContextualOptionality = new HashMap<>();
            _replaceActions = new AttributeEngine<>(ErrorManagementRestrictionState.Attributes.replaceActions, true,
                    replaceActionsDefaultEngine, replaceActionsContextualEngines, replaceActionsContextualOptionality,
                    affectingContexts);
            // The priority is handled as an int, paired with the null flag by the instance
            // methods.
            TypeEngine priorityDefaultEngine = new IntTypeEngine(null, null, false, false);
            Map<ValidationContext, TypeEngine> priorityContextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> priorityContextualOptionality = new HashMap<>();
            _priority = new AttributeEngine<>(ErrorManagementRestrictionState.Attributes.priority, true,
                    priorityDefaultEngine, priorityContextualEngines, priorityContextualOptionality,
                    affectingContexts);
        }

        /**
         * Supplies blank instances of this class for code that builds objects through the engine
         * rather than by calling the constructor.
         */
        @Override
        public ErrorManagementRestrictionState create() {
            return new ErrorManagementRestrictionState();
        }
    }
}

/*
 * Models a restriction state update that adds three attributes to its parent: a
 * SsrCodeDefinitionUpdate, a RestrictionHSPTFlowConditionUpdate condition and a RestrictionType.
 * Each added field is handled through an attribute engine held by the Engine singleton, so deep
 * equality, validation, copying and delta first run the inherited steps and then apply the
 * matching engine to each field in the same order. Engine.initialise builds those engines, a class
 * engine for the two update fields and an enum engine for the restriction type. Delta computation
 * consults an optional class policy in the context to decide which of the three fields are
 * compared.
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
import selveria.cfmu.cua.domain.env.update.ccams.SsrCodeDefinitionUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The ssr restriction state update. */
public class SsrRestrictionStateUpdate extends RestrictionStateUpdate {

    private final static long serialVersionUID = 1L;
    /**
     * Type identifier returned by typeId() and used as the key for this class's delta policy in
     * deltaAttributes.
     */
    public final static String TYPE_ID = "_env_update_rs_SsrRestrictionStateUpdate";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID for this class and its direct superclass; any other invoker class is
        // resolved by the superclass.
        return ((invokerClass == SsrRestrictionStateUpdate.class) || (invokerClass == SsrRestrictionStateUpdate.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }
    /**
     * Copied, compared, validated and diffed through Engine.instance._ssrCodeDefinition rather
     * than directly; the setter stores the reference as given.
     */
    private SsrCodeDefinitionUpdate _ssrCodeDefinition;
    private RestrictionHSPTFlowConditionUpdate _condition;
    /**
     * Handled through an enum type engine built in Engine.initialise.
     */
    private RestrictionType _restrictionType;

    public void setSsrCodeDefinition(SsrCodeDefinitionUpdate value) {
        this._ssrCodeDefinition = value;
    }

    public SsrCodeDefinitionUpdate getSsrCodeDefinition() {
        return this._ssrCodeDefinition;
    }

    public void setCondition(RestrictionHSPTFlowConditionUpdate value) {
        this._condition = value;
    }

    public RestrictionHSPTFlowConditionUpdate getCondition() {
        return this._condition;
    }

    public void setRestrictionType(RestrictionType value) {
        this._restrictionType = value;
    }

    public RestrictionType getRestrictionType() {
        return this._restrictionType;
    }

    @Override
    public int hashCode() {
        // The hash is the superclass hash; the three fields added here do not contribute to it.
        int code = super.hashCode();
        return code;
    }

    @Override
    public SsrRestrictionStateUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof SsrRestrictionStateUpdate)) {
            SsrRestrictionStateUpdate that = (SsrRestrictionStateUpdate) o;
            // Each field is compared by its attribute engine, and the && chain stops at the first
            // mismatch, so when the ssrCodeDefinition values differ neither condition nor
            // restrictionType is compared.
            equals = Engine.instance._ssrCodeDefinition.deepEquals(this._ssrCodeDefinition, that._ssrCodeDefinition, context)
                  && Engine.instance._condition.deepEquals(this._condition, that._condition, context)
                  && Engine.instance._restrictionType.deepEquals(this._restrictionType, that._restrictionType, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Visited objects return their recorded result; marking before validateClass runs stops a
        // reference cycle from validating this object again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

                List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
                String[] emElementErrorsStr = null;
                Map<String, List<ValidationError>> validationErrorsStr = null;
                // Combines the superclass error with the attribute errors collected in
                // validateAttributes under this type's identifier, with no element errors or extra
                // validation map.
                error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                    validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts as null and passes through AttributeEngine.add after each of the three
        // checks, which run in declaration order.
        errors = AttributeEngine.add(errors, Engine.instance._ssrCodeDefinition.validate(this._ssrCodeDefinition, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._condition.validate(this._condition, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._restrictionType.validate(this._restrictionType, context, version));
        return errors;
    }

    public SsrRestrictionStateUpdate deepCopy(CopyContext context) {
        SsrRestrictionStateUpdate copy = new SsrRestrictionStateUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SsrRestrictionStateUpdate copy, CopyContext context) {
        // Inherited attributes are copied first, then each added field through its engine with the
        // same context, and the result is cast back to the field's type.
        super.deepCopyAttributes(copy, context);
        copy._ssrCodeDefinition = (SsrCodeDefinitionUpdate) Engine.instance._ssrCodeDefinition.deepCopy(this._ssrCodeDefinition, context);
        copy._condition = (RestrictionHSPTFlowConditionUpdate) Engine.instance._condition.deepCopy(this._condition, context);
        copy._restrictionType = (RestrictionType) Engine.instance._restrictionType.deepCopy(this._restrictionType, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The identity pair of this object and o keys the visited record, so revisiting the same
        // pair returns the delta stored the first time.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null o produces only a null delta, left false and right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((SsrRestrictionStateUpdate)o, context);
                // A null list means neither inherited nor added attributes differ, so no delta
                // object is created.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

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

    protected List<AttributeDelta> deltaAttributes(SsrRestrictionStateUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy registered under TYPE_ID narrows the comparison; without one, all three fields
        // are diffed with each engine's default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._ssrCodeDefinition.delta(this._ssrCodeDefinition, that._ssrCodeDefinition, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._restrictionType.delta(this._restrictionType, that._restrictionType, context));
        } else {
            // With a policy, only the fields it names are compared, each with the algorithm the
            // policy gives for it; a policy naming only condition, for example, leaves
            // ssrCodeDefinition and restrictionType out of the delta even when they differ.
            if (classPolicy.containsAttribute(Attributes.ssrCodeDefinition)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrCodeDefinition);
                deltas = AttributeEngine.add(deltas, Engine.instance._ssrCodeDefinition.delta(this._ssrCodeDefinition, that._ssrCodeDefinition, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.condition)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
                deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.restrictionType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionType);
                deltas = AttributeEngine.add(deltas, Engine.instance._restrictionType.delta(this._restrictionType, that._restrictionType, algorithm, context));
            }
        }
        return deltas;
    }

    /** An enumeration of the Attributes of this class.
     */
    public enum Attributes implements Versioned {
        /**
         * Lists the inherited attribute names followed by the three added by this class; every
         * constant reports support for all model versions.
         */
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
        ssrCodeDefinition,
        condition,
        restrictionType;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // This type is reported as supported by every model version.
        return true;
    }

    /** The Class Engine for the SsrRestrictionStateUpdate class.
     */
    public static class Engine extends RestrictionStateUpdate.Engine {
        /** The singleton instance for the SsrRestrictionStateUpdate engine. */
        public static final Engine instance = new Engine(SsrRestrictionStateUpdate.class, false, false);
        /**
         * Attribute engines for the three added fields; initialise assigns them, and every
         * instance method reads them through Engine.instance.
         */
        public AttributeEngine<SsrRestrictionStateUpdate.Attributes> _ssrCodeDefinition;
        public AttributeEngine<SsrRestrictionStateUpdate.Attributes> _condition;
        public AttributeEngine<SsrRestrictionStateUpdate.Attributes> _restrictionType;

        /** Construct a Class Engine instance.
         *
         * @param type The type of object this Class Engine may be used to manipulate.
         * @param isAbstract Whether the related class is an abstract class or not.
         * @param isFinal Whether the related class is a final class or not.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Inherited attribute engines are set up first through the superclass.
            super.initialise();
            // One affecting-contexts set is shared by all three attribute engines, while each
            // engine gets its own contextual engine and optionality maps, none of which initialise
            // fills.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            // Both update-typed fields use a class type engine wrapping the field class's own
            // engine singleton.
            defaultEngine = new ClassTypeEngine(SsrCodeDefinitionUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =  new HashMap<ValidationContext, AttributePresence>();
            // The attribute engine binds its Attributes constant to the default engine and maps;
            // the same pattern repeats for condition and restrictionType.
            _ssrCodeDefinition = new AttributeEngine<Attributes>(Attributes.ssrCodeDefinition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(RestrictionHSPTFlowConditionUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =  new HashMap<ValidationContext, AttributePresence>();
            _condition = new AttributeEngine<Attributes>(Attributes.condition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The restriction type is an enumeration, so it gets an enum type engine rather than a
            // class type engine.
            defaultEngine = new EnumTypeEngine(RestrictionType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =  new HashMap<ValidationContext, AttributePresence>();
            _restrictionType = new AttributeEngine<Attributes>(Attributes.restrictionType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public SsrRestrictionStateUpdate create() {
            // The new instance has all three added fields null until their setters are called.
            return new SsrRestrictionStateUpdate();
        }
    }
}

/*
 * Models a restriction state that adds a RestrictionHSPTFlowCondition and an SsrCodeDefinition to
 * the attributes inherited from AbstractRestrictionState, and implements deep equality,
 * validation, deep copying and delta computation over them. Each operation first delegates to the
 * superclass for the inherited attributes, then handles the two own fields through the
 * AttributeEngine objects held by the Engine singleton. Validation and delta record what they have
 * visited in the passed context, so each object or object pair is processed once even in shared or
 * cyclic graphs. Engine.initialise must have built those attribute engines before any of these
 * instance operations run.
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
import selveria.cfmu.cua.domain.env.ccams.SsrCodeDefinition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SsrRestrictionState extends AbstractRestrictionState
{

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared with the other object's id in delta, and used as the key for
     * the per-class delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_rs_SsrRestrictionState";

    @Override
    public String typeId()
    {
        return  TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    @Override
    public Object deltaId()
    {
        return  this;
    }

    /**
     * Answers TYPE_ID when called for this class or its direct superclass and defers to the
     * superclass for any other invoker; for example, an invokerClass of AbstractRestrictionState
     * yields "_env_rs_SsrRestrictionState", while any other class gets whatever super.typeId
     * returns for it.
     */
    @Override
    public String typeId(final Class<?> invokerClass)
    {

        return invokerClass != SsrRestrictionState.class && invokerClass != SsrRestrictionState.class.getSuperclass() ?
            super.typeId(invokerClass) : TYPE_ID;
    }

    /**
     * Compared, validated, copied and diffed through Engine.instance._condition; the setter
     * accepts any value, including null.
     */
    private RestrictionHSPTFlowCondition _condition;

    public void setCondition(final RestrictionHSPTFlowCondition condition)
    {
        this._condition = condition;
    }

    public RestrictionHSPTFlowCondition getCondition()
    {
        return this._condition;
    }

    private SsrCodeDefinition _ssrCodeDefinition;

    public void setSsrCodeDefinition(final SsrCodeDefinition ssrCodeDefinition)
    {
        this._ssrCodeDefinition = ssrCodeDefinition;
    }

    public SsrCodeDefinition getSsrCodeDefinition()
    {
        return this._ssrCodeDefinition;
    }

    /**
     * Only the superclass hash is used, so condition and ssrCodeDefinition do not affect the
     * value.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode();

        return code;
    }

    @Override
    public SsrRestrictionState copy()
    {
        // Copies with an IEM exchange-model context by delegating to deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // The same reference is equal at once; otherwise the inherited attributes must match via
        // super.deepEquals, o must be an SsrRestrictionState, and then condition must match before
        // ssrCodeDefinition is compared at all.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof SsrRestrictionState)
        {
            final SsrRestrictionState that = (SsrRestrictionState) o;

            equals = Engine.instance._condition.deepEquals(_condition, that._condition, context) && Engine.instance._ssrCodeDefinition
                .deepEquals(_ssrCodeDefinition, that._ssrCodeDefinition, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking this object visited before validating means a cyclic reference back to it
            // takes the first branch and reads the cached details instead of recursing; the
            // result, possibly null, is stored afterwards for later visits.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        // Merges the superclass error with this class's attribute errors into one error keyed by
        // typeId(); no element error strings or validation-error map are supplied at this level.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // The list starts as null and is replaced by the return value of each AttributeEngine.add
        // call, condition first, then ssrCodeDefinition.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._condition.validate(_condition, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ssrCodeDefinition.validate(_ssrCodeDefinition, context, version));

        return errors;
    }

    @Override
    public SsrRestrictionState deepCopy(final CopyContext context)
    {
        // A fresh instance is filled through deepCopyAttributes, so how deep the copy goes is
        // decided by the attribute engines.
        final SsrRestrictionState copy = new SsrRestrictionState();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final SsrRestrictionState copy, final CopyContext context)
    {
        // Inherited attributes are copied first, then each own field through its attribute engine,
        // casting the engine's result back to the field type.
        super.deepCopyAttributes(copy, context);

        copy._condition = (RestrictionHSPTFlowCondition) Engine.instance._condition.deepCopy(_condition, context);
        copy._ssrCodeDefinition = (SsrCodeDefinition) Engine.instance._ssrCodeDefinition.deepCopy(_ssrCodeDefinition, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Results are cached per (this, o) identity pair, so repeated or cyclic comparisons of the
        // same two objects reuse the first outcome.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marking the pair before comparing stops a cycle that leads back to the same pair
            // from recursing; such a re-entry reads whatever details are cached at that moment.
            context.setVisited(identityPair);

            // A missing counterpart becomes a null-delta; left describes this object and right
            // describes o, the same sides as in the type-id branch.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((SsrRestrictionState) o, context);

                // A null attribute list leaves delta null, and a null delta is not stored as
                // visited details below.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final SsrRestrictionState that, final DeltaContext context)
    {
        // Inherited attribute deltas come first; own-attribute deltas are appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // Without a policy registered under TYPE_ID both own attributes are compared with the
        // engines' default delta; with one, only the attributes the policy names are compared,
        // each with the algorithm the policy gives for it.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(_condition, that._condition, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ssrCodeDefinition.delta(_ssrCodeDefinition, that._ssrCodeDefinition,
                context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.condition))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
                deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(_condition, that._condition, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ssrCodeDefinition))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrCodeDefinition);
                deltas = AttributeEngine.add(deltas, Engine.instance._ssrCodeDefinition.delta(_ssrCodeDefinition, that._ssrCodeDefinition,
                    algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Lists the inherited attributes followed by the two declared here; condition and
     * ssrCodeDefinition are the constants used as policy keys in deltaAttributes.
     */
    public static enum Attributes implements Versioned
    {
        period, applicabilities, dependentApplicability, removeDependentApplicability, duringApplicability,
        enabled, eventApplicabilities, operationalGoal, restrictionType, textualDescription, autoDSTChangeEnabled,
        externallyAvailable, airborneOnly, condition, ssrCodeDefinition;

        /**
         * Every attribute is reported as supported by every NMVersion.
         */
        @Override
        public boolean isSupportedBy(final NMVersion version)
        {

            return true;
        }

    }

    /**
     * This type is reported as supported by every NMVersion.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    /**
     * Per-type singleton holding the attribute engines that all instances share; instance methods
     * reach them through Engine.instance.
     */
    public static class Engine extends AbstractRestrictionState.Engine
    {

        /**
         * Built as neither abstract nor final; _condition and _ssrCodeDefinition stay null until
         * initialise runs.
         */
        public static final SsrRestrictionState.Engine instance = new SsrRestrictionState.Engine(SsrRestrictionState.class,
            false, false);

        public AttributeEngine<SsrRestrictionState.Attributes> _condition;
        public AttributeEngine<SsrRestrictionState.Attributes> _ssrCodeDefinition;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Inherited attribute engines are built first. Each own attribute then gets a
            // ClassTypeEngine over the nested type's Engine singleton, its own empty
            // contextual-engine and optionality maps, and the single affectingContexts set shared
            // by both.
            super.initialise();

            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            defaultEngine = new ClassTypeEngine(RestrictionHSPTFlowCondition.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._condition = new AttributeEngine<Attributes>(Attributes.condition, true, defaultEngine, contextualEngines,
                contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(SsrCodeDefinition.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._ssrCodeDefinition = new AttributeEngine<Attributes>(Attributes.ssrCodeDefinition, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public SsrRestrictionState create()
        {
            // Returns a new instance with every attribute unset.
            return new SsrRestrictionState();
        }

    }

}

/*
 * AdpIdDaily is the concrete AdpId variant that carries a single plan Date. Equality, validation,
 * deep copy and delta each run the base-class step first, then handle plan through the
 * AttributeEngine held in Engine.instance._plan. Validation and delta record visited objects in
 * their context, so an object met again during one traversal reuses its stored result instead of
 * being processed a second time. Engine.initialise must have run before any of these operations,
 * because _plan is only assigned there.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AdpIdDaily
    extends AdpId
{

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_AdpIdDaily";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * The result is TYPE_ID whether the invoker is this class or AdpId. Other invokers reach
     * AdpId.typeId, which calls the overridden typeId() and also yields TYPE_ID. So
     * discriminator(dailyId) resolves to _atfcm_AdpIdDaily.
     */
    public String typeId(Class<?> invokerClass)
    {
        return ((invokerClass == AdpIdDaily.class) || (invokerClass == AdpIdDaily.class.getSuperclass()))
            ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * The plan value, which may be null, as after create.
     */
    private Date _plan;

    /**
     * Attribute keys used to look up per-attribute delta policy. plan is supported in every
     * version.
     */
    public enum Attributes
        implements Versioned
    {
            plan;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    };

    public void setPlan(Date _plan)
    {
        this._plan = _plan;
    }

    public Date getPlan()
    {
        return _plan;
    }

    @Override
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public AdpIdDaily copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * super.deepEquals returns true for any AdpId, so the real test is the type check plus the
     * plan comparison. An AdpId that is not an AdpIdDaily leaves equals false.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals)
        {
            if (super.deepEquals(o, context))
            {
                if (o instanceof AdpIdDaily)
                {
                    AdpIdDaily that = (AdpIdDaily) o;
                    equals = Engine.instance._plan.deepEquals(_plan, that._plan, context);
                }
            }
        }
        return equals;
    }

    /**
     * Marking the object visited before validateClass runs means that re-entering it during the
     * same traversal takes the cached branch and does not recurse again. The finished error,
     * possibly null, is then stored for later visits.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * The base validateClass contributes the version check. Its own attribute step is a separate
     * private method, so plan errors come only from this class's validateAttributes and are merged
     * under this type id.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> ValidationErrors = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, ValidationErrors);

    }

    /**
     * Yields null when the plan engine reports nothing to add, otherwise a list holding the plan
     * error.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._plan.validate(_plan, context, version));
        return errors;
    }

    /**
     * The copy starts empty and gets its plan through the engine's deep copy with the same
     * context. The DOM type id is not copied.
     */
    public AdpIdDaily deepCopy(CopyContext context)
    {
        AdpIdDaily copy = new AdpIdDaily();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AdpIdDaily copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        copy._plan = (Date) Engine.instance._plan.deepCopy(_plan, context);
    }

    /**
     * The pair (this, o) is the visit key, so comparing the same two objects twice in one
     * traversal returns the stored delta.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null other side is recorded as a null delta, with left false and right true.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast depends on the type ids matching. A null list means no attribute
                // differs, and delta then stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AdpIdDaily) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored against the visited pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a policy for this type, plan is always diffed with the engine's default algorithm.
     * With a policy, plan is diffed only if the policy lists it, and then with the algorithm the
     * policy assigns.
     */
    protected List<AttributeDelta> deltaAttributes(AdpIdDaily that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._plan.delta(_plan, that._plan, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.plan))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.plan);
                deltas = AttributeEngine.add(deltas, Engine.instance._plan.delta(_plan, that._plan, algorithm, context));
            }
        }
        return deltas;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
        extends selveria.cfmu.cua.domain.atfcm.AdpId.Engine
    {

        public static final Engine instance = new Engine(AdpIdDaily.class, false, false);

        public AttributeEngine<Attributes> _plan;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * super.initialise runs first. The plan engine then wraps the Date class engine with empty
         * contextual-engine and optionality maps and an empty affecting-context set, so every
         * context uses the default engine.
         */
        @Override
        protected void initialise()
        {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Date.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            _plan =
                new AttributeEngine<Attributes>(Attributes.plan, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
        }

        /**
         * The new instance starts with a null plan and no DOM type id.
         */
        @Override
        public AdpIdDaily create()
        {
            return new AdpIdDaily();
        }
    }

}

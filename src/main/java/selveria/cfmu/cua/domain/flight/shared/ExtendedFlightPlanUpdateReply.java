/*
 * Models a filing reply that also carries an extended flight plan, adding that one attribute to
 * whatever FilingReply holds. Deep equality, validation, deep copy and delta each let FilingReply
 * handle its part first, then send the extended flight plan through the attribute engine held by
 * Engine.instance. Validation and delta record this object in their context before doing any work.
 * A graph that leads back here is then answered from the context instead of being walked again.
 * The nested Engine builds the attribute engine and creates empty instances.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public class ExtendedFlightPlanUpdateReply extends FilingReply {

   private static final long serialVersionUID = 1L;
   
   /**
    * Type identifier compared in delta to decide whether two objects are the same kind, and the
    * key used to look up a per-class policy in a DeltaContext.
    */
   public static final String TYPE_ID = "_flight_shared_ExtendedFlightPlanUpdateReply";

   public String typeId() { return TYPE_ID; }

   public Object deltaId() { return this; }

    /**
     * Answers with this class's TYPE_ID when asked for this class or its direct superclass. For
     * example, an invoker of FilingReply.class yields TYPE_ID here. Any other class is passed on
     * to FilingReply's own lookup.
     */
    public String typeId(Class<?> invokerClass)
    {
        String typeId = null;
        if ((invokerClass == ExtendedFlightPlanUpdateReply.class) ||
            (invokerClass == ExtendedFlightPlanUpdateReply.class.getSuperclass()))
        {
            typeId = TYPE_ID;
        }
        else
        {
           typeId = super.typeId(invokerClass);
        }
        return typeId;
    }
    private ExtendedFlightPlan _extendedFlightPlan;

    public void setExtendedFlightPlan(ExtendedFlightPlan extendedFlightPlan)
    {
        _extendedFlightPlan = extendedFlightPlan;
    }

    public ExtendedFlightPlan getExtendedFlightPlan()
    {
        return _extendedFlightPlan;
    }

    /**
     * Adds nothing for the extended flight plan, so two replies that differ only in that attribute
     * get the same hash from FilingReply.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep copy in a fresh copy context for the IEM exchange model; deepCopy shows how the
     * attribute is copied.
     */
    public ExtendedFlightPlanUpdateReply copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once. Otherwise FilingReply's attributes must match and o
        // must be this type before the extended flight plan is compared through its attribute
        // engine.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof ExtendedFlightPlanUpdateReply)
        {
            ExtendedFlightPlanUpdateReply that = (ExtendedFlightPlanUpdateReply)o;
            equals = Engine.instance._extendedFlightPlan.deepEquals(_extendedFlightPlan, that._extendedFlightPlan, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The context remembers each object it has validated, so a second visit in the same
        // context returns the stored result instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a reference cycle that leads back here
            // stops at the check above rather than recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version)
    {
        // Begins with FilingReply's class-level result, then merges this class's attribute errors
        // into it under this TYPE_ID.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element errors or keyed validation errors are produced at this level, so both are
        // handed on as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The list starts as null and receives only the extended flight plan's result; inherited
        // attributes are validated through super.validateClass.
        errors = AttributeEngine.add(errors, Engine.instance._extendedFlightPlan.validate(_extendedFlightPlan, context, version));
        return errors;
    }

    public ExtendedFlightPlanUpdateReply deepCopy(CopyContext context)
    {
        // Builds an empty reply and fills it through deepCopyAttributes, so the inherited and the
        // own attributes are copied in one pass.
        ExtendedFlightPlanUpdateReply copy = new ExtendedFlightPlanUpdateReply();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ExtendedFlightPlanUpdateReply copy, CopyContext context)
    {
        // Inherited attributes are copied first; the extended flight plan is then copied by its
        // attribute engine with the same context.
        super.deepCopyAttributes(copy, context);
        copy._extendedFlightPlan = (ExtendedFlightPlan) Engine.instance._extendedFlightPlan.deepCopy(_extendedFlightPlan, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this and o is the visit key, so the same comparison met again within one
        // context returns its earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // When the other side is null, only a null delta is reported, with left set to FALSE
            // and right set to TRUE, and no attributes are compared.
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
                // The type ids match, so the cast holds. If deltaAttributes returns null, delta
                // stays null and null is returned.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ExtendedFlightPlanUpdateReply) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored; a pair with no delta stays visited with no stored
            // details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ExtendedFlightPlanUpdateReply that, DeltaContext context)
    {
        // Starts from FilingReply's attribute deltas and appends this class's own.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // Without a policy for this type, the extended flight plan is compared with the engine's
        // default. With a policy, it is compared only when the policy names it, using the
        // algorithm the policy gives.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._extendedFlightPlan.delta(this._extendedFlightPlan, that._extendedFlightPlan, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.extendedFlightPlan))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.extendedFlightPlan);
                deltas = AttributeEngine.add(deltas, Engine.instance._extendedFlightPlan.delta(this._extendedFlightPlan, that._extendedFlightPlan, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names five further attributes alongside extendedFlightPlan, which is the only one this class
     * stores itself; each constant reports support for any NMVersion.
     */
    public enum Attributes implements Versioned
    {
        filingStatus,
        validFiling,
        queuedFiling,
        rejectedFiling,
        omId,

        extendedFlightPlan;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Singleton engine for this class; instances reach the extended flight plan's attribute engine
     * through Engine.instance.
     */
    public static class Engine extends selveria.cfmu.cua.domain.flight.shared.FilingReply.Engine
    {
        public static final Engine instance = new Engine(ExtendedFlightPlanUpdateReply.class, false, false);

        /**
         * Assigned in initialise and null until that runs.
         */
        public AttributeEngine<Attributes> _extendedFlightPlan;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The attribute uses a class-type engine built on ExtendedFlightPlan's engine, with
            // empty contextual-engine and optionality maps and an empty affecting-context set.
            TypeEngine defaultEngine = new ClassTypeEngine(ExtendedFlightPlan.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _extendedFlightPlan = new AttributeEngine<Attributes>(Attributes.extendedFlightPlan, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns an empty reply with no extended flight plan set.
         */
        public ExtendedFlightPlanUpdateReply create()
        {
            return new ExtendedFlightPlanUpdateReply();
        }
    }
}

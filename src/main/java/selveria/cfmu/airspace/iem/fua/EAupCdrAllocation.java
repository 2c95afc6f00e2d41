/*
 * Models one EAup CDR allocation: AbstractEAupAllocation plus a single RoutePortionId field. Deep
 * equality, validation, deep copy and delta each run the superclass step first and then handle the
 * portion through the AttributeEngine on Engine.instance, which Engine.initialise must have
 * assigned first. Validation and delta results are recorded in their context by object or identity
 * pair, so objects met again are not walked twice.
 */
package selveria.cfmu.airspace.iem.fua;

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

public class EAupCdrAllocation
    extends AbstractEAupAllocation
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "airspace_fua_EAupCdrAllocation";
    /**
     * The setter stores the given reference directly and the getter returns it unchanged, with no
     * copy.
     */
    private RoutePortionId _portion;


    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The delta identity is the instance itself.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Both EAupCdrAllocation and its direct superclass AbstractEAupAllocation resolve to
     * "airspace_fua_EAupCdrAllocation". Any other invoker class is passed to super.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        if (invokerClass == EAupCdrAllocation.class
            || invokerClass == EAupCdrAllocation.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Only the portion constant is used in this class, as the key for its attribute engine and for
     * the delta policy lookup. Every constant supports every NMVersion.
     */
    public enum Attributes
        implements Versioned
    {
        flRange,
        period,
        firs,
        uirs,
        portion;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    public void setPortion(RoutePortionId _portion)
    {
        this._portion = _portion;
    }

    public RoutePortionId getPortion()
    {
        return _portion;
    }

    /**
     * The hash comes from the superclass alone, so the portion does not affect it.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public EAupCdrAllocation copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise super.deepEquals must pass, o must be an
     * EAupCdrAllocation, and the portions must be deep-equal. A non-matching type leaves the
     * result false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals &&
            super.deepEquals(o,
                             context))
        {
            if (o instanceof EAupCdrAllocation)
            {
                EAupCdrAllocation that = (EAupCdrAllocation)o;
                equals =
                        Engine.instance._portion.deepEquals(this._portion,
                                                            that._portion,
                                                            context);
            }
        }
        return equals;
    }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The visited check stops repeated or cyclic validation of the same object within one context.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validating, so re-entry takes the cached branch. The
      // details are stored only once validateClass returns.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

    /**
     * Merges the superclass error with the portion's errors under this type id. Null is passed for
     * the element-level strings and the named error map.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context,
                                                             version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                                     Engine.instance._portion.validate(this._portion,
                                                                       context, version));
        return errors;
    }

    /**
     * Builds an empty instance and lets deepCopyAttributes copy the inherited fields first, then
     * the portion.
     */
    public EAupCdrAllocation deepCopy(CopyContext context)
    {
        EAupCdrAllocation copy = new EAupCdrAllocation();
        deepCopyAttributes(copy,
                           context);
        return copy;
    }

    protected void deepCopyAttributes(EAupCdrAllocation copy,
                                      CopyContext context)
    {
        super.deepCopyAttributes(copy,
                                 context);
        copy._portion = (RoutePortionId) Engine.instance._portion.deepCopy(this._portion,
                                                          context);
    }

    /**
     * A null o yields a null delta with left FALSE and right TRUE. A different type id yields a
     * type-id delta. A matching type yields attribute deltas, or null when none differ, and a null
     * result is not recorded for the pair.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The visited key is the pair of the two objects, and it is marked before recursing so
        // that cycles stop.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                                                       o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast holds because the type ids matched in the branch above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EAupCdrAllocation)o,
                                                                          context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null)
            {
                context.setVisitedDetails(identityPair,
                                          delta);
            }
        }
        return delta;
    }

    /**
     * With no policy under TYPE_ID, the portion is always compared by the default algorithm. With
     * a policy, it is compared only if the policy lists it, using the policy's algorithm;
     * otherwise only the superclass deltas come back.
     */
    protected List<AttributeDelta> deltaAttributes(EAupCdrAllocation that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that,
                                                            context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._portion.delta(this._portion,
                                                                        that._portion,
                                                                        context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.portion))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.portion);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._portion.delta(this._portion,
                                                                            that._portion,
                                                                            algorithm,
                                                                            context));
            }
        }
        return deltas;
    }

    /**
     * The shared engine is created when the class loads. Its portion engine stays null until
     * initialise runs.
     */
    public static class Engine
        extends AbstractEAupAllocation.Engine
    {
        public static final Engine instance = new Engine(EAupCdrAllocation.class,
                                                         false,
                                                         false);
        public  AttributeEngine<Attributes> _portion;


        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(type,
                  isAbstract,
                  isFinal);
        }

        /**
         * Runs the superclass set-up first. The portion is handled by a ClassTypeEngine over
         * RoutePortionId's shared engine, with empty context maps, so the default engine applies
         * in every validation context.
         */
        protected void initialise()
        {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(RoutePortionId.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _portion = new AttributeEngine<Attributes>(Attributes.portion,
                                                       true,
                                                       defaultEngine,
                                                       contextualEngines,
                                                       contextualOptionality,
                                                       affectingContexts);
        }

        /**
         * Returns an empty allocation with no portion set.
         */
        public EAupCdrAllocation create()
        {
            return new EAupCdrAllocation();
        }
    }
}

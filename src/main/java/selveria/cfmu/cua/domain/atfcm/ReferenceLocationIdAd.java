/*
 * Concrete reference location identifier holding a single string id, whose validation, copying,
 * equality and deltas are routed through a per-attribute AttributeEngine built in the nested
 * Engine. Engine.initialise wires that attribute engine to a typedef engine wrapping
 * AerodromeIcaoIdEngine, with no contextual overrides. validate caches its result per object in
 * the ValidateContext, and delta caches per object pair in the DeltaContext, so shared or cyclic
 * references are processed once. Each layered step (validateClass, deepCopyAttributes,
 * deltaAttributes) calls the base class first and then handles the id attribute.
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public  class ReferenceLocationIdAd
        extends ReferenceLocationId
{
    
    private static final long          serialVersionUID =1L ;

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }



    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers with this class's id when asked for itself or its direct superclass, which
     * ReferenceLocationId.discriminator relies on; any other class gets the base answer. Example:
     * typeId(ReferenceLocationId.class) yields _atfcm_ReferenceLocationIdAd, which maps to
     * Discriminator._atfcm_ReferenceLocationIdAd.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return invokerClass != ReferenceLocationIdAd.class && invokerClass != ReferenceLocationIdAd.class.getSuperclass()
               ? super.typeId(invokerClass)
               : TYPE_ID;
    }


    public final static String TYPE_ID = "_atfcm_ReferenceLocationIdAd";

    
    public void setId(String _id)
    {
        this._id = _id;
    }

    
    public String getId()
    {
        return this._id;
    }

    /**
     * The only attribute; it may be null, and every operation on it goes through
     * Engine.instance._id.
     */
    private String _id;


    /**
     * Uses the base value unchanged, so instances hash alike whatever their id.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode();

        return code;
    }

    
    /**
     * Starts a deep copy with a fresh IEM CopyContext.
     */
    public ReferenceLocationIdAd copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    
    /**
     * Identical references are equal at once; otherwise the base check must pass, o must be this
     * class, and the attribute engine must judge the two ids equal.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals)
        {
            if  (super.deepEquals(o, context) && o instanceof ReferenceLocationIdAd )
            {
                ReferenceLocationIdAd that = (ReferenceLocationIdAd)o;
                equals  = Engine.instance._id.deepEquals(_id, that._id, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // An object already validated in this context returns its stored error, possibly null,
        // which keeps cycles from recursing.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validating, so re-entry during validation hits the visited branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Errors from the base (version support and base attributes) come first, and this level's
        // id errors are merged on top.
        ClassTypeValidationError error =
        super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String [] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr= null;

        return ClassTypeEngine.add(typeId(), error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // The attribute engine validates _id with the typedef engine set up in initialise, and
        // AttributeEngine.add folds the result into the list, which starts as null.
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));

        return errors;
    }

    
    public ReferenceLocationIdAd deepCopy(CopyContext context)
    {
        // A fresh instance, filled through the layered deepCopyAttributes.
        ReferenceLocationIdAd copy = new ReferenceLocationIdAd();
        deepCopyAttributes(copy, context);
        return copy;
    }

    
    protected void deepCopyAttributes(ReferenceLocationIdAd copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The id copy comes from the attribute engine, sharing the caller's CopyContext.
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
    }

    
    /**
     * The parts are exclusive: a null marker when o is null, a type-id delta when the ids differ,
     * otherwise attribute deltas under this type id; null means no difference was found.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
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
                // Reached only when o reports this class's type id, which the cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationIdAd) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details for the pair.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

     protected List<AttributeDelta> deltaAttributes(ReferenceLocationIdAd that, DeltaContext context)
    {
        List<AttributeDelta> deltas
        = super.deltaAttributes(that, context);

        // Without a policy for this type the id is always compared with its default algorithm;
        // with a policy, the id is compared only if the policy lists it, using the algorithm the
        // policy assigns.
        ClassDeltaPolicy classPolicy = context.getPolicy(ReferenceLocationIdAd.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._id.delta(_id, that._id, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.id))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the attributes a ClassDeltaPolicy can select; id is supported in every version.
     */
    public enum Attributes
            implements Versioned
    {
        id;

        
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends ReferenceLocationId.Engine
    {
        /**
         * Registers this type as neither abstract nor final.
         */
        public static final ReferenceLocationIdAd.Engine instance = new ReferenceLocationIdAd.Engine( ReferenceLocationIdAd.class, false, false );
        public AttributeEngine<Attributes> _id;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( type, isAbstract, isFinal );
        }


        /**
         * Builds the id attribute engine after base initialisation; affecting contexts, contextual
         * engines and contextual optionality all start empty, so the default typedef engine
         * applies in every context.
         */
        protected void initialise()
        {
            super.initialise();


            Set<ValidationContext> affectingContexts    = new HashSet<ValidationContext>();


            TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality
                    = new HashMap<ValidationContext, AttributePresence>();



            _id
            = new AttributeEngine<Attributes>(Attributes.id,
                                              false,
                                              defaultEngine,
                                              contextualEngines,
                                              contextualOptionality, affectingContexts);
        }


        /**
         * Returns an empty instance whose id is null.
         */
        public ReferenceLocationIdAd create()
        {

            return new ReferenceLocationIdAd();

        }

    }
}

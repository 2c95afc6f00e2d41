/*
 * Models a repetitive statement that adds one rsaAllocation value to the fields inherited from
 * RepetitiveStatement, and supports deep equality, validation, deep copy and delta computation for
 * it. Each operation first calls the superclass for the inherited attributes, then handles
 * _rsaAllocation through the attribute engine held by the shared Engine.instance. Validation and
 * delta mark each object, or each pair of objects, in the context they are given, so a repeated
 * visit returns the stored result instead of recursing again. Engine.instance._rsaAllocation stays
 * null until Engine.initialise has run, so every such operation depends on that set-up.
 */
package selveria.cfmu.cua.domain.ciam;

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
import java.util.Set;

public class RepetitiveRsaAllocation
    extends RepetitiveStatement
{
    private static final long serialVersionUID = 1;
    /**
     * This string equals a constant name in RepetitiveStatement.Discriminator, which is what lets
     * valueOf resolve it.
     */
    public static final String TYPE_ID = "_ciam_RepetitiveRsaAllocation";

    @Override
    public String typeId() { return TYPE_ID; }


    /**
     * The delta identity is the object itself, not a key built from its fields.
     */
    @Override
    public Object deltaId()
    { return this; }

    /**
     * For example, RepetitiveStatement.discriminator calls typeId(RepetitiveStatement.class); the
     * class check matches the direct superclass and returns "_ciam_RepetitiveRsaAllocation", and
     * valueOf maps that to the constant of the same name. Any other invoker class is passed up the
     * hierarchy.
     */
    public String typeId(Class<?> invokerClass)
    {
        if ((invokerClass == RepetitiveRsaAllocation.class) ||
            (invokerClass == RepetitiveRsaAllocation.class.getSuperclass()))
        {
            return TYPE_ID;
        } else
        {
            return super.typeId(invokerClass);
        }
    }

    public void setRsaAllocation(RsaAllocation new_val)
    { _rsaAllocation = new_val;
    }

    public RsaAllocation getRsaAllocation()
    { return _rsaAllocation;
    }

    private RsaAllocation _rsaAllocation;

    @Override
    public int hashCode()
    {
        // Only the inherited hash is used, so the rsaAllocation value has no effect on the hash
        // code.
        int code = super.hashCode();
        return code;
    }

    @Override
    public RepetitiveRsaAllocation copy()
    {
        // A shallow-named copy is still a full deep copy, made with a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // Identity short-circuits. Otherwise the inherited attributes must deep-equal first, and
        // only an object of this class then has its rsaAllocation compared through the attribute
        // engine.
        if ( !equals && super.deepEquals(o, context) && o instanceof RepetitiveRsaAllocation )
        {
            RepetitiveRsaAllocation that = (RepetitiveRsaAllocation)o;
            equals = Engine.instance._rsaAllocation.deepEquals(this._rsaAllocation, that._rsaAllocation, context);
        }
        return equals;
    }

    //-----------------  Validation Methods  -----------------
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a cycle that leads back here
        // does not recurse again. A later visit in the same context returns the stored error.
        if ( context.wasVisited(this) )
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this,error);
        }
        return error;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        
        /* Now we need to validate this class */
        ClassTypeValidationError error = super.validateClass(context, version);
        // Errors from the inherited attributes come from super.validateClass and are merged with
        // this class's attribute errors under this class's typeId.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element or named validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        /* Add all the errors to the class type error */
        error = ClassTypeEngine.add(typeId(),error, attributeValidationErrorList, emElementErrorsStr,validationErrorsStr);
        return error;
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {   

        List<AttributeValidationError> errors = null;

        // The attribute engine checks _rsaAllocation, and AttributeEngine.add folds any result
        // into the list, which starts as null.
        errors = AttributeEngine.add(errors,Engine.instance._rsaAllocation.validate(this._rsaAllocation, context, version));
        return errors;
    }

    @Override
    public RepetitiveRsaAllocation deepCopy(CopyContext context)
    {
        // The override creates an instance of this concrete class, so the copy keeps the subclass
        // type and its extra attribute.
        RepetitiveRsaAllocation copy = new RepetitiveRsaAllocation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RepetitiveRsaAllocation copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The engine returns a general object, so the copied value is cast back to RsaAllocation.
        copy._rsaAllocation = (RsaAllocation)Engine.instance._rsaAllocation.deepCopy(this._rsaAllocation, context);
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed on the (this, o) pair, so comparing the same object against different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this,o);
        if ( context.wasVisited(identityPair) )
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null partner gives a delta that only records null-ness: false for this side, true
            // for the other.
            if ( o == null )
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, only the type change is recorded and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else 
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RepetitiveRsaAllocation)o, context);
                // A null list means no attribute differed, so the delta stays null.
                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored. A pair that showed no difference stays marked
            // visited with no stored details.
            if ( delta != null)
            {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        
        return delta;
    }
    protected List<AttributeDelta> deltaAttributes(RepetitiveRsaAllocation that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy for this type id, rsaAllocation is always compared. With one, it is
        // compared only if the policy lists it, using the algorithm the policy gives. The
        // inherited attributes are governed by the policy under RepetitiveStatement's type id.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if ( classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._rsaAllocation.delta(this._rsaAllocation, that._rsaAllocation, context));
        }
        else
        {

            if (classPolicy.containsAttribute(Attributes.rsaAllocation))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsaAllocation);
                deltas = AttributeEngine.add(deltas, Engine.instance._rsaAllocation.delta(this._rsaAllocation, that._rsaAllocation, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists the inherited attribute names plus rsaAllocation, and every one is reported as
     * supported by every version.
     */
    public static enum Attributes implements Versioned
    {
        uuid,
        uid,
        bid,
        amcId,
        applicability,
        rsaAllocation;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }  
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    public static class Engine 
        extends RepetitiveStatement.Engine
    {
        /**
         * Built once when the class loads, with isAbstract and isFinal both false.
         */
        public static final RepetitiveRsaAllocation.Engine instance = new RepetitiveRsaAllocation.Engine(RepetitiveRsaAllocation.class, false, false);
       
        public AttributeEngine<RepetitiveRsaAllocation.Attributes> _rsaAllocation;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            super.initialise();
            {
                // The contextual maps and affecting contexts are left empty, so the default engine
                // below is the only one configured.
                Set<ValidationContext> affectingContexts = new HashSet();
                
                // The attribute's values are handled by RsaAllocation's own engine, wrapped as a
                // class type engine.
                TypeEngine defaultEngine = new ClassTypeEngine(RsaAllocation.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap();
                this._rsaAllocation = new AttributeEngine<Attributes>(Attributes.rsaAllocation,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
        }
        public RepetitiveRsaAllocation create( ) { return new RepetitiveRsaAllocation( ); }
    }

    
}

/*
 * Aro is a model object that adds no attributes to NonCoUnit. It overrides each engine operation
 * (type id, copy, equality, validation, delta) to defer to the superclass and then check or tag
 * the result with its own type id. Validation and delta both record progress in the context they
 * receive: they mark the object or pair visited first, then store the result so that later visits
 * reuse it. copy() goes through deepCopy, which starts from a blank Aro and has the superclass
 * copy the attributes. The nested Engine singleton produces blank Aro instances.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Model class for Aro
 */
public class Aro extends NonCoUnit 
{
    private static final long serialVersionUID = 1L;
    /**
     * delta() compares this id, and it labels both delta and validation results.
     */
    public static final String TYPE_ID = "_env_ut_Aro";
    /**  {@inheritDoc} */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object's own reference serves as its delta identity.
     */
    @Override
    public Object deltaId() 
    {
        return this;
    }

    /**  {@inheritDoc} */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Gives TYPE_ID when the invoker is Aro or NonCoUnit and asks the superclass otherwise.
        // For example, typeId(Aro.class) yields "_env_ut_Aro".
        return invokerClass!=Aro.class && invokerClass!=Aro.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
    }

    
   
    /**  {@inheritDoc} */
    @Override
    public int hashCode()
    {
        // No fields are added here, so the result is the inherited hash unchanged.
        int code = super.hashCode();
        return code;
    }

    /**  {@inheritDoc} */
    @Override
    public Aro copy()
    {
        // Each call starts a new IEM copy context, so repeated copies share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**  {@inheritDoc} */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identical references are equal. Otherwise both the inherited comparison and the Aro type
        // check must pass, so an object of another class is never equal even if the superclass
        // agrees.
        boolean equals = (this==o);

        if (!equals && super.deepEquals(o,context) && o instanceof Aro)  equals = true;

        return equals;
    }

    /**  {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error=null;
        // The context memoises results per object, so an already visited Aro returns its stored
        // error.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before validateClass stops a reference cycle through this
            // object from validating it a second time.
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    /**  {@inheritDoc} */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,NMVersion version)
    {
        ClassTypeValidationError   error                        = super.validateClass(context,version);
        // This list is always null here, so the merged error comes from the superclass alone.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        // Only the superclass error and the attribute list go into ClassTypeEngine.add; the other
        // two inputs are null.
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    /**
     * Aro has no attributes of its own to check and always returns null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version)
    {
        List<AttributeValidationError> errors=null;

        return errors;
    }

    /** Deep copy call helper */
    @Override
    public Aro deepCopy(CopyContext context)
    {
        // The blank copy is handed to the attribute helper, which leaves all attribute copying to
        // the superclass.
        Aro copy = new Aro();
        deepCopyAttributes(copy,context);
        return copy;
    }

    /** Deep copy of attributes helper */
    protected void deepCopyAttributes(Aro copy, CopyContext context)
    {
        super.deepCopyAttributes(copy,context);
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta=null;
        // The pair of this and o keys the visit, so a comparison repeated during recursion reuses
        // its stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this,o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (o==null)
            {
                // When o is null, only a null difference is recorded: FALSE on this side and TRUE
                // on the other.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Mismatched type ids give a delta carrying just both ids, this one on the left,
                // with no attribute comparison.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the type id match just checked. A null list means the
                // attributes all match, and no delta is built.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Aro)o, context);
                if (attributeDeltaList!=null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array matches the list size and keeps the superclass order of the
                    // entries.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A pair with no difference stays visited but gets no stored details.
            if (delta!=null)
            {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Aro that, DeltaContext context)
    {
        // The superclass computes every attribute delta.
        List<AttributeDelta> deltas = super.deltaAttributes(that,context);
        return deltas;
    }

    /** Enum for Aro attributes */
    public static enum Attributes implements Versioned
    {
        /**
         * Names the attributes of this type. isSupportedBy reports each of them as supported for
         * any version.
         */
        uuid,
        uid,
        bid,
        states;

        /** {@inheritDoc} */
        @Override
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // Every NMVersion supports this type.
        return true;
    }

    // +----------------------------------------------------------------------------------------
    // |
    // | Engine
    // |
    // +----------------------------------------------------------------------------------------

    /** Engine for Aro */
    public static class Engine extends NonCoUnit.Engine
    {
        /** Singleton instance of Engine */
        public static final Engine instance = new Engine(Aro.class,false,false);

        /** ctor */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /** {@inheritDoc} */
        @Override
        protected void initialise()
        {
            // Adds nothing to the superclass engine setup.
            super.initialise();
        }

        /** {@inheritDoc} */
        @Override
        public Aro create()
        {
            // Returns a blank Aro, the same starting object that deepCopy fills.
            return new Aro();
        }
    }
}

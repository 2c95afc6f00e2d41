/*
 * Models the EsUpdate kind of elementary airspace update, which adds no attributes to those
 * inherited. Copy, equality, validation and delta defer to ElementaryAirspaceUpdate first, then
 * contribute nothing extra under "_env_update_as_EsUpdate". Visited maps in the validation and
 * delta contexts make each object or pair be processed once. The Engine singleton is the factory
 * for blank instances.
 */
package selveria.cfmu.cua.domain.env.update.as;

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

public
class EsUpdate 
    extends ElementaryAirspaceUpdate
{  
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_as_EsUpdate";

    @Override
    public
    String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public
    Object deltaId()
    {
        // Delta identity is the object itself.
        return this;
    }

    @Override
    public 
    String typeId(
        Class<?> invokerClass)
    {
        // Returns this TYPE_ID to callers at EsUpdate or ElementaryAirspaceUpdate, so
        // discriminator resolves an EsUpdate to its own constant. An AirspaceUpdate caller falls
        // through and gets "_env_update_as_ElementaryAirspaceUpdate".
        if (invokerClass == EsUpdate.class ||
            invokerClass == EsUpdate.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    @Override
    public
    int hashCode()
    {
        // The hash is unchanged because no state is added.
        int code = super.hashCode();
        
        return code;
    }

    @Override
    public
    EsUpdate copy()
    {
        // Returns an EsUpdate copy made in the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public
    boolean deepEquals(
        ComplexModelObject o,
        EqualsContext context)
    {
        // After the identity shortcut, equality needs every parent level to agree and o to be an
        // EsUpdate.
        boolean equals = this == o;;

        if (!equals && 
            super.deepEquals(o, context) &&
            o instanceof EsUpdate)
        {  
            equals = true;
        }

        return equals;
    }

    @Override
    public 
    ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // Checking visited first returns the earlier result, even null, and stops recursion on
        // cyclic references.
        if (context.wasVisited(this))
        {
            error = 
                (ClassTypeValidationError)
                    context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    @Override
    protected
    ClassTypeValidationError validateClass(
        ValidateContext context, 
        NMVersion version)
    {
        // The parent merges its errors under typeId(), which dispatches here and gives
        // "_env_update_as_EsUpdate", before this level adds its own.
        ClassTypeValidationError
            error = super.validateClass(context, version);

        List<AttributeValidationError> 
            attributeValidationErrorList = null;
        
        attributeValidationErrorList = 
            validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;                              

        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    private
    static
    List<AttributeValidationError> validateAttributes(
        ValidateContext context, 
        NMVersion version)
    {
        // There are no EsUpdate-level attributes, so there are no errors to report.
        List<AttributeValidationError> errors = null;
        
        return errors;
    }
    
    @Override
    public 
    EsUpdate deepCopy(
        CopyContext context)
    {
        // The object is created as EsUpdate so the copy keeps its class, then the inherited
        // attributes are filled in.
        EsUpdate copy = new EsUpdate();
        
        deepCopyAttributes(copy, context);
        
        return copy;
    }
    
    /**
     * This overload, typed to EsUpdate, is what deepCopy's call resolves to. It only delegates.
     */
    protected
    void deepCopyAttributes(
        EsUpdate copy,
        CopyContext context)
    {
        super.deepCopyAttributes(
            copy, 
            context);
    }

    @Override
    public
    ClassTypeDelta delta(
        ModelObject o,
        DeltaContext context)
    {
        ClassTypeDelta delta = null;
                
        // Marking this pair before comparing keeps a cyclic graph from looping.
        IdentityPair<ModelObject> identityPair = 
            new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {
            delta = 
                (ClassTypeDelta)
                    context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            if (o == null)
            {
                // When o is null, the null-delta records false on the left and true on the right.
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // A type mismatch ends the comparison. Against an ErasUpdate, left is
                // "_env_update_as_EsUpdate" and right is "_env_update_as_ErasUpdate".
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Matching type ids are relied on to make o an EsUpdate for this cast.
                List<AttributeDelta> 
                    attributeDeltaList = 
                        this.deltaAttributes((EsUpdate)o, context);

                // No attribute differences leave delta null, which signals no change.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    
                    delta.setTypeId(this.typeId());
                    
                    AttributeDelta[] 
                        attributeDeltas = 
                            new AttributeDelta[attributeDeltaList.size()];
                    
                    attributeDeltaList.toArray(attributeDeltas);
                    
                    delta.setAttributeDeltas(attributeDeltas); 
                }
            }

            // Only real deltas are cached. An unchanged pair stays marked as visited with no
            // details.
            if (delta != null)
            {
                context.setVisitedDetails(
                    identityPair,
                    delta);                    
            }
        } 

        return delta;
    }

    protected
    List<AttributeDelta> deltaAttributes(
        EsUpdate that,
        DeltaContext context)
    {
        // The parent's attribute comparison covers every field.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Lists the inherited attribute names. All are supported in every NMVersion, as is the type.
     */
    public
    enum Attributes implements Versioned
    {
        /*
         * From super class
         */
        uuid,
        uid,
        bid,
        states
        
        ; 

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    };
    
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends ElementaryAirspaceUpdate.Engine
    {
        /**
         * The singleton engine is registered for EsUpdate as concrete and non-final, and create
         * returns blank instances.
         */
        public static final Engine 
            instance = new Engine(EsUpdate.class, false, false);
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            super.initialise();
        }
        
        @Override
        public
        EsUpdate create()
        {
            return new EsUpdate();
        }
    }

}

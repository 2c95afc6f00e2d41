/*
 * Defines a feature type, parameterised by DepartureLegTimeSlice, that adds no attributes of its
 * own on top of Feature. Hashing, copying, equality, validation and attribute deltas all defer to
 * the Feature implementations. This class supplies its own type id, the visited-context
 * bookkeeping for validate and delta, and the final type check in deepEquals. Its nested Engine
 * extends Feature.Engine, builds instances through create and adds nothing in initialise.
 */
package selveria.cfmu.aixm51.iem;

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

public final class DepartureLeg extends Feature<DepartureLegTimeSlice>
{
    private static final long serialVersionUID = 1L;

    
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers aixm51_DepartureLeg when asked from this class or its direct superclass,
        // Feature; any other invoking class gets the superclass answer.
        return invokerClass == DepartureLeg.class || invokerClass == DepartureLeg.class.getSuperclass() ? typeId() : super.typeId(invokerClass); 
    }
    
    
    public static final String TYPE_ID = "aixm51_DepartureLeg";
    

    @Override
    public int hashCode()
    {
        // No fields are added here, so the hash is Feature's unchanged.
        int code = super.hashCode();
        
        return code;
    }
    
    @Override
    public DepartureLeg copy()
    {
        // Starts a fresh IEM CopyContext and returns the DepartureLeg built by deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        
        // Feature's comparison must hold and o must be a DepartureLeg; since this class is final,
        // the instanceof test means o is exactly a DepartureLeg.
        if((!equals) && (super.deepEquals(o, context)) && (o instanceof DepartureLeg))
        {
            equals = true;
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Same per-object memory as in Feature's subclasses: a repeated visit returns the stored
        // error without validating again.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);    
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
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Starts from Feature's result; this class adds no attribute errors, so the merge below
        // only tags the result with this type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        final String[] emElementErrorsStr = null;
                    
        final java.util.Map<String, List<ValidationError>> validationErrorsStr = null;
    
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * Returns null in every case, since DepartureLeg declares no attributes beyond those Feature
     * handles.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        return errors;
    }
    
    
    public DepartureLeg deepCopy(CopyContext context)
    {
        // deepCopyAttributes fills in the Feature state; this class has no state of its own to
        // copy.
        DepartureLeg copy = new DepartureLeg();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(DepartureLeg copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    

    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The visited pair check returns a stored delta when these two instances were already
        // compared in this context.
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // Following should be called from the last descendant class only
            if(o == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);    
            }
            else if(!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);                
            }
            else
            {
                // With matching type ids, all attribute differences come from
                // Feature.deltaAttributes; a null list leaves the delta null, meaning no change.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DepartureLeg)o, context);
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];      
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DepartureLeg that, DeltaContext context)
    {
        // Adds nothing to the list the superclass builds.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);   
        return deltas;
    }
    
    
    /**
     * Names the four attributes this feature exposes; each constant reports support for every
     * version.
     */
    public static enum Attributes implements Versioned
    {
        gmlIdentifier,
        gmlId,
        lifeTime,
        timeSlices
        ;
        
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    public static final class Engine extends Feature.Engine
    {
        /**
         * Singleton engine created at class load for DepartureLeg, flagged as not abstract and
         * final.
         */
        public static final DepartureLeg.Engine instance = new DepartureLeg.Engine(DepartureLeg.class, false, true);
                
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Only Feature's setup runs; this engine builds no attribute engines of its own.
            super.initialise();             
            
        }
        
        
        @Override
        public DepartureLeg create()
        {
            // A new instance in Feature's default state.
            return new DepartureLeg();
        }
    }
}

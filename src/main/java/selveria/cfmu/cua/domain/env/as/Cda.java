package selveria.cfmu.cua.domain.env.as;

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
 * $GENERATED$<br>
 *
 * Class Elementary Airspace (i.e. CDA Cda Airspace)
 *
 */

public class Cda extends ElementaryAirspace
{
    /**
     * $GENERATED$
     */
    private static final long serialVersionUID = 1L;
    /**
     * $GENERATED$
     */
    public static final String TYPE_ID = "_env_as_Cda";
    
    /**
     * $GENERATED$
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * $GENERATED$
     */
    public Object deltaId()
    {
        return this;
    }
    
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // The type id is returned both for Cda itself and for its direct superclass
        // ElementaryAirspace, so code written in ElementaryAirspace that asks for its own type id
        // gets this subtype's id. Any other invoker class is passed up the hierarchy.
        if ( invokerClass == Cda.class || invokerClass == Cda.class.getSuperclass() )
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }
  
    /**
     * $GENERATED$ Generate default Hascode.
     */
    @Override
    public int hashCode()
    {
        // Cda adds no state of its own, so the hash comes entirely from the superclass.
        int code = super.hashCode();
        
        return code;
    }
   
    /**
     * Create a deep copy of this object using an IEM CopyContext.
     * This method is used to create a full Snapshot message or for creating a snapshot
     * for delta calculation using an IEM DeltaContext.
     * 
     * @return Cda a copy of this object.
     */
    @Override
    public Cda copy()
    {
        // The copy is made with an IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Compares this object with the specified object for deep equality using a
     * specific EqualsContext.
     * @param obj the object to compare with.
     * @param context an EqualsContext instance
     * @return <br>
     * <b>true</b> if the objects are the equal to each other, <b>false</b> otherwise.<br>
     * 
     * @see EqualsContext
     */
    @Override
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
    {
        boolean isEquals = (this == obj);
       
        // The result is true only for the same reference, or when the superclass reports equality
        // and obj is a Cda or subclass. The identity case skips the superclass check.
        if (!isEquals && super.deepEquals(obj, context))
        {
            if ( obj instanceof Cda)
                isEquals = true;
        }
        
        return isEquals;
    }

    
    /**
     * Method validate 
     * @param context
     * @param version
     * @return ClassTypeValidationError
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // Validation results are cached per object in the context, so a shared or cyclic object
        // graph validates this object once. The object is marked visited before validateClass
        // runs, so a re-entrant call during validation takes the visited branch instead of
        // looping.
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
     * Method validateClass 
     * @param context
     * @param version
     * @return ClassTypeValidationError
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Cda adds no element-level errors of its own. Only the superclass error and the attribute
        // errors are merged under this type id.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    
    /** 
     * $GENERATED$ Validate Attributes.
     *
     * @param context 
     * @param version 
     *  
     * @return  
     */ 
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Null means Cda has no attribute errors of its own.
        List<AttributeValidationError> errors = null;

        return errors;
    } 


    /**
     * $GENERATED$ Create a Deep Copy of the current object.
     *
     * @param context the copy context
     *
     * @return Object a copy of this object.
     */
    @Override
    public Cda deepCopy(CopyContext context)
    {
        // The instance is created here so the copy's runtime type is Cda, while deepCopyAttributes
        // fills in the inherited fields.
        Cda copy = new Cda();

        deepCopyAttributes(copy, context);

        return copy;
    }


    /**
     * $GENERATED$ Create a Deep Copy for a class and all related classes.
     *
     * @param copy - The object to receive the copy
     * @param context the copy context
     */
    protected void deepCopyAttributes(Cda copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

    }


    /**
     * $GENERATED$ Returns the ClassTypeDelta which represents the difference between this object (left)
     * and in input object (right).  Only attribute values which are different are included in the delta.
     *
     * @param object original object
     * @param context the delta context
     */
     @Override
     public ClassTypeDelta delta(ModelObject object, DeltaContext context)
     {
         ClassTypeDelta delta = null;
         IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);


         // Each (this, object) pair is marked visited before any attribute is compared. If a
         // cyclic or shared graph leads back to the same pair, the recorded details are returned
         // instead of recursing again.
         if (context.wasVisited(identityPair))
         {
             delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
         }
         else
         {
             context.setVisited(identityPair);

             // A null right side produces only a null delta (left FALSE, right TRUE). No
             // attributes are compared.
             if (object == null)
             {
                 delta = new ClassTypeDelta();
                 BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                 nullDelta.setLeft(Boolean.FALSE);
                 nullDelta.setRight(Boolean.TRUE);
                 delta.setNullDelta(nullDelta);
             }
             else if (!typeId().equals(object.typeId()))
             {
                 delta = new ClassTypeDelta();
                 StringTypeDelta typeIdDelta = new StringTypeDelta();
                 typeIdDelta.setLeft(typeId());
                 typeIdDelta.setRight(object.typeId());
                 delta.setTypeIdDelta(typeIdDelta);
             }
             else
             {
                 // The cast relies on the type ids matching in the check above.
                 List<AttributeDelta> attributeDeltaList = deltaAttributes((Cda) object, context);
                 // A null list means no attribute differs. The delta then stays null and nothing
                 // is stored as visited details.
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
                 context.setVisitedDetails(identityPair, delta);
             }
         }

         return delta;
     }


    /**
      * $GENERATED$ Returns a List of AttributeDelta objects representing all the attribute level deltas between
      * this object and the input object.  Null will be returned if there are no deltas.
      * @param that
      * @param context the delta context
      *
      * @return List<AttributeDelta>
      */
     protected List<AttributeDelta> deltaAttributes(Cda that, DeltaContext context)
     {
         List<AttributeDelta> deltas = super.deltaAttributes(that, context);

         return deltas;
     }

     
     
     
    /**
     * $GENERATED$  Class Attributes - Constants of Cda
     */
    public enum Attributes implements Versioned
    {
        /**
         * $GENERATED$ BIMResource Id
         */
        uuid,

        /**
         * $GENERATED$  ElementaryAirspace string identifier
         */
        uid,

        /**
         * $GENERATED$ Business identifier - CDA Object BId
         */
        bid,

        /**
         * $GENERATED$ GK3 SRS: CCS - CDA States The list of CdaState's at increasing times covering the activation time of the Cda.
         */
        states,

        /**
         * $GENERATED$ GK3 SRS: CCS - CDA Expanded availability Expanded availability of the Cda (granted or refused).
         */
        expandedAvailability;

        /**
         * $GENERATED$ Checks if an attribute is supported by a certain NM version
         *
         * @param version NM version
         * @return true if supported, false otherwise
         *
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion) for default versions
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every listed attribute is reported as supported by any NM version.
            return true;
        }

    }

    /**
     * $GENERATED$ Checks if the class is supported by a certain NM version - zero
     *
     * @param version NM version
     * @return true if supported, false otherwise
     *
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion) for default versions
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Cda is reported as supported by any NM version.
        return true;
    }
    
    
    /**
     * $GENERATED$ No-args factory constructor
     */
    public static class Engine extends ElementaryAirspace.Engine
    {
    	/**
         * $GENERATED$
         */
        public static final Engine instance = new Engine(Cda.class, false, false);

        /**
         * $GENERATED$
         *
         * @param type {@link ClassType} of the class
         * @param isAbstract true if it is abstract
         * @param isFinal true if is final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * $GENERATED$
         */
        protected void initialise()
        {
            super.initialise();
        }

        /**
         * $GENERATED$
         */
        @Override
        public Cda create()
        {
            // This is the no-args factory, so the engine can build an empty Cda without knowing
            // its constructor.
            return new Cda();
        }
    }

}

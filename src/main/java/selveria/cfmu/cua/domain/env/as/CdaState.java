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
 * Class Elementary Airspace State (i.e. CDA Activation Airspace State)
 *
 */

public class CdaState extends ElementaryAirspaceState
{
    /**
     * $GENERATED$
     */
    private static final long serialVersionUID = 1L;
    /**
     * $GENERATED$
     */
    public static final String TYPE_ID = "_env_as_CdaState";
    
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
        // The type id is returned for CdaState and for its direct superclass
        // ElementaryAirspaceState, so code in ElementaryAirspaceState that asks for its own id
        // receives this subtype's id. All other invoker classes are resolved by the superclass.
        if ( invokerClass == CdaState.class || invokerClass == CdaState.class.getSuperclass() )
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
        // CdaState declares no fields of its own here, so the superclass alone determines the
        // hash.
        int code = super.hashCode();
        
        return code;
    }
   
    /**
     * Create a deep copy of this object using an IEM CopyContext.
     * This method is used to create a full Snapshot message or for creating a snapshot
     * for delta calculation using an IEM DeltaContext.
     * 
     * @return CdaState a copy of this object.
     */
    @Override
    public CdaState copy()
    {
        // The copy runs with an IEM copy context.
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
       
        // Equality holds only for the same reference, or when the superclass considers both equal
        // and obj is a CdaState or a subclass of it. Same-reference comparisons never reach the
        // superclass.
        if (!isEquals && super.deepEquals(obj, context))
        {
            if ( obj instanceof CdaState)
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
        
        // Results are cached in the context per object. An object reached more than once in the
        // graph is validated only the first time. Because the visited mark is set before
        // validateClass, a re-entrant call during validation returns through the cached branch
        // instead of recursing.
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
        // No element-level errors are added for this class. The superclass error and the attribute
        // error list are combined under this type id.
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
        // Null signals that CdaState contributes no attribute errors.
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
    public CdaState deepCopy(CopyContext context)
    {
        // The copy is created with the concrete type first, so its runtime class is CdaState.
        // deepCopyAttributes then copies the inherited fields into it.
        CdaState copy = new CdaState();

        deepCopyAttributes(copy, context);

        return copy;
    }


    /**
     * $GENERATED$ Create a Deep Copy for a class and all related classes.
     *
     * @param copy - The object to receive the copy
     * @param context the copy context
     */
    protected void deepCopyAttributes(CdaState copy, CopyContext context)
    {
        // Only inherited attributes are copied, because CdaState has none of its own to add.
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


         // The visited mark is keyed by the identity pair (this, object) and is set before
         // comparing. A cycle that returns to the same pair therefore reads back the stored
         // details rather than recursing without end.
         if (context.wasVisited(identityPair))
         {
             delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
         }
         else
         {
             context.setVisited(identityPair);

             // When the right side is null, the delta carries only a null flag (left FALSE, right
             // TRUE), and no attributes are examined.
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
                 // The downcast depends on the type ids having matched in the check above.
                 List<AttributeDelta> attributeDeltaList = deltaAttributes((CdaState) object, context);
                 // When deltaAttributes returns null, there are no differences, so the result
                 // stays null and no details are recorded for the pair.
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
     protected List<AttributeDelta> deltaAttributes(CdaState that, DeltaContext context)
     {
         // The superclass list is returned unchanged. Null still means there are no differences.
         List<AttributeDelta> deltas = super.deltaAttributes(that, context);

         return deltas;
     }

     
     
     
    /**
     * $GENERATED$  Class Attributes - Constants of CdaState
     */
    public enum Attributes implements Versioned
    {
        /**
         * $GENERATED$ GK3 SRS: Activation Time Period Time period for the state definition.
         */
        period,

        /**
         * $GENERATED$ GK3 SRS: State Capacities The capacities definitions for the remaining (up to) three capacity-types associated to the CDA.
         */
        capacities,

        /**
         * $GENERATED$ GK3 SRS: State Name A name or acronym specific for the Cda state.
         */
        name,

        /**
         * $GENERATED$ GK3 SRS: State Note A set of free-text notes applicable to the Cda state.
         */
        note,

        /**
         * $GENERATED$ GK3 SRS: State Skip In The list of bids of CdaState's to be skipped in record-recording or profile-interpretation activities in this CDA Object (where this CdaState belongs) when part of an input set of CDA Object bids. If not indicated, the behaviour is just as if the list was specified as an empty list ie. the default: No line is skipped.
         */
        skipIn,

        /**
         * $GENERATED$ GK3 SRS:  State Skip Out The list of bids of CdaState's to be skipped in record-recording or profile-interpretation activities in this CDA Object (where this CdaState belongs) when part of an output set of CDA Object bids. If not indicated, the behaviour is just as if the list was specified as an empty list ie. the default: No line is skipped.
         */
        skipOut,

        /**
         * $GENERATED$ Cda State Display Name
         */
        displayName,

        /**
         * $GENERATED$
         *  Space Blocks active in this state.
         */
        spaceBlocks;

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
            // Each attribute constant is reported as supported for any NM version.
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
        // CdaState is reported as supported for any NM version.
        return true;
    }
    
    
    /**
     * $GENERATED$ No-args factory constructor
     */
    public static class Engine extends ElementaryAirspaceState.Engine
    {
    	/**
         * $GENERATED$
         */
        public static final Engine instance = new Engine(CdaState.class, false, false);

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
        public CdaState create()
        {
            // This factory returns an empty CdaState through the no-args constructor.
            return new CdaState();
        }
    }

}

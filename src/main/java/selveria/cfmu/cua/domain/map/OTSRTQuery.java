package selveria.cfmu.cua.domain.map;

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
 * Declares no attributes of its own. Equality, validation, copying and delta add only the type
 * check and this class's type id on top of EnvReferenceLocationQuery.
 */
public class OTSRTQuery extends EnvReferenceLocationQuery {
    

    // ---------------------------------------
    // STATIC ATTRIBUTES
    // ---------------------------------------
    private static final long serialVersionUID = 1L;
    /**
     * This value replaces the superclass id in typeId, in delta type checks and in validation
     * results.
     */
    public static final java.lang.String TYPE_ID = "_map_OTSRTQuery";

    

    // ---------------------------------------
    // TYPE IDENTITY METHODS
    // ---------------------------------------
    @Override
    public String typeId() {
            return TYPE_ID;
        }
    
    @Override
    public Object deltaId() {
            return this;
        }
    
    
    @Override
    public String typeId(Class<?> invokerClass) {
            // This class and its direct superclass both resolve to this TYPE_ID, and any other
            // invoker goes to the superclass rule. For example, invokerClass
            // EnvReferenceLocationQuery.class gives "_map_OTSRTQuery".
            return invokerClass != OTSRTQuery.class && invokerClass != OTSRTQuery.class.getSuperclass()
                    ? super.typeId(invokerClass) : TYPE_ID;
        }

    // ---------------------------------------
    // EQUALS METHOD
    // ---------------------------------------
         
    /**
     * Standard java hashCode() method.
     * <br>No attribute of this class contributes; the hash code of the superclass is returned.
     * @return the superclass hash code
     * @see Object#hashCode
     */
     @Override
     public int hashCode() {
            // Adding 0 leaves the superclass hash unchanged. That matches equality, which adds
            // only a class check to the superclass comparison.
            int code = 0 + super.hashCode();
            return code;
        }

	    
    // ---------------------------------------
    // COPY METHOD
    // ---------------------------------------

    @Override
    public OTSRTQuery copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * Every listed constant is supported by every version.
     */
    public static enum Attributes implements Versioned {
        
        labelled, 
        legend, 
        bidPattern;

        public boolean isSupportedBy(NMVersion version) {return(true);}
    }

	    

	/**
     * This method performs a deep equality check against the supplied ModelObject. The attributes of the
     * 'that' ModelObject are compared to the equivalent attributes of the 'this' ModelObject.
     * This method generates a valid equals implementation.
     * @param o the Object to be compared for equality with this ModelObject.
     * @return true if the supplied ModelObject has the same class and is deeply equal to this ModelObject. false otherwise.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        // The superclass compares the inherited attributes first. The instanceof test then rejects
        // objects that match on those attributes but are not of this class.
        if (!equals && super.deepEquals(o, context)
		&& (o instanceof OTSRTQuery)){
	                        equals = true;
                            }
        return equals;
    }
	
		/**
     * Validation method for the ModelObject.
     * @return the ValidationError object labelling any invalid state and all aspects of its contents.
     */
	    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
        ClassTypeValidationError error = null;
                // Results are stored per context, the same way as in the superclass.
                if (context.wasVisited(this))
                {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// The object is marked visited before validateClass runs, so a cycle that comes back
			// here gets the stored details instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
                    context.setVisitedDetails(this, error);
		}
                return(error);
            }

	/**
     * Class-level validation method for this ModelObject.
     * <br>This method should <b>only</b> be called by the main <code>validate(ValidateContext, NMVersion)</code> method.
     * @return the ValidationError object labelling any invalid state for the Class and for this ModelObject.
     */
	@Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
                // The superclass result, including inherited attributes, is the starting error. It
                // is merged under this class's type id.
                ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
                
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;
                
		return(ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
                    }
		
                /**
     * Attribute-level validation method for this ModelObject.
     * <br>This class declares no attributes of its own, so there is nothing to validate.
     * @return always null.
     */
                private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
		{
                    // This class has no attributes, so there is nothing to collect.
                    List<AttributeValidationError> errors = null;
        return(errors);
    } 

	    
    /**
     * Supports cloning of a ModelObject by deep copying each attribute.
     * @return a copy of the ModelObject.
     */
    @Override
    public OTSRTQuery deepCopy(CopyContext context)
	{
		// Only inherited attributes exist, so the superclass copies all state into the new
		// instance.
		OTSRTQuery copy = new OTSRTQuery();
        deepCopyAttributes(copy, context);
		return(copy);
	}

	protected void deepCopyAttributes(OTSRTQuery copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }
    // ---------------------------------------
    // DELTA METHOD
    // ---------------------------------------
    /**
     * Generate a ClassTypeDelta for differences between this ModelObject and the other specified.
     * Attribute values are presented as left - the attribute value in the 'this' instance - and right
     * - the attribute value of the specified instance.
     * @param o	The ModelObject to be compared with this
     * @return A delta between two model objects
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
                ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                    nullDelta.setLeft(Boolean.FALSE);
                    nullDelta.setRight(Boolean.TRUE);
                    delta.setNullDelta(nullDelta); 
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
                    } else {
                        OTSRTQuery that = (OTSRTQuery) o;
                        List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                        if (attributeDeltaList != null) {
                            delta = new ClassTypeDelta();
                            delta.setTypeId(typeId());
                            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                            attributeDeltaList.toArray(attributeDeltas);
                            delta.setAttributeDeltas(attributeDeltas);
                    }
                }
                if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
                return(delta);
            }

	protected List<AttributeDelta> deltaAttributes(OTSRTQuery that, DeltaContext context) {
		// Only inherited attributes are compared, with whatever policy the superclass applies.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        return(deltas);
	}
	@Override
	public boolean isSupportedBy(NMVersion version) {return(true);}

	public static class Engine
		extends EnvReferenceLocationQuery.Engine 
	{
        public static final OTSRTQuery.Engine instance = new OTSRTQuery.Engine(OTSRTQuery.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

		@Override
        protected void initialise()
		{
                    // No attribute engines are added beyond those the superclass initialises.
                    super.initialise();
                    
                }

	    @Override
        public OTSRTQuery create()
	    {
	        return(new OTSRTQuery());
	    }
	}
	
}

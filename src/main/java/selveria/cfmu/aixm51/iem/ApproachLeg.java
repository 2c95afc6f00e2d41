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

/**
 * Feature with ApproachLegTimeSlice time slices and no attributes of its own. Equality, copying,
 * validation and deltas all rely on Feature, plus a check that the class matches.
 */
public final class ApproachLeg extends selveria.cfmu.aixm51.iem.Feature<ApproachLegTimeSlice> {
	
	private static final long serialVersionUID = 1;
	
	/**
     * <!-- begin-user-doc -->
     * The AIXM 5.1 type identifier.
     * <!-- end-user-doc -->
     */
    public static final String TYPE_ID = "aixm51_ApproachLeg";
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId() {
    	return this;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when called from this class or its direct superclass. Calls from any
        // other class are answered by the superclass.
        return (invokerClass == ApproachLeg.class || invokerClass == ApproachLeg.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass));
    }
    
    /**
     * <!-- begin-user-doc -->
     * Gets the hash code.
     *
     * @return the hash code
     * 
     * @see java.lang.Object#hashCode()
     * <!-- end-user-doc --> 
     */
    public int hashCode() {
		int code = 0;
		// The hash comes from the superclass alone, because this class has no fields.
		code ^= super.hashCode();
		return code;
	}
    
    /**
     * <!-- begin-user-doc -->
     * Deep copy of this object.
	 *
	 * @see selveria.cfmu.common.em.ModelObject#copy()
     * <!-- end-user-doc --> 
     */
    public ApproachLeg copy() {
    	return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    	boolean equals = (this == o);
    	if (!equals) {
    		// Superclass equality is checked first. The class is final, so instanceof here means
    		// exactly ApproachLeg.
    		if (super.deepEquals(o, context)) {
				if (o instanceof ApproachLeg) {
					equals = true;
					// no attributes to be checked
				}
			}
    	}
    	return equals;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    	ClassTypeValidationError error = null;
        // Cached per object in the context, the same as in other model classes. The object is
        // marked visited before validateClass runs.
        if (context.wasVisited(this)) {
        	error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
    		error = this.validateClass(context, version);
    		context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
	 * <!-- begin-user-doc -->
	 * Validation of this class against the given version.
	 * <!-- end-user-doc --> 
	 */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    	// Inherited validation errors come first, and this class's (always null) attribute errors
    	// are merged in.
    	ClassTypeValidationError error = super.validateClass(context, version);
        
    	List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
    	
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
	/**
	 * <!-- begin-user-doc -->
	 * Validation of this object's attributes against the given version.
	 * <!-- end-user-doc --> 
	 */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Always null, since the class declares no attributes.
        List<AttributeValidationError> errors = null;

        // no attributes to be checked
        
        return errors;
    }
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    public ApproachLeg deepCopy(CopyContext context) {
        // Inherited state is copied by deepCopyAttributes through the superclass.
        ApproachLeg copy = new ApproachLeg();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * <!-- begin-user-doc -->
     * Utility method for deep cloning the object's attributes.
     * <!-- end-user-doc --> 
     */
    protected void deepCopyAttributes(ApproachLeg copy, CopyContext context) {
		// All copied state comes from the superclass.
		super.deepCopyAttributes(copy, context);
		
		// no attributes to be copied
    }
    
	/**
     * <!-- begin-user-doc -->
     * Calculates the delta of the the current object compared with the provided object.
     * If differences are detected the delta is returned, otherwise null is returned.
     * <!-- end-user-doc --> 
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited check is keyed on the (this, o) pair.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
        	delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
    		// A null other side gives a null-delta with left FALSE (this is present) and right
    		// TRUE (other is null).
    		if (o == null) {
    			delta = new ClassTypeDelta();
    			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
    			nullDelta.setLeft(Boolean.FALSE);
    			nullDelta.setRight(Boolean.TRUE);
    			delta.setNullDelta(nullDelta);
    		} else {
    			// Different type ids give only a type-id delta. The cast below depends on the ids
    			// matching.
    			if (!typeId().equals(o.typeId())) {
    				delta = new ClassTypeDelta();
		            StringTypeDelta typeIdDelta = new StringTypeDelta();
		            typeIdDelta.setLeft(typeId());
		            typeIdDelta.setRight(o.typeId());
		            delta.setTypeIdDelta(typeIdDelta);
    			} else {
    				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((ApproachLeg) o, context);
                    // Null means no inherited attribute differs, so no delta is created.
                    if (attributeDeltaList != null) {
                        // have differences => fill in class type delta information
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
    			}
            }
    		if (delta != null) {
    			context.setVisitedDetails(identityPair, delta);
    		}
        }
        return delta;
    }

    /**
     * <!-- begin-user-doc -->
     * Calculates the delta of attributes of the the current object compared with the provided object.
     * If differences are detected the delta is returned, otherwise null is returned.
     * <!-- end-user-doc --> 
     */
    protected List<AttributeDelta> deltaAttributes(ApproachLeg that, DeltaContext context) {
    	// Only inherited attributes are compared. The result is null when nothing differs.
    	List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        return deltas;
    }

	/**
     * <!-- begin-user-doc -->
     * An enumeration with the possible attributes of this class.
     * <!-- end-user-doc --> 
     */
	public static enum Attributes implements Versioned {

        /**
         * Lists the inherited attribute names, since this class adds none of its own.
         */
        gmlIdentifier,

        gmlId,

        lifeTime,

        timeSlices;

		/* (non-Javadoc)
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
		public boolean isSupportedBy(NMVersion version) {
            return true;
        }
	}
	
	/* (non-Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * <!-- begin-user-doc -->
     * The object creator.
     * <!-- end-user-doc -->
     */
    public static final class Engine extends selveria.cfmu.aixm51.iem.Feature.Engine {

    	/**
    	 * isFinal is true, matching the final class.
    	 */
    	public static final Engine instance = new Engine(ApproachLeg.class, false, true);
    	
    	/**
         * <!-- begin-user-doc -->
         * Constructor.
         * 
         * @param type
         *        type to be handled by this engine
         * @param isAbstract
         *        whether the type is an abstract class
         * @param isFinal
         *        whether no subclasses are allowed
         * <!-- end-user-doc -->
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * <!-- begin-user-doc -->
         * Engine initialisation method for the class attributes of IEM elements.
         * <!-- end-user-doc -->
         */
        protected void initialise() {
            // Only the superclass's attribute engines apply.
            super.initialise();
			// no attributes to be initialised
        }

        /* (non-Javadoc)
         * @see selveria.cfmu.common.em.engine.ClassEngine#create()
         */
        public ApproachLeg create() {
            return new ApproachLeg();
        }

    }

}

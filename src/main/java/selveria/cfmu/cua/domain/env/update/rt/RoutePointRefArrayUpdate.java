package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/*
 * Internal Exchange Model class RoutePointRefArrayUpdate
 */

public  class RoutePointRefArrayUpdate implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Type identifier used by typeId and the delta type check. deltaAttributes looks up the class
     * policy under the same string written out literally, so the two must change together.
     */
    public final static String TYPE_ID = "_env_update_rt_RoutePointRefArrayUpdate";
    

    
    

    
    /** Attribute value: RoutePointRef[] */
    private RoutePointRef[] _value;
    

    

	public RoutePointRefArrayUpdate() {}
    



    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, so deltas pair objects by reference rather than by
     * content.
     */
    public Object deltaId() {
        return this;
    }    
    	
    /**
     * Returns the type identifier
     */
    public String typeId(Class<?> invokerClass) {
    	return typeId();
    }    
	
    /**
     * Attribute value setter
     * 
     * @param _value:
     *          RoutePointRef[]
     */
        public void setValue (RoutePointRef[] _value) {
        // Stores the caller's array reference as is, so later changes to that array show through
        // this object. Null is accepted.
        this._value = _value;
    }
    


    /**
     * Attribute value getter
     * 
     * @return RoutePointRef[]
     */
    public RoutePointRef[] getValue() {
        // Returns the stored reference, not a copy; use copy() for an independent object.
        return _value;
    }
    

    

    

    /**
     * Every instance hashes to 0, which keeps hashCode consistent with the content-based equals
     * whatever the array holds.
     */
    public int hashCode()
    {
        int code = 0;

        return code;
    }

    @SuppressWarnings("unchecked")
	public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, including null, is unequal. The comparison
        // runs in a fresh IEM context.
        if (o instanceof ComplexModelObject) {
           return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }
    
    /**
     * Version used by the validate overloads that take none: 24.0.0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    public final ClassTypeValidationError validate(String role) {
    	return validate(role, CURRENT_VERSION);
    }
    
    @SuppressWarnings("unchecked")
	public final ClassTypeValidationError validate(String role, NMVersion version) {
    	return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }
    
    public ClassTypeValidationError validate(ValidateContext context) {
    	return validate(context, CURRENT_VERSION);
    }
    
    @SuppressWarnings("unchecked")
	public final ClassTypeDelta delta(ModelObject o) {
    	return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public RoutePointRefArrayUpdate copy() {
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * The same reference is equal at once. Otherwise only another RoutePointRefArrayUpdate or
     * subclass is compared, through the value attribute engine.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    	
		boolean equals = this == o;
		if (!equals && o instanceof RoutePointRefArrayUpdate) {
			// Get the actual Java Object that was passed (maybe a subclass)
			RoutePointRefArrayUpdate that = (RoutePointRefArrayUpdate) o;
			// ok, we can compare _value
       		equals = Engine.instance._value.deepEquals(
								_value,
								that._value,
								context
								);
		}
		
		return equals; 
    }
    

		@SuppressWarnings("unchecked")
		public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Each object is validated once per context. A repeat visit returns the stored result, which
    // also ends cycles through shared or self-referencing elements.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validating, so reaching this object again during validateClass does
      // not recurse.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    
    return error;
  }
  
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // check validity of the object against the model
    // - only check version of class
    // - don't check custom constraints
    // - don't check version of attributes as underlying type validation will do this check

	if (! isSupportedBy(version)) {
		// isSupportedBy always returns true here, so this branch never creates an error for this
		// class.
		error = new ClassTypeValidationError();
		error.setUnsupportedVersion(version.format(3));
    }
       

    // Attribute checks run even when the class version is unsupported, so both kinds of error come
    // back together.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
   
	String[] emElementErrorsStr = null;
	
	Map<String, List<ValidationError>> validationErrorsStr = null;
   
	// now, check error and maybe create error entry
	return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }


	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;

		// ask engine to perform validation
		// add _value
    	errors = AttributeEngine.add(
    			errors, 
    			Engine.instance._value.validate(
    					_value,
                        context,
                        version));

                
		// if errors is null, then no error for attributes
		return errors;

	}
    

    

	public RoutePointRefArrayUpdate deepCopy(CopyContext context) {
		RoutePointRefArrayUpdate copy = new RoutePointRefArrayUpdate();

		deepCopyAttributes(copy, context);

		return copy;
	}
	
    
	protected void deepCopyAttributes(RoutePointRefArrayUpdate copy, CopyContext context) {
		// Build copy of _value attribute
			copy._value = (RoutePointRef[]) Engine.instance._value.deepCopy(_value, context);
	}
	
    
    /**
     * Update method delta between this object and another one o
     * 
     * This algorithm is based on context policy in DeltaContext
     * 
     * @param o
     * 		object on which a delta has to be calculated
     * @param context
     * 		delta context and policy
     * 
     * @return delta between this and o
     */
	@SuppressWarnings("unchecked")
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    	
		ClassTypeDelta delta = null;

		// Pairs are keyed by identity, so the same two objects are compared once per context and
		// cycles end.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    	if (context.wasVisited(identityPair)) {
    		delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    	}
    	else {
    		// Marked visited before any comparison, so reaching the same pair recursively does not
    		// loop.
    		context.setVisited(identityPair);
    		
    		if (o == null) {
    			// null delta
    			delta = new ClassTypeDelta();
    			
    			// Left is this, which is never null, and right is o. The delta records that only
    			// the right side is null.
    			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
    			nullDelta.setLeft(Boolean.FALSE);
    			nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
    		}
    		else if (! typeId().equals(o.typeId())) {
           		// different types
    	    	delta = new ClassTypeDelta();
    	    	
    	    	// Differing type ids end the comparison; attributes are not compared across types.
    	    	StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
    		}
    		else {
        		// Get the actual Java Object that was passed (maybe a subclass)
        		RoutePointRefArrayUpdate that = (RoutePointRefArrayUpdate) o;
        		
        		// Retrieve delta list by comparing all attributes of this and that
        		List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

        		
        		// A null list means no attribute differs. The delta then stays null, and null is
        		// returned for equal objects.
        		if (attributeDeltaList != null) {
        			// Create ClassTypeDelta and set attributes
        			delta = new ClassTypeDelta();
        			
        			delta.setTypeId(typeId());	
        	        
        			AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
        	        delta.setAttributeDeltas(attributeDeltas);
        		}
        	}
    		
        	// Only real differences are stored; a pair with no difference stays visited with no
        	// stored details.
        	if (delta != null) {
        		context.setVisitedDetails(identityPair, delta);
        	}
    	}
        
        return delta;
	}

	protected List<AttributeDelta> deltaAttributes(RoutePointRefArrayUpdate that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // get Delta policy on the class
        ClassDeltaPolicy classPolicy = context.getPolicy("_env_update_rt_RoutePointRefArrayUpdate");
        
        // if null, then use default delta algorithm
        if (classPolicy == null) {
       		// Without a class policy the value attribute is always compared with its default
       		// algorithm.
       		deltas = AttributeEngine.add(
       				deltas,
       				Engine.instance._value.delta(_value, that._value, context));
        	
        }
        else {
        	// compute only attributes defined in policy, thus others remain null
        	if (classPolicy.containsAttribute(Attributes.value)) {
        		// get TypeDeltaAlgorithm to be applied on this attribute
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        		
                // With a policy, value is compared only if the policy lists it, using the policy's
                // algorithm. If it is not listed, differences in value yield no delta.
                deltas = AttributeEngine.add(
								deltas,
								Engine.instance._value.delta(
									_value, 
									that._value, 
									algorithm,
									context));
        	}
        	
        }

        return deltas;
    }


	
    public enum Attributes implements Versioned
    {
    	value;

    	/**
    	 * The value attribute is supported by every version.
    	 */
    	public boolean isSupportedBy(NMVersion version) {
    		return true;
    	}
    }
    

    /**
     * The class is supported by every version, so validateClass never reports an unsupported
     * version.
     */
    public boolean isSupportedBy(NMVersion version) {
    	return true;
    }
    
    public static class Engine extends ClassEngine {
    	
    	/**
    	 * Single engine shared by all instances for validation, copy, equality and delta; it is
    	 * built when the class is initialised.
    	 */
    	static public final Engine instance = new Engine(RoutePointRefArrayUpdate.class, false, false);
    	
    	/** Class Engine for value attribute */
    	public AttributeEngine<Attributes> _value;
    	
    	protected Engine(Class<?> theClass, boolean isAbstract, boolean isFinal) {
			super((Class) theClass, isAbstract, isFinal);
		}

		/**
		 * Defines value as an array whose elements are handled by RoutePointRef's engine. The
		 * contextual maps stay empty, so the default engine applies in every validation context.
		 */
		protected void initialise() {
			super.initialise();
			
			// Contextual control on the _value attribute
			// context affecting _value (do not care if empty)
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
		
			// default type engine
			TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RoutePointRef.Engine.instance));
			
			// start with no contextual
        	Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        	
        	// contextual optionality map is empty
        	Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			// Attribute definition for _value attribute
        	this._value = 
        		new AttributeEngine<Attributes>(
        				Attributes.value,
        				true,
        				defaultEngine,
        				contextualEngines,
        				contextualOptionality,
        				affectingContexts);
		}

    	/**
    	 * Creates an instance whose value is null.
    	 */
    	public RoutePointRefArrayUpdate create() {
			return new RoutePointRefArrayUpdate();
		}
    }
}

/*
 * Holds the current string value of an enumeration-typed classification property together with an
 * array of allowed strings, and supplies copy, deep equality, validation and delta for both. The
 * nested Engine singleton builds, in initialise, one AttributeEngine per attribute: a string
 * engine for value and an array engine with a string component engine for allowedValues. Each
 * instance method first lets the superclass handle inherited state, then processes value and then
 * allowedValues through those shared engines. Validation and delta store their result in the
 * context under the object or object pair, so repeated visits reuse it.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

/**
 * <p>
 * Class used to group the value restrictions when the type of the classification property is an enumeration.
 * </p>
 */
public class ClassificationPropertyEnumValue extends ClassificationPropertyValue {
	
	static final private long serialVersionUID = 1L;
	
	/**
	 * NMTypeId type identifier
	 */
	public static final String TYPE_ID = "_logging_ClassificationPropertyEnumValue";
	
	/**
	 * Attribute: The current value of the classification property.
	*/
	private String  _value;
	
	/**
	 * Attribute: List of allowed values for the classification property.
	*/
	private String [] _allowedValues;
	
	
	/**
	 * An enumeration over the attributes of this class.
	 */
	public static enum Attributes implements Versioned {
		/**
		 * The constants name the two attributes for their AttributeEngines and are the keys used
		 * to query a class delta policy in deltaAttributes.
		 */
		value,allowedValues;



        /**
         * Versioning: indicates if the version of the NM which is passed as parameter
         * supports this attribute.
         *
         * @param version
         *            the version of the NM.
         * @return always true.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
	}
	
	/**
	 * Describes the type to the engine framework; the static instance holds the two attribute
	 * engines that every instance method of the enclosing class uses.
	 */
	public static class Engine extends ClassificationPropertyValue.Engine {

		public static final Engine instance = new Engine(ClassificationPropertyEnumValue.class, false, false);
		
		/**
		 * Both engine fields are null until initialise assigns them.
		 */
		public AttributeEngine<Attributes> _value;
        public AttributeEngine<Attributes> _allowedValues;
        
        
		/**
		 * Constructor for Engine
		 * @param type the type
		 * @param isAbstract abstract
		 * @param isFinal final
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		@Override
		protected void initialise() {
			// The superclass initialisation runs before this class adds its two attribute engines.
			super.initialise();
			
			// This one empty set is passed to both attribute engines; nothing is registered per
			// validation context for either attribute.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                  			// initialise value
			TypeEngine defaultEngine  = new StringTypeEngine(ExchangeModelType.IEM,
                                            null,
                                            null,
                                            false,
                                            false,
                                            null,
                                            null);
			
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			// value is marked required and uses a string engine in the IEM exchange model, with
			// null or false for each of its other options.
			_value = new AttributeEngine<Attributes>(Attributes.value, // attribute
	                true, // isRequired
	                defaultEngine,
	                contextualEngines,
	                contextualOptionality,
	                affectingContexts
            );
			
						// initialise allowedValues
			TypeEngine defaultEngine1  = new ArrayTypeEngine(// accessor
                null,
                null,
                false,
                false,
                false,
                false,
                // componentsEngine
                new StringTypeEngine(ExchangeModelType.IEM,
                            null,
                            null,
                            false,
                            false,
                            null,
                            null)
            );
			
			Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			
			Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
			
			// allowedValues is also marked required; its array engine validates, copies and
			// compares each element with a string engine set up like the one for value.
			_allowedValues = new AttributeEngine<Attributes>(Attributes.allowedValues, // attribute
	                true, // isRequired
	                defaultEngine1,
	                contextualEngines1,
	                contextualOptionality1,
	                affectingContexts
            );
			
					}
		
		@Override
		public ClassificationPropertyEnumValue create() {
			// Returns a blank instance whose value and allowedValues are both null.
			return new ClassificationPropertyEnumValue();
		}
	}
	
	

	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() {
		// The object itself serves as its identity when deltas are matched.
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Returns TYPE_ID when asked on behalf of this class or its direct superclass and defers
		// to the superclass otherwise; for example, ClassificationPropertyValue.class yields
		// TYPE_ID.
		if(invokerClass == ClassificationPropertyEnumValue.class || invokerClass == ClassificationPropertyEnumValue.class.getSuperclass()){
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}
	
	/**
	 * Setter
	 * @param _value The current value of the classification property.
	*/	
	public void setValue(String _value){
		this._value = _value;
	}  	
	/**
	 * Getter
	 * @return The current value of the classification property.
	 */	
	public String getValue(){
		return _value;
	}
	/**
	 * Setter
	 * @param _allowedValues List of allowed values for the classification property.
	*/	
	public void setAllowedValues(String []_allowedValues){
		// Stores the given array reference as is, so later changes the caller makes to the array
		// are seen here.
		this._allowedValues = _allowedValues;
	}  	
	/**
	 * Getter
	 * @return List of allowed values for the classification property.
	 */	
	public String[] getAllowedValues(){
		// Returns the stored array itself, not a copy.
		return _allowedValues;
	}
	
	@Override
	public int hashCode() {
		// Delegates to the superclass, so neither attribute takes part in the hash.
		return super.hashCode();
	}
	
	@Override
	public ClassificationPropertyEnumValue copy() {
		// A copy is a deep copy in the IEM exchange model.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        
        if (!equals) {
            
            equals = super.deepEquals(o, context);
            
            // If o passes the superclass comparison but is not this type, that superclass result
            // is returned unchanged.
            if (equals && (o instanceof ClassificationPropertyEnumValue)) {
                ClassificationPropertyEnumValue that = (ClassificationPropertyEnumValue) o;
                
                // The && stops at the first difference, so allowedValues is not compared when
                // value already differs.
                equals = Engine.instance._value.deepEquals(this._value, that._value, context) && 
					Engine.instance._allowedValues.deepEquals(this._allowedValues, that._allowedValues, context);
            }
        }
        return equals;
    }
    
	@Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    	ClassTypeValidationError error = null;
        
        // A previously visited object returns its stored error, which keeps validation from
        // looping when the object graph refers back to it.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass runs, so a re-entrant visit during
            // validation takes the visited branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        
		ClassTypeValidationError error = super.validateClass(context, version);
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // This class adds no element-level or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){ 
		// Starts as null; each AttributeEngine.add call folds in one attribute's result, value
		// first and then allowedValues.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, 
    		Engine.instance._value.validate(_value, context, version)
    	);
		errors = AttributeEngine.add(errors, 
    		Engine.instance._allowedValues.validate(_allowedValues, context, version)
    	);
		
		return errors;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ClassificationPropertyEnumValue deepCopy(CopyContext context) {
		ClassificationPropertyEnumValue copy = new ClassificationPropertyEnumValue();
		// Fills the new instance through deepCopyAttributes, which copies the superclass
		// attributes before this class's own.
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	@SuppressWarnings("unchecked")
	protected void deepCopyAttributes(ClassificationPropertyEnumValue copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._value = (String) Engine.instance._value.deepCopy(this._value, context);
		// The attribute engines return Object, so the copies are cast back to String and String[];
		// the array is copied through its array engine rather than sharing the reference.
		copy._allowedValues = (String[]) Engine.instance._allowedValues.deepCopy(this._allowedValues, context);
	}
	
   @SuppressWarnings("unchecked")
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the visit key, so the same two objects are compared only once per
        // context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
        	context.setVisited(identityPair);
            
            // Comparing against null records only a null delta: left FALSE, right TRUE.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ClassificationPropertyEnumValue) o, context);
                // A null list means no attribute differs; delta then stays null, and a null return
                // means the two objects match.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                	delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
               }
            }
            
            // Only a delta that is not null is stored in the context.
            if (delta != null) {
            	context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    @SuppressWarnings("unchecked")
	protected List<AttributeDelta> deltaAttributes(ClassificationPropertyEnumValue that, DeltaContext context) {
    	List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        /*
         *  Check for and apply ClassPolicy if available
         */
        
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy both attributes are compared with the default algorithm, value first
        // and then allowedValues.
        if (classPolicy == null) {
        	 deltas = AttributeEngine.add(deltas, 
        	 	Engine.instance._value.delta(this._value, that._value, context)
        	 );
 			deltas = AttributeEngine.add(deltas, 
        	    Engine.instance._allowedValues.delta(this._allowedValues, that._allowedValues, context)
        	);
        } else {
        	// With a policy, each attribute is compared only if the policy lists it, using that
        	// attribute's own algorithm; a policy listing only allowedValues, for example, leaves
        	// value out of the delta.
        	if(classPolicy.containsAttribute(Attributes.value)){
	        	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas, 
	            		Engine.instance._value.delta(this._value, that._value, algorithm, context)
	            );
        	}
        	if(classPolicy.containsAttribute(Attributes.allowedValues)){
	        	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.allowedValues);
				deltas = AttributeEngine.add(deltas, 
	            		Engine.instance._allowedValues.delta(this._allowedValues, that._allowedValues, algorithm, context)
	            );
        	}
        }
        
        return deltas;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Every network-manager version supports this class, as it does each of its attributes.
        return true;
    }
}

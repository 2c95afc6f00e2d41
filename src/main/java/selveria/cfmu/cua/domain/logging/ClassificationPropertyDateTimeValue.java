/*
 * Holds one DateTime as a specialised ClassificationPropertyValue and supplies its exchange-model
 * operations: copy, deep equality, validation and delta. The nested Engine singleton builds, in
 * initialise, an AttributeEngine for the value attribute whose default type engine wraps
 * DateTime's own engine. Each instance method first lets the superclass handle inherited state and
 * then hands the value to that shared attribute engine. Validation and delta store their result in
 * the context, keyed by the object or by the pair of objects, so a repeated visit returns the
 * stored result instead of working again.
 */
package selveria.cfmu.cua.domain.logging;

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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Class of type value for a date time variable.
 * </p>
 */
public class ClassificationPropertyDateTimeValue extends ClassificationPropertyValue {
	
	static final private long serialVersionUID = 1L;
	
	/**
	 * NMTypeId type identifier
	 */
	public static final String TYPE_ID = "_logging_ClassificationPropertyDateTimeValue";
	
	/**
	 * Attribute value
	*/
	private DateTime  _value;
	
	
	/**
	 * An enumeration over the attributes of this class.
	 */
	public static enum Attributes implements Versioned {
		/**
		 * The constant names the value attribute for its AttributeEngine and is the key used to
		 * query a class delta policy in deltaAttributes.
		 */
		value;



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
	 * Describes the type to the engine framework; the static instance is what every instance
	 * method of the enclosing class reads its attribute engine from.
	 */
	public static class Engine extends ClassificationPropertyValue.Engine {

		/**
		 * Created as neither abstract nor final, the two flags passed on to the superclass
		 * constructor.
		 */
		public static final Engine instance = new Engine(ClassificationPropertyDateTimeValue.class, false, false);
		
		/**
		 * Null until initialise assigns it, so deepEquals, validation, copy and delta depend on
		 * initialise having run.
		 */
		public AttributeEngine<Attributes> _value;
        
        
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
			// The superclass initialisation runs before this class adds its own attribute engine.
			super.initialise();
			
			// The contexts set and both maps are passed empty, so nothing is registered per
			// validation context for this attribute.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                  			// initialise value
			TypeEngine defaultEngine  = new ClassTypeEngine(DateTime.Engine.instance);
			
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			// The attribute is marked required and uses the DateTime class engine in every case.
			_value = new AttributeEngine<Attributes>(Attributes.value, // attribute
	                true, // isRequired
	                defaultEngine,
	                contextualEngines,
	                contextualOptionality,
	                affectingContexts
            );
			
					}
		
		@Override
		public ClassificationPropertyDateTimeValue create() {
			// Returns a blank instance whose value is null.
			return new ClassificationPropertyDateTimeValue();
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
		// Returns TYPE_ID when asked on behalf of this class or its direct superclass, and defers
		// to the superclass for any other class; for example, passing
		// ClassificationPropertyValue.class also yields TYPE_ID.
		if(invokerClass == ClassificationPropertyDateTimeValue.class || invokerClass == ClassificationPropertyDateTimeValue.class.getSuperclass()){
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}
	
	/**
	 * Setter
	 * @param _value  value
	*/	
	public void setValue(DateTime _value){
		this._value = _value;
	}  	
	/**
	 * Getter
	 * @return value
	 */	
	public DateTime getValue(){
		return _value;
	}
	
	@Override
	public int hashCode() {
		// Delegates to the superclass, so the value does not take part in the hash.
		return super.hashCode();
	}
	
	@Override
	public ClassificationPropertyDateTimeValue copy() {
		// A copy is a deep copy in the IEM exchange model.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once, with no further comparison.
        boolean equals = (this == o);
        
        if (!equals) {
            
            equals = super.deepEquals(o, context);
            
            // If o passes the superclass comparison but is not this type, that superclass result
            // is returned unchanged.
            if (equals && (o instanceof ClassificationPropertyDateTimeValue)) {
                ClassificationPropertyDateTimeValue that = (ClassificationPropertyDateTimeValue) o;
                
                equals = Engine.instance._value.deepEquals(this._value, that._value, context);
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
		// Starts as null; AttributeEngine.add folds the result of validating the value into it.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, 
    		Engine.instance._value.validate(_value, context, version)
    	);
		
		return errors;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ClassificationPropertyDateTimeValue deepCopy(CopyContext context) {
		ClassificationPropertyDateTimeValue copy = new ClassificationPropertyDateTimeValue();
		// The superclass attributes are copied first, then the value.
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	@SuppressWarnings("unchecked")
	protected void deepCopyAttributes(ClassificationPropertyDateTimeValue copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// The attribute engine returns Object, so the copy is cast back to DateTime.
		copy._value = (DateTime) Engine.instance._value.deepCopy(this._value, context);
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ClassificationPropertyDateTimeValue) o, context);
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
	protected List<AttributeDelta> deltaAttributes(ClassificationPropertyDateTimeValue that, DeltaContext context) {
    	List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        /*
         *  Check for and apply ClassPolicy if available
         */
        
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy the value is always compared with the default algorithm; with one, it
        // is compared with the policy's algorithm only if the policy lists it, and is skipped
        // otherwise.
        if (classPolicy == null) {
        	 deltas = AttributeEngine.add(deltas, 
        	 	Engine.instance._value.delta(this._value, that._value, context)
        	 );
        } else {
        	if(classPolicy.containsAttribute(Attributes.value)){
	        	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas, 
	            		Engine.instance._value.delta(this._value, that._value, algorithm, context)
	            );
        	}
        }
        
        return deltas;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
}

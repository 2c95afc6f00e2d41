package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Query that rejects a slot proposal.
 */
@SuppressWarnings("all")
public class DbcSlotProposalRejection extends Query {
	private static final long serialVersionUID = 1L;
	/**
	 * TYPE_ID is returned by typeId() and is also the key under which deltaAttributes looks up a
	 * class delta policy, so renaming it changes both behaviours.
	 */
	public static final String TYPE_ID = "_atfcm_DbcSlotProposalRejection";
	
	private OptionalOriginator _optionalOriginator;

	private CasSlotProposalRejection _slotCommand;

	public DbcSlotProposalRejection() {
		super();
	}

	// ------------- Type --------------

	/**
	 * @return The IEM type id
	 */
	public String typeId() {
		return TYPE_ID;
	}
	

	/**
	 * Although all objects of the same type will share the same metadata,
	 * this method returns a value unique to this instance. 
	 * @return this object (to ensure uniqueness - used when comparing deltas)
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * @param invokerClass Class for which to get type identifier
	 * @return the appropriate type id based on the invoker class (invoker class is examined and compared against
	 * this instance's class). I.e. if an object of sub-type is effectively casted into parent type, then it
	 * returns the parent type identifier. 
	 */
	public String typeId(Class<?> invokerClass) {
    	// The caller gets this class's id when it is this class or its direct superclass Query.
    	// Any other class is resolved further up the hierarchy.
    	if (invokerClass == DbcSlotProposalRejection.class || invokerClass == DbcSlotProposalRejection.class.getSuperclass()) {
    		return TYPE_ID;
    	} 
    	else  {
    		return super.typeId(invokerClass);
    	}
    }

	// ------------- Accessors --------------

    /**
     * Set the optional originator, an instance of any sub-type of OptionalOriginator.
     * @param val The _optionalOriginator to set.
     */
    public void setOptionalOriginator(OptionalOriginator val) {
    	_optionalOriginator = val;
    }
    
    /**
     * Get the optional originator, an instance of any sub-type of OptionalOriginator.
	 * @return OptionalOriginator Returns the _optionalOriginator.
     */
    public OptionalOriginator getOptionalOriginator() {
    	return _optionalOriginator;
    }
    
    /**
     * Set the slot proposal rejection command.
     * @param val The _slotCommand to set.
     */
    public void setSlotCommand(CasSlotProposalRejection val) {
    	_slotCommand = val;
    }
    
    /**
     * Get the slot proposal rejection command.
	 * @return CasSlotProposalRejection Returns the _slotCommand.
     */
    public CasSlotProposalRejection getSlotCommand() {
    	return _slotCommand;
    }
    
	// ------------- Utility --------------

    public int hashCode() {
        // Only Query's hash is used. The originator and slot command do not contribute to it.
        int result=super.hashCode();
        return result;
    }

    /**
     * Create a deep copy of this object
     * @return a copy of this object
     */
    public DbcSlotProposalRejection copy() {
		// Each call starts a fresh IEM copy context, so no tracked objects carry over from earlier
		// copies.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    /**
     * Determine if this object is equal to another based on deep object
     * state.
     * 
     * @param thatCmo Object to be compared
     * @param context Context used for the comparison
     * @return true if identical (i.e. all attributes equal)
     */
	public boolean deepEquals(ComplexModelObject thatCmo, EqualsContext context) {
		// Identity answers true at once. Otherwise Query's state must match and the other object
		// must be this type, or the result stays false.
		boolean retVal = (this == thatCmo);
		if (!retVal && super.deepEquals(thatCmo, context)) {
			if (thatCmo instanceof DbcSlotProposalRejection) { // type check
				DbcSlotProposalRejection that = (DbcSlotProposalRejection) thatCmo;
				// The slot command is compared only when the originators are deep-equal.
				retVal = Engine.instance._optionalOriginator.deepEquals(
					this._optionalOriginator, that._optionalOriginator, context) 										
					&& Engine.instance._slotCommand.deepEquals(
					this._slotCommand, that._slotCommand, context) 										

;
			}
		}
		return retVal;
	}
	
	/**
	 * Recursively validates this class (if it hasn't already been processed).
	 * Returns null if there are no errors.
	 * @param context Contains set of objects already seen (to avoid processing an object more than once)
	 * @param version environment matching Engine in term of version
	 * @return ClassTypeValidationError return ClassTypeValidationError related to this typeId, null if none 
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError retVal = null;

		// The object is marked visited before validateClass runs, so a reference cycle back to it
		// stops here instead of recursing. Its details are stored only after validateClass
		// returns.
		if (context.wasVisited(this)) {
			// if this object has been visited then re-use the current validation error
			// so that references to this object in different context are recorded.
			retVal = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			retVal = validateClass(context, version);
			context.setVisitedDetails(this, retVal);
		}
		
		return retVal;
	}

	
	
	/**
	 * Validates this class since it has not already been processed.
	 * Returns null if there are no errors.
	 * @param context Contains set of objects already seen (to avoid processing an object more than once)
	 * @param version environment matching Engine in term of version
	 * @return ClassTypeValidationError return ClassTypeValidationError related to this typeId, null if none 
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Query's errors come first and are merged with this class's attribute errors under this
		// type id.
		ClassTypeValidationError retVal = super.validateClass(context, version);

		// validate attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// no element-level or additional validation errors for this class
		String[] emElementErrorsStr = null; 
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// aggregate ModelObjectValidateError
		retVal = ClassTypeEngine.add(typeId(), retVal, attributeValidationErrorList, 
				emElementErrorsStr, validationErrorsStr);
		
		return retVal;
	}

	/**
	 * Validates attributes of this class since it has not already been processed.
	 * Returns null if there are no errors.
	 * @param context Contains set of objects already seen (to avoid processing an object more than once)
	 * @param version environment matching Engine in term of version
	 * @return List<AttributeValidationError> return List of AttributeValidationError related to this TypeId
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> aves = null;
		// aves starts as null and both attributes are always validated, so one failing attribute
		// does not hide errors in the other. A null result means neither reported an error.
		aves = AttributeEngine.add(aves, Engine.instance._optionalOriginator.validate(this._optionalOriginator, context, version));
		aves = AttributeEngine.add(aves, Engine.instance._slotCommand.validate(this._slotCommand, context, version));
		
		return aves;
	}

	
	/**
	 * Create a deep copy of this object - i.e. attributed of referenced objects
	 * are recursively copied (thus resolving complex cyclic graphs into a simple
	 * tree).
	 * 
	 * @param context Context to use to track objects used in this graph and prevent cycles 
	 * @return a copy of this object
	 */
	public DbcSlotProposalRejection deepCopy(CopyContext context) {
		// Creation is kept apart from copying so that subclasses can reuse deepCopyAttributes on
		// their own instance.
		DbcSlotProposalRejection retVal = new DbcSlotProposalRejection();;
		deepCopyAttributes(retVal, context);
		return retVal;
	}

	/**
	 * Create a deep copy of the attributes of this object - i.e. attributed of referenced objects
	 * are recursively copied (thus resolving complex cyclic graphs into a simple
	 * tree).
	 * 
	 * Since this function is called by sub-classes, it is protected.
	 * 
	 * @param that that instance to copy data to
	 * @param context Context to use to track objects used in this graph and prevent cycles 
	 */
	protected void deepCopyAttributes(DbcSlotProposalRejection that, CopyContext context) {
		// Query's attributes are copied first. The casts rely on each attribute engine returning a
		// copy of the declared field type.
		super.deepCopyAttributes(that, context);
		that._optionalOriginator = (OptionalOriginator) Engine.instance._optionalOriginator.deepCopy(this._optionalOriginator, context);
		that._slotCommand = (CasSlotProposalRejection) Engine.instance._slotCommand.deepCopy(this._slotCommand, context);
	}
		    
	/**
	 * Generates a delta of the difference between this object and the given object.
	 * @param that Use as the right hand side of the delta
	 * @param context Context to use to track objects used in this graph and prevent cycles
	 * @return a ClassTypeDelta of this class 
	 */
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta retVal = null;
		
		// The visit is keyed on the pair, so the same object compared against two different
		// right-hand objects is tracked twice.
		IdentityPair<ModelObject> traversedObject = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(traversedObject)) {			
			// object has already been visited
			// create a ClassTypeDelta based on previous result
			retVal = (ClassTypeDelta) context.getVisitedDetails(traversedObject);
		}  
		else {
			// The pair is marked before recursing, so a cycle reaching the same pair takes the
			// visited branch instead of looping.
			context.setVisited(traversedObject);							
			// A null right-hand side yields only a null delta, with FALSE for this side and TRUE
			// for the null side. No attributes are compared.
			if (that == null) {
				retVal = new ClassTypeDelta();
				BooleanTypeDelta bd = new BooleanTypeDelta();
				bd.setLeft(Boolean.FALSE);
				bd.setRight(Boolean.TRUE);
				retVal.setNullDelta(bd);
			} else /* that != null */ if (!typeId().equals(that.typeId())) {
				retVal = new ClassTypeDelta();
				StringTypeDelta sd = new StringTypeDelta();
				sd.setLeft(this.typeId());
				sd.setRight(that.typeId());
				retVal.setTypeIdDelta(sd);
			}
			else /* types are the same */ {
				List<AttributeDelta> eds = deltaAttributes((DbcSlotProposalRejection) that, context);

				// A null list means no attribute differs. The method then returns null and nothing
				// is cached for the pair.
				if (eds != null) {
					retVal = new ClassTypeDelta();
					retVal.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[eds.size()];
					eds.toArray(attributeDeltas);
					retVal.setAttributeDeltas(attributeDeltas);
				} // otherwise objects are the same (deep)
			} // types are the same
			
			// Only real differences are recorded. Equal pairs stay visited without details.
			if (retVal != null) {
				context.setVisitedDetails(traversedObject, retVal);
			}
		}
		return retVal;
	}
	
	/**
	 * Generates a list of AttrubuteDelta objects describing differences between this object and the given object.
	 * @param that Use as the right hand side of the delta
	 * @param context Context to use to track objects used in this graph and prevent cycles
	 * @return a List of AttributeDelta objects for this class
	 */
	protected List<AttributeDelta> deltaAttributes(DbcSlotProposalRejection that, DeltaContext context) {
		// Query's attribute deltas come first, and this class's deltas are appended after them.
		List<AttributeDelta> retVal = super.deltaAttributes(that, context);
		
		// find out if there is a custom attribute delta policy defined for this class
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) 
				context.getPolicy(DbcSlotProposalRejection.TYPE_ID);
		
		// if there is no custom policy, delta all attributes with their default algorithm
		if (classPolicy == null) {
			retVal = AttributeEngine.add(retVal, Engine.instance._optionalOriginator.delta(this._optionalOriginator, that._optionalOriginator, context));
			retVal = AttributeEngine.add(retVal, Engine.instance._slotCommand.delta(this._slotCommand, that._slotCommand, context));

		}
		// if there is a policy, create a delta based on policy
		else {
            
			if (classPolicy.containsAttribute(Attributes.optionalOriginator)) {
    			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.optionalOriginator);
    			retVal = AttributeEngine.add(retVal, Engine.instance._optionalOriginator.delta(this._optionalOriginator, that._optionalOriginator, algorithm,context));
    		}
            
			if (classPolicy.containsAttribute(Attributes.slotCommand)) {
    			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.slotCommand);
    			retVal = AttributeEngine.add(retVal, Engine.instance._slotCommand.delta(this._slotCommand, that._slotCommand, algorithm,context));
    		}

		}
        
		return retVal;
	}
 
	/**
	 * Attributes enumeration.
	 */
	public enum Attributes implements Versioned{ optionalOriginator, slotCommand
	;
		/**
		 * Every attribute is accepted for every NMVersion.
		 */
		public boolean isSupportedBy(NMVersion cm_version){
            return true;
        }
	}
			
    /**
     * The class itself is accepted for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion cm_version){
        return true;
    }
	
	/**
	 * Engine class for DbcSlotProposalRejection.
	 * <p/>The class holds meta-data information for the given class.
	 * <p/>It is not meant to be used directly. It is needed for internal functioning
	 * of the engine.
	 */
	public static class Engine extends Query.Engine {
		// Singleton
		public static final Engine instance = new Engine(DbcSlotProposalRejection.class, false, false);

		// Constructors
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		// Attribute Engines
		public AttributeEngine<Attributes> _optionalOriginator;

		public AttributeEngine<Attributes> _slotCommand;

		

		// Operations
		
		protected void initialise() {
			// Query's engines are set up first. Each attribute gets its own empty contextual maps,
			// so its default engine applies in every validation context. Only affectingContexts is
			// one set shared by both attributes.
			super.initialise();

			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
	
			// A union engine is used because the field may hold any sub-type of
			// OptionalOriginator.
			TypeEngine defaultEngine = new UnionTypeEngine(OptionalOriginator.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_optionalOriginator = new AttributeEngine<Attributes>(
				Attributes.optionalOriginator, false, defaultEngine,	contextualEngines, contextualOptionality, affectingContexts); 
			// The slot command is a plain class attribute typed as CasSlotProposalRejection.
			defaultEngine = new ClassTypeEngine(CasSlotProposalRejection.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_slotCommand = new AttributeEngine<Attributes>(
				Attributes.slotCommand, false, defaultEngine,	contextualEngines, contextualOptionality, affectingContexts); 
	
			
		}

		/**
		 * This gives an empty instance, the same as the public constructor.
		 */
		public DbcSlotProposalRejection create() {
			return new DbcSlotProposalRejection();
		}
		
	}
	
}

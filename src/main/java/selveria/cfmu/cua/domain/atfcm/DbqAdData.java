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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Query for the data of an aerodrome on a given day of traffic.
 */
@SuppressWarnings("all")
public class DbqAdData extends Query {
	private static final long serialVersionUID = 1L;
	/**
	 * TYPE_ID is returned by typeId() and is also the key for this class's delta policy in
	 * deltaAttributes.
	 */
	public static final String TYPE_ID = "_atfcm_DbqAdData";
	
	private Date _dayOfTraffic;

	private String _adId;

	public DbqAdData() {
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
    	if (invokerClass == DbqAdData.class || invokerClass == DbqAdData.class.getSuperclass()) {
    		return TYPE_ID;
    	} 
    	else  {
    		return super.typeId(invokerClass);
    	}
    }

	// ------------- Accessors --------------

    /**
     * Set the day of the traffic from which the needed data is required.
     * @param val The _dayOfTraffic to set.
     */
    public void setDayOfTraffic(Date val) {
    	_dayOfTraffic = val;
    }
    
    /**
     * Get the day of the traffic from which the needed data is required.
	 * @return Date Returns the _dayOfTraffic.
     */
    public Date getDayOfTraffic() {
    	return _dayOfTraffic;
    }
    
    /**
     * Set the identifier of the aerodrome to which the data are required.
     * @param val The _adId to set.
     */
    public void setAdId(String val) {
    	_adId = val;
    }
    
    /**
     * Get the identifier of the aerodrome to which the data are required.
	 * @return String Returns the _adId.
     */
    public String getAdId() {
    	return _adId;
    }
    
	// ------------- Utility --------------

    public int hashCode() {
        // Only Query's hash is used. The day of traffic and aerodrome id do not contribute to it.
        int result=super.hashCode();
        return result;
    }

    /**
     * Create a deep copy of this object
     * @return a copy of this object
     */
    public DbqAdData copy() {
		// Each call starts a fresh IEM copy context, so no tracked objects carry over.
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
		// must be a DbqAdData, or the result stays false.
		boolean retVal = (this == thatCmo);
		if (!retVal && super.deepEquals(thatCmo, context)) {
			if (thatCmo instanceof DbqAdData) { // type check
				DbqAdData that = (DbqAdData) thatCmo;
				// The aerodrome id is compared only when the days of traffic are deep-equal.
				retVal = Engine.instance._dayOfTraffic.deepEquals(
					this._dayOfTraffic, that._dayOfTraffic, context) 										
					&& Engine.instance._adId.deepEquals(
					this._adId, that._adId, context) 										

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

		// The object is marked visited before validateClass runs, so a cycle back to it stops
		// here. Its details are stored only after validateClass returns.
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
		// Both attributes are always validated and their errors accumulate. A null list means no
		// errors.
		aves = AttributeEngine.add(aves, Engine.instance._dayOfTraffic.validate(this._dayOfTraffic, context, version));
		aves = AttributeEngine.add(aves, Engine.instance._adId.validate(this._adId, context, version));
		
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
	public DbqAdData deepCopy(CopyContext context) {
		// Creation is kept apart from copying so that subclasses can reuse deepCopyAttributes on
		// their own instance.
		DbqAdData retVal = new DbqAdData();;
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
	protected void deepCopyAttributes(DbqAdData that, CopyContext context) {
		// Query's attributes are copied first. The casts rely on the engines returning a Date and
		// a String.
		super.deepCopyAttributes(that, context);
		that._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
		that._adId = (String) Engine.instance._adId.deepCopy(this._adId, context);
	}
		    
	/**
	 * Generates a delta of the difference between this object and the given object.
	 * @param that Use as the right hand side of the delta
	 * @param context Context to use to track objects used in this graph and prevent cycles
	 * @return a ClassTypeDelta of this class 
	 */
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta retVal = null;
		
		// The visit is keyed on the pair, so the same object compared against different right-hand
		// objects is tracked separately.
		IdentityPair<ModelObject> traversedObject = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(traversedObject)) {			
			// object has already been visited
			// create a ClassTypeDelta based on previous result
			retVal = (ClassTypeDelta) context.getVisitedDetails(traversedObject);
		}  
		else {
			// The pair is marked before recursing, so a cycle on the same pair takes the visited
			// branch.
			context.setVisited(traversedObject);							
			// A null right-hand side yields only a null delta, with FALSE for this side and TRUE
			// for the null side.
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
				List<AttributeDelta> eds = deltaAttributes((DbqAdData) that, context);

				// A null list means no attribute differs. The method returns null and caches
				// nothing.
				if (eds != null) {
					retVal = new ClassTypeDelta();
					retVal.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[eds.size()];
					eds.toArray(attributeDeltas);
					retVal.setAttributeDeltas(attributeDeltas);
				} // otherwise objects are the same (deep)
			} // types are the same
			
			// Only real differences are recorded for the pair.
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
	protected List<AttributeDelta> deltaAttributes(DbqAdData that, DeltaContext context) {
		// Query's attribute deltas come first, and this class's deltas are appended after them.
		List<AttributeDelta> retVal = super.deltaAttributes(that, context);
		
		// find out if there is a custom attribute delta policy defined for this class
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) 
				context.getPolicy(DbqAdData.TYPE_ID);
		
		// if there is no custom policy, delta all attributes with their default algorithm
		if (classPolicy == null) {
			retVal = AttributeEngine.add(retVal, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context));
			retVal = AttributeEngine.add(retVal, Engine.instance._adId.delta(this._adId, that._adId, context));

		}
		// if there is a policy, create a delta based on policy
		else {
            
			if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
    			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
    			retVal = AttributeEngine.add(retVal, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm,context));
    		}
            
			if (classPolicy.containsAttribute(Attributes.adId)) {
    			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adId);
    			retVal = AttributeEngine.add(retVal, Engine.instance._adId.delta(this._adId, that._adId, algorithm,context));
    		}

		}
        
		return retVal;
	}
 
	/**
	 * Attributes enumeration.
	 */
	public enum Attributes implements Versioned{ dayOfTraffic, adId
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
	 * Engine class for DbqAdData.
	 * <p/>The class holds meta-data information for the given class.
	 * <p/>It is not meant to be used directly. It is needed for internal functioning
	 * of the engine.
	 */
	public static class Engine extends Query.Engine {
		// Singleton
		public static final Engine instance = new Engine(DbqAdData.class, false, false);

		// Constructors
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		// Attribute Engines
		public AttributeEngine<Attributes> _dayOfTraffic;

		public AttributeEngine<Attributes> _adId;

		

		// Operations
		
		protected void initialise() {
			// Query's engines are set up first. Each attribute gets its own empty contextual maps,
			// so its default engine applies in every validation context, while affectingContexts
			// is shared.
			super.initialise();

			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
	
			// The day of traffic is validated and copied as a Date class object.
			TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_dayOfTraffic = new AttributeEngine<Attributes>(
				Attributes.dayOfTraffic, false, defaultEngine,	contextualEngines, contextualOptionality, affectingContexts); 
			// The aerodrome id goes through the AerodromeIcaoIdEngine typedef, so its checks come
			// from that typedef rather than from a bare string engine.
			defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_adId = new AttributeEngine<Attributes>(
				Attributes.adId, false, defaultEngine,	contextualEngines, contextualOptionality, affectingContexts); 
	
			
		}

		/**
		 * This gives an empty instance, the same as the public constructor.
		 */
		public DbqAdData create() {
			return new DbqAdData();
		}
		
	}
	
}

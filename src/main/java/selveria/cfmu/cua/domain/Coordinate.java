package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A latitude/longitude pair whose equality, validation, copy and delta are all driven by the
 * attribute engines in Engine.
 */
public class Coordinate implements ModelClass {
	
	/** serialization version ID */
	private static final long serialVersionUID = 1L;
	
	/** type ID of this class */
	public static final String TYPE_ID = "_Coordinate";

	public String typeId() { return TYPE_ID; }

	public Object deltaId(){ return this; }

	public String typeId(Class<?> invokerClass) { return typeId(); }
	
	/** internal representation of the attribute "longitude" */
	private Longitude _lon;
	
	/** internal representation of the attribute "latitude" */
	private Latitude _lat;

	/**
     * Change the longitude of the point p coordinate of this object
     * @param lon Coordinate lon to assign
     */
    public void setLon(Longitude lon) { this._lon = lon; }
    
    /**
     * Provide the lon of the Point of this object
     * @return coordinate lon
     */
    public Longitude getLon(){ return _lon; } 
    
    /**
     * Change the latitude of the point p coordinate of this object
     * @param lat Coordinate lat to assign
     */
    public void setLat(Latitude lat) { this._lat = lat; }
    
    /**
     * Provide the lat of the Coordinate of this object
     * @return coordinate lat
     */
    public Latitude getLat(){ return _lat; } 

    
    
	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		// A constant is consistent with equals, since equal objects must share a code, but it puts
		// every Coordinate in the same hash bucket.
		int code = 0;
		return code;
	}
	
	/** 
	 * {@inheritDoc}
	 */ 
	@Override
	public final boolean equals(Object o){

		// Any ComplexModelObject is compared through deepEquals in an IEM context, which returns
		// false unless o is a Coordinate. Every other type, and null, gives false.
		if(o instanceof ComplexModelObject){
			return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}


	/** The current supported NM Version */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	/**
	 * Validates this object against the current NM Version, using the DEFAULT validation context.
	 * 
	 * @param role the role that is played by this object when validation is performed
	 * @return validation errors; null if no errors have been detected
	 */ 
	@Override
	public final ClassTypeValidationError validate(String role){
		// Uses the fixed version 24.0.0 held in CURRENT_VERSION.
		return validate(role, CURRENT_VERSION);
	}
	
	/**
	 * Validates this object against the supplied NM Version, using the DEFAULT validation context.
	 * 
	 * @param role the role that is played by this object when validation is performed
	 * @param version the compatibility NM version
	 * @return validation errors; null if no errors have been detected
	 */ 
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version){
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	/**
	 * Validates this object against the current NM Version, using the specified validation context
	 * @param context the ValidationContext
	 * @return validation errors; null if no errors have been detected
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		// Delegates with the fixed CURRENT_VERSION rather than a caller-supplied one.
		return validate(context, CURRENT_VERSION);
	}
	
	/**
	 * {@inheritDoc}.
	 * 
	 * @see ModelObject#delta(ModelObject)
	 */ 
	@Override
	public final ClassTypeDelta delta(ModelObject o){
		// Each call gets a fresh IEM delta context, so nothing is cached between top-level calls.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	
	/** 
	 * Performs a simple copy
	 * 
	 * @return the copied object
	 */
	@Override
	public Coordinate copy(){
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	
	
	/** {@inheritDoc} 
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

		// checks if same instance 
		boolean equals = (this == o);

		if (equals) {
			return true;
		}
		
		// Longitude is compared before latitude, and latitude is skipped once longitude differs. A
		// non-Coordinate leaves equals false.
		if (o instanceof Coordinate) {

			Coordinate that = (Coordinate) o;
			equals = 				Engine.instance._lon.deepEquals(this._lon, that._lon, context);
			equals = equals && 		Engine.instance._lat.deepEquals(this._lat, that._lat, context);

		}
		return equals;
	}

	/** {@inheritDoc} */ 
	@Override
	public ClassTypeValidationError validate (
		ValidateContext context, 
		NMVersion version){
		
		ClassTypeValidationError error = null;
		
		// check if we've already visited this object
		if(context.wasVisited(this)){
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			
			// mark this object as visited
			context.setVisited(this);
			
			// The object is marked visited before this call, so a reference back to it takes the
			// cached branch instead of recursing.
			error = validateClass(context, version);
			
			// remember the validation result
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}

	// Class-specific validation of this object
	
	/**
	 * Class-specific validation of this object
	 * @param context The context to validate this ClassType in.
	 * @param version The version compliance to be checked.
	 * @return validation errors; null if no errors have been detected
	 */ 
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version){
		ClassTypeValidationError error = null;
		
		// isSupportedBy always returns true in this class, so no unsupported-version error is
		// produced unless that method changes.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		
		// validate all direct attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);			
		
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(
				this.typeId(),
				error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}


	/**
	 * Attribute-specific validation of this object
	 * @param context The context to validate this ClassType in.
	 * @param version The version compliance to be checked.
	 * @return attributeValidationErrorList List of all attribute validation errors.
	 */
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {

		List<AttributeValidationError> attributeValidationErrorList = null;
		

		// validate attribute lon
		attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
				Engine.instance._lon.validate(this._lon, context, version));
		
		// validate attribute lat
		attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
				Engine.instance._lat.validate(this._lat, context, version));
		
		
		return attributeValidationErrorList;
	}
	
	

	/** {@inheritDoc} */
	@Override
	public Coordinate deepCopy(CopyContext context) {

		// creates a new instance of Coordinate
		Coordinate copy = new Coordinate();

		// make deep copy of all direct and inherited attributes
		deepCopyAttributes(copy, context);

		return copy;
	}

	/**
	 * Direct and inherited attribute-specific deep copy of this object
	 * @param copy	Copy of all attributes
	 * @param context context of the current copy
	 */
	protected void deepCopyAttributes(Coordinate copy, CopyContext context) {

		// Both fields are copied through their attribute engines with the same context, so shared
		// sub-objects are handled by that context.
		copy._lon = (Longitude) Engine.instance._lon.deepCopy(this._lon, context);

		copy._lat = (Latitude) Engine.instance._lat.deepCopy(this._lat, context);

	}
	
	/** {@inheritDoc} */ 
	@Override
	public ClassTypeDelta delta (
		ModelObject o, 
		DeltaContext context) {

		ClassTypeDelta delta = null;
		
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		if(context.wasVisited(identityPair)){
			// The cached delta for this ordered pair is reused, so a pair is compared at most once
			// per context.
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair); // set identityPair
			
			if(o == null){ // this object is being deleted
				
				// The other side is null, so only nullness is reported: left (this) is non-null
				// and right is null.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
				
			} else if (!typeId().equals(o.typeId())){// typeId mismatch (!)
				
				// When types differ, only the type ID change is reported and no attributes are
				// compared.
				delta = new ClassTypeDelta ();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
				
			} else {	// both are non-null and have same typeId
				
				// The cast relies on the type IDs matching. A null list means neither coordinate
				// differs, and no delta is built.
				List<AttributeDelta> attributeDeltaList = deltaAttributes ((Coordinate) o, context);
				if(attributeDeltaList != null) {
					
					delta = new ClassTypeDelta ();
					delta.setTypeId(typeId());
					
					// copy the attributeDeltaList to Array
					AttributeDelta[] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);					
				}
			}

			// remember the computed delta
			if(delta != null){
				// Identical pairs store no details, although they stay marked as visited.
				context.setVisitedDetails(identityPair, delta);
			}	
		}

		return delta;
	}	
	

	/**
	 * Direct and inherited attribute-specific delta on this object
	 * @param that this objects delta with
	 * @param context context of the current delta
	 * @return deltas	list of all delta attributes
	 */
	protected List<AttributeDelta> deltaAttributes(Coordinate that, DeltaContext context) {

		// There is no superclass, so the list starts empty and null means no differences.
		List<AttributeDelta> deltas = null;
		
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		
		// Without a policy, both coordinates are compared. With one, only the attributes it lists
		// are compared, each with the algorithm it names.
		if (classPolicy == null) {
			// policy is empty
			deltas = AttributeEngine.add(deltas, Engine.instance._lon.delta(this._lon, that._lon, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._lat.delta(this._lat, that._lat, context));

		} else {
			// delta the content from the policy						
			
			if (classPolicy.containsAttribute(Coordinate.Attributes.lon)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Coordinate.Attributes.lon);	
				deltas = AttributeEngine.add(deltas, Engine.instance._lon.delta(this._lon,that._lon, algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Coordinate.Attributes.lat)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Coordinate.Attributes.lat);	
				deltas = AttributeEngine.add(deltas, Engine.instance._lat.delta(this._lat,that._lat, algorithm, context));
			}
		
		}
		
	return deltas;		
    }
	
	/** enum of virtual attributes of Coordinate */
	public enum Attributes implements Versioned {
		 /**
		  * These constants are the names a delta policy uses to select attributes.
		  */
		 lon, lat ;

		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}	
	public boolean isSupportedBy(NMVersion version) {
	    return true;
	} 
	// Class-specific engine of the enclosing class
    public static class Engine extends ClassEngine {
    	
    	/** single instance of a Coordinate-specific engine */
    	public static final Engine instance = new Engine(Coordinate.class, false, false);
    	
		/** engine for Coordinate 'lon' */
		public AttributeEngine<Coordinate.Attributes> _lon;
		
		/** engine for Coordinate 'lat' */
		public AttributeEngine<Coordinate.Attributes> _lat;
		
		/**
		 * Protected Coordinate engine constructor (only to be invoked from derived classes)
		 * @param type ModelClass type
		 * @param isAbstract true if this object is abstract, false otherwise
		 * @param isFinal true if this object is final, false otherwise
		 */
	    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
	    	// The raw cast lets the Class argument reach the ClassEngine constructor without a
	    	// generic type check.
	    	super((Class) type, isAbstract, isFinal);
	    }

	    /** Initialize the contained AttributeEngines and ConstraintEngines */
	    @Override
	    protected void initialise() {
	    	super.initialise();
	    	
			// Create ValidationContext specific AttributeEngines of lon
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			// Longitude values use Longitude's own engine. The empty maps mean no context-specific
			// engine or presence rule applies.
			TypeEngine defaultEngine = new ClassTypeEngine (Longitude.Engine.instance);
			
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
			_lon = new AttributeEngine<Coordinate.Attributes>(Coordinate.Attributes.lon, 
									false, defaultEngine, contextualEngines,
									contextualOptionality, affectingContexts);
			
			// Create ValidationContext specific AttributeEngines of lat
			TypeEngine defaultEngine1 = new ClassTypeEngine (Latitude.Engine.instance);
			
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
			// Latitude shares the same affectingContexts set as longitude, and its own maps are
			// empty too.
			_lat = new AttributeEngine<Coordinate.Attributes>(Coordinate.Attributes.lat, 
									false, defaultEngine1, contextualEngines1,
									contextualOptionality1, affectingContexts);
			
			
	    }

	    /**
	     * @return new instance of enclosing type
	     */
	    @Override
	    public Coordinate create() {
	    	return new Coordinate ();
	    }	        
    }  // class Engine

}

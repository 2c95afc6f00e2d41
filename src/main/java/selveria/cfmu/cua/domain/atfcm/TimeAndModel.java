package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.List;
import java.util.Map;

/**
 * 
 * 
 * Time and model indicating time (in the future) for when a model or models for
 * that time will be provided
 * 
 */
public class TimeAndModel implements ModelClass {
	
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "_atfcm_TimeAndModel";
	
	private FlightModelType _flightModelType;
	
	private TimeHHMM _time;
	
	/** 
	 * Constructor
	 */
	public TimeAndModel() {
		super();
	}
	
	/** 
	 * Returns type Id
	 */
	public String typeId() {
		return TYPE_ID;
	}
	
	/** 
	 * Returns delta Id
	 */
	public java.lang.Object deltaId() {
		return this;
	}
	
	/** 
	 * Returns type Id
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
	
	/**
	 * Set flight model type
	 * 
	 * @param flightModelType
	 */
	public void setFlightModelType(FlightModelType flightModelType) {
		_flightModelType = flightModelType;
	}
	
	/** 
	 * Get flight model type
	 *
	 * @return flight model type
	 */
	public FlightModelType getFlightModelType() {
		return _flightModelType;
	}	
	
	/**
	 * Set time
	 * 
	 * @param time
	 */
	public void setTime(TimeHHMM time) {
		_time = time;
	}
	
	/** 
	 * Get time
	 *
	 * @return time
	 */
	public TimeHHMM getTime() {
		return _time;
	}	
	
	/**
	 * hashCode method
	 */
	public int hashCode() {
		// A constant hash stays consistent with the content-based equals below, since any two
		// equal instances get the same value whatever their attributes hold.
		int code = 0;
		return code;
	}	    
	
	/**
	 * Implementation of the Java equals() method for this class using the equality algorithm for IEM.
	 * 
	 * @param o any object to be compared with this one
	 * @return true if the other object is a ComplexModelObject containing the same information
	 */
	public final boolean equals(Object o) {
		// Only ComplexModelObject values are compared, so null and unrelated types give false; the
		// comparison uses a fresh IEM equality context.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
		}
		else {
			return false;
		}
	}
	
	/** 
	 * Defines if the class is supported by the provided version of IEM
	 *
	 * @param version - IEM version to check if the class is supported by
	 * @return true - if the class is supported by the provided version of IEM
	 */
	public boolean isSupportedBy(
		selveria.cfmu.cua.NMVersion version) {
		// Always true, so validateClass never reports an unsupported version for this class.
		return true;
	}
	
	/**
	 * Default version for the validate overloads that take no version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	
	/**
	 * Method to validate this instance using the DVB rules for soft and hard
	 * validation 
	 *
	 * @param role - a role e.g. flight filter client name. If you do not want
	 * DVB checks for soft or hard validation to be applied, pass an empty String
	 * @return null or ComplexTypeValidationError object if this instance (or any it refers)
	 *         contains validation errors
	 */
	public final ClassTypeValidationError validate(java.lang.String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	
	
	/**
	 * Method to validate this instance using the DVB rules for soft and hard
	 * validation 
	 *
	 * @param role - a role e.g. flight filter client name. If you do not want
	 * DVB checks for soft or hard validation to be applied, pass an empty String
	 * @param version - NM IRM version
	 * @return null or ComplexTypeValidationError object if this instance (or any it refers)
	 *         contains validation errors
	 * 
	 */
	public final ClassTypeValidationError validate(
		java.lang.String role, 
		selveria.cfmu.cua.NMVersion version) {
		
		return
			validate(
				new ValidateContext(
					ExchangeModelType.IEM,
					ValidationContext.DEFAULT,
					role),
				version);
	}
	
	
	
	/**
	 * Method to validate this instance with the specified context for soft and 
	 * hard validation 
	 *
	 * @param context - a ValidateContext indicating whether validation is soft
	 * or hard for a particular role (e.g. flight filter client name)
	 * @return null or ComplexTypeValidationError object if this instance (or any it refers)
	 *         contains validation errors
	 * 
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	
	
	/**
	 * Method to validate this instance with the specified context for soft and 
	 * hard validation 
	 *
	 * @param context - a ValidateContext indicating whether validation is soft
	 * or hard for a particular role (e.g. flight filter client name)
	 * @param version - IEM version
	 * @return null or ComplexTypeValidationError object if this instance (or any it refers)
	 *         contains validation errors
	 * <p>
	 * @see selveria.cfmu.common.em.engine.ValidateContext
	 */
	public ClassTypeValidationError validate(
		ValidateContext context, 
		NMVersion version) {
		
		ClassTypeValidationError error = null;
		// Each instance is validated once per context. It is marked visited before validateClass
		// runs, so a cycle or shared reference leading back here takes this branch instead of
		// recursing again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}  
	
	
	/**
	 * Method to validate this class (does not validate declared subtypes) 
	 *
	 * @param context - a ValidateContext indicating whether validation is soft
	 * or hard for a particular role (e.g. flight filter client name)
	 * @param version - IEM version
	 * @return null or ComplexTypeValidationError object if this instance (or any it refers)
	 *         contains validation errors
	 */
	protected ClassTypeValidationError validateClass(
		ValidateContext context, 
		NMVersion version) {
		
		ClassTypeValidationError error = null;		
		
		// If this check fails, attribute validation still runs and its errors are merged with the
		// version error.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		
		
		List
			<AttributeValidationError> 
			attributeValidationErrorList =
				validateAttributes(context, version);
		
		// No element-level or map-keyed errors are produced for this class.
		String[] emElementErrorsStr = null;
		Map
			<String, 
			List
				<selveria.cfmu.common.iem.validation.ValidationError> 
				> 
			validationErrorsStr = null;
		
		// Merges the class error and the attribute errors under this type id; per the contract
		// above the result is null when nothing failed.
		return
			ClassTypeEngine.add(
				typeId(),
				error,
				attributeValidationErrorList,
				emElementErrorsStr,
				validationErrorsStr);
		
	}
	
	
	
	/**
	 * Method to validate this instance's attributes with the specified context 
	 * for soft and hard validation 
	 *
	 * @param context - a ValidateContext indicating whether validation is soft
	 * or hard for a particular role (e.g. flight filter client name)
	 * @param version - IEM version
	 * @return null or AttributeValidationError List contains all atributes validation errors
	 */
	private List<AttributeValidationError> validateAttributes(
		ValidateContext context, 
		NMVersion version) {
		
		List<AttributeValidationError> errors = null;
		
		// AttributeEngine.add accumulates onto the list, which starts as null, so each attribute
		// result is added in declaration order.
		errors =
			AttributeEngine.add(
				errors, 
				Engine.instance._flightModelType.validate(
					_flightModelType, 
					context, 
					version));
		
		errors =
			AttributeEngine.add(
				errors, 
				Engine.instance._time.validate(
					_time, 
					context, 
					version));
		
		return errors;
	}   
	
	
	
	/**
	 * Method to make a deep copy of this instance
	 *
	 * @param context - a CopyContext holding lineage information
	 * @return new TimeAndModel object resulting from deep copy
	 * <p>
	 * @see selveria.cfmu.common.em.engine.CopyContext
	 */
	public TimeAndModel deepCopy(CopyContext context) {
		// Always builds a plain TimeAndModel; a subclass must override this to get a copy of its
		// own type.
		TimeAndModel copy = new TimeAndModel();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	
	
	/**
	 * Method to make a deep copy of the attributes
	 *
	 * @param copy - a TimeAndModel instance which will hold the additional copied attributes
	 * @param context - a CopyContext holding lineage information
	 * <p>
	 * @see selveria.cfmu.common.em.engine.CopyContext
	 */
	protected void deepCopyAttributes(TimeAndModel copy, CopyContext context) {
		
		// Copies go through the attribute engines (enum engine for flightModelType, TimeHHMM class
		// engine for time) sharing the same context.
		copy._flightModelType = (FlightModelType)Engine.instance._flightModelType.deepCopy(_flightModelType, 
			context);
		copy._time = (TimeHHMM)Engine.instance._time.deepCopy(_time, 
			context);
	}
	
	
	
	/**
	 * Implementation of the equality algorithm for IEM.
	 * <p>
	 * <br />In general you should use {@link TimeAndModel#equals equals} method. 
	 * <br />This method should only be called when it is necessary to pass 
	 * specific context parameters, such as numeric precision and date/time precisions.
	 *
	 * @param o another TimeAndModel object or any object to be compared with this one
	 * @param context - an EqualsContext containing the required parameters for the DVB equality algorithm
	 * @return true if both objects contain the same information
	 */    
	public boolean deepEquals(
		ComplexModelObject o,
		EqualsContext context) {
		
		// Same reference is equal without field checks; otherwise o must be a TimeAndModel with
		// both attributes deep-equal under the given context.
		boolean equals = (this == o);
		if (!equals && o instanceof TimeAndModel) {
			TimeAndModel that = (TimeAndModel)o;
			equals = (
				Engine.instance._flightModelType.deepEquals(
					_flightModelType,
					that._flightModelType,
					context) &&
				Engine.instance._time.deepEquals(
					_time,
					that._time,
					context));
		}
		
		return equals;
	}
	
	
	
	/**
	 * Method to determine the delta between this object and another
	 * object of the same type
	 *
	 * @param o - another TimeAndModel object
	 * @return a ClassTypeDelta containing the delta between this object and
	 * the one supplied
	 * @see selveria.cfmu.cua.domain.atfcm.TimeAndModel#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext) delta
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	
	
	/**
	 * Method to make a copy of this instance
	 *
	 * @return new TimeAndModel object resulting from copy
	 * @see selveria.cfmu.cua.domain.atfcm.TimeAndModel#deepCopy(selveria.cfmu.common.em.engine.CopyContext) deepCopy
	 */
	public TimeAndModel copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}    
	
	
	
	/**
	 * Method to determine the delta between this object and another
	 * object of the same type
	 *
	 * @param o - another TimeAndModel object
	 * @param context - a DeltaContext notifying the method of the type of 
	 * IEM (the default or a particular SubscriptionFilter type) and whether the 
	 * delta engine used within the method is required or being used to contruct a 
	 * SubscriptionFilter (when this might be a DeltaEngine implementation rather 
	 * than a ValueDeltaEngine)
	 * @return a ClassTypeDelta containing the delta between this object and
	 * the one supplied
	 */
	public ClassTypeDelta delta(ModelObject o,
		DeltaContext context) {
		
		ClassTypeDelta delta = null;
		// Visits are keyed on the (this, o) pair, so each pair is compared at most once per
		// context.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null other side is reported only as a null delta, left FALSE and right TRUE, with
			// no attribute deltas.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}    
			else if (!(this.typeId().equals(o.typeId()))) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast relies on an equal type id meaning o is a TimeAndModel.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((TimeAndModel)o, context);
				// A null list means no attribute differs, so delta stays null and the result is
				// null for equal objects.
				if (attributeDeltaList != null) {  
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = 
						new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// A pair with no difference is marked visited but stores no details.
			if (delta != null) {
				// only set visited if not null
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
		
	}
	
	
	
	/**
	 * Method to determine the attribute deltas between this object and another
	 * object of the same type
	 *
	 * @param o - another TimeAndModel object
	 * @param context - a DeltaContext notifying the method of the type of 
	 * IEM (the default or a particular SubscriptionFilter type) and whether the 
	 * delta engine used within the method is required or being used to contruct a 
	 * SubscriptionFilter (when this might be a DeltaEngine implementation rather 
	 * than a ValueDeltaEngine)
	 * @return a List<AttributeDelta> containing the deltas for the attributes 
	 * of this object relative to the one supplied
	 */
	protected List<AttributeDelta> deltaAttributes(TimeAndModel o, DeltaContext context) {
		
		List<AttributeDelta> deltas = null;
		
        // Without a policy for this type every attribute is compared; with one, only the
        // attributes it lists, each with the algorithm it gives.
        ClassDeltaPolicy classPolicy =
            context.getPolicy(TimeAndModel.TYPE_ID);
		
		if (classPolicy == null) {
			
			deltas =
				AttributeEngine.add(
					deltas,
					Engine.instance._flightModelType.delta(
						_flightModelType,
						o._flightModelType,
						context));
			
			deltas =
				AttributeEngine.add(
					deltas,
					Engine.instance._time.delta(_time,
						o._time,
						context));
			
		}
		else {
			
			if (classPolicy.containsAttribute(TimeAndModel.Attributes.flightModelType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TimeAndModel.Attributes.flightModelType);
				deltas =
					AttributeEngine.add(deltas, Engine.instance._flightModelType.delta(
						_flightModelType,
						o._flightModelType,
						algorithm,
						context));
			}
			if (classPolicy.containsAttribute(TimeAndModel.Attributes.time)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TimeAndModel.Attributes.time);
				deltas =
					AttributeEngine.add(deltas, Engine.instance._time.delta(
						_time,
						o._time,
						algorithm,
						context));
			}
		}
		
		return deltas;
		
	}   
	
	/**
	 * TimeAndModel engine contains the policies for class, including meta-data and 
	 * validation/copy/equals/delta methods.
	 *  
	 */
	public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
		
		/**
		 * Engine Singleton instance
		 */
		public final static Engine instance = new Engine(TimeAndModel.class, false, false);
		
		
		/**
		 * TimeAndModel flightModelType attribute Engine
		 */
		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _flightModelType;
		
		/**
		 * TimeAndModel time attribute Engine
		 */
		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _time;
		
		
		/** 
		 * Constructor
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// Raw Class cast to match the superclass constructor's parameter type.
			super((Class) type, isAbstract, isFinal);
		}
		
		
		/**
		 * Method to initialise the TimeAndModel engine and its attribute engines
		 */ 
		protected void initialise() {
			// Superclass initialisation runs before the attribute engines are built.
			super.initialise();
			
			// The same set is passed to both attribute engines.
			java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
				new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			// Initialise flightModelType
			selveria.cfmu.common.em.engine.TypeEngine defaultEngine = 
				new selveria.cfmu.common.em.engine.EnumTypeEngine(
					FlightModelType.Engine.instance);
			
			// Empty maps: no context-specific engine or optionality for flightModelType.
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = 
				new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = 
				new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
			
			_flightModelType = new
				selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.flightModelType, 
				false, 
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts);
			
			// Initialise time
			defaultEngine = 
				new selveria.cfmu.common.em.engine.ClassTypeEngine(
					TimeHHMM.Engine.instance);
			
			// Fresh maps so time does not share the flightModelType maps.
			contextualEngines = 
				new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			
			contextualOptionality = 
				new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
			
			_time = new
				selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.time, 
				false, 
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts);
			
		}
		
		
		/**
		 * Method to create a TimeAndModel instance
		 */
		public TimeAndModel create() {
			return new TimeAndModel();
		}
		
	}
	
	/**
	 * TimeAndModel Attributes enum listing all declared attributes
	 */
	public static enum Attributes
		implements
		Versioned {
		
		/**
		 * These constants are the keys used when a delta policy is looked up per attribute.
		 */
		flightModelType,
		
		time
		
		;
		
		/**
		 * Method to state that the IEM attribute is supported by every IRM version
		 *
		 * @param version - NM IRM version
		 * @return true (always supported)
		 */
		public boolean isSupportedBy(NMVersion version) {
			// Every attribute is reported as supported in every version.
			return true;
		}
		
		
        
	}
	
    
}

package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The results returned in response to a detailed demand selection request.
 */
public class TrafficDetailedCountResultSet extends CountResultSet {
	
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "_atfcm_TrafficDetailedCountResultSet";
	
	private selveria.cfmu.cua.domain.atfcm.TrafficDetailedSelectedCounts[] _selectedCounts;  
	
	/** 
	 * Constructor
	 */
	public TrafficDetailedCountResultSet() {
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
		// Own type id when asked by this class or its direct superclass; any other invoker gets
		// the superclass answer.
		return
			(invokerClass == TrafficDetailedCountResultSet.class ||
				invokerClass == TrafficDetailedCountResultSet.class.getSuperclass() ? 
				TYPE_ID : 
				super.typeId(invokerClass));
	}
	
	/**
	 * Set selected counts
	 * 
	 * @param selectedCounts
	 */
	public void setSelectedCounts(TrafficDetailedSelectedCounts[] selectedCounts) {
		_selectedCounts = selectedCounts;
	}
	
	/** 
	 * Get selected counts
	 *
	 * @return selected counts
	 */
	public TrafficDetailedSelectedCounts[] getSelectedCounts() {
		return _selectedCounts;
	}	
	
	/**
	 * hashCode method
	 */
	public int hashCode() {
		// Uses only the superclass hash. Equal objects must also pass super.deepEquals, so
		// ignoring selectedCounts keeps the hash consistent with equals.
		int code = super.hashCode();
		return code;
	}	    
	
	/**
	 * Method to make a copy of this instance
	 *
	 * @return new TrafficDetailedCountResultSet object resulting from copy
	 * @see selveria.cfmu.cua.domain.atfcm.TrafficDetailedCountResultSet#deepCopy(selveria.cfmu.common.em.engine.CopyContext) deepCopy
	 */
	public TrafficDetailedCountResultSet copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}    
	
	/**
	 * Implementation of the equality algorithm for IEM.
	 * <p>
	 * <br />In general you should use {@link TrafficDetailedCountResultSet#equals equals} method. 
	 * <br />This method should only be called when it is necessary to pass 
	 * specific context parameters, such as numeric precision and date/time precisions.
	 *
	 * @param o another TrafficDetailedCountResultSet object or any object to be compared with this one
	 * @param context - an EqualsContext containing the required parameters for the DVB equality algorithm
	 * @return true if both objects contain the same information
	 */    
	public boolean deepEquals(
		ComplexModelObject o,
		EqualsContext context) {
		
		boolean equals = (this == o);
		// The superclass attributes are compared first; only if they match is selectedCounts
		// compared, and o must be a TrafficDetailedCountResultSet.
		if (!equals && super.deepEquals(o, context) && o instanceof TrafficDetailedCountResultSet) {
			TrafficDetailedCountResultSet that = (TrafficDetailedCountResultSet)o;
			equals = (
				Engine.instance._selectedCounts.deepEquals(
					_selectedCounts,
					that._selectedCounts,
					context));
		}
		
		return equals;
	}    
	
	/**
	 * Defines if the class is supported by the provided version of IEM
	 *
	 * @param version - IEM version to check if the class is supported by
	 * @return true - if the class is supported by the provided version of IEM
	 */
	public boolean isSupportedBy(
		selveria.cfmu.cua.NMVersion version) {
		// Always true, so no unsupported-version error comes from this class.
		return true;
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
		selveria.cfmu.common.em.engine.ValidateContext context, 
		selveria.cfmu.cua.NMVersion version) {
		
		ClassTypeValidationError error = null;
		// Validated once per context; marking before validateClass lets a cycle back to this
		// instance return early instead of recursing.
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
	 * Method to validate this class (does not validate subclasses) 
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
		
		// The superclass result becomes the class error, so inherited attribute errors and
		// selectedCounts errors end up in one ClassTypeValidationError.
		error = super.validateClass(context, version);		
		
		List
			<AttributeValidationError> 
			attributeValidationErrorList =
				validateAttributes(context, version);
		
		// No element-level or map-keyed errors for this class.
		String[] emElementErrorsStr = null;
		Map
			<String, 
			List
				<selveria.cfmu.common.iem.validation.ValidationError> 
				> 
			validationErrorsStr = null;
		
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
		
		errors =
			AttributeEngine.add(
				errors, 
				Engine.instance._selectedCounts.validate(
					_selectedCounts, 
					context, 
					version));
        
		return errors;
	}   
	
	/**
	 * Method to make a deep copy of this instance
	 *
	 * @param context - a CopyContext holding lineage information
	 * @return new TrafficDetailedCountResultSet object resulting from deep copy
	 * <p>
	 * @see selveria.cfmu.common.em.engine.CopyContext
	 */
	public TrafficDetailedCountResultSet deepCopy(CopyContext context) {
		// Always builds a TrafficDetailedCountResultSet; subclasses must override to keep their
		// own type.
		TrafficDetailedCountResultSet copy = new TrafficDetailedCountResultSet();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	/**
	 * Method to make a deep copy of the attributes
	 *
	 * @param copy - a TrafficDetailedCountResultSet instance which will hold the additional copied attributes
	 * @param context - a CopyContext holding lineage information
	 * <p>
	 * @see selveria.cfmu.common.em.engine.CopyContext
	 */
	protected void deepCopyAttributes(TrafficDetailedCountResultSet copy, CopyContext context) {
		
		// Inherited attributes are copied first, then the array is copied through its engine,
		// element by element with the same context.
		super.deepCopyAttributes(copy, context);
		
		copy._selectedCounts = (TrafficDetailedSelectedCounts[])Engine.instance._selectedCounts.deepCopy(_selectedCounts, 
			context);
	}
	
	/**
	 * Method to determine the delta between this object and another
	 * object of the same type
	 *
	 * @param o - another TrafficDetailedCountResultSet object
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
		// Visits are keyed on the (this, o) pair so repeated or cyclic comparisons are done once
		// per context.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null other side gives only a null delta, left FALSE and right TRUE.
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
				// The cast relies on matching type ids meaning o is a
				// TrafficDetailedCountResultSet.
				List<AttributeDelta> attributeDeltaList = deltaAttributes(
					(TrafficDetailedCountResultSet)o,
					context);
				// A null list means nothing differs, so the method returns null for equal objects.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = 
						new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Equal pairs stay marked visited but store no details.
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
	 * @param o - another TrafficDetailedCountResultSet object
	 * @param context - a DeltaContext notifying the method of the type of 
	 * IEM (the default or a particular SubscriptionFilter type) and whether the 
	 * delta engine used within the method is required or being used to contruct a 
	 * SubscriptionFilter (when this might be a DeltaEngine implementation rather 
	 * than a ValueDeltaEngine)
	 * @return a List<AttributeDelta> containing the deltas for the attributes 
	 * of this object relative to the one supplied
	 */
	protected List<AttributeDelta> deltaAttributes(TrafficDetailedCountResultSet o, DeltaContext context
		) {
		
		// Starts from the superclass deltas, so inherited attribute deltas come before
		// selectedCounts.
		List<AttributeDelta> deltas = super.deltaAttributes(o, context);
		
        ClassDeltaPolicy classPolicy =
            context.getPolicy(TrafficDetailedCountResultSet.TYPE_ID);
		
		// No policy for this type means selectedCounts is always compared; with a policy it is
		// compared only if listed, using the policy's algorithm.
		if (classPolicy == null) {
			deltas =
				AttributeEngine.add(
					deltas,
					Engine.instance._selectedCounts.delta(
						_selectedCounts,
						o._selectedCounts,
						context));
		}
		
		else if (classPolicy.containsAttribute(TrafficDetailedCountResultSet.Attributes.selectedCounts)) {
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCountResultSet.Attributes.selectedCounts);
			deltas =
				AttributeEngine.add(
					deltas,
					Engine.instance._selectedCounts.delta(
						_selectedCounts,
						o._selectedCounts,
						algorithm,
						context));
		}
        
		return deltas;
		
	} 
	
	/**
	 * TrafficDetailedCountResultSet engine contains the policies for class, including meta-data and 
	 * validation/copy/equals/delta methods.
	 *  
	 */
	public static class Engine extends CountResultSet.Engine {
		
		/**
		 * Engine Singleton instance
		 */
		public final static Engine instance = new Engine(TrafficDetailedCountResultSet.class, false, false);
		
		
		/**
		 * TrafficDetailedCountResultSet selectedCounts attribute Engine
		 */
		public AttributeEngine<Attributes> _selectedCounts;
		
		
		/** 
		 * Constructor
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		
		/**
		 * Method to initialise the TrafficDetailedCountResultSet engine and its attribute engines
		 */ 
		protected void initialise() {
			// Superclass initialisation first so the inherited attribute engines exist before
			// selectedCounts is added.
			super.initialise();
			
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
				new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			// Initialise selectedCounts
			TypeEngine defaultEngine = 
				new ArrayTypeEngine(
					null, 
					null, 
					false, 
					false, 
					false, 
					false, 
					new ClassTypeEngine(
						TrafficDetailedSelectedCounts.Engine.instance));
			
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = 
				new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			
			// Empty maps: no context-specific engine or optionality for selectedCounts.
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = 
				new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
			
			_selectedCounts = new
				selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.selectedCounts, 
				true, 
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts);
			
		}
		
		public TrafficDetailedCountResultSet create() {
			return new TrafficDetailedCountResultSet();
		}
		
	}
	
	/**
	 * TrafficDetailedCountResultSet Attributes enum listing all declared attributes
	 */
	public static enum Attributes
		implements
		Versioned {
		
		/**
		 * The enum also lists the inherited attributes; this class itself looks up only
		 * selectedCounts in a delta policy.
		 */
		demandSelection,
		regulatedRatesWanted,
		flowType,
		startTime,
		effectiveDuration,
		effectiveStep,
		selectedCounts
        
		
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

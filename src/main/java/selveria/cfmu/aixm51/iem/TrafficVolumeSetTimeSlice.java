/*
 * Defines a time slice that holds an id, a name and a list of traffic volume references, each a
 * string. Every operation on these three values goes through the AttributeEngine fields of the
 * Engine singleton, which initialise builds. That covers deep equality, validation, deep copy and
 * delta, so those fields must be set before any instance method runs. Validation and delta store
 * their progress in the context, under this object or under the identity pair of both objects, so
 * objects met again are not walked twice. Delta compares all three attributes when no class policy
 * is registered for TYPE_ID. Otherwise it compares only the attributes the policy names, each with
 * the policy's algorithm.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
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

public class TrafficVolumeSetTimeSlice
		extends FeatureTimeSlice
{
	private static final long serialVersionUID = 1;
	
   	public static final String TYPE_ID = "aixm51_TrafficVolumeSetTimeSlice";
	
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
		// Returns TYPE_ID only for this class or its direct superclass as invoker; any other class
		// gets the superclass's answer.
		return (invokerClass != TrafficVolumeSetTimeSlice.class &&
				invokerClass != TrafficVolumeSetTimeSlice.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
	}
	
	public void setId(String v) {
		// The setter stores the value as given. Checking happens later in validate, not here.
		_id = v;
	}
	
	public String getId() {
		return _id;
	}
	
	private String _id;
		
	public void setName(String v) {
		_name = v;
	}
	
	public String getName() {
		return _name;
	}
	
	private String _name;
		
	public void setTrafficVolumes(List<String> v) {
		// The list reference is kept as passed and handed back by the getter, so changes made
		// through either reference change this slice.
		_trafficVolumes = v;
	}
	
	public List<String> getTrafficVolumes() {
		return _trafficVolumes;
	}
	
	private List<String> _trafficVolumes;
		
	@Override
	public int hashCode() {
		int result = 0;
		// Only inherited state feeds the hash, so slices that differ only in id, name or traffic
		// volumes share a hash. That is allowed, because equal slices still agree.
		result += super.hashCode();
		return result;
	}

	// copy()		
	public TrafficVolumeSetTimeSlice copy() {
		// Each call uses a new IEM copy context.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}	
	
	
	// equals()
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean result = (this == o);

		if (!result) {
			if (super.deepEquals(o,context)) {

				if (o instanceof TrafficVolumeSetTimeSlice) {
					TrafficVolumeSetTimeSlice that = (TrafficVolumeSetTimeSlice)o;

					// Each attribute is compared by its own engine. The && chain stops at the
					// first mismatch, so later engines are not called.
					result = (
						Engine.instance._id.deepEquals(this._id, that._id, context) &&
						Engine.instance._name.deepEquals(this._name, that._name, context) &&
						Engine.instance._trafficVolumes.deepEquals(this._trafficVolumes, that._trafficVolumes, context)
						);
				}
			}
		}
		return result;
	}
    
	
	// validate()
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError result = null;
		if (context.wasVisited(this)) {
			// Returns the details stored by the first visit in this context.
			result = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// Marking comes before validateClass, so a reference cycle back to this slice does not
			// validate it again.
			context.setVisited(this);
			result = this.validateClass(context, version);
			context.setVisitedDetails(this, result);
		}
		return result;
	}
	
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError example = super.validateClass(context, version);
		List<AttributeValidationError> attrs = validateAttributes(context, version);

		String[] emElemErr = null;
		Map<String,List<ValidationError>> validationErrors = null;
		// Merges the inherited result with the errors found for id, name and traffic volumes under
		// this type id.
		return ClassTypeEngine.add(this.typeId(), example, attrs, emElemErr, validationErrors);
	}

	
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> result = null;
		
		// The list starts as null and each engine's result is merged in by AttributeEngine.add, so
		// the outcome can stay null.
		result = AttributeEngine.add(result,
			Engine.instance._id.validate(this._id, context, version));
		result = AttributeEngine.add(result,
			Engine.instance._name.validate(this._name, context, version));
		result = AttributeEngine.add(result,
			Engine.instance._trafficVolumes.validate(this._trafficVolumes, context, version));
			
		return result;
	}

	
	// deepCopy()
	@Override
	public TrafficVolumeSetTimeSlice deepCopy(CopyContext context) {
		// A new slice receives the inherited attributes first, then the three own ones.
		TrafficVolumeSetTimeSlice result = new TrafficVolumeSetTimeSlice();
		deepCopyAttributes(result, context);
		return result;
	}
	
	// deepCopyAttributes()
	protected void deepCopyAttributes(TrafficVolumeSetTimeSlice result, CopyContext context) {
		super.deepCopyAttributes(result, context);
		
		// Each value is copied through its attribute engine with the same context, then cast back
		// to its field type.
		result._id = (String)Engine.instance._id.deepCopy(this._id, context);
		result._name = (String)Engine.instance._name.deepCopy(this._name, context);
		result._trafficVolumes = (List<String>)Engine.instance._trafficVolumes.deepCopy(this._trafficVolumes, context);
	}
	
	// delta()
	@Override
	public ClassTypeDelta delta(ModelObject that, DeltaContext context){
		ClassTypeDelta result = null;
		// The identity pair of both objects keys the visited record, so the same two objects are
		// compared only once per context.
		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(pair)) {
			result = (ClassTypeDelta) context.getVisitedDetails(pair);
		}
		else {
			context.setVisited(pair);
							
			if (that == null) {
				result = new ClassTypeDelta();
				
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(that.typeId())) {
				result = new ClassTypeDelta();
				StringTypeDelta delta = new StringTypeDelta();
				delta.setLeft(typeId());
				delta.setRight(that.typeId());
				result.setTypeIdDelta(delta);
			}
			else {
				// The cast relies on equal type ids meaning the other object is this class.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((TrafficVolumeSetTimeSlice) that, context);
				if (attributeDeltaList != null) {
					result = new ClassTypeDelta();
					result.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltaArray = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltaArray);
					result.setAttributeDeltas(attributeDeltaArray);
				}
			}
			
			// Only a non-null delta is stored for the pair.
			if (result != null) {
				context.setVisitedDetails(pair, result);
			}
		}
		
		return result;
	}
	
	
	protected List<AttributeDelta> deltaAttributes(TrafficVolumeSetTimeSlice that, DeltaContext context){
		
		List<AttributeDelta> result = super.deltaAttributes(that, context);
		
		// The policy is looked up by this class's type id, not by any subclass id.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// Without a policy, all three attributes are compared with each engine's default delta.
		if (classPolicy == null) {
			// No policy
			result = AttributeEngine.add(result,
				Engine.instance._id.delta(this._id, that._id, context));
			result = AttributeEngine.add(result,
				Engine.instance._name.delta(this._name, that._name, context));
			result = AttributeEngine.add(result,
				Engine.instance._trafficVolumes.delta(this._trafficVolumes, that._trafficVolumes, context));
		}
		else {
			// With a policy, an attribute is compared only if the policy names it, using the
			// policy's algorithm. For example, a policy naming only name leaves changes to id and
			// trafficVolumes out of the result.
			if (classPolicy.containsAttribute(Attributes.id)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
				result = AttributeEngine.add(result,
					Engine.instance._id.delta(this._id, that._id, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.name)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				result = AttributeEngine.add(result,
					Engine.instance._name.delta(this._name, that._name, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.trafficVolumes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumes);
				result = AttributeEngine.add(result,
					Engine.instance._trafficVolumes.delta(this._trafficVolumes, that._trafficVolumes, algorithm, context));
			}
		}		

		return result;
	}
	
	
	/**
	 * Lists the inherited attribute names followed by this class's three. The constants serve as
	 * keys for delta policies and attribute engines. Every one reports support for any version.
	 */
	public static enum Attributes implements Versioned {
			
			interpretation,
			validTime,
			gmlId,
			featureLifetime,
			permDeltaProperties,
			id,
			name,
			trafficVolumes;

			@Override
			public boolean isSupportedBy(NMVersion version) {
				return true;
			}
    };
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Engine for <code>TrafficVolumeSetTimeSlice</code> instances.
	 * 
	 * @see TrafficVolumeSetTimeSlice
	 *  
	 */	 
	public static class Engine
	extends FeatureTimeSlice.Engine {
		
		/**
		 * A singleton engine instance for TrafficVolumeSetTimeSlice
		 */
		public static final TrafficVolumeSetTimeSlice.Engine instance = new Engine(TrafficVolumeSetTimeSlice.class, false, false);
		
		
		/**
		 * Constructor for TrafficVolumeSetTimeSlice Engine.
		 * 
		 * @param type
		 *            The type of the data bearing classes for which this engine implements the behaviour.
		 * 
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		protected void initialise(){
			super.initialise();
			// One empty set of affecting contexts is shared by all three attribute engines.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			
			// The id engine is a plain string type engine with null and false options. Its
			// contextual engine and optionality maps are left empty, so no context-specific rule
			// is registered.
			TypeEngine idDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<ValidationContext, TypeEngine> idContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> idContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_id = new AttributeEngine<Attributes>(Attributes.id, false, idDefaultEngine, idContextualEngines, idContextualOptionality, affectingContexts);
			
			// The name attribute is set up the same way as id: a string engine with no contextual
			// entries.
			TypeEngine nameDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<ValidationContext, TypeEngine> nameContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> nameContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_name = new AttributeEngine<Attributes>(Attributes.name, false, nameDefaultEngine, nameContextualEngines, nameContextualOptionality, affectingContexts);
			
			// Traffic volumes use a list engine whose elements go through a typedef engine
			// wrapping UuidEngine.
			TypeEngine trafficVolumesDefaultEngine = new ListTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(UuidEngine.instance));
			Map<ValidationContext, TypeEngine> trafficVolumesContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> trafficVolumesContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_trafficVolumes = new AttributeEngine<Attributes>(Attributes.trafficVolumes, false, trafficVolumesDefaultEngine, trafficVolumesContextualEngines, trafficVolumesContextualOptionality, affectingContexts);
		}
		
		@Override
		public TrafficVolumeSetTimeSlice create() {
			// Returns an empty slice with all three fields null.
			return new TrafficVolumeSetTimeSlice();
		}
		
	/**
	 * These public fields are read directly by the outer class for every per-attribute operation,
	 * and they stay null until initialise runs.
	 */
	public 	AttributeEngine<TrafficVolumeSetTimeSlice.Attributes> _id;
	public 	AttributeEngine<TrafficVolumeSetTimeSlice.Attributes> _name;
	public 	AttributeEngine<TrafficVolumeSetTimeSlice.Attributes> _trafficVolumes;
	}
	
}

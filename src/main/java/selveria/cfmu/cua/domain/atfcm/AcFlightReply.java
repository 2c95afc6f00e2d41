/*
 * AcFlightReply extends FlightReply with five attributes and routes deep equality, validation,
 * deep copy and delta through the per-attribute engines held by the static Engine.instance. Each
 * of these operations first lets the superclass handle its own part, then handles _aircraftId,
 * _adepId, _adesId, _time and _useQueryPeriod in that fixed order. Validation and delta mark the
 * object, or the object pair, as visited in their context before doing the work, so a shared or
 * cyclic object graph is processed once. The Engine's five attribute engines are null until its
 * initialise() assigns them, and every per-attribute call here reads them.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Flight reply for an aircraft id
 */
public class AcFlightReply extends selveria.cfmu.cua.domain.atfcm.FlightReply {

	private static final long serialVersionUID = 1L;
    
	/**
	 * The type id for this class.
	 */
	public static final String TYPE_ID = "_atfcm_AcFlightReply"; //$NON-NLS-1$
	 
	// Attributes

	private String _aircraftId;

	private String _adepId;

	private String _adesId;

	private TimeHHMM _time;

	private StatusYesNo _useQueryPeriod;
  
	@Override
    public String typeId() {
	    return TYPE_ID;
    }
	
	@Override
    public Object deltaId(){
		return this;
	}
   
	@Override
    public String typeId(Class<?> invokerClass) {
	    // FlightReply is the direct superclass, so this class and FlightReply both get TYPE_ID;
	    // any other invoker class gets whatever FlightReply's own typeId(Class) returns.
	    if (invokerClass == AcFlightReply.class || invokerClass == AcFlightReply.class.getSuperclass())
	    	return TYPE_ID;
	    else
	    	return super.typeId(invokerClass);
    }
    
	/**
	 * Set the value of aircraftId attribute
	 * @param aircraftId
	 */
	public void setAircraftId(String aircraftId) {
		_aircraftId = aircraftId;
	}

	/**
	 * Get the value of aircraftId attribute
	 * @return the value
	 */
	public String getAircraftId(){
		return _aircraftId;
	}
    
	/**
	 * Set the value of adepId attribute
	 * @param adepId
	 */
	public void setAdepId(String adepId) {
		_adepId = adepId;
	}

	/**
	 * Get the value of adepId attribute
	 * @return the value
	 */
	public String getAdepId(){
		return _adepId;
	}
    
	/**
	 * Set the value of adesId attribute
	 * @param adesId
	 */
	public void setAdesId(String adesId) {
		_adesId = adesId;
	}

	/**
	 * Get the value of adesId attribute
	 * @return the value
	 */
	public String getAdesId(){
		return _adesId;
	}
    
	/**
	 * Set the value of time attribute
	 * @param time
	 */
	public void setTime(TimeHHMM time) {
		_time = time;
	}

	/**
	 * Get the value of time attribute
	 * @return the value
	 */
	public TimeHHMM getTime(){
		return _time;
	}
    
	/**
	 * Set the value of useQueryPeriod attribute
	 * @param useQueryPeriod
	 */
	public void setUseQueryPeriod(StatusYesNo useQueryPeriod) {
		_useQueryPeriod = useQueryPeriod;
	}

	/**
	 * Get the value of useQueryPeriod attribute
	 * @return the value
	 */
	public StatusYesNo getUseQueryPeriod(){
		return _useQueryPeriod;
	}
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
        return true;
    }
	
	@Override
	public int hashCode() {
		// Only the superclass hash is used, so the five attributes here never change the result;
		// replies that differ only in them share a hash code, which is allowed for objects
		// deepEquals reports unequal.
		int hashCode = super.hashCode();
		
		return hashCode;
	}

	@Override
	public selveria.cfmu.cua.domain.atfcm.AcFlightReply copy() {
		// A fresh IEM CopyContext is created on each call, so nothing is shared with any other
		// copy operation.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
		// The identity check short-circuits; otherwise the superclass comparison and the type
		// check must both pass before any attribute is compared.
		boolean equal = this == obj;
		
		if( !equal && super.deepEquals(obj, context) && (obj instanceof AcFlightReply) ) {
			AcFlightReply other = (AcFlightReply) obj;
			// Attributes are compared through their engines with the caller's context, and &&
			// stops at the first attribute that differs.
			equal =	Engine.instance._aircraftId.deepEquals(_aircraftId, other._aircraftId, context) &&
					Engine.instance._adepId.deepEquals(_adepId, other._adepId, context) &&
					Engine.instance._adesId.deepEquals(_adesId, other._adesId, context) &&
					Engine.instance._time.deepEquals(_time, other._time, context) &&
					Engine.instance._useQueryPeriod.deepEquals(_useQueryPeriod, other._useQueryPeriod, context);
		}
		
		return equal;
	}

	@Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError ret = null;
		
		// A repeat visit returns the stored result without validating again.
		if( context.wasVisited(this) ) {
			ret = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// The object is marked visited before validateClass runs, so a reference cycle that
			// leads back here takes the wasVisited branch instead of recursing without end.
			context.setVisited(this);
			ret = validateClass(context, version);
			context.setVisitedDetails(this, ret);
		}
		
		return ret;
    }
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		
		ClassTypeValidationError base = super.validateClass(context, version);
		
		List<AttributeValidationError> attributes = validateAttributes(context, version);
	
		// No model-level or supertype errors are produced by this class, so only the base result
		// and the attribute errors go into the combined error.
		String[] modelErrors = null;	
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> supertypeErrors = null;
		
		ClassTypeValidationError ret = ClassTypeEngine.add(typeId(), base, attributes, modelErrors, supertypeErrors);
		
		return ret;
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
	
		// ret starts null and is reassigned from each AttributeEngine.add call, which receives the
		// running list and one attribute's validation result.
		List<AttributeValidationError> ret = null;	
		
		ret = AttributeEngine.add(ret, Engine.instance._aircraftId.validate(_aircraftId, context, version));
		ret = AttributeEngine.add(ret, Engine.instance._adepId.validate(_adepId, context, version));
		ret = AttributeEngine.add(ret, Engine.instance._adesId.validate(_adesId, context, version));
		ret = AttributeEngine.add(ret, Engine.instance._time.validate(_time, context, version));
		ret = AttributeEngine.add(ret, Engine.instance._useQueryPeriod.validate(_useQueryPeriod, context, version));
   
		return ret;
	}
	
	@Override
	public selveria.cfmu.cua.domain.atfcm.AcFlightReply deepCopy(CopyContext context) {
        
        // A new empty instance is created and then filled by deepCopyAttributes, which subclasses
        // can extend to copy their own attributes.
        selveria.cfmu.cua.domain.atfcm.AcFlightReply copy = new selveria.cfmu.cua.domain.atfcm.AcFlightReply();
      
		deepCopyAttributes(copy, context);
		
		return copy;
    }
	
	protected void deepCopyAttributes(selveria.cfmu.cua.domain.atfcm.AcFlightReply copy, CopyContext context) {
		
		// Superclass attributes are copied first; each of the five is then copied by its own
		// engine with the same context, and the casts match the field types.
		super.deepCopyAttributes(copy, context);
		
		copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(_aircraftId, context);
		copy._adepId = (String) Engine.instance._adepId.deepCopy(_adepId, context);
		copy._adesId = (String) Engine.instance._adesId.deepCopy(_adesId, context);
		copy._time = (TimeHHMM) Engine.instance._time.deepCopy(_time, context);
		copy._useQueryPeriod = (StatusYesNo) Engine.instance._useQueryPeriod.deepCopy(_useQueryPeriod, context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
		ClassTypeDelta ret = null;
		
		IdentityPair<ModelObject> objPair = new IdentityPair<ModelObject>(this, other);
		
		// A pair already seen returns its stored delta instead of comparing again.
		if( context.wasVisited(objPair) ) {
			ret = (ClassTypeDelta) context.getVisitedDetails(objPair);
		}
		else {
			context.setVisited(objPair);
			
			// Other is null while this object is not, so the result only records a null-state
			// delta: left false (this side not null), right true.
			if (other == null) {
				ret = new ClassTypeDelta();
				BooleanTypeDelta delta = new BooleanTypeDelta();
				delta.setLeft(Boolean.FALSE);
				delta.setRight(Boolean.TRUE);
				ret.setNullDelta(delta);
			}
			else if (!typeId().equals(other.typeId())) {
				ret = new ClassTypeDelta();
				StringTypeDelta delta = new StringTypeDelta();
				delta.setLeft(typeId());
				delta.setRight(other.typeId());
				ret.setTypeIdDelta(delta);
			}
			else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AcFlightReply) other, context);
				
				// When deltaAttributes returns null, ret stays null and no delta is built.
				if(attributeDeltaList != null) {
					ret = new ClassTypeDelta();
					ret.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					ret.setAttributeDeltas(attributeDeltas);
				}				
			}
			
			// Only a non-null delta is stored as the pair's details.
			if (ret != null) {
				context.setVisitedDetails(objPair, ret);				
			}
		}
		return ret;
	}
	
	protected List<AttributeDelta> deltaAttributes(AcFlightReply other, DeltaContext context) {
		
		List<AttributeDelta> ret = super.deltaAttributes(other, context);

		// With no policy for TYPE_ID, all five attributes are compared with their default
		// algorithms. With a policy, only the attributes it contains are compared, each with its
		// own algorithm: a policy holding only time and aircraftId compares just those two.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		
		if( classPolicy == null) {
			
			ret = AttributeEngine.add(ret, Engine.instance._aircraftId.delta(_aircraftId, other._aircraftId, context));		
			ret = AttributeEngine.add(ret, Engine.instance._adepId.delta(_adepId, other._adepId, context));		
			ret = AttributeEngine.add(ret, Engine.instance._adesId.delta(_adesId, other._adesId, context));		
			ret = AttributeEngine.add(ret, Engine.instance._time.delta(_time, other._time, context));		
			ret = AttributeEngine.add(ret, Engine.instance._useQueryPeriod.delta(_useQueryPeriod, other._useQueryPeriod, context));
		}
		else {

			if (classPolicy.containsAttribute(Attributes.aircraftId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
				ret = AttributeEngine.add(ret, Engine.instance._aircraftId.delta(_aircraftId, other._aircraftId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.adepId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepId);
				ret = AttributeEngine.add(ret, Engine.instance._adepId.delta(_adepId, other._adepId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.adesId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adesId);
				ret = AttributeEngine.add(ret, Engine.instance._adesId.delta(_adesId, other._adesId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.time)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.time);
				ret = AttributeEngine.add(ret, Engine.instance._time.delta(_time, other._time, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.useQueryPeriod)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.useQueryPeriod);
				ret = AttributeEngine.add(ret, Engine.instance._useQueryPeriod.delta(_useQueryPeriod, other._useQueryPeriod, algorithm, context));
			}
		}
		
		return ret;
	}

	/**
	 * The constants key the attribute engines and the delta policy lookups; every constant reports
	 * support for all versions.
	 */
	public enum Attributes implements Versioned {
		 aircraftId, adepId, adesId, time, useQueryPeriod;
	
		 @Override
		 public boolean isSupportedBy(NMVersion version) {
		     return true;
		 }  
	}

	/**
	 * instance is built when this class is initialised, for a concrete, non-final AcFlightReply
	 * type.
	 */
	public static class Engine extends selveria.cfmu.cua.domain.atfcm.FlightReply.Engine {
		public static final Engine instance = new Engine(AcFlightReply.class, false, false);
		public AttributeEngine<Attributes> _aircraftId;
		public AttributeEngine<Attributes> _adepId;
		public AttributeEngine<Attributes> _adesId;
		public AttributeEngine<Attributes> _time;
		public AttributeEngine<Attributes> _useQueryPeriod;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		@Override
		protected void initialise() {
			super.initialise();
			
			// One affectingContexts set is passed to all five attribute engines, while each
			// attribute gets its own fresh, empty contextual engine and optionality maps.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>(); 
			
			TypeEngine typeEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;
				
			typeEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			// The boolean argument is false for _aircraftId and _useQueryPeriod and true for the
			// other three attributes.
			_aircraftId = new AttributeEngine<Attributes>(	Attributes.aircraftId, 
															false,
															typeEngine, 
															contextualEngines, 
															contextualOptionality,
															affectingContexts);

			// _adepId and _adesId are built on the same AdFilterEngine type, each wrapped in its
			// own TypedefTypeEngine.
			typeEngine = new TypedefTypeEngine(AdFilterEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			_adepId = new AttributeEngine<Attributes>(	Attributes.adepId, 
														true,
														typeEngine, 
														contextualEngines, 
														contextualOptionality,
														affectingContexts);

			typeEngine = new TypedefTypeEngine(AdFilterEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			_adesId = new AttributeEngine<Attributes>(	Attributes.adesId, 
														true,
														typeEngine, 
														contextualEngines, 
														contextualOptionality,
														affectingContexts);

			typeEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			_time = new AttributeEngine<Attributes>(	Attributes.time, 
														true,
														typeEngine, 
														contextualEngines, 
														contextualOptionality,
														affectingContexts);

			typeEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			_useQueryPeriod = new AttributeEngine<Attributes>(	Attributes.useQueryPeriod, 
																false,
																typeEngine, 
																contextualEngines, 
																contextualOptionality,
																affectingContexts);

		}
		
		@Override
		public selveria.cfmu.cua.domain.atfcm.AcFlightReply create() {
			return new selveria.cfmu.cua.domain.atfcm.AcFlightReply();
		}
	}
}

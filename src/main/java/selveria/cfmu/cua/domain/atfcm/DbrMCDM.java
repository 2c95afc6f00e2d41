/*
 * Holds a reply object with four array attributes on top of those inherited from Reply: measure
 * ids, ANU ids, MCDM measures and MCDM standalone flights. Equality, validation, deep copy and
 * delta each run the Reply version first and then hand each own array to its AttributeEngine, held
 * by the nested Engine singleton. Validation and delta record each visited object (or object pair)
 * in their context and store the result, so a repeated or cyclic visit reuses that result instead
 * of recursing again. The Engine's attribute engine fields stay null until initialise builds them.
 */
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
 * Object reference: _atfcm_DbrMCDM
 * 
 */
public class DbrMCDM extends   Reply { 

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId and also used in deltaAttributes as the key for looking up this class's
	 * delta policy.
	 */
	public static final String TYPE_ID = "_atfcm_DbrMCDM";

	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() {
		// The instance itself serves as its delta identity.
		return this;
	}
	
	@Override
	public String typeId(Class<?> invokerClass) {
		// Answers this class's id when the invoker is DbrMCDM or its direct superclass; any other
		// invoker gets whatever the superclass returns.
		if (invokerClass == DbrMCDM.class || invokerClass == DbrMCDM.class.getSuperclass()) {
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}
	
	/**
	 * The four arrays below are stored and returned by reference, so changing an array passed to a
	 * setter or got from a getter changes this object.
	 */
	private MeasureTypeAndId[] _measureIds;
	
	private String[] _anuIds;
	
	private MCDMMeasureInfo[] _mcdmMeasures;
	
	private MCDMFlightInfo[] _mcdmStandaloneFlights;
	
	public void setMeasureIds(MeasureTypeAndId[] measureIds){
		_measureIds = measureIds;
	}
	
	public MeasureTypeAndId[] getMeasureIds(){
		return _measureIds;
	}
	
	public void setAnuIds(String[] anuIds){
		_anuIds = anuIds;
	}
	
	public String[] getAnuIds(){
		return _anuIds;
	}
	
	public void setMcdmMeasures(MCDMMeasureInfo[] mcdmMeasures){
		_mcdmMeasures = mcdmMeasures;
	}
	
	public MCDMMeasureInfo[] getMcdmMeasures(){
		return _mcdmMeasures;
	}
	
	public void setMcdmStandaloneFlights(MCDMFlightInfo[] mcdmStandaloneFlights){
		_mcdmStandaloneFlights = mcdmStandaloneFlights;
	}
	
	public MCDMFlightInfo[] getMcdmStandaloneFlights(){
		return _mcdmStandaloneFlights;
	}
	
	/**
	 * Six attribute keys used with AttributeEngine and ClassDeltaPolicy; timeStamp and error have
	 * no field in this class.
	 */
	public enum Attributes implements Versioned {
	
		timeStamp,
		error,
		measureIds,
		anuIds,
		mcdmMeasures,
		mcdmStandaloneFlights;
		
		/**
		 * Returns true for every version, so no attribute is version-gated.
		 */
		public boolean isSupportedBy(NMVersion version) {
			boolean supported = true;
			return supported;
		}
	}
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
		boolean supported = true;
		return supported;
	}
	
	@Override
	public int hashCode() {
		// Only the superclass hash is used, so objects that differ only in the four arrays share a
		// hash code.
		int result = super.hashCode();
		return result;
	}
	
	@Override
	public DbrMCDM copy() {			return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once; otherwise the Reply attributes must match, o must
		// be a DbrMCDM, and the four arrays are compared in order, with && stopping at the first
		// mismatch.
		boolean equals = (this == o);
		
		if (!equals) {
			if (super.deepEquals(o, context) && o instanceof DbrMCDM) {
				DbrMCDM that = (DbrMCDM)o;
				equals = Engine.instance._measureIds.deepEquals(this._measureIds, that._measureIds, context)
					&& Engine.instance._anuIds.deepEquals(this._anuIds, that._anuIds, context)
					&& Engine.instance._mcdmMeasures.deepEquals(this._mcdmMeasures, that._mcdmMeasures, context)
					&& Engine.instance._mcdmStandaloneFlights.deepEquals(this._mcdmStandaloneFlights, that._mcdmStandaloneFlights, context);
				
			}
		}
		
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// A second visit returns the stored result, possibly null, without validating again;
		// because setVisited runs before validateClass, re-entering this object during its own
		// validation finds it visited rather than recursing.
		if(context.wasVisited(this)){
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			
			error = validateClass(context,version);
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Superclass errors are merged with this class's attribute errors; emErrors and errors are
		// null, so no extra class-level errors are added.
		ClassTypeValidationError error = super.validateClass(context,version);
		List<AttributeValidationError> attributeValidationError = validateAttributes(context, version);
		String[] emErrors = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> errors = null;
		return ClassTypeEngine.add(
			typeId(),
			error,
			attributeValidationError,
			emErrors,
			errors);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts as null and is passed through each add call, so the result is whatever the last
		// AttributeEngine.add returns.
		List<AttributeValidationError> attErrors = null;
		
		attErrors = AttributeEngine.add(attErrors, Engine.instance._measureIds.validate(this._measureIds, context, version));
		attErrors = AttributeEngine.add(attErrors, Engine.instance._anuIds.validate(this._anuIds, context, version));
		attErrors = AttributeEngine.add(attErrors, Engine.instance._mcdmMeasures.validate(this._mcdmMeasures, context, version));
		attErrors = AttributeEngine.add(attErrors, Engine.instance._mcdmStandaloneFlights.validate(this._mcdmStandaloneFlights, context, version));
		
		return attErrors;
	}
	
	
	@Override
	public DbrMCDM deepCopy(CopyContext context){
		
		// A fresh empty instance is filled by deepCopyAttributes, first with the Reply attributes
		// and then with the four arrays.
		DbrMCDM copy = new DbrMCDM();
		deepCopyAttributes(copy, context);
		return copy;
	}
			
	/**
	 * Protected with a DbrMCDM parameter so a subclass can chain to it; the engine's deepCopy
	 * result is cast back to each field's array type.
	 */
	protected void deepCopyAttributes(DbrMCDM copy, CopyContext context) {
		//Invocation of super implementation for deep copy of super class attributes
		super.deepCopyAttributes(copy, context);
		// Generating copy instructions for each attribute
		copy._measureIds = (MeasureTypeAndId[]) Engine.instance._measureIds
		    .deepCopy(this._measureIds, context);
		copy._anuIds = (String[]) Engine.instance._anuIds
		    .deepCopy(this._anuIds, context);
		copy._mcdmMeasures = (MCDMMeasureInfo[]) Engine.instance._mcdmMeasures
		    .deepCopy(this._mcdmMeasures, context);
		copy._mcdmStandaloneFlights = (MCDMFlightInfo[]) Engine.instance._mcdmStandaloneFlights
		    .deepCopy(this._mcdmStandaloneFlights, context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
	
		ClassTypeDelta delta = null;
		// Visits are keyed on the (this, o) pair, so comparing the same two objects again reuses
		// the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
	
		} else {
			context.setVisited(identityPair);
	
			// When the other side is null, the delta only records a null difference: left (this)
			// is not null, right is.
			if (o == null ) {
				delta = new ClassTypeDelta();
	
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
	
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
	
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
	
			} else {  //o !=null
				
				// Same type id: the cast relies on matching ids, and when the attribute list is
				// null the delta stays null and nothing is stored for this pair.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrMCDM)o, context);
				if ((attributeDeltaList != null)) 
				{
					delta = new ClassTypeDelta();
	
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				} 
	
			}
			// Only a non-null delta is stored as the visited details of the pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair,delta);
			}
		}
	
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(DbrMCDM that, DeltaContext context){
	
		// Reply's attribute deltas come first, and this class's deltas are appended to the same
		// list in field order.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		// A null policy means every attribute is compared.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
	
		// Without a policy, all four arrays are compared using each engine's default algorithm.
		if (classPolicy == null) {
		// no policy all attributes
		
		deltas = AttributeEngine.add(deltas,
		    Engine.instance._measureIds.delta(this._measureIds, that._measureIds, context));
		deltas = AttributeEngine.add(deltas,
		    Engine.instance._anuIds.delta(this._anuIds, that._anuIds, context));
		deltas = AttributeEngine.add(deltas,
		    Engine.instance._mcdmMeasures.delta(this._mcdmMeasures, that._mcdmMeasures, context));
		deltas = AttributeEngine.add(deltas,
		    Engine.instance._mcdmStandaloneFlights.delta(this._mcdmStandaloneFlights, that._mcdmStandaloneFlights, context));
		
		} else {
		
		// some attributes policy
		if (classPolicy.containsAttribute(Attributes.measureIds)) {
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureIds);
			deltas = AttributeEngine.add(deltas,
			    Engine.instance._measureIds.delta(this._measureIds, that._measureIds, algorithm, context));
		} 
		
		if (classPolicy.containsAttribute(Attributes.anuIds)) {
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuIds);
			deltas = AttributeEngine.add(deltas,
			    Engine.instance._anuIds.delta(this._anuIds, that._anuIds, algorithm, context));
		} 
		
		if (classPolicy.containsAttribute(Attributes.mcdmMeasures)) {
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mcdmMeasures);
			deltas = AttributeEngine.add(deltas,
			    Engine.instance._mcdmMeasures.delta(this._mcdmMeasures, that._mcdmMeasures, algorithm, context));
		} 
		
		if (classPolicy.containsAttribute(Attributes.mcdmStandaloneFlights)) {
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mcdmStandaloneFlights);
			deltas = AttributeEngine.add(deltas,
			    Engine.instance._mcdmStandaloneFlights.delta(this._mcdmStandaloneFlights, that._mcdmStandaloneFlights, algorithm, context));
		} 
		
		}
	
		return deltas;
	}

	/**
	 * Singleton holding one AttributeEngine per array field; every per-attribute operation in
	 * DbrMCDM goes through Engine.instance.
	 */
	public static class Engine extends Reply.Engine {

		/**
		 * Built when the class loads, marked neither abstract nor final.
		 */
		public static final Engine instance = new Engine(DbrMCDM.class, false, false);
		
		public AttributeEngine<Attributes> _measureIds;
		
		public AttributeEngine<Attributes> _anuIds;
		
		public AttributeEngine<Attributes> _mcdmMeasures;
		
		public AttributeEngine<Attributes> _mcdmStandaloneFlights;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			
			// attribute initialisation
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// Each measureIds element is handled by a union engine over MeasureTypeAndId.
			TypeEngine defaultEngine1 = new ArrayTypeEngine(null,null,false,false,false,false,new UnionTypeEngine(MeasureTypeAndId.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
			_measureIds = new AttributeEngine<Attributes>(
			    Attributes.measureIds,
			    false,
			    defaultEngine1,
			    contextualEngines1,
			    contextualOptionality1,
			    affectingContexts);
			// Each anuIds string is handled through a typedef engine backed by
			// AirNavigationUnitIdEngine.
			TypeEngine defaultEngine2 = new ArrayTypeEngine(null,null,false,false,false,false,new TypedefTypeEngine(AirNavigationUnitIdEngine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
			_anuIds = new AttributeEngine<Attributes>(
			    Attributes.anuIds,
			    false,
			    defaultEngine2,
			    contextualEngines2,
			    contextualOptionality2,
			    affectingContexts);
			// Each mcdmMeasures element is handled as a class type by MCDMMeasureInfo's engine.
			TypeEngine defaultEngine3 = new ArrayTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(MCDMMeasureInfo.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();
			_mcdmMeasures = new AttributeEngine<Attributes>(
			    Attributes.mcdmMeasures,
			    false,
			    defaultEngine3,
			    contextualEngines3,
			    contextualOptionality3,
			    affectingContexts);
			// Each mcdmStandaloneFlights element is handled as a class type by MCDMFlightInfo's
			// engine.
			TypeEngine defaultEngine4 = new ArrayTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(MCDMFlightInfo.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines4 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<ValidationContext, AttributePresence>();
			_mcdmStandaloneFlights = new AttributeEngine<Attributes>(
			    Attributes.mcdmStandaloneFlights,
			    false,
			    defaultEngine4,
			    contextualEngines4,
			    contextualOptionality4,
			    affectingContexts);
			
		}
	
		@Override
		public DbrMCDM create() {
			return new DbrMCDM();
		}
	}
}

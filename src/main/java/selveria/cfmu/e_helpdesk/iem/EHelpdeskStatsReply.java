/*
 * Holds a reply made of three arrays of statistics (integer, double and group values) and connects
 * it to the model engine that compares, validates, copies and diffs such objects. Each deep
 * operation walks the three arrays in the same order, intValues, doubleValues, groupValues,
 * through the matching attribute engine of the nested Engine singleton, whose initialise step
 * builds those engines. Validation and delta share a visited table held in their context. It is
 * keyed by this object, or by the pair being compared, so a shared or cyclic reference is worked
 * out once and then read back from the table.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import java.util.Set;

public final class EHelpdeskStatsReply implements ModelClass{
	private final static long serialVersionUID = 1L;
	/**
	 * Identifier returned by typeId and used as the key for looking up a delta policy for this
	 * class in deltaAttributes; a delta against another object reports a type difference whenever
	 * the two identifiers differ.
	 */
	public final static String TYPE_ID = "e__helpdesk_EHelpdeskStatsReply";

	public String typeId(){
		return TYPE_ID;
	}


	/**
	 * The object itself serves as its delta identity; no field value is used to match it to a
	 * counterpart.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The caller's class is ignored, so every caller gets the same identifier.
	 */
	public String typeId(Class<?> invokerClass){
		return typeId();
	}
	/**
	* @title : intValues 
	* @description : List of integer statistics
 	*/
	private StatsIntegerValue[] _intValues;
	/**
	 * Stores the caller's array reference as is, so later changes to that array show through this
	 * object; null is accepted.
	 */
	public  void  setIntValues(StatsIntegerValue[] newValue){
		 _intValues = newValue;
	}
	/**
	 * Returns the stored array itself, not a copy; copy() gives an independent deep copy.
	 */
	public  StatsIntegerValue[] getIntValues() {
		return _intValues;
	}
	/**
	* @title : doubleValues 
	* @description : List of double statistics
 	*/
	private StatsDoubleValue[] _doubleValues;
	public  void  setDoubleValues(StatsDoubleValue[] newValue){
		 _doubleValues = newValue;
	}
	public  StatsDoubleValue[] getDoubleValues() {
		return _doubleValues;
	}
	/**
	* @title : groupValues 
	* @description : List of group statistics
 	*/
	private StatsGroups[] _groupValues;
	public  void  setGroupValues(StatsGroups[] newValue){
		 _groupValues = newValue;
	}
	public  StatsGroups[] getGroupValues() {
		return _groupValues;
	}


	//---------------------------------------------------
	// Utility Methods
	//---------------------------------------------------	
	@Override
	public int hashCode() {
		// Every instance hashes to 0, which stays consistent with the deep equality in equals
		// whatever the arrays hold, at the cost of all instances sharing one hash bucket.
		int code = 0;
	
		return code;
	}
	
	@Override
    public final boolean equals(Object o) {
		// Only model objects can be equal, compared deeply with a new IEM equality context;
		// anything else, including null, gives false.
		if (o instanceof ComplexModelObject){
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	/**
	 * Version 24.0.0, used by the validate overloads that take no version; isSupportedBy accepts
	 * any version, so this default never produces an unsupported-version error.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	public final ClassTypeDelta delta(ModelObject o){
		return  delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/** 
	 * Does a deep copy.
	 */
	public EHelpdeskStatsReply copy(){
		// Each call starts the deep copy with a new IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}



	
	//---------------------------------------------------
	// Deep Methods
	//---------------------------------------------------	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference short-circuits to true; otherwise the other object must be this class
		// and all three arrays must match through their attribute engines, checked left to right
		// and stopping at the first mismatch.
		boolean equals = this == o;
		if (!equals && o instanceof EHelpdeskStatsReply){
			EHelpdeskStatsReply that = (EHelpdeskStatsReply)o;
			equals = (Engine.instance._intValues.deepEquals(this._intValues, that._intValues, context)) &&
					(Engine.instance._doubleValues.deepEquals(this._doubleValues, that._doubleValues, context)) &&
					(Engine.instance._groupValues.deepEquals(this._groupValues, that._groupValues, context));
		}
		return equals;
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// Marking this object visited before validating means a reference cycle that reaches it
		// again takes this branch and reads whatever details are stored at that moment instead of
		// recursing without end; the final result is stored once validation finishes.
		if (context.wasVisited(this)){
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this); 
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		
		return error; 
	}

	protected  ClassTypeValidationError validateClass(ValidateContext context,  NMVersion version){
		ClassTypeValidationError error = null;
		// isSupportedBy returns true for every version, so error stays null here.
		if(!isSupportedBy(version)){
    		error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
    	}
		
		// Attribute errors are collected even when the version check produced an error, so both
		// can appear in one result.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);	
		
		// No element-level or cross-attribute rules apply to this class, so both extra error
		// inputs are null.
		String[] emElementErrorsStr = null;
		
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// The class type engine builds the returned error from the type id, the class error and
		// the attribute errors.
		return ClassTypeEngine.add(typeId(),	error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context,  NMVersion version){
		List<AttributeValidationError> errors = null;
	
		// Starts from a null list that AttributeEngine.add grows, one call per attribute in
		// declaration order.
		errors = AttributeEngine.add(errors, Engine.instance._intValues.validate(this._intValues, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._doubleValues.validate(this._doubleValues, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._groupValues.validate(this._groupValues, context, version));

		return errors;
	}	
	
	public EHelpdeskStatsReply deepCopy(CopyContext context){
		// A new instance is made first and then filled by deepCopyAttributes, which writes its
		// private fields directly.
		EHelpdeskStatsReply copy = new EHelpdeskStatsReply();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(EHelpdeskStatsReply copy, CopyContext context){
		// Each engine returns a plain object, hence the casts back to the concrete array types;
		// the same context is passed to all three copies.
		copy._intValues = (StatsIntegerValue[])Engine.instance._intValues.deepCopy(this._intValues, context);
		copy._doubleValues = (StatsDoubleValue[])Engine.instance._doubleValues.deepCopy(this._doubleValues, context);
		copy._groupValues = (StatsGroups[])Engine.instance._groupValues.deepCopy(this._groupValues, context);
	}
	
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// This pair of this object and o is the key in the context's visited table, so the same
		// comparison met again while walking nested objects reuses the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);


		if (context.wasVisited(identityPair)){
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			
			// A null counterpart gives a delta that records only the null difference, false on
			// this side and true on the other; attributes are not compared.
			if(o==null){
				delta = new ClassTypeDelta ();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}else{
				// Different type ids yield a delta holding only the id difference; attributes are
				// compared only when the ids match, and the cast below relies on a matching id
				// meaning this class.
				if(!typeId().equals(o.typeId())){
					delta = new ClassTypeDelta ();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}else{
					List<AttributeDelta> attributeDeltaList = deltaAttributes((EHelpdeskStatsReply)o, context);
					
					// A null list means no attribute differed, so delta stays null and null is
					// returned for equal objects.
					if(attributeDeltaList != null){
						delta = new ClassTypeDelta ();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			
		    
			// Only non-null deltas are stored as details; a pair with no difference is still
			// marked visited.
			if(delta!=null)
				context.setVisitedDetails(identityPair, delta);
				
		}


		return delta;	
	}
	
	protected List<AttributeDelta> deltaAttributes(EHelpdeskStatsReply that, DeltaContext context){
		List<AttributeDelta> deltas = null;
		
		// A policy registered under TYPE_ID limits which attributes are compared and sets the
		// algorithm for each.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

		// Without a policy all three arrays are diffed with their default algorithm.
		if(classPolicy==null){
			deltas = AttributeEngine.add(deltas, Engine.instance._intValues.delta(this._intValues, that._intValues, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._doubleValues.delta(this._doubleValues, that._doubleValues, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._groupValues.delta(this._groupValues, that._groupValues, context));
		}else{
			// With a policy, an attribute the policy does not contain is skipped, so its changes
			// never appear in the result.
			if(classPolicy.containsAttribute(Attributes.intValues)){
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.intValues);
				deltas = AttributeEngine.add(deltas, Engine.instance._intValues.delta(this._intValues, that._intValues, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.doubleValues)){
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.doubleValues);
				deltas = AttributeEngine.add(deltas, Engine.instance._doubleValues.delta(this._doubleValues, that._doubleValues, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.groupValues)){
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.groupValues);
				deltas = AttributeEngine.add(deltas, Engine.instance._groupValues.delta(this._groupValues, that._groupValues, algorithm, context));
			}
		}
		
		
		return deltas;
	}
	/**
	 * Names the three attributes; every constant accepts every version, so no attribute is
	 * excluded by version.
	 */
	public enum Attributes implements Versioned{
			intValues,
			doubleValues,
			groupValues;

		@Override
		public boolean isSupportedBy(NMVersion nmVersion) {
			return true;
		}

	}
	public boolean isSupportedBy(NMVersion nmVersion) {
		return true;
	}  
	
	/**
	 * Singleton engine that holds one attribute engine per field, which the outer class reaches
	 * through Engine.instance; it is built as not abstract and final, and create supplies empty
	 * instances.
	 */
	public static final class Engine extends ClassEngine{
		
		/** Singleton Instance */
		public final static Engine instance = new Engine(EHelpdeskStatsReply.class, false, true);

		public AttributeEngine<EHelpdeskStatsReply.Attributes> _intValues;
		public AttributeEngine<EHelpdeskStatsReply.Attributes> _doubleValues;
		public AttributeEngine<EHelpdeskStatsReply.Attributes> _groupValues;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
	
		/**
		 * Builds each attribute engine as an array engine whose elements use the engine of the
		 * matching statistics class; each attribute gets new empty maps of contextual engines and
		 * optionality, while all three share the one affectingContexts set.
		 */
		protected void initialise(){
			super.initialise();
	
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
			
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			
			affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(StatsIntegerValue.Engine.instance));

			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_intValues = new AttributeEngine<EHelpdeskStatsReply.Attributes>(Attributes.intValues, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(StatsDoubleValue.Engine.instance));

			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_doubleValues = new AttributeEngine<EHelpdeskStatsReply.Attributes>(Attributes.doubleValues, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(StatsGroups.Engine.instance));

			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_groupValues = new AttributeEngine<EHelpdeskStatsReply.Attributes>(Attributes.groupValues, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


		}
		
	    @Override
	    public EHelpdeskStatsReply create(){
	        // Returns an empty reply with all three arrays null.
	        return new EHelpdeskStatsReply();
	    }
	}

}

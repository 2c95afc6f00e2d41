/*
 * Holds one flow condition made of a map location type, an array of condition elements and two
 * booleans that can each be marked undefined, and routes every equality check, validation, deep
 * copy and delta through the per-attribute engines held by the static Engine singleton. The public
 * shortcuts (equals, validate, copy, delta) build a fresh IEM context and call the context-taking
 * methods. Those methods walk the four attributes in the same fixed order. Validation and delta
 * record visited objects in their context, so an object graph that loops back to an instance is
 * not walked twice.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.MapLocationType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HSPTFlowCondition implements ModelClass {
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId and also used as the key for looking up a per-class delta policy in
	 * deltaAttributes.
	 */
	public static final String TYPE_ID = "_env_map_HSPTFlowCondition";
	private MapLocationType _locationType;
	private HSPTDCTFFlowConditionElement[] _elements;
	private boolean _referenceLocation;
	/**
	 * The flag starts true, so a new instance reports referenceLocation as undefined until the
	 * setter runs, and the getter throws until then.
	 */
	private boolean _referenceLocationNull = true;
	private boolean _included;
	/**
	 * Same rule as referenceLocation: included is undefined until setIncluded is called.
	 */
	private boolean _includedNull = true;
   
	public String typeId() {
	    return TYPE_ID;
	}

	/**
	 * The instance itself serves as its delta identity, so two equal but distinct objects have
	 * different delta ids.
	 */
	public Object deltaId() {
	    return this;
	}

	/**
	 * The invoker class is ignored; the answer is always TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass){
		return typeId();
	}
		
	public void setLocationType(MapLocationType _locationType){
		this._locationType = _locationType;
	}

	public MapLocationType getLocationType(){
		return _locationType;
	}

	/**
	 * The array reference is stored as given and getElements returns that same reference, so later
	 * changes to the caller's array show through this object.
	 */
	public void setElements(HSPTDCTFFlowConditionElement[] _elements){
		this._elements = _elements;
	}

	public  HSPTDCTFFlowConditionElement[] getElements(){
		return _elements;
	}

	public void setReferenceLocation(boolean _referenceLocation){
		this._referenceLocation = _referenceLocation;
		// Setting a value also marks it defined, which is the only way to clear the null flag.
		this._referenceLocationNull = false;
	}

	public boolean getReferenceLocation(){
		// Callers should check isReferenceLocationNull first, because an undefined value throws
		// rather than returning false.
		if(_referenceLocationNull){
			throw new UndefinedPrimitiveFieldException("referenceLocation");
		}
		return _referenceLocation;
	}

	public void setReferenceLocationNull() {
		// Only the flag changes; the old boolean stays in the field but is hidden by the getter
		// and turned into null for deltas.
		this._referenceLocationNull = true;
	}

	public boolean isReferenceLocationNull() {
		return this._referenceLocationNull;
	}

	public void setIncluded(boolean _included){
		// Setting a value also marks it defined, which is the only way to clear the null flag.
		this._included = _included;
		this._includedNull = false;
	}

	public boolean getIncluded(){
		// Callers should check isIncludedNull first, because an undefined value throws rather than
		// returning false.
		if(_includedNull){
			throw new UndefinedPrimitiveFieldException("included");
		}
		return _included;
	}

	public void setIncludedNull() {
		// Only the flag changes; the old boolean stays in the field but is hidden by the getter
		// and turned into null for deltas.
		this._includedNull = true;
	}

	public boolean isIncludedNull() {
		return this._includedNull;
	}



	/**
	 * Every instance gets the same hash, which keeps hashCode consistent with the attribute-based
	 * equals whatever the attribute values are.
	 */
	public int hashCode(){
		int code = 0;
		return code;
	}
	/**
	 * Non-model objects are never equal; model objects are compared attribute by attribute under a
	 * new IEM context. The method is final, so subclasses cannot change it.
	 */
	public final boolean equals(Object o){
		if(o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		return false;
	}

	/*
	All attributes belonging to the class. The Versioned interface allows
	support to be checked per version; every attribute is currently
	supported by all versions.
	 */
	public enum Attributes implements Versioned{

		locationType,
		elements,
		referenceLocation,
		included;

		/**
		 * Each attribute answers true for every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	};

	/**
	 * Always true, so validateClass never reports an unsupported version unless a subclass
	 * overrides this.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Version 24.0.0, used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

	public final ClassTypeValidationError validate(String role){
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version){
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o){
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public HSPTFlowCondition copy(){
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * A different instance is equal only if it is an HSPTFlowCondition (or subclass) and all four
	 * attributes match; anything else gives false.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context){

		boolean equals = this == o;

		if(!equals && o instanceof HSPTFlowCondition){
			HSPTFlowCondition that = (HSPTFlowCondition)o;
			// The && chain stops at the first attribute that differs. The booleans pass value and
			// null flag together, so the engine can compare undefined states as well as values.
			equals = HSPTFlowCondition.Engine.instance._locationType.deepEquals(this._locationType, that._locationType, context) && 
					HSPTFlowCondition.Engine.instance._elements.deepEquals(this._elements, that._elements, context) && 
					HSPTFlowCondition.Engine.instance._referenceLocation.deepEquals(this._referenceLocation, this._referenceLocationNull, that._referenceLocation, that._referenceLocationNull, context) && 
					HSPTFlowCondition.Engine.instance._included.deepEquals(this._included, this._includedNull, that._included, that._includedNull, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version){

		ClassTypeValidationError error = null;
		// A result already stored for this object in the context is returned unchanged, so shared
		// or looping references are validated once.
		if(context.wasVisited(this)){
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marking this object visited before validating its attributes means that a reference
			// path leading back here takes the cached branch instead of recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);

		}
		return error;
	}

	/*
	Class-level validation; subclasses may override it to add validations.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version){

		ClassTypeValidationError error = null;
		// The version error starts as null and is created only for an unsupported version;
		// attribute errors are merged into it below.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or named validation errors are produced for this class, so both are
		// passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
		// The error list starts null and is passed through each add call in attribute order.
		List<AttributeValidationError> errors = null;
		errors =  AttributeEngine.add(errors, HSPTFlowCondition.Engine.instance._locationType.validate(_locationType, context, version));
		errors =  AttributeEngine.add(errors, HSPTFlowCondition.Engine.instance._elements.validate(_elements, context, version));
		errors =  AttributeEngine.add(errors, HSPTFlowCondition.Engine.instance._referenceLocation.validate(_referenceLocation, _referenceLocationNull, context, version));
		errors =  AttributeEngine.add(errors, HSPTFlowCondition.Engine.instance._included.validate(_included, _includedNull, context, version));
		return errors;
	}

	public HSPTFlowCondition deepCopy(CopyContext context){
		// A plain new instance is filled by deepCopyAttributes, which subclasses can extend.
		HSPTFlowCondition copy = new HSPTFlowCondition();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(HSPTFlowCondition copy, CopyContext context){
		// Object-valued attributes are copied through their engines with the shared copy context.
		// The booleans and their null flags are copied directly, so an undefined value stays
		// undefined in the copy.
		copy._locationType = (MapLocationType)HSPTFlowCondition.Engine.instance._locationType.deepCopy(_locationType, context);
		copy._elements = (HSPTDCTFFlowConditionElement[])HSPTFlowCondition.Engine.instance._elements.deepCopy(_elements, context);
		copy._referenceLocation = _referenceLocation;
		copy._referenceLocationNull = _referenceLocationNull;
		copy._included = _included;
		copy._includedNull = _includedNull;
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context){

		ClassTypeDelta delta = null;
		// The visited key is the pair (this, o), so the same object compared against two different
		// partners gets two separate entries.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair)){
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null counterpart produces only a null delta, with left false and right true, and
			// no attribute comparison.
			if(o == null){
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE); //RHS is null
				delta.setNullDelta(nullDelta);
			} else if(!typeId().equals(o.typeId())){
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((HSPTFlowCondition)o,context);
				// A null list means no attribute differed; delta then stays null, and a null
				// result means no difference.
				if(attributeDeltaList != null){
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored as visited details.
			if (delta != null){
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(HSPTFlowCondition that, DeltaContext context){
		List<AttributeDelta> deltas = null;
		// The policy is looked up by TYPE_ID; when no policy exists, all four attributes are
		// compared with their default algorithms.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		TypeDeltaAlgorithm algorithm = null;

		if(classPolicy == null){
			deltas = AttributeEngine.add(deltas,  HSPTFlowCondition.Engine.instance._locationType.delta(_locationType, that._locationType, context));
			deltas = AttributeEngine.add(deltas,  HSPTFlowCondition.Engine.instance._elements.delta(_elements, that._elements, context));
			// An undefined boolean is passed as null, so undefined and false count as different.
			// For example, this undefined and that false gives null against FALSE.
			deltas = AttributeEngine.add(deltas,  HSPTFlowCondition.Engine.instance._referenceLocation.delta(_referenceLocationNull ? null : _referenceLocation, that._referenceLocationNull ? null : that._referenceLocation, context));
			deltas = AttributeEngine.add(deltas,  HSPTFlowCondition.Engine.instance._included.delta(_includedNull ? null : _included, that._includedNull ? null : that._included, context));
        }
		else{
		  // Under a policy, only the attributes it lists are compared, each with the algorithm the
		  // policy gives for it; unlisted attributes are skipped.
		  if(classPolicy.containsAttribute(Attributes.locationType)){
		    algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationType);
			deltas = AttributeEngine.add(deltas,  HSPTFlowCondition.Engine.instance._locationType.delta(_locationType, that._locationType, algorithm, context));
		  }
		  if(classPolicy.containsAttribute(Attributes.elements)){
		    algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elements);
			deltas = AttributeEngine.add(deltas,  HSPTFlowCondition.Engine.instance._elements.delta(_elements, that._elements, algorithm, context));
		  }
		  if(classPolicy.containsAttribute(Attributes.referenceLocation)){
		    algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocation);
			deltas = AttributeEngine.add(deltas,  HSPTFlowCondition.Engine.instance._referenceLocation.delta(_referenceLocationNull ? null : _referenceLocation, that._referenceLocationNull ? null : that._referenceLocation, algorithm, context));
		  }
		  if(classPolicy.containsAttribute(Attributes.included)){
		    algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.included);
			deltas = AttributeEngine.add(deltas,  HSPTFlowCondition.Engine.instance._included.delta(_includedNull ? null : _included, that._includedNull ? null : that._included, algorithm, context));
		  }
		}

		return deltas;
	}

	public static class Engine extends ClassEngine{

		/**
		 * Created eagerly as a concrete, non-final class engine; the instance methods above reach
		 * the attribute engines through this single instance.
		 */
		public static final HSPTFlowCondition.Engine instance = new HSPTFlowCondition.Engine(HSPTFlowCondition.class ,false,false);
		/**
		 * These four fields stay null until initialise assigns them.
		 */
		public AttributeEngine<HSPTFlowCondition.Attributes> _locationType;
		public AttributeEngine<HSPTFlowCondition.Attributes> _elements;
		public AttributeEngine<HSPTFlowCondition.Attributes> _referenceLocation;
		public AttributeEngine<HSPTFlowCondition.Attributes> _included;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal){
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise(){
			super.initialise();
			// One affecting-contexts set is shared by all four attribute engines, while the
			// contextual engine and optionality maps are created fresh for each attribute.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new EnumTypeEngine(MapLocationType.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._locationType = new AttributeEngine<Attributes>(HSPTFlowCondition.Attributes.locationType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// The elements attribute uses an array engine whose items are handled by the element
			// class's own engine.
			defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false, new ClassTypeEngine(HSPTDCTFFlowConditionElement.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._elements = new AttributeEngine<Attributes>(HSPTFlowCondition.Attributes.elements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// Both boolean attributes get their own BooleanTypeEngine and empty contextual maps.
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._referenceLocation = new AttributeEngine<Attributes>(HSPTFlowCondition.Attributes.referenceLocation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._included = new AttributeEngine<Attributes>(HSPTFlowCondition.Attributes.included, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Returns a new instance with location type and elements null and both booleans undefined.
		 */
		public HSPTFlowCondition create(){
			return new HSPTFlowCondition();
		}

	}

}

/*
 * Holds five attributes: the wef and unt date-times, an int peak with a separate null flag, a
 * Sustained value and a remark string. Equality, validation, copying and delta computation each
 * walk these attributes in the same order and hand the per-attribute work to AttributeEngine
 * objects held by the Engine singleton, which builds them in initialise. Validation and delta
 * store results in the passed context, keyed by this object or by the compared pair, so a repeated
 * visit reuses the stored result. A delta policy registered in the context for this type can
 * restrict which attributes are compared and with which algorithm.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Otmv
   implements ModelClass {
   
	
	private static final long serialVersionUID = 1;
	
	//Attributes
	private DateTime _wef;
	private DateTime _unt;
	/**
	 * A primitive cannot be null, so absence of peak is tracked by _peakNull, which starts true;
	 * while it is set, the value in _peak has no meaning.
	 */
	private int _peak;
	private boolean _peakNull = true;	
	private Sustained _sustained;
	private String _remark;
	
	public static final String TYPE_ID = "_atfcm_Otmv";
	
	/**
    * the type identifier of instances of this type
    */
	public String typeId() {
		return TYPE_ID;
	}
	/**
	 * returns the object's delta identifier
	 */
	public Object deltaId() {
		return this;
	}
	/**
	 * returns the type identifier of this object 
	 * assuming invokerClass is the object's real class
	 */ 
	public String typeId(Class<?> invokerClass) {
		
		return typeId();
	}
	
	
	public void setWef(DateTime newValue) {
		_wef = newValue;
	}
        
	public DateTime getWef() {
		return _wef;
	}
	
	public void setUnt(DateTime newValue) {
		_unt = newValue;
	}
        
	public DateTime getUnt() {
		return _unt;
	}
	
	public void setPeak(int newValue) {
		_peak = newValue;
		// Assigning a value clears the null flag, so the peak becomes defined.
		_peakNull = false;
	}
        
	public int getPeak() {
		if (_peakNull) {
			// An undefined peak raises an exception rather than returning the default 0.
			throw new UndefinedPrimitiveFieldException("peak");
		}
		return _peak;
	}
	
	public void setPeakNull() {
		// Only the flag changes; the previous number stays in _peak but is hidden by the flag in
		// getters, comparisons and deltas.
		_peakNull = true;
	}
        
	public boolean isPeakNull() {
		return _peakNull;
	}
	
	public void setSustained(Sustained newValue) {
		_sustained = newValue;
	}
        
	public Sustained getSustained() {
		return _sustained;
	}
	
	public void setRemark(String newValue) {
		_remark = newValue;
	}
        
	public String getRemark() {
		return _remark;
	}	
	
	public int hashCode() {
		// Returns 0 for every instance, so any two objects that deepEquals treats as equal share a
		// hash code whatever their attributes.
		int hashCode = 0;
		
		return hashCode;
	}
	public final boolean equals(Object o) {
		// Arguments that are not ComplexModelObject are never equal; others are compared attribute
		// by attribute with a fresh IEM equality context.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		else {
			return false;
		}
	}
	
	/**
	 * Version 24.0.0 is used by the validate overloads that take no explicit version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Builds an IEM context with the default validation context and the given role, then
		// validates against the given version.
		return validate(
			new ValidateContext(
				ExchangeModelType.IEM, 
				ValidationContext.DEFAULT,
				role), 
			version);
	}
	
	public ClassTypeValidationError validate(ValidateContext context) {
		
		return validate(context, CURRENT_VERSION);
	}
	public final ClassTypeDelta delta(ModelObject o) {
		return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	public Otmv copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
		if (!equals && o instanceof Otmv) {
			Otmv that = (Otmv)o;
			// Attributes are compared in declaration order and the chain stops at the first
			// mismatch; peak is passed together with both null flags so an undefined peak is
			// judged by the flags rather than by the stale number.
			equals = 
				Engine.instance._wef.deepEquals(_wef, that._wef, context)
				&& Engine.instance._unt.deepEquals(_unt, that._unt, context)
				&& Engine.instance._peak.deepEquals(_peak, _peakNull, that._peak, that._peakNull, context)
				&& Engine.instance._sustained.deepEquals(_sustained, that._sustained, context)
				&& Engine.instance._remark.deepEquals(_remark, that._remark, context)
                                ;	
		}		
		return equals;
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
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
	
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// With isSupportedBy as written here returning true, this branch is not entered for Otmv
		// itself.
		if (!this.isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);	
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		
		// The list starts null and each call folds one attribute's validation result into it, in
		// the same order as the fields.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._wef.validate(_wef, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._unt.validate(_unt, context, version));
		// The null flag travels with the peak value so its engine can tell an undefined peak from
		// a real number.
		errors = AttributeEngine.add(errors, Engine.instance._peak.validate(_peak, _peakNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._sustained.validate(_sustained, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._remark.validate(_remark, context, version));
                return errors;
	}
	
	public Otmv deepCopy(CopyContext context) {
		Otmv copy = new Otmv();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(Otmv copy, CopyContext context) {
		
			
		// Object-valued attributes are copied through their attribute engines with the shared copy
		// context, and the results are cast back to the field types.
		copy._wef = (DateTime) Engine.instance._wef.deepCopy(_wef, context);
        
        		
		copy._unt = (DateTime) Engine.instance._unt.deepCopy(_unt, context);
        // The primitive peak and its flag are copied directly, including any hidden value left
        // behind by setPeakNull.
        copy._peak = _peak;
		copy._peakNull = _peakNull;
		
		
		copy._sustained = (Sustained) Engine.instance._sustained.deepCopy(_sustained, context);
        
		
		copy._remark = (String) Engine.instance._remark.deepCopy(_remark, context);
        
	}
	
        /**
	 * Note: the parameter <code>o</code> may be null
	 */     
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Keyed on the ordered pair of this object and the argument; a pair already seen returns
		// its stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null counterpart produces only a null delta, left false and right true.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {				
				List<AttributeDelta> attributeDeltaList = deltaAttributes((Otmv)o, context);
				// When the attribute comparison gives null, no delta object is built, so equal
				// objects yield null and no visited details are stored.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;		
	}	
	
	protected List<AttributeDelta> deltaAttributes(Otmv that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// Without a policy for this type, every attribute is compared with its engine's default
		// comparison; with one, only the attributes it lists are compared, each with the algorithm
		// the policy assigns to it.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(_wef, that._wef, context));
		
			deltas = AttributeEngine.add(deltas, Engine.instance._unt.delta(_unt, that._unt, context));
		
			deltas = AttributeEngine.add(
				deltas, 
				Engine.instance._peak.delta(
					_peakNull ? null : Integer.valueOf(_peak), 
					that._peakNull ? null : Integer.valueOf(that._peak), 
					context));
		
			deltas = AttributeEngine.add(deltas, Engine.instance._sustained.delta(_sustained, that._sustained, context));
		
			deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, context));
		}
		else {
			if (classPolicy.containsAttribute(Attributes.wef)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
				deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(_wef, that._wef, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.unt)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unt);
				deltas = AttributeEngine.add(deltas, Engine.instance._unt.delta(_unt, that._unt, algorithm, context));
			}
			// Peak is boxed the same way as in the default branch, but the comparison uses the
			// policy's algorithm.
			if (classPolicy.containsAttribute(Attributes.peak)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.peak);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._peak.delta(
						_peakNull ? null : Integer.valueOf(_peak),
						that._peakNull ? null : Integer.valueOf(that._peak),
						algorithm,
						context));
			}
			if (classPolicy.containsAttribute(Attributes.sustained)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sustained);
				deltas = AttributeEngine.add(deltas, Engine.instance._sustained.delta(_sustained, that._sustained, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.remark)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
				deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, algorithm, context));
			}
                }
		return deltas;
	}
	
	/**
	 * Keys naming the attributes, used both to build the AttributeEngines and to query a
	 * ClassDeltaPolicy; each key is accepted for every version.
	 */
	public static enum Attributes
		implements Versioned {
		wef,
		unt,
		peak,
		sustained,
		remark;
        
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	/**
	 * whether instances of this class are supported by the given version
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	public static class Engine
		extends ClassEngine {
		/**
		 * Single shared engine; its attribute-engine fields are filled by initialise, and the
		 * instance methods of Otmv read them on each call.
		 */
		public static final Engine instance = new Engine(Otmv.class, false, false);

	
		public AttributeEngine<Otmv.Attributes> _wef;	
		public AttributeEngine<Otmv.Attributes> _unt;	
		public AttributeEngine<Otmv.Attributes> _peak;	
		public AttributeEngine<Otmv.Attributes> _sustained;	
		public AttributeEngine<Otmv.Attributes> _remark;	
                      
	
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		protected void initialise() {
			super.initialise();
                              /**
                              * the collection of all validation contexts that apply
                              * to the attributes for any multi-attribute constraints
                              */     
                              HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
					new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                        {//wef	
                      
				// Each attribute gets a default type engine and empty per-context engine and
				// optionality maps, so the default engine applies in every validation context.
				TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);

                              Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();	
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

				_wef = new AttributeEngine<Otmv.Attributes>(
					Attributes.wef,
					false,	
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
                              		affectingContexts);
			}
                        {//unt	
                      
				TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);

                              Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();	
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

				_unt = new AttributeEngine<Otmv.Attributes>(
					Attributes.unt,
					false,	
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
                              		affectingContexts);
			}
                        {//peak	
                      
				// Peak and remark are checked through typedef engines, CapacityOtmvEngine and
				// VarOtmvRemarkEngine, while wef, unt and sustained use class engines of their own
				// types.
				TypeEngine defaultEngine = 
						new TypedefTypeEngine(CapacityOtmvEngine.instance);
					
                             
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();	
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

				_peak = new AttributeEngine<Otmv.Attributes>(
					Attributes.peak,
					true,	
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
                              		affectingContexts);
			}
                        {//sustained	
                      
				TypeEngine defaultEngine = new ClassTypeEngine(Sustained.Engine.instance);

                              Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();	
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

				_sustained = new AttributeEngine<Otmv.Attributes>(
					Attributes.sustained,
					true,	
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
                              		affectingContexts);
			}
                        {//remark	
                      
				TypeEngine defaultEngine = 
						new TypedefTypeEngine(VarOtmvRemarkEngine.instance);
					
                             
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();	
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

				_remark = new AttributeEngine<Otmv.Attributes>(
					Attributes.remark,
					false,	
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
                              		affectingContexts);
			}
		}	
	
		/**
		 * A fresh instance has all references null and peak undefined.
		 */
		public Otmv create() {
			return new Otmv();
		}
	}
}

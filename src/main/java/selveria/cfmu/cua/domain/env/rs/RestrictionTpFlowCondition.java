/*
 * Holds a traffic-flow condition made of three attributes: a condition tree, an aerodrome header
 * and a terminal type. Equality, validation, deep copy and delta each hand every attribute to its
 * own attribute engine in the nested Engine singleton, always in the order condition, aerodrome,
 * terminalType. Validation and delta record visited objects, or object pairs, in their context, so
 * a cycle returns the stored result instead of recursing. The short overloads fill in the IEM
 * exchange model type, a default context or the fixed current version, then call the full forms.
 * The engine fields stay null until Engine.initialise() assigns them.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.env.TerminalType;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RestrictionTpFlowCondition implements ModelClass {
	private static final long serialVersionUID = 1L;

	/**
	 * Names the three attributes for delta policies and attribute engines.
	 */
	public enum Attributes implements Versioned {
		condition, aerodrome, terminalType;
		/**
		 * Returns true for any version, so no attribute is limited to some versions.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	// Attributes
	private Condition _condition;
	private EnvObjectHeader _aerodrome;
	private TerminalType _terminalType;
	
	// Type ID
	public static final String TYPE_ID = "_env_rs_RestrictionTpFlowCondition";
	public String typeId() {
		return TYPE_ID;
	}
	/**
	 * The object itself serves as its delta identity, so identity is per instance rather than per
	 * value.
	 */
	public Object deltaId() {
		return this;
	}
	/**
	 * The invoker class is ignored and the plain type id is returned.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
	
	
	// Mutators - condition
	public void setCondition(Condition _condition) {
		this._condition = _condition;
	}
	public Condition getCondition() {
		return _condition;
	}
	
	// Mutators - aerodrome
	public void setAerodrome(EnvObjectHeader _aerodrome) {
		this._aerodrome = _aerodrome;
	}
	public EnvObjectHeader getAerodrome() {
		return _aerodrome;
	}
	
	// Mutators - terminalType
	public void setTerminalType(TerminalType _terminalType) {
		this._terminalType = _terminalType;
	}
	public TerminalType getTerminalType() {
		return _terminalType;
	}
	
	
	// Object Operations	
	@Override
	public int hashCode() {
		// A constant hash stays consistent with the deep, field-based equals below, since any two
		// equal instances hash alike whatever their attributes.
		int code = 0;
		return code;
	}
	@Override
	public final boolean equals(Object o) {
		// Anything that is not a ComplexModelObject, null included, is unequal; deepEquals then
		// also requires a RestrictionTpFlowCondition.
		if(o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
    // NM Version
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
			
	// ModelObject Operations
	public final ClassTypeValidationError validate(String role) {
		// Without a version, validation runs against CURRENT_VERSION, which is built from 24, 0,
		// 0.
		return validate(role, CURRENT_VERSION);
	}
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Normalise the context to assume an IEM with the default validation context and the given role
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}
	/**
	 * This overload supplies CURRENT_VERSION to the two-argument validate.
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	/**
	 * Deltas taken without a context use a fresh IEM DeltaContext.
	 */
	public final ClassTypeDelta delta(ModelObject that) {
		return delta(that, new DeltaContext(ExchangeModelType.IEM));
	}
	/**
	 * Copying without a context uses a fresh IEM CopyContext.
	 */
	public RestrictionTpFlowCondition copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	// ComplexModelObject Operations
	public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
		// The same instance is equal at once; a null obj fails the instanceof test below and
		// yields false.
		boolean equals = this == obj;
		
		if(!equals && obj instanceof RestrictionTpFlowCondition) {
			final RestrictionTpFlowCondition that = (RestrictionTpFlowCondition)obj;
			// The && chain stops at the first attribute that differs, so a differing condition
			// means the other two engines are never consulted.
			equals = Engine.instance._condition.deepEquals(this._condition, that._condition, context)
			      && Engine.instance._aerodrome.deepEquals(this._aerodrome, that._aerodrome, context)
			      && Engine.instance._terminalType.deepEquals(this._terminalType, that._terminalType, context);
		}
		
		return equals;
	}
	 
	
	// Validate
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// Detect cycles containing this object in case of bidirectional relations
		if(context.wasVisited(this)) {
			// An object reached again while it is still being validated gets whatever details were
			// stored so far, which ends the cycle.
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Mark the current object as visited with currently null details
			context.setVisited(this);
			
			// Validate this (class)
			error = validateClass(context, version);
				
			// Mark the current object as visited with the complete details (could be null)
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	/**
	 * The version check cannot fail here because isSupportedBy always returns true, so the class
	 * error stays null. The result comes from ClassTypeEngine.add, which takes the type id, that
	 * error, the attribute errors and two null element-error arguments.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// Validate that this class is supported by the provided version
		if(!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		
		// Validate attributes of this class
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		String []emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * The list starts null, and AttributeEngine.add folds in each attribute's result in turn.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._condition.validate(this._condition, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aerodrome.validate(this._aerodrome, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._terminalType.validate(this._terminalType, context, version));
		return errors;
	}
	
	
	// Copy
	public RestrictionTpFlowCondition deepCopy(CopyContext context) {
		// Builds an empty instance, then deepCopyAttributes writes its fields directly.
		RestrictionTpFlowCondition copy = new RestrictionTpFlowCondition();
		deepCopyAttributes(copy, context);
		return copy;
	}

	
	protected void deepCopyAttributes(RestrictionTpFlowCondition copy, CopyContext context) {
		// Each engine's deepCopy result comes back as a general type and is cast back to the
		// field's type.
		copy._condition = (Condition)Engine.instance._condition.deepCopy(this._condition, context);
		copy._aerodrome = (EnvObjectHeader)Engine.instance._aerodrome.deepCopy(this._aerodrome, context);
		copy._terminalType = (TerminalType)Engine.instance._terminalType.deepCopy(this._terminalType, context);
	}
	

		
	// Delta
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		// A null result means no difference was found. For example, comparing against null gives a
		// null-delta with left FALSE and right TRUE. Comparing against another type gives a
		// type-id delta with this type id on the left.
		ClassTypeDelta delta = null;
		
		// Detect cycles containing this delta in case of bidirectional relations
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// Mark the current object as visited with currently null details
			context.setVisited(identityPair);
			
			if(that == null) {
				// Null delta
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
				
			} else if(!typeId().equals(that.typeId())) {
				// Type ID delta
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
				
			} else {
				// Delta the attributes of this class
				List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionTpFlowCondition)that, context);
				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);			
				}
			}
			
			// Mark the current object as visited with the complete details (could be null)
			if(delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	/**
	 * Without a class policy for TYPE_ID, all three attributes are compared with each engine's
	 * default algorithm. With a policy, only the attributes the policy contains are compared, each
	 * with the algorithm the policy gives. For example, a policy holding only aerodrome yields at
	 * most one AttributeDelta.
	 */
	protected List<AttributeDelta> deltaAttributes(RestrictionTpFlowCondition that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if(classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(this._aerodrome, that._aerodrome, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._terminalType.delta(this._terminalType, that._terminalType, context));
		} else {
			if(classPolicy.containsAttribute(Attributes.condition)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
				deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, that._condition, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.aerodrome)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodrome);
				deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(this._aerodrome, that._aerodrome, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.terminalType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.terminalType);
				deltas = AttributeEngine.add(deltas, Engine.instance._terminalType.delta(this._terminalType, that._terminalType, algorithm, context));
			}
		}
		
		return deltas;
	}

	/**
	 * Always true, so the class itself is valid under any version passed to validateClass.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	
	// Engine methods
	public static class Engine extends ClassEngine {
		/**
		 * The single shared instance is registered as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(RestrictionTpFlowCondition.class, false, false);
		
		public AttributeEngine<Attributes> _condition;
		public AttributeEngine<Attributes> _aerodrome;
		public AttributeEngine<Attributes> _terminalType;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw Class cast lets any class object be passed to the superclass constructor.
			super((Class) type, isAbstract, isFinal);
		}
		/**
		 * Builds one attribute engine per attribute. Each has empty contextual engine and
		 * optionality maps, so only its default engine applies. All three share one
		 * affectingContexts set.
		 */
		protected void initialise() {
			super.initialise();
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			// condition				
			TypeEngine defaultEngine = new ClassTypeEngine(Condition.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_condition = new AttributeEngine<Attributes>(Attributes.condition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			// aerodrome				
			defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
			// The contextual maps are created afresh for each attribute, so only affectingContexts
			// is shared among them.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_aerodrome = new AttributeEngine<Attributes>(Attributes.aerodrome, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			// terminalType				
			defaultEngine = new EnumTypeEngine(TerminalType.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_terminalType = new AttributeEngine<Attributes>(Attributes.terminalType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
		}
		

		/**
		 * Returns a new instance whose three attributes are all null.
		 */
		public RestrictionTpFlowCondition create() {
			return new RestrictionTpFlowCondition();
		}
	}
}

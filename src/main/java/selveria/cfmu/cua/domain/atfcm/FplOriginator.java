/*
 * Holds one originator address and gives it the model operations: validation, deep equality, deep
 * copy and structural delta. Each operation routes the address through the matching method of the
 * AttributeEngine that the nested Engine singleton builds in initialise, so that engine must be
 * set up before any of these calls. Validation and delta both use a context that records visited
 * objects or pairs, so shared or cyclic references are handled once per context. The nested
 * Attributes enum names the single attribute, and delta policies look it up by that name.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FplOriginator implements ModelClass {
	
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_atfcm_FplOriginator";
	/**
	 * May be null; the attribute engine receives it as is in equality, copy, validation and delta.
	 */
	private OriginatorAddress _originatorAddress;
	
	public String typeId() {
		return TYPE_ID;
	}
	
	public Object deltaId() {
		return this;
	}
	
	/**
	 * The invoker is ignored; the result is the same fixed type id.
	 */
	public String typeId(Class<?> invoker) {
		return typeId();
	}
	
	public boolean isSupportedBy(NMVersion version) {
		boolean isSupportedBy = true;
		return isSupportedBy;
	}
	
	/**
	 * Its one instance describes a concrete class, neither abstract nor final, to the generic
	 * class engine.
	 */
	public static class Engine extends ClassEngine {
		public static final Engine instance;
		static { instance = new Engine(FplOriginator.class, false, false); }
		/**
		 * Assigned in initialise, so it is null until the base engine has run that step.
		 */
		public AttributeEngine<Attributes> _originatorAddress;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal); }

		
		/**
		 * The default engine wraps OriginatorAddress's own engine for nested validation, copy and
		 * comparison. The context maps and affecting-context set stay empty, so no validation
		 * context swaps in another engine or presence rule.
		 */
		protected void initialise() {
			super.initialise();
			
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new ClassTypeEngine(OriginatorAddress.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_originatorAddress = new AttributeEngine<Attributes>(Attributes.originatorAddress, false, defaultEngine, contextEngines, contextOptionality, affectingContexts);
		}
		

		
		public FplOriginator create() {
			return new FplOriginator();
		}
	}

	public void setOriginatorAddress(OriginatorAddress originatorAddress) {
		this._originatorAddress = originatorAddress;
	}
	
	public OriginatorAddress getOriginatorAddress() {
		return this._originatorAddress;
	}
	
	/**
	 * Every instance hashes to the same value, so objects that deepEquals judges equal also share
	 * a hash code.
	 */
	public int hashCode() { return 0; }
	
	/**
	 * Only ComplexModelObject arguments can compare equal; each call uses a fresh IEM equality
	 * context.
	 */
	public final boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof ComplexModelObject) {
			equals = deepEquals((ComplexModelObject)obj, new EqualsContext(ExchangeModelType.IEM));
		}
		
		return equals;
		
	}
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	/**
	 * Version 24.0.0 is used when none is given.
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Wraps the role in a fresh IEM context under the default validation context.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}
	
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	public final ClassTypeDelta delta(ModelObject that) {
		return this.delta(that, new DeltaContext(ExchangeModelType.IEM));
	}
	
	public FplOriginator copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
		// The same reference is equal at once; otherwise only another FplOriginator is compared,
		// by its address.
		boolean equals = this == obj; 
		if (!equals && obj instanceof FplOriginator) {
			FplOriginator that = (FplOriginator)obj;
			equals = Engine.instance._originatorAddress.deepEquals(this._originatorAddress, that._originatorAddress, context);
		}
		
		return equals;
		
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError classTypeValidationError = null;
		
		// A memo of checked objects makes an object reached twice in one context return its stored
		// result. The object is marked before validateClass runs, so a nested call on it takes
		// this lookup branch rather than validating again.
		if (context.wasVisited(this)) {
			classTypeValidationError = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			
			classTypeValidationError = validateClass(context, version);
			context.setVisitedDetails(this, classTypeValidationError);
		}
		return classTypeValidationError;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError classTypeValidationError = null;
		// For an unsupported version the error carries the version formatted with three parts.
		if (!this.isSupportedBy(version)) {
			classTypeValidationError = new ClassTypeValidationError();
			classTypeValidationError.setUnsupportedVersion(version.format(3));
		}
		
		List<AttributeValidationError> errorList = validateAttributes(context, version);
		String[] elementErrorList = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> attributeErrorMap = null;
		
		// Merges the class-level error, if any, with the attribute errors under this type id;
		// there are no element or attribute-map errors to pass.
		classTypeValidationError = ClassTypeEngine.add(typeId(), classTypeValidationError, errorList, elementErrorList, attributeErrorMap);
		
		return classTypeValidationError;
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> validationErrors = null;
		
		{
			// Adds the address's validation result to the list, which starts as null.
			validationErrors = AttributeEngine.add(validationErrors, Engine.instance._originatorAddress.validate(this._originatorAddress, context, version));
		}
		return validationErrors;
	}
	
	public FplOriginator deepCopy(CopyContext context) {
		FplOriginator copy = new FplOriginator();
		// Only the address is copied, through its attribute engine, so the copy's address comes
		// from that engine's deepCopy in this context.
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(FplOriginator copy, CopyContext context) {
		
		copy._originatorAddress = (OriginatorAddress)Engine.instance._originatorAddress.deepCopy(this._originatorAddress, context);
	}
	
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta classTypeDelta = null;
		IdentityPair<ModelObject> visitedPair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(visitedPair)) {
			classTypeDelta = (ClassTypeDelta)context.getVisitedDetails(visitedPair);
		}
		else {
			context.setVisited(visitedPair);
			
			// With no other side, the result is a null-flag delta: left false for this object,
			// right true for the absent one.
			if (that == null) {
				classTypeDelta = new ClassTypeDelta();
				BooleanTypeDelta leftNullDelta = new BooleanTypeDelta();
				leftNullDelta.setLeft(Boolean.FALSE);
				leftNullDelta.setRight(Boolean.TRUE);
				classTypeDelta.setNullDelta(leftNullDelta);
			}
			else if (!this.typeId().equals(that.typeId())) {
				classTypeDelta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(that.typeId());
				classTypeDelta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// Same type: attribute deltas are collected, and a class delta is built only if at
				// least one is reported. An equal pair therefore yields null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((FplOriginator)that, context);
				if (attributeDeltaList != null) {
					classTypeDelta = new ClassTypeDelta();
					classTypeDelta.setTypeId(this.typeId());
					AttributeDelta[] attributeDelta = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDelta);
					classTypeDelta.setAttributeDeltas(attributeDelta);
				}
			}
			
			// Unlike the enums, only a non-null delta is stored as details for the pair.
			if (classTypeDelta != null) {
				context.setVisitedDetails(visitedPair, classTypeDelta);
			}
		}
		return classTypeDelta;
	}
	
	protected List<AttributeDelta> deltaAttributes(FplOriginator that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		
		// A policy registered under this type id selects which attributes to compare and how.
		ClassDeltaPolicy classDeltaPolicy = context.getPolicy(TYPE_ID);
		// With no policy, the address is compared with the engine's default algorithm.
		if (classDeltaPolicy == null) { 
			{
				AttributeDelta delta = Engine.instance._originatorAddress.delta(this._originatorAddress, that._originatorAddress, context);
				deltas = AttributeEngine.add(deltas, delta);
			}
		}
		else {
			// With a policy that leaves out originatorAddress, the address is not compared and the
			// method returns null.
			if (classDeltaPolicy.containsAttribute(Attributes.originatorAddress)) { 
				TypeDeltaAlgorithm deltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.originatorAddress);
				AttributeDelta delta = Engine.instance._originatorAddress.delta(this._originatorAddress, that._originatorAddress, deltaAlgorithm, context);
				deltas = AttributeEngine.add(deltas, delta);
			}
		}
		
		return deltas;
	}
	/**
	 * Names the class's only attribute, used as the key for the attribute engine and for delta
	 * policies.
	 */
	public enum Attributes implements Versioned {
		originatorAddress;
		
		
		
		/**
		 * Like the class itself, the attribute is supported by every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			boolean isSupportedBy = true;
			return isSupportedBy;
		}
	}
}

/*
 * Holds a departure tolerance made of two TimeHHMM limits and a StatusYesNo extended-window flag,
 * and hands every per-attribute comparison, copy, validation and delta to the matching
 * AttributeEngine held by the singleton Engine. Those attribute engines are assigned only in
 * Engine.initialise, so equals, copy, validate and delta all need it to have run first. Validation
 * and delta record each object or object pair as visited in the context they are given, so a
 * repeat visit returns the result already stored instead of recomputing it. The convenience
 * overloads without a context create a fresh IEM context on each call.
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Departure Tolerance with the attributes lowerLimit, upperLimit and extendedWindow.
 */

public class DepartureTolerance implements ModelClass {
	
	/** The objects implementing ModelObject should all have a serialVersionUID field. **/
	private static final long serialVersionUID = 1l;
	
	public static final String TYPE_ID = "_atfcm_DepartureTolerance";
	
	/**
	 * This type id is compared with the other object's id in delta and is passed to
	 * ClassTypeEngine.add when validation errors are combined.
	 */
	public String typeId() { return TYPE_ID; }
	/**
	 * Collection deltas identify an element by the instance itself, so two tolerances with equal
	 * values are still separate elements.
	 */
	public Object deltaId() { return this; }
	
	/**
	 * The invoking class is ignored, and the result is always TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) { return typeId(); }
	
	/**
	 * These constants are the keys that a ClassDeltaPolicy is queried with in deltaAttributes, and
	 * each AttributeEngine is built around one of them.
	 */
	public enum Attributes implements Versioned {
			lowerLimit,
			upperLimit,
			extendedWindow;
			
			/** Supported by all current version processing capabilities **/
			public boolean isSupportedBy(NMVersion version) {
				// No attribute has version limits, so attribute support never depends on the
				// version.
				return true;
			}
		}
		
	public boolean isSupportedBy(NMVersion version) {
		// Because this always returns true, validateClass never records an unsupported version for
		// this class.
		return true;
	}
	
	/** Instance Variables.
	 * Provide an instance variable for each attribute of the class. **/
	private TimeHHMM _lowerLimit;
	private TimeHHMM _upperLimit;
	/**
	 * Held as the StatusYesNo enum and handled by an EnumTypeEngine, unlike the two time limits.
	 */
	private StatusYesNo _extendedWindow;
	
	/** Get/Set Methods **/	
	public void setLowerLimit(TimeHHMM _lowerLimit) { this._lowerLimit = _lowerLimit; }
	public TimeHHMM getLowerLimit() { return _lowerLimit; }
	
	public void setUpperLimit(TimeHHMM _upperLimit) { this._upperLimit = _upperLimit; }
	public TimeHHMM getUpperLimit() { return _upperLimit; }
	
	public void setExtendedWindow(StatusYesNo _extendedWindow) { this._extendedWindow = _extendedWindow; }
	public StatusYesNo getExtendedWindow() { return _extendedWindow; }
	
	/**
	 * Returns 0 for every instance, which stays consistent with the attribute-wise equals below
	 * however the attributes change.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}
	
	public final boolean equals(Object o) {
		// Any object that is not a ComplexModelObject is unequal; otherwise the comparison runs in
		// a fresh IEM EqualsContext.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		else
			return false;
	}
	
	/**
	 * Version 24.0.0 is used by the validate overloads that take no version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	/**
	 * Goes through validate(role, version), which builds a default IEM ValidateContext carrying
	 * the role and ends in validate(context, version).
	 */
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
	
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Deep copy that starts from a fresh IEM CopyContext.
	 */
	public DepartureTolerance copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same instance is equal at once; any other type stays false, and the attributes are
		// compared in order with the first mismatch ending the comparison.
		boolean equals = this == o;
		if (!equals && (o instanceof DepartureTolerance)) {
			DepartureTolerance that = (DepartureTolerance)o;
			equals = Engine.instance._lowerLimit .deepEquals(_lowerLimit, that._lowerLimit, context) &&
					 Engine.instance._upperLimit .deepEquals(_upperLimit, that._upperLimit, context) &&
					 Engine.instance._extendedWindow .deepEquals(_extendedWindow, that._extendedWindow, context);
		}
		return equals;
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// A stored result, which may be null when no error was found, is reused for an object
		// already seen in this context.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marked visited before validating, so if the object is reached again during its own
			// validation the check above applies instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element or keyed errors are produced here, so both are passed as null.
		String[] emElementErrorsStr = null;
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		// The list starts as null and AttributeEngine.add accumulates into it, so each attribute
		// is validated in turn and the errors are gathered.
		errors = AttributeEngine.add(errors, Engine.instance._lowerLimit .validate(_lowerLimit, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._upperLimit .validate(_upperLimit, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._extendedWindow .validate(_extendedWindow, context, version));
		return errors;
	}

	public DepartureTolerance deepCopy(CopyContext context) {
		// The copy starts empty and every attribute is filled in through its engine, so the same
		// copy context is used for all three attributes.
		DepartureTolerance copy = new DepartureTolerance();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(DepartureTolerance copy, CopyContext context) {
		copy._lowerLimit = (TimeHHMM)Engine.instance._lowerLimit.deepCopy(_lowerLimit, context);
		copy._upperLimit = (TimeHHMM)Engine.instance._upperLimit.deepCopy(_upperLimit, context);
		copy._extendedWindow = (StatusYesNo)Engine.instance._extendedWindow.deepCopy(_extendedWindow, context);
	}
	
	/**
	 * Null on the right gives a null delta (left false, right true), a different type id gives a
	 * type id delta, and otherwise only differing attributes produce a delta, so two equal
	 * tolerances yield null.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair identityPair = new IdentityPair(this, o);
		
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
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
				// The cast is safe here because the matching type id was checked in the branch
				// above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DepartureTolerance)o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a non-null delta is stored as the details for this pair.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(DepartureTolerance that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		
		// The policy is looked up by the same string as TYPE_ID; without a policy all three
		// attributes are compared with their default algorithm, and with one only the listed
		// attributes are compared, each with the algorithm the policy gives.
		ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_DepartureTolerance");
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._lowerLimit .delta(_lowerLimit, that._lowerLimit, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._upperLimit .delta(_upperLimit, that._upperLimit, context));
			deltas = AttributeEngine .add(deltas, Engine.instance._extendedWindow .delta(_extendedWindow, that._extendedWindow, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.lowerLimit)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lowerLimit);
				deltas = AttributeEngine .add(deltas, Engine.instance._lowerLimit .delta(_lowerLimit, that._lowerLimit, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.upperLimit)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.upperLimit);
				deltas = AttributeEngine .add(deltas, Engine.instance._upperLimit .delta(_upperLimit, that._upperLimit, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.extendedWindow)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.extendedWindow);
				deltas = AttributeEngine .add(deltas, Engine.instance._extendedWindow .delta(_extendedWindow, that._extendedWindow, algorithm, context));
			}
		}
		return deltas;
	}
	
	/** The Engine class.
	 * Contains context information not specific to the object state i.e. this is static data. **/
	public static class Engine extends ClassEngine {
		
		/**
		 * Registered for DepartureTolerance as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(DepartureTolerance.class, false, false);
		
		/**
		 * Public and null until initialise assigns it, and the class methods reach each
		 * attribute's engine through these fields.
		 */
		public AttributeEngine<Attributes> _lowerLimit;
		public AttributeEngine<Attributes> _upperLimit;
		public AttributeEngine<Attributes> _extendedWindow;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		/**
		 * Builds the attribute engines of this class.
		 */
		protected void initialise() {
			super.initialise();
			
			// One affectingContexts set is shared by all three attribute engines, while each gets
			// its own empty contextual engine and optionality maps.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			// Both time limits wrap TimeHHMM's class engine, while extendedWindow below wraps
			// StatusYesNo's enum engine.
			TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_lowerLimit = new AttributeEngine<Attributes>(Attributes.lowerLimit, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_upperLimit = new AttributeEngine<Attributes>(Attributes.upperLimit, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_extendedWindow = new AttributeEngine<Attributes>(Attributes.extendedWindow, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		
		/**
		 * Returns a tolerance with all three attributes null.
		 */
		public DepartureTolerance create() { return new DepartureTolerance(); }
	}
}

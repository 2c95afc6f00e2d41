/*
 * Wraps a single string identifier whose format rules come from IFPLId_DataTypeEngine, reached
 * through a TypedefTypeEngine built in Engine.initialise. Unlike a primitive attribute, an unset
 * value is simply a null String, so no separate flag is kept. Equality, validation, copying and
 * delta computation all go through the shared AttributeEngine in Engine.instance._value.
 * Validation and delta record visited objects or pairs in their context, so a repeat visit returns
 * the stored result instead of recomputing.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class for concept IFPLId
 * @see IFPLId.Engine
 */
public class IFPLId implements ModelClass {
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId, compared with the other object's typeId in delta, and used as the delta
	 * policy key in deltaAttributes.
	 */
	public static final String TYPE_ID = "_IFPLId";
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Delta identity is the object itself, not its string value.
	 */
	public Object deltaId() {
		return this;
	}
	
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * value is of type IFPLId_DataType and is not primitive
	 */
	private String _value;

	/**
	 * Sets the value value for this instance IFPLId
	 * @param _value value
	 */
	public void setValue(String _value) {
		// Null is accepted and is how the value is marked unset; the format is only checked at
		// validation time.
		this._value = _value;
	}

	/**
	 * Returns the value value for this instance IFPLId
	 * @return value
	 */
	public String getValue() {
		return this._value;
	}

	/**
	 * Defines all the attribute names of the IFPLId class
	 */
	public enum Attributes implements Versioned {
		/**
		 * The single attribute constant, used as the AttributeEngine key and as the lookup key in
		 * a ClassDeltaPolicy.
		 */
		value;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	
	/**
	 * Returns true for every version, so validateClass never records an unsupported-version error
	 * here.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Calculate the hash code of the IFPLId object.
	 */
	@Override
	public int hashCode() {
		// Every instance hashes to 0, which keeps hashCode consistent with equals because equal
		// objects share that value.
		int code = 0;
		return code;
	}
	
	/**
	 * Return true if the specified object is deeply equal to this
	 * @param o object to compare.
	 * @return true if the specified object is deeply equal to this
	 */
	@Override
	public final boolean equals(Object o) {
		// Anything that is not a ComplexModelObject, including null, is unequal; otherwise
		// deepEquals runs with a fresh IEM EqualsContext.
		if(o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	/**
	 * Define the current supported version
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Uses CURRENT_VERSION, 24.0.0, when no version is given, reaching validate(ValidateContext,
	 * NMVersion) through the role overload below.
	 */
	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Wraps the role in a new IEM ValidateContext using ValidationContext.DEFAULT before
		// validating at the given version.
		return validate(
				new ValidateContext(
						ExchangeModelType.IEM,
						ValidationContext.DEFAULT,
						role
						), 
				version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Deep-copy a IFPLId object
	 * @return deep-copy
	 */
	@Override
	public IFPLId copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	
	/**
	 * Deep-compare the specified object with this IFPLId 
	 * @param o object to compare.
	 * @param context deep-equals context for circular reference
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identical references are equal without consulting the engine; otherwise only IFPLId
		// instances, subclasses included, have their strings compared by the engine.
		boolean equals = this == o;
		if(! equals && o instanceof IFPLId) {
			IFPLId that = (IFPLId) o;
			equals =	Engine.instance._value.deepEquals(this._value, that._value, context);
		}
		return equals;
	}

	/**
	 * Validate the IFPLId instance.
	 * @param context validate context for circular reference
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// A visited object returns whatever was stored for it, which is null when it had no
		// errors.
		if(context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking the object visited before validateClass runs lets a cycle leading back here
			// stop at the check above.
			context.setVisited(this);
			error = validateClass(context, version);
			// The result is stored even when null, so a later visit reproduces the same answer.
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if(! this.isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or grouped errors are produced, so both go to ClassTypeEngine.add as
		// null.
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;

		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		return error;
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		{
			// The typedef engine checks the string against IFPLId_DataType; any error it returns
			// is appended to a list that begins as null.
			errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
		}
		return errors;
	}
	
	/**
	 * Deep-copy the IFPLId object
	 * @param context deep-copy context for circular reference
	 * @return deep-copy
	 */
	@Override
	public IFPLId deepCopy(CopyContext context) {
		IFPLId copy = new IFPLId();
		// The value is copied through the engine with the same context rather than assigned
		// directly.
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(IFPLId copy, CopyContext context) {
		copy._value = (String)Engine.instance._value.deepCopy(_value, context);
	}
	
	/**
	 * Calculate difference between this IFPLId and the specified object o.
	 * @param o object to difference from
	 * @param context delta context for circular reference
	 * @return delta between this IFPLId and specified object o.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Visits are keyed on the pair of this and o, so one object compared against two partners
		// is tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A missing right-hand object yields only a null delta, left false and right true,
			// with no attribute comparison.
			if(o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if(!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((IFPLId) o, context);
				// A null list means the values match, leaving delta null so the method returns
				// null.
				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as the pair's details; the pair is marked visited
			// either way.
			if(delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(IFPLId that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// Without a policy for TYPE_ID, value is compared with the engine's default algorithm.
		if(classPolicy == null) {
			
			deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
			
		} else {
			
			// With a policy, value is compared only if the policy names it, using the policy's
			// algorithm; otherwise deltas stays null.
			if(classPolicy.containsAttribute(Attributes.value)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
			}
			
		}
		return deltas;
	}

	
	/**
	 * Engine instance for IFPLId
	 * @see IFPLId
	 */
	public static class Engine extends ClassEngine {	
		
		/**
		 * Shared engine read by every IFPLId method through Engine.instance._value.
		 */
		public static final Engine instance= new Engine(IFPLId.class, false, false);
		
		/**
		 * Assigned in initialise; null until then.
		 */
		public AttributeEngine<Attributes> _value;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}	

		protected void initialise() {
			super.initialise();

			{
				HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
				
				// Delegates type checks for value to the IFPLId_DataType typedef singleton.
				TypeEngine defaultEngine = new TypedefTypeEngine(
						IFPLId_DataTypeEngine.instance
						);
				
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				
				// Both maps and the affecting-context set stay empty, so no validation context
				// gets its own engine or optionality for value.
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				
				_value  = new AttributeEngine<Attributes>(Attributes.value, false,
						defaultEngine,
						contextualEngines,
						contextualOptionality, affectingContexts);		}
				
		}
	
		@Override
		public IFPLId create() {
			// Returns a new IFPLId whose value is null.
			return new IFPLId();
		}
	}	
}

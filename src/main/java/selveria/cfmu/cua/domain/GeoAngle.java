/*
 * Models an angle as one optional int, seconds, whose absence is tracked by a separate boolean
 * flag rather than by the int itself. Equality, validation and delta work are handed to the shared
 * AttributeEngine in Engine.instance._seconds, which initialise builds from an IntTypeEngine.
 * Validation and delta record each object or object pair in the supplied context before
 * descending, so a repeat visit returns the stored result. Overloads without a context create a
 * fresh IEM context, and those without a version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

/**
 * Class for concept GeoAngle
 * @see GeoAngle.Engine
 */
public class GeoAngle implements ModelClass {
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId, compared with the other object's typeId in delta, and used as the key
	 * for the class delta policy lookup in deltaAttributes.
	 */
	public static final String TYPE_ID = "_GeoAngle";
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Delta identity is the object itself, not a value derived from its fields.
	 */
	public Object deltaId() {
		return this;
	}
	
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * seconds is of type int and is primitive
	 */
	private int _seconds;

	/**
	 * Sets the seconds value for this instance GeoAngle
	 * @param _seconds value
	 */
	public void setSeconds(int _seconds) {
		// Clearing the flag is what makes the stored int visible to getSeconds, deepEquals,
		// validation and delta.
		_secondsNull = false;
		this._seconds = _seconds;
	}

	/**
	 * Returns the seconds value for this instance GeoAngle
	 * @return value
	 */
	public int getSeconds() {
		// A new instance starts with the flag set, so calling getSeconds before setSeconds throws
		// instead of returning 0.
		if(_secondsNull) {
			throw new UndefinedPrimitiveFieldException("seconds");
		}
		return this._seconds;
	}

	/**
	 * indicate if the attribute seconds stored value is null
	 */
	private boolean _secondsNull = true;

	/**
	 * Set seconds to null
	 */
	public void setSecondsNull() {
		// Only the flag changes; _seconds keeps its old number, which is why the other methods
		// read the flag alongside the field.
		_secondsNull = true;
	}
	
	/**
	 * Check if seconds is null
	 */
	public boolean isSecondsNull() {
		return _secondsNull;
	}
	
	/**
	 * Defines all the attribute names of the GeoAngle class
	 */
	public enum Attributes implements Versioned {
		/**
		 * The single attribute constant, used as the AttributeEngine key and as the lookup key in
		 * a ClassDeltaPolicy.
		 */
		seconds;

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
	 * Calculate the hash code of the GeoAngle object.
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

	/**
	 * Wraps the role in a new IEM ValidateContext using ValidationContext.DEFAULT before
	 * validating at the given version.
	 */
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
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
	 * Deep-copy a GeoAngle object
	 * @return deep-copy
	 */
	@Override
	public GeoAngle copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	
	/**
	 * Deep-compare the specified object with this GeoAngle 
	 * @param o object to compare.
	 * @param context deep-equals context for circular reference
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identical references are equal without consulting the engine. Otherwise only GeoAngle
		// instances, subclasses included, are compared, and both raw values go to the engine with
		// their null flags because a cleared field still holds its last number.
		boolean equals = this == o;
		if(! equals && o instanceof GeoAngle) {
			GeoAngle that = (GeoAngle) o;
			equals =	Engine.instance._seconds.deepEquals(this._seconds, this._secondsNull, that._seconds, that._secondsNull, context);
		}
		return equals;
	}

	/**
	 * Validate the GeoAngle instance.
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
			// stop at the check above instead of recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			// The result is stored even when null, so a later visit reproduces the same answer.
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// Since isSupportedBy returns true, error is still null when the attribute errors are
		// merged.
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
			// AttributeEngine.add accumulates into a list that begins as null; the engine receives
			// the null flag with the value, as in deepEquals.
			errors = AttributeEngine.add(errors, Engine.instance._seconds.validate(_seconds, _secondsNull, context, version));
		}
		return errors;
	}
	
	/**
	 * Deep-copy the GeoAngle object
	 * @param context deep-copy context for circular reference
	 * @return deep-copy
	 */
	@Override
	public GeoAngle deepCopy(CopyContext context) {
		// The copy starts with its null flag set, so deepCopyAttributes must copy the flag as well
		// as the number.
		GeoAngle copy = new GeoAngle();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(GeoAngle copy, CopyContext context) {
		// Both are plain values, so the CopyContext is not needed for this attribute.
		copy._seconds = _seconds;
		copy._secondsNull = _secondsNull;
	}
	
	/**
	 * Calculate difference between this GeoAngle and the specified object o.
	 * @param o object to difference from
	 * @param context delta context for circular reference
	 * @return delta between this GeoAngle and specified object o.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Visits are keyed on the pair of this and o, so one object compared against two different
		// partners is tracked separately.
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
				// A null list means no attribute differs, leaving delta null so equal objects
				// produce a null result.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((GeoAngle) o, context);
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

	protected List<AttributeDelta> deltaAttributes(GeoAngle that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if(classPolicy == null) {
			
			// A set flag turns that side into null, so seconds 30 against a cleared field compares
			// Integer 30 with null, not with the stale int.
			deltas = AttributeEngine.add(deltas, Engine.instance._seconds.delta(this._secondsNull?null:Integer.valueOf(this._seconds), that._secondsNull?null:Integer.valueOf(that._seconds), context));
			
		} else {
			
			// With a policy, seconds is compared only if the policy names it, using the algorithm
			// it supplies; otherwise deltas stays null and no difference is reported.
			if(classPolicy.containsAttribute(Attributes.seconds)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.seconds);
				deltas = AttributeEngine.add(deltas, Engine.instance._seconds.delta(this._secondsNull?null:Integer.valueOf(this._seconds), that._secondsNull?null:Integer.valueOf(that._seconds), algorithm, context));
			}
			
		}
		return deltas;
	}

	
	/**
	 * Engine instance for GeoAngle
	 * @see GeoAngle
	 */
	public static class Engine extends ClassEngine {	
		
		/**
		 * Shared engine read by every GeoAngle method through Engine.instance._seconds; the two
		 * false arguments are passed as isAbstract and isFinal.
		 */
		public static final Engine instance= new Engine(GeoAngle.class, false, false);
		
		/**
		 * Assigned in initialise; null until then.
		 */
		public AttributeEngine<Attributes> _seconds;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}	

		protected void initialise() {
			super.initialise();

			{
				HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
				
				TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
				
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				
				// Both maps and the affecting-context set stay empty, so no validation context
				// gets its own engine or optionality for seconds.
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				
				_seconds  = new AttributeEngine<Attributes>(Attributes.seconds, false,
						defaultEngine,
						contextualEngines,
						contextualOptionality, affectingContexts);		}
				
		}
	
		@Override
		public GeoAngle create() {
			// Returns a new GeoAngle with seconds unset.
			return new GeoAngle();
		}
	}	
}

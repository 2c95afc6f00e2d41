/*
 * Models a flight altitude as one optional int, with a separate null flag because a primitive
 * cannot hold null, and plugs it into the exchange-model framework. Equality, validation and delta
 * computation pass the value through the attribute engine held by the singleton Engine. The public
 * validate and delta overloads fill in a default IEM context and CURRENT_VERSION, then reach the
 * context-taking forms. Those forms store per-object results in the context, so a repeated visit
 * to the same object reuses the first result.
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
import java.util.Set;

/**
 * Capture the altitude of a flight
 */
@SuppressWarnings("unused")
public class Altitude implements ModelClass {
	
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_Altitude";
	
	/*
	 * Attributes
	 */
					
	private int _value;
	
	/**
	 * Starts true, so a new Altitude has no value until setValue is called; getValue refuses to
	 * read _value while this flag is set.
	 */
	private boolean _valueNull = true;
	
    public String typeId() {
	    return TYPE_ID;
    }

	public Object deltaId() {
		return this;
	}	
	
	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}
	
	/**
	 * Set the value of this attribute.
	 * @param value The value to set.
	 */
	public void setValue(final int value) {
		this._value = value;
		// Clearing the flag is what makes the value readable; getValue, validation, copy and delta
		// all read the flag along with the int.
		this._valueNull = false;
	}

	/**
	 * Get the value of this attribute.
	 * @return The value of the attribute.
	*/
	public int getValue() {
		// A cleared value raises an exception rather than giving a default 0, so callers must
		// check isValueNull first or handle the exception.
		if (this._valueNull) {
			throw new UndefinedPrimitiveFieldException("value");
		}
		return this._value;
	}

	/**
	 * Sets the value to null.
	*/
	public void setValueNull() {
		// Only the flag changes and _value keeps its old number, so a later setValue is needed
		// before getValue works again.
		this._valueNull = true;
	}

	/**
	 * If the value is null.
	 * @return True if the value is null, false otherwise.
	*/
	public boolean isValueNull() {
		return this._valueNull;
	}

	/**
	 * Creates a hashCode for this class; always 0.
	*/
	@Override
	public int hashCode() {
		// A constant hash stays consistent with the deep equals below without hashing the value,
		// and every Altitude falls into the same hash bucket.
		int code = 0;
		return code;
	}

	/**
	 * Compares objects of this type for equality
	 * @param o Object to compare
	 * @return true if the objects are equal, false otherwise
	*/
	@Override
	public final boolean equals(final Object o) {
		// Only ComplexModelObject arguments reach deepEquals, each with a fresh IEM context;
		// anything else, including null, is unequal.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	/* Attribute enum */
	
	public enum Attributes implements Versioned {
										value,
				
		;
		
		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
		
	}
	
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Default source version for the validate overloads that take none; it is passed on to the
	 * attribute engine during validation.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String baseAttributePath) {
		return validate(baseAttributePath, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String baseAttributePath, NMVersion sourceVersion) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, baseAttributePath), sourceVersion);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject to) {
		return delta(to, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public Altitude copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
		if (!equals && (o instanceof Altitude)) {
			final Altitude that = (Altitude) o;
			// The engine receives each side's null flag alongside its int, so whether a value is
			// present is part of the comparison.
			equals = Engine.instance._value.deepEquals(this._value, this._valueNull, that._value, that._valueNull, context);
		}
		return equals;
	}
		
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion sourceVersion) {
		ClassTypeValidationError error = null;
		// Marking the object visited before validateClass runs means a second request for this
		// object in the same context returns the stored result instead of validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, sourceVersion);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion sourceVersion) {
		ClassTypeValidationError error = null;
		if (!isSupportedBy(sourceVersion)) {
			// isSupportedBy returns true in this class, so a version error is only set where a
			// subclass overrides it.
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(sourceVersion.format(3));
		}
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, sourceVersion);
		final String[] emElementErrorsStr = null;
		final Map<String,List<ValidationError>> validationErrorsStr = null;
		// Combines the optional version error with the attribute errors under this type id; the
		// two null arguments add no element or keyed validation errors.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion sourceVersion) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, this._valueNull, context, sourceVersion));
		return errors;
	}
	
	@Override
	public Altitude deepCopy(CopyContext context) {
		final Altitude copy = new Altitude();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final Altitude copy, final CopyContext context) {
		// The int is copied directly, and copying the flag as well keeps a cleared source cleared
		// in the copy.
		copy._value = this._value;
		copy._valueNull = this._valueNull;
	}

	@Override
	public ClassTypeDelta delta(ModelObject to, DeltaContext context) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, to);
		// The pair ties this object to one specific target, so the same comparison made twice in
		// one context reuses the recorded delta.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if (to == null) {
				// A null target gives a delta whose null marker goes from false on this side to
				// true on the other side.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(to.typeId())) {
				// A target of another type is reported only by its two type ids; attributes are
				// not compared, which also keeps the cast in the next branch valid.
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(to.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((Altitude) to, context);
				// When deltaAttributes returns null, the method returns null and nothing is
				// recorded for the pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

	protected List<AttributeDelta> deltaAttributes(final Altitude to, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// Without a policy for this type, the value is always compared; a cleared flag becomes
			// a null Integer, so 5 against a cleared target is passed as delta(5, null).
			deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull ? null : Integer.valueOf(this._value), to._valueNull ? null : Integer.valueOf(to._value), context));
		} else {
			// With a policy, the value is compared only if the policy lists it, using the
			// algorithm the policy gives for it; otherwise deltas stays null.
			if (classPolicy.containsAttribute(Attributes.value)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull ? null : Integer.valueOf(this._value), to._valueNull ? null : Integer.valueOf(to._value), algorithm, context));
			}
		}
		return deltas;
	}
	
	/* Engine */
	
	public static class Engine extends ClassEngine {
		
		/**
		 * One engine is shared by all Altitude instances; the two false flags go to ClassEngine as
		 * its abstractClass and finalClass arguments.
		 */
		public static final Engine instance = new Engine(Altitude.class, false, false);
		
		/*
		 * Attribute engines
		 */
		 	
		public AttributeEngine<Attributes> _value;
		
		protected Engine(final Class<?> type, final boolean abstractClass, final boolean finalClass) {
			super((Class) type, abstractClass, finalClass);
		}

		@Override
		protected void initialise() {
			// The superclass setup runs first, then the attribute engine for value is built.
			super.initialise();
			/*
			 * Attribute engines
			 */
			
			// _value
			{
				final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
				
				// The value uses an int type engine by default; the context maps and the affecting
				// set start empty and are not filled here.
				final TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				this._value = new AttributeEngine(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			
		}

		@Override
		public Altitude create() {
			// Returns an empty Altitude whose value is in the null state.
			return new Altitude();
		}
		
	}
	
}

/*
 * Models a row holding a sunrise and a sunset as two strings, and implements equality, validation,
 * deep copying and deltas for it without any superclass. Convenience overloads build the missing
 * context, fixed version or role and then call the full validate(context, version), delta(o,
 * context), deepCopy(context) and deepEquals(o, context). Each of these passes the two strings to
 * their AttributeEngine fields on the singleton Engine.instance, which initialise must fill before
 * use. Validation and delta record each object, or pair of objects, in the context, so a repeat
 * visit returns the stored result.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

//@Type Sunset/Sunrise row
public final class SunriseSunsetRow implements ModelClass {

    private static final long serialVersionUID = 1L;
	/**
	 * Used as the reported type id and as the key for a class delta policy.
	 */
	public static final String TYPE_ID = "aixm51_SunriseSunsetRow";
    public String typeId() {
    	return TYPE_ID;
    }

	/**
	 * Deltas identify a row by the object itself, not by its strings.
	 */
	public Object deltaId() { return this; }

    /**
     * The invoker class is ignored; this type always answers its own id.
     */
    public String typeId(
			Class<?> invokerClass) {
    	return typeId();
    }

    private String _sunrise;
    /**
     * Stored as given; null is accepted and no format is checked here.
     */
    public void setSunrise(String sunrise) { _sunrise = sunrise; }
    public String getSunrise() { return _sunrise; }

    private String _sunset;
    public void setSunset(String sunset) { _sunset = sunset; }
    public String getSunset() { return _sunset; }

    /**
     * Every row hashes to 0, so rows that deepEquals treats as equal always share a hash code and
     * hashed collections separate rows by equality alone.
     */
    public int hashCode() {
    	int code = 0;
    	return code;
    }

	/**
	 * Delegates to deepEquals with a fresh IEM EqualsContext; null, and any object that is not a
	 * ComplexModelObject, compares unequal.
	 */
	public final boolean equals(
			Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Fixed version used by the overloads that take no NMVersion.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] { 24, 0, 0 });

	/**
	 * A role alone is validated against CURRENT_VERSION; the two-argument form wraps the role in a
	 * new IEM ValidateContext with ValidationContext.DEFAULT.
	 */
	public final ClassTypeValidationError validate(
			String role) {
		return this.validate(role, CURRENT_VERSION);
	}
	public final ClassTypeValidationError validate(
			String role,
			NMVersion nmVersion) {
		return this.validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				nmVersion);
	}
	/**
	 * A context built by the caller is validated against CURRENT_VERSION.
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return this.validate(context, CURRENT_VERSION);
	}

	/**
	 * Uses a new IEM DeltaContext, so visit records from other delta calls are not shared.
	 */
	public final ClassTypeDelta delta(
    		ModelObject o) {
    	return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * This extends {@code ModelObject.copy} to return a typed SunriseSunsetRow
     * @see ModelObject#copy
     */
    public SunriseSunsetRow copy() {
    	// Copies with a new IEM CopyContext, so no context is needed from the caller.
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(
    		ComplexModelObject o,
    		EqualsContext context) {
        // Identity short-circuits; otherwise o must be a SunriseSunsetRow and both strings must
        // match through their engines, with no superclass state to compare.
        boolean equals = (this == o);
        if (!equals
            && (o instanceof SunriseSunsetRow)) {
			SunriseSunsetRow that = (SunriseSunsetRow) o;
        	equals = SunriseSunsetRow.Engine.instance._sunrise.deepEquals(_sunrise, that._sunrise, context)
				&& SunriseSunsetRow.Engine.instance._sunset.deepEquals(_sunset, that._sunset, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(
			ValidateContext context,
			NMVersion version) {
    	ClassTypeValidationError error = null;
    	// A row already validated in this context returns its recorded result.
    	if (context.wasVisited(this)) {
    		error = (ClassTypeValidationError) context.getVisitedDetails(this);
    	} else {
	    	// Marked visited before validateClass runs, so re-entry during its own validation
	    	// takes the cached branch rather than recursing.
	    	context.setVisited(this);
	    	error = validateClass(context, version);
	    	context.setVisitedDetails(this, error);
    	}
    	return error;
	}

    protected ClassTypeValidationError validateClass(
			ValidateContext context,
			NMVersion version) {
    	ClassTypeValidationError error = null;
    	// An unsupported version becomes a class error carrying version.format(3); attribute
    	// errors are still gathered and merged with it.
    	if (!this.isSupportedBy(version)) {
    		error = new ClassTypeValidationError();
	    	error.setUnsupportedVersion(version.format(3));
    	}
    	List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    	String[] emElementErrorsStr = null;
    	Map<String, List<ValidationError>> validationErrorsStr = null;
    	// Merges the class error and the attribute errors under TYPE_ID; element errors and extra
    	// validation errors are passed as null.
    	return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(
    		ValidateContext context,
    		NMVersion version) {
    	// Starts as null and collects the sunrise and then the sunset results through
    	// AttributeEngine.add.
    	List<AttributeValidationError> errors = null;
    	errors = AttributeEngine.add(errors,           	SunriseSunsetRow.Engine.instance._sunrise.validate(_sunrise, context, version));
    	errors = AttributeEngine.add(errors,           	SunriseSunsetRow.Engine.instance._sunset.validate(_sunset, context, version));
		return errors;
	}

	public SunriseSunsetRow deepCopy(
			CopyContext context) {
		// An empty row is filled in place, keeping the copy typed as SunriseSunsetRow.
		SunriseSunsetRow copy = new SunriseSunsetRow();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(
			SunriseSunsetRow copy,
			CopyContext context) {
		// Each string goes through its engine's deepCopy with the shared context; the cast expects
		// a String back.
		copy._sunrise = (String) SunriseSunsetRow.Engine.instance._sunrise.deepCopy(_sunrise, context);
		copy._sunset = (String) SunriseSunsetRow.Engine.instance._sunset.deepCopy(_sunset, context);
	}

	public ClassTypeDelta delta(
			ModelObject o,
			DeltaContext context) {
		ClassTypeDelta delta = null;

		// The pair (this, o) keys the memo, so repeated comparisons within one context return the
		// same delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// When the other side is null, the delta holds only a null change: FALSE on this side
			// and TRUE on the other.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				// If the class is not the same then we store the type of each side.
				delta = new ClassTypeDelta();
				// When the type ids differ, only both ids are stored and the attributes are not
				// compared.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Same type: the attribute deltas decide, and a null list leaves delta null, so no
				// change is reported for this pair.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((SunriseSunsetRow) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					// The list becomes an array sized to fit, as ClassTypeDelta stores an array.
					AttributeDelta[] attributeDeltas =
					   new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a built delta is stored; a pair with no change stays visited with no details.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(
			SunriseSunsetRow that,
			DeltaContext context) {
		// Starts from null because no superclass contributes attribute deltas.
		List<AttributeDelta> deltas = null;
		// Without a policy for TYPE_ID, both strings are compared with the overload that takes no
		// algorithm; with a policy, only the attributes it lists are compared, each with the
		// policy's algorithm.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas,
					SunriseSunsetRow.Engine.instance._sunrise.delta(
							_sunrise,
							that._sunrise,
						context));
			deltas = AttributeEngine.add(deltas,
					SunriseSunsetRow.Engine.instance._sunset.delta(
							_sunset,
							that._sunset,
						context));
		} else {
			// For example, a policy that lists only sunset leaves any difference in sunrise out of
			// the delta.
			if (classPolicy.containsAttribute(Attributes.sunrise)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sunrise);
				deltas = AttributeEngine.add(deltas,
						SunriseSunsetRow.Engine.instance._sunrise.delta(
								_sunrise,
								that._sunrise,
							algorithm,
							context));
			}
			if (classPolicy.containsAttribute(Attributes.sunset)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sunset);
				deltas = AttributeEngine.add(deltas,
						SunriseSunsetRow.Engine.instance._sunset.delta(
								_sunset,
								that._sunset,
							algorithm,
							context));
			}
		}
		return deltas;
	}

	/**
	 * Attribute keys used by the engines and by delta policies; every key reports support for any
	 * version.
	 */
	public enum Attributes implements Versioned {
		sunrise,
		sunset;

		public boolean isSupportedBy(
				NMVersion version) { return true; }
	}

	/**
	 * Accepts every NMVersion.
	 */
	public boolean isSupportedBy(
			NMVersion version) { return true; }

	/**
	 * Carries the two attribute engines that instance methods reach through the static instance.
	 */
	public static final class Engine extends ClassEngine {

		/**
		 * Registered as not abstract and as final.
		 */
		public static final SunriseSunsetRow.Engine instance =
			new SunriseSunsetRow.Engine(SunriseSunsetRow.class, false, true);

		/**
		 * Null until initialise assigns them.
		 */
		public AttributeEngine<SunriseSunsetRow.Attributes> _sunrise;
		public AttributeEngine<SunriseSunsetRow.Attributes> _sunset;

		/**
		 * The raw Class cast passes the wildcard class to the ClassEngine constructor unchanged.
		 */
		protected Engine(
				Class<?> type,
				boolean isAbstract,
				boolean isFinal) { super((Class) type, isAbstract, isFinal); }

		protected void initialise() {
			super.initialise();
			// Uses the engine package's ValidationContext, spelled out in full because the
			// imported ValidationContext comes from the validation package.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
					new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

	    		// Both strings get identical StringTypeEngine settings and empty contextual maps,
	    		// and they share one affecting-context set.
	    		defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null) ;
	    		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	    		    _sunrise = new AttributeEngine<Attributes>(
	    		    		Attributes.sunrise,
	    		    		false,
	    		    		defaultEngine,
	    		    		contextualEngines,
	    		    		contextualOptionality,
	    		    		affectingContexts);
	    		// A separate engine and separate maps for sunset, so nothing registered for one
	    		// attribute reaches the other.
	    		defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null) ;
	    		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	    		    _sunset = new AttributeEngine<Attributes>(
	    		    		Attributes.sunset,
	    		    		false,
	    		    		defaultEngine,
	    		    		contextualEngines,
	    		    		contextualOptionality,
	    		    		affectingContexts);

		}

		/**
		 * Factory that returns a row with both strings null.
		 */
		public SunriseSunsetRow create() { return new SunriseSunsetRow(); }
    }
}

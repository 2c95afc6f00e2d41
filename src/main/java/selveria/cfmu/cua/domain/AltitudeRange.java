/*
 * Models a pair of optional Altitude bounds, min and max, as an exchange-model class. Validation,
 * copying, equality and delta each hand every bound to its attribute engine, which wraps
 * Altitude's own engine, so the work carries on into the Altitude objects. The validate and delta
 * entry points supply IEM contexts and CURRENT_VERSION, then record results per object or per pair
 * in the context. Each bound is handled on its own, and nothing in this class relates min to max.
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
 * Minimum and maximum altitude.
 */
@SuppressWarnings("unused")
public class AltitudeRange implements ModelClass {
	
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_AltitudeRange";
	
	/*
	 * Attributes
	 */
					
	private Altitude _min;
	/**
	 * Bounds are held as object references, so either one may be null independently of the other.
	 */
	private Altitude _max;
	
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
	 * Sets the min of the altitude range.
	 * @param min The min range to set.
	 */
	public void setMin(Altitude min) {
		// Stores the caller's object itself, so later changes to that Altitude show through
		// getMin; copy() gives a range built by deep copying its bounds.
		this._min = min;
	}

	/**
	 * Get the min of the altitude range.
	 * @return The min range.
	 */
	public Altitude getMin() {
		return this._min;
	}

	/**
	 * Sets the max of the altitude range.
	 * @param max The max range to set.
	 */
	public void setMax(Altitude max) {
		this._max = max;
	}

	/**
	 * Get the max of the altitude range.
	 * @return The max range.
	 */
	public Altitude getMax() {
		return this._max;
	}

	/**
	 * Creates a hashCode for this class; always 0.
	*/
	@Override
	public int hashCode() {
		// A constant hash stays consistent with the deep equals, since equal ranges always hash
		// alike.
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
		// Arguments that are not ComplexModelObject, including null, are never equal; the rest go
		// through deepEquals with a new IEM context.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	/* Attribute enum */
	
	public enum Attributes implements Versioned {
										min,
							max,
				
		;
		
		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
		
	}
	
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Default source version for the validate overloads that take none; it is passed to both bound
	 * engines.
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
	public AltitudeRange copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
		if (!equals && (o instanceof AltitudeRange)) {
			final AltitudeRange that = (AltitudeRange) o;
			// The && short-circuits, so max is compared only when min matched; each bound goes
			// through its own engine.
			equals = Engine.instance._min.deepEquals(this._min, that._min, context)
				&& Engine.instance._max.deepEquals(this._max, that._max, context);
		}
		return equals;
	}
		
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion sourceVersion) {
		ClassTypeValidationError error = null;
		// Marking the range visited before validating its bounds means a repeated visit in the
		// same context returns the stored result.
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
			// isSupportedBy returns true in this class, so this error is only created where a
			// subclass overrides it.
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(sourceVersion.format(3));
		}
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, sourceVersion);
		final String[] emElementErrorsStr = null;
		final Map<String,List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion sourceVersion) {
		List<AttributeValidationError> errors = null;
		// Starts null and gathers each bound's error through AttributeEngine.add, min first and
		// then max.
		errors = AttributeEngine.add(errors, Engine.instance._min.validate(this._min, context, sourceVersion));
		errors = AttributeEngine.add(errors, Engine.instance._max.validate(this._max, context, sourceVersion));
		return errors;
	}
	
	@Override
	public AltitudeRange deepCopy(CopyContext context) {
		final AltitudeRange copy = new AltitudeRange();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final AltitudeRange copy, final CopyContext context) {
		// Each bound goes through its engine's deepCopy with the shared context, not a plain
		// reference copy; the cast relies on both engines being built over Altitude's engine.
		copy._min = (Altitude) Engine.instance._min.deepCopy(this._min, context);
		copy._max = (Altitude) Engine.instance._max.deepCopy(this._max, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject to, DeltaContext context) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, to);
		// Reuses a delta already recorded for this exact pair of objects in the context.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null target gives a null-marker delta going from false here to true there, without
			// comparing the bounds.
			if (to == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(to.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(to.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((AltitudeRange) to, context);
				// If neither bound produced a delta, null is returned and nothing is recorded for
				// the pair.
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

	protected List<AttributeDelta> deltaAttributes(final AltitudeRange to, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// With no policy, both bounds are compared, min and then max, each through its engine,
		// which can produce nested Altitude deltas.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._min.delta(this._min, to._min, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._max.delta(this._max, to._max, context));
		} else {
			// With a policy, each bound is compared only if the policy lists it, using its own
			// algorithm; a policy naming only max gives at most a max delta.
			if (classPolicy.containsAttribute(Attributes.min)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.min);
				deltas = AttributeEngine.add(deltas, Engine.instance._min.delta(this._min, to._min, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.max)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.max);
				deltas = AttributeEngine.add(deltas, Engine.instance._max.delta(this._max, to._max, algorithm, context));
			}
		}
		return deltas;
	}
	
	/* Engine */
	
	public static class Engine extends ClassEngine {
		
		/**
		 * One engine is shared by every AltitudeRange; it is neither abstract nor final according
		 * to the flags passed.
		 */
		public static final Engine instance = new Engine(AltitudeRange.class, false, false);
		
		/*
		 * Attribute engines
		 */
		 	
		public AttributeEngine<Attributes> _min;
		public AttributeEngine<Attributes> _max;
		
		protected Engine(final Class<?> type, final boolean abstractClass, final boolean finalClass) {
			super((Class) type, abstractClass, finalClass);
		}

		@Override
		protected void initialise() {
			// The superclass setup runs first, then the engines for min and max are built.
			super.initialise();
			/*
			 * Attribute engines
			 */
			
			// shared by all attribute engines of this class
			final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			// _min
			{
				// Both bounds use a class type engine over Altitude.Engine.instance, so Altitude's
				// engine handles the nested objects.
				final TypeEngine defaultEngine = new ClassTypeEngine(Altitude.Engine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				// Each bound gets its own empty context maps; only the affecting set is one object
				// common to min and max.
				this._min = new AttributeEngine(Attributes.min, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			
			// _max
			{
				final TypeEngine defaultEngine = new ClassTypeEngine(Altitude.Engine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				this._max = new AttributeEngine(Attributes.max, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			
		}

		@Override
		public AltitudeRange create() {
			// Returns a new range with both bounds null.
			return new AltitudeRange();
		}
		
	}
	
}

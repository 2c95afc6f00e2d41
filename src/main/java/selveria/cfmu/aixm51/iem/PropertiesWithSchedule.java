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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
 * Model class holding a list of Timesheet values; copying, equality, validation and deltas all go
 * through the shared Engine.instance attribute engines rather than touching the list directly.
 */
public class PropertiesWithSchedule
implements ModelClass {

	private static final long serialVersionUID = 1L;

	/** The name of this class as expressed in the model, with packaging. */
	public static final String TYPE_ID = "aixm51_PropertiesWithSchedule";

	/**
	 * This enumeration defines the list of classes for
	 * a model object of this type.
	 * It is simpler to use than {@link #typeId()}.
	 * 
	 * @see #discriminator(PropertiesWithSchedule)
	 */
	public static enum Discriminator {
		/**
		 * The type of {@link PropertiesWithSchedule}.
		 */
		aixm51_PropertiesWithSchedule,
		/**
		 * The type of {@link AirportHeliportAvailability}.
		 */
		aixm51_AirportHeliportAvailability,
		/**
		 * The type of {@link ConditionCombination}.
		 */
		aixm51_ConditionCombination
	}
	
	/**
	 * Maps the actual class of an object to its
	 * {@link Discriminator} enumerated value.
	 * 
	 * @param value a {@link PropertiesWithSchedule} instance.
	 * @return the {@link Discriminator} value of the actual class
	 *         of the value.
	 */
	public static Discriminator discriminator(final PropertiesWithSchedule value) {
		// valueOf needs typeId to return the exact name of a Discriminator constant; any other
		// name throws IllegalArgumentException, and a null value throws NullPointerException.
		return Discriminator.valueOf(value.typeId(PropertiesWithSchedule.class));
	}

	/**
	 * Returns the name of the most derived class of this one.
	 * 
	 * @return the name of the most derived class of this one.
	 * @see #typeId(Class)
	 * @see #TYPE_ID
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the name of the class of an instance of a subclass
	 * assuming it is the invoker of this method.
	 */
	public String typeId(final Class<?> invokerClass) {
		// The invoker is ignored here; subclasses override this to decide which level's type id to
		// report.
		return typeId();
	}

	/**
	 * Returns an identifier used by delta mechanisms.
	 * 
	 * @return an identifier used by delta mechanisms.
	 * @see #typeId()
	 */
	public Object deltaId() {
		// The object itself is its delta identity, so delta matching is by reference.
		return this;
	}

	private List<Timesheet> _timeIntervals;

	/**
	 * Accessor method for the attribute timeIntervals.
	 * 
	 * @param value value to set the attribute to.
	 */
	public void setTimeIntervals (final List<Timesheet> value) {
		// The given list is stored as is, not copied, so later changes by the caller show through
		// this object.
		_timeIntervals = value;
	}

	/**
	 * Accessor method for the attribute timeIntervals.
	 */
	public List<Timesheet> getTimeIntervals () {
		return _timeIntervals;
	}

	@Override
	public int hashCode() {
		// A constant hash keeps the contract with deepEquals, since two distinct instances with
		// equal timeIntervals are equal.
		int result = 0;
		// identity: none / no identityConstraint applied on the object
		return result;
	}

    @Override
	public final boolean equals(final Object o) {
		if (o instanceof ComplexModelObject) {
			// Each call gets a fresh context, so nothing recorded by one comparison carries over
			// to the next; deepEquals still rejects anything that is not a PropertiesWithSchedule.
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	/**
	 * The model version used whenever the validation is called
	 * without providing it in the parameters.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/** @inheritDoc */
	public final ClassTypeValidationError validate(final String role) {
		// Without an explicit version, validation runs against CURRENT_VERSION, 24.0.0.
		return validate(role, CURRENT_VERSION);
	}

	/** @inheritDoc */
	public final ClassTypeValidationError validate(final String role,
	                                               final NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
		                                    ValidationContext.DEFAULT,
		                                    role),
		                version);
	}

	/** @inheritDoc */
	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/** @inheritDoc */
	public boolean isSupportedBy(final NMVersion version) {
		// Supported in every version, so the unsupported-version branch in validateClass only
		// fires for a subclass that overrides this.
		return true;
	}

	/** @inheritDoc */
	public final ClassTypeDelta delta(final ModelObject that) {
		return delta(that, new DeltaContext(ExchangeModelType.IEM));
	}

	/** @inheritDoc */
	public PropertiesWithSchedule copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/** @inheritDoc */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// The attributes relevant for deep equals are compared through their engines.
		final PropertiesWithSchedule that;
		boolean result = this == o;
		if ((!result) && (o instanceof PropertiesWithSchedule)) {
			that = (PropertiesWithSchedule) o;
			result = true;
			// The list is compared by its attribute engine, not List.equals, so the Timesheet
			// elements are compared deeply with the same context.
			result = result && (Engine.instance._timeIntervals.deepEquals(this._timeIntervals, that._timeIntervals, context));
		}
		return result;
	}

	/** @inheritDoc */
	public ClassTypeValidationError validate(final ValidateContext context,
	                                         final NMVersion version) {

		ClassTypeValidationError error = null;
		// Visits are tracked apart from results because a cached null means the object was valid.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Register ourselves before validating the children, so that a
			// cycle back to this object reuses the cached result.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * The validation steps of this class, which subclasses can extend
	 * while producing the error within the same scope.
	 * 
	 * @param context records the objects already visited and their results.
	 * @param version the model version to validate against.
	 * @return the validation error of this object, or <code>null</code>
	 *         if no error occurred.
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context,
	                                                 final NMVersion version) {
		ClassTypeValidationError error = null;
		final List<AttributeValidationError> attributeValidationErrorList;
		// Always null here; this class reports no element or named errors, only attribute errors.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		
		if (!isSupportedBy(version)) {
			// This object is not supported under the NMVersion provided for
			// the validation
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Attributes are still validated when the version is unsupported, so both kinds of error
		// can be reported together.
		attributeValidationErrorList = validateAttributes(context, version);

		error = ClassTypeEngine.add(typeId(),
		                            error,
		                            attributeValidationErrorList,
		                            emElementErrorsStr,
		                            validationErrorsStr);
		
		return error;
	}

	/**
	 * Validates the attributes declared in this class.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context,
	                                                          final NMVersion version) {
		// Starts as null; a null result means no attribute produced an error.
		List<AttributeValidationError> result = null;
		result = AttributeEngine.add(
			result,
			Engine.instance._timeIntervals.validate(this._timeIntervals,
			                                        context,
			                                        version));
		return result;
	}

	/** @inheritDoc */
	public PropertiesWithSchedule deepCopy(final CopyContext context) {
		final PropertiesWithSchedule result;
		// The new instance has no attributes until deepCopyAttributes fills them.
		result = new PropertiesWithSchedule();
		deepCopyAttributes(result, context);
		return result;
	}

	/**
	 * The attributes part of the deep copy.
	 * 
	 * @param result the object to fill with a deep copy.
	 * @param context the copy context.
	 */
	protected void deepCopyAttributes(final PropertiesWithSchedule result,
	                                  final CopyContext context) {
		// The engine's copy is not typed, hence the unchecked cast back to a Timesheet list.
		result._timeIntervals = (List<Timesheet>)
			Engine.instance._timeIntervals.deepCopy(this._timeIntervals, context);
	}

	/** @inheritDoc */
	public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
		ClassTypeDelta result = null;

		// Keyed on the pair, so comparing the same two objects again in this context reuses the
		// first result.
		final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
		// Have we already got it somewhere else in this context?
		if (context.wasVisited(pair)) {
			result = (ClassTypeDelta) context.getVisitedDetails(pair);
		} else {
			// Register the pair before comparing the children, so that a
			// cycle back to this pair reuses the cached result.
			context.setVisited(pair);
			if (that == null) {
				result = new ClassTypeDelta();
				// A missing right side is reported as a boolean delta.
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(that.typeId())) {
				// Objects of different types are reported by type id alone; their attributes are
				// not compared.
				result = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(that.typeId());
				result.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList
					= deltaAttributes((PropertiesWithSchedule) that, context);
				// A null list means no attribute differs, so result stays null and no delta is
				// reported.
				if (attributeDeltaList != null) {
					result = new ClassTypeDelta();
					result.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas
						= new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					result.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only differing pairs have details stored; an equal pair is marked visited with none.
			if (result != null) {
				context.setVisitedDetails(pair, result);
			}
		}
		return result;
	}

	/**
	 * The delta part for the attributes declared in this class.
         *
         * @param that the object to compare with.
         * @param context the delta context, holding the optional class policy.
         * @return all the deltas found at the first level under this object.
         *          Return <code>null</code> if nothing was found different
         *          in there.
         */
	protected List<AttributeDelta> deltaAttributes (final PropertiesWithSchedule that,
	                                                 final DeltaContext context) {
		List<AttributeDelta> result = null;

		final ClassDeltaPolicy classPolicy
			= context.getPolicy("aixm51_PropertiesWithSchedule");
		if (classPolicy == null) { // No policy: every attribute is compared.
			result = AttributeEngine.add(
				result,
				Engine.instance._timeIntervals.delta(this._timeIntervals, that._timeIntervals, context));
		} else {
			// With a policy, an attribute it does not list is skipped entirely, even if it
			// differs.
			if (classPolicy.containsAttribute(Attributes.timeIntervals)) {
				final TypeDeltaAlgorithm algorithm
					= classPolicy.getTypeDeltaAlgorithm(Attributes.timeIntervals);
				result = AttributeEngine.add(
					result,
					Engine.instance._timeIntervals.delta(this._timeIntervals, that._timeIntervals, algorithm, context));
			}
		}
		return result;
	}

	/**
	 * Attribute names used as keys in delta policies; all are supported in every version.
	 */
	public enum Attributes
	implements Versioned {
		timeIntervals;

		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
	}

	/**
	 * The engine describing this class to the model framework.
	 */
	public static class Engine extends ClassEngine {
		/**
		 * The way we access the engine to work with instances of this class.
		 */
		public static final Engine instance = new Engine(PropertiesWithSchedule.class, false, false);

		/**
		 * Null until initialise runs.
		 */
		public AttributeEngine<Attributes> _timeIntervals;

		/**
		 * Instantiates a low level type definition for a class.
		 * 
		 * @param type the class implied by the type.
		 * @param isAbstract tells whether this type can be instantiated or not
		 * @param isFinal tells whether this type can be subclassed or not
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			final java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			boolean isReferenceToTimeSlice;
			
			// Empty contexts and maps: no context gets its own engine or optionality, so the
			// default engine applies everywhere.
			affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			isReferenceToTimeSlice = false;
			// The attribute is a list whose elements are handled by the Timesheet class engine.
			defaultEngine = new ListTypeEngine(null,
			                                   null,
			                                   false,
			                                   false,
			                                   false,
			                                   false,
			                                   new ClassTypeEngine(Timesheet.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_timeIntervals = new AttributeEngine<Attributes>(Attributes.timeIntervals, isReferenceToTimeSlice, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		@Override
		public PropertiesWithSchedule create() {
			// Returns an empty instance whose timeIntervals is null.
			return new PropertiesWithSchedule();
		}
	}

}

package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
 * Exchange-model class that pairs an alarm summary with the selection criteria applied to it. All
 * attribute handling is delegated to the engines in Engine.instance.
 */
public class MatchingAlarmSummary implements ModelClass {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "flight_safa_MatchingAlarmSummary";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The delta identity is the object itself, so equal-valued but distinct instances still have
	 * different identities.
	 */
	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	private AlarmSummary _alarm;
	private SelectionCriteriaReference[] _selectionCriteria;

	/**
	 * Every instance hashes to 0, which stays consistent with the attribute-based equals however
	 * the fields are mutated. The cost is that all instances share one hash bucket.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Non-ComplexModelObject arguments are never equal. Other objects are compared deeply with a
	 * fresh IEM equals context.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		else {
			return false;
		}
	}

	/**
	 * Version applied when a validate overload is given no version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

	/**
	 * Validate against the current version of the model.
	 * @param role The role that this object is part of.
	 * @return <code>ClassTypeValidationError</code> the validation error details.
	 */
	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Validate for the supplied version of the IEM.
	 * @param role The role that this object is part of.
	 * @param version The version of the Exchange Model that shall be used as 
	 * basis for the validation, e.g. NMVersion.getNMVersion(new int[] {24, 0, 0})
	 * @return <code>ClassTypeValidationError</code> the validation error details.
	 */
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Each call builds its own context, so no visited state carries over between validations.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	/**
	 * @see selveria.cfmu.common.em.ModelClass#validate(selveria.cfmu.common.em.engine.ValidateContext)
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public MatchingAlarmSummary copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public void setAlarm(AlarmSummary value) {
		_alarm = value;
	}

	public AlarmSummary getAlarm() {
		return _alarm;
	}

	/**
	 * The array reference is kept as is, with no copy. Mutating the caller's array, or the one
	 * returned by getSelectionCriteria, changes this object.
	 */
	public void setSelectionCriteria(SelectionCriteriaReference[] value) {
		_selectionCriteria = value;
	}

	public SelectionCriteriaReference[] getSelectionCriteria() {
		return _selectionCriteria;
	}

	/**
	 * Determines the equality between this object and the passed {@link ComplexModelObject}.
	 * This method should first test the passed <code>ComplexModelObject</code> is the same
	 * type and then compare attribute by attribute with this object. The implementation is
	 * responsible for calling the deepEquals on other complex types.
	 * 
	 * @param o The {@link ComplexModelObject} that this shall be compared to.
	 * @param context The {@link EqualsContext} describing the type of comparison to perform.
	 * @return <code>true</code> the objects are deeply equal. <code>false</code> they are not.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same instance is always equal, and an object of another class never is.
		// selectionCriteria is compared only when the alarms already match.
		boolean equals = (this == o);
		if (!equals) {
			if (o instanceof MatchingAlarmSummary) {
				MatchingAlarmSummary that = (MatchingAlarmSummary)o;
				equals = (
						Engine.instance._alarm.deepEquals(this._alarm, that._alarm, context) &&
						Engine.instance._selectionCriteria.deepEquals(this._selectionCriteria, that._selectionCriteria, context));
			}
		}
		return equals;
	}

	/**
	 * @see selveria.cfmu.common.em.ModelClass#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The outcome is cached per context so shared references are validated once. Marking this
		// object visited before validateClass makes a recursive return here hit the cache instead
		// of looping.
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
		// An unsupported version still lets the attributes be validated. The class error and the
		// attribute errors are combined under this type id.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null; // This is not expected to be part of the IEM types
		Map<String, List<ValidationError>> validationErrorsStr = null; // This is not expected to be part of the IEM types
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError>errors = null;
		// The error list starts as null and is threaded through each add call.
		errors = AttributeEngine.add(errors, Engine.instance._alarm.validate(this._alarm, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._selectionCriteria.validate(this._selectionCriteria, context, version));
		return errors;
	}

	/**
	 * Create a deep copy of this object. 
	 * @param context The {@link CopyContext} describing the type of copy to create.
	 * @return A new object containing a deep copy of this.
	 */
	@Override
	public MatchingAlarmSummary deepCopy(CopyContext context) {
		// The new instance is filled by the protected deepCopyAttributes, which a subclass can
		// override to copy more fields.
		MatchingAlarmSummary copy = new MatchingAlarmSummary();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(MatchingAlarmSummary copy, CopyContext context) {
		copy._alarm = (AlarmSummary)Engine.instance._alarm.deepCopy(this._alarm, context);
		copy._selectionCriteria = (SelectionCriteriaReference[])Engine.instance._selectionCriteria.deepCopy(this._selectionCriteria, context);
	}

	/**
	 * Create a delta from this object to the passed {@link ModelObject}. 
	 * @param o The target <code>ModelObject</code>.
	 * @param context The {@link DeltaContext} describing the type of delta to create.
	 * @return The calculated delta or null is the objects are equal.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The identity pair is marked visited before comparing, so a cycle that returns to the
		// same pair gets the cached details instead of recursing.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null target produces only a null delta (left FALSE, right TRUE), with no attribute
			// deltas.
			if (o == null) {
				// Set the delta.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				// Sub types will have a different type.
				delta = new ClassTypeDelta();
				// Set the delta.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				// When the type ids differ, only the type-id delta is reported and the attributes
				// are skipped.
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// Do the attributes.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((MatchingAlarmSummary)o, context);
				// A null attribute list means nothing differs, and the method returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Details are recorded only for non-null deltas. An equal pair is marked visited
			// without stored details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(MatchingAlarmSummary that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy registered for this type id, both attributes are compared by default.
		// With a policy, only the attributes it contains are compared, each using its algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._alarm.delta(this._alarm, that._alarm, (DeltaContext)context));
			deltas = AttributeEngine.add(deltas, Engine.instance._selectionCriteria.delta(this._selectionCriteria, that._selectionCriteria, (DeltaContext)context));
		}
		else {
			if (classPolicy.containsAttribute(Attributes.alarm)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alarm);
				deltas = AttributeEngine.add(deltas, Engine.instance._alarm.delta(this._alarm, that._alarm, algorithm, (DeltaContext)context));
			}
			if (classPolicy.containsAttribute(Attributes.selectionCriteria)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectionCriteria);
				deltas = AttributeEngine.add(deltas, Engine.instance._selectionCriteria.delta(this._selectionCriteria, that._selectionCriteria, algorithm, (DeltaContext)context));
			}
		}
		return deltas;
	}

	/**
	 * The list of {@link MatchingAlarmSummary} attributes
	 */
	public static enum Attributes implements Versioned {
		/**
		 * The alarm that is considered.
		@details
		*/
		alarm,

		/**
		 * This is the list of selection criteria that were and-ed together with the 
		 * safa:AlarmReference attribute to apply to the alarms.
		@details
		*/
		selectionCriteria;

		/**
		@see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		@details
		 */
		public boolean isSupportedBy(NMVersion version) {
			// Both attributes are accepted in every version.
			boolean supported = true;
			return supported;
		}
	}

	/**
	@see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	@details
	 */
	public boolean isSupportedBy(NMVersion version) {
		// Every version is accepted, so the unsupported-version branch in validateClass is never
		// taken.
		boolean supported = true;
		return supported;
	}

	public static class Engine extends ClassEngine {
		/**
		 * Single shared engine read by every instance method. Its attribute engines come from
		 * initialise.
		 */
		public static final Engine instance = new Engine(MatchingAlarmSummary.class, false, false);

		/**
		 * The alarm that is considered.
		@details
		 */
		public AttributeEngine<Attributes> _alarm;

		/**
		 * This is the list of selection criteria that were and-ed together with the 
		 * safa:AlarmReference attribute to apply to the alarms.
		@details
		 */
		public AttributeEngine<Attributes> _selectionCriteria;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class)type, isAbstract, isFinal);
		}

		/**
		 * Performs the initialisation for the {@link MatchingAlarmSummary}
		 * by initialising the {@link TypeEngine}s of each of the 
		 * {@link MatchingAlarmSummary} attributes.
		 */
		@Override
		protected void initialise() {
			super.initialise();

			// One empty set is shared by both attribute engines.
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

			// Attribute alarm.
			defaultEngine = new ClassTypeEngine(AlarmSummary.Engine.instance);
			// The contextual maps remain empty, leaving the default engine as the only one for
			// each attribute.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			// This alarm attribute passes true as the second argument, where
			// MatchingAlarmReference passes false for its alarm.
			this._alarm = new AttributeEngine<Attributes>(Attributes.alarm, true, 
					defaultEngine, contextualEngines, 
					contextualOptionality, affectingContexts);

			// Attribute selectionCriteria.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, 
					false, new ClassTypeEngine(SelectionCriteriaReference.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			// Array elements are handled by the SelectionCriteriaReference class engine.
			this._selectionCriteria = new AttributeEngine<Attributes>(Attributes.selectionCriteria, 
					false, defaultEngine, contextualEngines, 
					contextualOptionality, affectingContexts);
		}

		/**
		 * Returns a new instance of this {@link ClassEngine} type.
		 * @return a new instance of this {@link ClassEngine} type.
		 */
		@Override
		public MatchingAlarmSummary create() {
			return new MatchingAlarmSummary();
		}
	}

}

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
 * Exchange-model class that pairs one alarm with the selection criteria applied to it. Equality,
 * copying, validation and deltas all go through the per-attribute engines held by Engine.instance.
 */
public class MatchingAlarmReference implements ModelClass {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "flight_safa_MatchingAlarmReference";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The delta identity is the object itself, so two distinct instances with equal attributes
	 * still have different identities.
	 */
	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	private AlarmReference _alarm;
	private SelectionCriteriaReference[] _selectionCriteria;

	/**
	 * Every instance hashes to 0. This keeps hashCode consistent with the attribute-based equals
	 * even after setters change fields, but all instances land in one hash bucket.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Anything that is not a ComplexModelObject is never equal. Otherwise the comparison runs with
	 * a fresh IEM equals context.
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
	 * Version used by the validate overloads that take no version argument.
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
		// A new context is built on each call, so separate validations never share visited state.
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
	public MatchingAlarmReference copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public void setAlarm(AlarmReference value) {
		_alarm = value;
	}

	public AlarmReference getAlarm() {
		return _alarm;
	}

	/**
	 * The array is stored as given, not copied. Later changes to the caller's array show up here,
	 * and getSelectionCriteria hands out this same array.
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
		// Identity short-circuits to true, and an object of another class is never equal.
		// selectionCriteria is only compared once the alarms match.
		boolean equals = (this == o);
		if (!equals) {
			if (o instanceof MatchingAlarmReference) {
				MatchingAlarmReference that = (MatchingAlarmReference)o;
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
		// Results are cached per context, so an object reached more than once is validated only
		// once. setVisited runs before validateClass, so a recursive visit back to this object
		// takes the cached branch instead of recursing.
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
		// An unsupported version does not stop attribute validation. Both kinds of error are
		// merged into one result below.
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
		// The running error list starts as null and is passed through each add call in turn.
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
	public MatchingAlarmReference deepCopy(CopyContext context) {
		// deepCopyAttributes is protected, so a subclass can override it to copy further fields
		// into the new instance.
		MatchingAlarmReference copy = new MatchingAlarmReference();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(MatchingAlarmReference copy, CopyContext context) {
		copy._alarm = (AlarmReference)Engine.instance._alarm.deepCopy(this._alarm, context);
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
		// The pair is marked visited before anything is compared. A cycle that leads back to the
		// same pair therefore returns the cached details rather than recursing.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null target yields only a null delta (left FALSE, right TRUE), with no attribute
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
				// A target with another type id gets only a type-id delta, and its attributes are
				// not compared.
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// Do the attributes.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((MatchingAlarmReference)o, context);
				// A null list means no attribute differs, so equal objects produce a null delta.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored as details. For an equal pair the visited mark is
			// set but nothing is recorded.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(MatchingAlarmReference that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy for this type, every attribute is compared using the engines' default
		// algorithm. With a policy, only the attributes it lists are compared, each with the
		// policy's algorithm.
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
	 * The list of {@link MatchingAlarmReference} attributes
	 */
	public static enum Attributes implements Versioned {
		/**
		 * The alarm that is considered.
		@mandatory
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
			// Every version is accepted for both attributes.
			boolean supported = true;
			return supported;
		}
	}

	/**
	@see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	@details
	 */
	public boolean isSupportedBy(NMVersion version) {
		// Every version is accepted, so validateClass never takes its unsupported-version branch.
		boolean supported = true;
		return supported;
	}

	public static class Engine extends ClassEngine {
		/**
		 * Shared engine used by all instance methods. Its attribute engines are the ones built in
		 * initialise.
		 */
		public static final Engine instance = new Engine(MatchingAlarmReference.class, false, false);

		/**
		 * The alarm that is considered.
		@mandatory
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
		 * Performs the initialisation for the {@link MatchingAlarmReference}
		 * by initialising the {@link TypeEngine}s of each of the 
		 * {@link MatchingAlarmReference} attributes.
		 */
		@Override
		protected void initialise() {
			super.initialise();

			// This one empty set is passed to both attribute engines.
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

			// Attribute alarm.
			defaultEngine = new ClassTypeEngine(AlarmReference.Engine.instance);
			// The contextual maps stay empty, so the default engine is the only one registered for
			// each attribute.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			this._alarm = new AttributeEngine<Attributes>(Attributes.alarm, false, 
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
		public MatchingAlarmReference create() {
			return new MatchingAlarmReference();
		}
	}

}

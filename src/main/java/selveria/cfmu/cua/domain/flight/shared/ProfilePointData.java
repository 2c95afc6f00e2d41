/*
 * ProfilePointData holds two Altitude values, estimated flight level and target level, and a
 * DateTime estimated overflight time, and exposes them to the model engine framework for equality,
 * validation, deep copy and delta computation. Every operation visits the three attributes in
 * declaration order through the AttributeEngine fields of the nested Engine singleton.
 * initialise() builds those engines, two over Altitude's engine and one over DateTime's.
 * Validation and delta results are memoised in the caller's context, so a node reached repeatedly
 * in one walk is handled once. The overloads without a context create an IEM context, and
 * validation falls back to CURRENT_VERSION when no version is given.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ProfilePointData implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Used both as the identity checked by delta against the other object's typeId() and as the
	 * key for the class delta policy.
	 */
	public static final String TYPE_ID = "_flight_shared_ProfilePointData";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself is its delta identity.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class plays no part; TYPE_ID is returned regardless.
	 */
	public String typeId (Class<?> invokerClass) {
		return typeId();
	}

	private Altitude _estimatedFlightLevel;

	public void setEstimatedFlightLevel(Altitude _estimatedFlightLevel) {
		this._estimatedFlightLevel = _estimatedFlightLevel;
	}

	public Altitude getEstimatedFlightLevel() {
		return _estimatedFlightLevel;
	}

	private DateTime _estimatedTimeOverflight;

	public void setEstimatedTimeOverflight(DateTime _estimatedTimeOverflight) {
		this._estimatedTimeOverflight = _estimatedTimeOverflight;
	}

	public DateTime getEstimatedTimeOverflight() {
		return _estimatedTimeOverflight;
	}

	private Altitude _targetLevel;

	public void setTargetLevel(Altitude _targetLevel) {
		this._targetLevel = _targetLevel;
	}

	public Altitude getTargetLevel() {
		return _targetLevel;
	}

	// WIP implement hash code
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	// WIP what if casting fails?
	@Override
	public final boolean equals(Object o) {
		// Null or any non-ComplexModelObject returns false without a deep comparison; otherwise a
		// new IEM EqualsContext is created for each call.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		return false;
	}

	/**
	 * Default version applied by validate(String) and validate(ValidateContext).
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// The role goes into a fresh context on ValidationContext.DEFAULT, so visited-object
		// tracking starts empty on each call.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	/** Override this method if you wish to specify a specific NMVersion in the validation context. */
	// WIP what about older NMVersions?
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		// A subclass can override this to validate against a version other than CURRENT_VERSION.
		return validate(context, CURRENT_VERSION);
	}

	// WIP this seems overly cumbersome
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		// Uses a new DeltaContext, so no class delta policies are registered and every attribute
		// is compared.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public ProfilePointData copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	// FIXME - why instanceof instead of type check? deepEquals should call DeepEqualsEngine and should always be some class
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity gives true at once. Otherwise the three attributes are compared in order and
		// the chain stops at the first mismatch. An object of another class is never equal, even
		// if its values match.
		boolean equals = (this == o);
		if (!equals && o instanceof ProfilePointData) {
			ProfilePointData that = (ProfilePointData)o;
			equals = (ProfilePointData.Engine.instance._estimatedFlightLevel.deepEquals(this._estimatedFlightLevel, that._estimatedFlightLevel, context) && ProfilePointData.Engine.instance._estimatedTimeOverflight.deepEquals(this._estimatedTimeOverflight, that._estimatedTimeOverflight, context) && ProfilePointData.Engine.instance._targetLevel.deepEquals(this._targetLevel, that._targetLevel, context));
		}
		return equals;
	}

	// WIP give default value that uses CURRENT_VERSION instead of abstract version, else make version mandatory
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// A repeat visit returns whatever the first visit stored, which is null if that visit
		// found no errors.
		if (context.wasVisited(this)) {
			// WIP be consistent with declarations, i.e. initialize to null here too
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			// Setting visited before validating keeps a reference cycle back to this object from
			// validating it recursively.
			context.setVisited(this);
			error = validateClass(context, version);
			// The result is stored even when it is null, so a clean object is not revalidated
			// later in the same walk.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	// WIP delegation between validateClass and validate
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy here always answers true; only an overriding subclass can make this branch
		// set an unsupported-version error.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// Attribute validation runs whether or not the version check failed, so one result can
		// carry both problems.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String [] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// This class reports no element errors and no keyed validation errors, so those arguments
		// are null.
		return ClassTypeEngine.add(typeId(), error,  attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	// WIP validation logic here?
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts null and is replaced by each AttributeEngine.add call, so the list is created
		// only if some attribute reports an error.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, ProfilePointData.Engine.instance._estimatedFlightLevel.validate(_estimatedFlightLevel, context, version));
		errors = AttributeEngine.add(errors, ProfilePointData.Engine.instance._estimatedTimeOverflight.validate(_estimatedTimeOverflight, context, version));
		errors = AttributeEngine.add(errors, ProfilePointData.Engine.instance._targetLevel.validate(_targetLevel, context, version));
		return errors;
	}

	@Override
	public ProfilePointData deepCopy(CopyContext context) {
		// NOTE for extensible classes use newInstance instead
		ProfilePointData copy = new ProfilePointData();
		// The copy is filled through a protected method so a subclass can extend the attribute
		// copy.
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(ProfilePointData copy, CopyContext context) {
		// Each value is copied by its attribute engine with the shared CopyContext, and the result
		// is cast to the field type. Both Altitude fields go through separate engines.
		copy._estimatedFlightLevel = (Altitude)ProfilePointData.Engine.instance._estimatedFlightLevel.deepCopy(_estimatedFlightLevel, context);
		copy._estimatedTimeOverflight = (DateTime)ProfilePointData.Engine.instance._estimatedTimeOverflight.deepCopy(_estimatedTimeOverflight, context);
		copy._targetLevel = (Altitude)ProfilePointData.Engine.instance._targetLevel.deepCopy(_targetLevel, context);
	}

	/** Override this method in class to specify a different delta algorithm or to understand complex models. */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The memo key is the ordered pair (this, o), so a.delta(b) and b.delta(a) are keyed
		// separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// Against null, the delta carries only a null delta, FALSE for this side and TRUE for
			// o, and no attributes are examined.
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
				typeIdDelta.setLeft(typeId()); typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// A matching typeId is taken to mean o is a ProfilePointData, which makes this
				// cast valid.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ProfilePointData)o, context);
				// A null list means all compared attributes matched, and delta is left null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The array is sized from the list, so it holds exactly the deltas that
					// AttributeEngine.add collected, in attribute order.
					AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as detail, although the pair has already been marked
			// visited.
			if (delta != null) 
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	// WIP embedding attribute delta logic here, why not use AttributeEngine directly?
	protected List<AttributeDelta> deltaAttributes(ProfilePointData that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy for TYPE_ID, all three attributes are compared with their default
		// algorithm. With a policy, an attribute is compared only if the policy contains it, using
		// the algorithm the policy gives for it. For example, a policy containing only targetLevel
		// reports no flight-level or overflight-time differences.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, ProfilePointData.Engine.instance._estimatedFlightLevel.delta(this._estimatedFlightLevel, that._estimatedFlightLevel, context));
			deltas = AttributeEngine.add(deltas, ProfilePointData.Engine.instance._estimatedTimeOverflight.delta(this._estimatedTimeOverflight, that._estimatedTimeOverflight, context));
			deltas = AttributeEngine.add(deltas, ProfilePointData.Engine.instance._targetLevel.delta(this._targetLevel, that._targetLevel, context));
		}
		else { // WIP what about absent null policies?
			// Each policy check is independent, so the policy may select any subset of the three
			// attributes.
			if (classPolicy.containsAttribute(ProfilePointData.Attributes.estimatedFlightLevel)) {
				TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(ProfilePointData.Attributes.estimatedFlightLevel);
				deltas = AttributeEngine.add(deltas, ProfilePointData.Engine.instance._estimatedFlightLevel.delta(this._estimatedFlightLevel, that._estimatedFlightLevel, deltaAlgorithm, context));
			}
			if (classPolicy.containsAttribute(ProfilePointData.Attributes.estimatedTimeOverflight)) {
				TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(ProfilePointData.Attributes.estimatedTimeOverflight);
				deltas = AttributeEngine.add(deltas, ProfilePointData.Engine.instance._estimatedTimeOverflight.delta(this._estimatedTimeOverflight, that._estimatedTimeOverflight, deltaAlgorithm, context));
			}
			if (classPolicy.containsAttribute(ProfilePointData.Attributes.targetLevel)) {
				TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(ProfilePointData.Attributes.targetLevel);
				deltas = AttributeEngine.add(deltas, ProfilePointData.Engine.instance._targetLevel.delta(this._targetLevel, that._targetLevel, deltaAlgorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Keys for policies and attribute engines, declared in the same order the attributes are
	 * processed. Each reports support for every version.
	 */
	public static enum Attributes implements Versioned {
		estimatedFlightLevel
		, estimatedTimeOverflight
		, targetLevel
		;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/** Override this method if this class and its attributes are only supported by a specific version of the ICD. */
	// WIP should be more detailed, maybe return a Compatibility object instead of supported/not supported
	public boolean isSupportedBy(NMVersion version) { 
		return true; 
	}

	// FIXME rationalize id on attribute: how do you distinguish between polymorphic attributes, e.g. Altitude v. AtcAltitude
	public static class Engine extends ClassEngine {

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw cast adapts Class<?> to the superclass constructor.
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// Superclass initialisation runs before the attribute engines are created.
			super.initialise();
			// FIXME - implement specialised validation etc..
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// WIP what range of attribute ids should be used?
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			// Both Altitude attributes wrap the same Altitude.Engine.instance, but each gets its
			// own ClassTypeEngine and its own empty contextual maps. Only affectingContexts is one
			// set shared by all three.
			defaultEngine = new ClassTypeEngine(Altitude.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_estimatedFlightLevel = new AttributeEngine<Attributes>(Attributes.estimatedFlightLevel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// The overflight time is typed by DateTime's engine singleton.
			defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_estimatedTimeOverflight = new AttributeEngine<Attributes>(Attributes.estimatedTimeOverflight, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new ClassTypeEngine(Altitude.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_targetLevel = new AttributeEngine<Attributes>(Attributes.targetLevel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Singleton used by every ProfilePointData method to reach its attribute engines. Its
		 * three engine fields are assigned in initialise(), not in the constructor.
		 */
		public static final Engine instance = new Engine(ProfilePointData.class, false, false);

		public AttributeEngine<Attributes> _estimatedFlightLevel;

		public AttributeEngine<Attributes> _estimatedTimeOverflight;

		public AttributeEngine<Attributes> _targetLevel;

		@Override
		public ProfilePointData create() {
			// Returns an empty instance with all three attributes null.
			return new ProfilePointData();
		}
	}
}

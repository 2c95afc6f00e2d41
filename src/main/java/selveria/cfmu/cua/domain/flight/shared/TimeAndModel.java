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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Associates a traffic model with a point in time.
 */
public class TimeAndModel implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Runtime type constant
	 */
	public static final String TYPE_ID = "_flight_shared_TimeAndModel";

	/**
	 * model <br>
	 * The traffic model.
	 */
	private TrafficType _model;

	/**
	 * time <br>
	 * The point in time associated with the traffic model.
	 */
	private DateTime _time;

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Set <i>model</i>.
	 * 
	 * @param _model
	 *            Value to set.
	 */
	public void setModel(TrafficType _model) {
		// Stores the given reference. Null stands for an absent model; there is no separate flag,
		// as there is for primitive fields.
		this._model = _model;
	}

	/**
	 * Return <i>model</i>.
	 */
	public TrafficType getModel() {
		// Returns null when unset instead of throwing.
		return _model;
	}

	/**
	 * Set <i>time</i>.
	 * 
	 * @param _time
	 *            Value to set.
	 */
	public void setTime(DateTime _time) {
		// Assigns the reference, so the caller and this object hold the same DateTime instance.
		this._time = _time;
	}

	/**
	 * Return <i>time</i>.
	 */
	public DateTime getTime() {
		return _time;
	}

	/**
	 * Return a constant hashcode
	 * 
	 * @return the hashcode
	 */
	public int hashCode() {
		// The constant 0 keeps hashCode consistent with the field-by-field equals even after
		// setters change model or time. Every instance falls into the same bucket.
		int code = 0;

		return code;
	}

	/**
	 * Compares with another complex model object using a deep comparison
	 * 
	 * @param o
	 *            the object to compare
	 * 
	 * @return if the current object is equals to the o one
	 */
	public final boolean equals(Object o) {

		if (o instanceof ComplexModelObject) {
			// Arguments that are not ComplexModelObject, including null, give false without a deep
			// comparison.
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	// Default version used when none is specified
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Validate the structure with the specified role - the default version is the current version
	 * 
	 * @param role
	 *            the role name
	 * 
	 * @return the validation error objects
	 */
	public final ClassTypeValidationError validate(String role) {
		// The role-only form validates against version 24.0.0.
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Validate the structure with the specified role against the specified version
	 * 
	 * @param role
	 *            the role name
	 * @param version
	 *            the NM version
	 * 
	 * @return the validation error objects
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	/**
	 * Validate the structure within the specified context - the default version is the current version
	 * 
	 * @param context
	 *            ValidateContext used for validation
	 * 
	 * @return the validation error objects
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return this.validate(context, CURRENT_VERSION);
	}

	/**
	 * Compare two instances of this structure by comparing each attribute
	 * 
	 * @param o
	 *            the object to compare
	 * 
	 * @return the <code>ClassTypeDelta</code>
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Creates a deep copy of the object
	 * 
	 * @return a new <code>TimeAndModel</code>
	 */
	public TimeAndModel copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

		boolean equals = (this == o);

		if (!equals && (o instanceof TimeAndModel)) {
			TimeAndModel that = (TimeAndModel) o;

			// Model is compared first, and time is skipped once the models differ. Null fields are
			// passed to the engines unchanged.
			equals = (Engine.instance._model.deepEquals(this._model, that._model, context))
					&& (Engine.instance._time.deepEquals(this._time, that._time, context));
		}

		return equals;
	}

	/**
	 * Validates this instance based on the current context
	 * 
	 * @param context
	 *            the validation context
	 * @return error objects resulting from the validation
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;

		// Each instance is validated once per context. Repeat visits return the stored result,
		// which may be null.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marked visited before validateClass, so reaching this object again during the same
			// validation does not recurse.
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * Validates this instance
	 * 
	 * @param context
	 *            the validation context
	 * @return error objects resulting from the validation
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// isSupportedBy returns true for every version, so unless a subclass overrides it this
		// stays null.
		if (!this.isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * Creates attribute validation errors
	 * 
	 * @param context
	 *            the validation context
	 * @return error objects resulting from the validation
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Stays null when neither model nor time reports an error.
		List<AttributeValidationError> errors = null;

		// Validate each attribute through its engine
		errors = AttributeEngine.add(errors, Engine.instance._model.validate(_model, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._time.validate(_time, context, version));

		return errors;
	}

	/**
	 * Create a deep copy of this instance
	 * 
	 * @param context
	 *            CopyContext used for deep copying
	 * 
	 * @return the copy as TimeAndModel
	 */
	public TimeAndModel deepCopy(CopyContext context) {
		TimeAndModel copy = new TimeAndModel();

		this.deepCopyAttributes(copy, context);

		return copy;
	}

	/**
	 * Copies the attributes of this instance
	 * 
	 * @param copy
	 *            as TimeAndModel
	 * @param context
	 *            CopyContext used for deep copying
	 */
	protected void deepCopyAttributes(TimeAndModel copy, CopyContext context) {

		// Each attribute is copied through its engine rather than by assigning the reference, and
		// the result is cast back to the field type.
		copy._model = (TrafficType) Engine.instance._model.deepCopy(_model, context);
		copy._time = (DateTime) Engine.instance._time.deepCopy(_time, context);

	}

	/**
	 * Processes a ModelObject/DeltaPolicy pair, return the delta between this TimeAndModel and a ModelObject
	 * 
	 * @param target
	 *            is the object to delta against
	 * @param context
	 *            containing the visited set and the used DeltaPolicy(ies)
	 * 
	 * @return a ClassTypeDelta holding the delta
	 */
	public ClassTypeDelta delta(ModelObject target, DeltaContext context) {

		ClassTypeDelta delta = null;

		// The this/target pair is the visited key, so each target is tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, target);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {

			context.setVisited(identityPair);

			// Left FALSE and right TRUE mean this side is present and the target is null.
			if (target == null) {
				// Target is absent
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(target.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(target.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast relies on the matching type id checked above.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((TimeAndModel) target, context);
				// A null list means model and time both match, so null is returned.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a found difference is stored for the pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Runs delta processing on each attribute
	 * 
	 * @param that
	 *            the <code>TimeAndModel</code>, against which to delta
	 * @param context
	 *            containing the DeltaPolicy(ies)
	 * 
	 * @return the attribute deltas
	 */
	protected List<AttributeDelta> deltaAttributes(TimeAndModel that, DeltaContext context) {

		List<AttributeDelta> deltas = null;
		// With no policy for TYPE_ID, both attributes use their default algorithms.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// Default delta policy, supply each attribute with its
			// default delta policy.
			deltas = AttributeEngine.add(deltas, Engine.instance._model.delta(_model, that._model, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._time.delta(_time, that._time, context));

		} else {
			// With a class policy, only the attributes it lists are compared.
			if (classPolicy.containsAttribute(Attributes.model)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.model);
				deltas = AttributeEngine.add(deltas, Engine.instance._model.delta(_model, that._model, algorithm,
						context));
			}
			if (classPolicy.containsAttribute(Attributes.time)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.time);
				deltas = AttributeEngine.add(deltas, Engine.instance._time.delta(_time, that._time, algorithm, context));
			}
		}

		return deltas;
	}

	// The attributes for this ModelClass
	public static enum Attributes implements Versioned {

		/**
		 * These constants are the keys a ClassDeltaPolicy uses, so renaming one changes which
		 * policy entries match.
		 */
		model, time;

		public boolean isSupportedBy(NMVersion version) {

			return true;

		}
	}

	// Supported by every version
	public boolean isSupportedBy(NMVersion version) {

		// Returning true for all versions keeps validateClass from setting an unsupported-version
		// error.
		return true;

	}

	/**
	 * Auxiliary <code>ClassEngine</code> class for <code>TimeAndModel</code>.
	 */
	static public class Engine extends ClassEngine {

		/**
		 * Singleton instance of this engine
		 */
		static public final Engine instance = new Engine(TimeAndModel.class, false, false);

		/**
		 * <code>AttributeEngine</code> for the <i>model</i> attribute.
		 */
		public AttributeEngine<Attributes> _model;

		/**
		 * <code>AttributeEngine</code> for the <i>time</i> attribute.
		 */
		public AttributeEngine<Attributes> _time;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {

			// Base initialisation runs before the attribute engines are built.
			super.initialise();

			// Contexts affecting the attributes, shared by all attribute engines
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// AttributeEngine for model
			{
				// TypeEngine for model
				TypeEngine defaultEngine = new EnumTypeEngine(TrafficType.Engine.instance);

				// Map of contextual type engines
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

				// Map of contextual presences
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

				// Create the AttributeEngine for model
				_model = new AttributeEngine<Attributes>(Attributes.model, true, defaultEngine, contextualEngines,
						contextualOptionality, affectingContexts);
			}

			// AttributeEngine for time
			{
				// TypeEngine for time
				TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);

				// Map of contextual type engines
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

				// Map of contextual presences
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

				// Create the AttributeEngine for time
				_time = new AttributeEngine<Attributes>(Attributes.time, true, defaultEngine, contextualEngines,
						contextualOptionality, affectingContexts);
			}
		}

		/**
		 * @return a new <code>TimeAndModel</code> instance
		 */
		public TimeAndModel create() {
			// Both model and time start null.
			return new TimeAndModel();
		}

	}

}

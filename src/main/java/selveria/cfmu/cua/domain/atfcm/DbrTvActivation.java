/*
 * A reply model object carrying a traffic day, a baseline id and an array of TvWithTvActivations
 * entries, handling equality, validation, copying and deltas for them on top of what the
 * superclass does. Each of these goes through the per-attribute engines that the nested Engine's
 * shared instance builds in initialise, so those engines must exist before any of them runs.
 * Equality, copying and deltas take the superclass first, and validation merges the superclass
 * errors with this class's own; the three attributes are then handled in the fixed order day of
 * traffic, baseline id, array. Deltas can be narrowed by a class policy looked up in the delta
 * context under this class's type id.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrTvActivation extends Reply {
	private static final long serialVersionUID = 1l;
	public static final String TYPE_ID = "_atfcm_DbrTvActivation";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		// Same type id for this class and its direct superclass Reply; any other invoker class is
		// resolved by the superclass.
		return invokerClass == DbrTvActivation.class || invokerClass == DbrTvActivation.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
	}

	/**
	 * Lists the three own attributes after timeStamp and error; deltaAttributes uses the last
	 * three constants as keys into the class delta policy, and every constant is supported in any
	 * version.
	 */
	public enum Attributes implements Versioned {
		timeStamp,
		error,
		dayOfTraffic,
		baselineId,
		tvWithTvActivations;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public DbrTvActivation() {
		super();
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Set and read by plain reference with no copy or check; checks happen only through validate.
	 */
	private Date _dayOfTraffic;

	public void setDayOfTraffic(Date dayOfTraffic) {
		_dayOfTraffic = dayOfTraffic;
	}

	public Date getDayOfTraffic() {
		return _dayOfTraffic;
	}

	private BaselineId _baselineId;

	public void setBaselineId(BaselineId baselineId) {
		_baselineId = baselineId;
	}

	public BaselineId getBaselineId() {
		return _baselineId;
	}

	private TvWithTvActivations[] _tvWithTvActivations;

	/**
	 * Stores the caller's array itself, so later changes to that array show through this object;
	 * deepCopy gives an independent one.
	 */
	public void setTvWithTvActivations(TvWithTvActivations[] tvWithTvActivations) {
		_tvWithTvActivations = tvWithTvActivations;
	}

	public TvWithTvActivations[] getTvWithTvActivations() {
		return _tvWithTvActivations;
	}

	// Class hashcode
	public int hashCode() {
		// The three attributes here are left out, so the hash is the superclass hash alone.
		int _hashCode_ = super.hashCode();
		return _hashCode_;
	}

	// Class copy
	public DbrTvActivation copy() {
		return (DbrTvActivation) this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
		boolean _equals_ = this == that;
		if (!_equals_) {
			if (super.deepEquals(that, context)) {
				_equals_ = (that instanceof DbrTvActivation);
				if (_equals_) {
					DbrTvActivation thatClass = (DbrTvActivation) that;
					// Each attribute is compared through its engine and the chain stops at the
					// first mismatch; differing days of traffic, for example, return false without
					// comparing baseline ids or the array.
					_equals_ = DbrTvActivation.Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, thatClass._dayOfTraffic, context);
					if (_equals_) {
						_equals_ = DbrTvActivation.Engine.instance._baselineId.deepEquals(this._baselineId, thatClass._baselineId, context);
						if (_equals_) {
							_equals_ = DbrTvActivation.Engine.instance._tvWithTvActivations.deepEquals(this._tvWithTvActivations, thatClass._tvWithTvActivations, context);
						}
					}
				}
			}
		}
		return _equals_;
	}

	// Class validation
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError validationError = null;
		// The first visit marks the object before validating, so a cycle that reaches it again
		// takes the cached branch instead of recursing; the result is stored even when null.
		if (context.wasVisited(this)) {
			validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			validationError = validateClass(context, version);
			context.setVisitedDetails(this, validationError);
		}
		return validationError;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Super
		ClassTypeValidationError superValidationError = super.validateClass(context, version);
		// Attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// Aggregations
		String[] emElementErrorsStr = null;

		// Validation errors
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// Combines the superclass errors with this class's attribute errors under TYPE_ID;
		// aggregation errors and extra error maps are passed as null.
		return ClassTypeEngine.add(this.typeId(), superValidationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> attributeValidationErrorList = null;
		// Starts from null and folds in each attribute's result through AttributeEngine.add, each
		// call returning the list to carry forward.
		attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, DbrTvActivation.Engine.instance._dayOfTraffic.validate(this._dayOfTraffic, context, version));
		attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, DbrTvActivation.Engine.instance._baselineId.validate(this._baselineId, context, version));
		attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, DbrTvActivation.Engine.instance._tvWithTvActivations.validate(this._tvWithTvActivations, context, version));
		return attributeValidationErrorList;
	}

	// Class copy
	public DbrTvActivation deepCopy(CopyContext context) {
		DbrTvActivation object = new DbrTvActivation();
		deepCopyAttributes(object, context);
		return object;
	}

	protected void deepCopyAttributes(DbrTvActivation to, CopyContext context) {
		super.deepCopyAttributes(to, context);
		// The superclass copies inherited attributes first; each own attribute is then copied
		// through its engine, the array as a whole through the array engine, and the casts rely on
		// each engine returning the declared type.
		to._dayOfTraffic = (Date) DbrTvActivation.Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
		to._baselineId = (BaselineId) DbrTvActivation.Engine.instance._baselineId.deepCopy(this._baselineId, context);
		to._tvWithTvActivations = (TvWithTvActivations[]) DbrTvActivation.Engine.instance._tvWithTvActivations.deepCopy(this._tvWithTvActivations, context);
	}

	// Class delta
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta classDelta = null;
		// Two objects are paired by reference as the visited key, so a repeated pair within one
		// context reuses the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(identityPair)) {
			classDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Against null the result is only a null delta with left false and right true; no
			// attribute is compared.
			if (that == null) {
				classDelta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				classDelta.setNullDelta(nullDelta);
			} else if (!typeId().equals(that.typeId())) {
				classDelta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				classDelta.setTypeIdDelta(typeIdDelta);
			} else {
				// Reached only when both type ids match; a null list from deltaAttributes leaves
				// classDelta null, and only non-null deltas are stored for later visits.
				List<AttributeDelta> attributeDeltas = deltaAttributes((DbrTvActivation) that, context);
				if (attributeDeltas != null) {
					classDelta = new ClassTypeDelta();
					classDelta.setTypeId(typeId());
					AttributeDelta[] attributeDeltasArray = new AttributeDelta[attributeDeltas.size()];
					attributeDeltas.toArray(attributeDeltasArray);
					classDelta.setAttributeDeltas(attributeDeltasArray);
				}
			}
			if (classDelta != null) {
				context.setVisitedDetails(identityPair, classDelta);
			}
		}
		return classDelta;
	}

	protected List<AttributeDelta> deltaAttributes(DbrTvActivation that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// The class policy decides which own attributes take part: with no policy for TYPE_ID all
		// three use the engine's delta without an explicit algorithm, otherwise only attributes
		// named by the policy are compared, each with the algorithm the policy gives.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, DbrTvActivation.Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context));
			deltas = AttributeEngine.add(deltas, DbrTvActivation.Engine.instance._baselineId.delta(this._baselineId, that._baselineId, context));
			deltas = AttributeEngine.add(deltas, DbrTvActivation.Engine.instance._tvWithTvActivations.delta(this._tvWithTvActivations, that._tvWithTvActivations, context));
		} else {
			// A policy that lists only dayOfTraffic, for example, leaves baseline id and array
			// differences out of the result entirely.
			if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
				deltas = AttributeEngine.add(deltas, DbrTvActivation.Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.baselineId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
				deltas = AttributeEngine.add(deltas, DbrTvActivation.Engine.instance._baselineId.delta(this._baselineId, that._baselineId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.tvWithTvActivations)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvWithTvActivations);
				deltas = AttributeEngine.add(deltas, DbrTvActivation.Engine.instance._tvWithTvActivations.delta(this._tvWithTvActivations, that._tvWithTvActivations, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends Reply.Engine {
		/**
		 * One shared engine for this class, neither abstract nor final; its attribute engine
		 * fields below stay null until initialise assigns them.
		 */
		public static final Engine instance = new Engine(DbrTvActivation.class, false, false);

		/**
		 * Read by every attribute method of the outer class through Engine.instance.
		 */
		public AttributeEngine<Attributes> _dayOfTraffic;
		public AttributeEngine<Attributes> _baselineId;
		public AttributeEngine<Attributes> _tvWithTvActivations;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			// shared by all attribute engines
			HashSet<ValidationContext> validationContexts = new HashSet<ValidationContext>();
			// _dayOfTraffic
			{
				// A class type engine over Date's shared engine; the contextual type and
				// optionality maps start empty and nothing here adds to them.
				TypeEngine typeEngine = new ClassTypeEngine(Date.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualTypes = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_dayOfTraffic = new AttributeEngine<DbrTvActivation.Attributes>(Attributes.dayOfTraffic, false, typeEngine, contextualTypes, contextualOptionality, validationContexts);
			}
			// _baselineId
			{
				TypeEngine typeEngine = new ClassTypeEngine(BaselineId.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualTypes = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_baselineId = new AttributeEngine<DbrTvActivation.Attributes>(Attributes.baselineId, false, typeEngine, contextualTypes, contextualOptionality, validationContexts);
			}
			// _tvWithTvActivations
			{
				// Array elements each go through a class type engine over the shared
				// TvWithTvActivations engine; the other array arguments are passed as null and
				// false.
				TypeEngine typeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TvWithTvActivations.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualTypes = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_tvWithTvActivations = new AttributeEngine<DbrTvActivation.Attributes>(Attributes.tvWithTvActivations, false, typeEngine, contextualTypes, contextualOptionality, validationContexts);
			}
		}

		/**
		 * Produces an object with all three attributes null.
		 */
		public DbrTvActivation create() {
			return new DbrTvActivation();
		}
	}
}

/*
 * Holds one ATFCM record of a start time, an optional integer step and an array of DelayData, and
 * supports equality, validation, copying and delta against another model object. Each of these
 * operations works attribute by attribute through the engines held by the shared Engine.instance.
 * The int step has no null of its own, so the _stepNull flag travels with it through every
 * operation. Validation and delta record each visited object or pair in their context, so a repeat
 * visit returns the stored result instead of walking the graph again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegDelaysData implements ModelClass {
	public static final String TYPE_ID = "_atfcm_RegDelaysData";
	private static final long serialVersionUID = 1L;

	/**
	 * Constant names are the keys a ClassDeltaPolicy is asked about in deltaAttributes; every
	 * constant reports support for any version.
	 */
	public enum Attributes implements Versioned {
		startTime, step, delays;
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	private selveria.cfmu.cua.domain.TimeHHMM _startTime;
	private int _step;
	// true while step holds no value
	private boolean _stepNull=true;
	private selveria.cfmu.cua.domain.atfcm.DelayData[] _delays;

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself is its delta identity, so identity comparison is used, not field equality.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class is ignored; every caller gets TYPE_ID.
	 */
	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

	public void setStartTime(selveria.cfmu.cua.domain.TimeHHMM  _startTime) {
		this._startTime = _startTime;
	}

	public selveria.cfmu.cua.domain.TimeHHMM  getStartTime() {
		return _startTime;
	}

	/**
	 * Setting any value, including 0, marks step as present.
	 */
	public void setStep(int _step) {
		this._step = _step;
		this._stepNull = false;
	}

	/**
	 * Throws UndefinedPrimitiveFieldException while the flag is set, rather than returning a
	 * default such as 0; check isStepNull first.
	 */
	public int getStep() {
		if (_stepNull) {
			throw new UndefinedPrimitiveFieldException("step");
		}
		return _step;
	}

	/**
	 * Only the flag changes; the old _step value stays in the field but is hidden by getStep,
	 * deepEquals and delta.
	 */
	public void setStepNull() {
		_stepNull = true;
	}

	public boolean isStepNull() {
		return _stepNull;
	}

	public void setDelays(selveria.cfmu.cua.domain.atfcm.DelayData[] _delays) {
		this._delays = _delays;
	}

	public selveria.cfmu.cua.domain.atfcm.DelayData[] getDelays() {
		return _delays;
	}

	/**
	 * Returns 0 for every instance, so objects equal under deepEquals always share a hash whatever
	 * their field values.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(final Object o) {
		// Any other ComplexModelObject is handed to deepEquals, which returns false unless it is
		// this same reference or a RegDelaysData.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}

		return false;
	}

	/**
	 * The version used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Chain: role goes to a new ValidateContext with ValidationContext.DEFAULT, then to
	 * validate(context, version) with CURRENT_VERSION.
	 */
	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public RegDelaysData copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// The same reference counts as equal without comparing fields; the && chain stops at the
		// first attribute that differs.
		boolean equals = this == o;
		if (!equals && o instanceof RegDelaysData) {
			RegDelaysData that = (RegDelaysData) o;
			equals = Engine.instance._startTime.deepEquals(_startTime, that._startTime, context);
			// Both the value and the null flag go to the engine, so two objects whose steps are
			// both unset may hold different stale _step values.
			equals = equals && Engine.instance._step.deepEquals(_step, _stepNull, that._step, that._stepNull, context);
			equals = equals && Engine.instance._delays.deepEquals(_delays, that._delays, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		
		// Marking before validateClass runs stops a cycle back to this object from recursing
		// again; a second visit returns whatever details are stored.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy always returns true in this class, so this branch only matters for an
		// override.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		// The element-level and named error maps are passed as null; only the version error and
		// the attribute errors are combined here.
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		return error;
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		// Starts null; AttributeEngine.add receives each attribute's result in turn, startTime,
		// then step, then delays.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._startTime.validate(_startTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._step.validate(_step, _stepNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._delays.validate(_delays, context, version));
		return errors;
	}


	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public RegDelaysData deepCopy(final CopyContext context) {
		RegDelaysData copy = new RegDelaysData();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final RegDelaysData copy, final CopyContext context) {
		// The time and the array are copied through their engines, while the primitive step and
		// its flag are assigned directly, so an unset step copies as unset.
		copy._startTime = (TimeHHMM) Engine.instance._startTime.deepCopy(_startTime, context);
		copy._step = _step;
		copy._stepNull = _stepNull;
		copy._delays = (DelayData[]) Engine.instance._delays.deepCopy(_delays, context);
	}

	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair is keyed on both objects, so comparing this against a different object is
		// tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side is reported as a null delta with left false and right true,
			// meaning this side is present and the other absent.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast is safe once the type ids match; a null attribute list leaves delta
				// null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((RegDelaysData) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Details are stored only after computing and only when non-null, so a revisit during
			// the recursion, or of a pair that produced no delta, finds the pair marked with no
			// stored delta.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final RegDelaysData that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy for this type every attribute is compared with its default algorithm;
		// with a policy only the attributes it lists are compared, each with the algorithm it
		// gives.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(_startTime, that._startTime, context));
			// An unset step is boxed to null on each side, so its stale int value never takes part
			// in the delta.
			deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(_stepNull ? null : _step, that._stepNull ? null : that._step, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._delays.delta(_delays, that._delays, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.startTime)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
				deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(_startTime, that._startTime, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.step)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.step);
				deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(_stepNull ? null : _step, that._stepNull ? null : that._step, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.delays)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delays);
				deltas = AttributeEngine.add(deltas, Engine.instance._delays.delta(_delays, that._delays, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends ClassEngine {
		/**
		 * The single shared engine; its attribute engine fields are filled in initialise and stay
		 * null until then.
		 */
		public static final Engine instance = new Engine(RegDelaysData.class, false, false);
		public AttributeEngine<Attributes> _startTime;
		public AttributeEngine<Attributes> _step;
		public AttributeEngine<Attributes> _delays;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			// One set is shared by all three attribute engines, while each gets its own fresh,
			// empty contextual engine and optionality maps.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_startTime = new AttributeEngine<Attributes>(Attributes.startTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// Step is typed through the TimePeriod typedef rather than as a plain int.
			defaultEngine = new TypedefTypeEngine(TimePeriodEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_step = new AttributeEngine<Attributes>(Attributes.step, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// Delays are an array whose elements use DelayData's class engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(DelayData.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_delays = new AttributeEngine<Attributes>(Attributes.delays, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		@Override
		public RegDelaysData create() {
			return new RegDelaysData();
		}
	}
}

/*
 * Holds the data for one flight in a request record of nine attributes, and connects it to the
 * exchange-model engine for equality, validation, copying and delta computation. Each of these
 * operations walks the attributes in the same fixed order. Per-attribute work is handed to the
 * AttributeEngine fields of the nested Engine singleton, so those fields must be initialised
 * before any operation runs. The int tactId is paired with a null flag so that an unset value can
 * be told apart from zero. Validation and delta record visited objects in their context, so a
 * shared or cyclic reference is processed once and the stored result is reused.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Attributes are plain fields, and every non-trivial operation hands the work for each attribute
 * to Engine.instance. The convenience overloads build an IEM context before delegating.
 */
public class EHRequestFlightInfo implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the key passed to DeltaContext.getPolicy and the value typeId() reports. delta
	 * treats another object with an equal type id as this same class when it casts.
	 */
	public static final String TYPE_ID = "_atfcm_EHRequestFlightInfo";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its own delta identity.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class is ignored, so every caller gets the same id.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * The constants name the nine attributes in the order every operation visits them. They key
	 * the ClassDeltaPolicy lookups and label each AttributeEngine.
	 */
	public enum Attributes implements Versioned {

		flight,
		ades,
		tactId,
		info,
		sitTime,
		suitableForManualImprovement,
		flightCriticalityIndicator,
		requestForDirectImprovement,
		readyToDepart;

		/**
		 * Every attribute reports support for any NM version.
		 */
		public boolean isSupportedBy(NMVersion nmVersion) {
			return true;
		}
	}

// Attributes
	/* Required Attribute */
	private FlightId _flight;
	/* Required Attribute */
	private String _ades;
	/**
	 * This value means something only while _tactIdNull is false. The flag starts true, so a fresh
	 * instance has no tactId even though the int reads 0.
	 */
	private int _tactId;
	private boolean _tactIdNull = true;
	/* Required Attribute */
	private EHRequestLogFlightInfo _info;
	/* Required Attribute */
	private DateTime _sitTime;
	/* Required Attribute */
	private StatusYesNo _suitableForManualImprovement;
	/* Not Required Attribute */
	private FlightCriticalityIndicator _flightCriticalityIndicator;
	/* Required Attribute */
	private StatusYesNo _requestForDirectImprovement;
	/* Required Attribute */
	private StatusYesNo _readyToDepart;

	/**
	 * Every reference attribute starts null and tactId starts unset. Engine.create and deepCopy
	 * both begin from this state.
	 */
	public EHRequestFlightInfo() {
		super();
	}

	/**
	 * The setters below store the argument as given. Nothing is checked until validate runs.
	 */
	public void setFlight(final FlightId flight) {
		_flight = flight;
	}

	public FlightId getFlight() {
		return _flight;
	}

	public void setAdes(final String ades) {
		_ades = ades;
	}

	public String getAdes() {
		return _ades;
	}

	/**
	 * Stores the value and clears the null flag. This is the only way to make tactId defined.
	 */
	public void setTactId(final int tactId) {
		_tactId = tactId;
		_tactIdNull = false;
	}

	/**
	 * When tactId was never set or has been cleared, this throws instead of returning the default
	 * 0, so check isTactIdNull first.
	 */
	public int getTactId() {
		if (_tactIdNull) {
			throw new UndefinedPrimitiveFieldException("tactId"); //$NON-NLS-1$
		}
		return _tactId;
	}

	/**
	 * Only the flag changes, and the previous int stays in _tactId. Equality and validation
	 * receive the flag next to the value, and delta turns a flagged value into null.
	 */
	public void setTactIdNull() {
		_tactIdNull = true;
	}

	/**
	 * Returns true both for a tactId that was never set and after setTactIdNull.
	 */
	public boolean isTactIdNull() {
		return _tactIdNull;
	}

	public void setInfo(final EHRequestLogFlightInfo info) {
		_info = info;
	}

	public EHRequestLogFlightInfo getInfo() {
		return _info;
	}

	public void setSitTime(final DateTime sitTime) {
		_sitTime = sitTime;
	}

	public DateTime getSitTime() {
		return _sitTime;
	}

	public void setSuitableForManualImprovement(
			final StatusYesNo suitableForManualImprovement) {
		_suitableForManualImprovement = suitableForManualImprovement;
	}

	public StatusYesNo getSuitableForManualImprovement() {
		return _suitableForManualImprovement;
	}

	public void setFlightCriticalityIndicator(
			final FlightCriticalityIndicator flightCriticalityIndicator) {
		_flightCriticalityIndicator = flightCriticalityIndicator;
	}

	public FlightCriticalityIndicator getFlightCriticalityIndicator() {
		return _flightCriticalityIndicator;
	}

	public void setRequestForDirectImprovement(
			final StatusYesNo requestForDirectImprovement) {
		_requestForDirectImprovement = requestForDirectImprovement;
	}

	public StatusYesNo getRequestForDirectImprovement() {
		return _requestForDirectImprovement;
	}

	public void setReadyToDepart(final StatusYesNo readyToDepart) {
		_readyToDepart = readyToDepart;
	}

	public StatusYesNo getReadyToDepart() {
		return _readyToDepart;
	}

	/**
	 * Every instance hashes to 0, so objects that deepEquals treats as equal always have equal
	 * hash codes, whatever their attributes.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Any ComplexModelObject is passed to deepEquals with a fresh IEM context. Any other object,
	 * including null, gives false.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals(
					(ComplexModelObject) o,
					new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	/**
	 * Validates against CURRENT_VERSION by way of the role overload below.
	 */
	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Builds a context from the DEFAULT validation context and the given role, then runs the
	 * validate overload that tracks visited objects.
	 */
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion nmVersion) {
		return validate(
				new ValidateContext(ExchangeModelType.IEM,
						ValidationContext.DEFAULT, role),
				nmVersion);
	}

	/**
	 * Works like the versioned overload with CURRENT_VERSION. A context built by the caller keeps
	 * its own visited records across calls.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * Each call compares with a fresh IEM delta context, so no visited pairs are carried over from
	 * earlier calls.
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Makes a deep copy through a fresh IEM copy context, with the return type narrowed to this
	 * class.
	 */
	@Override
	public EHRequestFlightInfo copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference gives true without comparing any attributes, and null or an object of
	 * another class gives false. Otherwise attributes are compared in Attributes order, each
	 * through its engine. The && chain stops at the first mismatch: if ades differs, tactId and
	 * the attributes after it are never compared.
	 */
	public boolean deepEquals(ComplexModelObject imo, EqualsContext context) {
		boolean equals = (this == imo);
		if (!equals && imo instanceof EHRequestFlightInfo) {
			EHRequestFlightInfo that = (EHRequestFlightInfo) imo;

			equals = Engine.instance._flight.deepEquals(this._flight, that._flight, context);
			equals = equals && Engine.instance._ades.deepEquals(this._ades, that._ades, context);
			// tactId goes in with the null flag from both sides, so the engine can tell an unset
			// value from a set 0.
			equals = equals && Engine.instance._tactId.deepEquals(this._tactId, this._tactIdNull, that._tactId, that._tactIdNull, context);
			equals = equals && Engine.instance._info.deepEquals(this._info, that._info, context);
			equals = equals && Engine.instance._sitTime.deepEquals(this._sitTime, that._sitTime, context);
			equals = equals && Engine.instance._suitableForManualImprovement.deepEquals(this._suitableForManualImprovement, that._suitableForManualImprovement, context);
			equals = equals && Engine.instance._flightCriticalityIndicator.deepEquals(this._flightCriticalityIndicator, that._flightCriticalityIndicator, context);
			equals = equals && Engine.instance._requestForDirectImprovement.deepEquals(this._requestForDirectImprovement, that._requestForDirectImprovement, context);
			equals = equals && Engine.instance._readyToDepart.deepEquals(this._readyToDepart, that._readyToDepart, context);
		}
		return equals;
	}

	/**
	 * The context records each visited object together with its result. Marking this object before
	 * validateClass runs means a cycle that leads back here during attribute validation stops at
	 * the visited check. The finished error is stored afterwards, so later visits in the same
	 * context reuse it instead of validating again.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, nmVersion);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * A class-level error is created only for an unsupported version, which isSupportedBy never
	 * reports for this class. That error is then merged with the attribute errors through
	 * ClassTypeEngine.add under this type id.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
		ClassTypeValidationError error = null;

		// First check if the class is supported in the given NM release
		if (!isSupportedBy(nmVersion)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(nmVersion.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

		// This class contributes no element-level or named error groups, so both are passed on as
		// null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * The list starts null, and the result for each attribute is threaded through
	 * AttributeEngine.add in Attributes order. Each engine was built in Engine.initialise with
	 * that attribute's optional flag and value type.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
		List<AttributeValidationError> list = null;
		list = AttributeEngine.add(list, Engine.instance._flight.validate(_flight, context, nmVersion));
		list = AttributeEngine.add(list, Engine.instance._ades.validate(_ades, context, nmVersion));
		// tactId is checked together with its null flag, so a missing value is distinct from 0.
		list = AttributeEngine.add(list, Engine.instance._tactId.validate(_tactId, _tactIdNull, context, nmVersion));
		list = AttributeEngine.add(list, Engine.instance._info.validate(_info, context, nmVersion));
		list = AttributeEngine.add(list, Engine.instance._sitTime.validate(_sitTime, context, nmVersion));
		list = AttributeEngine.add(list, Engine.instance._suitableForManualImprovement.validate(_suitableForManualImprovement, context, nmVersion));
		list = AttributeEngine.add(list, Engine.instance._flightCriticalityIndicator.validate(_flightCriticalityIndicator, context, nmVersion));
		list = AttributeEngine.add(list, Engine.instance._requestForDirectImprovement.validate(_requestForDirectImprovement, context, nmVersion));
		list = AttributeEngine.add(list, Engine.instance._readyToDepart.validate(_readyToDepart, context, nmVersion));
		return list;
	}

	/**
	 * Builds a fresh instance and fills it from this one. The same context is passed to every
	 * attribute engine.
	 */
	@Override
	public EHRequestFlightInfo deepCopy(CopyContext context) {
		EHRequestFlightInfo copy = new EHRequestFlightInfo();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Object attributes are copied through their engines with the shared context and cast back to
	 * the field type. tactId and its flag are primitives, so they are copied directly and stay in
	 * step.
	 */
	protected void deepCopyAttributes(EHRequestFlightInfo copy, CopyContext context) {
		copy._flight = (FlightId) Engine.instance._flight.deepCopy(_flight, context);
		copy._ades = (String) Engine.instance._ades.deepCopy(_ades, context);
		copy._tactId = _tactId;
		copy._tactIdNull = _tactIdNull;
		copy._info = (EHRequestLogFlightInfo) Engine.instance._info.deepCopy(_info, context);
		copy._sitTime = (DateTime) Engine.instance._sitTime.deepCopy(_sitTime, context);
		copy._suitableForManualImprovement = (StatusYesNo) Engine.instance._suitableForManualImprovement.deepCopy(_suitableForManualImprovement, context);
		copy._flightCriticalityIndicator = (FlightCriticalityIndicator) Engine.instance._flightCriticalityIndicator.deepCopy(_flightCriticalityIndicator, context);
		copy._requestForDirectImprovement = (StatusYesNo) Engine.instance._requestForDirectImprovement.deepCopy(_requestForDirectImprovement, context);
		copy._readyToDepart = (StatusYesNo) Engine.instance._readyToDepart.deepCopy(_readyToDepart, context);
	}

	/**
	 * Results are cached per (this, o) identity pair, so a repeated or cyclic comparison of the
	 * same pair reuses the first result. There are three cases: a null o gives a null delta, a
	 * different type id gives a type-id delta, and the same type compares attributes.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before attributes are compared, so a cycle back to the same pair
			// stops at the visited check.
			context.setVisited(identityPair);
			// For a null o, the null delta records left false and right true: this side is present
			// and the other side is null.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The type ids match, so o is cast to this class. A null list means no attribute
				// reported a difference, and delta stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((EHRequestFlightInfo) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as details. Objects that do not differ leave their
			// pair marked visited with nothing recorded.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * With no policy for TYPE_ID, all nine attributes are compared using each engine's default
	 * delta. With a policy, only the attributes it contains are compared, each with the algorithm
	 * the policy assigns to it.
	 */
	protected List<AttributeDelta> deltaAttributes(EHRequestFlightInfo that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(_flight, that._flight, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(_ades, that._ades, context));
			// The ternaries box tactId, and an unset side becomes null. For example, if this side
			// is unset and that side is set to 5, the engine compares null with 5.
			deltas = AttributeEngine.add(deltas, Engine.instance._tactId.delta(_tactIdNull ? null : _tactId, that._tactIdNull ? null : that._tactId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._info.delta(_info, that._info, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._sitTime.delta(_sitTime, that._sitTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._suitableForManualImprovement.delta(_suitableForManualImprovement, that._suitableForManualImprovement, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._flightCriticalityIndicator.delta(_flightCriticalityIndicator, that._flightCriticalityIndicator, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._requestForDirectImprovement.delta(_requestForDirectImprovement, that._requestForDirectImprovement, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._readyToDepart.delta(_readyToDepart, that._readyToDepart, context));
		} else {
			// The branches below are independent. An attribute the policy leaves out adds nothing
			// to the delta, even when its values differ.
			if (classPolicy.containsAttribute(Attributes.flight)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.flight);
				deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(_flight, that._flight, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.ades)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.ades);
				deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(_ades, that._ades, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.tactId)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.tactId);
				deltas = AttributeEngine.add(deltas, Engine.instance._tactId.delta(_tactIdNull ? null : _tactId, that._tactIdNull ? null : that._tactId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.info)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.info);
				deltas = AttributeEngine.add(deltas, Engine.instance._info.delta(_info, that._info, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.sitTime)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.sitTime);
				deltas = AttributeEngine.add(deltas, Engine.instance._sitTime.delta(_sitTime, that._sitTime, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.suitableForManualImprovement)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.suitableForManualImprovement);
				deltas = AttributeEngine.add(
						deltas,
						Engine.instance._suitableForManualImprovement
								.delta(_suitableForManualImprovement,
										that._suitableForManualImprovement,
										algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.flightCriticalityIndicator)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.flightCriticalityIndicator);
				deltas = AttributeEngine.add(
						deltas,
						Engine.instance._flightCriticalityIndicator.delta(
								_flightCriticalityIndicator,
								that._flightCriticalityIndicator, algorithm,
								context));
			}
			if (classPolicy.containsAttribute(Attributes.requestForDirectImprovement)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.requestForDirectImprovement);
				deltas = AttributeEngine.add(
						deltas,
						Engine.instance._requestForDirectImprovement.delta(
								_requestForDirectImprovement,
								that._requestForDirectImprovement, algorithm,
								context));
			}
			if (classPolicy.containsAttribute(Attributes.readyToDepart)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.readyToDepart);
				deltas = AttributeEngine.add(deltas, Engine.instance._readyToDepart.delta(_readyToDepart, that._readyToDepart, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Every version is supported, so validateClass never adds an unsupported-version error for
	 * this class.
	 */
	public boolean isSupportedBy(NMVersion nmVersion) {
		return true;
	}


	/**
	 * NM version 24.0.0, used by the overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


	/**
	 * Holds one AttributeEngine per attribute, shared by all instances through the static
	 * singleton.
	 */
	public static class Engine extends ClassEngine {

// Engine Instance
		public static final Engine instance = new Engine(EHRequestFlightInfo.class, false, false);

		/**
		 * These fields stay null until initialise assigns them.
		 */
		public AttributeEngine<Attributes> _flight;
		public AttributeEngine<Attributes> _ades;
		public AttributeEngine<Attributes> _tactId;
		public AttributeEngine<Attributes> _info;
		public AttributeEngine<Attributes> _sitTime;
		public AttributeEngine<Attributes> _suitableForManualImprovement;
		public AttributeEngine<Attributes> _flightCriticalityIndicator;
		public AttributeEngine<Attributes> _requestForDirectImprovement;
		public AttributeEngine<Attributes> _readyToDepart;

		/**
		 * The raw Class cast passes the type to ClassEngine. The singleton passes false for both
		 * boolean flags.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * super.initialise runs first. Each attribute then gets a default type engine and empty
		 * maps for contextual engines and optionality. All nine engines receive the same
		 * affectingContexts set instance.
		 */
		@Override
		protected void initialise() {
			super.initialise();

			// Create attribute engines
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			{
				// An attribute whose value is a model class wraps that class's own Engine
				// singleton in a ClassTypeEngine.
				TypeEngine defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._flight = new AttributeEngine<Attributes>(Attributes.flight, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// Typedef-valued attributes (ades here and tactId next) wrap a typedef engine
				// instead of a class engine.
				TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._ades = new AttributeEngine<Attributes>(Attributes.ades, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new TypedefTypeEngine(TactIdentifierEngine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._tactId = new AttributeEngine<Attributes>(Attributes.tactId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(EHRequestLogFlightInfo.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._info = new AttributeEngine<Attributes>(Attributes.info, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._sitTime = new AttributeEngine<Attributes>(Attributes.sitTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// StatusYesNo attributes use an enum engine. The same wrapping is repeated for
				// requestForDirectImprovement and readyToDepart.
				TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._suitableForManualImprovement = new AttributeEngine<Attributes>(Attributes.suitableForManualImprovement, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(FlightCriticalityIndicator.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				// This is the only attribute engine built with true as the second argument,
				// matching the only field marked Not Required.
				this._flightCriticalityIndicator = new AttributeEngine<Attributes>(Attributes.flightCriticalityIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._requestForDirectImprovement = new AttributeEngine<Attributes>(Attributes.requestForDirectImprovement, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._readyToDepart = new AttributeEngine<Attributes>(Attributes.readyToDepart, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		/**
		 * Returns an empty instance with tactId unset and every reference attribute null.
		 */
		@Override
		public EHRequestFlightInfo create() {
			return new EHRequestFlightInfo();
		}
	}

}

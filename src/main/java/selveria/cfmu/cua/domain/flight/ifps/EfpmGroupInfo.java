/*
 * Holds a group record made of one int duration, a nested query originator and four strings, and
 * plugs it into the exchange-model engine for equality, validation, copying and delta computation.
 * Each of these operations walks the six attributes in the same fixed order and hands every value
 * to its matching AttributeEngine on the Engine singleton; Engine.initialise() is what fills those
 * engines in. The duration is a primitive paired with a flag that marks it unset, and the two are
 * always passed on together. Validation and delta keep their results in the context they are
 * given, keyed by this object or by an object pair, so an object reached twice in a graph is
 * processed only once.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.flight.shared.QueryOriginator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EfpmGroupInfo implements ModelClass {

	private static final long serialVersionUID = 1l;

	/**
	 * Compared in delta against the other object's typeId, and used as the key for looking up a
	 * class delta policy in deltaAttributes.
	 */
	public static final String TYPE_ID = "_flight_ifps_EfpmGroupInfo";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The instance itself serves as its delta identity, so two distinct objects with equal fields
	 * still have different delta ids.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class is ignored; every caller gets the same TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	private int _duration;

	/**
	 * Starts true, so a fresh instance has no duration, and getDuration throws until setDuration
	 * is called. setDurationNull only sets this flag and leaves the last int in _duration, which
	 * is why the other methods always read the flag together with the value.
	 */
	private boolean _durationNull = true;

	private QueryOriginator _queryOriginator;

	private String _aircId;

	private String _adep;

	private String _ades;

	private String _groupId;

	/**
	 * Any value, including 0, marks the duration as defined.
	 */
	public void setDuration(int _duration) {
		this._duration = _duration;
		_durationNull = false;
	}

	/**
	 * Throws UndefinedPrimitiveFieldException instead of returning the default 0 or a value left
	 * over from before setDurationNull.
	 */
	public int getDuration() {
		if (_durationNull) {
			throw new UndefinedPrimitiveFieldException("duration");
		}
		return _duration;
	}

	public void setDurationNull() {
		_durationNull = true;
	}

	public boolean isDurationNull() {
		return _durationNull;
	}

	public void setQueryOriginator(QueryOriginator _queryOriginator) {
		this._queryOriginator = _queryOriginator;
	}

	public QueryOriginator getQueryOriginator() {
		return _queryOriginator;
	}

	public void setAircId(String _aircId) {
		this._aircId = _aircId;
	}

	public String getAircId() {
		return _aircId;
	}

	public void setAdep(String _adep) {
		this._adep = _adep;
	}

	public String getAdep() {
		return _adep;
	}

	public void setAdes(String _ades) {
		this._ades = _ades;
	}

	public String getAdes() {
		return _ades;
	}

	public void setGroupId(String _groupId) {
		this._groupId = _groupId;
	}

	public String getGroupId() {
		return _groupId;
	}

	public EfpmGroupInfo() {
	}

	@Override
	public int hashCode() {
		// Returns the same value for every instance, so it agrees with equals whatever the field
		// contents are.
		int code = 0;

		return code;
	}

	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Default version used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Builds a fresh IEM context with ValidationContext.DEFAULT and the given role, so no visited
	 * state is shared with earlier calls.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public EfpmGroupInfo copy() {
		return (EfpmGroupInfo) deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Returns true at once for the same reference and false for anything that is not an
	 * EfpmGroupInfo. Otherwise it compares the attributes in declaration order and stops at the
	 * first mismatch because of the && chain. Duration is compared with its flag on both sides, so
	 * the engine can tell an unset duration from a set one.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
		if ((!equals) && (o instanceof EfpmGroupInfo)) {
			EfpmGroupInfo that = (EfpmGroupInfo) o;
			equals = Engine.instance._duration.deepEquals(_duration, _durationNull, that._duration, that._durationNull,
					context)
					&& Engine.instance._queryOriginator.deepEquals(_queryOriginator, that._queryOriginator, context)
					&& Engine.instance._aircId.deepEquals(_aircId, that._aircId, context)
					&& Engine.instance._adep.deepEquals(_adep, that._adep, context)
					&& Engine.instance._ades.deepEquals(_ades, that._ades, context)
					&& Engine.instance._groupId.deepEquals(_groupId, that._groupId, context);
		}
		return equals;
	}

	/**
	 * The object is marked visited before validateClass runs, so a nested attribute that leads
	 * back to this object does not start a second validation of it. A later call with the same
	 * context returns the stored result without validating again.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * An unsupported-version error is only built when isSupportedBy is false, and isSupportedBy
	 * here returns true for every version. Element errors and the validation error map are both
	 * passed as null, so the result is built from the version check and the attribute errors
	 * alone.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		/* check supportedness */
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * Starts from null, and each AttributeEngine.add call folds in one attribute's error, in the
	 * same order as the fields.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors,
				Engine.instance._duration.validate(_duration, _durationNull, context, version));
		errors = AttributeEngine.add(errors,
				Engine.instance._queryOriginator.validate(_queryOriginator, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aircId.validate(_aircId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._adep.validate(_adep, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._ades.validate(_ades, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._groupId.validate(_groupId, context, version));
		return errors;
	}

	/**
	 * Creates a new instance and fills it through deepCopyAttributes, sharing the caller's context
	 * with the nested copies.
	 */
	public EfpmGroupInfo deepCopy(CopyContext context) {
		EfpmGroupInfo copy = new EfpmGroupInfo();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(EfpmGroupInfo copy, CopyContext context) {
		// The int and its flag are copied together, so an unset duration stays unset in the copy
		// even if a stale value sits in _duration.
		copy._duration = _duration;
		copy._durationNull = _durationNull;
		// The nested originator is copied through its own class engine rather than by reference
		// assignment.
		copy._queryOriginator = (QueryOriginator) Engine.instance._queryOriginator.deepCopy(_queryOriginator, context);
		copy._aircId = (String) Engine.instance._aircId.deepCopy(_aircId, context);
		copy._adep = (String) Engine.instance._adep.deepCopy(_adep, context);
		copy._ades = (String) Engine.instance._ades.deepCopy(_ades, context);
		copy._groupId = (String) Engine.instance._groupId.deepCopy(_groupId, context);
	}

	/**
	 * Exactly one of three cases applies. A null argument gives a null delta with left FALSE and
	 * right TRUE. A different typeId gives a typeId delta with no attribute comparison. Otherwise
	 * the six attributes are compared. If deltaAttributes returns null, the result is null and
	 * nothing is stored in the context, so a later call with the same pair compares again.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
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
				// The cast is safe because the typeId check above has matched this class's
				// TYPE_ID.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((EfpmGroupInfo) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

	/**
	 * With no policy registered for TYPE_ID, all six attributes are compared with their default
	 * algorithms. With a policy, only the attributes it contains are compared, each with the
	 * algorithm it names. An unset duration is passed as null instead of its stored int: a flag of
	 * true with _duration 5 compares as null, not 5.
	 */
	protected List<AttributeDelta> deltaAttributes(EfpmGroupInfo that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(
					_durationNull ? null : Integer.valueOf(_duration), that._durationNull ? null : Integer.valueOf(that._duration),
							context));
			deltas = AttributeEngine.add(deltas,
					Engine.instance._queryOriginator.delta(_queryOriginator, that._queryOriginator, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aircId.delta(_aircId, that._aircId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(_ades, that._ades, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._groupId.delta(_groupId, that._groupId, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.duration)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
				deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(
						_durationNull ? null : Integer.valueOf(_duration),
								that._durationNull ? null : Integer.valueOf(that._duration), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.queryOriginator)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryOriginator);
				deltas = AttributeEngine.add(deltas, Engine.instance._queryOriginator.delta(_queryOriginator,
						that._queryOriginator, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.aircId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircId);
				deltas = AttributeEngine
						.add(deltas, Engine.instance._aircId.delta(_aircId, that._aircId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.adep)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
				deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.ades)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ades);
				deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(_ades, that._ades, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.groupId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.groupId);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._groupId.delta(_groupId, that._groupId, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * These constants name the attributes in delta policies and label the attribute engines.
	 * isSupportedBy returns true for every constant and every version.
	 */
	public static enum Attributes implements Versioned {
		duration, queryOriginator, aircId, adep, ades, groupId;

		/**
		 * Checks if this attribute is supported by the given version
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Singleton holding one AttributeEngine per field. Its constructor arguments mark the class as
	 * neither abstract nor final.
	 */
	public static class Engine extends ClassEngine {

		public static final Engine instance = new Engine(EfpmGroupInfo.class, false, false);

		public AttributeEngine<Attributes> _duration;
		public AttributeEngine<Attributes> _queryOriginator;
		public AttributeEngine<Attributes> _aircId;
		public AttributeEngine<Attributes> _adep;
		public AttributeEngine<Attributes> _ades;
		public AttributeEngine<Attributes> _groupId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * super.initialise() runs first. A single affectingContexts set is shared by all six
		 * attribute engines. The contextual-engine and optionality maps for each attribute are
		 * created empty here.
		 */
		protected void initialise() {
			super.initialise();
			/* initialise attribute engines */
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine durationEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> durationContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> durationContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			/* duration */
			durationEngine = new IntTypeEngine(null, null, false, false);
			_duration = new AttributeEngine<Attributes>(Attributes.duration, true, durationEngine,
					durationContextualEngines, durationContextualOptionality, affectingContexts);
			TypeEngine queryOriginatorEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> queryOriginatorContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> queryOriginatorContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			/* queryOriginator */
			queryOriginatorEngine = new ClassTypeEngine(QueryOriginator.Engine.instance);
			_queryOriginator = new AttributeEngine<Attributes>(Attributes.queryOriginator, true, queryOriginatorEngine,
					queryOriginatorContextualEngines, queryOriginatorContextualOptionality, affectingContexts);
			TypeEngine aircIdEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> aircIdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> aircIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			/* aircId */
			aircIdEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			_aircId = new AttributeEngine<Attributes>(Attributes.aircId, true, aircIdEngine, aircIdContextualEngines,
					aircIdContextualOptionality, affectingContexts);
			TypeEngine adepEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adepContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adepContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			/* adep */
			adepEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			_adep = new AttributeEngine<Attributes>(Attributes.adep, true, adepEngine, adepContextualEngines,
					adepContextualOptionality, affectingContexts);
			TypeEngine adesEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adesContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adesContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			/* ades */
			adesEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			_ades = new AttributeEngine<Attributes>(Attributes.ades, true, adesEngine, adesContextualEngines,
					adesContextualOptionality, affectingContexts);
			TypeEngine groupIdEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> groupIdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> groupIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			/* groupId */
			groupIdEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			_groupId = new AttributeEngine<Attributes>(Attributes.groupId, true, groupIdEngine,
					groupIdContextualEngines, groupIdContextualOptionality, affectingContexts);
		}

		/**
		 * Returns an instance with duration unset and every reference field null.
		 */
		public EfpmGroupInfo create() {
			return new EfpmGroupInfo();
		}

	}

}

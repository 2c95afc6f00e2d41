/*
 * A change-point version record, holding a change-point id, its type, a user, a timestamp and old
 * and new state ids. It plugs into the model framework for equality, validation, deep copy and
 * delta computation. The two long attributes each carry a separate null flag, because a primitive
 * cannot hold null. Every framework operation hands each attribute to its own engine in the shared
 * Engine.instance, always in the same order. Validation and delta record what they have visited in
 * their context, so a revisited object or pair gets the stored result instead of being processed
 * again.
 */
package selveria.cfmu.cua.domain.env;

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
import selveria.cfmu.common.em.engine.LongTypeEngine;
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
import selveria.cfmu.cua.domain.env.common.ChangePointType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VersionInfo implements ModelClass {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_VersionInfo";
	/**
	 * Meaningful only while _cpIdNull is false; the flag starts true, so a new instance reports
	 * cpId as unset.
	 */
	private long _cpId;
	private boolean _cpIdNull = true;
	private ChangePointType _cpType;
	private String _user;
	/**
	 * Same scheme as _cpId: read only while _timestampNull is false, which it is not on a fresh
	 * instance.
	 */
	private long _timestamp;
	private boolean _timestampNull = true;
	private String _oldStateId;
	private String _newStateId;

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
	 * Storing a value also clears the null flag, so after setCpId(0) the getter returns 0 instead
	 * of throwing.
	 */
	public void setCpId(long _cpId) {
		this._cpId = _cpId;
		_cpIdNull = false;
	}

	/**
	 * Throws while unset rather than returning the default 0, so callers cannot mistake an unset
	 * id for id 0.
	 */
	public long getCpId() {
		if (_cpIdNull) {
			throw new UndefinedPrimitiveFieldException("cpId");
		}
		return _cpId;
	}

	/**
	 * Only raises the flag; the old _cpId value stays in the field, and deepCopyAttributes still
	 * copies it.
	 */
	public void setCpIdNull() {
		_cpIdNull = true;
	}

	public boolean isCpIdNull() {
		return _cpIdNull;
	}

	public void setCpType(ChangePointType _cpType) {
		this._cpType = _cpType;
	}

	public ChangePointType getCpType() {
		return _cpType;
	}

	public void setUser(String _user) {
		this._user = _user;
	}

	public String getUser() {
		return _user;
	}

	/**
	 * Same flag handling as setCpId: storing any value, including 0, marks the timestamp as set.
	 */
	public void setTimestamp(long _timestamp) {
		this._timestamp = _timestamp;
		_timestampNull = false;
	}

	public long getTimestamp() {
		if (_timestampNull) {
			throw new UndefinedPrimitiveFieldException("timestamp");
		}
		return _timestamp;
	}

	public void setTimestampNull() {
		_timestampNull = true;
	}

	public boolean isTimestampNull() {
		return _timestampNull;
	}

	public void setOldStateId(String _oldStateId) {
		this._oldStateId = _oldStateId;
	}

	public String getOldStateId() {
		return _oldStateId;
	}

	public void setNewStateId(String _newStateId) {
		this._newStateId = _newStateId;
	}

	public String getNewStateId() {
		return _newStateId;
	}

	// constant hash; equality itself is decided by deepEquals
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Anything that is not a ComplexModelObject is unequal. Otherwise each call builds a fresh IEM
	 * EqualsContext and defers to deepEquals.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	/**
	 * The default version for every overload below that is not given one.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Overloads funnel inward: validate(role) adds CURRENT_VERSION, then a default IEM
	 * ValidateContext is built, ending in validate(context, version).
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public VersionInfo copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity short-circuits to true. A non-VersionInfo argument stays unequal. The attributes
	 * are compared in declaration order, and && stops at the first mismatch. The long attributes
	 * hand their null flags to the engine together with the raw values.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && o instanceof VersionInfo) {
			VersionInfo that = (VersionInfo) o;
			equals = Engine.instance._cpId.deepEquals(_cpId, _cpIdNull, that._cpId, that._cpIdNull, context)
					&& Engine.instance._cpType.deepEquals(_cpType, that._cpType, context)
					&& Engine.instance._user.deepEquals(_user, that._user, context)
					&& Engine.instance._timestamp.deepEquals(_timestamp, _timestampNull, that._timestamp,
							that._timestampNull, context)
					&& Engine.instance._oldStateId.deepEquals(_oldStateId, that._oldStateId, context)
					&& Engine.instance._newStateId.deepEquals(_newStateId, that._newStateId, context);
		}
		return equals;
	}

	/**
	 * The object is marked visited before validateClass runs, so a re-entry into this object
	 * during its own validation takes the cached branch. Its result is then whatever details are
	 * stored at that moment.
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
	 * isSupportedBy always returns true here, so the unsupported-version error is never created
	 * and error stays null. Element-level and contextual error inputs are passed as null, so the
	 * result is built from attribute errors alone.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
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
	 * The list starts as null, and each AttributeEngine.add result replaces it. The six attributes
	 * are checked in the same order as in deepEquals.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._cpId.validate(_cpId, _cpIdNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._cpType.validate(_cpType, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._user.validate(_user, context, version));
		errors = AttributeEngine.add(errors,
				Engine.instance._timestamp.validate(_timestamp, _timestampNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._oldStateId.validate(_oldStateId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._newStateId.validate(_newStateId, context, version));
		return errors;
	}

	/**
	 * Builds an empty instance and fills it field by field; the same CopyContext is passed down to
	 * every attribute engine.
	 */
	public VersionInfo deepCopy(CopyContext context) {
		VersionInfo copy = new VersionInfo();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Primitives and their null flags are copied as they are, a stale value hidden behind a raised
	 * flag included. Enum and string attributes go through their attribute engines.
	 */
	protected void deepCopyAttributes(VersionInfo copy, CopyContext context) {
		copy._cpId = _cpId;
		copy._cpIdNull = _cpIdNull;
		copy._cpType = (ChangePointType) Engine.instance._cpType.deepCopy(_cpType, context);
		copy._user = (String) Engine.instance._user.deepCopy(_user, context);
		copy._timestamp = _timestamp;
		copy._timestampNull = _timestampNull;
		copy._oldStateId = (String) Engine.instance._oldStateId.deepCopy(_oldStateId, context);
		copy._newStateId = (String) Engine.instance._newStateId.deepCopy(_newStateId, context);
	}

	/**
	 * The visited key is the (this, o) identity pair. A null o yields a null-delta with left false
	 * and right true. A differing type id yields only a type-id delta. Otherwise the attribute
	 * deltas are compared, and the result stays null when none differ.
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
				// The cast relies on the type ids having matched in the branch above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((VersionInfo) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as details; an unchanged pair stays marked visited
			// with nothing stored.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Without a policy for TYPE_ID, all six attributes use each engine's default delta. With one,
	 * only the attributes the policy lists are compared, each with the algorithm the policy gives
	 * it. A long whose flag is raised is boxed to null. For example, an unset cpId against
	 * that._cpId = 5 becomes delta(null, 5L, context).
	 */
	protected List<AttributeDelta> deltaAttributes(VersionInfo that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas,
					Engine.instance._cpId.delta(((_cpIdNull) ? null : _cpId), ((that._cpIdNull) ? null : that._cpId),
							context));
			deltas = AttributeEngine.add(deltas, Engine.instance._cpType.delta(_cpType, that._cpType, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._user.delta(_user, that._user, context));
			deltas = AttributeEngine.add(deltas,
					Engine.instance._timestamp.delta(((_timestampNull) ? null : _timestamp),
							((that._timestampNull) ? null : that._timestamp), context));
			deltas = AttributeEngine.add(deltas,
					Engine.instance._oldStateId.delta(_oldStateId, that._oldStateId, context));
			deltas = AttributeEngine.add(deltas,
					Engine.instance._newStateId.delta(_newStateId, that._newStateId, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.cpId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cpId);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._cpId.delta(((_cpIdNull) ? null : _cpId),
								((that._cpIdNull) ? null : that._cpId), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.cpType)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.cpType);
				deltas = AttributeEngine.add(deltas, Engine.instance._cpType.delta(_cpType, that._cpType, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.user)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.user);
				deltas = AttributeEngine.add(deltas, Engine.instance._user.delta(_user, that._user, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.timestamp)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.timestamp);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._timestamp.delta(((_timestampNull) ? null : _timestamp),
								((that._timestampNull) ? null : that._timestamp), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.oldStateId)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.oldStateId);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._oldStateId.delta(_oldStateId, that._oldStateId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.newStateId)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.newStateId);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._newStateId.delta(_newStateId, that._newStateId, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Keys that identify each attribute to its AttributeEngine and to a ClassDeltaPolicy; every
	 * one reports support for any version.
	 */
	public enum Attributes implements Versioned {
		cpId, cpType, user, timestamp, oldStateId, newStateId;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * Always true, so version checks never reject this class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * The single Engine.instance holds one AttributeEngine per attribute. The public fields stay
	 * null until initialise assigns them, and every instance method above dereferences them.
	 */
	public static class Engine extends ClassEngine {
		public static final Engine instance = new Engine(VersionInfo.class, false, false);
		public AttributeEngine<Attributes> _cpId;
		public AttributeEngine<Attributes> _cpType;
		public AttributeEngine<Attributes> _user;
		public AttributeEngine<Attributes> _timestamp;
		public AttributeEngine<Attributes> _oldStateId;
		public AttributeEngine<Attributes> _newStateId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			// One affectingContexts set is shared by all six attribute engines. The contextual
			// engine and optionality maps are created anew for each attribute and left empty.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_cpId = new AttributeEngine<Attributes>(Attributes.cpId, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			defaultEngine = new EnumTypeEngine(ChangePointType.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_cpType = new AttributeEngine<Attributes>(Attributes.cpType, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_user = new AttributeEngine<Attributes>(Attributes.user, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			defaultEngine = new LongTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_timestamp = new AttributeEngine<Attributes>(Attributes.timestamp, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// Among the six attribute engines, only oldStateId is built with true as the second
			// constructor argument.
			_oldStateId = new AttributeEngine<Attributes>(Attributes.oldStateId, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_newStateId = new AttributeEngine<Attributes>(Attributes.newStateId, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
		}

		/**
		 * Returns an instance with both null flags raised and all reference attributes null.
		 */
		public VersionInfo create() {
			return new VersionInfo();
		}
	}
}

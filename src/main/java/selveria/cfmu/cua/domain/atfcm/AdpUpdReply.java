/*
 * Represents a reply with an error status, a modified date and an optional integer plan number ID.
 * Because the plan number is a primitive, whether it is set is tracked by a separate flag that
 * starts true (unset), so a new reply has no plan number. Equality, validation, copying and delta
 * computation each hand the per-attribute work to the AttributeEngine fields of the shared
 * Engine.instance singleton, which its initialise method assigns. Validation and delta record
 * their results in the caller's context, keyed by this object or by the compared pair, so a second
 * visit returns the recorded result instead of recomputing it.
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AdpUpdReply implements ModelClass {

	private static final long serialVersionUID = 1L;

	/** Type ID of this class */
	public static final String TYPE_ID = "_atfcm_AdpUpdReply";

	/** Error status */
	private ErrorStatus _errorStatus;
	/** Modified date */
	private DateAndHms _modifiedDate;
	/** Plan number ID */
	private int _planNumId;
	/** Is _planNumId unset? */
	private boolean _planNumIdNull = true;

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Ignores invokerClass: every caller gets the same type ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	public void setErrorStatus(ErrorStatus errorStatus) {
		_errorStatus = errorStatus;
	}

	public ErrorStatus getErrorStatus() {
		return _errorStatus;
	}

	public void setModifiedDate(DateAndHms modifiedDate) {
		_modifiedDate = modifiedDate;
	}

	public DateAndHms getModifiedDate() {
		return _modifiedDate;
	}

	/**
	 * Set Plan number ID
	 */
	public void setPlanNumId(int planNumId) {
		// Storing the value also clears the unset flag, so the getter stops throwing from here on.
		_planNumId = planNumId;
		_planNumIdNull = false;
	}

	/**
	 * Get Plan number ID
	 */
	public int getPlanNumId() {
		// This also throws on a freshly built reply, because the flag starts true until
		// setPlanNumId is called.
		if (_planNumIdNull) {
			throw new UndefinedPrimitiveFieldException("planNumId");
		}
		return _planNumId;
	}

	/**
	 * Set Plan number ID as null
	 */
	public void setPlanNumIdNull() {
		// Only the flag changes; the old int stays in the field but is hidden from the getter, and
		// delta treats it as null.
		_planNumIdNull = true;
	}

	/**
	 * Is Plan number ID null ?
	 *
	 * @return True if Plan number ID is null, False otherwise.
	 */
	public boolean isPlanNumIdNull() {
		return _planNumIdNull;
	}

	/**
	 * Returns 0 for every instance, so the hash stays consistent with equals however the mutable
	 * fields change, at the cost of all replies sharing one hash bucket.
	 */
	public int hashCode() {
		int _result = 0;
		return _result;
	}

	/**
	 * A null argument or any object that is not a ComplexModelObject fails the instanceof test and
	 * yields false; otherwise comparison runs under a fresh IEM equals context.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o,
					new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once; any object that is not an AdpUpdReply leaves the
		// result false.
		boolean _isEquals = this == o;
		if (!_isEquals && o instanceof AdpUpdReply) {
			AdpUpdReply that = (AdpUpdReply) o;

			// The three attributes are compared in order, and the && chain stops at the first
			// mismatch. The plan number is passed with its unset flag so the engine can tell an
			// unset value from a stored 0.
			_isEquals = Engine.instance._errorStatus.deepEquals(_errorStatus,
					that._errorStatus, context)
					&& Engine.instance._modifiedDate.deepEquals(_modifiedDate,
							that._modifiedDate, context)
					&& Engine.instance._planNumId.deepEquals(_planNumId,
							_planNumIdNull, that._planNumId,
							that._planNumIdNull, context);
		}
		return _isEquals;
	}

	/**
	 * Default version used by the validate overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * A role alone is wrapped in an IEM ValidateContext with the DEFAULT validation context, then
	 * handed to the versioned overload.
	 */
	public final ClassTypeValidationError validate(String role,
			NMVersion version) {
		return validate(
				new ValidateContext(ExchangeModelType.IEM,
						ValidationContext.DEFAULT,
						role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public ClassTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError _classTypeValidationError = null;
		// Cached details from an earlier visit are returned without validating again.
		if (context.wasVisited(this)) {
			_classTypeValidationError = (ClassTypeValidationError) context
					.getVisitedDetails(this);
		} else {
			// The object is marked visited before its attributes are validated, so a reference
			// cycle that leads back here stops at the check above instead of recursing forever.
			context.setVisited(this);
			_classTypeValidationError = validateClass(context, version);
			context.setVisitedDetails(this, _classTypeValidationError);
		}
		return _classTypeValidationError;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError _classTypeValidationError = null;
		// isSupportedBy returns true for every version in this class, so this branch only fires if
		// an override changes that.
		if (!isSupportedBy(version)) {
			_classTypeValidationError = new ClassTypeValidationError();
			_classTypeValidationError.setUnsupportedVersion(version
					.format(3));
		}
		List<AttributeValidationError> _attributeValidationErrorList = validateAttributes(
				context, version);
		// This class contributes no element-level or keyed validation errors, only class and
		// attribute errors.
		String[] _emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> _validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), _classTypeValidationError,
				_attributeValidationErrorList, _emElementErrorsStr,
				_validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		List<AttributeValidationError> _attributeValidationErrors = null;

		// The list starts null and is threaded through AttributeEngine.add once per attribute.
		_attributeValidationErrors = AttributeEngine.add(
				_attributeValidationErrors, Engine.instance._errorStatus
						.validate(_errorStatus, context, version));
		_attributeValidationErrors = AttributeEngine.add(
				_attributeValidationErrors, Engine.instance._modifiedDate
						.validate(_modifiedDate, context, version));
		// The unset flag goes along with the int so an unset plan number is judged as absent, not
		// as 0.
		_attributeValidationErrors = AttributeEngine.add(
				_attributeValidationErrors, Engine.instance._planNumId
						.validate(_planNumId, _planNumIdNull, context, version));
		return _attributeValidationErrors;
	}

	public AdpUpdReply copy() {
		// Each top-level copy starts with its own fresh IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public AdpUpdReply deepCopy(CopyContext context) {
		AdpUpdReply _copy = new AdpUpdReply();
		deepCopyAttributes(_copy, context);
		return _copy;
	}

	protected void deepCopyAttributes(AdpUpdReply copy, CopyContext context) {
		// Object attributes are copied through their engines; the plan number int and its flag are
		// copied directly, including a stale int left behind after setPlanNumIdNull.
		copy._errorStatus = (ErrorStatus) Engine.instance._errorStatus
				.deepCopy(_errorStatus, context);
		copy._modifiedDate = (DateAndHms) Engine.instance._modifiedDate
				.deepCopy(_modifiedDate, context);
		copy._planNumId = _planNumId;
		copy._planNumIdNull = _planNumIdNull;
	}

	public ClassTypeDelta delta(ModelObject that) {
		return delta(that, new DeltaContext(ExchangeModelType.IEM));
	}

	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta _delta = null;
		// Visited state is keyed by the pair (this, that), so comparing the same two objects again
		// reuses the first result.
		IdentityPair<ModelObject> _identityPair = new IdentityPair<ModelObject>(
				this, that);
		if (context.wasVisited(_identityPair)) {
			_delta = (ClassTypeDelta) context.getVisitedDetails(_identityPair);
		} else {
			context.setVisited(_identityPair);
			// Comparing with null gives a delta whose null part reads left FALSE, right TRUE,
			// meaning this side is present and the other is null.
			if (that == null) {
				_delta = new ClassTypeDelta();

				BooleanTypeDelta _nullDelta = new BooleanTypeDelta();
				_nullDelta.setLeft(Boolean.FALSE);
				_nullDelta.setRight(Boolean.TRUE);
				_delta.setNullDelta(_nullDelta);
			} else if (!typeId().equals(that.typeId())) {
				_delta = new ClassTypeDelta();

				StringTypeDelta _typeIdDelta = new StringTypeDelta();
				_typeIdDelta.setLeft(typeId());
				_typeIdDelta.setRight(that.typeId());
				_delta.setTypeIdDelta(_typeIdDelta);
			} else {
				List<AttributeDelta> _attributeDeltaList = deltaAttributes(
						(AdpUpdReply) that, context);
				// A null list means no attribute differed; _delta then stays null, and null is
				// returned for equal replies.
				if (_attributeDeltaList != null) {
					_delta = new ClassTypeDelta();
					_delta.setTypeId(typeId());
					AttributeDelta[] _attributeDeltas = new AttributeDelta[_attributeDeltaList
							.size()];
					_attributeDeltaList.toArray(_attributeDeltas);
					_delta.setAttributeDeltas(_attributeDeltas);
				}
			}
			// Only non-null deltas are stored as visit details; an equal pair is still marked
			// visited.
			if (_delta != null) {
				context.setVisitedDetails(_identityPair, _delta);
			}
		}
		return _delta;
	}

	protected List<AttributeDelta> deltaAttributes(AdpUpdReply that,
			DeltaContext context) {
		List<AttributeDelta> _attributeDeltaList = null;

		// Without a policy for this type, all three attributes are compared with the default
		// algorithm. With a policy, only the attributes it lists are compared, each with the
		// algorithm the policy names.
		ClassDeltaPolicy _classPolicy = context
				.getPolicy(TYPE_ID);
		if (_classPolicy == null) {
			_attributeDeltaList = AttributeEngine.add(_attributeDeltaList,
					Engine.instance._errorStatus.delta(_errorStatus,
							that._errorStatus, context));
			_attributeDeltaList = AttributeEngine.add(_attributeDeltaList,
					Engine.instance._modifiedDate.delta(_modifiedDate,
							that._modifiedDate, context));
			// The int is boxed, or replaced by null when unset, so for example this unset and the
			// other set to 7 compares null against 7.
			_attributeDeltaList = AttributeEngine.add(_attributeDeltaList,
					Engine.instance._planNumId.delta(_planNumIdNull ? null
							: (Integer) _planNumId,
							that._planNumIdNull ? null
									: (Integer) that._planNumId, context));
		} else {
			if (_classPolicy.containsAttribute(Attributes.errorStatus)) {
				TypeDeltaAlgorithm _algorithm = _classPolicy
						.getTypeDeltaAlgorithm(Attributes.errorStatus);
				_attributeDeltaList = AttributeEngine
						.add(_attributeDeltaList, Engine.instance._errorStatus
								.delta(_errorStatus, that._errorStatus,
										_algorithm, context));
			}
			if (_classPolicy.containsAttribute(Attributes.modifiedDate)) {
				TypeDeltaAlgorithm _algorithm = _classPolicy
						.getTypeDeltaAlgorithm(Attributes.modifiedDate);
				_attributeDeltaList = AttributeEngine
						.add(_attributeDeltaList, Engine.instance._modifiedDate
								.delta(_modifiedDate, that._modifiedDate,
										_algorithm, context));
			}
			if (_classPolicy.containsAttribute(Attributes.planNumId)) {
				TypeDeltaAlgorithm _algorithm = _classPolicy
						.getTypeDeltaAlgorithm(Attributes.planNumId);
				_attributeDeltaList = AttributeEngine
						.add(_attributeDeltaList, Engine.instance._planNumId
								.delta(_planNumIdNull ? null
										: (Integer) _planNumId, that._planNumIdNull ? null
										: (Integer) that._planNumId, _algorithm,
										context));
			}
		}
		return _attributeDeltaList;
	}

	/**
	 * Attribute keys that delta policies use to select and configure attributes; every constant
	 * reports support for every version.
	 */
	public enum Attributes implements Versioned {
		errorStatus, modifiedDate, planNumId;
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * Every version is accepted, so validateClass never adds an unsupported-version error for this
	 * class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Singleton that holds one AttributeEngine per attribute; the two false arguments are passed
	 * on as isAbstract and isFinal.
	 */
	public static class Engine extends ClassEngine {
		public static final AdpUpdReply.Engine instance = new AdpUpdReply.Engine(
				AdpUpdReply.class, false, false);

		/**
		 * These fields stay null until initialise assigns them, and every per-attribute call in
		 * the outer class goes through them.
		 */
		public AttributeEngine<Attributes> _errorStatus;
		public AttributeEngine<Attributes> _modifiedDate;
		public AttributeEngine<Attributes> _planNumId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Each attribute gets a default type engine and empty contextual engine and optionality
		 * maps, and all three share one affecting-contexts set.
		 */
		protected void initialise() {
			super.initialise();

			HashSet<selveria.cfmu.common.em.engine.ValidationContext> _affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// The error status goes through an enum engine, the modified date through a class
			// engine for DateAndHms, and the plan number through the PlanNumIdEngine typedef.
			TypeEngine _errorStatusDefaultEngine = new EnumTypeEngine(
					ErrorStatus.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _errorStatusContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _errorStatusContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_errorStatus = new AttributeEngine<Attributes>(Attributes.errorStatus,
					false, _errorStatusDefaultEngine,
					_errorStatusContextualEngines,
					_errorStatusContextualOptionality, _affectingContexts);

			TypeEngine _modifiedDateDefaultEngine = new ClassTypeEngine(
					DateAndHms.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _modifiedDateContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _modifiedDateContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_modifiedDate = new AttributeEngine<Attributes>(
					Attributes.modifiedDate, true, _modifiedDateDefaultEngine,
					_modifiedDateContextualEngines,
					_modifiedDateContextualOptionality, _affectingContexts);

			TypeEngine _planNumIdDefaultEngine = new TypedefTypeEngine(
					PlanNumIdEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _planNumIdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _planNumIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_planNumId = new AttributeEngine<Attributes>(Attributes.planNumId,
					true, _planNumIdDefaultEngine,
					_planNumIdContextualEngines, _planNumIdContextualOptionality,
					_affectingContexts);
		}

		/**
		 * Returns a blank reply with null object fields and the plan number unset.
		 */
		public AdpUpdReply create() {
			return new AdpUpdReply();
		}
	}

}

/*
 * Models one execution summary record with ten attributes: six strings, one int (airac) and three
 * booleans. Each of the four primitives has a companion flag that marks it as unset, and the flag
 * starts out true. Equality, validation, deep copy and delta all walk the attributes in one fixed
 * order and hand each value to its own AttributeEngine. Those engines live in the nested Engine
 * singleton and are built in its initialise method. Validation and delta record each object or
 * object pair in the context they are given, so a second visit returns the stored result instead
 * of repeating the work. Most public entry points fill in the IEM exchange model type, and
 * validation defaults to version 24.0.0.
 */
package selveria.cfmu.adr.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The ExecutionSummary class
 * 
 */
public final class ExecutionSummary implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Type identifier returned by both typeId overloads. delta compares it with the other object's
	 * id to decide whether attributes can be compared at all, and deltaAttributes uses it as the
	 * key when asking the context for a class delta policy.
	 */
	public static final String TYPE_ID = "adr_ExecutionSummary";

	/* detailLogFileName */
	private String _detailLogFileName;

	/* airac */
	private int _airac;
	/**
	 * True while airac has no value. The int field keeps whatever it last held, so every reader
	 * must consult this flag first, as getAirac, deepEquals, validation, copy and delta all do.
	 */
	private boolean _airacNull = true;

	/* productionStartTime */
	private String _productionStartTime;

	/* productionEndTime */
	private String _productionEndTime;

	/* productionSuccessful */
	private boolean _productionSuccessful;
	/**
	 * Unset flag for productionSuccessful, with the same rules as the airac flag: it starts true,
	 * the value setter clears it and setProductionSuccessfulNull sets it again.
	 */
	private boolean _productionSuccessfulNull = true;

	/* crossCheckValid */
	private boolean _crossCheckValid;
	/**
	 * Unset flag for crossCheckValid; it starts true, so a new instance reports the field as unset
	 * until setCrossCheckValid is called.
	 */
	private boolean _crossCheckValidNull = true;

	/* publicationStartTime */
	private String _publicationStartTime;

	/* publicationEndTime */
	private String _publicationEndTime;

	/* publicationSuccessful */
	private boolean _publicationSuccessful;
	/**
	 * Unset flag for publicationSuccessful, following the same pattern as the other three
	 * primitive flags.
	 */
	private boolean _publicationSuccessfulNull = true;

	/* envDRId */
	private String _envDRId;

	@Override
	public String typeId() {
		// Always the fixed class id, whatever the field values are.
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// The invoker class is ignored, so every caller gets the same id.
		return typeId();
	}

	/* detailLogFileName */
	public void setDetailLogFileName(String detailLogFileName) {
		// Strings carry no unset flag of their own; a null passed here is stored and handed on as
		// is to validation, equality, copy and delta.
		_detailLogFileName = detailLogFileName;
	}

	public String getDetailLogFileName() {
		return _detailLogFileName;
	}

	/* airac */
	public void setAirac(int airac) {
		_airac = airac;

		// Clearing the flag is what makes the value readable, so 0 counts as a real value,
		// distinct from unset.
		_airacNull = false;
	}

	public int getAirac() {
		// Example: on a new instance getAirac throws UndefinedPrimitiveFieldException; after
		// setAirac(5) it returns 5; after setAiracNull it throws again, although _airac still
		// holds 5.
		if (_airacNull) {
			throw new UndefinedPrimitiveFieldException("airac");
		}
		return _airac;
	}

	public void setAiracNull() {
		// Only the flag changes. The old number stays in _airac, but the getter no longer returns
		// it and deltaAttributes passes null in its place.
		_airacNull = true;
	}

	public boolean isAiracNull() {
		// Lets callers test for a value before calling getAirac, which would otherwise throw.
		return _airacNull;
	}

	/* productionStartTime */
	public void setProductionStartTime(String productionStartTime) {
		_productionStartTime = productionStartTime;
	}

	public String getProductionStartTime() {
		return _productionStartTime;
	}

	/* productionEndTime */
	public void setProductionEndTime(String productionEndTime) {
		_productionEndTime = productionEndTime;
	}

	public String getProductionEndTime() {
		return _productionEndTime;
	}

	/* productionSuccessful */
	public void setProductionSuccessful(boolean productionSuccessful) {
		_productionSuccessful = productionSuccessful;

		// As with airac, storing false still counts as set; false and unset are told apart only by
		// this flag.
		_productionSuccessfulNull = false;
	}

	public boolean getProductionSuccessful() {
		// Throws rather than returning false when the value was never set or was cleared, so an
		// unset field cannot pass for false.
		if (_productionSuccessfulNull) {
			throw new UndefinedPrimitiveFieldException("productionSuccessful");
		}
		return _productionSuccessful;
	}

	public void setProductionSuccessfulNull() {
		_productionSuccessfulNull = true;
	}

	public boolean isProductionSuccessfulNull() {
		return _productionSuccessfulNull;
	}

	/* crossCheckValid */
	public void setCrossCheckValid(boolean crossCheckValid) {
		_crossCheckValid = crossCheckValid;

		// Marks crossCheckValid as set; the stored boolean alone cannot show that.
		_crossCheckValidNull = false;
	}

	public boolean getCrossCheckValid() {
		// An unset value raises the exception named after the attribute, the same as the other
		// primitive getters.
		if (_crossCheckValidNull) {
			throw new UndefinedPrimitiveFieldException("crossCheckValid");
		}
		return _crossCheckValid;
	}

	public void setCrossCheckValidNull() {
		_crossCheckValidNull = true;
	}

	public boolean isCrossCheckValidNull() {
		return _crossCheckValidNull;
	}

	/* publicationStartTime */
	public void setPublicationStartTime(String publicationStartTime) {
		_publicationStartTime = publicationStartTime;
	}

	public String getPublicationStartTime() {
		return _publicationStartTime;
	}

	/* publicationEndTime */
	public void setPublicationEndTime(String publicationEndTime) {
		_publicationEndTime = publicationEndTime;
	}

	public String getPublicationEndTime() {
		return _publicationEndTime;
	}

	/* publicationSuccessful */
	public void setPublicationSuccessful(boolean publicationSuccessful) {
		_publicationSuccessful = publicationSuccessful;

		// Same pattern again: any stored value, true or false, marks publicationSuccessful as set.
		_publicationSuccessfulNull = false;
	}

	public boolean getPublicationSuccessful() {
		if (_publicationSuccessfulNull) {
			throw new UndefinedPrimitiveFieldException("publicationSuccessful");
		}
		return _publicationSuccessful;
	}

	public void setPublicationSuccessfulNull() {
		_publicationSuccessfulNull = true;
	}

	public boolean isPublicationSuccessfulNull() {
		return _publicationSuccessfulNull;
	}

	/* envDRId */
	public void setEnvDRId(String envDRId) {
		_envDRId = envDRId;
	}

	public String getEnvDRId() {
		return _envDRId;
	}

	/**
	 * @return The hash code.
	 */
	public int hashCode() {
		// Every instance hashes to 0, so hashCode can never disagree with the field-based equals,
		// whatever the fields hold now or later. Hash-based collections then place all instances
		// in one bucket.
		int code = 0;
		return code;
	}

	/**
	 * @param other The other object.
	 * @return true if other is a ComplexModelObject and all corresponding attributes are "deep-equals" (according to the context), false otherwise
	 */
	public final boolean equals(Object other) {
		// Only ComplexModelObject arguments reach deepEquals, each time with a fresh IEM
		// EqualsContext. Anything else, null included, is unequal.
		if (other instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Current version: 24.0
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role) {
		// Defaults the version to CURRENT_VERSION, 24.0.0.
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Builds a fresh context from the default validation context and the given role, so no
		// visited records are shared with earlier calls.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		// Keeps the caller's context, and with it any visited records, but fixes the version at
		// 24.0.0.
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * @param other
	 *            The other object.
	 * @return The ClassTypeDelta.
	 */
	public final ClassTypeDelta delta(ModelObject other) {
		// A new DeltaContext is made for each call, so visited pairs never carry over between
		// calls.
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Deep copy.
	 * @return The copy.
	 */
	public ExecutionSummary copy() {
		// Starts a fresh CopyContext. deepCopy then builds a new instance and fills in all ten
		// attributes.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * @param other
	 *            The other ModelObject object.
	 * @param context
	 *            The context.
	 * @return true if other is an ExecutionSummary and all corresponding attributes are "deep-equals" (according to the context), false otherwise.
	 */
	public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
		// A reference to itself is equal at once, without consulting the context or any engine.
		boolean equals = (this == other);

		if (!equals) {
			// Any other type, null included, leaves equals false.
			if (other instanceof ExecutionSummary) {
				ExecutionSummary that = (ExecutionSummary) other;
				// The && chain stops at the first attribute that differs, in declaration order.
				// For primitives, the value and the unset flag of both sides are passed together,
				// so the engine is given enough to tell unset apart from 0 or false.
				equals = Engine.instance._detailLogFileName.deepEquals(_detailLogFileName, that._detailLogFileName, context) && Engine.instance._airac.deepEquals(_airac, _airacNull, that._airac,
						that._airacNull, context) && Engine.instance._productionStartTime.deepEquals(_productionStartTime, that._productionStartTime, context) && Engine.instance._productionEndTime.deepEquals(_productionEndTime, that._productionEndTime, context) && Engine.instance._productionSuccessful.deepEquals(_productionSuccessful,
						_productionSuccessfulNull, that._productionSuccessful, that._productionSuccessfulNull, context) && Engine.instance._crossCheckValid.deepEquals(_crossCheckValid, _crossCheckValidNull, that._crossCheckValid, that._crossCheckValidNull, context) && Engine.instance._publicationStartTime.deepEquals(_publicationStartTime, that._publicationStartTime, context) && Engine.instance._publicationEndTime.deepEquals(_publicationEndTime, that._publicationEndTime, context) && Engine.instance._publicationSuccessful.deepEquals(_publicationSuccessful, _publicationSuccessfulNull, that._publicationSuccessful, that._publicationSuccessfulNull, context) && Engine.instance._envDRId.deepEquals(_envDRId, that._envDRId, context);
			}
		}
		return equals;
	}

	/**
	 * Validate this class type.
	 * @param context
	 *            The context.
	 * @param version
	 *            The version.
	 * @return The validation error.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// A second visit, through a cycle or a shared reference, returns the stored result instead
		// of validating again. That result may be null.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking visited before validating means a path that leads back to this object ends
			// at the check above rather than recursing into validateClass again.
			context.setVisited(this);
			error = validateClass(context, version);
			// The result, null included, is stored for later visits in the same context.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// A class-level error is created only for an unsupported version, and isSupportedBy below
		// accepts every version.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Attribute errors are gathered whether or not the version check produced an error.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class contributes no element-level or named error lists, so both are passed as
		// null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// The type id, the class-level error and the attribute errors all go to
		// ClassTypeEngine.add. Its return value is what validate caches and returns.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Validate the attributes of this class type.
	 * @param context
	 *            The validation context.
	 * @param version
	 *            The required version.
	 * @return The list of attribute validation errors.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts null. Each AttributeEngine.add call takes the running list plus one attribute's
		// result and returns the list to carry forward.
		List<AttributeValidationError> errors = null;

		// Attributes are validated in the same fixed order used elsewhere, and every one is
		// checked even after an earlier one has failed.
		errors = AttributeEngine.add(errors, Engine.instance._detailLogFileName.validate(_detailLogFileName, context, version));
		// Primitive attributes pass their unset flag along with the value, so the engine is told
		// when the stored number is not meaningful.
		errors = AttributeEngine.add(errors, Engine.instance._airac.validate(_airac, _airacNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._productionStartTime.validate(_productionStartTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._productionEndTime.validate(_productionEndTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._productionSuccessful.validate(_productionSuccessful, _productionSuccessfulNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._crossCheckValid.validate(_crossCheckValid, _crossCheckValidNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._publicationStartTime.validate(_publicationStartTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._publicationEndTime.validate(_publicationEndTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._publicationSuccessful.validate(_publicationSuccessful, _publicationSuccessfulNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._envDRId.validate(_envDRId, context, version));
 
		return errors;
	}

	/**
	 * @param context
	 *            The CopyContext context.
	 * @return The deep copy.
	 */
	public ExecutionSummary deepCopy(CopyContext context) {
		// A freshly constructed instance has every primitive flagged unset until
		// deepCopyAttributes overwrites the flags.
		ExecutionSummary copy = new ExecutionSummary();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * @param copy
	 *            The copy.
	 * @param context
	 *            The CopyContext context.
	 */
	protected void deepCopyAttributes(ExecutionSummary copy, CopyContext context) {
		// Strings go through their attribute engine with the shared copy context, while primitives
		// below are assigned directly.
		copy._detailLogFileName = (String) Engine.instance._detailLogFileName.deepCopy(_detailLogFileName, context);
		copy._airac = _airac;
		// The flag must be copied with the value. Left at its default of true, a set airac would
		// read as unset in the copy.
		copy._airacNull = _airacNull;
		copy._productionStartTime = (String) Engine.instance._productionStartTime.deepCopy(_productionStartTime, context);
		copy._productionEndTime = (String) Engine.instance._productionEndTime.deepCopy(_productionEndTime, context);
		copy._productionSuccessful = _productionSuccessful;
		copy._productionSuccessfulNull = _productionSuccessfulNull;
		copy._crossCheckValid = _crossCheckValid;
		copy._crossCheckValidNull = _crossCheckValidNull;
		copy._publicationStartTime = (String) Engine.instance._publicationStartTime.deepCopy(_publicationStartTime, context);
		copy._publicationEndTime = (String) Engine.instance._publicationEndTime.deepCopy(_publicationEndTime, context);
		copy._publicationSuccessful = _publicationSuccessful;
		copy._publicationSuccessfulNull = _publicationSuccessfulNull;
		// Private fields of the target are written directly, which is possible because the copy is
		// the same class.
		copy._envDRId = (String) Engine.instance._envDRId.deepCopy(_envDRId, context);
	}

	/**
	 * @param other
	 *            The other object.
	 * @param context
	 *            The delta context.
	 * @return The delta. Null if other is equals to this.
	 */
	public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
		ClassTypeDelta delta = null;

		// The pair of this and other is the key for the visited record in the context.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);

		// A pair already seen returns whatever was stored for it instead of being compared again.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before comparing, so a cycle that leads back to the same pair
			// stops at the check above.
			context.setVisited(identityPair);

			// Example: delta(null) yields a null delta with left false and right true, meaning
			// this side is present and the other is null.
			if (other == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(other.typeId())) {
				// Different type ids yield only a type-id delta, with this id on the left and the
				// other's on the right. No attributes are compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The type ids match here, and the cast relies on every object reporting this id
				// being an ExecutionSummary.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ExecutionSummary) other, context);
				// A null list means no attribute differs, so delta stays null and the two objects
				// are reported as having no delta.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is copied into an array of exactly its size, keeping attribute
					// order.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored as the pair's details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * @param other
	 *            The other object.
	 * @param context
	 *            The delta context.
	 * @return The list of attribute delta.
	 */
	protected List<AttributeDelta> deltaAttributes(ExecutionSummary other, DeltaContext context) {
		List<AttributeDelta> deltas = null;

		String classPolicyId = typeId();
		// The context may hold a delta policy keyed by this class's type id.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(classPolicyId);

		// Without a policy, all ten attributes are compared with each engine's default delta.
		if (classPolicy == null) {

			deltas = AttributeEngine.add(deltas, Engine.instance._detailLogFileName.delta(_detailLogFileName, other._detailLogFileName, context));
			// Unset primitives are passed as null. With this airac unset and the other set to 7
			// the engine sees (null, 7); with both set to 7 it sees (7, 7).
			deltas = AttributeEngine.add(deltas, Engine.instance._airac.delta(_airacNull ? null : _airac, other._airacNull ? null : other._airac, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._productionStartTime.delta(_productionStartTime, other._productionStartTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._productionEndTime.delta(_productionEndTime, other._productionEndTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._productionSuccessful.delta(_productionSuccessfulNull ? null : _productionSuccessful, other._productionSuccessfulNull ? null : other._productionSuccessful, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._crossCheckValid.delta(_crossCheckValidNull ? null : _crossCheckValid, other._crossCheckValidNull ? null : other._crossCheckValid, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._publicationStartTime.delta(_publicationStartTime, other._publicationStartTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._publicationEndTime.delta(_publicationEndTime, other._publicationEndTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._publicationSuccessful.delta(_publicationSuccessfulNull ? null : _publicationSuccessful, other._publicationSuccessfulNull ? null : other._publicationSuccessful, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._envDRId.delta(_envDRId, other._envDRId, context));
 
		} else {

			// With a policy, only attributes the policy contains are compared, each with the
			// algorithm the policy assigns to it. An attribute the policy leaves out never appears
			// in the result, even when its values differ.
			Attributes detailLogFileName = Attributes.detailLogFileName;
			if (classPolicy.containsAttribute(detailLogFileName)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(detailLogFileName);
				deltas = AttributeEngine.add(deltas, Engine.instance._detailLogFileName.delta(_detailLogFileName, other._detailLogFileName, algorithm, context));
			}

			Attributes airac = Attributes.airac;
			if (classPolicy.containsAttribute(airac)) {
				// The algorithm is looked up only after containsAttribute has confirmed the policy
				// covers the attribute.
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(airac);
				// Same null boxing of unset values as the default branch, but now with the
				// policy's algorithm.
				deltas = AttributeEngine.add(deltas, Engine.instance._airac.delta(_airacNull ? null : _airac, other._airacNull ? null : other._airac, algorithm, context));
			}

			Attributes productionStartTime = Attributes.productionStartTime;
			if (classPolicy.containsAttribute(productionStartTime)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(productionStartTime);
				deltas = AttributeEngine.add(deltas, Engine.instance._productionStartTime.delta(_productionStartTime, other._productionStartTime, algorithm, context));
			}

			Attributes productionEndTime = Attributes.productionEndTime;
			if (classPolicy.containsAttribute(productionEndTime)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(productionEndTime);
				deltas = AttributeEngine.add(deltas, Engine.instance._productionEndTime.delta(_productionEndTime, other._productionEndTime, algorithm, context));
			}

			Attributes productionSuccessful = Attributes.productionSuccessful;
			if (classPolicy.containsAttribute(productionSuccessful)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(productionSuccessful);
				deltas = AttributeEngine.add(deltas, Engine.instance._productionSuccessful.delta(_productionSuccessfulNull ? null : _productionSuccessful, other._productionSuccessfulNull ? null : other._productionSuccessful, algorithm, context));
			}

			Attributes crossCheckValid = Attributes.crossCheckValid;
			if (classPolicy.containsAttribute(crossCheckValid)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(crossCheckValid);
				deltas = AttributeEngine.add(deltas, Engine.instance._crossCheckValid.delta(_crossCheckValidNull ? null : _crossCheckValid, other._crossCheckValidNull ? null : other._crossCheckValid, algorithm, context));
			}

			Attributes publicationStartTime = Attributes.publicationStartTime;
			if (classPolicy.containsAttribute(publicationStartTime)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(publicationStartTime);
				deltas = AttributeEngine.add(deltas, Engine.instance._publicationStartTime.delta(_publicationStartTime, other._publicationStartTime, algorithm, context));
			}

			Attributes publicationEndTime = Attributes.publicationEndTime;
			if (classPolicy.containsAttribute(publicationEndTime)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(publicationEndTime);
				deltas = AttributeEngine.add(deltas, Engine.instance._publicationEndTime.delta(_publicationEndTime, other._publicationEndTime, algorithm, context));
			}

			Attributes publicationSuccessful = Attributes.publicationSuccessful;
			if (classPolicy.containsAttribute(publicationSuccessful)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(publicationSuccessful);
				deltas = AttributeEngine.add(deltas, Engine.instance._publicationSuccessful.delta(_publicationSuccessfulNull ? null : _publicationSuccessful, other._publicationSuccessfulNull ? null : other._publicationSuccessful, algorithm, context));
			}

			Attributes envDRId = Attributes.envDRId;
			if (classPolicy.containsAttribute(envDRId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(envDRId);
				// If the policy names none of the ten attributes, deltas stays null and delta
				// reports no difference.
				deltas = AttributeEngine.add(deltas, Engine.instance._envDRId.delta(_envDRId, other._envDRId, algorithm, context));
			}
 
		}

		// Null when nothing was added, which delta reads as no difference.
		return deltas;
	}

	/**
	 * Enumeration of the attributes of {@link ExecutionSummary}.
	 */
	public enum Attributes implements Versioned {
		/**
		 * Constant order matches field order. The policy branch of deltaAttributes looks
		 * attributes up by these constants, and each AttributeEngine is built with one of them.
		 */
		detailLogFileName,
		airac,
		productionStartTime,
		productionEndTime,
		productionSuccessful,
		crossCheckValid,
		publicationStartTime,
		publicationEndTime,
		publicationSuccessful,
		envDRId;

		public boolean isSupportedBy(NMVersion version) {
			// Each attribute is accepted under any version.
			return true;
		}

	}

	public boolean isSupportedBy(NMVersion version) {
		// The class as a whole is accepted under any version, so validateClass never creates its
		// version error.
		return true;
	}

	/**
	 * Engine of the {@link ExecutionSummary} class.
	 */
	public static final class Engine extends ClassEngine {

		/* detailLogFileName */
		public AttributeEngine<Attributes> _detailLogFileName;

		/* airac */
		public AttributeEngine<Attributes> _airac;

		/* productionStartTime */
		public AttributeEngine<Attributes> _productionStartTime;

		/* productionEndTime */
		public AttributeEngine<Attributes> _productionEndTime;

		/* productionSuccessful */
		public AttributeEngine<Attributes> _productionSuccessful;

		/* crossCheckValid */
		public AttributeEngine<Attributes> _crossCheckValid;

		/* publicationStartTime */
		public AttributeEngine<Attributes> _publicationStartTime;

		/* publicationEndTime */
		public AttributeEngine<Attributes> _publicationEndTime;

		/* publicationSuccessful */
		public AttributeEngine<Attributes> _publicationSuccessful;

		/* envDRId */
		public AttributeEngine<Attributes> _envDRId;
 

		/**
		 * A single engine shared by all instances, created when the class loads and flagged as not
		 * abstract and final. Its attribute engine fields are assigned in initialise, not in the
		 * constructor.
		 */
		public static final Engine instance = new Engine(ExecutionSummary.class, false, true);

		/**
		 * @param type
		 *            The type represented by this instance.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw Class cast passes the type to ClassEngine without a generic type check.
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * @see selveria.cfmu.common.em.engine.ClassEngine#initialise()
		 */
		protected void initialise() {
			// Superclass setup runs first, before any attribute engine is built.
			super.initialise();

			/* shared by all attributes */
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			/* detailLogFileName */

			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			// Each attribute gets its own contextual engine map and optionality map; both are
			// created empty and nothing is put into them here.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// The second argument is false for detailLogFileName and airac, and true for the other
			// eight attributes.
			_detailLogFileName = new AttributeEngine<Attributes>(Attributes.detailLogFileName, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			/* airac */

			TypeEngine airacDefaultEngine = new IntTypeEngine(null, null, false, false);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> airacContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> airacContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// airac alone uses an int engine, built with two nulls and two falses.
			_airac = new AttributeEngine<Attributes>(Attributes.airac, false, airacDefaultEngine, airacContextualEngines, airacContextualOptionality, affectingContexts);

			/* productionStartTime */

			TypeEngine productionStartTimeDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> productionStartTimeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> productionStartTimeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// Every attribute engine receives the same affectingContexts set object, so all ten
			// hold one shared instance.
			_productionStartTime = new AttributeEngine<Attributes>(Attributes.productionStartTime, true, productionStartTimeDefaultEngine, productionStartTimeContextualEngines, productionStartTimeContextualOptionality,
					affectingContexts);

			/* productionEndTime */

			TypeEngine productionEndTimeDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> productionEndTimeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> productionEndTimeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_productionEndTime = new AttributeEngine<Attributes>(Attributes.productionEndTime, true, productionEndTimeDefaultEngine, productionEndTimeContextualEngines, productionEndTimeContextualOptionality,
					affectingContexts);

			/* productionSuccessful */

			TypeEngine productionSuccessfulDefaultEngine = new BooleanTypeEngine();
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> productionSuccessfulContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> productionSuccessfulContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// The three boolean attributes each use a BooleanTypeEngine built with no arguments.
			_productionSuccessful = new AttributeEngine<Attributes>(Attributes.productionSuccessful, true, productionSuccessfulDefaultEngine, productionSuccessfulContextualEngines, productionSuccessfulContextualOptionality,
					affectingContexts);

			/* crossCheckValid */

			TypeEngine crossCheckValidDefaultEngine = new BooleanTypeEngine();
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> crossCheckValidContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> crossCheckValidContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_crossCheckValid = new AttributeEngine<Attributes>(Attributes.crossCheckValid, true, crossCheckValidDefaultEngine, crossCheckValidContextualEngines, crossCheckValidContextualOptionality, affectingContexts);

			/* publicationStartTime */

			TypeEngine publicationStartTimeDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> publicationStartTimeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> publicationStartTimeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_publicationStartTime = new AttributeEngine<Attributes>(Attributes.publicationStartTime, true, publicationStartTimeDefaultEngine, publicationStartTimeContextualEngines,
					publicationStartTimeContextualOptionality, affectingContexts);

			/* publicationEndTime */

			TypeEngine publicationEndTimeDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> publicationEndTimeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> publicationEndTimeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_publicationEndTime = new AttributeEngine<Attributes>(Attributes.publicationEndTime, true, publicationEndTimeDefaultEngine, publicationEndTimeContextualEngines,
					publicationEndTimeContextualOptionality, affectingContexts);

			/* publicationSuccessful */

			TypeEngine publicationSuccessfulDefaultEngine = new BooleanTypeEngine();
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> publicationSuccessfulContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> publicationSuccessfulContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_publicationSuccessful = new AttributeEngine<Attributes>(Attributes.publicationSuccessful, true, publicationSuccessfulDefaultEngine, publicationSuccessfulContextualEngines,
					publicationSuccessfulContextualOptionality, affectingContexts);

			/* envDRId */

			TypeEngine envDRIdDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> envDRIdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> envDRIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// This is the last engine assigned; the field order here matches the order used by
			// equality, validation, copy and delta.
			_envDRId = new AttributeEngine<Attributes>(Attributes.envDRId, true, envDRIdDefaultEngine, envDRIdContextualEngines, envDRIdContextualOptionality, affectingContexts);
 
		}

		/**
		 * @return The created object.
		 */
		public ExecutionSummary create() {
			// Returns a new instance with every primitive flagged unset and every string null.
			return new ExecutionSummary();
		}

	}

}

/*
 * Represents a Query subclass that adds a reference date and a set-of-aerodromes ID string. Every
 * operation first lets Query handle its own part through super and then treats the two extra
 * attributes through the AttributeEngine fields of Engine.instance. Equality needs Query's
 * deepEquals to hold before these fields are compared, and delta lists start with Query's
 * attribute deltas. Validation and delta record results in the caller's context, so objects met
 * again during a traversal are not processed twice.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class AdqAdList extends Query {

	private static final long serialVersionUID = 1L;

	/** Type ID of this class */
	public static final String TYPE_ID = "_atfcm_AdqAdList";

	/** Reference date */
	private Date _referenceDate;
	/** Set of aerodromes ID */
	private String _setOfAerodromeId;

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Returns this type ID when the invoker is this class or its direct superclass Query, and
	 * defers to Query for any other invoker, so a call made from Query's code still reports the
	 * subclass type.
	 */
	public String typeId(Class<?> invokerClass) {
		return (invokerClass == AdqAdList.class || invokerClass == AdqAdList.class
				.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}

	public void setReferenceDate(Date referenceDate) {
		_referenceDate = referenceDate;
	}

	public Date getReferenceDate() {
		return _referenceDate;
	}

	public void setSetOfAerodromeId(String setOfAerodromeId) {
		_setOfAerodromeId = setOfAerodromeId;
	}

	public String getSetOfAerodromeId() {
		return _setOfAerodromeId;
	}

	@Override
	public int hashCode() {
		// Only the Query hash is used, so lists that differ only in the two fields here share a
		// hash; equal objects still hash alike as long as Query's hash follows its deepEquals.
		int _result = super.hashCode();
		return _result;
	}

	@Override
	public AdqAdList copy() {
		// Each top-level copy starts with a fresh IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once; otherwise Query's deepEquals is checked before the
		// type test, so an inherited mismatch stops the comparison early.
		boolean _isEquals = this == o;
		if (!_isEquals && super.deepEquals(o, context)
				&& o instanceof AdqAdList) {
			AdqAdList that = (AdqAdList) o;

			// The reference date is compared first, and the && skips the aerodrome set once the
			// dates differ.
			_isEquals = Engine.instance._referenceDate.deepEquals(
					_referenceDate, that._referenceDate, context)
					&& Engine.instance._setOfAerodromeId.deepEquals(
							_setOfAerodromeId, that._setOfAerodromeId, context);
		}
		return _isEquals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError _classTypeValidationError = null;
		// Cached details from an earlier visit are returned directly; marking the object visited
		// before validating stops reference cycles from recursing forever.
		if (context.wasVisited(this)) {
			_classTypeValidationError = (ClassTypeValidationError) context
					.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			_classTypeValidationError = validateClass(context, version);
			context.setVisitedDetails(this, _classTypeValidationError);
		}
		return _classTypeValidationError;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version) {
		// Starts from Query's class-level error, then adds this class's attribute errors under
		// this type ID.
		ClassTypeValidationError _classTypeValidationError = super.validateClass(
				context, version);
		List<AttributeValidationError> _attributeValidationErrorList = validateAttributes(
				context, version);
		String[] _emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> _validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), _classTypeValidationError,
				_attributeValidationErrorList, _emElementErrorsStr,
				_validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		List<AttributeValidationError> _attributeValidationErrors = null;

		// The list starts null and each attribute's errors are added through AttributeEngine.add.
		_attributeValidationErrors = AttributeEngine.add(
				_attributeValidationErrors,
				Engine.instance._referenceDate.validate(_referenceDate, context,
						version));
		_attributeValidationErrors = AttributeEngine.add(
				_attributeValidationErrors,
				Engine.instance._setOfAerodromeId.validate(_setOfAerodromeId,
						context, version));
		return _attributeValidationErrors;
	}

	@Override
	public AdqAdList deepCopy(CopyContext context) {
		AdqAdList _copy = new AdqAdList();
		deepCopyAttributes(_copy, context);
		return _copy;
	}

	protected void deepCopyAttributes(AdqAdList copy, CopyContext context) {
		// Query's attributes are copied into the same new object first, then the two fields here.
		super.deepCopyAttributes(copy, context);
		copy._referenceDate = (Date) Engine.instance._referenceDate.deepCopy(
				_referenceDate, context);
		copy._setOfAerodromeId = (String) Engine.instance._setOfAerodromeId
				.deepCopy(_setOfAerodromeId, context);
	}

	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta _delta = null;
		IdentityPair<ModelObject> _identityPair = new IdentityPair<ModelObject>(
				this, that);
		// Visited state is keyed by the (this, that) pair, so a repeated comparison returns the
		// first result.
		if (context.wasVisited(_identityPair)) {
			_delta = (ClassTypeDelta) context.getVisitedDetails(_identityPair);
		} else {
			context.setVisited(_identityPair);
			// A null other side gives a null delta of left FALSE and right TRUE; a different type
			// ID gives only a type-ID delta and skips attribute comparison.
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
						(AdqAdList) that, context);
				// A null list means neither Query's attributes nor these differed, so null is
				// returned.
				if (_attributeDeltaList != null) {
					_delta = new ClassTypeDelta();
					_delta.setTypeId(typeId());
					AttributeDelta[] _attributeDeltas = new AttributeDelta[_attributeDeltaList
							.size()];
					_attributeDeltaList.toArray(_attributeDeltas);
					_delta.setAttributeDeltas(_attributeDeltas);
				}
			}
			if (_delta != null) {
				context.setVisitedDetails(_identityPair, _delta);
			}
		}
		return _delta;
	}

	protected List<AttributeDelta> deltaAttributes(AdqAdList that,
			DeltaContext context) {
		// Query's attribute deltas come first; this class's are appended, so a difference only in
		// Query fields still yields a non-null list.
		List<AttributeDelta> _attributeDeltaList = super.deltaAttributes(that,
				context);

		// The policy is looked up under this class's own type ID, apart from any policy Query
		// uses. Without one, both attributes use the default algorithm; with one, only the listed
		// attributes are compared.
		ClassDeltaPolicy _classPolicy = context
				.getPolicy(TYPE_ID);
		if (_classPolicy == null) {
			_attributeDeltaList = AttributeEngine.add(_attributeDeltaList,
					Engine.instance._referenceDate.delta(_referenceDate,
							that._referenceDate, context));
			_attributeDeltaList = AttributeEngine.add(_attributeDeltaList,
					Engine.instance._setOfAerodromeId.delta(_setOfAerodromeId,
							that._setOfAerodromeId, context));
		} else {
			if (_classPolicy.containsAttribute(Attributes.referenceDate)) {
				TypeDeltaAlgorithm _algorithm = _classPolicy
						.getTypeDeltaAlgorithm(Attributes.referenceDate);
				_attributeDeltaList = AttributeEngine.add(_attributeDeltaList,
						Engine.instance._referenceDate.delta(_referenceDate,
								that._referenceDate, _algorithm, context));
			}
			if (_classPolicy.containsAttribute(Attributes.setOfAerodromeId)) {
				TypeDeltaAlgorithm _algorithm = _classPolicy
						.getTypeDeltaAlgorithm(Attributes.setOfAerodromeId);
				_attributeDeltaList = AttributeEngine.add(_attributeDeltaList,
						Engine.instance._setOfAerodromeId.delta(
								_setOfAerodromeId, that._setOfAerodromeId,
								_algorithm, context));
			}
		}
		return _attributeDeltaList;
	}

	/**
	 * Attribute keys used by delta policies; each reports support for every version.
	 */
	public enum Attributes implements Versioned {
		referenceDate, setOfAerodromeId;
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Singleton engine that extends Query's engine with one AttributeEngine per attribute added
	 * here.
	 */
	public static class Engine extends Query.Engine {
		public static final AdqAdList.Engine instance = new AdqAdList.Engine(
				AdqAdList.class, false, false);

		public AttributeEngine<Attributes> _referenceDate;
		public AttributeEngine<Attributes> _setOfAerodromeId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			// Calling super first sets up Query's attribute engines before the ones added here.
			super.initialise();

			HashSet<ValidationContext> _affectingContexts = new HashSet<ValidationContext>();

			// The reference date uses a class engine for Date, and the aerodrome set uses the
			// SetOfAerodromesIdEngine typedef. Both pass false as the second argument, and each
			// gets empty contextual maps and the shared affecting-contexts set.
			TypeEngine _referenceDateDefaultEngine = new ClassTypeEngine(
					Date.Engine.instance);
			Map<ValidationContext, TypeEngine> _referenceDateContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> _referenceDateContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_referenceDate = new AttributeEngine<Attributes>(
					Attributes.referenceDate, false, _referenceDateDefaultEngine,
					_referenceDateContextualEngines,
					_referenceDateContextualOptionality, _affectingContexts);

			TypeEngine _setOfAerodromeIdDefaultEngine = new TypedefTypeEngine(
					SetOfAerodromesIdEngine.instance);
			Map<ValidationContext, TypeEngine> _setOfAerodromeIdContextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> _setOfAerodromeIdContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_setOfAerodromeId = new AttributeEngine<Attributes>(
					Attributes.setOfAerodromeId, false,
					_setOfAerodromeIdDefaultEngine,
					_setOfAerodromeIdContextualEngines,
					_setOfAerodromeIdContextualOptionality, _affectingContexts);
		}

		/**
		 * Returns a blank list whose own fields are null.
		 */
		public AdqAdList create() {
			return new AdqAdList();
		}
	}

}

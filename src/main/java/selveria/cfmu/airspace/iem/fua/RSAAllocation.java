/*
 * Holds a record of eleven attributes and plugs it into a generic model engine that provides
 * equality, validation, deep copy and delta computation. Each of those operations walks the
 * attributes in one fixed order and hands every value to a matching AttributeEngine held by the
 * nested Engine singleton, whose initialise method builds those engines. The three primitive
 * attributes each have a separate null flag, because a long or boolean cannot hold null, and the
 * flag travels with the value through every engine call. Validation and delta runs record visited
 * objects or object pairs in their context, so shared or cyclic references are processed once per
 * context.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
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
import selveria.cfmu.cua.domain.env.AupCategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every generic operation goes through the Engine.instance attribute engines. The setters and
 * getters only assign and return, so any checking of values happens when validate is called.
 */
public class RSAAllocation implements ModelClass {
	private static final long serialVersionUID = 1L;

	/**
	 * Serves three roles: typeId returns it, delta compares it with the revised object's typeId to
	 * decide whether attributes can be compared, and deltaAttributes uses it as the key when
	 * looking up a ClassDeltaPolicy.
	 */
	public static final String TYPE_ID = "airspace_fua_RSAAllocation";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the instance itself rather than a key derived from a field such as rsaUUID.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoking class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	private String _rsaUUID;
	private FlightLevelRange _flRange;
	private DateTimePeriod _period;
	private String _remark;
	private String _responsibleUnitBid;
	private long _itemId;
	/**
	 * itemId is a primitive, so its absence is tracked by this flag, which starts true: a new
	 * instance reports itemId as unset, and getItemId throws until setItemId is called.
	 */
	private boolean _itemIdNull = true;
	private AupCategory _category;
	private boolean _isImplicit;
	/**
	 * Same flag scheme as itemId. A new instance has isImplicit unset even though the boolean
	 * itself holds false.
	 */
	private boolean _isImplicitNull = true;
	private String[] _irUUIDs;
	private boolean _p3;
	/**
	 * Same flag scheme as itemId. A new instance has p3 unset until setP3 is called.
	 */
	private boolean _p3Null = true;
	private FuaRestriction[] _fuaRestrictions;

	public RSAAllocation() {
	}

	public void setRsaUUID(String __rsaUUID) {
		this._rsaUUID = __rsaUUID;
	}

	public String getRsaUUID() {
		return _rsaUUID;
	}

	public void setFlRange(FlightLevelRange __flRange) {
		this._flRange = __flRange;
	}

	public FlightLevelRange getFlRange() {
		return _flRange;
	}

	public void setPeriod(DateTimePeriod __period) {
		this._period = __period;
	}

	public DateTimePeriod getPeriod() {
		return _period;
	}

	public void setRemark(String __remark) {
		this._remark = __remark;
	}

	public String getRemark() {
		return _remark;
	}

	public void setResponsibleUnitBid(String __responsibleUnitBid) {
		this._responsibleUnitBid = __responsibleUnitBid;
	}

	public String getResponsibleUnitBid() {
		return _responsibleUnitBid;
	}

	/**
	 * Storing a value also clears the null flag. This is the only way to make getItemId return a
	 * value instead of throwing.
	 */
	public void setItemId(long __itemId) {
		this._itemId = __itemId;
		_itemIdNull = false;
	}

	/**
	 * Throws UndefinedPrimitiveFieldException rather than returning the default 0, so an unset
	 * itemId cannot be mistaken for a stored zero.
	 */
	public long getItemId() {
		if (_itemIdNull) {
			throw new UndefinedPrimitiveFieldException("itemId");
		}
		return _itemId;
	}

	/**
	 * Only raises the flag and leaves the old value in _itemId. For example, after setItemId(7)
	 * then setItemIdNull(), _itemId still holds 7, but getItemId throws, and equality, validation,
	 * copy and delta all receive the raised flag.
	 */
	public void setItemIdNull() {
		this._itemIdNull = true;
	}

	public boolean isItemIdNull() {
		return _itemIdNull;
	}

	public void setCategory(AupCategory __category) {
		this._category = __category;
	}

	public AupCategory getCategory() {
		return _category;
	}

	/**
	 * Setting a value clears _isImplicitNull. getIsImplicit throws while the flag is raised, and
	 * setIsImplicitNull leaves the stale boolean in place.
	 */
	public void setIsImplicit(boolean __isImplicit) {
		this._isImplicit = __isImplicit;
		_isImplicitNull = false;
	}

	public boolean getIsImplicit() {
		if (_isImplicitNull) {
			throw new UndefinedPrimitiveFieldException("isImplicit");
		}
		return _isImplicit;
	}

	public void setIsImplicitNull() {
		this._isImplicitNull = true;
	}

	public boolean isIsImplicitNull() {
		return _isImplicitNull;
	}

	/**
	 * The array is stored as given, not copied, so later changes the caller makes to its elements
	 * are seen by this object and by anyone calling getIrUUIDs.
	 */
	public void setIrUUIDs(String[] __irUUIDs) {
		this._irUUIDs = __irUUIDs;
	}

	public String[] getIrUUIDs() {
		return _irUUIDs;
	}

	/**
	 * Setting a value clears _p3Null. setP3Null later raises the flag again without resetting _p3.
	 */
	public void setP3(boolean __p3) {
		this._p3 = __p3;
		_p3Null = false;
	}

	public boolean getP3() {
		if (_p3Null) {
			throw new UndefinedPrimitiveFieldException("p3");
		}
		return _p3;
	}

	public void setP3Null() {
		this._p3Null = true;
	}

	public boolean isP3Null() {
		return _p3Null;
	}

	/**
	 * The array is stored by reference, as with setIrUUIDs, so the caller and this object share
	 * its elements.
	 */
	public void setFuaRestrictions(FuaRestriction[] __fuaRestrictions) {
		this._fuaRestrictions = __fuaRestrictions;
	}

	public FuaRestriction[] getFuaRestrictions() {
		return _fuaRestrictions;
	}

	/**
	 * Every instance hashes to 0 whatever its fields. Two objects that deepEquals reports equal
	 * therefore always share a hash, and changing a field never changes the hash.
	 */
	public int hashCode() {
		int hashCode = 0;
		return hashCode;
	}

	/**
	 * Each call delegates to deepEquals with a fresh IEM EqualsContext. Anything that is not a
	 * ComplexModelObject, including null, is unequal.
	 */
	public final boolean equals(Object that) {
		if (that instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) that, new EqualsContext(
					ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Identity short-circuits to true. Otherwise only another RSAAllocation can be equal, and
	 * attributes are compared in declaration order with &&, so the first attribute that differs
	 * stops the comparison.
	 */
	public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
		boolean isEqual = this == that;
		if (!isEqual && that instanceof RSAAllocation) {
			final RSAAllocation __jibxThat = (RSAAllocation) that;
			// Each primitive attribute passes both its value and its null flag for each side, so
			// the engine receives whether each side is set, not only the raw long or boolean.
			isEqual = Engine.instance._rsaUUID.deepEquals(_rsaUUID,
					__jibxThat._rsaUUID, context)
					&& Engine.instance._flRange.deepEquals(_flRange,
							__jibxThat._flRange, context)
					&& Engine.instance._period.deepEquals(_period,
							__jibxThat._period, context)
					&& Engine.instance._remark.deepEquals(_remark,
							__jibxThat._remark, context)
					&& Engine.instance._responsibleUnitBid.deepEquals(
							_responsibleUnitBid,
							__jibxThat._responsibleUnitBid, context)
					&& Engine.instance._itemId.deepEquals(_itemId, _itemIdNull,
							__jibxThat._itemId, __jibxThat._itemIdNull, context)
					&& Engine.instance._category.deepEquals(_category,
							__jibxThat._category, context)
					&& Engine.instance._isImplicit.deepEquals(_isImplicit,
							_isImplicitNull, __jibxThat._isImplicit,
							__jibxThat._isImplicitNull, context)
					&& Engine.instance._irUUIDs.deepEquals(_irUUIDs,
							__jibxThat._irUUIDs, context)
					&& Engine.instance._p3.deepEquals(_p3, _p3Null,
							__jibxThat._p3, __jibxThat._p3Null, context)
					&& Engine.instance._fuaRestrictions.deepEquals(
							_fuaRestrictions, __jibxThat._fuaRestrictions,
							context);
		}
		return isEqual;
	}

	/**
	 * Current version of the NM to use
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Falls back to CURRENT_VERSION when no version is given. The role is wrapped in a new
	 * ValidateContext by the overload below.
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Each call builds its own IEM ValidateContext with ValidationContext.DEFAULT and the given
	 * role, so results recorded through another context are not reused.
	 */
	public final ClassTypeValidationError validate(String role,
			NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT,
				role), version);
	}

	/**
	 * Lets a caller share one ValidateContext across several objects while still using
	 * CURRENT_VERSION as the version.
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * Starts with a fresh IEM DeltaContext. Use the two-argument form to pass a context that
	 * carries a ClassDeltaPolicy for TYPE_ID.
	 */
	public final ClassTypeDelta delta(ModelObject revised) {
		return delta(revised, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Same as deepCopy with a fresh IEM CopyContext. The result is always a newly built
	 * RSAAllocation, never this instance.
	 */
	public RSAAllocation copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * One constant per attribute, in the same order used by initialise and by every per-attribute
	 * sequence below. deltaAttributes passes these constants to ClassDeltaPolicy to select
	 * attributes and their TypeDeltaAlgorithm.
	 */
	public enum Attributes implements Versioned {
		/** 
		 * @see RSAAllocation#getRsaUUID 
		 */
		rsaUUID,
		/** 
		 * @see RSAAllocation#getFlRange 
		 */
		flRange,
		/** 
		 * @see RSAAllocation#getPeriod 
		 */
		period,
		/** 
		 * @see RSAAllocation#getRemark 
		 */
		remark,
		/** 
		 * @see RSAAllocation#getResponsibleUnitBid 
		 */
		responsibleUnitBid,
		/** 
		 * @see RSAAllocation#getItemId 
		 */
		itemId,
		/** 
		 * @see RSAAllocation#getCategory 
		 */
		category,
		/** 
		 * @see RSAAllocation#getIsImplicit 
		 */
		isImplicit,
		/** 
		 * @see RSAAllocation#getIrUUIDs 
		 */
		irUUIDs,
		/** 
		 * @see RSAAllocation#getP3 
		 */
		p3,
		/** 
		 * @see RSAAllocation#getFuaRestrictions 
		 */
		fuaRestrictions;

		/**
		 * Every attribute reports support for every NMVersion.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * This class accepts every version, so validateClass does not create an unsupported-version
	 * error for it.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * @see ClassEngine
	 */
	public static class Engine extends ClassEngine {
		/**
		 * Singleton instance for this class
		 */
		public static final Engine instance = new Engine(RSAAllocation.class,
				false, false);

		// accessors to the attribute engines

		public AttributeEngine<RSAAllocation.Attributes> _rsaUUID;
		/**
		 * These fields stay null until initialise assigns them. Every RSAAllocation method reaches
		 * them through Engine.instance, so initialise must have run before equality, validation,
		 * copy or delta is used.
		 */
		public AttributeEngine<RSAAllocation.Attributes> _flRange;
		public AttributeEngine<RSAAllocation.Attributes> _period;
		public AttributeEngine<RSAAllocation.Attributes> _remark;
		public AttributeEngine<RSAAllocation.Attributes> _responsibleUnitBid;
		public AttributeEngine<RSAAllocation.Attributes> _itemId;
		public AttributeEngine<RSAAllocation.Attributes> _category;
		public AttributeEngine<RSAAllocation.Attributes> _isImplicit;
		public AttributeEngine<RSAAllocation.Attributes> _irUUIDs;
		public AttributeEngine<RSAAllocation.Attributes> _p3;
		public AttributeEngine<RSAAllocation.Attributes> _fuaRestrictions;

		/**
		 * @see ClassEngine#ClassEngine(Class, boolean, boolean)
		 */
		protected Engine(
				Class<?> type,
				boolean isAbstract,
				boolean isFinal) {
			// The raw Class cast lets any Class<?> reach the superclass constructor. The singleton
			// passes RSAAllocation.class with isAbstract and isFinal both false.
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Builds the attribute engines of this class.
		 * 
		 * @see ClassEngine#initialise()
		 */
		protected void initialise() {
			super.initialise();

			// intermediary objects
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _typeEngineContextualMap;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _presenceContextualMap;
			TypeEngine _typeEngine;
			// One HashSet of defining contexts is created here and passed to all eleven
			// AttributeEngines. The type engine and both contextual maps, by contrast, are
			// replaced with new empty ones before each attribute, so no two attributes share them.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> _definingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			_typeEngine = new StringTypeEngine(ExchangeModelType.IEM, null,
					null, false, false, null, null);
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_rsaUUID = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.rsaUUID, false, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

			_typeEngine = new ClassTypeEngine(
					FlightLevelRange.Engine.instance);
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_flRange = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.flRange, false, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

			_typeEngine = new ClassTypeEngine(
					DateTimePeriod.Engine.instance);
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_period = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.period, false, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

			_typeEngine = new StringTypeEngine(ExchangeModelType.IEM, null,
					null, false, false, null, null);
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_remark = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.remark, true, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

			// responsibleUnitBid is a String field, but it is typed through a TypedefTypeEngine
			// wrapping AirNavigationUnitIdEngine, not a bare StringTypeEngine like rsaUUID and
			// remark.
			_typeEngine = new TypedefTypeEngine(
					AirNavigationUnitIdEngine.instance);
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_responsibleUnitBid = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.responsibleUnitBid, true, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

			// The LongTypeEngine sees only the primitive value. The itemId null flag is supplied
			// separately on each validate, equality and delta call.
			_typeEngine = new LongTypeEngine(null, null, false, false);
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_itemId = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.itemId, true, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

			_typeEngine = new EnumTypeEngine(
					AupCategory.Engine.instance);
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_category = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.category, true, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

			// isImplicit and p3 each get their own BooleanTypeEngine instance, and as with itemId
			// their null flags are passed alongside the value.
			_typeEngine = new BooleanTypeEngine();
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_isImplicit = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.isImplicit, true, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

			// irUUIDs uses an ArrayTypeEngine whose element engine is a StringTypeEngine, so each
			// element is handled as a string. fuaRestrictions below follows the same pattern with
			// a ClassTypeEngine for FuaRestriction elements.
			_typeEngine = new ArrayTypeEngine(null, null, false, false, false,
					false,
					new StringTypeEngine(ExchangeModelType.IEM, null,
							null, false, false, null, null));
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_irUUIDs = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.irUUIDs, true, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

			_typeEngine = new BooleanTypeEngine();
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_p3 = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.p3, true, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

			_typeEngine = new ArrayTypeEngine(
					null,
					null,
					false, false, false, false,
					new ClassTypeEngine(FuaRestriction.Engine.instance));
			_typeEngineContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_presenceContextualMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_fuaRestrictions = new AttributeEngine<RSAAllocation.Attributes>(
					Attributes.fuaRestrictions, true, _typeEngine,
					_typeEngineContextualMap, _presenceContextualMap,
					_definingContexts);

		}

		/**
		 * Factory method to create an empty class
		 * 
		 * @return a new empty instance of the class
		 */
		public RSAAllocation create() {
			// Returns an instance in the same state as the public constructor: every reference
			// attribute null and all three null flags raised.
			return new RSAAllocation();
		}
	}

	/**
	 * Validates this instance once per context; later calls return the
	 * result recorded for this instance.
	 */
	public ClassTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError errors = null;

		// Results are kept per context by object. A second validate on the same context returns
		// the stored ClassTypeValidationError without revalidating, even if attributes changed in
		// between.
		if (context.wasVisited(this))
			errors = (ClassTypeValidationError) context.getVisitedDetails(this);
		else {
			// The instance is marked visited before validateClass runs. If validating a nested
			// attribute leads back to this object, that inner call takes the visited branch
			// instead of recursing, at a moment when no details have yet been stored for this
			// instance.
			context.setVisited(this);

			// validate class and associated attributes
			errors = validateClass(context, version);

			// Details are stored whether or not errors is null, so a clean result is reused just
			// like a failing one.
			context.setVisitedDetails(this, errors);
		}
		return errors;
	}

	/**
	 * Validates the supported version of the class and its attributes.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version) {

		ClassTypeValidationError classTypeValidationError = null;

		// classTypeValidationError is created only when isSupportedBy rejects the version, and it
		// then carries the formatted version string. It is merged with the attribute errors below.
		if (!isSupportedBy(version)) {
			classTypeValidationError = new ClassTypeValidationError();
			classTypeValidationError.setUnsupportedVersion(version
					.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version);
		// No element-level or named validation errors are produced for this class, so both are
		// passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// ClassTypeEngine.add combines the class-level error and the attribute errors under this
		// typeId.
		return ClassTypeEngine.add(typeId(), classTypeValidationError,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * validationErrors starts null, and AttributeEngine.add folds each attribute's result into it.
	 * There is no early exit, so every attribute is validated even after an earlier one fails, and
	 * the primitive attributes pass their null flag with the value.
	 */
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		List<AttributeValidationError> validationErrors = null;
		validationErrors = AttributeEngine.add(validationErrors,
				Engine.instance._rsaUUID.validate(_rsaUUID, context, version));
		validationErrors = AttributeEngine.add(validationErrors,
				Engine.instance._flRange.validate(_flRange, context, version));
		validationErrors = AttributeEngine.add(validationErrors,
				Engine.instance._period.validate(_period, context, version));
		validationErrors = AttributeEngine.add(validationErrors,
				Engine.instance._remark.validate(_remark, context, version));
		validationErrors = AttributeEngine.add(validationErrors,
				Engine.instance._responsibleUnitBid.validate(_responsibleUnitBid, context, version));
		validationErrors = AttributeEngine.add(validationErrors,
				Engine.instance._itemId.validate(_itemId, _itemIdNull, context, version));
		validationErrors = AttributeEngine.add(validationErrors,
				Engine.instance._category.validate(_category, context, version));
		validationErrors = AttributeEngine.add(validationErrors,
				Engine.instance._isImplicit.validate(_isImplicit, _isImplicitNull, context, version));
		validationErrors = AttributeEngine.add(validationErrors,
				Engine.instance._irUUIDs.validate(_irUUIDs, context, version));
		validationErrors = AttributeEngine.add(validationErrors,
				Engine.instance._p3.validate(_p3, _p3Null, context, version));
		validationErrors = AttributeEngine.add(
				validationErrors,
				Engine.instance._fuaRestrictions.validate(_fuaRestrictions,
						context, version));
		return validationErrors;
	}

	/**
	 * Always builds a new RSAAllocation, then fills it attribute by attribute with the same
	 * context.
	 */
	public RSAAllocation deepCopy(CopyContext context) {
		RSAAllocation deepCopy = (RSAAllocation) new RSAAllocation();
		deepCopyAttributes(deepCopy, context);
		return deepCopy;
	}

	/**
	 * Perform the attribute copying for a deep copy of the instance
	 * 
	 * @param dc
	 *            The deep copy being built
	 * @param context
	 *            The context of the deep copy
	 */
	protected void deepCopyAttributes(RSAAllocation dc,
			CopyContext context) {
		// Each reference attribute goes through its AttributeEngine with the shared CopyContext,
		// and the result is cast back to the field's type.
		dc._rsaUUID = (String) Engine.instance._rsaUUID
				.deepCopy(this._rsaUUID, context);
		dc._flRange = (FlightLevelRange) Engine.instance._flRange
				.deepCopy(this._flRange, context);
		dc._period = (DateTimePeriod) Engine.instance._period
				.deepCopy(this._period, context);
		dc._remark = (String) Engine.instance._remark
				.deepCopy(this._remark, context);
		dc._responsibleUnitBid = (String) Engine.instance._responsibleUnitBid
				.deepCopy(this._responsibleUnitBid, context);
		// Primitives are copied directly together with their null flags. An unset attribute
		// therefore stays unset in the copy, and its stale value is carried along too.
		dc._itemId = this._itemId;
		dc._itemIdNull = this._itemIdNull;
		dc._category = (AupCategory) Engine.instance._category
				.deepCopy(this._category, context);
		dc._isImplicit = this._isImplicit;
		dc._isImplicitNull = this._isImplicitNull;
		dc._irUUIDs = (String[]) Engine.instance._irUUIDs
				.deepCopy(this._irUUIDs, context);
		dc._p3 = this._p3;
		dc._p3Null = this._p3Null;
		dc._fuaRestrictions = (FuaRestriction[]) Engine.instance._fuaRestrictions
				.deepCopy(this._fuaRestrictions, context);
	}

	/**
	 * Generate the delta information between this object and the revised object
	 * 
	 * @param revised
	 *            the revised object for the comparison
	 * @param context
	 *            The context of the delta computation
	 */
	public ClassTypeDelta delta(ModelObject revised, DeltaContext context) {
		ClassTypeDelta classDiff = null;

		// check if this class has already a diff computed (recursive diff)
		IdentityPair<ModelObject> originals = new IdentityPair<ModelObject>(
				this, revised);
		// The stored delta is keyed by the (this, revised) IdentityPair. If the same two objects
		// are met again through a cycle or a shared reference, the recorded delta is reused
		// instead of being recomputed.
		if (context.wasVisited(originals))
			classDiff = (ClassTypeDelta) context.getVisitedDetails(originals);
		else {
			// The pair is marked visited before any comparison, so a cycle back to the same pair
			// ends at the visited branch.
			context.setVisited(originals);

			// A null revised object gives a delta whose null marker goes from FALSE on this side
			// to TRUE on the revised side. No attributes are compared in that case.
			if (revised == null) {
				classDiff = new ClassTypeDelta();
				BooleanTypeDelta typeDelta = new BooleanTypeDelta();
				typeDelta.setLeft(Boolean.FALSE);
				typeDelta.setRight(Boolean.TRUE);
				classDiff.setNullDelta(typeDelta);
			} else if (!typeId().equals(revised.typeId())) {
				// A revised object with another typeId yields only a delta of the two type ids,
				// without comparing attributes.
				classDiff = new ClassTypeDelta();
				StringTypeDelta ttd = new StringTypeDelta();
				ttd.setLeft(typeId());
				ttd.setRight(revised.typeId());
				classDiff.setTypeIdDelta(ttd);
			} else {
				// Matching typeId is the condition that leads to this cast to RSAAllocation.
				List<AttributeDelta> attributeDiffList = deltaAttributes(
						(RSAAllocation) revised, context);

				// A null list means no attribute reported a difference. classDiff then stays null,
				// and null is what this method returns for objects with no differences.
				if (attributeDiffList != null) {
					classDiff = new ClassTypeDelta();
					classDiff.setTypeId(typeId());
						AttributeDelta[] ads = new AttributeDelta[attributeDiffList
								.size()];
						attributeDiffList.toArray(ads);
						classDiff.setAttributeDeltas(ads);
	
				}
			}

			// Only a non-null delta is stored as details. A pair with no differences is marked
			// visited, but nothing is stored for it.
			if (classDiff != null)
				context.setVisitedDetails(originals, classDiff);
		}
		return classDiff;
	}

	/**
	 * Computes the delta information on the list of attributes
	 * 
	 * @param other
	 * @param context
	 * @return
	 */
	protected List<AttributeDelta> deltaAttributes(
			RSAAllocation other,
			DeltaContext context) {
		List<AttributeDelta> attributeDiffList = null;

		// A policy registered under TYPE_ID limits the delta to the attributes it lists, each
		// compared with its own TypeDeltaAlgorithm. With no policy, every attribute is compared.
		ClassDeltaPolicy cdp = context.getPolicy(RSAAllocation.TYPE_ID);
		if (cdp == null) {
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._rsaUUID.delta(_rsaUUID, other._rsaUUID, context));
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._flRange.delta(_flRange, other._flRange, context));
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._period.delta(_period, other._period, context));
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._remark.delta(_remark, other._remark, context));
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._responsibleUnitBid.delta(_responsibleUnitBid, other._responsibleUnitBid, context));
			// Primitive attributes are boxed, and an unset one becomes null, so the engine sees
			// absence rather than a stale value. For example, with itemId unset here and 5 on
			// other, the call is delta(null, 5L, context).
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._itemId.delta(_itemIdNull ? null : _itemId, other._itemIdNull ? null : other._itemId, context));
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._category.delta(_category, other._category, context));
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._isImplicit.delta(_isImplicitNull ? null : _isImplicit, other._isImplicitNull ? null : other._isImplicit, context));
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._irUUIDs.delta(_irUUIDs, other._irUUIDs, context));
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._p3.delta(_p3Null ? null : _p3, other._p3Null ? null : other._p3, context));
			attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._fuaRestrictions.delta(_fuaRestrictions, other._fuaRestrictions, context));
		} else {
			// Attributes the policy does not list are skipped entirely, so they never appear in
			// the delta even if they differ. For example, a policy listing only period and remark
			// compares just those two, each with its own algorithm.
			if (cdp.containsAttribute(RSAAllocation.Attributes.rsaUUID))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.rsaUUID);
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._rsaUUID.delta(_rsaUUID, other._rsaUUID, tda, context));	
			
			}
			if (cdp.containsAttribute(RSAAllocation.Attributes.flRange))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.flRange);
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._flRange.delta(_flRange, other._flRange, tda, context));	
			
			}
			if (cdp.containsAttribute(RSAAllocation.Attributes.period))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.period);
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._period.delta(_period, other._period, tda, context));	
			
			}
			if (cdp.containsAttribute(RSAAllocation.Attributes.remark))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.remark);
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._remark.delta(_remark, other._remark, tda, context));	
			
			}
			if (cdp.containsAttribute(RSAAllocation.Attributes.responsibleUnitBid))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.responsibleUnitBid);
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._responsibleUnitBid.delta(_responsibleUnitBid, other._responsibleUnitBid, tda, context));	
			
			}
			if (cdp.containsAttribute(RSAAllocation.Attributes.itemId))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.itemId);
				// Unset primitives are passed as null here too, exactly as in the branch without a
				// policy.
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._itemId.delta(_itemIdNull ? null : _itemId, other._itemIdNull ? null : other._itemId, tda, context));	
			
			}
			if (cdp.containsAttribute(RSAAllocation.Attributes.category))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.category);
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._category.delta(_category, other._category, tda, context));	
			
			}
			if (cdp.containsAttribute(RSAAllocation.Attributes.isImplicit))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.isImplicit);
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._isImplicit.delta(_isImplicitNull ? null : _isImplicit, other._isImplicitNull ? null : other._isImplicit, tda, context));	
			
			}
			if (cdp.containsAttribute(RSAAllocation.Attributes.irUUIDs))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.irUUIDs);
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._irUUIDs.delta(_irUUIDs, other._irUUIDs, tda, context));	
			
			}
			if (cdp.containsAttribute(RSAAllocation.Attributes.p3))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.p3);
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._p3.delta(_p3Null ? null : _p3, other._p3Null ? null : other._p3, tda, context));	
			
			}
			if (cdp.containsAttribute(RSAAllocation.Attributes.fuaRestrictions))
			{
				TypeDeltaAlgorithm tda = cdp.getTypeDeltaAlgorithm(RSAAllocation.Attributes.fuaRestrictions);
				attributeDiffList = AttributeEngine.add(attributeDiffList, Engine.instance._fuaRestrictions.delta(_fuaRestrictions, other._fuaRestrictions, tda, context));	
			
			}
			
		}

		// Still null when no compared attribute produced a delta, which delta relies on to return
		// null.
		return attributeDiffList;
	}
}

/*
 * Holds one alarm summary: a reference, last-update details, a reception time, country and
 * country-list scopes, two boolean flags and a validity period. It connects these to the
 * exchange-model engine for equality, validation, deep copy and delta computation. Each primitive
 * attribute is paired with a boolean null flag, so an unset value can be told apart from zero or
 * false. The generic operations go through the nested Engine singleton, handing each attribute
 * value in declaration order to that attribute's AttributeEngine and collecting the results.
 * Validation and delta record visited objects or pairs in their context, so shared or cyclic
 * references are processed once and the stored result is reused.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.FullDateTimePeriod;
import selveria.cfmu.cua.domain.LastUpdate;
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

public class AlarmSummary implements ModelClass {
	
	/**
	 * Returns the fixed TYPE_ID. The delta code compares this against the other object's typeId to
	 * decide whether an attribute-by-attribute comparison is possible.
	 */
	public String typeId() {
		return TYPE_ID;
		}

	/**
	 * The instance itself serves as its delta identity, so two distinct but equal summaries still
	 * have different delta ids.
	 */
	public Object deltaId() {
		return this;
		}

	/**
	 * The invoker class is ignored, and the same TYPE_ID is returned whoever asks.
	 */
	public String typeId(final Class<?> invokerClass) {
		return typeId();
		}

	private static final long serialVersionUID = 1L;
	
	/**
	 * The same literal is used as the key for the class delta policy lookup in deltaAttributes, so
	 * the two strings must be changed together.
	 */
	public static final String TYPE_ID = "flight_safa_AlarmSummary";

	/**
	 * The reference, lastUpdate and validityPeriod objects are stored as given. The setters do not
	 * copy them, and deepCopyAttributes copies them through their engines.
	 */
	private AlarmReference _reference;


	public void setReference(final AlarmReference _reference) {
		this._reference = _reference;
		}

	public AlarmReference getReference() {
		return _reference;
		}

	private LastUpdate _lastUpdate;


	public void setLastUpdate(final LastUpdate _lastUpdate) {
		this._lastUpdate = _lastUpdate;
		}

	public LastUpdate getLastUpdate() {
		return _lastUpdate;
		}

	/**
	 * The raw value is only meaningful while _receptionTimeNull is false. setReceptionTimeNull
	 * leaves the old number here, and deepCopyAttributes copies it along with the flag.
	 */
	private long _receptionTime;

	/**
	 * Starts true, so a new instance reports receptionTime as unset until the setter runs. For
	 * example, setReceptionTime(5) followed by setReceptionTimeNull() makes the getter throw, even
	 * though 5 is still held.
	 */
	private boolean _receptionTimeNull = true;

	/**
	 * Assigning a value also clears the null flag. This is the only way to mark the attribute as
	 * set.
	 */
	public void setReceptionTime(final long _receptionTime) {
		this._receptionTime = _receptionTime;
		this._receptionTimeNull = false;
		}

	/**
	 * Throws instead of returning 0 when the value is unset, so callers that cannot be sure it was
	 * set should check isReceptionTimeNull first.
	 */
	public long getReceptionTime() {
		if (_receptionTimeNull)
			throw new UndefinedPrimitiveFieldException("receptionTime");
		return _receptionTime;
		}

	/**
	 * Only the flag changes. The stored long is not reset, and equality, validation and delta all
	 * consult the flag next to the value.
	 */
	public void setReceptionTimeNull() {
		this._receptionTimeNull = true;
		}

	public boolean isReceptionTimeNull() {
		return _receptionTimeNull;
		}

	/**
	 * Stores the array reference as passed. Later changes to the caller's array therefore show
	 * through this object, whereas a deepCopy gets its own array from the engine.
	 */
	private String[] _countriesInScope;


	public void setCountriesInScope(final String[] _countriesInScope) {
		this._countriesInScope = _countriesInScope;
		}

	public String[] getCountriesInScope() {
		return _countriesInScope;
		}

	private CountryList[] _countryListsInScope;


	public void setCountryListsInScope(final CountryList[] _countryListsInScope) {
		this._countryListsInScope = _countryListsInScope;
		}

	public CountryList[] getCountryListsInScope() {
		return _countryListsInScope;
		}

	/**
	 * overFlightRelevant and aoAlerting follow the same value-plus-null-flag pattern as
	 * receptionTime: both are unset initially, and their getters throw while unset.
	 */
	private boolean _overFlightRelevant;

	private boolean _overFlightRelevantNull = true;

	public void setOverFlightRelevant(final boolean _overFlightRelevant) {
		this._overFlightRelevant = _overFlightRelevant;
		this._overFlightRelevantNull = false;
		}

	public boolean getOverFlightRelevant() {
		if (_overFlightRelevantNull)
			throw new UndefinedPrimitiveFieldException("overFlightRelevant");
		return _overFlightRelevant;
		}

	public void setOverFlightRelevantNull() {
		this._overFlightRelevantNull = true;
		}

	public boolean isOverFlightRelevantNull() {
		return _overFlightRelevantNull;
		}

	private boolean _aoAlerting;

	private boolean _aoAlertingNull = true;

	public void setAoAlerting(final boolean _aoAlerting) {
		this._aoAlerting = _aoAlerting;
		this._aoAlertingNull = false;
		}

	public boolean getAoAlerting() {
		if (_aoAlertingNull)
			throw new UndefinedPrimitiveFieldException("aoAlerting");
		return _aoAlerting;
		}

	public void setAoAlertingNull() {
		this._aoAlertingNull = true;
		}

	public boolean isAoAlertingNull() {
		return _aoAlertingNull;
		}

	/**
	 * Validated, compared and copied through a ClassTypeEngine built on FullDateTimePeriod's own
	 * engine.
	 */
	private FullDateTimePeriod _validityPeriod;


	public void setValidityPeriod(final FullDateTimePeriod _validityPeriod) {
		this._validityPeriod = _validityPeriod;
		}

	public FullDateTimePeriod getValidityPeriod() {
		return _validityPeriod;
		}

	/**
	 * Every instance hashes to 0, so objects that deepEquals reports equal always share a hash
	 * code whatever their field values.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
		}

	@Override
	public final boolean equals(Object o) {
		// Any ComplexModelObject is accepted here, but deepEquals is only true for the same
		// reference or another AlarmSummary whose attributes all match. Each call uses a fresh IEM
		// EqualsContext.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		return false;
		}

	/**
	 * The version used when a caller gives none, built from the components 24, 0, 0.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	@Override
	public final ClassTypeValidationError validate(final String role) {
		// Shortcut that validates for the given role in the DEFAULT validation context at
		// CURRENT_VERSION.
		return validate(role, CURRENT_VERSION);
		}

	@Override
	public final ClassTypeValidationError validate(final String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
		}

	/**
	 * Uses the caller's context but fixes the version to CURRENT_VERSION.
	 */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
		}

	/**
	 * Starts a fresh IEM DeltaContext, so no visited pairs or policies carry over from earlier
	 * delta calls.
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
		}

	/**
	 * Each copy starts a new IEM CopyContext, and the work is done by deepCopy.
	 */
	@Override
	public AlarmSummary copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
		}

	/**
	 * Same reference is equal at once. Otherwise the attributes are compared in declaration order
	 * with short-circuiting &&, so comparison stops at the first attribute that differs.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = (this == o);
		if (!equals) {
			if (o instanceof AlarmSummary) {
				final AlarmSummary that = (AlarmSummary) o;
				// The primitive attributes pass both value and null flag for each side. Two unset
				// values can thus be judged together whatever raw numbers they hold, which a plain
				// value comparison could not do.
				equals = Engine.instance._reference.deepEquals(this._reference, that._reference, context) && Engine.instance._lastUpdate.deepEquals(this._lastUpdate, that._lastUpdate, context) && Engine.instance._receptionTime.deepEquals(this._receptionTime, this._receptionTimeNull, that._receptionTime, that._receptionTimeNull, context) && Engine.instance._countriesInScope.deepEquals(this._countriesInScope, that._countriesInScope, context) && Engine.instance._countryListsInScope.deepEquals(this._countryListsInScope, that._countryListsInScope, context) && Engine.instance._overFlightRelevant.deepEquals(this._overFlightRelevant, this._overFlightRelevantNull, that._overFlightRelevant, that._overFlightRelevantNull, context) && Engine.instance._aoAlerting.deepEquals(this._aoAlerting, this._aoAlertingNull, that._aoAlerting, that._aoAlertingNull, context) && Engine.instance._validityPeriod.deepEquals(this._validityPeriod, that._validityPeriod, context);
				}
			}
		return equals;
		}

	/**
	 * The result is memoised per object in the context. The object is marked visited before
	 * validateClass runs, so a cycle back to this object returns the stored details instead of
	 * recursing without end.
	 */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
			}
		return error;
		}

	/**
	 * Combines any version error with the attribute errors into one ClassTypeValidationError under
	 * this type id, through ClassTypeEngine.add.
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
			}
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or cross-field errors are passed for this class, so only the version
		// check and the per-attribute results can contribute.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		}

	/**
	 * The list starts null and is passed through AttributeEngine.add once per attribute in
	 * declaration order. The engine picked for each attribute decides what it checks in the given
	 * context and version.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._reference.validate(this._reference, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(this._lastUpdate, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._receptionTime.validate(this._receptionTime, this._receptionTimeNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._countriesInScope.validate(this._countriesInScope, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._countryListsInScope.validate(this._countryListsInScope, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._overFlightRelevant.validate(this._overFlightRelevant, this._overFlightRelevantNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aoAlerting.validate(this._aoAlerting, this._aoAlertingNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._validityPeriod.validate(this._validityPeriod, context, version));
		return errors;
		}

	/**
	 * Creates an empty instance and fills it from this one, so the copy's class is always
	 * AlarmSummary.
	 */
	@Override
	public AlarmSummary deepCopy(final CopyContext context) {
		final AlarmSummary copy = new AlarmSummary();
		deepCopyAttributes(copy, context);
		return copy;
		}

	/**
	 * Object and array attributes are copied through their engines with the shared context.
	 * Primitive values are copied together with their null flags, so an unset attribute stays
	 * unset in the copy.
	 */
	protected void deepCopyAttributes(final AlarmSummary copy, final CopyContext context) {
		copy._reference = (AlarmReference) Engine.instance._reference.deepCopy(this._reference, context);
		copy._lastUpdate = (LastUpdate) Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
		copy._receptionTime = this._receptionTime;
		copy._receptionTimeNull = this._receptionTimeNull;
		copy._countriesInScope = (String[]) Engine.instance._countriesInScope.deepCopy(this._countriesInScope, context);
		copy._countryListsInScope = (CountryList[]) Engine.instance._countryListsInScope.deepCopy(this._countryListsInScope, context);
		copy._overFlightRelevant = this._overFlightRelevant;
		copy._overFlightRelevantNull = this._overFlightRelevantNull;
		copy._aoAlerting = this._aoAlerting;
		copy._aoAlertingNull = this._aoAlertingNull;
		copy._validityPeriod = (FullDateTimePeriod) Engine.instance._validityPeriod.deepCopy(this._validityPeriod, context);
		}

	/**
	 * Returns null when both objects match in every compared attribute. Otherwise the result
	 * describes either a null target, a different type or a list of attribute deltas.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The visited key is the pair of both sides, so the same object compared against two
		// different objects yields two separate entries.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
			} else {
			context.setVisited(identityPair);
			// A null target gives a delta whose null marker goes from FALSE on this side to TRUE
			// on the other, with no attribute comparison.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
				} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
				} else {
				// The cast is guarded by the type id check above, which has to stay ahead of it.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((AlarmSummary) o, context);
				// A null list means no attribute produced a delta, so delta stays null and the
				// objects count as having no difference.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
					}
				}
			// Only non-null results are stored. A pair with no differences is still marked visited
			// but gets no details.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
			}
		return delta;
		}

	/**
	 * Without a policy for this class, every attribute is compared with its default algorithm.
	 * With a policy, only the attributes it lists are compared, each with the algorithm it names.
	 * For example, a policy listing only aoAlerting ignores changes to reference.
	 */
	protected List<AttributeDelta> deltaAttributes(final AlarmSummary that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
		final ClassDeltaPolicy classPolicy = context.getPolicy("flight_safa_AlarmSummary");
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._reference.delta(this._reference, that._reference, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, context));
			// An unset primitive is passed as null, and a set one is boxed, so set versus unset
			// shows up as a difference. For example, unset against 0 is reported rather than
			// treated as equal.
			deltas = AttributeEngine.add(deltas, Engine.instance._receptionTime.delta((this._receptionTimeNull ? null : this._receptionTime), (that._receptionTimeNull ? null : that._receptionTime), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._countriesInScope.delta(this._countriesInScope, that._countriesInScope, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._countryListsInScope.delta(this._countryListsInScope, that._countryListsInScope, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._overFlightRelevant.delta((this._overFlightRelevantNull ? null : this._overFlightRelevant), (that._overFlightRelevantNull ? null : that._overFlightRelevant), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aoAlerting.delta((this._aoAlertingNull ? null : this._aoAlerting), (that._aoAlertingNull ? null : that._aoAlerting), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(this._validityPeriod, that._validityPeriod, context));
			} else {
			// Attributes missing from the policy are skipped entirely and never appear in the
			// result.
			if (classPolicy.containsAttribute(Attributes.reference)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reference);
				deltas = AttributeEngine.add(deltas, Engine.instance._reference.delta(this._reference, that._reference, algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
				deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.receptionTime)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.receptionTime);
				deltas = AttributeEngine.add(deltas, Engine.instance._receptionTime.delta((this._receptionTimeNull ? null : this._receptionTime), (that._receptionTimeNull ? null : that._receptionTime), algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.countriesInScope)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countriesInScope);
				deltas = AttributeEngine.add(deltas, Engine.instance._countriesInScope.delta(this._countriesInScope, that._countriesInScope, algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.countryListsInScope)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countryListsInScope);
				deltas = AttributeEngine.add(deltas, Engine.instance._countryListsInScope.delta(this._countryListsInScope, that._countryListsInScope, algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.overFlightRelevant)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.overFlightRelevant);
				deltas = AttributeEngine.add(deltas, Engine.instance._overFlightRelevant.delta((this._overFlightRelevantNull ? null : this._overFlightRelevant), (that._overFlightRelevantNull ? null : that._overFlightRelevant), algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.aoAlerting)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoAlerting);
				deltas = AttributeEngine.add(deltas, Engine.instance._aoAlerting.delta((this._aoAlertingNull ? null : this._aoAlerting), (that._aoAlertingNull ? null : that._aoAlerting), algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.validityPeriod)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
				deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(this._validityPeriod, that._validityPeriod, algorithm, context));
				}
			}
		return deltas;
		}

	/**
	 * These names are the keys used for AttributeEngine construction and for ClassDeltaPolicy
	 * lookups. Renaming a constant changes the key a policy has to use.
	 */
	public enum Attributes implements Versioned {
		
		reference,
		lastUpdate,
		receptionTime,
		countriesInScope,
		countryListsInScope,
		overFlightRelevant,
		aoAlerting,
		validityPeriod;

   		/**
   		 * Every attribute reports support for every version.
   		 */
   		public boolean isSupportedBy(final NMVersion version) {
   			return true;
			}
		}

   	/**
   	 * The class reports support for any version, so validateClass never creates the
   	 * unsupported-version error for this class.
   	 */
   	public boolean isSupportedBy(final NMVersion version) {
   		return true;
		}

	/**
	 * Holds one AttributeEngine per attribute, which the instance methods use to compare,
	 * validate, copy and diff values.
	 */
	public static class Engine extends ClassEngine {
		
		/**
		 * Built once when the class is initialised and shared by all AlarmSummary instances.
		 */
		public static final Engine instance = new Engine(AlarmSummary.class, false, false);

		/**
		 * These fields stay null until initialise assigns them. Instance methods dereference them
		 * directly, so initialise has to run before any equality, validation, copy or delta call.
		 */
		public AttributeEngine<Attributes> _reference;
		public AttributeEngine<Attributes> _lastUpdate;
		public AttributeEngine<Attributes> _receptionTime;
		public AttributeEngine<Attributes> _countriesInScope;
		public AttributeEngine<Attributes> _countryListsInScope;
		public AttributeEngine<Attributes> _overFlightRelevant;
		public AttributeEngine<Attributes> _aoAlerting;
		public AttributeEngine<Attributes> _validityPeriod;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
			}

		/**
		 * For each attribute, a default type engine is built, along with maps giving the engine
		 * and the presence rule to use in the DOMAIN_SAFA_CREATE_ALARM context. These are wrapped
		 * in that attribute's AttributeEngine.
		 */
		protected void initialise() {
			super.initialise();
			TypeEngine defaultEngine = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
			// One set, filled once here, is shared by all eight attribute engines, so adding a
			// context to it affects every attribute.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
	// reference: Java type = AlarmReference
			affectingContexts.add(ValidationContext.DOMAIN_SAFA_CREATE_ALARM);
			defaultEngine = new ClassTypeEngine(AlarmReference.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, defaultEngine);
			// In the create-alarm context, reference and receptionTime are set to CANNOT_BE_NULL
			// and lastUpdate to MUST_BE_NULL. The other five attributes map that context to null.
			contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, AttributePresence.CANNOT_BE_NULL);
			_reference = new AttributeEngine<Attributes>(Attributes.reference, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	// lastUpdate: Java type = LastUpdate
			defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// Unlike the other attributes, lastUpdate's contextual entry is a separate
			// ClassTypeEngine instance rather than the same defaultEngine object.
			contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, new ClassTypeEngine(LastUpdate.Engine.instance));
			contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, AttributePresence.MUST_BE_NULL);
			_lastUpdate = new AttributeEngine<Attributes>(Attributes.lastUpdate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	// receptionTime: Java type = long
			defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
			// receptionTime is a long, but it is handled by a typedef engine over DateTimeEngine,
			// so its validation follows that engine's rules rather than plain long handling.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, defaultEngine);
			contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, AttributePresence.CANNOT_BE_NULL);
			_receptionTime = new AttributeEngine<Attributes>(Attributes.receptionTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	// countriesInScope: Java type = String[]
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(CountryICAOIdEngine.instance));
			// Each country code element is checked through a typedef engine over
			// CountryICAOIdEngine, while the surrounding array engine handles the array itself.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, defaultEngine);
			contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, null);
			_countriesInScope = new AttributeEngine<Attributes>(Attributes.countriesInScope, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	// countryListsInScope: Java type = CountryList[]
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(CountryList.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, defaultEngine);
			contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, null);
			_countryListsInScope = new AttributeEngine<Attributes>(Attributes.countryListsInScope, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	// overFlightRelevant: Java type = boolean
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, defaultEngine);
			contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, null);
			// The second argument is false for reference, lastUpdate and receptionTime, and true
			// for the remaining five attributes.
			_overFlightRelevant = new AttributeEngine<Attributes>(Attributes.overFlightRelevant, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	// aoAlerting: Java type = boolean
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, defaultEngine);
			contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, null);
			_aoAlerting = new AttributeEngine<Attributes>(Attributes.aoAlerting, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	// validityPeriod: Java type = FullDateTimePeriod
			defaultEngine = new ClassTypeEngine(FullDateTimePeriod.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, defaultEngine);
			contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, null);
			_validityPeriod = new AttributeEngine<Attributes>(Attributes.validityPeriod, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

		/**
		 * Returns a new instance with every primitive attribute unset and every object or array
		 * attribute null.
		 */
		public AlarmSummary create() {
			return new AlarmSummary();
			}
		}
	}

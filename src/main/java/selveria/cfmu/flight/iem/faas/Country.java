/*
 * Country is a model record with a primary key, a name, an array of ICAO country codes and an
 * array of recipient e-mail addresses, and it plugs into the exchange model engine for equality,
 * validation, deep copy and delta computation. Each of those operations goes through the nested
 * Engine singleton, which holds one AttributeEngine per field and applies that attribute's type
 * rules. Validation and delta record visited objects in their context, so a repeated visit returns
 * the stored result instead of running the work again. Delta computation can be narrowed by a
 * ClassDeltaPolicy registered under TYPE_ID.
 */
package selveria.cfmu.flight.iem.faas;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.CountryICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.EmailAddress_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Country implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifier returned by typeId(); delta uses it to tell whether two objects have the same
	 * model type.
	 */
	public static final String TYPE_ID = "flight_faas_Country";

	/**
	 * Primary key of the country entity
	 */
	private String _countryPrimaryKey;

	/**
	 * Name of the country
	 */
	private String _name;

	/**
	 * List of ICAO country codes for country
	 */
	private String[] _codes;

	/**
	 * List of recipient e-mail addresses
	 */
	private String[] _recipients;


	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself is its delta identity, so no key field is used to match instances.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class is ignored and the fixed TYPE_ID is always returned.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	public void setCountryPrimaryKey(String _countryPrimaryKey) {
		this._countryPrimaryKey = _countryPrimaryKey;
	}

	public String getCountryPrimaryKey() {
		return _countryPrimaryKey;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	public String getName() {
		return _name;
	}

	/**
	 * The array is stored by reference, so later changes the caller makes to it show up in this
	 * object.
	 */
	public void setCodes(String[] _codes) {
		this._codes = _codes;
	}

	/**
	 * Returns the stored array itself, not a copy; callers that write into it change this object.
	 */
	public String[] getCodes() {
		return _codes;
	}

	public void setRecipients(String[] _recipients) {
		this._recipients = _recipients;
	}

	public String[] getRecipients() {
		return _recipients;
	}

	/**
	 * Every instance hashes to 0, which keeps hash codes consistent with the field-based equals
	 * even after setters change fields.
	 */
	@Override
	public int hashCode() {
		int code = 0;

		return code;
	}

	/**
	 * Objects that are not ComplexModelObject are never equal; everything else is compared through
	 * deepEquals with a fresh IEM context.
	 */
	@Override
	public final boolean equals(Object o) {

		if (o instanceof ComplexModelObject) {

			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}

		return false;
	}

	/**
	 * Version 24.0.0, used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion(new int[] {24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(
			new ValidateContext(
				ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role
			), version
		);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public Country copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identical references are equal at once; otherwise the argument must be a Country and all
	 * four fields must match under their attribute engines, with the first mismatch stopping the
	 * comparison.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);

		if (!equals && (o instanceof Country)) {

			Country that = (Country)o;

			equals =
				Engine.instance._countryPrimaryKey.deepEquals(_countryPrimaryKey, that._countryPrimaryKey, context) &&
				Engine.instance._name.deepEquals(_name, that._name, context) &&
				Engine.instance._codes.deepEquals(_codes, that._codes, context) &&
				Engine.instance._recipients.deepEquals(_recipients, that._recipients, context);
		}

		return equals;
	}

	/**
	 * Memoised per context: the first visit marks the object and stores its result, and a later
	 * visit in the same context returns that stored result, even when it is null.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;

		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			// Marking before validateClass runs means a reference cycle that leads back here gets
			// the visited path rather than recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * Combines the version check with the per-attribute errors and lets ClassTypeEngine.add build
	 * the result under this type's id.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;
		if (!isSupportedBy(version)) {

			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Each attribute result is folded into the list through AttributeEngine.add, starting from a
	 * null list, and the attributes are checked in declaration order.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._countryPrimaryKey.validate(_countryPrimaryKey, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._codes.validate(_codes, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._recipients.validate(_recipients, context, version));

		return errors;
	}

	/**
	 * Builds a new Country and fills it field by field, so the copy's fields hold whatever each
	 * attribute engine's deepCopy returns.
	 */
	@Override
	public Country deepCopy(CopyContext context) {

		Country copy = new Country();
		deepCopyAttributes(copy, context);

		return copy;
	}

	/**
	 * The casts match the field types and depend on each attribute engine returning a value of
	 * that type.
	 */
	protected void deepCopyAttributes(Country copy, CopyContext context) {

		copy._countryPrimaryKey =
			(java.lang.String)Engine.instance._countryPrimaryKey.deepCopy(_countryPrimaryKey, context);
		copy._name =
			(java.lang.String)Engine.instance._name.deepCopy(_name, context);
		copy._codes =
			(java.lang.String[])Engine.instance._codes.deepCopy(_codes, context);
		copy._recipients =
			(java.lang.String[])Engine.instance._recipients.deepCopy(_recipients, context);
	}

	/**
	 * Compares this object (left) with o (right) and returns null when nothing differs.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

		// The visited key is the pair of objects, so the same pair compared again in one context
		// returns the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			// The pair is marked before attribute deltas are computed, so a cycle that returns to
			// this pair goes down the visited path.
			context.setVisited(identityPair);

			// A null right side gives a null delta with left FALSE and right TRUE, meaning this
			// side is present and the other is absent.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				// Objects of different model types are not compared attribute by attribute; only
				// the two type ids are reported.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast is safe here because typeId() matched, and only Country reports this
				// TYPE_ID.
				List<AttributeDelta> attributeDeltaList = deltaAttributes(((Country)o), context);
				// A null list leaves delta null, so equal objects give no delta and nothing is
				// stored for the pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();

					// Assign Type Id
					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored, so a pair that showed no difference has no details
			// recorded.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Builds the per-attribute deltas, starting from a null list that AttributeEngine.add extends.
	 */
	protected List<AttributeDelta> deltaAttributes(Country that, DeltaContext context) {

		List<AttributeDelta> deltas = null;

		// The policy is looked up by this class's type id; with none registered, all four
		// attributes are compared with their default algorithms.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(Country.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._countryPrimaryKey.delta(_countryPrimaryKey, that._countryPrimaryKey, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._codes.delta(_codes, that._codes, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._recipients.delta(_recipients, that._recipients, context));
		}
		else {
			// With a policy, only the attributes it lists are compared, each with its own
			// algorithm; for example, a policy that lists only name yields at most a name delta.
			if (classPolicy.containsAttribute(Attributes.countryPrimaryKey)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countryPrimaryKey);
				deltas = AttributeEngine.add(deltas, Engine.instance._countryPrimaryKey.delta(_countryPrimaryKey, that._countryPrimaryKey, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.name)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.codes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.codes);
				deltas = AttributeEngine.add(deltas, Engine.instance._codes.delta(_codes, that._codes, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.recipients)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.recipients);
				deltas = AttributeEngine.add(deltas, Engine.instance._recipients.delta(_recipients, that._recipients, algorithm, context));
			}
		}

		return deltas;
	}

	/**
	 * Declares the four attributes, which policies and attribute engines use as keys; every
	 * constant reports support for any version.
	 */
	public enum Attributes implements Versioned {
		countryPrimaryKey, name, codes, recipients
		;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Holds the type rules for Country; the shared instance is what every method above calls
	 * through Engine.instance.
	 */
	public static class Engine extends ClassEngine {

		public static final Engine instance = new Engine(Country.class, false, false);

		public AttributeEngine<Country.Attributes> _countryPrimaryKey;
		public AttributeEngine<Country.Attributes> _name;
		public AttributeEngine<Country.Attributes> _codes;
		public AttributeEngine<Country.Attributes> _recipients;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class)type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {

			super.initialise();

			// One set of affecting contexts is shared by all four attribute engines, while each
			// attribute gets fresh maps of contextual engines and optionality.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// The primary key uses a StringTypeEngine built with bounds 0 and Integer.MAX_VALUE.
			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 0, Integer.MAX_VALUE, false, true, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_countryPrimaryKey = new AttributeEngine<Country.Attributes>(Attributes.countryPrimaryKey, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The name uses a StringTypeEngine built with 1 and 50 instead of the primary key's 0
			// and Integer.MAX_VALUE.
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 1, 50, false, true, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_name = new AttributeEngine<Country.Attributes>(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// Codes are an array, and each element is checked by the CountryICAOId typedef engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(CountryICAOId_DataTypeEngine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_codes = new AttributeEngine<Country.Attributes>(Attributes.codes, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// Recipients are an array, and each element is checked by the EmailAddress typedef
			// engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(EmailAddress_DataTypeEngine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_recipients = new AttributeEngine<Country.Attributes>(Attributes.recipients, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Factory for an empty Country, with every field null.
		 */
		@Override
		public Country create() {
			return new Country();
		}
	}
}

package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDate;
import selveria.cfmu.cua.domain.env.CountryRole;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * An environment model class describing the state of a country.
 * <p><em>This class implements appropriate hierarchical engine, attribute access, copy, equals, validate and delta
 * methods in order to efficiently and safely work with instances of this class within the context of a model object
 * management environment.</em>
 */
public class CoState extends UnitState {

	// ******************** Model Object and its Engine ********************

	private static final long serialVersionUID = 1L;

	/** Type identifier for the model object this class represents */
	public static final String TYPE_ID = "_env_ut_CoState";

	/** Enumeration for all possible attributes */
	public static enum Attributes implements Versioned {
		/**
		 * period, name and note have no fields or attribute engines in this class. Copy, equals,
		 * validation and delta here handle only the remaining nine attributes.
		 */
		period, name, note, countryRole, ecacState, icaoCountryCodes, isoCountryCodes, nasCode, partnerCountries, responsibleCountry, specialDates, dstActivation;

		@Override
		public boolean isSupportedBy(NMVersion version) {
			// Every attribute is supported by every version.
			return true;
		}
	}

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The instance itself is the delta identity, so delta matching is by object identity, not
		// by field values.
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Both CoState and its direct superclass resolve to this TYPE_ID, so code in the
		// superclass that asks for its own type id on a CoState gets the subclass id. Any other
		// invoker class is resolved further up the hierarchy.
		return ((invokerClass == CoState.class || invokerClass == CoState.class.getSuperclass()) ? TYPE_ID :
				super.typeId(invokerClass));
	}


	// ******************** Class Fields ********************


	private CountryRole _countryRole;
	private boolean _ecacState;
	/**
	 * The null flag starts true, so a new or unset instance reads as null rather than as false. A
	 * primitive boolean cannot hold null, so this flag carries that state. Every copy, equals,
	 * validate and delta step passes it along with the value.
	 */
	private boolean _ecacStateNull = true;
	private String[] _icaoCountryCodes;
	private String[] _isoCountryCodes;
	private EnvObjectHeader _nasCode;
	private EnvObjectHeader[] _partnerCountries;
	private EnvObjectHeader _responsibleCountry;
	private SpecialDate[] _specialDates;
	private Period _dstActivation;

	// ******************** Class Methods ********************


	/**
	 * Method to set the role assumed by the state with respect to airspace management.
	 *
	 * @param countryRole the new role assumed by the state with respect to airspace management
	 */
	public void setCountryRole(CountryRole countryRole) {
		_countryRole = countryRole;
	}

	/**
	 * Method to get the role assumed by the state with respect to airspace management.
	 *
	 * @return the role assumed by the state with respect to airspace management
	 */
	public CountryRole getCountryRole() {
		return _countryRole;
	}

	/**
	 * Method to set the designation of the state as having ECAC/EUROCAC membership.
	 *
	 * @param ecacState the new designation of the state as having ECAC/EUROCAC membership
	 */
	public void setEcacState(boolean ecacState) {
		_ecacState = ecacState;
		// Setting any value, including false, clears the null flag. This is the only place the
		// flag becomes false.
		_ecacStateNull = false;
	}

	/**
	 * Method to get the designation of the state as having ECAC/EUROCAC membership.
	 *
	 * @return the designation of the state as having ECAC/EUROCAC membership
	 * @throws UndefinedPrimitiveFieldException if the value is not set or has been set to null
	 */
	public boolean getEcacState() {
		// The primitive getter has no null to return, so an unset or nulled value is reported by
		// throwing.
		if (_ecacStateNull)
			throw new UndefinedPrimitiveFieldException("ecacState");
		return _ecacState;
	}

	/** Method to indicate that the value is intentionally set to null. */
	public void setEcacStateNull() {
		// Only the flag is reset; the stored value is left as it was. Readers must check the flag
		// before using the value.
		_ecacStateNull = true;
	}

	/**
	 * Method to find out whether this attribute is null, either not set or deliberately set to null.
	 *
	 * @return true if it is null, otherwise false
	 */
	public boolean isEcacStateNull() {
		return _ecacStateNull;
	}

	/**
	 * Method to set the list of all ICAO country codes allocated to the state.
	 *
	 * @param icaoCountryCodes the new list of all ICAO country codes allocated to the state
	 */
	public void setIcaoCountryCodes(String[] icaoCountryCodes) {
		// Arrays are stored as given, not copied, so later changes to the caller's array show
		// through this object. The same holds for the other array setters and getters.
		_icaoCountryCodes = icaoCountryCodes;
	}

	/**
	 * Method to get the list of all ICAO country codes allocated to the state.
	 *
	 * @return the list of all ICAO country codes allocated to the state
	 */
	public String[] getIcaoCountryCodes() {
		return _icaoCountryCodes;
	}

	/**
	 * Method to set the list of all ISO country codes allocated to the state.
	 *
	 * @param isoCountryCodes the new list of all ISO country codes allocated to the state
	 */
	public void setIsoCountryCodes(String[] isoCountryCodes) {
		_isoCountryCodes = isoCountryCodes;
	}

	/**
	 * Method to get the list of all ISO country codes allocated to the state.
	 *
	 * @return the list of all ISO country codes allocated to the state
	 */
	public String[] getIsoCountryCodes() {
		return _isoCountryCodes;
	}

	/**
	 * Method to set the unique identifier of the state.
	 *
	 * @param nasCode the new unique identifier of the state
	 */
	public void setNasCode(EnvObjectHeader nasCode) {
		_nasCode = nasCode;
	}

	/**
	 * Method to get the unique identifier of the state.
	 *
	 * @return the unique identifier of the state
	 */
	public EnvObjectHeader getNasCode() {
		return _nasCode;
	}

	/**
	 * Method to set the list of identifiers of states that are specified as partners to each other for composing FAS blocks.
	 *
	 * @param partnerCountries the new list of identifiers of states that are specified as partners to each other for composing FAS blocks
	 */
	public void setPartnerCountries(EnvObjectHeader[] partnerCountries) {
		_partnerCountries = partnerCountries;
	}

	/**
	 * Method to get the list of identifiers of states that are specified as partners to each other for composing FAS blocks.
	 *
	 * @return the list of identifiers of states that are specified as partners to each other for composing FAS blocks
	 */
	public EnvObjectHeader[] getPartnerCountries() {
		return _partnerCountries;
	}

	/**
	 * Method to set the identifier of the state responsible for managing ATC services and airspace structure elements over parts of the
	 * airspace that are not clearly included in some Fas block. Only if the state is a full State, then this property should have the same value
	 * as the nasCode property of the object itself; in all other cases, this property should have the identifier of a full state.
	 *
	 * @param responsibleCountry the new identifier of the state responsible for managing ATC services and airspace structure elements over
	 *                           parts of the airspace that are not clearly included in some Fas block
	 */
	public void setResponsibleCountry(EnvObjectHeader responsibleCountry) {
		_responsibleCountry = responsibleCountry;
	}

	/**
	 * Method to get the identifier of the state responsible for managing ATC services and airspace structure elements over parts of the airspace
	 * that are not clearly included in some Fas block. Only if the state is a full State, then this property should have the same value as the
	 * nasCode property of the object itself; in all other cases, this property should have the identifier of a full state.
	 *
	 * @return the identifier of the state responsible for managing ATC services and airspace structure elements over parts of the airspace that
	 *         are not clearly included in some Fas block
	 */
	public EnvObjectHeader getResponsibleCountry() {
		return _responsibleCountry;
	}

	/**
	 * Method to set the list of specialised periods pertaining to the state.
	 *
	 * @param specialDates the new list of specialised periods pertaining to the state
	 */
	public void setSpecialDates(SpecialDate[] specialDates) {
		_specialDates = specialDates;
	}

	/**
	 * Method to get the list of specialised periods pertaining to the state.
	 *
	 * @return the list of specialised periods pertaining to the state
	 */
	public SpecialDate[] getSpecialDates() {
		return _specialDates;
	}

	/**
	 * Method to set the period of time during which the country is subject to daylight saving time (DST).
	 *
	 * @param dstActivation the new period of time during which the country is subject to daylight saving time (DST)
	 */
	public void setDstActivation(Period dstActivation) {
		_dstActivation = dstActivation;
	}

	/**
	 * Method to get the period of time during which the country is subject to daylight saving time (DST).
	 *
	 * @return the period of time during which the country is subject to daylight saving time (DST)
	 */
	public Period getDstActivation() {
		return _dstActivation;
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		// Only inherited state feeds the hash. Two instances that differ only in the fields of
		// this class get the same hash code.
		int hash = super.hashCode();
		return hash;
	}

	/** {@inheritDoc} */
	public CoState copy() {
		// The copy uses the IEM exchange model type. The cast holds because deepCopy always builds
		// a CoState.
		return (CoState) deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Method to perform a deep equals between this and another object.
	 *
	 * @param o the object to compare with this
	 * @param context the current equals state
	 * @return true if both objects are deeply equal, otherwise false
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean isDeepEqual = (this == o);
		// Identical references are equal without further checks. Otherwise the inherited
		// attributes must match and the other object must be a CoState before any field here is
		// compared.
		if (!isDeepEqual && super.deepEquals(o, context) && o instanceof CoState) {
			CoState that = (CoState) o;
			isDeepEqual =
					Engine.instance._countryRole.deepEquals(_countryRole, that._countryRole, context) &&
					Engine.instance._ecacState.deepEquals(_ecacState, _ecacStateNull, that._ecacState, that._ecacStateNull, context) &&
					Engine.instance._icaoCountryCodes.deepEquals(_icaoCountryCodes, that._icaoCountryCodes, context) &&
					Engine.instance._isoCountryCodes.deepEquals(_isoCountryCodes, that._isoCountryCodes, context) &&
					Engine.instance._nasCode.deepEquals(_nasCode, that._nasCode, context) &&
					Engine.instance._partnerCountries.deepEquals(_partnerCountries, that._partnerCountries, context) &&
					Engine.instance._responsibleCountry.deepEquals(_responsibleCountry, that._responsibleCountry, context) &&
					Engine.instance._specialDates.deepEquals(_specialDates, that._specialDates, context) &&
					Engine.instance._dstActivation.deepEquals(_dstActivation, that._dstActivation, context);
		}
		return isDeepEqual;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError details = null;
		// The object is marked visited before its attributes are validated. A reference cycle back
		// to this object then returns whatever details are stored so far, instead of recursing
		// without end.
		if (context.wasVisited(this))
			details = (ClassTypeValidationError) context.getVisitedDetails(this);
		else {
			context.setVisited(this);
			details = validateClass(context, version);
			// Results are cached per object, so validating a shared object again within the same
			// context reuses the first result.
			context.setVisitedDetails(this, details);
		}
		return details;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError details = super.validateClass(context, version);
		List<AttributeValidationError> attDetails = validateAttributes(context, version);
		// This class adds no class-level context errors or element errors; only inherited details
		// and attribute errors are merged.
		String[] emContextErrors = null;
		Map<String, List<ValidationError>> emElementErrors = null;
		return (ClassTypeValidationError) ClassTypeEngine.add(typeId(), details, attDetails, emContextErrors, emElementErrors);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> details = null;

		// Each attribute is validated on its own; no rule that links one attribute to another is
		// applied here.
		details = AttributeEngine.add(details, Engine.instance._countryRole.validate(_countryRole, context, version));
		details = AttributeEngine.add(details, Engine.instance._ecacState.validate(_ecacState, _ecacStateNull, context, version));
		details = AttributeEngine.add(details, Engine.instance._icaoCountryCodes.validate(_icaoCountryCodes, context, version));
		details = AttributeEngine.add(details, Engine.instance._isoCountryCodes.validate(_isoCountryCodes, context, version));
		details = AttributeEngine.add(details, Engine.instance._nasCode.validate(_nasCode, context, version));
		details = AttributeEngine.add(details, Engine.instance._partnerCountries.validate(_partnerCountries, context, version));
		details = AttributeEngine.add(details, Engine.instance._responsibleCountry.validate(_responsibleCountry, context, version));
		details = AttributeEngine.add(details, Engine.instance._specialDates.validate(_specialDates, context, version));
		details = AttributeEngine.add(details, Engine.instance._dstActivation.validate(_dstActivation, context, version));

		return details;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		// Every version supports this class.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public CoState deepCopy(CopyContext context) {
		// A new, empty CoState is filled by deepCopyAttributes, so its ecacState starts null until
		// the flag is copied across.
		CoState copy = new CoState();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(CoState copy, CopyContext context) {
		// Inherited attributes must be copied first, because the superclass fills in its own part
		// of the same copy object.
		super.deepCopyAttributes(copy, context);
		copy._countryRole = (CountryRole) Engine.instance._countryRole.deepCopy(_countryRole, context);
		copy._ecacState = _ecacState;
		// The value and its null flag are copied together. Copying the value alone would leave the
		// copy reading as null, because the flag starts true.
		copy._ecacStateNull = _ecacStateNull;
		copy._icaoCountryCodes =
				(String[]) Engine.instance._icaoCountryCodes.deepCopy(_icaoCountryCodes, context);
		copy._isoCountryCodes =
				(String[]) Engine.instance._isoCountryCodes.deepCopy(_isoCountryCodes, context);
		copy._nasCode = (EnvObjectHeader) Engine.instance._nasCode.deepCopy(_nasCode, context);
		copy._partnerCountries =
				(EnvObjectHeader[]) Engine.instance._partnerCountries.deepCopy(_partnerCountries, context);
		copy._responsibleCountry =
				(EnvObjectHeader) Engine.instance._responsibleCountry.deepCopy(_responsibleCountry, context);
		copy._specialDates = (SpecialDate[]) Engine.instance._specialDates.deepCopy(_specialDates, context);
		copy._dstActivation = (Period) Engine.instance._dstActivation.deepCopy(_dstActivation, context);
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);
		// Visits are keyed by the identity pair of both objects. A cycle, or a repeated comparison
		// of the same two instances, reuses the stored delta instead of recomputing it.
		if (context.wasVisited(pair))
			delta = (ClassTypeDelta) context.getVisitedDetails(pair);
		else {
			context.setVisited(pair);
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left false and right true record that this side is present and the other side is
				// null.
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(((ModelObject) o).typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(((ModelObject) o).typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast relies on a matching typeId meaning the other object is a CoState.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((CoState) o, context);
				// A null list means no attribute differed, so no delta is created and the method
				// returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					// The attribute delta list is turned into an array of exactly its size, as the
					// delta type requires.
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored, so an unchanged pair leaves no details in the
			// context for later visits.
			if (delta != null)
				context.setVisitedDetails(pair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(CoState that, DeltaContext context) {
		// Inherited attributes are compared first, so their deltas come before the ones for this
		// class in the list.
		List<AttributeDelta> attributeDeltaList = super.deltaAttributes(that, context);
		// With no policy for this type, every attribute here is compared with its default
		// algorithm. With a policy, only the attributes it lists are compared, each with the
		// algorithm the policy assigns.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			attributeDeltaList =
					AttributeEngine.add(attributeDeltaList,
							Engine.instance._countryRole.delta(_countryRole, that._countryRole, context));
			attributeDeltaList =
					AttributeEngine.add(attributeDeltaList,
							Engine.instance._ecacState.delta(_ecacStateNull ? null : (Boolean) _ecacState, that._ecacStateNull ? null
									: (Boolean) that._ecacState, context));
			attributeDeltaList =
					AttributeEngine.add(attributeDeltaList,
							Engine.instance._icaoCountryCodes.delta(_icaoCountryCodes, that._icaoCountryCodes, context));
			attributeDeltaList =
					AttributeEngine.add(attributeDeltaList,
							Engine.instance._isoCountryCodes.delta(_isoCountryCodes, that._isoCountryCodes, context));
			attributeDeltaList =
					AttributeEngine.add(attributeDeltaList, Engine.instance._nasCode.delta(_nasCode, that._nasCode, context));
			attributeDeltaList =
					AttributeEngine.add(attributeDeltaList,
							Engine.instance._partnerCountries.delta(_partnerCountries, that._partnerCountries, context));
			attributeDeltaList =
					AttributeEngine.add(attributeDeltaList,
							Engine.instance._responsibleCountry.delta(_responsibleCountry, that._responsibleCountry, context));
			attributeDeltaList =
					AttributeEngine.add(attributeDeltaList,
							Engine.instance._specialDates.delta(_specialDates, that._specialDates, context));
			attributeDeltaList =
					AttributeEngine.add(attributeDeltaList,
							Engine.instance._dstActivation.delta(_dstActivation, that._dstActivation, context));
		}
		else {
			if (classPolicy.containsAttribute(Attributes.countryRole)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countryRole);
				attributeDeltaList =
						AttributeEngine.add(attributeDeltaList,
								Engine.instance._countryRole.delta(_countryRole, that._countryRole, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.ecacState)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ecacState);
				attributeDeltaList =
						AttributeEngine.add(attributeDeltaList,
								Engine.instance._ecacState.delta(_ecacStateNull ? null : (Boolean) _ecacState, that._ecacStateNull ? null
										: (Boolean) that._ecacState, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.icaoCountryCodes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoCountryCodes);
				attributeDeltaList =
						AttributeEngine.add(attributeDeltaList,
								Engine.instance._icaoCountryCodes
										.delta(_icaoCountryCodes, that._icaoCountryCodes, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.isoCountryCodes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isoCountryCodes);
				attributeDeltaList =
						AttributeEngine.add(attributeDeltaList,
								Engine.instance._isoCountryCodes
										.delta(_isoCountryCodes, that._isoCountryCodes, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.nasCode)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nasCode);
				attributeDeltaList =
						AttributeEngine.add(attributeDeltaList,
								Engine.instance._nasCode.delta(_nasCode, that._nasCode, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.partnerCountries)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.partnerCountries);
				attributeDeltaList =
						AttributeEngine.add(attributeDeltaList,
								Engine.instance._partnerCountries
										.delta(_partnerCountries, that._partnerCountries, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.responsibleCountry)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.responsibleCountry);
				attributeDeltaList =
						AttributeEngine.add(attributeDeltaList,
								Engine.instance._responsibleCountry
										.delta(_responsibleCountry, that._responsibleCountry, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.specialDates)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.specialDates);
				attributeDeltaList =
						AttributeEngine.add(attributeDeltaList,
								Engine.instance._specialDates.delta(_specialDates, that._specialDates, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.dstActivation)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dstActivation);
				attributeDeltaList =
						AttributeEngine.add(attributeDeltaList,
								Engine.instance._dstActivation.delta(_dstActivation, that._dstActivation, algorithm, context));
			}
		}
		return attributeDeltaList;
	}


	// ******************** Subclass Engine ********************

	/**
	 * Engine class for this model object that provides unique access to attributes by their identifier constants and includes copy, equals,
	 * validation and delta methods.
	 */
	public static class Engine extends UnitState.Engine {

		/** Singleton instance for this top level model object. */
		public static final Engine instance = new Engine(CoState.class, false, false);

		// ******************** Attribute Engines ********************
		// These handle methods for attributes directly, specific to this class


		public AttributeEngine<Attributes> _countryRole;
		public AttributeEngine<Attributes> _ecacState;
		public AttributeEngine<Attributes> _icaoCountryCodes;
		public AttributeEngine<Attributes> _isoCountryCodes;
		public AttributeEngine<Attributes> _nasCode;
		public AttributeEngine<Attributes> _partnerCountries;
		public AttributeEngine<Attributes> _responsibleCountry;
		public AttributeEngine<Attributes> _specialDates;
		public AttributeEngine<Attributes> _dstActivation;

		/**
		 * Engines are built only through the singleton instance, which declares this type as
		 * neither abstract nor final.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/** {@inheritDoc} */
		@SuppressWarnings("unchecked")
		@Override
		protected void initialise() {
			// First initialise inherited attribute engine declarations.
			super.initialise();

			// Then initialise local attribute engines.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// The affecting context set is shared by all attribute engines of this class. Each
			// attribute gets its own fresh maps of contextual engines and optionality.
			TypeEngine defaultEngine = new EnumTypeEngine(CountryRole.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality =
					new HashMap<ValidationContext, AttributePresence>();
			_countryRole =
					new AttributeEngine(Attributes.countryRole, true, defaultEngine, contextualEngines, contextualOptionality,
							affectingContexts);

			defaultEngine = new BooleanTypeEngine();
			// New maps are made for each attribute so that no two attribute engines share a
			// mutable map. All of them stay empty here, so only the default engine and default
			// optionality apply.
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_ecacState =
					new AttributeEngine(Attributes.ecacState, true, defaultEngine, contextualEngines, contextualOptionality,
							affectingContexts);

			// ICAO and ISO codes use identically configured string array engines, but each gets
			// its own engine instance.
			defaultEngine =
					new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null,
							null, false, false, null, null));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_icaoCountryCodes =
					new AttributeEngine(Attributes.icaoCountryCodes, true, defaultEngine, contextualEngines, contextualOptionality,
							affectingContexts);

			defaultEngine =
					new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null,
							null, false, false, null, null));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_isoCountryCodes =
					new AttributeEngine(Attributes.isoCountryCodes, true, defaultEngine, contextualEngines, contextualOptionality,
							affectingContexts);

			// nasCode and responsibleCountry use the same header engine type, so both are copied,
			// compared and validated as EnvObjectHeader objects.
			defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_nasCode =
					new AttributeEngine(Attributes.nasCode, true, defaultEngine, contextualEngines, contextualOptionality,
							affectingContexts);

			// The partner country array elements use the same header engine as nasCode.
			defaultEngine =
					new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_partnerCountries =
					new AttributeEngine(Attributes.partnerCountries, true, defaultEngine, contextualEngines, contextualOptionality,
							affectingContexts);

			defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_responsibleCountry =
					new AttributeEngine(Attributes.responsibleCountry, true, defaultEngine, contextualEngines, contextualOptionality,
							affectingContexts);

			// Special dates are copied and compared element by element through the SpecialDate
			// engine.
			defaultEngine =
					new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SpecialDate.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_specialDates =
					new AttributeEngine(Attributes.specialDates, true, defaultEngine, contextualEngines, contextualOptionality,
							affectingContexts);

			// dstActivation is a single Period handled by the Period engine; it is not an array.
			defaultEngine = new ClassTypeEngine(Period.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_dstActivation =
					new AttributeEngine(Attributes.dstActivation, true, defaultEngine, contextualEngines, contextualOptionality,
							affectingContexts);
		}

		/**
		 * Method to create a model object instance of this type.
		 *
		 * @return the model object created
		 */
		public CoState create() {
			// The new instance has every attribute unset, and ecacState reads as null.
			return new CoState();
		}
	}
}

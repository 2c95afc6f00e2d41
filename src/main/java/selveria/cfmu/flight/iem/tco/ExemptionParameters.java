/*
 * A model object of six list attributes: two lists of aircraft registration prefixes, flight
 * types, STS abbreviations, aircraft type ICAO ids and aerodrome ICAO ids. Equality, copying,
 * validation and delta each go attribute by attribute through the AttributeEngine fields of the
 * shared Engine.instance, which Engine.initialise fills in. The convenience overloads build a
 * fresh IEM context, and for validation use CURRENT_VERSION, before calling the context-taking
 * versions. Validation and delta record what they have visited in their context, so a repeated
 * visit reuses the earlier result rather than recomputing it.
 */
package selveria.cfmu.flight.iem.tco;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.AircraftTypeICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.flight.shared.FlightType;
import selveria.cfmu.cua.domain.flight.shared.IcaoStsAbbr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExemptionParameters implements ModelClass {
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId and also used as the key under which deltaAttributes looks up a
	 * ClassDeltaPolicy in the DeltaContext.
	 */
	public static final String TYPE_ID = "flight_tco_ExemptionParameters";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The object itself serves as its delta identity, so the delta id is the instance, not a
		// value built from its lists.
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// The invoker class is ignored, so every caller gets TYPE_ID.
		return typeId();
	}

	/**
	 * Elements are checked against the AircraftRegistrationPrefix typedef, as set up in
	 * Engine.initialise. Like all setters here, this stores the caller's list reference as is, so
	 * later changes to that list show through this object.
	 */
	private List<String> _greenList;
	public void setGreenList(List<String> _greenList) { this._greenList = _greenList; }
	public List<String> getGreenList() { return this._greenList; }

	private List<String> _exemptedRegistrationPrefixes;
	public void setExemptedRegistrationPrefixes(List<String> _exemptedRegistrationPrefixes) { this._exemptedRegistrationPrefixes = _exemptedRegistrationPrefixes; }
	public List<String> getExemptedRegistrationPrefixes() { return this._exemptedRegistrationPrefixes; }

	/**
	 * Elements are checked by the FlightType enum engine.
	 */
	private List<FlightType> _typeOfFlightExemptionList;
	public void setTypeOfFlightExemptionList(List<FlightType> _typeOfFlightExemptionList) { this._typeOfFlightExemptionList = _typeOfFlightExemptionList; }
	public List<FlightType> getTypeOfFlightExemptionList() { return this._typeOfFlightExemptionList; }

	/**
	 * Elements are checked by the IcaoStsAbbr enum engine.
	 */
	private List<IcaoStsAbbr> _stsExemptionList;
	public void setStsExemptionList(List<IcaoStsAbbr> _stsExemptionList) { this._stsExemptionList = _stsExemptionList; }
	public List<IcaoStsAbbr> getStsExemptionList() { return this._stsExemptionList; }

	/**
	 * Elements are checked against the aircraft type ICAO id typedef.
	 */
	private List<String> _aircraftTypeExemptionList;
	public void setAircraftTypeExemptionList(List<String> _aircraftTypeExemptionList) { this._aircraftTypeExemptionList = _aircraftTypeExemptionList; }
	public List<String> getAircraftTypeExemptionList() { return this._aircraftTypeExemptionList; }

	/**
	 * Elements are checked against the aerodrome ICAO id typedef.
	 */
	private List<String> _airportExceptionList;
	public void setAirportExceptionList(List<String> _airportExceptionList) { this._airportExceptionList = _airportExceptionList; }
	public List<String> getAirportExceptionList() { return this._airportExceptionList; }

	@Override
	public int hashCode() {
		// Every instance gets the constant 0, which stays consistent with the deep equals below
		// whatever the list contents are.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Null and anything that is not a ComplexModelObject are unequal. Otherwise the deep
		// comparison runs with a new IEM EqualsContext on each call.
		if(o instanceof ComplexModelObject) return deepEquals ((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		else return false;
	}

	/**
	 * Current version of NM
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Validates against CURRENT_VERSION (24.0.0) in the default validation context.
	 */
	@Override
	public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Wraps the role in a new IEM ValidateContext using ValidationContext.DEFAULT.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	/**
	 * Keeps the caller's context but supplies CURRENT_VERSION as the version.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context) { return validate(context, CURRENT_VERSION); }

	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		// Starts a new IEM DeltaContext, so no policy or visited state is carried over from an
		// earlier delta.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public ExemptionParameters copy() {
		// Each copy call starts a new IEM CopyContext.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Performs a deep comparison of this with another object.
	 * @return true if those objects are equal, false otherwise
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once, without comparing any lists. A null o fails the
		// instanceof check below and stays unequal.
		boolean equals = this == o;
		if(!equals && o instanceof ExemptionParameters) {
			ExemptionParameters that = (ExemptionParameters)o;
			// The && chain stops at the first attribute whose engine reports a difference, in
			// declaration order starting with greenList.
			equals = Engine.instance._greenList.deepEquals(this._greenList, that._greenList, context)
					&& Engine.instance._exemptedRegistrationPrefixes.deepEquals(this._exemptedRegistrationPrefixes, that._exemptedRegistrationPrefixes, context)
					&& Engine.instance._typeOfFlightExemptionList.deepEquals(this._typeOfFlightExemptionList, that._typeOfFlightExemptionList, context)
					&& Engine.instance._stsExemptionList.deepEquals(this._stsExemptionList, that._stsExemptionList, context)
					&& Engine.instance._aircraftTypeExemptionList.deepEquals(this._aircraftTypeExemptionList, that._aircraftTypeExemptionList, context)
					&& Engine.instance._airportExceptionList.deepEquals(this._airportExceptionList, that._airportExceptionList, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// A visited object returns its stored details instead of being validated again.
		if(context.wasVisited(this)) error = (ClassTypeValidationError) context.getVisitedDetails(this);
		else {
			// The object is marked visited before validateClass runs. A re-entrant visit of this
			// same object during attribute validation therefore takes the first branch instead of
			// recursing again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Validate this object
	 * @return the result of the validation of this object as a ClassTypeValidationError or
	 * null if no errors where found
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// In this class isSupportedBy returns true for every version, so error stays null at this
		// point.
		if(!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// The attribute errors are gathered whether or not the version check failed.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class collects no element-level or keyed errors, so both are passed on as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Validate this object
	 * @return the result of the validation of all the attributes of this object as a list of AttributeValidationError or
	 * null if no errors where found
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// errors starts as null and grows through AttributeEngine.add. All six attributes are
		// always validated, so every attribute error is reported, not only the first.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._greenList.validate(this._greenList, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._exemptedRegistrationPrefixes.validate(this._exemptedRegistrationPrefixes, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._typeOfFlightExemptionList.validate(this._typeOfFlightExemptionList, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._stsExemptionList.validate(this._stsExemptionList, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aircraftTypeExemptionList.validate(this._aircraftTypeExemptionList, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._airportExceptionList.validate(this._airportExceptionList, context, version));
		return errors;
	}

	@Override
	public ExemptionParameters deepCopy(CopyContext context) {
		// The new instance starts with null lists until deepCopyAttributes fills them. That method
		// is protected, so a subclass can extend which fields are copied.
		ExemptionParameters copy = new ExemptionParameters();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * These constants name the attributes for their AttributeEngine and are the keys a
	 * ClassDeltaPolicy is queried with in deltaAttributes.
	 */
	public static enum Attributes implements Versioned {
		greenList,
		exemptedRegistrationPrefixes,
		typeOfFlightExemptionList,
		stsExemptionList,
		aircraftTypeExemptionList,
		airportExceptionList;

		public boolean isSupportedBy(NMVersion version) {
			// No attribute is gated by NM version.
			return true; // always supported
		}
	}

	/**
	 * Deep copy the attributes of this object to the given copy
	 * @param copy the non-null copy to copy the attributes to
	 */
	protected void deepCopyAttributes(ExemptionParameters copy, CopyContext context) {
		// Every list goes through its own attribute engine, and each call is passed the same
		// CopyContext.
		copy._greenList = (List) Engine.instance._greenList.deepCopy(this._greenList, context);
		copy._exemptedRegistrationPrefixes = (List) Engine.instance._exemptedRegistrationPrefixes.deepCopy(this._exemptedRegistrationPrefixes, context);
		copy._typeOfFlightExemptionList = (List) Engine.instance._typeOfFlightExemptionList.deepCopy(this._typeOfFlightExemptionList, context);
		copy._stsExemptionList = (List) Engine.instance._stsExemptionList.deepCopy(this._stsExemptionList, context);
		copy._aircraftTypeExemptionList = (List) Engine.instance._aircraftTypeExemptionList.deepCopy(this._aircraftTypeExemptionList, context);
		copy._airportExceptionList = (List) Engine.instance._airportExceptionList.deepCopy(this._airportExceptionList, context);
	}

	/**
	 * The class is accepted for every NM version, so validateClass never reports an unsupported
	 * version for it.
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }

	/**
	 * Generates the delta between this object and the o object.
	 * @param o the other object involved in the comparison
	 * @param context context information used when generating the delta
	 * @return a delta indicating the differences between this object and o
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The visited key is the ordered pair (this, o), so comparing a with b is tracked
		// separately from comparing b with a.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already visited returns its stored delta without comparing again.
		if(context.wasVisited(identityPair)) delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		else {
			context.setVisited(identityPair);
			// A null o gives only a null delta, with left FALSE for this side and right TRUE for
			// the null side, and no attributes are compared.
			if(o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The matching type id is what the code relies on to treat o as an
				// ExemptionParameters.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ExemptionParameters) o, context);
				// A null list gives a null delta, so this method returns null when no attribute
				// delta was produced.
				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as the pair's details. A pair with no differences is
			// marked visited with nothing stored.
			if(delta != null) context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	/**
	 * Generates the delta between the attributes of this object and the those of the o object according the Policy found in the DeltaContext.
	 * It is expected that o is of the same class type (so the same static type) as this.
	 * By default, if no Policy is found, all of the attributes are compared and a full AttributeDelta for each attribute is generated.
	 * @param o the other object involved in the comparison
	 * @param context context information used when generating the delta, the Policy is found under the type id of this class
	 * @return a List of attributes delta indicating the differences between the attributes of this object and o
	 */
	protected List<AttributeDelta> deltaAttributes(ExemptionParameters o, DeltaContext context) {
		List<AttributeDelta> deltaList = null;
		// The policy is looked up under TYPE_ID, the same key for every instance of this class.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		// With no policy, all six attributes are compared, each with its engine's default delta.
		if(classPolicy == null) {
			deltaList = AttributeEngine.add(deltaList, Engine.instance._greenList.delta(this._greenList, o._greenList, context));
			deltaList = AttributeEngine.add(deltaList, Engine.instance._exemptedRegistrationPrefixes.delta(this._exemptedRegistrationPrefixes, o._exemptedRegistrationPrefixes, context));
			deltaList = AttributeEngine.add(deltaList, Engine.instance._typeOfFlightExemptionList.delta(this._typeOfFlightExemptionList, o._typeOfFlightExemptionList, context));
			deltaList = AttributeEngine.add(deltaList, Engine.instance._stsExemptionList.delta(this._stsExemptionList, o._stsExemptionList, context));
			deltaList = AttributeEngine.add(deltaList, Engine.instance._aircraftTypeExemptionList.delta(this._aircraftTypeExemptionList, o._aircraftTypeExemptionList, context));
			deltaList = AttributeEngine.add(deltaList, Engine.instance._airportExceptionList.delta(this._airportExceptionList, o._airportExceptionList, context));
		}
		else {
			// With a policy, an attribute is compared only if the policy contains it, using the
			// algorithm the policy gives for it. An attribute the policy leaves out never appears
			// in the result, even when it differs. The algorithm variable is reassigned for each
			// attribute.
			TypeDeltaAlgorithm algorithm = null;
			if(classPolicy.containsAttribute(Attributes.greenList)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.greenList);
				deltaList = AttributeEngine.add(deltaList, Engine.instance._greenList.delta(this._greenList, o._greenList, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.exemptedRegistrationPrefixes)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exemptedRegistrationPrefixes);
				deltaList = AttributeEngine.add(deltaList, Engine.instance._exemptedRegistrationPrefixes.delta(this._exemptedRegistrationPrefixes, o._exemptedRegistrationPrefixes, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.typeOfFlightExemptionList)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.typeOfFlightExemptionList);
				deltaList = AttributeEngine.add(deltaList, Engine.instance._typeOfFlightExemptionList.delta(this._typeOfFlightExemptionList, o._typeOfFlightExemptionList, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.stsExemptionList)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stsExemptionList);
				deltaList = AttributeEngine.add(deltaList, Engine.instance._stsExemptionList.delta(this._stsExemptionList, o._stsExemptionList, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.aircraftTypeExemptionList)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftTypeExemptionList);
				deltaList = AttributeEngine.add(deltaList, Engine.instance._aircraftTypeExemptionList.delta(this._aircraftTypeExemptionList, o._aircraftTypeExemptionList, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.airportExceptionList)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airportExceptionList);
				deltaList = AttributeEngine.add(deltaList, Engine.instance._airportExceptionList.delta(this._airportExceptionList, o._airportExceptionList, algorithm, context));
			}
		}
		return deltaList;
	}

	/**
	 * Holds one AttributeEngine per attribute for the whole class. The methods of
	 * ExemptionParameters reach these engines through the static instance.
	 */
	public static class Engine extends ClassEngine {
		/**
		 * Created as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(ExemptionParameters.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// The superclass setup runs before the six attribute engines are built.
			super.initialise();
			// A single affectingContexts set is shared by all six attribute engines. The
			// contextual engine and optionality maps are created empty and new for each attribute.
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			// greenList and exemptedRegistrationPrefixes each get their own ListTypeEngine, with
			// the same AircraftRegistrationPrefix element typedef.
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AircraftRegistrationPrefixEngine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_greenList = new AttributeEngine<Attributes>(Attributes.greenList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AircraftRegistrationPrefixEngine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_exemptedRegistrationPrefixes = new AttributeEngine<Attributes>(Attributes.exemptedRegistrationPrefixes, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// The list elements for this attribute and the next are checked by enum engines
			// instead of typedefs.
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(FlightType.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_typeOfFlightExemptionList = new AttributeEngine<Attributes>(Attributes.typeOfFlightExemptionList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(IcaoStsAbbr.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_stsExemptionList = new AttributeEngine<Attributes>(Attributes.stsExemptionList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// Aircraft type lists and the aerodrome list below use separate ICAO id typedef
			// engines.
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AircraftTypeICAOId_DataTypeEngine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_aircraftTypeExemptionList = new AttributeEngine<Attributes>(Attributes.aircraftTypeExemptionList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_airportExceptionList = new AttributeEngine<Attributes>(Attributes.airportExceptionList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		/**
		 * Returns a new instance whose six lists are all null.
		 */
		@Override
		public ExemptionParameters create() { return new ExemptionParameters(); }

		/**
		 * These public, non-final fields are assigned only in initialise and hold null until it
		 * has run.
		 */
		public AttributeEngine<Attributes> _greenList;
		public AttributeEngine<Attributes> _exemptedRegistrationPrefixes;
		public AttributeEngine<Attributes> _typeOfFlightExemptionList;
		public AttributeEngine<Attributes> _stsExemptionList;
		public AttributeEngine<Attributes> _aircraftTypeExemptionList;
		public AttributeEngine<Attributes> _airportExceptionList;
	}
}

/*
 * Holds an aircraft's identification as three strings and an SSRInfo, and runs equality,
 * validation, copying and delta through per-attribute engines held by the shared Engine.instance.
 * Each attribute operation is handed to the matching AttributeEngine field, so those fields must
 * be set by Engine.initialise before any instance method runs. Validation and delta use the
 * visited bookkeeping of their context objects to handle each object or pair once. The convenience
 * overloads build fresh IEM contexts and fall back to CURRENT_VERSION when no version is given.
 * Delta comparison can be limited to a subset of attributes through a class policy held in the
 * DeltaContext.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// -----------------------------------------------------------------------------
/**
 * Identifies an aircraft
 */
public class AircraftIdentification implements ModelClass {

	private static final long serialVersionUID = 1L;

	// ------------------------------------------------------------------------
	public enum Attributes implements Versioned {

		aircraftId,
		registrationMark,
		aircraftAddress,
		ssrInfo;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	// ------------------------------------------------------------------------
	public static final String TYPE_ID = "_flight_shared_AircraftIdentification";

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
	 * Checked by the AircraftICAOId typedef: 2 to 7 characters of A-Z and 0-9.
	 */
	private String _aircraftId;
	public void setAircraftId(String _aircraftId) {
		this._aircraftId = _aircraftId;
	}
	public String getAircraftId() {
		return _aircraftId;
	}

	private String _registrationMark;
	public void setRegistrationMark(String _registrationMark) {
		this._registrationMark = _registrationMark;
	}
	public String getRegistrationMark() {
		return _registrationMark;
	}

	private String _aircraftAddress;
	public void setAircraftAddress(String _aircraftAddress) {
		this._aircraftAddress = _aircraftAddress;
	}
	public String getAircraftAddress() {
		return _aircraftAddress;
	}

	/**
	 * Nested class-typed attribute, validated, copied and compared through SSRInfo's own engine.
	 */
	private SSRInfo _ssrInfo;
	public void setSsrInfo(SSRInfo _ssrInfo) {
		this._ssrInfo = _ssrInfo;
	}
	public SSRInfo getSsrInfo() {
		return _ssrInfo;
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, so the hash never disagrees with equals, which compares
		// attribute values.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Anything that is not a ComplexModelObject is unequal; otherwise the comparison uses
		// deepEquals with a fresh IEM context, so each call starts with its own comparison state.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	/**
	 * Version 24.0.0 is used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role) {
		// Calls run from role to role plus version, then to a new ValidateContext with the DEFAULT
		// validation context and that role, and finally to the visited-aware validate below.
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		// Each call starts its delta walk with a fresh IEM context and so has no prior visited
		// pairs.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public AircraftIdentification copy() {
		// A fresh IEM CopyContext is made for each top-level copy.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
		if (!equals && (o instanceof AircraftIdentification)) {
			AircraftIdentification that = (AircraftIdentification) o;

			// Attributes are compared in declaration order with short-circuiting, so the first
			// unequal attribute ends the check. A non-AircraftIdentification argument skips this
			// block and leaves the result false.
			equals =  Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context)
				    && Engine.instance._registrationMark.deepEquals(this._registrationMark, that._registrationMark, context)
				    && Engine.instance._aircraftAddress.deepEquals(this._aircraftAddress, that._aircraftAddress, context)
				    && Engine.instance._ssrInfo.deepEquals(this._ssrInfo, that._ssrInfo, context)
				    ;
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked visited before validateClass runs, so a re-entrant visit through
		// shared or cyclic references returns the stored details instead of validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	// ------------------------------------------------------------------------
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy returns true here, so this branch matters only for a subclass that
		// overrides it; it then records version.format(3) as the unsupported version.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Attribute errors are merged with any class-level error under this TYPE_ID; no
		// element-level or keyed errors are produced.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String emElementErrorsStr[] = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
	}

	// ------------------------------------------------------------------------
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Each attribute is checked against its own engine with the same context and version, and
		// each result is folded into the list through AttributeEngine.add, starting from null, in
		// declaration order.
		errors = AttributeEngine.add(errors,
									 Engine.instance._aircraftId.validate(this._aircraftId, context, version));

		errors = AttributeEngine.add(errors,
									 Engine.instance._registrationMark.validate(this._registrationMark, context, version));

		errors = AttributeEngine.add(errors,
									 Engine.instance._aircraftAddress.validate(this._aircraftAddress, context, version));

		errors = AttributeEngine.add(errors,
									 Engine.instance._ssrInfo.validate(this._ssrInfo, context, version));

		return errors;
	}

	// ------------------------------------------------------------------------
	@Override
	public AircraftIdentification deepCopy(CopyContext context) {
		// The instance is built here, and deepCopyAttributes fills it, so a subclass can extend
		// the copying through that protected method.
		AircraftIdentification copy = new AircraftIdentification();
		deepCopyAttributes(copy, context);
		return copy;
	}

	// ------------------------------------------------------------------------
	protected void deepCopyAttributes(AircraftIdentification copy, CopyContext context) {
		// Each value is copied through its attribute engine with the shared context and cast back
		// to the field type; the SSRInfo copy is handed to that class's engine.
		copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(this._aircraftId, context);
		copy._registrationMark = (String) Engine.instance._registrationMark.deepCopy(this._registrationMark, context);
		copy._aircraftAddress = (String) Engine.instance._aircraftAddress.deepCopy(this._aircraftAddress, context);
		copy._ssrInfo = (SSRInfo) Engine.instance._ssrInfo.deepCopy(this._ssrInfo, context);
	}

	// ------------------------------------------------------------------------
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

		ClassTypeDelta delta = null;

		// The pair (this, o) is the visited key, so a pair compared again during a cyclic walk
		// returns its recorded delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// Against null, the delta records the null state flipping from FALSE here to TRUE on
			// the other side.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);

			} else if (!typeId().equals(o.typeId())) {
				// Different type ids are reported as a left/right type-id delta, and no attributes
				// are compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);

			} else {
				// This cast holds because the type ids have just matched.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AircraftIdentification) o, context);

				// A null list means no compared attribute differs, so the delta stays null and
				// nothing is stored for the pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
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
	 * This method will construct a list of AttributeDelta objects which describe the difference
	 * between this object and that.
	 *
	 * @param that The object compare against
	 * @param context The current delta context
	 * @return Returns a list of AttributeDelta objects or null if object are equal
	 */
	protected List<AttributeDelta> deltaAttributes(AircraftIdentification that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy registered for this TYPE_ID, all four attributes are compared with their
		// default algorithms. With a policy, only the attributes it lists are compared, each with
		// the algorithm it names. A policy listing only aircraftId and ssrInfo, for example,
		// leaves registrationMark and aircraftAddress differences unreported.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._registrationMark.delta(this._registrationMark, that._registrationMark, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aircraftAddress.delta(this._aircraftAddress, that._aircraftAddress, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._ssrInfo.delta(this._ssrInfo, that._ssrInfo, context));

		} else {
			TypeDeltaAlgorithm algorithm;

			if (classPolicy.containsAttribute(Attributes.aircraftId)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
				deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.registrationMark)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMark);
				deltas = AttributeEngine.add(deltas, Engine.instance._registrationMark.delta(this._registrationMark, that._registrationMark, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.aircraftAddress)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftAddress);
				deltas = AttributeEngine.add(deltas, Engine.instance._aircraftAddress.delta(this._aircraftAddress, that._aircraftAddress, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.ssrInfo)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrInfo);
				deltas = AttributeEngine.add(deltas, Engine.instance._ssrInfo.delta(this._ssrInfo, that._ssrInfo, algorithm, context));
			}
		}
		return deltas;
	}

	// ------------------------------------------------------------------------
	public static class Engine extends ClassEngine {

		/**
		 * Single shared engine; its attribute fields stay null until initialise runs.
		 */
		public final static Engine instance = new Engine(AircraftIdentification.class, /*abstract*/ false, /*final*/ false);

		/**
		 * Public per-attribute engines that the instance methods call directly for equality,
		 * validation, copying and delta.
		 */
		public AttributeEngine<Attributes> _aircraftId;
		public AttributeEngine<Attributes> _registrationMark;
		public AttributeEngine<Attributes> _aircraftAddress;
		public AttributeEngine<Attributes> _ssrInfo;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			// This single empty set is passed to all four attribute engines as their affecting
			// contexts.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// By default, aircraftId is typed by the AircraftICAOId typedef; its contextual engine
			// and optionality maps start out empty.
			TypeEngine defaultEngine = new TypedefTypeEngine(AircraftICAOIdEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// All four attributes are built as editable, each with its own contextual maps.
			_aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId,
						                                  /* isEditable        */ true,
						                                  /* defaultEngine     */ defaultEngine,
						                                  /* contextualEngines */ contextualEngines,
						                                  /* optionality       */ contextualOptionality,
						                                  /* affectingContext  */ affectingContexts);

			// The registration mark uses the AircraftRegistrationMarkEngine typedef, with empty
			// contextual maps.
			TypeEngine defaultEngine1 = new TypedefTypeEngine(AircraftRegistrationMarkEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_registrationMark = new AttributeEngine<Attributes>(Attributes.registrationMark,
						                                        /* isEditable        */ true,
						                                        /* defaultEngine     */ defaultEngine1,
						                                        /* contextualEngines */ contextualEngines1,
						                                        /* optionality       */ contextualOptionality1,
						                                        /* affectingContext  */ affectingContexts);

			// The aircraft address uses the ICAOAircraftAddressEngine typedef, with empty
			// contextual maps.
			TypeEngine defaultEngine2 = new TypedefTypeEngine(ICAOAircraftAddressEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_aircraftAddress = new AttributeEngine<Attributes>(Attributes.aircraftAddress,
						                                  /* isEditable        */ true,
						                                  /* defaultEngine     */ defaultEngine2,
						                                  /* contextualEngines */ contextualEngines2,
						                                  /* optionality       */ contextualOptionality2,
						                                  /* affectingContext  */ affectingContexts);

			// ssrInfo is a class-typed attribute handled by SSRInfo's shared engine, so nested
			// validation, copying and delta go through that class.
			TypeEngine defaultEngine3 = new ClassTypeEngine(SSRInfo.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_ssrInfo = new AttributeEngine<Attributes>(Attributes.ssrInfo,
						                                  /* isEditable        */ true,
						                                  /* defaultEngine     */ defaultEngine3,
						                                  /* contextualEngines */ contextualEngines3,
						                                  /* optionality       */ contextualOptionality3,
						                                  /* affectingContext  */ affectingContexts);
		}

		@Override
		public AircraftIdentification create() {
			// Returns a blank instance whose four attributes are all null.
			return new AircraftIdentification();
		}
	}
}
// ----------------------------------------------------------------------------
// END OF FILE
// ----------------------------------------------------------------------------

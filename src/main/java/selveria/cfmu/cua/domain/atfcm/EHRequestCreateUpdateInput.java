/*
 * Holds one flight identifier, one EH request and one inResponseTo log-flight-info object as a
 * model object whose equality, validation, deep copy and delta all delegate attribute by attribute
 * to the AttributeEngines built in the nested Engine. Calls that take no context create a fresh
 * IEM context. Validation and delta record each visited object or object pair in their context, so
 * a reference cycle reuses the stored result instead of recursing again. Deltas are either
 * complete or limited by a ClassDeltaPolicy found in the context under TYPE_ID.
 */
package selveria.cfmu.cua.domain.atfcm;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EHRequestCreateUpdateInput implements ModelClass {
	
	private static final long serialVersionUID = 1L;
    
    /**
     * Returned by typeId(), compared in delta() to detect a type mismatch, and used as the key for
     * the ClassDeltaPolicy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_EHRequestCreateUpdateInput";

    public String typeId() { return TYPE_ID; }
	
	public Object deltaId() { return this; }
	/**
	 * Ignores the invoker class and returns the same TYPE_ID as typeId().
	 */
	public String typeId(Class<?> invokerClass) { return typeId(); }
    
	/**
	 * The constants key the attribute engines and the selective delta policy. isSupportedBy
	 * returns true for every version, so no attribute depends on the version.
	 */
	public enum Attributes implements Versioned{
		flight,
		ehRequest,
		inResponseTo;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	public static class Engine extends ClassEngine {
		
		/**
		 * Created eagerly with isAbstract and isFinal both false. The three attribute engine
		 * fields are assigned only in initialise(), so they stay null until it has run.
		 */
		public static final Engine instance = new Engine(EHRequestCreateUpdateInput.class, false, false);

		public AttributeEngine<Attributes> _flight;

		public AttributeEngine<Attributes> _ehRequest;

		public AttributeEngine<Attributes> _inResponseTo;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw cast lets a wildcard Class be passed to the superclass constructor.
			super((Class) type, isAbstract, isFinal);
		}

		@Override protected void initialise() {
			// Superclass initialisation runs first, before the attribute engines are built.
			super.initialise();

			// A single empty set is shared by all three attribute engines built below.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

			{
				// The default type engine wraps FlightId's engine. Both contextual maps stay
				// empty, so no validation context replaces the engine or the presence rule for
				// this attribute.
				TypeEngine defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
				_flight = new AttributeEngine(Attributes.flight, false, defaultEngine, contextualEngines,
						contextualOptionality, affectingContexts);
			}

			{
				TypeEngine defaultEngine = new ClassTypeEngine(EHRequest.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
				_ehRequest = new AttributeEngine(Attributes.ehRequest, false, defaultEngine, contextualEngines,
						contextualOptionality, affectingContexts);
			}

			{
				TypeEngine defaultEngine = new ClassTypeEngine(EHRequestLogFlightInfo.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
				// The boolean flag is true for this attribute only; flight and ehRequest pass
				// false.
				_inResponseTo = new AttributeEngine(Attributes.inResponseTo, true, defaultEngine, contextualEngines,
						contextualOptionality, affectingContexts);
			}

		}

		/**
		 * Returns an instance whose three attributes are all null.
		 */
		@Override public EHRequestCreateUpdateInput create() {
			return new EHRequestCreateUpdateInput();
		}
	}
	
	/* The attributes */
	
	private FlightId _flight;

	
	private EHRequest _ehRequest;

	
	private EHRequestLogFlightInfo _inResponseTo;
	
	
	/* The methods */
	
	
	public void setFlight( FlightId _flight ) { this._flight = _flight; }

	public FlightId getFlight() { return _flight; }

	
	public void setEhRequest( EHRequest _ehRequest ) { this._ehRequest = _ehRequest; }

	public EHRequest getEhRequest() { return _ehRequest; }

	
	public void setInResponseTo( EHRequestLogFlightInfo _inResponseTo ) { this._inResponseTo = _inResponseTo; }

	public EHRequestLogFlightInfo getInResponseTo() { return _inResponseTo; }

	
	@Override
	public int hashCode() {
		// Returns 0 for every instance, which keeps it consistent with the deep equals whatever
		// the attribute values are.
		int code = 0;
		return code;
	}
	
	@Override
	public final boolean equals(Object o) {
		// Any ComplexModelObject is accepted here, but deepEquals returns true only for the same
		// reference or another EHRequestCreateUpdateInput with deep-equal attributes.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	/**
	 * The NM version 24.0.0 is used by every validate overload that is not given a version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);
	
	@Override
	public final ClassTypeValidationError validate(String role) {
		// Chain: validate(role) goes to validate(role, version), which builds an IEM context with
		// ValidationContext.DEFAULT and the role, and ends in the context-and-version overload.
		return validate(role, CURRENT_VERSION);
	}
	
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		// A new IEM DeltaContext starts with no visited pairs and no policies of its own.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	@Override
	public EHRequestCreateUpdateInput copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// A same-reference match returns true at once. Otherwise the attributes are compared in
		// the order flight, ehRequest, inResponseTo, and the && chain stops at the first mismatch.
		boolean equals = this == o;
		if (!equals && o instanceof EHRequestCreateUpdateInput) {
			final EHRequestCreateUpdateInput that = (EHRequestCreateUpdateInput)o;
			equals = Engine.instance._flight.deepEquals(_flight, that._flight, context)
					&& Engine.instance._ehRequest.deepEquals(_ehRequest, that._ehRequest, context)
					&& Engine.instance._inResponseTo.deepEquals(_inResponseTo, that._inResponseTo, context);
		}
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// An object already seen in this context returns its stored error without being validated
		// again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// The object is marked visited before its attributes are validated, so a cycle that
			// leads back here takes the branch above instead of recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			// The unsupported version is recorded in its three-component form, for example 24.0.0.
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		// Combines the type id, the class-level error and the attribute errors. There are no
		// element errors or keyed validation errors, so both are passed as null.
		return ClassTypeEngine.<ClassTypeValidationError>add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list starts as null and is passed through AttributeEngine.add once per attribute, in
		// declaration order.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.<AttributeValidationError>add(errors, Engine.instance._flight.validate(_flight, context, version));
		errors = AttributeEngine.<AttributeValidationError>add(errors, Engine.instance._ehRequest.validate(_ehRequest, context, version));
		errors = AttributeEngine.<AttributeValidationError>add(errors, Engine.instance._inResponseTo.validate(_inResponseTo, context, version));
		return errors;
	}

	
	@Override
	public EHRequestCreateUpdateInput deepCopy(CopyContext context) {
		// Builds a new instance and copies each attribute through its engine using the same
		// context, so shared or cyclic references are handled however CopyContext handles them.
		EHRequestCreateUpdateInput copy = new EHRequestCreateUpdateInput();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(EHRequestCreateUpdateInput copy, CopyContext context) {
		copy._flight = (FlightId)Engine.instance._flight.deepCopy(_flight, context);
		copy._ehRequest = (EHRequest)Engine.instance._ehRequest.deepCopy(_ehRequest, context);
		copy._inResponseTo = (EHRequestLogFlightInfo)Engine.instance._inResponseTo.deepCopy(_inResponseTo, context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair (this, o) is the visit key, so the same two objects compared again in one
		// context reuse the earlier result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null argument gives a null delta with left FALSE and right TRUE: this side is not
			// null and the other side is.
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
			} else { // by now we are sure object o is of type or sub type of EHRequestCreateUpdateInput
				List<AttributeDelta> attributeDeltaList = deltaAttributes((EHRequestCreateUpdateInput)o, context);
				// If no attribute produced a delta, the result stays null, which this method
				// returns when the objects do not differ.
				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as details for the visited pair.
			if( delta != null ) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(EHRequestCreateUpdateInput that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		@SuppressWarnings("rawtypes")
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) { // non-selective delta
			deltas = AttributeEngine.<AttributeDelta>add(deltas, Engine.instance._flight.delta(_flight, that._flight, context));
			deltas = AttributeEngine.<AttributeDelta>add(deltas, Engine.instance._ehRequest.delta(_ehRequest, that._ehRequest, context));
			deltas = AttributeEngine.<AttributeDelta>add(deltas, Engine.instance._inResponseTo.delta(_inResponseTo, that._inResponseTo, context));
		} else { // selective delta with policy passed via context
			// In a selective delta, each attribute named by the policy is compared with that
			// attribute's own algorithm. For example, a policy that contains only ehRequest never
			// reports differences in flight or inResponseTo.
			if(classPolicy.containsAttribute(Attributes.flight)) {
				TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.flight);
				deltas = AttributeEngine.<AttributeDelta>add(deltas, Engine.instance._flight.delta(_flight, that._flight, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.ehRequest)) {
				TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.ehRequest);
				deltas = AttributeEngine.<AttributeDelta>add(deltas, Engine.instance._ehRequest.delta(_ehRequest, that._ehRequest, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.inResponseTo)) {
				TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.inResponseTo);
				deltas = AttributeEngine.<AttributeDelta>add(deltas, Engine.instance._inResponseTo.delta(_inResponseTo, that._inResponseTo, algorithm, context));
			}
		}
		return deltas;
	}
	
	
	/**
	 * Returns true for any version, so validateClass never adds an unsupported-version error for
	 * this class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
}

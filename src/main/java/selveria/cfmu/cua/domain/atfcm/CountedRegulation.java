/*
 * Models a counted regulation with three attributes: a regulation id string, a canceled flag and
 * an array of regulation rates. It supplies the IEM exchange-model operations on these attributes:
 * deep equality, validation, deep copy and delta computation. Every operation passes each
 * attribute through its AttributeEngine, held by the nested Engine singleton, which builds those
 * engines in initialise. The convenience overloads fill in a fresh IEM context and the current
 * version, then call the forms that take a context. Validation and delta both record visited
 * objects on their context, so a repeated or cyclic reference is processed once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CountedRegulation implements ModelClass {
	private static final long serialVersionUID = 1L;
	/**
	 * Serves as the value of typeId and as the key under which deltaAttributes looks up a class
	 * delta policy.
	 */
	public static final String TYPE_ID = "_atfcm_CountedRegulation";
	private String _regulationId;
	private StatusYesNo _canceledRegulation;
	private RegulationRate[] _regulationRates;

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The delta identity is the instance itself, not any of its attribute values.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoking class is ignored, so every caller gets the same TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	public void setRegulationId(String regulationId) {
		_regulationId = regulationId;
	}

	public String getRegulationId() {
		return _regulationId;
	}

	public void setCanceledRegulation(StatusYesNo canceledRegulation) {
		_canceledRegulation = canceledRegulation;
	}

	public StatusYesNo getCanceledRegulation() {
		return _canceledRegulation;
	}

	public void setRegulationRates(RegulationRate[] regulationRates) {
		_regulationRates = regulationRates;
	}

	public RegulationRate[] getRegulationRates() {
		return _regulationRates;
	}

	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		else
			return false;
	}

	/**
	 * Version 24.0.0, used by the validate overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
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
	public CountedRegulation copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/* Internal */

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once. Otherwise the other object must be a
		// CountedRegulation or a subclass, and all three attributes must match under their
		// engines, checked in declaration order with && stopping at the first mismatch.
		boolean equals = (this == o);
		if (!equals && (o instanceof CountedRegulation)) {
			CountedRegulation that = (CountedRegulation) o;
			equals = (Engine.instance._regulationId.deepEquals(_regulationId, that._regulationId, context)) && (Engine.instance._canceledRegulation.deepEquals(_canceledRegulation, that._canceledRegulation, context)) && (Engine.instance._regulationRates.deepEquals(_regulationRates, that._regulationRates, context));
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		// The context remembers each validated object and its result, so an object reached twice
		// in one validation run is checked only once.
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		else {
			// Marking the object before validateClass means a cyclic reference back to it takes
			// the visited branch instead of recursing again.
			context.setVisited(this);
			error = validateClass(context, version);
			// Stores the result, even a null one, so later visits in this context reuse it.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy returns true in this class, so this error is only created if an override
		// reports otherwise.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Attribute errors are gathered whether or not the version check failed.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class supplies no element-level errors and no extra keyed errors, so both slots are
		// passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// ClassTypeEngine.add merges the version error and the attribute errors under this type
		// id.
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts as null; each AttributeEngine.add call takes the running list and one attribute's
		// result and returns the list to carry forward.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(_regulationId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._canceledRegulation.validate(_canceledRegulation, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._regulationRates.validate(_regulationRates, context, version));
		return errors;
	}

	@Override
	public CountedRegulation deepCopy(CopyContext context) {
		// A blank instance is filled field by field. The protected deepCopyAttributes takes the
		// target object, so the copying of these three fields is kept apart from creating the
		// instance.
		CountedRegulation copy = new CountedRegulation();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(CountedRegulation copy, CopyContext context) {
		// Each attribute's engine performs the copy and returns Object, hence the casts back to
		// the field types.
		copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
		copy._canceledRegulation = (StatusYesNo) Engine.instance._canceledRegulation.deepCopy(_canceledRegulation, context);
		copy._regulationRates = (RegulationRate[]) Engine.instance._regulationRates.deepCopy(_regulationRates, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair (this, o) is the key into the context's visited records, so the same comparison
		// met again in one DeltaContext returns its earlier result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side yields only a null delta: left FALSE for this non-null object,
			// right TRUE for the missing one.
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
			} else {
				// The type ids match, so o is cast and compared attribute by attribute; a null
				// list means no attribute delta was produced, and delta stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((CountedRegulation) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// Copies the collected list into a correctly sized array for the delta.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a found difference is stored as details; a pair with no difference stays marked
			// visited with no details set.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(CountedRegulation that, DeltaContext context) {
		List<AttributeDelta> deltas = null;

		// With no policy for this type, all three attributes are compared with their default
		// algorithms. With a policy, only the attributes it lists are compared, each with the
		// algorithm the policy gives.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId, that._regulationId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._canceledRegulation.delta(_canceledRegulation, that._canceledRegulation, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._regulationRates.delta(_regulationRates, that._regulationRates, context));
		} else {
			// For example, a policy that names only regulationRates skips both checks above it, so
			// a change in regulationId or canceledRegulation produces no delta.
			if (classPolicy.containsAttribute(Attributes.regulationId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
				deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId, that._regulationId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.canceledRegulation)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.canceledRegulation);
				deltas = AttributeEngine.add(deltas, Engine.instance._canceledRegulation.delta(_canceledRegulation, that._canceledRegulation, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.regulationRates)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationRates);
				deltas = AttributeEngine.add(deltas, Engine.instance._regulationRates.delta(_regulationRates, that._regulationRates, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Attribute keys used by class delta policies and by each AttributeEngine; every key reports
	 * support for any version.
	 */
	public enum Attributes implements Versioned {

		regulationId, canceledRegulation, regulationRates;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * Accepts every version, which keeps the unsupported-version branch in validateClass unused
	 * for this class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Per-class metadata: holds the attribute engines read by every equality, validation, copy and
	 * delta method above, and creates blank instances.
	 */
	public static class Engine extends ClassEngine {

		/**
		 * Shared singleton, built with isAbstract and isFinal both false.
		 */
		public static final Engine instance = new Engine(CountedRegulation.class, false, false);

		/**
		 * Assigned in initialise, and null until it has run.
		 */
		public AttributeEngine<Attributes> _regulationId;
		public AttributeEngine<Attributes> _canceledRegulation;
		public AttributeEngine<Attributes> _regulationRates;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// Superclass setup runs first. Then one AttributeEngine per attribute is built from a
			// default type engine, two empty per-context maps, and the affectingContexts set that
			// all three share.
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// regulationId is typed through the RegulationIdEngine typedef.
			TypeEngine regulationIdDefaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> regulationIdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> regulationIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_regulationId = new AttributeEngine<Attributes>(Attributes.regulationId, false, regulationIdDefaultEngine, regulationIdContextualEngines, regulationIdContextualOptionality, affectingContexts);
			// canceledRegulation uses the StatusYesNo enum engine.
			TypeEngine canceledRegulationDefaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> canceledRegulationContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> canceledRegulationContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_canceledRegulation = new AttributeEngine<Attributes>(Attributes.canceledRegulation, false, canceledRegulationDefaultEngine, canceledRegulationContextualEngines, canceledRegulationContextualOptionality, affectingContexts);
			// regulationRates is an array whose elements go through RegulationRate's class engine.
			TypeEngine regulationRatesDefaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RegulationRate.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> regulationRatesContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> regulationRatesContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_regulationRates = new AttributeEngine<Attributes>(Attributes.regulationRates, false, regulationRatesDefaultEngine, regulationRatesContextualEngines, regulationRatesContextualOptionality, affectingContexts);
		}

		@Override
		public CountedRegulation create() {
			return new CountedRegulation();
		}
	}
}

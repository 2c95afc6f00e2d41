/*
 * Holds a set of optional per-attribute updates for an airspace state and gives them the model
 * framework's deep copy, deep equality, validation and delta operations. Each of the eleven update
 * fields is paired with an attribute engine on the nested Engine singleton. Every operation first
 * delegates to the superclass, then walks the fields in the same fixed order and calls the
 * matching engine for each one. Validation and delta both record visited objects in the caller's
 * context, so a shared or cyclic object graph is processed once. Engine.instance must have its
 * attribute engines filled in by initialise before any of these operations run, since each one
 * dereferences them.
 */
package selveria.cfmu.cua.domain.env.update.as;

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
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.ExtSpecialDayTimeTableArrayUpdate;
import selveria.cfmu.cua.domain.env.update.RsaActivationArrayUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class to capture updates to attributes of an environmental entity.
 */
public class RsagStateUpdate extends AirspaceStateUpdate {
	private static final long serialVersionUID = 1L;

	/**
	 * Type identifier returned by typeId() and used as the key when this class's delta policy is
	 * looked up in a DeltaContext.
	 */
	public static final String TYPE_ID = "_env_update_as_RsagStateUpdate";

	/**
	 * Attribute keys for this class; period and capacity have no field declared here and are never
	 * queried in this class's delta code, while the other eleven constants name the fields below
	 * and are the keys a ClassDeltaPolicy is asked about in deltaAttributes.
	 */
	public enum Attributes implements Versioned {
		period,
		capacity,
		activation,
		availability,
		flexibleUse,
		fuaLevel1,
		fuaLevel2,
		fuaLevel3,
		defaultForActivation,
		offloadCDRs,
		nearbyCDRs,
		notAffectedCdrs,
		composedAirspaces;

		/**
		 * Every attribute reports support for whatever version is passed, because the argument is
		 * never read.
		 */
		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	};

	/**
	 * Leaves every update field null, and the engines then receive those nulls as they are in
	 * copy, equality, validation and delta.
	 */
	public RsagStateUpdate() {
	}

	/**
	 * Each update field stays null until its setter runs; an unset field means no update for that
	 * attribute is carried.
	 */
	private RsaActivationArrayUpdate _activation;
	private ExtSpecialDayTimeTableArrayUpdate _availability;
	private BooleanUpdate _flexibleUse;
	private BooleanUpdate _fuaLevel1;
	private BooleanUpdate _fuaLevel2;
	private BooleanUpdate _fuaLevel3;
	private BooleanUpdate _defaultForActivation;
	private CdrInfoArrayUpdate _offloadCDRs;
	private CdrInfoArrayUpdate _nearbyCDRs;
	private CdrInfoArrayUpdate _notAffectedCdrs;
	private EnvObjectRefArrayUpdate _composedAirspaces;

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the object itself, so its delta identity is reference identity rather than any
	 * attribute value.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID when asked on behalf of this class or its direct superclass, and defers to
	 * the superclass for any other invoker; for example invokerClass AirspaceStateUpdate.class
	 * yields TYPE_ID, while any other class goes to super.typeId.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		return invokerClass == RsagStateUpdate.class
				|| invokerClass == RsagStateUpdate.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
	}

	/**
	 * Setters store the given reference as it is, without copying it, and passing null clears that
	 * attribute's update.
	 */
	public void setActivation(RsaActivationArrayUpdate activation) {
		_activation = activation;
	}

	public RsaActivationArrayUpdate getActivation() {
		return _activation;
	}

	public void setAvailability(ExtSpecialDayTimeTableArrayUpdate availability) {
		_availability = availability;
	}

	public ExtSpecialDayTimeTableArrayUpdate getAvailability() {
		return _availability;
	}

	public void setFlexibleUse(BooleanUpdate flexibleUse) {
		_flexibleUse = flexibleUse;
	}

	public BooleanUpdate getFlexibleUse() {
		return _flexibleUse;
	}

	public void setFuaLevel1(BooleanUpdate fuaLevel1) {
		_fuaLevel1 = fuaLevel1;
	}

	public BooleanUpdate getFuaLevel1() {
		return _fuaLevel1;
	}

	public void setFuaLevel2(BooleanUpdate fuaLevel2) {
		_fuaLevel2 = fuaLevel2;
	}

	public BooleanUpdate getFuaLevel2() {
		return _fuaLevel2;
	}

	public void setFuaLevel3(BooleanUpdate fuaLevel3) {
		_fuaLevel3 = fuaLevel3;
	}

	public BooleanUpdate getFuaLevel3() {
		return _fuaLevel3;
	}

	public void setDefaultForActivation(BooleanUpdate defaultForActivation) {
		_defaultForActivation = defaultForActivation;
	}

	public BooleanUpdate getDefaultForActivation() {
		return _defaultForActivation;
	}

	public void setOffloadCDRs(CdrInfoArrayUpdate offloadCDRs) {
		_offloadCDRs = offloadCDRs;
	}

	public CdrInfoArrayUpdate getOffloadCDRs() {
		return _offloadCDRs;
	}

	public void setNearbyCDRs(CdrInfoArrayUpdate nearbyCDRs) {
		_nearbyCDRs = nearbyCDRs;
	}

	public CdrInfoArrayUpdate getNearbyCDRs() {
		return _nearbyCDRs;
	}

	public void setNotAffectedCdrs(CdrInfoArrayUpdate notAffectedCdrs) {
		_notAffectedCdrs = notAffectedCdrs;
	}

	public CdrInfoArrayUpdate getNotAffectedCdrs() {
		return _notAffectedCdrs;
	}

	public void setComposedAirspaces(EnvObjectRefArrayUpdate composedAirspaces) {
		_composedAirspaces = composedAirspaces;
	}

	public EnvObjectRefArrayUpdate getComposedAirspaces() {
		return _composedAirspaces;
	}

	/**
	 * Uses only the superclass hash and adds nothing from the eleven fields declared in this
	 * class.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	/**
	 * Deep copy under an IEM exchange-model CopyContext; a caller needing another model type
	 * should call deepCopy with its own context.
	 */
	@Override
	public RsagStateUpdate copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Short-circuits on reference identity. Otherwise the superclass part must match and o must be
	 * an RsagStateUpdate, and then the fields are compared pairwise by their attribute engines in
	 * declaration order, stopping at the first mismatch. super.deepEquals runs before the
	 * instanceof test, so it receives o of any type.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context) && o instanceof RsagStateUpdate) {
			// The cast runs only after the instanceof check has passed, so it cannot fail here.
			RsagStateUpdate that = (RsagStateUpdate) o;
			equals = Engine.instance._activation.deepEquals(_activation, that._activation, context)
					&& Engine.instance._availability.deepEquals(_availability, that._availability, context)
					&& Engine.instance._flexibleUse.deepEquals(_flexibleUse, that._flexibleUse, context)
					&& Engine.instance._fuaLevel1.deepEquals(_fuaLevel1, that._fuaLevel1, context)
					&& Engine.instance._fuaLevel2.deepEquals(_fuaLevel2, that._fuaLevel2, context)
					&& Engine.instance._fuaLevel3.deepEquals(_fuaLevel3, that._fuaLevel3, context)
					&& Engine.instance._defaultForActivation.deepEquals(_defaultForActivation, that._defaultForActivation, context)
					&& Engine.instance._offloadCDRs.deepEquals(_offloadCDRs, that._offloadCDRs, context)
					&& Engine.instance._nearbyCDRs.deepEquals(_nearbyCDRs, that._nearbyCDRs, context)
					&& Engine.instance._notAffectedCdrs.deepEquals(_notAffectedCdrs, that._notAffectedCdrs, context)
					&& Engine.instance._composedAirspaces.deepEquals(_composedAirspaces, that._composedAirspaces, context);
		}
		return equals;
	}

	/**
	 * Memoises the result per context. The object is marked visited before validateClass runs, so
	 * if the graph leads back here during validation, the stored details are returned instead of
	 * recursing again. The finished error is stored afterwards for later visits.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Merges the superclass error with this class's attribute errors under this class's typeId;
	 * the element and keyed error inputs are passed as null because this class holds no list of
	 * elements.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// There should not be any element validation errors in a non-list based class
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Starts from null and lets AttributeEngine.add fold in each attribute's validation result in
	 * field order; every attribute is validated, so the result gathers errors from all of them
	 * rather than stopping at the first.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._activation.validate(_activation, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._availability.validate(_availability, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._flexibleUse.validate(_flexibleUse, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fuaLevel1.validate(_fuaLevel1, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fuaLevel2.validate(_fuaLevel2, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fuaLevel3.validate(_fuaLevel3, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._defaultForActivation.validate(_defaultForActivation, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._offloadCDRs.validate(_offloadCDRs, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._nearbyCDRs.validate(_nearbyCDRs, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._notAffectedCdrs.validate(_notAffectedCdrs, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._composedAirspaces.validate(_composedAirspaces, context, version));
		return errors;
	}

	/**
	 * Builds a blank instance and fills it through deepCopyAttributes, passing the same context
	 * along.
	 */
	@Override
	public RsagStateUpdate deepCopy(CopyContext context) {
		RsagStateUpdate copy = new RsagStateUpdate();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Copies the superclass attributes first, then each field through its attribute engine. Each
	 * cast assumes the engine returns the same update type it was given, and a null field is
	 * handed to the engine as null.
	 */
	protected void deepCopyAttributes(RsagStateUpdate copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._activation = (RsaActivationArrayUpdate) Engine.instance._activation.deepCopy(_activation, context);
		copy._availability = (ExtSpecialDayTimeTableArrayUpdate) Engine.instance._availability.deepCopy(_availability, context);
		copy._flexibleUse = (BooleanUpdate) Engine.instance._flexibleUse.deepCopy(_flexibleUse, context);
		copy._fuaLevel1 = (BooleanUpdate) Engine.instance._fuaLevel1.deepCopy(_fuaLevel1, context);
		copy._fuaLevel2 = (BooleanUpdate) Engine.instance._fuaLevel2.deepCopy(_fuaLevel2, context);
		copy._fuaLevel3 = (BooleanUpdate) Engine.instance._fuaLevel3.deepCopy(_fuaLevel3, context);
		copy._defaultForActivation = (BooleanUpdate) Engine.instance._defaultForActivation.deepCopy(_defaultForActivation, context);
		copy._offloadCDRs = (CdrInfoArrayUpdate) Engine.instance._offloadCDRs.deepCopy(_offloadCDRs, context);
		copy._nearbyCDRs = (CdrInfoArrayUpdate) Engine.instance._nearbyCDRs.deepCopy(_nearbyCDRs, context);
		copy._notAffectedCdrs = (CdrInfoArrayUpdate) Engine.instance._notAffectedCdrs.deepCopy(_notAffectedCdrs, context);
		copy._composedAirspaces = (EnvObjectRefArrayUpdate) Engine.instance._composedAirspaces.deepCopy(_composedAirspaces, context);
	}

	/**
	 * Compares this object with o and returns null when nothing differs. The pair (this, o) is
	 * marked visited before any work, so a cycle that reaches the same pair again takes the cached
	 * branch instead of recursing.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null o gives a null-delta with FALSE on this object's side and TRUE on the null
			// side.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// Different typeIds.
				delta = new ClassTypeDelta();
				// A type mismatch records both ids, for example TYPE_ID on the left and o's own id
				// on the right, and skips comparing attributes.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast relies on matching typeIds meaning that o is an RsagStateUpdate. A null
				// list means no attribute differs, which leaves delta null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((RsagStateUpdate) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is copied into an array of exactly its size, so the delta keeps the
					// attribute deltas in the order they were gathered.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
	
			// Only a non-null delta is stored as the pair's details; a pair with no difference
			// stays marked visited with nothing recorded.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Starts from the superclass deltas, then looks up a ClassDeltaPolicy keyed by TYPE_ID. With
	 * no policy, every field is compared by its engine's default algorithm. With a policy, only
	 * the attributes it lists are compared, each using the algorithm the policy names; a policy
	 * listing only activation and fuaLevel1 adds at most those two deltas to the superclass ones.
	 */
	protected List<AttributeDelta> deltaAttributes(RsagStateUpdate that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(_activation, that._activation, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._flexibleUse.delta(_flexibleUse, that._flexibleUse, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel1.delta(_fuaLevel1, that._fuaLevel1, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel2.delta(_fuaLevel2, that._fuaLevel2, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel3.delta(_fuaLevel3, that._fuaLevel3, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._defaultForActivation.delta(_defaultForActivation, that._defaultForActivation, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._offloadCDRs.delta(_offloadCDRs, that._offloadCDRs, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._nearbyCDRs.delta(_nearbyCDRs, that._nearbyCDRs, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._notAffectedCdrs.delta(_notAffectedCdrs, that._notAffectedCdrs, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._composedAirspaces.delta(_composedAirspaces, that._composedAirspaces, context));
		} else {
			// Each block below repeats one pattern: skip the attribute unless the policy contains
			// it, otherwise pass the policy's algorithm for it to the engine's four-argument
			// delta.
			if (classPolicy.containsAttribute(Attributes.activation)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activation);
				deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(_activation, that._activation, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.availability)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.availability);
				deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.flexibleUse)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flexibleUse);
				deltas = AttributeEngine.add(deltas, Engine.instance._flexibleUse.delta(_flexibleUse, that._flexibleUse, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.fuaLevel1)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel1);
				deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel1.delta(_fuaLevel1, that._fuaLevel1, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.fuaLevel2)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel2);
				deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel2.delta(_fuaLevel2, that._fuaLevel2, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.fuaLevel3)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel3);
				deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel3.delta(_fuaLevel3, that._fuaLevel3, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.defaultForActivation)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultForActivation);
				deltas = AttributeEngine.add(deltas, Engine.instance._defaultForActivation.delta(_defaultForActivation, that._defaultForActivation, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.offloadCDRs)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.offloadCDRs);
				deltas = AttributeEngine.add(deltas, Engine.instance._offloadCDRs.delta(_offloadCDRs, that._offloadCDRs, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.nearbyCDRs)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nearbyCDRs);
				deltas = AttributeEngine.add(deltas, Engine.instance._nearbyCDRs.delta(_nearbyCDRs, that._nearbyCDRs, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.notAffectedCdrs)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.notAffectedCdrs);
				deltas = AttributeEngine.add(deltas, Engine.instance._notAffectedCdrs.delta(_notAffectedCdrs, that._notAffectedCdrs, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.composedAirspaces)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.composedAirspaces);
				deltas = AttributeEngine.add(deltas, Engine.instance._composedAirspaces.delta(_composedAirspaces, that._composedAirspaces, algorithm, context));
			}
		}

		return deltas;
	}

	/**
	 * Reports support for any version, ignoring the argument.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

    //
    // Engine for validation and copy/deltas.
    //

	public static class Engine extends AirspaceStateUpdate.Engine {
		/**
		 * Singleton engine used by every instance's operations; it is created as neither abstract
		 * nor final, and its attribute engines stay null until initialise runs.
		 */
		public static final Engine instance = new Engine(RsagStateUpdate.class, false, false);

		/**
		 * One engine per update field, named after it; each is read by the matching step in
		 * deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes, so adding a
		 * field means adding its engine here and a step in each of those methods.
		 */
		public AttributeEngine<Attributes> _activation;
		public AttributeEngine<Attributes> _availability;
		public AttributeEngine<Attributes> _flexibleUse;
		public AttributeEngine<Attributes> _fuaLevel1;
		public AttributeEngine<Attributes> _fuaLevel2;
		public AttributeEngine<Attributes> _fuaLevel3;
		public AttributeEngine<Attributes> _defaultForActivation;
		public AttributeEngine<Attributes> _offloadCDRs;
		public AttributeEngine<Attributes> _nearbyCDRs;
		public AttributeEngine<Attributes> _notAffectedCdrs;
		public AttributeEngine<Attributes> _composedAirspaces;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Builds the superclass engines first, then one attribute engine per field. Each gets a
		 * ClassTypeEngine wrapped around the field type's own engine instance as its default, plus
		 * empty maps for per-context engines and per-context optionality, so no validation context
		 * overrides either. The single affectingContexts set below is handed to all eleven, so
		 * anything added to it later is seen by every one.
		 */
		protected void initialise() {
			super.initialise();

			// RsagStateUpdate
			// All attribute engines share the same set of affecting contexts.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			{
				// Every block builds fresh maps of its own; only the affectingContexts set is
				// shared between blocks.
				TypeEngine defaultEngine = new ClassTypeEngine(RsaActivationArrayUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_activation = new AttributeEngine<Attributes>(Attributes.activation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(ExtSpecialDayTimeTableArrayUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_availability = new AttributeEngine<Attributes>(Attributes.availability, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// flexibleUse, the three fuaLevel flags and defaultForActivation all wrap
				// BooleanUpdate's engine instance, so a change to that engine affects all five.
				TypeEngine defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_flexibleUse = new AttributeEngine<Attributes>(Attributes.flexibleUse, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_fuaLevel1 = new AttributeEngine<Attributes>(Attributes.fuaLevel1, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_fuaLevel2 = new AttributeEngine<Attributes>(Attributes.fuaLevel2, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_fuaLevel3 = new AttributeEngine<Attributes>(Attributes.fuaLevel3, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_defaultForActivation = new AttributeEngine<Attributes>(Attributes.defaultForActivation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// offloadCDRs, nearbyCDRs and notAffectedCdrs all wrap the same CdrInfoArrayUpdate
				// engine instance.
				TypeEngine defaultEngine = new ClassTypeEngine(CdrInfoArrayUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_offloadCDRs = new AttributeEngine<Attributes>(Attributes.offloadCDRs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(CdrInfoArrayUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_nearbyCDRs = new AttributeEngine<Attributes>(Attributes.nearbyCDRs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(CdrInfoArrayUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_notAffectedCdrs = new AttributeEngine<Attributes>(Attributes.notAffectedCdrs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectRefArrayUpdate.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_composedAirspaces = new AttributeEngine<Attributes>(Attributes.composedAirspaces, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		/**
		 * Factory that returns a fresh instance with every update field null.
		 */
		public RsagStateUpdate create() {
			return new RsagStateUpdate();
		}
	}
}

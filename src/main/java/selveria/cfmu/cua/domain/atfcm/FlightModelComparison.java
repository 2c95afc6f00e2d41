/*
 * Pairs two DeltaEntry values and supports equality, validation, deep copy and delta computation
 * on the pair. Each of these delegates per attribute to the two AttributeEngine fields of the
 * shared Engine.instance singleton. The convenience overloads fill in an IEM-typed context and the
 * fixed CURRENT_VERSION, then call the context-taking methods. Validation and delta record this
 * object, or the compared pair, as visited in the context, so a repeat visit reuses the stored
 * result. These delegations depend on Engine.initialise having set both attribute engines, which
 * are null before that.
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

public class FlightModelComparison implements ModelClass {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_FlightModelComparison";

	/**
	 * Creates a new ATFCM element FlightModelComparison.
	 */
	public FlightModelComparison() {
		super();
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	private DeltaEntry _firstDeltaEntry;

	public void setFirstDeltaEntry(DeltaEntry _firstDeltaEntry) {
		this._firstDeltaEntry = _firstDeltaEntry;
	}

	public DeltaEntry getFirstDeltaEntry() {
		return _firstDeltaEntry;
	}

	private DeltaEntry _secondDeltaEntry;

	public void setSecondDeltaEntry(DeltaEntry _secondDeltaEntry) {
		this._secondDeltaEntry = _secondDeltaEntry;
	}

	public DeltaEntry getSecondDeltaEntry() {
		return _secondDeltaEntry;
	}

	/**
	 * Returns 0 for every instance, which keeps it consistent with the field-based equals below
	 * whatever the two entries hold.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Only ComplexModelObject arguments are compared, always under a fresh IEM EqualsContext;
	 * anything else, including null, gives false.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(
					ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Default version that the overloads without a version argument pass on.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role,
			NMVersion version) {
		return validate(
				new ValidateContext(ExchangeModelType.IEM,
						ValidationContext.DEFAULT,
						role),
				version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public FlightModelComparison copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity gives true at once. Otherwise only FlightModelComparison instances are compared,
	 * entry by entry, through the attribute engines. The && skips the second entry when the first
	 * already differs.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && o instanceof FlightModelComparison) {
			FlightModelComparison that = (FlightModelComparison) o;
			equals = Engine.instance._firstDeltaEntry.deepEquals(
					this._firstDeltaEntry, that._firstDeltaEntry, context)
					&& Engine.instance._secondDeltaEntry.deepEquals(
							this._secondDeltaEntry, that._secondDeltaEntry,
							context);
		}
		return equals;
	}

	/**
	 * The object is marked visited before validateClass runs, so a reentrant call reached through
	 * its own entries takes the visited branch instead of recursing. The computed error, possibly
	 * null, is then stored for later visits.
	 */
	public ClassTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context
					.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * isSupportedBy always returns true here, so error stays null and only the attribute errors
	 * reach ClassTypeEngine.add. No element or keyed validation errors are supplied.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * The list starts null and is passed through AttributeEngine.add once per entry, first then
	 * second, with each engine validating its own field.
	 */
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(
				errors,
				Engine.instance._firstDeltaEntry.validate(
						this._firstDeltaEntry, context, version));
		errors = AttributeEngine.add(
				errors,
				Engine.instance._secondDeltaEntry.validate(
						this._secondDeltaEntry, context, version));
		return errors;
	}

	public FlightModelComparison deepCopy(CopyContext context) {
		FlightModelComparison copy = new FlightModelComparison();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * The casts narrow what the attribute engines' deepCopy returns. Both copies share the same
	 * CopyContext.
	 */
	protected void deepCopyAttributes(FlightModelComparison copy,
			CopyContext context) {
		copy._firstDeltaEntry = (DeltaEntry) Engine.instance._firstDeltaEntry
				.deepCopy(this._firstDeltaEntry, context);
		copy._secondDeltaEntry = (DeltaEntry) Engine.instance._secondDeltaEntry
				.deepCopy(this._secondDeltaEntry, context);
	}

	/**
	 * Results are keyed by the (this, o) IdentityPair, so the same two objects are compared only
	 * once per context. A null o yields a null delta marked left FALSE and right TRUE. A different
	 * typeId yields only a type-id delta, and attributes are not compared. For the same type, the
	 * result is null unless deltaAttributes reports a difference.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
				this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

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
				List<AttributeDelta> attributeDeltaList = deltaAttributes(
						(FlightModelComparison) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored. A pair with no differences is still marked visited
			// and returns null when met again.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * With no policy registered for TYPE_ID, both entries are compared with each engine's default
	 * algorithm. With a policy, only the attributes it contains are compared, each with its own
	 * TypeDeltaAlgorithm. For example, a policy listing only secondDeltaEntry ignores any change
	 * in firstDeltaEntry.
	 */
	protected List<AttributeDelta> deltaAttributes(FlightModelComparison that,
			DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context
				.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._firstDeltaEntry.delta(
							this._firstDeltaEntry, that._firstDeltaEntry,
							context));
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._secondDeltaEntry.delta(
							this._secondDeltaEntry, that._secondDeltaEntry,
							context));
		} else {
			if (classPolicy.containsAttribute(Attributes.firstDeltaEntry)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.firstDeltaEntry);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._firstDeltaEntry.delta(
								this._firstDeltaEntry, that._firstDeltaEntry,
								algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.secondDeltaEntry)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.secondDeltaEntry);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._secondDeltaEntry.delta(
								this._secondDeltaEntry, that._secondDeltaEntry,
								algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Keys that identify the two attributes to their AttributeEngines and to ClassDeltaPolicy
	 * lookups. Every version supports both.
	 */
	public static enum Attributes implements Versioned {

		firstDeltaEntry, secondDeltaEntry;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Shared per-class engine. The instance methods above read its public attribute-engine fields
	 * directly.
	 */
	public static class Engine extends ClassEngine {

		public static final Engine instance = new Engine(
				FlightModelComparison.class, false, false);

		public AttributeEngine<Attributes> _firstDeltaEntry;

		public AttributeEngine<Attributes> _secondDeltaEntry;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Each attribute gets its own ClassTypeEngine over DeltaEntry.Engine.instance and its own
		 * empty contextual-engine and optionality maps. Both attributes share one empty
		 * affectingContexts set.
		 */
		protected void initialise() {
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new ClassTypeEngine(
					DeltaEntry.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_firstDeltaEntry = new AttributeEngine(
					Attributes.firstDeltaEntry, false, defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
			TypeEngine defaultEngine_ = new ClassTypeEngine(
					DeltaEntry.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_ = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_ = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_secondDeltaEntry = new AttributeEngine(
					Attributes.secondDeltaEntry, false, defaultEngine_,
					contextualEngines_, contextualOptionality_,
					affectingContexts);
		}

		/**
		 * Produces an instance whose two entries are both null.
		 */
		public FlightModelComparison create() {
			return new FlightModelComparison();
		}

	}
}

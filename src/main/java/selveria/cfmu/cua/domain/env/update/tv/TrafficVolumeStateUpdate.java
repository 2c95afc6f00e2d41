/*
 * Defines the model object that carries an update to a traffic volume's state: its activation
 * periods, capacity, load-vary warning flag, name, note, category, permanent OTMVs, last update,
 * reference location and flows. The nested Engine builds one AttributeEngine per attribute, and
 * every generic operation (deep equality, validation, deep copy, delta) walks the ten attributes
 * in the same order through those engines. Each operation first runs the superclass step, so
 * inherited attributes are handled before the ones declared here. Validation and delta record
 * visited objects in their context so that shared or cyclic references are processed once.
 */
package selveria.cfmu.cua.domain.env.update.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.LastUpdate;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeFlow;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;
import selveria.cfmu.cua.domain.env.update.ConstrainedWeeklyDayPeriodArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.StringUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Update object whose fields are all optional update wrappers or plain model values; it is built
 * through Engine.instance.create(), the setters, or deepCopy.
 */
public class TrafficVolumeStateUpdate extends EnvObjectStateUpdate {

	private static final long serialVersionUID = 1L;
	/**
	 * Type identifier returned by typeId, attached to validation errors and class deltas, and used
	 * as the key for looking up a per-class delta policy.
	 */
	public static final String TYPE_ID = "_env_update_tv_TrafficVolumeStateUpdate";

	/**
	 * Attribute keys used to build the attribute engines and to ask a ClassDeltaPolicy which
	 * attributes to compare.
	 */
	public enum Attributes implements selveria.cfmu.common.em.Versioned {
		period,
		activationPeriods,
		capacity,
		loadVaryWarningsRequired,
		name,
		note,
		category,
		permanentOtmvs,
		lastUpdate,
		referenceLocation,
		flows;

		@Override
		public boolean isSupportedBy(NMVersion version) {
			// Every constant is supported by every version, so no attribute is filtered out by
			// NMVersion here.
			return true;
		}
	};

	public boolean isSupportedBy(NMVersion version) {
		// The class as a whole is reported as supported for any version passed in, including null,
		// since the argument is never read.
		return true;
	}

	/**
	 * Type metadata for the update object: holds one AttributeEngine per attribute, and the
	 * instance methods reach these through Engine.instance.
	 */
	public static class Engine extends EnvObjectStateUpdate.Engine {

		/**
		 * Shared engine used by every deepEquals, validate, deepCopy and delta call in this class;
		 * it is built with both the abstract and final flags false.
		 */
		public static final Engine instance = new Engine(TrafficVolumeStateUpdate.class, false, false);

		/**
		 * Set only by initialise; until it runs, these fields are null and any instance operation
		 * that reads them would fail.
		 */
		public AttributeEngine<Attributes> _activationPeriods;
		public AttributeEngine<Attributes> _capacity;
		public AttributeEngine<Attributes> _loadVaryWarningsRequired;
		public AttributeEngine<Attributes> _name;
		public AttributeEngine<Attributes> _note;
		public AttributeEngine<Attributes> _category;
		public AttributeEngine<Attributes> _permanentOtmvs;
		public AttributeEngine<Attributes> _lastUpdate;
		public AttributeEngine<Attributes> _referenceLocation;
		public AttributeEngine<Attributes> _flows;

		protected Engine(Class<?> klass, boolean abstractt, boolean finall) {
			// Passes the class and its two flags straight to the superclass engine; the attribute
			// engines are built later in initialise.
			super(klass, abstractt, finall);
		}

		protected void initialise() {
			// The superclass is set up first, so inherited attribute engines exist before the ones
			// declared here are created.
			super.initialise();
			// This one set is shared by all ten attribute engines built below, so they all see the
			// same affecting validation contexts.
			final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			{
				// Each block follows the same pattern: a default type engine for the attribute's
				// value type, plus empty maps so no context-specific engine or optionality is
				// registered for it.
				final TypeEngine defaultEngine = new ClassTypeEngine(ConstrainedWeeklyDayPeriodArrayUpdate.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				this._activationPeriods =
					new AttributeEngine<Attributes>(
						Attributes.activationPeriods, true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
			{
				// Capacity values are handled by the CapacityBodyUpdate class engine.
				final TypeEngine defaultEngine = new ClassTypeEngine(CapacityBodyUpdate.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				this._capacity =
					new AttributeEngine<Attributes>(
						Attributes.capacity, true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
			{
				// The load-vary warning flag is a BooleanUpdate wrapper, not a raw boolean, so it
				// can be absent from an update.
				final TypeEngine defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				this._loadVaryWarningsRequired =
					new AttributeEngine<Attributes>(
						Attributes.loadVaryWarningsRequired, true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
			{
				// Name, note and category each get their own ClassTypeEngine over the same
				// StringUpdate engine, keeping the three attributes independent.
				final TypeEngine defaultEngine = new ClassTypeEngine(StringUpdate.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				this._name =
					new AttributeEngine<Attributes>(
						Attributes.name, true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
			{
				final TypeEngine defaultEngine = new ClassTypeEngine(StringUpdate.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				this._note =
					new AttributeEngine<Attributes>(
						Attributes.note, true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
			{
				final TypeEngine defaultEngine = new ClassTypeEngine(StringUpdate.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				this._category =
					new AttributeEngine<Attributes>(
						Attributes.category, true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
			{
				// PermanentOtmvUpdate is resolved from this package, since it is not imported.
				final TypeEngine defaultEngine = new ClassTypeEngine(PermanentOtmvUpdate.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				this._permanentOtmvs =
					new AttributeEngine<Attributes>(
						Attributes.permanentOtmvs, true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
			{
				// The last-update attribute holds a LastUpdate value directly, not an update
				// wrapper.
				final TypeEngine defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				this._lastUpdate =
					new AttributeEngine<Attributes>(
						Attributes.lastUpdate, true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
			{
				// The reference location is stored as an EnvObjectHeader rather than an update
				// wrapper.
				final TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				this._referenceLocation =
					new AttributeEngine<Attributes>(
						Attributes.referenceLocation, true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
			{
				// Flows is the only array attribute: an ArrayTypeEngine whose element engine is
				// the TrafficVolumeFlow class engine, so each array element is compared, copied
				// and validated through that engine.
				final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TrafficVolumeFlow.Engine.instance));
				final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
				this._flows =
					new AttributeEngine<Attributes>(
						Attributes.flows, true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}
		}

		public TrafficVolumeStateUpdate create() {
			// Returns an empty object with every attribute null.
			return new TrafficVolumeStateUpdate();
		}

	}

	// --------------------------------------------------------------------------
	// extends selveria.cfmu.common.em.ModelObject
	// --------------------------------------------------------------------------

	public String typeId() {
		// Always this class's identifier, even when called on a subclass instance that does not
		// override it.
		return TYPE_ID;
	}

	public Object deltaId() {
		// The object itself is its delta identity, so delta matching is by reference rather than
		// by attribute value.
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		// Answers with TYPE_ID when the caller is this class or its direct superclass; for
		// example, a call with EnvObjectStateUpdate.class returns this class's identifier, while
		// any other class falls through to the superclass answer.
		if (invokerClass == TrafficVolumeStateUpdate.class || invokerClass == TrafficVolumeStateUpdate.class.getSuperclass()) {
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}

	// --------------------------------------------------------------------------
	// Members
	// --------------------------------------------------------------------------

	private ConstrainedWeeklyDayPeriodArrayUpdate _activationPeriods;
	// activationPeriods is of type ConstrainedWeeklyDayPeriodArrayUpdate
	public void setActivationPeriods(ConstrainedWeeklyDayPeriodArrayUpdate _activationPeriods) {
		// Setters store the given reference as is, so the caller and this object share the same
		// update value afterwards.
		this._activationPeriods = _activationPeriods;
	}
	public ConstrainedWeeklyDayPeriodArrayUpdate getActivationPeriods() {
		// Returns the stored reference, which may be null when the attribute is not part of the
		// update.
		return this._activationPeriods;
	}

	private CapacityBodyUpdate _capacity;
	// capacity is of type CapacityBodyUpdate
	public void setCapacity(CapacityBodyUpdate _capacity) {
		this._capacity = _capacity;
	}
	public CapacityBodyUpdate getCapacity() {
		return this._capacity;
	}

	private BooleanUpdate _loadVaryWarningsRequired;
	// loadVaryWarningsRequired is of type BooleanUpdate
	public void setLoadVaryWarningsRequired(BooleanUpdate _loadVaryWarningsRequired) {
		this._loadVaryWarningsRequired = _loadVaryWarningsRequired;
	}
	public BooleanUpdate getLoadVaryWarningsRequired() {
		return this._loadVaryWarningsRequired;
	}

	private StringUpdate _name;
	// name is of type StringUpdate
	public void setName(StringUpdate _name) {
		this._name = _name;
	}
	public StringUpdate getName() {
		return this._name;
	}

	private StringUpdate _note;
	// note is of type StringUpdate
	public void setNote(StringUpdate _note) {
		this._note = _note;
	}
	public StringUpdate getNote() {
		return this._note;
	}

	private StringUpdate _category;
	// category is of type StringUpdate
	public void setCategory(StringUpdate _category) {
		this._category = _category;
	}
	public StringUpdate getCategory() {
		return this._category;
	}

	private PermanentOtmvUpdate _permanentOtmvs;
	// permanentOtmvs is of type PermanentOtmvUpdate
	public void setPermanentOtmvs(PermanentOtmvUpdate _permanentOtmvs) {
		this._permanentOtmvs = _permanentOtmvs;
	}
	public PermanentOtmvUpdate getPermanentOtmvs() {
		return this._permanentOtmvs;
	}

	private LastUpdate _lastUpdate;
	// lastUpdate is of type LastUpdate
	public void setLastUpdate(LastUpdate _lastUpdate) {
		this._lastUpdate = _lastUpdate;
	}
	public LastUpdate getLastUpdate() {
		return this._lastUpdate;
	}

	private EnvObjectHeader _referenceLocation;
	// referenceLocation is of type EnvObjectHeader
	public void setReferenceLocation(EnvObjectHeader _referenceLocation) {
		this._referenceLocation = _referenceLocation;
	}
	public EnvObjectHeader getReferenceLocation() {
		return this._referenceLocation;
	}

	private TrafficVolumeFlow[] _flows;
	// flows is of type TrafficVolumeFlow[]
	public void setFlows(TrafficVolumeFlow[] _flows) {
		// The array reference is kept, not copied, so later changes to the caller's array elements
		// show up here.
		this._flows = _flows;
	}
	public TrafficVolumeFlow[] getFlows() {
		// Returns the internal array itself; use copy() when an independent array is needed.
		return this._flows;
	}

	// --------------------------------------------------------------------------
	// Object API
	// --------------------------------------------------------------------------

	public int hashCode() {
		// Only the superclass hash is used, so none of the attributes declared here change the
		// hash code.
		int code = super.hashCode();
		return code;
	}

	public TrafficVolumeStateUpdate copy() {
		// Deep copy under a fresh CopyContext for the IEM exchange model type; callers needing
		// another model type must call deepCopy with their own context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, EqualsContext context) {
		// Identical references are equal at once and skip all attribute comparisons.
		boolean equals = (this == o);
		// The superclass comparison runs before the instanceof check, so inherited attributes must
		// match before this class's fields are looked at.
		if (!equals && super.deepEquals(o, context) && o instanceof TrafficVolumeStateUpdate) {
			final TrafficVolumeStateUpdate that = (TrafficVolumeStateUpdate)o;
			// The chain stops at the first attribute that differs; each comparison goes through
			// that attribute's engine, so null handling and array element comparison follow the
			// engine's rules.
			equals =
				Engine.instance._activationPeriods.deepEquals(this._activationPeriods, that._activationPeriods, context) &&
				Engine.instance._capacity.deepEquals(this._capacity, that._capacity, context) &&
				Engine.instance._loadVaryWarningsRequired.deepEquals(this._loadVaryWarningsRequired, that._loadVaryWarningsRequired, context) &&
				Engine.instance._name.deepEquals(this._name, that._name, context) &&
				Engine.instance._note.deepEquals(this._note, that._note, context) &&
				Engine.instance._category.deepEquals(this._category, that._category, context) &&
				Engine.instance._permanentOtmvs.deepEquals(this._permanentOtmvs, that._permanentOtmvs, context) &&
				Engine.instance._lastUpdate.deepEquals(this._lastUpdate, that._lastUpdate, context) &&
				Engine.instance._referenceLocation.deepEquals(this._referenceLocation, that._referenceLocation, context) &&
				Engine.instance._flows.deepEquals(this._flows, that._flows, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// Validation results are stored per object in the context, so an object reached twice
		// through shared references is validated once and returns the stored error.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked visited before validation starts, so a cycle leading back here
			// takes the first branch instead of recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			// The result is stored even when it is null, which lets a later visit return it
			// without validating again.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected /*virtual*/ ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		// Inherited attributes are validated first; their result is combined with the errors for
		// this class's attributes below.
		ClassTypeValidationError error = super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or keyed validation errors are produced at this level, so both extra
		// arguments are null.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		// The error is labelled with this class's type identifier.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list starts null and is threaded through AttributeEngine.add once per attribute in
		// declaration order, so the caller gets whatever add builds from the individual results.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._activationPeriods.validate(this._activationPeriods, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._capacity.validate(this._capacity, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._loadVaryWarningsRequired.validate(this._loadVaryWarningsRequired, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._name.validate(this._name, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._note.validate(this._note, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._category.validate(this._category, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._permanentOtmvs.validate(this._permanentOtmvs, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(this._lastUpdate, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._referenceLocation.validate(this._referenceLocation, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._flows.validate(this._flows, context, version));
		return errors;
	}

	public TrafficVolumeStateUpdate deepCopy(final CopyContext context) {
		// A new empty instance is filled in by deepCopyAttributes, which lets subclasses reuse the
		// attribute copying on their own instance.
		final TrafficVolumeStateUpdate copy = new TrafficVolumeStateUpdate();
		this.deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final TrafficVolumeStateUpdate copy, final CopyContext context) {
		// Inherited attributes are copied first; each field below is then copied through its
		// attribute engine with the same context, and the result is cast back to the field type.
		super.deepCopyAttributes(copy, context);
		copy._activationPeriods = (ConstrainedWeeklyDayPeriodArrayUpdate) Engine.instance._activationPeriods.deepCopy(this._activationPeriods, context);
		copy._capacity = (CapacityBodyUpdate) Engine.instance._capacity.deepCopy(this._capacity, context);
		copy._loadVaryWarningsRequired = (BooleanUpdate) Engine.instance._loadVaryWarningsRequired.deepCopy(this._loadVaryWarningsRequired, context);
		copy._name = (StringUpdate) Engine.instance._name.deepCopy(this._name, context);
		copy._note = (StringUpdate) Engine.instance._note.deepCopy(this._note, context);
		copy._category = (StringUpdate) Engine.instance._category.deepCopy(this._category, context);
		copy._permanentOtmvs = (PermanentOtmvUpdate) Engine.instance._permanentOtmvs.deepCopy(this._permanentOtmvs, context);
		copy._lastUpdate = (LastUpdate) Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
		copy._referenceLocation = (EnvObjectHeader) Engine.instance._referenceLocation.deepCopy(this._referenceLocation, context);
		// The flows array is copied through the array engine, element by element via the
		// TrafficVolumeFlow engine, rather than by sharing the reference.
		copy._flows = (TrafficVolumeFlow[]) Engine.instance._flows.deepCopy(this._flows, context);
	}

	public ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject o, final DeltaContext context) {
		// Null means no difference was found; a non-null ClassTypeDelta describes a null mismatch,
		// a type mismatch, or the differing attributes.
		ClassTypeDelta delta = null;
		// The pair is keyed by identity of both sides, so the same two objects met again during
		// one delta run reach the visited branch.
		final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			// The pair is marked before any comparison, so a cycle back to the same pair during
			// deltaAttributes stops here.
			context.setVisited(identityPair);
			// A null other side gives a null delta with left false and right true, meaning this
			// side is present and the other is missing.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast is valid here because matching type identifiers were just confirmed.
				final List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = this.deltaAttributes((TrafficVolumeStateUpdate)o, context);
				// A null list means no attribute differed, so delta stays null and the two objects
				// count as having no difference.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					final selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a found difference is stored in the context; a pair with no difference keeps
			// its visited mark but has no details stored.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(final TrafficVolumeStateUpdate that, final DeltaContext context) {
		// Differences in inherited attributes come first in the list, followed by this class's
		// attributes in declaration order.
		List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = super.deltaAttributes(that, context);
		// A policy registered under TYPE_ID limits which attributes are compared and how.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// With no policy, every attribute is compared with its engine's default algorithm.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._activationPeriods.delta(this._activationPeriods, that._activationPeriods, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._capacity.delta(this._capacity, that._capacity, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._loadVaryWarningsRequired.delta(this._loadVaryWarningsRequired, that._loadVaryWarningsRequired, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(this._note, that._note, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(this._category, that._category, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._permanentOtmvs.delta(this._permanentOtmvs, that._permanentOtmvs, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocation.delta(this._referenceLocation, that._referenceLocation, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._flows.delta(this._flows, that._flows , context));
		}
		else {
			// With a policy, only the attributes it names are compared, each with the algorithm it
			// gives; for example, a policy naming only capacity and flows yields at most those two
			// deltas plus the inherited ones.
			if (classPolicy.containsAttribute(Attributes.activationPeriods)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activationPeriods);
				deltas = AttributeEngine.add(deltas, Engine.instance._activationPeriods.delta(this._activationPeriods, that._activationPeriods, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.capacity)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacity);
				deltas = AttributeEngine.add(deltas, Engine.instance._capacity.delta(this._capacity, that._capacity, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.loadVaryWarningsRequired)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.loadVaryWarningsRequired);
				deltas = AttributeEngine.add(deltas, Engine.instance._loadVaryWarningsRequired.delta(this._loadVaryWarningsRequired, that._loadVaryWarningsRequired, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.name)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.note)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
				deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(this._note, that._note, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.category)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
				deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(this._category, that._category, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.permanentOtmvs)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.permanentOtmvs);
				deltas = AttributeEngine.add(deltas, Engine.instance._permanentOtmvs.delta(this._permanentOtmvs, that._permanentOtmvs, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
				deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.referenceLocation)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocation);
				deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocation.delta(this._referenceLocation, that._referenceLocation, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.flows)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flows);
				deltas = AttributeEngine.add(deltas, Engine.instance._flows.delta(this._flows, that._flows, algorithm, context));
			}
		}
		// May be null when neither the superclass nor any compared attribute produced a delta,
		// which delta() treats as no difference.
		return deltas;
	}

}

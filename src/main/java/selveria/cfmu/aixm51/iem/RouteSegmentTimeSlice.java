/*
 * Models one route segment time slice: start and end points, a route reference, a flight level
 * range and four lists of layers, availabilities, notes and updates. It supports deep equality,
 * deep copy, validation and delta against another object. Each of these runs the superclass step
 * first for inherited attributes, then handles the eight own attributes in a fixed order through
 * the same-named AttributeEngine fields of the nested Engine singleton. Those engine fields are
 * assigned only in Engine.initialise, and every operation here dereferences them. Validation and
 * delta record visited objects or pairs in their context, so shared or cyclic object graphs reuse
 * stored results.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class RouteSegmentTimeSlice extends FeatureTimeSlice {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId(), compared in delta() to detect a type mismatch, passed to
	 * ClassTypeEngine.add when building validation errors, and used as the key for the class delta
	 * policy lookup.
	 */
	public static final String TYPE_ID = "aixm51_RouteSegmentTimeSlice";
	/**
	 * Each attribute field is validated, copied, compared and diffed only through the Engine field
	 * of the same name, so a new attribute needs a field here, an Engine field, an initialise
	 * entry, an Attributes constant and a line in every operation below.
	 */
	private EnRouteSegmentPoint _start;
	private EnRouteSegmentPoint _end;
	/**
	 * Held as a plain String, but its engine is a TypedefTypeEngine over UuidEngine, so validation
	 * judges it by that typedef rather than as free text.
	 */
	private String _routeFormed;
	private FlightLevelRange _flightLevelRange;
	/**
	 * The four list attributes each use a ListTypeEngine whose element engine is the
	 * ClassTypeEngine of the element class.
	 */
	private List<AirspaceLayerWithSchedule> _verticalLimits;
	/**
	 * Availability and CDR updates share the RouteAvailability element type but have separate
	 * engines, so their deltas and validation errors are reported under different attribute names.
	 */
	private List<RouteAvailability> _availability;
	private List<Note> _annotation;
	private List<RouteAvailability> _cdrUpdates;

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity.
	 */
	public Object deltaId() {
		return this;
	}

	// This class and its direct superclass get this type's id; other invokers are
	// resolved by the superclass.
	public String typeId(Class<?> invokerClass) {
		return invokerClass == RouteSegmentTimeSlice.class
				|| invokerClass == RouteSegmentTimeSlice.class.getSuperclass() ? TYPE_ID
				: super.typeId(invokerClass);
	}

	public void setStart(EnRouteSegmentPoint _start) {
		this._start = _start;
	}

	public EnRouteSegmentPoint getStart() {
		return _start;
	}

	public void setEnd(EnRouteSegmentPoint _end) {
		this._end = _end;
	}

	public EnRouteSegmentPoint getEnd() {
		return _end;
	}

	public void setRouteFormed(String _routeFormed) {
		this._routeFormed = _routeFormed;
	}

	public String getRouteFormed() {
		return _routeFormed;
	}

	public void setFlightLevelRange(FlightLevelRange _flightLevelRange) {
		this._flightLevelRange = _flightLevelRange;
	}

	public FlightLevelRange getFlightLevelRange() {
		return _flightLevelRange;
	}

	/**
	 * The list is stored by reference, so later changes the caller makes to it are seen by this
	 * object and by its validation, copy and delta.
	 */
	public void setVerticalLimits(List<AirspaceLayerWithSchedule> _verticalLimits) {
		this._verticalLimits = _verticalLimits;
	}

	public List<AirspaceLayerWithSchedule> getVerticalLimits() {
		return _verticalLimits;
	}

	public void setAvailability(List<RouteAvailability> _availability) {
		this._availability = _availability;
	}

	public List<RouteAvailability> getAvailability() {
		return _availability;
	}

	public void setAnnotation(List<Note> _annotation) {
		this._annotation = _annotation;
	}

	public List<Note> getAnnotation() {
		return _annotation;
	}

	public void setCdrUpdates(List<RouteAvailability> _cdrUpdates) {
		this._cdrUpdates = _cdrUpdates;
	}

	public List<RouteAvailability> getCdrUpdates() {
		return _cdrUpdates;
	}

	/**
	 * Only the superclass hash is returned; none of the eight own attributes feed into it.
	 */
	public int hashCode() {

		int code = super.hashCode();

		return code;
	}

	/**
	 * Each call starts a deep copy with a new context for the IEM exchange model, and that context
	 * is passed on to every attribute engine during the copy.
	 */
	public RouteSegmentTimeSlice copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same instance is equal at once; otherwise the inherited attributes must match and the
	 * argument must be this class, then the own attributes are compared in declaration order, and
	 * the && chain stops at the first mismatch.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext c) {
		boolean equals = this == o;
		if (!equals) {
			if (super.deepEquals(o, c) && o instanceof RouteSegmentTimeSlice) {
				RouteSegmentTimeSlice that = (RouteSegmentTimeSlice) o;
				equals = (Engine.instance._start.deepEquals(this._start, that._start, c) && Engine.instance._end
						.deepEquals(this._end, that._end, c)
						&& Engine.instance._routeFormed.deepEquals(this._routeFormed, that._routeFormed, c)
						&& Engine.instance._flightLevelRange.deepEquals(this._flightLevelRange, that._flightLevelRange, c)
						&& Engine.instance._verticalLimits.deepEquals(this._verticalLimits, that._verticalLimits, c)
						&& Engine.instance._availability.deepEquals(this._availability, that._availability, c) && Engine.instance._annotation
						.deepEquals(this._annotation, that._annotation, c))
						&& Engine.instance._cdrUpdates.deepEquals(this._cdrUpdates, that._cdrUpdates, c);
			}
		}
		return equals;
	}

	/**
	 * Marking this object visited before validating means a reference cycle that leads back here
	 * reads the stored details instead of recursing; during that first pass the details are not
	 * yet stored, and they are recorded only after validateClass returns.
	 */
	public ClassTypeValidationError validate(ValidateContext c, NMVersion version) {
		ClassTypeValidationError ve;
		if (c.wasVisited(this)) {
			ve = (ClassTypeValidationError) c.getVisitedDetails(this);
		} else {
			c.setVisited(this);
			ve = validateClass(c, version);
			c.setVisitedDetails(this, ve);
		}
		return ve;
	}

	/**
	 * Merges the superclass result with this class's attribute errors under TYPE_ID; no
	 * element-level or named errors are produced at this level, so both of those arguments are
	 * null.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext c, NMVersion version) {
		ClassTypeValidationError ve = super.validateClass(c, version);
		List<AttributeValidationError> ave_List = validateAttributes(c, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), ve, ave_List, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Starts from null and folds each attribute's result in with AttributeEngine.add; all eight
	 * attributes are validated even after an earlier one reports an error.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext c, NMVersion version) {
		List<AttributeValidationError> ave_List = null;
		ave_List = AttributeEngine.add(ave_List, Engine.instance._start.validate(this._start, c, version));
		ave_List = AttributeEngine.add(ave_List, Engine.instance._end.validate(this._end, c, version));
		ave_List = AttributeEngine.add(ave_List, Engine.instance._routeFormed.validate(this._routeFormed, c, version));
		ave_List = AttributeEngine.add(ave_List, Engine.instance._flightLevelRange.validate(this._flightLevelRange, c, version));
		ave_List = AttributeEngine.add(ave_List, Engine.instance._verticalLimits.validate(this._verticalLimits, c, version));
		ave_List = AttributeEngine.add(ave_List, Engine.instance._availability.validate(this._availability, c, version));
		ave_List = AttributeEngine.add(ave_List, Engine.instance._annotation.validate(this._annotation, c, version));
		ave_List = AttributeEngine.add(ave_List, Engine.instance._cdrUpdates.validate(this._cdrUpdates, c, version));
		return ave_List;
	}

	/**
	 * Creating the empty instance first and filling it in deepCopyAttributes lets the superclass
	 * copy its inherited attributes into the same object.
	 */
	public RouteSegmentTimeSlice deepCopy(CopyContext c) {
		RouteSegmentTimeSlice copy = new RouteSegmentTimeSlice();
		deepCopyAttributes(copy, c);
		return copy;
	}

	/**
	 * Inherited attributes are copied first; the casts rely on each engine returning a value of
	 * the declared type, and the list engines return raw List values.
	 */
	protected void deepCopyAttributes(RouteSegmentTimeSlice copy, CopyContext c) {
		super.deepCopyAttributes(copy, c);
		copy._start = (EnRouteSegmentPoint) Engine.instance._start.deepCopy(this._start, c);
		copy._end = (EnRouteSegmentPoint) Engine.instance._end.deepCopy(this._end, c);
		copy._routeFormed = (String) Engine.instance._routeFormed.deepCopy(this._routeFormed, c);
		copy._flightLevelRange = (FlightLevelRange) Engine.instance._flightLevelRange.deepCopy(
				this._flightLevelRange, c);
		copy._verticalLimits = (List) Engine.instance._verticalLimits.deepCopy(this._verticalLimits, c);
		copy._availability = (List) Engine.instance._availability.deepCopy(this._availability, c);
		copy._annotation = (List) Engine.instance._annotation.deepCopy(this._annotation, c);
		copy._cdrUpdates = (List) Engine.instance._cdrUpdates.deepCopy(this._cdrUpdates, c);
	}

	/**
	 * Results are cached per (this, o) pair, and the pair is marked visited before any work, so a
	 * cycle revisiting the pair reads the cache instead of recursing.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext c) {
		ClassTypeDelta ctd = null;
		IdentityPair<ModelObject> id = new IdentityPair<ModelObject>(this, o);
		if (c.wasVisited(id)) {
			ctd = (ClassTypeDelta) c.getVisitedDetails(id);
		} else {
			c.setVisited(id);
			// Comparing against null gives a null delta with left FALSE for this non-null object
			// and right TRUE for the missing one; no attributes are compared.
			if (o == null) {
				ctd = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				ctd.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				ctd = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				ctd.setTypeIdDelta(typeIdDelta);
			} else {
				// A null attribute list means no attribute differs, so ctd stays null and the
				// method returns null for equal objects.
				List<AttributeDelta> adList = deltaAttributes((RouteSegmentTimeSlice) o, c);
				if (adList != null) {
					ctd = new ClassTypeDelta();
					ctd.setTypeId(typeId());
					AttributeDelta[] ads = new AttributeDelta[adList.size()];
					adList.toArray(ads);
					ctd.setAttributeDeltas(ads);
				}
			}
			// Only non-null deltas are stored; a later lookup of an equal pair finds no stored
			// details and still yields null.
			if (ctd != null)
				c.setVisitedDetails(id, ctd);
		}
		return ctd;
	}

	/**
	 * Superclass deltas come first. Without a policy registered for TYPE_ID, all eight attributes
	 * are diffed with their default algorithm. With a policy, only the attributes it contains are
	 * diffed, each with the algorithm the policy gives for it. For example, a policy naming only
	 * start and availability adds at most two own deltas to the inherited ones.
	 */
	protected List<AttributeDelta> deltaAttributes(RouteSegmentTimeSlice that, DeltaContext c) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, c);
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) c.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._start.delta(this._start, that._start, c));
			deltas = AttributeEngine.add(deltas, Engine.instance._end.delta(this._end, that._end, c));
			deltas = AttributeEngine.add(deltas, Engine.instance._routeFormed.delta(this._routeFormed,
					that._routeFormed, c));
			deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(this._flightLevelRange,
					that._flightLevelRange, c));
			deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimits.delta(this._verticalLimits,
					that._verticalLimits, c));
			deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(this._availability,
					that._availability, c));
			deltas = AttributeEngine.add(deltas, Engine.instance._annotation.delta(this._annotation,
					that._annotation, c));
			deltas = AttributeEngine.add(deltas, Engine.instance._cdrUpdates.delta(this._cdrUpdates,
					that._cdrUpdates, c));
		} else {
			if (classPolicy.containsAttribute(RouteSegmentTimeSlice.Attributes.start)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RouteSegmentTimeSlice.Attributes.start);
				deltas = AttributeEngine.add(deltas, Engine.instance._start.delta(this._start, that._start,
						algorithm, c));
			}
			if (classPolicy.containsAttribute(RouteSegmentTimeSlice.Attributes.end)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RouteSegmentTimeSlice.Attributes.end);
				deltas = AttributeEngine.add(deltas, Engine.instance._end.delta(this._end, that._end, algorithm, c));
			}
			if (classPolicy.containsAttribute(RouteSegmentTimeSlice.Attributes.routeFormed)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(RouteSegmentTimeSlice.Attributes.routeFormed);
				deltas = AttributeEngine.add(deltas, Engine.instance._routeFormed.delta(this._routeFormed,
						that._routeFormed, algorithm, c));
			}
			if (classPolicy.containsAttribute(RouteSegmentTimeSlice.Attributes.flightLevelRange)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(RouteSegmentTimeSlice.Attributes.flightLevelRange);
				deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(this._flightLevelRange,
						that._flightLevelRange, algorithm, c));
			}
			if (classPolicy.containsAttribute(RouteSegmentTimeSlice.Attributes.verticalLimits)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(RouteSegmentTimeSlice.Attributes.verticalLimits);
				deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimits.delta(this._verticalLimits,
						that._verticalLimits, algorithm, c));
			}
			if (classPolicy.containsAttribute(RouteSegmentTimeSlice.Attributes.availability)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(RouteSegmentTimeSlice.Attributes.availability);
				deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(this._availability,
						that._availability, algorithm, c));
			}
			if (classPolicy.containsAttribute(RouteSegmentTimeSlice.Attributes.annotation)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(RouteSegmentTimeSlice.Attributes.annotation);
				deltas = AttributeEngine.add(deltas, Engine.instance._annotation.delta(this._annotation,
						that._annotation, algorithm, c));
			}
			if (classPolicy.containsAttribute(RouteSegmentTimeSlice.Attributes.cdrUpdates)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(RouteSegmentTimeSlice.Attributes.cdrUpdates);
				deltas = AttributeEngine.add(deltas, Engine.instance._cdrUpdates.delta(this._cdrUpdates,
						that._cdrUpdates, algorithm, c));
			}
		}
		return deltas;
	}

	/**
	 * Names the inherited attributes followed by this class's own; the constants name the
	 * attribute engines and serve as keys when a delta policy is queried.
	 */
	public enum Attributes implements Versioned {
		interpretation, validTime, gmlId, featureLifetime, permDeltaProperties, start, end, routeFormed, flightLevelRange, verticalLimits, availability, annotation, cdrUpdates;

		/**
		 * Every attribute is reported as supported by every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * The class is reported as supported by every version.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Describes RouteSegmentTimeSlice for the engine framework: one shared instance holds an
	 * attribute engine per own attribute and creates new empty slices.
	 */
	public static final class Engine extends FeatureTimeSlice.Engine {

		/**
		 * Registered as neither abstract nor final-less, matching the final class it describes;
		 * all instance methods above reach the attribute engines through this field.
		 */
		public static final RouteSegmentTimeSlice.Engine instance = new RouteSegmentTimeSlice.Engine(
				RouteSegmentTimeSlice.class, false, true);

		public AttributeEngine<RouteSegmentTimeSlice.Attributes> _start;
		public AttributeEngine<RouteSegmentTimeSlice.Attributes> _end;
		public AttributeEngine<RouteSegmentTimeSlice.Attributes> _routeFormed;
		public AttributeEngine<RouteSegmentTimeSlice.Attributes> _flightLevelRange;
		public AttributeEngine<RouteSegmentTimeSlice.Attributes> _verticalLimits;
		public AttributeEngine<RouteSegmentTimeSlice.Attributes> _availability;
		public AttributeEngine<RouteSegmentTimeSlice.Attributes> _annotation;
		public AttributeEngine<RouteSegmentTimeSlice.Attributes> _cdrUpdates;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Each attribute gets a new default engine and new, empty contextual engine and
		 * optionality maps, so no validation context overrides the default for any attribute. The
		 * single affectingContexts set is shared by all eight engines and stays empty here. The
		 * superclass initialise runs first so that inherited engines exist before this class's are
		 * built.
		 */
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// Start and end both wrap EnRouteSegmentPoint.Engine.instance, but each gets its own
			// ClassTypeEngine object.
			TypeEngine defaultEngine = new ClassTypeEngine(EnRouteSegmentPoint.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_start = new AttributeEngine(Attributes.start, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			defaultEngine = new ClassTypeEngine(EnRouteSegmentPoint.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_end = new AttributeEngine(Attributes.end, false, defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);
			defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_routeFormed = new AttributeEngine(Attributes.routeFormed, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_flightLevelRange = new AttributeEngine(Attributes.flightLevelRange, false, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);
			// The same argument pattern is repeated for all four lists, with only the element
			// engine differing.
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
					AirspaceLayerWithSchedule.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_verticalLimits = new AttributeEngine(Attributes.verticalLimits, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
					RouteAvailability.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_availability = new AttributeEngine(Attributes.availability, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
					Note.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_annotation = new AttributeEngine(Attributes.annotation, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
					RouteAvailability.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_cdrUpdates = new AttributeEngine(Attributes.cdrUpdates, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
		}

		/**
		 * Returns a slice whose attributes are all null, as deepCopy also starts from before
		 * filling them.
		 */
		public RouteSegmentTimeSlice create() {
			return new RouteSegmentTimeSlice();
		}
	}
}

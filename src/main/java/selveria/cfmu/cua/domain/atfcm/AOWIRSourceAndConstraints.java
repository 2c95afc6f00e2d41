/*
 * Holds a model object of seven attributes (a rerouting source, route constraints, two point-id
 * strings, an optional int count, measure ids and an avoid kind) and sends each generic operation
 * through per-attribute engines. Equality, validation, copying and delta computation all walk the
 * attributes in the same fixed order, each delegating to the matching AttributeEngine held by the
 * singleton Engine, which builds those engines in initialise. Validation and delta keep a visited
 * record in their context, so an object or pair reached a second time is not processed again and
 * the stored result is returned instead. The int attribute carries a separate null flag, so
 * absence survives copying, comparison, validation and deltas.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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

public class AOWIRSourceAndConstraints implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by every typeId overload, compared against the other object's id in delta to detect
	 * a different type, and used as the key when deltaAttributes looks up a per-class delta
	 * policy.
	 */
	public static final String TYPE_ID = "_atfcm_AOWIRSourceAndConstraints"; 
	
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the instance itself rather than a value derived from its attributes.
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
	
	private ReroutingSource _source ;
	private ReroutingConstraint[] _routeConstraints;
	private String _horizontalReroutingFrozenPortionADEPUntilPoint ;
	private String _horizontalReroutingFrozenPortionPointUntilADES ;
	/**
	 * Meaningful only while the null flag below is false; the default 0 of a fresh instance is not
	 * a set value.
	 */
	private int _maxNrGeneratedAlternatives;
	// tracks whether the primitive field above holds no value
	private boolean _maxNrGeneratedAlternativesNull = true;
	private String[] _measuresToAvoid ;
	private AvoidReroutingAirspaceKind _avoidReroutingMeasureKind ;
	
	public void setSource( ReroutingSource _source) {
		this._source = _source;
	}

	public ReroutingSource getSource() {
		return _source;
	}
	public void setRouteConstraints( ReroutingConstraint[] _routeConstraints) {
		this._routeConstraints = _routeConstraints;
	}

	public ReroutingConstraint[] getRouteConstraints() {
		return _routeConstraints;
	}
	public void setHorizontalReroutingFrozenPortionADEPUntilPoint( String _horizontalReroutingFrozenPortionADEPUntilPoint) {
		this._horizontalReroutingFrozenPortionADEPUntilPoint = _horizontalReroutingFrozenPortionADEPUntilPoint;
	}

	public String getHorizontalReroutingFrozenPortionADEPUntilPoint() {
		return _horizontalReroutingFrozenPortionADEPUntilPoint;
	}
	public void setHorizontalReroutingFrozenPortionPointUntilADES( String _horizontalReroutingFrozenPortionPointUntilADES) {
		this._horizontalReroutingFrozenPortionPointUntilADES = _horizontalReroutingFrozenPortionPointUntilADES;
	}

	public String getHorizontalReroutingFrozenPortionPointUntilADES() {
		return _horizontalReroutingFrozenPortionPointUntilADES;
	}
	/**
	 * Setting any value, zero included, marks the field as present.
	 */
	public void setMaxNrGeneratedAlternatives(int _maxNrGeneratedAlternatives) {
		this._maxNrGeneratedAlternatives = _maxNrGeneratedAlternatives;
		_maxNrGeneratedAlternativesNull = false;
	}

	/**
	 * Throws instead of returning the default 0 when no value is set, so callers must check
	 * isMaxNrGeneratedAlternativesNull first or handle UndefinedPrimitiveFieldException.
	 */
	public int getMaxNrGeneratedAlternatives() {
		if (_maxNrGeneratedAlternativesNull) {
			throw new UndefinedPrimitiveFieldException("maxNrGeneratedAlternatives");
		}
		return _maxNrGeneratedAlternatives;
	}

	/**
	 * Only raises the flag; the old int stays in the field, the getter then throws and deltas see
	 * null.
	 */
	public void setMaxNrGeneratedAlternativesNull() {
		_maxNrGeneratedAlternativesNull = true;
	}

	public boolean isMaxNrGeneratedAlternativesNull() {
		return _maxNrGeneratedAlternativesNull;
	}
	public void setMeasuresToAvoid( String[] _measuresToAvoid) {
		this._measuresToAvoid = _measuresToAvoid;
	}

	public String[] getMeasuresToAvoid() {
		return _measuresToAvoid;
	}
	public void setAvoidReroutingMeasureKind( AvoidReroutingAirspaceKind _avoidReroutingMeasureKind) {
		this._avoidReroutingMeasureKind = _avoidReroutingMeasureKind;
	}

	public AvoidReroutingAirspaceKind getAvoidReroutingMeasureKind() {
		return _avoidReroutingMeasureKind;
	}


	/**
	 * Every instance hashes to 0, which stays consistent with the deep equals below because any
	 * two equal objects share that code.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Final, so subclasses cannot change it; only ComplexModelObject arguments reach deepEquals,
	 * each time under a fresh IEM context, and anything else, null included, is unequal.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	/**
	 * Version 24.0.0, used by the overloads that take no version; it is handed on to the class and
	 * per-attribute validators.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
			new int[] {24, 0, 0});
			/**
			 * Validates against CURRENT_VERSION under the default validation context for the given
			 * role.
			 */
			public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// the default context is declared in the iem validation package but consumed as the engine type
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	/**
	 * Keeps the caller's context, and with it any visited objects it already holds, but fixes the
	 * version to CURRENT_VERSION.
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * Starts with a fresh IEM context, so no visited pairs carry over from earlier delta calls.
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Each call gets its own CopyContext and returns a new instance whose attributes are
	 * deep-copied by their engines.
	 */
	public AOWIRSourceAndConstraints copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity returns true at once; otherwise the argument must be an AOWIRSourceAndConstraints
	 * and every attribute must match through its engine, with && stopping at the first mismatch.
	 * The int is passed together with its null flag on both sides.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

		boolean equals = this == o;
		if (!equals && o instanceof AOWIRSourceAndConstraints) {
			final AOWIRSourceAndConstraints that = (AOWIRSourceAndConstraints)o;
			
			equals = 
				Engine.instance._source.deepEquals(this._source, that._source, context) &&
				Engine.instance._routeConstraints.deepEquals(this._routeConstraints, that._routeConstraints, context) &&
				Engine.instance._horizontalReroutingFrozenPortionADEPUntilPoint.deepEquals(this._horizontalReroutingFrozenPortionADEPUntilPoint, that._horizontalReroutingFrozenPortionADEPUntilPoint, context) &&
				Engine.instance._horizontalReroutingFrozenPortionPointUntilADES.deepEquals(this._horizontalReroutingFrozenPortionPointUntilADES, that._horizontalReroutingFrozenPortionPointUntilADES, context) &&
				Engine.instance._maxNrGeneratedAlternatives.deepEquals(this._maxNrGeneratedAlternatives, this._maxNrGeneratedAlternativesNull, that._maxNrGeneratedAlternatives, that._maxNrGeneratedAlternativesNull, context) &&
				Engine.instance._measuresToAvoid.deepEquals(this._measuresToAvoid, that._measuresToAvoid, context) &&
				Engine.instance._avoidReroutingMeasureKind.deepEquals(this._avoidReroutingMeasureKind, that._avoidReroutingMeasureKind, context);
		}

		return equals;
	}

	/**
	 * The object is marked visited before validateClass runs, so if validating an attribute leads
	 * back here the inner call returns whatever details are stored at that moment instead of
	 * recursing. The final error, which may be null, is then recorded for any later visit.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this );
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}
	/**
	 * Accepts every version, so validateClass never builds the unsupported-version error.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Merges an optional unsupported-version error with the attribute errors; ClassTypeEngine.add
	 * receives the type id, and the two element-error inputs are always null here.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Attributes are validated even when the version check has already produced an error.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	/**
	 * Starts from null and lets AttributeEngine.add accumulate each attribute's result, so errors
	 * come out in field order.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._source.validate(_source, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._routeConstraints.validate(_routeConstraints, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._horizontalReroutingFrozenPortionADEPUntilPoint.validate(_horizontalReroutingFrozenPortionADEPUntilPoint, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._horizontalReroutingFrozenPortionPointUntilADES.validate(_horizontalReroutingFrozenPortionPointUntilADES, context, version));
		// The int is passed with its null flag so the engine can tell an unset field from a stored
		// 0.
		errors = AttributeEngine.add(errors, Engine.instance._maxNrGeneratedAlternatives.validate(_maxNrGeneratedAlternatives, _maxNrGeneratedAlternativesNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._measuresToAvoid.validate(_measuresToAvoid, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._avoidReroutingMeasureKind.validate(_avoidReroutingMeasureKind, context, version));

		return errors;
	}
	/**
	 * Builds a bare instance and fills it through deepCopyAttributes, which is protected so
	 * subclasses can extend it.
	 */
	public AOWIRSourceAndConstraints deepCopy(CopyContext context) {

		AOWIRSourceAndConstraints copy = new AOWIRSourceAndConstraints();
		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(AOWIRSourceAndConstraints copy, CopyContext context) {

		// Casts are needed because the engines return a wider type than the field.
		copy._source = (ReroutingSource)Engine.instance._source.deepCopy(this._source, context);
		copy._routeConstraints = (ReroutingConstraint[])Engine.instance._routeConstraints.deepCopy(this._routeConstraints, context);
		copy._horizontalReroutingFrozenPortionADEPUntilPoint = (String)Engine.instance._horizontalReroutingFrozenPortionADEPUntilPoint.deepCopy(this._horizontalReroutingFrozenPortionADEPUntilPoint, context);
		copy._horizontalReroutingFrozenPortionPointUntilADES = (String)Engine.instance._horizontalReroutingFrozenPortionPointUntilADES.deepCopy(this._horizontalReroutingFrozenPortionPointUntilADES, context);
		// Value and flag are copied directly and together, so an unset field stays unset in the
		// copy.
		copy._maxNrGeneratedAlternatives = this._maxNrGeneratedAlternatives;
		copy._maxNrGeneratedAlternativesNull = this._maxNrGeneratedAlternativesNull;
		copy._measuresToAvoid = (String[])Engine.instance._measuresToAvoid.deepCopy(this._measuresToAvoid, context);
		copy._avoidReroutingMeasureKind = (AvoidReroutingAirspaceKind)Engine.instance._avoidReroutingMeasureKind.deepCopy(this._avoidReroutingMeasureKind, context);
	}

	/**
	 * Three cases: a null argument yields only a null delta with left false and right true; a
	 * different type id yields only a type-id delta; otherwise the attribute deltas are wrapped
	 * under this type id, and when there are none the result stays null.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

		ClassTypeDelta delta = null;

		// Results are recorded per pair of this and o in the context, so meeting the same two
		// objects again returns the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			// Marked visited before descending, so a nested comparison that reaches the same pair
			// stops here.
			context.setVisited(identityPair);
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The type ids already matched, and the cast follows from that check.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AOWIRSourceAndConstraints)o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is recorded as the details for the pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Without a policy for TYPE_ID every attribute is compared with its engine's default
	 * algorithm; with one, only the attributes the policy contains are compared, each with the
	 * algorithm the policy names for it.
	 */
	protected List<AttributeDelta> deltaAttributes(AOWIRSourceAndConstraints that, DeltaContext context) {

		List<AttributeDelta> deltas = null;

		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(this._source, that._source, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._routeConstraints.delta(this._routeConstraints, that._routeConstraints, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._horizontalReroutingFrozenPortionADEPUntilPoint.delta(this._horizontalReroutingFrozenPortionADEPUntilPoint, that._horizontalReroutingFrozenPortionADEPUntilPoint, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._horizontalReroutingFrozenPortionPointUntilADES.delta(this._horizontalReroutingFrozenPortionPointUntilADES, that._horizontalReroutingFrozenPortionPointUntilADES, context));
			// The int is boxed when set and passed as null when unset; for example, unset on this
			// side and 5 on the other side reaches the engine as null versus 5.
			deltas = AttributeEngine.add(deltas, Engine.instance._maxNrGeneratedAlternatives.delta(this._maxNrGeneratedAlternativesNull ? null : this._maxNrGeneratedAlternatives, that._maxNrGeneratedAlternativesNull ? null : that._maxNrGeneratedAlternatives, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._measuresToAvoid.delta(this._measuresToAvoid, that._measuresToAvoid, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._avoidReroutingMeasureKind.delta(this._avoidReroutingMeasureKind, that._avoidReroutingMeasureKind, context));
		}
		else {
			// Attributes the policy leaves out produce no delta at all, even if their values
			// differ.
			if (classPolicy.containsAttribute(Attributes.source)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.source);
				deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(this._source, that._source, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.routeConstraints)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeConstraints);
				deltas = AttributeEngine.add(deltas, Engine.instance._routeConstraints.delta(this._routeConstraints, that._routeConstraints, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.horizontalReroutingFrozenPortionADEPUntilPoint)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.horizontalReroutingFrozenPortionADEPUntilPoint);
				deltas = AttributeEngine.add(deltas, Engine.instance._horizontalReroutingFrozenPortionADEPUntilPoint.delta(this._horizontalReroutingFrozenPortionADEPUntilPoint, that._horizontalReroutingFrozenPortionADEPUntilPoint, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.horizontalReroutingFrozenPortionPointUntilADES)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.horizontalReroutingFrozenPortionPointUntilADES);
				deltas = AttributeEngine.add(deltas, Engine.instance._horizontalReroutingFrozenPortionPointUntilADES.delta(this._horizontalReroutingFrozenPortionPointUntilADES, that._horizontalReroutingFrozenPortionPointUntilADES, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.maxNrGeneratedAlternatives)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxNrGeneratedAlternatives);
				// Same boxing of the int as in the no-policy branch, so an unset side still
				// reaches the engine as null.
				deltas = AttributeEngine.add(deltas, Engine.instance._maxNrGeneratedAlternatives.delta(this._maxNrGeneratedAlternativesNull ? null : this._maxNrGeneratedAlternatives, that._maxNrGeneratedAlternativesNull ? null : that._maxNrGeneratedAlternatives, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.measuresToAvoid)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measuresToAvoid);
				deltas = AttributeEngine.add(deltas, Engine.instance._measuresToAvoid.delta(this._measuresToAvoid, that._measuresToAvoid, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.avoidReroutingMeasureKind)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.avoidReroutingMeasureKind);
				deltas = AttributeEngine.add(deltas, Engine.instance._avoidReroutingMeasureKind.delta(this._avoidReroutingMeasureKind, that._avoidReroutingMeasureKind, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Singleton that holds one AttributeEngine per attribute; every deepEquals, validate, deepCopy
	 * and delta call of the outer class goes through Engine.instance.
	 */
	public static class Engine extends ClassEngine {



		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Created once when the class is loaded, describing a type that is neither abstract nor
		 * final.
		 */
		public static final Engine instance = new Engine(

				AOWIRSourceAndConstraints.class, false, false
		);

		/**
		 * Returns an empty instance, with the int attribute flagged as unset.
		 */
		public AOWIRSourceAndConstraints create() {
			return new AOWIRSourceAndConstraints();
		}

		/**
		 * Assigned only in initialise, which must have run before the outer class dereferences
		 * them in equality, validation, copy or delta.
		 */
		public AttributeEngine<Attributes> _source ;
		public AttributeEngine<Attributes> _routeConstraints ;
		public AttributeEngine<Attributes> _horizontalReroutingFrozenPortionADEPUntilPoint ;
		public AttributeEngine<Attributes> _horizontalReroutingFrozenPortionPointUntilADES ;
		public AttributeEngine<Attributes> _maxNrGeneratedAlternatives ;
		public AttributeEngine<Attributes> _measuresToAvoid ;
		public AttributeEngine<Attributes> _avoidReroutingMeasureKind ;
		/**
		 * Builds the seven attribute engines, each from a default type engine plus fresh, empty
		 * maps of per-context engines and optionality, while all seven share one empty set of
		 * affecting contexts. The maps are recreated before each attribute, so no two attributes
		 * receive the same map instance.
		 */
		protected void initialise() {
			super.initialise();

			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine = new ClassTypeEngine(ReroutingSource.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			// Source values go through the class engine of ReroutingSource.
			_source = new AttributeEngine<Attributes>(Attributes.source, true, defaultEngine,contextualEngines,contextualOptionality, affectingContexts);
			// Route constraints are an array whose elements go through the ReroutingConstraint
			// class engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ReroutingConstraint.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_routeConstraints = new AttributeEngine<Attributes>(Attributes.routeConstraints, false, defaultEngine,contextualEngines,contextualOptionality, affectingContexts);
			// Both point-id strings use the PointIdEngine typedef, but each attribute gets its own
			// TypedefTypeEngine instance.
			defaultEngine = new TypedefTypeEngine(PointIdEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_horizontalReroutingFrozenPortionADEPUntilPoint = new AttributeEngine<Attributes>(Attributes.horizontalReroutingFrozenPortionADEPUntilPoint, true, defaultEngine,contextualEngines,contextualOptionality, affectingContexts);
			defaultEngine = new TypedefTypeEngine(PointIdEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_horizontalReroutingFrozenPortionPointUntilADES = new AttributeEngine<Attributes>(Attributes.horizontalReroutingFrozenPortionPointUntilADES, true, defaultEngine,contextualEngines,contextualOptionality, affectingContexts);
			// The int count uses the SequenceNumberEngine typedef.
			defaultEngine = new TypedefTypeEngine(SequenceNumberEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_maxNrGeneratedAlternatives = new AttributeEngine<Attributes>(Attributes.maxNrGeneratedAlternatives, true, defaultEngine,contextualEngines,contextualOptionality, affectingContexts);
			// Measures to avoid are an array whose elements use the MeasureIdEngine typedef.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(MeasureIdEngine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_measuresToAvoid = new AttributeEngine<Attributes>(Attributes.measuresToAvoid, false, defaultEngine,contextualEngines,contextualOptionality, affectingContexts);
			// The avoid kind goes through the enum engine of AvoidReroutingAirspaceKind.
			defaultEngine = new EnumTypeEngine(AvoidReroutingAirspaceKind.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_avoidReroutingMeasureKind = new AttributeEngine<Attributes>(Attributes.avoidReroutingMeasureKind, true, defaultEngine,contextualEngines,contextualOptionality, affectingContexts);
		}
	}

	/**
	 * Keys for the attribute engines and for delta policy lookups, listed in the same order as the
	 * fields.
	 */
	public enum Attributes implements Versioned {
		source,
		routeConstraints,
		horizontalReroutingFrozenPortionADEPUntilPoint,
		horizontalReroutingFrozenPortionPointUntilADES,
		maxNrGeneratedAlternatives,
		measuresToAvoid,
		avoidReroutingMeasureKind,

		;

		/**
		 * Every constant accepts every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

}

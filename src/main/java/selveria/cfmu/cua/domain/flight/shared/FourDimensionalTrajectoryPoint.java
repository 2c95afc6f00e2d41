/*
 * Models one point of a flight's four-dimensional trajectory as a mutable holder of nine
 * attributes, and implements the model-object contract of deep equality, validation, deep copy and
 * delta against another object. Each of these operations walks the attributes in the same fixed
 * order and hands every value to its own AttributeEngine, held by the singleton nested Engine,
 * which initialise builds from the type engine of each attribute's type. The two primitive
 * attributes, weight and systemGenerated, keep a separate null flag that travels with the value
 * through every operation. Validation and delta record each object or object pair as visited in
 * their context before descending, so a reference back to it is answered from the context rather
 * than walked again. Delta can be narrowed per type by a ClassDeltaPolicy looked up under TYPE_ID,
 * which picks which attributes are compared and with which algorithm.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.WeightKgEngine;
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
import java.util.Set;

/**
 * Setters store the given reference as is, with no check or copy, so a set or child object passed
 * in stays shared with the caller until deepCopy is used.
 */
public class FourDimensionalTrajectoryPoint implements ModelClass {

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId(), compared against the other side's id in delta, used as the key for the
	 * class delta policy, and attached to validation errors through ClassTypeEngine.add.
	 */
	public static final String TYPE_ID = "_flight_shared_FourDimensionalTrajectoryPoint";
	
	public enum Discriminator {
		_flight_shared_FourDimensionalTrajectoryPoint, _flight_shared_FourDimensionalAerodrome
	}
	
	/**
	 * For this class the lookup always gives the first constant, because typeId(Class) returns
	 * TYPE_ID; Enum.valueOf throws IllegalArgumentException for a name with no constant, and a
	 * null value fails with NullPointerException before the lookup.
	 */
	public static Discriminator discriminator(final FourDimensionalTrajectoryPoint value) {
		return Discriminator.valueOf(value.typeId(FourDimensionalTrajectoryPoint.class));
	}
	
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the object itself, so deltas are keyed by identity rather than by content.
	 */
	public Object deltaId() {
		return this;
	}
	
	/**
	 * The invoker class is ignored; every caller gets the same id.
	 */
	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

	private Point _point;
	public void setPoint(final Point value)
	{
		_point = value;
	}
	public Point getPoint()
	{
		return _point;
	}
	
	private FourDimensionalLocation _location;
	public void setLocation(final FourDimensionalLocation value)
	{
		_location = value;
	}
	public FourDimensionalLocation getLocation()
	{
		return _location;
	}
	
	private Set<FourDimensionalPointRole> _roles;
	public void setRoles(final Set<FourDimensionalPointRole> value)
	{
		_roles = value;
	}
	public Set<FourDimensionalPointRole> getRoles()
	{
		return _roles;
	}
	
	private LocationProjection _projectedLocation;
	public void setProjectedLocation(final LocationProjection value)
	{
		_projectedLocation = value;
	}
	public LocationProjection getProjectedLocation()
	{
		return _projectedLocation;
	}
	
	private RouteInfo _routeSegment;
	public void setRouteSegment(final RouteInfo value)
	{
		_routeSegment = value;
	}
	public RouteInfo getRouteSegment()
	{
		return _routeSegment;
	}
	
	/**
	 * A primitive cannot hold null, so absence is tracked by the flag, which starts true: a newly
	 * built point has no weight until setWeight runs.
	 */
	private long _weight;
	private boolean _weightNull = true;
	public void setWeight(final long value)
	{
		_weight = value;
		_weightNull = false;
	}
	/**
	 * After setWeight(72000) this returns 72000; after setWeightNull, or before any set, it throws
	 * UndefinedPrimitiveFieldException("weight"), so callers should test isWeightNull first.
	 */
	public long getWeight()
	{
		if (_weightNull)
		{
			throw new UndefinedPrimitiveFieldException("weight");
		}
		return _weight;
	}
	/**
	 * Only the flag changes; the previous number stays in _weight and is still carried over by
	 * deepCopyAttributes together with the flag.
	 */
	public void setWeightNull()
	{
		_weightNull = true;
	}
	public boolean isWeightNull()
	{
		return _weightNull;
	}
	
	/**
	 * Same null-flag scheme as weight: the default false in _systemGenerated is not a real value,
	 * and getSystemGenerated throws while the flag is set.
	 */
	private boolean _systemGenerated;
	private boolean _systemGeneratedNull = true;
	public void setSystemGenerated(final boolean value)
	{
		_systemGenerated = value;
		_systemGeneratedNull = false;
	}
	public boolean getSystemGenerated()
	{
		if (_systemGeneratedNull)
		{
			throw new UndefinedPrimitiveFieldException("systemGenerated");
		}
		return _systemGenerated;
	}
	public void setSystemGeneratedNull()
	{
		_systemGeneratedNull = true;
	}
	public boolean isSystemGeneratedNull()
	{
		return _systemGeneratedNull;
	}
	
	private SpeedAndLevel _speedAndLevelAtPoint;
	public void setSpeedAndLevelAtPoint(final SpeedAndLevel value)
	{
		_speedAndLevelAtPoint = value;
	}
	public SpeedAndLevel getSpeedAndLevelAtPoint()
	{
		return _speedAndLevelAtPoint;
	}
	
	private StayItem _stayItemAtPoint;
	public void setStayItemAtPoint(final StayItem value)
	{
		_stayItemAtPoint = value;
	}
	public StayItem getStayItemAtPoint()
	{
		return _stayItemAtPoint;
	}
	

	/**
	 * Returning one value for every instance keeps hashCode consistent with the deep equals below,
	 * even when an attribute changes after the object is put in a hashed collection.
	 */
	public int hashCode()
	{
		int code = 0;
		// Constant hash: no member fields are used.
		return code;
	}
	
	/**
	 * A null or any object that is not a ComplexModelObject gives false at once; everything else
	 * goes through deepEquals with a fresh IEM context for each call.
	 */
	public final boolean equals(Object other_)
	{
		// Delegates to deepEquals.
		if (other_ instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)other_, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	// Version 24
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0}); 
	/**
	 * The chain runs validate(role) to validate(role, version), which wraps the role in an IEM
	 * context with the DEFAULT validation context, then to validate(context, version), which does
	 * the visited check.
	 */
	public final ClassTypeValidationError validate(String role) {
		// Delegates to deep validation.
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Delegates to deep validation.
		return validate(
			new ValidateContext(
				ExchangeModelType.IEM, 
				ValidationContext.DEFAULT,
				role), 
			version
		);
	}

	/**
	 * Not final, unlike the other shortcuts, so a subclass can change the default version used
	 * here.
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		// Delegates to deep validation.
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * A new DeltaContext is built per call, so visited pairs and stored results are never reused
	 * between two top-level delta calls.
	 */
	public final ClassTypeDelta delta(ModelObject other_) {
		// Delegates to deep delta.
		return delta(other_, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * A new CopyContext per call gives each top-level copy its own copy context.
	 */
	public FourDimensionalTrajectoryPoint copy() {
		// Delegates to deepCopy.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * The same reference is equal without looking at attributes; otherwise the other object must
	 * pass instanceof for this class, which a subclass instance also does. The && chain stops at
	 * the first attribute found unequal, and both primitives are compared with their null flags.
	 */
	public boolean deepEquals(ComplexModelObject other_, EqualsContext context_)
	{
		boolean equals = this == other_;
		if (!equals && other_ instanceof FourDimensionalTrajectoryPoint)
		{
			FourDimensionalTrajectoryPoint that = (FourDimensionalTrajectoryPoint)other_;
			equals = (
				Engine.instance._point.deepEquals(_point, that._point, context_) 
				&& Engine.instance._location.deepEquals(_location, that._location, context_) 
				&& Engine.instance._roles.deepEquals(_roles, that._roles, context_) 
				&& Engine.instance._projectedLocation.deepEquals(_projectedLocation, that._projectedLocation, context_) 
				&& Engine.instance._routeSegment.deepEquals(_routeSegment, that._routeSegment, context_) 
				&& Engine.instance._weight.deepEquals(_weight, _weightNull, that._weight, that._weightNull, context_) 
				&& Engine.instance._systemGenerated.deepEquals(_systemGenerated, _systemGeneratedNull, that._systemGenerated, that._systemGeneratedNull, context_) 
				&& Engine.instance._speedAndLevelAtPoint.deepEquals(_speedAndLevelAtPoint, that._speedAndLevelAtPoint, context_) 
				&& Engine.instance._stayItemAtPoint.deepEquals(_stayItemAtPoint, that._stayItemAtPoint, context_) 
			);
		}
		return equals;
	}

	/**
	 * The object is marked visited before validateClass runs, so a path that leads back here
	 * during attribute validation finds it already visited instead of validating it again; the
	 * finished result is then stored for later lookups.
	 */
	public ClassTypeValidationError validate(ValidateContext context_, NMVersion version_)
	{
		ClassTypeValidationError error = null;
		if (context_.wasVisited(this))
		{
			error = (ClassTypeValidationError)context_.getVisitedDetails(this);
		}
		else
		{
			context_.setVisited(this);
			error = validateClass(context_, version_);
			context_.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * With isSupportedBy defined below as always true, the class-level error stays null here and
	 * only attribute errors are passed on, unless a subclass overrides isSupportedBy.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context_, NMVersion version_) {
		ClassTypeValidationError error = null;
	
		if (!isSupportedBy(version_)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version_.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context_, version_);
		// The class-level error and the attribute error list are combined under this type id; the
		// cast relies on ClassTypeEngine.add returning a ClassTypeValidationError.
		return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, null, null);
	}
	
	/**
	 * The list starts as null and each call to AttributeEngine.add reassigns it, so the result of
	 * every call must be kept; all nine attributes are validated even after an earlier one has
	 * failed.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context_,NMVersion version_)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._point.validate(_point, context_, version_));
		errors = AttributeEngine.add(errors, Engine.instance._location.validate(_location, context_, version_));
		errors = AttributeEngine.add(errors, Engine.instance._roles.validate(_roles, context_, version_));
		errors = AttributeEngine.add(errors, Engine.instance._projectedLocation.validate(_projectedLocation, context_, version_));
		errors = AttributeEngine.add(errors, Engine.instance._routeSegment.validate(_routeSegment, context_, version_));
		errors = AttributeEngine.add(errors, Engine.instance._weight.validate(_weight, _weightNull, context_, version_));
		errors = AttributeEngine.add(errors, Engine.instance._systemGenerated.validate(_systemGenerated, _systemGeneratedNull, context_, version_));
		errors = AttributeEngine.add(errors, Engine.instance._speedAndLevelAtPoint.validate(_speedAndLevelAtPoint, context_, version_));
		errors = AttributeEngine.add(errors, Engine.instance._stayItemAtPoint.validate(_stayItemAtPoint, context_, version_));
		return errors;
	}

	/**
	 * deepCopyAttributes is separate and protected so a subclass can build its own instance and
	 * still fill in these attributes.
	 */
	public FourDimensionalTrajectoryPoint deepCopy(CopyContext context_)
	{
		FourDimensionalTrajectoryPoint copy = new FourDimensionalTrajectoryPoint();
		deepCopyAttributes(copy, context_);
		return copy;
	}

	/**
	 * Reference attributes are copied through their engines with the shared context, while the
	 * primitives and their null flags are assigned directly, so a field flagged null still carries
	 * its old number into the copy.
	 */
	protected void deepCopyAttributes(FourDimensionalTrajectoryPoint copy_, CopyContext context_)
	{
		copy_._point = (Point)Engine.instance._point.deepCopy(_point, context_);
		copy_._location = (FourDimensionalLocation)Engine.instance._location.deepCopy(_location, context_);
		copy_._roles = (Set)Engine.instance._roles.deepCopy(_roles, context_);
		copy_._projectedLocation = (LocationProjection)Engine.instance._projectedLocation.deepCopy(_projectedLocation, context_);
		copy_._routeSegment = (RouteInfo)Engine.instance._routeSegment.deepCopy(_routeSegment, context_);
		copy_._weight = _weight;
		copy_._weightNull = _weightNull;
		copy_._systemGenerated = _systemGenerated;
		copy_._systemGeneratedNull = _systemGeneratedNull;
		copy_._speedAndLevelAtPoint = (SpeedAndLevel)Engine.instance._speedAndLevelAtPoint.deepCopy(_speedAndLevelAtPoint, context_);
		copy_._stayItemAtPoint = (StayItem)Engine.instance._stayItemAtPoint.deepCopy(_stayItemAtPoint, context_);
	}

	/**
	 * Results are cached per (this, other) identity pair. A null other gives a null delta whose
	 * left is FALSE and right is TRUE, meaning this side is present and the other absent; a
	 * different type id gives only a type-id delta; otherwise attribute deltas are built.
	 */
	public ClassTypeDelta delta(ModelObject other_, DeltaContext context_)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other_);
		if (context_.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context_.getVisitedDetails(identityPair);
		}
		else
		{
			context_.setVisited(identityPair);
			if (other_ == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(other_.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other_.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast relies on the type ids having matched just above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((FourDimensionalTrajectoryPoint)other_, context_);
				// The shown code treats a null list as no attribute difference, so delta is left
				// null for the caller.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored, so a pair with no difference is marked visited but
			// has no stored details.
			if (delta != null)
			{
				context_.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Without a policy for TYPE_ID all nine attributes are compared with their default algorithm;
	 * with one, only the attributes it contains are compared, each with the algorithm it names,
	 * and the rest are skipped.
	 */
	protected List<AttributeDelta> deltaAttributes(FourDimensionalTrajectoryPoint other_, DeltaContext context_)
	{
		List<AttributeDelta> deltas = null;
		
		ClassDeltaPolicy classPolicy = context_.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
	
			deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(_point, other_._point, context_));
			deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(_location, other_._location, context_));
			deltas = AttributeEngine.add(deltas, Engine.instance._roles.delta(_roles, other_._roles, context_));
			deltas = AttributeEngine.add(deltas, Engine.instance._projectedLocation.delta(_projectedLocation, other_._projectedLocation, context_));
			deltas = AttributeEngine.add(deltas, Engine.instance._routeSegment.delta(_routeSegment, other_._routeSegment, context_));
			// A primitive flagged null is passed as null, and a set one is boxed: weight unset
			// here and 500 on the other side becomes delta(null, Long 500, context).
			deltas = AttributeEngine.add(deltas, Engine.instance._weight.delta(((_weightNull) ? null : _weight), ((other_._weightNull) ? null : other_._weight), context_));
			deltas = AttributeEngine.add(deltas, Engine.instance._systemGenerated.delta(((_systemGeneratedNull) ? null : _systemGenerated), ((other_._systemGeneratedNull) ? null : other_._systemGenerated), context_));
			deltas = AttributeEngine.add(deltas, Engine.instance._speedAndLevelAtPoint.delta(_speedAndLevelAtPoint, other_._speedAndLevelAtPoint, context_));
			deltas = AttributeEngine.add(deltas, Engine.instance._stayItemAtPoint.delta(_stayItemAtPoint, other_._stayItemAtPoint, context_));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.point))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.point);
				deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(_point, other_._point, algorithm, context_));
			}
			if (classPolicy.containsAttribute(Attributes.location))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.location);
				deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(_location, other_._location, algorithm, context_));
			}
			if (classPolicy.containsAttribute(Attributes.roles))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.roles);
				deltas = AttributeEngine.add(deltas, Engine.instance._roles.delta(_roles, other_._roles, algorithm, context_));
			}
			if (classPolicy.containsAttribute(Attributes.projectedLocation))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.projectedLocation);
				deltas = AttributeEngine.add(deltas, Engine.instance._projectedLocation.delta(_projectedLocation, other_._projectedLocation, algorithm, context_));
			}
			if (classPolicy.containsAttribute(Attributes.routeSegment))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeSegment);
				deltas = AttributeEngine.add(deltas, Engine.instance._routeSegment.delta(_routeSegment, other_._routeSegment, algorithm, context_));
			}
			if (classPolicy.containsAttribute(Attributes.weight))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.weight);
				deltas = AttributeEngine.add(deltas, Engine.instance._weight.delta(((_weightNull) ? null : _weight), ((other_._weightNull) ? null : other_._weight), algorithm, context_));
			}
			if (classPolicy.containsAttribute(Attributes.systemGenerated))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.systemGenerated);
				deltas = AttributeEngine.add(deltas, Engine.instance._systemGenerated.delta(((_systemGeneratedNull) ? null : _systemGenerated), ((other_._systemGeneratedNull) ? null : other_._systemGenerated), algorithm, context_));
			}
			if (classPolicy.containsAttribute(Attributes.speedAndLevelAtPoint))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.speedAndLevelAtPoint);
				deltas = AttributeEngine.add(deltas, Engine.instance._speedAndLevelAtPoint.delta(_speedAndLevelAtPoint, other_._speedAndLevelAtPoint, algorithm, context_));
			}
			if (classPolicy.containsAttribute(Attributes.stayItemAtPoint))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stayItemAtPoint);
				deltas = AttributeEngine.add(deltas, Engine.instance._stayItemAtPoint.delta(_stayItemAtPoint, other_._stayItemAtPoint, algorithm, context_));
			}
		}
		return deltas;
	}

/**
 * Holds one AttributeEngine per attribute for all instances through the static singleton; the
 * fields are public and are filled only by initialise, not by this constructor.
 */
public static class Engine extends ClassEngine
{
	
	/**
	 * Registered as neither abstract nor final for FourDimensionalTrajectoryPoint.class.
	 */
	public static final Engine instance = new Engine(FourDimensionalTrajectoryPoint.class, false, false);
	
	public AttributeEngine<Attributes> _point;
	public AttributeEngine<Attributes> _location;
	public AttributeEngine<Attributes> _roles;
	public AttributeEngine<Attributes> _projectedLocation;
	public AttributeEngine<Attributes> _routeSegment;
	public AttributeEngine<Attributes> _weight;
	public AttributeEngine<Attributes> _systemGenerated;
	public AttributeEngine<Attributes> _speedAndLevelAtPoint;
	public AttributeEngine<Attributes> _stayItemAtPoint;
	

	protected Engine(Class<?> type_, boolean isAbstract_, boolean isFinal_)
	{
		super((Class) type_, isAbstract_, isFinal_);
	}
	
	/**
	 * For each attribute a default type engine is built with fresh, empty maps, so no contextual
	 * engine or optionality entry is added here; super.initialise runs first.
	 */
	protected void initialise() {
	
		super.initialise();
		// This one set is shared by all nine attribute engines, so anything one of them puts in it
		// is seen by the others.
		Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
	 
		TypeEngine defaultEngine = new ClassTypeEngine(Point.Engine.instance);
		Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_point = new AttributeEngine<Attributes>(
			Attributes.point, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		defaultEngine = new ClassTypeEngine(FourDimensionalLocation.Engine.instance);
		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_location = new AttributeEngine<Attributes>(
			Attributes.location, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		// Roles are a set whose elements are checked by the enum engine of
		// FourDimensionalPointRole.
		defaultEngine = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(FourDimensionalPointRole.Engine.instance));
		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_roles = new AttributeEngine<Attributes>(
			Attributes.roles, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		defaultEngine = new ClassTypeEngine(LocationProjection.Engine.instance);
		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_projectedLocation = new AttributeEngine<Attributes>(
			Attributes.projectedLocation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		defaultEngine = new ClassTypeEngine(RouteInfo.Engine.instance);
		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_routeSegment = new AttributeEngine<Attributes>(
			Attributes.routeSegment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		// Weight uses a typedef engine over WeightKgEngine rather than a plain number engine.
		defaultEngine = new TypedefTypeEngine(WeightKgEngine.instance);
		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_weight = new AttributeEngine<Attributes>(
			Attributes.weight, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		defaultEngine = new BooleanTypeEngine();
		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_systemGenerated = new AttributeEngine<Attributes>(
			Attributes.systemGenerated, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		defaultEngine = new ClassTypeEngine(SpeedAndLevel.Engine.instance);
		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_speedAndLevelAtPoint = new AttributeEngine<Attributes>(
			Attributes.speedAndLevelAtPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		defaultEngine = new ClassTypeEngine(StayItem.Engine.instance);
		contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		_stayItemAtPoint = new AttributeEngine<Attributes>(
			Attributes.stayItemAtPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		

	}

	/**
	 * Returns an empty point with every reference attribute null and both primitive null flags
	 * set.
	 */
	public FourDimensionalTrajectoryPoint create() {
		return new FourDimensionalTrajectoryPoint();
	}

}

	/**
	 * Constant names match the field names and are the keys a ClassDeltaPolicy is queried with in
	 * deltaAttributes, so renaming one changes which policy entries apply.
	 */
	public enum Attributes implements Versioned {

		point,
		location,
		roles,
		projectedLocation,
		routeSegment,
		weight,
		systemGenerated,
		speedAndLevelAtPoint,
		stayItemAtPoint;
		
		
		/**
		 * Every attribute reports support for every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

/**
 * Always true here, so validateClass never sets an unsupported-version error for this class
 * itself.
 */
public boolean isSupportedBy(NMVersion version) {
	return true;
}

}

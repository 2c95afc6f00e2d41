/*
 * Represents a route's projection as a feature time slice carrying a route identifier and a list
 * of tracks, where each track is a list of en-route segment points. Copying, equality, validation
 * and delta computation first run the superclass step and then handle routeId and nasTracks in
 * that order, handing each attribute to the matching attribute engine held by the singleton nested
 * Engine. Validation and delta computation record each object, or each object pair, as visited in
 * the caller's context before doing the work, and store the result there afterwards.
 */
package selveria.cfmu.adr.iem.castar;

import selveria.cfmu.airspace.iem.RouteIdEngine;
import selveria.cfmu.aixm51.iem.EnRouteSegmentPoint;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.cua.NMVersion;

/**
 * Concrete class RouteNasProjection
 */
public final class RouteNasProjection extends selveria.cfmu.aixm51.iem.FeatureTimeSlice  {

	//## attributes 

	/**
	 * routeId :
	 * The route identifier.
	 * Engine of attribute : {selveria.cfmu.airspace.iem.RouteIdEngine}.
	 */
	private String _routeId ;

	/**
	 * nasTracks :
	 * List of trajectories, each one a list of en-route segment points.
	 * Engine of attribute : {selveria.cfmu.aixm51.iem.EnRouteSegmentPoint}.
	 */
	private java.util.List<java.util.List<EnRouteSegmentPoint>> _nasTracks ;

	public String typeId() {
			return "adr_castar_RouteNasProjection";
			}

	/**
	 * Returns the instance itself as its delta identifier rather than a key built from its
	 * attributes.
	 */
	public Object deltaId() {
			return this;
			}

	/**
	 * Returns this class's id when the caller is this class or its direct superclass; for example,
	 * FeatureTimeSlice.class yields "adr_castar_RouteNasProjection". Any other invoker class is
	 * resolved by the superclass.
	 */
	public String typeId(Class<?> invokerClass) {
			if ((invokerClass == RouteNasProjection.class) || (invokerClass == RouteNasProjection.class.getSuperclass()))
				return "adr_castar_RouteNasProjection";
			else
				return super.typeId(invokerClass);
			}

	/**
	 * For description of the way this function works, see 
	 * attribute <code> routeId </code>.
	 * @param routeId
	 *          The desired value to set.
	 *
	 */
	
	public void setRouteId(String routeId) {
			// Stores the value as given with no checks; malformed identifiers are reported only
			// when validate runs.
			_routeId = routeId;
			}

	/**
	 * For description of the way this function works, see 
	 * attribute <code> routeId </code>.
	 * @return  The current value of the attribute.
	 *
	 */
	
	public String getRouteId() {
			return _routeId;
			}

	/**
	 * For description of the way this function works, see 
	 * attribute <code> nasTracks </code>.
	 * @param nasTracks
	 *          The desired value to set.
	 *
	 */
	
	public void setNasTracks(java.util.List<java.util.List<EnRouteSegmentPoint>> nasTracks) {
			// Keeps the caller's list reference, so later changes the caller makes to that list or
			// its inner tracks show through this object.
			_nasTracks = nasTracks;
			}

	/**
	 * For description of the way this function works, see 
	 * attribute <code> nasTracks </code>.
	 * @return  The current value of the attribute.
	 *
	 */
	
	public java.util.List<java.util.List<EnRouteSegmentPoint>> getNasTracks() {
			return _nasTracks;
			}

	public int hashCode() {
			// The hash comes only from the superclass, so two instances that differ only in
			// routeId or nasTracks get the same hash code.
			int code = super.hashCode();
			return code;
			}

	public RouteNasProjection copy() {
			// Starts a fresh IEM copy context, so the copy shares no visited state with any other
			// copy operation.
			return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(ExchangeModelType.IEM));
			}

	public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext cx) {
			// Identical references are equal at once; otherwise the superclass comparison must
			// pass and the type must match before the cast below is reached.
			boolean eq = (this == o);
			if (! eq 
					&& super.deepEquals(o ,cx)
				 	&& o instanceof RouteNasProjection) {
				RouteNasProjection that = (RouteNasProjection) o;
				
				// Both attributes go through their attribute engines with the same equality
				// context, so nested segment points are compared deeply rather than by reference.
				eq = (RouteNasProjection.Engine.instance._routeId.deepEquals(_routeId, that._routeId ,  cx))
					&& (RouteNasProjection.Engine.instance._nasTracks.deepEquals(_nasTracks, that._nasTracks ,  cx));
			}
			return eq;
			}

	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext cx, NMVersion version) {
			selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
			// If this object was already validated in this context, the stored result is returned.
			// Because the object is marked visited before validateClass runs, a recursive path
			// back to it does not validate it a second time.
			if (cx.wasVisited(this)) {
				result = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) cx.getVisitedDetails(this);
			} else {
				cx.setVisited(this);
				result = validateClass(cx , version);
				cx.setVisitedDetails(this, result);
			}
			return result;
			}

	
	/**
	 * Merges the superclass error with this class's attribute errors under this type id.
	 */
	protected  selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext cx, NMVersion version) {
			selveria.cfmu.common.iem.validation.ClassTypeValidationError error = 
					super.validateClass(cx, version);
			java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList 
					= validateAttributes(cx, version);

			// This class has no element-level or typedef checks, so both of these inputs are
			// passed as null.
			String[] emElementErrors = null;
			
			java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> typeDefValidationErrors = null;

			return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, 
					attributeValidationErrorList, 
					emElementErrors, 
					typeDefValidationErrors);
			}

	
	/**
	 * The list starts as null and each AttributeEngine.add result is reassigned, so the method can
	 * return null when no attribute reports a problem.
	 */
	private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext cx, NMVersion version) {
			java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attError = null;
			
			attError = selveria.cfmu.common.em.engine.AttributeEngine.add(
				attError,
				RouteNasProjection.Engine.instance._routeId.validate(_routeId, cx, version));
			attError = selveria.cfmu.common.em.engine.AttributeEngine.add(
				attError,
				RouteNasProjection.Engine.instance._nasTracks.validate(_nasTracks, cx, version));
			return attError;
			}

	public RouteNasProjection deepCopy(selveria.cfmu.common.em.engine.CopyContext cx) {
			// Creates a blank instance, then fills it through deepCopyAttributes so that
			// subclass-style chaining copies the inherited attributes first.
			RouteNasProjection copy = new RouteNasProjection();
			deepCopyAttributes(copy, cx);
			return copy;
			}

	
	protected void deepCopyAttributes(RouteNasProjection copy, selveria.cfmu.common.em.engine.CopyContext cx) {
			super.deepCopyAttributes(copy, cx);
			copy._routeId = (String) RouteNasProjection.Engine.instance._routeId.deepCopy(_routeId , cx);
			// The cast is unchecked; it depends on the nasTracks engine returning a list of lists,
			// as set up in Engine.initialise.
			copy._nasTracks = (java.util.List<java.util.List<EnRouteSegmentPoint>>) RouteNasProjection.Engine.instance._nasTracks.deepCopy(_nasTracks , cx);
			}

	public  selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject modelObject, selveria.cfmu.common.em.engine.DeltaContext cx) {
			selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
			selveria.cfmu.common.em.engine.IdentityPair<ModelObject> t = new selveria.cfmu.common.em.engine.IdentityPair<ModelObject>(this, modelObject);
			// Deltas are cached per (this, other) identity pair, which keeps cyclic object graphs
			// from recursing without end.
			if (cx.wasVisited(t)) {
				delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) cx.getVisitedDetails(t);
			} else {
				cx.setVisited(t);
				// Comparing against null yields a delta that records only nullness, with left
				// FALSE and right TRUE, and no attribute detail.
				if (modelObject == null) {
					delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					selveria.cfmu.common.iem.delta.BooleanTypeDelta localDelta 
							= new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
					localDelta.setLeft(Boolean.FALSE);
					localDelta.setRight(Boolean.TRUE);
					delta.setNullDelta(localDelta);
				} else if (!typeId().equals(modelObject.typeId())) {
					delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					selveria.cfmu.common.iem.delta.StringTypeDelta localTypeIdDelta 
							= new selveria.cfmu.common.iem.delta.StringTypeDelta();
					localTypeIdDelta.setLeft(typeId());
					localTypeIdDelta.setRight(modelObject.typeId());
					delta.setTypeIdDelta(localTypeIdDelta);
				} else {
					java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList
							= deltaAttributes((RouteNasProjection) modelObject, cx);

					// A null attribute list means no differences, so the delta stays null and
					// nothing is stored for this pair.
					if (attributeDeltaList != null) {
						delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
						delta.setTypeId(typeId());
						selveria.cfmu.common.iem.delta.AttributeDelta attributeDeltaArray[] 
								= new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];

						attributeDeltaList.toArray(attributeDeltaArray);
						delta.setAttributeDeltas(attributeDeltaArray);
					}

				}
				if (delta != null)
					cx.setVisitedDetails(t, delta);
			}
			return delta;
			}

	
	/**
	 * Superclass attribute deltas come first. If no policy is registered for this type id, both
	 * attributes are compared with their default algorithms. If a policy exists, only the
	 * attributes it names are compared, each using the algorithm the policy gives for it.
	 */
	protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(RouteNasProjection that, selveria.cfmu.common.em.engine.DeltaContext cx) {
			java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = super.deltaAttributes(that, cx);
			selveria.cfmu.common.em.engine.ClassDeltaPolicy classDeltaPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy)cx.getPolicy(typeId());
			if (classDeltaPolicy == null) {
				attributeDeltaList
						= AttributeEngine.add(attributeDeltaList, RouteNasProjection.Engine.instance._routeId.delta
						(_routeId, that._routeId , cx));
				
				attributeDeltaList
						= AttributeEngine.add(attributeDeltaList, RouteNasProjection.Engine.instance._nasTracks.delta
						(_nasTracks, that._nasTracks , cx));
			} else {
				TypeDeltaAlgorithm attributeDeltaPolicy;

				if (classDeltaPolicy.containsAttribute(RouteNasProjection.Attributes.routeId)) {
					attributeDeltaPolicy = classDeltaPolicy.getTypeDeltaAlgorithm(RouteNasProjection.Attributes.routeId);
					attributeDeltaList
							= AttributeEngine.add(attributeDeltaList, RouteNasProjection.Engine.instance._routeId.delta
							(_routeId, that._routeId , attributeDeltaPolicy, cx));
				}

				if (classDeltaPolicy.containsAttribute(RouteNasProjection.Attributes.nasTracks)) {
					attributeDeltaPolicy = classDeltaPolicy.getTypeDeltaAlgorithm(RouteNasProjection.Attributes.nasTracks);
					attributeDeltaList
							= AttributeEngine.add(attributeDeltaList, RouteNasProjection.Engine.instance._nasTracks.delta
							(_nasTracks, that._nasTracks , attributeDeltaPolicy, cx));
				}

			}
			return attributeDeltaList;
			}


	/**
	 * Same string that typeId() returns, exposed for callers that need it without an instance.
	 */
	public static final String TYPE_ID = "adr_castar_RouteNasProjection";

	/**
	 * Lists the inherited attribute names as well as this class's own two, so delta policies can
	 * name any of them; every constant reports support for all NM versions.
	 */
	public enum Attributes implements selveria.cfmu.common.em.Versioned {
		interpretation,
		validTime,
		gmlId,
		featureLifetime,
		permDeltaProperties,
		routeId,
		nasTracks;
		
		@Override
		public boolean isSupportedBy(NMVersion version) {
		    return true;
		}
	}

	/**
	 * The class is reported as supported in every NM version, with no version check.
	 */
	public boolean isSupportedBy(NMVersion version) {
	    return true;
	}
	/**
	 * Engine for type RouteNasProjection.
	 *
	 */
	
	public static  final  class Engine  extends selveria.cfmu.aixm51.iem.FeatureTimeSlice.Engine {

		/**
		 * Singleton instance of the engine.
		 *
		 */
		
		public static final RouteNasProjection.Engine  instance = new RouteNasProjection.Engine(RouteNasProjection.class, false, true);

		/**
		 * Engine for attribute routeId.
		 */
		
		public AttributeEngine<RouteNasProjection.Attributes> _routeId;

		/**
		 * Engine for attribute nasTracks.
		 */
		
		public AttributeEngine<RouteNasProjection.Attributes> _nasTracks;

		/**
		 * Constructor for instances of Engine.
		 *
		 */
		
		protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal) {
				// Builds the descriptor as a concrete (non-abstract), final type; the attribute
				// engines are created later in initialise.
				super(clazz, isAbstract, isFinal);
				}

		/**
		 * The affectingContexts set is shared by both attribute engines, while defaultEngine and
		 * the two maps are reassigned per attribute.
		 */
		protected void initialise() {
				super.initialise();
				java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
						= new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

				selveria.cfmu.common.em.engine.TypeEngine defaultEngine;
				java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>
						contextualEngines;

				java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>
						contextualOptionality;

				// routeId is validated as a typedef over the shared RouteIdEngine rules, with no
				// contextual overrides because both maps stay empty.
				defaultEngine =
						new TypedefTypeEngine(
						RouteIdEngine.instance);
				contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
						selveria.cfmu.common.em.engine.TypeEngine>();

				contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
						selveria.cfmu.common.iem.validation.AttributePresence>();

				_routeId =
						new selveria.cfmu.common.em.engine.AttributeEngine<RouteNasProjection.Attributes>
						(Attributes.routeId,
								false,
								defaultEngine,
								contextualEngines,
								contextualOptionality,
								affectingContexts);

				// Nests two list engines around a class engine for EnRouteSegmentPoint, mirroring
				// the field's List<List<EnRouteSegmentPoint>> shape so that each point is
				// validated, copied and diffed as a full object.
				defaultEngine =
						new ListTypeEngine(
						null, 
						null, 
						false, 
						false, 
						false, 
						false, 
new ListTypeEngine(
						null, 
						null, 
						false, 
						false, 
						false, 
						false, 
new ClassTypeEngine(
						EnRouteSegmentPoint.Engine.instance)));
				// New maps are created here so that the routeId engine's maps are not shared with
				// the nasTracks engine.
				contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
						selveria.cfmu.common.em.engine.TypeEngine>();

				contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
						selveria.cfmu.common.iem.validation.AttributePresence>();

				_nasTracks =
						new selveria.cfmu.common.em.engine.AttributeEngine<RouteNasProjection.Attributes>
						(Attributes.nasTracks,
								false,
								defaultEngine,
								contextualEngines,
								contextualOptionality,
								affectingContexts);

				}

		/**
		 * Returns an empty instance with both attributes null; callers must populate it through
		 * the setters.
		 */
		public RouteNasProjection create() {
				return new RouteNasProjection();
				}

	}
}

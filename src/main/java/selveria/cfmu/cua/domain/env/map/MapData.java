/*
 * Holds eleven arrays of map entities and gives them deep equality, validation, deep copy and
 * delta computation, each done one attribute at a time. Every per-attribute operation is handed to
 * an AttributeEngine held by the shared Engine.instance singleton, which must have run
 * initialise() before any of these methods are called, because its attribute fields are assigned
 * only there. Validation and delta record each visited object (or object pair) in their context,
 * so a shared or cyclic reference is processed once and its stored result is reused. The
 * no-context entry points (equals, validate, delta, copy) each create a fresh IEM context and then
 * delegate to the context-taking versions.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("squid:S3416")
public class MapData implements ModelClass
{
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId(). Also used as the key for looking up a delta policy and, through
	 * typeId(), for the type check in delta.
	 */
	public static final String TYPE_ID = "_env_map_MapData";
	/**
	 * Each of the eleven array fields starts as null and is read and written only as a whole
	 * array. Equality, validation, copy and delta all go through the Engine attribute engine with
	 * the same name.
	 */
	private AiracInfo[] _airacInfo;
	private Aerodrome[] _aerodromes;
	private Airblock[] _airblocks;
	private Airspace[] _airspaces;
	private Point[] _points;
	private OtsRoute[] _otsRoutes;
	private NonOtsRoute[] _nonOtsRoutes;
	private Restriction[] _restrictions;
	private SetOfAerodromes[] _setsOfAerodromes;
	private TrafficVolume[] _trafficVolumes;
	private ReferenceLocation[] _referenceLocations;

	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The delta identity is the object itself, so two MapData instances are never treated as the
	 * same delta target by identity alone.
	 */
	public Object deltaId() 
	{
		return this;
	}

	/**
	 * The invoking class is ignored; every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}
	
	/**
	 * Setters store the caller's array reference as is and getters return it as is, so changes
	 * made to the array elsewhere show through in this object.
	 */
	public void setAiracInfo( AiracInfo[] _airacInfo)
	{
		this._airacInfo = _airacInfo;
	}

	public AiracInfo[] getAiracInfo()
	{
		return _airacInfo;
	}

	public void setAerodromes( Aerodrome[] _aerodromes)
	{
		this._aerodromes = _aerodromes;
	}

	public Aerodrome[] getAerodromes()
	{
		return _aerodromes;
	}

	public void setAirblocks( Airblock[] _airblocks)
	{
		this._airblocks = _airblocks;
	}

	public Airblock[] getAirblocks()
	{
		return _airblocks;
	}

	public void setAirspaces( Airspace[] _airspaces)
	{
		this._airspaces = _airspaces;
	}

	public Airspace[] getAirspaces()
	{
		return _airspaces;
	}

	public void setPoints( Point[] _points)
	{
		this._points = _points;
	}

	public Point[] getPoints()
	{
		return _points;
	}

	public void setOtsRoutes( OtsRoute[] _otsRoutes)
	{
		this._otsRoutes = _otsRoutes;
	}

	public OtsRoute[] getOtsRoutes()
	{
		return _otsRoutes;
	}

	public void setNonOtsRoutes( NonOtsRoute[] _nonOtsRoutes)
	{
		this._nonOtsRoutes = _nonOtsRoutes;
	}

	public NonOtsRoute[] getNonOtsRoutes()
	{
		return _nonOtsRoutes;
	}

	public void setRestrictions( Restriction[] _restrictions)
	{
		this._restrictions = _restrictions;
	}

	public Restriction[] getRestrictions()
	{
		return _restrictions;
	}

	public void setSetsOfAerodromes( SetOfAerodromes[] _setsOfAerodromes)
	{
		this._setsOfAerodromes = _setsOfAerodromes;
	}

	public SetOfAerodromes[] getSetsOfAerodromes()
	{
		return _setsOfAerodromes;
	}

	public void setTrafficVolumes( TrafficVolume[] _trafficVolumes)
	{
		this._trafficVolumes = _trafficVolumes;
	}

	public TrafficVolume[] getTrafficVolumes()
	{
		return _trafficVolumes;
	}

	public void setReferenceLocations( ReferenceLocation[] _referenceLocations)
	{
		this._referenceLocations = _referenceLocations;
	}

	public ReferenceLocation[] getReferenceLocations()
	{
		return _referenceLocations;
	}
	
/**
 * Returns a constant for every instance, so any two objects that equals() calls equal also share a
 * hash code, whatever their contents.
 */
@Override
	public int hashCode()
	{
		int code = 0;
		return code;
	}

/**
 * Only ComplexModelObject arguments are compared; null or any other type gives false. A
 * ComplexModelObject that is not a MapData still reaches deepEquals, which returns false for it.
 */
@Override
	public final boolean equals(Object o)
	{
		if ( o instanceof ComplexModelObject )
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		return false;
	}

	/**
	 * Version assumed by the validate overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );
@Override
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}
@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// Wraps the role in a new IEM ValidateContext using ValidationContext.DEFAULT, so every
		// call starts with an empty visited set.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}
@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}
@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

@Override
	public MapData copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Gives true at once for the same reference. Otherwise the argument must be a MapData and all
	 * eleven attributes must match through their attribute engines. The && chain stops at the
	 * first attribute that differs, so attributes after it are not compared. Null or a non-MapData
	 * argument gives false.
	 */
	public boolean deepEquals( ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		if (!equals && o instanceof MapData)
		{
			MapData that = (MapData)o;
			equals =	Engine.instance._airacInfo.deepEquals( this._airacInfo, that._airacInfo, context ) &&
						Engine.instance._aerodromes.deepEquals( this._aerodromes, that._aerodromes, context ) &&
						Engine.instance._airblocks.deepEquals( this._airblocks, that._airblocks, context ) &&
						Engine.instance._airspaces.deepEquals( this._airspaces, that._airspaces, context ) &&
						Engine.instance._points.deepEquals( this._points, that._points, context ) &&
						Engine.instance._otsRoutes.deepEquals( this._otsRoutes, that._otsRoutes, context ) &&
						Engine.instance._nonOtsRoutes.deepEquals( this._nonOtsRoutes, that._nonOtsRoutes, context ) &&
						Engine.instance._restrictions.deepEquals( this._restrictions, that._restrictions, context ) &&
						Engine.instance._setsOfAerodromes.deepEquals( this._setsOfAerodromes, that._setsOfAerodromes, context ) &&
						Engine.instance._trafficVolumes.deepEquals( this._trafficVolumes, that._trafficVolumes, context ) &&
						Engine.instance._referenceLocations.deepEquals( this._referenceLocations, that._referenceLocations, context );
		}
		return equals;
	}
	

@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version )
	{
		// Memoised per context: on the first visit the object is marked visited before its
		// attributes are validated. A cycle that leads back here therefore takes the first branch
		// instead of recursing without end.
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			// The result is stored even when it is null, so later visits in the same context reuse
			// it rather than validating again.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	
	/**
	 * Builds the result from up to three parts: a version error, the attribute errors and the
	 * element or array errors. ClassTypeEngine.add combines them under this type id.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		/* Version Validation Error */
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		/* Attribute Validation Errors */
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		
		/* Element and Array Validation Errors */
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * The errors list begins as null and is passed through each AttributeEngine.add call in turn.
	 * The returned value is whatever those calls have gathered across all eleven attributes for
	 * the given context and version.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._airacInfo.validate(this._airacInfo, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aerodromes.validate(this._aerodromes, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._airblocks.validate(this._airblocks, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._airspaces.validate(this._airspaces, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._points.validate(this._points, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._otsRoutes.validate(this._otsRoutes, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._nonOtsRoutes.validate(this._nonOtsRoutes, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._restrictions.validate(this._restrictions, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._setsOfAerodromes.validate(this._setsOfAerodromes, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._trafficVolumes.validate(this._trafficVolumes, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._referenceLocations.validate(this._referenceLocations, context, version));
		return errors;
	}


@Override
	public MapData deepCopy(CopyContext context)
	{
		// Starts from a fresh instance with all arrays null, then fills each field from this
		// object's matching field.
		MapData copy = new MapData();
		deepCopyAttributes(copy, context);
		return copy;
	}


	/**
	 * Writes straight into the copy's private fields. Each attribute engine copies the array with
	 * the same CopyContext, and the cast restores the concrete array type that deepCopy returns as
	 * a general type.
	 */
	protected void deepCopyAttributes(MapData copy, CopyContext context)
	{
		copy._airacInfo = (AiracInfo[])Engine.instance._airacInfo.deepCopy(this._airacInfo, context);
		copy._aerodromes = (Aerodrome[])Engine.instance._aerodromes.deepCopy(this._aerodromes, context);
		copy._airblocks = (Airblock[])Engine.instance._airblocks.deepCopy(this._airblocks, context);
		copy._airspaces = (Airspace[])Engine.instance._airspaces.deepCopy(this._airspaces, context);
		copy._points = (Point[])Engine.instance._points.deepCopy(this._points, context);
		copy._otsRoutes = (OtsRoute[])Engine.instance._otsRoutes.deepCopy(this._otsRoutes, context);
		copy._nonOtsRoutes = (NonOtsRoute[])Engine.instance._nonOtsRoutes.deepCopy(this._nonOtsRoutes, context);
		copy._restrictions = (Restriction[])Engine.instance._restrictions.deepCopy(this._restrictions, context);
		copy._setsOfAerodromes = (SetOfAerodromes[])Engine.instance._setsOfAerodromes.deepCopy(this._setsOfAerodromes, context);
		copy._trafficVolumes = (TrafficVolume[])Engine.instance._trafficVolumes.deepCopy(this._trafficVolumes, context);
		copy._referenceLocations = (ReferenceLocation[])Engine.instance._referenceLocations.deepCopy(this._referenceLocations, context);
	}


@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair (this, o) is the memo key, so comparing the same two objects again in one
		// context reuses the earlier result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		if (context.wasVisited(identityPair))
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		else
		{
			context.setVisited(identityPair);
			// Comparing with null records only a null delta: left FALSE for this existing side,
			// right TRUE for the missing side. No attributes are compared in that case.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// A null list from deltaAttributes leaves delta null, which means no difference
				// was found. The method then returns null rather than an empty ClassTypeDelta.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((MapData)o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored as visited details. A pair with no differences is
			// marked visited but has nothing stored for it.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}


	/**
	 * With no policy registered for TYPE_ID, all eleven attributes are compared with each
	 * attribute engine's default algorithm. With a policy, only the attributes it contains are
	 * compared, each with the algorithm the policy gives for it. For example, a policy that lists
	 * only points yields at most one attribute delta, for points, even if the other arrays differ.
	 */
	protected List<AttributeDelta> deltaAttributes(MapData that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// The policy is looked up by this class's type id, so it applies to every MapData compared
		// under this context.
		ClassDeltaPolicy classPolicy = context.getPolicy(MapData.TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._airacInfo.delta(this._airacInfo, that._airacInfo, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aerodromes.delta(this._aerodromes, that._aerodromes, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._airblocks.delta(this._airblocks, that._airblocks, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._airspaces.delta(this._airspaces, that._airspaces, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._points.delta(this._points, that._points, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._otsRoutes.delta(this._otsRoutes, that._otsRoutes, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._nonOtsRoutes.delta(this._nonOtsRoutes, that._nonOtsRoutes, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._restrictions.delta(this._restrictions, that._restrictions, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._setsOfAerodromes.delta(this._setsOfAerodromes, that._setsOfAerodromes, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumes.delta(this._trafficVolumes, that._trafficVolumes, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocations.delta(this._referenceLocations, that._referenceLocations, context));
		}
		else
		{
			if (classPolicy.containsAttribute(MapData.Attributes.airacInfo))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.airacInfo);
				deltas = AttributeEngine.add(deltas, Engine.instance._airacInfo.delta(this._airacInfo, that._airacInfo, algorithm, context));
			}
			if (classPolicy.containsAttribute(MapData.Attributes.aerodromes))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.aerodromes);
				deltas = AttributeEngine.add(deltas, Engine.instance._aerodromes.delta(this._aerodromes, that._aerodromes, algorithm, context));
			}
			if (classPolicy.containsAttribute(MapData.Attributes.airblocks))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.airblocks);
				deltas = AttributeEngine.add(deltas, Engine.instance._airblocks.delta(this._airblocks, that._airblocks, algorithm, context));
			}
			if (classPolicy.containsAttribute(MapData.Attributes.airspaces))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.airspaces);
				deltas = AttributeEngine.add(deltas, Engine.instance._airspaces.delta(this._airspaces, that._airspaces, algorithm, context));
			}
			if (classPolicy.containsAttribute(MapData.Attributes.points))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.points);
				deltas = AttributeEngine.add(deltas, Engine.instance._points.delta(this._points, that._points, algorithm, context));
			}
			if (classPolicy.containsAttribute(MapData.Attributes.otsRoutes))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.otsRoutes);
				deltas = AttributeEngine.add(deltas, Engine.instance._otsRoutes.delta(this._otsRoutes, that._otsRoutes, algorithm, context));
			}
			if (classPolicy.containsAttribute(MapData.Attributes.nonOtsRoutes))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.nonOtsRoutes);
				deltas = AttributeEngine.add(deltas, Engine.instance._nonOtsRoutes.delta(this._nonOtsRoutes, that._nonOtsRoutes, algorithm, context));
			}
			if (classPolicy.containsAttribute(MapData.Attributes.restrictions))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.restrictions);
				deltas = AttributeEngine.add(deltas, Engine.instance._restrictions.delta(this._restrictions, that._restrictions, algorithm, context));
			}
			if (classPolicy.containsAttribute(MapData.Attributes.setsOfAerodromes))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.setsOfAerodromes);
				deltas = AttributeEngine.add(deltas, Engine.instance._setsOfAerodromes.delta(this._setsOfAerodromes, that._setsOfAerodromes, algorithm, context));
			}
			if (classPolicy.containsAttribute(MapData.Attributes.trafficVolumes))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.trafficVolumes);
				deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumes.delta(this._trafficVolumes, that._trafficVolumes, algorithm, context));
			}
			if (classPolicy.containsAttribute(MapData.Attributes.referenceLocations))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapData.Attributes.referenceLocations);
				deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocations.delta(this._referenceLocations, that._referenceLocations, algorithm, context));
			}
		}
		return deltas;
	}
	/**
	 * One constant per attribute field, in the same order as the fields. The constants are the
	 * keys used by the attribute engines and by the delta policy lookups in deltaAttributes.
	 */
	public static enum Attributes implements Versioned
	{
		airacInfo,
		aerodromes,
		airblocks,
		airspaces,
		points,
		otsRoutes,
		nonOtsRoutes,
		restrictions,
		setsOfAerodromes,
		trafficVolumes,
		referenceLocations;
		
		/**
		 * Every attribute reports support for every version, so no attribute is excluded by
		 * version.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	/**
	 * The class as a whole reports support for every version. That is why validateClass adds no
	 * version error unless a subclass overrides this.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}
	/**
	 * Class-level engine for MapData. Its attribute fields stay null until initialise() has run,
	 * and every instance method of MapData reads them through the static instance.
	 */
	public static class Engine extends ClassEngine
	{
		/**
		 * Registered as a concrete class (isAbstract false) that is also not final, matching the
		 * MapData declaration.
		 */
		public static final Engine instance = new Engine(MapData.class, false, false);
		public AttributeEngine<MapData.Attributes> _airacInfo;
		public AttributeEngine<MapData.Attributes> _aerodromes;
		public AttributeEngine<MapData.Attributes> _airblocks;
		public AttributeEngine<MapData.Attributes> _airspaces;
		public AttributeEngine<MapData.Attributes> _points;
		public AttributeEngine<MapData.Attributes> _otsRoutes;
		public AttributeEngine<MapData.Attributes> _nonOtsRoutes;
		public AttributeEngine<MapData.Attributes> _restrictions;
		public AttributeEngine<MapData.Attributes> _setsOfAerodromes;
		public AttributeEngine<MapData.Attributes> _trafficVolumes;
		public AttributeEngine<MapData.Attributes> _referenceLocations;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			// The raw Class cast passes the wildcard type to the superclass constructor unchanged.
			super((Class) type, isAbstract, isFinal);
		}
@Override
		protected void initialise()
		{
			// The superclass is initialised first, then the eleven attribute engines are built in
			// the same order as the Attributes constants.
			super.initialise();
			// This one set is passed to all eleven attribute engines, so they all share the same
			// affecting-contexts collection.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// Each attribute is described as an array whose elements are handled by the matching
			// element class's own Engine.instance, wrapped in a ClassTypeEngine.
			TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AiracInfo.Engine.instance));
			// The contextual engine and optionality maps are created again for each attribute, so
			// no two attributes share them. They are passed in empty, so nothing here sets a
			// per-context engine or presence.
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._airacInfo = new AttributeEngine<Attributes>(Attributes.airacInfo,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			// The same pattern repeats for aerodromes and each following attribute: a new array
			// engine over the element's Engine, then fresh contextual maps, with the shared
			// affectingContexts set.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Aerodrome.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._aerodromes = new AttributeEngine<Attributes>(Attributes.aerodromes,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Airblock.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._airblocks = new AttributeEngine<Attributes>(Attributes.airblocks,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Airspace.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._airspaces = new AttributeEngine<Attributes>(Attributes.airspaces,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Point.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._points = new AttributeEngine<Attributes>(Attributes.points,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(OtsRoute.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._otsRoutes = new AttributeEngine<Attributes>(Attributes.otsRoutes,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(NonOtsRoute.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._nonOtsRoutes = new AttributeEngine<Attributes>(Attributes.nonOtsRoutes,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Restriction.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._restrictions = new AttributeEngine<Attributes>(Attributes.restrictions,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SetOfAerodromes.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._setsOfAerodromes = new AttributeEngine<Attributes>(Attributes.setsOfAerodromes,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TrafficVolume.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._trafficVolumes = new AttributeEngine<Attributes>(Attributes.trafficVolumes,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ReferenceLocation.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._referenceLocations = new AttributeEngine<Attributes>(Attributes.referenceLocations,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
		}
@Override
		public MapData create()
		{
			return new MapData();
		}
	}
}

package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

/**
 * Time slice of a reference location, carrying five attributes of its own on top of those
 * inherited from FeatureTimeSlice. Equality, validation, copy and delta all work through the
 * per-attribute engines held by Engine.instance.
 */
public class ReferenceLocationTimeSlice extends FeatureTimeSlice
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "aixm51_ReferenceLocationTimeSlice";

	/**
	 * Define a string identifier of the feature.
	 */
	private String _id;

	/**
	 * Characterisation of location relative to traffic flows.
	 */
	private CodeFlightDestinationType _category;

	/**
	 * Location defined either as a position or as a "start from here" location (alignment point linked to a radar
	 * position / organisation unit).
	 */
	private LocationChoice _location;

	/**
	 * Altitude range at which the "start from here" position could request a new route.
	 */
	private AirspaceLayer _altitudeRange;

	/**
	 * List of UUIDs of ATFM flows located in the vertical and horizontal airspace bounds as defined for the
	 * altitudeRange parameter.
	 */
	private java.util.List<String> _associatedFlows;

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The object itself is its delta identity, so two slices are matched by reference and not
		// by any attribute value.
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) 
	{
		// The id is claimed only when asked from this class or its direct superclass. Any other
		// class in the chain is passed up so that it resolves its own id.
		if((invokerClass == ReferenceLocationTimeSlice.class) ||
		   (invokerClass == ReferenceLocationTimeSlice.class.getSuperclass()))
		{
			return TYPE_ID;
		}
		else
		{
			return super.typeId(invokerClass);
		}
	}

	/**
	 * Define a string identifier of the feature.
	 * 
	 * @param id
	 *        Define a string identifier of the feature.
	 */
	public void setId(String id)
	{
		_id = id;
	}

	/**
	 * Define a string identifier of the feature.
	 * 
	 * @return Define a string identifier of the feature.
	 */
	public String getId()
	{
		return _id;
	}

	/**
	 * Characterisation of location relative to traffic flows.
	 * 
	 * @param category
	 *        Characterisation of location relative to traffic flows.
	 */
	public void setCategory(CodeFlightDestinationType category)
	{
		_category = category;
	}

	/**
	 * Characterisation of location relative to traffic flows.
	 * 
	 * @return Characterisation of location relative to traffic flows.
	 */
	public CodeFlightDestinationType getCategory()
	{
		return _category;
	}

	/**
	 * Location defined either as a position or as a "start from here" location (alignment point linked to a radar
	 * position / organisation unit).
	 * 
	 * @param location
	 *        Location defined either as a position or as a "start from here" location (alignment point linked to a
	 *        radar position / organisation unit).
	 */
	public void setLocation(LocationChoice location)
	{
		_location = location;
	}

	/**
	 * Location defined either as a position or as a "start from here" location (alignment point linked to a radar
	 * position / organisation unit).
	 * 
	 * @return Location defined either as a position or as a "start from here" location (alignment point linked to a
	 *         radar position / organisation unit).
	 */
	public LocationChoice getLocation()
	{
		return _location;
	}

	/**
	 * Altitude range at which the "start from here" position could request a new route.
	 * 
	 * @param altitudeRange
	 *        Altitude range at which the "start from here" position could request a new route.
	 */
	public void setAltitudeRange(AirspaceLayer altitudeRange)
	{
		_altitudeRange = altitudeRange;
	}

	/**
	 * Altitude range at which the "start from here" position could request a new route.
	 * 
	 * @return Altitude range at which the "start from here" position could request a new route.
	 */
	public AirspaceLayer getAltitudeRange()
	{
		return _altitudeRange;
	}

	/**
	 * List of UUIDs of ATFM flows located in the vertical and horizontal airspace bounds as defined for the
	 * altitudeRange parameter.
	 * 
	 * @param associatedFlows
	 *        List of UUIDs of ATFM flows located in the vertical and horizontal airspace bounds as defined for the
	 *        altitudeRange parameter.
	 */
	public void setAssociatedFlows(java.util.List<String> associatedFlows)
	{
		_associatedFlows = associatedFlows;
	}

	/**
	 * List of UUIDs of ATFM flows located in the vertical and horizontal airspace bounds as defined for the
	 * altitudeRange parameter.
	 * 
	 * @return List of UUIDs of ATFM flows located in the vertical and horizontal airspace bounds as defined for the
	 *         altitudeRange parameter.
	 */
	public java.util.List<String> getAssociatedFlows()
	{
		return _associatedFlows;
	}

	@Override
	public int hashCode() 
	{
		// None of the five attributes below feed into the hash, so it is the superclass hash
		// alone.
		int code = super.hashCode();

		return code;
	}

	@Override
	public ReferenceLocationTimeSlice copy() 
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject other, EqualsContext context) 
	{
		// An identical reference ends the comparison at once. Otherwise the inherited part must
		// match and the other object must be of this type before any attribute is compared. The &&
		// chain stops at the first attribute that differs.
		boolean equals = (this == other);

		if(!equals && super.deepEquals(other, context) && (other instanceof ReferenceLocationTimeSlice))
		{
			ReferenceLocationTimeSlice that = (ReferenceLocationTimeSlice) other;

			equals = ((Engine.instance._id.deepEquals(this._id, that._id, context)) &&
					  (Engine.instance._category.deepEquals(this._category, that._category, context)) &&
					  (Engine.instance._location.deepEquals(this._location, that._location, context)) &&
					  (Engine.instance._altitudeRange.deepEquals(this._altitudeRange, that._altitudeRange, context)) &&
					  (Engine.instance._associatedFlows.deepEquals(this._associatedFlows, that._associatedFlows,
					   context)));
		}
		
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
	{
		ClassTypeValidationError error = null;

		// The object is marked visited before it is validated, so a reference cycle back to it
		// finds the mark instead of recursing without end. A repeat visit returns the stored
		// result instead of validating again.
		if(context.wasVisited(this)) 
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else 
		{
			context.setVisited(this);
	
			error = validateClass(context, version);
	
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) 
	{
		ClassTypeValidationError error = super.validateClass(context, version);

		java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class reports no element-level or keyed errors of its own. Only the inherited error
		// and the attribute errors are merged.
		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, 
								   validationErrorsStr);
	}

	private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) 
	{
		// Starts as null. Each add folds one attribute's result into the list, in declaration
		// order.
		java.util.List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors,Engine.instance._id.validate(_id, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._category.validate(_category, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._location.validate(_location, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._altitudeRange.validate(_altitudeRange, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._associatedFlows.validate(_associatedFlows, context, 
																					  version));

		return errors;
	}

	@Override
	public ReferenceLocationTimeSlice deepCopy(CopyContext context) 
	{
		ReferenceLocationTimeSlice copy = new ReferenceLocationTimeSlice();

		// The instance is created here and filled separately, so the attribute copying can be
		// reused by subclasses on their own instance.
		deepCopyAttributes(copy, context);

		return copy;
	}

	/**
	 * The unchecked cast is needed because the engine returns an untyped copy of the List<String>.
	 */
	@SuppressWarnings("unchecked")
	protected void deepCopyAttributes(ReferenceLocationTimeSlice copy, CopyContext context) 
	{
		// Inherited attributes are copied first, then the five of this class, each through its own
		// engine with the shared context.
		super.deepCopyAttributes(copy, context);

		copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
		copy._category = (CodeFlightDestinationType) Engine.instance._category.deepCopy(this._category, context);
		copy._location = (LocationChoice) Engine.instance._location.deepCopy(this._location, context);
		copy._altitudeRange = (AirspaceLayer) Engine.instance._altitudeRange.deepCopy(this._altitudeRange, context);
		copy._associatedFlows = (java.util.List<String>) Engine.instance._associatedFlows.deepCopy(
			this._associatedFlows, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) 
	{
		ClassTypeDelta delta = null;

		// The pair keys the visited map on both objects, so the same left object compared with a
		// different right object is a separate entry.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);

		if(context.wasVisited(identityPair)) 
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else 
		{
   			// The pair is marked before its attributes are compared, so cyclic references stop
   			// here on a second visit.
   			context.setVisited(identityPair);

   			// A null right side yields a null delta with left false and right true, meaning only
   			// this side is present.
   			if(that == null) 
   			{
   				delta = new ClassTypeDelta();

   				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
   				nullDelta.setLeft(Boolean.FALSE);
   				nullDelta.setRight(Boolean.TRUE);

   				delta.setNullDelta(nullDelta);
   			}
   			else if(!typeId().equals(that.typeId())) 
   			{
   				delta = new ClassTypeDelta();

   				StringTypeDelta typeIdDelta = new StringTypeDelta();
   				typeIdDelta.setLeft(typeId());
   				typeIdDelta.setRight(that.typeId());

   				delta.setTypeIdDelta(typeIdDelta);
   			}
   			else 
   			{
   				java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationTimeSlice)that,
   																				    context);

   				// A null list means no attribute reported a difference, and the delta stays null.
   				if(attributeDeltaList != null) 
   				{
   					delta = new ClassTypeDelta();

   					delta.setTypeId(typeId());

   					selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = 
   						new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];

   					attributeDeltaList.toArray(attributeDeltas);

   					delta.setAttributeDeltas(attributeDeltas);
   				}
   			}
			
			// Only a non-null delta is stored. A pair with no difference stays visited with no
			// details attached.
			if(delta != null) 
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected java.util.List<AttributeDelta> deltaAttributes(ReferenceLocationTimeSlice that, DeltaContext context) 
	{
		java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// Inherited attributes are always compared by the superclass. The policy looked up by
		// TYPE_ID governs only the five attributes of this class.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

		// With no policy, all five attributes are compared using each engine's default algorithm.
		if(classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(this._id, that._id, context));
			deltas = AttributeEngine.add(deltas,Engine.instance._category.delta(this._category, that._category, 
																				context));
			deltas = AttributeEngine.add(deltas,Engine.instance._location.delta(this._location, that._location, 
																				context));
			deltas = AttributeEngine.add(deltas,Engine.instance._altitudeRange.delta(this._altitudeRange, 
																					 that._altitudeRange, context));
			deltas = AttributeEngine.add(deltas,Engine.instance._associatedFlows.delta(this._associatedFlows, 
																					   that._associatedFlows, 
																					   context));
		}
		else
		{
			// With a policy, an attribute is compared only when the policy lists it, using the
			// algorithm the policy gives for it. Unlisted attributes never produce a delta.
			if(classPolicy.containsAttribute(Attributes.id))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
					
				deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(this._id, that._id, algorithm, 
																			  context));
			}

			if(classPolicy.containsAttribute(Attributes.category))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
					
				deltas = AttributeEngine.add(deltas,Engine.instance._category.delta(this._category, that._category, 
																					algorithm, context));
			}

			if(classPolicy.containsAttribute(Attributes.location))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.location);
					
				deltas = AttributeEngine.add(deltas,Engine.instance._location.delta(this._location, that._location, 
																					algorithm, context));
			}

			if(classPolicy.containsAttribute(Attributes.altitudeRange))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
					
				deltas = AttributeEngine.add(deltas,Engine.instance._altitudeRange.delta(this._altitudeRange, 
																						 that._altitudeRange, 
																						 algorithm, context));
			}

			if(classPolicy.containsAttribute(Attributes.associatedFlows))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.associatedFlows);
					
				deltas = AttributeEngine.add(deltas,Engine.instance._associatedFlows.delta(this._associatedFlows, 
																						   that._associatedFlows, 
																						   algorithm, context));
			}
		}

		return deltas;
	}
	
	/**
	 * Attribute identifiers for ReferenceLocationTimeSlice
	 */
	public enum Attributes implements Versioned
	{
		/**
		 * The inherited attribute names come first, followed by the five of this class. These
		 * names are the keys a ClassDeltaPolicy is queried with.
		 */
		interpretation, validTime, gmlId, featureLifetime, permDeltaProperties, id, category, location, altitudeRange, 
		associatedFlows;

		/**
		 * Every attribute is supported in every NMVersion.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			boolean supported = true;

			return supported;
		}
	};

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		// The class is supported in every NMVersion.
		boolean supported = true;

		return supported;
	}

	/**
	 * Singleton holding one attribute engine per field of this class. The fields stay null until
	 * initialise has run, so nothing above works before then.
	 */
	public static class Engine extends FeatureTimeSlice.Engine
	{
		/**
		 * The flags mark the class as neither abstract nor final, matching its declaration.
		 */
		public static final Engine instance = new Engine(ReferenceLocationTimeSlice.class, false, false);

		public AttributeEngine<Attributes> _id;
		public AttributeEngine<Attributes> _category;
		public AttributeEngine<Attributes> _location;
		public AttributeEngine<Attributes> _altitudeRange;
		public AttributeEngine<Attributes> _associatedFlows;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// The superclass engines are set up first, so inherited attributes are ready before
			// these five.
			super.initialise();

			// A single, empty set is shared by all five attribute engines.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine idEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

			// Empty maps mean no context-specific engine and no context-specific presence rule for
			// the attribute.
			Map<ValidationContext, TypeEngine> idContextualEngines = 
				new HashMap<ValidationContext, TypeEngine>();

			Map<ValidationContext, AttributePresence> idContextualOptionality = 
				new HashMap<ValidationContext, AttributePresence>();

			_id = new AttributeEngine<Attributes>(Attributes.id, false, idEngine, idContextualEngines, 
					idContextualOptionality, affectingContexts);

			TypeEngine categoryEngine = new EnumTypeEngine(CodeFlightDestinationType.Engine.instance);

			Map<ValidationContext, TypeEngine> categoryContextualEngines = 
				new HashMap<ValidationContext, TypeEngine>();

			Map<ValidationContext, AttributePresence> categoryContextualOptionality = 
				new HashMap<ValidationContext, AttributePresence>();

			_category = new AttributeEngine<Attributes>(Attributes.category, false, categoryEngine, 
					categoryContextualEngines, categoryContextualOptionality, affectingContexts);

			TypeEngine locationEngine = new UnionTypeEngine(LocationChoice.Engine.instance);

			Map<ValidationContext, TypeEngine> locationContextualEngines = 
				new HashMap<ValidationContext, TypeEngine>();

			Map<ValidationContext, AttributePresence> locationContextualOptionality = 
				new HashMap<ValidationContext, AttributePresence>();

			_location = new AttributeEngine<Attributes>(Attributes.location, false, locationEngine, 
					locationContextualEngines, locationContextualOptionality, affectingContexts);

			TypeEngine altitudeRangeEngine = new ClassTypeEngine(AirspaceLayer.Engine.instance);

			Map<ValidationContext, TypeEngine> altitudeRangeContextualEngines = 
				new HashMap<ValidationContext, TypeEngine>();

			Map<ValidationContext, AttributePresence> altitudeRangeContextualOptionality = 
				new HashMap<ValidationContext, AttributePresence>();

			_altitudeRange = new AttributeEngine<Attributes>(Attributes.altitudeRange, false, altitudeRangeEngine, 
					altitudeRangeContextualEngines, altitudeRangeContextualOptionality, affectingContexts);

			// A list of strings in which each element is checked through the UUID typedef engine.
			TypeEngine associatedFlowsEngine = new ListTypeEngine(null, null, false, false, false, false,
				new TypedefTypeEngine(UuidEngine.instance));

			Map<ValidationContext, TypeEngine> associatedFlowsContextualEngines = 
				new HashMap<ValidationContext, TypeEngine>();

			Map<ValidationContext, AttributePresence> associatedFlowsContextualOptionality = 
				new HashMap<ValidationContext, AttributePresence>();

			_associatedFlows = new AttributeEngine<Attributes>(Attributes.associatedFlows, false, 
					associatedFlowsEngine, associatedFlowsContextualEngines, 
					associatedFlowsContextualOptionality, affectingContexts);
		}

		@Override
		public ReferenceLocationTimeSlice create() 
		{
			// Returns an empty slice with every attribute null.
			return new ReferenceLocationTimeSlice();
		}
	}
}

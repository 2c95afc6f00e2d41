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

/**
 * Time slice of an air traffic management service, adding a service provider and lists of managed
 * airspaces, managed route portions and availability to the inherited time-slice attributes.
 * Equality, copying, validation and deltas go attribute by attribute through the engines in
 * Engine.instance.
 */
public class AirTrafficManagementServiceTimeSlice extends FeatureTimeSlice
{
	// -------------------------------------------------------------------------------
	// serial version unique id
	// -------------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -------------------------------------------------------------------------------
	// TYPE_ID
	// -------------------------------------------------------------------------------

	public static final String TYPE_ID = "aixm51_AirTrafficManagementServiceTimeSlice";

	// -------------------------------------------------------------------------------
	// typeId
	// -------------------------------------------------------------------------------

	public String typeId()
	{
		return TYPE_ID;
	}

	// -------------------------------------------------------------------------------
	// deltaId
	// -------------------------------------------------------------------------------

	/**
	 * Identity used when matching this object in a delta
	 *
	 * @return java.lang.Object
	 */
	public Object deltaId()
	{
		// The object itself is its delta identity, so matching in a delta goes by instance, not by
		// content.
		return this;
	}

	// -------------------------------------------------------------------------------
	// typeId
	// -------------------------------------------------------------------------------

	/**
	 * Get the typeId of this class, given the specified invoker class
	 *
	 * @param invokerClass
	 *            Class to invoke typeId by
	 * @return java.lang.String
	 */
	public String typeId(Class<?> invokerClass)
	{
		// Answers this class's TYPE_ID when asked on behalf of this class or its direct
		// superclass. Any other invoker is passed up, so an ancestor decides what to report.
		return ((invokerClass == AirTrafficManagementServiceTimeSlice.class)
				|| (invokerClass == AirTrafficManagementServiceTimeSlice.class.getSuperclass())) ? TYPE_ID
						: super.typeId(invokerClass);
	}

	// -------------------------------------------------------------------------------
	// setServiceProvider
	// -------------------------------------------------------------------------------

	/**
	 * Set 'serviceProvider' attribute
	 *
	 * @param serviceProvider
	 *            java.lang.String
	 */
	public void setServiceProvider(String serviceProvider)
	{
		// Nothing is checked here; values are only examined when validate runs.
		this._serviceProvider = serviceProvider;
	}

	// -------------------------------------------------------------------------------
	// getServiceProvider
	// -------------------------------------------------------------------------------

	/**
	 * Get 'serviceProvider' attribute
	 *
	 * @return java.lang.String
	 */
	public String getServiceProvider()
	{
		return _serviceProvider;
	}

	// -------------------------------------------------------------------------------
	// setManagedAirspaces
	// -------------------------------------------------------------------------------

	/**
	 * Set 'managedAirspaces' attribute
	 *
	 * @param managedAirspaces
	 *            java.util.List&lt;java.lang.String&gt;
	 */
	public void setManagedAirspaces(java.util.List<String> managedAirspaces)
	{
		// The caller's list is stored, not copied, so later changes to that list show through this
		// object. null is stored as is, and nothing is checked until validate runs.
		this._managedAirspaces = managedAirspaces;
	}

	// -------------------------------------------------------------------------------
	// getManagedAirspaces
	// -------------------------------------------------------------------------------

	/**
	 * Get 'managedAirspaces' attribute
	 *
	 * @return java.util.List&lt;java.lang.String&gt;
	 */
	public java.util.List<String> getManagedAirspaces()
	{
		// Returns the live list, not a copy, so changes made through it alter this object.
		return _managedAirspaces;
	}

	// -------------------------------------------------------------------------------
	// setManagedRoutePortions
	// -------------------------------------------------------------------------------

	/**
	 * Set 'managedRoutePortions' attribute
	 *
	 * @param managedRoutePortions
	 *            java.util.List&lt;RoutePortion&gt;
	 */
	public void setManagedRoutePortions(java.util.List<RoutePortion> managedRoutePortions)
	{
		this._managedRoutePortions = managedRoutePortions;
	}

	// -------------------------------------------------------------------------------
	// getManagedRoutePortions
	// -------------------------------------------------------------------------------

	/**
	 * Get 'managedRoutePortions' attribute
	 *
	 * @return java.util.List&lt;RoutePortion&gt;
	 */
	public java.util.List<RoutePortion> getManagedRoutePortions()
	{
		return _managedRoutePortions;
	}

	// -------------------------------------------------------------------------------
	// setAvailability
	// -------------------------------------------------------------------------------

	/**
	 * Set 'availability' attribute
	 *
	 * @param availability
	 *            java.util.List&lt;ServiceOperationalStatus&gt;
	 */
	public void setAvailability(java.util.List<ServiceOperationalStatus> availability)
	{
		this._availability = availability;
	}

	// -------------------------------------------------------------------------------
	// getAvailability
	// -------------------------------------------------------------------------------

	/**
	 * Get 'availability' attribute
	 *
	 * @return java.util.List&lt;ServiceOperationalStatus&gt;
	 */
	public java.util.List<ServiceOperationalStatus> getAvailability()
	{
		return _availability;
	}

	// -------------------------------------------------------------------------------
	// hashCode
	// -------------------------------------------------------------------------------

	public int hashCode()
	{
		// Only the inherited hash is used. Two slices that differ only in this class's four
		// attributes get the same hash code.
		int code = super.hashCode();
		return code;
	}

	// -------------------------------------------------------------------------------
	// copy
	// -------------------------------------------------------------------------------

	/**
	 * Perform a deep copy on this object
	 *
	 * @return AirTrafficManagementServiceTimeSlice deep copy
	 */
	public AirTrafficManagementServiceTimeSlice copy()
	{
		// Each call uses a new IEM copy context, so no state carries over between separate copy()
		// calls.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	// -------------------------------------------------------------------------------
	// deepEquals
	// -------------------------------------------------------------------------------

	/**
	 * deep equivalence
	 *
	 * @param o
	 *            object the other object
	 * @param context
	 *            necessary for multiple-reference classes
	 * @return boolean value
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same instance is equal at once. Otherwise the inherited attributes must match first,
		// then o must be of this class. Then the four attributes are compared in order, stopping
		// at the first difference. An o of another type leaves the result false even when
		// super.deepEquals holds.
		boolean equals = (this == o);
		if (!equals && super.deepEquals(o, context))
		{
			if (o instanceof AirTrafficManagementServiceTimeSlice)
			{
				AirTrafficManagementServiceTimeSlice that = (AirTrafficManagementServiceTimeSlice) o;
				equals = Engine.instance._serviceProvider.deepEquals(this._serviceProvider, that._serviceProvider, context)
						&& Engine.instance._managedAirspaces.deepEquals(this._managedAirspaces, that._managedAirspaces, context)
						&& Engine.instance._managedRoutePortions.deepEquals(this._managedRoutePortions, that._managedRoutePortions,
								context)
						&& Engine.instance._availability.deepEquals(this._availability, that._availability, context);
			}
		}
		return equals;
	}

	// -------------------------------------------------------------------------------
	// validate
	// -------------------------------------------------------------------------------

	/**
	 * Perform explicit validation on this object and it's dependents
	 *
	 * @param context
	 *            necessary for multiple-reference classes
	 * @param version
	 *            target NM version enum value
	 *
	 * @return ClassTypeValidationError for this object
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// Validation is cached per context. This object is marked visited before validateClass
		// runs, so a reference cycle that leads back here stops in this branch instead of
		// recursing. During that inner call no details are stored yet, so it gets whatever the
		// context holds for an unfinished entry.
		if (context.wasVisited(this))
		{
			// we were here already - validated already - get the error if already calculated
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// not here yet - mark us as now visited
			context.setVisited(this);

			// validate class and details
			error = validateClass(context, version);

			// set any newly constructed ones - not done twice
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	// -------------------------------------------------------------------------------
	// validateClass
	// -------------------------------------------------------------------------------

	/**
	 * Validate the 'class' concept of this object (rather than any 'interpretation' or override policy)
	 *
	 * @param version
	 *            target NM version enum value
	 * @param context
	 *            necessary for multiple-reference classes
	 * @return ClassTypeValidationError for this class and details
	 */
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// NOTE: We assume nothing about our parents - but the super should all be the
		// same version as us, so we need to pass up our target version & context
		ClassTypeValidationError error = super.validateClass(context, version);

		// perform attribute validation on this object
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// everything else is null
		String[] emElementErrorsStr = null;
		// Only this class's attribute errors are added. Element and other validation errors are
		// passed as null, and ClassTypeEngine.add merges everything with the inherited result
		// under typeId().
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// merge the two
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	// -------------------------------------------------------------------------------
	// validateAttributes
	// -------------------------------------------------------------------------------

	/**
	 * Validate all attributes of this class
	 *
	 * @param context
	 *            necessary for multiple-reference classes
	 * @param version
	 *            target NM version enum value
	 *
	 * @return List&lt;AttributeValidationError&gt; for this object's attributes / relationships
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		// Each attribute engine checks its own value against version. Errors build up in a list
		// that starts as null and is passed back into every add call.
		errors = AttributeEngine.add(errors, Engine.instance._serviceProvider.validate(_serviceProvider, context, version));

		errors = AttributeEngine.add(errors, Engine.instance._managedAirspaces.validate(_managedAirspaces, context, version));

		errors = AttributeEngine.add(errors,
				Engine.instance._managedRoutePortions.validate(_managedRoutePortions, context, version));

		errors = AttributeEngine.add(errors, Engine.instance._availability.validate(_availability, context, version));

		return errors;
	}

	// -------------------------------------------------------------------------------
	// deepCopy
	// -------------------------------------------------------------------------------

	/**
	 * deep copy of this object
	 *
	 * @param context
	 *            necessary for multiple-reference classes
	 * @return an exact copy of this
	 */
	public AirTrafficManagementServiceTimeSlice deepCopy(CopyContext context)
	{
		AirTrafficManagementServiceTimeSlice copy = new AirTrafficManagementServiceTimeSlice();
		deepCopyAttributes(copy, context);
		return copy;
	}

	// -------------------------------------------------------------------------------
	// deepCopyAttributes
	// -------------------------------------------------------------------------------

	/**
	 * deep copy all attributes of this class
	 *
	 * @param copy
	 *            the object that inherits these characteristics
	 * @param context
	 *            necessary for multiple-reference classes
	 */
	protected void deepCopyAttributes(AirTrafficManagementServiceTimeSlice copy, CopyContext context)
	{
		// Inherited fields are copied first, so every level of the copy is filled before this
		// class's four fields.
		super.deepCopyAttributes(copy, context);

		copy._serviceProvider = (String) Engine.instance._serviceProvider.deepCopy(this._serviceProvider, context);
		// The engines return Object; these raw List casts rely on the list engines giving back a
		// List.
		copy._managedAirspaces = (List) Engine.instance._managedAirspaces.deepCopy(this._managedAirspaces, context);
		copy._managedRoutePortions = (List) Engine.instance._managedRoutePortions.deepCopy(this._managedRoutePortions, context);
		copy._availability = (List) Engine.instance._availability.deepCopy(this._availability, context);
	}

	// -------------------------------------------------------------------------------
	// delta
	// -------------------------------------------------------------------------------

	/**
	 * Get the delta w.r.t. other ModelObject
	 *
	 * @param o
	 *            the other object
	 * @param context
	 *            necessary for multiple-reference classes
	 *
	 * @return delta with respect to other object
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// Visits are keyed on the (this, o) pair, and the pair is marked before comparing. A cycle
		// that leads back to the same pair therefore takes the first branch instead of recursing.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			// we were here already - get the details
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			// not here yet - mark us as now visited
			context.setVisited(identityPair);

			// A present left side against a null right side is reported only as a null delta, with
			// left FALSE and right TRUE. No attributes are compared.
			if (o == null)
			{
				// left != null, right == null
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// differing types
				delta = new ClassTypeDelta();
				// When the type ids differ, only the id change is reported and no attributes are
				// compared.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// left & right exist & are same type
				AirTrafficManagementServiceTimeSlice that = (AirTrafficManagementServiceTimeSlice) o;

				// attributes
				List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
				// A null list means no attribute differs, and then delta stays null. So a null
				// result, not an empty delta, is what equal objects produce.
				if (attributeDeltaList != null)
				{
					// at least one attribute is different

					// so we have a delta here
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}

			}

			// Only non-null deltas are recorded. A pair found equal leaves nothing stored, and a
			// later visit to it reads whatever the context holds for an unset entry.
			if (delta != null)
			{
				// set any newly determined deltas - not done twice
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	// -------------------------------------------------------------------------------
	// deltaAttributes
	// -------------------------------------------------------------------------------

	/**
	 * Determine and add attribute deltas generated since the other
	 *
	 * @param that
	 *            the other which has been updated since this
	 * @param context
	 *            necessary for multiple-reference classes
	 *
	 * @return list of AttributeDelta instances representing generated changes
	 */
	protected List<AttributeDelta> deltaAttributes(AirTrafficManagementServiceTimeSlice that, DeltaContext context)
	{
		// Inherited attribute deltas come first, and this class's are appended to that list.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// With no policy registered for TYPE_ID, every attribute is compared using its engine's
		// default algorithm. With a policy, only the attributes it contains are compared, each
		// with the algorithm the policy gives. An attribute left out of the policy never appears
		// in the delta.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas,
					Engine.instance._serviceProvider.delta(this._serviceProvider, that._serviceProvider, context));

			deltas = AttributeEngine.add(deltas,
					Engine.instance._managedAirspaces.delta(this._managedAirspaces, that._managedAirspaces, context));

			deltas = AttributeEngine.add(deltas,
					Engine.instance._managedRoutePortions.delta(this._managedRoutePortions, that._managedRoutePortions, context));

			deltas = AttributeEngine.add(deltas,
					Engine.instance._availability.delta(this._availability, that._availability, context));

		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.serviceProvider))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.serviceProvider);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._serviceProvider.delta(this._serviceProvider, that._serviceProvider, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.managedAirspaces))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.managedAirspaces);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._managedAirspaces.delta(this._managedAirspaces, that._managedAirspaces, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.managedRoutePortions))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.managedRoutePortions);
				deltas = AttributeEngine.add(deltas, Engine.instance._managedRoutePortions.delta(this._managedRoutePortions,
						that._managedRoutePortions, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.availability))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.availability);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._availability.delta(this._availability, that._availability, algorithm, context));
			}
		}

		return deltas;
	}

	// -------------------------------------------------------------------------------
	// Attributes
	// -------------------------------------------------------------------------------

	public enum Attributes implements Versioned
	{
		// super class attributes
		interpretation,
		validTime,
		gmlId,
		featureLifetime,
		permDeltaProperties,

		// Mine
		serviceProvider,
		managedAirspaces,
		managedRoutePortions,
		availability;

		/**
		 * Every attribute, inherited or own, is supported in every version.
		 */
		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			// Answer false if not supported in the given 'version'
			return true;
		}
	};

	// -------------------------------------------------------------------------------
	// isSupportedBy
	// -------------------------------------------------------------------------------

	/**
	 * Check this class against the specified 'version'
	 *
	 * @param version
	 *            NM version enum value to check
	 *
	 * @return true if class supported against specified 'version' otherwise false
	 */
	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		// Answer false if not supported in the given 'version'
		return true;
	}

	// -------------------------------------------------------------------------------
	// Attributes
	// -------------------------------------------------------------------------------

	private java.lang.String _serviceProvider;
	/**
	 * These lists start as null and stay null until set or copied; no empty list is created by
	 * default.
	 */
	private List<java.lang.String> _managedAirspaces;
	private List<RoutePortion> _managedRoutePortions;
	private List<ServiceOperationalStatus> _availability;

	// -------------------------------------------------------------------------------
	// Engine
	// -------------------------------------------------------------------------------

	public static class Engine extends FeatureTimeSlice.Engine
	{
		// -------------------------------------------------------------------------------
		// instance
		// -------------------------------------------------------------------------------

		public static final Engine instance = new Engine(AirTrafficManagementServiceTimeSlice.class, false, false);

		// -------------------------------------------------------------------------------
		// attribute engines
		// -------------------------------------------------------------------------------

		public AttributeEngine<Attributes> _serviceProvider;
		public AttributeEngine<Attributes> _managedAirspaces;
		public AttributeEngine<Attributes> _managedRoutePortions;
		public AttributeEngine<Attributes> _availability;

		// -------------------------------------------------------------------------------
		// constructor
		// -------------------------------------------------------------------------------

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			// Inherited attribute engines are set up first, then this class's four.
			super.initialise();

			// ---- Members

			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			{
				// One affectingContexts set is passed to all four attribute engines, so they share
				// it. The contextual engine and optionality maps are new and left empty for each
				// attribute. serviceProvider is a single value typed through the UUID typedef
				// engine.
				TypeEngine defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				_serviceProvider = new AttributeEngine(Attributes.serviceProvider, false, defaultEngine, contextualEngines,
						contextualOptionality, affectingContexts);
			}
			{
				// managedAirspaces is a list whose elements use the same UUID typedef as
				// serviceProvider.
				TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
						new TypedefTypeEngine(UuidEngine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				_managedAirspaces = new AttributeEngine(Attributes.managedAirspaces, false, defaultEngine, contextualEngines,
						contextualOptionality, affectingContexts);
			}
			{
				// Elements are RoutePortion objects, handled by that class's own engine.
				TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RoutePortion.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				_managedRoutePortions = new AttributeEngine(Attributes.managedRoutePortions, false, defaultEngine, contextualEngines,
						contextualOptionality, affectingContexts);
			}
			{
				// Elements are ServiceOperationalStatus objects, handled by that class's own
				// engine.
				TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ServiceOperationalStatus.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				_availability = new AttributeEngine(Attributes.availability, false, defaultEngine, contextualEngines, contextualOptionality,
						affectingContexts);
			}
		}

		// -------------------------------------------------------------------------------
		// Engine.create
		// -------------------------------------------------------------------------------

		/**
		 * ClassEngine method
		 *
		 * @return new instance of the service (sub)class
		 */
		public AirTrafficManagementServiceTimeSlice create()
		{
			// Returns a new slice whose four attributes of this class are all null.
			return new AirTrafficManagementServiceTimeSlice();
		}

	}

}

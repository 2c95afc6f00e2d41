/*
 * Holds one CDR definition (a weekly applicability table array, a category, an altitude range and
 * a flight-level series) and gives it deep equality, schema validation, deep copy and delta
 * computation. Each operation works field by field in a fixed order: applicability, category,
 * flRange, flSeries. The work for each field is passed to the matching AttributeEngine in the
 * singleton Engine. The public no-context entry points build an IEM context and then call the
 * context-taking versions. Validation and delta record visited objects in their context, so shared
 * or cyclic object graphs are not walked twice.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.CdrCategory;
import selveria.cfmu.cua.domain.env.FlightLevelSeries;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Adding or removing a field means changing deepEquals, validateAttributes, deepCopyAttributes,
 * deltaAttributes, the Attributes enum and Engine.initialise together, because each of them lists
 * the four fields explicitly.
 */
public class CdrDefinition implements ModelClass
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The engine-specific id.
	 */
	public static final String TYPE_ID = "_env_map_CdrDefinition";
	
	/**
	 * May be null or empty; null checks and element handling are left entirely to the array engine
	 * built in Engine.initialise.
	 */
	private WeeklyDayTimeTable[] _applicability;
	private CdrCategory _category;
	private AltitudeRange _flRange;
	private FlightLevelSeries _flSeries;

	/**
	 * Returns the engine-specific identifier for this class.
	 * 
	 * @return The ModelEngine-specific identifier for this class 
	 */
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * @return the delta-ID of this model object
	 */
	public Object deltaId()
	{
		// Delta identity is the object reference itself, so two deeply equal instances still have
		// different delta ids.
		return this;
	}

	/**
	 * @param invokerClass
	 *            the class that has sent this interrogation
	 * 
	 * @return the type-id for this class
	 */
	public String typeId(Class<?> invokerClass)
	{
		// The invoking class is ignored; every caller gets TYPE_ID.
		return typeId();
	}

	public void setApplicability(WeeklyDayTimeTable[] _applicability) 
	{
		// Stores the caller's array reference rather than a copy, so later changes to that array
		// show up in this object.
		this._applicability = _applicability;
	}

	public WeeklyDayTimeTable[] getApplicability() 
	{
		// Returns the internal array itself, so a caller that changes its elements changes this
		// object.
		return _applicability;
	}

	public void setCategory(CdrCategory _category) 
	{
		this._category = _category;
	}

	public CdrCategory getCategory() 
	{
		return _category;
	}

	public void setFlRange(AltitudeRange _flRange) 
	{
		this._flRange = _flRange;
	}

	public AltitudeRange getFlRange() 
	{
		return _flRange;
	}

	public void setFlSeries(FlightLevelSeries _flSeries) 
	{
		this._flSeries = _flSeries;
	}

	public FlightLevelSeries getFlSeries() 
	{
		return _flSeries;
	}
	
	@Override
	public int hashCode() 
	{
		// Every instance hashes to 0, which can never conflict with the deep, field-based equals
		// below, whatever the field values are.
		int code = 0;
		return code;
	}

	/**
	 * Object equality
	 * @param o object to compare with
	 * @return true if "this" is equal to o with respect to all modeled attributes/methods
	 */
	@Override
	public final boolean equals(Object o) 
	{
		// Any object that is not a ComplexModelObject, null included, is unequal without further
		// checks; otherwise comparison uses an IEM equals context.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		else
		{
			return false;
		}
	}

	/**
	 * Used as the default version by the validate overloads that take no version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
	/**
	 * Validates "this" object with respect to the Type XML Schema
	 * @param role Tells "how" the given object is going to be really used 
	 * ( depends on client application's business rules)
	 * @return the validation errors
	 */
	@Override
	public final ClassTypeValidationError validate(String role) 
	{
		// Chain: validate(role) becomes validate(role, CURRENT_VERSION), then
		// validate(ValidateContext, version), then validateClass on the first visit only.
		return validate(role,CURRENT_VERSION);
	}
	
	/**
	 * Validates "this" object with respect to the Type XML Schema
	 * @param role Tells "how" the given object is going to be really used 
	 * ( depends on client application's business rules)
	 * @param version valid "this" object for this version
	 * @return the validation errors
	 */
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) 
	{
		// The context pairs the IEM model type with ValidationContext.DEFAULT and the caller's
		// role.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),version);
	}

	/**
	 * Validates "this" object with respect to the Type XML Schema
	 * @param context the context describing the typical "situation" applicable to the given object
	 * @return the validation errors
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		// Same as the versioned call, with CURRENT_VERSION as the version.
		return validate(context,CURRENT_VERSION);
	}

	/**
	 * Delta between "this" object and another one
	 * @param o object to compare with
	 * @return the difference between the two objects or null if there is none
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject o) 
	{
		// A fresh DeltaContext is created on each call, so visited pairs are not shared across
		// separate delta calls.
		return delta(o,new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * builds a copy of "this" object.
	 * @return the new copy
	 */
	@Override
	public CdrDefinition copy()
	{
		// Returns a fresh deep copy under a new IEM copy context, typed as CdrDefinition.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@SuppressWarnings("RedundantIfStatement")
	public boolean deepEquals(ComplexModelObject o,EqualsContext context) 
	{
		// The same reference is equal at once, with no attribute comparison; otherwise only
		// another CdrDefinition can be equal.
		boolean equals = this == o;
		if (!equals && o instanceof CdrDefinition)
		{
			CdrDefinition that = (CdrDefinition) o;
		    // The comparison stops at the first attribute engine that reports a difference, so
		    // later fields are not compared.
		    equals =  Engine.instance._applicability.deepEquals(_applicability,that._applicability,context)
			&& Engine.instance._category.deepEquals(_category,that._category,context)
			&& Engine.instance._flRange.deepEquals(_flRange,that._flRange,context)
			&& Engine.instance._flSeries.deepEquals(_flSeries,that._flSeries,context)
		;
				}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context,NMVersion version)
	{
		ClassTypeValidationError error = null;
		// Performance check
		if (context.wasVisited(this))
		{
			// On a repeat visit the stored result is returned, which may be null when no errors
			// were found.
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		// Performance nominal case
		else
		{
			// The object is marked before validateClass runs, so a re-entrant visit during its own
			// validation gets the details recorded so far instead of recursing again.
			context.setVisited(this);
			// the validation code of self concrete class
			error = validateClass(context,version);
			// keep track
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/* 
	 * Validates self specific content (without supertypes)
	 * @param context 
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context,NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy here returns true for every version, so error stays null in this branch
		// unless a subclass overrides isSupportedBy.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Errors from the four attribute engines, gathered in field order.
		List<AttributeValidationError> 	attributeValidationErrorList = validateAttributes(context,version);

		// No element-level or keyed validation errors are produced for this class, so both are
		// passed to ClassTypeEngine.add as null.
		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		// The accumulator starts as null and is built up through AttributeEngine.add, one field
		// after another.
		errors = AttributeEngine.add(errors, Engine.instance._applicability.validate(_applicability,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._category.validate(_category,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._flRange.validate(_flRange,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._flSeries.validate(_flSeries,context,version));
		return errors;
	}

	/**
	 * Deeply copies self.
	 * @param context copy context (to skip useless recursivity)
	 * @return a deep-copy of self 
	 */
	@Override
	public CdrDefinition deepCopy(CopyContext context)
	{
		// A new instance is made first and then filled by deepCopyAttributes, so subclasses can
		// extend the copy by overriding that protected step.
		CdrDefinition copy = new CdrDefinition();
		deepCopyAttributes(copy,context);
		return copy;
	}

	protected void deepCopyAttributes(CdrDefinition copy, CopyContext context)
	{
		 // Each engine returns Object, so the results are cast back to the field types; a null
		 // field is passed to its engine like any other value.
		 copy._applicability = (WeeklyDayTimeTable[]) Engine.instance._applicability.deepCopy(_applicability,context);
		 copy._category = (CdrCategory) Engine.instance._category.deepCopy(_category,context);
		 copy._flRange = (AltitudeRange) Engine.instance._flRange.deepCopy(_flRange,context);
		 copy._flSeries = (FlightLevelSeries) Engine.instance._flSeries.deepCopy(_flSeries,context);
		
	}

	/**
	 * Returns the difference between 'this' and another object
	 * @param o another object to compare 'this' with
	 * @param context
	 * @return null if the objects are the same (deeply)
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o,DeltaContext context) 
	{
		ClassTypeDelta delta = null;
		// The pair identifies this comparison (this against o), so the same two objects compared
		// again in one context reuse the earlier result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		// Performance nominal case
		else
		{
			// Marked before computing, so a cycle that leads back to the same pair during
			// deltaAttributes finds it visited and does not recurse.
			context.setVisited(identityPair);
			// Against null the delta records only the null state: left (this) is non-null, so
			// false, and right is null, so true.
			if (o == null)
				{
					delta = new ClassTypeDelta();
					BooleanTypeDelta nullDelta = new BooleanTypeDelta();
					nullDelta.setLeft(false);
					nullDelta.setRight(true);
					delta.setNullDelta(nullDelta);
				}
			else if (!typeId().equals(o.typeId()))
				{
					// Different type ids give a delta that holds only both ids, with no attribute
					// comparison.
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			else {
				// Matching type ids are what allow this cast.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((CdrDefinition) o, context);
				// A null list means no attribute differs, so delta stays null, which the public
				// contract reports as no difference.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// keep track
			if (delta != null)
			{
				// Only non-null deltas are stored, so a pair with no difference leaves no details
				// behind.
				context.setVisitedDetails(identityPair,delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(CdrDefinition that, DeltaContext context){

		List<AttributeDelta> deltas = null;
		// An optional per-class policy selects which attributes to compare and which algorithm
		// each one uses.
		ClassDeltaPolicy classPolicy = context.getPolicy(CdrDefinition.TYPE_ID);
        // With no policy, all four attributes are compared with their engines' default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(_applicability,that._applicability,context));
            deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category,that._category,context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(_flRange,that._flRange,context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flSeries.delta(_flSeries,that._flSeries,context));
		}
		else {
			// With a policy, only the attributes it contains are compared, each with the algorithm
			// that the policy maps to it; for example, a policy that lists only category leaves
			// the other three fields out of the delta.
			if (classPolicy.containsAttribute(Attributes.applicability)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
				deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(_applicability, that._applicability,algorithm,context));
			}
			if (classPolicy.containsAttribute(Attributes.category)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
				deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category,algorithm,context));
			}
			if (classPolicy.containsAttribute(Attributes.flRange)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flRange);
				deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(_flRange, that._flRange,algorithm,context));
			}
			if (classPolicy.containsAttribute(Attributes.flSeries)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flSeries);
				deltas = AttributeEngine.add(deltas, Engine.instance._flSeries.delta(_flSeries, that._flSeries,algorithm,context));
			}
		}
		return deltas;
	}

	/**
	 * All the attributes for this class.
	 */
		public enum Attributes implements Versioned
	{
		/**
		 * The constant names are the keys that ClassDeltaPolicy lookups in deltaAttributes use,
		 * and each AttributeEngine is tagged with one of them.
		 */
		applicability,
		category,
		flRange,
		flSeries;

		public boolean isSupportedBy(NMVersion version)
	{
		// Each attribute reports support for every version.
		return true;
	}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		// This class reports support for every version, so validateClass never adds an
		// unsupported-version error for it.
		return true;
	}

	
	/**
	 * Class engine
	 *
	 */
	public static class Engine extends ClassEngine
	{
		/**
		 * Singleton instance
		 */
		public static final Engine instance = new Engine(CdrDefinition.class,false,false);

		/**
		 * These stay null until initialise runs; deepEquals, validate, deepCopy and delta on
		 * CdrDefinition all read them through Engine.instance.
		 */
		public AttributeEngine<Attributes> _applicability;
		public AttributeEngine<Attributes> _category;
		public AttributeEngine<Attributes> _flRange;
		public AttributeEngine<Attributes> _flSeries;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			// The raw Class cast hands the wildcard type to the superclass constructor.
			super((Class) type,isAbstract,isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
			// One set is shared by all four attribute engines and is passed in empty.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine applicabilityEngine = null;
			// Applicability is an array engine whose elements use the class engine of
			// WeeklyDayTimeTable.
			applicabilityEngine = new ArrayTypeEngine(null,
															null, 
															   false, 
															   false, 
															   false, 
															   false, 
															   new ClassTypeEngine(WeeklyDayTimeTable.Engine.instance));
			// Both contextual maps are left empty, so no context-specific engine or presence rule
			// is set for this attribute; the same holds for the other three attributes.
			final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> applicabilityContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> applicabilityContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			// Each AttributeEngine ties an Attributes constant to its type engine, so the policy
			// keys in deltaAttributes match the engines.
			_applicability = new AttributeEngine<Attributes>(Attributes.applicability, true, applicabilityEngine, applicabilityContextualEngines, applicabilityContextualOptionality, affectingContexts);

			TypeEngine categoryEngine = null;
			// Category and flSeries use the enum engines of their types, while flRange uses the
			// class engine of AltitudeRange.
			categoryEngine = new EnumTypeEngine(CdrCategory.Engine.instance);
			final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> categoryContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> categoryContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_category = new AttributeEngine<Attributes>(Attributes.category, true, categoryEngine, categoryContextualEngines, categoryContextualOptionality, affectingContexts);

			TypeEngine flRangeEngine = null;
			flRangeEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
			final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> flRangeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> flRangeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_flRange = new AttributeEngine<Attributes>(Attributes.flRange, true, flRangeEngine, flRangeContextualEngines, flRangeContextualOptionality, affectingContexts);

			TypeEngine flSeriesEngine = null;
			flSeriesEngine = new EnumTypeEngine(FlightLevelSeries.Engine.instance);
			final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> flSeriesContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> flSeriesContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_flSeries = new AttributeEngine<Attributes>(Attributes.flSeries, true, flSeriesEngine, flSeriesContextualEngines, flSeriesContextualOptionality, affectingContexts);
		}

		@Override
		public CdrDefinition create()
		{
			// Returns an empty instance, with all four fields null.
			return new CdrDefinition();
		}

	}
	
}

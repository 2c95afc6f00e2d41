/*
 * Holds one aircraft performance record: an optional int endurance with its own null flag, two
 * Altitude values, three Weight values and an array of Performance entries. Equality, validation,
 * copying and delta computation all work the same way. Each one walks the attributes in a fixed
 * order and hands each attribute to the matching AttributeEngine in the shared nested Engine
 * instance. Validation and delta record the object, or the compared pair, in their context before
 * they do the work, and store the result afterwards for later lookups. The entry points that take
 * no context build an IEM context and forward to the methods that take one. Validation without a
 * version uses the fixed version 24.0.0.
 */
package selveria.cfmu.cua.domain.env.ac;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.Weight;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Mutable model object whose reference attributes may each be null. The int attribute cannot be
 * null, so its absence is tracked with a separate boolean flag.
 */
public class AircraftPerformance implements ModelClass
{
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId. It is also the key for looking up a class delta policy and the value
	 * compared in delta to tell whether the other object has the same type.
	 */
	public static final String TYPE_ID = "_env_ac_AircraftPerformance";

	/**
	 * The constant names identify attributes in delta policies, and maxEndurance.name() is the
	 * text carried by the undefined-field exception. isSupportedBy returns true for every
	 * constant.
	 */
	public enum Attributes implements Versioned
	{
		maxEndurance,
		maxFL,
		optimumFL,
		massLevelLow,
		massLevelNominal,
		massLevelHigh,
		performance;

		@Override
		public boolean isSupportedBy(final NMVersion version)
		{
			// all attributes are supported by all versions
			return true;
		}
	}

	private int _maxEndurance;
	/**
	 * Starts true, so a new object reports its endurance as undefined. _maxEndurance only counts
	 * while this flag is false.
	 */
	private boolean _maxEnduranceNull = true;
	private Altitude _maxFL;
	private Altitude _optimumFL;
	private Weight _massLevelLow;
	private Weight _massLevelNominal;
	private Weight _massLevelHigh;
	/**
	 * The array is stored and returned by reference, so the caller and this object share the same
	 * elements and later changes to either are seen by both.
	 */
	private Performance[] _performance;

	@Override
    public String typeId()
	{
		return TYPE_ID;
	}

	@Override
    public Object deltaId()
	{
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	/**
	 * Setting any value, including 0, clears the null flag.
	 */
	public void setMaxEndurance(int maxEndurance)
	{
		this._maxEndurance = maxEndurance;
		this._maxEnduranceNull = false;
	}

	/**
	 * Throws instead of returning the stale int whenever the flag is set, for example on a freshly
	 * created object or after setMaxEnduranceNull.
	 */
	public int getMaxEndurance()
	{
		if (this._maxEnduranceNull)
		{
			throw new UndefinedPrimitiveFieldException(Attributes.maxEndurance.name());
		}
		return this._maxEndurance;
	}

	/**
	 * Only raises the flag and leaves the old int in the field. deepCopyAttributes still copies
	 * that int, while deltaAttributes passes null in its place.
	 */
	public void setMaxEnduranceNull()
	{
		this._maxEnduranceNull = true;
	}

	public boolean isMaxEnduranceNull()
	{
		return this._maxEnduranceNull;
	}

	public void setMaxFL(Altitude maxFL)
	{
		this._maxFL = maxFL;
	}

	public Altitude getMaxFL()
	{
		return this._maxFL;
	}

	public void setOptimumFL(Altitude optimumFL)
	{
		this._optimumFL = optimumFL;
	}

	public Altitude getOptimumFL()
	{
		return this._optimumFL;
	}

	public void setMassLevelLow(Weight massLevelLow)
	{
		this._massLevelLow = massLevelLow;
	}

	public Weight getMassLevelLow()
	{
		return this._massLevelLow;
	}

	public void setMassLevelNominal(Weight massLevelNominal)
	{
		this._massLevelNominal = massLevelNominal;
	}

	public Weight getMassLevelNominal()
	{
		return this._massLevelNominal;
	}

	public void setMassLevelHigh(Weight massLevelHigh)
	{
		this._massLevelHigh = massLevelHigh;
	}

	public Weight getMassLevelHigh()
	{
		return this._massLevelHigh;
	}

	/**
	 * Stores the caller's array itself and does not copy it; use copy() when an independent array
	 * is needed.
	 */
	public void setPerformance(Performance[] performance)
	{
		this._performance = performance;
	}

	public Performance[] getPerformance()
	{
		return this._performance;
	}

	/**
	 * Every instance hashes to 0. This keeps hashCode consistent with the deep equals, but all
	 * instances land in the same hash bucket.
	 */
	@Override
	public int hashCode()
	{
		int code = 0;
		return code;
	}

	/**
	 * Final, so subclasses cannot change it. Any ComplexModelObject argument is compared by
	 * deepEquals with a fresh IEM context; anything else, including null, gives false.
	 */
	@Override
	public final boolean equals(Object o)
	{
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * The default version used by validate(String) and validate(ValidateContext) when the caller
	 * gives none.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Builds a context with the DEFAULT validation context and the given role, then runs the
	 * visited-aware validation below.
	 */
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * Uses a fresh DeltaContext, so results from earlier comparisons are not reused.
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Deep copy with a fresh IEM CopyContext; the new object shares no Altitude, Weight or
	 * Performance references with this one.
	 */
	@Override
	public AircraftPerformance copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The identity check short-circuits, so an object is always equal to itself without
		// comparing its attributes.
		boolean equals = this == o;

		// A different object that is not an AircraftPerformance is never equal. A subclass
		// instance does pass this instanceof check.
		if (!equals && (o instanceof AircraftPerformance))
		{
			AircraftPerformance that = (AircraftPerformance)o;

			// The comparisons are joined with &&, so the first attribute that differs stops the
			// rest. maxEndurance passes both the int and the flag, so an unset value and 0 can be
			// told apart.
			equals = Engine.instance._maxEndurance.deepEquals(this._maxEndurance, this._maxEnduranceNull, that._maxEndurance, that._maxEnduranceNull, context)
					&& Engine.instance._maxFL.deepEquals(this._maxFL, that._maxFL, context)
					&& Engine.instance._optimumFL.deepEquals(this._optimumFL, that._optimumFL, context)
					&& Engine.instance._massLevelLow.deepEquals(this._massLevelLow, that._massLevelLow, context)
					&& Engine.instance._massLevelNominal.deepEquals(this._massLevelNominal, that._massLevelNominal, context)
					&& Engine.instance._massLevelHigh.deepEquals(this._massLevelHigh, that._massLevelHigh, context)
					&& Engine.instance._performance.deepEquals(this._performance, that._performance, context);
		}
		return equals;
	}

	/**
	 * This performs the version-aware validation of the class-type.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// The object is marked visited before validateClass runs, so a reference cycle that
			// reaches it again takes the wasVisited branch instead of recursing. The details are
			// stored only after validateClass returns.
			context.setVisited(this);

			// now start validation
			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * This performs class-type validation. It is called after the ValidationContext has been
	 * registered.
	 *
	 * @return the non-null ClassTypeValidationError if there were any validation errors.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy here always returns true, so this class-level error stays null unless a
		// subclass overrides isSupportedBy.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Attribute errors are collected even when the version is unsupported, so both kinds of
		// error can appear in one result.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// No element-level or general validation errors are produced for this class; both are
		// passed on as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
				emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts as null. Each AttributeEngine.add call returns the list to use next, so
		// every result must be assigned back to errors.
		List<AttributeValidationError> errors = null;

		// The flag goes along with the int so the engine can validate an unset endurance
		// differently from a real value.
		errors = AttributeEngine.add(errors, Engine.instance._maxEndurance.validate(this._maxEndurance, this._maxEnduranceNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._maxFL.validate(this._maxFL, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._optimumFL.validate(this._optimumFL, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._massLevelLow.validate(this._massLevelLow, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._massLevelNominal.validate(this._massLevelNominal, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._massLevelHigh.validate(this._massLevelHigh, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._performance.validate(this._performance, context, version));

		return errors;
	}

	@Override
	public AircraftPerformance deepCopy(CopyContext context)
	{
		// Always creates a plain AircraftPerformance, not the runtime subclass, and then fills its
		// fields.
		AircraftPerformance copy = new AircraftPerformance();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AircraftPerformance copy, CopyContext context)
	{
		// The int and its flag are copied directly. The reference attributes go through their
		// engines with the shared context and are cast back to the field types.
		copy._maxEndurance = this._maxEndurance;
		copy._maxEnduranceNull = this._maxEnduranceNull;
		copy._maxFL = (Altitude)Engine.instance._maxFL.deepCopy(this._maxFL, context);
		copy._optimumFL = (Altitude)Engine.instance._optimumFL.deepCopy(this._optimumFL, context);
		copy._massLevelLow = (Weight)Engine.instance._massLevelLow.deepCopy(this._massLevelLow, context);
		copy._massLevelNominal = (Weight)Engine.instance._massLevelNominal.deepCopy(this._massLevelNominal, context);
		copy._massLevelHigh = (Weight)Engine.instance._massLevelHigh.deepCopy(this._massLevelHigh, context);
		copy._performance = (Performance[])Engine.instance._performance.deepCopy(this._performance, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Keyed on the pair (this, o), so comparing the same two objects again within one context
		// reuses the stored result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// The pair is marked visited before comparing, so a cycle that leads back to the same
			// pair does not recurse without end.
			context.setVisited(identityPair);

			// A null other object gives a delta that only records null-ness: left false (this
			// exists) and right true (the other is null).
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast relies on the matching type id. A null list means no attribute differs,
				// so delta stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AircraftPerformance)o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored as details for the visited pair.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Without a class policy every attribute is compared with the engine's default algorithm. With
	 * a policy, only the attributes it lists are compared, each with its own algorithm from that
	 * policy.
	 */
	protected List<AttributeDelta> deltaAttributes(AircraftPerformance that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;

		ClassDeltaPolicy classPolicy = context.getPolicy(AircraftPerformance.TYPE_ID);
		if (classPolicy == null)
		{
			// An unset flag becomes null and a set value is autoboxed. For example, this set to
			// 120 and that unset gives delta(120, null).
			deltas = AttributeEngine.add(deltas, Engine.instance._maxEndurance.delta(this._maxEnduranceNull ? null : this._maxEndurance
				, that._maxEnduranceNull ? null : that._maxEndurance, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._maxFL.delta(this._maxFL, that._maxFL, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._optimumFL.delta(this._optimumFL, that._optimumFL, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._massLevelLow.delta(this._massLevelLow, that._massLevelLow, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._massLevelNominal.delta(this._massLevelNominal, that._massLevelNominal, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._massLevelHigh.delta(this._massLevelHigh, that._massLevelHigh, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._performance.delta(this._performance, that._performance, context));
		}
		else
		{
			// An attribute the policy does not list is skipped completely, so no delta is reported
			// for it even when its values differ.
			if (classPolicy.containsAttribute(AircraftPerformance.Attributes.maxEndurance))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftPerformance.Attributes.maxEndurance);
				deltas = AttributeEngine.add(deltas, Engine.instance._maxEndurance.delta(this._maxEnduranceNull ? null : this._maxEndurance
						, that._maxEnduranceNull ? null : that._maxEndurance, algorithm, context));
			}
			if (classPolicy.containsAttribute(AircraftPerformance.Attributes.maxFL))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftPerformance.Attributes.maxFL);
				deltas = AttributeEngine.add(deltas, Engine.instance._maxFL.delta(this._maxFL, that._maxFL, algorithm, context));
			}
			if (classPolicy.containsAttribute(AircraftPerformance.Attributes.optimumFL))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftPerformance.Attributes.optimumFL);
				deltas = AttributeEngine.add(deltas, Engine.instance._optimumFL.delta(this._optimumFL, that._optimumFL, algorithm, context));
			}
			if (classPolicy.containsAttribute(AircraftPerformance.Attributes.massLevelLow))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftPerformance.Attributes.massLevelLow);
				deltas = AttributeEngine.add(deltas, Engine.instance._massLevelLow.delta(this._massLevelLow, that._massLevelLow, algorithm, context));
			}
			if (classPolicy.containsAttribute(AircraftPerformance.Attributes.massLevelNominal))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftPerformance.Attributes.massLevelNominal);
				deltas = AttributeEngine.add(deltas, Engine.instance._massLevelNominal.delta(this._massLevelNominal, that._massLevelNominal, algorithm, context));
			}
			if (classPolicy.containsAttribute(AircraftPerformance.Attributes.massLevelHigh))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftPerformance.Attributes.massLevelHigh);
				deltas = AttributeEngine.add(deltas, Engine.instance._massLevelHigh.delta(this._massLevelHigh, that._massLevelHigh, algorithm, context));
			}
			if (classPolicy.containsAttribute(AircraftPerformance.Attributes.performance))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftPerformance.Attributes.performance);
				deltas = AttributeEngine.add(deltas, Engine.instance._performance.delta(this._performance, that._performance, algorithm, context));
			}
		}

		return deltas;
	}

	/**
	 * Public and not final, so a subclass may narrow the supported versions; validateClass checks
	 * this method.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		// by default, all versions are supported
		return true;
	}

	/**
	 * Holds one AttributeEngine per attribute, each wrapping the TypeEngine that handles that
	 * attribute's values. create() gives the engine a way to build empty instances.
	 */
	public static class Engine extends ClassEngine
	{
		// Shared instance giving external classes attribute-specific access.
		public static final Engine instance = new Engine(AircraftPerformance.class, false, false);

		public AttributeEngine<Attributes> _maxEndurance;
		public AttributeEngine<Attributes> _maxFL;
		public AttributeEngine<Attributes> _optimumFL;
		public AttributeEngine<Attributes> _massLevelLow;
		public AttributeEngine<Attributes> _massLevelNominal;
		public AttributeEngine<Attributes> _massLevelHigh;
		public AttributeEngine<Attributes> _performance;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			// The raw Class cast lets any Class<?> be passed to the ClassEngine constructor.
			super((Class)type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			// The AttributeEngine fields are assigned only in this method, so they stay null until
			// it has run, and every member method above dereferences them.
			super.initialise();

			// One affectingContexts set is shared by all seven attribute engines. Each attribute
			// gets its own fresh, empty contextual maps, so no context-specific engine or presence
			// is configured here.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			// maxEndurance is handled by an IntTypeEngine; every other attribute gets a
			// ClassTypeEngine or an ArrayTypeEngine.
			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_maxEndurance = new AttributeEngine<AircraftPerformance.Attributes>(AircraftPerformance.Attributes.maxEndurance, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// Both Altitude attributes wrap Altitude.Engine.instance, so validation, copy and
			// delta of these values follow Altitude's own engine.
			defaultEngine = new ClassTypeEngine(Altitude.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_maxFL = new AttributeEngine<AircraftPerformance.Attributes>(AircraftPerformance.Attributes.maxFL, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(Altitude.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_optimumFL = new AttributeEngine<AircraftPerformance.Attributes>(AircraftPerformance.Attributes.optimumFL, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The three Weight attributes are set up the same way around Weight.Engine.instance,
			// each with its own ClassTypeEngine.
			defaultEngine = new ClassTypeEngine(Weight.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_massLevelLow = new AttributeEngine<AircraftPerformance.Attributes>(AircraftPerformance.Attributes.massLevelLow, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(Weight.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_massLevelNominal = new AttributeEngine<AircraftPerformance.Attributes>(AircraftPerformance.Attributes.massLevelNominal, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(Weight.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_massLevelHigh = new AttributeEngine<AircraftPerformance.Attributes>(AircraftPerformance.Attributes.massLevelHigh, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The array engine's element engine wraps Performance.Engine.instance, so each
			// Performance entry is handled by Performance's own engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Performance.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_performance = new AttributeEngine<AircraftPerformance.Attributes>(AircraftPerformance.Attributes.performance, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

		/**
		 * Returns an empty record: endurance unset and every reference attribute null.
		 */
		@Override
		public AircraftPerformance create()
		{
			return new AircraftPerformance();
		}
	}

}

/*
 * Holds one time slice of a departure leg: a start and an end SignificantPoint, a departure
 * procedure string and a FlightLevelRange, on top of the FeatureTimeSlice data. Copying, equality,
 * validation and delta all follow one pattern: the superclass part is handled first, then each of
 * the four attributes in declaration order through the AttributeEngine kept on the Engine
 * singleton. Validation and delta record each visited object or object pair in their context, so a
 * shared or cyclic reference is processed once and its stored result reused. The attribute engines
 * are only assigned in Engine.initialise, so that must have run before any of these operations.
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

public final  class DepartureLegTimeSlice extends FeatureTimeSlice 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId() and also used as the key for looking up this class's delta policy in
	 * deltaAttributes.
	 */
	public static final String TYPE_ID = "aixm51_DepartureLegTimeSlice";

	private SignificantPoint _start;
	private SignificantPoint _end;
	private String _departureProcedure;
	private FlightLevelRange _flightLevelRange;

	public DepartureLegTimeSlice() 
	{
	}

	public String typeId() 
	{
		return TYPE_ID;
	}

	/**
	 * The instance itself serves as its delta identity, so identity is by reference rather than by
	 * any attribute value.
	 */
	public Object deltaId() 
	{
		return this;	
	}

	/**
	 * Answers TYPE_ID when asked on behalf of this class or its direct superclass and defers to
	 * the superclass otherwise; for example, passing FeatureTimeSlice.class yields
	 * "aixm51_DepartureLegTimeSlice".
	 */
	public String typeId(Class<?> invokerClass)
	{
		return ((invokerClass != DepartureLegTimeSlice.class)
    		&& (invokerClass != DepartureLegTimeSlice.class.getSuperclass())) 
		? super.typeId(invokerClass)
		: TYPE_ID;
	}

	public void setStart(SignificantPoint start)
	{
		_start = start;
	}

	public SignificantPoint getStart() 
	{
		return _start;
	}

	public void setEnd(SignificantPoint end)
	{
		_end = end;
	}

	public SignificantPoint getEnd() 
	{
		return _end;
	}

	public void setDepartureProcedure(String departureProcedure)
	{
		_departureProcedure = departureProcedure;
	}

	public String getDepartureProcedure() 
	{
		return _departureProcedure;
	}

	public void setFlightLevelRange(FlightLevelRange flightLevelRange)
	{
		_flightLevelRange = flightLevelRange;
	}

	public FlightLevelRange getFlightLevelRange() 
	{
		return _flightLevelRange;
	}

	/**
	 * Only the superclass hash is used; none of the four attributes declared here affects the hash
	 * code.
	 */
	public int hashCode() 
	{
		int code = super.hashCode();
		return code; 
	}

	/**
	 * Each call starts a fresh IEM CopyContext, so no copy state is shared with other copy runs.
	 */
	public DepartureLegTimeSlice copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject object, EqualsContext context) 
	{
		// The same reference is equal at once; otherwise the superclass comparison and the type
		// check must both pass before the attributes are compared.
		boolean equals = this == object;
		if (!equals && super.deepEquals(object, context) && (object instanceof DepartureLegTimeSlice)) 
		{
			DepartureLegTimeSlice that = (DepartureLegTimeSlice)object;

			// Comparison is short-circuited: the first attribute that differs stops the chain and
			// the result is false.
			equals = Engine.instance._start.deepEquals(this._start, that._start, context)
			&& Engine.instance._end.deepEquals(this._end, that._end, context)
			&& Engine.instance._departureProcedure.deepEquals(this._departureProcedure, that._departureProcedure, context)
			&& Engine.instance._flightLevelRange.deepEquals(this._flightLevelRange, that._flightLevelRange, context)
			;
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
	{
		ClassTypeValidationError error = null;
		// Results are memoised per object, so an object reached several times in one run is
		// validated only once.
		if (context.wasVisited(this)) 
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} 
		else 
		{
			// Marked visited before validating, so a cyclic reference back to this object during
			// validateClass returns the details stored so far instead of recursing again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) 
	{
		// Superclass errors come first; the errors for the attributes declared here are merged in
		// by ClassTypeEngine.add under this class's type id.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);

		// No element-level or named validation errors are produced here, so both are passed on as
		// null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error,
			attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) 
	{
		// Starts as null and is reassigned after each add, so the returned list stays null when no
		// attribute reports an error.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._start.validate(_start, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._end.validate(_end, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._departureProcedure.validate(_departureProcedure, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._flightLevelRange.validate(_flightLevelRange, context, version));
		return errors;
	}

	public DepartureLegTimeSlice deepCopy(CopyContext context) 
	{
		// A plain new instance is created and then filled, so the copy always has the exact type
		// DepartureLegTimeSlice.
		DepartureLegTimeSlice copy = new DepartureLegTimeSlice();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(DepartureLegTimeSlice copy, CopyContext context) 
	{
		// Superclass fields are copied first; each attribute below is then copied through its own
		// engine and cast back to the field type.
		super.deepCopyAttributes(copy, context);

		copy._start = 
			(SignificantPoint)Engine.instance._start.deepCopy(this._start, context);

		copy._end = 
			(SignificantPoint)Engine.instance._end.deepCopy(this._end, context);

		copy._departureProcedure = 
			(String)Engine.instance._departureProcedure.deepCopy(this._departureProcedure, context);

		copy._flightLevelRange = 
			(FlightLevelRange)Engine.instance._flightLevelRange.deepCopy(this._flightLevelRange, context);

	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) 
	{
		ClassTypeDelta delta = null;
		// Keyed on the pair (this, o), so the same comparison met again in one delta run reuses
		// the earlier result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marked before computing, so a cyclic path back to this pair reads the stored details
			// instead of recursing forever.
			context.setVisited(identityPair);
			// Comparing against null yields a delta carrying only a null marker, FALSE on the left
			// and TRUE on the right.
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
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes((DepartureLegTimeSlice) o, context);

				// A null list means no attribute differs, so delta stays null and null is returned
				// for equal objects.
				if (attributeDeltaList != null) 
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a non-null delta is stored, so a pair found equal keeps no details.
			if (delta != null) 
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(DepartureLegTimeSlice that, DeltaContext context) 
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// The policy governs only the four attributes declared here; the superclass has already
		// added its own deltas above.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		// Without a policy every attribute is compared using each engine's default delta.
		if (classPolicy == null) 
		{
			deltas = AttributeEngine.add(deltas, 
				Engine.instance._start.delta(this._start, that._start, context));
			deltas = AttributeEngine.add(deltas, 
				Engine.instance._end.delta(this._end, that._end, context));
			deltas = AttributeEngine.add(deltas, 
				Engine.instance._departureProcedure.delta(this._departureProcedure, that._departureProcedure, context));
			deltas = AttributeEngine.add(deltas, 
				Engine.instance._flightLevelRange.delta(this._flightLevelRange, that._flightLevelRange, context));
		} 
		else 
		{
			TypeDeltaAlgorithm algorithm = null;
			// With a policy only the attributes it lists are compared, each with the algorithm the
			// policy gives; an unlisted attribute never appears in the delta.
			if (classPolicy.containsAttribute(Attributes.start)) 
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.start);
				deltas = AttributeEngine.add(deltas, 
					Engine.instance._start.delta(this._start, that._start, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.end)) 
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.end);
				deltas = AttributeEngine.add(deltas, 
					Engine.instance._end.delta(this._end, that._end, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.departureProcedure)) 
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureProcedure);
				deltas = AttributeEngine.add(deltas, 
					Engine.instance._departureProcedure.delta(this._departureProcedure, that._departureProcedure, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.flightLevelRange)) 
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelRange);
				deltas = AttributeEngine.add(deltas, 
					Engine.instance._flightLevelRange.delta(this._flightLevelRange, that._flightLevelRange, algorithm, context));
			}
		}
		return(deltas);
	}

	/**
	 * Lists the inherited attribute names followed by the four declared here; isSupportedBy
	 * accepts every NMVersion.
	 */
	public enum Attributes implements Versioned
	{
		interpretation,
		validTime,
		gmlId,
		featureLifetime,
		permDeltaProperties,
		start,
		end,
		departureProcedure,
		flightLevelRange
	;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static final class Engine extends FeatureTimeSlice.Engine
	{
		/**
		 * Built for a concrete, final class, matching the final declaration of
		 * DepartureLegTimeSlice.
		 */
		public static final DepartureLegTimeSlice.Engine
			instance = new DepartureLegTimeSlice.Engine(DepartureLegTimeSlice.class, false, true);

		/**
		 * These four engines are assigned only in initialise and are reached from the time slice
		 * through Engine.instance.
		 */
		public AttributeEngine<DepartureLegTimeSlice.Attributes> _start;
		public AttributeEngine<DepartureLegTimeSlice.Attributes> _end;
		public AttributeEngine<DepartureLegTimeSlice.Attributes> _departureProcedure;
		public AttributeEngine<DepartureLegTimeSlice.Attributes> _flightLevelRange;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise() 
		{
			super.initialise();

			// One set object is shared by all four attribute engines, unlike the maps, which are
			// created fresh for each attribute.
			HashSet<ValidationContext> affectingContexts
				= new HashSet<ValidationContext>();
			TypeEngine defaultEngine;
			Map<ValidationContext,TypeEngine> contextualEngines;
			Map<ValidationContext,AttributePresence> contextualOptionality;

			// Both points use a class engine over SignificantPoint, each with its own empty
			// contextual maps.
			defaultEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_start = new AttributeEngine<Attributes>(Attributes.start, false,
				defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_end = new AttributeEngine<Attributes>(Attributes.end, false,
				defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The departure procedure is held as a String but handled by a typedef engine over the
			// UUID engine.
			defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_departureProcedure = new AttributeEngine<Attributes>(Attributes.departureProcedure, false,
				defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_flightLevelRange = new AttributeEngine<Attributes>(Attributes.flightLevelRange, false,
				defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Returns an empty time slice whose attributes are all null until set.
		 */
		public DepartureLegTimeSlice create()
		{
			return(new DepartureLegTimeSlice());
		}
	}
}

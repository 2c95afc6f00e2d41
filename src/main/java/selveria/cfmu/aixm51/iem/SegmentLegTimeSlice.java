/*
 * Models a segment leg time slice, which adds a start point, an end point and a flight level range
 * to the inherited feature time slice data. A nested engine singleton builds one attribute engine
 * per added field. Equality, copying, validation and delta computation each run the superclass
 * version first, then pass each field to its attribute engine. Validation records each visited
 * object in its context, and delta computation records each visited object pair, so shared or
 * cyclic graphs are processed once and the stored result is reused.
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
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

public class SegmentLegTimeSlice extends FeatureTimeSlice 
{
	/**
	 * The constant names equal type id strings, because discriminator() maps an id to a constant
	 * by name.
	 */
	public static enum Discriminator
	{
		aixm51_SegmentLegTimeSlice,
		aixm51_ApproachLegTimeSlice
	}
	
	public static Discriminator discriminator(SegmentLegTimeSlice value)
	{
		// Enum valueOf throws IllegalArgumentException for an id with no matching constant; for a
		// plain SegmentLegTimeSlice the id is TYPE_ID, giving aixm51_SegmentLegTimeSlice.
		return Discriminator.valueOf(value.typeId(SegmentLegTimeSlice.class));
	}
	
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "aixm51_SegmentLegTimeSlice";
	
	@Override public String typeId() { return TYPE_ID; }
	
	/**
	 * The instance itself serves as its delta identity, rather than any key built from its values.
	 */
	@Override public Object deltaId() { return this; }
	
	@Override
	public String typeId(Class<?> invokerClass)
	{
		// Both this class and its direct superclass resolve to this class's id; any other invoker
		// is passed up the chain, so typeId(FeatureTimeSlice.class) on this object yields
		// aixm51_SegmentLegTimeSlice.
		return (invokerClass == SegmentLegTimeSlice.class ||
			invokerClass == SegmentLegTimeSlice.class.getSuperclass())? TYPE_ID : super.typeId(invokerClass);
	}
	
	/**
	 * Inherited attributes are listed alongside the three declared here, and these constants are
	 * the keys that delta policies query.
	 */
	public static enum Attributes implements Versioned
	{
		interpretation,
		validTime,
		gmlId,
		featureLifetime,
		permDeltaProperties,
		startPoint,
		endPoint,
		flightLevelRange;
	
		/**
		 * Every case sets true and the initial value is also true, so the version argument never
		 * changes the result.
		 */
		@Override public boolean isSupportedBy(NMVersion version) 
		{ 
			boolean result = true; 
			switch (this)
			{
				case interpretation : result = true; break;
				case validTime : result = true; break;
				case gmlId : result = true; break;
				case featureLifetime : result = true; break;
				case permDeltaProperties : result = true; break;
				case startPoint : result = true; break;
				case endPoint : result = true; break;
				case flightLevelRange : result = true; break;
			}
			return result;
		}
	}

	public static class Engine extends FeatureTimeSlice.Engine
	{
		/**
		 * All instances share this one engine, and the attribute engines read by deepEquals,
		 * validate, deepCopy and delta come from it.
		 */
		public static final Engine instance = new Engine(SegmentLegTimeSlice.class, false, false);
		
		/**
		 * The class and flags are taken as parameters so an engine for a subclass can pass its own
		 * type through.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) 
		{
			super(type, isAbstract, isFinal);
			
		}

		@Override
		protected void initialise() 
		{
			// Inherited attribute engines are set up before the ones declared here.
			super.initialise();
			
			// One empty set is passed to all three attribute engines, so they share it.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext> ();
			
			TypeEngine defaultEngine; 
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;
			
			// Each attribute gets freshly created maps, left empty, so no context-specific engine
			// or presence is registered and only the default engine is supplied.
			defaultEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine> ();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence> ();
			_startPoint = new AttributeEngine<Attributes>(
				Attributes.startPoint,
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts
			);
			
			defaultEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine> ();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence> ();
			_endPoint = new AttributeEngine<Attributes>(
				Attributes.endPoint,
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts
			);
			
			// Unlike the two point attributes, the flight level range is handled by the
			// FlightLevelRange engine.
			defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine> ();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence> ();
			_flightLevelRange = new AttributeEngine<Attributes>(
				Attributes.flightLevelRange,
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts
			);
			
			
		}
		
		/**
		 * These stay null until initialise has run.
		 */
		public AttributeEngine<Attributes> _startPoint;
		public AttributeEngine<Attributes> _endPoint;
		public AttributeEngine<Attributes> _flightLevelRange;
		
		/**
		 * Returns a new instance whose attributes are all unset.
		 */
		@Override public SegmentLegTimeSlice create() {	return new SegmentLegTimeSlice(); }
	}
	
	/**
	 * The version is ignored and true is returned for any input.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) 
	{ 
		boolean result = true; 
		
		return result; 
	}
	
	public SegmentLegTimeSlice()
	{
	}
	
	/**
	 * The setters store the given reference as is, including null, without copying.
	 */
	private SignificantPoint _startPoint;
	
	public void setStartPoint(SignificantPoint _startPoint) 
	{  
		this._startPoint = _startPoint; 
	}
	
	public SignificantPoint getStartPoint() 
	{ 
		return _startPoint; 
	}
	
	private SignificantPoint _endPoint;
	
	public void setEndPoint(SignificantPoint _endPoint) 
	{  
		this._endPoint = _endPoint; 
	}
	
	public SignificantPoint getEndPoint() 
	{ 
		return _endPoint; 
	}
	
	private FlightLevelRange _flightLevelRange;
	
	public void setFlightLevelRange(FlightLevelRange _flightLevelRange) 
	{  
		this._flightLevelRange = _flightLevelRange; 
	}
	
	public FlightLevelRange getFlightLevelRange() 
	{ 
		return _flightLevelRange; 
	}
	
	@Override
	public int hashCode()
	{
		// Only inherited state feeds the hash, so two slices that differ only in start point, end
		// point or flight level range get the same code.
		int code = super.hashCode();
		
		return code;
	}

	@Override
	public SegmentLegTimeSlice copy()
	{
		// A fresh IEM copy context is used for each top-level copy.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
	{
		// Identity gives true at once; otherwise superclass equality and the type check must pass,
		// then the three fields are compared in order and && stops at the first mismatch.
		boolean equals = (this == o);
		SegmentLegTimeSlice that;
		
		if (!equals && super.deepEquals(o, context) && o instanceof SegmentLegTimeSlice)
		{
			that = (SegmentLegTimeSlice)o;
			
			equals = 
				Engine.instance._startPoint.deepEquals(this._startPoint, that._startPoint, context) &&
				Engine.instance._endPoint.deepEquals(this._endPoint, that._endPoint, context) &&
				Engine.instance._flightLevelRange.deepEquals(this._flightLevelRange, that._flightLevelRange, context);
		}
	
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// The object is marked visited before its attributes are checked, so a reference cycle
		// that leads back here ends the recursion instead of looping.
		if (context.wasVisited(this)) 
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} 
		else 
		{
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) 
	{
		// Validate the super class first.
		//
		ClassTypeValidationError error = super.validateClass(context, version);

		// Attribute errors are merged with the superclass error into one class-level result.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// No element-level or keyed validation errors are produced for this class, so both are
		// passed as null.
		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) 
	{
		// Results are collected in the order start point, end point, flight level range.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(
			errors,
			Engine.instance._startPoint.validate(this._startPoint, context, version)
		);
		
		errors = AttributeEngine.add(
			errors,
			Engine.instance._endPoint.validate(this._endPoint, context, version)
		);
		
		errors = AttributeEngine.add(
			errors,
			Engine.instance._flightLevelRange.validate(this._flightLevelRange, context, version)
		);
		
		return errors;
	}
	
	@Override
	public SegmentLegTimeSlice deepCopy(CopyContext context)
	{
		// A new empty instance is created, then filled field by field from this one.
		SegmentLegTimeSlice copy = new SegmentLegTimeSlice();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}
	
	protected void deepCopyAttributes(SegmentLegTimeSlice copy, CopyContext context)
	{
		// Inherited attributes are copied first, then each added field is deep copied through its
		// own attribute engine.
		super.deepCopyAttributes(copy, context);
		
		// Each cast matches the default type engine registered for that attribute in initialise.
		copy._startPoint = (SignificantPoint)Engine.instance._startPoint.deepCopy(this._startPoint, context);
		copy._endPoint = (SignificantPoint)Engine.instance._endPoint.deepCopy(this._endPoint, context);
		copy._flightLevelRange = (FlightLevelRange)Engine.instance._flightLevelRange.deepCopy(this._flightLevelRange, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) 
	{
		ClassTypeDelta delta = null;
		
		// The pair of this object and o is the visit key, so the same comparison met again returns
		// the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) 
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} 
		else 
		{
			context.setVisited(identityPair);
			
			// A null o counts as a deletion and is recorded only as a null delta going from false
			// to true.
			if (o == null) // Deleted
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} 
			else if (!typeId().equals(o.typeId())) // Different type 
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} 
			else // both contain same type
			{
				SegmentLegTimeSlice that = (SegmentLegTimeSlice) o;
				List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

				// A null attribute list produces no class delta, and delta then stays null.
				if (attributeDeltaList != null) 
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					// An empty list still produces a delta, holding a zero-length attribute array.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					//
					// The empty attribute deltas is acceptable.
					//
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a non-null delta is stored as the visit details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(SegmentLegTimeSlice that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		// The policy is looked up by this class's TYPE_ID. Without a policy, all three attributes
		// are compared using the default algorithm. With a policy, only the attributes it lists
		// are compared, each using the algorithm the policy assigns to it.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
			
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._startPoint.delta(this._startPoint, that._startPoint, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._endPoint.delta(this._endPoint, that._endPoint, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(this._flightLevelRange, that._flightLevelRange, context));
		}
		else
		{
			TypeDeltaAlgorithm algorithm;
			
			if (classPolicy.containsAttribute(Attributes.startPoint))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startPoint);
				deltas = AttributeEngine.add(deltas, Engine.instance._startPoint.delta(this._startPoint, that._startPoint, algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.endPoint))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endPoint);
				deltas = AttributeEngine.add(deltas, Engine.instance._endPoint.delta(this._endPoint, that._endPoint, algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.flightLevelRange))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelRange);
				deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(this._flightLevelRange, that._flightLevelRange, algorithm, context));
			}
		}

		return deltas;
	}	
}

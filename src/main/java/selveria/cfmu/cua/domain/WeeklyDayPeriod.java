package selveria.cfmu.cua.domain;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WeeklyDayPeriod implements ModelClass
{

	//Generated serial version ID.
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_WeeklyDayPeriod";
	
	public enum Discriminator
	{
		_WeeklyDayPeriod,
		_ConstrainedWeeklyDayPeriod
	}
	
	public static Discriminator discriminator(WeeklyDayPeriod value)
	{
		// valueOf throws IllegalArgumentException when the type id is not one of the Discriminator
		// names, and a null value throws NullPointerException.
		return Discriminator.valueOf(value.typeId(WeeklyDayPeriod.class));
	}

	public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        return this;
    }
    
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

	private DayOfWeek[] _daysOfWeek;
	private TimeOfDay _til;
	private TimeOfDay _wef;

	public void setDaysOfWeek(DayOfWeek[] _daysOfWeek)
	{
		this._daysOfWeek = _daysOfWeek;
	}
	
	public DayOfWeek[] getDaysOfWeek()
	{
		return _daysOfWeek;
	}
	public void setTil(TimeOfDay _til)
	{
		this._til = _til;
	}
	
	public TimeOfDay getTil()
	{
		return _til;
	}
	public void setWef(TimeOfDay _wef)
	{
		this._wef = _wef;
	}
	
	public TimeOfDay getWef()
	{
		return _wef;
	}
	
	/**
	 * Default implementation that returns the value zero. If equality for this type is required
	 * as defined in the Type Engine for the equality state to be used, you must override this method. 
	 * 
	 * Note that you must ensure hashCode remains consistent with equals.
	 * 
	 * {@inheritDoc}
	 * @see #equals(Object)
	 */
	@Override
	public int hashCode()
	{
		//Default hash code is simply the zero value. Note that this must be overriden by the user
		//if the behaviour of equals is not sufficient to just be the state specified in the Type Engine.
		int code = 0;
		return code;
	}
	
	@Override
	public final boolean equals(Object o)
	{
		// Any ComplexModelObject is passed on to deepEquals, always under the IEM exchange model.
		if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        
        //Not a model object, so never equal.
        return false;
	}
	

	/**
	 * The current NM Version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	
	@Override
	public final ClassTypeValidationError validate(String role)
	{
		// CURRENT_VERSION (24.0.0) is used by every overload that is not given a version.
		return validate(role, CURRENT_VERSION);
	}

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
	
	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	@Override
	public WeeklyDayPeriod copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = this == o;
		if (!equals)
		{
			//Check can cast.
			if (o instanceof WeeklyDayPeriod)
			{
				WeeklyDayPeriod that = (WeeklyDayPeriod)o;
				// Only the three attributes take part, each compared through its attribute engine
				// under the given context. The instanceof test admits any subclass instance, and
				// state a subclass adds is not compared here.
				equals = Engine.instance._daysOfWeek.deepEquals(this._daysOfWeek, that._daysOfWeek, context) &&
					Engine.instance._til.deepEquals(this._til, that._til, context) &&
					Engine.instance._wef.deepEquals(this._wef, that._wef, context);
			}
		}
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A graph that reaches this object again reuses the stored result instead of validating it
		// a second time, which also stops endless recursion on cycles.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// This is marked visited before validateClass runs, so a cycle back to this object
			// during its own validation returns whatever details are stored for it at that point,
			// not a second pass.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	/**
	 * Internal class validation.
	 * @param context the ongoing validation context.
	 * @param version the NM version to perform the validation against.
	 * @return the validation error if failed, otherwise <code>null</code>.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		
		// isSupportedBy always returns true for this class, so no unsupported-version error is
		// raised here.
		if (!isSupportedBy(version))
		{
    		error = new ClassTypeValidationError();
    		error.setUnsupportedVersion(version.format(3));
    	}
		
		//Perform the attribute validation.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
	
		// These stay null because this type has no element-level or named validation errors of its
		// own to pass on.
		String[] emElementErrorsStr = null;
	
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		//Add the attribute validation errors to the (now created) error if there are any.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		// The list starts null and each attribute's result goes through AttributeEngine.add in
		// declaration order.
		errors = AttributeEngine.add(errors, Engine.instance._daysOfWeek.validate(this._daysOfWeek, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._til.validate(this._til, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._wef.validate(this._wef, context, version));
		return errors;
	}	
	
	@Override
	public WeeklyDayPeriod deepCopy(CopyContext context)
	{
		WeeklyDayPeriod copy = new WeeklyDayPeriod();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}
	
	protected void deepCopyAttributes(WeeklyDayPeriod copy, CopyContext context)
	{
		// This step is protected and separate from deepCopy so that a subclass can copy its own
		// attributes after these three.
		copy._daysOfWeek = (DayOfWeek[])Engine.instance._daysOfWeek.deepCopy(this._daysOfWeek, context);
		copy._til = (TimeOfDay)Engine.instance._til.deepCopy(this._til, context);
		copy._wef = (TimeOfDay)Engine.instance._wef.deepCopy(this._wef, context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		//Get identity for this comparison, so we can lookup/see if it's already been done before.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		// The (this, o) pair is marked visited before any comparison, so cyclic graphs end. A pair
		// that produced no delta stores no details, so its revisit returns whatever
		// getVisitedDetails gives for a pair with none set.
		if (context.wasVisited(identityPair))
		{
			//Already been here, so this is the delta.
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			//First visit.
			context.setVisited(identityPair);
			
			//Check whether the right-hand side is null.
			if (o == null)
			{
				//Create the class type delta to return and set the null side delta.
				delta = new ClassTypeDelta();
				
				//The right-hand instance is null, so record the null difference.
			    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left is this side, which is never null here; right is the null argument.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
			{
				// When the type ids differ, only the two ids are recorded and no attribute is
				// compared.
				if (!typeId().equals(o.typeId()))
				{
					delta = new ClassTypeDelta();
					
					//Set the two ids.
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else
				{
					//Cast for later.
					WeeklyDayPeriod that = (WeeklyDayPeriod)o;
					
					// A null list means no attribute differed, and the method then returns a null
					// delta.
					List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
					if (attributeDeltaList != null)
					{
						//Attribute deltas found, so create the ClassTypeDelta.
						delta = new ClassTypeDelta();
						
						//Set the type ID in the delta.
						delta.setTypeId(typeId());
						
						//Create and set the array of AttributeDeltas.
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			// Only a non-null delta is cached for this pair.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}		
		return delta;
	}
	
	/**
	 * Find the attribute delta for this type given the opposite side of the delta identified by <code>that</code>.
	 * 
	 * @param that the "opposite" side of the delta.
	 * @param context the context for delta calculation.
	 * @return the list of the attribute deltas for this delta (may be <code>null</code>).
	 */
	protected List<AttributeDelta> deltaAttributes(final WeeklyDayPeriod that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		//Check if there is a special policy underlying the delta creation.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		// With a policy for this type, only the attributes it lists are compared, each with its
		// own algorithm; unlisted attributes never produce a delta.
		if (classPolicy == null)
		{
			//No policy, basic delta.
			deltas = AttributeEngine.add(deltas, Engine.instance._daysOfWeek.delta(this._daysOfWeek, that._daysOfWeek, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._til.delta(this._til, that._til, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(this._wef, that._wef, context));
		}
		else
		{
			//Delta check via the class policy - found in the context.
			if (classPolicy.containsAttribute(Attributes.daysOfWeek))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.daysOfWeek);
				deltas = AttributeEngine.add(deltas, Engine.instance._daysOfWeek.delta(this._daysOfWeek, that._daysOfWeek, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.til))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.til);
				deltas = AttributeEngine.add(deltas, Engine.instance._til.delta(this._til, that._til, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.wef))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
				deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta(this._wef, that._wef, algorithm, context));
			}
		}
		return deltas;		
	}
	
	public enum Attributes implements Versioned
	{
		daysOfWeek, til, wef;
		
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}
	

    public boolean isSupportedBy(NMVersion version)
    {
        // Every version is supported, matching the Attributes enum, where each attribute also
        // reports support for every version.
        return true;
    }
	
	public static class Engine extends ClassEngine
	{
		/**
		 * The attribute engine fields stay null until initialise runs. deepEquals, validation,
		 * copy and delta all go through them, so they need it to have run first.
		 */
		public final static Engine instance = new Engine(WeeklyDayPeriod.class, false, false);
		
		public AttributeEngine<Attributes> _daysOfWeek;
		public AttributeEngine<Attributes> _til;
		public AttributeEngine<Attributes> _wef;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}
	
		/**
		 * super.initialise runs before the attribute engines are built.
		 */
		protected void initialise()
		{
			super.initialise();
			
			/************************************************
			 * 
			 * _daysOfWeek.
			 * 
			 ************************************************/
	        Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// The array elements are validated and compared by the DayOfWeek enum engine.
			TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(DayOfWeek.Engine.instance));
			
	        // The contextual engine and optionality maps are left empty here, and each attribute
	        // gets its own pair.
	        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
			// One affectingContexts set is passed to all three attribute engines, so all three
			// hold the same instance.
			_daysOfWeek = new AttributeEngine<Attributes>(Attributes.daysOfWeek, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			/************************************************
			 * 
			 * _til.
			 * 
			 ************************************************/
			TypeEngine defaultEngine1 = new ClassTypeEngine(TimeOfDay.Engine.instance);
			
	        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
			_til = new AttributeEngine<Attributes>(Attributes.til, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
			
			/************************************************
			 * 
			 * _wef.
			 * 
			 ************************************************/
			TypeEngine defaultEngine2 = new ClassTypeEngine(TimeOfDay.Engine.instance);
			
	        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
			_wef = new AttributeEngine<Attributes>(Attributes.wef, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
		}
		
		public WeeklyDayPeriod create()
		{
			return new WeeklyDayPeriod();
		}
	}
		
}

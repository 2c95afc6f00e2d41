/*
 * Adds a weekly period to a Capacity and includes it in the model framework's deep equality,
 * validation, deep copy and delta computation. Each operation hands the inherited attributes to
 * Capacity first, then passes _weeklyPeriod to its AttributeEngine. That engine is reached through
 * the static Engine.instance and is set up by Engine.initialise. Validation caches results per
 * object and delta caches them per object pair in the supplied context, so shared or cyclic
 * references are handled once per walk.
 */
package selveria.cfmu.cua.domain.env.common;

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
import selveria.cfmu.cua.domain.WeeklyPeriod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermanentCapacity extends Capacity
{
	/** ModelObject variable */

	private static final long serialVersionUID = 1L; // Hard coded serialVersionUID

	/**
	 * Used as this class's type id and as the key for its delta policy.
	 */
	public static final String TYPE_ID = "_env_common_PermanentCapacity";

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

	/** ModelObject methods */
	
	@Override
	public String typeId(Class<?> invokerClass)
	{
		// Answers for this class and for Capacity, its direct superclass; other invoker classes go
		// to the superclass lookup.
		if ((invokerClass == PermanentCapacity.class) || (invokerClass == PermanentCapacity.class.getSuperclass()))
		{
			return TYPE_ID;
		}
		else
		{
		    return super.typeId(invokerClass);
		}
	}

    /** PermanentCapacity fields */

	private WeeklyPeriod _weeklyPeriod;
	
	/** PermanentCapacity Accessors */

	public void setWeeklyPeriod(WeeklyPeriod weeklyPeriod)
	{
		_weeklyPeriod = weeklyPeriod;
	}
	
	public WeeklyPeriod getWeeklyPeriod()
	{
		return _weeklyPeriod;
	}

	/** ComplexModelObject methods */
	
	@Override
	public int hashCode()
	{
		// Only Capacity's hash is used; the weekly period does not affect it.
		int code = super.hashCode();
		return code;
	}

	@Override
	public PermanentCapacity copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		// True at once for the same reference; otherwise Capacity's attributes must match and o
		// must be a PermanentCapacity before the weekly periods are compared.
		if (!equals && super.deepEquals(o,context) && (o instanceof PermanentCapacity))
		{
			PermanentCapacity that = (PermanentCapacity)o;
			equals = Engine.instance._weeklyPeriod.deepEquals(_weeklyPeriod,that._weeklyPeriod,context);
		}
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		
		// The validation result is cached per object in the context; a repeat visit returns the
		// stored error.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Set before validateClass so that a path looping back to this object stops at the
			// visited check.
			context.setVisited(this);
			error = validateClass(context,version);
			context.setVisitedDetails(this,error);
		}
		
		return error;
	}
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// The superclass error is combined with the weeklyPeriod errors under this class's type
		// id.
		ClassTypeValidationError error = super.validateClass(context,version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		// No element-level or named errors exist for this class, hence the null arguments.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		error = ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
		return error;
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors,Engine.instance._weeklyPeriod.validate(_weeklyPeriod,context,version));
		return errors;
	}
	
	@Override
	public PermanentCapacity deepCopy(CopyContext context)
	{
		// deepCopyAttributes fills the new instance, from Capacity's attributes down to
		// weeklyPeriod.
		PermanentCapacity copy = new PermanentCapacity();
		deepCopyAttributes(copy,context);
		return copy;
	}

	protected void deepCopyAttributes(PermanentCapacity copy, CopyContext context)
	{
		super.deepCopyAttributes(copy,context);
		// The weekly period is copied through its engine with the same context and cast back to
		// WeeklyPeriod.
		copy._weeklyPeriod = (WeeklyPeriod)Engine.instance._weeklyPeriod.deepCopy(_weeklyPeriod,context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		
		// Keyed on the (this, o) pair, so comparisons against different partners are cached
		// separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair< ModelObject>(this,o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marked before comparing, so a cycle back to the same pair does not recurse again.
			context.setVisited(identityPair);

			if (o == null)
			{
				// Null other: the delta holds only a null flag, false for this object and true for
				// the missing one.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// Differing type ids produce a delta of the two ids, this class's on the left and
				// the other's on the right, with no attribute comparison.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Same type id: a class delta is made only if attribute comparison returns a list,
				// whose entries are copied into an array.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((PermanentCapacity)o,context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// A null delta is never cached for the pair.
			if (delta != null)
			{
                context.setVisitedDetails(identityPair,delta);
            }
		}

		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(PermanentCapacity that, DeltaContext context)
	{
		// Capacity's attribute deltas form the starting list.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for this type, weeklyPeriod is always compared; with one, only if the
        // policy lists it, using the algorithm it names.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (null == classPolicy)
        {
    		deltas = AttributeEngine.add(deltas,Engine.instance._weeklyPeriod.delta(_weeklyPeriod, that._weeklyPeriod, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.weeklyPeriod))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.weeklyPeriod);
    		    deltas = AttributeEngine.add(deltas,Engine.instance._weeklyPeriod.delta(_weeklyPeriod, that._weeklyPeriod, algorithm, context));
            }
        }
		return deltas;
	}
	
	/** PermanentCapacity Attributes Enumeration */

	public static enum Attributes implements Versioned
	{
		/**
		 * hourlyCapacity has no engine here; weeklyPeriod is the only constant this class's engine
		 * and policy checks use.
		 */
		hourlyCapacity,
		weeklyPeriod;

		/**
		 * Supported by every version, as is the class itself.
		 */
		@Override
        public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	/** Version support */

	@Override
    public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/** Engine factory class */
	
	public static class Engine extends Capacity.Engine
	{
		/**
		 * The shared engine that every instance method uses for weeklyPeriod; it is neither
		 * abstract nor final.
		 */
		public static final Engine instance = new Engine(PermanentCapacity.class,false,false);

		/** Engine fields */

		public AttributeEngine<Attributes> _weeklyPeriod;

		/** Engine constructor */
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type,isAbstract,isFinal);
		}
		
		/** Engine initialisation */

		@Override
		protected void initialise()
		{
			super.initialise();

			// The weeklyPeriod engine gets an empty affecting-context set and empty maps of
			// contextual engines and optionality.
			Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			Map< ValidationContext,TypeEngine > contextualEngines = null;
			Map< ValidationContext,AttributePresence > contextualOptionality = null;

			// The weekly period is handled as a nested class through WeeklyPeriod's engine.
			defaultEngine = new ClassTypeEngine(WeeklyPeriod.Engine.instance);
			contextualEngines = new HashMap< ValidationContext,TypeEngine >();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_weeklyPeriod = new AttributeEngine<Attributes>(Attributes.weeklyPeriod,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
		}

		@Override
		public PermanentCapacity create()
		{
			// Returns an instance whose weeklyPeriod is null.
			return new PermanentCapacity();
		}
	}
}

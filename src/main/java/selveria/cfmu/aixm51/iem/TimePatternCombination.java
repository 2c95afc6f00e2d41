package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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

public class TimePatternCombination implements ModelClass
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "aixm51_TimePatternCombination";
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
	
	/**
	 * The <code>timeOperand</code> attribute.
	 */
	private CodeMathOperandType _timeOperand;
	/**
	 * The <code>weekDayPattern</code> attribute.
	 */
	private WeekDayPattern _weekDayPattern;
	/**
	 * The <code>specialDayPattern</code> attribute.
	 */
	private SpecialDayPattern _specialDayPattern;

	/**
	 * Constructor.
	 */
	public TimePatternCombination()
	{
		super();
	}
	
	/**
	 * Set the 'timeOperand' property.
	 * @param timeOperand_ The 'timeOperand' property.
	 */
	public void setTimeOperand(CodeMathOperandType timeOperand_)
	{
		this._timeOperand = timeOperand_;
	}
	
	/**
	 * Exposes the timeOperand property.
	 * @return The 'timeOperand' property.
	 */
	public CodeMathOperandType getTimeOperand()
	{
		return _timeOperand;
	}
	
	/**
	 * Set the 'weekDayPattern' property.
	 * @param weekDayPattern_ The 'weekDayPattern' property.
	 */
	public void setWeekDayPattern(WeekDayPattern weekDayPattern_)
	{
		this._weekDayPattern = weekDayPattern_;
	}
	
	/**
	 * Exposes the weekDayPattern property.
	 * @return The 'weekDayPattern' property.
	 */
	public WeekDayPattern getWeekDayPattern()
	{
		return _weekDayPattern;
	}
	
	/**
	 * Set the 'specialDayPattern' property.
	 * @param specialDayPattern_ The 'specialDayPattern' property.
	 */
	public void setSpecialDayPattern(SpecialDayPattern specialDayPattern_)
	{
		this._specialDayPattern = specialDayPattern_;
	}
	
	/**
	 * Exposes the specialDayPattern property.
	 * @return The 'specialDayPattern' property.
	 */
	public SpecialDayPattern getSpecialDayPattern()
	{
		return _specialDayPattern;
	}
	
    /**
     * Every instance hashes to 0, so hash codes never disagree with equals, which compares mutable
     * attribute values deeply; all instances land in one bucket of a hash-based collection.
     */
    public int hashCode()
	{
        final int code = 0;
        return code; 
    }

    /**
     * Final so the equality rule cannot be overridden. Null and objects that are not
     * ComplexModelObject give false; the rest get a fresh IEM EqualsContext.
     */
    public final boolean equals(Object other)
	{
		
        if (other instanceof ComplexModelObject)
		{
            return deepEquals((ComplexModelObject)other, new EqualsContext(ExchangeModelType.IEM));
        }
        
        return false;
    }
	
	/**
	 * Version 24.0.0, used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	/**
	 * Validate against default supported version (NM24_0_0).
	 * @return List of validation issues.
	 */
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}
	
	/**
	 * Validate against specified supported version.
	 * @return List of validation issues.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion nmVersion)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), nmVersion);
	}
	
	/**
	 * Validate against default supported version (NM24_0_0).
	 * @return List of validation issues.
	 */
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}
	
	/**
	 * Identify the differences between two models.
	 * @return The <code>ClassTypeDelta</code> representing the differences between the model objects.
	 */
	public final ClassTypeDelta delta(ModelObject that)
	{
		return delta(that, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Makes a deep copy.
	 * @return The deep copy.
	 */
	public TimePatternCombination copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject other, EqualsContext context)
	{
		// Identity short-circuits to true. An object of another type stays false, and attributes
		// are compared in declaration order, stopping at the first mismatch.
		boolean result = this == other;
		
		if (result == false
			&& other instanceof TimePatternCombination)
		{
			TimePatternCombination that = (TimePatternCombination)other;
			result = Engine.instance._timeOperand.deepEquals(this._timeOperand, that._timeOperand, context);
			result = result && Engine.instance._weekDayPattern.deepEquals(this._weekDayPattern, that._weekDayPattern, context);
			result = result && Engine.instance._specialDayPattern.deepEquals(this._specialDayPattern, that._specialDayPattern, context);
		}
		
		return result;
	}
	
	/**
	 * Validate against specified supported version.
	 * @return List of validation issues.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion)
	{
		// The return validation errors.
		ClassTypeValidationError result = null;
		
		// The visited check stops cyclic object graphs from recursing forever and returns the
		// errors already found for this object.
		if (context.wasVisited(this))
		{
			// This object has been visited before. Reuse previous details.
			result = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Record that this object is being visited.
			context.setVisited(this);
			
			result = validateClass(context, nmVersion);
			
			// Associate identified validation errors with the current object.
			context.setVisitedDetails(this, result);
		}
		
		return result;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion)
	{
		// The return validation errors.
		ClassTypeValidationError result = null;
		
		// A version error does not stop attribute validation; both are merged into one result
		// below.
		if (!isSupportedBy(nmVersion))
		{
			result = new ClassTypeValidationError();
			result.setUnsupportedVersion(nmVersion.format(3));
		}
		
		// Apply attribute validations.
		@SuppressWarnings("unchecked")
		List<AttributeValidationError> attributeValidationErrorList = (List<AttributeValidationError>)validateAttributes(context, nmVersion);
		
		// This class adds no element-level or keyed errors of its own, so none are passed to the
		// merge.
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		result = ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		
		return result;
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion)
	{
		// Starts as null; each attribute's errors are appended in declaration order.
		List<AttributeValidationError> result = null;
		
		result = AttributeEngine.add(result, Engine.instance._timeOperand.validate(_timeOperand, context, nmVersion));
		result = AttributeEngine.add(result, Engine.instance._weekDayPattern.validate(_weekDayPattern, context, nmVersion));
		result = AttributeEngine.add(result, Engine.instance._specialDayPattern.validate(_specialDayPattern, context, nmVersion));
		
		return result;
	}
	
	/**
	 * Make a deep copy of this object.
	 * @param context A deep copy context containing data common to all inter-connected EMs.
	 * @return A deep copy of this object.
	 */
	public TimePatternCombination deepCopy(CopyContext context)
	{
		final TimePatternCombination copy = new TimePatternCombination();

		// The same context is handed to every nested copy, so all inter-connected objects share
		// one copy context.
		deepCopyAttributes(copy, context);
		
		return copy;
	}
	
	/**
	 * Each attribute is copied through its engine, and the cast relies on the engine returning the
	 * attribute's own type.
	 */
	protected void deepCopyAttributes(TimePatternCombination copy, CopyContext context)
	{
		copy._timeOperand = (CodeMathOperandType)Engine.instance._timeOperand.deepCopy(_timeOperand, context);
		copy._weekDayPattern = (WeekDayPattern)Engine.instance._weekDayPattern.deepCopy(_weekDayPattern, context);
		copy._specialDayPattern = (SpecialDayPattern)Engine.instance._specialDayPattern.deepCopy(_specialDayPattern, context);
	}
	
	public ClassTypeDelta delta(ModelObject that, DeltaContext context)
	{
		ClassTypeDelta result = null;
		
		// Visits are keyed by the pair (this, that), so the same object compared against different
		// partners is tracked separately.
		@SuppressWarnings({"unchecked", "rawtypes"})
		IdentityPair<ModelObject> objectPair = new IdentityPair(this, that);
		
		// Handle looping relationships
		if (context.wasVisited(objectPair))
		{
			result = (ClassTypeDelta)context.getVisitedDetails(objectPair);
		}
		else
		{
			context.setVisited(objectPair);
			
			// A null partner gives a null delta with left FALSE and right TRUE: this side exists,
			// the other is null.
			if (that == null)
			{
				result = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(that.typeId()))
			{
				result = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				result.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((TimePatternCombination)that, context);
				
				// A null list means no attribute differs, and the method then returns null.
				if (attributeDeltaList != null)
				{
					result = new ClassTypeDelta();
					result.setTypeId(typeId());
					
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					
					attributeDeltaList.toArray(attributeDeltas);
					
					result.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a found difference is stored against the pair.
			if (result != null)
			{
				// Associate delta with current object pair
				context.setVisitedDetails(objectPair, result);
			}
		}
		
		return result;
	}
	
	protected List<AttributeDelta> deltaAttributes(TimePatternCombination that, DeltaContext context)
	{
		List<AttributeDelta> result = null;
		
		// The policy is looked up by this class's TYPE_ID.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		
		// Without a policy, all three attributes are compared with their default algorithm.
		if (classPolicy == null)
		{
			result = AttributeEngine.add(result, Engine.instance._timeOperand.delta(this._timeOperand, that._timeOperand, context));
			result = AttributeEngine.add(result, Engine.instance._weekDayPattern.delta(this._weekDayPattern, that._weekDayPattern, context));
			result = AttributeEngine.add(result, Engine.instance._specialDayPattern.delta(this._specialDayPattern, that._specialDayPattern, context));
		}
		else
		{
			// With a policy, only attributes it lists are compared, each with the algorithm it
			// names; unlisted attributes never produce a delta.
			if (classPolicy.containsAttribute(Attributes.timeOperand))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeOperand);
				result = AttributeEngine.add(result, Engine.instance._timeOperand.delta(this._timeOperand, that._timeOperand, algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.weekDayPattern))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.weekDayPattern);
				result = AttributeEngine.add(result, Engine.instance._weekDayPattern.delta(this._weekDayPattern, that._weekDayPattern, algorithm, context));
			}
			
			if (classPolicy.containsAttribute(Attributes.specialDayPattern))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.specialDayPattern);
				result = AttributeEngine.add(result, Engine.instance._specialDayPattern.delta(this._specialDayPattern, that._specialDayPattern, algorithm, context));
			}
		}
		
		return result;
	}
	
	/**
	 * The attribute keys that delta policies use to select and configure attributes.
	 */
	public enum Attributes implements Versioned
	{
		timeOperand,
		weekDayPattern,
		specialDayPattern;

		public boolean isSupportedBy(NMVersion nmVersion)
		{
			// Every attribute is supported by every version.
			return true;
		}
	}
	
	/**
	 * Determine if this class is supported by the specified version.
	 * @return True if this class is supported; false otherwise.
	 */
	public boolean isSupportedBy(NMVersion nmVersion)
	{
		return true;
	}
	
	public static class Engine extends ClassEngine
	{
		/**
		 * The single engine shared by all instances, and the one every Engine.instance reference
		 * in this class uses.
		 */
		public static final Engine instance = new Engine(TimePatternCombination.class, false, false);
		
		/**
		 * The 'timeOperand' attribute type engine.
		 */
		public AttributeEngine<Attributes> _timeOperand;
		/**
		 * The 'weekDayPattern' attribute type engine.
		 */
		public AttributeEngine<Attributes> _weekDayPattern;
		/**
		 * The 'specialDayPattern' attribute type engine.
		 */
		public AttributeEngine<Attributes> _specialDayPattern;
		
		/**
		 * The default type engine.
		 * @param type The type engine type.
		 * @param isAbstract Represents whether this engine is associated with the
		 * class 'type', or one of its sub-classes.
		 * @param isFinal Represents whether the type is final.
		 */
		@SuppressWarnings({"unchecked", "rawtypes"})
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class)type, isAbstract, isFinal);
		}
		
		/**
		 * Initialise this engine.
		 */
		protected void initialise()
		{
			// The superclass is initialised before the attribute engines are built.
			super.initialise();
			
			// One set shared by all three attribute engines.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
			
			// Each attribute gets a default type engine and its own empty per-context maps; the
			// maps are never shared between attributes.
			defaultEngine = new EnumTypeEngine(CodeMathOperandType.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_timeOperand = new AttributeEngine<Attributes>(Attributes.timeOperand, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			defaultEngine = new ClassTypeEngine(WeekDayPattern.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_weekDayPattern = new AttributeEngine<Attributes>(Attributes.weekDayPattern, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			defaultEngine = new ClassTypeEngine(SpecialDayPattern.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_specialDayPattern = new AttributeEngine<Attributes>(Attributes.specialDayPattern, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		
		/**
		 * Create a concrete instance of the type represented by this engine.
		 * @return The new instance.
		 */
		public TimePatternCombination create()
		{
			return new TimePatternCombination();
		}
	}
}

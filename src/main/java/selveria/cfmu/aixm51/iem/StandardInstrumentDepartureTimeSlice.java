package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Final time slice type with no attributes of its own, so equality, hashing, copying and deltas
 * all go to TerminalProcedure; this class adds only its type id and exact-type checks.
 */
public final class StandardInstrumentDepartureTimeSlice extends TerminalProcedure
{
	private static final long serialVersionUID = 1L;
	
	// Type Id constant
	public static final String TYPE_ID = "aixm51_StandardInstrumentDepartureTimeSlice";
	
	@Override
	public String typeId() 
	{
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() 
	{
		// Deltas for this type are keyed by the object itself, so two equal but distinct instances
		// get separate entries.
		return this;
	}
	
	@Override
	public String typeId(Class<?> pInvokerClass) 
	{
		// Asked by this class or by its direct superclass, the answer is this type id; any other
		// invoker class is passed up the chain.
		return ((pInvokerClass == StandardInstrumentDepartureTimeSlice.class || pInvokerClass == StandardInstrumentDepartureTimeSlice.class.getSuperclass()) ? StandardInstrumentDepartureTimeSlice.TYPE_ID : super.typeId(pInvokerClass));
	}
	
	@Override
	public int hashCode() 
	{
		// Adds nothing to the superclass hash, matching deepEquals, which compares no fields of
		// its own.
		int result = super.hashCode();
		
		// Return final result.
		return result;
	}
	
	/**
	 * Copy this instance.
	 * See {@link ModelObject#copy()}.
	 * @return StandardInstrumentDepartureTimeSlice, A copy of this instance. Never null, valid cast to super and subclasses.
	 */
	@Override
	public StandardInstrumentDepartureTimeSlice copy() 
	{
		// Each call builds its own IEM copy context for the deep copy.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Deep Equals Algorithm for "modelgen generated" Model Objects
	 */
	@Override
	public boolean deepEquals(ComplexModelObject pOther, EqualsContext pContext) 
	{
		// Identity short-circuits to true; otherwise the superclass state must match and pOther
		// must be of this type.
		boolean result = (this == pOther);
		// Check super classes.
		if(!result && super.deepEquals(pOther, pContext))
		{
			// pOther cast check, return false, if pOther has invalid type.
			// (will return if pOther = null or pOther.getClass() not instance of this.class).
			if(pOther instanceof StandardInstrumentDepartureTimeSlice)
			{
				// Compare Attributes
				result = true;
			}
		}
		
		return result;
	} 	
	
	/**
	 * Validation Algorithm for "modelgen" features and timeslice: {@link ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)}
	 * Timeslice override of {@link ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)}
	 * Timeslices shall proceed of Classtype validation (classtype equivalent)
	 * See Base class impl.: {@link selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)}
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext pContext, NMVersion pNMVersion) 
	{
		// The object is marked visited before validateClass runs, so a cycle that reaches it again
		// gets the stored details, null until this call finishes, instead of recursing.
		ClassTypeValidationError result = null;
		
  		// Check if visited.
		if(pContext.wasVisited(this)) 
		{
			// Return previous result.
			result = (ClassTypeValidationError)pContext.getVisitedDetails(this); // pContext.getVisitedDetails() implies pContext.wasVisited(this) <=> details null, or no details were specified for this instance.
		} 
		else 
		{
			// Unvisited Object, set as visited.
			pContext.setVisited(this);
			// Validate.
			result = this.validateClass(pContext, pNMVersion);
			// Add as visited with result
			pContext.setVisitedDetails(this, result);
		}
		
		return result;
	}
	
	/**
	 * Superclass errors are chained under this type id by ClassTypeEngine.add; the element and
	 * reference slots are passed as null.
	 */
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext pContext, NMVersion pNMVersion) 
	{			
		// Check Classes
		ClassTypeValidationError superValidationError = super.validateClass(pContext, pNMVersion);
		
		// Validate Attributes.
		List<AttributeValidationError> attributeError = validateAttributes(pContext, pNMVersion);
		
		// Validate EM elements.
		String[] emElementErrorsStr = null;
		
		// Reference Errors
		Map<String, List<ValidationError>> referenceErrorsStr = null;
		
		// Return Linked List of Class Errors
		return ClassTypeEngine.add(this.typeId(), superValidationError, attributeError, emElementErrorsStr, referenceErrorsStr);
	}
	
	/**
	 * Interpreted Attributes Validation
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext pContext, NMVersion pNMVersion)
	{
		List<AttributeValidationError> attErrors = null;
		
		
		return attErrors;
	}
	
	/**
	 * Deep Copy Algorithm for "modelgen generated" Model Objects
	 * See {@link ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)}
	 */
	@Override
	public StandardInstrumentDepartureTimeSlice deepCopy(CopyContext pContext) 
	{
		StandardInstrumentDepartureTimeSlice result = new StandardInstrumentDepartureTimeSlice();
		
		// The empty instance is filled through the superclass chain, which copies every inherited
		// attribute.
		this.deepCopyAttributes(result, pContext);
		
		return result;
	}
	
	/**
	 * Copies the attributes of this instance into the target.
	 */
	protected void deepCopyAttributes(StandardInstrumentDepartureTimeSlice pTarget, CopyContext pContext)
	{		
		super.deepCopyAttributes(pTarget, pContext);
	}
	
	/**
	 * Delta operation on ModelObject
	 * See {@link ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)}
	 */
	@Override
	public ClassTypeDelta delta(ModelObject pWith, DeltaContext pContext) 
	{
		// The (this, pWith) pair is marked visited before any work, so a cyclic graph that meets
		// the same pair again gets the cached delta, or null while it is still being built.
		ClassTypeDelta result = null;
		// Build A visited pair of refers.
		IdentityPair<ModelObject> visitedPair = new IdentityPair<ModelObject>(this, pWith);
		
  		// Check if visited.
		if(pContext.wasVisited(visitedPair)) 
		{
			// Return previous result.
			result = (ClassTypeDelta)pContext.getVisitedDetails(visitedPair); // pContext.getVisitedDetails() implies pContext.wasVisited(this) <=> details null, or no details were specified for this instance.
		} 
		else 
		{
			// Unvisited Object, set as visited. (Delta result will be bound later (return point <=> result object will be set in context)
			pContext.setVisited(visitedPair);
									
			// Is diffWith null?
			if(pWith == null)
			{
				// Create Class delta object.
				result = new ClassTypeDelta();
				
				// Build null delta as accurate as possible without having to cast to sub class.
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// This side is never null here, so left records FALSE.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE); // diffWith == null, null is Boolean.TRUE for right.
				result.setNullDelta(nullDelta);
			}
			else if(!this.typeId().equals(pWith.typeId()))
			{
				// Diff With is an instance of a different super type. Create Class delta object.
				result = new ClassTypeDelta();
				// Build typeId delta.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				// Differing type ids are reported only as a type id delta; attributes are not
				// compared across types, and the cast below is reached only when the ids match.
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(pWith.typeId());
				result.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Calculate Attribute deltas (no class exists. Take objects as is).
				List<AttributeDelta> attrDeltas = deltaAttributes((StandardInstrumentDepartureTimeSlice)pWith, pContext);
				
				// Are deltas found?
				if(attrDeltas != null)
				{
					// Create Relative Class Delta.
					result = new ClassTypeDelta();
					// Set Type Id.
					result.setTypeId(this.typeId());
					// Convert to AttributeDeltas[]
					AttributeDelta[] attributeDeltas = new AttributeDelta[attrDeltas.size()];
					// The array is sized to the list, so toArray fills it in place.
					attrDeltas.toArray(attributeDeltas);
					// Add deltas as class deltas
					result.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// A null result means no difference; it is not stored, so a later visit of the pair
			// also yields null.
			if(result != null)
			{
				// Details specified. Set Visited Details.
				pContext.setVisitedDetails(visitedPair, result);
			}
		}
		
		return result;
	} 
	
	/**
	 * Delta operation on Attributes
	 * See {@link ModelObject#deltaAttributes #deltaAttributes(StandardInstrumentDepartureTimeSlice, DeltaContext)}
	 */
	protected List<AttributeDelta> deltaAttributes(StandardInstrumentDepartureTimeSlice pRight, DeltaContext pContext)
	{
		// Attributes of the Super Type.
		List<AttributeDelta> result = super.deltaAttributes(pRight, pContext);
		
		// The superclass list is returned unchanged; null means no attribute differs.
		return result;
	}
	
	// Domain Attribute names enumeration
	public enum Attributes implements Versioned
	{
	    // (Following the domain model order)
	    interpretation,
	    validTime,
	    gmlId,
	    featureLifetime,
	    permDeltaProperties,
	    name,
	    designator,
	    instruction,
	    availability,
	    airportHeliport,
	    connectingPoints,
	    synonyms;
	    
	    // Supported by every version.
	    @Override
	    public boolean isSupportedBy(NMVersion pVersion)
	    {
	    	// Every attribute constant is accepted for any NMVersion.
	    	return true;
	    }
	}
	
	// EM Supported by any NMVersion.
	@Override
	public boolean isSupportedBy(NMVersion pVersion) 
	{
		return true;
	}

	/**
	 * This class is the companion class of its outer class. 
	 */
	public static final class Engine extends TerminalProcedure.Engine
	{
		// Unique Instance.
		public static final Engine instance = new Engine(StandardInstrumentDepartureTimeSlice.class, false, true);
		
		/**
		 * Registered as not abstract and final, matching the final outer class.
		 */
		protected Engine(Class<?> pHandledClass, boolean pAbstract, boolean pFinal) 
		{
			super(pHandledClass, pAbstract, pFinal);
		}
		
		@Override
		protected void initialise()
		{
			super.initialise();
		}
		
		/**
		 * See {@link selveria.cfmu.common.em.engine.ClassTypeEngine#create()}.
		 */
		@Override
		public StandardInstrumentDepartureTimeSlice create()
		{
			// The instance starts empty; deepCopy fills it through deepCopyAttributes.
			return new StandardInstrumentDepartureTimeSlice();
		}
	}
}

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
 * Final feature type whose time slices are StandardLevelColumnTimeSlice; it adds no attributes, so
 * equality, hashing, copying and deltas all go to Feature.
 */
public final class StandardLevelColumn extends Feature<StandardLevelColumnTimeSlice>
{
	private static final long serialVersionUID = 1L;
	
	// Type Id constant
	public static final String TYPE_ID = "aixm51_StandardLevelColumn";
	
	@Override
	public String typeId() 
	{
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() 
	{
		// The object itself is the delta key, so distinct instances never share a delta entry.
		return this;
	}
	
	@Override
	public String typeId(Class<?> pInvokerClass) 
	{
		// This class or its direct superclass as invoker yields this type id; any other class is
		// resolved by the superclass.
		return ((pInvokerClass == StandardLevelColumn.class || pInvokerClass == StandardLevelColumn.class.getSuperclass()) ? StandardLevelColumn.TYPE_ID : super.typeId(pInvokerClass));
	}
	
	@Override
	public int hashCode() 
	{
		// No fields beyond the superclass, which keeps the hash consistent with deepEquals.
		int result = super.hashCode();
		
		// Return final result.
		return result;
	}
	
	/**
	 * Copy this instance.
	 * See {@link ModelObject#copy()}.
	 * @return StandardLevelColumn, A copy of this instance. Never null, valid cast to super and subclasses.
	 */
	@Override
	public StandardLevelColumn copy() 
	{
		// A new IEM copy context is created per call.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Deep Equals Algorithm for "modelgen generated" Model Objects
	 */
	@Override
	public boolean deepEquals(ComplexModelObject pOther, EqualsContext pContext) 
	{
		// Same reference is equal at once; otherwise the superclass must match and pOther must be
		// a StandardLevelColumn.
		boolean result = (this == pOther);
		// Check super classes.
		if(!result && super.deepEquals(pOther, pContext))
		{
			// pOther cast check, return false, if pOther has invalid type.
			// (will return if pOther = null or pOther.getClass() not instance of this.class).
			if(pOther instanceof StandardLevelColumn)
			{
				// Compare Attributes
				result = true;
			}
		}
		
		return result;
	} 	
	
	/**
	 * Validation Algorithm for "modelgen" features and timeslice: {@link ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)}
	 * Feature override of {@link ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)}
	 * Feature shall proceed of Classtype validation (classtype equivalent)
	 * See Base class impl.: {@link selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)}
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext pContext, NMVersion pNMVersion) 
	{
		// Marked visited before validating so that a reference cycle returns the stored details,
		// null while still running, rather than validating again.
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
	 * Superclass errors are linked under this type id; element and reference errors are passed as
	 * null.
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
	public StandardLevelColumn deepCopy(CopyContext pContext) 
	{
		StandardLevelColumn result = new StandardLevelColumn();
		
		// Inherited attributes, including the time slices held by Feature, are copied into the new
		// instance by the superclass.
		this.deepCopyAttributes(result, pContext);
		
		return result;
	}
	
	/**
	 * Copies the attributes of this instance into the target.
	 */
	protected void deepCopyAttributes(StandardLevelColumn pTarget, CopyContext pContext)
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
		// The pair is marked visited first; meeting it again during a cycle returns the cached
		// delta, or null if none has been stored yet.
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
				// The receiver exists, so left is FALSE.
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
				// A type mismatch yields only a type id delta with no attribute comparison; the
				// cast below depends on the ids being equal.
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(pWith.typeId());
				result.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Calculate Attribute deltas (no class exists. Take objects as is).
				List<AttributeDelta> attrDeltas = deltaAttributes((StandardLevelColumn)pWith, pContext);
				
				// Are deltas found?
				if(attrDeltas != null)
				{
					// Create Relative Class Delta.
					result = new ClassTypeDelta();
					// Set Type Id.
					result.setTypeId(this.typeId());
					// Convert to AttributeDeltas[]
					AttributeDelta[] attributeDeltas = new AttributeDelta[attrDeltas.size()];
					// The target array has the list's size, so toArray writes into it.
					attrDeltas.toArray(attributeDeltas);
					// Add deltas as class deltas
					result.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a found difference is cached; with no delta the pair stays visited with no
			// details and later visits return null.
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
	 * See {@link ModelObject#deltaAttributes #deltaAttributes(StandardLevelColumn, DeltaContext)}
	 */
	protected List<AttributeDelta> deltaAttributes(StandardLevelColumn pRight, DeltaContext pContext)
	{
		// Attributes of the Super Type.
		List<AttributeDelta> result = super.deltaAttributes(pRight, pContext);
		
		// The superclass result is passed through as is; null signals no attribute difference.
		return result;
	}
	
	// Domain Attribute names enumeration
	public enum Attributes implements Versioned
	{
	    // (Following the domain model order)
	    gmlIdentifier,
	    gmlId,
	    lifeTime,
	    timeSlices;
	    
	    // Supported by every version.
	    @Override
	    public boolean isSupportedBy(NMVersion pVersion)
	    {
	    	// Every attribute constant is valid for all NMVersion values.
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
	public static final class Engine extends Feature.Engine
	{
		// Unique Instance.
		public static final Engine instance = new Engine(StandardLevelColumn.class, false, true);
		
		/**
		 * The shared instance registers this class as concrete and final.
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
		public StandardLevelColumn create()
		{
			// Returns an empty feature with no time slices set by this class.
			return new StandardLevelColumn();
		}
	}
}

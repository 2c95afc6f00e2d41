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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Capacity defined to be used only for a time period
 *
 */
public
class TemporaryCapacity 
	extends Capacity
{
    private static final long serialVersionUID = 1L;

    public TemporaryCapacity() {
        super();        
    }

    /*
     * 
     * ModelClass parametrised methods.
     * 
     */

	/* non-final */ public String typeId() 
	{
		return TemporaryCapacity.TYPE_ID;
	}
	/* non-final */ public Object deltaId() 
	{
		return this;
	}
	/* non-final */ public String typeId(final Class<?> invokerClass)
	{
		// Returns TYPE_ID when the caller is this class or its direct superclass, so type-id
		// lookups made from Capacity code on this object report the subclass id. Any other invoker
		// is passed on to super.
		return (TemporaryCapacity.class == invokerClass || TemporaryCapacity.class.getSuperclass() == invokerClass) ? TemporaryCapacity.TYPE_ID : super.typeId(invokerClass);
	}
	
    /**
     * TYPE_ID definition.
     */
    public static final String TYPE_ID = "_env_common_TemporaryCapacity";

    private Period _validityPeriod;
    
	// Attributes:
    
	public enum Attributes 
	implements Versioned
	{
	    /**
	     * Keys for the per-attribute delta policy. Only validityPeriod is compared, copied and
	     * validated in this class.
	     */
	    hourlyCapacity,
	    validityPeriod;
	    
	    public boolean isSupportedBy(final NMVersion version) 
	    {
	        return true;
	    }
	}

	/**
	 * Set the value for validityPeriod
	 * 
	 * @param ref The reference for validityPeriod.
	 */
	public void setValidityPeriod(final Period ref)
	{
		this._validityPeriod = ref;
	}

	/**
	 * Get the value for validityPeriod
	 * 
	 * @return The reference for validityPeriod.
	 */
	public Period getValidityPeriod()
	{
		return this._validityPeriod;
	}
	
	/**
	 * Class hash code.
	 * 
	 */
	@Override
	public int hashCode()
	{
		// validityPeriod is left out, so instances that differ only in period share a hash code.
		int code = super.hashCode();
		return code;
	}

	/**
	 * Method to make a copyable of this class type
	 * @return copy
	 */
	@Override
	public TemporaryCapacity copy() 
	{
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Method to determine whether the values of this class type
	 * are equal in value to the given object
	 * @return isEqual
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
	{
		boolean equals = (this == o);
		// The identity check short-circuits. Otherwise super.deepEquals must pass first, and it
		// covers the inherited attributes, so only validityPeriod is compared here.
		if (!equals && super.deepEquals(o, context) && o instanceof TemporaryCapacity) 
		{
			final TemporaryCapacity that = (TemporaryCapacity) o;
			equals = 
				Engine.instance._validityPeriod.deepEquals(this._validityPeriod, that._validityPeriod, context);
		}
		return equals;
	}	
    
    /**
     * IEM Validation.
     * @param context
     * @param version
     * @return validationError
     */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		// Visited tracking lets an object reached twice in one graph reuse its stored result.
		// Marking it before validateClass stops a cycle back to this object from recursing again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);						
		}
		else
		{
			// mark as visited
			context.setVisited(this);
			
			// validate
			error = validateClass(context, version);
			
			// update visited
			context.setVisitedDetails(this, error);
		}	
		return error;
	}

	/**
	 * Validate support for this object's version (if mandated for this version use).
	 * and then carry out full validation
	 * @param context
	 * @param version
	 * @return validationError
	 */
    @Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		// Superclass errors come first. This class's attribute errors are merged into the same
		// ClassTypeValidationError under this typeId.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = 
			validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, 
			Engine.instance._validityPeriod.validate(this._validityPeriod, context, version));
		return errors;
	}

	/**
	 * Method to deep copy this class type using the given context
	 * @return copy
	 */
	@Override
	public TemporaryCapacity deepCopy(final CopyContext context) 
	{
		// Subclasses reuse deepCopyAttributes, which fills inherited fields through super before
		// setting validityPeriod.
		final TemporaryCapacity copy = new TemporaryCapacity();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final TemporaryCapacity copy, final CopyContext context) 
	{
		super.deepCopyAttributes(copy, context);
		copy._validityPeriod = (Period)
			Engine.instance._validityPeriod.deepCopy(this._validityPeriod, context);
	}

	@Override
	public ClassTypeDelta delta (final ModelObject o, final DeltaContext context) 
	{
		ClassTypeDelta delta = null;
		// Results are cached per (this, o) pair, so repeated or cyclic comparisons of the same two
		// objects are done once.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) 
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);						
		} 
		else 
		{
			// mark as visited
			context.setVisited(identityPair);

			// null delta submission
			// no further deltas
			if (o == null) 
			{
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} 
			else
			// incompatible object delta
			// no further deltas
			if (!typeId().equals(o.typeId())) 
			{
				//same delta object but incompatible type id
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else 
			{
				// get delta results for this type - 
				// inherited attribute deltas and class specific attribute deltas
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((TemporaryCapacity) o, context);		
				// A null list means no attribute differs. The delta then stays null, meaning "no
				// difference", and nothing is stored for the pair.
				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// update visited
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Method to return the list of attributes delta for the instances
	 * of this class that differ according to the
	 * given context
	 * 
	 * @param that
     *            the instance to compare against.
	 */
	
	protected List<AttributeDelta> deltaAttributes (
        final TemporaryCapacity that,
        final DeltaContext context) 
	{		
		// Inherited attribute deltas come first. With no policy for this type, validityPeriod is
		// compared with the default algorithm. With a policy, it is compared only if the policy
		// lists it, using the policy's algorithm.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		final ClassDeltaPolicy classPolicy = 
			context.getPolicy(TemporaryCapacity.TYPE_ID);
		if (classPolicy == null) 
		{
			deltas = AttributeEngine.add(deltas, 
					Engine.instance._validityPeriod.delta(
							this._validityPeriod, that._validityPeriod,
							context));
		} 
		else if ( classPolicy.containsAttribute(Attributes.validityPeriod) )
		{
			final TypeDeltaAlgorithm algorithm = 
				classPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);				
			deltas = AttributeEngine.add(deltas, 
					Engine.instance._validityPeriod.delta(
							this._validityPeriod, that._validityPeriod,
							algorithm, context));
		}
		return deltas;
	}
	
	/// @IEM
	/**
	 * Helper method for showing if this version supports the class, or at least
	 * one attribute.
	 * 
	 * @param version
	 * @return <code>true</code> iff version is still compatible with TemporaryCapacity, and
	 *         therefore at least one attribute.
	 */
	public boolean isSupportedBy(final NMVersion version) 
	{
        return true;

	}
	
	// Class engine singleton instance:
	public static class Engine
	extends Capacity.Engine
	{
		// Static public engine instance:
		public final static TemporaryCapacity.Engine instance =
			new TemporaryCapacity.Engine(TemporaryCapacity.class, false, false);
		
		protected Engine(
			final Class<?> type, final boolean isAbstract, final boolean isFinal) 
		{
			super(type, isAbstract, isFinal);
		}
		
		// Extended engine behaviour for class:
		public AttributeEngine<TemporaryCapacity.Attributes> _validityPeriod;

			
	  
		@Override
		protected void initialise() 
		{
			// Inherited attribute engines must exist before this class adds its own.
			super.initialise();
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// validityPeriod
	        {
				// The context maps are empty, so validityPeriod uses the default Period engine in
				// every validation context.
				final TypeEngine defaultEngine = 
					new ClassTypeEngine(Period.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = 
					new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, AttributePresence> contextualOptionality = 
					new HashMap<ValidationContext, AttributePresence>();
				_validityPeriod = new AttributeEngine<TemporaryCapacity.Attributes>(
					TemporaryCapacity.Attributes.validityPeriod, 
			        true,
					defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        }
		}

		/**
		 * Method to create an instance of ModelObject class of type TemporaryCapacity.
		 * 
		 */
		@Override
		public TemporaryCapacity create() 
		{
			return new TemporaryCapacity();
		}
	}
}

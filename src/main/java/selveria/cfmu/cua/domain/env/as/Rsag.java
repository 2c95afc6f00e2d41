package selveria.cfmu.cua.domain.env.as;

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
 * Rsag declares no fields of its own, so copying, comparison, validation and delta all defer to
 * ComposedAirspace. What sets it apart is TYPE_ID and the extra instanceof check in deepEquals.
 */
public class Rsag extends ComposedAirspace
{
	// Class variables
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID       = "_env_as_Rsag";
    
    /**
     * {@inheritDoc}
     */
    public String typeId() 
    {
    	return TYPE_ID;
    }
    
    /**
     * {@inheritDoc}
     */
    public Object deltaId() 
    {
        return this;
    }

    /**
     * {@inheritDoc}
     */
	public String typeId(Class<?> invokerClass)
	{
		String typeId = null;
		// A call from Rsag itself or from its direct superclass resolves to this class's
		// identifier, so superclass code asking for its own type id on an Rsag gets TYPE_ID. Any
		// other invoker class is answered by the superclass.
		if (invokerClass == Rsag.class || 
		    invokerClass == Rsag.class.getSuperclass())
		{
		    typeId = TYPE_ID;
		}
		else
		{
            typeId = super.typeId(invokerClass);
        }
		return typeId;
	}

	/**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // No field is added here, so the hash is exactly the inherited one.
        int code = super.hashCode();
        
        return code;
    }
    
	/**
	 * {@inheritDoc}
	 */
    @Override
	public Rsag copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        
        if (!equals)
        {
            // The inherited attributes are compared first; the instanceof check then additionally
            // requires o to be an Rsag before the two count as equal.
            if (super.deepEquals(o, context))
            {
                if (o instanceof Rsag)
                {
                    equals = true;
                }
            }
        }
        
        return equals;
    }
    
    /**
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError error = null;
    
    	if(context.wasVisited(this))
    	{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
    	}
    	else
		{
			// The object is marked visited before validateClass runs, so a reference back to it
			// during its own validation stops here instead of recursing. A later visit returns the
			// recorded result, which may be null.
			context.setVisited(this);
			
			error = validateClass(context, version);

			context.setVisitedDetails(this, error);    		
    	}

		return error;
    }

	/**
	 * {@inheritDoc}.
	 * <br>
	 * Additionally to the mechanism mentioned above, this implementation also:
	 * <ul>
	 * <li> validates the attributes of this class</li>
	 * </ul>
	 */
    @Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Errors from the inherited part come first and are merged below with this class's
		// attribute errors.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Both nulls mean this class contributes no element-level or extra keyed errors to the
        // merge.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);    
	}

	/**
     * Validates the attributes of this class.
     * 
     * @param context The body of information holding temporary information about the current 
     *                validation of an object.
     * @param version The NM release version that will be used for the validation.
     * 
     * @return The list of {@link AttributeValidationError} for all the attributes of this class 
     *         or <tt>null</tt> if no <tt>ValidationError</tt> were found. 
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
		// Always null, because Rsag has no attributes of its own to check.
		List<AttributeValidationError> errors = null;

        return errors;
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
	public Rsag deepCopy(CopyContext context)
	{
        // The instance must be an Rsag so the copy keeps this type id; the inherited attributes
        // are filled in by the superclass.
        Rsag copy = new Rsag();
		
        deepCopyAttributes(copy, context);
        
		return copy;
     }

	/**
	 * Fills in the attributes of a deep copy of this instance
	 * by deep copying the attributes. 
	 * 
	 * @param copy The object in which the attributes of the deep copy of this instance are set.
	 * @param context The body of information holding temporary information about the current 
	 *                copying of an object.
	 */
    protected void deepCopyAttributes(Rsag copy, CopyContext context)
    {
    	super.deepCopyAttributes(copy, context);
    }

	/**
	 * {@inheritDoc}
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// The cache key is the pair (this, o), so the same object compared with different partners
		// gets separate results, and a repeated pair returns the recorded delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if(context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
    		context.setVisited(identityPair);
    		
    		// Against null, only a null flag going from false to true is recorded, with no
    		// attribute detail.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Rsag)o, context);
        
                // A null list means no attribute differs, and the method then returns null.
                if (attributeDeltaList != null)        
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
        
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
        
                    delta.setAttributeDeltas(attributeDeltas);
                }
    		}

            // Only a non-null delta is recorded; an equal pair stays marked visited without
            // details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
	}

	/**
	 * Returns a list of Deltas for the attributes of this object
	 * and a different object.
	 * 
	 * @param other The object to which this object is compared
	 * @param context The body of information holding temporary information about the current 
	 *                comparison of two objects.
	 * @return The list of Deltas for the attributes of this object
	 *         and a different object or <tt>null</tt> if the two objects
	 *         are equal.
	 */
    protected List<AttributeDelta> deltaAttributes(Rsag other, DeltaContext context)
    {
		List<AttributeDelta> deltas = super.deltaAttributes(other, context);
		
		return deltas;
    }
    
    //
    // Attributes
    //
    public enum Attributes implements Versioned
    {
		uuid,
		uid,
		bid,
		states,
		expandedAvailability
		
		;

        /**
		 * {@inheritDoc}.
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is accepted by every NM version.
            return true;
        }
    }
    
    /**
     * {@inheritDoc}
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    //
    // Engine
    //
    public static class Engine extends ComposedAirspace.Engine
    {
		/**
		 * Single shared engine for Rsag, registered as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(Rsag.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
	        super.initialise();
		}

		/**
		 * @see TypeEngine#create()
		 */
		public Rsag create()
		{
			// The new Rsag has every attribute unset.
			return new Rsag();
		}
	}
}

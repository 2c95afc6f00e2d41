package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Abstract rerouting constraint holding an avoid or via constraint.
 * Its concrete subclasses are told apart with {@link Discriminator}.
 */
public abstract class AvoidViaReroutingConstraint extends ReroutingConstraint
    { 
    private static final long serialVersionUID = 1L;

    /** The identifier for this type */
    public static final String TYPE_ID = "_atfcm_AvoidViaReroutingConstraint"; 

    /** Discriminator of the types */
    public enum Discriminator 
		{
		/** discriminator for AvoidReroutingConstraint */
		_atfcm_AvoidReroutingConstraint,
		/** discriminator for ViaReroutingConstraint */ 
		_atfcm_ViaReroutingConstraint
     	}
     	
     	/**
     	 * Discriminates the value.
     	 * @param pValue the value to discriminate
     	 * @return the discriminator
     	 */
     	public static Discriminator discriminator(final AvoidViaReroutingConstraint pValue)
     		{
     		// valueOf throws IllegalArgumentException unless the concrete class answers one of the
     		// constant names for this index, and NullPointerException for a null value.
     		return Discriminator.valueOf(pValue.typeId(AvoidViaReroutingConstraint.class));
     		}

    /**
     * The type identifier.
     */
    @Override
    public String typeId()
        {
        // Concrete subclasses are expected to override this; this class cannot be created through
        // its engine.
        return TYPE_ID;
        }

    /**
     * The object itself is used as delta identifier.
     */
    @Override
    public Object deltaId()
        {
        return this;
        }

    /**
     * The type identifier as seen from the given class of the hierarchy.
     */
    @Override
    public String typeId( final Class<?> invokerClass )
    	{
    	// Seen from this class or its direct superclass, the object reports this class's
    	// identifier; other invoker classes are answered by the superclass.
    	if( invokerClass != AvoidViaReroutingConstraint.class &&
    	    invokerClass != AvoidViaReroutingConstraint.class.getSuperclass() )
    		return super.typeId( invokerClass );
    	else
    		return TYPE_ID;
    	}

    /** 
     * accessor
     * @see getConstraint
     * @see setConstraint
     */
    private AvoidOrViaReroutingConstraint _constraint;

    /** Property setter 
     * @see getConstraint
     * @param constraint to initialize
     */
    public void setConstraint(AvoidOrViaReroutingConstraint constraint ) 
    	{
    	_constraint = constraint;
     	}
    
	/**
	 * Access to the avoid or via constraint.
     * @return the value
     * @see setConstraint
	 */
	public AvoidOrViaReroutingConstraint getConstraint()
        {
        return _constraint;
        }
	    
    @Override
    public int hashCode()
        {
        // The hash comes only from the superclass; _constraint does not take part in it.
        int _code = super.hashCode();
        return _code;
        }
        
    /**
     * Deep comparison between two objects.
     * @param anObjectOther
     * The object to compare to
     * @param pContext
     * the context to stick with
     * @return
     * true if both objects have equal attributes.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject anObjectOther, final EqualsContext pContext )
        {
        boolean equals = this == anObjectOther;
        // The superclass attributes must match before the constraint is compared; the same
        // instance is equal straight away.
        if( ! equals && super.deepEquals(anObjectOther, pContext) && anObjectOther instanceof AvoidViaReroutingConstraint )
            {
            final AvoidViaReroutingConstraint _element = (AvoidViaReroutingConstraint) anObjectOther;
            equals =
                Engine.instance._constraint.deepEquals( _constraint, _element._constraint,  pContext );
            }
        return equals;
        }
                
	/**
     * Validation using the IEM model.
     * @param pContext
     * the validation context to stick with
     * @param pVersion the version to check the object against
     * @return
     * a {@link ClassTypeValidationError ClassTypeValidationError}
	 */
	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext pContext, final NMVersion pVersion)
	    {
	    // The superclass errors come first; this class's attribute errors are merged into them.
	    final ClassTypeValidationError validationError = super.validateClass(pContext, pVersion);
    	final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( pContext , pVersion);

		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add( typeId(), validationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
	    }

    /**
     * Method 
     * @see validateClass
     * @param pContext the context to use the the validation
     * @param pVersion the version to check the object against
     * @return a list of validation errors
     */
	private List<AttributeValidationError> validateAttributes( final ValidateContext pContext, final NMVersion pVersion )
        {
		List<AttributeValidationError> list = null;
		// validate attributes with engines
        list = AttributeEngine.add(list,Engine.instance._constraint.validate(_constraint, pContext, pVersion));
        return list;
        }
        
    protected void deepCopyAttributes( final AvoidViaReroutingConstraint pCopy, final CopyContext pContext )
        {
        // Superclass attributes are copied before the constraint, in the same context.
        super.deepCopyAttributes( pCopy, pContext );
        pCopy._constraint= (AvoidOrViaReroutingConstraint)Engine.instance._constraint.deepCopy( _constraint, pContext);
        }

	/**
	 * Method for deltaing attribues, after those of the <code>super</code> class.
	 * @param anObjectOther the compared object
	 * @param pContext the context of the delta
	 * @return a list of <i>deltaed<i> attributes, can be <i>null<i> for
	 * no delta.
	 */
	protected List<AttributeDelta> deltaAttributes(final AvoidViaReroutingConstraint anObjectOther, final DeltaContext pContext)
		{
        // This class's deltas are appended to those of the superclass.
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(anObjectOther, pContext);
   
        // The policy is looked up by this class's TYPE_ID, not by the identifier of the concrete
        // subclass.
        ClassDeltaPolicy classPolicy = // uses the identifier of the type, for the IEM Class
        pContext.getPolicy(TYPE_ID);
                    
		if( classPolicy == null )
	        {
			attributeDeltaList = 
				AttributeEngine.add(
					attributeDeltaList, 
					Engine.instance._constraint.delta(_constraint, anObjectOther._constraint, pContext)
					);
	    	}
	    else
	        {
    		// With a policy, the constraint is compared only if the policy lists it.
    		if( classPolicy.containsAttribute( AvoidViaReroutingConstraint.Attributes.constraint ) )
    	        {
    	        final TypeDeltaAlgorithm attrPolicy = classPolicy.getTypeDeltaAlgorithm( AvoidViaReroutingConstraint.Attributes.constraint );
    			attributeDeltaList = 
    				AttributeEngine.add(
    					attributeDeltaList, 
    					Engine.instance._constraint.delta(_constraint, anObjectOther._constraint, attrPolicy, pContext)
    					);
    	        }
    	    }
        
        return attributeDeltaList;
        }

    /** Attributes of the class */
	public enum Attributes implements Versioned
		{
		constraint;

		public boolean isSupportedBy( NMVersion pVersion )
			{
        	// The constraint attribute is valid in every model version.
        	return true;
        	}
		}
		
	/**
	 * @param pVersion the version of interest
	 * @return true if the class is supported by the given version; false otherwise 
	 */
	@Override
	public boolean isSupportedBy( NMVersion pVersion )
        {
        return true;
        }

    /** Engine of the class */
	public static class Engine extends ReroutingConstraint.Engine
		{
		/** Instance nique de la classe */
		public final static Engine instance = new Engine(AvoidViaReroutingConstraint.class, true, false );
        /** Engine of constraint */
        public AttributeEngine<Attributes> _constraint;

		/** Protected constructor */
		protected Engine(final Class<?> pClass, final boolean pIsAbstract, final boolean pIsFinal)
			{
			super(pClass, pIsAbstract, pIsFinal);
			}

		/**
		 * Initialise the attributes
		 */
		@Override
		protected void initialise( )
			{
			super.initialise();
            final HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();
            TypeEngine anEngine;

            // The constraint is a union, checked through the engine of
            // AvoidOrViaReroutingConstraint.
            anEngine=
                new UnionTypeEngine( AvoidOrViaReroutingConstraint.Engine.instance )
                ;
            final Map<ValidationContext, TypeEngine> stringMap =
               new HashMap<ValidationContext,TypeEngine>();
            final Map<ValidationContext, AttributePresence> presenceMap =
                new HashMap<ValidationContext,AttributePresence>();
            _constraint = new AttributeEngine<Attributes>(Attributes.constraint, false, anEngine, stringMap, presenceMap, contexts);
			}

		@Override
		public AvoidViaReroutingConstraint create( )
			{
			// An abstract type cannot be built; copies must be created through the engine of a
			// concrete subclass.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AvoidViaReroutingConstraint\\'");
			}
		}
    }

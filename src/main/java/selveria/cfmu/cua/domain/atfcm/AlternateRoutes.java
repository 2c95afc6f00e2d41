package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Alternate routes.
 */
public class AlternateRoutes implements ModelClass
{
    /**
     * Holds a list of StdRt routes and an optional int maxRoutesForTry. Because an int cannot be
     * null, a separate flag marks the field as unset. The flag starts true, so a new instance has
     * no maxRoutesForTry until setMaxRoutesForTry is called.
     */
    private static final long serialVersionUID = 1L;

    /**
	* The ID of the type.
	*/
	public static final String TYPE_ID = "_atfcm_AlternateRoutes";

    /**
	 * Returns the ID of the type.
	 * @return The ID of the type.
     * <!-- begin-user-doc --><!-- specialised field --><!-- end-user-doc -->
	 */
    @Override
    public String typeId() 
    {
    	return TYPE_ID;
    }

    /**
	 * Returns the identifier of this instance relative to other objects of its type.
	 * @return The identifier for this instance.
     * <!-- begin-user-doc --><!-- specialised field --><!-- end-user-doc -->
	 */
    public Object deltaId()
    {
    	// Object has no inherent identifier, so use itself
     	return this;
    }

    /**
	 * Returns the ID of the type.
     * @param invokerClass The invoker class.
	 * @return The ID of the type.
     * <!-- begin-user-doc --><!-- specialised field --><!-- end-user-doc -->
	 */
    public String typeId(Class<?> invokerClass)
    {
        // Always use the regular type ID
		return typeId();
    }

    /**
	 * Mutator routine.
	 * @param srList The srList to set.
	 * <!-- begin-user-doc --><!-- specialised method --><!-- end-user-doc -->
	 */
    public void setSrList( StdRt[] srList )
    	{
    		// The array reference is stored as given, so later changes to the caller's array show
    		// through this object. A null array is accepted.
    		_srList = srList;
    	}

    /**
	 * Auto-accessor routine
     * <!-- begin-user-doc --><!-- specialised method --><!-- end-user-doc -->
	 */
    public StdRt[] getSrList()
    	{
    		// Returns the stored array itself, not a copy.
    		return _srList;
    	}

    /**
	 * Mutator routine.
	 * @param maxRoutesForTry The max routes for try to set.
	 * <!-- begin-user-doc --><!-- specialised method --><!-- end-user-doc -->
	 */
    public void setMaxRoutesForTry( int maxRoutesForTry )
    	{
    		// Any int, including 0 or a negative number, clears the null flag. No range is checked
    		// here.
    		_maxRoutesForTry = maxRoutesForTry;
            _maxRoutesForTryNull = false;
    	}

    /**
	 * Accessor routine.
     * <!-- begin-user-doc --><!-- specialised method --><!-- end-user-doc -->
     * @throws UndefinedPrimitiveFieldException if the max routes for try has not been assigned.
	 */
    public int getMaxRoutesForTry()
    	{
    		// Reading before a value is set, or after setMaxRoutesForTryNull, throws rather than
    		// returning the int left in the field.
    		if ( _maxRoutesForTryNull )
    		{
    			throw( new UndefinedPrimitiveFieldException( "maxRoutesForTry" ) );
    		}
    
    		return _maxRoutesForTry;
    	}

    /**
	 * Assigns the value of the field to be of type null.
	 */
    public void setMaxRoutesForTryNull()
    {
        // Only the flag changes. The old int stays in the field and is still copied, while
        // equality, validation and delta receive it together with the flag.
        _maxRoutesForTryNull = true;
    }
    
    /**
	 * Determines whether the maxRoutesForTry field is of type null.
	 * @return true if the value is of type null, false otherwise.
	 */
    public boolean isMaxRoutesForTryNull()
    {
        return _maxRoutesForTryNull;
    }

    /** 
	 * <p>
	 * The attributes of this type.
	 * </p>
	 *
	 */
	public enum Attributes implements Versioned
	{
		/**
		 * These constants key each AttributeEngine and the ClassDeltaPolicy lookups.
		 */
		srList,
		maxRoutesForTry,
		;

        public boolean isSupportedBy( final NMVersion version )
            { return( true ); }
	}

    /** 
	 * <p>
	 * Determines whether this type is supported by the given version.
	 * </p>
     * 
	 * @param version
     *        the NM version.
     * @return
     *        flag indicating support for the given version.
	 *
	 */
    public boolean isSupportedBy( final NMVersion version)
    	{ return( true ); }
    
	/**
	 * Returns a hashcode for this instance.
	 * @return The hashcode.
	 */
	public int hashCode()
	{
		// Every instance hashes to 0, which stays consistent with equals whatever the fields hold.
		// Hashed collections put all instances in one bucket.
		int hashCode = 0;
		
		return( hashCode );
	}

	/**
	 * Determines equality of this instance with another object.
	 * @param other The object to compare another object to.
	 * @return true if this instance is equal to another object, false otherwise.
	 */
	public final boolean equals( Object other )
	{
		// Any ComplexModelObject is compared by deepEquals with a new IEM EqualsContext. Null and
		// other types are never equal.
		if ( other instanceof ComplexModelObject )
		{
	    	return( deepEquals( (ComplexModelObject) other, new EqualsContext( ExchangeModelType.IEM ) ) );
	    }
		
		return( false );
	}

    /**
     * Validates this instance for the given role, based on the current NM version.
     * @param role The role.
     * @return The validation error details.
     */
    public final ClassTypeValidationError validate( String role )
    {
    	return( validate( role, CURRENT_VERSION ) );
    }

    /**
     * Version used by the overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION
        = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

    /**
     * Validates this instance for the given role in the default context.
     * @param role The role.
     * @param version The NM version.
     * @return The validation error details.
     */
    public final ClassTypeValidationError validate( String role, NMVersion version )
    {
        // Runs in the DEFAULT context for the given role.
        ValidateContext vc = new ValidateContext( ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role );
        return( validate( vc, version ) );
    }

    /**
     * Validates this instance in the specified context.
     * @param context Where the instance is to be used (i.e., roles, etc).
     * @return The validation error details, or null if validation succeeds.
     */
    public ClassTypeValidationError validate( ValidateContext context )
    {
    	return( validate( context, CURRENT_VERSION ) );
    }

    /**
     * Determines the difference between this instance and another instance.
     * @param other Other instance to compare against.
     * @return The delta for this instance.
     */
	public final ClassTypeDelta delta( ModelObject other )
	{
		// Each call gets a new IEM DeltaContext, so visited pairs do not carry over between calls.
		return( delta( other, new DeltaContext( ExchangeModelType.IEM ) ) );
	}

    /**
     * Creates a (deep) copy of the target instance.
     * @return A (deep) copy of the target instance.
     */
	public AlternateRoutes copy()
	{
		return( deepCopy( new CopyContext( selveria.cfmu.common.em.engine.ExchangeModelType.IEM ) ) );
	}

    /**
     * Determines deep equality of this instance with another instance,
     * based on context.
     * @param other Other instance to compare against.
     * @param context Depth of equality.
     * @return true if target equal to other, false otherwise.
     */
	public boolean deepEquals( ComplexModelObject other, EqualsContext context)
	{
		boolean equal = this == other;
		if ( !equal )
		{
		
			// There is no superclass part, so only the two attributes decide. An other that is not
			// an AlternateRoutes leaves equal false.
			if ( other instanceof AlternateRoutes )
			{
				AlternateRoutes that = (AlternateRoutes) other;
	
				// For maxRoutesForTry, the engine receives each side's null flag along with its
				// int.
				equal = Engine.instance._srList.deepEquals( this._srList, that._srList, context ) &&
						Engine.instance._maxRoutesForTry.deepEquals( this._maxRoutesForTry, this._maxRoutesForTryNull, that._maxRoutesForTry, that._maxRoutesForTryNull , context );
			}
		}
	
		return( equal );
	}

    /**
     * Validates this instance.
     * @param context How the instance will be used.
     * @param version The NM version.
     * @return The validation error details.
     */
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
    	ClassTypeValidationError error = null;
    	
    	// A visited instance returns the error stored on its first visit, so a cycle through this
    	// object ends here.
    	if ( context.wasVisited( this ) )
    	{
    		error = (ClassTypeValidationError) context.getVisitedDetails( this );
    	}
        else
        {
        	// This is marked visited before validateClass runs, so a reference back to this object
        	// stops at the check above.
        	context.setVisited( this );
        	
            error = validateClass( context, version );
            
            // Set visited regardless of whether error was found (stops infinite
            // recursion)
            context.setVisitedDetails( this, error );
        }
    
        return( error );
    }

    /**
     * Validates the instance.
     * 
     * @param context The validation context.
     * @param version The NM version.
     * @return The validation error, or null if no error.
     */
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;

        // An unsupported version is recorded in the error, and the attribute checks still run
        // afterwards.
        if ( !isSupportedBy( version ) )
        {
        	error = new ClassTypeValidationError();
        	
        	error.setUnsupportedVersion( version.format( 3 ) );
        }
    
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        return( ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr ) );
    }

    /** 
     * Validates the attributes.
     * @param context Where the instance will be used.
     * @param version The NM version.
     * @return The validation error details.
     */
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
    	List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add( errors, Engine.instance._srList.validate( _srList, context, version ) );
        // The int is validated together with its null flag.
        errors = AttributeEngine.add( errors, Engine.instance._maxRoutesForTry.validate( _maxRoutesForTry, _maxRoutesForTryNull, context, version ) );

        return( errors );
    }

    /**
	 * Returns a deep copy of this instance.
	 * @param context Keeps track of copy if context-specific.
	 * @return A deep copy of this instance.
	 */
    public AlternateRoutes deepCopy( CopyContext context )
    {
    	AlternateRoutes copy = new AlternateRoutes();
    
        deepCopyAttributes( copy, context );
    
        return( copy );
    }
    
	/**
	 * Deep copies this instance's attributes to another instance.
	 * @param copy The other instance to populate.
	 * @param context Keeps track of copy if context-specific.
	 */
    protected void deepCopyAttributes( AlternateRoutes copy, CopyContext context )
    {
        // srList is copied through its array engine. The int and its flag are plain values and are
        // assigned directly.
        copy._srList = (StdRt[]) Engine.instance._srList.deepCopy( this._srList, context );
        // The int and its flag must be copied together. Copying only the int would leave the
        // copy's flag at its initial true, and getMaxRoutesForTry on the copy would throw.
        copy._maxRoutesForTry = this._maxRoutesForTry;
        copy._maxRoutesForTryNull = this._maxRoutesForTryNull;
    }

    /**
	 * Calculates a delta for this instance.
	 * @param other The other instance to compare against.
	 * @param context The context of the delta.
	 * @return The delta for this instance. null if there are no differences.
	 */
    public ClassTypeDelta delta( ModelObject other, DeltaContext context )
    {
    	ClassTypeDelta delta = null;
    	// The pair keys the visited map, so revisiting the same comparison reuses the stored
    	// result.
    	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, other );
    	
    	if ( context.wasVisited( identityPair ) )
    	{
    		delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    	}
        else
        {
        	context.setVisited( identityPair );
        	
        	// A null other gives a null-delta with left FALSE and right TRUE, meaning only the
        	// other side is null.
        	if ( other == null )
        	{
        		delta = new ClassTypeDelta();

        		BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        		nullDelta.setLeft( Boolean.FALSE );
        		nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
        	}
            else if ( !typeId().equals( other.typeId() ) )
            {
                // When the type IDs differ, only the two IDs are reported and no attributes are
                // compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( other.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                AlternateRoutes am = (AlternateRoutes) other;
    
                List<AttributeDelta> attributeDeltaList = deltaAttributes( am, context );
                
                // A null list means no attribute differs, so delta stays null and nothing is
                // stored for the pair.
                if ( attributeDeltaList != null )
                {
                	delta = new ClassTypeDelta();
                	
                	delta.setTypeId( typeId() );
                	AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                	attributeDeltaList.toArray( attributeDeltas );
                	delta.setAttributeDeltas( attributeDeltas );
                }
            }
        	
        	if ( delta != null )
        	{
        		context.setVisitedDetails( identityPair, delta );
        	}
        }
        
        return( delta );
    }

    protected List<AttributeDelta> deltaAttributes( AlternateRoutes other, DeltaContext context )
    {
        List<AttributeDelta> deltas = null;
    
        // With no policy for TYPE_ID, both attributes are compared with their default algorithms.
        // With a policy, only the attributes it lists are compared.
        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
        if ( classPolicy == null )
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._srList.delta( _srList, other._srList, context ) );
            // An unset maxRoutesForTry is passed as null rather than the int left in the field, so
            // the engine never sees a stale value.
            deltas = AttributeEngine.add( deltas, Engine.instance._maxRoutesForTry.delta( _maxRoutesForTryNull ? null : Integer.valueOf( _maxRoutesForTry ), other._maxRoutesForTryNull ? null : Integer.valueOf( other._maxRoutesForTry ) , context ) );
        }
        else
        {
            if ( classPolicy.containsAttribute( Attributes.srList ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.srList );
                deltas = AttributeEngine.add( deltas, Engine.instance._srList.delta( _srList, other._srList, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.maxRoutesForTry ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.maxRoutesForTry );
                // Same null handling as the branch without a policy, but using the algorithm the
                // policy names.
                deltas = AttributeEngine.add( deltas, Engine.instance._maxRoutesForTry.delta( _maxRoutesForTryNull ? null : Integer.valueOf( _maxRoutesForTry ), other._maxRoutesForTryNull ? null : Integer.valueOf( other._maxRoutesForTry ) , algorithm, context ) );
            }
        }
    
        return( deltas );
    }
    
    /**
     * Engine describing the attributes of this type.
     */
    public static class Engine extends ClassEngine
    {
    	public static final Engine instance = new Engine( AlternateRoutes.class, false, false );
    	
    	public AttributeEngine<Attributes> _srList;
        	public AttributeEngine<Attributes> _maxRoutesForTry;
        
        	protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        	{
            	super( (Class) type, isAbstract, isFinal );
        	}
        
        	protected void initialise()
        	{
            	super.initialise();

                // One affectingContexts set is shared by both attribute engines.
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>( );
                // srList uses an array engine whose elements go through StdRt's class engine.
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false,new ClassTypeEngine( StdRt.Engine.instance ) );
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>( );
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>( );
                _srList = new AttributeEngine<Attributes>( Attributes.srList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
                // maxRoutesForTry goes through MaxRoutesForTryEngine as a typedef, not a plain int
                // engine.
                defaultEngine = new TypedefTypeEngine( MaxRoutesForTryEngine.instance );
                contextualEngines = new HashMap<>( );
                contextualOptionality = new HashMap<>( );
                _maxRoutesForTry = new AttributeEngine<Attributes>( Attributes.maxRoutesForTry, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
        
        	public AlternateRoutes create()
        	{
        		return new AlternateRoutes();
        	}
    }

    /** 
	 * <p>
     * The srList field.
	 * </p>
     * 
	 */
    private StdRt[] _srList;

    /** 
	 * <p>
     * The maxRoutesForTry field.
	 * </p>
     *
     * <p>
     * description: number of routes for try
     * </p>
     * 
	 */
    private int _maxRoutesForTry;

    /** 
	 * <p>
     * Whether the maxRoutesForTry field has no value.
	 * </p>
	 * 
	 */
    private boolean _maxRoutesForTryNull = true;
    
}

package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMMDate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reply that adds a time and a useQueryPeriod flag to FlightReply. Copy, equality, validation and
 * delta all run the FlightReply step first, then handle these two fields through Engine.instance.
 */
public class AllFlightReply extends FlightReply
{
    private static final long serialVersionUID = 1L;

    /**
	* The ID of the type.
	*/
	public static final String TYPE_ID = "_atfcm_AllFlightReply";

    /**
	 * Returns the ID of the type.
	 * @return The ID of the type.
     * <!-- begin-user-doc --><!-- specialised field --><!-- end-user-doc -->
	 */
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
        // Use this type's ID when invoked for this class or its direct superclass
		if ( invokerClass == AllFlightReply.class ||
        	  invokerClass == AllFlightReply.class.getSuperclass() )
		{
			return TYPE_ID;
		}

        // Any other invoker class gets FlightReply's answer.
        return super.typeId(invokerClass);
    }

    /**
	 * Mutator routine.
	 * @param time The time to set.
	 * <!-- begin-user-doc --><!-- specialised method --><!-- end-user-doc -->
	 */
    public void setTime( TimeHHMMDate time )
    	{
    		_time = time;
    	}

    /**
	 * Auto-accessor routine
     * <!-- begin-user-doc --><!-- specialised method --><!-- end-user-doc -->
	 */
    public TimeHHMMDate getTime()
    	{
    		return _time;
    	}

    /**
	 * Mutator routine.
	 * @param useQueryPeriod The use query period to set.
	 * <!-- begin-user-doc --><!-- specialised method --><!-- end-user-doc -->
	 */
    public void setUseQueryPeriod( StatusYesNo useQueryPeriod )
    	{
    		_useQueryPeriod = useQueryPeriod;
    	}

    /**
	 * Auto-accessor routine
     * <!-- begin-user-doc --><!-- specialised method --><!-- end-user-doc -->
	 */
    public StatusYesNo getUseQueryPeriod()
    	{
    		return _useQueryPeriod;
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
		 * These constants key each AttributeEngine and the ClassDeltaPolicy lookups. Renaming one
		 * changes which attribute a policy selects.
		 */
		time,
		useQueryPeriod,
		;

        /**
         * The version is never read, so every attribute counts as supported for any version.
         */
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
		// Only FlightReply's hash is used. Time and useQueryPeriod are left out, so changing them
		// never changes the hash.
		int hashCode = super.hashCode();
		
		return( hashCode );
	}

    /**
     * Creates a (deep) copy of the target instance.
     * @return A (deep) copy of the target instance.
     */
	public AllFlightReply copy()
	{
		// Each call starts a new IEM CopyContext, so nothing from an earlier copy carries over.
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
			if ( !super.deepEquals( other, context ) )
			{
				return( false );
			}
		
			// When other passes the FlightReply check but is not an AllFlightReply, equal stays
			// false.
			if ( other instanceof AllFlightReply )
			{
				AllFlightReply that = (AllFlightReply) other;
	
				// Both fields must match, and the && skips the useQueryPeriod comparison once time
				// differs. How each field is compared is left to its attribute engine and the
				// context.
				equal = Engine.instance._time.deepEquals( this._time, that._time, context ) &&
						Engine.instance._useQueryPeriod.deepEquals( this._useQueryPeriod, that._useQueryPeriod, context );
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
        	// during validation stops at the check above.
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
        // The FlightReply result is handed to ClassTypeEngine.add together with this type's
        // attribute errors, so both end up in one returned error.
        ClassTypeValidationError error = super.validateClass( context, version );
    
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        // This type has no element-level or cross-field checks, so both are passed as null.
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

        // Each add result replaces errors, so dropping the assignment would lose what was
        // collected.
        errors = AttributeEngine.add( errors, Engine.instance._time.validate( _time, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._useQueryPeriod.validate( _useQueryPeriod, context, version ) );

        return( errors );
    }

    /**
	 * Returns a deep copy of this instance.
	 * @param context Keeps track of copy if context-specific.
	 * @return A deep copy of this instance.
	 */
    public AllFlightReply deepCopy( CopyContext context )
    {
    	AllFlightReply copy = new AllFlightReply();
    
        // This fills FlightReply's fields first, then time and useQueryPeriod.
        deepCopyAttributes( copy, context );
    
        return( copy );
    }
    
	/**
	 * Deep copies this instance's attributes to another instance.
	 * @param copy The other instance to populate.
	 * @param context Keeps track of copy if context-specific.
	 */
    protected void deepCopyAttributes( AllFlightReply copy, CopyContext context )
    {
        super.deepCopyAttributes( copy, context );
            
        copy._time = (TimeHHMMDate) Engine.instance._time.deepCopy( this._time, context );
        copy._useQueryPeriod = (StatusYesNo) Engine.instance._useQueryPeriod.deepCopy( this._useQueryPeriod, context );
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
    	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, other );
    	
    	if ( context.wasVisited( identityPair ) )
    	{
    		delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    	}
        else
        {
        	// The pair is marked visited before the work. A nested delta that reaches the same
        	// pair again stops at the check above instead of recursing.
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
                // The cast holds because the type IDs matched in the branch above.
                AllFlightReply am = (AllFlightReply) other;
    
                List<AttributeDelta> attributeDeltaList = deltaAttributes( am, context );
                
                // A null list means no attribute differs, so delta stays null.
                if ( attributeDeltaList != null )
                {
                	delta = new ClassTypeDelta();
                	
                	delta.setTypeId( typeId() );
                	AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                	attributeDeltaList.toArray( attributeDeltas );
                	delta.setAttributeDeltas( attributeDeltas );
                }
            }
        	
        	// Only non-null results are stored. A pair with no differences stays marked visited
        	// but has nothing stored for it.
        	if ( delta != null )
        	{
        		context.setVisitedDetails( identityPair, delta );
        	}
        }
        
        return( delta );
    }

    protected List<AttributeDelta> deltaAttributes( AllFlightReply other, DeltaContext context )
    {
        // FlightReply's attribute deltas come first, and this type's are appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes( other, context );
    
        // With no policy for TYPE_ID, every attribute is compared with its default algorithm. With
        // a policy, only the attributes it lists are compared, each with the algorithm it names.
        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
        if ( classPolicy == null )
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._time.delta( _time, other._time, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._useQueryPeriod.delta( _useQueryPeriod, other._useQueryPeriod, context ) );
        }
        else
        {
            if ( classPolicy.containsAttribute( Attributes.time ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.time );
                deltas = AttributeEngine.add( deltas, Engine.instance._time.delta( _time, other._time, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.useQueryPeriod ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.useQueryPeriod );
                deltas = AttributeEngine.add( deltas, Engine.instance._useQueryPeriod.delta( _useQueryPeriod, other._useQueryPeriod, algorithm, context ) );
            }
        }
    
        return( deltas );
    }
    
    /**
     * Engine describing the attributes of this type.
     */
    public static class Engine extends FlightReply.Engine
    {
    	public static final Engine instance = new Engine( AllFlightReply.class, false, false );
    	
    	/**
    	 * Assigned in initialise, not in the constructor.
    	 */
    	public AttributeEngine<Attributes> _time;
            public AttributeEngine<Attributes> _useQueryPeriod;
        
            protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
            {
                super( type, isAbstract, isFinal );
            }
        
            protected void initialise()
            {
                super.initialise();
        
                // One affectingContexts set is shared by both attribute engines, while the engine
                // and optionality maps are created afresh for each.
                HashSet<ValidationContext> affectingContexts = new HashSet<>( );
                TypeEngine defaultEngine = new ClassTypeEngine( TimeHHMMDate.Engine.instance );
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>( );
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>( );
                _time = new AttributeEngine<Attributes>( Attributes.time, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
                defaultEngine = new EnumTypeEngine( StatusYesNo.Engine.instance );
                contextualEngines = new HashMap<>( );
                contextualOptionality = new HashMap<>( );
                _useQueryPeriod = new AttributeEngine<Attributes>( Attributes.useQueryPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
        
        	public AllFlightReply create()
        	{
        		return new AllFlightReply();
        	}
    }

    /** 
	 * <p>
     * The time field.
	 * </p>
     * 
	 */
    private TimeHHMMDate _time;

    /** 
	 * <p>
     * The useQueryPeriod field.
	 * </p>
     *
     * <p>
     * description: Attribute denoting whether or not the Query period from the request should be used
     * </p>
     * 
	 */
    private StatusYesNo _useQueryPeriod;

    
}

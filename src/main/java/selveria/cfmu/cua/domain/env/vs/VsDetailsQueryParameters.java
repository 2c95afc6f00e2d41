/*
 * Carries a reference time as query parameters on top of QueryParameters, with deep equality,
 * validation, deep copy and structural delta for it. Each operation runs the superclass version
 * first and then handles _referenceTime through the one AttributeEngine on the nested Engine
 * singleton, which wraps DateTime's own engine. That attribute engine is assigned only in
 * Engine.initialise, so initialise must have run before these operations. Validation and delta
 * keep visited objects in their context, so an object met again reuses the stored result instead
 * of being processed twice.
 */
package selveria.cfmu.cua.domain.env.vs;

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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VsDetailsQueryParameters extends QueryParameters
{
	private static final long serialVersionUID = 1L;

	/**
	 * Identifies this class in typeId results, in the same-type test inside delta, and as the key
	 * for the ClassDeltaPolicy lookup.
	 */
	public static final String TYPE_ID = "_env_vs_VsDetailsQueryParameters";
	
	@Override
	public String typeId ()
	{
		return VsDetailsQueryParameters.TYPE_ID;
	}
	
	/**
	 * Delta identity is the instance itself, not the reference time value.
	 */
	@Override
	public Object deltaId ()
	{
		return this;
	}
	
	/**
	 * Example: an invoker of QueryParameters.class or of this class gets
	 * "_env_vs_VsDetailsQueryParameters"; any other class is passed on to the superclass.
	 */
	@Override
	public String typeId ( Class<?> invokerClass )
	{
		if ( invokerClass == VsDetailsQueryParameters.class || invokerClass == VsDetailsQueryParameters.class.getSuperclass() )
		{
			return VsDetailsQueryParameters.TYPE_ID;
		}
		return super.typeId( invokerClass );
	}
	
	
	/**
	 * Stored and returned as the same DateTime reference, with no copy on set or get.
	 */
	private DateTime _referenceTime;
	
	public void setReferenceTime ( DateTime value )
	{
		this._referenceTime = value;
	}
	public DateTime getReferenceTime ()
	{
		return this._referenceTime;
	}
	
	/**
	 * Delegates to the superclass hash; the reference time plays no part in it.
	 */
	@Override
	public int hashCode()
	{
	    int code = super.hashCode();
	    return code;
	}
	
	/**
	 * Runs deepCopy with a new CopyContext for the IEM exchange model type.
	 */
	@Override
	public VsDetailsQueryParameters copy()
	{
		return deepCopy(new CopyContext( ExchangeModelType.IEM ));
	}
	
    /**
     * Returns true for the same reference; otherwise the superclass check decides first, and the
     * reference time is compared by its attribute engine only after that check passes.
     */
    @Override
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        boolean equals = ( this == o );
        if ( !equals )
        {
			// Check super properties
			equals = super.deepEquals( o, context );
			
			// If o is some other QueryParameters type, the superclass result stands and the
			// reference time is not compared.
			if ( equals && o instanceof VsDetailsQueryParameters )
			{
				VsDetailsQueryParameters that = (VsDetailsQueryParameters) o;
			
                equals = Engine.instance._referenceTime.deepEquals( this._referenceTime, that._referenceTime, context );
			}
        }
	    
	    return equals;
    }
	
    /**
     * Marks the object visited before validating and stores the outcome after, so a repeat or
     * cyclic visit returns the cached error rather than validating again.
     */
    @Override
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
    	ClassTypeValidationError error = null;
    	
    	if ( context.wasVisited( this ) )
    	{
    		error = (ClassTypeValidationError) context.getVisitedDetails( this );
    	}
    	else
    	{
    		context.setVisited( this );    	
    		error = validateClass( context, version );
    		context.setVisitedDetails( this, error );
    	}
    	
    	return error;
    }
    
    /**
     * Wraps the superclass error and the reference time errors into one ClassTypeValidationError
     * under TYPE_ID; no element error strings or error maps come from this class.
     */
    @Override
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
    	ClassTypeValidationError error = super.validateClass( context, version );
    	List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
    	
    	String[] emElementErrorsStr = null;
    	Map<String, List<ValidationError>> validationErrorsStr = null;
    	
    	return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    /**
     * The reference time is the only attribute this class validates, so the list holds at most its
     * result folded onto a null start.
     */
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
	{
    	List<AttributeValidationError> errors = null;
    	
        errors = AttributeEngine.add( errors, Engine.instance._referenceTime.validate( _referenceTime, context, version ) );

		return errors;
	}

    /**
     * Builds an empty instance and lets deepCopyAttributes fill it within the caller's context.
     */
    @Override
    public VsDetailsQueryParameters deepCopy( CopyContext context )
    {
    	VsDetailsQueryParameters copy = new VsDetailsQueryParameters();
    	
	    deepCopyAttributes( copy, context );
        
        return copy;
    }
    
    protected void deepCopyAttributes( VsDetailsQueryParameters copy, CopyContext context )
	{
		// Inherited fields are copied before the reference time, which goes through DateTime's
		// engine via the attribute engine.
		super.deepCopyAttributes( copy, context );
		
        copy._referenceTime = (DateTime) Engine.instance._referenceTime.deepCopy( this._referenceTime, context );
	}
    
    /**
     * Produces the difference from this object to o: a null delta for a null o, a type-id delta
     * for a type mismatch, attribute deltas for a same-type o, or null when that same-type
     * comparison yields no attribute deltas.
     */
    @Override
    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        ClassTypeDelta delta = null;
        
        // Keying on both references lets a pair compared earlier in the same DeltaContext return
        // its stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        
        if ( context.wasVisited( identityPair ) )
        {
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );
        	
            if ( o == null )
            {
                // FALSE on the left and TRUE on the right record that only the other side is null.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if ( !typeId().equals( o.typeId() ) )
            {
                // Records both type ids as left and right, and attribute deltas are not computed
                // in this case.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // Reached only when the type ids match.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((VsDetailsQueryParameters) o, context);
                // A null list from deltaAttributes leaves the result null.
                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    
                    delta.setTypeId(typeId());
                    
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            
            // Details are stored only for a non-null delta, so a pair with no difference stays
            // visited with no details.
            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }
        
        return delta;
    }

    /**
     * Extends the superclass's attribute delta list with this class's own entry.
     */
    protected List<AttributeDelta> deltaAttributes( VsDetailsQueryParameters that, DeltaContext context )
    {
        // Accumulate the delta info for each attribute
        
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );
        
        // Example: a policy that names only referencePeriod adds nothing for referenceTime, so the
        // result is just the superclass list; with no policy, referenceTime is compared without an
        // algorithm argument.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(VsDetailsQueryParameters.TYPE_ID);
        
        if ( classPolicy == null )
        {
            // Delta everything plainly - no other delta info provided.
            deltas = AttributeEngine.add( deltas, Engine.instance._referenceTime.delta( this._referenceTime, that._referenceTime, context ) );
        }
        else
        {
            // All other cases are fine-grained policy, get algorithm information if present
            
            if ( classPolicy.containsAttribute( Attributes.referenceTime ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.referenceTime );
                deltas = AttributeEngine.add( deltas, Engine.instance._referenceTime.delta( this._referenceTime, that._referenceTime, algorithm, context ) );
            }
        }

        return deltas;
    }

    /**
     * Attribute keys for delta policies and attribute engines; each constant is supported by any
     * NMVersion.
     */
    public enum Attributes implements Versioned
    {
        referencePeriod,
        referenceTime;
        
        public boolean isSupportedBy( NMVersion version )
        {
            return true;
        }
    };

    /**
     * Always true, whatever NMVersion is given.
     */
    @Override
    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }
    
    /**
     * Holds the reference time attribute engine used by every instance of the outer class through
     * the static instance.
     */
    public static class Engine extends QueryParameters.Engine
    {
        /**
         * Registered as neither abstract nor final.
         */
        public final static Engine instance = new Engine(VsDetailsQueryParameters.class, false, false);
        
        /**
         * Stays null until initialise runs, and the outer methods use it without a null check.
         */
        public AttributeEngine<Attributes> _referenceTime;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( type, isAbstract, isFinal );
        }
        
        /**
         * Superclass setup runs first; the reference time then gets empty contextual engine and
         * optionality maps and a fresh affectingContexts set.
         */
        @Override
        protected void initialise()
        {
        	super.initialise();
        	
        	HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        	TypeEngine defaultEngine;
        	Map<ValidationContext, TypeEngine> contextualEngines;
        	Map<ValidationContext, AttributePresence> contextualOptionality;
        	
            // Delegates the reference time to the DateTime engine singleton.
            defaultEngine = new ClassTypeEngine( DateTime.Engine.instance );
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _referenceTime = new AttributeEngine<Attributes>( Attributes.referenceTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
        }
        
        /**
         * Returns a new instance whose reference time is unset.
         */
        @Override
        public VsDetailsQueryParameters create()
        {
            return new VsDetailsQueryParameters();
        }
    }
}

/*
 * Holds a named array of traffic volume headers as an environment object state, and provides deep
 * equality, validation, deep copy and structural delta for it. Each of these first runs the
 * superclass version and then handles _name and _trafficVolumes through the matching
 * AttributeEngine on the nested Engine singleton. Engine.initialise is the only place those
 * attribute engines are assigned, so it must have run before any of these operations. Validation
 * and delta record visited objects in their context, so a shared or cyclic reference is processed
 * once and later visits reuse the stored result.
 */
package selveria.cfmu.cua.domain.env.vs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObjectState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TrafficVolumeSetState extends EnvObjectState
{
	private static final long serialVersionUID = 1L;

	/**
	 * Key for this class in typeId results, in the type check inside delta, and when looking up a
	 * ClassDeltaPolicy in the DeltaContext.
	 */
	public static final String TYPE_ID = "_env_vs_TrafficVolumeSetState";
	
	public String typeId ()
	{
		return TrafficVolumeSetState.TYPE_ID;
	}
	
	/**
	 * The object itself serves as its delta identity, rather than any field value.
	 */
	public Object deltaId ()
	{
		return this;
	}
	
	/**
	 * Returns TYPE_ID when the caller is this class or its direct superclass EnvObjectState, and
	 * asks the superclass otherwise; for example an invoker of EnvObjectState.class yields
	 * "_env_vs_TrafficVolumeSetState".
	 */
	public String typeId ( Class<?> invokerClass )
	{
		if ( invokerClass == TrafficVolumeSetState.class || invokerClass == TrafficVolumeSetState.class.getSuperclass() )
		{
			return TrafficVolumeSetState.TYPE_ID;
		}
		return super.typeId( invokerClass );
	}
	
	
	private String _name;
	
	public void setName ( String value )
	{
		this._name = value;
	}
	public String getName ()
	{
		return this._name;
	}
	/**
	 * The setter and getter store and hand out the array reference itself, so the caller and this
	 * object share one array.
	 */
	private EnvObjectHeader[] _trafficVolumes;
	
	public void setTrafficVolumes ( EnvObjectHeader[] value )
	{
		this._trafficVolumes = value;
	}
	public EnvObjectHeader[] getTrafficVolumes ()
	{
		return this._trafficVolumes;
	}
	
	/**
	 * The hash comes from the superclass alone; neither _name nor _trafficVolumes feeds into it.
	 */
	public int hashCode()
	{
	    int code = super.hashCode();
	    return code;
	}
	
	/**
	 * Starts a new CopyContext of exchange model type IEM instead of joining a caller's copy
	 * context.
	 */
	public TrafficVolumeSetState copy()
	{
		return deepCopy(new CopyContext( ExchangeModelType.IEM ));
	}
	
    /**
     * A reference to the same object returns true at once; otherwise the superclass fields must
     * match before name and traffic volumes are compared, each through its attribute engine with
     * the same EqualsContext.
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        boolean equals = ( this == o );
        if ( !equals )
        {
			// Check super properties
			equals = super.deepEquals( o, context );
			
			// The subclass fields are compared only when o is a TrafficVolumeSetState; for any
			// other type the result is whatever super.deepEquals returned.
			if ( equals && o instanceof TrafficVolumeSetState )
			{
				TrafficVolumeSetState that = (TrafficVolumeSetState) o;
			
                // The && stops early, so the arrays are not compared once the names differ.
                equals = Engine.instance._name.deepEquals( this._name, that._name, context ) &&
                    Engine.instance._trafficVolumes.deepEquals( this._trafficVolumes, that._trafficVolumes, context );
			}
        }
	    
	    return equals;
    }
	
    /**
     * Caches the result for each object in the ValidateContext, so an object reached twice is
     * validated once and later visits get the stored error, which may be null.
     */
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
    	ClassTypeValidationError error = null;
    	
    	if ( context.wasVisited( this ) )
    	{
    		error = (ClassTypeValidationError) context.getVisitedDetails( this );
    	}
    	else
    	{
    		// Marking the object before validateClass runs means a path that leads back to it
    		// during its own validation takes the visited branch instead of recursing without end.
    		context.setVisited( this );    	
    		error = validateClass( context, version );
    		context.setVisitedDetails( this, error );
    	}
    	
    	return error;
    }
    
    /**
     * Merges the superclass error with this class's attribute errors under TYPE_ID; this class
     * adds no element errors or extra error maps, so both are passed as null.
     */
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
    	ClassTypeValidationError error = super.validateClass( context, version );
    	List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
    	
    	String[] emElementErrorsStr = null;
    	Map<String, List<ValidationError>> validationErrorsStr = null;
    	
    	return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    /**
     * Validates name, then trafficVolumes, folding each result into a list that starts as null.
     */
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
	{
    	List<AttributeValidationError> errors = null;
    	
        errors = AttributeEngine.add( errors, Engine.instance._name.validate( _name, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._trafficVolumes.validate( _trafficVolumes, context, version ) );

		return errors;
	}

    public TrafficVolumeSetState deepCopy( CopyContext context )
    {
    	TrafficVolumeSetState copy = new TrafficVolumeSetState();
    	
	    deepCopyAttributes( copy, context );
        
        return copy;
    }
    
    /**
     * Superclass fields are copied first, then each attribute goes through its own engine with the
     * same context.
     */
    protected void deepCopyAttributes( TrafficVolumeSetState copy, CopyContext context )
	{
		super.deepCopyAttributes( copy, context );
		
        copy._name = (String) Engine.instance._name.deepCopy( this._name, context );
        copy._trafficVolumes = (EnvObjectHeader[]) Engine.instance._trafficVolumes.deepCopy( this._trafficVolumes, context );
	}
    
    /**
     * Compares this object (left) with o (right): a null delta when o is null, a type-id delta
     * when the types differ, and otherwise attribute deltas, returning null when none were
     * gathered.
     */
    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        ClassTypeDelta delta = null;
        
        // The pair of both references is the visit key, so meeting the same comparison again
        // reuses its stored delta.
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
                // Left FALSE and right TRUE mark this side as not null and the other side as null.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if ( !typeId().equals( o.typeId() ) )
            {
                // Example: against an object whose typeId is "_env_vs_VsDetailsQueryParameters",
                // left becomes "_env_vs_TrafficVolumeSetState" and right that value, with no
                // attribute deltas.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficVolumeSetState) o, context);
                // When no attribute delta was gathered, delta stays null instead of becoming an
                // empty ClassTypeDelta.
                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    
                    delta.setTypeId(typeId());
                    
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            
            // Only non-null results are stored as details; a pair that produced none stays marked
            // visited without details.
            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }
        
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( TrafficVolumeSetState that, DeltaContext context )
    {
        // Accumulate the delta info for each attribute
        
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );
        
        // Example: a policy listing only trafficVolumes leaves name out of the delta; with no
        // policy both attributes are compared without an algorithm argument.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TrafficVolumeSetState.TYPE_ID);
        
        if ( classPolicy == null )
        {
            // Delta everything plainly - no other delta info provided.
            deltas = AttributeEngine.add( deltas, Engine.instance._name.delta( this._name, that._name, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._trafficVolumes.delta( this._trafficVolumes, that._trafficVolumes, context ) );
        }
        else
        {
            // All other cases are fine-grained policy, get algorithm information if present
            
            if ( classPolicy.containsAttribute( Attributes.name ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.name );
                deltas = AttributeEngine.add( deltas, Engine.instance._name.delta( this._name, that._name, algorithm, context ) );
            }

            if ( classPolicy.containsAttribute( Attributes.trafficVolumes ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.trafficVolumes );
                deltas = AttributeEngine.add( deltas, Engine.instance._trafficVolumes.delta( this._trafficVolumes, that._trafficVolumes, algorithm, context ) );
            }
        }

        return deltas;
    }

    /**
     * Keys used by delta policies and by the attribute engines; every constant reports support for
     * any NMVersion.
     */
    public enum Attributes implements Versioned
    {
        period,
        name,
        trafficVolumes;
        
        
        public boolean isSupportedBy( NMVersion version )
        {
            return true;
        }
    };

    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }
    
    /**
     * Holds one AttributeEngine per attribute, reached by the outer class through the static
     * instance.
     */
    public static class Engine extends EnvObjectState.Engine
    {
        public final static Engine instance = new Engine(TrafficVolumeSetState.class, false, false);
        
        /**
         * Null until initialise assigns them, and the outer methods dereference them without a
         * check.
         */
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _trafficVolumes;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( type, isAbstract, isFinal );
        }
        
        /**
         * Runs the superclass setup first; both attribute engines share one affectingContexts set,
         * but each gets its own empty maps, so neither starts with per-context engines or
         * optionality.
         */
        protected void initialise()
        {
        	super.initialise();
        	
        	HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        	TypeEngine defaultEngine;
        	Map<ValidationContext, TypeEngine> contextualEngines;
        	Map<ValidationContext, AttributePresence> contextualOptionality;
        	
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null );
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _name = new AttributeEngine<Attributes>( Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            
            // The element engine delegates each array entry to the EnvObjectHeader engine
            // singleton.
            defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( EnvObjectHeader.Engine.instance ) );
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _trafficVolumes = new AttributeEngine<Attributes>( Attributes.trafficVolumes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
        }
        
        /**
         * New instance with name and trafficVolumes unset.
         */
        public TrafficVolumeSetState create()
        {
            return new TrafficVolumeSetState();
        }
    }
}

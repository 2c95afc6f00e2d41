/*
 * Holds a flight level, a reference to a segment sequence number and a relative-distance
 * percentage, and implements equality, validation, deep copy and delta generation for them. The
 * two int fields each carry a separate null flag, because a primitive cannot be null. Each
 * operation hands each field to its own attribute engine, and those engines are held by the nested
 * singleton Engine and built in its initialise method. Validation and delta first record the
 * object, or the object pair, as visited in the context they are given, so a repeat visit returns
 * the stored result instead of recomputing.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
 *  Model class described in domain model by vclass 'RequestedFl'
 */
public class RequestedFl implements ModelClass { 

	private static final long serialVersionUID = 1L;
				
	// --------------------------------------------------------
	public static final String TYPE_ID = "_atfcm_RequestedFl";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Delta identity is the instance itself, not a key derived from its fields.
	 */
	public Object deltaId() {
	    return this;
	}
	
	/**
	 * The invoker class is ignored, so every caller gets the same TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

// --------------------------------------------------------


// --------------------------------------------------------
// 'primitive Flight Level' fl;
	public void setFl( int fl ) {
		// Setting a value always clears the null flag, so a set-then-get never throws.
		this._fl = fl;
		this._flNull = false;
	}
	public int getFl() {
		// A freshly created object starts with fl unset, because _flNull defaults to true, so
		// reading it before any set throws.
		if ( this._flNull ) { throw new UndefinedPrimitiveFieldException("fl"); }
		return this._fl;
	}
	/**
	 * Only the flag changes and the old _fl value stays in memory; copy, equality and delta all
	 * read the flag together with the value.
	 */
	public void setFlNull() {
		this._flNull = true;
	}
	public boolean isFlNull() {
		return this._flNull;
	}

	private int _fl;
	private boolean _flNull = true;
	
	
// --------------------------------------------------------


// --------------------------------------------------------
// 'SegmentSequenceNr' segment;
	public void setSegment( SegmentSequenceNr segment ) {
		// The segment has no separate flag; a null reference is how an absent segment is
		// represented.
		this._segment = segment;
	}
	public SegmentSequenceNr getSegment() {
		return this._segment;
	}
	 
	private SegmentSequenceNr _segment;
	
	
// --------------------------------------------------------


// --------------------------------------------------------
// 'primitive PercentageShort' relativeDistance;
	public void setRelativeDistance( int relativeDistance ) {
		this._relativeDistance = relativeDistance;
		this._relativeDistanceNull = false;
	}
	public int getRelativeDistance() {
		// Throws for the same reason as getFl: _relativeDistanceNull starts true until a value is
		// set.
		if ( this._relativeDistanceNull ) { throw new UndefinedPrimitiveFieldException("relativeDistance"); }
		return this._relativeDistance;
	}
	public void setRelativeDistanceNull() {
		this._relativeDistanceNull = true;
	}
	public boolean isRelativeDistanceNull() {
		return this._relativeDistanceNull;
	}

	private int _relativeDistance;
	private boolean _relativeDistanceNull = true;
	
	
// --------------------------------------------------------

// -------------------- class extension --------------------
	
	
	/** Constant hashcode, consistent with deepEquals */
	public int hashCode() {
		// Returns zero for every instance, so any two objects that deepEquals treats as equal also
		// get the same hash, at the cost of every instance landing in one hash bucket.
		int code = 0;
		
		return code;
	}

	/** Equality by deep comparison with another complex model object */
	public final boolean equals(Object o) {
	    // Only ComplexModelObject arguments are compared; deepEquals then also requires a
	    // RequestedFl, so null or any other type yields false.
	    if ( o instanceof ComplexModelObject ) {
	        return ( deepEquals( (ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM) ) );
	    }
		return false;
	}

    /**
     * Default version 24.0.0, used by the validate overloads that take no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

	/** Main client entry point */
    public final ClassTypeValidationError validate( String role ) {
        // The overloads chain role, then role with version, then context with version, ending in
        // the visited-tracking gate below.
        return ( validate( role, CURRENT_VERSION ) );
    }
	/** Main client entry point */
	public final ClassTypeValidationError validate( String role, NMVersion nmVersion ) {
	    // A new context is built on each call, so visited tracking from earlier calls does not
	    // carry over.
	    return ( validate( new ValidateContext( ExchangeModelType.IEM,
	            ValidationContext.DEFAULT, role ), nmVersion ) );
	}

	/** If client invokes this method directly with a context, use default version */
    public ClassTypeValidationError validate( ValidateContext ctx ) {
        return ( validate( ctx, CURRENT_VERSION ) );
    }
	
	/** Main client entry point */
	public final ClassTypeDelta delta( ModelObject mo ) {
	    return ( delta( mo, new DeltaContext( ExchangeModelType.IEM ) ) );
	}

	/** Creates a deep copy of this object */
    public RequestedFl copy() {
        return ( deepCopy( new CopyContext( ExchangeModelType.IEM ) ) );
    }
	
	// all that can still override...
	
    public boolean deepEquals( ComplexModelObject o, EqualsContext ctx ) {
        // Same reference short-circuits to true; otherwise a non-RequestedFl argument leaves this
        // false.
        boolean equal = (this == o);
        
		if ( !equal && o instanceof RequestedFl ) {
			RequestedFl that = (RequestedFl) o;
			
			// scalars
			equal = 
			    Engine.instance._fl.deepEquals( _fl, _flNull, that._fl, that._flNull, ctx ) &&
			    Engine.instance._segment.deepEquals( _segment, that._segment, ctx ) &&
			    Engine.instance._relativeDistance.deepEquals( _relativeDistance, _relativeDistanceNull, that._relativeDistance, that._relativeDistanceNull, ctx );
			
		}
		return equal;
	}
	
    /** Single gate (inner implementation) for validation context resolution. Do not override! */
    public ClassTypeValidationError validate( ValidateContext ctx, NMVersion nmVersion ) {
        ClassTypeValidationError error = null;
        
        // The object is marked visited before validateClass runs, so a path that leads back here
        // through the segment takes this branch instead of recursing again.
        if ( ctx.wasVisited(this) ) { // remember visiting even if validation does not take place
            error = (ClassTypeValidationError) ctx.getVisitedDetails(this);
        }
        else {
            ctx.setVisited(this);
            
            error = validateClass( ctx, nmVersion );
            ctx.setVisitedDetails( this, error );
        }
        
        return ( error );
    }

    /** Customisation entry point to validate class and optionally override all validation */
	protected ClassTypeValidationError validateClass( ValidateContext ctx, NMVersion nmVersion ) {

        ClassTypeValidationError error = null;
        
        // isSupportedBy always returns true in this class, so this branch currently adds no
        // version error.
        if ( ! isSupportedBy(nmVersion) ) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( nmVersion.format(3) );
        }
	    
	    // Attributes are validated even when the version check has failed, so both kinds of error
	    // can be reported together.
	    List<AttributeValidationError> attributeValidationErrorList = validateAttributes( ctx, nmVersion );
	    
        String[] emElementErrorsStr = null;
	    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
	    
		// No element-level or keyed errors are produced here, so only the version error and the
		// attribute errors are passed on to be combined.
		return ( ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr ) );
	}
	
	/** Do not override */
	private List<AttributeValidationError> validateAttributes( ValidateContext ctx, NMVersion nmVersion ) {

        // The list starts null, and each AttributeEngine.add call returns the running list that
        // replaces it.
        List<AttributeValidationError> errors = null;
    
// --------------------------------------------------------
		errors = AttributeEngine.add( errors, Engine.instance._fl.validate( _fl, _flNull, ctx, nmVersion ) );
// --------------------------------------------------------
		
// --------------------------------------------------------
		errors = AttributeEngine.add( errors, Engine.instance._segment.validate( _segment, ctx, nmVersion ) );
// --------------------------------------------------------
		
// --------------------------------------------------------
		errors = AttributeEngine.add( errors, Engine.instance._relativeDistance.validate( _relativeDistance, _relativeDistanceNull, ctx, nmVersion ) );
// --------------------------------------------------------
		
        return errors;
	}

	
	/** Do not override */
	public RequestedFl deepCopy( CopyContext ctx ) {
		// A fresh instance is filled field by field; only the segment is copied through its engine
		// with the context, while the ints and their flags are assigned directly.
		RequestedFl copy = new RequestedFl();
		deepCopyAttributes( copy, ctx );
		return copy;
	}

	/** Do not override */
	protected void deepCopyAttributes( RequestedFl copy, CopyContext ctx ) {
		
		// scalars
		copy._fl = _fl;
		// The flag is copied alongside the value, so an unset field stays unset in the copy even
		// though its stale int is carried over.
		copy._flNull = _flNull;
		copy._segment = (SegmentSequenceNr) Engine.instance._segment.deepCopy( _segment, ctx );
		copy._relativeDistance = _relativeDistance;
		copy._relativeDistanceNull = _relativeDistanceNull;
	}

    /** Single gate (inner implementation) for delta context resolution. Do not override! */
    public ClassTypeDelta delta( ModelObject o, DeltaContext ctx ) {
        
        ClassTypeDelta delta = null;

        // The pair of both objects is the key for caching, so the same comparison reached again
        // during recursion reuses its result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

        if ( ctx.wasVisited(identityPair) ) { // remember visiting even if delta generation does not take place
        	delta = (ClassTypeDelta) ctx.getVisitedDetails(identityPair);
        }
        else {
            ctx.setVisited(identityPair);
        
        	// A null other side produces only a null delta, left FALSE and right TRUE, meaning
        	// this side is present and the other is absent; no fields are compared.
        	if ( o == null ) {
	        	delta = new ClassTypeDelta();
	        	
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
	        	delta.setNullDelta( nullDelta );
	        	// there is nothing more to compute...
	    	}
	        else if ( ! typeId().equals( o.typeId() ) ) { // it is possible to have subclasses 
				delta = new ClassTypeDelta();
				
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
	        	// there is nothing more to compute...
			}
	        else {
	            // The cast relies on any object that reports this TYPE_ID being a RequestedFl.
	            List<AttributeDelta> attributeDeltaList = deltaAttributes( (RequestedFl) o, ctx );
				// A null list means no attribute reported a difference, so the delta stays null
				// and nothing is stored below.
				if ( attributeDeltaList != null ) {
		            delta = new ClassTypeDelta();
					delta.setTypeId( typeId() );
					
					AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
					attributeDeltaList.toArray( attributeDeltas );
					delta.setAttributeDeltas( attributeDeltas );
				}
			}

            if ( delta != null ) {
                ctx.setVisitedDetails( identityPair, delta );
            }
        }

        return ( delta );
    }
    
    /** Do not override */
    protected List<AttributeDelta> deltaAttributes( RequestedFl that, DeltaContext ctx ) {
        
    	List<AttributeDelta> deltas = null;

    	//++ read the algorithm from the policy
    	ClassDeltaPolicy classPolicy = ctx.getPolicy( TYPE_ID );
    	
    	if ( classPolicy == null ) { // apply default policy directly
    	
// --------------------------------------------------------
		    deltas = AttributeEngine.add( deltas, Engine.instance._fl.delta( 
				this._flNull ? null : Integer.valueOf(this._fl),
				that._flNull ? null : Integer.valueOf(that._fl),
				ctx ) );
// --------------------------------------------------------
			
// --------------------------------------------------------
		    deltas = AttributeEngine.add( deltas, Engine.instance._segment.delta( this._segment, that._segment, ctx ) );
// --------------------------------------------------------
			
// --------------------------------------------------------
		    deltas = AttributeEngine.add( deltas, Engine.instance._relativeDistance.delta( 
				this._relativeDistanceNull ? null : Integer.valueOf(this._relativeDistance),
				that._relativeDistanceNull ? null : Integer.valueOf(that._relativeDistance),
				ctx ) );
// --------------------------------------------------------
			
    	}
    	else {
    		// As in the default branch, an unset int is passed as null, so fl 350 against an unset
    		// fl is compared as 350 versus null.
    		if ( classPolicy.containsAttribute( Attributes.fl) ) {
    		    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.fl );
    		    deltas = AttributeEngine.add( deltas, Engine.instance._fl.delta( 
    		    		this._flNull ? null : Integer.valueOf(this._fl), 
    		    		that._flNull ? null : Integer.valueOf(that._fl),
    		            algorithm, ctx ) );
    	    }
    		if ( classPolicy.containsAttribute( Attributes.segment) ) {
    		    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.segment );
    		    deltas = AttributeEngine.add( deltas, Engine.instance._segment.delta( 
    		    		this._segment, 
    		    		that._segment,
    		            algorithm, ctx ) );
    	    }
    		if ( classPolicy.containsAttribute( Attributes.relativeDistance) ) {
    		    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.relativeDistance );
    		    deltas = AttributeEngine.add( deltas, Engine.instance._relativeDistance.delta( 
    		    		this._relativeDistanceNull ? null : Integer.valueOf(this._relativeDistance), 
    		    		that._relativeDistanceNull ? null : Integer.valueOf(that._relativeDistance),
    		            algorithm, ctx ) );
    	    }
    	}
			
        return deltas;
    }
    
// -------------------- class version metadata --------------------
    
    /** selection */
    public enum Attributes implements Versioned {
        /**
         * These constants are the attribute keys used by the delta policy and by the attribute
         * engines.
         */
        fl, 
        segment, 
        relativeDistance; 

        public boolean isSupportedBy( NMVersion nmVersion ) {
            return ( true ); }
    }


    /** RequestedFl supported by any NMVersion */
    public boolean isSupportedBy( NMVersion nmVersion ) {
        // Since this always returns true, validateClass never records an unsupported-version error
        // for this class.
        return ( true );
    }


    // ------------------------------------------------------------------------------
    //
    // Type engine
    //
    // ------------------------------------------------------------------------------
    		    
    public static class Engine extends ClassEngine {

		/** Singleton instance: avoids reallocation */
	    public static final Engine instance = new Engine( RequestedFl.class, false, false ); // isAbstract, isFinal
	    		
	    		/**
	    		 * These are null until initialise builds them, and every equality, validation,
	    		 * copy and delta call dereferences them.
	    		 */
	    		public AttributeEngine<Attributes> _fl;
	    		public AttributeEngine<Attributes> _segment;
	    		public AttributeEngine<Attributes> _relativeDistance;
	    
	    protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
	        super( (Class) type, isAbstract, isFinal );
	    }
	    
	    /**
	     * One set of referencing contexts is shared by all three attribute engines, while each
	     * attribute gets its own per-context engine and optionality maps, passed empty here.
	     */
	    protected void initialise() {
	        super.initialise();

	        // shared by all attributes
	        java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> referencingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
	    
// --------------------------------------------------------
		        TypeEngine defEng = new TypedefTypeEngine( FlightLevelEngine.instance );
		        // fl is checked through FlightLevelEngine wrapped as a typedef, and
		        // relativeDistance through PercentageShortEngine in the same way; segment instead
		        // uses a class engine over SegmentSequenceNr.
		        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> allEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> allOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		        
		        
		        _fl = new AttributeEngine<Attributes>( Attributes.fl, false, defEng, allEngines, allOptionality, referencingContexts );

// --------------------------------------------------------
		        TypeEngine defEng1 = new ClassTypeEngine( SegmentSequenceNr.Engine.instance );
		        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> allEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> allOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		        
		        
		        _segment = new AttributeEngine<Attributes>( Attributes.segment, false, defEng1, allEngines1, allOptionality1, referencingContexts );

// --------------------------------------------------------
		        TypeEngine defEng2 = new TypedefTypeEngine( PercentageShortEngine.instance );
		        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> allEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> allOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
		        
		        
		        _relativeDistance = new AttributeEngine<Attributes>( Attributes.relativeDistance, false, defEng2, allEngines2, allOptionality2, referencingContexts );

	    }
	    
	    /**
	     * The created object has fl and relativeDistance unset and no segment.
	     */
	    public RequestedFl create() {
	    	return new RequestedFl();
	    }
    

    }

} /* end class definition */

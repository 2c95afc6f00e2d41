/*
 * Holds the state of a bulk processor: a BulkProcessorStatus value and two optional int ids, each
 * of which has its own flag that records whether it is unset, because a primitive int cannot be
 * null. Equality, validation, copying and delta building each take the three attributes in the
 * same order. Each one goes through the AttributeEngine objects held by the shared static
 * Engine.instance. Validation and delta record each visited object, or each visited pair of
 * objects, in the context they are given, and reuse the stored result on a later visit. The short
 * overloads build an IEM-profile context and use the fixed CURRENT_VERSION before they delegate.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BulkProcessorState implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(). deltaAttributes uses it as the key to look up a ClassDeltaPolicy, and
     * delta compares it with the other object's type id to detect a type mismatch.
     */
    public static final String TYPE_ID = "_flight_rpl_BulkProcessorState";

    @Override
    public String typeId()
    {
		return BulkProcessorState.TYPE_ID;
    }

	public Object deltaId()
	{
		return this;
	}

	/**
	 * The invoker class is ignored, so every caller gets the same TYPE_ID.
	 */
	public String typeId(final Class<?> invokerClass)
	{
		return typeId();
	}

    /**
     * A plain reference with no separate flag, so an unset status is simply null.
     */
    private BulkProcessorStatus _bulkProcessorStatus;
    
    private int _lastRunId;

    /**
     * Starts as true, so a new object reports lastRunId as unset and getLastRunId throws until
     * setLastRunId is called.
     */
    private boolean _lastRunIdNull = true;

    private int _inProcessId;

    private boolean _inProcessIdNull = true;
    
    

    /**
     * Sets attribute 
     * @param bulkProcessorStatus_
     */
    public void setBulkProcessorStatus( final BulkProcessorStatus bulkProcessorStatus_ )
    {
        _bulkProcessorStatus = bulkProcessorStatus_;
    }

    /**
     * Gets attribute 
     * @return
     */
    public BulkProcessorStatus getBulkProcessorStatus()
    {
        return _bulkProcessorStatus;
    }

    /**
     * Sets attribute 
     * @param lastRunId_
     */
    public void setLastRunId( final int lastRunId_ )
    {
        // Storing a value always clears the unset flag, so a set value of 0 is told apart from an
        // unset one.
        _lastRunId = lastRunId_;
        _lastRunIdNull = false;
    }

    /**
     * Gets attribute 
     * @return
     */
    public int getLastRunId()
    {
        // Throws instead of returning the default 0, so callers must check isLastRunIdNull first
        // when the value may be unset.
        if (_lastRunIdNull) throw new UndefinedPrimitiveFieldException( "lastRunId" );
        return _lastRunId;
    }

    /**
     * Sets the null flag on the attribute 
     */
    public void setLastRunIdNull()
    {
        // Only the flag changes, and the old number stays in _lastRunId. Delta building passes
        // null whenever the flag is set, so that stale number does not show up in a delta.
        _lastRunIdNull = true;
    }

    /**
     * Determines whether attribute value was assigned
     * @return
     */
    public boolean isLastRunIdNull()
    {
        return _lastRunIdNull;
    }

    /**
     * Sets attribute 
     * @param inProcessId_
     */
    public void setInProcessId( final int inProcessId_ )
    {
        // As for lastRunId, storing a value also marks inProcessId as set.
        _inProcessId = inProcessId_;
        _inProcessIdNull = false;
    }

    /**
     * Gets attribute 
     * @return
     */
    public int getInProcessId()
    {
        // Throws UndefinedPrimitiveFieldException while the flag is set, even though _inProcessId
        // may still hold an older number.
        if (_inProcessIdNull) throw new UndefinedPrimitiveFieldException( "inProcessId" );
        return _inProcessId;
    }

    /**
     * Sets the null flag on the attribute 
     */
    public void setInProcessIdNull()
    {
        // Leaves _inProcessId as it is; only the flag decides whether the attribute counts as
        // present.
        _inProcessIdNull = true;
    }

    /**
     * Determines whether attribute value was assigned
     * @return
     */
    public boolean isInProcessIdNull()
    {
        return _inProcessIdNull;
    }

    
    public BulkProcessorState()
    {
        super();
    }

    /**
     * Returns 0 for every instance. This keeps it consistent with the attribute-based equals
     * whatever values the fields hold, including after the object is changed.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Comparison
     * @param o_
     * @return true in case of equality (no detail provided)
     */
    public final boolean equals( final Object o_ )
    {
        // Accepts any ComplexModelObject and checks it with a fresh IEM EqualsContext. deepEquals
        // then returns false for an object that is not a BulkProcessorState unless it is this same
        // reference.
        if (o_ instanceof ComplexModelObject)
        {
            return deepEquals( (ComplexModelObject) o_, new EqualsContext( ExchangeModelType.IEM ) );
        }
        return false; 
    }

    /**
     * The version used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

    /**
     * Validation of object without location context information in IEM profile with the latest NM version
     * @return
     */
    public final ClassTypeValidationError validate( final String role )
    {
    	// Chains to validate(role, version), which in turn builds a ValidateContext and calls
    	// validate(context, version).
    	return validate(role, CURRENT_VERSION);
    }

    /**
     * Validation of object without location context information in IEM profile
     * @param version_ NM version used in the validation
     * @return
     */
    public final ClassTypeValidationError validate( final String role, final NMVersion version_ )
    {
        // Wraps the role in an IEM context with ValidationContext.DEFAULT, so validation runs
        // without any location details.
        return validate( new ValidateContext( ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role ), version_ );
    }

    /**
     * Validation of object in IEM profile with the latest NM version
     * @param context_ context used to contextualize validation
     * @return
     */
    public ClassTypeValidationError validate( final ValidateContext context_ )
    {
    	return validate(context_, CURRENT_VERSION);
    }

    /**
     * Delta object building using the IEM profile
     * @param that_ 
     * @return
     */
    public final ClassTypeDelta delta( final ModelObject that_ )
    {
        // A fresh DeltaContext means no visited pairs are carried over from earlier comparisons.
        return delta( that_, new DeltaContext( ExchangeModelType.IEM ) );
    }

    /**
     * Deep copying object in IEM profile
     * @return
     */
    public BulkProcessorState copy()
    {
        // Delegates to deepCopy with a new IEM CopyContext. Only the status goes through its
        // engine; the ints are copied by value.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    /**
     * Compare for total equality
     * @param o_ another object to compare
     * @param context_ equality context to use for comparison
     * @return true if all attributes are equal, false otherwise
     */
    public boolean deepEquals( final ComplexModelObject o_, final EqualsContext context_ )
    {
        // If both sides are the same reference, the result is true and no attribute is compared.
        boolean equals_ = (this == o_);

        if (!equals_ && o_ instanceof BulkProcessorState)
        {
            final BulkProcessorState that_ = (BulkProcessorState) o_;

            // The && chain stops at the first attribute that differs. Each int is passed together
            // with its unset flag, so the engine can take the unset state into account as well as
            // the number.
            equals_ =	
	            	Engine.instance._bulkProcessorStatus.deepEquals( this._bulkProcessorStatus, that_._bulkProcessorStatus, context_ ) &&
	            	Engine.instance._lastRunId.deepEquals( this._lastRunId, this._lastRunIdNull, that_._lastRunId, that_._lastRunIdNull, context_ ) &&
	            	Engine.instance._inProcessId.deepEquals( this._inProcessId, this._inProcessIdNull, that_._inProcessId, that_._inProcessIdNull, context_ );
        }

        return equals_;
    }

    /**
     * Validation of object in IEM profile
     * @param context_ context used to contextualize validation
     * @param version_ NM version used in the validation
     * @return
     */
    public ClassTypeValidationError validate( final ValidateContext context_, final NMVersion version_ )
    {
        ClassTypeValidationError error = null;

        // A repeat visit returns the error stored the first time, which keeps recursive graphs
        // from being validated again.
        if (context_.wasVisited( this ))
        {
        	error = (ClassTypeValidationError) context_.getVisitedDetails( this );
        }
        else
        {
            // The object is marked visited before validateClass runs, so a re-entry during that
            // call takes the visited branch instead of starting over.
            context_.setVisited( this );
            
            error = validateClass(context_, version_);

            context_.setVisitedDetails( this, error );
        }

        return error;
    }

    protected ClassTypeValidationError validateClass( final ValidateContext context_, final NMVersion version_ )
    {
        ClassTypeValidationError error = null;

    	// An unsupported version produces the class-level error with the version formatted by
    	// format(3). The attribute errors are still gathered and merged afterwards.
    	if (!isSupportedBy(version_))
    	{
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version_.format( 3 ) );
    	}

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context_, version_ );

        // This class defines no element-level or named validation errors, so both are passed to
        // ClassTypeEngine.add as null.
        final String[] emElementErrorsStr = null;

        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes( final ValidateContext context_, final NMVersion version_ )
    {
        // Starts as null, and each attribute engine's result is folded in through
        // AttributeEngine.add in declaration order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add( errors, 
                                             Engine.instance._bulkProcessorStatus.validate( _bulkProcessorStatus, context_, version_ ) );
        errors = AttributeEngine.add( errors, 
                                             Engine.instance._lastRunId.validate( _lastRunId, _lastRunIdNull, context_, version_ ) );
        errors = AttributeEngine.add( errors, 
                                             Engine.instance._inProcessId.validate( _inProcessId, _inProcessIdNull, context_, version_ ) );

        return errors;
    }

    /**
     * Deep copying object in IEM profile
     * @param context_ copying context
     * @return
     */
    public BulkProcessorState deepCopy( final CopyContext context_ )
    {
    	// The copy starts with both ids unset and a null status, and deepCopyAttributes then
    	// overwrites all five fields.
    	BulkProcessorState copy = new BulkProcessorState();

        deepCopyAttributes(copy, context_);

        return copy;
    }

    protected void deepCopyAttributes( final BulkProcessorState copy, final CopyContext context_ )
    {
        // The status goes through the enum engine with the shared context. The ints and their
        // flags are copied directly, so an unset id stays unset in the copy.
        copy._bulkProcessorStatus = (BulkProcessorStatus) Engine.instance._bulkProcessorStatus.deepCopy( this._bulkProcessorStatus, context_ );
        copy._lastRunId = this._lastRunId;
        copy._lastRunIdNull = this._lastRunIdNull;
        copy._inProcessId = this._inProcessId;
        copy._inProcessIdNull = this._inProcessIdNull;
    }

    /**
     * Delta object building with the IEM contexts
     * @param that_ the object that should be compared to
     * @param context_ delta context
     * @return
     */
    public ClassTypeDelta delta( final ModelObject that_, final DeltaContext context_ )
    {
        // Stays null when no difference is found, and callers read a null result as "equal".
        ClassTypeDelta delta = null;

        // The context is used to avoid infinite loop when comparing recursive data structures
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, that_ );

        // Pairs are matched by identity, so a pair seen before returns its stored delta instead of
        // recursing again.
        if (context_.wasVisited( identityPair ))
        {
        	delta = (ClassTypeDelta) context_.getVisitedDetails( identityPair );
        }
        else
        {
            context_.setVisited( identityPair );

	        // A null other side gives a delta with only the null flag set, left false and right
	        // true. No attributes are compared in that case.
	        if ( that_ == null )
	        {
	        	delta = new ClassTypeDelta();

		     	final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

		     	nullDelta.setLeft( Boolean.FALSE );
		     	nullDelta.setRight( Boolean.TRUE );

		     	delta.setNullDelta( nullDelta );
	        }
	        else if ( !typeId().equals( that_.typeId() ) )
	        {
	        	delta = new ClassTypeDelta();

		     	final StringTypeDelta typeIdDelta = new StringTypeDelta();

		     	typeIdDelta.setLeft( typeId() );
		     	typeIdDelta.setRight( that_.typeId() );

		     	delta.setTypeIdDelta( typeIdDelta );
	        }
	        else
	        {
                // The cast is made only after the type ids have matched.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( (BulkProcessorState) that_, context_ );

				// A null list means every attribute matched, so delta stays null.
				if ( attributeDeltaList != null )
				{
			        delta = new ClassTypeDelta();

			        delta.setTypeId( typeId() );

			        final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];

			        attributeDeltaList.toArray( attributeDeltas );

			        delta.setAttributeDeltas( attributeDeltas );
				}
	        }

	        // Details are stored only for a non-null delta.
	        if (delta != null)
	        {
	        	context_.setVisitedDetails( identityPair, delta );
	        }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( final BulkProcessorState that_, final DeltaContext context_ )
    {
        List<AttributeDelta> deltas = null;
        // With no policy for TYPE_ID, all three attributes are compared with the default
        // algorithm. With a policy, only the attributes it contains are compared, each with its
        // own algorithm.
        final ClassDeltaPolicy classPolicy = context_.getPolicy( TYPE_ID );
    	if (classPolicy == null)
    	{
            deltas = AttributeEngine.add( deltas, 
                                                 Engine.instance._bulkProcessorStatus.delta( this._bulkProcessorStatus, that_._bulkProcessorStatus, context_ ) );
            deltas = AttributeEngine.add( deltas, 
                                                 Engine.instance._lastRunId.delta( this._lastRunIdNull?null:this._lastRunId, that_._lastRunIdNull?null:that_._lastRunId, context_ ) );
            deltas = AttributeEngine.add( deltas, 
                                                 Engine.instance._inProcessId.delta( this._inProcessIdNull?null:this._inProcessId, that_._inProcessIdNull?null:that_._inProcessId, context_ ) );
    	}
    	else
    	{
    		// Attributes missing from the policy are skipped entirely, so changes to them never
    		// appear in the result.
    		if (classPolicy.containsAttribute( Attributes.bulkProcessorStatus ))
    		{
    	         final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.bulkProcessorStatus );
	
	             deltas = AttributeEngine.add( deltas, 
	                                                  Engine.instance._bulkProcessorStatus.delta( this._bulkProcessorStatus, that_._bulkProcessorStatus, algorithm, context_ ) );
    		}
 
    		if (classPolicy.containsAttribute( Attributes.lastRunId ))
    		{
    	         final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.lastRunId );
	
	             deltas = AttributeEngine.add( deltas, 
	                                                  Engine.instance._lastRunId.delta( this._lastRunIdNull?null:this._lastRunId, that_._lastRunIdNull?null:that_._lastRunId, algorithm, context_ ) );
    		}
 
    		if (classPolicy.containsAttribute( Attributes.inProcessId ))
    		{
    	         final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.inProcessId );
	
	             deltas = AttributeEngine.add( deltas, 
	                                                  Engine.instance._inProcessId.delta( this._inProcessIdNull?null:this._inProcessId, that_._inProcessIdNull?null:that_._inProcessId, algorithm, context_ ) );
    		}
 
    	}

        return deltas;
    }

    /**
     * Names the attributes for the delta policy lookups and the attribute engines. Every constant
     * reports support for any version.
     */
    public enum Attributes implements Versioned
    {
        bulkProcessorStatus,
        lastRunId,
        inProcessId;
        

		public boolean isSupportedBy( final NMVersion version_ )
		{
			return true;
		}
    }

	/**
	 * Returns true for every version, so validateClass adds no unsupported-version error.
	 */
	public boolean isSupportedBy( final NMVersion version_ )
	{
		return true;
	}

    /*
     * Engine definition 
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Built once when the class is loaded and shared by every BulkProcessorState method that
         * compares, validates, copies or builds deltas.
         */
        public static final Engine instance = new Engine( BulkProcessorState.class, false, false );

        /**
         * These fields remain null until initialise() assigns them.
         */
        public AttributeEngine<Attributes> _bulkProcessorStatus; 
        public AttributeEngine<Attributes> _lastRunId;
        public AttributeEngine<Attributes> _inProcessId;

        protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
        {
            super( (Class) type, isAbstract, isFinal );
        }

        /**
         * Engine creation
         */
        protected void initialise()
        {
        	// The superclass is initialised before the attribute engines are built.
        	super.initialise();

        	// One empty set is shared by all three attribute engines.
        	final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The status is handled by an EnumTypeEngine that wraps
            // BulkProcessorStatus.Engine.instance. The per-context type and presence maps start
            // empty.
            _bulkProcessorStatus = new AttributeEngine( 
                                                  Attributes.bulkProcessorStatus, true,
                                                  new EnumTypeEngine( BulkProcessorStatus.Engine.instance ), 
                                                  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                                                  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                                                  affectingContexts
                                              );

            // Configured the same way as _inProcessId below, so the two ids are validated and
            // compared alike.
            _lastRunId = new AttributeEngine( 
		                              Attributes.lastRunId, true,
		                              new IntTypeEngine( null, null, false, false ), 
		                              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
		                              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
		                              affectingContexts
		                          );

            _inProcessId = new AttributeEngine( 
		                               Attributes.inProcessId, true,
		                               new IntTypeEngine( null, null, false, false ), 
		                               new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
		                               new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
		                               affectingContexts
		                           );

        }

        @Override
        public BulkProcessorState create()
        {
            // Returns an instance with a null status and both ids unset.
            return new BulkProcessorState();
        }

    }
}

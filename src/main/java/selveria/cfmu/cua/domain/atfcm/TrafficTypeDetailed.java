/*
 * Holds seven optional ShortFlightRate values for one traffic record and connects them to the
 * model engine's generic operations: structural equality, validation, deep copy and delta
 * computation. Each operation walks the seven attributes in the same fixed declaration order and
 * hands each value to the matching AttributeEngine on the shared Engine.instance singleton, which
 * delegates to ShortFlightRate's own engine. Validation and delta runs mark each object, or object
 * pair, as visited in their context, so anything reached again in the same pass reuses the stored
 * result instead of being processed twice. The short overloads create an IEM context and default
 * to CURRENT_VERSION before calling the full forms.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
 * Aggregation of flight rates per type of traffic (based on flight rule) for AO TrafficElement Flow Measure.
 */
           
@SuppressWarnings("unused")
public class TrafficTypeDetailed
				implements ModelClass
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Type key returned by typeId(); delta compares it against the other object's typeId() and
     * deltaAttributes uses it to look up this class's ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_atfcm_TrafficTypeDetailed";
    public String typeId() { return TYPE_ID; }
    /**
     * The object itself is its delta identity, so two distinct instances with equal contents still
     * count as different identities.
     */
    public Object deltaId() { return this; }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    //Attributes------------------------------------------------
        
    private ShortFlightRate _pfd;
    /**
     * Every attribute may be null. Setters store the reference as given and getters return that
     * same reference, so later changes to a shared ShortFlightRate object are seen through this
     * instance too.
     */
    public void setPfd( ShortFlightRate pfd ) { _pfd = pfd; }
    public ShortFlightRate getPfd() { return _pfd; }

    private ShortFlightRate _rpl;
    public void setRpl( ShortFlightRate rpl ) { _rpl = rpl; }
    public ShortFlightRate getRpl() { return _rpl; }

    private ShortFlightRate _ifpl;
    public void setIfpl( ShortFlightRate ifpl ) { _ifpl = ifpl; }
    public ShortFlightRate getIfpl() { return _ifpl; }

    private ShortFlightRate _suspendedFlightRate;
    public void setSuspendedFlightRate( ShortFlightRate suspendedFlightRate ) { _suspendedFlightRate = suspendedFlightRate; }
    public ShortFlightRate getSuspendedFlightRate() { return _suspendedFlightRate; }

    private ShortFlightRate _atcActivatedFlightRate;
    public void setAtcActivatedFlightRate( ShortFlightRate atcActivatedFlightRate ) { _atcActivatedFlightRate = atcActivatedFlightRate; }
    public ShortFlightRate getAtcActivatedFlightRate() { return _atcActivatedFlightRate; }

    private ShortFlightRate _tactActivatedWithFsaFlightRate;
    public void setTactActivatedWithFsaFlightRate( ShortFlightRate tactActivatedWithFsaFlightRate ) { _tactActivatedWithFsaFlightRate = tactActivatedWithFsaFlightRate; }
    public ShortFlightRate getTactActivatedWithFsaFlightRate() { return _tactActivatedWithFsaFlightRate; }

    private ShortFlightRate _tactActivatedWithoutFsaFlightRat;
    public void setTactActivatedWithoutFsaFlightRat( ShortFlightRate tactActivatedWithoutFsaFlightRat ) { _tactActivatedWithoutFsaFlightRat = tactActivatedWithoutFsaFlightRat; }
    public ShortFlightRate getTactActivatedWithoutFsaFlightRat() { return _tactActivatedWithoutFsaFlightRat; }


    //Identity

    /**
     * @see Object#hashCode()
     */
    public int hashCode()
    {
        // Every instance hashes to 0, so equal objects always get equal hash codes, whatever their
        // attributes hold.
        int code = 0;
        return code;
    }

    /**
     * Uses the recursive deep equals method for <code>ComplexModelObject</code>s.
     * @see Object#equals(java.lang.Object)
     */
    public final boolean equals(final Object o) {
	// Anything that is not a ComplexModelObject, null included, is unequal. Otherwise the
	// comparison goes to deepEquals with a fresh IEM EqualsContext, so each equals call starts
	// with its own context.
	if ( o instanceof ComplexModelObject ) {
	    return deepEquals( (ComplexModelObject)o, new EqualsContext( ExchangeModelType.IEM ) );
	} else
	    return false;
    }

    //Validation

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

    /**
     * Validates under the given role against CURRENT_VERSION by chaining to validate(role,
     * version), which wraps the role into a ValidateContext.
     */
    public final ClassTypeValidationError validate( String role )
    {
        return validate( role, CURRENT_VERSION );
    }

    public final ClassTypeValidationError validate( String role,
                                                    NMVersion version )
    {
        // Builds a new IEM context with ValidationContext.DEFAULT and the role on each call, so
        // nothing marked visited in an earlier run carries over into this one.
        return validate( new ValidateContext( ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role ), version );
    }

    /**
     * Uses CURRENT_VERSION but keeps the caller's context, so its visited records are shared with
     * everything else validated through that same context.
     */
    public ClassTypeValidationError validate( ValidateContext context )
    {
        return validate( context, CURRENT_VERSION );
    }

    //Pattern methods
    public final ClassTypeDelta delta( ModelObject o )
    {
        // A new IEM DeltaContext per call means visited pairs from other runs are not reused here.
        return delta( o,
                      new DeltaContext( ExchangeModelType.IEM ) );
    }

    public TrafficTypeDetailed copy()
    {
        // Each attribute is passed through its engine's deepCopy, all with one fresh IEM
        // CopyContext for the whole copy.
        return (TrafficTypeDetailed)deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
	{
	    // The same reference is equal without looking at any attribute. A null o falls through to
	    // false, because it is neither this nor a TrafficTypeDetailed.
	    boolean equals = this == o;
	    if ( !equals && o instanceof TrafficTypeDetailed ) {
			final TrafficTypeDetailed that = (TrafficTypeDetailed)o;
			{	
				// Attributes are compared in declaration order, and && stops at the first engine
				// that reports a difference. For example, if pfd differs, rpl and the five later
				// attributes are not compared at all. Null handling for each attribute is left to
				// its engine.
				equals = Engine.instance._pfd.deepEquals( this._pfd, that._pfd, context) && Engine.instance._rpl.deepEquals( this._rpl, that._rpl, context) && Engine.instance._ifpl.deepEquals( this._ifpl, that._ifpl, context) && Engine.instance._suspendedFlightRate.deepEquals( this._suspendedFlightRate, that._suspendedFlightRate, context) && Engine.instance._atcActivatedFlightRate.deepEquals( this._atcActivatedFlightRate, that._atcActivatedFlightRate, context) && Engine.instance._tactActivatedWithFsaFlightRate.deepEquals( this._tactActivatedWithFsaFlightRate, that._tactActivatedWithFsaFlightRate, context) && Engine.instance._tactActivatedWithoutFsaFlightRat.deepEquals( this._tactActivatedWithoutFsaFlightRat, that._tactActivatedWithoutFsaFlightRat, context);
			}
	    }
	    return equals;
	}

    /**
     * Memoises the result per object within one context: the first call validates and stores the
     * outcome, and any later call for the same object in that context returns what was stored.
     */
    public ClassTypeValidationError validate( ValidateContext context,
                                              NMVersion version )
    {
        ClassTypeValidationError error = null;

        if( context.wasVisited( this ) )
        {
            // An object already seen in this context returns the details stored for it instead of
            // being validated again.
            error = (ClassTypeValidationError)context.getVisitedDetails( this );
        }
        else
        {
            // Marked visited before validateClass runs, so if a path through the attributes leads
            // back to this object in the same context, the visited check ends that path instead of
            // recursing again.
            context.setVisited( this );
            error = validateClass( context, version );
            // The result is stored even when it is null, so later visits return that null instead
            // of validating again.
            context.setVisitedDetails( this,
                                       error );
        }

        return error;
    }

    protected ClassTypeValidationError validateClass( ValidateContext context,
                                                      NMVersion version )
    {
	ClassTypeValidationError error = null;

	// isSupportedBy returns true for any version in this class, so this branch is not taken and
	// error stays null here. If it were taken, the version's format(3) text would be recorded as
	// unsupported.
	if ( !isSupportedBy( version ) ) {
	    error = new ClassTypeValidationError();
	    error.setUnsupportedVersion( version.format( 3 ) );
	}
	// Attribute errors are gathered whether or not the class-level version check produced an
	// error.
	List<AttributeValidationError> attributeValidationErrorList= validateAttributes( context, version );
        // This class produces no element-level errors and no extra error map, so both are passed
        // as null.
        String[] emElementErrorsStr = null;
	Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
	// ClassTypeEngine.add receives the class error, the attribute errors and the two null extras
	// under this type's id and returns the combined result.
	return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    private List<AttributeValidationError> validateAttributes( ValidateContext context,
                                               NMVersion version )
    {
        // Starts null. Each AttributeEngine.add call takes the running list and one attribute's
        // result, and its return value replaces the list, so every call has to assign back to
        // errors.
        List<AttributeValidationError> errors = null;

        // Each engine validates the raw field value, null included, with the same context and
        // version. The attributes are checked in declaration order.
        errors = AttributeEngine.add( errors,
                                      Engine.instance._pfd.validate(_pfd, 
                                                                      context,
                                                                      version));
        errors = AttributeEngine.add( errors,
                                      Engine.instance._rpl.validate(_rpl, 
                                                                      context,
                                                                      version));
        errors = AttributeEngine.add( errors,
                                      Engine.instance._ifpl.validate(_ifpl, 
                                                                      context,
                                                                      version));
        errors = AttributeEngine.add( errors,
                                      Engine.instance._suspendedFlightRate.validate(_suspendedFlightRate, 
                                                                      context,
                                                                      version));
        errors = AttributeEngine.add( errors,
                                      Engine.instance._atcActivatedFlightRate.validate(_atcActivatedFlightRate, 
                                                                      context,
                                                                      version));
        errors = AttributeEngine.add( errors,
                                      Engine.instance._tactActivatedWithFsaFlightRate.validate(_tactActivatedWithFsaFlightRate, 
                                                                      context,
                                                                      version));
        errors = AttributeEngine.add( errors,
                                      Engine.instance._tactActivatedWithoutFsaFlightRat.validate(_tactActivatedWithoutFsaFlightRat, 
                                                                      context,
                                                                      version));
        return errors;
    }

    public TrafficTypeDetailed deepCopy( CopyContext context )
    {
        // A fresh instance starts with all seven attributes null, and deepCopyAttributes then
        // fills them.
        TrafficTypeDetailed copy = new TrafficTypeDetailed();
        // The same context is used for every attribute, so all of them belong to one copy
        // operation.
        deepCopyAttributes( copy,
                            context );
        return copy;
    }

    protected void deepCopyAttributes( final TrafficTypeDetailed copy,
                                       final CopyContext context )
    {
        // The engine's result is cast to ShortFlightRate, the type whose engine Engine.initialise
        // wraps in this attribute's ClassTypeEngine.
        copy._pfd =
                (ShortFlightRate)Engine.instance._pfd.deepCopy( this._pfd,
                                                                context );
        copy._rpl =
                (ShortFlightRate)Engine.instance._rpl.deepCopy( this._rpl,
                                                                context );
        copy._ifpl =
                (ShortFlightRate)Engine.instance._ifpl.deepCopy( this._ifpl,
                                                                context );
        copy._suspendedFlightRate =
                (ShortFlightRate)Engine.instance._suspendedFlightRate.deepCopy( this._suspendedFlightRate,
                                                                context );
        copy._atcActivatedFlightRate =
                (ShortFlightRate)Engine.instance._atcActivatedFlightRate.deepCopy( this._atcActivatedFlightRate,
                                                                context );
        copy._tactActivatedWithFsaFlightRate =
                (ShortFlightRate)Engine.instance._tactActivatedWithFsaFlightRate.deepCopy( this._tactActivatedWithFsaFlightRate,
                                                                context );
        copy._tactActivatedWithoutFsaFlightRat =
                (ShortFlightRate)Engine.instance._tactActivatedWithoutFsaFlightRat.deepCopy( this._tactActivatedWithoutFsaFlightRat,
                                                                context );
    }

    public ClassTypeDelta delta( ModelObject o,
                                 DeltaContext context )
    {
        @SuppressWarnings("hiding")
	ClassTypeDelta delta = null;
        
        // The pair of this and o identifies the comparison; comparing the same two objects again
        // in this context reuses the delta stored for the pair.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this,
                                                                                o );

        if( context.wasVisited( identityPair ) )
        {
            delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
        }
        else
        {
            // Marked visited before computing, so a path through the attributes back to the same
            // pair does not start the comparison again.
            context.setVisited( identityPair );

            if( o == null )
            {
                // A null other side gives a delta that records only presence: the left side is
                // present (nullDelta left FALSE) and the right side is absent (right TRUE). No
                // attributes are compared.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if( !typeId().equals( o.typeId() ) )
            {
                // Different type ids give a delta holding only the two ids. For example, comparing
                // against an object whose typeId() is some other type gives left
                // "_atfcm_TrafficTypeDetailed" and right that other id. No attributes are
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // Reached only when o has the same typeId as this, which is the condition the cast
                // relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes( (TrafficTypeDetailed)o, context );

                // When deltaAttributes yields null, delta stays null and the method returns null
                // for this pair.
                if( attributeDeltaList != null )
                {
		    delta = new ClassTypeDelta();
		    delta.setTypeId( typeId() );
		    // Copies the list into an array of exactly its size, keeping the attribute order.
		    AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
		    attributeDeltaList.toArray( attributeDeltas );
		    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            // Only non-null deltas are stored. A pair whose result was null is still marked
            // visited but has no stored details.
            if( delta != null )
            {
                context.setVisitedDetails( identityPair,
                                           delta );
            }
        }

        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes( TrafficTypeDetailed that,
						    DeltaContext context )
    {
	     // Starts null and is only replaced by the return values of AttributeEngine.add.
	     List<AttributeDelta> deltas = null;

	     // A policy registered for TYPE_ID decides which attributes are compared and with which
	     // algorithm.
	     ClassDeltaPolicy classPolicy = context.getPolicy( TrafficTypeDetailed.TYPE_ID );

	     if( classPolicy == null )
	     {
    	    // With no policy for this class, all seven attributes are compared in declaration
    	    // order, each with its engine's default algorithm.
    	    deltas = AttributeEngine.add( deltas,
                                        Engine.instance._pfd.delta( this._pfd, 
                                                                    that._pfd, 
                                                                    context ) );
            deltas = AttributeEngine.add( deltas,
                                        Engine.instance._rpl.delta( this._rpl, 
                                                                    that._rpl, 
                                                                    context ) );
            deltas = AttributeEngine.add( deltas,
                                        Engine.instance._ifpl.delta( this._ifpl, 
                                                                    that._ifpl, 
                                                                    context ) );
            deltas = AttributeEngine.add( deltas,
                                        Engine.instance._suspendedFlightRate.delta( this._suspendedFlightRate, 
                                                                    that._suspendedFlightRate, 
                                                                    context ) );
            deltas = AttributeEngine.add( deltas,
                                        Engine.instance._atcActivatedFlightRate.delta( this._atcActivatedFlightRate, 
                                                                    that._atcActivatedFlightRate, 
                                                                    context ) );
            deltas = AttributeEngine.add( deltas,
                                        Engine.instance._tactActivatedWithFsaFlightRate.delta( this._tactActivatedWithFsaFlightRate, 
                                                                    that._tactActivatedWithFsaFlightRate, 
                                                                    context ) );
            deltas = AttributeEngine.add( deltas,
                                        Engine.instance._tactActivatedWithoutFsaFlightRat.delta( this._tactActivatedWithoutFsaFlightRat, 
                                                                    that._tactActivatedWithoutFsaFlightRat, 
                                                                    context ) );
        } else {
            // With a policy, only the attributes it contains are compared, each with the
            // TypeDeltaAlgorithm configured for that attribute. For example, a policy holding only
            // pfd and ifpl produces at most two attribute deltas, and changes in rpl or the other
            // four attributes are not reported.
            if( classPolicy.containsAttribute( Attributes.pfd ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.pfd );
                deltas = AttributeEngine.add( deltas,
                                                          Engine.instance._pfd.delta( this._pfd,
                                                                                              that._pfd,
                                                                                              algorithm,
                                                                                              context ) );
            }
            if( classPolicy.containsAttribute( Attributes.rpl ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.rpl );
                deltas = AttributeEngine.add( deltas,
                                                          Engine.instance._rpl.delta( this._rpl,
                                                                                              that._rpl,
                                                                                              algorithm,
                                                                                              context ) );
            }
            if( classPolicy.containsAttribute( Attributes.ifpl ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.ifpl );
                deltas = AttributeEngine.add( deltas,
                                                          Engine.instance._ifpl.delta( this._ifpl,
                                                                                              that._ifpl,
                                                                                              algorithm,
                                                                                              context ) );
            }
            if( classPolicy.containsAttribute( Attributes.suspendedFlightRate ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.suspendedFlightRate );
                deltas = AttributeEngine.add( deltas,
                                                          Engine.instance._suspendedFlightRate.delta( this._suspendedFlightRate,
                                                                                              that._suspendedFlightRate,
                                                                                              algorithm,
                                                                                              context ) );
            }
            if( classPolicy.containsAttribute( Attributes.atcActivatedFlightRate ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.atcActivatedFlightRate );
                deltas = AttributeEngine.add( deltas,
                                                          Engine.instance._atcActivatedFlightRate.delta( this._atcActivatedFlightRate,
                                                                                              that._atcActivatedFlightRate,
                                                                                              algorithm,
                                                                                              context ) );
            }
            if( classPolicy.containsAttribute( Attributes.tactActivatedWithFsaFlightRate ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.tactActivatedWithFsaFlightRate );
                deltas = AttributeEngine.add( deltas,
                                                          Engine.instance._tactActivatedWithFsaFlightRate.delta( this._tactActivatedWithFsaFlightRate,
                                                                                              that._tactActivatedWithFsaFlightRate,
                                                                                              algorithm,
                                                                                              context ) );
            }
            if( classPolicy.containsAttribute( Attributes.tactActivatedWithoutFsaFlightRat ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.tactActivatedWithoutFsaFlightRat );
                deltas = AttributeEngine.add( deltas,
                                                          Engine.instance._tactActivatedWithoutFsaFlightRat.delta( this._tactActivatedWithoutFsaFlightRat,
                                                                                              that._tactActivatedWithoutFsaFlightRat,
                                                                                              algorithm,
                                                                                              context ) );
            }
	    }
	    return deltas;
	}

    /**
     * Keys naming the seven attributes. Each AttributeEngine is built with one of them, and
     * deltaAttributes passes them to the class policy for lookups.
     */
    public enum Attributes implements Versioned
        {
            pfd,

            rpl,

            ifpl,

            suspendedFlightRate,

            atcActivatedFlightRate,

            tactActivatedWithFsaFlightRate,

            tactActivatedWithoutFsaFlightRat;

            /**
             * Every attribute reports support for any version, null included, since the argument
             * is never read.
             */
            public boolean isSupportedBy( NMVersion version )
            {
                return true;
            }
        }

    /**
     * The class reports support for any version, so validateClass never records an
     * unsupported-version error for it.
     */
    public boolean isSupportedBy( NMVersion version )
	{
	    return true;
	}

    /**
     * Engine holding one AttributeEngine per attribute. Every instance method of the outer class
     * reaches its attributes through the single shared instance.
     */
    public static class Engine
        extends ClassEngine
    {
        /**
         * Single shared engine for the class, created as neither abstract nor final.
         */
        public static final Engine instance = new Engine( TrafficTypeDetailed.class, false, false );

        /**
         * These attribute engines are set only by initialise and are null until it runs.
         */
        public AttributeEngine<Attributes> _pfd;

        public AttributeEngine<Attributes> _rpl;

        public AttributeEngine<Attributes> _ifpl;

        public AttributeEngine<Attributes> _suspendedFlightRate;

        public AttributeEngine<Attributes> _atcActivatedFlightRate;

        public AttributeEngine<Attributes> _tactActivatedWithFsaFlightRate;

        public AttributeEngine<Attributes> _tactActivatedWithoutFsaFlightRat;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
            // The raw Class cast passes the wildcard type through to ClassEngine's constructor.
            super( (Class) type, isAbstract, isFinal );
        }

        protected void initialise()
        {
            // The base class is initialised first, before any attribute engine is created.
            super.initialise();

            // one set of affecting contexts shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Each attribute engine gets its enum key, a false flag, a ClassTypeEngine over
            // ShortFlightRate.Engine.instance, two empty maps and the shared affecting-context
            // set. Because the maps are empty, no context-specific type engine or presence rule is
            // registered for any attribute here.
            _pfd =
                    new AttributeEngine<Attributes>( Attributes.pfd,
                                                     false,
                                                     new ClassTypeEngine( ShortFlightRate.Engine.instance ), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>(), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>(),
                                                     affectingContexts );
            _rpl =
                    new AttributeEngine<Attributes>( Attributes.rpl,
                                                     false,
                                                     new ClassTypeEngine( ShortFlightRate.Engine.instance ), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>(), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>(),
                                                     affectingContexts );
            _ifpl =
                    new AttributeEngine<Attributes>( Attributes.ifpl,
                                                     false,
                                                     new ClassTypeEngine( ShortFlightRate.Engine.instance ), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>(), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>(),
                                                     affectingContexts );
            _suspendedFlightRate =
                    new AttributeEngine<Attributes>( Attributes.suspendedFlightRate,
                                                     false,
                                                     new ClassTypeEngine( ShortFlightRate.Engine.instance ), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>(), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>(),
                                                     affectingContexts );
            _atcActivatedFlightRate =
                    new AttributeEngine<Attributes>( Attributes.atcActivatedFlightRate,
                                                     false,
                                                     new ClassTypeEngine( ShortFlightRate.Engine.instance ), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>(), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>(),
                                                     affectingContexts );
            _tactActivatedWithFsaFlightRate =
                    new AttributeEngine<Attributes>( Attributes.tactActivatedWithFsaFlightRate,
                                                     false,
                                                     new ClassTypeEngine( ShortFlightRate.Engine.instance ), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>(), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>(),
                                                     affectingContexts );
            _tactActivatedWithoutFsaFlightRat =
                    new AttributeEngine<Attributes>( Attributes.tactActivatedWithoutFsaFlightRat,
                                                     false,
                                                     new ClassTypeEngine( ShortFlightRate.Engine.instance ), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>(), 
                                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>(),
                                                     affectingContexts );
        }

        /**
         * Factory for a fresh instance with all seven attributes null.
         */
        public TrafficTypeDetailed create()
        {
            return new TrafficTypeDetailed();
        }

    }

}

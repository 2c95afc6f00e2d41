/*
 * Models a submission history record with a source string, a target document id and an array of
 * SubmissionHistoryInfo, and carries out the model's generic operations on them: deep equality,
 * validation, deep copy and delta. Each operation walks the three attributes in the same order
 * (source, doId, infos) and hands each one to its AttributeEngine in the shared Engine.instance,
 * so those engines must be built before any operation runs. Validation and delta record visited
 * objects in the caller's context, so a shared or cyclic object graph reuses earlier results. The
 * shorter overloads build IEM contexts and use CURRENT_VERSION as the default version.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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

public class SubmissionHistory implements
    ModelClass
{
    private static final long serialVersionUID = 1;
    
    /**
     * Type key returned by typeId(); delta compares it with the other object's typeId, and
     * deltaAttributes uses it to look up a per-type policy.
     */
    public static final String TYPE_ID = "_flight_rpl_SubmissionHistory";
        
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The object itself serves as its delta identity, so the delta key is reference identity, not
     * field values.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    
    
    //
    // Attributes private members
    //
    private String _source;
    private String _doId;
    /**
     * Each element is compared, copied, validated and diffed through the array engine built in
     * Engine.initialise for this attribute.
     */
    private SubmissionHistoryInfo[] _infos;
    
    
    //
    // Attributes accessors
    //
    
    /**
     * Set submission source.
      */
    public void setSource( String _source )
    {
        this._source = _source;
    }

    /**
     * Get submission source.
      */
    public String getSource()
    {
        return _source;
    }
    
    /**
     * Set target document id.
      */
    public void setDoId( String _doId )
    {
        this._doId = _doId;
    }

    /**
     * Get target document id.
      */
    public String getDoId()
    {
        return _doId;
    }
    
    /**
     * Set submission history informations.
      */
    public void setInfos( SubmissionHistoryInfo[] _infos )
    {
        this._infos = _infos;
    }

    /**
     * Get submission history informations.
      */
    public SubmissionHistoryInfo[] getInfos()
    {
        return _infos;
    }
    
    
    /**
     * Every instance hashes to 0, so any two objects that deepEquals reports equal always share a
     * hash code, whatever their field values.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        
        return code;
    }
    
    @Override
    public final boolean equals( Object o )
    {
        // Anything that is not a ComplexModelObject, including null, is unequal; otherwise the
        // comparison is the deep one under a fresh IEM context.
        if ( o instanceof ComplexModelObject )
        {
            return deepEquals( (ComplexModelObject)o, new EqualsContext( ExchangeModelType.IEM ));
        }
        
        return false;
    }

    /* This class current version. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );
    
    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate( String role )
    {
        return validate( role, CURRENT_VERSION );
    }

    /**
     * Builds a new IEM context with the DEFAULT validation context and the caller's role, so no
     * visited marks carry over from earlier calls.
     */
    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate( String role, selveria.cfmu.cua.NMVersion version )
    {
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM, ValidationContext.DEFAULT, role ), version );
    }

    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate( ValidateContext context )
    {
        return validate( context, CURRENT_VERSION );
    }

    @Override
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta( selveria.cfmu.common.em.ModelObject o )
    {
        return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
    }
    
    /**
    * Copies this object.
    * @return A deeply copied object.
    */
    @Override
    public SubmissionHistory copy()
    {
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }
    
    /**
     * Deeply compares this object with another one using a given user context.
     * @param o Object to compare this one to.
     * @param context User equals context.
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        // A reference match short-circuits to true; an object of another class stays false,
        // because only SubmissionHistory instances reach the field comparison.
        boolean equals = ( this == o );
        
        if ( !equals && o instanceof SubmissionHistory )
        {
            final SubmissionHistory that = (SubmissionHistory)o;
            
            // The && chain stops at the first attribute that differs, so later attribute engines
            // are not consulted.
            equals = Engine.instance._source.deepEquals( this._source, that._source, context ) &&
                     Engine.instance._doId.deepEquals( this._doId, that._doId, context ) &&
                     Engine.instance._infos.deepEquals( this._infos, that._infos, context );
        }
        
        return equals;
    }
    
    /**
     * Validates the class and returns its validation error.
     * @param context User validation context.
     * @param version Version of the class to validate.
     * @return The class validation error.
     */
    @Override
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        
        // A second visit to the same object within one context returns the stored result rather
        // than validating again.
        if ( context.wasVisited( this ))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails( this );
        }
        else
        {
            // The mark is set before validateClass, so if the attribute checks lead back to this
            // same object through a cycle, that re-entrant call takes the visited branch instead
            // of recursing without end.
            context.setVisited( this );
            
            error = validateClass( context, version );
            
            context.setVisitedDetails( this, error );
        }
        
        return error;
    }
    
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        
        // With isSupportedBy as defined below, this branch is not taken and error stays null, so
        // the result depends on the attribute errors alone.
        if ( !this.isSupportedBy( version ))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format( 3 ));
        }
        
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        // No element errors or per-context error maps are passed; only the type id, the version
        // error and the attribute error list reach ClassTypeEngine.add.
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> vErrors = null;
        return selveria.cfmu.common.em.engine.ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, vErrors );
    }
  
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        // validate all the class attributes that are supported by the given version
        List<AttributeValidationError> errors = null;
        
        // The list begins as null and each call passes in the list so far and keeps the list
        // AttributeEngine.add returns; each attribute is checked against the same context and
        // version.
        errors = AttributeEngine.add( errors, Engine.instance._source.validate( _source, context, version ));
        errors = AttributeEngine.add( errors, Engine.instance._doId.validate( _doId, context, version ));
        errors = AttributeEngine.add( errors, Engine.instance._infos.validate( _infos, context, version ));
        
        return errors;
    }
    
    /**
     * Deeply copies this object using a user context.
     * @param context User copy context.
     * @return A deeply copied object.
     */
    @Override
    public SubmissionHistory deepCopy( CopyContext context )
    {
        // The copy starts empty and deepCopyAttributes then fills every field, so no field of the
        // source object is shared by assignment here.
        final SubmissionHistory copy = new SubmissionHistory();
        
        deepCopyAttributes( copy, context );
        
        return copy;
    }
    
    /**
     * Writes the copy's private fields directly; the casts rely on each attribute engine returning
     * a value of the field's type (String, String, SubmissionHistoryInfo[]).
     */
    protected void deepCopyAttributes( final SubmissionHistory copy, CopyContext context )
    {
        copy._source = (String)Engine.instance._source.deepCopy( this._source, context );
        copy._doId = (String)Engine.instance._doId.deepCopy( this._doId, context );
        copy._infos = (SubmissionHistoryInfo[])Engine.instance._infos.deepCopy( this._infos, context );
        
    }
    
    /**
     * Creates the difference between this object and another one (must be of
     * the same class) using a user context.
     * @param o Object to create delta from.
     * @param context User delta context.
     * @return The delta between this object and the given object.
     */
    @Override
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta( selveria.cfmu.common.em.ModelObject o, DeltaContext context )
    {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        // The cache key pairs both objects, so diffing A against B is cached apart from diffing A
        // against C.
        final IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new IdentityPair<selveria.cfmu.common.em.ModelObject>( this, o );
        
        if ( context.wasVisited( identityPair ))
        {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );

            // A null counterpart yields a delta holding only a null marker, Boolean FALSE on the
            // left and TRUE on the right, and no attribute deltas.
            if ( o == null )
            {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
    
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
    
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
    
                delta.setNullDelta( nullDelta );
            }
            else if ( !typeId().equals( o.typeId() ))
            {
                // When the type ids differ, attributes are not compared; the delta records this
                // object's type id on the left and the other's on the right.
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
    
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
    
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
    
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // The cast is reached only after the type ids matched.
                final List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes( (SubmissionHistory)o, context );
    
                // A null list yields no delta, so delta returns null; for example, if only the
                // doId engine adds an entry, the result carries TYPE_ID and an attribute delta
                // array of length 1.
                if ( attributeDeltaList != null )
                {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
    
                    delta.setTypeId( typeId() );
                    
                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas =
                        new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
    
                    attributeDeltaList.toArray( attributeDeltas );
                    
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
    
            // A null result is not stored, so a later lookup for the same pair finds the visited
            // mark but no stored details.
            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }            
        }

        return delta;
    }
    
    /**
     * Gathers per-attribute deltas in the fixed order source, doId, infos, returning null when
     * nothing was added.
     */
    protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes( final SubmissionHistory that, DeltaContext context )
    {
        List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;

        // An optional per-type policy keyed by TYPE_ID.
        final ClassDeltaPolicy policy = context.getPolicy( TYPE_ID );
        
        // With no policy, all three attributes are diffed with each engine's default algorithm.
        if ( policy == null )
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._source.delta( _source, that._source, context ));
            deltas = AttributeEngine.add( deltas, Engine.instance._doId.delta( _doId, that._doId, context ));
            deltas = AttributeEngine.add( deltas, Engine.instance._infos.delta( _infos, that._infos, context ));
        }
        else
        {
            // Under a policy, only the attributes it names are compared, each with the algorithm
            // it assigns; for example, a policy naming only infos means differences in source or
            // doId add no delta.
            if ( policy.containsAttribute( Attributes.source ))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm( Attributes.source );
                
                deltas = AttributeEngine.add( deltas, Engine.instance._source.delta( _source, that._source, algorithm, context ));
            }
        
            if ( policy.containsAttribute( Attributes.doId ))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm( Attributes.doId );
                
                deltas = AttributeEngine.add( deltas, Engine.instance._doId.delta( _doId, that._doId, algorithm, context ));
            }
        
            if ( policy.containsAttribute( Attributes.infos ))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm( Attributes.infos );
                
                deltas = AttributeEngine.add( deltas, Engine.instance._infos.delta( _infos, that._infos, algorithm, context ));
            }
    
        }
            
        return deltas;
    }
        

    /**
     * Returns true for every version, so validateClass never reports an unsupported version for
     * this class.
     */
    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }
    
    //
    // Engine components caching
    //
    
    public static class Engine extends ClassEngine
    {
        /**
         * Created once, when the class is initialised; every instance method reaches its attribute
         * engines through this shared object.
         */
        public final static Engine instance = new Engine( SubmissionHistory.class, false, false );
        
        /**
         * These stay null until initialise assigns them, and deepEquals, validate, deepCopy and
         * delta all dereference them.
         */
        public AttributeEngine<Attributes> _source;
        public AttributeEngine<Attributes> _doId;
        public AttributeEngine<Attributes> _infos;
        
        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( (Class)type, isAbstract, isFinal );
        }
        
        @Override
        protected void initialise()
        {
            // The superclass setup runs first, and then each attribute engine is built and stored
            // in the fields above.
            super.initialise();
            
            // This one set is shared by all three attribute engines; each engine also gets its own
            // empty per-context maps of type engines and presences.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            final TypeEngine _sourceComponentEngine = new selveria.cfmu.common.em.engine.StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null );
            final Map<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine> sOs = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> so = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _source = new AttributeEngine<Attributes>( Attributes.source, true, _sourceComponentEngine, sOs, so, affectingContexts );
            
            final TypeEngine _doIdComponentEngine = new selveria.cfmu.common.em.engine.StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null );
            final Map<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine> doOs = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> sdo = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _doId = new AttributeEngine<Attributes>( Attributes.doId, true, _doIdComponentEngine, doOs, sdo, affectingContexts );
            
            // The infos array engine wraps SubmissionHistoryInfo.Engine.instance in a
            // ClassTypeEngine, so that engine supplies the element type for this attribute.
            final TypeEngine _infosComponentEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine( null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine( selveria.cfmu.cua.domain.flight.rpl.SubmissionHistoryInfo.Engine.instance ) );
            final Map<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine> infosOs = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> sinfos = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _infos = new AttributeEngine<Attributes>( Attributes.infos, true, _infosComponentEngine, infosOs, sinfos, affectingContexts );
            
        }
        
        /**
         * Factory giving a new, empty SubmissionHistory with every field null.
         */
        @Override
        public SubmissionHistory create()
        {
            return new SubmissionHistory();
        }
    }
    
    
    //
    // Attributes
    //

    public static enum Attributes implements Versioned
    {
        source,
        doId,
        infos;

        /**
         * Every attribute reports support for any version, so none is left out for version
         * reasons.
         */
        public boolean isSupportedBy( NMVersion version )
        {
            return true;
        }
    }

}

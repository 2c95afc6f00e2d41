/*
 * Holds the five attribute values of an ADP display query and implements the exchange-model
 * operations on them: deep equality, validation, deep copy and delta computation. Each operation
 * first runs the Query superclass's version of the step. It then walks the attributes in the same
 * fixed order, handing each value to its own AttributeEngine on the shared Engine instance.
 * Validation and delta store their result in the passed context, so a shared or cyclic object
 * graph is processed once per object or per object pair. The Engine fields are filled only by
 * Engine.initialise, so it has to run before any of these operations.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Query to request the display of an ADP.
 **/
public  class NdqAdpDisp
    extends Query
    
{
    /**
     * Serial version identifier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Returned by both typeId methods and used as the key for the delta policy lookup in
     * deltaAttributes. It differs from NdqAdpDispCur's id, which lets delta tell the two query
     * types apart.
     */
    public static final String TYPE_ID = "_atfcm_NdqAdpDisp";

    /**
     * The five attribute fields are read and written only by the setters, the getters and the
     * engine-driven operations. None is null-checked here; checking is left to the matching
     * AttributeEngine during validation.
     */
    private AdpIdReg _adpId;
    private selveria.cfmu.cua.domain.atfcm.AdpFilter _afpFilter;
    private selveria.cfmu.cua.domain.atfcm.PublicationStatus _publicationStatus;
    private String _regulationId;
    private String[] _trafficVolumeSetId;
    
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // Uses the object itself as its delta identity rather than any of its attribute values.
        return this;
    }

    @Override
    public String typeId( final Class<?> invokerClass )
    {
        // Answers TYPE_ID when the invoker is this class or its direct superclass, Query, and
        // otherwise defers to Query's rule. For example, typeId(Query.class) gives TYPE_ID, while
        // any other class falls through to super.
        final boolean typeIdRequired = invokerClass == NdqAdpDisp.class || invokerClass == NdqAdpDisp.class.getSuperclass();

        return typeIdRequired ? TYPE_ID : super.typeId( invokerClass );
    }

    /**
     * Set the ADP registration id
     * @param _adpId an selveria.cfmu.cua.domain.atfcm.AdpIdReg
     */
    public void setAdpId( final AdpIdReg _adpId )
    {
        this._adpId = _adpId;
    }
    
    /**
     * Get the ADP registration id
     * @return an selveria.cfmu.cua.domain.atfcm.AdpIdReg
     */
    public AdpIdReg getAdpId()
    {
        return _adpId;
    }
    /**
     * Set the ADP filter
     * @param _afpFilter an selveria.cfmu.cua.domain.atfcm.AdpFilter
     */
    public void setAfpFilter( final AdpFilter _afpFilter )
    {
        this._afpFilter = _afpFilter;
    }
    
    /**
     * Get the ADP filter
     * @return an selveria.cfmu.cua.domain.atfcm.AdpFilter
     */
    public AdpFilter getAfpFilter()
    {
        return _afpFilter;
    }
    /**
     * Set the publication status
     * @param _publicationStatus an selveria.cfmu.cua.domain.atfcm.PublicationStatus
     */
    public void setPublicationStatus( final PublicationStatus _publicationStatus )
    {
        this._publicationStatus = _publicationStatus;
    }
    
    /**
     * Get the publication status
     * @return an selveria.cfmu.cua.domain.atfcm.PublicationStatus
     */
    public PublicationStatus getPublicationStatus()
    {
        return _publicationStatus;
    }
    /**
     * Set the regulation id
     * @param _regulationId a {@link java.lang.String}
     */
    public void setRegulationId( final String _regulationId )
    {
        this._regulationId = _regulationId;
    }
    
    /**
     * Get the regulation id
     * @return a {@link java.lang.String}
     */
    public String getRegulationId()
    {
        return _regulationId;
    }
    /**
     * Set the Traffic volume set ids
     * @param _trafficVolumeSetId string array
     */
    public void setTrafficVolumeSetId( final String[] _trafficVolumeSetId )
    {
        // The array reference is stored as given, so later changes to the caller's array show
        // through this query and through getTrafficVolumeSetId.
        this._trafficVolumeSetId = _trafficVolumeSetId;
    }
    
    /**
     * Get the Traffic volume set ids
     * @return string array
     */
    public String[] getTrafficVolumeSetId()
    {
        // Returns the stored array itself, so a caller that modifies it changes this query's
        // state.
        return _trafficVolumeSetId;
    }

    @Override
    public int hashCode()
    {
        // Only Query's hash is used, so the five attributes of this class do not change the
        // result.
        int code = super.hashCode();

        return code;
    }

    @Override
    public NdqAdpDisp copy()
    {
        // Starts from a new copy context for the IEM exchange model, so no bookkeeping is carried
        // over from any other copy.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }
    
    @Override
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
    {
        // Identical references are equal at once and skip the attribute comparison.
        boolean equals = this == o;

        // Attributes are compared only when Query's own state matches and o is of this type. A
        // null o fails the instanceof test, so equals stays false.
        if ( !equals
             && super.deepEquals( o, context )
             && ( o instanceof NdqAdpDisp ) )
        {
            final NdqAdpDisp that = (NdqAdpDisp) o;

            // Compares attribute by attribute through their engines and stops at the first
            // mismatch. The order is the one also used by validate, copy and delta.
            equals = Engine.instance._adpId.deepEquals( this._adpId, that._adpId, context )
                     && Engine.instance._afpFilter.deepEquals( this._afpFilter, that._afpFilter, context )
                     && Engine.instance._publicationStatus.deepEquals( this._publicationStatus, that._publicationStatus, context )
                     && Engine.instance._regulationId.deepEquals( this._regulationId, that._regulationId, context )
                     && Engine.instance._trafficVolumeSetId.deepEquals( this._trafficVolumeSetId, that._trafficVolumeSetId, context );
        }

        return equals;
    }
 
    @Override
    public ClassTypeValidationError validate( final ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        // Validation is memoized per object in the context. The object is marked visited before
        // validateClass runs, so a reference cycle that leads back here takes this branch instead
        // of recursing. Its details are stored only after validateClass returns.
        if ( context.wasVisited( this ) )
        {
            error = (ClassTypeValidationError) context.getVisitedDetails( this );
    
        } else {
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }
        
        return error;
    }
    
    @Override
    protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version )
    {
        // Starts from Query's class-level result and merges this class's attribute errors into it
        // under this type's id. No element errors or extra error map are added here, hence the two
        // nulls.
        final ClassTypeValidationError error = super.validateClass( context, version );

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }
   
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        // The list starts as null, and each AttributeEngine.add call folds in one attribute's
        // result, so what is returned comes entirely from those five calls.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add( errors, Engine.instance._adpId.validate( _adpId, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._afpFilter.validate( _afpFilter, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._publicationStatus.validate( _publicationStatus, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._regulationId.validate( _regulationId, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._trafficVolumeSetId.validate( _trafficVolumeSetId, context, version ) );
        return errors;
    }

    @Override
    public NdqAdpDisp deepCopy( final CopyContext context )
    {
    	// Builds an empty instance first, then fills it through deepCopyAttributes.
    	final NdqAdpDisp copy = new NdqAdpDisp();
        deepCopyAttributes( copy, context );
        return copy;
    }
    
    protected void deepCopyAttributes( final NdqAdpDisp copy, final CopyContext context )
    {
        // Query's fields are copied before this class's five. Each value goes through its
        // attribute engine with the same context and is cast back to the field's type.
        super.deepCopyAttributes( copy, context );
        copy._adpId = (AdpIdReg) Engine.instance._adpId.deepCopy( _adpId, context );
        copy._afpFilter = (AdpFilter) Engine.instance._afpFilter.deepCopy( _afpFilter, context );
        copy._publicationStatus = (PublicationStatus) Engine.instance._publicationStatus.deepCopy( _publicationStatus, context );
        copy._regulationId = (String) Engine.instance._regulationId.deepCopy( _regulationId, context );
        copy._trafficVolumeSetId = (String[]) Engine.instance._trafficVolumeSetId.deepCopy( _trafficVolumeSetId, context );
    }

    @Override
    public ClassTypeDelta delta( final ModelObject o, final DeltaContext context )
    {
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        // Deltas are memoized per (this, o) identity pair. The pair is marked visited before any
        // work, so a cycle that reaches the same pair again returns the stored details instead of
        // recursing.
        if ( context.wasVisited( identityPair ) )
        {
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );

        } else {
            context.setVisited( identityPair );

            // A null other side yields a delta carrying only a null flag: left FALSE for this
            // object, right TRUE for the missing one.
            if ( ( o == null ) )
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );

            } else {
                // Different type ids end the comparison at the type level. The delta records this
                // type id as left and o's type id as right, and no attribute deltas are computed.
                // The cast below is reached only when the ids match.
                if ( !typeId().equals( o.typeId() ) )
                {
                    delta = new ClassTypeDelta();
                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft( typeId() );
                    typeIdDelta.setRight( o.typeId() );
                    delta.setTypeIdDelta( typeIdDelta );

                } else {
                    final List<AttributeDelta> attributeDeltaList = deltaAttributes( (NdqAdpDisp) o, context );

                    // A null attribute list leaves delta null, so a pair with no reported
                    // differences yields null rather than an empty ClassTypeDelta.
                    if ( attributeDeltaList != null )
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId( typeId() );
                        final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
                        attributeDeltaList.toArray( attributeDeltas );
                        delta.setAttributeDeltas( attributeDeltas );
                    }
                }
            }

            // Only non-null deltas are stored as visited details. A pair with no differences is
            // marked visited but has nothing recorded.
            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( final NdqAdpDisp that, final DeltaContext context )
    {
        // Starts from Query's attribute deltas, so superclass differences come first in the list.
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );

        // The policy is looked up by TYPE_ID. With no policy, every attribute is compared with its
        // engine's default algorithm. With a policy, only the attributes it names are compared,
        // each with the algorithm the policy assigns. For example, a policy naming only
        // regulationId skips the other four attributes here.
        final ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );

        if ( classPolicy == null )
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._adpId.delta( this._adpId, that._adpId, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._afpFilter.delta( this._afpFilter, that._afpFilter, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._publicationStatus.delta( this._publicationStatus, that._publicationStatus, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._regulationId.delta( this._regulationId, that._regulationId, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._trafficVolumeSetId.delta( this._trafficVolumeSetId, that._trafficVolumeSetId, context ) );

        } else {
            
            if ( classPolicy.containsAttribute( Attributes.adpId ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.adpId );
                deltas = AttributeEngine.add( deltas, Engine.instance._adpId.delta( this._adpId, that._adpId, algorithm, context ) );
            }
            
            if ( classPolicy.containsAttribute( Attributes.afpFilter ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.afpFilter );
                deltas = AttributeEngine.add( deltas, Engine.instance._afpFilter.delta( this._afpFilter, that._afpFilter, algorithm, context ) );
            }
            
            if ( classPolicy.containsAttribute( Attributes.publicationStatus ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.publicationStatus );
                deltas = AttributeEngine.add( deltas, Engine.instance._publicationStatus.delta( this._publicationStatus, that._publicationStatus, algorithm, context ) );
            }
            
            if ( classPolicy.containsAttribute( Attributes.regulationId ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.regulationId );
                deltas = AttributeEngine.add( deltas, Engine.instance._regulationId.delta( this._regulationId, that._regulationId, algorithm, context ) );
            }
            
            if ( classPolicy.containsAttribute( Attributes.trafficVolumeSetId ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.trafficVolumeSetId );
                deltas = AttributeEngine.add( deltas, Engine.instance._trafficVolumeSetId.delta( this._trafficVolumeSetId, that._trafficVolumeSetId, algorithm, context ) );
            }

        }

        return deltas;
    }

    /**
     * Names the five attributes; the constants are the policy keys in deltaAttributes and the key
     * type of each AttributeEngine. Every constant reports support for all NMVersion values.
     */
    public static enum Attributes implements Versioned 
    {
        adpId, afpFilter, publicationStatus, regulationId, trafficVolumeSetId;
        
        @Override
        public boolean isSupportedBy( NMVersion version )
        {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy( NMVersion version )
    {
        // Supported in every NMVersion, with no condition.
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute. The object methods above all reach these engines
     * through the shared instance.
     */
    public static class Engine
        extends Query.Engine
    {
        /**
         * Created for NdqAdpDisp with both the abstract and final flags false.
         */
        public static final Engine instance = new Engine( NdqAdpDisp.class, false, false );

        /**
         * Assigned only in initialise; each stays null until it has run.
         */
        public AttributeEngine<Attributes> _adpId;
        public AttributeEngine<Attributes> _afpFilter;
        public AttributeEngine<Attributes> _publicationStatus;
        public AttributeEngine<Attributes> _regulationId;
        public AttributeEngine<Attributes> _trafficVolumeSetId;

        protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
        {
            super( type, isAbstract, isFinal );
        }
        
        @Override
        protected void initialise()
        {
            super.initialise();

            // The same set instance is passed to all five attribute engines.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            // Attribute adpId
            { 
                // Each block builds the attribute's default type engine plus empty per-context
                // engine and optionality maps, so no per-context engine or optionality is
                // registered. adpId is a nested object, handled by AdpIdReg's class engine.
                final TypeEngine defaultEngine = new ClassTypeEngine( AdpIdReg.Engine.instance );
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _adpId = new AttributeEngine<Attributes>( Attributes.adpId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
            
            // Attribute afpFilter
            { 
                // afpFilter and publicationStatus are enum values, each wrapped in the enum engine
                // of its own type.
                final TypeEngine defaultEngine = new EnumTypeEngine( AdpFilter.Engine.instance );
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _afpFilter = new AttributeEngine<Attributes>( Attributes.afpFilter, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
            
            // Attribute publicationStatus
            { 
                final TypeEngine defaultEngine = new EnumTypeEngine( PublicationStatus.Engine.instance );
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // publicationStatus and regulationId are the only attributes built with true as
                // the second argument; the other three pass false.
                _publicationStatus = new AttributeEngine<Attributes>( Attributes.publicationStatus, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
            
            // Attribute regulationId
            { 
                final TypeEngine defaultEngine = new TypedefTypeEngine( RegulationIdEngine.instance );
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _regulationId = new AttributeEngine<Attributes>( Attributes.regulationId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
            
            // Attribute trafficVolumeSetId
            { 
                // The array engine wraps a typedef engine for TrafficVolumeSetIdEngine, which
                // handles each element of the array.
                final TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( TrafficVolumeSetIdEngine.instance ) );
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _trafficVolumeSetId = new AttributeEngine<Attributes>( Attributes.trafficVolumeSetId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
        }

        @Override
        public NdqAdpDisp create()
        {
            // Returns a new query with no attributes set.
            return new NdqAdpDisp();
        }
    }
}

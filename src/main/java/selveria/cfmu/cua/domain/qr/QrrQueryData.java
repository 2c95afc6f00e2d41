package selveria.cfmu.cua.domain.qr;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.Reply;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Bean.
 */
public class QrrQueryData
    extends Reply
{
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1;

    /**
     * Type Identifier
     */
    public static final String TYPE_ID = "_qr_QrrQueryData";


    // -----------------------------------------------------------------------------------------
    // SECTION: Default ModelObjectContract Override Methods.
    // -----------------------------------------------------------------------------------------


    /*
     * Returns the type identifier of this class.
     *
     * @return the type id
     * @see ModelObjectCommon#typeId()
     */
    public String typeId()
    {
        return TYPE_ID;
    }


    /*
     * Return the delta identifier
     *
     * @return the delta identifier
     * @see ModelObjectCommon#deltaId()
     */
    public Object deltaId()
    {
        // The delta identifier is the instance itself, so two objects are matched for delta by
        // identity, not by content.
        return this;
    }


    /*
     * Returns the type identifier for the given invoking class; classes other than this one and
     * its direct superclass are resolved by the superclass.
     *
     * @param invokerClass the invoking class.
     * @return the type id
     */
    public String typeId(Class<?> invokerClass)
    {
        // Returns TYPE_ID for this class and for its direct superclass. Any other invoking class
        // is resolved by Reply, so each level of the hierarchy keeps its own id.
        return invokerClass != QrrQueryData.class && invokerClass != QrrQueryData.class.getSuperclass()
            ? super.typeId( invokerClass ) : TYPE_ID;
    }


    // -----------------------------------------------------------------------------------------
    // SECTION: Instance Fields.
    // -----------------------------------------------------------------------------------------


    /*
     * User Identifier.
     */
    private String _userId;

    /*
     * Query.
     */
    private QRQuery _query;


    // -----------------------------------------------------------------------------------------
    // SECTION: Bean set/get Methods.
    // -----------------------------------------------------------------------------------------


    /**
     * Sets the value of the IEM element userId.
     */
    public void setUserId(String value) {
        _userId = value;
    }


    /**
     * Returns the value of the IEM element userId.
     */
    public String getUserId() {
        return _userId;
    }


    /**
     * Sets the value of the IEM element query.
     */
    public void setQuery(QRQuery value) {
        _query = value;
    }


    /**
     * Returns the value of the IEM element query.
     */
    public QRQuery getQuery() {
        return _query;
    }


    // -----------------------------------------------------------------------------------------
    // SECTION: ModelObjectContract Methods.
    // -----------------------------------------------------------------------------------------


    /*
     * Compute the hash code.
     *
     * @return the hash code.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Only the superclass hash is used. _userId and _query do not contribute, so instances
        // that differ only in them hash alike.
        int code = super.hashCode();


        return code;
    }


    /**
     * Create a copy of this class.
     *
     * @return the copy.
     */
    public QrrQueryData copy()
    {
        // A fresh IEM copy context is used, so nothing is shared with any copy already in
        // progress.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /*
     * User implementation of ModelObjectContract.deepEquals(ModelObject).
     *
     * @see ModelObjectContract.deepEquals(ModelObject)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same instance is equal at once, without consulting the attribute engines.
        boolean equals = this == o;

        if ( !equals )
        {
            // The superclass part must match first. The instanceof test guards the cast; an object
            // of another class leaves equals false.
            if ( super.deepEquals( o, context ) && o instanceof QrrQueryData )
            {
                QrrQueryData that = (QrrQueryData) o;

                // The && stops early, so query is not compared when userId already differs.
                equals = Engine.instance._userId.deepEquals( _userId, that._userId, context ) && Engine.instance._query.deepEquals( _query, that._query, context );
    }
}
        return equals;
    }


    /**
     * User Implementation of ModelObjectContract.validate(ValidateContext).
     *
     * @param context the validation context.
     * @param version the NM version.
     *
     * @return the <code>ClassTypeValidationError</code> holding all errors relating to this class, or
     *          <code>null</code> if this instance and its children are valid.
     */
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;

        // A shared or cyclic reference is validated only once. Later visits return the stored
        // result, which may be null for a valid object.
        if ( context.wasVisited( this ) )
        {
            error = (ClassTypeValidationError) context.getVisitedDetails( this );
        }
        else
        {
            // The object is marked before validation starts, so a path that leads back to it ends
            // here instead of recursing.
            context.setVisited( this );

            error = validateClass( context, version );

            // The result is stored even when it is null, so a valid object is not validated again.
            context.setVisitedDetails( this, error );
        }

        return error;
    }


    /**
     * Validate this class and attributes.
     *
     * @param context the validation context.
     * @param version the NM Version.
     *
     * @return the <code>ClassTypeValidationError</code> holding all errors relating to this class, or
     *          <code>null</code> if this instance and its children are valid.
     */
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        // Superclass errors come first. ClassTypeEngine.add merges them with this class's
        // attribute errors under this typeId.
        ClassTypeValidationError error =  super.validateClass( context, version );
    
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
    
        // This class reports no element-level or named errors of its own, so both are passed as
        // null.
        java.lang.String[] emElementErrorsStr = null;
    
        Map<java.lang.String, List<ValidationError>> validationErrorsStr = null;
    
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }


    /**
     * Validate attributes of this class.
     *
     * @param context the validation context.
     * @param version the NM Version.
     *
     * @return the list of attribute errors, or <code>null</code> if this class is valid.
     */
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        // The list stays null until some attribute yields an error, so null means both attributes
        // passed.
        List<AttributeValidationError> errors = null;
    
        errors = AttributeEngine.add( errors, Engine.instance._userId.validate( _userId, context, version ) );
    
        errors = AttributeEngine.add( errors, Engine.instance._query.validate( _query, context, version ) );
    
        return errors;
    }


    /**
     * User implementation of ModelObjectContract.deepCopy(CopyContext).
     *
     * @see ModelObjectContract#deepCopy(CopyContext)
     */
    public QrrQueryData deepCopy(CopyContext context)
    {
        QrrQueryData copy = new QrrQueryData();

        deepCopyAttributes( copy, context );

        return copy;
    }


    /*
     * Copy Attributes of this class to the copy.
     *
     * @param copy the copy.
     * @param context the copy context.
     */
    protected void deepCopyAttributes( QrrQueryData copy, CopyContext context )
    {
        // Superclass attributes are copied first. Each field is then copied through its own
        // attribute engine, so the QRQuery engine decides how query is copied.
        super.deepCopyAttributes( copy, context );

        copy._userId = (String) Engine.instance._userId.deepCopy( _userId, context );

        copy._query = (QRQuery) Engine.instance._query.deepCopy( _query, context );
    }


    /*
     * User implementation of ModelObjectContract.delta(ModelObject).
     *
     * @see ModelObjectContract#delta(ModelObjectContract)
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The key is the pair (this, o). Meeting the same comparison again in a graph returns the
        // recorded delta rather than recomputing it.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

        if ( context.wasVisited( identityPair ) )
        {
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );

            // A null other side is recorded as a null delta, left false and right true: this side
            // is present and the other is absent.
            if ( o == null )
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft( Boolean.FALSE );

                nullDelta.setRight( Boolean.TRUE );

                delta.setNullDelta( nullDelta );
            }
            else if ( !typeId().equals( o.typeId() ) )
            {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft( typeId() );

                typeIdDelta.setRight( o.typeId() );

                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // Equal type ids are taken to mean o is a QrrQueryData, and the cast relies on
                // that.
                List<AttributeDelta> attributeDeltaList = deltaAttributes( (QrrQueryData) o, context );

                // With no attribute deltas, delta stays null, which means no difference was found.
                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId( typeId() );

                    AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];

                    attributeDeltaList.toArray( attributeDeltas );

                    delta.setAttributeDeltas( attributeDeltas );
                }
            }

            // Only a found difference is stored against the pair.
            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }

        return delta;
    }


    /**
     * Returns the deltas for the attributes of this class, or <code>null</code> if
     * there are no attribute deltas for the supplied <code>ModelObject</code>.
     *
     * @param that the object.
     * @param context the delta context.
     *
     * @return the deltas.
     */
    protected List<AttributeDelta> deltaAttributes( QrrQueryData that, DeltaContext context )
    {
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );

        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );

        // With no policy, both attributes are diffed with the default algorithm. With a policy,
        // only the attributes it lists are diffed, each with the policy's algorithm, and unlisted
        // ones are skipped.
        if ( classPolicy == null )
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._userId.delta( _userId, that._userId, context ) );

            deltas = AttributeEngine.add( deltas, Engine.instance._query.delta( _query, that._query, context ) );
    }
        else
        {
            if ( classPolicy.containsAttribute( Attributes.userId ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.userId );

                deltas = AttributeEngine.add( deltas, Engine.instance._userId.delta( _userId, that._userId, algorithm, context ) );
            }

            if ( classPolicy.containsAttribute( Attributes.query ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.query );

                deltas = AttributeEngine.add( deltas, Engine.instance._query.delta( _query, that._query, algorithm, context ) );
            }
        }

        return deltas;
    }


    // -----------------------------------------------------------------------------------------
    // SECTION: Versioning Support
    // -----------------------------------------------------------------------------------------


    /**
     * Attributes supported by this class.
     */
    public enum Attributes implements Versioned
    {
        /**
         * Lists timeStamp and error as well as this class's own fields. These constants are the
         * keys a ClassDeltaPolicy is queried with.
         */
        timeStamp, error, userId, query;

        /*
         * Returns true for every version.
         *
         * @param version the NM version.
         * @return true.
         */
        public boolean isSupportedBy( NMVersion version )
        {
            // Every version is supported, so NMVersion never excludes one of these attributes.
            return true;
        }
    }


    /*
     * Returns true for every version.
     *
     * @param version the NM version.
     * @return true.
     */
    public boolean isSupportedBy( NMVersion version )
    {
        // Every version is supported, so the class is never excluded by version.
        return true;
    }


    // -----------------------------------------------------------------------------------------
    // SECTION: Inner Class - Engine.
    // -----------------------------------------------------------------------------------------


    /**
     * The <code>Engine</code> class is responsible for holding the <code>AttributeEngine</code>
     * for this class and any additional methods not implemented in the user class.
     */
    public static class Engine
        extends Reply.Engine
    {
        /**
         * _userId and _query are assigned only in initialise, so every Engine.instance use above
         * depends on initialise having run.
         */
        public static final Engine instance = new Engine(QrrQueryData.class, false, false);

        /*
         * Attribute Engines.
         */
        public AttributeEngine<Attributes> _userId;
        public AttributeEngine<Attributes> _query;

        /*
         * Constructs an <code>Engine</code> instance with the given <code>Class</code> parameters for super().
         *
         * @param type the type.
         * @param isAbstract whether the class is abstract or not.
         * @param isFinal whether the class is final or not.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super( type, isAbstract, isFinal );
        }


        /*
         * Initialise the <code>Engine</code>.
         *
         * @see Reply.Engine#initialise()
         */
        protected void initialise()
        {
            // Reply's engines are set up before this class's engines.
            super.initialise();

            /*
             * Setup attribute engines for <code>QrrQueryData</code> attributes.
             */
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // userId.

            TypeEngine defaultEngine = new TypedefTypeEngine( AuthenticatedUserIdEngine.instance );

            // userId is a typedef over AuthenticatedUserIdEngine. No contextual engines or
            // presence overrides are registered for it.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _userId = new AttributeEngine<Attributes>( Attributes.userId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

            // query.

            defaultEngine = new ClassTypeEngine( QRQuery.Engine.instance );

            // query gets its own empty maps, while affectingContexts is the same set passed for
            // userId.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _query = new AttributeEngine<Attributes>( Attributes.query, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
        }


        /**
         * Create a new <code>QrrQueryData</code> instance.
         *
         * @return a new <code>QrrQueryData</code> instance.
         */
        @Override
        public QrrQueryData create()
        {
            // Returns an empty instance with userId and query unset.
            return new QrrQueryData();
        }
    }
}

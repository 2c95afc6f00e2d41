/*
 * Models a reply that adds an array of AddrGroupReply elements to the attributes inherited from
 * Reply, and supports deep copy, deep equality, validation and delta computation for it. Each
 * operation first handles the inherited attributes through Reply, then handles the replies array
 * through the shared Engine.instance._replies attribute engine. Validation and delta mark each
 * visited object, or pair of objects, in their context, so a repeat or cyclic visit reads the
 * stored result instead of recursing. The _replies engine field is assigned only in
 * Engine.initialise, so that method must have run before these operations touch the array.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class representing the ATFCM reference NdrAddrGroup.
 */
public class NdrAddrGroup
        extends Reply
{
    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /** Unique string identifying this class for the ATFCM message */
    public static final String TYPE_ID = "_atfcm_NdrAddrGroup";

    /**
     * Holds exactly the array reference passed to setReplies; the copy, equality, validation and
     * delta code passes it to the attribute engine as is, even when it is null.
     */
    private AddrGroupReply[] _replies;

    public NdrAddrGroup()
    {
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself is the delta identity, so no attribute value takes part in keying it.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId( Class<?> invokerClass )
    {
        // Answers TYPE_ID for this class and for its direct superclass, and otherwise defers to
        // Reply; for example, invokerClass == Reply.class yields "_atfcm_NdrAddrGroup".
        return (( invokerClass == NdrAddrGroup.class ) || ( invokerClass == NdrAddrGroup.class.getSuperclass() )) ? TYPE_ID :
                                                                                                                    super.typeId( invokerClass );
    }

    public void setReplies( AddrGroupReply[] _replies )
    {
        // Stores the caller's array reference, so later changes to that array are visible through
        // this object.
        this._replies = _replies;
    }

    public AddrGroupReply[] getReplies()
    {
        return this._replies;
    }

    public int hashCode()
    {
        // Only the inherited hash is used, so two objects that differ only in their replies arrays
        // get the same hash code.
        int code = super.hashCode();

        return code;
    }

    public NdrAddrGroup copy()
    {
        // Starts a deep copy under a new CopyContext built for the IEM exchange model.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    public boolean deepEquals( ComplexModelObject o,
                               EqualsContext context )
    {
        // The same reference is equal at once; otherwise the inherited attributes must match and o
        // must be an NdrAddrGroup before the replies arrays are compared.
        boolean equals = this == o;

        if ( !equals && super.deepEquals( o, context ) && o instanceof NdrAddrGroup )
        {
            NdrAddrGroup that = ( NdrAddrGroup )o;
            // The replies arrays are compared by the attribute engine using the same context, so
            // nested comparisons share its state.
            equals = Engine.instance._replies.deepEquals( this._replies, that._replies, context );
        }

        return equals;
    }

    public ClassTypeValidationError validate( ValidateContext context,
                                              NMVersion version )
    {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored error instead of validating again, which stops endless
        // recursion through cyclic references.
        if ( context.wasVisited( this ) )
        {
            error = ( ClassTypeValidationError )context.getVisitedDetails( this );
        }
        else
        {
            // The object is marked visited before validateClass runs, so a nested reference back
            // to this object does not start its validation a second time.
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }
        return error;
    }

    protected ClassTypeValidationError validateClass( ValidateContext context,
                                                      NMVersion version )
    {
        // Errors from the inherited attributes and from the replies array are merged under this
        // typeId; this class adds no element-level or extra validation errors, so those two
        // arguments stay null.
        ClassTypeValidationError error = super.validateClass( context, version );
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    private List<AttributeValidationError> validateAttributes( ValidateContext context,
                                                               NMVersion version )
    {
        List<AttributeValidationError> errors = null;

        // The list starts as null and AttributeEngine.add merges in whatever the replies engine
        // reports for the current version.
        errors = AttributeEngine.add( errors, Engine.instance._replies.validate( this._replies, context, version ) );
        return errors;
    }

    public NdrAddrGroup deepCopy( CopyContext context )
    {
        NdrAddrGroup copy = new NdrAddrGroup();
        // The new instance receives its attributes from deepCopyAttributes, which copies the
        // inherited attributes before the replies array.
        deepCopyAttributes( copy, context );
        return copy;
    }

    protected void deepCopyAttributes( NdrAddrGroup copy,
                                       CopyContext context )
    {
        super.deepCopyAttributes( copy, context );

        // The cast is needed because the attribute engine's deepCopy result is not typed as an
        // AddrGroupReply array.
        copy._replies = ( AddrGroupReply [] )Engine.instance._replies.deepCopy( this._replies, context );
    }

    public ClassTypeDelta delta( ModelObject o,
                                 DeltaContext context )
    {
        ClassTypeDelta delta = null;
        // Visits are tracked by the pair of this object and o, so the same object compared against
        // different partners is handled separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject> ( this, o );
        if ( context.wasVisited( identityPair ) )
        {
            delta = ( ClassTypeDelta )context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );
            if ( o == null )
            {
                // A null o gives a delta that records only the null state, false on this side and
                // true on the other, without comparing attributes.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if ( !typeId().equals( o.typeId() ) )
            {
                // When the type ids differ, only the two ids are recorded and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // The type ids are equal here, so o is compared attribute by attribute.
                List<AttributeDelta> attributeDeltaList = deltaAttributes( ( NdrAddrGroup )o, context );
                // A null list means no attribute differed, and the delta stays null.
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
                // Details are stored only when a difference was found.
                context.setVisitedDetails( identityPair, delta );
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( NdrAddrGroup that,
                                                    DeltaContext context )
    {
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );

        // With no policy for this type, replies is compared using the engine's default algorithm;
        // with a policy, replies is compared only if the policy lists it, using the algorithm the
        // policy names for it, and is skipped otherwise.
        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
        if ( classPolicy == null )
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._replies.delta( this._replies, that._replies, context ) );
        }
        else
        {
            if ( classPolicy.containsAttribute( Attributes.replies ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.replies );
                deltas = AttributeEngine.add( deltas, Engine.instance._replies.delta( this._replies, that._replies, algorithm, context ) );
            }
        }

        return deltas;
    }

    /**
     * Names timeStamp and error as well as replies, and each constant reports support for every
     * version.
     */
    public enum Attributes
            implements Versioned
    {
        timeStamp,
        error,
        replies;

        public boolean isSupportedBy( NMVersion version )
        {
            return true;
        }
    }

    /**
     * Indicates if this structure representing this version is supported by the provided version.
     */
    public boolean isSupportedBy( NMVersion version )
    {
        // Reports support for any version, including a null argument, since the argument is never
        // read.
        return true;
    }

    public static class Engine
            extends Reply.Engine
    {
        /**
         * A single shared engine for this class, built with the not-abstract and not-final flags.
         */
        public static final Engine instance = new Engine( NdrAddrGroup.class, false, false );

        /**
         * Assigned only in initialise and used by every instance operation above.
         */
        public AttributeEngine<Attributes> _replies;

        protected Engine( Class<?> type,
                          boolean isAbstract,
                          boolean isFinal )
        {
            super( type, isAbstract, isFinal );
        }

        protected void initialise()
        {
            // Inherited attribute engines are set up first, then the one for replies.
            super.initialise();

            // Compute and set up 'replies' private attribute engine

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // The default engine handles the replies value as an array whose elements are handled
            // by the class engine of AddrGroupReply.
            TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( AddrGroupReply.Engine.instance ) );
            // The context maps and the affecting set stay empty, so no validation context changes
            // the engine or the presence rule for replies.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _replies = new AttributeEngine<Attributes>( Attributes.replies,
                                                        false,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts );
        }

        public NdrAddrGroup create()
        {
            // Returns an empty instance whose replies array is null.
            return new NdrAddrGroup();
        }
    }
}

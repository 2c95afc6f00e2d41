/*
 * Models a state update for composed airspaces that extends AirspaceStateUpdate with one
 * attribute, a reference-array update of composed airspaces. Equality, validation, copying and
 * delta each run the inherited logic first and then handle that attribute through the attribute
 * engine held by the Engine singleton. That engine is built in initialise, the only place the
 * field is set here, so these methods rely on initialise having run on Engine.instance. Delta
 * comparison also honours an optional per-type policy from the DeltaContext, and validate and
 * delta cache their results per object or object pair.
 */
package selveria.cfmu.cua.domain.env.update.as;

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
import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Represents a state update of composed airspaces.
 * <p>
 * Class Name : CsStateUpdate<br>
 * Model type: em
 * <p>
 * Extends:
 *      <ul>
 *          <li>{@link AirspaceStateUpdate}</li>
 *      </ul>
 * Attributes:
 *      <ul>
 *          <li>{@link #_composedAirspaces}</li>
 *      </ul>
 *
 */
public class CsStateUpdate
        extends AirspaceStateUpdate
{
    /**
     * Standard Serial UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * This type identifier String constant can be used as
     * a type identifier in serialisation
     */
    public static final String TYPE_ID = "_env_update_as_CsStateUpdate";



    /* ======================================================
     *  public interface (excluding getters/setters)
     * ====================================================== */
    @Override
    public String typeId()
    {
        return TYPE_ID ;
    }

    @Override
    public Object deltaId()
    {
        return this ;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Gives this id for CsStateUpdate and for AirspaceStateUpdate, its direct superclass; any
        // other class is resolved by the superclass.
        if (invokerClass == CsStateUpdate.class ||
                invokerClass == (CsStateUpdate.class).getSuperclass())
        {
            return TYPE_ID ;
        }
        else
        {
            return super.typeId(invokerClass) ;
        }
    }


    /**
     * <p>Implementation of
     * the {@link CsStateUpdate#_composedAirspaces} attribute.</p>
     */

    private EnvObjectRefArrayUpdate _composedAirspaces ;

    /** @see CsStateUpdate#_composedAirspaces */
    public void setComposedAirspaces( final EnvObjectRefArrayUpdate _composedAirspaces )
    {
        // Stores the given reference directly and accepts null; an independent copy is made only
        // through deepCopy.
        this._composedAirspaces = _composedAirspaces ;
    }

    /** @see CsStateUpdate#_composedAirspaces */
    public EnvObjectRefArrayUpdate getComposedAirspaces()
    {
        return _composedAirspaces ;
    }



    @Override
    public int hashCode()
    {
        // The hash comes from the superclass only, so composedAirspaces does not affect it.
        int code = super.hashCode() ;
        return code ;
    }


    @Override
    public CsStateUpdate copy()
    {
        // Starts a fresh IEM copy context for a standalone deep copy.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) ) ;
    }


    @Override
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
    {
        boolean equals = this == o ;

        // Once identity fails and the inherited attributes match, the other object must be of this
        // class and its composedAirspaces must match according to the attribute engine; an object
        // of any other class is unequal.
        if (!equals && super.deepEquals( o, context ))
        {
            if (o instanceof CsStateUpdate)
            {
                final CsStateUpdate that = (CsStateUpdate) o ;
                // Both stored values are passed as they are, possibly null, together with the
                // context used for the whole comparison.
                equals = Engine.instance._composedAirspaces.deepEquals( this._composedAirspaces,
                        that._composedAirspaces, context ) ;
            }
        }

        return equals ;
    }

    @Override
    public ClassTypeValidationError validate( final ValidateContext context, final NMVersion version )
    {
        ClassTypeValidationError error = null ;
        if (context.wasVisited( this ))
        {
            // already visited so just obtain any previously computed error
            error = (ClassTypeValidationError) context.getVisitedDetails( this ) ;
        }
        else
        {
            // The object is marked visited first, so a cycle back to it reads the cache. The error
            // is cached even when it is null.
            context.setVisited( this ) ;
            error = validateClass( context, version );
            context.setVisitedDetails( this, error ) ;
        }
        return error ;
    }

    @Override
    protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version )
    {
        // Adds this class's attribute errors to the inherited ones under this type id.
        final ClassTypeValidationError error = super.validateClass( context, version ) ;
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version ) ;

        final String[] emElementErrorsStr = null ;
        final Map<String, List<ValidationError>> validationErrorsStr = null ;

        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr ) ;
    }


    private List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version )
    {
        List<AttributeValidationError> errors = null ;
        // AttributeEngine.add starts from a null list and accumulates whatever the
        // composedAirspaces engine reports for the current value and version. The method is not
        // static because it reads that field.
        errors = AttributeEngine.add( errors, Engine.instance._composedAirspaces.validate(
                _composedAirspaces, context, version ) ) ;


        return errors ;
    }

    @Override
    public CsStateUpdate deepCopy( final CopyContext context )
    {
        // Creates a new instance, then copies the inherited attributes before composedAirspaces.
        CsStateUpdate copy = new CsStateUpdate() ;
        deepCopyAttributes( copy, context ) ;
        return copy ;
    }

    protected void deepCopyAttributes( final CsStateUpdate copy, final CopyContext context )
    {
        super.deepCopyAttributes( copy, context ) ;
        // The attribute engine copies the value within the shared context, and the result is cast
        // back to EnvObjectRefArrayUpdate.
        copy._composedAirspaces = (EnvObjectRefArrayUpdate)
                Engine.instance._composedAirspaces.deepCopy( this._composedAirspaces, context ) ;
    }

    @Override
    public ClassTypeDelta delta( final ModelObject o, final DeltaContext context )
    {
        ClassTypeDelta delta = null ;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o ) ;
        // Each (this, o) pair is marked visited before any attribute is compared, so a cycle back
        // to the same pair stops at the cache check.
        if (context.wasVisited( identityPair ))
        {
            // already visited so just obtain any previously computed delta
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair ) ;
        }
        else
        {
            context.setVisited( identityPair ) ;
            if (o == null)
            {
                // When the other side is null, only the null flag is set, left FALSE and right
                // TRUE, and no attributes are compared.
                delta = new ClassTypeDelta() ;
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta() ;
                nullDelta.setLeft( Boolean.FALSE ) ;
                nullDelta.setRight( Boolean.TRUE ) ;
                delta.setNullDelta( nullDelta ) ;
            }
            else if (!typeId().equals( o.typeId() ))
            {
                // A type mismatch, for example this object against another AirspaceStateUpdate
                // subclass, records both type ids and stops there.
                delta = new ClassTypeDelta() ;
                final StringTypeDelta typeIdDelta = new StringTypeDelta() ;
                typeIdDelta.setLeft( typeId() ) ;
                typeIdDelta.setRight( o.typeId() ) ;
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // The cast relies on equal type ids; a null list from deltaAttributes leaves the
                // result null and uncached.
                final CsStateUpdate that = (CsStateUpdate) o ;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( that, context ) ;
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta() ;
                    delta.setTypeId( typeId() ) ;
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()] ;
                    attributeDeltaList.toArray( attributeDeltas ) ;
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }

            if (delta != null)
            {
                // record the result of this delta for this pair of objects
                context.setVisitedDetails( identityPair, delta ) ;
            }


        }
        return delta ;
    }

    protected List<AttributeDelta> deltaAttributes( final CsStateUpdate that, final DeltaContext context )
    {
        List<AttributeDelta> deltas = super.deltaAttributes( that, context ) ;

        // The policy is looked up by this class's type id and decides how composedAirspaces is
        // compared.
        @SuppressWarnings("unchecked")
        final ClassDeltaPolicy<Attributes> classPolicy = (ClassDeltaPolicy<Attributes>)
                context.getPolicy( TYPE_ID ) ;

        // With no policy, the attribute is compared with its default algorithm. A policy that
        // names the attribute supplies the algorithm. A policy that omits it, for example one
        // listing only period, skips composedAirspaces, so differences there add nothing to the
        // list.
        if (classPolicy == null) {
            deltas = AttributeEngine.add( deltas, Engine.instance._composedAirspaces.delta( this._composedAirspaces,
                    that._composedAirspaces, context ) ) ;
        }
        else if (classPolicy.containsAttribute( Attributes.composedAirspaces))
        {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                    Attributes.composedAirspaces ) ;
            deltas = AttributeEngine.add( deltas, Engine.instance._composedAirspaces.delta( this._composedAirspaces,
                    that._composedAirspaces, algorithm, context ) ) ;
        }


        return deltas ;
    }


    /**
     * Lists period and capacity alongside composedAirspaces. The policy check above uses these
     * names, and every one is supported for any version.
     */
    public enum Attributes
            implements Versioned
    {
        period,
        capacity,
        composedAirspaces ;

        public boolean isSupportedBy( final NMVersion version )
        {
            boolean isSupported = true ;

            return isSupported ;
        }
    }


    @Override
    public boolean isSupportedBy( final NMVersion version )
    {
        boolean isSupported = true ;

        return isSupported ;
    }

    /**
     * Custom code can go in this class
     */
    public static class Engine
            extends AirspaceStateUpdate.Engine
    {
        /**
         * Singleton engine for this concrete, non-final type; its attribute engine is set by
         * initialise.
         */
        public static final CsStateUpdate.Engine instance =
                new CsStateUpdate.Engine( CsStateUpdate.class, false, false ) ;

        protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
        {
            super( type, isAbstract, isFinal ) ;
        }

        /**
         * {@link #_composedAirspaces} Engine instance.
         */
        public AttributeEngine<Attributes> _composedAirspaces ;

        @Override
        protected void initialise ()
        {
            // Inherited engines are set up before this class's attribute.
            super.initialise () ;

            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>() ;

            /* _composedAirspaces */
            final TypeEngine defaultEngine = new ClassTypeEngine( EnvObjectRefArrayUpdate.Engine.instance ) ;
            // composedAirspaces uses the EnvObjectRefArrayUpdate engine by default, with empty
            // context-specific engine and optionality maps and an empty set of affecting contexts.
            final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>() ;
            final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>() ;
            this._composedAirspaces = new AttributeEngine<Attributes>( Attributes.composedAirspaces, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts ) ;
        }

        @Override
        public CsStateUpdate create()
        {
            // A fresh instance has composedAirspaces null until it is set.
            return new CsStateUpdate() ;
        }
    }
}

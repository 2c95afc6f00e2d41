/*
 * Represents a composed-airspace update type that stores nothing beyond ComposedAirspaceUpdate;
 * each override either delegates to the superclass or adds a check that the other object is of
 * this same class. A deep copy goes through a fresh instance plus the inherited attribute hook.
 * Deltas are cached per object pair and validation results per object inside the given context.
 * The Engine singleton creates new instances.
 */
package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Represents an update of a composed airspace.
 * <p>
 * Class Name : CsUpdate<br>
 * Model type: em
 * <p>
 * Extends:
 *      <ul>
 *          <li>{@link ComposedAirspaceUpdate}</li>
 *      </ul>
 *
 */
public class CsUpdate
        extends ComposedAirspaceUpdate
{
    /**
     * Standard Serial UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * This type identifier String constant can be used as
     * a type identifier in serialisation
     */
    public static final String TYPE_ID = "_env_update_as_CsUpdate";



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
        // Answers with this type id for CsUpdate and for ComposedAirspaceUpdate, its direct
        // superclass, so a call made at the superclass level on a CsUpdate still gets the concrete
        // id; other invokers fall through to the superclass.
        if (invokerClass == CsUpdate.class ||
                invokerClass == (CsUpdate.class).getSuperclass())
        {
            return TYPE_ID ;
        }
        else
        {
            return super.typeId(invokerClass) ;
        }
    }


    @Override
    public int hashCode()
    {
        // Returns the superclass hash unchanged, since no fields are declared here.
        int code = super.hashCode() ;
        return code ;
    }


    @Override
    public CsUpdate copy()
    {
        // Each call makes a new IEM copy context, so the copy graph is independent of any other
        // copy in progress.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) ) ;
    }


    @Override
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
    {
        boolean equals = this == o ;

        // super.deepEquals must pass first. The instanceof check then rejects objects of sibling
        // classes such as CrasUpdate even when every inherited attribute matches.
        if (!equals && super.deepEquals( o, context ))
        {
            if (o instanceof CsUpdate)
            {
                equals = true ;
            }
        }

        return equals ;
    }

    @Override
    public ClassTypeValidationError validate( final ValidateContext context, final NMVersion version )
    {
        ClassTypeValidationError error = null ;
        // A cached result, possibly null, is returned for an object already seen in this context.
        if (context.wasVisited( this ))
        {
            // already visited so just obtain any previously computed error
            error = (ClassTypeValidationError) context.getVisitedDetails( this ) ;
        }
        else
        {
            // The visit is recorded before validateClass runs, so a reference cycle back to this
            // object stops at the cache check.
            context.setVisited( this ) ;
            error = validateClass( context, version );
            context.setVisitedDetails( this, error ) ;
        }
        return error ;
    }

    @Override
    protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version )
    {
        // Inherited errors are combined with this class's attribute errors under this type id; no
        // element or named errors are supplied.
        final ClassTypeValidationError error = super.validateClass( context, version ) ;
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version ) ;

        final String[] emElementErrorsStr = null ;
        final Map<String, List<ValidationError>> validationErrorsStr = null ;

        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr ) ;
    }


    private static List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version )
    {
        // No attributes are declared here, so no errors are produced.
        List<AttributeValidationError> errors = null ;

        return errors ;
    }

    @Override
    public CsUpdate deepCopy( final CopyContext context )
    {
        // A new instance is created and then filled by the attribute hook, which copies only
        // inherited attributes.
        CsUpdate copy = new CsUpdate() ;
        deepCopyAttributes( copy, context ) ;
        return copy ;
    }

    protected void deepCopyAttributes( final CsUpdate copy, final CopyContext context )
    {
        super.deepCopyAttributes( copy, context ) ;
    }

    @Override
    public ClassTypeDelta delta( final ModelObject o, final DeltaContext context )
    {
        ClassTypeDelta delta = null ;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o ) ;
        // Results are cached per (this, o) identity pair, so comparing the same two objects again
        // reuses the first delta.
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
                // When the other side is null, the delta carries only a null flag, false on the
                // left and true on the right.
                delta = new ClassTypeDelta() ;
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta() ;
                nullDelta.setLeft( Boolean.FALSE ) ;
                nullDelta.setRight( Boolean.TRUE ) ;
                delta.setNullDelta( nullDelta ) ;
            }
            else if (!typeId().equals( o.typeId() ))
            {
                // Different types stop the comparison at the type id, for example left
                // "_env_update_as_CsUpdate" against right "_env_update_as_CrasUpdate".
                delta = new ClassTypeDelta() ;
                final StringTypeDelta typeIdDelta = new StringTypeDelta() ;
                typeIdDelta.setLeft( typeId() ) ;
                typeIdDelta.setRight( o.typeId() ) ;
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                final CsUpdate that = (CsUpdate) o ;
                // With equal type ids the cast assumes o is a CsUpdate; a null attribute list
                // leaves the result null.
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

            // A null result is returned without being stored.
            if (delta != null)
            {
                // record the result of this delta for this pair of objects
                context.setVisitedDetails( identityPair, delta ) ;
            }


        }
        return delta ;
    }

    protected List<AttributeDelta> deltaAttributes( final CsUpdate that, final DeltaContext context )
    {
        // Delegates wholly to the superclass comparison.
        List<AttributeDelta> deltas = super.deltaAttributes( that, context ) ;

        return deltas ;
    }


    /**
     * Attribute names used for version checks; every entry is reported as supported for any
     * version.
     */
    public enum Attributes
            implements Versioned
    {
        uuid,
        uid,
        bid,
        states ;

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
            extends ComposedAirspaceUpdate.Engine
    {
        /**
         * Shared engine for this concrete, non-final type.
         */
        public static final CsUpdate.Engine instance =
                new CsUpdate.Engine( CsUpdate.class, false, false ) ;

        protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
        {
            super( type, isAbstract, isFinal ) ;
        }

        @Override
        protected void initialise ()
        {
            super.initialise () ;
        }

        @Override
        public CsUpdate create()
        {
            return new CsUpdate() ;
        }
    }
}

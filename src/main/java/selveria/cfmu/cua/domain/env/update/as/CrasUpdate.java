/*
 * Models an update of a composed airspace that declares no attributes beyond those of
 * ComposedAirspaceUpdate, so copying, equality, validation and delta computation each hand
 * attribute work to the superclass hooks and add only type identity checks. The nested Engine
 * singleton creates instances. Validate and delta cache their results in the given context, so
 * shared or cyclic object graphs are handled once per object or object pair. Every version check
 * returns true.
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
 * Class Name : CrasUpdate<br>
 * Model type: em
 * <p>
 * Extends:
 *      <ul>
 *          <li>{@link ComposedAirspaceUpdate}</li>
 *      </ul>
 *
 */
public class CrasUpdate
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
    public static final String TYPE_ID = "_env_update_as_CrasUpdate";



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
        // Returns this class's id both for CrasUpdate itself and for its direct superclass
        // ComposedAirspaceUpdate; any other invoker class, such as a further ancestor, is answered
        // by the superclass chain.
        if (invokerClass == CrasUpdate.class ||
                invokerClass == (CrasUpdate.class).getSuperclass())
        {
            return TYPE_ID ;
        }
        else
        {
            return super.typeId(invokerClass) ;
        }
    }


    /**
     * Hash is the superclass value unchanged; this class adds no fields that could change it.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode() ;
        return code ;
    }


    @Override
    public CrasUpdate copy()
    {
        // Starts a new copy graph with a fresh context for the IEM exchange model, so repeated
        // calls share no copy state.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) ) ;
    }


    @Override
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
    {
        // Identity short-circuits, so the superclass comparison is skipped when o is this object.
        // Otherwise the inherited attributes must match and o must be a CrasUpdate or a subclass
        // of it, so a CsUpdate with identical inherited fields still compares unequal.
        boolean equals = this == o ;

        if (!equals && super.deepEquals( o, context ))
        {
            if (o instanceof CrasUpdate)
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
        if (context.wasVisited( this ))
        {
            // already visited so just obtain any previously computed error
            error = (ClassTypeValidationError) context.getVisitedDetails( this ) ;
        }
        else
        {
            // Marking the object visited before validating means a cycle leading back here takes
            // the cached branch instead of recursing without end. The error is cached even when it
            // is null.
            context.setVisited( this ) ;
            error = validateClass( context, version );
            context.setVisitedDetails( this, error ) ;
        }
        return error ;
    }

    @Override
    protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version )
    {
        // Merges inherited errors with this class's attribute errors under this type id; the two
        // null arguments mean there are no element-level or named errors to add.
        final ClassTypeValidationError error = super.validateClass( context, version ) ;
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version ) ;

        final String[] emElementErrorsStr = null ;
        final Map<String, List<ValidationError>> validationErrorsStr = null ;

        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr ) ;
    }


    private static List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version )
    {
        // This class has no attributes of its own to check, so the list stays null and adds
        // nothing to the merged error.
        List<AttributeValidationError> errors = null ;

        return errors ;
    }

    @Override
    public CrasUpdate deepCopy( final CopyContext context )
    {
        // Builds an empty instance and lets the attribute hook fill it, so a subclass can extend
        // copying by overriding deepCopyAttributes.
        CrasUpdate copy = new CrasUpdate() ;
        deepCopyAttributes( copy, context ) ;
        return copy ;
    }

    protected void deepCopyAttributes( final CrasUpdate copy, final CopyContext context )
    {
        super.deepCopyAttributes( copy, context ) ;
    }

    @Override
    public ClassTypeDelta delta( final ModelObject o, final DeltaContext context )
    {
        ClassTypeDelta delta = null ;

        // The pair (this, o) keys the cache. It is marked visited before attributes are compared,
        // so a cycle that reaches the same pair again takes the cached branch rather than
        // recursing.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o ) ;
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
                delta = new ClassTypeDelta() ;
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta() ;
                nullDelta.setLeft( Boolean.FALSE ) ;
                nullDelta.setRight( Boolean.TRUE ) ;
                delta.setNullDelta( nullDelta ) ;
            }
            else if (!typeId().equals( o.typeId() ))
            {
                // Example: comparing a CrasUpdate with a CsUpdate records left
                // "_env_update_as_CrasUpdate" and right "_env_update_as_CsUpdate", and no
                // attributes are compared.
                delta = new ClassTypeDelta() ;
                final StringTypeDelta typeIdDelta = new StringTypeDelta() ;
                typeIdDelta.setLeft( typeId() ) ;
                typeIdDelta.setRight( o.typeId() ) ;
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // The cast relies on the matching type ids, so any object reporting this type id
                // is expected to be a CrasUpdate.
                final CrasUpdate that = (CrasUpdate) o ;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( that, context ) ;
                // A null list from the attribute comparison leaves delta null, so the method
                // returns null and records nothing for the pair.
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

    protected List<AttributeDelta> deltaAttributes( final CrasUpdate that, final DeltaContext context )
    {
        // Only inherited attributes are compared, and the returned list may be null.
        List<AttributeDelta> deltas = super.deltaAttributes( that, context ) ;

        return deltas ;
    }


    /**
     * Names the attributes of this type for version checks; isSupportedBy returns true for every
     * name and any version.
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
         * Single shared engine, registered for a concrete, non-final type.
         */
        public static final CrasUpdate.Engine instance =
                new CrasUpdate.Engine( CrasUpdate.class, false, false ) ;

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
        public CrasUpdate create()
        {
            return new CrasUpdate() ;
        }
    }
}

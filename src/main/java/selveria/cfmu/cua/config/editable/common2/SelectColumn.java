/*
 * Model object for a sortable column that adds no attributes to SortableColumn: its enum lists the
 * common, display and sorting attributes, and each copy, equality, validation and delta step does
 * its own bookkeeping before handing the attribute work to the superclass. SelectColumn and its
 * Engine are both declared without final, and the engine singleton is built with isFinal set to
 * false. Validation and delta record each object, or each pair of objects, in the context passed
 * to them, so repeated or cyclic references are handled once per context.
 */
package selveria.cfmu.cua.config.editable.common2;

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

public class SelectColumn
        extends SortableColumn
    {
    private static final long serialVersionUID = 1L;

    /// The TYPE_ID for the SelectColumn class.
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_SelectColumn";

    /**
     * Attribute names of this type: the common ones, the hidden and header display attributes, and
     * the four sorting attributes, with nothing new at this level.
     */
    public enum Attributes implements Versioned
        {
      id,
      description,
      customisable,
      customisationPath,
      useCases,
      hidden,
      header,
      sortingConfigurable,
      sortable,
      initialSortingLevel,
      initialSortingDirection;
         
      /**
       * No attribute is limited to particular versions; true is returned for any NMVersion.
       */
      public boolean isSupportedBy( NMVersion version ) {
        return true;
      }
      }
    
    /** @see selveria.cfmu.common.em.ModelObject#typeId() */
    @Override
    public String typeId()
        {
        return TYPE_ID;
        }
    
   /** @see selveria.cfmu.common.em.ModelObject#deltaId() */
    @Override
    public Object deltaId()
        {
        // The instance itself serves as the delta identity, so distinct columns with equal content
        // are separate identities.
        return this;
        }

    /**
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class<?> invokerClass)
     */
    @Override
    public String typeId( Class<?> invokerClass )
        {
        // Returns TYPE_ID when the invoker is this class or SortableColumn, its direct superclass,
        // and defers to the superclass for any other invoker; for example
        // typeId(SortableColumn.class) gives this class's TYPE_ID.
        return ( invokerClass != SelectColumn.class ) && ( invokerClass != SelectColumn.class.getSuperclass() )
                ? super.typeId( invokerClass )
                : TYPE_ID;
        }

    @Override
    public int hashCode()
        {
        // Only the superclass hash is used, matching deepEquals, which adds no field comparison
        // here.
        int code = super.hashCode();

        return code;
        }

    @Override
    public boolean isSupportedBy( NMVersion version )
        {
        return true;
        }

    
    @Override
    public SelectColumn copy()
        {
        // Each call starts its own CopyContext for the IEM exchange model.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
        }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
     *      selveria.cfmu.common.em.engine.EqualsContext)
     */
    @Override
    public boolean deepEquals( final ComplexModelObject o, EqualsContext context )
        {
        boolean equals = this == o;

        // Equality needs the superclass comparison to succeed and the other object to be a
        // SelectColumn; there is nothing further to compare at this level.
        if ( !equals && super.deepEquals( o, context ) && ( o instanceof SelectColumn ) )
            equals = true;

        return equals;
        }

    /** @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext) */
    @Override
    public ClassTypeValidationError validate( ValidateContext context,  NMVersion version )
        {
        ClassTypeValidationError error = null;

        // A column already seen in this context returns its stored result instead of being
        // validated again, which also stops recursion on cycles.
        if ( context.wasVisited( this ) )
            error = (ClassTypeValidationError) context.getVisitedDetails( this );
        else
            {
            // Marking before validateClass means a cycle back to this column takes the visited
            // branch.
            context.setVisited( this );
            error = validateClass( context,  version );
            context.setVisitedDetails( this, error );
            }

        return error;
        }

    /** @see selveria.cfmu.common.em.ComplexModelObject#validateClass(selveria.cfmu.common.em.engine.ValidateContext) */
    @Override
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
        {
        // Superclass errors are merged with this class's attribute errors, and there are no array,
        // list or map checks here.
        ClassTypeValidationError error = super.validateClass( context, version );

        // Validate the Attributes.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

        // Validate array elements
        String[] emElementErrorsStr = null;

        // Validate Lists/Maps
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );

        return error;
        }
    
    /**
     * Validate the representation and references for this model object.
     * 
     * @param context
     *            The constraints to apply to the validation.
     * @return Any {@link AttributeValidationError}s for the model object;
     *         <code>null</code> if none.
     */
    @SuppressWarnings( "unused" )
    private static List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
        {
        // No attribute is declared at this level, so the result is always null; the method is
        // static and uses neither argument.
        List<AttributeValidationError> errors = null;

        return errors;
        }

    /** @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext) */
    @Override
    public SelectColumn deepCopy( CopyContext context )
        {
        // A plain SelectColumn is built and then filled by deepCopyAttributes with the caller's
        // context.
        SelectColumn copy = new SelectColumn();

        deepCopyAttributes( copy, context );

        return copy;
        }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deepCopyAttributes(selveria.cfmu.common.em.ModelObject,
     *      selveria.cfmu.common.em.engine.CopyContext)
     */
    protected void deepCopyAttributes( SelectColumn copy, CopyContext context )
        {
        // Every attribute, sorting and display settings included, is copied by the superclass.
        super.deepCopyAttributes( copy, context );

        }

    /** @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext) */
    public ClassTypeDelta delta( final ModelObject o, DeltaContext context )
        {
        ClassTypeDelta delta = null;
        // Results are memoised per pair of objects, so one column compared with two others keeps
        // two separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

        if ( context.wasVisited( identityPair ) )
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        else
            {
            context.setVisited( identityPair );

            // Left stands for this column and right for the argument, so a null argument gives
            // left FALSE (not null) and right TRUE (null).
            if ( o == null )
                {
                // One of the elements is not null and the other is null
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
                }
            else if ( !typeId().equals( o.typeId() ) )
                {
                // Different type ids produce only a type id delta, for example this TYPE_ID on the
                // left and the other object's type id on the right, without comparing attributes.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
                }
            else
                {
                @SuppressWarnings( "hiding" )
                final SelectColumn that = (SelectColumn) o;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( that, context );

                // A null attribute list leaves the delta null; otherwise the entries become an
                // array on a delta tagged with this type id.
                if ( attributeDeltaList != null )
                    {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                    }
                }
            // Only non-null deltas are stored as the pair's visited details.
            if ( delta != null )
                context.setVisitedDetails( identityPair, delta );
            }
        return delta;
        }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deltaAttributes(selveria.cfmu.common.em.ModelObject,
     *      selveria.cfmu.common.em.engine.DeltaContext)
     */
    protected List<AttributeDelta> deltaAttributes( @SuppressWarnings( "hiding" ) final SelectColumn that, DeltaContext context )
        {
        List<AttributeDelta> deltas = null;

        // Delta the super attributes.
        deltas = super.deltaAttributes( that, context );

        // The result is the superclass list unchanged; no class delta policy is consulted here,
        // because this type adds no attribute.
        return deltas;
        }



    /**
     * A class that contains all the meta information necessary to transform, copy, validate etc. the SelectColumn.
     * 
     */
    public static class Engine
            extends SortableColumn.Engine
        {
        /** The singleton instance. */
        public static final Engine instance = new Engine( SelectColumn.class, false, false );

        /**
         * Used for the singleton with flags saying the described class is neither abstract nor
         * final.
         */
        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
            {
            super( type, isAbstract, isFinal );
            }

        /** @see selveria.cfmu.common.em.engine.ClassTypeEngine#initialise() */
        @Override
        protected void initialise()
            {
            // No attribute engine is added, because every attribute of this type is covered by the
            // superclass.
            super.initialise();
            }

        /** @see selveria.cfmu.common.em.engine.Engine#create() */
        @Override
        public SelectColumn create()
            {
            // Returns a fresh column with only the attributes it gets on construction.
            return new SelectColumn();
            }

        }
    }

/*
 * Defines the "current ADP" variant of the ADP display query, which adds no fields of its own.
 * Each exchange-model operation (equality, validation, copy and delta) leaves the attribute work
 * to AbstractNdqAdpDisp. This class adds only the type check and the visit bookkeeping in the
 * context, so its own type id is what marks it apart.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Query to request the display of the current ADP.
 **/
public  class NdqAdpDispCur
    extends selveria.cfmu.cua.domain.atfcm.AbstractNdqAdpDisp
{
    /**
     * Serial version identifier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A separate type id, so delta reports a type difference against any query with another id,
     * NdqAdpDisp included.
     */
    public static final String TYPE_ID = "_atfcm_NdqAdpDispCur";
    
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId( final Class<?> invokerClass )
    {
        // Returns TYPE_ID when asked by this class or by AbstractNdqAdpDisp; otherwise the
        // superclass rule applies.
        final boolean typeIdRequired = invokerClass == NdqAdpDispCur.class || invokerClass == NdqAdpDispCur.class.getSuperclass();

        return typeIdRequired ? TYPE_ID : super.typeId( invokerClass );
    }

    @Override
    public int hashCode()
    {
        // The hash comes entirely from the superclass, as this class has no fields of its own.
        int code = super.hashCode();

        return code;
    }

    @Override
    public NdqAdpDispCur copy()
    {
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }
    
    @Override
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
    {
        boolean equals = this == o;

        // Equal when identical, or when the superclass reports equal state and o is also an
        // NdqAdpDispCur; no further fields are compared.
        if ( !equals
             && super.deepEquals( o, context )
             && ( o instanceof NdqAdpDispCur ) )
        {
            equals = true;
        }

        return equals;
    }
 
    @Override
    public ClassTypeValidationError validate( final ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        // Marks the object visited before validating so that cycles do not recurse, and stores the
        // details once validateClass returns.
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
        final ClassTypeValidationError error = super.validateClass( context, version );

        // validateAttributes contributes nothing, so the result is the superclass's error merged
        // under this type id.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }
   
    private static List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        // Always returns null, as this class declares no attributes of its own to check.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    @Override
    public NdqAdpDispCur deepCopy( final CopyContext context )
    {
    	// All copied state comes from the superclass's deepCopyAttributes.
    	final NdqAdpDispCur copy = new NdqAdpDispCur();
        deepCopyAttributes( copy, context );
        return copy;
    }
    
    protected void deepCopyAttributes( final NdqAdpDispCur copy, final CopyContext context )
    {
        super.deepCopyAttributes( copy, context );
    }

    @Override
    public ClassTypeDelta delta( final ModelObject o, final DeltaContext context )
    {
        ClassTypeDelta delta = null;

        // Memoized per (this, o) pair. A null o gives a null-flag delta, a different type id gives
        // a type-id delta, and otherwise only the superclass attribute deltas are compared.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if ( context.wasVisited( identityPair ) )
        {
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );

        } else {
            context.setVisited( identityPair );

            if ( ( o == null ) )
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );

            } else {
                if ( !typeId().equals( o.typeId() ) )
                {
                    delta = new ClassTypeDelta();
                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft( typeId() );
                    typeIdDelta.setRight( o.typeId() );
                    delta.setTypeIdDelta( typeIdDelta );

                } else {
                    final List<AttributeDelta> attributeDeltaList = deltaAttributes( (NdqAdpDispCur) o, context );

                    // A null list leaves delta null, meaning no difference was reported.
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

            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( final NdqAdpDispCur that, final DeltaContext context )
    {
        // Adds no attribute deltas of its own and applies no delta policy here.
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );

        return deltas;
    }

    /**
     * Every constant reports support for all NMVersion values.
     */
    public static enum Attributes implements Versioned 
    {
        delegate;
        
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

    public static class Engine
        extends AbstractNdqAdpDisp.Engine
    {
        /**
         * Shared engine for this type, created with both the abstract and final flags false.
         */
        public static final Engine instance = new Engine( NdqAdpDispCur.class, false, false );

        protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
        {
            super( type, isAbstract, isFinal );
        }
        
        @Override
        protected void initialise()
        {
            // Registers no attribute engines beyond those set up by AbstractNdqAdpDisp.Engine.
            super.initialise();
        }

        @Override
        public NdqAdpDispCur create()
        {
            // Returns a new query with no attributes set.
            return new NdqAdpDispCur();
        }
    }
}

package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public enum BulkProcessorStatus implements ModelEnum
{
    FAILED, 
    FINISHED, 
    IDLE, 
    RUNNING, 
    STARTED, 
    STILL_RUNNING, 
    STOPPED;

    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

    public static final String TYPE_ID = "_flight_rpl_BulkProcessorStatus";

    @Override
    public String typeId()
    {
        return BulkProcessorStatus.TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

	public boolean isSupportedBy( final NMVersion version_ )
	{
		return true;
	}

    /**
     * Validation in IEM profile with the latest NM version
     * @return
     */
    public EnumTypeValidationError validate( final String role )
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validation in IEM profile
     * @param version_ NM version used in the validation
     * @return
     */
    public EnumTypeValidationError validate( final String role, final NMVersion version_ )
    {
        // No validation error is produced for any constant, role or version; every validate
        // overload returns null.
        return null;
    }

    /**
     * Validation of object in IEM profile with the latest NM version
     * @param context_ context used to contextualize validation
     * @return
     */
    public EnumTypeValidationError validate( final ValidateContext context_ )
    {
        return null;
    }

    /**
     * Validation of object in IEM profile
     * @param context_ context used to contextualize validation
     * @param version_ NM version used in the validation
     * @return
     */
    public EnumTypeValidationError validate( final ValidateContext context_, final NMVersion version_ )
    {
        return null;
    }

    /**
     * Delta object building using the IEM profile
     * @param that_ 
     * @return
     */
    public EnumTypeDelta delta( final ModelObject that_ )
    {
        return delta( that_, new DeltaContext( ExchangeModelType.IEM ) );
    }

    /**
     * Delta object building with the IEM contexts
     * @param that_ the object that should be compared to
     * @param context_ delta context
     * @return
     */
    public EnumTypeDelta delta( final ModelObject that_, final DeltaContext context_ )
    {
        EnumTypeDelta delta = null;

        // The context is used to avoid infinite loop when comparing recursive data structures
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, that_ );

        // A pair already seen in this context returns its stored delta instead of being compared
        // again.
        if (context_.wasVisited( identityPair ))
        {
            delta = (EnumTypeDelta) context_.getVisitedDetails( identityPair );
        }
        else
        {
            context_.setVisited( identityPair );

            // A null counterpart is recorded as a null flag change, left false and right true.
            if ( that_ == null )
            {
                delta = new EnumTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );

                delta.setNullDelta( nullDelta );
            }
            else if ( !typeId().equals( that_.typeId() ) )
            {
                delta = new EnumTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( that_.typeId() );

                delta.setTypeIdDelta( typeIdDelta );
            }

            // The value is compared even after a null or type-id delta was built, so those deltas
            // can also carry a value delta; a null counterpart is compared as a null string.
            final String thatValue = (that_ == null)?null:that_.toString(); 

            // Constants are compared by their toString names, so renaming a constant shows up as a
            // value change in deltas.
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta( this.toString(), thatValue, context_ );

            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta( valueDelta );
            }

            // Stored even when delta is null, so revisiting an equal pair also returns null.
            context_.setVisitedDetails( identityPair, delta );
        }

        return delta;
    }

    /*
     * Engine definition 
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * Single engine instance; the private constructor blocks any other.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super( BulkProcessorStatus.class );
        }

        /**
         * Builds a typed array of the requested size for the engine.
         */
        public BulkProcessorStatus[] createArray( final int size )
        {
            return new BulkProcessorStatus[ size ];
        }
    }
}

/*
 * Enumeration of the three values N, Y and E as a model enum. Validation always returns null, so
 * every value passes for any role, context or version. delta compares against another model object
 * by its null state, its type id and its string value, and combines whatever differs into one
 * EnumTypeDelta. The Engine singleton registers the enum class with EnumEngine and creates typed
 * arrays.
 */
package selveria.cfmu.cua.domain.atfcm;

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

/**
 * Enumeration 'IFPSCompliancyRequired'.
 */
public enum IFPSCompliancyRequired
    implements ModelEnum
{
    N, Y, E;

    private static final long serialVersionUID = 1L;

    static public final class Engine extends EnumEngine
    {
        static public final Engine instance = new Engine();

        private Engine()
        {
            super( IFPSCompliancyRequired.class );
        }

        /**
         * Returns a typed array of the given length whose slots are all null.
         */
        public IFPSCompliancyRequired[] createArray( int length )
        {
            return new IFPSCompliancyRequired[length];
        }
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    public final static String TYPE_ID = "_atfcm_IFPSCompliancyRequired";

    public Object deltaId()
    {
        return this;
    }

    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

    public EnumTypeValidationError validate( String role )
    {
        return validate( role, CURRENT_VERSION );
    }

    /**
     * Always null, so no role or version rejects any constant.
     */
    public EnumTypeValidationError validate( String role, NMVersion version )
    {
        return null;
    }

    public EnumTypeValidationError validate( ValidateContext context )
    {
        return null;
    }

    public EnumTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        return null;
    }

    public EnumTypeDelta delta( ModelObject o )
    {
        return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
    }

    public EnumTypeDelta delta( ModelObject o, DeltaContext context )
    {
        EnumTypeDelta delta = null;
        // The pair (this, o) is the visit key, so the same comparison inside one context reuses
        // its stored result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if ( context.wasVisited( identityPair ) )
            delta = (EnumTypeDelta) context.getVisitedDetails( identityPair );
        else
        {
            context.setVisited( identityPair );
            if ( o == null )
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if ( !typeId().equals( o.typeId() ) )
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            // Values are compared by toString; for this enum that is the constant name, so Y
            // against N gives a value change, while Y against Y of the same type leaves delta
            // null.
            String oValue = o == null ? null : o.toString();
            // A null other value is compared as null, so the null case also carries a value change
            // beside its null delta.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta( this.toString(), oValue, context );
            if ( valueDelta != null )
            {
                if ( delta == null )
                    delta = new EnumTypeDelta();
                delta.setValueDelta( valueDelta );
            }
            // The result is stored even when null, so an unchanged pair is recorded as visited
            // with no delta.
            context.setVisitedDetails( identityPair, delta );
        }
        return delta;
    }
}

/*
 * Defines a four-valued model enumeration and connects it to the exchange-model framework. A
 * singleton Engine registers the enum class with EnumEngine. Each constant reports its type id, is
 * supported in every version and gives no validation error. Comparison goes through delta, which
 * records each compared pair in the DeltaContext, so a pair met again returns the recorded result
 * instead of being compared anew.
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

public enum DelayState implements ModelEnum {
    N,L,M,H;

    private static final long serialVersionUID = 1;

    /**
     * Version used by validate(String) when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

    public final static class Engine extends EnumEngine
    {
        public final static Engine instance = new Engine();
        private Engine()
        {
            super(DelayState.class);
        }

        public DelayState[] createArray ( int length )
        {
            return new DelayState[length];
        }

    }

    public static final String TYPE_ID = "_atfcm_DelayState";

    public String typeId( )
    {
        return TYPE_ID;
    }

    /**
     * The constant itself is its delta identity.
     */
    public Object deltaId( )
    {
        return this;
    }

    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }

    /**
     * Every validate overload returns null, meaning no error, for any role, context or version.
     */
    public EnumTypeValidationError validate( String role )
    {
        return validate(role, CURRENT_VERSION);
    }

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
        return delta( o, new DeltaContext(ExchangeModelType.IEM ) );
    }

    /**
     * Builds the difference between this constant and o, or returns null when none is found; the
     * identity pair is checked first so a repeated comparison reuses the stored result.
     */
    public EnumTypeDelta delta( ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A missing counterpart is reported as a null delta going from not null (left) to null
            // (right).
            if ( o == null )
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if ( !typeId().equals( o.typeId() ) )
            {
                // An object of another model type gets a type id delta that names both ids.
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            // The names are compared in every case, even after a null or type mismatch; for H
            // against M the ids match, so only comparing "H" with "M" can give a delta, which is
            // attached to the delta made above or to a new one.
            String oValue = (o == null ? null : o.toString() );
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context );
            if ( valueDelta != null )
            {
                if ( delta == null )
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta( valueDelta );
            }
            // The result is recorded even when it is null.
            context.setVisitedDetails( identityPair,  delta );
        }
        return delta;
    }

}

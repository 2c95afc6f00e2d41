/*
 * Models the request type as a model enum with two constants. Its nested Engine singleton is what
 * TCOAuthorisation.Engine wraps in an EnumTypeEngine. Every validate overload returns null, so a
 * value of this type never produces a validation error of its own. delta follows the class pattern
 * of a null check, then a type-id check, memoised per IdentityPair. Unlike the class, it always
 * goes on to compare the constant name with the other object's toString through StringTypeEngine,
 * so a type mismatch can carry a value delta as well.
 */
package selveria.cfmu.flight.iem.tco;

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

public enum TCOListRequestType implements ModelEnum
{
    /**
     * toString is not overridden, so the delta's value comparison uses these constant names.
     */
    CREATE, DELETE;

    private static final long serialVersionUID = 1L;

    public static final class Engine extends EnumEngine
    {
        /**
         * TCOAuthorisation.Engine reads this shared instance through EnumTypeEngine.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super( TCOListRequestType.class );
        }

        @Override
        public TCOListRequestType[] createArray( int length )
        {
            return new TCOListRequestType[ length ];
        }

    }

    /**
     * Version 24.0.0 is the default for validate(role).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

    public static final String TYPE_ID = "flight_tco_TCOListRequestType";

    /**
     * Returns the same literal as TYPE_ID, which the type check in delta compares.
     */
    public String typeId()
    {
        return "flight_tco_TCOListRequestType";
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Accepts every version.
     */
    public boolean isSupportedBy( final NMVersion version )
    {
        boolean result = true;
        return result;
    }

    @Override
    public EnumTypeValidationError validate( final String role )
    {
        return validate( role, CURRENT_VERSION );
    }

    /**
     * Always returns null, whatever the role or version, meaning no error.
     */
    @Override
    public EnumTypeValidationError validate( final String role, final NMVersion version )
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate( final ValidateContext context )
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate( final ValidateContext context, final NMVersion version )
    {
        return null;
    }

    @Override
    public EnumTypeDelta delta( final ModelObject o )
    {
        // Each call gets a fresh IEM DeltaContext.
        return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
    }

    @Override
    public EnumTypeDelta delta( final ModelObject o, final DeltaContext context )
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>( this, o );
        if ( context.wasVisited( identityPair ) )
        {
            delta = ( EnumTypeDelta ) context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );
            // A null o gives a null delta with left FALSE and right TRUE, and the value comparison
            // below still runs against null.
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
            // The value comparison runs in every case, including after a type mismatch. For
            // example, DELETE against null compares "DELETE" with null, and any resulting value
            // delta is added to the null delta already built.
            String oValue = ( o == null ) ? null : o.toString();
            StringTypeDelta valueDelta =
                    StringTypeEngine.instance.delta( this.toString(), oValue, context );
            // The delta is created here only when the names differ, so comparing CREATE with
            // CREATE leaves it null.
            if ( valueDelta != null )
            {
                if ( delta == null )
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta( valueDelta );
            }
            // Unlike the class delta, this stores the result even when it is null.
            context.setVisitedDetails( identityPair, delta );
        }
        return delta;
    }

}

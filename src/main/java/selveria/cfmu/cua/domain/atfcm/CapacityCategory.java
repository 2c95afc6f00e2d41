/*
 * Defines the capacity categories G, A and D as a model enum that can be validated and diffed like
 * other model objects. Validation never reports an error for any value. delta compares this
 * constant with another object and collects up to three differences in one EnumTypeDelta: a null
 * marker, a type-id mismatch and a difference in the string value. Results are memoised per (this,
 * other) identity pair in the DeltaContext. The nested Engine is a singleton that registers the
 * enum class and creates typed arrays.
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
 * A capacity category.
 */
public enum CapacityCategory implements ModelEnum
{
    G,
    A,
    D;

    /**
     * {@link Serializable} support.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Interface method from {@link ModelObject}.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Class identifier for this type.
     */
    public static final String TYPE_ID = "_atfcm_CapacityCategory";

    /**
     * Interface method from {@link ModelObject}.
     */
    public Object deltaId()
    {
        return this;
    }

    /*
     * @see selveria.cfmu.common.em.ModelEnum#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }

    /**
     * The default version when validate is called without one; the versioned overload ignores it
     * and returns null anyway.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

    /*
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    public EnumTypeValidationError validate( String role )
    {
        return this.validate( role, CURRENT_VERSION );
    }

    /*
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String,
     * selveria.cfmu.cua.NMVersion)
     */
    public EnumTypeValidationError validate( String role, NMVersion version )
    {
        // Every constant is a valid value, so each validate overload reports no error.
        return null;
    }

    /*
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    public EnumTypeValidationError validate( ValidateContext context )
    {
        return null;
    }

    /*
     * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext,
     * selveria.cfmu.cua.NMVersion)
     */
    public EnumTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        return null;
    }

    /*
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
     */
    public EnumTypeDelta delta( ModelObject o )
    {
        return this.delta( o, new DeltaContext( ExchangeModelType.IEM ) );
    }

    /*
     * @see selveria.cfmu.common.em.ModelEnum#delta(selveria.cfmu.common.em.ModelObject,
     * selveria.cfmu.common.em.engine.DeltaContext)
     */
    public EnumTypeDelta delta( ModelObject o, DeltaContext context )
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

        // A pair already seen in this context returns the stored delta, which may be null when the
        // pair did not differ.
        if( context.wasVisited( identityPair ) )
        {
            delta = ( EnumTypeDelta ) context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );
            // Unlike the class delta, the checks below do not stop here: a null or mismatched
            // other object still goes on to the value comparison, which may add to the same delta.
            if( o == null )
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if( !this.typeId().equals( o.typeId() ) )
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( this.typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            // Values are compared by toString, which for these constants gives the name, so
            // comparing G with D compares "G" with "D".
            String oValue = ( ( o == null ) ? null : o.toString() );
            // A null result from the string engine adds nothing; otherwise the delta is created if
            // needed and carries the value difference.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta( this.toString(), oValue, context );
            if( valueDelta != null )
            {
                if( delta == null )
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta( valueDelta );
            }
            // Stored even when delta is null, so an equal pair is also answered from the context
            // on a repeat visit.
            context.setVisitedDetails( identityPair, delta );
        }
        return delta;
    }

    /**
     * The Engine for this enum type.
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * The single engine instance; the constructor is private, so no other instance can be
         * made.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super( CapacityCategory.class );
        }

        /**
         * Returns an empty array of the requested length, typed as CapacityCategory[].
         */
        public CapacityCategory[] createArray( int length )
        {
            return new CapacityCategory[length];
        }
    }
}

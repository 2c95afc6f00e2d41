/*
 * Declares the three frequency kinds an aircraft can carry as a model enum that takes part in the
 * same validation and delta framework as the model classes. Validation never reports an error for
 * any value. Delta records null or type id mismatches and then always compares the two values'
 * string forms, caching the result per pair of objects in the given context.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public enum FrequencyOnAircraft
    implements ModelEnum
{
    UHF ,VHF ,ELT;

    // **********************************************************************
    //
    // FIELDS
    //
    // **********************************************************************

    private static final long serialVersionUID = 1L;

    /**
     * Identifier compared against the other object's typeId() when computing a delta.
     */
    public static final String TYPE_ID = "_flight_shared_FrequencyOnAircraft";

    /**
     * The default version passed by validate(role); the role and version are otherwise unused.
     */
    private static final NMVersion CURRENT_VERSION 
        = NMVersion.getNMVersion( new int[]{24, 0, 0} );

    // **********************************************************************
    //
    // STATIC ENGINE
    //
    // **********************************************************************

    public static final class Engine
        extends EnumEngine
    {
        /**
         * Singleton enum engine. The private constructor allows no other instance.
         */
        public static final Engine instance = new Engine();
        
        private Engine()
        {
            super( FrequencyOnAircraft.class );
        }

        public FrequencyOnAircraft[] createArray( final int length )
        {
            // Lets generic array handling create a typed FrequencyOnAircraft array of the
            // requested length.
            return new FrequencyOnAircraft[length];
        }

    }


    // **********************************************************************
    //
    // METHODS
    //
    // **********************************************************************

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId()
    {
        // Enum constants are singletons, so identity is also value equality here.
        return this;
    }


    public boolean isSupportedBy( final NMVersion version )
    {
        return true;
    }
    

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    public EnumTypeValidationError validate( final String role )
    {
        return validate( role, CURRENT_VERSION );
    }

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     */
    public EnumTypeValidationError validate( final String role, 
                                             final NMVersion version )
    {
        // All four validate overloads return null, so no constant is ever reported as invalid in
        // any role, context or version.
        return null;
    }

    public EnumTypeValidationError validate( final ValidateContext context )
    {
        return null;
    }

    public EnumTypeValidationError validate( final ValidateContext context,
                                             final NMVersion version )
    {
        return null;
    }

    public EnumTypeDelta delta( final ModelObject o )
    {
        return delta( o, new DeltaContext(ExchangeModelType.IEM) );
    }

    public EnumTypeDelta delta( final ModelObject o, final DeltaContext context )
    {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair 
            = new IdentityPair<ModelObject>( this, o );
        // A repeated (this, o) pair within the same context returns the cached result. That result
        // may be null when the values matched.
        if ( context.wasVisited( identityPair ) )
        {
            delta = (EnumTypeDelta)context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );
            if ( o == null )
            {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if ( !typeId().equals( o.typeId() ) )
            {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            // Unlike the class delta, the value comparison runs even after a null or type id
            // mismatch. With a null o, the string delta compares this constant's name with null
            // and adds a value delta to the null delta.
            final String oValue = ( o == null ) ? null 
                                                : o.toString();
            // toString is not overridden, so it yields the constant name. For example, VHF against
            // UHF compares "VHF" with "UHF", and that yields a value delta inside a new
            // EnumTypeDelta.
            final StringTypeDelta valueDelta 
                = StringTypeEngine.instance.delta( this.toString(), 
                                                   oValue, context );
            if ( valueDelta != null )
            {
                if ( delta == null )
                {
                    delta = new EnumTypeDelta();
                } // end of if ( delta == null )
                delta.setValueDelta( valueDelta );
            } // end of if ( valueDelta != null )
            // The result is cached even when null, so an equal pair is not recompared within this
            // context.
            context.setVisitedDetails( identityPair, delta );
        }
        return delta;
    }

}

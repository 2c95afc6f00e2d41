/*
 * Defines the OPEN and CLOSED route status constants as a ModelEnum handled by the exchange-model
 * engine. The constants share one TYPE_ID, act as their own delta identity and accept any
 * NMVersion. Validation produces null in all four overloads. delta finds null, type and value
 * differences against another ModelObject and caches each result in the DeltaContext under the
 * pair being compared.
 */
package selveria.cfmu.airspace.iem.fua;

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
 *
 * This documentation applies to CDRStatus
 */
public enum CDRStatus
    implements
        ModelEnum
{
    OPEN,
    CLOSED;

	private static final long serialVersionUID = 1L;
	/**
	 * Key that delta compares against the peer's typeId before it looks at values.
	 */
	public static final String TYPE_ID = "airspace_fua_CDRStatus";
    private static final NMVersion CURRENT_VERSION =
                                       NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

    /**
     * Class to allow external clients to access the constructors
     */
    public static final class Engine
        extends
            EnumEngine
    {
        /**
         * Allow the class to be referenced externally
         */
        public static final Engine instance = new Engine();

        private Engine(
            ) {
            // The private constructor keeps the static instance the only Engine, and it binds that
            // engine to CDRStatus.
            super( CDRStatus.class );
        }

        public CDRStatus[] createArray( final int length ) {
            return new CDRStatus[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy( final NMVersion version ) {
        // The version is ignored, so both constants count as supported everywhere.
        return true;
    }

    public EnumTypeValidationError validate(
        final String         role
        ) {
        // Adds the pinned version and delegates, ending in the same null as the explicit-version
        // form.
        return validate( role, CURRENT_VERSION );
    }

    public EnumTypeValidationError validate(
        final String    role,
        final NMVersion version
        ) {
        // Neither role nor version is checked, so no error is ever produced.
        return null;
    }

    public EnumTypeValidationError validate(
        final ValidateContext context
        ) {
        return null;
    }

    public EnumTypeValidationError validate(
        final ValidateContext context,
        final NMVersion       version
        ) {
        return null;
    }

    public EnumTypeDelta delta( final ModelObject other ) {
    		return ( delta( other, new DeltaContext( ExchangeModelType.IEM ) ) );
    }
    
    public EnumTypeDelta delta( final ModelObject other, DeltaContext context ) {
    		
    		EnumTypeDelta delta = null;
        // The context tracks visits and stored deltas by this pair of objects.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        if ( context.wasVisited( identityPair ) ) {
        		delta = (EnumTypeDelta)context.getVisitedDetails( identityPair );
        } else {
	    		// Set before the comparison starts, so a re-entrant call for the same pair reads
	    		// the context instead of recursing.
	    		context.setVisited( identityPair );
        
	        if ( other == null ) {
	        	delta = new EnumTypeDelta();
	            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	            nullDelta.setLeft( Boolean.FALSE );
	            nullDelta.setRight( Boolean.TRUE );
	            delta.setNullDelta( nullDelta );
	        } else if ( !typeId().equals( other.typeId() ) ) {
	        	delta = new EnumTypeDelta();
	            final StringTypeDelta typeIdDelta = new StringTypeDelta();
	            typeIdDelta.setLeft( typeId() );
	            typeIdDelta.setRight( other.typeId() );
	            delta.setTypeIdDelta( typeIdDelta );
	        }
	
	        // OPEN against CLOSED gives the strings OPEN and CLOSED; with no peer, the right side
	        // is null.
	        final String oValue = ( other == null ) ? null : other.toString();
	        final StringTypeDelta valueDelta =
	            StringTypeEngine.instance.delta(
	                toString(),
	                oValue,
	                context
	                );
	        // If the string engine returns null and neither earlier branch ran, delta stays null,
	        // meaning OPEN against OPEN reports no change.
	        if ( valueDelta != null ) {
	        	if(delta==null) delta = new EnumTypeDelta();
	        	delta.setValueDelta( valueDelta );
	        }
	        
	        // The outcome is stored for this pair, so later visits return it unchanged.
	        context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
}

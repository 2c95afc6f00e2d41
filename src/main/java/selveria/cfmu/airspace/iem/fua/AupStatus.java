/*
 * Defines the four AUP status constants as a ModelEnum that the exchange-model engine can
 * identify, validate and compare. Each constant reports the shared TYPE_ID, uses itself as its
 * delta identity and claims support for every NMVersion. The nested Engine singleton passes the
 * enum class to EnumEngine and builds typed arrays. Every validate overload ends in null, and
 * delta compares against another ModelObject through a DeltaContext that stores one result per
 * object pair.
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
 * This documentation applies to AupStatus
 */
public enum AupStatus
    implements
        ModelEnum
{
    INTENT,
    DRAFT,
    READY,
    RELEASED;

	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "airspace_fua_AupStatus";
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
            super( AupStatus.class );
        }

        /**
         * Lets the generic engine allocate arrays of this concrete enum type; for example,
         * createArray(4) gives four null slots.
         */
        public AupStatus[] createArray( final int length ) {
            return new AupStatus[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy( final NMVersion version ) {
        return true;
    }

    public EnumTypeValidationError validate(
        final String         role
        ) {
        // Fills in CURRENT_VERSION and forwards, so this overload returns the same null as the
        // two-argument form.
        return validate( role, CURRENT_VERSION );
    }

    public EnumTypeValidationError validate(
        final String    role,
        final NMVersion version
        ) {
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
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        
        // A pair already compared returns whatever was stored for it, so repeated comparisons do
        // not rebuild the delta.
        if ( context.wasVisited( identityPair ) ) {
        		delta = (EnumTypeDelta)context.getVisitedDetails( identityPair );
        } else {
	    		// Marked before any comparison, so a nested call on the same pair during this work
	    		// takes the cached branch instead of starting over.
	    		context.setVisited( identityPair );
        
	        // A missing peer is recorded as a null flag going from FALSE here to TRUE there, and
	        // the value comparison below still runs with a null right side.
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
	
	        // Values are compared by constant name; for example, DRAFT against RELEASED passes the
	        // strings DRAFT and RELEASED to the string engine.
	        final String oValue = ( other == null ) ? null : other.toString();
	        final StringTypeDelta valueDelta =
	            StringTypeEngine.instance.delta(
	                toString(),
	                oValue,
	                context
	                );
	        if ( valueDelta != null ) {
	        	// Created lazily: for a non-null peer of the same type whose value shows no
	        	// difference, delta stays null, and that null is the no-change result.
	        	if(delta==null) delta = new EnumTypeDelta();
	        	delta.setValueDelta( valueDelta );
	        }
	        
	        // The result, null or not, is handed to the context so later lookups of this pair
	        // reuse it.
	        context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
}

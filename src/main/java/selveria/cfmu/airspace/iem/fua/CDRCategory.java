/*
 * Defines the five CDR category constants as a ModelEnum for the exchange-model engine. Identity
 * comes from a fixed TYPE_ID, validation always yields null, and every NMVersion is reported as
 * supported. Comparison runs through delta, which records each this/other pair in a DeltaContext
 * and builds an EnumTypeDelta only when a null, type or value difference is found.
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
 * This documentation applies to CDRCategory
 */
public enum CDRCategory
    implements
        ModelEnum
{
    CDR_0,
    CDR_1,
    CDR_2,
    CDR_3,
    CDR_N;

	private static final long serialVersionUID = 1L;
	/**
	 * Compared with the peer's typeId in delta; a mismatch is reported as its own typeId change.
	 */
	public static final String TYPE_ID = "airspace_fua_CDRCategory";
    /**
     * Supplied only by the role-only validate overload.
     */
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
            // Registers this enum class with the generic EnumEngine; callers reach the engine
            // through the static instance.
            super( CDRCategory.class );
        }

        public CDRCategory[] createArray( final int length ) {
            return new CDRCategory[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy( final NMVersion version ) {
        // Returns true for any version, including null, because the argument is never read.
        return true;
    }

    public EnumTypeValidationError validate(
        final String         role
        ) {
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
    		// Each call gets a new IEM context, so visited marks from earlier comparisons do not
    		// carry over.
    		return ( delta( other, new DeltaContext( ExchangeModelType.IEM ) ) );
    }
    
    public EnumTypeDelta delta( final ModelObject other, DeltaContext context ) {
    		
    		EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        // A pair seen before in this context gets its stored delta back instead of a newly
        // computed one.
        if ( context.wasVisited( identityPair ) ) {
        		delta = (EnumTypeDelta)context.getVisitedDetails( identityPair );
        } else {
	    		context.setVisited( identityPair );
        
	        // A null peer yields a null-flag delta with FALSE on the left and TRUE on the right.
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
	
	        // For example, CDR_1 against CDR_N passes CDR_1 and CDR_N; a null peer passes null.
	        final String oValue = ( other == null ) ? null : other.toString();
	        final StringTypeDelta valueDelta =
	            StringTypeEngine.instance.delta(
	                toString(),
	                oValue,
	                context
	                );
	        if ( valueDelta != null ) {
	        	// The value change is added to any null or type delta already built; otherwise a
	        	// new EnumTypeDelta is made here.
	        	if(delta==null) delta = new EnumTypeDelta();
	        	delta.setValueDelta( valueDelta );
	        }
	        
	        context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
}

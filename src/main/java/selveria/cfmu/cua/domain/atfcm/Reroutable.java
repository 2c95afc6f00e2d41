/*
 * Defines the constants N, T and A as a model enum with a type id, per-version support, validation
 * and delta generation. Every validate overload returns null, so no constant ever reports a
 * validation error. Delta generation records the compared pair in the context, then checks for a
 * null other side or a different type id, and always finishes with a comparison of the constants'
 * string forms. The nested Engine singleton exposes the enum class and creates typed arrays.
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

public enum Reroutable implements ModelEnum  { 

    // warning: do not change name

    N, 
    T, 
    A; 

    private static final long serialVersionUID = 1L;
    
    /**
     * Default version 24.0.0, used only by validate(role).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

    public final static class Engine extends EnumEngine {
        
        public final static Engine instance = new Engine();
        
        private Engine() {
            super(Reroutable.class);
        }

        /**
         * Returns a typed Reroutable array of the requested length.
         */
        public Reroutable[] createArray(int size) {
            return new Reroutable[size];
        }
    }
    
	public static final String TYPE_ID = "_atfcm_Reroutable";
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Delta identity is the constant itself.
	 */
	public Object deltaId() {
	    return this;
	}

	/** Enum value is supported by any NMVersion. */	    
    public boolean isSupportedBy( NMVersion nmVersion ) {
        return ( true );
    }

    public EnumTypeValidationError validate(String role) { 
        return validate(role, CURRENT_VERSION); 
    }

    public EnumTypeValidationError validate(String role, NMVersion nmVersion) { 
        // Always null whatever the version, so the version argument has no effect.
        return null; 
    }

    public EnumTypeValidationError validate(ValidateContext ctx) { 
        return null; 
    }

    public EnumTypeValidationError validate(ValidateContext ctx, NMVersion nmVersion) { 
        return null; 
    }

    public EnumTypeDelta delta(ModelObject mo) {
        return (delta(mo, new DeltaContext(ExchangeModelType.IEM)));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext ctx) {
        
        EnumTypeDelta delta = null;
        
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o);
        
        // A pair already seen returns whatever delta was stored for it.
        if (ctx.wasVisited(identityPair)) { // remember visiting even if delta generation does not take place
            delta = (EnumTypeDelta) ctx.getVisitedDetails(identityPair);
        }
        else {
            ctx.setVisited(identityPair);

            // A null other side gets a null delta with left FALSE and right TRUE; unlike
            // RequestedFl, processing continues to the value comparison below.
            if (o == null) {
                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if ( ! typeId().equals( o.typeId() ) ) { // it is possible to have subclasses 
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }            

            // The value comparison runs in every case, including after a null or type-id delta,
            // with a null string standing for a null other side; a non-null result is added to the
            // existing delta or to a new one.
            final String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, ctx);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta( valueDelta );
            }
            // The result is stored even when it is null, so a repeat visit of an unchanged pair
            // gets that same null back.
            ctx.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
	
}

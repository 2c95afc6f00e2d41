/*
 * Gives the ash cloud density values the model operations used across the exchange model: type id,
 * delta identity, version support, validation, and a delta against another object. The nested
 * Engine hands the enum class to EnumEngine and creates arrays of it. delta(object) opens a new
 * IEM DeltaContext and calls delta(object, context), which compares null-ness, type id and the
 * constant's name. It records the outcome for the object pair so the same pair is not compared
 * twice in one context.
 */
package selveria.cfmu.evita.iem;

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

public enum AshCloudDensity implements ModelEnum {
	
	NOT_OBSERVED,
	WISPY,
	MODERATE_TO_DENSE,
	VERY_DENSE;

    private static final long serialVersionUID = 1L;
    /**
     * This is the version used when validate is given only a role, and validation ignores it.
     */
    private static final NMVersion CURRENT_VERSION = 
    		NMVersion.getNMVersion(new int[] {24, 0, 0});

    public static final class Engine extends EnumEngine {
    	
        public static final Engine instance = new Engine();

        private Engine() {
        	
            super(AshCloudDensity.class);
        }
        
        public AshCloudDensity[] createArray(final int length) {
        	
            return new AshCloudDensity[length];
        }
    }

    public String typeId() {
    	
        return TYPE_ID;
    }

    public Object deltaId() {
    	
        // Each constant is its own delta identity.
        final Object result = this;
        return result;
    }


	/**
	 * Supported in every version.
	 */
	public boolean isSupportedBy(final NMVersion version) {
		return true ;
	}
	
    public EnumTypeValidationError validate(final String role) {
    	
        return validate(role, CURRENT_VERSION);
    }


    /**
     * Always returns null, as do the context overloads, so values of this enum never produce a
     * validation error.
     */
    public EnumTypeValidationError validate(final String role, 
    		final NMVersion version) {
    	
        return null;
    }
    

    public EnumTypeValidationError validate(final ValidateContext context) {
    	
        return null;
    }


    public EnumTypeValidationError validate(final ValidateContext context, 
    		final NMVersion version) {
    	
        return null;
    }
    

    public EnumTypeDelta delta(final ModelObject object) {
    	
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }


    public EnumTypeDelta delta(final ModelObject object, 
    		final DeltaContext context) {
    	
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
        
        if (context.wasVisited(identityPair)) {
        	
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
        	
            // The pair is marked before comparing, and its details are filled in at the end.
            context.setVisited(identityPair);
            
            if (object == null) { 
            	
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(object.typeId())) {
            	
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            
            // The name comparison runs in every case, so a type mismatch with a differing name
            // yields both a type id delta and a value delta.
            final String oValue = (object == null ? null : object.toString());
            final StringTypeDelta tmp =
                StringTypeEngine.instance.delta(this.toString(), oValue, context);
            
            if (tmp != null) {
            	
                // A delta already exists if the null check or the type id check fired.
                if (delta == null) { delta = new EnumTypeDelta(); }
                delta.setValueDelta(tmp);
            }
            
            context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }

    public static final String TYPE_ID = "evita_AshCloudDensity";
}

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

public enum RouteOrigin implements ModelEnum {

	I,
	F;

	private static final long serialVersionUID = 1L;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final String TYPE_ID = "_atfcm_RouteOrigin";
	
	/**
	 * Singleton engine bound to this enum class; createArray gives generic code typed arrays of
	 * RouteOrigin.
	 */
	public static final class Engine extends EnumEngine {
		
		public static final Engine instance = new Engine();
		
		private Engine() { super(RouteOrigin.class); }
		
		public RouteOrigin[] createArray(int length) {
			return new RouteOrigin[length];
		}

	}

    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() { return this; }
    
	/**
	 * All constants count as supported by every version.
	 */
	public boolean isSupportedBy( NMVersion version ) {

		return true;
	}


	/**
	 * Forwards with CURRENT_VERSION to an overload that returns null, as do the two context-taking
	 * overloads.
	 */
	public EnumTypeValidationError validate(String role) {
		
		return validate(role,CURRENT_VERSION);
	}
	
	public EnumTypeValidationError validate(String role,NMVersion version) {
		
		return null;	
	}
    public EnumTypeValidationError validate(ValidateContext context) {
		
		return null;
		
	}
    public EnumTypeValidationError validate(ValidateContext context,NMVersion version) {
		
		return null;
		
	}

	public EnumTypeDelta delta(ModelObject o) {
		return delta(o,new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * The (this, o) pair is looked up first, so a repeated comparison returns the stored delta,
	 * possibly null.
	 */
	public EnumTypeDelta delta(ModelObject o,DeltaContext context) {

        EnumTypeDelta delta = null;
        
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            
            if (o == null) {
            	delta = new EnumTypeDelta();
    	        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
    	        nullDelta.setLeft(Boolean.FALSE);
    	        nullDelta.setRight(Boolean.TRUE);
    	        delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
            	delta = new EnumTypeDelta();
    	        StringTypeDelta typeIdDelta = new StringTypeDelta();
    	        typeIdDelta.setLeft(typeId());
    	        typeIdDelta.setRight(o.typeId());
    	        delta.setTypeIdDelta(typeIdDelta);
            }

            {
                // The name comparison runs after any null or type id check, so one delta can carry
                // both; a null other side is compared as a null string.
                String oValue = (o == null) ? null : o.toString();
                StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
                if (valueDelta != null) {
	                if (delta == null)
	                    delta = new EnumTypeDelta();
                	delta.setValueDelta(valueDelta);
                }
            }
            

            // Stored even when null, so a pair that compared equal also reuses its result.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
	}
	
}

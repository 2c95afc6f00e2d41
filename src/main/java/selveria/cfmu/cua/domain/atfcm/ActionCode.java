/*
 * ActionCode is a three-value model enum whose Engine singleton lets the engine framework create
 * typed ActionCode arrays. Every validate overload ends up returning null, whatever role, context
 * or version is given. Delta compares this constant with another model object by null state, type
 * id and string value, and caches the result in the DeltaContext under the identity pair.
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

public enum ActionCode implements ModelEnum {
	ADD,
	DEL,
	MOD;
	    
    private static final long serialVersionUID = 1L;
	
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	public static final class Engine extends EnumEngine {
		    		 
		public static final Engine instance = new Engine();
    		
		private Engine() {
			super(ActionCode.class);
		}
			
		@Override
		public ActionCode[] createArray(int length) {
			
			return new ActionCode[ length];
		}
		
	}
	

    /**
	 * The type id for this enum.
	 */
	public static final String TYPE_ID = "_atfcm_ActionCode"; //$NON-NLS-1$
	
	public boolean isSupportedBy(NMVersion version) {
	
	    return true;
	}

	@Override
    public EnumTypeValidationError validate(String role) {
    	
		// The one-argument form checks against CURRENT_VERSION.
		return validate(role, CURRENT_VERSION);
    }
     
	@Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
    	
		return null;
    }
     
	@Override
    public EnumTypeValidationError validate(ValidateContext context){
		
    	return null;
    }
     
	@Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version){
    
    	return null;
    } 
    
	@Override
    public String typeId() {
	    return TYPE_ID;
    }
    
	@Override
    public Object deltaId(){
		return this;
	}      
	
	@Override
	public EnumTypeDelta delta(ModelObject other) {
		// Without a caller context, a fresh IEM DeltaContext is used.
		return this.delta(other, new DeltaContext(ExchangeModelType.IEM));			
	}

	@Override
	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
		EnumTypeDelta ret = null;
		
		IdentityPair<ModelObject> objPair = new IdentityPair<ModelObject>(this, other);
		
		if( context.wasVisited(objPair) ) {
			ret = (EnumTypeDelta) context.getVisitedDetails(objPair);
		}
		else {
			context.setVisited(objPair);
			
			// Unlike the null and type-id branches in AcFlightReply, these branches do not end the
			// comparison: the value comparison below always runs as well.
			if (other == null) {
				ret = new EnumTypeDelta();
				BooleanTypeDelta delta = new BooleanTypeDelta();
				delta.setLeft(Boolean.FALSE);
				delta.setRight(Boolean.TRUE);
				ret.setNullDelta(delta);
			}
			else if (!typeId().equals(other.typeId())) {
				ret = new EnumTypeDelta();
				StringTypeDelta delta = new StringTypeDelta();
				delta.setLeft(typeId());
				delta.setRight(other.typeId());
				ret.setTypeIdDelta(delta);
			}
			
			// A null other is compared as a null string. Comparing MOD with DEL of the same type
			// adds only a value delta between the two names, if StringTypeEngine reports one,
			// creating the EnumTypeDelta when no earlier branch did.
			String otherValue = (other == null) ? null : other.toString();
			StringTypeDelta delta = StringTypeEngine.instance.delta(this.toString(), otherValue, context);
			if( delta != null ) {
				if (ret == null) {
					ret = new EnumTypeDelta();
				}
				ret.setValueDelta(delta);				
			}
			
			// The result is stored even when it is null.
			context.setVisitedDetails(objPair, ret);

		}

		return ret;
	}
	
}

/*
 * Lists the two kinds of forced entry as an enum that acts as a model object for validation and
 * delta computing. Validation reports no error for any constant, and the delta compares another
 * object by null-ness, type id and constant name, caching each result per pair in the delta
 * context.
 */
package selveria.cfmu.e_helpdesk.iem;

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

public enum ForceCtotEntryKind implements ModelEnum {
	FORCE_CTO,
	FORCE_CTOT;
	

	private final static long serialVersionUID = 1L;
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final static String TYPE_ID = "e__helpdesk_ForceCtotEntryKind";
    public final static class Engine extends EnumEngine  {
  
      /**
       * Singleton engine bound to this enum's class; createArray lets generic code allocate typed
       * arrays of it.
       */
      public static final Engine instance = new Engine();
  
      private Engine() {
          super(ForceCtotEntryKind.class);
      }
  
      
      @Override
      public ForceCtotEntryKind[] createArray(int length){ return new ForceCtotEntryKind[length]; }
    }
	public String typeId(){
		return TYPE_ID;
	}
	
	public Object deltaId() {
		return this;
	}

    public boolean isSupportedBy(NMVersion version){
    	 return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
    	return validate(role, CURRENT_VERSION);
    }

    /**
     * Every constant is valid for every version, so this returns null without checking anything.
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
    	return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
    	return validate(context, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    	EnumTypeValidationError error = null;
        

        return error;
    }  
    
    @Override
    public EnumTypeDelta delta(ModelObject o) {
    	
       return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
 		EnumTypeDelta delta = null;
		// The pair of this constant and o keys the context's visited table, so a repeated
		// comparison returns the cached delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		if (context.wasVisited(identityPair)){
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			
				// A null or different-type counterpart is recorded first, and the value comparison
				// below still runs afterwards, unlike the class delta, which stops there.
				if(o==null){
					delta = new EnumTypeDelta();
					BooleanTypeDelta nullDelta = new BooleanTypeDelta();
					nullDelta.setLeft(Boolean.FALSE);
					nullDelta.setRight(Boolean.TRUE);
					delta.setNullDelta(nullDelta);
				}else{
					if(!typeId().equals(o.typeId())){
						delta = new EnumTypeDelta ();
						StringTypeDelta typeIdDelta = new StringTypeDelta();
						typeIdDelta.setLeft(typeId());
						typeIdDelta.setRight(o.typeId());
						delta.setTypeIdDelta(typeIdDelta);
					} 
				}
				
				// Constants are compared by their toString text, and a null o gives a null right
				// value; for example FORCE_CTO against FORCE_CTOT passes those two names to the
				// string engine, and any delta it returns is attached as the value delta.
				String oValue = (o == null ? null : o.toString());
				StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
				if(valueDelta != null){
					if(delta == null ) delta = new EnumTypeDelta();
					delta.setValueDelta(valueDelta);
				}
				
			 // Stored even when null, so the cached result for an equal pair is null as well.
			 context.setVisitedDetails(identityPair, delta);
		}
		
		return delta;
	}
}

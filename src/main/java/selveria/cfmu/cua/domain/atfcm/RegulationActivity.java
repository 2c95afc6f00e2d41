/*
 * Lists the seven regulation activity codes as a model enum and gives them the model-object
 * interface: type id, version support, validation and delta. Validation never reports an error for
 * any version or context. delta compares this constant with another model object by null-ness,
 * then by type id, then by string value, and records each pair in the DeltaContext so a repeated
 * comparison returns the stored result.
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

public enum RegulationActivity implements ModelEnum {
    
    N, // No Activity        
    I, // Initial No Activity         
    A, // Active        
    M, // Modified        
    T, // Terminated        
    L, //Released        
    C; // Cancelled         
    
    /**
     * Singleton enum engine bound to this enum's class; createArray returns typed arrays of the
     * requested length.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        private Engine() { super(RegulationActivity.class); }
        public RegulationActivity[] createArray(int size) { return new RegulationActivity[size]; }
    }
    
    private static final long serialVersionUID = 1L;    
    
    public static final String TYPE_ID = "_atfcm_RegulationActivity";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        return this;
    }    
    
    /**
     * Every constant is accepted for every version.
     */
    public boolean isSupportedBy(NMVersion version) {
       return true;
    }
    
    /**
     * Default version for validate(String); it changes nothing because the versioned overload
     * returns null.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );
    
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Always null, so no value of this enum is reported as invalid, whatever the role or version.
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }
    
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }
    
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        
        return null;
    }
        
    public EnumTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }
    
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)  {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen in this context returns whatever was stored for it, which may be
        // null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
            
        } else {
            context.setVisited(identityPair);
            // A null other side records left false and right true in a null delta.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                //type ids are different
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The value comparison runs in every case, even after a null or type id delta, so one
            // delta can carry both. This enum's names come from Enum.toString, so comparing A with
            // M compares the strings A and M.
            String  oValue = (o == null) ? null :  o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // A delta object is created here only when valueDelta is non-null and no null or
                // type id delta exists yet.
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // Stored even when null, so an unchanged pair is remembered as having no delta.
            context.setVisitedDetails(identityPair, delta);
            
        }
        return delta;
    }
}

/*
 * Defines the two regulation category codes, P and T, as a model enum with type id, version
 * support, validation and delta behaviour. None of the validate overloads reports an error. delta
 * first checks whether the other object is null and whether its type id matches, then always
 * compares string values through StringTypeEngine. Each result is cached in the DeltaContext under
 * the (this, other) pair.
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

public enum RegulationCategory implements ModelEnum {
    
    P, // ICAO Preferred regulation category        
    T; // ICAO Temporary regulation category         
    
    /**
     * Singleton enum engine for this class; createArray supplies RegulationCategory arrays of the
     * given size.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        private Engine() { super(RegulationCategory.class); }
        public RegulationCategory[] createArray(int size) { return new RegulationCategory[size]; }
    }
    
    private static final long serialVersionUID = 1L;    
    
    public static final String TYPE_ID = "_atfcm_RegulationCategory";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        return this;
    }    
    
    /**
     * Both constants are valid in every version.
     */
    public boolean isSupportedBy(NMVersion version) {
       return true;
    }
    
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );
    
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Returns null for any role and version, so validate(String) with the default version also
     * returns null.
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
        // A repeated pair returns the cached result, including a cached null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
            
        } else {
            context.setVisited(identityPair);
            // Against null, only a null delta is built here: left false for this constant, right
            // true for the missing side.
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
            // The string comparison runs even when a null or type id delta was already built, so
            // one EnumTypeDelta may hold several parts. For example, P against T compares the
            // names P and T.
            String  oValue = (o == null) ? null :  o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // The delta object is created lazily when only the value differs.
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // The result is cached whether or not it is null.
            context.setVisitedDetails(identityPair, delta);
            
        }
        return delta;
    }
}

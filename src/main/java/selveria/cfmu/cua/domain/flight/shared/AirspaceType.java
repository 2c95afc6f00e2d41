/*
 * Lists the airspace type codes as a model enum. Every validate overload reports no error,
 * returning null. delta compares this value with another model object through their typeId and
 * their enum names. Each compared pair is recorded on the DeltaContext, so a pair met again reuses
 * the stored result.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public enum AirspaceType 
implements 
  ModelEnum
{
  
  REG, 
  FIR, 
  AUA, 
  ES, 
  CS, 
  ERSA, 
  CRSA, 
  CDA, 
  AUAG, 
  AREA, 
  NAS, 
  IFPZ, 
  AOI, 
  AOP, 
  ERAS, 
  CRAS; 
  
  private static final long serialVersionUID = 1L;
    
  public static final class Engine 
  extends 
    EnumEngine 
  {
    
    /**
     * Single engine for the enum; createArray lets generic engine code build arrays of
     * AirspaceType.
     */
    public static final Engine instance = new Engine();
    
    private Engine() { 
      super(AirspaceType.class); 
    }
    
    @Override
    public AirspaceType [] createArray(int size) {
      return new AirspaceType[size];
    }
    
  }
  
  public String typeId() { return TYPE_ID; }
  public Object deltaId() { return this; }
  /**
   * Used only by validate(String), which forwards to an overload that returns null.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  public static final String TYPE_ID = "_flight_shared_AirspaceType";
  
  public boolean isSupportedBy(NMVersion version) { return true; }
  
  @Override
  public EnumTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }
  /**
   * None of the validate overloads inspect the value, the role, the context or the version.
   */
  @Override
  public EnumTypeValidationError validate(String role, NMVersion version) {
    return null;
  }
  @Override
  public EnumTypeValidationError validate(ValidateContext context) { 
    return null;
  }
  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }
  
  @Override
  public EnumTypeDelta delta(ModelObject from) { return delta(from, new DeltaContext(ExchangeModelType.IEM)); }
  /**
   * Unlike the class delta, a null or a type-mismatched from does not end the comparison; the enum
   * names are still compared afterwards. Both results end up in the same EnumTypeDelta.
   */
  @Override
  public EnumTypeDelta delta(ModelObject from, DeltaContext context) {
    
    EnumTypeDelta delta = null;
    
    // The pair of this constant and from is the visit key, so comparing the same pair twice in one
    // context reuses the first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, from);

    if(context.wasVisited(identityPair)) {
      
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
      
    } else {

      context.setVisited(identityPair);
      
      if (from == null){
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } else if(!this.typeId().equals(from.typeId())) {               
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(from.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      
      // A null from compares this name against null. For REG against FIR the string engine
      // compares "REG" with "FIR", and if it reports a difference, an EnumTypeDelta is created to
      // hold it if none exists yet.
      String fromEnumValueStr = (from == null) ? null : from.toString();
      StringTypeDelta enumValueDelta = StringTypeEngine.instance.delta(this.toString(), fromEnumValueStr, context);
      if(enumValueDelta != null) {
        if(delta == null) delta = new EnumTypeDelta();
        delta.setValueDelta(enumValueDelta);
      }    
      
      // Stored even when delta is null, so an unchanged pair also returns its recorded result on a
      // later visit.
      context.setVisitedDetails(identityPair, delta);      
           
    }

    return delta;
    
  }
}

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

/**
 * Every constant is supported in every version, and validation never reports an error.
 */
public enum AvoidReroutingAirspaceKind implements ModelEnum {
  
  H,
  V,
  B,

  ;
  
  /**
  * Engine class for the Parent enum.
  * 
  **/
  public static final class Engine extends EnumEngine {
    
    public static final Engine instance = new Engine();
    
    private Engine() {
      super(AvoidReroutingAirspaceKind.class);
    }
    
    public AvoidReroutingAirspaceKind[] createArray(int length) {
      return new AvoidReroutingAirspaceKind[length];
    }
    
  }
  
  /**
  * Returns the Enum type ID.
  *
  * @return the Enum type ID.
  */
  public String typeId() {
    // TYPE_ID is declared further down the enum; a method body may read it regardless of
    // declaration order.
    return TYPE_ID;
  }
  
  /**
  * Returns the ID of this object to be used when computing deltas.
  * 
  * @return the ID of this object.
  */
  public Object deltaId() {
    return this;
  }
  
  /**
  * Determines whether the enumeration value is supported in a specific version.
  *
  * @param version the version.
  * @return true if the enumeration value is supported in a specific version,
  *         false otherwise.
  */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  
  private static final long serialVersionUID = 1L;
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  public final static String TYPE_ID = "_atfcm_AvoidReroutingAirspaceKind";
  
  /** 
  * Validates this Enum object with the specified role.
  * 
  * @param role the role to be used for validation.
  * @return the EnumTypeValidationError (possibly null) for this Enum.
  */
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  /** 
  * Validates this Enum object with the specified role.
  * 
  * @param role the role to be used for validation.
  * @param version the version of the model we want to check compatibility with.
  * @return the EnumTypeValidationError (possibly null) for this Enum.
  */
  public EnumTypeValidationError validate(String role, NMVersion version) {
    // No checks apply, so every validate overload returns null.
    EnumTypeValidationError error = null;
    return error;
  }
  
  /**
  * Validates this Enum object.
  * 
  * @return the EnumTypeValidationError (possibly null) for this Enum.
  */
  public EnumTypeValidationError validate(ValidateContext context) {
    EnumTypeValidationError error = null;
    return error;
  }
  
  /** 
  * Validates this Enum object against version "version".
  * 
  * @param version the version we want to check compatibility with.
  * @return the EnumTypeValidationError (possibly null) for this Enum.
  */
  public EnumTypeValidationError validate(ValidateContext context,
      NMVersion version) {
    EnumTypeValidationError error = null;
    return error;
  }
  
  /** 
  * Returns a delta between this object and the specified object.
  * 
  * @param o the other ModelObject.
  */
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  /** 
  * Returns a delta between this enumeration and the specified object.
  * 
  * @param  o the other ModelObject.
  * @param  context the context.
  * @return the delta between two ModelObjects.
  */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    // Unlike the class and union deltas, the value comparison below runs even after a null or
    // type-id mismatch. One delta can therefore carry both markers.
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
        o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (! typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      
      // Values are compared through toString(), which for these constants is the constant name. A
      // different enum type with the same name text therefore yields no value delta.
      String oValue = (o == null ? null : o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(),
          oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when it is null, unlike the union delta, so repeated pairs reuse
      // a null result.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
}

/*
 * ExtendedMeasureType names three kinds of measure as a model enum for the exchange-model engine.
 * Validation reports no error for any role, context or version, and support is granted for every
 * version. delta compares this constant with another model object in four steps: a null check, a
 * type id check, a value check on the string forms, and then storing the result in the
 * DeltaContext under the (this, other) pair. Engine is the singleton EnumEngine that creates
 * arrays of this enum.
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

public enum ExtendedMeasureType implements  ModelEnum {
  REGULATION_MEASURE, MCDM_ONLY_MEASURE, REROUTING_MEASURE;

  private static final long serialVersionUID = 1L;
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0}); // NOI18N

  
  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }
  
  /**
   * Returns true for any version, including null, so no constant is filtered out by version.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  
  /**
   * Uses CURRENT_VERSION when no version is given; every overload ends in null.
   */
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  public EnumTypeValidationError validate(
    String role,
    NMVersion exchangeModelVersion
    ) {
    return null;
  }
  
  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }
  
  public EnumTypeValidationError validate(
    ValidateContext context,
    NMVersion exchangeModelVersion
    ) {
    return null;
  }
  
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  /**
   * An identity pair keys the context, so the same constant and object compared twice in one
   * context cost one comparison.
   */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      String oValue = o == null ? null : o.toString();
      // Compares the constants' toString values. toString is not overridden here, so these are the
      // declared names, for example "REGULATION_MEASURE" against "REROUTING_MEASURE".
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // Stored even when null, so a repeated call with the same context finds the pair visited and
      // returns null without recomputing.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();
    
    private Engine() {
      super(ExtendedMeasureType.class);
    }
    
    @Override
    public ExtendedMeasureType[] createArray(int length) {
      return new ExtendedMeasureType[length];
    }
  }
  
  /**
   * Compared in delta with the other object's typeId to detect an object of a different type.
   */
  public static final String TYPE_ID = "_atfcm_ExtendedMeasureType"; // NOI18N
}

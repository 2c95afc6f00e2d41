/*
 * Defines the four validation error codes as a model enum with a type id, a singleton EnumEngine
 * and delta support. The validation overloads perform no checks and report no errors. delta
 * compares the type ids and the constants' string values, and caches the result for each pair of
 * objects in the delta context.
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

/**
 * Validation error type.
 *
 *
 */
public enum ValidationErrorCode implements ModelEnum {
  WEF_ERROR,
  UNT_ERROR,
  DEP_TAXI_TIME_ERROR,
  PERIOD_OVERLAP_ERROR;

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_ValidationErrorCode";

  public String typeId() {
    return TYPE_ID; 
  }

  public Object deltaId() {
    return this; 
  }

  /**
   * Every constant is reported as supported by any version.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  } 

  public static final class Engine extends EnumEngine {
    /**
     * ValidationError's code attribute engine is built on this singleton.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      super(ValidationErrorCode.class);
    }

    public ValidationErrorCode[] createArray(int length) {
      return new ValidationErrorCode[length];
    }
  }   
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public EnumTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(final String role, final NMVersion version) {
    // The validation overloads return null for every constant, so a code never reports an error.
    return null;
  }

  public EnumTypeValidationError validate(final ValidateContext context) {
    return null;
  }

  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    return null;
  }

  public EnumTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta delta =  null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
        delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
  
      // class delta
  
      if (o==null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);  
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Values are compared by toString, which for these constants is the name. For example,
      // WEF_ERROR against UNT_ERROR gives a value delta of those two names, and a null other side
      // compares the name with null.
      String oValue = (o == null) ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);

      if (valueDelta != null) {
        if (delta == null) delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      } 

      // The result is stored even when it is null, so an equal pair that is visited again returns
      // null from the cache.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

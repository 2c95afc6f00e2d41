/*
 * Enumerated model value with two constants, P and I, exposing the type id, validation and delta
 * operations used for other model objects. Every validate overload returns null, so no value is
 * ever reported as invalid. Delta compares the enum's name with the other object's string form and
 * memoises the result per identity pair in the delta context.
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

public enum HotspotKind implements ModelEnum {

  P,
  
  I;
  
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_HotspotKind";

  /**
   * Singleton engine for the enum; createArray lets generic code allocate typed arrays of it.
   */
  public static final class Engine extends EnumEngine {
    
    private Engine() {
      super(HotspotKind.class);
    }

    public HotspotKind[] createArray(int size) {
      return new HotspotKind[size];
    }

    public static final Engine instance = new Engine();
  }

  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public EnumTypeValidationError validate(final String path) {
   return validate(path, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(final String path, final NMVersion version) {
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }

  public EnumTypeDelta delta(ModelObject other) {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> idpair = new IdentityPair<ModelObject>(this, other);
    if(context.wasVisited(idpair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(idpair);
    }
    else {
      context.setVisited(idpair);
      if (other == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(other.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      final String oValue = (other == null ? null : other.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if(valueDelta != null) {
        if(delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      context.setVisitedDetails(idpair, delta);
    }
    return delta;
  }
}

/*
 * Defines six flight-state constants as a model enum with a type id, a singleton engine,
 * validation that reports no error, and a delta against another model object. The delta combines a
 * null check and a type id check with a string comparison of constant names, and caches the
 * outcome per object pair in the DeltaContext.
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

public enum ReroutedFlightState implements ModelEnum {
  P,
  E,
  T,
  R,
  V,
  N;

  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_atfcm_ReroutedFlightState";
  /**
   * Only the single instance can exist because of the private constructor; createArray builds a
   * typed array of the requested length, so 3 gives three null slots.
   */
  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();

    private Engine() {
      super(ReroutedFlightState.class);
    }

    public ReroutedFlightState[] createArray(int length) {
      return new ReroutedFlightState[length];
    }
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
  /**
   * Default version for validate(String), built from 24, 0, 0; it is passed on, but every validate
   * overload returns null anyway.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Returns null for any role and version, so no constant of this enum is ever reported invalid.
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

  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Unlike the class delta, the name comparison runs even after a null delta or a type id delta
   * has been set, so one EnumTypeDelta can hold several kinds.
   */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null partner records left FALSE and right TRUE, and the constant's name is then compared
      // with null.
      if (o == null) {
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
      // convert the object to a string to pass to delta.
      String oValue = o == null ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when null, so a later visit of the same pair reads it back
      // instead of computing it again.
      context.setVisitedDetails(identityPair,delta);
    }
    return delta;
  }
}

/*
 * Declares two apply kinds, APPLY and EXECUTE, as a model enum with a type id, an engine
 * singleton, validation that always succeeds and a delta against another model object. The delta
 * records nullness or a type id mismatch and then compares constant names as strings, caching the
 * result for each object pair in the DeltaContext.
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

public enum ReroutingApplyKind implements ModelEnum {
  APPLY,
  EXECUTE;

  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_atfcm_ReroutingApplyKind";
  /**
   * Engine for this enum whose only object is instance; createArray makes a typed array of the
   * given length, such as two null slots for 2.
   */
  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();

    private Engine() {
      super(ReroutingApplyKind.class);
    }

    public ReroutingApplyKind[] createArray(int length) {
      return new ReroutingApplyKind[length];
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
   * Used by validate(String) as its version, built from 24, 0, 0, although the receiving overload
   * ignores it and returns null.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Returns null for every role and version, because this enum never reports a validation error.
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
   * A null delta and a type id delta are checked first, but the name comparison below runs in
   * every case, so they can be combined in one EnumTypeDelta.
   */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // When o is null the delta shows left FALSE and right TRUE; the value comparison then sees
      // null as the other name.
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
      // The result is cached even when null, so revisiting the same pair in this context returns
      // it directly.
      context.setVisitedDetails(identityPair,delta);
    }
    return delta;
  }
}

/*
 * Enumerates the seven days of the week, starting with SUNDAY, as a model enum with a type ID,
 * validation and delta support. Every validate overload returns null, so no constant ever fails
 * validation, and isSupportedBy accepts every version. delta compares this constant with another
 * model object by null-ness, type ID and toString value. It caches the result per object pair in
 * its context.
 */
package selveria.cfmu.cua.domain;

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

@SuppressWarnings({"UnnecessaryUnboxing", "UnnecessaryBoxing"})
public enum DayOfWeek implements ModelEnum {

  SUNDAY,
  MONDAY,
  TUESDAY,
  WEDNESDAY,
  THURSDAY,
  FRIDAY,
  SATURDAY;

  private static final long serialVersionUID = 1L;
  // The version that the single-argument validate(role) passes on to the two-argument overload.
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final static class Engine extends EnumEngine {

    /**
     * Singleton enum engine, and createArray builds correctly typed DayOfWeek arrays.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      super(DayOfWeek.class);
    }

    public DayOfWeek[] createArray(int length) {
      return new DayOfWeek[length];
    }
  }

  public static final String TYPE_ID = "_DayOfWeek";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  
  public EnumTypeValidationError validate(String role, NMVersion version) {
    return null;
  }

  
  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }

  
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }

  public EnumTypeDelta delta(ModelObject modelObject) {
    // Convenience form that starts a fresh IEM delta context for a one-off comparison.
    return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(ModelObject modelObject, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side gives a null delta with left FALSE and right TRUE. The value comparison
      // below still runs with a null string.
      if (modelObject == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(modelObject.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(modelObject.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // Values are compared as toString strings, so SUNDAY against MONDAY compares "SUNDAY" with
      // "MONDAY". The value delta is attached only when StringTypeEngine reports one, and it
      // creates the enum delta if needed.
      String oValue = modelObject == null ? null : modelObject.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when it is null, so a repeated comparison of an equal pair reads
      // the cache.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

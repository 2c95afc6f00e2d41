/*
 * Two-valued enum for the rerouting measure mode, taking part in the exchange model's validation
 * and delta protocols. Every validate overload returns null, so a value never reports an error.
 * delta records a null difference or a type id difference where one applies, and then always
 * compares the constant names as strings. Its results are cached in the delta context per ordered
 * pair of objects.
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

public enum ReroutingMeasureMode implements ModelEnum {

  R,
  O;

  public String typeId() {
    return ReroutingMeasureMode.TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion version) {
    // Returns null for every role and version, which is the same as no error.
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
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * The value comparison runs in every case, even after a null or type id delta, so one delta can
   * carry both kinds of difference.
   */
  @Override
  public EnumTypeDelta delta(ModelObject o,
                               DeltaContext context) {
    EnumTypeDelta delta = null;

    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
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

      // Values are compared by name. For R against O the type ids match, so the result holds only
      // the string delta that StringTypeEngine reports for "R" and "O".
      String oValue = (o == null ? null : o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);

      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when it is null.
      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

  public static final class Engine extends EnumEngine {
    private Engine() {
      super(ReroutingMeasureMode.class);
    }

    @Override
    public ReroutingMeasureMode[] createArray(int length) {
      return new ReroutingMeasureMode[length];
    }

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final Engine instance = new Engine();
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_ReroutingMeasureMode";

}

/*
 * Lists eight compass directions as a model enum. Validation reports no error for any constant. A
 * delta against another model object records null-ness, type-id mismatch and string value
 * differences together. Engine exposes a singleton that can build typed arrays.
 */
package selveria.cfmu.cua.domain.basic;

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

public enum CfmuCardinal implements ModelEnum {
  EAST,
  WEST,
  NORTH,
  NORTHEAST,
  SOUTHEAST,
  SOUTH,
  SOUTHWEST,
  NORTHWEST;

  private static final long serialVersionUID = 1L;
  /**
   * Used only by validate(String), which passes it to an overload that ignores it.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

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

  /**
   * Each validate overload returns null, so no constant ever fails validation.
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

  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    else {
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
      // The value is compared in every case, including null and type mismatch. A null o compares
      // against a null string. For example, EAST against WEST compares the strings EAST and WEST.
      String oValue = o == null ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        // If only the value differs, the delta is created here.
        if (delta == null) delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // The result is recorded even when it is null.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  public static final String TYPE_ID = "_basic_CfmuCardinal";

  public static final class Engine extends EnumEngine {
    private Engine() {
      super(CfmuCardinal.class);
    }

    /**
     * Returns a typed array of the given length whose elements are all null.
     */
    public CfmuCardinal[] createArray(int length) {
      return new CfmuCardinal[length];
    }

    /**
     * Single instance; the private constructor prevents any other.
     */
    public static final Engine instance = new Engine();
  }

}

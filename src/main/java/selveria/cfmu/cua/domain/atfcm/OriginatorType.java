/*
 * Enumerates the two originator type codes as a model enum. Every validate overload reports no
 * error, and every version is supported. delta compares against another model object first by null
 * and type id, then by string form, storing the result in the context so a revisited pair returns
 * it directly.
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

public enum  OriginatorType implements ModelEnum {

  U,
  A;

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_OriginatorType";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public EnumTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Always returns null; neither role nor version is checked.
   */
  public EnumTypeValidationError validate(final String role, final NMVersion version) {
    EnumTypeValidationError error = null;
    
    return error;
  }

  public EnumTypeValidationError validate(final ValidateContext context) {
    EnumTypeValidationError error = null;
    
    return error;
  }

  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    EnumTypeValidationError error = null;
    
    return error;
  }

  public EnumTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Unlike the class deltas, a null result is stored too, so a repeated pair returns null from the
   * context.
   */
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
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
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Values are compared by constant name; for U against A the type ids match, so any delta
      // comes only from StringTypeEngine comparing "U" with "A".
      String oValue = (o == null ? null : o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        // The delta object is created only when the value differs and no null or type delta exists
        // yet.
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

  public static final class Engine extends EnumEngine {

    public static final Engine instance = new Engine();

    private Engine() {
      super(OriginatorType.class);
    }

    /**
     * Lets the engine build typed arrays of this enum of a given length.
     */
    public OriginatorType[] createArray(final int length) {
      return new OriginatorType[length];
    }
  }
}

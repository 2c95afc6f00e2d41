/*
 * Three status constants (ALL, OPEN, CLOSED) plugged into the exchange-model framework. A
 * singleton EnumEngine describes the type, and validation accepts every constant under every
 * version. delta compares this constant with another model object by null-ness, type id and
 * constant name. Delta results are stored in the caller's DeltaContext per identity pair, so a
 * repeated comparison of the same pair returns the stored result.
 */
package selveria.cfmu.cua.domain.env.process;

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
 * Enumeration values for DMRStatus
 * <p/>
 */
public enum DMRStatus implements ModelEnum {

  ALL,

  OPEN,

  CLOSED;

  private static final long serialVersionUID = 1L;
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

  public static final String TYPE_ID = "_env_process_DMRStatus";

  public static final class Engine extends EnumEngine {

    /**
     * Single shared engine; the private constructor keeps it the only instance.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      super(DMRStatus.class);
    }

    @Override
    public DMRStatus[] createArray(int length) {
      return new DMRStatus[length];
    }

  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    // Each constant is its own delta identity, so references to the same constant match.
    return this;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion version) {
    // No constraint is checked, so every constant passes for every version and all four validate
    // overloads return null.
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

  @Override
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side gets a null-flag delta (left FALSE for this constant, right TRUE) and
      // then falls through, so a value delta against null is attached as well.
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
      // Name comparison runs even when type ids differ. For example, OPEN against an object whose
      // toString is CLOSED adds StringTypeEngine's value delta to any type-id delta already built.
      final String oValue = o == null ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result is recorded for this pair even when it is null.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

}

/*
 * Models the three kinds of terminal location element as an enum that the exchange-model engine
 * can validate, diff and allocate arrays for. Every validation path returns null, and every
 * version counts as supported. delta compares a constant against another model object in three
 * steps: a null check, a type-id mismatch, and a name comparison through StringTypeEngine. The
 * combined result is memoised per identity pair in the DeltaContext. Engine exposes a single
 * instance that creates arrays of this enum.
 */
package selveria.cfmu.cua.domain.env;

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

public enum TerminalLocationElementType implements ModelEnum {
  AERODROME,
  SET_OF_AERODROME,
  AIRSPACE;

  private static final long serialVersionUID = 1L;
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * All three constants share this id. delta compares it with the other object's typeId() to
   * detect a different model type.
   */
  public static final String TYPE_ID = "_env_TerminalLocationElementType";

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

  public EnumTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta delta = null;
    final IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(ip)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(ip);
    } else {
      context.setVisited(ip);
      if (o == null) {
        delta = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      final String oValue = (o == null) ? null : o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when it is null, so later lookups of this pair in the same
      // context return null without comparing again.
      context.setVisitedDetails(ip, delta);
    }
    return delta;
  }

  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();

    private Engine() {
      // Binds the engine to this enum's class. Only the static instance can be created.
      super(TerminalLocationElementType.class);
    }

    @Override
    public TerminalLocationElementType[] createArray(int length) {
      return new TerminalLocationElementType[length];
    }
  }
}

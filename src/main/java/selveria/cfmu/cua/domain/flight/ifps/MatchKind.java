/*
 * Enumeration of three match kinds exposed as a model enum. It reports its type id, accepts every
 * version, never yields a validation error, and computes deltas against another model object by
 * comparing type ids and constant names. The nested Engine singleton gives the framework the enum
 * class and a way to build typed arrays.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public enum MatchKind implements ModelEnum {
  NO_MATCH,
  ALWAYS,
  STRINGS;

  private static final long serialVersionUID = 1L;
  /**
   * Used only to forward validate(role), and that path returns null as well.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  public static final String TYPE_ID = "_flight_ifps_MatchKind";

  public final static class Engine extends EnumEngine {
    public static final Engine instance = new Engine();
    /**
     * The private constructor leaves instance as the only Engine.
     */
    private Engine() {
      super(MatchKind.class);
    }

    @Override
    public MatchKind[] createArray(int length) {
      return new MatchKind[length];
    }
  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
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
    // Every constant is valid, so each validate overload returns null, meaning no error.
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
    // Results are memoised per (this, o) pair in the context.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // For a null other side, a null-ness delta is recorded and the value comparison below still
      // runs against null.
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (! this.typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // toString is not overridden, so it yields the constant name: ALWAYS against STRINGS
      // compares "ALWAYS" with "STRINGS".
      String oValue = (o == null) ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      // A value difference is added to the delta built above, or to a new one.
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // Stored even when null, so a repeat visit returns whatever was stored here.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

}

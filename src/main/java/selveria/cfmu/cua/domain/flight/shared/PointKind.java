/*
 * Two-valued point kind exposed as a model enum: every constant is supported in every version, and
 * the validate overloads all return null, either directly or by delegating to one that does. Delta
 * compares a constant with another model object by null, by type id and by the constants' names,
 * and caches the result per object pair in the context. The Engine singleton registers the enum
 * class and builds arrays of it.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public enum PointKind implements ModelEnum {

  PUBLISHED,
  NONPUBLISHED;

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_flight_shared_PointKind";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Each constant is its own delta identity.
   */
  public java.lang.Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(NMVersion version) {
    switch (this) {
      case PUBLISHED:
      case NONPUBLISHED:
      default:
        return true;
    }
  }

  public static final class Engine extends EnumEngine {

    public static final Engine instance = new Engine();

    private Engine() {
      super(PointKind.class);
    }

    public PointKind[] createArray(int length) {
      return new PointKind[length];
    }

  }

  @Override
  public EnumTypeValidationError validate(String role) {
    // Delegates with CURRENT_VERSION to an overload that returns null, so it also returns null.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion version) {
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
    // Unlike PointDAL, the name comparison still runs after a null or type-id mismatch, so one
    // delta can carry both parts.
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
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
      // A null partner is compared as a null string; otherwise both names come from toString, for
      // example PUBLISHED against NONPUBLISHED.
      String oValue = o == null ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        // A value difference on its own also creates the delta.
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // Stored even when null, so a repeat visit returns the same null.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  /**
   * Used only by validate(String).
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

}

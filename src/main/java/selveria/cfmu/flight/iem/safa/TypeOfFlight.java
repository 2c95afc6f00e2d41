/*
 * Defines the five flight types as a model enum for the exchange-model engine. Each constant
 * reports a fixed type id, accepts every version and never reports a validation error. A constant
 * computes a delta against another model object by checking for null, then for a differing type
 * id, then comparing constant names as strings. A singleton Engine hands the enum class to
 * EnumEngine and builds typed arrays.
 */
package selveria.cfmu.flight.iem.safa;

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

public enum TypeOfFlight
  implements ModelEnum {

  SCHEDULED, NON_SCHEDULED, GENERAL, MILITARY, OTHERS;

  private static final long serialVersionUID = 1;

  /**
   * Version that validate(String) passes on when the caller gives none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,
      0, 0);

  public static final String TYPE_ID = "flight_safa_TypeOfFlight";

  /**
   * @see selveria.cfmu.common.em.ModelObject#typeId()
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  public Object deltaId() {
    // The constant itself serves as its own delta identity.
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
    // All four validate overloads return null, so a constant is never reported as invalid for any
    // role, context or version.
    return null;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context,
      NMVersion version) {
    return null;
  }

  public static final class Engine
    extends EnumEngine {

    public static final Engine instance = new Engine();

    private Engine() {
      super(TypeOfFlight.class);
    }

    @Override
    public TypeOfFlight[] createArray(int length) {
      return new TypeOfFlight[length];
    }

  }

  @Override
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
        this, o);
    // Results are cached per (this, o) pair in the context, so a repeated pair returns the stored
    // delta without recomputing it, even when that delta is null.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left FALSE and right TRUE record that this side is present and the other side is null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // The name comparison runs even after a null or type-id difference, so one delta can carry
      // both. For example, SCHEDULED against MILITARY shares the type id and gets only a value
      // delta, if StringTypeEngine reports that the names differ.
      String oValue = o == null
                      ? null
                      : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this
          .toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // Stored even when null, so a later visit of the same pair reads the cached null.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

}

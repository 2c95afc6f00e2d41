/*
 * Lists eight compass directions as a model enum for the IEM exchange model. Every validate
 * overload returns null, the no-context one by forwarding to the versioned one. Delta compares
 * this constant with another model object by null, type id and name, and stores the result per
 * object pair in the DeltaContext.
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

public enum Cardinal implements ModelEnum {

  /**
   * East.
   */
  EAST,

  /**
   * West.
   */
  WEST,

  /**
   * North.
   */
  NORTH,

  /**
   * Northeast.
   */
  NORTHEAST,

  /**
   * Southeast.
   */
  SOUTHEAST,

  /**
   * South.
   */
  SOUTH,

  /**
   * Southwest.
   */
  SOUTHWEST,

  /**
   * Northwest.
   */
  NORTHWEST;

  private static final long serialVersionUID = 1L;

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  public static final String TYPE_ID = "_Cardinal";

  /**
   * Singleton enum engine for Cardinal; createArray lets generic engine code build correctly typed
   * arrays.
   */
  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();

    private Engine() {
      super(Cardinal.class);
    }

    @Override
    public Cardinal[] createArray(final int length) {
      return new Cardinal[length];
    }
  }

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(final String role, final NMVersion version) {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(final ValidateContext context) {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    return null;
  }

  @Override
  public EnumTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @SuppressWarnings("unchecked")
  @Override
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // A pair seen before in this context returns its stored delta, which may be null.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      // A null argument yields a null delta with left FALSE and right TRUE: this side present, the
      // other absent.
      if (o == null) {
        // Null object
        delta = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId())) {
        // Type ID
        delta = new EnumTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }

      // Unlike the class deltas, names are compared even after a null or type-id difference, so
      // one delta can carry both parts; NORTH against null compares "NORTH" with null.
      final String oValue = (o == null) ? null : o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // The result is stored even when null, so an equal pair later returns null from the stored
      // details.
      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

}

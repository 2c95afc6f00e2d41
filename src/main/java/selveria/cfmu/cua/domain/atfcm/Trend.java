/*
 * Enumerates four trend values as a model enum. Validation always reports no error, and delta
 * compares two values by type id and by constant name, recording the result in the supplied
 * context. The nested Engine singleton registers Trend with the enum engine and creates typed
 * arrays.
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

public enum Trend implements ModelEnum {
  CRUISE,
  CLIMB,
  DESCENT,
  NONE;
   
  private static final long serialVersionUID = 1L;

  /**
   * Version used by validate(role); the other validate forms return null without using any
   * version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  // Default constructor
  private Trend() {
  }

  public static final String TYPE_ID = "_atfcm_Trend";

  // Statically initialised sub-engines and context sets
  public final static class Engine extends EnumEngine {
    public static final Engine instance = new Engine();

    private Engine() {
      super(Trend.class);
    }

    @Override
    public Trend[] createArray(final int length) {
      return new Trend[length];
    }
  }

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * Indicates whether the given NM version supports this type; always true.
   */
  public boolean isSupportedBy(final NMVersion nmVersion) {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(final String role) {
    return this.validate(role, Trend.CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(final String role, final NMVersion version) {
    // No need to validate anything on an enumeration
    return null;
  }

  @Override
  public EnumTypeValidationError validate(final ValidateContext context) {
    // No need to validate anything on an enumeration
    return null;
  }

  @Override
  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    // No need to validate anything on an enumeration
    return null;
  }

  @Override
  public EnumTypeDelta delta(final ModelObject o) {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta delta = null;
    // The pair (this, o) is the visit key, so comparing the same two values again within one
    // context returns the recorded delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null other side gets a null delta with left false and right true; unlike the class
      // deltas, processing then goes on to compare the values.
      if (o == null) {
        delta = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // Compares the constant names as strings, so CLIMB against DESCENT compares "CLIMB" with
      // "DESCENT", and a null other side compares the name with null; any string delta is added to
      // the delta built above or to a new one.
      final String oValue = (o == null) ? null: o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result is recorded even when it is null, unlike in the class-type deltas.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
}

/*
 * Lists the kinds of dependent applicability condition as a model enum, with a singleton
 * EnumEngine that can create typed arrays. Validation never reports an error, whatever the version
 * or context. Deltas compare the other object's type id and its toString value against this
 * constant, recording each result per identity pair in the DeltaContext.
 */
package selveria.cfmu.cua.domain.env.rs;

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

@SuppressWarnings("all")
public enum DAConditionType implements ModelEnum {
  AirspaceActivation,
  RouteAvailability,
  DAConditionGroup;
  
  private static final long serialVersionUID = 1L;
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
  
  public static final String TYPE_ID = "_env_rs_DAConditionType";
  
  /**
   * A single shared engine; the private constructor keeps instance as the only one.
   */
  public final static class Engine extends EnumEngine {
    public static final Engine instance = new Engine();
    
    private Engine() {
      super(DAConditionType.class);
    }
    
    @Override
    public DAConditionType[] createArray(final int length) {
      return new DAConditionType[length];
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
  
  /**
   * Every validate overload returns null, so no constant is ever reported invalid.
   */
  @Override
  public EnumTypeValidationError validate(final String role) {
    return validate(role, DAConditionType.CURRENT_VERSION);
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
  
  /**
   * The null and type id checks choose the delta's shell, and then the value comparison always
   * runs. The two toString texts go to StringTypeEngine, and a null o passes a null right side.
   * For example, RouteAvailability against AirspaceActivation of the same type gives a delta
   * holding only the value delta, if StringTypeEngine reports one.
   */
  @Override
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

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
      // This step is not in an else branch, so a null or differently typed o still adds a value
      // delta to the shell built above.
      final String oValue = (o == null) ? null : o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // Records the result even when it is null, so the details stored for a later visit of the
      // same pair are null as well.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

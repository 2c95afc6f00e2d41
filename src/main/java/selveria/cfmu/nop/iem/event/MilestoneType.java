package selveria.cfmu.nop.iem.event;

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
 * Enum values are compared in deltas by toString, which here is the constant name, so renaming a
 * constant changes what a delta reports.
 */
public enum MilestoneType implements ModelEnum {

  ACTIVITY_START, ACTIVITY_END,
  NIGHT_TRIAL, DAY_TRIAL,
  LIVE_TEST,
  NIGHT_LIVE_OPERATIONS, DAY_LIVE_OPERATIONS, LIVE_OPERATIONS,
  SHADOW_OPERATIONS,
  PARALLEL_OPERATIONS,
  CUT_OVER,
  RETURN_TO_NORMAL_OPERATIONS,
  GO_NOGO_DECISION;

  /** The serial version UID. */
  private static final long serialVersionUID = 1L;

  /**
   * Used only when validate is called with a role and no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Engine for this enum.
   * The class loader guarantees the singleton.
   *
   */
  public final static class Engine extends EnumEngine{

    /** <b>INTERNAL USE ONLY</b> - singleton instance */
    public final static Engine instance = new Engine();


    // private so that only the singleton exists
    private Engine() {
      // Private, so instance is the only Engine.
      super(MilestoneType.class);
    }

    /**
     * Creates an array of this enum type
     */
    @Override
    public  MilestoneType[] createArray(int size) {
      return new MilestoneType[size];
    }


  }

  /**
   * <b>INTERNAL USE ONLY</b> - the type id of this enum
   */
  public  String typeId() {
    return TYPE_ID;
  }


  /**
   * <b>INTERNAL USE ONLY</b> - the delta id is the value itself
   */
  public  Object deltaId() {
    return this;
  }


  /**
   * Type ID (<code>nop_event_MilestoneType</code>).
   */
  public static final String TYPE_ID = "nop_event_MilestoneType";


  public boolean isSupportedBy(NMVersion version){
    return true;
  }


  /**
   * @see ModelEnum#validate(String)
   */
  @Override
  public  EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * @see ModelEnum#validate(String, NMVersion)
   */
  @Override
  public  EnumTypeValidationError validate(String role, NMVersion version) {
    // No constraint applies to this enum, so every validate overload returns null, meaning no
    // error.
    EnumTypeValidationError validationError  = null;

    return validationError;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context){
    return null;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }


  /**
   * Delta against another object in a new IEM delta context
   */
  @Override
  public EnumTypeDelta delta(ModelObject o){
    return delta(o,new DeltaContext(ExchangeModelType.IEM));
  }

/**
 * @see ModelEnum#delta(ModelObject,DeltaContext)
 */
public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(ModelObject o,DeltaContext context){
  EnumTypeDelta delta = null;

  // Memoised per (this, o) pair, as in Milestone.
  IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
  if (context.wasVisited(identityPair))
    delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
  else {
    // mark it as visited.
    context.setVisited(identityPair);
    // Other side is null: recorded as left false, right true.
    if (o == null) {
      // cannot delta a null
      delta = new EnumTypeDelta();
      BooleanTypeDelta nullDelta = new BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      delta.setNullDelta(nullDelta);
    }
    else {
      if (!typeId().equals(o.typeId())) {
        // typeid delta
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
    }
    // The value delta is computed even after a null or type id difference, so both can appear in
    // one delta. A null o is compared as a null string.
    final String oValue = o == null ? null : o.toString();
    StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
    if (valueDelta != null) {
      // An EnumTypeDelta is created here only when the names differ and none exists yet.
      if (delta == null)
        delta = new EnumTypeDelta();
      delta.setValueDelta(valueDelta);
    }

    // Unlike Milestone, the result is stored even when it is null.
    context.setVisitedDetails(identityPair, delta);
  }
  return delta;
}


}

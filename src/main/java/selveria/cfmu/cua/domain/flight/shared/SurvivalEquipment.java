/*
 * Defines the four survival equipment kinds as a model enum so they take part in the model
 * engine's validation and delta computation. Validation always succeeds: every overload returns
 * null. A delta compares this constant's type id and name against another model object, memoised
 * per object pair in the DeltaContext. The nested Engine singleton registers the enum class with
 * EnumEngine and builds typed arrays.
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

public enum SurvivalEquipment implements ModelEnum {
  POLAR,
  DESERT,
  MARITIME,
  JUNGLE;
  
  // ======================================================================
  // Class Constants and Statics
  // ======================================================================

  private static final long serialVersionUID = 1L;

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public static final String TYPE_ID = "_flight_shared_SurvivalEquipment";

  // ======================================================================
  // Class Definition
  // ======================================================================

  public static final class Engine extends EnumEngine {

    /**
     * Single engine for SurvivalEquipment, created when the class loads.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      super(SurvivalEquipment.class);
    }

    /**
     * Lets generic engine code build arrays of this enum type, e.g. createArray(2) gives a
     * SurvivalEquipment[2] holding nulls.
     */
    public SurvivalEquipment[] createArray(int size) {
      return new SurvivalEquipment[size];
    }
  }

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
    return validate(role,CURRENT_VERSION);
  }

  /**
   * Every constant is valid in any version and role, so no error is ever returned.
   */
  public EnumTypeValidationError validate(String role, NMVersion version){
    return null;
  }

  
  public EnumTypeValidationError validate(ValidateContext context){
    return null;
  }
  
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version){
    return null;
  }

  /**
   * Uses a fresh IEM DeltaContext for each call.
   */
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    // Memoised per (this, o) pair, so the same comparison in one context returns the stored
    // result.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A missing counterpart gets a null delta with left FALSE and right TRUE.
      if (o == null) {
        // -> delta = NULL
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if(!typeId().equals(o.typeId())) {
        // -> delta = TYPE CHANGE
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // The name comparison runs in every case, including after a null or type-change delta, so
      // one EnumTypeDelta can carry both parts; e.g. POLAR against DESERT of the same type gives
      // only a value delta built from the two names.
      String oValue = (o == null ? null : o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      // With no earlier delta and no name difference the result stays null, meaning the two are
      // equal.
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // Unlike StayItem.delta, the result is stored even when it is null.
      context.setVisitedDetails(identityPair,delta);
    }
    return delta;
  }
}

/*
 * Lists the two units a height choice can take, METER and FLIGHT_LEVEL, and gives the
 * exchange-model engine what it needs to handle them: a singleton engine that builds typed arrays,
 * a type identifier, validation and delta computation. Validation accepts every literal under any
 * version. A delta is built within a DeltaContext that remembers each compared pair, so comparing
 * the same pair again returns the stored result.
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

/**
 * enum type for {@code HeightUnit}.
 */
public enum HeightUnit implements ModelEnum {
  /**
   * Enumerated literal {@code METER}.
   */
  METER, 
  /**
   * Enumerated literal {@code FLIGHT_LEVEL}.
   */
  FLIGHT_LEVEL
  ; 

  /**
   * This class is Serializable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Current NMVersion.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /** 
   * Engine.
   */
  public static final class Engine extends EnumEngine {
    /**
     * Singleton instance.
     */
    public static final Engine instance = new Engine();

    /**
     * Private constructor.
     * To instantiate, use singleton instance.
     */
    private Engine() {
      // Passes the enum class to the base engine; because the constructor is private, the static
      // instance is the only engine.
      super(HeightUnit.class);
    }
    
    /**
     * @see EnumEngine#createArray(int)
     */
    public HeightUnit[] createArray(int length) {
      return new HeightUnit[length];
    }

    
  }
  
  /**
   * Global identifier.
   */
  public static final String TYPE_ID = "_flight_shared_HeightUnit";

  /**
   * @see ModelObject#typeId
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * @see ModelObject#deltaId
   */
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
    // Every literal is accepted for every version, so no validation error is ever produced.
    return null;
  }
  
  @Override
  public EnumTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }

  @Override
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    // This pair is the key under which the context records the visit; a pair seen before gets its
    // stored delta back without being compared again.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) { // one-sided delete
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // This step runs in every case, even after a null or type-id delta, so a name difference is
      // added to that same delta; comparing METER with FLIGHT_LEVEL adds a value delta of those
      // two names, while if the string engine reports no difference and no earlier branch built
      // one, delta stays null.
      String oValue = o == null ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when it is null, so a later visit of the same pair also returns
      // null.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

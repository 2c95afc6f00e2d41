/*
 * Event is a two-value model enumeration (ENTER, EXIT) that plugs into the exchange-model engine.
 * It reports a fixed type id, accepts every version and every validation, and computes a delta
 * against another model object. The delta method stores its result per (this, other) pair in the
 * shared DeltaContext, so a repeated comparison within one context returns the stored result. The
 * nested Engine singleton lets the generic enum engine create arrays of this enum.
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

public enum Event implements  ModelEnum {
  ENTER, EXIT;

  private static final long serialVersionUID = 1L;
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0}); // NOI18N

  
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
  
  public EnumTypeValidationError validate(
    String role,
    NMVersion exchangeModelVersion
    ) {
    return null;
  }
  
  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }
  
  public EnumTypeValidationError validate(
    ValidateContext context,
    NMVersion exchangeModelVersion
    ) {
    return null;
  }
  
  public EnumTypeDelta delta(ModelObject o) {
    // A fresh IEM context is created on each call, so nothing stored by one call of this overload
    // is seen by the next.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  /**
   * The result builds up in steps: a null delta when o is null, a type id delta when the type ids
   * differ, then a value delta from comparing toString forms. For example, ENTER against EXIT with
   * equal type ids yields only a value delta of "ENTER" versus "EXIT".
   */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // The pair is marked visited before the comparison and its details are stored at the end. A
    // later call with the same context and pair returns the stored delta, which may be null.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      String oValue = o == null ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      // When the string engine returns null and neither earlier case set a delta, the method
      // returns null.
      if (valueDelta != null) {
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();
    
    private Engine() {
      super(Event.class);
    }
    
    @Override
    public Event[] createArray(int length) {
      return new Event[length];
    }
  }
  
  /**
   * Returned by typeId and compared with the other object's typeId in delta.
   */
  public static final String TYPE_ID = "_atfcm_Event"; // NOI18N
}

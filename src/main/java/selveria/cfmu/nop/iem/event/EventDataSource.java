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
 * This class serves as EM ComplexType for the enum 'EventDataSource'
 *
 */
public enum EventDataSource implements ModelEnum {

  AIRPORT_CORNER,
  ERNIP,
  NET,
  WIND;

  private static final long serialVersionUID = 1L;
  /**
   * Version 24.0.0 is passed on by validate(role); the result is null either way.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0});
  public static final String TYPE_ID = "nop_event_EventDataSource";

  public static final class Engine extends EnumEngine {

    public static final Engine instance = new Engine();

    // Not allowed outside class
    private Engine() {
      super(EventDataSource.class);
    }

    /**
     * Typed array factory for the enum engine, since a generic engine cannot create an
     * EventDataSource array itself.
     */
    public EventDataSource[] createArray(int length) {
      return new EventDataSource[length];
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

  /**
   * Validate this EventDataSource and its members against the most constraining (latest) version available.
   * @param role the role of the type in the context of its parent type (for error reporting)
   * @return a EnumTypeValidationError if the validation failed, or <code>null</code> if it succeeded
   */
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate this EventDataSource and its members against the given version.
   * @param role the role of the type in the context of its parent type (for error reporting)
   * @param version the version against which the data are validated
   * @return a EnumTypeValidationError if the validation failed, or <code>null</code> if it succeeded
   */
  public EnumTypeValidationError validate(String role, NMVersion version) {
    // Every constant is valid in every version, so validation always succeeds.
    return null;
  }

  /**
   * Validate this EventDataSource and its members against the most constraining (latest) version available.
   * @param context the current validation context
   * @return a EnumTypeValidationError if the validation failed, or <code>null</code> if it succeeded
   */
  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }

  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta =  null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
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
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Unlike the union delta, the value is compared even after a null or type-id difference, so
      // one result can carry both. Comparing NET with null gives a null delta plus a value delta
      // of "NET" against null.
      String oValue = o == null ? null : o.toString();
      // Values are compared through toString, which for these constants is the constant name, so
      // NET against WIND yields a value delta of "NET" and "WIND" and no type-id delta.
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

        // The result is recorded even when it is null, so a revisited pair with no difference also
        // gets null back.
        context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }
}

/*
 * Models a closed set of three notification roles as a model enum that shares the class-style
 * identity, validation and delta protocol. Every validation overload ends in a method that returns
 * null, so no constant is ever reported invalid. A delta is built from up to three parts: a null
 * marker, a type ID mismatch and a difference in constant names. The result is cached in the delta
 * context per pair of compared objects. The nested engine gives the framework a typed array
 * factory.
 */
package selveria.cfmu.e_helpdesk.iem;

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
 * Role of the RequestTypeGroup with respect to notifying end users of new
 * requests.
 */
public enum RequestTypeInfoLevel implements ModelEnum {

  /** Attribute name REQUEST */
  REQUEST,

  /** Attribute name DEFAULT_INFO */
  DEFAULT_INFO,

  /** Attribute name INDIVIDUAL_INFO */
  INDIVIDUAL_INFO;

  /** JVM serial version UID */
  private static final long serialVersionUID = 1L;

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
   * Passed on only by the single-argument validate, whose chained overload returns null without
   * reading it.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  @Override
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate the reference data of this object.
   * 
   * @param role context role
   * @param version supported versions
   * @return validation error, or null if valid
   */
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
    EnumTypeDelta delta = null;
    // The pair of both objects keys the cache, so a repeat comparison in the same context reads
    // back the stored result instead of rebuilding it.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } else {
        // A type ID mismatch is recorded, but the name comparison below still runs, so both parts
        // can appear together.
        if (!this.typeId().equals(o.typeId())) {
          delta = new EnumTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
      }
      // With a null other object its value is null, so the value delta compares this constant's
      // name against null alongside the null marker.
      String oValue = o == null ? null : o.toString();
      // Compares names: REQUEST against DEFAULT_INFO has matching type IDs, so only a value delta
      // results; a null return leaves the delta unchanged.
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // Stored even when null, so an unchanged pair also counts as handled.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  /**
   * Engine for enumeration type RequestTypeInfoLevel.
   */
  public static final class Engine extends EnumEngine {

    /** Instance for this enumeration type */
    public static final Engine instance = new Engine();

    /** Private constructor */
    private Engine() {
      super(RequestTypeInfoLevel.class);
    }

    @Override
    public RequestTypeInfoLevel[] createArray(int length) {
      // Returns an array of the requested length with every slot null.
      return new RequestTypeInfoLevel[length];
    }
  }

  /** Type ID for this enumeration class. */
  public static final String TYPE_ID = "e__helpdesk_RequestTypeInfoLevel";
}

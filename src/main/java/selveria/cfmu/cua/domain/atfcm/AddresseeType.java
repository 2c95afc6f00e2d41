/*
 * Enum of four addressee medium codes that meets the model object contract. Every version is
 * supported, and every validate overload returns null, so no constant ever yields a validation
 * error. Delta compares this constant with another model object by type id and by the toString
 * text, storing each result per identity pair in the context. The nested Engine singleton supplies
 * enum metadata and typed array creation to the framework.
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

/**
 * Transmission medium type of addressee.
 * <li>SITA: SITA address</li>
 * <li>AFTN: AFTN address</li>
 * <li>CIDI: CIDIN address</li>
 * <li>NSPE: no specific address (automatic forwarding)</li>
 */
public enum AddresseeType implements ModelEnum {
  /**
   * The constants' names are the values compared in delta, because toString is not overridden and
   * returns the name.
   */
  SITA, AFTN, CIDI, NSPE;

  private static final long serialVersionUID = 1L;

  /** The type id used to uniquely identify this type in a message bus context */
  public static final String TYPE_ID = "_atfcm_AddresseeType";

  /* Interface overrides */
  /**
   * Returns the type id used to uniquely identify this type.
   */
  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * The private constructor leaves instance as the only Engine; createArray lets the framework
   * build typed AddresseeType arrays.
   */
  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();

    private Engine() {
      super(AddresseeType.class);
    }

    public AddresseeType[] createArray(int length) {
      return new AddresseeType[length];
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * No check depends on role or version, so the result is null (no error) for every constant.
   */
  public EnumTypeValidationError validate(String role, NMVersion version) {
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }

  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Unlike the class delta, the value comparison still runs after the null and type id cases, and
   * its result is added to whatever delta already exists or to a new one. For example, AFTN
   * against NSPE has equal type ids, so the delta holds only the string engine's result for "AFTN"
   * versus "NSPE".
   */
  public EnumTypeDelta delta(ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
    EnumTypeDelta delta = null;
    selveria.cfmu.common.em.engine.IdentityPair<ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
	  if (o == null) {
        // Right side is null
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
	  }
	  else if (!this.typeId().equals(o.typeId())) {
        // Different types
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // A null o is compared as a null string, so a null right side can carry both a null delta
      // and a value delta.
      String oValue = (o == null ? null: o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // Stored even when null, so revisiting the same pair returns the stored result.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

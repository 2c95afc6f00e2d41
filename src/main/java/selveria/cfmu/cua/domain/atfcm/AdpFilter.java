/*
 * Enum of three output filter values that meets the model object contract. Every version is
 * supported and every validate overload returns null. Delta compares this constant with another
 * model object by type id and by toString text, storing results per identity pair in the context.
 * The nested Engine singleton supplies enum metadata and typed array creation.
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
 * The specification describes which AdpOutput will be sent to
 * the web client, e.g., only regulation data or only text data.
 */
public enum AdpFilter implements ModelEnum {
  /**
   * These names are what delta compares, since toString is not overridden and returns the name.
   */
  ALL, REG, TXT;

  private static final long serialVersionUID = 1L;

  /** The type id used to uniquely identify this type in a message bus context */
  public static final String TYPE_ID = "_atfcm_AdpFilter";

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
   * The only Engine instance; createArray builds typed AdpFilter arrays for the framework.
   */
  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();

    private Engine() {
      super(AdpFilter.class);
    }

    public AdpFilter[] createArray(int length) {
      return new AdpFilter[length];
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
   * Role and version are ignored; no constant can fail validation.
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
   * The null and type id checks may already create a delta, and the value comparison runs after
   * either of them. For example, ALL against TXT has equal type ids, so the result holds just the
   * string engine's delta of "ALL" versus "TXT"; ALL against ALL is expected to leave it null.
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
      // A null o is compared as a null string next to this constant's name.
      String oValue = (o == null ? null: o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // A null result is stored as well, so the pair's later visits return it directly.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

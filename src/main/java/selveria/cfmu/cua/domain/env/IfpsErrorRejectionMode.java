/*
 * Defines a two-value model enumeration that the exchange-model framework can validate and
 * compare. Each constant reports one fixed type id, uses itself as its delta identity and accepts
 * every version. Comparison runs through delta(other, context), which records each compared pair
 * in the context, so a pair met twice reuses the stored answer; a null answer means no difference
 * was found. The one-argument delta opens a fresh context, so its visited state is not shared with
 * other comparisons.
 */
package selveria.cfmu.cua.domain.env;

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
 * AUTOMATIC and MANUAL are the only values, and delta compares them by name.
 */
public enum IfpsErrorRejectionMode implements ModelEnum {
  /**
   * Enum of AUTOMATIC.
   */
  AUTOMATIC,
  /**
   * Enum of MANUAL.
   */
  MANUAL;

  private static final long serialVersionUID = 1L;

  /**
   * Version that validate(role) passes on when the caller gives none; it is built once when the
   * enum class loads.
   */
  private static final NMVersion NM_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  /**
   * Type id of enum. {@value}
   */
  public static final String TYPE_ID = "_env_IfpsErrorRejectionMode";

  /**
   * Engine class for doing operations on enum.
   */
  public static final class Engine extends EnumEngine {
    /**
     * Constant object for use.
     */
    public static final Engine instance = new Engine();

    /**
     * Private, so the static instance is the only Engine; it hands this enum's class to
     * EnumEngine.
     */
    private Engine() {
      super(IfpsErrorRejectionMode.class);
    }

    @Override
    public IfpsErrorRejectionMode[] createArray(int size) {
      // Typed array for engine code, so callers get an IfpsErrorRejectionMode[] of the requested
      // size.
      return new IfpsErrorRejectionMode[size];
    }
  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * The argument is not read, so true comes back for any version, null included.
   */
  public boolean isSupportedBy(NMVersion nmVersion) {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String role) {
    return validate(role, NM_VERSION);
  }

  /**
   * No check is applied; the result is null for any role and version.
   */
  @Override
  public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext validateContext) {
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext validateContext, NMVersion nmVersion) {
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeDelta delta(ModelObject other) {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject other, DeltaContext deltaContext) {
    EnumTypeDelta result = null; // assume they are equal
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    // A pair already seen in this context returns its stored result, which may be null for an
    // equal pair, so the comparison is not repeated.
    if (deltaContext.wasVisited(identityPair))
    {
      result = (EnumTypeDelta)deltaContext.getVisitedDetails(identityPair);
    } // if
    else
    {
      // Marked before any work, so a nested comparison of the same pair in this context sees it as
      // visited.
      deltaContext.setVisited(identityPair);
      if (other == null)
      {
        result = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        result.setNullDelta(nullDelta);
      } // if
      else if (!this.typeId().equals(other.typeId()))
      {
        // Reached only when other is non-null and has a different type id; both ids are recorded,
        // and the name comparison below still runs.
        result = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(other.typeId());
        result.setTypeIdDelta(typeIdDelta);
      } // else if
      // A null other is compared as null; for example, MANUAL against another type's object
      // compares "MANUAL" with that object's toString.
      final String otherValue = (other == null ? null : other.toString());
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue, deltaContext);
      if (valueDelta != null)
      {
        if (result == null)
        {
          result = new EnumTypeDelta();
        } // if
        result.setValueDelta(valueDelta);
      } // if
      // Stored even when null, so a repeat lookup of this pair returns the same answer.
      deltaContext.setVisitedDetails(identityPair, result);
    } // else
    return(result);
  }
}

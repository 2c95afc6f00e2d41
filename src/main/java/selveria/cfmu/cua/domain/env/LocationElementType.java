/*
 * Defines a nine-value model enumeration for use with the exchange-model framework. Each constant
 * returns the same type id, stands as its own delta identity, and passes every version and
 * validation check. Differences from another model object are found by delta. It first consults a
 * DeltaContext keyed by identity pair, then records a null-side, type-id and name difference as
 * they apply, and stores the outcome for reuse within that context.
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
 * Enumeration of LocationElementType
 */
public enum LocationElementType implements ModelEnum {
  /**
   * Enum of SIGNIFICANT_POINT.
   */
  SIGNIFICANT_POINT,
  /**
   * Enum of AIRSPACE: Airspace
   */
  AIRSPACE,
  /**
   * Enum of AIRSPACE_BORDER: Airspace Border
   */
  AIRSPACE_BORDER,
  /**
   * Enum of RTPORTION_POINTLIST.
   */
  RTPORTION_POINTLIST,
  /**
   * Enum of RTPORTION_IDRELEVANT.
   */
  RTPORTION_IDRELEVANT,
  /**
   * Enum of SID_STAR: Sid or Star
   */
  SID_STAR,
  /**
   * Enum of AERODROME: aerodrome
   */
  AERODROME,
  /**
   * Enum of SET_OF_AERODROME: Set of aerodromes
   */
  SET_OF_AERODROME,
  /**
   * Enum of DCT_SEGMENT: Direct segment
   */
  DCT_SEGMENT;

  private static final long serialVersionUID = 1L;

  private static final NMVersion NM_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  /**
   * Type id of enum. {@value}
   */
  public static final String TYPE_ID = "_env_LocationElementType";

  /**
   * Engine class for doing operations on enum.
   */
  public static final class Engine extends EnumEngine {
    /**
     * Constant object for use.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      // Passes the enum class to EnumEngine; the constructor is private, so instance is the only
      // Engine.
      super(LocationElementType.class);
    }

    @Override
    public LocationElementType[] createArray(int size) {
      // Lets engine code build a LocationElementType[] of the requested size, whose slots start
      // null.
      return new LocationElementType[size];
    }
  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(NMVersion nmVersion) {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String role) {
    // Uses NM_VERSION when no version is given; the overload it calls returns null for any input.
    return validate(role, NM_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext validateContext) {
    // No context entry is read or written, and null comes back for every constant.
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
    // A fresh IEM context per call means results cached here do not carry over to later calls.
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject other, DeltaContext deltaContext) {
    EnumTypeDelta result = null; // assume they are equal
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    // Cached pairs return at once; the cast relies on this method having stored an EnumTypeDelta
    // or null for the pair.
    if (deltaContext.wasVisited(identityPair))
    {
      result = (EnumTypeDelta)deltaContext.getVisitedDetails(identityPair);
    } // if
    else
    {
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
        // Both type ids go into the delta, left from this constant and right from other.
        result = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(other.typeId());
        result.setTypeIdDelta(typeIdDelta);
      } // else if
      final String otherValue = (other == null ? null : other.toString());
      // Names are compared by toString, for example AIRSPACE against AIRSPACE_BORDER; a returned
      // delta is attached to the existing result, or to a new one.
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue, deltaContext);
      if (valueDelta != null)
      {
        if (result == null)
        {
          result = new EnumTypeDelta();
        } // if
        result.setValueDelta(valueDelta);
      } // if
      deltaContext.setVisitedDetails(identityPair, result);
    } // else
    // Null here means no difference was recorded.
    return(result);
  }
}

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
 * This simple type represents the aircraft performance data kind.
 */
public enum AircraftPerformanceDataKind
  implements ModelEnum
{

  /**
   * The delta below compares these constants by their toString names, so renaming one changes the
   * deltas it produces.
   */
  A,
  B,
  C,
  D,
  E,
  H;

  private static final long serialVersionUID = 1L;

  /**
   * NM version for NM24.0
   */
  private static final NMVersion CURRENT_VERSION =
    NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * Type Id of the enumeration value.
   */
  public static final String TYPE_ID =
    "_flight_shared_AircraftPerformanceDataKind";

  /**
   * Gets the type ID associated with this instance's type.
   * @return the type ID
   */
  public String typeId()
  {
    return TYPE_ID;
  }


  /**
   * Gets the key object for delta comparison to this instance
   * @return the delta ID
   */
  public Object deltaId()
  {
    return this;
  }

  /**
  * Check if this object is supported for the version of NM passed as
  * argument.
  * @param versionOfNM
  * @return true if this object is supported for the version of NM passed as argument.
  */
  public boolean isSupportedBy(NMVersion versionOfNM)
  {
    boolean isSupported = true;
    return isSupported;
  }

  /**
   * Compiled singleton engine for enum values.
   */
  public static final class Engine
    extends EnumEngine
  {
    public static final Engine instance = new Engine();

    /**
     * Private constructor.
     */
    private Engine()
    {
      super(AircraftPerformanceDataKind.class);
    }

    public AircraftPerformanceDataKind[] createArray(int size)
    {
      return new AircraftPerformanceDataKind[size];
    }
  }

  /**
   * Validation
   */
  public EnumTypeValidationError validate(String role)
  {
    // Without an explicit version, validation runs against NM 24.0.0.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validation when the version of NM is known
   * @param role the role for the validation
   * @param nmVersion the NM version
   * @return the validation error
   */
  public EnumTypeValidationError validate(String role, NMVersion nmVersion)
  {
    // Neither argument is checked; every constant is valid for every version.
    return null;
  }

  /**
   * Validation
   */
  public EnumTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Validation when the version of NM is known
   * @param context the context for the validation
   * @param nmVersion the version of NM
   * @return the validation error
   */
  public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion)
  {
    // enumeration values are always valid
    return null;
  }

  @Override
  public EnumTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject o, DeltaContext context)
  {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o == null)
      {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // Unlike the class delta, the value is compared even after a null or type-ID difference, so
      // one delta can carry both. When o is null, the value is compared against null.
      String oValue = o == null ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null)
      {
        if (delta == null)
        {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The delta is stored even when it is null, so revisiting a matching pair returns null
      // without recomputing.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

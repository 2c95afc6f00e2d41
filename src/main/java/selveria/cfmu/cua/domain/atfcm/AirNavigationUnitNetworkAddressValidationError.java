/*
 * Lists the class-level error codes that the address Helper returns, which the address class's
 * validation records by constant name. The constants carry no validation of their own: every
 * validate overload ends in null. Their delta compares the constant names as strings, and caches
 * the result per pair of compared objects in the delta context.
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

public enum AirNavigationUnitNetworkAddressValidationError implements ModelEnum
{
  INCORRECT_AFTN, 
  INCORRECT_SITA
  ;

  private static final long serialVersionUID = 1L;
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  public static final String TYPE_ID = "_atfcm_AirNavigationUnitNetworkAddressValidationError";

  public Object deltaId()
  {
    return this;
  }

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Singleton enum engine; createArray lets the generic engine build correctly typed arrays of
   * these constants.
   */
  public final static class Engine extends EnumEngine
  {
    public final static Engine instance;

    static
    {
      instance = new Engine();
    }

    private Engine()
    {
      super(AirNavigationUnitNetworkAddressValidationError.class);
    }

    @Override
    public AirNavigationUnitNetworkAddressValidationError[] createArray(int size)
    {
      return new AirNavigationUnitNetworkAddressValidationError[size];
    }
  }

  @Override
  public EnumTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * The role-only overload delegates here, so every validate form returns null.
   */
  @Override
  public EnumTypeValidationError validate(String role, NMVersion version)
  {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context)
  {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    return null;
  }

  public boolean isSupportedBy(NMVersion version) {return true;}


  @Override
  public EnumTypeDelta delta(ModelObject other)
  {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject newInstance, DeltaContext context)
  {
    EnumTypeDelta delta = null;
    // This pair of objects keys the visited map, so a repeated comparison returns the stored
    // result.
    IdentityPair<ModelObject> id = new IdentityPair<ModelObject>(this, newInstance);
    if (context.wasVisited(id))
    {
      delta = (EnumTypeDelta) context.getVisitedDetails(id);
    }
    else
    {
      context.setVisited(id);
      if(newInstance == null)
      {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(newInstance.typeId()))
      {
        delta  = new EnumTypeDelta();
        StringTypeDelta newTypeIdDelta = new StringTypeDelta();
        newTypeIdDelta.setLeft(typeId());
        newTypeIdDelta.setRight(newInstance.typeId());
        delta.setTypeIdDelta(newTypeIdDelta);
      }
      // The value delta is computed even after a null or type-id delta, so those deltas can carry
      // a value delta as well. A null other compares this constant's name against null, and two
      // different constants, such as INCORRECT_AFTN and INCORRECT_SITA, get whatever value delta
      // StringTypeEngine reports for their names.
      String otherValue = newInstance == null ? null : newInstance.toString();

      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue,  context);
      if(valueDelta != null)
      {
        if(delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // Unlike the class delta, this one is stored even when it is null.
      context.setVisitedDetails(id, delta);
    }
    return delta;
  }
}

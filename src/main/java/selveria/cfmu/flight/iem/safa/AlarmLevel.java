/*
 * Defines four alarm-level constants as a model enum that validates itself and computes deltas.
 * Both validate overloads that take a version return null for any constant and version, and the
 * two other overloads only supply CURRENT_VERSION. delta compares the other object's type id, and
 * its toString value, against this constant's name, caching the result in the DeltaContext per
 * identity pair. The nested Engine singleton supplies typed arrays.
 */
package selveria.cfmu.flight.iem.safa;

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

public enum AlarmLevel implements ModelEnum
{

  EC_SAFETY_LIST_ALERT,
  EC_SAFA_PRIORITY_WARNING,
  EC_SAFA_WARNING,
  INFORMATION;

  private static final long serialVersionUID = 1L;

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  /**
   * Immutable type identifier for this ModelEnum. This is the
   * exchange model identifier for the ModelEnum and does not
   * change if data version changes due to the evolution of the
   * the exchange model.
   *
   * @see AlarmLevel AlarmLevel#TYPE_ID
   */
  public static final String TYPE_ID = "flight_safa_AlarmLevel";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  /**
   * This enumeration is supported by all versions.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String context, NMVersion version)
  {
    // No checks are made, so every constant passes and null is returned for any context and
    // version.
    EnumTypeValidationError validationError = null;


    return validationError;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    // As in the string overload, nothing is checked and null is returned.
    EnumTypeValidationError validationError = null;


    return validationError;
  }

  @Override
  public EnumTypeDelta delta(ModelObject modelObject)
  {
    return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject modelObject, DeltaContext context)
  {
    EnumTypeDelta enumTypeDelta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
        this, modelObject);
    if (context.wasVisited(identityPair))
    {
      enumTypeDelta = (EnumTypeDelta)
        context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null other side sets left false and right true in the null flag, and the value
      // comparison below then runs against null.
      if (modelObject == null)
      {
        enumTypeDelta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        enumTypeDelta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(modelObject.typeId()))
      {
        // Unlike Alarm.delta, a type-id mismatch does not end the comparison; the value delta is
        // still added to the same EnumTypeDelta.
        enumTypeDelta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(modelObject.typeId());
        enumTypeDelta.setTypeIdDelta(typeIdDelta);
      }
      // Values are compared as strings: this constant's name against the other object's toString.
      // For example, INFORMATION against EC_SAFA_WARNING of the same type sets only a value delta,
      // if StringTypeEngine reports one.
      String otherValue = modelObject == null ? null : modelObject.toString();
      StringTypeDelta valueDelta =
        StringTypeEngine.instance.delta(
            this.toString(),
            otherValue,
            context);
      if (valueDelta != null)
      {
        if (enumTypeDelta == null)
        {
          enumTypeDelta = new EnumTypeDelta();
        }
        enumTypeDelta.setValueDelta(valueDelta);
      }
      // The result is cached even when it is null, unlike Alarm.delta, which stores only non-null
      // deltas.
      context.setVisitedDetails(identityPair, enumTypeDelta);
    }
    return enumTypeDelta;
  }

  public static final class Engine extends EnumEngine
  {

    /**
     * Single shared engine; the private constructor keeps it the only instance.
     */
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(AlarmLevel.class);
    }

    @Override
    public AlarmLevel[] createArray(int length)
    {
      return new AlarmLevel[length];
    }

  }
}

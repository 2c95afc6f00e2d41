/*
 * Two-valued model enum that plugs into the exchange-model engine framework. A singleton Engine
 * lets the framework build typed arrays. Validation accepts every constant for any role, context
 * or version by returning null. The delta method compares this constant with another model object,
 * first noting a null or differently typed counterpart and then comparing constant names as
 * strings. Results are cached per identity pair in the shared DeltaContext.
 */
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

public enum Sign implements ModelEnum
{
  PLUS,
  MINUS;

  private static final long serialVersionUID = 1L;
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  public static final String TYPE_ID = "_flight_shared_Sign";
  public static final class Engine extends EnumEngine
  {
    /**
     * The private constructor leaves this as the only Engine instance, bound to Sign.class.
     */
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(Sign.class);
    }

    public Sign[] createArray(int length)
    {
      return new Sign[length];
    }
  }

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public EnumTypeValidationError validate(String role)
  {
    // Callers without a version are validated against CURRENT_VERSION, which here gives null like
    // every other overload.
    return validate(role, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(String role, NMVersion version)
  {
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context)
  {
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    return null;
  }

  public EnumTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(ModelObject o, DeltaContext context)
  {
    EnumTypeDelta delta = null;
    // The pair of this constant and o keys the context's visited map, so comparing the same two
    // objects again in one context returns the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
    context.setVisited(identityPair);
    if(o == null)
    {
      delta = new EnumTypeDelta();
      BooleanTypeDelta nullDelta = new BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      delta.setNullDelta(nullDelta);
    }
    else if(!typeId().equals(o.typeId()))
    {
      delta = new EnumTypeDelta();
      StringTypeDelta typeIdDelta = new StringTypeDelta();
      typeIdDelta.setLeft(typeId());
      typeIdDelta.setRight(o.typeId());
      delta.setTypeIdDelta(typeIdDelta);
    }
    // The name comparison runs even after a null or type-id difference was recorded, so one delta
    // can carry both; with o null the name is compared against null.
    String oValue = o == null ? null : o.toString();
    StringTypeDelta valueDelta = (StringTypeDelta) StringTypeEngine.instance.delta(toString(),oValue,context);
    if(valueDelta != null)
    {
      if(delta == null)
      {
        delta = new EnumTypeDelta();
      }
      delta.setValueDelta(valueDelta);
    }
    // Stored even when null, which marks a pair that showed no difference.
    context.setVisitedDetails(identityPair,delta);
    }
    return delta;
  }
}

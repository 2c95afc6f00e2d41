/*
 * Defines four enum constants that act as one exchange-model enumeration. Each constant reports a
 * fixed type id, accepts every version and reports no validation error. It is compared with
 * another model object by a delta that records each visited (this, other) pair in a DeltaContext.
 * The nested Engine singleton lets the engine framework handle the type and create arrays of it.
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
 * Enumerated flow type.
 */
public enum FlowType implements ModelEnum
{
  N,

  L,

  A,

  S;

  private static final long serialVersionUID = 1L;

  /**
   * The current version of the domain.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * {@linkplain Engine} instance to handle all use-cases of this type.
   */
  public static final class Engine extends EnumEngine
  {
    /**
     * Single shared engine; the constructor is private, so this field is the only instance.
     */
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(FlowType.class);
    }

    @Override
    public FlowType[] createArray(int length)
    {
      return new FlowType[length];
    }
  }

  /**
   * The type identifier of this instance.
   */
  public static final String TYPE_ID = "_atfcm_FlowType";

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

  @Override
  public EnumTypeValidationError validate(String role)
  {
    // Uses CURRENT_VERSION; the version-aware overloads below return null, meaning no error, for
    // every constant.
    return validate(role, CURRENT_VERSION);
  }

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
    // The pair is marked visited before any comparison, so a repeat of the same (this, o) pair
    // within one context returns the stored result instead of comparing again.
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // Neither the null case nor a type-id mismatch returns early. Both fall through to the value
      // comparison, so a delta can carry a value delta beside a null or type-id delta.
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

      // Example: for N compared with another FlowType, L, the type ids match, so only a value
      // delta from comparing "N" with "L" can make the result non-null. With o null, "N" is
      // compared with null.
      String oValue = o == null ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null)
      {
        if (delta == null)
        {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // The result is stored for the pair even when it is null.
      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }
}

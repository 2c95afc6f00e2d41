/*
 * Defines the three states a crisis can be in as an IEM model enum, with an EnumEngine singleton
 * for the type. Validating a state never reports an error, because every validate overload ends in
 * a method that returns null. Delta comparison records each compared pair in the context. It
 * reports a null or mismatched other side first, then always compares the two values as strings.
 */
package selveria.cfmu.evita.iem;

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

public enum CrisisState implements ModelEnum
{
  HIDDEN,
  ONGOING,
  ARCHIVED;

  private static final long serialVersionUID = 1L;

  public static final class Engine extends EnumEngine
  {
    /**
     * Singleton engine for the enum; createArray lets generic engine code allocate typed
     * CrisisState arrays.
     */
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(CrisisState.class);
    }

    @Override
    public CrisisState[] createArray(final int length)
    {
      return new CrisisState[length];
    }
  }

  public static final String TYPE_ID = "evita_CrisisState";

  public String typeId()
  {
    return TYPE_ID;
  }

public Object deltaId() {
    return this;
}

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Version passed by validate(role), although the overload it reaches ignores it.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public EnumTypeValidationError validate(final String role)
  {
    return this.validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(final String role, final NMVersion version)
  {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(final ValidateContext context)
  {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    return null;
  }

  @Override
  public EnumTypeDelta delta(final ModelObject o)
  {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    EnumTypeDelta delta = null;

    // A pair already visited in this context returns its stored result instead of being compared
    // again.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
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
      else if (!(typeId().equals(o.typeId())))
      {
        // A type mismatch is recorded here, but unlike in the class deltas, processing still
        // continues to the value comparison below.
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // This constant's name is compared with the other object's toString, or with null when it is
      // absent. For example, ONGOING against ARCHIVED has matching type ids, so only a value delta
      // can be added.
      String oValue = (o == null) ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null)
      {
        // Creates the delta only when neither the null nor the type-id branch already made one, so
        // a single delta can carry several parts.
        if (delta == null)
        {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // Stored even when null, so an identical pair is remembered as having no delta.
      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }
}

/*
 * An enum of four publisher constants that takes part in the exchange model through ModelEnum. The
 * nested Engine singleton builds typed arrays of the constants, and every validate overload
 * reports no error. The delta method compares this constant with another model object. It caches
 * its result per (this, right) pair in the DeltaContext, and it records a null right side, a
 * differing type id and a differing constant name.
 */
package selveria.cfmu.ps.iem;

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

public enum ESBPublisher implements ModelEnum
{
  CUA_ADR,
  CUA_DOMAIN,
  IFPS,
  ETFMS;

  private static final long serialVersionUID = 1L;

  /**
   * This is the version that validate(String) uses when none is given; it is built from the array
   * {24, 0, 0}.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public static final class Engine
    extends EnumEngine
  {
    /**
     * This is the single shared engine; the private constructor keeps it the only instance.
     */
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(ESBPublisher.class);
    }

    @Override
    public ESBPublisher[] createArray(final int length)
    {
      // Lets the framework allocate arrays of this enum type; for example, createArray(2) gives
      // two null slots.
      return new ESBPublisher[length];
    }
  }

  /**
   * @exclude
   */
  public static final String TYPE_ID = "ps_ESBPublisher";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    return this;
  }

  @Override
  public boolean isSupportedBy(NMVersion irVersion)
  {
    return true;
  }

  @Override
  public final EnumTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(final String role, final NMVersion irVersion)
  {
    EnumTypeValidationError result = null;

    // The result is always null, so no constant yields a validation error for any role or version.
    return result;
  }

  @Override
  public final EnumTypeValidationError validate(final ValidateContext context)
  {
    // Returns null directly, without going through the versioned overload.
    return null;
  }

  @Override
  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion irVersion)
  {
    EnumTypeValidationError error = null;

    return error;
  }

  @Override
  public final EnumTypeDelta delta(final ModelObject right)
  {
    return delta(right, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(final ModelObject right, final DeltaContext context)
  {
    EnumTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);

    // A pair already compared in this context returns its stored delta, which may be null, so
    // repeated or cyclic comparisons are not redone.
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked before any work, so a nested comparison of the same pair reads the
      // cache.
      context.setVisited(identityPair);

      if (right == null)
      {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(right.typeId()))
      {
        delta = new EnumTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(right.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // This runs after both branches above, so a null or foreign-type right side still gets a
      // name comparison. For example, IFPS against ETFMS passes "IFPS" and "ETFMS", and IFPS
      // against null passes "IFPS" and null.
      String rightObj = (right == null) ? null : right.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), rightObj, context);

      if (valueDelta != null)
      {
        if (delta == null)
        {
          delta = new EnumTypeDelta();
        }

        delta.setValueDelta(valueDelta);
      }

      // The result is stored even when it is null, so a later visit of the pair also returns null.
      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }
}

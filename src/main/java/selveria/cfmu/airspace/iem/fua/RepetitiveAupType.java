/*
 * Defines the two repetitive types, CDR and RSA, as model enum values. The nested Engine is the
 * enum engine that RepetitiveAupHeader wraps for its repetitiveType attribute. All four validate
 * overloads report no error. The delta method compares this value with another model object by
 * null, type id and string value, and caches the result in the DeltaContext.
 */
package selveria.cfmu.airspace.iem.fua;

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

public enum RepetitiveAupType implements ModelEnum
{
  CDR,
  RSA;

  private static final long serialVersionUID = 1L;
  /**
   * Version built from the array 24, 0, 0, and used by the single-argument validate overload.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final static class Engine extends EnumEngine
  {
    public final static Engine instance = new Engine();

    private Engine()
    {
      super(RepetitiveAupType.class);
    }

    @Override
    public RepetitiveAupType[] createArray(final int length)
    {
      return new RepetitiveAupType[length];
    }
  }

  public static final String TYPE_ID = "airspace_fua_RepetitiveAupType";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  /**
   * Delegates with CURRENT_VERSION; like every validate overload here, it ends in a method that
   * returns null.
   */
  public EnumTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(final String role, final NMVersion version)
  {
    return null;
  }

  public EnumTypeValidationError validate(final ValidateContext context)
  {
    return null;
  }

  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    return null;
  }

  public EnumTypeDelta delta(final ModelObject o)
  {
    // Uses a fresh IEM DeltaContext, so no visits are shared with other comparisons.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    EnumTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // Unlike the header's delta, the value comparison below still runs after the null and type
      // id checks. A null other object therefore gets a value delta against null as well.
      if (o == null)
      {
        delta = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      final String oValue = o == null ? null : o.toString();
      // For example, CDR against RSA of the same type passes both checks. The string comparison of
      // the two names then decides whether a value-only delta is returned.
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null)
      {
        if (delta == null) delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when it is null, so a repeat comparison of the same pair returns
      // the cached null.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

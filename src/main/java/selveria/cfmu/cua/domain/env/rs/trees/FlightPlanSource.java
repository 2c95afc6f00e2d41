/*
 * Lists eight flight plan sources as an enum that plugs into the model framework. It provides a
 * type id, a singleton engine for building arrays, version checks, validation and delta.
 * Validation reports no error for any constant or version. Delta checks the other side for null
 * and for a differing type id, then compares the enum names as strings.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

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

public enum FlightPlanSource implements ModelEnum
{
  RPL,
  FPL,
  AFIL,
  MFS,
  FNM,
  RQP,
  AFP,
  DIV;

  private static final long     serialVersionUID = 1L;

  /**
   * The default version used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public static final class Engine extends EnumEngine
  {
    /**
     * The only engine instance, built through the private constructor.
     */
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(FlightPlanSource.class);
    }

    @Override
    public FlightPlanSource[] createArray(final int length)
    {
      // Lets the generic enum engine build typed arrays of this enum.
      return new FlightPlanSource[length];
    }
  }

  public static final String TYPE_ID = "_env_rs_trees_FlightPlanSource";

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

  public EnumTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(final String role, final NMVersion version)
  {
    // Every constant is valid in every version, so this always returns null.
    return null;
  }

  public EnumTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    return null;
  }

  public EnumTypeDelta delta(final ModelObject that)
  {
    return delta(that, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(final ModelObject that, final DeltaContext context)
  {
    EnumTypeDelta delta = null;

    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);

    // A pair already visited in this context returns its stored result, which may be null.
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // Null the other?
      if (that == null)
      {
        // The other side is missing while this constant exists, which is recorded as a null delta
        // from false to true.
        delta = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        // Type id change?
        if (!typeId().equals(that.typeId()))
        {
          // The type id difference is recorded, but unlike the class deltas the value comparison
          // below still runs.
          delta = new EnumTypeDelta();
          final StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(that.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
      }

      // Delta on value
      final String thatValue = (String) (that == null ? null : that.toString());
      // Names are compared as strings, and a null other gives null on the right. For example, RPL
      // against null gets both the null delta and whatever value delta the string engine reports
      // for "RPL" against null.
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), thatValue, context);

      if (valueDelta != null)
      {
        if (delta == null)
        {
          // Created here when only the value differs, for example RPL against FPL with the same
          // type id.
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // Stored even when null, so a repeat visit returns null without recomputing.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

}

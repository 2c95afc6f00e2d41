/*
 * Lists the class-level validation errors that an AlignablePeriod Helper can report; validateClass
 * turns them into their names. Every validate overload returns null, so no constant ever reports
 * an error of its own. delta compares the type id and the toString value of two enum model
 * objects, and the nested Engine singleton creates arrays of this type.
 */
package selveria.cfmu.nop.iem.event;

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

public enum AlignablePeriodValidationError implements ModelEnum
{
  ALIGNMENT_VIOLATION;

  private static final long serialVersionUID = 1L;

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);
  
  public static final class Engine extends EnumEngine
  {
    /**
     * Built once; the private constructor stops any other instance.
     */
    public static final Engine instance = new Engine();
  
    private Engine()
    {
      super(AlignablePeriodValidationError.class);
    }
  
    @Override
    public AlignablePeriodValidationError[] createArray(int length)
    {
      return new AlignablePeriodValidationError[length];
    }
  }

  public static final String TYPE_ID = "nop_event_AlignablePeriodValidationError";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The constant itself is the delta identity.
   */
  public Object deltaId()
  {
    return this;
  }

  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Returns null for any role and version, so a constant is never invalid.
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

  @Override
  public EnumTypeDelta delta(ModelObject o)
  {
    return delta(o,
                 new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Unlike AlignablePeriod.delta, the value comparison below still runs after a null or type-id
   * difference, so one delta can carry both kinds.
   */
  @Override
  public EnumTypeDelta delta(ModelObject o, DeltaContext context)
  {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
                                          delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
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

      // A null other side compares as a null string; otherwise the two toString values are
      // compared, which for ALIGNMENT_VIOLATION is its name.
      String oValue =
        (o == null) ? null : o.toString();
      StringTypeDelta valueDelta =
        StringTypeEngine.instance.delta(this.toString(),
                                        oValue,
                                        context);
      
      if (valueDelta != null)
      {
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }

      // The result is stored even when it is null, so a revisited pair with no difference gives
      // null again.
      context.setVisitedDetails(identityPair,
                                delta);
    }

    return delta;
  }
}

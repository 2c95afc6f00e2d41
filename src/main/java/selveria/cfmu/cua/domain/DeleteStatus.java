/*
 * Lists the possible outcomes of a delete and gives them model-enum behaviour. Every value is
 * supported by every version and passes validation without error. A delta compares a value with
 * another model object by null-ness, type id and the value's string form, and the result is cached
 * per pair in the delta context.
 */
package selveria.cfmu.cua.domain;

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

public enum DeleteStatus implements ModelEnum
{
  OK,
  OBJECT_NOT_FOUND,
  OBJECT_OUTDATED,
  INTERNAL_SERVER_ERROR;

  private static final long serialVersionUID = 1L;

  /**
   * Version used by validate(role), which takes no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);

  public static final class Engine extends EnumEngine
  {
    public final static Engine instance = new Engine();

    private Engine()
    {
      super(DeleteStatus.class);
    }

    @Override
    public DeleteStatus[] createArray(int length)
    {
      return new DeleteStatus[length];
    }
  }

  public static final String TYPE_ID = "_DeleteStatus";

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
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion version)
  {
    // No value can be invalid, so this and the other validate overloads return null.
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
    // A fresh IEM delta context is used, so this call shares no visited state with other calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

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
      // Unlike the class and union deltas, the value comparison still runs after a null or type-id
      // mismatch, so one delta can carry both parts. Example: OK compared with a null object gets
      // a null flag of false/true, plus whatever value delta StringTypeEngine reports for "OK"
      // against null.
      String oValue = (o == null ? null : o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null)
      {
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when it is null, so a repeat visit of the same pair returns null
      // without comparing again.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

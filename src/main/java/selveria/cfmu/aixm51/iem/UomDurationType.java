/*
 * Defines three enum constants as a ModelEnum, with a singleton Engine that can produce typed
 * arrays of them. All validate overloads return null, so validation never flags a constant. The
 * delta method compares this constant with another model object under a DeltaContext. It combines
 * a null check, a type id check and a string comparison of constant names into one EnumTypeDelta,
 * cached by identity pair.
 */
package selveria.cfmu.aixm51.iem;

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

public enum UomDurationType implements ModelEnum
{
  HR,
  MIN,
  SEC;

  private static final long serialVersionUID = 1L;
  /**
   * Only supplies the default version when validate is given a role alone.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  public static final String TYPE_ID = "aixm51_UomDurationType";

  public static final class Engine extends EnumEngine
  {
    /**
     * The sole instance, guaranteed by the private constructor.
     */
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(UomDurationType.class);
    }

    public UomDurationType[] createArray(int length)
    {
      // Returns an array of the given length whose elements are all null.
      return new UomDurationType[length];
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
    // Forwards with CURRENT_VERSION to the two-argument overload, which returns null.
    return validate(role, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(String role, NMVersion version)
  {
    EnumTypeValidationError error = null;

    return error;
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
    // Each call gets its own IEM DeltaContext, so cached pairs do not survive between calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(ModelObject o, DeltaContext context)
  {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Visited status is set first, so a nested delta on the same pair reads the stored details
      // rather than recursing.
      context.setVisited(identityPair);

      // If the supplied object is null, then the delta is a null delta
      if (o == null)
      {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      // Otherwise, if the type ids don't match then the delta is the class type id delta
      else if (!typeId().equals(o.typeId()))
      {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Now look at the enum strings
      String oValue = (o == null ? null : o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null)
      {
        // An existing delta from the branches above is kept, so a type id delta and a value delta
        // can appear together.
        if (delta == null) delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }

      // The result is cached even when null, marking the pair as having no difference.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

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

/**
 * Enumeration of SSR Mode S kinds. Deltas compare the constants by their string form, so renaming
 * a constant changes delta output.
 */
public enum SsrModeSKind implements ModelEnum
{

  /**
   * toString is not overridden, so the value compared in delta is the constant's name.
   */
  ModeSWithPressureAltitude(), ModeSWithoutPressureAltitude(), Undefined(), None();

  private static final long serialVersionUID = 1;

  public static final String TYPE_ID = "_flight_shared_SsrModeSKind";

  public static final class Engine extends EnumEngine
  {
    private Engine()
    {
      super(SsrModeSKind.class);
    }

    public SsrModeSKind[] createArray(int size)
    {
      return new SsrModeSKind[size];
    }

    public static final Engine instance = new Engine();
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

  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validates this object and returns a validation error object (or null if this enum is valid).  This is an abstract
   * method of the {@link ModelEnum} class.
   */
  public EnumTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validates this object and returns a validation error object (or null if this enum is valid) for a specific version.  This is an abstract
   * method of the {@link ModelEnum} class.
   */
  public EnumTypeValidationError validate(String role, NMVersion version)
  {
    // No constant is ever invalid, whatever the role or version.
    return null;
  }

  /**
   * Validates this object and returns a validation error object (or null if this enum is valid).  This is an abstract
   * method of the {@link ModelEnum} class.
   */
  public EnumTypeValidationError validate(ValidateContext context)
  {
    return null;
  }

  /**
   * Validates this object and returns a validation error object (or null if this enum is valid) for a specific version.  This is an abstract
   * method of the {@link ModelEnum} class.
   */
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
    // Check for previous visit of this pair of objects (to avoid infinite recursion)
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
      return delta;
    }
    context.setVisited(identityPair);
    if (o == null)
    {
      // null object
      delta = new EnumTypeDelta();
      BooleanTypeDelta nullDelta = new BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      delta.setNullDelta(nullDelta);
    }
    else if (!typeId().equals(o.typeId()))
    {
      // typeId different
      delta = new EnumTypeDelta();
      StringTypeDelta typeIdDelta = new StringTypeDelta();
      typeIdDelta.setLeft(typeId());
      typeIdDelta.setRight(o.typeId());
      delta.setTypeIdDelta(typeIdDelta);
    }
    // Unlike SsrModeS, the value is compared even after a null or typeId delta. A null other side
    // is compared as a null string.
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
    // The result is stored even when it is null, unlike SsrModeS.delta.
    context.setVisitedDetails(identityPair, delta);
    return delta;
  }
}

/*
 * Defines the kinds of error parameter as enum constants that plug into the model engine as a
 * ModelEnum. A singleton Engine built over the enum class supplies typed arrays. Every constant
 * reports the same type id, accepts every NMVersion, and gives null from all four validate
 * overloads. The delta method compares a constant with another model object through a DeltaContext
 * that remembers visited pairs, so a pair seen before returns the stored result. The result can
 * carry a null delta, a type id delta and a value delta, or is null when none of these applies.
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

public enum ErrorParameterType implements ModelEnum
{
  AMC,

  ROUTE,

  START_POINT,

  END_POINT,

  RESTRICTED_AIRSPACE,

  RESTRICTED_AIRSPACE_1,

  RESTRICTED_AIRSPACE_2,

  RESTRICTED_AIRSPACE_COMPOSED,

  RESTRICTED_AIRSPACE_COMPOSING,

  EXPECTED_FL,

  FUA_RESTRICTION,

  WEF_TIME,

  TIL_TIME,

  LOWER_FL,

  UPPER_FL;

  private static final long serialVersionUID = 1L;

  public static final class Engine extends EnumEngine
  {
    private Engine()
    {
      super(ErrorParameterType.class);
    }

    public static final Engine instance = new Engine();

    public ErrorParameterType[] createArray(int length)
    {
      return new ErrorParameterType[length];
    }
  }

  /**
   * Version used by the single-argument validate overload, which forwards to the two-argument one.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 } );

  public static final String TYPE_ID = "airspace_fua_ErrorParameterType";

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
    return this.validate(role, CURRENT_VERSION);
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
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(ModelObject o, DeltaContext context)
  {
    EnumTypeDelta delta = null;
    // The pair holds this constant and o, so the visited lookup and the stored details refer to
    // this exact comparison.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked visited before any comparison runs, and its details are stored only at
      // the end of this branch.
      context.setVisited(identityPair);

      // A null o gives a null delta with left FALSE and right TRUE, meaning this side is present
      // and the other side is null.
      if (o==null)
      {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId()))
      {
        // Different types
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      //
      // Content Check
      //
      String oValue = (o==null ? null : o.toString());
      // The value comparison runs in every case, even after a null or type id delta, using the
      // constant name from toString against o's text or null; for example AMC against ROUTE
      // compares "AMC" with "ROUTE".
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta!=null)
      {
        // The value delta may be the first difference found, so the enum delta is created here
        // when neither earlier branch made one.
        if (delta==null)
        {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // Save the local delta and return it
      context.setVisitedDetails(identityPair, delta);

    }

    // Null when no null, type id or value difference was recorded; that null is also what gets
    // stored for the pair.
    return delta;
  }
}

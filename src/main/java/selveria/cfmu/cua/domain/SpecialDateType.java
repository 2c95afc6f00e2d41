/*
 * Lists the two kinds of special date and gives the enum the same engine hooks that model classes
 * have: a type id, version support, validation and delta calculation. Validation never reports an
 * error. Delta compares the constant names and adds null or type-id details when the other side is
 * missing or of another type. The nested Engine passes the enum class to its superclass and builds
 * typed arrays.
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

/**
 * Various types of reference special dates<br/>
 */
public enum SpecialDateType
implements ModelEnum
{

  HOLIDAY, 
  BUSY_FRIDAY;

  // Static Fields

  private static final long serialVersionUID =	1L;
  /**
   * Used as the version by validate(String); the other validate overloads ignore their version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
  public static final String TYPE_ID = "_SpecialDateType";

  // Inner Classes

  public static final class Engine
  extends EnumEngine
  {

    // Fields

        public static final Engine instance	= new Engine();

    // Constructors

    private Engine(
      )
    {
      super(SpecialDateType.class);
    }

        public SpecialDateType[] createArray(
            int size
            )
        {
            // Builds an array of the given size with every slot null.
            return new SpecialDateType[size];
        }

    }

    // Methods

  public String typeId(
      )
  {
        return TYPE_ID;
  }

    public Object deltaId(
        )
    {
        return this;
    }


  public boolean isSupportedBy(
            NMVersion version
            )
    {
        return true;
    }

  // Methods - Validation

  public EnumTypeValidationError validate(
      String role
      )
  {
      return validate(role, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(
      String role, 
      NMVersion version
      )
  {
            // Returns null, meaning no error, for any role and version.
            return null;
  }

  public EnumTypeValidationError validate(
      ValidateContext context
  )
  {
    return null;
  }

  public EnumTypeValidationError validate(
      ValidateContext context,
      NMVersion version)
  {
    return null;
  }

  // Methods - Deltas

  public EnumTypeDelta delta(
      ModelObject o
      )
  {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(
        ModelObject o,
        DeltaContext context
        )
  {
    EnumTypeDelta delta							= null;
    // Keys the visit on this constant paired with o, as the class delta does.
    IdentityPair<ModelObject> identityPair		= new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
        delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      if (o == null)
      {
        delta							= new EnumTypeDelta();
        BooleanTypeDelta nullDelta		= new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);			
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta							= new EnumTypeDelta();
        StringTypeDelta typeIdDelta		= new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Runs in every case, including null and type mismatch. The value delta compares this
      // constant's name with o's toString, or with null when o is null, and is added to any delta
      // already built.
      String oValue									= o == null ? null : o.toString();
      StringTypeDelta valueDelta						= StringTypeEngine.instance.delta(toString(), oValue, context);

      if (valueDelta != null)
      {
        if (delta == null)
        {
          delta						= new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // Unlike the class delta, the result is stored even when it is null.
      context.setVisitedDetails(identityPair,delta);
    }

    return delta;
  }

}

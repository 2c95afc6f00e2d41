package selveria.cfmu.headline_news.iem;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;

/**
 * ICD Internal Model.
 * Set of validation errors relating to the validation of HEADLINE_NEWS version data
 */
public enum HeadlineNewsItemVersionValidationError
  implements selveria.cfmu.common.em.ModelEnum
{
  /**
   * No draft version is available.
   */
  NO_DRAFT_VERSION_AVAILABLE;


  private static final long serialVersionUID = 1L;

  //
  // EM Model Object Type Identifier
  //
  public static final String TYPE_ID = "headline__news_HeadlineNewsItemVersionValidationError";

  //
  // Metadata associated with enum type
  //

  /**
   * Retrieves typeId.
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  //
  // Delta Identifier
  //
  public Object deltaId()
  {
    // The constant itself serves as its delta identifier.
    return this;
  }

  /**
   * Engine instance for enumeration type.
   */
  public static final class Engine
      extends selveria.cfmu.common.em.engine.EnumEngine
  {
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(HeadlineNewsItemVersionValidationError.class);
    }

    /**
     * Creates array of elements of the type.
     *
     * @param length array length
     * @return new instance of the array
     */
    public HeadlineNewsItemVersionValidationError[] createArray(int length)
    {
      return new HeadlineNewsItemVersionValidationError[length];
    }
  }

  /**
   * Determines version support for the <code>ModelElement</code>.
   *
   * @return true as the type is supported by this version
   */
  public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
  {
    return true;
  }


  //
  // Validation
  //
  private final static selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(24, 0, 0);

  /**
   * Validate this instance at the current version of the EM.
   *
   * @return validation errors or <code>null</code> if none
   */
  public EnumTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate this instance at the given version of the EM.
   * Enumeration values are never validated.
   *
   * @param version EM version at which validation should be done
   * @return always <code>null</code>
   */
  public EnumTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version)
  {
    return null;
  }

  /**
   * Validate this instance in the given context.
   * Enumeration values are never validated.
   *
   * @param context validation context
   * @return always <code>null</code>
   */
  public EnumTypeValidationError validate(ValidateContext context)
  {
    return null;
  }

  /**
   * Validate this instance in the given context at the given version of the EM.
   *
   * @param context validation context
   * @param version EM version at which validation should be done
   * @return always <code>null</code>
   */
  public EnumTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    // Never validated
    return null;
  }

  //
  // EM META DELTA
  //
  /**
   * Determines the difference between this and the given object.
   *
   * @param o <code>ModelObject</code> to compare this object with
   * @return <code>EnumDelta</code> difference between this and the given object
   * or <code>null</code> if there is no difference
   */
  public EnumTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }


  /**
   * Determines the difference between this and the given object.
   *
   * @param o <code>ModelObject</code> to compare this object with
   * @param context delta context
   * @return <code>EnumDelta</code> difference between this and the given object
   * or <code>null</code> if there is no difference
   */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context)
  {
    EnumTypeDelta delta = null;

    // Deltas are cached per ordered pair of this and o so repeated comparisons reuse the result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      if (o == null)
      {
        // The other object is null, so record the null difference
        delta = new EnumTypeDelta();
        // Left false and right true record that this side is not null and the other side is.
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // After a type mismatch the constant values are still compared below, so one delta can
        // carry both a type id and a value difference.
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }


      // Values are compared by their toString text; a null o yields a null text, so the value
      // comparison runs for it as well.
      String oValue = (o == null) ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);

      if (valueDelta != null)
      {
        // A value difference is added to any null or type-id delta built above, or starts a new
        // one.
        delta = delta != null ? delta : new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // Unlike the class delta, the result is stored even when null, so a revisited pair with no
      // difference reads back null.
      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }
}

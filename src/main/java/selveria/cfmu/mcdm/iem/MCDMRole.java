/*
 * Models a closed set of role values as a ModelEnum in the IEM exchange model. Every constant
 * reports the same type id and accepts any version. Every validate overload returns null. The
 * nested singleton EnumEngine registers the enum class and builds typed arrays. Comparison goes
 * through delta, which keys its work on the identity pair of the two objects in a DeltaContext, so
 * a repeated request for the same pair reuses the stored result.
 */
package selveria.cfmu.mcdm.iem;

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

public enum MCDMRole implements ModelEnum
{
  NOT_INVOLVED,
  FOR_INFORMATION,
  FOR_APPROVAL,
  FOR_IMPLEMENTATION,
  INITIATOR,
  FOR_ROLE_INFO;

  private static final long serialVersionUID = 1L;
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Shared engine for this enum; the private constructor leaves instance as the only object of the
   * class.
   */
  public static final class Engine extends EnumEngine
  {
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(MCDMRole.class);
    }

    public final MCDMRole[] createArray(final int size)
    {
      return new MCDMRole[size];
    }

  }

  public static final String TYPE_ID = "mcdm_MCDMRole";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    // The constant itself is its delta identity, so all references to one constant share one id.
    return this;
  }

  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  public EnumTypeValidationError validate(final String path)
  {
    // Uses CURRENT_VERSION, but the version does not affect the result, since the overload it
    // calls returns null.
    return validate(path, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(final String path, final NMVersion version)
  {

    // Returns null for every path and version, meaning no error, and the path-only overload
    // inherits this.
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

  public EnumTypeDelta delta(final ModelObject other)
  {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(final ModelObject other, final DeltaContext context)
  {
    EnumTypeDelta delta = null;

    IdentityPair<ModelObject> deltaKey = new IdentityPair<ModelObject>(this, other);
    if (context.wasVisited(deltaKey))
    {
      delta = (EnumTypeDelta) context.getVisitedDetails(deltaKey);
    }
    else
    {
      // The pair is marked before any work, so a nested call for the same pair takes the cached
      // branch above.
      context.setVisited(deltaKey);

      if (other == null)
      {
        // A null other gets a null delta with left FALSE and right TRUE, matching this side being
        // present and the other absent.
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(other.typeId()))
      {

        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);

      }

      // The value comparison also runs after a null or type-id delta. For a null other, otherVal
      // is null and the string engine decides whether that is a change. Any value delta is merged
      // into the delta already built, or into a new one.
      final String thisVal = this.toString();
      final String otherVal = other == null ? null : other.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(thisVal, otherVal, context);
      if(valueDelta != null){
        if(delta == null){
          delta = new EnumTypeDelta();
        }

        delta.setValueDelta(valueDelta);
      }

      // The result is cached even when it is null, unlike the class-level delta, which caches only
      // non-null results.
      context.setVisitedDetails(deltaKey, delta);

    }

    return delta;
  }

}

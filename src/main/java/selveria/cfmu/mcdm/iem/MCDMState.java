/*
 * Models a closed set of state values as a ModelEnum in the IEM exchange model. The constants
 * share one type id, report support for every version, and pass validation with a null result. A
 * nested singleton EnumEngine registers the enum class and creates typed arrays. Delta compares
 * this constant with another model object by type id and by string value, and caches each result
 * under the pair's identity in the DeltaContext.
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

public enum MCDMState implements ModelEnum
{
  NOT_REQUIRED,
  DRAFT,
  PROPOSED,
  COORDINATED,
  FOR_IMPLEMENTATION,
  IMPLEMENTED,
  ABANDONED,
  INTERRUPTED,
  FINISHED;

  private static final long serialVersionUID = 1L;
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * The private constructor leaves instance as the only object of this engine class.
   */
  public static final class Engine extends EnumEngine
  {
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(MCDMState.class);
    }

    public final MCDMState[] createArray(final int size)
    {
      return new MCDMState[size];
    }

  }

  public static final String TYPE_ID = "mcdm_MCDMState";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    // Each constant is its own delta identity.
    return this;
  }

  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  public EnumTypeValidationError validate(final String path)
  {
    return validate(path, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(final String path, final NMVersion version)
  {

    // Returns null for every path and version, so no error is produced by this overload or by the
    // path-only one.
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
      // The visit is recorded before comparing, so a nested call for the same pair reads the cache
      // branch.
      context.setVisited(deltaKey);

      if (other == null)
      {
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

      // toString gives the constant's text, and a null other compares as null. For example, DRAFT
      // against PROPOSED passes "DRAFT" and "PROPOSED" to the string engine, which decides whether
      // a value delta is produced.
      final String thisVal = this.toString();
      final String otherVal = other == null ? null : other.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(thisVal, otherVal, context);
      if(valueDelta != null){
        if(delta == null){
          delta = new EnumTypeDelta();
        }

        delta.setValueDelta(valueDelta);
      }

      // The result is cached for this pair even when it is null.
      context.setVisitedDetails(deltaKey, delta);

    }

    return delta;
  }

}

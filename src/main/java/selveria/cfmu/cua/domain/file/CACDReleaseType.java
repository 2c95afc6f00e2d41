/*
 * Lists the two CACD release types as a model enum, with its own engine, type id, validation and
 * delta logic. Validation never reports an error, and every version supports the type. Delta
 * compares this constant with another model object and can record three things: a null difference,
 * a type-id difference and a difference between the two constants' names. The result is stored per
 * object pair in the context.
 */
package selveria.cfmu.cua.domain.file;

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

public enum CACDReleaseType implements ModelEnum
{
  OPS,
  PRE_OPS;

  private static final long serialVersionUID = 1L;
  /**
   * Used only as the default version when validate is called with just a role.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
  public static final String TYPE_ID = "_file_CACDReleaseType";

  /**
   * Holds the single engine for this enum; createArray gives a typed array of the requested size.
   */
  public static final class Engine extends EnumEngine
  {
    public final static Engine instance = new Engine();

    private Engine() {
      super(CACDReleaseType.class);
    }

    @Override
    public CACDReleaseType[] createArray(int size) {
      return new CACDReleaseType[size];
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
    return validate(role, CURRENT_VERSION);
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

  public EnumTypeDelta delta(ModelObject obj)
  {
    // Each call starts a new IEM delta context, so no visited records are shared with other calls.
    return delta(obj, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(ModelObject other, DeltaContext context)
  {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // The pair is marked before comparing, so a pair met again returns its stored result.
      context.setVisited(identityPair);
      if (other == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(other.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // The value is compared even after a null or type-id difference. For example, OPS against
      // PRE_OPS gives a value delta between the names "OPS" and "PRE_OPS". An absent other object
      // is compared as null.
      String stringValue = other == null ? null: other.toString();
      StringTypeDelta stringDelta = StringTypeEngine.instance.delta(toString(), stringValue, context);
      if (stringDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(stringDelta);
      }
      // The result is stored even when it is null, unlike in the class deltas, which store only a
      // built result.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

}

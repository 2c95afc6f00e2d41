/*
 * Represents the flight type as an exchange-model enum of seven constants, each giving one type
 * id, supported by every version and always passing validation. Engine is the single EnumEngine
 * instance tied to this enum and supplies typed arrays. delta(newObj) starts a new IEM context and
 * delegates to delta(newObj, context), which caches per (this, other) pair and combines a null
 * marker, a type-id difference and a string comparison of the values into one EnumTypeDelta.
 */
package selveria.cfmu.cua.domain.atfcm;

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

@SuppressWarnings({"NonJREEmulationClassesInClientCode"})
public enum
FlightType implements ModelEnum
{
  P,
  I,
  R,
  A,
  T,
  E,
  M;

  private static final long serialVersionUID = 1L;

  // Version assumed by validate(role), from the components 24, 0, 0.
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public static final String TYPE_ID = "_atfcm_FlightType";

  /**
   * TypeEngine singleton class 
   */
  public static final class
  Engine
    extends EnumEngine
  {
    /**
     * Singleton instance of the engine
     */
    public static final Engine instance = new Engine();

    private
    Engine()
    {
      // Ties the generic enum engine to this class so it handles FlightType constants.
      super(FlightType.class);
    }

    @Override
    public FlightType[]
    createArray(int len)
    {
      return new FlightType[len];
    }
  }

  /**
   * Information Item model exchange unique identifier.
   *
   * @return typeId of the value
   */
  @Override
  public String
  typeId()
  {
    return TYPE_ID;
  }

  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.Delta#deltaId()
   */
  @Override
  public Object deltaId() {
		// The constant is its own delta identity.
		return this;
	}

  @Override
  public boolean
  isSupportedBy(NMVersion v)
  {
    return true;
  }

  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String)
   */
  @Override
  public EnumTypeValidationError
  validate(
    String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String,selveria.cfmu.cua.NMVersion)
   */
  @Override
  public EnumTypeValidationError
  validate(
    String role, NMVersion v)
  {
    // Validation never fails for these constants, whatever the role or version.
    return null;
  }

  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext)
   */  
  public EnumTypeValidationError
  validate(
    ValidateContext context)
  {
    return null;
  }

  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  public EnumTypeValidationError
  validate(
    ValidateContext context,
    NMVersion v)
  {
    return null;
  }

  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelEnum#delta(selveria.cfmu.common.em.ModelObject)
   */  
  @Override
  public EnumTypeDelta
  delta(
    ModelObject newObj)
  {
    // Opens a new IEM context per call, so caching only spans one comparison.
    return delta(newObj, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta
  delta(
    ModelObject newObj,
    DeltaContext context)
  {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, newObj);

    // A pair seen before in this context returns its stored delta, null included, without
    // recomparing.
    if (context.wasVisited(pair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(pair);
    }
    else {
      // Marking precedes the comparison so a re-entrant call on this pair takes the cached path.
      context.setVisited(pair);

      // Null other side records left false, right true; a differing type id records both ids. The
      // value comparison still follows either branch.
      if (newObj == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } 
      else if (!this.typeId().equals(newObj.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(newObj.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Constant names are compared as strings, e.g. P against M; a non-null string delta is
      // attached, creating the EnumTypeDelta only if no earlier branch did.
      String newStrObj = ((null == newObj) ? null : newObj.toString());
      StringTypeDelta deltaValue =
        StringTypeEngine.instance.delta(this.toString(), newStrObj, context);
      if (deltaValue != null) {
        if (delta == null) { 
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(deltaValue);
      }

      // Cached even when null.
      context.setVisitedDetails(pair, delta);
    }

    return delta;
  }
}

/*
 * Models the flight state as an exchange-model enum of twelve constants, each reporting the same
 * type id, accepted by every version and passing validation with no error object. Engine is the
 * single EnumEngine for this enum and builds arrays of it. The one-argument delta opens a new IEM
 * context and defers to the two-argument form, which caches its result per (this, other) pair in
 * that context and builds the delta from a null check, a type-id check and a comparison of the
 * string values.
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
FlightState implements ModelEnum
{
  NE, PL, PS, PR, SR, FI, FS, SI, TA, AA, CA, TE;

  private static final long serialVersionUID = 1L;

  // Default version for validate(role), made from the components 24, 0, 0.
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public static final String TYPE_ID = "_atfcm_FlightState";

  /**
   * TypeEngine singleton class.
   */
  public static final class
  Engine
    extends EnumEngine
  {
    /**
     * Singleton instance of the engine.
     */
    public static final Engine instance = new Engine();

    private
    Engine() {
      // Hands this enum's class to EnumEngine so the generic enum handling operates on FlightState
      // constants.
      super(FlightState.class);
    }

    @Override
    public FlightState[] createArray(int len) {
      return new FlightState[len];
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
		// Each constant serves as its own delta id.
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
    // No role or version makes a constant invalid, so no error is returned.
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
    // Each call gets its own IEM context; visited pairs are not shared between separate calls.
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

    // Cached branch: the stored delta, possibly null, is returned unchanged, and no comparison is
    // repeated.
    if (context.wasVisited(pair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(pair);
    }
    else {
      // Set before comparing so that a nested call on the same pair finds it already visited.
      context.setVisited(pair);

      // Missing other side: null delta with left false and right true. A type-id mismatch instead
      // records left and right ids; neither branch skips the value step.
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

      // Both sides are compared by name, e.g. PL against SR; when StringTypeEngine returns a
      // non-null delta it is attached, creating the EnumTypeDelta if needed.
      String newStrObj = ((null == newObj) ? null : newObj.toString());
      StringTypeDelta deltaValue =
        StringTypeEngine.instance.delta(this.toString(), newStrObj, context);
      if (deltaValue != null) {
        if (delta == null) { 
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(deltaValue);
      }

      // Null is cached too, marking an equal pair as already answered.
      context.setVisitedDetails(pair, delta);
    }

    return delta;
  }
}

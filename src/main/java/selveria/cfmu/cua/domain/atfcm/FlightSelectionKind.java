/*
 * Models a four-valued flight selection kind as an exchange-model enum. Each constant reports one
 * fixed type id, counts as supported by every version and passes validation without an error
 * object. Engine gives the framework a single EnumEngine bound to this enum that can build typed
 * arrays. Delta comparison runs through the two-argument delta, which records each (this, other)
 * pair in the DeltaContext before comparing, so a pair met again returns the stored result instead
 * of being recomputed.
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

/**
 * Enumeration of possible kind of flight selection.
 */
@SuppressWarnings({"NonJREEmulationClassesInClientCode"})
public enum 
FlightSelectionKind implements ModelEnum
{
  NETWORK_MEASURE,
  FMP_MEASURE,
  FMP_CHERRY_PICKED_MEASURE,
  NETWORK_CHERRY_PICKED_MEASURE;

  private static final long serialVersionUID = 1L;

  // Version used by the one-argument validate when the caller gives none; it is built from the
  // components 24, 0, 0.
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /** The type's unique identifier */
  public static final String TYPE_ID = "_atfcm_FlightSelectionKind";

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
      // Binds the shared EnumEngine logic to this enum's class so it works on these four
      // constants.
      super(FlightSelectionKind.class);
    }

    @Override
    public FlightSelectionKind[]
    createArray(int len)
    {
      return new FlightSelectionKind[len];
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
		// The constant itself is its delta identity, so every reference to the same constant
		// yields the same id.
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
    // Every constant is accepted in any role and version: no error object is ever built here.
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
    // A fresh IEM context is made per call, so no visited pairs from an earlier comparison are
    // reused.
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

    // A pair already in the context returns whatever delta was stored for it, including null,
    // which also ends recursion if comparisons loop back to this pair.
    if (context.wasVisited(pair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(pair);
    }
    else {
      // Marked visited before any comparison work, so a re-entrant call for the same pair takes
      // the cached branch.
      context.setVisited(pair);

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

      // Values are compared as strings; toString is not overridden here, so this is the constant
      // name, e.g. NETWORK_MEASURE against FMP_MEASURE, with null standing for a missing other
      // side.
      String newStrObj = ((null == newObj) ? null : newObj.toString());
      StringTypeDelta deltaValue =
        StringTypeEngine.instance.delta(this.toString(), newStrObj, context);
      if (deltaValue != null) {
        // The EnumTypeDelta is created only if neither the null nor the type-id branch has made
        // one already.
        if (delta == null) { 
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(deltaValue);
      }

      // Stored even when null, so a later visit of an unchanged pair returns null straight away.
      context.setVisitedDetails(pair, delta);
    }

    return delta;
  }
}

package selveria.cfmu.airspace.iem;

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
 * IEM enum of flight plan processing values; validation never reports errors, and deltas compare
 * constant names.
 */
public enum FlightPlanProcessing
  implements
    ModelEnum
{
  AF,
  D,
  HS,
  PT,
  T,
  SC,
  F,
  EM;

  private static final long serialVersionUID = 1L;

  /** Current IEM version for validation */
  private static final NMVersion CURRENT_VERSION = NMVersion
      .getNMVersion(new int[] {24, 0, 0});

  public static final String TYPE_ID = "airspace_FlightPlanProcessing";


/**
   * A typesafe class to implement the FlightPlanProcessing Engine.
   */
  public static final class Engine
    extends
      EnumEngine
  {
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(FlightPlanProcessing.class);
    }

    /**
     * Factory method to create an array of elements of this FlightPlanProcessing
     */
    public FlightPlanProcessing[] createArray(final int size)
    {
      return new FlightPlanProcessing[size];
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

  /**
   * Test if the FlightPlanProcessing is supported by the specified IEM version
   *
   * @param version NM Version
   * @return a boolean true if the component is supported by the specified IEM version, false otherwise.
   */
  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  /**
   * Validate wrt a given role.
   * @param role
   * @return EnumTypeValidationError
   */
  public EnumTypeValidationError validate(final String role)
  {
    // Delegates with version 24.0.0, but every validate overload returns null regardless of role
    // or context.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate wrt a given role and NM version.
   * @param role
   * @param version NM IEM Version
   * @return EnumTypeValidationError
   */
  public EnumTypeValidationError validate(final String role, final NMVersion version)
  {
    return null;
  }

  /**
   * Validate wrt a given validate context.
   * @param vContext
   * @return EnumTypeValidationError
   */
  public EnumTypeValidationError validate(final ValidateContext vContext)
  {
    return null;
  }

  /**
   * Validate wrt a given validate context and for a specific NM version.
   * @param vContext
   * @param version NM IEM Version
   * @return EnumTypeValidationError
   */
  public EnumTypeValidationError validate(final ValidateContext vContext, final NMVersion version)
  {
    return null;
  }


  /**
   * Get the delta of two FlightPlanProcessing.
   * @param target
   * @return a EnumTypeDelta containing the differences to the target object.
   */
  public EnumTypeDelta delta(final ModelObject target)
  {
    return delta(target, new DeltaContext(ExchangeModelType.IEM));
  }



  /**
   * Get the delta of two FlightPlanProcessing.
   * @param target
   * @param context
   * @return a EnumTypeDelta containing the differences to the target object.
   */
  public EnumTypeDelta delta(final ModelObject target, final DeltaContext context)
  {
    EnumTypeDelta delta = null;
    // The identity pair lets one DeltaContext remember comparisons it has already made and return
    // the stored result.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, target);
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked before work starts, so a nested call for the same pair returns the
      // details stored so far.
      context.setVisited(identityPair);
      if (target == null)
      {
        // A null target gives a null delta with left false and right true, plus a value delta
        // against null.
        delta = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(target.typeId()))
      {
        // A mismatched type id is recorded, but the string values are still compared afterwards.
        delta = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(target.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // Both sides go through toString, so a constant here is compared by its name.
      final String oValue = (target ==  null ? null : target.toString());
      final StringTypeDelta valueDelta =
        (StringTypeDelta)StringTypeEngine.instance.delta(
          toString(), oValue, context);
      // Reuses any delta from the null or type checks; creates one only for a pure value change.
      if (valueDelta != null)
      {
        // delta might have been set by the typeId so check.
        if (delta == null)
        {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // Stores the result even when it is null, meaning equal.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}
// eof

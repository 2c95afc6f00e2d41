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
 * IEM enum of environment object kinds; validation never reports errors, and deltas compare
 * constant names.
 */
public enum EnvObjectType
  implements
    ModelEnum
{
  AERODROME,
  AIRBLOCK,
  AIRCRAFT,
  AIRSPACE,
  FLOW,
  POINT,
  REFERENCE_LOCATION,
  ROUTE,
  AERODROME_SET,
  TRAFFIC_VOLUME,
  TRAFFIC_VOLUME_SET,
  UNIT,
  RESTRICTION,
  OTS_ROUTE,
  AUP,
  REPETITIVE_AUP,
  RESTRICTION_GROUP;

  private static final long serialVersionUID = 1L;

  /** Current IEM version for validation */
  private static final NMVersion CURRENT_VERSION = NMVersion
      .getNMVersion(new int[] {24, 0, 0});

  public static final String TYPE_ID = "airspace_EnvObjectType";


/**
   * A typesafe class to implement the EnvObjectType Engine.
   */
  public static final class Engine
    extends
      EnumEngine
  {
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(EnvObjectType.class);
    }

    /**
     * Factory method to create an array of elements of this EnvObjectType
     */
    public EnvObjectType[] createArray(final int size)
    {
      return new EnvObjectType[size];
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
   * Test if the EnvObjectType is supported by the specified IEM version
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
    // Uses version 24.0.0, but validation always returns null, so no constant ever yields an
    // error.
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
   * Get the delta of two EnvObjectType.
   * @param target
   * @return a EnumTypeDelta containing the differences to the target object.
   */
  public EnumTypeDelta delta(final ModelObject target)
  {
    return delta(target, new DeltaContext(ExchangeModelType.IEM));
  }



  /**
   * Get the delta of two EnvObjectType.
   * @param target
   * @param context
   * @return a EnumTypeDelta containing the differences to the target object.
   */
  public EnumTypeDelta delta(final ModelObject target, final DeltaContext context)
  {
    EnumTypeDelta delta = null;
    // Keyed on the identity pair, so repeated comparisons within one context reuse the stored
    // delta instead of recomputing it.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, target);
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked visited before the delta is computed, so a re-entrant call gets
      // whatever details are stored at that moment.
      context.setVisited(identityPair);
      if (target == null)
      {
        // A null target is recorded as a null delta, left false and right true; the value is still
        // compared against null below.
        delta = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(target.typeId()))
      {
        // A different model type records both type ids and still goes on to compare the toString
        // values.
        delta = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(target.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // Values are compared as strings, which for this enum's own constants are their names.
      final String oValue = (target ==  null ? null : target.toString());
      final StringTypeDelta valueDelta =
        (StringTypeDelta)StringTypeEngine.instance.delta(
          toString(), oValue, context);
      // When names match and no null or type delta was set, delta stays null, meaning no
      // difference.
      if (valueDelta != null)
      {
        // delta might have been set by the typeId so check.
        if (delta == null)
        {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // A null result is stored as well, so later lookups of the same pair also get null.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}
// eof

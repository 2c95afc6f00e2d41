/*
 * Lists the seven kinds of organisation as a model enum for the exchange-model engine, with a
 * nested Engine singleton that gives generic code a typed handle and builds typed arrays. Every
 * validate overload returns null, whether given a role or a context and with or without a version.
 * A delta call first records the (this, that) pair in the DeltaContext, then gathers a null-side
 * flag, a type-id mismatch and a value difference into one EnumTypeDelta, which is saved for
 * repeat visits.
 */
package selveria.cfmu.nop.iem.event;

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

public enum OrganisationType
    implements ModelEnum
{
  ANSP,
  AIRPORT,
  AIRCRAFT_OPERATOR,
  ACC,
  NETWORK_MANAGER,
  INTERNATIONAL_ORGANISATION,
  OTHER;

  /**
   * Enum constants serialize by name and Java ignores a declared serialVersionUID on enums.
   */
  private static final long serialVersionUID = 1;

  public static final class Engine
      extends EnumEngine<OrganisationType>
  {
    /**
     * Single shared engine; the private constructor allows no other.
     */
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(OrganisationType.class);
    }

    @Override
    public OrganisationType[] createArray(int length)
    {
      // EnumEngine cannot build an OrganisationType[] from its erased type parameter, so the typed
      // array is made here.
      return new OrganisationType[length];
    }
  }

  /**
   * Default version for the overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public static final String TYPE_ID = "nop_event_OrganisationType";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    // The constant serves as its own delta id, so every use of one constant has the same id.
    return this;
  }

  public boolean isSupportedBy(NMVersion version)
  {
    // Returns true for any version passed.
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion version)
  {
    EnumTypeValidationError error = null;

    // No validation required for enum types.

    return error;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    EnumTypeValidationError error = null;

    // No validation required for enum types.

    return error;
  }

  @Override
  public EnumTypeDelta delta(ModelObject that)
  {
    // A new IEM context, so nothing visited before is reused.
    return delta(that, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject that, DeltaContext context)
  {
    EnumTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
    // A repeat pair returns its saved result, possibly null, since results are saved whether or
    // not a difference was found.
    if (context.wasVisited(identityPair))
    {
      // We've already visited this instance pair which must be either
      // identical i.e. null or the same object in two different properties,
      // or self-referencing i.e. in a cycle.

      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Stop infinite recursion in case either of the attributes
      // we're comparing have the same instances as their values. In other
      // words, cycle prevention.

      context.setVisited(identityPair);

      if (that == null)
      {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(that.typeId()))
      {
        // Reached for a non-null value of another type, such as MilitaryEventSubtype.CRISIS; the
        // value step below still runs and may add to this delta.
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(that.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Example: ANSP against ACC shares a type id, so only "ANSP" and "ACC" go to the string
      // engine; a reported difference makes a new EnumTypeDelta carrying just the value delta.
      final String thatValue = ((that == null) ? null : that.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), thatValue, context);
      if (valueDelta != null)
      {
        if (delta == null)
        {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // Saved even when delta is null, so revisiting the pair returns null without recomputing.
      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }
}

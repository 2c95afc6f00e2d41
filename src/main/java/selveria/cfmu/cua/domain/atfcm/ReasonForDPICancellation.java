/*
 * Enumerates reasons for DPI cancellation as a model enum whose constants can be limited to listed
 * NM versions. Validation reports a constant used under a version it does not support. Delta
 * comparison records null and type-id differences and, on top of them, a string difference between
 * constant names, caching each result per compared pair in the delta context. The nested Engine is
 * the shared enum engine for the type.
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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.Set;
import java.util.TreeSet;

public enum ReasonForDPICancellation implements ModelEnum

{

  NO_AIRPORT_SLOT, // 0

  TOBT_UNKNOWN_OR_EXPIRED, // 1

  TSAT_EXPIRED, // 2

  RETURN_TO_STAND, // 3

  FLIGHT_PLAN_INVALID, // 4

  FLIGHT_CANCEL_IN_AODB, // 5

  OTHER, // 6

  UNDEFINED, // 7

  /**
   * The only constant with a version list, so it is the only one that isSupportedBy can reject.
   */
  TOT_UNKNOWN(NMVersion.getNMVersion(new int[]{22, 5, 0})), // 8

  NONE; // 9

  private static final long serialVersionUID = 1L;

  /**
   * Version 24.0.0, used by the validate overloads that take no NMVersion.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public static final String TYPE_ID = "_atfcm_ReasonForDPICancellation";

  public String typeId()

  {

    return TYPE_ID;

  }

  public Object deltaId()

  {

    return this;

  }

  /**
   * Null means supported by every version; otherwise holds the versions that support this
   * constant.
   */
  private final Set<NMVersion> supportedVersions;

  public static final class Engine extends EnumEngine

  {

    public static final Engine instance = new Engine();

    private Engine()

    {

      super(ReasonForDPICancellation.class);

    }

    /**
     * Gives the enum engine arrays typed as this enum.
     */
    public ReasonForDPICancellation[] createArray(final int size)

    {

      return new ReasonForDPICancellation[size];

    }

  }

  private ReasonForDPICancellation()

  {

    // Constants declared without arguments use this constructor and so support every version.
    supportedVersions = null;

  }

  private ReasonForDPICancellation(final NMVersion... versions)

  {

    supportedVersions = new TreeSet<NMVersion>();

    // Guards an explicit null array; a call with no arguments gives an empty set, which supports
    // no version.
    if (versions != null)

    {

      for (final NMVersion nmVersion : versions)

      {

        supportedVersions.add(nmVersion);

      }

    }

  }

  /**
   * {@inheritDoc}
   */

  public boolean isSupportedBy(final NMVersion version)

  {

    // For TOT_UNKNOWN this is true only when its set contains the given version.
    return supportedVersions == null || supportedVersions.contains(version);

  }

  public final EnumTypeValidationError validate(final String roleId)

  {

    return validate(roleId, CURRENT_VERSION);

  }

  /**
   * {@inheritDoc}
   */

  public final EnumTypeValidationError validate(final String roleId, final NMVersion version)

  {

    final ValidateContext context = new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, roleId);

    return validate(context, version);

  }

  public EnumTypeValidationError validate(final ValidateContext context)

  {

    return validate(context, CURRENT_VERSION);

  }

  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)

  {

    EnumTypeValidationError validationError = null;

    if (!isSupportedBy(version))

    {

      // The error carries the formatted version and the constant name; a supported constant yields
      // null.
      validationError = new EnumTypeValidationError();

      validationError.setUnsupportedVersion(version.format(3));

      validationError.setValue(name());

    }

    return validationError;

  }

  public EnumTypeDelta delta(final ModelObject obj)

  {

    return delta(obj, new DeltaContext(ExchangeModelType.IEM));

  }

  @SuppressWarnings("unchecked")
  public EnumTypeDelta delta(final ModelObject obj, final DeltaContext context)

  {

    EnumTypeDelta delta = null;

    final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, obj);

    // A pair already compared in this context returns the cached delta, including a cached null.
    if (context.wasVisited(pair))

    {

      delta = (EnumTypeDelta) context.getVisitedDetails(pair);

    }

    else

    {

      context.setVisited(pair);

      // Unlike ReadyStatus, null and type-id differences do not end the comparison; the value
      // delta below is still computed and merged into the same delta.
      if (obj == null)

      {

        // Class1 \ null
        delta = new EnumTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft(false);

        nullDelta.setRight(true);

        delta.setNullDelta(nullDelta);

      }

      else if (!typeId().equals(obj.typeId()))

      {

        // Class1 \ Class2
        delta = new EnumTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();

        typeIdDelta.setLeft(typeId());

        typeIdDelta.setRight(obj.typeId());

        delta.setTypeIdDelta(typeIdDelta);

      }

      final String obValue = obj == null ? null : obj.toString();

      // Compares constant names as strings, e.g. OTHER against NONE yields a delta holding only
      // the value delta.
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), obValue, context);

      if (valueDelta != null)

      {

        if (delta == null)

        {

          delta = new EnumTypeDelta();

        }

        delta.setValueDelta(valueDelta);

      }

      // Stored even when null, so revisiting an equal pair returns null from the cache.
      context.setVisitedDetails(pair, delta);

    }

    return delta;

  }

}

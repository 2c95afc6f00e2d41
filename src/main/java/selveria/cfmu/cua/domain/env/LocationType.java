/*
 * Defines a five-value model enumeration that plugs into the exchange-model framework through
 * ModelEnum and a nested EnumEngine singleton. Every validation overload yields null, and
 * isSupportedBy accepts any version. The delta path looks up the pair of this constant and other
 * in a DeltaContext, builds an EnumTypeDelta from null, type-id and name differences, then caches
 * it. Callers that share a context therefore get one answer per pair.
 */
package selveria.cfmu.cua.domain.env;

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
 * Enumeration of LocationType
 */
public enum LocationType implements ModelEnum {
  /**
   * Enum of TERMINAL_DEPARTING: Departing terminal
   */
  TERMINAL_DEPARTING,
  /**
   * Enum of TERMINAL_ARRIVING: Arriving terminal
   */
  TERMINAL_ARRIVING,
  /**
   * Enum of CROSSING: Crossing
   */
  CROSSING,
  /**
   * Enum of CROSSING_BORDER: Crossing on border
   */
  CROSSING_BORDER,
  /**
   * Enum of EXITING: Exiting
   */
  EXITING;

  private static final long serialVersionUID = 1L;

  /**
   * Fixed default version that validate(role) supplies to the two-argument overload.
   */
  private static final NMVersion NM_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  /**
   * Type id of enum. {@value}
   */
  public static final String TYPE_ID = "_env_LocationType";

  /**
   * Engine class for doing operations on enum.
   */
  public static final class Engine extends EnumEngine {
    /**
     * Constant object for use.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      // Binds the shared engine to LocationType through its class object.
      super(LocationType.class);
    }

    @Override
    public LocationType[] createArray(int size) {
      // Array of the requested size, typed as LocationType[].
      return new LocationType[size];
    }
  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    // The identity for delta is the constant itself; enum constants are singletons, so equality
    // and identity agree.
    return this;
  }

  public boolean isSupportedBy(NMVersion nmVersion) {
    // Nothing depends on nmVersion, so true comes back for each constant and any version.
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String role) {
    return validate(role, NM_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext validateContext) {
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext validateContext, NMVersion nmVersion) {
    // No check is made here; the result is null whatever the context and version.
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeDelta delta(ModelObject other) {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject other, DeltaContext deltaContext) {
    EnumTypeDelta result = null; // assume they are equal
    // The pair keys both the visited flag and the stored result in deltaContext.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    if (deltaContext.wasVisited(identityPair))
    {
      result = (EnumTypeDelta)deltaContext.getVisitedDetails(identityPair);
    } // if
    else
    {
      // Set before the comparison, so a re-entrant comparison of this pair in the same context
      // sees it as visited.
      deltaContext.setVisited(identityPair);
      if (other == null)
      {
        // A null other records a null flag of false here and true on the other side; the name
        // comparison still runs against null.
        result = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        result.setNullDelta(nullDelta);
      } // if
      else if (!this.typeId().equals(other.typeId()))
      {
        result = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(other.typeId());
        result.setTypeIdDelta(typeIdDelta);
      } // else if
      // For CROSSING against CROSSING_BORDER the names differ; any delta the string engine returns
      // is placed on result, which is created if still null.
      final String otherValue = (other == null ? null : other.toString());
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue, deltaContext);
      if (valueDelta != null)
      {
        if (result == null)
        {
          result = new EnumTypeDelta();
        } // if
        result.setValueDelta(valueDelta);
      } // if
      // Caches the outcome, null included, for later lookups of this pair.
      deltaContext.setVisitedDetails(identityPair, result);
    } // else
    return(result);
  }
}

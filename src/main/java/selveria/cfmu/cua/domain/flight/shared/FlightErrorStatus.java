package selveria.cfmu.cua.domain.flight.shared;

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
 * Error statuses of the flight domain model. delta compares constants by name, so renaming one
 * changes the values that delta reports.
 */
public enum FlightErrorStatus implements ModelEnum {

  ACTIVE,
  IGNORED,
  IGNORED_AND_LOGGED;


  private static final long serialVersionUID = 1;

  /**
   * Version 24.0.0 is used by validate(String) when no version is given.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * The TypeEngine for FlightErrorStatus.
   */
  public static final class Engine extends EnumEngine {

    /**
     * The singleton TypeEngine for this Enumeration.
     */
    public static final Engine instance = new Engine();

    /**
     * EnumEngine instance creator.
     */
    private Engine() {
      super(FlightErrorStatus.class);
    }

    /**
     * Gives the generic engine arrays typed as this enum.
     */
    @Override public FlightErrorStatus[] createArray(int length) {
      return new FlightErrorStatus[length];
    }
  }

  public String typeId() {
    return "_flight_shared_FlightErrorStatus";
  }

  /**
   * The constant is its own delta identity.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * No version excludes any constant.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * The type identifier of this enumeration.
   */
  public static final String TYPE_ID = "_flight_shared_FlightErrorStatus";

  /**
   * Validate this FlightErrorStatus with the given role against the
   * current or latest version of the CUA Domain Model
   *
   * @param role The role of this instance used for validation purposes.
   * @return The corresponding EnumTypeValidationError if any or null.
   */
  @Override public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate this FlightErrorStatus with the given role against a specific version of the CUA Domain Model
   *
   * @param role The role of this instance used for validation purposes.
   * @param version The NMVersion against which this instance should be validated.
   * @return The corresponding EnumTypeValidationError if any or null.
   */
  @Override public EnumTypeValidationError validate(String role, NMVersion version) {
    // Always null: every constant passes for every role and version.
    return null;
  }

  /**
   * Validate this FlightErrorStatus against the current or latest version of the CUA Domain Model
   *
   * @param context ValidateContext for the validation operation.
   * @return The corresponding EnumTypeValidationError if any or null.
   */
  @Override public EnumTypeValidationError validate(ValidateContext context) {
    // Always null for any context.
    return null;
  }

  /**
   * Validate this FlightErrorStatus against a specific version of the CUA Domain Model
   *
   * @param context ValidateContext for the validation operation.
   * @param version The NMVersion against which this instance should be validated.
   * @return The corresponding EnumTypeValidationError if any or null.
   */
  @Override public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }

  @Override public EnumTypeDelta delta(ModelObject o) {
    // A fresh IEM context, with no visits shared with any other comparison.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;

    // This constant paired with o is the visit key. A repeated pair returns the stored result,
    // possibly null, instead of comparing again.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // A null o gives a null delta of false against true. The name comparison below still runs
      // with a null right side.
      if (o == null) {
        delta = new EnumTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);

      } else if(!this.typeId().equals(o.typeId())) {
        // A type identifier mismatch is recorded, and the names are compared as well.
        delta = new EnumTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      String oValue = o == null ? null : o.toString();
      // Compares names, for example IGNORED against IGNORED_AND_LOGGED. Identical names of the
      // same type leave the delta null.
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // The result is cached even when null.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

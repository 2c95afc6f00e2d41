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
 * Error management statuses of the flight domain model. delta compares constants by name, so
 * renaming a constant changes the values that delta reports.
 */
public enum FlightErrorManagementStatus implements ModelEnum {

  EmsNone,
  Highlight,
  ForceInvalid,
  AutoReject,
  ManualReject,
  AutoIgnore,
  ManualIgnore,
  AutoReplace,
  AutoDelete,
  ManualDelete;


  private static final long serialVersionUID = 1;

  /**
   * Version 24.0.0 is used by validate(String) when the caller names no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * The TypeEngine for FlightErrorManagementStatus.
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
      super(FlightErrorManagementStatus.class);
    }

    /**
     * Lets the generic engine build arrays of this exact enum type.
     */
    @Override public FlightErrorManagementStatus[] createArray(int length) {
      return new FlightErrorManagementStatus[length];
    }
  }

  public String typeId() {
    return "_flight_shared_FlightErrorManagementStatus";
  }

  /**
   * The constant itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Every constant is accepted by every version.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * The type identifier of this enumeration.
   */
  public static final String TYPE_ID = "_flight_shared_FlightErrorManagementStatus";

  /**
   * Validate this FlightErrorManagementStatus with the given role against the
   * current or latest version of the CUA Domain Model
   *
   * @param role The role of this instance used for validation purposes.
   * @return The corresponding EnumTypeValidationError if any or null.
   */
  @Override public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate this FlightErrorManagementStatus with the given role against a specific version of the CUA Domain Model
   *
   * @param role The role of this instance used for validation purposes.
   * @param version The NMVersion against which this instance should be validated.
   * @return The corresponding EnumTypeValidationError if any or null.
   */
  @Override public EnumTypeValidationError validate(String role, NMVersion version) {
    // Always null: no role and no version rejects any constant.
    return null;
  }

  /**
   * Validate this FlightErrorManagementStatus against the current or latest version of the CUA Domain Model
   *
   * @param context ValidateContext for the validation operation.
   * @return The corresponding EnumTypeValidationError if any or null.
   */
  @Override public EnumTypeValidationError validate(ValidateContext context) {
    // Always null, whatever the context.
    return null;
  }

  /**
   * Validate this FlightErrorManagementStatus against a specific version of the CUA Domain Model
   *
   * @param context ValidateContext for the validation operation.
   * @param version The NMVersion against which this instance should be validated.
   * @return The corresponding EnumTypeValidationError if any or null.
   */
  @Override public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }

  @Override public EnumTypeDelta delta(ModelObject o) {
    // Starts a fresh IEM context, so no visit records from an outer comparison are reused.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;

    // The pair of this constant and o is the visit key. A pair already seen returns its stored
    // result, which may be null, without comparing again.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // A null o yields a null delta with false on the left and true on the right. The name
      // comparison below still runs, against a null right side.
      if (o == null) {
        delta = new EnumTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);

      } else if(!this.typeId().equals(o.typeId())) {
        // A different type identifier is recorded, and the names are still compared below, so both
        // deltas can appear together.
        delta = new EnumTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      String oValue = o == null ? null : o.toString();
      // Compares constant names, for example Highlight against AutoReject. Equal names of the same
      // type give null, and the whole delta then stays null.
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // Stored even when null, so a repeated pair reports no difference.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

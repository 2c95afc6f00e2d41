package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;

/**
 * Channel kinds an external user can subscribe to. Deltas compare constants by toString(), which
 * here is the constant name, so renaming a constant changes both the string form and the deltas it
 * produces.
 */
public enum ExternalSubscriptionChannel implements selveria.cfmu.common.em.ModelEnum {
    /**
     * <p>Element type: enum</p>
     */
    UPDATE_APC_EVENT,
    /**
     * <p>Element type: enum</p>
     */
    UPDATE_ERNIP_EVENT,
    /**
     * <p>Element type: enum</p>
     */
    EXPORT_DDR2_COMPLETE;

    private static final long serialVersionUID = 1L;

    /**
     * Version used by the overloads that take no version. It only reaches methods that ignore it,
     * so changing it does not alter any result here.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

    // Static instance of an engine for this EnumValue
    public static final class Engine extends selveria.cfmu.common.em.engine.EnumEngine {
        /**
         * Single shared engine; the private constructor keeps it the only instance.
         */
        public static final Engine instance = new Engine();
        private Engine() { super(ExternalSubscriptionChannel.class); }
        /**
         * Lets generic engine code build correctly typed arrays of this enum; i is the length.
         */
        public ExternalSubscriptionChannel[] createArray(int i) { return new ExternalSubscriptionChannel[i]; }
    }

    /**
     * This object's identifying string, for use in deltas.
     */
    public static final String TYPE_ID = "nop_event_ExternalSubscriptionChannel";

    /**
     * Convenience method for accessing this enumerated type's type identifier.
     *
     * @return the string which identifies the class.
     */
    public String typeId() {
        return TYPE_ID;
    }

  /**
   * The delta ID for an ModelEnum is the this instance itself.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Returns whether this enum is supported by given version.
   * 
   * @param version a version to check support against.
   * @return always {@code true}, this enum is supported by every version.
   */
  public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version) {
    return true;
  }

  /**
   * Performs a validation of this enumerated value against the current version.
   *
   * @param role the role played by this value.
   * @return always null, no constraints apply.
   */
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Performs a validation of this enumerated value.
   *
   * @param role the role played by this value.
   * @param version the version of the data being used.
   * @return always null, no constraints apply.
   */
  public EnumTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version) {
    return null;
  }

  /**
   * Performs a validation of this enumerated value against the current version.
   *
   * @param context any data that is required for the validation check.
   * @return always null, no constraints apply.
   */
  public EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Performs a validation of this enumerated value.
   *
   * @param context any data that is required for the validation check.
   * @param version the version of the data being used.
   * @return always null, no constraints apply.
   */
  public EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
    // No constraint checks are made, so every constant validates as null in every version.
    EnumTypeValidationError result = null;

    return result;
  }

  /**
   * Returns an EnumTypeDelta object that represents the difference between two given ModelEnum.
   *
   * @param right the ModelObject to be checked.
   * @return EnumTypeDelta object if the passed ModelObject are different or
   *         null if they are the same.
   */
  public EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject right) {
    // Each call gets a fresh context, so visited pairs are never shared between separate calls.
    return delta(right,
                 new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  /**
   * Returns an EnumTypeDelta object that represents the difference between two given ModelEnum.
   *
   * @param right the ModelObject to be checked.
   * @param context any data that is required for the Delta generation
   * @return EnumTypeDelta object if the passed ModelObject are different
   *         (including when right is null), null if they are the same.
   */
  public EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject right, selveria.cfmu.common.em.engine.DeltaContext context) {
    EnumTypeDelta result = null;

    selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> pair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, right);
    // Pairs are matched by the identity of both sides. A repeated pair returns the stored result,
    // and a null result is stored too.
    if (context.wasVisited(pair)) {
      // We have already been asked to evaluate against this instance of right
      result = (EnumTypeDelta) context.getVisitedDetails(pair);
    } else {
      // Mark that we have been visited.
      context.setVisited(pair);

      // A null right gives a null-flag delta of false on the left and true on the right. The value
      // comparison below still runs, against a null string.
      if (right == null) {
        result = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        result.setNullDelta(nullDelta);
      } else {
        // Differing type ids are recorded but do not stop the value comparison, so a type-id delta
        // and a value delta can both be set.
        if (!typeId().equals(right.typeId())) {
          result = new EnumTypeDelta();
          StringTypeDelta typeDelta = new StringTypeDelta();
          typeDelta.setLeft(typeId());
          typeDelta.setRight(right.typeId());
          result.setTypeIdDelta(typeDelta);
        } 
      }

      // Values are compared by their string form rather than by the enum constants themselves.
      String rightValue = (right != null) ? right.toString() : null;
      StringTypeDelta diff = StringTypeEngine.instance.delta(toString(), rightValue, context);
      if (diff != null) {
        if (result == null) {
          result = new EnumTypeDelta();
        }
        result.setValueDelta(diff);
      }

      // Store the visited details.
      context.setVisitedDetails(pair, result);
    }

    return result;
  }

}

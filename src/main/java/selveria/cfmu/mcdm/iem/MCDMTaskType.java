/*
 * Defines the fixed set of task kinds as an enum that plugs into the model framework, with a
 * singleton engine for array creation and a shared type identifier. Validation calls route to the
 * version-taking overloads, which report no error. The delta method compares this constant with
 * another model object through a visit-tracking context, recording null, type-identifier and value
 * differences in one result.
 */
package selveria.cfmu.mcdm.iem;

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

/***************************************************************************/
/**
 * Enumeration type for the MCDMTaskType enumeration.
 */
public enum MCDMTaskType implements ModelEnum {
  APPROVAL,
  CHECK_FOR_POTENTIAL_ROLE,
  IMPLEMENT,
  STATE_UPDATE,
  EVALUATE_RESULTS,
  HANDLE_TOPIC;

  /**
   * The engine for this enumeration type.
   */
  public static final class Engine extends EnumEngine {

    /**
     * The singleton engine instance for this type.
     */
    public static final Engine instance = new Engine();

    /**
     * Private constructor.
     */
    private Engine() {
      // Passes the enum class to the base engine, so one shared instance serves every constant.
      super(MCDMTaskType.class);
    }

    /** {@inheritDoc} */
    public MCDMTaskType[] createArray(int length) {
      return new MCDMTaskType[length];
    }

  }

  /** Standard serialization UID. */
  private static final long serialVersionUID = 1L;

  /** The current version of the NM SW. */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /** {@inheritDoc} */
  public String typeId() {
    return TYPE_ID;
  }

  /** {@inheritDoc} */
  public Object deltaId() {
    return this;
  }

  /**
   * The type identifier for this enumeration type.
   */
  public static final String TYPE_ID = "mcdm_MCDMTaskType";

  /** {@inheritDoc} */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /** {@inheritDoc} */
  public EnumTypeValidationError validate(String role) {
    // Uses the fixed current version when the caller gives none.
    return validate(role, CURRENT_VERSION);
  }

  /** {@inheritDoc} */
  public EnumTypeValidationError validate(String role, NMVersion version) {
    return null;
  }

  /** {@inheritDoc} */
  public EnumTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /** {@inheritDoc} */
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }

  /** {@inheritDoc} */
  public EnumTypeDelta delta(ModelObject o) {
    // Starts a fresh IEM context, so visit records never carry over between top-level calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /** {@inheritDoc} */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Reuses the result stored for this exact pair, which may be null, so repeated or cyclic
    // comparisons stop here.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // Marks the pair before comparing, so any re-entry with the same pair during the comparison
      // takes the branch above.
      context.setVisited(identityPair);
      // For a null argument the null flag reads false on this side and true on the other; the
      // value comparison below still runs.
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // Compares constant text, e.g. APPROVAL against a null argument compares "APPROVAL" with
      // null.
      String oValue = o == null? null: o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        // A value difference alone still creates the delta when no null or type difference was
        // found.
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // Stores the result even when it is null, so a later lookup for the pair returns the same
      // outcome.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

}

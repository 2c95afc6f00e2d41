/*
 * Models a closed set of five values as a model enum that can identify its type and compute a
 * delta against another model object. All validate overloads return null, and isSupportedBy
 * accepts any version, so validation never reports an error. delta checks the DeltaContext cache
 * for the pair of objects, then builds an EnumTypeDelta from null, type-id and string-value
 * differences and caches it. Engine is a single instance constructed with this enum class that
 * creates arrays of it.
 */
package selveria.cfmu.aixm51.iem;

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

public enum CodeLogicalOperatorType implements ModelEnum {

 AND,

 OR,

 NOT,

 NONE,

 OTHER;

  private static final long serialVersionUID = 1L;

  /**
   * Supplied by validate(String role) as the default version; it has no effect because every
   * overload returns null.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final static class Engine extends EnumEngine {

    /**
     * Private construction makes this field the only Engine for this enum.
     */
    public final static Engine instance = new Engine();

    private Engine() {
      super(CodeLogicalOperatorType.class);
    }

    @Override
    public CodeLogicalOperatorType[] createArray(int size) {
      return new CodeLogicalOperatorType[size];
    }
  }

  public static final String TYPE_ID = "aixm51_CodeLogicalOperatorType";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(NMVersion nmVersion) {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
    return null;
  }

  @Override
  public EnumTypeDelta delta(ModelObject other) {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
    // Remains null when nothing differs, which callers can read as equality.
    EnumTypeDelta dve = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    // A pair already in the context returns its stored delta, possibly null, without comparing
    // again.
    if (context.wasVisited(identityPair)) {
      dve = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Marking the pair first means a re-entry for the same pair during this comparison hits the
      // cache.
      context.setVisited(identityPair);
      if (other == null) {
        dve = new EnumTypeDelta();
        // Records which side is null: this constant is not (FALSE) and the other is (TRUE).
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        dve.setNullDelta(nullDelta);
      } else if (!typeId().equals(other.typeId())) {
        dve = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        dve.setTypeIdDelta(typeIdDelta);
      }
      // Runs in every branch, so NOT against null compares "NOT" with null as well as recording
      // the null delta.
      String oValue = other == null ? null : other.toString();
      StringTypeDelta sdve = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (sdve != null) {
        if (dve == null) {
          dve = new EnumTypeDelta();
        }
        dve.setValueDelta(sdve);
      }
      // The outcome is cached even when it is null, so the pair is never recomputed in this
      // context.
      context.setVisitedDetails(identityPair, dve);
    }
    return dve;
  }


}//CodeLogicalOperatorType

package selveria.cfmu.cua.domain.env.rs;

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
 * Enum with three constants. Validation never reports an error, and deltas compare the type id and
 * the constant's string form.
 */
public enum ErrorManagementMode implements ModelEnum {
  NA, AUTOMATIC, MANUAL;

  /**
   * Not API. This is the singleton Engine for this enum.
   */
  public static final class Engine
extends EnumEngine {

    /**
     * For internal use only, do not expose
     */
    public static final Engine instance = new Engine();

    /**
     * Default constructor for singleton pattern.
     */
    private Engine() {
      super(ErrorManagementMode.class);
    }


    /*
     * (non-Javadoc)
     *
     * Creates an array of this enum type with the given length.
     */
    @Override
    public ErrorManagementMode[] createArray(int length) {
      return new ErrorManagementMode[length];
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see selveria.cfmu.common.em.ModelEnum#typeId()
   */
  public String typeId() {
    return TYPE_ID;
  }

  /*
   * (non-Javadoc)
   *
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  @Override
  public Object deltaId() {
    return this;
  }

  private static final long serialVersionUID = 1L;

  /**
   * Used only to forward validate(role), and every validate overload returns null anyway.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0,
      0 });

  /*
   * (non-Javadoc)
   *
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /*
   * (non-Javadoc)
   *
   * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String)
   */
  @Override
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /*
   * (non-Javadoc)
   *
   * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String,
   * selveria.cfmu.cua.NMVersion)
   */
  @Override
  public EnumTypeValidationError validate(String role, NMVersion version) {
    // assume inner instance has no data constraint
    return null;
  }

  /*
   * (non-Javadoc)
   *
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine
   * .ValidateContext)
   */
  @Override
  public EnumTypeValidationError validate(ValidateContext context) {
    // assume inner instance has no data constraint
    return null;
  }

  /*
   * (non-Javadoc)
   *
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine
   * .ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    // assume inner instance has no data constraint
    return null;
  }

  /*
   * (non-Javadoc)
   *
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em
   * .ModelObject)
   */
  @Override
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /*
   * (non-Javadoc)
   *
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em
   * .ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
   */
  @Override
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    // A pair already seen in this context returns its stored delta, which may be null.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // With a null other side the null delta is set, and the value comparison below still runs,
      // against null.
      if (o == null) { // g : o is null
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) { // g : o of wrong type!
        delta = new EnumTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }

      // Check delta value
      String oValue = (o == null)? null : o.toString();
      // toString is not overridden here, so the constant name is compared, for example "MANUAL"
      // against "AUTOMATIC". This also runs after a type-id mismatch, so one delta can carry both
      // a type-id delta and a value delta.
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),
				oValue, context);
      if (valueDelta != null) {
	if (delta == null) {
	  delta = new EnumTypeDelta();
	}
	delta.setValueDelta(valueDelta);
      }


      // Unlike the class deltas, a null result is recorded too.
      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

  /**
   * Unique identifier for all enum instances of this type
   */
  public static final String TYPE_ID = "_env_rs_ErrorManagementMode";
}

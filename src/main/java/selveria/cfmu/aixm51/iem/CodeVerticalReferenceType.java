/*
 * Defines the four vertical-reference constants of the exchange model and gives each one the type
 * identity, version support, validation and delta behaviour the model interface asks for. Every
 * version is supported and every validate overload ends in null, so the real logic is delta. It
 * compares a constant with another model object under a DeltaContext that remembers visited pairs,
 * and gathers null, type-id and string-value differences into one EnumTypeDelta.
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

/**
 * Model of enumeration CodeVerticalReferenceType.
 */
public enum CodeVerticalReferenceType implements ModelEnum {
  MSL,
  SFC,
  STD,
  W84;

  private static final long serialVersionUID = 1L;
  /**
   * Version used by validate(String), built from the components 24, 0, 0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Singleton engine that hands this enum's class to EnumEngine and allocates typed arrays of it.
   */
  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();

    private Engine() {
      super(CodeVerticalReferenceType.class);
    }

    public CodeVerticalReferenceType[] createArray(int length) {
      return new CodeVerticalReferenceType[length];
    }
  }

  public static final String TYPE_ID = "aixm51_CodeVerticalReferenceType";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Delegates with CURRENT_VERSION; that overload returns null, so no constant yields a validation
   * error.
   */
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion version) {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }

  @Override
  public EnumTypeDelta delta(ModelObject o) {
    // A fresh IEM context starts with nothing visited, so this comparison shares no memo with any
    // other.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    // The (this, o) pair is marked visited before any comparison, and a repeat visit returns the
    // details stored for the pair instead of comparing again.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        // A null other object is reported as left present (FALSE) against right null (TRUE); the
        // value comparison below still runs, with a null right-hand string.
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        // Differing type ids are recorded side by side, e.g. aixm51_CodeVerticalReferenceType
        // against another enum's id, and the names are still compared afterwards.
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      String oValue = o == null
          ? null
          : o.toString();
      // Compares constant names as strings, e.g. MSL against W84; a non-null result is attached,
      // creating the delta here if neither branch above did.
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result, null included, is stored against the pair for later visits.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

/*
 * An enumeration of three unlock causes that plugs into the model framework. It reports a fixed
 * type identifier, accepts every version, and returns null from every validate overload. Its delta
 * against another model object can record three things: a null flag when the other side is null, a
 * type-identifier difference when the types differ, and a value difference taken from comparing
 * the string forms. Each result is cached per object pair in the delta context, so a pair seen
 * again reuses the stored result.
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
import selveria.cfmu.cua.NMVersion;

public enum EHRequestUnlockCause implements ModelEnum {
  RESPONDED,
  EXPLICIT,
  OVERRIDE;

  private static final long serialVersionUID = 1L;
  /**
   * Only the role-only validate overload uses this, as its default version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 });

  /**
   * A singleton whose createArray hands the generic enum engine correctly typed arrays of this
   * enum.
   */
  public static final class Engine extends EnumEngine {
    public final static Engine instance = new Engine();
    private Engine() { super(EHRequestUnlockCause.class); }
    @Override
    public EHRequestUnlockCause[] createArray(final int length) {
      return new EHRequestUnlockCause[length];
    }
  }

  public String typeId() { return TYPE_ID; }
  public Object deltaId() { return this; }
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  public EnumTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public EnumTypeValidationError validate(final String role, final NMVersion version) {
    return null;
  }

  public EnumTypeValidationError validate(final ValidateContext context) {
    return null;
  }

  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    return null;
  }

  public EnumTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // A pair already seen returns its stored delta. It is marked as visited before the comparison,
    // so a revisit during the comparison takes this branch.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // This step runs even after the null or type branches, so a delta can carry a null or type
      // difference and a value difference together. Comparing RESPONDED with EXPLICIT compares the
      // strings "RESPONDED" and "EXPLICIT".
      final String oValue = (o == null) ? null : o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when it is null.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  public static final String TYPE_ID = "_atfcm_EHRequestUnlockCause";
}

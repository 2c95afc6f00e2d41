/*
 * Declares six fixed constants as a model enumeration that can give its type id, validate and diff
 * itself against another model object. The nested Engine is one shared object that is handed the
 * enum class and creates arrays of it. Each validate overload returns null and isSupportedBy
 * accepts every version. delta checks for a null other, then for a type id mismatch, then compares
 * constant names through the string engine, and records each outcome in the DeltaContext under the
 * (this, other) identity pair.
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

public enum ImpactSeverityIndicator_ADEXP implements ModelEnum {
  OT, E, EI, L, LI, LIP; // CHECKSTYLE:IGNORE JavadocVariable FOR 1 LINE
  /**
   * The serial version UID.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * The current version as an NMVersion object.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  /**
   * This id differs from the one in ImpactSeverityIndicator, so comparing constants of the two
   * enums always adds a type id delta, even for a shared name such as OT or EI.
   */
  public  static final String TYPE_ID = "_atfcm_ImpactSeverityIndicator__ADEXP";   
  
  public static final class Engine extends EnumEngine {
    /**
     * The one engine instance. It cannot be created elsewhere because the constructor is private.
     */
    public static final Engine instance = new Engine();
    private Engine() {
      super(ImpactSeverityIndicator_ADEXP.class);
    }

    @Override
    public ImpactSeverityIndicator_ADEXP[] createArray(final int length) {
      return new ImpactSeverityIndicator_ADEXP[length];
    }

  } // End of Engine
  public String typeId() {
    return ImpactSeverityIndicator_ADEXP.TYPE_ID;
  }
  public Object deltaId() {
    return this;
  }
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }
  @Override
  public EnumTypeValidationError validate(final String role) {
      // Uses CURRENT_VERSION, but the versioned overload returns null for every version anyway.
      return validate(role, CURRENT_VERSION);   
  }
  @Override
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
    // Starts a new IEM DeltaContext for each call, so the cache covers only this single
    // comparison.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta ret = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    // Returns the result already stored for this pair, which can be null if nothing differed.
    if (context.wasVisited(identityPair)) {
      ret = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // Marking the pair first means that if the same pair is reached again before this call
      // finishes, the cached branch is taken instead of a second comparison.
      context.setVisited(identityPair);

      // NullDelta
      if (o == null) {
        // For a null other, the null delta is set with this side false and the other side true.
        ret = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        ret.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        ret = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        ret.setTypeIdDelta(typeIdDelta);
      }

      // The value step runs even after a null or type mismatch, so ret can carry both kinds of
      // delta. Example: E against L gives no type delta but a value delta if the string engine
      // reports one, and ret is created only then.
      final String oValue = (o == null) ? null : o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (ret == null) { ret = new EnumTypeDelta(); }
        ret.setValueDelta(valueDelta);
      }
      // The result is cached even when it is null, so a repeated pair in this context does no
      // further work.
      context.setVisitedDetails(identityPair, ret);
    }
    return ret;
  }
}

/*
 * Defines three constants as a model enumeration that can report its type id, validate and produce
 * a delta against another model object. The nested Engine is one shared object that is tied to the
 * enum class and creates typed arrays. Validation returns no error for any role, context or
 * version, and isSupportedBy returns true for every version. delta caches by identity pair in the
 * DeltaContext and builds its result from a null check, a type id check and a comparison of
 * constant names.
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

public enum IntervalPosition implements ModelEnum {
  S, O, L; // CHECKSTYLE:IGNORE JavadocVariable FOR 1 LINE
  /**
   * The serial version UID.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * The current version as an NMVersion object.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  /**
   * delta compares this id with the other object's typeId, so a mismatch adds a type id delta
   * alongside any value delta.
   */
  public  static final String TYPE_ID = "_atfcm_IntervalPosition";   
  
  public static final class Engine extends EnumEngine {
    /**
     * Shared engine instance, and the private constructor makes it the only one.
     */
    public static final Engine instance = new Engine();
    private Engine() {
      super(IntervalPosition.class);
    }

    @Override
    public IntervalPosition[] createArray(final int length) {
      return new IntervalPosition[length];
    }

  } // End of Engine
  public String typeId() {
    return IntervalPosition.TYPE_ID;
  }
  public Object deltaId() {
    return this;
  }
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }
  @Override
  public EnumTypeValidationError validate(final String role) {
      // Delegates with CURRENT_VERSION, though the overload it calls returns null for any version.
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
    // Each call uses its own new IEM DeltaContext, so visited pairs are not shared across calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta ret = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    // A pair already handled in this context returns its cached result, which is null when no
    // difference was recorded.
    if (context.wasVisited(identityPair)) {
      ret = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // Marking the pair before comparing means a repeat of the same pair during this call hits
      // the cache instead of recomputing.
      context.setVisited(identityPair);

      // NullDelta
      if (o == null) {
        // The null delta records this side as present (false) and the other side as null (true).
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

      // The other side's name is null when it is missing. Example: S against O gives matching
      // types and a value delta if the string engine reports one, while S against S leaves ret
      // null if it does not.
      final String oValue = (o == null) ? null : o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (ret == null) { ret = new EnumTypeDelta(); }
        ret.setValueDelta(valueDelta);
      }
      // The result is stored even when null, so the same pair in this context is answered from the
      // cache.
      context.setVisitedDetails(identityPair, ret);
    }
    return ret;
  }
}

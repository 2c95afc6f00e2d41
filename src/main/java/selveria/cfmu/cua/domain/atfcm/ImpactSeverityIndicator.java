/*
 * Defines seven fixed constants as a model enumeration that can report its type id, validate
 * itself and compute a delta against another model object. The nested Engine is a single shared
 * object that is given the enum class and builds typed arrays of it. Validation reports no error
 * for any constant, role or version, and every version is supported. delta compares this constant
 * with the other object in three steps (null, type id, then constant name) and stores each result
 * in the DeltaContext so that a repeated pair reuses it.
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

public enum ImpactSeverityIndicator implements ModelEnum {
  UN, OT, EN, EI, LN, LI, LP; // CHECKSTYLE:IGNORE JavadocVariable FOR 1 LINE
  /**
   * The serial version UID.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * The current version as an NMVersion object.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  /**
   * delta compares this id with the other object's typeId. ImpactSeverityIndicator_ADEXP uses a
   * different id, so OT compared with ImpactSeverityIndicator_ADEXP.OT still yields a type id
   * delta even though the names match.
   */
  public  static final String TYPE_ID = "_atfcm_ImpactSeverityIndicator";   
  
  public static final class Engine extends EnumEngine {
    /**
     * A single engine is shared by all callers, and the private constructor prevents a second one.
     */
    public static final Engine instance = new Engine();
    private Engine() {
      super(ImpactSeverityIndicator.class);
    }

    @Override
    public ImpactSeverityIndicator[] createArray(final int length) {
      return new ImpactSeverityIndicator[length];
    }

  } // End of Engine
  public String typeId() {
    return ImpactSeverityIndicator.TYPE_ID;
  }
  public Object deltaId() {
    return this;
  }
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }
  @Override
  public EnumTypeValidationError validate(final String role) {
      // Passes CURRENT_VERSION to the two-argument form, which ignores the version and returns
      // null.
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
    // Each call gets a fresh IEM DeltaContext, so no visited pairs carry over from one call to the
    // next.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta ret = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    // A pair already seen in this context returns its stored result, which may be null when no
    // difference was found.
    if (context.wasVisited(identityPair)) {
      ret = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // The pair is marked before comparing, so a re-entry with the same pair during this
      // comparison reads the cache instead of recomputing.
      context.setVisited(identityPair);

      // NullDelta
      if (o == null) {
        // Left false and right true record that this side is present and the other side is null.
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

      // Constant names are compared as strings, and a null other gives a null right side. Example:
      // OT against OT has matching type ids, and if the string engine returns no delta, ret stays
      // null.
      final String oValue = (o == null) ? null : o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (ret == null) { ret = new EnumTypeDelta(); }
        ret.setValueDelta(valueDelta);
      }
      // Stores the result, null included, so later lookups of this pair in the same context reuse
      // it.
      context.setVisitedDetails(identityPair, ret);
    }
    return ret;
  }
}

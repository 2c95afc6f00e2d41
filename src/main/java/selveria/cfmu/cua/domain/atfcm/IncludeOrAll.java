/*
 * Defines two constants as a model enumeration that supplies a type id, validation and a delta
 * against another model object. The nested Engine is a shared single object that is bound to the
 * enum class and builds arrays of it. No validate overload ever returns an error, and every
 * version is supported. delta looks in the DeltaContext first; otherwise it records a null delta
 * or a type id delta, then adds a name-based value delta from the string engine, and stores the
 * outcome for the pair.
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

public enum IncludeOrAll implements ModelEnum {
  I, A; // CHECKSTYLE:IGNORE JavadocVariable FOR 1 LINE
  /**
   * The serial version UID.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * The current version as an NMVersion object.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  /**
   * delta compares this id with the other object's typeId, so a constant of a different model enum
   * produces a type id delta.
   */
  public  static final String TYPE_ID = "_atfcm_IncludeOrAll";   
  
  public static final class Engine extends EnumEngine {
    /**
     * The only engine, since the private constructor blocks other instances.
     */
    public static final Engine instance = new Engine();
    private Engine() {
      super(IncludeOrAll.class);
    }

    @Override
    public IncludeOrAll[] createArray(final int length) {
      return new IncludeOrAll[length];
    }

  } // End of Engine
  public String typeId() {
    return IncludeOrAll.TYPE_ID;
  }
  public Object deltaId() {
    return this;
  }
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }
  @Override
  public EnumTypeValidationError validate(final String role) {
      // Falls back to CURRENT_VERSION, and the versioned form returns null regardless.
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
    // Creates a fresh IEM DeltaContext per call, so nothing is remembered between separate calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta ret = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    // Reuses the stored result for a pair already visited in this context, and that result may be
    // null.
    if (context.wasVisited(identityPair)) {
      ret = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // The pair is flagged before any comparison, so reaching the same pair again within this
      // call reads the cache rather than comparing again.
      context.setVisited(identityPair);

      // NullDelta
      if (o == null) {
        // Records that this side is non-null (left false) while the other side is null (right
        // true).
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

      final String oValue = (o == null) ? null : o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (ret == null) { ret = new EnumTypeDelta(); }
        ret.setValueDelta(valueDelta);
      }
      // The result is kept even when it is null, so a later lookup of the same pair in this
      // context returns it.
      context.setVisitedDetails(identityPair, ret);
    }
    return ret;
  }
}

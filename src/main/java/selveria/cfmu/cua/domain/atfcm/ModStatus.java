/*
 * Defines five status constants as an enum usable as a model value, with an Engine singleton that
 * creates typed arrays for it. Validation reports no error for any constant. A delta compares this
 * constant with another model object by type id and by string form, and the result is memoised in
 * the context.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.cua.NMVersion;

public enum ModStatus implements ModelEnum {
  O,
  G,
  M,
  X,
  C;

  // Object declarations
  private static final long serialVersionUID = 1L;
  /**
   * Version used when validate is called with only a role.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
  public final static String TYPE_ID = "_atfcm_ModStatus";

  // Engine code
  public final static class Engine extends EnumEngine {

    /**
     * Single shared engine; the private constructor leaves this as the only instance.
     */
    public final static Engine instance = new Engine();

    private Engine() {
      super(ModStatus.class);
    }

    // Method to create an array instance of the specified class
    public ModStatus[] createArray(int length) { return new ModStatus[length]; }

  }

  // ModelObject methods
  public String typeId() { return TYPE_ID; }
  public Object deltaId() { return this; }

  // Versioned methods
  public boolean isSupportedBy(NMVersion version) { return true; }

  // ModelObject methods
  public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }
  /**
   * Each validate overload returns null, so no constant is reported invalid for any role, context
   * or version.
   */
  public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role, NMVersion version) { return null; }
  public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) { return null; }
  public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) { return null; }

  /**
   * Convenience form that compares within a new IEM delta context, so nothing is memoised across
   * separate calls.
   */
  public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o) { return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(ExchangeModelType.IEM)); }
  public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
    selveria.cfmu.common.iem.delta.EnumTypeDelta enumTypeDelta = null;

    IdentityPair<selveria.cfmu.common.em.ModelObject> identity = new IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
    // Reuses the stored result if this pair was already compared in the same context, even when
    // that result was null.
    if(context.wasVisited(identity))
      enumTypeDelta = (selveria.cfmu.common.iem.delta.EnumTypeDelta)context.getVisitedDetails(identity);
    else {
      context.setVisited(identity);

      if (o == null) {
        enumTypeDelta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
        selveria.cfmu.common.iem.delta.BooleanTypeDelta nullIdDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
        nullIdDelta.setLeft(Boolean.FALSE);
        nullIdDelta.setRight(Boolean.TRUE);
        enumTypeDelta.setNullDelta(nullIdDelta);
      }
      else if (!typeId().equals(o.typeId())){
        enumTypeDelta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
        selveria.cfmu.common.iem.delta.StringTypeDelta typeDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
        typeDelta.setLeft(typeId());
        typeDelta.setRight(o.typeId());
        enumTypeDelta.setTypeIdDelta(typeDelta);
      }

      String left = toString();
      // A null o gives a null right side. Comparing O with M passes "O" and "M" to the string
      // engine, and any non-null result becomes the value delta, creating the enum delta if none
      // exists yet.
      String right = (o == null) ? null : o.toString();
      selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta = StringTypeEngine.instance.delta(left, right, context);
      if (valueDelta != null) {
        if (enumTypeDelta == null)
          enumTypeDelta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
        enumTypeDelta.setValueDelta(valueDelta);
      }

      // Stored even when null, so a later visit of the same pair returns null without comparing
      // again.
      context.setVisitedDetails(identity, enumTypeDelta);
    }

    return enumTypeDelta;
  }

}

/*
 * Defines the five speed unit constants as a model enumeration. Validation always reports no
 * error. delta compares this constant with another model object by nullness, type id and string
 * value. It keeps each result in the DeltaContext under the pair of objects, so comparing the same
 * pair again returns the first result.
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

public enum SpeedUnit implements ModelEnum {

  /**
   * Each constant's name, returned by the enum's toString, is the value that delta compares, so
   * renaming a constant changes delta output.
   */
  U,
  N,
  K,
  M,
  F;

  private static final long serialVersionUID = 1L;
  // all enum constants defined above...


  /**
   * Gets the type identifier of this object.
   * @return the string <b>"_atfcm_SpeedUnit"</b>
   */
  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Gets the identifier used for delta comparison.
   * @return this constant.
   */
  public Object deltaId() {
    return this;
  }

  public static final String TYPE_ID = "_atfcm_SpeedUnit";
  
  /**
   * Light-weight class which defines the metadata for this enumeration and
   * provides factory methods for creating instances of that enumeration.
   */
  public static final class Engine extends EnumEngine {
  
    /**
     * Singleton instance of the <code>EnumEngine</code> for the enclosing
     * enumeration.
     */
    public static final Engine instance = new Engine();
  
    /**
     * With a private constructor, the static instance is the only Engine.
     */
    private Engine() {
      super(SpeedUnit.class);
    }
    
    @Override
    public SpeedUnit[] createArray(final int length) {
      return new SpeedUnit[length];
    }
  
  }

  public boolean isSupportedBy(final NMVersion version) {
  	return true;
  }

  /**
   * Used only as the default version for validate(role); every validate overload ends in null, so
   * the version never changes the outcome.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  @Override
  public EnumTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }
  @Override
  public EnumTypeValidationError validate(final String role, final NMVersion version) {
    return null;
  }
  @Override
  public EnumTypeValidationError validate(final ValidateContext context) {
    return null;
  }
  @Override
  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public EnumTypeDelta delta(final ModelObject o)  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @SuppressWarnings("rawtypes")
  @Override
  public EnumTypeDelta delta(final ModelObject o,
                                               final DeltaContext context) {
    EnumTypeDelta delta = null;

    final IdentityPair identityPair = new IdentityPair(this, o);

    // A pair seen before returns its stored result, which may be null, without comparing again.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // A null other object records a null delta with left FALSE and right TRUE.
      if (o==null) {
        delta = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!(typeId().equals(o.typeId()))) {
        delta = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // The value comparison runs even after a null or type-id delta, so one EnumTypeDelta can
      // carry several parts; for K against null, any delta StringTypeEngine gives for "K" against
      // null is added beside the null delta.
      final String oValue = (o==null)?null:o.toString();

      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        if (delta==null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // This also runs when delta is null, so a pair with no differences is stored as null.
      context.setVisitedDetails(identityPair, delta);
    }

    return (delta);
  }

}

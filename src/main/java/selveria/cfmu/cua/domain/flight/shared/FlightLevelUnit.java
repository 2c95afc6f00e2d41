/*
 * Lists the unit codes that a FlightLevel can carry, as a model enum with its own engine
 * singleton. Validation reports no error for any role or version. Delta compares against another
 * model object and may record three things: a null difference, a type-id difference, and a value
 * difference between the two toString results. Results are cached per identity pair in the
 * DeltaContext.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
 * Units used for Flight Level values.
 */
public enum FlightLevelUnit implements ModelEnum
{
  /**
   * Constant names are the values compared in delta, because toString is not overridden and so
   * returns the name. Renaming a constant changes delta output.
   */
  F

,  A

,  S

,  M

,  SM

,  MM

  ;

  private static final long serialVersionUID = 0x00000001;
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

  public static final String TYPE_ID = "_flight_shared_FlightLevelUnit";

   public static final class Engine extends EnumEngine {

    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final Engine instance = new Engine();

    private Engine(){
      super(FlightLevelUnit.class);
    }

    /**
     * Builds typed arrays of this enum for the EnumEngine base class.
     */
    public FlightLevelUnit[] createArray(int length){
      return new FlightLevelUnit[length];
    }
  }


  public String typeId()
  {
      return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }


  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
  * {@inheritDoc}
  */
  public EnumTypeValidationError validate(String role)
  {
    // Delegates with CURRENT_VERSION, which makes no difference here because the versioned
    // overload always returns null.
    return this.validate(role, CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   */
  public EnumTypeValidationError validate(String role, NMVersion version)
  {
    // Returns null for every role and version, so no validation error is ever reported for a unit.
    return null;
  }

  /**
    * {@inheritDoc}
    */
  public EnumTypeValidationError validate(ValidateContext context)
  {
    return this.validate(context, CURRENT_VERSION);
  }

  /**
  * {@inheritDoc}
  */
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    return null;
  }

  /**
  * {@inheritDoc}
  */
  public EnumTypeDelta delta(ModelObject other)
  {
    return this.delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
  * {@inheritDoc}
  */
  public EnumTypeDelta delta(ModelObject other, DeltaContext context)
  {
    // Unlike FlightLevel.delta, the value comparison runs even after a null or type-id difference
    // is found. For example, F against null yields a null delta plus any value delta that
    // StringTypeEngine reports for "F" against null, while F against M carries only a value delta.
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      if (other == null){
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(other.typeId())){
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Uses the other object's toString whatever its type, so a mismatched type is also compared
      // by that string.
      final String oValue = other == null ? null : other.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null){
        if (delta == null){
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // Stores the result even when it is null, so a repeated pair returns the cached value.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

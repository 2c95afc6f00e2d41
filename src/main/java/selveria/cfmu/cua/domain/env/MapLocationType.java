/*
 * Defines a five-value model enumeration usable by the exchange-model framework's validation and
 * delta machinery. Its constants carry one type id, accept every version and raise no validation
 * error. delta compares this constant with another model object in three steps: a null check, a
 * type-id check, then a name comparison through StringTypeEngine. The comparison runs inside a
 * DeltaContext that remembers each pair it has seen and the result it produced.
 */
package selveria.cfmu.cua.domain.env;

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
 * Enumeration of MapLocationType
 */
public enum MapLocationType implements ModelEnum {
  /**
   * Enum of DEPARTING: departing
   */
  DEPARTING,
  /**
   * Enum of ARRIVAL: arrival
   */
  ARRIVAL,
  /**
   * Enum of DEPARTING_ARRIVAL: departing and arrival
   */
  DEPARTING_ARRIVAL,
  /**
   * Enum of CROSSING: crossing
   */
  CROSSING,
  /**
   * Enum of EXITING: exiting
   */
  EXITING;

  private static final long serialVersionUID = 1L;

  /**
   * Built once from a fixed array; only validate(role) uses it.
   */
  private static final NMVersion NM_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  /**
   * Type id of enum. {@value}
   */
  public static final String TYPE_ID = "_env_MapLocationType";

  /**
   * Engine class for doing operations on enum.
   */
  public static final class Engine extends EnumEngine {
    /**
     * Constant object for use.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      // Private constructor, so Engine.instance is the only engine, tied to MapLocationType.
      super(MapLocationType.class);
    }

    @Override
    public MapLocationType[] createArray(int size) {
      return new MapLocationType[size];
    }
  }

  @Override
  public String typeId() {
    // Every constant returns the same id; delta treats a differing id on other as a type mismatch.
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(NMVersion nmVersion) {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String role) {
    // Defaults the version to NM_VERSION; null is returned regardless.
    return validate(role, NM_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext validateContext) {
    // Returns null for every context, so no constant is reported invalid here.
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext validateContext, NMVersion nmVersion) {
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeDelta delta(ModelObject other) {
    // Starts from an empty IEM context, so visited pairs and cached results last only for this one
    // comparison.
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject other, DeltaContext deltaContext) {
    EnumTypeDelta result = null; // assume they are equal
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    // A repeat of this exact pair returns the earlier result, even a null one, without comparing
    // again.
    if (deltaContext.wasVisited(identityPair))
    {
      result = (EnumTypeDelta)deltaContext.getVisitedDetails(identityPair);
    } // if
    else
    {
      deltaContext.setVisited(identityPair);
      if (other == null)
      {
        result = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        result.setNullDelta(nullDelta);
      } // if
      else if (!this.typeId().equals(other.typeId()))
      {
        // Reached when other is non-null and reports a different type id; the two ids are stored
        // left and right.
        result = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(other.typeId());
        result.setTypeIdDelta(typeIdDelta);
      } // else if
      // A non-null other is compared by toString, for example DEPARTING against DEPARTING_ARRIVAL;
      // a returned delta joins any result built above.
      final String otherValue = (other == null ? null : other.toString());
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue, deltaContext);
      if (valueDelta != null)
      {
        if (result == null)
        {
          result = new EnumTypeDelta();
        } // if
        result.setValueDelta(valueDelta);
      } // if
      // The stored result is what a later wasVisited hit for this pair returns.
      deltaContext.setVisitedDetails(identityPair, result);
    } // else
    return(result);
  }
}

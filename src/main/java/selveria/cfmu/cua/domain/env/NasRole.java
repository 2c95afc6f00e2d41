/*
 * Defines a three-value model enumeration with fixed framework hooks: one type id, the constant as
 * its own delta identity, acceptance of every version, and validation that returns null. delta
 * builds an EnumTypeDelta from null, type-id and name differences. A DeltaContext stores each
 * compared pair with its result, so the work is done once per pair per context.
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
 * Enumeration of NasRole
 */
public enum NasRole implements ModelEnum {
  /**
   * Enum of R.
   */
  R,
  /**
   * Enum of P.
   */
  P,
  /**
   * Enum of A.
   */
  A;

  private static final long serialVersionUID = 1L;

  /**
   * Version used when validate is called with only a role.
   */
  private static final NMVersion NM_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  /**
   * Type id of enum. {@value}
   */
  public static final String TYPE_ID = "_env_NasRole";

  /**
   * Engine class for doing operations on enum.
   */
  public static final class Engine extends EnumEngine {
    /**
     * Constant object for use.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      // Hands NasRole.class to EnumEngine; this constructor is reachable only through instance.
      super(NasRole.class);
    }

    @Override
    public NasRole[] createArray(int size) {
      // Gives a NasRole[] of the requested length with null slots.
      return new NasRole[size];
    }
  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    // The constant is its own delta identity, so any two references to one constant have the same
    // identity.
    return this;
  }

  public boolean isSupportedBy(NMVersion nmVersion) {
    // Returns true for any version, null included, because the argument is not read.
    return true;
  }

  @Override
  public EnumTypeValidationError validate(String role) {
    return validate(role, NM_VERSION);
  }

  @Override
  public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
    // The result is null for any role and version.
    EnumTypeValidationError error = null;
    return(error);
  }

  @Override
  public EnumTypeValidationError validate(ValidateContext validateContext) {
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
    // Each call gets a new IEM context, so nothing is cached between separate calls.
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(ModelObject other, DeltaContext deltaContext) {
    EnumTypeDelta result = null; // assume they are equal
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    // Seen pairs short-circuit to their stored result; the cast assumes that result came from this
    // method.
    if (deltaContext.wasVisited(identityPair))
    {
      result = (EnumTypeDelta)deltaContext.getVisitedDetails(identityPair);
    } // if
    else
    {
      deltaContext.setVisited(identityPair);
      // A null other yields a null flag of false here and true on the other side before the names
      // are compared.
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
        result = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(other.typeId());
        result.setTypeIdDelta(typeIdDelta);
      } // else if
      final String otherValue = (other == null ? null : other.toString());
      // For example, comparing P with A compares the strings "P" and "A"; any delta returned is
      // attached to result, which is created if still null.
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue, deltaContext);
      if (valueDelta != null)
      {
        if (result == null)
        {
          result = new EnumTypeDelta();
        } // if
        result.setValueDelta(valueDelta);
      } // if
      // Storing null too means an equal pair is also answered from the cache next time.
      deltaContext.setVisitedDetails(identityPair, result);
    } // else
    // Null means no difference was found between this constant and other.
    return(result);
  }
}

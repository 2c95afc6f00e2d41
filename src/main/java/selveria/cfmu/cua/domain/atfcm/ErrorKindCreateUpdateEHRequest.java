/*
 * Lists the error kinds that ErrorCreateUpdateEHRequest stores in its reason field, along with the
 * model hooks that the exchange engines call. Its Engine singleton creates typed arrays, and every
 * validate overload ends in null. delta compares the constant's name with the other object's
 * string form and adds that result to any null or type-identifier difference it found first.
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

public enum ErrorKindCreateUpdateEHRequest implements ModelEnum {

  NOT_AUTHORISED,

  AMBIGUOUS_FLIGHT_MATCH,

  ALREADY_LOCKED,

  OBJECT_OUTDATED,

  NOT_REQUEST_OWNER,
  
  NOT_LOCKED,
  
  ALREADY_RECALLED,

  OTHER;

  //------------------------------------------------------------------

  private static final long serialVersionUID = 1L;

  
  /**
   * Version passed on by the role-only validate overload.
   */
  private static final NMVersion CURRENT_VERSION = 
  			NMVersion.getNMVersion(new int[]{24, 0, 0});

  public static final String TYPE_ID = 
      "_atfcm_ErrorKindCreateUpdateEHRequest"; //$NON-NLS-1$

  //------------------------------------------------------------------
  // class Engine
  //------------------------------------------------------------------

  public static final class Engine extends EnumEngine {

    /**
     * Single engine for this enum, created when the class initialises; the private constructor
     * stops any other instance being made.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      super(ErrorKindCreateUpdateEHRequest.class);
    }

    /**
     * Returns an array of the requested length with every slot null; a negative length throws
     * NegativeArraySizeException.
     */
    public ErrorKindCreateUpdateEHRequest[] createArray(final int length) {
      return new ErrorKindCreateUpdateEHRequest[length];
    }
  }

  //------------------------------------------------------------------

  public String typeId() {
    return TYPE_ID;
  }

  //------------------------------------------------------------------

  public Object deltaId() {
    // Each constant serves as its own delta identity.
    return this;
  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  public EnumTypeValidationError validate(
      final String role) {
    // Delegates with CURRENT_VERSION to an overload that returns null.
    return validate(role, CURRENT_VERSION);
  }

  // Enum values are not validated: the remaining overloads report no error.
  public EnumTypeValidationError validate(
      final String role, final NMVersion version) {
	  return null;
  }

  public EnumTypeValidationError validate(
      final ValidateContext context) {
    return null;
  }

  public EnumTypeValidationError validate(
      final ValidateContext context, final NMVersion version) {
	  return null;
  }

  //------------------------------------------------------------------

  public EnumTypeDelta delta(
      final ModelObject o) {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  //------------------------------------------------------------------

  public EnumTypeDelta delta(
      final ModelObject o, final DeltaContext context) {
    EnumTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      // Unlike the class delta, a null or a type mismatch does not end the comparison: the value
      // comparison below still runs and adds its result to the same delta.
      if (o == null) {
        delta = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Values are compared as strings, and toString of an enum that does not override it is the
      // constant name. Example: NOT_LOCKED against OTHER gives only a value delta, while
      // NOT_LOCKED against null gives a null delta plus a value delta against a null string.
      final String oValue = (o == null ? null : o.toString());
      final StringTypeDelta valueDelta =
          StringTypeEngine.instance.delta(toString(), oValue, context);

      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }

      // Stored even when null, so a later visit of the same pair in this context reads that null
      // back.
      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }
}

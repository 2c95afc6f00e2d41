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

/**
 * Operation for this WIR message.
 */
public enum WirOperation implements ModelEnum {

  /**
   * Cancel
   */
  C,

  /**
   * Activate
   */
  A;

  //- - - - - - - - - - - - - - - - - - - - - - - - - - - - -Class Constants - - - - - - - - - - - - - - - - - - - - - - - -

  private static final long serialVersionUID = 1L;

  /**
   * Compared in delta; an object with a different type id gives a type id delta.
   */
  public static final String TYPE_ID = "_atfcm_WirOperation";

  //- - - - - - - - - - - - - - - - - - - - - - - - - - - - -Class Variables - - - - - - - - - - - - - - - - - - - - - - - -

  //- - - - - - - - - - - - - - - - - - - - - - - - - -Class Methods - - - - - - - - - - - - - - - - - - - - - - - - - - -

  //from ModelEnum

  /**
   * Returns the type ID of this object.
   */
  public String typeId() {
    return TYPE_ID;
  }

  //from ModelObject

  /**
   * Returns the delta ID of this object.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Return <code>true</code> if implementation of <code>Versioned</code> interface is
   * supported by the given version. Return <code>false</code> otherwise.
   *
   * @param version
   */
  public boolean isSupportedBy(NMVersion version){
    // Both operations are supported by every version.
    return true;
    
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /**
   * Validate this instance of an object for the context defined by
   * <code>role</code>.
   */
  public EnumTypeValidationError validate(String role) {
    // Passes CURRENT_VERSION, but the overload it calls ignores it and returns null.
    return validate(role, CURRENT_VERSION);
  }
  

  /**
   * Validate this instance of an object for the context defined by
   * <code>role</code> and version
   *
   */
  public EnumTypeValidationError validate(String role, NMVersion version) {
    // Neither operation ever reports a validation error, whatever the role or version.
    return null;
  }

  /**
   * Validate this instance of an object for the context of an engine.
   *
   */
  public EnumTypeValidationError validate(ValidateContext context){
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context, NMVersion version){
    return null;
    
  }


  /**
   * Compute delta with another object.
   */
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  //from WirOperation

  /**
   * Compute delta with another object.
   */
  public EnumTypeDelta delta(ModelObject o, 
                             DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Results are cached per identity pair in the context, null results included.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null or type id difference is recorded, and the value comparison below still runs.
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // Values are compared as strings. C against A compares "C" with "A"; an object of another
      // type is compared through its own toString.
      String oValue = (o == null ? null : o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // Stored even when null, so an unchanged pair is remembered too.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  //- - - - - - - - - - - - - - - - - - - - - - - - - - - - Inner Classes - - - - - - - - - - - - - - - - - - - - - - - - -

  //from WirOperation

  /**
   * The default enum engine for type WirOperation.
   */
  public static final class Engine extends EnumEngine {

    /**
     * The engine instance for type WirOperation.
     */
    public static final Engine instance = new Engine();

    //WirOperation.Engine

    private Engine() {
      super(WirOperation.class);
    }

    /**
     * @see selveria.cfmu.common.em.engine.TypeEngine
     */
    public WirOperation[] createArray(int length) {
      // Array of the given length with every slot null.
      return new WirOperation[length];
    }

  }
}

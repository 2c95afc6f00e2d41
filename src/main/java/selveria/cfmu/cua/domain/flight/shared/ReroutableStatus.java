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
 * In delta, values are compared by their constant names.
 */
public enum ReroutableStatus implements ModelEnum {

  CANNOT_BE_REROUTED,
  TRY_ALLOWED,
  TRY_AND_APPLY_ALLOWED;

  private static final long serialVersionUID = 1L;
  
  /**
   * The last known version against which validation of this class is performed.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * The Type ID of this object as given in the logical model.
   */
  public static final String TYPE_ID = "_flight_shared_ReroutableStatus";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  @Override
  public EnumTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  @Override
  public EnumTypeValidationError validate(final String role, final NMVersion version) {
    // An enum value yields no validation errors for any role or version.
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
  public EnumTypeDelta delta(final ModelObject modelObject) {
    return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EnumTypeDelta delta(final ModelObject modelObject, final DeltaContext context) {
    EnumTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Unlike the class delta, a null or mismatched other object does not stop here. The value
      // comparison below still runs, so one delta can carry both parts.
      if (modelObject == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(modelObject.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(modelObject.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // compare the enumeration values by their names
      String otherValue = modelObject == null ? null : modelObject.toString();
      // A null other object is compared as a null name.
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when null, so revisiting the pair returns the same outcome.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  /**
   * Engine to support the ReroutableStatus enumeration.
   */
  public  static final class Engine extends EnumEngine {
    
    /**
     * A convenience instance of the engine.
     */
    public static final Engine instance = new Engine();
    
    /**
     * Private constructor; engine supports enumeration of values.
     */
    private Engine() {
      super(ReroutableStatus.class);
    }

    /**
     * Creates an array of model enumeration values of the given length.
     * 
     * @param length the length of the array to create
     * 
     * @return a model enumeration values array of required size
     */
    @Override
    public ReroutableStatus[] createArray(int length) {      
      // Lets EnumEngine build arrays typed as ReroutableStatus.
      return new ReroutableStatus[length];     
    }
  }
}

/*
 * Lists four request states as an exchange-model enum. Validation accepts every value and reports
 * no error, while delta reports how this constant differs from another model object. The nested
 * Engine registers the enum with the engine framework and builds typed arrays.
 */
package selveria.cfmu.e_helpdesk.iem;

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

public enum RequestState implements ModelEnum {
  AO_SUBMITTED,
  CFMU_UNDERWORK,
  CFMU_RESPONDED,
  AO_RECALLED;

  private static final long serialVersionUID=1L;

  @SuppressWarnings("rawtypes")
  public static final class Engine extends EnumEngine {
    public static final Engine instance=new Engine();
    private Engine() {
      super(RequestState.class);
    }
    /**
     * Creates a RequestState array of the given length for the framework.
     */
    public RequestState[] createArray(int length) {
      return new RequestState[length];
    }
  }

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public static final String TYPE_ID="e__helpdesk_RequestState";

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  private static final NMVersion CURRENT_VERSION=NMVersion.getNMVersion(new int[] { 24,0,0 });

  public EnumTypeValidationError validate(final String role) {
    return validate(role,CURRENT_VERSION);
  }

  /**
   * Every constant is valid for any role and version, so each validate overload here returns null.
   */
  public EnumTypeValidationError validate(final String role,final NMVersion version) {
    return null;
  }

  public EnumTypeValidationError validate(final ValidateContext context) {
    return null;
  }

  public EnumTypeValidationError validate(final ValidateContext context,final NMVersion version) {
    return null;
  }

  public EnumTypeDelta delta(final ModelObject o) {
    return delta(o,new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Keyed on the (this, o) identity pair, like the class deltas. Unlike RequestLock, the value
   * comparison always runs as well. If o is null, a null delta (left FALSE, right TRUE) is added,
   * and a foreign type id adds a type-id delta; either can be combined with a value delta.
   */
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    {
      EnumTypeDelta delta=null;

      final IdentityPair<ModelObject> identityPair=new IdentityPair<ModelObject>(this,o);
      if(context.wasVisited(identityPair)) {
        delta=(EnumTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {
        context.setVisited(identityPair);
        if(o==null) {
          delta=new EnumTypeDelta();
          final BooleanTypeDelta nullDelta=new BooleanTypeDelta();
          nullDelta.setLeft(Boolean.FALSE);
          nullDelta.setRight(Boolean.TRUE);
          delta.setNullDelta(nullDelta);
        }
        else if(!typeId().equals(o.typeId())) {
          delta=new EnumTypeDelta();
          final StringTypeDelta typeIdDelta=new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        // Values are compared by toString(), which gives the constant's name because it is not
        // overridden. For example, AO_SUBMITTED against CFMU_RESPONDED yields a value delta with
        // no type-id or null delta.
        String oValue=(o==null?null:o.toString());
        final StringTypeDelta valueDelta=StringTypeEngine.instance.delta(this.toString(),oValue,context);
        if(valueDelta!=null){
          if(delta==null) {
            delta=new EnumTypeDelta();
          }
          delta.setValueDelta(valueDelta);
        }
        // Unlike RequestLock, the result is stored even when it is null.
        context.setVisitedDetails(identityPair,delta);
      }
      return delta;
    }
  }
}

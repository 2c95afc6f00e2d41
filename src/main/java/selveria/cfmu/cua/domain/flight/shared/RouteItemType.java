/*
 * Lists the eleven kinds of route item and lets each constant take part in the same model
 * framework as RouteItem. All four validate overloads return null, so a constant never reports an
 * error. delta checks null and type id like RouteItem does, but then always compares the constant
 * names as strings, and it stores the result per object pair even when it is null. The nested
 * Engine singleton gives the framework typed arrays of this enum.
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

public enum RouteItemType implements ModelEnum {
  GEO_SPLIT_POINT,
  RELATIVE_POINT,
  PUBLISHED_POINT,
  GEOGRAPHICAL_POINT,
  DEPARTURE_POINT,
  ARRIVAL_POINT,
  AIR_ROUTE,
  NAT_TRACK,
  DIRECT_ROUTE,
  DEPARTURE_PROCEDURE,
  ARRIVAL_PROCEDURE;

  // ======================================================================
  // Constants
  // ======================================================================
  /**
   * Java serialisation versioning.
   */
  private final static long serialVersionUID = 1L;

  /**
   * The engine for this enum.
   */
  public static final class Engine extends EnumEngine {

    public final static Engine instance = new Engine();

    /**
     * A private constructor, so the static instance is the only engine.
     */
    private Engine() {
      super(RouteItemType.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RouteItemType[] createArray(int length)
    {
      // Gives the framework an array of this exact enum type of the requested length.
      return new RouteItemType[length];
    }
  }

  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
  // Constants
  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

  /**
   * The type id for this enum.
   */
  public final static String TYPE_ID = "_flight_shared_RouteItemType";
  
  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
  // Identifiers
  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
  /**
   * {@inheritDoc}
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * {@inheritDoc}
   */
  public Object deltaId()
  {
    // Each constant is its own delta identity.
    return this;
  }


  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);
  /**
   * {@inheritDoc}
   */
  @Override
  public EnumTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EnumTypeValidationError validate(String role, NMVersion version)
  {
    // No checks are made for any role or version; the same holds for the context-based overloads
    // below.
    return null;      
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EnumTypeValidationError validate(ValidateContext context)
  {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EnumTypeDelta delta(ModelObject o){
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

    EnumTypeDelta delta = null;

    // Same pair-keyed cache as RouteItem, with this constant on the left.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      if (o == null) {
        delta = new EnumTypeDelta();          
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Unlike RouteItem, the value comparison still runs after a null or type mismatch; with
      // AIR_ROUTE against null, the name "AIR_ROUTE" is compared with null and that value delta is
      // added to the null delta built above.
      String oValue = (o == null ? null : o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();            
        }
        
        delta.setValueDelta(valueDelta);
      }

      // Stored even when null, so a pair with no difference also returns its stored null when met
      // again.
      context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

}

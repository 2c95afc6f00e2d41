/*
 * Lists the aircraft effects that can be recorded, as an IEM model enum. Every validate overload
 * returns null. delta checks the other object for null and for a different type id, and always
 * compares constant names through the string engine. Each result is cached per pair in the
 * DeltaContext. Engine is a singleton that registers the enum class and builds typed arrays.
 */
package selveria.cfmu.evita.iem;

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

public enum EffectAircraft 
    implements ModelEnum
{
  NOT_OBSERVED,
  COMMUNICATION,
  NAVIGATION_SYSTEMS,
  ENGINES,
  PITOT_STATIC,
  WINDSCREEN,
  WINDOWS;
  
  private static final long serialVersionUID = 0x1L;
  
  /**
   * delta compares this id with the other object's typeId to flag a type mismatch.
   */
  public static final String TYPE_ID = "evita_" + "EffectAircraft";
  
  
  @Override
  public String typeId() 
  {
    return TYPE_ID;
  }
  
  @Override
  public Object deltaId() 
  {
    return this;
  }
  
  @Override
  public boolean isSupportedBy(NMVersion version) 
  {
    return true;
  }
  
  public static final class Engine
      extends EnumEngine
  {
    /**
     * A single engine instance, created when the class initialises.
     */
    public static final Engine instance = new Engine();
    
    private Engine()
    {
      super(EffectAircraft.class);
    }
    
    @Override
    public EffectAircraft[] createArray(int size) 
    {
      // Creates arrays typed to this enum for the engine.
      return new EffectAircraft[size];
    }
  }
  
  private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  @Override
  public EnumTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }
  
  @Override
  public EnumTypeValidationError validate(final String role, final NMVersion version) 
  {
    // No error is reported for any role or version.
    return null;
  }
  
  @Override
  public EnumTypeValidationError validate(final ValidateContext context)
  {
    return null;
  }
  
  @Override
  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) 
  {
    return null;
  }
  
  @Override
  public EnumTypeDelta delta(final selveria.cfmu.common.em.ModelObject o) 
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  @Override
  public EnumTypeDelta delta(final ModelObject o,
                               final DeltaContext context) 
  {
    EnumTypeDelta delta = null;
    
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked visited first, so re-entering with the same pair returns the cached
      // delta.
      context.setVisited(identityPair);
      
      if (o == null)
      {
        // A null other gives a null delta of left false and right true.
        delta = new EnumTypeDelta();
        
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new EnumTypeDelta();
        
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      
      // The value comparison also runs for a null other, with null standing for its name; ENGINES
      // against WINDOWS differs only in the names passed to the string engine.
      final String oValue = (o == null ? null : o.toString());
      
      final StringTypeDelta valueDelta = 
        StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null)
      {
        if (delta == null)
        {
          // A delta object is created here when the names differ but nothing else does.
          delta = new EnumTypeDelta();
        }
        
        delta.setValueDelta(valueDelta);
      }
      
      // The details are stored for the pair even when no delta was found.
      context.setVisitedDetails(identityPair, delta);
    }
    
    return delta;
  }
}

/*
 * Lists the error codes that EVITA domain operations report, as an IEM model enum. Every validate
 * overload reports no error. delta compares this constant with another model object by null-ness,
 * type id and constant name, and caches the result per pair in the DeltaContext. The nested Engine
 * singleton registers the enum class and creates typed arrays of it.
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

public enum EVITADomainError 
    implements ModelEnum
{
  AFFECTED_AREA_DOES_NOT_BELONG_TO_ENTITY,
  AFFECTED_AREA_NOT_FOUND,
  CL_MISMATCH,
  CRISIS_ARCHIVED,
  CRISIS_HAS_BEEN_ONGOING,
  CRISIS_EXISTS,
  CRISIS_HIDDEN,
  CRISIS_NOT_FOUND,
  CRISIS_NOT_HIDDEN,
  CRISIS_NOT_ONGOING,
  CRISIS_ONGOING,
  CRISIS_TYPE_ACTIVE,
  CRISIS_TYPE_EXISTS,
  CRISIS_TYPE_NOT_ACTIVE,
  CRISIS_TYPE_NOT_FOUND,
  ENTITY_NOT_DRAFT,
  ENTITY_NOT_FOUND,
  ENTITY_NOT_PUBLISHED,
  ENTITY_NOT_VALID,
  ENTITY_NOT_VISIBLE,
  ENTITY_OUTDATED,
  ENTITY_PUBLISHED,
  INCONSISTENT_NO_AFFECTED_AREA_REASON,
  PRISM_DOES_NOT_BELONG_TO_AFFECTED_AREA,
  PRISM_NOT_FOUND,
  UPDATES_IMMUTABLE,
  USED_BY_CRISES,
  TOO_MANY_PRISMS_IN_AFFECTED_AREA,
  TOO_MANY_AFFECTED_AREAS_IN_ENTITY,
  TOO_MANY_CL_IN_CLS,
  NOT_AUTHORISED;
  
  private static final long serialVersionUID = 0x1L;
  
  /**
   * delta compares this id with the other object's typeId to detect a type mismatch.
   */
  public static final String TYPE_ID = "evita_" + "EVITADomainError";
  
  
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
     * A single shared engine, created when the class initialises.
     */
    public static final Engine instance = new Engine();
    
    private Engine()
    {
      super(EVITADomainError.class);
    }
    
    @Override
    public EVITADomainError[] createArray(int size) 
    {
      // Gives the engine correctly typed arrays for this enum.
      return new EVITADomainError[size];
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
    // Every validate overload returns null, whatever role, context or version it is given.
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
      // Marked visited before comparing, so a repeat of the same pair takes the cached branch
      // above.
      context.setVisited(identityPair);
      
      if (o == null)
      {
        // A null other is recorded as a null delta with left false and right true.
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
      
      // Constants are compared by toString, which here is the constant name; for CRISIS_EXISTS
      // against CRISIS_NOT_FOUND the type ids match, so any delta comes only from the string
      // engine comparing those two names.
      final String oValue = (o == null ? null : o.toString());
      
      final StringTypeDelta valueDelta = 
        StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null)
      {
        if (delta == null)
        {
          // A value difference alone, with no null or type difference, still produces a delta
          // object.
          delta = new EnumTypeDelta();
        }
        
        delta.setValueDelta(valueDelta);
      }
      
      // The details are stored even when delta is null, unlike in the class delta.
      context.setVisitedDetails(identityPair, delta);
    }
    
    return delta;
  }
}

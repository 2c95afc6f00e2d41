/*
 * Defines three constants (TECHNICAL, OPERATIONAL, OTHER) as a model enum with a fixed type
 * identifier. Validation accepts every constant in every role, context and version by returning
 * null. Deltas are memoised per (this, other) pair in the DeltaContext and can record a null other
 * side, a differing type identifier, and whatever difference between the constant names the string
 * engine reports. The nested Engine singleton builds typed arrays for the framework.
 */
package selveria.cfmu.adr.iem.castar;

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

public enum HideReason implements ModelEnum
{
  TECHNICAL, OPERATIONAL, OTHER;
    
  private static final long serialVersionUID = 1L;
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
  public static final String TYPE_ID = "adr_castar_HideReason";
  
  public String typeId()
  {
    return TYPE_ID;
  }
  
  public Object deltaId()
  {
    return this;
  }
  
  
  public boolean isSupportedBy(final NMVersion version) { return true; }
  
  
  public EnumTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }
  
  public EnumTypeValidationError validate(final String role, 
                                          final NMVersion version)
  {
    // Returns null for every role and version, meaning no error.
    return null;
  }
  
  public EnumTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  
  
  public EnumTypeValidationError validate(final ValidateContext context, 
                                          final NMVersion version)
  {
    // Context-based validation likewise reports no error for any constant.
    return null;
  }
  
  
  public EnumTypeDelta delta(final ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  
  public EnumTypeDelta delta(final ModelObject o,
                             final DeltaContext context)
  {
    EnumTypeDelta                  delta  = null;
    StringTypeDelta                valueDelta;
    // The visited key is the pair (this, o), so repeating the same comparison in one context
    // returns the stored result.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side is recorded as left FALSE, right TRUE.
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!TYPE_ID.equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(TYPE_ID);
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
           
      // Runs even after the null or type branches, comparing constant names via toString, with
      // null standing in for a missing other side. For example, TECHNICAL against OTHER compares
      // "TECHNICAL" with "OTHER".
      valueDelta = StringTypeEngine.instance.delta(this.toString(), (o == null) ? null : o.toString(), context);
      if (valueDelta != null) {
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
     // Stored even when delta is null, so a matching pair is also answered from the context next
     // time.
     context.setVisitedDetails(identityPair, delta);
    } 
    return delta;
  }
  
  
  public static final class Engine extends EnumEngine
  {
    public static final Engine instance = new Engine();
    
    private Engine()
    {
      super(HideReason.class);
    }
    
    @Override
    public HideReason[] createArray(final int size)
    {
      // Lets the generic enum engine create arrays of this exact enum type.
      return new HideReason[size];
    }
  }
  
}

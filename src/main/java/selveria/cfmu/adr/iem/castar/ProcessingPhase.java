/*
 * Defines four processing stages (EAD_DOWNLOAD, EAD_PREPARE, CACD_PREPARE, COMPARE) as a model
 * enum with a fixed type identifier. Every constant passes validation in any role, context or
 * version, because each validate form returns null. delta compares this constant with another
 * model object and records a null other side, a type identifier mismatch, and any name difference
 * the string engine reports. The result is memoised per object pair in the DeltaContext, and the
 * nested Engine singleton creates typed arrays.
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

public enum ProcessingPhase implements ModelEnum
{
  EAD_DOWNLOAD, EAD_PREPARE, CACD_PREPARE, COMPARE;
    
  private static final long serialVersionUID = 1L;
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
  public static final String TYPE_ID = "adr_castar_ProcessingPhase";
  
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
    // No role or version produces an error; null is the success result.
    return null;
  }
  
  public EnumTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  
  
  public EnumTypeValidationError validate(final ValidateContext context, 
                                          final NMVersion version)
  {
    // The context overload also returns null for every constant.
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
    // Comparisons are keyed by the (this, o) pair, so a repeated pair within one context reuses
    // its earlier result.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A missing other object gives a null delta whose left side is FALSE and right side is TRUE.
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
           
      // The name comparison runs after the null and type checks too, so one delta can carry both a
      // type and a value difference; for example, EAD_DOWNLOAD against COMPARE passes
      // "EAD_DOWNLOAD" and "COMPARE".
      valueDelta = StringTypeEngine.instance.delta(this.toString(), (o == null) ? null : o.toString(), context);
      if (valueDelta != null) {
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
     // Stores the result even when it is null, so an unchanged pair is still answered from the
     // context.
     context.setVisitedDetails(identityPair, delta);
    } 
    return delta;
  }
  
  
  public static final class Engine extends EnumEngine
  {
    public static final Engine instance = new Engine();
    
    private Engine()
    {
      super(ProcessingPhase.class);
    }
    
    @Override
    public ProcessingPhase[] createArray(final int size)
    {
      // Gives the enum engine arrays typed as ProcessingPhase rather than a generic type.
      return new ProcessingPhase[size];
    }
  }
  
}

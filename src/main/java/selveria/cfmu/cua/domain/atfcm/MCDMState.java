/*
 * Defines the nine states as a model enum with its own engine singleton, and computes deltas
 * between a state and another model object. Validation never reports an error for any state. A
 * delta reports a null or type-id mismatch and also compares the two values' string forms in every
 * case, caching the result per compared pair in the delta context.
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

public enum MCDMState implements ModelEnum
 {
  NOT_REQUIRED,
  DRAFT,
  PROPOSED,
  COORDINATED,
  FOR_IMPLEMENTATION,
  IMPLEMENTED,
  ABANDONED,
  INTERRUPTED,
  FINISHED;

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_MCDMState";

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Single engine for this enum; createArray lets generic code build typed arrays of states.
   */
  public static final class Engine extends EnumEngine
   {
    public static final Engine instance = new Engine();

    private Engine()
     {
      super(MCDMState.class);
     }

    @Override
    public MCDMState[] createArray(int length)
     {
      return new MCDMState[length];
     }
   }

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

  public boolean isSupportedBy(NMVersion version)
   {
    return true;
   }

  @Override
  public EnumTypeValidationError validate(String role)
   {
    return validate(role, CURRENT_VERSION);
   }

  /**
   * No state has anything to check, so every validate overload returns null.
   */
  @Override
  public EnumTypeValidationError validate(String role, NMVersion version)
   {
    return null;
   }

  @Override
  public EnumTypeValidationError validate(ValidateContext context)
   {
    return null;
   }

  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
   {
    return null;
   }

  @Override
  public EnumTypeDelta delta(ModelObject o)
   {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

  @Override
  public EnumTypeDelta delta(ModelObject o, DeltaContext context)
   {
    EnumTypeDelta delta = null;

    // The cache key is the ordered pair of this value and the other object.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
     {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
     }
    else
     {
      context.setVisited(identityPair);

      if(o == null)
       {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
       }
      else if(!typeId().equals(o.typeId()))
       {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
       }

      // Unlike the class delta, the value comparison runs even after a null or type-id difference,
      // so both markers can appear together. For example, DRAFT against null gives a null marker
      // plus, if the string engine reports a difference, a value delta of "DRAFT" against null;
      // DRAFT against PROPOSED has no null or type-id marker and only the value delta.
      String oValue = (o==null ? null : o.toString());
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if(valueDelta != null)
       {
        if (delta == null)
         {
          delta = new EnumTypeDelta();
         }
        delta.setValueDelta(valueDelta);
       }

      // Stored even when null, so a pair with no difference is cached as such and later visits
      // return null without comparing again.
      context.setVisitedDetails(identityPair, delta);
     }

    return delta;
   }
 }

/*
 * Defines the two-constant H/S classification as an exchange-model enum, with a singleton Engine
 * that the model framework uses to build typed arrays of it. Every NM version supports both
 * constants, and the validate overloads report no error. The delta method compares a constant
 * against any model object, recording a null difference, a type-id difference and a value
 * difference. It memoises each (this, other) pair in the DeltaContext, so repeated or cyclic
 * comparisons return the stored result.
 */
package selveria.cfmu.airspace.iem;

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

public enum HSClassification implements ModelEnum
{

  H, 
  S;

  private static final long serialVersionUID = 1L;

  /**
   * Version passed on by the one-argument validate; the version-taking overload returns null
   * whatever version it receives.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  public static final class Engine extends EnumEngine
  {

    /**
     * Single shared engine; the private constructor keeps it the only one.
     */
    public static final HSClassification.Engine instance = new HSClassification.Engine();

    private Engine()
    {
      super(HSClassification.class);
    } 

    @Override
    public HSClassification[] createArray(int length)
    {
      return new HSClassification[length];
    } 

  } 

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    // The constant itself serves as its delta id, so every use of the same constant shares one id.
    return this;
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static final String TYPE_ID = "airspace_HSClassification";

//  IEM Validation Methods

  /**
   * Validates for the current NM version
   */
  @Override
  public EnumTypeValidationError validate(String role)
  {
    return validate(role, HSClassification.CURRENT_VERSION);
  }

  /**
   * Validates for an NM version
   */
  @Override
  public EnumTypeValidationError validate(String role, NMVersion version)
  {
    return null;
  }

  /**
   * Validates in the default ValidationContext for the current NM version
   */
  @Override
  public EnumTypeValidationError validate(ValidateContext context)
  {
    return null;
  }

  /**
   * Validates in a ValidationContext for an NM version
   */
  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    return null;
  }

//  IEM Delta Method

  /**
   * Delta context unawarre delta calculation.
   */
  @Override
  public EnumTypeDelta delta(ModelObject other)
  {
    // Uses a fresh IEM DeltaContext, so no visited pairs carry over from earlier calls.
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Delta context aware delta calculation.
   * @param other The other thing to delta with.
   * @param context The context.
   * @return The delta of this and other.  
   */
  @Override
  public EnumTypeDelta delta(ModelObject other, DeltaContext context)
  {
    EnumTypeDelta delta = null;
    
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    // A pair already seen returns the details stored for it, which may be null when the first
    // visit found no difference.
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked before comparing, so a re-entrant request for the same pair is answered from the
      // context instead of recursing.
      context.setVisited(identityPair);
      
      if (other == null)
      {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        if (!typeId().equals(other.typeId()))
        {
          delta = new EnumTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(other.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
      }
      // Runs even after a null or type-id difference: comparing H against null yields the null
      // delta plus any value delta StringTypeEngine reports between "H" and null.
      String oValue = other == null ? null : other.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null)
      {
        if (delta == null)
        {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // Stored even when null, unlike the class delta in InternalPointHeader, which stores only a
      // non-null result.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

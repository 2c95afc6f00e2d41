/*
 * Enumerates two combinator values, OR and NOT_OR, as a model enum with a singleton engine. Every
 * validate overload returns null, so any value passes. delta compares another model object by
 * presence, type id and toString value, and records the result for the pair in the DeltaContext.
 */
package selveria.cfmu.cua.domain;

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

  public enum SpecialDaysCombinator
implements ModelEnum
{
  /**
   * In delta, values are compared through toString, which for these constants gives their names,
   * "OR" and "NOT_OR".
   */
  OR, NOT_OR;
  
  /** The serial version UID. */
  private static final long serialVersionUID = 1L;
  
  /** The current NM version the class supports */
  private static final NMVersion CURRENT_VERSION = NMVersion
      .getNMVersion(new int[]{24, 0, 0});
  
  /** The engine for the enumeration. */
  public static final class Engine
  extends EnumEngine
  {
    /**
     * The private constructor makes this instance the only engine.
     */
    public static final Engine instance = new Engine();
    private Engine()
    {
       super(SpecialDaysCombinator.class);
    }

    /** @see selveria.cfmu.common.em.engine.EnumEngine#createArray(int) */
    @Override
    public SpecialDaysCombinator[] createArray(int length)
    {
      // Lets the generic enum engine build typed arrays of the given length.
      return new SpecialDaysCombinator[length];
    }
  }

  /** The type ID for the class. */
  public static final String TYPE_ID = "_SpecialDaysCombinator";

  /** @see ModelObject#typeId() */
  public String typeId()
  {
    return TYPE_ID;
  }

  /** @see ModelObject#deltaId() */
  public Object deltaId() { return this; }

  /** @see Versioned#isSupportedBy(NMVersion) */
  public boolean isSupportedBy(NMVersion v)
  {
    // Both values are supported in every version.
    return true;
  }

  /** @see ModelEnum#validate(String) */
  public EnumTypeValidationError validate(String role)
  {
    // Forwards with CURRENT_VERSION, built from {24, 0, 0}; the target overload returns null.
    return validate(role, CURRENT_VERSION);
  }

  /** @see ModelEnum#validate(String,NMVersion) */
  public EnumTypeValidationError validate(String role, NMVersion version)
  {
    return null;
  }

  /** @see ModelObject#validate(ValidateContext) */
  public EnumTypeValidationError validate(ValidateContext context)
  {
    return null;
  }

  /** @see ModelEnum#validate(ValidateContext,NMVersion) */
  public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    return null;
  }

  /** @see ModelObject#delta(ModelObject) */
  public EnumTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /** @see ModelObject#delta(ModelObject,DeltaContext) */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context)
  {
    EnumTypeDelta delta = null;
    // The pair (this, o) keys the delta, and is marked visited before comparing, so a repeated
    // pair returns the stored result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A missing other object gives a null delta, left false and right true.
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

      // Unlike the class delta, the value comparison still runs after a null or type-id
      // difference; a null other compares against a null string. Comparing OR with NOT_OR passes
      // the strings "OR" and "NOT_OR".
      String oValue = (o == null) ? null : o.toString();
      StringTypeDelta valueDelta = 
        StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        // Reuses a delta created above, so a null or type-id difference and a value difference end
        // up in one object.
        if (delta == null) 
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // The result is stored even when it is null, that is, when nothing differs.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}

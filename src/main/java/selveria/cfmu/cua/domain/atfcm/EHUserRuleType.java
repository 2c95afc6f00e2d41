/*
 * Enumerates the two kinds of user rule as a model enum with validation that does nothing, support
 * for every version, and a delta that compares type ids and string forms. Each delta result is
 * stored in the DeltaContext under the (this, other) pair so a repeat comparison reuses it, and
 * the nested Engine singleton creates typed arrays for the enum engine.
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

public enum EHUserRuleType implements ModelEnum
{
   REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY,
   GENERAL_AUTO_RESPONSE;

   /**
    * Default version forwarded by validate(String), though the overload it reaches returns null
    * regardless.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "_atfcm_EHUserRuleType";

   public String typeId()
   {
      return TYPE_ID;
   }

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
    * All validate overloads return null, so no rule type ever produces a validation error.
    */
   @Override
   public EnumTypeValidationError validate(String role, NMVersion version)
   {
      // no-op
      return null;
   }

   @Override
   public EnumTypeValidationError validate(ValidateContext context)
   {
      // no-op
      return null;
   }

   @Override
   public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      // no-op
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

      // The pair is marked visited first and its details are stored afterwards even when null, so
      // a repeated or cyclic comparison returns the stored result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // A null other gets a null delta, and the value comparison below still runs against a
         // null right side, so a value delta can be added too.
         if (o == null) {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId())) {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         String oValue = (o == null ? null : o.toString());
         // Comparing GENERAL_AUTO_RESPONSE with REGULATION_SLOT_IMPROVEMENT_MINIMUM_DELAY yields a
         // value delta between those two names; equal values give null and leave delta as set
         // above.
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
         if (valueDelta != null) {
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }

   public final static class Engine extends EnumEngine
   {
      /**
       * Eagerly built singleton whose createArray lets the generic enum engine allocate arrays of
       * this enum type.
       */
      public static final Engine instance = new Engine();

      private Engine()
      {
         super(EHUserRuleType.class);
      }

      @Override
      public EHUserRuleType[] createArray(int length)
      {
         return new EHUserRuleType[length];
      }

   };
}

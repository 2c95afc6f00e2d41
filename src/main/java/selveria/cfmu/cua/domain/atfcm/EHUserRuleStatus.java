/*
 * Enumerates the three statuses of a user rule as a model enum whose validation does nothing and
 * which supports every version, while delta compares two values by their type ids and string
 * forms. Each delta result is memoised per (this, other) pair in the DeltaContext, and the nested
 * Engine singleton supplies typed arrays for the enum engine.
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

public enum EHUserRuleStatus implements ModelEnum
{
   ACTIVE,
   CANCELLED,
   EXPIRED;

   /**
    * Default version that validate(String) passes on, though the overload it reaches returns null
    * regardless.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "_atfcm_EHUserRuleStatus";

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
    * Every validate overload returns null, so no status value ever produces a validation error.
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

      // The pair is marked visited before comparing and its details are stored afterwards even
      // when null, so a repeat visit returns the stored result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // A null other gets a null delta, and the value comparison below still runs with a null
         // right side, so it can add a value delta as well.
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
         // Values are compared by their toString forms, so ACTIVE against EXPIRED yields a value
         // delta from ACTIVE to EXPIRED, with a delta created for it if none exists yet.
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
         super(EHUserRuleStatus.class);
      }

      @Override
      public EHUserRuleStatus[] createArray(int length)
      {
         return new EHUserRuleStatus[length];
      }

   };
}

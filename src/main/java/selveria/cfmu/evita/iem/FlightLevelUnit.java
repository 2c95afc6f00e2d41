/*
 * Represents the two flight level units, FL and FT, as a model enum handled by the exchange-model
 * engine. Its nested singleton Engine hands the enum class to the generic enum machinery and
 * creates FlightLevelUnit arrays. Unversioned validation uses CURRENT_VERSION, and validation
 * yields no error for either constant. delta reports a null or type-id mismatch, then compares the
 * constant names through the string engine, storing the result in the DeltaContext keyed by this
 * constant and the other value.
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

public enum FlightLevelUnit implements ModelEnum
{
   FL, FT;
   private static final long serialVersionUID = 1L;
   /**
    * Default NM version for the validate overloads without a version parameter.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
   
   public static final class Engine extends EnumEngine
   {
      /**
       * Shared singleton, created when Engine is first initialised.
       */
      public static final Engine instance = new Engine();
      private Engine()
      {
         super(FlightLevelUnit.class);
      }
      
      /**
       * Typed array factory for generic engine code.
       */
      public FlightLevelUnit[] createArray(int size)
      {
         return new FlightLevelUnit[size];
      }
   }
   
   public static final String TYPE_ID = "evita_FlightLevelUnit";   
   
   public String typeId()
   {
      return TYPE_ID;
   }

   public Object deltaId()
   {
      return this;
   }

   /**
    * Every constant is accepted for every version.
    */
   public boolean isSupportedBy(NMVersion version)
   {
        return true;
   }
   
   public EnumTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }
   
   public EnumTypeValidationError validate(String role, NMVersion version)
   {
      return null;
   }
   
   public EnumTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }
   
   public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
   {
       EnumTypeValidationError error = null;    
       
       
       return error;
   }
   
   public EnumTypeDelta delta(ModelObject value)
   {
      return delta(value, new DeltaContext(ExchangeModelType.IEM));
   }
   
   public EnumTypeDelta delta(ModelObject value, DeltaContext context)
   {
      EnumTypeDelta delta = null;
      
      IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, value);
      
      // Reuses the delta already stored for this pair in the same context.
      if (context.wasVisited(pair))
      {
         delta = (EnumTypeDelta)context.getVisitedDetails(pair);
      }
      else
      {
         // Marked before comparing, so a nested revisit of the same pair takes the cached branch
         // instead of recursing.
         context.setVisited(pair);
         //Start - null and type
         if (value == null)
         {
            delta = new EnumTypeDelta(); 
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(value.typeId()))
         {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(value.typeId());
            delta.setTypeIdDelta(typeIdDelta);    
         }
         //End - null and type
         
         //Start - delta value
         String comp = (value == null) ? null : value.toString();
         // Compares names, e.g. FL against FT passes "FL" and "FT"; only a non-null result creates
         // or extends the delta, so when the string engine returns null and no null or type
         // difference was found, delta stays null.
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), comp, context);
         if (valueDelta != null)
         {
            if (delta == null)
            {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         //End - delta value
         
         context.setVisitedDetails(pair, delta);
          
      }
      
      return delta;
   }
}

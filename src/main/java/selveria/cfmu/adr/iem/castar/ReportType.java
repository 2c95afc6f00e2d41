/*
 * Lists the report types as a model enum: seven constants, each an export or a HIDDEN_ variant,
 * plus ALL. Validation always yields no error. delta compares two values by null state, type id
 * and constant name through a per-call visited map. Engine.instance gives the enum engine a way to
 * build typed arrays.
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

public enum ReportType implements ModelEnum
{
   EAD_ONLY,
   CACD_ONLY,
   DELTA,
   HIDDEN_EAD_ONLY,
   HIDDEN_CACD_ONLY,
   HIDDEN_DELTA,
   ALL;

   private static final long serialVersionUID = 1L;
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion (new int[]{24, 0, 0});
   /**
    * Identifies this enum in delta type-id comparisons.
    */
   public static final String TYPE_ID = "adr_castar_ReportType";

   public  boolean  isSupportedBy  (NMVersion version) {return true;}
   public String typeId() {return TYPE_ID;}
   public Object deltaId() {return this;}

   public EnumTypeValidationError validate (String role)
   {
      return this.validate (role, CURRENT_VERSION);
   }

   /**
    * Every validate overload returns null, so no constant is ever reported as invalid or
    * unsupported.
    */
   public EnumTypeValidationError validate (String role, NMVersion version)
   {
      EnumTypeValidationError  typeValidationError = null;
      return typeValidationError;
   }

   public EnumTypeValidationError validate(ValidateContext context)  {return null;} 
   public EnumTypeValidationError validate(ValidateContext context, NMVersion version)  {return null;} 
   
   public static final class Engine extends EnumEngine
   {
      /**
       * Singleton engine registered for ReportType.class.
       */
      public static final Engine instance = new Engine();
      private Engine()
      {
         super(ReportType.class);
      }

      @Override
      public ReportType[] createArray(int length)
      {
         // Lets the engine allocate typed arrays without reflection; for example, a length of 3
         // gives a ReportType array of three null slots.
         return new ReportType[length];
      }

   }

   public EnumTypeDelta delta  (ModelObject o)
   {
      return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta  (ModelObject o, DeltaContext context)
   {
      EnumTypeDelta                    delta                     = null;
      IdentityPair<ModelObject>        identityPair              = new IdentityPair (this, o);
      if (context.wasVisited(identityPair))
      {
         delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         // The pair is marked visited before comparison, so a repeated comparison in the same
         // context returns the stored result.
         context.setVisited  (identityPair);
         
         if (o == null)
         {
            delta = new EnumTypeDelta ();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta ();
            nullDelta.setLeft (Boolean.FALSE);
            nullDelta.setRight (Boolean.TRUE);
            delta.setNullDelta (nullDelta);
         }
         else
         {
            // A null or type-id delta still falls through to the value comparison below, so one
            // delta can carry both.
            if (!this.typeId().equals (o.typeId()))
            {
               delta = new EnumTypeDelta ();
               StringTypeDelta typeIdDelta = new StringTypeDelta ();
               typeIdDelta.setLeft (this.typeId ());
               typeIdDelta.setRight (o.typeId ());
               delta.setTypeIdDelta (typeIdDelta);
            }
         }
         // With o null, the name is compared against null. Otherwise the names returned by
         // toString are compared, for example "HIDDEN_DELTA" against "DELTA".
         String oValue =  (o == null ? null : o.toString());
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta (this.toString (), oValue, context);
         if (valueDelta != null)
         {
             // The delta is created here only when the null and type-id checks found nothing but
             // the value differs.
             if (delta == null) delta = new EnumTypeDelta ();
             delta.setValueDelta (valueDelta);
         }
         // Unlike ReportQuery, the result is stored even when it is null.
         context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }
};

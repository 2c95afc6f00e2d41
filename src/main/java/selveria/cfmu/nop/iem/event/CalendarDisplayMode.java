/*
 * Defines the three calendar display choices as a model enum with an IEM type identity, validation
 * and delta support. Validation reports no error for any value or version. The delta first checks
 * the other model object for null or a type mismatch, then compares by constant name, and caches
 * the result per object pair in the delta context. The nested Engine supplies typed array creation
 * to the shared enum machinery.
 */
package selveria.cfmu.nop.iem.event;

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

public enum CalendarDisplayMode implements ModelEnum
{
   DO_NOT_DISPLAY,
   DISPLAY_FIRST_DAY_ONLY,
   DISPLAY;

   private static final long serialVersionUID=1l;
   /**
    * Version 24.0.0, passed by validate(role) to an overload that returns null regardless.
    */
   private static final NMVersion CURRENT_VERSION=NMVersion.getNMVersion(new int[]{24,0,0});

   public static final String TYPE_ID="nop_event_CalendarDisplayMode";

   public static final class Engine extends EnumEngine
   {
      /**
       * The private constructor makes this the only engine instance.
       */
      public static final Engine instance=new Engine();
      private Engine()
      {
         super(CalendarDisplayMode.class);
      }

      @Override
      public CalendarDisplayMode[] createArray(int size)
      {
         return new CalendarDisplayMode[size];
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

   @Override
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   @Override
   public EnumTypeValidationError validate(String role)
   {
      return validate(role,CURRENT_VERSION);
   }

   @Override
   public EnumTypeValidationError validate(String role,NMVersion version)
   {
      // No checks apply, so every constant is valid.
      return null;
   }

   @Override
   public EnumTypeValidationError validate(ValidateContext context)
   {
      return null;
   }

   @Override
   public EnumTypeValidationError validate(ValidateContext context,NMVersion version)
   {
      return null;
   }

   @Override
   public EnumTypeDelta delta(ModelObject o)
   {
      return delta(o,new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(ModelObject o,DeltaContext context)
   {
      EnumTypeDelta delta=null;

      IdentityPair<ModelObject> identityPair=new IdentityPair<ModelObject>(this,o);

      // A pair seen earlier in this context returns its stored delta.
      if (context.wasVisited(identityPair))
      {
         delta=(EnumTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);

         // A null other side marks the left as non-null and the right as null; the value
         // comparison below still runs, with a null right value.
         if(o==null)
         {
            delta=new EnumTypeDelta();

            BooleanTypeDelta nullDelta=new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);

            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            delta=new EnumTypeDelta();

            StringTypeDelta typeIdDelta=new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());

            delta.setTypeIdDelta(typeIdDelta);
         }

         // Values are compared by constant name; for example, DISPLAY against DO_NOT_DISPLAY
         // compares the strings "DISPLAY" and "DO_NOT_DISPLAY" through StringTypeEngine, and the
         // resulting string delta is attached.
         String oValue=(o==null) ? null : o.toString();
         StringTypeDelta valueDelta=StringTypeEngine.instance.delta(this.toString(),oValue,context);
         if(valueDelta!=null)
         {
            // When the names are equal and there is no null or type difference, delta stays null,
            // meaning no change.
            if(delta==null)
            {
               delta=new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }

         // The result is stored even when it is null, unlike in the Attachment delta.
         context.setVisitedDetails(identityPair,delta);
      }

      return delta;
   }

}

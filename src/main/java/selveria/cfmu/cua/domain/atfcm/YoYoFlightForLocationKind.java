/*
 * Enumerates the kind values held by YoYoFlightForLocation and gives each constant the model
 * operations: a type id, validation that reports nothing, and a delta against another model
 * object. Delta first checks for a null or differently typed other side, then compares constant
 * names as strings through StringTypeEngine, and caches the result in the context by identity
 * pair.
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

public enum YoYoFlightForLocationKind
   implements ModelEnum
{         n,
         Y,
         O,
         C,
         A,
         S,
         E,
         y,
         o,
         c,
         a,
         s,
         e;

   private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_YoYoFlightForLocationKind";
   public String typeId()
   {
      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {
      return this;
   }
      
   /**
    * Enum engine wrapped by the attribute engines of YoYoFlightForLocation; createArray builds
    * typed arrays of this enum.
    */
   public static final class Engine                      
      extends EnumEngine
   {
      public static final Engine instance = new Engine();

      private Engine()
      {
         super(YoYoFlightForLocationKind.class);
      }

      public YoYoFlightForLocationKind[] createArray(int length)
      {
         return new YoYoFlightForLocationKind[length];
      }
   }

      public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   public final EnumTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * Returns null for every role and version, so no constant ever yields a validation error.
    */
   public final EnumTypeValidationError validate(
         String role, NMVersion version)
   {
      return null;
   }

   public EnumTypeValidationError validate(
         ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * Like the role form, gives no error for any context or version.
    */
   public EnumTypeValidationError validate(
         ValidateContext context, NMVersion version)
   {
      return null;
   }

   public final EnumTypeDelta delta(ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta(ModelObject o, DeltaContext context)
   {
      EnumTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
   
      // A visited pair returns its stored delta, so each pair is compared once per context.
      if (context.wasVisited(identityPair)) {
         delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         
         // Unlike the class deltas, the null and type-id cases do not end the comparison: the
         // value comparison below still runs and may add to the same delta.
         if (o == null) {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         
         // The constant's name is compared with the other side's toString, or with null when o is
         // null.
         String oValue = o == null ? null : o.toString();
         StringTypeDelta valueDelta =
               StringTypeEngine.instance.delta(toString(), oValue, context);
         
         if (valueDelta != null) {
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         
         // The delta is stored even when null, unlike the class deltas, which store only non-null
         // results.
         context.setVisitedDetails(identityPair, delta);
      }
      
      return delta;
   }
}

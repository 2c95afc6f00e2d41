/*
 * Defines three status constants as a model enum and connects them to the IEM engine through an
 * EnumEngine singleton that creates typed arrays. Validation reports no error for any constant or
 * version. Delta compares this constant with another model object by null-ness, type id and
 * toString text, and caches each result per identity pair in the DeltaContext.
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

/**
 * Model enum representing the validation status.
 */
public enum AffectedAreaValidationStatus implements ModelEnum
{
   OK,
   WARNINGS,
   ERRORS;

   private static final long serialVersionUID = 1L;
   /**
    * NM version used when validating without an explicit version.
    */
   private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
   /**
    * iem type id.
    */
   public static final String TYPE_ID = "evita_AffectedAreaValidationStatus";

   /**
    * Static Engine handling the lifecycles of {@code AffectedAreaValidationStatus} objects.
    */
   public static final class Engine extends EnumEngine
   {
      /**
       * Singleton engine; its constructor is private, so this is the only instance.
       */
      public static final Engine instance = new Engine();

      private Engine()
      {
         super(AffectedAreaValidationStatus.class);
      }

      @Override
      public AffectedAreaValidationStatus[] createArray(final int length)
      {
         return new AffectedAreaValidationStatus[length];
      }
   }

   public String typeId()
   {
      return TYPE_ID;
   }

   public Object deltaId()
   {
      return this;
   }

   public boolean isSupportedBy(final NMVersion version)
   {
      return true;
   }

   @Override
   public EnumTypeValidationError validate(String role)
   {
      // Routes to the versioned overload, which, like the context overloads, returns null for
      // every constant.
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public EnumTypeValidationError validate(String role, final NMVersion version)
   {
      return null;
   }

   @Override
   public EnumTypeValidationError validate(final ValidateContext context)
   {
      return null;
   }

   @Override
   public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)
   {
      return null;
   }

   @Override
   public EnumTypeDelta delta(final ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(final ModelObject that, final DeltaContext context)
   {
      EnumTypeDelta delta = null;
      // Unlike the class delta in the report, the value comparison below also runs after a null or
      // type-id difference, so those deltas can carry a value delta too. For example, OK against
      // null passes "OK" and null to the string engine.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
      if (context.wasVisited(identityPair))
      {
         delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         if (that == null)
         {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(that.typeId()))
         {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         // Constants are compared by their toString text, which for this enum is the constant's
         // name; for example, WARNINGS against ERRORS passes "WARNINGS" and "ERRORS" to the string
         // engine.
         final String thisValue = toString();
         final String thatValue = that == null ? null : that.toString();
         final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(thisValue, thatValue, context);
         if (valueDelta != null)
         {
            if (delta == null)
            {
               // A delta is created here only when the value differs and no null or type-id delta
               // exists yet.
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         // The result is stored even when null, unlike the class delta in the report.
         context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }

}

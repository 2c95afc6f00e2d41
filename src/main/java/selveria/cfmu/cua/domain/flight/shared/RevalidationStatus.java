/*
 * Lists the three revalidation statuses and implements the model-enum contract for them. Every
 * validate overload returns null, so the enum itself never reports a validation error. Delta
 * checks for a null or differently typed counterpart and then always compares the string values,
 * storing the result in the context under the object pair. The nested Engine singleton lets the
 * framework create typed arrays of this enum.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

@SuppressWarnings("FinalStaticFinalField")
public enum RevalidationStatus implements ModelEnum
{
   COMPLIANT,
   ADVISORY,
   SUSPENDED;

   private static final long serialVersionUID = 1L;

   public static final class Engine extends EnumEngine
   {
      /**
       * This singleton is the instance that RevalidationInformation wraps in an EnumTypeEngine for
       * its status attribute.
       */
      public static final Engine instance = new Engine();

      private Engine()
      {
         super(RevalidationStatus.class);
      }

      @Override
      public RevalidationStatus[] createArray(final int length)
      {
         // The framework can allocate a correctly typed array, e.g. length 3 gives an array of
         // three null slots.
         return new RevalidationStatus[length];
      }
   }

   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   public static final String TYPE_ID = "_flight_shared_RevalidationStatus";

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
   public boolean isSupportedBy(@SuppressWarnings("UnusedParameters") final NMVersion version)
   {
      // if there exists conditions based on version support or un-support, then implement them accordingly
      return true;
   }

   @Override
   public EnumTypeValidationError validate(final String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public EnumTypeValidationError validate(@SuppressWarnings("UnusedParameters") final String role, @SuppressWarnings("UnusedParameters") final NMVersion version)
   {
      // Every constant is valid for any role and version, so no error is produced.
      return null;
   }

   @Override
   public EnumTypeValidationError validate(final ValidateContext context)
   {
      // This overload returns null directly rather than passing through CURRENT_VERSION.
      return null;
   }

   @SuppressWarnings("UnusedParameters")
   @Override
   public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)
   {
      // if there exists conditions based on version support or un-support, then implement them accordingly
      EnumTypeValidationError error = null;
      return error;
   }

   @Override
   public EnumTypeDelta delta(final ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(final ModelObject o, final DeltaContext context)
   {
      EnumTypeDelta delta = null;
      final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
      // A pair already seen in this context returns its stored delta, which can be null.
      if (context.wasVisited(identityPair))
      {
         delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);

         // Unlike the class version, the null and type-id checks do not end the comparison; the
         // value comparison below still runs and can add a value delta to the same object.
         if (o == null)
         {
            delta = new EnumTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            delta = new EnumTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }

         // toString gives the constant name, e.g. "ADVISORY", and a null other side compares as a
         // null string.
         final String oValue = (o == null ? null : o.toString());
         final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null)
         {
            // A value delta alone creates the EnumTypeDelta, e.g. COMPLIANT against ADVISORY with
            // matching type ids.
            if (delta == null)
            {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }

         // The delta is stored even when null, whereas RevalidationInformation stores only
         // non-null deltas.
         context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }
}

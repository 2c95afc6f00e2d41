/*
 * Declares two constants that participate in the model framework through ModelEnum. A singleton
 * Engine creates typed arrays for framework code, and the validate overloads never report an
 * error. delta checks, in order, whether the other object is null, whether its type id differs,
 * and whether its string value differs. It caches the combined result per pair in the
 * DeltaContext.
 */
package selveria.cfmu.cua.domain.env;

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

public enum RunwayType implements ModelEnum {
   RUNWAY,
   HELI;

   private static final long serialVersionUID = 1L;

   /**
    * Used only by validate(role) as the version argument.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

   /**
    * Returned by typeId and compared with the other object's type id during delta.
    */
   public static final String TYPE_ID = "_env_RunwayType";

   /**
    * Private constructor plus the static instance means exactly one Engine for this enum.
    */
   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();

      private Engine() {
         super(RunwayType.class);
      }

      @Override
      public RunwayType[] createArray(final int length) {
         return new RunwayType[length];
      }
   }

   public String typeId() {
      return TYPE_ID;
   }

   /**
    * The constant is its own identity, since each enum value exists once.
    */
   public Object deltaId() {
      return this;
   }

   public boolean isSupportedBy(final NMVersion version) {
      return true; // true because all enums are supported by all versions
   }

   @Override
   public EnumTypeValidationError validate(final String role) {
      // Passes CURRENT_VERSION along; the overload reached returns null, meaning no error.
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public EnumTypeValidationError validate(final String role, final NMVersion version) {
      //no validation rule
      return null;
   }

   @Override
   public EnumTypeValidationError validate(final ValidateContext context) {
      //no validation rule
      return null;
   }

   @Override
   public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      //no validation rule
      return null;
   }

   @Override
   public EnumTypeDelta delta(final ModelObject o) {
      // A new IEM context means this comparison shares no visited state.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
      EnumTypeDelta delta = null;

      final IdentityPair<ModelObject> comparison = new IdentityPair<>(this, o);
      // A pair compared earlier in this context returns its cached delta straight away.
      if (context.wasVisited(comparison)) {
         delta = context.getVisitedDetails(comparison);
      } else {
         // Marking happens before the work so a recursive request for the pair does not loop.
         context.setVisited(comparison);
         if (o == null) {
            delta = new EnumTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new EnumTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }

         // RUNWAY against HELI compares "RUNWAY" with "HELI". A null o is compared as a null
         // string.
         final String oValue = (o == null) ? null : o.toString();
         final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         // Caches even a null result, so a later visit also reports no difference.
         context.setVisitedDetails(comparison, delta);
      }
      return delta;
   }
}

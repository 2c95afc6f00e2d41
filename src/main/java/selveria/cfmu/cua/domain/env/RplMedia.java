/*
 * Defines five constants that join the model framework through ModelEnum. The nested Engine
 * singleton lets framework code build arrays of this type, and every validate overload reports no
 * error. delta compares a constant with another model object and stores each result in the
 * DeltaContext, so a repeated comparison of the same pair reuses the first answer.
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

public enum RplMedia implements ModelEnum {
   CART,
   DISKET,
   PAPER,
   TAPE,
   NONE;

   private static final long serialVersionUID = 1L;

   /**
    * Version that the one-argument validate passes to the two-argument overload.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

   /**
    * Compared with the other object's typeId in delta; a mismatch is recorded as a type-id
    * difference.
    */
   public static final String TYPE_ID = "_env_RplMedia";

   /**
    * Singleton made through the private constructor; createArray lets base-class engine code build
    * correctly typed RplMedia arrays.
    */
   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();

      private Engine() {
         super(RplMedia.class);
      }

      @Override
      public RplMedia[] createArray(final int length) {
         return new RplMedia[length];
      }
   }

   public String typeId() {
      return TYPE_ID;
   }

   /**
    * Each enum constant is a single instance, so the constant itself is its delta identity.
    */
   public Object deltaId() {
      return this;
   }

   public boolean isSupportedBy(final NMVersion version) {
      return true; // true because all enums are supported by all versions
   }

   @Override
   public EnumTypeValidationError validate(final String role) {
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
      // A fresh IEM context shares no visited pairs with any other comparison.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
      EnumTypeDelta delta = null;

      final IdentityPair<ModelObject> comparison = new IdentityPair<>(this, o);
      // A pair already seen in this context returns its stored result, possibly null, without
      // comparing again.
      if (context.wasVisited(comparison)) {
         delta = context.getVisitedDetails(comparison);
      } else {
         // Marked before comparing, so a nested request for this same pair takes the cached
         // branch.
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

         // This still runs after a null or type-id difference, so one delta can carry both. For
         // CART against PAPER, the strings "CART" and "PAPER" are compared.
         final String oValue = (o == null) ? null : o.toString();
         final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         // Stores the result, null included, so later lookups of this pair give the same answer.
         context.setVisitedDetails(comparison, delta);
      }
      return delta;
   }
}

/*
 * Declares three constants that serve as a ModelEnum in the model framework. The singleton Engine
 * builds typed arrays, and validation never yields an error. delta compares this constant with
 * another model object. It records null, type-id and value differences in one EnumTypeDelta, or
 * returns null when none is recorded, and caches that result per pair in the DeltaContext.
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

public enum SetOfAerodromeCategory implements ModelEnum {
   TR,
   FW,
   RL;

   private static final long serialVersionUID = 1L;

   /**
    * Supplied by validate(role) to the versioned overload.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

   /**
    * Matched against the other object's typeId in delta; the two differ when o comes from another
    * type.
    */
   public static final String TYPE_ID = "_env_SetOfAerodromeCategory";

   /**
    * One shared Engine, reached through instance; the constructor is private.
    */
   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();

      private Engine() {
         super(SetOfAerodromeCategory.class);
      }

      @Override
      public SetOfAerodromeCategory[] createArray(final int length) {
         return new SetOfAerodromeCategory[length];
      }
   }

   public String typeId() {
      return TYPE_ID;
   }

   /**
    * Each constant exists once, so the constant itself identifies it for deltas.
    */
   public Object deltaId() {
      return this;
   }

   public boolean isSupportedBy(final NMVersion version) {
      return true; // true because all enums are supported by all versions
   }

   @Override
   public EnumTypeValidationError validate(final String role) {
      // Forwards with CURRENT_VERSION to an overload that always returns null.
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
      // Fresh IEM context, so no cached pairs from other comparisons apply.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
      EnumTypeDelta delta = null;

      final IdentityPair<ModelObject> comparison = new IdentityPair<>(this, o);
      // Returns the delta stored for this pair earlier in the same context, possibly null.
      if (context.wasVisited(comparison)) {
         delta = context.getVisitedDetails(comparison);
      } else {
         // Recorded before comparing, so re-entry for the same pair stops at the cached branch.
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

         // TR against RL compares "TR" with "RL". A null o compares against null after the null
         // difference has been set.
         final String oValue = (o == null) ? null : o.toString();
         final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            // Needed when only the value differs, because the earlier branches then left delta
            // null.
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         // The cached result, null included, is what later visits of this pair receive.
         context.setVisitedDetails(comparison, delta);
      }
      return delta;
   }

}

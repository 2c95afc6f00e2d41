/*
 * Declares two constants used as a ModelEnum by the model framework. Engine is the shared helper
 * that creates arrays of this enum. No validate overload has a rule, so each returns null. delta
 * produces an EnumTypeDelta that can hold a null difference, a type-id difference and a value
 * difference, and it records its answer per pair in the DeltaContext.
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

public enum SectorType implements ModelEnum {
   ES,
   CS;

   private static final long serialVersionUID = 1L;

   /**
    * Version forwarded by the one-argument validate.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

   /**
    * Left-hand value of any type-id difference found in delta.
    */
   public static final String TYPE_ID = "_env_SectorType";

   /**
    * createArray returns a SectorType[] of the requested length for code typed only by EnumEngine.
    */
   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();

      private Engine() {
         super(SectorType.class);
      }

      @Override
      public SectorType[] createArray(final int length) {
         return new SectorType[length];
      }
   }

   public String typeId() {
      return TYPE_ID;
   }

   /**
    * Returning the constant works as an identity because each enum value is unique.
    */
   public Object deltaId() {
      return this;
   }

   public boolean isSupportedBy(final NMVersion version) {
      return true; // true because all enums are supported by all versions
   }

   @Override
   public EnumTypeValidationError validate(final String role) {
      // Delegates using CURRENT_VERSION; the result is null.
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
      // Convenience form that starts from an empty IEM context.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
      EnumTypeDelta delta = null;

      final IdentityPair<ModelObject> comparison = new IdentityPair<>(this, o);
      // Already-compared pairs return the stored delta, which may be null, without any further
      // work.
      if (context.wasVisited(comparison)) {
         delta = context.getVisitedDetails(comparison);
      } else {
         // Flagged first so a nested comparison of the same pair takes the cached path.
         context.setVisited(comparison);
         if (o == null) {
            delta = new EnumTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            // Records that this side is present and o is missing.
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new EnumTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }

         // ES against CS compares "ES" with "CS". This step runs whatever the earlier branches
         // found, so differences accumulate in one delta.
         final String oValue = (o == null) ? null : o.toString();
         final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         // Stores the outcome so later visits of this pair in the same context return it.
         context.setVisitedDetails(comparison, delta);
      }
      return delta;
   }
}

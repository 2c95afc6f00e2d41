/*
 * Declares four constants that work as a ModelEnum in the model framework. Engine provides a
 * shared instance that creates typed arrays. Validation always reports no error. delta returns
 * null when no null, type-id or value difference is recorded, and otherwise an EnumTypeDelta. It
 * uses the DeltaContext both to skip pairs it has seen and to store the result for later lookups.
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

public enum RunwayDefaultIndicator implements ModelEnum {
   ARRIVAL,
   DEPARTURE,
   DEFAULT,
   NONE;

   private static final long serialVersionUID = 1L;

   /**
    * Default version for the one-argument validate.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

   /**
    * Written as the left side of a type-id difference when o reports a different typeId.
    */
   public static final String TYPE_ID = "_env_RunwayDefaultIndicator";

   /**
    * createArray exists so engine code that knows only the enum class can allocate
    * RunwayDefaultIndicator[] arrays.
    */
   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();

      private Engine() {
         super(RunwayDefaultIndicator.class);
      }

      @Override
      public RunwayDefaultIndicator[] createArray(final int length) {
         return new RunwayDefaultIndicator[length];
      }
   }

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      return this;
   }

   public boolean isSupportedBy(final NMVersion version) {
      return true; // true because all enums are supported by all versions
   }

   @Override
   public EnumTypeValidationError validate(final String role) {
      // Supplies CURRENT_VERSION to the two-argument form, which has no rule and returns null.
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
      // Each call gets its own IEM context, so nothing cached by earlier calls applies.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
      EnumTypeDelta delta = null;

      final IdentityPair<ModelObject> comparison = new IdentityPair<>(this, o);
      // Reuses the stored answer for this exact pair instead of recomputing it.
      if (context.wasVisited(comparison)) {
         delta = context.getVisitedDetails(comparison);
      } else {
         // Set before any comparison work, so a nested visit of the same pair sees it as done.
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

         // ARRIVAL against DEPARTURE compares "ARRIVAL" with "DEPARTURE". A value difference can
         // be added to a delta that already holds a null or type-id difference.
         final String oValue = (o == null) ? null : o.toString();
         final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         // The stored result may be null, and a later visit returns that null unchanged.
         context.setVisitedDetails(comparison, delta);
      }
      return delta;
   }

}

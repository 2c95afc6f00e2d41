/*
 * Declares ten constants that take part in the model framework as a ModelEnum. Engine is a
 * singleton whose createArray gives generic code arrays of this exact type. None of the validate
 * overloads finds an error. delta builds a difference record against another model object and
 * remembers it per pair in the supplied DeltaContext.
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

public enum RsaType implements ModelEnum {
   D,
   R,
   P,
   TRA,
   TSA,
   RCA,
   MRA,
   MTA,
   CBA,
   NPZ;

   private static final long serialVersionUID = 1L;

   /**
    * Passed on by validate(role) as the version to check against.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

   /**
    * Identity string matched against o.typeId() in delta.
    */
   public static final String TYPE_ID = "_env_RsaType";

   /**
    * Only the instance field can create an Engine, because the constructor is private.
    */
   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();

      private Engine() {
         super(RsaType.class);
      }

      @Override
      public RsaType[] createArray(final int length) {
         return new RsaType[length];
      }
   }

   public String typeId() {
      return TYPE_ID;
   }

   /**
    * Enum constants are unique, so returning this identifies the value for delta matching.
    */
   public Object deltaId() {
      return this;
   }

   public boolean isSupportedBy(final NMVersion version) {
      return true; // true because all enums are supported by all versions
   }

   @Override
   public EnumTypeValidationError validate(final String role) {
      // Forwards with CURRENT_VERSION. The target returns null, so this does too.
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
      // Starts an empty IEM context for a one-off comparison.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
      EnumTypeDelta delta = null;

      final IdentityPair<ModelObject> comparison = new IdentityPair<>(this, o);
      // The cached branch returns whatever was stored for the pair, including null for "no
      // difference".
      if (context.wasVisited(comparison)) {
         delta = context.getVisitedDetails(comparison);
      } else {
         // Recording the pair first stops a re-entrant comparison of it from starting the work
         // again.
         context.setVisited(comparison);
         if (o == null) {
            delta = new EnumTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            // FALSE on the left because this constant is present, TRUE on the right because o is
            // null.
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

         // The constant's name is compared with o's string form. TRA against TSA compares "TRA"
         // with "TSA", and a null o compares against null.
         final String oValue = (o == null) ? null : o.toString();
         final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            // Created here only when neither the null nor the type-id branch already made one.
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         context.setVisitedDetails(comparison, delta);
      }
      return delta;
   }
}

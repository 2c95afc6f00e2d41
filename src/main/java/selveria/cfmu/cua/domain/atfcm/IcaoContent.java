/*
 * Lists the content values N, O and B as a model enum. Every validate overload reports no error.
 * delta records a null change or a type-id change, then always compares constant names, and caches
 * the outcome per object pair in the context. The nested Engine singleton registers the class and
 * creates typed arrays.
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

public enum IcaoContent implements ModelEnum {
   N,
   O,
   B;

   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID  = "_atfcm_IcaoContent";

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      return this;
   }

   // -------------------------------------------------------------------------
   // Version support
   // -------------------------------------------------------------------------
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   /**
    * Returns true for any version, so no constant is excluded.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   // -------------------------------------------------------------------------
   // Validation
   // -------------------------------------------------------------------------
   @Override
   public EnumTypeValidationError validate(String role) {
      // Applies CURRENT_VERSION and forwards to the overload below, which returns null.
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public EnumTypeValidationError validate(String role, NMVersion version) {
      // No checks run; null is returned whatever role and version are given.
      return null;
   }

   @Override
   public EnumTypeValidationError validate(ValidateContext context) {
      return null;
   }

   @Override
   public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
      return null;
   }

   // -------------------------------------------------------------------------
   // Delta
   // -------------------------------------------------------------------------
   @Override
   public EnumTypeDelta delta(ModelObject o) {
      // Starts a new IEM delta context for a standalone comparison.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
      EnumTypeDelta delta = null;
      // The pair of this constant and o keys the visited cache, so a repeated pair in one context
      // reuses its first answer.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // When o is null, the delta notes that only the right side is null, with left FALSE and
         // right TRUE.
         if (o == null) {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId())) {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         // Names are always compared; a null o passes null. For example, N against O with the same
         // type id yields only a value delta, while N against null yields a null delta plus any
         // value delta the string engine returns.
         String oValue = (o == null)? null: o.toString();
         StringTypeDelta valueDelta =
            StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            // A value delta alone is enough to create the EnumTypeDelta.
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         // A null delta is cached too, so an equal pair seen again returns null straight away.
         context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }

   // -------------------------------------------------------------------------
   // Engine
   // -------------------------------------------------------------------------
   public static final class Engine extends EnumEngine {
      /**
       * Singleton engine bound to IcaoContent.class.
       */
      public static final Engine instance = new Engine();

      private Engine() {
         super(IcaoContent.class);
      }

      @Override
      public IcaoContent[] createArray(int length) {
         // Creates an IcaoContent array of the given length, with every element null.
         return new IcaoContent[length];
      }
   }
}
// EOF

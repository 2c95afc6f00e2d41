/*
 * Lists the location categories A, D and E as a model enum. Validation reports no error for any
 * input. Delta compares two objects by type id and by constant name, caching each result per
 * object pair in the delta context. The nested Engine singleton registers the enum class and
 * builds typed arrays of it.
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

public enum IataLocationCategory implements ModelEnum {
   A,
   D,
   E;

   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID  = "_atfcm_IataLocationCategory";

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
    * Every constant is supported in every version.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   // -------------------------------------------------------------------------
   // Validation
   // -------------------------------------------------------------------------
   @Override
   public EnumTypeValidationError validate(String role) {
      // Forwards with CURRENT_VERSION, and that overload also returns null.
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public EnumTypeValidationError validate(String role, NMVersion version) {
      // Like the other validate overloads here, it returns null for any role, context or version.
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
      // A fresh IEM delta context means no earlier visited pairs are reused.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
      EnumTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // A pair already visited in this context returns its stored delta, which may be null.
      if (context.wasVisited(identityPair)) {
         delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // A null other side produces a null delta with left FALSE and right TRUE.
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
         // The name comparison runs in every branch, and o.toString() is used only when o is not
         // null. For example, E compared with IcaoContent.B gets a type-id delta plus a value
         // delta of "E" against "B", if the string engine reports one.
         String oValue = (o == null)? null: o.toString();
         StringTypeDelta valueDelta =
            StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            // When the type ids match, a differing name alone creates the delta, as with A against
            // D.
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         // The result is stored even when it is null, so a repeated pair returns null without
         // comparing again.
         context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }

   // -------------------------------------------------------------------------
   // Engine
   // -------------------------------------------------------------------------
   public static final class Engine extends EnumEngine {
      /**
       * Shared singleton that ties the EnumEngine to IataLocationCategory.class.
       */
      public static final Engine instance = new Engine();

      private Engine() {
         super(IataLocationCategory.class);
      }

      @Override
      public IataLocationCategory[] createArray(int length) {
         // Returns an array of the requested length with every slot null.
         return new IataLocationCategory[length];
      }
   }
}
// EOF

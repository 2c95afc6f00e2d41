/*
 * Lists two en-route delay kinds as a model enum that can be diffed against any model object,
 * while validating a constant always returns no error. The delta checks for a null other side and
 * for a different type id, then always compares the string forms of both sides. The result is
 * cached in the DeltaContext under the pair of objects.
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

public enum EnRouteDelayType implements ModelEnum {
   AU_REQUEST_POINT(),
   AU_REQUEST_SEGMENT();

   private static final long serialVersionUID = 1L;
   public static final String TYPE_ID = "_flight_shared_EnRouteDelayType";

   public static final class Engine extends EnumEngine {
      /**
       * Single engine bound to this enum's class, which can also make typed arrays of any length.
       */
      public static final Engine instance = new Engine();

      private Engine() {
         super(EnRouteDelayType.class);
      }

      @Override
      public EnRouteDelayType[] createArray(int length) {
         return new EnRouteDelayType[length];
      }
   }

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      return this;
   }

   /**
    * This value only reaches validate(String role), and that method forwards to an overload that
    * returns null.
    */
   private static final NMVersion CURRENT_VERSION;

   static {
      CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
   }

   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   @Override
   public EnumTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public EnumTypeValidationError validate(String role, NMVersion version) {
      // Returns null for every role and version, so every constant passes validation.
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

   @Override
   public EnumTypeDelta delta(ModelObject o) {
      // Each call gets a fresh DeltaContext, so no earlier visited pairs are reused.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
      EnumTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
      }
       else {
         context.setVisited(identityPair);
         // The null and type-id checks are not followed by an else branch, so a delta that already
         // holds a null flag or a type-id difference can also receive a value delta below.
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
         // Compares names as strings. For AU_REQUEST_POINT against AU_REQUEST_SEGMENT, the two ids
         // match, so the delta holds only what StringTypeEngine reports for "AU_REQUEST_POINT"
         // against "AU_REQUEST_SEGMENT". A null other side is passed as a null string.
         String oValue = (o == null) ? null : o.toString();
         StringTypeDelta valueDelta =
               StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            // The delta object is created only when the value differs and no earlier check has
            // built one.
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         // Unlike the class types, the result is stored even when it is null.
         context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }
}

/*
 * Enumerates eight metadata kinds as a model enum that plugs into the exchange-model engines
 * through a singleton Engine and a fixed type id. Validation reports no error for any constant or
 * version. Delta compares this constant with another model object by nullness, type id and string
 * form, and caches each result in the DeltaContext under the identity pair so that a repeated
 * comparison returns the stored result.
 */
package selveria.cfmu.cua.domain.map;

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

public enum MetadataType implements ModelEnum {
   REFERENCE_LOCATION,
   RESTRICTION,
   REG_DELAY,
   DAILY_PLAN,
   FLIGHT,
   AUP,
   CRISIS_FORECAST,
   DANGER_AREA;

   private static final long serialVersionUID = 1L;
   /**
    * Version used by validate(String) when the caller passes none.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);
   public static final String TYPE_ID = "_map_MetadataType";

   /**
    * Singleton engine bound to this enum class; createArray hands the generic enum machinery a
    * MetadataType array of the requested length.
    */
   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();
      private Engine() { super(MetadataType.class); };
      public MetadataType[] createArray(int length) { return new MetadataType[length]; }
   };

   public String typeId() { return TYPE_ID; }

   public Object deltaId() { return this; }

   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   public EnumTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * Returns null, meaning no error, for every role and version; the context-based overloads below
    * do the same.
    */
   public EnumTypeValidationError validate(String role, NMVersion version) {
      return null;
   }

   public EnumTypeValidationError validate(ValidateContext context) {
      return null;
   }

   public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
      return null;
   }

   public EnumTypeDelta delta(ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
      EnumTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // A pair seen before returns whatever was stored for it, possibly null, so repeated or
      // cyclic comparisons are done once.
      if ( context.wasVisited(identityPair) ) {
         delta = (EnumTypeDelta)context.getVisitedDetails(identityPair); }
      else {
         // Marked before comparing so that a nested call on the same pair finds it already
         // visited.
         context.setVisited(identityPair);

         if ( o == null ) {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            delta.setNullDelta(nullDelta); }
         else { if ( !typeId().equals(o.typeId()) ) {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta); }
         }

         { String thatStr = o == null ? null : o.toString();
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),thatStr, context);
         if ( valueDelta != null ) {
            if ( delta == null ) delta = new EnumTypeDelta();
            delta.setValueDelta(valueDelta); } }

         // Stored even when null, so a matching pair is remembered as visited with no delta.
         context.setVisitedDetails(identityPair, delta); }
      return delta; }
};

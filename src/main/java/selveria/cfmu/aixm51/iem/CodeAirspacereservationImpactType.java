/*
 * Defines a fixed set of impact values that plug into the exchange model. Each constant names its
 * type through typeId, passes every validation and version check, and can be compared with another
 * model object through delta. The nested Engine singleton hands the enum class to EnumEngine and
 * builds typed arrays for it. delta(other) opens a fresh IEM DeltaContext and defers to
 * delta(other, dc), which records each compared pair in that context so a pair met again yields
 * the stored result.
 */
package selveria.cfmu.aixm51.iem;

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

public enum CodeAirspacereservationImpactType implements ModelEnum {
   WITHIN, NEARBY, OFFLOAD, NOT_AFFECTED;

   private static final long serialVersionUID = 1L;
   /**
    * Only the one-argument validate reads this version, passing it on to the two-argument form.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
   public static final String TYPE_ID = "aixm51_CodeAirspacereservationImpactType";

   private CodeAirspacereservationImpactType()
   {
   }

   public static final class Engine extends EnumEngine {
      /**
       * Single shared instance; the private constructor keeps any other from being made.
       */
      public static final Engine instance = new Engine();

      private Engine()
      {
         super(CodeAirspacereservationImpactType.class);
      }

      /**
       * Returns an array of length l typed as this enum, so callers get
       * CodeAirspacereservationImpactType[] rather than Object[].
       */
      public CodeAirspacereservationImpactType[] createArray(int l) {
         return new CodeAirspacereservationImpactType[l];
      }
   }

   public String typeId() {
      // Same text as TYPE_ID; delta compares these strings to tell whether other is of this enum
      // type.
      return "aixm51_CodeAirspacereservationImpactType";
   }

   public Object deltaId() {
      return this;
   }

   /**
    * Every version is accepted; the argument is not read.
    */
   public boolean isSupportedBy(NMVersion nmDatasetVersionNumber) {
      return true;
   }

   public EnumTypeValidationError validate(String elementName) {
      return this.validate(elementName, CodeAirspacereservationImpactType.CURRENT_VERSION);
   }

   /**
    * Returns null for every constant, element name and version.
    */
   public EnumTypeValidationError validate(String elementName, NMVersion version) {
      return null;
   }

   public EnumTypeValidationError validate(ValidateContext vc) {
      return null;
   }

   public EnumTypeValidationError validate(ValidateContext vc, NMVersion version) {
      return null;
   }

   public EnumTypeDelta delta(ModelObject other) {
      return this.delta(other, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta(ModelObject other, DeltaContext dc) {
      // Stays null when nothing differs, so a null return means the two values match.
      EnumTypeDelta result = null;
      IdentityPair<ModelObject> idPair = new IdentityPair(this, other);
      // If dc reports the pair as visited, the details stored for it, possibly null, are returned
      // without comparing again.
      if(dc.wasVisited(idPair)) {
         result = (EnumTypeDelta)dc.getVisitedDetails(idPair);
      } else {
         dc.setVisited(idPair);
         if(other == null) {
            result = new EnumTypeDelta();
            BooleanTypeDelta otherString = new BooleanTypeDelta();
            otherString.setLeft(Boolean.FALSE);
            otherString.setRight(Boolean.TRUE);
            // A null other is recorded as left FALSE, right TRUE, and the value comparison below
            // still runs with a null right side.
            result.setNullDelta(otherString);
         } else if(!this.typeId().equals(other.typeId())) {
            result = new EnumTypeDelta();
            StringTypeDelta temp = new StringTypeDelta();
            temp.setLeft(this.typeId());
            temp.setRight(other.typeId());
            result.setTypeIdDelta(temp);
         }

         // Enum toString gives the constant name: comparing WITHIN with NEARBY passes "WITHIN" and
         // "NEARBY" to the string engine, whose delta is kept only if non-null.
         String otherValue = other == null?null:other.toString();
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue, dc);
         if(valueDelta != null) {
            if(result == null) {
               result = new EnumTypeDelta();
            }

            result.setValueDelta(valueDelta);
         }

         // Stores the outcome, even null, so later lookups of this pair in dc reuse it.
         dc.setVisitedDetails(idPair, result);
      }

      return result;
   }
}

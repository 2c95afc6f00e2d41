/*
 * Models the conditional route categories CDR_1, CDR_2 and CDR_3 as exchange model values
 * identified by a fixed typeId. Validation and version support are unconditional: every validate
 * returns null and isSupportedBy returns true. delta compares a constant with any ModelObject and
 * caches the outcome per pair in a DeltaContext, while the nested Engine singleton exposes the
 * enum class to EnumEngine.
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

public enum CodeConditionalRouteType implements ModelEnum {
   /**
    * Names are compared as text by delta, so CDR_1 against CDR_3 differs in value.
    */
   CDR_1, CDR_2, CDR_3;

   private static final long serialVersionUID = 1L;
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
   /**
    * Kept equal to the string typeId returns.
    */
   public static final String TYPE_ID = "aixm51_CodeConditionalRouteType";

   private CodeConditionalRouteType()
   {
   }

   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();

      private Engine()
      {
         // Passes the class literal so the base engine works with this enum's constants.
         super(CodeConditionalRouteType.class);
      }

      public CodeConditionalRouteType[] createArray(int l) {
         return new CodeConditionalRouteType[l];
      }
   }

   public String typeId() {
      return "aixm51_CodeConditionalRouteType";
   }

   public Object deltaId() {
      return this;
   }

   public boolean isSupportedBy(NMVersion nmDatasetVersionNumber) {
      return true;
   }

   public EnumTypeValidationError validate(String elementName) {
      // Fills in the fixed version; the overload it calls returns null like the others.
      return this.validate(elementName, CodeConditionalRouteType.CURRENT_VERSION);
   }

   public EnumTypeValidationError validate(String elementName, NMVersion version) {
      return null;
   }

   public EnumTypeValidationError validate(ValidateContext vc) {
      return null;
   }

   public EnumTypeValidationError validate(ValidateContext vc, NMVersion version) {
      // Neither the context nor the version is read.
      return null;
   }

   public EnumTypeDelta delta(ModelObject other) {
      // A throwaway IEM context: recorded pairs last only for this call.
      return this.delta(other, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta(ModelObject other, DeltaContext dc) {
      EnumTypeDelta result = null;
      IdentityPair<ModelObject> idPair = new IdentityPair(this, other);
      // Revisiting a pair returns the stored delta at once instead of repeating the comparison.
      if(dc.wasVisited(idPair)) {
         result = (EnumTypeDelta)dc.getVisitedDetails(idPair);
      } else {
         dc.setVisited(idPair);
         // A null other and a differing type id are alternatives, so at most one of these two
         // parts is set.
         if(other == null) {
            result = new EnumTypeDelta();
            BooleanTypeDelta otherString = new BooleanTypeDelta();
            otherString.setLeft(Boolean.FALSE);
            otherString.setRight(Boolean.TRUE);
            result.setNullDelta(otherString);
         } else if(!this.typeId().equals(other.typeId())) {
            // Starts a delta holding the two type ids when other belongs to another model type.
            result = new EnumTypeDelta();
            StringTypeDelta temp = new StringTypeDelta();
            temp.setLeft(this.typeId());
            temp.setRight(other.typeId());
            result.setTypeIdDelta(temp);
         }

         // For a null other the right side passed on is null; whether that yields a delta is
         // decided by the string engine.
         String otherValue = other == null?null:other.toString();
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue, dc);
         if(valueDelta != null) {
            // A delta is made here only when the names differ and nothing above set result,
            // keeping null as the answer for equal values.
            if(result == null) {
               result = new EnumTypeDelta();
            }

            result.setValueDelta(valueDelta);
         }

         dc.setVisitedDetails(idPair, result);
      }

      // Null when other has the same typeId and the string engine found no difference.
      return result;
   }
}

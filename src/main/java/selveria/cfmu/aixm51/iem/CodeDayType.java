/*
 * Represents day codes, the seven weekdays plus WORK_DAY, HOL, BEF_HOL, AFT_HOL, ANY and BUSY_FRI,
 * as model enum values. Each reports its typeId, passes any version and every validation, and
 * compares itself with another ModelObject through delta. The two-argument delta looks up and
 * records results in the caller's DeltaContext per pair of objects; the one-argument form supplies
 * a new IEM context. Engine is a single shared EnumEngine bound to this enum class.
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

public enum CodeDayType implements ModelEnum {
   MON, TUE, WED, THU, FRI, SAT, SUN, WORK_DAY, HOL, BEF_HOL, AFT_HOL, ANY, BUSY_FRI;

   private static final long serialVersionUID = 1L;
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
   public static final String TYPE_ID = "aixm51_CodeDayType";

   private CodeDayType()
   {
   }

   public static final class Engine extends EnumEngine {
      /**
       * The only instance; the private constructor below prevents others.
       */
      public static final Engine instance = new Engine();

      private Engine()
      {
         super(CodeDayType.class);
      }

      public CodeDayType[] createArray(int l) {
         // Sized by l; createArray(13) has room for all thirteen constants.
         return new CodeDayType[l];
      }
   }

   public String typeId() {
      // Literal identical to TYPE_ID.
      return "aixm51_CodeDayType";
   }

   public Object deltaId() {
      // Returns the constant, so two equal day values share one delta id.
      return this;
   }

   public boolean isSupportedBy(NMVersion nmDatasetVersionNumber) {
      return true;
   }

   public EnumTypeValidationError validate(String elementName) {
      // Supplies CURRENT_VERSION to the overload below, which returns null regardless.
      return this.validate(elementName, CodeDayType.CURRENT_VERSION);
   }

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
      EnumTypeDelta result = null;
      IdentityPair<ModelObject> idPair = new IdentityPair(this, other);
      // A stored entry, null included, is returned as the result for a repeated pair.
      if(dc.wasVisited(idPair)) {
         result = (EnumTypeDelta)dc.getVisitedDetails(idPair);
      } else {
         // Flagged visited before the checks so the pair is already known to dc while it is
         // compared.
         dc.setVisited(idPair);
         if(other == null) {
            result = new EnumTypeDelta();
            BooleanTypeDelta otherString = new BooleanTypeDelta();
            otherString.setLeft(Boolean.FALSE);
            otherString.setRight(Boolean.TRUE);
            result.setNullDelta(otherString);
         } else if(!this.typeId().equals(other.typeId())) {
            result = new EnumTypeDelta();
            StringTypeDelta temp = new StringTypeDelta();
            temp.setLeft(this.typeId());
            temp.setRight(other.typeId());
            result.setTypeIdDelta(temp);
         }

         String otherValue = other == null?null:other.toString();
         // Compares this constant's name with the text of other; only a non-null delta from the
         // string engine is kept.
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue, dc);
         if(valueDelta != null) {
            if(result == null) {
               result = new EnumTypeDelta();
            }

            result.setValueDelta(valueDelta);
         }

         // The pair's outcome is saved in dc for any later lookup.
         dc.setVisitedDetails(idPair, result);
      }

      return result;
   }
}

/*
 * Holds the bearing codes MAG, TRUE, RDL, TRK and HDG as model values: the typeId string
 * identifies the type, validation reports nothing and every version is supported. The nested
 * Engine singleton registers the enum class with EnumEngine. Comparison goes through delta, whose
 * two-argument form stores each this/other pair's outcome in the DeltaContext it is given, so one
 * context shared across a larger comparison reuses earlier outcomes.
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

public enum CodeBearingType implements ModelEnum {
   MAG, TRUE, RDL, TRK, HDG;

   private static final long serialVersionUID = 1L;
   /**
    * Read only by validate(String), which forwards it to the version-taking overload.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
   public static final String TYPE_ID = "aixm51_CodeBearingType";

   private CodeBearingType()
   {
   }

   public static final class Engine extends EnumEngine {
      /**
       * Created once when the class loads; the constructor is private.
       */
      public static final Engine instance = new Engine();

      private Engine()
      {
         super(CodeBearingType.class);
      }

      public CodeBearingType[] createArray(int l) {
         return new CodeBearingType[l];
      }
   }

   public String typeId() {
      // Matches TYPE_ID; this is what delta checks against other.typeId().
      return "aixm51_CodeBearingType";
   }

   public Object deltaId() {
      return this;
   }

   public boolean isSupportedBy(NMVersion nmDatasetVersionNumber) {
      return true;
   }

   public EnumTypeValidationError validate(String elementName) {
      // Both overloads return null, whatever element name is passed.
      return this.validate(elementName, CodeBearingType.CURRENT_VERSION);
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
      // Each call builds a new IEM context, so no visited pairs carry over between separate calls.
      return this.delta(other, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta(ModelObject other, DeltaContext dc) {
      EnumTypeDelta result = null;
      IdentityPair<ModelObject> idPair = new IdentityPair(this, other);
      if(dc.wasVisited(idPair)) {
         result = (EnumTypeDelta)dc.getVisitedDetails(idPair);
      } else {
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
         // Compares constant names: MAG against TRUE hands "MAG" and "TRUE" to the string engine;
         // a null delta from it leaves result untouched.
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue, dc);
         if(valueDelta != null) {
            // Created lazily so that equal values of the same type return null rather than an
            // empty delta.
            if(result == null) {
               result = new EnumTypeDelta();
            }

            result.setValueDelta(valueDelta);
         }

         // Cached for the pair whatever its value, then returned below.
         dc.setVisitedDetails(idPair, result);
      }

      return result;
   }
}

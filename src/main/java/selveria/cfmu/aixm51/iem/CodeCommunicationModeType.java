/*
 * Lists the communication mode codes, plain ones such as HF, VHF and UHF and a long run of
 * constants beginning __ADR__, as values of the exchange model. typeId names the type,
 * isSupportedBy accepts any version and each validate overload returns null. The Engine singleton
 * gives EnumEngine the enum class and makes typed arrays. delta works out differences against
 * another model object in three parts, null-ness, type id and constant name, and keeps the
 * combined outcome in the DeltaContext under the pair of both objects.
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

public enum CodeCommunicationModeType implements ModelEnum {
   /**
    * The full constant name, prefix included, is the value delta compares, so renaming a constant
    * changes what counts as equal.
    */
   HF, VHF, VDL1, VDL2, VDL4, AMSS, ADS_B, ADS_B_VDL, HFDL, VHF_833, UHF, OTHER, __ADR__CPDLC_ATN_VDL_MODE_2, __ADR__CPDLC_FANS_1_A_HFDL, __ADR__CPDLC_FANS_1_A_VDL_MODE_A, __ADR__CPDLC_FANS_1_A_VDL_MODE_2, __ADR__CPDLC_FANS_1_A_SATCOM_INMARSAT, __ADR__CPDLC_FANS_1_A_SATCOM_MTSAT, __ADR__CPDLC_FANS_1_A_SATCOM_IRIDIUM, __ADR__FMC_WPR_ACARS, __ADR__DFIS_ACARS, __ADR__ACARS_OVER_AVLC, __ADR__HF_RTF, __ADR__ATC_RTF_SATCOM_INMARSAT, __ADR__ATC_RTF_MTSAT, __ADR__ATC_RTF_IRIDIUM, __ADR__RCP_1, __ADR__RCP_2, __ADR__RCP_3, __ADR__RCP_4, __ADR__RCP_5, __ADR__RCP_6, __ADR__RCP_7, __ADR__RCP_8, __ADR__RCP_9, __ADR__SELCAL_SYSTEM, __ADR__UHF_RTF, __ADR__VHF_RTF, __ADR__VHF_WITH_8_33_KHZ_CHANNEL_SPACING_CAPABILITY, __ADR__STANDARD_EQUIPMENT;

   private static final long serialVersionUID = 1L;
   /**
    * Only used as the default version in validate(String).
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
   public static final String TYPE_ID = "aixm51_CodeCommunicationModeType";

   private CodeCommunicationModeType()
   {
   }

   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();

      private Engine()
      {
         super(CodeCommunicationModeType.class);
      }

      /**
       * l is the requested length; the new array starts filled with null.
       */
      public CodeCommunicationModeType[] createArray(int l) {
         return new CodeCommunicationModeType[l];
      }
   }

   public String typeId() {
      return "aixm51_CodeCommunicationModeType";
   }

   /**
    * The constant itself serves as its delta identity.
    */
   public Object deltaId() {
      return this;
   }

   /**
    * Returns true without reading the version, so no constant is filtered out by version here.
    */
   public boolean isSupportedBy(NMVersion nmDatasetVersionNumber) {
      return true;
   }

   public EnumTypeValidationError validate(String elementName) {
      return this.validate(elementName, CodeCommunicationModeType.CURRENT_VERSION);
   }

   public EnumTypeValidationError validate(String elementName, NMVersion version) {
      return null;
   }

   public EnumTypeValidationError validate(ValidateContext vc) {
      return null;
   }

   /**
    * Returns null, the same as the other three validate methods.
    */
   public EnumTypeValidationError validate(ValidateContext vc, NMVersion version) {
      return null;
   }

   public EnumTypeDelta delta(ModelObject other) {
      return this.delta(other, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta(ModelObject other, DeltaContext dc) {
      EnumTypeDelta result = null;
      // Keyed by the pair of this and other, so the same two objects compared again within dc hit
      // the stored entry.
      IdentityPair<ModelObject> idPair = new IdentityPair(this, other);
      if(dc.wasVisited(idPair)) {
         // The cast relies on the entry for this pair being an EnumTypeDelta, which is what this
         // method stores.
         result = (EnumTypeDelta)dc.getVisitedDetails(idPair);
      } else {
         dc.setVisited(idPair);
         // A null other yields a null delta from FALSE to TRUE; the type id check is skipped for
         // it.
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
         // For VHF against VHF_833 the names "VHF" and "VHF_833" go to the string engine; its
         // non-null delta is added to the result, which is created here if the earlier checks set
         // nothing.
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), otherValue, dc);
         if(valueDelta != null) {
            if(result == null) {
               result = new EnumTypeDelta();
            }

            result.setValueDelta(valueDelta);
         }

         // Saved before returning so a later request for this pair in dc returns the same object.
         dc.setVisitedDetails(idPair, result);
      }

      return result;
   }
}

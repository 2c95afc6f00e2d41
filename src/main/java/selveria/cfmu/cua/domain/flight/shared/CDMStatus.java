/*
 * Lists the CDM status values and makes each constant a model object that the class engines can
 * validate and compare. Validation always reports no error, and delta compares two constants first
 * by null, then by type identifier, then by constant name, storing the result in the context under
 * the (this, other) pair. The nested Engine singleton gives the enum engine typed arrays of this
 * enum.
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

public enum CDMStatus implements ModelEnum {
  
   NOT_DEPARTING_FROM_CDM_AIRPORT, 
   DEPARTING_FROM_CDM_AIRPORT, 
   ESTIMATED, 
   TARGETED, 
   PRE_SEQUENCED, 
   ACTUAL_OFFBLOCK;

   // ------------------------------------------------------------------------
   // Fields
   // ------------------------------------------------------------------------

   private static final long serialVersionUID = 1L;
   
   /**
    * Version passed by validate(String), which then returns null whatever the version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
   
   /**
    * Compared with the other object's typeId in delta; a mismatch produces a type-identifier
    * delta.
    */
   public static final String TYPE_ID = "_flight_shared_CDMStatus";

   @Override
   public String typeId() {
      return TYPE_ID;
   }
   
   /**
    * Each constant is its own delta identity.
    */
   public Object deltaId() {
      return this;
   }
   
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }
   
   // ------------------------------------------------------------------------
   public final static class Engine extends EnumEngine {
   
      /**
       * Single engine instance; CDM's status attribute engine is built around it.
       */
      public static final Engine instance = new Engine();
   
      private Engine(){
         super(CDMStatus.class);
      }
      
      /**
       * Lets the engine make arrays of this enum type, for example size 3 gives three null slots.
       */
      @Override
      public CDMStatus[] createArray(int size) {
         return new CDMStatus[size];
      }
      
   }

   // ------------------------------------------------------------------------
   // Validation
   // ------------------------------------------------------------------------
   
   @Override
   public EnumTypeValidationError validate(String role) {
      return validate(role,CURRENT_VERSION);
   }
   
   @Override
   public EnumTypeValidationError validate(String role,NMVersion version) {
      // Always null, so every constant passes validation for any role and version.
      return null;
   }

   @Override
   public EnumTypeValidationError validate(ValidateContext context) {
      return null;
   }
   
   @Override
   public EnumTypeValidationError validate(ValidateContext context,NMVersion version) {
      return null;
   }

   // ------------------------------------------------------------------------
   // Delta comprehension
   // ------------------------------------------------------------------------
   
   @Override
   public EnumTypeDelta delta(ModelObject that) {
      // Uses a new IEM context, so no visited pairs carry over from other calls.
      return delta(that,new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(ModelObject that,DeltaContext context) {
      EnumTypeDelta delta = null;

      // The pair is the visited key, so the same two objects compared twice in one context give
      // the stored delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,that);
      if (context.wasVisited(identityPair)) {
         delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {

         context.setVisited(identityPair);

         // A null other side gives a null delta marked left false and right true.
         if (that == null){
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if(!this.typeId().equals(that.typeId())){
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }

         // Constant names are compared as strings; for ESTIMATED against TARGETED the string
         // engine is given those two names, and a null other side is compared as a null string.
         String thatValue = that == null?null:that.toString();
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),thatValue,context);
         if (valueDelta != null) {

            // A value difference alone creates the delta here when the earlier checks left it
            // null.
            if (delta == null)
               delta = new EnumTypeDelta();
            delta.setValueDelta(valueDelta);
         }
         // The result is stored even when it is null, so a later lookup of this pair gets null for
         // "no difference".
         context.setVisitedDetails(identityPair, delta);
      }


      return delta;
   }
}

/*
 * Defines the three operators AND, OR and NOT as a model enum with an EnumEngine singleton,
 * version support, validation and delta computation. Version support is true for every value, and
 * the validate overloads shown return null, which means no error is reported. The delta checks for
 * a null counterpart and for a type mismatch, then always compares string values through
 * StringTypeEngine and caches the result for each identity pair.
 */
package selveria.cfmu.cua.domain.env.rs;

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

/**
 * The operators used in combining the conditions of a dependent applicability.
 */
public enum DependentApplicabilityOperator implements ModelEnum
{
   AND,
   OR,
   NOT;

   private static final long serialVersionUID = 1L;

   /**
    * The version is built from {24, 0, 0} and serves as the default for the validate overloads
    * that take no version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   public static final class Engine extends EnumEngine {
      /**
       * The private constructor leaves instance as the only Engine.
       */
      private Engine() {
         super(DependentApplicabilityOperator.class);
      }

      @Override
      public DependentApplicabilityOperator[] createArray(int length) {
         return new DependentApplicabilityOperator[length];
      }
      
      public static final Engine instance = new Engine();
   }

   public String typeId() {
      return TYPE_ID;
   }

   public static final String TYPE_ID =
         "_env_rs_DependentApplicabilityOperator";

   /**
    * A type is its own marker.
    */
   public Object deltaId() {
      return this;
   }

   public boolean isSupportedBy(NMVersion version) {
      boolean result;
      result = true;
      return result;
   }

   @Override
   public EnumTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public EnumTypeValidationError validate(String role, NMVersion version) {
      // No check is made, so any role and version give null, meaning valid.
      EnumTypeValidationError error = null;
      return error;
   }

   /**
    * Validate the enum value within the current context.
    */
   @Override
   public EnumTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
      EnumTypeValidationError error = null;

      return error;
   }

   @Override
   public EnumTypeDelta delta(ModelObject o) {
      // Uses a fresh IEM context, so nothing is cached between separate calls.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
      EnumTypeDelta delta = null;
      
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if (context.wasVisited(identityPair)) {
         delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         
         // Unlike the class delta, the null and type-id branches do not end the comparison, and
         // the value comparison below still runs.
         if (o == null) {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
            
         // toString is not overridden, so this side is the constant name. For AND compared with
         // null, "AND" is compared against null and any resulting value delta is added to the null
         // delta.
         String oValue = o == null ? null : o.toString();
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
            
         // The result is stored even when it is null, so a repeat visit gets null back as its
         // result.
         context.setVisitedDetails(identityPair, delta);
      }
      return delta;            
   }
}

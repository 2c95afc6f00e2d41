/*
 * Lists three causes of a request unlocking and gives them the model-object behaviour shared by
 * the exchange-model enums. That behaviour is a fixed type id, a private singleton Engine that
 * builds typed arrays, validation that reports no error for any constant, and a delta comparing
 * values through their string form. Each delta is stored under the pair of references in the
 * DeltaContext, null included, so repeat comparisons within one context reuse the first answer.
 */
package selveria.cfmu.e_helpdesk.iem;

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
 * 
 * Description of causes of a request unlocking.
 * 
 */
public enum RequestUnlockCause implements ModelEnum
{
   RESPONDED,
   EXPLICIT,
   OVERRIDE;


   /** The type id for the computational enumerated type */
   public final static String TYPE_ID = "e__helpdesk_RequestUnlockCause";
	private static final long serialVersionUID = 1L;
	/**
	 * Default version for validate(String); the validation result does not depend on it.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


   /**
    * Each concrete enumerated type has an associated +Engine+, which is responsible for implementing
    * all of the common functionality associated with the enumerated type.
    */

   public final static class Engine
      extends EnumEngine
   {
      /**
       * The private constructor keeps instance the single engine for this enum.
       */
      private Engine()
      {
         super(RequestUnlockCause.class);
      }

      public final static RequestUnlockCause.Engine instance = new RequestUnlockCause.Engine();

      /**
       * Builds an array typed as RequestUnlockCause for engine code that knows only the class.
       */
      public RequestUnlockCause[] createArray(int length) {
         return new RequestUnlockCause[length];
      }
   }

   // Implementation of the required ModelObject methods

   public String typeId()
   {
      return TYPE_ID;
   }

   public Object deltaId()
   {
      // The constant itself identifies it in deltas.
      return this;
   }

   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   public EnumTypeValidationError validate(String context)
   {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * All four validate overloads return null, meaning no error for any constant, version or
    * context.
    */
   public EnumTypeValidationError validate(String context, NMVersion version)
   {
      EnumTypeValidationError error = null;
      return error;
   }

   public EnumTypeValidationError validate(ValidateContext context)
   {
      EnumTypeValidationError error = null;
      return error;
   }

   public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      EnumTypeValidationError error = null;
      return error;
   }

   public EnumTypeDelta delta(ModelObject object)
   {
      return delta(object, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta(ModelObject object, DeltaContext context)
   {
      EnumTypeDelta delta = null;

      // Identity pair of the two references; a visited pair returns its stored result straight
      // away.
      IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, object);
      if (context.wasVisited(pair)) {
         delta = (EnumTypeDelta)context.getVisitedDetails(pair);
      } else {
         context.setVisited(pair);

         // Comparing with null records null-ness as false on the left and true on the right.
         if (object == null) {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!this.typeId().equals(object.typeId())) {
            delta = new EnumTypeDelta();
            StringTypeDelta typeDelta = new StringTypeDelta();
            typeDelta.setLeft(this.typeId());
            typeDelta.setRight(object.typeId());
            delta.setTypeIdDelta(typeDelta);
         }
         // Use String representation for the EnumType value.
         String object_value = object == null ? null : object.toString();
         // Compared as strings: EXPLICIT against OVERRIDE gives a value delta, while RESPONDED
         // against RESPONDED leaves the result null if the string engine finds no difference.
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), object_value, context);
         if (valueDelta != null) {
            // Created lazily, because neither earlier branch ran when only the value differs.
            if (delta == null) { delta = new EnumTypeDelta(); }
            delta.setValueDelta(valueDelta);
         }
         // The result, null included, is stored for this pair.
         context.setVisitedDetails(pair, delta);
      }
      return delta;
   }
}
// End of file

/*
 * Lists three regulation states and connects them to the model engine. An Engine singleton
 * supplies the enum class and typed arrays. The delta methods compare this constant with another
 * model object. Validation returns null at any version, and every version counts as supported.
 * Delta results are stored in the DeltaContext under the pair being compared, so asking again for
 * the same pair returns the stored result.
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

/**
 * Types of regulation state.
 */
public enum RegulationState
   implements ModelEnum
{
   /**
    * New regulation.
    */
   NEW,
   /**
    * Changed regulation.
    */
   CHANGE,
   /**
    * Cancelled regulation.
    */
   CANCEL;

   private static final long serialVersionUID = 1L;
   /**
    * Version 24.0.0, used when validate is called with only a role.
    */
   private static final NMVersion CURRENT_VERSION =
                                                  NMVersion.getNMVersion(new int[] {
                                                     24,
                                                     0,
                                                     0 });

   /**
    * String identifying the {@link RegulationState} type.
    */
   public static final String TYPE_ID = "_flight_shared_RegulationState";

   public String typeId()
   {
      return TYPE_ID;
   }

   public static final class Engine
      extends EnumEngine
   {
      /**
       * The constructor is private, so this is the only Engine instance.
       */
      public static final Engine instance = new Engine();

      private Engine()
      {
         super(RegulationState.class);
      }

      public RegulationState[] createArray(int length)
      {
         return new RegulationState[length];
      }
   }

   public Object deltaId()
   {
      return this;
   }

   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   public EnumTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   public EnumTypeValidationError validate(String role,
                                           NMVersion version)
   {
      return null;
   }

   public EnumTypeValidationError validate(ValidateContext context)
   {
      return null;
   }

   public EnumTypeValidationError validate(ValidateContext context,
                                           NMVersion version)
   {
      return null;
   }

   public EnumTypeDelta delta(ModelObject o)
   {
      // A new IEM context starts with no visited pairs, so nothing is shared with earlier
      // comparisons.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta(ModelObject o,
                              DeltaContext context)
   {
      EnumTypeDelta delta = null;

      IdentityPair<ModelObject> identityPair =
                                             new IdentityPair<ModelObject>(this,
                                                                           o);
      // Returns the stored result for this pair, which may be null when no difference was found.
      if(context.wasVisited(identityPair))
      {
         delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         // The pair is marked before any comparison, so a nested comparison of the same pair takes
         // the branch above instead of comparing again.
         context.setVisited(identityPair);

         if(o == null)
         {
            delta = new EnumTypeDelta();

            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            // Left FALSE and right TRUE record that this side is present and the other side is
            // null.
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);

            delta.setNullDelta(nullDelta);
         }
         else
         {
            // A type mismatch records both type ids, and the value comparison below still runs.
            if(!typeId().equals(o.typeId()))
            {
               delta = new EnumTypeDelta();

               StringTypeDelta typeIdDelta = new StringTypeDelta();

               typeIdDelta.setLeft(typeId());
               typeIdDelta.setRight(o.typeId());

               delta.setTypeIdDelta(typeIdDelta);
            }
         }

         // A null other object is compared as a null string. For NEW against CHANGE, the strings
         // "NEW" and "CHANGE" are compared; any delta returned is attached, creating the
         // EnumTypeDelta if neither branch above made one.
         String oValue = o == null ? null : o.toString();
         StringTypeDelta valueDelta =
                                    StringTypeEngine.instance.delta(toString(),
                                                                    oValue,
                                                                    context);
         if(valueDelta != null)
         {
            if(delta == null)
            {
               delta = new EnumTypeDelta();
            }

            delta.setValueDelta(valueDelta);
         }

         // The result is stored even when it is null.
         context.setVisitedDetails(identityPair, delta);
      }

      return delta;
   }
}

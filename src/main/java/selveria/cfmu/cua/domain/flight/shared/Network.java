/*
 * Enumerates three network values as a model enum. The engine accepts every value in every
 * version, because all validate overloads end in null. Delta compares two values first by null and
 * by type id, then always by their constant names, and caches the result per identity pair.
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

public enum Network 
      implements ModelEnum
{
   /** Enumeration constants */
   AFTN,
   SITA,
   NOP_B2B;
   
   private static final long serialVersionUID = 1L;
   
   /** NM release version all the elements are valid in  */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
   
   public static final String TYPE_ID = "_flight_shared_Network";

   /**
    * Enum engine whose createArray returns arrays typed as Network, not Object.
    */
   public static final class Engine
   extends EnumEngine
   {
      /** The Network enumeration engine instance */
      public static final Engine instance = new Engine();
      
      /**
       * The Network enumeration engine constructor
       */
      private Engine()
      {
         super(Network.class);
      }
      
      /** @see selveria.cfmu.common.em.engine.EnumEngine#createArray(int)
       */
      @Override
      public Network[] createArray(int size)
      {
         return new Network[size];
      }
   }

   /**
    * @see selveria.cfmu.common.em.Model#typeId()
    */
   public String typeId()
   {
      // Compared against the other object's type id in delta.
      return TYPE_ID;
   }
   
   /**
    * @see selveria.cfmu.common.em.ModelEnum#deltaId()
    */
   public Object deltaId()
   {
      // The constant itself serves as its delta identity.
      return this;
   }
   
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   /**
    * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String)
    */
   @Override
   public EnumTypeValidationError validate(String role)
   {
      // Delegates with CURRENT_VERSION; since the two-argument form returns null, so does this.
      return validate(role, CURRENT_VERSION);
   }
   
   /**
    * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
    */
   @Override
   public EnumTypeValidationError validate(String role, NMVersion version)
   {
      // Returns null for every role and version.
      return null;
   }
   
   /**
    * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext)
    */
   @Override
   public EnumTypeValidationError validate(ValidateContext context)
   {
      return null;
   }
   
   /**
    * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
    */
   @Override
   public EnumTypeValidationError validate(ValidateContext context, 
                                           NMVersion version)
   {
      return null;
   }
   
   /**
    * @see selveria.cfmu.common.em.ModelEnum#delta(selveria.cfmu.common.em.ModelObject)
    */
   @Override
   public EnumTypeDelta delta(ModelObject that)
   {
      // Uses a fresh IEM delta context, so no visited state is shared with any other comparison.
      return delta(that, new DeltaContext(ExchangeModelType.IEM));
   }
   
   /**
    * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, DeltaContext)
    */
   @Override
   public EnumTypeDelta delta(ModelObject that, DeltaContext context)
   {
      // Unlike the class delta, the value comparison below runs even after the null or type-id
      // branches, so those cases can carry a value delta as well.
      EnumTypeDelta delta = null;
      
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
      if (context.wasVisited(identityPair))
      {
         delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         
         // Dealing with null deltas
         if (that == null)
         {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!this.typeId().equals(that.typeId()))
         {
            // When the objects are of different types.
            
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }

         String thisStr = this.toString();
         // A null other side compares this name against null; for example, AFTN against SITA
         // compares "AFTN" with "SITA".
         String thatStr = that == null ? null : that.toString();
         
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(thisStr, thatStr, context);
         // A value delta is attached only if the string engine reports one, creating the enum
         // delta if neither earlier branch did. With no type or value difference, delta stays
         // null.
         if (valueDelta != null)
         {
            if (delta == null)
            {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }
         // Stored even when null, so a later visit of the same pair returns that null.
         context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }
}

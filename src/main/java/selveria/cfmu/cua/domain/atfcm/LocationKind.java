package selveria.cfmu.cua.domain.atfcm;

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
 * Enumeration model value. Every constant is supported in every version, and validation always
 * returns null.
 */
public enum LocationKind
   implements ModelEnum
   {
   AS,
   AZ,
   AD,
   SP,
   DB,
   TV;

   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "_atfcm_LocationKind";

   /**
    * Used only by validate(String), which forwards to an overload that returns null.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
         24, 0, 0 });

   public static final class Engine
      extends EnumEngine
      {
      public final static Engine instance = new Engine();
      
      private Engine()
         {
         super(LocationKind.class);
         }
      
      @Override
      public LocationKind[] createArray(int size)
         {
         return new LocationKind[size];
         }
      
      }

   public String typeId()
      {
      return TYPE_ID;
      }

   public Object deltaId()
      {
      return this;
      }

   public boolean isSupportedBy(NMVersion version)
      {
      return true;
      }

   @Override
   /**
    * It is equivalent to {@link #validate(String, NMVersion)} with the current version.
    */
   public EnumTypeValidationError validate(String role)
      {
      return validate(role, CURRENT_VERSION);
      }

   @Override
   /**
    * An enumeration value has nothing to validate; always returns null.
    */
   public EnumTypeValidationError validate(String role, NMVersion version)
      {
      return null;
      }

   @Override
   /**
    * An enumeration value has nothing to validate; always returns null.
    */
   public EnumTypeValidationError validate(ValidateContext context)
      {
      return null;
      }

   @Override
   /**
    * An enumeration value has nothing to validate; always returns null.
    */
   public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
      {
      return null;
      }

   @Override
   /**
    * It is equivalent to {@link #delta(ModelObject, DeltaContext)} with a new IEM delta context.
    */
   public EnumTypeDelta delta(ModelObject o)
      {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));

      }

   
   @Override
   /**
    * Compares this value with {@code o} and returns the differences.
    * 
    * @param o  The model object compared with this value.
    * @param context   The context to be used for a better control of the 'delta' operation. 
    * @return  The result as {@link EnumTypeDelta}.
    */
   public EnumTypeDelta delta(ModelObject o, DeltaContext context)
      {
      EnumTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // Results are memoised per (this, o) pair within one context.
      if (context.wasVisited(identityPair))
         {
         delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
         }
      else
         {
         context.setVisited(identityPair);
         // Left FALSE, right TRUE records that this value is present and the other side is null.
         if (o == null)
            {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
            }
         else if (!typeId().equals(o.typeId()))
            {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
            }
         // Values are compared by constant name. A null other side is compared as a null string.
         String oValue = (o == null) ? null : o.toString();
         StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
         // Only a non-null value delta is attached, and a delta object is created for it if the
         // cases above made none.
         if (valueDelta != null)
            {
            if (delta == null)
               {
               delta = new EnumTypeDelta();
               }
            delta.setValueDelta(valueDelta);
            }
         // Recorded even when null, so a repeated comparison returns null from the visited
         // details.
         context.setVisitedDetails(identityPair, delta);
         }
      return delta;
      }
   }

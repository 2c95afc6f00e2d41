/*
 * Lists four outcome codes of a send operation as an exchange-model enum. It reports its type id,
 * exposes a singleton EnumEngine, never returns a validation error, and builds deltas against
 * other model objects by comparing type ids and constant names.
 */
package selveria.cfmu.cua.domain;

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

public enum SendStatus implements ModelEnum {
   OK,
   OBJECT_NOT_FOUND,
   OBJECT_OUTDATED,
   SEND_FAILED;

   private static final long serialVersionUID = 1L;
   
   /**
    * Fallback version for validate(role), which forwards it to an overload that returns null.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);
   
   public static final String TYPE_ID = "_SendStatus";
   
   /**
    * Engine singleton; createArray lets it allocate arrays of this enum.
    */
   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();
      private Engine() {super(SendStatus.class);}
      
      @Override
      public SendStatus[] createArray(int length) {return new SendStatus[length];}
   }

   @Override
   public String typeId() {return TYPE_ID;}
   
   @Override
   public Object deltaId() {return this;}
   
   @Override
   public boolean isSupportedBy(final NMVersion version){return true;}
   
   @Override
   public EnumTypeValidationError validate(final String role){return validate(role, CURRENT_VERSION);}
   
   @Override
   public EnumTypeValidationError validate(final String role, final NMVersion version){return null;}
   
   @Override
   public EnumTypeValidationError validate(ValidateContext context){return null;}
   
   @Override
   public EnumTypeValidationError validate(ValidateContext context, final NMVersion version){return null;}
   
   @Override
   public EnumTypeDelta delta(final ModelObject o){return delta(o,new DeltaContext(ExchangeModelType.IEM));}
   
   /**
    * The identity pair of this constant and o keys the visited record, so a later visit of the
    * same pair in that context reads the cached result. For SendStatus.OK against
    * RetrieveStatus.OK, "_SendStatus" and "_RetrieveStatus" differ and give a type-id delta, and
    * the names "OK" and "OK" are still passed to StringTypeEngine.
    */
   @Override
   public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
      EnumTypeDelta delta = null;
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
      if(context.wasVisited(identityPair)){
         delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
      }else{
         context.setVisited(identityPair);
         if(o==null){
            delta = new EnumTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }else if(!typeId().equals(o.typeId())){
            delta = new EnumTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         
         // The value step runs after any null or type-id delta, and a non-null value delta is
         // attached to the existing delta or to a new one.
         final String oValue = (o==null) ? null : o.toString();
         final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(),oValue,context);
         if(valueDelta!=null){
            if(delta==null) delta = new EnumTypeDelta();
            delta.setValueDelta(valueDelta);
         }
         // Caches the result, null included, for later visits of the same pair.
         context.setVisitedDetails(identityPair,delta);
      }
      return delta;
   }
}

/*
 * Defines the two season values, Summer and Winter, as an exchange-model enum with a fixed type
 * id, its own EnumEngine singleton and a delta method. Validation accepts every value under every
 * version.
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

public enum Season implements ModelEnum {
   Summer,
   Winter;

   private static final long serialVersionUID = 1L;
   
   /**
    * Default version passed on by validate(role); the versioned overload ignores it and returns
    * null.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

   public static final String TYPE_ID = "_Season";

   /**
    * The private constructor keeps instance as the only engine, and createArray lets it allocate
    * typed arrays.
    */
   public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();
      private Engine() {super(Season.class);}

      @Override
      public Season[] createArray(int length) {return new Season[length];}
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
    * The pair is marked visited before comparing. A null or foreign-type counterpart first yields
    * a null or type-id delta, and the names are compared regardless. So Summer against Winter
    * gives only a value delta, from StringTypeEngine comparing "Summer" with "Winter", if it
    * reports one.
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

         // toString gives the declared constant name, since this enum does not override it.
         final String oValue = (o==null) ? null : o.toString();
         final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(),oValue,context);
         if(valueDelta!=null){
            if(delta==null) delta = new EnumTypeDelta();
            delta.setValueDelta(valueDelta);
         }
         // Stored even when no difference was found, so revisits return the cached null.
         context.setVisitedDetails(identityPair,delta);
      }
      return delta;
   }
}

/*
 * Names the three sources a CDR update can come from and implements the model enum contract so two
 * values can be diffed. Delta computation is memoized per DeltaContext by the pair (this, other).
 * It flags a missing other and a different type id, then adds a value difference found by
 * comparing constant names through StringTypeEngine. Engine.instance exposes the enum class and a
 * typed array builder to EnumEngine.
 */
package selveria.cfmu.cua.domain.env;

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

public enum CdrUpdateSourceType implements ModelEnum {
      /** Updated from a NOTAM. */
      NOTAM,
      /** Updated from an AUP. */
      AUP,
      /** Updated from a UUP. */
      UUP
;

   private static final long serialVersionUID = 1L;


   private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[]{24, 0, 0});

   /** The id of this model type. */
   public static final String TYPE_ID =
      "_env_CdrUpdateSourceType";

    /** Return the id of this model type. */
   @Override 
   public String typeId() { 
      return TYPE_ID; 
   }

   /** Return the delta id of this model object. */
   @Override
   public Object deltaId() {
      // The constant itself is the identity for delta matching, so equal references share one id.
      return this;
   }
      

   /** Return whether this object is supported by the specified NM version. */
   @Override
   public boolean isSupportedBy(NMVersion version) { 
      // Every constant is accepted for any version passed in.
      return true;
   }

   @Override
   public EnumTypeValidationError validate(String role){
     return validate(role, CURRENT_VERSION);
   }

   @Override
   public EnumTypeValidationError validate(String role, NMVersion version) {

         
      

      return null;
   }

   @Override
   public EnumTypeValidationError validate(ValidateContext context){
     return null;
   }

   @Override
   public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {

         

      

      return null;
   }

   @Override
   public EnumTypeDelta delta(ModelObject o) {
      // Delegates with a new context set to the IEM exchange model, so no visited state carries
      // over from earlier calls.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }
    
   @Override
   public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
     EnumTypeDelta delta = null;

     IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, o);
     if (context.wasVisited(identityPair)) {
            
        // The cast is needed because the context stores visit details untyped, and this method
        // stores an EnumTypeDelta or null for each pair it handles.
        delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
     } else {
            
        context.setVisited(identityPair);

        if (o == null) {

           delta = new EnumTypeDelta();


           // The boolean pair FALSE, TRUE says this value is not null but the other is.
           BooleanTypeDelta nullDelta = new BooleanTypeDelta();
           nullDelta.setLeft(Boolean.FALSE);
           nullDelta.setRight(Boolean.TRUE);
           delta.setNullDelta(nullDelta);
        } else {

           // Only a foreign type id adds a type delta; an AUP compared with a UUP shares the id
           // and moves on to the name check.
           if (!typeId().equals(o.typeId())) {

              delta = new EnumTypeDelta();

              StringTypeDelta typeIdDelta = new StringTypeDelta();
              typeIdDelta.setLeft(typeId());
              typeIdDelta.setRight(o.typeId());
              delta.setTypeIdDelta(typeIdDelta);
           }
        }




        String oValue = (o == null) ? null : o.toString();
        // Compares names, for example NOTAM against AUP; a null result from the string engine adds
        // nothing.
        StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
        if (valueDelta != null) {
           if (delta == null) {
              delta = new EnumTypeDelta();
           }
           delta.setValueDelta(valueDelta);
        }

        // The result is recorded after all checks, so later visits see the complete delta.
        context.setVisitedDetails(identityPair, delta);
   }

   return delta;
  }

   /**
   * Engine class.  This should not be used directly, but via the
   * {@link Engine#instance} reference.
   */
  public static final class Engine extends EnumEngine  {

     /** Singleton reference to Engine. */
     public static final Engine instance = new Engine();

     /** Private Constructor. */
    private Engine() { super(CdrUpdateSourceType.class); }

    /** {@inheritDoc} */
    public CdrUpdateSourceType[] createArray(int length) {
       return new CdrUpdateSourceType[length];
    }


 }



}

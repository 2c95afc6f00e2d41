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

public enum CrossingLocationElementType implements ModelEnum {
      /** Identified location is a significant point. */
      SIGNIFICANT_POINT,
      /** Identified location is an airspace. */
      AIRSPACE,
      /** Identified location is an airspace border. */
      AIRSPACE_BORDER,
      /** Identified location is a route portion given as a point list. */
      RTPORTION_POINTLIST,
      /** Identified location is an ID relevant route portion. */
      RTPORTION_IDRELEVANT,
      /** Identified location is a terminal procedure. */
      TERMINAL_PROCEDURE,
      /** Identified location is a DCT segment. */
      DCT_SEGMENT
;

   /**
    * Java serializes enum constants by name and ignores this value.
    */
   private static final long serialVersionUID = 1L;


   private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[]{24, 0, 0});

   /** The id of this model type. */
   public static final String TYPE_ID =
      "_env_CrossingLocationElementType";

    /** Return the id of this model type. */
   @Override 
   public String typeId() { 
      return TYPE_ID; 
   }

   /** Return the delta id of this model object. */
   @Override
   public Object deltaId() {
      return this;
   }
      

   /** Return whether this object is supported by the specified NM version. */
   @Override
   public boolean isSupportedBy(NMVersion version) { 
      return true;
   }

   @Override
   public EnumTypeValidationError validate(String role){
     // Checks against NM version 24.0.0.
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
      // Each call starts a fresh IEM context, so results are not cached across calls.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }
    
   @Override
   public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
     EnumTypeDelta delta = null;

     IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, o);
     // The context caches one delta per this/o pair, so a pair met again returns what was stored,
     // which may be null, instead of being recomputed.
     if (context.wasVisited(identityPair)) {
            
        delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
     } else {
            
        // Marked visited before comparing; the resulting delta is stored only at the end of this
        // branch.
        context.setVisited(identityPair);

        if (o == null) {

           delta = new EnumTypeDelta();


           // Left FALSE and right TRUE mean this side is present and the other side is null. A
           // value delta against a null string is still computed below.
           BooleanTypeDelta nullDelta = new BooleanTypeDelta();
           nullDelta.setLeft(Boolean.FALSE);
           nullDelta.setRight(Boolean.TRUE);
           delta.setNullDelta(nullDelta);
        } else {

           // Records the type id difference only; values are still compared by constant name, so
           // AIRSPACE against another type's AIRSPACE may give no value delta.
           if (!typeId().equals(o.typeId())) {

              delta = new EnumTypeDelta();

              StringTypeDelta typeIdDelta = new StringTypeDelta();
              typeIdDelta.setLeft(typeId());
              typeIdDelta.setRight(o.typeId());
              delta.setTypeIdDelta(typeIdDelta);
           }
        }




        // toString here is the constant name, so renaming a constant, such as RTPORTION_POINTLIST,
        // changes the reported value deltas.
        String oValue = (o == null) ? null : o.toString();
        StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
        if (valueDelta != null) {
           // Built lazily: the same constant of the same type yields null.
           if (delta == null) {
              delta = new EnumTypeDelta();
           }
           delta.setValueDelta(valueDelta);
        }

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
    private Engine() { super(CrossingLocationElementType.class); }

    /** {@inheritDoc} */
    public CrossingLocationElementType[] createArray(int length) {
       return new CrossingLocationElementType[length];
    }


 }



}

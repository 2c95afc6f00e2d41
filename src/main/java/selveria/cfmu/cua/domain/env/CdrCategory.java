/*
 * Lists six CDR category values, including NOT_AVAILABLE and an UNDEFINED value for no setting,
 * and lets the exchange model compare a category with another model object. Comparison goes
 * through a DeltaContext that remembers each (this, other) pair. On the first visit it checks for
 * a null other, then for a differing type id, then for a differing name, and stores whatever
 * EnumTypeDelta results. Later visits return the stored one, and Engine.instance hands
 * CdrCategory.class and its array factory to EnumEngine.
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

public enum CdrCategory implements ModelEnum {
      /** CDR 0 */
      ZERO,
      /** CDR 1 */
      ONE,
      /** CDR 2 */
      TWO,
      /** CDR 3 */
      THREE,
      /** CDR NA */
      NOT_AVAILABLE,
      /** No value has been set. */
      UNDEFINED
;

   /**
    * Enum constants serialize by name, so this value plays no part in their serialized form.
    */
   private static final long serialVersionUID = 1L;


   private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[]{24, 0, 0});

   /** The id of this model type. */
   public static final String TYPE_ID =
      "_env_CdrCategory";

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
     // Callers without a version get CURRENT_VERSION, built from the components 24, 0, 0.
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
      // Each top-level comparison starts with its own context in the IEM exchange model.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }
    
   @Override
   public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
     EnumTypeDelta delta = null;

     IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, o);
     // Reusing the stored details keeps repeated or re-entrant visits of the same pair from being
     // compared twice.
     if (context.wasVisited(identityPair)) {
            
        delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
     } else {
            
        // This must come before the comparison, so a re-entrant call for this pair finds it
        // visited.
        context.setVisited(identityPair);

        if (o == null) {

           delta = new EnumTypeDelta();


           BooleanTypeDelta nullDelta = new BooleanTypeDelta();
           nullDelta.setLeft(Boolean.FALSE);
           nullDelta.setRight(Boolean.TRUE);
           delta.setNullDelta(nullDelta);
        } else {

           // For example, a CdrCategory compared with a CountryRole object gives left
           // _env_CdrCategory and right _env_CountryRole.
           if (!typeId().equals(o.typeId())) {

              delta = new EnumTypeDelta();

              StringTypeDelta typeIdDelta = new StringTypeDelta();
              typeIdDelta.setLeft(typeId());
              typeIdDelta.setRight(o.typeId());
              delta.setTypeIdDelta(typeIdDelta);
           }
        }




        // The name check runs after the null and type checks in every case, so one delta may carry
        // a value part beside a null or type id part.
        String oValue = (o == null) ? null : o.toString();
        StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
        if (valueDelta != null) {
           if (delta == null) {
              delta = new EnumTypeDelta();
           }
           delta.setValueDelta(valueDelta);
        }

        // A null result is cached too, so an unchanged pair stays null on every later visit.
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
    private Engine() { super(CdrCategory.class); }

    /** {@inheritDoc} */
    public CdrCategory[] createArray(int length) {
       return new CdrCategory[length];
    }


 }



}

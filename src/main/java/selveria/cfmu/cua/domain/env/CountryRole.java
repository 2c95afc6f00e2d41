/*
 * Encodes a country's part in a cross-border collaboration as one of three roles and supports
 * diffing a role against another model object. A DeltaContext keyed by the (this, other) pair both
 * prevents repeat work and returns earlier results. On a first visit the code checks for a null
 * other, a mismatched type id and a changed name, collecting any findings into one EnumTypeDelta.
 * The Engine singleton registers CountryRole.class with EnumEngine and builds typed arrays.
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

public enum CountryRole implements ModelEnum {
      /** The Country is a Partner of a Cross-Border collaboration. */
      PARTNER,
      /** The Country is Responsible for a Cross-Border collaboration. */
      RESPONSIBLE,
      /** The Country has no Cross-Border collaboration. */
      ALONE
;

   private static final long serialVersionUID = 1L;


   private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[]{24, 0, 0});

   /** The id of this model type. */
   public static final String TYPE_ID =
      "_env_CountryRole";

    /** Return the id of this model type. */
   @Override 
   public String typeId() { 
      // Compared against the other object's typeId in delta to detect a different enum type.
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
     // Falls back to CURRENT_VERSION when the caller gives no version.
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
      // Each call to this convenience form gets its own IEM context, so results are not cached
      // across calls.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }
    
   @Override
   public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
     // Stays null unless one of the checks below finds a difference.
     EnumTypeDelta delta = null;

     IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, o);
     if (context.wasVisited(identityPair)) {
            
        delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
     } else {
            
        // Recording the pair first lets a nested comparison of the same pair return instead of
        // recursing.
        context.setVisited(identityPair);

        if (o == null) {

           delta = new EnumTypeDelta();


           BooleanTypeDelta nullDelta = new BooleanTypeDelta();
           // Left is this side and right the other: this role exists and the compared one is null.
           nullDelta.setLeft(Boolean.FALSE);
           nullDelta.setRight(Boolean.TRUE);
           delta.setNullDelta(nullDelta);
        } else {

           if (!typeId().equals(o.typeId())) {

              delta = new EnumTypeDelta();

              StringTypeDelta typeIdDelta = new StringTypeDelta();
              typeIdDelta.setLeft(typeId());
              typeIdDelta.setRight(o.typeId());
              delta.setTypeIdDelta(typeIdDelta);
           }
        }




        // PARTNER against RESPONSIBLE hands those two names to the string engine; a null other
        // passes null as the right value.
        String oValue = (o == null) ? null : o.toString();
        StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
        if (valueDelta != null) {
           // Reuses a delta from the null or type branch, so all findings sit in one object.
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
    private Engine() { super(CountryRole.class); }

    /** {@inheritDoc} */
    public CountryRole[] createArray(int length) {
       return new CountryRole[length];
    }


 }



}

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
 * Strongly-typed enumeration encoding a list of types (values) to be used where an attribute's
 * value may only be one of a closed list of values.  Values are grouped under a single type/name,
 * this type being that of the EnumEngine for the enumeration.
 *
 * An enumeration is versioned; this is the Java generated implementation for the enumeration named
 * <code>IFPSErrorClass</code>.
 */
public enum IFPSErrorClass implements ModelEnum {

   /**
    * The constant names are the values delta compares through toString(), so renaming a constant
    * changes how it compares against values already held elsewhere.
    */
   ADDR,
   
   ASSO,
   
   EFPM,
   
   LOAD,
   
   GEN,
   
   PROF,
   
   RER,
   
   ROUT,
   
   ASSI,
   
   SYNT,
   
   WARN;

   /** The default serial version UID. */
   private static final long serialVersionUID = 1L;

   /*
    * ENGINE TYPE IMPLEMENTATION METHODS.
    */
   
   public static final class Engine extends EnumEngine {
      /** The singleton engine instance. */
      public static final Engine instance = new Engine();
      
      /** Private constructor. */
      private Engine() {
         // Private, so instance is the only engine for this enumeration.
         super(IFPSErrorClass.class);
      }

      /* (non-Javadoc)
       * @see selveria.cfmu.common.em.engine.EnumEngine#createArray(int)
       */
      @Override
      public IFPSErrorClass[] createArray( int length ) {
         // Builds a typed array, so callers get IFPSErrorClass[] rather than Object[].
         return new IFPSErrorClass[ length ];
      }
   }
   
   /**
    * The type ID used in the IEM encoding of enumeration values.
    * 
    * @return the type ID; won't be <code>null</code>.
    */
   public String typeId() {
      // TYPE_ID is what delta compares against that.typeId(), so changing it makes every
      // comparison report a type-id difference.
      return IFPSErrorClass.TYPE_ID;
   }  

  public Object deltaId() {
	  return this;
}

/**
    * The type ID used in the IEM encoding of instances of this enumeration
    * class.  It is defined in the Java enumeration owning the 'enum type'.
    */
   public static final String TYPE_ID = "_atfcm_IFPSErrorClass";


   /*
	* ENUMERATION-SPECIFIC METHODS IMPLEMENTATION.
	*/

   public boolean isSupportedBy( NMVersion version ) {
	   // Every constant is accepted in every NM version.
	   return true;
   }

   /** Current tool version */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
   
   /*
    * VALIDATION METHODS.
    */
   
   /**
    * Validate this enum instance against the current NM version.
    *
    * @param role the role in which the object is validated; cannot be <code>null</code>
    * @return an EnumTypeValidationError or null if this enum is valid.
    */
   public EnumTypeValidationError validate(String role) {
      // Without an explicit version, validation runs against CURRENT_VERSION, 24.0.0.
      return validate( role,
                       CURRENT_VERSION );
   }

   /**
    * Validate this enum instance for the specified NM version.
    *
    * @param role the role in which the object is validated; cannot be <code>null</code>
    * @param version the NM version against which to validate the object.
    * @return an EnumTypeValidationError or null if this enum is valid.
    */
   public EnumTypeValidationError validate( String role,
                                            NMVersion version ) {
      // No constant is ever rejected, so this and the other validate overloads always return null.
      return null;
   }

   /**
    * Validate this enum instance against the current NM version.
    *
    * @param context the validation context; cannot be <code>null</code>.
    * @return an EnumTypeValidationError or null if this enum is valid.
    */
   public EnumTypeValidationError validate( ValidateContext context ) {
      return null;
   }
   
   /**
    * Validate this enum instance for the specified NM version.
    *
    * @param context the validation context; cannot be <code>null</code>.
    * @param version the NM version against which to validate the object.
    * @return an EnumTypeValidationError or null if this enum is valid.
    */
   public EnumTypeValidationError validate( ValidateContext context,
                                            NMVersion version ) {
      return null;
   }

   /*
    * DELTA IMPLEMENTATION.
    */
   
   /**
    * Compare this IEM and another IEM object.
    *
    * @param that the other IEM object.
    * @return the delta object, <code>null</code> if there are no differences.
    */
   public EnumTypeDelta delta( ModelObject that ) {
      return delta(that, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta( ModelObject that, DeltaContext context ) {
      EnumTypeDelta delta = null;

      IdentityPair< ModelObject > identityPair = new IdentityPair< ModelObject >(this, that);

      // The pair is marked visited before comparing, so a repeat of the same pair within one
      // context returns the stored result instead of comparing again.
      if(context.wasVisited(identityPair)) {
         delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);

         if(that == null) {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft( Boolean.FALSE );
            nullDelta.setRight( Boolean.TRUE );
            delta.setNullDelta( nullDelta );
         } else if(!typeId().equals( that.typeId() )) {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft( typeId() );
            typeIdDelta.setRight( that.typeId() );
            delta.setTypeIdDelta( typeIdDelta );
            //The types of the valueDeltas below do not necessarily correspond to typeId().
            //but the typeIdDelta contains the left and right ids 
            //and the valueDelta contains the child deltas if any
         }
         // The value delta is computed even when that is null or of another type, so such a delta
         // carries both the null or type-id change and the change of value.
         String thatValue = that == null ? null : that.toString();
         StringTypeDelta valueDelta =
            StringTypeEngine.instance.delta( toString(), thatValue, context );
         if (valueDelta != null) {
            if(delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta( valueDelta );
         }
         
         // Stored even when null, so a later lookup of an unchanged pair also reports no
         // difference.
         context.setVisitedDetails(identityPair, delta);
      }

      return delta;
   }
   
 }

/*
 * Abstract base of the two direct-flight types, DirectFlightSegment and DirectFlightClass, holding
 * the shared steps their equality, validation, copy and delta code calls first. The public
 * validate overloads fill in the default NMVersion and an IEM context, then end in the abstract
 * validate(context, version), which each subclass implements by calling validateClass. Subclasses
 * also run deepEquals, deepCopyAttributes and deltaAttributes here before adding their own
 * attributes. This level has no attributes, so those steps add nothing, and its Engine refuses to
 * create instances.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * UML Class aixm51_DirectFlight
 */
public abstract class DirectFlight implements ModelClass
{
   private static final long serialVersionUID = 1L;

   public static final String        TYPE_ID        =    "aixm51_DirectFlight";

   public enum Discriminator
   {
      aixm51_DirectFlightSegment, 
aixm51_DirectFlightClass
   ;
   }

   /**
    * Asks the instance for its type id as seen from DirectFlight, and the enum constants are named
    * after the subclasses' TYPE_ID strings. Both subclasses answer with their own TYPE_ID for that
    * invoker, so a DirectFlightSegment yields Discriminator.aixm51_DirectFlightSegment.
    * Enum.valueOf throws IllegalArgumentException for an id with no matching constant, and a null
    * value throws NullPointerException.
    */
   public static Discriminator discriminator(
                                             DirectFlight value)
   {
      return Discriminator.valueOf(value.typeId(DirectFlight.class));
   }

   public String typeId()
   {
      return TYPE_ID;
   }

   public Object deltaId()
   {
      return this;
   }

   public String typeId(
                        Class<?> invokerClass)
   {
      return typeId();
   }

   /**
    * Every instance hashes to 0 here, and neither subclass adds to it. Objects that are equal
    * under deepEquals therefore always share a hash code.
    */
   public int hashCode()
   {
      int code = 0;

      return code;
   }

   /**
    * Final, so every subtype compares through deepEquals with a fresh IEM EqualsContext. Anything
    * that is not a ComplexModelObject, including null, is unequal.
    */
   public final boolean equals(
                               Object o)
   {
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      else
      {
         return false;
      }
   }

   /**
    * Version used whenever a caller does not pass one to validate.
    */
   private static final NMVersion CURRENT_VERSION    =    NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   

   public final ClassTypeValidationError validate(
                                                 String role)
   {
      return validate(role, CURRENT_VERSION);
   }
   
   /**
    * Builds an IEM ValidateContext from the DEFAULT validation context and the given role, then
    * hands off to the abstract overload.
    */
   public final ClassTypeValidationError validate(
                                                 String role,
                                                 NMVersion version)
   {
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }
   
   public ClassTypeValidationError validate(ValidateContext context)
   {
     return validate(context, CURRENT_VERSION);
   }
   
   public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);
      
   
   /**
    * Runs the subclass's two-argument delta with a fresh IEM DeltaContext. Both subclasses return
    * a ClassTypeDelta or null from it, so the cast holds for them.
    */
   public final ClassTypeDelta delta(ModelObject o)
   {
      return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * Subclasses call this check first. It is true for the same object or for any other
    * DirectFlight, so instances of different subclasses pass here and are told apart only by the
    * subclass's own instanceof test.
    */
   public boolean deepEquals(
                             ComplexModelObject o,
                             EqualsContext context)
   {
      boolean equals =    this == o;

      if ( ! equals &&
      o instanceof DirectFlight)
{
         equals =    true
         ;
      }
      return equals;
   }

   /**
    * Raises the unsupported-version error only when isSupportedBy is false, which none of the
    * overrides here or in the subclasses return. ClassTypeEngine.add then merges that error with
    * the attribute errors; the element and model error inputs are always null. Subclasses feed
    * this result into their own add call as the base error.
    */
   protected ClassTypeValidationError validateClass(
                                                    ValidateContext context,
                                                    NMVersion version)
   {
      ClassTypeValidationError error = null;
      //flag the common unsupported version error if this class
      //is not supported by the given version
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      //validate the attributes
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      //and then the multiplicity and model errors
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(),
                                 error,
                                 attributeValidationErrorList,
                                 emElementErrorsStr,
                                 validationErrorsStr);
   }

   /**
    * Private, so a subclass's validateClass never reaches it. It returns null because this level
    * declares no attributes.
    */
   private static List<AttributeValidationError> validateAttributes(
                                                                    ValidateContext context,
                                                                    NMVersion version)
   {
      List<AttributeValidationError> errors = null;

      

      return errors;
   }

   protected void deepCopyAttributes(
                                     DirectFlight copy,
                                     CopyContext context)
   {

   }

   /**
    * Returns null, meaning no differences, so each subclass starts its delta list from null.
    */
   protected List<AttributeDelta> deltaAttributes(DirectFlight that, DeltaContext context)
   {      
      List<AttributeDelta> deltas = null;

      
      return deltas;
   }
   
   
    public boolean isSupportedBy(NMVersion version)
   {
      return true
   ;
   }

   public static class Engine extends ClassEngine
   {
      public static final Engine instance    =    new Engine(DirectFlight.class, true, false);


      

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();
      }

      @Override
      public DirectFlight create()
      {
         // Always throws EngineException naming this class, so instances must come from a concrete
         // subclass's engine.
         throw new EngineException("Cannot instantiate abstract class \\\'" + DirectFlight.class.getName() + "\\\'");
      }
   }
}

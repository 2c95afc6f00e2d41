package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * One of the possible answers to the question, if the IFPU has found a 'valid' flight in the IFPUP for an associated FPL or FPS.
 * 
 */
public class ProcessingAnswerAssociatesInvalid extends
    ProcessingAnswerBoolean
{
   private static final long serialVersionUID = 1L;

   /**
    * Identifies this class in typeId(), in validation results and in deltas. delta() treats
    * objects as the same type only when these strings match.
    */
   public static final String TYPE_ID = "_flight_ifps_ProcessingAnswerAssociatesInvalid";

   public ProcessingAnswerAssociatesInvalid()
   {
      super();

   }

   /**
    * Returns the type id of this ModelObject
    * @return the type id.
    */
   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * Returns the delta id for this ModelObject
    * @return the delta id.
    */
   public Object deltaId()
   {
      // The instance itself is the delta id, so deltas are tracked per object rather than per
      // value.
      return this;
   }

   /**
    * Returns TYPE_ID for this class and for its direct superclass, ProcessingAnswerBoolean. Any
    * other invoker gets the superclass's answer.
    */
   public String typeId(Class<?> invokerClass)
   {
      String result = TYPE_ID;
      if (invokerClass != ProcessingAnswerAssociatesInvalid.class &&
          invokerClass != ProcessingAnswerAssociatesInvalid.class.getSuperclass())
      {
         result = super.typeId(invokerClass);
      }
      return result;
   }
   
   /**
    * Obtain a hashcode for this object.
    * 
    * @return a hashcode for this object.
    */
   public int hashCode()
   {
      // There are no local attributes to add, so deeply equal objects keep the same inherited
      // hash.
      int result = super.hashCode();
      return result;
   }

   /**
    * Obtain a deep copy of this ModelObject.
    * @return a deep copy of this ModelObject.
    */
   public ProcessingAnswerAssociatesInvalid copy()
   {
      // A fresh IEM CopyContext per call keeps copies independent of each other.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * Determine if the supplied ModelObject is deeply equal to this ModelObject.
    * @param other the other ModelObject to check.
    * @param context An EqualsContext object that provides additional state
    *       information available to this call.
    * @return true if the supplied ModelObject is deeply equal to this
    *       ModelObject; false otherwise.
    */
   public boolean deepEquals(ComplexModelObject other,
                             EqualsContext context)
   {
      // Identity short-circuits without asking the superclass.
      boolean result = this == other;
      
      if (!result)
      {
         // Both the inherited answer and the type must match. Another ProcessingAnswerBoolean
         // subtype with the same answer is not equal.
         if (super.deepEquals(other, context) &&
             // Further make sure that the other object is of same type
             other instanceof ProcessingAnswerAssociatesInvalid)
         {
            result = true;
         }
      }
      return result;
   }

   /**
    * Determine if the object's value is Sane.
    * 
    * @param context ValidateContext
    * @param version NMVersion
    * @return the validation error of this object.
    */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError result = null;
      // Visited is marked before validateClass and details are stored only afterwards. Re-entry
      // during validation skips revalidation, and repeat calls return the stored result.
      if (context.wasVisited(this))
      {
         result = (ClassTypeValidationError) context
            .getVisitedDetails(this);
      }
      else
      {
         context.setVisited(this);
         result = validateClass(context, version);
         context.setVisitedDetails(this, result);
      }
      return result;
   }
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      // Superclass errors are combined with local ones under this TYPE_ID. This class has no
      // element or context errors.
      ClassTypeValidationError superResult = super.validateClass(context, version);
      List<AttributeValidationError> localAttributeErrors = validateAttributes(
         context, version);

      String[] elementErrors = null;

      Map<String, List<ValidationError>> contextErrors = null;

      ClassTypeValidationError result = ClassTypeEngine
         .add(typeId(), superResult, localAttributeErrors, elementErrors, contextErrors);

      return result;
   }

   private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                             NMVersion version)
   {
      // There are no attributes of its own, so this is always null.
      List<AttributeValidationError> result = null;
      return result;
   }

   public ProcessingAnswerAssociatesInvalid deepCopy(CopyContext context)
   {
      // A default instance is filled by the copy chain with the inherited values.
      ProcessingAnswerAssociatesInvalid copy = new ProcessingAnswerAssociatesInvalid();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(ProcessingAnswerAssociatesInvalid copy,
                                     CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
   }

   /**
    * Determine the difference between this ModelObject and the supplied test ModelObject.
    * @param test the ModelObject to compare to.
    * @param context the DeltaContext to maintain the state of the delta
    *        operation.
    * @return a Delta object that describes the differences or null if none.
    */
   public ClassTypeDelta delta(ModelObject test,
                                DeltaContext context)
   {
      ClassTypeDelta result = null;

      IdentityPair<ModelObject> identityPair = 
         new IdentityPair<ModelObject>(this, test);

      // check if we have already visited this object
      if (context.wasVisited(identityPair))
      {
         // We have so get the delta that was determined and return it. This
         // could be null but that's OK as we know that these objects have been
         // determined to be circularly the same.
         result = (ClassTypeDelta) context
            .getVisitedDetails(identityPair);
      }
      else
      {
         // Flag that we are starting to evaluate the deltas of these objects.
         // This allows to detect circular references and to deal with them
         context.setVisited(identityPair);

         if (test == null)
         {
            // The other object is null so this is the delta
            result = new ClassTypeDelta();
            // Left FALSE and right TRUE mark this side present and the test side null.
            BooleanTypeDelta isNull = new BooleanTypeDelta();
            isNull.setLeft(Boolean.FALSE);
            isNull.setRight(Boolean.TRUE);
            result.setNullDelta(isNull);
         }
         else
         {
            // The type ids must be compared as this may not be the actual test
            // type
            if (typeId().equals(test.typeId()))
            {
               // The cast is safe only while no unrelated class reports this TYPE_ID. Nothing else
               // guards it.
               List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingAnswerAssociatesInvalid) test,
                                                                         context);
      
               // Null means no attribute differences, so no delta is produced for equal objects.
               if (attributeDeltaList != null)
               {
                  // Create a delta for this class && the type ids are the same.
                  result = new ClassTypeDelta();
                  result.setTypeId(typeId());
                  AttributeDelta[] attributeDeltaArray = new AttributeDelta[attributeDeltaList
                     .size()];
                  attributeDeltaList.toArray(attributeDeltaArray);
                  result.setAttributeDeltas(attributeDeltaArray);
               }
            }
            else
            {
               // The type ids are different so this is the delta
               result = new ClassTypeDelta();
               StringTypeDelta typeIDs = new StringTypeDelta();
               typeIDs.setLeft(typeId());
               typeIDs.setRight(test.typeId());
               result.setTypeIdDelta(typeIDs);
            }
         } // if

         // Record the delta to the visited map set
         if (result != null)
         {
            // Equal pairs remain visited with no stored details, so a later lookup returns null,
            // meaning no difference.
            context.setVisitedDetails(identityPair, result);
         }
      } // if

      return result;
   } // method delta 

   protected List<AttributeDelta> deltaAttributes(ProcessingAnswerAssociatesInvalid other,
                                                  DeltaContext context)
   {
      // Only the inherited attributes are compared.
      List<AttributeDelta> result = super.deltaAttributes(other, context);
      return result;
   }

   /**
    * The list of named attributes for this class type.
    */
   public enum Attributes implements Versioned
   {
      /**
       * ProcessingAnswerAssociatesInvalid class inherits following attributes from ProcessingAnswerBoolean
       * @see ProcessingAnswerBoolean#Attributes
       * 
       */
      answer;
      
      public boolean isSupportedBy(final NMVersion version)
      {
         // Every NMVersion supports the inherited answer attribute.
         boolean isSupported = true;

         return isSupported;
      }
   }

   public boolean isSupportedBy(final NMVersion version)
   {
      // This class is supported by every NMVersion.
      boolean isSupported = true;

      return isSupported;
   }
   static public class Engine extends ProcessingAnswerBoolean.Engine
   {
     /**
      * Single shared engine for this concrete, non-final type, built when the class is loaded.
      */
     public static final ProcessingAnswerAssociatesInvalid.Engine instance = new ProcessingAnswerAssociatesInvalid.Engine(ProcessingAnswerAssociatesInvalid.class,
                                                                        false, 
                                                                        false);

      /**
       * Construct the engine with specified settings.
       *
       * @param type The type that this class's instances must be assignable.
       * @param isAbstract The abstract status to the class being managed.
       * @param isFinal Final status of the class being managed.
       */
      protected Engine(Class<?> type, 
                       boolean isAbstract, 
                       boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }
     
      protected void initialise()
      { 
         // Nothing beyond the superclass engines is needed, as no attribute is added.
         super.initialise();
      }

      /**
       * Creates a default instance of this class type.
       *
       * @return A default instance of this class type.
       */
      public ProcessingAnswerAssociatesInvalid create()
      {
         return new ProcessingAnswerAssociatesInvalid();
      }
    } // end class Engine

} // end class ProcessingAnswerAssociatesInvalid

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
 * One of the possible answers to the question, if the IFPU has found a flight in the IFPUP for an associated FPL or FPS.
 * 
 */
public class ProcessingAnswerAssociatesExistingFp extends
    ProcessingAnswerBoolean
{
   private static final long serialVersionUID = 1L;

   /**
    * Identifies this class in typeId(), in validation results and in deltas. delta() treats two
    * objects as the same type only when these strings match.
    */
   public static final String TYPE_ID = "_flight_ifps_ProcessingAnswerAssociatesExistingFp";

   public ProcessingAnswerAssociatesExistingFp()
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
      // The instance itself is the delta id, so delta identity is per object, not per value.
      return this;
   }

   /**
    * Returns TYPE_ID when the invoker is this class or its direct superclass,
    * ProcessingAnswerBoolean. Any other invoker gets whatever the superclass answers for it.
    */
   public String typeId(Class<?> invokerClass)
   {
      String result = TYPE_ID;
      if (invokerClass != ProcessingAnswerAssociatesExistingFp.class &&
          invokerClass != ProcessingAnswerAssociatesExistingFp.class.getSuperclass())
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
      // This class adds no attributes of its own, so the inherited hash is kept and deeply equal
      // objects still share a hash.
      int result = super.hashCode();
      return result;
   }

   /**
    * Obtain a deep copy of this ModelObject.
    * @return a deep copy of this ModelObject.
    */
   public ProcessingAnswerAssociatesExistingFp copy()
   {
      // Each call starts a fresh IEM CopyContext, so copy state is never shared between calls.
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
      // The same instance counts as equal without consulting the superclass.
      boolean result = this == other;
      
      if (!result)
      {
         // The inherited answer must match, and other must be this class or a subclass. A sibling
         // answer type holding the same value compares unequal here.
         if (super.deepEquals(other, context) &&
             // Further make sure that the other object is of same type
             other instanceof ProcessingAnswerAssociatesExistingFp)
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
      // The visited mark is set before validateClass runs and the details are stored only after it
      // returns. A re-entry during validation therefore does not validate again, and later calls
      // reuse the stored result.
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
      // Superclass errors are merged with local ones under this TYPE_ID. Element and context
      // errors never apply to this class.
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
      // No attributes of its own, so there are never local attribute errors.
      List<AttributeValidationError> result = null;
      return result;
   }

   public ProcessingAnswerAssociatesExistingFp deepCopy(CopyContext context)
   {
      // The copy starts as a default instance, and the attribute chain fills in the inherited
      // values.
      ProcessingAnswerAssociatesExistingFp copy = new ProcessingAnswerAssociatesExistingFp();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(ProcessingAnswerAssociatesExistingFp copy,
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
            // Left FALSE and right TRUE record that this side exists and the test side is null.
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
               // This cast holds only while no unrelated class reports this TYPE_ID. The type id
               // check above is its only guard.
               List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingAnswerAssociatesExistingFp) test,
                                                                         context);
      
               // A null list means no attribute differences, so result stays null and no delta is
               // reported.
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
            // Equal pairs stay visited without details, so a repeated lookup also yields null,
            // meaning no difference.
            context.setVisitedDetails(identityPair, result);
         }
      } // if

      return result;
   } // method delta 

   protected List<AttributeDelta> deltaAttributes(ProcessingAnswerAssociatesExistingFp other,
                                                  DeltaContext context)
   {
      // Only inherited attributes take part in the delta.
      List<AttributeDelta> result = super.deltaAttributes(other, context);
      return result;
   }

   /**
    * The list of named attributes for this class type.
    */
   public enum Attributes implements Versioned
   {
      /**
       * ProcessingAnswerAssociatesExistingFp class inherits following attributes from ProcessingAnswerBoolean
       * @see ProcessingAnswerBoolean#Attributes
       * 
       */
      answer;
      
      public boolean isSupportedBy(final NMVersion version)
      {
         // The inherited answer attribute is supported by every NMVersion.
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
      * Shared engine for this concrete, non-final type, built when the class is loaded.
      */
     public static final ProcessingAnswerAssociatesExistingFp.Engine instance = new ProcessingAnswerAssociatesExistingFp.Engine(ProcessingAnswerAssociatesExistingFp.class,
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
         // No attributes beyond the superclass's need engines here.
         super.initialise();
      }

      /**
       * Creates a default instance of this class type.
       *
       * @return A default instance of this class type.
       */
      public ProcessingAnswerAssociatesExistingFp create()
      {
         return new ProcessingAnswerAssociatesExistingFp();
      }
    } // end class Engine

} // end class ProcessingAnswerAssociatesExistingFp

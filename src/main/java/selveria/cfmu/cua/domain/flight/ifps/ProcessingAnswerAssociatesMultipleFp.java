package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One of the possible answers to the question, if the IFPU has found a flight in the IFPUP for an associated FPL or FPS.
 * 
 */
public class ProcessingAnswerAssociatesMultipleFp extends
    ProcessingAnswer
{
   private static final long serialVersionUID = 1L;

   /**
    * Identifies this class in typeId(), in validation results and in deltas. It is also the key
    * for the delta policy looked up in deltaAttributes.
    */
   public static final String TYPE_ID = "_flight_ifps_ProcessingAnswerAssociatesMultipleFp";

   /**
    * Starts as null. setAnswer accepts any value, null included, without checks.
    */
   private String _answer;

   public ProcessingAnswerAssociatesMultipleFp()
   {
      super();
      _answer = null;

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
      // The instance itself is the delta id, so deltas are tracked per object.
      return this;
   }

   /**
    * Returns TYPE_ID for this class and for its direct superclass, ProcessingAnswer. Any other
    * invoker gets the superclass's answer.
    */
   public String typeId(Class<?> invokerClass)
   {
      String result = TYPE_ID;
      if (invokerClass != ProcessingAnswerAssociatesMultipleFp.class &&
          invokerClass != ProcessingAnswerAssociatesMultipleFp.class.getSuperclass())
      {
         result = super.typeId(invokerClass);
      }
      return result;
   }
   public void setAnswer(String answer)
   {
      _answer = answer;
   }
    
   public String getAnswer()
   {
      return _answer;
   }
      
   /**
    * Obtain a hashcode for this object.
    * 
    * @return a hashcode for this object.
    */
   public int hashCode()
   {
      // The answer is left out of the hash. Objects that differ only in answer hash alike, which
      // still keeps deeply equal objects on equal hashes.
      int result = super.hashCode();
      return result;
   }

   /**
    * Obtain a deep copy of this ModelObject.
    * @return a deep copy of this ModelObject.
    */
   public ProcessingAnswerAssociatesMultipleFp copy()
   {
      // A fresh IEM CopyContext per call keeps copies independent.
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
      // Identity short-circuits without comparing attributes.
      boolean result = this == other;
      
      if (!result)
      {
         if (super.deepEquals(other, context) &&
             // Further make sure that the other object is of same type
             other instanceof ProcessingAnswerAssociatesMultipleFp)
         {
            // Reached only when the inherited state matches and other is this class or a subclass.
            // A different ProcessingAnswer type is never equal.
            ProcessingAnswerAssociatesMultipleFp o = (ProcessingAnswerAssociatesMultipleFp)other;
            // The answer comparison goes through the engine's attribute, which is assigned only in
            // Engine.initialise(). That must have run first.
            result =
               (Engine.instance._answer.deepEquals(_answer, o._answer, context));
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
      // during validation skips revalidation, and repeat calls reuse the stored result.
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
      // Superclass errors are combined with this class's answer errors under TYPE_ID. Element and
      // context errors never apply here.
      ClassTypeValidationError superResult = super.validateClass(context, version);
      List<AttributeValidationError> localAttributeErrors = validateAttributes(
         context, version);

      String[] elementErrors = null;

      Map<String, List<ValidationError>> contextErrors = null;

      ClassTypeValidationError result = ClassTypeEngine
         .add(typeId(), superResult, localAttributeErrors, elementErrors, contextErrors);

      return result;
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                             NMVersion version)
   {
      List<AttributeValidationError> result = null;

      // The answer is checked by the attribute engine set up in initialise(), with the same
      // version passed through.
      result = AttributeEngine.add(result, 
                                   Engine.instance._answer.validate(_answer, context, version));
      return result;
   }

   public ProcessingAnswerAssociatesMultipleFp deepCopy(CopyContext context)
   {
      ProcessingAnswerAssociatesMultipleFp copy = new ProcessingAnswerAssociatesMultipleFp();
      // A default instance, whose answer starts as null, is filled by the copy chain.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(ProcessingAnswerAssociatesMultipleFp copy,
                                     CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
      // The engine copies the value. The cast expects a String back for a String input.
      copy._answer =
         (String)Engine.instance._answer.deepCopy(_answer, context);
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
               // This cast holds only while no unrelated class reports this TYPE_ID. The type id
               // check is its only guard.
               List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingAnswerAssociatesMultipleFp) test,
                                                                         context);
      
               // Null means neither inherited attributes nor the answer differ, so equal objects
               // yield no delta.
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
            // Equal pairs remain visited without details, so a later lookup returns null, meaning
            // no difference.
            context.setVisitedDetails(identityPair, result);
         }
      } // if

      return result;
   } // method delta 

   protected List<AttributeDelta> deltaAttributes(ProcessingAnswerAssociatesMultipleFp other,
                                                  DeltaContext context)
   {
      List<AttributeDelta> result = super.deltaAttributes(other, context);
      // The policy is looked up by this class's TYPE_ID and may be absent.
      ClassDeltaPolicy classPolicy =
         context.getPolicy(ProcessingAnswerAssociatesMultipleFp.TYPE_ID);

      if (classPolicy == null)
      {
         // With no policy, the answer is always compared.
         result = AttributeEngine.add(result,
                                      Engine.instance._answer.delta(_answer,
                                                                    other._answer,
                                                                    context));
      }
      else
      {
         // Attribute: answer
         if (classPolicy.containsAttribute(Attributes.answer))
         {
            // With a policy, the answer is compared only if the policy lists it, using the
            // algorithm the policy gives for it. An unlisted answer never contributes to the
            // delta.
            TypeDeltaAlgorithm algorithm =
               classPolicy.getTypeDeltaAlgorithm(Attributes.answer);
            result = AttributeEngine.add(result,
                                         Engine.instance._answer.delta(_answer,
                                                                       other._answer,
                                                                       algorithm,
                                                                       context));
         }
      }

      return result;
   }

   /**
    * The list of named attributes for this class type.
    */
   public enum Attributes implements Versioned
   {
      /**
       * Attribute: answer
       * The exchange model attribute that represents the answer value.
       */
      answer;

      public boolean isSupportedBy(final NMVersion version)
      {
         // The answer attribute is supported by every NMVersion.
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
   static public class Engine extends ProcessingAnswer.Engine
   {
     /**
      * Single shared engine for this concrete, non-final type. Instance methods reach the answer
      * attribute through it.
      */
     public static final ProcessingAnswerAssociatesMultipleFp.Engine instance = new ProcessingAnswerAssociatesMultipleFp.Engine(ProcessingAnswerAssociatesMultipleFp.class,
                                                                        false, 
                                                                        false);
    
     /**
      * Assigned only in initialise(). deepEquals, validation, copying and delta all depend on it
      * being set.
      */
     public AttributeEngine<Attributes> _answer;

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
         super.initialise();
         // Check that the following ordering matches the order of the nested enum Attributes defined in ProcessingAnswerAssociatesMultipleFp
         HashSet<ValidationContext> affectingContexts =
            new HashSet<ValidationContext>();

         TypeEngine 
            answerEngine = 
               new StringTypeEngine(ExchangeModelType.IEM,
                                    null,
                                    null,
                                    false,
                                    false,
                                    null,
                                    null);

         // These maps and affectingContexts stay empty, so the answer has no engine or presence
         // rule specific to any ValidationContext.
         Map<ValidationContext, TypeEngine> contextualAnswerEngines =
                  new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualAnswerOptionalities =
            new HashMap<ValidationContext, AttributePresence>();

                  _answer = new AttributeEngine<Attributes>(Attributes.answer,
                                                            true,
                                                            answerEngine,
                                                            contextualAnswerEngines,
                                                            contextualAnswerOptionalities,
                                                            affectingContexts);
      }

      /**
       * Creates a default instance of this class type.
       *
       * @return A default instance of this class type.
       */
      public ProcessingAnswerAssociatesMultipleFp create()
      {
         // The default instance has a null answer.
         return new ProcessingAnswerAssociatesMultipleFp();
      }
    } // end class Engine

} // end class ProcessingAnswerAssociatesMultipleFp

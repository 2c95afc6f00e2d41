/*
 * Defines an Rsa model object that adds no attributes of its own and builds on ElementaryAirspace,
 * overriding only what must name the Rsa type. Its nested Engine is a singleton that creates empty
 * instances. Copying, equality, validation and delta computation each start from the superclass
 * result and then add the Rsa type-ID or an Rsa class check. Validation and delta results are
 * memoised in the passed context, so a graph with cycles is processed once per object or object
 * pair.
 */
package selveria.cfmu.cua.domain.env.as;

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
 * Model class for RSA data
 *
 */
public class Rsa extends ElementaryAirspace
{
   
   // --------------------------------------------------------------------------
   //  Inner types
   // --------------------------------------------------------------------------
   
   public static class Engine
   extends
   ElementaryAirspace.Engine
   {
      /** The singleton instance of this class's model type engine */
      public static final Engine instance = new Engine(Rsa.class, false, false);

      /**
       * Construct an instance of this class
       * @param type the corresponding Java type of this class
       * @param isAbstract <code>true</code> if this class is abstract
       * @param isFinal <code>true</code> if this class is final
       */
      protected
      Engine (Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      /**
       * Initialise the engine
       */
      protected void
      initialise()
      {
         // No Rsa-specific attribute engines are registered, so initialisation is just the
         // superclass's.
         super.initialise();
      }
      
      public Rsa
      create()
      {
         // Returns a blank instance; this class sets no attribute values of its own.
         return new Rsa();
      }
   }
   
   // --------------------------------------------------------------------------
   //  Static immutable fields
   // --------------------------------------------------------------------------
   
   /**
    * The type-ID of this model class
    */
   public static final String TYPE_ID = "_env_as_Rsa";

   /**
    * Serial version UID
    */
   private static final long serialVersionUID = 1L;

   // --------------------------------------------------------------------------
   //  Methods
   // --------------------------------------------------------------------------
   
   public String
   typeId()
   {
      return TYPE_ID;
   }
   
   public Object
   deltaId()
   {
      return this;
   }   

   public String
   typeId(final Class<?> invokerClass)
   {
      // Answers with the Rsa type-ID both for Rsa and for its direct superclass, so a query made
      // for ElementaryAirspace.class still yields "_env_as_Rsa". Any other class, such as a more
      // distant ancestor, is handed to the superclass's version.
      return
         invokerClass == Rsa.class
         ||
         invokerClass == Rsa.class.getSuperclass()
         ? TYPE_ID
           : super.typeId(invokerClass);
   }

   @Override
   public int
   hashCode()
   {
      // Rsa adds no fields, so the superclass hash is kept unchanged, in line with deepEquals,
      // which adds only a class check to the superclass comparison.
      int code = super.hashCode();
      
      return code;
   }

   public Rsa
   copy()
   {
      return this.deepCopy(new CopyContext(ExchangeModelType.IEM));      
   }

   public boolean
   deepEquals(final ComplexModelObject o, final EqualsContext context)
   {
      boolean equals = this == o;
      
      // Reference equality decides first. Otherwise the superclass comparison runs, and the
      // instanceof test rejects objects that match on shared data but are not Rsa.
      if (!equals && super.deepEquals(o, context) && o instanceof Rsa) {
         
         equals = true;
         
      }
      
      return equals;
   }

   public ClassTypeValidationError
   validate(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;

      // Marking the object visited before validateClass runs means a reference cycle leading back
      // here takes this branch instead of recursing without end. The finished result is stored
      // afterwards for later visits.
      if (context.wasVisited(this)) {

         error = (ClassTypeValidationError)context.getVisitedDetails(this);

      } else {

         context.setVisited(this);

         error = this.validateClass(context, version);

         context.setVisitedDetails(this, error);

      }

      return error;
   }

   protected ClassTypeValidationError
   validateClass(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = super.validateClass(context, version);

      // This is always null because Rsa declares no attribute checks, so ClassTypeEngine.add
      // merges the superclass error with nothing extra. No element or keyed error maps are
      // supplied.
      final List<AttributeValidationError> attributeValidationErrorList =
         Rsa.validateAttributes(context, version);
      final String[] emElementErrorsStr = null;
      final Map<String, List<ValidationError>> validationErrorsStr = null;

      error =
         ClassTypeEngine.add(
            this.typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);

      return error;
   }

   private static List<AttributeValidationError>
   validateAttributes(final ValidateContext context, final NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      
      return errors;
   }

   public Rsa
   deepCopy(final CopyContext context)
   {
      // A fresh Rsa receives the copied state through deepCopyAttributes, which delegates entirely
      // to the superclass.
      final Rsa copy = new Rsa();
      
      this.deepCopyAttributes(copy, context);
      
      return copy;
   }

   protected void
   deepCopyAttributes(final Rsa copy, final CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
   }

   public ClassTypeDelta
   delta(final ModelObject o, final DeltaContext context)
   {
      ClassTypeDelta delta = null;

      // The key is the pair of objects, so comparing the same this and o again within one context
      // reuses the stored result.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if (context.wasVisited(identityPair)) {

         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

      } else {

         context.setVisited(identityPair);

         // A missing counterpart is reported as a null-flag change, false on the left and true on
         // the right, with no attribute comparison.
         if (o == null) {

            delta = new ClassTypeDelta();

            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);

            delta.setNullDelta(nullDelta);

         } else if (!this.typeId().equals(o.typeId())) {

            delta = new ClassTypeDelta();

            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());

            delta.setTypeIdDelta(typeIdDelta);

         } else {

            // This branch is reached only when both type-IDs are equal, which is what the cast to
            // Rsa relies on. A null list means no attribute differs, so the method returns null.
            final List<AttributeDelta> attributeDeltaList =
               this.deltaAttributes((Rsa)o, context);

            if (attributeDeltaList != null) {

               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());

               final AttributeDelta[] attributeDeltas =
                  new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);

               delta.setAttributeDeltas(attributeDeltas);

            }

         }

         // Only non-null deltas are stored as visited details.
         if (delta != null) {

            context.setVisitedDetails(identityPair, delta);

         }

      }

      return delta;
   }

   protected List<AttributeDelta>
   deltaAttributes(final Rsa that, final DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      return deltas;
   }

   /**
    * Attribute names used for version checks; isSupportedBy reports each of them as supported in
    * every version.
    */
   public static enum Attributes
   implements
   Versioned
   {
      uuid,
      uid,
      bid,
      states, 
      expandedAvailability;

      public boolean
      isSupportedBy(final NMVersion version)
      {
         final boolean isSupported = true;

         return isSupported;
      }
   }

   @Override
   public boolean
   isSupportedBy(final NMVersion version)
   {
      // The version argument is not read, so every NMVersion is accepted.
      final boolean isSupported = true;

      return isSupported;
   }
}

/*
 * Holds a list of ConditionCombination entries as its one attribute and supplies the model
 * operations on it: deep equality, validation against a model version, deep copy and structural
 * delta. Each operation goes through the static Engine singleton, whose selection AttributeEngine
 * does the per-attribute work and hands list elements to ConditionCombination's engine. The short
 * overloads of equals, validate, delta and copy build a fresh IEM context and call the
 * context-taking versions. Validation and delta record each object or pair as visited in their
 * context before recursing, so cyclic graphs finish and repeats reuse the stored result.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UsageCondition implements ModelClass
{

   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "aixm51_UsageCondition";

   /**
    * Names the type ids a UsageCondition may report; discriminator maps a type id to one of these
    * constants by name.
    */
   public enum Discriminator
   {
       aixm51_UsageCondition,
       
       aixm51_AirportHeliportUsage
   }

   /**
    * Converts the instance's type id into a constant by enum name; for a plain UsageCondition the
    * id aixm51_UsageCondition yields the constant aixm51_UsageCondition. A type id with no
    * matching constant makes valueOf throw IllegalArgumentException, and a null argument throws
    * NullPointerException on the typeId call.
    */
   public static Discriminator discriminator(
      UsageCondition value)
   {
      return Discriminator.valueOf(value.typeId(UsageCondition.class));
   }

   /**
    * The only attribute, read and written by the Engine's selection AttributeEngine for equality,
    * validation, copy and delta; the setter stores the caller's list reference as given.
    */
   private List<ConditionCombination> _selection;

   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * The object itself serves as its identity when deltas are matched.
    */
   public Object deltaId()
   {
      return this;
   }

   /**
    * The invoker class is ignored, so every caller gets TYPE_ID.
    */
   public String typeId(
      Class<?> invokerClass)
   {
      return typeId();
   }

   public void setSelection(
      List<ConditionCombination> _selection)
   {
      this._selection = _selection;
      return;
   }

   public List<ConditionCombination> getSelection()
   {
      return _selection;
   }

   
   // **************************************************** //
   //                CUSTOM METHODS START HERE             //
   // **************************************************** //


   /**
    * Computes the hash code for this object.
    * 
    * @return (int) hash code
    */
   @Override
   public int hashCode()
   {
      // A constant keeps hashCode consistent with the deep equals below, because equal objects
      // always get equal codes whatever their selection holds; all instances share one hash
      // bucket.
      int code = 0;
      return code;
   }


   // **************************************************** //
   //                GENERATED METHODS START HERE          //
   // **************************************************** //


   @Override
    public final boolean equals(
       Object o)
    {
       // Non-model objects, null included, are unequal; model objects get a deep comparison under
       // a new IEM equality context.
       if (o instanceof ComplexModelObject)
          return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
       return false;
    }

   /**
    * Version assumed by the validate overloads that take no version.
    */
   private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

   @Override
   public final ClassTypeValidationError validate(
      String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(
      String role,
      NMVersion version)
   {
      return validate(new ValidateContext(ExchangeModelType.IEM,
         ValidationContext.DEFAULT,
         role), version);
   }

   @Override
   public ClassTypeValidationError validate(
      ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(
      ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
    public UsageCondition copy()
    {
         return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

   public boolean deepEquals(
      ComplexModelObject o,
      EqualsContext context)
   {
      // The same reference is equal at once; otherwise only another UsageCondition, subclasses
      // included, can match, and only if the selection engine finds the two lists deep-equal.
      boolean equals = (this == o);
      if (!equals && (o instanceof UsageCondition))
      {
         final UsageCondition that = (UsageCondition) o;
         equals = (Engine.instance._selection.deepEquals(this._selection, that._selection, context));
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(
      ValidateContext context,
      NMVersion version)
   {
      ClassTypeValidationError error = null;
      // A repeat visit returns the stored result instead of validating again, which ends recursion
      // on cyclic graphs.
      if (context.wasVisited(this))
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      else
      {
         context.setVisited(this); // Must be done before visitedDetails is prepared!
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(
      ValidateContext context,
      NMVersion version)
   {
      ClassTypeValidationError error = null;
      // isSupportedBy returns true in this class, so this branch adds an error only if a subclass
      // overrides it; attribute errors are gathered either way.
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String,List<ValidationError>> validationErrorsStr = null;
      // Merges the version error and the attribute errors under this type id; the two null
      // arguments supply no element errors and no keyed errors.
      error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      return error;
   }

   private List<AttributeValidationError> validateAttributes(
      ValidateContext context,
      NMVersion version)
   {
      List<AttributeValidationError> errors = null;

    // The selection engine applies its list engine, which checks each element through
    // ConditionCombination's class engine.
    errors = AttributeEngine.add(errors, Engine.instance._selection.validate(this._selection, context, version));

      return errors;
   }

   @Override
   public UsageCondition deepCopy(
      CopyContext context)
   {
      // Builds a blank instance and fills it from this one; deepCopyAttributes is protected so a
      // subclass copy can reuse it.
      UsageCondition copy = new UsageCondition();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(
      UsageCondition copy, 
      CopyContext context)
   {
         // The engine copies the list through the shared context; the cast restores the list type.
         @SuppressWarnings("unchecked") List<ConditionCombination> Sselection = (List<ConditionCombination>) Engine.instance._selection.deepCopy(this._selection, context);
         copy._selection = Sselection;

   }

   @Override
   public ClassTypeDelta delta(
      ModelObject o,
      DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The pair of both objects keys the visited cache, so comparing this object with the same
      // other object again reuses the first result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair))
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      else
      {
         context.setVisited(identityPair); // Must be done before visitedDetails is prepared!
         if (o == null)
         {
            // A null other object gives a delta whose null flag goes from false on this side to
            // true on the other.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            // Different type ids are reported as a single string delta, left this id and right the
            // other's, without comparing attributes.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // The cast relies on the type ids having matched above.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((UsageCondition) o, context);
            // A null list builds no delta object, so null is returned and nothing is cached for
            // the pair.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         if (delta != null)
            context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(
      UsageCondition that,
      DeltaContext context)
   {

       List<AttributeDelta> deltas = null;

       // The policy is looked up by this class's type id string.
       ClassDeltaPolicy classPolicy = context.getPolicy("aixm51_UsageCondition");
       if (classPolicy == null)
       {

          // Without a policy the selection is compared with the engine's default algorithm.
          deltas = AttributeEngine.add(deltas, Engine.instance._selection.delta(this._selection, that._selection, context));
       }
       else
       {

          // With a policy only listed attributes are compared, each by the algorithm the policy
          // names; if selection is not listed, deltas stays null and delta returns null even when
          // the lists differ.
          if(classPolicy.containsAttribute(Attributes.selection))
          {
             TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selection);
             deltas = AttributeEngine.add(deltas, Engine.instance._selection.delta(this._selection, that._selection, algorithm, context));
          }
       }
       return deltas;
   }

   /**
    * Attribute keys used by delta policies and attribute engines; every constant is supported in
    * any version.
    */
   public enum Attributes implements Versioned
   {
      selection       ;
      @Override public boolean isSupportedBy(NMVersion version) 
      { 
          return true; 
      } 
   }

   @Override public boolean isSupportedBy(final NMVersion version) 
   { 
       return true; 
   }

   public static class Engine extends ClassEngine
   {

      /**
       * Single shared engine, built as neither abstract nor final, matching the non-final class.
       */
      public static final Engine instance = new Engine(UsageCondition.class, false, false);

      public AttributeEngine<Attributes>             _selection;

      protected Engine(
         Class<?> type,
         boolean isAbstract,
         boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         // Builds the selection engine: a list engine whose elements use ConditionCombination's
         // class engine as default, with empty per-context engine and optionality maps.
         super.initialise();
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

         affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ConditionCombination.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._selection = new AttributeEngine<Attributes>(Attributes.selection, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      /**
       * Factory that returns a blank UsageCondition with a null selection.
       */
      @Override
      public UsageCondition create()
      {
         return new UsageCondition();
      }

   }

}

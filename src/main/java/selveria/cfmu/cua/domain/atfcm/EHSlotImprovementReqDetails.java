/*
 * Models a request detail holding a ForceCtotEntryKind and a DateTime, and hands equality,
 * validation, copying and delta computation for each of them to attribute engines kept in the
 * static Engine singleton. The public overloads without a context build a fresh IEM context and
 * forward to the context-taking versions. Those versions record visited objects or pairs in the
 * context, so a shared or cyclic object graph is handled once per context. The attribute engine
 * fields are assigned only in Engine.initialise, so they are null until that method has run.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EHSlotImprovementReqDetails implements ModelClass
{
   private static final long serialVersionUID = 1L;
   /**
    * Used as the key when deltaAttributes looks up a class delta policy; typeId() returns the same
    * literal.
    */
   public static final String TYPE_ID = "_atfcm_EHSlotImprovementReqDetails";

   public String typeId()
   {
      return "_atfcm_EHSlotImprovementReqDetails";
   }

   /**
    * Returns the instance itself, so delta identity is the object and not any of its values.
    */
   public Object deltaId()
   {
      return this;
   }

   /**
    * The invoker class is ignored, so every caller gets the same id.
    */
   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }

   /**
    * Has no default value: a field that was never set stays null and is passed unchanged to the
    * attribute engine in equals, copy, validate and delta.
    */
   private ForceCtotEntryKind _earliestCtotEntryKind;

   public void setEarliestCtotEntryKind(ForceCtotEntryKind _earliestCtotEntryKind)
   {
      this._earliestCtotEntryKind = _earliestCtotEntryKind;
   }

   public ForceCtotEntryKind getEarliestCtotEntryKind()
   {
      return _earliestCtotEntryKind;
   }

   private DateTime _earliestEntryTime;

   public void setEarliestEntryTime(DateTime _earliestEntryTime)
   {
      this._earliestEntryTime = _earliestEntryTime;
   }

   public DateTime getEarliestEntryTime()
   {
      return _earliestEntryTime;
   }

   // Constant hash code keeps the contract with the deep, context-based equals
   @Override
   public int hashCode()
   {
      // Every instance hashes to 0, so hash-based collections put all instances in a single bucket
      // and rely on equals to tell them apart.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(Object o)
   {
      // Any ComplexModelObject goes to deepEquals, which gives false for another class unless it
      // is the same reference; null and non-model objects give false here.
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Version 24.0.0 is what the overloads without an explicit version validate against.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   @Override
   public final ClassTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
      // A new context is built on each call, with the DEFAULT validation context and the given
      // role, so no visited state carries over from earlier calls.
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }



   @Override
   public final ClassTypeDelta delta(ModelObject o)
   {
      // A fresh context means no earlier visits; any class delta policy is read from this context
      // in deltaAttributes.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }



   @Override
   public EHSlotImprovementReqDetails copy()
   {
      // A fresh CopyContext is created for each top-level copy and shared through every nested
      // deepCopy call.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }


   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      // A reference match short-circuits the attribute comparison.
      boolean equals = (this == o);
      if (!equals && (o instanceof EHSlotImprovementReqDetails))
      {
         EHSlotImprovementReqDetails that = (EHSlotImprovementReqDetails) o;
         // With &&, the entry times are compared only when the entry kinds already match under the
         // attribute engine's rules.
         equals = Engine.instance._earliestCtotEntryKind.deepEquals(this._earliestCtotEntryKind, that._earliestCtotEntryKind, context) &&
                  Engine.instance._earliestEntryTime.deepEquals(this._earliestEntryTime, that._earliestEntryTime, context);
      }
      return equals;
   }


   @SuppressWarnings("unused")
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // Reuse the stored result for objects already validated in this context
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // The object is marked before validateClass runs, so a re-entrant call for the same
         // object takes the visited branch and gets whatever details the context holds then,
         // instead of validating again.
         context.setVisited(this);

         error = validateClass(context, version);

         // The result is stored even when it is null, so a later visit in this context returns the
         // same outcome.
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      // Attribute errors are collected even when a version error already exists, and both are
      // passed to the merge.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // This class contributes no element-level or named validation errors, so both are passed as
      // null.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      // Each AttributeEngine.add call returns the list to keep using, so its result must be
      // reassigned each time.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._earliestCtotEntryKind.validate(_earliestCtotEntryKind, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._earliestEntryTime.validate(_earliestEntryTime, context, version));

      return errors;
   }


   @SuppressWarnings("unused")
   @Override
   public EHSlotImprovementReqDetails deepCopy(CopyContext context)
   {
      // The new instance starts empty, and deepCopyAttributes fills it through the attribute
      // engines with the shared context.
      EHSlotImprovementReqDetails copy = new EHSlotImprovementReqDetails();
      deepCopyAttributes(copy, context);
      return copy;
   }


   protected void deepCopyAttributes(EHSlotImprovementReqDetails copy, CopyContext context)
   {
      // The engine returns Object, so each copied value is cast back to the field's type.
      copy._earliestCtotEntryKind = (ForceCtotEntryKind) Engine.instance._earliestCtotEntryKind.deepCopy(_earliestCtotEntryKind, context);
      copy._earliestEntryTime = (DateTime) Engine.instance._earliestEntryTime.deepCopy(_earliestEntryTime, context);
   }


   @SuppressWarnings("unused")
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The pair of this and o is the key for the visited bookkeeping of this comparison.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      // Reuse the stored result for pairs already compared in this context
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         // The pair is marked before attributes are compared, so a re-entrant comparison of the
         // same pair takes the visited branch.
         context.setVisited(identityPair);
         // A null other side gives a null delta with left FALSE and right TRUE, meaning this side
         // is present and the other is null.
         if (o == null)
         {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            delta = new ClassTypeDelta();

            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());

            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // The cast relies on the type id match checked above.
            List<AttributeDelta> attributeDeltaList = deltaAttributes(((EHSlotImprovementReqDetails) o), context);

            // A null list leaves delta null, so nothing is stored for this pair.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored, so for an equal pair a later visit gets whatever
         // getVisitedDetails returns for a pair that has no stored details.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }


   protected List<AttributeDelta> deltaAttributes(EHSlotImprovementReqDetails that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // With no policy for this type, both attributes are compared with the default algorithm.
      // With a policy, only the attributes it lists are compared, each using the algorithm the
      // policy gives for it. For example, a policy listing only earliestEntryTime ignores a
      // changed earliestCtotEntryKind.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._earliestCtotEntryKind.delta(this._earliestCtotEntryKind, that._earliestCtotEntryKind, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._earliestEntryTime.delta(this._earliestEntryTime, that._earliestEntryTime, context));
      }
      else
      {
         if (classPolicy.containsAttribute(Attributes.earliestCtotEntryKind))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.earliestCtotEntryKind);
            deltas = AttributeEngine.add(deltas, Engine.instance._earliestCtotEntryKind.delta(this._earliestCtotEntryKind, that._earliestCtotEntryKind, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.earliestEntryTime))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.earliestEntryTime);
            deltas = AttributeEngine.add(deltas, Engine.instance._earliestEntryTime.delta(this._earliestEntryTime, that._earliestEntryTime, algorithm, context));
         }
      }
      return deltas;
   }



   /**
    * The constants are the keys for policy lookups and for the attribute engines, and each one
    * reports support for every version.
    */
   public static enum Attributes implements Versioned
   {
      earliestCtotEntryKind,
      earliestEntryTime;

      public boolean isSupportedBy(NMVersion version)
      {
         return true;
      }
   }


   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   @SuppressWarnings("unchecked")
   public static class Engine extends ClassEngine
   {
      /**
       * Built eagerly when the class loads, with false passed for both isAbstract and isFinal.
       */
      public static final EHSlotImprovementReqDetails.Engine instance = new EHSlotImprovementReqDetails.Engine(EHSlotImprovementReqDetails.class, false, false);
      public AttributeEngine<Attributes> _earliestCtotEntryKind;
      public AttributeEngine<Attributes> _earliestEntryTime;
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();

         // One empty set is shared by both attribute engines.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         // The default engine is an enum engine over ForceCtotEntryKind's engine; the empty maps
         // add no context-specific engine or presence override.
         TypeEngine defaultEngine = new EnumTypeEngine(ForceCtotEntryKind.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _earliestCtotEntryKind = new AttributeEngine(Attributes.earliestCtotEntryKind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
         // New maps are made so the two attributes share no map entries, while affectingContexts
         // is still reused.
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _earliestEntryTime = new AttributeEngine(Attributes.earliestEntryTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      }

      @Override
      public EHSlotImprovementReqDetails create()
      {
         // Returns an instance with both fields null.
         return new EHSlotImprovementReqDetails();
      }
   }
}

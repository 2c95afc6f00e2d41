/*
 * Models a slot swap request detail that names the other flight as a FlightId. Equality,
 * validation, copying and delta computation for that single attribute go to the attribute engine
 * held by the static Engine singleton. The overloads without a context create a fresh IEM context
 * and delegate to the context-taking methods, which record visited objects or pairs so a shared or
 * cyclic graph is processed once per context. The _otherFlight engine is assigned only in
 * Engine.initialise and is null before that method runs.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EHSlotSwapReqDetails implements ModelClass
{
   private static final long serialVersionUID = 1L;
   /**
    * Serves as the key for the class delta policy lookup in deltaAttributes and matches the
    * literal that typeId() returns.
    */
   public static final String TYPE_ID = "_atfcm_EHSlotSwapReqDetails";

   public String typeId()
   {
      return "_atfcm_EHSlotSwapReqDetails";
   }

   /**
    * The object itself is its delta identity.
    */
   public Object deltaId()
   {
      return this;
   }

   /**
    * The invoker class has no effect on the result.
    */
   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }

   /**
    * Starts null when never set, and that null is handed as-is to the attribute engine by every
    * operation.
    */
   private FlightId _otherFlight;

   public void setOtherFlight(FlightId _otherFlight)
   {
      this._otherFlight = _otherFlight;
   }

   public FlightId getOtherFlight()
   {
      return _otherFlight;
   }

   // Constant hash code keeps the contract with the deep, context-based equals
   @Override
   public int hashCode()
   {
      // All instances share hash 0, so equal objects always agree on the hash, at the cost of one
      // bucket per hash table.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(Object o)
   {
      // Non-model arguments and null give false; other model classes reach deepEquals and fail its
      // instanceof check unless they are this same object.
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Used as the version whenever a caller does not supply one.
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
      // Each call creates a new context with the DEFAULT validation context and the supplied role,
      // so visited state is not reused across calls.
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
      // The new context carries no earlier visits; any class delta policy comes from it in
      // deltaAttributes.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }



   @Override
   public EHSlotSwapReqDetails copy()
   {
      // One new CopyContext serves the whole copy of this object and its nested values.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }


   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      // The same reference counts as equal without consulting the engine.
      boolean equals = (this == o);
      if (!equals && (o instanceof EHSlotSwapReqDetails))
      {
         EHSlotSwapReqDetails that = (EHSlotSwapReqDetails) o;
         // The result comes solely from the attribute engine comparing the two FlightId values.
         equals = Engine.instance._otherFlight.deepEquals(this._otherFlight, that._otherFlight, context);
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
         // The object is marked before validation, so a cycle back to it reads the context's
         // stored details instead of recursing.
         context.setVisited(this);

         error = validateClass(context, version);

         // Storing even a null result makes later visits in this context return that same result.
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

      // Attribute errors are gathered regardless of any version error, and both go to the merge.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // No element-level or named errors apply to this class, so both are passed as null.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      // Merges the version error and the attribute errors under this class's type id.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      // The list returned by add replaces the running list, which starts null.
      errors = AttributeEngine.add(errors, Engine.instance._otherFlight.validate(_otherFlight, context, version));

      return errors;
   }


   @SuppressWarnings("unused")
   @Override
   public EHSlotSwapReqDetails deepCopy(CopyContext context)
   {
      // Starts from an empty instance and fills the attribute through the engine with the caller's
      // context.
      EHSlotSwapReqDetails copy = new EHSlotSwapReqDetails();
      deepCopyAttributes(copy, context);
      return copy;
   }


   protected void deepCopyAttributes(EHSlotSwapReqDetails copy, CopyContext context)
   {
      // The engine's Object result is cast back to FlightId.
      copy._otherFlight = (FlightId) Engine.instance._otherFlight.deepCopy(_otherFlight, context);
   }


   @SuppressWarnings("unused")
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // This pair keys the visited bookkeeping for the comparison of this and o.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      // Reuse the stored result for pairs already compared in this context
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         // Marking the pair before comparing means a re-entrant comparison of the same pair takes
         // the visited branch.
         context.setVisited(identityPair);
         // A null other gives a null delta of left FALSE and right TRUE: this side present, the
         // other null.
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
            // The cast depends on the type id match checked above.
            List<AttributeDelta> attributeDeltaList = deltaAttributes(((EHSlotSwapReqDetails) o), context);

            // A null list means no attribute delta was added, so delta stays null and nothing is
            // stored.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas go into the context, so an equal pair leaves no stored details.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }


   protected List<AttributeDelta> deltaAttributes(EHSlotSwapReqDetails that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // With no policy, otherFlight is always compared with the default algorithm. With a policy,
      // it is compared only if the policy lists it, and then with the policy's algorithm, so a
      // policy without otherFlight yields no attribute delta.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._otherFlight.delta(this._otherFlight, that._otherFlight, context));
      }
      else
      {
         if (classPolicy.containsAttribute(Attributes.otherFlight))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherFlight);
            deltas = AttributeEngine.add(deltas, Engine.instance._otherFlight.delta(this._otherFlight, that._otherFlight, algorithm, context));
         }
      }
      return deltas;
   }



   /**
    * The single constant keys both the policy lookup and the attribute engine, and it reports
    * support for every version.
    */
   public static enum Attributes implements Versioned
   {
      otherFlight;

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
       * Created eagerly when the class loads, with false for isAbstract and isFinal.
       */
      public static final EHSlotSwapReqDetails.Engine instance = new EHSlotSwapReqDetails.Engine(EHSlotSwapReqDetails.class, false, false);
      public AttributeEngine<Attributes> _otherFlight;
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();

         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         // FlightId is handled through a class type engine wrapping FlightId's own engine; the
         // empty maps and set add no context-specific engines, presence overrides or affecting
         // contexts.
         TypeEngine defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _otherFlight = new AttributeEngine(Attributes.otherFlight, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      }

      @Override
      public EHSlotSwapReqDetails create()
      {
         // Returns an instance whose otherFlight is null.
         return new EHSlotSwapReqDetails();
      }
   }
}

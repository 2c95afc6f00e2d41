/*
 * Adds one arrival procedure identifier attribute to the route source-and-id state inherited from
 * RouteSourceAndId, and connects it to the model engine for equality, validation, copying and
 * delta computation. Each operation first calls the superclass version for the inherited
 * attributes and then handles _id through the shared Engine.instance._id attribute engine.
 * Engine.initialise builds that attribute engine around the ArrivalProcedureId2 engine. Until
 * initialise has run, the field is null, so every method that reads Engine.instance._id depends on
 * it. Validation and delta record visited objects or pairs in their context, so a shared or cyclic
 * graph reuses the details stored at the first visit.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ArrivalProcedureSourceAndId extends RouteSourceAndId {
   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId and also used in deltaAttributes as the key for looking up this class's
    * delta policy.
    */
   public static final String TYPE_ID = "_atfcm_ArrivalProcedureSourceAndId";

   /**
    * The only attribute this class adds; it stays null until setId is called, and any presence
    * rules for it are applied by the attribute engine, not here.
    */
   private ArrivalProcedureId2 _id;
   
   
   public ArrivalProcedureSourceAndId()
   {
   }
   
   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass)
   {
      // Asking on behalf of this class or its direct superclass gives TYPE_ID, so a
      // RouteSourceAndId-level query on this object reports the subclass id. Any other invoker
      // class is resolved by the superclass.
      if (invokerClass == ArrivalProcedureSourceAndId.class
            || invokerClass == ArrivalProcedureSourceAndId.class.getSuperclass())
      {
         return TYPE_ID;
      }
      else
      {
         return super.typeId(invokerClass);
      }

   }

   
   public void setId(ArrivalProcedureId2 id)
   {
      _id = id;
   }
   
   public ArrivalProcedureId2 getId()
   {
      return _id;
   }

   /**
    * Names the attributes that a ClassDeltaPolicy can select in deltaAttributes, and the key of
    * the attribute engine built in Engine.initialise.
    */
   public enum Attributes implements Versioned
   {
      id;
      
      public boolean isSupportedBy(NMVersion version)
      {
         return true;
      }
   }

   /**
    * The version argument is ignored, so every version, null included, is reported as supported.
    */
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }
   
   @Override
   public int hashCode()
   {
      // Only the inherited state feeds the hash; _id is not mixed in, so instances that differ
      // only in _id get the same hash code.
      int code = super.hashCode();
      return code;
   }
   
   public ArrivalProcedureSourceAndId copy()
   {
      // Runs a full deepCopy with a new CopyContext for the IEM exchange model, so nothing is
      // shared with an earlier copy operation.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   public boolean deepEquals(ComplexModelObject other, EqualsContext context)
   {
      // Identity short-circuits. Otherwise the superclass comparison runs first, then the
      // instanceof check, and only then is _id compared through the attribute engine with the same
      // context.
      boolean equals = (this == other);
      if (!equals)
      {
         if (super.deepEquals(other, context)
               && other instanceof ArrivalProcedureSourceAndId) {
            ArrivalProcedureSourceAndId that = (ArrivalProcedureSourceAndId) other;
            equals = (Engine.instance._id.deepEquals(_id, that._id,
                  context));
         }
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context,
         NMVersion version)
   {
      ClassTypeValidationError error = null;
      // setVisited happens before validateClass runs, so a re-entrant call for this object during
      // its own validation takes the visited branch and gets whatever details are stored at that
      // moment. Later calls get the cached result.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context,
         NMVersion version)
   {
      // Combines the superclass error with this class's attribute errors under this typeId. The
      // element-level and named error collections are passed as null because this class produces
      // neither.
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
            context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error,
            attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(
         ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      // AttributeEngine.add starts from a null list and folds in the result of validating _id
      // against the given context and version.
      errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id,
            context, version));
      return errors;
   }

   @Override
   public ArrivalProcedureSourceAndId deepCopy(CopyContext context)
   {
      // Inherited attributes are copied before own attributes, through the deepCopyAttributes
      // chain.
      ArrivalProcedureSourceAndId copy = new ArrivalProcedureSourceAndId();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(ArrivalProcedureSourceAndId copy,
         CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
      // The attribute engine's copy result is cast back to the field type; the same CopyContext is
      // passed along so nested copies share its state.
      copy._id = (ArrivalProcedureId2) Engine.instance._id.deepCopy(_id, context);
   }

   public ClassTypeDelta delta(ModelObject other, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The visited key is the ordered pair (this, other), so meeting the same pair again during
      // recursion returns the stored delta instead of recursing.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);

         // A null other is recorded only as a null difference, with left FALSE and right TRUE; no
         // attributes are compared.
         if (other == null)
         {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!(typeId().equals(other.typeId())))
         {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(other.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {

            List<AttributeDelta> attributeDeltaList = deltaAttributes(
                  (ArrivalProcedureSourceAndId) other, context);

            // When deltaAttributes returns null, no delta object is built. Because of the check
            // below, only a non-null delta is stored as visited details.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());

               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                     .size()];
               attributeDeltaList.toArray(attributeDeltas);

               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(
         ArrivalProcedureSourceAndId that, DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // Without a policy for TYPE_ID, _id is always compared with the default algorithm. With a
      // policy, _id is compared only if the policy contains Attributes.id, using that policy's
      // algorithm; otherwise it is left out of the delta.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id,
               that._id, context));
      }
      else
      {

         if (classPolicy.containsAttribute(Attributes.id))
         {
            TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(Attributes.id);
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id,
                  that._id, algorithm, context));
         }
         
      }
      return deltas;
   }
   
   public static class Engine extends RouteSourceAndId.Engine
   {
      /**
       * Shared singleton used by every instance method above; it is built for this concrete class,
       * marked neither abstract nor final.
       */
      public static final Engine instance = new Engine(ArrivalProcedureSourceAndId.class,false, false);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      /**
       * Assigned only in initialise; null before that.
       */
      public AttributeEngine<Attributes> _id;

      protected void initialise()
      {
         super.initialise();
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // The id attribute delegates to ArrivalProcedureId2's engine. The contextual engine and
         // optionality maps stay empty, so the same engine and presence rules apply in every
         // validation context.
         TypeEngine defaultEngine = new ClassTypeEngine(
               ArrivalProcedureId2.Engine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         this._id = new AttributeEngine<Attributes>(Attributes.id, false,
               defaultEngine, contextualEngines, contextualOptionality,
               affectingContexts);

      }

      
      @Override
      public ArrivalProcedureSourceAndId create()
      {
         // Returns an empty instance with _id unset.
         return new ArrivalProcedureSourceAndId();
      }
      
   }

}

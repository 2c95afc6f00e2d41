/*
 * A model object that adds one string attribute, _id, to ReferenceLocationId and supports type
 * identification, deep equality, validation, deep copy and difference computation over it. Each
 * operation first lets the superclass handle inherited state, then handles _id through the
 * attribute engine held by the shared Engine.instance singleton, whose _id field is built in
 * Engine.initialise. Validation and delta calls record what they have visited in their context, so
 * an object or object pair met twice in one pass reuses its stored result.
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class ReferenceLocationIdDbp extends ReferenceLocationId {
   private static final long serialVersionUID = 1L;

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      return this;
   }

   public String typeId(Class<?> invokerClass) {
      // Answers TYPE_ID when the caller is this class or its direct superclass, so code working at
      // the superclass level sees this subtype's id; any other invoker is resolved by the
      // superclass.
      if (invokerClass == ReferenceLocationIdDbp.class || invokerClass == ReferenceLocationIdDbp.class.getSuperclass())
         return TYPE_ID;
      else
         return super.typeId(invokerClass);
   }

   public void setId(String id) {
      _id = id;
   }

   public String getId() {
      return _id;
   }

   public int hashCode() {
      // The hash comes only from the superclass, so _id plays no part and objects differing only
      // in _id hash alike.
      int code = super.hashCode();
      return code;
   }


   public ReferenceLocationIdDbp copy() {
      // Each copy gets a new IEM copy context, so no copy state is shared between separate copy
      // calls.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }


   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same reference is equal at once; otherwise inherited state must match first, and o
      // must also be this class before _id is compared, so a matching superclass instance stays
      // unequal.
      boolean equals = (this == o);
      if (!equals && super.deepEquals(o, context)) {
         if (o instanceof ReferenceLocationIdDbp) {
            ReferenceLocationIdDbp that = (ReferenceLocationIdDbp) o;
            equals = Engine.instance._id.deepEquals(_id, that._id, context)
                  ;
         }
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // Marking this object visited before validating means a re-entrant call for it takes the
      // cached branch instead of recursing endlessly.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      // Merges the superclass error with this class's attribute errors under this type id; the
      // element-level and per-context error collections passed are null.
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
      // The list starts null and AttributeEngine.add folds in the _id result.
      errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
      return errors;
   }

   public ReferenceLocationIdDbp deepCopy(CopyContext context) {
      ReferenceLocationIdDbp copy = new ReferenceLocationIdDbp();
      // The superclass copies inherited fields before _id is copied.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(ReferenceLocationIdDbp copy, CopyContext context) {
      super.deepCopyAttributes(copy, context);
      copy._id = (String) Engine.instance._id.deepCopy(_id, context);
   }

   public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The cache key pairs both objects, so the same comparison met again in one delta pass
      // returns the stored result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // A missing other side yields a delta whose null flag goes from FALSE here to TRUE there,
         // with no attribute detail.
         if (that == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(that.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationIdDbp) that, context);
            // A null list means no attribute differs, so the method returns null and caches
            // nothing for this pair.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(ReferenceLocationIdDbp that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // The policy is found by this class's TYPE_ID; with no policy, _id is always compared using
      // the engine's default algorithm.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
      } else {
         // With a policy, _id is compared only if the policy lists it, using the algorithm it
         // names; otherwise _id is left out of the delta.
         if (classPolicy.containsAttribute(Attributes.id)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Attribute keys for this class, used by the attribute engine and as delta-policy keys; id is
    * supported in every NMVersion.
    */
   public enum Attributes implements Versioned {
      id;

      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }


   /**
    * The class is supported in every NMVersion.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   /**
    * Returned by typeId and used as the key for this class's delta policy.
    */
   public static final String TYPE_ID = "_atfcm_ReferenceLocationIdDbp";
   /**
    * Null until set or copied in.
    */
   private String _id;


   /**
    * Singleton whose per-attribute engines back this class's equality, validation, copy and delta
    * methods.
    */
   public static class Engine extends ReferenceLocationId.Engine {
      /**
       * Instance of the class
       */
      public static final Engine instance = new Engine(ReferenceLocationIdDbp.class, false, false);

      /**
       * Assigned in initialise, so instance methods that use it depend on initialise having run.
       */
      public AttributeEngine<Attributes> _id;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      protected void initialise() {
         super.initialise();
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         // The id is handled by a typedef engine over SignificantPointIdEngine; the contextual
         // engine map, optionality map and affecting-context set passed below are all empty.
         TypeEngine defaultEngine = new TypedefTypeEngine(SignificantPointIdEngine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

         _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines,
               contextualOptionality, affectingContexts);
      }

      /**
       * Returns a blank instance whose _id is null.
       */
      public ReferenceLocationIdDbp create() {
         return new ReferenceLocationIdDbp();
      }

   }
}

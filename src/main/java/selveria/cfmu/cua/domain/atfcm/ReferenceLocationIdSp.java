/*
 * A model object that extends ReferenceLocationId with one string attribute, _id, and provides
 * type identification, deep equality, validation, deep copy and difference computation for it.
 * Every operation defers inherited state to the superclass first and then treats _id through the
 * attribute engine of the shared Engine.instance singleton, whose _id field is set up in
 * Engine.initialise. Validation and delta record visited objects or object pairs in their context,
 * so a repeat visit in the same pass returns the stored result.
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

public class ReferenceLocationIdSp extends ReferenceLocationId {
   private static final long serialVersionUID = 1L;

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      return this;
   }

   public String typeId(Class<?> invokerClass) {
      // Returns TYPE_ID when the caller is this class or its direct superclass, so
      // superclass-level code sees this subtype's id; other invokers are answered by the
      // superclass.
      if (invokerClass == ReferenceLocationIdSp.class || invokerClass == ReferenceLocationIdSp.class.getSuperclass())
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
      // Only the superclass hash is used, so two objects that differ just in _id share a hash.
      int code = super.hashCode();
      return code;
   }


   public ReferenceLocationIdSp copy() {
      // Uses a new IEM copy context per call, so separate copies share no copy state.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }


   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // Identical references are equal immediately; otherwise inherited state must match and o
      // must be this class before _id is compared, so a matching superclass instance is still
      // unequal.
      boolean equals = (this == o);
      if (!equals && super.deepEquals(o, context)) {
         if (o instanceof ReferenceLocationIdSp) {
            ReferenceLocationIdSp that = (ReferenceLocationIdSp) o;
            equals = Engine.instance._id.deepEquals(_id, that._id, context)
                  ;
         }
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // Because this object is marked visited before validateClass runs, a nested call for it
      // during its own validation returns the cached details rather than recursing.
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
      // Combines the superclass error with this class's attribute errors under this type id; the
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
      // Starts from null and lets AttributeEngine.add fold in the _id result.
      errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
      return errors;
   }

   public ReferenceLocationIdSp deepCopy(CopyContext context) {
      ReferenceLocationIdSp copy = new ReferenceLocationIdSp();
      // Inherited fields are copied by the superclass ahead of _id.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(ReferenceLocationIdSp copy, CopyContext context) {
      super.deepCopyAttributes(copy, context);
      copy._id = (String) Engine.instance._id.deepCopy(_id, context);
   }

   public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
      ClassTypeDelta delta = null;
      // Keyed on both objects, so repeating the same comparison within one delta pass returns the
      // cached delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // A null other side gives a delta whose null flag reads FALSE on this side and TRUE on
         // the other, without attribute detail.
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
            List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationIdSp) that, context);
            // A null list means the attributes all match, so null is returned and nothing is
            // cached for the pair.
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

   protected List<AttributeDelta> deltaAttributes(ReferenceLocationIdSp that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // The policy is keyed by TYPE_ID; without one, _id is always compared with the engine's
      // default algorithm.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
      } else {
         // Under a policy, _id is compared only when listed, with the algorithm the policy gives;
         // an unlisted _id is skipped.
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
    * The SP Type Id
    */
   public static final String TYPE_ID = "_atfcm_ReferenceLocationIdSp";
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
      public static final Engine instance = new Engine(ReferenceLocationIdSp.class, false, false);

      /**
       * Set in initialise, so the instance methods relying on it need initialise to have run
       * first.
       */
      public AttributeEngine<Attributes> _id;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      protected void initialise() {
         super.initialise();
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         // The id uses a typedef engine over SignificantPointIdEngine; the contextual engine map,
         // optionality map and affecting-context set passed below are all empty.
         TypeEngine defaultEngine = new TypedefTypeEngine(SignificantPointIdEngine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

         _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines,
               contextualOptionality, affectingContexts);
      }

      /**
       * Creates a blank instance whose _id is null.
       */
      public ReferenceLocationIdSp create() {
         return new ReferenceLocationIdSp();
      }

   }
}

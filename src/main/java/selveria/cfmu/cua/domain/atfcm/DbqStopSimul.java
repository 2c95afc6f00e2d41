/*
 * Defines a query model object with a single creator identifier, and gives it deep copy, deep
 * equality, validation and delta computation on the exchange-model engine framework. Each instance
 * method lets the Query superclass handle inherited state first. It then passes the creator
 * identifier to the matching AttributeEngine on the static Engine singleton. Validation and delta
 * store each visited object or object pair in the given context and reuse the stored result on a
 * repeat visit. The singleton's attribute engines are assigned in initialise, so every instance
 * method relies on that having run first.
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

public class DbqStopSimul extends Query {
   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId, compared against the other object's id in delta, and used as the key for
    * the class delta policy lookup.
    */
   public static final String TYPE_ID = "_atfcm_DbqStopSimul";

   private String _creatorAnuId;

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   @Override
   public Object deltaId() {
      // The object itself serves as its delta identity, so identity is per instance and not
      // derived from attribute values.
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass) {

      // TYPE_ID is answered only for this class or its direct superclass, Query; any other invoker
      // class is resolved by the superclass implementation.
      if (invokerClass != DbqStopSimul.class && invokerClass != DbqStopSimul.class.getSuperclass()) {
         return super.typeId(invokerClass);
      }

      return TYPE_ID;
   }

   public void setCreatorAnuId(String _creatorAnuId) {
      this._creatorAnuId = _creatorAnuId;
   }

   public String getCreatorAnuId() {
      return _creatorAnuId;
   }

   @Override
   public int hashCode() {
      // Only the inherited hash is used, so instances that differ only in _creatorAnuId hash
      // alike.
      int code = super.hashCode();

      return code;
   }

   @Override
   public DbqStopSimul copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      boolean equals = this == o;
      // Identity short-circuits to true. Otherwise the superclass comparison runs before the
      // instanceof check, and the creator identifiers are compared only when both pass.
      if (!equals && super.deepEquals(o, context) && o instanceof DbqStopSimul) {
         DbqStopSimul that = (DbqStopSimul) o;
         equals = Engine.instance._creatorAnuId.deepEquals(this._creatorAnuId, that._creatorAnuId, context);

      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // The object is marked visited before validating, so a reference cycle leading back here
         // takes the first branch instead of recursing. Details are stored only after
         // validateClass returns.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      // This level produces no element-level or keyed errors, so both are passed as null next to
      // the inherited and attribute errors.
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
         validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // Starts as null and is threaded through AttributeEngine.add, whose return value becomes the
      // running list.
      List<AttributeValidationError> errors = null;
      errors =
         AttributeEngine.add(errors, Engine.instance._creatorAnuId.validate(_creatorAnuId, context, version));

      return errors;
   }

   @Override
   public DbqStopSimul deepCopy(CopyContext context) {
      DbqStopSimul copy = new DbqStopSimul();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(DbqStopSimul copy, CopyContext context) {
      // Inherited Query attributes are copied first, then the creator identifier through its
      // engine with the same context.
      super.deepCopyAttributes(copy, context);

      copy._creatorAnuId =
         (String) Engine.instance._creatorAnuId.deepCopy(this._creatorAnuId, context);

   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The pair of this and o is the cache key, so comparing against two different objects gives
      // two separate entries.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // A null counterpart gives a delta whose null flag is false on the left and true on the
         // right.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // check for differences
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqStopSimul) o, context);
            // Only a non-null attribute list produces a ClassTypeDelta; otherwise delta stays
            // null, no details are stored, and null is returned.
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

   protected List<AttributeDelta> deltaAttributes(DbqStopSimul that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      // Without a policy, the creator identifier is compared with its default algorithm. A policy
      // limits the comparison to listed attributes, each using the algorithm the policy names.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

      if (classPolicy == null) {
         deltas =
            AttributeEngine.add(deltas,
               Engine.instance._creatorAnuId.delta(this._creatorAnuId, that._creatorAnuId, context));
      } else {

         if (classPolicy.containsAttribute(Attributes.creatorAnuId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creatorAnuId);
            deltas =
               AttributeEngine.add(deltas, Engine.instance._creatorAnuId.delta(this._creatorAnuId, that._creatorAnuId,
                  algorithm, context));
         }
      }
      return deltas;
   }

   public enum Attributes implements Versioned {
      /**
       * Reported as supported in every NMVersion.
       */
      creatorAnuId;

      @Override
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   @Override
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   public static class Engine extends Query.Engine {
      public static final Engine instance = new Engine(DbqStopSimul.class, false, false);

      public AttributeEngine<Attributes> _creatorAnuId;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         super.initialise();

         // creatorAnuId
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         // The creator identifier is handled through the AirNavigationUnitIdEngine typedef, and
         // its contextual engine and presence maps start empty.
         TypeEngine defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality =
            new HashMap<ValidationContext, AttributePresence>();
         _creatorAnuId = new AttributeEngine<Attributes>(Attributes.creatorAnuId, false, defaultEngine,
            contextualEngines, contextualOptionality, affectingContexts);

      }

      @Override
      public DbqStopSimul create() {
         // Returns a blank instance with _creatorAnuId unset.
         return new DbqStopSimul();
      }
   }
}

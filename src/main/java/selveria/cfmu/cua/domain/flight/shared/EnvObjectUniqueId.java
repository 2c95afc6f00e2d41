/*
 * Wraps one String identifier as a model object that can be compared, validated, copied and
 * diffed. Each operation passes the string to the _uId attribute engine held by the static
 * Engine.instance, which uses a string-type engine. Validation and delta remember visited objects
 * or object pairs in their context, so a repeated visit returns the stored result instead of
 * working again. The overloads without a context create an IEM context, and the validation
 * overloads without a version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class EnvObjectUniqueId implements ModelClass {
   private static final long serialVersionUID = 1L;
   /**
    * Both the delta type check and the ClassDeltaPolicy lookup in deltaAttributes use this id.
    */
   public static final String TYPE_ID = "_flight_shared_EnvObjectUniqueId";

   /**
    * Starts null. The setter stores any value, including null, and the attribute engine deals with
    * it during validation.
    */
   private String _uId;

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      // The delta identity is the object itself, not the wrapped string.
      return this;
   }

   public String typeId(Class<?> invokerClass) {
      return TYPE_ID;
   }

   public void setUId(String _uId) {
      this._uId = _uId;
   }

   public String getUId() {
      return _uId;
   }

   @Override
   public int hashCode() {
      // Every instance hashes to 0, so two objects that are equal by _uId always share a hash,
      // even after _uId changes.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(Object o) {
      // Non-model arguments and null give false here. A model object of another class reaches
      // deepEquals, which then returns false unless it is the same reference.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
       else {
         return false;
      }
   }

   /**
    * Default version used when a validate overload is called without one.
    */
   private static final NMVersion CURRENT_VERSION;

   static {
      CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
   }

   @Override
   public final ClassTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version) {
      // Each call builds a new context with the DEFAULT validation context and the given role, so
      // no visited state from another call is reused.
      return validate(new ValidateContext(ExchangeModelType.IEM,
                                          ValidationContext.DEFAULT, role),
                      version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(ModelObject o) {
      // A fresh delta context per call, with no delta policy set on it here.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnvObjectUniqueId copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same reference short-circuits to true. Otherwise the other object must be an
      // EnvObjectUniqueId whose _uId the attribute engine judges equal.
      boolean equals = this == o;
      if (!equals && (o instanceof EnvObjectUniqueId)) {
         EnvObjectUniqueId that = (EnvObjectUniqueId) o;
         equals = ((Engine.instance._uId.deepEquals(_uId, that._uId, context)));
      }
      return equals;
   }

   /**
    * The single constant is the key that a ClassDeltaPolicy uses to include or leave out the
    * identifier.
    */
   public enum Attributes implements Versioned {
      uId();

      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // A repeated visit in the same context returns the stored error, or null if none was stored,
      // without validating again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
       else {
         // The object is marked visited before its attributes are checked, so a reference back to
         // this object during that check cannot recurse.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // isSupportedBy returns true for every version, so no unsupported-version error is raised in
      // this class.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format((3)));
      }
      List<AttributeValidationError> attributeValidationErrorList;
      attributeValidationErrorList = validateAttributes(context, version);
      // No element-level or keyed validation errors are added for this class.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
      // The only check is the _uId attribute validation, which runs through its string-type engine
      // with this context and version.
      errors = AttributeEngine.add(errors, Engine.instance._uId.validate(_uId, context, version));
      return errors;
   }

   @Override
   public EnvObjectUniqueId deepCopy(CopyContext context) {
      // Builds a new instance and copies _uId through its attribute engine with the given context.
      EnvObjectUniqueId copy = new EnvObjectUniqueId();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(EnvObjectUniqueId copy, CopyContext context) {
      copy._uId = (String) Engine.instance._uId.deepCopy(_uId, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // Tracks the comparison by the pair of objects, so the same pair is diffed only once per
      // context.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
       else {
         context.setVisited(identityPair);
         // Diffing against null records only the null flags, FALSE for this side and TRUE for the
         // other.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
          else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
          else {
            List<AttributeDelta> attributeDeltaList;
            // A null result means the identifiers did not differ, so the method returns null and
            // stores nothing.
            attributeDeltaList = deltaAttributes((EnvObjectUniqueId) o, context);
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a delta that was actually found is stored for this pair.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(EnvObjectUniqueId that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      // With no policy for TYPE_ID the identifier is always diffed. With a policy it is diffed
      // only if the policy lists uId, using the algorithm the policy assigns to it.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._uId.delta(_uId, that._uId, context));
      }
       else {
         if (classPolicy.containsAttribute(Attributes.uId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uId);
            deltas = AttributeEngine.add(deltas, Engine.instance._uId.delta(_uId, that._uId, algorithm, context));
         }
      }
      return deltas;
   }

   public static class Engine extends ClassEngine {
      /**
       * Shared engine whose _uId attribute engine serves every instance.
       */
      public static final Engine instance;

      static {
         instance = new Engine(EnvObjectUniqueId.class, false, false);
      }

      public AttributeEngine<Attributes> _uId;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         super.initialise();
         // This engine has no affecting contexts and empty per-context engine and presence maps,
         // so only the default string engine is set up here.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
               new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
               new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
               new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // Unlike the attributes of the other classes here, this one is built with the flag set to
         // true.
         _uId = new AttributeEngine<Attributes>(Attributes.uId,
                                                true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      @Override
      public EnvObjectUniqueId create() {
         // Returns an instance whose identifier is null.
         return new EnvObjectUniqueId();
      }
   }
}

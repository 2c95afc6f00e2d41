/*
 * Wraps an array of EnvObjectHeader references as a model class and gives it deep equality,
 * validation, deep copying and delta computation. Each operation hands the value attribute to the
 * shared Engine.instance, whose attribute engine treats value as an array of EnvObjectHeader class
 * values. The overloads that take no context build an IEM context, and those that take no version
 * use the version built from 24, 0, 0. Each then calls the full context-taking method. Validation
 * and delta record what they have visited in their context, so repeated or cyclic visits reuse the
 * stored result.
 */
package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EnvObjectRefArrayUpdate implements ModelClass {
   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId, used as the key for the ClassDeltaPolicy lookup, and compared with the
    * other object's typeId in delta to choose between a type-id delta and an attribute comparison.
    */
   public static final String TYPE_ID = "_env_update_EnvObjectRefArrayUpdate";

   @Override
   public String typeId() {
      return EnvObjectRefArrayUpdate.TYPE_ID;
   }
   
   /**
    * The instance itself is the delta identity; no key is derived from its contents.
    */
   public Object deltaId() {
      return this;
   }

   /**
    * invokerClass is ignored, so every caller gets TYPE_ID.
    */
   public String typeId(Class<?> invokerClass) {
      return typeId();
   }

   /**
    * The single attribute, value, is supported in every version; its constant is also the key
    * passed to ClassDeltaPolicy.
    */
   public static enum Attributes implements Versioned {
      value;
      
      
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   public static class Engine extends ClassEngine {

      /**
       * Built when the class is initialised, with isAbstract and isFinal both false; every
       * instance method reaches the value attribute through this one object.
       */
      public final static Engine instance = new Engine(EnvObjectRefArrayUpdate.class, false, false);

      public AttributeEngine<Attributes> _value;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         super.initialise();

         final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         // value is described as an array whose elements go through the EnvObjectHeader class
         // engine.
         final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance) );
         // The contextual maps and the affecting-context set are left empty, so no validation
         // context gets its own engine or presence rule.
         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

         // _value is assigned only here, so the equality, copy, validation and delta methods
         // depend on initialise having run.
         _value = new AttributeEngine(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      public EnvObjectRefArrayUpdate create() {
         return new EnvObjectRefArrayUpdate();
      }
   }
   private EnvObjectHeader[] _value;

   public void setValue(EnvObjectHeader[] _value) {
      this._value = _value;
   }

   public EnvObjectHeader[] getValue() {
      return _value;
   }

   /**
    * Every instance hashes to 0. That is consistent with the deep equals below whatever the array
    * holds, because objects that are equal always share the hash.
    */
   @Override
   public int hashCode() {
      int code = 0;

      return code;
   }

   /**
    * Only a ComplexModelObject can compare equal. The check runs deepEquals in a fresh IEM
    * EqualsContext, and final keeps subclasses from replacing this route.
    */
   @Override
   public final boolean equals(Object o) {
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(
               ExchangeModelType.IEM));
      }

      return false;
   }

   /**
    * Version used by the validate overloads that receive none.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion
         .getNMVersion(new int[] { 24, 0, 0 });

   @Override
   public final ClassTypeValidationError validate(final String role) {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(final String role,
         NMVersion version) {
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(final ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EnvObjectRefArrayUpdate copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(final ComplexModelObject o,
         final EqualsContext context) {
      // Identity returns true at once. Otherwise o must be an EnvObjectRefArrayUpdate or a
      // subclass, and its array is compared by the attribute engine. Any other type gives false.
      boolean equals = (this == o);
      if (!equals && o instanceof EnvObjectRefArrayUpdate) {
         EnvObjectRefArrayUpdate that = (EnvObjectRefArrayUpdate) o;
         equals = Engine.instance._value.deepEquals(_value, that._value,
               context);
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context,
         final NMVersion version) {
      ClassTypeValidationError error = null;

      // The object is marked visited before validateClass runs, so a cycle that leads back here
      // returns the stored details instead of recursing. The result is stored afterwards even when
      // it is null.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);

         error = validateClass(context, version);

         context.setVisitedDetails(this, error);
      }

      return error;
   }

   protected ClassTypeValidationError validateClass(
         final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;

      if (isSupportedBy(version) == false) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      // Attribute errors are collected whether or not the version check set error.
      // ClassTypeEngine.add merges both under typeId(), with no element or named errors supplied.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
            context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error,
            attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(
         final ValidateContext context, final NMVersion version) {
      List<AttributeValidationError> errors = null;

      errors = AttributeEngine
            .add(errors, Engine.instance._value.validate(_value, context,
                  version));

      return errors;
   }

   @Override
   public EnvObjectRefArrayUpdate deepCopy(final CopyContext context) {
      EnvObjectRefArrayUpdate copy = new EnvObjectRefArrayUpdate();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(EnvObjectRefArrayUpdate copy,
         final CopyContext context) {
      // The engine's copy is cast back to the array type; the context goes along for nested
      // copies.
      copy._value = (EnvObjectHeader[]) Engine.instance._value.deepCopy(_value, context);
   }

   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
      ClassTypeDelta delta = null;

      // Visits are tracked per (this, o) pair, so the same object compared with different partners
      // is handled separately.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
            this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);

         // A null o gives a delta holding only a null marker, with left FALSE and right TRUE; no
         // attributes are compared.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (typeId().equals(o.typeId()) == false) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            final List<AttributeDelta> attributeDeltaList = deltaAttributes(
                  (EnvObjectRefArrayUpdate) o, context);
            // A null list means no attribute differences were reported, so delta stays null.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());

               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                     .size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only non-null deltas are stored, so a pair with no differences leaves no visited
         // details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(
         final EnvObjectRefArrayUpdate that, final DeltaContext context) {
      List<AttributeDelta> deltas = null;

      // With no policy for TYPE_ID, value is compared with the default algorithm. With a policy,
      // value is compared only if the policy lists it, using the policy's algorithm. Otherwise
      // deltas stays null and the objects yield no delta.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if ( classPolicy == null ) {
         deltas = AttributeEngine
               .add(deltas, Engine.instance._value.delta(_value, that._value, context));
      } else {
         if ( classPolicy.containsAttribute(Attributes.value) ) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            deltas = AttributeEngine
                  .add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
         }
      }
      
      return deltas;
   }

   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

}

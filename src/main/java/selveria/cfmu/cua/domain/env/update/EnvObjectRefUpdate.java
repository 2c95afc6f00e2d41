/*
 * Wraps a single EnvObjectHeader reference as a model class and gives it deep equality,
 * validation, deep copying and delta computation. Every operation delegates the value attribute to
 * Engine.instance, whose attribute engine uses the EnvObjectHeader class engine directly, with no
 * array wrapper. The convenience overloads create IEM contexts and use the version from 24, 0, 0
 * where none is given, then call the full context-taking methods. Validation and delta keep
 * visited records in their context, so shared or cyclic references are handled once.
 */
package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EnvObjectRefUpdate implements ModelClass {
   private static final long serialVersionUID = 1L;

   /**
    * Serves as typeId(), as the key for the per-class delta policy, and as the value compared with
    * the other object's typeId in delta.
    */
   public static final String TYPE_ID = "_env_update_EnvObjectRefUpdate";

   @Override
   public String typeId() {
      return EnvObjectRefUpdate.TYPE_ID;
   }
   
   /**
    * The delta identity is the instance itself rather than anything built from value.
    */
   public Object deltaId() {
      return this;
   }

   /**
    * The argument plays no part; TYPE_ID is always returned.
    */
   public String typeId(Class<?> invokerClass) {
      return typeId();
   }

   /**
    * Holds the one attribute, value, supported in every version; the constant is what
    * ClassDeltaPolicy is asked about.
    */
   public static enum Attributes implements Versioned {
      value;
      
      
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   public static class Engine extends ClassEngine {

      /**
       * Created once during class initialisation, with isAbstract and isFinal false, and shared by
       * all instances for handling value.
       */
      public final static Engine instance = new Engine(EnvObjectRefUpdate.class, false, false);

      public AttributeEngine<Attributes> _value;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         super.initialise();

         final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         // value is handled directly by the EnvObjectHeader class engine, not wrapped in an array
         // engine.
         final TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
         // These maps and the set stay empty, so no validation context overrides the engine or the
         // presence rule.
         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

         // _value exists only after initialise has run, and every instance method below goes
         // through it.
         _value = new AttributeEngine(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      public EnvObjectRefUpdate create() {
         return new EnvObjectRefUpdate();
      }
   }
   private EnvObjectHeader _value;

   public void setValue(EnvObjectHeader _value) {
      this._value = _value;
   }

   public EnvObjectHeader getValue() {
      return _value;
   }

   /**
    * A constant 0 for every instance; deep-equal objects therefore always share a hash, whatever
    * header they hold.
    */
   @Override
   public int hashCode() {
      int code = 0;

      return code;
   }

   /**
    * Non-ComplexModelObject arguments are never equal. Others go to deepEquals with a new IEM
    * EqualsContext, and final keeps the route fixed.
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
    * Default version for the validate overloads that take no version.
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
   public EnvObjectRefUpdate copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(final ComplexModelObject o,
         final EqualsContext context) {
      // The same reference is equal at once. Otherwise only an EnvObjectRefUpdate or a subclass is
      // compared, by handing both headers to the attribute engine. Anything else is unequal.
      boolean equals = (this == o);
      if (!equals && o instanceof EnvObjectRefUpdate) {
         EnvObjectRefUpdate that = (EnvObjectRefUpdate) o;
         equals = Engine.instance._value.deepEquals(_value, that._value,
               context);
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context,
         final NMVersion version) {
      ClassTypeValidationError error = null;

      // Marking the object visited before validateClass stops a reference cycle from validating it
      // again. Later visits return the details stored once validation ends, including null.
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

      // Attribute errors are gathered regardless of the version check. ClassTypeEngine.add
      // combines them with any version error under typeId(), and no element or named errors are
      // passed.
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
   public EnvObjectRefUpdate deepCopy(final CopyContext context) {
      EnvObjectRefUpdate copy = new EnvObjectRefUpdate();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(EnvObjectRefUpdate copy,
         final CopyContext context) {
      // The engine's copy is cast back to EnvObjectHeader, and the same context is passed on for
      // nested objects.
      copy._value = (EnvObjectHeader) Engine.instance._value.deepCopy(_value, context);
   }

   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
      ClassTypeDelta delta = null;

      // The visited key is the (this, o) pair, so each pairing is computed once per context.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
            this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);

         // Against null, the delta carries only a null marker, with left FALSE and right TRUE, and
         // no attributes are examined.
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
                  (EnvObjectRefUpdate) o, context);
            // A null attribute list means no reported difference, so delta is left null.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());

               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                     .size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only a real delta is stored as visited details; equal pairs store nothing.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(
         final EnvObjectRefUpdate that, final DeltaContext context) {
      List<AttributeDelta> deltas = null;

      // Without a policy for TYPE_ID, value is compared with the default algorithm. With one,
      // value is compared only if the policy includes it, using the algorithm the policy gives.
      // Otherwise nothing is added and the method returns null.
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

   /**
    * Every version is supported, as with Attributes.value.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

}

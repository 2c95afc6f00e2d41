/*
 * Wraps a single AirportTypeDPI enum value as a model class and gives it the framework's equality,
 * copy, validation and delta operations. Each public entry point builds a fresh IEM context when
 * the caller gives none, then hands the attribute work to the AttributeEngine held by the nested
 * Engine singleton, so Engine.instance._value must be initialised before any of them run.
 * Validation and delta record what they have visited in the context, so a graph that reaches the
 * same object or pair twice reuses the first result.
 */
package selveria.cfmu.cua.domain.env.update;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.AirportTypeDPI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AirportTypeDPIUpdate implements ModelClass {
   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId, used as the key for the delta policy lookup in deltaAttributes, and
    * compared in delta to detect an object of another type.
    */
   public static final String TYPE_ID = "_env_update_AirportTypeDPIUpdate";

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   @Override
   public Object deltaId() {
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass) {
      // The invoking class is ignored, so every caller gets TYPE_ID.
      return typeId();
   }

   public enum Attributes implements Versioned {
      /**
       * <em>Tag</em>: [value]
       */
      value;

      @Override
      public boolean isSupportedBy(NMVersion version) {
         boolean supported;

         // Both branches set true and the version is never read, so the value attribute counts as
         // supported for every version.
         switch (this) {
            case value:
                supported = true;
                break;
            default:
                supported = true;
                break;
         }
         return supported;
      }
   }

   /**
    * Null after construction and after Engine.create; equality, validation, copy and delta all
    * pass it, null or not, to the attribute engine.
    */
   private AirportTypeDPI _value;

   public void setValue(AirportTypeDPI value) {
      _value = value;
   }

   public AirportTypeDPI getValue() {
      return _value;
   }

   @Override
   public int hashCode() {
      // Every instance hashes to 0, which keeps hashCode consistent with the content-based equals
      // whatever the value holds.
      int hash = 0;

      return hash;
   }

   @Override
   public final boolean equals(Object obj) {
      boolean _equals;

      // Any ComplexModelObject gets through here, but deepEquals then returns false unless it is
      // this object or another AirportTypeDPIUpdate with an equal value; each call uses a new
      // context, so nothing visited carries over between calls.
      if (obj instanceof ComplexModelObject) {
         EqualsContext context = new EqualsContext(ExchangeModelType.IEM);

         _equals = deepEquals((ComplexModelObject)obj, context);
      }
      else {
         _equals = false;
      }
      return _equals;
   }

   @Override
   public boolean isSupportedBy(NMVersion nmVersion) {
      return true;
   }

   /**
    * Version used by the overloads that take no NMVersion.
    */
   private final static NMVersion CURRENT_VERSION =
         NMVersion.getNMVersion( new int[] { 24, 0, 0 });

   @Override
   public final ClassTypeValidationError validate(String roles) {
      return validate(roles, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String roles,
                                                  NMVersion nmVersion) {
      // Roles go into a new IEM context with the DEFAULT validation context, so no visited state
      // from earlier calls is reused.
      ValidateContext context =
            new ValidateContext(ExchangeModelType.IEM,
                                ValidationContext.DEFAULT,
                                roles);

      return validate(context, nmVersion);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(ModelObject other) {
      DeltaContext context = new DeltaContext(ExchangeModelType.IEM);

      return delta(other, context);
   }

   @Override
   public AirportTypeDPIUpdate copy() {
      CopyContext context = new CopyContext(ExchangeModelType.IEM);

      return deepCopy(context);
   }

   @Override
   public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
      // The identity test comes first; a null obj fails both this test and the instanceof check,
      // giving false.
      boolean _equals = this == obj;

      if (!_equals && obj instanceof AirportTypeDPIUpdate) {
         AirportTypeDPIUpdate other = ((AirportTypeDPIUpdate)obj);

         // The caller's context is passed on, so nested comparisons share its state.
         _equals = Engine.instance._value.deepEquals(_value, other._value, context);
      }
      return _equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context,
                                            NMVersion nmVersion) {
      ClassTypeValidationError result = null;

      // A second visit to the same object within one context returns the stored result instead of
      // validating again.
      if (context.wasVisited(this)) {
         result = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else {
         // Marking before validateClass runs means a path that leads back to this object during
         // validation takes the visited branch instead of recursing without end; the details are
         // stored only after validateClass returns.
         context.setVisited(this);
         result = validateClass(context, nmVersion);
         context.setVisitedDetails(this, result);
      }
      return result;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context,
                                                    NMVersion nmVersion) {
      ClassTypeValidationError classError = null;
      List<AttributeValidationError> errors;
      String[] predicateError = null;
      Map<String,List<ValidationError>> choiceErrors = null;

      // isSupportedBy returns true for any version, so classError stays null here.
      if (!isSupportedBy(nmVersion)) {
         classError = new ClassTypeValidationError();
         classError.setUnsupportedVersion(nmVersion.format(3));
      }
      errors = validateAttributes(context, nmVersion);
      // Predicate and choice errors are always null for this class; ClassTypeEngine.add combines
      // them with the type id, classError and attribute errors into the result.
      return ClassTypeEngine.add(typeId(), classError, errors,
                                 predicateError, choiceErrors);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                             NMVersion nmVersion) {
      List<AttributeValidationError> result = null;

      // The running list starts as null and is passed to AttributeEngine.add together with the
      // value's own validation result for nmVersion.
      result =
         AttributeEngine.add(result, Engine.instance._value.validate(_value, context,
                                                                     nmVersion));
      return result;
   }

   @Override
   public AirportTypeDPIUpdate deepCopy(CopyContext context) {
      AirportTypeDPIUpdate copy = new AirportTypeDPIUpdate();

      // The copy starts with a null value and is filled from this instance using the same context,
      // so nested copies share its state.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(AirportTypeDPIUpdate copy, CopyContext context) {
      // The engine returns its copy untyped, hence the cast back to AirportTypeDPI.
      copy._value = (AirportTypeDPI) Engine.instance._value.deepCopy(_value, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
      ClassTypeDelta result = null;
      // The key pairs the two objects by identity, so comparing the same pair again in this
      // context returns the cached delta.
      IdentityPair<ModelObject> key = new IdentityPair<ModelObject>(this, other);

      if (context.wasVisited(key)) {
         result = (ClassTypeDelta)context.getVisitedDetails(key);
      }
      else {
         context.setVisited(key);
         // A null other yields a delta carrying only a null marker from FALSE to TRUE, with no
         // attribute deltas.
         if (other == null) {
            result = new ClassTypeDelta();
            {
               BooleanTypeDelta delta = new BooleanTypeDelta();

               delta.setLeft(Boolean.FALSE);
               delta.setRight(Boolean.TRUE);
               result.setNullDelta(delta);
            }
         }
         else if (!typeId().equals(other.typeId())) {
            // A different type id yields only a type-id delta from TYPE_ID to the other's id, and
            // attributes are not compared.
            result = new ClassTypeDelta();
            {
               StringTypeDelta delta = new StringTypeDelta();

               delta.setLeft(typeId());
               delta.setRight(other.typeId());
               result.setTypeIdDelta(delta);
            }
         }
         else {
            // Reaching this branch means the type ids matched, which this cast relies on.
            AirportTypeDPIUpdate otherObj = ((AirportTypeDPIUpdate)other);
            List<AttributeDelta> deltas = deltaAttributes(otherObj, context);

            // When deltaAttributes returns null, result stays null and null is returned.
            if (deltas != null) {
               result = new ClassTypeDelta();
               result.setTypeId(typeId());
               AttributeDelta[] _array = new AttributeDelta[deltas.size()];

               deltas.toArray(_array);
               result.setAttributeDeltas(_array);
            }
         }
         // Only non-null results are stored, so a pair that produced null stays marked visited
         // without details.
         if (result != null) {
            context.setVisitedDetails(key, result);
         }
      }
      return result;
   }

   protected List<AttributeDelta> deltaAttributes(AirportTypeDPIUpdate other, DeltaContext context) {
      List<AttributeDelta> result = null;
      ClassDeltaPolicy policy =
         context.getPolicy(AirportTypeDPIUpdate.TYPE_ID);

      // With no policy the value is compared by the default algorithm; with a policy that does not
      // list Attributes.value the attribute is skipped and null is returned.
      if (policy == null) {
         result =
               AttributeEngine.add(result,
                                   Engine.instance._value.delta(_value, other._value,
                                                                context));
      }
      else if (policy.containsAttribute(Attributes.value)) {
         // The policy chooses the algorithm used for this attribute.
         TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.value);

         result =
               AttributeEngine.add(result,
                                   Engine.instance._value.delta(_value, other._value, algorithm,
                                                                context));
      }
      return result;
   }

   public static class Engine extends ClassEngine {
      /**
       * Shared by every instance of the outer class, which reaches the attribute engine only
       * through this field.
       */
      public static final Engine instance = new Engine(AirportTypeDPIUpdate.class,
                                                       false, false);
      /**
       * Null until initialise runs; every equality, validation, copy and delta call in the outer
       * class dereferences it.
       */
      public AttributeEngine<Attributes> _value;

      protected Engine(Class<?> type, boolean _abstract, boolean _final) {
         super((Class) type, _abstract, _final);
      }

      @Override
      protected void initialise() {
         super.initialise();

         // The set and both maps are left empty, so no context-specific engines, presence rules or
         // affecting contexts are registered for the attribute.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
            new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         // The value is handled as an enum through AirportTypeDPI's own engine.
         TypeEngine defaultEngine =
                  new EnumTypeEngine(AirportTypeDPI.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

         _value = new AttributeEngine<Attributes>(Attributes.value, true,
                                               defaultEngine, contextualEngines,
                                               contextualOptionality,
                                               affectingContexts);

      }
      @Override
      public AirportTypeDPIUpdate create() {
         // Produces an instance with a null value, the same state as the public constructor.
         return new AirportTypeDPIUpdate();
      }
   }
}

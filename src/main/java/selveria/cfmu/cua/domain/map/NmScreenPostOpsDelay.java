/*
 * Holds an environment object's name, its type and an optional integer delay, and gives them
 * value-style equality, validation, deep copying and difference computation. Each of those
 * operations hands every attribute to its matching attribute engine in the shared Engine
 * singleton. Validation and delta work record what they have visited in their context, so a
 * repeated visit returns the stored result instead of doing the work again. The delay is a
 * primitive paired with a null flag, so it stays undefined until setDelay is called. The shorter
 * public overloads build a default IEM context and use CURRENT_VERSION, then call the full
 * overloads.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

/**
 * Model class holding a delay value for an environment object.
 */

public class NmScreenPostOpsDelay implements ModelClass
{

   private static final long serialVersionUID = 1L;
   /**
    * Returned by typeId. It is also the key for looking up a class delta policy in
    * deltaAttributes, and delta compares it with the other object's type id to detect a type
    * mismatch.
    */
   public static final String TYPE_ID = "_map_NmScreenPostOpsDelay";

   /** Name of the environment object */
   private String _envObjectName;

   /** Type of the environment object */
   private EnvObjectType _envObjectType;

   /** Delay value */
   private int _delay;

   /**
    * Starts true, so a new object has no delay. setDelay clears the flag, and setDelayNull sets it
    * again but leaves the old _delay value in place.
    */
   private boolean _delayNull = true;

   public String typeId()
   {
      return TYPE_ID;
   }

   public Object deltaId()
   {
      // The object itself is its delta identity, so two equal but separate instances are still
      // distinct ids.
      return this;
   }
   
   /**
    * The invoker class is ignored, and every caller gets the same TYPE_ID.
    */
   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }

   public void setEnvObjectName(String envObjectName)
   {
      _envObjectName = envObjectName;
   }

   public String getEnvObjectName()
   {
      return _envObjectName;
   }

   public void setEnvObjectType(EnvObjectType envObjectType)
   {
      _envObjectType = envObjectType;
   }

   public EnvObjectType getEnvObjectType()
   {
      return _envObjectType;
   }

   public void setDelay(int delay)
   {
      _delay = delay;
      // Clearing the flag is what lets getDelay return a value instead of throwing.
      _delayNull = false;
   }

   public int getDelay()
   {
      // An object that is new or reset through setDelayNull reports the missing delay as an
      // exception, not as a default of zero.
      if (_delayNull)
      {
         throw new UndefinedPrimitiveFieldException("delay");
      }
      return _delay;
   }

   public void setDelayNull()
   {
      // Only the flag changes. The stale _delay stays in memory and is copied as-is by
      // deepCopyAttributes.
      _delayNull = true;
   }

   public boolean isDelayNull()
   {
      return _delayNull;
   }

   @Override
   public int hashCode()
   {
      // Constant hash code, which stays consistent with the deep equality
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(Object o)
   {
      if (o instanceof ComplexModelObject)
      {
         // A new IEM equality context is built for each call. deepEquals only returns true for the
         // same instance or another NmScreenPostOpsDelay, so other ComplexModelObject types
         // compare unequal.
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      else
      {
         return false;
      }
   }

   /**
    * This is the version used by the validate overloads that take no version argument.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   @Override
   public final ClassTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
      // Uses the default validation context together with the caller's role, then runs the full
      // version-aware validation.
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role),
            version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext validateContext)
   {
      return validate(validateContext, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(ModelObject that)
   {
      return delta(that, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public NmScreenPostOpsDelay copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext equalsContext)
   {
      // The identity check returns early without consulting the engines. The attribute checks are
      // chained with &&, so they stop at the first mismatch in the order name, type, delay.
      boolean equals = (this == o);
      if (!equals && o instanceof NmScreenPostOpsDelay)
      {
         NmScreenPostOpsDelay that = (NmScreenPostOpsDelay) o;
         equals = Engine.instance._envObjectName.deepEquals(_envObjectName, that._envObjectName, equalsContext)
               && Engine.instance._envObjectType.deepEquals(_envObjectType, that._envObjectType, equalsContext)
               && Engine.instance._delay.deepEquals(_delay, _delayNull, that._delay, that._delayNull, equalsContext);
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext validateContext, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // Results are stored per object in the context. The object is marked visited before
      // validateClass runs, so a re-entrant visit of the same object takes this branch instead of
      // validating again.
      if (validateContext.wasVisited(this))
      {
         error = (ClassTypeValidationError) validateContext.getVisitedDetails(this);
      }
      else
      {
         validateContext.setVisited(this);
         error = validateClass(validateContext, version);
         validateContext.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext validateContext, NMVersion version)
   {
      ClassTypeValidationError error = null;
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         // The unsupported version is reported in its three-component formatted form.
         error.setUnsupportedVersion(version.format(3));
      }
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(validateContext, version);

      // Element validation errors
      String[] emElementErrorsStr = null;

      // Internal validation errors
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // The class-level error and the attribute errors are merged under this type id. The element
      // and internal error slots are passed as null.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext validateContext, NMVersion version)
   {
      // The running list starts as null and is threaded through each AttributeEngine.add call. Any
      // entries therefore follow attribute order: name, type, delay.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._envObjectName.validate(_envObjectName, validateContext,
            version));
      errors = AttributeEngine.add(errors, Engine.instance._envObjectType.validate(_envObjectType, validateContext,
            version));
      errors = AttributeEngine.add(errors, Engine.instance._delay.validate(_delay, _delayNull, validateContext, version));
      return errors;
   }

   @Override
   public NmScreenPostOpsDelay deepCopy(CopyContext copyContext)
   {
      // Attributes are copied through the protected deepCopyAttributes rather than in this method.
      NmScreenPostOpsDelay copy = new NmScreenPostOpsDelay();
      deepCopyAttributes(copy, copyContext);
      return copy;
   }

   protected void deepCopyAttributes(NmScreenPostOpsDelay copy, CopyContext copyContext)
   {
      copy._envObjectName = (String) Engine.instance._envObjectName.deepCopy(_envObjectName, copyContext);
      copy._envObjectType = (EnvObjectType) Engine.instance._envObjectType.deepCopy(_envObjectType, copyContext);
      // The primitive delay and its null flag are copied together, so an unset delay stays unset
      // in the copy.
      copy._delay = _delay;
      copy._delayNull = _delayNull;
   }

   @Override
   public ClassTypeDelta delta(ModelObject that, DeltaContext deltaContext)
   {
      ClassTypeDelta delta = null;
      // The pair is the key for caching the delta, so each this/that combination is compared once
      // per context.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
      if (deltaContext.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) deltaContext.getVisitedDetails(identityPair);
      }
      else
      {
         deltaContext.setVisited(identityPair);

         // A null counterpart produces only a null-delta with left FALSE and right TRUE, meaning
         // this side is present and the other is absent. Attributes are not compared.
         if (that == null)
         {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(that.typeId()))
         {
            // When the type ids differ, only the two ids are recorded and the attributes are not
            // compared.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // The cast depends on the type ids having matched in the previous check.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((NmScreenPostOpsDelay) that, deltaContext);
            // A null list means no attribute differed. In that case delta stays null and null is
            // returned.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Details are stored for the pair only when a difference was found.
         if (delta != null)
         {
            deltaContext.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(NmScreenPostOpsDelay that, DeltaContext deltaContext)
   {
      List<AttributeDelta> deltas = null;
      // The policy is looked up by TYPE_ID. With no policy, all three attributes are compared
      // using each engine's default algorithm.
      ClassDeltaPolicy<Attributes> classPolicy = deltaContext.<Attributes> getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         // Add all attributes
         deltas = AttributeEngine.add(deltas, Engine.instance._envObjectName.delta(_envObjectName, that._envObjectName,
               deltaContext));
         deltas = AttributeEngine.add(deltas, Engine.instance._envObjectType.delta(_envObjectType, that._envObjectType,
               deltaContext));
         // An unset delay is boxed as null, so a set delay compared with an unset one is passed to
         // the engine as a value against null.
         deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(_delayNull ? null : _delay, that._delayNull
               ? null : that._delay, deltaContext));
      }
      else
      {
         // Add only the specified attributes
         if (classPolicy.containsAttribute(Attributes.envObjectName))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.envObjectName);
            deltas = AttributeEngine.add(deltas, Engine.instance._envObjectName.delta(_envObjectName,
                  that._envObjectName, algorithm, deltaContext));
         }
         if (classPolicy.containsAttribute(Attributes.envObjectType))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.envObjectType);
            deltas = AttributeEngine.add(deltas, Engine.instance._envObjectType.delta(_envObjectType,
                  that._envObjectType, algorithm, deltaContext));
         }
         if (classPolicy.containsAttribute(Attributes.delay))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delay);
            deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(_delayNull ? null : _delay,
                  that._delayNull ? null : that._delay, algorithm, deltaContext));
         }
      }
      return deltas;
   }

   /**
    * These constants identify the three attributes to their engines and to class delta policies.
    */
   public enum Attributes implements Versioned
   {
      envObjectName ,
      envObjectType ,
      delay;

      public boolean isSupportedBy(NMVersion version)
      {
         return true;
      }
   }

   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   public static class Engine extends ClassEngine
   {
      /**
       * The singleton is created when the class initialises and is flagged neither abstract nor
       * final. Instance methods read their attribute engines from it.
       */
      public static final Engine instance = new Engine(NmScreenPostOpsDelay.class, false, false);
      public AttributeEngine<Attributes> _envObjectName;
      public AttributeEngine<Attributes> _envObjectType;
      public AttributeEngine<Attributes> _delay;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();
         // This single set is passed to all three attribute engines.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
               new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

         // The name uses a string type engine. Its contextual engine and optionality maps are left
         // empty, so no context-specific engine or presence rule is registered.
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _envObjectName = new AttributeEngine<Attributes>(Attributes.envObjectName, false, defaultEngine,
               contextualEngines, contextualOptionality, affectingContexts);

         // The type attribute delegates its enum handling to EnvObjectType's own engine singleton.
         defaultEngine = new EnumTypeEngine(EnvObjectType.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _envObjectType = new AttributeEngine<Attributes>(Attributes.envObjectType, false, defaultEngine,
               contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new IntTypeEngine(null, null, false, false);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // The delay gets the same empty contextual maps and the shared affecting-context set as
         // the other two attributes.
         _delay = new AttributeEngine<Attributes>(Attributes.delay, false, defaultEngine, contextualEngines,
               contextualOptionality, affectingContexts);
      }

      @Override
      public NmScreenPostOpsDelay create()
      {
         // The new instance has no name, no type and an unset delay.
         return new NmScreenPostOpsDelay();
      }
   }
}

/*
 * Holds an update to an aerodrome-set state as three compound attributes (capacity bodies,
 * implicit aerodromes as strings, explicit aerodromes as object references) on top of those
 * inherited from EnvObjectStateUpdate. Deep equality, validation, deep copying and delta
 * computation each run the superclass step first and then route every attribute through its own
 * AttributeEngine held by the singleton Engine.instance. Validation and delta keep per-object
 * state in the context passed in, marking an object or pair as visited before recursing so that
 * reference cycles end and repeat visits reuse the stored result. Delta computation also consults
 * an optional per-class policy that selects which attributes are compared and with which
 * algorithm.
 */
package selveria.cfmu.cua.domain.env.update.az;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.StringArrayUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyArrayUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every per-attribute operation below goes through the matching field of Engine.instance, so
 * adding or removing an attribute means changing the field, its accessors, each of the four
 * operations, Attributes and Engine.initialise together.
 */
public class AerodromeSetStateUpdate extends selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate
   {
      private static final long serialVersionUID = 1L;

      /**
       * Java complement of the EM class identifier for this class.
       */
      public static final String TYPE_ID = "_env_update_az_AerodromeSetStateUpdate";

      public String typeId()
         {
         return TYPE_ID;
         }

      /**
       * The instance itself is returned rather than a derived key, so delta identity here is
       * object identity.
       */
      public Object deltaId()
         {
         return this;
         }

      /**
       * Example: an invoker of AerodromeSetStateUpdate.class or of its direct superclass
       * EnvObjectStateUpdate.class gets TYPE_ID; any other class is answered by the superclass
       * implementation.
       */
      @Override
      public String typeId(Class<?> invokerClass)
         {
         return (invokerClass == AerodromeSetStateUpdate.class || invokerClass == AerodromeSetStateUpdate.class.getSuperclass())
                ? TYPE_ID
                : super.typeId(invokerClass);
         }

      /**
       * Compound type.
       */
      private selveria.cfmu.cua.domain.env.update.common.CapacityBodyArrayUpdate _capacities;

      public void setCapacities(selveria.cfmu.cua.domain.env.update.common.CapacityBodyArrayUpdate _capacities)
         {
         this._capacities = _capacities;
         }

      public selveria.cfmu.cua.domain.env.update.common.CapacityBodyArrayUpdate getCapacities()
         {
         return _capacities;
         }

      /**
       * Compound type.
       */
      private selveria.cfmu.cua.domain.env.update.StringArrayUpdate _implicitAerodromes;

      public void setImplicitAerodromes(selveria.cfmu.cua.domain.env.update.StringArrayUpdate _implicitAerodromes)
         {
         this._implicitAerodromes = _implicitAerodromes;
         }

      public selveria.cfmu.cua.domain.env.update.StringArrayUpdate getImplicitAerodromes()
         {
         return _implicitAerodromes;
         }

      /**
       * Compound type.
       */
      private selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate _explicitAerodromes;

      public void setExplicitAerodromes(selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate _explicitAerodromes)
         {
         this._explicitAerodromes = _explicitAerodromes;
         }

      public selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate getExplicitAerodromes()
         {
         return _explicitAerodromes;
         }

      /**
       * The three attributes declared here do not contribute, so the result is exactly the
       * superclass hash code.
       */
      @Override
      public int hashCode()
         {
         int code = super.hashCode();

         // No checking required.

         return code;
         }

      /**
       * Each call builds its own CopyContext for the IEM exchange model, so no copy state is
       * carried over between calls.
       */
      public AerodromeSetStateUpdate copy()
         {
         return (AerodromeSetStateUpdate) deepCopy(new CopyContext(ExchangeModelType.IEM));
         }

      public boolean deepEquals(ComplexModelObject o, EqualsContext context)
         {
         // Identity short-circuits the attribute comparison; otherwise the superclass must agree
         // and o must be of this type before any attribute is compared.
         boolean equals = (this == o);

         if(!equals && super.deepEquals(o, context) && o instanceof AerodromeSetStateUpdate)
            {
            AerodromeSetStateUpdate that = (AerodromeSetStateUpdate) o;

            // The && chain stops at the first attribute that differs, so later attributes are not
            // compared once a mismatch is found.
            equals = Engine.instance._capacities.deepEquals(_capacities, that._capacities, context) &&
                     Engine.instance._implicitAerodromes.deepEquals(_implicitAerodromes, that._implicitAerodromes, context) &&
                     Engine.instance._explicitAerodromes.deepEquals(_explicitAerodromes, that._explicitAerodromes, context);
            }

         return equals;
         }

      /**
       * Results are memoised in the context: the first visit validates and stores its result,
       * later visits of the same object return the stored error instead of validating again.
       */
      public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
         {
         ClassTypeValidationError error = null;

         if(context.wasVisited(this))
            {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
            }
         else
            {
            // Marking the object visited before validateClass runs means a reference cycle that
            // leads back here takes the first branch rather than recursing without end.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
            }

         return error;
         }

      /**
       * Superclass errors come first, then the attribute errors of this class; ClassTypeEngine.add
       * merges them under this object's type ID.
       */
      protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
         {
         // Recursive validation 

         ClassTypeValidationError error = super.validateClass(context, version);

         List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
         // Both are null because this class adds no element-level or rule-level checks of its own,
         // only attribute checks.
         String[] emElementErrorsStr = null;
         Map<String, List<ValidationError>> validationErrorsStr = null;

         // Combine and return 

         return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
         }

      /**
       * Convenience method that validates only the attributes.
       *
       * @param context The validation context.
       *
       * @return A list of attribute validation errors or {@code null}.
       */
      private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
         {
         // Starts as null and stays null if no attribute reports an error, which is how the caller
         // sees a clean result; AttributeEngine.add accumulates into it.
         List<AttributeValidationError> errors = null;

         // Validate this class.

         errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
                     errors,
                     Engine.instance._capacities.validate(_capacities, context, version));

         errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
                     errors,
                     Engine.instance._implicitAerodromes.validate(_implicitAerodromes, context, version));

         errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
                     errors,
                     Engine.instance._explicitAerodromes.validate(_explicitAerodromes, context, version));

         return errors;
         }

      /**
       * The same context is passed down to every nested copy, so all attributes of one copy
       * operation share it.
       */
      public AerodromeSetStateUpdate deepCopy(CopyContext context)
         {
         AerodromeSetStateUpdate copy = new AerodromeSetStateUpdate();

         deepCopyAttributes(copy, context);

         return copy;
         }

     /**
      * <em>Deep</em> copies this instance's attributes to the copy.
      */
      protected void deepCopyAttributes(AerodromeSetStateUpdate copy, CopyContext context)
         {
         // Inherited attributes are copied first; each attribute here is then copied by its own
         // engine and cast back to the field's declared type.
         super.deepCopyAttributes(copy, context);

         copy._capacities = (selveria.cfmu.cua.domain.env.update.common.CapacityBodyArrayUpdate)
            Engine.instance._capacities.deepCopy(_capacities, context);

         copy._implicitAerodromes = (selveria.cfmu.cua.domain.env.update.StringArrayUpdate)
            Engine.instance._implicitAerodromes.deepCopy(_implicitAerodromes, context);

         copy._explicitAerodromes = (selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate)
            Engine.instance._explicitAerodromes.deepCopy(_explicitAerodromes, context);
         }

      /**
       * Returns null when the two objects show no difference; otherwise a ClassTypeDelta
       * describing a null mismatch, a type mismatch or the differing attributes.
       */
      public ClassTypeDelta delta(ModelObject o, DeltaContext context)
         {
         ClassTypeDelta delta = null;

         IdentityPair<ModelObject>identityPair = new IdentityPair<ModelObject>(this, o);

         // The key is the ordered pair (this, o), so comparing a with b and b with a are recorded
         // separately.
         if(context.wasVisited(identityPair))
            {
            // Take a shortcut.

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
            }
         else
            {
            // Protect against re-entrancy.

            context.setVisited(identityPair);

            // A null other side produces only a null delta, with no attribute deltas computed.
            if(o == null)
               {
               // Set up the NULL delta.

               delta = new ClassTypeDelta();
               BooleanTypeDelta nullDelta = new BooleanTypeDelta();
               // Left is this object, which is never null, so FALSE; right is o, which is null, so
               // TRUE.
               nullDelta.setLeft(Boolean.FALSE);
               nullDelta.setRight(Boolean.TRUE);
               delta.setNullDelta(nullDelta);
               }
            else if(!typeId().equals(o.typeId()))
               {
               // Set up the type ID delta.

               delta = new ClassTypeDelta();
               // On differing type IDs only the type ID delta is recorded, left holding this type
               // and right the other's; attributes are not compared.
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(typeId());
               typeIdDelta.setRight(o.typeId());
               delta.setTypeIdDelta(typeIdDelta);
               }
            else
               {
               // Compute attribute deltas

               List<AttributeDelta> attributeDeltaList =
                  deltaAttributes((AerodromeSetStateUpdate) o, context);

               // If this object has differences from the other one then create the delta.

               if(attributeDeltaList != null)
                  {
                  // Reaching this branch means the type IDs matched, which the cast to
                  // AerodromeSetStateUpdate just above relies on; a delta is created only when at
                  // least one attribute differs.
                  delta = new ClassTypeDelta();
                  delta.setTypeId(typeId());
            
                  // The list is copied into an array sized exactly to it, because the delta holds
                  // attribute deltas as an array.
                  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.toArray(attributeDeltas);
            
                  delta.setAttributeDeltas(attributeDeltas);
                  }
               }

            // Only a non-null delta is stored as details; a pair found equal stays marked visited
            // with no details recorded.
            if(delta != null)
                context.setVisitedDetails(identityPair, delta);
            }

         return delta;
         }

      protected List<AttributeDelta> deltaAttributes(AerodromeSetStateUpdate that, DeltaContext context)
         {
         // Superclass attribute deltas are collected first, so this class's deltas follow them in
         // the resulting list.
         List<AttributeDelta> deltas = super.deltaAttributes(that, context);

         // Apply a composite policy, if one is defined; otherwise use the default delta algorithms.

         ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

         // With no policy registered for TYPE_ID, all three attributes are compared with their
         // default algorithms.
         if(classPolicy == null)
           {
           deltas = AttributeEngine.add(deltas, Engine.instance._capacities.delta(_capacities, that._capacities, context));
           deltas = AttributeEngine.add(deltas, Engine.instance._implicitAerodromes.delta(_implicitAerodromes, that._implicitAerodromes, context));
           deltas = AttributeEngine.add(deltas, Engine.instance._explicitAerodromes.delta(_explicitAerodromes, that._explicitAerodromes, context));
           }
        else
           {
           // With a policy, only attributes it lists are compared, each with the algorithm it
           // names; an attribute the policy leaves out contributes no delta even if it differs.
           if(classPolicy.containsAttribute(Attributes.capacities))
              {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacities);
              deltas = AttributeEngine.add(deltas, Engine.instance._capacities.delta(_capacities, that._capacities, algorithm, context));
              }

           if(classPolicy.containsAttribute(Attributes.implicitAerodromes))
              {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.implicitAerodromes);
              deltas = AttributeEngine.add(deltas, Engine.instance._implicitAerodromes.delta(_implicitAerodromes, that._implicitAerodromes, algorithm, context));
              }

           if(classPolicy.containsAttribute(Attributes.explicitAerodromes))
              {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.explicitAerodromes);
              deltas = AttributeEngine.add(deltas, Engine.instance._explicitAerodromes.delta(_explicitAerodromes, that._explicitAerodromes, algorithm, context));
              }
           }

         return deltas;
         }

      /**
       * Enumeration of attributes for this class.
       */
      public static enum Attributes implements Versioned
         {
         /**
          * Lists period alongside the three attributes declared in this class; the methods of this
          * class refer only to the other three.
          */
         period,
         capacities,
         implicitAerodromes,
         explicitAerodromes;

         /**
          * Every constant is reported as supported by any version passed in, including null.
          */
         public boolean isSupportedBy(NMVersion version)
            {
            return true;
            }
         }

      /**
       * The class as a whole is likewise supported by every version.
       */
      public boolean isSupportedBy(NMVersion version)
         {
         return true;
         }

      /**
       * Holds one AttributeEngine per attribute and is reached only through the static instance,
       * which is built as neither abstract nor final.
       */
      public static class Engine extends selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate.Engine
         {
         public static final Engine instance = new Engine(selveria.cfmu.cua.domain.env.update.az.AerodromeSetStateUpdate.class, false, false);

         /**
          * Assigned in initialise, not in the constructor, so these fields are null until
          * initialise has run.
          */
         public AttributeEngine<Attributes> _capacities;

         public AttributeEngine<Attributes> _implicitAerodromes;

         public AttributeEngine<Attributes> _explicitAerodromes;

         protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
            {
            super(type, isAbstract, isFinal);
            }

         /**
          * The superclass engines are set up first; each attribute then gets an engine whose
          * default type engine wraps the Engine.instance of the attribute's own class.
          */
         protected void initialise()
            {
            super.initialise();

            // One set is shared by all three attribute engines, while each attribute gets its own
            // fresh pair of contextual maps.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // capacities

            TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.env.update.common.CapacityBodyArrayUpdate.Engine.instance);
            // Left empty, so no validation context overrides the default engine or presence for
            // this attribute.
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _capacities =
               new AttributeEngine<Attributes>(Attributes.capacities,
                                               true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts);

            // implicitAerodromes

            defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.env.update.StringArrayUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _implicitAerodromes =
               new AttributeEngine<Attributes>(Attributes.implicitAerodromes,
                                               true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts);

            // explicitAerodromes

            defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _explicitAerodromes =
               new AttributeEngine<Attributes>(Attributes.explicitAerodromes,
                                               true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts);
            }

         /**
          * Returns a new instance whose three attributes are all null.
          */
         public AerodromeSetStateUpdate create()
            {
            return new AerodromeSetStateUpdate();
            }
         }
      }

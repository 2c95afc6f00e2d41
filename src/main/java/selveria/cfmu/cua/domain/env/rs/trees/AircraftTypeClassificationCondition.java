/*
 * Models a tree condition whose single attribute is a free string value, on top of the
 * model-object behaviour inherited from Condition. The nested Engine singleton holds the attribute
 * engine for that value. Every copy, equality, validation and delta method first lets the
 * superclass handle its own attributes, then hands the value to Engine.instance._value. Validation
 * and delta record visited objects in their context, so shared or cyclic references are handled
 * once and the stored result is reused.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Condition containing  a Classification of the Aircraft
 */
public class AircraftTypeClassificationCondition extends Condition {
   /**
    * Type identifier returned by typeId(), used as the key for this class's delta policy lookup
    * and as the type name in the deltas and validation errors built here.
    */
   public static final String TYPE_ID = "_env_rs_trees_AircraftTypeClassificationCondition";

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   /**
    * The delta key is the instance itself rather than anything derived from its value.
    */
   public Object deltaId() {
      return this;
   }

   /** Serialization ID */
   private static final long serialVersionUID = 1L;


   /** Constructor */
        public AircraftTypeClassificationCondition() {
        }

   /**
    * Answers TYPE_ID when asked on behalf of this class or its direct superclass, so
    * typeId(Condition.class) gives "_env_rs_trees_AircraftTypeClassificationCondition", while any
    * other invoker, such as a subclass, gets the superclass's answer.
    */
   public String typeId(Class<?> invokerClass) {
      return (invokerClass != AircraftTypeClassificationCondition.class && invokerClass != AircraftTypeClassificationCondition.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
   }

        /**
         * Names the attributes a delta policy can refer to; the one constant, value, reports
         * itself supported by every NMVersion.
         */
        public enum Attributes implements Versioned
        {
           value;

           @Override
           public boolean isSupportedBy(NMVersion version)
           {
              return true;
           }
        }

      public static class Engine extends Condition.Engine
      {
         /**
          * Shared engine built for this class as neither abstract nor final; instance methods
          * reach the value's attribute engine only through this field.
          */
         public static final Engine instance = new Engine(AircraftTypeClassificationCondition.class, false, false);

         /**
          * Assigned only in initialise, so it stays null until that method has run.
          */
         public AttributeEngine<Attributes> _value;


                 protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
         {
            super(type, isAbstract, isFinal);
         }

         @Override
         protected void initialise()
         {
            // Superclass attribute engines are set up before this class adds its own.
            super.initialise();
            // The affecting contexts, contextual engines and contextual optionality are created
            // empty and nothing is added, so no context-specific engine or presence is configured
            // for value.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }

         @Override
         public AircraftTypeClassificationCondition create()
         {
            return new AircraftTypeClassificationCondition();
         }
      }

   private String _value;

   public void setValue(String _value) {
      this._value = _value;
   }

   public String getValue() {
      return _value;
   }

   @Override
   public int hashCode()
   {
      // Only the superclass hash is used; the value does not contribute, so instances that differ
      // only in value hash alike.
      int code = super.hashCode();
      return code;
   }

   @Override
   public AircraftTypeClassificationCondition copy()
   {
      // Each call starts a fresh IEM copy context, so this copy shares no copy state with any
      // other copy operation.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
   {
      // Identity short-circuits. Otherwise the superclass check must pass, o must be this type,
      // and the values must match under the attribute engine; an object of another type stays
      // unequal even when its superclass parts match.
      boolean equals = this == o;

      if (!equals && super.deepEquals(o, context))
      {
         if (o instanceof AircraftTypeClassificationCondition)
         {
            AircraftTypeClassificationCondition that = (AircraftTypeClassificationCondition) o;
            equals = Engine.instance._value.deepEquals(this._value, that._value, context);
         }
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;

      // Results are cached per context, so a second request for the same object returns the stored
      // error instead of validating again.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Marking visited before validating stops a reference that leads back to this object from
         // starting its validation a second time.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // This class adds no element-level or keyed errors, so both are passed as null and only the
      // superclass error and the attribute errors are merged.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                             final NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      // The single attribute's result is folded in with AttributeEngine.add, starting from a null
      // list.
      errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
      return errors;
   }




@Override
   public AircraftTypeClassificationCondition deepCopy(final CopyContext context)
   {
      AircraftTypeClassificationCondition copy = new AircraftTypeClassificationCondition();
      // Superclass attributes are copied first, then the value through its attribute engine with
      // the same context.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(final AircraftTypeClassificationCondition copy, final CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
      copy._value = (String) Engine.instance._value.deepCopy(this._value, context);
   }

   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
   {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // A pair already compared in this context returns its stored delta, which keeps shared or
      // cyclic references from being compared twice.
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         // Comparing against null records only a null delta: left false because this side exists,
         // right true because the other side is null.
         if (o == null)
         {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else
         {
            // Objects of different types are not compared attribute by attribute. Against an
            // AircraftTypeCondition, for example, the delta holds left
            // "_env_rs_trees_AircraftTypeClassificationCondition" and right
            // "_env_rs_trees_AircraftTypeCondition".
            if (!typeId().equals(o.typeId()))
            {
               delta = new ClassTypeDelta();
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(typeId());
               typeIdDelta.setRight(o.typeId());
               delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
               // The cast relies on the type ids having matched above. A null attribute list means
               // no attribute differed, and delta then stays null.
               List<AttributeDelta> attributeDeltaList = deltaAttributes((AircraftTypeClassificationCondition) o,
                                                                         context);
               if (attributeDeltaList != null)
               {
                  delta = new ClassTypeDelta();
                  delta.setTypeId(typeId());
                  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.toArray(attributeDeltas);
                  delta.setAttributeDeltas(attributeDeltas);
               }
            }
         }
         // Only a non-null delta is stored against the pair; the pair itself was already marked
         // visited.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(final AircraftTypeClassificationCondition that,
                                                  final DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      // Without a policy for TYPE_ID, the value is always compared using the engine's default
      // algorithm.
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas,
                                      Engine.instance._value.delta(this._value, that._value, context));
      }
      else
      {
         // With a policy, the value is compared only if the policy names it, using the algorithm
         // the policy supplies; otherwise only the superclass deltas are returned.
         if (classPolicy.containsAttribute(Attributes.value))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm,
                                                                              context));
         }
      }
      return deltas;
   }

   /** @return true, supported by every version */
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }
}

/*
 * Models a tree condition whose single attribute is an EnvObjectHeader, a nested model object,
 * rather than a plain value. The nested Engine singleton wraps the header's own engine in a
 * ClassTypeEngine. Copying, comparing, validating and diffing the attribute therefore go through
 * Engine.instance._value to that engine, after the superclass has handled its own attributes. The
 * validate and delta methods keep visited records in their contexts, so an object reached twice is
 * processed once and its result is reused.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Condition referring to an aircraft type object header
 */
public class AircraftTypeCondition extends Condition {
   /**
    * Key for the delta policy lookup in deltaAttributes and the type name passed when building
    * deltas and validation errors.
    */
   public static final String TYPE_ID = "_env_rs_trees_AircraftTypeCondition";

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   /**
    * The instance itself serves as its delta key, not any field of the header.
    */
   public Object deltaId() {
      return this;
   }

   /** Serialization ID */
   private static final long serialVersionUID = 1L;


   /** Constructor */
        public AircraftTypeCondition() {
        }

   /**
    * Answers TYPE_ID for this class or its direct superclass, so typeId(Condition.class) gives
    * "_env_rs_trees_AircraftTypeCondition"; any other invoker, such as a subclass, gets the
    * superclass's answer.
    */
   public String typeId(Class<?> invokerClass) {
      return (invokerClass != AircraftTypeCondition.class && invokerClass != AircraftTypeCondition.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
   }

        /**
         * Names the value attribute for delta policies; it reports itself supported by every
         * NMVersion.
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
          * Built for this class as neither abstract nor final; instance methods reach the header's
          * attribute engine only through this field.
          */
         public static final Engine instance = new Engine(AircraftTypeCondition.class, false, false);

         /**
          * Assigned only in initialise, so it is null until that has run.
          */
         public AttributeEngine<Attributes> _value;


                 protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
         {
            super(type, isAbstract, isFinal);
         }

         @Override
         protected void initialise()
         {
            // Superclass attribute engines are set up first.
            super.initialise();
            // No contextual engines, presences or affecting contexts are added; the maps and set
            // stay empty.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // The header is handled by a class engine built on EnvObjectHeader's own engine, so
            // operations on value are delegated to that object's engine instead of treating it as
            // a single scalar.
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }

         @Override
         public AircraftTypeCondition create()
         {
            return new AircraftTypeCondition();
         }
      }

   private EnvObjectHeader _value;

   public void setValue(EnvObjectHeader _value) {
      this._value = _value;
   }

   public EnvObjectHeader getValue() {
      return _value;
   }

   @Override
   public int hashCode()
   {
      // The header does not contribute to the hash; only superclass state does.
      int code = super.hashCode();
      return code;
   }

   @Override
   public AircraftTypeCondition copy()
   {
      // Each call uses a fresh IEM copy context, so the header is copied with no state shared with
      // other copy operations.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
   {
      // Identity short-circuits. Otherwise the superclass parts must match, o must be this type,
      // and the headers must be deep-equal under the attribute engine with the same context.
      boolean equals = this == o;

      if (!equals && super.deepEquals(o, context))
      {
         if (o instanceof AircraftTypeCondition)
         {
            AircraftTypeCondition that = (AircraftTypeCondition) o;
            equals = Engine.instance._value.deepEquals(this._value, that._value, context);
         }
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;

      // The context caches each object's result, so a condition reached more than once is
      // validated once.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Marking visited first means a path that leads back here during validateClass finds the
         // object already visited instead of validating it again.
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

      // No element errors or keyed errors exist at this level, so only the superclass error and
      // the header's attribute errors are merged.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                             final NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      // The header's validation result is folded into a list that starts as null.
      errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
      return errors;
   }




@Override
   public AircraftTypeCondition deepCopy(final CopyContext context)
   {
      AircraftTypeCondition copy = new AircraftTypeCondition();
      // Superclass attributes are copied first, then a deep copy of the header made with the same
      // context and cast back to EnvObjectHeader.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(final AircraftTypeCondition copy, final CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
      copy._value = (EnvObjectHeader) Engine.instance._value.deepCopy(this._value, context);
   }

   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
   {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // Results are cached per pair of objects, so shared or cyclic structure is diffed once.
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         // Left false, right true: this side exists and the other side is null.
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
            // A type mismatch ends the comparison with only a type-id delta, for example left
            // "_env_rs_trees_AircraftTypeCondition" and right
            // "_env_rs_trees_AircraftTypeClassificationCondition".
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
               // The cast depends on the type ids matching. When no attribute, the header
               // included, differs, the list is null and no delta is produced.
               List<AttributeDelta> attributeDeltaList = deltaAttributes((AircraftTypeCondition) o,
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
         // Only non-null deltas are stored against the pair, which was already marked visited.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(final AircraftTypeCondition that,
                                                  final DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      // With no policy for TYPE_ID, the headers are always diffed using the default algorithm.
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas,
                                      Engine.instance._value.delta(this._value, that._value, context));
      }
      else
      {
         // A policy that omits value leaves the header out of the diff; a policy that names it
         // supplies the algorithm to use.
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

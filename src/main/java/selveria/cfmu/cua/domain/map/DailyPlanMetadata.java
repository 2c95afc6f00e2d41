/*
 * Extends Metadata with one DailyPlan reference and chains every model operation to the superclass
 * first. Equality, validation, copying and delta each combine the inherited attributes' result
 * with the dailyPlan attribute, which is handled by this class's Engine singleton. Validation and
 * delta cache their results per visited object, or per object pair, in the context they are given,
 * as the parent model does. The dailyPlan attribute engine wraps DailyPlan's own engine, so
 * comparing, validating or copying the plan recurses into that class.
 */
package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.cua.domain.dailyplan.DailyPlan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DailyPlanMetadata extends Metadata {
   private static final long serialVersionUID = 1L;

   /**
    * Type identifier checked in delta() and used to look up this class's own delta policy,
    * separately from the parent's policy.
    */
   public static final String TYPE_ID = "_map_DailyPlanMetadata";

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      return this;
   }

   public String typeId(final Class<?> invokerClass) {
      // Returns TYPE_ID when the caller is this class or its direct superclass Metadata; any other
      // invoker class is answered by Metadata's typeId(Class). For example, typeId(Metadata.class)
      // gives "_map_DailyPlanMetadata".
      return (invokerClass == DailyPlanMetadata.class || invokerClass == DailyPlanMetadata.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
   }

   /**
    * Nested plan whose deep copies, comparisons and validation go through DailyPlan's engine via
    * the dailyPlan attribute engine.
    */
   private DailyPlan _dailyPlan;

   public void setDailyPlan(final DailyPlan _dailyPlan) {
      this._dailyPlan = _dailyPlan;
   }

   public DailyPlan getDailyPlan() {
      return _dailyPlan;
   }

   @Override
   public int hashCode() {
      int code = 0;
      // The hash comes only from the superclass; the daily plan is not mixed in, which stays
      // consistent with equals because equal objects also pass the parent's comparison.
      code ^= super.hashCode();
      return code;
   }

   /**
    * @see ModelObject#copy()
    */
   public DailyPlanMetadata copy() {
      return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
      boolean equals = this == o;
      // The parent's attributes are compared before the type check, so an object of another type
      // is still run through super.deepEquals first and then rejected.
      if (!equals && super.deepEquals(o, context) && o instanceof DailyPlanMetadata) {
         final DailyPlanMetadata that = (DailyPlanMetadata) o;

         equals = Engine.instance._dailyPlan.deepEquals(_dailyPlan, that._dailyPlan, context)
                     ;
      }
      return equals;
   }

   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         // The object is marked visited before its class is validated, so a reference back to this
         // object during the same pass uses the cached details instead of recursing.
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
      // Validate supported version for this class
      ClassTypeValidationError error = super.validateClass(context, version);

      // Class Attributes.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // No element or rule errors are collected at this level; the parent's error and this class's
      // attribute errors are merged by ClassTypeEngine.add.
      String[] emElementErrorsStr = null;

      // Validation Errors
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // now, if everything is OK, return null
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
      List<AttributeValidationError> errors = null;
      // Validation of the nested plan goes through the attribute engine, which delegates to
      // DailyPlan's engine.
      errors = AttributeEngine.add(errors, Engine.instance._dailyPlan.validate(_dailyPlan, context, version));
      return errors;
   }

   /**
    * @see ModelObject#deepCopy(CopyContext)
    */
   public DailyPlanMetadata deepCopy(final CopyContext context) {
      final DailyPlanMetadata copy = new DailyPlanMetadata();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(final DailyPlanMetadata copy, final CopyContext context) {
      // Inherited attributes are copied first so the copy is complete before the subclass field is
      // set.
      super.deepCopyAttributes(copy, context);
      // The plan is deep-copied through DailyPlan's engine with the same CopyContext, rather than
      // shared by reference.
      copy._dailyPlan = (DailyPlan) Engine.instance._dailyPlan.deepCopy(_dailyPlan, context);
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
    */
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
      ClassTypeDelta delta = null;
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // Comparing against null yields only a null delta: left false (this side present), right
         // true (other side null).
         if (o == null) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else {
            // A type-id mismatch reports only that difference, so the cast to DailyPlanMetadata
            // below only runs on objects with this type id.
            if (!this.typeId().equals(o.typeId())) {
               delta = new ClassTypeDelta();
               final StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(this.typeId());
               typeIdDelta.setRight(o.typeId());
               delta.setTypeIdDelta(typeIdDelta);
            }
            else {
               List<AttributeDelta> attributeDeltaList = deltaAttributes((DailyPlanMetadata)o, context);
               // A null list means neither the inherited attributes nor the plan differ, so null
               // is returned.
               if (attributeDeltaList != null) {
                  delta = new ClassTypeDelta();
                  delta.setTypeId(typeId());

                  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.toArray(attributeDeltas);
                  delta.setAttributeDeltas(attributeDeltas);
               }
            }
         }
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(final DailyPlanMetadata that, final DeltaContext context) {
      // Starts from the parent's attribute deltas and appends the plan's delta. The policy is
      // looked up by this class's own TYPE_ID, so a policy for the parent type does not control
      // dailyPlan.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(DailyPlanMetadata.TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._dailyPlan.delta(this._dailyPlan, that._dailyPlan, context));
      }
      else {
         // With a policy present, the plan is compared only if the policy lists it, using the
         // algorithm the policy gives.
         if (classPolicy.containsAttribute(Attributes.dailyPlan)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dailyPlan);
            deltas = AttributeEngine.add(deltas, Engine.instance._dailyPlan.delta(this._dailyPlan, that._dailyPlan, algorithm, context));
         }
      }
      return deltas;
   }

   public enum Attributes implements Versioned {
      /**
       * Lists the inherited names id and validityPeriod as well as dailyPlan; only dailyPlan is
       * referenced by this class's own methods.
       */
      id, validityPeriod, dailyPlan
      ;

      public boolean isSupportedBy(final NMVersion version) {
         return true;
      }
   }

   public boolean isSupportedBy(final NMVersion version) {
      return true;
   }

   public static class Engine extends Metadata.Engine {
      /**
       * Singleton for this subclass; initialise adds the dailyPlan engine on top of the parent
       * engine's attributes.
       */
      public final static DailyPlanMetadata.Engine instance = new DailyPlanMetadata.Engine(DailyPlanMetadata.class, false, false);

      public AttributeEngine<Attributes> _dailyPlan;

      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      protected void initialise() {
         super.initialise();
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         TypeEngine defaultEngine;
         final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         // Wraps DailyPlan's engine singleton, so nested plan operations use DailyPlan's rules.
         defaultEngine = new ClassTypeEngine(DailyPlan.Engine.instance);
         _dailyPlan = new AttributeEngine<Attributes>(Attributes.dailyPlan, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      public DailyPlanMetadata create() {
         // A new instance starts with a null daily plan.
         return new DailyPlanMetadata();
      }
   }
}

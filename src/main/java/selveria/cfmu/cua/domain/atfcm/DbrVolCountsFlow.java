/*
 * Holds one reply to a flow volume-count query: a query period, a traffic volume id, a traffic
 * type, a start time, a step and arrays of selected capacities and flows. It plugs these into the
 * shared model framework for deep copy, deep equality, validation and deltas. Each such operation
 * runs the superclass part first and then works through the seven attributes in declaration order.
 * Each attribute goes to its AttributeEngine held by the singleton Engine.instance. Those engines
 * are assigned only in Engine.initialise(), so every method below that reads them depends on
 * initialise having run first.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A reply type whose attributes are handled generically. Adding an attribute means touching the
 * field, the accessors, deepEquals, validateAttributes, deepCopyAttributes, both branches of
 * deltaAttributes, the Attributes enum and Engine.initialise.
 */
public class DbrVolCountsFlow extends Reply {

   private static final long serialVersionUID = 1L;

   /**
    * Same literal as the one returned by both typeId methods and used as the delta policy key.
    * Those places use the literal rather than this constant, so a rename has to change all four.
    */
   public static final String TYPE_ID = "_atfcm_DbrVolCountsFlow";

   private QueryPeriod _queryPeriod;

   private String _tvId;

   private TrafficType _trafficType;

   private TimeHHMM _startTime;

   /**
    * Primitive holder for step. Its meaning depends on _stepNull, because an int cannot itself be
    * null.
    */
   private int _step;
   /**
    * True means step is unset, whatever _step holds. A new instance starts unset, so getStep
    * throws until setStep is called.
    */
   private boolean _stepNull = true;

   private SelectedCapacity[] _selectedCapacities;

   private SelectedFlows[] _selectedFlows;

   @Override
   public String typeId() {
      return "_atfcm_DbrVolCountsFlow";
   }

   /**
    * Identity is the object itself, so two equal-valued replies still count as different delta
    * subjects.
    */
   @Override
   public Object deltaId() {
      return this;
   }

   /**
    * Gives this type's id when the caller is this class or its direct superclass. Any other
    * invoker class is resolved by the superclass, so a base-class lookup from here reports the
    * concrete type.
    */
   @Override
   public String typeId(final Class<?> invokerClass) {
      return ((invokerClass == DbrVolCountsFlow.class)
            || (invokerClass == DbrVolCountsFlow.class.getSuperclass())) ? "_atfcm_DbrVolCountsFlow"
            : super.typeId(invokerClass);
   }

   public void setQueryPeriod(final QueryPeriod aQueryPeriod) {
      _queryPeriod = aQueryPeriod;
   }

   public QueryPeriod getQueryPeriod() {
      return _queryPeriod;
   }

   public void setTvId(final String aTvId) {
      _tvId = aTvId;
   }

   public String getTvId() {
      return _tvId;
   }

   public void setTrafficType(final TrafficType aTrafficType) {
      _trafficType = aTrafficType;
   }

   public TrafficType getTrafficType() {
      return _trafficType;
   }

   public void setStartTime(final TimeHHMM aStartTime) {
      _startTime = aStartTime;
   }

   public TimeHHMM getStartTime() {
      return _startTime;
   }

   /**
    * Setting a value also clears the unset flag. A step of 0 is therefore a real value, distinct
    * from "no step".
    */
   public void setStep(final int aStep) {
      _step = aStep;
      _stepNull = false;
   }

   /**
    * Throws instead of returning the stale _step when the flag is set. Callers that tolerate
    * absence should check isStepNull first.
    */
   public int getStep() {
      if (_stepNull) {
         throw new UndefinedPrimitiveFieldException("step");
      }
      return _step;
   }

   /**
    * Only raises the flag and leaves _step untouched. The old number survives but is ignored by
    * getStep, by delta and by the null-aware engine calls.
    */
   public void setStepNull() {
      _stepNull = true;
   }

   public boolean isStepNull() {
      return _stepNull;
   }

   /**
    * Stores the caller's array reference as is, so later changes to that array show through this
    * object.
    */
   public void setSelectedCapacities(final SelectedCapacity[] aSelectedCapacities) {
      _selectedCapacities = aSelectedCapacities;
   }

   public SelectedCapacity[] getSelectedCapacities() {
      return _selectedCapacities;
   }

   /**
    * As with capacities, the array reference is kept, not duplicated.
    */
   public void setSelectedFlows(final SelectedFlows[] aSelectedFlows) {
      _selectedFlows = aSelectedFlows;
   }

   public SelectedFlows[] getSelectedFlows() {
      return _selectedFlows;
   }

   @Override
   public int hashCode() {
      // Only the inherited hash is used. None of the seven attributes declared here contribute, so
      // objects differing just in these fields share a hash code.
      int code = super.hashCode();
      return code;
   }

   @Override
   public DbrVolCountsFlow copy() {
      // Shorthand for a deep copy in the IEM exchange model. The copy context carries that model
      // choice into every nested attribute engine.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

      // Same-reference is an immediate match. Otherwise the inherited attributes must match first,
      // then the type check guards the cast.
      boolean equals = this == o;
      if (!equals && super.deepEquals(o, context) && (o instanceof DbrVolCountsFlow)) {

         final DbrVolCountsFlow that = ((DbrVolCountsFlow)o);
         // Comparisons short-circuit in declaration order, so the first differing attribute stops
         // the rest. Step passes both value and flag, so two unset steps match even if their raw
         // ints differ.
         equals = Engine.instance._queryPeriod.deepEquals(_queryPeriod, that._queryPeriod, context)
               && Engine.instance._tvId.deepEquals(_tvId, that._tvId, context)
               && Engine.instance._trafficType.deepEquals(_trafficType, that._trafficType, context)
               && Engine.instance._startTime.deepEquals(_startTime, that._startTime, context)
               && Engine.instance._step.deepEquals(_step, _stepNull, that._step, that._stepNull, context)
               && Engine.instance._selectedCapacities.deepEquals(_selectedCapacities, that._selectedCapacities, context)
               && Engine.instance._selectedFlows.deepEquals(_selectedFlows, that._selectedFlows, context);

      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

      ClassTypeValidationError error = null;
      // A visited object returns its recorded result instead of being validated again. This stops
      // endless recursion through shared or cyclic references.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         // Marked visited before validation starts, so a re-entry during this object's own
         // validation takes the branch above rather than recursing.
         context.setVisited(this);
         error = validateClass(context, version);
         // Records the outcome, possibly null, for later visits within the same context.
         context.setVisitedDetails(this, error);
      }
      return error;

   }

   @Override
   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

      // Inherited attributes are validated first; the class-level error then merges them with this
      // class's attribute errors.
      final ClassTypeValidationError error = super.validateClass(context, version);
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // No element-level or per-context error sets are produced at this level, so null is passed
      // for both.
      final String[] emElementErrorsStr = null;
      final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

      // Starts as null and is replaced by each AttributeEngine.add result, collecting one entry
      // per attribute that reports an error.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(_queryPeriod, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._tvId.validate(_tvId, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._trafficType.validate(_trafficType, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._startTime.validate(_startTime, context, version));
      // Step is validated with its unset flag so the engine can apply presence rules, not just
      // check the raw int.
      errors = AttributeEngine.add(errors, Engine.instance._step.validate(_step, _stepNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._selectedCapacities.validate(_selectedCapacities, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._selectedFlows.validate(_selectedFlows, context, version));
      return errors;

   }

   @Override
   public DbrVolCountsFlow deepCopy(final CopyContext context) {

      // Builds a fresh instance and lets deepCopyAttributes fill it. A subclass can reuse the
      // attribute copying on its own new object.
      final DbrVolCountsFlow copy = new DbrVolCountsFlow();
      deepCopyAttributes(copy, context);
      return copy;

   }

   protected void deepCopyAttributes(final DbrVolCountsFlow copy, final CopyContext context) {

      // Inherited attributes are copied before this class's own.
      super.deepCopyAttributes(copy, context);
      // Each object-valued attribute is copied through its engine and cast back to the field type.
      // The engine's result is typed generically, which is why the casts are needed.
      copy._queryPeriod = (QueryPeriod)Engine.instance._queryPeriod.deepCopy(_queryPeriod, context);
      copy._tvId = (String)Engine.instance._tvId.deepCopy(_tvId, context);
      copy._trafficType = (TrafficType)Engine.instance._trafficType.deepCopy(_trafficType, context);
      copy._startTime = (TimeHHMM)Engine.instance._startTime.deepCopy(_startTime, context);
      // Value and flag are copied together. An unset step stays unset in the copy, with the same
      // raw int.
      copy._step = _step;
      copy._stepNull = _stepNull;
      copy._selectedCapacities = (SelectedCapacity[])Engine.instance._selectedCapacities.deepCopy(_selectedCapacities, context);
      copy._selectedFlows = (SelectedFlows[])Engine.instance._selectedFlows.deepCopy(_selectedFlows, context);

   }

   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

      ClassTypeDelta delta = null;
      // Visits are keyed on the ordered pair (this, o), so comparing A to B is tracked apart from
      // B to A.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      } else {
         // Marked before computing. A cycle that leads back to this same pair takes the visited
         // branch instead of recursing.
         context.setVisited(identityPair);

         // A missing counterpart gives a null-state delta with left false and right true, meaning
         // this side is present and the other absent. No attributes are compared.
         if (o == null) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // The cast relies on the type ids having matched above.
            final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrVolCountsFlow)o, context);
            // A null list means no attribute differs. The delta then stays null, which callers can
            // read as "equal".
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only a real difference is recorded. A pair with no delta is marked visited but gets no
         // stored details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;

   }

   @SuppressWarnings("unchecked")
   protected List<AttributeDelta> deltaAttributes(final DbrVolCountsFlow that, final DeltaContext context) {

      // Inherited attribute deltas come first in the list, followed by this class's attributes in
      // declaration order.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // An optional per-type policy looked up by this type's id. It decides which attributes are
      // compared and with which algorithm.
      final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("_atfcm_DbrVolCountsFlow");
      // With no policy, all seven attributes are compared using each engine's default algorithm.
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(_tvId, that._tvId, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._trafficType.delta(_trafficType, that._trafficType, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(_startTime, that._startTime, context));
         // Step is boxed, or sent as null when unset. For example, unset on this side and 15 on
         // the other gives delta(null, 15), a change from absent to 15. Two unset steps give
         // delta(null, null), whatever raw ints they hold.
         deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(_stepNull ? null : _step,
                                                                          that._stepNull ? null : that._step,
                                                                          context));
         deltas = AttributeEngine.add(deltas, Engine.instance._selectedCapacities.delta(_selectedCapacities,
                                                                                        that._selectedCapacities,
                                                                                        context));
         deltas = AttributeEngine.add(deltas, Engine.instance._selectedFlows.delta(_selectedFlows, that._selectedFlows, context));

      } else {
         // With a policy, an attribute the policy does not list is skipped entirely. Listed
         // attributes use the algorithm the policy names for them.
         if (classPolicy.containsAttribute(Attributes.queryPeriod)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
            deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod,
                                                                                    that._queryPeriod,
                                                                                    algorithm,
                                                                                    context));
         }
         if (classPolicy.containsAttribute(Attributes.tvId)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
            deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(_tvId, that._tvId, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.trafficType)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficType);
            deltas = AttributeEngine.add(deltas, Engine.instance._trafficType.delta(_trafficType,
                                                                                    that._trafficType,
                                                                                    algorithm,
                                                                                    context));
         }
         if (classPolicy.containsAttribute(Attributes.startTime)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
            deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(_startTime,
                                                                                  that._startTime,
                                                                                  algorithm,
                                                                                  context));
         }
         // Step keeps the same null-aware boxing as in the default branch, so the unset flag is
         // honoured under any policy.
         if (classPolicy.containsAttribute(Attributes.step)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.step);
            deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(_stepNull ? null : _step,
                                                                             that._stepNull ? null : that._step,
                                                                             algorithm,
                                                                             context));
         }
         if (classPolicy.containsAttribute(Attributes.selectedCapacities)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectedCapacities);
            deltas = AttributeEngine.add(deltas, Engine.instance._selectedCapacities.delta(_selectedCapacities,
                                                                                           that._selectedCapacities,
                                                                                           algorithm,
                                                                                           context));
         }
         if (classPolicy.containsAttribute(Attributes.selectedFlows)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectedFlows);
            deltas = AttributeEngine.add(deltas, Engine.instance._selectedFlows.delta(_selectedFlows,
                                                                                      that._selectedFlows,
                                                                                      algorithm,
                                                                                      context));
         }
      }

      return deltas;

   }

   /**
    * Enumerates the attribute names used as policy and engine keys. Besides the seven fields
    * declared here it lists timeStamp and error first.
    */
   public static enum Attributes implements Versioned {
      timeStamp, error, queryPeriod, tvId, trafficType, startTime, step, selectedCapacities, selectedFlows;
      @Override
      public boolean isSupportedBy(final NMVersion version) {
         return true;
      }
   }

   @Override
   public boolean isSupportedBy(final NMVersion version) {
      return true;
   }

   /**
    * Per-type metadata holder that carries one AttributeEngine per declared attribute. The outer
    * class reaches these engines only through the static instance.
    */
   public static class Engine extends Reply.Engine {

      /**
       * Single shared engine, flagged neither abstract nor final. All instances of the reply use
       * it, so its attribute engines are effectively global state.
       */
      public static final DbrVolCountsFlow.Engine instance = new DbrVolCountsFlow.Engine(DbrVolCountsFlow.class, false, false);

      /**
       * Each of these fields stays null until initialise() assigns it. Outer-class operations
       * dereference them without checks.
       */
      public AttributeEngine<DbrVolCountsFlow.Attributes> _queryPeriod;

      public AttributeEngine<DbrVolCountsFlow.Attributes> _tvId;

      public AttributeEngine<DbrVolCountsFlow.Attributes> _trafficType;

      public AttributeEngine<DbrVolCountsFlow.Attributes> _startTime;

      public AttributeEngine<DbrVolCountsFlow.Attributes> _step;

      public AttributeEngine<DbrVolCountsFlow.Attributes> _selectedCapacities;

      public AttributeEngine<DbrVolCountsFlow.Attributes> _selectedFlows;

      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // The superclass engines are set up before this class's own ones.
         super.initialise();
         // One set of affecting contexts is shared by all seven attribute engines built below,
         // rather than each getting its own.
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         TypeEngine defaultEngine;
         Map<ValidationContext, TypeEngine> contextualEngines;
         Map<ValidationContext, AttributePresence> contextualOptionality;

         // Each attribute gets a default type engine plus its own fresh, empty context maps, so no
         // validation context overrides the engine or the optionality here.
         defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _queryPeriod = new AttributeEngine<DbrVolCountsFlow.Attributes>(DbrVolCountsFlow.Attributes.queryPeriod,
                                                                         false,
                                                                         defaultEngine,
                                                                         contextualEngines,
                                                                         contextualOptionality,
                                                                         affectingContexts);

         // The volume id is handled as a typedef over TrafficVolumeIdEngine rather than as a plain
         // string engine.
         defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _tvId = new AttributeEngine<DbrVolCountsFlow.Attributes>(DbrVolCountsFlow.Attributes.tvId,
                                                                  false,
                                                                  defaultEngine,
                                                                  contextualEngines,
                                                                  contextualOptionality,
                                                                  affectingContexts);

         // The traffic type goes through an enum engine built on TrafficType's own engine.
         defaultEngine = new EnumTypeEngine(TrafficType.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _trafficType = new AttributeEngine<DbrVolCountsFlow.Attributes>(DbrVolCountsFlow.Attributes.trafficType,
                                                                         false,
                                                                         defaultEngine,
                                                                         contextualEngines,
                                                                         contextualOptionality,
                                                                         affectingContexts);

         defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _startTime = new AttributeEngine<DbrVolCountsFlow.Attributes>(DbrVolCountsFlow.Attributes.startTime,
                                                                       false,
                                                                       defaultEngine,
                                                                       contextualEngines,
                                                                       contextualOptionality,
                                                                       affectingContexts);

         // The int step is handled as a typedef over TimePeriodEngine. Its checks therefore come
         // from that engine, not from a bare integer type.
         defaultEngine = new TypedefTypeEngine(TimePeriodEngine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _step = new AttributeEngine<DbrVolCountsFlow.Attributes>(DbrVolCountsFlow.Attributes.step,
                                                                  false,
                                                                  defaultEngine,
                                                                  contextualEngines,
                                                                  contextualOptionality,
                                                                  affectingContexts);

         // The capacities array engine delegates each element to SelectedCapacity's class engine.
         // The leading null and false settings are passed unchanged.
         defaultEngine = new ArrayTypeEngine(null,
                                             null,
                                             false,
                                             false,
                                             false,
                                             false,
                                             new ClassTypeEngine(SelectedCapacity.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _selectedCapacities = new AttributeEngine<DbrVolCountsFlow.Attributes>(DbrVolCountsFlow.Attributes.selectedCapacities,
                                                                                false,
                                                                                defaultEngine,
                                                                                contextualEngines,
                                                                                contextualOptionality,
                                                                                affectingContexts);

         // Built the same way as the capacities engine, with elements delegated to SelectedFlows'
         // class engine.
         defaultEngine = new ArrayTypeEngine(null,
                                             null,
                                             false,
                                             false,
                                             false,
                                             false,
                                             new ClassTypeEngine(SelectedFlows.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _selectedFlows = new AttributeEngine<DbrVolCountsFlow.Attributes>(DbrVolCountsFlow.Attributes.selectedFlows,
                                                                           false,
                                                                           defaultEngine,
                                                                           contextualEngines,
                                                                           contextualOptionality,
                                                                           affectingContexts);

      }

      @Override
      public DbrVolCountsFlow create() {
         return new DbrVolCountsFlow();
      }

   }

}

/*
 * Restriction is a model object built on TemporalObject that holds a restriction's type, flight
 * plan processing, description, flow condition and routings, enabled flag, SSR code definition,
 * weekly applicability tables and associated restrictions. Equality, validation, deep copy and
 * delta computation all walk the attributes in the same fixed order, and each attribute goes
 * through its own AttributeEngine held by the nested Engine singleton. The engine fields stay null
 * until Engine.initialise has run, so those operations depend on it having run first. validate and
 * delta record each visited object or object pair in their context so that a cyclic object graph
 * is handled once. The primitive enabled value is paired with a separate null flag so that "unset"
 * can be told apart from false.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeDefinition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class whose getters and setters store and return the given references as they are; arrays
 * passed to the setters are kept, not cloned.
 */
@SuppressWarnings("unused")
public class Restriction extends TemporalObject
{
   private static final long serialVersionUID = 1L;

   /**
    * Identifier returned by typeId, compared against the other object's typeId in delta, and used
    * in deltaAttributes as the key for looking up a ClassDeltaPolicy.
    */
   public static final String TYPE_ID = "_env_map_Restriction";

   private RestrictionType _type;

   private FlightPlanProcessing _flightPlanProcessing;

   private String _description;

   private FlowCondition _flowCondition;

   private FlowRouting[] _flowRoutings;

   private boolean _enabled;
   /**
    * Starts as true, so a newly created Restriction reports enabled as undefined until setEnabled
    * is called.
    */
   private boolean _enabledNull = true;

   private SsrCodeDefinition _ssrCodeDefinition;

   private VLWeeklyDayTimeTable[] _overallApplicability;

   private AssociatedRestriction[] _associatedRestrictions;

   /**
    * Attribute keys used by the attribute engines and by ClassDeltaPolicy lookups; uid, bid and
    * validityPeriod have no matching field in this class.
    */
   public enum Attributes implements Versioned
   {
      uid,
      bid,
      validityPeriod,
      type,
      flightPlanProcessing,
      description,
      flowCondition,
      flowRoutings,
      enabled,
      ssrCodeDefinition,
      overallApplicability,
      associatedRestrictions;

      @SuppressWarnings("unused")
      public boolean isSupportedBy(NMVersion version)
      {
         // Every attribute is reported as supported for any version, so no attribute is dropped on
         // version grounds here.
         return true;
      }
   }

   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {
      // The object itself serves as its delta identity, so two distinct instances never share one,
      // even when their contents are equal.
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass)
   {
      // Reports TYPE_ID both when the invoker is Restriction and when it is the direct superclass
      // (TemporalObject); for example, an invoker of Restriction.class yields
      // "_env_map_Restriction", while any other class is resolved by the superclass.
      if (invokerClass == Restriction.class || invokerClass == Restriction.class.getSuperclass())
         return TYPE_ID;
      else
         return super.typeId(invokerClass);
   }

   public void setType(RestrictionType type)
   {
      _type = type;
   }

   public RestrictionType getType()
   {
      return _type;
   }

   public void setFlightPlanProcessing(FlightPlanProcessing flightPlanProcessing)
   {
      _flightPlanProcessing = flightPlanProcessing;
   }

   public FlightPlanProcessing getFlightPlanProcessing()
   {
      return _flightPlanProcessing;
   }

   public void setDescription(String description)
   {
      _description = description;
   }

   public String getDescription()
   {
      return _description;
   }

   public void setFlowCondition(FlowCondition flowCondition)
   {
      _flowCondition = flowCondition;
   }

   public FlowCondition getFlowCondition()
   {
      return _flowCondition;
   }

   public void setFlowRoutings(FlowRouting[] flowRoutings)
   {
      _flowRoutings = flowRoutings;
   }

   public FlowRouting[] getFlowRoutings()
   {
      return _flowRoutings;
   }

   public void setEnabled(boolean enabled)
   {
      // Setting a value also clears the null flag, so getEnabled stops throwing from this point
      // on.
      _enabled = enabled;
      _enabledNull = false;
   }

   public boolean getEnabled()
   {
      // An unset flag throws UndefinedPrimitiveFieldException instead of returning the default
      // false, so callers that can meet an unset value should check isEnabledNull first.
      if (_enabledNull)
         throw new UndefinedPrimitiveFieldException("enabled");
      return _enabled;
   }

   public void setEnabledNull()
   {
      // Only the flag is raised; the stored boolean is left unchanged, and while the flag is set
      // the delta code treats the value as null.
      _enabledNull = true;
   }

   public boolean isEnabledNull()
   {
      return _enabledNull;
   }

   public void setSsrCodeDefinition(SsrCodeDefinition ssrCodeDefinition)
   {
      _ssrCodeDefinition = ssrCodeDefinition;
   }

   public SsrCodeDefinition getSsrCodeDefinition()
   {
      return _ssrCodeDefinition;
   }

   public void setOverallApplicability(VLWeeklyDayTimeTable[] overallApplicability)
   {
      _overallApplicability = overallApplicability;
   }

   public VLWeeklyDayTimeTable[] getOverallApplicability()
   {
      return _overallApplicability;
   }

   public void setAssociatedRestrictions(AssociatedRestriction[] associatedRestrictions)
   {
      _associatedRestrictions = associatedRestrictions;
   }

   public AssociatedRestriction[] getAssociatedRestrictions()
   {
      return _associatedRestrictions;
   }

   @Override
   public int hashCode()
   {
      // Only the superclass hash is used, so the attributes of this class never change the hash
      // code.
      int code = super.hashCode();
      return code;
   }

   @Override
   public Restriction copy()
   {
      // Shallow-looking copy entry point that actually performs a full deep copy under a fresh IEM
      // copy context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      // Identity short-circuits to true; otherwise the superclass comparison must succeed and o
      // must be a Restriction before the attributes are compared one by one, and && stops at the
      // first mismatch.
      boolean equals = this == o;
      if (!equals && super.deepEquals(o, context) && o instanceof Restriction)
      {
         Restriction that = (Restriction) o;
         // The enabled engine receives both the value and the null flag of each side, so an unset
         // flag and a false value can be compared as different states.
         equals = (Engine.instance._type.deepEquals(_type, that._type, context)
               && Engine.instance._flightPlanProcessing.deepEquals(_flightPlanProcessing, that._flightPlanProcessing, context)
               && Engine.instance._description.deepEquals(_description, that._description, context)
               && Engine.instance._flowCondition.deepEquals(_flowCondition, that._flowCondition, context)
               && Engine.instance._flowRoutings.deepEquals(_flowRoutings, that._flowRoutings, context)
               && Engine.instance._enabled.deepEquals(_enabled, _enabledNull, that._enabled, that._enabledNull, context)
               && Engine.instance._ssrCodeDefinition.deepEquals(_ssrCodeDefinition, that._ssrCodeDefinition, context)
               && Engine.instance._overallApplicability.deepEquals(_overallApplicability, that._overallApplicability, context)
               && Engine.instance._associatedRestrictions.deepEquals(_associatedRestrictions, that._associatedRestrictions, context));
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // A repeated visit returns the error stored for the earlier visit, which may be null when
      // that visit found nothing wrong.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // The object is marked visited before its attributes are validated, so a reference cycle
         // that leads back here takes the branch above instead of recursing forever; the details
         // are stored only after validateClass returns.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      // Starts from the superclass error for inherited attributes and merges in this class's
      // attribute errors under TYPE_ID; no element-level or keyed validation errors are supplied
      // from here.
      ClassTypeValidationError error = super.validateClass(context, version);

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      String[] emElementErrorsStr = null;

      Map<String, List<ValidationError>> validationErrorsStr = null;

      error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

      return error;
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      // The list begins as null and each AttributeEngine.add call returns the list to keep using;
      // every attribute is validated in declaration order, including enabled with its null flag.
      List<AttributeValidationError> errors = null;

      errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._flightPlanProcessing.validate(_flightPlanProcessing, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._flowCondition.validate(_flowCondition, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._flowRoutings.validate(_flowRoutings, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._enabled.validate(_enabled, _enabledNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._ssrCodeDefinition.validate(_ssrCodeDefinition, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._overallApplicability.validate(_overallApplicability, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._associatedRestrictions.validate(_associatedRestrictions, context, version));

      return errors;
   }

   @Override
   public Restriction deepCopy(CopyContext context)
   {
      // A new empty instance is filled by deepCopyAttributes, which copies the inherited
      // attributes before those of this class.
      Restriction copy = new Restriction();
      deepCopyAttributes(copy, context);
      return copy;
   }


   protected void deepCopyAttributes(Restriction copy, CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
      copy._type = (RestrictionType) Engine.instance._type.deepCopy(_type, context);
      copy._flightPlanProcessing = (FlightPlanProcessing) Engine.instance._flightPlanProcessing.deepCopy(_flightPlanProcessing, context);
      copy._description = (String) Engine.instance._description.deepCopy(_description, context);
      copy._flowCondition = (FlowCondition) Engine.instance._flowCondition.deepCopy(_flowCondition, context);
      copy._flowRoutings = (FlowRouting[]) Engine.instance._flowRoutings.deepCopy(_flowRoutings, context);
      // The primitive and its null flag are copied directly and must travel together; copying only
      // the value would turn an unset flag into a defined false in the copy.
      copy._enabled = _enabled;
      copy._enabledNull = _enabledNull;
      copy._ssrCodeDefinition = (SsrCodeDefinition) Engine.instance._ssrCodeDefinition.deepCopy(_ssrCodeDefinition, context);
      copy._overallApplicability = (VLWeeklyDayTimeTable[]) Engine.instance._overallApplicability.deepCopy(_overallApplicability, context);
      copy._associatedRestrictions = (AssociatedRestriction[]) Engine.instance._associatedRestrictions.deepCopy(_associatedRestrictions, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      // Stays null when the two objects do not differ, so a null result means no change.
      ClassTypeDelta delta = null;

      // Visits are tracked by the pair of left and right objects, so comparing the same two
      // objects again reuses the earlier result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         // Comparing against null records a null delta with left FALSE and right TRUE, meaning
         // this side is present and the other side is null.
         if (o == null)
         {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            // When the type identifiers differ, only a type-id delta is recorded and attributes
            // are not compared, since o cannot be cast to Restriction.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            List<AttributeDelta> attributeDeltaList = deltaAttributes((Restriction) o, context);

            // A null attribute list means no attribute differed, so no ClassTypeDelta is created
            // and delta stays null.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }

         }
         // Only non-null deltas are stored as visit details; for a pair with no difference the
         // visited mark is still set.
         if (delta != null)
            context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }

   /**
    * Gathers the superclass deltas first and then this class's deltas, comparing field by field
    * with that; the DeltaContext can carry a per-type policy that narrows which attributes are
    * compared and how.
    */
   protected List<AttributeDelta> deltaAttributes(Restriction that, DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      // With no policy registered for TYPE_ID, every attribute is compared with its engine's
      // default algorithm.
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._flightPlanProcessing.delta(_flightPlanProcessing, that._flightPlanProcessing,
               context));
         deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._flowCondition.delta(_flowCondition, that._flowCondition, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._flowRoutings.delta(_flowRoutings, that._flowRoutings, context));
         // The primitive is boxed to null while its flag is set, so an unset side against a false
         // side yields null versus FALSE rather than two equal false values.
         deltas = AttributeEngine
               .add(deltas, Engine.instance._enabled.delta((_enabledNull) ? null : Boolean.valueOf(_enabled),
                     (that._enabledNull) ? null : Boolean.valueOf(that._enabled), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._ssrCodeDefinition.delta(_ssrCodeDefinition, that._ssrCodeDefinition, context));
         deltas = AttributeEngine.add(deltas,
               Engine.instance._overallApplicability.delta(_overallApplicability, that._overallApplicability, context));
         deltas = AttributeEngine.add(deltas,
               Engine.instance._associatedRestrictions.delta(_associatedRestrictions, that._associatedRestrictions, context));

      }
      else
      {
         // Under a policy, only attributes the policy contains are compared, each with the
         // algorithm the policy assigns; for example, a policy listing only description and
         // enabled produces deltas for those two plus whatever the superclass returns.
         if (classPolicy.containsAttribute(Attributes.type))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.flightPlanProcessing))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlanProcessing);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._flightPlanProcessing.delta(_flightPlanProcessing, that._flightPlanProcessing, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.description))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
            deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.flowCondition))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flowCondition);
            deltas = AttributeEngine
                  .add(deltas, Engine.instance._flowCondition.delta(_flowCondition, that._flowCondition, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.flowRoutings))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flowRoutings);
            deltas = AttributeEngine
                  .add(deltas, Engine.instance._flowRoutings.delta(_flowRoutings, that._flowRoutings, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.enabled))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enabled);
            deltas = AttributeEngine.add(deltas, Engine.instance._enabled
                  .delta((_enabledNull) ? null : Boolean.valueOf(_enabled), (that._enabledNull) ? null : Boolean.valueOf(that._enabled), algorithm,
                        context));
         }
         if (classPolicy.containsAttribute(Attributes.ssrCodeDefinition))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrCodeDefinition);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._ssrCodeDefinition.delta(_ssrCodeDefinition, that._ssrCodeDefinition, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.overallApplicability))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.overallApplicability);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._overallApplicability.delta(_overallApplicability, that._overallApplicability, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.associatedRestrictions))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.associatedRestrictions);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._associatedRestrictions.delta(_associatedRestrictions, that._associatedRestrictions, algorithm, context));
         }
      }

      return deltas;
   }

   @Override
   public boolean isSupportedBy(NMVersion version)
   {
      // Every version is accepted for the class as a whole.
      return true;
   }

   /**
    * Per-class metadata that holds one AttributeEngine for each attribute declared by Restriction;
    * the instance methods of Restriction reach them through Engine.instance.
    */
   static public class Engine extends TemporalObject.Engine
   {
      /**
       * Single shared engine, registered as neither abstract nor final, that the instance methods
       * of Restriction read from.
       */
      public static final Engine instance = new Engine(Restriction.class, false, false);
      /**
       * Each attribute engine stays null until initialise assigns it, so it must have run before
       * equality, validation, copy or delta are used.
       */
      public AttributeEngine<Attributes> _type;
      public AttributeEngine<Attributes> _flightPlanProcessing;
      public AttributeEngine<Attributes> _description;
      public AttributeEngine<Attributes> _flowCondition;
      public AttributeEngine<Attributes> _flowRoutings;
      public AttributeEngine<Attributes> _enabled;
      public AttributeEngine<Attributes> _ssrCodeDefinition;
      public AttributeEngine<Attributes> _overallApplicability;
      public AttributeEngine<Attributes> _associatedRestrictions;


      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         // The inherited attribute engines are set up first, so the superclass calls made by
         // validateClass, deepCopyAttributes and deltaAttributes find them ready.
         super.initialise();
         
      	  // One shared set is handed to all nine attribute engines and nothing is added to it
      	  // here.
      	  HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         /* Type Engines for the type attribute */
         TypeEngine defaultEngine = new EnumTypeEngine(RestrictionType.Engine.instance);
         // Both contextual maps are left empty, so no context-specific engine or presence rule is
         // registered for this attribute; the same pattern repeats for each attribute below.
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _type = new AttributeEngine<Attributes>(Attributes.type, true, defaultEngine, contextualEngines,
               contextualOptionality, affectingContexts);

         /* Type Engines for the flightPlanProcessing attribute */
         TypeEngine defaultEngine2 = new EnumTypeEngine(FlightPlanProcessing.Engine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
         _flightPlanProcessing = new AttributeEngine<Attributes>(Attributes.flightPlanProcessing, true, defaultEngine2,
               contextualEngines2, contextualOptionality2, affectingContexts);

         /* Type Engines for the description attribute */
         TypeEngine defaultEngine3 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         Map<ValidationContext, TypeEngine> contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();
         _description = new AttributeEngine<Attributes>(Attributes.description, true, defaultEngine3, contextualEngines3,
               contextualOptionality3, affectingContexts);

         /* Type Engines for the flowCondition attribute */
         TypeEngine defaultEngine4 = new ClassTypeEngine(FlowCondition.Engine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines4 = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<ValidationContext, AttributePresence>();
         _flowCondition = new AttributeEngine<Attributes>(Attributes.flowCondition, true, defaultEngine4, contextualEngines4,
               contextualOptionality4, affectingContexts);

         /* Type Engines for the flowRoutings attribute */
         TypeEngine defaultEngine5 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
               FlowRouting.Engine.instance));
         Map<ValidationContext, TypeEngine> contextualEngines5 = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<ValidationContext, AttributePresence>();
         _flowRoutings = new AttributeEngine<Attributes>(Attributes.flowRoutings, true, defaultEngine5, contextualEngines5,
               contextualOptionality5, affectingContexts);

         /* Type Engines for the enabled attribute */
         TypeEngine defaultEngine6 = new BooleanTypeEngine();
         Map<ValidationContext, TypeEngine> contextualEngines6 = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<ValidationContext, AttributePresence>();
         _enabled = new AttributeEngine<Attributes>(Attributes.enabled, true, defaultEngine6, contextualEngines6,
               contextualOptionality6, affectingContexts);

         /* Type Engines for the ssrCodeDefinition attribute */
         TypeEngine defaultEngine7 = new ClassTypeEngine(SsrCodeDefinition.Engine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines7 = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality7 = new HashMap<ValidationContext, AttributePresence>();
         _ssrCodeDefinition = new AttributeEngine<Attributes>(Attributes.ssrCodeDefinition, true, defaultEngine7,
               contextualEngines7, contextualOptionality7, affectingContexts);

         /* Type Engines for the overallApplicability attribute */
         TypeEngine defaultEngine8 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
               VLWeeklyDayTimeTable.Engine.instance));
         Map<ValidationContext, TypeEngine> contextualEngines8 = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality8 = new HashMap<ValidationContext, AttributePresence>();
         _overallApplicability = new AttributeEngine<Attributes>(Attributes.overallApplicability, true, defaultEngine8,
               contextualEngines8, contextualOptionality8, affectingContexts);

         /* Type Engines for the associatedRestrictions attribute */
         TypeEngine defaultEngine9 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
               AssociatedRestriction.Engine.instance));
         Map<ValidationContext, TypeEngine> contextualEngines9 = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality9 = new HashMap<ValidationContext, AttributePresence>();
         _associatedRestrictions = new AttributeEngine<Attributes>(Attributes.associatedRestrictions, true, defaultEngine9,
               contextualEngines9, contextualOptionality9, affectingContexts);
      }

      @Override
      public Restriction create()
      {
         // A fresh instance comes back with every reference null and enabled unset.
         return new Restriction();
      }
   }
}

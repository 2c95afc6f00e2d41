/*
 * Models a query that carries a measure type, an array of scenario references and a period, and
 * connects it to the exchange-model machinery for copying, equality, validation and delta
 * computation. Each operation runs the superclass step first. It then handles the three attributes
 * in a fixed order (type, scenario, newMeasuresPeriod) by delegating to the matching
 * AttributeEngine held by the shared Engine.instance singleton. Engine.initialise must have set
 * those engine fields before any instance method uses them. Validation and delta record visits in
 * the passed context, keyed by this object or by the (this, other) pair, and reuse stored details
 * on a repeat visit.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
import java.util.Set;

public class DbqRetrieveScenarioMeasures extends Query
{
   private static final long serialVersionUID = 1;
   
   @Override
   public String typeId()
   { 
      return TYPE_ID; 
   }
   
   /**
    * The delta identity is this instance itself, not any key built from attribute values.
    */
   @Override
   public Object deltaId()
   { 
      return this; 
   }
   
   /**
    * Returns TYPE_ID when the invoker is this class or its direct superclass, Query; any other
    * invoker class falls through to the superclass lookup.
    */
   @Override
   public String typeId(Class<?> invokerClass_)
   {
      return ((invokerClass_ == DbqRetrieveScenarioMeasures.class) || 
         (invokerClass_ == DbqRetrieveScenarioMeasures.class.getSuperclass()) ? 
            TYPE_ID : super.typeId(invokerClass_));
   }
   
   /**
    * delta() compares this id to detect a type mismatch, and deltaAttributes uses it as the key
    * for the class delta policy.
    */
   public static final String TYPE_ID = "_atfcm_DbqRetrieveScenarioMeasures";
   
   
   public DbqRetrieveScenarioMeasures()
   {
      super();
   }
   
   public void setType(MeasureType type_)
   {
      _type = type_;
   }
   
   public MeasureType getType()
   {
      return _type;
   }
   
   public void setScenario(ScenarioReference[] scenario_)
   {
      _scenario = scenario_;
   }
   
   public ScenarioReference[] getScenario()
   {
      return _scenario;
   }
   
   public void setNewMeasuresPeriod(QueryPeriod newMeasuresPeriod_)
   {
      _newMeasuresPeriod = newMeasuresPeriod_;
   }
   
   public QueryPeriod getNewMeasuresPeriod()
   {
      return _newMeasuresPeriod;
   }
   
   /**
    * Adds nothing to the superclass hash, so the type, scenario and period fields have no effect
    * on it even though deepEquals compares them.
    */
   @Override
   public int hashCode()
   {
      int code = super.hashCode();
      
      return code;
   }
   
   /**
    * Deep copy under an IEM copy context; the cast holds because deepCopy returns a
    * DbqRetrieveScenarioMeasures.
    */
   @Override
   public DbqRetrieveScenarioMeasures copy()
   {
      return (DbqRetrieveScenarioMeasures)deepCopy(
         new CopyContext(ExchangeModelType.IEM));
   }
   
   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context_)
   {
      // The same reference short-circuits to true without calling the attribute engines.
      boolean equals = (this == o);
      
      // Superclass equality is checked before the type test, and instanceof also accepts
      // subclasses of this class.
      if (!equals && super.deepEquals(o, context_) && 
         o instanceof DbqRetrieveScenarioMeasures)
      {
         DbqRetrieveScenarioMeasures that = (DbqRetrieveScenarioMeasures)o;
         
         // Attributes are compared in declaration order, and && stops at the first unequal one.
         equals = (Engine.instance._type.deepEquals(
               this._type, that._type, context_) &&
            Engine.instance._scenario.deepEquals(
               this._scenario, that._scenario, context_) &&
            Engine.instance._newMeasuresPeriod.deepEquals(
               this._newMeasuresPeriod, that._newMeasuresPeriod, context_));      
      }
      
      return equals;
   }
   
   @Override
   public ClassTypeValidationError validate(ValidateContext context_, 
      NMVersion version_)
   {
      ClassTypeValidationError error = null;
      
      // A revisit within the same context returns the stored error instead of validating again.
      if (context_.wasVisited(this))
      {
         error = (ClassTypeValidationError)context_.getVisitedDetails(this);
      }
      else
      {
         // Marking the object visited before validating stops a reference cycle back to it from
         // running validateClass a second time.
         context_.setVisited(this);
         
         error = validateClass(context_, version_);
         
         // The result is stored under this object so that later visits in the same context reuse
         // it.
         context_.setVisitedDetails(this, error);
      }
      
      return error;
   }
   
   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context_, 
      NMVersion version_)
   {
      // Superclass errors come first; ClassTypeEngine.add merges them with this class's attribute
      // errors under this type id.
      ClassTypeValidationError error = super.validateClass(context_, version_);
      
      List<AttributeValidationError> attributeValidationErrorList =
         validateAttributes(context_, version_);
      
      // This class produces no element-level or extra named errors, so both are passed as null.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null; 
      
      return ClassTypeEngine.add(typeId(), error,
         attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }
   
   private List<AttributeValidationError> validateAttributes(
      ValidateContext context_, NMVersion version_)
   {
      // Starts null and is replaced by each AttributeEngine.add result, so the list is built only
      // through that helper, in the order type, scenario, newMeasuresPeriod.
      List<AttributeValidationError> errors = null;
      
      errors = AttributeEngine.add(errors, 
         Engine.instance._type.validate(
            _type, context_, version_));
         
      errors = AttributeEngine.add(errors, 
         Engine.instance._scenario.validate(
            _scenario, context_, version_));
         
      errors = AttributeEngine.add(errors, 
         Engine.instance._newMeasuresPeriod.validate(
            _newMeasuresPeriod, context_, version_));
         
      return errors;
   }
   
   public DbqRetrieveScenarioMeasures deepCopy(CopyContext context_)
   {
      // A fresh instance receives the copies; the one context is threaded through so every
      // attribute copy shares it.
      DbqRetrieveScenarioMeasures copy = new DbqRetrieveScenarioMeasures();
      
      deepCopyAttributes(copy, context_);
      
      return copy;
   }
   
   protected void deepCopyAttributes(DbqRetrieveScenarioMeasures copy_,
      CopyContext context_)
   {
      // Superclass attributes are copied first, then each field through its engine, cast back to
      // the field's declared type.
      super.deepCopyAttributes(copy_, context_);
      
      copy_._type = (MeasureType)Engine.instance._type.deepCopy(
            _type, context_);
      copy_._scenario = (ScenarioReference[])Engine.instance._scenario.deepCopy(
            _scenario, context_);
      copy_._newMeasuresPeriod = (QueryPeriod)Engine.instance._newMeasuresPeriod.deepCopy(
            _newMeasuresPeriod, context_);
   }
   
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context_)
   {
      ClassTypeDelta delta = null; 
      // The key pairs this object with the other one, so the same pair seen again in the context
      // reuses its result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      
      if (context_.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta)context_.getVisitedDetails(identityPair);
      }
      else
      {
         context_.setVisited(identityPair);
         
         // Comparing against null yields a delta holding only a null flag: FALSE on the left for
         // this object, TRUE on the right for the missing one.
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
            delta = new ClassTypeDelta();
            
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // Reached only when the type ids match; a null list leaves delta null, meaning no
            // attribute differences were reported.
            List<AttributeDelta> attributeDeltaList =
               deltaAttributes((DbqRetrieveScenarioMeasures)o, context_);
               
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               
               AttributeDelta[] attributeDeltas =
                  new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         
         // Only a non-null delta is stored as details for the pair.
         if (delta != null)
         {
            context_.setVisitedDetails(identityPair, delta);
         }
      }
      
      return delta;
   }
   
   protected List<AttributeDelta> deltaAttributes(
      DbqRetrieveScenarioMeasures that, DeltaContext context_)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context_);
      
      // The policy found under this class's TYPE_ID decides which attributes are compared.
      ClassDeltaPolicy classPolicy = context_.getPolicy(TYPE_ID);
      
      // With no policy, all three attributes are compared using each engine's default algorithm.
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, 
            Engine.instance._type.delta(this._type, that._type, context_));
         
         deltas = AttributeEngine.add(deltas, 
            Engine.instance._scenario.delta(this._scenario, 
               that._scenario, context_));
         
         deltas = AttributeEngine.add(deltas, 
            Engine.instance._newMeasuresPeriod.delta(
               this._newMeasuresPeriod, that._newMeasuresPeriod, context_));
      }
      else
      {
         // With a policy, only the attributes it lists are compared, each with the algorithm the
         // policy names for it; unlisted attributes add no delta.
         if (classPolicy.containsAttribute(Attributes.type))
         {
            TypeDeltaAlgorithm algorithm =
               classPolicy.getTypeDeltaAlgorithm(Attributes.type);
            deltas = AttributeEngine.add(deltas, 
               Engine.instance._type.delta(this._type, that._type, 
                  algorithm, context_));
         }
         if (classPolicy.containsAttribute(Attributes.scenario))
         {
            TypeDeltaAlgorithm algorithm =
               classPolicy.getTypeDeltaAlgorithm(Attributes.scenario);
            deltas = AttributeEngine.add(deltas, 
               Engine.instance._scenario.delta(this._scenario, that._scenario, 
                  algorithm, context_));
         }
         if (classPolicy.containsAttribute(Attributes.newMeasuresPeriod))
         {
            TypeDeltaAlgorithm algorithm =
               classPolicy.getTypeDeltaAlgorithm(Attributes.newMeasuresPeriod);
            deltas = AttributeEngine.add(deltas, 
               Engine.instance._newMeasuresPeriod.delta(this._newMeasuresPeriod, that._newMeasuresPeriod, 
                  algorithm, context_));
         }
      }
      
      return deltas;
   }
   
   /**
    * These attribute names serve as policy keys and engine labels; every constant reports support
    * for every version.
    */
   public enum Attributes implements Versioned
   {
      type,
      scenario,
      newMeasuresPeriod;
      
      public boolean isSupportedBy(NMVersion version_)
      {
         return true;
      }
   }
   
   /**
    * Holds one AttributeEngine per attribute, which every instance method reaches through the
    * shared instance.
    */
   public static class Engine extends Query.Engine
   {      
      /**
       * The singleton is created when the class initialises, with both the abstract and final
       * flags false.
       */
      public static final Engine instance = new Engine(
         DbqRetrieveScenarioMeasures.class, false, false);
      
      public AttributeEngine<Attributes> _type;
      public AttributeEngine<Attributes> _scenario;
      public AttributeEngine<Attributes> _newMeasuresPeriod;
      
      protected Engine(Class<?> type_, boolean isAbstract_, boolean isFinal_)
      {
         super(type_, isAbstract_, isFinal_);
      }
      
      /**
       * Wires each attribute field to a type engine; the fields stay null until this runs.
       */
      protected void initialise()
      {  
         super.initialise();
         
         // All three attribute engines share this one set, while each gets its own fresh
         // contextual maps.
         Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         
         TypeEngine defaultEngine = null;
         Map<ValidationContext, TypeEngine> contextualEngines = null;
         Map<ValidationContext, AttributePresence> contextualOptionality = null;
         
         // type: enum values handled through MeasureType's engine.
         defaultEngine = new EnumTypeEngine(
            MeasureType.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _type = new AttributeEngine<Attributes>(
            Attributes.type, true, defaultEngine, contextualEngines, 
               contextualOptionality, affectingContexts);
         // scenario: an array whose elements are ScenarioReference objects handled by a class
         // engine.
         defaultEngine = new ArrayTypeEngine(1, null, false, false, false, false, 
            new ClassTypeEngine(
               ScenarioReference.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _scenario = new AttributeEngine<Attributes>(
            Attributes.scenario, false, defaultEngine, contextualEngines, 
               contextualOptionality, affectingContexts);
         // newMeasuresPeriod: a single QueryPeriod object handled by a class engine.
         defaultEngine = new ClassTypeEngine(
            QueryPeriod.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _newMeasuresPeriod = new AttributeEngine<Attributes>(
            Attributes.newMeasuresPeriod, true, defaultEngine, contextualEngines, 
               contextualOptionality, affectingContexts);
      }
      
      /**
       * Factory for a blank instance with all three attributes null.
       */
      @Override
      public DbqRetrieveScenarioMeasures create()
      {
         return new DbqRetrieveScenarioMeasures();
      }
   }
   
   private MeasureType _type;
   private ScenarioReference[] _scenario;
   private QueryPeriod _newMeasuresPeriod;
   
   /**
    * Accepts any version, including null, so version checks never reject this class.
    */
   @Override
   public boolean isSupportedBy(NMVersion version_)
   {
      return true;
   }
}

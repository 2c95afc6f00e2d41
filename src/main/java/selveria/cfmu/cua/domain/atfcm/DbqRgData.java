/*
 * Models a query that carries a regulation id string and a DateTime named unused, and connects it
 * to the exchange-model machinery for copying, equality, validation and delta computation. Each
 * operation runs the superclass step first. It then handles the two attributes in a fixed order,
 * regulationId then unused, through the AttributeEngine fields of the shared Engine.instance
 * singleton. Engine.initialise must have set those fields before any instance method uses them.
 * Validation and delta record visits in the passed context, keyed by this object or by the (this,
 * other) pair, and reuse stored details on a repeat visit.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbqRgData extends Query
{
   private static final long serialVersionUID = 1;
   
   @Override
   public String typeId()
   { 
      return TYPE_ID; 
   }
   
   /**
    * Delta identity is the instance itself rather than its regulation id.
    */
   @Override
   public Object deltaId()
   { 
      return this; 
   }
   
   /**
    * Returns TYPE_ID for this class or its direct superclass, Query, as invoker; any other class
    * is resolved by the superclass.
    */
   @Override
   public String typeId(Class<?> invokerClass_)
   {
      return ((invokerClass_ == DbqRgData.class) || 
         (invokerClass_ == DbqRgData.class.getSuperclass()) ? 
            TYPE_ID : super.typeId(invokerClass_));
   }
   
   /**
    * Compared in delta() to spot a type mismatch, and used as the lookup key for this class's
    * delta policy.
    */
   public static final String TYPE_ID = "_atfcm_DbqRgData";
   
   
   public DbqRgData()
   {
      super();
   }
   
   public void setRegulationId(String regulationId_)
   {
      _regulationId = regulationId_;
   }
   
   public String getRegulationId()
   {
      return _regulationId;
   }
   
   public void setUnused(DateTime unused_)
   {
      _unused = unused_;
   }
   
   public DateTime getUnused()
   {
      return _unused;
   }
   
   /**
    * Only the superclass hash is used, so neither regulationId nor unused changes the hash code.
    */
   @Override
   public int hashCode()
   {
      int code = super.hashCode();
      
      return code;
   }
   
   /**
    * Deep copy in an IEM copy context; deepCopy returns a DbqRgData, so the cast holds.
    */
   @Override
   public DbqRgData copy()
   {
      return (DbqRgData)deepCopy(
         new CopyContext(ExchangeModelType.IEM));
   }
   
   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context_)
   {
      // Identical references are equal at once, without consulting the engines.
      boolean equals = (this == o);
      
      // The superclass must agree first, and instanceof also lets subclass instances through.
      if (!equals && super.deepEquals(o, context_) && 
         o instanceof DbqRgData)
      {
         DbqRgData that = (DbqRgData)o;
         
         // regulationId is compared before unused; a mismatch on it skips the second comparison.
         equals = (Engine.instance._regulationId.deepEquals(
               this._regulationId, that._regulationId, context_) &&
            Engine.instance._unused.deepEquals(
               this._unused, that._unused, context_));      
      }
      
      return equals;
   }
   
   @Override
   public ClassTypeValidationError validate(ValidateContext context_, 
      NMVersion version_)
   {
      ClassTypeValidationError error = null;
      
      // A repeat visit in the same context returns the cached error.
      if (context_.wasVisited(this))
      {
         error = (ClassTypeValidationError)context_.getVisitedDetails(this);
      }
      else
      {
         // Setting the visited mark before validating keeps a cycle back to this object from
         // validating it again.
         context_.setVisited(this);
         
         error = validateClass(context_, version_);
         
         context_.setVisitedDetails(this, error);
      }
      
      return error;
   }
   
   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context_, 
      NMVersion version_)
   {
      // The superclass error is merged with the attribute errors of this class under its type id.
      ClassTypeValidationError error = super.validateClass(context_, version_);
      
      List<AttributeValidationError> attributeValidationErrorList =
         validateAttributes(context_, version_);
      
      // Neither element-level nor extra named errors exist here, so null is passed for both.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null; 
      
      return ClassTypeEngine.add(typeId(), error,
         attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }
   
   private List<AttributeValidationError> validateAttributes(
      ValidateContext context_, NMVersion version_)
   {
      // Grows only through AttributeEngine.add, regulationId first, then unused.
      List<AttributeValidationError> errors = null;
      
      errors = AttributeEngine.add(errors, 
         Engine.instance._regulationId.validate(
            _regulationId, context_, version_));
         
      errors = AttributeEngine.add(errors, 
         Engine.instance._unused.validate(
            _unused, context_, version_));
         
      return errors;
   }
   
   public DbqRgData deepCopy(CopyContext context_)
   {
      // The new instance is filled from this one, with the same context passed to every attribute
      // copy.
      DbqRgData copy = new DbqRgData();
      
      deepCopyAttributes(copy, context_);
      
      return copy;
   }
   
   protected void deepCopyAttributes(DbqRgData copy_,
      CopyContext context_)
   {
      // Superclass state is copied before the two fields, and each engine result is cast to the
      // field type.
      super.deepCopyAttributes(copy_, context_);
      
      copy_._regulationId = (String)Engine.instance._regulationId.deepCopy(
            _regulationId, context_);
      copy_._unused = (DateTime)Engine.instance._unused.deepCopy(
            _unused, context_);
   }
   
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context_)
   {
      ClassTypeDelta delta = null; 
      // Pairing this with the other object lets the context recognise a comparison it has already
      // made.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      
      if (context_.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta)context_.getVisitedDetails(identityPair);
      }
      else
      {
         context_.setVisited(identityPair);
         
         // Against null, the delta records only a null flag, FALSE for this side and TRUE for the
         // other.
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
            // Only reached when type ids agree; if no attribute deltas come back, the method
            // returns null.
            List<AttributeDelta> attributeDeltaList =
               deltaAttributes((DbqRgData)o, context_);
               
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
         
         // Null results are not stored as details for the pair.
         if (delta != null)
         {
            context_.setVisitedDetails(identityPair, delta);
         }
      }
      
      return delta;
   }
   
   protected List<AttributeDelta> deltaAttributes(
      DbqRgData that, DeltaContext context_)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context_);
      
      // The delta policy for this class is keyed by TYPE_ID.
      ClassDeltaPolicy classPolicy = context_.getPolicy(TYPE_ID);
      
      // Without a policy, both attributes are compared with their default algorithms.
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, 
            Engine.instance._regulationId.delta(this._regulationId, 
               that._regulationId, context_));
         
         deltas = AttributeEngine.add(deltas, 
            Engine.instance._unused.delta(this._unused, that._unused, context_));
      }
      else
      {
         // A policy restricts comparison to the attributes it contains, each using the algorithm
         // it assigns; omitted attributes are not compared.
         if (classPolicy.containsAttribute(Attributes.regulationId))
         {
            TypeDeltaAlgorithm algorithm =
               classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
            deltas = AttributeEngine.add(deltas, 
               Engine.instance._regulationId.delta(this._regulationId, that._regulationId, 
                  algorithm, context_));
         }
         if (classPolicy.containsAttribute(Attributes.unused))
         {
            TypeDeltaAlgorithm algorithm =
               classPolicy.getTypeDeltaAlgorithm(Attributes.unused);
            deltas = AttributeEngine.add(deltas, 
               Engine.instance._unused.delta(this._unused, that._unused, 
                  algorithm, context_));
         }
      }
      
      return deltas;
   }
   
   /**
    * Attribute keys for delta policies and engines; both constants are supported by every version.
    */
   public enum Attributes implements Versioned
   {
      regulationId,
      unused;
      
      public boolean isSupportedBy(NMVersion version_)
      {
         return true;
      }
   }
   
   public static class Engine extends Query.Engine
   {      
      /**
       * Built once at class initialisation with isAbstract and isFinal both false.
       */
      public static final Engine instance = new Engine(
         DbqRgData.class, false, false);
      
      public AttributeEngine<Attributes> _regulationId;
      public AttributeEngine<Attributes> _unused;
      
      protected Engine(Class<?> type_, boolean isAbstract_, boolean isFinal_)
      {
         super(type_, isAbstract_, isFinal_);
      }
      
      /**
       * Sets both attribute engines; until this runs, the fields are null and the instance methods
       * cannot use them.
       */
      protected void initialise()
      {  
         super.initialise();
         
         // Shared by both attribute engines, while each gets new contextual maps of its own.
         Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         
         TypeEngine defaultEngine = null;
         Map<ValidationContext, TypeEngine> contextualEngines = null;
         Map<ValidationContext, AttributePresence> contextualOptionality = null;
         
         // regulationId: a string handled through the RegulationIdEngine typedef engine.
         defaultEngine = new TypedefTypeEngine(
            RegulationIdEngine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _regulationId = new AttributeEngine<Attributes>(
            Attributes.regulationId, false, defaultEngine, contextualEngines, 
               contextualOptionality, affectingContexts);
         // unused: a DateTime object handled by a class engine.
         defaultEngine = new ClassTypeEngine(
            DateTime.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _unused = new AttributeEngine<Attributes>(
            Attributes.unused, false, defaultEngine, contextualEngines, 
               contextualOptionality, affectingContexts);
      }
      
      /**
       * Returns a new instance whose two attributes are null.
       */
      @Override
      public DbqRgData create()
      {
         return new DbqRgData();
      }
   }
   
   private String _regulationId;
   private DateTime _unused;
   
   /**
    * Every version is supported, including null.
    */
   @Override
   public boolean isSupportedBy(NMVersion version_)
   {
      return true;
   }
}

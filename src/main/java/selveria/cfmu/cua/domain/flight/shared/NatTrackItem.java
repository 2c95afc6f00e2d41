/*
 * Models a route item that carries a designator string, an array of extracted points and an
 * environment unique id, and plugs them into the model engine's generic copy, equality, validation
 * and delta machinery. Each of these operations first hands the inherited attributes to the
 * RouteItemValue superclass. It then runs the three per-attribute engines held by the static
 * Engine singleton. Validation and delta keep a visited record in their context, so a repeated or
 * cyclic reference is handled once and its stored result is reused. The methods read the Engine's
 * attribute fields, so they only work once Engine.initialise has filled those fields.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

public class NatTrackItem 
      extends RouteItemValue
{
   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId, compared in delta to detect a type mismatch, and used as the key for the
    * class delta policy lookup in deltaAttributes.
    */
   public static final String TYPE_ID = "_flight_shared_NatTrackItem";

   private String _designator;
   private ExtractedPoint[] _extractedPointList;
   private EnvObjectUniqueId _natTrackEnvUniqueId;
   
   @Override
   public String typeId()
   {
      return TYPE_ID;
   }
   
   @Override
   public Object deltaId()
   {
      // The instance itself is its delta identity, so two distinct objects with equal content
      // still have different delta ids.
      return this;
   }
   
   @Override
   public String typeId(Class<?> invoker)
   {
      // Answers with this class's id when the caller is this class or its direct superclass; any
      // other invoker falls through to the superclass, which decides what id that level reports.
      if (invoker == NatTrackItem.class || invoker == NatTrackItem.class.getSuperclass())
      {
         return TYPE_ID;
      }
      else
      {
         return super.typeId(invoker);
      }
   }
   
   /**
    * Set the value of the designator attribute
    * @param designator The designator attribute
    */
   public void setDesignator(String designator)
   {
      _designator = designator;
   }
   
   /**
    * Get the value of the designator attribute
    * @return The designator attribute
    */
   public String getDesignator()
   {
      return _designator;
   }
   /**
    * Set the value of the extractedPointList attribute
    * @param extractedPointList The extractedPointList attribute
    */
   public void setExtractedPointList(ExtractedPoint[] extractedPointList)
   {
      // Stores the caller's array reference as is, so later changes to that array show through
      // this object.
      _extractedPointList = extractedPointList;
   }
   
   /**
    * Get the value of the extractedPointList attribute
    * @return The extractedPointList attribute
    */
   public ExtractedPoint[] getExtractedPointList()
   {
      // Returns the internal array itself, not a copy.
      return _extractedPointList;
   }
   /**
    * Set the value of the natTrackEnvUniqueId attribute
    * @param natTrackEnvUniqueId The natTrackEnvUniqueId attribute
    */
   public void setNatTrackEnvUniqueId(EnvObjectUniqueId natTrackEnvUniqueId)
   {
      _natTrackEnvUniqueId = natTrackEnvUniqueId;
   }
   
   /**
    * Get the value of the natTrackEnvUniqueId attribute
    * @return The natTrackEnvUniqueId attribute
    */
   public EnvObjectUniqueId getNatTrackEnvUniqueId()
   {
      return _natTrackEnvUniqueId;
   }
   
   
   public NatTrackItem()
   {
      super();
   }
   
   @Override
   public int hashCode()
   {
      // None of this class's three fields feed the hash; it is exactly the superclass value.
      int result = super.hashCode();
      return result;
   }
   
   /**
    * Returns a deep copy of this object
    * 
    * @return a deep copy of this object
    */
   @Override
   public NatTrackItem copy()
   {
      // Starts a fresh copy context for the IEM exchange model, so nothing already copied
      // elsewhere is shared with this copy.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   /**
    * Determine whether an object is deeply equal to this object
    * @param that the object to compare
    * @param context the deep equals context
    * @return true if the two objects are deeply equal; false otherwise
    */
   @Override
   public boolean deepEquals(ComplexModelObject that,
                             EqualsContext context)
   {
      // Identity short-circuits to true. Otherwise the inherited attributes must match and the
      // other object must be a NatTrackItem before the three attribute engines are consulted. If
      // either test fails, equal stays false.
      boolean equal = this == that;
      if (!equal && super.deepEquals(that, context))
      {
         if (that instanceof NatTrackItem)
         {
            NatTrackItem other = (NatTrackItem)that;
            // The && chain stops at the first differing attribute; for example, designators that
            // differ leave the point list and id uncompared.
            equal = Engine.instance._designator.deepEquals(_designator, other._designator, context) &&
                    Engine.instance._extractedPointList.deepEquals(_extractedPointList, other._extractedPointList, context) &&
                    Engine.instance._natTrackEnvUniqueId.deepEquals(_natTrackEnvUniqueId, other._natTrackEnvUniqueId, context);
         }
      }
      return equal;
   }
   
   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // Results are memoised per context. The object is marked visited before validateClass runs,
      // so a cyclic path back to it reads the stored details instead of recursing again.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else
      {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }
   /**
    * Class validation implementation
    * @param context The validation context
    * @param version The NM version
    */
   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      // Merges the superclass error with this class's attribute errors; this class adds no
      // element-level or contextual errors, so those two inputs are passed as null.
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }
   private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                             NMVersion version)
   {
      // Starts from null, and each AttributeEngine.add folds in one attribute's validation result.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._designator.validate(_designator, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._extractedPointList.validate(_extractedPointList, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._natTrackEnvUniqueId.validate(_natTrackEnvUniqueId, context, version));
      return errors;
   }

   @Override
   public NatTrackItem deepCopy(CopyContext context)
   {
      // Builds an empty instance and lets deepCopyAttributes fill it, so a subclass can reuse the
      // attribute copying on its own instance.
      NatTrackItem copy = new NatTrackItem();
      deepCopyAttributes(copy, context);
      return copy;
   }
   protected void deepCopyAttributes(NatTrackItem copy, CopyContext context)
   {
      // Inherited attributes are copied first; each field then goes through its attribute engine
      // with the shared context, and the result is cast back to the field type.
      super.deepCopyAttributes(copy, context);
      copy._designator = (String)Engine.instance._designator.deepCopy(_designator, context);
      copy._extractedPointList = (ExtractedPoint[])Engine.instance._extractedPointList.deepCopy(_extractedPointList, context);
      copy._natTrackEnvUniqueId = (EnvObjectUniqueId)Engine.instance._natTrackEnvUniqueId.deepCopy(_natTrackEnvUniqueId, context);
   }
   
   /**
    * Determine the delta between two model objects
    * @param that the object to compare
    * @param context the delta context
    * @return the delta
    * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, DeltaContext)
    */
   @Override
   public ClassTypeDelta delta(ModelObject that, DeltaContext context)
   {
      // Results are memoised per (this, that) identity pair, so revisiting the same pair during a
      // recursive comparison reuses the earlier result.
      ClassTypeDelta delta = null;
      
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         
         // Dealing with null deltas
         if (that == null)
         {
            // A null other side gives only a null delta, with left false and right true (this side
            // present, the other absent). No attributes are compared.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!this.typeId().equals(that.typeId()))
         {
            // When the objects are of different types.
            
            delta = new ClassTypeDelta();
            // When the type ids differ, only the two ids are recorded and no attributes are
            // compared.
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // Calculate the delta for each attribute.
            
            List<AttributeDelta> attributeDeltaList = deltaAttributes((NatTrackItem)that, context);
            // Reached only when the type ids match, which the cast above relies on. A null
            // attribute list leaves delta null, so an equal pair yields no delta.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         
         // Only a non-null delta is stored as details for the pair.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      
      return delta;
   }
   protected List<AttributeDelta> deltaAttributes(NatTrackItem that, DeltaContext context)
   {
      // Starts from the superclass attribute deltas, so inherited differences come first in the
      // list.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      
      // Determine the policy to be used.
      
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
      // With no policy registered under TYPE_ID, all three attributes are compared with their
      // default algorithms. With a policy, only the attributes it names are compared, each with
      // the algorithm the policy assigns to it.
      if (classPolicy == null)
      {
      
         deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(_designator, that._designator, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._extractedPointList.delta(_extractedPointList, that._extractedPointList, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._natTrackEnvUniqueId.delta(_natTrackEnvUniqueId, that._natTrackEnvUniqueId, context));
      }
      else
      {
         // Determine whether or not to include in the delta the designator attribute, and which type-level delta algorithm is to be used (if any).
         
         if (classPolicy.containsAttribute(NatTrackItem.Attributes.designator))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(NatTrackItem.Attributes.designator);
            deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(_designator, that._designator, algorithm, context));
         }
         // Determine whether or not to include in the delta the extractedPointList attribute, and which type-level delta algorithm is to be used (if any).
         
         if (classPolicy.containsAttribute(NatTrackItem.Attributes.extractedPointList))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(NatTrackItem.Attributes.extractedPointList);
            deltas = AttributeEngine.add(deltas, Engine.instance._extractedPointList.delta(_extractedPointList, that._extractedPointList, algorithm, context));
         }
         // Determine whether or not to include in the delta the natTrackEnvUniqueId attribute, and which type-level delta algorithm is to be used (if any).
         
         if (classPolicy.containsAttribute(NatTrackItem.Attributes.natTrackEnvUniqueId))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(NatTrackItem.Attributes.natTrackEnvUniqueId);
            deltas = AttributeEngine.add(deltas, Engine.instance._natTrackEnvUniqueId.delta(_natTrackEnvUniqueId, that._natTrackEnvUniqueId, algorithm, context));
         }
      }
      
      return deltas;
   }
   
   /**
    * Attribute keys used by the delta policy and by the attribute engines; every constant reports
    * support for every NM version.
    */
   public enum Attributes
      implements Versioned
   {
      designator,
      extractedPointList,
      natTrackEnvUniqueId;
      public boolean isSupportedBy(NMVersion nmVersion)
      {
         return true;
      }
   }
   /**
    * This class is treated as supported in every NM version.
    */
   @Override
   public boolean isSupportedBy(NMVersion nmVersion)
   {
      return true;
   }
   
   public static class Engine extends RouteItemValue.Engine
   {
      /**
       * The single engine for this class, declared neither abstract nor final.
       */
      public static final Engine instance = new Engine(NatTrackItem.class, false, false);
      
      /**
       * These stay null until initialise runs.
       */
      public AttributeEngine<Attributes> _designator;
      public AttributeEngine<Attributes> _extractedPointList;
      public AttributeEngine<Attributes> _natTrackEnvUniqueId;
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) 
      {
         super(type, isAbstract, isFinal);
      }
      
      @Override
      protected void initialise()
      {
         super.initialise();
         
         // The same affectingContexts set is passed to all three attribute engines. Each attribute
         // gets its own empty contextual-engine and optionality maps, so no attribute has a
         // context-specific override.
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null , null , false, false, null, null);
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _designator = new AttributeEngine<Attributes>(Attributes.designator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         
         // Array engine whose element engine is the ExtractedPoint class engine, so each element
         // is copied, compared and validated as an ExtractedPoint.
         defaultEngine = new ArrayTypeEngine(null , null , false, false, false, false, new ClassTypeEngine(ExtractedPoint.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _extractedPointList = new AttributeEngine<Attributes>(Attributes.extractedPointList, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         
         // The id is handled through the EnvObjectUniqueId class engine.
         defaultEngine = new ClassTypeEngine(EnvObjectUniqueId.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _natTrackEnvUniqueId = new AttributeEngine<Attributes>(Attributes.natTrackEnvUniqueId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
      @Override
      public NatTrackItem create()
      {
         // Factory used by the engine to obtain an empty instance.
         return new NatTrackItem();
      }
   }
   
}

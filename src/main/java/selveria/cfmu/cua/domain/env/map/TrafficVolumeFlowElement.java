/*
 * Holds a reference to a flow object together with the role that flow plays, as a model class
 * whose equality, copying, validation and delta logic all run through the per-attribute engines
 * held in the static Engine singleton. The Engine builds one AttributeEngine per attribute, and
 * deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes each walk both attributes
 * in the same order, flow then flowRole. Validation and delta computation record progress in the
 * caller's context, keyed by this object or by the pair being compared, so repeated or cyclic
 * visits reuse the first result. The convenience overloads fill in the IEM exchange model, the
 * default validation context and a fixed current version.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.airspace.iem.FlowRole;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TrafficVolumeFlowElement extends Object implements ModelClass
{
   public static final String TYPE_ID = "_env_map_TrafficVolumeFlowElement";
   
   /**
    * Describes the class to the model engine: the attribute engines created in initialise are what
    * every instance method below delegates to, so a new attribute needs an engine here and a
    * matching step in each of those methods.
    */
   public static class Engine extends ClassEngine
   {
      /**
       * Single shared descriptor, built as neither abstract nor final; every instance reads its
       * attribute engines from it.
       */
      public static final selveria.cfmu.cua.domain.env.map.TrafficVolumeFlowElement.Engine instance = new selveria.cfmu.cua.domain.env.map.TrafficVolumeFlowElement.Engine(selveria.cfmu.cua.domain.env.map.TrafficVolumeFlowElement.class, false, false);
      public AttributeEngine<selveria.cfmu.cua.domain.env.map.TrafficVolumeFlowElement.Attributes> _flow;
      public AttributeEngine<selveria.cfmu.cua.domain.env.map.TrafficVolumeFlowElement.Attributes> _flowRole;
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }
   
      @Override
      protected void initialise()
      {
         // The superclass set-up runs first so the base engine state exists before the attribute
         // engines are added.
         super.initialise();
      
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality;
      
         // One set of affecting contexts is created and handed to both attribute engines, so they
         // share it; the contextual engine and optionality maps are fresh and empty for each
         // attribute, leaving the default type engine in force in every context.
         affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
         // flow holds a nested class value, so its engine wraps the reference type's own engine
         // singleton.
         defaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
         _flow = new AttributeEngine<selveria.cfmu.cua.domain.env.map.TrafficVolumeFlowElement.Attributes>(Attributes.flow, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
         // flowRole is an enumeration, hence an enum type engine over the flow role engine.
         defaultEngine = new EnumTypeEngine(selveria.cfmu.airspace.iem.FlowRole.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
         _flowRole = new AttributeEngine<selveria.cfmu.cua.domain.env.map.TrafficVolumeFlowElement.Attributes>(Attributes.flowRole, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
   
      }
      /**
       * Factory the engine uses to obtain a blank instance whose attributes are both null.
       */
      @Override
      public TrafficVolumeFlowElement create()
      {
         return new TrafficVolumeFlowElement();
      }
   }
   public static enum Attributes implements Versioned {
       flow,
       flowRole;
      
      /**
       * Accepts every version, so each attribute counts as present in all versions.
       */
      public boolean isSupportedBy(NMVersion version)
      {
         boolean ret = true;
         
         return ret;
      }
   }

   private static final long serialVersionUID = 1L;

   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {
      // The object itself serves as its delta key.
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass)
   {
      String ret;
      
      // invokerClass is not consulted; every caller gets TYPE_ID.
      ret = typeId();
      
      return ret;
   }
   
   public boolean isSupportedBy(NMVersion version)
   {
      // Accepts every version, so the unsupported-version branch of validateClass is not taken for
      // this class itself.
      boolean ret = true;
      
      return ret;
      
   }

   public void setFlow(
      EnvObjectRef _flow)
   {
      this._flow = _flow;
   }

   public EnvObjectRef getFlow()
   {
      return _flow;
   }

   public void setFlowRole(
      FlowRole _flowRole)
   {
      this._flowRole = _flowRole;
   }

   public FlowRole getFlowRole()
   {
      return _flowRole;
   }

   @Override
   public int hashCode()
   {
      // Every instance hashes to 0, which stays consistent with the deep equality below whatever
      // the attribute values are.
      int code;
      code = 0;
      return code;
   }

   @Override
   public final boolean equals(
      Object o)
   {
      // The comparison is delegated to deepEquals under a fresh IEM equals context; any argument
      // that is not a complex model object, null included, gives false.
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      } 
      else
      {
         return false;
      }
   }
   
   /**
    * Version used by the overloads that take no explicit version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   
   @Override
   public final ClassTypeValidationError validate(
      String role)
   {
      return validate(role, CURRENT_VERSION);
   }
   
   @Override
   public final ClassTypeValidationError validate(
      String role, NMVersion version)
   {
      // Wraps the role in a new IEM context with the default validation context before validating.
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }
   
   @Override
   public ClassTypeValidationError validate(
      ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }
   
   @Override
   public final ClassTypeDelta delta(
      ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }
   
   @Override
   public TrafficVolumeFlowElement copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(
      ComplexModelObject o, EqualsContext context)
   {
      boolean equals;

      // The same reference is equal at once; otherwise the other object must be of this class and
      // both attributes must match under the engines' deep comparison, else the result stays
      // false.
      equals = (this == o);

      if (equals == false)
      {
         if (o instanceof TrafficVolumeFlowElement)
         {
            TrafficVolumeFlowElement that;
            that = (TrafficVolumeFlowElement) o;

            equals = Engine.instance._flow.deepEquals(_flow, that._flow, context)
                  && Engine.instance._flowRole.deepEquals(_flowRole, that._flowRole,
                        context);
         }
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(
      ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error;

      error = null;

      // Memoised per context: the object is marked visited before its attributes are checked, so a
      // cycle leading back here reads the stored details instead of recursing, and a later visit
      // reuses the finished error.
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
   
   protected ClassTypeValidationError validateClass(
      ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error;
      List<AttributeValidationError> attributeValidationErrorList;
      String emElementErrorsStr[];
      Map<String, List<ValidationError>> validationErrorsStr;

      error = null;
      
      // With isSupportedBy accepting every version, error stays null here and only attribute
      // errors can shape the result.
      if (isSupportedBy(version) == false)
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      attributeValidationErrorList = validateAttributes(context, version);
      
      emElementErrorsStr = null;
      validationErrorsStr = null;
      
      // ClassTypeEngine combines the class-level error and the attribute error list under this
      // type id; this class supplies no element or named validation errors.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
                                 emElementErrorsStr, validationErrorsStr);
   }
   
   private List<AttributeValidationError> validateAttributes(
      ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors;

      errors = null;

      // errors starts null and AttributeEngine.add folds each attribute's result into it, flow
      // first and then flowRole.
      errors = AttributeEngine.add(errors, Engine.instance._flow.validate(_flow,
                  context, version));
      errors = AttributeEngine.add(errors, Engine.instance._flowRole.validate(
                  _flowRole, context, version));

      return errors;
   }

   @Override
   public TrafficVolumeFlowElement deepCopy(
      CopyContext context)
   {
      TrafficVolumeFlowElement copy;

      // A new blank instance is filled attribute by attribute, each copied by its engine under the
      // same copy context.
      copy = new TrafficVolumeFlowElement();
      
      deepCopyAttributes(copy, context);
      
      return copy;
   }
   
   protected void deepCopyAttributes(TrafficVolumeFlowElement copy,
                                     CopyContext context)
   {

      // Each attribute is deep-copied by its own engine, so the copy receives the engine's copy of
      // the reference and role.
      copy._flow = (EnvObjectRef) Engine.instance._flow.deepCopy(_flow, context);
      copy._flowRole = (FlowRole) Engine.instance._flowRole.deepCopy(_flowRole,
            context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta;
      IdentityPair<ModelObject> identityPair;
      
      delta = null;
      // The pair (this, o) keys the context's memo, so comparing the same two objects again
      // returns the first result and cycles terminate.
      identityPair = new IdentityPair<ModelObject>(this, o);
      
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         
         // Comparing against null: the null delta records the left side as not null (FALSE) and
         // the right side as null (TRUE).
         if (o == null)
         {
            BooleanTypeDelta nullDelta;
         
            delta = new ClassTypeDelta();
            
            nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            
            delta.setNullDelta(nullDelta);           
         }
         else if (!typeId().equals(o.typeId()))
         {
            StringTypeDelta typeIdDelta;
         
            delta = new ClassTypeDelta();

            typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);    
         }
         else
         {
            List<AttributeDelta> attributeDeltaList;
   
            // Same type: a null attribute list means no attribute differed, so delta stays null
            // and null is returned for equal objects.
            attributeDeltaList = deltaAttributes((TrafficVolumeFlowElement)o, context);
   
            if (attributeDeltaList != null)
            {
               AttributeDelta[] attributeDeltas;
   
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               
               attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               
               delta.setAttributeDeltas(attributeDeltas);
            }
            else
            {
            // nothing to do.
            }
         }

         // Only a found difference is recorded as details; a pair with no difference stays marked
         // visited with nothing stored.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
         else
         {
         // nothing to do.
         }
      }
      
      return delta;
   }
   
   protected List<AttributeDelta> deltaAttributes(TrafficVolumeFlowElement that,
                                                  DeltaContext context)
   {
      List<AttributeDelta> deltas;

      deltas = null;
      
      ClassDeltaPolicy classPolicy;
      
      // A delta policy registered under this type id restricts and tunes the comparison.
      classPolicy = context.getPolicy(TYPE_ID);
      
      // Without a policy both attributes are compared with their default algorithms.
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._flow.delta(_flow,
               that._flow, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._flowRole.delta(
               _flowRole, that._flowRole, context));
      }
      else
      {
         TypeDeltaAlgorithm algorithm;
         
         // With a policy, only the attributes it lists are compared, each with the algorithm it
         // names; a policy listing only flowRole, for example, ignores any change to flow.
         if (classPolicy.containsAttribute(Attributes.flow))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flow);
            
            deltas = AttributeEngine.add(deltas, Engine.instance._flow.delta(_flow, 
                  that._flow, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.flowRole))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flowRole);
            
            deltas = AttributeEngine.add(deltas, Engine.instance._flowRole.delta(_flowRole, 
                  that._flowRole, algorithm, context));
         }
      }

      return deltas;
   }
   
   /**
    * Reference to the flow this element describes; null until set.
    */
   private EnvObjectRef _flow;
   /**
    * Role of that flow; null until set.
    */
   private FlowRole _flowRole;
}

/*
 * Extends the route state model with a direction attribute, layering its own handling of that one
 * attribute over the superclass logic for equality, validation, copying and deltas. Each method
 * first lets the superclass process the inherited attributes, then adds the direction through the
 * attribute engine registered in the nested Engine singleton. Validation and delta computation
 * memoise their results in the caller's context, keyed by this object or by the compared pair, so
 * repeated or cyclic visits reuse the first result.
 */
package selveria.cfmu.cua.domain.env.oc;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.OtsDirection;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OCState extends AbstractRouteState
{
   public static final String TYPE_ID = "_env_oc_OCState";
   
   /**
    * Extends the route state engine, which supplies the inherited attribute engines; only the
    * direction engine is added here.
    */
   public static class Engine extends AbstractRouteState.Engine
   {
      public static final selveria.cfmu.cua.domain.env.oc.OCState.Engine instance = new selveria.cfmu.cua.domain.env.oc.OCState.Engine(selveria.cfmu.cua.domain.env.oc.OCState.class, false, false);
      public AttributeEngine<selveria.cfmu.cua.domain.env.oc.OCState.Attributes> _otsDirection;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }
   
      @Override
      protected void initialise()
      {
         // Runs first so the inherited attribute engines exist before this class adds its own.
         super.initialise();
      
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality;
      
         // The direction attribute gets an enum type engine, a fresh empty affecting-context set
         // and empty contextual maps, so the default engine applies in every context.
         affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
         defaultEngine = new EnumTypeEngine(OtsDirection.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
         _otsDirection = new AttributeEngine<selveria.cfmu.cua.domain.env.oc.OCState.Attributes>(Attributes.otsDirection, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
   
      }
      @Override
      public OCState create()
      {
         return new OCState();
      }
   }
   /**
    * Lists the inherited attributes as well as otsDirection, so a delta policy for this type can
    * name any of them; every entry reports support for all versions.
    */
   public static enum Attributes implements Versioned {
       period,
       completeTrack,
       completeRouteSegmentUuids,
       restrictions,
       trackPortionsDown,
       trackPortionsUp,
       autoDSTChangeEnabled,
       vlPortions,
       otsDirection;
      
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
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass)
   {
      String ret;
      
      // Callers at this level or at the direct superclass get this type's id; callers further up
      // get whatever the superclass returns for them.
      if ((invokerClass == OCState.class)
            || (invokerClass == OCState.class.getSuperclass()))
      {
         ret = typeId();
      }
      else
      {
         ret = super.typeId(invokerClass);
      }
      
      return ret;
   }
   
   @Override
   public boolean isSupportedBy(NMVersion version)
   {
      boolean ret = true;
      
      return ret;
      
   }

   public void setOtsDirection(
      OtsDirection _otsDirection)
   {
      this._otsDirection = _otsDirection;
   }

   public OtsDirection getOtsDirection()
   {
      return _otsDirection;
   }

   @Override
   public int hashCode()
   {
      int code;
      // Delegates to the superclass, so otsDirection takes no part in the hash.
      code = super.hashCode();
      return code;
   }
   
   @Override
   public OCState copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(
      ComplexModelObject o, EqualsContext context)
   {
      boolean equals;

      // The same reference is equal at once; otherwise the superclass must find the inherited
      // attributes equal, the other object must be an OCState, and the directions must match under
      // the engine's deep comparison, failing any of which leaves false.
      equals = (this == o);

      if (equals == false)
      {
         if (super.deepEquals(o, context))
         {
            if (o instanceof OCState)
            {
               OCState that;
               that = (OCState) o;

               equals = Engine.instance._otsDirection.deepEquals(_otsDirection,
                     that._otsDirection, context);
            }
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

      // Marked visited before validating so a cycle back to this object reads stored details
      // instead of recursing, and a later visit reuses the finished error.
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
   
   @Override
   protected ClassTypeValidationError validateClass(
      ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error;
      List<AttributeValidationError> attributeValidationErrorList;
      String emElementErrorsStr[];
      Map<String, List<ValidationError>> validationErrorsStr;

      // Starts from the superclass's class-level result and merges this class's attribute errors
      // into it under this type id.
      error = super.validateClass(context, version);

      attributeValidationErrorList = validateAttributes(context, version);
      
      emElementErrorsStr = null;
      validationErrorsStr = null;
      
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
                                 emElementErrorsStr, validationErrorsStr);
   }
   
   private List<AttributeValidationError> validateAttributes(
      ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors;

      errors = null;

      // Only the direction is validated here; inherited attributes are left to the superclass
      // step.
      errors = AttributeEngine.add(errors, Engine.instance._otsDirection.validate(
                  _otsDirection, context, version));

      return errors;
   }

   @Override
   public OCState deepCopy(
      CopyContext context)
   {
      OCState copy;

      // A blank instance receives the inherited attributes through the superclass copy step, then
      // the direction.
      copy = new OCState();
      
      deepCopyAttributes(copy, context);
      
      return copy;
   }
   
   protected void deepCopyAttributes(OCState copy,
                                     CopyContext context)
   {
      super.deepCopyAttributes(copy, context);

      copy._otsDirection = (OtsDirection) Engine.instance._otsDirection.deepCopy(
            _otsDirection, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta;
      IdentityPair<ModelObject> identityPair;
      
      delta = null;
      // The (this, o) pair keys the memo so repeated or cyclic comparisons return the first
      // result.
      identityPair = new IdentityPair<ModelObject>(this, o);
      
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         
         // Null other side: the null delta has left FALSE (not null) and right TRUE (null).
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
   
            // Matching type ids lead to this cast; a null list means neither the inherited
            // attributes nor the direction differed, so the result stays null.
            attributeDeltaList = deltaAttributes((OCState)o, context);
   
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

         // Only a non-null delta is stored as details for the pair.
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
   
   protected List<AttributeDelta> deltaAttributes(OCState that,
                                                  DeltaContext context)
   {
      List<AttributeDelta> deltas;

      // Begins with the superclass's deltas for the inherited attributes and appends the
      // direction, so any direction delta comes last.
      deltas = super.deltaAttributes(that, context);
      
      ClassDeltaPolicy classPolicy;
      
      // The policy is looked up by this class's type id; without one the direction is compared by
      // default, with one only if the policy lists otsDirection, using the algorithm it names.
      classPolicy = context.getPolicy(TYPE_ID);
      
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._otsDirection.delta(
               _otsDirection, that._otsDirection, context));
      }
      else
      {
         TypeDeltaAlgorithm algorithm;
         
         if (classPolicy.containsAttribute(Attributes.otsDirection))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otsDirection);
            
            deltas = AttributeEngine.add(deltas, Engine.instance._otsDirection.delta(_otsDirection, 
                  that._otsDirection, algorithm, context));
         }
      }

      return deltas;
   }
   
   /**
    * Direction value; null until set.
    */
   private OtsDirection _otsDirection;
}

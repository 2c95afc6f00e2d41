/*
 * EnvReferenceLocation is a model object with an id, a validity period and an array of temporal
 * objects. Equality, validation, copying and delta computation are all handed to per-attribute
 * engines held by the nested Engine singleton. Each convenience entry point builds an IEM context
 * and delegates to its context-taking counterpart, which walks the attributes in the fixed order
 * id, validityPeriod, entities. Validation and delta mark objects as visited in their context, so
 * a repeated or cyclic reference reuses the stored result. The Engine's attribute fields are
 * assigned only in its initialise method, which must have run before any of these operations.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.map.TemporalObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EnvReferenceLocation implements ModelClass
{
   private static final long serialVersionUID = 1L;
   /**
    * Returned by typeId, compared with the other object's typeId in delta, and used as the key
    * when looking up a class delta policy.
    */
   public static final String TYPE_ID = "_map_EnvReferenceLocation";
   
   private EnvReferenceLocationId _id;
   private Period _validityPeriod;
   /**
    * The setter and getter pass this array reference straight through, so caller and object share
    * it; deepCopy builds the copy through the entities engine instead.
    */
   private TemporalObject[] _entities;
   
   public EnvReferenceLocation()
   {
   }

   public String typeId()
   {
      return TYPE_ID;
   }

   public Object deltaId()
   {
      // The object itself serves as its delta identity, so two distinct instances are never the
      // same delta id.
      return this;
   }

   public String typeId(Class<?> invokerClass)
   {
      // The invoker class is ignored; every caller gets TYPE_ID.
      return typeId();
   }

   public void setId(EnvReferenceLocationId _id)
   {
      this._id = _id;
   }

   public EnvReferenceLocationId getId()
   {
      return _id;
   }

   public void setValidityPeriod(Period _validityPeriod)
   {
      this._validityPeriod = _validityPeriod;
   }

   public Period getValidityPeriod()
   {
      return _validityPeriod;
   }

   public void setEntities(TemporalObject[] _entities)
   {
      this._entities = _entities;
   }

   public TemporalObject[] getEntities()
   {
      return _entities;
   }

   // Constant hash: equality is decided by the deep attribute comparison
   public int hashCode()
   {
      int code = 0;
      return code;
   }

   /**
    * Any ComplexModelObject is accepted, but deepEquals compares attributes only when the argument
    * is an EnvReferenceLocation; any other type is equal only if it is this very instance.
    */
   public final boolean equals(Object o)
   {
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
    * Default version used by the validate overloads that take no version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   public final ClassTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }
   
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }

   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }
   
   public final ClassTypeDelta delta(ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnvReferenceLocation copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      // Identity short-circuits the comparison; otherwise the && chain stops at the first
      // attribute whose engine reports a difference.
      boolean equals = (this == o);
      if (!equals && o instanceof EnvReferenceLocation)
      {
         EnvReferenceLocation that = (EnvReferenceLocation) o;
         equals = Engine.instance._id.deepEquals(_id, that._id, context) &&
                  Engine.instance._validityPeriod.deepEquals(_validityPeriod, that._validityPeriod, context) &&
                  Engine.instance._entities.deepEquals(_entities, that._entities, context);
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // A second call with the same context returns the stored result instead of validating again,
      // which also ends recursion through cyclic references.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Marking the object visited before validating means a nested reference back to it takes
         // the cached branch instead of recursing forever.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // In this class isSupportedBy returns true for every version, so this branch only runs if a
      // subclass overrides it.
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      // Attribute errors are collected even when the version check has already produced an error,
      // so both reach the combined result.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      // No element-level or per-context errors are produced for this class, so both are passed as
      // null.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      // The running list is handed to each add call and the returned list is kept, so errors from
      // all three attributes accumulate in one list.
      errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._validityPeriod.validate(_validityPeriod, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._entities.validate(_entities, context, version));
      return errors;
   }

   public EnvReferenceLocation deepCopy(CopyContext context)
   {
      // Creates an empty instance and fills it through deepCopyAttributes, which is protected so a
      // subclass can copy its own attributes as well.
      EnvReferenceLocation copy = new EnvReferenceLocation();
      deepCopyAttributes(copy, context);
      return copy;
   }
   
   protected void deepCopyAttributes(EnvReferenceLocation copy, CopyContext context)
   {
      // Each cast assumes the attribute engine returns a copy of the same type it was given.
      copy._id = (EnvReferenceLocationId) Engine.instance._id.deepCopy(_id, context);
      copy._validityPeriod = (Period) Engine.instance._validityPeriod.deepCopy(_validityPeriod, context);
      copy._entities = (TemporalObject[]) Engine.instance._entities.deepCopy(_entities, context);
   }

   @SuppressWarnings("unchecked")
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The pair of both objects is the visit key, so the same comparison met again in one delta
      // run returns its stored delta; the raw construction is why unchecked warnings are
      // suppressed.
      IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         // A null other side gives a null delta with left false and right true: this side is
         // present and the other is null.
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
            List<AttributeDelta> attributeDeltaList = deltaAttributes((EnvReferenceLocation) o, context);
            // When deltaAttributes returns null, delta stays null and the method returns null; any
            // non-null list, even an empty one, yields a ClassTypeDelta.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored, so a pair found to have no delta is marked visited
         // without stored details.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(EnvReferenceLocation that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // Without a policy for this type all three attributes are compared with their default
      // algorithms. With a policy only the attributes it names are compared, each with the
      // algorithm it supplies. For example, a policy holding only entities ignores differences in
      // id and validityPeriod.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(_validityPeriod, that._validityPeriod, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._entities.delta(_entities, that._entities, context));
      }
      else
      {
         if (classPolicy.containsAttribute(Attributes.id))
         { 
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));            
         }
         if (classPolicy.containsAttribute(Attributes.validityPeriod))
         { 
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
            deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(_validityPeriod, that._validityPeriod, algorithm, context));            
         }
         if (classPolicy.containsAttribute(Attributes.entities))
         { 
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entities);
            deltas = AttributeEngine.add(deltas, Engine.instance._entities.delta(_entities, that._entities, algorithm, context));            
         }
      }
      return deltas;
   }

   /**
    * These constants name the attributes for delta policies and for the attribute engines.
    */
   public enum Attributes implements Versioned
   {
      id, validityPeriod, entities;

      public boolean isSupportedBy(NMVersion version)
      {
         // Every constant returns true, so the default branch cannot be reached with the current
         // constants.
         switch (this)
         {
            case id:
            case validityPeriod:
            case entities:
               return true;
            default:
               return false;
         }
      }
   }

   
   /**
    * The class is reported as supported by every version.
    */
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   
   public static class Engine extends ClassEngine
   {
      /**
       * Singleton engine shared by every instance, which reaches its attribute engines through
       * this field.
       */
      public static final Engine instance = new Engine(EnvReferenceLocation.class, false, false);

      /**
       * Public and mutable; these fields stay null until initialise assigns them.
       */
      public AttributeEngine<Attributes> _id;
      public AttributeEngine<Attributes> _validityPeriod;
      public AttributeEngine<Attributes> _entities;
      
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }
      
      @SuppressWarnings("unchecked")
      protected void initialise()
      {
         super.initialise();
         // One affectingContexts set is shared by all three attribute engines, and each attribute
         // gets fresh empty contextual maps, so only its default type engine is configured.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         TypeEngine defaultEngine = new ClassTypeEngine(EnvReferenceLocationId.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _id = new AttributeEngine(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new ClassTypeEngine(Period.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _validityPeriod = new AttributeEngine(Attributes.validityPeriod, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // Entities use an array engine whose elements are handled by the TemporalObject class
         // engine.
         defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TemporalObject.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _entities = new AttributeEngine(Attributes.entities, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      }

      /**
       * Returns a new instance whose id, validity period and entities are all null.
       */
      public EnvReferenceLocation create()
      {
         return new EnvReferenceLocation();
      }
      
      
   }
}

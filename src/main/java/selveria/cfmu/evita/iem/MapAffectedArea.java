/*
 * Holds an area identified by a backend id together with a nested map from flight level range to,
 * per id, an array of long values, and exposes it to the exchange-model engine. The nested Engine
 * builds one AttributeEngine per attribute in initialise, and deepEquals, validation, deepCopy and
 * delta each walk both attributes, id first, through those engines. Validation and delta share a
 * visited-tracking pattern: the context marks this object or pair before the work and stores the
 * result afterwards, so repeated encounters reuse it. Delta first checks for null and type-id
 * mismatch and compares attributes only when both sides share the type id, optionally restricted
 * by a ClassDeltaPolicy.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class MapAffectedArea implements ModelClass
{
private static final long serialVersionUID = 1L;
   public static final String TYPE_ID = "evita_MapAffectedArea"; 
   
   public String typeId()
   {
      return TYPE_ID;
   }

   public Object deltaId()
   {
      // The object itself serves as its delta identity.
      return this;
   }
   
   /**
    * The invoking class is ignored; every caller gets the same type id.
    */
   public String typeId(final Class<?> invokerClass)
   {
      return typeId();
   }
   
   /**
    * Names the attributes for attribute engines and delta policy lookups; each constant reports
    * support for every version.
    */
   public enum Attributes implements Versioned
   {
      id,
      prismsByFlRangeById; 
      
      public boolean isSupportedBy(NMVersion version)
      {
         boolean b = true;
         return b;
      }
   }
   
   /**
    * Accepted for every NM version.
    */
   public boolean isSupportedBy(NMVersion version)
   {
        return true;
          
   }
   

/******************************************Start - Setter/Getter Methods***************************************/   
    public void setId(String id)
   {
      // Stores the given reference; checks on the value happen when validate runs it through the
      // id attribute engine.
      this._id = id;
   }
   
   
   public String getId()
   {
      return _id;
   }
        
    /**
     * Keeps the caller's map object itself, so later changes to it, its inner maps or its arrays
     * show through this instance.
     */
    public void setPrismsByFlRangeById(Map<FlightLevelRange, Map<String, long[]>> prismsByFlRangeById)
   {
      this._prismsByFlRangeById = prismsByFlRangeById;
   }
   
   
   /**
    * Returns the stored map itself, so callers can change this object's contents through it.
    */
   public Map<FlightLevelRange, Map<String, long[]>> getPrismsByFlRangeById()
   {
      return _prismsByFlRangeById;
   }
        
/******************************************Start - Equality/Hashcode methods and Class Engine***************************************/
   @Override
   public int hashCode()
   {
      // Constant code: any two objects that deepEquals calls equal therefore share a hash code.
      int code = 0; 
      
      
      return code;
   }
   
   @Override
   public final boolean equals(Object o)
   {
      // Anything that is not a ComplexModelObject, including null, is unequal; otherwise
      // comparison is deep, using a fresh IEM equals context.
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      
      return false;
   }
   
   public static final class Engine extends ClassEngine
   {
/**
 * Built as a non-abstract, final class engine; the attribute engine fields below stay null until
 * initialise assigns them, and every equality, validation, copy and delta method here reads them.
 */
public static final Engine instance = new Engine(MapAffectedArea.class, false, true);
      /** Engine for attribute id*/
public AttributeEngine<Attributes> _id; 
/** Engine for attribute prismsByFlRangeById*/
public AttributeEngine<Attributes> _prismsByFlRangeById; 
      
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }
      
      protected void initialise()
      {
         super.initialise();
         
         {
             // One empty context set shared by both attribute engines.
             HashSet<selveria.cfmu.common.em.engine.ValidationContext> contexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

   
                       
                                 /***************** Attribute associated with - id***************************/
            
            TypeEngine typeEngine = null;
          // The id is validated and compared through the backend id typedef engine.
          typeEngine = new TypedefTypeEngine(BackendIdEngine.instance);
          
         
                       
          //*****************Types specific to selected contexts***************************/
         
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         // Left empty, so id has no context-specific type or presence overrides.
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
          
                     
         _id = new AttributeEngine<Attributes>(Attributes.id, false, typeEngine, contextualTypeEngineMap, contextualAttributePresence, contexts);
         
         
         /***************** End attribute id ***************************/
                       
                       
                       
                                 /***************** Attribute associated with - prismsByFlRangeById***************************/
            
            TypeEngine typeEngineprismsByFlRangeById = null;
          // The engine tree mirrors the field type: outer keys go through the FlightLevelRange
          // class engine, and outer values are maps whose keys use the backend id typedef and
          // whose values are arrays handled element by element by a long engine.
          typeEngineprismsByFlRangeById = new MapTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(FlightLevelRange.Engine.instance),
                                new MapTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(BackendIdEngine.instance),
                                    new ArrayTypeEngine(null, null, false, false, false, false, new LongTypeEngine(null, null, false, false))));
          
         
                       
          //*****************Types specific to selected contexts***************************/
         
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngineMapprismsByFlRangeById = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         // Also empty; prismsByFlRangeById gets no contextual overrides.
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualAttributePresenceprismsByFlRangeById = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
          
                     
         _prismsByFlRangeById = new AttributeEngine<Attributes>(Attributes.prismsByFlRangeById, false, typeEngineprismsByFlRangeById, contextualTypeEngineMapprismsByFlRangeById, contextualAttributePresenceprismsByFlRangeById, contexts);
         
         
         /***************** End attribute prismsByFlRangeById ***************************/
         
         }
      }      
        public MapAffectedArea create()
      {
// Factory through the engine for a blank instance with both fields null.
return new MapAffectedArea();
      }
   }

   public MapAffectedArea copy()
   {
      // Starts a deep copy with a new IEM copy context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   public boolean deepEquals(ComplexModelObject coMo, final EqualsContext context)
   {
      // Identity short-cuts to true; otherwise only another MapAffectedArea is compared attribute
      // by attribute.
      boolean equals = (this == coMo);
      
      if (!equals && coMo instanceof MapAffectedArea)
      {
         MapAffectedArea model = (MapAffectedArea)coMo;
         // The && stops at the first differing attribute, so prismsByFlRangeById is not walked
         // when the ids already differ.
         equals = Engine.instance._id.deepEquals(_id, model._id, context)
               && Engine.instance._prismsByFlRangeById.deepEquals(_prismsByFlRangeById, model._prismsByFlRangeById, context);
               
      }
      
      return equals;
   }
   
   /**
    * Version used by the validate overloads that receive none.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
   
/***************************************************************
 *************************Start - Validate Methods**************
 * **************************************************************/  
   
   
   public final ClassTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }
   
   /**
    * @param role - label to be used in validation error reporting
    * @param version - NM version that the object should be validated against
    * @return ClassTypeValidationError
    */
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
      // Validates in the default context, with role as the label in error reports.
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }
   
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }
   
   /**
    * @param context - validation context
    * @param version - NM version that the object should be validated against
    * @return ClassTypeValidationError
    */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // Seen objects return the error stored earlier in this context, so shared or cyclic
      // references are validated once per context.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else
      {
         // Marked before validateClass so a path that leads back to this object takes the cached
         // branch instead of recursing.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected  ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         // The version text is whatever format(3) yields for the requested version.
         error.setUnsupportedVersion(version.format(3));
      }

      // Attribute errors are gathered whether or not the version check produced an error.
      List<AttributeValidationError> attrErrors = validateAttributes(context, version);

      // element errors and nested errors are not collected; both are passed as null
      String[] emclsStr = null;
      Map<String, List<ValidationError>> nestedErrors = null;

      // Hands the type id, the version error and the attribute errors to ClassTypeEngine.add,
      // which builds the returned error.
      return ClassTypeEngine.add(typeId(), error, attrErrors, emclsStr, nestedErrors);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {

         List<AttributeValidationError> errors = null;
      // errors begins null and AttributeEngine.add threads it through both attributes, id first
      // then prismsByFlRangeById.
      errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
   errors = AttributeEngine.add(errors, Engine.instance._prismsByFlRangeById.validate(_prismsByFlRangeById, context, version));
   
      return errors;
   }
   
   /***************************************************************
    *************************End - Validate Methods****************
    * **************************************************************/
   public  MapAffectedArea deepCopy(CopyContext context)
   {
      MapAffectedArea coMo = new MapAffectedArea();

      // The new object is created first so deepCopyAttributes fills a fresh instance from this
      // one's engines and the shared context.
      deepCopyAttributes(coMo, context);

      return coMo;
   }

   protected void deepCopyAttributes(final MapAffectedArea coMo, final CopyContext context)
   {
         coMo._id = (String)Engine.instance._id.deepCopy(_id, context);
         
         
   
         // The engine returns Object, so the result is cast back to the nested map type; the cast
         // is unchecked.
         coMo._prismsByFlRangeById = (Map<FlightLevelRange, Map<String, long[]>>)Engine.instance._prismsByFlRangeById.deepCopy(_prismsByFlRangeById, context);
         
   }
   
   /***************************************************************
    *************************Start - Delta Methods*****************
    * **************************************************************/

   public  ClassTypeDelta delta(final ModelObject value)
   {
      // Fresh IEM delta context, so no cached pairs carry in from earlier calls.
      return delta(value, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * @param value - the value that is to be compared to this object
    * @param context - delta context
    * @return ClassTypeDelta for this + value combination
    */
   public ClassTypeDelta delta(final ModelObject value, final DeltaContext context)
   {
      ClassTypeDelta delta = null;

      IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, value);
      // A pair already compared in this context returns its stored delta.
      if (context.wasVisited(pair))
      {
         delta = (ClassTypeDelta)context.getVisitedDetails(pair);
      }
      else
      {
         context.setVisited(pair);

         //Start - null and type
         if (value == null)
         {
            delta = new ClassTypeDelta(); 
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            // FALSE/TRUE: this side present, compared side null.
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(value.typeId()))
         {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(value.typeId());
            delta.setTypeIdDelta(typeIdDelta);    
         }
         //End - null and type

         else
         {
            //Start - attribute deltas
            List<AttributeDelta> attrDeltas = deltaAttributes((MapAffectedArea)value, context);
         
            // Reached only when both type ids match; a ClassTypeDelta is built only when
            // deltaAttributes returns a non-null list, otherwise delta stays null.
            if (attrDeltas != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               // The list is copied into an array of its own size, e.g. deltas for both attributes
               // give an array of length 2 in id, prismsByFlRangeById order.
               AttributeDelta[] deltas = new AttributeDelta[attrDeltas.size()];
               attrDeltas.toArray(deltas);
   
               delta.setAttributeDeltas(deltas);
            }
         }
         //End - attribute deltas

         if (delta != null)
         {
            // Only a non-null delta is stored; the pair stays marked visited either way.
            context.setVisitedDetails(pair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(MapAffectedArea value, final DeltaContext context)
   {
      MapAffectedArea model = (MapAffectedArea)value;
      List<AttributeDelta> attrDeltas = null;

      // The policy is looked up by this type id; without one, every attribute is compared with its
      // engine's default algorithm.
      ClassDeltaPolicy policy = (ClassDeltaPolicy)context.getPolicy(typeId());
      if (policy == null)
      {

     attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._id.delta(_id,  model._id, context));
     
         
     attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._prismsByFlRangeById.delta(_prismsByFlRangeById,  model._prismsByFlRangeById, context));
     
         
      }
      else
      {

         // With a policy, only attributes it contains are compared, each with the algorithm the
         // policy assigns; e.g. a policy listing only prismsByFlRangeById ignores a changed id.
         if (policy.containsAttribute(Attributes.id))
         {
         TypeDeltaAlgorithm attrAlgorithm = policy.getTypeDeltaAlgorithm(Attributes.id);
         attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._id.delta(_id,  model._id, attrAlgorithm, context));
         
         }
         
         if (policy.containsAttribute(Attributes.prismsByFlRangeById))
         {
         TypeDeltaAlgorithm attrAlgorithm = policy.getTypeDeltaAlgorithm(Attributes.prismsByFlRangeById);
         attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._prismsByFlRangeById.delta(_prismsByFlRangeById,  model._prismsByFlRangeById, attrAlgorithm, context));
         
         }
         
      }

      return attrDeltas;
      
   }
   /***************************************************************
    *************************End - Delta Methods*******************
    * **************************************************************/


private String _id; 

/**
 * Outer key is the flight level range; the inner map is keyed by backend id strings with long
 * arrays as values.
 */
private Map<FlightLevelRange, Map<String, long[]>> _prismsByFlRangeById; 

}

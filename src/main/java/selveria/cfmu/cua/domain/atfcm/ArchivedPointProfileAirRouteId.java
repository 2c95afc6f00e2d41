/*
 * Extends an archived point profile route id with a single string id and adds that id to each
 * exchange-model operation inherited from the superclass. Every operation runs the superclass step
 * first and then handles _id. deepEquals needs the superclass result to be true, validateClass
 * merges the superclass error with the _id errors, and deepCopyAttributes and deltaAttributes
 * extend what the superclass produced. The nested Engine extends the superclass engine,
 * initialises the inherited attribute engines before its own, and supplies the _id attribute
 * engine that all these methods use. typeId(Class) decides which type id a caller at each level of
 * the hierarchy sees.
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The id string is the only field this subclass adds, though its hash code comes entirely from the
 * superclass.
 */
@SuppressWarnings("all")
public class ArchivedPointProfileAirRouteId extends ArchivedPointProfileRouteId {
   /** Serial Version UID */
   private static final long serialVersionUID = 1L;
   /** Type identifier for this class type. */
   public static final String TYPE_ID = "_atfcm_ArchivedPointProfileAirRouteId";
   /**
    * Checked through a typedef engine built on AirRouteIdTactFormatEngine.
    */
   private String _id;

   // Type information [start]
   
   public String typeId () {
      // Also the key for the delta policy looked up in deltaAttributes.
      return TYPE_ID;
   }
   
   public Object deltaId () {
      // The object itself serves as its own delta identity.
      return this;
   }
   
   public String typeId (Class<?> invokerClass) {
      // Example: called with this class, or with its direct superclass
      // ArchivedPointProfileRouteId, it returns this class's id. Called with any other class, it
      // defers to the superclass.
      return (invokerClass == ArchivedPointProfileAirRouteId.class || invokerClass == ArchivedPointProfileAirRouteId.class.getSuperclass()) ? "_atfcm_ArchivedPointProfileAirRouteId" : super.typeId(invokerClass);
   }
   
   // Type information [end]
   
   // Mutators [start]
   
   public void setId(String param) {
      // Stored as given; the format is checked only when validate runs.
      this._id = param;
   }
   
   
   /**
    * @return the _id
    */
   public String getId() {
      return this._id;
   }
   
   // Mutators [end]
   
   /** @see java.lang.Object#hashCode() */
   public int hashCode() {
      // _id is not mixed in, so two instances differing only in _id hash alike.
      int code = super.hashCode();
      
      return code;
   }
   
   @Override
   public ArchivedPointProfileAirRouteId copy() {
      // Copies through a new IEM CopyContext, which reaches the deepCopy below and so keeps this
      // subclass type.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   // Class-specific methods [start]

   /**
    * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // Identity short-circuits without comparing anything.
      boolean equals = (this == o);
      
      if (!equals) {
         // The superclass comparison runs first, and only an instance of this class is then
         // compared on _id.
         if (super.deepEquals(o, context) && o instanceof ArchivedPointProfileAirRouteId) {
            ArchivedPointProfileAirRouteId that = (ArchivedPointProfileAirRouteId)o;
            equals = true;
            
            equals = equals && Engine.instance._id.deepEquals(this._id, that._id, context);
         }
      }
      
      return equals;
   }
   
   
   
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      
      // A repeat visit with the same context returns the stored result. Marking the object visited
      // before validateClass stops re-entrant validation of this object.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = this.validateClass(context, version);
         
         context.setVisitedDetails(this, error);
      }
      
      return error;
   }
   
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      
      /*
       * Step 1: validate super class
       */
      ClassTypeValidationError error = super.validateClass(context, version);
      
      /*
       * Step 2: validate each of the attributes
       */
      List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
      
      
      String[] emElementErrorsStr = null;
      /** Maps ValidationContext as String to list of ValidationErrors
       */
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      
      // Merges the superclass error, with whatever it already holds, and the _id errors under this
      // class's type id.
      return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      
   }
   
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
      // Starts as null and takes whatever AttributeEngine.add returns for the _id check.
      errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
      return errors;
   }
   
   @Override
   public ArchivedPointProfileAirRouteId deepCopy(CopyContext context) {
      // Created as this subclass, so the copy keeps its type before the inherited fields are
      // filled.
      ArchivedPointProfileAirRouteId copy = new ArchivedPointProfileAirRouteId();
      deepCopyAttributes(copy, context);
      return copy;
   }
   
   protected void deepCopyAttributes(ArchivedPointProfileAirRouteId copy, CopyContext context) {
      // Inherited fields are copied first through the superclass, then _id with the same context.
      super.deepCopyAttributes(copy, context);
      copy._id = (String)Engine.instance._id.deepCopy(this._id, context);
   }
   
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         
         // Example: comparing against null gives a null delta with left FALSE and right TRUE. A
         // differing typeId gives a type-id delta, and matching types compare attributes.
         if (o == null) {
            // this NOT null, other IS null
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!(this.typeId().equals(o.typeId()))) {
            // this and other are of different types
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // this and other are of the same type: compare attributes
            List<AttributeDelta> attributeDeltaList = this.deltaAttributes((ArchivedPointProfileAirRouteId) o, context);
            
            // Only a non-null attribute list, inherited or own, produces a delta; otherwise the
            // result stays null and is not cached.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      
      return delta;
   }
   
   protected List<AttributeDelta> deltaAttributes(ArchivedPointProfileAirRouteId that, DeltaContext context) {
      // Starts from the superclass deltas, so the result lists any inherited attribute deltas
      // ahead of an _id delta.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      
      // The policy under this class's TYPE_ID decides whether _id is compared. With no policy, _id
      // is compared with the default algorithm; a policy that lacks id leaves it out.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
      } else {
         
         if (classPolicy.containsAttribute(Attributes.id)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
         }
      }
      return deltas;
   }
   
   /**
    * The single key for _id, supported by every version.
    */
   public static enum Attributes implements Versioned {
     id;
     
     public boolean isSupportedBy(NMVersion version) {
         return true;
     }
   }

   @Override
   public boolean isSupportedBy(NMVersion version) {
       // Returns true for any version, so this class adds no unsupported-version error of its own.
       return true;
   }

   public static class Engine extends ArchivedPointProfileRouteId.Engine {
      /** The unique core type engine instance. */
      public final static ArchivedPointProfileAirRouteId.Engine instance = new ArchivedPointProfileAirRouteId.Engine(ArchivedPointProfileAirRouteId.class, false, false);
      /**
       * Typed engine for attribute: _id 
       */
      public AttributeEngine<Attributes> _id;
      
      /**
       * Passes the class token and flags to the superclass engine unchanged.
       */
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }
      
      protected void initialise() {
         // Runs first, so the inherited attribute engines are set up before _id's.
         super.initialise();
         
         // Initialise all attributes.
         HashSet<ValidationContext> affectingContexts;
         
         // [start] Attribute engine for: _id 
         affectingContexts = new HashSet<ValidationContext>();
         // The affectingContexts set used here is created fresh for _id, not taken from the
         // superclass engine.
         TypeEngine  defaultEngine = new TypedefTypeEngine(AirRouteIdTactFormatEngine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // [end] # Attribute engine for: _id 
      }
      
      
      /**
       * Returns a new instance of this subclass with _id null.
       */
      public ArchivedPointProfileAirRouteId create() {
         return new ArchivedPointProfileAirRouteId();
      }
      
      
   }
   
   // Engine [end]
   
   
}

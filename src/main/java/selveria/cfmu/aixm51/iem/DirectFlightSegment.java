/*
 * Concrete direct-flight type joining two SignificantPoint attributes, startsAt and endsAt. Each
 * operation runs the DirectFlight step first, then handles startsAt before endsAt through the two
 * AttributeEngines held in Engine.instance. validate and delta record each visited object or
 * object pair in their context, so a repeated visit, including one reached through a cycle, reuses
 * the stored result. A delta of null means no difference was found.
 */
package selveria.cfmu.aixm51.iem;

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

/**
 * UML Class aixm51_DirectFlightSegment
 */
public class DirectFlightSegment extends DirectFlight
{
   private static final long serialVersionUID = 1L;

   public static final String        TYPE_ID        =    "aixm51_DirectFlightSegment";

   /**
    * May be null. Every operation on it is delegated to Engine.instance._startsAt.
    */
   private SignificantPoint

_startsAt;

   /**
    * May be null. Every operation on it is delegated to Engine.instance._endsAt.
    */
   private SignificantPoint

_endsAt;

   //Methods from aixm51_DirectFlightSegment
    public                                     DirectFlightSegment()
   {
      
   }

   public    String                             typeId()
   {
      return TYPE_ID;
   }

    public    Object                             deltaId()
   {
      return this;
   }

    public    String                             typeId(
                                                        Class<?> invokerClass)
   {
      // Returns TYPE_ID when asked from this class or from DirectFlight, which is how
      // DirectFlight.discriminator resolves to Discriminator.aixm51_DirectFlightSegment. Any other
      // invoker falls through to DirectFlight.typeId(Class), which calls the overridden typeId(),
      // so the result is TYPE_ID in every case.
      return (invokerClass == DirectFlightSegment.class || 
invokerClass == DirectFlightSegment.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
   }

   public    void                               setStartsAt(
                                                              SignificantPoint _startsAt)
   {
      this._startsAt =    _startsAt;
   }

   public    SignificantPoint                   getStartsAt()
   {
      return _startsAt;
   }

   public    void                               setEndsAt(
                                                              SignificantPoint _endsAt)
   {
      this._endsAt =    _endsAt;
   }

   public    SignificantPoint                   getEndsAt()
   {
      return _endsAt;
   }

    /**
     * Adds nothing to the DirectFlight value, so neither point affects the hash and every instance
     * still hashes to 0.
     */
    public    int                                hashCode()
   {
      int code = super.hashCode();

      return code;
   }
   
   
   
   /**
    * Starts a deep copy with a fresh IEM CopyContext.
    */
   public    DirectFlightSegment                copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   
    public    boolean                            deepEquals(
                                                             ComplexModelObject o,
                                                             EqualsContext context)
   {
      boolean equals =    this == o;

      // The super call requires o to be a DirectFlight, and the instanceof rules out a
      // DirectFlightClass. Only another DirectFlightSegment reaches the attribute comparison; in
      // every other case equals stays false.
      if ( ! equals && super.deepEquals(o, context) && o instanceof DirectFlightSegment)
      {
         DirectFlightSegment that =    (DirectFlightSegment)o;
         // Short-circuits: if the startsAt values differ, endsAt is never compared and the result
         // is false.
         equals =    Engine.instance._startsAt.deepEquals(this._startsAt, that._startsAt, context)
 && Engine.instance._endsAt.deepEquals(this._endsAt, that._endsAt, context);
      }

      return equals;
   }
   
   
   /**
    * Memoises per object in the context. The first call marks this object visited before
    * validating and stores the error afterwards. A reference that leads back to this segment
    * during its own validation gets whatever the context holds at that moment instead of recursing
    * again, and later calls get the stored error.
    */
   public    ClassTypeValidationError           validate(
                                                     ValidateContext context,
                                                     NMVersion version)
   {
      ClassTypeValidationError error = null;
      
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
   
   
    protected ClassTypeValidationError           validateClass(
                                                     ValidateContext context,
                                                     NMVersion version)
   {
      // Starts from DirectFlight.validateClass, whose result is passed in as the base error, then
      // adds this class's attribute errors under its own type id. validateAttributes is private in
      // both classes, so each level validates only its own attributes.
      ClassTypeValidationError error = super.validateClass(context, version);

      //validate the attributes
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      //and then the multiplicity and model errors
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(),
                                 error,
                                 attributeValidationErrorList,
                                 emElementErrorsStr,
                                 validationErrorsStr);
   }

   private    List<AttributeValidationError>     validateAttributes(
                                                                    ValidateContext context,
                                                                    NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      
      // Both attributes are always validated, startsAt first, and their errors are collected into
      // one list. An error on startsAt does not stop endsAt from being checked.
      errors = AttributeEngine.add(errors, Engine.instance._startsAt.validate(this._startsAt, context, version));

      errors = AttributeEngine.add(errors, Engine.instance._endsAt.validate(this._endsAt, context, version));

      return errors;
   }
   
   public    DirectFlightSegment                deepCopy(CopyContext context)
   {
      // Builds an empty instance and lets deepCopyAttributes fill it, so a field not handled there
      // keeps its default in the copy.
      DirectFlightSegment copy =    new DirectFlightSegment();
      deepCopyAttributes(copy, context);
      return copy;
   }

   
    protected void                               deepCopyAttributes(
                                                                    DirectFlightSegment copy,
                                                                    CopyContext context)
   {
      super.deepCopyAttributes(copy, context);

      // Each point is copied by its own attribute engine with the same context passed along, and
      // the casts match the field types.
      copy._startsAt =    (SignificantPoint)Engine.instance._startsAt.deepCopy(this._startsAt, context);
      copy._endsAt =    (SignificantPoint)Engine.instance._endsAt.deepCopy(this._endsAt, context);
   }
    
    
   /**
    * Compares this segment (left) with o (right) and memoises the result per identity pair in the
    * context. The cases run in order. A null o gives a null-delta with left FALSE and right TRUE.
    * A different type id gives only a type-id delta holding both ids. Otherwise the deltas of both
    * points are collected, and a null list means no differences, so the method returns null.
    */
   public    ClassTypeDelta                     delta(
                                                        ModelObject o,
                                                        DeltaContext context)
   {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         if (o == null)
         {
            delta =    new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId())) //types are not equal ? get out!
         {
            delta =    new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DirectFlightSegment)o, context);
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored. An equal pair is still marked visited but has no
         // details saved.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      
      return delta;
   }
   
    
   /**
    * With no ClassDeltaPolicy registered for this TYPE_ID, both points are diffed with their
    * engines' default algorithms, startsAt first. With a policy, each point is checked on its own:
    * it is diffed only if listed, using the algorithm the policy names for it. A policy listing
    * only endsAt yields at most an endsAt delta, and one listing neither leaves deltas null.
    */
   protected List<AttributeDelta>                deltaAttributes(
                                                                   DirectFlightSegment that,
                                                                   DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(DirectFlightSegment.TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._startsAt.delta(this._startsAt, that._startsAt, context));
      
         deltas = AttributeEngine.add(deltas, Engine.instance._endsAt.delta(this._endsAt, that._endsAt, context));
      }
      else
      {
         if (classPolicy.containsAttribute(DirectFlightSegment.Attributes.startsAt))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DirectFlightSegment.Attributes.startsAt);
            deltas =
               AttributeEngine.add(deltas, Engine.instance._startsAt.delta(this._startsAt, that._startsAt, algorithm, context));
         }

         
         if (classPolicy.containsAttribute(DirectFlightSegment.Attributes.endsAt))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DirectFlightSegment.Attributes.endsAt);
            deltas =
               AttributeEngine.add(deltas, Engine.instance._endsAt.delta(this._endsAt, that._endsAt, algorithm, context));
         }

      }
      
   

      return deltas;
   }

   
   /**
    * All attributes found in the model.
    */
   public enum Attributes implements Versioned
   {
      startsAt, endsAt;

      public boolean isSupportedBy(NMVersion version)
      {
         return true
         ;
      }
   }
    public    boolean                            isSupportedBy(NMVersion version)
   {
      return true
   ;
   }

   /**
    * Engine for the concrete type, registered with isAbstract false. Its single instance serves
    * every instance method above.
    */
   public static class Engine extends DirectFlight.Engine
   {
      public static final Engine instance    =    new Engine(DirectFlightSegment.class, false, false);

      

      /**
       * Public and assigned in initialise rather than in the constructor, so it is null until
       * initialise has run, as is _endsAt. Equality, validation, copy and delta calls dereference
       * both.
       */
      public AttributeEngine<DirectFlightSegment.Attributes> _startsAt;

      public AttributeEngine<DirectFlightSegment.Attributes> _endsAt;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();

         // One affecting-context set, created empty, is passed to both attribute engines.
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // Each point gets its own default engine wrapping SignificantPoint's engine, plus its own
         // contextual engine and optionality maps. These maps are created empty, so as built here
         // no context changes how either point is handled.
         TypeEngine startsAtDefaultEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);
         Map<ValidationContext, TypeEngine> startsAtContextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> startsAtContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _startsAt =
   new AttributeEngine<Attributes>(Attributes.startsAt, false, startsAtDefaultEngine, startsAtContextualEngines, startsAtContextualOptionality, affectingContexts);

         TypeEngine endsAtDefaultEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);
         Map<ValidationContext, TypeEngine> endsAtContextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> endsAtContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _endsAt =
   new AttributeEngine<Attributes>(Attributes.endsAt, false, endsAtDefaultEngine, endsAtContextualEngines, endsAtContextualOptionality, affectingContexts);

      }

      @Override
      public DirectFlightSegment create()
      {
         // Returns a fresh instance whose startsAt and endsAt are null.
         return new DirectFlightSegment();
      }

   }
}

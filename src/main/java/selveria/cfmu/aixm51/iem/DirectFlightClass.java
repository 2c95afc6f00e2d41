/*
 * Concrete direct-flight type with one attribute, exceedLength, a ValDistanceType. Equality,
 * validation, copying and diffing of that attribute all go through the AttributeEngine held in
 * Engine.instance, after the matching DirectFlight step has run. validate and delta record each
 * visited object or object pair in their context, so a repeated visit reuses the stored result. A
 * delta of null means no difference was found.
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
 * UML Class aixm51_DirectFlightClass
 */
public class DirectFlightClass extends DirectFlight
{
   private static final long serialVersionUID = 1L;

   public static final String        TYPE_ID        =    "aixm51_DirectFlightClass";

   /**
    * May be null. Every operation on it is delegated to Engine.instance._exceedLength.
    */
   private ValDistanceType

_exceedLength;

   //Methods from aixm51_DirectFlightClass
    public                                     DirectFlightClass()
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

    /**
     * Returns TYPE_ID when asked from this class or from DirectFlight, which is how
     * DirectFlight.discriminator resolves to Discriminator.aixm51_DirectFlightClass. Any other
     * invoker falls through to DirectFlight.typeId(Class), which calls the overridden typeId(), so
     * the result is TYPE_ID in every case.
     */
    public    String                             typeId(
                                                        Class<?> invokerClass)
   {
      return (invokerClass == DirectFlightClass.class || 
invokerClass == DirectFlightClass.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
   }

   public    void                               setExceedLength(
                                                              ValDistanceType _exceedLength)
   {
      this._exceedLength =    _exceedLength;
   }

   public    ValDistanceType                    getExceedLength()
   {
      return _exceedLength;
   }

    /**
     * Adds nothing to the DirectFlight value, so exceedLength does not affect the hash and every
     * instance still hashes to 0.
     */
    public    int                                hashCode()
   {
      int code = super.hashCode();

      return code;
   }
   
   
   
   public    DirectFlightClass                  copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   
    public    boolean                            deepEquals(
                                                             ComplexModelObject o,
                                                             EqualsContext context)
   {
      boolean equals =    this == o;

      // The super call requires o to be a DirectFlight, and the instanceof rules out a
      // DirectFlightSegment. Only another DirectFlightClass reaches the attribute comparison; in
      // every other case equals stays false.
      if ( ! equals && super.deepEquals(o, context) && o instanceof DirectFlightClass)
      {
         DirectFlightClass that =    (DirectFlightClass)o;
         equals =    Engine.instance._exceedLength.deepEquals(this._exceedLength, that._exceedLength, context);
      }

      return equals;
   }
   
   
   /**
    * Memoises per object in the context. The first call marks this object visited before
    * validating and stores the error afterwards. A reference that leads back to this object during
    * its own validation therefore gets whatever the context holds at that moment instead of
    * recursing again, and later calls get the stored error.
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
   
   
    /**
     * Starts from DirectFlight.validateClass, whose result is passed in as the base error, then
     * adds this class's attribute errors under its own type id. validateAttributes is private in
     * both classes, so each level validates only its own attributes.
     */
    protected ClassTypeValidationError           validateClass(
                                                     ValidateContext context,
                                                     NMVersion version)
   {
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
      
      // The attribute engine decides the outcome for exceedLength under the given context and
      // version, and add collects it into the list.
      errors = AttributeEngine.add(errors, Engine.instance._exceedLength.validate(this._exceedLength, context, version));

      return errors;
   }
   
   /**
    * Builds an empty instance and lets deepCopyAttributes fill it, so a field not handled there
    * keeps its default in the copy.
    */
   public    DirectFlightClass                  deepCopy(CopyContext context)
   {
      DirectFlightClass copy =    new DirectFlightClass();
      deepCopyAttributes(copy, context);
      return copy;
   }

   
    protected void                               deepCopyAttributes(
                                                                    DirectFlightClass copy,
                                                                    CopyContext context)
   {
      super.deepCopyAttributes(copy, context);

      copy._exceedLength =    (ValDistanceType)Engine.instance._exceedLength.deepCopy(this._exceedLength, context);
   }
    
    
   /**
    * Compares this object (left) with o (right) and memoises the result per identity pair in the
    * context. The cases run in order. A null o gives a null-delta with left FALSE and right TRUE.
    * A different type id gives only a type-id delta holding both ids. Otherwise the attribute
    * deltas are collected, and a null list means no differences, so the method returns null.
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
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DirectFlightClass)o, context);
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
    * With no ClassDeltaPolicy registered for this TYPE_ID, exceedLength is always diffed with the
    * engine's default algorithm. With a policy, it is diffed only if the policy lists it, using
    * the algorithm the policy names. A policy that omits it leaves deltas null even when the
    * values differ.
    */
   protected List<AttributeDelta>                deltaAttributes(
                                                                   DirectFlightClass that,
                                                                   DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(DirectFlightClass.TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._exceedLength.delta(this._exceedLength, that._exceedLength, context));
      }
      else if (classPolicy.containsAttribute(DirectFlightClass.Attributes.exceedLength))
      {
         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DirectFlightClass.Attributes.exceedLength);
         deltas =
            AttributeEngine.add(deltas, Engine.instance._exceedLength.delta(this._exceedLength, that._exceedLength, algorithm, context));
      }

      
      
      return deltas;
   }

   
   /**
    * All attributes found in the model.
    */
   public enum Attributes implements Versioned
   {
      exceedLength;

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
      public static final Engine instance    =    new Engine(DirectFlightClass.class, false, false);

      

      /**
       * Public and assigned in initialise rather than in the constructor, so it is null until
       * initialise has run. Every equality, validation, copy and delta call dereferences it.
       */
      public AttributeEngine<DirectFlightClass.Attributes> _exceedLength;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();

         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // The default type engine wraps ValDistanceType's engine. The contextual engine map, the
         // optionality map and the affecting-context set are all created empty, so as built here
         // no context changes how exceedLength is handled.
         TypeEngine defaultEngine = new ClassTypeEngine(ValDistanceType.Engine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _exceedLength =
   new AttributeEngine<Attributes>(Attributes.exceedLength, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      }

      @Override
      public DirectFlightClass create()
      {
         // Returns a fresh instance whose exceedLength is null.
         return new DirectFlightClass();
      }

   }
}

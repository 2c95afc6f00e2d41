package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.cua.domain.env.MapLocationType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A flow condition holding a map location type and an element reference, on top of the inherited
 * fields. All per-field work goes through Engine.instance, so a new field needs an engine there
 * and a line in copy, equality, validation and delta.
 */
public class AFFlowCondition extends FlowCondition
{
   private static final long serialVersionUID = 1L;

   /**
    * The type id of the class.
    */
   public static final String TYPE_ID = "_env_map_AFFlowCondition";

   /**
    * Gets the type Id of this object.
    */
   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * Provide a unique instance identifier to be used by the delta algorithm to associate delta objects.
    */
   @Override
   public Object deltaId()
   {
      // The object reference itself is the delta identity, so equal but distinct conditions are
      // different delta ids.
      return this;
   }

   /**
    * Gets the type Id of this object when invoked by this class or its direct super-type; otherwise defers to the
    * super-type.
    */
   @Override
   public String typeId(Class<?> invoker)
   {
      // Only this class and its direct super-type get this id. Other invokers are passed up the
      // chain.
      if(invoker != AFFlowCondition.class && invoker != AFFlowCondition.class.getSuperclass())
         return super.typeId(invoker);
      else
         return TYPE_ID;
   }

   private MapLocationType _locationType;

   private EnvObjectRef _element;

   /**
    * Sets the locationType attribute of the object.
    *
    * @param locationType
    *           the value to set
    */
   public void setLocationType(MapLocationType locationType)
   {
      this._locationType = locationType;
   }

   /**
    * Gets the locationType attribute of the object.
    *
    * @return the value of the attribute
    */
   public MapLocationType getLocationType()
   {
      return _locationType;
   }

   /**
    * Sets the element attribute of the object.
    *
    * @param element
    *           the value to set
    */
   public void setElement(EnvObjectRef element)
   {
      this._element = element;
   }

   /**
    * Gets the element attribute of the object.
    *
    * @return the value of the attribute
    */
   public EnvObjectRef getElement()
   {
      return _element;
   }

   @Override
   public int hashCode()
   {
      // Only the super-type's hash is used. locationType and element do not contribute.
      int code = super.hashCode();

      return code;
   }

   @Override
   public AFFlowCondition copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject object, EqualsContext context)
   {
      // identical objects are equal
      boolean equals = this == object;
      // The instanceof test guards the cast. locationType is compared through the enum engine and
      // element through the EnvObjectRef engine, sharing one context.
      if(!equals && super.deepEquals(object, context) && object instanceof AFFlowCondition)
      {
         // check the fields
         AFFlowCondition aFFlowCondition = (AFFlowCondition) object;
         equals = Engine.instance._locationType.deepEquals(this._locationType, aFFlowCondition._locationType, context)
               && Engine.instance._element.deepEquals(this._element, aFFlowCondition._element, context);
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;

      // The object is marked visited before validating, so each condition is validated once per
      // context, and a cycle back to it does not recurse.
      if(context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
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
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      // check super types
      ClassTypeValidationError error = super.validateClass(context, version);

      // check the attributes
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // Only attribute errors are added here. Element-level and named errors are null.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;

      errors = AttributeEngine.add(errors, (Engine.instance._locationType.validate(this._locationType, context, version)));
      errors = AttributeEngine.add(errors, (Engine.instance._element.validate(this._element, context, version)));

      return errors;
   }

   @Override
   public AFFlowCondition deepCopy(CopyContext context)
   {
      AFFlowCondition copy = new AFFlowCondition();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(AFFlowCondition object, CopyContext context)
   {
      // copy super-type
      super.deepCopyAttributes(object, context);

      // copy the attributes
      object._locationType = (MapLocationType) Engine.instance._locationType.deepCopy(this._locationType, context);
      // element is copied through the EnvObjectRef class engine with the same context, not by
      // sharing the reference.
      object._element = (EnvObjectRef) Engine.instance._element.deepCopy(this._element, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject object, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The pair of this and the other object keys the cache, so a repeated comparison returns the
      // earlier delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);

      if(context.wasVisited(identityPair))
      {
         // retrieve the delta
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);

         // check that the object is the same type and if so generate delta
         if(object == null)
         {
            // create null delta
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            // Left is false for this present side and right is true for the null other side.
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if(!this.typeId().equals(object.typeId()))
         {
            // the objects are of different types, i.e. have different typeids - set a type delta
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(object.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // process attribute deltas
            List<AttributeDelta> attributeDeltaList = deltaAttributes((AFFlowCondition) object, context);

            // A null list means nothing differs, so the method returns null.
            if(attributeDeltaList != null)
            {
               // create attribute type delta
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // A pair with no difference stays visited but gets no stored details.
         if(delta != null)
            context.setVisitedDetails(identityPair, delta);
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(AFFlowCondition object, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;

      // call super-type method
      deltas = super.deltaAttributes(object, context);

      // process attribute deltas
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      // Without a policy for TYPE_ID, both attributes are compared with default algorithms. With
      // one, only the listed attributes are compared, each with its policy algorithm.
      if(classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, (Engine.instance._locationType.delta(this._locationType, object._locationType, context)));
         deltas = AttributeEngine.add(deltas, (Engine.instance._element.delta(this._element, object._element, context)));
      }
      else
      {
         TypeDeltaAlgorithm algorithm;
         if(classPolicy.containsAttribute(Attributes.locationType))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationType);
            deltas = AttributeEngine.add(deltas, (Engine.instance._locationType.delta(this._locationType, object._locationType, algorithm, context)));
         }
         if(classPolicy.containsAttribute(Attributes.element))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.element);
            deltas = AttributeEngine.add(deltas, (Engine.instance._element.delta(this._element, object._element, algorithm, context)));
         }
      }

      return deltas;
   }

   public enum Attributes implements Versioned
   {
      locationType, element;

      /**
       * Indicates whether an element is supported by the given NM version.
       *
       * @param version
       *           the NM version to check.
       * @return true if the element is supported by the given version, false otherwise.
       */
      @Override
      public boolean isSupportedBy(NMVersion version)
      {
         // Every attribute is supported by every NM version.
         return true;
      }
   }

   /**
    * Indicates whether an element is supported by the given NM version.
    *
    * @param version
    *           the NM version to check.
    * @return true if the element is supported by the given version, false otherwise.
    */
   @Override
   public boolean isSupportedBy(NMVersion version)
   {
      // The class is supported by every NM version.
      return true;
   }

   public static class Engine extends FlowCondition.Engine
   {
      /**
       * A single engine shared by all instances.
       */
      public static final Engine instance = new Engine(AFFlowCondition.class, false, false);

      public AttributeEngine<Attributes> _locationType;
      public AttributeEngine<Attributes> _element;

      protected Engine(Class<?> type, boolean abstr, boolean fnal)
      {
         super(type, abstr, fnal);
      }

      @Override
      protected void initialise()
      {
         // The super-type engines are built first, so inherited attributes are ready.
         super.initialise();

         // create the validation context set shared by the attributes
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // create the locationType attribute engine
         TypeEngine defaultEngine = new EnumTypeEngine(MapLocationType.Engine.instance);
         final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _locationType = new AttributeEngine<Attributes>(Attributes.locationType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // create the element attribute engine
         defaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
         // Separate contextual maps for each attribute. Only affectingContexts is shared.
         final Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
         final Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
         _element = new AttributeEngine<Attributes>(Attributes.element, true, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);
      }

      @Override
      public AFFlowCondition create()
      {
         return new AFFlowCondition();
      }
   }
}

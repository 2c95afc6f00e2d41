package selveria.cfmu.cua.domain.env.fw;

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
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Query parameters with an id pattern and a flow location element id, on top of the inherited
 * ones. Copy, equality, validation and delta all go through the attribute engines in
 * Engine.instance. A new field needs an engine there and a line in each of those methods.
 */
public class FwQueryParameters extends QueryParameters
{
   private static final long serialVersionUID = 1L;

   /**
    * The type id of the class.
    */
   public static final String TYPE_ID = "_env_fw_FwQueryParameters";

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
      // The object reference itself is the delta identity, so equal but distinct instances count
      // as different delta ids.
      return this;
   }

   /**
    * Gets the type Id of this object when invoked by this class or its direct super-type; otherwise defers to the
    * super-type.
    */
   @Override
   public String typeId(Class<?> invoker)
   {
      // Only this class and its direct super-type get this class's id. Any other invoker is passed
      // up the super-type chain.
      if(invoker != FwQueryParameters.class && invoker != FwQueryParameters.class.getSuperclass())
         return super.typeId(invoker);
      else
         return TYPE_ID;
   }

   private String _idPattern;

   private String _flowLocationElementId;

   /**
    * Sets the idPattern attribute of the object.
    *
    * @param idPattern
    *           the value to set
    */
   public void setIdPattern(String idPattern)
   {
      this._idPattern = idPattern;
   }

   /**
    * Gets the idPattern attribute of the object.
    *
    * @return the value of the attribute
    */
   public String getIdPattern()
   {
      return _idPattern;
   }

   /**
    * Sets the flowLocationElementId attribute of the object.
    *
    * @param flowLocationElementId
    *           the value to set
    */
   public void setFlowLocationElementId(String flowLocationElementId)
   {
      this._flowLocationElementId = flowLocationElementId;
   }

   /**
    * Gets the flowLocationElementId attribute of the object.
    *
    * @return the value of the attribute
    */
   public String getFlowLocationElementId()
   {
      return _flowLocationElementId;
   }

   @Override
   public int hashCode()
   {
      // Only the super-type's hash is used. Instances that differ only in idPattern or
      // flowLocationElementId share a hash.
      int code = super.hashCode();

      return code;
   }

   @Override
   public FwQueryParameters copy()
   {
      // Copies are always made in the IEM exchange model context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject object, EqualsContext context)
   {
      // identical objects are equal
      boolean equals = this == object;
      // The instanceof test guards the cast below. Both fields are compared through their engines
      // with the shared context, not with String.equals.
      if(!equals && super.deepEquals(object, context) && object instanceof FwQueryParameters)
      {
         // check the fields
         FwQueryParameters fwQueryParameters = (FwQueryParameters) object;
         equals = Engine.instance._idPattern.deepEquals(this._idPattern, fwQueryParameters._idPattern, context)
               && Engine.instance._flowLocationElementId.deepEquals(this._flowLocationElementId,
                     fwQueryParameters._flowLocationElementId, context);
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;

      // Results are cached per context, so each object is validated once. The object is marked
      // visited before validateClass, so a re-entrant call during its own validation finds no
      // details stored yet.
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

      // This class adds no element-level or named errors, only attribute errors merged into the
      // super-type result.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;

      // The list starts null and each add folds in one attribute's result.
      errors = AttributeEngine.add(errors, (Engine.instance._idPattern.validate(this._idPattern, context, version)));
      errors = AttributeEngine
            .add(errors, (Engine.instance._flowLocationElementId.validate(this._flowLocationElementId, context, version)));

      return errors;
   }

   @Override
   public FwQueryParameters deepCopy(CopyContext context)
   {
      FwQueryParameters copy = new FwQueryParameters();
      // Super-type attributes are copied first, then this class's own, into a fresh instance.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(FwQueryParameters object, CopyContext context)
   {
      // copy super-type
      super.deepCopyAttributes(object, context);

      // copy the attributes
      object._idPattern =
            (String) Engine.instance._idPattern.deepCopy(this._idPattern, context);
      object._flowLocationElementId =
            (String) Engine.instance._flowLocationElementId.deepCopy(this._flowLocationElementId, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject object, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // This pair is the visited key, so meeting the same comparison again, for example through a
      // cycle, returns the stored delta instead of recursing.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);

      if(context.wasVisited(identityPair))
      {
         // retrieve the delta
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         // The pair is marked before the delta is built, so re-entry stops at the check above.
         context.setVisited(identityPair);

         // check that the object is the same type and if so generate delta
         if(object == null)
         {
            // create null delta
            delta = new ClassTypeDelta();
            // Left is false for this non-null side and right is true for the null other side.
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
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
            List<AttributeDelta> attributeDeltaList = deltaAttributes((FwQueryParameters) object, context);

            // A null list means no attribute differs, and then no delta is built.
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

         // Only a found difference is stored. For equal objects the pair stays visited with no
         // details attached.
         if(delta != null)
            context.setVisitedDetails(identityPair, delta);
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(FwQueryParameters object, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;

      // call super-type method
      deltas = super.deltaAttributes(object, context);

      // process attribute deltas
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      // A policy registered under TYPE_ID limits which attributes are compared and with which
      // algorithm. Without one, both attributes are compared with their engines' defaults.
      if(classPolicy == null)
      {
         deltas =
               AttributeEngine.add(deltas,
                     (Engine.instance._idPattern.delta(this._idPattern, object._idPattern, context)));
         deltas =
               AttributeEngine.add(deltas,
                     (Engine.instance._flowLocationElementId.delta(this._flowLocationElementId,
                           object._flowLocationElementId, context)));
      }
      else
      {
         TypeDeltaAlgorithm algorithm;
         // Attributes not listed in the policy are left out of the delta entirely.
         if(classPolicy.containsAttribute(Attributes.idPattern))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idPattern);
            deltas =
                  AttributeEngine.add(deltas,
                        (Engine.instance._idPattern.delta(this._idPattern, object._idPattern, algorithm, context)));
         }
         if(classPolicy.containsAttribute(Attributes.flowLocationElementId))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flowLocationElementId);
            deltas =
                  AttributeEngine.add(deltas,
                        (Engine.instance._flowLocationElementId.delta(this._flowLocationElementId,
                              object._flowLocationElementId, algorithm, context)));
         }
      }

      return deltas;
   }

   public enum Attributes implements Versioned
   {
      referencePeriod, idPattern, flowLocationElementId;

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

   public static class Engine extends QueryParameters.Engine
   {
      /**
       * A single engine shared by every instance's copy, equality, validation and delta methods.
       */
      public static final Engine instance = new Engine(FwQueryParameters.class, false, false);

      public AttributeEngine<Attributes> _idPattern;
      public AttributeEngine<Attributes> _flowLocationElementId;

      protected Engine(Class<?> type, boolean abstr, boolean fnal)
      {
         super(type, abstr, fnal);
      }

      @Override
      protected void initialise()
      {
         // The super-type is set up first so the inherited attribute engines exist before these
         // are built.
         super.initialise();

         // create the validation context set shared by the attributes
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // create the idPattern attribute engine
         TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, (Integer) null, (Integer) null, false, false, null, null);
         // Each attribute gets its own empty contextual maps. Only affectingContexts is shared
         // between the two.
         final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _idPattern = new AttributeEngine<Attributes>(Attributes.idPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // create the flowLocationElementId attribute engine
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, (Integer) null, (Integer) null, false, false, null, null);
         final Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
         final Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
         _flowLocationElementId = new AttributeEngine<Attributes>(Attributes.flowLocationElementId, true, defaultEngine, contextualEngines1, contextualOptionality1,
               affectingContexts);
      }

      @Override
      public FwQueryParameters create()
      {
         return new FwQueryParameters();
      }
   }
}

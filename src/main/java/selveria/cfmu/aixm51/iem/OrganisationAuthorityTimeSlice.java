/*
 * Represents an organisation authority time slice that adds three attributes (name, designator and
 * an organisation type code) to the inherited feature time slice. Deep copy, deep equality,
 * validation and delta computation each run the superclass step first. Each then hands the three
 * own attributes to the matching AttributeEngine held by the shared Engine.instance singleton.
 * Validation and delta share a visited-tracking pattern on their context, so an object or object
 * pair reached a second time gets its stored result instead of being processed again.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public class OrganisationAuthorityTimeSlice extends FeatureTimeSlice {

   private static final long      serialVersionUID = 1L;

   /**
    * The type identifier of the class/type.
    */
   public static final String     TYPE_ID          = "aixm51_OrganisationAuthorityTimeSlice";

   /**
    * Attribute values are only read and written here; validation, copying, comparison and delta
    * are delegated to the same-named engines in Engine.instance.
    */
   private String                 _name;
   private String                 _designator;
   private CodeOrganisationType   _type;

   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {
      // The instance itself serves as the delta identity, so identity is by object rather than by
      // any attribute value.
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass)
   {
      // Reports TYPE_ID when asked on behalf of this class or its direct superclass. For example,
      // an invoker of FeatureTimeSlice.class still gets "aixm51_OrganisationAuthorityTimeSlice",
      // while any other invoker class is resolved by the superclass.
      return (invokerClass == OrganisationAuthorityTimeSlice.class || invokerClass == OrganisationAuthorityTimeSlice.class
            .getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
   }

   public void setName(String name)
   {
      this._name = name;
   }

   public String getName()
   {
      return this._name;
   }

   public void setDesignator(String designator)
   {
      this._designator = designator;
   }

   public String getDesignator()
   {
      return this._designator;
   }

   public void setType(CodeOrganisationType type)
   {
      this._type = type;
   }

   public CodeOrganisationType getType()
   {
      return this._type;
   }

   @Override
   public int hashCode()
   {
      // Only the inherited hash is used, so two slices differing only in name, designator or type
      // hash the same.
      int code = super.hashCode();
      return code;
   }

   @Override
   public OrganisationAuthorityTimeSlice copy()
   {
      // A fresh CopyContext for the IEM model is made on each call, so a copy shares no copy state
      // with other copies.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      // Identity short-circuits to true. Otherwise the inherited comparison must pass and o must
      // be this type before any own attribute is compared.
      boolean equals = this == o;
      if (!equals && super.deepEquals(o, context) && (o instanceof OrganisationAuthorityTimeSlice))
      {
         OrganisationAuthorityTimeSlice that = (OrganisationAuthorityTimeSlice) o;
         // The && chain compares name, then designator, then type, and stops at the first
         // attribute whose engine reports a difference.
         equals = Engine.instance._name.deepEquals(this._name, that._name, context)
               && Engine.instance._designator.deepEquals(this._designator, that._designator, context)
               && Engine.instance._type.deepEquals(this._type, that._type, context);
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;

      // A revisit returns the stored error instead of validating again. Because the object is
      // marked visited before validateClass runs, a reference cycle back to this object does not
      // recurse without end.
      if (context.wasVisited(this))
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
      // The inherited class error and this class's attribute errors are merged under this type id.
      // The two null arguments mean no element-level or keyed errors are added here.
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      // The list starts as null and each attribute's result is folded in with AttributeEngine.add,
      // in the order name, designator, type.
      List<AttributeValidationError> errors = null;

      errors = AttributeEngine.add(errors, Engine.instance._name.validate(this._name, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._designator.validate(this._designator, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));

      return errors;
   }

   @Override
   public OrganisationAuthorityTimeSlice deepCopy(CopyContext context)
   {
      OrganisationAuthorityTimeSlice copy = new OrganisationAuthorityTimeSlice();
      // Inherited attributes are copied into the new instance first, then this class's own three.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(OrganisationAuthorityTimeSlice copy, CopyContext context)
   {
      super.deepCopyAttributes(copy, context);

      // Each engine returns Object, so the result is cast back to the field's type.
      copy._name = (String) Engine.instance._name.deepCopy(this._name, context);
      copy._designator = (String) Engine.instance._designator.deepCopy(this._designator, context);
      copy._type = (CodeOrganisationType) Engine.instance._type.deepCopy(this._type, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject right, DeltaContext context)
   {
      ClassTypeDelta delta = null;

      // The visited key is the pair of this object and right, so the same left object compared
      // with a different right is handled separately.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);

      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else                                 
      {
         context.setVisited(identityPair);

         // With no right object, only a null delta is recorded: left is not null (false), right is
         // null (true).
         if (right == null)
         {
            delta = new ClassTypeDelta();

            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);

            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(right.typeId()))
         {
            delta = new ClassTypeDelta();

            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(right.typeId());

            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // The cast relies on the type ids having just matched. A null attribute list leaves
            // delta null, and that null is what the caller gets back.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((OrganisationAuthorityTimeSlice) right, context);
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());

               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only a non-null delta is stored as visited details for this pair.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(OrganisationAuthorityTimeSlice that, DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      // The policy is looked up by TYPE_ID. Without a policy, all three attributes are compared
      // with their default delta; with one, only the attributes it contains are compared, each
      // with the algorithm the policy gives for it.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(this._designator, that._designator,
               context));
         deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
      }
      else
      {
         if (classPolicy.containsAttribute(Attributes.name))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.designator))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
            deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(this._designator, that._designator,
                  algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.type))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm,
                  context));
         }
      }

      return deltas;
   }

   /**
    * The attributes for this class.
    */
   public static enum Attributes implements Versioned
   {
      /**
       * The first five constants name attributes held by the superclass; the last three name this
       * class's own fields.
       */
      interpretation, 
      validTime, 
      gmlId, 
      featureLifetime, 
      permDeltaProperties,
      name, 
      designator, 
      type;

		@Override
		public boolean isSupportedBy(NMVersion version) {
			// Each attribute is reported as supported by any version passed in.
			return true;
		}

   }

   @Override
   public boolean isSupportedBy(NMVersion version) {
      // The class is reported as supported by any version passed in.
      return true;
   }
   
   public static class Engine extends FeatureTimeSlice.Engine
   {
      /**
       * The singleton is built for this class as neither abstract nor final.
       */
      public static final Engine instance = new Engine(OrganisationAuthorityTimeSlice.class, false, false);

      /**
       * These engines are assigned in initialise and stay null until it has run.
       */
      public AttributeEngine<Attributes> _name;
      public AttributeEngine<Attributes> _designator;
      public AttributeEngine<Attributes> _type;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();

         // One set of affecting contexts is shared by all three attribute engines, not copied per
         // attribute.
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // Initialise the engine for the name attribute.
         TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         // The contextual engine and optionality maps are left empty, so only the default string
         // engine is supplied for name.
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         this._name = new AttributeEngine<Attributes>(Attributes.name, false, defaultEngine, contextualEngines,
               contextualOptionality, affectingContexts);

         // Initialise the engine for the designator attribute.
         TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
         this._designator = new AttributeEngine<Attributes>(Attributes.designator, false, defaultEngine1,
               contextualEngines1, contextualOptionality1, affectingContexts);

         // Initialise the engine for the type attribute.
         TypeEngine defaultEngine2 = new EnumTypeEngine(CodeOrganisationType.Engine.instance);
         // The type attribute uses an enum engine backed by the CodeOrganisationType engine
         // singleton rather than a string engine.
         Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
         this._type = new AttributeEngine<Attributes>(Attributes.type, false, defaultEngine2, contextualEngines2,
               contextualOptionality2, affectingContexts);
      }

      @Override
      public OrganisationAuthorityTimeSlice create()
      {
         // Returns an empty instance with all three own attributes null.
         return new OrganisationAuthorityTimeSlice();
      }
   }

}

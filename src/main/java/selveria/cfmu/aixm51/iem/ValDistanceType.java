/*
 * Holds a distance bound as a string minimum together with a UomDistanceType unit, and supplies
 * deep equality, version validation, deep copy and structural delta for the pair. Each operation
 * runs through the static Engine singleton, whose two AttributeEngines handle the string and the
 * enum, always in the order minInclusive then uom. The short overloads build a fresh IEM context
 * and call the context-taking versions. Validation and delta mark objects visited in the context
 * before processing, so repeats return stored results. The class and its engine are both final, so
 * no subclass can change these rules.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ValDistanceType implements ModelClass
{

   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "aixm51_ValDistanceType";

   /**
    * Kept as a string rather than a number; the string type engine set up in Engine validates,
    * copies and compares it.
    */
   private String           _minInclusive;

   /**
    * Unit for the bound, handled by an enum engine over UomDistanceType.
    */
   private UomDistanceType  _uom;

   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * The object itself serves as its identity when deltas are matched.
    */
   public Object deltaId()
   {
      return this;
   }

   /**
    * The invoker class is ignored, so every caller gets TYPE_ID.
    */
   public String typeId(
      Class<?> invokerClass)
   {
      return typeId();
   }

   /**
    * Setters store values as given; the value is checked only when validate runs.
    */
   public void setMinInclusive(
      String _minInclusive)
   {
      this._minInclusive = _minInclusive;
      return;
   }

   public String getMinInclusive()
   {
      return _minInclusive;
   }

   public void setUom(
      UomDistanceType _uom)
   {
      this._uom = _uom;
      return;
   }

   public UomDistanceType getUom()
   {
      return _uom;
   }

   // **************************************************** //
   // CUSTOM METHODS START HERE //
   // **************************************************** //

   /**
    * Computes the hash code for this object.
    * 
    * @return (int) hash code
    */
   @Override
   public int hashCode()
   {
      // A constant keeps hashCode consistent with the deep equals below, since equal objects
      // always get equal codes whatever their attributes hold; all instances share one hash
      // bucket.
      int code = 0;
      return code;
   }

   // **************************************************** //
   // GENERATED METHODS START HERE //
   // **************************************************** //

   @Override
    public final boolean equals(
       Object o)
    {
       // Non-model objects, null included, are unequal; model objects get a deep comparison under
       // a new IEM equality context.
       if (o instanceof ComplexModelObject)
          return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
       return false;
    }

   /**
    * Version assumed by the validate overloads that take no version.
    */
   private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

   @Override
   public final ClassTypeValidationError validate(
      String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(
      String role,
      NMVersion version)
   {
      return validate(new ValidateContext(ExchangeModelType.IEM,
         ValidationContext.DEFAULT,
         role), version);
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
    public ValDistanceType copy()
    {
         return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

   public boolean deepEquals(
      ComplexModelObject o,
      EqualsContext context)
   {
      boolean equals = (this == o);
      if (!equals && (o instanceof ValDistanceType))
      {
         final ValDistanceType that = (ValDistanceType) o;
         // The && stops early: if the minimums differ the units are not compared. Example: 10 with
         // one unit against 10 with another reaches the unit check and fails there, while 10
         // against 12 fails at the first check.
         equals = (Engine.instance._minInclusive.deepEquals(this._minInclusive, that._minInclusive,
            context) && Engine.instance._uom.deepEquals(this._uom, that._uom, context));
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(
      ValidateContext context,
      NMVersion version)
   {
      ClassTypeValidationError error = null;
      // A repeat visit returns the stored result instead of validating again, which ends recursion
      // on cyclic graphs.
      if (context.wasVisited(this))
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      else
      {
         context.setVisited(this); // Must be done before visitedDetails is prepared!
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(
      ValidateContext context,
      NMVersion version)
   {
      ClassTypeValidationError error = null;
      // isSupportedBy returns true and the class is final, so this branch never creates a version
      // error.
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String,List<ValidationError>> validationErrorsStr = null;
      // Merges any version error and the attribute errors under this type id; the two null
      // arguments supply no element errors and no keyed errors.
      error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      return error;
   }

   private List<AttributeValidationError> validateAttributes(
      ValidateContext context,
      NMVersion version)
   {
      List<AttributeValidationError> errors = null;

    // Errors are accumulated in attribute order, minimum first, then unit.
    errors = AttributeEngine.add(errors, Engine.instance._minInclusive.validate(this._minInclusive, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._uom.validate(this._uom, context, version));

      return errors;
   }

   @Override
   public ValDistanceType deepCopy(
      CopyContext context)
   {
      // Builds a blank instance and fills each attribute from this one.
      ValDistanceType copy = new ValDistanceType();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(
      ValDistanceType copy, 
      CopyContext context)
   {
         // Each attribute is copied by its own engine through the shared context; the casts
         // restore the field types.
         @SuppressWarnings("unchecked") String S_minInclusive = (String) Engine.instance._minInclusive.deepCopy(this._minInclusive, context);
         copy._minInclusive = S_minInclusive;

         @SuppressWarnings("unchecked") UomDistanceType S_uom = (UomDistanceType) Engine.instance._uom.deepCopy(this._uom, context);
         copy._uom = S_uom;

   }

   @Override
   public ClassTypeDelta delta(
      ModelObject o,
      DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The pair of both objects keys the visited cache, so comparing this object with the same
      // other object again reuses the first result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair))
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      else
      {
         context.setVisited(identityPair); // Must be done before visitedDetails is prepared!
         if (o == null)
         {
            // A null other object gives a delta whose null flag goes from false on this side to
            // true on the other.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            // Different type ids are reported as a single string delta, left this id and right the
            // other's, without comparing attributes.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // The cast relies on the type ids having matched above.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((ValDistanceType) o, context);
            // A null list builds no delta object, so null is returned and nothing is cached for
            // the pair.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         if (delta != null)
            context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(
      ValDistanceType that,
      DeltaContext context)
   {

       List<AttributeDelta> deltas = null;

       // The policy is looked up by this class's type id string.
       ClassDeltaPolicy classPolicy = context.getPolicy("aixm51_ValDistanceType");
       if (classPolicy == null)
       {
          // Without a policy both attributes are compared with default algorithms, minimum first,
          // so the attribute delta array keeps that order.
          deltas = AttributeEngine.add(deltas, Engine.instance._minInclusive.delta(this._minInclusive, that._minInclusive, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._uom.delta(this._uom, that._uom, context));
       }
       else
       {

          // With a policy each attribute is compared only if listed, by its own algorithm; a
          // policy naming only uom skips minInclusive, so a change to the minimum alone returns
          // null.
          if(classPolicy.containsAttribute(Attributes.minInclusive))
          {
             TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minInclusive);
             deltas = AttributeEngine.add(deltas, Engine.instance._minInclusive.delta(this._minInclusive, that._minInclusive, algorithm, context));
          }
          if(classPolicy.containsAttribute(Attributes.uom))
          {
             TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uom);
             deltas = AttributeEngine.add(deltas, Engine.instance._uom.delta(this._uom, that._uom, algorithm, context));
          }
       }
       return deltas;
   }

   /**
    * Attribute keys used by delta policies and attribute engines; every constant is supported in
    * any version.
    */
   public enum Attributes implements Versioned
   {
      minInclusive,
      uom       ;
      @Override public boolean isSupportedBy(NMVersion version) 
      { 
          return true; 
      } 
   }

   @Override public boolean isSupportedBy(final NMVersion version) 
   { 
       return true; 
   }

   public static final class Engine extends ClassEngine
   {

      /**
       * Single shared engine, built as final to match the final class.
       */
      public static final Engine instance = new Engine(ValDistanceType.class, false, true);

      public AttributeEngine<Attributes>             _minInclusive;

      public AttributeEngine<Attributes>             _uom;

      protected Engine(
         Class<?> type,
         boolean isAbstract,
         boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         // One affectingContexts set is created and shared by both attribute engines, while each
         // engine gets fresh maps for per-context engines and optionality, all left empty.
         super.initialise();
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

         affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         // String engine for the minimum, tied to the IEM exchange model.
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._minInclusive = new AttributeEngine<Attributes>(Attributes.minInclusive, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // The unit's engine wraps UomDistanceType's own enum engine.
         defaultEngine = new EnumTypeEngine(UomDistanceType.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._uom = new AttributeEngine<Attributes>(Attributes.uom, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      /**
       * Factory that returns a blank ValDistanceType with both attributes null.
       */
      @Override
      public ValDistanceType create()
      {
         return new ValDistanceType();
      }

   }

}

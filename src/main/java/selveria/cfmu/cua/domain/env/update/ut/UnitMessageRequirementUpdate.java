/*
 * Holds one UnitMessageRequirement as the value of an update and sends equality, validation,
 * copying and delta work for it to the attribute engine in the static Engine singleton. Each
 * convenience overload builds an IEM context and forwards to the overload that takes a context.
 * Validation and delta mark objects as visited in their context, so an object reached more than
 * once in a graph is handled once. Every operation reads Engine.instance._value, which
 * Engine.initialise sets.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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
import selveria.cfmu.cua.domain.env.ut.UnitMessageRequirement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnitMessageRequirementUpdate
   implements ModelClass
{
   private static final long serialVersionUID = 1L;

   /**
    * Compared against the other object's type id in delta to detect a different class, and used as
    * the key for the class delta policy lookup.
    */
   public static final String TYPE_ID = "_env_update_ut_UnitMessageRequirementUpdate";
   public String typeId() { return TYPE_ID; }
   /**
    * The object itself serves as its delta identity, so two distinct instances never share one.
    */
   public Object deltaId() { return this; }
   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }

   /**
    * Stored by reference: setValue and getValue hand over the same object, so changes made through
    * either side are visible to the other.
    */
   private UnitMessageRequirement _value;
   public void setValue(final UnitMessageRequirement _value)
   {
      this._value = _value;
   }
   public UnitMessageRequirement getValue()
   {
      return _value;
   }

   /**
    * Returns 0 for every instance, so any two objects that deepEquals reports equal share a hash
    * code. The cost is that hash-based collections put every instance in the same bucket.
    */
   public int hashCode()
   {
      int code = 0;
      return code;
   }

   /**
    * Only ComplexModelObject arguments reach deepEquals, with a fresh IEM context. Any other
    * argument, null included, gives false.
    */
   public final boolean equals(Object o)
   {
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Version 24.0.0. The validate overloads that take no version use it.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
   public final ClassTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
      // Validates against the default validation context, under the caller's role.
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }
   public final ClassTypeDelta delta(final ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   public UnitMessageRequirementUpdate copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public enum Attributes implements Versioned
   {
      value;

      public boolean isSupportedBy(final NMVersion nmVersion)
      {
         return true;
      }
   }

   public boolean isSupportedBy(final NMVersion nmVersion)
   {
      return true;
   }

   public boolean deepEquals(final ComplexModelObject o, EqualsContext context)
   {
      // The same reference is equal at once. Otherwise only another instance of this class can be
      // equal, and the value comparison goes to the attribute engine with the shared context.
      boolean equals = this == o;
      if (!equals && o instanceof UnitMessageRequirementUpdate)
      {
         final UnitMessageRequirementUpdate that = (UnitMessageRequirementUpdate)o;
         equals = (Engine.instance._value.deepEquals(this._value, that._value, context));
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // A cached result is returned as it stands, so an object shared between several parents is
      // validated only once per context.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else
      {
         // The object is marked visited before its attributes are checked. If validation reaches
         // this same object again, it reads the recorded details instead of recursing without end.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // For a supported version, error stays null and only attribute errors can reach the combined
      // result.
      if (!UnitMessageRequirementUpdate.this.isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      // Joins the class-level error and the attribute errors under this type id. The element and
      // string-keyed error slots are passed as null.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      // AttributeEngine.add receives a null list first and returns whatever list results from
      // adding the value's validation error.
      errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));
      return errors;
   }

   public UnitMessageRequirementUpdate deepCopy(final CopyContext context)
   {
      // The copy starts with a null value, and deepCopyAttributes then fills it in.
      UnitMessageRequirementUpdate copy = new UnitMessageRequirementUpdate();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(UnitMessageRequirementUpdate copy, final CopyContext context)
   {
      // The engine's deepCopy is passed the same context, and its result is cast back to
      // UnitMessageRequirement.
      copy._value = (UnitMessageRequirement)Engine.instance._value.deepCopy(this._value, context);
   }

   public ClassTypeDelta delta(ModelObject o, final DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The key pairs both sides, so comparing this object with two different objects caches two
      // separate results.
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
            // The other side is null: the null delta has left FALSE and right TRUE, recording that
            // only the right side is null.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            // The type ids differ. For example, against a UnitPMArrayUpdate the delta holds left
            // _env_update_ut_UnitMessageRequirementUpdate and right
            // _env_update_ut_UnitPMArrayUpdate, and no attributes are compared.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            final UnitMessageRequirementUpdate that = (UnitMessageRequirementUpdate)o;
            List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
            // A null list means the value does not differ, so delta stays null and the method
            // reports no change.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored as details. The pair is marked visited either way.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(final UnitMessageRequirementUpdate that, final DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // With no policy for this type, value is compared with the default algorithm. With a policy
      // that lists value, its algorithm is used. With a policy that omits value, nothing is
      // compared and null is returned.
      ClassDeltaPolicy classPolicy = context.getPolicy(UnitMessageRequirementUpdate.TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
      }
      else if (classPolicy.containsAttribute(Attributes.value))
      {
         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
         deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
      }
      return deltas;
   }

   public static class Engine extends ClassEngine
   {
      /**
       * Created once when the class loads and shared by every instance. The flags mark the class
       * as neither abstract nor final.
       */
      public static final UnitMessageRequirementUpdate.Engine instance = new UnitMessageRequirementUpdate.Engine(UnitMessageRequirementUpdate.class, false, false);
      public AttributeEngine<Attributes> _value;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class)type, isAbstract, isFinal);
      }

      protected void initialise()
      {
         // The superclass initialisation runs before this class builds its value attribute engine.
         super.initialise();
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         // The value is compared, copied and validated as a class instance through
         // UnitMessageRequirement's own engine.
         TypeEngine defaultEngine = new ClassTypeEngine(UnitMessageRequirement.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // The contextual engine and optionality maps, and the affecting-context set, are all
         // passed empty.
         this._value = new AttributeEngine(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      public UnitMessageRequirementUpdate create()
      {
         // Returns a fresh instance whose value is null.
         return new UnitMessageRequirementUpdate();
      }
   }
}

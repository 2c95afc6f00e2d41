/*
 * Holds two YoYoFlightForLocationKind values and gives them the model operations: deep equality,
 * deep copy, validation against an NMVersion, and a delta against another model object. Each
 * operation goes through the shared Engine.instance, whose two AttributeEngine objects, built in
 * Engine.initialise, do the per-value work on both fields. The convenience overloads create a
 * fresh IEM context, use CURRENT_VERSION when no version is given, and then call the
 * context-taking forms. Validation and delta record visited objects or object pairs in their
 * context, so a result computed once in a pass is reused.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class YoYoFlightForLocation implements ModelClass
{
   private static final long serialVersionUID = 1L;

  /**
   * Compared in delta to detect a type change, and used as the key when deltaAttributes looks up a
   * ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_atfcm_YoYoFlightForLocation";
   public String typeId()
   {
      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {
      // The object serves as its own delta identifier.
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass)
   {
      // Ignores invokerClass and always returns TYPE_ID.
      return typeId();
   }
   /**
    * The setters accept null, and null values are still handed to the attribute engines for
    * validation, copying, equality and delta.
    */
   private YoYoFlightForLocationKind _fTFMYoYoKind;
   private YoYoFlightForLocationKind _locationModelYoYoKind;

   public void setFTFMYoYoKind(YoYoFlightForLocationKind fTFMYoYoKind)
   {
      _fTFMYoYoKind = fTFMYoYoKind;
   }

   public YoYoFlightForLocationKind getFTFMYoYoKind()
   {
      return _fTFMYoYoKind;
   }
   public void setLocationModelYoYoKind(YoYoFlightForLocationKind locationModelYoYoKind)
   {
      _locationModelYoYoKind = locationModelYoYoKind;
   }

   public YoYoFlightForLocationKind getLocationModelYoYoKind()
   {
      return _locationModelYoYoKind;
   }

   @Override
   public int hashCode()
   {
      // Every instance hashes to 0 whatever its fields hold, so two deep-equal objects always get
      // the same code.
      int code = 0;

      return code;
   }

   public final boolean equals(Object o)
   {
      // Only ComplexModelObject arguments reach deepEquals, with a new IEM EqualsContext; anything
      // else, null included, is unequal.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Constants name the two fields and are the keys a ClassDeltaPolicy uses in deltaAttributes to
    * select attributes and their delta algorithms.
    */
   public enum Attributes implements Versioned
   {
      fTFMYoYoKind,
      locationModelYoYoKind
      ;

      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   /**
    * Returns true for every version, so validateClass never records an unsupported version for
    * this class.
    */
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }


  /**
   * Version used by the overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION =
         NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   public final ClassTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * Builds an IEM context with ValidationContext.DEFAULT and the given role.
    */
   public final ClassTypeValidationError validate(
         String role, NMVersion version)
   {
      return validate(
            new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT,
            role), version);
   }

   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * Starts from a fresh IEM context, so no visited pairs from earlier calls are shared.
    */
   public final ClassTypeDelta delta(ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   public YoYoFlightForLocation copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      // The same reference counts as equal without consulting the engines.
      boolean equals = (this == o);

      if (!equals) {
         // Any other class, or null, leaves equals false.
         if (o instanceof YoYoFlightForLocation) {
            YoYoFlightForLocation that = (YoYoFlightForLocation) o;

            // The && stops at the first differing attribute; both comparisons go through
            // Engine.instance, whose attribute engines are assigned only in initialise.
            equals =
                  Engine.instance._fTFMYoYoKind.deepEquals(
                        _fTFMYoYoKind, that._fTFMYoYoKind, context) &&
                  Engine.instance._locationModelYoYoKind.deepEquals(
                        _locationModelYoYoKind, that._locationModelYoYoKind, context);

         }
      }

      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context,
         NMVersion version)
   {
      ClassTypeValidationError error = null;

      // A visited object returns whatever was stored for it, so each object is validated at most
      // once per context.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // Marked visited before validateClass runs, so a cycle back to this object during its own
         // validation takes the branch above instead of recursing.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context,
         NMVersion version)
   {  
      ClassTypeValidationError error = null;

      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      // Attribute errors are merged with the class-level error under this type id by
      // ClassTypeEngine.add.
      List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
      // This class produces no element or keyed validation errors, so both are passed as null.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error,
            attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      // Starts null; AttributeEngine.add takes the current list and one attribute's result and
      // returns the list to carry on with.
      List<AttributeValidationError> errors = null;

      errors = AttributeEngine.add(
            errors, Engine.instance._fTFMYoYoKind.validate(_fTFMYoYoKind, context, version));
      errors = AttributeEngine.add(
            errors, Engine.instance._locationModelYoYoKind.validate(_locationModelYoYoKind, context, version));

      return errors;
   }

   public YoYoFlightForLocation deepCopy(CopyContext context)
   {
      YoYoFlightForLocation copy = new YoYoFlightForLocation();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(YoYoFlightForLocation copy,
         CopyContext context)
   {
      // Each value is copied through its attribute engine with the shared context rather than
      // assigned directly.
      copy._fTFMYoYoKind =
            (YoYoFlightForLocationKind) Engine.instance._fTFMYoYoKind.deepCopy(_fTFMYoYoKind, context);
      copy._locationModelYoYoKind =
            (YoYoFlightForLocationKind) Engine.instance._locationModelYoYoKind.deepCopy(_locationModelYoYoKind, context);
   }

   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The pair of this and o keys the visited record, so the same comparison reached twice in
      // one context reuses its result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);

         // Null other side: the null delta records FALSE for this side and TRUE for o.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // The cast relies on the typeId match checked above.
            List<AttributeDelta> attributeDeltaList =
                  deltaAttributes((YoYoFlightForLocation) o, context);

            // A null list means no attribute differed; delta then stays null, so a null return
            // means the objects match under the context's policy.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored as visited details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(YoYoFlightForLocation that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);

      // Without a policy for TYPE_ID every attribute is compared with its engine's default delta.
      if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._fTFMYoYoKind.delta(
              this._fTFMYoYoKind, that._fTFMYoYoKind, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._locationModelYoYoKind.delta(
              this._locationModelYoYoKind, that._locationModelYoYoKind, context));
      } else {
         // With a policy, only the attributes it contains are compared, each with the policy's
         // algorithm; for example a policy listing only locationModelYoYoKind lets a change in
         // fTFMYoYoKind produce no delta.
         if (classPolicy.containsAttribute(Attributes.fTFMYoYoKind)) {
            TypeDeltaAlgorithm algorithm =
                  classPolicy.getTypeDeltaAlgorithm(Attributes.fTFMYoYoKind);
            deltas = AttributeEngine.add(deltas, Engine.instance._fTFMYoYoKind.delta(
              this._fTFMYoYoKind, that._fTFMYoYoKind, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.locationModelYoYoKind)) {
            TypeDeltaAlgorithm algorithm =
                  classPolicy.getTypeDeltaAlgorithm(Attributes.locationModelYoYoKind);
            deltas = AttributeEngine.add(deltas, Engine.instance._locationModelYoYoKind.delta(
              this._locationModelYoYoKind, that._locationModelYoYoKind, algorithm, context));
         }
      }

      return deltas;
   }

   /**
    * Singleton holding one AttributeEngine per field; the model class reaches those engines only
    * through instance.
    */
   public static class Engine
      extends ClassEngine
   {
      /**
       * Registered as neither abstract nor final.
       */
      public static final Engine instance = new Engine(YoYoFlightForLocation.class, false, false);

      public AttributeEngine<Attributes> _fTFMYoYoKind;
      public AttributeEngine<Attributes> _locationModelYoYoKind;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         super.initialise();
                 
         // This one set is shared by both attribute engines, while each attribute gets its own
         // fresh, empty contextual engine and optionality maps.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
               new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
         // Each attribute's default engine wraps the enum engine of YoYoFlightForLocationKind.
         defaultEngine = new EnumTypeEngine(YoYoFlightForLocationKind.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _fTFMYoYoKind = new AttributeEngine<Attributes>(
               Attributes.fTFMYoYoKind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // The variables are reassigned to new objects, not cleared, so the first attribute keeps
         // its own maps.
         defaultEngine = new EnumTypeEngine(YoYoFlightForLocationKind.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _locationModelYoYoKind = new AttributeEngine<Attributes>(
               Attributes.locationModelYoYoKind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      /**
       * New instance with both kinds null.
       */
      public YoYoFlightForLocation create() {
            return new YoYoFlightForLocation();
      }   }
}

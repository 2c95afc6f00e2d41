/*
 * Holds an interval with two optional integer boundaries, left and right, as a model class. Each
 * boundary is an int plus a null flag: setters clear the flag, and getters throw while it is set.
 * Equality, validation and delta all pass each value and its flag to the per-attribute engines in
 * the nested Engine singleton. Validation and delta cache results per object or object pair in the
 * context they are given. A delta policy found in the context can limit the delta to selected
 * attributes and choose their algorithms.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class IFPSInterval implements ModelClass {
   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID  = "_atfcm_IFPSInterval";

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      return this;
   }

   /**
    * Ignores invokerClass and returns the same TYPE_ID as typeId().
    */
   public String typeId(Class<?> invokerClass) {
      return typeId();
   }

   private int _leftBoundary;
   /**
    * Starts true, so a new interval has both boundaries undefined until a setter runs; the flag,
    * not the int, says whether a value exists.
    */
   private boolean _leftBoundaryNull = true;
   private int _rightBoundary;
   private boolean _rightBoundaryNull = true;

   public void setLeftBoundary(int _leftBoundary) {
      // Any int is accepted here; the attribute's type engine only checks it later, in validate.
      this._leftBoundary = _leftBoundary;
      _leftBoundaryNull = false;
   }

   /**
    * Throws UndefinedPrimitiveFieldException instead of returning the leftover int while the
    * boundary is undefined, so callers check isLeftBoundaryNull first.
    */
   public int getLeftBoundary() {
      if (_leftBoundaryNull) {
         throw new UndefinedPrimitiveFieldException("leftBoundary");
      }
      return _leftBoundary;
   }

   /**
    * Only raises the flag; the old int stays in the field and is still passed to the engines and
    * to copies, together with the flag.
    */
   public void setLeftBoundaryNull() {
      _leftBoundaryNull = true;
   }

   public boolean isLeftBoundaryNull() {
      return _leftBoundaryNull;
   }

   public void setRightBoundary(int _rightBoundary) {
      this._rightBoundary = _rightBoundary;
      _rightBoundaryNull = false;
   }

   /**
    * Works like getLeftBoundary: it throws while the right boundary is undefined.
    */
   public int getRightBoundary() {
      if (_rightBoundaryNull) {
         throw new UndefinedPrimitiveFieldException("rightBoundary");
      }
      return _rightBoundary;
   }

   /**
    * As with the left boundary, the previous int is kept and only the flag changes.
    */
   public void setRightBoundaryNull() {
      _rightBoundaryNull = true;
   }

   public boolean isRightBoundaryNull() {
      return _rightBoundaryNull;
   }

   @Override
   public int hashCode() {
      // Returns 0 for every instance, so two objects that deepEquals judges equal always get the
      // same hash code.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(Object o) {
      // Objects that are not ComplexModelObject are never equal; all others are compared with
      // deepEquals in a fresh IEM equals context.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same reference is equal at once; any other object must be an IFPSInterval, or the
      // result stays false.
      boolean equals = this == o;
      if (!equals && o instanceof IFPSInterval) {
         IFPSInterval that = (IFPSInterval) o;
         // The left boundary is compared first, and && skips the right boundary once the left
         // differs; each engine gets both raw ints and both null flags.
         equals =
            Engine.instance._leftBoundary.deepEquals(
                  _leftBoundary,
                  _leftBoundaryNull,
                  that._leftBoundary,
                  that._leftBoundaryNull,
                  context) &&
            Engine.instance._rightBoundary.deepEquals(
                  _rightBoundary,
                  _rightBoundaryNull,
                  that._rightBoundary,
                  that._rightBoundaryNull,
                  context);
      }
      return equals;
   }

   // -------------------------------------------------------------------------
   // Version support
   // -------------------------------------------------------------------------
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   /**
    * Returns true for every version, so validateClass never reports an unsupported version for
    * this class.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   // -------------------------------------------------------------------------
   // Validation
   // -------------------------------------------------------------------------
   @Override
   public final ClassTypeValidationError validate(String role) {
      // Without an explicit version, validation runs against CURRENT_VERSION.
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version) {
      // Wraps the role in an IEM validate context that uses ValidationContext.DEFAULT.
      return validate(
         new ValidateContext(
            ExchangeModelType.IEM,
            ValidationContext.DEFAULT,
            role),
            version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // The object is marked visited before validateClass runs. A repeated visit through the same
      // context, including a re-entry during this validation, takes the cached branch instead of
      // validating again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // The unsupported-version error is created only when isSupportedBy rejects the version, and
      // the attribute errors are still collected after it.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // No element-level errors or per-context validation error maps apply to this class, so both
      // are passed as null.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
      // The list starts null and each attribute engine's result is merged through
      // AttributeEngine.add; each engine validates the raw int and its null flag against the
      // context and version.
      errors =
         AttributeEngine.add(
            errors,
            Engine.instance._leftBoundary.validate(
                  _leftBoundary,
                  _leftBoundaryNull,
                  context,
                  version));
      errors =
         AttributeEngine.add(
            errors,
            Engine.instance._rightBoundary.validate(
                  _rightBoundary,
                  _rightBoundaryNull,
                  context,
                  version));
      return errors;

   }

   // -------------------------------------------------------------------------
   // Copy
   // -------------------------------------------------------------------------
   @Override
   public IFPSInterval copy() {
      // Uses a fresh IEM copy context, so a standalone copy shares no copy state with other
      // operations.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public IFPSInterval deepCopy(CopyContext context) {
      IFPSInterval copy = new IFPSInterval();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(IFPSInterval copy, CopyContext context) {
      // Only primitives are copied, including the null flags, so an undefined boundary stays
      // undefined in the copy and later changes to one object do not reach the other.
      copy._leftBoundary = _leftBoundary;
      copy._leftBoundaryNull = _leftBoundaryNull;
      copy._rightBoundary = _rightBoundary;
      copy._rightBoundaryNull = _rightBoundaryNull;
   }

   // -------------------------------------------------------------------------
   // Delta
   // -------------------------------------------------------------------------
   @Override
   public final ClassTypeDelta delta(ModelObject o) {
      // Uses a fresh IEM delta context, so no policy or visited state carries over from other
      // comparisons.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The pair of this object and o is the cache key, so the same pair met again in one context
      // reuses the first result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // Against null, the delta records a null change with left FALSE and right TRUE, meaning
         // that only the other side is null; no attributes are compared.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else {
            // The cast relies on a matching type id meaning that o is an IFPSInterval.
            List<AttributeDelta> attributeDeltaList = deltaAttributes(((IFPSInterval) o), context);
            // A null attribute list is read as no difference, so delta stays null for equal
            // intervals.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored as visited details; the pair itself was already marked
         // visited above.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(IFPSInterval that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      // The policy is looked up by a literal that matches TYPE_ID.
      ClassDeltaPolicy classPolicy =
         context.getPolicy("_atfcm_IFPSInterval");
      // Without a class policy, both boundaries are compared using each engine's default delta.
      if (classPolicy == null) {
         deltas =
            AttributeEngine.add(
               deltas,
               Engine.instance._leftBoundary.delta(
                     _leftBoundaryNull? null: Integer.valueOf(_leftBoundary),
                     that._leftBoundaryNull? null: Integer.valueOf(that._leftBoundary),
                     context));
         deltas =
            AttributeEngine.add(
               deltas,
               Engine.instance._rightBoundary.delta(
                     _rightBoundaryNull? null: Integer.valueOf(_rightBoundary),
                     that._rightBoundaryNull? null: Integer.valueOf(that._rightBoundary),
                     context));
      }
      else {
         // With a policy, only the attributes it contains are compared, each with the algorithm
         // the policy gives. A boundary the policy leaves out adds no delta even when its values
         // differ.
         if (classPolicy.containsAttribute(Attributes.leftBoundary)) {
            TypeDeltaAlgorithm algorithm =
               classPolicy.getTypeDeltaAlgorithm(Attributes.leftBoundary);
            deltas =
               AttributeEngine.add(
                  deltas,
                  Engine.instance._leftBoundary.delta(
                        _leftBoundaryNull? null: Integer.valueOf(_leftBoundary),
                        that._leftBoundaryNull? null: Integer.valueOf(that._leftBoundary),
                        algorithm,
                        context));
         }
         if (classPolicy.containsAttribute(Attributes.rightBoundary)) {
            TypeDeltaAlgorithm algorithm =
               classPolicy.getTypeDeltaAlgorithm(Attributes.rightBoundary);
            deltas =
               AttributeEngine.add(
                  deltas,
                  Engine.instance._rightBoundary.delta(
                        _rightBoundaryNull? null: Integer.valueOf(_rightBoundary),
                        that._rightBoundaryNull? null: Integer.valueOf(that._rightBoundary),
                        algorithm,
                        context));
         }
      }
      return deltas;
   }

   // -------------------------------------------------------------------------
   // Engine
   // -------------------------------------------------------------------------
   public static class Engine extends ClassEngine {
      /**
       * Shared singleton, built with isAbstract and isFinal both false; the instance methods read
       * their attribute engines from here.
       */
      public static final Engine instance = new Engine(IFPSInterval.class, false, false);

      public AttributeEngine<Attributes> _leftBoundary;
      public AttributeEngine<Attributes> _rightBoundary;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // The base initialisation runs before the attribute engines are built.
         super.initialise();
         // This one set is passed to both attribute engines, so both refer to the same
         // affecting-contexts object.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
            new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         // Both boundaries use a typedef engine over LengthNMEngine as their default type engine.
         // No contextual engines or optionality entries are added to the maps.
         TypeEngine defaultEngine = new TypedefTypeEngine(LengthNMEngine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _leftBoundary = new AttributeEngine(
               Attributes.leftBoundary,
               false,
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts
         );
         // A new default engine and new maps are built for the right boundary, so it shares only
         // affectingContexts with the left boundary.
         defaultEngine = new TypedefTypeEngine(LengthNMEngine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _rightBoundary = new AttributeEngine(
               Attributes.rightBoundary,
               false,
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts
         );

      }

      @Override
      public IFPSInterval create() {
         // Returns an interval with both boundaries undefined.
         return new IFPSInterval();
      }
   }

   // -------------------------------------------------------------------------
   // Attributes
   // -------------------------------------------------------------------------
   public static enum Attributes implements Versioned {
      /**
       * These constants are the keys that a ClassDeltaPolicy uses to select attributes and their
       * delta algorithms.
       */
      leftBoundary,
      rightBoundary;

      /**
       * Every version supports both attributes.
       */
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }
}
// EOF

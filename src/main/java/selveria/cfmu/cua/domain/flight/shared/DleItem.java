/*
 * Holds a Point and a TimeHHMM as a model object that can be compared, validated, copied and
 * diffed one attribute at a time. Each of these operations delegates per-field work to the
 * AttributeEngine objects held by the static Engine.instance, so that Engine must have built its
 * attribute engines before any instance method runs. Validation and delta keep a visited record in
 * their context, keyed by this object or by the pair of objects, so an object graph that reaches
 * the same node twice is handled only once. The overloads that take no context build a fresh
 * IEM-typed one, and the validation overloads without a version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DleItem implements ModelClass {
   private static final long serialVersionUID = 1L;
   /**
    * Compared against the other object's typeId() in delta to decide whether the attributes can be
    * diffed, and used as the key for the class delta policy lookup.
    */
   public static final String TYPE_ID = "_flight_shared_DleItem";

   /**
    * Both fields start null and are never checked for null here; null values go straight to the
    * attribute engines in equals, validate, copy and delta.
    */
   private Point _dleLocation;
   private TimeHHMM _eet;

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      // The delta identity is the instance itself, not any of its field values.
      return this;
   }

   public String typeId(Class<?> invokerClass) {
      return TYPE_ID;
   }

   public void setDleLocation(Point _dleLocation) {
      this._dleLocation = _dleLocation;
   }

   public Point getDleLocation() {
      return _dleLocation;
   }

   public void setEet(TimeHHMM _eet) {
      this._eet = _eet;
   }

   public TimeHHMM getEet() {
      return _eet;
   }

   @Override
   public int hashCode() {
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(Object o) {
      // A null argument fails this instanceof test and gives false. Any other ComplexModelObject
      // goes to deepEquals with a fresh context, which still answers false unless the object is
      // the same reference or a DleItem.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
       else {
         return false;
      }
   }

   /**
    * Version used by the validate overloads that receive no NMVersion, and built once when the
    * class loads.
    */
   private static final NMVersion CURRENT_VERSION;

   static {
      CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
   }

   @Override
   public final ClassTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version) {
      // Wraps the role in a new context that uses the DEFAULT validation context, so every call
      // starts with an empty visited record.
      return validate(new ValidateContext(ExchangeModelType.IEM,
                                          ValidationContext.DEFAULT, role),
                      version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(ModelObject o) {
      // A fresh DeltaContext per call means no visited pairs or policies carry over from earlier
      // comparisons.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public DleItem copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same reference is equal without looking at fields. Otherwise both objects must be
      // DleItem and both attributes must match, and the && means _eet is never compared once the
      // locations differ.
      boolean equals = this == o;
      if (!equals && (o instanceof DleItem)) {
         DleItem that = (DleItem) o;
         equals = ((Engine.instance._dleLocation.deepEquals(_dleLocation, that._dleLocation, context))
                   && (Engine.instance._eet.deepEquals(_eet, that._eet, context)));
      }
      return equals;
   }

   /**
    * The constants name the attributes for ClassDeltaPolicy lookups in deltaAttributes, and each
    * one reports support for every version.
    */
   public enum Attributes implements Versioned {
      dleLocation(),
      eet();

      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // If this object was already seen in this context, the stored result is returned and no
      // attribute is validated a second time.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
       else {
         // Marking the object as visited before validateClass runs means a reference that leads
         // back to this object during its own validation takes the branch above instead of
         // recursing without end.
         context.setVisited(this);
         error = validateClass(context, version);
         // The result is stored even when it is null, so a later visit gets the same answer.
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // isSupportedBy below returns true for every version, so in this class error stays null and
      // only the attribute errors feed the result.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format((3)));
      }
      List<AttributeValidationError> attributeValidationErrorList;
      attributeValidationErrorList = validateAttributes(context, version);
      // This class passes no element-level errors and no keyed validation errors.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // Starts null and grows through AttributeEngine.add, checking the location first and then
      // _eet.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._dleLocation.validate(_dleLocation, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._eet.validate(_eet, context, version));
      return errors;
   }

   @Override
   public DleItem deepCopy(CopyContext context) {
      // Starts from a blank instance and fills each field from the attribute engines, passing the
      // same context to both copies.
      DleItem copy = new DleItem();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(DleItem copy, CopyContext context) {
      copy._dleLocation = (Point) Engine.instance._dleLocation.deepCopy(_dleLocation, context);
      copy._eet = (TimeHHMM) Engine.instance._eet.deepCopy(_eet, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The visited key is the pair of this object and the other one, so comparing A with B is
      // tracked apart from comparing A with C.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
       else {
         context.setVisited(identityPair);
         // A null other side gives only a null-flag delta, with left FALSE for this side and right
         // TRUE for the other, and no attribute is compared.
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
            List<AttributeDelta> attributeDeltaList;
            // The cast depends on the type ids having matched above.
            attributeDeltaList = deltaAttributes((DleItem) o, context);
            // A null list means no attribute differed, so delta stays null and signals that there
            // is no change.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a difference that was found is stored as the details for this pair.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(DleItem that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      // With no policy registered under TYPE_ID, both attributes are diffed with their default
      // algorithm. With a policy, only the attributes it lists are diffed, each one with the
      // algorithm the policy gives it.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._dleLocation.delta(_dleLocation, that._dleLocation, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._eet.delta(_eet, that._eet, context));
      }
       else {
         if (classPolicy.containsAttribute(Attributes.dleLocation)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dleLocation);
            deltas = AttributeEngine.add(deltas, Engine.instance._dleLocation.delta(_dleLocation, that._dleLocation, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.eet)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eet);
            deltas = AttributeEngine.add(deltas, Engine.instance._eet.delta(_eet, that._eet, algorithm, context));
         }
      }
      return deltas;
   }

   public static class Engine extends ClassEngine {
      /**
       * A single shared engine that holds the per-attribute engines read by every DleItem method.
       */
      public static final Engine instance;

      static {
         instance = new Engine(DleItem.class, false, false);
      }

      public AttributeEngine<Attributes> _dleLocation;
      public AttributeEngine<Attributes> _eet;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         // The raw Class cast lets the Class<?> argument pass to the superclass constructor.
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // The superclass setup runs before the attribute engines are built.
         super.initialise();
         // This set is the same instance passed to both attribute engines, while each attribute
         // gets its own pair of empty contextual maps.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
               new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         // The location attribute is handled through a class-type engine that wraps Point's own
         // engine.
         TypeEngine defaultEngine = new ClassTypeEngine(Point.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
               new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
               new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _dleLocation = new AttributeEngine<Attributes>(Attributes.dleLocation,
                                                        false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // The _eet attribute is handled the same way, by wrapping TimeHHMM's engine.
         TypeEngine defaultEngine1 = new ClassTypeEngine(TimeHHMM.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
               new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
               new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _eet = new AttributeEngine<Attributes>(Attributes.eet,
                                                false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
      }

      @Override
      public DleItem create() {
         // Returns an instance whose two fields are both null.
         return new DleItem();
      }
   }
}

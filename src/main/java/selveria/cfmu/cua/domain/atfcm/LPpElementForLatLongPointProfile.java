/*
 * Represents a point-profile element that adds an arrival aerodrome, a latitude and a longitude to
 * the state inherited from PpElementForLatLongPointProfile. Equality, validation, deep copying and
 * delta computation each run the superclass step first. They then handle the three added fields
 * through the attribute engines held by the nested Engine singleton. Engine.initialise creates
 * those engines, so the engine fields stay null until it has run. Validation and delta record each
 * visited object, or pair of objects, in their context so that a repeated or cyclic reference
 * reuses the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LPpElementForLatLongPointProfile extends PpElementForLatLongPointProfile {

   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId and used as the key for the ClassDeltaPolicy lookup in deltaAttributes.
    */
   public static final String TYPE_ID = "_atfcm_LPpElementForLatLongPointProfile";

   /**
    * All three fields start null, and the setters store any value, null included, without checks.
    */
   private String _arrivalAerodrome;
   private Latitude _latitude;
   private Longitude _longitude;

   public LPpElementForLatLongPointProfile() {
      super();
   }

   public String typeId() {
      return TYPE_ID;
   }

   /**
    * The object itself serves as its delta identity, so identity comes from the instance and not
    * from field values.
    */
   public Object deltaId() {
      return this;
   }

   /**
    * Answers TYPE_ID when called for this class or its direct superclass. For example,
    * PpElementForLatLongPointProfile.class yields "_atfcm_LPpElementForLatLongPointProfile", while
    * any other class is passed up to the superclass.
    */
   public String typeId(Class<?> invokerClass) {
      if (invokerClass == LPpElementForLatLongPointProfile.class || invokerClass == LPpElementForLatLongPointProfile.class.getSuperclass()) {
         return TYPE_ID;
      } else {
         return super.typeId(invokerClass);
      }
   }

   public void setArrivalAerodrome(String _arrivalAerodrome) {
      this._arrivalAerodrome = _arrivalAerodrome;
   }

   public String getArrivalAerodrome() {
      return _arrivalAerodrome;
   }

   public void setLatitude(Latitude _latitude) {
      this._latitude = _latitude;
   }

   public Latitude getLatitude() {
      return _latitude;
   }

   public void setLongitude(Longitude _longitude) {
      this._longitude = _longitude;
   }

   public Longitude getLongitude() {
      return _longitude;
   }

   /**
    * Only the superclass hash is used, so two instances that differ only in the three fields added
    * here get the same hash code.
    */
   public int hashCode() {
      int code = super.hashCode();

      return code;
   }

   /**
    * Starts a fresh CopyContext for the IEM exchange model on every call, so separate copy calls
    * share no copy state.
    */
   public LPpElementForLatLongPointProfile copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * The same reference returns true at once. Otherwise the superclass comparison must succeed and
    * o must be this type. Then the three fields are compared in turn through their engines, and
    * the comparison stops at the first mismatch.
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      boolean equals = this == o;
      if (!equals && super.deepEquals(o, context) && o instanceof LPpElementForLatLongPointProfile) {
         LPpElementForLatLongPointProfile that = (LPpElementForLatLongPointProfile) o;
         equals = Engine.instance._arrivalAerodrome.deepEquals(_arrivalAerodrome, that._arrivalAerodrome, context) &&
            Engine.instance._latitude.deepEquals(_latitude, that._latitude, context) &&
            Engine.instance._longitude.deepEquals(_longitude, that._longitude, context);
      }
      return equals;
   }

   /**
    * The object is marked visited before validateClass runs, so a reference cycle that leads back
    * here reads the stored details instead of validating this object again.
    */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   /**
    * Merges the superclass error with the errors for the three fields. No element-level errors or
    * error map are produced here, so null is passed for both.
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   /**
    * The list starts as null, and each AttributeEngine.add call receives the running result and
    * returns the new one.
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._arrivalAerodrome.validate(_arrivalAerodrome, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(_latitude, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(_longitude, context, version));
      return errors;
   }

   /**
    * Builds an empty instance and fills it with deepCopyAttributes, sharing the caller's context.
    */
   public LPpElementForLatLongPointProfile deepCopy(CopyContext context) {
      LPpElementForLatLongPointProfile copy = new LPpElementForLatLongPointProfile();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(LPpElementForLatLongPointProfile copy, CopyContext context) {
      // The superclass attributes are copied first, then each field through its own engine, all
      // with the same context.
      super.deepCopyAttributes(copy, context);
      copy._arrivalAerodrome = (String) Engine.instance._arrivalAerodrome.deepCopy(_arrivalAerodrome, context);
      copy._latitude = (Latitude) Engine.instance._latitude.deepCopy(_latitude, context);
      copy._longitude = (Longitude) Engine.instance._longitude.deepCopy(_longitude, context);
   }

   /**
    * The result for (this, o) is cached under an identity pair. A null o gives a null delta with
    * left false and right true. Differing type ids give a type-id delta holding both ids.
    * Otherwise the attribute deltas are collected. When that list is null, the method returns null
    * and stores no details.
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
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
            List<AttributeDelta> attributeDeltaList = deltaAttributes((LPpElementForLatLongPointProfile) o, context);
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               // ClassTypeDelta takes the attribute deltas as an array, so the list is copied into
               // one of exactly its size.
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(LPpElementForLatLongPointProfile that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // With no policy registered under TYPE_ID, all three fields are compared with the default
      // algorithm. With a policy, only the attributes it lists are compared, each with the
      // algorithm the policy assigns. For example, a policy that lists only latitude adds at most
      // the latitude delta to the superclass deltas.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._arrivalAerodrome.delta(_arrivalAerodrome, that._arrivalAerodrome, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(_latitude, that._latitude, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(_longitude, that._longitude, context));
      } else {
         if (classPolicy.containsAttribute(LPpElementForLatLongPointProfile.Attributes.arrivalAerodrome)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(LPpElementForLatLongPointProfile.Attributes.arrivalAerodrome);
            deltas = AttributeEngine.add(deltas, Engine.instance._arrivalAerodrome.delta(_arrivalAerodrome, that._arrivalAerodrome, algorithm, context));
         }
         if (classPolicy.containsAttribute(LPpElementForLatLongPointProfile.Attributes.latitude)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(LPpElementForLatLongPointProfile.Attributes.latitude);
            deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(_latitude, that._latitude, algorithm, context));
         }
         if (classPolicy.containsAttribute(LPpElementForLatLongPointProfile.Attributes.longitude)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(LPpElementForLatLongPointProfile.Attributes.longitude);
            deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(_longitude, that._longitude, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * These constants name the three attributes for the attribute engines and for ClassDeltaPolicy
    * lookups; isSupportedBy returns true for every version.
    */
   public enum Attributes implements Versioned {
      arrivalAerodrome,
      latitude,
      longitude,
      ;

      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   /**
    * The element is reported as supported by every NMVersion.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   public static class Engine extends selveria.cfmu.cua.domain.atfcm.PpElementForLatLongPointProfile.Engine {

      /**
       * Shared engine for this concrete class, built with isAbstract and isFinal both false; the
       * methods above reach the field engines through it.
       */
      public final static Engine instance = new Engine(LPpElementForLatLongPointProfile.class, false, false);

      public AttributeEngine<LPpElementForLatLongPointProfile.Attributes> _arrivalAerodrome;
      public AttributeEngine<LPpElementForLatLongPointProfile.Attributes> _latitude;
      public AttributeEngine<LPpElementForLatLongPointProfile.Attributes> _longitude;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      protected void initialise() {
         super.initialise();
         // One affectingContexts set is shared by all three attribute engines. The contextual
         // engine and optionality maps are created fresh, and empty, for each attribute.
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         TypeEngine engine;
         Map<ValidationContext, TypeEngine> contextualEngines;
         Map<ValidationContext, AttributePresence> contextualOptionality;
         // The arrival aerodrome is handled by a typedef engine over AerodromeIcaoIdEngine, while
         // latitude and longitude get class engines over their own Engine singletons.
         engine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _arrivalAerodrome = new AttributeEngine<LPpElementForLatLongPointProfile.Attributes>(LPpElementForLatLongPointProfile.Attributes.arrivalAerodrome, false, engine, contextualEngines, contextualOptionality, affectingContexts);
         engine = new ClassTypeEngine(Latitude.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _latitude = new AttributeEngine<LPpElementForLatLongPointProfile.Attributes>(LPpElementForLatLongPointProfile.Attributes.latitude, false, engine, contextualEngines, contextualOptionality, affectingContexts);
         engine = new ClassTypeEngine(Longitude.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _longitude = new AttributeEngine<LPpElementForLatLongPointProfile.Attributes>(LPpElementForLatLongPointProfile.Attributes.longitude, false, engine, contextualEngines, contextualOptionality, affectingContexts);
      }

      /**
       * Returns a new instance whose three fields are all null.
       */
      public LPpElementForLatLongPointProfile create() {
         return new LPpElementForLatLongPointProfile();
      }
   }
}

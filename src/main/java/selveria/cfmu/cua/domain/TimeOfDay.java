/*
 * Holds a time of day as two int attributes, hour and minute, each paired with a flag marking it
 * undefined, and gives the model framework equality, copying, validation and change detection over
 * them. Each of those operations goes through the per-attribute AttributeEngine objects held in
 * the shared Engine.instance singleton, which receive the int together with its null flag.
 * Validation and delta walks record visited objects in the passed context, so a repeat visit
 * reuses the earlier result. The int setters clear the flag, and the getters throw while it is
 * set.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class TimeOfDay
   implements ModelClass {
   private static final long serialVersionUID = 1L;
   
   /**
    * Identifies this class in validation and delta results; delta compares it with the other
    * object's typeId to decide whether attributes are compared at all.
    */
   public final static String TYPE_ID = "_TimeOfDay";
   
   public String typeId() // get the type id of the class
   {
      return TYPE_ID;
   }
   
   /**
    * Uses the object itself as its identity for delta purposes.
    */
   public Object deltaId() {
      return this;
   }

   /* (non-Javadoc)
    * @see selveria.cfmu.common.em.ModelClass#typeId(java.lang.Class)
    */
   public String typeId(Class<?> invokerClass) {
      return typeId();
   }// get the typeid
   
   /**
    * Names the two attributes so a ClassDeltaPolicy can select them; every constant reports
    * support for any version, so neither attribute is version-gated.
    */
   public static enum Attributes
      implements Versioned {
      hour, minute;
      
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }
   
   /**
    * Returns true for any version, so validateClass never adds an unsupported-version error for
    * this class.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }
   
   /**
    * Each int is paired with a flag that starts true, so a new instance has both attributes
    * undefined until their setters run; setting the flag again leaves the int's old value in
    * place.
    */
   private int _hour;
   private boolean _hourNull = true;
   private int _minute;
   private boolean _minuteNull = true;

   /** Setter for the hour attribute */
   public void setHour(int _hour) {
      this._hour = _hour;
      this._hourNull = false;
   }
   
   /** Getter for the hour attribute */
   public int getHour() {
      // Reading an undefined attribute throws instead of returning whatever the int field holds,
      // which is 0 on a new instance.
      if (_hourNull) {
         throw new UndefinedPrimitiveFieldException("hour");
      }
      return _hour;
   }
   
   /**
    * Only raises the flag; the previous hour stays in _hour, but getHour throws and delta passes
    * null for it.
    */
   public void setHourNull() {
      _hourNull = true;
   }
   
   public boolean isHourNull() {
      return _hourNull;
   }
   
   /** Setter for the minute attribute */
   public void setMinute(int _minute) {
      this._minute = _minute;
      this._minuteNull = false;
   }
   
   /** Getter for the minute attribute */
   public int getMinute() {
      if (_minuteNull) {
         throw new UndefinedPrimitiveFieldException("minute");
      }
      return _minute;
   }
   
   public void setMinuteNull() {
      _minuteNull = true;
   }
   
   public boolean isMinuteNull() {
      return _minuteNull;
   }
   
   /**
    * Returns 0 for every instance, which keeps it consistent with equals whatever field values
    * deepEquals compares.
    */
   public int hashCode() {
      int code = 0;
      return code;
   }
   
   public final boolean equals(Object o) {
      // Anything that is not a ComplexModelObject is unequal at once; otherwise deepEquals decides
      // using a fresh IEM EqualsContext.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      } else {
         return false;
      }
   }
      
   /** the version which this class / interface is typically validated against  */
   private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   /** validate the object */
   public final ClassTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }
   
   /** validate the object */
   public final ClassTypeValidationError validate(String role, NMVersion version) {
      // Builds a fresh context with the DEFAULT validation context and the given role, so each
      // such call starts with no visited objects.
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }
   
   /** validate the object */
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }
   
   public final ClassTypeDelta delta(ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }
   
   /**
    * @see selveria.cfmu.common.em.ModelObject#copy()
    */
   public TimeOfDay copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   /** Used to compare the current model object with othereObject, yet deeply */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same reference is equal at once; otherwise only another TimeOfDay is compared, hour
      // first and minute only if hour matched, each passing both its int and its null flag so the
      // attribute engine sees undefined values.
      boolean equals = (this == o);
      if (!equals && o instanceof TimeOfDay) {
         TimeOfDay that = (TimeOfDay)o;
         equals = Engine.instance._hour.deepEquals(this._hour, this._hourNull, that._hour, that._hourNull, context) && Engine.instance._minute.deepEquals(this._minute, this._minuteNull, that._minute, that._minuteNull, context);
      }
      return equals;
   }
   
   /** validate method */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // Marks this object visited before validating and stores the result afterwards, so a second
      // visit within the same context, including one through a cycle, returns the recorded error
      // (possibly null) instead of validating again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      
      return error;
   }
   
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      if (!this.isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      // Attribute errors are gathered even when the version check produced an error, and
      // ClassTypeEngine.add merges them with it under this type id; no element-level or extra
      // errors are supplied, so both are passed as null.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      error = (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      return error;
   }
   
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // Starts from null and lets AttributeEngine.add fold in each attribute's result, hour then
      // minute.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._hour.validate(this._hour, this._hourNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._minute.validate(this._minute, this._minuteNull, context, version));
      return errors;
   }
   
   public TimeOfDay deepCopy(CopyContext context) {
      // A new instance starts with both flags true; deepCopyAttributes then overwrites them.
      TimeOfDay copy = new TimeOfDay();
      deepCopyAttributes(copy, context);
      return copy;
   }
   
   protected void deepCopyAttributes(TimeOfDay copy, CopyContext context) {
      // Copies each int together with its flag, so an undefined attribute stays undefined in the
      // copy and its leftover int is carried along unchanged.
      copy._hour = this._hour;
      copy._hourNull = this._hourNull;
      copy._minute = this._minute;
      copy._minuteNull = this._minuteNull;
   }
   
   /**
    * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
    *      selveria.cfmu.common.em.engine.DeltaContext)
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // Pairs this with o so the context can recognise the same comparison when it meets it again.
      IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      } else {
         // prevent infinite recursions
         context.setVisited(identityPair);
         
         // A null other object yields a null delta recording FALSE for this side and TRUE for the
         // null side, without comparing attributes.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else {
            // compare typeids
            if (!this.typeId().equals(o.typeId())) {
               delta = new ClassTypeDelta();
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(this.typeId());
               typeIdDelta.setRight(o.typeId());
               delta.setTypeIdDelta(typeIdDelta);
            } else {
               List<AttributeDelta> attributeDeltaList = deltaAttributes((TimeOfDay)o, context);
               // A null list means no attribute delta was produced, so delta stays null and, by
               // the check below, nothing is stored in the context for this pair.
               if (attributeDeltaList != null) {
                  delta = new ClassTypeDelta();
                  delta.setTypeId(this.typeId());
                  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.toArray(attributeDeltas);
                  delta.setAttributeDeltas(attributeDeltas);
               }
            }
         }
         // register the result of the comparison
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      
      return delta;
   }
   
   protected List<AttributeDelta> deltaAttributes(TimeOfDay that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      ClassDeltaPolicy classPolicy = context.getPolicy(TimeOfDay.TYPE_ID);
      if (classPolicy == null) {
         // Without a policy for this type both attributes are compared; an undefined side is
         // passed as null and a defined one boxed, so hour 9 against an undefined hour compares
         // Integer 9 with null.
         deltas = AttributeEngine.add(deltas, Engine.instance._hour.delta((this._hourNull ? null : Integer.valueOf(this._hour)), (that._hourNull ? null : Integer.valueOf(that._hour)), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._minute.delta((this._minuteNull ? null : Integer.valueOf(this._minute)), (that._minuteNull ? null : Integer.valueOf(that._minute)), context));
      } else {
         // With a policy, only the attributes it contains are compared, each with the
         // TypeDeltaAlgorithm the policy gives for it; an attribute the policy omits never
         // contributes a delta.
         if (classPolicy.containsAttribute(Attributes.hour)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hour);
            deltas = AttributeEngine.add(deltas, Engine.instance._hour.delta((this._hourNull ? null : Integer.valueOf(this._hour)), (that._hourNull ? null : Integer.valueOf(that._hour)), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.minute)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minute);
            deltas = AttributeEngine.add(deltas, Engine.instance._minute.delta((this._minuteNull ? null : Integer.valueOf(this._minute)), (that._minuteNull ? null : Integer.valueOf(that._minute)), algorithm, context));
         }
      }
      return deltas;
   }
   
   public static class Engine
      extends ClassEngine {
      /**
       * Singleton shared by every TimeOfDay; its attribute engine fields stay null until
       * initialise has run.
       */
      public final static Engine instance = new Engine(TimeOfDay.class, false, false);
      public AttributeEngine<Attributes> _hour;
      public AttributeEngine<Attributes> _minute;
      
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }
      
      protected void initialise() {
         super.initialise();
         // One set of affecting contexts is shared by both attribute engines, while each gets its
         // own IntTypeEngine and its own empty maps of context-specific engines and optionality.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
         defaultEngine = new IntTypeEngine(null, null, false, false);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _hour = new AttributeEngine<Attributes>(Attributes.hour, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new IntTypeEngine(null, null, false, false);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _minute = new AttributeEngine<Attributes>(Attributes.minute, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
      /**
       * Builds an instance with both attributes undefined.
       */
      public TimeOfDay create() {
         return new TimeOfDay();
      }
   }
}

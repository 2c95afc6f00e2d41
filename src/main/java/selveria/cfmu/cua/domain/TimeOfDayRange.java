/*
 * Holds a range of the day as two TimeOfDay references, start and end, and gives the model
 * framework equality, copying, validation and change detection over them. Unlike TimeOfDay, an
 * absent attribute here is simply a null reference, with no separate flag. Every per-attribute
 * operation is handed to the AttributeEngine objects in the shared Engine.instance, whose type
 * engines wrap TimeOfDay's own engine so the nested times are handled through that class.
 * Validation and delta walks record visited objects in the passed context, so repeated or cyclic
 * visits reuse earlier results.
 */
package selveria.cfmu.cua.domain;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TimeOfDayRange
   implements ModelClass {
   private static final long serialVersionUID = 1L;
   
   /**
    * Identifies this class in validation and delta results and is compared with the other object's
    * typeId in delta.
    */
   public final static String TYPE_ID = "_TimeOfDayRange";
   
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
      // Ignores the invoker class and returns the same id as typeId().
      return typeId();
   }// get the typeid
   
   /**
    * Names the two attributes for ClassDeltaPolicy lookups; each constant reports support for
    * every version.
    */
   public static enum Attributes
      implements Versioned {
      startRange, endRange;
      
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }
   
   /**
    * Returns true for any version, so the unsupported-version error in validateClass is never
    * produced for this class.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }
   
   /**
    * Both start null; the setters store the given object itself, null included, so later changes
    * to that TimeOfDay show through this range.
    */
   private TimeOfDay _startRange;
   private TimeOfDay _endRange;

   /** Setter for the startRange attribute */
   public void setStartRange(TimeOfDay _startRange) {
      this._startRange = _startRange;
   }
   
   /** Getter for the startRange attribute */
   public TimeOfDay getStartRange() {
      return _startRange;
   }
   
   /** Setter for the endRange attribute */
   public void setEndRange(TimeOfDay _endRange) {
      this._endRange = _endRange;
   }
   
   /** Getter for the endRange attribute */
   public TimeOfDay getEndRange() {
      return _endRange;
   }
   
   /**
    * Returns 0 for every instance, keeping it consistent with equals whatever deepEquals compares.
    */
   public int hashCode() {
      int code = 0;
      return code;
   }
   
   public final boolean equals(Object o) {
      // Anything that is not a ComplexModelObject is unequal at once; otherwise deepEquals decides
      // with a fresh IEM EqualsContext.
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
      // Each call builds a fresh context with the DEFAULT validation context and the role, so no
      // visited objects carry over between calls.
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
   public TimeOfDayRange copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   /** Used to compare the current model object with othereObject, yet deeply */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same reference is equal at once; otherwise only another TimeOfDayRange is compared,
      // start then end, through the attribute engines, which receive the references themselves,
      // null included; end is checked only if start matched.
      boolean equals = (this == o);
      if (!equals && o instanceof TimeOfDayRange) {
         TimeOfDayRange that = (TimeOfDayRange)o;
         equals = Engine.instance._startRange.deepEquals(this._startRange, that._startRange, context) && Engine.instance._endRange.deepEquals(this._endRange, that._endRange, context);
      }
      return equals;
   }
   
   /** validate method */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // The visited mark is set before validating, so this range reached again within the same
      // context, as through a cycle, returns the stored result instead of recursing.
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
      // Attribute errors are collected even after a version error and merged with it under this
      // type id; element-level and extra errors are passed as null.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      error = (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      return error;
   }
   
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
      // Each nested TimeOfDay, or null, is validated through its attribute engine, whose type
      // engine wraps TimeOfDay's engine; results are folded together start first.
      errors = AttributeEngine.add(errors, Engine.instance._startRange.validate(this._startRange, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._endRange.validate(this._endRange, context, version));
      return errors;
   }
   
   public TimeOfDayRange deepCopy(CopyContext context) {
      // A new instance starts with both references null; deepCopyAttributes then fills them.
      TimeOfDayRange copy = new TimeOfDayRange();
      deepCopyAttributes(copy, context);
      return copy;
   }
   
   protected void deepCopyAttributes(TimeOfDayRange copy, CopyContext context) {
      // Each reference is copied through its attribute engine and cast back to TimeOfDay; the same
      // CopyContext is passed on, so both nested copies share it with this one.
      copy._startRange = (TimeOfDay)Engine.instance._startRange.deepCopy(this._startRange, context);
      copy._endRange = (TimeOfDay)Engine.instance._endRange.deepCopy(this._endRange, context);
   }
   
   /**
    * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
    *      selveria.cfmu.common.em.engine.DeltaContext)
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The pair of this and o keys the visited record, so the same comparison met again reuses
      // its stored delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      } else {
         // prevent infinite recursions
         context.setVisited(identityPair);
         
         // A null other object yields a null delta recording FALSE for this side and TRUE for the
         // null side, skipping the attributes.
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
               List<AttributeDelta> attributeDeltaList = deltaAttributes((TimeOfDayRange)o, context);
               // If no attribute delta was collected, the result stays null and nothing is stored
               // in the context for this pair.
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
   
   protected List<AttributeDelta> deltaAttributes(TimeOfDayRange that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      ClassDeltaPolicy classPolicy = context.getPolicy(TimeOfDayRange.TYPE_ID);
      // Without a policy for this type, both references are handed to their attribute engines as
      // they are, null included, with no algorithm argument.
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._startRange.delta((this._startRange), (that._startRange), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._endRange.delta((this._endRange), (that._endRange), context));
      } else {
         // With a policy, only the attributes it lists are compared, each with its own algorithm;
         // a policy naming only startRange means two ranges differing only in endRange produce no
         // endRange delta.
         if (classPolicy.containsAttribute(Attributes.startRange)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startRange);
            deltas = AttributeEngine.add(deltas, Engine.instance._startRange.delta((this._startRange), (that._startRange), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.endRange)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endRange);
            deltas = AttributeEngine.add(deltas, Engine.instance._endRange.delta((this._endRange), (that._endRange), algorithm, context));
         }
      }
      return deltas;
   }
   
   public static class Engine
      extends ClassEngine {
      /**
       * Singleton shared by every TimeOfDayRange; its attribute engine fields stay null until
       * initialise runs.
       */
      public final static Engine instance = new Engine(TimeOfDayRange.class, false, false);
      public AttributeEngine<Attributes> _startRange;
      public AttributeEngine<Attributes> _endRange;
      
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }
      
      protected void initialise() {
         super.initialise();
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
         // Each attribute gets its own ClassTypeEngine around TimeOfDay.Engine.instance, so
         // reading it here also initialises that engine class; the affecting-contexts set is
         // shared by both attributes, while the maps are fresh for each.
         defaultEngine = new ClassTypeEngine(TimeOfDay.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _startRange = new AttributeEngine<Attributes>(Attributes.startRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ClassTypeEngine(TimeOfDay.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _endRange = new AttributeEngine<Attributes>(Attributes.endRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
      /**
       * Builds an instance with both references null.
       */
      public TimeOfDayRange create() {
         return new TimeOfDayRange();
      }
   }
}

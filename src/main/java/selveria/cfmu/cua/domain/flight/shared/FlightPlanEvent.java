/*
 * Holds one flight plan event: its type and the time it occurred. The timestamp is a primitive
 * long paired with a flag that records whether it has been set, and every operation carries both
 * so that an unset time is never mistaken for a number. Equality, validation, copying and delta go
 * through the attribute engines of the singleton Engine.instance, and validation and delta record
 * objects or pairs in their context so a repeat visit returns the stored result. With no model
 * superclass, every check starts from this class alone.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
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

/**
 * A log of flight plan events. As each flight plan event has an origin
 * it is suggested that events from the same system should be grouped
 * together when feasible.
 */
public class FlightPlanEvent implements ModelClass {

   /**
    * Constants naming the two attributes; the delta code uses them as keys for the class delta
    * policy.
    */
   public static enum Attributes implements Versioned {

      /**
       * Flight plan event type
       */
      eventType,

      /**
       * timestamp
       */
      timestamp;

      /** {@inheritDoc} */
      public boolean isSupportedBy(NMVersion version) {
         // Both constants are accepted under any NMVersion.
         return true;
      }

   }

   public static final String TYPE_ID = "_flight_shared_FlightPlanEvent";
   
   /**
    * Null until set; handled only through Engine.instance._eventType.
    */
   private FlightPlanEventType _eventType;
   
   /**
    * Meaningful only while _timestampNull is false.
    */
   private long _timestamp;
   
   /**
    * True for a new event and after setTimestampNull(); setTimestamp() clears it.
    */
   private boolean _timestampNull = true;
   
   private static final long serialVersionUID = 1L;

   /** {@inheritDoc} */
   public String typeId() {
      return TYPE_ID;
   }
   
   /** {@inheritDoc} */
   public Object deltaId() {
      // The object itself serves as its delta identity.
      return this;
   }
   
   /** {@inheritDoc} */
   public String typeId(Class< ? > invokerClass) {
      // The invoking class is ignored: every caller gets TYPE_ID.
      return typeId();      
   }

   /**
    * Flight plan event type
    * 
    * @param eventType the eventType to set
    */
   public void setEventType(FlightPlanEventType eventType) {
      _eventType = eventType;
   }

   /**
    * Flight plan event type
    * 
    * @return the eventType
    */
   public FlightPlanEventType getEventType() {
      return _eventType;
   }

   /**
    * timestamp
    * 
    * @param timestamp the timestamp to set
    */
   public void setTimestamp(long timestamp) {
      _timestamp = timestamp;
      // Clearing the flag is what lets getTimestamp() return the value instead of throwing.
      _timestampNull = false;
   }

   /**
    * timestamp
    * 
    * @return the timestamp
    */
   public long getTimestamp() {
      // An unset timestamp throws UndefinedPrimitiveFieldException named after
      // Attributes.timestamp, so new FlightPlanEvent().getTimestamp() throws; callers check
      // isTimestampNull() first.
      if (_timestampNull) {
         throw new UndefinedPrimitiveFieldException(Attributes.timestamp.toString());
      } else {
         return _timestamp;
      }
   }

   /**
    * timestamp
    * 
    * Sets the timestamp to null.
    */
   public void setTimestampNull() {
      // Only the flag changes; _timestamp keeps its last value, and it is passed to the engines
      // together with the flag.
      _timestampNull = true;
   }

   /**
    * timestamp
    * 
    * @return whether the timestamp is null.
    */
   public boolean isTimestampNull() {
      return _timestampNull;
   }

   /** {@inheritDoc} */
   @Override
   public int hashCode() {
      // Every instance hashes to 0, so hash-based collections keep all events in one bucket.
      int code = 0;
      
      return code;
   }

   /** {@inheritDoc} */
   @Override
   public final boolean equals(Object o) {
      // Any ComplexModelObject is compared structurally with a fresh IEM EqualsContext; any other
      // argument, null included, is unequal. The method is final, so subclasses change equality
      // only through deepEquals.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      } else {
         return false;
      }
   }

   /**
    * Version used by the overloads that take no NMVersion.
    */
   private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
   
   /** {@inheritDoc} */
   @Override
   public final ClassTypeValidationError validate(String role) {
      // Goes on to validate(role, version), which builds the context and ends in validate(context,
      // version).
      return validate(role, CURRENT_VERSION);
   }

   /** {@inheritDoc} */
   @Override
   public final ClassTypeValidationError validate(String role, 
                                                 NMVersion version) {
      // Validates under the DEFAULT context with the given role.
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }

   /** {@inheritDoc} */
   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      // A caller's context is kept, only the version is defaulted.
      return validate(context, CURRENT_VERSION);
   }

   /** {@inheritDoc} */
   @Override
   public final ClassTypeDelta delta(ModelObject o) {
      // Uses a fresh IEM DeltaContext, so no visited pairs carry over from other comparisons.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /** {@inheritDoc} */
   @Override
   public FlightPlanEvent copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /** {@inheritDoc} */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      boolean equals = this == o;
      // A subclass instance also passes the instanceof test; the timestamp engine gets both values
      // and both null flags, so two unset timestamps can be compared by flag and not by a leftover
      // value.
      if (!equals && (o instanceof FlightPlanEvent)) {
         FlightPlanEvent that = (FlightPlanEvent)o;
         equals = Engine.instance._eventType.deepEquals(_eventType, that._eventType, context) && Engine.instance._timestamp.deepEquals(_timestamp, _timestampNull, that._timestamp, that._timestampNull, context);
      }
      return equals;      
   }

   /** {@inheritDoc} */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, 
                                            NMVersion version) {
      ClassTypeValidationError error = null;
      // The object is marked visited before validateClass runs, so reaching it again during
      // validation stops here instead of recursing.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   /** {@inheritDoc} */
   protected ClassTypeValidationError validateClass(ValidateContext context, 
                                                    NMVersion version) {
      // With no superclass, the class-level error starts as null and is created only for an
      // unsupported version; with isSupportedBy as written here, it stays null at this point.
      ClassTypeValidationError error = null;
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      // Attribute errors are merged with the class-level error under this typeId; no element-level
      // or extra errors are produced.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   /**
    * Helper function: runs attribute-level validation methods
    * 
    * @param context
    *             the validation context
    * 
    * @param version
    *             the NM/SELVERIA version
    * 
    * @return an assembled {@link List} of attribute-level errors, if any
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, 
                                                             NMVersion version) {
      // The list starts as null and grows through AttributeEngine.add; the timestamp engine is
      // told whether the value is set.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._eventType.validate(_eventType, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._timestamp.validate(_timestamp, _timestampNull, context, version));
      return errors;
   }

   /** {@inheritDoc} */
   @Override
   public FlightPlanEvent deepCopy(CopyContext context) {
      FlightPlanEvent copy = new FlightPlanEvent();
      deepCopyAttributes(copy, context);
      return copy;
   }

   /** {@inheritDoc} */
   protected void deepCopyAttributes(FlightPlanEvent copy, CopyContext context) {
      // Only the event type goes through an engine; the timestamp and its flag are primitives and
      // are copied directly.
      copy._eventType = (FlightPlanEventType) Engine.instance._eventType.deepCopy(_eventType, context);
      copy._timestamp = _timestamp;
      copy._timestampNull = _timestampNull;
   }

   /** {@inheritDoc} */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // Results are stored per ordered pair (this, o), so repeating a comparison in the same
      // context returns the stored delta.
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // A null other object gives only a null delta, FALSE on the left and TRUE on the right,
         // and a differing type id gives only the pair of ids.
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
            List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightPlanEvent)o, context);
            // A null list means no attribute differs, so null is returned and nothing is stored as
            // details.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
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

   /** {@inheritDoc} */
   protected List<AttributeDelta> deltaAttributes(FlightPlanEvent that, DeltaContext context) {
      // No superclass deltas here, so the list starts as null.
      List<AttributeDelta> deltas = null;

      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._eventType.delta(_eventType, that._eventType, context));
         // An unset timestamp is passed as null and a set one boxed as a Long: if this event is
         // unset and the other holds 1000, the engine compares null with 1000 and never sees this
         // event's leftover value.
         deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(_timestampNull ? null : _timestamp, that._timestampNull ? null : that._timestamp, context));
      } else {
         // With a policy, only the attributes it lists are compared, each with the algorithm it
         // names.
         if (classPolicy.containsAttribute(Attributes.eventType)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventType);
            deltas = AttributeEngine.add(deltas, Engine.instance._eventType.delta(_eventType, that._eventType, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.timestamp)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
            deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(_timestampNull ? null : _timestamp, that._timestampNull ? null : that._timestamp, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Singleton holder of the attribute engines used by every instance method above.
    */
   public static class Engine extends ClassEngine {

      public final static Engine instance = new Engine(FlightPlanEvent.class, false, false);

      public AttributeEngine<Attributes> _eventType;
      public AttributeEngine<Attributes> _timestamp;

      protected Engine(Class< ? > type, boolean isAbstract, boolean isFinal) {
         // The raw cast passes the type through to ClassEngine's constructor without a generic
         // type check.
         super((Class) type, isAbstract, isFinal);
      }

      /** {@inheritDoc} */
      @Override
      protected void initialise() {
         super.initialise();

         // The engine ValidationContext is written out in full because the imported simple name
         // refers to the iem.validation type used by validate(role, version).
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         TypeEngine defaultEngine = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

         // The event type is handled by delegating to FlightPlanEventType's own engine; no
         // context-specific engine or optionality is registered.
         defaultEngine = new EnumTypeEngine(FlightPlanEventType.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _eventType = new AttributeEngine<Attributes>(Attributes.eventType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // The timestamp uses a long engine with empty contextual maps.
         defaultEngine = new LongTypeEngine(null, null, false, false);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _timestamp = new AttributeEngine<Attributes>(Attributes.timestamp, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      /** {@inheritDoc} */
      @Override
      public FlightPlanEvent create() {
         // Returns an event with a null type and an unset timestamp.
         return new FlightPlanEvent();
      }

   }

   /** {@inheritDoc} */
   public boolean isSupportedBy(NMVersion version) {
      // This class accepts every NMVersion.
      return true;
   }

}

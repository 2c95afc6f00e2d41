/*
 * Holds the reply to a flight plan creation request: everything inherited from FilingReply plus
 * the created flight plan and its textual form. Equality, validation, copying and delta each
 * handle the inherited part through the superclass first, then the two added fields through the
 * attribute engines held by the singleton Engine.instance. Validation and delta record each
 * object, or each pair of objects, in the context they are given, so a repeat visit returns the
 * stored result instead of doing the work again. The two attribute engines stay null until
 * Engine.initialise() has run.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

/**
 * A special type of {@link FilingReply} that is sent by the Network Manager after
 * a {@link FlightPlanCreationRequest}.
 */
public class FlightPlanCreationReply extends FilingReply {

   /**
    * Constants naming this class's attributes; the delta code uses flightPlan and
    * textualFlightPlan as keys when it asks a ClassDeltaPolicy which attributes to compare and
    * with which algorithm.
    */
   public static enum Attributes implements Versioned {

      filingStatus,

      validFiling,

      queuedFiling,

      rejectedFiling,

      omId,

      /**
       * When the reply is with {@link FlightPlanFilingStatus}#VALID:
       * the flight plan created on the network. Otherwise null.
       */
      flightPlan,

      /**
       * When the reply is with {@link FlightPlanFilingStatus}#VALID:
       * the textual flight plan created on the network. Otherwise null.
       */
      textualFlightPlan;

      /** {@inheritDoc} */
      public boolean isSupportedBy(NMVersion version) {
         // Every constant is accepted under any NMVersion.
         return true;
      }

   }

   /**
    * Returned by typeId(); delta compares it with the other object's id to decide whether
    * attributes can be compared at all, and it is the key for the class delta policy.
    */
   public static final String TYPE_ID = "_flight_shared_FlightPlanCreationReply";
   
   /**
    * Null unless set; compared, validated, copied and diffed only through
    * Engine.instance._flightPlan.
    */
   private ExtendedFlightPlan _flightPlan;
   
   private String _textualFlightPlan;
   
   private static final long serialVersionUID = 1L;

   /** {@inheritDoc} */
   @Override
   public String typeId() {
      return TYPE_ID;
   }
   
   /** {@inheritDoc} */
   @Override
   public Object deltaId() {
      // The object itself serves as its delta identity.
      return this;
   }
   
   /** {@inheritDoc} */
   @Override
   public String typeId(Class< ? > invokerClass) {
      // A query from this class or from its direct superclass, FilingReply, gets this class's id;
      // any other invoker is answered by the superclass implementation.
      if ((invokerClass == FlightPlanCreationReply.class) || (invokerClass == FlightPlanCreationReply.class.getSuperclass())) {
         return TYPE_ID;
      } else {
         return super.typeId(invokerClass);
      }
   }

   /**
    * When the reply is with {@link FlightPlanFilingStatus}#VALID:
    * the flight plan created on the network. Otherwise null.
    * 
    * @param flightPlan the flightPlan to set
    */
   public void setFlightPlan(ExtendedFlightPlan flightPlan) {
      _flightPlan = flightPlan;
   }

   /**
    * When the reply is with {@link FlightPlanFilingStatus}#VALID:
    * the flight plan created on the network. Otherwise null.
    * 
    * @return the flightPlan
    */
   public ExtendedFlightPlan getFlightPlan() {
      return _flightPlan;
   }

   /**
    * When the reply is with {@link FlightPlanFilingStatus}#VALID:
    * the textual flight plan created on the network. Otherwise null.
    * 
    * @param textualFlightPlan the textualFlightPlan to set
    */
   public void setTextualFlightPlan(String textualFlightPlan) {
      _textualFlightPlan = textualFlightPlan;
   }

   /**
    * When the reply is with {@link FlightPlanFilingStatus}#VALID:
    * the textual flight plan created on the network. Otherwise null.
    * 
    * @return the textualFlightPlan
    */
   public String getTextualFlightPlan() {
      return _textualFlightPlan;
   }
   
   /** {@inheritDoc} */
   @Override
   public int hashCode() {
      // Only the superclass part feeds the hash; flightPlan and textualFlightPlan do not change
      // it.
      int code = super.hashCode();
      
      return code;
   }

   /** {@inheritDoc} */
   @Override
   public FlightPlanCreationReply copy() {
      // Copies through a fresh IEM CopyContext, so the copy shares no visited state with any other
      // copy operation.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /** {@inheritDoc} */
   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      boolean equals = this == o;
      // The superclass comparison runs before the instanceof test, and a subclass instance also
      // passes the test; the two added fields are compared only after both succeed.
      if (!equals && super.deepEquals(o, context) && (o instanceof FlightPlanCreationReply)) {
         FlightPlanCreationReply that = (FlightPlanCreationReply)o;
         equals = Engine.instance._flightPlan.deepEquals(_flightPlan, that._flightPlan, context) && Engine.instance._textualFlightPlan.deepEquals(_textualFlightPlan, that._textualFlightPlan, context);
      }
      return equals;      
   }

   /** {@inheritDoc} */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, 
                                            NMVersion version) {
      ClassTypeValidationError error = null;
      // The object is marked visited before validateClass runs, so if validation reaches this same
      // object again it stops at this check instead of recursing.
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
   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, 
                                                    NMVersion version) {
      // Inherited errors come first and are merged with this class's attribute errors under this
      // typeId; no element-level or extra validation errors are produced here, hence the two
      // nulls.
      ClassTypeValidationError error = super.validateClass(context, version);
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
      // The list starts as null and each attribute engine's result is folded in through
      // AttributeEngine.add, flight plan first, then the text.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._flightPlan.validate(_flightPlan, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._textualFlightPlan.validate(_textualFlightPlan, context, version));
      return errors;
   }

   /** {@inheritDoc} */
   @Override
   public FlightPlanCreationReply deepCopy(CopyContext context) {
      // A new empty instance is filled by deepCopyAttributes, which the superclass chain extends.
      FlightPlanCreationReply copy = new FlightPlanCreationReply();
      deepCopyAttributes(copy, context);
      return copy;
   }

   /** {@inheritDoc} */
   protected void deepCopyAttributes(FlightPlanCreationReply copy, CopyContext context) {
      // Inherited fields are copied first; both added fields then go through their attribute
      // engines with the same context, and the casts rely on each engine returning the type it was
      // built for.
      super.deepCopyAttributes(copy, context);
      copy._flightPlan = (ExtendedFlightPlan) Engine.instance._flightPlan.deepCopy(_flightPlan, context);
      copy._textualFlightPlan = (String) Engine.instance._textualFlightPlan.deepCopy(_textualFlightPlan, context);
   }

   /** {@inheritDoc} */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // Results are stored per ordered pair (this, o), so repeating the comparison in the same
      // context returns the stored delta.
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // A null other object gives only a null delta, left FALSE (this exists) and right TRUE
         // (the other is null); no attributes are compared.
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
            List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightPlanCreationReply)o, context);
            // A null list means no attribute difference was found, so delta stays null and null is
            // returned for equal objects.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a real difference is stored as details; an equal pair stays marked visited with
         // nothing stored.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   /** {@inheritDoc} */
   protected List<AttributeDelta> deltaAttributes(FlightPlanCreationReply that, DeltaContext context) {
      // Superclass deltas come first. Without a policy for TYPE_ID, both added fields are compared
      // with their engines' default algorithm; with a policy, only the attributes it lists are
      // compared, each with the algorithm the policy gives.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._flightPlan.delta(_flightPlan, that._flightPlan, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._textualFlightPlan.delta(_textualFlightPlan, that._textualFlightPlan, context));
      } else {
         if (classPolicy.containsAttribute(Attributes.flightPlan)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlan);
            deltas = AttributeEngine.add(deltas, Engine.instance._flightPlan.delta(_flightPlan, that._flightPlan, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.textualFlightPlan)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.textualFlightPlan);
            deltas = AttributeEngine.add(deltas, Engine.instance._textualFlightPlan.delta(_textualFlightPlan, that._textualFlightPlan, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Singleton holder of the attribute engines used by every instance method above.
    */
   public static class Engine extends FilingReply.Engine {

      public static final Engine instance = new Engine(FlightPlanCreationReply.class, false, false);

      public AttributeEngine<Attributes> _flightPlan;
      public AttributeEngine<Attributes> _textualFlightPlan;

      protected Engine(Class< ? > type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      /** {@inheritDoc} */
      @Override
      protected void initialise() {
         // The superclass engines must exist before this class's two are added.
         super.initialise();

         // One empty set of affecting contexts is shared by both attribute engines.
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         TypeEngine defaultEngine = null;
         Map<ValidationContext, TypeEngine> contextualEngines = null;
         Map<ValidationContext, AttributePresence> contextualOptionality = null;

         // The flight plan is handled as a class type by delegating to ExtendedFlightPlan's own
         // engine; no context-specific engine or optionality is registered.
         defaultEngine = new ClassTypeEngine(ExtendedFlightPlan.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _flightPlan = new AttributeEngine<Attributes>(Attributes.flightPlan, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // The text attribute uses a string engine for the IEM model, again with empty contextual
         // maps.
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _textualFlightPlan = new AttributeEngine<Attributes>(Attributes.textualFlightPlan, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      /** {@inheritDoc} */
      @Override
      public FlightPlanCreationReply create() {
         // Returns a new instance with every field unset.
         return new FlightPlanCreationReply();
      }

   }

   /** {@inheritDoc} */
   @Override
   public boolean isSupportedBy(NMVersion version) {
      // This class accepts every NMVersion.
      return true;
   }

}

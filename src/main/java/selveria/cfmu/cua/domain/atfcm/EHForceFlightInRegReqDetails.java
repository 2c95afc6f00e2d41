/*
 * Holds a forced-flight request's regulation identifier, forced entry kind and forced entry time,
 * and gives them equality, validation, deep copy and delta (difference) computation. Each
 * operation takes the three fields one by one and hands each to its matching attribute engine on
 * the shared Engine.instance singleton. Validation and delta record visited objects in the
 * supplied context and reuse the stored result on a repeat visit. The convenience overloads only
 * fill in an IEM-typed context or CURRENT_VERSION and forward to the full forms.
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EHForceFlightInRegReqDetails implements ModelClass {
   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "_atfcm_EHForceFlightInRegReqDetails";
   public String typeId() {return TYPE_ID;}
   public Object deltaId() {return this;}
   /**
    * The invoker class is ignored; every caller gets the same TYPE_ID.
    */
   public String typeId(Class<?> invokerClass) {return this.typeId();}

   private String _regulationId;
   public void setRegulationId(String regulationId) { _regulationId = regulationId; }
   public String getRegulationId() { return _regulationId; }
   
   private ForceCtotEntryKind _forceCtotEntryKind;
   public void setForceCtotEntryKind(ForceCtotEntryKind forceCtotEntryKind) { _forceCtotEntryKind = forceCtotEntryKind; }
   public ForceCtotEntryKind getForceCtotEntryKind() { return _forceCtotEntryKind; }
   
   private DateTime _forcedEntryTime;
   public void setForcedEntryTime(DateTime forcedEntryTime) { _forcedEntryTime = forcedEntryTime; }
   public DateTime getForcedEntryTime() { return _forcedEntryTime; }
   
   @Override
   public int hashCode() {
      // A constant hash keeps hashCode consistent with the field-based equals, since any two equal
      // instances trivially share the value 0.
      int code = 0;
      return code;
   }
   
   @Override
   public final boolean equals(Object o) {
      // A null or a non-ComplexModelObject argument fails the instanceof test and yields false
      // without calling deepEquals.
      if (o instanceof ComplexModelObject) {
         return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      else {
         return false;
      }
   }

   /**
    * Version used whenever a caller gives none: validate(roleId) and validate(context) both pass
    * it on.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

   @Override
   public final ClassTypeValidationError validate(String roleId) {
      // Chains to validate(roleId, CURRENT_VERSION), which then builds the context.
      return validate(roleId, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String roleId, NMVersion applicableVersion) {
      // Wraps the role in a fresh IEM context with ValidationContext.DEFAULT, so nothing visited
      // earlier is reused.
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, roleId),
            applicableVersion);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }
   
   @Override
   public final ClassTypeDelta delta(ModelObject model) {
      // A fresh DeltaContext per call means no visited pairs or class policies carry over from
      // earlier comparisons.
      return delta(model, new DeltaContext(ExchangeModelType.IEM));
   }
   
   @Override
   public EHForceFlightInRegReqDetails copy() {
      // Delegates to deepCopy with a fresh IEM copy context, so the returned copy shares no
      // context with other copy operations.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
      // Identity short-circuits to true; otherwise the argument must be this class or a subclass
      // to be compared at all.
      boolean equals = (this == object);
      
      if (!equals && (object instanceof EHForceFlightInRegReqDetails)) {
         EHForceFlightInRegReqDetails instance = (EHForceFlightInRegReqDetails) object;
         // Each attribute engine compares one field pair; && stops at the first mismatch, so later
         // fields are not examined.
         equals = 
            Engine.instance._regulationId.deepEquals(this._regulationId, instance._regulationId, context) &&
            Engine.instance._forceCtotEntryKind.deepEquals(this._forceCtotEntryKind, instance._forceCtotEntryKind, context) &&
            Engine.instance._forcedEntryTime.deepEquals(this._forcedEntryTime, instance._forcedEntryTime, context);
      }
      
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion applicableVersion) {
      ClassTypeValidationError error = null;
      // A repeat visit returns whatever was stored for this object instead of validating again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else {
         // Marking the object visited before validating means a reference cycle that leads back
         // here takes the cached branch instead of recursing without end.
         context.setVisited(this);
         error = validateClass(context, applicableVersion);
         // The result is stored even when it is null, so a repeat visit reads it back rather than
         // validating again.
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion applicableVersion) {
      ClassTypeValidationError error = null;
      // isSupportedBy below returns true for every version, so here error stays null and only
      // attribute errors can be reported.
      if (!this.isSupportedBy(applicableVersion)) {
         error = new ClassTypeValidationError();
         // format(3) renders the unsupported version into the error for reporting.
         error.setUnsupportedVersion(applicableVersion.format(3));
      }
      List<AttributeValidationError> attributeValidationErrorList = 
         this.validateAttributes(context, applicableVersion);
      // No element-level or named validation errors exist for this class, so both are passed as
      // null to ClassTypeEngine.add.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion applicableVersion) {
      // The list starts as null; AttributeEngine.add folds each field's validation result into it,
      // validating the fields in declaration order.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(this._regulationId, context, applicableVersion));
      errors = AttributeEngine.add(errors, Engine.instance._forceCtotEntryKind.validate(this._forceCtotEntryKind, context, applicableVersion));
      errors = AttributeEngine.add(errors, Engine.instance._forcedEntryTime.validate(this._forcedEntryTime, context, applicableVersion));
      return errors;
   }
   
   @Override
   public EHForceFlightInRegReqDetails deepCopy(CopyContext context) {
      // Builds an empty instance first and fills it afterwards, so deepCopyAttributes can write
      // the fields of an object that already exists.
      EHForceFlightInRegReqDetails instance = new EHForceFlightInRegReqDetails();
      this.deepCopyAttributes(instance, context);
      return instance;
   }

   protected void deepCopyAttributes(EHForceFlightInRegReqDetails instance, CopyContext context) {
      // Each field goes through its attribute engine's deepCopy with the same context, and the
      // Object result is cast back to the field's type.
      instance._regulationId = (String) Engine.instance._regulationId.deepCopy(this._regulationId, context);
      instance._forceCtotEntryKind = (ForceCtotEntryKind) Engine.instance._forceCtotEntryKind.deepCopy(this._forceCtotEntryKind, context);
      instance._forcedEntryTime = (DateTime) Engine.instance._forcedEntryTime.deepCopy(this._forcedEntryTime, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject model, DeltaContext context) {
      ClassTypeDelta delta = null;
      // Don't redo one you have already done
      IdentityPair<ModelObject> objectPair = new IdentityPair<ModelObject>(this, model);
      if (context.wasVisited(objectPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(objectPair);
      } else {
         context.setVisited(objectPair);
         // Get the null delta
         if (model == null) {
            // Comparing against null gives a delta whose null flag is FALSE on the left (this
            // object) and TRUE on the right (the missing model).
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         // Get the class type mismatch
         } else if (!this.typeId().equals(model.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(model.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         // Same type: compare the attributes
         } else {    
            // The cast relies on the matching typeId checked just above.
            List<AttributeDelta> attributeDeltaList = 
                  deltaAttributes((EHForceFlightInRegReqDetails)model, context);
            // A null list means no attribute differs, so delta stays null to signal equality.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored, so a pair found equal has nothing recorded for it.
         if (delta != null) {
            context.setVisitedDetails(objectPair, delta);
         }
      }
      return delta;     
   }
   
   protected List<AttributeDelta> deltaAttributes(EHForceFlightInRegReqDetails that, DeltaContext context) {
      List<AttributeDelta> deltas = null; 

      // A policy registered for this type id in the context narrows which fields are compared and
      // how.
      ClassDeltaPolicy classPolicy = context.getPolicy(EHForceFlightInRegReqDetails.TYPE_ID);
      // Without a policy all three fields are compared with each engine's default delta.
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._forceCtotEntryKind.delta(this._forceCtotEntryKind, that._forceCtotEntryKind, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._forcedEntryTime.delta(this._forcedEntryTime, that._forcedEntryTime, context));

      } else {
         // With a policy, only listed attributes are compared, each with its own algorithm; for
         // example a policy naming only forcedEntryTime makes regulationId and forceCtotEntryKind
         // differences invisible.
         if (classPolicy.containsAttribute(Attributes.regulationId)) { 
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
            deltas = AttributeEngine.add(deltas, 
               Engine.instance._regulationId.delta(this._regulationId, that._regulationId, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.forceCtotEntryKind)) { 
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forceCtotEntryKind);
            deltas = AttributeEngine.add(deltas, 
               Engine.instance._forceCtotEntryKind.delta(this._forceCtotEntryKind, that._forceCtotEntryKind, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.forcedEntryTime)) { 
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forcedEntryTime);
            deltas = AttributeEngine.add(deltas, 
               Engine.instance._forcedEntryTime.delta(this._forcedEntryTime, that._forcedEntryTime, algorithm, context));
         }
     }

      return deltas;
   }

   /**
    * Keys that identify each field to the delta policies and the attribute engines; every constant
    * reports support for any version.
    */
   public static enum Attributes implements Versioned {
      regulationId(),
      forceCtotEntryKind(),
      forcedEntryTime();
      
      public boolean isSupportedBy(NMVersion applicableVersion) {
         return true;
      }
   }

   /**
    * Returning true unconditionally keeps validateClass from ever flagging this class as
    * unsupported.
    */
   public boolean isSupportedBy(NMVersion applicableVersion) {
      return true;
   }

   /**
    * An instance of {@link Engine} is used to implement all the
    * validation and comparison for this class and any classes which
    * refer to it.
    */
   public static class Engine extends ClassEngine {
      /**
       * Created when the Engine class is initialised, and flagged as neither abstract nor final;
       * every method of the outer class reads its attribute engines through this one instance.
       */
      public static final Engine instance = new Engine(EHForceFlightInRegReqDetails.class, false, false);
      /**
       * One engine per field; the outer class uses them for equality, validation, copy and delta.
       */
      public AttributeEngine<Attributes> _regulationId;
      public AttributeEngine<Attributes> _forceCtotEntryKind;
      public AttributeEngine<Attributes> _forcedEntryTime;

      
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }

      //initialise for the class
      @Override
      protected void initialise() {
         // The superclass setup runs first, before the attribute engines are assigned.
         super.initialise();
         
         //context registration.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         //regulationId.
         TypeEngine _regulationId_defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
         // Empty per-context maps: no context-specific type engine or presence rule is registered,
         // so the typedef engine wrapping RegulationIdEngine.instance is the only one for this
         // field.
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _regulationId_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _regulationId_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // The same affectingContexts set is handed to all three attribute engines, and it is
         // never filled here.
         _regulationId = new AttributeEngine(
            Attributes.regulationId, false, _regulationId_defaultEngine, 
            _regulationId_contextualEngines, _regulationId_contextualOptionality, affectingContexts);

         //forceCtotEntryKind.
         TypeEngine _forceCtotEntryKind_defaultEngine = new EnumTypeEngine(ForceCtotEntryKind.Engine.instance);
         // The enum engine backed by ForceCtotEntryKind.Engine.instance handles this field, again
         // with no per-context variants.
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _forceCtotEntryKind_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _forceCtotEntryKind_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _forceCtotEntryKind = new AttributeEngine(
            Attributes.forceCtotEntryKind, false, _forceCtotEntryKind_defaultEngine, 
            _forceCtotEntryKind_contextualEngines, _forceCtotEntryKind_contextualOptionality, affectingContexts);
         
         //forcedEntryTime.
         TypeEngine _forcedEntryTime_defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
         // The time field is a nested model class, so it gets a ClassTypeEngine over
         // DateTime.Engine.instance.
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _forcedEntryTime_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _forcedEntryTime_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _forcedEntryTime = new AttributeEngine(
            Attributes.forcedEntryTime, false, _forcedEntryTime_defaultEngine, 
            _forcedEntryTime_contextualEngines, _forcedEntryTime_contextualOptionality, affectingContexts);
      }

      @Override
      public EHForceFlightInRegReqDetails create() {
         // Returns an instance with all three fields null; callers fill it through the setters or
         // deepCopyAttributes.
         return new EHForceFlightInRegReqDetails();
      }
   }
   
}

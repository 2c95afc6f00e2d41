/*
 * Holds a flight identifier, a reference flight plan text and an array of IFPS errors, and gives
 * them the exchange-model operations: validation, deep equality, deep copy and delta computation.
 * Each operation walks the three attributes in the same fixed order and hands every field to its
 * own attribute engine, held by the singleton Engine, so the per-field rules live in
 * Engine.initialise rather than in these methods. Validation and delta record visited objects or
 * object pairs in the context they receive, so a shared context stops re-entrant walks and lets
 * results be reused. The convenience overloads build an IEM context and, where no version is
 * given, validate against CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

/**
 * Model class with three attributes; equals routes to deepEquals, so two distinct instances with
 * equal attribute values compare equal.
 */
@SuppressWarnings("all")
public class AoRerouteReferenceFlight implements ModelClass {
   /** Serial Version UID */
   private static final long serialVersionUID = 1L;
   /** Type identifier for this class type. */
   public static final String TYPE_ID = "_atfcm_AoRerouteReferenceFlight";
   /**
    * Compared, copied, validated and diffed through a class engine wrapping
    * FlightId.Engine.instance.
    */
   private FlightId _flightIdentifier;
   /**
    * Checked through the typedef engine built on VarDescriptionEngine in Engine.initialise.
    */
   private String _referenceFlightPlanOrF15;
   /**
    * Each element goes through the IFPSError class engine, wrapped in an array engine.
    */
   private IFPSError[] _referenceFlightPlanIFPSErrors;

   // Type information [start]
   
   /** (non-Javadoc)
    *
    * @see selveria.cfmu.common.em.ModelObject#typeId()
    */
   public String typeId () {
      // Compared by delta to detect a type mismatch, and used as the key for this class's delta
      // policy.
      return TYPE_ID;
   }
   
   /** (non-Javadoc)
    *
    * @see selveria.cfmu.common.em.ModelObject#deltaId()
    */
   public Object deltaId () {
      // The object itself serves as its own delta identity.
      return this;
   }
   
   /** (non-Javadoc)
    *
    * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
    */
   public String typeId (Class<?> invokerClass) {
      // The invoker class is ignored, so every caller sees the same TYPE_ID.
      return typeId();
   }
   
   // Type information [end]
   
   // Mutators [start]
   
   public void setFlightIdentifier(FlightId param) {
      // Stored as given; no check runs until validate is called.
      this._flightIdentifier = param;
   }
   
   
   /**
    * @return the _flightIdentifier
    */
   public FlightId getFlightIdentifier() {
      return this._flightIdentifier;
   }
   
   public void setReferenceFlightPlanOrF15(String param) {
      this._referenceFlightPlanOrF15 = param;
   }
   
   
   /**
    * @return the _referenceFlightPlanOrF15
    */
   public String getReferenceFlightPlanOrF15() {
      return this._referenceFlightPlanOrF15;
   }
   
   public void setReferenceFlightPlanIFPSErrors(IFPSError[] param) {
      // The array reference is kept rather than copied, so later writes to the caller's array show
      // through this object.
      this._referenceFlightPlanIFPSErrors = param;
   }
   
   
   /**
    * @return the _referenceFlightPlanIFPSErrors
    */
   public IFPSError[] getReferenceFlightPlanIFPSErrors() {
      // Returns the stored array itself, so writes to it change this object.
      return this._referenceFlightPlanIFPSErrors;
   }
   
   // Mutators [end]
   
   /** @see java.lang.Object#hashCode() */
   public int hashCode() {
      // Returns 0 for every instance, so equal objects always share a hash code whatever their
      // attribute values, since equals compares attributes deeply.
      int code = 0;
      
      return code;
   }
   
   /**
    * Delegates to deepEquals with a fresh IEM context. Null, and anything that is not a
    * ComplexModelObject, gives false because instanceof fails on them.
    */
   @Override
   public final boolean equals(Object o) {
      if (o instanceof ComplexModelObject) {
         return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }
   
   
   // Validation methods [start]
   
   /** The default version to be used when validating across the IEM. */
   private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[] {
         24, 0, 0
      });
   
   /**
    * @see selveria.cfmu.common.em.ModelObject#validate(String role)
    */
   public final ClassTypeValidationError validate(String role) {
      // Chains to the two-argument overload with CURRENT_VERSION, which then builds a default IEM
      // ValidateContext for the role.
      return this.validate(role, CURRENT_VERSION);
   }
   
   /**
    * @see selveria.cfmu.common.em.ModelClass#validate(String, NMVersion version)
    */
   public final ClassTypeValidationError validate(String role, NMVersion version) {
      // A new context is built on each call, so visited tracking from one call never affects
      // another made through this overload.
      return this.validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }
   
   
   /**
    * Uses CURRENT_VERSION when the caller supplies a context but no version.
    */
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }
   
   // Validation methods [end]
   
   // Delta methods [start]
   
   /**
    * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
    */
   public final ClassTypeDelta delta(ModelObject o) {
      // Starts a new IEM DeltaContext for this one comparison.
      return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
   }
   
   // Delta methods [end]
   
   // Copy methods [start]
   
   @Override
   public AoRerouteReferenceFlight copy() {
      // Copies through a new IEM CopyContext, which reaches deepCopy below.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   // Copy methods [end]
   
   //
   // Class-specific methods [start]
   //
   
   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(ComplexModelObject o, EqualsContext context)
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // Identity short-circuits: the same object is equal without any attribute comparison.
      boolean equals = (this == o);
      
      if (!equals) {
         // An object of another class stays unequal. A subclass instance passes this check and is
         // compared on these three attributes only.
         if (o instanceof AoRerouteReferenceFlight) {
            AoRerouteReferenceFlight that = (AoRerouteReferenceFlight)o;
            // Starts true and ANDs in each attribute result, so the first mismatch skips the rest.
            // The order is flight id, plan text, then errors.
            equals = true;
            
            equals = equals && Engine.instance._flightIdentifier.deepEquals(this._flightIdentifier, that._flightIdentifier, context);
            equals = equals && Engine.instance._referenceFlightPlanOrF15.deepEquals(this._referenceFlightPlanOrF15, that._referenceFlightPlanOrF15, context);
            equals = equals && Engine.instance._referenceFlightPlanIFPSErrors.deepEquals(this._referenceFlightPlanIFPSErrors, that._referenceFlightPlanIFPSErrors, context);
         }
      }
      
      return equals;
   }
   
   
   
   /**
    * Every other validate overload ends here.
    */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      
      // A second visit with the same context returns the stored result instead of validating
      // again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // The object is marked visited before validateClass runs. A re-entrant call for this same
         // object during its own validation therefore takes the visited branch instead of
         // recursing without end.
         context.setVisited(this);
         error = this.validateClass(context, version);
         
         // Caches the result, even when it is null, for later visits with this context.
         context.setVisitedDetails(this, error);
      }
      
      return error;
   }
   
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      
      /*
       * Step 1: check that this class is supported by the version
       */
      ClassTypeValidationError error = null;
      
      // isSupportedBy returns true for any version in this class, so this branch creates no error
      // here and error stays null into the merge.
      if (!this.isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      
      /*
       * Step 2: validate each of the attributes
       */
      List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
      
      
      // No element-level or context-keyed errors are produced here; both are passed as null to the
      // merge.
      String[] emElementErrorsStr = null;
      /** Maps ValidationContext as String to list of ValidationErrors
       */
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      
      // Merges the version error and the attribute errors under this class's type id.
      return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      
   }
   
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // Starts as null and is threaded through each AttributeEngine.add call, so the result is
      // whatever the last add returns. Each attribute engine checks its field against the context
      // and version.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._flightIdentifier.validate(_flightIdentifier, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._referenceFlightPlanOrF15.validate(_referenceFlightPlanOrF15, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._referenceFlightPlanIFPSErrors.validate(_referenceFlightPlanIFPSErrors, context, version));
      return errors;
   }
   
   public AoRerouteReferenceFlight deepCopy(CopyContext context) {
      // Built with the no-argument constructor, then filled field by field.
      AoRerouteReferenceFlight copy = new AoRerouteReferenceFlight();
      deepCopyAttributes(copy, context);
      return copy;
   }
   
   
   protected void deepCopyAttributes(AoRerouteReferenceFlight copy, CopyContext context) {
      // Each field is copied by its own attribute engine, and all three share the one CopyContext
      // passed in.
      copy._flightIdentifier = (FlightId)Engine.instance._flightIdentifier.deepCopy(this._flightIdentifier, context);
      copy._referenceFlightPlanOrF15 = (String)Engine.instance._referenceFlightPlanOrF15.deepCopy(this._referenceFlightPlanOrF15, context);
      copy._referenceFlightPlanIFPSErrors = (IFPSError[])Engine.instance._referenceFlightPlanIFPSErrors.deepCopy(this._referenceFlightPlanIFPSErrors, context);
   }
   
   
   /**
    * Stays null when the types match and deltaAttributes returns null. Otherwise it carries a
    * null, type-id or attribute delta.
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      
      // Keyed on both objects, so comparing this object against two different objects is tracked
      // separately.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // A pair already seen with this context returns its stored delta instead of being compared
      // again.
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      } else {
         // The pair is marked before comparing, so a cycle that reaches the same pair again stops
         // instead of recursing.
         context.setVisited(identityPair);
         
         // Example: comparing against null gives a null delta with left FALSE and right TRUE,
         // recording that only the right side is null.
         if (o == null) {
            // this NOT null, other IS null
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!this.typeId().equals(o.typeId())) {
            // this and other are of different types
            delta = new ClassTypeDelta();
            // Example: against an object whose typeId differs, left holds TYPE_ID and right holds
            // the other id. No attributes are compared in this case.
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // this and other are of the same type: compare attributes
            List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AoRerouteReferenceFlight) o, context);
            
            // Only a non-null attribute list produces a delta; otherwise the result stays null.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               // The list is copied into an array sized exactly to it, since ClassTypeDelta holds
               // its attribute deltas as an array.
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


   
   
   
   protected List<AttributeDelta> deltaAttributes(AoRerouteReferenceFlight that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      
      // Without a policy under TYPE_ID, all three attributes are compared with their default
      // algorithm.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._flightIdentifier.delta(this._flightIdentifier, that._flightIdentifier, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._referenceFlightPlanOrF15.delta(this._referenceFlightPlanOrF15, that._referenceFlightPlanOrF15, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._referenceFlightPlanIFPSErrors.delta(this._referenceFlightPlanIFPSErrors, that._referenceFlightPlanIFPSErrors, context));
      } else {
         
         // With a policy, only the attributes it contains are compared, each with the algorithm it
         // names. For example, a policy listing just flightIdentifier skips the plan text and the
         // errors entirely.
         if (classPolicy.containsAttribute(Attributes.flightIdentifier)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightIdentifier);
            deltas = AttributeEngine.add(deltas, Engine.instance._flightIdentifier.delta(this._flightIdentifier, that._flightIdentifier, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.referenceFlightPlanOrF15)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceFlightPlanOrF15);
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceFlightPlanOrF15.delta(this._referenceFlightPlanOrF15, that._referenceFlightPlanOrF15, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.referenceFlightPlanIFPSErrors)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceFlightPlanIFPSErrors);
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceFlightPlanIFPSErrors.delta(this._referenceFlightPlanIFPSErrors, that._referenceFlightPlanIFPSErrors, algorithm, context));
         }
      }
      return deltas;
   }
   
   /**
    * Keys for the attribute engines and for delta policy lookups; each key reports support for
    * every version.
    */
   public static enum Attributes implements Versioned {
     flightIdentifier,
     referenceFlightPlanOrF15,
     referenceFlightPlanIFPSErrors;
     
     public boolean isSupportedBy(NMVersion version) {
         return true;
     }
   }

   /**
    * Returns true for any version, so validateClass never records an unsupported-version error for
    * this class.
    */
   public boolean isSupportedBy(NMVersion version) {
       return true;
   }

   /**
    * _atfcm_AoRerouteReferenceFlight Typed Engine.
    * <p>
    * Type engines are unique static objects within a JVM.
    */
   public static class Engine extends ClassEngine {
      /** The unique core type engine instance. */
      public final static Engine instance = new Engine(AoRerouteReferenceFlight.class, false, false);
      /**
       * Typed engine for attribute: _flightIdentifier 
       */
      public AttributeEngine<Attributes> _flightIdentifier;
      /**
       * Typed engine for attribute: _referenceFlightPlanOrF15 
       */
      public AttributeEngine<Attributes> _referenceFlightPlanOrF15;
      /**
       * Typed engine for attribute: _referenceFlightPlanIFPSErrors 
       */
      public AttributeEngine<Attributes> _referenceFlightPlanIFPSErrors;
      
      /**
       * The class token is passed to ClassEngine through a raw cast.
       */
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }
      
      /**
       * All three attribute engines share the one affectingContexts set, while each gets its own
       * empty maps of contextual engines and optionality.
       */
      protected void initialise() {
         super.initialise();
         
         // Initialise all attributes; they share one set of affecting contexts.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         
         // [start] Attribute engine for: _flightIdentifier 
         TypeEngine  defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _flightIdentifier = new AttributeEngine<Attributes>(Attributes.flightIdentifier, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // [end] # Attribute engine for: _flightIdentifier 
         // [start] Attribute engine for: _referenceFlightPlanOrF15 
         defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
         // Fresh maps for each attribute, so contextual entries added for one attribute never leak
         // into another.
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _referenceFlightPlanOrF15 = new AttributeEngine<Attributes>(Attributes.referenceFlightPlanOrF15, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // [end] # Attribute engine for: _referenceFlightPlanOrF15 
         // [start] Attribute engine for: _referenceFlightPlanIFPSErrors 
         defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.IFPSError.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // The array engine's element engine is a class engine over IFPSError.Engine.instance.
         _referenceFlightPlanIFPSErrors = new AttributeEngine<Attributes>(Attributes.referenceFlightPlanIFPSErrors, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // [end] # Attribute engine for: _referenceFlightPlanIFPSErrors 
      }
      
      
      /**
       * Returns a new instance whose three fields are all null.
       */
      public AoRerouteReferenceFlight create() {
         return new AoRerouteReferenceFlight();
      }
      
      
   }
   
   // Engine [end]
   
   
}

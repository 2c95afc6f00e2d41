/*
 * Holds a flight's CDM data as three optional parts (a CDMStatus value and two class-typed parts)
 * and gives it the model-object operations of deep equality, deep copy, validation and delta
 * computation. Each operation hands one attribute at a time to the matching AttributeEngine in the
 * nested Engine singleton, which owns the per-attribute type handling, so the public methods here
 * mostly walk the three fields in a fixed order. Validation and delta record each visited object
 * or object pair in the passed context, so objects reached more than once are handled once and
 * their stored result is reused. The no-context overloads build a fresh IEM context and, for
 * validation, use the fixed CURRENT_VERSION.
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CDM implements ModelClass {

   // ------------------------------------------------------------------------
   // Fields
   // ------------------------------------------------------------------------

   private static final long serialVersionUID = 1L;

   /**
    * Type identifier returned by typeId(); delta compares it with the other object's identifier to
    * decide whether the two are the same kind before comparing attributes.
    */
   public static final String TYPE_ID = "_flight_shared_CDM";
   
   public String typeId() {
      return TYPE_ID;
   }
   
   /**
    * The object itself serves as its delta identity, so deltas key on the instance rather than on
    * any field value.
    */
   public Object deltaId() {
      return this;
   }
   
   public String typeId(Class<?> invokerClass) {
      return typeId();
   }
   
  /**
   * Names the three attributes; delta policies look attributes up by these constants, and each
   * AttributeEngine is built with one of them.
   */
  public enum Attributes implements Versioned {

      status,
      provisionalInfo,
      info;
      
      /**
       * Every attribute is reported as supported for any version, so no attribute is dropped on
       * version grounds.
       */
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   /**
    * The three fields may each be null; the setters store the reference they are given, and
    * copying, equality and delta all go through the engines.
    */
   private CDMStatus _status;

   private CDMProvisionalInfo _provisionalInfo;

   private CDMInfo _info;

   // ------------------------------------------------------------------------
   // Constructors
   // ------------------------------------------------------------------------

   public CDM() {
   }


   public void setStatus(CDMStatus _status) {
      this._status = _status;
   }

   public CDMStatus getStatus() {
      return _status;
   }

   public void setProvisionalInfo(CDMProvisionalInfo _provisionalInfo) {
      this._provisionalInfo = _provisionalInfo;
   }

   public CDMProvisionalInfo getProvisionalInfo() {
      return _provisionalInfo;
   }

   public void setInfo(CDMInfo _info) {
      this._info = _info;
   }

   public CDMInfo getInfo() {
      return _info;
   }

   @Override
   public int hashCode() {
      // No field is mixed in, so every instance gives the same code; this keeps instances that
      // deepEquals treats as equal on the same hash code.
      int code = 0;



      return code;
   }
   
   @Override
   public final boolean equals(Object o) {
      // Any ComplexModelObject is passed to deepEquals with a fresh IEM context; anything else,
      // including null, is unequal.
      if (o instanceof ComplexModelObject)
         return deepEquals((ComplexModelObject)o,
            new EqualsContext(ExchangeModelType.IEM));
      return false;
   }

   /**
    * Version used by the overloads that take no version; both validate(String) and
    * validate(ValidateContext) end up here.
    */
   private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[]{24, 0, 0});

   @Override
   public final ClassTypeValidationError validate(String role){
      return validate(role,CURRENT_VERSION);
   }
   
   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version){
      // Wraps the role in a new IEM context with the default validation context, so each call
      // starts with an empty visited record.
      return validate(new ValidateContext(
         ExchangeModelType.IEM,
         ValidationContext.DEFAULT,
         role),version);
   }
   
   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context,CURRENT_VERSION);
   }
   
   // ------------------------------------------------------------------------
   // Delta comprehension
   // ------------------------------------------------------------------------

   @Override
   public final ClassTypeDelta delta(ModelObject that) {
      // A new IEM context per call means no visited pairs are shared with earlier delta calls.
      return delta(that,new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public CDM copy() {
      // Copies through deepCopy with a new IEM context, so the copy is built by the attribute
      // engines rather than by sharing field references here.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same reference is equal at once; otherwise only another CDM is compared, and any other
      // type stays unequal.
      boolean equals = this == o;
      if (!equals && (o instanceof CDM)) {
         CDM that = (CDM)o;
         // Each attribute engine compares its field in turn, and the && chain stops at the first
         // attribute that differs.
         equals = Engine.instance._status.deepEquals(
            this._status, that._status, context) &&
            Engine.instance._provisionalInfo.deepEquals(
            this._provisionalInfo, that._provisionalInfo, context) &&
            Engine.instance._info.deepEquals(
            this._info, that._info, context);
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version){

      ClassTypeValidationError error = null;

      // A revisited object returns the error stored on its first visit instead of validating
      // again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else {
         // Marking the object as visited before validating means a reference back to it from
         // inside its own attributes finds it already visited and does not recurse.
         context.setVisited(this);
         error = validateClass(context,version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   // ------------------------------------------------------------------------
   // Class validation
   // ------------------------------------------------------------------------

   protected ClassTypeValidationError validateClass(ValidateContext context,
      NMVersion version){
      ClassTypeValidationError error = null;
      // This check never fires as the class stands, because isSupportedBy always returns true;
      // when it does, it records the version formatted to three parts.
      if (!isSupportedBy(version)){
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      // The attribute errors are gathered even when the version check already failed, so one
      // result can carry both kinds.
      List<AttributeValidationError> attributeValidationErrorList =
         validateAttributes(context,version);

            // *** Constraint Validation ***
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

         // No constraint errors are produced here, so the two null arrays leave only the version
         // error and attribute errors for ClassTypeEngine to combine under this type identifier.
         return ClassTypeEngine.add(typeId(),
         error,
         attributeValidationErrorList,
         emElementErrorsStr,
         validationErrorsStr);

   }

   private List<AttributeValidationError>
      validateAttributes(ValidateContext context,
      NMVersion version){
      List<AttributeValidationError> errors = null;
      // The list starts as null and each call passes the current list with one attribute's result
      // to AttributeEngine.add, in the order status, provisionalInfo, info.
      errors = AttributeEngine.add(errors,
         Engine.instance._status.validate(_status, context, version));
      errors = AttributeEngine.add(errors,
         Engine.instance._provisionalInfo.
            validate(_provisionalInfo, context, version));
      errors = AttributeEngine.add(errors,
         Engine.instance._info.validate(_info, context, version));
      return errors;
   }

   // ------------------------------------------------------------------------
   // Model object creation
   // ------------------------------------------------------------------------

   @Override
   public CDM deepCopy(CopyContext context) {

      // A plain new instance is filled by deepCopyAttributes, which each field's engine handles,
      // so the copy's contents depend on the engines' deepCopy.
      CDM copy = new CDM();

      deepCopyAttributes(copy,context);

      return copy;
   }

   protected void deepCopyAttributes(CDM copy, CopyContext context) {
      // The casts rely on each engine returning an object of the field's own type.
      copy._status = (CDMStatus)Engine.instance._status.
         deepCopy(this._status, context);
      copy._provisionalInfo = (CDMProvisionalInfo)Engine.instance._provisionalInfo.
         deepCopy(this._provisionalInfo, context);
      copy._info = (CDMInfo)Engine.instance._info.
         deepCopy(this._info, context);
   }

   // ------------------------------------------------------------------------
   // Delta comprehension
   // ------------------------------------------------------------------------

   @Override
   public ClassTypeDelta delta(ModelObject that, DeltaContext context) {

      ClassTypeDelta delta = null;

      // The pair (this, that) is the visited key, so comparing the same two objects again within
      // one context reuses the stored delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,that);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
                  // A null other side is reported as a null delta with left false and right true,
                  // and no attributes are compared.
                  if (that == null){
                     delta = new ClassTypeDelta();
                     BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                     nullDelta.setLeft(Boolean.FALSE);
                     nullDelta.setRight(Boolean.TRUE);
                     delta.setNullDelta(nullDelta);
                  }else if(!this.typeId().equals(that.typeId())){
                     delta = new ClassTypeDelta();
                     StringTypeDelta typeIdDelta = new StringTypeDelta();
                     typeIdDelta.setLeft(this.typeId());
                     typeIdDelta.setRight(that.typeId());
                     delta.setTypeIdDelta(typeIdDelta);
                  }else{
         // The cast is reached only after the identifiers matched, so an object of another class
         // that shares this identifier would fail here.
         List<AttributeDelta> attributeDeltaList = deltaAttributes((CDM)that, context);
         // A null attribute list leaves delta null, meaning the two objects showed no attribute
         // difference.
         if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(this.typeId());
            AttributeDelta[] attributeDeltas =
               new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
         }
                  }
         // Only a non-null delta is stored, so a pair with no differences is marked visited but
         // has no details recorded.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(CDM that,
      DeltaContext context) {
      List<AttributeDelta> deltas = null;
      // A policy registered under TYPE_ID limits which attributes are compared; without one, all
      // three are compared with the engines' default algorithm.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         // Results are appended in the fixed order status, provisionalInfo, info through
         // AttributeEngine.add, starting from a null list.
         deltas = AttributeEngine.add(deltas,
            Engine.instance._status.delta(this._status, that._status, context));
         deltas = AttributeEngine.add(deltas,
            Engine.instance._provisionalInfo.
               delta(this._provisionalInfo, that._provisionalInfo, context));
         deltas = AttributeEngine.add(deltas,
            Engine.instance._info.delta(this._info, that._info, context));
      }
      else {
         // With a policy, an attribute the policy does not contain is skipped completely and
         // cannot appear in the result.
         if (classPolicy.containsAttribute(Attributes.status)) {
            TypeDeltaAlgorithm algorithm = classPolicy.
                  getTypeDeltaAlgorithm(Attributes.status);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._status.delta
               (this._status, that._status, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.provisionalInfo)) {
            TypeDeltaAlgorithm algorithm = classPolicy.
                  getTypeDeltaAlgorithm(Attributes.provisionalInfo);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._provisionalInfo.
                  delta(this._provisionalInfo,
                     that._provisionalInfo, algorithm,
                     context));
         }
         if (classPolicy.containsAttribute(Attributes.info)) {
            TypeDeltaAlgorithm algorithm = classPolicy.
                  getTypeDeltaAlgorithm(Attributes.info);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._info.delta(this._info, that._info, algorithm,
                  context));
         }
      }
      return deltas;
   }

   // ------------------------------------------------------------------------
   // Version support
   // ------------------------------------------------------------------------
   
   public boolean isSupportedBy(NMVersion version) {
      // Always true, so validateClass never records an unsupported-version error for this class.
      return true;
   }

 // ------------------------------------------------------------------------
   public static class Engine extends ClassEngine {
   
      /**
       * The single shared engine that every instance method reaches through Engine.instance; its
       * attribute engines are set up in initialise.
       */
      public final static Engine instance = new Engine(CDM.class,false,false);
   
      public AttributeEngine<Attributes> _status;
   
      public AttributeEngine<Attributes> _provisionalInfo;
   
      public AttributeEngine<Attributes> _info;
   
      protected Engine(Class<?> type, boolean isAbstract,boolean isFinal){
         super((Class)type,isAbstract,isFinal);
      }
   
      @Override
      protected void initialise() {
   
         super.initialise();
   
         // One set is passed to all three attribute engines, so they share the same affecting
         // contexts.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
   
   
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
         
         
         // Each attribute gets fresh, empty per-context engine and optionality maps, so its
         // default engine applies in every validation context.
         defaultEngine = new EnumTypeEngine(CDMStatus.Engine.instance);
         contextualEngines =
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         contextualOptionality =
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         _status = new AttributeEngine<Attributes>
            (Attributes.status, false, defaultEngine,
               contextualEngines, contextualOptionality, affectingContexts);
   
         // The two class-typed parts use class type engines built from their own Engine
         // singletons, where status uses an enum type engine.
         defaultEngine = new ClassTypeEngine(CDMProvisionalInfo.Engine.instance);
         contextualEngines =
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         contextualOptionality =
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         _provisionalInfo = new AttributeEngine<Attributes>
            (Attributes.provisionalInfo, true, defaultEngine,
               contextualEngines, contextualOptionality, affectingContexts);
   
         defaultEngine = new ClassTypeEngine(CDMInfo.Engine.instance);
         contextualEngines =
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         contextualOptionality =
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         _info = new AttributeEngine<Attributes>
            (Attributes.info, true, defaultEngine,
               contextualEngines, contextualOptionality, affectingContexts);
   
      }
   
      @Override
      public CDM create() {
         // Gives the engine a new empty CDM whose fields are all null.
         return new CDM();
      }
   }

}

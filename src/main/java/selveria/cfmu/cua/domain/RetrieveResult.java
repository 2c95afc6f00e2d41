/*
 * Wraps a reply payload of type R together with the status inherited from Result, and connects it
 * to the exchange-model machinery for type identification, deep equality, validation, deep copy
 * and delta computation. Each of these operations handles the superclass part first and then sends
 * the result attribute through the shared Engine.instance._result attribute engine, which
 * Engine.initialise builds around Reply's engine. Validation and delta keep per-context visited
 * records, keyed on this object or on an identity pair, so a repeated or cyclic visit reuses the
 * earlier outcome instead of recursing again.
 */
package selveria.cfmu.cua.domain;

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

public class RetrieveResult<R extends Reply> extends Result<RetrieveStatus> {
   
   private static final long serialVersionUID = 1L;
   
   public static final String TYPE_ID = "_RetrieveResult";
   
   /**
    * Reply payload; the setter accepts null and stores the reference it is given as is.
    */
   private R _result;
      
   @Override
   public String typeId() {
      return TYPE_ID;
   }
   
   @Override
   public Object deltaId() {
      return this;
   }
   
   /**
    * Returns TYPE_ID when asked on behalf of this class or its direct superclass, and otherwise
    * defers. For example, typeId(RetrieveResult.class) yields "_RetrieveResult", while any other
    * invoker class gets whatever Result reports.
    */
   @Override
   public String typeId(final Class<?> invokerClass){
      if(invokerClass == RetrieveResult.class || invokerClass == RetrieveResult.class.getSuperclass()){
         return TYPE_ID;
      }else{
         return super.typeId(invokerClass);
      }      
   }
   
   public void setResult(final R result){
      _result = result;      
   }
   
   public R getResult(){
      return _result;
   }
      
   /**
    * Only the superclass hash is used and the payload does not contribute, so two instances that
    * differ only in their reply share a hash code.
    */
   @Override
   public int hashCode() {
      int code = super.hashCode();
      return code;
   }

   /**
    * Shorthand for a deep copy under a fresh IEM copy context.
    */
   @Override
   public RetrieveResult<R> copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   /**
    * Identity returns true at once. Otherwise the superclass comparison must pass and o must be a
    * RetrieveResult before the payloads are compared through the attribute engine, so a differing
    * inherited part or a different class yields false without touching the payload.
    */
   @Override
   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
      boolean equals = (this == o);
      
      if(!equals && super.deepEquals(o, context) && o instanceof RetrieveResult){
         @SuppressWarnings("unchecked")
         final RetrieveResult<R> that = (RetrieveResult<R>)o;
         equals = Engine.instance._result.deepEquals(_result, that._result, context);                          
      }
      
      return equals;
   }
   
   /**
    * The object is marked visited before validateClass runs, so if the payload graph leads back
    * here the nested call takes the cached branch instead of recursing. Afterwards the error is
    * stored, and later visits in the same context return it directly.
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;

      if(context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }
   
   @Override
   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
      // Combines the inherited class-level error with the attribute errors. This type supplies no
      // element or keyed error collections, hence the two nulls passed to ClassTypeEngine.add.
      final ClassTypeValidationError error = super.validateClass(context,version);
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      
      final String[] emElementErrorsStr = null;
      final Map<String, List<ValidationError>> validationErrorsStr = null;
      
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                 emElementErrorsStr, validationErrorsStr);
   }
   
   /**
    * Starts from a null list and lets AttributeEngine.add merge in the outcome of validating the
    * payload under the given version.
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion version) {
       List<AttributeValidationError> errors = null;

       errors = AttributeEngine.add(errors, Engine.instance._result.validate(_result, context, version));
       
       return errors;
   }
   
   /**
    * Creates an empty instance and fills it through deepCopyAttributes, so a subclass can extend
    * the copy by overriding that method.
    */
   @Override
   public RetrieveResult<R> deepCopy(final CopyContext context) {
      final RetrieveResult<R> copy = new RetrieveResult<R>();
      deepCopyAttributes(copy, context);
      return copy;
   }
   
   /**
    * Superclass attributes are copied first, then the attribute engine deep-copies the payload
    * with the same context. The raw parameter type is why the copied value is cast to Reply.
    */
   protected void deepCopyAttributes(final RetrieveResult copy, final CopyContext context){
      super.deepCopyAttributes(copy, context);
      copy._result = (Reply)Engine.instance._result.deepCopy(_result, context);
   }

   /**
    * A result is cached in the context for an identity pair only when a delta was produced, so a
    * pair with no differences is recomputed on a later visit.
    */
   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
      ClassTypeDelta delta = null;
      
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if(context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);                  
         // A missing counterpart is recorded as a null delta going from present (false) to null
         // (true).
         if (o == null) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if(!typeId().equals(o.typeId())){
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // The cast relies on the type ids having matched above. A null attribute list means no
            // differences were found, which leaves delta null.
            final List<AttributeDelta> attributeDeltaList = deltaAttributes((RetrieveResult<R>)o, context);
            
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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
   
   /**
    * A delta policy registered under TYPE_ID decides how the payload is compared. With no policy,
    * the engine's default comparison runs. With a policy, the payload is compared using the
    * configured algorithm only if the policy lists the result attribute; otherwise the payload is
    * left out of the delta.
    */
   protected List<AttributeDelta> deltaAttributes(final RetrieveResult<R> that, final DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
      
      if(classPolicy == null){
         deltas = AttributeEngine.add(deltas, Engine.instance._result.delta(_result, that._result, context));
      }else{
         if(classPolicy.containsAttribute(Attributes.result)){
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.result);
            deltas = AttributeEngine.add(deltas, Engine.instance._result.delta(_result, that._result, algorithm, context));
         }
      }
         
      return deltas;
   }
   
   /**
    * Singleton metadata engine for this class, registered as neither abstract nor final.
    */
   public static class Engine extends Result.Engine {
      public static final Engine instance = new Engine(RetrieveResult.class, false, false);

      /**
       * Attribute engine for the payload; it is assigned in initialise and is null until then.
       */
      public AttributeEngine<Attributes> _result;

      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         super.initialise();
         // The affecting-context set and both contextual maps stay empty, so the payload gets no
         // context-specific engines or presence rules and only defaultEngine is supplied.
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         
         
         final TypeEngine defaultEngine = new ClassTypeEngine(Reply.Engine.instance); 
         final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
         final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();         

         _result = new AttributeEngine<Attributes>(Attributes.result, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
      /**
       * Factory for a new empty instance.
       */
      @Override
      public RetrieveResult create() {
         return new RetrieveResult();
      }      
      
   }
   
   /**
    * Every protocol version is accepted.
    */
   @Override
   public boolean isSupportedBy(final NMVersion version) {
      return true;
   }
   
   /**
    * Names the two attributes of this type. The result constant is the key checked in delta
    * policies, and both constants report support for every version.
    */
   public enum Attributes implements Versioned {
      status,
      result;
      
      @Override
      public boolean isSupportedBy(final NMVersion version) {
         return true;
      }
   }
   
}

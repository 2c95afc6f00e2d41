/*
 * Adds two attributes to the query-status result it extends: a backend invalid-input string and an
 * array of replies of type R. Every operation calls the superclass first, so inherited attributes
 * are compared, validated, copied and diffed before the two added here. As with the other model
 * classes, each attribute is handled by an AttributeEngine stored on the nested Engine singleton,
 * which is set up in initialise(). Validation and delta cache their results per object or object
 * pair in the context, which stops repeated or cyclic references from being processed twice.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
 * R is bounded by Reply, so the runtime type of the result array is Reply[], and the attribute
 * engine treats every element as a Reply.
 */
@SuppressWarnings({ "all", "unchecked" })
public  class QueryResult<R extends Reply > extends Result<QueryStatus> 

{
    private static final long serialVersionUID = 1L;
    // Key for this class's own ClassDeltaPolicy, which is looked up separately from any policy the
    // superclass uses.
    public static final String TYPE_ID = "_QueryResult";

    
    private String _backendInvalidInput;
    
    
    // The setter stores the given array reference as it is, so later changes to the caller's array
    // show through this object.
    private R[] _result;
    
    
  public String typeId() {
    return "_QueryResult";
  }

  // The object itself serves as its delta identity.
  public Object deltaId(){
      return this;
  }

  // This class's id is reported only when invoked for this class or its direct superclass.
  public String typeId(Class<?> invokerClass){
    if (invokerClass == QueryResult.class
        || invokerClass == QueryResult.class.getSuperclass()) {
      return "_QueryResult";
    } else {
       return super.typeId(invokerClass);
    }
  } 
  // Attributes        

    public  void setBackendInvalidInput(String _backendInvalidInput) {
        this._backendInvalidInput = _backendInvalidInput;
    }
    
    public  String getBackendInvalidInput() {
        return this._backendInvalidInput;
    }   
        
    public  void setResult(R[] _result) {
        this._result = _result;
    }
    
    public  R[] getResult() {
        return this._result;
    }   
        
     

    // status is listed along with the two attributes declared here, but this class's own
    // validation, copy and delta code only handle backendInvalidInput and result. Every constant
    // reports support for every version.
    public enum Attributes implements Versioned {
        
    status, 
    
    backendInvalidInput, 
    
    result;

    

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    }

    // Returns true for every version, so this class adds no version restriction of its own.
    public  boolean isSupportedBy(NMVersion version) {
        return true;
    }

    

    // Adds nothing to the superclass hash, which stays consistent with equality because the extra
    // attributes can only make objects unequal.
    public int hashCode(){
        int code = super.hashCode();
        
        
        return code;
    }

     

    // Copies with a fresh IEM CopyContext.
    public  QueryResult<R> copy() {
       return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // The superclass comparison runs before the instanceof check and short-circuits it, so
    // inherited attributes decide first. The reply array is compared only when the invalid-input
    // strings already match.
    public  boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof QueryResult) {
        QueryResult that = (QueryResult)o;
            equals = (Engine.instance._backendInvalidInput.deepEquals(this._backendInvalidInput, that._backendInvalidInput, context) &&
                Engine.instance._result.deepEquals(this._result, that._result, context));
        }
        return equals;
    }

  

   // The object is marked visited before validating, so a reference back to this object takes the
   // cached branch instead of recursing; the result, possibly null, is stored afterwards.
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
         ClassTypeValidationError error = null;
        if (context.wasVisited(this)){
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
   // Starts from the superclass error for the inherited attributes, then merges in this class's
   // attribute errors through ClassTypeEngine.add; the element and named error slots stay null.
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version){
        ClassTypeValidationError error = super.validateClass(context, version);


        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version); 
        String[]              emElementErrorsStr       = null;
 Map<String, List<ValidationError>> validationErrorsStr =  null ;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    // Errors are threaded through AttributeEngine.add from null, string attribute first, then the
    // reply array.
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
        List<AttributeValidationError> errors = null;
        
            errors = AttributeEngine.add(errors, Engine.instance._backendInvalidInput.validate(_backendInvalidInput, context, version)); 
            errors = AttributeEngine.add(errors, Engine.instance._result.validate(_result, context, version)); 
        
        return errors;     
    }   
    
    // Creates a copy with the same type argument, then fills inherited and own attributes from one
    // shared CopyContext.
    public  QueryResult<R> deepCopy(CopyContext context) {
        QueryResult<R> copy = new QueryResult<R>();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(QueryResult copy,CopyContext context){
        // Inherited attributes are copied first, so the copy starts from the same superclass
        // state.
        super.deepCopyAttributes(copy, context);
    
        copy._backendInvalidInput = (String)Engine.instance._backendInvalidInput.deepCopy(_backendInvalidInput, context);
         
    
        // The array engine returns an untyped value, hence the unchecked cast back to R[].
        copy._result = (R[])Engine.instance._result.deepCopy(_result, context);
         
    }
    
    // Has the same three cases as the superclass pattern: null right side, differing type id, or
    // an attribute diff. Results are cached per (this, o) pair in the context.
    public  ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair pair = new IdentityPair(this, o);
    if (context.wasVisited(pair)) {
        delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    } else {
        context.setVisited(pair);
        // A null argument gives a null delta with left FALSE and right TRUE; no attributes are
        // compared.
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
        // The raw cast holds because the type ids matched in the check above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((QueryResult)o, context);
            
        // A null list means neither inherited nor own attributes produced a delta, so null is
        // returned and nothing is cached.
        if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
        }
    }
    if (delta != null) {
        context.setVisitedDetails(pair,delta);
    }
    }
    return delta;
    }         

    // Deltas from the superclass come first in the list and this class's deltas are appended after
    // them. The policy for "_QueryResult" only controls the two attributes declared here. Without
    // a policy both are compared with their defaults; with one, an attribute the policy does not
    // contain is skipped.
    protected List<AttributeDelta> deltaAttributes(QueryResult that, DeltaContext context){
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy              classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._backendInvalidInput.delta(_backendInvalidInput,
                                                                                    that._backendInvalidInput,
                                                                                    context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._result.delta(_result,
                                                                                    that._result,
                                                                                    context)); 
        } else {
            
            if (classPolicy.containsAttribute(Attributes.backendInvalidInput)){
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.backendInvalidInput);
                    deltas = AttributeEngine.add(deltas, Engine.instance._backendInvalidInput.delta(_backendInvalidInput,
                                                                                            that._backendInvalidInput,
                                                                                            algorithm,
                                                                                            context)); 
            }
            if (classPolicy.containsAttribute(Attributes.result)){
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.result);
                    deltas = AttributeEngine.add(deltas, Engine.instance._result.delta(_result,
                                                                                            that._result,
                                                                                            algorithm,
                                                                                            context)); 
            }
            
        }
        return deltas;
    }   
    
    // Extends the superclass engine so that the inherited attribute engines are set up alongside
    // the two declared here.
    public static class Engine extends Result.Engine {
        
        public static final Engine instance = new Engine(QueryResult.class,
                                                         false, 
                                                         false);

                    
        /**
         * Assigned only in initialise(); until it runs these fields are null and every method that
         * uses them would fail.
         */
        public AttributeEngine<Attributes> _backendInvalidInput;
        
        
        public AttributeEngine<Attributes> _result;
        
              
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        /**
         * super.initialise() must run first so that the inherited attribute engines exist before
         * this class adds its own.
         */
        protected void initialise(){
            super.initialise();
            
            // One empty set is shared by both attribute engines.
            HashSet<ValidationContext> affectingContexts = 
                new HashSet<ValidationContext>();
            
            
                // The string engine is built for the IEM model with no constraints passed; the
                // per-context maps below stay empty, so it applies in every context.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                  null,
                                  null,
                                  false,
                       			  false,
                       			  null,
                       			  null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _backendInvalidInput = new AttributeEngine<Attributes>(Attributes.backendInvalidInput,
                                               true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts
                                               ); 
            
            
                // The element engine is a ClassTypeEngine over Reply.Engine.instance, so array
                // elements are copied, compared and validated as Reply whatever R a caller uses.
                TypeEngine defaultEngine1 = new ArrayTypeEngine(null,
							null,
							false,
							false,
							false,
							false,
							new ClassTypeEngine(Reply.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
                _result = new AttributeEngine<Attributes>(Attributes.result,
                                               true,
                                               defaultEngine1,
                                               contextualEngines1,
                                               contextualOptionality1,
                                               affectingContexts
                                               ); 
         
        }
        
        /**
         * Returns a raw, empty instance; the type argument is not known at this point.
         */
        public QueryResult create() {
            return new QueryResult<>();
        }
    }
    
        

	
	
	
}

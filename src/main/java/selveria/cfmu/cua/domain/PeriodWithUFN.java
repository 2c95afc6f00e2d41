/*
 * Holds a period made of two DateTime attributes, start and end, and plugs it into a model engine
 * that compares, copies, validates and diffs it. Each of these operations goes through the
 * per-attribute AttributeEngine held by the nested Engine singleton, so the instance methods rely
 * on that singleton's fields having been set in initialise(). Validation and delta pass a context
 * that records each visited object or object pair and caches its result, so a repeated or cyclic
 * reference is not processed twice. The overloads without a context build an IEM context, or use
 * CURRENT_VERSION, and call the full form.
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

/**
 * Implements ModelClass directly with no superclass, so its own two attributes are everything it
 * compares, copies, validates and diffs.
 */
@SuppressWarnings({ "all", "unchecked" })
public  class PeriodWithUFN implements ModelClass 
{
    private static final long serialVersionUID = 1L;
    // deltaAttributes looks up a ClassDeltaPolicy under this key; typeId() returns the same
    // literal.
    public static final String TYPE_ID = "_PeriodWithUFN";

    
    // The setter stores the given reference as it is, so caller and object share one DateTime;
    // deepCopy is the way to get an independent value.
    private DateTime _periodStart;
    
    
    private DateTime _periodEnd;
    
    
  public String typeId() {
    return "_PeriodWithUFN";
  }

  // The object itself serves as its delta identity.
  public Object deltaId(){
      return this;
  }

  // Gives the same id whatever class asks.
  public String typeId(Class<?> invokerClass){
    return typeId();
  }    
  // Attributes        

    public  void setPeriodStart(DateTime _periodStart) {
        this._periodStart = _periodStart;
    }
    
    public  DateTime getPeriodStart() {
        return this._periodStart;
    }   
        
    public  void setPeriodEnd(DateTime _periodEnd) {
        this._periodEnd = _periodEnd;
    }
    
    public  DateTime getPeriodEnd() {
        return this._periodEnd;
    }   
        
     

    // The constants name the attributes for a ClassDeltaPolicy, which is asked whether it contains
    // each one and which algorithm to use for it; every constant reports support for every
    // version.
    public enum Attributes implements Versioned {
        
    periodStart, 
    
    periodEnd;

    

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    }

    // Returns true for every version, so the unsupported-version branch in validateClass is never
    // taken for this class.
    public  boolean isSupportedBy(NMVersion version) {
        return true;
    }

    

    // Returns 0 for every instance, which keeps it consistent with equals because any two equal
    // objects get the same code.
    public int hashCode(){
        int code = 0;
        
        
        return code;
    }

     
    // Only a ComplexModelObject can compare equal; each call starts a fresh IEM EqualsContext for
    // the deep comparison.
    public final boolean equals(Object o){
        if (o instanceof ComplexModelObject) {
        return deepEquals((ComplexModelObject)o, 
                          new EqualsContext(ExchangeModelType.IEM));
        }
        
        return false;
    }

    public  PeriodWithUFN copy() {
       return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // Same reference short-circuits to true. Otherwise the argument must be a PeriodWithUFN, and
    // because of the && the end attribute is compared only when the start attributes already
    // match.
    public  boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof PeriodWithUFN) {
        PeriodWithUFN that = (PeriodWithUFN)o;
            equals = (Engine.instance._periodStart.deepEquals(this._periodStart, that._periodStart, context) &&
                Engine.instance._periodEnd.deepEquals(this._periodEnd, that._periodEnd, context));
        }
        return equals;
    }

  // Version used by the validate overloads that take none.
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24,0,0 });

  // The role is wrapped, together with ValidationContext.DEFAULT, into an IEM ValidateContext.
  public final ClassTypeValidationError validate(String role){
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version){
    return validate(
      new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT,role),
      version);
  } 

   public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
   }    

   // The object is marked visited before validateClass runs, so if validation reaches this object
   // again through a reference it takes the cached branch instead of recursing. The result, which
   // may be null, is stored as visited details only afterwards.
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
    
   // Builds the class-level error only for an unsupported version, then passes it to
   // ClassTypeEngine.add along with the attribute errors; the element and named error slots are
   // always null here.
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version){
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version); 
        String[]              emElementErrorsStr       = null;
 Map<String, List<ValidationError>> validationErrorsStr =  null ;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    // The list starts as null and is threaded through AttributeEngine.add once per attribute, so
    // whatever that helper returns for no errors is what reaches validateClass.
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
        List<AttributeValidationError> errors = null;
        
            errors = AttributeEngine.add(errors, Engine.instance._periodStart.validate(_periodStart, context, version)); 
            errors = AttributeEngine.add(errors, Engine.instance._periodEnd.validate(_periodEnd, context, version)); 
        
        return errors;     
    }   
    
    // Builds an empty instance and fills it field by field, passing one CopyContext to every
    // nested copy.
    public  PeriodWithUFN deepCopy(CopyContext context) {
        PeriodWithUFN copy = new PeriodWithUFN();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(PeriodWithUFN copy,CopyContext context){
    
        // The attribute engine returns an untyped value, hence the cast back to DateTime.
        copy._periodStart = (DateTime)Engine.instance._periodStart.deepCopy(_periodStart, context);
         
    
        copy._periodEnd = (DateTime)Engine.instance._periodEnd.deepCopy(_periodEnd, context);
         
    }
    
    // Starts a fresh IEM DeltaContext for a one-off comparison.
    public final ClassTypeDelta delta(ModelObject arg) {
        return delta(arg, new DeltaContext(ExchangeModelType.IEM));
    }

    // The visited check is keyed on the (this, o) pair, so diffing the same two objects again in
    // one context returns the cached delta.
    public  ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair pair = new IdentityPair(this, o);
    if (context.wasVisited(pair)) {
        delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    } else {
        context.setVisited(pair);
        // A missing right-hand object becomes a null delta with left FALSE and right TRUE; no
        // attributes are compared.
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
        // The cast holds because the type ids matched in the check above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((PeriodWithUFN)o, context);
            
        // A null attribute list leaves delta null, so the method returns null when no attribute
        // engine reported a change.
        if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
        }
    }
    // Only a non-null delta is recorded as details for the pair.
    if (delta != null) {
        context.setVisitedDetails(pair,delta);
    }
    }
    return delta;
    }         

    // With no policy registered for TYPE_ID, both attributes are compared with their default
    // algorithms. With a policy, only the attributes it contains are compared, each with the
    // algorithm the policy assigns to it.
    protected List<AttributeDelta> deltaAttributes(PeriodWithUFN that, DeltaContext context){
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy              classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._periodStart.delta(_periodStart,
                                                                                    that._periodStart,
                                                                                    context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._periodEnd.delta(_periodEnd,
                                                                                    that._periodEnd,
                                                                                    context)); 
        } else {
            
            // For example, a policy that contains only periodEnd skips this block, so a changed
            // start produces no attribute delta.
            if (classPolicy.containsAttribute(Attributes.periodStart)){
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.periodStart);
                    deltas = AttributeEngine.add(deltas, Engine.instance._periodStart.delta(_periodStart,
                                                                                            that._periodStart,
                                                                                            algorithm,
                                                                                            context)); 
            }
            if (classPolicy.containsAttribute(Attributes.periodEnd)){
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.periodEnd);
                    deltas = AttributeEngine.add(deltas, Engine.instance._periodEnd.delta(_periodEnd,
                                                                                            that._periodEnd,
                                                                                            algorithm,
                                                                                            context)); 
            }
            
        }
        return deltas;
    }   
    
    // Holds one AttributeEngine per attribute, and every instance method goes through these.
    public static class Engine extends ClassEngine {
        
        /**
         * Built as not abstract and not final.
         */
        public static final Engine instance = new Engine(PeriodWithUFN.class,
                                                         false, 
                                                         false);

                    
        /**
         * Assigned only in initialise(); until it runs these fields are null and the instance
         * methods that use them would fail.
         */
        public AttributeEngine<Attributes> _periodStart;
        
        
        public AttributeEngine<Attributes> _periodEnd;
        
              
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * The superclass is initialised first. Both attributes get a ClassTypeEngine over
         * DateTime.Engine.instance and empty per-context engine and optionality maps, so the
         * default engine applies in every context.
         */
        protected void initialise(){
            super.initialise();
            
            // The same empty set is given to both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            
                TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _periodStart = new AttributeEngine<Attributes>(Attributes.periodStart,
                                               true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts
                                               ); 
            
            
                TypeEngine defaultEngine1 = new ClassTypeEngine(DateTime.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _periodEnd = new AttributeEngine<Attributes>(Attributes.periodEnd,
                                               true,
                                               defaultEngine1,
                                               contextualEngines1,
                                               contextualOptionality1,
                                               affectingContexts
                                               ); 
         
        }
        
        /**
         * Returns an empty instance whose attributes are all null.
         */
        public PeriodWithUFN create() {
            return new PeriodWithUFN();
        }
    }
    
        

	
	
	
}

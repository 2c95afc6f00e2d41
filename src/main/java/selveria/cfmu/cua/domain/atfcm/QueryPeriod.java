/*
 * Models a query period made of a Date and two TimeHHMM values (date, wefTime and untTime) and
 * supplies equality, validation, deep copy and delta computation for it. Each per-attribute
 * operation is handed to an AttributeEngine held by the singleton Engine, which wraps the Date or
 * TimeHHMM engine for that attribute. Those attribute engines are built in Engine.initialise, so
 * it must have run before equals, validate, copy or delta touch them. Public entry points create a
 * fresh IEM context and forward to context-taking overloads. Validation and delta store their
 * results per visited object or pair in that context.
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class QueryPeriod implements ModelClass 
{
  private static final long serialVersionUID = 1L;
  /**
   * Used as the type id in deltas and validation results, and as the key for looking up a delta
   * policy for this class.
   */
  public static final String TYPE_ID = "_atfcm_QueryPeriod";
  public String typeId() { return TYPE_ID; }

  public Object deltaId() { return this; }

  /** {@inheritDoc} */
  public String typeId(Class<?> invokerClass) {
    // The invoking class is ignored; every caller gets the same TYPE_ID.
    return typeId();
  }
  
  
  /////////////////////////////////////////////////////////////////////////////
  // ATTRIBUTES
      
  //__________Date_____________public Date_________ 
  private Date _date;
  /**
   * Set the value of Date
   * @param date the value to set
   */
  public void setDate(Date date){ _date = date; }
  
  /**
   * Get the value of Date
   * @return Date
   */
  public Date getDate(){ return _date; }
  
  //__________TimeHHMM_____________public TimeHHMM_________ 
  private TimeHHMM _wefTime;
  /**
   * Set the value of TimeHHMM
   * @param wefTime the value to set
   */
  public void setWefTime(TimeHHMM wefTime){ _wefTime = wefTime; }
  
  /**
   * Get the value of TimeHHMM
   * @return TimeHHMM
   */
  public TimeHHMM getWefTime(){ return _wefTime; }
  
  //__________TimeHHMM_____________public TimeHHMM_________ 
  private TimeHHMM _untTime;
  /**
   * Set the value of TimeHHMM
   * @param untTime the value to set
   */
  public void setUntTime(TimeHHMM untTime){ _untTime = untTime; }
  
  /**
   * Get the value of TimeHHMM
   * @return TimeHHMM
   */
  public TimeHHMM getUntTime(){ return _untTime; }
  

  /////////////////////////////////////////////////////////////////////////////
  // ATTRIBUTE ENUM

  public static enum Attributes implements Versioned {
    /**
     * Each constant names one attribute. The same constants key the AttributeEngines built in
     * initialise and the entries a ClassDeltaPolicy may hold, so a new attribute needs a constant
     * here as well as an engine.
     */
    date,
    wefTime,
    untTime;
  
    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version) {
      // Every attribute is supported in every version.
      boolean isSupported = true;
    
      return isSupported;
    }
  }
  
  
  /////////////////////////////////////////////////////////////////////////////
  // HASHCODE AND EQUALITY
  
	/**
	 * Compute the hashCode of the object.
	 */
	public int hashCode() {
	  // Every QueryPeriod hashes to 0 whatever its attributes, so equal objects always share a
	  // hash code. Hash-based collections then rely on equals alone to tell instances apart.
	  int code = 0;
    return code;
	}
	
  /**
   * Compare the equivalence of two QueryPeriods.
   * This method will call deepEquals with a new EqualsContext; result depends on final model object type.
   * @param o The object to compare to.
   * @return true if the object is a model object, of the same type, and has the same attributes.
   */
  public final boolean equals(Object o) {
    // Arguments that are not a ComplexModelObject, null included, are unequal without calling
    // deepEquals.
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else return false;
  }

  /** {@inheritDoc} */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same reference is equal at once. Any other object must be a QueryPeriod whose three
    // attributes match.
    boolean equals = this == o;
	  if(!equals && o instanceof QueryPeriod) {
	    QueryPeriod that = (QueryPeriod)o;
      // Attributes are compared through their engines in the order date, wefTime, untTime, and the
      // first mismatch stops the comparison. All three engines must already be initialised, or
      // this throws NullPointerException.
      equals =  
        Engine.instance._date.deepEquals(_date, that._date, context)
        &&
        Engine.instance._wefTime.deepEquals(_wefTime, that._wefTime, context)
        &&
        Engine.instance._untTime.deepEquals(_untTime, that._untTime, context);
	  }
	  return equals;
	} 
	
  
  /////////////////////////////////////////////////////////////////////////////
  // VALIDATION
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  /** {@inheritDoc} */
  public final ClassTypeValidationError validate(String role) {
    // Validates against CURRENT_VERSION, which is built from {24,0,0}.
    return validate(role, CURRENT_VERSION);
  }
  
  /** {@inheritDoc} */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Builds a new IEM ValidateContext with the DEFAULT validation context and the given role.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }  

  /** {@inheritDoc} */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /** {@inheritDoc} */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // An object already seen in this context returns its stored result instead of being
      // validated again.
      if(context.wasVisited(this)) error = (ClassTypeValidationError)context.getVisitedDetails(this);
      else {
        // Marked visited before validateClass, so that a re-entrant call for the same object takes
        // the branch above instead of recursing.
        context.setVisited(this);
        error = validateClass(context, version);
        // Stored even when null, so later visits reuse it.
        context.setVisitedDetails(this, error);
      }
      return error;
    }
  
  /** {@inheritDoc} */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // isSupportedBy is always true here, so no unsupported-version error is created for
    // QueryPeriod itself.
    if(!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    // Errors from the three attributes are collected first. No element or map errors apply, so
    // those arguments stay null.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // The type id, the possible version error and the attribute errors are passed to
    // ClassTypeEngine.add, and its result is what this method returns.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
 
  
  /**
   * @param context ValidateContext
   * @param version NMVersion
   * @return validation error
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts from null and lets AttributeEngine.add accumulate each attribute's result, so that
    // method decides the contents of the returned list and whether it is null.
    List<AttributeValidationError> errors = null;
    // Each attribute is checked by its own engine in the order date, wefTime, untTime, with the
    // same context and version.
    errors = AttributeEngine.add(errors, Engine.instance._date.validate(_date, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._wefTime.validate(_wefTime, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._untTime.validate(_untTime, context, version));
    return errors;
  }
  
 
  /////////////////////////////////////////////////////////////////////////////
  // COPY

  /** {@inheritDoc} */
  public QueryPeriod copy() {
    // Uses a fresh IEM CopyContext per call.
    CopyContext context = new CopyContext(ExchangeModelType.IEM);
    return deepCopy(context);
  }

  /** {@inheritDoc} */
  public QueryPeriod deepCopy(CopyContext context) {
    // A new QueryPeriod is created first and then filled, so deepCopyAttributes writes into an
    // object distinct from this one.
    QueryPeriod copy = new QueryPeriod();
    deepCopyAttributes(copy, context);
    return copy;
  }

  
  /**
   * @param copy QueryPeriod
   * @param context CopyContext
   */
  protected void deepCopyAttributes(QueryPeriod copy, CopyContext context) {
    // Each attribute is copied through its engine and cast back to its field type, Date or
    // TimeHHMM. Writing the copy's private fields directly works because both objects are of this
    // class.
    copy._date = (Date)Engine.instance._date.deepCopy(_date, context);    copy._wefTime = (TimeHHMM)Engine.instance._wefTime.deepCopy(_wefTime, context);    copy._untTime = (TimeHHMM)Engine.instance._untTime.deepCopy(_untTime, context);  
  }
  
  
  /////////////////////////////////////////////////////////////////////////////
  // DELTA

  /** {@inheritDoc} */
  public final ClassTypeDelta delta(ModelObject o) {
    // Uses a fresh IEM DeltaContext for each call.
    DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
    return delta(o, context);
  }
  

  /** {@inheritDoc} */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // Keyed on the pair of this and o, so the same pair compared again reuses its stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if(context.wasVisited(identityPair)) delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    else {
      context.setVisited(identityPair);

      // A null o yields only a null delta, with left FALSE and right TRUE; no attributes are
      // compared.
      if(o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      
      else if(!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      
      else {
        // Reached only with equal type ids, which the cast relies on. A null list from
        // deltaAttributes leaves delta null, so no difference is reported and nothing is stored.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((QueryPeriod)o, context);
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array sized to its length before being set on the delta.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored for the pair.
      if(delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
  
 /**
   * @param that QueryPeriod
   * @param context DeltaContext
   * @return a list of AttributeDeltas
   */
  protected List<AttributeDelta> deltaAttributes(QueryPeriod that, DeltaContext context) {
    List<AttributeDelta> deltas = null;  
    // The policy registered under this class's type id decides which attributes are compared and
    // how.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // Without a policy, all three attributes are compared with each engine's three-argument delta,
    // in the order date, wefTime, untTime.
    if(classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(_date, that._date, context));      deltas = AttributeEngine.add(deltas, Engine.instance._wefTime.delta(_wefTime, that._wefTime, context));      deltas = AttributeEngine.add(deltas, Engine.instance._untTime.delta(_untTime, that._untTime, context));    }
    else {
      // With a policy, only the attributes it lists are compared, each with the algorithm the
      // policy gives for it. For example, with a policy listing only wefTime, differing dates or
      // untTimes are not reported.
      if(classPolicy.containsAttribute(Attributes.date)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
        deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(_date, that._date, algorithm, context));
      }      if(classPolicy.containsAttribute(Attributes.wefTime)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wefTime);
        deltas = AttributeEngine.add(deltas, Engine.instance._wefTime.delta(_wefTime, that._wefTime, algorithm, context));
      }      if(classPolicy.containsAttribute(Attributes.untTime)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.untTime);
        deltas = AttributeEngine.add(deltas, Engine.instance._untTime.delta(_untTime, that._untTime, algorithm, context));
      }    }
    // Stays null when the policy lists none of the three attributes; delta() then reports no
    // difference.
    return deltas;
  }
  
  
  
  /////////////////////////////////////////////////////////////////////////////
  // VERSIONEMENT

  /** {@inheritDoc} */
  public boolean isSupportedBy(NMVersion version) {
    // QueryPeriod is supported by every version.
    boolean isSupported = true;

    return isSupported;
  }
  
  
  
  /////////////////////////////////////////////////////////////////////////////
  //////////////// ENGINE
    
  /**
   * QueryPeriod model object engine.
   */
  public static class Engine extends ClassEngine {
   
    /**
     * The single engine, built during class initialisation. Its attribute engine fields stay null
     * until initialise runs.
     */
    public static final Engine instance = new Engine(QueryPeriod.class, false, false);
    
    /**
     * One engine per attribute, read through Engine.instance by deepEquals, validateAttributes,
     * deepCopyAttributes and deltaAttributes. They are assigned in initialise, not in the
     * constructor.
     */
    public AttributeEngine<Attributes> _date;    
    public AttributeEngine<Attributes> _wefTime;    
    public AttributeEngine<Attributes> _untTime;
    
    /**
     * Only way to create a QueryPeriod.Engine.
     * Should be called only once, to initialise instance, to enable Singleton-like access.
     * @param aClass model object class.
     * @param isAbstract true if corresponding model object is abstract.
     * @param isFinal true if corresponding model object is final.
     */
    protected Engine(Class<?> aClass, boolean isAbstract, boolean isFinal) {
      // The raw cast passes the Class<?> argument to the superclass unchecked.
      super((Class) aClass, isAbstract, isFinal);
    }
    
    
    /** {@inheritDoc} */
    protected void initialise() {
      // Superclass initialisation runs before the attribute engines are built.
      super.initialise();
      // shared by all attribute engines
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
      // date is handled by a class-type engine wrapping Date's own engine. Its contextual engine
      // and optionality maps start empty, and affectingContexts is the one set handed to all three
      // attribute engines.
      TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The attribute engine is keyed by its Attributes constant, the same key that delta policies
      // use.
      _date = new AttributeEngine<QueryPeriod.Attributes>(Attributes.date, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
      {
      // wefTime and untTime are both wrapped around TimeHHMM's engine, each with its own empty
      // maps.
      TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _wefTime = new AttributeEngine<QueryPeriod.Attributes>(Attributes.wefTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
      {
      TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _untTime = new AttributeEngine<QueryPeriod.Attributes>(Attributes.untTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
    }
    

    /**
     * Create an instance of the model object.
     * @return An instance of the model object.
     */
    public QueryPeriod create() {
      // Returns a new QueryPeriod whose three attributes are null until set.
      return new QueryPeriod();
    }
    
  }
  
  
}

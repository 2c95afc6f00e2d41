/*
 * Models a query with a query period and an array of traffic volume set identifiers, and
 * implements deep equality, validation, deep copy and delta comparison for it. Each operation
 * first calls the Query superclass for inherited attributes, then handles the two fields through
 * attribute engines held by the single Engine.instance. Validation and delta record visited
 * objects or pairs in their context before computing, so repeated visits reuse stored details.
 * Delta yields a null-side change, a type-id change, or attribute deltas, which a per-type policy
 * from the context may restrict.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The definition of the DbqRerouteMonitoring class
 */
public class DbqRerouteMonitoring extends Query
{
  /**
   * The version ID for the serialization
   */
  private static final long serialVersionUID = 1L;
/**
 * Returned by typeId(), compared against the other object's type id in delta, and used as the key
 * for a class-specific delta policy.
 */
public static final String TYPE_ID = "_atfcm_DbqRerouteMonitoring";
  private QueryPeriod _queryPeriod;
  
  /**
   * Each element is a traffic volume set id; the array is validated, copied and compared
   * element-wise through the ArrayTypeEngine built in initialise.
   */
  private String[] _tvSets;
  

 @Override
 public String typeId()
{
  return TYPE_ID;
}

  // delta identification attribute
  @Override
 public Object deltaId()
  {
    // The object itself is its delta identity; no attribute value serves as a key.
    return this;
   }
  
  public String typeId(Class<?> invokerClass) {
   // Gives TYPE_ID for this class and for its direct superclass Query; other invoker classes are
   // resolved higher up.
   if (invokerClass==DbqRerouteMonitoring.class || invokerClass==DbqRerouteMonitoring.class.getSuperclass()) {
     return TYPE_ID;
   }
   return super.typeId(invokerClass);
 }

  public void setQueryPeriod(QueryPeriod aValue)
{
  this._queryPeriod = aValue;
}
public QueryPeriod getQueryPeriod()
{
  return this._queryPeriod;
}
public void setTvSets(String[] aValue)
{
  this._tvSets = aValue;
}
public String[] getTvSets()
{
  return this._tvSets;
}
  @Override
   public int hashCode()
  {
    // Only the superclass hash is used; the period and the tvSets array do not affect it.
    int result = super.hashCode();
   return result;
  }
  
  @Override
   public DbqRerouteMonitoring copy() {
     // Each call uses a new IEM CopyContext, so separate copies share no copy state.
     return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
  
public boolean deepEquals(ComplexModelObject object, EqualsContext context) 
{
   // Identity short-circuits; otherwise superclass equality and an instanceof check guard the
   // cast, and the array is compared through its engine rather than by reference.
   boolean equals = (this == object);
   if (!equals) {
    equals = super.deepEquals(object, context) && (object instanceof DbqRerouteMonitoring);
    if (equals) {
      DbqRerouteMonitoring other = (DbqRerouteMonitoring)object;
      Engine engine = Engine.instance;
      equals = engine._queryPeriod.deepEquals(_queryPeriod, other._queryPeriod, context) &&
engine._tvSets.deepEquals(_tvSets, other._tvSets, context);
    }
  }
  return equals;
}
  
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
 {
  ClassTypeValidationError result = null;
   // Marking the object visited before validateClass means a nested revisit reads the stored
   // details instead of validating again.
   if(context.wasVisited(this)) {
     result = (ClassTypeValidationError)context.getVisitedDetails(this);
   }
   else {
    context.setVisited(this);
     result = validateClass(context, version);
     context.setVisitedDetails(this, result);
   }
   return result;
 }
  
  @Override
 protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError classError = super.validateClass(context, version);
    List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
    String[] emErrors = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrors = null;
    // emErrors and validationErrors are always null, so only superclass and attribute errors make
    // up the result.
    return ClassTypeEngine.add(typeId(), classError, attributeErrors, emErrors, validationErrors);
 }
  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Accumulated through AttributeEngine.add, starting from null, query period first and then
    // tvSets.
    List<AttributeValidationError> errors = null;
   Engine engine = Engine.instance;
   errors = AttributeEngine.add(errors, engine._queryPeriod.validate(_queryPeriod, context, version));
errors = AttributeEngine.add(errors, engine._tvSets.validate(_tvSets, context, version));
    return errors;
   
 }
  
  @Override
 public DbqRerouteMonitoring deepCopy(CopyContext context)
  {
    DbqRerouteMonitoring copy = new DbqRerouteMonitoring();
    deepCopyAttributes(copy, context);
    return copy;
 }
  
  protected void deepCopyAttributes(DbqRerouteMonitoring copy, CopyContext context)
  {
   // Superclass attributes first; the array is then copied through the array engine and cast back
   // to String[].
   super.deepCopyAttributes(copy, context);
   Engine engine = Engine.instance;
   copy._queryPeriod = (QueryPeriod)(engine._queryPeriod.deepCopy(_queryPeriod, context));
copy._tvSets = (String[])(engine._tvSets.deepCopy(_tvSets, context));
  }
  
  @Override
public ClassTypeDelta delta(ModelObject object, DeltaContext context) {
   ClassTypeDelta delta = null;
   // Keyed on the (this, other) pair, so each pairing is compared at most once per DeltaContext.
   IdentityPair<ModelObject> idPair = new IdentityPair<ModelObject>(this, object);
   if(context.wasVisited(idPair)) {
     delta = (ClassTypeDelta)context.getVisitedDetails(idPair);
   }
   else {
    context.setVisited(idPair);
    // Other side null: left FALSE, right TRUE, and nothing else is compared.
    if (null == object) {
       delta = new ClassTypeDelta();
       BooleanTypeDelta nullDelta = new BooleanTypeDelta();
       nullDelta.setLeft(Boolean.FALSE);
       nullDelta.setRight(Boolean.TRUE);
       delta.setNullDelta(nullDelta);
     } else if (!typeId().equals(object.typeId())) {
      delta = new ClassTypeDelta();
       StringTypeDelta typeIdDelta = new StringTypeDelta();
       typeIdDelta.setLeft(typeId());
       typeIdDelta.setRight(object.typeId());
       delta.setTypeIdDelta(typeIdDelta);
     } else {
       List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqRerouteMonitoring) object, context);
      // A null list means no differences, so no delta is built and null is returned.
      if (null != attributeDeltaList) {
        delta = new ClassTypeDelta();
         delta.setTypeId(typeId());
         AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
         attributeDeltaList.toArray(attributeDeltas);
         delta.setAttributeDeltas(attributeDeltas);
       }
     }
     // Pairs with no differences are marked visited but get no stored details.
     if(null != delta) {
       context.setVisitedDetails(idPair, delta);
    }
  }
  return delta;
 }
  
  protected List<AttributeDelta> deltaAttributes(DbqRerouteMonitoring object, DeltaContext context)
  {
    List<AttributeDelta> attributeDeltas = super.deltaAttributes(object, context);
    
    Engine engine = Engine.instance;
   // With no policy both attributes are compared by default; with a policy only those it contains,
   // each using the algorithm it supplies.
   ClassDeltaPolicy<Attributes> classPolicy = (ClassDeltaPolicy<Attributes>) context.getPolicy(DbqRerouteMonitoring.TYPE_ID);
    if (null == classPolicy) {
         attributeDeltas = AttributeEngine.add(attributeDeltas, engine._queryPeriod.delta(_queryPeriod, object._queryPeriod, context));
 attributeDeltas = AttributeEngine.add(attributeDeltas, engine._tvSets.delta(_tvSets, object._tvSets, context));
  } else {
    if (classPolicy.containsAttribute(Attributes.queryPeriod)) {
     TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
     attributeDeltas = AttributeEngine.add(attributeDeltas, engine._queryPeriod.delta(_queryPeriod, object._queryPeriod, attributePolicy, context));
   }
    if (classPolicy.containsAttribute(Attributes.tvSets)) {
     TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.tvSets);
     attributeDeltas = AttributeEngine.add(attributeDeltas, engine._tvSets.delta(_tvSets, object._tvSets, attributePolicy, context));
   }
  }
  return attributeDeltas;
}
  
  /**
   * Keys for attribute engines and delta policies; every attribute is supported by every
   * NMVersion.
   */
  public enum Attributes implements selveria.cfmu.common.em.Versioned {
  queryPeriod,
tvSets;

  public boolean isSupportedBy(NMVersion version) {
         return true;
     }
 }

 
  /**
   * This type is supported under any NMVersion.
   */
  public boolean isSupportedBy(NMVersion version) {
   return true;
 }
  
  public static class Engine extends selveria.cfmu.cua.domain.atfcm.Query.Engine {
   
  /**
   * Shared by all instances; its attribute engine fields are set only once initialise() has run.
   */
  public static final Engine instance = new Engine(DbqRerouteMonitoring.class, false, false);
   
  protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
     super(type, isAbstract, isFinal);
  }
  
  // For each attribute:
   // - create and set the corresponding attribute engine
   
  public AttributeEngine<Attributes> _queryPeriod;
  public AttributeEngine<Attributes> _tvSets;
  
  @Override
 protected void initialise() {
    super.initialise();
     
 // extend initialisation: assign AttributeEngine for each attribute
HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
// Reused per attribute; affectingContexts is one set shared by both attribute engines.
TypeEngine defaultEngine = null;
Map<ValidationContext, TypeEngine> contextualEngines = null;
Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = null;

// The period is a nested class value using QueryPeriod's engine, with empty contextual maps so no
// context-specific engine or optionality applies.
defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
contextualEngines = new HashMap<ValidationContext, TypeEngine>();
contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
_queryPeriod = new AttributeEngine<Attributes>(Attributes.queryPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
 
 // The array's elements go through a typedef engine for TrafficVolumeSetIdEngine; the other
 // constructor arguments are passed as null and false.
 defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance));
contextualEngines = new HashMap<ValidationContext, TypeEngine>();
contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
_tvSets = new AttributeEngine<Attributes>(Attributes.tvSets, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
 
  }

   @Override
  public DbqRerouteMonitoring create() { return new DbqRerouteMonitoring(); }
 }
 
 
}

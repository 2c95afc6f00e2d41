/*
 * Models a query with a query period, a count option and a regulation identifier, and implements
 * deep equality, validation, deep copy and delta comparison for it. Each operation first calls the
 * Query superclass for inherited attributes and then handles this class's three fields through
 * per-attribute engines held by the single Engine.instance. Validation and delta mark the object,
 * or the compared pair, as visited in their context before computing, so a nested revisit reads
 * stored details instead of recursing again. Delta reports either a null on the other side, a
 * type-id mismatch, or a list of attribute deltas that a per-type policy from the context may
 * restrict.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
 * The definition of the DbqRegulationDelays class
 */
public class DbqRegulationDelays extends Query
{
  /**
   * The version ID for the serialization
   */
  private static final long serialVersionUID = 1L;
/**
 * typeId() returns this key, delta compares it with the other object's type id, and
 * deltaAttributes uses it to look up a class-specific delta policy.
 */
public static final String TYPE_ID = "_atfcm_DbqRegulationDelays";
  private QueryPeriod _queryPeriod;
  
  /**
   * Holds a CountOption enum value; its attribute engine is built as an EnumTypeEngine in
   * Engine.initialise.
   */
  private CountOption _query;
  private String _regulationId;
  

 @Override
 public String typeId()
{
  return TYPE_ID;
}

  // delta identification attribute
  @Override
 public Object deltaId()
  {
    // Returning the instance itself means no attribute value acts as the delta key; the object is
    // its own identity.
    return this;
   }
  
  public String typeId(Class<?> invokerClass) {
   // Answers TYPE_ID both for this class and for its direct superclass Query, so a Query-level
   // caller on this object gets this type's id; any other invoker class is passed up the chain.
   if (invokerClass==DbqRegulationDelays.class || invokerClass==DbqRegulationDelays.class.getSuperclass()) {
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
public void setQuery(CountOption aValue)
{
  this._query = aValue;
}
public CountOption getQuery()
{
  return this._query;
}
public void setRegulationId(String aValue)
{
  this._regulationId = aValue;
}
public String getRegulationId()
{
  return this._regulationId;
}
  @Override
   public int hashCode()
  {
    // Only the superclass hash is used, so two objects that differ only in query period, count
    // option or regulation id can share a hash code.
    int result = super.hashCode();
   return result;
  }
  
  @Override
   public DbqRegulationDelays copy() {
     // Starts a fresh CopyContext for the IEM exchange model on each call, so no copy state is
     // shared between separate copy() calls.
     return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
  
public boolean deepEquals(ComplexModelObject object, EqualsContext context) 
{
   // The identity check short-circuits; otherwise the superclass attributes and the runtime type
   // must match before the cast below, and the && chain stops at the first attribute that differs.
   boolean equals = (this == object);
   if (!equals) {
    equals = super.deepEquals(object, context) && (object instanceof DbqRegulationDelays);
    if (equals) {
      DbqRegulationDelays other = (DbqRegulationDelays)object;
      Engine engine = Engine.instance;
      equals = engine._queryPeriod.deepEquals(_queryPeriod, other._queryPeriod, context) &&
engine._query.deepEquals(_query, other._query, context) &&
engine._regulationId.deepEquals(_regulationId, other._regulationId, context);
    }
  }
  return equals;
}
  
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
 {
  ClassTypeValidationError result = null;
   // A revisited object returns the result cached under it; marking it visited before
   // validateClass keeps nested references to the same object from being validated twice.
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
    // emErrors and validationErrors are always null here, so only the superclass error and the
    // attribute errors feed the combined result.
    ClassTypeValidationError classError = super.validateClass(context, version);
    List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
    String[] emErrors = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrors = null;
    return ClassTypeEngine.add(typeId(), classError, attributeErrors, emErrors, validationErrors);
 }
  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts as null and is threaded through AttributeEngine.add once per attribute, in
    // declaration order.
    List<AttributeValidationError> errors = null;
   Engine engine = Engine.instance;
   errors = AttributeEngine.add(errors, engine._queryPeriod.validate(_queryPeriod, context, version));
errors = AttributeEngine.add(errors, engine._query.validate(_query, context, version));
errors = AttributeEngine.add(errors, engine._regulationId.validate(_regulationId, context, version));
    return errors;
   
 }
  
  @Override
 public DbqRegulationDelays deepCopy(CopyContext context)
  {
    // Creates an empty instance, then fills it; deepCopyAttributes is kept separate so a subclass
    // can reuse the copying of these fields on its own instance.
    DbqRegulationDelays copy = new DbqRegulationDelays();
    deepCopyAttributes(copy, context);
    return copy;
 }
  
  protected void deepCopyAttributes(DbqRegulationDelays copy, CopyContext context)
  {
   // Superclass attributes are copied first; each field here is then copied through its attribute
   // engine and cast back to the field type.
   super.deepCopyAttributes(copy, context);
   Engine engine = Engine.instance;
   copy._queryPeriod = (QueryPeriod)(engine._queryPeriod.deepCopy(_queryPeriod, context));
copy._query = (CountOption)(engine._query.deepCopy(_query, context));
copy._regulationId = (String)(engine._regulationId.deepCopy(_regulationId, context));
  }
  
  @Override
public ClassTypeDelta delta(ModelObject object, DeltaContext context) {
   ClassTypeDelta delta = null;
   // Visits are keyed on the (this, other) pair, so comparing the same object against different
   // partners is tracked separately.
   IdentityPair<ModelObject> idPair = new IdentityPair<ModelObject>(this, object);
   if(context.wasVisited(idPair)) {
     delta = (ClassTypeDelta)context.getVisitedDetails(idPair);
   }
   else {
    context.setVisited(idPair);
    // A null other side yields only a null delta: left FALSE (this is present), right TRUE (other
    // is null); no attributes are compared.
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
       List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqRegulationDelays) object, context);
      // A null list means no attribute differs, so the delta stays null and the method returns
      // null for an equal pair.
      if (null != attributeDeltaList) {
        delta = new ClassTypeDelta();
         delta.setTypeId(typeId());
         AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
         attributeDeltaList.toArray(attributeDeltas);
         delta.setAttributeDeltas(attributeDeltas);
       }
     }
     // Only a found delta is stored as details; a pair with no differences is marked visited but
     // nothing is stored for it.
     if(null != delta) {
       context.setVisitedDetails(idPair, delta);
    }
  }
  return delta;
 }
  
  protected List<AttributeDelta> deltaAttributes(DbqRegulationDelays object, DeltaContext context)
  {
    List<AttributeDelta> attributeDeltas = super.deltaAttributes(object, context);
    
    Engine engine = Engine.instance;
   // Without a policy for this type, all three attributes are compared with their default
   // algorithms; with one, only the attributes it lists are compared, each with the algorithm the
   // policy assigns.
   ClassDeltaPolicy<Attributes> classPolicy = (ClassDeltaPolicy<Attributes>) context.getPolicy(DbqRegulationDelays.TYPE_ID);
    if (null == classPolicy) {
         attributeDeltas = AttributeEngine.add(attributeDeltas, engine._queryPeriod.delta(_queryPeriod, object._queryPeriod, context));
 attributeDeltas = AttributeEngine.add(attributeDeltas, engine._query.delta(_query, object._query, context));
 attributeDeltas = AttributeEngine.add(attributeDeltas, engine._regulationId.delta(_regulationId, object._regulationId, context));
  } else {
    if (classPolicy.containsAttribute(Attributes.queryPeriod)) {
     TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
     attributeDeltas = AttributeEngine.add(attributeDeltas, engine._queryPeriod.delta(_queryPeriod, object._queryPeriod, attributePolicy, context));
   }
    if (classPolicy.containsAttribute(Attributes.query)) {
     TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.query);
     attributeDeltas = AttributeEngine.add(attributeDeltas, engine._query.delta(_query, object._query, attributePolicy, context));
   }
    if (classPolicy.containsAttribute(Attributes.regulationId)) {
     TypeDeltaAlgorithm attributePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
     attributeDeltas = AttributeEngine.add(attributeDeltas, engine._regulationId.delta(_regulationId, object._regulationId, attributePolicy, context));
   }
  }
  return attributeDeltas;
}
  
  /**
   * The constants name the attributes for the engines and for delta policies; isSupportedBy
   * returns true, so every attribute applies under every NMVersion.
   */
  public enum Attributes implements selveria.cfmu.common.em.Versioned {
  queryPeriod,
query,
regulationId;

  public boolean isSupportedBy(NMVersion version) {
         return true;
     }
 }

 
  /**
   * Returns true for any NMVersion, so this type is never excluded by version.
   */
  public boolean isSupportedBy(NMVersion version) {
   return true;
 }
  
  /**
   * Holds one AttributeEngine per attribute; all instance methods of the model class reach them
   * through the static instance.
   */
  public static class Engine extends selveria.cfmu.cua.domain.atfcm.Query.Engine {
   
  /**
   * Built as neither abstract nor final for DbqRegulationDelays; the attribute engine fields stay
   * null until initialise() has run.
   */
  public static final Engine instance = new Engine(DbqRegulationDelays.class, false, false);
   
  protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
     super(type, isAbstract, isFinal);
  }
  
  // For each attribute:
   // - create and set the corresponding attribute engine
   
  public AttributeEngine<Attributes> _queryPeriod;
  public AttributeEngine<Attributes> _query;
  public AttributeEngine<Attributes> _regulationId;
  
  @Override
 protected void initialise() {
    super.initialise();
     
 // extend initialisation: assign AttributeEngine for each attribute
HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
// These three locals are reassigned for each attribute, while affectingContexts is a single set
// shared by all three attribute engines.
TypeEngine defaultEngine = null;
Map<ValidationContext, TypeEngine> contextualEngines = null;
Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = null;

// Query period is a nested class value handled by QueryPeriod's engine; each attribute gets new
// empty contextual maps, so no context overrides its engine or optionality.
defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
contextualEngines = new HashMap<ValidationContext, TypeEngine>();
contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
_queryPeriod = new AttributeEngine<Attributes>(Attributes.queryPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
 
 // The count option is handled as an enum through CountOption's engine.
 defaultEngine = new EnumTypeEngine(CountOption.Engine.instance);
contextualEngines = new HashMap<ValidationContext, TypeEngine>();
contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
_query = new AttributeEngine<Attributes>(Attributes.query, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
 
 // The regulation id is a String handled as a typedef through RegulationIdEngine.
 defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
contextualEngines = new HashMap<ValidationContext, TypeEngine>();
contextualOptionality = new HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
_regulationId = new AttributeEngine<Attributes>(Attributes.regulationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
 
  }

   @Override
  public DbqRegulationDelays create() { return new DbqRegulationDelays(); }
 }
 
 
}

/*
 * Models a flight query tied to one traffic volume, adding four attributes to what FlightQuery
 * already holds: traffic volume id, counts calculation type, flow id and an
 * include-invisible-flights flag. Each attribute is handled by its own AttributeEngine, held in
 * the singleton Engine.instance. deepEquals, validation, deepCopy and delta each handle the
 * inherited attributes through the superclass first, then the four engines in the same fixed
 * order. Validation and delta record each visited object or pair in their context, so a repeat
 * visit reuses the stored result instead of working it out again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TvFlightQuery extends FlightQuery {
  
private static final long serialVersionUID = 1L;
/**
 * Returned by typeId(); also the key for the class delta policy lookup and the type passed to
 * ClassTypeEngine.add when validation errors are merged.
 */
public static final String TYPE_ID = "_atfcm_TvFlightQuery";


  public String typeId() {
    return TYPE_ID;
  }
 
  /** Delta Identity **/
  public Object deltaId() {
    // The instance itself is the delta identity, so two queries with equal fields are still
    // distinct identities.
    return this;
  }

 /**
  * Answers TYPE_ID when asked on behalf of this class or of FlightQuery, its direct superclass.
  * Any other class defers up the chain, e.g. FlightQuery.class yields "_atfcm_TvFlightQuery".
  */
 public String typeId(final java.lang.Class<?> invokerClass) { 
    if (invokerClass == TvFlightQuery.class ||
        invokerClass == TvFlightQuery.class.getSuperclass()) {
      return TYPE_ID;
    } else {
      return super.typeId(invokerClass);
    }
} 
  
  /**
   * Setters store the value as given with no checks; constraints are only applied when validate is
   * called.
   */
  public void setTvId(String _tvId) {
    this._tvId = _tvId;
  }

  public String getTvId() {
    return _tvId;
  }

  public void setCountsCalculationType(CountsCalculationType _countsCalculationType) {
    this._countsCalculationType = _countsCalculationType;
  }

  public CountsCalculationType getCountsCalculationType() {
    return _countsCalculationType;
  }

  public void setFlowId(String _flowId) {
    this._flowId = _flowId;
  }

  public String getFlowId() {
    return _flowId;
  }

  public void setIncludeInvisibleFlights(StatusYesNo _includeInvisibleFlights) {
    this._includeInvisibleFlights = _includeInvisibleFlights;
  }

  public StatusYesNo getIncludeInvisibleFlights() {
    return _includeInvisibleFlights;
  }


/**
 * The four attributes of this class are not mixed in, so instances that differ only in them get
 * the same code from this method.
 */
public int hashCode() {
  int code = super.hashCode();
  
  return code;
}

public TvFlightQuery copy() {
  // Starts a fresh CopyContext for the IEM exchange model on each call.
  return deepCopy(new CopyContext(ExchangeModelType.IEM));
}

public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
  // The same reference is equal at once. Otherwise the superclass attributes must match and o must
  // be a TvFlightQuery. The four attributes are then compared through their engines, and && stops
  // at the first mismatch.
  boolean equals = (this == o); 
  if (!equals && super.deepEquals(o, context) && (o instanceof TvFlightQuery)) {
    TvFlightQuery that = (TvFlightQuery)o;
      equals = TvFlightQuery.Engine.instance._tvId.deepEquals(_tvId, that._tvId, context) &&
      TvFlightQuery.Engine.instance._countsCalculationType.deepEquals(_countsCalculationType, that._countsCalculationType, context) &&
      TvFlightQuery.Engine.instance._flowId.deepEquals(_flowId, that._flowId, context) &&
      TvFlightQuery.Engine.instance._includeInvisibleFlights.deepEquals(_includeInvisibleFlights, that._includeInvisibleFlights, context);
  }
  
  return equals;
}

public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
  ClassTypeValidationError error = null;
  
  // A repeat visit returns the stored error, which may be null, without validating again.
  if (context.wasVisited(this)) {
    error = (ClassTypeValidationError)context.getVisitedDetails(this);
  } else {
    // Marked visited before validateClass runs, so a path that leads back to this object finds it
    // visited instead of recursing without end.
    context.setVisited(this);
    error = validateClass(context, version);
    context.setVisitedDetails(this, error);
    }
    
  return error;
}

protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
  // Merges the superclass error with this class's attribute errors. The element-level and named
  // error collections are passed as null because this class adds none.
  ClassTypeValidationError error = super.validateClass(context, version);
  List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
  String[] emElementErrorsStr = null;
  Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
  return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
}

private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
  // Starts as null and is threaded through each add call, so the result is whatever the last add
  // returns.
  List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, TvFlightQuery.Engine.instance._tvId.validate(_tvId, context, version));
    errors = AttributeEngine.add(errors, TvFlightQuery.Engine.instance._countsCalculationType.
      validate(_countsCalculationType, context, version));
    errors = AttributeEngine.add(errors, TvFlightQuery.Engine.instance._flowId.
      validate(_flowId, context, version));
    errors = AttributeEngine.add(errors, TvFlightQuery.Engine.instance._includeInvisibleFlights.
      validate(_includeInvisibleFlights, context, version));

  return errors;
}

public TvFlightQuery deepCopy(CopyContext context) {
  TvFlightQuery copy = new TvFlightQuery();
  // The copy is created here and filled by deepCopyAttributes, which lets each level of the
  // hierarchy copy its own fields into the same object.
  deepCopyAttributes(copy, context);
  
  return copy;
}

protected void deepCopyAttributes(TvFlightQuery copy, CopyContext context) {
  // Inherited attributes are copied first. Each attribute engine then copies its value, and the
  // result is cast back to the field's type.
  super.deepCopyAttributes(copy, context);
  copy._tvId = (String)TvFlightQuery.Engine.instance._tvId.deepCopy(_tvId, context);
  copy._countsCalculationType = (CountsCalculationType)TvFlightQuery.Engine.instance._countsCalculationType.
    deepCopy(_countsCalculationType, context);
  copy._flowId = (String)TvFlightQuery.Engine.instance._flowId.
    deepCopy(_flowId, context);
  copy._includeInvisibleFlights = (StatusYesNo)TvFlightQuery.Engine.instance._includeInvisibleFlights.
    deepCopy(_includeInvisibleFlights, context);
}

public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
  ClassTypeDelta delta = null;
  // The visited key is the ordered pair (this, o), so comparing a with b is recorded apart from
  // comparing b with a.
  IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
  
  if (context.wasVisited(identityPair)) {
    delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
  } else {
    context.setVisited(identityPair);
      
    // A null other side yields only a null delta: FALSE for this side, TRUE for the other. No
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
      // - get the attributes delta
      List<AttributeDelta> attributeDeltaList = 
        deltaAttributes((TvFlightQuery)o, context);
      
      // A null list from deltaAttributes leaves delta null, which is what callers get when no
      // attribute differs.
      if (attributeDeltaList != null) {
        delta = new ClassTypeDelta();
        delta.setTypeId(typeId());
        AttributeDelta[] attributeDeltas = 
          new AttributeDelta[attributeDeltaList.size()];
        attributeDeltaList.toArray(attributeDeltas);
        delta.setAttributeDeltas(attributeDeltas);
      }
      
    }
    
    // Only non-null deltas are stored in the context's visited details.
    if (delta != null) {
      context.setVisitedDetails(identityPair, delta);
    }
  }
      
  return delta;
}

protected List<AttributeDelta> deltaAttributes(TvFlightQuery that, DeltaContext context) {
  // The superclass contributes its attribute deltas first; this class appends to the same list.
  List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    
  ClassDeltaPolicy classPolicy = 
    context.getPolicy(TvFlightQuery.TYPE_ID);
  // With no policy for TYPE_ID, all four attributes are compared using each engine's default
  // algorithm. With a policy, only the attributes it lists are compared, each with the algorithm
  // the policy names for it.
  if (classPolicy == null) {    
    deltas = AttributeEngine.add(deltas, TvFlightQuery.Engine.instance._tvId.delta(_tvId, that._tvId, context));
    deltas = AttributeEngine.add(deltas, TvFlightQuery.Engine.instance._countsCalculationType.
      delta(_countsCalculationType, that._countsCalculationType, context));
    deltas = AttributeEngine.add(deltas, TvFlightQuery.Engine.instance._flowId.
      delta(_flowId, that._flowId, context));
    deltas = AttributeEngine.add(deltas, TvFlightQuery.Engine.instance._includeInvisibleFlights.
      delta(_includeInvisibleFlights, that._includeInvisibleFlights, context));
  } else { // there is a class policy
  
      if (classPolicy.containsAttribute(TvFlightQuery.Attributes.tvId)) {
          TypeDeltaAlgorithm algorithm = 
            classPolicy.getTypeDeltaAlgorithm(TvFlightQuery.Attributes.tvId);
          deltas = AttributeEngine.add(deltas, TvFlightQuery.Engine.instance._tvId.
            delta(_tvId, that._tvId, algorithm, context));
      }  
      if (classPolicy.containsAttribute(TvFlightQuery.Attributes.countsCalculationType)) {
          TypeDeltaAlgorithm algorithm = 
            classPolicy.getTypeDeltaAlgorithm(TvFlightQuery.Attributes.countsCalculationType);
          deltas = AttributeEngine.add(deltas, TvFlightQuery.Engine.instance._countsCalculationType.
            delta(_countsCalculationType, that._countsCalculationType, algorithm, context));
      }  
      if (classPolicy.containsAttribute(TvFlightQuery.Attributes.flowId)) {
          TypeDeltaAlgorithm algorithm = 
            classPolicy.getTypeDeltaAlgorithm(TvFlightQuery.Attributes.flowId);
          deltas = AttributeEngine.add(deltas, TvFlightQuery.Engine.instance._flowId.
            delta(_flowId, that._flowId, algorithm, context));
      }  
      if (classPolicy.containsAttribute(TvFlightQuery.Attributes.includeInvisibleFlights)) {
          TypeDeltaAlgorithm algorithm = 
            classPolicy.getTypeDeltaAlgorithm(TvFlightQuery.Attributes.includeInvisibleFlights);
          deltas = AttributeEngine.add(deltas, TvFlightQuery.Engine.instance._includeInvisibleFlights.
            delta(_includeInvisibleFlights, that._includeInvisibleFlights, algorithm, context));
      }  
  }
    
  return deltas;
}

  /**
   * <p>This class holds the attribute engines of TvFlightQuery.
   */
public static class Engine extends FlightQuery.Engine {
  /**
   * Shared singleton built with isAbstract and isFinal both false. Every attribute operation in
   * TvFlightQuery reads its engines from here.
   */
  public final static TvFlightQuery.Engine instance = new TvFlightQuery.Engine(TvFlightQuery.class, false, false);
    
  protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
    super(type, isAbstract, isFinal);
  }
  
  /**
   * Public and non-final; these stay null until initialise assigns them.
   */
  public AttributeEngine<Attributes> _tvId;
  public AttributeEngine<Attributes> _countsCalculationType;
  public AttributeEngine<Attributes> _flowId;
  public AttributeEngine<Attributes> _includeInvisibleFlights;   
  
  protected void initialise() {
    super.initialise();
    
    // A single affectingContexts set is shared by all four engines. The contextual engine and
    // optionality maps are left empty, so each attribute uses its default type engine in every
    // context.
    HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
    TypeEngine defaultEngine;
    Map<ValidationContext, TypeEngine> contextualEngines;
    Map<ValidationContext, AttributePresence> contextualOptionality;
  
    // define the type engine and attribute engine for tvId
    defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    // tvId is checked through the typedef engine wrapping TrafficVolumeIdEngine.
    _tvId = new AttributeEngine<Attributes>(TvFlightQuery.Attributes.tvId,  
      false, defaultEngine,  
       contextualEngines, contextualOptionality, affectingContexts);
  
    // define the type engine and attribute engine for countsCalculationType
    defaultEngine = new EnumTypeEngine(CountsCalculationType.Engine.instance);
    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    // The enum engine limits this attribute to CountsCalculationType values.
    _countsCalculationType = new AttributeEngine<Attributes>(TvFlightQuery.Attributes.countsCalculationType,  
      false, defaultEngine,  
       contextualEngines, contextualOptionality, affectingContexts);
  
    // define the type engine and attribute engine for flowId
    defaultEngine = new TypedefTypeEngine(FlowIdEngine.instance);
    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    // flowId is the only one of the four attributes built with true as the second argument; the
    // other three pass false.
    _flowId = new AttributeEngine<Attributes>(TvFlightQuery.Attributes.flowId,  
      true, defaultEngine,  
       contextualEngines, contextualOptionality, affectingContexts);
  
    // define the type engine and attribute engine for includeInvisibleFlights
    defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    // The enum engine limits this attribute to StatusYesNo values.
    _includeInvisibleFlights = new AttributeEngine<Attributes>(TvFlightQuery.Attributes.includeInvisibleFlights,  
      false, defaultEngine,  
       contextualEngines, contextualOptionality, affectingContexts);
  
  }
  
  public TvFlightQuery create() {
    // Returns an empty instance with all four attributes null.
    return new TvFlightQuery();
  }
  
}  
  
/**
 * Read and written directly by deepEquals, deepCopyAttributes and deltaAttributes, including on
 * the other instance's fields.
 */
private String _tvId;
private CountsCalculationType _countsCalculationType;
private String _flowId;
private StatusYesNo _includeInvisibleFlights;
  
/**
 * The constants name the attributes for engine construction and for class delta policy lookups.
 */
public enum Attributes implements Versioned {
    tvId,
    countsCalculationType,
    flowId,
    includeInvisibleFlights;
    
  /**
   * Every attribute is reported as supported in every NMVersion.
   */
  public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

public boolean isSupportedBy(NMVersion version) {
    // The class itself is reported as supported in every NMVersion.
    return true;
  }
}

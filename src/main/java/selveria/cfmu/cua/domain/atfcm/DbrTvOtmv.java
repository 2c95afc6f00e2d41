/*
 * Models a reply that carries a day of traffic, a baseline id and an array of TvWithOTMVs, and
 * lets a generic engine copy, compare, validate and diff it. The nested Engine singleton holds one
 * AttributeEngine per field. deepEquals, validateAttributes, deepCopyAttributes and
 * deltaAttributes each let the superclass handle its part first, then pass each field to its
 * engine in declaration order. validate and delta record visited objects in their context, so
 * shared or cyclic graphs are processed once and later visits reuse the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrTvOtmv extends Reply
{
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId() and also used as the key for looking up a ClassDeltaPolicy in
   * deltaAttributes.
   */
  public static final String TYPE_ID = "_atfcm_DbrTvOtmv";

  private Date _dayOfTraffic;
  private BaselineId _baselineId;
  private TvWithOTMVs[] _tvsWithOTMVs;

  public String typeId(){
    return TYPE_ID;
  }

  /**
   * The delta identity is the instance itself, not any field value.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Answers TYPE_ID when the invoker is this class or its direct superclass; for example,
   * Reply.class yields "_atfcm_DbrTvOtmv", while any other class is passed on to the superclass
   * lookup.
   */
  public String typeId(Class invokerClass) {
    return ((invokerClass == DbrTvOtmv.class) || (invokerClass == DbrTvOtmv.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
  }

  public DbrTvOtmv() {}

  public void setDayOfTraffic(Date dayOfTraffic){
    this._dayOfTraffic = dayOfTraffic;
  }
  public Date getDayOfTraffic(){
    return _dayOfTraffic;
  }
    
  public void setBaselineId(BaselineId baselineId){
    this._baselineId = baselineId;
  }
  public BaselineId getBaselineId(){
    return _baselineId;
  }
    
  public void setTvsWithOTMVs(TvWithOTMVs[] tvsWithOTMVs){
    this._tvsWithOTMVs = tvsWithOTMVs;
  }
  public TvWithOTMVs[] getTvsWithOTMVs(){
    return _tvsWithOTMVs;
  }
    

  /**
   * Only the superclass hash is used, so the three fields here never change the hash code.
   */
  public int hashCode(){
    int code = super.hashCode();
    return code;
  }

  /**
   * Uses a fresh IEM CopyContext, so each call starts with empty copy state.
   */
  public DbrTvOtmv copy(){
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * A reference match returns true at once; otherwise superclass equality and the type check must
   * pass, and the three field comparisons short-circuit at the first mismatch.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context){
    boolean equals = (this == o);

    if( !equals && super.deepEquals( o, context ) && (o instanceof DbrTvOtmv) ){
      DbrTvOtmv that = (DbrTvOtmv)o;
      equals =  (Engine.instance._dayOfTraffic.deepEquals(_dayOfTraffic, that._dayOfTraffic, context)
            && Engine.instance._baselineId.deepEquals(_baselineId, that._baselineId, context)
            && Engine.instance._tvsWithOTMVs.deepEquals(_tvsWithOTMVs, that._tvsWithOTMVs, context)
      
          );
    }
      
    return equals;
  }

  /**
   * A class specific validation.
   *
   * @param context the ValidateContext holding the state of the
   *        validation.
   * @param nmVersion the NMVersion targeted for this validation.
   * @return the validation error, if there is one; otherwise null
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion)
  {
    ClassTypeValidationError validationError = null;
    // A revisit returns the stored result, which may be null, instead of validating again.
    if(context.wasVisited( this ))
    {
      validationError = (ClassTypeValidationError)context.getVisitedDetails( this );
    }
    else
    {
      // Marking the object before validating means a reference cycle that leads back here takes
      // the cached branch rather than recursing without end.
      context.setVisited( this );
      validationError = validateClass(context, nmVersion);
      context.setVisitedDetails( this, validationError );
    }
    return validationError;
  }

  /**
   * Perform validation against the class. Cycle breaking should have
   * already been performed before the call to this method.
   *
   * @param context the ValidateContext holding the state of the
   *        validation.
   * @param nmVersion the NMVersion targeted for this validation.
   * @return the validation error, if there is one; otherwise null
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion)
  {
    // Superclass errors and this class's attribute errors are merged under this typeId; element
    // strings and the error map are passed as null, so no extra element-level errors are added
    // here.
    ClassTypeValidationError validationError = super.validateClass(context, nmVersion);
    List<AttributeValidationError> attributeErrors = validateAttributes(context, nmVersion);
  
    String[] emElementStrs = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrors = null;

    return ClassTypeEngine.add(typeId(), 
        validationError, 
        attributeErrors, 
        emElementStrs, 
        validationErrors);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion)
  {
    // The list starts as null and AttributeEngine.add folds in each field's result, so it can
    // still be null when no field reports an error.
    List<AttributeValidationError> attrErrors = null;
    attrErrors = AttributeEngine.add(attrErrors, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, nmVersion));
    attrErrors = AttributeEngine.add(attrErrors, Engine.instance._baselineId.validate(_baselineId, context, nmVersion));
    attrErrors = AttributeEngine.add(attrErrors, Engine.instance._tvsWithOTMVs.validate(_tvsWithOTMVs, context, nmVersion));
  
    return attrErrors;
  }

  /**
   * Every NMVersion is accepted; no version check is done for this class.
   */
  public  boolean isSupportedBy(NMVersion nmVersion)
  {
    return true;
  }

  /**
   * Holds per-attribute metadata for DbrTvOtmv; the shared instance is built with isAbstract and
   * isFinal both false.
   */
  public static class Engine extends Reply.Engine
  {
    public static final Engine instance = new Engine(DbrTvOtmv.class, false, false);

    /**
     * These stay unset until initialise runs, and every instance method of DbrTvOtmv dereferences
     * them through Engine.instance.
     */
    public AttributeEngine<Attributes> _dayOfTraffic;
    public AttributeEngine<Attributes> _baselineId;
    public AttributeEngine<Attributes> _tvsWithOTMVs;
  

    protected Engine(Class type, boolean isAbstract, boolean isFinal){
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      // Each attribute gets a new type engine and new empty contextual maps, but all three share
      // one enclosingValidationContexts set.
      super.initialise();
      HashSet<ValidationContext> enclosingValidationContexts = new HashSet<ValidationContext>();
    
      TypeEngine typeEngine = new ClassTypeEngine(Date.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, typeEngine, contextualEngines, contextualOptionality, enclosingValidationContexts);
    
      typeEngine = new ClassTypeEngine(BaselineId.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, false, typeEngine, contextualEngines, contextualOptionality, enclosingValidationContexts);
    
      // The array engine wraps a ClassTypeEngine for TvWithOTMVs, so each element is handled by
      // that class's engine.
      typeEngine = new ArrayTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(TvWithOTMVs.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _tvsWithOTMVs = new AttributeEngine<Attributes>(Attributes.tvsWithOTMVs, false, typeEngine, contextualEngines, contextualOptionality, enclosingValidationContexts);
    }
      
    public DbrTvOtmv create() {
      return new DbrTvOtmv();
    }
  }
    
  public DbrTvOtmv deepCopy(CopyContext context) {
    // A new instance is filled field by field; the CopyContext passed in is shared by every nested
    // copy.
    DbrTvOtmv o = new DbrTvOtmv();
    deepCopyAttributes(o, context);
    return o;
  }
  
  protected void deepCopyAttributes(DbrTvOtmv o, CopyContext context) {
    // Inherited fields are copied first, then each field here is copied by its engine and cast
    // back to the field type.
    super.deepCopyAttributes(o, context);
      
    o._dayOfTraffic = (Date)Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, context);
    o._baselineId = (BaselineId)Engine.instance._baselineId.deepCopy(_baselineId, context);
    o._tvsWithOTMVs = (TvWithOTMVs[])Engine.instance._tvsWithOTMVs.deepCopy(_tvsWithOTMVs, context);
      
  }

  /**
   * Returns null when no difference is found; otherwise a ClassTypeDelta describes either
   * nullness, a type change or changed attributes.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta classTypeDelta = null;
    // The pair of this and o is the visit key, so the same comparison met again in a graph reuses
    // its stored delta.
    IdentityPair<ModelObject> pair = new  IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(pair)) {
      classTypeDelta = (ClassTypeDelta)context.getVisitedDetails(pair);
    } else {
      context.setVisited( pair );
      // Only the right side is null here, so the null delta records left FALSE and right TRUE.
      if (o == null) {
        classTypeDelta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        classTypeDelta.setNullDelta(nullDelta);        
      }
      else {
        // When the type ids differ, only the type change is recorded and no attributes are
        // compared.
        if (!this.typeId().equals(o.typeId())) {
          classTypeDelta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(this.typeId());
          typeIdDelta.setRight(o.typeId());
          classTypeDelta.setTypeIdDelta(typeIdDelta);
        }
        else {
          // The cast depends on the equal type ids checked just above; a null list means every
          // attribute matched.
          List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrTvOtmv)o, context);
          if (attributeDeltaList != null) {
            classTypeDelta = new ClassTypeDelta();
            classTypeDelta.setTypeId(this.typeId());
            AttributeDelta[] attribArray = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attribArray);
            classTypeDelta.setAttributeDeltas(attribArray);
          }
        }
      }
      // Only non-null deltas are stored, so a pair with no difference is marked visited but holds
      // no details.
      if (classTypeDelta != null) {
        context.setVisitedDetails(pair, classTypeDelta);
      }
    }

    return classTypeDelta;
  }

  protected List<AttributeDelta> deltaAttributes(DbrTvOtmv o, DeltaContext context) {
    // The superclass compares its fields first, and its list is extended here.
    List<AttributeDelta> attributeDeltaList = super.deltaAttributes(o, context);

    ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    // With no policy for TYPE_ID, all three fields are compared using their engines' default
    // algorithms.
    if (classDeltaPolicy == null)
    {
      attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, o._dayOfTraffic, context));
      attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._baselineId.delta(_baselineId, o._baselineId, context));
      attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._tvsWithOTMVs.delta(_tvsWithOTMVs, o._tvsWithOTMVs, context));

    }else
    {
      // With a policy, only the attributes it names are compared, each using the algorithm the
      // policy gives for that attribute; the others are skipped entirely.
      if (classDeltaPolicy.containsAttribute(Attributes.dayOfTraffic))
      {
        TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
        attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, o._dayOfTraffic, algorithm, context));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.baselineId))
      {
        TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
        attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._baselineId.delta(_baselineId, o._baselineId, algorithm, context));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.tvsWithOTMVs))
      {
        TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.tvsWithOTMVs);
        attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._tvsWithOTMVs.delta(_tvsWithOTMVs, o._tvsWithOTMVs, algorithm, context));
      }
    }

    return attributeDeltaList;
  }

  //------------------------------------------------------------------------------------------------------------------------------
  // entity attributes
  //------------------------------------------------------------------------------------------------------------------------------
  
  public static enum Attributes implements Versioned
  {
    /**
     * The methods in this class never use timeStamp or error; only the last three constants are
     * given to this class's attribute engines.
     */
    timeStamp, error,dayOfTraffic, baselineId, tvsWithOTMVs;

    /**
     * Every constant is reported as supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion nmVersion)
    {
      return true;
    }
  }
}

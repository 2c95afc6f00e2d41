/*
 * Holds one regulation entry for an ATFCM situation delta: a nested after-regulation object, two
 * optional int counts and a yes/no status. Equality, validation, copying and delta work attribute
 * by attribute, and each attribute is handled by its own AttributeEngine on the singleton Engine.
 * Validation and delta record each object, or object pair, in their context, so a repeat visit
 * reuses the stored result instead of recomputing it. The two ints cannot hold null, so each has a
 * boolean flag that marks it unset; getters throw while the flag is set, and delta passes null in
 * place of the stale int.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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

public class RegulationForDeltaAtfcmSitu implements ModelClass {

  private static final long serialVersionUID = 0x1; 
  
  /**
   *  TypeId for this class
   */
  public static final String TYPE_ID = "_atfcm_RegulationForDeltaAtfcmSitu"; 

  private RegulationForATFCMSitu	_afterRegulation; 
  /**
   * Only meaningful while _beforeRegulationDelayNull is false; the flag starts true, so a new
   * instance reads as unset until the setter runs.
   */
  private int	_beforeRegulationDelay; 
  private boolean _beforeRegulationDelayNull = true; 
  private int	_beforeNrImpactedFlights; 
  private boolean _beforeNrImpactedFlightsNull = true; 
  private StatusYesNo	_significantChange; 



  /**
   * { @inheritDoc } 
   */
  public String typeId() 
  { 
    return TYPE_ID; 
  }

  /**
   * Returns the object itself rather than a key built from its field values.
   */
  public Object deltaId(){
    return this;
  }
  
  /**
   * The invoker class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
   {
    return typeId();
  }

  /**
   * Setter for afterRegulation
   * @param afterRegulation
   */
  public void setAfterRegulation(RegulationForATFCMSitu afterRegulation)
  {
    this._afterRegulation = afterRegulation; 
  }
  
  /**
   * Getter for afterRegulation
   * @return RegulationForATFCMSitu
   */
  public RegulationForATFCMSitu getAfterRegulation()
  {
    return _afterRegulation; 
  }
  
  
  /**
   * Setter for beforeRegulationDelay
   * @param beforeRegulationDelay
   */
  public void setBeforeRegulationDelay(int beforeRegulationDelay)
  {
    this._beforeRegulationDelay = beforeRegulationDelay; 
    // Clearing the flag is what lets the getter return the value; without it the getter would keep
    // throwing.
    _beforeRegulationDelayNull = false;
  }
  
    /**
     * Getter for beforeRegulationDelay
     * @return int
     * @throws UndefinedPrimitiveFieldException
     */
  public int getBeforeRegulationDelay()
  {
    // While unset, the getter throws instead of returning the default 0 or an older value still
    // held in the field.
    if(_beforeRegulationDelayNull){
      throw new UndefinedPrimitiveFieldException("beforeRegulationDelay");
    }
    return _beforeRegulationDelay; 
  }
  
  public void setBeforeRegulationDelayNull() 
  { 
    // Only the flag changes; the old int stays in the field, hidden by the getter, and is still
    // copied along with the flag.
    _beforeRegulationDelayNull = true;
  }
  
  public boolean isBeforeRegulationDelayNull() 
  { 
    return _beforeRegulationDelayNull;
  }
  /**
   * Setter for beforeNrImpactedFlights
   * @param beforeNrImpactedFlights
   */
  public void setBeforeNrImpactedFlights(int beforeNrImpactedFlights)
  {
    this._beforeNrImpactedFlights = beforeNrImpactedFlights; 
    _beforeNrImpactedFlightsNull = false;
  }
  
    /**
     * Getter for beforeNrImpactedFlights
     * @return int
     * @throws UndefinedPrimitiveFieldException
     */
  public int getBeforeNrImpactedFlights()
  {
    // Same guard as the delay getter: throws until a setter call clears the flag.
    if(_beforeNrImpactedFlightsNull){
      throw new UndefinedPrimitiveFieldException("beforeNrImpactedFlights");
    }
    return _beforeNrImpactedFlights; 
  }
  
  public void setBeforeNrImpactedFlightsNull() 
  { 
    _beforeNrImpactedFlightsNull = true;
  }
  
  public boolean isBeforeNrImpactedFlightsNull() 
  { 
    return _beforeNrImpactedFlightsNull;
  }
  /**
   * Setter for significantChange
   * @param significantChange
   */
  public void setSignificantChange(StatusYesNo significantChange)
  {
    this._significantChange = significantChange; 
  }
  
  /**
   * Getter for significantChange
   * @return StatusYesNo
   */
  public StatusYesNo getSignificantChange()
  {
    return _significantChange; 
  }
  
  public int hashCode() 
  {
    // Every instance returns 0, so objects that deepEquals treats as equal always share a hash
    // code.
    int code = 0;
    return code;
  }
  
  /**
   * Accepts any ComplexModelObject, but deepEquals returns true only for the same instance or
   * another RegulationForDeltaAtfcmSitu with matching attributes.
   */
  public final boolean equals(Object other) {
    final boolean result;
    if(other instanceof ComplexModelObject)
    {
      result = deepEquals((ComplexModelObject)other,new EqualsContext(ExchangeModelType.IEM));
    }else{
      result = false;
    }
    return result;
  }
  
  /**
   * Version 24.0.0 is used by every validate overload that is not given a version.
   */
  private static final NMVersion CURRENT_VERSION = 
    NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
  * Validates this instance according to version CURRENT_VERSION.
  * @param role role that this object is being validated for. May be <tt>null</tt>.
  * @return <tt>null</tt> if no validation errors were found.
  */
  public final ClassTypeValidationError validate(String role) {
    return validate(role,
      CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   * @param role role that this object is being validated for. May be <tt>null</tt>.
   * @param version version the class should conform to
   */
  public final ClassTypeValidationError validate(String role,NMVersion version) {
    // A role-only call becomes a fresh IEM context with ValidationContext.DEFAULT; all overloads
    // end in validate(context, version).
    return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
  }

  /**
   * {@inheritDoc}
   * @param context the validation context
   * @return ClassTypeValidationError
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context,CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   * @param other the other model object
   * @return ClassTypeDelta, the differences between this and the parameter 'other'
   */
  public final ClassTypeDelta delta(ModelObject other) {
    // Each top-level call starts a fresh DeltaContext, so visited pairs from earlier calls are not
    // reused.
    return delta(other,new DeltaContext(ExchangeModelType.IEM));
  }
  public RegulationForDeltaAtfcmSitu copy() {
    // A fresh CopyContext is built per call, and the work is done by deepCopy.
    return RegulationForDeltaAtfcmSitu.this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject other,EqualsContext context) {
    // Same instance is equal at once; any other class gives false.
    boolean result = this == other ;
    if(!result && other instanceof RegulationForDeltaAtfcmSitu)
    { 
      RegulationForDeltaAtfcmSitu that = (RegulationForDeltaAtfcmSitu)other; 
      // Compared in attribute order and stopped by && at the first mismatch; each int goes in
      // together with its null flag, so the engine sees whether each side is set.
      result = 
        Engine.instance._afterRegulation.deepEquals(RegulationForDeltaAtfcmSitu.this._afterRegulation,that._afterRegulation,context)
        && Engine.instance._beforeRegulationDelay.deepEquals(RegulationForDeltaAtfcmSitu.this._beforeRegulationDelay,RegulationForDeltaAtfcmSitu.this._beforeRegulationDelayNull,that._beforeRegulationDelay,that._beforeRegulationDelayNull,context)  
        && Engine.instance._beforeNrImpactedFlights.deepEquals(RegulationForDeltaAtfcmSitu.this._beforeNrImpactedFlights,RegulationForDeltaAtfcmSitu.this._beforeNrImpactedFlightsNull,that._beforeNrImpactedFlights,that._beforeNrImpactedFlightsNull,context)  
        && Engine.instance._significantChange.deepEquals(RegulationForDeltaAtfcmSitu.this._significantChange,that._significantChange,context)
        ;
    }
    return result;
  }

  public ClassTypeValidationError validate(ValidateContext context,NMVersion version) {
    ClassTypeValidationError error = null; 
    // A second visit to this object, for example through a reference cycle, returns the stored
    // error instead of validating again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marked visited before validateClass runs, so a cycle that leads back here takes the cached
      // branch instead of recursing.
      context.setVisited(this);
      error =  validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // isSupportedBy returns true for every version in this class, so no unsupported-version error
    // is built here.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute errors are collected even when a class-level error already exists, and both go
    // into the combined result.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class has no element-level or named errors, so both arguments to ClassTypeEngine.add
    // are null.
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
}

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // errors starts null and is reassigned from each AttributeEngine.add call, in attribute order.
    errors =
      AttributeEngine.add(errors,
        Engine.instance._afterRegulation.validate(_afterRegulation,context,version));

    errors =
      AttributeEngine.add(errors,
          Engine.instance._beforeRegulationDelay.validate(RegulationForDeltaAtfcmSitu.this._beforeRegulationDelay,RegulationForDeltaAtfcmSitu.this._beforeRegulationDelayNull,context,version));
      errors =
      AttributeEngine.add(errors,
          Engine.instance._beforeNrImpactedFlights.validate(RegulationForDeltaAtfcmSitu.this._beforeNrImpactedFlights,RegulationForDeltaAtfcmSitu.this._beforeNrImpactedFlightsNull,context,version));
    errors =
      AttributeEngine.add(errors,
        Engine.instance._significantChange.validate(_significantChange,context,version));

    return errors;
  }

  public RegulationForDeltaAtfcmSitu deepCopy(CopyContext context) {
      // The new instance starts with both null flags true, and deepCopyAttributes then overwrites
      // them.
      RegulationForDeltaAtfcmSitu copy = new RegulationForDeltaAtfcmSitu();
      deepCopyAttributes(copy,context);
      return copy;
  }

  protected void deepCopyAttributes(RegulationForDeltaAtfcmSitu copy, CopyContext context) {
    // The nested regulation and the status go through their engines with the shared context; the
    // ints and flags are copied directly, so a copy keeps the unset state of each field.
    copy._afterRegulation = (RegulationForATFCMSitu)Engine.instance._afterRegulation.deepCopy(_afterRegulation,context);
    copy._beforeRegulationDelay = _beforeRegulationDelay;
    copy._beforeRegulationDelayNull = _beforeRegulationDelayNull;
    copy._beforeNrImpactedFlights = _beforeNrImpactedFlights;
    copy._beforeNrImpactedFlightsNull = _beforeNrImpactedFlightsNull;
    copy._significantChange = (StatusYesNo)Engine.instance._significantChange.deepCopy(_significantChange,context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Keyed on the ordered pair (this, o), so a pair is compared once per DeltaContext.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // Comparing against null gives only a null delta, with left false and right true.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((RegulationForDeltaAtfcmSitu)o,context);
        // A null attribute list means no differences, and delta then stays null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as details; the pair is marked visited either way.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);   
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(RegulationForDeltaAtfcmSitu that,DeltaContext context)
  {
List<AttributeDelta> deltas = null;
    // With no policy registered for TYPE_ID, all four attributes are compared with default
    // algorithms; with a policy, only the attributes it lists are compared, each with the
    // algorithm the policy gives.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas =
        AttributeEngine.add(deltas, Engine.instance._afterRegulation.delta(_afterRegulation,that._afterRegulation,context));
      // An unset int is passed as null rather than its stale value; for example, a set delay of 5
      // against an unset one compares 5 with null.
      deltas =
        AttributeEngine.add(deltas, Engine.instance._beforeRegulationDelay.delta(_beforeRegulationDelayNull ? null : _beforeRegulationDelay, that._beforeRegulationDelayNull ? null : that._beforeRegulationDelay,context));
      deltas =
        AttributeEngine.add(deltas, Engine.instance._beforeNrImpactedFlights.delta(_beforeNrImpactedFlightsNull ? null : _beforeNrImpactedFlights, that._beforeNrImpactedFlightsNull ? null : that._beforeNrImpactedFlights,context));
      deltas =
        AttributeEngine.add(deltas, Engine.instance._significantChange.delta(_significantChange,that._significantChange,context));
    }
    else
    {
      // Attributes the policy does not list are skipped and produce no delta.
      if (classPolicy.containsAttribute(Attributes.afterRegulation))
      {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.afterRegulation);
      deltas =
        AttributeEngine.add(deltas, Engine.instance._afterRegulation.delta(_afterRegulation,that._afterRegulation,algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.beforeRegulationDelay))
      {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.beforeRegulationDelay);
      deltas =
        AttributeEngine.add(deltas, Engine.instance._beforeRegulationDelay.delta(_beforeRegulationDelayNull ? null : _beforeRegulationDelay, that._beforeRegulationDelayNull ? null : that._beforeRegulationDelay,algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.beforeNrImpactedFlights))
      {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.beforeNrImpactedFlights);
      deltas =
        AttributeEngine.add(deltas, Engine.instance._beforeNrImpactedFlights.delta(_beforeNrImpactedFlightsNull ? null : _beforeNrImpactedFlights, that._beforeNrImpactedFlightsNull ? null : that._beforeNrImpactedFlights,algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.significantChange))
      {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.significantChange);
      deltas =
        AttributeEngine.add(deltas, Engine.instance._significantChange.delta(_significantChange,that._significantChange,algorithm,context));
      }
    }
            
    return deltas;
  }

  /**
   * Constants that key the attribute engines and the delta policy lookups; each reports support
   * for every version.
   */
  public enum Attributes implements Versioned {      
        afterRegulation,
        beforeRegulationDelay,
        beforeNrImpactedFlights,
        significantChange;
        
  public boolean isSupportedBy(NMVersion version) {
      return true;
    } 
  }

  public boolean isSupportedBy(NMVersion version) {
      return true;
  } 

  /**
   * Singleton that holds one AttributeEngine per attribute; deepEquals, validate, deepCopy and
   * delta all reach them through Engine.instance.
   */
  public static class Engine extends ClassEngine {

    public static final Engine instance = new Engine(RegulationForDeltaAtfcmSitu.class,false,false);

    protected Engine(Class invokerClazz,boolean isAbstract,boolean isFinal) {
       super(invokerClazz,isAbstract,isFinal);
    }

    public AttributeEngine<Attributes> _afterRegulation;
    public AttributeEngine<Attributes> _beforeRegulationDelay;
    public AttributeEngine<Attributes> _beforeNrImpactedFlights;
    public AttributeEngine<Attributes> _significantChange;
    		
    protected void initialise() { 
      super.initialise();

      // One affectingContexts set is shared by all four attribute engines, while each attribute
      // gets new contextual maps. These maps are left empty here, so each attribute has only its
      // default type engine.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The nested regulation is handled by RegulationForATFCMSitu's engine, the two ints by the
      // LargeElapsedTime and FlightCount typedef engines, and the status by the StatusYesNo enum
      // engine.
      TypeEngine defaultEngine = new ClassTypeEngine(RegulationForATFCMSitu.Engine.instance); 
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _afterRegulation = new AttributeEngine<Attributes>(Attributes.afterRegulation,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      
      defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance); 
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _beforeRegulationDelay = new AttributeEngine<Attributes>(Attributes.beforeRegulationDelay,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      
      defaultEngine = new TypedefTypeEngine(FlightCountEngine.instance); 
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _beforeNrImpactedFlights = new AttributeEngine<Attributes>(Attributes.beforeNrImpactedFlights,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      
      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance); 
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _significantChange = new AttributeEngine<Attributes>(Attributes.significantChange,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      
    }   
  
    /**
     * Returns a blank instance with both int fields unset.
     */
    public RegulationForDeltaAtfcmSitu create(){
      return new RegulationForDeltaAtfcmSitu();
    }
  } 
}

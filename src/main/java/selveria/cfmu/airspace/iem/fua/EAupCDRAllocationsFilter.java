/*
 * Holds the criteria of a filter over CDR allocations: two optional booleans for openings and
 * closures, arrays of route UUIDs and route designators, two nested IR filters, a flight level
 * range and an applicability period. Each primitive boolean has a companion null flag so it can be
 * absent, and its getter throws while absent. Equality, validation, copying and delta computation
 * all go field by field through the attribute engines that the nested Engine singleton builds, in
 * the order of the Attributes enum. Validation and delta record visited objects in their context,
 * so a shared or cyclic object graph is handled once per object or pair.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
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
import java.util.Set;

public class EAupCDRAllocationsFilter implements ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * Identifies this class: typeId() returns it, delta compares it against the other object's type
   * id, and deltaAttributes uses it to look up a class-specific delta policy.
   */
  public final static String TYPE_ID="airspace_fua_EAupCDRAllocationsFilter";
  /**
   * Meaningful only while _cdrOpeningsNull is false; the flag starts true, so a new filter reports
   * openings as absent until setCdrOpenings is called.
   */
  private boolean _cdrOpenings;
  private boolean _cdrOpeningsNull=true;
  /**
   * Same value-plus-flag pairing as the openings field, also absent until its setter runs.
   */
  private boolean _cdrClosures;
  private boolean _cdrClosuresNull=true;
  /**
   * Setters store these arrays by reference and getters return the same array, so changing an
   * element after setting it changes this filter too.
   */
  private String[] _routeUUIDs;
  private String[] _routeDesignators;
  private IRUUIDFilter _irUUIDFilter;
  private IRDesignatorFilter _irDesignatorFilter;
  private FlightLevelRange _flightLevelRange;
  private DateTimePeriod _applicability;

  public EAupCDRAllocationsFilter(){}

  public String typeId(){return TYPE_ID;}
  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId(){return this;}
  /**
   * The invoking class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(java.lang.Class<?> invokerClass){return typeId();}
  /**
   * Setting a value also clears the null flag, so the getter stops throwing.
   */
  public void setCdrOpenings(boolean cdrOpenings){_cdrOpenings=cdrOpenings;_cdrOpeningsNull=false;}
  /**
   * Throws rather than return a default, so an unset flag is never read as false.
   */
  public boolean getCdrOpenings(){if (_cdrOpeningsNull) throw new UndefinedPrimitiveFieldException("cdrOpenings"); return _cdrOpenings;}
  /**
   * Only raises the flag: the old value stays in the field and is still copied by
   * deepCopyAttributes, but the getter throws and deltaAttributes passes null for it.
   */
  public void setCdrOpeningsNull(){_cdrOpeningsNull=true;}
  public boolean isCdrOpeningsNull(){return _cdrOpeningsNull;}
  public void setCdrClosures(boolean cdrClosures){_cdrClosures=cdrClosures;_cdrClosuresNull=false;}
  public boolean getCdrClosures(){if (_cdrClosuresNull) throw new UndefinedPrimitiveFieldException("cdrClosures"); return _cdrClosures;}
  public void setCdrClosuresNull(){_cdrClosuresNull=true;}
  public boolean isCdrClosuresNull(){return _cdrClosuresNull;}
  public void setRouteUUIDs(String[] routeUUIDs){_routeUUIDs=routeUUIDs;}
  public String[] getRouteUUIDs(){return _routeUUIDs;}
  public void setRouteDesignators(String[] routeDesignators){_routeDesignators=routeDesignators;}
  public String[] getRouteDesignators(){return _routeDesignators;}
  public void setIrUUIDFilter(IRUUIDFilter irUUIDFilter){_irUUIDFilter=irUUIDFilter;}
  public IRUUIDFilter getIrUUIDFilter(){return _irUUIDFilter;}
  public void setIrDesignatorFilter(IRDesignatorFilter irDesignatorFilter){_irDesignatorFilter=irDesignatorFilter;}
  public IRDesignatorFilter getIrDesignatorFilter(){return _irDesignatorFilter;}
  public void setFlightLevelRange(FlightLevelRange flightLevelRange){_flightLevelRange=flightLevelRange;}
  public FlightLevelRange getFlightLevelRange(){return _flightLevelRange;}
  public void setApplicability(DateTimePeriod applicability){_applicability=applicability;}
  public DateTimePeriod getApplicability(){return _applicability;}
  /**
   * Returns 0 for every instance, so any two objects that equals reports as equal also share a
   * hash code, whatever their fields hold.
   */
  public int hashCode(){int code=0;return code;}
  /**
   * Anything that is not a ComplexModelObject is unequal; otherwise comparison is deepEquals under
   * an IEM equals context.
   */
  @Override public final boolean equals(Object o){
    if (o instanceof ComplexModelObject){
      return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
    }else{
      return false;
    }
  }
  /**
   * Default version used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION=NMVersion.getNMVersion(new int[]{24,0,0});
  /**
   * Convenience overloads: the role-only form adds the default version, the versioned form wraps
   * the role in an IEM ValidateContext with ValidationContext.DEFAULT.
   */
  public final ClassTypeValidationError validate(String role){
    return validate(role, CURRENT_VERSION);
  }
  public final ClassTypeValidationError validate(String role,NMVersion version){
    return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
  }
  public ClassTypeValidationError validate(ValidateContext context){
    return validate(context, CURRENT_VERSION);
  }
  /**
   * Uses a fresh IEM DeltaContext, so no delta policy or visited state carries over from earlier
   * calls.
   */
  public final ClassTypeDelta delta(ModelObject other){
    return delta(other,new DeltaContext(ExchangeModelType.IEM));
  }
  /**
   * Deep copy under a fresh IEM CopyContext; see deepCopyAttributes for which fields are copied
   * through engines.
   */
  public EAupCDRAllocationsFilter copy(){
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  /**
   * Identity returns true at once; otherwise only another EAupCDRAllocationsFilter is compared,
   * and the && chain stops at the first differing attribute.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context){
    boolean equals=(this==o);
    if (!equals  && o instanceof EAupCDRAllocationsFilter){
      EAupCDRAllocationsFilter that=(EAupCDRAllocationsFilter)o;
      // The boolean attributes pass their null flags with the values, so the engine can tell an
      // absent flag from one set to false.
      equals=Engine.instance._cdrOpenings.deepEquals(_cdrOpenings,_cdrOpeningsNull,that._cdrOpenings,that._cdrOpeningsNull,context) &&
        Engine.instance._cdrClosures.deepEquals(_cdrClosures,_cdrClosuresNull,that._cdrClosures,that._cdrClosuresNull,context) &&
        Engine.instance._routeUUIDs.deepEquals(_routeUUIDs,that._routeUUIDs,context) &&
        Engine.instance._routeDesignators.deepEquals(_routeDesignators,that._routeDesignators,context) &&
        Engine.instance._irUUIDFilter.deepEquals(_irUUIDFilter,that._irUUIDFilter,context) &&
        Engine.instance._irDesignatorFilter.deepEquals(_irDesignatorFilter,that._irDesignatorFilter,context) &&
        Engine.instance._flightLevelRange.deepEquals(_flightLevelRange,that._flightLevelRange,context) &&
        Engine.instance._applicability.deepEquals(_applicability,that._applicability,context);
    }
    return equals;
  }
  /**
   * Results are memoised per object in the context, so validating a graph that reaches this filter
   * twice runs validateClass once.
   */
  public ClassTypeValidationError validate(ValidateContext context,NMVersion version){
    ClassTypeValidationError error=null;
    if (context.wasVisited(this)){
      error=(ClassTypeValidationError)context.getVisitedDetails(this);
    }else{
      // Marking before validating means a path that leads back to this object reads the stored
      // details instead of recursing without end.
      context.setVisited(this);
      error=validateClass(context,version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  /**
   * Collects a version error, if any, and the attribute errors, then lets ClassTypeEngine.add
   * combine them under this type id.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context,NMVersion version){
    ClassTypeValidationError error=null;
    // isSupportedBy returns true in this class, so error stays null here unless a subclass
    // overrides it.
    if(!isSupportedBy(version)){
      error=new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList=validateAttributes(context,version);
    // This class reports no element-level or keyed validation errors, so both are passed as null.
    String[] emElementErrorsStr = null;
    java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  /**
   * The list starts null and each attribute's validation result is passed through
   * AttributeEngine.add in enum order.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version){
    List<AttributeValidationError> errors=null;
    errors=AttributeEngine.add(errors,Engine.instance._cdrOpenings.validate(_cdrOpenings,_cdrOpeningsNull,context,version));
    errors=AttributeEngine.add(errors,Engine.instance._cdrClosures.validate(_cdrClosures,_cdrClosuresNull,context,version));
    errors=AttributeEngine.add(errors,Engine.instance._routeUUIDs.validate(_routeUUIDs,context,version));
    errors=AttributeEngine.add(errors,Engine.instance._routeDesignators.validate(_routeDesignators,context,version));
    errors=AttributeEngine.add(errors,Engine.instance._irUUIDFilter.validate(_irUUIDFilter,context,version));
    errors=AttributeEngine.add(errors,Engine.instance._irDesignatorFilter.validate(_irDesignatorFilter,context,version));
    errors=AttributeEngine.add(errors,Engine.instance._flightLevelRange.validate(_flightLevelRange,context,version));
    errors=AttributeEngine.add(errors,Engine.instance._applicability.validate(_applicability,context,version));
    return errors;
  }
  /**
   * Builds an empty filter and fills it through deepCopyAttributes, which subclasses can override.
   */
  public EAupCDRAllocationsFilter deepCopy(CopyContext context){
    EAupCDRAllocationsFilter copy=new EAupCDRAllocationsFilter();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes (EAupCDRAllocationsFilter copy, CopyContext context){
    // Primitive values and their null flags are copied directly, so an absent flag stays absent in
    // the copy.
    copy._cdrOpenings=this._cdrOpenings;
    copy._cdrOpeningsNull=this._cdrOpeningsNull;
    copy._cdrClosures=this._cdrClosures;
    copy._cdrClosuresNull=this._cdrClosuresNull;
    // Reference-typed fields go through their engines with the shared CopyContext rather than
    // being assigned, so the copy gets its own arrays and nested objects as those engines produce
    // them.
    copy._routeUUIDs=(String[])Engine.instance._routeUUIDs.deepCopy(this._routeUUIDs,context);
    copy._routeDesignators=(String[])Engine.instance._routeDesignators.deepCopy(this._routeDesignators,context);
    copy._irUUIDFilter=(IRUUIDFilter)Engine.instance._irUUIDFilter.deepCopy(this._irUUIDFilter,context);
    copy._irDesignatorFilter=(IRDesignatorFilter)Engine.instance._irDesignatorFilter.deepCopy(this._irDesignatorFilter,context);
    copy._flightLevelRange=(FlightLevelRange)Engine.instance._flightLevelRange.deepCopy(this._flightLevelRange,context);
    copy._applicability=(DateTimePeriod)Engine.instance._applicability.deepCopy(this._applicability,context);
  }
  /**
   * Returns null when no difference is found; otherwise a ClassTypeDelta describing a null other,
   * a type mismatch, or per-attribute changes.
   */
  public ClassTypeDelta delta(ModelObject other, DeltaContext context){
    ClassTypeDelta delta=null;
    // The pair of this and other is the memo key, so the same pair compared again in one context
    // reuses its stored delta.
    IdentityPair<ModelObject> identityPair=new IdentityPair<>(this,other);
    if (context.wasVisited(identityPair)){
      delta=(ClassTypeDelta)context.getVisitedDetails(identityPair);
    }else{
      context.setVisited(identityPair);
      if (other == null ){
        // Other absent: the delta only records the null change, left FALSE for this side and TRUE
        // for the other.
        delta=new ClassTypeDelta(); // Create the delta object if other is null
        BooleanTypeDelta nullDelta=new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(other.typeId())){
        // Different type ids: only the type id change is recorded and attributes are not compared.
        delta=new ClassTypeDelta();
        StringTypeDelta typeIdDelta=new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(other.typeId())    ;
        delta.setTypeIdDelta(typeIdDelta);
      }else{
        // The equal type id is what lets other be cast here.
        List<AttributeDelta> attributeDeltaList=deltaAttributes((EAupCDRAllocationsFilter)other,context);
        // A null list means no attribute differed, so delta stays null and the method returns
        // null.
        if (attributeDeltaList != null){
          delta=new ClassTypeDelta(); //Create the delta object if attributeDeltaList is != null
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas=new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a found difference is stored as visit details; the pair is marked visited either way.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  /**
   * Without a class policy every attribute is compared; with one, only attributes the policy lists
   * are compared, each with the algorithm it names.
   */
  protected List<AttributeDelta> deltaAttributes(EAupCDRAllocationsFilter other, DeltaContext context){
    List<AttributeDelta> deltas=null;
    ClassDeltaPolicy classPolicy=(ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if(classPolicy==null){
      // An absent boolean is passed as null and a present one is boxed, e.g. this false against an
      // unset other compares false with null and yields a difference.
      deltas=AttributeEngine.add(deltas,Engine.instance._cdrOpenings.delta(_cdrOpeningsNull ? null : _cdrOpenings,other._cdrOpeningsNull ? null : other._cdrOpenings,context));
      deltas=AttributeEngine.add(deltas,Engine.instance._cdrClosures.delta(_cdrClosuresNull ? null : _cdrClosures,other._cdrClosuresNull ? null : other._cdrClosures,context));
      deltas=AttributeEngine.add(deltas,Engine.instance._routeUUIDs.delta(_routeUUIDs,other._routeUUIDs,context));
      deltas=AttributeEngine.add(deltas,Engine.instance._routeDesignators.delta(_routeDesignators,other._routeDesignators,context));
      deltas=AttributeEngine.add(deltas,Engine.instance._irUUIDFilter.delta(_irUUIDFilter,other._irUUIDFilter,context));
      deltas=AttributeEngine.add(deltas,Engine.instance._irDesignatorFilter.delta(_irDesignatorFilter,other._irDesignatorFilter,context));
      deltas=AttributeEngine.add(deltas,Engine.instance._flightLevelRange.delta(_flightLevelRange,other._flightLevelRange,context));
      deltas=AttributeEngine.add(deltas,Engine.instance._applicability.delta(_applicability,other._applicability,context));
    }else{
      // Example: a policy naming only routeUUIDs compares just those arrays, so a changed
      // cdrOpenings gives no delta at all.
      TypeDeltaAlgorithm algorithm;
      if(classPolicy.containsAttribute(Attributes.cdrOpenings)){
        algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.cdrOpenings);
        deltas=AttributeEngine.add(deltas,Engine.instance._cdrOpenings.delta(_cdrOpeningsNull ? null : _cdrOpenings,other._cdrOpeningsNull ? null : other._cdrOpenings,algorithm,context));
      }
      if(classPolicy.containsAttribute(Attributes.cdrClosures)){
        algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.cdrClosures);
        deltas=AttributeEngine.add(deltas,Engine.instance._cdrClosures.delta(_cdrClosuresNull ? null : _cdrClosures,other._cdrClosuresNull ? null : other._cdrClosures,algorithm,context));
      }
      if(classPolicy.containsAttribute(Attributes.routeUUIDs)){
        algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.routeUUIDs);
        deltas=AttributeEngine.add(deltas,Engine.instance._routeUUIDs.delta(_routeUUIDs,other._routeUUIDs,algorithm,context));
      }
      if(classPolicy.containsAttribute(Attributes.routeDesignators)){
        algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.routeDesignators);
        deltas=AttributeEngine.add(deltas,Engine.instance._routeDesignators.delta(_routeDesignators,other._routeDesignators,algorithm,context));
      }
      if(classPolicy.containsAttribute(Attributes.irUUIDFilter)){
        algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.irUUIDFilter);
        deltas=AttributeEngine.add(deltas,Engine.instance._irUUIDFilter.delta(_irUUIDFilter,other._irUUIDFilter,algorithm,context));
      }
      if(classPolicy.containsAttribute(Attributes.irDesignatorFilter)){
        algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.irDesignatorFilter);
        deltas=AttributeEngine.add(deltas,Engine.instance._irDesignatorFilter.delta(_irDesignatorFilter,other._irDesignatorFilter,algorithm,context));
      }
      if(classPolicy.containsAttribute(Attributes.flightLevelRange)){
        algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelRange);
        deltas=AttributeEngine.add(deltas,Engine.instance._flightLevelRange.delta(_flightLevelRange,other._flightLevelRange,algorithm,context));
      }
      if(classPolicy.containsAttribute(Attributes.applicability)){
        algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
        deltas=AttributeEngine.add(deltas,Engine.instance._applicability.delta(_applicability,other._applicability,algorithm,context));
      }
    }
    return deltas;
  }
  /**
   * Keys for the delta policy and for each AttributeEngine, listed in the same order as the
   * fields.
   */
  public enum Attributes implements Versioned{
    cdrOpenings, cdrClosures, routeUUIDs, routeDesignators, irUUIDFilter, irDesignatorFilter, flightLevelRange, applicability;
    /**
     * Every attribute is supported by every version.
     */
    public boolean isSupportedBy(NMVersion version){return true;}
  }
  /**
   * Returns true for any version, so validateClass never reports an unsupported version for this
   * class itself.
   */
  @Override public boolean isSupportedBy(NMVersion version){
    return true;
  }
  /**
   * Holds one AttributeEngine per field; the instance methods above reach them through the static
   * instance.
   */
  public static class Engine extends ClassEngine{
    /**
     * Single shared engine for this class, built as neither abstract nor final.
     */
    public final static Engine instance=new Engine(EAupCDRAllocationsFilter.class, false, false);
    public AttributeEngine<Attributes> _cdrOpenings;
    public AttributeEngine<Attributes> _cdrClosures;
    public AttributeEngine<Attributes> _routeUUIDs;
    public AttributeEngine<Attributes> _routeDesignators;
    public AttributeEngine<Attributes> _irUUIDFilter;
    public AttributeEngine<Attributes> _irDesignatorFilter;
    public AttributeEngine<Attributes> _flightLevelRange;
    public AttributeEngine<Attributes> _applicability;
    protected Engine(java.lang.Class<?> type,boolean isAbstract,boolean isFinal){
      super((Class)type,isAbstract,isFinal);
    }
    /**
     * Builds each attribute's engine in enum order, each with its own empty maps of contextual
     * engines and optionality.
     */
    @Override protected void initialise(){
      super.initialise();
      // One set is passed to all eight attribute engines, so any context recorded for one of them
      // is shared with all.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts=new HashSet<>(); // shared by all attributes
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
      // Plain boolean engine for the flag value; the null flag is handled by the calls that pass
      // it.
      defaultEngine=new BooleanTypeEngine();
      contextualEngines=new HashMap<>(); // no extra engines
      contextualOptionality=new HashMap<>();
      _cdrOpenings=new AttributeEngine<>(Attributes.cdrOpenings,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      defaultEngine=new BooleanTypeEngine();
      contextualEngines=new HashMap<>(); // no extra engines
      contextualOptionality=new HashMap<>();
      _cdrClosures=new AttributeEngine<>(Attributes.cdrClosures,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      // Route UUIDs are an array of strings with no pattern.
      defaultEngine=new ArrayTypeEngine(1,null,false,false,false,false,new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null));
      contextualEngines=new HashMap<>(); // no extra engines
      contextualOptionality=new HashMap<>();
      _routeUUIDs=new AttributeEngine<>(Attributes.routeUUIDs,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      // Each designator must match 1 to 7 uppercase letters or digits, or 1 to 6 followed by a
      // literal asterisk: UL612 and UN8* pass, ABCDEFGH (8 characters) and ABCDEFG* fail, and so
      // does any lowercase letter.
      defaultEngine=new ArrayTypeEngine(1,null,false,false,false,false,new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,"[A-Z0-9]{1,7}|[A-Z0-9]{1,6}\\*",null));
      contextualEngines=new HashMap<>(); // no extra engines
      contextualOptionality=new HashMap<>();
      _routeDesignators=new AttributeEngine<>(Attributes.routeDesignators,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      // Nested objects are handled by the engine singletons of their own classes, which carry the
      // deep equality, validation, copy and delta rules.
      defaultEngine=new ClassTypeEngine(IRUUIDFilter.Engine.instance);
      contextualEngines=new HashMap<>(); // no extra engines
      contextualOptionality=new HashMap<>();
      _irUUIDFilter=new AttributeEngine<>(Attributes.irUUIDFilter,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      defaultEngine=new ClassTypeEngine(IRDesignatorFilter.Engine.instance);
      contextualEngines=new HashMap<>(); // no extra engines
      contextualOptionality=new HashMap<>();
      _irDesignatorFilter=new AttributeEngine<>(Attributes.irDesignatorFilter,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      defaultEngine=new ClassTypeEngine(FlightLevelRange.Engine.instance);
      contextualEngines=new HashMap<>(); // no extra engines
      contextualOptionality=new HashMap<>();
      _flightLevelRange=new AttributeEngine<>(Attributes.flightLevelRange,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      defaultEngine=new ClassTypeEngine(DateTimePeriod.Engine.instance);
      contextualEngines=new HashMap<>(); // no extra engines
      contextualOptionality=new HashMap<>();
      _applicability=new AttributeEngine<>(Attributes.applicability,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
    }
    /**
     * Returns a new empty filter with both booleans marked absent and every reference field null.
     */
    @Override public EAupCDRAllocationsFilter create(){
      return new EAupCDRAllocationsFilter();
    }
  }
}

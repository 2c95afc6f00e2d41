/*
 * Holds a Query subtype with six attributes and implements deep equality, validation, deep copy
 * and difference (delta) computation for it. Each of these methods calls the superclass first and
 * then handles each attribute through its own AttributeEngine in the static Engine singleton.
 * Engine.initialise builds those per-attribute engines, so the object methods depend on it having
 * run. Validation and delta record visited objects or object pairs in their context, so each one
 * is processed once and a repeated visit gets the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The int planNumId is paired with a boolean null flag so it can be absent. The other five
 * attributes are reference types where null itself means absent.
 */
public class NdqFmpTextUpd extends Query {
  private static final long serialVersionUID = 1L;
  
  /** Type Id. */
  public static final String TYPE_ID = "_atfcm_NdqFmpTextUpd";
  
  /**
   * Always returns TYPE_ID, whatever the runtime class.
   */
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * deltaId returns the same ref.
   */
  public Object deltaId() {
    // The object itself serves as its delta identity, so matching is by reference rather than by
    // attribute values.
    return this;
  }
  
  @Override
  public String typeId(Class<?> invokerClass) {
    // The type id is claimed for this class and for its direct superclass (Query). Any other
    // invoker class gets the superclass answer, so lookups for Query resolve to this type.
    if (invokerClass == NdqFmpTextUpd.class || invokerClass == NdqFmpTextUpd.class.getSuperclass()) {
      return TYPE_ID;
    }
    return super.typeId(invokerClass);
  }
  
  
  // Attributes of this class
  
  /** planNumId attribute. */
  private int _planNumId;
  /**
   * Starts true, so a freshly built object reports planNumId as undefined until setPlanNumId is
   * called.
   */
  private boolean _planNumIdNull = true;
  /**
   * Setting any value, including 0, clears the null flag. For example, after setPlanNumId(0),
   * isPlanNumIdNull() is false and getPlanNumId() returns 0.
   */
  public void setPlanNumId(int planNumId) {
    _planNumId = planNumId;
    _planNumIdNull = false;
  }
  public int getPlanNumId() {
    // Reading an undefined primitive throws rather than returning the stored int, which keeps its
    // previous value after setPlanNumIdNull.
    if (_planNumIdNull) {
      throw new UndefinedPrimitiveFieldException("planNumId");
    }
    return _planNumId;
  }
  /**
   * Only raises the flag and leaves _planNumId as it was. Equality, copy, validation and delta all
   * pass the flag along, so the stale value is never exposed through the getter.
   */
  public void setPlanNumIdNull() {
    _planNumIdNull = true;
  }
  public boolean isPlanNumIdNull() {
    return _planNumIdNull;
  }
  
  /** actionCode attribute. */
  private ActionCode _actionCode;
  public void setActionCode(ActionCode actionCode) {
    _actionCode = actionCode;
  }
  public ActionCode getActionCode() {
    return _actionCode;
  }
  
  /** trafficVolumeSetId attribute. */
  private String _trafficVolumeSetId;
  public void setTrafficVolumeSetId(String trafficVolumeSetId) {
    _trafficVolumeSetId = trafficVolumeSetId;
  }
  public String getTrafficVolumeSetId() {
    return _trafficVolumeSetId;
  }
  
  /** fmpText attribute. */
  private String _fmpText;
  public void setFmpText(String fmpText) {
    _fmpText = fmpText;
  }
  public String getFmpText() {
    return _fmpText;
  }
  
  /** modified attribute. */
  private DateAndHms _modified;
  public void setModified(DateAndHms modified) {
    _modified = modified;
  }
  public DateAndHms getModified() {
    return _modified;
  }
  
  /** modifiedBy attribute. */
  private String _modifiedBy;
  public void setModifiedBy(String modifiedBy) {
    _modifiedBy = modifiedBy;
  }
  public String getModifiedBy() {
    return _modifiedBy;
  }
  
  @Override
  public int hashCode() {
    // Uses only the superclass hash, so none of the six attributes here affect it.
    int code = super.hashCode();
    return code;
  }
  
  /**
   * copy returns a deep copy of this ModelObject.
   * @return New ModelObject that is a deep copy of this ModelObject.
   */
  public NdqFmpTextUpd copy() {
    // Starts a fresh copy context for the IEM exchange model, so the copy shares no visited state
    // with any other copy operation.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Reference identity short-circuits. Otherwise the superclass attributes must match, the other
    // object must be this type, and then every attribute must match. The && chain stops at the
    // first attribute that differs.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof NdqFmpTextUpd) {
      NdqFmpTextUpd that = (NdqFmpTextUpd)o;
      // planNumId is compared together with both null flags, so two undefined values match
      // whatever stale ints they hold.
      equals = NdqFmpTextUpd.Engine.instance._planNumId.deepEquals(_planNumId, _planNumIdNull, that._planNumId, that._planNumIdNull, context) &&
               NdqFmpTextUpd.Engine.instance._actionCode.deepEquals(_actionCode, that._actionCode, context) &&
               NdqFmpTextUpd.Engine.instance._trafficVolumeSetId.deepEquals(_trafficVolumeSetId, that._trafficVolumeSetId, context) &&
               NdqFmpTextUpd.Engine.instance._fmpText.deepEquals(_fmpText, that._fmpText, context) &&
               NdqFmpTextUpd.Engine.instance._modified.deepEquals(_modified, that._modified, context) &&
               NdqFmpTextUpd.Engine.instance._modifiedBy.deepEquals(_modifiedBy, that._modifiedBy, context);
    }
    return equals;
  }
  
  // validation functions
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Results are cached per object in the context, so an object reached twice in one validation
    // run is checked once and both callers get the same error object (which may be null).
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateClass runs, so a re-entrant call reached
      // during its own validation takes the cached branch instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    /* Get validation errors from all supertypes */
    ClassTypeValidationError error = super.validateClass(context, version);
    /* add validation errors on attributes */
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    /* no errors on emElements, passed as null */
    String[] emElementErrorsStr = null;
    /* no errors on compositions, passed as null */
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // Merges the supertype errors and this class's attribute errors into one error object tagged
    // with this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts as null and is threaded through AttributeEngine.add, so the result may still be null
    // when no attribute reports an error.
    List<AttributeValidationError> errors = null;
    // planNumId is validated with its null flag, so an undefined value is judged by presence rules
    // rather than by its stored int.
    errors = AttributeEngine.add(errors, NdqFmpTextUpd.Engine.instance._planNumId.validate(_planNumId, _planNumIdNull, context, version));
    errors = AttributeEngine.add(errors, NdqFmpTextUpd.Engine.instance._actionCode.validate(_actionCode, context, version));
    errors = AttributeEngine.add(errors, NdqFmpTextUpd.Engine.instance._trafficVolumeSetId.validate(_trafficVolumeSetId, context, version));
    errors = AttributeEngine.add(errors, NdqFmpTextUpd.Engine.instance._fmpText.validate(_fmpText, context, version));
    errors = AttributeEngine.add(errors, NdqFmpTextUpd.Engine.instance._modified.validate(_modified, context, version));
    errors = AttributeEngine.add(errors, NdqFmpTextUpd.Engine.instance._modifiedBy.validate(_modifiedBy, context, version));
    return errors;
  }
  
  // creates a deep copy of this object
  @Override
  public NdqFmpTextUpd deepCopy(CopyContext context) {
    // Builds a new instance, then fills it through deepCopyAttributes, so a subclass can reuse the
    // attribute copying on its own instance.
    NdqFmpTextUpd copy = new NdqFmpTextUpd();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  // Helper method
  protected void deepCopyAttributes(NdqFmpTextUpd copy, CopyContext context) {
    // Superclass attributes are copied first, then this class's attributes.
    super.deepCopyAttributes(copy, context);
    // The raw int and its flag are copied together, so an undefined planNumId stays undefined in
    // the copy.
    copy._planNumId = _planNumId;
    copy._planNumIdNull = _planNumIdNull;
    // Each reference attribute is copied through its attribute engine, which receives the shared
    // copy context.
    copy._actionCode = (ActionCode)NdqFmpTextUpd.Engine.instance._actionCode.deepCopy(_actionCode, context);
    copy._trafficVolumeSetId = (String)NdqFmpTextUpd.Engine.instance._trafficVolumeSetId.deepCopy(_trafficVolumeSetId, context);
    copy._fmpText = (String)NdqFmpTextUpd.Engine.instance._fmpText.deepCopy(_fmpText, context);
    copy._modified = (DateAndHms)NdqFmpTextUpd.Engine.instance._modified.deepCopy(_modified, context);
    copy._modifiedBy = (String)NdqFmpTextUpd.Engine.instance._modifiedBy.deepCopy(_modifiedBy, context);
  }
  
  
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the pair (this, o), so comparing the same two objects again within one
    // delta run reuses the earlier result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // Against a null other object, the result is only a null delta with left FALSE and right
      // TRUE, meaning this side is present and the other absent. No attributes are compared.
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
        // Same type: attribute differences are collected. A null list yields no delta object, so
        // the method returns null when nothing differed.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqFmpTextUpd)o, context);
        if (attributeDeltaList != null) 
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as visited details. A pair with no difference is still
      // marked visited but has no stored details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes(NdqFmpTextUpd that, DeltaContext context) {
    // Starts from the superclass attribute deltas and appends this class's deltas to that list.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // Without a class policy for this type id, all six attributes are compared with their default
    // algorithms. With a policy, only the attributes it lists are compared, each with the
    // algorithm the policy gives.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(NdqFmpTextUpd.TYPE_ID);
    if (classPolicy == null) {
      // An undefined planNumId is passed as null, so the delta sees an absent value instead of a
      // stale int. If both sides are undefined, both arguments are null.
      deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._planNumId.delta(_planNumIdNull ? null : _planNumId, that._planNumIdNull ? null : that._planNumId, context));
      deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._actionCode.delta(_actionCode, that._actionCode, context));
      deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._trafficVolumeSetId.delta(_trafficVolumeSetId, that._trafficVolumeSetId, context));
      deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._fmpText.delta(_fmpText, that._fmpText, context));
      deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._modified.delta(_modified, that._modified, context));
      deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._modifiedBy.delta(_modifiedBy, that._modifiedBy, context));
    }
    else
    {
      // For example, a policy that lists only fmpText produces at most an fmpText delta here, on
      // top of whatever the superclass returned.
      TypeDeltaAlgorithm algorithm = null;
      if (classPolicy.containsAttribute(NdqFmpTextUpd.Attributes.planNumId)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(NdqFmpTextUpd.Attributes.planNumId);
        deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._planNumId.delta(_planNumIdNull ? null : _planNumId, that._planNumIdNull ? null : that._planNumId, algorithm, context));
      }
      if (classPolicy.containsAttribute(NdqFmpTextUpd.Attributes.actionCode)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(NdqFmpTextUpd.Attributes.actionCode);
        deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._actionCode.delta(_actionCode, that._actionCode, algorithm, context));
      }
      if (classPolicy.containsAttribute(NdqFmpTextUpd.Attributes.trafficVolumeSetId)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(NdqFmpTextUpd.Attributes.trafficVolumeSetId);
        deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._trafficVolumeSetId.delta(_trafficVolumeSetId, that._trafficVolumeSetId, algorithm, context));
      }
      if (classPolicy.containsAttribute(NdqFmpTextUpd.Attributes.fmpText)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(NdqFmpTextUpd.Attributes.fmpText);
        deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._fmpText.delta(_fmpText, that._fmpText, algorithm, context));
      }
      if (classPolicy.containsAttribute(NdqFmpTextUpd.Attributes.modified)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(NdqFmpTextUpd.Attributes.modified);
        deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._modified.delta(_modified, that._modified, algorithm, context));
      }
      if (classPolicy.containsAttribute(NdqFmpTextUpd.Attributes.modifiedBy)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(NdqFmpTextUpd.Attributes.modifiedBy);
        deltas = AttributeEngine.add(deltas, NdqFmpTextUpd.Engine.instance._modifiedBy.delta(_modifiedBy, that._modifiedBy, algorithm, context));
      }
    }
    return deltas;
  }
  
  
  /**
   * Names of the six attributes, used as keys in the attribute engines and by class delta
   * policies.
   */
  public static enum Attributes implements Versioned {
    planNumId,
    actionCode,
    trafficVolumeSetId,
    fmpText,
    modified,
    modifiedBy;
    
    /**
     * Every attribute is reported as supported for any NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
  }
  
  
  /**
   * The type as a whole is reported as supported for any NMVersion.
   */
  public boolean isSupportedBy(NMVersion version) { return true; }
  
  
  /**
   * Engine holds the per-attribute engines that the instance methods reach through
   * Engine.instance.
   */
  public static class Engine extends Query.Engine {
    /**
     * Created once when the class loads, with isAbstract and isFinal both false.
     */
    public static final NdqFmpTextUpd.Engine instance = new NdqFmpTextUpd.Engine(NdqFmpTextUpd.class, false, false);
    
    /**
     * All six attribute engine fields stay null until initialise runs. Every equality, validation,
     * copy and delta method above dereferences them.
     */
    public AttributeEngine<Attributes> _planNumId;
    public AttributeEngine<Attributes> _actionCode;
    public AttributeEngine<Attributes> _trafficVolumeSetId;
    public AttributeEngine<Attributes> _fmpText;
    public AttributeEngine<Attributes> _modified;
    public AttributeEngine<Attributes> _modifiedBy;
    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }
    
    protected void initialise() {
      // The superclass engine is initialised first, then the attribute engines of this class.
      super.initialise();
      
      // This single set is passed to all six attribute engines, so all of them share it.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      
      TypeEngine defaultEngine = null;
      Map<ValidationContext, TypeEngine> contextualEngines = null;
      Map<ValidationContext, AttributePresence> contextualOptionality = null;
      
      // Each attribute gets a default type engine matching its kind: a typedef wrapper for ids and
      // text, an enum engine for actionCode, and a class engine for the DateAndHms timestamp.
      defaultEngine = new TypedefTypeEngine(PlanNumIdEngine.instance);
      // New empty maps are created for each attribute, so contextual engines and optionality are
      // never shared between attributes.
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _planNumId = new AttributeEngine<Attributes>(Attributes.planNumId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new EnumTypeEngine(ActionCode.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _actionCode = new AttributeEngine<Attributes>(Attributes.actionCode, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _trafficVolumeSetId = new AttributeEngine<Attributes>(Attributes.trafficVolumeSetId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new TypedefTypeEngine(FmpTextEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // The second constructor argument is true only for fmpText and modified, and false for the
      // other four attributes.
      _fmpText = new AttributeEngine<Attributes>(Attributes.fmpText, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _modified = new AttributeEngine<Attributes>(Attributes.modified, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new TypedefTypeEngine(UserIdEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _modifiedBy = new AttributeEngine<Attributes>(Attributes.modifiedBy, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    
    public NdqFmpTextUpd create() {
      // Returns a bare instance with planNumId undefined and every reference attribute null.
      return new NdqFmpTextUpd();
    }
  }
}

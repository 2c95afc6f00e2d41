/*
 * Holds one reply record with a day of traffic, three StatusYesNo flags, a ModStatus, a BaselineId
 * and an array of TvWithHotspot, on top of the fields inherited from Reply. Equality, validation,
 * deep copy and delta all run the same way: each walks the seven fields in declaration order and
 * hands every value to its matching AttributeEngine held in the shared Engine.instance singleton.
 * The super type's method runs first each time so that inherited attributes are handled before the
 * local ones. Validation and delta keep a visited record in their context so that each object, or
 * each pair of objects, is processed once per run. Engine.initialise must have filled the
 * attribute engines before any of these methods runs.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public class DbrModTvHotspot extends Reply  {

  private static final long serialVersionUID = 1L;

  /**
   * Type key returned by typeId(); delta() compares it against the other object's key, and
   * deltaAttributes() uses it to look up a per-class delta policy.
   */
  public static final String TYPE_ID = "_atfcm_DbrModTvHotspot";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Returns a reference to the delta identifier.
   */
  public Object deltaId() {
    // The instance itself serves as its delta identifier, so identity and not field values marks
    // which object a delta belongs to.
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    // The key is answered locally only when the caller is this class or its direct superclass; a
    // call from any other class is passed to Reply so that the super type can answer for its own
    // level of the hierarchy.
    if ( invokerClass == DbrModTvHotspot.class
        || invokerClass == DbrModTvHotspot.class.getSuperclass() ) {
      return TYPE_ID;
    }
    else {
      return super.typeId(invokerClass);
    }
  }

  public void setDayOfTraffic(Date _dayOfTraffic) {
    this._dayOfTraffic = _dayOfTraffic;
  }

  public Date getDayOfTraffic() {
    return _dayOfTraffic;
  }

  /**
   * Each field below has only a plain setter and getter with no checks, so null is accepted
   * everywhere; whether a null value is allowed is decided later by the matching attribute engine
   * during validate().
   */
  private Date _dayOfTraffic;

  public void setUpdateProblemHotspot(StatusYesNo _updateProblemHotspot) {
    this._updateProblemHotspot = _updateProblemHotspot;
  }

  public StatusYesNo getUpdateProblemHotspot() {
    return _updateProblemHotspot;
  }

  private StatusYesNo _updateProblemHotspot;

  public void setUpdateLocationOfInterestHotspot(StatusYesNo _updateLocationOfInterestHotspot) {
    this._updateLocationOfInterestHotspot = _updateLocationOfInterestHotspot;
  }

  public StatusYesNo getUpdateLocationOfInterestHotspot() {
    return _updateLocationOfInterestHotspot;
  }

  private StatusYesNo _updateLocationOfInterestHotspot;

  public void setUpdateDNP(StatusYesNo _updateDNP) {
    this._updateDNP = _updateDNP;
  }

  public StatusYesNo getUpdateDNP() {
    return _updateDNP;
  }

  private StatusYesNo _updateDNP;

  public void setModStatus(ModStatus _modStatus) {
    this._modStatus = _modStatus;
  }

  public ModStatus getModStatus() {
    return _modStatus;
  }

  private ModStatus _modStatus;

  public void setBaselineId(BaselineId _baselineId) {
    this._baselineId = _baselineId;
  }

  public BaselineId getBaselineId() {
    return _baselineId;
  }

  private BaselineId _baselineId;

  public void setListTvWithHotspot(TvWithHotspot[] _listTvWithHotspot) {
    this._listTvWithHotspot = _listTvWithHotspot;
  }

  public TvWithHotspot[] getListTvWithHotspot() {
    return _listTvWithHotspot;
  }

  /**
   * The setter stores the caller's array reference and the getter returns it, so changes made to
   * the array after set or get are seen by this object; only deepCopy() produces a separate array.
   */
  private TvWithHotspot[] _listTvWithHotspot;



  /**
   * Computes the hash code for this object. This implementation of DbrModTvHotspot invokes the super type
   * and takes no other variables into consideration.
   */
  public int hashCode() {
    // Only the inherited hash is used, so two instances that differ only in the seven fields
    // declared here get the same hash code; this is consistent with deepEquals, which needs the
    // super type's equality as well.
    int code = super.hashCode();
    return(code);
  }
  /**
   * Makes a deep copy of the object as at the time of invocation, using the IEM exchange model type.
   * @return a deep copy of this object.
   */
  public DbrModTvHotspot copy() {
    return(deepCopy(new CopyContext(ExchangeModelType.IEM)));
  }
  
  

  /**
   * Performs a "deep comparison" of this object with the argument object, returning true if they are to
   * be considered equal under the terms of that comparison. Two DbrModTvHotspot instances are deeply equal if
   * they are identical, or if the super type considers them deeply equal and all their attributes
   * have an equal value under deep comparison.
   *
   * @return true if the objects are deeply equal, false otherwise
   */
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity short-circuits the comparison, so an object compared with itself never reaches the
    // attribute engines.
    boolean equals = (this == o);

    // The super check runs before the instanceof test; if either fails the result stays false. The
    // field comparisons are joined with &&, so they stop at the first pair found unequal, in
    // declaration order from dayOfTraffic to listTvWithHotspot.
    if ( !equals && super.deepEquals(o, context) && o instanceof DbrModTvHotspot ) {
      DbrModTvHotspot that = (DbrModTvHotspot)o;
      equals =
      Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context) &&
      Engine.instance._updateProblemHotspot.deepEquals(this._updateProblemHotspot, that._updateProblemHotspot, context) &&
      Engine.instance._updateLocationOfInterestHotspot.deepEquals(this._updateLocationOfInterestHotspot, that._updateLocationOfInterestHotspot, context) &&
      Engine.instance._updateDNP.deepEquals(this._updateDNP, that._updateDNP, context) &&
      Engine.instance._modStatus.deepEquals(this._modStatus, that._modStatus, context) &&
      Engine.instance._baselineId.deepEquals(this._baselineId, that._baselineId, context) &&
      Engine.instance._listTvWithHotspot.deepEquals(this._listTvWithHotspot, that._listTvWithHotspot, context);
    }
    return(equals);
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // An object already seen in this context returns its stored result rather than being checked
    // again, which stops endless recursion when the object graph refers back to this instance.
    if ( context.wasVisited(this) ) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before validateClass runs, so a path that leads back here
      // while the attributes are being checked takes the branch above instead of re-entering; the
      // result is stored only after validation finishes.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return(error);
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Errors from the inherited attributes come first; ClassTypeEngine.add then merges them with
    // this class's attribute errors under this type key.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element-level or keyed errors are gathered at this level, so null is passed for both of
    // these arguments.
    String [] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return(ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts as null and is passed through AttributeEngine.add once per field in declaration
    // order; each call receives the list so far together with that field's own validation result.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._updateProblemHotspot.validate(_updateProblemHotspot, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._updateLocationOfInterestHotspot.validate(_updateLocationOfInterestHotspot, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._updateDNP.validate(_updateDNP, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._modStatus.validate(_modStatus, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._baselineId.validate(_baselineId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._listTvWithHotspot.validate(_listTvWithHotspot, context, version));
    return(errors);
  }

  public DbrModTvHotspot deepCopy(CopyContext context) {
    // A blank instance is made first and then filled, so deepCopyAttributes can also be reused by
    // subclasses to fill copies of their own type.
    DbrModTvHotspot copy = new DbrModTvHotspot();
    deepCopyAttributes(copy, context);
    return(copy);
  }

  protected void deepCopyAttributes(DbrModTvHotspot copy, CopyContext context) {
    // Inherited attributes are copied first by Reply; every local field is then copied through its
    // attribute engine with the same context, so objects referred to by more than one field stay
    // tied to that context's handling.
    super.deepCopyAttributes(copy, context);
    copy._dayOfTraffic = (Date)Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
    copy._updateProblemHotspot = (StatusYesNo)Engine.instance._updateProblemHotspot.deepCopy(this._updateProblemHotspot, context);
    copy._updateLocationOfInterestHotspot = (StatusYesNo)Engine.instance._updateLocationOfInterestHotspot.deepCopy(this._updateLocationOfInterestHotspot, context);
    copy._updateDNP = (StatusYesNo)Engine.instance._updateDNP.deepCopy(this._updateDNP, context);
    copy._modStatus = (ModStatus)Engine.instance._modStatus.deepCopy(this._modStatus, context);
    copy._baselineId = (BaselineId)Engine.instance._baselineId.deepCopy(this._baselineId, context);
    // The array goes through the array engine set up in initialise, which wraps a class engine for
    // TvWithHotspot, so its elements are copied through that engine as well.
    copy._listTvWithHotspot = (TvWithHotspot[])Engine.instance._listTvWithHotspot.deepCopy(this._listTvWithHotspot, context);
  }
  
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the ordered pair of this object and the other one, so comparing A with B
    // is tracked apart from comparing A with C.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if ( context.wasVisited(identityPair) ) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      // Marked before comparing so that a cycle leading back to the same pair reaches the branch
      // above rather than recursing.
      context.setVisited(identityPair);

      // Comparing with null yields a delta holding only a null delta with left false and right
      // true: this side is present and the other is null; no attribute deltas are built.
      if ( o == null ) {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);

        delta.setNullDelta(nullDelta);
      }
      else if ( !typeId().equals(o.typeId()) ) {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Same type: the cast is valid because the keys matched. A null list means no attribute
        // delta was produced, and delta then stays null, so a null return stands for no
        // difference.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrModTvHotspot)o, context);
        if ( attributeDeltaList != null ) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as visited details; when no difference is found the pair
      // is still marked visited but nothing is stored for it.
      if ( delta != null ) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return(delta);
  }

  @SuppressWarnings("unchecked")
  protected List<AttributeDelta> deltaAttributes(DbrModTvHotspot that, DeltaContext context) {
    // Deltas for the inherited attributes come first, and the local deltas are appended to the
    // same list.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    
    // A policy registered in the context under this type's key limits which attributes are
    // compared and how each is compared.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    // With no policy, all seven local fields are compared using each attribute engine's default
    // delta.
    if ( classPolicy == null ) {
      deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._updateProblemHotspot.delta(this._updateProblemHotspot, that._updateProblemHotspot, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._updateLocationOfInterestHotspot.delta(this._updateLocationOfInterestHotspot, that._updateLocationOfInterestHotspot, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._updateDNP.delta(this._updateDNP, that._updateDNP, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(this._baselineId, that._baselineId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._listTvWithHotspot.delta(this._listTvWithHotspot, that._listTvWithHotspot, context));
    }
    else {
      // With a policy, only the attributes it contains are compared, each with the algorithm it
      // supplies; for example, a policy holding just modStatus adds at most one local delta, and
      // the other six fields are skipped even if they differ.
      if ( classPolicy.containsAttribute(DbrModTvHotspot.Attributes.dayOfTraffic) ) {          
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvHotspot.Attributes.dayOfTraffic);
        deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
      }
      if ( classPolicy.containsAttribute(DbrModTvHotspot.Attributes.updateProblemHotspot) ) {          
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvHotspot.Attributes.updateProblemHotspot);
        deltas = AttributeEngine.add(deltas, Engine.instance._updateProblemHotspot.delta(this._updateProblemHotspot, that._updateProblemHotspot, algorithm, context));
      }
      if ( classPolicy.containsAttribute(DbrModTvHotspot.Attributes.updateLocationOfInterestHotspot) ) {          
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvHotspot.Attributes.updateLocationOfInterestHotspot);
        deltas = AttributeEngine.add(deltas, Engine.instance._updateLocationOfInterestHotspot.delta(this._updateLocationOfInterestHotspot, that._updateLocationOfInterestHotspot, algorithm, context));
      }
      if ( classPolicy.containsAttribute(DbrModTvHotspot.Attributes.updateDNP) ) {          
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvHotspot.Attributes.updateDNP);
        deltas = AttributeEngine.add(deltas, Engine.instance._updateDNP.delta(this._updateDNP, that._updateDNP, algorithm, context));
      }
      if ( classPolicy.containsAttribute(DbrModTvHotspot.Attributes.modStatus) ) {          
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvHotspot.Attributes.modStatus);
        deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, algorithm, context));
      }
      if ( classPolicy.containsAttribute(DbrModTvHotspot.Attributes.baselineId) ) {          
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvHotspot.Attributes.baselineId);
        deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(this._baselineId, that._baselineId, algorithm, context));
      }
      if ( classPolicy.containsAttribute(DbrModTvHotspot.Attributes.listTvWithHotspot) ) {          
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrModTvHotspot.Attributes.listTvWithHotspot);
        deltas = AttributeEngine.add(deltas, Engine.instance._listTvWithHotspot.delta(this._listTvWithHotspot, that._listTvWithHotspot, algorithm, context));
      }
    }
    return(deltas);
  }

  /**
   * The constants cover the two inherited attributes timeStamp and error as well as the seven
   * declared here; the attribute engines and the delta policy lookups use these constants as keys.
   */
  public enum Attributes implements Versioned {
    timeStamp,
    error,
    dayOfTraffic,
    updateProblemHotspot,
    updateLocationOfInterestHotspot,
    updateDNP,
    modStatus,
    baselineId,
    listTvWithHotspot;

    public boolean isSupportedBy(NMVersion version) {
      // The switch has only a default branch, so every constant reports support for every version
      // passed in.
      switch(this) {
        default:
        return(true);
      }
    }
  }

	@Override
	public boolean isSupportedBy(NMVersion version) {
      // The class as a whole is reported as supported for every version, with no check on the
      // argument.
      return(true);
	}

  /**
   * Holds one attribute engine per local field; the class's equality, validation, copy and delta
   * methods all reach those engines through the single instance below.
   */
  public static class Engine extends Reply.Engine {
  	
    /**
     * Built with isAbstract and isFinal both false. This single instance is shared by every
     * DbrModTvHotspot, so its engines must not carry state tied to any one object.
     */
    public final static DbrModTvHotspot.Engine instance =
    new DbrModTvHotspot.Engine(DbrModTvHotspot.class, false, false);
    
    /**
     * These fields stay null until initialise() runs, and every method of the outer class that
     * reaches them needs them to be set first.
     */
    public AttributeEngine<Attributes> _dayOfTraffic;
    public AttributeEngine<Attributes> _updateProblemHotspot;
    public AttributeEngine<Attributes> _updateLocationOfInterestHotspot;
    public AttributeEngine<Attributes> _updateDNP;
    public AttributeEngine<Attributes> _modStatus;
    public AttributeEngine<Attributes> _baselineId;
    public AttributeEngine<Attributes> _listTvWithHotspot;

	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      // Inherited attribute engines are set up first so that the super type's deepEquals,
      // validate, copy and delta calls have what they need.
      super.initialise();
      // A single set is shared by all seven attribute engines rather than one set per attribute.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // register _dayOfTraffic with this thing
      TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
      // Both per-context maps start empty and are handed straight to the attribute engine; the
      // same empty-map pattern is repeated for every field below.
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // register _updateProblemHotspot with this thing
      TypeEngine defaultEngineUpdateProblemHotspot = new EnumTypeEngine(StatusYesNo.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEnginesUpdateProblemHotspot = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionalityUpdateProblemHotspot = new HashMap<ValidationContext, AttributePresence>();
      _updateProblemHotspot = new AttributeEngine<Attributes>(Attributes.updateProblemHotspot, false, defaultEngineUpdateProblemHotspot, contextualEnginesUpdateProblemHotspot, contextualOptionalityUpdateProblemHotspot, affectingContexts);

      // register _updateLocationOfInterestHotspot with this thing
      TypeEngine defaultEngineUpdateLocationOfInterestHotspot = new EnumTypeEngine(StatusYesNo.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEnginesUpdateLocationOfInterestHotspot = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionalityUpdateLocationOfInterestHotspot = new HashMap<ValidationContext, AttributePresence>();
      _updateLocationOfInterestHotspot = new AttributeEngine<Attributes>(Attributes.updateLocationOfInterestHotspot, false, defaultEngineUpdateLocationOfInterestHotspot, contextualEnginesUpdateLocationOfInterestHotspot, contextualOptionalityUpdateLocationOfInterestHotspot, affectingContexts);

      // register _updateDNP with this thing
      TypeEngine defaultEngineUpdateDNP = new EnumTypeEngine(StatusYesNo.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEnginesUpdateDNP = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionalityUpdateDNP = new HashMap<ValidationContext, AttributePresence>();
      _updateDNP = new AttributeEngine<Attributes>(Attributes.updateDNP, false, defaultEngineUpdateDNP, contextualEnginesUpdateDNP, contextualOptionalityUpdateDNP, affectingContexts);

      // register _modStatus with this thing
      TypeEngine defaultEngineModStatus = new EnumTypeEngine(ModStatus.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEnginesModStatus = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionalityModStatus = new HashMap<ValidationContext, AttributePresence>();
      _modStatus = new AttributeEngine<Attributes>(Attributes.modStatus, false, defaultEngineModStatus, contextualEnginesModStatus, contextualOptionalityModStatus, affectingContexts);

      // register _baselineId with this thing
      TypeEngine defaultEngineBaselineId = new ClassTypeEngine(BaselineId.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEnginesBaselineId = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionalityBaselineId = new HashMap<ValidationContext, AttributePresence>();
      _baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, false, defaultEngineBaselineId, contextualEnginesBaselineId, contextualOptionalityBaselineId, affectingContexts);

      // register _listTvWithHotspot with this thing
      TypeEngine defaultEngineListTvWithHotspot = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TvWithHotspot.Engine.instance));
      Map<ValidationContext, TypeEngine> contextualEnginesListTvWithHotspot = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionalityListTvWithHotspot = new HashMap<ValidationContext, AttributePresence>();
      _listTvWithHotspot = new AttributeEngine<Attributes>(Attributes.listTvWithHotspot, false, defaultEngineListTvWithHotspot, contextualEnginesListTvWithHotspot, contextualOptionalityListTvWithHotspot, affectingContexts);
    }
    public DbrModTvHotspot create() {
      // Returns a new instance with every local field null, to be filled afterwards by the caller.
      return(new DbrModTvHotspot());
    }

  }
}

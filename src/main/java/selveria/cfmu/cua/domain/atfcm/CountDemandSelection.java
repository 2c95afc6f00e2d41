/*
 * Concrete count-demand subtype carrying three StatusYesNo attributes: trafficDemand,
 * regulatedTrafficDemand and trafficLoad. Equality, validation, copying and delta for each
 * attribute are handed to the matching AttributeEngine held by the singleton Engine.instance.
 * Those engines must therefore be built by Engine.initialise before any of these methods run. Each
 * method first calls the CountDemand level and then works through the three attributes in
 * declaration order. The Attributes enum names the attributes for delta policies, which can limit
 * a delta to chosen attributes and pick how each one is compared.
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

/**
 * CountDemandSelection
 *
 * ATTRIBUTE TYPES:
 *
 *  Enums:
 *
 *    StatusYesNo
 *      @see selveria.cfmu.cua.domain.atfcm.StatusYesNo
 *
 * @see selveria.cfmu.common.em.ModelClass
 */

public class CountDemandSelection
    extends CountDemand
{

  /**
     * The serialVersionUID must be incremented every time this type is modified.
     */
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_CountDemandSelection";

  public String typeId () {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId (Class<?> invokerClass) {
    // Answers this TYPE_ID for its own class and for CountDemand, giving the discriminator
    // _atfcm_CountDemandSelection. Other invokers reach the base form, which calls the overridden
    // typeId() and returns the same string.
    if (invokerClass == CountDemandSelection.class || invokerClass == CountDemandSelection.class.getSuperclass()) {
      return TYPE_ID;
    }
    else {
      return super.typeId(invokerClass);
    }
  }

  /**
   * trafficDemand
   *
   * @see selveria.cfmu.cua.domain.atfcm.StatusYesNo
   */
  private StatusYesNo _trafficDemand;

  public void setTrafficDemand(StatusYesNo _trafficDemand) {
    this._trafficDemand = _trafficDemand;
  }

  public StatusYesNo getTrafficDemand() {
    return _trafficDemand;
  }

  /**
   * regulatedTrafficDemand
   *
   * @see selveria.cfmu.cua.domain.atfcm.StatusYesNo
   */
  private StatusYesNo _regulatedTrafficDemand;

  public void setRegulatedTrafficDemand(StatusYesNo _regulatedTrafficDemand) {
    this._regulatedTrafficDemand = _regulatedTrafficDemand;
  }

  public StatusYesNo getRegulatedTrafficDemand() {
    return _regulatedTrafficDemand;
  }

  /**
   * trafficLoad
   *
   * @see selveria.cfmu.cua.domain.atfcm.StatusYesNo
   */
  private StatusYesNo _trafficLoad;

  public void setTrafficLoad(StatusYesNo _trafficLoad) {
    this._trafficLoad = _trafficLoad;
  }

  public StatusYesNo getTrafficLoad() {
    return _trafficLoad;
  }

  public int hashCode() {
    // Stays the base constant because attribute values are not mixed in, which keeps it consistent
    // with deepEquals.
    int code = super.hashCode();
    return code;
  }

  public CountDemandSelection copy () {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals (ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    // Requires the other object to be a CountDemandSelection, then compares the three attributes
    // in order through their engines; && stops at the first attribute that differs.
    if (!equals && super.deepEquals(o, context) && (o instanceof CountDemandSelection)) {
      CountDemandSelection that = (CountDemandSelection)o;
      equals = Engine.instance._trafficDemand.deepEquals(_trafficDemand, 
        that._trafficDemand, context)
        && Engine.instance._regulatedTrafficDemand.deepEquals(_regulatedTrafficDemand, 
        that._regulatedTrafficDemand, context)
        && Engine.instance._trafficLoad.deepEquals(_trafficLoad, 
        that._trafficLoad, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate (ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // The object is marked before validateClass, so a cycle back to it reads the stored details
      // instead of recursing; the result is then stored for later visits in this context.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

 
      

  protected ClassTypeValidationError validateClass (ValidateContext context, 
                                                    NMVersion version) {
    // The base call validates the CountDemand level with its own private attribute check; this
    // level then merges errors for the three StatusYesNo fields under this type id.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
      emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Instance rather than static, unlike the base version, because it reads the fields. Each
   * AttributeEngine.add call folds one attribute's validation result into the running list, which
   * starts as null.
   */
  private List<AttributeValidationError> validateAttributes (ValidateContext context, 
                                                             NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._trafficDemand.validate(_trafficDemand,  context, version));
    errors = AttributeEngine.add(errors, Engine.instance._regulatedTrafficDemand.validate(_regulatedTrafficDemand,  context, version));
    errors = AttributeEngine.add(errors, Engine.instance._trafficLoad.validate(_trafficLoad,  context, version));
    return errors;
  }

  public CountDemandSelection deepCopy (CopyContext context) {
    // A new instance filled by deepCopyAttributes; the given context is passed down to each
    // attribute copy.
    CountDemandSelection copy = new CountDemandSelection();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes (CountDemandSelection copy, 
                                     CopyContext context) {
    // The base level goes first. Each field is then copied through its attribute engine, and the
    // result is cast back to StatusYesNo.
    super.deepCopyAttributes(copy, context);
    copy._trafficDemand = (StatusYesNo)Engine.instance._trafficDemand.deepCopy(_trafficDemand, context);
    copy._regulatedTrafficDemand = (StatusYesNo)Engine.instance._regulatedTrafficDemand.deepCopy(_regulatedTrafficDemand, context);
    copy._trafficLoad = (StatusYesNo)Engine.instance._trafficLoad.deepCopy(_trafficLoad, context);
  }

  public ClassTypeDelta delta (ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed by this object together with o, so each comparison is worked out once per
    // context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // When o is null the delta says only that, with FALSE for this side and TRUE for the other.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CountDemandSelection)o, context);
        // A null attribute list means nothing differs and the method returns null. Otherwise the
        // list becomes an array on a delta tagged with this type id.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes (CountDemandSelection that, 
                                                  DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // A policy registered under this TYPE_ID switches from comparing every attribute with defaults
    // to comparing only the attributes the policy lists.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // With no policy, all three attributes are compared with each engine's default algorithm, in
      // declaration order.
      deltas = AttributeEngine.add(deltas, Engine.instance._trafficDemand.delta(
                this._trafficDemand, that._trafficDemand, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._regulatedTrafficDemand.delta(
                this._regulatedTrafficDemand, that._regulatedTrafficDemand, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._trafficLoad.delta(
                this._trafficLoad, that._trafficLoad, context));
    }
    else {
      // With a policy, an attribute it omits yields no delta even if it differs. For example, a
      // policy listing only trafficLoad hides a change in trafficDemand and compares trafficLoad
      // with the algorithm the policy gives for it.
      if (classPolicy.containsAttribute(Attributes.trafficDemand)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficDemand);
        deltas = AttributeEngine.add(deltas, Engine.instance._trafficDemand.delta(
          this._trafficDemand, that._trafficDemand, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.regulatedTrafficDemand)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulatedTrafficDemand);
        deltas = AttributeEngine.add(deltas, Engine.instance._regulatedTrafficDemand.delta(
          this._regulatedTrafficDemand, that._regulatedTrafficDemand, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.trafficLoad)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficLoad);
        deltas = AttributeEngine.add(deltas, Engine.instance._trafficLoad.delta(
          this._trafficLoad, that._trafficLoad, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Keys used by the attribute engines and delta policies; each one reports support for every
   * version.
   */
  public enum Attributes implements Versioned {
    trafficDemand,
    regulatedTrafficDemand,
    trafficLoad;
    public boolean isSupportedBy (NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy (NMVersion version) {
    return true;
  }
      

  public static class Engine extends CountDemand.Engine {

    public static final Engine instance = new Engine(CountDemandSelection.class, false, false);
    public AttributeEngine<Attributes> _trafficDemand;
    public AttributeEngine<Attributes> _regulatedTrafficDemand;
    public AttributeEngine<Attributes> _trafficLoad;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Must run before any instance method uses the attribute engines, since the three fields stay
     * null until here. Each attribute gets a fresh EnumTypeEngine over StatusYesNo and its own
     * empty contextual maps. The affectingContexts set is one object shared by all three.
     */
    protected void initialise () {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _trafficDemand = 
        new AttributeEngine<Attributes>(Attributes.trafficDemand, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _regulatedTrafficDemand = 
        new AttributeEngine<Attributes>(Attributes.regulatedTrafficDemand, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _trafficLoad = 
        new AttributeEngine<Attributes>(Attributes.trafficLoad, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public CountDemandSelection create () {
      // Non-abstract engine, so create returns a new instance whose three attributes are all null.
      return new CountDemandSelection();
    }

  }

}

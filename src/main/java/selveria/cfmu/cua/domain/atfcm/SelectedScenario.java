/*
 * SelectedScenario is a model object with five attributes: a ScenariosOnTV, an int array of
 * traffic types, two optional int counts and a Period. It supports deep equality, validation
 * against a version, deep copying and delta computation against another model object. Each of
 * these delegates the per-attribute work to one AttributeEngine held in the shared Engine
 * singleton, in the same fixed attribute order. Validation and delta record each visited object in
 * the caller's context, so an object reached twice during one walk is processed once. The int
 * counts carry companion boolean flags because a primitive cannot hold null.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SelectedScenario
implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId(), compared against the other object's id in delta, and used as the key
   * when deltaAttributes looks up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_atfcm_SelectedScenario";
  public String typeId() {
    return TYPE_ID;
  }
  /**
   * The instance itself serves as its delta identifier, so two distinct instances are never the
   * same delta id even with equal attributes.
   */
  public Object deltaId() { return this; }
  /**
   * The invoker class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) { return typeId(); }

  private ScenariosOnTV _scenariosOnTV;
  public void setScenariosOnTV(ScenariosOnTV scenariosOnTV) { _scenariosOnTV = scenariosOnTV; }
  public ScenariosOnTV getScenariosOnTV() { return _scenariosOnTV; }

  /**
   * The setter stores the caller's array reference and the getter hands it back, so changes the
   * caller makes to that array afterwards show up in this object.
   */
  private int[] _scenarioTrafficTypes;
  public void setScenarioTrafficTypes(int[] scenarioTrafficTypes) { _scenarioTrafficTypes = scenarioTrafficTypes; }
  public int[] getScenarioTrafficTypes() { return _scenarioTrafficTypes; }

  private int _commonFlights;
  /**
   * Starts true, so a new instance reports commonFlights as undefined and getCommonFlights throws
   * until setCommonFlights is called, instead of returning the default 0.
   */
  private boolean _commonFlightsNull = true;
  public void setCommonFlights(int commonFlights) { _commonFlights = commonFlights; _commonFlightsNull = false; }
  public int getCommonFlights() {
    if (_commonFlightsNull)
      throw new UndefinedPrimitiveFieldException("commonFlights");
    return _commonFlights;
  }
  /**
   * Only raises the flag; the old number stays in _commonFlights, unreachable through the getter
   * but still copied by deepCopyAttributes.
   */
  public void setCommonFlightsNull() { _commonFlightsNull = true; }
  public boolean isCommonFlightsNull() { return _commonFlightsNull; }

  private int _otherFlights;
  /**
   * Same null-flag scheme as commonFlights: undefined until set, and the getter throws while the
   * flag is true.
   */
  private boolean _otherFlightsNull = true;
  public void setOtherFlights(int otherFlights) { _otherFlights = otherFlights; _otherFlightsNull = false; }
  public int getOtherFlights() {
    if (_otherFlightsNull)
      throw new UndefinedPrimitiveFieldException("otherFlights");
    return _otherFlights;
  }
  public void setOtherFlightsNull() { _otherFlightsNull = true; }
  public boolean isOtherFlightsNull() { return _otherFlightsNull; }

  private Period _scenarioTVEntryPeriod;
  public void setScenarioTVEntryPeriod(Period scenarioTVEntryPeriod) { _scenarioTVEntryPeriod = scenarioTVEntryPeriod; }
  public Period getScenarioTVEntryPeriod() { return _scenarioTVEntryPeriod; }

  /**
   * Returns 0 for every instance, which stays consistent with the attribute-based equals below
   * whatever the field values are.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Only ComplexModelObject arguments are compared, always under a fresh IEM EqualsContext; any
   * other argument, including null, gives false.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version used by the validate overloads that take no NMVersion.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  /**
   * The validate overloads funnel into validate(ValidateContext, NMVersion): a role becomes a
   * default IEM ValidateContext, and a missing version becomes CURRENT_VERSION.
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Starts a delta walk with a fresh IEM DeltaContext, so nothing visited earlier is reused.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Deep copy under a fresh IEM CopyContext; see deepCopyAttributes for what is copied and how.
   */
  public SelectedScenario copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o,
                            EqualsContext context) {
    // The same reference is equal at once without comparing attributes; a different object must be
    // a SelectedScenario to be compared at all.
    boolean equals = this == o;
    if (!equals && o instanceof SelectedScenario) {
      SelectedScenario that = (SelectedScenario)o;
      // The && chain stops at the first unequal attribute. The int counts are compared together
      // with their null flags, so an undefined count is not judged by its leftover raw value.
      equals = Engine.instance._scenariosOnTV.deepEquals(_scenariosOnTV, that._scenariosOnTV, context) &&
               Engine.instance._scenarioTrafficTypes.deepEquals(_scenarioTrafficTypes, that._scenarioTrafficTypes, context) &&
               Engine.instance._commonFlights.deepEquals(_commonFlights, _commonFlightsNull, that._commonFlights, that._commonFlightsNull, context) &&
               Engine.instance._otherFlights.deepEquals(_otherFlights, _otherFlightsNull, that._otherFlights, that._otherFlightsNull, context) &&
               Engine.instance._scenarioTVEntryPeriod.deepEquals(_scenarioTVEntryPeriod, that._scenarioTVEntryPeriod, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version) {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs, so a path that leads back to this
    // object during attribute validation takes this branch instead of recursing. The finished
    // result is stored afterwards for later visits.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version) {
    ClassTypeValidationError error = null;
    // A version that isSupportedBy rejects yields an unsupported-version error, but the attributes
    // are still validated and merged in. With isSupportedBy as written below, which returns true,
    // this branch is not taken.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element-level or keyed errors are produced for this class, so both are passed on as null.
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(),
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version) {
    // The list starts as null and is reassigned from each AttributeEngine.add call, so whatever
    // add returns is carried into the next attribute's step.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._scenariosOnTV.validate(_scenariosOnTV, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._scenarioTrafficTypes.validate(_scenarioTrafficTypes, context, version));
    // The int counts are validated together with their null flags so the engine can tell an
    // undefined count from a stored value.
    errors = AttributeEngine.add(errors, Engine.instance._commonFlights.validate(_commonFlights, _commonFlightsNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._otherFlights.validate(_otherFlights, _otherFlightsNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._scenarioTVEntryPeriod.validate(_scenarioTVEntryPeriod, context, version));
    return errors;
  }

  public SelectedScenario deepCopy(CopyContext context) {
    // The no-arg constructor leaves both null flags true, but deepCopyAttributes overwrites every
    // field, flags included.
    SelectedScenario copy = new SelectedScenario();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(SelectedScenario copy,
                                    CopyContext context) {
    // Object-valued attributes are copied through their engines with the shared context. The ints
    // and their flags are assigned directly, so an undefined count stays undefined in the copy.
    copy._scenariosOnTV = (ScenariosOnTV)Engine.instance._scenariosOnTV.deepCopy(_scenariosOnTV, context);
    copy._scenarioTrafficTypes = (int[])Engine.instance._scenarioTrafficTypes.deepCopy(_scenarioTrafficTypes, context);
    copy._commonFlights = _commonFlights;
    copy._commonFlightsNull = _commonFlightsNull;
    copy._otherFlights = _otherFlights;
    copy._otherFlightsNull = _otherFlightsNull;
    copy._scenarioTVEntryPeriod = (Period)Engine.instance._scenarioTVEntryPeriod.deepCopy(_scenarioTVEntryPeriod, context);
  }

  public ClassTypeDelta delta(ModelObject o,
                              DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key pairs both objects, so comparing this object with two different partners
    // gives two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Comparing against null records only a null delta: left FALSE for this side being non-null,
      // right TRUE for the other side being null.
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
        // Once the type ids match, the other object is treated as a SelectedScenario and compared
        // attribute by attribute.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((SelectedScenario)o, context);
        // If no attribute differences come back as a list, delta stays null, which the caller
        // receives as no difference.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the visited details; a pair found equal gets no stored
      // details.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(SelectedScenario that,
                                                 DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // Without a policy for TYPE_ID, all five attributes are compared with their engines' default
    // delta. With a policy, only the attributes it contains are compared, each with the algorithm
    // the policy gives for it.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._scenariosOnTV.delta(_scenariosOnTV, that._scenariosOnTV, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._scenarioTrafficTypes.delta(_scenarioTrafficTypes, that._scenarioTrafficTypes, context));
      // A defined count is boxed to Integer and an undefined one is passed as null. For example,
      // if this count is undefined and the other's is 5, the engine sees null against 5.
      deltas = AttributeEngine.add(deltas, Engine.instance._commonFlights.delta(_commonFlightsNull ? null : _commonFlights, that._commonFlightsNull ? null : that._commonFlights, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._otherFlights.delta(_otherFlightsNull ? null : _otherFlights, that._otherFlightsNull ? null : that._otherFlights, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._scenarioTVEntryPeriod.delta(_scenarioTVEntryPeriod, that._scenarioTVEntryPeriod, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.scenariosOnTV)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.scenariosOnTV);
        deltas = AttributeEngine.add(deltas, Engine.instance._scenariosOnTV.delta(_scenariosOnTV, that._scenariosOnTV, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.scenarioTrafficTypes)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.scenarioTrafficTypes);
        deltas = AttributeEngine.add(deltas, Engine.instance._scenarioTrafficTypes.delta(_scenarioTrafficTypes, that._scenarioTrafficTypes, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.commonFlights)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonFlights);
        deltas = AttributeEngine.add(deltas, Engine.instance._commonFlights.delta(_commonFlightsNull ? null : _commonFlights, that._commonFlightsNull ? null : that._commonFlights, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.otherFlights)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherFlights);
        deltas = AttributeEngine.add(deltas, Engine.instance._otherFlights.delta(_otherFlightsNull ? null : _otherFlights, that._otherFlightsNull ? null : that._otherFlights, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.scenarioTVEntryPeriod)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.scenarioTVEntryPeriod);
        deltas = AttributeEngine.add(deltas, Engine.instance._scenarioTVEntryPeriod.delta(_scenarioTVEntryPeriod, that._scenarioTVEntryPeriod, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Names the five attributes. The constants label each AttributeEngine and act as the keys for
   * looking up a ClassDeltaPolicy's attributes and algorithms.
   */
  static public enum Attributes
  implements Versioned {
    scenariosOnTV,
    scenarioTrafficTypes,
    commonFlights,
    otherFlights,
    scenarioTVEntryPeriod;

    /**
     * Every attribute reports support for every version.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
  }

  /**
   * Accepts every version, so validateClass never adds an unsupported-version error for this
   * class.
   */
  public boolean isSupportedBy(NMVersion version) { return true; }

  /**
   * Holds one AttributeEngine per attribute, which the instance methods reach through the static
   * instance field.
   */
  static public class Engine
  extends ClassEngine {

    /**
     * Built with isAbstract and isFinal both false, matching this class, which is neither abstract
     * nor final.
     */
    public static final Engine instance = new Engine(SelectedScenario.class, false, false);

    /**
     * These fields stay null until initialise assigns them; the instance methods of
     * SelectedScenario dereference them directly.
     */
    public AttributeEngine<Attributes> _scenariosOnTV;
    public AttributeEngine<Attributes> _scenarioTrafficTypes;
    public AttributeEngine<Attributes> _commonFlights;
    public AttributeEngine<Attributes> _otherFlights;
    public AttributeEngine<Attributes> _scenarioTVEntryPeriod;

    protected Engine(Class<?> type,
                     boolean isAbstract,
                     boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Builds the five attribute engines in declaration order, each with its own default type
     * engine and its own empty maps of contextual engines and optionality. The second constructor
     * argument is true only for scenarioTVEntryPeriod.
     */
    protected void initialise() {
      super.initialise();
      // A single affectingContexts set is shared by all five attribute engines, while each engine
      // gets its own pair of maps.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // scenariosOnTV is handled as a nested class through ScenariosOnTV's own engine.
      TypeEngine defaultEngine = new ClassTypeEngine(ScenariosOnTV.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _scenariosOnTV = new AttributeEngine<Attributes>(Attributes.scenariosOnTV, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // scenarioTrafficTypes is an array whose elements go through the FlightRate typedef engine;
      // the null and false arguments are passed to ArrayTypeEngine as they stand.
      TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(FlightRateEngine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _scenarioTrafficTypes = new AttributeEngine<Attributes>(Attributes.scenarioTrafficTypes, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
      // Both commonFlights and otherFlights use the NrOfInstances typedef engine, each through its
      // own TypedefTypeEngine.
      TypeEngine defaultEngine2 = new TypedefTypeEngine(NrOfInstancesEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _commonFlights = new AttributeEngine<Attributes>(Attributes.commonFlights, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
      TypeEngine defaultEngine3 = new TypedefTypeEngine(NrOfInstancesEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _otherFlights = new AttributeEngine<Attributes>(Attributes.otherFlights, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
      // scenarioTVEntryPeriod is handled as a nested class through Period's engine.
      TypeEngine defaultEngine4 = new ClassTypeEngine(Period.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _scenarioTVEntryPeriod = new AttributeEngine<Attributes>(Attributes.scenarioTVEntryPeriod, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
    }

    /**
     * Returns a fresh instance with all references null and both counts undefined.
     */
    public SelectedScenario create() {
      return new SelectedScenario();
    }
  }
}

/*
 * Defines the abstract model object shared by the two kinds named in Discriminator. It holds ten
 * attributes: four booleans, each paired with a flag marking it undefined, and six object or array
 * values where null means absent. Equality, validation, deep copy and delta building each walk the
 * ten attributes in the same order. Each of those steps hands every attribute to its own
 * AttributeEngine in the Engine singleton. Engine.initialise must build those engines before any
 * of these steps can run. Delta building can narrow the compared attributes through a delta policy
 * registered under TYPE_ID.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.fua.AupStatus;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Common base of AUP and UUP
 */
public abstract class AbstractAup extends EnvObject {

  private static final long
      serialVersionUID = 1L;
  /**
   * Type id returned by typeId() and by typeId(Class) at this class's level, and the key used to
   * look up the delta policy in deltaAttributes.
   */
  public final static String
      TYPE_ID = "_ciam_AbstractAup";


  /**
   * Each constant name is a type id string, because discriminator() maps a type id to a constant
   * by name.
   */
  public enum Discriminator {
      _ciam_Aup, _ciam_Uup
    }

  /**
   * Looks up the constant whose name equals obj.typeId(AbstractAup.class). Enum.valueOf throws
   * IllegalArgumentException for any other string, and that includes TYPE_ID, which this class's
   * own typeId(Class) returns. The call therefore succeeds only when the runtime class returns
   * "_ciam_Aup" or "_ciam_Uup" for that argument. A null obj throws NullPointerException.
   */
  public static AbstractAup.Discriminator discriminator(final AbstractAup obj) {
    return AbstractAup.Discriminator.valueOf(obj.typeId(AbstractAup.class));
  }

    
  /**
   * Holds the stored value only while _nihilNull is false. Otherwise it may keep a stale value,
   * which getNihil hides by throwing.
   */
  private boolean
      _nihil;
  /**
   * Starts true, so a new object reports nihil as undefined until setNihil runs. _expandedNull,
   * _sentToAmeNull and _p3Null start the same way.
   */
  private boolean
      _nihilNull = true;
  private boolean
      _expanded;
  private boolean
      _expandedNull = true;
  private boolean
      _sentToAme;
  private boolean
      _sentToAmeNull = true;
  /**
   * The object-valued attributes from here to _states need no companion flag: a null reference
   * marks them as absent.
   */
  private selveria.cfmu.cua.domain.DateTime
      _lastUpdate;
  private java.lang.String
      _remark;
  private java.lang.String
      _note;
  private selveria.cfmu.airspace.iem.fua.AupStatus
      _status;
  private selveria.cfmu.cua.domain.Period
      _validity;
  private selveria.cfmu.cua.domain.ciam.AupState[]
      _states;
  private boolean
      _p3;
  private boolean
      _p3Null = true;


  /**
   * Returns this class's constant. It does not depend on the runtime class unless a subclass
   * overrides it, and validateClass passes its result on.
   */
  @Override
  public String typeId() {
    return TYPE_ID;
  }


  /**
   * The object itself is the delta identity, not a separate key value.
   */
  @Override
  public Object deltaId() {
    return this;
  }


  /**
   * Answers TYPE_ID when asked on behalf of AbstractAup or its direct superclass, so
   * typeId(EnvObject.class) gives "_ciam_AbstractAup". Any other invoker class is passed up to the
   * superclass implementation.
   */
  @Override
  public String typeId(Class<?> invokerClass) {
    if (invokerClass == AbstractAup.class ||
        invokerClass == AbstractAup.class.getSuperclass()) {
      return TYPE_ID;
    }
    return super.typeId(invokerClass);
  }

  // NIHIL
  public void setNihil(boolean value) {
    // The value and its flag are set together, so one call makes the attribute defined.
    _nihil = value;
    // Clearing the flag is what lets getNihil return the value instead of throwing.
    _nihilNull = false;
  }

  public boolean getNihil() {
    // Callers that may meet an undefined value should check isNihilNull first, because reading it
    // throws UndefinedPrimitiveFieldException.
    if (_nihilNull)
      throw new UndefinedPrimitiveFieldException("nihil");
    return _nihil;
  }

  public void setNihilNull() {
    // Only the flag changes; _nihil keeps its previous value. deepCopyAttributes copies that
    // value, but getNihil, deepEquals and deltaAttributes all see the flag.
    _nihilNull = true;
  }

  public boolean isNihilNull() {
    return _nihilNull;
  }

  // EXPANDED
  public void setExpanded(boolean value) {
    _expanded = value;
    // Same pattern as setNihil: storing a value also marks expanded as defined.
    _expandedNull = false;
  }

  public boolean getExpanded() {
    // Throws while expanded is undefined: from construction, or after setExpandedNull.
    if (_expandedNull)
      throw new UndefinedPrimitiveFieldException("expanded");
    return _expanded;
  }

  public void setExpandedNull() {
    // Leaves _expanded untouched; only the defined state is withdrawn.
    _expandedNull = true;
  }

  public boolean isExpandedNull() {
    return _expandedNull;
  }

  // SENTTOAME
  public void setSentToAme(boolean value) {
    _sentToAme = value;
    // Storing a value marks sentToAme as defined.
    _sentToAmeNull = false;
  }

  public boolean getSentToAme() {
    // Throws while sentToAme is undefined, including on a freshly created object.
    if (_sentToAmeNull)
      throw new UndefinedPrimitiveFieldException("sentToAme");
    return _sentToAme;
  }

  public void setSentToAmeNull() {
    // Leaves _sentToAme unchanged; only the flag is raised.
    _sentToAmeNull = true;
  }

  public boolean isSentToAmeNull() {
    return _sentToAmeNull;
  }

  // LASTUPDATE
  public void setLastUpdate(DateTime value) {
    _lastUpdate = value;
  }

  public DateTime getLastUpdate() {
    return _lastUpdate;
  }

  // REMARK
  public void setRemark(String value) {
    _remark = value;
  }

  public String getRemark() {
    return _remark;
  }

  // NOTE
  public void setNote(String value) {
    _note = value;
  }

  public String getNote() {
    return _note;
  }

  // STATUS
  public void setStatus(AupStatus value) {
    _status = value;
  }

  public AupStatus getStatus() {
    return _status;
  }

  // VALIDITY
  public void setValidity(Period value) {
    _validity = value;
  }

  public Period getValidity() {
    return _validity;
  }

  // STATES
  public void setStates(AupState[] value) {
    // Stores the caller's array reference without copying it. Later writes to that array's
    // elements are visible through this object.
    _states = value;
  }

  public AupState[] getStates() {
    // Returns the stored array itself, so a caller's changes to its elements affect this object.
    return _states;
  }

  // P3
  public void setP3(boolean value) {
    _p3 = value;
    // Marks p3 as defined alongside the value.
    _p3Null = false;
  }

  public boolean getP3() {
    // Throws while p3 is undefined.
    if (_p3Null)
      throw new UndefinedPrimitiveFieldException("p3");
    return _p3;
  }

  public void setP3Null() {
    // Only the flag changes; the old _p3 value stays in the field.
    _p3Null = true;
  }

  public boolean isP3Null() {
    return _p3Null;
  }

  // METHODS
  @Override
  public int hashCode() {
    // None of this class's attributes feed the hash. Two objects that differ only in these fields
    // therefore hash alike, which deepEquals does not contradict.
    int code = super.hashCode();

    return code;
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identical references are equal at once, without comparing attributes.
    boolean equals = (this == o);
    // The attribute comparison runs only when the superclass comparison already succeeds. If o
    // passes that check but is not an AbstractAup, equals stays false.
    if (! equals && super.deepEquals(o, context)) {
      if (o instanceof AbstractAup) {
        AbstractAup that = (AbstractAup) o;
        // The boolean attributes pass both value and flag on each side, so an undefined value can
        // be told apart from a defined false. The && chain stops at the first attribute that
        // differs.
        equals = Engine.instance._nihil.deepEquals(this._nihil, this._nihilNull, that._nihil, that._nihilNull, context) &&
        Engine.instance._expanded.deepEquals(this._expanded, this._expandedNull, that._expanded, that._expandedNull, context) &&
        Engine.instance._sentToAme.deepEquals(this._sentToAme, this._sentToAmeNull, that._sentToAme, that._sentToAmeNull, context) &&
        Engine.instance._lastUpdate.deepEquals(this._lastUpdate, that._lastUpdate, context) &&
        Engine.instance._remark.deepEquals(this._remark, that._remark, context) &&
        Engine.instance._note.deepEquals(this._note, that._note, context) &&
        Engine.instance._status.deepEquals(this._status, that._status, context) &&
        Engine.instance._validity.deepEquals(this._validity, that._validity, context) &&
        Engine.instance._states.deepEquals(this._states, that._states, context) &&
        Engine.instance._p3.deepEquals(this._p3, this._p3Null, that._p3, that._p3Null, context);
      }
    }
    return equals;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Errors from superclass attributes come first; this class then adds its own attribute errors
    // to them.
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError>
        attributeValidationErrorList = this.validateAttributes(context, version);
    // This class supplies no element-level errors, so null is passed for these.
    String[]
        emElementErrorsStr = null;

    // Nor any per-key validation error map, so null is passed here too.
    Map<String, List<ValidationError>>
        validationErrorsStr = null;

    // typeId() is virtual, so a subclass's own type id labels the combined error.
    return ClassTypeEngine.add(typeId(),
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts as null. Each AttributeEngine.add result replaces the list, so the returned value
    // depends on what those calls return when an attribute has no error.
    List<AttributeValidationError> errors = null;
    // Boolean attributes pass their undefined flag so their engine can judge presence. The object
    // attributes below pass only the reference, and null stands for absence there.
    errors = AttributeEngine.add(errors, Engine.instance._nihil.validate(this._nihil, this._nihilNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._expanded.validate(this._expanded, this._expandedNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._sentToAme.validate(this._sentToAme, this._sentToAmeNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(this._lastUpdate, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._remark.validate(this._remark, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._note.validate(this._note, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._status.validate(this._status, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._validity.validate(this._validity, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._states.validate(this._states, context, version));
    // The order matches the field order used in deepEquals, deepCopyAttributes and
    // deltaAttributes.
    errors = AttributeEngine.add(errors, Engine.instance._p3.validate(this._p3, this._p3Null, context, version));
    return errors;
  }

  protected void deepCopyAttributes(AbstractAup copy, CopyContext context) {
    // The superclass copies its attributes into the same target first, and both share one
    // CopyContext.
    super.deepCopyAttributes(copy, context);
    
    // The primitive values are copied directly, each together with its flag, so an undefined
    // attribute stays undefined in the copy.
    copy._nihil = this._nihil;
    copy._nihilNull = this._nihilNull;
    copy._expanded = this._expanded;
    copy._expandedNull = this._expandedNull;
    copy._sentToAme = this._sentToAme;
    copy._sentToAmeNull = this._sentToAmeNull;
    // Object attributes go through their engines' deepCopy with the shared context. Each cast
    // assumes the engine returns the type it was given.
    copy._lastUpdate = (DateTime) Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
    copy._remark = (String) Engine.instance._remark.deepCopy(this._remark, context);
    copy._note = (String) Engine.instance._note.deepCopy(this._note, context);
    copy._status = (AupStatus) Engine.instance._status.deepCopy(this._status, context);
    copy._validity = (Period) Engine.instance._validity.deepCopy(this._validity, context);
    // The states array is copied through the ArrayTypeEngine built in Engine.initialise, whose
    // element engine wraps AupState's engine.
    copy._states = (AupState[]) Engine.instance._states.deepCopy(this._states, context);
    copy._p3 = this._p3;
    copy._p3Null = this._p3Null;
  }

  protected List<AttributeDelta> deltaAttributes(AbstractAup that, DeltaContext context) {
    // Deltas for superclass attributes are collected first, and this class's deltas are added to
    // that list.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // The policy is fetched with AbstractAup.TYPE_ID rather than typeId(), so subclasses share the
    // policy registered for this level.
    ClassDeltaPolicy
        classPolicy = (ClassDeltaPolicy) context.getPolicy(AbstractAup.TYPE_ID);

    // With no policy, all ten attributes are compared using each engine's default delta.
    if (classPolicy == null) {
      // An undefined boolean is passed as null, and autoboxing turns a defined one into a Boolean.
      // For example, undefined here and true in that gives delta(null, true), so a change of
      // definedness is reported.
      deltas = AttributeEngine.add(deltas, Engine.instance._nihil.delta(_nihilNull ? null : _nihil,
                                                                                 that._nihilNull ? null : that._nihil,
                                                         context));
      deltas = AttributeEngine.add(deltas, Engine.instance._expanded.delta(_expandedNull ? null : _expanded,
                                                                                 that._expandedNull ? null : that._expanded,
                                                         context));
      deltas = AttributeEngine.add(deltas, Engine.instance._sentToAme.delta(_sentToAmeNull ? null : _sentToAme,
                                                                                 that._sentToAmeNull ? null : that._sentToAme,
                                                         context));
      deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._validity.delta(_validity, that._validity, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._p3.delta(_p3Null ? null : _p3,
                                                                                 that._p3Null ? null : that._p3,
                                                         context));
    }
    else {
      // With a policy, an attribute is compared only if the policy contains it, using the
      // algorithm the policy gives for that attribute. Attributes the policy omits produce no
      // delta.
      if (classPolicy.containsAttribute(AbstractAup.Attributes.nihil)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractAup.Attributes.nihil);
        // Same null-for-undefined mapping as in the policy-free branch, now with the chosen
        // algorithm.
        deltas = AttributeEngine.add(deltas, Engine.instance._nihil.delta(_nihilNull ? null : _nihil,
                                                                                 that._nihilNull ? null : that._nihil,
                                                           algorithm,
                                                           context));
      }
      if (classPolicy.containsAttribute(AbstractAup.Attributes.expanded)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractAup.Attributes.expanded);
        deltas = AttributeEngine.add(deltas, Engine.instance._expanded.delta(_expandedNull ? null : _expanded,
                                                                                 that._expandedNull ? null : that._expanded,
                                                           algorithm,
                                                           context));
      }
      if (classPolicy.containsAttribute(AbstractAup.Attributes.sentToAme)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractAup.Attributes.sentToAme);
        deltas = AttributeEngine.add(deltas, Engine.instance._sentToAme.delta(_sentToAmeNull ? null : _sentToAme,
                                                                                 that._sentToAmeNull ? null : that._sentToAme,
                                                           algorithm,
                                                           context));
      }
      if (classPolicy.containsAttribute(AbstractAup.Attributes.lastUpdate)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractAup.Attributes.lastUpdate);
        // Object attributes pass their references unchanged, with null meaning absent.
        deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, algorithm, context));
      }
      if (classPolicy.containsAttribute(AbstractAup.Attributes.remark)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractAup.Attributes.remark);
        deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, algorithm, context));
      }
      if (classPolicy.containsAttribute(AbstractAup.Attributes.note)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractAup.Attributes.note);
        deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));
      }
      if (classPolicy.containsAttribute(AbstractAup.Attributes.status)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractAup.Attributes.status);
        deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));
      }
      if (classPolicy.containsAttribute(AbstractAup.Attributes.validity)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractAup.Attributes.validity);
        deltas = AttributeEngine.add(deltas, Engine.instance._validity.delta(_validity, that._validity, algorithm, context));
      }
      if (classPolicy.containsAttribute(AbstractAup.Attributes.states)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractAup.Attributes.states);
        // The states array is compared as a whole by the array engine under the policy's
        // algorithm.
        deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, algorithm, context));
      }
      if (classPolicy.containsAttribute(AbstractAup.Attributes.p3)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractAup.Attributes.p3);
        // Same undefined-to-null mapping as the other booleans.
        deltas = AttributeEngine.add(deltas, Engine.instance._p3.delta(_p3Null ? null : _p3,
                                                                                 that._p3Null ? null : that._p3,
                                                           algorithm,
                                                           context));
      }
    }
    // May return whatever the superclass produced when this class adds nothing, including its null
    // or empty result.
    return deltas;
  }

  /**
   * Names the attributes used as keys in delta policies and by the attribute engines. uuid, uid
   * and bid are listed here but are not declared as fields in this class.
   */
  public enum Attributes implements Versioned {
    uuid,
    uid,
    bid,
    nihil,
    expanded,
    sentToAme,
    lastUpdate,
    remark,
    note,
    status,
    validity,
    states,
    p3;

    /**
     * Every attribute is reported as supported for every version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * The class as a whole is reported as supported for every NMVersion.
   */
  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Holds one AttributeEngine per attribute. The instance methods above reach them through the
   * static instance.
   */
  public static class Engine extends EnvObject.Engine {
    /**
     * Built as abstract and not final. This is the singleton that every Engine.instance reference
     * above uses.
     */
    public final static Engine
        instance = new Engine(AbstractAup.class, true, false);
    /**
     * These public fields are assigned only in initialise and are null until it runs. No code in
     * this class calls initialise.
     */
    public AttributeEngine<AbstractAup.Attributes>
        _nihil;
    public AttributeEngine<AbstractAup.Attributes>
        _expanded;
    public AttributeEngine<AbstractAup.Attributes>
        _sentToAme;
    public AttributeEngine<AbstractAup.Attributes>
        _lastUpdate;
    public AttributeEngine<AbstractAup.Attributes>
        _remark;
    public AttributeEngine<AbstractAup.Attributes>
        _note;
    public AttributeEngine<AbstractAup.Attributes>
        _status;
    public AttributeEngine<AbstractAup.Attributes>
        _validity;
    public AttributeEngine<AbstractAup.Attributes>
        _states;
    public AttributeEngine<AbstractAup.Attributes>
        _p3;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type,isAbstract,isFinal);
    }

    @Override
    protected void initialise() {
      // Superclass engines are set up first, before this class's attribute engines.
      super.initialise();

      // One set is created and handed to all ten attribute engines, so they all share the same
      // affecting-contexts collection.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // Each attribute gets its own type engine plus empty maps for contextual engines and
      // contextual optionality. No attribute here has a context-specific rule.
      TypeEngine nihilEngine = new BooleanTypeEngine();
      Map<ValidationContext, TypeEngine> nihilContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> nihilContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _nihil = new AttributeEngine<AbstractAup.Attributes>(AbstractAup.Attributes.nihil, true, nihilEngine, nihilContextualEngines, nihilContextualOptionality, affectingContexts);

      TypeEngine expandedEngine = new BooleanTypeEngine();
      Map<ValidationContext, TypeEngine> expandedContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> expandedContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _expanded = new AttributeEngine<AbstractAup.Attributes>(AbstractAup.Attributes.expanded, true, expandedEngine, expandedContextualEngines, expandedContextualOptionality, affectingContexts);

      TypeEngine sentToAmeEngine = new BooleanTypeEngine();
      Map<ValidationContext, TypeEngine> sentToAmeContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> sentToAmeContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _sentToAme = new AttributeEngine<AbstractAup.Attributes>(AbstractAup.Attributes.sentToAme, true, sentToAmeEngine, sentToAmeContextualEngines, sentToAmeContextualOptionality, affectingContexts);

      // Class-valued attributes wrap the singleton engine of their own type, here DateTime's.
      TypeEngine lastUpdateEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
      Map<ValidationContext, TypeEngine> lastUpdateContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> lastUpdateContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _lastUpdate = new AttributeEngine<AbstractAup.Attributes>(AbstractAup.Attributes.lastUpdate, true, lastUpdateEngine, lastUpdateContextualEngines, lastUpdateContextualOptionality, affectingContexts);

      // remark and note use identically configured string engines, each a separate instance.
      TypeEngine remarkEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<ValidationContext, TypeEngine> remarkContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> remarkContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _remark = new AttributeEngine<AbstractAup.Attributes>(AbstractAup.Attributes.remark, true, remarkEngine, remarkContextualEngines, remarkContextualOptionality, affectingContexts);

      TypeEngine noteEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<ValidationContext, TypeEngine> noteContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> noteContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _note = new AttributeEngine<AbstractAup.Attributes>(AbstractAup.Attributes.note, true, noteEngine, noteContextualEngines, noteContextualOptionality, affectingContexts);

      // status is checked against the enum engine of AupStatus.
      TypeEngine statusEngine = new EnumTypeEngine(AupStatus.Engine.instance);
      Map<ValidationContext, TypeEngine> statusContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> statusContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _status = new AttributeEngine<AbstractAup.Attributes>(AbstractAup.Attributes.status, true, statusEngine, statusContextualEngines, statusContextualOptionality, affectingContexts);

      TypeEngine validityEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Period.Engine.instance);
      Map<ValidationContext, TypeEngine> validityContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> validityContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _validity = new AttributeEngine<AbstractAup.Attributes>(AbstractAup.Attributes.validity, true, validityEngine, validityContextualEngines, validityContextualOptionality, affectingContexts);

      // States are an array whose element engine wraps AupState's singleton engine.
      TypeEngine statesEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AupState.Engine.instance));
      Map<ValidationContext, TypeEngine> statesContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> statesContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _states = new AttributeEngine<AbstractAup.Attributes>(AbstractAup.Attributes.states, true, statesEngine, statesContextualEngines, statesContextualOptionality, affectingContexts);

      TypeEngine p3Engine = new BooleanTypeEngine();
      Map<ValidationContext, TypeEngine> p3ContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> p3ContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _p3 = new AttributeEngine<AbstractAup.Attributes>(AbstractAup.Attributes.p3, true, p3Engine, p3ContextualEngines, p3ContextualOptionality, affectingContexts);

    }

    /**
     * Refuses to build an instance because this class is abstract. Objects come from the engines
     * of concrete subclasses.
     */
    @Override
    public AbstractAup create() {
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.ciam.AbstractAup\\'");
    }    
  }   

}

/*
 * Abstract exchange-model record for one oplog reply, with seven attributes; the two numeric ones
 * are kept as primitive fields paired with null flags so that "absent" can be told apart from
 * zero. Equality, validation, deep copy and delta all work one attribute at a time through the
 * shared Engine.instance, whose per-attribute engines are built in Engine.initialise(). The
 * validate overloads fill in the IEM model type, the default validation context and
 * CURRENT_VERSION, then end in the abstract four-argument validate that each subclass implements.
 * A separate two-letter DOM tag is stored alongside but takes no part in equality, validation,
 * copy or delta here.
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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;
import selveria.cfmu.cua.domain.IFPLId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reply to a flight oplog query
 */
public abstract class FlightOplogReply implements ModelClass {
  /**
   * Set only through setDOMTypeId; deepEquals, deepCopyAttributes, validateAttributes and
   * deltaAttributes never read it, so two replies differing only in this tag still compare equal
   * and a deep copy leaves it unset.
   */
  private DOMTypeId domTypeId;

  /**
   * Names the two concrete reply types, each written as its type id string, so that
   * discriminator() can map a value onto a constant with Enum.valueOf.
   */
  public static enum Discriminator {
    _atfcm_FlightOplogDetailedReply, 
    _atfcm_FlightOplogSummaryReply;
  }

  /**
   * Enum.valueOf throws IllegalArgumentException when the id matches neither constant. This
   * class's own typeId(Class) returns TYPE_ID, which is neither constant, so the call succeeds
   * only when the runtime class reports one of the two names. A null value fails with
   * NullPointerException.
   */
  public static Discriminator discriminator(
      FlightOplogReply value) {
    return Discriminator.valueOf(
        value.typeId(FlightOplogReply.class));
  }
  public static enum DOMTypeId {
    D ,
    S
  }

  public void setDOMTypeId(DOMTypeId domTypeId) {
    this.domTypeId = domTypeId;
  }
  public DOMTypeId getDOMTypeId() {
    return domTypeId;
  }

  private static final long serialVersionUID = 1L;

  /**
   * Type identifier of this class
   * @category DomainModel
   */
  public static final String TYPE_ID = "_atfcm_FlightOplogReply";
  /**
   * The null flags start as true, so a freshly built reply reports both numeric ids as absent
   * instead of silently holding 0.
   */
  private boolean _oplogIdNull = true;
  private long _oplogId;
  private boolean _tactIdNull = true;
  private int _tactId;
  private String _ifpsId;
  private DateAndHms _timeStamp;
  private Classification _oplogEntry;
  private String _tolEventKind;
  private String _correspondent;

  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Global identification of the oplog (unique for a flight)
   *
   */
  public void setOplogId(long _oplogId) {
    this._oplogId = _oplogId;
    // Setting a value also marks it present; this is the only way the flag becomes false, apart
    // from copying it in deepCopyAttributes.
    _oplogIdNull = false;
  }
  
  /**
   * Global identification of the oplog (unique for a flight)
   *
   */
  public long getOplogId() {
    // Throws rather than returning the default 0 when the id is absent, so callers should check
    // isOplogIdNull() first.
    if (_oplogIdNull) {
      throw new UndefinedPrimitiveFieldException("oplogId");
    }
    return _oplogId;
  }
  
  /**
   * Sets the value to null
   *
   */
  public void setOplogIdNull() {
    // Only the flag changes; the old number stays in _oplogId but is hidden, because equality and
    // validation receive the flag and delta receives null in its place.
    _oplogIdNull = true;
  }
  
  /**
   * Returns true if null
   *
   */
  public boolean isOplogIdNull() {
    return _oplogIdNull;
  }
  
  /**
   * Local identification of the oplog 
   *
   */
  public void setTactId(int _tactId) {
    this._tactId = _tactId;
    // As with oplogId, storing the value clears the absence flag.
    _tactIdNull = false;
  }
  
  /**
   * Local identification of the oplog 
   *
   */
  public int getTactId() {
    // An absent tactId raises UndefinedPrimitiveFieldException instead of yielding 0.
    if (_tactIdNull) {
      throw new UndefinedPrimitiveFieldException("tactId");
    }
    return _tactId;
  }
  
  /**
   * Sets the value to null
   *
   */
  public void setTactIdNull() {
    // The stale int stays in the field; only the flag decides whether the value is seen.
    _tactIdNull = true;
  }
  
  /**
   * Returns true if null
   *
   */
  public boolean isTactIdNull() {
    return _tactIdNull;
  }
  
  /**
   * Global identifier of the flight the oplog 
   *
   */
  public void setIfpsId(String _ifpsId) {
    this._ifpsId = _ifpsId;
  }
  
  /**
   * Global identifier of the flight the oplog 
   *
   */
  public String getIfpsId() {
    return this._ifpsId;
  }
  
  /**
   * Last modification date and time 
   *
   */
  public void setTimeStamp(DateAndHms _timeStamp) {
    this._timeStamp = _timeStamp;
  }
  
  /**
   * Last modification date and time 
   *
   */
  public DateAndHms getTimeStamp() {
    return this._timeStamp;
  }
  
  /**
   * Classification of the oplog 
   *
   */
  public void setOplogEntry(Classification _oplogEntry) {
    this._oplogEntry = _oplogEntry;
  }
  
  /**
   * Classification of the oplog 
   *
   */
  public Classification getOplogEntry() {
    return this._oplogEntry;
  }
  
  /**
   * The nature of the trigger event 
   *
   */
  public void setTolEventKind(String _tolEventKind) {
    this._tolEventKind = _tolEventKind;
  }
  
  /**
   * The nature of the trigger event 
   *
   */
  public String getTolEventKind() {
    return this._tolEventKind;
  }
  
  /**
   * SMI receiving or originating the message 
   *
   */
  public void setCorrespondent(String _correspondent) {
    this._correspondent = _correspondent;
  }
  
  /**
   * SMI receiving or originating the message 
   *
   */
  public String getCorrespondent() {
    return this._correspondent;
  }
  
  /**
   * Every instance hashes to 0. This stays consistent with the attribute-based equals, because
   * equal objects can never get different codes, though all replies fall into one hash bucket.
   */
  @Override
  public int hashCode() {
    int code = 0;    
    return code;
  }

  /**
   * Final, so subclasses cannot change the rule. Any ComplexModelObject is compared with
   * deepEquals in an IEM context; anything else, including null, is unequal.
   */
  @Override
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }

  /**
   * Version 24.0.0, used by the validate overloads that take no explicit version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
      new int[] {24, 0, 0});
  /**
   * Fills in CURRENT_VERSION, then delegates to the role-and-version overload.
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  /**
   * Wraps the role in an IEM ValidateContext with ValidationContext.DEFAULT, then hands off to the
   * abstract subclass validator.
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(
        ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }
  
  /**
   * Same defaulting of the version for callers that already hold a context.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion);

  /**
   * Uses an IEM DeltaContext and casts the result of delta(other, context), which this class does
   * not define, to ClassTypeDelta.
   */
  @Override
  public final ClassTypeDelta delta(ModelObject other) {
    return (ClassTypeDelta)delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Compares only the seven attributes declared here, so two replies of different concrete
   * subclasses with matching base attributes are equal under this method unless a subclass
   * overrides it.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity short-circuits. Otherwise the && chain stops at the first attribute the engines
    // find unequal, and each primitive is passed with its null flag so that absence takes part in
    // the comparison.
    boolean equals = this == o;
    if (equals == false && o instanceof FlightOplogReply) {
      FlightOplogReply other = (FlightOplogReply)o;
      equals = Engine.instance._oplogId.deepEquals(
          _oplogId, _oplogIdNull, other._oplogId, other._oplogIdNull, context) &&
          Engine.instance._tactId.deepEquals(
          _tactId, _tactIdNull, other._tactId, other._tactIdNull, context) &&
          Engine.instance._ifpsId.deepEquals(
          _ifpsId, other._ifpsId, context) &&
          Engine.instance._timeStamp.deepEquals(
          _timeStamp, other._timeStamp, context) &&
          Engine.instance._oplogEntry.deepEquals(
          _oplogEntry, other._oplogEntry, context) &&
          Engine.instance._tolEventKind.deepEquals(
          _tolEventKind, other._tolEventKind, context) &&
          Engine.instance._correspondent.deepEquals(
          _correspondent, other._correspondent, context);
      
    }
    return equals;
  }

  /**
   * Meant for subclass validators. A version failing isSupportedBy starts a class-level error with
   * the formatted version, but isSupportedBy here returns true for every version, so that branch
   * runs only if a subclass overrides it.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are gathered whether or not the version check failed, so one result can
    // carry both kinds of problem.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // No element-level or keyed validation errors exist for this class, so both are passed to
    // ClassTypeEngine.add as null, alongside typeId() and the collected errors.
    String emElementErrorsStr[] = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
 
  /**
   * The list starts as null and is reassigned from every AttributeEngine.add call, so each
   * attribute's result is folded into whatever the previous call returned.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Both primitive attributes pass their null flag so the engine validates absence and not the
    // leftover number.
    errors = AttributeEngine.add(errors, Engine.instance._oplogId.validate(
        _oplogId, _oplogIdNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._tactId.validate(
        _tactId, _tactIdNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ifpsId.validate(
        _ifpsId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._timeStamp.validate(
        _timeStamp, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._oplogEntry.validate(
        _oplogEntry, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._tolEventKind.validate(
        _tolEventKind, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._correspondent.validate(
        _correspondent, context, version));
    return errors;
  }
  
  /**
   * The caller supplies an already created copy, typically a concrete subclass instance.
   * Primitives are copied together with their flags, so absent ids stay absent in the copy.
   */
  protected void deepCopyAttributes(FlightOplogReply copy, CopyContext context) {
    copy._oplogId = _oplogId;
    copy._oplogIdNull = _oplogIdNull;
    copy._tactId = _tactId;
    copy._tactIdNull = _tactIdNull;
    // Object-valued attributes go through their engine's deepCopy with the same CopyContext shared
    // across all five.
    copy._ifpsId = (String)Engine.instance._ifpsId.deepCopy(_ifpsId, context);
    copy._timeStamp = (DateAndHms)Engine.instance._timeStamp.deepCopy(_timeStamp, context);
    copy._oplogEntry = (Classification)Engine.instance._oplogEntry.deepCopy(_oplogEntry, context);
    copy._tolEventKind = (String)Engine.instance._tolEventKind.deepCopy(_tolEventKind, context);
    copy._correspondent = (String)Engine.instance._correspondent.deepCopy(_correspondent, context);
  }

  /**
   * Builds the per-attribute differences from this reply to other. Without a policy registered for
   * TYPE_ID, all seven attributes are compared with each engine's default algorithm. With a
   * policy, only the attributes it lists are compared, each with the algorithm the policy names.
   */
  protected List<AttributeDelta> deltaAttributes(FlightOplogReply other, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
      // An absent primitive is passed as null, and a present one is boxed. For example, if this
      // oplogId is unset and other holds 42, the engine receives (null, 42L).
      deltas = AttributeEngine.add(deltas, Engine.instance._oplogId.delta(
          _oplogIdNull ? null : _oplogId, other._oplogIdNull ? null : other._oplogId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._tactId.delta(
          _tactIdNull ? null : _tactId, other._tactIdNull ? null : other._tactId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ifpsId.delta(
          _ifpsId, other._ifpsId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._timeStamp.delta(
          _timeStamp, other._timeStamp, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._oplogEntry.delta(
          _oplogEntry, other._oplogEntry, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._tolEventKind.delta(
          _tolEventKind, other._tolEventKind, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._correspondent.delta(
          _correspondent, other._correspondent, context));
    }
    else {
      // Attributes the policy omits are skipped entirely, so they never produce a delta even when
      // they differ.
      if (classPolicy.containsAttribute(Attributes.oplogId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oplogId);
        deltas = AttributeEngine.add(deltas, Engine.instance._oplogId.delta(
            _oplogIdNull ? null : _oplogId, other._oplogIdNull ? null : other._oplogId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.tactId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tactId);
        deltas = AttributeEngine.add(deltas, Engine.instance._tactId.delta(
            _tactIdNull ? null : _tactId, other._tactIdNull ? null : other._tactId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ifpsId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifpsId);
        deltas = AttributeEngine.add(deltas, Engine.instance._ifpsId.delta(
            _ifpsId, other._ifpsId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.timeStamp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeStamp);
        deltas = AttributeEngine.add(deltas, Engine.instance._timeStamp.delta(
            _timeStamp, other._timeStamp, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.oplogEntry)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oplogEntry);
        deltas = AttributeEngine.add(deltas, Engine.instance._oplogEntry.delta(
            _oplogEntry, other._oplogEntry, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.tolEventKind)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tolEventKind);
        deltas = AttributeEngine.add(deltas, Engine.instance._tolEventKind.delta(
            _tolEventKind, other._tolEventKind, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.correspondent)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.correspondent);
        deltas = AttributeEngine.add(deltas, Engine.instance._correspondent.delta(
            _correspondent, other._correspondent, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Accepts every NMVersion, which keeps validateClass from reporting an unsupported version for
   * this type.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  
  /**
   * Attributes associated with an {@link AttributeEngine}
   *
   */
  public static enum Attributes implements Versioned{
    
    /**
     * Attribute oplogId
     * Global identification of the oplog (unique for a flight) 
     *
     */
    oplogId, 
    /**
     * Attribute tactId
     * Local identification of the oplog 
     *
     */
    tactId, 
    /**
     * Attribute ifpsId
     * Global identifier of the flight the oplog 
     *
     */
    ifpsId, 
    /**
     * Attribute timeStamp
     * Last modification date and time 
     *
     */
    timeStamp, 
    /**
     * Attribute oplogEntry
     * Classification of the oplog 
     *
     */
    oplogEntry, 
    /**
     * Attribute tolEventKind
     * The nature of the trigger event 
     *
     */
    tolEventKind, 
    /**
     * Attribute correspondent
     * SMI receiving or originating the message 
     *
     */
    correspondent;
    

    /**
     * Each attribute constant accepts every version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * ModelClass Engine class for the Field Engines operations and common functionalities
   *
   */
  public static class Engine extends ClassEngine {
    /**
     * Created once when the class is initialised, marked abstract and not final. Its seven
     * attribute engine fields stay null until initialise() has run, and every instance method
     * above dereferences them.
     */
    public static final Engine instance = new Engine(FlightOplogReply.class, true, false);
 
    /**
     * Engine for {@link Attributes#oplogId} Attribute
     */
    public AttributeEngine<Attributes> _oplogId;
    /**
     * Engine for {@link Attributes#tactId} Attribute
     */
    public AttributeEngine<Attributes> _tactId;
    /**
     * Engine for {@link Attributes#ifpsId} Attribute
     */
    public AttributeEngine<Attributes> _ifpsId;
    /**
     * Engine for {@link Attributes#timeStamp} Attribute
     */
    public AttributeEngine<Attributes> _timeStamp;
    /**
     * Engine for {@link Attributes#oplogEntry} Attribute
     */
    public AttributeEngine<Attributes> _oplogEntry;
    /**
     * Engine for {@link Attributes#tolEventKind} Attribute
     */
    public AttributeEngine<Attributes> _tolEventKind;
    /**
     * Engine for {@link Attributes#correspondent} Attribute
     */
    public AttributeEngine<Attributes> _correspondent;
    
    /**
     * Protected, so subclasses' own engines can pass their class and flags; the raw Class cast
     * satisfies the superclass constructor.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise() {
      // The superclass setup runs before any attribute engine is built.
      super.initialise();

      // A single affectingContexts set is shared by all seven attribute engines, so a change to it
      // is seen by every one of them. The two maps are recreated for each attribute and are not
      // shared.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();      
      // Each attribute's default engine wraps its value type: typedef engines for the simple ids
      // and strings, a ClassTypeEngine for DateAndHms and an EnumTypeEngine for Classification.
      TypeEngine defaultEngine = new TypedefTypeEngine(OplogIdEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The boolean argument is true only here and for correspondent; the other five attributes
      // pass false.
      _oplogId = new AttributeEngine<Attributes>(Attributes.oplogId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new TypedefTypeEngine(TactIdEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _tactId = new AttributeEngine<Attributes>(Attributes.tactId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new TypedefTypeEngine(IFPLId_DataTypeEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _ifpsId = new AttributeEngine<Attributes>(Attributes.ifpsId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _timeStamp = new AttributeEngine<Attributes>(Attributes.timeStamp, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new EnumTypeEngine(Classification.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _oplogEntry = new AttributeEngine<Attributes>(Attributes.oplogEntry, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _tolEventKind = new AttributeEngine<Attributes>(Attributes.tolEventKind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new TypedefTypeEngine(CorrespondentEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Last attribute engine; like oplogId it is built with true, and it gets the same empty
      // per-attribute maps as the others.
      _correspondent = new AttributeEngine<Attributes>(Attributes.correspondent, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
    }

    /**
     * The class is abstract, so the engine refuses to create instances and throws EngineException;
     * concrete replies must come from a subclass engine.
     */
    @Override
    public FlightOplogReply create() {
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.FlightOplogReply\\'");
    }
  }
}

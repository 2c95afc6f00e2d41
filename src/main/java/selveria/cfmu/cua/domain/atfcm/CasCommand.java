/*
 * Holds the seven flight-key attributes that every CAS command shares, and handles equality,
 * validation, deep copy and delta for them. Each of these goes through one attribute engine per
 * field, always in the order arcid, adep, ades, eobd, eobt, iobd, iobt. Those engines live on the
 * shared Engine.instance and are built in Engine.initialise. The concrete commands implement the
 * abstract validate overload and use the protected validateClass, deepCopyAttributes and
 * deltaAttributes for the shared part of that work. The public validate and delta entry points
 * only fill in defaults, an IEM context and CURRENT_VERSION, before handing off.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.CopyContext;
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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Abstract base of the CAS commands. It holds the flight keys every command carries (arcid, adep,
 * ades, eobd, eobt, iobd, iobt); each concrete command adds its own attributes and handles them
 * after the ones here.
 */
public abstract class CasCommand implements ModelClass {

  /**
   * Changing this value breaks deserialization of instances serialized before the change.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId, passed to ClassTypeEngine.add through typeId() in validateClass, and used
   * as the lookup key for the ClassDeltaPolicy in deltaAttributes; changing it changes which
   * policy a DeltaContext hands back for these seven attributes.
   */
  public static final String TYPE_ID = "_atfcm_CasCommand";

  /**
   * Each of the seven fields is handled only through its like-named AttributeEngine on
   * Engine.instance, in deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes;
   * adding a field means adding it to all four methods, to Attributes and to Engine.initialise.
   */
  private String _arcid;

  private String _adep;

  private String _ades;

  /**
   * The date fields are compared, validated and copied through a ClassTypeEngine over
   * date.Engine.instance, while the three string keys go through typedef engines.
   */
  private date _eobd;

  /**
   * The time fields go through a ClassTypeEngine over TimeHHMM.Engine.instance, so a copy holds
   * whatever that engine returns for the value.
   */
  private TimeHHMM _eobt;

  /**
   * Unlike the five attributes above, the iobd and iobt engines are built with true as their
   * second constructor argument.
   */
  private date _iobd;

  private TimeHHMM _iobt;

  /**
   * Concrete commands can override this, and validateClass calls it virtually, so the id it
   * reports follows any override.
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The delta identity is the object itself rather than any of its attribute values.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class is ignored here; the concrete commands answer with their own id when
   * asked on behalf of this class.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * The setters store the reference as given, with no check or copy, so bad or null values only
   * surface when validate runs.
   */
  public void setArcid(String arcid) {
    _arcid = arcid;
  }

  public String getArcid() {
    return _arcid;
  }

  public void setAdep(String adep) {
    _adep = adep;
  }

  public String getAdep() {
    return _adep;
  }

  public void setAdes(String ades) {
    _ades = ades;
  }

  public String getAdes() {
    return _ades;
  }

  public void setEobd(date eobd) {
    _eobd = eobd;
  }

  public date getEobd() {
    return _eobd;
  }

  public void setEobt(TimeHHMM eobt) {
    _eobt = eobt;
  }

  public TimeHHMM getEobt() {
    return _eobt;
  }

  public void setIobd(date iobd) {
    _iobd = iobd;
  }

  public date getIobd() {
    return _iobd;
  }

  public void setIobt(TimeHHMM iobt) {
    _iobt = iobt;
  }

  public TimeHHMM getIobt() {
    return _iobt;
  }

  /**
   * 
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Every instance hashes to 0. That keeps the hash consistent with the field-by-field equals,
    // and it does not change when a setter alters an instance already stored in a hashed
    // collection.
    int code = 0;

    return (code);
  }

  /**
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public final boolean equals(Object o) {

    boolean equals = false;

    // Only ComplexModelObject instances can be equal. The comparison is deepEquals under an IEM
    // context, so non-model objects and null give false.
    if (o instanceof ComplexModelObject) {

      // A fresh EqualsContext is made on every call, so no state carries over between equals
      // calls; because deepEquals is overridable, a concrete command's own checks take part here
      // too.
      equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));

    }

    return (equals);

  }

  /**
   * Validation calls that do not pass a version check against this version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * This validates against CURRENT_VERSION with the default validation context and the given role.
   */
  public final ClassTypeValidationError validate(String role) {
    // Goes through the two-argument overload, which builds the ValidateContext, and from there to
    // the abstract overload that the concrete command implements.
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {

    // A new ValidateContext is built on each call with ExchangeModelType.IEM and
    // ValidationContext.DEFAULT; only the role and the version come from the caller.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role),
        version);

  }

  public ClassTypeValidationError validate(ValidateContext context) {

    // Fills in CURRENT_VERSION; a caller that needs another version must use the two-argument form
    // with its own context.
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Each concrete command validates itself, calling validateClass of this class first.
   */
  public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

  /**
   * This computes the delta with a new IEM context, so visit tracking starts fresh on each call.
   */
  public final ClassTypeDelta delta(ModelObject that) {

    // The cast holds only if the two-argument delta yields a ClassTypeDelta; any other result
    // throws ClassCastException here, not in the caller.
    return (ClassTypeDelta) delta(that, new DeltaContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

    // The same reference is equal without any attribute comparison. Otherwise the other object
    // must be a CasCommand and all seven attributes must match through their engines, stopping
    // at the first mismatch. The concrete commands check their own type and attributes after
    // this.
    boolean equals = this == o;
    // Example: for two distinct commands whose arcid values match but whose adep values differ,
    // the adep engine returns false, the five later engines are never called, and the result is
    // false.
    if (!equals && o instanceof CasCommand) {
      CasCommand that = (CasCommand) o;
      equals = Engine.instance._arcid.deepEquals(_arcid, that._arcid, context)
          && Engine.instance._adep.deepEquals(_adep, that._adep, context)
          && Engine.instance._ades.deepEquals(_ades, that._ades, context)
          && Engine.instance._eobd.deepEquals(_eobd, that._eobd, context)
          && Engine.instance._eobt.deepEquals(_eobt, that._eobt, context)
          && Engine.instance._iobd.deepEquals(_iobd, that._iobd, context)
          && Engine.instance._iobt.deepEquals(_iobt, that._iobt, context);
    }
    return equals;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

    ClassTypeValidationError error = null;

    // isSupportedBy in this class always returns true, so this error is built only when a concrete
    // command overrides isSupportedBy to reject the given version.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      // The version is formatted with the argument 3 and recorded on the error. Attribute
      // validation still runs afterwards, so a version error and attribute errors can be returned
      // together.
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);
    // Both are passed to ClassTypeEngine.add as null, so the combined result carries only the
    // version error and the attribute errors.
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr =
        null;

    // ClassTypeEngine.add combines the pieces under typeId(), which gives the concrete command's
    // id whenever it overrides typeId.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
        validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
      NMVersion version) {

    // Starts null and is replaced by whatever each AttributeEngine.add returns, so every
    // assignment must keep the returned list. All seven attributes are checked without stopping at
    // the first error, unlike deepEquals.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._arcid.validate(_arcid, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._adep.validate(_adep, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ades.validate(_ades, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._eobd.validate(_eobd, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._eobt.validate(_eobt, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._iobd.validate(_iobd, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._iobt.validate(_iobt, context, version));

    return errors;
  }

  /**
   * copy must already exist and is not created here. Each of its seven fields is overwritten with
   * what the matching engine returns, and a cast throws ClassCastException if an engine returns
   * another type.
   */
  protected void deepCopyAttributes(CasCommand copy, CopyContext context) {

    copy._arcid = (String) Engine.instance._arcid.deepCopy(_arcid, context);

    copy._adep = (String) Engine.instance._adep.deepCopy(_adep, context);

    copy._ades = (String) Engine.instance._ades.deepCopy(_ades, context);

    copy._eobd = (date) Engine.instance._eobd.deepCopy(_eobd, context);

    copy._eobt = (TimeHHMM) Engine.instance._eobt.deepCopy(_eobt, context);

    copy._iobd = (date) Engine.instance._iobd.deepCopy(_iobd, context);

    copy._iobt = (TimeHHMM) Engine.instance._iobt.deepCopy(_iobt, context);
  }

  protected List<AttributeDelta> deltaAttributes(CasCommand that, DeltaContext context) {

    List<AttributeDelta> deltas = null;

    // The policy is looked up by this class's TYPE_ID, not by the concrete command's id, so a
    // policy registered for CasCommand governs these seven attributes in every concrete command.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

    // Without a policy every attribute is compared with its default algorithm. With one, only the
    // attributes it names are compared, each with the algorithm it gives.
    if (classPolicy == null) {
      // Each call here uses the engine's default algorithm, the form without a TypeDeltaAlgorithm;
      // the list is threaded through AttributeEngine.add as in validateAttributes.
      deltas = AttributeEngine.add(deltas, Engine.instance._arcid.delta(_arcid, that._arcid, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(_ades, that._ades, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._eobd.delta(_eobd, that._eobd, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._eobt.delta(_eobt, that._eobt, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._iobd.delta(_iobd, that._iobd, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobt, that._iobt, context));
    } else {
      // Example: a policy that names only eobt and iobt yields at most two deltas, each computed
      // with the algorithm the policy gives for it, and arcid through iobd are not compared at
      // all.
      if (classPolicy.containsAttribute(Attributes.arcid)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arcid);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._arcid.delta(_arcid, that._arcid, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.adep)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.ades)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ades);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._ades.delta(_ades, that._ades, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.eobd)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eobd);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._eobd.delta(_eobd, that._eobd, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.eobt)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eobt);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._eobt.delta(_eobt, that._eobt, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.iobd)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobd);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._iobd.delta(_iobd, that._iobd, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.iobt)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobt);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobt, that._iobt, algorithm,
                context));
      }
    }

    return deltas;
  }

  /**
   * Names the seven attributes for the attribute engines and the delta policies; the constant
   * order matches the order in which every method here processes them.
   */
  public static enum Attributes implements Versioned {

    arcid,

    adep,

    ades,

    eobd,

    eobt,

    iobd,

    iobt;

    /**
     * Returns true for every constant, so no single attribute is restricted by version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Every NMVersion is accepted.
   */
  public boolean isSupportedBy(NMVersion version) {
    // Public and not final, so a concrete command can override it; validateClass turns a false
    // result into an unsupported-version error.
    return true;
  }

  /**
   * Holds one AttributeEngine per attribute. The fields are public and assigned only in
   * initialise, so they stay null until it runs, and every use through Engine.instance depends on
   * that having happened.
   */
  public static class Engine extends ClassEngine {

    /**
     * This is the single shared engine, flagged abstract and not final. The concrete commands
     * reach the seven attribute engines below through it.
     */
    public static final Engine instance = new Engine(CasCommand.class, true, false);

    public AttributeEngine<Attributes> _arcid;

    public AttributeEngine<Attributes> _adep;

    public AttributeEngine<Attributes> _ades;

    public AttributeEngine<Attributes> _eobd;

    public AttributeEngine<Attributes> _eobt;

    public AttributeEngine<Attributes> _iobd;

    public AttributeEngine<Attributes> _iobt;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw Class cast lets any Class<?> through to the superclass constructor; both flags are
      // passed on unchanged.
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise() {
      // The superclass is initialised before the attribute engines are built.
      super.initialise();

      // This one set instance is passed to all seven attribute engines, whereas each engine gets
      // its own pair of maps.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // arcid, adep and ades wrap their typedef engines in TypedefTypeEngine, while the date and
      // time attributes use ClassTypeEngine over their class engines.
      TypeEngine defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._arcid =
          new AttributeEngine<Attributes>(Attributes.arcid, false, defaultEngine,
              contextualEngines, contextualOptionality, affectingContexts);
      // Fresh maps are created for each attribute, so no two engines receive the same map
      // instance; all of them are left empty here.
      defaultEngine = new TypedefTypeEngine(DepartureAerodromeEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._adep =
          new AttributeEngine<Attributes>(Attributes.adep, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new TypedefTypeEngine(DestinationAerodromeEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._ades =
          new AttributeEngine<Attributes>(Attributes.ades, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(date.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._eobd =
          new AttributeEngine<Attributes>(Attributes.eobd, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._eobt =
          new AttributeEngine<Attributes>(Attributes.eobt, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(date.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The second argument is true here and for iobt, where the five other attributes pass false.
      this._iobd =
          new AttributeEngine<Attributes>(Attributes.iobd, true, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._iobt =
          new AttributeEngine<Attributes>(Attributes.iobt, true, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);

    }

    /**
     * Always fails, as this class is abstract.
     */
    public CasCommand create() {
      // Thrown on every call; the message is built from CasCommand.class.getName(), so it reads
      // the same whichever caller reaches it.
      throw new EngineException("Cannot instantiate abstract class '" + CasCommand.class.getName() + "'");
    }

  }

}

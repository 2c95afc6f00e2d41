package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *
 * Abstract base class for monitored traffic volumes: either a traffic volume set or a configurable airspace.
 *
 *
 */
public abstract class MonitoredTV implements ModelClass {



  /**
   * Constant names must equal the type ids returned by concrete subclasses, because
   * discriminator() looks them up by name.
   */
  public enum Discriminator

  {
    _atfcm_MonitoredTrafficVolumeSetTV,

    _atfcm_MonitoredConfigurableAirspaceTV}

  /**
   * Enum.valueOf throws IllegalArgumentException when the type id matches no constant, e.g.
   * "_atfcm_MonitoredTV" from this class's own typeId(). It throws NullPointerException when value
   * is null.
   */
  public static Discriminator discriminator(final MonitoredTV value)

  {
    return Discriminator.valueOf(value.typeId(MonitoredTV.class));

  }

  /**
   * domTypeId sits beside the IEM attributes but is not compared by deepEquals, copied by
   * deepCopyAttributes, validated, or included in deltas.
   */
  public enum DOMTypeId { AUA, TVS }

  private DOMTypeId domTypeId;

  public void setDOMTypeId(final DOMTypeId domTypeId) {
    this.domTypeId = domTypeId;
  }

  public DOMTypeId getDOMTypeId() {
    return this.domTypeId;
  }

  private static final long serialVersionUID = 1L;

  /**
   * Type id of this class: "_atfcm_MonitoredTV"
   */
  public static final String TYPE_ID = "_atfcm_MonitoredTV";

  /**
   * Get the type id of this class
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Get the delta id of this object: itself by default.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Get the type id of this class, whatever the invoker class.
   */
  public String typeId(final Class<?> invokerClass) {
    // The invoker class is ignored, so discriminator() gets whatever a subclass overrides typeId()
    // to return.
    return typeId();
  }

  /** Trivial constructor */
  public MonitoredTV() {
  }

  public void setTvId(final String tvId) {
    this._tvId = tvId;
  }

  private String _tvId;

  public String getTvId() {
    return this._tvId;
  }

  public void setRefLocationId(final ReferenceLocationIdentifier refLocationId) {
    this._refLocationId = refLocationId;
  }

  private ReferenceLocationIdentifier _refLocationId;

  public ReferenceLocationIdentifier getRefLocationId() {
    return this._refLocationId;
  }

  public void setProtectedAerodromeId(final String protectedAerodromeId) {
    this._protectedAerodromeId = protectedAerodromeId;
  }

  private String _protectedAerodromeId;

  public String getProtectedAerodromeId() {
    return this._protectedAerodromeId;
  }

  /**
   * Constant hash code, consistent with equals.
   */
  @Override
  public int hashCode() {
    // Every instance hashes to 0, so objects that deepEquals finds equal always share a hash code,
    // even after their mutable attributes change.
    int code = 0;
    return code;
  }

  /**
   * Two domain objects are equal iff they are deepEquals with respect to the IEM
   */
  @SuppressWarnings("unlikely-arg-type")
  @Override
  public final boolean equals(final Object o) {
    // Only ComplexModelObject arguments can be equal; null and other types give false. Being
    // final, every subclass compares through deepEquals in the IEM context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /** The NM version used for validation when none is given */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validate this domain object against the given semantic role.
   * This is equivalent to call validate(role, CURRENT_VERSION).
   */
  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate this domain object against the given semantic role with the given version using the default validation context.
   */
  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validate this domain object. This is equivalent to call validate(context, CURRENT_VERSION).
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Validate this domain object.
   */
  @Override
  public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

  /**
   * Compute the delta of the IEM representation between this domain object and the given one.
   */
  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Two domain objects are deeply equal with respect to the IEM iff:
   * 
   * - they are deeply equal for mandatory attributes;
   * - they are deeply equal for optional attributes.
   * @param o The other domain object
   * @param context The equals context
   * @return true iff this and the given domain object are deeply equal with respect to the IEM
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // Identity short-circuits the comparison; null or a non-MonitoredTV gives false. Each
    // attribute, null values included, is compared by its own attribute engine, so Engine.instance
    // must have been initialised.
    boolean equals = this == o;
    if (!equals && o instanceof MonitoredTV) {
      final MonitoredTV that = (MonitoredTV)o;
      equals =
        Engine.instance._tvId.deepEquals(_tvId, that._tvId, context) &&
        Engine.instance._refLocationId.deepEquals(_refLocationId, that._refLocationId, context) &&
        Engine.instance._protectedAerodromeId.deepEquals(_protectedAerodromeId, that._protectedAerodromeId, context);
    }
    return equals;
  }

  /**
   * Validate the class of this type with the given validation context
   */
  protected ClassTypeValidationError validateClass(
    final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy here always returns true, so the version error only appears if a subclass
    // overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);
    // No element-level or named errors are reported at this level; only the version error and the
    // attribute errors are combined.
    final String[] emElementErrorsStr = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(
      typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validate the attributes of this class with the given validation context
   */
  private List<AttributeValidationError> validateAttributes(
    final ValidateContext context, final NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // errors starts as null and is threaded through one AttributeEngine.add call per attribute, in
    // declaration order.
    errors = AttributeEngine.add(errors, Engine.instance._tvId.validate(_tvId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._refLocationId.validate(_refLocationId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._protectedAerodromeId.validate(_protectedAerodromeId, context, version));
    return errors;
  }

  /**
   * Deep copy this class attributes
   * @param copy The deep copy of the class
   * @param context The copy context
   */
  protected void deepCopyAttributes(final MonitoredTV copy, final CopyContext context) {
    // Values pass through their attribute engines rather than being assigned directly; domTypeId
    // is not copied.
    copy._tvId = (String) Engine.instance._tvId.deepCopy(_tvId, context);
    copy._refLocationId = (ReferenceLocationIdentifier) Engine.instance._refLocationId.deepCopy(_refLocationId, context);
    copy._protectedAerodromeId = (String) Engine.instance._protectedAerodromeId.deepCopy(_protectedAerodromeId, context);
  }

  /**
   * Compute the delta of this monitored traffic volume type with another one
   * @param that The other monitored traffic volume type
   * @param context The delta context
   * @return The list of attributes deltas
   */
  protected List<AttributeDelta> deltaAttributes(final MonitoredTV that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy registered for TYPE_ID, all three attributes are compared. With a policy,
    // only the attributes it lists are compared, each with its own algorithm.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(_tvId, that._tvId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._refLocationId.delta(_refLocationId, that._refLocationId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._protectedAerodromeId.delta(_protectedAerodromeId, that._protectedAerodromeId, context));
    }
    else {
      // An attribute absent from the policy yields no delta, even if its values differ.
      if (classPolicy.containsAttribute(Attributes.tvId)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
        deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(_tvId, that._tvId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.refLocationId)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refLocationId);
        deltas = AttributeEngine.add(deltas, Engine.instance._refLocationId.delta(_refLocationId, that._refLocationId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.protectedAerodromeId)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.protectedAerodromeId);
        deltas = AttributeEngine.add(deltas, Engine.instance._protectedAerodromeId.delta(_protectedAerodromeId, that._protectedAerodromeId, algorithm, context));
      }
    }
    return deltas;
  }

  /** The attributes of this class */
  public static enum Attributes implements Versioned
  {
  /**
   * These constant names are the keys ClassDeltaPolicy is queried with in deltaAttributes. Every
   * attribute is supported by every NMVersion.
   */
  tvId,
  refLocationId,
  protectedAerodromeId;

  public boolean isSupportedBy(final NMVersion version) { return true; }
  }

  public boolean isSupportedBy(final NMVersion version) { return true; }

  /** The static engine of this abstract class */
  public static class Engine extends ClassEngine {

    /**
     * Created when the class is initialised; the flags mark the type as abstract and not final.
     */
    public static final Engine instance = new Engine(MonitoredTV.class, true, false);

    /** The attribute engines of this class */
    public AttributeEngine<Attributes> _tvId;
    /**
     * These fields are assigned only in initialise(). Before that, deepEquals, validation, copy
     * and delta on MonitoredTV would throw NullPointerException.
     */
    public AttributeEngine<Attributes> _refLocationId;
    public AttributeEngine<Attributes> _protectedAerodromeId;

    /** Trivial constructor */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /** Initialise the attribute engines of this class */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void initialise() {

      // Base engine setup runs before the attribute engines are built.
      super.initialise();

      // shared by all attribute engines of this class
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<>();
  
      {
        final TypeEngine defaultEngine =
          new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<>();

  
        _tvId =
          new AttributeEngine(
            Attributes.tvId,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
  
      {
        final TypeEngine defaultEngine =
          new ClassTypeEngine(ReferenceLocationIdentifier.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<>();

  
        _refLocationId =
          new AttributeEngine(
            Attributes.refLocationId,
            false,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
  
      {
        final TypeEngine defaultEngine =
          new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<>();

  
        _protectedAerodromeId =
          new AttributeEngine(
            Attributes.protectedAerodromeId,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      }
  
    }

    /**
     * An abstract type has no instance to build; instances come only from concrete subclasses.
     */
    @Override
    public MonitoredTV create() { throw new EngineException("Cannot instantiate abstract class \\\'selveria.cfmu.cua.domain.atfcm.MonitoredTV\\\'"); }
  }
}

package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 *
 * A list of monitored traffic volumes.  
 *
 *
 */
public abstract class MonitoredTVList implements ModelClass {



  /**
   * Constant names must match the type ids of concrete subclasses, because discriminator() looks
   * them up by name.
   */
  public enum Discriminator

  {
    _atfcm_MonitoredConfigurableAirspaceTVList,

    _atfcm_MonitoredTrafficVolumeSetTVList;

  }

  /**
   * Throws IllegalArgumentException if typeId() returns "_atfcm_MonitoredTVList" or any other id
   * not listed above.
   */
  public static Discriminator discriminator(final MonitoredTVList value)

  {
    return Discriminator.valueOf(value.typeId(MonitoredTVList.class));

  }

  /**
   * domTypeId takes no part in deepEquals, copy or delta, so two lists differing only in it are
   * equal.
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
   * Type id of this class: "_atfcm_MonitoredTVList"
   */
  public static final String TYPE_ID = "_atfcm_MonitoredTVList";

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
    return typeId();
  }

  /** Trivial constructor */
  public MonitoredTVList() {
  }

  /**
   * Constant hash code, consistent with equals.
   */
  @Override
  public int hashCode() {
    // A constant 0 keeps hashing consistent with deepEquals, which treats all MonitoredTVList
    // instances as equal.
    int code = 0;
    return code;
  }

  /**
   * Two domain objects are equal iff they are deepEquals with respect to the IEM
   */
  @SuppressWarnings("unlikely-arg-type")
  @Override
  public final boolean equals(final Object o) {
    // null and non-ComplexModelObject arguments give false.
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
   * Two domain objects are deeply equal with respect to the IEM iff both are monitored traffic volume lists,
   * this class having no attributes.
   * @param o The other domain object
   * @param context The equals context
   * @return true iff this and the given domain object are deeply equal with respect to the IEM
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // With no attributes at this level, any two MonitoredTVList instances are equal, whatever
    // their concrete subclass or domTypeId. A subclass with content of its own can only tell lists
    // apart by overriding this.
    boolean equals = this == o;
    if (!equals && o instanceof MonitoredTVList) {
      equals = true;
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
    // The version error appears only if a subclass overrides isSupportedBy.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(
      typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validate the attributes of this class with the given validation context
   */
  private static List<AttributeValidationError> validateAttributes(
    final ValidateContext context, final NMVersion version)
  {
    // With no attributes there are no attribute errors, so validateClass reports at most the
    // version error.
    List<AttributeValidationError> errors = null;
    return errors;
  }

  /**
   * Deep copy this class attributes
   * @param copy The deep copy of the class
   * @param context The copy context
   */
  protected void deepCopyAttributes(final MonitoredTVList copy, final CopyContext context) {
  }

  /**
   * Compute the delta of this monitored traffic volume list with another one
   * @param that The other monitored traffic volume list
   * @param context The delta context
   * @return The list of attributes deltas
   */
  protected List<AttributeDelta> deltaAttributes(final MonitoredTVList that, final DeltaContext context) {
    // No attributes means no attribute deltas at this level.
    List<AttributeDelta> deltas = null;
    return deltas;
  }

  public boolean isSupportedBy(final NMVersion version) { return true; }

  /** The static engine of this abstract class */
  public static class Engine extends ClassEngine {

    /**
     * Created at class initialisation as an abstract, non-final type.
     */
    public static final Engine instance = new Engine(MonitoredTVList.class, true, false);

    /** Trivial constructor */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /** Initialise the engine of this class */
    @Override
    @SuppressWarnings("unchecked")
    protected void initialise() {

      // There are no attribute engines to build; only base setup runs.
      super.initialise();
  
    }

    /**
     * An abstract type has no instance to build; instances come only from concrete subclasses.
     */
    @Override
    public MonitoredTVList create() { throw new EngineException("Cannot instantiate abstract class \\\'selveria.cfmu.cua.domain.atfcm.MonitoredTVList\\\'"); }
  }
}

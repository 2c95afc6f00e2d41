/*
 * Abstract root for originator model objects, carrying only a DOM type id marker plus the shared
 * model plumbing. The convenience validate and delta overloads fill in defaults (IEM exchange
 * model, default validation context, version 24.0.0) and funnel into validate(context, version)
 * and delta(o, context), which subclasses supply. equals routes through deepEquals with a fresh
 * EqualsContext; at this level any two Originators are equal and hash to 0, so subclasses extend
 * both. discriminator maps a subclass's type id onto its enum by name.
 */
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

public abstract class Originator implements ModelClass {

  /**
   * Not read by hashCode, deepEquals or deepCopyAttributes in this class.
   */
  private DOMTypeId domTypeId;

  private static final long serialVersionUID = 1L;

  public enum Discriminator {
    _atfcm_AirNavigationUnitIdOriginator,
    _atfcm_AirNavigationUnitNetworkOriginator
  }

  /**
   * Relies on Enum.valueOf, which throws IllegalArgumentException when the type id names no
   * constant; the base id "_atfcm_Originator" would throw, while a subclass returning
   * "_atfcm_AirNavigationUnitIdOriginator" maps to that constant.
   */
  public static Discriminator discriminator(final Originator value) {
    return Discriminator.valueOf(value.typeId(Originator.class));
  }

  public enum DOMTypeId {
    A,
    U
  }

  public void setDOMTypeId(DOMTypeId domTypeId) {
    this.domTypeId = domTypeId;
  }

  public DOMTypeId getDOMTypeId() {
    return domTypeId;
  }

  public static final String TYPE_ID = "_atfcm_Originator";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  @Override
  public int hashCode() {
    // Constant because no fields take part in equality here.
    int code = 0;


    return code;
  }

  @Override
  public final boolean equals(final Object o) {
    // Anything not a ComplexModelObject, null included, is unequal without calling deepEquals.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Version 24.0.0, used by the overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public abstract ClassTypeValidationError validate(final ValidateContext context, final NMVersion version);

  public final ClassTypeDelta delta(final ModelObject o) {
    // A fresh DeltaContext per call means visited pairs from earlier comparisons are not reused.
    return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if (!equals) {
      // Any other Originator counts as equal at this level; subclasses narrow it with their own
      // checks.
      equals = (o instanceof Originator);
    }
    return equals;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true here, so this error arises only if a subclass overrides it; the
    // version is formatted with three components.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;

    return errors;
  }

  protected void deepCopyAttributes(final Originator copy, final CopyContext context) {
    // Nothing to copy here...
  }

  protected List<AttributeDelta> deltaAttributes(final Originator that, final DeltaContext context) {
    // Null means no attribute differences.
    List<AttributeDelta> deltas = null;

    return deltas;
  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  public static class Engine extends ClassEngine {

    public static final Engine instance = new Engine(Originator.class, true, false);

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
    }

    public Originator create() {
      // Registered as abstract, so the engine refuses to create an instance.
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.Originator\\'");
    }
  }
}

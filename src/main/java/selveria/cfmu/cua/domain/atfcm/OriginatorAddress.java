/*
 * Abstract root for originator-address model objects, holding only a DOM type id and the common
 * model behaviour. Validation and delta entry points supply default contexts (IEM exchange model,
 * default validation context, version 24.0.0) and pass to the context-taking forms, of which
 * validate(context, version) is left abstract for subclasses. Equality goes through deepEquals
 * with a new EqualsContext, and at this level every pair of OriginatorAddress objects compares
 * equal with hash 0. discriminator turns a subclass type id into the matching enum constant.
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

public abstract class OriginatorAddress implements ModelClass {

  /**
   * Excluded from hashing, equality and copying in this class.
   */
  private DOMTypeId domTypeId;

  private static final long serialVersionUID = 1L;

  public enum Discriminator {
    _atfcm_AirNavigationUnitNetworkOriginatorAddress,
    _atfcm_AirNavigationUnitIdOriginatorAddress
  }

  public static Discriminator discriminator(final OriginatorAddress value) {
    // Enum.valueOf throws IllegalArgumentException if the returned id matches neither constant, as
    // with this class's own "_atfcm_OriginatorAddress"; a null value fails with
    // NullPointerException.
    return Discriminator.valueOf(value.typeId(OriginatorAddress.class));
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

  public static final String TYPE_ID = "_atfcm_OriginatorAddress";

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
    // Zero for every instance, consistent with deepEquals comparing no fields.
    int code = 0;


    return code;
  }

  @Override
  public final boolean equals(final Object o) {
    // Non-model objects and null return false straight away.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Default version 24.0.0 for calls that give none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    // The role string is passed into a new ValidateContext with the default validation context.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public abstract ClassTypeValidationError validate(final ValidateContext context, final NMVersion version);

  public final ClassTypeDelta delta(final ModelObject o) {
    // Builds a new IEM DeltaContext for each top-level comparison.
    return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if (!equals) {
      // Any OriginatorAddress matches here; subclass overrides add their own checks.
      equals = (o instanceof OriginatorAddress);
    }
    return equals;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // With isSupportedBy always true in this class, no unsupported-version error is made unless a
    // subclass overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    // Attribute, element and validation inputs are all null here, so the result depends only on
    // the unsupported-version error.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;

    return errors;
  }

  protected void deepCopyAttributes(final OriginatorAddress copy, final CopyContext context) {
    // Nothing to copy here...
  }

  protected List<AttributeDelta> deltaAttributes(final OriginatorAddress that, final DeltaContext context) {
    // Null signals no attribute differences to callers.
    List<AttributeDelta> deltas = null;

    return deltas;
  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  public static class Engine extends ClassEngine {

    public static final Engine instance = new Engine(OriginatorAddress.class, true, false);

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
    }

    public OriginatorAddress create() {
      // The engine is marked abstract, so create always throws.
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.OriginatorAddress\\'");
    }
  }
}

/*
 * Abstract base for rerouting constraints in the exchange model. It supplies the shared type
 * identity, equality, validation and delta entry points, while the concrete variants named by
 * Discriminator supply the rest. The convenience validate and delta overloads build a default IEM
 * context and pass it on to the context-and-version forms, using CURRENT_VERSION when no version
 * is given. validateClass joins a version check with attribute validation, of which this level has
 * none, through ClassTypeEngine.add. The nested Engine refuses to create instances. domTypeId is
 * plain per-instance state that equality, hashing, validation and copying here never read.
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

public abstract class ReroutingConstraint implements ModelClass {

  public enum Discriminator {
    _atfcm_OrReroutingConstraint,
    _atfcm_DeltaFlReroutingConstraint,
    _atfcm_AbsoluteFlAndSpeedReroutingConstraint,
    _atfcm_OtherReroutingConstraint,
    _atfcm_AvoidViaReroutingConstraint
  }

  /**
   * Classifies an instance by the name its typeId(Class) returns. Discriminator.valueOf throws
   * IllegalArgumentException when that name matches none of the five constants, and the base
   * TYPE_ID is not one of them, so only instances whose typeId yields a listed name can be
   * classified.
   */
  public static Discriminator discriminator(ReroutingConstraint value) {
    return Discriminator.valueOf(value.typeId(ReroutingConstraint.class));
  }

  public enum DOMTypeId {
    A,
    C,
    D,
    S,
    T,
    V
  }

  public void setDOMTypeId(DOMTypeId domTypeId) {
    this.domTypeId = domTypeId;
  }

  public ReroutingConstraint.DOMTypeId getDOMTypeId() {
    return domTypeId;
  }

  public String typeId() {
    return ReroutingConstraint.TYPE_ID;
  }

  /**
   * The instance itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, so equal objects always share a hash code, whatever deepEquals
    // compares.
    int code = 0;
  
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Null and objects that are not model objects are never equal. Model objects are compared by
    // deepEquals under a fresh IEM equality context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Version 24.0.0 is the default for every overload that takes no explicit version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Wraps the role in a default IEM validation context, so the abstract context-and-version form
    // does all the work.
    return validate(new ValidateContext(ExchangeModelType.IEM,
                                        ValidationContext.DEFAULT,
                                        role),
                    version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    // Uses a fresh IEM delta context, and the cast narrows the general result to a class-level
    // delta.
    return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * This level declares no attributes, so any other ReroutingConstraint counts as equal here.
   * Subclass attributes are compared only where a subclass does so itself.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof ReroutingConstraint) {
      equals = true;
    }
    return equals;
  }

  /**
   * The error stays null while isSupportedBy accepts the version. Element and keyed validation
   * errors are always passed as null at this level.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(),
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  /**
   * This level has no attributes to check, so the result is always null.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    return errors;
  }

  public static class Engine extends ClassEngine {
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class)type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();

    }

    @Override
    public ReroutingConstraint create() {
      // Always throws, because the class is abstract.
      throw new EngineException(
        "Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.ReroutingConstraint\\'");
    }

    /**
     * Registered as abstract (true) and not final (false).
     */
    public static final ReroutingConstraint.Engine instance = new ReroutingConstraint.Engine(ReroutingConstraint.class, true, false);
  }

  protected void deepCopyAttributes(ReroutingConstraint copy, CopyContext context) {
  }

  protected List<AttributeDelta> deltaAttributes(ReroutingConstraint that,
                                                 DeltaContext context) {
    List<AttributeDelta> deltas = null;

    return deltas;
  }

  /**
   * Every version is accepted, so validateClass never reports an unsupported version.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  private DOMTypeId domTypeId;

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_ReroutingConstraint";

}

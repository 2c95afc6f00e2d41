/*
 * Defines the abstract base for dependent applicability conditions, giving every subclass shared
 * identity, equality, validation and delta plumbing. The convenience validate and delta overloads
 * fill in a default IEM context and the fixed CURRENT_VERSION. They then pass control to the
 * abstract validate(ValidateContext, NMVersion) or to the two-argument delta, which subclasses
 * supply. The nested Engine describes the class to ClassEngine as abstract and refuses to create
 * instances, so each concrete subclass needs its own Engine.
 */
package selveria.cfmu.cua.domain.env.rs;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Dependent Applicability Condition
 */
@SuppressWarnings("all")
public abstract class DACondition implements ModelClass {
  private static final long serialVersionUID = 1L;
  
  public static final String TYPE_ID = "_env_rs_DACondition";
  
  /**
   * Each constant names the type id a concrete subclass reports when asked on behalf of
   * DACondition, so discriminator can map an instance onto it.
   */
  public static enum Discriminator {
    _env_rs_DependentApplicabilityAirspaceActivation,
    _env_rs_DAConditionGroup,
    _env_rs_DependentApplicabilityRouteAvailability;
  }
  
  /**
   * Looks the instance up by the type id it reports for DACondition.class. Enum.valueOf throws
   * IllegalArgumentException if that id matches no constant, and a null value fails with
   * NullPointerException. For a DAConditionGroup the id is _env_rs_DAConditionGroup, which gives
   * that constant.
   */
  public static Discriminator discriminator(final DACondition value) {
    return Discriminator.valueOf(value.typeId(DACondition.class));
  }
  
  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }
  
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }
  
  /**
   * Every DACondition hashes to 0. This keeps hashCode consistent with equals, since any two
   * instances that deepEquals treats as equal share the same code.
   */
  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }
  
  /**
   * Equality is routed through deepEquals with a fresh IEM context. Because this method is final,
   * subclasses can change equality only by overriding deepEquals.
   */
  @Override
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
  
  /**
   * Both role-based overloads build a DEFAULT IEM ValidateContext for the role. They use
   * CURRENT_VERSION unless a version is given, and end in the abstract context-and-version
   * overload.
   */
  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, DACondition.CURRENT_VERSION);
  }
  
  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }
  
  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, DACondition.CURRENT_VERSION);
  }
  
  @Override
  public abstract ClassTypeValidationError validate(final ValidateContext context, final NMVersion version);
  
  /**
   * Casts the result of the context-taking delta to ClassTypeDelta, so subclasses must return one.
   */
  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  /**
   * At this level any two DACondition objects are equal. Subclasses call this first and then
   * compare their own attributes.
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if (!equals) {
      if (o instanceof DACondition) {
        equals = true;
      }
    }
    return equals;
  }
  
  /**
   * Adds an unsupported-version error only when isSupportedBy rejects the version, which the base
   * class never does since it returns true. The result is combined with the attribute errors
   * through ClassTypeEngine.add under the caller's typeId().
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String emElementErrorsStr[] = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * This method is private and static, so a subclass that calls validateClass here always gets no
   * attribute errors from this level.
   */
  private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    return errors;
  }
  
  /**
   * Does nothing because the base class holds no attributes; subclass versions call it first.
   */
  protected void deepCopyAttributes(final DACondition copy, final CopyContext context) {
  }
  
  protected List<AttributeDelta> deltaAttributes(final DACondition that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    return deltas;
  }
  
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }
  
  /**
   * The flags passed to ClassEngine mark DACondition as abstract and not final.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(DACondition.class, true, false);
    
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise() {
      super.initialise();
    }
    
    @Override
    public DACondition create() {
      throw new EngineException("Cannot instantiate abstract class \\\'selveria.cfmu.cua.domain.env.rs.DACondition\\\'");
    }
  }
}

/*
 * Abstract root shared by the logging classification property value classes, such as the real and
 * string variants. It maps a concrete instance to a Discriminator constant through typeId(Class),
 * and offers validate and delta entry points that create default IEM contexts and fall back to
 * version 24.0.0. equals is final and routes through deepEquals, which subclasses extend after
 * calling this version. The base hooks for attributes, copying and diffing contribute nothing, and
 * the Engine refuses to create instances.
 */
package selveria.cfmu.cua.domain.logging;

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

//CHECKSTYLE:OFF
public abstract class ClassificationPropertyValue implements ModelClass {
  public static final String  TYPE_ID      = "_logging_ClassificationPropertyValue";
  private static final long   serialVersionUID = 1L;

  
  /**
   * Constant names must match the TYPE_ID strings of the subclasses exactly, because discriminator
   * maps an instance to its constant by name.
   */
  public enum Discriminator {
    _logging_ClassificationPropertyRealValue,
    _logging_ClassificationPropertyDateTimeValue,
    _logging_ClassificationPropertyEnumValue,
    _logging_ClassificationPropertyRawValue,
    _logging_ClassificationPropertyStringValue,
    _logging_ClassificationPropertyIntValue,
    _logging_ClassificationPropertyBooleanValue
; 
  }

  /**
   * Subclasses answer typeId(ClassificationPropertyValue.class) with their own id; an id with no
   * matching constant makes valueOf throw IllegalArgumentException, and a null instance throws
   * NullPointerException.
   */
  public static Discriminator discriminator(ClassificationPropertyValue instance) {
    return Discriminator.valueOf(instance.typeId(ClassificationPropertyValue.class));
  }



  
  public String typeId() { return TYPE_ID; }

  
  public Object deltaId() {
    return this;
  }

  
  /**
   * The base answer ignores the invoker; subclasses override this to return their own id.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  
  

  
  

  /**
   * A constant keeps hashCode consistent with equals, since every subclass returns this value
   * unchanged.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  
  /**
   * A null argument or one that is not a ComplexModelObject is never equal; otherwise a fresh IEM
   * EqualsContext is used for each call.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }

  
  /**
   * Version used by the validate overloads that take none.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  
  /**
   * Validates with a new IEM context using ValidationContext.DEFAULT and the given role.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  
  public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

  
  /**
   * Uses a fresh IEM DeltaContext, so no visit records carry over between calls.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  
  /**
   * At this level any two ClassificationPropertyValue instances count as equal; subclasses tighten
   * this by adding their own type and attribute checks.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof ClassificationPropertyValue) {
      equals = true;
    }
    return equals;
  }

  
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy here returns true for every version, so the error stays null unless a subclass
    // overrides it; otherwise the error carries the version formatted with three parts.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr , validationErrorsStr);
  }

  /**
   * The base type declares no attributes, so there are never errors to add here.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    return errors;
  }

  
  
  protected void deepCopyAttributes(ClassificationPropertyValue copy, CopyContext context) {
  }

  
  /**
   * Returns null, meaning no differences, so subclass lists start from null.
   */
  protected List<AttributeDelta> deltaAttributes(ClassificationPropertyValue o, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    return deltas;
  }

  
  public boolean isSupportedBy(NMVersion version) { return true; }

  
  
  public static class Engine extends ClassEngine {

    /**
     * Registered as abstract, which is why create below throws instead of building an instance.
     */
    public static final Engine instance = new Engine(ClassificationPropertyValue.class, true, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
    }

    public ClassificationPropertyValue create() {
      throw new EngineException("Cannot instantiate abstract class \\\'selveria.cfmu.cua.domain.logging.ClassificationPropertyValue\\\'");
    }
  }
}
// CHECKSTYLE:ON

/*
 * Abstract root of the count-demand model types, holding the type-id plumbing, equality,
 * validation entry points and engine hook that its concrete subtypes share. Convenience entry
 * points such as equals, validate(role) and delta(o) supply a fresh IEM context and the default
 * version. They then call the context-taking forms that subclasses implement. Subclasses must keep
 * one contract: asked with CountDemand.class, typeId returns a string that names a Discriminator
 * constant. Validation and delta start at this level with no attributes to add, and the subclass
 * versions call up to it first.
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

/**
 * CountDemand
 *
 *  @see selveria.cfmu.common.em.ModelClass
 */

public abstract class CountDemand
    implements ModelClass
{

  private DOMTypeId domTypeId;
  /**
     * The serialVersionUID must be incremented every time this type is modified.
     */
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_CountDemand";

  /**
   * Discriminator for this class. Java discriminator type for atfcm
   * subtypes.
   */
  public enum Discriminator {
    // User-defined identifiers to be used in switch
    _atfcm_CountDemandAll, 
    _atfcm_CountDemandSelection 
  }

  /**
   * Returns the discriminator corresponding to value's concrete type.
   *
   * @param value a CountDemand instance.
   * @return the appropriate discriminator.
   */
  public static Discriminator discriminator(CountDemand value) {
    // Asked with CountDemand.class, a subclass returns its own TYPE_ID, e.g.
    // "_atfcm_CountDemandAll", which valueOf maps to the constant of that name. An id with no
    // matching constant makes valueOf throw IllegalArgumentException.
    return Discriminator.valueOf(value.typeId(CountDemand.class));
  }

  /**
   * DOM type discriminator for this class. DOM-specific type discriminator 
   * for atfcm subtypes.
   */
  public enum DOMTypeId {
    // User-defined identifiers to be used in switch
    A, 
    T
  }

  public DOMTypeId getDOMTypeId() {
    return domTypeId;
  }
  public void setDOMTypeId(DOMTypeId domTypeId) {
    this.domTypeId = domTypeId;
  }
  
  public String typeId () {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId (Class<?> invokerClass) {
    return typeId();
  }

  /**
   * A constant keeps hashCode consistent with equals, since deepEquals can treat separate
   * instances as equal.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Final, so subclasses change equality only through deepEquals; null or any
   * non-ComplexModelObject gives false.
   */
  public final boolean equals (Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24 ,0 ,0 });

  public final ClassTypeValidationError validate (String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate (String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate (ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public abstract ClassTypeValidationError validate (ValidateContext context, NMVersion version);

  public final ClassTypeDelta delta (ModelObject o) {
    return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals (ComplexModelObject o, EqualsContext context) {
    // This level has no attributes, so identity or any other CountDemand counts as equal;
    // subclasses narrow this with their own type and attribute checks.
    boolean equals = (this == o);
    if (!equals && (o instanceof CountDemand)) {
      equals = true;
    }
    return equals;
  }

  protected ClassTypeValidationError validateClass (ValidateContext context, 
                                                    NMVersion version) {
    ClassTypeValidationError error = null;
    // Only an unsupported version yields a class-level error, and isSupportedBy returns true here,
    // so error stays null unless a subclass overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
      emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Private, so a subclass's own validateAttributes never replaces it: validateClass here checks
   * only this level, which has no attributes.
   */
  private static List<AttributeValidationError> validateAttributes (ValidateContext context, 
                                                                    NMVersion version) {
    List<AttributeValidationError> errors = null;
    return errors;
  }

  protected void deepCopyAttributes (CountDemand copy, 
                                     CopyContext context) {
  }

  /**
   * A null list means no difference at this level; the subclass delta methods build a
   * ClassTypeDelta only when the final list is non-null.
   */
  protected List<AttributeDelta> deltaAttributes (CountDemand that, 
                                                  DeltaContext context) {
    List<AttributeDelta> deltas = null;
    return deltas;
  }

  public boolean isSupportedBy (NMVersion version) {
    return true;
  }
      

  public static class Engine extends ClassEngine {

    /**
     * Registered as abstract; its create always throws, so instances come from the subclass
     * engines.
     */
    public static final Engine instance = new Engine(CountDemand.class, true, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise () {
      super.initialise();
    }

    public CountDemand create () {
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.CountDemand\\'");
    }

  }

}

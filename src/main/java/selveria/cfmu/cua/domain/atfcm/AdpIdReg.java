/*
 * Abstract root of the AdpId registration model types. It maps each concrete subtype to a
 * Discriminator through its type id and holds a DOMTypeId value. Its public convenience methods
 * build a default IEM context and then dispatch to the context-taking methods that subclasses
 * implement. validateClass, deltaAttributes and deepCopyAttributes give subclasses a base step to
 * call first. Its Engine refuses to create instances.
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
 * Abstract base class of the AdpId registration types.
 */

public abstract class AdpIdReg
  implements ModelClass {

  //-----------------------------------------------------------------------
  // MEMBERS
  //-----------------------------------------------------------------------

  private DOMTypeId domTypeId;

  //-----------------------------------------------------------------------
  // ENUMERATIONS
  //-----------------------------------------------------------------------

  public static enum Discriminator {
    /**
     * These constants are spelled exactly like the subclasses' type id strings, because
     * discriminator resolves them by name.
     */
    _atfcm_AdpIdDailyReg,
    _atfcm_AdpIdMasterReg,
    _atfcm_AdpIdUReg,
  }

  public static Discriminator discriminator(AdpIdReg value) {
    // valueOf needs the subclass's typeId(AdpIdReg.class) to match a constant exactly. An id that
    // is not listed, such as "_atfcm_AdpIdReg", throws IllegalArgumentException, and a null value
    // throws NullPointerException.
    return Discriminator.valueOf(value.typeId(AdpIdReg.class));
  }

  /**
   * The domTypeId field is not consulted by the equality, validation, copy or delta code in this
   * class.
   */
  public static enum DOMTypeId {
    D,
    M,
    U,
  }

  //-----------------------------------------------------------------------
  // GET/SET METHODS
  //-----------------------------------------------------------------------

  public void setDOMTypeId(DOMTypeId domTypeId) {
    this.domTypeId= domTypeId;
  }

  public DOMTypeId getDOMTypeId() {
    return domTypeId;
  }

  /**
   * Returns the TYPE_ID declared at the end of this class. Subclasses override this method, so
   * dispatch normally yields the concrete id.
   */
  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * Ignores the invoker and defers to the dynamically dispatched typeId().
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  private static final long serialVersionUID = 1L;

  //-----------------------------------------------------------------------
  // EQUALS / HASHCODE
  //-----------------------------------------------------------------------

  public int hashCode() {
    // A constant 0 agrees with deepEquals here, which treats all AdpIdReg instances as equal.
    // Subclasses keep it by returning super.hashCode().
    int code = 0;
    return code;
  }

  //-----------------------------------------------------------------------
  // EQUALS METHODS
  //-----------------------------------------------------------------------

	public final boolean equals( Object o ) {
	  // Anything that is not a ComplexModelObject, null included, is unequal. Other objects are
	  // compared deeply with a fresh IEM context, so equals follows the subclass's deepEquals.
	  if( o instanceof ComplexModelObject ) {
      return deepEquals( (ComplexModelObject)o,
        new EqualsContext( ExchangeModelType.IEM ));
	  } else {
	    return false;
	  }
  }

  public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
    // Base equality checks only identity or type family, so any two AdpIdReg objects are equal
    // here. Subclasses add their own type and attribute checks after calling this.
    boolean equals = this == o;
    if( !equals && o instanceof AdpIdReg ) {
      equals = true;
    }
    return equals;
  }

  //-----------------------------------------------------------------------
  // VALIDATE METHODS
  //-----------------------------------------------------------------------

  private final static NMVersion CURRENT_VERSION=
    NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Uses the default ValidationContext and the given role; the single-argument overload passes
   * CURRENT_VERSION. All overloads end in the abstract validate(context, version).
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(
      new ValidateContext(
        ExchangeModelType.IEM,
        ValidationContext.DEFAULT,
        role),
      version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public abstract ClassTypeValidationError validate(
    ValidateContext context,
    NMVersion version);

  protected ClassTypeValidationError validateClass(
    ValidateContext context,
    NMVersion version) {
    ClassTypeValidationError error= null;
    // A version this class does not support produces an error holding version.format(3). Attribute
    // errors are still collected, and everything is combined under typeId(), which gives the
    // concrete subclass's id.
    if (!isSupportedBy(version)) {
      error= new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList= validateAttributes(context, version);
    String[] emElementErrorsStr= null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr= null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * The base has no attributes, so it contributes a null list.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors= null;
    return errors;
  }

  //-----------------------------------------------------------------------
  // DELTA METHODS
  //-----------------------------------------------------------------------

  public final ClassTypeDelta delta(ModelObject o) {
    // Creates a new IEM DeltaContext, calls the two-argument delta with it, and casts the result.
    return (ClassTypeDelta) delta(o, new DeltaContext( ExchangeModelType.IEM ));
  }

  /**
   * Copies nothing at this level; subclasses call it first and then copy their own attributes.
   */
  protected void deepCopyAttributes(AdpIdReg copy, CopyContext context) {
  }

  /**
   * The base contributes no deltas, so subclass lists start from this null.
   */
  protected List<AttributeDelta> deltaAttributes(AdpIdReg that, DeltaContext context) {
    List<AttributeDelta> deltas= null;
    return deltas;
  }

  //-----------------------------------------------------------------------
  // VERSIONING
  //-----------------------------------------------------------------------

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  //-----------------------------------------------------------------------
  // ENGINES
  //-----------------------------------------------------------------------

  public static class Engine extends ClassEngine {

    //-----------------------------------------------------------------------
    // MEMBERS
    //-----------------------------------------------------------------------

    /**
     * Singleton instance.
     */
    public static final Engine instance =
      new Engine(AdpIdReg.class, true, false);

    //-----------------------------------------------------------------------
    // CONSTRUCTORS
    //-----------------------------------------------------------------------

    protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
      // The singleton above passes isAbstract true, which matches create below always throwing.
      super( (Class) type, isAbstract, isFinal );
    }

    protected void initialise() {
      super.initialise();
    }

    //-----------------------------------------------------------------------
    // CREATE METHODS (STUBS)
    //-----------------------------------------------------------------------

    public AdpIdReg create() {
      // The type is abstract, so callers must create a concrete subclass through that subclass's
      // engine, such as AdpIdMasterReg.Engine.
      throw new EngineException(
        "Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AdpIdReg\\'");
    }

  }

  public static final String TYPE_ID = "_atfcm_AdpIdReg";

}

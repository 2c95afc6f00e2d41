package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;

/** Abstract base of the location query selection types listed in {@link Discriminator}. */
public
abstract class LocationQuerySelection
    implements selveria.cfmu.common.em.ModelClass

{

  /** The discriminator subtypes for ModelClasses of type: LocationQuerySelection**/
  public enum Discriminator {

      /**
       * These constant names are matched character for character against subtype type ids by
       * discriminator. Renaming one breaks the lookup for that subtype.
       */
      _atfcm_AsLocationQuerySelection,
      _atfcm_AdLocationQuerySelection,
      _atfcm_TvLocationQuerySelection,
      _atfcm_SpLocationQuerySelection,
      _atfcm_AzLocationQuerySelection
  }

  /**
    @return the discriminator for the instance value
  */
  public
  static Discriminator discriminator ( LocationQuerySelection value )
  {
      // Enum.valueOf throws IllegalArgumentException when the type id names no constant, which
      // includes this class's own TYPE_ID. A null value throws NullPointerException. A subtype
      // must therefore return one of the Discriminator names from typeId(Class).
      return Discriminator.valueOf ( value.typeId(LocationQuerySelection.class) );
  }


  /** The possible values for the DOMTypeId**/
  public enum DOMTypeId {
      AD,
      AS,
      AZ,
      PT,
      TV
  }

  /**
   * The value is stored as given. Null is accepted and not checked here.
   */
  public
  void setDOMTypeId ( DOMTypeId domTypeId )
  {
      _DOMTypeId =  domTypeId;
  }

  /**
    @return the value of the domTypeId attribute.

  */
  public
  DOMTypeId getDOMTypeId ( )
  {
      return _DOMTypeId;
  }

  public
  String typeId ( )
  {
      return TYPE_ID;
  }

  public
  Object deltaId ( )
  {
      return this;
  }


  public
  String typeId ( Class<?> invokerClass )
  {
      return typeId();
  }


  /** Hash code **/
  @Override
  public
  int hashCode ( )
  {
      // Every instance hashes to 0. This stays consistent with any equals result, but hash-based
      // collections fall back to comparing entries one by one.
      int code = 0;

      return code;
  }
  /** Equality operator
      @return true if the supplied object is deeply equal to this one
   **/
  @Override
  public final
  boolean equals ( Object o )
  {
    // Only ComplexModelObject values can be equal. Each call builds a fresh IEM EqualsContext, so
    // no visited state carries over between calls.
    if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
      return deepEquals((selveria.cfmu.common.em.ComplexModelObject)o,
                        new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }


  /** The current supported version for this version of the model**/
  private final static selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

  /** Validate using default context and current version
      @return the validation error else null if no error.
   **/
  @Override
  public final
  ClassTypeValidationError validate ( String role )
  {
    // Without an explicit version, validation runs against the current model version 24.0.0.
    return validate(role, CURRENT_VERSION);
  }

  /** Validate using default context and supplied version
      @return the validation error else null if no error.
   **/
  @Override
  public final
  ClassTypeValidationError validate ( String role, selveria.cfmu.cua.NMVersion rootVersion )
  {
    return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), rootVersion);
  }

  /** Validate using the specified context, returns null if no error
      @return the validation error else null if no error
  */
  @Override
  public
  ClassTypeValidationError validate ( selveria.cfmu.common.em.engine.ValidateContext context )
  {
    return validate(context, CURRENT_VERSION);
  }

  /** Validate using the specified context and supplied version, returns null if no error
      @return the validation error else null if no error
  */
  @Override
  abstract
  public
  ClassTypeValidationError validate ( selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion rootVersion );

  
  /**
    Generates and returns the delta of this ModelComplex object
    to the requested object.

    @return the delta or null for identical
  */
  @Override
  public final
  selveria.cfmu.common.iem.delta.ClassTypeDelta delta ( selveria.cfmu.common.em.ModelObject o )
  {
    return (selveria.cfmu.common.iem.delta.ClassTypeDelta)
      this.delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }


  public
  boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context)
  {
    // Identity is tested first, so an instance is always equal to itself.
    boolean equals = (this == o);
    if (!equals) {
      // No attribute is compared at this level, so any other LocationQuerySelection counts as
      // equal here.
      if (o instanceof LocationQuerySelection) {
        equals = true;
      }
    }
    return equals;
  }

  /** Performs the validate action on this object and attributes. Errors are
      added to response when found. Not public as the { @link #validate } action
      which holds the validation context calls this method  on the most derivable
      object, which finishes with calling the super class by calling this method.

      @return the validation error else null if no error.
   **/
  protected
  ClassTypeValidationError validateClass ( selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion rootVersion ) 
  {
    ClassTypeValidationError error = null;
    // isSupportedBy is true for every version in this class, so this error is created only when a
    // subclass overrides it.
    if (!this.isSupportedBy(rootVersion)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(rootVersion.format(3));
    }
    // Attribute validation still runs after a version error, so both kinds are merged into one
    // result.
    java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, rootVersion);
    String[] emElementErrorsStr = null;
    java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(this.typeId(),
        error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /** Validates the attributes of this object.
      @param rootVersion root version to be used to validate attributes'
particles.

      @return the list of validation errors.
   **/
  private static
  java.util.List<AttributeValidationError>
  validateAttributes ( selveria.cfmu.common.em.engine.ValidateContext context,
                       selveria.cfmu.cua.NMVersion rootVersion )
  {
    // This class validates no attributes of its own, so the list is always null.
    java.util.List<AttributeValidationError> errors = null;

    return errors;
  }

  /** Deep copies the attributes of this object into supplied recipient.

    @param o the recipient object
    @param copyContext information required to execute a deep copy. The context
    is created by the request and used to determine if the copy operation has
    already been invoked on a pair of objects thereby avoiding looping.

  */
  protected
  void deepCopyAttributes ( LocationQuerySelection o, selveria.cfmu.common.em.engine.CopyContext copyContext )
  {
  }

  /** Delta the attributes of this object and supplied object.

    @param o the common supertype
    @param deltaContext information required to execute a delta. The context
    is created by the delta request and used to track / set visited values.

    @return the list of attribute deltas
  */
  protected
  java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes ( LocationQuerySelection o,
      selveria.cfmu.common.em.engine.DeltaContext deltaContext )
  {
    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;

    return deltas;
  }


  /** Answers whether or not this class is supported by the specified version.
      @return false to remove the class from the active schema for the version.
   **/
  public
  boolean isSupportedBy ( selveria.cfmu.cua.NMVersion version )
  {
    return true;
  }


  /** The attribute values **/
  private DOMTypeId _DOMTypeId;
  

  /** Serialization **/
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_LocationQuerySelection";

  /** Constructor **/
    public LocationQuerySelection()
    {
    }

  /** The Engine for LocationQuerySelection
  **/
  public static class Engine
    extends selveria.cfmu.common.em.engine.ClassEngine

  {

    /** The singleton engine instance**/
    public final static Engine instance = new Engine(LocationQuerySelection.class, true, false);
 

    /** Constructor    **/
    protected Engine ( Class<?> type, boolean isAbstract, boolean isFinal )
    {
      // The raw Class cast matches the superclass constructor's parameter type.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected
    void initialise ( )
    {
      super.initialise();
    }

    @Override
    public
    LocationQuerySelection create ( )
    {
      // The class is abstract, so this always throws. Instances have to be created through the
      // engines of the concrete subtypes.
      throw new selveria.cfmu.common.em.engine.EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.LocationQuerySelection\\'");
    }


  }

}

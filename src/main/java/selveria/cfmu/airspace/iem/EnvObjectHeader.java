package selveria.cfmu.airspace.iem;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract header holding a uuid and a uid; equality, validation, copying and deltas all go
 * through the attribute engines in Engine.instance.
 */
public abstract class EnvObjectHeader
  implements
    ModelClass
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "airspace_EnvObjectHeader";

  private String _uuid;

  private String _uid;

  // Discriminator
  public static enum Discriminator
  {
    airspace_FlowHeader,
    airspace_OtsRouteHeader,
    airspace_PointHeader,
    airspace_AircraftHeader,
    airspace_AerodromeHeader,
    airspace_fua_RepetitiveAupHeader,
    airspace_ReferenceLocationHeader,
    airspace_TrafficVolumeSetHeader,
    airspace_RouteHeader,
    airspace_AirspaceHeader,
    airspace_AerodromeSetHeader,
    airspace_AirblockHeader,
    airspace_UnitHeader,
    airspace_TrafficVolumeHeader,
    airspace_fua_AupHeader,
    airspace_RestrictionGroupHeader,
    airspace_RestrictionHeader,
    airspace_BasicEnvObjectHeader
    }
  /**
   * Gets the discriminator value for this abstract class.
   * The Discriminator corresponds to the attribute that defines the sub-class.
   * The presence of an optional attribute may imply the Discriminator.
   * @param value the value
   * @return Discriminator
   */
  public static Discriminator discriminator(final EnvObjectHeader value)
  {
     // valueOf needs typeId(Class) to return exactly the name of a Discriminator constant. The
     // TYPE_ID returned at this level is not one, so an unmatched id throws
     // IllegalArgumentException, and a null value throws NullPointerException.
     return Discriminator.valueOf(value.typeId(EnvObjectHeader.class));
  }


  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    // Delta identity is the instance itself, so delta bookkeeping tells two equal headers apart.
    return this;
  }

  public String typeId(final Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Sets the _uuid property
   *
   * @param _uuid the Uuid to set.
   */
  public void setUuid(final String _uuid)
  {
    this._uuid = _uuid;
  }

  /**
   * Gets the _uuid property
   *
   * @return the _uuid value.
   */
  public String getUuid()
  {
    return _uuid;
  }


  /**
   * Sets the _uid property
   *
   * @param _uid the Uid to set.
   */
  public void setUid(final String _uid)
  {
    this._uid = _uid;
  }

  /**
   * uid
   *
   * @return the uid value.
   */
  public String getUid()
  {
    return _uid;
  }



// Public methods

  /**
  Returns a hash code value for the object.  This method is
  supported for the benefit of hashtables such as those provided by
  java.util.Hashtable.
  @return A hash code value for this object.
  */
  public int hashCode()
  {
    // Null fields contribute 0. The uid hash is shifted left by 4 (times 16) before adding, and
    // the int may wrap. Example: uuid hash 1 and uid hash 2 give 1 + 32 = 33.
    int code = 0;
    int shift = 0;
    code += (_uuid != null ? _uuid.hashCode() : 0) << shift;
    shift += 4;
    code += (_uid != null ? _uid.hashCode() : 0) << shift;
    shift += 4;
    return code;
  }


  /**
  Indicates whether some other object is "equal to" this one.

  @param o The reference object with which to compare.

  @return Value <tt>true</tt> if this object is the same as the
  <tt>obj</tt> argument, <tt>false</tt> otherwise.

  @see java.lang.Object#hashCode()
  */
  public final boolean equals(final Object o)
  {
    // Any ComplexModelObject is accepted here, but deepEquals is true only for the same instance
    // or another EnvObjectHeader with matching fields. Each call starts a fresh IEM EqualsContext.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /**
  Deep test to determine whether the two objects are equal.

  @param o The instance of ComplexModelObject to compare.
  @param equalsContext An EqualsContext instance that keeps track of which Strings have been processed.
  @return <tt>true</tt> if the two objects are deeply equals, otherwise <tt>false</tt>.
  */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext equalsContext)
  {
    boolean equals = (this == o);
    if (!equals && o instanceof EnvObjectHeader)
    {
      final EnvObjectHeader that = (EnvObjectHeader)o;
      // Only uuid and uid are compared, each through its own attribute engine; the runtime classes
      // of the two objects are not checked at this level.
      equals = Engine.instance._uuid.deepEquals(
                  _uuid, that._uuid, equalsContext) &&
               Engine.instance._uid.deepEquals(
                  _uid, that._uid, equalsContext);
    }
    return equals;
  }


  /**
   * IEM version 24.0.0, used by every overload that takes no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /**
  Validates this instance with respect to a validation role name for the
  current IEM version.

  @param role null, or a role name
  @return null if no validation errors, else the validation errors
  of this instance and nested errors in its attributes.
  */
  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
  Validates this instance with respect to the given parameters.

  @param role the role
  @param version the IEM version
  @return null if no validation errors, else the ValidationError.
  */
  public final ClassTypeValidationError validate(final String role,
                                                 final NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }

  /** A convenience method that uses the current version. */
  public ClassTypeValidationError validate(final ValidateContext validateContext)
  {
    return validate(validateContext, CURRENT_VERSION);
  }

  /**
  Validates this instance for the current validation context
  for the specified version.

  @param validateContext the current validation context
  @param version the IEM version
  @return a ClassTypeValidationError object.
  */
  public abstract ClassTypeValidationError validate(
    final ValidateContext validateContext, final NMVersion version);

  /**
  Get the delta between this object and the specified target object.

  @param target The target object
  @return a delta object representing the differences between the two.
  */
  public final ClassTypeDelta delta(final ModelObject target)
  {
    // Each call uses a fresh IEM DeltaContext, so no visited state carries over between calls.
    return (ClassTypeDelta)
      delta(target, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Test if the EnvObjectHeader is supported by the specified IEM version
   *
   * @param version NM Version
   * @return a boolean true if the component is supported by the specified IEM version, false otherwise.
   */
  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }


  /**
   * The version error and the attribute errors are gathered separately before merging, so an
   * unsupported version does not skip attribute validation.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext validateContext,
                                                   final NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (!this.isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final java.util.List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(validateContext, version);
    // This class has no element-level or named errors, so both slots are passed as null.
    final String[] emElementErrorsStr = null; 
    final Map<String,List<ValidationError>> validationErrorsStr = null;
    return (ClassTypeValidationError)ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr);
  }


  /**
  Validates the attributes of this class for the specified validation context and IEM version and
  return a list of errors.

  @param validateContext validation conextualiser
  @param version the IEM version
  @return a list of errors or null if no errors found.
  */
  private java.util.List<AttributeValidationError> validateAttributes(final ValidateContext validateContext,
                                                                      final NMVersion version)
  {
    // Errors accumulate from null, uuid before uid; the list stays null when neither attribute
    // reports an error.
    java.util.List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(
      errors,Engine.instance._uuid.validate(_uuid, validateContext, version));
    errors = AttributeEngine.add(
      errors,Engine.instance._uid.validate(_uid, validateContext, version));
    return errors;
  }


  protected void deepCopyAttributes(final EnvObjectHeader copy,
                                    final CopyContext copyContext)
  {
    // Fills an instance the caller has already created, since create() on this engine always
    // throws.
    copy._uuid = (String)Engine.instance._uuid.deepCopy(_uuid, copyContext);
    copy._uid = (String)Engine.instance._uid.deepCopy(_uid, copyContext);
  }


  /**
  Get the differences in the attribute.

  @param object the object to compare with
  @param deltaContext the delta context
  @return the list of delta values attribute.
   */
  protected java.util.List<AttributeDelta> deltaAttributes(
    final EnvObjectHeader object,
    final DeltaContext deltaContext)
  {
    java.util.List<AttributeDelta> deltas = null;
    // Without a policy for TYPE_ID, both attributes are compared with their default algorithm.
    // With a policy, only the attributes it lists are compared, each with the algorithm the policy
    // gives.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)deltaContext.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(
        deltas, Engine.instance._uuid.delta(_uuid, object._uuid, deltaContext));
      deltas = AttributeEngine.add(
        deltas, Engine.instance._uid.delta(_uid, object._uid, deltaContext));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.uuid))
      {
        final TypeDeltaAlgorithm deltaAlgorithm =
          (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.uuid);
        deltas = AttributeEngine.add(
          deltas, Engine.instance._uuid.delta(
            _uuid, object._uuid, deltaAlgorithm, deltaContext));
      }
      if (classPolicy.containsAttribute(Attributes.uid))
      {
        final TypeDeltaAlgorithm deltaAlgorithm =
          (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.uid);
        deltas = AttributeEngine.add(
          deltas, Engine.instance._uid.delta(
            _uid, object._uid, deltaAlgorithm, deltaContext));
      }
    }
    return deltas;
  }

  /**
   * Enumeration of the attributes of this class.
   */
  public static enum Attributes
    implements
      Versioned
  {
    /** the uuid attribute */
    uuid,

    /** the uid attribute */
    uid;

    /**
     * An enumeration of Attributes for QualifiedAttributeEngine needs to be Versioned. When an attribute is supported we can just return 'true'
     * @param version NM Version
     * @return boolean true
     */
     public boolean isSupportedBy(final NMVersion version)
     {
        return true;
     }
  }


  /**
  Engine class for this class
  */
  public static class Engine extends ClassEngine
  {
    /**
     * Singleton engine, flagged abstract and not final.
     */
    public static final Engine instance = new Engine(EnvObjectHeader.class, true, false);

    /** engine of the uuid attribute */
    public AttributeEngine<Attributes> _uuid;

    /** engine of the uid attribute */
    public AttributeEngine<Attributes> _uid;


    protected Engine(final Class<?> type,
                     final boolean isAbstract,
                     final boolean isFinal)
    {
      super((Class)type, isAbstract, isFinal);
    }

    /**
     * _uuid and _uid stay null until this has run, and every instance method above dereferences
     * them through Engine.instance.
     */
    protected void initialise()
    {
      super.initialise();
      // shared by both attribute definitions
      final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // attribute uuid definition
        _uuid = new AttributeEngine(
          Attributes.uuid,
          true,

          new TypedefTypeEngine(UuidEngine.instance), //default type engine

          // capabilities for each context. If none, then default.
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),

          // presence for each context. if none, then default.
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),

          // affecting contexts
          affectingContexts);
      }

      {
        // attribute uid definition
        _uid = new AttributeEngine(
          Attributes.uid,
          true,

          new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null), //default type engine

          // capabilities for each context. If none, then default.
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),

          // presence for each context. if none, then default.
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),

          // affecting contexts
          affectingContexts);
      }
    }

    public EnvObjectHeader create()
    {
      // Always throws, because the class is abstract; instances must come from a subclass engine.
      throw new EngineException("Cannot instantiate abstract class \\\'selveria.cfmu.airspace.iem.EnvObjectHeader\\\'");
    }
  }

}
// eof

package selveria.cfmu.cua.domain.env.ab;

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
 * Abstract base of the point kinds named in Discriminator; it has no attributes, so every
 * per-attribute step here is empty or returns null.
 */
public abstract class AirblockPoint implements ModelClass
{
  /**
   * Discriminator
   */
  public static enum Discriminator
  {
    /**
     * Constant names must match the type identifiers that subclasses return, because
     * discriminator() looks them up by name.
     */
    _env_ab_SigAirblockPoint,
    _env_ab_GeoAirblockPoint
  }
  
  /**
   * Discriminate object
   */
  public static Discriminator discriminator(final AirblockPoint value_)
  {
    // Discriminator.valueOf throws IllegalArgumentException for any identifier that is not a
    // constant, including this class's own TYPE_ID. A null value_ throws NullPointerException.
    return Discriminator.valueOf(value_.typeId(AirblockPoint.class));
  }
  
  /**
   * Top level version identifier
   */
  private static final long serialVersionUID = 1L;
  

  /**
   * Type identifier
   */
  public static final String TYPE_ID = "_env_ab_AirblockPoint";
  
  /**
   * Determine the type identifier of an object at the most derived types
   *
   * @return type identifier
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Delta identifier ensuring that only one delta is generated between two objects. This is achieved
   * by specifying a single point of lookup in the set of visited combinations between left and right
   *
   * @return delta identifier - always this object
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Determines the type identifier from the perspective of the invoker class
   *
   * @param invokerClass invoker class
   * @return type identifier from perspective of invoker
   */
  public String typeId(final Class<?> invokerClass_)
  {
    // The invoker class is ignored at this level, so every caller sees the same identifier.
    return typeId();
  }
   
  /**
   * Generate hash code
   *
   * @return hash code
   */
  public int hashCode()
  {
    int code = 0;
    // A constant hash keeps equal objects hashing alike, because deepEquals compares no attributes
    // here.
    return code;
  }
  
  /**
   * Determine equality using an instance of the IEM equality context.   
   *
   * @param o object being compared
   * @return true if equal, false otherwise
   */
  public final boolean equals(final Object o)
  {
    // A null or a non-ComplexModelObject argument fails instanceof and is never equal. Each call
    // builds a fresh IEM context, so no visited state carries over between calls.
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
   * Current NM version
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validate model object using the IEM validation context using the specified role and the
   * current NM version. The role is used to differentiate different groups of validation rules
   * in the exchange model.  
   *
   * @param role role
   * @return class level validation error detail when this object is invalid, null when this object is valid
   */
  public final ClassTypeValidationError validate(final String role_)
  { 
    return validate(role_, CURRENT_VERSION);
  }

  /**
   * Validate model object using the IEM validation context and the specified NM version.
   *
   * @param version NM version
   * @return class level validation error detail when this object is invalid, null when this object is valid
   */
  public final ClassTypeValidationError validate(final String role_, final NMVersion version_)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role_), version_);
  }

  /**
   * Validate model object using the specified IEM validation context and the current NM version
   *
   * @param context validation context
   * @return class level validation error detail when this object is invalid, null when this object is valid
   */
  public ClassTypeValidationError validate(final ValidateContext context_)
  {
    return validate(context_, CURRENT_VERSION);
  }

  /**
   * Validate model object using the specified IEM validation context and the specified NM version. It keeps
   * track of already visited combinations to prevent duplicate validation.
   *
   * @param context validation context
   * @return class level validation error detail when this object is invalid, null when this object is valid
   */
  public abstract ClassTypeValidationError validate(final ValidateContext context_, final NMVersion version_);
    
  /**
   * Performs a delta between this object and the specified object on the IEM version of the exchange model.
   *
   * @param o object this object should be compared to
   * @return difference between this object and the specified object
   */
  public final ClassTypeDelta delta(final ModelObject o_)
  {
    return (ClassTypeDelta)delta(o_, new DeltaContext(ExchangeModelType.IEM));
  }
  
  /**
   * Determine equality between this object, o, and the specified object, o, using the specified IEM context
   *
   * @param o object being compared
   * @param context IEM context
   * @return true if objects are equal, false otherwise
   */
  public boolean deepEquals(final ComplexModelObject o_, final EqualsContext context_)
  {
    boolean equals = this == o_;
    // No attributes are compared at this level, so any other AirblockPoint counts as equal here.
    if (!equals && o_ instanceof AirblockPoint)
    {
      equals = true;
    }
    return equals;
  }

  /**
   * Validate this object at the class level
   *
   * @param context validation context
   * @return class level validation error detail when this object is invalid, null when this object is valid
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context_, final NMVersion version_)
  {
    ClassTypeValidationError error = null;
    // An unsupported version is recorded, but the attribute errors are still collected and merged
    // with it below.
    if(!isSupportedBy(version_))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version_.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context_, version_);
    // There are no element-level or named validation errors at this level.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * Validate attributes
   *
   * @param context validation context
   * @param version NM version
   * @return list of attribute validation errors
   */
  private static List<AttributeValidationError> validateAttributes(final ValidateContext context_, final NMVersion version_)
  {
    // Null stands for "no attribute errors".
    List<AttributeValidationError> errors = null;
    return errors;
  }

  /**
   * Deep copy attributes of this object
   *
   * @param copy target object
   * @param context copy context
   */
  protected void deepCopyAttributes(final AirblockPoint copy, final CopyContext context_)
  {
  }

  /**
   * Delta attributes
   *
   * @param context delta context
   */
  protected List<AttributeDelta> deltaAttributes(final AirblockPoint o_, final DeltaContext context_)
  {
    List<AttributeDelta> deltas = null;
    return deltas;
  }
  
  /**
   * Determines object support by a specific NM version..
   *
   * @param version version being checked
   * @return true when object is supported by version, false otherwise
   */
  public boolean isSupportedBy(final NMVersion version_)
  {
    return true;
  }
  
  /**
   * Engine definition
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Singleton instance
     */
    public static final Engine instance = new Engine(AirblockPoint.class, true, false);
    
    /**
     * Construct engine using the specified class
     *
     * @param type class type
     */
    protected Engine(final Class<?> type_, final boolean isAbstract_, final boolean isFinal_)
    {
      // A raw Class cast lets any class type reach the superclass constructor.
      super((Class)type_, isAbstract_, isFinal_);
    }
    
    /**
     * Initialise engine
     */
    protected void initialise()
    {
      super.initialise();
    }
    
    /**
     * Create non-abstract instance of target type
     */
    public AirblockPoint create()
    {
      // Registered as abstract, so this engine always throws and never produces an instance.
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.ab.AirblockPoint\\'");
    }
    
  }

}

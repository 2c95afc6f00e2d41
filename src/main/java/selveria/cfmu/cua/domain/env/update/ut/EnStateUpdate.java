/*
 * Defines the model class for the _env_update_ut_EnStateUpdate type, extending
 * ReducedUnitStateUpdate without declaring any attributes of its own. Each operation defers to the
 * parent first: copying fills a new instance through the parent's attribute copy, equality adds a
 * type check, and validation and delta computation wrap the parent's output under this type's id.
 * Validation results and non-null deltas are kept in the caller's context, so an object or pair
 * met again returns the stored result. A nested Engine keeps one instance that creates new objects
 * of this type.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Handler for _env_update_ut_EnStateUpdate:EnStateUpdate.
 */
public class EnStateUpdate extends selveria.cfmu.cua.domain.env.update.ut.ReducedUnitStateUpdate
{
  private static final long serialVersionUID = 1L;

  /* public constants */

  /** the classtype id **/
  public static final String TYPE_ID =
    "_env_update_ut_EnStateUpdate";

  /** the classtype id **/
  public String typeId()
  {
    return TYPE_ID;
  }

  /** the delta id **/
  public Object deltaId()
  {
    return this;
  }

  /** the classtype id **/
  public String typeId(Class<?> invokerClass)
  {
    // Returns this type's id when invoked for EnStateUpdate itself or for ReducedUnitStateUpdate,
    // its direct superclass; for example typeId(ReducedUnitStateUpdate.class) gives
    // "_env_update_ut_EnStateUpdate", while any other class goes to the parent's lookup.
    return (invokerClass == EnStateUpdate.class ||
      invokerClass == EnStateUpdate.class.getSuperclass()) ?
      TYPE_ID :
      super.typeId(invokerClass);
  }

  /** Overridden from ComplexModelObject. */
  public int hashCode()
  {
    // Relies on the parent's hash alone, since deepEquals here checks nothing the parent does not.
    int result = super.hashCode();
    return result;
  }

  /** Make a deep copy. */
  public EnStateUpdate copy()
  {
    // A new IEM copy context per call keeps separate copies from sharing tracking state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /** Overridden from ComplexModelObject. */
  public boolean deepEquals(ComplexModelObject other, EqualsContext context)
  {
    // Identity short-circuits to true; otherwise both the parent's deep comparison and an
    // instanceof check must pass, and the check also admits subclasses of EnStateUpdate.
    boolean result = (this == other);

    if (!result && super.deepEquals(other, context))
    {
      if (other instanceof EnStateUpdate)
      {
        result = true;
      }
    }
    return result;
  }

  /** Overridden from ComplexModelObject. */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError result = null;

    // A context that has already seen this object returns the stored details instead of validating
    // a second time.
    if (context.wasVisited(this))
    {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Setting the visited mark before validating means that reaching this object again during
      // validateClass counts as already seen rather than starting a new pass.
      context.setVisited(this);
      result = validateClass(context, version);
      context.setVisitedDetails(this, result);
    }

    return result;
  }

  protected ClassTypeValidationError validateClass(
    ValidateContext context, NMVersion version)
  {
    // Starts from the parent's errors and lets ClassTypeEngine.add combine them, under this type's
    // id, with this level's attribute list and null element-error and error-map arguments.
    ClassTypeValidationError result = super.validateClass(context, version);
    java.util.List<AttributeValidationError> attrValidationList =
      validateAttributes(context, version);
    String[] em_element_errors_str = null;
    java.util.Map<String,java.util.List<ValidationError> >
        validationErrorsStr = null;
    result = ClassTypeEngine.add(
      typeId(), result, attrValidationList,
      em_element_errors_str, validationErrorsStr);
    return result;
  }

  /**
   * Validate the attributes of object.
   *
   * @param context ValidateContext
   * @param version NMVersion
   *
   * @return List
   */
  private static java.util.List<AttributeValidationError> validateAttributes(
    ValidateContext context, NMVersion version)
  {
    // No attributes are checked at this level, so the list always remains null.
    java.util.List<AttributeValidationError> result = null;

    return result;
  }

  /** Overridden from ComplexModelObject. */
  public EnStateUpdate deepCopy(CopyContext context)
  {
    // A new instance receives the attributes through deepCopyAttributes, which passes the same
    // context up to the parent's copy.
    EnStateUpdate copy = new EnStateUpdate();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /** Copy the attributes from <code>this</code> to <code>copy</code>. */
  protected void deepCopyAttributes(EnStateUpdate copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
  }

  public ClassTypeDelta delta(ModelObject other, DeltaContext context)
  {
    ClassTypeDelta result = null;

    IdentityPair<ModelObject> key = new IdentityPair<ModelObject>(this, other);
    // An already visited pair returns what the context holds for it; the code below stores only
    // non-null deltas.
    if (context.wasVisited(key))
    {
      result = (ClassTypeDelta) context.getVisitedDetails(key);
    }
    else
    {
      // The pair is marked before any comparison so a comparison that returns to it does not begin
      // again.
      context.setVisited(key);

      if (other == null)
      {
        // When other is null the delta records the null flag as false for this object and true for
        // other.
        result = new ClassTypeDelta();
        BooleanTypeDelta isnull = new BooleanTypeDelta();
        isnull.setLeft(Boolean.FALSE);
        isnull.setRight(Boolean.TRUE);
        result.setNullDelta(isnull);
      }
      else if (!typeId().equals(other.typeId()))
      {
        // A type-id mismatch is reported as a single id delta from this type to other's type,
        // without comparing attributes.
        result = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        result.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Matching type ids justify the cast; a null list from deltaAttributes means nothing
        // differs, and result then stays null.
        java.util.List<AttributeDelta> deltaAttributes =
          deltaAttributes((EnStateUpdate) other, context);
        if (deltaAttributes != null)
        {
          result = new ClassTypeDelta();
          result.setTypeId(typeId());
          AttributeDelta[] delta_array = new AttributeDelta[deltaAttributes.size()];
          deltaAttributes.toArray(delta_array);
          result.setAttributeDeltas(delta_array);
        }
      }

      if (result != null)
      {
        // Stored only when a delta exists, so equal pairs leave nothing behind in the context.
        context.setVisitedDetails(key, result);
      }
    }
    return result;
  }

  protected java.util.List<AttributeDelta> deltaAttributes(EnStateUpdate other, DeltaContext context)
  {
    // Adds nothing to the parent's attribute deltas and passes a null list through as is.
    java.util.List<AttributeDelta> result =
      super.deltaAttributes(other, context);
    return result;
  }

  public boolean isSupportedBy(NMVersion version)
  {
    // Supported by every NMVersion.
    boolean valid = true;
    return valid;
  }

  /** the attribute names */
  public static enum Attributes
    implements Versioned
  {
    /**
     * Fourteen attribute names, all held by the parent types rather than declared here; each one
     * is supported by every version.
     */
    period,
    name,
    note,
    country,
    addresses,
    aerodromeUnits,
    airspaceUnits,
    relatedRoutes,
    ifpsErrorGroup,
    delegatedAirspaces,
    parentUnits,
    messageRequirement,
    oldIfpzInOut,
    passMessageToUnits;

    public boolean isSupportedBy(NMVersion version)
    {
      boolean valid = true;
      return valid;
    }
  }

  /** the engine. */
  public static class Engine extends selveria.cfmu
      .cua.domain.env.update.ut.ReducedUnitStateUpdate.Engine
  {
    /** The unique instance of this Engine. */
    public static final Engine instance;

    /** Protected Constructor. */
    protected Engine(Class<?> classObject, boolean isAbstract, boolean isFinal)
    {
      // Hands the class object and its abstract and final flags to the parent engine.
      super(classObject, isAbstract, isFinal);
    }

    /** Initialise this instance. */
    protected void initialise()
    {
      super.initialise();
    }

    public EnStateUpdate create()
    {
      // Each call returns a separate new instance.
      return new EnStateUpdate();
    }

    static
    {
      // Built once when Engine is first initialised; the flags mark the class as neither abstract
      // nor final.
      instance = new Engine(EnStateUpdate.class, false, false);
    }
  }
}

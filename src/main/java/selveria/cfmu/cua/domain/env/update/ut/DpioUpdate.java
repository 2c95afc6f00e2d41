/*
 * Defines the model class for the _env_update_ut_DpioUpdate type, a NonCoUnitUpdate subclass that
 * declares no attributes of its own. Copying, equality, hashing, validation and delta computation
 * each run the parent's logic and then add this type's id or type check. Validation and delta
 * results are cached in the caller's context, keyed by object or by object pair, which also stops
 * repeated work on objects reached more than once. A nested Engine holds a single instance that
 * creates new objects of this type.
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
 * Handler for _env_update_ut_DpioUpdate:DpioUpdate.
 */
public class DpioUpdate extends selveria.cfmu.cua.domain.env.update.ut.NonCoUnitUpdate
{
  private static final long serialVersionUID = 1L;

  /* public constants */

  /** the classtype id **/
  public static final String TYPE_ID =
    "_env_update_ut_DpioUpdate";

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
    // Answers with this type's id when asked on behalf of this class or its direct superclass, so
    // typeId(NonCoUnitUpdate.class) on an instance yields "_env_update_ut_DpioUpdate"; any other
    // class is passed up to the parent's lookup.
    return (invokerClass == DpioUpdate.class ||
      invokerClass == DpioUpdate.class.getSuperclass()) ?
      TYPE_ID :
      super.typeId(invokerClass);
  }

  /** Overridden from ComplexModelObject. */
  public int hashCode()
  {
    // Hashes only what the parent hashes, matching deepEquals, which compares nothing beyond the
    // parent's checks.
    int result = super.hashCode();
    return result;
  }

  /** Make a deep copy. */
  public DpioUpdate copy()
  {
    // Each call builds a fresh IEM copy context, so one copy shares no tracking state with
    // another.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /** Overridden from ComplexModelObject. */
  public boolean deepEquals(ComplexModelObject other, EqualsContext context)
  {
    // The same reference is equal at once; otherwise the parent's comparison must pass and other
    // must be a DpioUpdate, and instanceof also accepts any subclass.
    boolean result = (this == other);

    if (!result && super.deepEquals(other, context))
    {
      if (other instanceof DpioUpdate)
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

    // Results are kept per context: an object already seen returns the details stored for it
    // rather than being validated again.
    if (context.wasVisited(this))
    {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validateClass runs, so a path that leads back to it
      // during validation finds it already seen instead of recursing without end.
      context.setVisited(this);
      result = validateClass(context, version);
      context.setVisitedDetails(this, result);
    }

    return result;
  }

  protected ClassTypeValidationError validateClass(
    ValidateContext context, NMVersion version)
  {
    // The parent's errors come first; this level's attribute list and the null element-error and
    // error-map arguments are then combined by ClassTypeEngine.add under this type's id.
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
    // No attributes are declared at this level, so the list always stays null.
    java.util.List<AttributeValidationError> result = null;

    return result;
  }

  /** Overridden from ComplexModelObject. */
  public DpioUpdate deepCopy(CopyContext context)
  {
    // The copy starts as a new instance and is filled by deepCopyAttributes, which hands the same
    // context on to the parent's attribute copy.
    DpioUpdate copy = new DpioUpdate();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /** Copy the attributes from <code>this</code> to <code>copy</code>. */
  protected void deepCopyAttributes(DpioUpdate copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
  }

  public ClassTypeDelta delta(ModelObject other, DeltaContext context)
  {
    ClassTypeDelta result = null;

    IdentityPair<ModelObject> key = new IdentityPair<ModelObject>(this, other);
    // A pair already visited returns whatever was stored for it; only non-null deltas are ever
    // stored below.
    if (context.wasVisited(key))
    {
      result = (ClassTypeDelta) context.getVisitedDetails(key);
    }
    else
    {
      // Marking the pair before comparing keeps a comparison that reaches the same pair again from
      // starting over.
      context.setVisited(key);

      // A null other gives a delta whose null flag goes from false on this side to true on the
      // other.
      if (other == null)
      {
        result = new ClassTypeDelta();
        BooleanTypeDelta isnull = new BooleanTypeDelta();
        isnull.setLeft(Boolean.FALSE);
        isnull.setRight(Boolean.TRUE);
        result.setNullDelta(isnull);
      }
      else if (!typeId().equals(other.typeId()))
      {
        // Different type ids give only a type-id delta, from this type's id to other's; no
        // attributes are compared.
        result = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        result.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Same type id: the cast relies on that match, and a null attribute list means no
        // difference was found, leaving result null.
        java.util.List<AttributeDelta> deltaAttributes =
          deltaAttributes((DpioUpdate) other, context);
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
        // Only actual differences are stored, so a pair that matched leaves no details in the
        // context.
        context.setVisitedDetails(key, result);
      }
    }
    return result;
  }

  protected java.util.List<AttributeDelta> deltaAttributes(DpioUpdate other, DeltaContext context)
  {
    // With no attributes of its own, the parent's list is returned unchanged, including null.
    java.util.List<AttributeDelta> result =
      super.deltaAttributes(other, context);
    return result;
  }

  public boolean isSupportedBy(NMVersion version)
  {
    // Every NMVersion supports this type.
    boolean valid = true;
    return valid;
  }

  /** the attribute names */
  public static enum Attributes
    implements Versioned
  {
    /**
     * Four attribute names, all held by the parent types; each one is supported by every version.
     */
    uuid,
    uid,
    bid,
    states;

    public boolean isSupportedBy(NMVersion version)
    {
      boolean valid = true;
      return valid;
    }
  }

  /** the engine. */
  public static class Engine extends selveria.cfmu
      .cua.domain.env.update.ut.NonCoUnitUpdate.Engine
  {
    /** The unique instance of this Engine. */
    public static final Engine instance;

    /** Protected Constructor. */
    protected Engine(Class<?> classObject, boolean isAbstract, boolean isFinal)
    {
      // Passes the class object and its abstract and final flags to the parent engine.
      super(classObject, isAbstract, isFinal);
    }

    /** Initialise this instance. */
    protected void initialise()
    {
      super.initialise();
    }

    public DpioUpdate create()
    {
      // Returns a new, separate instance on each call.
      return new DpioUpdate();
    }

    static
    {
      // The single engine is built once, when Engine is first initialised, flagged as neither
      // abstract nor final.
      instance = new Engine(DpioUpdate.class, false, false);
    }
  }
}

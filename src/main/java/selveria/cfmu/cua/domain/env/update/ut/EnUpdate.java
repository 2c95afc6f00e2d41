/*
 * Defines the model class for the _env_update_ut_EnUpdate type, a NonCoUnitUpdate subclass with no
 * attributes of its own. Copy, equality, hash, validation and delta operations run the parent's
 * logic and then tag or check the result for this type. The caller's context caches validation
 * results per object and non-null deltas per object pair, so each is worked out at most once per
 * context. A nested Engine provides a single instance whose create method makes new EnUpdate
 * objects.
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
 * Handler for _env_update_ut_EnUpdate:EnUpdate.
 */
public class EnUpdate extends selveria.cfmu.cua.domain.env.update.ut.NonCoUnitUpdate
{
  private static final long serialVersionUID = 1L;

  /* public constants */

  /** the classtype id **/
  public static final String TYPE_ID =
    "_env_update_ut_EnUpdate";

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
    // Gives this type's id when the invoker is EnUpdate or its direct superclass NonCoUnitUpdate,
    // so typeId(NonCoUnitUpdate.class) returns "_env_update_ut_EnUpdate"; other classes are
    // resolved by the parent.
    return (invokerClass == EnUpdate.class ||
      invokerClass == EnUpdate.class.getSuperclass()) ?
      TYPE_ID :
      super.typeId(invokerClass);
  }

  /** Overridden from ComplexModelObject. */
  public int hashCode()
  {
    // Only the parent's hash is used, in line with deepEquals comparing nothing beyond the parent.
    int result = super.hashCode();
    return result;
  }

  /** Make a deep copy. */
  public EnUpdate copy()
  {
    // Every call starts its own IEM copy context, so copies do not share tracking state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /** Overridden from ComplexModelObject. */
  public boolean deepEquals(ComplexModelObject other, EqualsContext context)
  {
    // True at once for the same reference; otherwise the parent's deep comparison must succeed and
    // other must pass instanceof EnUpdate, which also accepts subclasses.
    boolean result = (this == other);

    if (!result && super.deepEquals(other, context))
    {
      if (other instanceof EnUpdate)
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

    // An object this context has seen returns its stored details and is not validated again.
    if (context.wasVisited(this))
    {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The visited mark is set first so that, if validateClass reaches this object again, it is
      // treated as seen instead of recursing.
      context.setVisited(this);
      result = validateClass(context, version);
      context.setVisitedDetails(this, result);
    }

    return result;
  }

  protected ClassTypeValidationError validateClass(
    ValidateContext context, NMVersion version)
  {
    // The parent's errors are combined by ClassTypeEngine.add, under this type's id, with this
    // level's attribute list and null element-error and error-map arguments.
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
    // This level declares no attributes, so the list is always null.
    java.util.List<AttributeValidationError> result = null;

    return result;
  }

  /** Overridden from ComplexModelObject. */
  public EnUpdate deepCopy(CopyContext context)
  {
    // The new instance is filled by deepCopyAttributes, which passes the context on to the
    // parent's attribute copy.
    EnUpdate copy = new EnUpdate();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /** Copy the attributes from <code>this</code> to <code>copy</code>. */
  protected void deepCopyAttributes(EnUpdate copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
  }

  public ClassTypeDelta delta(ModelObject other, DeltaContext context)
  {
    ClassTypeDelta result = null;

    IdentityPair<ModelObject> key = new IdentityPair<ModelObject>(this, other);
    // A visited pair returns what is stored for it; only non-null deltas are stored further down.
    if (context.wasVisited(key))
    {
      result = (ClassTypeDelta) context.getVisitedDetails(key);
    }
    else
    {
      // Marking the pair first stops a comparison that comes back to the same pair from running
      // again.
      context.setVisited(key);

      if (other == null)
      {
        // A null other yields a delta whose null flag is false for this object and true for other.
        result = new ClassTypeDelta();
        BooleanTypeDelta isnull = new BooleanTypeDelta();
        isnull.setLeft(Boolean.FALSE);
        isnull.setRight(Boolean.TRUE);
        result.setNullDelta(isnull);
      }
      else if (!typeId().equals(other.typeId()))
      {
        // Mismatched type ids are reported by one id delta from this type to other's type, and
        // attributes are not compared.
        result = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        result.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Equal type ids are what the cast depends on; a null list means no attribute differs, so
        // result remains null.
        java.util.List<AttributeDelta> deltaAttributes =
          deltaAttributes((EnUpdate) other, context);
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
        // Only real differences are stored in the context; a matching pair stores nothing.
        context.setVisitedDetails(key, result);
      }
    }
    return result;
  }

  protected java.util.List<AttributeDelta> deltaAttributes(EnUpdate other, DeltaContext context)
  {
    // No attributes here, so the parent's list is returned unchanged, null included.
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
     * Four attribute names, all held by the parent types; every version supports each of them.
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
      // Forwards the class object and its abstract and final flags to the parent engine.
      super(classObject, isAbstract, isFinal);
    }

    /** Initialise this instance. */
    protected void initialise()
    {
      super.initialise();
    }

    public EnUpdate create()
    {
      // A separate new instance on every call.
      return new EnUpdate();
    }

    static
    {
      // Created once when Engine is first initialised, with the class flagged as neither abstract
      // nor final.
      instance = new Engine(EnUpdate.class, false, false);
    }
  }
}

/*
 * Defines a feature type, built on Feature with AirportHeliportSetTimeSlice as its slice type,
 * that adds no attributes of its own. Equality, hashing, copying and attribute diffing come
 * straight from the superclass, with only a type check or this type's id added on top. Validation
 * and delta still record their results in the context they are given, keyed by this object or by
 * the (this, other) pair, so each object or pair is processed at most once per context. The nested
 * Engine singleton adds nothing to the setup the superclass engine performs.
 */
package selveria.cfmu.aixm51.iem;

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

import java.util.List;
import java.util.Map;

public class AirportHeliportSet extends Feature<AirportHeliportSetTimeSlice>
{
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "aixm51_AirportHeliportSet";

  public AirportHeliportSet()
  {
  }

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public java.lang.Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass)
  {
    // Answers TYPE_ID when the invoker is this class or its direct superclass, so
    // typeId(Feature.class) returns TYPE_ID; any other invoker gets the superclass answer.
    return (invokerClass == AirportHeliportSet.class || invokerClass == AirportHeliportSet.class.getSuperclass() ?
            TYPE_ID :
            super.typeId(invokerClass));
  }

  @Override
  public int hashCode()
  {
    // Leaves the superclass hash unchanged, which matches deepEquals adding no attribute
    // comparisons of its own.
    int code = super.hashCode();

    return code;
  }

  @Override
  public AirportHeliportSet copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    boolean equals = this == o;

    // Identity gives true; otherwise the superclass comparison must pass and o must be this class
    // or a subclass, and the superclass check runs before the type test.
    if(!equals && super.deepEquals(o, context) && o instanceof AirportHeliportSet)
    {
      equals = true;
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A context that has already seen this object returns its stored result without validating
    // again.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marking before validateClass stops a re-entry for this object from recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version)
  {
    // Starts from the superclass error and merges in only the attribute errors of this class.
    ClassTypeValidationError error = super.validateClass(context, version);

    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;

    final Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr);
  }

  /**
   * This class declares no attribute fields, so the result is always null.
   */
  private static List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    return errors;
  }

  @Override
  public AirportHeliportSet deepCopy(CopyContext context)
  {
    AirportHeliportSet copy = new AirportHeliportSet();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AirportHeliportSet copy, CopyContext context)
  {
    // All state lives in the superclass, so its copy logic fills the new instance.
    super.deepCopyAttributes(copy, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Keyed on the (this, o) pair, so each pair is diffed once per context.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o == null)
      {
        // the other object is null
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Records that this side is present and the other side is null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // the type of this object has changed
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // A delta is built only when the inherited attribute diff returns a non-null list;
        // otherwise the result stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AirportHeliportSet) o,  context);
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored as details for the pair.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AirportHeliportSet that, final DeltaContext context)
  {
    // Only inherited attributes are diffed, and the superclass list is returned as it is.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    return deltas;
  }

  /**
   * Lists four attribute names, each reported as supported by every version; this class declares
   * no fields of its own for them.
   */
  public static enum Attributes implements Versioned
  {
    gmlIdentifier,
    gmlId,
    lifeTime,
    timeSlices;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * Accepts every version for this type.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static class Engine extends Feature.Engine
  {
    /**
     * Created eagerly when the class loads and registered under AirportHeliportSet with isAbstract
     * and isFinal both false.
     */
    public static final AirportHeliportSet.Engine instance = new AirportHeliportSet.Engine(AirportHeliportSet.class, false, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // Adds no attribute engines beyond those the superclass engine sets up.
      super.initialise();

    }

    public AirportHeliportSet create()
    {
      // Returns a new instance with no state beyond what the superclass constructor sets.
      return new AirportHeliportSet();
    }
  }
}

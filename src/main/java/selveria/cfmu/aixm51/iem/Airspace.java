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

public class Airspace extends Feature<AirspaceTimeSlice>
{

  private static final long serialVersionUID = 1;

  public static final String TYPE_ID = "aixm51_Airspace";

  @Override
  public Object deltaId()
  {
    return this;
  }
  
  /**
   * Returns this type's id when invoked from this class or its direct superclass,
   * otherwise delegates to the superclass.
   */
  @Override
  public String typeId(final Class<?> invokerClass)
  {
    // Because Airspace.class.getSuperclass() is Feature, a call made from Feature's own code on an
    // Airspace still yields this type's id, not Feature's.
    return ((invokerClass == Airspace.class || invokerClass == Airspace.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
  }

  @Override
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  @Override
  public boolean isSupportedBy(final NMVersion version)
  {
    // Every NMVersion supports this type.
    return true;
  }

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Airspace copy()
  {
    // The copy is made within the IEM exchange model.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * An engine for this complex model object
   */
  public static class Engine extends Feature.Engine
  {

    /**
     * An instance of this engine
     */
    public static final Engine instance = new Engine(Airspace.class, false, false);

    /**
     * Construct an Engine instance
     * @param type the type
     * @param isAbstract
     * @param isFinal
     */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
    }

    @Override
    public Airspace create()
    {
      return new Airspace();
    }

  }

  /**
   * A list of attributes available for this type
   */
  public enum Attributes implements Versioned
  {

    gmlIdentifier,
    gmlId,
    lifeTime,
    timeSlices;

    public boolean isSupportedBy(final NMVersion version)
    {
      // Every NMVersion supports each listed attribute.
      return true;
    }

  }

  @Override
  @SuppressWarnings("synthetic-access")
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Each instance is validated once per context, and repeat visits reuse the stored result.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking the instance as visited before validating means a reference cycle that leads back
      // here stops at the check above instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  

  /**
   * Validate this instance's class.
   * @param context
   * @param version
   * @return ClassTypeValidationError the error for the class (null is valid)
   */
  @Override
  @SuppressWarnings("synthetic-access")
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    final ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // This merges the superclass result with this class's attribute errors under this type id.
    // Element errors and named error lists are always null for this type.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  
  /**
   * Validate this instance's attributes.
   * @param context
   * @param version
   * @return List<AttributeValidationError> the result
   */
  @SuppressWarnings("synthetic-access")
  private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    final List<AttributeValidationError> errors = null;
    return errors;

  }

  @Override
  public Airspace deepCopy(final CopyContext context)
  {
    final Airspace copy = new Airspace();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /**
   * Deep copies all the attribute values from this source to the target instance
   * @param copy the target
   * @param context the copy context
   */
  @SuppressWarnings("synthetic-access")
  protected void deepCopyAttributes(final Airspace copy, final CopyContext context)
  {
    // Airspace declares no fields of its own, so the superclass copy covers every attribute.
    super.deepCopyAttributes(copy, context);
  }
  
  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // Identical references are equal at once. Otherwise the superclass comparison must pass and o
    // must be an Airspace, since this class adds no attributes to compare.
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context))
    {
      if (o instanceof Airspace)
      {
        equals = true;
      }
    }
    return equals;
  }
  
  @Override
  public ClassTypeDelta delta(ModelObject object, final DeltaContext context)
  {
    ClassTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
    // The (this, object) pair is compared only once per context. Marking it before comparing
    // attributes stops cycles from recursing.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null right-hand side is reported only as a null delta: left false, right true.
      if (object == null)
      {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(object.typeId()))
      {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(object.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        Airspace that = (Airspace)object;
        final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
        // A null list means no attribute differs, so delta stays null for equal objects.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored, so an unchanged pair records no visited details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Creates and returns a list of attribute deltas for this instance and the
   * passed other instance (the right hand instance). null is returned if there
   * are no differences in attribute values.
   * @param that the other instance (the right hand instance)
   * @param context the delta context
   * @return List<AttributeDelta> the result (may be null)
   */
  @SuppressWarnings("synthetic-access")
  protected List<AttributeDelta> deltaAttributes(Airspace that, final DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
    return deltas;

  }
    
}

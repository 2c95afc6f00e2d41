/*
 * A boundary point that adds no fields of its own to Point: equality, validation, copy and delta
 * all run Point's logic first and then apply the BdyPoint type id. Two checks make a BdyPoint
 * differ from a Point with the same fields: the instanceof test in deepEquals and the type id
 * comparison in delta. Validation and delta keep Point's habit of storing results in their
 * context, so an object or pair reached twice is processed once.
 */
package selveria.cfmu.cua.domain.env.pt;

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

public class BdyPoint extends Point
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_env_pt_BdyPoint";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass)
  {
    // The BdyPoint id is returned when either this class or its direct superclass asks, so code in
    // Point that identifies the object sees "_env_pt_BdyPoint"; any other invoker is passed up the
    // chain.
    return invokerClass == BdyPoint.class ||
           invokerClass == BdyPoint.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
  }

  /**
   * {@inheritDoc}
   *
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Reuses Point's hash, which stays consistent with equals because BdyPoint adds no fields.
    int code = super.hashCode();
    return code;
  }

  /**
   * {@inheritDoc}
   *
   * @see ModelObject#copy()
   */
  @Override
  public BdyPoint copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o,
      final EqualsContext context)
  {
    boolean equals = this == o;
    // Point's deepEquals runs first; equality then also needs o to be a BdyPoint, so a plain Point
    // with the same field values compares unequal.
    if (!equals && super.deepEquals(o, context) && o instanceof BdyPoint)
    {
      equals = true;
    }
    return equals;
  }

  public static enum Attributes implements Versioned
  {
    /**
     * Lists four attribute names, none of which has a field declared in this class.
     */
    uuid, uid, bid, states;

    public boolean isSupportedBy(final NMVersion version)
    {
      boolean isSupported = true;
      return isSupported;
    }

  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context,
                                           final NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Same visited-check pattern as in Point: a repeated visit in one context returns the stored
    // result and stops recursion.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                   final NMVersion version)
  {
    // Point-level errors come first and are then merged, under the BdyPoint type id, with this
    // class's own errors, of which there are none.
    ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr =
      null;

    error =
      ClassTypeEngine.add(typeId(),
                          error,
                          attributeValidationErrorList,
                          emElementErrorsStr,
                          validationErrorsStr);

    return error;
  }

  private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                                   final NMVersion version)
  {
    // There are no attributes of its own, so the result is always null.
    final List<AttributeValidationError> errors = null;
    return errors;
  }

  @Override
  public BdyPoint deepCopy(final CopyContext context)
  {
    final BdyPoint copy = new BdyPoint();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final BdyPoint copy,
                                    final CopyContext context)
  {
    // All copied state is inherited, so this step only delegates to Point.
    super.deepCopyAttributes(copy, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;

    final IdentityPair<ModelObject> identityPair =
      new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // Same null and type-id handling as in Point; because typeId() is overridden, comparing
      // against a plain Point yields a type id delta.
      if (o == null)
      {
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        final List<AttributeDelta> attributeDeltaList =
          deltaAttributes((BdyPoint) o, context);

        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          final AttributeDelta[] attributeDeltas =
            new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final BdyPoint that,
                                                 final DeltaContext context)
  {
    // Attribute differences come entirely from Point, including any delta policy Point applies.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    return deltas;
  }

  // / <editor-fold defaultstate="collapsed" desc="Engine access methods">

  public static class Engine extends Point.Engine
  {
    /**
     * A separate engine singleton, so BdyPoint.create() builds BdyPoint instances rather than
     * Point instances.
     */
    public final static BdyPoint.Engine instance =
      new Engine(BdyPoint.class, false, false);

    protected Engine(final Class<?> type, final boolean isAbstract,
        final boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
    }

    @Override
    public BdyPoint create()
    {
      // Factory used through the engine to get a blank BdyPoint.
      return new BdyPoint();
    }
  }

  /**
   * Returns whether the specified NM version supports this class or not.
   *
   * @param version NMVersion to be checked
   * @return true if this class is supported by the specified version
   */
  @Override
  public boolean isSupportedBy(final NMVersion version)
  {
    // Every version is reported as supporting this class.
    boolean isSupported = true;
    return isSupported;
  }

  // / </editor-fold>

}

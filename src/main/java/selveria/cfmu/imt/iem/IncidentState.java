package selveria.cfmu.imt.iem;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Model enum whose validate methods all return null, so a value never reports a validation error.
 * Deltas compare constants by their toString() value.
 */
public enum IncidentState
     implements ModelEnum
{
  ONGOING,
  CLOSED;

  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "imt_IncidentState";
  public static final class Engine
       extends EnumEngine
  {
    /**
     * Single shared engine. The private constructor stops other instances.
     */
    public static final Engine instance = new Engine();

    private Engine()
    {
      super(IncidentState.class);
    }

    /**
     * Builds a typed array of the given length for generic engine code.
     */
    public IncidentState[] createArray(int length)
    {
      return new IncidentState[length];
    }
  }

  /**
   * Returns the type id associated to this <code>ModelEnum</code>,
   * i.e. <code>imt_IncidentState</code>.
   *
   * @return the type id associated to this <code>ModelEnum</code>.
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The constant itself is its delta identity.
   */
  public Object deltaId()
  {
    return this;
  }

  public boolean isSupportedBy(
    NMVersion version)
  {
    return true;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validates the <code>ModelEnum</code> subject against the specified
   * <code>role</code>, returning an <code>EnumTypeValidationError</code>
   * detailing any validation errors that have occurred, or <code>null</code> if
   * the validation completed successfully.
   *
   * @param role a <code>String</code> indicating the role to validate the
   *             subject against.
   * @return EnumTypeValidationError an <code>EnumTypeValidationError</code>
   *                                 containing the details of any validation
   *                                 errors that have been encountered, or
   *                                 <code>null</code> if no errors were
   *                                 encountered.
   */
  @Override
  public EnumTypeValidationError validate(
    String role)
  {
    // This delegates to validate(role, version), which returns null, so CURRENT_VERSION does not
    // affect the outcome.
    return validate(role,
                       CURRENT_VERSION);
  }

  /**
   * Validates this <code>ModelEnum</code> within the context of the specified
   * <code>version</code> and <code>role</code> of the NM, returning an
   * <code>EnumTypeValidationError</code> detailing any validation errors that
   * have occurred, or <code>null</code> if the validation completed
   * successfully.
   *
   * @param role    a <code>String</code> indicating the role to validate the
   *                subject against.
   * @param version an <code>NMVersion</code> describing the version to validate
   *                the subject against.
   * @return EnumTypeValidationError an <code>EnumTypeValidationError</code>
   *                         containing the details of any validation errors
   *                         that have been encountered, or <code>null</code> if
   *                         no errors were encountered.
   */
  @Override
  public EnumTypeValidationError validate(
    String role,
    NMVersion version)
  {
    return null;
  }

  /**
   * Validates this <code>ModelEnum</code> within the specified
   * <code>ValidateContext</code>.
   *
   * @return EnumTypeValidationError always <code>null</code>.
   */
  @Override
  public EnumTypeValidationError validate(
    ValidateContext context)
  {
    return null;
  }

  @Override
  public EnumTypeValidationError validate(
    ValidateContext context,
    NMVersion version)
  {
    return null;
  }

  /**
   * Compares this object with another object of the same type, or
   * <code>null</code>, returning an <code>EnumTypeDelta</code> that identifies
   * the differences between the respective objects. This
   * <code>ModelEnum</code> will be recorded as the "left" operand, while
   * the <code>ModelObject</code> supplied as an argument will be recorded as
   * the "right" operand.
   *
   * @param o the <code>ModelObject</code> against which this
   *                    <code>ModelEnum</code> will be compared. This may be
   *                    <code>null</code>.
   * @return EnumTypeDelta the <code>EnumTypeDelta</code> detailing differences between the
   *                      compared objects, if any.
   */
  @Override
  public EnumTypeDelta delta(
    ModelObject o)
  {
    return delta(o,
                 new DeltaContext(ExchangeModelType.IEM));
  }

  public EnumTypeDelta delta(
    ModelObject o,
    DeltaContext context)
  {
    EnumTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair =
      new IdentityPair<ModelObject>(this,
                                          o);
    // A pair seen before in this context returns its stored delta without comparing again.
    if (context.wasVisited(identityPair))
    {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked before comparing so that a cycle does not recurse.
      context.setVisited(identityPair);
      // There is no else before the value comparison below. A null or differently typed right
      // operand also gets a value delta whenever the string comparison reports one.
      if (o == null)
      {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // A null operand is compared as a null string against this constant's name.
      final String oValue = o == null? null : o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(),
                                                                               oValue,
                                                                               context);
      // A value delta is attached only when one is reported. The result may hold only null or
      // type-id parts.
      if (valueDelta != null)
      {
        if (delta == null)
        {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // Unlike ImtConfigurationVersion.delta, a null result is stored as well, so a later lookup
      // of an equal pair finds null.
      context.setVisitedDetails(identityPair,
                                  delta);
    }
    return delta;
  }
}

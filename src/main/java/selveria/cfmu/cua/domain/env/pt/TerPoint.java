/*
 * Models a point type that adds no attributes to Point. Copying, deep equality, validation and
 * delta all defer to Point for the actual data, and this class adds only its own type id and a
 * type check. Validation and delta record visited objects or pairs in their context so repeated
 * visits reuse stored results.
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

public class TerPoint extends Point
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_env_pt_TerPoint";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  /**
   * Answers TYPE_ID when called from this class or from Point; any other invoker class is passed
   * up to Point.
   */
  public String typeId(Class<?> invokerClass) {
    return (invokerClass == TerPoint.class || invokerClass == TerPoint.class
            .getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }

  /**
   * Uses only Point's hash because this class has no fields of its own.
   */
  public int hashCode() {
    int result = super.hashCode();

    return result;
  }

  public TerPoint copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Equal when it is the same instance, or when Point's comparison succeeds and the other object
   * is a TerPoint; no further fields are checked.
   */
  public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
    boolean equals = (this == object);

    if (!equals && super.deepEquals(object, context)
            && object instanceof TerPoint) {
      equals = true;
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context,
          NMVersion version) {
    ClassTypeValidationError error = null;

    // The object is marked visited before validating so a cycle back to it does not recurse again;
    // a later visit returns the stored result.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
          NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
            context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Always returns null because there are no attributes of this class to check, so only Point's
   * errors reach ClassTypeEngine.add.
   */
  private static List<AttributeValidationError> validateAttributes(
          ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    return errors;
  }

  public TerPoint deepCopy(CopyContext context) {
    TerPoint copy = new TerPoint();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Only Point's attributes need copying.
   */
  protected void deepCopyAttributes(TerPoint copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
  }

  /**
   * Follows the same pattern as Point's subclasses: a null counterpart gives a null delta, a
   * different type id gives a type id delta, and otherwise attribute deltas are collected.
   */
  public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair(this, other);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      if (other == null) {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(other.typeId())) {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();

        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes(
                (TerPoint) other, context);

        // A null attribute list means no differences; the delta stays null and nothing is stored
        // for this pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                  .size()];

          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Returns Point's attribute deltas unchanged and looks up no policy of its own.
   */
  protected List<AttributeDelta> deltaAttributes(TerPoint that,
          DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    return deltas;
  }

  /**
   * Holds only the attributes inherited from Point.
   */
  public static enum Attributes implements Versioned
  {
    // from Point
    uuid, uid, bid, states;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends Point.Engine
  {
    /**
     * The single engine for this class; create() builds empty instances from it.
     */
    public static final Engine instance = new Engine(TerPoint.class, false,
            false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Adds no attribute engines beyond Point's.
     */
    protected void initialise() {
      super.initialise();
    }

    public TerPoint create() {
      return new TerPoint();
    }
  }
}

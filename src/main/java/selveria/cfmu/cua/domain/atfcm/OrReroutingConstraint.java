/*
 * Defines a concrete rerouting-constraint model object with no attributes of its own, so equality,
 * hashing, copying, validation and diffing all defer to ReroutingConstraint and add only this
 * type's id and an exact-type check. Validation and delta record their results in the passed
 * context, keyed by this object or by the compared pair, so a graph that loops back here is
 * processed once. The nested Engine registers the class as concrete and non-final and creates
 * blank instances.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public  class  OrReroutingConstraint extends ReroutingConstraint {

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_OrReroutingConstraint";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    // The instance itself, not any attribute value, serves as its delta identity.
    return this;
  }

  /**
   * Answers with this type id when asked from this class or its direct superclass, otherwise lets
   * the superclass decide; for example typeId(ReroutingConstraint.class) yields
   * "_atfcm_OrReroutingConstraint".
   */
  public String typeId(Class<?> invokerClass) {
    return invokerClass == OrReroutingConstraint.class ||
           invokerClass == OrReroutingConstraint.class.getSuperclass()
           ? TYPE_ID
           : super.typeId(invokerClass);
  }

  @Override
  public int hashCode() {
    // Only the inherited hash is used, because this class adds no fields; this matches deepEquals
    // adding only a type check.
    int code = super.hashCode();


    return code;
  }

  public OrReroutingConstraint copy() {
    // Each copy starts from a fresh IEM CopyContext, so no copy state is shared between calls.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    // The type test comes only after the superclass has matched the inherited content, so a
    // mismatch on either side gives false.
    if (!equals && super.deepEquals(o, context)) {
      equals = (o instanceof OrReroutingConstraint);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Marking this object visited before validateClass runs stops a cyclic reference from
    // validating it again; a later visit returns the stored error instead.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    // This class has no own attributes, so this list is always null and only the superclass error
    // reaches ClassTypeEngine.add.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;

    return errors;
  }

  public OrReroutingConstraint deepCopy(CopyContext context) {
    OrReroutingConstraint copy = new OrReroutingConstraint();
    // The new instance is empty until the superclass fills the inherited attributes.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(OrReroutingConstraint copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
    // Nothing to copy here...
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side is reported as a null delta, left false and right true.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Same type id: a delta is built only when the superclass reports attribute differences,
        // so equal objects give null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((OrReroutingConstraint) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored as visited details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(OrReroutingConstraint that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    return deltas;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends ReroutingConstraint.Engine {

    /**
     * Registered with isAbstract and isFinal both false, so create returns a blank instance.
     */
    public static final Engine instance = new Engine(OrReroutingConstraint.class, false, false);

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
    }

    public OrReroutingConstraint create() {
      return new OrReroutingConstraint();
    }
  }
}

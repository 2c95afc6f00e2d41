/*
 * Model class that adds no attributes of its own to MessageList and has its own type id. Copying,
 * attribute deltas and hashing come from the parent. validate and delta follow the framework
 * pattern of caching results in the context per object or per (this, o) pair. The class-level
 * check merges the parent's validateClass result under this type id, and deepEquals adds a type
 * check on top of the parent's comparison.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public class MessageAssociatedFlights extends MessageList {
  private static final long serialVersionUID = 1L;
  /**
   * Because delta compares type ids, comparing against an object with another id yields only a
   * type id delta.
   */
  public static final String TYPE_ID = "_flight_ifps_MessageAssociatedFlights";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Calls from this class or its direct superclass get this id; typeId(MessageList.class)
    // therefore returns TYPE_ID, and other invokers get the parent's answer.
    if (invokerClass == MessageAssociatedFlights.class || invokerClass == MessageAssociatedFlights.class.getSuperclass()) {
      return TYPE_ID;
    }
    else {
      return super.typeId(invokerClass);
    }
  }

  @Override
  public int hashCode() {
    // No extra state, so the parent's hash is kept as is.
    int code = super.hashCode();
    return code;
  }

  @Override
  public MessageAssociatedFlights copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Names one attribute, messages, supported by every version.
   */
  public enum Attributes implements Versioned {
    messages;

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    // Beyond the same reference, both the parent's comparison and the type check must hold, so a
    // plain MessageList with equal content is not equal.
    if (!equals && super.deepEquals(o, context)) {
      if (o instanceof MessageAssociatedFlights) {
        equals = true;
      }
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A result stored earlier in this context is returned, so a shared object is validated once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validation, so a reference back to this object returns the cached
      // branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Starts from the parent's class-level result.
    final ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // Merges the parent result with this class's attribute errors, which are always null, under
    // this type id.
    return ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr
    );
  }

  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // This class has no attributes of its own, so there are never errors to report.
    List<AttributeValidationError> errors = null;
    return errors;
  }

  @Override
  public MessageAssociatedFlights deepCopy(CopyContext context) {
    MessageAssociatedFlights copy = new MessageAssociatedFlights();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(MessageAssociatedFlights copy, CopyContext context) {
    // All copied state belongs to the parent, so the copy relies wholly on the parent's attribute
    // copy.
    super.deepCopyAttributes(copy, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null other side yields a delta with left false and right true for null-ness.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast relies on matching type ids. A null list means no difference, so delta stays
        // null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((MessageAssociatedFlights) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a real delta is stored; a pair with no difference is marked visited without details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(MessageAssociatedFlights that, DeltaContext context) {
    // Only the parent's attributes are compared, since this class adds none.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    return deltas;
  }

  public static class Engine extends MessageList.Engine {
    /**
     * Singleton for this concrete, non-final class.
     */
    public static final Engine instance = new Engine(MessageAssociatedFlights.class, false, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Adds no attribute engines beyond the parent's setup.
      super.initialise();

    }

    @Override
    public MessageAssociatedFlights create() {
      return new MessageAssociatedFlights();
    }
  }
}

/*
 * Represents a Uir as an Ir subtype with no attributes of its own: equality, validation, copying
 * and delta first run Ir's logic through super, then apply the Uir type id or type check.
 * Validation and delta keep visited bookkeeping in their context, so each object or object pair is
 * handled once per context. Engine.instance, built on Ir.Engine, is the class engine and creates
 * empty instances.
 */
package selveria.cfmu.cua.domain.env.as;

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

public class Uir extends Ir  {

  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_env_as_Uir";

  public String typeId() {
    return TYPE_ID;
  }
  @SuppressWarnings("unchecked")
  public Object deltaId() {
    return this;
  }
  /**
   * Answers TYPE_ID when the invoker is Uir or its direct superclass Ir, and defers to Ir's typeId
   * for any other invoker class.
   */
  public String typeId(Class<?> invokerClass) {
    return (invokerClass == Uir.class ||
            invokerClass == Uir.class.getSuperclass())
        ? TYPE_ID
        : super.typeId(invokerClass);
  }

  public int hashCode() {
    // Adds nothing to Ir's hash code, in step with deepEquals, which compares no extra fields.
    int code = super.hashCode();
    return code;
  }
  public Uir copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  /**
   * Equal when identical, or when Ir's deepEquals holds and o is also a Uir; a UirP matching on
   * every Ir field is still unequal.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context)) {
      if (o instanceof Uir) {
        equals = true;
      }
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Marked visited before validateClass so a repeat visit in the same context returns the stored
    // details instead of validating again, including when a cycle leads back here.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)   {
    // Ir's checks run first; their error is merged under Uir's type id with this class's attribute
    // errors.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

    // Uir checks no attributes of its own, so this contributes a null list.
    List<AttributeValidationError> errors = null;

    return errors;

  }
  public Uir deepCopy(CopyContext context) {
    // Creating a Uir here keeps the copy's runtime type; deepCopyAttributes then fills in Ir's
    // fields through super.
    Uir copy = new Uir();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(Uir copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
  }
  /**
   * A null o gives a null delta, a different typeId such as _env_as_UirP gives a type-id delta,
   * and otherwise Ir's attribute deltas are wrapped under Uir's type id; a null list means no
   * difference and returns null.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // The pair is marked visited before comparing, but only a non-null delta is stored as its
      // details.
      context.setVisited(identityPair);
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Uir)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (null != delta)
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  protected List<AttributeDelta> deltaAttributes(Uir that, DeltaContext context) {
    // Only Ir's attributes are compared, because Uir adds none.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }
  
  public enum Attributes implements Versioned {
    uuid,
    uid,
    bid,
    states,
    expandedAvailability;
    
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  };
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends Ir.Engine {

    public static final Engine instance = new Engine(Uir.class, false, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Adds nothing after Ir.Engine's setup, so the attribute engines are those the superclass
     * builds.
     */
    protected void initialise() {
      super.initialise();

    }

    /**
     * Returns an empty Uir, used as the engine's factory for this type.
     */
    public Uir create() {
      return new Uir();
    }

  }

}

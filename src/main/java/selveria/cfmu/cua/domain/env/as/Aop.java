/*
 * Models an airspace type that declares no fields of its own beyond ElementaryAirspace. Copying,
 * equality, validation and delta leave all field work to the superclass; this class supplies its
 * type id and the surrounding visit handling. Validation memoises results per object and delta per
 * object pair in their context, so shared or cyclic graphs are handled once. The static Engine
 * singleton creates blank instances and adds no attribute engines beyond the superclass's.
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

//@formatter:off

// Class: Aop (Specialisation of ElementaryAirspace)

//@formatter:on

public class Aop extends ElementaryAirspace {

  private static final long serialVersionUID = 1L;
  /**
   * Checked against the other object's typeId() in delta, so objects of different types never get
   * an attribute comparison.
   */
  public static final String TYPE_ID = "_env_as_Aop";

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
    // TYPE_ID is returned when the invoker is this class or its direct superclass,
    // ElementaryAirspace. Other invokers defer upward.
    return (invokerClass == Aop.class || invokerClass == Aop.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }

  @Override
  public int hashCode() {
    // Same hash as the superclass, since no fields are declared here.
    int code = super.hashCode();
    return code;
  }

  public Aop copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM)); // $codepro.audit.disable unnecessaryArgument
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals) {
      // Besides superclass equality, the other object must be an Aop. An ElementaryAirspace of
      // another class with equal fields is not equal.
      equals = super.deepEquals(o, context) && o instanceof Aop;
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Marking the object visited before validateClass lets a cycle back here return the context's
    // details instead of recursing. The result is cached once it is known.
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
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element-level or named error groups are added here.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

  }

  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // With no fields of its own to check, this returns null for every call.
    List<AttributeValidationError> errors = null;
    return errors;
  }

  public Aop deepCopy(CopyContext context) {
    Aop copy = new Aop();
    // Only the superclass part is filled in, since there are no fields here.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(Aop copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Memoised per pair of this and o. The pair is marked visited before any attribute comparison
    // that could recurse.
    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side yields a delta holding only a null flag, false here and true there.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Aop) o, context);
        // The list comes only from the superclass. Null means no difference, and the method then
        // returns null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // A pair with no differences is marked visited but stores no details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(Aop that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    return deltas;
  }

  public enum Attributes implements Versioned {
    uuid, uid, bid, states, expandedAvailability;

    /**
     * Every attribute, and below it the class itself, reports support for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
      boolean result = true;
      return result;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    boolean result = true;
    return result;
  }

  public static class Engine extends ElementaryAirspace.Engine {
    /**
     * Shared engine instance for this type.
     */
    public static final Engine instance = new Engine(Aop.class, false, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      // No attribute engines are added beyond the superclass's.
      super.initialise();
    }

    public Aop create() {
      return new Aop();
    }
  }
}

/*
 * Defines a final date model type on AbstractDate that adds no attributes, so each copy, equality,
 * validation and delta operation passes its work to the superclass. Each operation then
 * contributes only this class's identity and type ID. validate caches its result in the context
 * per object, and delta caches per (this, other) pair. A repeated or nested visit with the same
 * key reads the cached value instead of recomputing. The nested Engine is a single static
 * descriptor that also creates blank instances.
 */
package selveria.cfmu.cua.domain;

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

@SuppressWarnings({"UnnecessaryUnboxing", "UnnecessaryBoxing"})
public final class DateTime extends AbstractDate {
  /**
   * Class Unique Identification
   */
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_DateTime";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  
  public String typeId(Class<?> invokerClass) {
    // Returns "_DateTime" when the invoker is DateTime or its direct superclass, AbstractDate.
    // Every other class is answered by the superclass.
    return (invokerClass == DateTime.class || invokerClass == DateTime.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }

  public int hashCode() {
    // Consistent with deepEquals: no field beyond those the superclass hashes takes part in
    // equality.
    int code = super.hashCode();
    return code;
  }

  public DateTime copy() {
    // Starts a new IEM copy context on each call, so separate copies share no copy state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Short-circuits on identity. Otherwise both the superclass deep comparison and the instanceof
    // check must pass, so other AbstractDate subclasses never equal a DateTime.
    boolean equals = this == o;
    if (!equals) {
      if (super.deepEquals(o, context)) {
        if (o instanceof DateTime) {
          equals = true;
        }
      }
    }
    return equals;
  }

  
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking visited before computing stops a nested validation of this object from recursing
      // again. The stored result, possibly null, is returned on later calls.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Combines the superclass error with this type's attribute errors under TYPE_ID. There are no
    // own attribute or element errors, so those arguments are null.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The type has no own attributes, so there is never an attribute error to report.
    List<AttributeValidationError> errors = null;
    return errors;
  }

  public DateTime deepCopy(CopyContext context) {
    DateTime copy = new DateTime();
    // Delegates to the superclass attributes, the only state the type holds, after creating a
    // blank target.
    deepCopyAttributes(copy, context);
    return copy;
  }

  
  protected void deepCopyAttributes(DateTime copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
  }

  
  public enum Attributes implements Versioned {

    /**
     * Lists time as the single attribute, and every NMVersion supports it.
     */
    time;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Identity pair key: a second delta between the same two objects in this context reuses the
    // first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side becomes a null delta with left FALSE and right TRUE, meaning this object
      // exists and the other does not.
      if (modelObject == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(modelObject.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(modelObject.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Equal IDs justify the cast. When the superclass reports no attribute differences, the
        // list is null and so is the returned delta.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DateTime) modelObject, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Null results are not stored, so only real differences are kept in the context.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  
  protected List<AttributeDelta> deltaAttributes(DateTime that, DeltaContext context) {
    // Nothing is added to the superclass attribute deltas.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }

  
  public static final class Engine extends AbstractDate.Engine {

    /**
     * The one engine instance for the type, flagged as not abstract and as final.
     */
    public static final Engine instance = new Engine(DateTime.class, false, true);

    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    
    @Override
    protected void initialise() {
      super.initialise();
    }

    
    /**
     * Produces an empty instance, the starting point for deepCopy.
     */
    public DateTime create() {
      return new DateTime();
    }
  }
}

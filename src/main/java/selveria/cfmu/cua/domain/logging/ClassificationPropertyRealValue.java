/*
 * Holds one optional double as a logging classification property value, with a separate flag
 * marking whether the primitive is set. Equality, validation, copying and diffing each let the
 * parent class do its part first, then handle the value through the shared attribute engine at
 * Engine.instance._value. validate and delta record each visited object or object pair in the
 * context they receive, so a second visit reuses the stored result instead of working again.
 * Engine.instance is created statically, and its initialise builds that attribute engine around a
 * DoubleTypeEngine.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

//CHECKSTYLE:OFF
public class ClassificationPropertyRealValue extends ClassificationPropertyValue {
  /**
   * Must equal a Discriminator constant name in the parent class, because
   * ClassificationPropertyValue.discriminator resolves an instance with Discriminator.valueOf on
   * this id; delta also compares it to decide whether two objects can be diffed field by field.
   */
  public static final String  TYPE_ID      = "_logging_ClassificationPropertyRealValue";
  private static final long   serialVersionUID = 1L;

  /**
   * Keys that a ClassDeltaPolicy uses to pick which attributes deltaAttributes compares; the
   * single key is supported by every version.
   */
  public enum Attributes implements Versioned {
        value;
        @Override
        public boolean isSupportedBy(NMVersion version) { return true; }
  }


  /**
   * Meaningful only while _valueNull is false; a new instance starts unset because the flag
   * defaults to true.
   */
  private double         _value;
  private boolean        _valueNull                    = true;

  
  public String typeId() { return TYPE_ID; }

  
  public Object deltaId() {
    return this;
  }

  
  /**
   * Answers with this class's id both for itself and for its direct parent, so
   * discriminator(instance) yields _logging_ClassificationPropertyRealValue; any other invoker
   * gets the parent's answer.
   */
  public String typeId(Class<?> invokerClass) {
    return invokerClass == ClassificationPropertyRealValue.class ||
        invokerClass == ClassificationPropertyRealValue.class.getSuperclass() ?
            TYPE_ID : super.typeId(invokerClass);
  }

  
  

  /**
   * Any double, including 0.0, marks the value present.
   */
  public void setValue(double val) {
    _value = val;
    _valueNull = false;
  }

  /**
   * Throws instead of returning 0.0 when unset, so callers that may meet an unset value should
   * test isValueNull first.
   */
  public double getValue() {
    if (_valueNull) {
      throw new UndefinedPrimitiveFieldException("value");
    }
    return _value;
  }

  /**
   * Only the flag changes; the old number stays in _value, hidden from getValue but still copied
   * by deepCopyAttributes.
   */
  public void setValueNull() {
    _valueNull = true;
  }

  public boolean isValueNull() {
    return _valueNull;
  }

  
  

  /**
   * The value does not contribute, so every instance gets the parent's constant 0 and equal
   * objects always share a hash code.
   */
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  
  public ClassificationPropertyRealValue copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof ClassificationPropertyRealValue) {
      final ClassificationPropertyRealValue that = (ClassificationPropertyRealValue) o;
      // Both null flags go to the engine alongside the numbers, so an unset value is compared as
      // unset rather than by whatever number remains in _value.
      equals = Engine.instance._value.deepEquals(_value, _valueNull, that._value, that._valueNull, context);
    }
    return equals;
  }

  
  
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs, so a reference that leads back here
    // during validation gets whatever details are stored rather than recursing.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // The parent contributes the version-support error; the attribute errors for value are merged
    // with it under this class's type id.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr , validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, _valueNull, context, version));
    return errors;
  }

  
  public ClassificationPropertyRealValue deepCopy(CopyContext context) {
    ClassificationPropertyRealValue copy = new ClassificationPropertyRealValue();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ClassificationPropertyRealValue copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
    // Both fields are copied together so an unset value stays unset in the copy, even if _value
    // holds a stale number.
    copy._value = _value;
    copy._valueNull = _valueNull;
  }

  
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null other side gives a delta whose null flag goes from false on this side to true on
      // the other.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ClassificationPropertyRealValue) o, context);
        // A null list means no attribute differs, so equal objects of this type yield a null
        // delta.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as visit details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ClassificationPropertyRealValue that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    // With no policy registered for this type, value is always compared with the default
    // algorithm; with a policy, it is compared only if the policy lists Attributes.value, using
    // the policy's algorithm.
    if (classPolicy == null) {
      // An unset value is passed as null rather than its stored number, so unset versus 0.0 counts
      // as a difference.
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_valueNull ? null : _value, that._valueNull ? null : that._value, context));
    }
    else if (classPolicy.containsAttribute(Attributes.value)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_valueNull ? null : _value, that._valueNull ? null : that._value, algorithm, context));
    }
    return deltas;
  }

  
  public boolean isSupportedBy(NMVersion version) { return true; }

  
  public static class Engine extends ClassificationPropertyValue.Engine {

    /**
     * Singleton engine for this concrete, non-final class; the entity methods above reach the
     * value's engine through it.
     */
    public static final ClassificationPropertyRealValue.Engine instance = new ClassificationPropertyRealValue.Engine(ClassificationPropertyRealValue.class, false, false);
    public AttributeEngine<Attributes> _value;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
      // The affecting-context set and both contextual maps stay empty here; only the default
      // double engine is supplied.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new DoubleTypeEngine(null, null, false, false);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public ClassificationPropertyRealValue create() {
      return new ClassificationPropertyRealValue();
    }
  }
}
// CHECKSTYLE:ON

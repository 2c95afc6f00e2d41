/*
 * Holds one optional String as a logging classification property value, where null means unset.
 * Equality, validation, copying and diffing each run the parent class's part first and then handle
 * the string through the shared attribute engine at Engine.instance._value. validate and delta
 * record visited objects or object pairs in their context, so a repeated visit returns the stored
 * result. Engine.instance is created statically, and its initialise builds that attribute engine
 * around a StringTypeEngine for the IEM exchange model.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
public class ClassificationPropertyStringValue extends ClassificationPropertyValue {
  /**
   * Must equal a Discriminator constant name in the parent class, since discriminator looks
   * instances up with Discriminator.valueOf; delta compares it to decide whether field-by-field
   * diffing applies.
   */
  public static final String  TYPE_ID      = "_logging_ClassificationPropertyStringValue";
  private static final long   serialVersionUID = 1L;

  /**
   * Keys a ClassDeltaPolicy uses to choose which attributes deltaAttributes compares; value is
   * supported by every version.
   */
  public enum Attributes implements Versioned {
        value;
        @Override
        public boolean isSupportedBy(NMVersion version) { return true; }
  }


  private String         _value;

  
  public String typeId() { return TYPE_ID; }

  
  public Object deltaId() {
    return this;
  }

  
  /**
   * Returns this class's id for itself and its direct parent, so discriminator(instance) gives
   * _logging_ClassificationPropertyStringValue; other invokers get the parent's answer.
   */
  public String typeId(Class<?> invokerClass) {
    return invokerClass == ClassificationPropertyStringValue.class ||
        invokerClass == ClassificationPropertyStringValue.class.getSuperclass() ?
            TYPE_ID : super.typeId(invokerClass);
  }

  
  

  /**
   * A null argument is how the value is cleared; there is no separate null flag.
   */
  public void setValue(String val) {
    _value = val;
  }

  public String getValue() {
    return _value;
  }

  
  

  /**
   * The string does not contribute, so all instances hash to the parent's constant 0 and equal
   * objects always share a hash code.
   */
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  
  public ClassificationPropertyStringValue copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof ClassificationPropertyStringValue) {
      final ClassificationPropertyStringValue that = (ClassificationPropertyStringValue) o;
      // Identity returns true at once; otherwise the parent check and the type test must both pass
      // before the strings are compared through the engine.
      equals = Engine.instance._value.deepEquals(_value, that._value, context);
    }
    return equals;
  }

  
  
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Marking the object visited before validateClass runs stops a path back to this object from
    // validating it again; that visit gets whatever details are stored.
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
    // Parent errors, such as an unsupported version, are merged with this class's attribute errors
    // under this type id.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr , validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
    return errors;
  }

  
  public ClassificationPropertyStringValue deepCopy(CopyContext context) {
    ClassificationPropertyStringValue copy = new ClassificationPropertyStringValue();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ClassificationPropertyStringValue copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
    // Unlike the double subclass, the string goes through the attribute engine's deepCopy with the
    // same context rather than being assigned directly.
    copy._value = (String) Engine.instance._value.deepCopy(_value, context);
  }

  
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // With a null other side, the delta records only a null flag going from false here to true
      // there.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ClassificationPropertyStringValue) o, context);
        // A null attribute list means nothing differs, so the method returns null and stores no
        // details for this pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

  protected List<AttributeDelta> deltaAttributes(ClassificationPropertyStringValue that, DeltaContext context) {
    // The parent contributes no attribute deltas; this class adds one for value when a difference
    // is found.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    // With no policy for this type, value is always compared; with a policy, only if it lists
    // Attributes.value, using the algorithm the policy supplies for that attribute.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));
    }
    else if (classPolicy.containsAttribute(Attributes.value)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
    }
    return deltas;
  }

  
  public boolean isSupportedBy(NMVersion version) { return true; }

  
  public static class Engine extends ClassificationPropertyValue.Engine {

    /**
     * Singleton engine for this concrete, non-final class; the entity methods reach the string's
     * engine through it.
     */
    public static final ClassificationPropertyStringValue.Engine instance = new ClassificationPropertyStringValue.Engine(ClassificationPropertyStringValue.class, false, false);
    public AttributeEngine<Attributes> _value;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
      // The affecting-context set and both contextual maps are left empty; only the default string
      // engine is configured.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public ClassificationPropertyStringValue create() {
      return new ClassificationPropertyStringValue();
    }
  }
}
// CHECKSTYLE:ON

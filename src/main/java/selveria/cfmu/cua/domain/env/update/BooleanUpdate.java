/*
 * Holds one optional boolean, with a separate null flag because a primitive field cannot be null,
 * and supplies the model operations on it: equality, validation against a model version, deep copy
 * and delta against another object. A static Engine singleton owns the AttributeEngine for the
 * value attribute, and the instance methods hand value-level work to Engine.instance._value.
 * Validation and delta record visited objects or pairs in the context they receive, so a context
 * shared across a graph of model objects returns a stored result instead of redoing work. The
 * convenience overloads build a fresh IEM-scoped context and, when no version is given, use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BooleanUpdate implements ModelClass {
  private static final long serialVersionUID = 1L;

  public BooleanUpdate() {
  }

  /**
   * delta compares this id with the other object's id to decide whether attributes can be compared
   * at all, and deltaAttributes uses it as the key for a delta policy.
   */
  public static final String TYPE_ID = "_env_update_BooleanUpdate";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;

  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Meaningful only while _valueNull is false; before any setValue it holds the default false.
   */
  private boolean _value;

  /**
   * Starts true, so a new instance has no value and getValue throws until setValue is called.
   */
  private boolean _valueNull = true;
  public void setValue(boolean _value) {
    this._value = _value;
    _valueNull = false;
  }
  public boolean getValue() {
    if (_valueNull) {
      throw new UndefinedPrimitiveFieldException("value");
    }
    return _value;
  }
  /**
   * Only raises the flag and leaves _value as it was; deltaAttributes reads the attribute as null
   * while the flag is set.
   */
  public void setValueNull() {
    _valueNull = true;
  }
  public boolean isValueNull() {
    return _valueNull;
  }

  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version for validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }
  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return this.validate(
      new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public BooleanUpdate copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Attribute metadata for the class, shared through the static instance; initialise wires the
   * value attribute to a BooleanTypeEngine with empty context-specific engine and optionality
   * maps.
   */
  public static class Engine extends ClassEngine {
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _value = new AttributeEngine<Attributes>(Attributes.value, true,
        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public BooleanUpdate create() {
      return new BooleanUpdate();
    }

    /**
     * Built when the class loads; its _value field stays null until initialise has run.
     */
    public static final Engine instance = new Engine(BooleanUpdate.class, false, false);

    public AttributeEngine<Attributes> _value;
  }

  public enum Attributes implements Versioned {
    value;
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }

  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;

  }

  @SuppressWarnings("unused")
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // The identity check avoids calling the engine when an object is compared with itself.
    boolean equals = this == o;
    if (!equals && o instanceof BooleanUpdate) {
      BooleanUpdate that = (BooleanUpdate) o;
      // Both the raw value and its null flag are passed, so the engine sees whether each side is
      // set and not just the stored primitive.
      equals = Engine.instance._value.deepEquals(this._value, this._valueNull, that._value, that._valueNull, context);
    }
    return equals;
  }

  @SuppressWarnings("unused")
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // A context that has already seen this instance returns the stored result, which may be null
    // for no errors, so an object reached twice is validated once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy in this class returns true for every version, so this error is created only if
    // a subclass overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // The class has no element-level or named error lists, so both inputs are null;
    // ClassTypeEngine.add combines the version error and the attribute errors under typeId().
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // AttributeEngine.add takes the still-null list and the value's result, so errors stays null
    // when the value validates.
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, _valueNull, context, version));
    return errors;
  }

  @SuppressWarnings("unused")
  @Override
  public BooleanUpdate deepCopy(final CopyContext context) {
    BooleanUpdate copy = new BooleanUpdate();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final BooleanUpdate copy, final CopyContext context) {
    // Plain assignment fits a primitive, and copying the flag as well keeps an unset original
    // unset in the copy.
    copy._value = _value;
    copy._valueNull = _valueNull;
  }

  @SuppressWarnings("unused")
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the (this, o) pair, so comparing the same two objects again within one
    // context returns the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Left FALSE and right TRUE record that this side is present and the other side is null.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((BooleanUpdate) o, context);
        // A null list means no attribute delta was produced, so delta stays null, which callers
        // receive as no difference.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the pair's details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  @SuppressWarnings("unused")
  protected List<AttributeDelta> deltaAttributes(final BooleanUpdate that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy for TYPE_ID the value attribute is always compared; with a policy it is
    // compared only if the policy lists it.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // The null flag becomes a null Boolean; for example, this set to true and that unset gives
      // delta(Boolean.TRUE, null).
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull ? null : Boolean.valueOf(this._value), that._valueNull ? null : Boolean.valueOf(that._value), context));
    } else {
      // A policy that omits the value attribute leaves deltas null, so delta returns null even
      // when the values differ.
      if (classPolicy.containsAttribute(Attributes.value)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull ? null : Boolean.valueOf(this._value), that._valueNull ? null : Boolean.valueOf(that._value), algorithm, context));
      }
    }
    return deltas;
  }
}

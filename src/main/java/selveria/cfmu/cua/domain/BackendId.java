/*
 * Represents a backend value as one string attribute and gives it equality, copy, validation and
 * delta behaviour for the IEM exchange model. The per-attribute work is delegated to the shared
 * Engine.instance, whose _value attribute engine is built in initialise over the
 * BackendId_DataTypeEngine typedef. The short overloads of validate, delta, copy and equals supply
 * a fresh IEM context and CURRENT_VERSION, then call the context-taking versions. Validation and
 * delta record what they have visited in their context, so a repeated visit returns the stored
 * result.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class BackendId implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Type id compared in delta to tell this class from other model objects, and the key under which
   * a delta policy for this class is looked up.
   */
  public static final String TYPE_ID = "_BackendId";

  /**
   * The value may be null; it is only compared, validated, copied and diffed through the attribute
   * engine.
   */
  private String _value;

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Sets the 'Value' attribute.
   * @param value the value to set
   */
  public void setValue(final String value) {
    this._value = value;
  }

  /**
   * Returns the 'Value' attribute.
   * @return the value of the attribute
   */
  public String getValue() {
    return this._value;
  }

  /**
   * Returns 0 for every instance, so hashCode stays consistent with equals whatever the value
   * engine decides about two strings.
   */
  @Override
  public int hashCode() {
    int code = 0;

    return code;
  }

  /**
   * Equality is the deep comparison under a fresh IEM EqualsContext; an argument that is not a
   * ComplexModelObject, including null, is never equal.
   */
  @Override
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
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
  public BackendId copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Identical references are equal at once; otherwise only another BackendId is compared, by value
   * through the attribute engine, and any other type yields false.
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = (this == o);

    if (!equals && o instanceof BackendId) {
      final BackendId that = (BackendId) o;

      equals = Engine.instance._value.deepEquals(_value, that._value, context);
    }

    return equals;
  }

  @SuppressWarnings("unchecked")
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    // A context that already saw this object returns the error stored for it, so an object reached
    // twice in one validation is checked once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before validateClass runs, so a visit that comes back to it
      // during its own validation takes the stored-details branch instead of recursing.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /*
   * class validation
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    // isSupportedBy returns true for every version here, so error stays null and only attribute
    // errors reach ClassTypeEngine.add.
    if (!this.isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /*
   * attribute by attribute class validation
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // The list starts null and AttributeEngine.add folds in the value engine's result for this
    // context and version; whatever list it returns goes to validateClass.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));

    return errors;
  }

  @Override
  public BackendId deepCopy(final CopyContext context) {
    // The fresh instance is filled by deepCopyAttributes, which a subclass can override to copy
    // further attributes.
    final BackendId copy = new BackendId();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(final BackendId copy, final CopyContext context) {

    copy._value = (String) Engine.instance._value.deepCopy(this._value, context);
  }

  @SuppressWarnings("unchecked")
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // Results are kept per (this, o) pair, so comparing the same two objects again in one context
    // returns the stored delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      List<AttributeDelta> attributeDeltaList = null;
      // A null argument yields a null delta whose left is FALSE and right TRUE, marking this side
      // present and the other absent.
      if (o == null) {
        // Null object
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId())) {
        // Type ID
        delta = new ClassTypeDelta();

        // Different type ids report only the two ids, for example _BackendId against _Bearing, and
        // attributes are not compared.
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Attributes
        attributeDeltaList = deltaAttributes((BackendId)o, context);
        // The cast above follows from the matching type ids; a null attribute list means no
        // difference was found, so delta stays null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());

          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as the pair's details; an equal pair is marked visited
      // with nothing stored.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final BackendId that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // With no policy the default algorithm compares value; a policy listing value supplies its own
    // algorithm; a policy omitting value compares nothing, so delta returns null even when the
    // strings differ.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if(classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
    }
    else if (classPolicy.containsAttribute(Attributes.value)) {
      final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
    }

    return deltas;
  }

  public enum Attributes implements Versioned {
    /**
     * Value.
     */
    value;

    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  /**
   * Both the class and its one attribute accept every version, so validateClass never records an
   * unsupported version.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(BackendId.class, false, false);

    /**
     * Assigned only in initialise, so it is null until that has run; every equals, validate, copy
     * and delta call on BackendId reads it.
     */
    public AttributeEngine<Attributes> _value;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();

      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
      // The value's type comes from the BackendId_DataTypeEngine typedef, wrapped as the
      // attribute's default engine.
      final TypeEngine defaultEngine = new TypedefTypeEngine(BackendId_DataTypeEngine.instance);
      // These contextual maps and the affecting-context set stay empty, so no context-specific
      // engine or optionality is registered for value.
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
      _value = new AttributeEngine<>(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public BackendId create() {
      return new BackendId();
    }
  }
}

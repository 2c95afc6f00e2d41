/*
 * Models an update that carries one nullable string, with value-based equality, deep copying,
 * validation and delta computation for the IEM exchange model. Work on the string is passed to the
 * attribute engine held by the shared static Engine.instance, which initialise builds from a plain
 * string engine. Validation and delta keep a visited record in the context they are given, storing
 * each result against the object or the pair of objects so a later visit returns it unchanged. The
 * convenience overloads of validate, delta and copy create their own IEM context, and validate
 * falls back to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.update;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class StringUpdate implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * Used by typeId, checked against the other side's typeId when a delta is built, and passed to
   * getPolicy to find this type's ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_env_update_StringUpdate";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

  /**
   * The attribute names a delta policy may list; value alone is defined and no version rejects it.
   */
  public static enum Attributes implements Versioned {
    value;

    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /**
   * setValue and getValue share this reference directly; since String is immutable, a caller
   * cannot change its characters through it.
   */
  private String _value;

  public StringUpdate() {
    super();
  }

  /**
   * Set method for attribute <code>value</code>.
   *
   * @param _value the value to set
   */
  public void setValue(final String _value) {
    this._value = _value;
  }

  /**
   * Get method for attribute <code>value</code>.
   *
   * @return the _value
   */
  public String getValue() {
    return _value;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, which cannot break the contract with equals, because objects
    // that compare equal then share a hash.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(final Object o) {
    // Null and objects that are not a ComplexModelObject are unequal; others are compared by
    // deepEquals in a new IEM context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version 24.0.0 for the validate overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    // A new IEM context using the default validation context is built on every call.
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
  public StringUpdate copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // The same reference is equal straight away; for another StringUpdate the two strings are
    // compared by the value attribute engine, and any other type gives false.
    boolean equals = this == o;
    if (!equals && o instanceof StringUpdate) {
      final StringUpdate that = (StringUpdate) o;
      equals = Engine.instance._value.deepEquals(this._value, that._value, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // A result already stored for this object, even a null one, is returned as it is.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Setting the visited mark first keeps a re-entry during validateClass from validating this
      // object twice.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    // Because isSupportedBy accepts all versions, no version error is made here unless a subclass
    // overrides it; attribute errors are still merged in by ClassTypeEngine.add.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null; // currently unimplemented, so sorry!
    final Map<String, List<ValidationError>> validationErrorsStr = null; // currently unimplemented, so sorry!
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The list starts null, and the value engine's result decides what AttributeEngine.add gives
    // back.
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));

    return errors;
  }

  @Override
  public StringUpdate deepCopy(final CopyContext context) {
    final StringUpdate copy = new StringUpdate();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final StringUpdate copy, final CopyContext context) {
    // The cast to String relies on the string engine set up in initialise.
    copy._value = (String) Engine.instance._value.deepCopy(this._value, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;

    // attempt to recover previously created delta (handles cyclic object values on left side)
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Keyed on both sides, so the same left object against another right side is worked out again.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Recording the pair first lets a nested comparison of the same two objects in this context
      // pick up the stored delta.
      context.setVisited(identityPair);

      // Against null, the delta holds only a null delta whose left is FALSE and right is TRUE.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Safe to cast once the typeId check has matched; when no attribute deltas come back,
        // delta remains null.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((StringUpdate) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // A null delta is not stored against the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final StringUpdate that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // Without a policy, value is always compared by default; a policy that leaves value out skips
    // it, and one that includes it supplies the algorithm used.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
    } else {
      if (classPolicy.containsAttribute(StringUpdate.Attributes.value)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(StringUpdate.Attributes.value);
        deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
      }
    }
    return deltas;
  }

  public static class Engine extends ClassEngine {
    /**
     * Created when the class is loaded, marked neither abstract nor final, and used by every
     * instance.
     */
    public static final Engine instance = new Engine(StringUpdate.class, false, false);

    public AttributeEngine<Attributes> _value;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // setup attribute value engine
      final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      // No contextual engines, optionality overrides or affecting contexts are added, so all three
      // stay empty.
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);
    }

    @Override
    public StringUpdate create() {
      return new StringUpdate();
    }
  }
}

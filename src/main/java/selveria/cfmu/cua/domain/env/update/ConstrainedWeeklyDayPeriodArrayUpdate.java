/*
 * Holds one array of ConstrainedWeeklyDayPeriod objects, where a null array means the value is
 * absent, and supplies equality, validation against a model version, deep copy and delta on it. A
 * static Engine singleton owns the AttributeEngine for the value attribute, whose array engine
 * handles elements through ConstrainedWeeklyDayPeriod's own engine. Every instance method hands
 * value-level work to Engine.instance._value. Validation and delta record visited objects or pairs
 * in the context they receive, so a shared context returns stored results for objects reached
 * again. The convenience overloads build a fresh IEM-scoped context and use CURRENT_VERSION when
 * no version is given.
 */
package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ConstrainedWeeklyDayPeriodArrayUpdate implements ModelClass {
  private static final long serialVersionUID = 1L;

  public ConstrainedWeeklyDayPeriodArrayUpdate() {
  }

  /**
   * delta compares this id with the other object's id before comparing attributes, and
   * deltaAttributes uses it to look up a delta policy.
   */
  public static final String TYPE_ID = "_env_update_ConstrainedWeeklyDayPeriodArrayUpdate";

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
   * Null stands for an absent value here; no separate flag is kept because an array reference can
   * be null.
   */
  private ConstrainedWeeklyDayPeriod[] _value;

  /**
   * Stores the caller's array reference as given; copy() is the method that produces an
   * independent array.
   */
  public void setValue(ConstrainedWeeklyDayPeriod[] _value) {
    this._value = _value;
  }
  public ConstrainedWeeklyDayPeriod[] getValue() {
    return _value;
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
  public ConstrainedWeeklyDayPeriodArrayUpdate copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Attribute metadata for the class, reached through the static instance; initialise builds the
   * value attribute from an array engine whose element engine wraps
   * ConstrainedWeeklyDayPeriod.Engine.instance, so element comparison, copy and validation follow
   * that class's rules.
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
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ConstrainedWeeklyDayPeriod.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _value = new AttributeEngine<Attributes>(Attributes.value, true,
        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public ConstrainedWeeklyDayPeriodArrayUpdate create() {
      return new ConstrainedWeeklyDayPeriodArrayUpdate();
    }

    /**
     * Built when the class loads; _value stays null until initialise has run.
     */
    public static final Engine instance = new Engine(ConstrainedWeeklyDayPeriodArrayUpdate.class, false, false);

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
    // The identity check returns true without walking the arrays when an object is compared with
    // itself.
    boolean equals = this == o;
    if (!equals && o instanceof ConstrainedWeeklyDayPeriodArrayUpdate) {
      ConstrainedWeeklyDayPeriodArrayUpdate that = (ConstrainedWeeklyDayPeriodArrayUpdate) o;
      // The array engine compares the two arrays, including the case where one or both are null.
      equals = Engine.instance._value.deepEquals(this._value, that._value, context);
    }
    return equals;
  }

  @SuppressWarnings("unused")
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // A context that has already visited this instance returns its stored result, possibly null,
    // so an object reached again through shared references is not revalidated.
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
    // isSupportedBy in this class returns true for every version, so this error appears only if a
    // subclass overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // No element-level or named error lists exist for this class, so both are null;
    // ClassTypeEngine.add combines the version error and attribute errors under typeId().
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The array engine validates the array and its elements against the given version; add leaves
    // the list null when nothing failed.
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
    return errors;
  }

  @SuppressWarnings("unused")
  @Override
  public ConstrainedWeeklyDayPeriodArrayUpdate deepCopy(final CopyContext context) {
    ConstrainedWeeklyDayPeriodArrayUpdate copy = new ConstrainedWeeklyDayPeriodArrayUpdate();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final ConstrainedWeeklyDayPeriodArrayUpdate copy, final CopyContext context) {
    // The engine's deepCopy, not assignment, fills the copy, so the copy does not share the
    // original array reference; the cast restores the element type from the engine's Object
    // result.
    copy._value = (ConstrainedWeeklyDayPeriod[]) Engine.instance._value.deepCopy(_value, context);
  }

  @SuppressWarnings("unused")
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the (this, o) pair, so a repeated comparison of the same two objects in
    // one context returns the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Left FALSE and right TRUE record that this side is present and the other object is null.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ConstrainedWeeklyDayPeriodArrayUpdate) o, context);
        // A null list means the arrays produced no delta, so delta stays null, which callers read
        // as no difference.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored against the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  @SuppressWarnings("unused")
  protected List<AttributeDelta> deltaAttributes(final ConstrainedWeeklyDayPeriodArrayUpdate that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy for TYPE_ID the array is always compared; a policy compares it only if it
    // lists the value attribute, using that policy's algorithm.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // The arrays are passed as they are, so a null array on either side reaches the engine as an
      // absent value.
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
    } else {
      // When a policy omits the value attribute, deltas stays null and delta returns null even if
      // the arrays differ.
      if (classPolicy.containsAttribute(Attributes.value)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
      }
    }
    return deltas;
  }
}

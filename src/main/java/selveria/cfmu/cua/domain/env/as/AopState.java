/*
 * Models a second airspace state kind that extends ElementaryAirspaceState with a single string
 * field, the airspace indicator. It carries it through deep copy, deep equality, validation and
 * delta computation. Every operation handles the inherited part first and then the indicator,
 * using the AttributeEngine stored on the static Engine singleton. Visit tracking in the validate
 * and delta contexts ensures each object, or object pair, is processed only once even in cyclic
 * graphs. The singleton's initialise must have run before use, because each method dereferences
 * its _airspaceIndicator field.
 */
package selveria.cfmu.cua.domain.env.as;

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

//@formatter:off

// Class: AopState (Specialisation of ElementaryAirspaceState)

//@formatter:on

public class AopState extends ElementaryAirspaceState {

  private static final long serialVersionUID = 1L;
  /**
   * Matched against the other side's typeId() in delta, and used to look up this class's delta
   * policy.
   */
  public static final String TYPE_ID = "_env_as_AopState";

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
    // For an invoker that is this class or its direct superclass ElementaryAirspaceState, TYPE_ID
    // is answered. Otherwise the superclass decides.
    return (invokerClass == AopState.class || invokerClass == AopState.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }

  /**
   * No default value. Null is allowed here and is passed to the attribute engine as is.
   */
  private String _airspaceIndicator;

  public void setAirspaceIndicator(String _airspaceIndicator) {
    this._airspaceIndicator = _airspaceIndicator;
  }

  public String getAirspaceIndicator() {
    return _airspaceIndicator;
  }

  @Override
  public int hashCode() {
    // The hash uses superclass state only; the indicator is not mixed in.
    int code = super.hashCode();
    return code;
  }

  public AopState copy() {
    // Creates a new IEM copy context and deep-copies the whole object with it.
    return deepCopy(new CopyContext(ExchangeModelType.IEM)); // $codepro.audit.disable unnecessaryArgument
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity returns true at once. Otherwise superclass equality runs first, and the instanceof
    // check makes the cast safe. The indicator is compared through its engine only after both
    // pass.
    boolean equals = this == o;
    if (!equals) {
      equals = super.deepEquals(o, context) && o instanceof AopState;
      if (equals) {
        AopState that = (AopState) o;
        equals = Engine.instance._airspaceIndicator.deepEquals(this._airspaceIndicator, that._airspaceIndicator, context);
      }
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // The context caches one result per object. Setting the visited mark before validateClass
    // means a cycle returning here reads the context's details instead of looping. The computed
    // error is stored afterwards.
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
    // Combines inherited errors and the indicator's errors into one result for TYPE_ID. This class
    // has no element-level or named error groups, so both are null.
    ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // AttributeEngine.add merges the indicator's version-aware result into a list that starts out
    // null.
    errors = AttributeEngine.add(errors, Engine.instance._airspaceIndicator.validate(this._airspaceIndicator, context, version));
    return errors;
  }

  public AopState deepCopy(CopyContext context) {
    AopState copy = new AopState();
    // The superclass fields are copied before the indicator.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AopState copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
    copy._airspaceIndicator = (String) Engine.instance._airspaceIndicator.deepCopy(this._airspaceIndicator, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair of this and o is the visit key. A pair seen before returns its stored delta, and
    // marking it up front prevents endless recursion.
    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Diffing against null produces only a null flag, false on this side and true on the other.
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
        // Equal type ids make the cast valid. A null list means nothing differs, so null is
        // returned.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AopState) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only real deltas are recorded as visit details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AopState that, DeltaContext context) {
    // Inherited attribute deltas are collected first, and the indicator's is appended.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Without a policy for TYPE_ID, the indicator is always diffed with the default algorithm. A
    // policy that lists it supplies its own algorithm, and a policy that omits it skips the
    // indicator entirely.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(this._airspaceIndicator, that._airspaceIndicator, context));
    } else if (classPolicy.containsAttribute(Attributes.airspaceIndicator)) {
      final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceIndicator);
      deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(this._airspaceIndicator, that._airspaceIndicator, algorithm, context));
    }
    return deltas;
  }

  /**
   * airspaceIndicator serves as the lookup key in a class delta policy.
   */
  public enum Attributes implements Versioned {
    period, capacities, name, note, skipIn, skipOut, displayName, spaceBlocks, airspaceIndicator;

    /**
     * Support is reported for every NMVersion, as is the class itself below.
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

  public static class Engine extends ElementaryAirspaceState.Engine {
    /**
     * The one engine instance that all instance methods above consult.
     */
    public static final Engine instance = new Engine(AopState.class, false, false);

    /**
     * Stays null until initialise has run.
     */
    public AttributeEngine<Attributes> _airspaceIndicator;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
      // No affecting validation contexts, contextual engines or presence overrides are registered,
      // so the default StringTypeEngine governs the indicator everywhere.
      final HashSet<ValidationContext> affectingContexts = new HashSet<>();
      final TypeEngine defaultEngine =
          new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
      final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
      _airspaceIndicator =
          new AttributeEngine<>(Attributes.airspaceIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public AopState create() {
      // New instance whose indicator starts null.
      return new AopState();
    }
  }
}

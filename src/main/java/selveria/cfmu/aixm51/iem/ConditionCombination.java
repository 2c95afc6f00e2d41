/*
 * Models a condition combination: a logical operator joined with flight characteristics and nested
 * sub-conditions, on top of the attributes its superclass carries. Deep equality, validation, deep
 * copy and delta each run the superclass version first, then pass the three attributes declared
 * here through the matching AttributeEngine of the Engine singleton. Validation and delta memoise
 * per object or object pair in their context, which matters because sub-conditions are again
 * ConditionCombination objects. These methods read the attribute engines without a null check, so
 * Engine.initialise must have filled them first.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

/**
 * Model of class ConditionCombination.
 */
@SuppressWarnings({"unchecked", "unused"})
public class ConditionCombination extends PropertiesWithSchedule {
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "aixm51_ConditionCombination";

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
    // Answers with this class's id when asked on behalf of this class or its direct superclass;
    // any other invoker class is passed on to the superclass.
    return invokerClass == ConditionCombination.class || invokerClass == ConditionCombination.class.getSuperclass()
        ? TYPE_ID
        : super.typeId(invokerClass);
  }

  // Attribute names a ClassDeltaPolicy can select; each one is supported in every version.
  public static enum Attributes implements Versioned {
    timeIntervals,
    logicalOperator,
    flight,
    subCondition;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  private CodeLogicalOperatorType _logicalOperator;
  private List<FlightCharacteristic> _flight;
  // Nested conditions of this same type; equality, validation, copy and delta recurse into them
  // through the list engine.
  private List<ConditionCombination> _subCondition;

  public void setLogicalOperator(CodeLogicalOperatorType _logicalOperator) {
    this._logicalOperator = _logicalOperator;
  }

  public CodeLogicalOperatorType getLogicalOperator() {
    return _logicalOperator;
  }

  public void setFlight(List<FlightCharacteristic> _flight) {
    this._flight = _flight;
  }

  public List<FlightCharacteristic> getFlight() {
    return _flight;
  }

  public void setSubCondition(List<ConditionCombination> _subCondition) {
    this._subCondition = _subCondition;
  }

  public List<ConditionCombination> getSubCondition() {
    return _subCondition;
  }

  @Override
  public int hashCode() {
    // No attribute declared here is mixed in, so the hash is whatever the superclass computes.
    int code = super.hashCode();
    return code;
  }

  public ConditionCombination copy() {
    // Starts a fresh IEM copy context, so this copy shares no copy state with other copies.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity short-circuits; otherwise the other object must pass the superclass check and be a
    // ConditionCombination, and the attributes are then compared in order, each only if the
    // previous one matched.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof ConditionCombination) {
      ConditionCombination that = (ConditionCombination) o;
      equals = Engine.instance._logicalOperator.deepEquals(this._logicalOperator, that._logicalOperator, context)
          && Engine.instance._flight.deepEquals(this._flight, that._flight, context)
          && Engine.instance._subCondition.deepEquals(this._subCondition, that._subCondition, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Memoised per object: marking before validating means a sub-condition that leads back here
    // gets the stored details instead of recursing.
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
    // The superclass error and the attribute errors are merged into one class error tagged with
    // this type id; no element or keyed errors are added here.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts from null; each AttributeEngine.add folds one attribute's result into the running
    // list.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._logicalOperator.validate(this._logicalOperator, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flight.validate(this._flight, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._subCondition.validate(this._subCondition, context, version));
    return errors;
  }

  @Override
  public ConditionCombination deepCopy(CopyContext context) {
    // The copy is created empty and then filled by deepCopyAttributes with the same context.
    ConditionCombination copy = new ConditionCombination();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ConditionCombination copy, CopyContext context) {
    // Superclass attributes are copied first; the lists go through their engines, so nested
    // sub-conditions are copied within the same context.
    super.deepCopyAttributes(copy, context);
    copy._logicalOperator = (CodeLogicalOperatorType) Engine.instance._logicalOperator.deepCopy(this._logicalOperator, context);
    copy._flight = (List<FlightCharacteristic>) Engine.instance._flight.deepCopy(this._flight, context);
    copy._subCondition = (List<ConditionCombination>) Engine.instance._subCondition.deepCopy(this._subCondition, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Pairs are keyed on both objects; a pair seen before returns what was stored for it instead
    // of being compared again.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Other side absent: flags left present (FALSE) and right null (TRUE) and compares no
      // attributes.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // A delta is built only when the attribute comparison returns a list; a null list leaves
        // delta null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ConditionCombination) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null results are stored against the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ConditionCombination that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // A policy registered under this type id narrows the comparison; without one, all three
    // attributes are compared with their default algorithms.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._logicalOperator.delta(this._logicalOperator, that._logicalOperator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(this._flight, that._flight, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._subCondition.delta(this._subCondition, that._subCondition, context));
    } else {
      TypeDeltaAlgorithm algorithm = null;
      // Only attributes the policy names are compared, each with the algorithm the policy assigns;
      // e.g. a policy listing only flight leaves logicalOperator and subCondition uncompared here.
      if (classPolicy.containsAttribute(Attributes.logicalOperator)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.logicalOperator);
        deltas = AttributeEngine.add(deltas, Engine.instance._logicalOperator.delta(this._logicalOperator, that._logicalOperator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flight)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flight);
        deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(this._flight, that._flight, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.subCondition)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subCondition);
        deltas = AttributeEngine.add(deltas, Engine.instance._subCondition.delta(this._subCondition, that._subCondition, algorithm, context));
      }
    }
    return deltas;
  }

  public static class Engine extends PropertiesWithSchedule.Engine {
    /**
     * Singleton engine for this class, created with both the abstract and final flags false.
     */
    public static final Engine instance = new Engine(ConditionCombination.class, false, false);

    /**
     * Null until initialise assigns them.
     */
    public AttributeEngine<Attributes> _logicalOperator;
    public AttributeEngine<Attributes> _flight;
    public AttributeEngine<Attributes> _subCondition;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Superclass attribute engines are set up before this class's own.
      super.initialise();
      // One set of affecting contexts is shared by all three attribute engines, while each engine
      // gets its own empty contextual-engine and optionality maps.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new EnumTypeEngine(CodeLogicalOperatorType.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _logicalOperator = new AttributeEngine<Attributes>(Attributes.logicalOperator, false,
          defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Flights are a list whose elements are handled by the FlightCharacteristic class engine.
      defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
          new ClassTypeEngine(FlightCharacteristic.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _flight = new AttributeEngine<Attributes>(Attributes.flight, false,
          defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Sub-conditions point back to this class's own engine instance, so list elements are
      // handled as ConditionCombination objects.
      defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
          new ClassTypeEngine(ConditionCombination.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _subCondition = new AttributeEngine<Attributes>(Attributes.subCondition, false,
          defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public ConditionCombination create() {
      // Factory for empty instances, used where the engine must build this type.
      return new ConditionCombination();
    }
  }
}

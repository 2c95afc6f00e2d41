/*
 * Models a group of dependent applicability conditions joined by one operator, holding an operator
 * value and a list of nested DACondition objects that may themselves be groups. Equality, copying,
 * validation and deltas each hand every attribute to the AttributeEngine objects that the nested
 * Engine builds in initialise, reached through Engine.instance. Validation and delta keep visited
 * records in their contexts, so a shared or recursive condition tree is processed once per object
 * or pair. A class policy keyed by TYPE_ID can narrow which attributes a delta compares.
 */
package selveria.cfmu.cua.domain.env.rs;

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
 * Condition with elements on which the Operator is applicable
 */
@SuppressWarnings("all")
public class DAConditionGroup extends DACondition {
  private static final long serialVersionUID = 1L;
  
  public static final String TYPE_ID = "_env_rs_DAConditionGroup";
  
  /**
   * The constants are the attribute keys used by the engines and by a ClassDeltaPolicy. Each
   * attribute reports support for any version.
   */
  public static enum Attributes implements Versioned {
    operator,
    conditions;
    
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }
  
  private DependentApplicabilityOperator _operator;
  
  /**
   * Held by reference: setConditions stores the caller's list and getConditions returns that same
   * list, so outside changes to it show up here.
   */
  private List<DACondition> _conditions;
  
  @Override
  public String typeId() {
    return TYPE_ID;
  }
  
  @Override
  public Object deltaId() {
    return this;
  }
  
  /**
   * Answers with TYPE_ID when asked as DAConditionGroup or as its superclass DACondition, so
   * DACondition.discriminator maps a group to the _env_rs_DAConditionGroup constant. Any other
   * invoker gets the superclass answer.
   */
  @Override
  public String typeId(final Class<?> invokerClass) {
    return (invokerClass == DAConditionGroup.class || invokerClass == DAConditionGroup.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }
  
  public void setOperator(final DependentApplicabilityOperator _operator) {
    this._operator = _operator;
  }
  
  public DependentApplicabilityOperator getOperator() {
    return _operator;
  }
  
  public void setConditions(final List<DACondition> _conditions) {
    this._conditions = _conditions;
  }
  
  public List<DACondition> getConditions() {
    return _conditions;
  }
  
  /**
   * Keeps the base hash of 0, so no attribute hashing is needed to stay consistent with
   * deepEquals.
   */
  @Override
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }
  
  @Override
  public DAConditionGroup copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /**
   * Returns true only when three checks pass: the superclass check, the other object being a
   * DAConditionGroup, and both attribute engines reporting equal values. For example, a group
   * compared with another DACondition subclass is false even though the base check accepts it.
   */
  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if (!equals) {
      if (super.deepEquals(o, context)) {
        if (o instanceof DAConditionGroup) {
          final DAConditionGroup that = (DAConditionGroup)o;
          equals = Engine.instance._operator.deepEquals(this._operator, that._operator, context) && 
          Engine.instance._conditions.deepEquals(this._conditions, that._conditions, context);
        }
      }
    }
    return equals;
  }
  
  /**
   * Marks the group visited before validating, so a nested condition that leads back to this group
   * gets the stored details instead of recursing again. The finished error is stored afterwards
   * and returned on any later visit.
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /**
   * Combines the base class result, which only flags an unsupported version, with the errors found
   * in this class's operator and conditions.
   */
  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    final ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String emElementErrorsStr[] = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * Each attribute engine checks its value against the context and version. AttributeEngine.add
   * folds that result into the running list, which starts as null.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._operator.validate(this._operator, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._conditions.validate(this._conditions, context, version));
    return errors;
  }
  
  /**
   * Builds an empty group and fills it attribute by attribute. The same CopyContext is passed
   * down, so nested conditions are copied through it too.
   */
  @Override
  public DAConditionGroup deepCopy(final CopyContext context) {
    final DAConditionGroup copy = new DAConditionGroup();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /**
   * This overload takes a DAConditionGroup, so it does not override the base version. It calls the
   * base version first, then deep copies both attributes through their engines.
   */
  protected void deepCopyAttributes(final DAConditionGroup copy, final CopyContext context) {
    super.deepCopyAttributes(copy, context);
    copy._operator = (DependentApplicabilityOperator) Engine.instance._operator.deepCopy(this._operator, context);
    copy._conditions = (List) Engine.instance._conditions.deepCopy(this._conditions, context);
  }
  
  /**
   * Returns null when the two groups show no difference. A null other side yields a null delta
   * with left false and right true. A different type id yields only a type id delta, without
   * comparing attributes. Otherwise the attribute deltas become the delta's array.
   */
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visited identity pairs stop a cycle in the condition tree from being compared again. Details
    // are recorded only for a non-null delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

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
        // The cast relies on the type ids having matched in the check just above.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((DAConditionGroup)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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
  
  /**
   * Without a policy for TYPE_ID, both attributes are compared with their default algorithm. With
   * a policy, only the attributes it lists are compared, each with the algorithm the policy gives
   * for it, and unlisted attributes are skipped.
   */
  protected List<AttributeDelta> deltaAttributes(final DAConditionGroup that, final DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._operator.delta(this._operator, that._operator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._conditions.delta(this._conditions, that._conditions, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.operator)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operator);
        deltas = AttributeEngine.add(deltas, Engine.instance._operator.delta(this._operator, that._operator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.conditions)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.conditions);
        deltas = AttributeEngine.add(deltas, Engine.instance._conditions.delta(this._conditions, that._conditions, algorithm, context));
      }
    }
    return deltas;
  }
  
  @Override
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }
  
  /**
   * Holds the per-attribute engines that the group's methods reach through instance. The fields
   * stay null until initialise has run.
   */
  public static class Engine extends DACondition.Engine {
    public static final DAConditionGroup.Engine instance = new DAConditionGroup.Engine(DAConditionGroup.class, false, false);
    
    public AttributeEngine<Attributes> _operator;
    
    public AttributeEngine<Attributes> _conditions;
    
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise() {
      // The operator engine wraps the DependentApplicabilityOperator enum engine. The conditions
      // engine is a list engine whose elements go through a ClassTypeEngine over DACondition's
      // engine. The contextual maps and the shared affectingContexts set are passed in empty.
      super.initialise();
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      final TypeEngine defaultEngine = new EnumTypeEngine(DependentApplicabilityOperator.Engine.instance);
      final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      this._operator = new AttributeEngine<Attributes>(Attributes.operator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      final TypeEngine defaultEngine1 = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(DACondition.Engine.instance));
      final Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
      final Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
      this._conditions = new AttributeEngine<Attributes>(Attributes.conditions, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
    }
    
    @Override
    public DAConditionGroup create() {
      return new DAConditionGroup();
    }
  }
}

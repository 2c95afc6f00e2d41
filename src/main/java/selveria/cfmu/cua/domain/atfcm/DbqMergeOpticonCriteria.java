/*
 * Holds a query that merges a set of criteria, made up of an opticon input, an array of cost
 * modifiers, a period to load and a criteria string, and supplies deep copy, deep equality,
 * validation and delta computation for it. Each operation runs the Query superclass version first
 * and then handles the four attributes in the same order through the AttributeEngine fields of the
 * static Engine singleton. Validation and delta store results in their contexts keyed by object or
 * by object pair, so shared or cyclic references are processed once. A ClassDeltaPolicy registered
 * under TYPE_ID can limit which attributes the delta compares and which algorithm each one uses.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqMergeOpticonCriteria extends Query
{
  /**
   * This key is returned by typeId(), labels merged validation errors and is the lookup key for
   * the class delta policy.
   */
  public static final String TYPE_ID = "_atfcm_DbqMergeOpticonCriteria";
  private static final long serialVersionUID = 1L;

  private OpticonInput _opticonInput;
  private CostModifier[] _costModifiers;
  private Period _periodToLoad;
  private String _CriteriaString;

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Delta identity is the object reference itself.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Answers TYPE_ID for this class or its direct superclass, Query; the Query implementation
   * decides for any other invoker.
   */
  public String typeId(Class<?> invokerClass)
  {
    if (invokerClass == selveria.cfmu.cua.domain.atfcm.DbqMergeOpticonCriteria.class || invokerClass == selveria.cfmu.cua.domain.atfcm.DbqMergeOpticonCriteria.class.getSuperclass())
    {
      return TYPE_ID;
    }
    else
    {
      return super.typeId(invokerClass);
    }
  }

  /**
   * Setter to allocate attribute opticonInput.
   */
  public void setOpticonInput(OpticonInput _opticonInput)
  {
    this._opticonInput = _opticonInput;
  }

  /**
   * Getter to extract attribute opticonInput.
   */
  public OpticonInput getOpticonInput()
  {
    return this._opticonInput;
  }

  /**
   * Setter to allocate attribute costModifiers.
   */
  public void setCostModifiers(CostModifier[] _costModifiers)
  {
    this._costModifiers = _costModifiers;
  }

  /**
   * Getter to extract attribute costModifiers.
   */
  public CostModifier[] getCostModifiers()
  {
    return this._costModifiers;
  }

  /**
   * Setter to allocate attribute periodToLoad.
   */
  public void setPeriodToLoad(Period _periodToLoad)
  {
    this._periodToLoad = _periodToLoad;
  }

  /**
   * Getter to extract attribute periodToLoad.
   */
  public Period getPeriodToLoad()
  {
    return this._periodToLoad;
  }

  /**
   * Setter to allocate attribute CriteriaString.
   */
  public void setCriteriaString(String _CriteriaString)
  {
    this._CriteriaString = _CriteriaString;
  }

  /**
   * Getter to extract attribute CriteriaString.
   */
  public String getCriteriaString()
  {
    return this._CriteriaString;
  }

  /**
   * The inherited hash is returned unchanged, so none of the four attributes changes it.
   */
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  /**
   * Each call builds its own IEM CopyContext.
   */
  public DbqMergeOpticonCriteria copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;

    // super.deepEquals is called before the instanceof test, so Query's comparison sees o before
    // its type is checked here.
    if (!equals && super.deepEquals(o, context) && o instanceof DbqMergeOpticonCriteria)
    {
      DbqMergeOpticonCriteria that = (DbqMergeOpticonCriteria)o;
      // The && chain stops at the first attribute that differs, in the order opticonInput,
      // costModifiers, periodToLoad, CriteriaString.
      equals = Engine.instance._opticonInput.deepEquals(this._opticonInput, that._opticonInput, context)
            && Engine.instance._costModifiers.deepEquals(this._costModifiers, that._costModifiers, context)
            && Engine.instance._periodToLoad.deepEquals(this._periodToLoad, that._periodToLoad, context)
            && Engine.instance._CriteriaString.deepEquals(this._CriteriaString, that._CriteriaString, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A revisit returns the stored details; marking visited before validateClass keeps a reference
    // cycle from validating the same object without end.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);

      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Query's errors and this class's attribute errors are joined under typeId(); element and
    // keyed validation errors are passed as null.
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // Unlike deepEquals, all four attributes are validated every time, and each result is folded
    // in through AttributeEngine.add.
    errors = AttributeEngine.add(errors, Engine.instance._opticonInput.validate(this._opticonInput, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._costModifiers.validate(this._costModifiers, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._periodToLoad.validate(this._periodToLoad, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._CriteriaString.validate(this._CriteriaString, context, version));

    return errors;
  }

  public DbqMergeOpticonCriteria deepCopy(CopyContext context)
  {
    selveria.cfmu.cua.domain.atfcm.DbqMergeOpticonCriteria copy = new selveria.cfmu.cua.domain.atfcm.DbqMergeOpticonCriteria();
    // Copies Query attributes first, then the four attributes here, all through one context.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(selveria.cfmu.cua.domain.atfcm.DbqMergeOpticonCriteria copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    copy._opticonInput = (OpticonInput)Engine.instance._opticonInput.deepCopy(this._opticonInput, context);
    // The engine result is cast back to the field's type; the cost modifiers go through the array
    // engine set up in initialise.
    copy._costModifiers = (CostModifier[])Engine.instance._costModifiers.deepCopy(this._costModifiers, context);
    copy._periodToLoad = (Period)Engine.instance._periodToLoad.deepCopy(this._periodToLoad, context);
    copy._CriteriaString = (String)Engine.instance._CriteriaString.deepCopy(this._CriteriaString, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Results are keyed by the (this, o) pair, so each distinct partner gets its own comparison.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      if (o == null)
      {
        // A null partner gives only a null delta, left FALSE and right TRUE, and no attribute is
        // compared.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // Different type ids give a delta holding just the two ids.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqMergeOpticonCriteria)o, context);
        // A null list means no attribute differs, and the method returns null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is saved as the pair's visited details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DbqMergeOpticonCriteria that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // With no policy, all four attributes are compared with default algorithms. With a policy,
    // only the listed attributes are compared; for example, a policy listing only periodToLoad
    // yields at most one attribute delta beyond those from Query.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._opticonInput.delta(this._opticonInput, that._opticonInput, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._costModifiers.delta(this._costModifiers, that._costModifiers, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._periodToLoad.delta(this._periodToLoad, that._periodToLoad, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._CriteriaString.delta(this._CriteriaString, that._CriteriaString, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.opticonInput))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.opticonInput);
        deltas = AttributeEngine.add(deltas, Engine.instance._opticonInput.delta(this._opticonInput, that._opticonInput, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.costModifiers))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.costModifiers);
        deltas = AttributeEngine.add(deltas, Engine.instance._costModifiers.delta(this._costModifiers, that._costModifiers, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.periodToLoad))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.periodToLoad);
        deltas = AttributeEngine.add(deltas, Engine.instance._periodToLoad.delta(this._periodToLoad, that._periodToLoad, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.CriteriaString))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.CriteriaString);
        deltas = AttributeEngine.add(deltas, Engine.instance._CriteriaString.delta(this._CriteriaString, that._CriteriaString, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * The constants are the keys that ClassDeltaPolicy.containsAttribute and getTypeDeltaAlgorithm
   * take; isSupportedBy is true for every version.
   */
  public static enum Attributes implements Versioned
  {
    opticonInput,
    costModifiers,
    periodToLoad,
    CriteriaString;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static class Engine extends Query.Engine
  {
    /**
     * The outer class reaches all attribute engines through this one shared instance.
     */
    public static final selveria.cfmu.cua.domain.atfcm.DbqMergeOpticonCriteria.Engine instance = new selveria.cfmu.cua.domain.atfcm.DbqMergeOpticonCriteria.Engine(selveria.cfmu.cua.domain.atfcm.DbqMergeOpticonCriteria.class, false, false);

    public AttributeEngine<DbqMergeOpticonCriteria.Attributes> _opticonInput;
    public AttributeEngine<DbqMergeOpticonCriteria.Attributes> _costModifiers;
    public AttributeEngine<DbqMergeOpticonCriteria.Attributes> _periodToLoad;
    public AttributeEngine<DbqMergeOpticonCriteria.Attributes> _CriteriaString;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();

      // This one affectingContexts set is passed to all four attribute engines, while each
      // attribute gets its own new contextual engine and presence maps.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      TypeEngine defaultEngine = new ClassTypeEngine(OpticonInput.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _opticonInput = new AttributeEngine<DbqMergeOpticonCriteria.Attributes>(Attributes.opticonInput, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // The cost modifiers use an array engine whose element engine is a class engine for
      // CostModifier; the other arguments are fixed here as null or false.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CostModifier.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _costModifiers = new AttributeEngine<DbqMergeOpticonCriteria.Attributes>(Attributes.costModifiers, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(Period.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _periodToLoad = new AttributeEngine<DbqMergeOpticonCriteria.Attributes>(Attributes.periodToLoad, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // The criteria string is handled by a typedef engine built on VarCriteriaStringEngine
      // instead of a plain string engine.
      defaultEngine = new TypedefTypeEngine(VarCriteriaStringEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _CriteriaString = new AttributeEngine<DbqMergeOpticonCriteria.Attributes>(Attributes.CriteriaString, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Returns a new, empty instance with every attribute unset.
     */
    public DbqMergeOpticonCriteria create()
    {
      return new DbqMergeOpticonCriteria();
    }
  }
}

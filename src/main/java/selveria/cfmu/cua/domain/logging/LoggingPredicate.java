/*
 * Model object pairing a name string with a single LoggingPredicateValue, with deep equality,
 * validation, deep copying and delta computation. The convenience overloads create a new IEM
 * context, or use version 24.0.0, and forward to the context-taking methods. Those methods hand
 * name and then value to the AttributeEngine fields of the nested Engine singleton. The value
 * attribute is delegated to LoggingPredicateValue's own engine, and the visited records in the
 * validation and delta contexts stop repeated or looping references from being processed twice.
 */
package selveria.cfmu.cua.domain.logging;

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

public class LoggingPredicate
implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Identifier returned by typeId, checked in delta against the other object's type id, and used
   * to fetch the ClassDeltaPolicy in deltaAttributes.
   */
  public static final String TYPE_ID = "_logging_LoggingPredicate";

  public String typeId()
  {
    return TYPE_ID;
  }
  
  /**
   * The predicate itself is its delta identity, not a value derived from name or value.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class has no effect, and TYPE_ID is always returned.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
  * XML required: true
  */
  private String _name;
  /**
  * Sets the name.<br>
  * XML required: true
  */
  public void setName(String _name)
  {
    this._name = _name;
  }
  /**
  * Returns the name.<br>
  * XML required: true
  */
  public String getName()
  {
    return _name;
  }

  /**
  * XML required: true
  */
  private LoggingPredicateValue _value;
  /**
  * Sets the value.<br>
  * XML required: true
  */
  public void setValue(LoggingPredicateValue _value)
  {
    this._value = _value;
  }
  /**
  * Returns the value.<br>
  * XML required: true
  */
  public LoggingPredicateValue getValue()
  {
    return _value;
  }

  /**
  * Returns a hash code value for the object.
  */
  @Override
  public int hashCode()
  {
    // A constant 0 for every instance keeps hashing consistent with the deep, field-based equals
    // even when setName or setValue change the fields.
    int code = 0;
    return code;
  }

  /**
  * Indicates whether some other object is "equal to" this one.
  */
  @Override
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject is compared through deepEquals with a new IEM EqualsContext. A
    // non-predicate or null argument gives false.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version 24.0.0, applied by validate(String) and validate(ValidateContext).
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
  * Validates this object and returns a ClassTypeValidationError.<br>
  * Returns null if the object is valid.
  */
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
  * Validate this object against the specified version of the Exchange Model.
  * Returns null if the object is valid.
  */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Builds a ValidateContext for the IEM model with the DEFAULT validation context and the
    // caller's role.
    return validate(new ValidateContext(ExchangeModelType.IEM,
                                         ValidationContext.DEFAULT,
                                         role),
                    version);
  }

  /**
  * Validate this object against the current version of the Exchange Model, using a specified validation context.
  * Returns null if the object is valid.
  */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
  * Returns a delta between this and another model object.
  */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
  * Returns a deep copy of this model object.
  */
  public LoggingPredicate copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same instance is equal at once. Otherwise a LoggingPredicate or subclass is compared
    // name first and value second, and the value comparison is skipped when the names differ.
    boolean equals = (this == o);
    if (!equals && o instanceof LoggingPredicate)
    {
      LoggingPredicate that = (LoggingPredicate)o;
      equals =
        Engine.instance._name.deepEquals(_name, that._name, context)
        && Engine.instance._value.deepEquals(_value, that._value, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A predicate already visited in this context gets its recorded result back and is not
    // validated again, which stops endless recursion through cyclic references.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marking comes before validateClass, so a path that leads back to this predicate during
      // validation does not recurse. The outcome, null or not, is recorded once validation ends.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // An unsupported version adds a class-level error with the version formatted to three parts,
    // and attribute validation still follows.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // Combines the class-level error with the attribute errors under this type id, passing no
    // element errors and no extra validation errors. The javadoc treats a null result as valid.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // Starting from null, each attribute's validation result is folded in through
    // AttributeEngine.add, name before value.
    errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
    return errors;
  }

  public LoggingPredicate deepCopy(CopyContext context)
  {
    // An empty predicate is created first and then filled by deepCopyAttributes.
    LoggingPredicate copy = new LoggingPredicate();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(LoggingPredicate copy, CopyContext context)
  {
    // Each field is copied by its attribute engine with the shared context. The casts rely on
    // those engines returning a String and a LoggingPredicateValue.
    copy._name = (String) Engine.instance._name.deepCopy(_name, context);
    copy._value = (LoggingPredicateValue) Engine.instance._value.deepCopy(_value, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // This predicate and the other object together key the visited record, so the same pair met
    // twice in one DeltaContext reuses the first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o == null)
      {
        // A null other object gives a delta whose null flag reads false on the left and true on
        // the right.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // A different type id ends the comparison. The delta records only the two ids, this side
        // being _logging_LoggingPredicate.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((LoggingPredicate)o, context);
        // When deltaAttributes returns null, delta stays null, so predicates with no attribute
        // differences yield no delta.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored against the pair. For a pair with no differences, the
      // visited mark is set but no details are stored.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(LoggingPredicate that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null; 
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // With no policy registered under TYPE_ID, name and value are both compared with the default
    // algorithm. Otherwise only the attributes the policy contains are compared, each with its own
    // algorithm, so a policy naming just value ignores name changes.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.name))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.value))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Keys for the two attributes, used by the policy checks and the attribute engines. Each key
   * accepts every version.
   */
  public static enum Attributes
  implements Versioned
  {
    name,
    value
    ;

    public boolean isSupportedBy(NMVersion version) { return true; }
  }

  /**
   * Always true, so validateClass adds no unsupported-version error for any version.
   */
  public boolean isSupportedBy(NMVersion version) { return true; }

  public static class Engine
  extends ClassEngine
  {
    /**
     * Singleton that every LoggingPredicate instance method reaches through Engine.instance,
     * created with both the abstract and the final flags false.
     */
    public static final Engine instance = new Engine(LoggingPredicate.class, false, false);

    /**
     * Both fields stay null until initialise assigns them.
     */
    public AttributeEngine<Attributes> _name;
    public AttributeEngine<Attributes> _value;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();
      // The affectingContexts set is shared by both attribute engines, while the contextual engine
      // and optionality maps are replaced with new empty ones for each attribute.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _name = new AttributeEngine<Attributes>(Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // The value attribute is handled by a class engine that delegates to LoggingPredicateValue's
      // Engine singleton, so validation, copying and deltas of the value follow that class's
      // rules.
      defaultEngine = new ClassTypeEngine(LoggingPredicateValue.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
    * Creates a new <code>LoggingPredicate</code> object.
    */
    public LoggingPredicate create()
    {
      // The returned predicate has a null name and value until they are set.
      return new LoggingPredicate();
    }
  }
}

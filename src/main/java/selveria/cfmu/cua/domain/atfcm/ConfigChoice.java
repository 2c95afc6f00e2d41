/*
 * Represents an IEM model class that pairs a VirtualConfigurationId with a ConfigurationCost, and
 * implements deep equality, validation, deep copy and delta for it. Every operation on a field is
 * delegated to the per-attribute engines held by the shared Engine.instance. Validation and delta
 * both record visited objects in their context and cache the outcome, so repeated or cyclic
 * references reuse the first result. Overloads without a context build a default IEM one, and
 * overloads without a version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * ConfigChoice class. IEM Class.
 */

public class ConfigChoice
  implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId(). Delta compares it with the other object's typeId() to detect
   * incompatible types, and the delta policy is looked up under it.
   */
  public static final String TYPE_ID = "_atfcm_ConfigChoice";

  // // Attributes // //
  private VirtualConfigurationId _configId;
  private ConfigurationCost _configurationCost;

  // // Class type id // //
  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    // The instance itself serves as its delta identity, so deltas are tied to the object rather
    // than to a key value.
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    // The invoking class is ignored, and every caller gets the same identifier.
    return typeId();
  }
  
  //  // Accessors // //
  // -- ConfigId Accessors
  public void setConfigId(VirtualConfigurationId configId)
  {
    _configId = configId;
  }

  public VirtualConfigurationId getConfigId()
  {
    return _configId;
  }
  // -- ConfigurationCost Accessors
  public void setConfigurationCost(ConfigurationCost configurationCost)
  {
    _configurationCost = configurationCost;
  }

  public ConfigurationCost getConfigurationCost()
  {
    return _configurationCost;
  }


  //-- hashcode and equals

  @Override
  public int hashCode()
  {
    // A constant hash stays consistent with equals, which compares field contents: any two equal
    // instances share the value 0.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Only ComplexModelObject arguments can match. Anything else, including null (instanceof is
    // false for null), yields false. Each call builds a fresh IEM equality context.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o,
                        new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }
  

  // // Validation // //

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // Fills in CURRENT_VERSION, then the versioned overload wraps the role in a default IEM
    // validation context.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  // // Delta // //

  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    // A new IEM delta context is created per call, so visited pairs from earlier comparisons are
    // not reused.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public ConfigChoice copy()
  {
    // Copies through a fresh IEM copy context, and each field is duplicated by its attribute
    // engine.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }



  //  ===============================================================================================
  //
  //  -- DEEP EQUALS
  //
  //  ===============================================================================================

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identity short-circuits the check. A different object matches only if it is a ConfigChoice
    // whose two fields are deep-equal by their attribute engines. configId is compared first, so a
    // configId mismatch skips the cost comparison.
    boolean equals = (this == o);

    if (!equals && o instanceof ConfigChoice)
    {
      ConfigChoice that = (ConfigChoice) o;

      equals = Engine.instance._configId.deepEquals(_configId, that._configId, context) &&
               Engine.instance._configurationCost.deepEquals(_configurationCost, that._configurationCost, context);
    }

    return equals;
  }



  //  ===============================================================================================
  //
  //  -- VALIDATION
  //
  //  ===============================================================================================

  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    
    // A context that has already seen this instance returns the error cached for it, so shared
    // references are validated once.
    if (context.wasVisited(this))
    {
      @SuppressWarnings("unchecked")
      ClassTypeValidationError cachedError = (ClassTypeValidationError) context.getVisitedDetails(this);
      error = cachedError;
    }
    else
    {
      // Marking the object visited before validating its attributes means that a path leading back
      // to this object takes the cached branch instead of recursing again.
      context.setVisited(this);

      // Validate Class
      error = validateClass(context, version);
      
      // cache errors for class
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    
    // A class-level error is created only for an unsupported version. Because isSupportedBy
    // returns true for every version, error stays null and the result depends on the attribute
    // errors.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute errors are gathered whatever the version check gives. ClassTypeEngine.add merges
    // them with the class-level error under this type id. No element or named validation errors
    // are supplied, hence the two nulls.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts null and is grown by AttributeEngine.add, which receives each attribute engine's
    // result in declaration order.
    List<AttributeValidationError> errors = null;

    // validate
    errors = AttributeEngine.add(errors, Engine.instance._configId.validate(_configId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._configurationCost.validate(_configurationCost, context, version));

    return errors;
  }




  //  ===============================================================================================
  //
  //  -- DEEP COPY
  //
  //  ===============================================================================================

  @Override
  public ConfigChoice deepCopy(CopyContext context)
  {
    // Builds an empty instance and lets deepCopyAttributes fill it through the attribute engines.
    ConfigChoice copy = new ConfigChoice();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(ConfigChoice copy, CopyContext context)
  {
    // Each engine result is cast back to its field type. The engines were built around
    // VirtualConfigurationId.Engine and ConfigurationCost.Engine respectively.
    copy._configId = (VirtualConfigurationId) Engine.instance._configId.deepCopy(_configId, context);
    copy._configurationCost = (ConfigurationCost) Engine.instance._configurationCost.deepCopy(_configurationCost, context);
  }



  //  ===============================================================================================
  //
  //  -- DELTA
  //
  //  ===============================================================================================

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Visits are keyed on the (this, other) pair, so comparisons of this object against different
    // counterparts are tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked before the attributes are compared, so a reference back to the same pair during the
      // comparison takes the cached branch.
      context.setVisited(identityPair);

      // Detect differences
      if (o == null)
      {
        // this object is not null
        delta = new ClassTypeDelta();

        // set null delta
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left FALSE and right TRUE record that this side is not null while the compared side is.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // incompatible types
        delta = new ClassTypeDelta();

        // set typeId delta
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        // For example, comparing against a ConfigChoiceList gives left "_atfcm_ConfigChoice" and
        // right "_atfcm_ConfigChoiceList". No attributes are compared in this case.
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast holds because matching type ids were checked just above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ConfigChoice)o, context);

        // A null list means no attribute differs, and delta stays null: equal objects yield null
        // rather than an empty delta.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are cached, so a pair with no differences stores no details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ConfigChoice that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // A policy registered under this type id narrows the comparison. Without one, both attributes
    // are compared with their default algorithms. With one, only the attributes it lists are
    // compared, each with the algorithm it names. For example, a policy listing only
    // configurationCost reports no change even when configId differs.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._configId.delta(_configId, that._configId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._configurationCost.delta(_configurationCost, that._configurationCost, context));
    }
    else
    {
      // configId
      if (classPolicy.containsAttribute(Attributes.configId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configId);
        deltas = AttributeEngine.add(deltas, Engine.instance._configId.delta(_configId, that._configId, algorithm, context));
      }
      // configurationCost
      if (classPolicy.containsAttribute(Attributes.configurationCost))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurationCost);
        deltas = AttributeEngine.add(deltas, Engine.instance._configurationCost.delta(_configurationCost, that._configurationCost, algorithm, context));
      }
    }

    return deltas;
  }





  //  ===============================================================================================
  //
  //  -- Attributes Enumeration
  //
  //  ===============================================================================================

  public enum Attributes implements  Versioned
  {
    /**
     * These constants name the attributes for delta policies and attribute engines.
     */
    configId,
    configurationCost
    ;

    public boolean isSupportedBy(NMVersion version)
    {
      // Every attribute is accepted for any version.
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }




  //  ===============================================================================================
  //
  //  -- CLASS ENGINE
  //
  //  ===============================================================================================

  public static class Engine extends ClassEngine
  {
    /**
     * Singleton created when the class loads and used by every ConfigChoice method that touches a
     * field. It is built as neither abstract nor final.
     */
    public static final Engine instance = new Engine(ConfigChoice.class, false, false);

    public AttributeEngine<Attributes> _configId;
    public AttributeEngine<Attributes> _configurationCost;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // The base setup runs before the attribute engines are built.
      super.initialise();

      // -- AttributeEngine: configId
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Each attribute's default engine wraps the class engine of its field type. The contextual
      // engine and optionality maps are passed empty.
      TypeEngine defaultEngine = new ClassTypeEngine(VirtualConfigurationId.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      // The same affectingContexts set is handed to both attribute engines, while each engine gets
      // its own fresh contextual maps.
      _configId = new AttributeEngine<Attributes>(Attributes.configId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      // -- AttributeEngine: configurationCost
      defaultEngine = new ClassTypeEngine(ConfigurationCost.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _configurationCost = new AttributeEngine<Attributes>(Attributes.configurationCost, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public ConfigChoice create()
    {
      // Returns a new instance with both fields null.
      return new ConfigChoice();
    }
  }
}

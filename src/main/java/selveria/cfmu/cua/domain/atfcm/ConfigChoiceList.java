/*
 * Models a list of ConfigChoice entries held in an array, and implements deep equality,
 * validation, deep copy and delta over it. All work on the array goes through a single attribute
 * engine. Its default engine is an array engine given ConfigChoice's class engine for the entries,
 * which ties this class to ConfigChoice.Engine. Validation and delta remember visited objects in
 * their context and cache results, so repeated references are processed once. Overloads without a
 * context build a default IEM one, and overloads without a version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * ConfigChoiceList class. IEM Class.
 */

public class ConfigChoiceList
  implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Compared with the other object's typeId() during delta, and used as the key for looking up a
   * delta policy.
   */
  public static final String TYPE_ID = "_atfcm_ConfigChoiceList";

  // // Attributes // //
  private ConfigChoice[] _configs;

  // // Class type id // //
  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    // The instance itself is the delta identity.
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }
  
  //  // Accessors // //
  // -- Configs Accessors
  public void setConfigs(ConfigChoice[] configs)
  {
    // Stores the array reference as given, so a caller that keeps the array sees, and can change,
    // the same entries.
    _configs = configs;
  }

  public ConfigChoice[] getConfigs()
  {
    return _configs;
  }


  //-- hashcode and equals

  @Override
  public int hashCode()
  {
    // Always 0, which keeps equal lists with equal hash codes, since equality compares contents.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Arguments that are not ComplexModelObject, null included, are never equal. Others go through
    // deepEquals with a new IEM equality context.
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
    // Chains to the versioned overload with CURRENT_VERSION, which in turn builds a default
    // validation context for the role.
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
    // No version is supplied, so CURRENT_VERSION is applied.
    return validate(context, CURRENT_VERSION);
  }

  // // Delta // //

  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    // Each call starts from an empty IEM delta context.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public ConfigChoiceList copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }



  //  ===============================================================================================
  //
  //  -- DEEP EQUALS
  //
  //  ===============================================================================================

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);

    if (!equals && o instanceof ConfigChoiceList)
    {
      ConfigChoiceList that = (ConfigChoiceList) o;

      // The array attribute engine compares the two arrays, so the handling of null arrays and of
      // entries comes from that engine.
      equals = Engine.instance._configs.deepEquals(_configs, that._configs, context);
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
    
    // An error cached by an earlier visit is returned as is, so shared instances are not
    // revalidated.
    if (context.wasVisited(this))
    {
      @SuppressWarnings("unchecked")
      ClassTypeValidationError cachedError = (ClassTypeValidationError) context.getVisitedDetails(this);
      error = cachedError;
    }
    else
    {
      // Set before the entries are validated, so that a reference back to this list during
      // attribute validation ends in the cache branch.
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
    
    // isSupportedBy returns true, so error remains null here and the outcome rests on the
    // attribute errors.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // Merges the class-level error and the attribute errors under this type id. Element and named
    // validation errors are not used, hence the nulls.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // validate
    errors = AttributeEngine.add(errors, Engine.instance._configs.validate(_configs, context, version));

    return errors;
  }




  //  ===============================================================================================
  //
  //  -- DEEP COPY
  //
  //  ===============================================================================================

  @Override
  public ConfigChoiceList deepCopy(CopyContext context)
  {
    // A fresh list receives a deep copy of the array from the attribute engine.
    ConfigChoiceList copy = new ConfigChoiceList();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(ConfigChoiceList copy, CopyContext context)
  {
    copy._configs = (ConfigChoice[]) Engine.instance._configs.deepCopy(_configs, context);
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

    // Pairs this list with the compared object, so each combination is cached on its own.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    // A pair seen earlier returns its stored delta instead of being compared again.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // Detect differences
      if (o == null)
      {
        // this object is not null
        delta = new ClassTypeDelta();

        // set null delta
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Records that this list exists while the other side is null.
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
        // Left holds "_atfcm_ConfigChoiceList". Right holds the other object's id, for example
        // "_atfcm_ConfigChoice" when compared with a single choice.
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The equal type ids checked above make this cast succeed.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ConfigChoiceList)o, context);

        // No differences gives a null list and therefore a null delta.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          // The differences are copied into an array sized exactly to the list.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      if (delta != null)
      {
        // Only deltas that record differences are cached.
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ConfigChoiceList that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // With no policy for this type, the configs array is compared with the default algorithm. With
    // a policy, it is compared only if the policy lists configs, using the algorithm the policy
    // gives. Otherwise the result is null even when the entries differ.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._configs.delta(_configs, that._configs, context));
    }
    else
    {
      // configs
      if (classPolicy.containsAttribute(Attributes.configs))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configs);
        deltas = AttributeEngine.add(deltas, Engine.instance._configs.delta(_configs, that._configs, algorithm, context));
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
    configs
    ;

    public boolean isSupportedBy(NMVersion version)
    {
      // Supported for every version.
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
     * Shared singleton engine through which every field operation of ConfigChoiceList passes.
     */
    public static final Engine instance = new Engine(ConfigChoiceList.class, false, false);

    public AttributeEngine<Attributes> _configs;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      // -- AttributeEngine: configs
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The array engine is given ConfigChoice's class engine for the entries, which links this
      // list's handling of its entries to ConfigChoice.Engine.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ConfigChoice.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      // The affecting-contexts set and the contextual maps are all passed empty, leaving the
      // default array engine as the only one configured.
      _configs = new AttributeEngine<Attributes>(Attributes.configs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public ConfigChoiceList create()
    {
      // Returns a new list whose array is null.
      return new ConfigChoiceList();
    }
  }
}

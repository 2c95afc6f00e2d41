/*
 * Holds a configuration made of two nested configuration objects, a string and a boolean that can
 * be left undefined, and supports equality, validation, deep copy and delta for it. Each of these
 * passes work attribute by attribute to the attribute engines held by the singleton Engine, whose
 * fields are assigned only in Engine.initialise(). Validation and delta record what they have
 * visited in their context, so a repeated or circular reference is worked out once and its stored
 * result is reused. The convenience overloads build IEM contexts and use version 24.0.0 when no
 * version is given.
 */
package selveria.cfmu.mon.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

public final class MONConfiguration
  implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Used as the result of both typeId overloads, as the type check against the other side in
   * delta, and as the key for the class policy lookup in deltaAttributes.
   */
  public static final String TYPE_ID = "mon_MONConfiguration";

  private selveria.cfmu.mon.iem.ControllerConfiguration _instantEmailConfiguration;
  private selveria.cfmu.mon.iem.MailConfiguration _MailConfiguration;
  private java.lang.String _executionEnvironment;
  private boolean _notifyInternalsOnly;
  /**
   * Starts true, so a new object reports notifyInternalsOnly as undefined until
   * setNotifyInternalsOnly is called; this flag, not the primitive, decides whether the boolean
   * has a value.
   */
  private boolean _notifyInternalsOnlyNull = true;

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Returns the object itself, so delta identity here is the object reference rather than any
   * attribute value.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return TYPE_ID;
  }

  public void setInstantEmailConfiguration(selveria.cfmu.mon.iem.ControllerConfiguration newValue)
  {
    _instantEmailConfiguration = newValue;
  }

  public ControllerConfiguration getInstantEmailConfiguration()
  {
    return _instantEmailConfiguration;
  }

  public void setMailConfiguration(selveria.cfmu.mon.iem.MailConfiguration newValue)
  {
    _MailConfiguration = newValue;
  }

  public MailConfiguration getMailConfiguration()
  {
    return _MailConfiguration;
  }

  public void setExecutionEnvironment(java.lang.String newValue)
  {
    _executionEnvironment = newValue;
  }

  public String getExecutionEnvironment()
  {
    return _executionEnvironment;
  }

  public void setNotifyInternalsOnly(boolean newValue)
  {
    _notifyInternalsOnly = newValue;
    // Clearing the flag is what makes the value readable; without it getNotifyInternalsOnly would
    // still throw.
    _notifyInternalsOnlyNull = false;
  }

  /**
   * Callers that cannot be sure the value was set should check isNotifyInternalsOnlyNull first,
   * because an undefined value throws instead of returning false.
   */
  public boolean getNotifyInternalsOnly()
  {
    if (_notifyInternalsOnlyNull)
    {
      throw new UndefinedPrimitiveFieldException("notifyInternalsOnly");
    }
    return _notifyInternalsOnly;
  }

  /**
   * Only the flag changes; the old primitive stays in the field. Delta turns it into null because
   * the flag is set, and deepEquals and validation receive the flag together with the value.
   */
  public void setNotifyInternalsOnlyNull()
  {
    _notifyInternalsOnlyNull = true;
  }

  public boolean isNotifyInternalsOnlyNull()
  {
    return _notifyInternalsOnlyNull;
  }

  /**
   * Every instance returns 0, so two objects that are equal always share a hash code, and all
   * instances fall into the same bucket of a hash-based collection.
   */
  public int hashCode()
  {
    int code = 0;
    // attributes are not included in the hashCode()
    return code;
  }

  /**
   * Any ComplexModelObject is passed on, but deepEquals returns true only for the same instance or
   * another MONConfiguration whose attributes match.
   */
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * The version used by the validate overloads that take no version; it is 24.0.0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Builds an IEM context with the default validation context and the given role, so the role is
    // the only caller-supplied setting here.
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject other)
  {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  public MONConfiguration copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    if (!equals && o instanceof MONConfiguration) {
      MONConfiguration that = (MONConfiguration)o;
      // The && chain stops at the first attribute that differs. The boolean is compared as a value
      // plus its undefined flag, so an undefined value can be told apart from false.
      equals = Engine.instance._instantEmailConfiguration.deepEquals(_instantEmailConfiguration, that._instantEmailConfiguration, context) && Engine.instance._MailConfiguration.deepEquals(_MailConfiguration, that._MailConfiguration, context) && Engine.instance._executionEnvironment.deepEquals(_executionEnvironment, that._executionEnvironment, context) && Engine.instance._notifyInternalsOnly.deepEquals(_notifyInternalsOnly, _notifyInternalsOnlyNull, that._notifyInternalsOnly, that._notifyInternalsOnlyNull, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A second call for the same object in one context returns the stored error instead of
    // validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // The object is marked before validateClass runs, so when attribute validation reaches this
      // object again through a nested reference, it takes the cached branch and does not recurse
      // without end.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The unsupported-version error is created first; ClassTypeEngine.add then combines it with
    // the attribute errors. No element errors or error map are produced for this class, so both
    // are passed as null.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts as null and takes whatever AttributeEngine.add returns after each attribute,
    // so it is built only through those calls.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._instantEmailConfiguration.validate(_instantEmailConfiguration, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._MailConfiguration.validate(_MailConfiguration, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._executionEnvironment.validate(_executionEnvironment, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._notifyInternalsOnly.validate(_notifyInternalsOnly, _notifyInternalsOnlyNull, context, version));
    return errors;
  }

  public MONConfiguration deepCopy(CopyContext context)
  {
    MONConfiguration copy = new MONConfiguration();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(MONConfiguration copy, CopyContext context)
  {
    // The nested objects and the string are copied through their attribute engines with the shared
    // copy context. The primitive and its flag are assigned directly below, so an undefined value
    // stays undefined in the copy.
    copy._instantEmailConfiguration = (selveria.cfmu.mon.iem.ControllerConfiguration)Engine.instance._instantEmailConfiguration.deepCopy(_instantEmailConfiguration, context);
    copy._MailConfiguration = (selveria.cfmu.mon.iem.MailConfiguration)Engine.instance._MailConfiguration.deepCopy(_MailConfiguration, context);
    copy._executionEnvironment = (java.lang.String)Engine.instance._executionEnvironment.deepCopy(_executionEnvironment, context);
    copy._notifyInternalsOnly = _notifyInternalsOnly;
    copy._notifyInternalsOnlyNull = _notifyInternalsOnlyNull;
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The visited key is the pair of this object and the other one, so the same object compared
    // with two different partners is worked out separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // When the other side is null, only a null delta is recorded, with left false and right
      // true. No attribute is compared.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!TYPE_ID.equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(TYPE_ID);
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((MONConfiguration)o, context);
        // If no attribute reports a difference, delta stays null, and null is the value returned
        // for objects that match.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(TYPE_ID);
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the visit details for the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(MONConfiguration that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // With no policy for TYPE_ID, all four attributes are compared using each engine's default
    // algorithm. With a policy, only the attributes it lists are compared, each with the algorithm
    // the policy gives for it.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._instantEmailConfiguration.delta(_instantEmailConfiguration, that._instantEmailConfiguration, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._MailConfiguration.delta(_MailConfiguration, that._MailConfiguration, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._executionEnvironment.delta(_executionEnvironment, that._executionEnvironment, context));
      // An undefined boolean becomes null rather than its stored primitive. For example, when this
      // side's flag is true and the other holds false, the engine compares null with FALSE.
      deltas = AttributeEngine.add(deltas, Engine.instance._notifyInternalsOnly.delta((_notifyInternalsOnlyNull) ? null : Boolean.valueOf(_notifyInternalsOnly), (that._notifyInternalsOnlyNull) ? null : Boolean.valueOf(that._notifyInternalsOnly), context));
    }
    else {
      if (classPolicy.containsAttribute(Attributes.instantEmailConfiguration)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.instantEmailConfiguration);
        deltas = AttributeEngine.add(deltas, Engine.instance._instantEmailConfiguration.delta(_instantEmailConfiguration, that._instantEmailConfiguration, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.MailConfiguration)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.MailConfiguration);
        deltas = AttributeEngine.add(deltas, Engine.instance._MailConfiguration.delta(_MailConfiguration, that._MailConfiguration, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.executionEnvironment)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.executionEnvironment);
        deltas = AttributeEngine.add(deltas, Engine.instance._executionEnvironment.delta(_executionEnvironment, that._executionEnvironment, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.notifyInternalsOnly)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.notifyInternalsOnly);
        deltas = AttributeEngine.add(deltas, Engine.instance._notifyInternalsOnly.delta((_notifyInternalsOnlyNull) ? null : Boolean.valueOf(_notifyInternalsOnly), (that._notifyInternalsOnlyNull) ? null : Boolean.valueOf(that._notifyInternalsOnly), algorithm, context));
      }
    } // else
    return deltas;
  }

  /**
   * Names the four attributes. Each one identifies its attribute engine and serves as the key for
   * a class delta policy.
   */
  public static enum Attributes
    implements Versioned
  {
    instantEmailConfiguration,
    
    MailConfiguration,
    
    executionEnvironment,
    
    notifyInternalsOnly;

    /**
     * Returns true for any version, so no single attribute is ever limited by version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }

  } // end enum

  /**
   * Returns true for any version; validateClass asks this before it reports an unsupported
   * version.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Holds one attribute engine per attribute. The instance methods above read these fields through
   * the singleton, so they depend on initialise() having assigned them.
   */
  public static final class Engine
    extends ClassEngine
  {
    /**
     * Passes false for abstract and true for final, which matches the final, concrete class.
     */
    public static final Engine instance = new Engine(MONConfiguration.class, false, true);

    public AttributeEngine<Attributes> _instantEmailConfiguration;
    public AttributeEngine<Attributes> _MailConfiguration;
    public AttributeEngine<Attributes> _executionEnvironment;
    public AttributeEngine<Attributes> _notifyInternalsOnly;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class)type, isAbstract, isFinal);
    }
    protected void initialise()
    {
      // The base class is initialised first. After that, one affectingContexts set is created and
      // handed to all four attribute engines, so they share the same set object.
      super.initialise();
      // shared by all attribute engines
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // default behaviour
        TypeEngine defaultEngine = new ClassTypeEngine(ControllerConfiguration.Engine.instance);
        // context specific engines
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        // context specific optionality 
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        // Nested objects go through a ClassTypeEngine wrapping the nested type's own Engine
        // singleton. The contextual engine and optionality maps are passed in empty.
        _instantEmailConfiguration = new AttributeEngine<Attributes>(Attributes.instantEmailConfiguration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      } // end instantEmailConfiguration
      {
        // default behaviour
        TypeEngine defaultEngine = new ClassTypeEngine(MailConfiguration.Engine.instance);
        // context specific engines
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        // context specific optionality 
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        // Built the same way as instantEmailConfiguration, but it uses MailConfiguration's engine.
        _MailConfiguration = new AttributeEngine<Attributes>(Attributes.MailConfiguration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      } // end MailConfiguration
      {
        // default behaviour
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        // context specific engines
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        // context specific optionality 
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        // Of the four attribute engines, this is the only one built with true as the second
        // argument. The string engine is given the IEM model type, and its other settings are null
        // or false.
        _executionEnvironment = new AttributeEngine<Attributes>(Attributes.executionEnvironment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      } // end executionEnvironment
      {
        // default behaviour
        TypeEngine defaultEngine = new BooleanTypeEngine();
        // context specific engines
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        // context specific optionality 
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        // A plain BooleanTypeEngine with empty contextual maps.
        _notifyInternalsOnly = new AttributeEngine<Attributes>(Attributes.notifyInternalsOnly, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      } // end notifyInternalsOnly
    }
    /**
     * The new instance has null objects and string, and its boolean starts undefined because of
     * the initial flag.
     */
    public MONConfiguration create()
    {
      return new MONConfiguration();
    }
  }
}

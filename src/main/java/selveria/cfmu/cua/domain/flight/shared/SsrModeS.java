package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Model class holding an SSR Mode S kind and two optional values, one with and one without
 * pressure altitude. Equality, validation, copying and deltas all delegate per attribute to the
 * shared Engine.instance attribute engines, always in the order kind, with, without.
 */
public class SsrModeS implements ModelClass
{

  private static final long serialVersionUID = 1;

  /**
   * Compared against the other object's typeId in delta and used as the key for the class delta
   * policy, so changing it changes both.
   */
  public static final String TYPE_ID = "_flight_shared_SsrModeS";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  /**
   * Returns the type Id for a class in a specific package.
   *
   * @param invokerClass the class on which the Id is requested.
   * @return the Id of the passed class
   */
  public String typeId(Class<?> invokerClass)
  {
    // The invoker class is ignored; every caller gets the same TYPE_ID.
    return typeId();
  }

  public void setKind(SsrModeSKind _kind)
  {
    this._kind = _kind;
  }

  public SsrModeSKind getKind()
  {
    return _kind;
  }

  private SsrModeSKind _kind;

  public void setValueWithPressureAltitude(SsrWithPressureAltitude _valueWithPressureAltitude)
  {
    this._valueWithPressureAltitude = _valueWithPressureAltitude;
  }

  public SsrWithPressureAltitude getValueWithPressureAltitude()
  {
    return _valueWithPressureAltitude;
  }

  private SsrWithPressureAltitude _valueWithPressureAltitude;

  public void setValueWithoutPressureAltitude(SsrWithoutPressureAltitude _valueWithoutPressureAltitude)
  {
    this._valueWithoutPressureAltitude = _valueWithoutPressureAltitude;
  }

  public SsrWithoutPressureAltitude getValueWithoutPressureAltitude()
  {
    return _valueWithoutPressureAltitude;
  }

  private SsrWithoutPressureAltitude _valueWithoutPressureAltitude;

  @Override
  public int hashCode()
  {
    // Every instance hashes to 0. This keeps equal objects' hashes equal however the mutable
    // fields change, but all instances share one hash bucket.
    int code = 0;
    return code;
  }

  /**
   * Only ComplexModelObject arguments are compared, and deepEquals then also requires an SsrModeS.
   * Each call uses a fresh IEM equals context.
   */
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /**
   * Default version used by the validate overloads that take no version.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public SsrModeS copy()
  {
    return (SsrModeS)deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Return early if the objects are the same
    if (this == o)
    {
      return true;
    }
    // Return early if the type of the object is not equal to SsrModeS
    if (!(o instanceof SsrModeS))
    {
      return false;
    }
    SsrModeS that = (SsrModeS)o;
    boolean equals;
    // Attributes are checked in a fixed order, and the first mismatch returns false without
    // checking the rest.
    equals = Engine.instance._kind.deepEquals(_kind, that._kind, context);
    if (!equals)
    {
      return false;
    }
    equals = Engine.instance._valueWithPressureAltitude.deepEquals(_valueWithPressureAltitude, that._valueWithPressureAltitude, context);
    if (!equals)
    {
      return false;
    }
    equals = Engine.instance._valueWithoutPressureAltitude.deepEquals(_valueWithoutPressureAltitude, that._valueWithoutPressureAltitude, context);
    if (!equals)
    {
      return false;
    }
    return true;
  }

  /**
   * Validates this object and stores the result with setVisitedDetails(). Any errors
   * are NOT transformed (e. g. to localise them as part of a role).
   *
   * @return the ValidationErrors or null
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Check for previous visit of this object (to avoid infinite recursion)
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
      return error;
    }
    // The visited mark is set before validateClass runs, so a cycle back to this object returns
    // whatever details are stored instead of recursing. On that re-entry this method has not
    // stored them yet.
    context.setVisited(this);
    error = validateClass(context, version);
    // The result is stored even when it is null, so later visits in the same context reuse it.
    context.setVisitedDetails(this, error);
    return error;
  }

  /**
   * validateClass(). In particular any errors are NOT transformed (e. g. to
   * localise them as part of a role).
   *
   * @return the ValidationErrors or null
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // check supportability with the specified version
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      // An unsupported version does not stop validation; attribute errors are still collected and
      // merged with this error.
      error.setUnsupportedVersion(version.format(3));
    }
    // check attribute specific constraints
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class adds no element-level or named validation errors.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Collects the validation errors of the attributes of this class.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // The list starts as null and is passed through each add, so each result feeds the next.
    errors = AttributeEngine.add(errors, Engine.instance._kind.validate(_kind, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._valueWithPressureAltitude.validate(_valueWithPressureAltitude, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._valueWithoutPressureAltitude.validate(_valueWithoutPressureAltitude, context, version));
    return errors;
  }

  public SsrModeS deepCopy(CopyContext context)
  {
    // Always builds a plain SsrModeS. A subclass that needs its own type must override deepCopy
    // and call deepCopyAttributes.
    SsrModeS copy = new SsrModeS();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * <p>deepCopyAttributes.</p>
   *
   * This method is invoked by the deepCopy method to clone classes for this class.
   * <p>
   * Subclasses should:
   * <br/><b>super</b><code>.deepCopyAttributes(copy, context)</code></p>
   * <p>before copying their own attributes.
   *
   * @param copy a {@link selveria.cfmu.cua.domain.flight.shared.SsrModeS} object.
   * @param context a {@link CopyContext} object.
   */
  protected void deepCopyAttributes(SsrModeS copy, CopyContext context)
  {
    // Each attribute is copied through its engine with the same context, so the context is shared
    // across all three copies.
    copy._kind = (selveria.cfmu.cua.domain.flight.shared.SsrModeSKind)Engine.instance._kind.deepCopy(_kind, context);
    copy._valueWithPressureAltitude = (selveria.cfmu.cua.domain.flight.shared.SsrWithPressureAltitude)Engine.instance._valueWithPressureAltitude.deepCopy(_valueWithPressureAltitude, context);
    copy._valueWithoutPressureAltitude = (selveria.cfmu.cua.domain.flight.shared.SsrWithoutPressureAltitude)Engine.instance._valueWithoutPressureAltitude.deepCopy(_valueWithoutPressureAltitude, context);
  }

  /**
   * These constant names are the keys a ClassDeltaPolicy uses to select attributes. Every
   * attribute reports support for every version.
   */
  public enum Attributes implements Versioned
  {

    kind,
    valueWithPressureAltitude,
    valueWithoutPressureAltitude;

    /**
     * Does the attribute exist in the specified version
     *
     * @param version API of interest
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }

  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Check for previous visit of this pair of objects (to avoid infinite recursion)
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      return delta;
    }
    // The pair is marked visited before comparing, so a cycle through the same pair stops here.
    context.setVisited(identityPair);
    if (o == null)
    {
      // null object
      delta = new ClassTypeDelta();
      BooleanTypeDelta nullDelta = new BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      // Left FALSE and right TRUE record that this side is non-null and the other side is null.
      delta.setNullDelta(nullDelta);
    }
    else if (!typeId().equals(o.typeId()))
    {
      // typeId different
      delta = new ClassTypeDelta();
      StringTypeDelta typeIdDelta = new StringTypeDelta();
      typeIdDelta.setLeft(typeId());
      typeIdDelta.setRight(o.typeId());
      // A type mismatch yields only a typeId delta; no attributes are compared.
      delta.setTypeIdDelta(typeIdDelta);
    }
    else
    {
      // The cast relies on matching type ids; another class reporting the same TYPE_ID would fail
      // here with ClassCastException.
      List<AttributeDelta> attributeDeltaList = deltaAttributes((SsrModeS)o, context);
      // A null list means no attribute differs, and delta then stays null.
      if (attributeDeltaList != null)
      {
        delta = new ClassTypeDelta();
        delta.setTypeId(typeId());
        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
        attributeDeltaList.toArray(attributeDeltas);
        delta.setAttributeDeltas(attributeDeltas);
      }
    }
    if (delta != null)
    {
      // Only non-null deltas are stored, so a pair with no difference is marked visited but has no
      // stored details.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  /**
   * Subclasses should override this method by:
   *
   * <code>List&lt;AttributeDelta&gt; deltas = super.deltaAttributes(that, context)</code>
   * <p>
   * Adding the delta of their own attributes, then returning the list of deltas.
   */
  protected List<AttributeDelta> deltaAttributes(SsrModeS that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // gets the contextual class policy
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // if the policy is not defined we perform the default delta
      deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(_kind, that._kind, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._valueWithPressureAltitude.delta(_valueWithPressureAltitude, that._valueWithPressureAltitude, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._valueWithoutPressureAltitude.delta(_valueWithoutPressureAltitude, that._valueWithoutPressureAltitude, context));
    }
    else
    {
      // if the class policy is defined and contain the attribute kind we compute the delta
      if (classPolicy.containsAttribute(SsrModeS.Attributes.kind))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SsrModeS.Attributes.kind);
        deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(_kind, that._kind, algorithm, context));
      }
      // if the class policy is defined and contain the attribute valueWithPressureAltitude we compute the delta
      if (classPolicy.containsAttribute(SsrModeS.Attributes.valueWithPressureAltitude))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SsrModeS.Attributes.valueWithPressureAltitude);
        deltas = AttributeEngine.add(deltas, Engine.instance._valueWithPressureAltitude.delta(_valueWithPressureAltitude, that._valueWithPressureAltitude, algorithm, context));
      }
      // if the class policy is defined and contain the attribute valueWithoutPressureAltitude we compute the delta
      if (classPolicy.containsAttribute(SsrModeS.Attributes.valueWithoutPressureAltitude))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SsrModeS.Attributes.valueWithoutPressureAltitude);
        deltas = AttributeEngine.add(deltas, Engine.instance._valueWithoutPressureAltitude.delta(_valueWithoutPressureAltitude, that._valueWithoutPressureAltitude, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Does the class exist in the specified version
   *
   * @param version API of interest
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static class Engine extends ClassEngine
  {

    /**
     * Shared singleton used by every SsrModeS method.
     */
    public final static Engine instance = new Engine(SsrModeS.class, false, false);

    public AttributeEngine<Attributes> _kind;

    public AttributeEngine<Attributes> _valueWithPressureAltitude;

    public AttributeEngine<Attributes> _valueWithoutPressureAltitude;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class)type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      // the same set of affecting contexts is shared by all attributes
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // EnumTypeEngine for the class SsrModeSKind with no restriction
        TypeEngine defaultEngine = new EnumTypeEngine(SsrModeSKind.Engine.instance);
        // The maps are left empty, so no attribute has a context-specific engine or optionality.
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        // kind is built with the flag false, while both value attributes are built with true.
        _kind = new AttributeEngine<Attributes>(Attributes.kind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // ClassTypeEngine for the class SsrWithPressureAltitude with no restriction
        TypeEngine defaultEngine = new ClassTypeEngine(SsrWithPressureAltitude.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _valueWithPressureAltitude = new AttributeEngine<Attributes>(Attributes.valueWithPressureAltitude, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // EnumTypeEngine for the class SsrWithoutPressureAltitude with no restriction
        TypeEngine defaultEngine = new EnumTypeEngine(SsrWithoutPressureAltitude.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _valueWithoutPressureAltitude = new AttributeEngine<Attributes>(Attributes.valueWithoutPressureAltitude, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    public SsrModeS create()
    {
      // The new instance has all three attributes null.
      return new SsrModeS();
    }
  }
}

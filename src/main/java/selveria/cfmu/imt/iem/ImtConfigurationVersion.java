package selveria.cfmu.imt.iem;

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

/**
 * Model class with two attributes, version and state. Equality, copying, validation and deltas are
 * all done one attribute at a time through the engines held by Engine.instance, so an added
 * attribute must be wired into each of these paths.
 */
public final class ImtConfigurationVersion
     implements ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * The type id assigned to this class : <code>imt_ImtConfigurationVersion</code>
   */
  public static final String TYPE_ID = "imt_ImtConfigurationVersion";
  private String _version;
  private PublicationState _state;
  /**
   * Returns the type identity of this class: <code>imt_ImtConfigurationVersion</code>.
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself is the delta identity, so deltas are keyed by instance rather than by
   * attribute values.
   */
  public Object deltaId()
  {
    return this;
  }

  public String typeId(
    Class<?> invokerClass)
  {
    return TYPE_ID;
  }

  /**
   * Sets the value of the attribute
   * <code>version</code>.
   */
  public void setVersion(
    String _version)
  {
    this._version = _version;
  }

  /**
   * Returns the value of the attribute
   * <code>version</code>.
   */
  public String getVersion()
  {
    return _version;
  }

  /**
   * Sets the value of the attribute
   * <code>state</code>.
   */
  public void setState(
    PublicationState _state)
  {
    this._state = _state;
  }

  /**
   * Returns the value of the attribute
   * <code>state</code>.
   */
  public PublicationState getState()
  {
    return _state;
  }

  /**
   * Returns a hash-code for this object, built from the
   * <code>version</code> attribute.
   *
   * @return int a hash code for this object.
   */
  public int hashCode()
  {
    // Only version feeds the hash. Objects that differ only in state collide but can still compare
    // unequal. Because shift starts at 0, the result is _version.hashCode(), or 0 when version is
    // null.
    int code = 0;
    int shift = 0;
    code += (_version == null? 0 : _version.hashCode()) << shift;
    shift += 4;
    return code;
  }

  /**
   * Returns <code>true</code> if and only if the specified
   * <code>Object</code> argument is a <code>ModelObject</code> that is deeply
   * equal to this <code>ModelObject</code>. Note that this custom
   * implementation of the standard <code>Object.equals(Object)</code> method is
   * guaranteed to be symmetric and transitive for all values of the
   * <code>ModelObject</code> specialisation and <code>null</code>, that is,
   * for any non-null reference values <code>obj1</code> of
   * <code>ModelObject</code> or <code>null</code>,
   * <code>obj1.equals(obj2)</code> must return <code>true</code> if and only if
   * <code>obj2.equals(obj1)</code> returns <code>true</code>, and if
   * <code>obj1.equals(obj2)</code> returns <code>true</code>, and
   * <code>obj2.equals(obj3)</code> returns <code>true</code> then
   * <code>obj1.equals(obj3)</code> returns <code>true</code>.
   *
   * @param o the object to compare this
   *            <code>ModelObject</code> against.
   * @return <code>true</code> if the two objects are deeply equal, or
   *         <code>false</code> if they are not deeply equal.
   * @see #deepEquals(ComplexModelObject, EqualsContext)
   */
  public final boolean equals(
    Object o)
  {
    // Anything that is not a ComplexModelObject, including null, is unequal. Each call uses a
    // fresh IEM EqualsContext, so nothing carries over between calls.
    boolean equals = false;
    if (o instanceof ComplexModelObject)
    {
      equals = deepEquals((ComplexModelObject)o,
                          new EqualsContext(ExchangeModelType.IEM));
    }
    return equals;
  }

  /**
   * Release used by validate(String) and validate(ValidateContext) when the caller gives none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validates this <code>ModelObject</code> as a member of the specified role.
   * A <code>ClassTypeValidationError</code> may be either returned to indicate
   * that some recursive validation failures have occurred, or thrown to
   * indicate that this object does not have a valid role in the model. The
   * returned <code>ClassTypeValidationError</code>, if not <code>null</code>,
   * details the errors that have occurred during the validation of this
   * <code>ModelObject</code> or any of its <code>ModelObject</code> components
   * against the recursive constraints of this model.
   * @param role the role.
   * @return ClassTypeValidationError <code>ClassTypeValidationError</code>
   *                                 detailing the invalid components.
   */
  @Override
  public final ClassTypeValidationError validate(
    String role)
  {
    return validate(role,
                    CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(
    String role,
    NMVersion version)
  {
    // A bare role is validated under ValidationContext.DEFAULT in the IEM model.
    return validate(new ValidateContext(ExchangeModelType.IEM,
                                        ValidationContext.DEFAULT,
                                        role),
                    version);
  }

  /**
   * Validates this <code>ModelObject</code>, checking all non-<code>null</code>
   * attributes are valid in the NM release specific context and checking for
   * any duplicate mutable entries. A <code>ClassTypeValidationError</code> may
   * be either returned to indicate that some recursive validation failures have
   * occurred, or thrown to indicate that this object does not have a valid
   * role in the model. The returned <code>ClassTypeValidationError</code>, if
   * not <code>null</code>, details the errors that have occurred during the
   * validation of this <code>ModelObject</code> or any of its
   * <code>ModelObject</code> components against the recursive constraints of
   * this model.
   *
   * @param context  the <code>ValidateContext</code> that identifies all
   *                 validation constraints.
   * @return ClassTypeValidationError <code>ClassTypeValidationError</code> detailing the invalid
   *                         components.
   * @see ValidateContext
   */
  public ClassTypeValidationError validate(
    ValidateContext context)
  {
    return validate(context,
                    CURRENT_VERSION);
  }

  /**
   * Compares this object with another object of the same type, or
   * <code>null</code>, returning a <code>ClassTypeDelta</code> that identifies
   * the differences between the respective objects. The
   * <code>ClassTypeDelta</code>  will resolve and identify the differences with
   * the precision defined within the context of this <code>ModelObject</code>.
   * This <code>ModelObject</code> will be recorded as the "left" operand, while
   * the <code>ModelObject</code> supplied as an argument will be recorded as
   * the "right" operand.
   *
   * @param o the <code>ModelObject</code> against which this
   *                    <code>ModelObject</code> will be compared. This may be
   *                    <code>null</code>.
   * @return ClassTypeDelta the <code>ClassTypeDelta</code> detailing differences between the
   *                      compared objects, if any.
   */
  @Override
  public final ClassTypeDelta delta(
    ModelObject o)
  {
    return delta(o,
                 new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public ImtConfigurationVersion copy()
  {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(
    ComplexModelObject componentModelObject,
    EqualsContext context)
  {
    // The same reference is equal without comparing attributes. Any object that is not an
    // ImtConfigurationVersion is unequal.
    boolean equals = this == componentModelObject;
    if (!equals &&
          componentModelObject instanceof ImtConfigurationVersion)
    {
      final ImtConfigurationVersion that = (ImtConfigurationVersion)componentModelObject;
      // The && short-circuits, so state is compared only when version is equal.
      equals =
          Engine.instance._version.deepEquals(_version,
                                              that._version,
                                              context) &&
          Engine.instance._state.deepEquals(_state,
                                              that._state,
                                              context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(
    ValidateContext context,
    NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A revisit within the same context returns the stored result instead of validating again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking as visited before validateClass stops a cycle back to this object from recursing
      // forever. Such a revisit sees whatever details are stored at that moment.
      context.setVisited(this);
      error = validateClass(context,
                            version);

      context.setVisitedDetails(this,
                                error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(
    ValidateContext context,
    NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Attribute validation below still runs for an unsupported release, so the class-level error
    // and the attribute errors are reported together.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context,
                         version);
    // This class has no element errors or keyed validation errors, so null is passed for both.
    final String[] emElementErrorsStr = null;
    final Map<String,List<ValidationError>> validationErrorsStr = null;

    return
      ClassTypeEngine.add(typeId(),
                          error,
                          attributeValidationErrorList,
                          emElementErrorsStr,
                          validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(
    ValidateContext context,
    NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // Errors are gathered in a fixed order, version first and then state.
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._version.validate(_version,
                                                            context,
                                                            version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._state.validate(_state,
                                                            context,
                                                            version));
    return errors;
  }

  public ImtConfigurationVersion deepCopy(
    CopyContext context)
  {
    // Each attribute is copied through its own engine with the shared CopyContext, so the copy
    // follows the same rules as every other model object.
    final ImtConfigurationVersion copy = new ImtConfigurationVersion();
    deepCopyAttributes(copy,
                       context);
    return copy;
  }

  protected void deepCopyAttributes(
    final ImtConfigurationVersion copy,
    CopyContext context)
  {
    copy._version =
      (String)Engine.instance._version.deepCopy(_version,
                                        context);
    copy._state =
      (PublicationState)Engine.instance._state.deepCopy(_state,
                                        context);
  }

  public ClassTypeDelta delta(
    ModelObject o,
    DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Deltas are remembered per (this, o) pair. Setting the pair as visited before computing keeps
    // cyclic graphs from recursing without end.
    final IdentityPair<ModelObject> identityPair =
      new IdentityPair<ModelObject>(this,
                                          o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null right operand is recorded as a null delta: left is not null (false), right is null
      // (true). Attributes are not compared.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast relies on every object with this TYPE_ID being an ImtConfigurationVersion.
        // Another class that reports the same id would throw ClassCastException here.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ImtConfigurationVersion)o,
                                                                  context);
        // When no attribute differs, delta stays null, meaning the objects are equal.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored against the pair. An equal pair therefore has no stored
      // details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair,
                                  delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(
    final ImtConfigurationVersion that,
    final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // Without a policy for this type, both attributes are compared with their default algorithms.
    // With a policy, only the attributes it lists are compared, each with its own algorithm. An
    // attribute left out of the policy never shows up in the delta.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._version.delta(this._version,
                                                           that._version,
                                                           context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._state.delta(this._state,
                                                           that._state,
                                                           context));
    }
    else
    {
      AttributeDelta attributeDelta;
      if (classPolicy.containsAttribute(Attributes.version))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.version);
        attributeDelta = Engine.instance._version.delta(this._version,
                                                        that._version,
                                                        algorithm,
                                                        context);
        deltas =
            AttributeEngine.add(deltas,
                                attributeDelta);
      }
      if (classPolicy.containsAttribute(Attributes.state))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.state);
        attributeDelta = Engine.instance._state.delta(this._state,
                                                        that._state,
                                                        algorithm,
                                                        context);
        deltas =
            AttributeEngine.add(deltas,
                                attributeDelta);
      }
    }
    return deltas;
  }

  /**
   * These constants name the attributes in ClassDeltaPolicy lookups and in the attribute engines.
   * Renaming one changes which policy entries match.
   */
  public static enum Attributes
       implements Versioned
  {
    version,
    state,
    ;


    /**
     * Every attribute is supported in every release.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }

  }

  /** @return <code>false</code> if this class is not supported by the specified version. A class can also be said
   * <b>not</b> to be supported if an ancestor, a collection model object in which its instances are aggregated,
   * or an attribute using the class's type are not supported by the specified version.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Singleton engine describing this class. The flags passed at construction are not abstract and
   * final, matching the final class.
   */
  public static final class Engine
       extends ClassEngine
  {
    public static final Engine instance =
      new Engine(ImtConfigurationVersion.class,
                      false,
                      true);

    /**
     * These stay null until initialise() has run.
     */
    public AttributeEngine<Attributes> _version;
    public AttributeEngine<Attributes> _state;

    protected Engine(
      Class<?> type,
      boolean isAbstract,
      boolean isFinal)
    {
      super((Class)type,
            isAbstract,
            isFinal);
    }

    protected void initialise()
    {
      super.initialise();
      // One empty set is shared by both attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 15, false, false, null, null);
      // These maps stay empty, so no per-context engine or presence override is registered for
      // version.
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _version = new AttributeEngine<Attributes>(Attributes.version,
                                                 false,
                                                 defaultEngine,
                                                 contextualEngines,
                                                 contextualOptionality,
                                                 affectingContexts);

      // state is validated, copied and compared through the PublicationState enum engine.
      TypeEngine defaultEngine1 = new EnumTypeEngine(PublicationState.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality1 =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _state = new AttributeEngine<Attributes>(Attributes.state,
                                               false,
                                               defaultEngine1,
                                               contextualEngines1,
                                               contextualOptionality1,
                                               affectingContexts);
    }

         
    /**
     * The new instance has both attributes null.
     */
    public ImtConfigurationVersion create()
    {
      return new ImtConfigurationVersion();
    }
  }

}

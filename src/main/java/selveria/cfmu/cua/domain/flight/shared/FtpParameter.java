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
 * Flight model class holding three string attributes. Equality, copying, validation and deltas all
 * read the attributes through the shared Engine instance rather than comparing the fields
 * directly.
 */
public class FtpParameter implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * ID of the model type.
   */
  public static final String TYPE_ID = "_flight_shared_FtpParameter";

  private String _password;

  private String _serverName;

  private String _userId;

  /**
   * All three attributes start null; no defaults are applied.
   */
  public FtpParameter()
  {

  }

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The delta identity is this instance itself, not its attribute values.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets the same type id.
   */
  public String typeId(Class<?> invokerClass)
  {
    return TYPE_ID;
  }

  /**
   * Mutator
   * 
   * @param password The new value for 'password'
   */
  public void setPassword(String _password)
  {
    // Stored as given, null included; nothing is checked until validate runs.
    this._password = _password;
  }

  /**
   * Accessor
   * 
   * @return The value for 'password'
   */
  public String getPassword()
  {
    return _password;
  }

  /**
   * Mutator
   * 
   * @param serverName The new value for 'serverName'
   */
  public void setServerName(String _serverName)
  {
    this._serverName = _serverName;
  }

  /**
   * Accessor
   * 
   * @return The value for 'serverName'
   */
  public String getServerName()
  {
    return _serverName;
  }

  /**
   * Mutator
   * 
   * @param userId The new value for 'userId'
   */
  public void setUserId(String _userId)
  {
    this._userId = _userId;
  }

  /**
   * Accessor
   * 
   * @return The value for 'userId'
   */
  public String getUserId()
  {
    return _userId;
  }
  
  @Override
  public int hashCode()
  {
    // The code is the same for every instance. It therefore never disagrees with the deep equals
    // and never changes when an attribute is set after insertion into a hash collection.
    int code = 0;
    return code;
  }

  /**
   * Equality comparison operator. The comparison is deep, i.e. referenced objects will also be compared.
   * This operator operates in the context of the Initial Exchange Model.
   * 
   * @param o - object with which this object is being compared
   * 
   * @return <code>true</code> if this object is the same as the <code>o</code> argument;
   *         <code>false</code> otherwise.
   */
  @Override
  public final boolean equals(Object o)
  {
    // Null and anything that is not a ComplexModelObject are unequal. The deep comparison gets a
    // fresh IEM context on each call.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /**
   * The NM version which currently corresponds to this model.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * Validation method.
   *
   * Checks whether a FtpParameter is valid in the default
   * Initial Exchange Model validation context, for the current version.
   *
   * @return <code>ClassTypeValidationError</code> containing errors detected during the validation.
   */
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validation method.
   *
   * Checks whether a FtpParameter is valid in the default
   * Initial Exchange Model validation context and for the provided version.
   *
   * @return <code>ClassTypeValidationError</code> containing errors detected during the validation.
   */
  @Override
  public final ClassTypeValidationError validate(
      String role,
      NMVersion version)
  {
      // A new context per call, so visited marks from an earlier validation do not carry over.
      return validate(
          new ValidateContext(
              ExchangeModelType.IEM, // the exchange model
              ValidationContext.DEFAULT, // the validation context
              role ),
          version );
  }

  /**
   * As #validate(String, NMVersion), but for the provided validation context.
   */
  @Override
  public ClassTypeValidationError validate(
      ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Computes the difference(s) between this FtpParameter instance and another.
   *
   * @param o The ModelObject with which to compare this one.
   *
   * @return <ul>
   *   <li><code>null</code> if the two FtpParameterinstances are the same</li>
   *   <li>delta details otherwise</li>
   * </ul>
   * The delta details provide information regarding what changes exist
   * between this FtpParameterand the provided parameter (if they exist),
   * and the types of these changes.
   */
  @Override
  public final ClassTypeDelta delta(
      ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Creates a copy of this FtpParameter.
   */
  @Override
  public FtpParameter copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same reference is equal without comparing attributes. A null or non-FtpParameter
    // argument stays unequal.
    boolean equals = this == o;
    if (!equals && o instanceof FtpParameter) {
      final FtpParameter that = (FtpParameter)o;
      // Stops at the first attribute that differs, in the order password, server name, user id.
      equals =  Engine.instance._password.deepEquals(this._password, that._password, context) &&  Engine.instance._serverName.deepEquals(this._serverName, that._serverName, context) &&  Engine.instance._userId.deepEquals(this._userId, that._userId, context);
    }
    return equals;
  }

  /**
   * Validates this instance.
   *
   * @param context The context for the validation.
   * @param version The NM version for which to validate.
   *
   * @return A ClassTypeValidationError containing information about any errors
   *         that occurred during validation, or <code>null</code> if there are none.
   */
  @Override
  public ClassTypeValidationError validate(
      ValidateContext context,
      NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Each instance is validated once per context. A second visit returns the stored result, which
    // also ends recursion through cyclic references.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marked before validating, so a path leading back to this instance takes the branch above
      // instead of recursing.
      context.setVisited(this);

      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(
      ValidateContext context,
      NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true, so this branch is not taken for this class. Attributes
    // are validated either way.
    if ( ! isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class produces no element-level or named validation errors. Only the version error and
    // attribute errors are passed on.
    String [] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
      NMVersion version)
  {
    // The list starts null and is replaced by whatever each add returns, so every call must
    // reassign it.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._password.validate(_password, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._serverName.validate(_serverName, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._userId.validate(_userId, context, version));

    return errors;
  }

  /**
   * Deep copy operator.
   * Makes a theoretically exact copy of this object. That is, in addition to copying all
   * attribute values, it will also follow any pointers as appropriate for the
   * given context.
   * 
   * @param context The context for the copy, e.g. the Exchange Model.
   * 
   * @return A deep copy of this instance.
   */
  @Override
  public FtpParameter deepCopy(CopyContext context)
  {
    // Always a plain FtpParameter, whatever the runtime class of this.
    FtpParameter copy = new FtpParameter();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Performs the deep copy of all attributes, but only those belonging to this particular class.
   * @param copy The object to perform the deep copy on.
   */
  protected void deepCopyAttributes(FtpParameter copy, CopyContext context)
  {
    // Each value is copied through its attribute engine under the given context rather than
    // assigned.
    copy._password = (String) Engine.instance._password.deepCopy(this._password, context);
    copy._serverName = (String) Engine.instance._serverName.deepCopy(this._serverName, context);
    copy._userId = (String) Engine.instance._userId.deepCopy(this._userId, context);
  }

  /**
   * Computes the difference(s) between this FtpParameter instance and another.
   *
   * @param o The ModelObject with which to compare this one.
   * @param context The context for the delta which contains the policy, if any.
   *
   * @return <ul>
   *   <li><code>null</code> if the two FtpParameterinstances are the same</li>
   *   <li>delta details otherwise</li>
   * </ul>
   * The delta details provide information regarding what changes exist
   * between this FtpParameterand the provided parameter (if they exist),
   * and the types of these changes.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Visits are tracked per (this, other) pair, so comparing one instance with two different
    // objects gives two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // A pair already seen returns its stored delta, which ends recursion through cyclic
    // references.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
    
      // Comparing with null yields only a null delta, FALSE on this side and TRUE on the other. No
      // attributes are compared.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (! typeId().equals(o.typeId()))
      {
        // Different type ids give only a type-id delta holding both ids. Attributes of unlike
        // types are never compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast relies on the type ids having matched above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((FtpParameter) o, context);
        // A null list means no attribute differed, and the method then returns null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored. For an equal pair the visit mark remains without details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(FtpParameter that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // A policy registered under this type id decides which attributes are compared and with which
    // algorithm.
    ClassDeltaPolicy classPolicy = context.getPolicy(FtpParameter.TYPE_ID);
    // Without a policy every attribute is compared with its engine's default algorithm.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas,  Engine.instance._password.delta(this._password, that._password, context));
      deltas = AttributeEngine.add(deltas,  Engine.instance._serverName.delta(this._serverName, that._serverName, context));
      deltas = AttributeEngine.add(deltas,  Engine.instance._userId.delta(this._userId, that._userId, context));
    }
    else
    {
      // With a policy, attributes it does not list are skipped, so a change to them produces no
      // delta.
      if (classPolicy.containsAttribute(Attributes.password)) {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.password);
        deltas = AttributeEngine.add(deltas,  Engine.instance._password.delta(this._password, that._password, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.serverName)) {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.serverName);
        deltas = AttributeEngine.add(deltas,  Engine.instance._serverName.delta(this._serverName, that._serverName, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.userId)) {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.userId);
        deltas = AttributeEngine.add(deltas,  Engine.instance._userId.delta(this._userId, that._userId, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * The constant names identify the attributes to policies and attribute engines. Every attribute
   * is supported in every version.
   */
  public static enum Attributes implements Versioned {
    password,
    serverName,
    userId;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  };

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends ClassEngine
  {
    /**
     * Single shared engine; every instance method above takes its attribute engines from it.
     */
    public static final Engine instance = new Engine(FtpParameter.class, false, false);

    public AttributeEngine<Attributes> _password;
    public AttributeEngine<Attributes> _serverName;
    public AttributeEngine<Attributes> _userId;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Superclass setup runs before the attribute engines are built.
      super.initialise();

      // One set, shared by all three attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Each attribute gets its own string type engine and its own empty maps. The variables are
      // reassigned to new objects, so no two attributes share a map.
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _password = new AttributeEngine<Attributes>(Attributes.password, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _serverName = new AttributeEngine<Attributes>(Attributes.serverName, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _userId = new AttributeEngine<Attributes>(Attributes.userId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public FtpParameter create()
    {
      return new FtpParameter();
    }
  }

}

/*
 * Holds seven lock-signature attributes as a plain mutable model object, and routes equality,
 * validation, copying and delta computation through the shared Engine.instance, which supplies one
 * AttributeEngine per field. The public convenience overloads build an IEM context and fall
 * through to the context-taking versions, so all behaviour ends in per-attribute engine calls made
 * in field order. Validation and delta keep a visited record in their context, keyed by this
 * object or by the (this, other) pair, so a revisited object or pair reuses its stored result
 * instead of recursing. The Attributes enum names the fields for delta policies, and
 * Engine.initialise must have filled the engine fields before any method that reads them runs.
 */
package selveria.cfmu.cua.domain.env.process;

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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")
public class LockSignature implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId(), compared against the other object's id in delta, and used as the key
   * when looking up a delta policy in deltaAttributes.
   */
  public static final String TYPE_ID = "_env_process_LockSignature";

  @Override
  public String typeId()
  {
    return LockSignature.TYPE_ID;
  }
  /**
   * Returns the instance itself, so the identity used for deltas is the object reference rather
   * than any attribute value.
   */
  public Object deltaId() 
  { 
    return this; 
  }
  
  /**
   * The invoker class is ignored, so every caller gets the same id.
   */
  public String typeId(Class<?> invokerClass) 
  { 
    return typeId(); 
  }

  /**
   * Each of these seven fields has a matching Attributes constant and AttributeEngine in Engine,
   * and deepEquals, validation, copying and delta all walk them in this same order.
   */
  private DateTime _dateTime;
  private String _userId;
  private String _lockId;
  private EnvObjectType _objectType;
  private String _dmrId;
  private String _bid;
  private String _uid;

  public void setDateTime(DateTime _dateTime)
  {
    this._dateTime = _dateTime;
  }

  public DateTime getDateTime()
  {
    return _dateTime;
  }

  public void setUserId(String _userId)
  {
    this._userId = _userId;
  }

  public String getUserId()
  {
    return _userId;
  }

  public void setLockId(String _lockId)
  {
    this._lockId = _lockId;
  }

  public String getLockId()
  {
    return _lockId;
  }

  public void setObjectType(EnvObjectType _objectType)
  {
    this._objectType = _objectType;
  }

  public EnvObjectType getObjectType()
  {
    return _objectType;
  }

  public void setDmrId(String _dmrId)
  {
    this._dmrId = _dmrId;
  }

  public String getDmrId()
  {
    return _dmrId;
  }

  public void setBid(String _bid)
  {
    this._bid = _bid;
  }

  public String getBid()
  {
    return _bid;
  }

  public void setUid(String _uid)
  {
    this._uid = _uid;
  }

  public String getUid()
  {
    return _uid;
  }

  /**
   * Every instance hashes to 0, so objects that deepEquals reports as equal always share a hash
   * code, though all instances land in one hash bucket.
   */
  public int hashCode()
  {
    int code = 0;

    return code;
  }

  /**
   * Only ComplexModelObject arguments reach deepEquals, and null or any other type is unequal.
   * Being final, this dispatch cannot be changed by a subclass.
   */
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  /**
   * The fixed version used by the validate overloads that take no version argument.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * The role is wrapped with ValidationContext.DEFAULT into a fresh IEM ValidateContext, so no
   * visited state carries over from earlier calls.
   */
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) 
  {
    return validate(context, CURRENT_VERSION);
  }
  
  /**
   * Without a caller context, a new IEM DeltaContext is made, so visited pairs are not shared
   * between separate calls.
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Builds a fresh IEM CopyContext for each call and returns an independent LockSignature built
   * field by field by deepCopy.
   */
  public LockSignature copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The reference check comes first, so comparing an object with itself skips the attribute
    // engines entirely.
    boolean equals = this == o;

    if (!equals && o instanceof LockSignature)
    {
      LockSignature that = (LockSignature) o;

      // The && chain stops at the first attribute the engines report as different. An argument
      // that is not a LockSignature leaves equals false.
      equals = (Engine.instance._dateTime.deepEquals(this._dateTime, that._dateTime, context)) &&
               (Engine.instance._userId.deepEquals(this._userId, that._userId, context)) &&
               (Engine.instance._lockId.deepEquals(this._lockId, that._lockId, context)) &&
               (Engine.instance._objectType.deepEquals(this._objectType, that._objectType, context)) &&
               (Engine.instance._dmrId.deepEquals(this._dmrId, that._dmrId, context)) &&
               (Engine.instance._bid.deepEquals(this._bid, that._bid, context)) &&
               (Engine.instance._uid.deepEquals(this._uid, that._uid, context));
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A previously visited object returns its stored result, which stops endless recursion when
    // the object graph loops back to this instance.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking visited before validateClass runs means a nested visit to this same object during
      // validation takes the cached branch above.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // As defined in this class, isSupportedBy returns true for every version, so this branch only
    // runs if a subclass overrides it.
    if (isSupportedBy(version) == false)
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element-level errors or extra validation-error maps are produced here, so nulls are
    // passed to ClassTypeEngine.add.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // errors starts null and the list returned by each add is carried into the next, so results
    // from all seven attribute engines are gathered in field order.
    errors = AttributeEngine.add(errors, Engine.instance._dateTime.validate(this._dateTime, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._userId.validate(this._userId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._lockId.validate(this._lockId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._objectType.validate(this._objectType, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._dmrId.validate(this._dmrId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._bid.validate(this._bid, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._uid.validate(this._uid, context, version));

    return errors;
  }

  public LockSignature deepCopy(CopyContext context)
  {
    // Starts from an empty instance. Every field is then overwritten by deepCopyAttributes, so
    // none of the constructor's default values survive.
    LockSignature copy = new LockSignature();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(LockSignature copy, CopyContext context)
  {
    // Each engine result is cast back to the field's type, and the same CopyContext is passed to
    // every attribute so they share one copy session.
    copy._dateTime = (DateTime)Engine.instance._dateTime.deepCopy(this._dateTime, context);
    copy._userId = (String)Engine.instance._userId.deepCopy(this._userId, context);
    copy._lockId = (String)Engine.instance._lockId.deepCopy(this._lockId, context);
    copy._objectType = (EnvObjectType)Engine.instance._objectType.deepCopy(this._objectType, context);
    copy._dmrId = (String)Engine.instance._dmrId.deepCopy(this._dmrId, context);
    copy._bid = (String)Engine.instance._bid.deepCopy(this._bid, context);
    copy._uid = (String)Engine.instance._uid.deepCopy(this._uid, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The visited key is the ordered pair (this, o), so comparing a with b and b with a are
    // recorded separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // A null other object yields only a null delta whose left side is FALSE and right side is
      // TRUE, meaning this side is present and the other is absent.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // With differing type ids, only the id pair is reported and no attributes are compared.
        // For example, an other id of "X" gives left TYPE_ID and right "X".
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Reaching here means the type ids match, and the cast relies on that to treat o as a
        // LockSignature.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((LockSignature)o, context);

        // A null attribute list leaves delta null, which is how "no difference" is reported to the
        // caller.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored, so a pair with no differences is marked visited but has
      // no stored details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(LockSignature that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by this class's TYPE_ID. Its presence decides between comparing
    // every attribute and comparing only the ones the policy selects.
    ClassDeltaPolicy classPolicy = context.getPolicy(LockSignature.TYPE_ID);

    if(classPolicy == null)
    {
      // With no policy, all seven attributes are compared using each engine's default algorithm.
      deltas = AttributeEngine.add(deltas, Engine.instance._dateTime.delta(this._dateTime, that._dateTime, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._userId.delta(this._userId, that._userId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._lockId.delta(this._lockId, that._lockId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._objectType.delta(this._objectType, that._objectType, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._dmrId.delta(this._dmrId, that._dmrId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(this._bid, that._bid, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(this._uid, that._uid, context));
    }
    else
    {
      // With a policy, an attribute is compared only if the policy lists it, using that
      // attribute's algorithm. For example, a policy listing only lockId and uid gives at most two
      // attribute deltas, and the other five fields are ignored even when they differ.
      if(classPolicy.containsAttribute(Attributes.dateTime))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dateTime);
        deltas = AttributeEngine.add(deltas, Engine.instance._dateTime.delta(this._dateTime, that._dateTime, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.userId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userId);
        deltas = AttributeEngine.add(deltas, Engine.instance._userId.delta(this._userId, that._userId, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.lockId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lockId);
        deltas = AttributeEngine.add(deltas, Engine.instance._lockId.delta(this._lockId, that._lockId, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.objectType))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.objectType);
        deltas = AttributeEngine.add(deltas, Engine.instance._objectType.delta(this._objectType, that._objectType, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.dmrId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dmrId);
        deltas = AttributeEngine.add(deltas, Engine.instance._dmrId.delta(this._dmrId, that._dmrId, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.bid))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bid);
        deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(this._bid, that._bid, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.uid))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uid);
        deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(this._uid, that._uid, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * The constants mirror the seven fields in the same order, and serve as the keys that delta
   * policies and the AttributeEngines use to name them.
   */
  public enum Attributes implements Versioned
  {
    dateTime,
    userId,
    lockId,
    objectType,
    dmrId,
    bid,
    uid;

    /**
     * Every attribute reports support for every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * Always true here, which keeps the unsupported-version error in validateClass from ever being
   * set by this class.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Per-class metadata holder. Its attribute engines carry out the per-field work that the
   * LockSignature methods delegate to.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * The single shared engine, registered for LockSignature with isAbstract and isFinal both
     * false. Every instance method reads its fields through this reference.
     */
    public static final Engine instance = new Engine(LockSignature.class, false, false);

    /**
     * These stay null until initialise assigns them, and each LockSignature method that reads them
     * depends on that having happened.
     */
    public AttributeEngine<Attributes> _dateTime;
    public AttributeEngine<Attributes> _userId;
    public AttributeEngine<Attributes> _lockId;
    public AttributeEngine<Attributes> _objectType;
    public AttributeEngine<Attributes> _dmrId;
    public AttributeEngine<Attributes> _bid;
    public AttributeEngine<Attributes> _uid;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast lets the wildcard type reach the superclass constructor.
      super((Class)type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // The superclass setup runs before any attribute engine is built.
      super.initialise();

      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      // One affectingContexts set is created here and handed to all seven attribute engines,
      // whereas each attribute gets its own fresh contextual maps.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // dateTime is a nested class value, so its engine wraps DateTime's own engine and delegates
      // per-type work to it.
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _dateTime = new AttributeEngine<Attributes>(Attributes.dateTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // The five String attributes each get their own StringTypeEngine built with identical
      // arguments.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _userId = new AttributeEngine<Attributes>(Attributes.userId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _lockId = new AttributeEngine<Attributes>(Attributes.lockId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // objectType is an enumeration, so its engine wraps EnvObjectType's engine.
      defaultEngine = new EnumTypeEngine(EnvObjectType.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _objectType = new AttributeEngine<Attributes>(Attributes.objectType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _dmrId = new AttributeEngine<Attributes>(Attributes.dmrId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _bid = new AttributeEngine<Attributes>(Attributes.bid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _uid = new AttributeEngine<Attributes>(Attributes.uid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Returns a new instance with every field null.
     */
    public LockSignature create()
    {
      return new LockSignature();
    }
  }
}

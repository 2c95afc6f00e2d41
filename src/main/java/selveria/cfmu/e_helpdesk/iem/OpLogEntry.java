/*
 * Holds a record of eleven attributes and implements the exchange-model operations on it:
 * equality, validation, deep copy and a delta against another model object. Each operation walks
 * the attributes in one fixed order and hands each value to the matching attribute engine on the
 * nested Engine singleton, whose initialise method assigns a type engine to every attribute. The
 * two long attributes, eventTime and ruleVersion, pair a value with a null flag, and every path
 * passes the two along together. Validation and delta mark objects as visited in their context, so
 * an object reached a second time is not processed again.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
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
 * Plain mutable holder whose getters and setters do no checking; all rules on attribute values are
 * applied only when validate is called.
 */
public class OpLogEntry implements ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId() and used in deltaAttributes as the key for looking up a class delta
   * policy, so changing it changes which policy applies.
   */
  public static final String TYPE_ID = "e__helpdesk_OpLogEntry";

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so two distinct entries with equal attributes
   * still have different delta ids.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored, so every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  // eventId

  public void setEventId(String eventId)
  {
    // Stored as given, with no check; a null here means the attribute is absent.
    _eventId = eventId;
  }

  public String getEventId()
  {
    return _eventId;
  }

  private String _eventId;

  // requestId

  public void setRequestId(String requestId)
  {
    _requestId = requestId;
  }

  public String getRequestId()
  {
    return _requestId;
  }

  private String _requestId;

  // eventType

  public void setEventType(OpLogEntryType eventType)
  {
    _eventType = eventType;
  }

  public OpLogEntryType getEventType()
  {
    return _eventType;
  }

  private OpLogEntryType _eventType;

  // eventTime

  public void setEventTime(long eventTime)
  {
    // Setting a value also clears the null flag, so after setEventTime(0) the getter returns 0
    // rather than throwing.
    _eventTime = eventTime;
    _eventTimeNull = false;
  }

  public long getEventTime()
  {
    // A fresh entry starts with the flag set, so calling this before any setEventTime throws
    // instead of returning the default 0.
    if(_eventTimeNull)
    {
      throw new UndefinedPrimitiveFieldException("eventTime");
    }

    return _eventTime;
  }

  public void setEventTimeNull()
  {
    // Only the flag changes; the old _eventTime stays stored but is hidden by the getter,
    // deepEquals, validation and delta, which all consult the flag.
    _eventTimeNull = true;
  }

  public boolean isEventTimeNull()
  {
    return _eventTimeNull;
  }

  private long _eventTime;
  /**
   * True by default, so eventTime counts as unset until setEventTime is called.
   */
  private boolean _eventTimeNull = true;

  // userID

  public void setUserID(String userID)
  {
    _userID = userID;
  }

  public String getUserID()
  {
    return _userID;
  }

  private String _userID;

  // userType

  public void setUserType(RequestUserType userType)
  {
    _userType = userType;
  }

  public RequestUserType getUserType()
  {
    return _userType;
  }

  private RequestUserType _userType;

  // ruleId

  public void setRuleId(String ruleId)
  {
    _ruleId = ruleId;
  }

  public String getRuleId()
  {
    return _ruleId;
  }

  private String _ruleId;

  // ruleVersion

  public void setRuleVersion(long ruleVersion)
  {
    // Same pairing as eventTime: setting the value clears the flag, so the getter stops throwing.
    _ruleVersion = ruleVersion;
    _ruleVersionNull = false;
  }

  public long getRuleVersion()
  {
    // With the flag set, for instance on a new entry or after setRuleVersionNull, the getter
    // throws rather than return the stored value.
    if(_ruleVersionNull)
    {
      throw new UndefinedPrimitiveFieldException("ruleVersion");
    }

    return _ruleVersion;
  }

  public void setRuleVersionNull()
  {
    // Leaves _ruleVersion untouched; only the flag hides it.
    _ruleVersionNull = true;
  }

  public boolean isRuleVersionNull()
  {
    return _ruleVersionNull;
  }

  private long _ruleVersion;
  /**
   * True by default, so ruleVersion counts as unset until a value is set.
   */
  private boolean _ruleVersionNull = true;

  // supersede

  public void setSupersede(String supersede)
  {
    _supersede = supersede;
  }

  public String getSupersede()
  {
    return _supersede;
  }

  private String _supersede;

  // remarks

  public void setRemarks(String remarks)
  {
    _remarks = remarks;
  }

  public String getRemarks()
  {
    return _remarks;
  }

  private String _remarks;

  // cfmuRemarks

  public void setCfmuRemarks(String cfmuRemarks)
  {
    _cfmuRemarks = cfmuRemarks;
  }

  public String getCfmuRemarks()
  {
    return _cfmuRemarks;
  }

  private String _cfmuRemarks;

  /**
   * Mixes only eventId, requestId and eventTime, each shifted 4 bits further left than the one
   * before; the other eight attributes do not affect the result.
   */
  public int hashCode()
  {
    int code = 0;
    int shift = 0;
    // A null string contributes 0, so an entry with every attribute unset hashes to 0.
    code += (_eventId != null ? _eventId.hashCode() : 0) << shift;
    shift += 4;
    code += (_requestId != null ? _requestId.hashCode() : 0) << shift;
    shift += 4;
    // The long is cast to int before shifting, so only its low 32 bits count. With eventTime 1000
    // this term is 1000 << 8 = 256000, added to eventId's hash plus requestId's hash << 4.
    // Overflow wraps silently. A null eventTime adds nothing.
    code += _eventTimeNull ? 0 : (int) (_eventTime) << shift;
    shift += 4;

    return code;
  }

  /**
   * Final, so subclasses cannot change it; any ComplexModelObject is handed to deepEquals with an
   * IEM context, and every other object, including null, gives false.
   */
  public final boolean equals(Object o)
  {
    if(o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Version assumed by the validate overloads that take no explicit version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Builds a fresh context for each call, so visited-object tracking does not carry over from one
   * call to the next.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }
  
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context,CURRENT_VERSION);
  }

  /**
   * Starts a delta with a fresh IEM context; see the two-argument delta for the possible results.
   */
  public final ClassTypeDelta delta(ModelObject modelObject)
  {
    return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Deep copy with a fresh context; the result is a new OpLogEntry, never this one.
   */
  public OpLogEntry copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  // ComplexModelObject members

  public boolean deepEquals(final ComplexModelObject co, EqualsContext context)
  {
    // The same instance is equal to itself without any attribute comparison; an object that is not
    // an OpLogEntry stays unequal.
    boolean equals = this == co;
    if(!equals && co instanceof OpLogEntry)
    {
      OpLogEntry that = (OpLogEntry) co;
      // The && chain stops at the first attribute whose engine reports a difference. The long
      // attributes pass value and null flag together, so two unset eventTimes can compare equal
      // even if their hidden stored values differ.
      equals = Engine.instance._eventId.deepEquals(_eventId, that._eventId, context) && 
        Engine.instance._requestId.deepEquals(_requestId, that._requestId, context) && 
        Engine.instance._eventType.deepEquals(_eventType, that._eventType, context) && 
        Engine.instance._eventTime.deepEquals(_eventTime, _eventTimeNull, that._eventTime, that._eventTimeNull, context) && 
        Engine.instance._userID.deepEquals(_userID, that._userID, context) && 
        Engine.instance._userType.deepEquals(_userType, that._userType, context) && 
        Engine.instance._ruleId.deepEquals(_ruleId, that._ruleId, context) && 
        Engine.instance._ruleVersion.deepEquals(_ruleVersion, _ruleVersionNull, that._ruleVersion, that._ruleVersionNull, context) && 
        Engine.instance._supersede.deepEquals(_supersede, that._supersede, context) && 
        Engine.instance._remarks.deepEquals(_remarks, that._remarks, context) && 
        Engine.instance._cfmuRemarks.deepEquals(_cfmuRemarks, that._cfmuRemarks, context);
    }

    return equals;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Each object is validated once per context; a repeat visit returns the stored result instead
    // of walking the attributes again.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marked visited before validateClass runs, so a path that leads back to this object during
      // its own validation does not start it a second time.
      context.setVisited(this);
      error = validateClass(context,version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Protected and overridable. Combines a possible version error with the attribute errors into
   * one result built by ClassTypeEngine.add.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Here isSupportedBy always returns true, so this branch runs only if a subclass overrides
    // isSupportedBy.
    if(!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      // The version is formatted with the argument 3 for the error message.
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // Passed to ClassTypeEngine.add as null, so the class-level result carries no element errors
    // or named error lists.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * The list starts as null and AttributeEngine.add threads it through each attribute in
   * declaration order; the result can be null when no attribute engine reported an error.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._eventId.validate(_eventId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._requestId.validate(_requestId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._eventType.validate(_eventType, context, version));
    // The long attributes are validated with their null flag, so the attribute engine can tell an
    // unset value from a stored 0.
    errors = AttributeEngine.add(errors, Engine.instance._eventTime.validate(_eventTime, _eventTimeNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._userID.validate(_userID, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._userType.validate(_userType, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ruleId.validate(_ruleId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ruleVersion.validate(_ruleVersion, _ruleVersionNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._supersede.validate(_supersede, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._remarks.validate(_remarks, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._cfmuRemarks.validate(_cfmuRemarks, context, version));
    return errors;
  }

  /**
   * Creates an empty entry and fills it attribute by attribute; subclasses can extend
   * deepCopyAttributes to copy their own fields.
   */
  public OpLogEntry deepCopy(final CopyContext context)
  {
    OpLogEntry copy = new OpLogEntry();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(OpLogEntry copy, final CopyContext context)
  {
    copy._eventId = (String) Engine.instance._eventId.deepCopy(_eventId, context);
    copy._requestId = (String) Engine.instance._requestId.deepCopy(_requestId, context);
    copy._eventType = (OpLogEntryType) Engine.instance._eventType.deepCopy(_eventType, context);
    // Long values are copied directly, but the null flag must go with them: a new entry starts
    // with the flag true, so copying only the value would leave the copy reporting eventTime as
    // unset.
    copy._eventTime = _eventTime;
    copy._eventTimeNull = _eventTimeNull;
    // Object-valued attributes go through their engines with the shared context, so the copying
    // rule comes from each engine.
    copy._userID = (String) Engine.instance._userID.deepCopy(_userID, context);
    copy._userType = (RequestUserType) Engine.instance._userType.deepCopy(_userType, context);
    copy._ruleId = (String) Engine.instance._ruleId.deepCopy(_ruleId, context);
    // Same reasoning as eventTime: the value and its flag are copied as a pair.
    copy._ruleVersion = _ruleVersion;
    copy._ruleVersionNull = _ruleVersionNull;
    copy._supersede = (String) Engine.instance._supersede.deepCopy(_supersede, context);
    copy._remarks = (String) Engine.instance._remarks.deepCopy(_remarks, context);
    copy._cfmuRemarks = (String) Engine.instance._cfmuRemarks.deepCopy(_cfmuRemarks, context);
  }

  /**
   * Returns null when no difference is found. Otherwise it returns one of three kinds of delta: a
   * null delta when the other side is null, a type-id delta when the types differ, or a list of
   * attribute deltas.
   */
  public ClassTypeDelta delta(final ModelObject modelObject, final DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The pair of this object and the other is the cache key, so the same object compared against
    // two different partners gives two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // This side is never null, so the null delta always reads left false, right true.
      if(modelObject == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(modelObject.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(modelObject.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Reached only when both type ids are equal, which is what the cast relies on.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((OpLogEntry) modelObject, context);
        // A null list means every compared attribute matched, and delta stays null.
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as visited details; a pair with no difference is still
      // marked visited but has no details recorded.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Looks up a policy by TYPE_ID. Without a policy all eleven attributes are compared with each
   * engine's own algorithm; with a policy only the attributes it contains are compared, each with
   * the algorithm it names.
   */
  protected List<AttributeDelta> deltaAttributes(OpLogEntry that, final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if(classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._eventId.delta(_eventId, that._eventId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._requestId.delta(_requestId, that._requestId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._eventType.delta(_eventType, that._eventType, context));
      // An unset long is passed as null and a set one is boxed, so a null flag on this side and
      // eventTime 500 on the other gives delta(null, 500L).
      deltas = AttributeEngine.add(deltas, Engine.instance._eventTime.delta(_eventTimeNull ? null : _eventTime, that._eventTimeNull ? null : that._eventTime, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._userID.delta(_userID, that._userID, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._userType.delta(_userType, that._userType, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ruleId.delta(_ruleId, that._ruleId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ruleVersion.delta(_ruleVersionNull ? null : _ruleVersion, that._ruleVersionNull ? null : that._ruleVersion, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._supersede.delta(_supersede, that._supersede, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._remarks.delta(_remarks, that._remarks, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._cfmuRemarks.delta(_cfmuRemarks, that._cfmuRemarks, context));
    }
    else
    {
      // Attributes that the policy does not contain are skipped entirely and never appear in the
      // result.
      if(classPolicy.containsAttribute(Attributes.eventId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventId);
        deltas = AttributeEngine.add(deltas, Engine.instance._eventId.delta(_eventId, that._eventId, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.requestId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestId);
        deltas = AttributeEngine.add(deltas, Engine.instance._requestId.delta(_requestId, that._requestId, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.eventType))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventType);
        deltas = AttributeEngine.add(deltas, Engine.instance._eventType.delta(_eventType, that._eventType, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.eventTime))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventTime);
        // Same null-flag mapping as in the no-policy branch, with the policy's algorithm added.
        deltas = AttributeEngine.add(deltas, Engine.instance._eventTime.delta(_eventTimeNull ? null : _eventTime, that._eventTimeNull ? null : that._eventTime, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.userID))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userID);
        deltas = AttributeEngine.add(deltas, Engine.instance._userID.delta(_userID, that._userID, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.userType))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userType);
        deltas = AttributeEngine.add(deltas, Engine.instance._userType.delta(_userType, that._userType, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.ruleId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ruleId);
        deltas = AttributeEngine.add(deltas, Engine.instance._ruleId.delta(_ruleId, that._ruleId, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.ruleVersion))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ruleVersion);
        deltas = AttributeEngine.add(deltas, Engine.instance._ruleVersion.delta(_ruleVersionNull ? null : _ruleVersion, that._ruleVersionNull ? null : that._ruleVersion, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.supersede))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.supersede);
        deltas = AttributeEngine.add(deltas, Engine.instance._supersede.delta(_supersede, that._supersede, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.remarks))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remarks);
        deltas = AttributeEngine.add(deltas, Engine.instance._remarks.delta(_remarks, that._remarks, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.cfmuRemarks))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cfmuRemarks);
        deltas = AttributeEngine.add(deltas, Engine.instance._cfmuRemarks.delta(_cfmuRemarks, that._cfmuRemarks, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * One constant per attribute, in the same order used by equality, validation, copy and delta;
   * ClassDeltaPolicy is queried with these constants.
   */
  public enum Attributes implements Versioned
  {
    eventId, requestId, eventType, eventTime, userID, userType, ruleId, ruleVersion, supersede, remarks, cfmuRemarks;

    /**
     * Each attribute is supported by every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }  

  /**
   * Every version is accepted, so validateClass never reports an unsupported version for this
   * class itself.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

/**
 * Holds one attribute engine per attribute. Its single shared instance is used by every
 * deepEquals, validate, deepCopy and delta call on any entry.
 */
public static class Engine extends ClassEngine
{
  /**
   * Built once when the class loads; all entries share it.
   */
  public static final Engine instance = new Engine(OpLogEntry.class, false, false);

  /**
   * These fields stay null until initialise assigns them, and the entry methods dereference them
   * without checking.
   */
  public AttributeEngine<Attributes> _eventId;
  public AttributeEngine<Attributes> _requestId;
  public AttributeEngine<Attributes> _eventType;
  public AttributeEngine<Attributes> _eventTime;
  public AttributeEngine<Attributes> _userID;
  public AttributeEngine<Attributes> _userType;
  public AttributeEngine<Attributes> _ruleId;
  public AttributeEngine<Attributes> _ruleVersion;
  public AttributeEngine<Attributes> _supersede;
  public AttributeEngine<Attributes> _remarks;
  public AttributeEngine<Attributes> _cfmuRemarks;

  protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
  {
    super(type, isAbstract, isFinal);
  }

  protected void initialise()
  {
    super.initialise();
    // This single set is passed to all eleven attribute engines, so they share it.
    Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    TypeEngine defaultEngine;
    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
  // eventId
    defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
    // Each attribute gets its own new contextual maps, so maps are not shared between attributes
    // even though the local variables are reused.
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    // Attribute engine for eventId, built with the backend id typedef as its default type engine
    // and empty contextual maps.
    _eventId = new AttributeEngine<Attributes>(Attributes.eventId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  // requestId
    defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    // requestId uses the same backend id typedef and setup as eventId.
    _requestId = new AttributeEngine<Attributes>(Attributes.requestId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  // eventType
    defaultEngine = new EnumTypeEngine(OpLogEntryType.Engine.instance);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _eventType = new AttributeEngine<Attributes>(Attributes.eventType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  // eventTime
    defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _eventTime = new AttributeEngine<Attributes>(Attributes.eventTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  // userID
    defaultEngine = new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _userID = new AttributeEngine<Attributes>(Attributes.userID, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  // userType
    defaultEngine = new EnumTypeEngine(RequestUserType.Engine.instance);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _userType = new AttributeEngine<Attributes>(Attributes.userType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  // ruleId
    defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _ruleId = new AttributeEngine<Attributes>(Attributes.ruleId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  // ruleVersion
    defaultEngine = new LongTypeEngine(null, null, false, false);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _ruleVersion = new AttributeEngine<Attributes>(Attributes.ruleVersion, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  // supersede
    defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _supersede = new AttributeEngine<Attributes>(Attributes.supersede, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  // remarks
    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 0, 100, false, true, null, null);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _remarks = new AttributeEngine<Attributes>(Attributes.remarks, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  // cfmuRemarks
    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 0, 100, false, true, null, null);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    _cfmuRemarks = new AttributeEngine<Attributes>(Attributes.cfmuRemarks, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  }

  /**
   * Gives a new entry with every string and enum null and both long null flags set.
   */
  public OpLogEntry create()
  {
    return new OpLogEntry();
  }
}
}

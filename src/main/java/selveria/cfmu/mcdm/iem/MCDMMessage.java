package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;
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

/**
 * Represents a MCDM message element.
 */
public class MCDMMessage
  implements ModelClass
{
  /**
   * The serial version UID of this class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The type id.
   */
  public static final String TYPE_ID = "mcdm_MCDMMessage";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    // The object itself serves as its delta identity.
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    // The invoking class does not change the type id.
    return typeId();
  }

  /**
   * messageId.
   */
  private long _messageId;
  private boolean _messageIdNull = true;

  public void setMessageId(long _messageId)
  {
    this._messageId = _messageId;
    // Setting any value, including 0, marks the id as present.
    this._messageIdNull = false;
  }

  public long getMessageId()
  {
    // The stored long cannot say "unset", so reading an unset id throws. Callers check
    // isMessageIdNull first.
    if(this._messageIdNull)
    {
      throw new UndefinedPrimitiveFieldException("messageId");
    }

    return this._messageId;
  }

  public void setMessageIdNull()
  {
    // Only the flag changes. The previous value stays in _messageId; hashCode no longer reads it.
    this._messageIdNull = true;
  }

  public boolean isMessageIdNull()
  {
    return _messageIdNull;
  }

  /**
   * topic.
   */
  private String _topic;

  public void setTopic(String _topic)
  {
    this._topic = _topic;
  }

  public String getTopic() 
  {
    return this._topic;
  }

  /**
   * topicUUID.
   */
  private String _topicUUID;

  public void setTopicUUID(String _topicUUID)
  {
    this._topicUUID = _topicUUID;
  }

  public String getTopicUUID() 
  {
    return this._topicUUID;
  }

  /**
   * submitter.
   */
  private String _submitter;

  public void setSubmitter(String _submitter)
  {
    this._submitter = _submitter;
  }

  public String getSubmitter() 
  {
    return this._submitter;
  }

  /**
   * submitterANU.
   */
  private String _submitterANU;

  public void setSubmitterANU(String _submitterANU)
  {
    this._submitterANU = _submitterANU;
  }

  public String getSubmitterANU() 
  {
    return this._submitterANU;
  }

  /**
   * submissionTime.
   */
  private long _submissionTime;
  private boolean _submissionTimeNull = true;

  public void setSubmissionTime(long _submissionTime)
  {
    this._submissionTime = _submissionTime;
    // Setting any value, including 0, marks the time as present.
    this._submissionTimeNull = false;
  }

  public long getSubmissionTime()
  {
    // Reading an unset submissionTime throws. Callers check isSubmissionTimeNull first.
    if(this._submissionTimeNull)
    {
      throw new UndefinedPrimitiveFieldException("submissionTime");
    }

    return this._submissionTime;
  }

  public void setSubmissionTimeNull()
  {
    // Only the flag changes. The previous value stays in _submissionTime.
    this._submissionTimeNull = true;
  }

  public boolean isSubmissionTimeNull()
  {
    return _submissionTimeNull;
  }

  /**
   * message.
   */
  private String _message;

  public void setMessage(String _message)
  {
    this._message = _message;
  }

  public String getMessage() 
  {
    return this._message;
  }

  /**
   * Attributes of this class.
   */
    public static enum Attributes implements Versioned
    {
      messageId,
      topic,
      topicUUID,
      submitter,
      submitterANU,
      submissionTime,
      message;        public boolean isSupportedBy(NMVersion version)
        {
          // Every attribute is supported in every version.
          return true;
        }

    }

  /**
   * Compute the hash code of this object from its messageId.
   * @return the hash code.
   */
  @Override
  public int hashCode()
  {
    int code = 0;
    int shift = 0;
  
    // Only messageId feeds the hash, and the cast keeps its low 32 bits before the zero shift. For
    // example, 4294967301L hashes to 5. An id whose null flag is set adds nothing.
    code += _messageIdNull ? 0 : (int)_messageId << shift;
    shift += 4;
  
    return code;
  }

  /**
   * Check equality of this class against the passed object.
   * @param o - the object to compare with.
   * @return true if the two are considered identical objects,
   * false otherwise.
   */
  @Override
  public final boolean equals(Object o)
  {
    // Anything that is not a ComplexModelObject, including null, is never equal. Each call
    // compares within a fresh IEM equals context.
    if(o instanceof ComplexModelObject)
    {
      return (deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM)));
    }

    return false;
  }

  /**
   * The default version used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION =
    NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // Validates against CURRENT_VERSION in the default validation context.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(
      new ValidateContext(ExchangeModelType.IEM,
                          ValidationContext.DEFAULT,
                          role),
      version);
  }

  /**
   * Validate this object.
   * @param context - the validation context.
   * @return validation error(s) if any otherwise null.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    // Same as the two-argument form with CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    // A fresh IEM delta context is used, so nothing is cached across calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Copy this object.
   * @return a deep copy of the class.
   */
  @Override
  public MCDMMessage copy()
  {
    // A fresh IEM copy context is used for each top-level copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Deep equals method of this class. Used by the equals method of the
   * containing classes to determine if their attribute values are equal.
   * @param o - the object to compare with.
   * @param context - context information that allows for example
   *                  self referencing composition of class type
   *                  attributes.
   * @return true if both are identical, otherwise false.
   */
  public boolean deepEquals(ComplexModelObject o,
    EqualsContext context)
  {
    // Identity short-cuts the comparison. Otherwise only another MCDMMessage can be equal,
    // compared field by field with null flags for the primitives.
    boolean equals = (this == o);

    if(!equals && o instanceof MCDMMessage)
    {
      MCDMMessage that = (MCDMMessage)o;
              equals = (
          Engine.instance._messageId.deepEquals(_messageId, _messageIdNull, that._messageId, that._messageIdNull, context) &&
          Engine.instance._topic.deepEquals(_topic, that._topic, context) &&
          Engine.instance._topicUUID.deepEquals(_topicUUID, that._topicUUID, context) &&
          Engine.instance._submitter.deepEquals(_submitter, that._submitter, context) &&
          Engine.instance._submitterANU.deepEquals(_submitterANU, that._submitterANU, context) &&
          Engine.instance._submissionTime.deepEquals(_submissionTime, _submissionTimeNull, that._submissionTime, that._submissionTimeNull, context) &&
          Engine.instance._message.deepEquals(_message, that._message, context)        );
    }

    return equals;
  }

  /**
   * Validate this object.
   * @param context - the validation context.
   * @param version - the version to validate against.
   * @return validation error(s) if any otherwise null.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Use cached error if class has already been validated.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before its attributes are validated, so a cycle back to it
      // takes the cached branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Validate this instance.
   * @param context current validation context.
   * @param version version to validate against.
   * @return ClassTypeValidationError object containing relevant errors.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Attributes are still validated when the version is unsupported, so both kinds of error can
    // come back together.
    if(!this.isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);

    // This class adds no element-level errors of its own, only attribute errors.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(),
                          error,
                          attributeValidationErrorList,
                          emElementErrorsStr,
                          validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
    NMVersion version)
  {
    // The list starts as null and is built up by AttributeEngine.add across all seven attributes
    // in declaration order.
    List<AttributeValidationError> errors = null;

    errors =
      AttributeEngine.add(errors,
        Engine.instance._messageId.validate(_messageId, _messageIdNull, context, version));

    errors =
      AttributeEngine.add(errors,
        Engine.instance._topic.validate(_topic, context, version));

    errors =
      AttributeEngine.add(errors,
        Engine.instance._topicUUID.validate(_topicUUID, context, version));

    errors =
      AttributeEngine.add(errors,
        Engine.instance._submitter.validate(_submitter, context, version));

    errors =
      AttributeEngine.add(errors,
        Engine.instance._submitterANU.validate(_submitterANU, context, version));

    errors =
      AttributeEngine.add(errors,
        Engine.instance._submissionTime.validate(_submissionTime, _submissionTimeNull, context, version));

    errors =
      AttributeEngine.add(errors,
        Engine.instance._message.validate(_message, context, version));

    return errors;
  }

  /**
   * Deep copy of MCDMMessage.
   * @param context - context information that allows for example
   *                  self referencing composition of class type
   *                  attributes.
   * @return a deep copy of MCDMMessage.
   */
  @Override
  public MCDMMessage deepCopy(CopyContext context)
  {
    // A new empty instance starts with both primitive fields unset. deepCopyAttributes then
    // overwrites every field.
    MCDMMessage copy = new MCDMMessage();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Deep copy of MCDMMessage attributes.
   * @param copy - where to copy the attributes into.
   * @param context - context information that allows for example
   *                  self referencing composition of class type
   *                  attributes.
   */
  protected void deepCopyAttributes(MCDMMessage copy, CopyContext context)
  {

    // Primitive values are copied together with their null flags, so an unset field stays unset in
    // the copy.
    copy._messageId = _messageId;
    copy._messageIdNull = _messageIdNull;

    // String attributes go through their engines' deepCopy with the shared context.
    copy._topic = (String)Engine.instance._topic.deepCopy(_topic, context);

    copy._topicUUID = (String)Engine.instance._topicUUID.deepCopy(_topicUUID, context);

    copy._submitter = (String)Engine.instance._submitter.deepCopy(_submitter, context);

    copy._submitterANU = (String)Engine.instance._submitterANU.deepCopy(_submitterANU, context);

    copy._submissionTime = _submissionTime;
    copy._submissionTimeNull = _submissionTimeNull;

    copy._message = (String)Engine.instance._message.deepCopy(_message, context);
  }

  /**
   * Generate an object delta between two MCDMMessage instances.
   * @param o - the other MCDMMessage instance.
   * @param context - context information that allows for example
   *                  self referencing composition of class type
   *                  attributes.
   * @return the object delta, if any, between this and the other
   *         instance.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Use cached delta if class has already been deltad.
    IdentityPair<ModelObject> identityPair =
      new IdentityPair<ModelObject>(this, o);

    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked visited before attributes are compared, so meeting the same pair again
      // while comparing takes the cached branch instead of recursing.
      context.setVisited(identityPair);

      if(o == null)
      {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left is this non-null object and right is the missing other object, recorded as a null
        // delta with no attribute deltas.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        // When type ids differ, only the type id delta is recorded and attributes are not
        // compared.
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList =
          deltaAttributes((MCDMMessage)o, context);

        // A null list means no attribute differs, so the method returns null for equal objects.
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas =
            new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // cache produced delta, if any, for self-referencing composition
      // of class type attributes.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Delta on this class' attributes. It will loop through this
   * and the other object attributes an indicate if they are
   * deltaful or not.
   * @param that - the object to delta with.
   * @param context - context information that allows for example
   *                  self referencing composition of class type
   *                  attributes.
   * @return object deltaful indication or null if there is none.
   */
  @SuppressWarnings("unchecked")
  protected List<AttributeDelta> deltaAttributes(MCDMMessage that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // Check if a policy has been specified for this class type.

    ClassDeltaPolicy policy =
      (ClassDeltaPolicy) context.getPolicy(MCDMMessage.TYPE_ID);

    // If no policy exists, then use default delta algorithm for all
    // attribute values.

    if(policy == null)
    {

      deltas =
        AttributeEngine.add(deltas,
          Engine.instance._messageId.delta(_messageIdNull ? null : _messageId,
          that._messageIdNull ? null : that._messageId,
          context));

      deltas =
        AttributeEngine.add(deltas,
          Engine.instance._topic.delta(_topic, that._topic, context));

      deltas =
        AttributeEngine.add(deltas,
          Engine.instance._topicUUID.delta(_topicUUID, that._topicUUID, context));

      deltas =
        AttributeEngine.add(deltas,
          Engine.instance._submitter.delta(_submitter, that._submitter, context));

      deltas =
        AttributeEngine.add(deltas,
          Engine.instance._submitterANU.delta(_submitterANU, that._submitterANU, context));

      // Unset submissionTime is passed as null, so it differs from an explicit value such as 0.
      deltas =
        AttributeEngine.add(deltas,
          Engine.instance._submissionTime.delta(_submissionTimeNull ? null : _submissionTime,
          that._submissionTimeNull ? null : that._submissionTime,
          context));

      deltas =
        AttributeEngine.add(deltas,
          Engine.instance._message.delta(_message, that._message, context));

    }

    // Otherwise use specified policy for each attribute.
    else
    {
      // delta messageId.
      if(policy.containsAttribute(Attributes.messageId))
      {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.messageId);

        deltas =
          AttributeEngine.add(deltas,
            Engine.instance._messageId.delta(_messageIdNull ? null : _messageId,
            that._messageIdNull ? null : that._messageId,
            algorithm, context));
      }

      // delta topic.
      if(policy.containsAttribute(Attributes.topic))
      {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.topic);

        deltas =
          AttributeEngine.add(deltas,
            Engine.instance._topic.delta(_topic, that._topic, algorithm, context));
      }

      // delta topicUUID.
      if(policy.containsAttribute(Attributes.topicUUID))
      {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.topicUUID);

        deltas =
          AttributeEngine.add(deltas,
            Engine.instance._topicUUID.delta(_topicUUID, that._topicUUID, algorithm, context));
      }

      // delta submitter.
      if(policy.containsAttribute(Attributes.submitter))
      {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.submitter);

        deltas =
          AttributeEngine.add(deltas,
            Engine.instance._submitter.delta(_submitter, that._submitter, algorithm, context));
      }

      // delta submitterANU.
      if(policy.containsAttribute(Attributes.submitterANU))
      {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.submitterANU);

        deltas =
          AttributeEngine.add(deltas,
            Engine.instance._submitterANU.delta(_submitterANU, that._submitterANU, algorithm, context));
      }

      // delta submissionTime.
      if(policy.containsAttribute(Attributes.submissionTime))
      {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.submissionTime);

        deltas =
          AttributeEngine.add(deltas,
            Engine.instance._submissionTime.delta(_submissionTimeNull ? null : _submissionTime,
            that._submissionTimeNull ? null : that._submissionTime,
            algorithm, context));
      }

      // delta message.
      if(policy.containsAttribute(Attributes.message))
      {
        TypeDeltaAlgorithm algorithm =
          policy.getTypeDeltaAlgorithm(Attributes.message);

        deltas =
          AttributeEngine.add(deltas,
            Engine.instance._message.delta(_message, that._message, algorithm, context));
      }

    }

    return deltas;
  }

  
  /**
   * Get version support for this class.
   * This function is for overiding by those classes that are supported only for
   * a limited range of versions.
   * @param version to check for support on.
   * @return true if this class is supported for specified version.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    // Here every version is supported, so the unsupported-version branch in validateClass is not
    // taken for this class.
    return true;
    }
  /**
   * Engine - for this class.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Singleton instance of engine used for common processing.
     */
    public static final Engine instance =
      new Engine(MCDMMessage.class, false, false);

    /**
     * messageId engine.
     */
    public AttributeEngine<Attributes> _messageId;

    /**
     * topic engine.
     */
    public AttributeEngine<Attributes> _topic;

    /**
     * topicUUID engine.
     */
    public AttributeEngine<Attributes> _topicUUID;

    /**
     * submitter engine.
     */
    public AttributeEngine<Attributes> _submitter;

    /**
     * submitterANU engine.
     */
    public AttributeEngine<Attributes> _submitterANU;

    /**
     * submissionTime engine.
     */
    public AttributeEngine<Attributes> _submissionTime;

    /**
     * message engine.
     */
    public AttributeEngine<Attributes> _message;

    /**
     * Constructor of the engine.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast adapts the type to the superclass constructor.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Initialise the engine.
     */
    @Override
    protected void initialise()
    {
      // Superclass setup runs before the attribute engines are built.
      super.initialise();

      // One set of affecting contexts is shared by all attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
          // PUSH_MESSAGE and SUBMIT_MESSAGE are the contexts recorded as affecting every
          // attribute, although only SUBMIT_MESSAGE gets contextual definitions below.
          affectingContexts.add(ValidationContext.PUSH_MESSAGE);
          affectingContexts.add(ValidationContext.SUBMIT_MESSAGE);
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

          // Default definition
          defaultEngine = new LongTypeEngine(null, null, false, false);
          // Fresh maps are made for every attribute, so no two attribute engines share contextual
          // maps. Only affectingContexts is one set shared by all seven.
          contextualEngines =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          // Contextual definition

          contextualEngines.put(ValidationContext.SUBMIT_MESSAGE, new LongTypeEngine(null, null, false, false));
          // In SUBMIT_MESSAGE the messageId must be absent, while by default it may be absent or
          // present.
          contextualOptionality.put(ValidationContext.SUBMIT_MESSAGE, AttributePresence.MUST_BE_NULL);

      // Each attribute reuses the defaultEngine, contextualEngines and contextualOptionality
      // locals, so its AttributeEngine must be built straight after its own block. If construction
      // moves below the next block, it picks up the next attribute's definitions.
      _messageId =
        new AttributeEngine<Attributes>(Attributes.messageId,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

          // Default definition
          defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
          contextualEngines =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          // Contextual definition

          contextualEngines.put(ValidationContext.SUBMIT_MESSAGE, defaultEngine);
          // Here SUBMIT_MESSAGE keeps the default engine and only tightens presence, so topic must
          // be set.
          contextualOptionality.put(ValidationContext.SUBMIT_MESSAGE, AttributePresence.CANNOT_BE_NULL);

      _topic =
        new AttributeEngine<Attributes>(Attributes.topic,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

          // Default definition
          defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
          contextualEngines =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          // Contextual definition

          contextualEngines.put(ValidationContext.SUBMIT_MESSAGE, defaultEngine);
          contextualOptionality.put(ValidationContext.SUBMIT_MESSAGE, AttributePresence.CANNOT_BE_NULL);

      _topicUUID =
        new AttributeEngine<Attributes>(Attributes.topicUUID,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

          // Default definition
          defaultEngine = new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);
          contextualEngines =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          // Contextual definition

          contextualEngines.put(ValidationContext.SUBMIT_MESSAGE, new StringTypeEngine(ExchangeModelType.IEM, 1, 12, false, true, null, null));
          // In SUBMIT_MESSAGE the submitter must be absent and is checked by a plain string engine
          // instead of the default typedef engine.
          contextualOptionality.put(ValidationContext.SUBMIT_MESSAGE, AttributePresence.MUST_BE_NULL);

      _submitter =
        new AttributeEngine<Attributes>(Attributes.submitter,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

          // Default definition
          defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
          contextualEngines =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          // Contextual definition

          contextualEngines.put(ValidationContext.SUBMIT_MESSAGE, defaultEngine);
          contextualOptionality.put(ValidationContext.SUBMIT_MESSAGE, AttributePresence.CANNOT_BE_NULL);

      _submitterANU =
        new AttributeEngine<Attributes>(Attributes.submitterANU,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

          // Default definition
          defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
          contextualEngines =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          // Contextual definition

          contextualEngines.put(ValidationContext.SUBMIT_MESSAGE, new LongTypeEngine(0l, null, false, false));
          // In SUBMIT_MESSAGE the submissionTime must be absent, and a long engine replaces the
          // default typedef engine.
          contextualOptionality.put(ValidationContext.SUBMIT_MESSAGE, AttributePresence.MUST_BE_NULL);

      _submissionTime =
        new AttributeEngine<Attributes>(Attributes.submissionTime,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

          // Default definition
          defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
          contextualEngines =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          // Contextual definition

          contextualEngines.put(ValidationContext.SUBMIT_MESSAGE, defaultEngine);
          contextualOptionality.put(ValidationContext.SUBMIT_MESSAGE, AttributePresence.CANNOT_BE_NULL);

      _message =
        new AttributeEngine<Attributes>(Attributes.message,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

    }

    /**
     * Create class instance for this engine.
     */
    @Override
    public MCDMMessage create()
    {
      // Instances made by the engine start with all fields unset.
      return new MCDMMessage();
    }
  }
}

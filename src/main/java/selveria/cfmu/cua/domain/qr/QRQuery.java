/*
 * Query record model with seven attributes, whose equality, validation, deep copy and delta
 * computation are all routed attribute by attribute through the singleton QRQuery.Engine. Each
 * operation walks the fields in the same fixed order and hands each value, with a context object,
 * to that attribute's AttributeEngine. That engine uses the typedef, class or enum type engine set
 * up in Engine.initialise. Validation and delta record visited objects in their context, so shared
 * or cyclic sub-objects are handled once per run. Convenience overloads build a default IEM
 * context, and validation without a version falls back to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.qr;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.Timestamp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Instances are mutable beans built with the implicit no-arg constructor, which deepCopy and
 * Engine.create both use, so every field starts null.
 */
public class QRQuery implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId(), compared with the other side's typeId() in delta, and used as the key
   * for this class's ClassDeltaPolicy in deltaAttributes.
   */
  public static final String TYPE_ID = "_qr_QRQuery";

  /**
   * Each of these seven fields is compared, validated, copied and diffed through the matching
   * engine in Engine.instance, so adding a field means updating all four of those methods, the
   * Attributes enum and Engine.initialise.
   */
  private String _uniqueId;
  private Timestamp _timestamp;
  private String _clientId;
  private String _version;
  private String _queryType;  // Query type
  private QRStatus _replyStatus;
  private QRMessage _message;

  /**
   *  Provide the type id value associated with this type
   *
   *  @return a {@link String} type id
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Provide delta id value to identify model object during the delta resolution process.
   *
   * @return Delta id value
   */
  public Object deltaId() {
    // The object itself is the delta id, so two distinct instances holding equal values are still
    // distinct for delta resolution.
    return this;
  }

  /**
   *  Provide the type id value associated with this type
   *
   *  @param invokerClass minumum class whose typeId is relevant
   *  @return a {@link String} type id
   */
  public String typeId(Class<?> invokerClass) {
    // The invoker class is ignored and the result is whatever typeId() returns.
    return typeId();
  }

  public void setUniqueId(String _uniqueId) {
    this._uniqueId = _uniqueId;
  }

  public String getUniqueId() {
    return this._uniqueId;
  }

  public void setTimestamp(Timestamp _timestamp) {
    this._timestamp = _timestamp;
  }

  public Timestamp getTimestamp() {
    return this._timestamp;
  }

  public void setClientId(String _clientId) {
    this._clientId = _clientId;
  }

  public String getClientId() {
    return this._clientId;
  }

  public void setVersion(String _version) {
    this._version = _version;
  }

  public String getVersion() {
    return this._version;
  }

  public void setQueryType(String _queryType) {
    this._queryType = _queryType;
  }

  public String getQueryType() {
    return this._queryType;
  }

  public void setReplyStatus(QRStatus _replyStatus) {
    this._replyStatus = _replyStatus;
  }

  public QRStatus getReplyStatus() {
    return this._replyStatus;
  }

  public void setMessage(QRMessage _message) {
    this._message = _message;
  }

  public QRMessage getMessage() {
    return this._message;
  }

  public int hashCode() {
    // Every instance hashes to 0, which stays consistent with the value-based equals however the
    // mutable fields change, at the cost of all instances sharing one hash bucket.
    int code = 0;
    return code;
  }

  /**
   * {@link #equals} is implemented in terms of {@link #deepEquals}
   */
  @Override
  public final boolean equals(Object o) {
    // Only ComplexModelObject arguments reach deepEquals, with a fresh IEM EqualsContext, and
    // anything else, null included, is unequal. Because deepEquals also requires a QRQuery, any
    // other model class compares false unless it is this very object.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }

  /**
   * Version used by the validate overloads that take no version, built from the parts {24, 0, 0}.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


  /**
   * All validate overloads funnel into validate(ValidateContext, NMVersion). This one supplies
   * CURRENT_VERSION and, through the role overload, a ValidateContext of IEM type with
   * ValidationContext.DEFAULT and the given role.
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }


  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }


  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * {@link #delta} is implemented in terms of {@link #delta(ModelObject,DeltaContext)}
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    // A fresh DeltaContext per call means no visited state or policy carries over from earlier
    // comparisons.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }


  public QRQuery copy() {
    // A new CopyContext is created per call, so each copy() is an independent root copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Equality uses recursive value comparison on instances of direct and
   * indirect model elements where the model is already been cyclic, rather than using object identity
   *
   * @param o       model object to compare
   * @param context contains constraints on attributes comparison
   * @return <code>true</code> if model objects are equal
   */
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same reference short-circuits to true. Otherwise both objects must be QRQuery and all
    // seven attributes must match, and && stops at the first mismatch in field order.
    boolean equals = this == o;

    if(!equals && o instanceof QRQuery) {
      QRQuery that = (QRQuery) o;
      equals = Engine.instance._uniqueId.deepEquals(this._uniqueId, that._uniqueId, context) &&
               Engine.instance._timestamp.deepEquals(this._timestamp, that._timestamp, context) &&
               Engine.instance._clientId.deepEquals(this._clientId, that._clientId, context) &&
               Engine.instance._version.deepEquals(this._version, that._version, context) &&
               Engine.instance._queryType.deepEquals(this._queryType, that._queryType, context) &&
               Engine.instance._replyStatus.deepEquals(this._replyStatus, that._replyStatus, context) &&
               Engine.instance._message.deepEquals(this._message, that._message, context);
    }

    return equals;
  }

  /**
   * Validates model instance according to IEM rules that use the specified validation context
   * Also validates sub-elements
   * @param context contains constraints on attributes validation
   * @param version exchange data version
   * @return null if there are no validation errors, else a {@link ClassTypeValidationError}
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // Memoised per context, so revisiting an object in the same validation run returns the stored
    // result, which may be null, instead of validating again.
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // The object is marked before validateClass runs, so a sub-element leading back here takes
      // the visited branch instead of recursing without end.
      context.setVisited(this);

      error = validateClass(context, version);

      // The result is stored even when null, so later visits in this context treat the object as
      // already validated.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Validates attributes
   * @param context contains constraints on attributes validation
   * @param version exchange data version
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // In this class isSupportedBy returns true, so error stays null and the outcome rests on the
    // attribute errors alone.
    if(!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class produces no element-level or keyed errors, so both pieces go to
    // ClassTypeEngine.add as null, and add builds the result from the type id, class error and
    // attribute list.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The list starts null and is reassigned from each AttributeEngine.add call, which takes the
    // current list and returns the one to carry on with. All seven attributes are checked, so
    // every error is gathered rather than stopping at the first.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._uniqueId.validate(this._uniqueId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._timestamp.validate(this._timestamp, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._clientId.validate(this._clientId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._version.validate(this._version, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._queryType.validate(this._queryType, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._replyStatus.validate(this._replyStatus, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._message.validate(this._message, context, version));

    return errors;
  }

  /**
   * Provide a deep copy of a model object
   * @param context copying context from the root copy invocation
   * @return copy
   */
  @Override
  public QRQuery deepCopy(CopyContext context) {
    // Builds an empty instance and fills it. The same context goes to every attribute, so nested
    // copies share the state of the root copy call.
    QRQuery copy = new QRQuery();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   *
   * @param copy copy instance of the model object
   * @param context copying context from the root copy invocation
   */
  protected void deepCopyAttributes(QRQuery copy, CopyContext context) {
    // Each value passes through its attribute engine, so nested Timestamp and QRMessage objects
    // are copied by their own engines. Each cast expects the engine to return the type it was
    // given.
    copy._uniqueId = (String) Engine.instance._uniqueId.deepCopy(this._uniqueId, context);
    copy._timestamp = (Timestamp) Engine.instance._timestamp.deepCopy(this._timestamp, context);
    copy._clientId = (String) Engine.instance._clientId.deepCopy(this._clientId, context);
    copy._version = (String) Engine.instance._version.deepCopy(this._version, context);
    copy._queryType = (String) Engine.instance._queryType.deepCopy(this._queryType, context);
    copy._replyStatus = (QRStatus) Engine.instance._replyStatus.deepCopy(this._replyStatus, context);
    copy._message = (QRMessage) Engine.instance._message.deepCopy(this._message, context);

  }


  /**
   * Returns null when no difference is found. Otherwise the ClassTypeDelta carries exactly one of
   * a null delta, a type id delta or the attribute deltas.
   */
  @SuppressWarnings({"unchecked"})
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // Keyed on the (this, o) pair, so one object compared with two different partners gets
    // separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // The pair is marked before computing, so a cycle back to it takes the visited branch.
      context.setVisited(identityPair);

      if (o == null) {
        // Comparing with null records a nullDelta of false on the left and true on the right,
        // meaning only the right side is null, and no attributes are compared.
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      } else if (!(typeId().equals(o.typeId()))) {
        // A differing type id yields only a typeIdDelta. For example, comparing with an object
        // whose typeId is "X" gives left _qr_QRQuery and right "X", and no attribute deltas.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The type ids match here, so the cast is expected to hold. A null list means no attribute
        // differed, and delta then stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((QRQuery) o, context);

        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null results are stored, so for an equal pair the context keeps just the visited
      // mark.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }


  protected List<AttributeDelta> deltaAttributes(QRQuery that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // A policy registered under TYPE_ID restricts which attributes are compared and how each one
    // is compared.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    // Without a policy, all seven attributes are compared with each engine's default delta.
    if(classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(this._uniqueId, that._uniqueId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(this._timestamp, that._timestamp, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._clientId.delta(this._clientId, that._clientId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._version.delta(this._version, that._version, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._queryType.delta(this._queryType, that._queryType, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._replyStatus.delta(this._replyStatus, that._replyStatus, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._message.delta(this._message, that._message, context));
    }
    else {
      // With a policy, an attribute is compared only if the policy names it, using the
      // TypeDeltaAlgorithm the policy gives for it. For example, a policy naming only queryType
      // and message yields at most two attribute deltas and ignores differing timestamps.
      if(classPolicy.containsAttribute(Attributes.uniqueId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uniqueId);
        deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(this._uniqueId, that._uniqueId, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.timestamp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
        deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(this._timestamp, that._timestamp, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.clientId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.clientId);
        deltas = AttributeEngine.add(deltas, Engine.instance._clientId.delta(this._clientId, that._clientId, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.version)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.version);
        deltas = AttributeEngine.add(deltas, Engine.instance._version.delta(this._version, that._version, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.queryType)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryType);
        deltas = AttributeEngine.add(deltas, Engine.instance._queryType.delta(this._queryType, that._queryType, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.replyStatus)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replyStatus);
        deltas = AttributeEngine.add(deltas, Engine.instance._replyStatus.delta(this._replyStatus, that._replyStatus, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.message)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.message);
        deltas = AttributeEngine.add(deltas, Engine.instance._message.delta(this._message, that._message, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Attributes version support
   */
  public enum Attributes implements Versioned {
  
    /**
     * Every constant returns true for any version. The constants also serve as the keys that
     * deltaAttributes looks up in a ClassDeltaPolicy.
     */
    uniqueId() {
      public boolean isSupportedBy(NMVersion version) { return true; }
    },
    timestamp() {
      public boolean isSupportedBy(NMVersion version) { return true; }
    },
    clientId() {
      public boolean isSupportedBy(NMVersion version) { return true; }
    },
    version() {
      public boolean isSupportedBy(NMVersion version) { return true; }
    },
    queryType() {
      public boolean isSupportedBy(NMVersion version) { return true; }
    },
    replyStatus() {
      public boolean isSupportedBy(NMVersion version) { return true; }
    },
    message() {
      public boolean isSupportedBy(NMVersion version) { return true; }
    };

  }


  /**
   * Versioned instance support
   *
   * @param version exchange data version
   * @return <code>true</code> if supported by the version
   */
  public boolean isSupportedBy(NMVersion version) {
    // Always true here, so validateClass never records an unsupported version for this class.
    return true;
  }


  /**
   *  Provides access to all engines
   */
  public static class Engine extends ClassEngine {

    /**
     * Singleton engine for QRQuery, neither abstract nor final, that every per-attribute method
     * reads through Engine.instance.
     */
    public static final Engine instance = new Engine(QRQuery.class, false, false);

    /**
     * These engines are assigned in initialise and are read by deepEquals, validateAttributes,
     * deepCopyAttributes and deltaAttributes.
     */
    public AttributeEngine<Attributes> _uniqueId;
    public AttributeEngine<Attributes> _timestamp;
    public AttributeEngine<Attributes> _clientId;
    public AttributeEngine<Attributes> _version;
    public AttributeEngine<Attributes> _queryType;
    public AttributeEngine<Attributes> _replyStatus;
    public AttributeEngine<Attributes> _message;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Initialises engines
     */
    protected void initialise() {
      // The superclass setup runs before the attribute engines are built.
      super.initialise();
  
      // One affectingContexts set is shared by all seven attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
  
      // uniqueId
      TypeEngine defaultEngine = new TypedefTypeEngine(QRUniqueId_DataTypeEngine.instance);
      // Every attribute here gets empty context maps, so no validation context swaps in a
      // different engine or optionality, and only the default engine applies.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
      _uniqueId = new AttributeEngine<Attributes>(
        Attributes.uniqueId,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
  
      // timestamp
      TypeEngine defaultEngine1 = new ClassTypeEngine(Timestamp.Engine.instance);
      // Timestamp is a model class, so it is handled by a ClassTypeEngine around Timestamp.Engine
      // rather than by a typedef.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
      _timestamp = new AttributeEngine<Attributes>(
        Attributes.timestamp,
        false,
        defaultEngine1,
        contextualEngines1,
        contextualOptionality1,
        affectingContexts);
  
      // clientId
      TypeEngine defaultEngine2 = new TypedefTypeEngine(QRClientId_DataTypeEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
      _clientId = new AttributeEngine<Attributes>(
        Attributes.clientId,
        false,
        defaultEngine2,
        contextualEngines2,
        contextualOptionality2,
        affectingContexts);
  
      // version
      TypeEngine defaultEngine3 = new TypedefTypeEngine(QRVersion_DataTypeEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
      _version = new AttributeEngine<Attributes>(
        Attributes.version,
        false,
        defaultEngine3,
        contextualEngines3,
        contextualOptionality3,
        affectingContexts);
  
      // queryType
      TypeEngine defaultEngine4 = new TypedefTypeEngine(QRQueryType_DataTypeEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
      _queryType = new AttributeEngine<Attributes>(
        Attributes.queryType,
        false,
        defaultEngine4,
        contextualEngines4,
        contextualOptionality4,
        affectingContexts);
  
      // replyStatus
      TypeEngine defaultEngine5 = new EnumTypeEngine(QRStatus.Engine.instance);
      // QRStatus values go through an EnumTypeEngine. replyStatus is the only attribute built with
      // true as the AttributeEngine's second argument.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
      _replyStatus = new AttributeEngine<Attributes>(
        Attributes.replyStatus,
        true,
        defaultEngine5,
        contextualEngines5,
        contextualOptionality5,
        affectingContexts);
  
      // message
      TypeEngine defaultEngine6 = new ClassTypeEngine(QRMessage.Engine.instance);
      // QRMessage is a nested model class handled by its own QRMessage.Engine.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
      _message = new AttributeEngine<Attributes>(
        Attributes.message,
        false,
        defaultEngine6,
        contextualEngines6,
        contextualOptionality6,
        affectingContexts);
  
    }


    /**
     * Returns a fresh empty QRQuery, the same starting state that deepCopy fills.
     */
    public QRQuery create() {
      return new QRQuery();
    }

  }

}

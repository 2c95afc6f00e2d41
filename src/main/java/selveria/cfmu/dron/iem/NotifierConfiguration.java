/*
 * Holds notifier settings for an IEM model object: a mail SMTP host string, an optional integer
 * period and a notification time string. It implements equality, validation, copying and deltas
 * over these three values. The two strings use a null reference for absence, while the period
 * pairs an int with a separate null flag. Each operation walks the attributes in the same order
 * (mailSmtpHost, period, notificationTime) and hands each one to its attribute engine in the
 * Engine singleton. Validation and delta record visits in their context, so a repeated visit with
 * the same context reuses the stored result.
 */
package selveria.cfmu.dron.iem;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public final class NotifierConfiguration implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * Type identifier returned by typeId(), and the key for the ClassDeltaPolicy lookup in
   * deltaAttributes.
   */
  public static final String TYPE_ID = "dron_NotifierConfiguration";

  /**
   * Has no null flag: a null reference means the host is absent.
   */
  private String _mailSmtpHost;
  private int _period;
  /**
   * Starts true, so a new instance has no period. Only setPeriod clears it.
   */
  private boolean _periodNull = true;
  /**
   * Has no null flag: a null reference means the notification time is absent.
   */
  private String _notificationTime;

  public NotifierConfiguration() {
  }

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its own delta identity.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class has no effect on the result.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setMailSmtpHost(String p_mailSmtpHost) {
    _mailSmtpHost = p_mailSmtpHost;
  }

  public String getMailSmtpHost() {
    return _mailSmtpHost;
  }

  public void setPeriod(int p_period) {
    _period = p_period;
    _periodNull = false;
  }

  /**
   * Throws when the flag is set, even if an earlier setPeriod left a value in _period.
   */
  public int getPeriod() {
    if (_periodNull) {
      throw new UndefinedPrimitiveFieldException("period");
    }
    return _period;
  }

  /**
   * Leaves _period in place and changes only the flag. Equality, validation and deltas still treat
   * the period as absent because the flag is passed along with the value.
   */
  public void setPeriodNull() {
    _periodNull = true;
  }

  public boolean isPeriodNull() {
    return _periodNull;
  }

  public void setNotificationTime(String p_notificationTime) {
    _notificationTime = p_notificationTime;
  }

  public String getNotificationTime() {
    return _notificationTime;
  }

  /**
   * Returns a constant 0 for every instance, so equal objects always share a hash whatever their
   * attribute values.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Non-ComplexModelObject arguments, including null, are unequal. Any other argument goes through
   * deepEquals with a fresh IEM context.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Wraps the role in a context built on the default validation context.
    return validate(new ValidateContext(ExchangeModelType.IEM, (selveria.cfmu.common.em.engine.ValidationContext)ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public NotifierConfiguration copy() {
    return (NotifierConfiguration) deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // A reference match returns true directly. Otherwise the && chain stops at the first attribute
    // that differs, so differing hosts skip the period and notification time checks.
    boolean equals = this == o;
    if (!equals && o instanceof NotifierConfiguration) {
      NotifierConfiguration that = (NotifierConfiguration) o;
      equals = Engine.instance._mailSmtpHost.deepEquals(this._mailSmtpHost, that._mailSmtpHost, context) &&
          Engine.instance._period.deepEquals(this._period, this._periodNull, that._period, that._periodNull, context) &&
          Engine.instance._notificationTime.deepEquals(this._notificationTime, that._notificationTime, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Reuses the result stored for this object in the context. Marking the object visited before
    // validateClass runs stops a cycle from validating it twice.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Never taken for this class, because isSupportedBy returns true for every version.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> listAttributeValidationError = validateAttributes(context, version);
    String[] decorationEmElementWarningsStrings = null;

    Map<String, List<ValidationError>> decorationWarnings = null;

    // Combines the possibly null class-level error with the attribute errors. No decoration
    // warnings are passed.
    error = ClassTypeEngine.add(typeId(), error, listAttributeValidationError, decorationEmElementWarningsStrings, decorationWarnings);

    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> validationErrors = null;

    // Errors from all three attributes accumulate in one list in declaration order. The list is
    // replaced each time by the return value of AttributeEngine.add.
    validationErrors = AttributeEngine.add(validationErrors, Engine.instance._mailSmtpHost.validate(_mailSmtpHost, context, version));

    // The period engine receives both the value and its null flag, so an unset period is validated
    // as absent rather than as its leftover int.
    validationErrors = AttributeEngine.add(validationErrors, Engine.instance._period.validate(_period, _periodNull, context, version));

    validationErrors = AttributeEngine.add(validationErrors, Engine.instance._notificationTime.validate(_notificationTime, context, version));

    return validationErrors;
  }

  public NotifierConfiguration deepCopy(CopyContext context) {
    NotifierConfiguration copy = new NotifierConfiguration();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(NotifierConfiguration copy, CopyContext context) {
    // The strings are copied through their engines using the same context. The period and its flag
    // are copied directly, including a value hidden behind a set flag.
    copy._mailSmtpHost = (String) Engine.instance._mailSmtpHost.deepCopy(_mailSmtpHost, context);
    copy._period = this._period;
    copy._periodNull = this._periodNull;
    copy._notificationTime = (String) Engine.instance._notificationTime.deepCopy(_notificationTime, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // Visits are keyed by the pair of objects, so each left and right combination is tracked on
    // its own.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null target produces only a null delta, with left FALSE for this side and right TRUE for
      // the target.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        NotifierConfiguration that = (NotifierConfiguration) o;
        List<AttributeDelta> listAttributeDelta = deltaAttributes(that, context);
        // Remains null when no attribute delta was produced, so callers receive null for objects
        // that do not differ.
        if (listAttributeDelta != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[listAttributeDelta.size()];
          listAttributeDelta.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored against the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(NotifierConfiguration that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // The policy for this type decides which attributes are compared. With no policy, all three
    // are compared using the default algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
    deltas = AttributeEngine.add(deltas, Engine.instance._mailSmtpHost.delta(_mailSmtpHost, that._mailSmtpHost, context));
    // An unset period is boxed as null, so an unset side against a side holding 30 compares null
    // with 30.
    deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_periodNull ? null : _period, that._periodNull ? null : that._period, context));
    deltas = AttributeEngine.add(deltas, Engine.instance._notificationTime.delta(_notificationTime, that._notificationTime, context));
    } else {

    // Attributes missing from the policy are skipped. For example, a policy that contains only
    // period reports nothing about changes to the host or the notification time.
    if (classPolicy.containsAttribute(Attributes.mailSmtpHost)) {
      TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.mailSmtpHost);
      deltas = AttributeEngine.add(deltas, Engine.instance._mailSmtpHost.delta(_mailSmtpHost, that._mailSmtpHost, algo, context));
    }

    if (classPolicy.containsAttribute(Attributes.period)) {
      TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
      deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_periodNull ? null : _period, that._periodNull ? null : that._period, algo, context));
    }

    if (classPolicy.containsAttribute(Attributes.notificationTime)) {
      TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.notificationTime);
      deltas = AttributeEngine.add(deltas, Engine.instance._notificationTime.delta(_notificationTime, that._notificationTime, algo, context));
    }
    }

    return deltas;
  }

  /**
   * Keys for policy lookups and attribute engines, declared in the same order the operations walk
   * them. Every key reports support for all versions.
   */
  public enum Attributes implements Versioned {
    mailSmtpHost,
    period,
    notificationTime;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public final static class Engine extends ClassEngine {
    /**
     * Singleton through which all instances reach their attribute engines. It is built for a
     * non-abstract, final class.
     */
    public static final NotifierConfiguration.Engine instance = new NotifierConfiguration.Engine(NotifierConfiguration.class, false, true);

    public AttributeEngine<NotifierConfiguration.Attributes> _mailSmtpHost;
    public AttributeEngine<NotifierConfiguration.Attributes> _period;
    public AttributeEngine<NotifierConfiguration.Attributes> _notificationTime;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Calls super first, then builds one engine per attribute. The two string attributes get
     * identically configured string type engines, every contextual map is empty, and all three
     * engines share one affectingContexts set.
     */
    protected void initialise() {
      super.initialise();

      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      TypeEngine mailSmtpHost_defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> mailSmtpHost_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> mailSmtpHost_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _mailSmtpHost =
        new AttributeEngine<NotifierConfiguration.Attributes>(Attributes.mailSmtpHost, false, mailSmtpHost_defaultTypeEngine, mailSmtpHost_contextualTypeEngines, mailSmtpHost_contextualOptionality, affectingContexts);

      TypeEngine period_defaultTypeEngine = new IntTypeEngine(0,  null, false, false);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> period_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> period_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _period =
        new AttributeEngine<NotifierConfiguration.Attributes>(Attributes.period, false, period_defaultTypeEngine, period_contextualTypeEngines, period_contextualOptionality, affectingContexts);

      TypeEngine notificationTime_defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> notificationTime_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> notificationTime_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _notificationTime =
        new AttributeEngine<NotifierConfiguration.Attributes>(Attributes.notificationTime, false, notificationTime_defaultTypeEngine, notificationTime_contextualTypeEngines, notificationTime_contextualOptionality, affectingContexts);
    }

    /**
     * Returns a new instance with both strings null and the period unset.
     */
    public NotifierConfiguration create() {
      return new NotifierConfiguration();
    }
  }
}

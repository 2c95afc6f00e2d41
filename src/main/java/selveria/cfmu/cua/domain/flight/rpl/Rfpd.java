package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A Repeatable Flight Plan Data (RFPD) model object.
 */
public class Rfpd implements ModelClass {
  private static final long serialVersionUID = 1L; // serial version id

  /**
   * This id is returned by typeId. It is the key for looking up the delta policy, and it is
   * compared when deciding whether two objects are of the same type.
   */
  public static final String TYPE_ID = "_flight_rpl_Rfpd";

  /** the time this object was archived */
  private selveria.cfmu.cua.domain.DateTime _archiveTime;
  /** the period of operation */
  private selveria.cfmu.cua.domain.Period _periodOfOperation;
  /** the RFPD id */
  private RfpdId _rfpdId;
  /** the RFPD key */
  private RfpdKey _key;
  /** the RPL ADEXP title */
  private RplAdexpTitle _rplAdexpTitle;
  /** the status of this RFPD */
  private RplRfpdStatus _status;
  /** the aircraft operator */
  private String _aircraftOperator;
  /** the AORO of the aircraft operator */
  private String _aoro;
  /** the max RFL, may be undefined */
  private short _maxRfl;
  /**
   * True by default, so a new Rfpd starts with maxRfl undefined.
   */
  private boolean _maxRflNull = true;
  /** the raw duration string */
  private String _duration;
  /** the length, may be undefined */
  private double _length;
  /**
   * True by default, so a new Rfpd starts with length undefined.
   */
  private boolean _lengthNull = true;

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class is ignored; the same id is always returned.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Sets the archiveTime of this Rfpd object.
   *
   * @param _archiveTime the new archiveTime
   */
  public void setArchiveTime(selveria.cfmu.cua.domain.DateTime _archiveTime) {
    this._archiveTime = _archiveTime;
  }

  /**
   * Gets the archiveTime of this Rfpd object.
   *
   * @return Returns the archiveTime of this Rfpd object.
   */
  public selveria.cfmu.cua.domain.DateTime getArchiveTime() {
    return _archiveTime;
  }

  /**
   * Sets the periodOfOperation of this Rfpd object.
   *
   * @param _periodOfOperation the new periodOfOperation
   */
  public void setPeriodOfOperation(selveria.cfmu.cua.domain.Period _periodOfOperation) {
    this._periodOfOperation = _periodOfOperation;
  }

  /**
   * Gets the periodOfOperation of this Rfpd object.
   *
   * @return Returns the periodOfOperation of this Rfpd object.
   */
  public selveria.cfmu.cua.domain.Period getPeriodOfOperation() {
    return _periodOfOperation;
  }

  /**
   * Sets the rfpdId of this Rfpd object.
   *
   * @param _rfpdId the new rfpdId
   */
  public void setRfpdId(RfpdId _rfpdId) {
    this._rfpdId = _rfpdId;
  }

  /**
   * Gets the rfpdId of this Rfpd object.
   *
   * @return Returns the rfpdId of this Rfpd object.
   */
  public RfpdId getRfpdId() {
    return _rfpdId;
  }

  /**
   * Sets the key of this Rfpd object.
   *
   * @param _key the new key
   */
  public void setKey(RfpdKey _key) {
    this._key = _key;
  }

  /**
   * Gets the key of this Rfpd object.
   *
   * @return Returns the key of this Rfpd object.
   */
  public RfpdKey getKey() {
    return _key;
  }

  /**
   * Sets the rplAdexpTitle of this Rfpd object.
   *
   * @param _rplAdexpTitle the new rplAdexpTitle
   */
  public void setRplAdexpTitle(RplAdexpTitle _rplAdexpTitle) {
    this._rplAdexpTitle = _rplAdexpTitle;
  }

  /**
   * Gets the rplAdexpTitle of this Rfpd object.
   *
   * @return Returns the rplAdexpTitle of this Rfpd object.
   */
  public RplAdexpTitle getRplAdexpTitle() {
    return _rplAdexpTitle;
  }

  /**
   * Sets the status of this Rfpd object.
   *
   * @param _status the new status
   */
  public void setStatus(RplRfpdStatus _status) {
    this._status = _status;
  }

  /**
   * Gets the status of this Rfpd object.
   *
   * @return Returns the status of this Rfpd object.
   */
  public RplRfpdStatus getStatus() {
    return _status;
  }

  /**
   * Sets the aircraftOperator of this Rfpd object.
   *
   * @param _aircraftOperator the new aircraftOperator
   */
  public void setAircraftOperator(String _aircraftOperator) {
    this._aircraftOperator = _aircraftOperator;
  }

  /**
   * Gets the aircraftOperator of this Rfpd object.
   *
   * @return Returns the aircraftOperator of this Rfpd object.
   */
  public String getAircraftOperator() {
    return _aircraftOperator;
  }

  /**
   * Sets the aoro of this Rfpd object.
   *
   * @param _aoro the new aoro
   */
  public void setAoro(String _aoro) {
    this._aoro = _aoro;
  }

  /**
   * Gets the aoro of this Rfpd object.
   *
   * @return Returns the aoro of this Rfpd object.
   */
  public String getAoro() {
    return _aoro;
  }

  /**
   * Sets the maxRfl of this Rfpd object.
   *
   * @param _maxRfl the new maxRfl
   */
  public void setMaxRfl(short _maxRfl) {
    this._maxRfl = _maxRfl;
    // Setting any value, including 0, marks maxRfl as defined.
    _maxRflNull = false;
  }

  /**
   * Gets the maxRfl of this Rfpd object.
   *
   * @return Returns the maxRfl of this Rfpd object.
   */
  public short getMaxRfl() {
    // An undefined maxRfl throws instead of returning the default 0, so check isMaxRflNull before
    // calling this.
    if (_maxRflNull) throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("maxRfl");
    return _maxRfl;
  }

  /** Sets the maxRfl as null */
  public void setMaxRflNull() {
    // Only the flag changes; the old value stays in the field. getMaxRfl throws while the flag is
    // set.
    _maxRflNull = true;
  }

  /**
   * Checks if is maxRfl null.
   *
   * @return true, if is maxRfl null
   */
  public boolean isMaxRflNull() {
    return _maxRflNull;
  }

  /**
   * Sets the duration of this Rfpd object.
   *
   * @param _duration the new duration
   */
  public void setDuration(String _duration) {
    this._duration = _duration;
  }

  /**
   * Gets the duration of this Rfpd object.
   *
   * @return Returns the duration of this Rfpd object.
   */
  public String getDuration() {
    return _duration;
  }

  /**
   * Sets the length of this Rfpd object.
   *
   * @param _length the new length
   */
  public void setLength(double _length) {
    this._length = _length;
    // Setting any value, including 0.0, marks length as defined.
    _lengthNull = false;
  }

  /**
   * Gets the length of this Rfpd object.
   *
   * @return Returns the length of this Rfpd object.
   */
  public double getLength() {
    // An undefined length throws instead of returning 0.0, so check isLengthNull before calling
    // this.
    if (_lengthNull) throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("length");
    return _length;
  }

  /** Sets the length as null */
  public void setLengthNull() {
    // Only the flag changes; the old value stays in the field.
    _lengthNull = true;
  }

  /**
   * Checks if is length null.
   *
   * @return true, if is length null
   */
  public boolean isLengthNull() {
    return _lengthNull;
  }

  @Override
  public int hashCode() {
    // The hash code is constant so that objects equal under deepEquals always share a hash code,
    // whatever their field values.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Equality is deep and always uses an IEM context. Any other kind of object is never equal.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /** The current nm version. */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role) {
    // Validation without an explicit version uses CURRENT_VERSION.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(
      ExchangeModelType.IEM, ValidationContext.DEFAULT, role
    ), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    // A supplied context without a version is validated against CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    // Each call builds a fresh IEM delta context, so no visited state carries over between calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public Rfpd copy() {
    // Each call builds a fresh IEM copy context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity is a shortcut. A null or non-Rfpd argument leaves the result false.
    boolean equals = this == o;
    if (equals == false && o instanceof Rfpd) {
      Rfpd that = (Rfpd)o;
      // The checks are joined by &&, so the comparison stops at the first attribute that differs.
      // Attributes are checked in declaration order.
      equals = (
        Engine.instance._archiveTime.deepEquals(this._archiveTime, that._archiveTime, context) &&
        Engine.instance._periodOfOperation.deepEquals(this._periodOfOperation, that._periodOfOperation, context) &&
        Engine.instance._rfpdId.deepEquals(this._rfpdId, that._rfpdId, context) &&
        Engine.instance._key.deepEquals(this._key, that._key, context) &&
        Engine.instance._rplAdexpTitle.deepEquals(this._rplAdexpTitle, that._rplAdexpTitle, context) &&
        Engine.instance._status.deepEquals(this._status, that._status, context) &&
        Engine.instance._aircraftOperator.deepEquals(this._aircraftOperator, that._aircraftOperator, context) &&
        Engine.instance._aoro.deepEquals(this._aoro, that._aoro, context) &&
        Engine.instance._maxRfl.deepEquals(this._maxRfl, this._maxRflNull, that._maxRfl, that._maxRflNull, context) &&
        Engine.instance._duration.deepEquals(this._duration, that._duration, context) &&
        Engine.instance._length.deepEquals(this._length, this._lengthNull, that._length, that._lengthNull, context)
      );
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // The visited check stops repeated or cyclic validation of the same object and returns the
    // cached result instead. The object is marked before validateClass runs, but its result is
    // stored only after validateClass returns.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validate class.
   *
   * @param context the validate context
   * @param version the version
   *
   * @return the class type validation error
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy here always returns true, so this branch is reached only when a subclass
    // overrides it.
    if (! isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute validation runs even when the class version is unsupported, so both kinds of error
    // are reported together.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    
    return ClassTypeEngine.add(
      typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr
    );
  }

  /**
   * Validate attributes.
   *
   * @param context the validate context
   * @param version the version
   *
   * @return the list
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._archiveTime.validate(this._archiveTime, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._periodOfOperation.validate(this._periodOfOperation, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._rfpdId.validate(this._rfpdId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._key.validate(this._key, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._rplAdexpTitle.validate(this._rplAdexpTitle, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._status.validate(this._status, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aircraftOperator.validate(this._aircraftOperator, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aoro.validate(this._aoro, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._maxRfl.validate(this._maxRfl, this._maxRflNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._duration.validate(this._duration, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._length.validate(this._length, this._lengthNull, context, version));
    return errors;
  }

  @Override
  public Rfpd deepCopy(CopyContext context) {
    // Subclasses can extend copying by overriding the protected deepCopyAttributes.
    Rfpd copy = new Rfpd();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Deep copy attributes.
   *
   * @param copy the copy
   * @param context the context
   */
  protected void deepCopyAttributes(Rfpd copy, CopyContext context) {
    // Each reference attribute is copied through its attribute engine with the shared context, not
    // assigned by reference here.
    copy._archiveTime = (selveria.cfmu.cua.domain.DateTime)(Engine.instance._archiveTime.deepCopy(this._archiveTime, context));
    copy._periodOfOperation = (selveria.cfmu.cua.domain.Period)(Engine.instance._periodOfOperation.deepCopy(this._periodOfOperation, context));
    copy._rfpdId = (RfpdId)(Engine.instance._rfpdId.deepCopy(this._rfpdId, context));
    copy._key = (RfpdKey)(Engine.instance._key.deepCopy(this._key, context));
    copy._rplAdexpTitle = (RplAdexpTitle)(Engine.instance._rplAdexpTitle.deepCopy(this._rplAdexpTitle, context));
    copy._status = (RplRfpdStatus)(Engine.instance._status.deepCopy(this._status, context));
    copy._aircraftOperator = (String)(Engine.instance._aircraftOperator.deepCopy(this._aircraftOperator, context));
    copy._aoro = (String)(Engine.instance._aoro.deepCopy(this._aoro, context));
    // Primitives are copied directly along with their undefined flags, so an undefined value stays
    // undefined in the copy.
    copy._maxRfl = this._maxRfl;
    copy._maxRflNull = this._maxRflNull;
    copy._duration = (String)(Engine.instance._duration.deepCopy(this._duration, context));
    copy._length = this._length;
    copy._lengthNull = this._lengthNull;
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Visits are keyed on the (this, o) pair, so the same object compared with a different partner
    // is computed again.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Only the other side can be null here. The null delta records this side as present (FALSE)
      // and the other as absent (TRUE).
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (! typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast relies on a matching type id meaning o is an Rfpd.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Rfpd)o, context);
        // A null list means no attribute differed. The delta then stays null and nothing is cached
        // for the pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The array keeps the order of the list, which follows attribute declaration order.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as visit details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Delta attributes.
   *
   * @param that the that
   * @param context the context
   *
   * @return the list
   */
  protected List<AttributeDelta> deltaAttributes(Rfpd that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // A null policy means every attribute is compared with its default algorithm. A non-null policy
    // limits the delta to the attributes it lists, each with its own algorithm, and any unlisted
    // attribute is ignored even when it differs.
    ClassDeltaPolicy classPolicy = context.getPolicy(Rfpd.TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._archiveTime.delta(this._archiveTime, that._archiveTime, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._periodOfOperation.delta(this._periodOfOperation, that._periodOfOperation, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._rfpdId.delta(this._rfpdId, that._rfpdId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._key.delta(this._key, that._key, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._rplAdexpTitle.delta(this._rplAdexpTitle, that._rplAdexpTitle, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftOperator.delta(this._aircraftOperator, that._aircraftOperator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aoro.delta(this._aoro, that._aoro, context));
      // A Short-typed conditional: an undefined maxRfl is passed as null and a defined one is
      // boxed, so 350 becomes Short 350. The stale value left by setMaxRflNull never reaches the
      // delta. The null branch is never unboxed, so there is no NullPointerException.
      deltas = AttributeEngine.add(deltas, Engine.instance._maxRfl.delta(this._maxRflNull ? null : this._maxRfl, that._maxRflNull ? null : that._maxRfl, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(this._duration, that._duration, context));
      // As for maxRfl, an undefined length is passed as null and a defined one is boxed as Double.
      deltas = AttributeEngine.add(deltas, Engine.instance._length.delta(this._lengthNull ? null : this._length, that._lengthNull ? null : that._length, context));
    } else {
      TypeDeltaAlgorithm algorithm = null;
      if (classPolicy.containsAttribute(Rfpd.Attributes.archiveTime)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.archiveTime);
        deltas = AttributeEngine.add(deltas, Engine.instance._archiveTime.delta(this._archiveTime, that._archiveTime, algorithm, context));
      }
      if (classPolicy.containsAttribute(Rfpd.Attributes.periodOfOperation)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.periodOfOperation);
        deltas = AttributeEngine.add(deltas, Engine.instance._periodOfOperation.delta(this._periodOfOperation, that._periodOfOperation, algorithm, context));
      }
      if (classPolicy.containsAttribute(Rfpd.Attributes.rfpdId)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.rfpdId);
        deltas = AttributeEngine.add(deltas, Engine.instance._rfpdId.delta(this._rfpdId, that._rfpdId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Rfpd.Attributes.key)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.key);
        deltas = AttributeEngine.add(deltas, Engine.instance._key.delta(this._key, that._key, algorithm, context));
      }
      if (classPolicy.containsAttribute(Rfpd.Attributes.rplAdexpTitle)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.rplAdexpTitle);
        deltas = AttributeEngine.add(deltas, Engine.instance._rplAdexpTitle.delta(this._rplAdexpTitle, that._rplAdexpTitle, algorithm, context));
      }
      if (classPolicy.containsAttribute(Rfpd.Attributes.status)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.status);
        deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, algorithm, context));
      }
      if (classPolicy.containsAttribute(Rfpd.Attributes.aircraftOperator)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.aircraftOperator);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftOperator.delta(this._aircraftOperator, that._aircraftOperator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Rfpd.Attributes.aoro)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.aoro);
        deltas = AttributeEngine.add(deltas, Engine.instance._aoro.delta(this._aoro, that._aoro, algorithm, context));
      }
      if (classPolicy.containsAttribute(Rfpd.Attributes.maxRfl)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.maxRfl);
        deltas = AttributeEngine.add(deltas, Engine.instance._maxRfl.delta(this._maxRflNull ? null : this._maxRfl, that._maxRflNull ? null : that._maxRfl, algorithm, context));
      }
      if (classPolicy.containsAttribute(Rfpd.Attributes.duration)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.duration);
        deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(this._duration, that._duration, algorithm, context));
      }
      if (classPolicy.containsAttribute(Rfpd.Attributes.length)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Rfpd.Attributes.length);
        deltas = AttributeEngine.add(deltas, Engine.instance._length.delta(this._lengthNull ? null : this._length, that._lengthNull ? null : that._length, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Every version is supported by this class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * The Enum Attributes.
   */
  public enum Attributes implements Versioned {

    /** the time this object was archived */
    archiveTime,
    /** the period of operation */
    periodOfOperation,
    /** the RFPD id */
    rfpdId,
    /** the RFPD key */
    key,
    /** the RPL ADEXP title */
    rplAdexpTitle,
    /** the status of this RFPD */
    status,
    /** the aircraft operator */
    aircraftOperator,
    /** the AORO of the aircraft operator */
    aoro,
    /** the max RFL, may be undefined */
    maxRfl,
    /** the raw duration string */
    duration,
    /** the length, may be undefined */
    length;

    @Override
    public boolean isSupportedBy(NMVersion version) {
      // Every attribute is supported in every version.
      return true;
    }
  }

  /**
   * The Class Engine.
   */
  public static class Engine extends ClassEngine {
    /** The single instance. */
    public static final Engine instance = new Engine(Rfpd.class, false, false);

    /** the time this object was archived */
    public AttributeEngine<Attributes> _archiveTime;
    /** the period of operation */
    public AttributeEngine<Attributes> _periodOfOperation;
    /** the RFPD id */
    public AttributeEngine<Attributes> _rfpdId;
    /** the RFPD key */
    public AttributeEngine<Attributes> _key;
    /** the RPL ADEXP title */
    public AttributeEngine<Attributes> _rplAdexpTitle;
    /** the status of this RFPD */
    public AttributeEngine<Attributes> _status;
    /** the aircraft operator */
    public AttributeEngine<Attributes> _aircraftOperator;
    /** the AORO of the aircraft operator */
    public AttributeEngine<Attributes> _aoro;
    /** the max RFL, may be undefined */
    public AttributeEngine<Attributes> _maxRfl;
    /** the raw duration string */
    public AttributeEngine<Attributes> _duration;
    /** the length, may be undefined */
    public AttributeEngine<Attributes> _length;

    /**
     * Instantiates a new engine.
     *
     * @param type the class
     * @param isAbstract true, if is abstract
     * @param isFinal true, if is final
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw Class cast lets any class token reach the superclass constructor.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // The superclass is initialised first, before any attribute engine is built.
      super.initialise();
      // A single affecting-contexts set is shared by every attribute engine built below.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
        // The contextual engine and optionality maps are left empty for every attribute.
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _archiveTime = new AttributeEngine<Attributes>(
          Attributes.archiveTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }{
        TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _periodOfOperation = new AttributeEngine<Attributes>(
          Attributes.periodOfOperation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }{
        TypeEngine defaultEngine = new ClassTypeEngine(RfpdId.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _rfpdId = new AttributeEngine<Attributes>(
          Attributes.rfpdId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }{
        TypeEngine defaultEngine = new ClassTypeEngine(RfpdKey.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _key = new AttributeEngine<Attributes>(
          Attributes.key, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }{
        TypeEngine defaultEngine = new EnumTypeEngine(RplAdexpTitle.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _rplAdexpTitle = new AttributeEngine<Attributes>(
          Attributes.rplAdexpTitle, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }{
        TypeEngine defaultEngine = new EnumTypeEngine(RplRfpdStatus.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _status = new AttributeEngine<Attributes>(
          Attributes.status, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }{
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _aircraftOperator = new AttributeEngine<Attributes>(
          Attributes.aircraftOperator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }{
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _aoro = new AttributeEngine<Attributes>(
          Attributes.aoro, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }{
        TypeEngine defaultEngine = new ShortTypeEngine(null, null, false, false);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _maxRfl = new AttributeEngine<Attributes>(
          Attributes.maxRfl, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }{
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _duration = new AttributeEngine<Attributes>(
          Attributes.duration, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }{
        TypeEngine defaultEngine = new DoubleTypeEngine(null, null, false, false);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _length = new AttributeEngine<Attributes>(
          Attributes.length, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
        );
      }
    }

    @Override
    public Rfpd create() {
      // A new Rfpd has all references null and both primitives undefined.
      return new Rfpd();
    }
  }
}

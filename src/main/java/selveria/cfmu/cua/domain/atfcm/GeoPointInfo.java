/*
 * Holds a sequence number and a latitude/longitude pair as a standalone ModelClass, with deep
 * equality, validation, deep copy and delta between two instances. sequenceNr is a primitive int
 * paired with a null flag. A new object starts with the flag set, setSequenceNr clears it, and
 * getSequenceNr throws while it is set. The short overloads (equals, copy, delta(newValue),
 * validate(role), validate(context)) build IEM contexts and default to CURRENT_VERSION before
 * calling the full methods. Per-attribute work goes through the engines that Engine.initialise()
 * stores on Engine.instance, and validation and delta cache their results per visited object or
 * object pair.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class GeoPointInfo implements ModelClass {

  private static final long serialVersionUID=1L;

  /**
   * Type identifier returned by typeId() and also the key for the ClassDeltaPolicy lookup in
   * deltaAttributes.
   */
  public final static String TYPE_ID="_atfcm_GeoPointInfo";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  private int _sequenceNr;

  /**
   * When true, sequenceNr counts as absent and whatever int is held in _sequenceNr is not returned
   * by the getter.
   */
  private boolean _sequenceNrNull;

  public GeoPointInfo() {
    // A fresh instance has no sequence number, so calling getSequenceNr before setSequenceNr
    // throws.
    _sequenceNrNull = true;
  }

  /**
   * Any int counts as a set value, including 0, because the flag alone marks absence.
   */
  public void setSequenceNr(final int pSequenceNr) {
    this._sequenceNr = pSequenceNr;
    _sequenceNrNull = false;
  }

  public int getSequenceNr() {
    // Throws instead of returning the field's default of 0, so absence and 0 are never confused.
    if (_sequenceNrNull) throw new UndefinedPrimitiveFieldException("sequenceNr");
    return _sequenceNr;
  }

  /**
   * Only raises the flag; the old int stays in _sequenceNr and is still copied by
   * deepCopyAttributes.
   */
  public void setSequenceNrNull() {
    _sequenceNrNull = true;
  }

  public boolean isSequenceNrNull() {
    return _sequenceNrNull;
  }

  private Latitude _latitude;

  public void setLatitude(final Latitude _latitude) {
    this._latitude = _latitude;
  }

  public Latitude getLatitude() {
    return _latitude;
  }

  private Longitude _longitude;

  public void setLongitude(final Longitude _longitude) {
    this._longitude = _longitude;
  }

  public Longitude getLongitude() {
    return _longitude;
  }

  public int hashCode() {
    // Every instance hashes to 0, which stays consistent with deepEquals whatever the fields hold.
    int code = 0;
    return code;
  }

  public final boolean equals(Object object) {
    // Anything that is not a ComplexModelObject, null included, is unequal. Otherwise a fresh IEM
    // EqualsContext drives deepEquals.
    if (object instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }

  /**
   * Version {24, 0, 0}, used by the validate overloads that take no version argument.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Wraps the role in an IEM ValidateContext with ValidationContext.DEFAULT before running full
    // validation.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject newValue) {
    // Uses a fresh IEM DeltaContext, so no visited pairs carry over between calls.
    return delta(newValue, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public GeoPointInfo copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject object, final EqualsContext context) {
    boolean equals = (this == object);
    // Identity short-circuits to true. Otherwise the other object must be a GeoPointInfo, and the
    // sequence number is compared as its raw int together with each side's null flag, followed by
    // both coordinates.
    if (!equals && object instanceof GeoPointInfo) {
      GeoPointInfo that = (GeoPointInfo) object;
      equals =
          Engine.instance._sequenceNr.deepEquals(this._sequenceNr, this._sequenceNrNull, that._sequenceNr, that._sequenceNrNull, context) && 
          Engine.instance._latitude.deepEquals(this._latitude, that._latitude, context) && 
          Engine.instance._longitude.deepEquals(this._longitude, that._longitude, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // A revisit returns the stored error. Marking the object visited before validateClass stops
    // cycles from recursing.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy below returns true for every version, so this branch is not taken for this
    // class itself; when it is taken, it records version.format(3) as the unsupported version.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element errors or error map are produced here, so both are passed as null to
    // ClassTypeEngine.add.
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The sequence number is validated from its int and its null flag, so its engine can see that
    // the value is absent.
    errors = AttributeEngine.add(errors, Engine.instance._sequenceNr.validate(this._sequenceNr, this._sequenceNrNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(this._latitude, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(this._longitude, context, version));
    return errors;
  }

  @Override
  public GeoPointInfo deepCopy(final CopyContext context) {
    GeoPointInfo copy = new GeoPointInfo();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final GeoPointInfo copy, final CopyContext context) {
    // The primitive and its flag are copied together so the copy keeps the same set or unset
    // state. The coordinates are deep-copied through their engines.
    copy._sequenceNr = this._sequenceNr;
    copy._sequenceNrNull = this._sequenceNrNull;
    copy._latitude = (Latitude) Engine.instance._latitude.deepCopy(this._latitude, context);
    copy._longitude = (Longitude) Engine.instance._longitude.deepCopy(this._longitude, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject newValue, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the (old, new) pair, so repeating a comparison in one context reuses the
    // stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, newValue);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null new value gives only a null-delta, from false to true.
      if (newValue == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(newValue.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(newValue.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((GeoPointInfo) newValue, context);
        // A null attribute list means no field differed, so delta stays null and the method
        // returns null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored, so an unchanged pair is marked visited but has no stored
      // details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final GeoPointInfo that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // A ClassDeltaPolicy registered under TYPE_ID restricts which attributes are compared and with
    // which algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // An unset sequence number is passed as null and a set one as a boxed Integer. For example,
      // this unset and that set to 5 compares null with 5.
      deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNr.delta((this._sequenceNrNull ? null : Integer.valueOf(this._sequenceNr)), (that._sequenceNrNull ? null : Integer.valueOf(that._sequenceNr)), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(this._latitude, that._latitude, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(this._longitude, that._longitude, context));
    }
    else {
      // With a policy, each attribute is compared only if the policy contains it, using the
      // algorithm the policy gives for it.
      if (classPolicy.containsAttribute(Attributes.sequenceNr)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNr);
        deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNr.delta((this._sequenceNrNull ? null : Integer.valueOf(this._sequenceNr)), (that._sequenceNrNull ? null : Integer.valueOf(that._sequenceNr)), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.latitude)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
        deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(this._latitude, that._latitude, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.longitude)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
        deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(this._longitude, that._longitude, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Names the three attributes that a delta policy can select; each is accepted for every version.
   */
  public static enum Attributes implements Versioned {
    sequenceNr(),
    latitude(),
    longitude();

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends ClassEngine {

    /**
     * The single shared engine, built for this class with both the abstract flag and the final
     * flag false.
     */
    public final static Engine instance=new Engine(GeoPointInfo.class,false,false);

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      // The raw Class cast passes the type to ClassEngine's constructor.
      super((Class) type, isAbstract, isFinal);
    }

    public AttributeEngine<Attributes> _sequenceNr;
    public AttributeEngine<Attributes> _latitude;
    public AttributeEngine<Attributes> _longitude;

    /**
     * sequenceNr gets a TypedefTypeEngine over SequenceNumberEngine.instance, and the coordinates
     * get ClassTypeEngines over their types' engines. Every attribute has empty contextual maps,
     * so no context-specific override applies, and all three share one affectingContexts set.
     */
    protected void initialise() {
      super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      defaultEngine = new TypedefTypeEngine(SequenceNumberEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _sequenceNr = new AttributeEngine<Attributes>(Attributes.sequenceNr, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(Latitude.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _latitude = new AttributeEngine<Attributes>(Attributes.latitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(Longitude.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _longitude = new AttributeEngine<Attributes>(Attributes.longitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public GeoPointInfo create() {
      return new GeoPointInfo();
    }
  }
}

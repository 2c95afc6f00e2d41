/*
 * Holds one model record of four attributes (a tvId string, an optional integer duration, a
 * Hotspot and a ReferenceLocationIdentifier) and gives it validation, deep copy, deep equality and
 * delta computation for the IEM exchange model. Each operation hands per-attribute work to the
 * AttributeEngine fields of the nested Engine singleton, which initialise wires to each
 * attribute's type engine. Validation and delta record visited objects in their context, so shared
 * or cyclic references are handled only once. Overloads without a context build an IEM context,
 * and those without a version use CURRENT_VERSION.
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HotspotInfo implements ModelClass {
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_atfcm_HotspotInfo";
  private String _tvId;
  private int _duration;
  /**
   * duration is a primitive, so this flag stands for absence; it starts true, so a new instance
   * has no duration until setDuration is called.
   */
  private boolean _durationNull = true;
  private Hotspot _hotspot;
  private ReferenceLocationIdentifier _referenceLocationId;

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setTvId(String tvId) {
    _tvId = tvId;
  }

  public String getTvId() {
    return _tvId;
  }

  /**
   * Clears the absence flag so that a later getDuration returns this value; setDurationNull undoes
   * it without resetting the stored number.
   */
  public void setDuration(int duration) {
    _duration = duration;
    _durationNull = false;
  }

  /**
   * Throws UndefinedPrimitiveFieldException instead of returning the stale or default 0 when no
   * duration is set, so callers should check isDurationNull first.
   */
  public int getDuration() {
    if (_durationNull) {
      throw new UndefinedPrimitiveFieldException("duration");
    }
    return _duration;
  }

  public void setDurationNull() {
    _durationNull = true;
  }

  public boolean isDurationNull() {
    return _durationNull;
  }

  public void setHotspot(Hotspot hotspot) {
    _hotspot = hotspot;
  }

  public Hotspot getHotspot() {
    return _hotspot;
  }

  public void setReferenceLocationId(ReferenceLocationIdentifier referenceLocationId) {
    _referenceLocationId = referenceLocationId;
  }

  public ReferenceLocationIdentifier getReferenceLocationId() {
    return _referenceLocationId;
  }

  /**
   * Returns the same value for every instance, which keeps it consistent with equals even though
   * equality compares mutable fields.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Delegates to deepEquals with a fresh IEM context; any argument that is not a
   * ComplexModelObject, including null, gives false.
   */
  public final boolean equals(Object other) {
    if (other instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Attribute keys used by the engines, the delta policies and the errors; every key reports
   * support for every version.
   */
  public enum Attributes implements Versioned {
    tvId,
    duration,
    hotspot,
    referenceLocationId;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Version used by the validate overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return this.validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject other) {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  public HotspotInfo copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Identity short-circuits to true; otherwise only another HotspotInfo can match, and the four
   * attributes are compared in order through their engines, stopping at the first difference.
   * Duration is compared together with both absence flags, so an unset duration never equals a set
   * one.
   */
  public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
    boolean equals = this == other;
    if (!equals && other instanceof HotspotInfo) {
      HotspotInfo that = (HotspotInfo) other;
      equals = Engine.instance._tvId.deepEquals(_tvId, that._tvId, context)
          && Engine.instance._duration.deepEquals(_duration, _durationNull, that._duration, that._durationNull, context)
          && Engine.instance._hotspot.deepEquals(_hotspot, that._hotspot, context)
          && Engine.instance._referenceLocationId.deepEquals(_referenceLocationId, that._referenceLocationId, context);
    }
    return equals;
  }

  /**
   * Singleton metadata for the class; its instance holds one AttributeEngine per attribute, and
   * every per-attribute operation of HotspotInfo goes through it.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(HotspotInfo.class, false, false);
    public AttributeEngine<Attributes> _tvId;
    public AttributeEngine<Attributes> _duration;
    public AttributeEngine<Attributes> _hotspot;
    public AttributeEngine<Attributes> _referenceLocationId;

    protected Engine(Class<?> complexType, boolean isAbstract, boolean isFinal) {
      super((Class) complexType, isAbstract, isFinal);
    }

    /**
     * Builds the attribute engines in declaration order: tvId and duration wrap typedef engines
     * over TrafficVolumeIdEngine and TimeElapsedEngine, while hotspot and referenceLocationId wrap
     * the class engines of their own types. Each attribute gets fresh, empty contextual engine and
     * optionality maps, but all four share one affectingContexts set.
     */
    protected void initialise() {
      super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _tvId = new AttributeEngine<Attributes>(Attributes.tvId, false, defEngine, contextualEngines, contextualOptionality, affectingContexts);
      defEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _duration = new AttributeEngine<Attributes>(Attributes.duration, false, defEngine, contextualEngines, contextualOptionality, affectingContexts);
      defEngine = new ClassTypeEngine(Hotspot.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _hotspot = new AttributeEngine<Attributes>(Attributes.hotspot, false, defEngine, contextualEngines, contextualOptionality, affectingContexts);
      defEngine = new ClassTypeEngine(ReferenceLocationIdentifier.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _referenceLocationId = new AttributeEngine<Attributes>(Attributes.referenceLocationId, false, defEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public HotspotInfo create() {
      return new HotspotInfo();
    }
  }

  /**
   * The object is marked visited before validateClass runs, so a reference back to it during
   * attribute validation finds it visited and returns the stored details instead of recursing. The
   * result is then stored for later visits.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * isSupportedBy is true for every version here, so the class-level error stays null and only
   * attribute errors, with no element or validation error maps, are combined by
   * ClassTypeEngine.add under this type id.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (! isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String [] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.<Attributes>add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Starts from null and passes each attribute's result through AttributeEngine.add in declaration
   * order; duration is validated with its absence flag so that an unset value can be told apart
   * from 0.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.<Attributes>add(errors, Engine.instance._tvId.validate(_tvId, context, version));
    errors = AttributeEngine.<Attributes>add(errors, Engine.instance._duration.validate(_duration, _durationNull, context, version));
    errors = AttributeEngine.<Attributes>add(errors, Engine.instance._hotspot.validate(_hotspot, context, version));
    errors = AttributeEngine.<Attributes>add(errors, Engine.instance._referenceLocationId.validate(_referenceLocationId, context, version));
    return errors;
  }

  public HotspotInfo deepCopy(CopyContext context) {
    HotspotInfo copy = new HotspotInfo();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * The duration number and its absence flag are copied as plain values, so an unset duration
   * stays unset in the copy; the other three attributes go through their engines' deepCopy with
   * the shared context.
   */
  protected void deepCopyAttributes(HotspotInfo copy, CopyContext context) {
    copy._tvId = (String)Engine.instance._tvId.deepCopy(_tvId, context);
    copy._duration = _duration;
    copy._durationNull = _durationNull;
    copy._hotspot = (Hotspot)Engine.instance._hotspot.deepCopy(_hotspot, context);
    copy._referenceLocationId = (ReferenceLocationIdentifier)Engine.instance._referenceLocationId.deepCopy(_referenceLocationId, context);
  }

  /**
   * Cases are checked in order: a null other yields a null delta (left false, right true), a
   * differing type id yields only a type id delta, and otherwise attribute deltas are collected,
   * giving null when no attribute differs. The pair of this and other is marked visited first, so
   * recursive references during attribute comparison do not loop.
   */
  public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> idpair = new IdentityPair<ModelObject>(this, other);
    if(context.wasVisited(idpair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(idpair);
    }
    else {
      context.setVisited(idpair);
      if (other == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(other.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((HotspotInfo)other, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if(delta != null) {
        // Only record the visited details when a delta was found.
        context.setVisitedDetails(idpair, delta);
      }
    }
    return delta;
  }

  /**
   * Without a class policy for TYPE_ID all four attributes are compared; with one, only the
   * attributes the policy contains are compared, each with the algorithm the policy gives it.
   * Duration is boxed, or null when unset, so an unset duration against 30 compares null with 30.
   */
  protected List<AttributeDelta> deltaAttributes(HotspotInfo other, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if(classPolicy == null) {
      deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._tvId.delta(_tvId, other._tvId, context));
      deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._duration.delta(_durationNull ? null : Integer.valueOf(_duration), other._durationNull ? null : Integer.valueOf(other._duration), context));
      deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._hotspot.delta(_hotspot, other._hotspot, context));
      deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._referenceLocationId.delta(_referenceLocationId, other._referenceLocationId, context));
    }
    else {
      if(classPolicy.containsAttribute(Attributes.tvId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
        deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._tvId.delta(_tvId, other._tvId, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.duration)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
        deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._duration.delta(_durationNull ? null : Integer.valueOf(_duration), other._durationNull ? null : Integer.valueOf(other._duration), algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.hotspot)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hotspot);
        deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._hotspot.delta(_hotspot, other._hotspot, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.referenceLocationId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocationId);
        deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._referenceLocationId.delta(_referenceLocationId, other._referenceLocationId, algorithm, context));
      }
    }
    return deltas;
  }
}

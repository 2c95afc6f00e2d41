/*
 * RefPoint holds a point identifier and two optional integers, bearing and distance, for the
 * exchange model. Each int field has a companion null flag, because a primitive cannot itself be
 * absent. Equality, validation, copying and delta computation are all done attribute by attribute.
 * They delegate to the AttributeEngine instances held by the singleton Engine.instance, always
 * passing value and flag together. Validation and delta record what they have visited in their
 * context objects, so an object or pair reached again reuses the result already stored.
 */
package selveria.cfmu.cua.domain.atfcm.fsa;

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
import selveria.cfmu.cua.domain.atfcm.PointIdEngine;
import selveria.cfmu.cua.domain.atfcm.ShortLengthNMEngine;
import selveria.cfmu.geo.iem.BearingEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RefPoint implements ModelClass {
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_fsa_RefPoint";

  /**
   * Plain reference attribute: null here means the point identifier is absent, and no separate
   * flag is needed.
   */
  private java.lang.String _pointId;
  private int _bearing;
  /**
   * Starts true, so a new instance reports bearing as unset and getBearing throws until setBearing
   * is called.
   */
  private boolean _bearingNull = true;
  private int _distance;
  private boolean _distanceNull = true;

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setPointId(final java.lang.String pointId) {
    _pointId = pointId;
  }

  public java.lang.String getPointId() {
    return _pointId;
  }

  /**
   * Writing a value also clears the null flag; this is the only way the flag becomes false.
   */
  public void setBearing(final int bearing) {
    _bearing = bearing;
    _bearingNull = false;
  }

  /**
   * Callers must check isBearingNull first, since an unset bearing raises
   * UndefinedPrimitiveFieldException instead of returning the stored int.
   */
  public int getBearing() {
    if (_bearingNull) {
      throw new UndefinedPrimitiveFieldException("bearing");
    }
    return _bearing;
  }

  /**
   * Only the flag is raised; the previous int stays in _bearing but is hidden by the getter and
   * passed as null in deltas.
   */
  public void setBearingNull() {
    _bearingNull = true;
  }

  public boolean isBearingNull() {
    return _bearingNull;
  }

  public void setDistance(final int distance) {
    _distance = distance;
    _distanceNull = false;
  }

  /**
   * Same contract as getBearing: throws while _distanceNull is set, e.g. on a freshly created
   * instance.
   */
  public int getDistance() {
    if (_distanceNull) {
      throw new UndefinedPrimitiveFieldException("distance");
    }
    return _distance;
  }

  public void setDistanceNull() {
    _distanceNull = true;
  }

  public boolean isDistanceNull() {
    return _distanceNull;
  }

  /**
   * A constant keeps hash codes consistent with the deepEquals-based equals, whatever the
   * attribute values.
   */
  public int hashCode() {
    int code = 0;
   return code;
  }

  @Override
  public final boolean equals(final Object o) {
    // Anything that is not a ComplexModelObject, including null, compares unequal without
    // consulting any engine.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Default version (24.0.0) used by the validate overloads that take no explicit version.
   */
  private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[]{
          24, 0, 0
      });

  /**
   * Shortcut chain: role becomes a default IEM ValidateContext, then validation runs against
   * CURRENT_VERSION.
   */
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
                                        ValidationContext.DEFAULT,
                                        role), version);
  }

  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public RefPoint copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Identical references are equal at once. Otherwise the argument must be a RefPoint, and all
   * three attribute engines must agree, checked in order pointId, bearing, distance and stopping
   * at the first mismatch. Flags go to the engine with the ints so it can tell an unset field from
   * one holding a value.
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof RefPoint) {
      RefPoint that = (RefPoint) o;
      equals = Engine.instance._pointId.deepEquals(this._pointId, that._pointId, context)
               &&
               Engine.instance._bearing.deepEquals(this._bearing, this._bearingNull, that._bearing,
                                                   that._bearingNull, context)
               &&
               Engine.instance._distance.deepEquals(this._distance, this._distanceNull, that._distance,
                                                    that._distanceNull, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // Caching by object means shared or cyclic references are validated once per context. Because
    // the visited mark is set before validateClass runs, a re-entrant visit during validation
    // reads details that have not been stored yet.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // Adds an unsupported-version error only when isSupportedBy fails; with the implementation
    // below it never does, so error stays null here. Attribute validation runs in either case.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // Null arrays and maps mean this class contributes no element-level or extra named errors to
    // the combined result.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // The running list starts null and is passed into and back out of each AttributeEngine.add
    // call, accumulating results for pointId, bearing and distance in that order.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._pointId.validate(this._pointId, context, version));
    errors = AttributeEngine.add(errors,
                                 Engine.instance._bearing.validate(this._bearing, this._bearingNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._distance.validate(this._distance, this._distanceNull, context,
                                                                           version));
    return errors;
  }

  public RefPoint deepCopy(final CopyContext context) {
    RefPoint copy = new RefPoint();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final RefPoint copy, final CopyContext context) {
    // Only pointId goes through its engine's deepCopy. The ints and flags are copied directly,
    // including any hidden value left behind by setBearingNull or setDistanceNull.
    copy._pointId = (java.lang.String) Engine.instance._pointId.deepCopy(this._pointId, context);
    copy._bearing = this._bearing;
    copy._bearingNull = this._bearingNull;
    copy._distance = this._distance;
    copy._distanceNull = this._distanceNull;
  }

  /**
   * Returns null when there is no difference. A null argument yields a null delta (left false,
   * right true). A different typeId yields a typeId delta. Otherwise attribute deltas are
   * compared, and an empty result leaves delta null.
   */
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair (this, o) is the visit key, so the same two objects are compared once per context
    // even through cyclic references.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((RefPoint) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // A pair with no differences is marked visited but gets no stored details, so a repeat visit
      // returns whatever the context holds for an unset entry.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Without a class policy, all three attributes are compared with their engines' default delta.
   * With a policy, only attributes the policy contains are compared, each with its own
   * TypeDeltaAlgorithm. A flagged field is passed as null: a set bearing of 90 against an unset
   * one reaches the engine as 90 versus null, never 90 versus a stale int.
   */
  protected List<AttributeDelta> deltaAttributes(final RefPoint that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._pointId.delta(this._pointId, that._pointId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._bearing
          .delta(this._bearingNull ? null : this._bearing, that._bearingNull ? null :
              that._bearing, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._distance
          .delta(this._distanceNull ? null : this._distance, that._distanceNull ? null :
              that._distance, context));
    } else {
      TypeDeltaAlgorithm algorithm = null;
      if (classPolicy.containsAttribute(Attributes.pointId)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
        deltas = AttributeEngine.add(deltas, Engine.instance._pointId.
            delta(this._pointId, that._pointId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.bearing)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bearing);
        deltas = AttributeEngine.add(deltas, Engine.instance._bearing.delta(this._bearingNull ? null : this._bearing,
                                                                            that._bearingNull ? null :
                                                                                that._bearing, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.distance)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.distance);
        deltas = AttributeEngine.add(deltas, Engine.instance._distance.delta(this._distanceNull ? null : this._distance,
                                                                             that._distanceNull ? null :
                                                                                 that._distance, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Constants act as attribute keys, both for the policy lookups in deltaAttributes and for the
   * AttributeEngine instances built in Engine.initialise; each one reports support for every
   * version.
   */
  public static enum Attributes implements Versioned {
    pointId,
    bearing,
    distance;

    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  /**
   * Accepts every version, so validateClass never records an unsupported-version error for this
   * class.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /**
   * Eagerly created singleton whose attribute engine fields stay null until initialise runs; every
   * RefPoint method that reaches Engine.instance depends on those fields being set.
   */
  public static class Engine extends ClassEngine {
    public static final RefPoint.Engine instance = new RefPoint.Engine(RefPoint.class, false, false);
    public AttributeEngine<Attributes> _pointId;
    public AttributeEngine<Attributes> _bearing;
    public AttributeEngine<Attributes> _distance;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Each attribute gets a TypedefTypeEngine wrapping its value engine, plus its own empty
     * override maps; the affectingContexts set is one instance passed to all three.
     */
    protected void initialise() {
      super.initialise();

      // Shared by all attributes
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Attribute pointId

      TypeEngine defaultEngine = new TypedefTypeEngine(PointIdEngine.instance);
      // Both maps are left empty, so no validation context supplies a different engine or presence
      // rule for pointId.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._pointId = new AttributeEngine<Attributes>(Attributes.pointId, false, defaultEngine,
                                                      contextualEngines, contextualOptionality,
                                                      affectingContexts);

      // Attribute bearing

      defaultEngine = new TypedefTypeEngine(BearingEngine.instance);
      // Fresh maps are created rather than reusing pointId's, so the attributes never share map
      // instances even though they share affectingContexts.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Bearing values are checked through BearingEngine wrapped as a typedef.
      this._bearing = new AttributeEngine<Attributes>(Attributes.bearing, false, defaultEngine, contextualEngines,
                                                      contextualOptionality, affectingContexts);

      // Attribute distance

      defaultEngine = new TypedefTypeEngine(ShortLengthNMEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Distance values are checked through ShortLengthNMEngine wrapped as a typedef.
      this._distance = new AttributeEngine<Attributes>(Attributes.distance, false, defaultEngine, contextualEngines,
                                                       contextualOptionality, affectingContexts);
    }

    /**
     * Factory used by the engine: pointId is null and both int fields start flagged as unset.
     */
    public RefPoint create() {
      return new RefPoint();
    }
  }
}

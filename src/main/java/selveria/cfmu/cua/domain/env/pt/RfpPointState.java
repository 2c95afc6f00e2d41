/*
 * Models a point state that carries two optional integers (bearing and distance), one
 * EnvObjectHeader and an array of EnvObjectHeader. Each int is paired with a boolean null flag, so
 * "undefined" is separate from zero. Copy, deep equality, validation and delta each call the
 * PointState version first and then handle these four fields through the per-attribute engines
 * held by the Engine singleton. Validation and delta record each visited object or object pair in
 * their context, so a repeated or cyclic visit reuses the stored result instead of recursing
 * again.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RfpPointState extends PointState
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId(), and also used in deltaAttributes as the key for looking up a
   * ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_env_pt_RfpPointState";

  /**
   * Meaningful only while _bearingNull is false; the flag starts true, so a new instance has an
   * undefined bearing and getBearing throws.
   */
  private int _bearing;

  private boolean _bearingNull = true;

  private int _distance;

  private boolean _distanceNull = true;

  private EnvObjectHeader _refPoint;

  private EnvObjectHeader[] _refNas;

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity.
   */
  @Override
  public Object deltaId() {
    return this;
  }

  /**
   * Answers TYPE_ID when the caller is this class or its direct superclass (PointState); any other
   * invoker class is passed up to the superclass implementation.
   */
  public String typeId(Class<?> invokerClass) {
    return (invokerClass == RfpPointState.class
            || invokerClass == RfpPointState.class.getSuperclass())
           ? TYPE_ID
           : super.typeId(invokerClass);
  }

  /**
   * Setting a value also clears the null flag, so a later getBearing returns it.
   */
  public void setBearing(int param) {
    _bearing = param;
    _bearingNull = false;
  }

  public int getBearing() {
    if (_bearingNull) {
      throw new UndefinedPrimitiveFieldException("bearing");
    }
    return _bearing;
  }

  /**
   * Only raises the flag and leaves the old _bearing value in place; getBearing then throws, but
   * deepCopyAttributes still copies that leftover value.
   */
  public void setBearingNull() {
    _bearingNull = true;
  }

  public boolean isBearingNull() {
    return _bearingNull;
  }

  public void setDistance(int param) {
    _distance = param;
    _distanceNull = false;
  }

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

  public void setRefPoint(EnvObjectHeader param) {
    _refPoint = param;
  }

  public EnvObjectHeader getRefPoint() {
    return _refPoint;
  }

  public void setRefNas(EnvObjectHeader[] param) {
    _refNas = param;
  }

  public EnvObjectHeader[] getRefNas() {
    return _refNas;
  }

  /**
   * Adds nothing from this class's fields, so two states that differ only in bearing, distance or
   * references get the same hash.
   */
  public int hashCode() {
    int result = super.hashCode();

    return result;
  }

  /**
   * Starts a deep copy with a fresh IEM CopyContext.
   */
  public RfpPointState copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Same instance is equal at once; otherwise the object must pass the PointState comparison and
   * be an RfpPointState before the four fields are compared.
   */
  public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
    boolean equals = (this == object);

    if (!equals && super.deepEquals(object, context)
            && object instanceof RfpPointState) {
      RfpPointState that = (RfpPointState) object;

      // The ints are passed together with their null flags, so the engine sees whether each side
      // is defined and not just the raw value.
      equals = Engine.instance._bearing.deepEquals(_bearing, _bearingNull,
              that._bearing, that._bearingNull, context)
               && Engine.instance._distance.deepEquals(_distance, _distanceNull,
              that._distance, that._distanceNull, context)
               && Engine.instance._refPoint.deepEquals(_refPoint,
              that._refPoint, context)
               && Engine.instance._refNas.deepEquals(_refNas, that._refNas,
              context);
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context,
          NMVersion version) {
    ClassTypeValidationError error = null;

    // The object is marked visited before validateClass runs, so a reference cycle that leads back
    // here does not recurse again; later calls return the stored error.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
          NMVersion version) {
    // Superclass errors come first; this class's attribute errors are then merged in under this
    // typeId.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
            context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(
          ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    // The list starts as null, and AttributeEngine.add receives and returns it for each of the
    // four attributes in turn.
    errors = AttributeEngine.add(errors, Engine.instance._bearing.validate(
            _bearing, _bearingNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._distance.validate(
            _distance, _distanceNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._refPoint.validate(
            _refPoint, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._refNas.validate(
            _refNas, context, version));

    return errors;
  }

  public RfpPointState deepCopy(CopyContext context) {
    RfpPointState copy = new RfpPointState();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(RfpPointState copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);

    // Primitives and their null flags are copied as they are, while the header and header array go
    // through their engines with the shared context.
    copy._bearing = _bearing;
    copy._bearingNull = _bearingNull;
    copy._distance = _distance;
    copy._distanceNull = _distanceNull;
    copy._refPoint = (EnvObjectHeader) Engine.instance._refPoint
            .deepCopy(_refPoint, context);
    copy._refNas = (EnvObjectHeader[]) Engine.instance._refNas
            .deepCopy(_refNas, context);
  }

  public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
    ClassTypeDelta delta = null;

    // Visits are keyed on the (this, other) pair, so the same comparison met again during a
    // recursive delta returns the delta already recorded.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, other);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // A null counterpart produces only a null delta with left FALSE and right TRUE; no
      // attributes are compared.
      if (other == null) {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(other.typeId())) {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();

        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // A null list means no attribute differs; delta then stays null and nothing is stored for
        // this pair.
        List<AttributeDelta> attributeDeltaList = deltaAttributes(
                (RfpPointState) other, context);

        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                  .size()];

          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(RfpPointState that,
          DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // With no policy registered for TYPE_ID, all four attributes are compared using their default
    // algorithms; otherwise only the attributes the policy names are compared, each with the
    // algorithm the policy gives.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
            .getPolicy(TYPE_ID);

    if (classPolicy == null) {
      // A null flag becomes a null boxed value, so an undefined bearing is told apart from a
      // bearing of 0.
      deltas = AttributeEngine.add(deltas, Engine.instance._bearing.delta(
              (_bearingNull) ? null : _bearing, (that._bearingNull) ? null
                      : that._bearing, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._distance.delta(
              (_distanceNull) ? null : _distance, (that._distanceNull) ? null
                      : that._distance, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._refPoint.delta(
              _refPoint, that._refPoint, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._refNas.delta(
              _refNas, that._refNas, context));
    } else {
      TypeDeltaAlgorithm algorithm;

      if (classPolicy.containsAttribute(Attributes.bearing)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bearing);
        deltas = AttributeEngine.add(deltas, Engine.instance._bearing.delta(
                (_bearingNull) ? null : _bearing, (that._bearingNull) ? null
                        : that._bearing, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.distance)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.distance);
        deltas = AttributeEngine.add(deltas, Engine.instance._distance.delta(
                (_distanceNull) ? null : _distance, (that._distanceNull) ? null
                        : that._distance, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.refPoint)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refPoint);
        deltas = AttributeEngine.add(deltas, Engine.instance._refPoint.delta(
                _refPoint, that._refPoint, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.refNas)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refNas);
        deltas = AttributeEngine.add(deltas, Engine.instance._refNas.delta(
                _refNas, that._refNas, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Lists the PointState attributes followed by this class's four; the constants serve as keys
   * into a ClassDeltaPolicy.
   */
  public static enum Attributes implements Versioned
  {
    // from PointState
    period, assignedAirspaces, capacities, coordinates, ifpsEntryExit, name, displayName, nas, note, oceanicEntryExit, oldDbePointId, publishedCoordinates, pointUsage, // from RfpPointState
    bearing, distance, refPoint, refNas;

    /**
     * Every attribute reports support for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends PointState.Engine
  {
    /**
     * The single engine instance for this class; the object's methods reach their attribute
     * engines through it.
     */
    public static final Engine instance = new Engine(RfpPointState.class,
            false, false);

    public AttributeEngine<Attributes> _bearing;
    public AttributeEngine<Attributes> _distance;
    public AttributeEngine<Attributes> _refPoint;
    public AttributeEngine<Attributes> _refNas;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Runs superclass initialisation before building the four attribute engines of this class.
     */
    protected void initialise() {
      super.initialise();

      // shared by all attribute engines of this class
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      {
        // Each attribute gets its own default engine and its own context maps, which are created
        // empty here.
        TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        _bearing = new AttributeEngine<Attributes>(Attributes.bearing,
                true, defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
      }

      {
        TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        _distance = new AttributeEngine<Attributes>(Attributes.distance,
                true, defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
      }

      {
        TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        _refPoint = new AttributeEngine<Attributes>(Attributes.refPoint,
                true, defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
      }

      {
        // The array engine's element engine is a ClassTypeEngine over the EnvObjectHeader engine,
        // so each element is handled like _refPoint.
        TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false,
                false, false, false, new ClassTypeEngine(
                        EnvObjectHeader.Engine.instance));
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        _refNas = new AttributeEngine<Attributes>(Attributes.refNas,
                true, defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
      }
    }

    /**
     * Returns a new instance with both ints undefined and both references null.
     */
    public RfpPointState create() {
      return new RfpPointState();
    }
  }
}

/*
 * Holds a point described relative to a base point: two base-point strings, a base-point unique
 * id, a bearing, an optional distance and a position. Deep equality, validation, deep copy and
 * delta each hand every attribute, in the same fixed order, to an AttributeEngine held by the
 * shared Engine singleton. The distance is a primitive double with a separate null flag, and every
 * one of those operations carries the flag along with the value. Validation and delta record
 * visited objects in their context, so a repeated or cyclic visit reuses the stored result instead
 * of recursing again.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.cua.domain.Coordinate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReferencePoint implements ModelClass {

  private static final long serialVersionUID = 1;

  /**
   * Returned by both typeId overloads, and compared with the target's typeId in delta to choose
   * between a type-mismatch delta and a per-attribute comparison.
   */
  public static final String TYPE_ID = "_flight_shared_ReferencePoint";

  private String _basePointDesignator;
  private String _basePointOldDbeId;
  private EnvObjectUniqueId _basePointEnvUniqueId;

  private selveria.cfmu.cua.domain.Bearing _bearingToPoint;

  /**
   * Meaningful only while _distanceToPointNull is false; the flag starts true, so a new instance
   * has no distance until setDistanceToPoint is called.
   */
  private double _distanceToPoint;
  private boolean _distanceToPointNull = true;

  private Coordinate _pointPosition;
/**
   * @return String
   */
  public String typeId() {
    return TYPE_ID;
  }
/**
   * @return Object
   */
  public Object deltaId() {
    // The instance itself is its delta identity, so delta matching here is by object reference.
    return this;
  }
/**
   * @param invokerClass java.lang.Class<?>
   * @return String
   */
  public String typeId(Class<?> invokerClass) {
    // The invoker class is ignored; every caller gets TYPE_ID.
    return typeId();
  } // typeId(Class)
/**
   * @param basePointDesignator String
   */
  public void setBasePointDesignator(String basePointDesignator) {
    _basePointDesignator = basePointDesignator;
  } // setBasePointDesignator( String )
/**
   * @return basePointDesignator String
   */
  public String getBasePointDesignator() {
    return _basePointDesignator;
  } // getBasePointDesignator()
/**
   * @param basePointOldDbeId String
   */
  public void setBasePointOldDbeId(String basePointOldDbeId) {
    _basePointOldDbeId = basePointOldDbeId;
  } // setBasePointOldDbeId( String )
/**
   * @return basePointOldDbeId String
   */
  public String getBasePointOldDbeId() {
    return _basePointOldDbeId;
  } // getBasePointOldDbeId()
/**
   * @param basePointEnvUniqueId EnvObjectUniqueId
   */
  public void setBasePointEnvUniqueId(EnvObjectUniqueId basePointEnvUniqueId) {
    _basePointEnvUniqueId = basePointEnvUniqueId;
  } // setBasePointEnvUniqueId( EnvObjectUniqueId )
/**
   * @return basePointEnvUniqueId EnvObjectUniqueId
   */
  public EnvObjectUniqueId getBasePointEnvUniqueId() {
    return _basePointEnvUniqueId;
  } // getBasePointEnvUniqueId()
/**
   * @param bearingToPoint Bearing
   */
  public void setBearingToPoint(selveria.cfmu.cua.domain.Bearing bearingToPoint) {
    _bearingToPoint = bearingToPoint;
  } // setBearingToPoint( Bearing )
/**
   * @return bearingToPoint Bearing
   */
  public selveria.cfmu.cua.domain.Bearing getBearingToPoint() {
    return _bearingToPoint;
  } // getBearingToPoint()
/**
   * @param distanceToPoint double
   */
  public void setDistanceToPoint(double distanceToPoint) {
    _distanceToPoint = distanceToPoint;
    // Clearing the flag makes even 0.0 a defined distance, distinct from the unset state.
    _distanceToPointNull = false;
  } // setDistanceToPoint( double )
/**
   * @return distanceToPoint double
   */
  public double getDistanceToPoint() {
    if (_distanceToPointNull) {
       // Reading an unset distance fails instead of returning the stored double; the message is
       // the enum constant name, "distanceToPoint". Check isDistanceToPointNull first.
       throw new UndefinedPrimitiveFieldException(Attributes.distanceToPoint.toString());
    } // if
    return _distanceToPoint;
  } // getDistanceToPoint()

  public void setDistanceToPointNull() {
    // Only the flag changes; the old number stays in _distanceToPoint and is still copied by
    // deepCopyAttributes, but the getter and delta treat the distance as absent.
    _distanceToPointNull = true;
  } // setDistanceToPointNull()
/**
   * @return distanceToPointNull boolean
   */
  public boolean isDistanceToPointNull() {
    return _distanceToPointNull;
  } // isDistanceToPointNull()
/**
   * @param pointPosition Coordinate
   */
  public void setPointPosition(Coordinate pointPosition) {
    _pointPosition = pointPosition;
  } // setPointPosition( Coordinate )
/**
   * @return pointPosition Coordinate
   */
  public Coordinate getPointPosition() {
    return _pointPosition;
  } // getPointPosition()

  /**
   * A constant hash stays consistent with the deep equals below, whatever the mutable fields hold.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  public final boolean equals(Object object) {
    // Any non-ComplexModelObject, null included, is unequal; otherwise comparison uses deepEquals
    // under a fresh IEM EqualsContext.
    if (object instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version for the validate overloads that take no NMVersion.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role) {
    // Each validate overload funnels into validate(ValidateContext, NMVersion), which does the
    // work.
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion nmVersion) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), nmVersion);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject target) {
    // A fresh DeltaContext per call means no visited state is shared with earlier delta calls.
    return delta(target, new DeltaContext(ExchangeModelType.IEM));
  }

  public ReferencePoint copy() {
    // Copies through deepCopy with a new IEM CopyContext, so state inside that context lasts only
    // for this copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
    // The same reference is equal at once, with no attribute comparison.
    boolean result = this == other;
    // A null or non-ReferencePoint other leaves result false. The && chain stops at the first
    // attribute that differs, in declaration order.
    if (!result && other instanceof ReferencePoint) {
      ReferencePoint that = (ReferencePoint) other;
      result =
        Engine.instance._basePointDesignator.deepEquals(this._basePointDesignator, that._basePointDesignator, context) &&
        Engine.instance._basePointOldDbeId.deepEquals(this._basePointOldDbeId, that._basePointOldDbeId, context) &&
        Engine.instance._basePointEnvUniqueId.deepEquals(this._basePointEnvUniqueId, that._basePointEnvUniqueId, context) &&
        Engine.instance._bearingToPoint.deepEquals(this._bearingToPoint, that._bearingToPoint, context) &&
        Engine.instance._distanceToPoint.deepEquals(this._distanceToPoint, this._distanceToPointNull, that._distanceToPoint, that._distanceToPointNull, context) &&
        Engine.instance._pointPosition.deepEquals(this._pointPosition, that._pointPosition, context);
    } // if
    return result;
  } // deepEquals(ComplexModelObject,EqualsContext)

  public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
    ClassTypeValidationError validationError = null;
    // Each object is validated at most once per context; later visits return the stored error,
    // which may be null.
    if (context.wasVisited(this)) {
      validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking the object visited before validating means a cycle that leads back here takes the
      // first branch instead of recursing without end.
      context.setVisited(this);
      validationError = validateClass(context, nmVersion);
      context.setVisitedDetails(this, validationError);
    } // if
    return validationError;
  } // validate(ValidateContext,NMVersion)

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
    ClassTypeValidationError classError = null;
    // isSupportedBy below returns true for every version, so this class error only appears where
    // isSupportedBy is overridden.
    if (!isSupportedBy(nmVersion)) {
      classError = new ClassTypeValidationError();
      classError.setUnsupportedVersion(nmVersion.format(3));
    } // if
    List<AttributeValidationError> attributeErrors = validateAttributes(context, nmVersion);
    // This class reports no element or context errors, so only the class error and the attribute
    // errors go into the combined result.
    String[] elementErrors = null;
    Map<String,List<ValidationError>> contextErrors = null;
    return ClassTypeEngine.add(
        typeId(),
        classError,
        attributeErrors,
        elementErrors,
        contextErrors
    ); // add
  } // validateClass(ValidateContext,NMVersion)

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
    // The list starts null and is threaded through each AttributeEngine.add call, whose return
    // value is the list used for the next attribute.
    List<AttributeValidationError> attributeErrors = null;
    attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._basePointDesignator.validate(_basePointDesignator, context, nmVersion));
    attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._basePointOldDbeId.validate(_basePointOldDbeId, context, nmVersion));
    attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._basePointEnvUniqueId.validate(_basePointEnvUniqueId, context, nmVersion));
    attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._bearingToPoint.validate(_bearingToPoint, context, nmVersion));
    // The null flag travels with the raw double so the engine can tell an unset distance from a
    // stored 0.0.
    attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._distanceToPoint.validate(_distanceToPoint, _distanceToPointNull, context, nmVersion));
    attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._pointPosition.validate(_pointPosition, context, nmVersion));
    return attributeErrors;
  } // validateAttributes(ValidateContext,NMVersion)

  public ReferencePoint deepCopy(CopyContext context) {
    // Always builds a plain ReferencePoint; deepCopyAttributes is protected so that an override
    // can copy these fields into another instance.
    ReferencePoint copy = new ReferencePoint();
    deepCopyAttributes(copy, context);
    return copy;
  } // deepCopy(CopyContext)

  protected void deepCopyAttributes(ReferencePoint copy, CopyContext context) {
    copy._basePointDesignator = (String) Engine.instance._basePointDesignator.deepCopy(this._basePointDesignator, context);
    copy._basePointOldDbeId = (String) Engine.instance._basePointOldDbeId.deepCopy(this._basePointOldDbeId, context);
    copy._basePointEnvUniqueId = (EnvObjectUniqueId) Engine.instance._basePointEnvUniqueId.deepCopy(this._basePointEnvUniqueId, context);
    copy._bearingToPoint = (selveria.cfmu.cua.domain.Bearing) Engine.instance._bearingToPoint.deepCopy(this._bearingToPoint, context);
    // The primitive and its flag are copied directly, with no engine, so a value left behind after
    // setDistanceToPointNull is copied as well.
    copy._distanceToPoint = this._distanceToPoint;
    copy._distanceToPointNull = this._distanceToPointNull;
    copy._pointPosition = (Coordinate) Engine.instance._pointPosition.deepCopy(this._pointPosition, context);
  } // deepCopyAttributes(ReferencePoint,CopyContext)

  public ClassTypeDelta delta(ModelObject target, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the (this, target) pair, so comparing one source against two different
    // targets gives two separate entries.
    IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, target);
    // A pair already seen returns the stored delta, which also stops endless recursion through
    // cyclic references.
    if (context.wasVisited(identity)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identity);
    } else {
      context.setVisited(identity);
      // A null target gives a delta saying only that this side is non-null (left false) and the
      // target is null (right true).
      if (target == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(target.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(target.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Type ids match at this point, so target is handled as a ReferencePoint and compared
        // attribute by attribute.
        List<AttributeDelta> attributeDeltas = deltaAttributes((ReferencePoint) target, context);
        // A null list means no attribute differed, so delta stays null, meaning no change.
        if (attributeDeltas != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltaArray = new AttributeDelta[attributeDeltas.size()];
          attributeDeltas.toArray(attributeDeltaArray);
          delta.setAttributeDeltas(attributeDeltaArray);
        } // if
      } // if
      // Only non-null deltas are stored, so nothing is recorded for a pair with no differences.
      if (delta != null) {
        context.setVisitedDetails(identity, delta);
      } // if
    } // if
    return delta;
  } // delta(ModelObject,DeltaContext)

  protected List<AttributeDelta> deltaAttributes(ReferencePoint target, DeltaContext context) {
    List<AttributeDelta> attributeDeltas = null;
    // TYPE_ID is also the key for this class's delta policy.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // Without a policy, all six attributes are compared with each engine's default algorithm. With
    // a policy, only the listed attributes are compared, each with the algorithm the policy gives
    // for it.
    if (classPolicy == null) {
      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._basePointDesignator.delta(this._basePointDesignator, target._basePointDesignator, context));
      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._basePointOldDbeId.delta(this._basePointOldDbeId, target._basePointOldDbeId, context));
      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._basePointEnvUniqueId.delta(this._basePointEnvUniqueId, target._basePointEnvUniqueId, context));
      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._bearingToPoint.delta(this._bearingToPoint, target._bearingToPoint, context));
      // An unset distance is boxed as null, so this unset against a target of 5.0 becomes
      // delta(null, 5.0); a stale stored value never appears.
      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._distanceToPoint.delta(this._distanceToPointNull ? null : this._distanceToPoint, target._distanceToPointNull ? null : target._distanceToPoint, context));
      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._pointPosition.delta(this._pointPosition, target._pointPosition, context));
    } else {
      // One variable is reused for each attribute's algorithm, since each branch sets it before
      // use.
      TypeDeltaAlgorithm algorithm;
      if (classPolicy.containsAttribute(Attributes.basePointDesignator)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.basePointDesignator);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._basePointDesignator.delta(this._basePointDesignator, target._basePointDesignator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.basePointOldDbeId)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.basePointOldDbeId);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._basePointOldDbeId.delta(this._basePointOldDbeId, target._basePointOldDbeId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.basePointEnvUniqueId)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.basePointEnvUniqueId);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._basePointEnvUniqueId.delta(this._basePointEnvUniqueId, target._basePointEnvUniqueId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.bearingToPoint)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bearingToPoint);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._bearingToPoint.delta(this._bearingToPoint, target._bearingToPoint, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.distanceToPoint)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.distanceToPoint);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._distanceToPoint.delta(this._distanceToPointNull ? null : this._distanceToPoint, target._distanceToPointNull ? null : target._distanceToPoint, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.pointPosition)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointPosition);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._pointPosition.delta(this._pointPosition, target._pointPosition, algorithm, context));
      }
    } // if
    return attributeDeltas;
  } // deltaAttributes(ReferencePoint,DeltaContext)


  /**
   * Constants name the attributes; they key the delta policy lookups, label each AttributeEngine
   * and supply the name in UndefinedPrimitiveFieldException.
   */
  public enum Attributes implements Versioned {
    basePointDesignator,

    basePointOldDbeId,

    basePointEnvUniqueId,

    bearingToPoint,

    distanceToPoint,

    pointPosition;

    /**
     * Each of the six constants matches one of the checks and returns true, whatever the version.
     */
    public boolean isSupportedBy(NMVersion version) {
      if (basePointDesignator.equals(this)) {
        return true;
      }
      if (basePointOldDbeId.equals(this)) {
        return true;
      }
      if (basePointEnvUniqueId.equals(this)) {
        return true;
      }
      if (bearingToPoint.equals(this)) {
        return true;
      }
      if (distanceToPoint.equals(this)) {
        return true;
      }
      if (pointPosition.equals(this)) {
        return true;
      }
      return false;
    } // isSupportedBy(NMVersion)

  } // Attributes

  /**
   * @param nmVersion NMVersion
   * @return boolean
   */
  public boolean isSupportedBy(NMVersion nmVersion) {
    // Every NMVersion is accepted, so validateClass adds no unsupported-version error for this
    // class.
    return true;
  } // isSupportedBy( NMVersion )


  /**
   * Singleton holding one AttributeEngine per attribute; every ReferencePoint uses these shared
   * engines for equality, validation, copy and delta.
   */
  public static class Engine extends ClassEngine {

    /**
     * Built as neither abstract nor final, per the two false constructor arguments.
     */
    public static final Engine instance = new Engine(ReferencePoint.class, false, false);

    /**
     * These engine fields are set only in initialise, so they stay null until it runs.
     */
    public AttributeEngine<Attributes> _basePointDesignator;
    public AttributeEngine<Attributes> _basePointOldDbeId;
    public AttributeEngine<Attributes> _basePointEnvUniqueId;

    public AttributeEngine<Attributes> _bearingToPoint;

    public AttributeEngine<Attributes> _distanceToPoint;

    public AttributeEngine<Attributes> _pointPosition;

    protected Engine(Class<?> typeClass, boolean isAbstract, boolean isFinal) {
      super((Class) typeClass, isAbstract, isFinal);
    }

    protected void initialise() {
      // Base initialisation runs before the attribute engines are built.
      super.initialise();
// Add attribute engines here
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> contexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = null;
      // For each attribute, a default type engine is paired with new empty maps, so no
      // context-specific engines or optionality are supplied here.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _basePointDesignator = new AttributeEngine<Attributes>(Attributes.basePointDesignator, true, defaultEngine, contextualEngines, contextualOptionality, contexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _basePointOldDbeId = new AttributeEngine<Attributes>(Attributes.basePointOldDbeId, true, defaultEngine, contextualEngines, contextualOptionality, contexts);
      // Nested class-typed attributes delegate to the Engine singleton of their own type through a
      // ClassTypeEngine.
      defaultEngine = new ClassTypeEngine(EnvObjectUniqueId.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _basePointEnvUniqueId = new AttributeEngine<Attributes>(Attributes.basePointEnvUniqueId, true, defaultEngine, contextualEngines, contextualOptionality, contexts);
      defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Bearing.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _bearingToPoint = new AttributeEngine<Attributes>(Attributes.bearingToPoint, true, defaultEngine, contextualEngines, contextualOptionality, contexts);
      // The distance gets a double engine; its null handling depends on the flag passed alongside
      // each value.
      defaultEngine = new DoubleTypeEngine(
          null,
          null,
          false,
          false
      );
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _distanceToPoint = new AttributeEngine<Attributes>(Attributes.distanceToPoint, true, defaultEngine, contextualEngines, contextualOptionality, contexts);
      // The position uses Coordinate's engine singleton, like the other class-typed attributes.
      defaultEngine = new ClassTypeEngine(Coordinate.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _pointPosition = new AttributeEngine<Attributes>(Attributes.pointPosition, true, defaultEngine, contextualEngines, contextualOptionality, contexts);
// End of add attribute engines
    } // initialise()

    /**
     * Creates an empty instance whose distance is unset and whose object fields are null.
     */
    public ReferencePoint create() {
      return new ReferencePoint();
    }

  } //Engine

}

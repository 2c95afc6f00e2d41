/*
 * Holds a Point together with an optional cumulative distance, and sends equality, validation,
 * copying and delta computation through the shared Engine singleton, whose per-attribute
 * AttributeEngine fields do the field-level work. The distance is a primitive long paired with a
 * null flag, so the getter throws until a setter supplies a value, and engine calls receive either
 * the flag or a null built from it. Validation and delta record each visited object, or object
 * pair, in their context, so a repeat visit returns the stored result. The short overloads build a
 * default IEM context and delegate to the context-taking ones.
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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DistanceEngine;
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

public class PointDAL implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId, compared against the other object's type id in delta, and used as the key
   * for this class's ClassDeltaPolicy in deltaAttributes.
   */
  public static final String TYPE_ID = "_flight_shared_PointDAL";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its delta identity.
   */
  public java.lang.Object deltaId() {
    return this;
  }

  /**
   * The class argument is ignored; every call yields TYPE_ID.
   */
  public java.lang.String typeId(java.lang.Class<?> clazz) {
    return typeId();
  }

  /**
   * Attribute keys that name each AttributeEngine and select attributes from a ClassDeltaPolicy;
   * isSupportedBy returns true for every constant in any version.
   */
  public static enum Attributes implements Versioned {
    point,
    cumulativeDistance;

    public boolean isSupportedBy(NMVersion version) {
      switch (this) {
        case point:
        case cumulativeDistance:
        default:
          return true;
      }
    }

  }

  private Point _point;

  public void setPoint(Point point) {
    _point = point;
  }

  public Point getPoint() {
    return _point;
  }

  private long _cumulativeDistance;
  /**
   * Starts true, so a new instance has no distance and the stored 0 is never returned by the
   * getter.
   */
  private boolean _cumulativeDistanceNull = true;

  public void setCumulativeDistance(long cumulativeDistance) {
    _cumulativeDistance = cumulativeDistance;
    _cumulativeDistanceNull = false;
  }

  public long getCumulativeDistance() {
    // An undefined distance throws instead of returning the stale or default long.
    if (_cumulativeDistanceNull)
      throw new UndefinedPrimitiveFieldException("cumulativeDistance");
    return _cumulativeDistance;
  }

  /**
   * Only raises the flag; the old long stays in the field, hidden by the getter, and
   * deepCopyAttributes still copies it along.
   */
  public void setCumulativeDistanceNull() {
    _cumulativeDistanceNull = true;
  }

  public boolean isCumulativeDistanceNull() {
    return _cumulativeDistanceNull;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Returns 0 for every instance, so any two objects that deepEquals treats as equal also share a
   * hash code.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  public final boolean equals(Object o) {
    // Only ComplexModelObject arguments reach deepEquals, which yields false for anything other
    // than this same reference or another PointDAL.
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    return false;
  }

  /**
   * Version assumed by the overloads that take no NMVersion.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(java.lang.String role) {
    // All four validate overloads end in validate(ValidateContext, NMVersion): role goes to role
    // plus CURRENT_VERSION, which builds a DEFAULT IEM context.
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(java.lang.String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public PointDAL copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Reference equality short-circuits; otherwise both the point and the distance (value plus
    // flag) must match through their engines.
    boolean equals = this == o;
    if (!equals && o instanceof PointDAL) {
      PointDAL that = (PointDAL)o;
      equals = Engine.instance._point.deepEquals(_point, that._point, context)
              && Engine.instance._cumulativeDistance.deepEquals(_cumulativeDistance, _cumulativeDistanceNull, that._cumulativeDistance, that._cumulativeDistanceNull, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A cached result is returned as is, including null, which stands for no errors.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateClass runs, and its details are stored only
      // afterwards.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy is always true here, so error starts null and only attribute errors can create
    // it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    { // validate attributes.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // This class has no element-level or named validation errors, so null is passed for both.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Each attribute's result is folded into the list by AttributeEngine.add, starting from null.
    errors = AttributeEngine.add(errors, Engine.instance._point.validate(_point, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._cumulativeDistance.validate(_cumulativeDistance, _cumulativeDistanceNull, context, version));
    return errors;
  }

  public PointDAL deepCopy(CopyContext context) {
    // A fresh instance starts with the distance undefined, and then receives every attribute from
    // deepCopyAttributes.
    PointDAL copy = new PointDAL();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(PointDAL copy, CopyContext context) {
    // The Point is copied through its engine with the shared context; the distance and its flag
    // are copied by value.
    copy._point = (Point)Engine.instance._point.deepCopy(_point, context);
    copy._cumulativeDistance = _cumulativeDistance;
    copy._cumulativeDistanceNull = _cumulativeDistanceNull;
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the (this, o) pair, so comparing the same object against different
    // partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null partner gives only a null delta, left FALSE and right TRUE, and attributes are not
      // compared.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((PointDAL)o, context);
        // A null list from deltaAttributes leaves delta null, so the method returns null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the pair's details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(PointDAL that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy, both attributes are compared with the default algorithm; with a policy, only
    // the attributes it contains are compared, each with the algorithm it names.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(_point, that._point, context));
      // The distance is boxed from its flag, so an undefined side is passed as null rather than as
      // its stale long.
      deltas = AttributeEngine.add(deltas, Engine.instance._cumulativeDistance.delta(_cumulativeDistanceNull ? null : _cumulativeDistance, that._cumulativeDistanceNull ? null : that._cumulativeDistance, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.point)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.point);
        deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(_point, that._point, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.cumulativeDistance)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cumulativeDistance);
        deltas = AttributeEngine.add(deltas, Engine.instance._cumulativeDistance.delta(_cumulativeDistanceNull ? null : _cumulativeDistance, that._cumulativeDistanceNull ? null : that._cumulativeDistance, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Singleton that owns one AttributeEngine per attribute; those fields stay null until initialise
   * assigns them.
   */
  public static class Engine extends ClassEngine {

    public static final Engine instance = new Engine(PointDAL.class, false, false);

    public AttributeEngine<Attributes> _point;
    public AttributeEngine<Attributes> _cumulativeDistance;

    protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal) {
      super((java.lang.Class)type, isAbstract, isFinal);
    }

    @SuppressWarnings("unchecked")
    protected void initialise() {
      super.initialise();
      // A single empty set is shared by both attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // The point uses a class engine built over Point.Engine; the two maps are left empty, so
        // no per-context engine or optionality is registered.
        TypeEngine defaultEngine = new ClassTypeEngine(Point.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _point = new AttributeEngine(Attributes.point, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // The distance uses a typedef engine over DistanceEngine, again with empty contextual
        // maps.
        TypeEngine defaultEngine = new TypedefTypeEngine(DistanceEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _cumulativeDistance = new AttributeEngine(Attributes.cumulativeDistance, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    public PointDAL create() {
      // Returns an empty instance: point null and distance undefined.
      return new PointDAL();
    }

  }

}

/*
 * Holds one estimated crossing of a navigation point: the point, the time over it, and a flight
 * level stored as an int with a separate flag, so an undefined level is not confused with 0.
 * Equality, validation, copying and delta all hand the per-attribute work to the three attribute
 * engines on the shared Engine.instance, which are built in Engine.initialise. Validation and
 * delta mark each visited object, or object pair, in their context and keep the result there, so a
 * repeat visit reuses it instead of walking the object again. The short overloads fill in the IEM
 * exchange model type and a default version.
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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.atfcm.FlightLevelEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A navigation point crossing estimate.
 */
public class EstimatedPosition implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * Also the key under which deltaAttributes looks up a ClassDeltaPolicy; delta compares typeId()
   * values, which return this constant, to spot a type mismatch.
   */
  public static final String TYPE_ID = "_atfcm_fsa_EstimatedPosition";

  private Point _point;
  private TimeHHMM _timeOver;

  /**
   * Meaningful only while _flightLevelNull is false; the flag starts true, so a new instance has
   * no flight level until setFlightLevel is called.
   */
  private int _flightLevel;
  // primitive field null flag
  private boolean _flightLevelNull = true;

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
   * The invoking class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setPoint(Point point) {
    this._point = point;
  }

  public Point getPoint() {
    return _point;
  }

  public void setTimeOver(TimeHHMM timeOver) {
    this._timeOver = timeOver;
  }

  public TimeHHMM getTimeOver() {
    return _timeOver;
  }

  public void setFlightLevel(int flightLevel) {
    this._flightLevel = flightLevel;
    // Setting any value, 0 included, marks the level as defined.
    _flightLevelNull = false;
  }

  public int getFlightLevel() {
    // Throws instead of returning a leftover int, so callers should check isFlightLevelNull first.
    if (_flightLevelNull) {
      throw new UndefinedPrimitiveFieldException("flightLevel");
    }
    return _flightLevel;
  }

  /**
   * Marks the flight level as undefined.
   */
  public void setFlightLevelNull() {
    // The old int is left in place but is ignored from now on: the getter throws, and delta passes
    // null for it.
    _flightLevelNull = true;
  }

  public boolean isFlightLevelNull() {
    return _flightLevelNull;
  }

  public int hashCode() {
    // Every instance gets 0, which stays consistent with the deepEquals-based equals whatever the
    // attributes hold.
    int code = 0;
    return code;
  }

  public final boolean equals(Object other) {
    // Any ComplexModelObject is accepted, but deepEquals is true only for this same object or for
    // another EstimatedPosition.
    if (other instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version used by the overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion nmVersion) {
    // Wraps the role in a fresh IEM context with ValidationContext.DEFAULT and continues through
    // validate(context, version).
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), nmVersion);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeDelta delta(ModelObject other) {
    // Each top-level call gets a new DeltaContext, so visited pairs from earlier calls are not
    // reused.
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EstimatedPosition copy() {
    // A new CopyContext per call; the actual copying is in deepCopy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  //=============================================================================
  //================= Implementation of class engine ============================
  //=============================================================================
  /**
   * Returns true if both objects are <code>this</code> or are both EstimatedPosition instances with deeply equal attributes.
   */
  public boolean deepEquals(ComplexModelObject obj, EqualsContext ctx) {

    // Identical references are equal at once. Otherwise the && chain stops at the first attribute
    // that differs: point, then timeOver, then flightLevel.
    boolean result = (this == obj);
    if (!result && obj instanceof EstimatedPosition) {
      EstimatedPosition other = (EstimatedPosition) obj;
      result = Engine.instance._point.deepEquals(_point, other._point, ctx)
        && Engine.instance._timeOver.deepEquals(_timeOver, other._timeOver, ctx)
        && Engine.instance._flightLevel.deepEquals(_flightLevel, _flightLevelNull, other._flightLevel, other._flightLevelNull, ctx);
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // Because this object is marked visited before validateClass runs, a re-entrant visit reached
    // through its attributes takes this branch rather than recursing.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validates class. Template method for re-use by sub-classes.
   */
  @SuppressWarnings({"MethodMayBeStatic"})
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // isSupportedBy below returns true for every version, so this error is raised only if a
    // subclass overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class adds no element-level or extra validation errors, so both are passed as null.
    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;

    // Merges the version error and the attribute errors under this type id.
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return error;
  }

  /**
   * Validates attributes adding any errors to result.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

    // Starts as null; AttributeEngine.add folds in each attribute's result in order: point,
    // timeOver, flightLevel.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._point.validate(_point, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._timeOver.validate(_timeOver, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightLevel.validate(_flightLevel, _flightLevelNull, context, version));

    return errors;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public EstimatedPosition deepCopy(CopyContext ctx) {
    // Subclasses can extend deepCopyAttributes while this method supplies the new instance.
    EstimatedPosition copy = new EstimatedPosition();
    deepCopyAttributes(copy, ctx);
    return copy;
  }

  /**
   * Deep-Copies attributes to the copy. Template method for re-use by sub-classes.
   */
  protected void deepCopyAttributes(EstimatedPosition copy, CopyContext ctx) {

    copy._point = (Point) Engine.instance._point.deepCopy(_point, ctx);
    copy._timeOver = (TimeHHMM) Engine.instance._timeOver.deepCopy(_timeOver, ctx);
    // The primitive is copied by value with its flag, so an undefined level stays undefined in the
    // copy.
    copy._flightLevel = _flightLevel;
    copy._flightLevelNull = _flightLevelNull;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeDelta delta(ModelObject other, DeltaContext ctx) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the pair (this, other), so the same object compared with different
    // partners is handled separately.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    if (ctx.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) ctx.getVisitedDetails(identityPair);
    } else {
      ctx.setVisited(identityPair);
      // With no other object, the delta only records left non-null (FALSE) versus right null
      // (TRUE).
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
        // A null list means no attribute differs, and then delta stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((EstimatedPosition) other, ctx);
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
        ctx.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }


  /**
   * Returns the list of attribute deltas, or null if there are none.
   */
  protected List<AttributeDelta> deltaAttributes(EstimatedPosition other, DeltaContext ctx) {

    List<AttributeDelta> deltas = null;

    // With no policy, all three attributes are compared with their default algorithms. With a
    // policy, only the attributes it lists are compared, each with the algorithm the policy gives.
    ClassDeltaPolicy classPolicy = ctx.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(_point, other._point, ctx));
      deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(_timeOver, other._timeOver, ctx));
      // The flag turns the level into null, so an undefined level against a defined 0 is passed as
      // null versus 0 rather than 0 versus 0.
      deltas = AttributeEngine.add(deltas, Engine.instance._flightLevel.delta(_flightLevelNull ? null : _flightLevel, other._flightLevelNull ? null : other._flightLevel, ctx));
    } else {
      if (classPolicy.containsAttribute(Attributes.point)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.point);
        deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(_point, other._point, algorithm, ctx));
      }
      if (classPolicy.containsAttribute(Attributes.timeOver)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeOver);
        deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(_timeOver, other._timeOver, algorithm, ctx));
      }
      if (classPolicy.containsAttribute(Attributes.flightLevel)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevel);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightLevel.delta(_flightLevelNull ? null : _flightLevel, other._flightLevelNull ? null : other._flightLevel, algorithm, ctx));
      }
    }

    return deltas;
  }

  /**
   * Class attributes
   */
  public static enum Attributes implements Versioned {
    /**
     * These constants name the attributes for ClassDeltaPolicy lookups and for each
     * AttributeEngine.
     */
    point,
    timeOver,
    flightLevel;

    /**
     * Every attribute is reported as supported in every version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

  }

  /**
   * Returns true for all versions, so validateClass adds no unsupported-version error for this
   * class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Engine describing the attributes of EstimatedPosition.
   */
  public static class Engine extends ClassEngine {
    /**
     * Shared engine that every instance method reads through Engine.instance; it is built as
     * neither abstract nor final.
     */
    public static final Engine instance = new EstimatedPosition.Engine(EstimatedPosition.class, false, false);

    public AttributeEngine<Attributes> _point;
    public AttributeEngine<Attributes> _timeOver;
    public AttributeEngine<Attributes> _flightLevel;

    protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal) {
      super((Class) clazz, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();

      // One affectingContexts set is shared by all three attribute engines, while each engine gets
      // its own fresh, empty maps of contextual engines and optionality.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
      affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      // point is handled by a union engine over Point's engine.
      defaultEngine = new UnionTypeEngine(Point.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _point = new AttributeEngine<Attributes>(Attributes.point, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


      // timeOver is handled by a class engine over TimeHHMM's engine.
      defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _timeOver = new AttributeEngine<Attributes>(Attributes.timeOver, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // flightLevel is handled by a typedef engine over FlightLevelEngine.
      defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _flightLevel = new AttributeEngine<Attributes>(Attributes.flightLevel, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    }

    @Override
    public EstimatedPosition create() {
      // The new instance has null point and time and an undefined flight level.
      return new EstimatedPosition();
    }

  }
}

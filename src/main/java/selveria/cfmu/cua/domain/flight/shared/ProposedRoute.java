package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A proposed route; it contains information about the duration, length and
 * error information associated with that route.
 *
 */
public class ProposedRoute implements ModelClass {

  private static final long serialVersionUID = 1;
  /** The unqiue identifier for this class. */
  public static final String TYPE_ID = "_flight_shared_ProposedRoute";

  /** The expected time to fly the route. */
  private String _duration;
  /** errors that occurred during on the route. */
  private FlightError[] _errors;
  /** The length of the route. */
  private double _length;
  /**
   * A primitive double cannot hold null, so this flag marks the length as unset. It starts true,
   * so a new route has no length until setLength is called.
   */
  private boolean _lengthNull = true;
  /** The route. */
  private String _route;

  /**
   * Get the type ID for this class.
   *
   * @return the string "_flight_shared_ProposedRoute"
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Get the type ID for this class at a specific version.
   * <p>
   * see {@link #typeId}
   * 
   * @param invokerClass
   *          the invoking version class
   * @return the string "_flight_shared_ProposedRoute"
   */
  public String typeId(final Class<?> invokerClass) {
    // The invoking class is ignored; the type id is the same for every version.
    return typeId();
  }

  /**
   * The deltaId for {@linkplain ProposedRoute}.
   *
   * @return the identity of the object acts as it's deltaId.
   */
  public Object deltaId() {
    // The object's own identity is its delta id, so two routes with equal content still count as
    // different identities.
    return this;
  }


  /**
   * Set the expected time to fly the route.
   * 
   * @param duration
   *          the duration to set.
   */
  public void setDuration(final String duration) {
    _duration = duration;
  }

  /**
   * The expected time to fly the route.
   * 
   * @return the duration.
   */
  public String getDuration() {
    return _duration;
  }

  /**
   * Set the errors that occurred during on the route.
   * 
   * @param errors
   *          the errors to set.
   */
  public void setErrors(final FlightError[] errors) {
    _errors = errors;
  }

  /**
   * errors that occurred during on the route.
   * 
   * @return the errors.
   */
  public FlightError[] getErrors() {
    return _errors;
  }

  /**
   * Set the length of the route.
   * 
   * @param length
   *          the length to set.
   */
  public void setLength(final double length) {
    _length = length;
    _lengthNull = false;
  }

  /**
   * The length of the route.
   * 
   * @return the length.
   */
  public double getLength() {
    // Reading an unset length fails instead of returning the 0.0 default, so callers must check
    // isLengthNull first.
    if (_lengthNull) {
      throw new UndefinedPrimitiveFieldException("length");
    }
    return _length;
  }

  /**
   * Only the flag changes; the old _length value stays in the field but is ignored while the flag
   * is set.
   */
  public void setLengthNull() {
    _lengthNull = true;
  }

  public boolean isLengthNull() {
    return _lengthNull;
  }

  /**
   * Set the route.
   * 
   * @param route
   *          the route to set.
   */
  public void setRoute(final String route) {
    _route = route;
  }

  /**
   * The route.
   * 
   * @return the route.
   */
  public String getRoute() {
    return _route;
  }

  /**
   * A constant code keeps hashCode consistent with deepEquals, which compares mutable fields.
   * Every instance lands in the same hash bucket, so hashed collections work but scan linearly.
   */
  @Override
  public int hashCode() {
    final int code = 0;
    return code;
  }

  /**
   * Any ComplexModelObject is accepted here, but deepEquals is true only for this same instance or
   * another ProposedRoute whose four attributes match.
   */
  @Override
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /** The nm version used for validation when none is given. */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  @Override
  public final ClassTypeValidationError validate(final String role) {
    // Overloads that take no version validate against this fixed version.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validate against the current NMVersion.
   * 
   * @param context
   *          validation context
   * @return validation errors, null if none
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public ProposedRoute copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Returns true if objects are deep equal.
   *
   * @param o
   *          the object.
   * @param context
   *          the context.
   * @return true if objects are deep equal.
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof ProposedRoute) {
      final ProposedRoute that = (ProposedRoute) o;
      equals = Engine.instance._duration.deepEquals(_duration, that._duration, context)
          && Engine.instance._errors.deepEquals(_errors, that._errors, context)
          && Engine.instance._length.deepEquals(_length, _lengthNull, that._length, that._lengthNull, context)
          && Engine.instance._route.deepEquals(_route, that._route, context);
    }
    return equals;
  }

  /**
   * Returns a ClassTypeValidationError for the object or null if it is valid.
   *
   * @param context
   *          the context.
   * @param version
   *          the version.
   * @return null if object is valid
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // Results are cached per object, so an object reached twice is validated once. setVisited runs
    // before validateClass, so a cycle back to this object stops instead of recursing.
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
   * Returns a ClassTypeValidationError for the class or null if it is valid.
   *
   * @param context
   *          the context.
   * @param version
   *          the version.
   * @return null if class is valid
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // An unsupported version is recorded, but the attributes are still validated and both results
    // are merged. isSupportedBy always returns true here, so this branch never runs.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Returns a list of AttributeValidationError(s) for the objects attributes.
   *
   * @param context
   *          the context.
   * @param version
   *          the version.
   * @return null if class is valid
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // The list starts as null and stays null when no attribute reports an error.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._duration.validate(_duration, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._errors.validate(_errors, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._length.validate(_length, _lengthNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._route.validate(_route, context, version));
    return errors;
  }

  @Override
  public ProposedRoute deepCopy(final CopyContext context) {
    final ProposedRoute copy = new ProposedRoute();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Deep copies object attributes.
   *
   * @param copy
   *          the copy.
   * @param context
   *          the context.
   */
  protected void deepCopyAttributes(final ProposedRoute copy, final CopyContext context) {
    copy._duration = (String) Engine.instance._duration.deepCopy(_duration, context);
    copy._errors = (FlightError[]) Engine.instance._errors.deepCopy(_errors, context);
    // The length is a primitive, so it is copied by value. Its flag must be copied with it, or the
    // copy could show a length the source never had.
    copy._length = _length;
    copy._lengthNull = _lengthNull;
    copy._route = (String) Engine.instance._route.deepCopy(_route, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Marking the pair before comparing stops endless recursion when object graphs refer back to
    // themselves. A pair already seen returns its stored result instead of being compared again.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // 1. The other object is null
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      // 2. The two types differ
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // 3. Check subobjects
      else {
        // The matching type ids checked above are what justify this cast.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((ProposedRoute) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a found difference is stored. A pair that compared equal stays marked as visited, so
      // it is not compared again.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Returns a list of delta attributes for the given policy and proposed route.
   *
   * @param that
   *          the that.
   * @param context
   *          the context.
   * @return null if no delta
   */
  protected List<AttributeDelta> deltaAttributes(final ProposedRoute that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    final ClassDeltaPolicy classPolicy = context.getPolicy("_flight_shared_ProposedRoute");
    // With no policy for this type, all four attributes are compared with their default
    // algorithms. With a policy, only the attributes it lists are compared, each with the
    // algorithm the policy gives.
    if (classPolicy == null) {
      // no policy here
      deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(this._duration, that._duration, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, context));
      // An unset length is passed as null rather than the stale _length value, so only a set/unset
      // change or a real value change shows up as a difference.
      deltas = AttributeEngine.add(deltas,
          Engine.instance._length.delta(this._lengthNull ? null : Double.valueOf(this._length),
              that._lengthNull ? null : Double.valueOf(that._length), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._route.delta(this._route, that._route, context));
    }
    else {
      TypeDeltaAlgorithm algorithm = null;
      if (classPolicy.containsAttribute(Attributes.duration)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
        deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(this._duration, that._duration, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.errors)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errors);
        deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.length)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.length);
        deltas = AttributeEngine.add(deltas, Engine.instance._length.delta(this._lengthNull ? null : Double.valueOf(this._length),
            that._lengthNull ? null : Double.valueOf(that._length), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.route)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.route);
        deltas = AttributeEngine.add(deltas, Engine.instance._route.delta(this._route, that._route, algorithm, context));
      }
    }
    return deltas;
  }

  /** The attributes enum for this class. */
  public static enum Attributes implements Versioned {
    /** Time to fly */
    duration,
    /** Errors on route */
    errors,
    /** Length of the route */
    length,
    /** The route */
    route;

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  /**
   * Every NM version supports this class, just as it supports every attribute.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /**
   * Engine describing the attributes of {@linkplain ProposedRoute}: duration, errors, length and route.
   */
  public static class Engine extends ClassEngine {
    /** The singleton instance of this engine. */
    public static final Engine instance = new Engine(ProposedRoute.class, false, false);

    public AttributeEngine<Attributes> _duration;
    public AttributeEngine<Attributes> _errors;
    public AttributeEngine<Attributes> _length;
    public AttributeEngine<Attributes> _route;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Initialise this engine.
     */
    @Override
    protected void initialise() {
      super.initialise();
      // Attributes and their engines
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // These three variables are reused for each attribute in turn. Fresh maps are created for
      // every attribute, so no two attributes share contextual engines or optionality.
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;

      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, 
          null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _duration = new AttributeEngine<Attributes>(Attributes.duration, true, defaultEngine, contextualEngines, contextualOptionality,
          affectingContexts);

      // Each element of the errors array is handled by the FlightError engine, so
      // FlightError.Engine.instance must exist before this runs.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, 
          false, new ClassTypeEngine(FlightError.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _errors = new AttributeEngine<Attributes>(Attributes.errors, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new DoubleTypeEngine(null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _length = new AttributeEngine<Attributes>(Attributes.length, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, 
          null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _route = new AttributeEngine<Attributes>(Attributes.route, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    /**
     * Creates this type engines class; factory method.
     *
     * @return a new ProposedRoute instance
     */
    @Override
    public ProposedRoute create() {
      return new ProposedRoute();
    }
  }
}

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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DurationEngine;
import selveria.cfmu.common.iem.GroundDistance;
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
import selveria.cfmu.geo.iem.Coordinates;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * * A set of definitions used to specify a location defined in four dimensions: X horizontal
 * * position, Y horizontal position, Z vertical position and time.
 */
public class FourDimensionalLocation implements ModelClass
{
  /**
   * Any change to the serialized form needs this value changed with it.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The type id of this class.
   */
  public static final String TYPE_ID = "_flight_shared_FourDimensionalLocation";

  /**
   * @see return the exact class id for this object.
   */
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#typeId()
   */
  public String typeId()
  {
    return TYPE_ID;
  }
  
  /**
   * The object itself is its delta id, so deltas are keyed by the instance.
   */
  public Object deltaId()
  {
      return this;
  }
  
  /**
   * @see return the class id of an upper level object, usually the one that invoked the method.
   */
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
   */
  public String typeId(final Class<?> invokerClass)
  {
    // The invoking class is ignored. Every caller gets this class's own type id.
    return typeId();
  }

  /**
   * Geographical location
   */
  private Coordinates _geoLocation;

  /**
   * Geographical location
   * 
   * @param geoLocation
   *          value to set
   */
  public void setGeoLocation(final Coordinates geoLocation)
  {
    this._geoLocation = geoLocation;
  }

  /**
   * Geographical location
   * 
   * @return The value owned by the object
   */
  public Coordinates getGeoLocation()
  {
    return _geoLocation;
  }

  /**
   * Cumulative distance
   */
  private GroundDistance _cumulativeDistance;

  /**
   * Cumulative distance
   * 
   * @param cumulativeDistance
   *          value to set
   */
  public void setCumulativeDistance(final GroundDistance cumulativeDistance)
  {
    this._cumulativeDistance = cumulativeDistance;
  }

  /**
   * Cumulative distance
   * 
   * @return The value owned by the object
   */
  public GroundDistance getCumulativeDistance()
  {
    return _cumulativeDistance;
  }

  /**
   * 4D Height information
   */
  private Height _height;

  /**
   * 4D Height information
   * 
   * @param height
   *          value to set
   */
  public void setHeight(final Height height)
  {
    this._height = height;
  }

  /**
   * 4D Height information
   * 
   * @return The value owned by the object
   */
  public Height getHeight()
  {
    return _height;
  }

  /**
   * The duration attached to an elapsed time element.
   */
  private long _elapsedTime;

  /** Flag used to mark a long as null */
  private boolean _elapsedTimeNull = true;

  /**
   * The duration attached to an elapsed time element.
   * 
   * @param elapsedTime 
   *            value to set
   */
  public void setElapsedTime(final long elapsedTime)
  {
    // Setting a value also clears the null flag, so the getter stops throwing from here on.
    this._elapsedTime = elapsedTime;
    this._elapsedTimeNull = false;
  }

  /**
   * The duration attached to an elapsed time element.
   * 
   * @return The value owned by the object.
   * @throws UndefinedPrimitiveFieldException
   *          if the value is null.
   */
  public long getElapsedTime() throws UndefinedPrimitiveFieldException
  {
    // The flag starts true, so this throws until setElapsedTime is called. A stored value of 0 is
    // never mistaken for "unset".
    if (_elapsedTimeNull)
    {
      throw new UndefinedPrimitiveFieldException("elapsedTime");
    }
    return _elapsedTime;
  }

  /**
   * Mark the value of elapsedTime as null
   */
  public void setElapsedTimeNull()
  {
    // Only the flag changes. The old long stays in the field but cannot be read through the
    // getter.
    _elapsedTimeNull = true;
  }

  /**
   * Asserts if the elapsedTime value is null
   * 
   * @return true if elapsedTime is considered null false otherwise
   */
  public boolean isElapsedTimeNull()
  {
    return _elapsedTimeNull;
  }
  
  @Override
  public int hashCode()
  {
    // Every instance hashes to 0. This keeps hashCode consistent with the field-based equals, even
    // after setters change the object.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(final Object o)
  {
    // Any ComplexModelObject is accepted here. deepEquals returns false unless it is the same
    // reference or a FourDimensionalLocation.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /** The version supported by this exchange model class */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]
  {
    24, 0, 0
  });

  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    // Validates against CURRENT_VERSION (24.0.0).
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    // With no version given, CURRENT_VERSION is used.
    return this.validate(context, CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   * 
   * <p>Compares against the current version.
   * 
   */
  @Override
  public final ClassTypeDelta delta(final ModelObject o)
  {
    // Each call gets a fresh IEM delta context, so no visited state carries over between calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public FourDimensionalLocation copy()
  {
    // A fresh IEM copy context is used for each copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // The same reference is equal without comparing fields. The instanceof check also admits
    // subclass instances.
    boolean equals = this == o;
    if (equals == false && o instanceof FourDimensionalLocation)
    {
      final FourDimensionalLocation that = (FourDimensionalLocation) o;
      // elapsedTime is passed with its null flag, so an unset value and a set value of 0 can be
      // told apart.
      equals = true && Engine.instance._geoLocation.deepEquals(this._geoLocation, that._geoLocation, context)
          && Engine.instance._cumulativeDistance.deepEquals(this._cumulativeDistance, that._cumulativeDistance, context)
          && Engine.instance._height.deepEquals(this._height, that._height, context)
          && Engine.instance._elapsedTime.deepEquals(this._elapsedTime, this._elapsedTimeNull, that._elapsedTime,
              that._elapsedTimeNull, context);
    }
    return equals;
  }

  /**
   * Validate a FourDimensionalLocation to the given version.
   * 
   * @param context
   *          Propagated validation context.
   * @param version
   *          The version against which the object is to be validated.
   * @return An error structure if the object is not valid to the given NM version, or null otherwise.
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    // cycle control
    ClassTypeValidationError error = null;
    // Cycle control. An object already visited returns its stored result, so shared or cyclic
    // graphs are validated once per object instead of recursing.
    if (context.wasVisited(this))
    {
      // already visited
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // first visit
      context.setVisited(this);
      // The object is marked visited before validateClass runs. A path that leads back to it
      // during validation finds the mark and does not recurse.
      error = validateClass(context, version);
      // The result is stored even when null, so later visits reuse it.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validate a FourDimensionalLocation to the given version.
   * 
   * @param context
   *          Propagated validation context.
   * @param version
   *          The version against which the object is to be validated.
   * @return An error structure if the object is not valid to the given NM version, or null otherwise.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy in this class always returns true, so this branch runs only if a subclass
    // overrides it.
    if (!this.isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // attributes
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // embedded elements
    String[] emElementErrorsStr = null;
    // enums and string types
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // This class reports no embedded-element or string-type errors, so those slots are null.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validate the attributes of a FourDimensionalLocation.
   * 
   * @param context
   *          Propagated validation context.
   * @param version
   *          the version to which the validation is to be performed.
   * @return An error structure if the object is not valid with respect to the given NM version, or null otherwise.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    // All four attributes are validated even after one fails, so every attribute error is
    // collected.
    List<AttributeValidationError> errors = null;
    final AttributeValidationError error0 = Engine.instance._geoLocation.validate(_geoLocation, context, version);
    errors = AttributeEngine.add(errors, error0);
    final AttributeValidationError error1 = Engine.instance._cumulativeDistance.validate(_cumulativeDistance, context,
        version);
    errors = AttributeEngine.add(errors, error1);
    final AttributeValidationError error2 = Engine.instance._height.validate(_height, context, version);
    errors = AttributeEngine.add(errors, error2);
    // The null flag goes with the raw long, so the engine can treat an unset time as absent.
    final AttributeValidationError error3 = Engine.instance._elapsedTime.validate(_elapsedTime, _elapsedTimeNull,
        context, version);
    errors = AttributeEngine.add(errors, error3);
    return errors;
  }

  @Override
  public FourDimensionalLocation deepCopy(final CopyContext context)
  {
    // This always builds a plain FourDimensionalLocation. Subclasses call deepCopyAttributes on
    // their own instance.
    final FourDimensionalLocation copy = new FourDimensionalLocation();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * The helper method for the deepCopy() method of concrete subclasses.
   * 
   * @param copy
   *          the object to deep copy the attributes into
   * @param context
   *          context merely used to instantiate the correct copy engine
   */
  protected void deepCopyAttributes(final FourDimensionalLocation copy, final CopyContext context)
  {
    // Reference attributes are copied through their engines.
    copy._geoLocation = (Coordinates) Engine.instance._geoLocation.deepCopy(_geoLocation, context);
    copy._cumulativeDistance = (GroundDistance) Engine.instance._cumulativeDistance.deepCopy(_cumulativeDistance,
        context);
    copy._height = (Height) Engine.instance._height.deepCopy(_height, context);
    // The raw long and its flag are copied together, so an unset time stays unset in the copy.
    copy._elapsedTime = _elapsedTime;
    copy._elapsedTimeNull = _elapsedTimeNull;
  }

  /**
   * The delta method.
   */
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    // Cycle control is keyed on the (this, o) pair, so the same object compared with different
    // partners is tracked separately.
    ClassTypeDelta delta = null;
    // cycle control
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      // already visited
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // first visit
      context.setVisited(identityPair);
      // A null partner gives a null delta: left FALSE for this, right TRUE for the missing side.
      if (o == null)
      {
        // has no schema type
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (typeId().equals(o.typeId()) == false)
      {
        // the types are different
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // we've passed all of the checks -- check the attributes
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((FourDimensionalLocation) o, context);
        // A null list means no attribute differs, so the result stays null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // store the details if there is a delta
      if (delta != null)
      {
        // The details are stored only when a delta exists. A matching pair stays marked visited
        // and later looks up null.
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * <p>
   * Compare the attributes of this FourDimensionalLocation against another object of the same type id, and
   * return a list of deltas between them.
   * 
   * @param that
   *          The object to compare the attributes of this against.
   * 
   * @param context
   *          The delta context
   * @return The list of deltas.
   */
  protected List<AttributeDelta> deltaAttributes(final FourDimensionalLocation that, final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // check if we have class policies
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // compare all elements
      final AttributeDelta delta0 = Engine.instance._geoLocation.delta(this._geoLocation, that._geoLocation, context);
      deltas = AttributeEngine.add(deltas, delta0);
      final AttributeDelta delta1 = Engine.instance._cumulativeDistance.delta(this._cumulativeDistance,
          that._cumulativeDistance, context);
      deltas = AttributeEngine.add(deltas, delta1);
      final AttributeDelta delta2 = Engine.instance._height.delta(this._height, that._height, context);
      deltas = AttributeEngine.add(deltas, delta2);
      // An unset time is passed as null rather than as its stale long, so it compares as absent.
      final AttributeDelta delta3 = Engine.instance._elapsedTime.delta(this._elapsedTimeNull ? null : this._elapsedTime,
          that._elapsedTimeNull ? null : that._elapsedTime, context);
      deltas = AttributeEngine.add(deltas, delta3);
    }
    else
    {
      // delta just the specified elements
      if (classPolicy.containsAttribute(Attributes.geoLocation))
      {
        // Each attribute listed in the policy is compared with its own delta algorithm.
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.geoLocation);
        final AttributeDelta delta = Engine.instance._geoLocation.delta(this._geoLocation, that._geoLocation,
            algorithm, context);
        deltas = AttributeEngine.add(deltas, delta);
      }
      if (classPolicy.containsAttribute(Attributes.cumulativeDistance))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cumulativeDistance);
        final AttributeDelta delta = Engine.instance._cumulativeDistance.delta(this._cumulativeDistance,
            that._cumulativeDistance, algorithm, context);
        deltas = AttributeEngine.add(deltas, delta);
      }
      if (classPolicy.containsAttribute(Attributes.height))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.height);
        final AttributeDelta delta = Engine.instance._height.delta(this._height, that._height, algorithm, context);
        deltas = AttributeEngine.add(deltas, delta);
      }
      if (classPolicy.containsAttribute(Attributes.elapsedTime))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elapsedTime);
        final AttributeDelta delta = Engine.instance._elapsedTime.delta(this._elapsedTimeNull ? null : this._elapsedTime,
            that._elapsedTimeNull ? null : that._elapsedTime, algorithm, context);
        deltas = AttributeEngine.add(deltas, delta);
      }
    }
    return deltas;
  }

  /**
   * The enumeration of attributes in a concrete version of the FourDimensionalLocation class.
   */
  public static enum Attributes implements Versioned
  {
    /**
     * Logical name.
     */
    geoLocation,
    /**
     * Logical name.
     */
    cumulativeDistance,
    /**
     * Logical name.
     */
    height,
    /**
     * Logical name.
     */
    elapsedTime;

    public boolean isSupportedBy(final NMVersion version)
    {
      // Every attribute is accepted in every NM version.
      return true;
    }
  }

  public boolean isSupportedBy(final NMVersion version)
  {
    // This class is accepted in every version, so validateClass never reports it as unsupported.
    return true;
  }

  /**
   * The engine used to implement operations.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Shared engine for all instances, registered as neither abstract nor final.
     */
    public static final Engine instance = new Engine(FourDimensionalLocation.class, false, false);

    public AttributeEngine<Attributes> _geoLocation;

    public AttributeEngine<Attributes> _cumulativeDistance;

    public AttributeEngine<Attributes> _height;

    public AttributeEngine<Attributes> _elapsedTime;

    /**
     * Create an engine.
     * @param type 
     *    The FourDimensionalLocation class.
     * @param isAbstract 
     *    Flag for the FourDimensionalLocation class being abstract.
     * @param isFinal 
     *    Flag for the FourDimensionalLocation class being final.
     */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      // Raw Class cast to fit the superclass constructor's signature.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Superclass initialisation runs before the attribute engines are built.
      super.initialise();
      // One affectingContexts set is shared by all four attribute engines.
      final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
      // Coordinates and GroundDistance get class engines, Height a union engine, and elapsedTime a
      // typedef engine over DurationEngine.
      defaultEngine = new ClassTypeEngine(Coordinates.Engine.instance);
      // Each attribute gets its own maps, left empty here.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _geoLocation = new AttributeEngine<Attributes>(Attributes.geoLocation, false, defaultEngine, contextualEngines,
          contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(GroundDistance.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _cumulativeDistance = new AttributeEngine<Attributes>(Attributes.cumulativeDistance, false, defaultEngine,
          contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new UnionTypeEngine(Height.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _height = new AttributeEngine<Attributes>(Attributes.height, false, defaultEngine, contextualEngines,
          contextualOptionality, affectingContexts);
      defaultEngine = new TypedefTypeEngine(DurationEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _elapsedTime = new AttributeEngine<Attributes>(Attributes.elapsedTime, false, defaultEngine, contextualEngines,
          contextualOptionality, affectingContexts);
    }

    @Override
    public FourDimensionalLocation create()
    {
      // A new blank instance, with elapsedTime unset.
      return new FourDimensionalLocation();
    }
  }
}

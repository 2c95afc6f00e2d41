package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ByteTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

/**
 * Map reply.
 * 
 */
public class MapReply implements ModelClass {
  private static final long serialVersionUID = 1L;

  /** The type id for the class */
  public static final String TYPE_ID = "_map_MapReply";

  /**
   * Stored PNG file contents
   */
  private byte[] _map;

  /**
   * Availability status of the data
   */
  private DataAvailability _availability;

  /**
   * Returned legend of the map
   */
  private MapLegend _legend;

  /**
   * EVITA legend of the map
   */
  private EVITALegend _evitaLegend;

  /**
   * Adjusted query provided back to the client
   */
  private MapQuery _adjustedQuery;

  /**
   * Whether the returned PNG should be union with the previous one
   */
  private boolean _keepPrevious;

  /**
   * _keepPrevious null indicator
   */
  private boolean _keepPreviousNull = true;

  /**
   * Error message (free text for display)
   */
  private String _errorMessage;

  /**
   * Only warnings (free text for display)
   */
  private String[] _warnings;

  // Constructors

  /**
   * Constructs an empty MapReply with unset values
   */
  public MapReply() {}

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The delta id is the object reference itself, not any attribute value.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * invokerClass is ignored, and every caller gets TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

  // Attribute accessors

  /**
   * Set the "map" field<br>
   * 
   * Stored PNG file contents
   * 
   * @param value
   *        the value to set
   */
  public void setMap(final byte[] value) {
    // The array is stored as given, not copied. Later changes by the caller show through, and
    // getMap returns this same array.
    _map = value;
  }

  /**
   * Get the "map" field<br>
   * 
   * Stored PNG file contents
   * 
   * @return the value of the field map
   */
  public byte[] getMap() {
    return _map;
  }

  /**
   * Set the "availability" field<br>
   * 
   * Availability status of the data
   * 
   * @param value
   *        the value to set
   */
  public void setAvailability(final DataAvailability value) {
    _availability = value;
  }

  /**
   * Get the "availability" field<br>
   * 
   * Availability status of the data
   * 
   * @return the value of the field availability
   */
  public DataAvailability getAvailability() {
    return _availability;
  }

  /**
   * Set the "legend" field<br>
   * 
   * Returned legend of the map
   * 
   * @param value
   *        the value to set
   */
  public void setLegend(final MapLegend value) {
    _legend = value;
  }

  /**
   * Get the "legend" field<br>
   * 
   * Returned legend of the map
   * 
   * @return the value of the field legend
   */
  public MapLegend getLegend() {
    return _legend;
  }

  /**
   * Set the "evitaLegend" field<br>
   * 
   * EVITA legend of the map
   * 
   * @param value
   *        the value to set
   */
  public void setEvitaLegend(final EVITALegend value) {
    _evitaLegend = value;
  }

  /**
   * Get the "evitaLegend" field<br>
   * 
   * EVITA legend of the map
   * 
   * @return the value of the field evitaLegend
   */
  public EVITALegend getEvitaLegend() {
    return _evitaLegend;
  }

  /**
   * Set the "adjustedQuery" field<br>
   * 
   * Adjusted query provided back to the client
   * 
   * @param value
   *        the value to set
   */
  public void setAdjustedQuery(final MapQuery value) {
    _adjustedQuery = value;
  }

  /**
   * Get the "adjustedQuery" field<br>
   * 
   * Adjusted query provided back to the client
   * 
   * @return the value of the field adjustedQuery
   */
  public MapQuery getAdjustedQuery() {
    return _adjustedQuery;
  }

  /**
   * Set the "keepPrevious" field<br>
   * 
   * Whether the returned PNG should be union with the previous one
   * 
   * @param value
   *        the value to set
   */
  public void setKeepPrevious(final boolean value) {
    _keepPrevious = value;
    _keepPreviousNull = false;
  }

  /**
   * Get the "keepPrevious" field<br>
   * 
   * Whether the returned PNG should be union with the previous one
   * 
   * @return the value of the field keepPrevious
   */
  public boolean getKeepPrevious() {
    // A fresh MapReply starts with keepPrevious unset, so this throws until setKeepPrevious is
    // called. Check isKeepPreviousNull first when the field may be absent.
    if (_keepPreviousNull) {
      throw new UndefinedPrimitiveFieldException("keepPrevious");
    }

    return _keepPrevious;
  }

  /**
   * Removes the "keepPrevious" field<br>
   * 
   * Whether the returned PNG should be union with the previous one
   */
  public void setKeepPreviousNull() {
    // Only the flag is set. _keepPrevious keeps its old value, and equality, validation, copy and
    // delta still receive that value alongside the flag.
    _keepPreviousNull = true;
  }

  /**
   * Checks whether the "keepPrevious" field is null or not<br>
   * 
   * @return <code>true</code> if the field keepPrevious is <code>null</code>, <code>false</code> otherwise
   */
  public boolean isKeepPreviousNull() {
    return _keepPreviousNull;
  }

  /**
   * Set the "errorMessage" field<br>
   * 
   * Error message (free text for display)
   * 
   * @param value
   *        the value to set
   */
  public void setErrorMessage(final String value) {
    _errorMessage = value;
  }

  /**
   * Get the "errorMessage" field<br>
   * 
   * Error message (free text for display)
   * 
   * @return the value of the field errorMessage
   */
  public String getErrorMessage() {
    return _errorMessage;
  }

  /**
   * Set the "warnings" field<br>
   * 
   * Only warnings (free text for display)
   * 
   * @param value
   *        the value to set
   */
  public void setWarnings(final String[] value) {
    // The array is stored as given, not copied, and getWarnings returns this same array.
    _warnings = value;
  }

  /**
   * Get the "warnings" field<br>
   * 
   * Only warnings (free text for display)
   * 
   * @return the value of the field warnings
   */
  public String[] getWarnings() {
    return _warnings;
  }

  /**
   * Get a hashcode for the class
   * 
   * @return int the hash code for the object
   */
  @Override
  public int hashCode() {
    // The hash is constant, so deep-equal instances always hash alike whatever their mutable
    // fields hold. All instances share one hash bucket.
    int code = 0;

    return code;
  }

  /**
   * Compares another object with this model Object.
   * 
   * @param o
   *        the object to compare this one with
   * @return boolean true if the given object is a model object deeply equal to this one
   */
  @Override
  public final boolean equals(final Object o) {
    // Any ComplexModelObject passes this test, but deepEquals returns false for one that is not a
    // MapReply unless it is this very reference.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }

  /**
   * This is the version used when a validate overload is given none: 24.0.0.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /**
   * Validate the class, based on its structure and compulsory/optional attributes
   * 
   * @param role
   *        the role defining the object
   * @return ClassTypeValidationError object representing the errors that have been found whilst validating this
   *         object. Returns null if no errors are present
   */
  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
            selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role),
            version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    // This overload validates against CURRENT_VERSION, as the role-only overload does.
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public MapReply copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares another object with this model Object recursively.
   * 
   * @param o
   *        the object to compare this one with
   * @param context
   *        the context of the equals operation
   * @return boolean true if there are no noticeable differences between the two objects
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

    // The same reference short-circuits all attribute comparisons.
    boolean equal = (this == o);

    if (!equal && (o instanceof MapReply)) {

      MapReply that = (MapReply) o;

      // keepPrevious is handed both its value and its null flag, so an unset field is not compared
      // as plain false.
      equal = Engine.instance._map.deepEquals(_map, that._map, context)
              && Engine.instance._availability.deepEquals(_availability, that._availability, context)
              && Engine.instance._legend.deepEquals(_legend, that._legend, context)
              && Engine.instance._evitaLegend.deepEquals(_evitaLegend, that._evitaLegend, context)
              && Engine.instance._adjustedQuery.deepEquals(_adjustedQuery, that._adjustedQuery, context)
              && Engine.instance._keepPrevious.deepEquals(_keepPrevious, _keepPreviousNull, that._keepPrevious, that._keepPreviousNull, context)
              && Engine.instance._errorMessage.deepEquals(_errorMessage, that._errorMessage, context)
              && Engine.instance._warnings.deepEquals(_warnings, that._warnings, context);
    }

    return equal;
  }

  /**
   * Makes a validation of the current object recursively
   * 
   * @param context
   *        the context of the validation operation
   * @param version
   *        the evaluation version
   * @return ClassTypeValidationError object representing the errors that have been found whilst validating this
   *         object. Returns null if no errors are present
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before validation, so a reference cycle back to it returns
      // from the visited branch instead of recursing. The result is stored only once validateClass
      // returns.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Validate the class, based on its structure and compulsory/optional attributes
   * 
   * @param context
   *        the context of the validation operation
   * @param version
   *        the evaluation version
   * @return ClassTypeValidationError object representing the errors that have been found whilst validating this
   *         object. Returns null if no errors are present
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

    ClassTypeValidationError error = null;

    // isSupportedBy always returns true in this class, so this branch is taken only if a subclass
    // overrides it.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // The version error, if any, is merged with the attribute errors. The element and validation
    // error sources are always null here.
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return error;
  }

  @SuppressWarnings("unchecked")
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

    // The list starts null, and each add result replaces it, so it can stay null when no attribute
    // reports an error.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._map.validate(_map, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._availability.validate(_availability, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._legend.validate(_legend, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._evitaLegend.validate(_evitaLegend, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._adjustedQuery.validate(_adjustedQuery, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._keepPrevious.validate(_keepPrevious, _keepPreviousNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._errorMessage.validate(_errorMessage, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._warnings.validate(_warnings, context, version));

    return errors;
  }

  /**
   * Makes a deep copy of the model object
   * 
   * @param context
   *        the context of the copy operation
   * @return The deep copy of this object
   */
  @Override
  public MapReply deepCopy(final CopyContext context) {

    // The new instance starts empty, and deepCopyAttributes then fills every field. A subclass can
    // extend that step.
    MapReply copy = new MapReply();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Makes a deep copy of the attributes of the model object
   * 
   * @param copy
   *        the reference to the copy of the model object
   * @param context
   *        the context of the copy operation
   */
  protected void deepCopyAttributes(final MapReply copy, final CopyContext context) {

    // Arrays and nested objects are copied through their attribute engines, which return Object,
    // hence the casts.
    copy._map = (byte[]) Engine.instance._map.deepCopy(_map, context);

    copy._availability = (DataAvailability) Engine.instance._availability.deepCopy(_availability, context);

    copy._legend = (MapLegend) Engine.instance._legend.deepCopy(_legend, context);

    copy._evitaLegend = (EVITALegend) Engine.instance._evitaLegend.deepCopy(_evitaLegend, context);

    copy._adjustedQuery = (MapQuery) Engine.instance._adjustedQuery.deepCopy(_adjustedQuery, context);

    // Value and flag are copied together, so an unset field stays unset in the copy and carries
    // the same stale value.
    copy._keepPrevious = _keepPrevious;
    copy._keepPreviousNull = _keepPreviousNull;

    copy._errorMessage = (String) Engine.instance._errorMessage.deepCopy(_errorMessage, context);

    copy._warnings = (String[]) Engine.instance._warnings.deepCopy(_warnings, context);

  }

  /**
   * Deltas this object from another one
   * 
   * @param o
   *        the object that this object must deltaed from
   * @param context
   *        the context of the delta operation
   * @return the class type delta
   */
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

    ClassTypeDelta delta = null;

    // Visits are keyed on the (this, o) pair, so the same object deltaed against different others
    // is handled separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      // The pair is marked visited before attributes are compared, so a cycle that leads back to
      // the same pair takes the visited branch instead of recursing without end.
      context.setVisited(identityPair);

      // With a null other, this side is recorded as present (FALSE) and the other as absent
      // (TRUE). No attributes are compared.
      if (o == null) {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast rests on the type ids being equal. Any object reporting TYPE_ID reaches it.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((MapReply) o, context);

        // A null list means no attribute differs, and then the whole delta stays null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // A null delta means no difference and is not recorded. A repeat visit of the pair still
      // takes the visited branch, because the pair was already marked visited above.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Deltas the attributes of this from another one
   * 
   * @param that
   *        the other object that must be used as a reference for delta
   * @param context
   *        the context of the delta operation
   * @return the list of the attribute deltas
   */
  protected List<AttributeDelta> deltaAttributes(final MapReply that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // Now deltas all the attributes as indicated in the policy
    ClassDeltaPolicy classPolicy = context.getPolicy("_map_MapReply");
    // The policy is looked up under the same key as TYPE_ID. Without one, every attribute is
    // deltaed with its engine's default algorithm, in declaration order.
    if (classPolicy == null) {
      // If there is no policy, then assume the default delta behaviour
      deltas = AttributeEngine.add(deltas, Engine.instance._map.delta(_map, that._map, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._legend.delta(_legend, that._legend, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._evitaLegend.delta(_evitaLegend, that._evitaLegend, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._adjustedQuery.delta(_adjustedQuery, that._adjustedQuery, context));

      // An unset keepPrevious is passed as null rather than its stale primitive, so an unset value
      // differs from a set false. For example, this unset and that false gives delta(null, FALSE).
      deltas = AttributeEngine.add(deltas, Engine.instance._keepPrevious.delta(_keepPreviousNull ? null : Boolean.valueOf(_keepPrevious), that._keepPreviousNull ? null
              : Boolean.valueOf(that._keepPrevious), context));

      deltas = AttributeEngine.add(deltas, Engine.instance._errorMessage.delta(_errorMessage, that._errorMessage, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._warnings.delta(_warnings, that._warnings, context));

    }
    else {
      // A policy exists indicating what must be done
      if (classPolicy.containsAttribute(MapReply.Attributes.map)) {
        // With a policy, only the attributes it lists are deltaed. An attribute it omits never
        // appears in the result, even if the two values differ.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapReply.Attributes.map);
        deltas = AttributeEngine.add(deltas, Engine.instance._map.delta(_map, that._map, algorithm, context));
      }

      if (classPolicy.containsAttribute(MapReply.Attributes.availability)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapReply.Attributes.availability);
        deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, algorithm, context));
      }

      if (classPolicy.containsAttribute(MapReply.Attributes.legend)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapReply.Attributes.legend);
        deltas = AttributeEngine.add(deltas, Engine.instance._legend.delta(_legend, that._legend, algorithm, context));
      }

      if (classPolicy.containsAttribute(MapReply.Attributes.evitaLegend)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapReply.Attributes.evitaLegend);
        deltas = AttributeEngine.add(deltas, Engine.instance._evitaLegend.delta(_evitaLegend, that._evitaLegend, algorithm, context));
      }

      if (classPolicy.containsAttribute(MapReply.Attributes.adjustedQuery)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapReply.Attributes.adjustedQuery);
        deltas = AttributeEngine.add(deltas, Engine.instance._adjustedQuery.delta(_adjustedQuery, that._adjustedQuery, algorithm, context));
      }

      if (classPolicy.containsAttribute(MapReply.Attributes.keepPrevious)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapReply.Attributes.keepPrevious);
        deltas = AttributeEngine.add(deltas, Engine.instance._keepPrevious.delta(_keepPreviousNull ? null : Boolean.valueOf(_keepPrevious), that._keepPreviousNull ? null
                : Boolean.valueOf(that._keepPrevious), algorithm, context));
      }

      if (classPolicy.containsAttribute(MapReply.Attributes.errorMessage)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapReply.Attributes.errorMessage);
        deltas = AttributeEngine.add(deltas, Engine.instance._errorMessage.delta(_errorMessage, that._errorMessage, algorithm, context));
      }

      if (classPolicy.containsAttribute(MapReply.Attributes.warnings)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapReply.Attributes.warnings);
        deltas = AttributeEngine.add(deltas, Engine.instance._warnings.delta(_warnings, that._warnings, algorithm, context));
      }

    }
    return deltas;
  }

  /**
   * The attributes' names of <code>MapReply</code>
   */
  public static enum Attributes implements Versioned {
    map,
    availability,
    legend,
    evitaLegend,
    adjustedQuery,
    keepPrevious,
    errorMessage,
    warnings;

    /**
     * Every attribute is supported in every version.
     */
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  /**
   * The class is supported in every version, so validateClass never reports an unsupported version
   * for it.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /**
   * Engine class
   */
  public static class Engine extends ClassEngine {

    /**
     * Unique instance of the engine class
     */
    public static final Engine instance = new Engine(MapReply.class, false, false);

    /**
     * Engine for the <code>_map</code> attribute
     */
    public AttributeEngine<Attributes> _map;

    /**
     * Engine for the <code>_availability</code> attribute
     */
    public AttributeEngine<Attributes> _availability;

    /**
     * Engine for the <code>_legend</code> attribute
     */
    public AttributeEngine<Attributes> _legend;

    /**
     * Engine for the <code>_evitaLegend</code> attribute
     */
    public AttributeEngine<Attributes> _evitaLegend;

    /**
     * Engine for the <code>_adjustedQuery</code> attribute
     */
    public AttributeEngine<Attributes> _adjustedQuery;

    /**
     * Engine for the <code>_keepPrevious</code> attribute
     */
    public AttributeEngine<Attributes> _keepPrevious;

    /**
     * Engine for the <code>_errorMessage</code> attribute
     */
    public AttributeEngine<Attributes> _errorMessage;

    /**
     * Engine for the <code>_warnings</code> attribute
     */
    public AttributeEngine<Attributes> _warnings;

    /**
     * Constructor
     * 
     * @param type
     *        the class type, defining the subtype of this instance
     * @param isAbstract
     *        indicates that the class is abstract
     * @param isFinal
     *        indicates that the class is final
     */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      // The raw Class cast lets any Class<?> reach the superclass constructor.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Initialises the class engine
     */
    @Override
    protected void initialise() {
      super.initialise();

      // Shared by all attribute engines of this class
      final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // Initialises the _map engine
      {
        // The byte[] field is handled as an array engine with byte elements. The warnings field
        // uses the same pattern with string elements.
        TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ByteTypeEngine(null, null, false, false));
        // Both maps are left empty, so no per-context engine or optionality is registered for this
        // attribute.
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _map = new AttributeEngine<Attributes>(Attributes.map,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

      }

      // Initialises the _availability engine
      {
        TypeEngine defaultEngine = new ClassTypeEngine(DataAvailability.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _availability = new AttributeEngine<Attributes>(Attributes.availability,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

      }

      // Initialises the _legend engine
      {
        TypeEngine defaultEngine = new ClassTypeEngine(MapLegend.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _legend = new AttributeEngine<Attributes>(Attributes.legend,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

      }

      // Initialises the _evitaLegend engine
      {
        TypeEngine defaultEngine = new ClassTypeEngine(EVITALegend.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _evitaLegend = new AttributeEngine<Attributes>(Attributes.evitaLegend,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

      }

      // Initialises the _adjustedQuery engine
      {
        TypeEngine defaultEngine = new ClassTypeEngine(MapQuery.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _adjustedQuery = new AttributeEngine<Attributes>(Attributes.adjustedQuery,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

      }

      // Initialises the _keepPrevious engine
      {
        // keepPrevious uses a Boolean engine. Its null state comes from the separate flag, which
        // callers pass next to the value.
        TypeEngine defaultEngine = new BooleanTypeEngine();
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _keepPrevious = new AttributeEngine<Attributes>(Attributes.keepPrevious,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

      }

      // Initialises the _errorMessage engine
      {
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _errorMessage = new AttributeEngine<Attributes>(Attributes.errorMessage,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

      }

      // Initialises the _warnings engine
      {
        TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _warnings = new AttributeEngine<Attributes>(Attributes.warnings,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

      }

    }

    /**
     * Creates a new instance of the model class
     * 
     * @return a new instance of the model class
     */
    @Override
    public MapReply create() {
      // A fresh instance has every reference null and keepPrevious unset.
      return new MapReply();
    }
  }
}

package selveria.cfmu.aixm51.iem;

import selveria.cfmu.airspace.iem.NasCodeEngine;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
 * Instances of this class represent Airport Heliport types.
 */
public final class AirportHeliportTimeSlice extends FeatureTimeSlice {

  /**
   * Changing this value makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The type id for this type.
   */
  public static final String TYPE_ID = "aixm51_AirportHeliportTimeSlice";

  /**
   * Returns the type id of this object.
   * 
   * @return the type id of this object.
   */
  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  @Override
  public Object deltaId() {
    // The object itself serves as its delta id, so no attribute value takes part in it.
    return this;
  }

  /**
   * See definition in supertype.
   * 
   * @param invokerClass
   *          the class of the invoking object.
   * @return the type id for this object.
   */
  @Override
  public String typeId(final Class<?> invokerClass) {
    // Calls from this class or its direct superclass both resolve to this type's id. Any other
    // invoker gets whatever the superclass chain answers.
    if (invokerClass == AirportHeliportTimeSlice.class || invokerClass == AirportHeliportTimeSlice.class.getSuperclass()) {
      return AirportHeliportTimeSlice.TYPE_ID;
    } else {
      return super.typeId(invokerClass);
    }
  }

  private String _designator;

  /**
   * Sets the value of designator.
   * 
   * @param designator
   *          the value to set
   */
  public void setDesignator(final String designator) {
    _designator = designator;
  }

  /**
   * Returns the value of designator.
   * 
   * @return the value of designator
   */
  public String getDesignator() {
    return _designator;
  }

  private String _name;

  /**
   * Sets the value of name.
   * 
   * @param name
   *          the value to set
   */
  public void setName(final String name) {
    _name = name;
  }

  /**
   * Returns the value of name.
   * 
   * @return the value of name
   */
  public String getName() {
    return _name;
  }

  private String _locationIndicator;

  /**
   * Sets the value of locationIndicator.
   * 
   * @param locationIndicator
   *          the value to set
   */
  public void setLocationIndicator(final String locationIndicator) {
    _locationIndicator = locationIndicator;
  }

  /**
   * Returns the value of locationIndicator.
   * 
   * @return the value of locationIndicator
   */
  public String getLocationIndicator() {
    return _locationIndicator;
  }

  private String _designatorIATA;

  /**
   * Sets the value of designatorIATA.
   * 
   * @param designatorIATA
   *          the value to set
   */
  public void setDesignatorIATA(final String designatorIATA) {
    _designatorIATA = designatorIATA;
  }

  /**
   * Returns the value of designatorIATA.
   * 
   * @return the value of designatorIATA
   */
  public String getDesignatorIATA() {
    return _designatorIATA;
  }

  private CodeAirportHeliportType _type;

  /**
   * Sets the value of type.
   * 
   * @param type
   *          the value to set
   */
  public void setType(final CodeAirportHeliportType type) {
    _type = type;
  }

  /**
   * Returns the value of type.
   * 
   * @return the value of type
   */
  public CodeAirportHeliportType getType() {
    return _type;
  }

  private CodeMilitaryOperationsType _controlType;

  /**
   * Sets the value of controlType.
   * 
   * @param controlType
   *          the value to set
   */
  public void setControlType(final CodeMilitaryOperationsType controlType) {
    _controlType = controlType;
  }

  /**
   * Returns the value of controlType.
   * 
   * @return the value of controlType
   */
  public CodeMilitaryOperationsType getControlType() {
    return _controlType;
  }

  private List<String> _servedCities;

  /**
   * Sets the value of servedCities.
   * 
   * @param servedCities
   *          the value to set
   */
  public void setServedCities(final List<String> servedCities) {
    // The list is stored as given, not copied, so later changes made by the caller show up here.
    // Null is accepted.
    _servedCities = servedCities;
  }

  /**
   * Returns the value of servedCities.
   * 
   * @return the value of servedCities
   */
  public List<String> getServedCities() {
    // The stored list itself is returned, so changes made through it alter this object.
    return _servedCities;
  }

  private ElevatedPoint _ARP;

  /**
   * Sets the value of ARP.
   * 
   * @param ARP
   *          the value to set
   */
  public void setARP(final ElevatedPoint ARP) {
    _ARP = ARP;
  }

  /**
   * Returns the value of ARP.
   * 
   * @return the value of ARP
   */
  public ElevatedPoint getARP() {
    return _ARP;
  }

  private Set<String> _nasCodes;

  /**
   * Sets the value of NAS codes.
   * 
   * @param nasCodes
   *          the value to set
   */
  public void setNasCodes(final Set<String> nasCodes) {
    // The set is stored as given, not copied. Null is accepted.
    _nasCodes = nasCodes;
  }

  /**
   * Returns the value of NAS codes.
   * 
   * @return the value of NAS codes
   */
  public Set<String> getNasCodes() {
    return _nasCodes;
  }

  private List<AirportHeliportAvailability> _availability;

  /**
   * Sets the value of availability.
   * 
   * @param availability
   *          the value to set
   */
  public void setAvailability(final List<AirportHeliportAvailability> availability) {
    // The list is stored as given, not copied. Null is accepted.
    _availability = availability;
  }

  /**
   * Returns the value of availability.
   * 
   * @return the value of availability
   */
  public List<AirportHeliportAvailability> getAvailability() {
    return _availability;
  }

  private AirportHeliportExtension _extension;

  /**
   * Sets the value of extension.
   * 
   * @param extension
   *          the value to set
   */
  public void setExtension(final AirportHeliportExtension extension) {
    _extension = extension;
  }

  /**
   * Returns the value of extension.
   * 
   * @return the value of extension
   */
  public AirportHeliportExtension getExtension() {
    return _extension;
  }

  /**
   * See definition in supertype.
   * 
   * @return see definition in supertype.
   */
  @Override
  public int hashCode() {
    // Only superclass state feeds the hash. None of this class's fields contribute, so changing
    // them never changes the hash.
    int code = super.hashCode();

    return code;
  }

  /**
   * Returns a copy of this object.
   * 
   * @return a copy of this object.
   */
  @Override
  public AirportHeliportTimeSlice copy() {
    // Each call starts its own CopyContext for the IEM model.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Returns <code>true</code> if this object and <code>o</code> are deep-equal, <code>false</code> otherwise.
   * 
   * @param o
   *          the object to compare with.
   * @return <code>true</code> if this object and <code>o</code> are deep-equal, <code>false</code> otherwise.
   */
  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    // Identity short-circuits. Otherwise the inherited state must match and the other object must
    // be of this class; if it is not, the result stays false even when the superclass reports
    // equality.
    if (!equals && super.deepEquals(o, context)) {
      if (o instanceof AirportHeliportTimeSlice) {
        final AirportHeliportTimeSlice that = (AirportHeliportTimeSlice) o;
        // Attributes are compared in declaration order and the first mismatch stops the rest.
        equals = Engine.instance._designator.deepEquals(_designator, that._designator, context) && Engine.instance._name.deepEquals(_name, that._name, context)
                 && Engine.instance._locationIndicator.deepEquals(_locationIndicator, that._locationIndicator, context) && Engine.instance._designatorIATA.deepEquals(_designatorIATA, that._designatorIATA, context)
                 && Engine.instance._type.deepEquals(_type, that._type, context) && Engine.instance._controlType.deepEquals(_controlType, that._controlType, context)
                 && Engine.instance._servedCities.deepEquals(_servedCities, that._servedCities, context) && Engine.instance._ARP.deepEquals(_ARP, that._ARP, context)
                 && Engine.instance._nasCodes.deepEquals(_nasCodes, that._nasCodes, context)
                 && Engine.instance._availability.deepEquals(_availability, that._availability, context)
                 && Engine.instance._extension.deepEquals(_extension, that._extension, context);
      }
    }
    return equals;
  }

  /**
   * Validates this object, reusing the result if it was already visited in the given context.
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // Results are memoised per context. The object is marked visited before its attributes are
    // validated, so a cycle that reaches it again returns the cached entry instead of recursing.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Cache of visited objects
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * See definition in supertype.
   * 
   * @param context
   *          the context to use.
   * @return see definition in supertype.
   */
  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    final ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This type adds no element-level or keyed errors of its own. Only the superclass result and
    // the attribute errors are combined.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Every attribute is validated, even after an earlier one fails, so all errors are collected
    // in one pass.
    errors = AttributeEngine.add(errors, Engine.instance._designator.validate(_designator, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._locationIndicator.validate(_locationIndicator, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._designatorIATA.validate(_designatorIATA, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._controlType.validate(_controlType, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._servedCities.validate(_servedCities, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ARP.validate(_ARP, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._nasCodes.validate(_nasCodes, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._availability.validate(_availability, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._extension.validate(_extension, context, version));
    return errors;
  }

  /**
   * See definition in supertype.
   * 
   * @param context
   *          the context to use.
   * @return see definition in supertype.
   */
  @Override
  public AirportHeliportTimeSlice deepCopy(final CopyContext context) {
    // The copy starts from a fresh, empty instance. deepCopyAttributes is what fills it.
    final AirportHeliportTimeSlice copy = new AirportHeliportTimeSlice();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copies the attributes of this object into <code>copy</code>.
   * 
   * @param copy
   *          the object receiving the copied attributes.
   * @param context
   *          the context to use.
   */
  @SuppressWarnings("unchecked")
  protected void deepCopyAttributes(final AirportHeliportTimeSlice copy, final CopyContext context) {
    // Inherited attributes are copied first, then each attribute of this class through its own
    // engine. The casts assume each engine returns the same type it received.
    super.deepCopyAttributes(copy, context);
    copy._designator = (String) Engine.instance._designator.deepCopy(_designator, context);
    copy._name = (String) Engine.instance._name.deepCopy(_name, context);
    copy._locationIndicator = (String) Engine.instance._locationIndicator.deepCopy(_locationIndicator, context);
    copy._designatorIATA = (String) Engine.instance._designatorIATA.deepCopy(_designatorIATA, context);
    copy._type = (CodeAirportHeliportType) Engine.instance._type.deepCopy(_type, context);
    copy._controlType = (CodeMilitaryOperationsType) Engine.instance._controlType.deepCopy(_controlType, context);
    copy._servedCities = (List<String>) Engine.instance._servedCities.deepCopy(_servedCities, context);
    copy._ARP = (ElevatedPoint) Engine.instance._ARP.deepCopy(_ARP, context);
    copy._nasCodes = (Set<String>) Engine.instance._nasCodes.deepCopy(_nasCodes, context);
    copy._availability = (List<AirportHeliportAvailability>) Engine.instance._availability.deepCopy(_availability, context);
    copy._extension = (AirportHeliportExtension) Engine.instance._extension.deepCopy(_extension, context);
  }

  /**
   * See definition in supertype.
   * 
   * @param object
   *          see definition in supertype.
   * @param context
   *          the context to use.
   * @return see definition in supertype.
   */
  @Override
  public ClassTypeDelta delta(final ModelObject object, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed by the ordered pair (this, object), so a.delta(b) and b.delta(a) are
    // memoised separately. Marking the pair before comparing attributes stops a cycle back to this
    // pair from recursing without end.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, object);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // The null flag compares "is null" on each side: left FALSE because this object exists,
      // right TRUE because the other is null. No attributes are compared in this case.
      if(object == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(object.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(object.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast relies on an equal type id meaning the object is an AirportHeliportTimeSlice;
        // another class reporting the same TYPE_ID would fail here with ClassCastException.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((AirportHeliportTimeSlice) object, context);
        // An empty comparison leaves delta null, which is what the caller receives when both
        // objects match.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The array is sized exactly, so toArray fills it in place rather than allocating
          // another.
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is recorded, so a pair found equal has no stored details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Computes the attribute deltas between this object and <code>that</code>.
   * 
   * @param that
   *          the object to compare with.
   * @param context
   *          the context to use.
   * @return the attribute deltas, or <code>null</code> if there are none.
   */
  protected List<AttributeDelta> deltaAttributes(final AirportHeliportTimeSlice that, final DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // Inherited attributes are compared by super.deltaAttributes whatever the policy. Without a
    // policy for TYPE_ID, every attribute of this class is compared with its default algorithm.
    // With a policy, only the attributes it lists are compared, each with the algorithm it names,
    // and unlisted attributes never produce a delta.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(_designator, that._designator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._designatorIATA.delta(_designatorIATA, that._designatorIATA, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._controlType.delta(_controlType, that._controlType, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._servedCities.delta(_servedCities, that._servedCities, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ARP.delta(_ARP, that._ARP, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._nasCodes.delta(_nasCodes, that._nasCodes, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._extension.delta(_extension, that._extension, context));
    } else {
      // One variable is reused across the branches. Each branch reassigns it before use, so no
      // algorithm carries over from one attribute to the next.
      TypeDeltaAlgorithm algorithm;
      if (classPolicy.containsAttribute(Attributes.designator)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
        deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(_designator, that._designator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.name)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.locationIndicator)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationIndicator);
        deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.designatorIATA)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designatorIATA);
        deltas = AttributeEngine.add(deltas, Engine.instance._designatorIATA.delta(_designatorIATA, that._designatorIATA, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.type)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
        deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.controlType)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.controlType);
        deltas = AttributeEngine.add(deltas, Engine.instance._controlType.delta(_controlType, that._controlType, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.servedCities)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.servedCities);
        deltas = AttributeEngine.add(deltas, Engine.instance._servedCities.delta(_servedCities, that._servedCities, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ARP)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ARP);
        deltas = AttributeEngine.add(deltas, Engine.instance._ARP.delta(_ARP, that._ARP, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.nasCodes)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nasCodes);
        deltas = AttributeEngine.add(deltas, Engine.instance._nasCodes.delta(_nasCodes, that._nasCodes, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.availability)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.availability);
        deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.extension)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.extension);
        deltas = AttributeEngine.add(deltas, Engine.instance._extension.delta(_extension, that._extension, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Identifies the properties of objects which can be supported by different NM versions.
   */
  public enum Attributes implements Versioned {
    /**
     * The first five constants name properties not declared in this class. Policy lookups in
     * deltaAttributes use these constants, so a renamed field needs its constant renamed too.
     */
    interpretation,
    validTime,
    gmlId,
    featureLifetime,
    permDeltaProperties,
    designator,
    name,
    locationIndicator,
    designatorIATA,
    type,
    controlType,
    servedCities,
    ARP,
    nasCodes,
    availability,
    extension;

    /*
     * (non-Javadoc)
     * 
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
      // Every attribute is reported as supported by every NM version.
      return true;
    }
  }

  /**
   * The type itself is reported as supported by every NM version.
   */
  @Override
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /**
   * Instances of this class represent engines which creates instances of this type.
   */
  public static final class Engine extends FeatureTimeSlice.Engine {

    /**
     * Holds the unique instance of the engine class.
     */
    public static final Engine instance = new Engine(AirportHeliportTimeSlice.class, false, true);

    /**
     * Holds the engine for attribute designator.
     */
    public AttributeEngine<Attributes> _designator;

    /**
     * Holds the engine for attribute name.
     */
    public AttributeEngine<Attributes> _name;

    /**
     * Holds the engine for attribute locationIndicator.
     */
    public AttributeEngine<Attributes> _locationIndicator;

    /**
     * Holds the engine for attribute designatorIATA.
     */
    public AttributeEngine<Attributes> _designatorIATA;

    /**
     * Holds the engine for attribute type.
     */
    public AttributeEngine<Attributes> _type;

    /**
     * Holds the engine for attribute controlType.
     */
    public AttributeEngine<Attributes> _controlType;

    /**
     * Holds the engine for attribute servedCities.
     */
    public AttributeEngine<Attributes> _servedCities;

    /**
     * Holds the engine for attribute ARP.
     */
    public AttributeEngine<Attributes> _ARP;

    /**
     * Holds the engine for attribute NAS codes.
     */
    public AttributeEngine<Attributes> _nasCodes;

    /**
     * Holds the engine for attribute availability.
     */
    public AttributeEngine<Attributes> _availability;

    /**
     * Holds the engine for attribute extension.
     */
    public AttributeEngine<Attributes> _extension;

    /**
     * Creates a new instance of this class.
     * 
     * @param type
     *          the type of instances which can be created by this engine.
     * @param isAbstract
     *          <code>true</code> if the engine manages abstract objects, <code>false</code> otherwise.
     * @param isFinal
     *          <code>true</code> if the engine manages final objects, <code>false</code> otherwise.
     */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      // The only instance created in the shown code is the static one above.
      super(type, isAbstract, isFinal);
    }

    /**
     * See definition in supertype.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void initialise() {
      super.initialise();

      // A single affectingContexts set is passed to every attribute engine, so all attributes
      // share it.
      final HashSet<ValidationContext> affectingContexts = new HashSet<>();

      TypeEngine defaultEngine;
      Map<ValidationContext, TypeEngine> contextualEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      // Each attribute gets its own new, empty maps, so no two attributes share contextual engines
      // or optionality.
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _designator = new AttributeEngine(Attributes.designator, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _name = new AttributeEngine(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _locationIndicator = new AttributeEngine(Attributes.locationIndicator, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _designatorIATA = new AttributeEngine(Attributes.designatorIATA, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(CodeAirportHeliportType.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _type = new AttributeEngine(Attributes.type, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(CodeMilitaryOperationsType.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _controlType = new AttributeEngine(Attributes.controlType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Served cities are an ordered list of plain strings, while availability below is a list of
      // class-typed elements.
      defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
          new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _servedCities = new AttributeEngine(Attributes.servedCities, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // ARP is compared, copied and validated as a nested ElevatedPoint object through its own
      // engine.
      defaultEngine = new ClassTypeEngine(ElevatedPoint.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _ARP = new AttributeEngine(Attributes.ARP, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // NAS codes are held as a set whose elements go through the NasCodeEngine typedef engine,
      // unlike the plain string engines used for the other text attributes.
      defaultEngine = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine(NasCodeEngine.instance));
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      // This is the only attribute created with true as the second argument. All the others pass
      // false.
      _nasCodes = new AttributeEngine(Attributes.nasCodes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
          new ClassTypeEngine(AirportHeliportAvailability.Engine.instance));
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _availability = new AttributeEngine(Attributes.availability, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(AirportHeliportExtension.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _extension = new AttributeEngine(Attributes.extension, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Creates an object.
     * <p>
     * If the engine is for an abstract class this method should be re-defined. Likewise if the created object needs
     * initialisation.
     * 
     * @return an object.
     */
    @Override
    public AirportHeliportTimeSlice create() {
      // Every attribute of the new instance starts out null.
      return new AirportHeliportTimeSlice();
    }
  }
}

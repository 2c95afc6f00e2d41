/*
 * Holds a query model that extends Query with three attributes: a day of traffic, a baseline id
 * and an array of locations with tactical capacities. The accessors store and return these
 * references directly. Copy, deep equality, validation and delta capture each first run the Query
 * logic and then handle the three attributes through the attribute engines held by the nested
 * Engine singleton. Validation and delta capture record what they have visited in their context,
 * so an object or object pair met again returns the stored result instead of being processed a
 * second time. Engine.initialise builds those attribute engines.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instances are plain holders; the comparison, copy, validation and delta logic lives in the
 * attribute engines reached through Engine.instance.
 */
public class DbqModLocationCapacity 
extends selveria.cfmu.cua.domain.atfcm.Query {
  private static final long serialVersionUID = 1L;

  /**
   * The type identifier for this class.
   */
  public static final String TYPE_ID = "_atfcm_DbqModLocationCapacity";
  // Attributes
  private Date _dayOfTraffic;
  /**
   * Validated, copied and compared through the BaselineId type engine that Engine.initialise
   * wraps.
   */
  private BaselineId _baselineId;
  /**
   * Each element is handled by the LocationWithTacticalCapacities engine, wrapped in an array
   * engine in Engine.initialise.
   */
  private LocationWithTacticalCapacities[] _locationsWithTacticalCapacities;
  /**
   * {@inheritDoc}
   */
  public String typeId() {
      // Returns the same constant used to check type equality in delta and to look up a delta
      // policy in deltaAttributes.
      return TYPE_ID;
  }

  
  public Object deltaId() {
      // The instance itself serves as its delta identity, so two distinct but equal instances have
      // different delta ids.
      return this; 
  }

  /**
   * {@inheritDoc}
   */
  public String typeId(Class<?> invokerClass) {
      // Returns TYPE_ID when the invoker is this class or its direct superclass; for example,
      // Query.class yields TYPE_ID, while any other class is handed to the superclass.
      return 
          (invokerClass == DbqModLocationCapacity.class || 
           invokerClass == DbqModLocationCapacity.class.getSuperclass()) ?
                  TYPE_ID : super.typeId(invokerClass);
  }
  /**
   * Set the value for the dayOfTraffic attribute.
   * @param _dayOfTraffic the new value
   */
  public void setDayOfTraffic(final Date _dayOfTraffic) {
    // Stores the given reference as is, so later changes to that Date object show through this
    // query.
    this._dayOfTraffic = _dayOfTraffic;
  }

  /**
   * Get the value for the dayOfTraffic attribute.
   * @return the dayOfTraffic
   */
  public Date getDayOfTraffic() {
    return this._dayOfTraffic;
  }

  /**
   * Set the value for the baselineId attribute.
   * @param _baselineId the new value
   */
  public void setBaselineId(final BaselineId _baselineId) {
    // Stores the reference as given; null is accepted here, and validation decides later whether
    // it is allowed.
    this._baselineId = _baselineId;
  }

  /**
   * Get the value for the baselineId attribute.
   * @return the baselineId
   */
  public BaselineId getBaselineId() {
    return this._baselineId;
  }

  /**
   * Set the value for the locationsWithTacticalCapacities attribute.
   * @param _locationsWithTacticalCapacities the new value
   */
  public void setLocationsWithTacticalCapacities(final LocationWithTacticalCapacities[] _locationsWithTacticalCapacities) {
    // Keeps the caller's array itself, so later writes into that array change this query's
    // contents.
    this._locationsWithTacticalCapacities = _locationsWithTacticalCapacities;
  }

  /**
   * Get the value for the locationsWithTacticalCapacities attribute.
   * @return the locationsWithTacticalCapacities
   */
  public LocationWithTacticalCapacities[] getLocationsWithTacticalCapacities() {
    // Returns the internal array, so writes into it change this query directly.
    return this._locationsWithTacticalCapacities;
  }

  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    // Only the inherited hash is used, so instances that differ only in these three attributes
    // hash alike.
    int code = super.hashCode();
    return code;
  }

  /**
   * {@inheritDoc}
   */
  public DbqModLocationCapacity copy() {
    // Runs a full deepCopy with a fresh context set for the IEM exchange model type.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(final ComplexModelObject o,
                            final EqualsContext context) {
    // Identical references are equal at once, without any attribute comparison.
    boolean equals = this == o;
    // The inherited Query attributes must match before the type check and the attribute checks
    // run; any failure leaves equals false.
    if (!equals && super.deepEquals(o, context) && o instanceof DbqModLocationCapacity) {
      DbqModLocationCapacity that = (DbqModLocationCapacity) o;

      // The attributes are compared in order and the && stops at the first difference, so later
      // attributes are not compared once one differs.
      equals =
          Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context) &&
          Engine.instance._baselineId.deepEquals(this._baselineId, that._baselineId, context) &&
          Engine.instance._locationsWithTacticalCapacities.deepEquals(this._locationsWithTacticalCapacities, that._locationsWithTacticalCapacities, context);
    }
    return equals;
  }
  /**
   * {@inheritDoc}
   */
  public ClassTypeValidationError validate(final ValidateContext context,
                                           final NMVersion version) {
    ClassTypeValidationError error = null;

    // A repeat visit returns the stored result, which may be null for a valid object, and does not
    // validate again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking happens before validateClass, so a reference back to this object during validation
      // finds it visited and does not recurse again.
      context.setVisited(this);

      error = validateClass(context, version);

      // The result is stored even when it is null, so a later visit sees the same outcome.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Overridden to add instance specific validation.
   * 
   * @see ModelObject#validateClass(ValidateContext,NMVersion)
   *
   * @param context encapsulates validation context such as version and
   *                what has already been visited
   * @param version the version to validate against
   * @return null if valid, otherwise the {@link ClassTypeValidationError} object
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                   final NMVersion version) {
    // Query-level errors come first; attribute errors are then merged into them under this class's
    // type id.
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class adds no element-level or extra validation errors, so null is passed for both.
    String[] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validate this classes attributes.
   *
   * @param context encapsulates validation context such as version and
   *                what has already been visited
   * @param version the version to validate against
   *
   * @return validation errors for this classes attributes or null if no errors
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                           final NMVersion version) {
    // Starts as null; each AttributeEngine.add call gets the current list and returns the updated
    // one, which must be reassigned.
    List<AttributeValidationError> errors = null;
                             
    // Each attribute is validated by its own engine against the given version and context.
    errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._baselineId.validate(_baselineId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._locationsWithTacticalCapacities.validate(_locationsWithTacticalCapacities, context, version));

    return errors;
  }
  /**
   * {@inheritDoc}
   */
  public DbqModLocationCapacity deepCopy(final CopyContext context) {
      // Builds an empty instance first, then fills it, so that subclasses can reuse
      // deepCopyAttributes with their own instance.
      DbqModLocationCapacity copy = new DbqModLocationCapacity();
      deepCopyAttributes(copy, context);
      return copy;
  }

  /**
   * Copy attributes for a subclass to provide object copying support.
   * 
   * @param copy the object to copy attributes into
   * @param context the copy context
   */
  protected void deepCopyAttributes(DbqModLocationCapacity copy, CopyContext context) {
      // Inherited Query attributes are copied before this class's own attributes.
      super.deepCopyAttributes(copy, context);

      // The engine's deepCopy returns a general type, so each result is cast back to the field's
      // type.
      copy._dayOfTraffic = (selveria.cfmu.cua.domain.Date)
          Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
      copy._baselineId = (BaselineId)
          Engine.instance._baselineId.deepCopy(this._baselineId, context);
      // The array engine copies the elements through the element engine, giving the copy its own
      // array.
      copy._locationsWithTacticalCapacities = (LocationWithTacticalCapacities[])
          Engine.instance._locationsWithTacticalCapacities.deepCopy(this._locationsWithTacticalCapacities, context);
  }
  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;

    // Delta results are memoised per ordered pair of this object and the other one.
    IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, o);

    // A repeat visit returns whatever was stored for this pair and does not compare again.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // A null other object yields a delta that records only nullness: left false for this object,
      // right true for the missing one.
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
          // Same type id: the attribute comparison, including the inherited attributes, decides
          // whether any delta exists.
          List<AttributeDelta> attributeDeltaList =
              deltaAttributes((DbqModLocationCapacity) o, context);

          // A null list means no attribute differs, so delta stays null and nothing is returned
          // for this pair.
          if (attributeDeltaList != null) {
              delta = new ClassTypeDelta();

              delta.setTypeId(typeId());

              AttributeDelta[] attributeDeltas =
                  new AttributeDelta[attributeDeltaList.size()];

              // Copies the list into the array sized to fit, giving the delta a fixed array of
              // attribute deltas.
              attributeDeltaList.toArray(attributeDeltas);

              delta.setAttributeDeltas(attributeDeltas);
          }

          
      }

      // Only non-null deltas are stored, so an unchanged pair stays marked visited but has no
      // stored details.
      if (delta != null) {
          context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Compare the attributes of this model object with that of another.
   * <p>
   * Overridden to provide any additional comparison required for the
   * sub class.
   * 
   * @param that the object to compare with
   * @param context the delta capture context
   * @return list of attribute deltas or null if no delta
   */
  protected List<AttributeDelta> deltaAttributes(DbqModLocationCapacity that,
                                                 DeltaContext context) {
                                                     
                                                     
      // Deltas for the inherited attributes come first; this class's deltas are appended to that
      // list, which may be null.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
                                                     
          
      // The policy is looked up by this class's type id, not by the runtime subclass's.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
                          context.getPolicy(TYPE_ID);
      // Without a policy all three attributes are compared using each engine's default delta
      // algorithm.
      if (classPolicy == null) {
        deltas =
          AttributeEngine.add(deltas,
            Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context));
        deltas =
          AttributeEngine.add(deltas,
            Engine.instance._baselineId.delta(this._baselineId, that._baselineId, context));
        deltas =
          AttributeEngine.add(deltas,
            Engine.instance._locationsWithTacticalCapacities.delta(this._locationsWithTacticalCapacities, that._locationsWithTacticalCapacities, context));
      } else {
      
                                                     // With a policy, only the attributes it lists are
                                                     // compared, each with the policy's algorithm; a
                                                     // policy naming only baselineId yields at most the
                                                     // inherited deltas plus one baselineId delta.
                                                     if (classPolicy.containsAttribute(
                                                         Attributes.dayOfTraffic)) {
                                                         TypeDeltaAlgorithm algorithm =
                                                             classPolicy.getTypeDeltaAlgorithm(
                                                                 Attributes.dayOfTraffic);
   
                                                         deltas = AttributeEngine.add(deltas,
          Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
                                                                  

                                                     }
                                                 
                                                     // Attributes left out of the policy are skipped
                                                     // entirely, even when their values differ.
                                                     if (classPolicy.containsAttribute(
                                                         Attributes.baselineId)) {
                                                         TypeDeltaAlgorithm algorithm =
                                                             classPolicy.getTypeDeltaAlgorithm(
                                                                 Attributes.baselineId);
   
                                                         deltas = AttributeEngine.add(deltas,
          Engine.instance._baselineId.delta(this._baselineId, that._baselineId, algorithm, context));
                                                                  

                                                     }
                                                 
                                                     // The array attribute is compared with the algorithm
                                                     // chosen for it in the policy, when the policy lists
                                                     // it.
                                                     if (classPolicy.containsAttribute(
                                                         Attributes.locationsWithTacticalCapacities)) {
                                                         TypeDeltaAlgorithm algorithm =
                                                             classPolicy.getTypeDeltaAlgorithm(
                                                                 Attributes.locationsWithTacticalCapacities);
   
                                                         deltas = AttributeEngine.add(deltas,
          Engine.instance._locationsWithTacticalCapacities.delta(this._locationsWithTacticalCapacities, that._locationsWithTacticalCapacities, algorithm, context));
                                                                  

                                                     }
                                                 }
      // Null when neither the superclass nor any compared attribute found a difference.
      return deltas;
 }

  /**
   * These constants are the keys that the attribute engines carry and that a ClassDeltaPolicy is
   * queried with.
   */
  public enum Attributes implements Versioned {
    dayOfTraffic,
    baselineId,
    locationsWithTacticalCapacities;

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Every attribute is reported as supported by every NMVersion.
        return true;
    }
  }
  @Override
  public boolean isSupportedBy(NMVersion version) {
      // The class as a whole is reported as supported by every NMVersion.
      return true;
  }

  /**
   * Engine that defines the validation for all versions of this class type for
   * the exchange model.
   */
  public static class Engine
      extends selveria.cfmu.cua.domain.atfcm.Query.Engine {

    /**
     * Singleton engine instance.
     */
    public static final Engine instance = new Engine(DbqModLocationCapacity.class, false, false);

    /**
     * Assigned only in initialise; the instance methods above read these fields through
     * Engine.instance.
     */
    public AttributeEngine<Attributes> _dayOfTraffic;
    public AttributeEngine<Attributes> _baselineId;
    public AttributeEngine<Attributes> _locationsWithTacticalCapacities;

    /**
     * Constructor.
     *
     * @param type the class type from which this <code>TypeEngine</code>
     *             applies validation
     * @param isAbstract whether this <code>TypeEngine</code> represents an
     *                   abstract class
     * @param isFinal whether this <code>TypeEngine</code> represents a final
     *                class
     */
    protected Engine(final Class<?> type,
                     final boolean isAbstract,
                     final boolean isFinal) {
        // Passes the class, abstract and final flags to the Query engine; the attribute engines
        // are built in initialise.
        super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Query's own attribute engines are set up before this class adds its three.
      super.initialise();

      // This one set is passed to all three attribute engines and is never replaced, so they all
      // share it.
      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // The day of traffic is handled by a class engine wrapping the Date engine singleton.
      TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Date.Engine.instance);

      // Both maps start empty, so no validation context overrides the default engine or the
      // attribute presence.
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();


      _dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // The defaultEngine variable is reused for the next attribute only after the day of traffic
      // engine has already captured its own value.
      defaultEngine = new ClassTypeEngine(BaselineId.Engine.instance);

      // Fresh maps are made for each attribute so that none of them share contextual settings,
      // unlike the shared affecting set.
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();

      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();


      _baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Array elements are handled by a class engine wrapping the LocationWithTacticalCapacities
      // engine singleton.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(LocationWithTacticalCapacities.Engine.instance));

      contextualEngines = new HashMap<ValidationContext, TypeEngine>();

      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();


      // Last of the three attribute engines; it completes the fields the delta, copy, validation
      // and equality methods read.
      _locationsWithTacticalCapacities = new AttributeEngine<Attributes>(Attributes.locationsWithTacticalCapacities, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public DbqModLocationCapacity create() {
        // Returns a new instance with all three attributes null.
        return new DbqModLocationCapacity();
    }

  }
}

/*
 * Holds one regulation record for an ATFCM situation: an id, two counts (delay and number of
 * impacted flights), a reason, an activity, start and end times, a traffic-volume id and a
 * protected aerodrome id. The two int attributes each carry a separate null flag, so "unset" is
 * kept apart from zero. Equality, validation, copying and delta computation all go through the
 * per-attribute AttributeEngine objects held by the nested Engine singleton, and they walk the
 * nine attributes in the same order. Validation and delta record each object or object pair in
 * their context, so a repeated or circular reference reuses the stored result instead of
 * recursing. The attribute engines are assigned only in Engine.initialise.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.flight.shared.RegulationReason;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegulationForATFCMSitu
  implements ModelClass
{
  /**
   * Fixed serial version for Java serialization; changing it makes previously serialized instances
   * unreadable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId, compared against the other object's typeId in delta, and used as the key
   * for looking up a ClassDeltaPolicy in deltaAttributes.
   */
  public static final String TYPE_ID = "_atfcm_RegulationForATFCMSitu";

  public String typeId()
  {
     return TYPE_ID;
  }

  /**
   * Identifies the instance itself, not its id attribute, for delta purposes.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  public RegulationForATFCMSitu()
  {
    super();
  }

  /**
   * Validated, compared and copied through the RegulationId typedef engine set up in
   * Engine.initialise.
   */
  private String _id;

  public void setId(String _id)
  {
    this._id = _id;
  }

  public String getId()
  {
    return _id;
  }

  /**
   * Meaningful only while _delayNull is false.
   */
  private int _delay;

  /**
   * Starts true, so a new instance reports delay as undefined rather than as 0.
   */
  private boolean _delayNull = true;

  /**
   * Clears the null flag. For example, setDelay(0) makes isDelayNull false and getDelay return 0.
   */
  public void setDelay(int _delay)
  {
    this._delay = _delay;
    this._delayNull = false;
  }

  /**
   * Throws instead of returning the leftover int when the attribute is unset, so callers should
   * check isDelayNull first.
   */
  public int getDelay()
  {
    if (_delayNull) throw new UndefinedPrimitiveFieldException("delay");
    return _delay;
  }

  /**
   * Only raises the flag. The previous int stays in _delay, and deepCopyAttributes copies it along
   * with the flag.
   */
  public void setDelayNull()
  {
    this._delayNull = true;
  }

  public boolean isDelayNull()
  {
    return _delayNull;
  }

  /**
   * Same value-plus-flag pattern as delay: the int counts only while _nrImpactedFlightsNull is
   * false.
   */
  private int _nrImpactedFlights;

  private boolean _nrImpactedFlightsNull = true;

  /**
   * Clears the null flag as well as storing the count.
   */
  public void setNrImpactedFlights(int _nrImpactedFlights)
  {
    this._nrImpactedFlights = _nrImpactedFlights;
    this._nrImpactedFlightsNull = false;
  }

  /**
   * Throws UndefinedPrimitiveFieldException while unset, including on a freshly constructed
   * instance.
   */
  public int getNrImpactedFlights()
  {
    if (_nrImpactedFlightsNull) throw new UndefinedPrimitiveFieldException("nrImpactedFlights");
    return _nrImpactedFlights;
  }

  /**
   * Leaves the stored count in place and only marks it unset.
   */
  public void setNrImpactedFlightsNull()
  {
    this._nrImpactedFlightsNull = true;
  }

  public boolean isNrImpactedFlightsNull()
  {
    return _nrImpactedFlightsNull;
  }

  /**
   * Reference attributes from here on have no separate flag. The delta code passes them as they
   * are, and it passes the int attributes as null when their flags are set.
   */
  private RegulationReason _reason;

  public void setReason(RegulationReason _reason)
  {
    this._reason = _reason;
  }

  public RegulationReason getReason()
  {
    return _reason;
  }

  private RegulationActivity _activity;

  public void setActivity(RegulationActivity _activity)
  {
    this._activity = _activity;
  }

  public RegulationActivity getActivity()
  {
    return _activity;
  }

  private DateTime _start;

  public void setStart(DateTime _start)
  {
    this._start = _start;
  }

  public DateTime getStart()
  {
    return _start;
  }

  private DateTime _end;

  public void setEnd(DateTime _end)
  {
    this._end = _end;
  }

  public DateTime getEnd()
  {
    return _end;
  }

  private String _tvId;

  public void setTvId(String _tvId)
  {
    this._tvId = _tvId;
  }

  public String getTvId()
  {
    return _tvId;
  }

  /**
   * The only attribute whose AttributeEngine is built with true as its second argument; the others
   * get false.
   */
  private String _protectedAerodromeId;

  public void setProtectedAerodromeId(String _protectedAerodromeId)
  {
    this._protectedAerodromeId = _protectedAerodromeId;
  }

  public String getProtectedAerodromeId()
  {
    return _protectedAerodromeId;
  }

  /**
   * Returns 0 for every instance. That keeps it consistent with the deep equals whatever the
   * attributes hold, but all instances share one hash bucket.
   */
  public int hashCode()
  {
    int code = 0;

    return code;
  }

  /**
   * Anything that is not a ComplexModelObject, including null, is unequal. Otherwise it defers to
   * deepEquals with a fresh IEM context, and being final it cannot be overridden.
   */
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version used by the validate overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24,0,0 });

  /**
   * Each validate overload ends in validate(ValidateContext, NMVersion), filling in a default IEM
   * context and/or CURRENT_VERSION.
   */
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Starts a new DeltaContext per call, so visited pairs are not shared with any other delta run.
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Copies with a fresh IEM CopyContext; see deepCopy.
   */
  public RegulationForATFCMSitu copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same instance is equal without comparing attributes. An object of another class stays
    // false, because only the instanceof branch can set true.
    boolean equals = this == o;
    if (!equals && o instanceof RegulationForATFCMSitu)
    {
      RegulationForATFCMSitu that = (RegulationForATFCMSitu)o;

      // The && chain stops at the first attribute that differs. The int attributes pass both value
      // and null flag so the engine can tell unset from zero.
      equals = Engine.instance._id.deepEquals(this._id, that._id, context);
      equals = equals && Engine.instance._delay.deepEquals(this._delay, this._delayNull, that._delay, that._delayNull, context);
      equals = equals && Engine.instance._nrImpactedFlights.deepEquals(this._nrImpactedFlights, this._nrImpactedFlightsNull, that._nrImpactedFlights, that._nrImpactedFlightsNull, context);
      equals = equals && Engine.instance._reason.deepEquals(this._reason, that._reason, context);
      equals = equals && Engine.instance._activity.deepEquals(this._activity, that._activity, context);
      equals = equals && Engine.instance._start.deepEquals(this._start, that._start, context);
      equals = equals && Engine.instance._end.deepEquals(this._end, that._end, context);
      equals = equals && Engine.instance._tvId.deepEquals(this._tvId, that._tvId, context);
      equals = equals && Engine.instance._protectedAerodromeId.deepEquals(this._protectedAerodromeId, that._protectedAerodromeId, context);

    }
    return equals;
  }

@Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A pair already in the context returns the stored result, so a second visit does not
    // revalidate.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marked visited before validateClass runs, so a reference back to this object during its
      // own validation finds it visited instead of recursing.
      context.setVisited(this);

      error = validateClass(context, version);
      // Stores the result, which may be null, for later visits within the same context.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy returns true for every version in this class, so this branch matters only if a
    // subclass overrides it.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute errors are gathered even when the version is unsupported, so both kinds can be
    // reported together.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class adds no element-level errors or named validation-error groups, so both are passed
    // as null.
    String[] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    // Combines the version error and the attribute errors under this type's id, and its result
    // replaces error.
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts as null. Each AttributeEngine.add returns the list to carry forward, so the result is
    // whatever the last call returns.
    List<AttributeValidationError> errors = null;
    // Each attribute is checked by its own engine against the context and version, in declaration
    // order.
    errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
    // The primitive attributes hand over their null flag too, so the engine sees unset rather than
    // 0.
    errors = AttributeEngine.add(errors, Engine.instance._delay.validate(_delay, _delayNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._nrImpactedFlights.validate(_nrImpactedFlights, _nrImpactedFlightsNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._reason.validate(_reason, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._activity.validate(_activity, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._start.validate(_start, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._end.validate(_end, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._tvId.validate(_tvId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._protectedAerodromeId.validate(_protectedAerodromeId, context, version));

    return errors;
  }

  /**
   * Builds an empty instance and lets the protected deepCopyAttributes fill it, so a subclass can
   * extend the copy.
   */
  public RegulationForATFCMSitu deepCopy(CopyContext context)
  {
    RegulationForATFCMSitu copy = new RegulationForATFCMSitu();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(RegulationForATFCMSitu copy, CopyContext context)
  {
    // Reference attributes go through their engines with the shared context.
    copy._id = (String)Engine.instance._id.deepCopy(this._id, context);
    // Ints and their null flags are copied directly, including a stale value behind a raised flag.
    copy._delay = this._delay;
    copy._delayNull = this._delayNull;
    copy._nrImpactedFlights = this._nrImpactedFlights;
    copy._nrImpactedFlightsNull = this._nrImpactedFlightsNull;
    copy._reason = (RegulationReason)Engine.instance._reason.deepCopy(this._reason, context);
    copy._activity = (RegulationActivity)Engine.instance._activity.deepCopy(this._activity, context);
    copy._start = (DateTime)Engine.instance._start.deepCopy(this._start, context);
    copy._end = (DateTime)Engine.instance._end.deepCopy(this._end, context);
    copy._tvId = (String)Engine.instance._tvId.deepCopy(this._tvId, context);
    copy._protectedAerodromeId = (String)Engine.instance._protectedAerodromeId.deepCopy(this._protectedAerodromeId, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Keyed on the pair (this, o), so comparing the same two objects again within one context
    // reuses the first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked before the attributes are compared, so a cycle back to this pair does not recurse.
      context.setVisited(identityPair);

      // Comparing with null gives a delta holding only a null flag: left FALSE because this side
      // exists, right TRUE because the other does not.
      if (o == null)
      {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast is reached only when both type ids match.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((RegulationForATFCMSitu)o, context);

        // A null list leaves delta null, and that value is not stored for later visits.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());

          // The list is copied into an array of exactly its size before being attached.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored, so an unchanged pair reads back whatever the context
      // returns for unset details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(RegulationForATFCMSitu that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // With no policy registered for TYPE_ID, every attribute is compared with the engine's default
    // algorithm. With a policy, only the attributes it lists are compared, each with the algorithm
    // the policy gives.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
      // Each int becomes an Integer or null according to its flag. With delay unset here and 15 on
      // the other side, the engine receives (null, 15).
      deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delayNull?null:Integer.valueOf(this._delay), that._delayNull?null:Integer.valueOf(that._delay), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._nrImpactedFlights.delta(this._nrImpactedFlightsNull?null:Integer.valueOf(this._nrImpactedFlights), that._nrImpactedFlightsNull?null:Integer.valueOf(that._nrImpactedFlights), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._reason.delta(this._reason, that._reason, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._activity.delta(this._activity, that._activity, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._start.delta(this._start, that._start, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._end.delta(this._end, that._end, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._protectedAerodromeId.delta(this._protectedAerodromeId, that._protectedAerodromeId, context));
    }
    else
    {
      // An attribute missing from the policy is skipped, so it never shows up in the delta even if
      // the values differ.
      if (classPolicy.containsAttribute(Attributes.id))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.delay))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delay);
        deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delayNull?null:Integer.valueOf(this._delay), that._delayNull?null:Integer.valueOf(that._delay), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.nrImpactedFlights))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrImpactedFlights);
        deltas = AttributeEngine.add(deltas, Engine.instance._nrImpactedFlights.delta(this._nrImpactedFlightsNull?null:Integer.valueOf(this._nrImpactedFlights), that._nrImpactedFlightsNull?null:Integer.valueOf(that._nrImpactedFlights), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.reason))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reason);
        deltas = AttributeEngine.add(deltas, Engine.instance._reason.delta(this._reason, that._reason, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.activity))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activity);
        deltas = AttributeEngine.add(deltas, Engine.instance._activity.delta(this._activity, that._activity, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.start))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.start);
        deltas = AttributeEngine.add(deltas, Engine.instance._start.delta(this._start, that._start, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.end))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.end);
        deltas = AttributeEngine.add(deltas, Engine.instance._end.delta(this._end, that._end, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.tvId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
        deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.protectedAerodromeId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.protectedAerodromeId);
        deltas = AttributeEngine.add(deltas, Engine.instance._protectedAerodromeId.delta(this._protectedAerodromeId, that._protectedAerodromeId, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Keys used by ClassDeltaPolicy lookups in deltaAttributes and by the attribute engines. The
   * constants follow the same order as the fields.
   */
  public enum Attributes
    implements Versioned
  {
    id,
    delay,
    nrImpactedFlights,
    reason,
    activity,
    start,
    end,
    tvId,
    protectedAerodromeId;

    /**
     * Every attribute is reported supported for any version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }

  }

  /**
   * Returns true for every version, so validateClass never adds an unsupported-version error
   * unless a subclass overrides this.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Singleton holding one AttributeEngine per attribute. The instance methods above reach it
   * through Engine.instance for equality, validation, copying and deltas.
   */
  public static class Engine
    extends ClassEngine
  {
    /**
     * Created eagerly when the class initializes, flagged as neither abstract nor final.
     */
    public static final Engine instance = new Engine(RegulationForATFCMSitu.class, false, false);

    public AttributeEngine<Attributes> _id;

    public AttributeEngine<Attributes> _delay;

    public AttributeEngine<Attributes> _nrImpactedFlights;

    public AttributeEngine<Attributes> _reason;

    public AttributeEngine<Attributes> _activity;

    public AttributeEngine<Attributes> _start;

    public AttributeEngine<Attributes> _end;

    public AttributeEngine<Attributes> _tvId;

    public AttributeEngine<Attributes> _protectedAerodromeId;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast adapts the wildcard parameter to the super constructor.
      super((Class)type, isAbstract, isFinal);
    }

    /**
     * Builds the nine attribute engines after the base initialisation. They stay null until this
     * runs, and the instance methods dereference them.
     */
    protected void initialise()
    {
      super.initialise();
      // One empty set is shared by all nine attribute engines rather than each getting its own.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The id attributes and both counts use typedef engines, reason and activity use enum
      // engines, and start and end use the DateTime class engine.
      TypeEngine defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
      // The contextual engine and presence maps are passed empty for every attribute, so nothing
      // per-context is added here.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      TypeEngine defaultEngine1 = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _delay = new AttributeEngine<Attributes>(Attributes.delay, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

      TypeEngine defaultEngine2 = new TypedefTypeEngine(FlightCountEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _nrImpactedFlights = new AttributeEngine<Attributes>(Attributes.nrImpactedFlights, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

      TypeEngine defaultEngine3 = new EnumTypeEngine(RegulationReason.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _reason = new AttributeEngine<Attributes>(Attributes.reason, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);

      TypeEngine defaultEngine4 = new EnumTypeEngine(RegulationActivity.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _activity = new AttributeEngine<Attributes>(Attributes.activity, false, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);

      // Start and end each get their own ClassTypeEngine over the same DateTime engine.
      TypeEngine defaultEngine5 = new ClassTypeEngine(DateTime.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _start = new AttributeEngine<Attributes>(Attributes.start, false, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);

      TypeEngine defaultEngine6 = new ClassTypeEngine(DateTime.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _end = new AttributeEngine<Attributes>(Attributes.end, false, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);

      TypeEngine defaultEngine7 = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines7 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality7 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _tvId = new AttributeEngine<Attributes>(Attributes.tvId, false, defaultEngine7, contextualEngines7, contextualOptionality7, affectingContexts);

      TypeEngine defaultEngine8 = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines8 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality8 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The only attribute constructed with true as the second argument.
      _protectedAerodromeId = new AttributeEngine<Attributes>(Attributes.protectedAerodromeId, true, defaultEngine8, contextualEngines8, contextualOptionality8, affectingContexts);

    }

    /**
     * Returns an empty instance with both int attributes unset and all references null.
     */
    public RegulationForATFCMSitu create()
    {
      return new RegulationForATFCMSitu();
    }
  }
}

/*
 * This class holds one flight data update carried as an ESB message. It stores a FieldDataSet
 * payload, a map of air navigation unit ids to periods, a sensitive-flight flag that can be unset,
 * and an event type. The nested Engine singleton builds one AttributeEngine per field in
 * initialise(). Equality, copy, validation and delta each run the superclass step for inherited
 * attributes first, then hand each field to its attribute engine in a fixed order. Validation and
 * delta cache their results in their contexts, keyed by this object or by the (this, right) pair.
 */
package selveria.cfmu.ps.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.MapTypeEngine;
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
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.atfcm.EventType;
import selveria.cfmu.cua.domain.atfcm.FieldDataSet;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Message containing a flight data update.
 *
 * @exclude --
 */
@SuppressWarnings("all")
public final class FlightDataMessage
  extends ESBMessage
{
  /**
   * The setters and getters pass the payload and the unit map by reference.
   */
  private FieldDataSet _flightData;
  private Map<String, Period> _anuIds;
  /**
   * This primitive value is paired with _sensitiveFlightNull below; together they act as a
   * nullable boolean.
   */
  private boolean _sensitiveFlight;
  /**
   * Starts true, so a new message reports the flag as unset, and getSensitiveFlight throws until
   * setSensitiveFlight is called.
   */
  private boolean _sensitiveFlightNull = true;
  private EventType _flightEvent;

  private static final long serialVersionUID = 1L;

  @Override
  public boolean isSupportedBy(NMVersion irVersion)
  {
    return true;
  }

  public static final class Engine
    extends ESBMessage.Engine
  {
    /**
     * A singleton registered as a concrete, final type; its attribute engines stay null until
     * initialise() runs.
     */
    public static final Engine instance = new Engine(FlightDataMessage.class,
                                                     false, // is abstract?
                                                     true // is concrete type final
    );
    /**
     * There is one engine per field of this class, each keyed by the matching Attributes constant;
     * the deep operations reach them through Engine.instance.
     */
    public AttributeEngine<Attributes> _flightData;
    public AttributeEngine<Attributes> _anuIds;
    public AttributeEngine<Attributes> _sensitiveFlight;
    public AttributeEngine<Attributes> _flightEvent;

    protected Engine(final Class<?> type,
                     final boolean isAbstract,
                     final boolean isFinal)
    {
      super(type,
            isAbstract,
            isFinal);
    }

    @Override
    protected void initialise()
    {
      // The parent's attributes are set up first. The HashSet below is a single instance handed to
      // all four attribute engines.
      super.initialise();
      // shared by all attribute engines
      HashSet<ValidationContext> affectingContexts = new HashSet<>();
      {
        // assert stuff for flightData
        TypeEngine defaultExpectedType = null;
        // field selveria.cfmu.ps.iem.FlightDataMessage.flightData
        defaultExpectedType = new ClassTypeEngine(FieldDataSet.Engine.instance);

        // Both maps are left empty, so no context-specific engine or optionality is given for this
        // attribute.
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

        _flightData = new AttributeEngine<FlightDataMessage.Attributes>(
          FlightDataMessage.Attributes.flightData,
          false,
          defaultExpectedType, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // assert stuff for anuIds
        TypeEngine defaultExpectedType = null;
        // field selveria.cfmu.ps.iem.FlightDataMessage.anuIds
        defaultExpectedType = new MapTypeEngine(
          1,
          1000,
          false,
          true,
          false,
          false,
          new TypedefTypeEngine(AirNavigationUnitIdEngine.instance),
          new ClassTypeEngine(Period.Engine.instance));

        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

        // Unit ids are checked as keys by the AirNavigationUnitIdEngine typedef, and Period values
        // by the Period class engine. The numeric and boolean map arguments above are passed to
        // MapTypeEngine as they stand.
        _anuIds = new AttributeEngine<FlightDataMessage.Attributes>(
          FlightDataMessage.Attributes.anuIds,
          false,
          defaultExpectedType, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // assert stuff for sensitiveFlight
        TypeEngine defaultExpectedType = null;
        // field selveria.cfmu.ps.iem.FlightDataMessage.sensitiveFlight
        defaultExpectedType = new BooleanTypeEngine();

        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

        // This is a plain BooleanTypeEngine; the unset state is passed separately as
        // _sensitiveFlightNull in validate, deepEquals and delta.
        _sensitiveFlight = new AttributeEngine<FlightDataMessage.Attributes>(
          FlightDataMessage.Attributes.sensitiveFlight,
          false,
          defaultExpectedType, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // assert stuff for flightEvent
        TypeEngine defaultExpectedType = null;
        // field selveria.cfmu.ps.iem.FlightDataMessage.flightEvent
        defaultExpectedType = new EnumTypeEngine(EventType.Engine.instance);

        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

        _flightEvent = new AttributeEngine<FlightDataMessage.Attributes>(
          FlightDataMessage.Attributes.flightEvent,
          false,
          defaultExpectedType, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public FlightDataMessage create()
    {
      // Returns a fresh instance with all reference fields null and the sensitive flag unset.
      return new FlightDataMessage();
    }
  }

  /**
   * @exclude
   */
  public static final String TYPE_ID = "ps_FlightDataMessage";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    // The message itself serves as its delta identity.
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass)
  {
    // Returns TYPE_ID when asked for this class or its direct superclass, and otherwise defers to
    // the superclass. For example, invokerClass ESBMessage.class gives "ps_FlightDataMessage".
    if ((FlightDataMessage.class != invokerClass) && (FlightDataMessage.class.getSuperclass() != invokerClass))
    {
      return super.typeId(invokerClass);
    }
    else
    {
      return TYPE_ID;
    }
  }

  /**
   * Set the payload of the message
   *
   * @param iFlightData the payload
   */
  public void setFlightData(FieldDataSet iFlightData)
  {
    _flightData = iFlightData;
  }

  /**
   * Get the payload of the message
   *
   * @return the payload
   */
  public FieldDataSet getFlightData()
  {
    return _flightData;
  }

  /**
   * Set the air navigation unit ids
   *
   * @param iAnuIds anu ids
   */
  public void setAnuIds(Map<String, Period> iAnuIds)
  {
    _anuIds = iAnuIds;
  }

  /**
   * Get the air navigation unit ids
   *
   * @return anu ids
   */
  public Map<String, Period> getAnuIds()
  {
    return _anuIds;
  }

  /**
   * Sets whether the current flight is flagged sensitive. Calling this setter also sets 'sensitiveFlightNull' to false.
   *
   * @param sensitiveFlight new value of property sensitiveFlight.
   */
  public void setSensitiveFlight(boolean sensitiveFlight)
  {
    _sensitiveFlight = sensitiveFlight;
    // Clears the unset flag, so from now on the getter returns the stored value.
    _sensitiveFlightNull = false;
  }

  /**
   * Gets whether the current flight is flagged sensitive
   *
   * @return the value of property sensitiveFlight.
   */
  public boolean getSensitiveFlight()
  {
    // Reading an unset flag throws instead of returning a default false.
    if (_sensitiveFlightNull)
    {
      throw new UndefinedPrimitiveFieldException("sensitiveFlight");
    }

    return _sensitiveFlight;
  }

  /**
   * Sets "sensitiveFlight" property to be null.
   */
  public void setSensitiveFlightNull()
  {
    // Only the flag changes. The old boolean stays stored but is hidden, because the getter checks
    // the flag, and deepEquals, delta, validation and copy all carry the flag along with the
    // value.
    _sensitiveFlightNull = true;
  }

  /**
   * Tells whether "sensitiveFlight" property is null or not.
   */
  public boolean isSensitiveFlightNull()
  {
    return _sensitiveFlightNull;
  }

  /**
   * Set the flight event
   *
   * @param iFlightEvent the flight event
   */
  public void setFlightEvent(EventType iFlightEvent)
  {
    _flightEvent = iFlightEvent;
  }

  /**
   * Get the flight event
   *
   * @return the flight event
   */
  public EventType getFlightEvent()
  {
    return _flightEvent;
  }

  /**
   * @exclude
   */
  @Override
  public int hashCode()
  {
    // Delegates to the superclass, so the four fields of this class do not affect the hash.
    return super.hashCode();
  }

  /**
   * Creates a copy of this object.
   *
   * @return a copy of this object.
   */
  @Override
  public FlightDataMessage copy()
  {
    // Each call uses a fresh IEM CopyContext, so no copy state is shared between calls.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * @exclude --
   */
  @Override
  public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
  {
    // The same reference counts as equal at once, which skips the superclass and field checks.
    boolean isEqual = (this == obj);

    if (isEqual)
      return isEqual;

    // The inherited attributes must match first; only then are this class's fields compared.
    isEqual = super.deepEquals(obj, context);

    if (isEqual)
    {
      // An object of another class counts as unequal, even when its inherited attributes match.
      if (obj instanceof FlightDataMessage)
      {
        final FlightDataMessage that = (FlightDataMessage) obj;
        // The comparison short-circuits in field order. For sensitiveFlight, both values and both
        // null flags are passed to its engine.
        isEqual = (
          Engine.instance._flightData.deepEquals(_flightData, that._flightData, context)
          &&
          Engine.instance._anuIds.deepEquals(_anuIds, that._anuIds, context)
          &&
          Engine.instance._sensitiveFlight.deepEquals(_sensitiveFlight, _sensitiveFlightNull, that._sensitiveFlight, that._sensitiveFlightNull, context)
          &&
          Engine.instance._flightEvent.deepEquals(_flightEvent, that._flightEvent, context));
      }
      else
      {
        isEqual = false;
      }
    }

    return isEqual;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion irVersion)
  {
    ClassTypeValidationError result = null;

    // Returns the cached result for a message already visited in this context, which stops a
    // reference cycle from recursing.
    if (context.wasVisited(this))
    {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The message is marked before validating, so a nested path back to it reads the cache.
      context.setVisited(this);

      result = validateClass(context, irVersion);
      context.setVisitedDetails(this, result);
    }

    return result;
  }

  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion irVersion)
  {
    // Inherited checks come first, then per-field errors. No user-class or assertion results are
    // produced, so two nulls are passed to ClassTypeEngine.add.
    ClassTypeValidationError result = super.validateClass(context, irVersion);

    List<AttributeValidationError> attrResult = validateAttributes(context, irVersion);

    String[] usrClsResult = null;

    Map<String, List<ValidationError>> assertResult = null;

    return ClassTypeEngine.add(typeId(),
                               result, attrResult, usrClsResult, assertResult);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion irVersion)
  {
    // The list starts null and grows through AttributeEngine.add, one attribute at a time in
    // declaration order.
    List<AttributeValidationError> fldVldErrs = null;
    fldVldErrs = AttributeEngine.add(fldVldErrs, Engine.instance._flightData.validate(_flightData, context, irVersion));
    fldVldErrs = AttributeEngine.add(fldVldErrs, Engine.instance._anuIds.validate(_anuIds, context, irVersion));
    // The null flag lets the engine judge whether the primitive is present, since a boolean has no
    // null of its own.
    fldVldErrs = AttributeEngine.add(fldVldErrs, Engine.instance._sensitiveFlight.validate(_sensitiveFlight, _sensitiveFlightNull, context, irVersion));
    fldVldErrs = AttributeEngine.add(fldVldErrs, Engine.instance._flightEvent.validate(_flightEvent, context, irVersion));

      return fldVldErrs;
  }

  /**
   * @exclude --
   */
  @Override
  public FlightDataMessage deepCopy(CopyContext context)
  {
    FlightDataMessage flightDataMessage = new FlightDataMessage();

    // Copies the inherited attributes first, then each field of this class, into the new instance.
    deepCopyAttributes(flightDataMessage, context);

    return flightDataMessage;
  }

  protected void deepCopyAttributes(FlightDataMessage flightDataMessage, CopyContext context)
  {
    super.deepCopyAttributes(flightDataMessage, context);

    flightDataMessage._flightData =
      (FieldDataSet) Engine.instance._flightData.deepCopy(_flightData, context);

    flightDataMessage._anuIds =
      (Map<String, Period>) Engine.instance._anuIds.deepCopy(_anuIds, context);

    // The primitive is copied directly along with its flag, so an unset state stays unset in the
    // copy.
    flightDataMessage._sensitiveFlight = _sensitiveFlight;
    flightDataMessage._sensitiveFlightNull = _sensitiveFlightNull;

    flightDataMessage._flightEvent =
      (EventType) Engine.instance._flightEvent.deepCopy(_flightEvent, context);
  }

  /**
   * @exclude --
   */
  @Override
  public ClassTypeDelta delta(final ModelObject right,
                              final DeltaContext context)
  {
    ClassTypeDelta ctd = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);

    // A pair already compared returns its cached delta.
    if (context.wasVisited(identityPair))
    {
      ctd = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is recorded before the attributes are compared, so a nested reference back to it
      // reads the cache.
      context.setVisited(identityPair);

      // When right is null, only a null delta is reported and no attributes are compared.
      if (right == null)
      {
        ctd = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        ctd.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(right.typeId()))
      {
        // When the type ids differ, only the pair of type ids is reported.
        ctd = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(right.typeId());
        ctd.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // This is reached only when the type ids match; the cast assumes a matching id means a
        // FlightDataMessage.
        List<AttributeDelta> deltas = deltaAttributes(((FlightDataMessage) right), context);

        // A null list means no attribute differs, and ctd stays null.
        if (deltas != null)
        {
          ctd = new ClassTypeDelta();
          ctd.setTypeId(this.typeId());

          AttributeDelta[] deltaArray = new AttributeDelta[deltas.size()];
          deltas.toArray(deltaArray);
          ctd.setAttributeDeltas(deltaArray);
        }
      }

      // Only non-null results are cached; an equal pair stays marked as visited but has no stored
      // details.
      if (ctd != null)
      {
        context.setVisitedDetails(identityPair, ctd);
      }
    }

    return ctd;
  }

  protected List<AttributeDelta> deltaAttributes(FlightDataMessage right,
                                                 DeltaContext context)
  {
    // Inherited attribute deltas come first, and this class's deltas are appended after them.
    List<AttributeDelta> attrDeltas = super.deltaAttributes(right, context);
    // A policy found under this type id narrows which attributes are compared and picks an
    // algorithm for each one.
    final ClassDeltaPolicy classPolicy =
      (ClassDeltaPolicy) context.getPolicy(typeId());

    // Without a policy, all four fields are compared with their default algorithms.
    if (classPolicy == null)
    {
      attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._flightData.delta(_flightData, right._flightData, context));
      attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._anuIds.delta(_anuIds, right._anuIds, context));
      // An unset flag becomes null before comparison. For example, left unset and right set to
      // false gives delta(null, Boolean.FALSE).
      attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._sensitiveFlight.delta(_sensitiveFlightNull ? null : Boolean.valueOf(_sensitiveFlight), right._sensitiveFlightNull ? null : Boolean.valueOf(right._sensitiveFlight), context));
      attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._flightEvent.delta(_flightEvent, right._flightEvent, context));
    }
    else
    {
      // With a policy, any attribute missing from it is skipped.
      if (classPolicy.containsAttribute(Attributes.flightData))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightData);
        attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._flightData.delta(_flightData, right._flightData, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.anuIds))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuIds);
        attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._anuIds.delta(_anuIds, right._anuIds, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.sensitiveFlight))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sensitiveFlight);
        attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._sensitiveFlight.delta(_sensitiveFlightNull ? null : Boolean.valueOf(_sensitiveFlight), right._sensitiveFlightNull ? null : Boolean.valueOf(right._sensitiveFlight), algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.flightEvent))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightEvent);
        attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._flightEvent.delta(_flightEvent, right._flightEvent, algorithm, context));
      }
    }

    return attrDeltas;
  }

  /**
   * The inherited attributes id, topic, timestamp and originator come before this class's four
   * fields. These constants key the attribute engines and the policy lookups in deltaAttributes.
   */
  public enum Attributes
    implements Versioned
  {
    id,
    topic,
    timestamp,
    originator,
    flightData,
    anuIds,
    sensitiveFlight,
    flightEvent;

    public boolean isSupportedBy(NMVersion irVersion)
    {
      // Every attribute counts as supported for any version.
      return true;
    }
  }
}

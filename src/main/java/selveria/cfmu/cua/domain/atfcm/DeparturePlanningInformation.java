/*
 * Holds a set of departure planning attributes (times, dates, identifier strings, status enums and
 * a status array) as a model object, and runs equality, validation, copying and difference
 * computation over them. Each of these operations first lets CasCommand handle its inherited
 * attributes, then walks this class's own fields in declaration order, handing each field to the
 * matching AttributeEngine held by the static Engine.instance. Validation and delta record each
 * visited object or object pair in the caller's context, so shared or cyclic references are
 * processed once per context. The attribute engine fields of Engine stay null until
 * Engine.initialise has built them, and every equality, validation, copy and delta step here
 * dereferences them.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.IFPLId_DataTypeEngine;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Extends CasCommand, whose attributes are handled before this class's own in deepEquals,
 * validateClass, deepCopyAttributes and deltaAttributes, because each of those calls super first.
 * A new instance has every field null, and fields change only through the setters or when
 * deepCopyAttributes fills a fresh copy.
 */
public class DeparturePlanningInformation extends CasCommand
{
  /**
   * Fixed serialization version, so adding or removing fields does not by itself change the stream
   * identity; under Java serialization rules, fields absent from an older stream are then left at
   * their default null.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Type identifier returned by both typeId overloads and used as the key for the ClassDeltaPolicy
   * lookup in deltaAttributes. delta also compares typeId strings to decide whether two objects
   * are compared attribute by attribute, so changing this value changes both policy lookup and
   * delta matching.
   */
  public static final String TYPE_ID = "_atfcm_DeparturePlanningInformation";

  /**
   * Status enum, handled through an EnumTypeEngine. It is the only attribute whose AttributeEngine
   * is built with false as its second constructor argument; every other field below gets true.
   */
  private DPIStatus _dpiStatus;
  /**
   * Identifier string whose format is checked by a TypedefTypeEngine over IFPLId_DataTypeEngine;
   * _ifplIdInbound is wired to the same data-type engine.
   */
  private String _ifplId;
  /**
   * _tobt, _tsat, _taxitime and _ttot are TimeHHMM values; each has its own ClassTypeEngine
   * wrapper over TimeHHMM.Engine.instance, so they are validated, copied and diffed independently
   * of one another.
   */
  private TimeHHMM _tobt;
  private TimeHHMM _tsat;
  private TimeHHMM _taxitime;
  private TimeHHMM _ttot;
  /**
   * Date part held in this package's date class, kept apart from the TimeHHMM in _sobt. The two
   * are separate attributes, so a date change and a time change show up as two different attribute
   * deltas.
   */
  private date _sobd;
  private TimeHHMM _sobt;
  /**
   * Same split of date and TimeHHMM as _sobd and _sobt, again treated as two independent
   * attributes by validation, equality and delta.
   */
  private date _aobd;
  private TimeHHMM _aobt;
  /**
   * String checked through a TypedefTypeEngine over ProcedureDataTypeEngine, so it is validated
   * against that data type rather than accepted as free text.
   */
  private String _sid;
  private String _aircraftTypeICAO;
  private String _registrationMark;
  /**
   * Array of enum values; its engine is an ArrayTypeEngine wrapping one EnumTypeEngine for the
   * elements. The setter and getter share the array reference with the caller, so changes made to
   * the array after setting it are seen by this object.
   */
  private DepartureStatus_ADEXP[] _departureStatus;
  /**
   * Enum attribute, handled through an EnumTypeEngine in the same way as _dpiStatus and
   * _flightStatusOutbound.
   */
  private ReasonForDPICancellation_ADEXP _reason;
  private ATVFlightStatusOutbound _flightStatusOutbound;
  /**
   * Each IATA string below has a typedef engine; departure and destination aerodromes share
   * AerodromeIataIdEngine, while the aircraft type and aircraft id use separate engines.
   */
  private String _aircraftTypeIATA;
  private String _aircraftIATAId;
  private String _aerodromeOfDepartureIATA;
  private String _aerodromeOfDestinationIATA;
  /**
   * Runway string checked through RunwayIdEngine; terminal and apron stand below share
   * TerminalOrApronStandNameEngine, so both obey the same format rules.
   */
  private String _departureRunway;
  private String _departureTerminal;
  private String _departureApronStand;
  /**
   * _ifplIdInbound and _registrationMarkInbound reuse the data-type engines of _ifplId and
   * _registrationMark, while _aircraftIdInbound is checked through AircraftIdEngine.
   */
  private String _aircraftIdInbound;
  private String _ifplIdInbound;
  private String _registrationMarkInbound;
  /**
   * Combined date-and-time values held as dateAndHms, each with its own ClassTypeEngine over
   * dateAndHms.Engine.instance.
   */
  private dateAndHms _scheduledOffBlockTime;
  private dateAndHms _airportSlotDeparture;
  /**
   * Three further TimeHHMM attributes, wired exactly like _tobt with separate ClassTypeEngine
   * wrappers.
   */
  private TimeHHMM _turnaroundTargetTakeOffTime;
  private TimeHHMM _earliestTargetTakeOffTime;
  private TimeHHMM _consolidatedTargetTakeOffTime;

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass)
  {
    return ((invokerClass == DeparturePlanningInformation.class)
            || (invokerClass == DeparturePlanningInformation.class.getSuperclass()))
        ? TYPE_ID
        : super.typeId(invokerClass);
  }

  /**
   * Leaves every field null; Engine.create and deepCopy both start from this empty state before
   * any attribute is set.
   */
  public DeparturePlanningInformation()
  {
    super();
  }

  /**
   * Setters store the argument as given, including null, with no format or range check; those
   * rules are applied only when validate runs each value through its attribute engine.
   */
  public void setDpiStatus(final DPIStatus dpiStatus)
  {
    _dpiStatus = dpiStatus;
  }

  public DPIStatus getDpiStatus()
  {
    return _dpiStatus;
  }

  /**
   * The identifier is not checked against IFPLId_DataTypeEngine here; an invalid string is
   * accepted and only reported later by validate.
   */
  public void setIfplId(final String ifplId)
  {
    _ifplId = ifplId;
  }

  public String getIfplId()
  {
    return _ifplId;
  }

  public void setTobt(final TimeHHMM tobt)
  {
    _tobt = tobt;
  }

  public TimeHHMM getTobt()
  {
    return _tobt;
  }

  public void setTsat(final TimeHHMM tsat)
  {
    _tsat = tsat;
  }

  public TimeHHMM getTsat()
  {
    return _tsat;
  }

  public void setTaxitime(final TimeHHMM taxitime)
  {
    _taxitime = taxitime;
  }

  public TimeHHMM getTaxitime()
  {
    return _taxitime;
  }

  public void setTtot(final TimeHHMM ttot)
  {
    _ttot = ttot;
  }

  public TimeHHMM getTtot()
  {
    return _ttot;
  }

  /**
   * Date and time of the same moment are set separately; setting one does not touch the other, so
   * they can disagree until validate or a caller checks them.
   */
  public void setSobd(final date sobd)
  {
    _sobd = sobd;
  }

  public date getSobd()
  {
    return _sobd;
  }

  public void setSobt(final TimeHHMM sobt)
  {
    _sobt = sobt;
  }

  public TimeHHMM getSobt()
  {
    return _sobt;
  }

  public void setAobd(final date aobd)
  {
    _aobd = aobd;
  }

  public date getAobd()
  {
    return _aobd;
  }

  public void setAobt(final TimeHHMM aobt)
  {
    _aobt = aobt;
  }

  public TimeHHMM getAobt()
  {
    return _aobt;
  }

  public void setSid(final String sid)
  {
    _sid = sid;
  }

  public String getSid()
  {
    return _sid;
  }

  public void setAircraftTypeICAO(final String aircraftTypeICAO)
  {
    _aircraftTypeICAO = aircraftTypeICAO;
  }

  public String getAircraftTypeICAO()
  {
    return _aircraftTypeICAO;
  }

  public void setRegistrationMark(final String registrationMark)
  {
    _registrationMark = registrationMark;
  }

  public String getRegistrationMark()
  {
    return _registrationMark;
  }

  /**
   * Stores the caller's array itself, not a copy, and getDepartureStatus returns that same
   * reference.
   */
  public void setDepartureStatus(final DepartureStatus_ADEXP[] departureStatus)
  {
    _departureStatus = departureStatus;
  }

  public DepartureStatus_ADEXP[] getDepartureStatus()
  {
    return _departureStatus;
  }

  public void setReason(final ReasonForDPICancellation_ADEXP reason)
  {
    _reason = reason;
  }

  public ReasonForDPICancellation_ADEXP getReason()
  {
    return _reason;
  }

  public void setFlightStatusOutbound(final ATVFlightStatusOutbound flightStatusOutbound)
  {
    _flightStatusOutbound = flightStatusOutbound;
  }

  public ATVFlightStatusOutbound getFlightStatusOutbound()
  {
    return _flightStatusOutbound;
  }

  public void setAircraftTypeIATA(final String aircraftTypeIATA)
  {
    _aircraftTypeIATA = aircraftTypeIATA;
  }

  public String getAircraftTypeIATA()
  {
    return _aircraftTypeIATA;
  }

  public void setAircraftIATAId(final String aircraftIATAId)
  {
    _aircraftIATAId = aircraftIATAId;
  }

  public String getAircraftIATAId()
  {
    return _aircraftIATAId;
  }

  public void setAerodromeOfDepartureIATA(final String aerodromeOfDepartureIATA)
  {
    _aerodromeOfDepartureIATA = aerodromeOfDepartureIATA;
  }

  public String getAerodromeOfDepartureIATA()
  {
    return _aerodromeOfDepartureIATA;
  }

  public void setAerodromeOfDestinationIATA(final String aerodromeOfDestinationIATA)
  {
    _aerodromeOfDestinationIATA = aerodromeOfDestinationIATA;
  }

  public String getAerodromeOfDestinationIATA()
  {
    return _aerodromeOfDestinationIATA;
  }

  public void setDepartureRunway(final String departureRunway)
  {
    _departureRunway = departureRunway;
  }

  public String getDepartureRunway()
  {
    return _departureRunway;
  }

  public void setDepartureTerminal(final String departureTerminal)
  {
    _departureTerminal = departureTerminal;
  }

  public String getDepartureTerminal()
  {
    return _departureTerminal;
  }

  public void setDepartureApronStand(final String departureApronStand)
  {
    _departureApronStand = departureApronStand;
  }

  public String getDepartureApronStand()
  {
    return _departureApronStand;
  }

  public void setAircraftIdInbound(final String aircraftIdInbound)
  {
    _aircraftIdInbound = aircraftIdInbound;
  }

  public String getAircraftIdInbound()
  {
    return _aircraftIdInbound;
  }

  public void setIfplIdInbound(final String ifplIdInbound)
  {
    _ifplIdInbound = ifplIdInbound;
  }

  public String getIfplIdInbound()
  {
    return _ifplIdInbound;
  }

  public void setRegistrationMarkInbound(final String registrationMarkInbound)
  {
    _registrationMarkInbound = registrationMarkInbound;
  }

  public String getRegistrationMarkInbound()
  {
    return _registrationMarkInbound;
  }

  /**
   * dateAndHms values are stored by reference, like the other object-typed fields.
   */
  public void setScheduledOffBlockTime(final dateAndHms scheduledOffBlockTime)
  {
    _scheduledOffBlockTime = scheduledOffBlockTime;
  }

  public dateAndHms getScheduledOffBlockTime()
  {
    return _scheduledOffBlockTime;
  }

  public void setAirportSlotDeparture(final dateAndHms airportSlotDeparture)
  {
    _airportSlotDeparture = airportSlotDeparture;
  }

  public dateAndHms getAirportSlotDeparture()
  {
    return _airportSlotDeparture;
  }

  public void setTurnaroundTargetTakeOffTime(final TimeHHMM turnaroundTargetTakeOffTime)
  {
    _turnaroundTargetTakeOffTime = turnaroundTargetTakeOffTime;
  }

  public TimeHHMM getTurnaroundTargetTakeOffTime()
  {
    return _turnaroundTargetTakeOffTime;
  }

  public void setEarliestTargetTakeOffTime(final TimeHHMM earliestTargetTakeOffTime)
  {
    _earliestTargetTakeOffTime = earliestTargetTakeOffTime;
  }

  public TimeHHMM getEarliestTargetTakeOffTime()
  {
    return _earliestTargetTakeOffTime;
  }

  public void setConsolidatedTargetTakeOffTime(final TimeHHMM consolidatedTargetTakeOffTime)
  {
    _consolidatedTargetTakeOffTime = consolidatedTargetTakeOffTime;
  }

  public TimeHHMM getConsolidatedTargetTakeOffTime()
  {
    return _consolidatedTargetTakeOffTime;
  }

  /**
   * Uses CasCommand's hash alone; none of the fields declared here feed into it, so two instances
   * that differ only in these fields hash alike.
   */
  @Override
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  @Override
  public DeparturePlanningInformation copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject that, final EqualsContext context)
  {
    boolean equals = (this == that);

    if (!equals && super.deepEquals(that, context))
    {
      if (that instanceof DeparturePlanningInformation)
      {
        final DeparturePlanningInformation other = (DeparturePlanningInformation) that;

        // Compares field pairs in declaration order through their attribute engines and stops at
        // the first mismatch, so later engines are not called once a difference is found. A field
        // added to the class is ignored by equality unless it is added to this chain.
        equals = Engine.instance._dpiStatus.deepEquals(this._dpiStatus, other._dpiStatus, context)
                 && Engine.instance._ifplId.deepEquals(this._ifplId, other._ifplId, context)
                 && Engine.instance._tobt.deepEquals(this._tobt, other._tobt, context)
                 && Engine.instance._tsat.deepEquals(this._tsat, other._tsat, context)
                 && Engine.instance._taxitime.deepEquals(this._taxitime, other._taxitime, context)
                 && Engine.instance._ttot.deepEquals(this._ttot, other._ttot, context)
                 && Engine.instance._sobd.deepEquals(this._sobd, other._sobd, context)
                 && Engine.instance._sobt.deepEquals(this._sobt, other._sobt, context)
                 && Engine.instance._aobd.deepEquals(this._aobd, other._aobd, context)
                 && Engine.instance._aobt.deepEquals(this._aobt, other._aobt, context)
                 && Engine.instance._sid.deepEquals(this._sid, other._sid, context)
                 && Engine.instance._aircraftTypeICAO.deepEquals(this._aircraftTypeICAO, other._aircraftTypeICAO,
                                                                 context)
                 && Engine.instance._registrationMark.deepEquals(this._registrationMark, other._registrationMark, context)
                 && Engine.instance._departureStatus.deepEquals(this._departureStatus, other._departureStatus, context)
                 && Engine.instance._reason.deepEquals(this._reason, other._reason, context)
                 && Engine.instance._flightStatusOutbound.deepEquals(this._flightStatusOutbound, other._flightStatusOutbound, context)
                 && Engine.instance._aircraftTypeIATA.deepEquals(this._aircraftTypeIATA, other._aircraftTypeIATA, context)
                 && Engine.instance._aircraftIATAId.deepEquals(this._aircraftIATAId, other._aircraftIATAId, context)
                 && Engine.instance._aerodromeOfDepartureIATA.deepEquals(this._aerodromeOfDepartureIATA, other._aerodromeOfDepartureIATA, context)
                 && Engine.instance._aerodromeOfDestinationIATA.deepEquals(this._aerodromeOfDestinationIATA, other._aerodromeOfDestinationIATA, context)
                 && Engine.instance._departureRunway.deepEquals(this._departureRunway, other._departureRunway, context)
                 && Engine.instance._departureTerminal.deepEquals(this._departureTerminal, other._departureTerminal, context)
                 && Engine.instance._departureApronStand.deepEquals(this._departureApronStand, other._departureApronStand, context)
                 && Engine.instance._aircraftIdInbound.deepEquals(this._aircraftIdInbound, other._aircraftIdInbound, context)
                 && Engine.instance._ifplIdInbound.deepEquals(this._ifplIdInbound, other._ifplIdInbound, context)
                 && Engine.instance._registrationMarkInbound.deepEquals(this._registrationMarkInbound, other._registrationMarkInbound, context)
                 && Engine.instance._scheduledOffBlockTime.deepEquals(this._scheduledOffBlockTime, other._scheduledOffBlockTime, context)
                 && Engine.instance._airportSlotDeparture.deepEquals(this._airportSlotDeparture, other._airportSlotDeparture, context)
                 && Engine.instance._turnaroundTargetTakeOffTime.deepEquals(this._turnaroundTargetTakeOffTime, other._turnaroundTargetTakeOffTime, context)
                 && Engine.instance._earliestTargetTakeOffTime.deepEquals(this._earliestTargetTakeOffTime, other._earliestTargetTakeOffTime, context)
                 && Engine.instance._consolidatedTargetTakeOffTime.deepEquals(this._consolidatedTargetTakeOffTime, other._consolidatedTargetTakeOffTime, context);
      }
    }
    return equals;
  }

  @Override
  @SuppressWarnings({"unchecked"})
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    // Validation is memoised per object in the context: a second call with the same context
    // returns the stored error object instead of validating again.
    ClassTypeValidationError result = null;
    if (context.wasVisited(this))
    {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marked as visited before validateClass runs, so a reference cycle leading back to this
      // object takes the first branch instead of recursing without end.
      context.setVisited(this);

      result = validateClass(context, version);

      // Stores the outcome against this object so later calls with the same context can reuse it.
      context.setVisitedDetails(this, result);
    }
    return result;
  }

  /**
   * Builds this class's error record by merging CasCommand's result with the per-attribute errors.
   * This class contributes no element errors and no extra validation errors; both are passed to
   * ClassTypeEngine.add as null, together with TYPE_ID from typeId().
   */
  @SuppressWarnings({"unchecked"})
  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    // Inherited attributes are validated first, and their errors form the base that this class's
    // attribute errors are added to.
    final ClassTypeValidationError superResult = super.validateClass(context, version);

    // Add attribute validation errors:
    final List<AttributeValidationError> attributeValidationErrors = validateAttributes(context, version);

    // Add EM Element errors:
    final String[] emElementErrors = null;

    // Add validation errors:
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrors = null;

    // Add the errors to our parent's errors:
    return ClassTypeEngine.add(
        this.typeId(), superResult, attributeValidationErrors, emElementErrors, validationErrors);
  }

  /**
   * Collects attribute errors in declaration order. The list starts null and is only ever produced
   * by AttributeEngine.add, which receives each engine's validate result in turn, so the outcome
   * for a fully valid object depends on how add treats empty results.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    List<AttributeValidationError> result = null;

    // Each line hands one field, the context and the NMVersion to that field's engine; a field
    // left out of this sequence is never validated.
    result = AttributeEngine.add(result, Engine.instance._dpiStatus.validate(this._dpiStatus, context, version));
    result = AttributeEngine.add(result, Engine.instance._ifplId.validate(this._ifplId, context, version));
    result = AttributeEngine.add(result, Engine.instance._tobt.validate(this._tobt, context, version));
    result = AttributeEngine.add(result, Engine.instance._tsat.validate(this._tsat, context, version));
    result = AttributeEngine.add(result, Engine.instance._taxitime.validate(this._taxitime, context, version));
    result = AttributeEngine.add(result, Engine.instance._ttot.validate(this._ttot, context, version));
    result = AttributeEngine.add(result, Engine.instance._sobd.validate(this._sobd, context, version));
    result = AttributeEngine.add(result, Engine.instance._sobt.validate(this._sobt, context, version));
    result = AttributeEngine.add(result, Engine.instance._aobd.validate(this._aobd, context, version));
    result = AttributeEngine.add(result, Engine.instance._aobt.validate(this._aobt, context, version));
    result = AttributeEngine.add(result, Engine.instance._sid.validate(this._sid, context, version));
    result = AttributeEngine.add(result, Engine.instance._aircraftTypeICAO.validate(this._aircraftTypeICAO, context, version));
    result = AttributeEngine.add(result, Engine.instance._registrationMark.validate(this._registrationMark, context, version));
    // The array is handed over whole; its elements are checked by the ArrayTypeEngine and
    // EnumTypeEngine set up in Engine.initialise.
    result = AttributeEngine.add(result, Engine.instance._departureStatus.validate(this._departureStatus, context, version));
    result = AttributeEngine.add(result, Engine.instance._reason.validate(this._reason, context, version));
    result = AttributeEngine.add(result, Engine.instance._flightStatusOutbound.validate(this._flightStatusOutbound,
                                                                                       context, version));
    result = AttributeEngine.add(result, Engine.instance._aircraftTypeIATA.validate(this._aircraftTypeIATA, context, version));
    result = AttributeEngine.add(result, Engine.instance._aircraftIATAId.validate(this._aircraftIATAId, context, version));
    result = AttributeEngine.add(result, Engine.instance._aerodromeOfDepartureIATA.validate(this._aerodromeOfDepartureIATA, context, version));
    result = AttributeEngine.add(result, Engine.instance._aerodromeOfDestinationIATA.validate(this._aerodromeOfDestinationIATA, context, version));
    result = AttributeEngine.add(result, Engine.instance._departureRunway.validate(this._departureRunway, context, version));
    result = AttributeEngine.add(result, Engine.instance._departureTerminal.validate(this._departureTerminal, context, version));
    result = AttributeEngine.add(result, Engine.instance._departureApronStand.validate(this._departureApronStand, context, version));
    result = AttributeEngine.add(result, Engine.instance._aircraftIdInbound.validate(this._aircraftIdInbound, context, version));
    result = AttributeEngine.add(result, Engine.instance._ifplIdInbound.validate(this._ifplIdInbound, context, version));
    result = AttributeEngine.add(result, Engine.instance._registrationMarkInbound.validate(this._registrationMarkInbound, context, version));
    result = AttributeEngine.add(result, Engine.instance._scheduledOffBlockTime.validate(this._scheduledOffBlockTime, context, version));
    result = AttributeEngine.add(result, Engine.instance._airportSlotDeparture.validate(this._airportSlotDeparture, context, version));
    result = AttributeEngine.add(result, Engine.instance._turnaroundTargetTakeOffTime.validate(this._turnaroundTargetTakeOffTime, context, version));
    result = AttributeEngine.add(result, Engine.instance._earliestTargetTakeOffTime.validate(this._earliestTargetTakeOffTime, context, version));
    // Last attribute; the order of the accumulated errors follows the order of these calls.
    result = AttributeEngine.add(result, Engine.instance._consolidatedTargetTakeOffTime.validate(this._consolidatedTargetTakeOffTime, context, version));
    return result;
  }

  @Override
  public DeparturePlanningInformation deepCopy(final CopyContext context)
  {
    final DeparturePlanningInformation copy = new DeparturePlanningInformation();

    // Copy all the attributes:
    deepCopyAttributes(copy, context);

    // All done:
    return copy;
  }

  /**
   * Copies CasCommand's attributes into the new object first, then each field through its
   * attribute engine. A field missing from this list stays null in the copy.
   */
  protected void deepCopyAttributes(final DeparturePlanningInformation copy, final CopyContext context)
  {
    super.deepCopyAttributes(copy, context);

    // Each engine returns Object, so the result is cast back to the field's type; an engine wired
    // to a different type in initialise would fail here with ClassCastException.
    copy._dpiStatus = (DPIStatus) Engine.instance._dpiStatus.deepCopy(this._dpiStatus, context);
    copy._ifplId = (String) Engine.instance._ifplId.deepCopy(this._ifplId, context);
    copy._tobt = (TimeHHMM) Engine.instance._tobt.deepCopy(this._tobt, context);
    copy._tsat = (TimeHHMM) Engine.instance._tsat.deepCopy(this._tsat, context);
    copy._taxitime = (TimeHHMM) Engine.instance._taxitime.deepCopy(this._taxitime, context);
    copy._ttot = (TimeHHMM) Engine.instance._ttot.deepCopy(this._ttot, context);
    copy._sobd = (date) Engine.instance._sobd.deepCopy(this._sobd, context);
    copy._sobt = (TimeHHMM) Engine.instance._sobt.deepCopy(this._sobt, context);
    copy._aobd = (date) Engine.instance._aobd.deepCopy(this._aobd, context);
    copy._aobt = (TimeHHMM) Engine.instance._aobt.deepCopy(this._aobt, context);
    copy._sid = (String) Engine.instance._sid.deepCopy(this._sid, context);
    copy._aircraftTypeICAO = (String) Engine.instance._aircraftTypeICAO.deepCopy(this._aircraftTypeICAO, context);
    copy._registrationMark = (String) Engine.instance._registrationMark.deepCopy(this._registrationMark, context);
    // The array copy goes through the ArrayTypeEngine, the same engine used for validating and
    // diffing this field.
    copy._departureStatus = (DepartureStatus_ADEXP[]) Engine.instance._departureStatus.deepCopy(this._departureStatus, context);
    copy._reason = (ReasonForDPICancellation_ADEXP) Engine.instance._reason.deepCopy(this._reason, context);
    copy._flightStatusOutbound = (ATVFlightStatusOutbound) Engine.instance._flightStatusOutbound.deepCopy(this._flightStatusOutbound, context);
    copy._aircraftTypeIATA = (String) Engine.instance._aircraftTypeIATA.deepCopy(this._aircraftTypeIATA, context);
    copy._aircraftIATAId = (String) Engine.instance._aircraftIATAId.deepCopy(this._aircraftIATAId, context);
    copy._aerodromeOfDepartureIATA = (String) Engine.instance._aerodromeOfDepartureIATA.deepCopy(this._aerodromeOfDepartureIATA, context);
    copy._aerodromeOfDestinationIATA = (String) Engine.instance._aerodromeOfDestinationIATA.deepCopy(this._aerodromeOfDestinationIATA, context);
    copy._departureRunway = (String) Engine.instance._departureRunway.deepCopy(this._departureRunway, context);
    copy._departureTerminal = (String) Engine.instance._departureTerminal.deepCopy(this._departureTerminal, context);
    copy._departureApronStand = (String) Engine.instance._departureApronStand.deepCopy(this._departureApronStand, context);
    copy._aircraftIdInbound = (String) Engine.instance._aircraftIdInbound.deepCopy(this._aircraftIdInbound, context);
    copy._ifplIdInbound = (String) Engine.instance._ifplIdInbound.deepCopy(this._ifplIdInbound, context);
    copy._registrationMarkInbound = (String) Engine.instance._registrationMarkInbound.deepCopy(this._registrationMarkInbound, context);
    copy._scheduledOffBlockTime = (dateAndHms) Engine.instance._scheduledOffBlockTime.deepCopy(this._scheduledOffBlockTime, context);
    copy._airportSlotDeparture = (dateAndHms) Engine.instance._airportSlotDeparture.deepCopy(this._airportSlotDeparture, context);
    copy._turnaroundTargetTakeOffTime = (TimeHHMM) Engine.instance._turnaroundTargetTakeOffTime.deepCopy(this._turnaroundTargetTakeOffTime, context);
    copy._earliestTargetTakeOffTime = (TimeHHMM) Engine.instance._earliestTargetTakeOffTime.deepCopy(this._earliestTargetTakeOffTime, context);
    copy._consolidatedTargetTakeOffTime = (TimeHHMM) Engine.instance._consolidatedTargetTakeOffTime.deepCopy(this._consolidatedTargetTakeOffTime, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject that, final DeltaContext context)
  {
    ClassTypeDelta result = null;

    final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
    // A pair seen before returns whatever the context stored for it instead of computing again.
    if (context.wasVisited(pair))
    {
      result = (ClassTypeDelta) context.getVisitedDetails(pair);
    }
    else
    {
      // Important: Put this in the context first:
      context.setVisited(pair);

      // Now create our delta:
      if (that == null)
      {
        // "Left" exists but "right" doesn't:
        result = new ClassTypeDelta();

        // Left present and right missing is recorded as a Boolean delta of FALSE on the left and
        // TRUE on the right; no attribute deltas are computed in this case.
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        result.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(that.typeId()))
      {
        // Type mismatch:
        result = new ClassTypeDelta();

        // Objects whose type ids differ are not compared field by field; the delta records only
        // the two ids, for example TYPE_ID on the left against the other class's id on the right.
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(that.typeId());
        result.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Types match so compare attributes:
        final List<AttributeDelta> attributeDeltas = deltaAttributes((DeparturePlanningInformation) that, context);
        // A null list means no difference was found and yields a null delta. Example: with no
        // policy, if only tobt differs, the list holds the inherited deltas followed by one tobt
        // delta, and the result gets typeId TYPE_ID with those entries.
        if (attributeDeltas != null)
        {
          // Define the delta:
          result = new ClassTypeDelta();

          // Set the type:
          result.setTypeId(this.typeId());

          // Set the deltas:
          final AttributeDelta[] attributes = new AttributeDelta[attributeDeltas.size()];
          // Copies the list into an array of exactly its size, keeping the order in which
          // attributes were compared, inherited ones first.
          attributeDeltas.toArray(attributes);
          result.setAttributeDeltas(attributes);
        }
        else
        {
          // Same as that!
          result = null;
        }
      }

      // Set the result against the pair:
      if (result != null)
      {
        // Only non-null deltas are stored, so for matching objects the pair is marked visited but
        // no details are recorded against it.
        context.setVisitedDetails(pair, result);
      }
    }

    return result;
  }

  /**
   * Starts from CasCommand's attribute deltas and appends this class's own, either for every field
   * or only for those selected by a ClassDeltaPolicy registered under TYPE_ID.
   */
  protected List<AttributeDelta> deltaAttributes(final DeparturePlanningInformation that, final DeltaContext context)
  {
    List<AttributeDelta> result = super.deltaAttributes(that, context);

    // The policy is looked up by TYPE_ID, so it governs only this class's fields; the inherited
    // ones were already handled by super.deltaAttributes.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // With no policy, each field is compared using its engine's three-argument delta, with no
    // TypeDeltaAlgorithm supplied, in declaration order.
    if (classPolicy == null)
    {
      // No policy, so compare every attribute:
      result = AttributeEngine.add(result, Engine.instance._dpiStatus.delta(this._dpiStatus, that._dpiStatus, context));
      result = AttributeEngine.add(result, Engine.instance._ifplId.delta(this._ifplId, that._ifplId, context));
      result = AttributeEngine.add(result, Engine.instance._tobt.delta(this._tobt, that._tobt, context));
      result = AttributeEngine.add(result, Engine.instance._tsat.delta(this._tsat, that._tsat, context));
      result = AttributeEngine.add(result, Engine.instance._taxitime.delta(this._taxitime, that._taxitime, context));
      result = AttributeEngine.add(result, Engine.instance._ttot.delta(this._ttot, that._ttot, context));
      result = AttributeEngine.add(result, Engine.instance._sobd.delta(this._sobd, that._sobd, context));
      result = AttributeEngine.add(result, Engine.instance._sobt.delta(this._sobt, that._sobt, context));
      result = AttributeEngine.add(result, Engine.instance._aobd.delta(this._aobd, that._aobd, context));
      result = AttributeEngine.add(result, Engine.instance._aobt.delta(this._aobt, that._aobt, context));
      result = AttributeEngine.add(result, Engine.instance._sid.delta(this._sid, that._sid, context));
      result = AttributeEngine.add(result, Engine.instance._aircraftTypeICAO.delta(this._aircraftTypeICAO, that._aircraftTypeICAO, context));
      result = AttributeEngine.add(result, Engine.instance._registrationMark.delta(this._registrationMark, that._registrationMark, context));
      result = AttributeEngine.add(result, Engine.instance._departureStatus.delta(this._departureStatus, that._departureStatus, context));
      result = AttributeEngine.add(result, Engine.instance._reason.delta(this._reason, that._reason, context));
      result = AttributeEngine.add(result, Engine.instance._flightStatusOutbound.delta(this._flightStatusOutbound, that._flightStatusOutbound, context));
      result = AttributeEngine.add(result, Engine.instance._aircraftTypeIATA.delta(this._aircraftTypeIATA, that._aircraftTypeIATA, context));
      result = AttributeEngine.add(result, Engine.instance._aircraftIATAId.delta(this._aircraftIATAId, that._aircraftIATAId, context));
      result = AttributeEngine.add(result, Engine.instance._aerodromeOfDepartureIATA.delta(this._aerodromeOfDepartureIATA, that._aerodromeOfDepartureIATA, context));
      result = AttributeEngine.add(result, Engine.instance._aerodromeOfDestinationIATA.delta(this._aerodromeOfDestinationIATA, that._aerodromeOfDestinationIATA, context));
      result = AttributeEngine.add(result, Engine.instance._departureRunway.delta(this._departureRunway, that._departureRunway, context));
      result = AttributeEngine.add(result, Engine.instance._departureTerminal.delta(this._departureTerminal, that._departureTerminal, context));
      result = AttributeEngine.add(result, Engine.instance._departureApronStand.delta(this._departureApronStand, that._departureApronStand, context));
      result = AttributeEngine.add(result, Engine.instance._aircraftIdInbound.delta(this._aircraftIdInbound, that._aircraftIdInbound, context));
      result = AttributeEngine.add(result, Engine.instance._ifplIdInbound.delta(this._ifplIdInbound, that._ifplIdInbound, context));
      result = AttributeEngine.add(result, Engine.instance._registrationMarkInbound.delta(this._registrationMarkInbound, that._registrationMarkInbound, context));
      result = AttributeEngine.add(result, Engine.instance._scheduledOffBlockTime.delta(this._scheduledOffBlockTime, that._scheduledOffBlockTime, context));
      result = AttributeEngine.add(result, Engine.instance._airportSlotDeparture.delta(this._airportSlotDeparture, that._airportSlotDeparture, context));
      result = AttributeEngine.add(result, Engine.instance._turnaroundTargetTakeOffTime.delta(this._turnaroundTargetTakeOffTime, that._turnaroundTargetTakeOffTime, context));
      result = AttributeEngine.add(result, Engine.instance._earliestTargetTakeOffTime.delta(this._earliestTargetTakeOffTime, that._earliestTargetTakeOffTime, context));
      result = AttributeEngine.add(result, Engine.instance._consolidatedTargetTakeOffTime.delta(this._consolidatedTargetTakeOffTime, that._consolidatedTargetTakeOffTime, context));
    }
    else
    {
      // With a policy, only attributes it contains are compared, each with the algorithm the
      // policy gives for it. Example: a policy holding just tobt and ttot adds at most those two
      // deltas after the inherited ones; every other field is skipped even if it differs.
      if (classPolicy.containsAttribute(Attributes.dpiStatus))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dpiStatus);
        result = AttributeEngine.add(result, Engine.instance._dpiStatus.delta(this._dpiStatus, that._dpiStatus,
                                                                              deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ifplId))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifplId);
        result = AttributeEngine.add(result, Engine.instance._ifplId.delta(this._ifplId, that._ifplId,
                                                                           deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.tobt))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tobt);
        result = AttributeEngine.add(result, Engine.instance._tobt.delta(this._tobt, that._tobt,
                                                                         deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.tsat))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tsat);
        result = AttributeEngine.add(result, Engine.instance._tsat.delta(this._tsat, that._tsat,
                                                                         deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.taxitime))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.taxitime);
        result = AttributeEngine.add(result, Engine.instance._taxitime.delta(this._taxitime, that._taxitime,
                                                                             deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ttot))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ttot);
        result = AttributeEngine.add(result, Engine.instance._ttot.delta(this._ttot, that._ttot,
                                                                         deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.sobd))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sobd);
        result = AttributeEngine.add(result, Engine.instance._sobd.delta(this._sobd, that._sobd,
                                                                         deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.sobt))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sobt);
        result = AttributeEngine.add(result, Engine.instance._sobt.delta(this._sobt, that._sobt,
                                                                         deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aobd))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aobd);
        result = AttributeEngine.add(result, Engine.instance._aobd.delta(this._aobd, that._aobd,
                                                                         deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aobt))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aobt);
        result = AttributeEngine.add(result, Engine.instance._aobt.delta(this._aobt, that._aobt,
                                                                         deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.sid))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sid);
        result = AttributeEngine.add(result, Engine.instance._sid.delta(this._sid, that._sid,
                                                                         deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aircraftTypeICAO))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftTypeICAO);
        result = AttributeEngine.add(result, Engine.instance._aircraftTypeICAO.delta(this._aircraftTypeICAO, that._aircraftTypeICAO,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.registrationMark))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMark);
        result = AttributeEngine.add(result, Engine.instance._registrationMark.delta(this._registrationMark, that._registrationMark,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.departureStatus))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureStatus);
        // The array field is diffed with whatever algorithm the policy assigns to departureStatus,
        // through the ArrayTypeEngine.
        result = AttributeEngine.add(result, Engine.instance._departureStatus.delta(this._departureStatus, that._departureStatus,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.reason))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reason);
        result = AttributeEngine.add(result, Engine.instance._reason.delta(this._reason, that._reason,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flightStatusOutbound))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightStatusOutbound);
        result = AttributeEngine.add(result, Engine.instance._flightStatusOutbound.delta(this._flightStatusOutbound, that._flightStatusOutbound,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aircraftTypeIATA))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftTypeIATA);
        result = AttributeEngine.add(result, Engine.instance._aircraftTypeIATA.delta(this._aircraftTypeIATA, that._aircraftTypeIATA,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aircraftIATAId))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftIATAId);
        result = AttributeEngine.add(result, Engine.instance._aircraftIATAId.delta(this._aircraftIATAId, that._aircraftIATAId,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aerodromeOfDepartureIATA))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeOfDepartureIATA);
        result = AttributeEngine.add(result, Engine.instance._aerodromeOfDepartureIATA.delta(this._aerodromeOfDepartureIATA, that._aerodromeOfDepartureIATA,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aerodromeOfDestinationIATA))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeOfDestinationIATA);
        result = AttributeEngine.add(result, Engine.instance._aerodromeOfDestinationIATA.delta(this._aerodromeOfDestinationIATA, that._aerodromeOfDestinationIATA,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.departureRunway))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureRunway);
        result = AttributeEngine.add(result, Engine.instance._departureRunway.delta(this._departureRunway, that._departureRunway,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.departureTerminal))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureTerminal);
        result = AttributeEngine.add(result, Engine.instance._departureTerminal.delta(this._departureTerminal, that._departureTerminal,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.departureApronStand))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureApronStand);
        result = AttributeEngine.add(result, Engine.instance._departureApronStand.delta(this._departureApronStand, that._departureApronStand,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aircraftIdInbound))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftIdInbound);
        result = AttributeEngine.add(result, Engine.instance._aircraftIdInbound.delta(this._aircraftIdInbound, that._aircraftIdInbound,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ifplIdInbound))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifplIdInbound);
        result = AttributeEngine.add(result, Engine.instance._ifplIdInbound.delta(this._ifplIdInbound, that._ifplIdInbound,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.registrationMarkInbound))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMarkInbound);
        result = AttributeEngine.add(result, Engine.instance._registrationMarkInbound.delta(this._registrationMarkInbound, that._registrationMarkInbound,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.scheduledOffBlockTime))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.scheduledOffBlockTime);
        result = AttributeEngine.add(result, Engine.instance._scheduledOffBlockTime.delta(this._scheduledOffBlockTime, that._scheduledOffBlockTime,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.airportSlotDeparture))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airportSlotDeparture);
        result = AttributeEngine.add(result, Engine.instance._airportSlotDeparture.delta(this._airportSlotDeparture, that._airportSlotDeparture,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.turnaroundTargetTakeOffTime))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.turnaroundTargetTakeOffTime);
        result = AttributeEngine.add(result, Engine.instance._turnaroundTargetTakeOffTime.delta(this._turnaroundTargetTakeOffTime, that._turnaroundTargetTakeOffTime,
                deltaAlgorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.earliestTargetTakeOffTime))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.earliestTargetTakeOffTime);
        result = AttributeEngine.add(result, Engine.instance._earliestTargetTakeOffTime.delta(this._earliestTargetTakeOffTime, that._earliestTargetTakeOffTime,
                deltaAlgorithm, context));
      }
      // Last policy branch; a new field needs a branch here as well as a line in the no-policy
      // list above, or the two paths compare different sets of fields.
      if (classPolicy.containsAttribute(Attributes.consolidatedTargetTakeOffTime))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.consolidatedTargetTakeOffTime);
        result = AttributeEngine.add(result, Engine.instance._consolidatedTargetTakeOffTime.delta(this._consolidatedTargetTakeOffTime, that._consolidatedTargetTakeOffTime,
                deltaAlgorithm, context));
      }
    }

    return result;
  }

  /**
   * Names attributes for delta policies, and every constant reports support for every NMVersion.
   * The first seven constants have no field, engine or policy branch in this class; every constant
   * from dpiStatus on matches exactly one field and one AttributeEngine.
   */
  public static enum Attributes implements Versioned
  {
    arcid,
    adep,
    ades,
    eobd,
    eobt,
    iobd,
    iobt,
    dpiStatus,
    ifplId,
    tobt,
    tsat,
    taxitime,
    ttot,
    sobd,
    sobt,
    aobd,
    aobt,
    sid,
    aircraftTypeICAO,
    registrationMark,
    departureStatus,
    reason,
    flightStatusOutbound,
    aircraftTypeIATA,
    aircraftIATAId,
    aerodromeOfDepartureIATA,
    aerodromeOfDestinationIATA,
    departureRunway,
    departureTerminal,
    departureApronStand,
    aircraftIdInbound,
    ifplIdInbound,
    registrationMarkInbound,
    scheduledOffBlockTime,
    airportSlotDeparture,
    turnaroundTargetTakeOffTime,
    earliestTargetTakeOffTime,
    consolidatedTargetTakeOffTime;

    /**
     * Returns true unconditionally, so no attribute constant is excluded for any version.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  /**
   * Holds one AttributeEngine per field, shared by all instances through the static instance;
   * every equality, validation, copy and delta step of the outer class goes through these engines.
   */
  public static class Engine extends CasCommand.Engine
  {
    /**
     * Created when the Engine class is initialised, for DeparturePlanningInformation with both
     * flags false; its attribute engine fields stay null until initialise runs.
     */
    public final static Engine instance = new Engine(DeparturePlanningInformation.class, false, false);

    /**
     * Public, non-final, and assigned only in initialise; replacing one of these engines changes
     * the behaviour of every instance of the outer class.
     */
    public AttributeEngine<Attributes> _dpiStatus;
    public AttributeEngine<Attributes> _ifplId;
    public AttributeEngine<Attributes> _tobt;
    public AttributeEngine<Attributes> _tsat;
    public AttributeEngine<Attributes> _taxitime;
    public AttributeEngine<Attributes> _ttot;
    public AttributeEngine<Attributes> _sobd;
    public AttributeEngine<Attributes> _sobt;
    public AttributeEngine<Attributes> _aobd;
    public AttributeEngine<Attributes> _aobt;
    public AttributeEngine<Attributes> _sid;
    public AttributeEngine<Attributes> _aircraftTypeICAO;
    public AttributeEngine<Attributes> _registrationMark;
    public AttributeEngine<Attributes> _departureStatus;
    public AttributeEngine<Attributes> _reason;
    public AttributeEngine<Attributes> _flightStatusOutbound;
    public AttributeEngine<Attributes> _aircraftTypeIATA;
    public AttributeEngine<Attributes> _aircraftIATAId;
    public AttributeEngine<Attributes> _aerodromeOfDepartureIATA;
    public AttributeEngine<Attributes> _aerodromeOfDestinationIATA;
    public AttributeEngine<Attributes> _departureRunway;
    public AttributeEngine<Attributes> _departureTerminal;
    public AttributeEngine<Attributes> _departureApronStand;
    public AttributeEngine<Attributes> _aircraftIdInbound;
    public AttributeEngine<Attributes> _ifplIdInbound;
    public AttributeEngine<Attributes> _registrationMarkInbound;
    public AttributeEngine<Attributes> _scheduledOffBlockTime;
    public AttributeEngine<Attributes> _airportSlotDeparture;
    public AttributeEngine<Attributes> _turnaroundTargetTakeOffTime;
    public AttributeEngine<Attributes> _earliestTargetTakeOffTime;
    public AttributeEngine<Attributes> _consolidatedTargetTakeOffTime;

    /**
     * Forwards to CasCommand.Engine; the attribute engines are not built here but in initialise.
     */
    protected Engine(final Class<?> forType, final boolean isAbstract, boolean isFinal)
    {
      super(forType, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      // Shared by all attribute engines of this type:
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      {
        // Each block builds a default type engine and two empty maps keyed by ValidationContext,
        // one for per-context type engines and one for attribute presence; the braces keep the
        // local names reusable. Every block passes the same affectingContexts set, so all
        // attribute engines of this type share one instance.
        final TypeEngine defaultEngine = new EnumTypeEngine(DPIStatus.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        // dpiStatus gets false as the second constructor argument, unlike every other attribute
        // engine built below.
        _dpiStatus = new AttributeEngine<Attributes>(Attributes.dpiStatus, false,
                                                     defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // A TypedefTypeEngine wraps a named data-type engine; the same IFPLId_DataTypeEngine
        // instance also serves _ifplIdInbound.
        final TypeEngine defaultEngine = new TypedefTypeEngine(IFPLId_DataTypeEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _ifplId = new AttributeEngine<Attributes>(Attributes.ifplId, true,
                                                  defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // Each TimeHHMM attribute gets a new ClassTypeEngine over the shared
        // TimeHHMM.Engine.instance, so wrappers are per attribute while the underlying type engine
        // is common.
        final TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _tobt = new AttributeEngine<Attributes>(Attributes.tobt, true,
                                                defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _tsat = new AttributeEngine<Attributes>(Attributes.tsat, true,
                                                defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _taxitime = new AttributeEngine<Attributes>(Attributes.taxitime, true,
                                                    defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _ttot = new AttributeEngine<Attributes>(Attributes.ttot, true,
                                                defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // date attributes wrap date.Engine.instance in the same way as the TimeHHMM ones.
        final TypeEngine defaultEngine = new ClassTypeEngine(date.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _sobd = new AttributeEngine<Attributes>(Attributes.sobd, true,
                                                defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _sobt = new AttributeEngine<Attributes>(Attributes.sobt, true,
                                                defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(date.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _aobd = new AttributeEngine<Attributes>(Attributes.aobd, true,
                                                defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _aobt = new AttributeEngine<Attributes>(Attributes.aobt, true,
                                                defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // sid is checked through ProcedureDataTypeEngine.
        final TypeEngine defaultEngine = new TypedefTypeEngine(ProcedureDataTypeEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _sid = new AttributeEngine<Attributes>(Attributes.sid, true,
                                               defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new TypedefTypeEngine(AircraftTypeIcaoIdEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _aircraftTypeICAO = new AttributeEngine<Attributes>(Attributes.aircraftTypeICAO, true,
                                                            defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new TypedefTypeEngine(RegistrationMarkEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _registrationMark = new AttributeEngine<Attributes>(Attributes.registrationMark, true,
                                                            defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // An ArrayTypeEngine around a single EnumTypeEngine for DepartureStatus_ADEXP, so each
        // element of the array is handled by that enum's engine.
        final TypeEngine defaultEngine = new ArrayTypeEngine(1, 2, false, true, false, false,
                                                             new EnumTypeEngine(DepartureStatus_ADEXP.Engine.instance));
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _departureStatus = new AttributeEngine<Attributes>(Attributes.departureStatus, true,
                                                           defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // Enum engine for ReasonForDPICancellation_ADEXP values.
        final TypeEngine defaultEngine = new EnumTypeEngine(ReasonForDPICancellation_ADEXP.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _reason = new AttributeEngine<Attributes>(Attributes.reason, true,
                                                  defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // Enum engine for ATVFlightStatusOutbound values.
        final TypeEngine defaultEngine = new EnumTypeEngine(ATVFlightStatusOutbound.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _flightStatusOutbound = new AttributeEngine<Attributes>(Attributes.flightStatusOutbound, true,
                defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new TypedefTypeEngine(AircraftTypeIataIdEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _aircraftTypeIATA = new AttributeEngine<Attributes>(Attributes.aircraftTypeIATA, true,
                                                            defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new TypedefTypeEngine(AircraftIataIdEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _aircraftIATAId = new AttributeEngine<Attributes>(Attributes.aircraftIATAId, true,
                                                            defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // Departure and destination aerodromes both use AerodromeIataIdEngine, so they follow
        // identical format rules.
        final TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIataIdEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _aerodromeOfDepartureIATA = new AttributeEngine<Attributes>(Attributes.aerodromeOfDepartureIATA, true,
                                                                    defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIataIdEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _aerodromeOfDestinationIATA = new AttributeEngine<Attributes>(Attributes.aerodromeOfDestinationIATA, true,
                                                                      defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new TypedefTypeEngine(RunwayIdEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _departureRunway = new AttributeEngine<Attributes>(Attributes.departureRunway, true,
                                                           defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // Terminal and apron stand share TerminalOrApronStandNameEngine.
        final TypeEngine defaultEngine = new TypedefTypeEngine(TerminalOrApronStandNameEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _departureTerminal = new AttributeEngine<Attributes>(Attributes.departureTerminal, true,
                                                             defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new TypedefTypeEngine(TerminalOrApronStandNameEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _departureApronStand = new AttributeEngine<Attributes>(Attributes.departureApronStand, true,
                                                               defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _aircraftIdInbound = new AttributeEngine<Attributes>(Attributes.aircraftIdInbound, true,
                                                             defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new TypedefTypeEngine(IFPLId_DataTypeEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _ifplIdInbound = new AttributeEngine<Attributes>(Attributes.ifplIdInbound, true,
                                                         defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // The inbound registration mark is checked by the same RegistrationMarkEngine as
        // _registrationMark.
        final TypeEngine defaultEngine = new TypedefTypeEngine(RegistrationMarkEngine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _registrationMarkInbound = new AttributeEngine<Attributes>(Attributes.registrationMarkInbound, true,
                                                                   defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // dateAndHms attributes get their own ClassTypeEngine over dateAndHms.Engine.instance.
        final TypeEngine defaultEngine = new ClassTypeEngine(dateAndHms.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _scheduledOffBlockTime = new AttributeEngine<Attributes>(Attributes.scheduledOffBlockTime, true,
                                                                 defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(dateAndHms.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _airportSlotDeparture = new AttributeEngine<Attributes>(Attributes.airportSlotDeparture, true,
                                                                defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _turnaroundTargetTakeOffTime = new AttributeEngine<Attributes>(Attributes.turnaroundTargetTakeOffTime, true,
                                                                       defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _earliestTargetTakeOffTime = new AttributeEngine<Attributes>(Attributes.earliestTargetTakeOffTime, true,
                                                                     defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
      {
        // Last attribute engine built; any later field needs a block here, or its engine field
        // stays null and the outer class fails on first use.
        final TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        final Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
        final Map<ValidationContext, AttributePresence> attributeOptionality = new HashMap<ValidationContext, AttributePresence>();

        _consolidatedTargetTakeOffTime = new AttributeEngine<Attributes>(Attributes.consolidatedTargetTakeOffTime, true,
                                                                         defaultEngine, typeEngines, attributeOptionality, affectingContexts);
      }
    }

    @Override
    public DeparturePlanningInformation create()
    {
      return new DeparturePlanningInformation();
    }
  }
}

/*
 * Holds a record of six TimeHHMM times, an optional integer taxi time, four enum statuses, two
 * nested class values and several string identifiers, and provides the model-object operations of
 * equality, validation, delta and copy over it. Each operation walks the 21 fields in one fixed
 * order and hands each field to its matching AttributeEngine on the shared singleton
 * Engine.instance, so the per-type rules live in those engines rather than here. The one-argument
 * entry points build a fresh IEM context and call the context-taking variants. Validate and delta
 * mark visited objects in that context and return what was recorded when they see an object again.
 * Taxi time is a primitive int whose presence is carried by a separate flag, so each operation
 * handles it on its own terms.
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
import selveria.cfmu.cua.domain.IFPLId_DataTypeEngine;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A plain mutable model class: every attribute has a getter and a setter, and all comparison,
 * checking, diffing and copying is routed through the nested Engine singleton. Every reference
 * field starts as null, which stands for an absent attribute.
 */
@SuppressWarnings("all")
public class CdmInfo implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId(), compared against the other object's type id in delta, and used as the
   * key for context.getPolicy in deltaAttributes, so changing it changes which delta policy
   * applies to this class.
   */
  public static final String TYPE_ID = "_atfcm_CdmInfo";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its own delta identity, so two distinct instances with equal
   * content are still different identities.
   */
  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    // Return the same id for all classes
    return typeId();
  }
  
  /**
   * Reference-typed attributes use null for "absent"; the setters accept null and nothing here
   * rejects it.
   */
  private TimeHHMM _turnaroundTtot;
  private TimeHHMM _earliestTtot;
  private TimeHHMM _consolidatedTtot;
  private TimeHHMM _atcTtot;
  /**
   * The int alone cannot express absence, so _taxiTimeNull decides whether the value counts; 0
   * with the flag cleared is a real taxi time of zero.
   */
  private int _taxiTime;
  /**
   * Starts true, so a new instance, including one from Engine.create, has no taxi time until
   * setTaxiTime is called.
   */
  private boolean _taxiTimeNull = true;
  private StatusYesNo _offBlockTimeDiscrepancy;
  private ATVFlightStatusOutbound _flightStatusOutbound;
  private String _departureProcedureId;
  private String _departureRunway;
  private String _departureTerminal;
  private String _departureApronStand;
  private CdmAircraftType _aircraftTypeId;
  private String _aircraftTypeIata;
  private CdmRegistrationMark _registrationMark;
  private DepartureStatus _departureStatus;
  private TimeHHMM _tobt;
  private TimeHHMM _tsat;
  private String _aircraftIdInbound;
  private String _ifplIdInbound;
  private String _registrationMarkInbound;
  private ReasonForDPICancellation _lastCancelReason;

  /**
   * Like every setter here, this stores the given reference without copying it; use copy() when an
   * independent instance is needed.
   */
  public void setTurnaroundTtot(TimeHHMM _turnaroundTtot) {
    this._turnaroundTtot = _turnaroundTtot;
  }

  public TimeHHMM getTurnaroundTtot() {
    return _turnaroundTtot;
  }

  public void setEarliestTtot(TimeHHMM _earliestTtot) {
    this._earliestTtot = _earliestTtot;
  }

  public TimeHHMM getEarliestTtot() {
    return _earliestTtot;
  }

  public void setConsolidatedTtot(TimeHHMM _consolidatedTtot) {
    this._consolidatedTtot = _consolidatedTtot;
  }

  public TimeHHMM getConsolidatedTtot() {
    return _consolidatedTtot;
  }

  public void setAtcTtot(TimeHHMM _atcTtot) {
    this._atcTtot = _atcTtot;
  }

  public TimeHHMM getAtcTtot() {
    return _atcTtot;
  }

  /**
   * Setting any value, 0 included, clears the absence flag, so after setTaxiTime(0) getTaxiTime
   * returns 0 instead of throwing.
   */
  public void setTaxiTime(int _taxiTime) {
    this._taxiTime = _taxiTime;
    _taxiTimeNull = false;
  }

  /**
   * Reads only when the flag is clear; on a new instance, or after setTaxiTimeNull, this throws
   * rather than returning the stale or default int.
   */
  public int getTaxiTime() {
    if (_taxiTimeNull) {
      throw new UndefinedPrimitiveFieldException("taxiTime");
    }
    return _taxiTime;
  }

  /**
   * Only the flag changes; the previous int stays in _taxiTime. deltaAttributes turns it into
   * null, while deepCopyAttributes copies both the old int and the flag.
   */
  public void setTaxiTimeNull() {
    _taxiTimeNull = true;
  }

  /**
   * Check this before calling getTaxiTime, which throws when it would return true.
   */
  public boolean isTaxiTimeNull() {
    return _taxiTimeNull;
  }

  public void setOffBlockTimeDiscrepancy(StatusYesNo _offBlockTimeDiscrepancy) {
    this._offBlockTimeDiscrepancy = _offBlockTimeDiscrepancy;
  }

  public StatusYesNo getOffBlockTimeDiscrepancy() {
    return _offBlockTimeDiscrepancy;
  }

  public void setFlightStatusOutbound(ATVFlightStatusOutbound _flightStatusOutbound) {
    this._flightStatusOutbound = _flightStatusOutbound;
  }

  public ATVFlightStatusOutbound getFlightStatusOutbound() {
    return _flightStatusOutbound;
  }

  public void setDepartureProcedureId(String _departureProcedureId) {
    this._departureProcedureId = _departureProcedureId;
  }

  public String getDepartureProcedureId() {
    return _departureProcedureId;
  }

  public void setDepartureRunway(String _departureRunway) {
    this._departureRunway = _departureRunway;
  }

  public String getDepartureRunway() {
    return _departureRunway;
  }

  public void setDepartureTerminal(String _departureTerminal) {
    this._departureTerminal = _departureTerminal;
  }

  public String getDepartureTerminal() {
    return _departureTerminal;
  }

  public void setDepartureApronStand(String _departureApronStand) {
    this._departureApronStand = _departureApronStand;
  }

  public String getDepartureApronStand() {
    return _departureApronStand;
  }

  public void setAircraftTypeId(CdmAircraftType _aircraftTypeId) {
    this._aircraftTypeId = _aircraftTypeId;
  }

  public CdmAircraftType getAircraftTypeId() {
    return _aircraftTypeId;
  }

  public void setAircraftTypeIata(String _aircraftTypeIata) {
    this._aircraftTypeIata = _aircraftTypeIata;
  }

  public String getAircraftTypeIata() {
    return _aircraftTypeIata;
  }

  public void setRegistrationMark(CdmRegistrationMark _registrationMark) {
    this._registrationMark = _registrationMark;
  }

  public CdmRegistrationMark getRegistrationMark() {
    return _registrationMark;
  }

  public void setDepartureStatus(DepartureStatus _departureStatus) {
    this._departureStatus = _departureStatus;
  }

  public DepartureStatus getDepartureStatus() {
    return _departureStatus;
  }

  public void setTobt(TimeHHMM _tobt) {
    this._tobt = _tobt;
  }

  public TimeHHMM getTobt() {
    return _tobt;
  }

  public void setTsat(TimeHHMM _tsat) {
    this._tsat = _tsat;
  }

  public TimeHHMM getTsat() {
    return _tsat;
  }

  public void setAircraftIdInbound(String _aircraftIdInbound) {
    this._aircraftIdInbound = _aircraftIdInbound;
  }

  public String getAircraftIdInbound() {
    return _aircraftIdInbound;
  }

  public void setIfplIdInbound(String _ifplIdInbound) {
    this._ifplIdInbound = _ifplIdInbound;
  }

  public String getIfplIdInbound() {
    return _ifplIdInbound;
  }

  public void setRegistrationMarkInbound(String _registrationMarkInbound) {
    this._registrationMarkInbound = _registrationMarkInbound;
  }

  public String getRegistrationMarkInbound() {
    return _registrationMarkInbound;
  }

  public void setLastCancelReason(ReasonForDPICancellation _lastCancelReason) {
    this._lastCancelReason = _lastCancelReason;
  }

  public ReasonForDPICancellation getLastCancelReason() {
    return _lastCancelReason;
  }

//*****************************************************************************
//                              EQUALS
//-----------------------------------------------------------------------------

  @Override
  public int hashCode() {
    // Always return the same value

    // The following is from the specification of Object.hashCode():
    // "If two objects are equal according to the equals(Object)
    // method, then calling the hashCode method on each of the two
    // objects must produce the same integer result."
    //
    // However, the following is also from the specification of
    // Object.hashCode():
    // "It is not required that if two objects are unequal according
    // to the equals(java.lang.Object) method, then calling the hashCode
    // method on each of the two objects must produce distinct integer
    // results."

    // This implementation complies with the Object.hashCode() contract.
    // A potential problem of using this method's implementation is
    // that there is a degradation of performance in methods
    // such as Hashtable.containsKey().
    int code = 0;
    // A constant also keeps hashing stable when a stored object is mutated, because equals
    // compares mutable content deeply; a CdmInfo changed after going into a HashSet still lands in
    // the same bucket.
    return code;
  }

  /**
   * Final, so subclasses cannot change it. Any ComplexModelObject is passed to deepEquals with a
   * new IEM context; anything else, null included because instanceof is false for null, gives
   * false.
   */
  @Override
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext((
          ExchangeModelType.IEM)));
    }
    return false;
  }

//*****************************************************************************
//                          V A L I D A T I O N
//-----------------------------------------------------------------------------

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /**
   * Validates against CURRENT_VERSION (24.0.0) with the given role.
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * The ValidationContext named here is the one in iem.validation, not the imported
   * em.engine.ValidationContext used by Engine; its DEFAULT goes into a new IEM ValidateContext
   * together with the role.
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext((ExchangeModelType.IEM),
        selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
  }

  /**
   * Keeps the caller's context, so its visited records are shared with whatever else the caller
   * validates, and fills in CURRENT_VERSION.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }


  //*****************************************************************************
//                             D E L T A
//-----------------------------------------------------------------------------

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    // A new DeltaContext has no visited pairs; whatever policy getPolicy returns for TYPE_ID
    // decides whether deltaAttributes compares every attribute or only a chosen few.
    return delta(o, new DeltaContext((ExchangeModelType.IEM)));
  }

//*****************************************************************************
//                             C O P Y
//-----------------------------------------------------------------------------

  @Override
  public CdmInfo copy() {
    // Uses a fresh IEM CopyContext for each call; call deepCopy directly to share one context
    // across several objects.
    return deepCopy(new CopyContext((ExchangeModelType.IEM)));
  }

//*****************************************************************************
//                             E N G I N E
//-----------------------------------------------------------------------------

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same reference is equal at once and no field is compared.
    boolean equals = this == o;

    // The other object must be a CdmInfo (a subclass instance also passes); any other
    // ComplexModelObject leaves equals false.
    if (!equals && (o instanceof CdmInfo)) {
      CdmInfo that = (CdmInfo) o;
      // Each field is compared by its attribute engine under the shared context, and && stops at
      // the first field that differs, so later fields are not visited. Taxi time passes both value
      // and flag so the engine can tell an unset value from a set one.
      equals = Engine.instance._turnaroundTtot.deepEquals(_turnaroundTtot, 
          that._turnaroundTtot, context) && Engine.instance._earliestTtot.deepEquals(_earliestTtot, 
          that._earliestTtot, context) && Engine.instance._consolidatedTtot.deepEquals(_consolidatedTtot, 
          that._consolidatedTtot, context) && Engine.instance._atcTtot.deepEquals(_atcTtot, 
          that._atcTtot, context) && Engine.instance._taxiTime.deepEquals(_taxiTime, _taxiTimeNull, 
          that._taxiTime, that._taxiTimeNull, context) && Engine.instance._offBlockTimeDiscrepancy.deepEquals(_offBlockTimeDiscrepancy, 
          that._offBlockTimeDiscrepancy, context) && Engine.instance._flightStatusOutbound.deepEquals(_flightStatusOutbound, 
          that._flightStatusOutbound, context) && Engine.instance._departureProcedureId.deepEquals(_departureProcedureId, 
          that._departureProcedureId, context) && Engine.instance._departureRunway.deepEquals(_departureRunway, 
          that._departureRunway, context) && Engine.instance._departureTerminal.deepEquals(_departureTerminal, 
          that._departureTerminal, context) && Engine.instance._departureApronStand.deepEquals(_departureApronStand, 
          that._departureApronStand, context) && Engine.instance._aircraftTypeId.deepEquals(_aircraftTypeId, 
          that._aircraftTypeId, context) && Engine.instance._aircraftTypeIata.deepEquals(_aircraftTypeIata, 
          that._aircraftTypeIata, context) && Engine.instance._registrationMark.deepEquals(_registrationMark, 
          that._registrationMark, context) && Engine.instance._departureStatus.deepEquals(_departureStatus, 
          that._departureStatus, context) && Engine.instance._tobt.deepEquals(_tobt, 
          that._tobt, context) && Engine.instance._tsat.deepEquals(_tsat, 
          that._tsat, context) && Engine.instance._aircraftIdInbound.deepEquals(_aircraftIdInbound, 
          that._aircraftIdInbound, context) && Engine.instance._ifplIdInbound.deepEquals(_ifplIdInbound, 
          that._ifplIdInbound, context) && Engine.instance._registrationMarkInbound.deepEquals(_registrationMarkInbound, 
          that._registrationMarkInbound, context) && Engine.instance._lastCancelReason.deepEquals(_lastCancelReason, 
          that._lastCancelReason, context);
    }

    return equals;
  }
  /**
   * Memoises per object in the context: the first visit marks it, validates it and stores the
   * result; any later visit in the same context returns the stored details without validating
   * again.
   */
  @Override
  public ClassTypeValidationError validate (ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking happens before validateClass, so a path that leads back to this object during its
      // own validation takes the visited branch instead of recursing without end; the details are
      // stored only once validateClass returns.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /**
   * Combines a possible unsupported-version error with the attribute errors into one
   * ClassTypeValidationError via ClassTypeEngine.add. Protected, so a subclass can override it
   * while keeping the visited logic in validate.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    
    // With isSupportedBy as defined here returning true for any version, this branch is not taken
    // and error stays null at this point.
    if (!isSupportedBy(version)) {
        error = new ClassTypeValidationError();
        error.setUnsupportedVersion(version.format(3));
    }
    
    List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);

    // This class contributes no element-level or keyed validation errors of its own, so both slots
    // are passed as null.
    java.lang.String[] emElementErrorsStr = null;
    Map<java.lang.String, java.util.List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * The error list starts as null and is threaded through AttributeEngine.add, whose return value
   * replaces it, so any list is created by that helper. Every attribute is validated in the same
   * order as in deepEquals, and all of them are checked even after one fails.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._turnaroundTtot.validate(_turnaroundTtot, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._earliestTtot.validate(_earliestTtot, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._consolidatedTtot.validate(_consolidatedTtot, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._atcTtot.validate(_atcTtot, context, version));
    // Taxi time passes its flag alongside the int, so the engine can tell "unset" apart from a
    // value such as 0.
    errors = AttributeEngine.add(errors, Engine.instance._taxiTime.validate(_taxiTime, _taxiTimeNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._offBlockTimeDiscrepancy.validate(_offBlockTimeDiscrepancy, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightStatusOutbound.validate(_flightStatusOutbound, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._departureProcedureId.validate(_departureProcedureId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._departureRunway.validate(_departureRunway, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._departureTerminal.validate(_departureTerminal, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._departureApronStand.validate(_departureApronStand, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aircraftTypeId.validate(_aircraftTypeId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aircraftTypeIata.validate(_aircraftTypeIata, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._registrationMark.validate(_registrationMark, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._departureStatus.validate(_departureStatus, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._tobt.validate(_tobt, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._tsat.validate(_tsat, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aircraftIdInbound.validate(_aircraftIdInbound, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ifplIdInbound.validate(_ifplIdInbound, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._registrationMarkInbound.validate(_registrationMarkInbound, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._lastCancelReason.validate(_lastCancelReason, context, version));
    return errors;
  }
  /**
   * Builds an empty CdmInfo and fills it field by field; the given context is handed to each
   * attribute engine so nested objects are copied under the same context.
   */
  @Override
  public CdmInfo deepCopy(CopyContext context) {
    CdmInfo copy = new CdmInfo();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /**
   * Writes straight into the given object's private fields rather than calling setters, so the
   * copy's taxi-time flag follows this object's flag instead of being cleared by setTaxiTime.
   * Protected so a subclass copy can reuse it.
   */
  protected void deepCopyAttributes(CdmInfo copy, CopyContext context) {
    // Each engine returns Object, hence the cast back to the field's declared type.
    copy._turnaroundTtot = (TimeHHMM) Engine.instance._turnaroundTtot.deepCopy(_turnaroundTtot, context);
    copy._earliestTtot = (TimeHHMM) Engine.instance._earliestTtot.deepCopy(_earliestTtot, context);
    copy._consolidatedTtot = (TimeHHMM) Engine.instance._consolidatedTtot.deepCopy(_consolidatedTtot, context);
    copy._atcTtot = (TimeHHMM) Engine.instance._atcTtot.deepCopy(_atcTtot, context);
    // The int and its flag are plain primitives and are copied directly; copying both keeps an
    // unset taxi time unset in the copy, stale int included.
    copy._taxiTime = _taxiTime;
    copy._taxiTimeNull = _taxiTimeNull;
    copy._offBlockTimeDiscrepancy = (StatusYesNo) Engine.instance._offBlockTimeDiscrepancy.deepCopy(_offBlockTimeDiscrepancy, context);
    copy._flightStatusOutbound = (ATVFlightStatusOutbound) Engine.instance._flightStatusOutbound.deepCopy(_flightStatusOutbound, context);
    copy._departureProcedureId = (String) Engine.instance._departureProcedureId.deepCopy(_departureProcedureId, context);
    copy._departureRunway = (String) Engine.instance._departureRunway.deepCopy(_departureRunway, context);
    copy._departureTerminal = (String) Engine.instance._departureTerminal.deepCopy(_departureTerminal, context);
    copy._departureApronStand = (String) Engine.instance._departureApronStand.deepCopy(_departureApronStand, context);
    copy._aircraftTypeId = (CdmAircraftType) Engine.instance._aircraftTypeId.deepCopy(_aircraftTypeId, context);
    copy._aircraftTypeIata = (String) Engine.instance._aircraftTypeIata.deepCopy(_aircraftTypeIata, context);
    copy._registrationMark = (CdmRegistrationMark) Engine.instance._registrationMark.deepCopy(_registrationMark, context);
    copy._departureStatus = (DepartureStatus) Engine.instance._departureStatus.deepCopy(_departureStatus, context);
    copy._tobt = (TimeHHMM) Engine.instance._tobt.deepCopy(_tobt, context);
    copy._tsat = (TimeHHMM) Engine.instance._tsat.deepCopy(_tsat, context);
    copy._aircraftIdInbound = (String) Engine.instance._aircraftIdInbound.deepCopy(_aircraftIdInbound, context);
    copy._ifplIdInbound = (String) Engine.instance._ifplIdInbound.deepCopy(_ifplIdInbound, context);
    copy._registrationMarkInbound = (String) Engine.instance._registrationMarkInbound.deepCopy(_registrationMarkInbound, context);
    copy._lastCancelReason = (ReasonForDPICancellation) Engine.instance._lastCancelReason.deepCopy(_lastCancelReason, context);
  }

  /**
   * Returns null or a ClassTypeDelta describing how o differs from this. The result is memoised
   * per (this, o) pair in the context, so repeated or cyclic comparisons of the same pair reuse
   * the first result.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // IdentityPair pairs the two objects themselves, so each ordered pair of instances is a
    // separate entry in the context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
        this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // The pair is marked before any comparison, so a cycle that returns to the same pair takes
      // the visited branch instead of recursing.
      context.setVisited(identityPair);

      // A missing right side is reported only as a null delta, with left FALSE for this existing
      // object and right TRUE for o being null; no attributes are compared.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CdmInfo) o,
            context);

        // When deltaAttributes returns null, delta stays null and no ClassTypeDelta is built.
        if (attributeDeltaList != null) {

          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          // The array is sized from the list, so toArray fills it in place in the order the
          // attributes were compared.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
              .size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored, so a pair that produced no delta is marked visited but
      // has no recorded details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }
  
  /**
   * Compares this object's attributes with that's and collects the non-null attribute deltas.
   * Without a policy for TYPE_ID every one of the 21 attributes is compared with its engine's
   * default algorithm; with a policy only the attributes it contains are compared, each with the
   * TypeDeltaAlgorithm the policy gives for it.
   */
  protected List<AttributeDelta> deltaAttributes(CdmInfo that,
      DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // The policy is looked up per call from the context, so the same pair can yield different
    // deltas under different contexts.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._turnaroundTtot.delta(
          _turnaroundTtot, that._turnaroundTtot, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._earliestTtot.delta(
          _earliestTtot, that._earliestTtot, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._consolidatedTtot.delta(
          _consolidatedTtot, that._consolidatedTtot, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._atcTtot.delta(
          _atcTtot, that._atcTtot, context));
      // The ternary yields a boxed Integer, so an unset taxi time is compared as null rather than
      // as its stale int; this unset against that set to 300 calls delta(null, 300).
      deltas = AttributeEngine.add(deltas, Engine.instance._taxiTime.delta(
          _taxiTimeNull ? null : _taxiTime, that._taxiTimeNull ? null : that._taxiTime, 
          context));
      deltas = AttributeEngine.add(deltas, Engine.instance._offBlockTimeDiscrepancy.delta(
          _offBlockTimeDiscrepancy, that._offBlockTimeDiscrepancy, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightStatusOutbound.delta(
          _flightStatusOutbound, that._flightStatusOutbound, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._departureProcedureId.delta(
          _departureProcedureId, that._departureProcedureId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._departureRunway.delta(
          _departureRunway, that._departureRunway, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._departureTerminal.delta(
          _departureTerminal, that._departureTerminal, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._departureApronStand.delta(
          _departureApronStand, that._departureApronStand, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftTypeId.delta(
          _aircraftTypeId, that._aircraftTypeId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftTypeIata.delta(
          _aircraftTypeIata, that._aircraftTypeIata, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._registrationMark.delta(
          _registrationMark, that._registrationMark, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._departureStatus.delta(
          _departureStatus, that._departureStatus, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._tobt.delta(
          _tobt, that._tobt, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._tsat.delta(
          _tsat, that._tsat, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftIdInbound.delta(
          _aircraftIdInbound, that._aircraftIdInbound, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ifplIdInbound.delta(
          _ifplIdInbound, that._ifplIdInbound, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._registrationMarkInbound.delta(
          _registrationMarkInbound, that._registrationMarkInbound, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._lastCancelReason.delta(
          _lastCancelReason, that._lastCancelReason, context));
    } else {
      // For example, a policy that contains only tobt and tsat makes this branch compare just
      // those two attributes, so at most two attribute deltas are produced and every other
      // difference is ignored.
      if (classPolicy.containsAttribute(Attributes.turnaroundTtot)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.turnaroundTtot);
        deltas = AttributeEngine.add(deltas, Engine.instance._turnaroundTtot.delta(
            _turnaroundTtot, that._turnaroundTtot, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.earliestTtot)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.earliestTtot);
        deltas = AttributeEngine.add(deltas, Engine.instance._earliestTtot.delta(
            _earliestTtot, that._earliestTtot, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.consolidatedTtot)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.consolidatedTtot);
        deltas = AttributeEngine.add(deltas, Engine.instance._consolidatedTtot.delta(
            _consolidatedTtot, that._consolidatedTtot, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.atcTtot)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atcTtot);
        deltas = AttributeEngine.add(deltas, Engine.instance._atcTtot.delta(
            _atcTtot, that._atcTtot, algorithm, context));
      }
      // Taxi time is boxed to null when unset here too, so both branches treat an unset value the
      // same way.
      if (classPolicy.containsAttribute(Attributes.taxiTime)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.taxiTime);
        deltas = AttributeEngine.add(deltas, Engine.instance._taxiTime.delta(
            _taxiTimeNull ? null : _taxiTime, that._taxiTimeNull ? null : that._taxiTime, 
            algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.offBlockTimeDiscrepancy)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.offBlockTimeDiscrepancy);
        deltas = AttributeEngine.add(deltas, Engine.instance._offBlockTimeDiscrepancy.delta(
            _offBlockTimeDiscrepancy, that._offBlockTimeDiscrepancy, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flightStatusOutbound)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightStatusOutbound);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightStatusOutbound.delta(
            _flightStatusOutbound, that._flightStatusOutbound, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.departureProcedureId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureProcedureId);
        deltas = AttributeEngine.add(deltas, Engine.instance._departureProcedureId.delta(
            _departureProcedureId, that._departureProcedureId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.departureRunway)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureRunway);
        deltas = AttributeEngine.add(deltas, Engine.instance._departureRunway.delta(
            _departureRunway, that._departureRunway, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.departureTerminal)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureTerminal);
        deltas = AttributeEngine.add(deltas, Engine.instance._departureTerminal.delta(
            _departureTerminal, that._departureTerminal, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.departureApronStand)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureApronStand);
        deltas = AttributeEngine.add(deltas, Engine.instance._departureApronStand.delta(
            _departureApronStand, that._departureApronStand, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aircraftTypeId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftTypeId);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftTypeId.delta(
            _aircraftTypeId, that._aircraftTypeId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aircraftTypeIata)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftTypeIata);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftTypeIata.delta(
            _aircraftTypeIata, that._aircraftTypeIata, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.registrationMark)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMark);
        deltas = AttributeEngine.add(deltas, Engine.instance._registrationMark.delta(
            _registrationMark, that._registrationMark, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.departureStatus)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureStatus);
        deltas = AttributeEngine.add(deltas, Engine.instance._departureStatus.delta(
            _departureStatus, that._departureStatus, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.tobt)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tobt);
        deltas = AttributeEngine.add(deltas, Engine.instance._tobt.delta(
            _tobt, that._tobt, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.tsat)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tsat);
        deltas = AttributeEngine.add(deltas, Engine.instance._tsat.delta(
            _tsat, that._tsat, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aircraftIdInbound)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftIdInbound);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftIdInbound.delta(
            _aircraftIdInbound, that._aircraftIdInbound, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ifplIdInbound)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifplIdInbound);
        deltas = AttributeEngine.add(deltas, Engine.instance._ifplIdInbound.delta(
            _ifplIdInbound, that._ifplIdInbound, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.registrationMarkInbound)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMarkInbound);
        deltas = AttributeEngine.add(deltas, Engine.instance._registrationMarkInbound.delta(
            _registrationMarkInbound, that._registrationMarkInbound, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.lastCancelReason)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastCancelReason);
        deltas = AttributeEngine.add(deltas, Engine.instance._lastCancelReason.delta(
            _lastCancelReason, that._lastCancelReason, algorithm, context));
      }
    }

    return deltas;
  }
  
  /**
   * One constant per attribute, named after the field without its underscore; each AttributeEngine
   * is built with its constant, and delta policies are queried by these constants, so adding an
   * attribute means adding a constant, a field, an engine and a line in every operation.
   */
  public enum Attributes implements Versioned {
    turnaroundTtot,
    earliestTtot,
    consolidatedTtot,
    atcTtot,
    taxiTime,
    offBlockTimeDiscrepancy,
    flightStatusOutbound,
    departureProcedureId,
    departureRunway,
    departureTerminal,
    departureApronStand,
    aircraftTypeId,
    aircraftTypeIata,
    registrationMark,
    departureStatus,
    tobt,
    tsat,
    aircraftIdInbound,
    ifplIdInbound,
    registrationMarkInbound,
    lastCancelReason,
    ; 
    
    /**
     * Every constant reports support for any version, including versions older than
     * CURRENT_VERSION.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
  }
  
    /**
     * Always true, which is why validateClass never records an unsupported version for this class
     * as written.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


  /**
   * Singleton holder of the per-attribute engines that every CdmInfo operation calls through
   * Engine.instance.
   */
  public static class Engine extends ClassEngine {
    /**
     * Created once when the class loads, with isAbstract and isFinal both false.
     */
    public static final Engine instance = new Engine(CdmInfo.class, false, false);
    
    /**
     * These public fields are assigned only in initialise; until it runs they are null, and any
     * CdmInfo operation that reaches them would throw a NullPointerException.
     */
    public AttributeEngine<Attributes> _turnaroundTtot;
    public AttributeEngine<Attributes> _earliestTtot;
    public AttributeEngine<Attributes> _consolidatedTtot;
    public AttributeEngine<Attributes> _atcTtot;
    public AttributeEngine<Attributes> _taxiTime;
    public AttributeEngine<Attributes> _offBlockTimeDiscrepancy;
    public AttributeEngine<Attributes> _flightStatusOutbound;
    public AttributeEngine<Attributes> _departureProcedureId;
    public AttributeEngine<Attributes> _departureRunway;
    public AttributeEngine<Attributes> _departureTerminal;
    public AttributeEngine<Attributes> _departureApronStand;
    public AttributeEngine<Attributes> _aircraftTypeId;
    public AttributeEngine<Attributes> _aircraftTypeIata;
    public AttributeEngine<Attributes> _registrationMark;
    public AttributeEngine<Attributes> _departureStatus;
    public AttributeEngine<Attributes> _tobt;
    public AttributeEngine<Attributes> _tsat;
    public AttributeEngine<Attributes> _aircraftIdInbound;
    public AttributeEngine<Attributes> _ifplIdInbound;
    public AttributeEngine<Attributes> _registrationMarkInbound;
    public AttributeEngine<Attributes> _lastCancelReason;
    
    /**
     * Protected, so instances are made only here or in subclasses; the raw Class cast matches the
     * untyped ClassEngine constructor.
     */
    protected Engine (Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }
    
    /**
     * Builds one AttributeEngine per attribute in the same order as the fields. super.initialise
     * runs first, before any attribute engine is set.
     */
    @Override
    protected void initialise() {
      super.initialise();
      
      // One set shared by all 21 attribute engines, since the same reference is passed to each.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      
      // Reused for each attribute, but the two maps are replaced with new ones before each engine
      // is built, so no two engines share a map; all of them are left empty here.
      TypeEngine defaultEngine;
      Map<ValidationContext, TypeEngine> contextualEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;
      
	        
	        // Class-valued attributes get a ClassTypeEngine over the value class's own engine,
	        // typedef-based strings and the taxi-time int get a TypedefTypeEngine, and enum
	        // attributes get an EnumTypeEngine.
	        defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        // The second argument is true for every class and typedef attribute and false only for
	        // the four enum attributes: offBlockTimeDiscrepancy, flightStatusOutbound,
	        // departureStatus and lastCancelReason.
	        _turnaroundTtot = new AttributeEngine(Attributes.turnaroundTtot, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _earliestTtot = new AttributeEngine(Attributes.earliestTtot, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _consolidatedTtot = new AttributeEngine(Attributes.consolidatedTtot, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _atcTtot = new AttributeEngine(Attributes.atcTtot, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        // The int taxi time uses a typedef engine rather than a class engine, in line with the
	        // primitive handling in the delta and validation code.
	        defaultEngine = new TypedefTypeEngine(TimeElapsedMMMMSSEngine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _taxiTime = new AttributeEngine(Attributes.taxiTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _offBlockTimeDiscrepancy = new AttributeEngine(Attributes.offBlockTimeDiscrepancy, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new EnumTypeEngine(ATVFlightStatusOutbound.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _flightStatusOutbound = new AttributeEngine(Attributes.flightStatusOutbound, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new TypedefTypeEngine(ProcedureDataTypeEngine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _departureProcedureId = new AttributeEngine(Attributes.departureProcedureId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new TypedefTypeEngine(RunwayDirectionEngine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _departureRunway = new AttributeEngine(Attributes.departureRunway, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        // Terminal and apron stand wrap the same typedef engine instance, so both strings are
	        // checked by the same rules.
	        defaultEngine = new TypedefTypeEngine(TerminalOrApronStandNameEngine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _departureTerminal = new AttributeEngine(Attributes.departureTerminal, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new TypedefTypeEngine(TerminalOrApronStandNameEngine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _departureApronStand = new AttributeEngine(Attributes.departureApronStand, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new ClassTypeEngine(CdmAircraftType.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _aircraftTypeId = new AttributeEngine(Attributes.aircraftTypeId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new TypedefTypeEngine(AircraftTypeIataIdEngine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _aircraftTypeIata = new AttributeEngine(Attributes.aircraftTypeIata, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new ClassTypeEngine(CdmRegistrationMark.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _registrationMark = new AttributeEngine(Attributes.registrationMark, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new EnumTypeEngine(DepartureStatus.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _departureStatus = new AttributeEngine(Attributes.departureStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _tobt = new AttributeEngine(Attributes.tobt, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _tsat = new AttributeEngine(Attributes.tsat, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _aircraftIdInbound = new AttributeEngine(Attributes.aircraftIdInbound, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        // The only typedef engine here taken from the parent domain package instead of this
	        // one.
	        defaultEngine = new TypedefTypeEngine(IFPLId_DataTypeEngine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _ifplIdInbound = new AttributeEngine(Attributes.ifplIdInbound, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        defaultEngine = new TypedefTypeEngine(RegistrationMarkEngine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _registrationMarkInbound = new AttributeEngine(Attributes.registrationMarkInbound, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
	        
	        // The last of the 21 engines; if an attribute is added, its engine must be created
	        // here as well, or its field stays null.
	        defaultEngine = new EnumTypeEngine(ReasonForDPICancellation.Engine.instance);
	        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	        _lastCancelReason = new AttributeEngine(Attributes.lastCancelReason, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        
      
    }

    /**
     * Returns a blank instance with every reference field null and taxi time unset, the same state
     * deepCopy starts from.
     */
    @Override
    public CdmInfo create() {
      return new CdmInfo();
    }

  }
}

/*
 * Holds one measure record as a mutable bean and gives the model framework four generic operations
 * on it: deep equality, validation, deep copy and delta computation. Reference-typed attributes
 * are plain fields where null means absent, while each long or boolean attribute is paired with a
 * flag that starts true and marks the value unset. Each generic operation first runs the
 * MCDMElement step for inherited attributes, then walks this class's attributes in one fixed order
 * and hands each one to its own AttributeEngine held by the nested Engine singleton.
 * Engine.initialise() builds those attribute engines; until it has run, the Engine.instance fields
 * are null and every operation that reads them would fail.
 */
package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.DateTimeEngine;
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
 * Adds its own attributes on top of MCDMElement; deepEquals, validateClass, deepCopyAttributes and
 * deltaAttributes each call the superclass version, so inherited attributes are compared,
 * validated, copied and diffed along with the ones declared here.
 */
public class MCDMMeasure extends MCDMElement {
  private static final long serialVersionUID = 1L;
  /**
   * The type constant for this class.
   */
  public static final String TYPE_ID = "mcdm_MCDMMeasure";

  public String typeId() {
    // Returns the constant for this class; validateClass labels its errors with this value and
    // delta compares it against the other object's typeId() to decide whether a field-by-field
    // comparison is possible at all.
    return TYPE_ID;
  }

  public Object deltaId() {
    // Returns the instance itself rather than an attribute such as _id, so the delta identity
    // follows this object's own equals and hashCode rather than the attribute values stored in it.
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Answers TYPE_ID only when the invoker is this class or its direct superclass MCDMElement;
    // any other invoker is passed on to MCDMElement's version. For example
    // typeId(MCDMMeasure.class) and typeId(MCDMElement.class) both give "mcdm_MCDMMeasure", while
    // a third class goes to super.
    return invokerClass != MCDMMeasure.class && invokerClass != MCDMMeasure.class.getSuperclass() ?
        super.typeId(invokerClass) :
        TYPE_ID;
  }

  /**
   * The type of the MCDMMeasure. See definition of MCDMMeasureType for enumeration members.
   */
  private MCDMMeasureType _type;

  /**
   * Sets type: The type of the measure. See definition of MCDMMeasureType for enumeration members.
   */
  public void setType(MCDMMeasureType type) {
    // Stores the value as given, null included; reference attributes have no separate null flag
    // because null itself marks them absent for equality, validation, copy and delta.
    _type = type;
  }

  /**
   * Returns the extension property type: The type of the measure. See definition of MCDMMeasureType for enumeration members.
   */
  public MCDMMeasureType getType() {
    return _type;
  }

  /**
   * The id of the MCDMMeasure.
   */
  private String _id;

  /**
   * Sets id: The id of the measure.
   */
  public void setId(String id) {
    // Accepts any string, including null or empty, without checks here; only validate() applies
    // the attribute's string engine to it later.
    _id = id;
  }

  /**
   * Returns the extension property id: The id of the measure.
   */
  public String getId() {
    return _id;
  }

  /**
   * The baseline id of the MCDMMeasure.
   */
  private MCDMMeasureBaselineId _baselineId;

  /**
   * Sets baselineId: The baseline id of the measure.
   */
  public void setBaselineId(MCDMMeasureBaselineId baselineId) {
    // Keeps a reference to the given baseline id object, so later changes made through that object
    // are visible in this measure; copy() instead goes through the engine's deepCopy.
    _baselineId = baselineId;
  }

  /**
   * Returns the extension property baselineId: The baseline id of the measure.
   */
  public MCDMMeasureBaselineId getBaselineId() {
    return _baselineId;
  }

  /**
   * The start date of the MCDMMeasure.
   */
  private long _startDate;
  /**
   * Null flag for _startDate
   */
  private boolean _startDateNull = true;

  /**
   * Sets startDate: The start date of the measure.
   */
  public void setStartDate(long startDate) {
    // Any long, including 0, counts as a real value once stored; setness is tracked only by the
    // flag below, never by the number.
    _startDate = startDate;
    // The flag is cleared only by this setter, so getStartDate() succeeds from now on until
    // setStartDateNull() is called.
    _startDateNull = false;
  }

  /**
   * Returns the extension property startDate: The start date of the measure.
   */
  public long getStartDate() {
    // A fresh measure starts with the flag true, so reading before any setStartDate call throws
    // rather than returning the field's default 0.
    if (_startDateNull)
      throw new UndefinedPrimitiveFieldException("startDate");
    return _startDate;
  }

  public void setStartDateNull() {
    // Marks the date unset without clearing _startDate; the old number stays in the field and is
    // even copied by deepCopyAttributes, but the getter throws and delta passes null for it
    // because of this flag.
    _startDateNull = true;
  }

  /**
   * Returns the null state of the extension property
   */
  public boolean isStartDateNull() {
    // Callers that may meet an unset date should test this first, since getStartDate() throws
    // instead of returning a default.
    return _startDateNull;
  }

  /**
   * The end date of the MCDMMeasure.
   */
  private long _endDate;
  /**
   * Null flag for _endDate
   */
  private boolean _endDateNull = true;

  /**
   * Sets endDate: The end date of the measure.
   */
  public void setEndDate(long endDate) {
    // No ordering against the start date is enforced here; an end before the start is stored as
    // given and any such rule would have to come from elsewhere.
    _endDate = endDate;
    _endDateNull = false;
  }

  /**
   * Returns the extension property endDate: The end date of the measure.
   */
  public long getEndDate() {
    // Same rule as the start date: unset on a fresh measure, so reading before setEndDate throws
    // UndefinedPrimitiveFieldException.
    if (_endDateNull)
      throw new UndefinedPrimitiveFieldException("endDate");
    return _endDate;
  }

  public void setEndDateNull() {
    // Only the flag changes; the last stored end date remains in the field but is treated as unset
    // by the getter and by delta.
    _endDateNull = true;
  }

  /**
   * Returns the null state of the extension property
   */
  public boolean isEndDateNull() {
    return _endDateNull;
  }

  /**
   * The flight selection kind of the MCDMMeasure. See definition of MCDMFlightSelectionKind for enumeration members.
   */
  private MCDMFlightSelectionKind _flightSelectionKind;

  /**
   * Sets flightSelectionKind: The flight selection kind of the measure.
   */
  public void setFlightSelectionKind(MCDMFlightSelectionKind flightSelectionKind) {
    // Stored as given; null leaves the selection kind absent, with no flag involved.
    _flightSelectionKind = flightSelectionKind;
  }

  /**
   * Returns the extension property flightSelectionKind: The flight selection kind of the measure.
   */
  public MCDMFlightSelectionKind getFlightSelectionKind() {
    return _flightSelectionKind;
  }

  /**
   * The externally editable of the MCDMMeasure.
   */
  private boolean _externallyEditable;
  /**
   * Null flag for _externallyEditable
   */
  private boolean _externallyEditableNull = true;

  /**
   * Sets externallyEditable: Whether the measure is externally editable or not
   */
  public void setExternallyEditable(boolean externallyEditable) {
    // Together with its flag this boolean has three states, unset, true and false; setting either
    // value, false included, makes it defined.
    _externallyEditable = externallyEditable;
    _externallyEditableNull = false;
  }

  /**
   * Returns the extension property externallyEditable: Whether the measure is externally editable or not
   */
  public boolean getExternallyEditable() {
    // A fresh measure is unset rather than false, so this throws until setExternallyEditable has
    // been called.
    if (_externallyEditableNull)
      throw new UndefinedPrimitiveFieldException("externallyEditable");
    return _externallyEditable;
  }

  public void setExternallyEditableNull() {
    // Returns the attribute to the unset state; the stored boolean is kept but ignored by the
    // getter and passed to delta as null.
    _externallyEditableNull = true;
  }

  /**
   * Returns the null state of the extension property
   */
  public boolean isExternallyEditableNull() {
    return _externallyEditableNull;
  }

  /**
   * The state of the MCDMMeasure. See definition of MCDMState for enumeration members.
   */
  private MCDMState _state;

  /**
   * Sets state: The state of the measure. See definition of MCDMState for enumeration members.
   */
  public void setState(MCDMState state) {
    // Stored as given; _state and _status are separate attributes, and neither setter touches the
    // other.
    _state = state;
  }

  /**
   * Returns the extension property state: The state of the measure. See definition of MCDMState for enumeration members.
   */
  public MCDMState getState() {
    return _state;
  }

  /**
   * The rolesPerUserCategories of the MCDMMeasure.
   */
  private List<MCDMRolePerUserCategory> _rolesPerUserCategories;

  /**
   * Sets rolesPerUserCategories: The list of roles per user category
   */
  public void setRolesPerUserCategories(List<MCDMRolePerUserCategory> rolesPerUserCategories) {
    // Stores the caller's list by reference, so the caller and this measure share it and later
    // edits to it show up here; null is stored as well.
    _rolesPerUserCategories = rolesPerUserCategories;
  }

  /**
   * Returns the extension property rolesPerUserCategories: The list of roles per user category
   */
  public List<MCDMRolePerUserCategory> getRolesPerUserCategories() {
    // Returns the live field, which may be null, so changes made through the returned list alter
    // this measure.
    return _rolesPerUserCategories;
  }

  /**
   * The timeToCoordinateBy of the MCDMMeasure.
   */
  private long _timeToCoordinateBy;
  /**
   * Null flag for _timeToCoordinateBy
   */
  private boolean _timeToCoordinateByNull = true;

  /**
   * Sets timeToCoordinateBy: The time by which the measure should be coordinated
   */
  public void setTimeToCoordinateBy(long timeToCoordinateBy) {
    // Follows the same flag scheme as the dates: storing any long, 0 included, marks the value as
    // set.
    _timeToCoordinateBy = timeToCoordinateBy;
    _timeToCoordinateByNull = false;
  }

  /**
   * Returns the extension property timeToCoordinateBy: The time by which the measure should be coordinated
   */
  public long getTimeToCoordinateBy() {
    // Throws until a value has been set, because the flag starts true on a new measure.
    if (_timeToCoordinateByNull)
      throw new UndefinedPrimitiveFieldException("timeToCoordinateBy");
    return _timeToCoordinateBy;
  }

  public void setTimeToCoordinateByNull() {
    // Leaves the stored number in place; only the flag decides whether the value counts as
    // present.
    _timeToCoordinateByNull = true;
  }

  /**
   * Returns the null state of the extension property
   */
  public boolean isTimeToCoordinateByNull() {
    return _timeToCoordinateByNull;
  }

  /**
   * The timeToImplementBy of the MCDMMeasure.
   */
  private long _timeToImplementBy;
  /**
   * Null flag for _timeToImplementBy
   */
  private boolean _timeToImplementByNull = true;

  /**
   * Sets timeToImplementBy: The time by which the measure should be implemented
   */
  public void setTimeToImplementBy(long timeToImplementBy) {
    // Stored with its flag cleared; no ordering against the coordinate-by or start-implementation
    // times is checked here.
    _timeToImplementBy = timeToImplementBy;
    _timeToImplementByNull = false;
  }

  /**
   * Returns the extension property timeToImplementBy: The time by which the measure should be implemented
   */
  public long getTimeToImplementBy() {
    // Throws UndefinedPrimitiveFieldException on a fresh measure or after
    // setTimeToImplementByNull().
    if (_timeToImplementByNull)
      throw new UndefinedPrimitiveFieldException("timeToImplementBy");
    return _timeToImplementBy;
  }

  public void setTimeToImplementByNull() {
    // Unset again without clearing the number; delta and the getter then treat the value as
    // absent.
    _timeToImplementByNull = true;
  }

  /**
   * Returns the null state of the extension property
   */
  public boolean isTimeToImplementByNull() {
    return _timeToImplementByNull;
  }

  /**
   * The timeToStartImplementation of the MCDMMeasure.
   */
  private long _timeToStartImplementation;
  /**
   * Null flag for _timeToStartImplementation
   */
  private boolean _timeToStartImplementationNull = true;

  /**
   * Sets timeToStartImplementation: The time at which the implementation of the measure should start
   */
  public void setTimeToStartImplementation(long timeToStartImplementation) {
    // Stored with its flag cleared; nothing here compares it with the implement-by time or the
    // start and end dates.
    _timeToStartImplementation = timeToStartImplementation;
    _timeToStartImplementationNull = false;
  }

  /**
   * Returns the extension property timeToStartImplementation: The time at which the implementation of the measure should
   * start
   */
  public long getTimeToStartImplementation() {
    // Throws while the flag is set, so callers should check isTimeToStartImplementationNull()
    // first.
    if (_timeToStartImplementationNull)
      throw new UndefinedPrimitiveFieldException("timeToStartImplementation");
    return _timeToStartImplementation;
  }

  public void setTimeToStartImplementationNull() {
    // Only the flag changes; deepCopyAttributes still copies the stale number along with the flag.
    _timeToStartImplementationNull = true;
  }

  /**
   * Returns the null state of the extension property
   */
  public boolean isTimeToStartImplementationNull() {
    return _timeToStartImplementationNull;
  }

  /**
   * The usersAndApprovalStates of the MCDMMeasure.
   */
  private List<MCDMUserAndApprovalState> _usersAndApprovalStates;

  /**
   * Sets usersAndApprovalStates: List of users and related approval states.
   */
  public void setUsersAndApprovalStates(List<MCDMUserAndApprovalState> usersAndApprovalStates) {
    // Stored by reference like the roles list: the caller and this measure share one list, and
    // null is accepted.
    _usersAndApprovalStates = usersAndApprovalStates;
  }

  /**
   * Returns the extension property usersAndApprovalStates: List of users and related approval states.
   */
  public List<MCDMUserAndApprovalState> getUsersAndApprovalStates() {
    // Returns the live list, possibly null, not a copy.
    return _usersAndApprovalStates;
  }

  /**
   * The kind of the MCDMMeasure. See definition of MCDMKind for enumeration members.
   */
  private MCDMKind _kind;

  /**
   * Sets kind: The kind of the measure
   */
  public void setKind(MCDMKind kind) {
    // Stored as given; null leaves the kind absent.
    _kind = kind;
  }

  /**
   * Returns the extension property kind: The kind of the measure
   */
  public MCDMKind getKind() {
    return _kind;
  }

  /**
   * The subType of the MCDMMeasure. See definition of MCDMMeasureSubType for enumeration members.
   */
  private MCDMMeasureSubType _subType;

  /**
   * Sets subType: The sub-type of the measure. See definition of MCDMMeasureSubType for enumeration members.
   */
  public void setSubType(MCDMMeasureSubType subType) {
    // No check ties the sub-type to _type here; any pairing of the two enums is accepted by the
    // setter.
    _subType = subType;
  }

  /**
   * Returns the extension property subType: The sub-type of the measure. See definition of MCDMMeasureSubType for
   * enumeration members.
   */
  public MCDMMeasureSubType getSubType() {
    return _subType;
  }

  /**
   * The trafficVolumeId of the MCDMMeasure.
   */
  private String _trafficVolumeId;

  /**
   * Sets trafficVolumeId: The id of the traffic volume the measure is attached to
   */
  public void setTrafficVolumeId(String trafficVolumeId) {
    // Only the id string is kept; nothing here checks that it names an existing traffic volume.
    _trafficVolumeId = trafficVolumeId;
  }

  /**
   * Returns the extension property trafficVolumeId: The id of the traffic volume the measure is attached to
   */
  public String getTrafficVolumeId() {
    return _trafficVolumeId;
  }

  /**
   * The referenceLocationId of the MCDMMeasure.
   */
  private String _referenceLocationId;

  /**
   * Sets referenceLocationId: The id of the reference location the measure is related to.
   */
  public void setReferenceLocationId(String referenceLocationId) {
    // As with the traffic volume id, the string is stored without any lookup or format check.
    _referenceLocationId = referenceLocationId;
  }

  /**
   * Returns the extension property referenceLocationId: The id of the reference location the measure is related to.
   */
  public String getReferenceLocationId() {
    return _referenceLocationId;
  }

  /**
   * The proposal of the MCDMMeasure.
   */
  private boolean _proposal;
  /**
   * Null flag for _proposal
   */
  private boolean _proposalNull = true;

  /**
   * Sets proposal: Whether the measure is a proposal
   */
  public void setProposal(boolean proposal) {
    // Uses the flag scheme, so false is a real value distinct from unset.
    _proposal = proposal;
    _proposalNull = false;
  }

  /**
   * Returns the extension property proposal: Whether the measure is a proposal
   */
  public boolean getProposal() {
    // A new measure has the flag true, so this throws instead of returning false.
    if (_proposalNull)
      throw new UndefinedPrimitiveFieldException("proposal");
    return _proposal;
  }

  public void setProposalNull() {
    // Returns to unset; the previous boolean stays in the field but the getter throws and delta
    // passes null for it.
    _proposalNull = true;
  }

  /**
   * Returns the null state of the extension property
   */
  public boolean isProposalNull() {
    return _proposalNull;
  }

  /**
   * The status of the MCDMMeasure. See definition of MCDMStatus for enumeration members.
   */
  private MCDMStatus _status;

  /**
   * Sets status: The status of the measure
   */
  public void setStatus(MCDMStatus status) {
    // Stored as given and independent of _state; each has its own attribute engine.
    _status = status;
  }

  /**
   * Returns the extension property status: The status of the measure. See definition of MCDMStatus for enumeration members.
   */
  public MCDMStatus getStatus() {
    return _status;
  }

  /**
   * The initiator of the MCDMMeasure.
   */
  private String _initiator;

  /**
   * Sets initiator: The initiator of the measure
   */
  public void setInitiator(String initiator) {
    // Stored as given, null included, with no checks.
    _initiator = initiator;
  }

  /**
   * Returns the extension property initiator: The initiator of the measure
   */
  public String getInitiator() {
    return _initiator;
  }

  /**
   * The nextDeadline of the MCDMMeasure.
   */
  private long _nextDeadline;
  /**
   * Null flag for _nextDeadline
   */
  private boolean _nextDeadlineNull = true;

  /**
   * Sets nextDeadline: The next deadline of the measure
   */
  public void setNextDeadline(long nextDeadline) {
    // Stored with its flag cleared; any long, 0 included, counts as set.
    _nextDeadline = nextDeadline;
    _nextDeadlineNull = false;
  }

  /**
   * Returns the extension property nextDeadline: The next deadline of the measure
   */
  public long getNextDeadline() {
    // Throws until a deadline has been set, because the flag starts true.
    if (_nextDeadlineNull)
      throw new UndefinedPrimitiveFieldException("nextDeadline");
    return _nextDeadline;
  }

  public void setNextDeadlineNull() {
    // Only the flag changes; the last stored deadline remains in the field.
    _nextDeadlineNull = true;
  }

  /**
   * Returns the null state of the extension property
   */
  public boolean isNextDeadlineNull() {
    return _nextDeadlineNull;
  }

  /**
   * The incoming of the MCDMMeasure.
   */
  private boolean _incoming;
  /**
   * Null flag for _incoming
   */
  private boolean _incomingNull = true;

  /**
   * Sets incoming: Whether the flights included in the measure are incoming rather than outgoing
   */
  public void setIncoming(boolean incoming) {
    // Because of the flag, an unset value is distinct from false, so an unset measure must not be
    // read as one whose flights are outgoing.
    _incoming = incoming;
    _incomingNull = false;
  }

  /**
   * Returns the extension property incoming: Whether the flights included in the measure are incoming rather than outgoing
   */
  public boolean getIncoming() {
    // Throws on a fresh measure, so callers cannot use the getter to learn the direction before it
    // is set.
    if (_incomingNull)
      throw new UndefinedPrimitiveFieldException("incoming");
    return _incoming;
  }

  public void setIncomingNull() {
    // Back to unset; the stored boolean is ignored by the getter and passed to delta as null.
    _incomingNull = true;
  }

  /**
   * Returns the null state of the extension property
   */
  public boolean isIncomingNull() {
    return _incomingNull;
  }

  /**
   * The flights of the MCDMMeasure.
   */
  private Set<MCDMFlight> _flights;

  /**
   * Sets flights: Flights included in the measure
   */
  public void setFlights(Set<MCDMFlight> flights) {
    // Stores the caller's set by reference, so both sides share it; null is accepted.
    _flights = flights;
  }

  /**
   * Returns the extension property flights: Flights included in the measure
   */
  public Set<MCDMFlight> getFlights() {
    return _flights;
  }

  /**
   * The description of the MCDMMeasure.
   */
  private String _description;

  /**
   * Sets description: The description of the measure
   */
  public void setDescription(String description) {
    // Stored as given, null or empty included.
    _description = description;
  }

  /**
   * Returns the extension property description: The description of the measure
   */
  public String getDescription() {
    return _description;
  }


  public int hashCode() {
    // Uses only the superclass hash; none of the attributes declared in this class feed into it,
    // so two measures that differ only in these fields hash alike.
    int code = super.hashCode();
    return code;
  }

  public MCDMMeasure copy() {
    // Each call starts a fresh CopyContext for ExchangeModelType.IEM, so the bookkeeping of one
    // copy() call is never shared with another.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
    // The same reference is equal at once, without running the superclass or attribute
    // comparisons.
    boolean equals = this == obj;
    // Requires obj to be a MCDMMeasure, a subclass included, and the inherited attributes to match
    // before this class's own attributes are looked at; otherwise equals stays false.
    if (!equals && super.deepEquals(obj, context) && obj instanceof MCDMMeasure) {
      MCDMMeasure that = (MCDMMeasure) obj;
      // Compares the attributes in declaration order and stops at the first mismatch because of
      // the && chain; each primitive attribute hands its engine both value and null flag, so the
      // engine receives enough to tell an unset value from a set 0 or false.
      equals =
          Engine.instance._type.deepEquals(_type, that._type, context) &&
              Engine.instance._id.deepEquals(_id, that._id, context) &&
              Engine.instance._baselineId.deepEquals(_baselineId, that._baselineId, context) &&
              Engine.instance._startDate.deepEquals(_startDate, _startDateNull, that._startDate, that._startDateNull, context) &&
              Engine.instance._endDate.deepEquals(_endDate, _endDateNull, that._endDate, that._endDateNull, context) &&
              Engine.instance._flightSelectionKind.deepEquals(_flightSelectionKind, that._flightSelectionKind, context) &&
              Engine.instance._externallyEditable.deepEquals(_externallyEditable, _externallyEditableNull, that._externallyEditable,
                  that._externallyEditableNull, context) &&
              Engine.instance._state.deepEquals(_state, that._state, context) &&
              Engine.instance._rolesPerUserCategories.deepEquals(_rolesPerUserCategories, that._rolesPerUserCategories, context) &&
              Engine.instance._timeToCoordinateBy.deepEquals(_timeToCoordinateBy, _timeToCoordinateByNull, that._timeToCoordinateBy,
                  that._timeToCoordinateByNull, context) &&
              Engine.instance._timeToImplementBy.deepEquals(_timeToImplementBy, _timeToImplementByNull, that._timeToImplementBy,
                  that._timeToImplementByNull, context) &&
              Engine.instance._timeToStartImplementation.deepEquals(_timeToStartImplementation, _timeToStartImplementationNull,
                  that._timeToStartImplementation, that._timeToStartImplementationNull, context) &&
              Engine.instance._usersAndApprovalStates.deepEquals(_usersAndApprovalStates, that._usersAndApprovalStates, context) &&
              Engine.instance._kind.deepEquals(_kind, that._kind, context) &&
              Engine.instance._subType.deepEquals(_subType, that._subType, context) &&
              Engine.instance._trafficVolumeId.deepEquals(_trafficVolumeId, that._trafficVolumeId, context) &&
              Engine.instance._referenceLocationId.deepEquals(_referenceLocationId, that._referenceLocationId, context) &&
              Engine.instance._proposal.deepEquals(_proposal, _proposalNull, that._proposal, that._proposalNull, context) &&
              Engine.instance._status.deepEquals(_status, that._status, context) &&
              Engine.instance._initiator.deepEquals(_initiator, that._initiator, context) &&
              Engine.instance._nextDeadline.deepEquals(_nextDeadline, _nextDeadlineNull, that._nextDeadline, that._nextDeadlineNull,
                  context) &&
              Engine.instance._incoming.deepEquals(_incoming, _incomingNull, that._incoming, that._incomingNull, context) &&
              Engine.instance._flights.deepEquals(_flights, that._flights, context) &&
              Engine.instance._description.deepEquals(_description, that._description, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // The context records each object already validated; a measure reached a second time through
    // references, or through a cycle back to itself, returns the stored result instead of
    // validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marked visited before validating, so a cycle leading back here returns early instead of
      // recursing; at that point setVisitedDetails has not yet run, so the early return gets
      // whatever the context holds for this object then.
      context.setVisited(this);
      error = validateClass(context, version);
      // The result, possibly null, is stored so later visits of this measure in the same context
      // reuse it.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Inherited attributes are validated first by MCDMElement, and its result is merged with this
    // class's attribute errors below.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    // This class contributes no element-level or keyed validation errors, so both inputs are
    // passed as null.
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // The merged error is labelled with typeId(), which is TYPE_ID for a plain measure; whether a
    // result is null when nothing failed is up to ClassTypeEngine.add.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts null; each AttributeEngine.add call takes the list so far plus one attribute's result
    // and returns the list to carry forward, which is handed back unchanged to validateClass.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._baselineId.validate(_baselineId, context, version));
    // Primitive attributes pass both value and flag, so an unset date reaches its engine as unset
    // rather than as 0.
    errors = AttributeEngine.add(errors, Engine.instance._startDate.validate(_startDate, _startDateNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._endDate.validate(_endDate, _endDateNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightSelectionKind.validate(_flightSelectionKind, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._externallyEditable.validate(_externallyEditable, _externallyEditableNull,
        context, version));
    errors = AttributeEngine.add(errors, Engine.instance._state.validate(_state, context, version));
    // Collections are passed whole to their list or set engine; the engine built in initialise()
    // holds a class engine for the element type.
    errors = AttributeEngine.add(errors, Engine.instance._rolesPerUserCategories.validate(_rolesPerUserCategories, context, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._timeToCoordinateBy.validate(_timeToCoordinateBy, _timeToCoordinateByNull, context, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._timeToImplementBy.validate(_timeToImplementBy, _timeToImplementByNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._timeToStartImplementation.validate(_timeToStartImplementation,
        _timeToStartImplementationNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._usersAndApprovalStates.validate(_usersAndApprovalStates, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._kind.validate(_kind, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._subType.validate(_subType, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._trafficVolumeId.validate(_trafficVolumeId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._referenceLocationId.validate(_referenceLocationId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._proposal.validate(_proposal, _proposalNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._status.validate(_status, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._initiator.validate(_initiator, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._nextDeadline.validate(_nextDeadline, _nextDeadlineNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._incoming.validate(_incoming, _incomingNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flights.validate(_flights, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
    return errors;
  }

  public MCDMMeasure deepCopy(CopyContext context) {
    // The new measure starts blank, with every flag true and every reference null, and
    // deepCopyAttributes then fills it; any flag not copied there would stay true.
    MCDMMeasure copy = new MCDMMeasure();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(MCDMMeasure copy, CopyContext context) {
    // Inherited attributes are copied first so the copy is complete at the MCDMElement level
    // before this class adds its own.
    super.deepCopyAttributes(copy, context);
    // Reference attributes go through their engine's deepCopy with the same context; the cast is
    // needed because that call is not typed to the attribute.
    copy._type = (MCDMMeasureType) Engine.instance._type.deepCopy(_type, context);
    copy._id = (String) Engine.instance._id.deepCopy(_id, context);
    copy._baselineId = (MCDMMeasureBaselineId) Engine.instance._baselineId.deepCopy(_baselineId, context);
    // Primitives are copied directly with their flags, so an unset value stays unset in the copy
    // even though its stale number is copied too.
    copy._startDate = _startDate;
    copy._startDateNull = _startDateNull;
    copy._endDate = _endDate;
    copy._endDateNull = _endDateNull;
    copy._flightSelectionKind = (MCDMFlightSelectionKind) Engine.instance._flightSelectionKind.deepCopy(_flightSelectionKind, context);
    copy._externallyEditable = _externallyEditable;
    copy._externallyEditableNull = _externallyEditableNull;
    copy._state = (MCDMState) Engine.instance._state.deepCopy(_state, context);
    // Raw List cast on the engine result; the element type is not checked at this point.
    copy._rolesPerUserCategories = (List) Engine.instance._rolesPerUserCategories.deepCopy(_rolesPerUserCategories, context);
    copy._timeToCoordinateBy = _timeToCoordinateBy;
    copy._timeToCoordinateByNull = _timeToCoordinateByNull;
    copy._timeToImplementBy = _timeToImplementBy;
    copy._timeToImplementByNull = _timeToImplementByNull;
    copy._timeToStartImplementation = _timeToStartImplementation;
    copy._timeToStartImplementationNull = _timeToStartImplementationNull;
    copy._usersAndApprovalStates = (List) Engine.instance._usersAndApprovalStates.deepCopy(_usersAndApprovalStates, context);
    copy._kind = (MCDMKind) Engine.instance._kind.deepCopy(_kind, context);
    copy._subType = (MCDMMeasureSubType) Engine.instance._subType.deepCopy(_subType, context);
    copy._trafficVolumeId = (String) Engine.instance._trafficVolumeId.deepCopy(_trafficVolumeId, context);
    copy._referenceLocationId = (String) Engine.instance._referenceLocationId.deepCopy(_referenceLocationId, context);
    copy._proposal = _proposal;
    copy._proposalNull = _proposalNull;
    copy._status = (MCDMStatus) Engine.instance._status.deepCopy(_status, context);
    copy._initiator = (String) Engine.instance._initiator.deepCopy(_initiator, context);
    copy._nextDeadline = _nextDeadline;
    copy._nextDeadlineNull = _nextDeadlineNull;
    copy._incoming = _incoming;
    copy._incomingNull = _incomingNull;
    // Raw Set cast as with the lists; the flights set is produced by the set engine with the same
    // context.
    copy._flights = (Set) Engine.instance._flights.deepCopy(_flights, context);
    copy._description = (String) Engine.instance._description.deepCopy(_description, context);
  }

  public ClassTypeDelta delta(ModelObject right, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the pair (this, right), so comparing the same left object with a
    // different right object is a separate entry.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null right side yields a delta carrying only a null delta, left FALSE and right TRUE,
      // meaning this side is present and the other absent; no attributes are compared.
      if (right == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(right.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(right.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast relies on right reporting the same type id as this measure.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMMeasure) right, context);
        // A null list means no attribute produced a delta, so delta stays null and the method
        // returns null for this pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored; for a pair with no differences nothing is stored, so a
      // later visit of that pair returns whatever getVisitedDetails gives for an unfilled entry.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(MCDMMeasure right, DeltaContext context) {
    // Inherited attributes are diffed first; the policy is then looked up by the constant TYPE_ID,
    // not typeId(), so a subclass running this method still gets this class's policy.
    List<AttributeDelta> deltas = super.deltaAttributes(right, context);
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    // With no policy every one of this class's 24 attributes is diffed with its engine's default
    // algorithm.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, right._type, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, right._id, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(_baselineId, right._baselineId, context));
      // An unset primitive is passed as null and a set one is boxed, so a left side that is unset
      // against a right set to 1000 becomes delta(null, 1000L), and two unset sides give
      // delta(null, null) whatever stale numbers the fields hold.
      deltas = AttributeEngine.add(deltas, Engine.instance._startDate.delta(_startDateNull ? null : _startDate,
          right._startDateNull ? null : right._startDate, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._endDate.delta(_endDateNull ? null : _endDate, right._endDateNull ? null : right._endDate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightSelectionKind.delta(_flightSelectionKind,
          right._flightSelectionKind, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._externallyEditable.delta(_externallyEditableNull ? null
          : _externallyEditable, right._externallyEditableNull ? null : right._externallyEditable, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(_state, right._state, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._rolesPerUserCategories.delta(_rolesPerUserCategories, right._rolesPerUserCategories, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._timeToCoordinateBy.delta(_timeToCoordinateByNull ? null
          : _timeToCoordinateBy, right._timeToCoordinateByNull ? null : right._timeToCoordinateBy, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._timeToImplementBy.delta(_timeToImplementByNull ? null
          : _timeToImplementBy, right._timeToImplementByNull ? null : right._timeToImplementBy, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._timeToStartImplementation.delta(_timeToStartImplementationNull ? null
          : _timeToStartImplementation, right._timeToStartImplementationNull ? null : right._timeToStartImplementation, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._usersAndApprovalStates.delta(_usersAndApprovalStates, right._usersAndApprovalStates, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(_kind, right._kind, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._subType.delta(_subType, right._subType, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._trafficVolumeId.delta(_trafficVolumeId, right._trafficVolumeId, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._referenceLocationId.delta(_referenceLocationId, right._referenceLocationId, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._proposal.delta(_proposalNull ? null : _proposal, right._proposalNull ? null : right._proposal, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, right._status, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._initiator.delta(_initiator, right._initiator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._nextDeadline.delta(_nextDeadlineNull ? null : _nextDeadline,
          right._nextDeadlineNull ? null : right._nextDeadline, context));
      deltas = AttributeEngine.add(deltas,
          Engine.instance._incoming.delta(_incomingNull ? null : _incoming, right._incomingNull ? null : right._incoming, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flights.delta(_flights, right._flights, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, right._description, context));
    } else {
      // With a policy only the attributes it names are diffed, each with the algorithm the policy
      // gives for it; an attribute left out produces no delta even when the values differ.
      if (classPolicy.containsAttribute(Attributes.type)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
        deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, right._type, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.id)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, right._id, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.baselineId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
        deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(_baselineId, right._baselineId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.startDate)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startDate);
        // The same null-for-unset conversion as in the default branch applies here, now with the
        // policy's algorithm.
        deltas = AttributeEngine.add(deltas, Engine.instance._startDate.delta(_startDateNull ? null : _startDate,
            right._startDateNull ? null : right._startDate, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.endDate)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endDate);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._endDate.delta(_endDateNull ? null : _endDate,
                right._endDateNull ? null : right._endDate, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flightSelectionKind)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightSelectionKind);
        deltas = AttributeEngine
            .add(deltas, Engine.instance._flightSelectionKind.delta(_flightSelectionKind, right._flightSelectionKind, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.externallyEditable)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.externallyEditable);
        deltas = AttributeEngine.add(deltas, Engine.instance._externallyEditable.delta(_externallyEditableNull ? null
            : _externallyEditable, right._externallyEditableNull ? null : right._externallyEditable, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.state)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
        deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(_state, right._state, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.rolesPerUserCategories)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rolesPerUserCategories);
        deltas = AttributeEngine
            .add(deltas, Engine.instance._rolesPerUserCategories.delta(_rolesPerUserCategories, right._rolesPerUserCategories,
                algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.timeToCoordinateBy)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeToCoordinateBy);
        deltas = AttributeEngine.add(deltas, Engine.instance._timeToCoordinateBy.delta(_timeToCoordinateByNull ? null
            : _timeToCoordinateBy, right._timeToCoordinateByNull ? null : right._timeToCoordinateBy, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.timeToImplementBy)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeToImplementBy);
        deltas = AttributeEngine.add(deltas, Engine.instance._timeToImplementBy.delta(_timeToImplementByNull ? null
            : _timeToImplementBy, right._timeToImplementByNull ? null : right._timeToImplementBy, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.timeToStartImplementation)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeToStartImplementation);
        deltas = AttributeEngine.add(deltas, Engine.instance._timeToStartImplementation.delta(_timeToStartImplementationNull ? null
            : _timeToStartImplementation, right._timeToStartImplementationNull ? null : right._timeToStartImplementation, algorithm,
            context));
      }
      if (classPolicy.containsAttribute(Attributes.usersAndApprovalStates)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usersAndApprovalStates);
        deltas = AttributeEngine.add(deltas, Engine.instance._usersAndApprovalStates.delta(_usersAndApprovalStates,
            right._usersAndApprovalStates, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.kind)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.kind);
        deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(_kind, right._kind, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.subType)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subType);
        deltas = AttributeEngine.add(deltas, Engine.instance._subType.delta(_subType, right._subType, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.trafficVolumeId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeId);
        deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeId.delta(_trafficVolumeId, right._trafficVolumeId,
            algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.referenceLocationId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocationId);
        deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(_referenceLocationId,
            right._referenceLocationId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.proposal)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.proposal);
        deltas = AttributeEngine.add(deltas, Engine.instance._proposal.delta(_proposalNull ? null : _proposal,
            right._proposalNull ? null : right._proposal, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.status)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
        deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, right._status, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.initiator)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initiator);
        deltas = AttributeEngine.add(deltas, Engine.instance._initiator.delta(_initiator, right._initiator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.nextDeadline)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nextDeadline);
        deltas = AttributeEngine.add(deltas, Engine.instance._nextDeadline.delta(_nextDeadlineNull ? null : _nextDeadline,
            right._nextDeadlineNull ? null : right._nextDeadline, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.incoming)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.incoming);
        deltas = AttributeEngine.add(deltas, Engine.instance._incoming.delta(_incomingNull ? null : _incoming,
            right._incomingNull ? null : right._incoming, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flights)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flights);
        // Flights are diffed as a whole set by the set engine using the policy's algorithm.
        deltas = AttributeEngine.add(deltas, Engine.instance._flights.delta(_flights, right._flights, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.description)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
        // Attributes.uuid is never tested in this branch; only this class's own 24 attributes are
        // checked against the policy.
        deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, right._description, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Names uuid and then each attribute of this class in the order the operations above walk them,
   * 25 constants in all; the policy branch of deltaAttributes uses them as keys, and uuid has no
   * attribute engine in Engine.
   */
  public static enum Attributes implements Versioned {
    uuid,
    type,
    id,
    baselineId,
    startDate,
    endDate,
    flightSelectionKind,
    externallyEditable,
    state,
    rolesPerUserCategories,
    timeToCoordinateBy,
    timeToImplementBy,
    timeToStartImplementation,
    usersAndApprovalStates,
    kind,
    subType,
    trafficVolumeId,
    referenceLocationId,
    proposal,
    status,
    initiator,
    nextDeadline,
    incoming,
    flights,
    description;

    public boolean isSupportedBy(NMVersion version) {
      // Every constant is supported by every NMVersion; nothing here is limited to some versions.
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    // The measure type as a whole is reported as supported by every NMVersion.
    return true;
  }

  /**
   * Holds one AttributeEngine per attribute of this class; all measures share them through the
   * single instance, which is what the instance methods above read.
   */
  static public class Engine extends MCDMElement.Engine {

    /**
     * Created once when the class is initialised, passing false for both isAbstract and isFinal;
     * its attribute fields stay null until initialise() runs.
     */
    public static final Engine instance = new Engine(MCDMMeasure.class, false, false);

    /**
     * Engine for the type attribute; like the fields below it is assigned only in initialise().
     */
    public AttributeEngine<Attributes> _type;

    public AttributeEngine<Attributes> _id;

    public AttributeEngine<Attributes> _baselineId;

    public AttributeEngine<Attributes> _startDate;

    public AttributeEngine<Attributes> _endDate;

    public AttributeEngine<Attributes> _flightSelectionKind;

    public AttributeEngine<Attributes> _externallyEditable;

    public AttributeEngine<Attributes> _state;

    public AttributeEngine<Attributes> _rolesPerUserCategories;

    public AttributeEngine<Attributes> _timeToCoordinateBy;

    public AttributeEngine<Attributes> _timeToImplementBy;

    public AttributeEngine<Attributes> _timeToStartImplementation;

    public AttributeEngine<Attributes> _usersAndApprovalStates;

    public AttributeEngine<Attributes> _kind;

    public AttributeEngine<Attributes> _subType;

    public AttributeEngine<Attributes> _trafficVolumeId;

    public AttributeEngine<Attributes> _referenceLocationId;

    public AttributeEngine<Attributes> _proposal;

    public AttributeEngine<Attributes> _status;

    public AttributeEngine<Attributes> _initiator;

    public AttributeEngine<Attributes> _nextDeadline;

    public AttributeEngine<Attributes> _incoming;

    public AttributeEngine<Attributes> _flights;

    public AttributeEngine<Attributes> _description;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // Only forwards the type and the two flags; no attribute engine is built here.
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      // The superclass engines are initialised first so the inherited attributes are ready before
      // this class's own ones.
      super.initialise();
      // One set shared by every attribute engine built below; this method adds nothing to it.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine;
      Map<ValidationContext, TypeEngine> contextualEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;
      // An enum attribute is handled by wrapping that enum's own engine instance.
      defaultEngine = new EnumTypeEngine(MCDMMeasureType.Engine.instance);
      // Fresh, empty maps for each attribute, so no attribute here has a context-specific engine
      // or presence override.
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _type =
          new AttributeEngine<Attributes>(Attributes.type, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      // All the optional constraint arguments are null or false; every string attribute here (_id,
      // _trafficVolumeId, _referenceLocationId, _initiator, _description) gets an engine built
      // with these same arguments.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _id =
          new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      // The baseline id is a nested model object, so it is handled by that class's own engine
      // through a ClassTypeEngine.
      defaultEngine = new ClassTypeEngine(MCDMMeasureBaselineId.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _baselineId =
          new AttributeEngine<Attributes>(Attributes.baselineId, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      // The field is a long, but its engine is a TypedefTypeEngine over DateTimeEngine; the same
      // setup is used for all six time attributes: startDate, endDate, timeToCoordinateBy,
      // timeToImplementBy, timeToStartImplementation and nextDeadline.
      defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _startDate =
          new AttributeEngine<Attributes>(Attributes.startDate, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _endDate =
          new AttributeEngine<Attributes>(Attributes.endDate, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      defaultEngine = new EnumTypeEngine(MCDMFlightSelectionKind.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _flightSelectionKind =
          new AttributeEngine<Attributes>(Attributes.flightSelectionKind, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      // Each of the three boolean attributes, externallyEditable, proposal and incoming, gets its
      // own BooleanTypeEngine.
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _externallyEditable =
          new AttributeEngine<Attributes>(Attributes.externallyEditable, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new EnumTypeEngine(MCDMState.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _state =
          new AttributeEngine<Attributes>(Attributes.state, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      // A list engine whose element engine is a ClassTypeEngine for MCDMRolePerUserCategory, so
      // each element is handled by that class's own engine.
      defaultEngine =
          new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMRolePerUserCategory.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _rolesPerUserCategories =
          new AttributeEngine<Attributes>(Attributes.rolesPerUserCategories, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _timeToCoordinateBy =
          new AttributeEngine<Attributes>(Attributes.timeToCoordinateBy, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _timeToImplementBy =
          new AttributeEngine<Attributes>(Attributes.timeToImplementBy, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _timeToStartImplementation =
          new AttributeEngine<Attributes>(Attributes.timeToStartImplementation, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      // Built the same way as the roles list, with MCDMUserAndApprovalState as the element class.
      defaultEngine =
          new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMUserAndApprovalState.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _usersAndApprovalStates =
          new AttributeEngine<Attributes>(Attributes.usersAndApprovalStates, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new EnumTypeEngine(MCDMKind.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _kind =
          new AttributeEngine<Attributes>(Attributes.kind, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      defaultEngine = new EnumTypeEngine(MCDMMeasureSubType.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _subType =
          new AttributeEngine<Attributes>(Attributes.subType, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _trafficVolumeId =
          new AttributeEngine<Attributes>(Attributes.trafficVolumeId, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _referenceLocationId =
          new AttributeEngine<Attributes>(Attributes.referenceLocationId, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _proposal =
          new AttributeEngine<Attributes>(Attributes.proposal, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      defaultEngine = new EnumTypeEngine(MCDMStatus.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _status =
          new AttributeEngine<Attributes>(Attributes.status, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _initiator =
          new AttributeEngine<Attributes>(Attributes.initiator, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _nextDeadline =
          new AttributeEngine<Attributes>(Attributes.nextDeadline, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _incoming =
          new AttributeEngine<Attributes>(Attributes.incoming, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      // The flights attribute uses a SetTypeEngine whose elements are handled by the MCDMFlight
      // engine.
      defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(MCDMFlight.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _flights =
          new AttributeEngine<Attributes>(Attributes.flights, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
      // The last attribute engine; once it is assigned, all 24 fields read by the instance methods
      // are set.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _description =
          new AttributeEngine<Attributes>(Attributes.description, false, defaultEngine, contextualEngines, contextualOptionality,
              affectingContexts);
    }

    public MCDMMeasure create() {
      // Returns a blank measure with every null flag true and every reference null, the same start
      // state that deepCopy fills.
      return new MCDMMeasure();
    }
  }
}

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
import selveria.cfmu.cua.domain.flight.shared.RegulationState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The ANM reply.
 * The ANM reply is sent by an ANSP to ANM to announce the new regulations that will
 * take effect.
 * 
 */
public class AnmReply  implements ModelClass {
  /**
   * Generated serialVersionUID.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Type identifier.
   */
  public static final String TYPE_ID = "_atfcm_AnmReply";
  
  /**
   * The delta step compares this identifier to decide whether two objects are of the same type.
   */
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * The object itself serves as its delta identity.
   */
  public java.lang.Object deltaId() {
    return this;
  }
  
  /**
   * The invoking class does not change the identifier returned.
   */
  public java.lang.String typeId(java.lang.Class<?> invokerClass) {
    return typeId();
  }
  
  /**
   * The time of publication of the ANM reply. 
   * This is set by nmvs
   */
  private DateTime _published;
  
  public void setPublished(DateTime _published){
    this._published = _published;
  }
  
  public DateTime getPublished() {
    return _published;
  }
  
  /**
   * A globally unique reference for the regulation.
   * In the format
   * T & #36;&#123;year&#125;[&#36;&#123month&#125;[&#36;&#123day&#125;]]_&#36;&#123seq number&#125;_&#36;&#123ECC/ANSP&#125;
   * For example,
   * <code>T20020212_0001_SELVERIA</code>.
   */
  private String _regulationId;
  
  public void setRegulationId(String _regulationId){
    this._regulationId = _regulationId;
  }
  
  public String getRegulationId() {
    return _regulationId;
  }
  
  /**
   * The regulation start time. 
   * This is an estimate of the time when regulations will take place and will nearly
   * always be a full date and time.
   */
  private DateTime _regulationStart;
  
  public void setRegulationStart(DateTime _regulationStart){
    this._regulationStart = _regulationStart;
  }
  
  public DateTime getRegulationStart() {
    return _regulationStart;
  }
  
  /**
   * The regulation end time. 
   * This is an estimate of the earliest time when the
   * regulations could come to an end. Whether the event continues depends
   * upon circumstances such as the weather. This will normally be a full
   * date and time.
   */
  private DateTime _regulationEnd;
  
  public void setRegulationEnd(DateTime _regulationEnd){
    this._regulationEnd = _regulationEnd;
  }
  
  public DateTime getRegulationEnd() {
    return _regulationEnd;
  }
  
  /**
   * The reason why regulations are required, such as ATC capacity, ATC industrial 
   * action, weather.
   */
  private RegulationReason _regulationReason;
  
  public void setRegulationReason(RegulationReason _regulationReason){
    this._regulationReason = _regulationReason;
  }
  
  public RegulationReason getRegulationReason() {
    return _regulationReason;
  }
  
  /**
   * A description of the traffic volumes expected to be part of this regulation.
   */
  private String _trafficVolumeDescription;
  
  public void setTrafficVolumeDescription(String _trafficVolumeDescription){
    this._trafficVolumeDescription = _trafficVolumeDescription;
  }
  
  public String getTrafficVolumeDescription() {
    return _trafficVolumeDescription;
  }
  
  /**
   * The identity of a traffic volume set that has been requested by an NMOC officer.
   * This identity will be provided on the ASM to ANSP message so that the ANSP is
   * aware of the traffic volume set that is being used.
   * If the outcome of the NMOC regulations is a reroute then the identity of the traffic
   * volume set may not be used.
   * This has the format&nbsp;: &#36;&#123;ICAO code&#125;_&#36;&#123;general identifier&#125;
   * <p>Derived from selveria.cfmu.cua.domain.TrafficVolumeSetId</p>
   */
  private String _trafficVolumeSetId;
  
  public void setTrafficVolumeSetId(String _trafficVolumeSetId){
    this._trafficVolumeSetId = _trafficVolumeSetId;
  }
  
  public String getTrafficVolumeSetId() {
    return _trafficVolumeSetId;
  }
  
  /**
   * The minimum flight level which can be affected by this regulation.
   * <p>Derived from selveria.cfmu.cua.domain.FlightLevel</p>
   */
  private int _minFlightlevel;
  
  /**
   * The flag starts true, so a new instance reports minFlightlevel as unset even though the int
   * holds 0. The flag, not the int, decides whether a value is present.
   */
  private boolean _minFlightlevelNull = true;
  
  public void setMinFlightlevel(int _minFlightlevel){
    this._minFlightlevel = _minFlightlevel;
    // Setting any value, including 0, marks the field as present.
    _minFlightlevelNull = false;
  }
  
  public int getMinFlightlevel() {
    // Reading an unset field throws instead of returning the default 0 or a stale value. Callers
    // should test isMinFlightlevelNull first.
    if(_minFlightlevelNull) {
      throw new UndefinedPrimitiveFieldException("minFlightlevel");
    }
    return _minFlightlevel;
  }
  
  /**
   * Only the flag is reset. The old int stays in the field but is ignored by getters, deltas and
   * copies of the flag.
   */
  public void setMinFlightlevelNull() {
    this._minFlightlevelNull = true;
  }
  
  public boolean isMinFlightlevelNull() {
    return _minFlightlevelNull;
  }
  
  /**
   * The maximum flight level which can be affected by this regulation.
   * <p>Derived from selveria.cfmu.cua.domain.FlightLevel</p>
   */
  private int _maxFlightLevel;
  
  /**
   * This follows the same rule as minFlightlevel: the flag starts true, and only the setter clears
   * it.
   */
  private boolean _maxFlightLevelNull = true;
  
  public void setMaxFlightLevel(int _maxFlightLevel){
    this._maxFlightLevel = _maxFlightLevel;
    _maxFlightLevelNull = false;
  }
  
  public int getMaxFlightLevel() {
    // Reading an unset field throws instead of returning the stored int.
    if(_maxFlightLevelNull) {
      throw new UndefinedPrimitiveFieldException("maxFlightLevel");
    }
    return _maxFlightLevel;
  }
  
  /**
   * The stored int is kept, and only the flag marks it absent.
   */
  public void setMaxFlightLevelNull() {
    this._maxFlightLevelNull = true;
  }
  
  public boolean isMaxFlightLevelNull() {
    return _maxFlightLevelNull;
  }
  
  /**
   * A human-readable description of this ANM.
   */
  private String _anmDescription;
  
  public void setAnmDescription(String _anmDescription){
    this._anmDescription = _anmDescription;
  }
  
  public String getAnmDescription() {
    return _anmDescription;
  }
  
  /**
   * The state of the regulation. The states are&nbsp;:
   * <dl>
   * <dt>AVISED</dt><dd>The regulation has been advised.</dd>
   * <dt>CANCELLED</dt><dd>The regulations have been cancelled.</dd>
   * <dt>PROPOSED</dt><dd>This ANM is a revision of the original proposal.</dd>
   * </dl>
   * The AVISED state is set from the STATRGN message, the CANCELLED state is
   * derived when all the regulations in a chain are cancelled.
   */
  private RegulationState _regulationState;
  
  public void setRegulationState(RegulationState _regulationState){
    this._regulationState = _regulationState;
  }
  
  public RegulationState getRegulationState() {
    return _regulationState;
  }
  
  /**
   * A sequence number relative to the date of the various ANSP messages relating
   * to this regulation. The first message from the ANSP will have a sequence number
   * of 00 and after that each time that the ANM is altered the sequence number is
   * incremented.
   * <p>Derived from selveria.cfmu.cua.domain.SequenceNumber</p>
   */
  private int _regulationSequenceNumber;
  
  /**
   * This follows the same rule as the flight levels: the field is unset until the setter runs, so
   * a sequence number of 0 is a real value only once it has been set.
   */
  private boolean _regulationSequenceNumberNull = true;
  
  public void setRegulationSequenceNumber(int _regulationSequenceNumber){
    this._regulationSequenceNumber = _regulationSequenceNumber;
    _regulationSequenceNumberNull = false;
  }
  
  public int getRegulationSequenceNumber() {
    // Reading an unset field throws instead of returning 0.
    if(_regulationSequenceNumberNull) {
      throw new UndefinedPrimitiveFieldException("regulationSequenceNumber");
    }
    return _regulationSequenceNumber;
  }
  
  /**
   * The stored int is kept, and only the flag marks it absent.
   */
  public void setRegulationSequenceNumberNull() {
    this._regulationSequenceNumberNull = true;
  }
  
  public boolean isRegulationSequenceNumberNull() {
    return _regulationSequenceNumberNull;
  }
  
  /**
   * Hashcode for class <code>AnmReply</code>.
   * 
   * @return an <code>int</code>
   */
  public int hashCode () {
    // Every instance hashes to 0. This keeps the equals and hashCode contract whatever deepEquals
    // compares, and in hashed collections all instances share a single bucket that is resolved
    // through equals.
    int code = 0;
    return code;
  }
  
  /**
   * Equality for class <code>AnmReply</code>.
   * 
   * @param o an <code>Object</code>
   * @return a <code>boolean</code>
   */
  public final boolean equals(Object o) {
    // Any ComplexModelObject is accepted here, but deepEquals only returns true for this same
    // instance or for another AnmReply whose attributes match. Because the method is final,
    // subclasses cannot change the rule.
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }    
    return false;
  }
  /**
   * NM version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
   */
  public final ClassTypeValidationError
    validate(final String role)
  {
    // Validation without a version checks against CURRENT_VERSION.
    return validate(role, CURRENT_VERSION);
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
   */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }
  /**
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
   */
  public ClassTypeValidationError validate(
    selveria.cfmu.common.em.engine.ValidateContext context) {
    // A caller-supplied context with no version is also checked against CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }
  /**
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
   */
  public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
    // Deltas built without a context use a fresh IEM DeltaContext, so no visited pairs carry over
    // from earlier calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  /**
   * 
   * @see selveria.cfmu.common.em.ComplexModelObject#copy()
   */
  public AnmReply copy() {
    // A copy uses a fresh IEM CopyContext for each call.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /**
   * Deep equality of <code>this</code> and <code>o</code>, attribute by attribute.
   */
  public boolean deepEquals(ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context)  {
    // Identity short-circuits the comparison, so an object is always equal to itself. The && chain
    // stops at the first attribute that differs.
    boolean equals = this == o;
    if (!equals && o instanceof AnmReply) {
      final AnmReply that = (AnmReply)o;
      equals =
        ((Engine.instance._published.deepEquals(_published, that._published, context)) &&
         (Engine.instance._regulationId.deepEquals(_regulationId, that._regulationId, context)) &&
         (Engine.instance._regulationStart.deepEquals(_regulationStart, that._regulationStart, context)) &&
         (Engine.instance._regulationEnd.deepEquals(_regulationEnd, that._regulationEnd, context)) &&
         (Engine.instance._regulationReason.deepEquals(_regulationReason, that._regulationReason, context)) &&
         (Engine.instance._trafficVolumeDescription.deepEquals(_trafficVolumeDescription, that._trafficVolumeDescription, context)) &&
         (Engine.instance._trafficVolumeSetId.deepEquals(_trafficVolumeSetId, that._trafficVolumeSetId, context)) &&
         (Engine.instance._minFlightlevel.deepEquals(_minFlightlevel, _minFlightlevelNull, that._minFlightlevel, that._minFlightlevelNull, context)) &&
         (Engine.instance._maxFlightLevel.deepEquals(_maxFlightLevel, _maxFlightLevelNull, that._maxFlightLevel, that._maxFlightLevelNull, context)) &&
         (Engine.instance._anmDescription.deepEquals(_anmDescription, that._anmDescription, context)) &&
         (Engine.instance._regulationState.deepEquals(_regulationState, that._regulationState, context)) &&
         (Engine.instance._regulationSequenceNumber.deepEquals(_regulationSequenceNumber, _regulationSequenceNumberNull, that._regulationSequenceNumber, that._regulationSequenceNumberNull, context)));
    }
    return equals;
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Validation results are kept per object in the context. An object reached again through
    // another reference reuses its earlier result instead of being validated twice.
    if (context.wasVisited(this)) {
      error = ((ClassTypeValidationError) context.getVisitedDetails(this));
    } else {
      // The object is marked visited before validateClass runs. A reference that leads back to
      // this object during its own validation then takes the visited branch instead of recursing
      // without end.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validate the class support and its attributes for the given version.
   */
  protected ClassTypeValidationError
    validateClass(ValidateContext context, NMVersion version) {

    // isSupportedBy in this class returns true for every version. The unsupported-version error is
    // created only when a subclass overrides that check.
    ClassTypeValidationError error = null;

    // Check if the class is supported.

    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attributes are validated even when the class itself is unsupported, so both kinds of error
    // are reported together.
    List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);
    // This class declares no element errors and no named validation errors, so both are passed as
    // null.
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError>
    validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Each attribute adds its own errors to the list in declaration order. The same order is used
    // by deepEquals, deepCopyAttributes and deltaAttributes, so a new attribute has to be added to
    // all of them.
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._published.validate(_published, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._regulationId.validate(_regulationId, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._regulationStart.validate(_regulationStart, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._regulationEnd.validate(_regulationEnd, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._regulationReason.validate(_regulationReason, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._trafficVolumeDescription.validate(_trafficVolumeDescription, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._trafficVolumeSetId.validate(_trafficVolumeSetId, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._minFlightlevel.validate(_minFlightlevel, _minFlightlevelNull, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._maxFlightLevel.validate(_maxFlightLevel, _maxFlightLevelNull, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._anmDescription.validate(_anmDescription, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._regulationState.validate(_regulationState, context, version));
    errors=
      selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._regulationSequenceNumber.validate(_regulationSequenceNumber, _regulationSequenceNumberNull, context, version));
    return errors;
  }

  /**
   * @see
   * selveria.cfmu.common.em.engine.ModelObjectEngine#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public AnmReply deepCopy(CopyContext context) {
    // The copy starts from the constructor, with every primitive flag true, and deepCopyAttributes
    // then fills it. Keeping that step protected lets a subclass copy its own attributes after
    // these.
    AnmReply copy = new AnmReply();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copy the attributes of <code>this</code> to <code>copy</code>.
   * 
   * @param copy an <code>AnmReply</code>
   * @param context a <code>CopyContext</code>
   */
  protected void deepCopyAttributes(AnmReply copy, CopyContext context) {
    // Reference attributes are copied through their attribute engines with the shared context, so
    // an object reached twice within one copy is handled by the context.
    copy._published = (DateTime) Engine.instance._published.deepCopy(_published, context);
    copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
    copy._regulationStart = (DateTime) Engine.instance._regulationStart.deepCopy(_regulationStart, context);
    copy._regulationEnd = (DateTime) Engine.instance._regulationEnd.deepCopy(_regulationEnd, context);
    copy._regulationReason = (RegulationReason) Engine.instance._regulationReason.deepCopy(_regulationReason, context);
    copy._trafficVolumeDescription = (String) Engine.instance._trafficVolumeDescription.deepCopy(_trafficVolumeDescription, context);
    copy._trafficVolumeSetId = (String) Engine.instance._trafficVolumeSetId.deepCopy(_trafficVolumeSetId, context);
    // Primitive values are copied together with their null flags. The copy was built by the
    // constructor with every flag true, so leaving a flag out would turn an unset field on the
    // copy into a set 0, or make a set field on the source throw on the copy's getter.
    copy._minFlightlevel = _minFlightlevel;
    copy._minFlightlevelNull = _minFlightlevelNull;
    copy._maxFlightLevel = _maxFlightLevel;
    copy._maxFlightLevelNull = _maxFlightLevelNull;
    copy._anmDescription = (String) Engine.instance._anmDescription.deepCopy(_anmDescription, context);
    copy._regulationState = (RegulationState) Engine.instance._regulationState.deepCopy(_regulationState, context);
    // The sequence number and its flag are copied together for the same reason as the flight
    // levels.
    copy._regulationSequenceNumber = _regulationSequenceNumber;
    copy._regulationSequenceNumberNull = _regulationSequenceNumberNull;
  }

  /**
   * Compute the delta between <code>this</code> and <code>o</code>.
   * The delta task is deferred to the attributes delta, if
   * <code>o</code> does not differ in type.
   * If no difference is found, no delta is returned.
   * 
   * @param o a <code>ModelObject</code>
   * @param context a <code>DeltaContext</code>
   * @return a <code>ClassTypeDelta</code>
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Visits are keyed by the pair (this, o), so comparing the same two objects again returns the
    // recorded delta. Marking the pair before the attributes are compared stops a cycle in the
    // object graph from recursing forever.
    if(context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
    
      //-- the ModelObject is null
      if (o == null) {
        // A null argument is reported as a null delta with left false (this object exists) and
        // right true. No attributes are compared.
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE ); //-- current is not null
        nullDelta.setRight(Boolean.TRUE); //-- that is null
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        //-- the typeId of o is different than this one
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());        
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        //-- we have a ModelObject which type identifier is identical
        final List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((AnmReply)o, context);
        //-- only when at least one attribute differs
        if(attributeDeltaList != null){
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Details are recorded only when a difference was found. An equal pair is marked visited but
      // stores no delta.
      if(delta != null) {context.setVisitedDetails(identityPair, delta);}
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final AnmReply that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
  
    // With no policy registered for TYPE_ID, all twelve attributes are compared using each
    // engine's default algorithm. With a policy, only the attributes it lists are compared, each
    // with the algorithm the policy gives. An attribute left out of the policy never shows up in
    // the delta, even when the two values differ.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
  
    if (classPolicy == null) {
      // Each engine returns the delta for one attribute, and add collects the results. The result
      // is null only if no attribute reports a difference.
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._published.delta(_published, that._published, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId, that._regulationId, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._regulationStart.delta(_regulationStart, that._regulationStart, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._regulationEnd.delta(_regulationEnd, that._regulationEnd, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._regulationReason.delta(_regulationReason, that._regulationReason, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._trafficVolumeDescription.delta(_trafficVolumeDescription, that._trafficVolumeDescription, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._trafficVolumeSetId.delta(_trafficVolumeSetId, that._trafficVolumeSetId, context));
      // An unset primitive is passed as a null Integer rather than its stored int. For example,
      // after setMinFlightlevel(300) and then setMinFlightlevelNull(), the field still holds 300,
      // but the delta sees null.
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._minFlightlevel.delta(_minFlightlevelNull?null:Integer.valueOf(_minFlightlevel), that._minFlightlevelNull?null:Integer.valueOf(that._minFlightlevel), context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._maxFlightLevel.delta(_maxFlightLevelNull?null:Integer.valueOf(_maxFlightLevel), that._maxFlightLevelNull?null:Integer.valueOf(that._maxFlightLevel), context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._anmDescription.delta(_anmDescription, that._anmDescription, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._regulationState.delta(_regulationState, that._regulationState, context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._regulationSequenceNumber.delta(_regulationSequenceNumberNull?null:Integer.valueOf(_regulationSequenceNumber), that._regulationSequenceNumberNull?null:Integer.valueOf(that._regulationSequenceNumber), context));
  
    } else {
      // Each listed attribute uses the algorithm the policy assigns to that same attribute name.
      if (classPolicy.containsAttribute(AnmReply.Attributes.published)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.published);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._published.delta(_published, that._published, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.regulationId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.regulationId);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._regulationId.delta(_regulationId, that._regulationId, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.regulationStart)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.regulationStart);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._regulationStart.delta(_regulationStart, that._regulationStart, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.regulationEnd)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.regulationEnd);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._regulationEnd.delta(_regulationEnd, that._regulationEnd, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.regulationReason)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.regulationReason);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._regulationReason.delta(_regulationReason, that._regulationReason, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.trafficVolumeDescription)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.trafficVolumeDescription);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._trafficVolumeDescription.delta(_trafficVolumeDescription, that._trafficVolumeDescription, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.trafficVolumeSetId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.trafficVolumeSetId);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._trafficVolumeSetId.delta(_trafficVolumeSetId, that._trafficVolumeSetId, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.minFlightlevel)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.minFlightlevel);
        // Unset flight levels are turned into null here as well, as in the default branch.
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._minFlightlevel.delta(_minFlightlevelNull?null:Integer.valueOf(_minFlightlevel), that._minFlightlevelNull?null:Integer.valueOf(that._minFlightlevel), algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.maxFlightLevel)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.maxFlightLevel);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._maxFlightLevel.delta(_maxFlightLevelNull?null:Integer.valueOf(_maxFlightLevel), that._maxFlightLevelNull?null:Integer.valueOf(that._maxFlightLevel), algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.anmDescription)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.anmDescription);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._anmDescription.delta(_anmDescription, that._anmDescription, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.regulationState)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.regulationState);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._regulationState.delta(_regulationState, that._regulationState, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(AnmReply.Attributes.regulationSequenceNumber)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AnmReply.Attributes.regulationSequenceNumber);
        // The sequence number follows the same rule for unset values as the flight levels.
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                Engine.instance._regulationSequenceNumber.delta(_regulationSequenceNumberNull?null:Integer.valueOf(_regulationSequenceNumber), that._regulationSequenceNumberNull?null:Integer.valueOf(that._regulationSequenceNumber), algorithm, context));
      }
      
    }
    return deltas;
  }
  /**
   * AnmReply attributes identifiers.
   */
  public enum Attributes implements Versioned {
  /**
   * The time of publication of the ANM reply. 
   * This is set by nmvs
   */
    published,
  /**
   * A globally unique reference for the regulation.
   * In the format
   * T & #36;&#123;year&#125;[&#36;&#123month&#125;[&#36;&#123day&#125;]]_&#36;&#123seq number&#125;_&#36;&#123ECC/ANSP&#125;
   * For example,
   * <code>T20020212_0001_SELVERIA</code>.
   */
    regulationId,
  /**
   * The regulation start time. 
   * This is an estimate of the time when regulations will take place and will nearly
   * always be a full date and time.
   */
    regulationStart,
  /**
   * The regulation end time. 
   * This is an estimate of the earliest time when the
   * regulations could come to an end. Whether the event continues depends
   * upon circumstances such as the weather. This will normally be a full
   * date and time.
   */
    regulationEnd,
  /**
   * The reason why regulations are required, such as ATC capacity, ATC industrial 
   * action, weather.
   */
    regulationReason,
  /**
   * A description of the traffic volumes expected to be part of this regulation.
   */
    trafficVolumeDescription,
  /**
   * The identity of a traffic volume set that has been requested by an NMOC officer.
   * This identity will be provided on the ASM to ANSP message so that the ANSP is
   * aware of the traffic volume set that is being used.
   * If the outcome of the NMOC regulations is a reroute then the identity of the traffic
   * volume set may not be used.
   * This has the format&nbsp;: &#36;&#123;ICAO code&#125;_&#36;&#123;general identifier&#125;
   * <p>Derived from selveria.cfmu.cua.domain.TrafficVolumeSetId</p>
   */
    trafficVolumeSetId,
  /**
   * The minimum flight level which can be affected by this regulation.
   * <p>Derived from selveria.cfmu.cua.domain.FlightLevel</p>
   */
    minFlightlevel,
  /**
   * The maximum flight level which can be affected by this regulation.
   * <p>Derived from selveria.cfmu.cua.domain.FlightLevel</p>
   */
    maxFlightLevel,
  /**
   * A human-readable description of this ANM.
   */
    anmDescription,
  /**
   * The state of the regulation. The states are&nbsp;:
   * <dl>
   * <dt>AVISED</dt><dd>The regulation has been advised.</dd>
   * <dt>CANCELLED</dt><dd>The regulations have been cancelled.</dd>
   * <dt>PROPOSED</dt><dd>This ANM is a revision of the original proposal.</dd>
   * </dl>
   * The AVISED state is set from the STATRGN message, the CANCELLED state is
   * derived when all the regulations in a chain are cancelled.
   */
    regulationState,
  /**
   * A sequence number relative to the date of the various ANSP messages relating
   * to this regulation. The first message from the ANSP will have a sequence number
   * of 00 and after that each time that the ANM is altered the sequence number is
   * incremented.
   * <p>Derived from selveria.cfmu.cua.domain.SequenceNumber</p>
   */
    regulationSequenceNumber;
    
    /**
     * Check if the attribute version specified for <code>this</code> is supported by the
     * specified NM version.
     *
     * @param version a <code>NMVersion</code>
     * @return <code>boolean</code>
     */
    public boolean isSupportedBy(final NMVersion version) {
      // Every attribute is supported by every NM version.
      return true;
    }
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelClass#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  public boolean isSupportedBy(final NMVersion version) {
    // The class is supported by every NM version, and validateClass depends on this result.
    return true;
  }
  
  /**
   * AnmReply engine.
   *
   */
  public static class Engine extends ClassEngine {
  
    /**
     * Singleton instance of the engine.
     */
    public static final Engine instance = new Engine(AnmReply.class, false, false);
  
    /**
     * These fields stay null until initialise has run, so any use of an AnmReply engine method
     * before then fails.
     */
    public AttributeEngine<AnmReply.Attributes>  _published;
    public AttributeEngine<AnmReply.Attributes>  _regulationId;
    public AttributeEngine<AnmReply.Attributes>  _regulationStart;
    public AttributeEngine<AnmReply.Attributes>  _regulationEnd;
    public AttributeEngine<AnmReply.Attributes>  _regulationReason;
    public AttributeEngine<AnmReply.Attributes>  _trafficVolumeDescription;
    public AttributeEngine<AnmReply.Attributes>  _trafficVolumeSetId;
    public AttributeEngine<AnmReply.Attributes>  _minFlightlevel;
    public AttributeEngine<AnmReply.Attributes>  _maxFlightLevel;
    public AttributeEngine<AnmReply.Attributes>  _anmDescription;
    public AttributeEngine<AnmReply.Attributes>  _regulationState;
    public AttributeEngine<AnmReply.Attributes>  _regulationSequenceNumber;
  
    /**
     * Construct an engine for the provided class.
     * @param type a <code>Class<?></code>
     * @param isAbstract a <code>boolean</code>
     * @param isFinal a <code>boolean</code> final
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw Class cast lets a Class<?> be passed to the ClassEngine constructor.
      super((Class) type, isAbstract, isFinal);
    }
  
    /*
     * Builds one attribute engine per attribute.
     */
    protected void  initialise() {
      // The base class is initialised first. After that, one attribute engine is built for each
      // attribute, in declaration order.
      super.initialise();
      
      // All twelve attribute engines share this one set of affecting contexts.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The three date attributes each get their own class engine backed by the DateTime engine.
      // The contextual maps are left empty here.
      TypeEngine  defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _published = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.published,
            false,
            defaultEngine,
            contextualEngines, 
            contextualOptionality,
            affectingContexts);
      // The regulation identifier is checked through its typedef engine, not as a plain String.
      TypeEngine  defaultEngine1 = new TypedefTypeEngine(RegulationIdEngine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _regulationId = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.regulationId,
            false,
            defaultEngine1,
            contextualEngines1, 
            contextualOptionality1,
            affectingContexts);
      TypeEngine  defaultEngine2 = new ClassTypeEngine(DateTime.Engine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _regulationStart = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.regulationStart,
            false,
            defaultEngine2,
            contextualEngines2, 
            contextualOptionality2,
            affectingContexts);
      TypeEngine  defaultEngine3 = new ClassTypeEngine(DateTime.Engine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _regulationEnd = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.regulationEnd,
            false,
            defaultEngine3,
            contextualEngines3, 
            contextualOptionality3,
            affectingContexts);
      // The two enumerated attributes use enum engines backed by their own type engines.
      TypeEngine  defaultEngine4 = new EnumTypeEngine(RegulationReason.Engine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _regulationReason = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.regulationReason,
            false,
            defaultEngine4,
            contextualEngines4, 
            contextualOptionality4,
            affectingContexts);
      // The traffic volume description and the ANM description share VarDescriptionEngine.
      TypeEngine  defaultEngine5 = new TypedefTypeEngine(VarDescriptionEngine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _trafficVolumeDescription = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.trafficVolumeDescription,
            false,
            defaultEngine5,
            contextualEngines5, 
            contextualOptionality5,
            affectingContexts);
      TypeEngine  defaultEngine6 = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _trafficVolumeSetId = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.trafficVolumeSetId,
            false,
            defaultEngine6,
            contextualEngines6, 
            contextualOptionality6,
            affectingContexts);
      // The minimum and maximum flight levels share FlightLevelEngine, and each gets its own
      // typedef wrapper and maps.
      TypeEngine  defaultEngine7 = new TypedefTypeEngine(FlightLevelEngine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines7 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality7 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _minFlightlevel = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.minFlightlevel,
            false,
            defaultEngine7,
            contextualEngines7, 
            contextualOptionality7,
            affectingContexts);
      TypeEngine  defaultEngine8 = new TypedefTypeEngine(FlightLevelEngine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines8 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality8 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _maxFlightLevel = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.maxFlightLevel,
            false,
            defaultEngine8,
            contextualEngines8, 
            contextualOptionality8,
            affectingContexts);
      TypeEngine  defaultEngine9 = new TypedefTypeEngine(VarDescriptionEngine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines9 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality9 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _anmDescription = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.anmDescription,
            false,
            defaultEngine9,
            contextualEngines9, 
            contextualOptionality9,
            affectingContexts);
      TypeEngine  defaultEngine10 = new EnumTypeEngine(RegulationState.Engine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines10 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality10 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _regulationState = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.regulationState,
            false,
            defaultEngine10,
            contextualEngines10, 
            contextualOptionality10,
            affectingContexts);
      // The sequence number uses its typedef engine even though it is stored as a primitive int
      // with a null flag.
      TypeEngine  defaultEngine11 = new TypedefTypeEngine(SequenceNumberEngine.instance);
        Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines11 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality11 = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
          
        _regulationSequenceNumber = 
          new AttributeEngine < AnmReply.Attributes > (AnmReply.Attributes.regulationSequenceNumber,
            false,
            defaultEngine11,
            contextualEngines11, 
            contextualOptionality11,
            affectingContexts);
    }
  
    /**
     * @see selveria.cfmu.common.em.engine.ModelObjectEngine#create()
     */
    public AnmReply create() {
      // A created instance has all references null and all three primitive fields flagged unset.
      return new AnmReply();
    }
    
  }
  
  
}

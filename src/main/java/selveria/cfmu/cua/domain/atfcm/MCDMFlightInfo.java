package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Describes a flight in review.
 */
public class MCDMFlightInfo implements ModelClass {
  /**
   * Automatically generated versionUID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Unique type identifier.
   */
  public static final String TYPE_ID = "_atfcm_MCDMFlightInfo";

  private FlightId _flightId;

  /**
   * Review Uid
   */
  private String _mcdmUid;

  private Period _applicabilityPeriod;

  private EHFlightForReviewRequestDetails _requestDetails;

  private EHFlightForReviewResponseDetails _responseDetails;

  private MCDMState _state;

  private StatusYesNoNil _initiatorIsImplementer;

  private MCDMUserAndApprovalState[] _usersAndApprovalStates;

  /**
   * Gets the unique type id used for tagging the runtime representation
   * @return the type id
   */
  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Get an object which may be considered as a unique identifier in a a delta
   * @return the identifier
   */
  @Override
  public Object deltaId() {
    // The object itself is its delta identity, so identity-based delta matching treats two equal
    // but distinct instances as different objects.
    return this;
  }

  /**
   * Gets the unique type id used for tagging the runtime representation
   * @param invokerClass the class which performs call
   * @return the type id
   */
  @Override
  public String typeId(Class<?> invokerClass) {
    // The invoking class is ignored, and every caller gets TYPE_ID.
    return typeId();
  }

  /**
   * Mutator method for {@link #_flightId}.
   * @param flightId the property value
   */
  public void setFlightId(FlightId flightId) {
    _flightId=flightId;
  }

  /**
   * Accessor method for {@link #_flightId}.
   * @return the property value
   */
  public FlightId getFlightId() {
    return _flightId;
  }

  /**
   * Mutator method for {@link #_mcdmUid}.
   * @param mcdmUid the property value
   */
  public void setMcdmUid(String mcdmUid) {
    _mcdmUid=mcdmUid;
  }

  /**
   * Accessor method for {@link #_mcdmUid}.
   * @return the property value
   */
  public String getMcdmUid() {
    return _mcdmUid;
  }

  /**
   * Mutator method for {@link #_applicabilityPeriod}.
   * @param applicabilityPeriod the property value
   */
  public void setApplicabilityPeriod(Period applicabilityPeriod) {
    _applicabilityPeriod=applicabilityPeriod;
  }

  /**
   * Accessor method for {@link #_applicabilityPeriod}.
   * @return the property value
   */
  public Period getApplicabilityPeriod() {
    return _applicabilityPeriod;
  }

  /**
   * Mutator method for {@link #_requestDetails}.
   * @param requestDetails the property value
   */
  public void setRequestDetails(EHFlightForReviewRequestDetails requestDetails) {
    _requestDetails=requestDetails;
  }

  /**
   * Accessor method for {@link #_requestDetails}.
   * @return the property value
   */
  public EHFlightForReviewRequestDetails getRequestDetails() {
    return _requestDetails;
  }

  /**
   * Mutator method for {@link #_responseDetails}.
   * @param responseDetails the property value
   */
  public void setResponseDetails(EHFlightForReviewResponseDetails responseDetails) {
    _responseDetails=responseDetails;
  }

  /**
   * Accessor method for {@link #_responseDetails}.
   * @return the property value
   */
  public EHFlightForReviewResponseDetails getResponseDetails() {
    return _responseDetails;
  }

  /**
   * Mutator method for {@link #_state}.
   * @param state the property value
   */
  public void setState(MCDMState state) {
    _state=state;
  }

  /**
   * Accessor method for {@link #_state}.
   * @return the property value
   */
  public MCDMState getState() {
    return _state;
  }

  /**
   * Mutator method for {@link #_initiatorIsImplementer}.
   * @param initiatorIsImplementer the property value
   */
  public void setInitiatorIsImplementer(StatusYesNoNil initiatorIsImplementer) {
    _initiatorIsImplementer=initiatorIsImplementer;
  }

  /**
   * Accessor method for {@link #_initiatorIsImplementer}.
   * @return the property value
   */
  public StatusYesNoNil getInitiatorIsImplementer() {
    return _initiatorIsImplementer;
  }

  /**
   * Mutator method for {@link #_usersAndApprovalStates}.
   * @param usersAndApprovalStates the property value
   */
  public void setUsersAndApprovalStates(MCDMUserAndApprovalState[] usersAndApprovalStates) {
    _usersAndApprovalStates=usersAndApprovalStates;
  }

  /**
   * Accessor method for {@link #_usersAndApprovalStates}.
   * @return the property value
   */
  public MCDMUserAndApprovalState[] getUsersAndApprovalStates() {
    return _usersAndApprovalStates;
  }

  /**
   * Generates a hashcode.
   * @return the hash-code
   */
  @Override
  public int hashCode() {
    // Every instance hashes to 0 whatever its fields hold. This keeps the equals contract, because
    // equality is a deep comparison over mutable fields, but it puts all instances in a single
    // hash bucket.
    int code=0;
    return code;
  }

  /**
   * Checks input object for equality with receiver, that is, same type, and all attribute values equivalent.
   * @param o the input object
   * @return true if equal, false otherwise
   */
  @Override
  public final boolean equals(Object o) {
    // Only model objects can be equal to this one. Any other type, and null, gives false.
    if (o instanceof ComplexModelObject) {
      // The IEM exchange model is fixed here, and the same model is used by copy() and
      // delta(ModelObject).
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version 24.0.0 is the default release for the overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION=NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validates object as for schema.
   * @return a {@link ClassTypeValidationError} or null
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validates object as for schema.
   * @param version the release version to validate against
   * @return a {@link ClassTypeValidationError} or null
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validates object as for schema.
   * @param context the context
   * @return a {@link ClassTypeValidationError} or null
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Finds differences between the input and receiver.
   * @param that the object to be differenced against
   * @return the delta object, or null if equal
   */
  @Override
  public final ClassTypeDelta delta(ModelObject that) {
    return delta(that, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Creates a deep copy of the receiver.
   * @return the copy
   */
  @Override
  public MCDMFlightInfo copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Checks input object for equality with receiver, that is, same type, and all attribute values equivalent.
   * @param o the input object
   * @param context the equality context
   * @return true if equal, false otherwise
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // A reference to this same object is equal without comparing attributes. Any other object must
    // be an MCDMFlightInfo with all eight attributes deeply equal.
    boolean equals=(this == o);
    if (!equals && o instanceof MCDMFlightInfo) {
      MCDMFlightInfo that=(MCDMFlightInfo)o;
      // The && chain stops at the first attribute that differs.
      equals=(Engine.instance._flightId.<FlightId>deepEquals(this._flightId, that._flightId, context) && Engine.instance._mcdmUid.<String>deepEquals(this._mcdmUid, that._mcdmUid, context) && Engine.instance._applicabilityPeriod.<Period>deepEquals(this._applicabilityPeriod, that._applicabilityPeriod, context) && Engine.instance._requestDetails.<EHFlightForReviewRequestDetails>deepEquals(this._requestDetails, that._requestDetails, context) && Engine.instance._responseDetails.<EHFlightForReviewResponseDetails>deepEquals(this._responseDetails, that._responseDetails, context) && Engine.instance._state.<MCDMState>deepEquals(this._state, that._state, context) && Engine.instance._initiatorIsImplementer.<StatusYesNoNil>deepEquals(this._initiatorIsImplementer, that._initiatorIsImplementer, context) && Engine.instance._usersAndApprovalStates.<MCDMUserAndApprovalState[]>deepEquals(this._usersAndApprovalStates, that._usersAndApprovalStates, context));
    }
    return equals;
  }

  /**
   * Validates object as for schema.
   * @param context the context
   * @param version the release version to validate against
   * @return a {@link ClassTypeValidationError} or null
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error=null;
    // The visited check lets shared or cyclic object graphs validate each object once. A repeat
    // visit returns the details recorded for this object instead of validating again.
    if (context.wasVisited(this)) {
      error=(ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // This object is marked visited before its attributes are validated. If a nested attribute
      // leads back here, the visited branch is taken and the recursion stops.
      context.setVisited(this);
      // first validate model class
      error=validateClass(context, version);
      // The result is stored even when it is null, so a later visit in the same context reuses it.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validates model class.
   * @param version the release version to validate against
   * @return a {@link ClassTypeValidationError} or null
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error=null;
    // An unsupported version adds a class-level error, but attribute validation still runs. Both
    // results are merged into one error.
    if (!isSupportedBy(version)) {
      error=new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList=validateAttributes(context, version);
    String[] emElementErrorsStr=null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr=null;
    // This class has no element-level errors or extra error map, so both are passed as null.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validates model class attributes.
   * @param version the release version to validate against
   * @return a list of {@link AttributeValidationError}s or null
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Errors from all eight attributes are collected in one list, which stays null when none
    // reports an error.
    List<AttributeValidationError> error=null;
    error=AttributeEngine.add(error, Engine.instance._flightId.<FlightId>validate(_flightId, context, version));
    error=AttributeEngine.add(error, Engine.instance._mcdmUid.<String>validate(_mcdmUid, context, version));
    error=AttributeEngine.add(error, Engine.instance._applicabilityPeriod.<Period>validate(_applicabilityPeriod, context, version));
    error=AttributeEngine.add(error, Engine.instance._requestDetails.<EHFlightForReviewRequestDetails>validate(_requestDetails, context, version));
    error=AttributeEngine.add(error, Engine.instance._responseDetails.<EHFlightForReviewResponseDetails>validate(_responseDetails, context, version));
    error=AttributeEngine.add(error, Engine.instance._state.<MCDMState>validate(_state, context, version));
    error=AttributeEngine.add(error, Engine.instance._initiatorIsImplementer.<StatusYesNoNil>validate(_initiatorIsImplementer, context, version));
    error=AttributeEngine.add(error, Engine.instance._usersAndApprovalStates.<MCDMUserAndApprovalState[]>validate(_usersAndApprovalStates, context, version));
    return error;
  }

  /**
   * Creates a deep copy of the receiver.
   * @return the copy
   */
  public MCDMFlightInfo deepCopy(CopyContext context) {
    // The copy starts empty, and each attribute is then copied through its own engine with the
    // same context.
    MCDMFlightInfo copy=new MCDMFlightInfo();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copies all attributes of the receiver to the output parameter.
   * @param copy the output object
   */
  protected void deepCopyAttributes(MCDMFlightInfo copy, CopyContext context) {
    // Every attribute, including the array, goes through its engine's deepCopy, so none of them is
    // assigned directly from the receiver.
    copy._flightId=Engine.instance._flightId.<FlightId>deepCopy(_flightId, context);
    copy._mcdmUid=Engine.instance._mcdmUid.<String>deepCopy(_mcdmUid, context);
    copy._applicabilityPeriod=Engine.instance._applicabilityPeriod.<Period>deepCopy(_applicabilityPeriod, context);
    copy._requestDetails=Engine.instance._requestDetails.<EHFlightForReviewRequestDetails>deepCopy(_requestDetails, context);
    copy._responseDetails=Engine.instance._responseDetails.<EHFlightForReviewResponseDetails>deepCopy(_responseDetails, context);
    copy._state=Engine.instance._state.<MCDMState>deepCopy(_state, context);
    copy._initiatorIsImplementer=Engine.instance._initiatorIsImplementer.<StatusYesNoNil>deepCopy(_initiatorIsImplementer, context);
    copy._usersAndApprovalStates=Engine.instance._usersAndApprovalStates.<MCDMUserAndApprovalState[]>deepCopy(_usersAndApprovalStates, context);
  }

  /**
   * Finds differences between the receiver and a input object.
   * @param that the object to differenced against
   * @param context the delta context holding the object pairs already considered
   * @return the delta object, or null if equal
   */
  public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
    ClassTypeDelta delta=null;
    // Pairs are compared by object identity, so the same pair met again through a cycle or a
    // shared reference is not compared twice.
    IdentityPair<ModelObject> pair=new IdentityPair(this, that);
    if (context.wasVisited(pair)) {
      delta=(ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else {
      // The pair is marked visited before its attributes are compared. A cycle that returns to
      // this pair then ends in the visited branch.
      context.setVisited(pair);
      // A null counterpart gives a null delta with left FALSE and right TRUE: the receiver is
      // present and the other side is absent. No attributes are compared.
      if (that == null) {
        delta=new ClassTypeDelta();
        BooleanTypeDelta nullDelta=new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(that.typeId())) {
        delta=new ClassTypeDelta();
        StringTypeDelta typeIdDelta=new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(that.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // This cast is reached only when the type ids match, so it depends on TYPE_ID being used
        // by this class alone.
        List<AttributeDelta> attributeDeltaList=deltaAttributes((MCDMFlightInfo)that, context);
        // A null list means no attribute differed, and the method then returns null.
        if (attributeDeltaList != null) {
          delta=new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas=new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are recorded. A pair found equal stores no details.
      if (delta != null) {
        context.setVisitedDetails(pair, delta);
      }
    }
    return delta;
  }

  /**
   * Generates deltas for all attributes.
   * @param that the object to be compared
   * @return the list
   */
  protected List<AttributeDelta> deltaAttributes(MCDMFlightInfo that, DeltaContext context) {
    List<AttributeDelta> deltaList=null;
    // Without a policy for this type, every attribute is compared with its default algorithm. With
    // a policy, only the attributes it lists are compared, each with the algorithm it names.
    // Attributes the policy leaves out never show up in the delta.
    ClassDeltaPolicy policy=context.getPolicy(TYPE_ID);
    if (policy == null) {
      deltaList=AttributeEngine.add(deltaList, Engine.instance._flightId.<FlightId>delta(_flightId, that._flightId, context));
      deltaList=AttributeEngine.add(deltaList, Engine.instance._mcdmUid.<String>delta(_mcdmUid, that._mcdmUid, context));
      deltaList=AttributeEngine.add(deltaList, Engine.instance._applicabilityPeriod.<Period>delta(_applicabilityPeriod, that._applicabilityPeriod, context));
      deltaList=AttributeEngine.add(deltaList, Engine.instance._requestDetails.<EHFlightForReviewRequestDetails>delta(_requestDetails, that._requestDetails, context));
      deltaList=AttributeEngine.add(deltaList, Engine.instance._responseDetails.<EHFlightForReviewResponseDetails>delta(_responseDetails, that._responseDetails, context));
      deltaList=AttributeEngine.add(deltaList, Engine.instance._state.<MCDMState>delta(_state, that._state, context));
      deltaList=AttributeEngine.add(deltaList, Engine.instance._initiatorIsImplementer.<StatusYesNoNil>delta(_initiatorIsImplementer, that._initiatorIsImplementer, context));
      deltaList=AttributeEngine.add(deltaList, Engine.instance._usersAndApprovalStates.<MCDMUserAndApprovalState[]>delta(_usersAndApprovalStates, that._usersAndApprovalStates, context));
    }
    else {
      if (policy.containsAttribute(Attributes.flightId)) {
        TypeDeltaAlgorithm algorithm=policy.getTypeDeltaAlgorithm(Attributes.flightId);
        deltaList=AttributeEngine.add(deltaList, Engine.instance._flightId.<FlightId>delta(_flightId, that._flightId, algorithm, context));
      }
      if (policy.containsAttribute(Attributes.mcdmUid)) {
        TypeDeltaAlgorithm algorithm=policy.getTypeDeltaAlgorithm(Attributes.mcdmUid);
        deltaList=AttributeEngine.add(deltaList, Engine.instance._mcdmUid.<String>delta(_mcdmUid, that._mcdmUid, algorithm, context));
      }
      if (policy.containsAttribute(Attributes.applicabilityPeriod)) {
        TypeDeltaAlgorithm algorithm=policy.getTypeDeltaAlgorithm(Attributes.applicabilityPeriod);
        deltaList=AttributeEngine.add(deltaList, Engine.instance._applicabilityPeriod.<Period>delta(_applicabilityPeriod, that._applicabilityPeriod, algorithm, context));
      }
      if (policy.containsAttribute(Attributes.requestDetails)) {
        TypeDeltaAlgorithm algorithm=policy.getTypeDeltaAlgorithm(Attributes.requestDetails);
        deltaList=AttributeEngine.add(deltaList, Engine.instance._requestDetails.<EHFlightForReviewRequestDetails>delta(_requestDetails, that._requestDetails, algorithm, context));
      }
      if (policy.containsAttribute(Attributes.responseDetails)) {
        TypeDeltaAlgorithm algorithm=policy.getTypeDeltaAlgorithm(Attributes.responseDetails);
        deltaList=AttributeEngine.add(deltaList, Engine.instance._responseDetails.<EHFlightForReviewResponseDetails>delta(_responseDetails, that._responseDetails, algorithm, context));
      }
      if (policy.containsAttribute(Attributes.state)) {
        TypeDeltaAlgorithm algorithm=policy.getTypeDeltaAlgorithm(Attributes.state);
        deltaList=AttributeEngine.add(deltaList, Engine.instance._state.<MCDMState>delta(_state, that._state, algorithm, context));
      }
      if (policy.containsAttribute(Attributes.initiatorIsImplementer)) {
        TypeDeltaAlgorithm algorithm=policy.getTypeDeltaAlgorithm(Attributes.initiatorIsImplementer);
        deltaList=AttributeEngine.add(deltaList, Engine.instance._initiatorIsImplementer.<StatusYesNoNil>delta(_initiatorIsImplementer, that._initiatorIsImplementer, algorithm, context));
      }
      if (policy.containsAttribute(Attributes.usersAndApprovalStates)) {
        TypeDeltaAlgorithm algorithm=policy.getTypeDeltaAlgorithm(Attributes.usersAndApprovalStates);
        deltaList=AttributeEngine.add(deltaList, Engine.instance._usersAndApprovalStates.<MCDMUserAndApprovalState[]>delta(_usersAndApprovalStates, that._usersAndApprovalStates, algorithm, context));
      }
    }
    return deltaList;
  }

  /**
   * Enumeration of attributes.
   */
  public enum Attributes implements Versioned {
    /**
     * These constants name the attributes in delta policies. Their order matches the field order
     * used in equals, validation, copy and delta.
     */
    flightId, mcdmUid, applicabilityPeriod, requestDetails, responseDetails, state, initiatorIsImplementer, usersAndApprovalStates;

    /**
     * Checks whether attribute is supported by a given release.
     * @param version the release number
     * @return true if supported, false otherwise
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
      // Every attribute is supported in every release.
      return true;
    }
  }

  /**
   * Checks whether class is supported by a given release.
   * @param version the release number
   * @return true if supported, false otherwise
   */
  public boolean isSupportedBy(NMVersion version) {
    // Every release supports this class, so the unsupported-version branch in validateClass never
    // fires for it.
    return true;
  }

  /**
   * Engine implementation for this model object.
   */
  public static class Engine extends ClassEngine {
    /**
     * This single shared instance is what all per-attribute calls in the outer class go through.
     */
    public static final Engine instance=new Engine(MCDMFlightInfo.class, false, false);

    public AttributeEngine<Attributes> _flightId;

    public AttributeEngine<Attributes> _mcdmUid;

    public AttributeEngine<Attributes> _applicabilityPeriod;

    public AttributeEngine<Attributes> _requestDetails;

    public AttributeEngine<Attributes> _responseDetails;

    public AttributeEngine<Attributes> _state;

    public AttributeEngine<Attributes> _initiatorIsImplementer;

    public AttributeEngine<Attributes> _usersAndApprovalStates;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class)type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // All attribute engines below share this one set, which starts empty.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> fgAtts=new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // engine creation for attribute "flightId"
      {
        // No attribute has context-specific engines or presence rules. Both maps are created
        // empty, so the base engine applies in every context.
        TypeEngine engine=new ClassTypeEngine(FlightId.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngine=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptional=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _flightId=new AttributeEngine(Attributes.flightId, false, engine, contextualEngine, contextualOptional, fgAtts);
      } {
        // engine creation
        TypeEngine engine=new TypedefTypeEngine(EHRequestUidEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngine=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptional=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _mcdmUid=new AttributeEngine(Attributes.mcdmUid, false, engine, contextualEngine, contextualOptional, fgAtts);
      } {
        // engine creation
        TypeEngine engine=new ClassTypeEngine(Period.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngine=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptional=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        // The boolean passed here is true for applicabilityPeriod, requestDetails, responseDetails
        // and state, and false for the other four attributes.
        _applicabilityPeriod=new AttributeEngine(Attributes.applicabilityPeriod, true, engine, contextualEngine, contextualOptional, fgAtts);
      }
      // engine creation for attribute "requestDetails"
      {
        TypeEngine engine=new ClassTypeEngine(EHFlightForReviewRequestDetails.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngine=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptional=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _requestDetails=new AttributeEngine(Attributes.requestDetails, true, engine, contextualEngine, contextualOptional, fgAtts);
      }
      // engine creation for attribute "responseDetails"
      {
        TypeEngine engine=new ClassTypeEngine(EHFlightForReviewResponseDetails.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngine=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptional=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _responseDetails=new AttributeEngine(Attributes.responseDetails, true, engine, contextualEngine, contextualOptional, fgAtts);
      } {
        // engine creation
        TypeEngine engine=new EnumTypeEngine(MCDMState.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngine=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptional=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _state=new AttributeEngine(Attributes.state, true, engine, contextualEngine, contextualOptional, fgAtts);
      }
      // engine creation for attribute "initiatorIsImplementer"
      {
        TypeEngine engine=new EnumTypeEngine(StatusYesNoNil.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngine=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptional=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _initiatorIsImplementer=new AttributeEngine(Attributes.initiatorIsImplementer, false, engine, contextualEngine, contextualOptional, fgAtts);
      }
      // engine creation for attribute "usersAndApprovalStates"
      {
        // Each array element is handled by the MCDMUserAndApprovalState class engine.
        TypeEngine engine=new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMUserAndApprovalState.Engine.instance));
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngine=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptional=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _usersAndApprovalStates=new AttributeEngine(Attributes.usersAndApprovalStates, false, engine, contextualEngine, contextualOptional, fgAtts);
      }
    }

    /**
     * Instantiates a new object (type engine factory method).
     * @return a new instance
     */
    public MCDMFlightInfo create() {
      // A new instance starts with every attribute null.
      return new MCDMFlightInfo();
    }
  }
}

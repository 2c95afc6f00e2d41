/*
 * Carries an error report about creating or updating an EH request: a flight, the request, an
 * optional log entry it answers, an error kind and a message. Equality, copying, validation and
 * delta computation all work attribute by attribute, through the per-attribute engines that
 * Engine.initialise stores in the static Engine singleton. Validation and delta calls share a
 * context that records visited objects or object pairs, so each one is processed once per context
 * and its stored result is reused. The convenience overloads build an IEM context and, for
 * validation, fall back to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ErrorCreateUpdateEHRequest implements ModelClass {

  private static final long serialVersionUID = 1L;

  
  /**
   * Returned by typeId. deltaAttributes uses it as the key to look up a class delta policy, and
   * delta compares it with the other object's typeId to decide whether attributes can be compared
   * at all.
   */
  public static final String TYPE_ID = 
      "_atfcm_ErrorCreateUpdateEHRequest"; //$NON-NLS-1$

  //------------------------------------------------------------------

  public String typeId() {
    return TYPE_ID;
  }

  //------------------------------------------------------------------

  public Object deltaId() {
    // Returns the instance itself as its delta identity rather than a key derived from its fields.
    return this;
  }

  //------------------------------------------------------------------

  public String typeId(final Class<?> invokerClass) {
    // The invoking class is ignored, so every caller gets TYPE_ID.
    return this.typeId();
  }

  //------------------------------------------------------------------

  private FlightId _flight;

  public void setFlight(final FlightId _flight) {
    this._flight = _flight;
  }

  public FlightId getFlight() {
    return _flight;
  }

  //------------------------------------------------------------------

  private EHRequest _eHRequest;

  public void setEHRequest(final EHRequest _eHRequest) {
    this._eHRequest = _eHRequest;
  }

  public EHRequest getEHRequest() {
    return _eHRequest;
  }

  //------------------------------------------------------------------

  private EHRequestLogFlightInfo _inResponseTo;

  public void setInResponseTo(final EHRequestLogFlightInfo _inResponseTo) {
    this._inResponseTo = _inResponseTo;
  }

  public EHRequestLogFlightInfo getInResponseTo() {
    return _inResponseTo;
  }

  //------------------------------------------------------------------

  private ErrorKindCreateUpdateEHRequest _reason;

  public void setReason(final ErrorKindCreateUpdateEHRequest _reason) {
    this._reason = _reason;
  }

  public ErrorKindCreateUpdateEHRequest getReason() {
    return _reason;
  }

  //------------------------------------------------------------------

  private String _errorMessage;

  public void setErrorMessage(final String _errorMessage) {
    this._errorMessage = _errorMessage;
  }

  public String getErrorMessage() {
    return _errorMessage;
  }


  @Override
  public int hashCode() {
    // Every instance hashes to 0, which keeps hashCode consistent with the attribute-based equals
    // whatever the field values are.
    int code = 0;

    return code;
  }


  @Override
  public final boolean equals(final Object o) {

    // Only ComplexModelObject arguments reach deepEquals, compared under a fresh IEM context; null
    // and any other type give false. deepEquals further requires the argument to be an
    // ErrorCreateUpdateEHRequest.
    if (o instanceof ComplexModelObject) {
      return this.deepEquals(
          (ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version assumed by the validate overloads that are not given a version.
   */
  private static final NMVersion CURRENT_VERSION = 
      NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(
      final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(
      final String role, final NMVersion version) {
    // Wraps the role in a new IEM ValidateContext using ValidationContext.DEFAULT, then validates
    // against the given version.
    return validate(new ValidateContext(
        ExchangeModelType.IEM,
        ValidationContext.DEFAULT,
        role), version);
  }

  public ClassTypeValidationError validate(
      final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  //------------------------------------------------------------------

  public final ClassTypeDelta delta(final ModelObject o) {
    // Compares against o under a new IEM DeltaContext; this code registers no class delta policy
    // on it.
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  //------------------------------------------------------------------

  public ErrorCreateUpdateEHRequest copy() {
    // Copies through a new IEM CopyContext, so every attribute is deep-copied by its engine rather
    // than shared.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  //------------------------------------------------------------------

  public boolean deepEquals(
      final ComplexModelObject o, final EqualsContext context) {
    // Identity gives true at once. Otherwise o must be the same class, and the five attributes
    // must match in the order flight, eHRequest, inResponseTo, reason, errorMessage; && stops at
    // the first mismatch, so later engines are not called.
    boolean equals = (this == o);
    if (!equals && (o instanceof ErrorCreateUpdateEHRequest)) {
      final ErrorCreateUpdateEHRequest that = (ErrorCreateUpdateEHRequest) o;

      //_flight is mandatory (non null)
      equals = Engine.instance._flight.deepEquals(this._flight, that._flight,context);
      
      //_eHRequest is mandatory (non null)
      equals = equals && Engine.instance._eHRequest.deepEquals(this._eHRequest, that._eHRequest, context);

      //_inResponseTo is optional 
      equals = equals && Engine.instance._inResponseTo.deepEquals(this._inResponseTo, that._inResponseTo,context);
      
      //_reason mandatory (non null)
      equals = equals && Engine.instance._reason.deepEquals(this._reason, that._reason, context);
      
      //_errorMessage mandatory (non null)
      equals = equals && Engine.instance._errorMessage.deepEquals(this._errorMessage, that._errorMessage, context);
    }

    return equals;
  }


  //------------------------------------------------------------------

  public enum Attributes implements Versioned {

    /**
     * One constant per field. Each AttributeEngine is built with its matching constant, and
     * deltaAttributes passes these constants to ClassDeltaPolicy to test coverage and fetch the
     * algorithm.
     */
    flight,

    eHRequest,

    inResponseTo,

    reason,

    errorMessage;

    //------------------------------------------------------------------

    public boolean isSupportedBy(final NMVersion version) {
      // Every attribute is reported as supported for every version.
      return true;
    }
  }

  
  /**
   * Always true, so validateClass never records an unsupported-version error for this class.
   */
  public boolean isSupportedBy(NMVersion version){
    return true;
  }


  //------------------------------------------------------------------

  public ClassTypeValidationError validate(
      final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    // A second validation of the same object in one context returns the stored result instead of
    // validating again. Because the object is marked visited before validateClass runs, a
    // re-entrant call for it during attribute validation takes this cached branch rather than
    // recursing.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      // The stored result may be null when nothing failed; later visits in this context read it
      // back unchanged.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  //------------------------------------------------------------------

  protected ClassTypeValidationError validateClass(
      final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    // Since isSupportedBy returns true, error stays null here and only attribute errors can
    // contribute to the result.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    final List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);
    // No element-level or rule-level errors are collected for this class; only the class error and
    // the attribute list reach ClassTypeEngine.add.
    final String[] emElementErrorsStr = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr =
        null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
        emElementErrorsStr, validationErrorsStr);
  }

  //------------------------------------------------------------------

  private List<AttributeValidationError> validateAttributes(
      final ValidateContext context,
      final NMVersion version) {

    // The list starts null, and the same variable is threaded through every AttributeEngine.add
    // call, so the result is whatever the last add returned. Unlike deepEquals, all five
    // attributes are validated even after one fails.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, 
        Engine.instance._flight.validate(this._flight, context, version));
    errors = AttributeEngine.add(errors, 
        Engine.instance._eHRequest.validate(this._eHRequest, context, version));
    errors = AttributeEngine.add(errors, 
        Engine.instance._inResponseTo.validate(this._inResponseTo, context, version));
    errors = AttributeEngine.add(errors, 
        Engine.instance._reason.validate(this._reason, context, version));
    errors = AttributeEngine.add(errors, 
        Engine.instance._errorMessage.validate(this._errorMessage, context, version));
    return errors;
  }

  //------------------------------------------------------------------

  public ErrorCreateUpdateEHRequest deepCopy(
      final CopyContext context) {
    // Starts from an empty instance; deepCopyAttributes fills every field from this one, sharing
    // the same context.
    final ErrorCreateUpdateEHRequest copy =
        new ErrorCreateUpdateEHRequest();

    deepCopyAttributes(copy, context);

    return copy;
  }

  //------------------------------------------------------------------

  protected void deepCopyAttributes(
      final ErrorCreateUpdateEHRequest copy, 
      final CopyContext context) {

    // Each field is copied by its own attribute engine. The casts rely on each engine returning
    // the type it was built for: FlightId, EHRequest, EHRequestLogFlightInfo, the error-kind enum
    // and String.
    copy._flight = (FlightId) Engine.instance._flight.deepCopy(this._flight, context);
    
    copy._eHRequest = (EHRequest) Engine.instance._eHRequest.deepCopy(this._eHRequest, context);

    copy._inResponseTo = (EHRequestLogFlightInfo) Engine.instance._inResponseTo.deepCopy(this._inResponseTo, context);

    copy._reason = (ErrorKindCreateUpdateEHRequest) Engine.instance._reason.deepCopy(this._reason, context);

    copy._errorMessage = (String) Engine.instance._errorMessage.deepCopy(this._errorMessage, context);
  }

  //------------------------------------------------------------------

  public ClassTypeDelta delta(
      final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed by the pair of this and o, so the same pair is compared only once per
    // context.
    final IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      // A null counterpart yields only a null-flag delta, with left FALSE because this exists and
      // right TRUE because the other is null; no attributes are compared.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast relies on a matching typeId meaning o is an ErrorCreateUpdateEHRequest. A null
        // list means no attribute differed, which leaves delta null.
        final List<AttributeDelta> attributeDeltaList =
            deltaAttributes((ErrorCreateUpdateEHRequest) o, context);

        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas =
              new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a found difference is stored. When the objects match, nothing is recorded and the
      // method returns null.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  //------------------------------------------------------------------

  protected List<AttributeDelta> deltaAttributes(
      final ErrorCreateUpdateEHRequest that, 
      final DeltaContext context) {

    List<AttributeDelta> deltas = null;

    // A policy registered under TYPE_ID changes the behaviour: instead of comparing every
    // attribute with default algorithms, only the attributes the policy lists are compared, each
    // with the algorithm the policy supplies.
    final ClassDeltaPolicy classPolicy =
        context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas,
          Engine.instance._flight.delta(
          this._flight, that._flight, context));
      
      deltas = AttributeEngine.add(deltas,
          Engine.instance._eHRequest.delta(
          this._eHRequest, that._eHRequest, context));
      
      deltas = AttributeEngine.add(deltas,
          Engine.instance._inResponseTo.delta(
          this._inResponseTo, that._inResponseTo, context));
    
      deltas = AttributeEngine.add(deltas,
          Engine.instance._reason.delta(
          this._reason, that._reason, context));
          
      deltas = AttributeEngine.add(deltas,
          Engine.instance._errorMessage.delta(
          this._errorMessage, that._errorMessage, context));
    }
    else {
      // Example: a policy containing only reason and errorMessage skips flight, eHRequest and
      // inResponseTo, so differences in those three never appear in the result.
      if (classPolicy.containsAttribute(Attributes.flight)) {

        final TypeDeltaAlgorithm algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.flight);

        deltas = AttributeEngine.add(deltas,
            Engine.instance._flight.delta(
            this._flight, that._flight, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.eHRequest)) {

        final TypeDeltaAlgorithm algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.eHRequest);

        deltas = AttributeEngine.add(deltas,
            Engine.instance._eHRequest.delta(
            this._eHRequest, that._eHRequest, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.inResponseTo)) {

        final TypeDeltaAlgorithm algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.inResponseTo);

        deltas = AttributeEngine.add(deltas,
            Engine.instance._inResponseTo.delta(
            this._inResponseTo, that._inResponseTo, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.reason)) {

        final TypeDeltaAlgorithm algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.reason);

        deltas = AttributeEngine.add(deltas,
            Engine.instance._reason.delta(
            this._reason, that._reason, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.errorMessage)) {

        final TypeDeltaAlgorithm algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.errorMessage);

        deltas = AttributeEngine.add(deltas,
            Engine.instance._errorMessage.delta(
            this._errorMessage, that._errorMessage, algorithm, context));
      }

    }

    return deltas;
  }

  //------------------------------------------------------------------
  // class Engine
  //------------------------------------------------------------------

  public static class Engine extends ClassEngine {

    /**
     * Shared engine, built eagerly when the class loads and marked neither abstract nor final.
     * Every method of the outer class reaches its attribute engines through it.
     */
    public static final Engine instance =
        new Engine(ErrorCreateUpdateEHRequest.class, false, false);

    //------------------------------------------------------------------

    public AttributeEngine<Attributes> _flight;

    /**
     * These attribute engine fields stay null until initialise assigns them, and the outer-class
     * methods dereference them without checking.
     */
    public AttributeEngine<Attributes> _eHRequest;

    public AttributeEngine<Attributes> _inResponseTo;

    public AttributeEngine<Attributes> _reason;

    public AttributeEngine<Attributes> _errorMessage;

    //------------------------------------------------------------------

    protected Engine(final Class<?> type, 
        final boolean isAbstract, final boolean isFinal) {

      // The raw Class cast hands the type to the superclass constructor without a generic type
      // check.
      super((Class) type, isAbstract, isFinal);
    }

    //------------------------------------------------------------------

    @Override
    protected void initialise() {

      // Superclass setup runs first, before any attribute engine is built.
      super.initialise();

      // A single set is passed to all five attribute engines; this method adds nothing to it.
      final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Reassigned before each attribute, so each AttributeEngine receives the type engine created
      // just above it.
      TypeEngine defaultEngine;

      // _flight attribute
      defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
      // The contextual engine and presence maps are created empty, so in this code every attribute
      // relies on its default engine for all validation contexts.
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _flight_contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _flight_contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _flight = new AttributeEngine<
          Attributes>(
          Attributes.flight, false, defaultEngine, 
          _flight_contextualEngines, 
          _flight_contextualOptionality, 
          affectingContexts);

      // _eHRequest attribute
      defaultEngine = new ClassTypeEngine(EHRequest.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _eHRequest_contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _eHRequest_contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _eHRequest = new AttributeEngine<
          Attributes>(
          Attributes.eHRequest, false, defaultEngine, 
          _eHRequest_contextualEngines, 
          _eHRequest_contextualOptionality, 
          affectingContexts);

      // _inResponseTo attribute
      defaultEngine = new ClassTypeEngine(EHRequestLogFlightInfo.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _inResponseTo_contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _inResponseTo_contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The second argument is true only here, for the attribute that the equality comments call
      // optional; the other four attributes pass false.
      _inResponseTo = new AttributeEngine<
          Attributes>(
          Attributes.inResponseTo, true, defaultEngine, 
          _inResponseTo_contextualEngines, 
          _inResponseTo_contextualOptionality, 
          affectingContexts); 

      // _reason attribute
      defaultEngine = new EnumTypeEngine(ErrorKindCreateUpdateEHRequest.Engine.instance);
      // reason is handled by an enum type engine over the error-kind enum, unlike the class
      // engines used for the first three attributes.
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _reason_contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _reason_contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _reason = new AttributeEngine<
          Attributes>(
          Attributes.reason, false, defaultEngine, 
          _reason_contextualEngines, 
          _reason_contextualOptionality, 
          affectingContexts);

      // _errorMessage attribute
      defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
      // errorMessage goes through a typedef engine, so its string rules come from
      // VarAlphanumericLowerCaseDescriptionEngine.
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _errorMessage_contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _errorMessage_contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _errorMessage = new AttributeEngine<
          Attributes>(
          Attributes.errorMessage, false, defaultEngine, 
          _errorMessage_contextualEngines, 
          _errorMessage_contextualOptionality, 
          affectingContexts);

    }

    //------------------------------------------------------------------

    public ErrorCreateUpdateEHRequest create() {
      // Factory returning a fresh instance whose fields are all null.
      return new ErrorCreateUpdateEHRequest();
    }
  }
}

/*
 * Models a query type with no attributes of its own and supplies the model-framework operations
 * for it: equality, validation against a version, deep copy and delta computation. Each public
 * entry point builds a fresh IEM context and forwards to a context-taking overload, which does the
 * work. Validation and delta record each visited object, or pair of objects, in that context and
 * reuse the stored result on a repeat visit. A singleton Engine creates instances, and the
 * Discriminator enum names the type ids that discriminator() can map a value to.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class Query implements ModelClass 
{
  private static final long serialVersionUID = 1L;

  /**
   * An enumeration of all classes that are assignable to this class.
   */
  public static enum Discriminator {
    /**
     * Each constant's name is a type id string, and discriminator() passes a reported type id
     * straight to valueOf, so renaming a constant breaks the lookup for that type.
     */
    _atfcm_Query,
    _atfcm_DbqLocationCapacity,
    _atfcm_DbcFlightConfirmation,
    _atfcm_DbqAtfcmSituation,
    _atfcm_DbqModTvHotspot,
    _atfcm_DbqVolIdPerRl,
    _atfcm_DbcSlotProposalAcceptance,
    _atfcm_DbqRetrieveNetworkImpactAssesment,
    _atfcm_NdqAddrListUpd,
    _atfcm_DbqTowerTaxiMod,
    _qr_QrqReplyData,
    _qr_QrqWriteReply,
    _atfcm_DbqMCDM,
    _atfcm_DbqCreateUpdateMeasure,
    _atfcm_NdqAdpUpd,
    _atfcm_DbqCreateUpdateEHRequest,
    _atfcm_DbqEHModRule,
    _atfcm_DbqModLocationCapacity,
    _atfcm_DbqAtcConfiguration,
    _atfcm_NdqAnm,
    _atfcm_DbcSipWantedMessage,
    _atfcm_DbqAoReroute,
    _atfcm_DbcReadyToDepart,
    _atfcm_DbqModAtcConfiguration,
    _atfcm_NdqAim,
    _atfcm_NdqAddrList,
    _atfcm_NdqAimUpd,
    _atfcm_NdqAdp,
    _atfcm_DbqCalculateOpticon,
    _atfcm_NdqFmpTextUpd,
    _atfcm_DbcReadyForImprovement,
    _atfcm_apr_DbcAircraftPositionReport,
    _atfcm_fsa_DbcFirstSystemActivation,
    _atfcm_DbqSr,
    _atfcm_DbqRetrieveScenarioMeasures,
    _atfcm_NdqAnmTbp,
    _qr_QrqQueryLst,
    _atfcm_DbqAuaOtmv,
    _atfcm_DbqCountGeneral,
    traffic__counts_TrafficCountsQuery,
    _atfcm_DbqConvertFromCriteriaFileFormat,
    _atfcm_DbqVolIdPerTvs,
    _atfcm_DbqRerouteMonitoring,
    _atfcm_DbqMeasureResultsAndNID,
    _atfcm_DbqListPublishedDataSets,
    _atfcm_DbcDeparturePlanningInformation,
    _atfcm_AdqAzList,
    _atfcm_NdqMsgDist,
    _atfcm_DbqRegulationDelays,
    _atfcm_NdqAddrUpd,
    _atfcm_NdqRegUpd,
    _atfcm_DbqAtfcmSystemInfo,
    _atfcm_DbqUpdateFlightsInMeasure,
    _atfcm_DbqRetrieveEHRequests,
    _atfcm_DbqRgData,
    _atfcm_DbqFlightUpdate,
    _qr_QrqWriteQuery,
    _atfcm_DbqMergeOpticonCriteria,
    _atfcm_DbqMonitoringVolId,
    _atfcm_DbcSlotProposalRejection,
    _atfcm_DbqVolSet,
    _atfcm_DbqVolCountsFlow,
    _atfcm_NdqAnmList,
    _atfcm_DbqForceCtot,
    _atfcm_NdqAddr,
    _atfcm_DbqDepartureAdDelays,
    _atfcm_DbqTvOtmv,
    _qr_QrqQueryData,
    _atfcm_DbqModTvActivation,
    _atfcm_EdqGetAr,
    _atfcm_DbqExtraInfo,
    _atfcm_DbqModTvOtmv,
    _atfcm_DbcSlotMissed,
    _atfcm_DbqStartSimul,
    _atfcm_NdqAddrGroup,
    _atfcm_DbqCasaMonitoring,
    _atfcm_DbqTowerCtotMod,
    _atfcm_NdqAnmRel,
    _atfcm_DbcArrivalPlanningInformation,
    _atfcm_DbqChaoticSituation,
    _atfcm_DbqFlightGeneral,
    _atfcm_DbqStopSimul,
    _atfcm_DbqApplyOpticonChoice,
    _atfcm_DbcFAADepartureInformation,
    _atfcm_DbqUpdateMeasureMCDMInfo,
    _atfcm_DbqTvHotspot,
    _atfcm_DbqRetrieveMeasure,
    _atfcm_DbqTvActivation,
    _atfcm_DbqFlightProfileData,
    _atfcm_DbqEHRules,
    _atfcm_DbqFlightOplog,
    _atfcm_DbqConvertToCriteriaFileFormat,
    _atfcm_DbqModAdData,
    _atfcm_DbcRerouteProposalReject,
    _atfcm_NdqAimList,
    _qr_QrqLogState,
    _atfcm_AdqAdList,
    _atfcm_DbqRetrieveScenarioAttributes,
    _atfcm_NdqAdpDisp,
    _atfcm_DbqAdData,
  }

  /**
   * Resolves the value's typeId(Query.class) to the constant of the same name; for a plain Query
   * that is "_atfcm_Query", giving _atfcm_Query. An id with no matching constant makes valueOf
   * throw IllegalArgumentException, and a null value throws NullPointerException.
   */
  public static Discriminator discriminator(Query value) {
    return Discriminator.valueOf(value.typeId(Query.class));
  }
  
  /**
   * Also the name of the first Discriminator constant, which is what lets discriminator() resolve
   * a plain Query.
   */
  public static final String TYPE_ID = "_atfcm_Query";
  public String typeId() { return TYPE_ID; }

  /**
   * Returns the object itself as its delta identity.
   */
  public Object deltaId() { return this; }

  /** {@inheritDoc} */
  public String typeId(Class<?> invokerClass) {
    // The invoking class is ignored; every caller gets the same TYPE_ID.
    return typeId();
  }
   
  /////////////////////////////////////////////////////////////////////////////
  // HASHCODE AND EQUALITY
  
	/** {@inheritDoc} */
	public int hashCode() {
	  // Every Query hashes to 0. This stays consistent with deepEquals, which treats any two Query
	  // instances as equal because there are no attributes to mix in.
	  int code = 0;
    return code;
	}
	
  /** {@inheritDoc} */
  public final boolean equals(Object o) {
    // Anything that is not a ComplexModelObject, null included, is unequal. Otherwise a new IEM
    // EqualsContext is made for each call.
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else return false;
  }

  /** {@inheritDoc} */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identical references are equal. Otherwise any Query instance counts as equal because the
    // class has no attributes, and the context is never consulted.
    boolean equals = this == o;
	  if(!equals && o instanceof Query) {
      equals = true;
	  }
	  return equals;
	} 
	
  
  /////////////////////////////////////////////////////////////////////////////
  // VALIDATION
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  /** {@inheritDoc} */
  public final ClassTypeValidationError validate(String role) {
    // Validates against CURRENT_VERSION, which is built from {24,0,0}.
    return validate(role, CURRENT_VERSION);
  }
  
  /** {@inheritDoc} */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Builds a new IEM ValidateContext per call, with the DEFAULT validation context and the given
    // role.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }  

  /** {@inheritDoc} */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /** {@inheritDoc} */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // A repeat visit returns the result stored for this object instead of validating it again.
      if(context.wasVisited(this)) error = (ClassTypeValidationError)context.getVisitedDetails(this);
      else {
        // The object is marked visited before validateClass runs. A re-entrant call on the same
        // object during validation therefore takes the branch above rather than recursing.
        context.setVisited(this);
        error = validateClass(context, version);
        // The result is stored even when null, so later visits of this object reuse it.
        context.setVisitedDetails(this, error);
      }
      return error;
    }
  
  /** {@inheritDoc} */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // Query's own isSupportedBy always returns true, so this branch does not run for a plain
    // Query.
    if(!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    // Query has no attributes, so this list is always null. With the element and map arguments
    // also null, ClassTypeEngine.add receives only the type id and the possible version error.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
 
  
  /**
   * @param context ValidateContext
   * @param version NMVersion
   * @return validation error
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Static because it reads no instance state. It returns null because there is nothing to
    // check.
    List<AttributeValidationError> errors = null;

    return errors;
  }
  
 
  /////////////////////////////////////////////////////////////////////////////
  // COPY

  /** {@inheritDoc} */
  public Query copy() {
    // Uses a fresh IEM CopyContext per call.
    CopyContext context = new CopyContext(ExchangeModelType.IEM);
    return deepCopy(context);
  }

  /** {@inheritDoc} */
  public Query deepCopy(CopyContext context) {
    // Creates a new Query and lets deepCopyAttributes fill it; nothing is copied because Query has
    // no fields.
    Query copy = new Query();
    deepCopyAttributes(copy, context);
    return copy;
  }

  
  /**
   * @param copy Query
   * @param context CopyContext
   */
  protected void deepCopyAttributes(Query copy, CopyContext context) {
    
  }
  
  
  /////////////////////////////////////////////////////////////////////////////
  // DELTA

  /** {@inheritDoc} */
  public final ClassTypeDelta delta(ModelObject o) {
    // Uses a fresh IEM DeltaContext for each call.
    DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
    return delta(o, context);
  }
  

  /** {@inheritDoc} */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // The visited record is keyed by this object paired with o. The same pair compared again, for
    // example through a cycle, reuses the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if(context.wasVisited(identityPair)) delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    else {
      context.setVisited(identityPair);

      // A null o is reported as a null delta, with left FALSE for this object and right TRUE for
      // the null argument.
      if(o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      
      else if(!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      
      else {
        // Reached only when the type ids match, which the cast to Query relies on. For Query the
        // list is always null, so two Query objects yield a null delta.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Query)o, context);
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored. A pair with no difference stays marked visited but has no
      // stored details.
      if(delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
  
 /**
   * @param that Query
   * @param context DeltaContext
   * @return a list of AttributeDeltas
   */
  protected List<AttributeDelta> deltaAttributes(Query that, DeltaContext context) {
    // There are no attributes to compare, so the result is always null, which delta() takes as no
    // attribute differences.
    List<AttributeDelta> deltas = null;  
    return deltas;
  }
  
  
  
  /////////////////////////////////////////////////////////////////////////////
  // VERSIONEMENT

  /** {@inheritDoc} */
  public boolean isSupportedBy(NMVersion version) {
    // Query is supported by every version, so validateClass never reports an unsupported version
    // for it.
    boolean isSupported = true;

    return isSupported;
  }
  
  
  
  /////////////////////////////////////////////////////////////////////////////
  //////////////// ENGINE
    
  /**
   * Query model object engine.
   */
  public static class Engine extends ClassEngine {
   
    /**
     * The single shared engine, created during class initialisation. It describes a class that is
     * neither abstract nor final.
     */
    public static final Engine instance = new Engine(Query.class, false, false);
    
    
    /**
     * Only way to create a Query.Engine.
     * Should be called only once, to initialise instance, to enable Singleton-like access.
     * @param aClass model object class.
     * @param isAbstract true if corresponding model object is abstract.
     * @param isFinal true if corresponding model object is final.
     */
    protected Engine(Class<?> aClass, boolean isAbstract, boolean isFinal) {
      // The raw (Class) cast passes the Class<?> argument on unchecked.
      super((Class) aClass, isAbstract, isFinal);
    }
    
    
    /** {@inheritDoc} */
    protected void initialise() {
      // Query has no attribute engines to set up, so only the superclass initialisation runs.
      super.initialise();
    }
    

    /**
     * Create an instance of the model object.
     * @return An instance of the model object.
     */
    public Query create() {
      // Returns a new Query, which has no state to set.
      return new Query();
    }
    
  }
  
  
}

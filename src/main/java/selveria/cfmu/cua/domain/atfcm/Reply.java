/*
 * Models a reply that carries a DateTime timestamp and a DbaError. Equality, deep copy, validation
 * and delta computation each hand every field to the AttributeEngine held on the nested Engine
 * singleton. The entry points without a context (equals, copy, validate, delta) each build a fresh
 * IEM context and pass it to the variant that takes a context. Those variants record visited
 * objects or object pairs in the context, so a repeated or cyclic visit reuses the stored result
 * instead of redoing the work. Validation without an explicit version checks against
 * CURRENT_VERSION.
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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Reply implements ModelClass {
	private static final long serialVersionUID=1L;

	public static final String TYPE_ID = "_atfcm_Reply";
	
	/**
	 * Each constant's name is a type id string, so valueOf on a typeId() result picks the matching
	 * constant; Reply's own id sits among many other type ids here.
	 */
	public static enum Discriminator { 
		_atfcm_Reply, _atfcm_DbrConvertToCriteriaFileFormat, _atfcm_DbaDeparturePlanningInformation, _atfcm_DbrSr, _atfcm_DbrFlightOplog,
		_atfcm_DbrUpdateMeasureMCDMInfo, _atfcm_DbrFlightUpdate, _atfcm_DbrCreateUpdateMeasure, _atfcm_AdrAzList, _atfcm_DbrApplyOpticonChoice,
		_atfcm_NdrAnmTbp, _atfcm_apr_DbaAircraftPositionReport, _atfcm_NdrAddrList, _atfcm_DbrRetrieveMeasure, _atfcm_NdrAimUpd,
		_atfcm_DbrVolIdPerTvs, _atfcm_DbrRetrieveScenarioAttributes, _atfcm_DbrStartSimul, _atfcm_NdrAddr, _atfcm_DbrMeasureResultsAndNID,
		_atfcm_DbaReadyForImprovement, _atfcm_EdrGetAr, _atfcm_DbaSlotProposalRejection, _qr_QrrReplyData, _atfcm_DbrRetrieveEHRequests,
		_atfcm_NdrRegUpd, _atfcm_DbrTvOtmv, _atfcm_fsa_DbaFirstSystemActivation, _atfcm_DbrVolSet, _atfcm_DbrModTvActivation,
		_qr_QrrWriteReply, _atfcm_DbrTowerCtotMod, _atfcm_DbrAtfcmSystemInfo, _atfcm_DbrCasaMonitoring, _atfcm_DbrFlightProfileData,
		_atfcm_DbrTvActivation, _atfcm_DbrModTvOtmv, _atfcm_DbrRetrieveScenarioMeasures, _atfcm_DbrVolIdPerRl, _atfcm_DbrRgData,
		_atfcm_DbaReply, _atfcm_DbrModAdData, _atfcm_DbrListPublishedDataSets, _atfcm_DbrConvertFromCriteriaFileFormat, _atfcm_DbrCalculateOpticon,
		_atfcm_DbrModAtcConfiguration, _qr_QrrQueryLst, _atfcm_DbrAtfcmSituation, _atfcm_DbaFAADepartureInformation, _qr_QrrQueryData,
		_atfcm_DbaError, _atfcm_NdrAddrUpd, _atfcm_NdrAnmList, _atfcm_DbrStopSimul, _atfcm_NdrAim,
		_atfcm_DbrUpdateFlightsInMeasure, _atfcm_NdrAimList, _atfcm_DbrAoReroute, _atfcm_DbrTowerTaxiMod, _atfcm_DbrField15, 
		_atfcm_DbaFlightConfirmation, _atfcm_DbrMCDM, _atfcm_NdrAddrGroup, _atfcm_DbrDepartureAdDelays, _atfcm_NdrAdp, 
		_atfcm_NdrFmpTextUpd, _atfcm_DbrRerouteMonitoring, _atfcm_DbrCountGeneral, _atfcm_DbrTvHotspot, _atfcm_NdrMsgDist,
		_atfcm_DbrAtcConfiguration, _atfcm_DbrMonitoringVolId, _atfcm_DbrForceCtot, _atfcm_DbaSipWantedMessage, _atfcm_DbaSlotMissed,
		_atfcm_DbrCreateUpdateEHRequest, _atfcm_NdrAdpUpd, _atfcm_DbrDepartureTolerance, _atfcm_DbrModTvHotspot, _atfcm_NdrAdpDisp,
		_atfcm_DbrEHRules, _qr_QrrLogState, _atfcm_NdrAnm, _atfcm_DbaReadyToDepart, _atfcm_NdrAddrListUpd,
		_atfcm_AdrAdList, _atfcm_DbaArrivalPlanningInformation, _atfcm_DbrFlightGeneral,  _atfcm_DbrRegulationDelays, _qr_QrrWriteQuery,
		_atfcm_DbrModLocationCapacity, _atfcm_DbrLocationCapacity, traffic__counts_TrafficCountsReply, _atfcm_DbaRerouteProposalReject, _atfcm_DbrEHModRule,        
		_atfcm_DbrRetrieveNetworkImpactAssesment, _atfcm_DbrChaoticSituation, _atfcm_DbrAuaOtmv, _atfcm_NdrAnmRel, _atfcm_DbaSlotProposalAcceptance, 
		_atfcm_DbrMergeOpticonCriteria, _atfcm_DbrVolCountsFlow, _atfcm_DbrAdData	};

	/**
	 * Resolves through Enum.valueOf, which throws IllegalArgumentException when the object's type
	 * id matches no constant; for a plain Reply the result is _atfcm_Reply.
	 */
	public static Discriminator discriminator(Reply value) { return Discriminator.valueOf(value.typeId(Reply.class)); }

	public String typeId() { return TYPE_ID; }
	/**
	 * The object itself serves as its delta identity.
	 */
	public Object deltaId() { return this; }
	/**
	 * Ignores the invoking class and returns the same id as typeId().
	 */
	public String typeId(Class<?> invokerClass) { return typeId(); }

	public static enum Attributes implements Versioned {
		timeStamp,
		error, ;
		
		@Override
		public boolean isSupportedBy(NMVersion version) {
			switch (this) {
				default: return true;
			}
		}
	}
	
	private DateTime _timeStamp;
	private DbaError _error;
	
	public Reply() { 
	}
		
	public void setTimeStamp(DateTime timeStamp) {
		this._timeStamp = timeStamp;
	}
	
	public DateTime getTimeStamp() {
		return this._timeStamp;
	}
		
	public void setError(DbaError error) {
		this._error = error;
	}
	
	public DbaError getError() {
		return this._error;
	}
		
	/**
	 * Metadata singleton for Reply: it builds one AttributeEngine per field for the per-field
	 * equality, copying, validation and deltas done by the instance methods below, and it creates
	 * empty Reply instances.
	 */
	public static class Engine extends ClassEngine {
		/**
		 * Created with isAbstract and isFinal both false, matching Reply being a concrete,
		 * non-final class.
		 */
		public static final Engine instance = new Engine(Reply.class,false,false);
		
		/**
		 * Both fields stay null until initialise runs, and every Reply method that touches
		 * attributes dereferences them through Engine.instance.
		 */
		public AttributeEngine<Attributes> _timeStamp;	
		public AttributeEngine<Attributes> _error;	

		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		@Override
		protected void initialise() {
			super.initialise();
			// One affecting-contexts set is passed to both attribute engines, so the two share it,
			// unlike the contextual maps below.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// timeStamp is built over a class-type engine for DateTime with empty contextual maps
			// and false as its flag, while error below passes true.
			_timeStamp = new AttributeEngine<Attributes>(Attributes.timeStamp,false,
					defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);
			// Fresh maps are allocated rather than reusing the ones just given to the timeStamp
			// engine, so the two attributes never share contextual entries.
			defaultEngine = new ClassTypeEngine(DbaError.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_error = new AttributeEngine<Attributes>(Attributes.error,true,
					defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);
		}
		
		@Override
		public Reply create() {
			return new Reply();
		}
	}
	
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o ,new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

    /**
     * Version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion nmVersion) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), nmVersion);
	}

	@Override
    public ClassTypeValidationError validate(ValidateContext validateContext) {
		return validate(validateContext, CURRENT_VERSION);
	}
	
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	@Override
	public Reply copy() {
		return (Reply) deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity short-circuits to true; otherwise the other object must be a Reply, which a
	 * subclass instance also passes, and both fields must be deep-equal through their attribute
	 * engines. timeStamp is checked first, so error is not compared once timeStamp differs.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext equalsContext) {
		boolean equals = (this == o);
		if (!equals) {
			if (o instanceof Reply) {
				Reply that = (Reply) o;
				equals = 
				 Engine.instance._timeStamp.deepEquals(this._timeStamp,that._timeStamp,equalsContext)
				&& Engine.instance._error.deepEquals(this._error,that._error,equalsContext);
					
			}
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext validateContext, NMVersion nmVersion) {
	    ClassTypeValidationError error = null;
		// A repeat visit in the same context returns the stored result instead of validating
		// again.
		if (validateContext.wasVisited(this)) {
			error = (ClassTypeValidationError) validateContext.getVisitedDetails(this);
		} else {
			// Marked visited before validating, so a reentrant visit through a reference cycle
			// takes the branch above rather than recursing without end.
			validateContext.setVisited(this);
			error = validateClass(validateContext, nmVersion);
			validateContext.setVisitedDetails(this, error);
		}
		return error;
    }
	
	protected ClassTypeValidationError validateClass(ValidateContext validateContext, NMVersion nmVersion) {
	    ClassTypeValidationError error = null;
		// An error object is seeded here only when isSupportedBy rejects the version, recording
		// that version formatted with three components.
		if (!isSupportedBy(nmVersion)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(nmVersion.format(3));
		}	
		// Attribute errors are gathered whether or not the version check failed, and
		// ClassTypeEngine.add merges them with any version error under this type id; the element
		// and named error inputs are always null here.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(validateContext, nmVersion);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;		
		
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,validationErrorsStr);
		return error;
    }

	private List<AttributeValidationError> validateAttributes(ValidateContext validateContext, NMVersion nmVersion) {
	    List<AttributeValidationError> errors = null;
		// Results are folded in with AttributeEngine.add, starting from a null list, in field
		// order: timeStamp, then error.
		errors = AttributeEngine.add(errors, Engine.instance._timeStamp.validate(this._timeStamp, validateContext, nmVersion));
		errors = AttributeEngine.add(errors, Engine.instance._error.validate(this._error, validateContext, nmVersion));
		return errors;
    }
	
	@Override
	public Reply deepCopy(CopyContext context) {
		Reply copy = new Reply();
		deepCopyAttributes(copy, context);
		return copy;
	}

    protected void deepCopyAttributes(Reply copy, CopyContext context) {
    	// Each field is copied through its attribute engine with the shared copy context, and the
    	// results are cast back to the field types.
    	copy._timeStamp = (DateTime) Engine.instance._timeStamp.deepCopy(this._timeStamp,context);
    	copy._error = (DbaError) Engine.instance._error.deepCopy(this._error,context);
    }

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext deltaContext) {
    	ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
		// The pair is keyed by the two objects, so comparing the same pair again in one context
		// reuses the stored delta.
		if (deltaContext.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) deltaContext.getVisitedDetails(identityPair);
		} else {
			deltaContext.setVisited(identityPair);
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else {
				// When type ids differ the attributes are not compared at all, so the cast below
				// is reached only for matching type ids.
				if (!typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					List<AttributeDelta> attributeDeltaList = deltaAttributes((Reply) o, deltaContext);
					// A null list means no attribute reported a difference, leaving delta null.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
					
				}
			}
			// Only non-null deltas are stored as visited details; an equal pair is still marked
			// visited.
			if (delta != null) {
				deltaContext.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Reply o, DeltaContext deltaContext) {
    	// Without a class policy for TYPE_ID, both attributes are compared with their default
    	// algorithms; with a policy, only the attributes it contains are compared, each with the
    	// algorithm it names. Example: a policy listing only error skips timeStamp, so differences
    	// in timeStamp are never reported.
    	List<AttributeDelta> deltaList = null;
		ClassDeltaPolicy classPolicy = deltaContext.getPolicy(TYPE_ID);
	
		if (classPolicy == null) {			
			deltaList = AttributeEngine.add(deltaList
					, Engine.instance._timeStamp.delta(this._timeStamp, o._timeStamp, deltaContext));			
			deltaList = AttributeEngine.add(deltaList
					, Engine.instance._error.delta(this._error, o._error, deltaContext));
		} else {
			if (classPolicy.containsAttribute(Attributes.timeStamp)) {
				TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.timeStamp);
				deltaList = AttributeEngine.add(deltaList
						, Engine.instance._timeStamp.delta(this._timeStamp, o._timeStamp, algo, deltaContext));
			}
			if (classPolicy.containsAttribute(Attributes.error)) {
				TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.error);
				deltaList = AttributeEngine.add(deltaList
						, Engine.instance._error.delta(this._error, o._error, algo, deltaContext));
			}
		}

		return deltaList;
    }

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

}

/*
 * Holds one request summary as a mutable record of reference attributes and primitive attributes,
 * where each primitive is paired with a boolean flag that marks it as unset. It gives that record
 * the generic model operations: deep equality, validation, deep copy and attribute-level delta.
 * Each operation walks the attributes in one fixed declared order and hands every attribute to its
 * own AttributeEngine, held by the nested Engine singleton and built in Engine.initialise.
 * Validation and delta record each visited object, or pair of objects, in the context passed in,
 * so an object met twice in one pass is processed once. Validation also asks a static Helper, once
 * installed through initialise, for manual errors, and delta can be narrowed per attribute by a
 * ClassDeltaPolicy looked up under TYPE_ID.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.FlightKeys;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class RequestSummary
    implements ModelClass
{
    private static final long serialVersionUID = 1;

    /**
     * Shared by every instance and read afresh on each validateClass call; while it is null,
     * validation reports only the attribute errors and no manual ones.
     */
    private static Helper helper;

    /**
     * Replaces the Helper for all instances at once; every later validateClass call uses the new
     * value, and passing null switches manual validation off.
     */
    public static void initialise(final Helper helper)
    {
        RequestSummary.helper = helper;
    }


    /**
     * Returns the constant TYPE_ID; delta compares this value with the other object's typeId to
     * decide whether an attribute-by-attribute comparison can be made at all.
     */
    public String typeId()
    {
        return TYPE_ID;
    }


    /**
     * The object itself serves as its delta identity, rather than any attribute such as the id.
     */
    public Object deltaId()
    {
        return this;
    }


    /**
     * The invoking class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass)
    {
        return typeId();
    }


    /**
     * Stored as given with no check; the id's rules only come into play when validate runs the
     * attribute's engine.
     */
    public void setId(final String _id)
    {
        this._id = _id;
    }


    public String getId()
    {
        return _id;
    }


    public void setType(final String _type)
    {
        this._type = _type;
    }


    public String getType()
    {
        return _type;
    }


    /**
     * Stored by reference, so the caller's SlotSwapDetails object stays shared with this summary
     * and later changes made to it show through here.
     */
    public void setSlotSwap(final SlotSwapDetails _slotSwap)
    {
        this._slotSwap = _slotSwap;
    }


    public SlotSwapDetails getSlotSwap()
    {
        return _slotSwap;
    }


    public void setSlotImprovement(final SlotImprovementDetails _slotImprovement)
    {
        this._slotImprovement = _slotImprovement;
    }


    public SlotImprovementDetails getSlotImprovement()
    {
        return _slotImprovement;
    }


    public void setForceFlightInReg(final ForceFlightInRegDetails _forceFlightInReg)
    {
        this._forceFlightInReg = _forceFlightInReg;
    }


    public ForceFlightInRegDetails getForceFlightInReg()
    {
        return _forceFlightInReg;
    }


    public void setFlightKeys(final FlightKeys _flightKeys)
    {
        this._flightKeys = _flightKeys;
    }


    public FlightKeys getFlightKeys()
    {
        return _flightKeys;
    }


    /**
     * Storing a value also clears the unset flag, so a following getEobdt returns it instead of
     * throwing.
     */
    public void setEobdt(final long _eobdt)
    {
        this._eobdt = _eobdt;
        _eobdtNull = false;
    }


    /**
     * A newly created summary starts with _eobdtNull true, so this throws until setEobdt has run;
     * callers that may meet an unset value should test isEobdtNull first.
     */
    public long getEobdt()
    {
        if (_eobdtNull)
        {
            throw new UndefinedPrimitiveFieldException("eobdt");
        }
        return _eobdt;
    }


    /**
     * Only raises the flag: the old number stays in _eobdt, and getEobdt throws again until the
     * next setEobdt overwrites both.
     */
    public void setEobdtNull()
    {
        _eobdtNull = true;
    }


    public boolean isEobdtNull()
    {
        return _eobdtNull;
    }


    /**
     * Same store-and-clear step as for eobdt: the boolean is kept and _tacticalNull goes false, so
     * getTactical stops throwing.
     */
    public void setTactical(final boolean _tactical)
    {
        this._tactical = _tactical;
        _tacticalNull = false;
    }


    /**
     * Throws while unset rather than returning false, so an absent value cannot be mistaken for a
     * stored false.
     */
    public boolean getTactical()
    {
        if (_tacticalNull)
        {
            throw new UndefinedPrimitiveFieldException("tactical");
        }
        return _tactical;
    }


    /**
     * Marks tactical unset without touching the stored boolean, which deepCopy still carries over
     * to a copy.
     */
    public void setTacticalNull()
    {
        _tacticalNull = true;
    }


    public boolean isTacticalNull()
    {
        return _tacticalNull;
    }


    public void setRequestTypeCategory(final RequestTypeCategory _requestTypeCategory)
    {
        this._requestTypeCategory = _requestTypeCategory;
    }


    public RequestTypeCategory getRequestTypeCategory()
    {
        return _requestTypeCategory;
    }


    /**
     * Any string, null included, is accepted here; the attribute's string engine is only consulted
     * by validate, deepEquals, deepCopy and delta.
     */
    public void setRejectionMessage(final String _rejectionMessage)
    {
        this._rejectionMessage = _rejectionMessage;
    }


    public String getRejectionMessage()
    {
        return _rejectionMessage;
    }


    public void setFlightRegulationInfo(final FlightRegulationInfo _flightRegulationInfo)
    {
        this._flightRegulationInfo = _flightRegulationInfo;
    }


    public FlightRegulationInfo getFlightRegulationInfo()
    {
        return _flightRegulationInfo;
    }


    /**
     * The array reference is kept, not copied, so writing into the caller's array later also
     * changes this summary's regulations.
     */
    public void setMostPenalizingRegulations(final Regulation[] _mostPenalizingRegulations)
    {
        this._mostPenalizingRegulations = _mostPenalizingRegulations;
    }


    /**
     * Returns the stored array itself; changing its elements changes this summary.
     */
    public Regulation[] getMostPenalizingRegulations()
    {
        return _mostPenalizingRegulations;
    }


    public void setCurrentState(final RequestState _currentState)
    {
        this._currentState = _currentState;
    }


    public RequestState getCurrentState()
    {
        return _currentState;
    }


    /**
     * Stores the flag value and clears _generalInterestNull, so getGeneralInterest returns it from
     * now on.
     */
    public void setGeneralInterest(final boolean _generalInterest)
    {
        this._generalInterest = _generalInterest;
        _generalInterestNull = false;
    }


    /**
     * Throws while unset, which is the state of every new summary until setGeneralInterest runs.
     */
    public boolean getGeneralInterest()
    {
        if (_generalInterestNull)
        {
            throw new UndefinedPrimitiveFieldException("generalInterest");
        }
        return _generalInterest;
    }


    public void setGeneralInterestNull()
    {
        _generalInterestNull = true;
    }


    public boolean isGeneralInterestNull()
    {
        return _generalInterestNull;
    }


    /**
     * No format check is made here; the rules of the AuthenticatedUserIdEngine typedef apply only
     * during validate.
     */
    public void setSubmitter(final String _submitter)
    {
        this._submitter = _submitter;
    }


    public String getSubmitter()
    {
        return _submitter;
    }


    /**
     * Accepted as any string; the AirNavigationUnitIdEngine typedef is applied only when the
     * attribute engine runs.
     */
    public void setSubmitterANU(final String _submitterANU)
    {
        this._submitterANU = _submitterANU;
    }


    public String getSubmitterANU()
    {
        return _submitterANU;
    }


    public void setSubmitterType(final RequestUserType _submitterType)
    {
        this._submitterType = _submitterType;
    }


    public RequestUserType getSubmitterType()
    {
        return _submitterType;
    }


    public void setDelegatorANU(final String _delegatorANU)
    {
        this._delegatorANU = _delegatorANU;
    }


    public String getDelegatorANU()
    {
        return _delegatorANU;
    }


    public void setDelegatorType(final RequestUserType _delegatorType)
    {
        this._delegatorType = _delegatorType;
    }


    public RequestUserType getDelegatorType()
    {
        return _delegatorType;
    }


    /**
     * Clears _submissionTimeNull together with storing the value, so the two never disagree after
     * a set.
     */
    public void setSubmissionTime(final long _submissionTime)
    {
        this._submissionTime = _submissionTime;
        _submissionTimeNull = false;
    }


    /**
     * Throws while unset instead of returning 0, so a missing time cannot pass as the value 0.
     */
    public long getSubmissionTime()
    {
        if (_submissionTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("submissionTime");
        }
        return _submissionTime;
    }


    /**
     * Raises the unset flag and keeps the last stored time, which stays hidden behind the
     * exception in getSubmissionTime.
     */
    public void setSubmissionTimeNull()
    {
        _submissionTimeNull = true;
    }


    public boolean isSubmissionTimeNull()
    {
        return _submissionTimeNull;
    }


    /**
     * Stores the time and marks responseTime as set in one step.
     */
    public void setResponseTime(final long _responseTime)
    {
        this._responseTime = _responseTime;
        _responseTimeNull = false;
    }


    /**
     * Throws until setResponseTime has run at least once since creation or since the last
     * setResponseTimeNull.
     */
    public long getResponseTime()
    {
        if (_responseTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("responseTime");
        }
        return _responseTime;
    }


    public void setResponseTimeNull()
    {
        _responseTimeNull = true;
    }


    public boolean isResponseTimeNull()
    {
        return _responseTimeNull;
    }


    /**
     * Stores the event id and clears its unset flag; no range check is made here.
     */
    public void setLastUpdateEventId(final long _lastUpdateEventId)
    {
        this._lastUpdateEventId = _lastUpdateEventId;
        _lastUpdateEventIdNull = false;
    }


    /**
     * Throws while the event id is unset; test isLastUpdateEventIdNull first when it may be
     * absent.
     */
    public long getLastUpdateEventId()
    {
        if (_lastUpdateEventIdNull)
        {
            throw new UndefinedPrimitiveFieldException("lastUpdateEventId");
        }
        return _lastUpdateEventId;
    }


    public void setLastUpdateEventIdNull()
    {
        _lastUpdateEventIdNull = true;
    }


    public boolean isLastUpdateEventIdNull()
    {
        return _lastUpdateEventIdNull;
    }


    /**
     * Stores the timestamp and marks it set, so getLastUpdateTimeStamp returns it.
     */
    public void setLastUpdateTimeStamp(final long _lastUpdateTimeStamp)
    {
        this._lastUpdateTimeStamp = _lastUpdateTimeStamp;
        _lastUpdateTimeStampNull = false;
    }


    /**
     * Throws while the timestamp is unset rather than returning the default 0.
     */
    public long getLastUpdateTimeStamp()
    {
        if (_lastUpdateTimeStampNull)
        {
            throw new UndefinedPrimitiveFieldException("lastUpdateTimeStamp");
        }
        return _lastUpdateTimeStamp;
    }


    public void setLastUpdateTimeStampNull()
    {
        _lastUpdateTimeStampNull = true;
    }


    public boolean isLastUpdateTimeStampNull()
    {
        return _lastUpdateTimeStampNull;
    }


    /**
     * Stores the flag value and marks locked as set.
     */
    public void setLocked(final boolean _locked)
    {
        this._locked = _locked;
        _lockedNull = false;
    }


    /**
     * An unset locked flag throws here instead of reading as false.
     */
    public boolean getLocked()
    {
        if (_lockedNull)
        {
            throw new UndefinedPrimitiveFieldException("locked");
        }
        return _locked;
    }


    public void setLockedNull()
    {
        _lockedNull = true;
    }


    public boolean isLockedNull()
    {
        return _lockedNull;
    }


    /**
     * Stores the flag value and clears _unableNull.
     */
    public void setUnable(final boolean _unable)
    {
        this._unable = _unable;
        _unableNull = false;
    }


    /**
     * Throws while unset, so callers must check isUnableNull when the attribute may be absent.
     */
    public boolean getUnable()
    {
        if (_unableNull)
        {
            throw new UndefinedPrimitiveFieldException("unable");
        }
        return _unable;
    }


    public void setUnableNull()
    {
        _unableNull = true;
    }


    public boolean isUnableNull()
    {
        return _unableNull;
    }


    /**
     * Stores the flag value and marks autoResponded as set.
     */
    public void setAutoResponded(final boolean _autoResponded)
    {
        this._autoResponded = _autoResponded;
        _autoRespondedNull = false;
    }


    /**
     * Throws while autoResponded is unset, as for every other primitive attribute.
     */
    public boolean getAutoResponded()
    {
        if (_autoRespondedNull)
        {
            throw new UndefinedPrimitiveFieldException("autoResponded");
        }
        return _autoResponded;
    }


    public void setAutoRespondedNull()
    {
        _autoRespondedNull = true;
    }


    public boolean isAutoRespondedNull()
    {
        return _autoRespondedNull;
    }


    /**
     * Stored as given; the user-id typedef shared with submitter checks it only during validate.
     */
    public void setLockOwner(final String _lockOwner)
    {
        this._lockOwner = _lockOwner;
    }


    public String getLockOwner()
    {
        return _lockOwner;
    }


    /**
     * Stores the flag value and clears its unset flag.
     */
    public void setContainsInternalCFMUComment(final boolean _containsInternalCFMUComment)
    {
        this._containsInternalCFMUComment = _containsInternalCFMUComment;
        _containsInternalCFMUCommentNull = false;
    }


    /**
     * Throws while unset instead of returning false.
     */
    public boolean getContainsInternalCFMUComment()
    {
        if (_containsInternalCFMUCommentNull)
        {
            throw new UndefinedPrimitiveFieldException("containsInternalCFMUComment");
        }
        return _containsInternalCFMUComment;
    }


    public void setContainsInternalCFMUCommentNull()
    {
        _containsInternalCFMUCommentNull = true;
    }


    public boolean isContainsInternalCFMUCommentNull()
    {
        return _containsInternalCFMUCommentNull;
    }


    /**
     * Any int is accepted here, negative numbers included; only operations that go through the
     * attribute's IntTypeEngine look at the value.
     */
    public void setMultipliedLocalAverageDelay(final int _multipliedLocalAverageDelay)
    {
        this._multipliedLocalAverageDelay = _multipliedLocalAverageDelay;
        _multipliedLocalAverageDelayNull = false;
    }


    /**
     * Throws while unset instead of returning 0.
     */
    public int getMultipliedLocalAverageDelay()
    {
        if (_multipliedLocalAverageDelayNull)
        {
            throw new UndefinedPrimitiveFieldException("multipliedLocalAverageDelay");
        }
        return _multipliedLocalAverageDelay;
    }


    public void setMultipliedLocalAverageDelayNull()
    {
        _multipliedLocalAverageDelayNull = true;
    }


    public boolean isMultipliedLocalAverageDelayNull()
    {
        return _multipliedLocalAverageDelayNull;
    }


    /**
     * Stores the flag value and clears _criticalityNull.
     */
    public void setCriticality(final boolean _criticality)
    {
        this._criticality = _criticality;
        _criticalityNull = false;
    }


    /**
     * Throws while criticality is unset.
     */
    public boolean getCriticality()
    {
        if (_criticalityNull)
        {
            throw new UndefinedPrimitiveFieldException("criticality");
        }
        return _criticality;
    }


    public void setCriticalityNull()
    {
        _criticalityNull = true;
    }


    public boolean isCriticalityNull()
    {
        return _criticalityNull;
    }


    /**
     * Stores the flag value and marks the attribute as set.
     */
    public void setRequestForDirectImprovement(final boolean _requestForDirectImprovement)
    {
        this._requestForDirectImprovement = _requestForDirectImprovement;
        _requestForDirectImprovementNull = false;
    }


    /**
     * Throws while unset, so an absent value is never read as false.
     */
    public boolean getRequestForDirectImprovement()
    {
        if (_requestForDirectImprovementNull)
        {
            throw new UndefinedPrimitiveFieldException("requestForDirectImprovement");
        }
        return _requestForDirectImprovement;
    }


    public void setRequestForDirectImprovementNull()
    {
        _requestForDirectImprovementNull = true;
    }


    public boolean isRequestForDirectImprovementNull()
    {
        return _requestForDirectImprovementNull;
    }


    /**
     * Stores the flag value and clears _readyToDepartNull.
     */
    public void setReadyToDepart(final boolean _readyToDepart)
    {
        this._readyToDepart = _readyToDepart;
        _readyToDepartNull = false;
    }


    /**
     * Throws while readyToDepart is unset.
     */
    public boolean getReadyToDepart()
    {
        if (_readyToDepartNull)
        {
            throw new UndefinedPrimitiveFieldException("readyToDepart");
        }
        return _readyToDepart;
    }


    public void setReadyToDepartNull()
    {
        _readyToDepartNull = true;
    }


    public boolean isReadyToDepartNull()
    {
        return _readyToDepartNull;
    }


    /**
     * Only _id and _eobdt feed the hash, so summaries that differ only in other attributes get
     * equal hashes. Worked example: a null id with eobdt set to 3 gives 0 + (3 << 4) = 48, and the
     * same id with eobdt unset gives 0.
     */
    public int hashCode()
    {
        int code = 0;
        int shift = 0;
        // With shift still 0, the id's own hash is added unshifted; a null id adds 0.
        code += ((_id!=null) ? _id.hashCode() : 0) << shift;
        shift += 4;
        // The cast keeps only the low 32 bits of _eobdt, and the shift then drops its top 4 bits.
        // For example, 0x1_0000_0005 becomes 5 and then 80, the same as an _eobdt of 5. A null
        // _eobdt adds nothing, whatever value was stored last.
        code += (_eobdtNull ? 0 : (int)_eobdt << shift);shift += 4;
        return code;
    }


    /**
     * Delegates to deepEquals with a new EqualsContext for the IEM model. Null and any object that
     * is not a ComplexModelObject are unequal at once, and deepEquals then rejects other
     * ComplexModelObject types.
     */
    public final boolean equals(final Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }


    /**
     * Default version, 24.0.0, used by the validate overloads that take no version; the version
     * reaches isSupportedBy, which accepts any version, and each attribute engine's validate.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });


    /**
     * Shortest entry point: validates for the given role against CURRENT_VERSION.
     */
    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }


    /**
     * Builds a new ValidateContext for the IEM model with the DEFAULT validation context and the
     * given role, then validates against the version passed in.
     */
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }


    /**
     * For callers already inside a validation pass: reuses their context, and with it its record
     * of visited objects, together with CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }


    /**
     * Compares against o with a new DeltaContext for the IEM model; returns null when o has the
     * same type and deltaAttributes finds no attribute delta.
     */
    public final ClassTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    /**
     * Returns a new summary whose reference attributes are copied through their engines under one
     * shared CopyContext, and whose primitives and unset flags are copied as plain values.
     */
    public RequestSummary copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * The same reference is equal at once. Otherwise o must be a RequestSummary, and attributes
     * are compared in declared order; the && chain stops at the first difference, so later engines
     * are not called. Primitives pass value and unset flag of both sides, so the engine sees
     * whether each side is set, not only the stored numbers, which may be stale after a setXxxNull
     * call.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        boolean equals = (this==o);
        if (!equals)
        {
            // Any other type, null included, leaves equals false.
            if (o instanceof RequestSummary)
            {
                final RequestSummary that = (RequestSummary)o;
                equals = (Engine.instance._id.deepEquals(_id, that._id, context) &&
                    Engine.instance._type.deepEquals(_type, that._type, context) &&
                    Engine.instance._slotSwap.deepEquals(_slotSwap, that._slotSwap, context) &&
                    Engine.instance._slotImprovement.deepEquals(_slotImprovement, that._slotImprovement, context) &&
                    Engine.instance._forceFlightInReg.deepEquals(_forceFlightInReg, that._forceFlightInReg, context) &&
                    Engine.instance._flightKeys.deepEquals(_flightKeys, that._flightKeys, context) &&
                    Engine.instance._eobdt.deepEquals(_eobdt, _eobdtNull, that._eobdt, that._eobdtNull, context) &&
                    Engine.instance._tactical.deepEquals(_tactical, _tacticalNull, that._tactical, that._tacticalNull, context) &&
                    Engine.instance._requestTypeCategory.deepEquals(_requestTypeCategory, that._requestTypeCategory, context) &&
                    Engine.instance._rejectionMessage.deepEquals(_rejectionMessage, that._rejectionMessage, context) &&
                    Engine.instance._flightRegulationInfo.deepEquals(_flightRegulationInfo, that._flightRegulationInfo, context) &&
                    Engine.instance._mostPenalizingRegulations.deepEquals(_mostPenalizingRegulations, that._mostPenalizingRegulations, context) &&
                    Engine.instance._currentState.deepEquals(_currentState, that._currentState, context) &&
                    Engine.instance._generalInterest.deepEquals(_generalInterest, _generalInterestNull, that._generalInterest, that._generalInterestNull, context) &&
                    Engine.instance._submitter.deepEquals(_submitter, that._submitter, context) &&
                    Engine.instance._submitterANU.deepEquals(_submitterANU, that._submitterANU, context) &&
                    Engine.instance._submitterType.deepEquals(_submitterType, that._submitterType, context) &&
                    Engine.instance._delegatorANU.deepEquals(_delegatorANU, that._delegatorANU, context) &&
                    Engine.instance._delegatorType.deepEquals(_delegatorType, that._delegatorType, context) &&
                    Engine.instance._submissionTime.deepEquals(_submissionTime, _submissionTimeNull, that._submissionTime, that._submissionTimeNull, context) &&
                    Engine.instance._responseTime.deepEquals(_responseTime, _responseTimeNull, that._responseTime, that._responseTimeNull, context) &&
                    Engine.instance._lastUpdateEventId.deepEquals(_lastUpdateEventId, _lastUpdateEventIdNull, that._lastUpdateEventId, that._lastUpdateEventIdNull, context) &&
                    Engine.instance._lastUpdateTimeStamp.deepEquals(_lastUpdateTimeStamp, _lastUpdateTimeStampNull, that._lastUpdateTimeStamp, that._lastUpdateTimeStampNull, context) &&
                    Engine.instance._locked.deepEquals(_locked, _lockedNull, that._locked, that._lockedNull, context) &&
                    Engine.instance._unable.deepEquals(_unable, _unableNull, that._unable, that._unableNull, context) &&
                    Engine.instance._autoResponded.deepEquals(_autoResponded, _autoRespondedNull, that._autoResponded, that._autoRespondedNull, context) &&
                    Engine.instance._lockOwner.deepEquals(_lockOwner, that._lockOwner, context) &&
                    Engine.instance._containsInternalCFMUComment.deepEquals(_containsInternalCFMUComment, _containsInternalCFMUCommentNull, that._containsInternalCFMUComment, that._containsInternalCFMUCommentNull, context) &&
                    Engine.instance._multipliedLocalAverageDelay.deepEquals(_multipliedLocalAverageDelay, _multipliedLocalAverageDelayNull, that._multipliedLocalAverageDelay, that._multipliedLocalAverageDelayNull, context) &&
                    Engine.instance._criticality.deepEquals(_criticality, _criticalityNull, that._criticality, that._criticalityNull, context) &&
                    Engine.instance._requestForDirectImprovement.deepEquals(_requestForDirectImprovement, _requestForDirectImprovementNull, that._requestForDirectImprovement, that._requestForDirectImprovementNull, context) &&
                    Engine.instance._readyToDepart.deepEquals(_readyToDepart, _readyToDepartNull, that._readyToDepart, that._readyToDepartNull, context));
            }
        }
        return equals;
    }


    /**
     * Validates each object at most once per context and caches its result there, so a summary
     * reached several times in one pass costs one validation.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A repeat visit returns the details stored for this object instead of validating again;
        // the cast assumes those details are the ClassTypeValidationError stored below.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validateClass runs, so a nested attribute that leads back to this same
            // summary hits the branch above instead of recursing without end; such an inner visit
            // only sees what was stored before this call finished.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, null included, for later visits within the same context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    /**
     * Builds this object's error from three sources: an unsupported-version marker, the
     * per-attribute errors from validateAttributes and the names of the Helper's manual errors,
     * which ClassTypeEngine.add combines under TYPE_ID.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so this branch does not run
        // here and error reaches ClassTypeEngine.add as null.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are gathered before the switch, so every attribute engine has run
        // before the Helper is asked.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        ManualValidationError[] emElementErrors = null;

        // The switch has only a default branch, so every ValidationContext value takes the same
        // path.
        switch (ValidationContext.get(context))
        {
            default:
                // manual validation supplied through initialise(Helper)
                if (helper != null)
                {
                    // The Helper receives this summary and the same context; a null result is
                    // handled below.
                    emElementErrors = helper.validate(this, context);
                }

                // A null result leaves emElementErrorsStr null, while an empty array gives an
                // empty String array; each element's name() fills the slot at the same index, so
                // the Helper's order is kept.
                if (emElementErrors != null)
                {
                    emElementErrorsStr = new String[emElementErrors.length];
                    for(int i = 0; i < emElementErrors.length; i++)
                    {
                        emElementErrorsStr[i] = emElementErrors[i].name();
                    }
                }

                return ClassTypeEngine.add(RequestSummary.TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        }

    }


    /**
     * Starts from a null list and lets AttributeEngine.add fold in each attribute's result in
     * declared order. Reference attributes pass only their value; primitives pass the value with
     * its unset flag, so the engine can tell an unset primitive from a stored 0 or false.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._slotSwap.validate(_slotSwap, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._slotImprovement.validate(_slotImprovement, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._forceFlightInReg.validate(_forceFlightInReg, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightKeys.validate(_flightKeys, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eobdt.validate(_eobdt, _eobdtNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tactical.validate(_tactical, _tacticalNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._requestTypeCategory.validate(_requestTypeCategory, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._rejectionMessage.validate(_rejectionMessage, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightRegulationInfo.validate(_flightRegulationInfo, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mostPenalizingRegulations.validate(_mostPenalizingRegulations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._currentState.validate(_currentState, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._generalInterest.validate(_generalInterest, _generalInterestNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._submitter.validate(_submitter, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._submitterANU.validate(_submitterANU, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._submitterType.validate(_submitterType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delegatorANU.validate(_delegatorANU, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delegatorType.validate(_delegatorType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._submissionTime.validate(_submissionTime, _submissionTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._responseTime.validate(_responseTime, _responseTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastUpdateEventId.validate(_lastUpdateEventId, _lastUpdateEventIdNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastUpdateTimeStamp.validate(_lastUpdateTimeStamp, _lastUpdateTimeStampNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._locked.validate(_locked, _lockedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._unable.validate(_unable, _unableNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._autoResponded.validate(_autoResponded, _autoRespondedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lockOwner.validate(_lockOwner, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._containsInternalCFMUComment.validate(_containsInternalCFMUComment, _containsInternalCFMUCommentNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._multipliedLocalAverageDelay.validate(_multipliedLocalAverageDelay, _multipliedLocalAverageDelayNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._criticality.validate(_criticality, _criticalityNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._requestForDirectImprovement.validate(_requestForDirectImprovement, _requestForDirectImprovementNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._readyToDepart.validate(_readyToDepart, _readyToDepartNull, context, version));
        return errors;
    }


    /**
     * Creates an empty summary and fills it through deepCopyAttributes, passing the same context
     * on to every nested copy.
     */
    public RequestSummary deepCopy(final CopyContext context)
    {
        RequestSummary copy = new RequestSummary();
        deepCopyAttributes(copy, context);
        return copy;
    }


    /**
     * Reference attributes go through their engine's deepCopy with the shared context and are cast
     * back to the field type; primitives are copied with their unset flag as plain values. The
     * order of the lines has no effect, as each writes a different field of copy.
     */
    protected void deepCopyAttributes(RequestSummary copy, final CopyContext context)
    {
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
        copy._type = (String) Engine.instance._type.deepCopy(_type, context);
        copy._slotSwap = (SlotSwapDetails) Engine.instance._slotSwap.deepCopy(_slotSwap, context);
        copy._slotImprovement = (SlotImprovementDetails) Engine.instance._slotImprovement.deepCopy(_slotImprovement, context);
        copy._forceFlightInReg = (ForceFlightInRegDetails) Engine.instance._forceFlightInReg.deepCopy(_forceFlightInReg, context);
        copy._flightKeys = (FlightKeys) Engine.instance._flightKeys.deepCopy(_flightKeys, context);
        // Value and flag must both be copied: copying only the value would leave copy._eobdtNull
        // at its initial true and hide the value behind getEobdt's exception.
        copy._eobdt = _eobdt;
        copy._eobdtNull = _eobdtNull;
        copy._tactical = _tactical;
        copy._tacticalNull = _tacticalNull;
        copy._requestTypeCategory = (RequestTypeCategory) Engine.instance._requestTypeCategory.deepCopy(_requestTypeCategory, context);
        copy._rejectionMessage = (String) Engine.instance._rejectionMessage.deepCopy(_rejectionMessage, context);
        copy._flightRegulationInfo = (FlightRegulationInfo) Engine.instance._flightRegulationInfo.deepCopy(_flightRegulationInfo, context);
        copy._mostPenalizingRegulations = (Regulation[]) Engine.instance._mostPenalizingRegulations.deepCopy(_mostPenalizingRegulations, context);
        copy._currentState = (RequestState) Engine.instance._currentState.deepCopy(_currentState, context);
        copy._generalInterest = _generalInterest;
        copy._generalInterestNull = _generalInterestNull;
        copy._submitter = (String) Engine.instance._submitter.deepCopy(_submitter, context);
        copy._submitterANU = (String) Engine.instance._submitterANU.deepCopy(_submitterANU, context);
        copy._submitterType = (RequestUserType) Engine.instance._submitterType.deepCopy(_submitterType, context);
        copy._delegatorANU = (String) Engine.instance._delegatorANU.deepCopy(_delegatorANU, context);
        copy._delegatorType = (RequestUserType) Engine.instance._delegatorType.deepCopy(_delegatorType, context);
        copy._submissionTime = _submissionTime;
        copy._submissionTimeNull = _submissionTimeNull;
        copy._responseTime = _responseTime;
        copy._responseTimeNull = _responseTimeNull;
        copy._lastUpdateEventId = _lastUpdateEventId;
        copy._lastUpdateEventIdNull = _lastUpdateEventIdNull;
        copy._lastUpdateTimeStamp = _lastUpdateTimeStamp;
        copy._lastUpdateTimeStampNull = _lastUpdateTimeStampNull;
        copy._locked = _locked;
        copy._lockedNull = _lockedNull;
        copy._unable = _unable;
        copy._unableNull = _unableNull;
        copy._autoResponded = _autoResponded;
        copy._autoRespondedNull = _autoRespondedNull;
        copy._lockOwner = (String) Engine.instance._lockOwner.deepCopy(_lockOwner, context);
        copy._containsInternalCFMUComment = _containsInternalCFMUComment;
        copy._containsInternalCFMUCommentNull = _containsInternalCFMUCommentNull;
        copy._multipliedLocalAverageDelay = _multipliedLocalAverageDelay;
        copy._multipliedLocalAverageDelayNull = _multipliedLocalAverageDelayNull;
        copy._criticality = _criticality;
        copy._criticalityNull = _criticalityNull;
        copy._requestForDirectImprovement = _requestForDirectImprovement;
        copy._requestForDirectImprovementNull = _requestForDirectImprovementNull;
        copy._readyToDepart = _readyToDepart;
        copy._readyToDepartNull = _readyToDepartNull;
    }


    /**
     * Yields one of four results: null when o has the same type and no attribute differs, a null
     * delta when o is null, a type-id delta when o reports another type, or a class delta listing
     * the differing attributes.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this and o is the visit key, so comparing the same two objects again in one
        // context reuses what was recorded rather than recursing.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before the attributes are compared, so a nested attribute that leads back to
            // the same pair stops at the visited check.
            context.setVisited(identityPair);
            if (o == null)
            {
                // Left false and right true record that this side exists and the other side is
                // null.
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Objects of different types are not compared attribute by attribute; the delta
                // only records the two type ids, this object's on the left.
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on o having reported the same typeId as this class.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((RequestSummary)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized to the list, so toArray fills it in place and keeps the
                    // attribute order of deltaAttributes.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored; when nothing differs the pair is still marked
            // visited but no details are recorded for it.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }


    /**
     * Without a ClassDeltaPolicy for this type every attribute is compared with its engine's
     * default algorithm; with one, only the attributes the policy contains are compared, each with
     * the TypeDeltaAlgorithm the policy gives for it, and the rest are left out of the result.
     */
    protected List<AttributeDelta> deltaAttributes(final RequestSummary that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The policy is looked up under this class's TYPE_ID, so policies registered for other
        // types have no effect here.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(RequestSummary.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._slotSwap.delta(_slotSwap, that._slotSwap, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._slotImprovement.delta(_slotImprovement, that._slotImprovement, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._forceFlightInReg.delta(_forceFlightInReg, that._forceFlightInReg, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightKeys.delta(_flightKeys, that._flightKeys, context));
            // Unset primitives are passed as null and set ones boxed, so a change between unset
            // and set counts as a difference. Example: this eobdt unset and that eobdt set to 5
            // calls delta(null, Long 5).
            deltas = AttributeEngine.add(deltas, Engine.instance._eobdt.delta(_eobdtNull ? null : _eobdt, that._eobdtNull ? null : that._eobdt, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tactical.delta(_tacticalNull ? null : _tactical, that._tacticalNull ? null : that._tactical, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._requestTypeCategory.delta(_requestTypeCategory, that._requestTypeCategory, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._rejectionMessage.delta(_rejectionMessage, that._rejectionMessage, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightRegulationInfo.delta(_flightRegulationInfo, that._flightRegulationInfo, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalizingRegulations.delta(_mostPenalizingRegulations, that._mostPenalizingRegulations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._currentState.delta(_currentState, that._currentState, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._generalInterest.delta(_generalInterestNull ? null : _generalInterest, that._generalInterestNull ? null : that._generalInterest, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._submitter.delta(_submitter, that._submitter, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._submitterANU.delta(_submitterANU, that._submitterANU, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._submitterType.delta(_submitterType, that._submitterType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delegatorANU.delta(_delegatorANU, that._delegatorANU, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delegatorType.delta(_delegatorType, that._delegatorType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._submissionTime.delta(_submissionTimeNull ? null : _submissionTime, that._submissionTimeNull ? null : that._submissionTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._responseTime.delta(_responseTimeNull ? null : _responseTime, that._responseTimeNull ? null : that._responseTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdateEventId.delta(_lastUpdateEventIdNull ? null : _lastUpdateEventId, that._lastUpdateEventIdNull ? null : that._lastUpdateEventId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdateTimeStamp.delta(_lastUpdateTimeStampNull ? null : _lastUpdateTimeStamp, that._lastUpdateTimeStampNull ? null : that._lastUpdateTimeStamp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._locked.delta(_lockedNull ? null : _locked, that._lockedNull ? null : that._locked, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._unable.delta(_unableNull ? null : _unable, that._unableNull ? null : that._unable, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._autoResponded.delta(_autoRespondedNull ? null : _autoResponded, that._autoRespondedNull ? null : that._autoResponded, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lockOwner.delta(_lockOwner, that._lockOwner, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._containsInternalCFMUComment.delta(_containsInternalCFMUCommentNull ? null : _containsInternalCFMUComment, that._containsInternalCFMUCommentNull ? null : that._containsInternalCFMUComment, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._multipliedLocalAverageDelay.delta(_multipliedLocalAverageDelayNull ? null : _multipliedLocalAverageDelay, that._multipliedLocalAverageDelayNull ? null : that._multipliedLocalAverageDelay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._criticality.delta(_criticalityNull ? null : _criticality, that._criticalityNull ? null : that._criticality, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._requestForDirectImprovement.delta(_requestForDirectImprovementNull ? null : _requestForDirectImprovement, that._requestForDirectImprovementNull ? null : that._requestForDirectImprovement, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._readyToDepart.delta(_readyToDepartNull ? null : _readyToDepart, that._readyToDepartNull ? null : that._readyToDepart, context));
        }
        else
        {
            // Each block stands alone: the policy may hold any subset of attributes, and the list
            // keeps declared order for those it includes.
            if (classPolicy.containsAttribute(Attributes.id))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.type))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.slotSwap))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.slotSwap);
                deltas = AttributeEngine.add(deltas, Engine.instance._slotSwap.delta(_slotSwap, that._slotSwap, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.slotImprovement))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.slotImprovement);
                deltas = AttributeEngine.add(deltas, Engine.instance._slotImprovement.delta(_slotImprovement, that._slotImprovement, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.forceFlightInReg))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forceFlightInReg);
                deltas = AttributeEngine.add(deltas, Engine.instance._forceFlightInReg.delta(_forceFlightInReg, that._forceFlightInReg, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightKeys))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightKeys);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightKeys.delta(_flightKeys, that._flightKeys, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.eobdt))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eobdt);
                // The same null-for-unset boxing as in the default branch, so a policy that
                // includes eobdt still sees unset against set as a change.
                deltas = AttributeEngine.add(deltas, Engine.instance._eobdt.delta(_eobdtNull ? null : _eobdt, that._eobdtNull ? null : that._eobdt, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tactical))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tactical);
                deltas = AttributeEngine.add(deltas, Engine.instance._tactical.delta(_tacticalNull ? null : _tactical, that._tacticalNull ? null : that._tactical, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.requestTypeCategory))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestTypeCategory);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestTypeCategory.delta(_requestTypeCategory, that._requestTypeCategory, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rejectionMessage))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rejectionMessage);
                deltas = AttributeEngine.add(deltas, Engine.instance._rejectionMessage.delta(_rejectionMessage, that._rejectionMessage, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightRegulationInfo))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightRegulationInfo);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightRegulationInfo.delta(_flightRegulationInfo, that._flightRegulationInfo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mostPenalizingRegulations))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mostPenalizingRegulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalizingRegulations.delta(_mostPenalizingRegulations, that._mostPenalizingRegulations, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.currentState))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.currentState);
                deltas = AttributeEngine.add(deltas, Engine.instance._currentState.delta(_currentState, that._currentState, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.generalInterest))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.generalInterest);
                deltas = AttributeEngine.add(deltas, Engine.instance._generalInterest.delta(_generalInterestNull ? null : _generalInterest, that._generalInterestNull ? null : that._generalInterest, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.submitter))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.submitter);
                deltas = AttributeEngine.add(deltas, Engine.instance._submitter.delta(_submitter, that._submitter, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.submitterANU))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.submitterANU);
                deltas = AttributeEngine.add(deltas, Engine.instance._submitterANU.delta(_submitterANU, that._submitterANU, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.submitterType))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.submitterType);
                deltas = AttributeEngine.add(deltas, Engine.instance._submitterType.delta(_submitterType, that._submitterType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.delegatorANU))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegatorANU);
                deltas = AttributeEngine.add(deltas, Engine.instance._delegatorANU.delta(_delegatorANU, that._delegatorANU, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.delegatorType))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegatorType);
                deltas = AttributeEngine.add(deltas, Engine.instance._delegatorType.delta(_delegatorType, that._delegatorType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.submissionTime))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.submissionTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._submissionTime.delta(_submissionTimeNull ? null : _submissionTime, that._submissionTimeNull ? null : that._submissionTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.responseTime))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.responseTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._responseTime.delta(_responseTimeNull ? null : _responseTime, that._responseTimeNull ? null : that._responseTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdateEventId))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdateEventId);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdateEventId.delta(_lastUpdateEventIdNull ? null : _lastUpdateEventId, that._lastUpdateEventIdNull ? null : that._lastUpdateEventId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdateTimeStamp))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdateTimeStamp);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdateTimeStamp.delta(_lastUpdateTimeStampNull ? null : _lastUpdateTimeStamp, that._lastUpdateTimeStampNull ? null : that._lastUpdateTimeStamp, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.locked))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locked);
                deltas = AttributeEngine.add(deltas, Engine.instance._locked.delta(_lockedNull ? null : _locked, that._lockedNull ? null : that._locked, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.unable))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unable);
                deltas = AttributeEngine.add(deltas, Engine.instance._unable.delta(_unableNull ? null : _unable, that._unableNull ? null : that._unable, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.autoResponded))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.autoResponded);
                deltas = AttributeEngine.add(deltas, Engine.instance._autoResponded.delta(_autoRespondedNull ? null : _autoResponded, that._autoRespondedNull ? null : that._autoResponded, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lockOwner))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lockOwner);
                deltas = AttributeEngine.add(deltas, Engine.instance._lockOwner.delta(_lockOwner, that._lockOwner, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.containsInternalCFMUComment))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.containsInternalCFMUComment);
                deltas = AttributeEngine.add(deltas, Engine.instance._containsInternalCFMUComment.delta(_containsInternalCFMUCommentNull ? null : _containsInternalCFMUComment, that._containsInternalCFMUCommentNull ? null : that._containsInternalCFMUComment, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.multipliedLocalAverageDelay))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.multipliedLocalAverageDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._multipliedLocalAverageDelay.delta(_multipliedLocalAverageDelayNull ? null : _multipliedLocalAverageDelay, that._multipliedLocalAverageDelayNull ? null : that._multipliedLocalAverageDelay, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.criticality))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.criticality);
                deltas = AttributeEngine.add(deltas, Engine.instance._criticality.delta(_criticalityNull ? null : _criticality, that._criticalityNull ? null : that._criticality, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.requestForDirectImprovement))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestForDirectImprovement);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestForDirectImprovement.delta(_requestForDirectImprovementNull ? null : _requestForDirectImprovement, that._requestForDirectImprovementNull ? null : that._requestForDirectImprovement, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.readyToDepart))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.readyToDepart);
                deltas = AttributeEngine.add(deltas, Engine.instance._readyToDepart.delta(_readyToDepartNull ? null : _readyToDepart, that._readyToDepartNull ? null : that._readyToDepart, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * Names the attributes in the same order as the fields, the engines and every attribute walk
     * above; its constants are the keys a ClassDeltaPolicy is asked about and the names each
     * AttributeEngine is built with.
     */
    public enum Attributes
        implements
            Versioned
    {
        id,
        type,
        slotSwap,
        slotImprovement,
        forceFlightInReg,
        flightKeys,
        eobdt,
        tactical,
        requestTypeCategory,
        rejectionMessage,
        flightRegulationInfo,
        mostPenalizingRegulations,
        currentState,
        generalInterest,
        submitter,
        submitterANU,
        submitterType,
        delegatorANU,
        delegatorType,
        submissionTime,
        responseTime,
        lastUpdateEventId,
        lastUpdateTimeStamp,
        locked,
        unable,
        autoResponded,
        lockOwner,
        containsInternalCFMUComment,
        multipliedLocalAverageDelay,
        criticality,
        requestForDirectImprovement,
        readyToDepart;

        /**
         * Returns true for every version, so no attribute is limited to particular versions.
         */
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }
    /**
     * Also true for every version, which is why validateClass never records an unsupported version
     * for this class.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }


    /**
     * Returned by typeId and used as the key for the ClassDeltaPolicy lookup and for
     * ClassTypeEngine.add in validation.
     */
    public static final String TYPE_ID = "e__helpdesk_RequestSummary";
    private String _id;
    private String _type;
    private SlotSwapDetails _slotSwap;
    private SlotImprovementDetails _slotImprovement;
    private ForceFlightInRegDetails _forceFlightInReg;
    private FlightKeys _flightKeys;
    /**
     * Primitive attributes come in pairs, a value and a flag that starts true, so a new summary
     * has every primitive unset until its setter runs.
     */
    private long _eobdt;
    private boolean _eobdtNull = true;
    private boolean _tactical;
    private boolean _tacticalNull = true;
    private RequestTypeCategory _requestTypeCategory;
    private String _rejectionMessage;
    private FlightRegulationInfo _flightRegulationInfo;
    private Regulation[] _mostPenalizingRegulations;
    private RequestState _currentState;
    private boolean _generalInterest;
    private boolean _generalInterestNull = true;
    private String _submitter;
    private String _submitterANU;
    private RequestUserType _submitterType;
    private String _delegatorANU;
    private RequestUserType _delegatorType;
    private long _submissionTime;
    private boolean _submissionTimeNull = true;
    private long _responseTime;
    private boolean _responseTimeNull = true;
    private long _lastUpdateEventId;
    private boolean _lastUpdateEventIdNull = true;
    private long _lastUpdateTimeStamp;
    private boolean _lastUpdateTimeStampNull = true;
    private boolean _locked;
    private boolean _lockedNull = true;
    private boolean _unable;
    private boolean _unableNull = true;
    private boolean _autoResponded;
    private boolean _autoRespondedNull = true;
    private String _lockOwner;
    private boolean _containsInternalCFMUComment;
    private boolean _containsInternalCFMUCommentNull = true;
    private int _multipliedLocalAverageDelay;
    private boolean _multipliedLocalAverageDelayNull = true;
    private boolean _criticality;
    private boolean _criticalityNull = true;
    private boolean _requestForDirectImprovement;
    private boolean _requestForDirectImprovementNull = true;
    private boolean _readyToDepart;
    private boolean _readyToDepartNull = true;

    /**
     * Holds one AttributeEngine per attribute, all assigned in initialise; the instance methods
     * above reach them through Engine.instance, so these fields have to be assigned before any
     * equality, validation, copy or delta call.
     */
    public static final class Engine
        extends
            ClassEngine
    {
        /**
         * The arguments state that RequestSummary is not abstract and is final, matching the class
         * declaration.
         */
        public static final Engine instance = new Engine(RequestSummary.class, false, true);

        protected Engine(final java.lang.Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Calls the superclass first, then builds each attribute's engine in declared order; every
         * attribute gets its own new empty maps for contextual engines and optionality.
         */
        protected void initialise()
        {
            super.initialise();
            // One set is created per initialise call and handed to every AttributeEngine below, so
            // all attribute engines hold the same set object.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // Typedef attributes wrap a shared engine instance, so several attributes follow one
            // definition: eobdt, submissionTime and responseTime all use DateTimeEngine below, and
            // submitter and lockOwner both use AuthenticatedUserIdEngine.
            defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _id = new AttributeEngine(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _type = new AttributeEngine(Attributes.type, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Nested object attributes delegate to the nested class's own Engine.instance through
            // a ClassTypeEngine.
            defaultEngine = new ClassTypeEngine(SlotSwapDetails.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _slotSwap = new AttributeEngine(Attributes.slotSwap, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(SlotImprovementDetails.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _slotImprovement = new AttributeEngine(Attributes.slotImprovement, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(ForceFlightInRegDetails.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _forceFlightInReg = new AttributeEngine(Attributes.forceFlightInReg, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(FlightKeys.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _flightKeys = new AttributeEngine(Attributes.flightKeys, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _eobdt = new AttributeEngine(Attributes.eobdt, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _tactical = new AttributeEngine(Attributes.tactical, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Enum attributes wrap the enum's own engine; submitterType and delegatorType share
            // the one of RequestUserType.
            defaultEngine = new EnumTypeEngine(RequestTypeCategory.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _requestTypeCategory = new AttributeEngine(Attributes.requestTypeCategory, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 1, 1000, false, true, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _rejectionMessage = new AttributeEngine(Attributes.rejectionMessage, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(FlightRegulationInfo.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _flightRegulationInfo = new AttributeEngine(Attributes.flightRegulationInfo, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The array engine wraps a ClassTypeEngine for Regulation, so each element is handled
            // by Regulation's engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Regulation.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _mostPenalizingRegulations = new AttributeEngine(Attributes.mostPenalizingRegulations, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(RequestState.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _currentState = new AttributeEngine(Attributes.currentState, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _generalInterest = new AttributeEngine(Attributes.generalInterest, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _submitter = new AttributeEngine(Attributes.submitter, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _submitterANU = new AttributeEngine(Attributes.submitterANU, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(RequestUserType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _submitterType = new AttributeEngine(Attributes.submitterType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _delegatorANU = new AttributeEngine(Attributes.delegatorANU, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(RequestUserType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _delegatorType = new AttributeEngine(Attributes.delegatorType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _submissionTime = new AttributeEngine(Attributes.submissionTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _responseTime = new AttributeEngine(Attributes.responseTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(RequestEventIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            // RequestEventIdEngine and RequestTimeStampEngine are neither imported nor qualified,
            // so they come from this class's own package.
            _lastUpdateEventId = new AttributeEngine(Attributes.lastUpdateEventId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(RequestTimeStampEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _lastUpdateTimeStamp = new AttributeEngine(Attributes.lastUpdateTimeStamp, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _locked = new AttributeEngine(Attributes.locked, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _unable = new AttributeEngine(Attributes.unable, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _autoResponded = new AttributeEngine(Attributes.autoResponded, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _lockOwner = new AttributeEngine(Attributes.lockOwner, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _containsInternalCFMUComment = new AttributeEngine(Attributes.containsInternalCFMUComment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(0, 10000, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _multipliedLocalAverageDelay = new AttributeEngine(Attributes.multipliedLocalAverageDelay, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _criticality = new AttributeEngine(Attributes.criticality, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _requestForDirectImprovement = new AttributeEngine(Attributes.requestForDirectImprovement, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _readyToDepart = new AttributeEngine(Attributes.readyToDepart, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }


        /**
         * Returns a new summary with every reference attribute null and every primitive unset.
         */
        public RequestSummary create()
        {
            return new RequestSummary();
        }


        /**
         * Public and assigned only in initialise, so they stay null until it has run.
         */
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _slotSwap;
        public AttributeEngine<Attributes> _slotImprovement;
        public AttributeEngine<Attributes> _forceFlightInReg;
        public AttributeEngine<Attributes> _flightKeys;
        public AttributeEngine<Attributes> _eobdt;
        public AttributeEngine<Attributes> _tactical;
        public AttributeEngine<Attributes> _requestTypeCategory;
        public AttributeEngine<Attributes> _rejectionMessage;
        public AttributeEngine<Attributes> _flightRegulationInfo;
        public AttributeEngine<Attributes> _mostPenalizingRegulations;
        public AttributeEngine<Attributes> _currentState;
        public AttributeEngine<Attributes> _generalInterest;
        public AttributeEngine<Attributes> _submitter;
        public AttributeEngine<Attributes> _submitterANU;
        public AttributeEngine<Attributes> _submitterType;
        public AttributeEngine<Attributes> _delegatorANU;
        public AttributeEngine<Attributes> _delegatorType;
        public AttributeEngine<Attributes> _submissionTime;
        public AttributeEngine<Attributes> _responseTime;
        public AttributeEngine<Attributes> _lastUpdateEventId;
        public AttributeEngine<Attributes> _lastUpdateTimeStamp;
        public AttributeEngine<Attributes> _locked;
        public AttributeEngine<Attributes> _unable;
        public AttributeEngine<Attributes> _autoResponded;
        public AttributeEngine<Attributes> _lockOwner;
        public AttributeEngine<Attributes> _containsInternalCFMUComment;
        public AttributeEngine<Attributes> _multipliedLocalAverageDelay;
        public AttributeEngine<Attributes> _criticality;
        public AttributeEngine<Attributes> _requestForDirectImprovement;
        public AttributeEngine<Attributes> _readyToDepart;
    }
    /**
     * Hook for checks beyond the attribute engines; installed through RequestSummary.initialise
     * and called by validateClass with the summary and the current context.
     */
    public interface Helper
    {
        /**
         * A null return means no manual errors; otherwise each element contributes its name() to
         * the class error, in array order.
         */
        public ManualValidationError[] validate(final RequestSummary e, final ValidateContext context);
    }
}

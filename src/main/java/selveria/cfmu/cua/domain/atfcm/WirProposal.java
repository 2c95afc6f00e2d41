package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <P><TT>WirProposal</TT> data content (management, control, and access presentation model).</P>
 */

public class WirProposal
	implements ModelClass
{

private static final long serialVersionUID = 1L;

/** 
 * {@inheritDoc}
 */

public String typeId() 
{
	// TYPE_ID also keys the delta policy lookup and labels validation results. Policies registered
	// under any other string are not found for this class.
	return TYPE_ID;
}

/** 
 * {@inheritDoc}
 */

public Object deltaId() 
{
	// The instance itself serves as its delta id, so it is identified by reference and not by any
	// attribute value.
	return this;
}


/** 
 * {@inheritDoc}
 */

public String typeId(Class<?> invokerClass) 
{
      // invokerClass is ignored, and every caller gets TYPE_ID.
      return typeId();
}

/** <P><TT>WirProposal</TT> class type ID.</P>
 *
 */

public static final String TYPE_ID = "_atfcm_WirProposal";

/** <P><TT>WirProposal</TT> fields.</P>
 *
 */

private StdRouteId _stdRouteId;
private Field15 _field15;
private ReroutingRequestStatus _requestStatus;
private String _additionalMessage;
private int _routeLength;
/**
 * Each int attribute is paired with a flag that starts true, so a new instance reports every int
 * as absent until its setter runs. Equality, validation, copy and delta all read the value
 * together with its flag.
 */
private boolean _routeLengthNull = true;
private CdrCategory _cdrCategory;
private int _newFuelConsumption;
private boolean _newFuelConsumptionNull = true;
private int _newRouteCharges;
private boolean _newRouteChargesNull = true;
private int _newEet;
private boolean _newEetNull = true;
private TimeHHMM _newCTot;
private ProfileValidityData _newProfileValidity;
private int _obtainedShiftDelay;
private boolean _obtainedShiftDelayNull = true;
private SuspensionStatus _newSuspensionStatus;
private RegulationLocation[] _newRegulations;
private XdcInfo _xdcInfo;
private String _mostPenalisingRegulation;
private String[] _overloadedTvId;
private String _ifpsMessage;
private IFPSError[] _ifpsErrors;

/** <P>STD RouteID.</P>
 * <P>Contains the route ID, start point and dest point of the candidate rp, toghether with the ATS route</P>
 *
 */

public void setStdRouteId(StdRouteId stdRouteId)
{
	_stdRouteId = stdRouteId;
}

/** <P>STD RouteID.</P>
 * <P>Contains the route ID, start point and dest point of the candidate rp, toghether with the ATS route</P>
 *
 */

public StdRouteId getStdRouteId()
{
	return _stdRouteId;
}

/** <P>ICAO Field 15 representation of candidate rp.</P>
 *
 */

public void setField15(Field15 field15)
{
	_field15 = field15;
}

/** <P>ICAO Field 15 representation of candidate rp.</P>
 *
 */

public Field15 getField15()
{
	return _field15;
}

/** <P>Request status.</P>
 * <P>Indicates whether the request is granted or rejected</P>
 *
 */

public void setRequestStatus(ReroutingRequestStatus requestStatus)
{
	_requestStatus = requestStatus;
}

/** <P>Request status.</P>
 * <P>Indicates whether the request is granted or rejected</P>
 *
 */

public ReroutingRequestStatus getRequestStatus()
{
	return _requestStatus;
}

/** <P>Message modification allowed.</P>
 * <P>Inffrmational message inserted by iFPS, interpreted by ANM</P>
 *
 */

public void setAdditionalMessage(String additionalMessage)
{
	_additionalMessage = additionalMessage;
}

/** <P>Message modification allowed.</P>
 * <P>Inffrmational message inserted by iFPS, interpreted by ANM</P>
 *
 */

public String getAdditionalMessage()
{
	return _additionalMessage;
}

/** <P>New route length.</P>
 * <P>More accurate than permit proposal</P>
 *
 */

public void setRouteLength(int routeLength)
{
	// Setting any value, 0 included, always clears the flag.
	_routeLength = routeLength;
	_routeLengthNull = false;
}

/** <P>New route length.</P>
 * <P>More accurate than permit proposal</P>
 *
 */

public int getRouteLength() 
{
	// A field whose flag is set throws UndefinedPrimitiveFieldException instead of returning 0.
	// Callers must check isRouteLengthNull first, because 0 is a valid stored length and cannot
	// mean absent. The other int getters follow the same rule.
	if (_routeLengthNull) { throw new UndefinedPrimitiveFieldException("routeLength"); }
	return _routeLength;
}

/** <P>New route length.</P>
 * <P>More accurate than permit proposal</P>
 *
 */

public void setRouteLengthNull()
{
	// Only the flag changes. The previous length stays in _routeLength but is hidden by the getter
	// and by the boxing in deltaAttributes.
	_routeLengthNull = true;
}

/** <P>New route length.</P>
 * <P>More accurate than permit proposal</P>
 *
 */

public boolean isRouteLengthNull()
{
	return _routeLengthNull;
}

/** <P>CDR category.</P>
 * <P>CDR category of the corrected route</P>
 *
 */

public void setCdrCategory(CdrCategory cdrCategory)
{
	_cdrCategory = cdrCategory;
}

/** <P>CDR category.</P>
 * <P>CDR category of the corrected route</P>
 *
 */

public CdrCategory getCdrCategory()
{
	return _cdrCategory;
}

/** <P>New fuel consumption.</P>
 * <P>Corrected fuel consumtpion</P>
 *
 */

public void setNewFuelConsumption(int newFuelConsumption)
{
	_newFuelConsumption = newFuelConsumption;
	_newFuelConsumptionNull = false;
}

/** <P>New fuel consumption.</P>
 * <P>Corrected fuel consumtpion</P>
 *
 */

public int getNewFuelConsumption() 
{
	if (_newFuelConsumptionNull) { throw new UndefinedPrimitiveFieldException("newFuelConsumption"); }
	return _newFuelConsumption;
}

/** <P>New fuel consumption.</P>
 * <P>Corrected fuel consumtpion</P>
 *
 */

public void setNewFuelConsumptionNull()
{
	_newFuelConsumptionNull = true;
}

/** <P>New fuel consumption.</P>
 * <P>Corrected fuel consumtpion</P>
 *
 */

public boolean isNewFuelConsumptionNull()
{
	return _newFuelConsumptionNull;
}

/** <P>New route charges.</P>
 * <P>IN EURO CENTS Corrected route charges</P>
 *
 */

public void setNewRouteCharges(int newRouteCharges)
{
	// The charge is an int count of cents, so the largest value it can hold is 2,147,483,647
	// cents, that is 21,474,836.47 euros.
	_newRouteCharges = newRouteCharges;
	_newRouteChargesNull = false;
}

/** <P>New route charges.</P>
 * <P>IN EURO CENTS Corrected route charges</P>
 *
 */

public int getNewRouteCharges() 
{
	if (_newRouteChargesNull) { throw new UndefinedPrimitiveFieldException("newRouteCharges"); }
	return _newRouteCharges;
}

/** <P>New route charges.</P>
 * <P>IN EURO CENTS Corrected route charges</P>
 *
 */

public void setNewRouteChargesNull()
{
	_newRouteChargesNull = true;
}

/** <P>New route charges.</P>
 * <P>IN EURO CENTS Corrected route charges</P>
 *
 */

public boolean isNewRouteChargesNull()
{
	return _newRouteChargesNull;
}

/** <P>New Enroute Estimated time.</P>
 * <P>iNCLUDING AIRWAY LENGTH DELTA</P>
 *
 */

public void setNewEet(int newEet)
{
	_newEet = newEet;
	_newEetNull = false;
}

/** <P>New Enroute Estimated time.</P>
 * <P>iNCLUDING AIRWAY LENGTH DELTA</P>
 *
 */

public int getNewEet() 
{
	if (_newEetNull) { throw new UndefinedPrimitiveFieldException("newEet"); }
	return _newEet;
}

/** <P>New Enroute Estimated time.</P>
 * <P>iNCLUDING AIRWAY LENGTH DELTA</P>
 *
 */

public void setNewEetNull()
{
	_newEetNull = true;
}

/** <P>New Enroute Estimated time.</P>
 * <P>iNCLUDING AIRWAY LENGTH DELTA</P>
 *
 */

public boolean isNewEetNull()
{
	return _newEetNull;
}

/** <P>New CTOT.</P>
 * <P>This reflects the new time over takeoff point, according to the applied delay.</P>
 *
 */

public void setNewCTot(TimeHHMM newCTot)
{
	_newCTot = newCTot;
}

/** <P>New CTOT.</P>
 * <P>This reflects the new time over takeoff point, according to the applied delay.</P>
 *
 */

public TimeHHMM getNewCTot()
{
	return _newCTot;
}

/** <P>New profile validity.</P>
 * <P>Based on new route ID payload</P>
 *
 */

public void setNewProfileValidity(ProfileValidityData newProfileValidity)
{
	_newProfileValidity = newProfileValidity;
}

/** <P>New profile validity.</P>
 * <P>Based on new route ID payload</P>
 *
 */

public ProfileValidityData getNewProfileValidity()
{
	return _newProfileValidity;
}

/** <P>Obtained Shift Delay.</P>
 * <P>Only for FLOS, FLOR only</P>
 *
 */

public void setObtainedShiftDelay(int obtainedShiftDelay)
{
	_obtainedShiftDelay = obtainedShiftDelay;
	_obtainedShiftDelayNull = false;
}

/** <P>Obtained Shift Delay.</P>
 * <P>Only for FLOS, FLOR only</P>
 *
 */

public int getObtainedShiftDelay() 
{
	if (_obtainedShiftDelayNull) { throw new UndefinedPrimitiveFieldException("obtainedShiftDelay"); }
	return _obtainedShiftDelay;
}

/** <P>Obtained Shift Delay.</P>
 * <P>Only for FLOS, FLOR only</P>
 *
 */

public void setObtainedShiftDelayNull()
{
	_obtainedShiftDelayNull = true;
}

/** <P>Obtained Shift Delay.</P>
 * <P>Only for FLOS, FLOR only</P>
 *
 */

public boolean isObtainedShiftDelayNull()
{
	return _obtainedShiftDelayNull;
}

/** <P>New suspension status.</P>
 * <P>To be interpreted by EAS Demand traffic to decide whether decrease demand or wait for ANM col</P>
 *
 */

public void setNewSuspensionStatus(SuspensionStatus newSuspensionStatus)
{
	_newSuspensionStatus = newSuspensionStatus;
}

/** <P>New suspension status.</P>
 * <P>To be interpreted by EAS Demand traffic to decide whether decrease demand or wait for ANM col</P>
 *
 */

public SuspensionStatus getNewSuspensionStatus()
{
	return _newSuspensionStatus;
}

/** <P>New regulations.</P>
 * <P>New route iFPS available regulations Only idRegulation is available when exchanged towarda PRL(?)</P>
 *
 */

public void setNewRegulations(RegulationLocation[] newRegulations)
{
	// The array is stored by reference, and getNewRegulations returns that same array, so later
	// changes made by the caller show through. setOverloadedTvId and setIfpsErrors behave the same
	// way.
	_newRegulations = newRegulations;
}

/** <P>New regulations.</P>
 * <P>New route iFPS available regulations Only idRegulation is available when exchanged towarda PRL(?)</P>
 *
 */

public RegulationLocation[] getNewRegulations()
{
	return _newRegulations;
}

/** <P>XDC info.</P>
 * <P>Only included in case cost recovery has been applied; to be used by PRL.H</P>
 *
 */

public void setXdcInfo(XdcInfo xdcInfo)
{
	_xdcInfo = xdcInfo;
}

/** <P>XDC info.</P>
 * <P>Only included in case cost recovery has been applied; to be used by PRL.H</P>
 *
 */

public XdcInfo getXdcInfo()
{
	return _xdcInfo;
}

/** <P>Most penalising regulation.</P>
 * <P>If NO regulation, this field is not provided</P>
 *
 */

public void setMostPenalisingRegulation(String mostPenalisingRegulation)
{
	_mostPenalisingRegulation = mostPenalisingRegulation;
}

/** <P>Most penalising regulation.</P>
 * <P>If NO regulation, this field is not provided</P>
 *
 */

public String getMostPenalisingRegulation()
{
	return _mostPenalisingRegulation;
}

/** <P>Overloaded TV.</P>
 * <P>To be used for the creation of the PCW.</P>
 *
 */

public void setOverloadedTvId(String[] overloadedTvId)
{
	_overloadedTvId = overloadedTvId;
}

/** <P>Overloaded TV.</P>
 * <P>To be used for the creation of the PCW.</P>
 *
 */

public String[] getOverloadedTvId()
{
	return _overloadedTvId;
}

/** <P>iFPS error message.</P>
 * <P>Given in case of general errors or in place of `ifpserrors` when errors are present</P>
 *
 */

public void setIfpsMessage(String ifpsMessage)
{
	_ifpsMessage = ifpsMessage;
}

/** <P>iFPS error message.</P>
 * <P>Given in case of general errors or in place of `ifpserrors` when errors are present</P>
 *
 */

public String getIfpsMessage()
{
	return _ifpsMessage;
}

/** <P>iFPS errors.</P>
 * <P>Given in case of specific errors found for the proposed route</P>
 *
 */

public void setIfpsErrors(IFPSError[] ifpsErrors)
{
	_ifpsErrors = ifpsErrors;
}

/** <P>iFPS errors.</P>
 * <P>Given in case of specific errors found for the proposed route</P>
 *
 */

public IFPSError[] getIfpsErrors()
{
	return _ifpsErrors;
}

/** <P>Calculate hash code.</P>
 * <P>Calculated from immutable fields (this class has no immutable field).</P>
 *
 */ 

public int hashCode() {
	// Every instance hashes to 0. All attributes are mutable, so a constant keeps hashCode
	// consistent with the deep equals even after an instance held in a HashSet, or used as a
	// HashMap key, is changed.
	int code = 0;
	return code;
}

/** <P>Deep compare class to an object.</P>
 * <P>Compares the values for each of the fields in the class to those in the object.</P>
 *
 */ 

public final boolean equals(Object o) {
	// Any ComplexModelObject is passed on, and deepEquals returns false unless the argument is a
	// WirProposal. The comparison always uses the IEM exchange model type.
	if (o instanceof ComplexModelObject) {
		return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
	} else {
		return false;
	}
}

/**
 * Version 24.0.0 is the default used by the validate overloads that take no version.
 */
private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String)
 */
public final ClassTypeValidationError validate(String role)
{
    // A call with only a role validates against CURRENT_VERSION.
    return validate(role, CURRENT_VERSION);
}

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
 */
public final ClassTypeValidationError validate(String role, NMVersion version)
{
    return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
}

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ModelClass#validate(selveria.cfmu.common.em.engine.ValidateContext)
 */
public ClassTypeValidationError validate(ValidateContext context)
{
    return validate(context, CURRENT_VERSION);
}

/*
 * (non-Javadoc)
 * 
 * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
 */
public final ClassTypeDelta delta(ModelObject left)
{
	// A fresh context is used for each call, so visited pairs never carry over between separate
	// delta calls.
	return delta(left, new DeltaContext(ExchangeModelType.IEM));
}

/*
 * (non-Javadoc)
 * 
 * @see selveria.cfmu.common.em.ModelClass#copy()
 */
public WirProposal copy()
	{
	// A fresh copy context is used for each call, so nothing from an earlier copy is reused.
	return deepCopy(new CopyContext(ExchangeModelType.IEM));
}

public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
{
        // The same instance is equal to itself without walking the attributes.
        boolean equals = this == o;
        if (!equals && o instanceof WirProposal)
		{
                WirProposal that = (WirProposal) o;
		// Attributes are compared in declaration order, and the chain stops at the first mismatch.
		// Int attributes pass value and flag on both sides, so the engine can tell an absent field
		// from one set to the same number.
		equals =
                Engine.instance._stdRouteId.deepEquals(this._stdRouteId, that._stdRouteId, context) && 
                Engine.instance._field15.deepEquals(this._field15, that._field15, context) && 
                Engine.instance._requestStatus.deepEquals(this._requestStatus, that._requestStatus, context) && 
                Engine.instance._additionalMessage.deepEquals(this._additionalMessage, that._additionalMessage, context) && 
                Engine.instance._routeLength.deepEquals(this._routeLength, this._routeLengthNull, that._routeLength, that._routeLengthNull, context) && 
                Engine.instance._cdrCategory.deepEquals(this._cdrCategory, that._cdrCategory, context) && 
                Engine.instance._newFuelConsumption.deepEquals(this._newFuelConsumption, this._newFuelConsumptionNull, that._newFuelConsumption, that._newFuelConsumptionNull, context) && 
                Engine.instance._newRouteCharges.deepEquals(this._newRouteCharges, this._newRouteChargesNull, that._newRouteCharges, that._newRouteChargesNull, context) && 
                Engine.instance._newEet.deepEquals(this._newEet, this._newEetNull, that._newEet, that._newEetNull, context) && 
                Engine.instance._newCTot.deepEquals(this._newCTot, that._newCTot, context) && 
                Engine.instance._newProfileValidity.deepEquals(this._newProfileValidity, that._newProfileValidity, context) && 
                Engine.instance._obtainedShiftDelay.deepEquals(this._obtainedShiftDelay, this._obtainedShiftDelayNull, that._obtainedShiftDelay, that._obtainedShiftDelayNull, context) && 
                Engine.instance._newSuspensionStatus.deepEquals(this._newSuspensionStatus, that._newSuspensionStatus, context) && 
                Engine.instance._newRegulations.deepEquals(this._newRegulations, that._newRegulations, context) && 
                Engine.instance._xdcInfo.deepEquals(this._xdcInfo, that._xdcInfo, context) && 
                Engine.instance._mostPenalisingRegulation.deepEquals(this._mostPenalisingRegulation, that._mostPenalisingRegulation, context) && 
                Engine.instance._overloadedTvId.deepEquals(this._overloadedTvId, that._overloadedTvId, context) && 
                Engine.instance._ifpsMessage.deepEquals(this._ifpsMessage, that._ifpsMessage, context) && 
                Engine.instance._ifpsErrors.deepEquals(this._ifpsErrors, that._ifpsErrors, context);
		}
        return equals;
}




/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ModelClass#validate(selveria.cfmu.common.iem.validation.ValidateContext, selveria.cfmu.cua.NMVersion)
 */
public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
{
	ClassTypeValidationError error = null;
	// The context remembers each object it has validated. An instance reached twice through shared
	// or cyclic references is therefore validated once, and the stored result is returned the
	// second time.
	if(context.wasVisited(this))
	{
		// The stored details are the ClassTypeValidationError saved at 718, which may be null when
		// nothing was wrong.
		error = (ClassTypeValidationError)context.getVisitedDetails(this);
	}
	else
	{	
		// Marking this instance before validateClass matters. If the attribute walk leads back to
		// this instance, the nested call takes the visited branch instead of recursing without
		// end. Details are stored only after validateClass returns.
		context.setVisited(this);
		error = validateClass(context, version);
		context.setVisitedDetails(this, error);
	}
    return error;
}

/**
 * Perform class-type-specific part of validation.
 * 
 * @param context ValidateContext
 * @param version NMVersion
 * @return ClassTypeValidationError
 */
protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    
    // isSupportedBy returns true for every version in this class, so this error appears only where
    // that method returns false.
    if (! this.isSupportedBy(version)) {
        error = new ClassTypeValidationError();
        error.setUnsupportedVersion(version.format(3));
    }
    
    // Attribute errors are still gathered for an unsupported version, so a single result carries
    // both kinds of error.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    
    String[] emElementErrorsStr = null;
    
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    
    
    // The class-level error, the attribute list and the two null collections are combined under
    // TYPE_ID. No element-level or keyed errors are produced for this class.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
}

private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The list starts null, so the return value of every add must be reassigned to keep it.
    List<AttributeValidationError> errors = null;
    // Attributes are validated in declaration order, and every attribute is visited even after one
    // has failed.
    errors = AttributeEngine.add(errors,Engine.instance._stdRouteId.validate(_stdRouteId, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._field15.validate(_field15, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._requestStatus.validate(_requestStatus, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._additionalMessage.validate(_additionalMessage, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._routeLength.validate(_routeLength, _routeLengthNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._cdrCategory.validate(_cdrCategory, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._newFuelConsumption.validate(_newFuelConsumption, _newFuelConsumptionNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._newRouteCharges.validate(_newRouteCharges, _newRouteChargesNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._newEet.validate(_newEet, _newEetNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._newCTot.validate(_newCTot, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._newProfileValidity.validate(_newProfileValidity, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._obtainedShiftDelay.validate(_obtainedShiftDelay, _obtainedShiftDelayNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._newSuspensionStatus.validate(_newSuspensionStatus, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._newRegulations.validate(_newRegulations, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._xdcInfo.validate(_xdcInfo, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._mostPenalisingRegulation.validate(_mostPenalisingRegulation, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._overloadedTvId.validate(_overloadedTvId, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._ifpsMessage.validate(_ifpsMessage, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._ifpsErrors.validate(_ifpsErrors, context, version));
    return errors;
}


/** 
 * {@inheritDoc}
 */

public WirProposal deepCopy(CopyContext context) {
    // Attributes are copied after construction, so the constructor's default flags are overwritten
    // by this instance's flags.
    WirProposal copy = new WirProposal();
	deepCopyAttributes(copy, context);
	return copy;
}

protected void deepCopyAttributes(WirProposal copy, CopyContext context) {
    // Reference attributes are copied through their attribute engines, all sharing the one context
    // passed in.
    copy._stdRouteId = (StdRouteId) Engine.instance._stdRouteId.deepCopy(this._stdRouteId, context);
    copy._field15 = (Field15) Engine.instance._field15.deepCopy(this._field15, context);
    copy._requestStatus = (ReroutingRequestStatus) Engine.instance._requestStatus.deepCopy(this._requestStatus, context);
    copy._additionalMessage = (String) Engine.instance._additionalMessage.deepCopy(this._additionalMessage, context);
    // Int attributes are copied by value together with their flags. The copy keeps the same absent
    // or present state, and also any number hidden behind a set flag.
    copy._routeLength = this._routeLength;
    copy._routeLengthNull = this._routeLengthNull;
    copy._cdrCategory = (CdrCategory) Engine.instance._cdrCategory.deepCopy(this._cdrCategory, context);
    copy._newFuelConsumption = this._newFuelConsumption;
    copy._newFuelConsumptionNull = this._newFuelConsumptionNull;
    copy._newRouteCharges = this._newRouteCharges;
    copy._newRouteChargesNull = this._newRouteChargesNull;
    copy._newEet = this._newEet;
    copy._newEetNull = this._newEetNull;
    copy._newCTot = (TimeHHMM) Engine.instance._newCTot.deepCopy(this._newCTot, context);
    copy._newProfileValidity = (ProfileValidityData) Engine.instance._newProfileValidity.deepCopy(this._newProfileValidity, context);
    copy._obtainedShiftDelay = this._obtainedShiftDelay;
    copy._obtainedShiftDelayNull = this._obtainedShiftDelayNull;
    copy._newSuspensionStatus = (SuspensionStatus) Engine.instance._newSuspensionStatus.deepCopy(this._newSuspensionStatus, context);
    copy._newRegulations = (RegulationLocation[]) Engine.instance._newRegulations.deepCopy(this._newRegulations, context);
    copy._xdcInfo = (XdcInfo) Engine.instance._xdcInfo.deepCopy(this._xdcInfo, context);
    copy._mostPenalisingRegulation = (String) Engine.instance._mostPenalisingRegulation.deepCopy(this._mostPenalisingRegulation, context);
    copy._overloadedTvId = (String[]) Engine.instance._overloadedTvId.deepCopy(this._overloadedTvId, context);
    copy._ifpsMessage = (String) Engine.instance._ifpsMessage.deepCopy(this._ifpsMessage, context);
    copy._ifpsErrors = (IFPSError[]) Engine.instance._ifpsErrors.deepCopy(this._ifpsErrors, context);
}

/** 
 * {@inheritDoc}
 */

public ClassTypeDelta delta(ModelObject left, DeltaContext context)
{
	ClassTypeDelta delta = null;
	// The pair is keyed on both instances, so the same receiver compared with different arguments
	// is tracked separately. This stops cycles in the object graph from recursing without end.
	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, left);
	if(context.wasVisited(identityPair))
	{
		delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
	}
	else
	{
		context.setVisited(identityPair);
	
		// A null argument is reported as a null delta: left FALSE for this instance, right TRUE
		// for the missing one. In these deltas left is the receiver and right is the argument, as
		// the type id delta below also shows.
		if (left == null)
		{
			delta = new ClassTypeDelta();
			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
			nullDelta.setLeft(Boolean.FALSE);
			nullDelta.setRight(Boolean.TRUE);
			delta.setNullDelta(nullDelta);
		}
		else
		{
			// When the type ids differ, only a type id delta is produced and the attributes are
			// not compared.
			if (!this.typeId().equals(left.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(left.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
			   // The cast relies on the type id match above. An object of another class whose
			   // typeId returns "_atfcm_WirProposal" would throw ClassCastException here.
			   List<AttributeDelta> attributeDeltaList = deltaAttributes((WirProposal) left, context);
			   // A null list means no attribute differs, so equal instances give a null delta
			   // rather than an empty one.
			   if (attributeDeltaList != null)
			   {
			       delta = new ClassTypeDelta();
			       delta.setTypeId(this.typeId());
				   AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
				   attributeDeltaList.toArray(attributeDeltas);
				   delta.setAttributeDeltas(attributeDeltas);
			    }
			}
		}
		// Only non-null deltas are stored against the pair.
		if (delta != null)
		{
			context.setVisitedDetails(identityPair, delta);
		}
	}
	return delta;
}


/**
 * Calculates the deltas between <code>WirProposal</code> attributes
 * 
 * @param that -- another instance of <code>WirProposal</code>.
 * @param context DeltaContext
 * @return List<AttributeDelta> deltas or null
 */
protected List<AttributeDelta> deltaAttributes(WirProposal that, DeltaContext context)
{
    // The list starts null and stays null when no add supplies anything. delta treats that null as
    // "no difference".
    List<AttributeDelta> deltas = null;
    // The policy is looked up by TYPE_ID. Without a policy, every attribute is compared using its
    // engine's default algorithm. With one, only the attributes the policy names are compared,
    // each with the algorithm the policy gives it, and all others are skipped even when they
    // differ.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
        deltas = AttributeEngine.add(deltas,Engine.instance._stdRouteId.delta(_stdRouteId, that._stdRouteId, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._field15.delta(_field15, that._field15, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._requestStatus.delta(_requestStatus, that._requestStatus, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._additionalMessage.delta(_additionalMessage, that._additionalMessage, context));
        // Each int attribute is boxed to null when its flag is set, so the delta engine compares
        // presence as well as value and never sees a number hidden by setRouteLengthNull. For
        // example, routeLength 120 with its flag set, compared with an instance whose length was
        // never set, gives null against null and no difference. The same boxing is used for the
        // other four int attributes below.
        deltas = AttributeEngine.add(deltas,Engine.instance._routeLength.delta(_routeLengthNull ? null : Integer.valueOf(_routeLength), that._routeLengthNull ? null : Integer.valueOf(that._routeLength), context));
        deltas = AttributeEngine.add(deltas,Engine.instance._cdrCategory.delta(_cdrCategory, that._cdrCategory, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._newFuelConsumption.delta(_newFuelConsumptionNull ? null : Integer.valueOf(_newFuelConsumption), that._newFuelConsumptionNull ? null : Integer.valueOf(that._newFuelConsumption), context));
        deltas = AttributeEngine.add(deltas,Engine.instance._newRouteCharges.delta(_newRouteChargesNull ? null : Integer.valueOf(_newRouteCharges), that._newRouteChargesNull ? null : Integer.valueOf(that._newRouteCharges), context));
        deltas = AttributeEngine.add(deltas,Engine.instance._newEet.delta(_newEetNull ? null : Integer.valueOf(_newEet), that._newEetNull ? null : Integer.valueOf(that._newEet), context));
        deltas = AttributeEngine.add(deltas,Engine.instance._newCTot.delta(_newCTot, that._newCTot, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._newProfileValidity.delta(_newProfileValidity, that._newProfileValidity, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._obtainedShiftDelay.delta(_obtainedShiftDelayNull ? null : Integer.valueOf(_obtainedShiftDelay), that._obtainedShiftDelayNull ? null : Integer.valueOf(that._obtainedShiftDelay), context));
        deltas = AttributeEngine.add(deltas,Engine.instance._newSuspensionStatus.delta(_newSuspensionStatus, that._newSuspensionStatus, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._newRegulations.delta(_newRegulations, that._newRegulations, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._xdcInfo.delta(_xdcInfo, that._xdcInfo, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._mostPenalisingRegulation.delta(_mostPenalisingRegulation, that._mostPenalisingRegulation, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._overloadedTvId.delta(_overloadedTvId, that._overloadedTvId, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._ifpsMessage.delta(_ifpsMessage, that._ifpsMessage, context));
        deltas = AttributeEngine.add(deltas,Engine.instance._ifpsErrors.delta(_ifpsErrors, that._ifpsErrors, context));
                
    } else {
        if (classPolicy.containsAttribute(Attributes.stdRouteId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stdRouteId);
            deltas = AttributeEngine.add(deltas,Engine.instance._stdRouteId.delta(_stdRouteId, that._stdRouteId, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.field15)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.field15);
            deltas = AttributeEngine.add(deltas,Engine.instance._field15.delta(_field15, that._field15, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.requestStatus)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestStatus);
            deltas = AttributeEngine.add(deltas,Engine.instance._requestStatus.delta(_requestStatus, that._requestStatus, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.additionalMessage)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.additionalMessage);
            deltas = AttributeEngine.add(deltas,Engine.instance._additionalMessage.delta(_additionalMessage, that._additionalMessage, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.routeLength)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeLength);
            deltas = AttributeEngine.add(deltas,Engine.instance._routeLength.delta(_routeLengthNull ? null : Integer.valueOf(_routeLength), that._routeLengthNull ? null : Integer.valueOf(that._routeLength), algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.cdrCategory)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrCategory);
            deltas = AttributeEngine.add(deltas,Engine.instance._cdrCategory.delta(_cdrCategory, that._cdrCategory, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.newFuelConsumption)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newFuelConsumption);
            deltas = AttributeEngine.add(deltas,Engine.instance._newFuelConsumption.delta(_newFuelConsumptionNull ? null : Integer.valueOf(_newFuelConsumption), that._newFuelConsumptionNull ? null : Integer.valueOf(that._newFuelConsumption), algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.newRouteCharges)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newRouteCharges);
            deltas = AttributeEngine.add(deltas,Engine.instance._newRouteCharges.delta(_newRouteChargesNull ? null : Integer.valueOf(_newRouteCharges), that._newRouteChargesNull ? null : Integer.valueOf(that._newRouteCharges), algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.newEet)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newEet);
            deltas = AttributeEngine.add(deltas,Engine.instance._newEet.delta(_newEetNull ? null : Integer.valueOf(_newEet), that._newEetNull ? null : Integer.valueOf(that._newEet), algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.newCTot)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newCTot);
            deltas = AttributeEngine.add(deltas,Engine.instance._newCTot.delta(_newCTot, that._newCTot, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.newProfileValidity)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newProfileValidity);
            deltas = AttributeEngine.add(deltas,Engine.instance._newProfileValidity.delta(_newProfileValidity, that._newProfileValidity, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.obtainedShiftDelay)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.obtainedShiftDelay);
            deltas = AttributeEngine.add(deltas,Engine.instance._obtainedShiftDelay.delta(_obtainedShiftDelayNull ? null : Integer.valueOf(_obtainedShiftDelay), that._obtainedShiftDelayNull ? null : Integer.valueOf(that._obtainedShiftDelay), algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.newSuspensionStatus)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newSuspensionStatus);
            deltas = AttributeEngine.add(deltas,Engine.instance._newSuspensionStatus.delta(_newSuspensionStatus, that._newSuspensionStatus, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.newRegulations)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newRegulations);
            deltas = AttributeEngine.add(deltas,Engine.instance._newRegulations.delta(_newRegulations, that._newRegulations, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.xdcInfo)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.xdcInfo);
            deltas = AttributeEngine.add(deltas,Engine.instance._xdcInfo.delta(_xdcInfo, that._xdcInfo, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.mostPenalisingRegulation)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mostPenalisingRegulation);
            deltas = AttributeEngine.add(deltas,Engine.instance._mostPenalisingRegulation.delta(_mostPenalisingRegulation, that._mostPenalisingRegulation, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.overloadedTvId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.overloadedTvId);
            deltas = AttributeEngine.add(deltas,Engine.instance._overloadedTvId.delta(_overloadedTvId, that._overloadedTvId, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.ifpsMessage)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifpsMessage);
            deltas = AttributeEngine.add(deltas,Engine.instance._ifpsMessage.delta(_ifpsMessage, that._ifpsMessage, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.ifpsErrors)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifpsErrors);
            deltas = AttributeEngine.add(deltas,Engine.instance._ifpsErrors.delta(_ifpsErrors, that._ifpsErrors, algorithm, context));
        }
    }
    return deltas;
}


/**
 * Engine class is used to perform services on
 * <code>WirProposal</code> attributes
 */
public static class Engine
   extends ClassEngine
{
    /** engine */
	public static final Engine instance = new Engine(WirProposal.class, false, false);
    
    /** <P>STD RouteID.</P> <P>Contains the route ID, start point and dest point of the candidate rp, toghether with the ATS route</P>. */
    public AttributeEngine<Attributes> _stdRouteId;
    
    /** <P>ICAO Field 15 representation of candidate rp.</P>. */
    public AttributeEngine<Attributes> _field15;
    
    /** <P>Request status.</P> <P>Indicates whether the request is granted or rejected</P>. */
    public AttributeEngine<Attributes> _requestStatus;
    
    /** <P>Message modification allowed.</P> <P>Inffrmational message inserted by iFPS, interpreted by ANM</P>. */
    public AttributeEngine<Attributes> _additionalMessage;
    
    /** <P>New route length.</P> <P>More accurate than permit proposal</P>. */
    public AttributeEngine<Attributes> _routeLength;
    
    /** <P>CDR category.</P> <P>CDR category of the corrected route</P>. */
    public AttributeEngine<Attributes> _cdrCategory;
    
    /** <P>New fuel consumption.</P> <P>Corrected fuel consumtpion</P>. */
    public AttributeEngine<Attributes> _newFuelConsumption;
    
    /** <P>New route charges.</P> <P>IN EURO CENTS Corrected route charges</P>. */
    public AttributeEngine<Attributes> _newRouteCharges;
    
    /** <P>New Enroute Estimated time.</P> <P>iNCLUDING AIRWAY LENGTH DELTA</P>. */
    public AttributeEngine<Attributes> _newEet;
    
    /** <P>New CTOT.</P> <P>This reflects the new time over takeoff point, according to the applied delay.</P>. */
    public AttributeEngine<Attributes> _newCTot;
    
    /** <P>New profile validity.</P> <P>Based on new route ID payload</P>. */
    public AttributeEngine<Attributes> _newProfileValidity;
    
    /** <P>Obtained Shift Delay.</P> <P>Only for FLOS, FLOR only</P>. */
    public AttributeEngine<Attributes> _obtainedShiftDelay;
    
    /** <P>New suspension status.</P> <P>To be interpreted by EAS Demand traffic to decide whether decrease demand or wait for ANM col</P>. */
    public AttributeEngine<Attributes> _newSuspensionStatus;
    
    /** <P>New regulations.</P> <P>New route iFPS available regulations Only idRegulation is available when exchanged towarda PRL(?)</P>. */
    public AttributeEngine<Attributes> _newRegulations;
    
    /** <P>XDC info.</P> <P>Only included in case cost recovery has been applied; to be used by PRL.H</P>. */
    public AttributeEngine<Attributes> _xdcInfo;
    
    /** <P>Most penalising regulation.</P> <P>If NO regulation, this field is not provided</P>. */
    public AttributeEngine<Attributes> _mostPenalisingRegulation;
    
    /** <P>Overloaded TV.</P> <P>To be used for the creation of the PCW.</P>. */
    public AttributeEngine<Attributes> _overloadedTvId;
    
    /** <P>iFPS error message.</P> <P>Given in case of general errors or in place of `ifpserrors` when errors are present</P>. */
    public AttributeEngine<Attributes> _ifpsMessage;
    
    /** <P>iFPS errors.</P> <P>Given in case of specific errors found for the proposed route</P>. */
    public AttributeEngine<Attributes> _ifpsErrors;

    /**
     * Constructs an instance of <code>WirProposal.Engine</code>
     * @param type
     * @param isAbstract
     * @param isFinal
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
        // The raw Class cast lets any Class<?> reach the ClassEngine constructor. The static
        // instance passes WirProposal.class, neither abstract nor final.
        super((Class) type, isAbstract, isFinal);
    }
    
    /**
     * Initialises the engine.
     */
    protected void initialise()
    {
        // Superclass initialisation runs before any attribute engine is built.
        super.initialise();
        // Each attribute below gets its own new, empty contextual engine and optionality maps. The
        // affectingContexts set is a single instance passed to every attribute engine.
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        TypeEngine defaultEngine = null;
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null; 
    
        defaultEngine = new ClassTypeEngine(StdRouteId.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _stdRouteId = new AttributeEngine<Attributes>(Attributes.stdRouteId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new ClassTypeEngine(Field15.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _field15 = new AttributeEngine<Attributes>(Attributes.field15, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new EnumTypeEngine(ReroutingRequestStatus.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _requestStatus = new AttributeEngine<Attributes>(Attributes.requestStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        // additionalMessage and ifpsMessage both use the VarDescription typedef engine, so the
        // same checks apply to both.
        defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _additionalMessage = new AttributeEngine<Attributes>(Attributes.additionalMessage, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new TypedefTypeEngine(LengthNMEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _routeLength = new AttributeEngine<Attributes>(Attributes.routeLength, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new EnumTypeEngine(CdrCategory.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _cdrCategory = new AttributeEngine<Attributes>(Attributes.cdrCategory, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new TypedefTypeEngine(ConsumedFuelEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _newFuelConsumption = new AttributeEngine<Attributes>(Attributes.newFuelConsumption, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new TypedefTypeEngine(RouteChargesEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _newRouteCharges = new AttributeEngine<Attributes>(Attributes.newRouteCharges, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        // newEet and obtainedShiftDelay both use the TimeElapsed typedef engine.
        defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _newEet = new AttributeEngine<Attributes>(Attributes.newEet, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _newCTot = new AttributeEngine<Attributes>(Attributes.newCTot, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new ClassTypeEngine(ProfileValidityData.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _newProfileValidity = new AttributeEngine<Attributes>(Attributes.newProfileValidity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _obtainedShiftDelay = new AttributeEngine<Attributes>(Attributes.obtainedShiftDelay, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new EnumTypeEngine(SuspensionStatus.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _newSuspensionStatus = new AttributeEngine<Attributes>(Attributes.newSuspensionStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        // newRegulations, overloadedTvId and ifpsErrors are the array attributes. Each is given an
        // element engine: RegulationLocation, TrafficVolumeId and IFPSError respectively.
        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RegulationLocation.Engine.instance));
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _newRegulations = new AttributeEngine<Attributes>(Attributes.newRegulations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new ClassTypeEngine(XdcInfo.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _xdcInfo = new AttributeEngine<Attributes>(Attributes.xdcInfo, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _mostPenalisingRegulation = new AttributeEngine<Attributes>(Attributes.mostPenalisingRegulation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(TrafficVolumeIdEngine.instance));
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _overloadedTvId = new AttributeEngine<Attributes>(Attributes.overloadedTvId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _ifpsMessage = new AttributeEngine<Attributes>(Attributes.ifpsMessage, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(IFPSError.Engine.instance));
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _ifpsErrors = new AttributeEngine<Attributes>(Attributes.ifpsErrors, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
     
	/** 
	 * {@inheritDoc}
    */
    public WirProposal create() {
        // A created instance has every reference attribute null and every int attribute flagged
        // absent.
        return new WirProposal();
    }
}


/**
 * <code>WirProposal</code> attributes enumeration.
 */
public enum Attributes implements Versioned
{
    /** <P>STD RouteID.</P> <P>Contains the route ID, start point and dest point of the candidate rp, toghether with the ATS route</P>. */
    stdRouteId(),

    /** <P>ICAO Field 15 representation of candidate rp.</P>. */
    field15(),

    /** <P>Request status.</P> <P>Indicates whether the request is granted or rejected</P>. */
    requestStatus(),

    /** <P>Message modification allowed.</P> <P>Inffrmational message inserted by iFPS, interpreted by ANM</P>. */
    additionalMessage(),

    /** <P>New route length.</P> <P>More accurate than permit proposal</P>. */
    routeLength(),

    /** <P>CDR category.</P> <P>CDR category of the corrected route</P>. */
    cdrCategory(),

    /** <P>New fuel consumption.</P> <P>Corrected fuel consumtpion</P>. */
    newFuelConsumption(),

    /** <P>New route charges.</P> <P>IN EURO CENTS Corrected route charges</P>. */
    newRouteCharges(),

    /** <P>New Enroute Estimated time.</P> <P>iNCLUDING AIRWAY LENGTH DELTA</P>. */
    newEet(),

    /** <P>New CTOT.</P> <P>This reflects the new time over takeoff point, according to the applied delay.</P>. */
    newCTot(),

    /** <P>New profile validity.</P> <P>Based on new route ID payload</P>. */
    newProfileValidity(),

    /** <P>Obtained Shift Delay.</P> <P>Only for FLOS, FLOR only</P>. */
    obtainedShiftDelay(),

    /** <P>New suspension status.</P> <P>To be interpreted by EAS Demand traffic to decide whether decrease demand or wait for ANM col</P>. */
    newSuspensionStatus(),

    /** <P>New regulations.</P> <P>New route iFPS available regulations Only idRegulation is available when exchanged towarda PRL(?)</P>. */
    newRegulations(),

    /** <P>XDC info.</P> <P>Only included in case cost recovery has been applied; to be used by PRL.H</P>. */
    xdcInfo(),

    /** <P>Most penalising regulation.</P> <P>If NO regulation, this field is not provided</P>. */
    mostPenalisingRegulation(),

    /** <P>Overloaded TV.</P> <P>To be used for the creation of the PCW.</P>. */
    overloadedTvId(),

    /** <P>iFPS error message.</P> <P>Given in case of general errors or in place of `ifpserrors` when errors are present</P>. */
    ifpsMessage(),

    /** <P>iFPS errors.</P> <P>Given in case of specific errors found for the proposed route</P>. */
    ifpsErrors();
    
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Every attribute is accepted by every NM version.
        return true;
    }

}

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
 */
public boolean isSupportedBy(NMVersion version)
{
    // Returning true for all versions keeps validateClass from adding an unsupported-version error
    // for this class.
    return true;
}


}

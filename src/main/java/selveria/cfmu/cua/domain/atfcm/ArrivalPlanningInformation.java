/*
 * Holds twenty-one typed values (status enums, identifier strings, HHMM times, date-time stamps
 * and one union-typed point) on top of the CasCommand superclass. It supports four operations on
 * them: deep copy, deep equality, validation and delta against another model object. Each
 * operation first runs the superclass step, then walks the fields declared here in one fixed
 * order, handing each value to its own AttributeEngine held by the nested Engine singleton.
 * Engine.initialise must have built those engines before any operation runs, because each
 * operation reads Engine.instance fields directly. Validation and delta record visited objects in
 * the context passed in, so shared or cyclic object graphs are handled once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.AircraftIdIATA_DataTypeEngine;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class reported under TYPE_ID. Its own state is the twenty-one private fields below; the
 * rest of its behaviour is inherited from CasCommand or routed through Engine.instance, whose
 * attribute engines decide how each field is copied, compared, validated and diffed.
 */
public class ArrivalPlanningInformation extends CasCommand {


    /**
     * Fixed serialization id. Because it is declared explicitly, adding or removing fields does
     * not by itself stop earlier serialized forms from loading; old data simply lacks the new
     * fields.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Type identifier of this model element.
     */
    public static final String TYPE_ID = "_atfcm_ArrivalPlanningInformation";

   
    

    /**
     * Names the attributes that a delta policy can select and labels each AttributeEngine built in
     * Engine.initialise. The first seven constants, arcid through iobt, have no field and no
     * attribute engine in this class, so the policy branch of deltaAttributes never checks them
     * here.
     */
    public enum Attributes implements Versioned  {
    	arcid,
    	adep,
    	ades,
    	eobd,
    	eobt,
    	iobd,
    	iobt,
    	apiStatus,
    	atvStatusInbound,
    	registrationMark,
    	aircraftTypeICAO,
    	aircraftIATAId,
    	taxiTimeArrival,
    	star,
    	runwayArrival,
    	terminalArrival,
    	apronStandArrival,
    	mttt,
    	landingTime,
    	scheduledInBlockTime,
    	inBlockTime,
    	airportSlotArrival,
    	impactSeverity,
    	ttof,
    	regulation,
    	targetTimeOver,
    	earliestTargetTimeOver,
    	/**
    	 * The trailing comma before the semicolon is legal Java and adds no constant; the list
    	 * ends at consolidatedTargetTimeOver.
    	 */
    	consolidatedTargetTimeOver, ;
 
               
        /**
         * Never rules out a constant for any NMVersion. The argument is not read, so even null
         * returns true.
         */
        public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion theVersion) {
            return true;
        }
        
    }

        
    
    /**
     * Used by validateClass to tag its result and by delta for the type check against the other
     * object, so both see this class's TYPE_ID and not the superclass's.
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Uses the object itself as its delta id, so anything keyed on this id treats each instance
     * separately whatever its field values.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * Returns this element's type id when asked for this class or its direct superclass,
     * otherwise delegates to the superclass.
     */
  public String typeId(final Class<?> theBaseClass) 
	    {
	        // Example: typeId(ArrivalPlanningInformation.class) and typeId(CasCommand.class) both
	        // return "_atfcm_ArrivalPlanningInformation", while Object.class goes to CasCommand's
	        // version. Classes are compared by reference, so a subclass of this class passed as
	        // the argument is not matched here.
	        if (theBaseClass==ArrivalPlanningInformation.class || 
	            theBaseClass==ArrivalPlanningInformation.class.getSuperclass()) { 
	            return TYPE_ID; 
	        }
	        else { 
	            return super.typeId(theBaseClass); 
	        }
	    }	

  
    /**
     * Each field below is set by its setter to the given reference, with no copy and no check, and
     * may be null. Format and presence rules are applied later, when validate passes the value to
     * the matching attribute engine.
     */
    private APIStatus_ADEXP _apiStatus;                             

    														                                     /**
    														                                      * Passing null clears the status; nothing here
    														                                      * rejects it, so any required-value rule can only
    														                                      * show up in the validation result.
    														                                      */
    														                                     public void setApiStatus(final APIStatus_ADEXP param)                                                   { _apiStatus= param; }
                                                        /**
                                                         * Returns the stored reference as is; enum values
                                                         * are shared constants, so handing them out exposes
                                                         * no mutable state.
                                                         */
                                                        public APIStatus_ADEXP getApiStatus()                                                                   { return _apiStatus; }
    
    /**
     * Second enum-typed field. Like apiStatus and impactSeverity, it is handled by an
     * EnumTypeEngine over the enum's own engine.
     */
    private ATVFlightStatusInbound _atvStatusInbound;                             

    														                                     public void setAtvStatusInbound(final ATVFlightStatusInbound param)                                                   { _atvStatusInbound= param; }
                                                        public ATVFlightStatusInbound getAtvStatusInbound()                                                                   { return _atvStatusInbound; }
    
    /**
     * Identifier strings such as this one are held as plain String. Their format is checked by the
     * TypedefTypeEngine over RegistrationMarkEngine built in initialise, not by the setter.
     */
    private String _registrationMark;                             

    public void setRegistrationMark(final String param)                                                   { _registrationMark= param; }
                                                        public String getRegistrationMark()                                                                   { return _registrationMark; }
    
    /**
     * String checked through AircraftTypeIcaoIdEngine during validation.
     */
    private String _aircraftTypeICAO;                             

    public void setAircraftTypeICAO(final String param)                                                   { _aircraftTypeICAO= param; }
                                                        public String getAircraftTypeICAO()                                                                   { return _aircraftTypeICAO; }
    
    /**
     * String checked through AircraftIdIATA_DataTypeEngine, the one type engine here taken from
     * the cua.domain package import.
     */
    private String _aircraftIATAId;                             

    public void setAircraftIATAId(final String param)                                                   { _aircraftIATAId= param; }
                                                        public String getAircraftIATAId()                                                                   { return _aircraftIATAId; }
    
    /**
     * Held as a TimeHHMM object. deepCopyAttributes passes it through its ClassTypeEngine instead
     * of assigning the reference, so copy behaviour is set by that engine.
     */
    private TimeHHMM _taxiTimeArrival;                             

    public void setTaxiTimeArrival(final TimeHHMM param)                                                   { _taxiTimeArrival= param; }
                                                        public TimeHHMM getTaxiTimeArrival()                                                                   { return _taxiTimeArrival; }
    
    /**
     * String checked through ProcedureDataType_ADEXPEngine.
     */
    private String _star;                             

    public void setStar(final String param)                                                   { _star= param; }
                                                        public String getStar()                                                                   { return _star; }
    
    /**
     * String checked through RunwayIdEngine.
     */
    private String _runwayArrival;                             

    public void setRunwayArrival(final String param)                                                   { _runwayArrival= param; }
                                                        public String getRunwayArrival()                                                                   { return _runwayArrival; }
    
    /**
     * String validated by the same TerminalOrApronStandNameEngine as apronStandArrival.
     */
    private String _terminalArrival;                             

    public void setTerminalArrival(final String param)                                                   { _terminalArrival= param; }
                                                        public String getTerminalArrival()                                                                   { return _terminalArrival; }
    
    /**
     * Shares its string engine with terminalArrival, so both values obey the same format rules.
     */
    private String _apronStandArrival;                             

    public void setApronStandArrival(final String param)                                                   { _apronStandArrival= param; }
                                                        public String getApronStandArrival()                                                                   { return _apronStandArrival; }
    
    /**
     * Second TimeHHMM field. It gets its own ClassTypeEngine wrapper over the same TimeHHMM engine
     * as taxiTimeArrival.
     */
    private TimeHHMM _mttt;                             

    public void setMttt(final TimeHHMM param)                                                   { _mttt= param; }
                                                        public TimeHHMM getMttt()                                                                   { return _mttt; }
    
    /**
     * First of seven dateAndHms fields. Each one gets a separate ClassTypeEngine over
     * dateAndHms.Engine.instance.
     */
    private dateAndHms _landingTime;                             

    public void setLandingTime(final dateAndHms param)                                                   { _landingTime= param; }
                                                        public dateAndHms getLandingTime()                                                                   { return _landingTime; }
    
    private dateAndHms _scheduledInBlockTime;                             

    public void setScheduledInBlockTime(final dateAndHms param)                                                   { _scheduledInBlockTime= param; }
                                                        public dateAndHms getScheduledInBlockTime()                                                                   { return _scheduledInBlockTime; }
    
    private dateAndHms _inBlockTime;                             

    public void setInBlockTime(final dateAndHms param)                                                   { _inBlockTime= param; }
                                                        public dateAndHms getInBlockTime()                                                                   { return _inBlockTime; }
    
    private dateAndHms _airportSlotArrival;                             

    public void setAirportSlotArrival(final dateAndHms param)                                                   { _airportSlotArrival= param; }
                                                        public dateAndHms getAirportSlotArrival()                                                                   { return _airportSlotArrival; }
    
    /**
     * Third enum-typed field, handled by an EnumTypeEngine like apiStatus.
     */
    private ImpactSeverityIndicator_ADEXP _impactSeverity;                             

    														                                     public void setImpactSeverity(final ImpactSeverityIndicator_ADEXP param)                                                   { _impactSeverity= param; }
                                                        public ImpactSeverityIndicator_ADEXP getImpactSeverity()                                                                   { return _impactSeverity; }
    
    /**
     * Union-typed value; this is the only field whose engine is a UnionTypeEngine.
     */
    private SegmentPointId _ttof;                             

    														                                     public void setTtof(final SegmentPointId param)                                                   { _ttof= param; }
                                                        public SegmentPointId getTtof()                                                                   { return _ttof; }
    
    /**
     * String checked through RegulationIdEngine during validation.
     */
    private String _regulation;                             

    public void setRegulation(final String param)                                                   { _regulation= param; }
                                                        public String getRegulation()                                                                   { return _regulation; }
    
    private dateAndHms _targetTimeOver;                             

    public void setTargetTimeOver(final dateAndHms param)                                                   { _targetTimeOver= param; }
                                                        public dateAndHms getTargetTimeOver()                                                                   { return _targetTimeOver; }
    
    private dateAndHms _earliestTargetTimeOver;                             

    public void setEarliestTargetTimeOver(final dateAndHms param)                                                   { _earliestTargetTimeOver= param; }
                                                        public dateAndHms getEarliestTargetTimeOver()                                                                   { return _earliestTargetTimeOver; }
    
    /**
     * Last field in the fixed order used by deepEquals, validateAttributes, deepCopyAttributes and
     * both branches of deltaAttributes. A new field must be added to all of these, to
     * Engine.initialise and to the Attributes enum, or it will be silently skipped.
     */
    private dateAndHms _consolidatedTargetTimeOver;                             

    public void setConsolidatedTargetTimeOver(final dateAndHms param)                                                   { _consolidatedTargetTimeOver= param; }
                                                        public dateAndHms getConsolidatedTargetTimeOver()                                                                   { return _consolidatedTargetTimeOver; }
    
   
    
    /**
     * The hash comes only from the superclass, so objects that differ only in the fields declared
     * here share a hash code.
     */
    @Override
	public int hashCode() {
		int result = super.hashCode();
		return result;
	}
    
    /**
     * Starts a fresh CopyContext for ExchangeModelType.IEM on each call and casts the result back.
     * Two copy() calls therefore never share copy state; callers that need one context across
     * several copies use deepCopy directly.
     */
    public ArrivalPlanningInformation copy() 
	{
        return (ArrivalPlanningInformation)deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
    
    /**
     * Deep structural equality against any ComplexModelObject. The same reference gives true at
     * once. Otherwise the superclass comparison, the type check and then the twenty-one field
     * comparisons must all succeed; if any step fails, result keeps its false value.
     */
    public boolean deepEquals(final ComplexModelObject complexModelObject, final EqualsContext equalsContext)
    {
        boolean result = this==complexModelObject;
        // super.deepEquals runs before the instanceof test, so the superclass comparison must
        // accept an argument of any ComplexModelObject type, including one that is not this class.
        if(!result && super.deepEquals(complexModelObject, equalsContext) && complexModelObject instanceof ArrivalPlanningInformation) {
            final ArrivalPlanningInformation that = (ArrivalPlanningInformation) complexModelObject;
            // Each attribute engine compares one pair of field values under the shared
            // equalsContext. && stops at the first pair reported different, so later fields are
            // not compared once one differs.
            result = Engine.instance._apiStatus.deepEquals(_apiStatus, that._apiStatus, equalsContext) && Engine.instance._atvStatusInbound.deepEquals(_atvStatusInbound, that._atvStatusInbound, equalsContext) && Engine.instance._registrationMark.deepEquals(_registrationMark, that._registrationMark, equalsContext) && Engine.instance._aircraftTypeICAO.deepEquals(_aircraftTypeICAO, that._aircraftTypeICAO, equalsContext) && Engine.instance._aircraftIATAId.deepEquals(_aircraftIATAId, that._aircraftIATAId, equalsContext) && Engine.instance._taxiTimeArrival.deepEquals(_taxiTimeArrival, that._taxiTimeArrival, equalsContext) && Engine.instance._star.deepEquals(_star, that._star, equalsContext) && Engine.instance._runwayArrival.deepEquals(_runwayArrival, that._runwayArrival, equalsContext) && Engine.instance._terminalArrival.deepEquals(_terminalArrival, that._terminalArrival, equalsContext) && Engine.instance._apronStandArrival.deepEquals(_apronStandArrival, that._apronStandArrival, equalsContext) && Engine.instance._mttt.deepEquals(_mttt, that._mttt, equalsContext) && Engine.instance._landingTime.deepEquals(_landingTime, that._landingTime, equalsContext) && Engine.instance._scheduledInBlockTime.deepEquals(_scheduledInBlockTime, that._scheduledInBlockTime, equalsContext) && Engine.instance._inBlockTime.deepEquals(_inBlockTime, that._inBlockTime, equalsContext) && Engine.instance._airportSlotArrival.deepEquals(_airportSlotArrival, that._airportSlotArrival, equalsContext) && Engine.instance._impactSeverity.deepEquals(_impactSeverity, that._impactSeverity, equalsContext) && Engine.instance._ttof.deepEquals(_ttof, that._ttof, equalsContext) && Engine.instance._regulation.deepEquals(_regulation, that._regulation, equalsContext) && Engine.instance._targetTimeOver.deepEquals(_targetTimeOver, that._targetTimeOver, equalsContext) && Engine.instance._earliestTargetTimeOver.deepEquals(_earliestTargetTimeOver, that._earliestTargetTimeOver, equalsContext) && Engine.instance._consolidatedTargetTimeOver.deepEquals(_consolidatedTargetTimeOver, that._consolidatedTargetTimeOver, equalsContext);
        }
        return result;
    }
    
    /**
     * Validates at most once per ValidateContext. The first call computes and stores the result;
     * later calls with the same context return the stored value cast to ClassTypeValidationError.
     */
    public ClassTypeValidationError validate(final ValidateContext validateContext, final NMVersion nmVersion)
    {
        ClassTypeValidationError result ;
        // Check if already validated
        if( validateContext.wasVisited( this)) {
            result = (ClassTypeValidationError) validateContext.getVisitedDetails( this);
        }
        else {
            // mark that the class has been visited
            validateContext.setVisited( this);
            // The object is marked visited before validateClass runs, so a graph that leads back
            // here during this validation takes the visited branch instead of recursing. At that
            // point the result has not been stored yet.
            result = validateClass( validateContext, nmVersion);
            // save the validation result
            validateContext.setVisitedDetails( this, result);
        }
        return result; 
    }
    
    /**
     * Merges the superclass's class-level result with this class's attribute errors into one
     * result tagged with typeId(). Subclasses extend it by calling super first, as this method
     * does with CasCommand.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion nmVersion)
    {
        final ClassTypeValidationError classError = super.validateClass( context, nmVersion);
        List<AttributeValidationError> attributeErrors = validateAttributes(context, nmVersion);
        final ClassTypeValidationError result;
        // No class-level error codes or validation map are produced here; both are passed to
        // ClassTypeEngine.add as null.
        final String errorCodes[] = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationMap = null;
        result = ClassTypeEngine.add( typeId(), classError, attributeErrors, errorCodes, validationMap);
        return result;
    }
    
    /**
     * Collects per-field errors in declaration order. The list starts as null, and each step hands
     * the current list and one engine's result to AttributeEngine.add, keeping whatever comes
     * back. The returned value is whatever the last add produced.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion nmVersion) 
    {
        // compute the validation errors for each attribute
        List<AttributeValidationError> eltErrors = null;
 // Every field is checked with the same context and nmVersion, so a field whose value is itself a
 // model object can reuse the context's visited records.
 eltErrors = AttributeEngine.add( eltErrors, Engine.instance._apiStatus.validate(_apiStatus, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._atvStatusInbound.validate(_atvStatusInbound, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._registrationMark.validate(_registrationMark, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._aircraftTypeICAO.validate(_aircraftTypeICAO, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._aircraftIATAId.validate(_aircraftIATAId, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._taxiTimeArrival.validate(_taxiTimeArrival, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._star.validate(_star, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._runwayArrival.validate(_runwayArrival, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._terminalArrival.validate(_terminalArrival, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._apronStandArrival.validate(_apronStandArrival, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._mttt.validate(_mttt, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._landingTime.validate(_landingTime, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._scheduledInBlockTime.validate(_scheduledInBlockTime, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._inBlockTime.validate(_inBlockTime, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._airportSlotArrival.validate(_airportSlotArrival, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._impactSeverity.validate(_impactSeverity, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._ttof.validate(_ttof, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._regulation.validate(_regulation, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._targetTimeOver.validate(_targetTimeOver, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._earliestTargetTimeOver.validate(_earliestTargetTimeOver, context, nmVersion));
  eltErrors = AttributeEngine.add( eltErrors, Engine.instance._consolidatedTargetTimeOver.validate(_consolidatedTargetTimeOver, context, nmVersion));
        // Returned as is to validateClass, which passes it to ClassTypeEngine.add alongside the
        // superclass result.
        return eltErrors;
    }

    /**
     * Builds a blank instance and fills it. Unlike copy(), the caller supplies the CopyContext, so
     * several objects can be copied under one context.
     */
    public  ArrivalPlanningInformation deepCopy(final CopyContext copyContext)
    {
        // Creates a new object copy
        ArrivalPlanningInformation result = new ArrivalPlanningInformation();
        // Deep copies the attribute
        deepCopyAttributes(result, copyContext);
        // Returns the deep copy
        return result;
    }

    /**
     * Superclass fields are copied into result first, then each field here by its own attribute
     * engine, cast back to the field's type. The cast fails with ClassCastException if an engine
     * returns another type.
     */
    protected void deepCopyAttributes(final ArrivalPlanningInformation result, final CopyContext copyContext)
    {
        // Call the superclass copy method
        super.deepCopyAttributes(result, copyContext);
        result._apiStatus = (APIStatus_ADEXP)Engine.instance._apiStatus.deepCopy(_apiStatus, copyContext);
        result._atvStatusInbound = (ATVFlightStatusInbound)Engine.instance._atvStatusInbound.deepCopy(_atvStatusInbound, copyContext);
        // String fields also go through their engine rather than being assigned directly, so every
        // field follows the same copy path.
        result._registrationMark = (String)Engine.instance._registrationMark.deepCopy(_registrationMark, copyContext);
        result._aircraftTypeICAO = (String)Engine.instance._aircraftTypeICAO.deepCopy(_aircraftTypeICAO, copyContext);
        result._aircraftIATAId = (String)Engine.instance._aircraftIATAId.deepCopy(_aircraftIATAId, copyContext);
        result._taxiTimeArrival = (TimeHHMM)Engine.instance._taxiTimeArrival.deepCopy(_taxiTimeArrival, copyContext);
        result._star = (String)Engine.instance._star.deepCopy(_star, copyContext);
        result._runwayArrival = (String)Engine.instance._runwayArrival.deepCopy(_runwayArrival, copyContext);
        result._terminalArrival = (String)Engine.instance._terminalArrival.deepCopy(_terminalArrival, copyContext);
        result._apronStandArrival = (String)Engine.instance._apronStandArrival.deepCopy(_apronStandArrival, copyContext);
        result._mttt = (TimeHHMM)Engine.instance._mttt.deepCopy(_mttt, copyContext);
        result._landingTime = (dateAndHms)Engine.instance._landingTime.deepCopy(_landingTime, copyContext);
        result._scheduledInBlockTime = (dateAndHms)Engine.instance._scheduledInBlockTime.deepCopy(_scheduledInBlockTime, copyContext);
        result._inBlockTime = (dateAndHms)Engine.instance._inBlockTime.deepCopy(_inBlockTime, copyContext);
        result._airportSlotArrival = (dateAndHms)Engine.instance._airportSlotArrival.deepCopy(_airportSlotArrival, copyContext);
        result._impactSeverity = (ImpactSeverityIndicator_ADEXP)Engine.instance._impactSeverity.deepCopy(_impactSeverity, copyContext);
        result._ttof = (SegmentPointId)Engine.instance._ttof.deepCopy(_ttof, copyContext);
        result._regulation = (String)Engine.instance._regulation.deepCopy(_regulation, copyContext);
        result._targetTimeOver = (dateAndHms)Engine.instance._targetTimeOver.deepCopy(_targetTimeOver, copyContext);
        result._earliestTargetTimeOver = (dateAndHms)Engine.instance._earliestTargetTimeOver.deepCopy(_earliestTargetTimeOver, copyContext);
        result._consolidatedTargetTimeOver = (dateAndHms)Engine.instance._consolidatedTargetTimeOver.deepCopy(_consolidatedTargetTimeOver, copyContext);
    }

    /**
     * Computes the difference between this object and another model object, or null when nothing
     * is reported. Results are stored per identity pair in the DeltaContext, and the pair is
     * marked visited before computing, so cycles reach the stored-result branch instead of
     * recursing.
     */
    public ClassTypeDelta delta(final ModelObject modelObject, final DeltaContext deltaContext)
    {
        ClassTypeDelta result = null;
        // check if the delta for this pair has already been created
        final IdentityPair<ModelObject> IDPair = new IdentityPair(this, modelObject);
        if (deltaContext.wasVisited(IDPair)) {
            // Set the delta if it has already been created (to avoid infinite loop)
            result = (ClassTypeDelta)deltaContext.getVisitedDetails(IDPair);
        }
        else {
            // Mark as visited
            deltaContext.setVisited(IDPair);
            // Compute the delta
            if(modelObject == null) {
                // create null delta
                result = new ClassTypeDelta();
                // Against null, only a null delta is recorded: left FALSE because this side
                // exists, right TRUE because the other is null. No field deltas are computed.
                final BooleanTypeDelta nullDeltaDetail = new BooleanTypeDelta();
                nullDeltaDetail.setLeft(Boolean.FALSE);
                nullDeltaDetail.setRight(Boolean.TRUE);
                result.setNullDelta(nullDeltaDetail);
            }
            else if (!typeId().equals(modelObject.typeId())) {
                // Objects with different type ids record only the two ids, for example left
                // "_atfcm_ArrivalPlanningInformation" and right the other object's typeId();
                // fields are not compared.
                result = new ClassTypeDelta();
                final StringTypeDelta typeIdDeltaDetail = new StringTypeDelta();
                typeIdDeltaDetail.setLeft(typeId());
                typeIdDeltaDetail.setRight(modelObject.typeId());
                result.setTypeIdDelta(typeIdDeltaDetail);
            }
            else {
                // Reached only when the type ids match. The cast assumes any object reporting this
                // TYPE_ID is an ArrivalPlanningInformation.
                final List<AttributeDelta> attributeDeltas = deltaAttributes((ArrivalPlanningInformation)modelObject, deltaContext);
                // When deltaAttributes returns null, no ClassTypeDelta is created and the method
                // returns null.
                if(attributeDeltas != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    // The list is copied into an array of exactly its size, keeping the superclass
                    // deltas first and then field order.
                    final AttributeDelta[] deltaArray = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(deltaArray);
                    result.setAttributeDeltas(deltaArray);
                }
            }
            // Only non-null results are stored. A pair with no delta keeps its visited mark with
            // no stored details, and a later call for that pair reads whatever getVisitedDetails
            // gives for it.
            if(result != null) {
                // Save the delta
                deltaContext.setVisitedDetails(IDPair, result);
            }
        }
        return result;
    }

    /**
     * Gathers field deltas after the superclass's. A ClassDeltaPolicy found under TYPE_ID decides
     * which of these fields are compared and with which algorithm.
     */
    protected List<AttributeDelta> deltaAttributes(final ArrivalPlanningInformation complexModelObject, final DeltaContext deltaContext)
    {
        List<AttributeDelta> eltsDelta = super.deltaAttributes( complexModelObject, deltaContext);
        // A null policy means no policy is registered for TYPE_ID.
        final ClassDeltaPolicy classPolicy = deltaContext.getPolicy(TYPE_ID);
        // Without a policy, all twenty-one fields are compared using the three-argument delta call
        // that takes no algorithm.
        if(classPolicy == null) {
   // Each call's result is merged into eltsDelta by AttributeEngine.add, in the same order as the
   // fields are declared.
   eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._apiStatus.delta(_apiStatus, complexModelObject._apiStatus, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._atvStatusInbound.delta(_atvStatusInbound, complexModelObject._atvStatusInbound, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._registrationMark.delta(_registrationMark, complexModelObject._registrationMark, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._aircraftTypeICAO.delta(_aircraftTypeICAO, complexModelObject._aircraftTypeICAO, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._aircraftIATAId.delta(_aircraftIATAId, complexModelObject._aircraftIATAId, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._taxiTimeArrival.delta(_taxiTimeArrival, complexModelObject._taxiTimeArrival, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._star.delta(_star, complexModelObject._star, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._runwayArrival.delta(_runwayArrival, complexModelObject._runwayArrival, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._terminalArrival.delta(_terminalArrival, complexModelObject._terminalArrival, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._apronStandArrival.delta(_apronStandArrival, complexModelObject._apronStandArrival, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._mttt.delta(_mttt, complexModelObject._mttt, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._landingTime.delta(_landingTime, complexModelObject._landingTime, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._scheduledInBlockTime.delta(_scheduledInBlockTime, complexModelObject._scheduledInBlockTime, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._inBlockTime.delta(_inBlockTime, complexModelObject._inBlockTime, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._airportSlotArrival.delta(_airportSlotArrival, complexModelObject._airportSlotArrival, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._impactSeverity.delta(_impactSeverity, complexModelObject._impactSeverity, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._ttof.delta(_ttof, complexModelObject._ttof, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._regulation.delta(_regulation, complexModelObject._regulation, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._targetTimeOver.delta(_targetTimeOver, complexModelObject._targetTimeOver, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._earliestTargetTimeOver.delta(_earliestTargetTimeOver, complexModelObject._earliestTargetTimeOver, deltaContext));
  eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._consolidatedTargetTimeOver.delta(_consolidatedTargetTimeOver, complexModelObject._consolidatedTargetTimeOver, deltaContext));
        }
        else {
            // With a policy, a field is compared only if the policy lists its Attributes constant,
            // and then with the TypeDeltaAlgorithm the policy gives for it. Unlisted fields yield
            // no delta even if they differ; a policy listing only landingTime and regulation
            // compares just those two.
            if(classPolicy.containsAttribute(Attributes.apiStatus))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.apiStatus);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._apiStatus.delta(_apiStatus, complexModelObject._apiStatus, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.atvStatusInbound))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atvStatusInbound);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._atvStatusInbound.delta(_atvStatusInbound, complexModelObject._atvStatusInbound, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.registrationMark))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMark);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._registrationMark.delta(_registrationMark, complexModelObject._registrationMark, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.aircraftTypeICAO))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftTypeICAO);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._aircraftTypeICAO.delta(_aircraftTypeICAO, complexModelObject._aircraftTypeICAO, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.aircraftIATAId))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftIATAId);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._aircraftIATAId.delta(_aircraftIATAId, complexModelObject._aircraftIATAId, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.taxiTimeArrival))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.taxiTimeArrival);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._taxiTimeArrival.delta(_taxiTimeArrival, complexModelObject._taxiTimeArrival, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.star))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.star);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._star.delta(_star, complexModelObject._star, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.runwayArrival))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runwayArrival);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._runwayArrival.delta(_runwayArrival, complexModelObject._runwayArrival, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.terminalArrival))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.terminalArrival);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._terminalArrival.delta(_terminalArrival, complexModelObject._terminalArrival, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.apronStandArrival))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.apronStandArrival);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._apronStandArrival.delta(_apronStandArrival, complexModelObject._apronStandArrival, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.mttt))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mttt);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._mttt.delta(_mttt, complexModelObject._mttt, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.landingTime))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.landingTime);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._landingTime.delta(_landingTime, complexModelObject._landingTime, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.scheduledInBlockTime))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.scheduledInBlockTime);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._scheduledInBlockTime.delta(_scheduledInBlockTime, complexModelObject._scheduledInBlockTime, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.inBlockTime))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inBlockTime);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._inBlockTime.delta(_inBlockTime, complexModelObject._inBlockTime, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.airportSlotArrival))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airportSlotArrival);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._airportSlotArrival.delta(_airportSlotArrival, complexModelObject._airportSlotArrival, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.impactSeverity))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impactSeverity);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._impactSeverity.delta(_impactSeverity, complexModelObject._impactSeverity, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.ttof))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ttof);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._ttof.delta(_ttof, complexModelObject._ttof, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.regulation))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulation);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._regulation.delta(_regulation, complexModelObject._regulation, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.targetTimeOver))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.targetTimeOver);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._targetTimeOver.delta(_targetTimeOver, complexModelObject._targetTimeOver, algorithm, deltaContext) );
  }
  if(classPolicy.containsAttribute(Attributes.earliestTargetTimeOver))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.earliestTargetTimeOver);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._earliestTargetTimeOver.delta(_earliestTargetTimeOver, complexModelObject._earliestTargetTimeOver, algorithm, deltaContext) );
  }
  // Last policy check. A field added to the class needs a matching block here and a line in the
  // no-policy branch above.
  if(classPolicy.containsAttribute(Attributes.consolidatedTargetTimeOver))  {
    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.consolidatedTargetTimeOver);
    eltsDelta = AttributeEngine.add( eltsDelta, Engine.instance._consolidatedTargetTimeOver.delta(_consolidatedTargetTimeOver, complexModelObject._consolidatedTargetTimeOver, algorithm, deltaContext) );
  }
        }
        // May still be the superclass list unchanged when no field here contributed, or null if
        // neither did anything to it.
        return eltsDelta;
    }
    
    /**
     * Reports support for every NMVersion without reading the argument, matching the Attributes
     * enum.
     */
    public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion theVersion) {
        return true;
    }
    /**
     * Per-class metadata singleton. It holds one public AttributeEngine per field, which the outer
     * class's copy, equality, validation and delta code reach through Engine.instance.
     */
    public static class Engine extends CasCommand.Engine {


		/**
		 * Created once when Engine is loaded, describing a concrete element type: isAbstract and
		 * isFinal are both false.
		 */
		final public static ArrivalPlanningInformation.Engine instance = new ArrivalPlanningInformation.Engine((Class<ArrivalPlanningInformation>)ArrivalPlanningInformation.class, false, false);
		
		/**
		 * Protected, so only subclasses and the package can build other engines; the arguments go
		 * straight to CasCommand.Engine.
		 */
		protected Engine(Class<?> theElementType, boolean isAbstract,
				boolean isFinal) {
			super(theElementType, isAbstract, isFinal);
		}

		/**
		 * Builds the attribute engines after the superclass has set up its own. Until this runs,
		 * every attribute engine field is null, and any outer-class operation that reads one
		 * throws NullPointerException.
		 */
		@Override
		protected void initialise() {
            super.initialise();
            // One set shared by every attribute engine built below, while each engine gets its own
            // fresh, empty per-context engine and presence maps; nothing is put into those maps
            // here.
            final HashSet<ValidationContext> allContexts = new HashSet<ValidationContext>();
// These three locals are reused for each attribute. Each is reassigned before the next
// AttributeEngine is built, so no attribute picks up another's maps.
TypeEngine engine;
Map<ValidationContext, TypeEngine> contextE;
Map<ValidationContext, AttributePresence> contextP;
// Enum fields are wrapped in an EnumTypeEngine over the enum's own engine.
engine = new EnumTypeEngine(APIStatus_ADEXP.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
// Arguments: the Attributes constant, the flag true, the type engine, the two empty maps and the
// shared context set.
_apiStatus = new AttributeEngine<Attributes>(Attributes.apiStatus, true, engine, contextE,
contextP, allContexts);
engine = new EnumTypeEngine(ATVFlightStatusInbound.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_atvStatusInbound = new AttributeEngine<Attributes>(Attributes.atvStatusInbound, true, engine, contextE,
contextP, allContexts);
// String fields use a TypedefTypeEngine over the engine for their string type.
engine = new TypedefTypeEngine(RegistrationMarkEngine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_registrationMark = new AttributeEngine<Attributes>(Attributes.registrationMark, true, engine, contextE,
contextP, allContexts);
engine = new TypedefTypeEngine(AircraftTypeIcaoIdEngine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_aircraftTypeICAO = new AttributeEngine<Attributes>(Attributes.aircraftTypeICAO, true, engine, contextE,
contextP, allContexts);
engine = new TypedefTypeEngine(AircraftIdIATA_DataTypeEngine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_aircraftIATAId = new AttributeEngine<Attributes>(Attributes.aircraftIATAId, true, engine, contextE,
contextP, allContexts);
 // Class-typed values use a ClassTypeEngine: TimeHHMM here and for mttt below.
 engine = new ClassTypeEngine(TimeHHMM.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_taxiTimeArrival = new AttributeEngine<Attributes>(Attributes.taxiTimeArrival, true, engine, contextE,
contextP, allContexts);
engine = new TypedefTypeEngine(ProcedureDataType_ADEXPEngine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_star = new AttributeEngine<Attributes>(Attributes.star, true, engine, contextE,
contextP, allContexts);
engine = new TypedefTypeEngine(RunwayIdEngine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_runwayArrival = new AttributeEngine<Attributes>(Attributes.runwayArrival, true, engine, contextE,
contextP, allContexts);
// terminalArrival and apronStandArrival wrap the same TerminalOrApronStandNameEngine, but each
// gets a separate TypedefTypeEngine.
engine = new TypedefTypeEngine(TerminalOrApronStandNameEngine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_terminalArrival = new AttributeEngine<Attributes>(Attributes.terminalArrival, true, engine, contextE,
contextP, allContexts);
engine = new TypedefTypeEngine(TerminalOrApronStandNameEngine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_apronStandArrival = new AttributeEngine<Attributes>(Attributes.apronStandArrival, true, engine, contextE,
contextP, allContexts);
 engine = new ClassTypeEngine(TimeHHMM.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_mttt = new AttributeEngine<Attributes>(Attributes.mttt, true, engine, contextE,
contextP, allContexts);
 // The seven dateAndHms fields each get their own ClassTypeEngine over dateAndHms.Engine.instance.
 engine = new ClassTypeEngine(dateAndHms.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_landingTime = new AttributeEngine<Attributes>(Attributes.landingTime, true, engine, contextE,
contextP, allContexts);
 engine = new ClassTypeEngine(dateAndHms.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_scheduledInBlockTime = new AttributeEngine<Attributes>(Attributes.scheduledInBlockTime, true, engine, contextE,
contextP, allContexts);
 engine = new ClassTypeEngine(dateAndHms.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_inBlockTime = new AttributeEngine<Attributes>(Attributes.inBlockTime, true, engine, contextE,
contextP, allContexts);
 engine = new ClassTypeEngine(dateAndHms.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_airportSlotArrival = new AttributeEngine<Attributes>(Attributes.airportSlotArrival, true, engine, contextE,
contextP, allContexts);
engine = new EnumTypeEngine(ImpactSeverityIndicator_ADEXP.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_impactSeverity = new AttributeEngine<Attributes>(Attributes.impactSeverity, true, engine, contextE,
contextP, allContexts);
// ttof is the one field built with a UnionTypeEngine.
engine = new UnionTypeEngine(SegmentPointId.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_ttof = new AttributeEngine<Attributes>(Attributes.ttof, true, engine, contextE,
contextP, allContexts);
// Regulation strings use RegulationIdEngine.
engine = new TypedefTypeEngine(RegulationIdEngine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_regulation = new AttributeEngine<Attributes>(Attributes.regulation, true, engine, contextE,
contextP, allContexts);
 engine = new ClassTypeEngine(dateAndHms.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_targetTimeOver = new AttributeEngine<Attributes>(Attributes.targetTimeOver, true, engine, contextE,
contextP, allContexts);
 engine = new ClassTypeEngine(dateAndHms.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
_earliestTargetTimeOver = new AttributeEngine<Attributes>(Attributes.earliestTargetTimeOver, true, engine, contextE,
contextP, allContexts);
 engine = new ClassTypeEngine(dateAndHms.Engine.instance);
contextE = new HashMap<ValidationContext, TypeEngine>();
contextP = new HashMap<ValidationContext, AttributePresence>();
// Last engine. Every field declared in the outer class now has one, while the first seven
// Attributes constants still have none here.
_consolidatedTargetTimeOver = new AttributeEngine<Attributes>(Attributes.consolidatedTargetTimeOver, true, engine, contextE,
contextP, allContexts);
		}
		
		/**
		 * Factory for a blank instance; every field declared in this class starts null.
		 */
		@Override
		public ArrivalPlanningInformation create() {
		return new ArrivalPlanningInformation(); 
		}
		
		
		/* ########################  The attribute engines ############################ */
        
        
        
        public AttributeEngine<Attributes> _apiStatus ;
        

        /**
         * Public and not final, so any code can replace an engine after initialise; the outer
         * class reads these on every call.
         */
        public AttributeEngine<Attributes> _atvStatusInbound ;
        

        public AttributeEngine<Attributes> _registrationMark ;
        

        public AttributeEngine<Attributes> _aircraftTypeICAO ;
        

        public AttributeEngine<Attributes> _aircraftIATAId ;
        

        public AttributeEngine<Attributes> _taxiTimeArrival ;
        

        public AttributeEngine<Attributes> _star ;
        

        public AttributeEngine<Attributes> _runwayArrival ;
        

        public AttributeEngine<Attributes> _terminalArrival ;
        

        public AttributeEngine<Attributes> _apronStandArrival ;
        

        public AttributeEngine<Attributes> _mttt ;
        

        public AttributeEngine<Attributes> _landingTime ;
        

        public AttributeEngine<Attributes> _scheduledInBlockTime ;
        

        public AttributeEngine<Attributes> _inBlockTime ;
        

        public AttributeEngine<Attributes> _airportSlotArrival ;
        

        public AttributeEngine<Attributes> _impactSeverity ;
        

        public AttributeEngine<Attributes> _ttof ;
        

        public AttributeEngine<Attributes> _regulation ;
        

        public AttributeEngine<Attributes> _targetTimeOver ;
        

        public AttributeEngine<Attributes> _earliestTargetTimeOver ;
        

        /**
         * Engine for the last field; like the others, it is null until initialise runs.
         */
        public AttributeEngine<Attributes> _consolidatedTargetTimeOver ;
        
	}    
    

}

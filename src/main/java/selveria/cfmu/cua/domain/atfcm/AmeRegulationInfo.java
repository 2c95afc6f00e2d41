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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.flight.shared.RegulationReason;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Internal data for an AME regulation.
 */
public class AmeRegulationInfo implements ModelClass {
    
    private static final long serialVersionUID = 1L;
    
    /** Class type id **/
    public static final String TYPE_ID = "_atfcm_AmeRegulationInfo";
    
    // Attribute fields
    private String _regulationId;
    private String _trafficVolumeId;
    private DateTime _processStartTime;
    private Period _regulationPeriod;
    private FlightConfirmationFlag _flightConfirmationFlag;
    private StatusYesNo _exemptionFromOthers;
    private StatusYesNo _autoLink;
    /**
     * Each int attribute is paired with a Null flag that starts true. A new instance therefore has
     * every primitive attribute unset even though each int reads 0.
     */
    private int _windowWidth;
    private boolean _windowWidthNull = true;
    private int _sliceWidth;
    private boolean _sliceWidthNull = true;
    private RegulationCategory _regulationCategory;
    private String _regulationDescription;
    private DateTime _freeSlotModification;
    private RegulationReason _regulationReason;
    private String _trafficVolumeDescription;
    private String _trafficVolumeSetId;
    private int _minFlightLevel;
    private boolean _minFlightLevelNull = true;
    private int _maxFlightLevel;
    private boolean _maxFlightLevelNull = true;
    private String _anmDescription;
    private int _flightDelay;
    private boolean _flightDelayNull = true;
    private int _numberOfPeriodEndSlots;
    private boolean _numberOfPeriodEndSlotsNull = true;
    private int _sliceOverload;
    private boolean _sliceOverloadNull = true;
    private int _segmentDelay;
    private boolean _segmentDelayNull = true;
    private int _unusedSegmentSlot;
    private boolean _unusedSegmentSlotNull = true;
    private int _overloadSegmentSlot;
    private boolean _overloadSegmentSlotNull = true;
    private int _timeBandEquity;
    private boolean _timeBandEquityNull = true;
    private PublicationStatus _publicationStatus;
    private AmeSubPeriod[] _subPeriods;
    private int[] _timeBands;
    private AmeAllowanceSubPeriod[] _allowanceSubPeriods;
    private AmeSupplSubPeriod[] _supplSubPeriods;
    private String[] _linkedRegulations;
    
    
    @Override
    public String typeId() {
        // TYPE_ID is also the key for delta policies and the value compared in delta. The cast in
        // delta depends on no other class using the same id.
        return AmeRegulationInfo.TYPE_ID;
    } // End of typeId()
    
    
    @Override
    public Object deltaId() {
        // With no identity of its own, the instance itself serves as its delta id, so two ids
        // match only for the same object.
        return this; // Has no identity, return itself
    } // End of deltaID()
    
    
    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored; every caller gets TYPE_ID.
        return typeId(); // Pass-through
    } // End of typeId(Class<?>)
    
    
    /**
     * Sets the value of attribute 'regulationId'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param regulationId The new value of attribute 'regulationId'
     *
     * @see #getRegulationId
     */
    public void setRegulationId(String regulationId) {
        _regulationId = regulationId;
    } // End of setRegulationId()
    
    
    /**
     * Returns the value of attribute 'regulationId'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'regulationId' or null if it has not been set
     *
     * @see #setRegulationId
     */
    public String getRegulationId() {
        return _regulationId;
    } // End of getRegulationId()
    
    /**
     * Sets the value of attribute 'trafficVolumeId'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param trafficVolumeId The new value of attribute 'trafficVolumeId'
     *
     * @see #getTrafficVolumeId
     */
    public void setTrafficVolumeId(String trafficVolumeId) {
        _trafficVolumeId = trafficVolumeId;
    } // End of setTrafficVolumeId()
    
    
    /**
     * Returns the value of attribute 'trafficVolumeId'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'trafficVolumeId' or null if it has not been set
     *
     * @see #setTrafficVolumeId
     */
    public String getTrafficVolumeId() {
        return _trafficVolumeId;
    } // End of getTrafficVolumeId()
    
    /**
     * Sets the value of attribute 'processStartTime'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param processStartTime The new value of attribute 'processStartTime'
     *
     * @see #getProcessStartTime
     */
    public void setProcessStartTime(DateTime processStartTime) {
        _processStartTime = processStartTime;
    } // End of setProcessStartTime()
    
    
    /**
     * Returns the value of attribute 'processStartTime'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'processStartTime' or null if it has not been set
     *
     * @see #setProcessStartTime
     */
    public DateTime getProcessStartTime() {
        return _processStartTime;
    } // End of getProcessStartTime()
    
    /**
     * Sets the value of attribute 'regulationPeriod'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param regulationPeriod The new value of attribute 'regulationPeriod'
     *
     * @see #getRegulationPeriod
     */
    public void setRegulationPeriod(Period regulationPeriod) {
        _regulationPeriod = regulationPeriod;
    } // End of setRegulationPeriod()
    
    
    /**
     * Returns the value of attribute 'regulationPeriod'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'regulationPeriod' or null if it has not been set
     *
     * @see #setRegulationPeriod
     */
    public Period getRegulationPeriod() {
        return _regulationPeriod;
    } // End of getRegulationPeriod()
    
    /**
     * Sets the value of attribute 'flightConfirmationFlag'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param flightConfirmationFlag The new value of attribute 'flightConfirmationFlag'
     *
     * @see #getFlightConfirmationFlag
     */
    public void setFlightConfirmationFlag(FlightConfirmationFlag flightConfirmationFlag) {
        _flightConfirmationFlag = flightConfirmationFlag;
    } // End of setFlightConfirmationFlag()
    
    
    /**
     * Returns the value of attribute 'flightConfirmationFlag'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'flightConfirmationFlag' or null if it has not been set
     *
     * @see #setFlightConfirmationFlag
     */
    public FlightConfirmationFlag getFlightConfirmationFlag() {
        return _flightConfirmationFlag;
    } // End of getFlightConfirmationFlag()
    
    /**
     * Sets the value of attribute 'exemptionFromOthers'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param exemptionFromOthers The new value of attribute 'exemptionFromOthers'
     *
     * @see #getExemptionFromOthers
     */
    public void setExemptionFromOthers(StatusYesNo exemptionFromOthers) {
        _exemptionFromOthers = exemptionFromOthers;
    } // End of setExemptionFromOthers()
    
    
    /**
     * Returns the value of attribute 'exemptionFromOthers'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'exemptionFromOthers' or null if it has not been set
     *
     * @see #setExemptionFromOthers
     */
    public StatusYesNo getExemptionFromOthers() {
        return _exemptionFromOthers;
    } // End of getExemptionFromOthers()
    
    /**
     * Sets the value of attribute 'autoLink'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param autoLink The new value of attribute 'autoLink'
     *
     * @see #getAutoLink
     */
    public void setAutoLink(StatusYesNo autoLink) {
        _autoLink = autoLink;
    } // End of setAutoLink()
    
    
    /**
     * Returns the value of attribute 'autoLink'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'autoLink' or null if it has not been set
     *
     * @see #setAutoLink
     */
    public StatusYesNo getAutoLink() {
        return _autoLink;
    } // End of getAutoLink()
    
    /**
     * Sets the value of attribute 'windowWidth'. Also changes the value of
     * 'windowWidthNull' to 'false'.
     *
     * @param windowWidth The new value of attribute 'windowWidth'
     *
     * @see #getWindowWidth
     *
     * @see #setWindowWidthNull
     * @see #isWindowWidthNull
     */
    public void setWindowWidth(int windowWidth) {
        _windowWidth = windowWidth;
        // Clearing the flag is what makes getWindowWidth return the value; writing the int alone
        // would leave the attribute unset. The same pairing holds for every int attribute below.
        _windowWidthNull = false;
    } // End of setWindowWidth()
    
    
    /**
     * Returns the value of attribute 'windowWidth'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'windowWidth'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setWindowWidth
     * @see #setWindowWidthNull
     * @see #isWindowWidthNull
     */
    public int getWindowWidth() {
        // This throws instead of returning the int because after setWindowWidthNull the field
        // still holds the last value set, and on a new instance it holds 0.
        if(_windowWidthNull) {
            throw new UndefinedPrimitiveFieldException("windowWidth");
        } // End of if-block
        
        return _windowWidth;
    } // End of getWindowWidth()
    
    
    /**
     * Sets the value of attribute 'windowWidth' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'windowWidthNull' to 'true'.
     *
     * @see #setWindowWidth
     * @see #getWindowWidth
     * @see #isWindowWidthNull
     */
    public void setWindowWidthNull() {
        // The stored int is kept; only the flag changes, and a later setWindowWidth clears the
        // flag again.
        _windowWidthNull = true;
    } // End of setWindowWidthNull()
    
    
    /**
     * The null status of the value of attribute 'windowWidth' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'windowWidth' is null, 'false' otherwise
     *
     * @see #getWindowWidth
     * @see #setWindowWidth
     * @see #setWindowWidthNull
     */
    public boolean isWindowWidthNull() {
        return _windowWidthNull;
    } // End of isWindowWidthNull()
    
    /**
     * Sets the value of attribute 'sliceWidth'. Also changes the value of
     * 'sliceWidthNull' to 'false'.
     *
     * @param sliceWidth The new value of attribute 'sliceWidth'
     *
     * @see #getSliceWidth
     *
     * @see #setSliceWidthNull
     * @see #isSliceWidthNull
     */
    public void setSliceWidth(int sliceWidth) {
        _sliceWidth = sliceWidth;
        _sliceWidthNull = false;
    } // End of setSliceWidth()
    
    
    /**
     * Returns the value of attribute 'sliceWidth'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'sliceWidth'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setSliceWidth
     * @see #setSliceWidthNull
     * @see #isSliceWidthNull
     */
    public int getSliceWidth() {
        if(_sliceWidthNull) {
            throw new UndefinedPrimitiveFieldException("sliceWidth");
        } // End of if-block
        
        return _sliceWidth;
    } // End of getSliceWidth()
    
    
    /**
     * Sets the value of attribute 'sliceWidth' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'sliceWidthNull' to 'true'.
     *
     * @see #setSliceWidth
     * @see #getSliceWidth
     * @see #isSliceWidthNull
     */
    public void setSliceWidthNull() {
        // The stored int is kept; only the flag changes.
        _sliceWidthNull = true;
    } // End of setSliceWidthNull()
    
    
    /**
     * The null status of the value of attribute 'sliceWidth' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'sliceWidth' is null, 'false' otherwise
     *
     * @see #getSliceWidth
     * @see #setSliceWidth
     * @see #setSliceWidthNull
     */
    public boolean isSliceWidthNull() {
        return _sliceWidthNull;
    } // End of isSliceWidthNull()
    
    /**
     * Sets the value of attribute 'regulationCategory'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param regulationCategory The new value of attribute 'regulationCategory'
     *
     * @see #getRegulationCategory
     */
    public void setRegulationCategory(RegulationCategory regulationCategory) {
        _regulationCategory = regulationCategory;
    } // End of setRegulationCategory()
    
    
    /**
     * Returns the value of attribute 'regulationCategory'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'regulationCategory' or null if it has not been set
     *
     * @see #setRegulationCategory
     */
    public RegulationCategory getRegulationCategory() {
        return _regulationCategory;
    } // End of getRegulationCategory()
    
    /**
     * Sets the value of attribute 'regulationDescription'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param regulationDescription The new value of attribute 'regulationDescription'
     *
     * @see #getRegulationDescription
     */
    public void setRegulationDescription(String regulationDescription) {
        _regulationDescription = regulationDescription;
    } // End of setRegulationDescription()
    
    
    /**
     * Returns the value of attribute 'regulationDescription'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'regulationDescription' or null if it has not been set
     *
     * @see #setRegulationDescription
     */
    public String getRegulationDescription() {
        return _regulationDescription;
    } // End of getRegulationDescription()
    
    /**
     * Sets the value of attribute 'freeSlotModification'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param freeSlotModification The new value of attribute 'freeSlotModification'
     *
     * @see #getFreeSlotModification
     */
    public void setFreeSlotModification(DateTime freeSlotModification) {
        _freeSlotModification = freeSlotModification;
    } // End of setFreeSlotModification()
    
    
    /**
     * Returns the value of attribute 'freeSlotModification'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'freeSlotModification' or null if it has not been set
     *
     * @see #setFreeSlotModification
     */
    public DateTime getFreeSlotModification() {
        return _freeSlotModification;
    } // End of getFreeSlotModification()
    
    /**
     * Sets the value of attribute 'regulationReason'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param regulationReason The new value of attribute 'regulationReason'
     *
     * @see #getRegulationReason
     */
    public void setRegulationReason(RegulationReason regulationReason) {
        _regulationReason = regulationReason;
    } // End of setRegulationReason()
    
    
    /**
     * Returns the value of attribute 'regulationReason'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'regulationReason' or null if it has not been set
     *
     * @see #setRegulationReason
     */
    public RegulationReason getRegulationReason() {
        return _regulationReason;
    } // End of getRegulationReason()
    
    /**
     * Sets the value of attribute 'trafficVolumeDescription'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param trafficVolumeDescription The new value of attribute 'trafficVolumeDescription'
     *
     * @see #getTrafficVolumeDescription
     */
    public void setTrafficVolumeDescription(String trafficVolumeDescription) {
        _trafficVolumeDescription = trafficVolumeDescription;
    } // End of setTrafficVolumeDescription()
    
    
    /**
     * Returns the value of attribute 'trafficVolumeDescription'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'trafficVolumeDescription' or null if it has not been set
     *
     * @see #setTrafficVolumeDescription
     */
    public String getTrafficVolumeDescription() {
        return _trafficVolumeDescription;
    } // End of getTrafficVolumeDescription()
    
    /**
     * Sets the value of attribute 'trafficVolumeSetId'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param trafficVolumeSetId The new value of attribute 'trafficVolumeSetId'
     *
     * @see #getTrafficVolumeSetId
     */
    public void setTrafficVolumeSetId(String trafficVolumeSetId) {
        _trafficVolumeSetId = trafficVolumeSetId;
    } // End of setTrafficVolumeSetId()
    
    
    /**
     * Returns the value of attribute 'trafficVolumeSetId'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'trafficVolumeSetId' or null if it has not been set
     *
     * @see #setTrafficVolumeSetId
     */
    public String getTrafficVolumeSetId() {
        return _trafficVolumeSetId;
    } // End of getTrafficVolumeSetId()
    
    /**
     * Sets the value of attribute 'minFlightLevel'. Also changes the value of
     * 'minFlightLevelNull' to 'false'.
     *
     * @param minFlightLevel The new value of attribute 'minFlightLevel'
     *
     * @see #getMinFlightLevel
     *
     * @see #setMinFlightLevelNull
     * @see #isMinFlightLevelNull
     */
    public void setMinFlightLevel(int minFlightLevel) {
        _minFlightLevel = minFlightLevel;
        _minFlightLevelNull = false;
    } // End of setMinFlightLevel()
    
    
    /**
     * Returns the value of attribute 'minFlightLevel'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'minFlightLevel'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setMinFlightLevel
     * @see #setMinFlightLevelNull
     * @see #isMinFlightLevelNull
     */
    public int getMinFlightLevel() {
        if(_minFlightLevelNull) {
            throw new UndefinedPrimitiveFieldException("minFlightLevel");
        } // End of if-block
        
        return _minFlightLevel;
    } // End of getMinFlightLevel()
    
    
    /**
     * Sets the value of attribute 'minFlightLevel' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'minFlightLevelNull' to 'true'.
     *
     * @see #setMinFlightLevel
     * @see #getMinFlightLevel
     * @see #isMinFlightLevelNull
     */
    public void setMinFlightLevelNull() {
        // The stored int is kept; only the flag changes.
        _minFlightLevelNull = true;
    } // End of setMinFlightLevelNull()
    
    
    /**
     * The null status of the value of attribute 'minFlightLevel' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'minFlightLevel' is null, 'false' otherwise
     *
     * @see #getMinFlightLevel
     * @see #setMinFlightLevel
     * @see #setMinFlightLevelNull
     */
    public boolean isMinFlightLevelNull() {
        return _minFlightLevelNull;
    } // End of isMinFlightLevelNull()
    
    /**
     * Sets the value of attribute 'maxFlightLevel'. Also changes the value of
     * 'maxFlightLevelNull' to 'false'.
     *
     * @param maxFlightLevel The new value of attribute 'maxFlightLevel'
     *
     * @see #getMaxFlightLevel
     *
     * @see #setMaxFlightLevelNull
     * @see #isMaxFlightLevelNull
     */
    public void setMaxFlightLevel(int maxFlightLevel) {
        _maxFlightLevel = maxFlightLevel;
        _maxFlightLevelNull = false;
    } // End of setMaxFlightLevel()
    
    
    /**
     * Returns the value of attribute 'maxFlightLevel'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'maxFlightLevel'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setMaxFlightLevel
     * @see #setMaxFlightLevelNull
     * @see #isMaxFlightLevelNull
     */
    public int getMaxFlightLevel() {
        if(_maxFlightLevelNull) {
            throw new UndefinedPrimitiveFieldException("maxFlightLevel");
        } // End of if-block
        
        return _maxFlightLevel;
    } // End of getMaxFlightLevel()
    
    
    /**
     * Sets the value of attribute 'maxFlightLevel' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'maxFlightLevelNull' to 'true'.
     *
     * @see #setMaxFlightLevel
     * @see #getMaxFlightLevel
     * @see #isMaxFlightLevelNull
     */
    public void setMaxFlightLevelNull() {
        // The stored int is kept; only the flag changes.
        _maxFlightLevelNull = true;
    } // End of setMaxFlightLevelNull()
    
    
    /**
     * The null status of the value of attribute 'maxFlightLevel' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'maxFlightLevel' is null, 'false' otherwise
     *
     * @see #getMaxFlightLevel
     * @see #setMaxFlightLevel
     * @see #setMaxFlightLevelNull
     */
    public boolean isMaxFlightLevelNull() {
        return _maxFlightLevelNull;
    } // End of isMaxFlightLevelNull()
    
    /**
     * Sets the value of attribute 'anmDescription'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param anmDescription The new value of attribute 'anmDescription'
     *
     * @see #getAnmDescription
     */
    public void setAnmDescription(String anmDescription) {
        _anmDescription = anmDescription;
    } // End of setAnmDescription()
    
    
    /**
     * Returns the value of attribute 'anmDescription'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'anmDescription' or null if it has not been set
     *
     * @see #setAnmDescription
     */
    public String getAnmDescription() {
        return _anmDescription;
    } // End of getAnmDescription()
    
    /**
     * Sets the value of attribute 'flightDelay'. Also changes the value of
     * 'flightDelayNull' to 'false'.
     *
     * @param flightDelay The new value of attribute 'flightDelay'
     *
     * @see #getFlightDelay
     *
     * @see #setFlightDelayNull
     * @see #isFlightDelayNull
     */
    public void setFlightDelay(int flightDelay) {
        _flightDelay = flightDelay;
        _flightDelayNull = false;
    } // End of setFlightDelay()
    
    
    /**
     * Returns the value of attribute 'flightDelay'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'flightDelay'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setFlightDelay
     * @see #setFlightDelayNull
     * @see #isFlightDelayNull
     */
    public int getFlightDelay() {
        if(_flightDelayNull) {
            throw new UndefinedPrimitiveFieldException("flightDelay");
        } // End of if-block
        
        return _flightDelay;
    } // End of getFlightDelay()
    
    
    /**
     * Sets the value of attribute 'flightDelay' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'flightDelayNull' to 'true'.
     *
     * @see #setFlightDelay
     * @see #getFlightDelay
     * @see #isFlightDelayNull
     */
    public void setFlightDelayNull() {
        // The stored int is kept; only the flag changes.
        _flightDelayNull = true;
    } // End of setFlightDelayNull()
    
    
    /**
     * The null status of the value of attribute 'flightDelay' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'flightDelay' is null, 'false' otherwise
     *
     * @see #getFlightDelay
     * @see #setFlightDelay
     * @see #setFlightDelayNull
     */
    public boolean isFlightDelayNull() {
        return _flightDelayNull;
    } // End of isFlightDelayNull()
    
    /**
     * Sets the value of attribute 'numberOfPeriodEndSlots'. Also changes the value of
     * 'numberOfPeriodEndSlotsNull' to 'false'.
     *
     * @param numberOfPeriodEndSlots The new value of attribute 'numberOfPeriodEndSlots'
     *
     * @see #getNumberOfPeriodEndSlots
     *
     * @see #setNumberOfPeriodEndSlotsNull
     * @see #isNumberOfPeriodEndSlotsNull
     */
    public void setNumberOfPeriodEndSlots(int numberOfPeriodEndSlots) {
        _numberOfPeriodEndSlots = numberOfPeriodEndSlots;
        _numberOfPeriodEndSlotsNull = false;
    } // End of setNumberOfPeriodEndSlots()
    
    
    /**
     * Returns the value of attribute 'numberOfPeriodEndSlots'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'numberOfPeriodEndSlots'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setNumberOfPeriodEndSlots
     * @see #setNumberOfPeriodEndSlotsNull
     * @see #isNumberOfPeriodEndSlotsNull
     */
    public int getNumberOfPeriodEndSlots() {
        if(_numberOfPeriodEndSlotsNull) {
            throw new UndefinedPrimitiveFieldException("numberOfPeriodEndSlots");
        } // End of if-block
        
        return _numberOfPeriodEndSlots;
    } // End of getNumberOfPeriodEndSlots()
    
    
    /**
     * Sets the value of attribute 'numberOfPeriodEndSlots' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'numberOfPeriodEndSlotsNull' to 'true'.
     *
     * @see #setNumberOfPeriodEndSlots
     * @see #getNumberOfPeriodEndSlots
     * @see #isNumberOfPeriodEndSlotsNull
     */
    public void setNumberOfPeriodEndSlotsNull() {
        // The stored int is kept; only the flag changes.
        _numberOfPeriodEndSlotsNull = true;
    } // End of setNumberOfPeriodEndSlotsNull()
    
    
    /**
     * The null status of the value of attribute 'numberOfPeriodEndSlots' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'numberOfPeriodEndSlots' is null, 'false' otherwise
     *
     * @see #getNumberOfPeriodEndSlots
     * @see #setNumberOfPeriodEndSlots
     * @see #setNumberOfPeriodEndSlotsNull
     */
    public boolean isNumberOfPeriodEndSlotsNull() {
        return _numberOfPeriodEndSlotsNull;
    } // End of isNumberOfPeriodEndSlotsNull()
    
    /**
     * Sets the value of attribute 'sliceOverload'. Also changes the value of
     * 'sliceOverloadNull' to 'false'.
     *
     * @param sliceOverload The new value of attribute 'sliceOverload'
     *
     * @see #getSliceOverload
     *
     * @see #setSliceOverloadNull
     * @see #isSliceOverloadNull
     */
    public void setSliceOverload(int sliceOverload) {
        _sliceOverload = sliceOverload;
        _sliceOverloadNull = false;
    } // End of setSliceOverload()
    
    
    /**
     * Returns the value of attribute 'sliceOverload'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'sliceOverload'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setSliceOverload
     * @see #setSliceOverloadNull
     * @see #isSliceOverloadNull
     */
    public int getSliceOverload() {
        if(_sliceOverloadNull) {
            throw new UndefinedPrimitiveFieldException("sliceOverload");
        } // End of if-block
        
        return _sliceOverload;
    } // End of getSliceOverload()
    
    
    /**
     * Sets the value of attribute 'sliceOverload' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'sliceOverloadNull' to 'true'.
     *
     * @see #setSliceOverload
     * @see #getSliceOverload
     * @see #isSliceOverloadNull
     */
    public void setSliceOverloadNull() {
        // The stored int is kept; only the flag changes.
        _sliceOverloadNull = true;
    } // End of setSliceOverloadNull()
    
    
    /**
     * The null status of the value of attribute 'sliceOverload' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'sliceOverload' is null, 'false' otherwise
     *
     * @see #getSliceOverload
     * @see #setSliceOverload
     * @see #setSliceOverloadNull
     */
    public boolean isSliceOverloadNull() {
        return _sliceOverloadNull;
    } // End of isSliceOverloadNull()
    
    /**
     * Sets the value of attribute 'segmentDelay'. Also changes the value of
     * 'segmentDelayNull' to 'false'.
     *
     * @param segmentDelay The new value of attribute 'segmentDelay'
     *
     * @see #getSegmentDelay
     *
     * @see #setSegmentDelayNull
     * @see #isSegmentDelayNull
     */
    public void setSegmentDelay(int segmentDelay) {
        _segmentDelay = segmentDelay;
        _segmentDelayNull = false;
    } // End of setSegmentDelay()
    
    
    /**
     * Returns the value of attribute 'segmentDelay'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'segmentDelay'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setSegmentDelay
     * @see #setSegmentDelayNull
     * @see #isSegmentDelayNull
     */
    public int getSegmentDelay() {
        if(_segmentDelayNull) {
            throw new UndefinedPrimitiveFieldException("segmentDelay");
        } // End of if-block
        
        return _segmentDelay;
    } // End of getSegmentDelay()
    
    
    /**
     * Sets the value of attribute 'segmentDelay' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'segmentDelayNull' to 'true'.
     *
     * @see #setSegmentDelay
     * @see #getSegmentDelay
     * @see #isSegmentDelayNull
     */
    public void setSegmentDelayNull() {
        // The stored int is kept; only the flag changes.
        _segmentDelayNull = true;
    } // End of setSegmentDelayNull()
    
    
    /**
     * The null status of the value of attribute 'segmentDelay' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'segmentDelay' is null, 'false' otherwise
     *
     * @see #getSegmentDelay
     * @see #setSegmentDelay
     * @see #setSegmentDelayNull
     */
    public boolean isSegmentDelayNull() {
        return _segmentDelayNull;
    } // End of isSegmentDelayNull()
    
    /**
     * Sets the value of attribute 'unusedSegmentSlot'. Also changes the value of
     * 'unusedSegmentSlotNull' to 'false'.
     *
     * @param unusedSegmentSlot The new value of attribute 'unusedSegmentSlot'
     *
     * @see #getUnusedSegmentSlot
     *
     * @see #setUnusedSegmentSlotNull
     * @see #isUnusedSegmentSlotNull
     */
    public void setUnusedSegmentSlot(int unusedSegmentSlot) {
        _unusedSegmentSlot = unusedSegmentSlot;
        _unusedSegmentSlotNull = false;
    } // End of setUnusedSegmentSlot()
    
    
    /**
     * Returns the value of attribute 'unusedSegmentSlot'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'unusedSegmentSlot'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setUnusedSegmentSlot
     * @see #setUnusedSegmentSlotNull
     * @see #isUnusedSegmentSlotNull
     */
    public int getUnusedSegmentSlot() {
        if(_unusedSegmentSlotNull) {
            throw new UndefinedPrimitiveFieldException("unusedSegmentSlot");
        } // End of if-block
        
        return _unusedSegmentSlot;
    } // End of getUnusedSegmentSlot()
    
    
    /**
     * Sets the value of attribute 'unusedSegmentSlot' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'unusedSegmentSlotNull' to 'true'.
     *
     * @see #setUnusedSegmentSlot
     * @see #getUnusedSegmentSlot
     * @see #isUnusedSegmentSlotNull
     */
    public void setUnusedSegmentSlotNull() {
        // The stored int is kept; only the flag changes.
        _unusedSegmentSlotNull = true;
    } // End of setUnusedSegmentSlotNull()
    
    
    /**
     * The null status of the value of attribute 'unusedSegmentSlot' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'unusedSegmentSlot' is null, 'false' otherwise
     *
     * @see #getUnusedSegmentSlot
     * @see #setUnusedSegmentSlot
     * @see #setUnusedSegmentSlotNull
     */
    public boolean isUnusedSegmentSlotNull() {
        return _unusedSegmentSlotNull;
    } // End of isUnusedSegmentSlotNull()
    
    /**
     * Sets the value of attribute 'overloadSegmentSlot'. Also changes the value of
     * 'overloadSegmentSlotNull' to 'false'.
     *
     * @param overloadSegmentSlot The new value of attribute 'overloadSegmentSlot'
     *
     * @see #getOverloadSegmentSlot
     *
     * @see #setOverloadSegmentSlotNull
     * @see #isOverloadSegmentSlotNull
     */
    public void setOverloadSegmentSlot(int overloadSegmentSlot) {
        _overloadSegmentSlot = overloadSegmentSlot;
        _overloadSegmentSlotNull = false;
    } // End of setOverloadSegmentSlot()
    
    
    /**
     * Returns the value of attribute 'overloadSegmentSlot'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'overloadSegmentSlot'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setOverloadSegmentSlot
     * @see #setOverloadSegmentSlotNull
     * @see #isOverloadSegmentSlotNull
     */
    public int getOverloadSegmentSlot() {
        if(_overloadSegmentSlotNull) {
            throw new UndefinedPrimitiveFieldException("overloadSegmentSlot");
        } // End of if-block
        
        return _overloadSegmentSlot;
    } // End of getOverloadSegmentSlot()
    
    
    /**
     * Sets the value of attribute 'overloadSegmentSlot' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'overloadSegmentSlotNull' to 'true'.
     *
     * @see #setOverloadSegmentSlot
     * @see #getOverloadSegmentSlot
     * @see #isOverloadSegmentSlotNull
     */
    public void setOverloadSegmentSlotNull() {
        // The stored int is kept; only the flag changes.
        _overloadSegmentSlotNull = true;
    } // End of setOverloadSegmentSlotNull()
    
    
    /**
     * The null status of the value of attribute 'overloadSegmentSlot' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'overloadSegmentSlot' is null, 'false' otherwise
     *
     * @see #getOverloadSegmentSlot
     * @see #setOverloadSegmentSlot
     * @see #setOverloadSegmentSlotNull
     */
    public boolean isOverloadSegmentSlotNull() {
        return _overloadSegmentSlotNull;
    } // End of isOverloadSegmentSlotNull()
    
    /**
     * Sets the value of attribute 'timeBandEquity'. Also changes the value of
     * 'timeBandEquityNull' to 'false'.
     *
     * @param timeBandEquity The new value of attribute 'timeBandEquity'
     *
     * @see #getTimeBandEquity
     *
     * @see #setTimeBandEquityNull
     * @see #isTimeBandEquityNull
     */
    public void setTimeBandEquity(int timeBandEquity) {
        _timeBandEquity = timeBandEquity;
        _timeBandEquityNull = false;
    } // End of setTimeBandEquity()
    
    
    /**
     * Returns the value of attribute 'timeBandEquity'. If the value has not been set prior
     * to this call then an exception is thrown.
     *
     * @return The value of attribute 'timeBandEquity'
     *
     * @throws UndefinedPrimitiveFieldException if the value has not been set
     *
     * @see #setTimeBandEquity
     * @see #setTimeBandEquityNull
     * @see #isTimeBandEquityNull
     */
    public int getTimeBandEquity() {
        if(_timeBandEquityNull) {
            throw new UndefinedPrimitiveFieldException("timeBandEquity");
        } // End of if-block
        
        return _timeBandEquity;
    } // End of getTimeBandEquity()
    
    
    /**
     * Sets the value of attribute 'timeBandEquity' to a null value. This effectively
     * resets the value of the attribute and changes the value of 'timeBandEquityNull' to 'true'.
     *
     * @see #setTimeBandEquity
     * @see #getTimeBandEquity
     * @see #isTimeBandEquityNull
     */
    public void setTimeBandEquityNull() {
        // The stored int is kept; only the flag changes.
        _timeBandEquityNull = true;
    } // End of setTimeBandEquityNull()
    
    
    /**
     * The null status of the value of attribute 'timeBandEquity' indicates whether the
     * value has been set. Unlike other attributes, this attribute has a primitive java type
     * and therefore must have a valid value. This nullable value serves as a flag to indicate whether
     * the value has been set.
     *
     * @return 'true' if the value of attribute 'timeBandEquity' is null, 'false' otherwise
     *
     * @see #getTimeBandEquity
     * @see #setTimeBandEquity
     * @see #setTimeBandEquityNull
     */
    public boolean isTimeBandEquityNull() {
        return _timeBandEquityNull;
    } // End of isTimeBandEquityNull()
    
    /**
     * Sets the value of attribute 'publicationStatus'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param publicationStatus The new value of attribute 'publicationStatus'
     *
     * @see #getPublicationStatus
     */
    public void setPublicationStatus(PublicationStatus publicationStatus) {
        _publicationStatus = publicationStatus;
    } // End of setPublicationStatus()
    
    
    /**
     * Returns the value of attribute 'publicationStatus'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'publicationStatus' or null if it has not been set
     *
     * @see #setPublicationStatus
     */
    public PublicationStatus getPublicationStatus() {
        return _publicationStatus;
    } // End of getPublicationStatus()
    
    /**
     * Sets the value of attribute 'subPeriods'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param subPeriods The new value of attribute 'subPeriods'
     *
     * @see #getSubPeriods
     */
    public void setSubPeriods(AmeSubPeriod[] subPeriods) {
        // The caller's array is stored as given and the getter returns that same array, so changes
        // made through either reference show in this object.
        _subPeriods = subPeriods;
    } // End of setSubPeriods()
    
    
    /**
     * Returns the value of attribute 'subPeriods'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'subPeriods' or null if it has not been set
     *
     * @see #setSubPeriods
     */
    public AmeSubPeriod[] getSubPeriods() {
        return _subPeriods;
    } // End of getSubPeriods()
    
    /**
     * Sets the value of attribute 'timeBands'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param timeBands The new value of attribute 'timeBands'
     *
     * @see #getTimeBands
     */
    public void setTimeBands(int[] timeBands) {
        // The array is stored as given, not copied.
        _timeBands = timeBands;
    } // End of setTimeBands()
    
    
    /**
     * Returns the value of attribute 'timeBands'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'timeBands' or null if it has not been set
     *
     * @see #setTimeBands
     */
    public int[] getTimeBands() {
        return _timeBands;
    } // End of getTimeBands()
    
    /**
     * Sets the value of attribute 'allowanceSubPeriods'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param allowanceSubPeriods The new value of attribute 'allowanceSubPeriods'
     *
     * @see #getAllowanceSubPeriods
     */
    public void setAllowanceSubPeriods(AmeAllowanceSubPeriod[] allowanceSubPeriods) {
        // The array is stored as given, not copied.
        _allowanceSubPeriods = allowanceSubPeriods;
    } // End of setAllowanceSubPeriods()
    
    
    /**
     * Returns the value of attribute 'allowanceSubPeriods'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'allowanceSubPeriods' or null if it has not been set
     *
     * @see #setAllowanceSubPeriods
     */
    public AmeAllowanceSubPeriod[] getAllowanceSubPeriods() {
        return _allowanceSubPeriods;
    } // End of getAllowanceSubPeriods()
    
    /**
     * Sets the value of attribute 'supplSubPeriods'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param supplSubPeriods The new value of attribute 'supplSubPeriods'
     *
     * @see #getSupplSubPeriods
     */
    public void setSupplSubPeriods(AmeSupplSubPeriod[] supplSubPeriods) {
        // The array is stored as given, not copied.
        _supplSubPeriods = supplSubPeriods;
    } // End of setSupplSubPeriods()
    
    
    /**
     * Returns the value of attribute 'supplSubPeriods'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'supplSubPeriods' or null if it has not been set
     *
     * @see #setSupplSubPeriods
     */
    public AmeSupplSubPeriod[] getSupplSubPeriods() {
        return _supplSubPeriods;
    } // End of getSupplSubPeriods()
    
    /**
     * Sets the value of attribute 'linkedRegulations'. This method never throws exceptions
     * but validation might fail if mandatory or length constraints are contravened.
     *
     * @param linkedRegulations The new value of attribute 'linkedRegulations'
     *
     * @see #getLinkedRegulations
     */
    public void setLinkedRegulations(String[] linkedRegulations) {
        // The array is stored as given, not copied.
        _linkedRegulations = linkedRegulations;
    } // End of setLinkedRegulations()
    
    
    /**
     * Returns the value of attribute 'linkedRegulations'. If the value has not been set (i.e.
     * is equal to the default value) then null is returned.
     *
     * @return The value of attribute 'linkedRegulations' or null if it has not been set
     *
     * @see #setLinkedRegulations
     */
    public String[] getLinkedRegulations() {
        return _linkedRegulations;
    } // End of getLinkedRegulations()
    
    
    /**
     * Returns the hash code for this instance. The same constant value is returned
     * for every instance, which keeps it consistent with {@link #equals(Object)}.
     *
     * @return A hash code for this instance of AmeRegulationInfo object
     *
     * @see #equals
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public int hashCode() {
        // Every instance hashes to 0, so hash-based collections put all instances in one bucket
        // and fall back to equals on every lookup. A field-based hash added here must give equal
        // codes to objects deepEquals calls equal. That includes unset primitive attributes whose
        // leftover ints differ.
        int code = 0;
        return code;
    } // End of hashCode()
    
    
    /**
     * Returns whether this AmeRegulationInfo object is equal to another. The argument
     * must be a complex model object; the comparison is delegated to
     * {@link #deepEquals(ComplexModelObject, EqualsContext)}.
     *
     * @param obj Another object with which equality is determined
     *
     * @return true if this object is equal to the other, false otherwise
     *
     * @see #hashCode
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public final boolean equals(Object obj) {
        // Any ComplexModelObject is accepted here, but deepEquals is true only for this same
        // instance or another AmeRegulationInfo. Null and all other types give false. Each call
        // builds a fresh IEM equality context.
        if (obj instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));
        } // End of if-block
        
        return false;
    } // End of equals()
    
    
    /**
     * Version used for validation when none is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Both validate(String) and validate(ValidateContext) fall back to CURRENT_VERSION.
        // Callers that need another version must use the overloads taking an NMVersion.
        return this.validate(role, CURRENT_VERSION);
    } // End of validate(String)
    
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion apiVersion) {
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                apiVersion);
    } // End of validate(String, NMVersion)
    
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    } // End of validate(ValidateContext)
    
    
    @Override
    public final ClassTypeDelta delta(ModelObject reference) {
        // Each call uses a new IEM delta context, so no visited pairs are shared with earlier
        // calls.
        return this.delta(reference, new DeltaContext(ExchangeModelType.IEM)); // Default delta
    } // End of delta(ModelObject)
    
    
    @Override
    public AmeRegulationInfo copy() {
        // Each copy gets its own IEM copy context.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    } // End of copy()
    
    
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        // The identity check skips the attribute walk for the same instance. An argument that is
        // not an AmeRegulationInfo, including null, leaves the result false.
        boolean result = (this == obj);
        
        if(!result && obj instanceof AmeRegulationInfo) {
            final Engine engine = Engine.instance;
            
            final AmeRegulationInfo other = (AmeRegulationInfo) obj;
            
            // Compare attributes, stopping at the first difference
            result = engine._regulationId.deepEquals(_regulationId, other._regulationId, context);
            result = result && engine._trafficVolumeId.deepEquals(_trafficVolumeId, other._trafficVolumeId, context);
            result = result && engine._processStartTime.deepEquals(_processStartTime, other._processStartTime, context);
            result = result && engine._regulationPeriod.deepEquals(_regulationPeriod, other._regulationPeriod, context);
            result = result && engine._flightConfirmationFlag.deepEquals(_flightConfirmationFlag, other._flightConfirmationFlag, context);
            result = result && engine._exemptionFromOthers.deepEquals(_exemptionFromOthers, other._exemptionFromOthers, context);
            result = result && engine._autoLink.deepEquals(_autoLink, other._autoLink, context);
            // Primitive attributes pass their null flag along with the int because the setXNull
            // methods leave the old int in place. Comparing the ints alone would let an unset
            // attribute match, or differ from, another by a leftover value.
            result = result && engine._windowWidth.deepEquals(_windowWidth, _windowWidthNull, other._windowWidth, other._windowWidthNull, context);
            result = result && engine._sliceWidth.deepEquals(_sliceWidth, _sliceWidthNull, other._sliceWidth, other._sliceWidthNull, context);
            result = result && engine._regulationCategory.deepEquals(_regulationCategory, other._regulationCategory, context);
            result = result && engine._regulationDescription.deepEquals(_regulationDescription, other._regulationDescription, context);
            result = result && engine._freeSlotModification.deepEquals(_freeSlotModification, other._freeSlotModification, context);
            result = result && engine._regulationReason.deepEquals(_regulationReason, other._regulationReason, context);
            result = result && engine._trafficVolumeDescription.deepEquals(_trafficVolumeDescription, other._trafficVolumeDescription, context);
            result = result && engine._trafficVolumeSetId.deepEquals(_trafficVolumeSetId, other._trafficVolumeSetId, context);
            result = result && engine._minFlightLevel.deepEquals(_minFlightLevel, _minFlightLevelNull, other._minFlightLevel, other._minFlightLevelNull, context);
            result = result && engine._maxFlightLevel.deepEquals(_maxFlightLevel, _maxFlightLevelNull, other._maxFlightLevel, other._maxFlightLevelNull, context);
            result = result && engine._anmDescription.deepEquals(_anmDescription, other._anmDescription, context);
            result = result && engine._flightDelay.deepEquals(_flightDelay, _flightDelayNull, other._flightDelay, other._flightDelayNull, context);
            result = result && engine._numberOfPeriodEndSlots.deepEquals(_numberOfPeriodEndSlots, _numberOfPeriodEndSlotsNull, other._numberOfPeriodEndSlots, other._numberOfPeriodEndSlotsNull, context);
            result = result && engine._sliceOverload.deepEquals(_sliceOverload, _sliceOverloadNull, other._sliceOverload, other._sliceOverloadNull, context);
            result = result && engine._segmentDelay.deepEquals(_segmentDelay, _segmentDelayNull, other._segmentDelay, other._segmentDelayNull, context);
            result = result && engine._unusedSegmentSlot.deepEquals(_unusedSegmentSlot, _unusedSegmentSlotNull, other._unusedSegmentSlot, other._unusedSegmentSlotNull, context);
            result = result && engine._overloadSegmentSlot.deepEquals(_overloadSegmentSlot, _overloadSegmentSlotNull, other._overloadSegmentSlot, other._overloadSegmentSlotNull, context);
            result = result && engine._timeBandEquity.deepEquals(_timeBandEquity, _timeBandEquityNull, other._timeBandEquity, other._timeBandEquityNull, context);
            result = result && engine._publicationStatus.deepEquals(_publicationStatus, other._publicationStatus, context);
            result = result && engine._subPeriods.deepEquals(_subPeriods, other._subPeriods, context);
            result = result && engine._timeBands.deepEquals(_timeBands, other._timeBands, context);
            result = result && engine._allowanceSubPeriods.deepEquals(_allowanceSubPeriods, other._allowanceSubPeriods, context);
            result = result && engine._supplSubPeriods.deepEquals(_supplSubPeriods, other._supplSubPeriods, context);
            result = result && engine._linkedRegulations.deepEquals(_linkedRegulations, other._linkedRegulations, context);
        } // End of if-block
        
        return result;
    } // End of deepEquals()
    
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion apiVersion) {
        final ClassTypeValidationError result;
        
        // The object is marked visited before validateClass runs, so a reference path leading back
        // to it stops at this check instead of recursing without end. Once validation finishes,
        // the result is stored against the object and later visits in the same context reuse it.
        if(context.wasVisited(this)) {
            // Has already been visited (circular reference detected)
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Mark as visited
            context.setVisited(this);
            
            // Delegate
            result = this.validateClass(context, apiVersion);
            
            // Add to visited set (validation completed)
            context.setVisitedDetails(this, result);
        } // End of if-else block
        
        return result;
    } // End of validate(ValidateContext, NMVersion)
    
    
    /**
     * Check the properties of the class to be within acceptable ranges, ensuring
     * that any mandatory values are non-null. This method checks all attributes
     * of the instance.
     *
     * @param context Validation context (object and tags)
     * @param apiVersion NM API version for validation
     *
     * @return Returns a class type validation error containing validation details
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion apiVersion) {
        ClassTypeValidationError result = null;
        
        // With this class's isSupportedBy this branch is not taken; it takes effect when a
        // subclass reports a version as unsupported. The version error is created first and then
        // merged with the attribute errors below.
        if(!this.isSupportedBy(apiVersion)) {
            result = new ClassTypeValidationError();
            result.setUnsupportedVersion(apiVersion.format(3));
        } // End of if-block
        
        // Validate each attribute with its attribute engine
        final List<AttributeValidationError> attrErrors = this.validateAttributes(context, apiVersion);
        final String[] emErrors = null; // NA
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> vdpErrors = null; // None
        
        // Merges the version error, if any, with the attribute errors under this class's type id.
        result = ClassTypeEngine.add(this.typeId(), result, attrErrors, emErrors, vdpErrors);
        return result;
    } // End of validateClass(ValidateContext, NMVersion)
    
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion apiVersion) {
        // Unlike deepEquals, every attribute is validated whatever earlier ones returned, so all
        // errors are gathered in one pass.
        List<AttributeValidationError> result = null;
        
        final Engine engine = Engine.instance;
        
        // Attribute level validation
        result = AttributeEngine.add(result, engine._regulationId.validate(_regulationId, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._trafficVolumeId.validate(_trafficVolumeId, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._processStartTime.validate(_processStartTime, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._regulationPeriod.validate(_regulationPeriod, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._flightConfirmationFlag.validate(_flightConfirmationFlag, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._exemptionFromOthers.validate(_exemptionFromOthers, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._autoLink.validate(_autoLink, context, apiVersion)); // Atomic attribute validation
        // Primitives pass their null flag so the engine judges presence from the flag, not from
        // the leftover int.
        result = AttributeEngine.add(result, engine._windowWidth.validate(_windowWidth, _windowWidthNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._sliceWidth.validate(_sliceWidth, _sliceWidthNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._regulationCategory.validate(_regulationCategory, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._regulationDescription.validate(_regulationDescription, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._freeSlotModification.validate(_freeSlotModification, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._regulationReason.validate(_regulationReason, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._trafficVolumeDescription.validate(_trafficVolumeDescription, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._trafficVolumeSetId.validate(_trafficVolumeSetId, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._minFlightLevel.validate(_minFlightLevel, _minFlightLevelNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._maxFlightLevel.validate(_maxFlightLevel, _maxFlightLevelNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._anmDescription.validate(_anmDescription, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._flightDelay.validate(_flightDelay, _flightDelayNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._numberOfPeriodEndSlots.validate(_numberOfPeriodEndSlots, _numberOfPeriodEndSlotsNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._sliceOverload.validate(_sliceOverload, _sliceOverloadNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._segmentDelay.validate(_segmentDelay, _segmentDelayNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._unusedSegmentSlot.validate(_unusedSegmentSlot, _unusedSegmentSlotNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._overloadSegmentSlot.validate(_overloadSegmentSlot, _overloadSegmentSlotNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._timeBandEquity.validate(_timeBandEquity, _timeBandEquityNull, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._publicationStatus.validate(_publicationStatus, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._subPeriods.validate(_subPeriods, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._timeBands.validate(_timeBands, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._allowanceSubPeriods.validate(_allowanceSubPeriods, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._supplSubPeriods.validate(_supplSubPeriods, context, apiVersion)); // Atomic attribute validation
        result = AttributeEngine.add(result, engine._linkedRegulations.validate(_linkedRegulations, context, apiVersion)); // Atomic attribute validation
        
        return result;
    } // End of validateAttributes(ValidateContext, NMVersion)
    
    
    @Override
    public AmeRegulationInfo deepCopy(CopyContext context) {
        // The copy starts from the no-argument constructor, so every primitive starts unset until
        // deepCopyAttributes overwrites its flag.
        final AmeRegulationInfo copy = new AmeRegulationInfo();
        
        // Deep copy all attributes
        this.deepCopyAttributes(copy, context);
        return copy;
    } // End of deepCopy(CopyContext)
    
    
    /**
     * Every field must be copied here. One left out keeps its default in the copy, which is null
     * for objects and unset for primitives, and the copy would then differ from the source under
     * deepEquals.
     */
    protected void deepCopyAttributes(AmeRegulationInfo copy, CopyContext context) {
        final Engine engine = Engine.instance;
        
        // Deep copy all attributes
        copy._regulationId = (String) engine._regulationId.deepCopy(_regulationId, context);
        copy._trafficVolumeId = (String) engine._trafficVolumeId.deepCopy(_trafficVolumeId, context);
        copy._processStartTime = (DateTime) engine._processStartTime.deepCopy(_processStartTime, context);
        copy._regulationPeriod = (Period) engine._regulationPeriod.deepCopy(_regulationPeriod, context);
        copy._flightConfirmationFlag = (FlightConfirmationFlag) engine._flightConfirmationFlag.deepCopy(_flightConfirmationFlag, context);
        copy._exemptionFromOthers = (StatusYesNo) engine._exemptionFromOthers.deepCopy(_exemptionFromOthers, context);
        copy._autoLink = (StatusYesNo) engine._autoLink.deepCopy(_autoLink, context);
        // Primitives are copied directly together with their null flag, so an unset attribute
        // stays unset in the copy and its leftover int is carried over unchanged.
        copy._windowWidth = _windowWidth; copy._windowWidthNull = _windowWidthNull;
        copy._sliceWidth = _sliceWidth; copy._sliceWidthNull = _sliceWidthNull;
        copy._regulationCategory = (RegulationCategory) engine._regulationCategory.deepCopy(_regulationCategory, context);
        copy._regulationDescription = (String) engine._regulationDescription.deepCopy(_regulationDescription, context);
        copy._freeSlotModification = (DateTime) engine._freeSlotModification.deepCopy(_freeSlotModification, context);
        copy._regulationReason = (RegulationReason) engine._regulationReason.deepCopy(_regulationReason, context);
        copy._trafficVolumeDescription = (String) engine._trafficVolumeDescription.deepCopy(_trafficVolumeDescription, context);
        copy._trafficVolumeSetId = (String) engine._trafficVolumeSetId.deepCopy(_trafficVolumeSetId, context);
        copy._minFlightLevel = _minFlightLevel; copy._minFlightLevelNull = _minFlightLevelNull;
        copy._maxFlightLevel = _maxFlightLevel; copy._maxFlightLevelNull = _maxFlightLevelNull;
        copy._anmDescription = (String) engine._anmDescription.deepCopy(_anmDescription, context);
        copy._flightDelay = _flightDelay; copy._flightDelayNull = _flightDelayNull;
        copy._numberOfPeriodEndSlots = _numberOfPeriodEndSlots; copy._numberOfPeriodEndSlotsNull = _numberOfPeriodEndSlotsNull;
        copy._sliceOverload = _sliceOverload; copy._sliceOverloadNull = _sliceOverloadNull;
        copy._segmentDelay = _segmentDelay; copy._segmentDelayNull = _segmentDelayNull;
        copy._unusedSegmentSlot = _unusedSegmentSlot; copy._unusedSegmentSlotNull = _unusedSegmentSlotNull;
        copy._overloadSegmentSlot = _overloadSegmentSlot; copy._overloadSegmentSlotNull = _overloadSegmentSlotNull;
        copy._timeBandEquity = _timeBandEquity; copy._timeBandEquityNull = _timeBandEquityNull;
        copy._publicationStatus = (PublicationStatus) engine._publicationStatus.deepCopy(_publicationStatus, context);
        copy._subPeriods = (AmeSubPeriod[]) engine._subPeriods.deepCopy(_subPeriods, context);
        copy._timeBands = (int[]) engine._timeBands.deepCopy(_timeBands, context);
        copy._allowanceSubPeriods = (AmeAllowanceSubPeriod[]) engine._allowanceSubPeriods.deepCopy(_allowanceSubPeriods, context);
        copy._supplSubPeriods = (AmeSupplSubPeriod[]) engine._supplSubPeriods.deepCopy(_supplSubPeriods, context);
        copy._linkedRegulations = (String[]) engine._linkedRegulations.deepCopy(_linkedRegulations, context);
    } // End of deepCopyAttributes(AmeRegulationInfo, CopyContext)
    
    
    @Override
    public ClassTypeDelta delta(ModelObject reference, DeltaContext context) {
        // As can have circular references, tag this operation to stop stackOverflows
        final ClassTypeDelta result; // Delta result
        // The visited key is the (this, reference) pair by identity. The same object deltaed
        // against two different references is processed twice, while a cycle back to the same pair
        // stops at the check below.
        final IdentityPair<ModelObject> objectPair = new IdentityPair<ModelObject>(this, reference);
        
        // On a revisit the delta stored for the pair is returned. Only a non-null result is
        // stored, so a pair found equal is marked visited with no details recorded.
        if(context.wasVisited(objectPair)) {
            // Has already been delta'ed (must have circular reference)
            result = (ClassTypeDelta) context.getVisitedDetails(objectPair);
        } else {
            // Mark as visited
            context.setVisited(objectPair);
            
            // A null reference yields a delta holding only the null flags, left false for this
            // non-null object and right true for the missing reference. No attribute is compared.
            if(reference == null) {
                // Delta of non-null against null
                result = new ClassTypeDelta();
                
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else if(!this.typeId().equals(reference.typeId())) {
                // Mismatched class types for deltas, provide type id deltas for context and terminate
                result = new ClassTypeDelta();
                
                // When the type ids differ only the two ids are reported and no attribute is
                // compared, because the reference cannot be read as an AmeRegulationInfo.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(reference.typeId());
                
                // Set type id delta
                result.setTypeIdDelta(typeIdDelta);
            } else {
                // Now delta all attributes (since typeIds match)
                final List<AttributeDelta> attrDeltas = this.deltaAttributes((AmeRegulationInfo)reference, context);
                
                // The cast to AmeRegulationInfo above relies on a matching type id meaning the
                // reference is this class. A null list means no attribute reported a difference,
                // and the method then returns null rather than an empty ClassTypeDelta, so callers
                // must read null as no change.
                if(attrDeltas != null) {
                    // Only instantiate the delta if there are actual deltas to store
                    result = new ClassTypeDelta();
                    result.setTypeId(this.typeId());
                    
                    final AttributeDelta[] adeltas = new AttributeDelta[attrDeltas.size()];
                    // The array is sized to the list, so toArray fills it in place and its return
                    // value can be ignored.
                    attrDeltas.toArray(adeltas);
                    result.setAttributeDeltas(adeltas);
                } else {
                    // No deltas
                    result = null;
                } // End of if-else block
            } // End of if-else block
            
            if(result != null) {
                // Record the delta for this pair in the delta context
                context.setVisitedDetails(objectPair, result);
            } // End of if-block
        } // End of if-else block
        
        return result;
    } // End of delta(ModelObject, DeltaContext)
    
    
    protected List<AttributeDelta> deltaAttributes(AmeRegulationInfo reference, DeltaContext context) {
        List<AttributeDelta> result = null; // No deltas
        final Engine engine = Engine.instance;
        // The policy is looked up by TYPE_ID, so changing that id disconnects any policy
        // registered for this class.
        final ClassDeltaPolicy policy = context.getPolicy(TYPE_ID); // Get class delta policy
        
        // With no policy every attribute is compared with its engine's default algorithm. With a
        // policy, attributes it does not name are skipped entirely and produce no delta even when
        // they differ.
        if(policy == null) {
            // Do default delta
            result = AttributeEngine.add(result, engine._regulationId.delta(_regulationId, reference._regulationId, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._trafficVolumeId.delta(_trafficVolumeId, reference._trafficVolumeId, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._processStartTime.delta(_processStartTime, reference._processStartTime, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._regulationPeriod.delta(_regulationPeriod, reference._regulationPeriod, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._flightConfirmationFlag.delta(_flightConfirmationFlag, reference._flightConfirmationFlag, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._exemptionFromOthers.delta(_exemptionFromOthers, reference._exemptionFromOthers, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._autoLink.delta(_autoLink, reference._autoLink, context)); // Atomic attribute delta
            // The ternaries box a set primitive to Integer and pass null for an unset one, so a
            // leftover int kept by setXNull never reaches a delta. Two unset attributes both
            // arrive as null.
            result = AttributeEngine.add(result, engine._windowWidth.delta(_windowWidthNull ? null : _windowWidth, reference._windowWidthNull ? null : reference._windowWidth, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._sliceWidth.delta(_sliceWidthNull ? null : _sliceWidth, reference._sliceWidthNull ? null : reference._sliceWidth, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._regulationCategory.delta(_regulationCategory, reference._regulationCategory, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._regulationDescription.delta(_regulationDescription, reference._regulationDescription, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._freeSlotModification.delta(_freeSlotModification, reference._freeSlotModification, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._regulationReason.delta(_regulationReason, reference._regulationReason, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._trafficVolumeDescription.delta(_trafficVolumeDescription, reference._trafficVolumeDescription, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._trafficVolumeSetId.delta(_trafficVolumeSetId, reference._trafficVolumeSetId, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._minFlightLevel.delta(_minFlightLevelNull ? null : _minFlightLevel, reference._minFlightLevelNull ? null : reference._minFlightLevel, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._maxFlightLevel.delta(_maxFlightLevelNull ? null : _maxFlightLevel, reference._maxFlightLevelNull ? null : reference._maxFlightLevel, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._anmDescription.delta(_anmDescription, reference._anmDescription, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._flightDelay.delta(_flightDelayNull ? null : _flightDelay, reference._flightDelayNull ? null : reference._flightDelay, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._numberOfPeriodEndSlots.delta(_numberOfPeriodEndSlotsNull ? null : _numberOfPeriodEndSlots, reference._numberOfPeriodEndSlotsNull ? null : reference._numberOfPeriodEndSlots, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._sliceOverload.delta(_sliceOverloadNull ? null : _sliceOverload, reference._sliceOverloadNull ? null : reference._sliceOverload, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._segmentDelay.delta(_segmentDelayNull ? null : _segmentDelay, reference._segmentDelayNull ? null : reference._segmentDelay, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._unusedSegmentSlot.delta(_unusedSegmentSlotNull ? null : _unusedSegmentSlot, reference._unusedSegmentSlotNull ? null : reference._unusedSegmentSlot, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._overloadSegmentSlot.delta(_overloadSegmentSlotNull ? null : _overloadSegmentSlot, reference._overloadSegmentSlotNull ? null : reference._overloadSegmentSlot, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._timeBandEquity.delta(_timeBandEquityNull ? null : _timeBandEquity, reference._timeBandEquityNull ? null : reference._timeBandEquity, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._publicationStatus.delta(_publicationStatus, reference._publicationStatus, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._subPeriods.delta(_subPeriods, reference._subPeriods, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._timeBands.delta(_timeBands, reference._timeBands, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._allowanceSubPeriods.delta(_allowanceSubPeriods, reference._allowanceSubPeriods, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._supplSubPeriods.delta(_supplSubPeriods, reference._supplSubPeriods, context)); // Atomic attribute delta
            result = AttributeEngine.add(result, engine._linkedRegulations.delta(_linkedRegulations, reference._linkedRegulations, context)); // Atomic attribute delta
        } else {
            // Only the attributes named by the policy, each with the policy's algorithm
            if(policy.containsAttribute(Attributes.regulationId)) {
                // Each named attribute uses the algorithm the policy maps to it instead of the
                // engine default.
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.regulationId);
                result = AttributeEngine.add(result, engine._regulationId.delta(_regulationId, reference._regulationId, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.trafficVolumeId)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.trafficVolumeId);
                result = AttributeEngine.add(result, engine._trafficVolumeId.delta(_trafficVolumeId, reference._trafficVolumeId, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.processStartTime)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.processStartTime);
                result = AttributeEngine.add(result, engine._processStartTime.delta(_processStartTime, reference._processStartTime, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.regulationPeriod)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.regulationPeriod);
                result = AttributeEngine.add(result, engine._regulationPeriod.delta(_regulationPeriod, reference._regulationPeriod, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.flightConfirmationFlag)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.flightConfirmationFlag);
                result = AttributeEngine.add(result, engine._flightConfirmationFlag.delta(_flightConfirmationFlag, reference._flightConfirmationFlag, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.exemptionFromOthers)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.exemptionFromOthers);
                result = AttributeEngine.add(result, engine._exemptionFromOthers.delta(_exemptionFromOthers, reference._exemptionFromOthers, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.autoLink)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.autoLink);
                result = AttributeEngine.add(result, engine._autoLink.delta(_autoLink, reference._autoLink, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.windowWidth)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.windowWidth);
                // Unset primitives are passed as null here too, exactly as in the default branch.
                result = AttributeEngine.add(result, engine._windowWidth.delta(_windowWidthNull ? null : _windowWidth, reference._windowWidthNull ? null : reference._windowWidth, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.sliceWidth)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.sliceWidth);
                result = AttributeEngine.add(result, engine._sliceWidth.delta(_sliceWidthNull ? null : _sliceWidth, reference._sliceWidthNull ? null : reference._sliceWidth, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.regulationCategory)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.regulationCategory);
                result = AttributeEngine.add(result, engine._regulationCategory.delta(_regulationCategory, reference._regulationCategory, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.regulationDescription)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.regulationDescription);
                result = AttributeEngine.add(result, engine._regulationDescription.delta(_regulationDescription, reference._regulationDescription, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.freeSlotModification)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.freeSlotModification);
                result = AttributeEngine.add(result, engine._freeSlotModification.delta(_freeSlotModification, reference._freeSlotModification, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.regulationReason)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.regulationReason);
                result = AttributeEngine.add(result, engine._regulationReason.delta(_regulationReason, reference._regulationReason, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.trafficVolumeDescription)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.trafficVolumeDescription);
                result = AttributeEngine.add(result, engine._trafficVolumeDescription.delta(_trafficVolumeDescription, reference._trafficVolumeDescription, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.trafficVolumeSetId)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.trafficVolumeSetId);
                result = AttributeEngine.add(result, engine._trafficVolumeSetId.delta(_trafficVolumeSetId, reference._trafficVolumeSetId, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.minFlightLevel)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.minFlightLevel);
                result = AttributeEngine.add(result, engine._minFlightLevel.delta(_minFlightLevelNull ? null : _minFlightLevel, reference._minFlightLevelNull ? null : reference._minFlightLevel, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.maxFlightLevel)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.maxFlightLevel);
                result = AttributeEngine.add(result, engine._maxFlightLevel.delta(_maxFlightLevelNull ? null : _maxFlightLevel, reference._maxFlightLevelNull ? null : reference._maxFlightLevel, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.anmDescription)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.anmDescription);
                result = AttributeEngine.add(result, engine._anmDescription.delta(_anmDescription, reference._anmDescription, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.flightDelay)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.flightDelay);
                result = AttributeEngine.add(result, engine._flightDelay.delta(_flightDelayNull ? null : _flightDelay, reference._flightDelayNull ? null : reference._flightDelay, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.numberOfPeriodEndSlots)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.numberOfPeriodEndSlots);
                result = AttributeEngine.add(result, engine._numberOfPeriodEndSlots.delta(_numberOfPeriodEndSlotsNull ? null : _numberOfPeriodEndSlots, reference._numberOfPeriodEndSlotsNull ? null : reference._numberOfPeriodEndSlots, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.sliceOverload)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.sliceOverload);
                result = AttributeEngine.add(result, engine._sliceOverload.delta(_sliceOverloadNull ? null : _sliceOverload, reference._sliceOverloadNull ? null : reference._sliceOverload, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.segmentDelay)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.segmentDelay);
                result = AttributeEngine.add(result, engine._segmentDelay.delta(_segmentDelayNull ? null : _segmentDelay, reference._segmentDelayNull ? null : reference._segmentDelay, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.unusedSegmentSlot)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.unusedSegmentSlot);
                result = AttributeEngine.add(result, engine._unusedSegmentSlot.delta(_unusedSegmentSlotNull ? null : _unusedSegmentSlot, reference._unusedSegmentSlotNull ? null : reference._unusedSegmentSlot, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.overloadSegmentSlot)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.overloadSegmentSlot);
                result = AttributeEngine.add(result, engine._overloadSegmentSlot.delta(_overloadSegmentSlotNull ? null : _overloadSegmentSlot, reference._overloadSegmentSlotNull ? null : reference._overloadSegmentSlot, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.timeBandEquity)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.timeBandEquity);
                result = AttributeEngine.add(result, engine._timeBandEquity.delta(_timeBandEquityNull ? null : _timeBandEquity, reference._timeBandEquityNull ? null : reference._timeBandEquity, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.publicationStatus)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.publicationStatus);
                result = AttributeEngine.add(result, engine._publicationStatus.delta(_publicationStatus, reference._publicationStatus, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.subPeriods)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.subPeriods);
                result = AttributeEngine.add(result, engine._subPeriods.delta(_subPeriods, reference._subPeriods, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.timeBands)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.timeBands);
                result = AttributeEngine.add(result, engine._timeBands.delta(_timeBands, reference._timeBands, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.allowanceSubPeriods)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.allowanceSubPeriods);
                result = AttributeEngine.add(result, engine._allowanceSubPeriods.delta(_allowanceSubPeriods, reference._allowanceSubPeriods, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.supplSubPeriods)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.supplSubPeriods);
                result = AttributeEngine.add(result, engine._supplSubPeriods.delta(_supplSubPeriods, reference._supplSubPeriods, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
            if(policy.containsAttribute(Attributes.linkedRegulations)) {
                final TypeDeltaAlgorithm policyFunction = policy.getTypeDeltaAlgorithm(Attributes.linkedRegulations);
                result = AttributeEngine.add(result, engine._linkedRegulations.delta(_linkedRegulations, reference._linkedRegulations, policyFunction, context)); // Atomic attribute delta
            } // End of if-block
        } // End of policy handling
        
        return result;
    } // End of deltaAttributes(AmeRegulationInfo, DeltaContext)
    
    
    /**
     * Enumeration containing all attributes of the AmeRegulationInfo class.
     */
    public enum Attributes implements Versioned {
        /** Attribute regulationId. **/
        regulationId,
        /** Attribute trafficVolumeId. **/
        trafficVolumeId,
        /** Attribute processStartTime. **/
        processStartTime,
        /** Attribute regulationPeriod. **/
        regulationPeriod,
        /** Attribute flightConfirmationFlag. **/
        flightConfirmationFlag,
        /** Attribute exemptionFromOthers. **/
        exemptionFromOthers,
        /** Attribute autoLink. **/
        autoLink,
        /** Attribute windowWidth. **/
        windowWidth,
        /** Attribute sliceWidth. **/
        sliceWidth,
        /** Attribute regulationCategory. **/
        regulationCategory,
        /** Attribute regulationDescription. **/
        regulationDescription,
        /** Attribute freeSlotModification. **/
        freeSlotModification,
        /** Attribute regulationReason. **/
        regulationReason,
        /** Attribute trafficVolumeDescription. **/
        trafficVolumeDescription,
        /** Attribute trafficVolumeSetId. **/
        trafficVolumeSetId,
        /** Attribute minFlightLevel. **/
        minFlightLevel,
        /** Attribute maxFlightLevel. **/
        maxFlightLevel,
        /** Attribute anmDescription. **/
        anmDescription,
        /** Attribute flightDelay. **/
        flightDelay,
        /** Attribute numberOfPeriodEndSlots. **/
        numberOfPeriodEndSlots,
        /** Attribute sliceOverload. **/
        sliceOverload,
        /** Attribute segmentDelay. **/
        segmentDelay,
        /** Attribute unusedSegmentSlot. **/
        unusedSegmentSlot,
        /** Attribute overloadSegmentSlot. **/
        overloadSegmentSlot,
        /** Attribute timeBandEquity. **/
        timeBandEquity,
        /** Attribute publicationStatus. **/
        publicationStatus,
        /** Attribute subPeriods. **/
        subPeriods,
        /** Attribute timeBands. **/
        timeBands,
        /** Attribute allowanceSubPeriods. **/
        allowanceSubPeriods,
        /** Attribute supplSubPeriods. **/
        supplSubPeriods,
        /** Attribute linkedRegulations. **/
        linkedRegulations;
        
        @Override
        public boolean isSupportedBy(NMVersion apiVersion) {
            // Every attribute is reported as supported by all API versions.
            return true; // Supported by all apiVersions
        } // End of isSupportedBy()
    } // End of enum Attributes
    
    
    @Override
    public boolean isSupportedBy(NMVersion apiVersion) {
        return true; // Supported by all apiVersions
    } // End of isSupportedBy()
    
    /**
     * Static engine singleton for tag and data manipulation. This class can be
     * used to manipulate a completed instance of the parent object.
     *
     * @see TypeEngine
     * @see AttributeEngine
     */
    public static class Engine extends ClassEngine {
        
        /** Active Engine for class processing operations **/
        public static final Engine instance = new Engine(AmeRegulationInfo.class, false, false);
        
        // Attribute engines
        public AttributeEngine<Attributes> _regulationId;
        public AttributeEngine<Attributes> _trafficVolumeId;
        public AttributeEngine<Attributes> _processStartTime;
        public AttributeEngine<Attributes> _regulationPeriod;
        public AttributeEngine<Attributes> _flightConfirmationFlag;
        public AttributeEngine<Attributes> _exemptionFromOthers;
        public AttributeEngine<Attributes> _autoLink;
        public AttributeEngine<Attributes> _windowWidth;
        public AttributeEngine<Attributes> _sliceWidth;
        public AttributeEngine<Attributes> _regulationCategory;
        public AttributeEngine<Attributes> _regulationDescription;
        public AttributeEngine<Attributes> _freeSlotModification;
        public AttributeEngine<Attributes> _regulationReason;
        public AttributeEngine<Attributes> _trafficVolumeDescription;
        public AttributeEngine<Attributes> _trafficVolumeSetId;
        public AttributeEngine<Attributes> _minFlightLevel;
        public AttributeEngine<Attributes> _maxFlightLevel;
        public AttributeEngine<Attributes> _anmDescription;
        public AttributeEngine<Attributes> _flightDelay;
        public AttributeEngine<Attributes> _numberOfPeriodEndSlots;
        public AttributeEngine<Attributes> _sliceOverload;
        public AttributeEngine<Attributes> _segmentDelay;
        public AttributeEngine<Attributes> _unusedSegmentSlot;
        public AttributeEngine<Attributes> _overloadSegmentSlot;
        public AttributeEngine<Attributes> _timeBandEquity;
        public AttributeEngine<Attributes> _publicationStatus;
        public AttributeEngine<Attributes> _subPeriods;
        public AttributeEngine<Attributes> _timeBands;
        public AttributeEngine<Attributes> _allowanceSubPeriods;
        public AttributeEngine<Attributes> _supplSubPeriods;
        public AttributeEngine<Attributes> _linkedRegulations;
        
        
        /** Construct new instance */
        protected Engine(Class<?> classType, boolean isAbstract, boolean isFinal) {
            super((Class) classType, isAbstract, isFinal);
        } // End of Engine()
        
        
        /**
         * The attribute engines are built here, not in the constructor. Until this runs every
         * engine field is null, and the outer class's deepEquals, validate, deepCopy and delta
         * would throw NullPointerException on their first engine access.
         */
        @Override
        protected void initialise() {
            super.initialise(); // Initialise class engine first
            
            // Affecting validation contexts, shared by all attribute engines
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> validationTags =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            AttributeEngine<Attributes> attrEngine;
            
            // Create engine for regulationId (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.regulationId, false,
                new TypedefTypeEngine(RegulationIdEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._regulationId = attrEngine;
            
            // Create engine for trafficVolumeId (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.trafficVolumeId, false,
                new TypedefTypeEngine(TrafficVolumeIdEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._trafficVolumeId = attrEngine;
            
            // Create engine for processStartTime (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.processStartTime, false,
                new ClassTypeEngine(DateTime.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._processStartTime = attrEngine;
            
            // Create engine for regulationPeriod (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.regulationPeriod, false,
                new ClassTypeEngine(Period.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._regulationPeriod = attrEngine;
            
            // Create engine for flightConfirmationFlag (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.flightConfirmationFlag, false,
                new EnumTypeEngine(FlightConfirmationFlag.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._flightConfirmationFlag = attrEngine;
            
            // Create engine for exemptionFromOthers (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.exemptionFromOthers, false,
                new EnumTypeEngine(StatusYesNo.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._exemptionFromOthers = attrEngine;
            
            // Create engine for autoLink (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.autoLink, false,
                new EnumTypeEngine(StatusYesNo.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._autoLink = attrEngine;
            
            // Create engine for windowWidth (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.windowWidth, false,
                new TypedefTypeEngine(TimeElapsedEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._windowWidth = attrEngine;
            
            // Create engine for sliceWidth (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.sliceWidth, false,
                new TypedefTypeEngine(TimeElapsedEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._sliceWidth = attrEngine;
            
            // Create engine for regulationCategory (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.regulationCategory, false,
                new EnumTypeEngine(RegulationCategory.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._regulationCategory = attrEngine;
            
            // Create engine for regulationDescription (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.regulationDescription, false,
                new TypedefTypeEngine(VarDescriptionEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._regulationDescription = attrEngine;
            
            // Create engine for freeSlotModification (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.freeSlotModification, false,
                new ClassTypeEngine(DateTime.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._freeSlotModification = attrEngine;
            
            // Create engine for regulationReason (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.regulationReason, false,
                new EnumTypeEngine(RegulationReason.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._regulationReason = attrEngine;
            
            // Create engine for trafficVolumeDescription (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.trafficVolumeDescription, false,
                new TypedefTypeEngine(VarDescriptionEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._trafficVolumeDescription = attrEngine;
            
            // Create engine for trafficVolumeSetId (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.trafficVolumeSetId, false,
                new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._trafficVolumeSetId = attrEngine;
            
            // Create engine for minFlightLevel (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.minFlightLevel, false,
                new TypedefTypeEngine(FlightLevelEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._minFlightLevel = attrEngine;
            
            // Create engine for maxFlightLevel (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.maxFlightLevel, false,
                new TypedefTypeEngine(FlightLevelEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            // The minimum and maximum flight levels share FlightLevelEngine and are validated
            // separately; validateClass checks no relation between them.
            this._maxFlightLevel = attrEngine;
            
            // Create engine for anmDescription (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.anmDescription, false,
                new TypedefTypeEngine(VarDescriptionEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._anmDescription = attrEngine;
            
            // Create engine for flightDelay (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.flightDelay, false,
                new TypedefTypeEngine(TimeElapsedEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._flightDelay = attrEngine;
            
            // Create engine for numberOfPeriodEndSlots (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.numberOfPeriodEndSlots, false,
                new TypedefTypeEngine(NumberOfPeriodEndSlotsEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._numberOfPeriodEndSlots = attrEngine;
            
            // Create engine for sliceOverload (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.sliceOverload, false,
                new TypedefTypeEngine(PercentageEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._sliceOverload = attrEngine;
            
            // Create engine for segmentDelay (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.segmentDelay, false,
                new TypedefTypeEngine(TimeElapsedEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._segmentDelay = attrEngine;
            
            // Create engine for unusedSegmentSlot (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.unusedSegmentSlot, false,
                new TypedefTypeEngine(PercentageEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._unusedSegmentSlot = attrEngine;
            
            // Create engine for overloadSegmentSlot (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.overloadSegmentSlot, false,
                new TypedefTypeEngine(PercentageEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._overloadSegmentSlot = attrEngine;
            
            // Create engine for timeBandEquity (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.timeBandEquity, false,
                new TypedefTypeEngine(PercentageEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            // sliceOverload, unusedSegmentSlot, overloadSegmentSlot and timeBandEquity all use
            // PercentageEngine, so they follow one set of value rules.
            this._timeBandEquity = attrEngine;
            
            // Create engine for publicationStatus (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.publicationStatus, false,
                new EnumTypeEngine(PublicationStatus.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._publicationStatus = attrEngine;
            
            // Create engine for subPeriods (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.subPeriods, false,
                new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AmeSubPeriod.Engine.instance)),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._subPeriods = attrEngine;
            
            // Create engine for timeBands (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.timeBands, false,
                new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(TimeElapsedEngine.instance)),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            // Each timeBands element uses TimeElapsedEngine, the same typedef as windowWidth,
            // sliceWidth, flightDelay and segmentDelay.
            this._timeBands = attrEngine;
            
            // Create engine for allowanceSubPeriods (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.allowanceSubPeriods, false,
                new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AmeAllowanceSubPeriod.Engine.instance)),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._allowanceSubPeriods = attrEngine;
            
            // Create engine for supplSubPeriods (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.supplSubPeriods, false,
                new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AmeSupplSubPeriod.Engine.instance)),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            this._supplSubPeriods = attrEngine;
            
            // Create engine for linkedRegulations (attribute)
            attrEngine = new AttributeEngine<Attributes>(Attributes.linkedRegulations, false,
                new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(RegulationIdEngine.instance)),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                validationTags);
            // Each linkedRegulations element uses RegulationIdEngine, the same typedef as
            // regulationId, so both follow one set of rules.
            this._linkedRegulations = attrEngine;
        } // End of initialise()
        
        
        @Override
        public AmeRegulationInfo create() {
            // The new instance has every object attribute null and every primitive attribute
            // unset.
            return new AmeRegulationInfo();
        } // End of create()
    } // End of class Engine
    
} // End of class AmeRegulationInfo

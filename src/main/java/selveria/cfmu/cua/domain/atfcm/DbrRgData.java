/*
 * Holds the attributes of one regulation-data reply and implements the exchange-model operations
 * on them: deep copy, deep equality, validation against an NMVersion, and attribute delta. Eight
 * int attributes are each paired with a boolean flag that marks them absent; the other attributes
 * are absent when null. Copy, equality, validation and delta each handle the Reply superclass part
 * first. They then walk the same attribute list in one fixed order, handing every attribute to its
 * own AttributeEngine on the static Engine singleton. Validation and delta cache results per
 * context, so an object met again is not reprocessed.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.flight.shared.RegulationReason;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every attribute appears in the same sequence in the fields, deepEquals, validateAttributes,
 * deepCopyAttributes, both branches of deltaAttributes, the Attributes enum and Engine.initialise.
 * A new attribute has to be added to each of these places, or the operations that miss it will
 * skip it without any error.
 */
public class DbrRgData extends Reply {

    /**
     * Fixed serialization version used by Java serialization through the class hierarchy; it stays
     * 1 whatever attributes are added or removed below.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), used as the type of validation errors and attribute deltas built here,
     * and used as the key when deltaAttributes asks the DeltaContext for a per-class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_DbrRgData";

    /**
     * Plain string attribute stored as given; its engine wraps RegulationIdEngine, the same
     * element engine later used for linkedRegulations.
     */
    private String _regulationId;
    /**
     * _unused is handled like every other attribute: setUnused and getUnused read and write it,
     * and it is copied, compared, validated and diffed through its own engine.
     */
    private DateTime _unused;
    private String _trafficVolumeId;
    private DateTime _processStartTime;
    /**
     * Holds the caller's Period reference; it is replaced only through setRegulationPeriod or
     * deepCopyAttributes.
     */
    private Period _regulationPeriod;
    private StatusYesNo _exemptionFromOthers;
    private StatusYesNo _autoLink;
    /**
     * Primitive attributes cannot hold null, so each int is paired with a Null flag, and the value
     * counts only while that flag is false.
     */
    private int _windowWidth;
    /**
     * Starts true, so a new object reports windowWidth as absent even though the int already holds
     * 0. Only setWindowWidth or deepCopyAttributes clears it, and every other flag below follows
     * the same rule.
     */
    private boolean _windowWidthNull = true;
    private int _sliceWidth;
    private boolean _sliceWidthNull = true;
    /**
     * Enum-typed attributes are absent when null and are backed by enum engines in
     * Engine.initialise.
     */
    private RegulationCategory _regulationCategory;
    private RegulationActivity _regulationActivity;
    private String _trafficVolumeDescription;
    private RegulationReason _regulationReason;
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
    private int _timebandEquity;
    private boolean _timebandEquityNull = true;
    /**
     * The four array attributes and linkedRegulations keep whatever array the setter received; the
     * arrays may be null.
     */
    private RegDataReplySubPeriod[] _subPeriods;
    private int[] _timeBands;
    private RegDataReplyAllowanceSubPeriod[] _allowanceSubPeriods;
    private RegDataReplySupplementarySubPeriod[] _supplementarySubPeriods;
    private String[] _linkedRegulations;


    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so the delta identity of a reply is the instance, not an
     * attribute value such as the regulation ID.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Returns the type ID for the given class.
     * @param invokerClass the class that requested the type ID
     * @return the type ID
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Both this class and its immediate superclass map to TYPE_ID, so a call passing
        // Reply.class on a DbrRgData gets "_atfcm_DbrRgData". Any other class, such as an ancestor
        // further up, falls through to Reply's own rule.
        if (invokerClass == DbrRgData.class || invokerClass == DbrRgData.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    public void setRegulationId(final String value) {
        _regulationId = value;
    }

    public String getRegulationId() {
        return _regulationId;
    }

    public void setUnused(final DateTime value) {
        _unused = value;
    }

    public DateTime getUnused() {
        return _unused;
    }

    public void setTrafficVolumeId(final String value) {
        _trafficVolumeId = value;
    }

    public String getTrafficVolumeId() {
        return _trafficVolumeId;
    }

    public void setProcessStartTime(final DateTime value) {
        _processStartTime = value;
    }

    public DateTime getProcessStartTime() {
        return _processStartTime;
    }

    /**
     * Stores the caller's Period reference without copying it, so later changes to that Period
     * object are visible through this reply.
     */
    public void setRegulationPeriod(final Period value) {
        _regulationPeriod = value; 
    }

    public Period getRegulationPeriod() {
        return _regulationPeriod;
    }

    public void setExemptionFromOthers(final StatusYesNo value) {
        _exemptionFromOthers = value;
    }

    public StatusYesNo getExemptionFromOthers() {
        return _exemptionFromOthers;
    }

    public void setAutoLink(final StatusYesNo value) {
        _autoLink = value;
    }

    public StatusYesNo getAutoLink() {
        return _autoLink;
    }

    /**
     * Storing a value also marks it present, so 0 stored here is a real value and not the same as
     * absent.
     */
    public void setWindowWidth(final int value) {
        _windowWidth = value;
        _windowWidthNull = false;
    }

    /**
     * Reading an absent value throws UndefinedPrimitiveFieldException carrying the attribute name
     * instead of returning the default or a previous int. Callers that may see an absent value
     * should test isWindowWidthNull first.
     */
    public int getWindowWidth() {
        if (_windowWidthNull) {
            throw new UndefinedPrimitiveFieldException("windowWidth");
        }
        return _windowWidth;
    }

    /**
     * Marks the attribute absent but leaves the old int in _windowWidth. For example, after
     * setWindowWidth(30) and then this call, getWindowWidth throws, yet deepCopyAttributes still
     * copies 30 together with the true flag.
     */
    public void setWindowWidthNull() {
        _windowWidthNull = true;
    }

    /**
     * This is the only way to test for presence without risking the exception from getWindowWidth.
     */
    public boolean isWindowWidthNull() {
        return _windowWidthNull;
    }

    /**
     * Same value-and-flag pattern as windowWidth: this setter clears the flag, setSliceWidthNull
     * sets it, and the getter throws while it is set.
     */
    public void setSliceWidth(final int value) {
        _sliceWidth = value;
        _sliceWidthNull = false;
    }

    public int getSliceWidth() {
        // The name passed to the exception matches the Attributes constant sliceWidth, as it does
        // for every primitive getter here.
        if (_sliceWidthNull) {
            throw new UndefinedPrimitiveFieldException("sliceWidth");
        }
        return _sliceWidth;
    }

    public void setSliceWidthNull() {
        _sliceWidthNull = true;
    }

    public boolean isSliceWidthNull() {
        return _sliceWidthNull;
    }

    public void setRegulationCategory(final RegulationCategory value) {
        _regulationCategory = value;
    }

    public RegulationCategory getRegulationCategory() {
        return _regulationCategory;
    }

    public void setRegulationActivity(final RegulationActivity value) {
        _regulationActivity = value;
    }

    public RegulationActivity getRegulationActivity() {
        return _regulationActivity;
    }

    public void setTrafficVolumeDescription(final String value) {
        _trafficVolumeDescription = value;
    }

    public String getTrafficVolumeDescription() {
        return _trafficVolumeDescription;
    }

    public void setRegulationReason(final RegulationReason value) {
        _regulationReason = value;
    }

    public RegulationReason getRegulationReason() {
        return _regulationReason;
    }

    public void setFlightDelay(final int value) {
        _flightDelay = value;
        _flightDelayNull = false;
    }

    public int getFlightDelay() {
        // Throws until setFlightDelay has been called after creation, or called again after
        // setFlightDelayNull.
        if (_flightDelayNull) {
            throw new UndefinedPrimitiveFieldException("flightDelay");
        }
        return _flightDelay;
    }

    public void setFlightDelayNull() {
        _flightDelayNull = true;
    }

    public boolean isFlightDelayNull() {
        return _flightDelayNull;
    }

    public void setNumberOfPeriodEndSlots(final int value) {
        _numberOfPeriodEndSlots = value;
        _numberOfPeriodEndSlotsNull = false;
    }

    public int getNumberOfPeriodEndSlots() {
        if (_numberOfPeriodEndSlotsNull) {
            throw new UndefinedPrimitiveFieldException("numberOfPeriodEndSlots");
        }
        return _numberOfPeriodEndSlots;
    }

    /**
     * A later setNumberOfPeriodEndSlots(n) makes the attribute present again, now holding n.
     */
    public void setNumberOfPeriodEndSlotsNull() {
        _numberOfPeriodEndSlotsNull = true;
    }

    public boolean isNumberOfPeriodEndSlotsNull() {
        return _numberOfPeriodEndSlotsNull;
    }

    public void setSliceOverload(final int value) {
        _sliceOverload = value;
        _sliceOverloadNull = false;
    }

    public int getSliceOverload() {
        // sliceOverload is validated through PercentageLongEngine, but the getter itself applies
        // no range check and returns whatever int was stored.
        if (_sliceOverloadNull) {
            throw new UndefinedPrimitiveFieldException("sliceOverload");
        }
        return _sliceOverload;
    }

    public void setSliceOverloadNull() {
        _sliceOverloadNull = true;
    }

    public boolean isSliceOverloadNull() {
        return _sliceOverloadNull;
    }

    public void setSegmentDelay(final int value) {
        _segmentDelay = value;
        _segmentDelayNull = false;
    }

    public int getSegmentDelay() {
        // segmentDelay follows the same rule: the stored int is returned only while its flag is
        // false.
        if (_segmentDelayNull) {
            throw new UndefinedPrimitiveFieldException("segmentDelay");
        }
        return _segmentDelay;
    }

    public void setSegmentDelayNull() {
        _segmentDelayNull = true;
    }

    public boolean isSegmentDelayNull() {
        return _segmentDelayNull;
    }

    public void setUnusedSegmentSlot(final int value) {
        _unusedSegmentSlot = value;
        _unusedSegmentSlotNull = false;
    }

    public int getUnusedSegmentSlot() {
        if (_unusedSegmentSlotNull) {
            throw new UndefinedPrimitiveFieldException("unusedSegmentSlot");
        }
        return _unusedSegmentSlot;
    }

    public void setUnusedSegmentSlotNull() {
        _unusedSegmentSlotNull = true;
    }

    public boolean isUnusedSegmentSlotNull() {
        return _unusedSegmentSlotNull;
    }

    public void setOverloadSegmentSlot(final int value) {
        _overloadSegmentSlot = value;
        _overloadSegmentSlotNull = false;
    }

    public int getOverloadSegmentSlot() {
        if (_overloadSegmentSlotNull) {
            throw new UndefinedPrimitiveFieldException("overloadSegmentSlot");
        }
        return _overloadSegmentSlot;
    }

    public void setOverloadSegmentSlotNull() {
        _overloadSegmentSlotNull = true;
    }

    public boolean isOverloadSegmentSlotNull() {
        return _overloadSegmentSlotNull;
    }

    public void setTimebandEquity(final int value) {
        _timebandEquity = value;
        _timebandEquityNull = false;
    }

    public int getTimebandEquity() {
        if (_timebandEquityNull) {
            throw new UndefinedPrimitiveFieldException("timebandEquity");
        }
        return _timebandEquity;
    }

    public void setTimebandEquityNull() {
        _timebandEquityNull = true;
    }

    public boolean isTimebandEquityNull() {
        return _timebandEquityNull;
    }

    /**
     * No copy is made. The caller's array becomes this object's array, so later writes to it show
     * through here, and getSubPeriods hands out that same array. copy() goes through the array
     * engine instead.
     */
    public void setSubPeriods(final RegDataReplySubPeriod[] value) {
        _subPeriods = value;
    }

    public RegDataReplySubPeriod[] getSubPeriods() {
        return _subPeriods;
    }

    /**
     * Elements are plain ints with no absent marker of their own; only the array reference itself
     * can be null.
     */
    public void setTimeBands(final int[] value) {
        _timeBands = value;
    }

    public int[] getTimeBands() {
        return _timeBands;
    }

    public void setAllowanceSubPeriods(final RegDataReplyAllowanceSubPeriod[] value) {
        _allowanceSubPeriods = value;
    }

    public RegDataReplyAllowanceSubPeriod[] getAllowanceSubPeriods() {
        return _allowanceSubPeriods;
    }

    public void setSupplementarySubPeriods(final RegDataReplySupplementarySubPeriod[] value) {
        _supplementarySubPeriods = value;
    }

    public RegDataReplySupplementarySubPeriod[] getSupplementarySubPeriods() {
        return _supplementarySubPeriods;
    }

    /**
     * Each element is a String; Engine handles the elements with the same typedef engine type used
     * for regulationId.
     */
    public void setLinkedRegulations(final String[] value) {
        _linkedRegulations = value;
    }

    public String[] getLinkedRegulations() {
        return _linkedRegulations;
    }

    @Override
    public int hashCode() {
    	// Only the superclass hash is used, so none of the attributes declared here affect it. Two
    	// replies that differ only in, for example, regulationId hash the same.
    	int code = super.hashCode();    	
        return code;
    }

    /**
     * Creates a copy of this object and its children.
     * @return the newly allocated copy of the object
     */
    @Override
    public DbrRgData copy() {
        // Each call starts a fresh CopyContext for the IEM model type, so nothing is shared
        // between separate copy() calls; within one call the same context flows into every
        // attribute copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compare this object for equality with the given object.
     * @param o the object to compare for equality
     * @param context the context of the current search for inequality
     * @return true if this object is equal to the given one, false otherwise
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, EqualsContext context) {
        // The same instance is equal without further work. Otherwise the superclass attributes
        // must match and o must be a DbrRgData before any attribute declared here is compared.
        boolean equals = (this == o);
        // super.deepEquals runs before the instanceof test, so it receives any ComplexModelObject,
        // including objects of other classes.
        if (!equals && super.deepEquals(o, context) && o instanceof DbrRgData) {
            final DbrRgData that = (DbrRgData) o;
            // The && chain stops at the first attribute that differs. Int attributes hand both
            // their value and their Null flag to the engine, so absence is part of the comparison
            // rather than being seen as a plain 0.
            equals =
                    Engine.instance._regulationId.deepEquals(_regulationId, that._regulationId, context) &&
                    Engine.instance._unused.deepEquals(_unused, that._unused, context) &&
                    Engine.instance._trafficVolumeId.deepEquals(_trafficVolumeId, that._trafficVolumeId, context) &&
                    Engine.instance._processStartTime.deepEquals(_processStartTime, that._processStartTime, context) &&
                    Engine.instance._regulationPeriod.deepEquals(_regulationPeriod, that._regulationPeriod, context) &&
                    Engine.instance._exemptionFromOthers.deepEquals(_exemptionFromOthers, that._exemptionFromOthers, context) &&
                    Engine.instance._autoLink.deepEquals(_autoLink, that._autoLink, context) &&
                    Engine.instance._windowWidth.deepEquals(_windowWidth, _windowWidthNull, that._windowWidth, that._windowWidthNull, context) &&
                    Engine.instance._sliceWidth.deepEquals(_sliceWidth, _sliceWidthNull, that._sliceWidth, that._sliceWidthNull, context) &&
                    Engine.instance._regulationCategory.deepEquals(_regulationCategory, that._regulationCategory, context) &&
                    Engine.instance._regulationActivity.deepEquals(_regulationActivity, that._regulationActivity, context) &&
                    Engine.instance._trafficVolumeDescription.deepEquals(_trafficVolumeDescription, that._trafficVolumeDescription, context) &&
                    Engine.instance._regulationReason.deepEquals(_regulationReason, that._regulationReason, context) &&
                    Engine.instance._flightDelay.deepEquals(_flightDelay, _flightDelayNull, that._flightDelay, that._flightDelayNull, context) &&
                    Engine.instance._numberOfPeriodEndSlots.deepEquals(_numberOfPeriodEndSlots, _numberOfPeriodEndSlotsNull, that._numberOfPeriodEndSlots, that._numberOfPeriodEndSlotsNull, context) &&
                    Engine.instance._sliceOverload.deepEquals(_sliceOverload, _sliceOverloadNull, that._sliceOverload, that._sliceOverloadNull, context) &&
                    Engine.instance._segmentDelay.deepEquals(_segmentDelay, _segmentDelayNull, that._segmentDelay, that._segmentDelayNull, context) &&
                    Engine.instance._unusedSegmentSlot.deepEquals(_unusedSegmentSlot, _unusedSegmentSlotNull, that._unusedSegmentSlot, that._unusedSegmentSlotNull, context) &&
                    Engine.instance._overloadSegmentSlot.deepEquals(_overloadSegmentSlot, _overloadSegmentSlotNull, that._overloadSegmentSlot, that._overloadSegmentSlotNull, context) &&
                    Engine.instance._timebandEquity.deepEquals(_timebandEquity, _timebandEquityNull, that._timebandEquity, that._timebandEquityNull, context) &&
                    Engine.instance._subPeriods.deepEquals(_subPeriods, that._subPeriods, context) &&
                    Engine.instance._timeBands.deepEquals(_timeBands, that._timeBands, context) &&
                    Engine.instance._allowanceSubPeriods.deepEquals(_allowanceSubPeriods, that._allowanceSubPeriods, context) &&
                    Engine.instance._supplementarySubPeriods.deepEquals(_supplementarySubPeriods, that._supplementarySubPeriods, context) &&
                    Engine.instance._linkedRegulations.deepEquals(_linkedRegulations, that._linkedRegulations, context);
        }
        return equals;
    }

    /**
     * Results are memoised in the ValidateContext, so a context that has already seen this object
     * returns the stored error instead of validating again.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if ( context.wasVisited( this ) ) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs. If validation reaches this
            // same object again through its attributes, it then takes the visited branch instead
            // of recursing without end.
            context.setVisited( this );
            error = validateClass( context, version );
            // The result is stored so that later visits within the same context reuse it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges the superclass errors and the attribute errors of this class into one
     * ClassTypeValidationError under this class's type ID.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass( context, version );
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);        
        // No element-level or named validation errors are produced by this class, so both of these
        // are passed to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;        
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr );
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    	// Starts as null, and every AttributeEngine.add call returns the list to use next. Each
    	// result must be assigned back; discarding one would lose the errors gathered so far.
    	List<AttributeValidationError> errors = null;
    	errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(_regulationId, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._unused.validate(_unused, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._trafficVolumeId.validate(_trafficVolumeId, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._processStartTime.validate(_processStartTime, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._regulationPeriod.validate(_regulationPeriod, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._exemptionFromOthers.validate(_exemptionFromOthers, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._autoLink.validate(_autoLink, context, version));
    	// Primitive attributes pass their Null flag so the engine can tell an absent value from a
    	// stored 0.
    	errors = AttributeEngine.add(errors, Engine.instance._windowWidth.validate(_windowWidth, _windowWidthNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._sliceWidth.validate(_sliceWidth, _sliceWidthNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._regulationCategory.validate(_regulationCategory, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._regulationActivity.validate(_regulationActivity, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._trafficVolumeDescription.validate(_trafficVolumeDescription, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._regulationReason.validate(_regulationReason, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._flightDelay.validate(_flightDelay, _flightDelayNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._numberOfPeriodEndSlots.validate(_numberOfPeriodEndSlots, _numberOfPeriodEndSlotsNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._sliceOverload.validate(_sliceOverload, _sliceOverloadNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._segmentDelay.validate(_segmentDelay, _segmentDelayNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._unusedSegmentSlot.validate(_unusedSegmentSlot, _unusedSegmentSlotNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._overloadSegmentSlot.validate(_overloadSegmentSlot, _overloadSegmentSlotNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._timebandEquity.validate(_timebandEquity, _timebandEquityNull, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._subPeriods.validate(_subPeriods, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._timeBands.validate(_timeBands, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._allowanceSubPeriods.validate(_allowanceSubPeriods, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._supplementarySubPeriods.validate(_supplementarySubPeriods, context, version));
    	errors = AttributeEngine.add(errors, Engine.instance._linkedRegulations.validate(_linkedRegulations, context, version));
		return errors;
	}

	/**
     * Creates a deep copy of this object and its children.
     * @param context the context of the current copy
     * @return the newly allocated copy of the object
     */
    @Override
    public DbrRgData deepCopy(CopyContext context) {
        // Allocates a bare instance, whose Null flags are all true, and lets deepCopyAttributes
        // overwrite every field, flags included.
        DbrRgData copy = new DbrRgData();
        deepCopyAttributes( copy, context );
        return copy;
    }

    /**
     * Creates a deep copy of the attributes of this object.
     * @param copy the copy into which the attributes will be set
     * @param context the context of the current copy
     */
    protected void deepCopyAttributes(DbrRgData copy, CopyContext context) {
        // Superclass attributes are copied first into the same copy, using the same context.
        super.deepCopyAttributes(copy, context);
        // Reference attributes go through their engine with the shared context. Each cast assumes
        // the engine returns the attribute's own type.
        copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
        copy._unused = (DateTime) Engine.instance._unused.deepCopy(_unused, context);
        copy._trafficVolumeId = (String) Engine.instance._trafficVolumeId.deepCopy(_trafficVolumeId, context);
        copy._processStartTime = (DateTime) Engine.instance._processStartTime.deepCopy(_processStartTime, context);
        copy._regulationPeriod = (Period) Engine.instance._regulationPeriod.deepCopy(_regulationPeriod, context);
        copy._exemptionFromOthers = (StatusYesNo) Engine.instance._exemptionFromOthers.deepCopy(_exemptionFromOthers, context);
        copy._autoLink = (StatusYesNo) Engine.instance._autoLink.deepCopy(_autoLink, context);
        // Ints and their flags are copied as pairs. Copying only the value would leave the flag
        // true from the constructor: sliceWidth 15 with flag false in the source would then read
        // as absent in the copy.
        copy._windowWidth = _windowWidth;
        copy._windowWidthNull = _windowWidthNull;
        copy._sliceWidth = _sliceWidth;
        copy._sliceWidthNull = _sliceWidthNull;
        copy._regulationCategory = (RegulationCategory) Engine.instance._regulationCategory.deepCopy(_regulationCategory, context);
        copy._regulationActivity = (RegulationActivity) Engine.instance._regulationActivity.deepCopy(_regulationActivity, context);
        copy._trafficVolumeDescription = (String) Engine.instance._trafficVolumeDescription.deepCopy(_trafficVolumeDescription, context);
        copy._regulationReason = (RegulationReason) Engine.instance._regulationReason.deepCopy(_regulationReason, context);
        copy._flightDelay = _flightDelay;
        copy._flightDelayNull = _flightDelayNull;
        copy._numberOfPeriodEndSlots = _numberOfPeriodEndSlots;
        copy._numberOfPeriodEndSlotsNull = _numberOfPeriodEndSlotsNull;
        copy._sliceOverload = _sliceOverload;
        copy._sliceOverloadNull = _sliceOverloadNull;
        copy._segmentDelay = _segmentDelay;
        copy._segmentDelayNull = _segmentDelayNull;
        copy._unusedSegmentSlot = _unusedSegmentSlot;
        copy._unusedSegmentSlotNull = _unusedSegmentSlotNull;
        copy._overloadSegmentSlot = _overloadSegmentSlot;
        copy._overloadSegmentSlotNull = _overloadSegmentSlotNull;
        copy._timebandEquity = _timebandEquity;
        copy._timebandEquityNull = _timebandEquityNull;
        // Array attributes are passed through their array engine rather than assigned directly,
        // unlike the int pairs above.
        copy._subPeriods = (RegDataReplySubPeriod[]) Engine.instance._subPeriods.deepCopy(_subPeriods, context);
        copy._timeBands = (int[]) Engine.instance._timeBands.deepCopy(_timeBands, context);
        copy._allowanceSubPeriods = (RegDataReplyAllowanceSubPeriod[]) Engine.instance._allowanceSubPeriods.deepCopy(_allowanceSubPeriods, context);
        copy._supplementarySubPeriods = (RegDataReplySupplementarySubPeriod[]) Engine.instance._supplementarySubPeriods.deepCopy(_supplementarySubPeriods, context);
        copy._linkedRegulations = (String[]) Engine.instance._linkedRegulations.deepCopy(_linkedRegulations, context);
    }

    /**
     * Returns the delta between this entity and the given one.
     * @param o the other entity to compare with
     * @param context the context of this delta algorithm
     * @return the delta between this entity and the given one
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Results are cached per (this, o) identity pair in the context, not per object alone, so
        // the same reply compared against two different objects is computed twice.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if ( context.wasVisited( identityPair ) ) {
            // A pair seen before returns whatever details were stored for it.
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any attribute is compared, so a cycle that leads
            // back to the same pair takes the branch above.
            context.setVisited( identityPair );
            // A null other side gives a delta holding only a null-flag change, left FALSE and
            // right TRUE, with this side present and the other null. No attributes are compared in
            // this case.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            } else if ( !typeId().equals( o.typeId() ) ) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            } else {            	
            	// Reaching this branch requires o to report the same type ID, and the cast
            	// requires o to be a DbrRgData.
            	List<AttributeDelta> attributeDeltaList =
            			deltaAttributes((DbrRgData) o, context);
            	// When the list is null, delta stays null and null is returned. Otherwise the list
            	// is copied into an array of the same size, in the order the attributes were
            	// added.
            	if (attributeDeltaList != null) {
            		delta = new ClassTypeDelta();
            		delta.setTypeId( typeId() );
            		AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            		attributeDeltaList.toArray( attributeDeltas );
            		delta.setAttributeDeltas( attributeDeltas );
            	}
            }
            // Only non-null results are stored, so a pair with no differences is marked visited
            // but keeps no details.
            if ( delta != null ) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns a list of the deltas for all the attributes of this class.
     *
     * @param that      the object to compute delta with
     * @param context   the context of this delta algorithm
     * @return          the List of deltas for all the attributes of this class
     */
    protected List<AttributeDelta> deltaAttributes(DbrRgData that,
                                          DeltaContext context) {
        // Starts from the superclass attribute deltas, so inherited attributes come first in the
        // result.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's TYPE_ID, so a policy registered under any other
        // type ID has no effect here.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // Without a policy, every attribute is compared with its engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add( deltas, Engine.instance._regulationId.delta( _regulationId, that._regulationId, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._unused.delta( _unused, that._unused, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._trafficVolumeId.delta( _trafficVolumeId, that._trafficVolumeId, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._processStartTime.delta( _processStartTime, that._processStartTime, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._regulationPeriod.delta( _regulationPeriod, that._regulationPeriod, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._exemptionFromOthers.delta( _exemptionFromOthers, that._exemptionFromOthers, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._autoLink.delta( _autoLink, that._autoLink, context ) );
            // Ints are boxed for the engine: a present value passes as an Integer and an absent
            // one as null. For example, windowWidth 30 on this side and flag true on the other
            // side passes 30 and null.
            deltas = AttributeEngine.add( deltas, Engine.instance._windowWidth.delta( _windowWidthNull ? null : _windowWidth, that._windowWidthNull ? null : that._windowWidth, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._sliceWidth.delta( _sliceWidthNull ? null : _sliceWidth, that._sliceWidthNull ? null : that._sliceWidth, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._regulationCategory.delta( _regulationCategory, that._regulationCategory, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._regulationActivity.delta( _regulationActivity, that._regulationActivity, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._trafficVolumeDescription.delta( _trafficVolumeDescription, that._trafficVolumeDescription, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._regulationReason.delta( _regulationReason, that._regulationReason, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._flightDelay.delta( _flightDelayNull ? null : _flightDelay, that._flightDelayNull ? null : that._flightDelay, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._numberOfPeriodEndSlots.delta( _numberOfPeriodEndSlotsNull ? null : _numberOfPeriodEndSlots, that._numberOfPeriodEndSlotsNull ? null : that._numberOfPeriodEndSlots, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._sliceOverload.delta( _sliceOverloadNull ? null : _sliceOverload, that._sliceOverloadNull ? null : that._sliceOverload, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._segmentDelay.delta( _segmentDelayNull ? null : _segmentDelay, that._segmentDelayNull ? null : that._segmentDelay, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._unusedSegmentSlot.delta( _unusedSegmentSlotNull ? null : _unusedSegmentSlot, that._unusedSegmentSlotNull ? null : that._unusedSegmentSlot, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._overloadSegmentSlot.delta( _overloadSegmentSlotNull ? null : _overloadSegmentSlot, that._overloadSegmentSlotNull ? null : that._overloadSegmentSlot, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._timebandEquity.delta( _timebandEquityNull ? null : _timebandEquity, that._timebandEquityNull ? null : that._timebandEquity, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._subPeriods.delta( _subPeriods, that._subPeriods, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._timeBands.delta( _timeBands, that._timeBands, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._allowanceSubPeriods.delta( _allowanceSubPeriods, that._allowanceSubPeriods, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._supplementarySubPeriods.delta( _supplementarySubPeriods, that._supplementarySubPeriods, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._linkedRegulations.delta( _linkedRegulations, that._linkedRegulations, context ) );
        } else {
            // With a policy, only the attributes the policy contains are compared, each with the
            // algorithm the policy assigns. Attributes it leaves out produce no delta even when
            // their values differ.
            TypeDeltaAlgorithm algorithm = null;
            // algorithm is reassigned in each block before use, so nothing from one attribute
            // carries over to the next.
            if (classPolicy.containsAttribute(Attributes.regulationId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.regulationId );
                deltas = AttributeEngine.add( deltas, Engine.instance._regulationId.delta( _regulationId, that._regulationId, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.unused)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.unused );
                deltas = AttributeEngine.add( deltas, Engine.instance._unused.delta( _unused, that._unused, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.trafficVolumeId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.trafficVolumeId );
                deltas = AttributeEngine.add( deltas, Engine.instance._trafficVolumeId.delta( _trafficVolumeId, that._trafficVolumeId, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.processStartTime)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.processStartTime );
                deltas = AttributeEngine.add( deltas, Engine.instance._processStartTime.delta( _processStartTime, that._processStartTime, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.regulationPeriod)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.regulationPeriod );
                deltas = AttributeEngine.add( deltas, Engine.instance._regulationPeriod.delta( _regulationPeriod, that._regulationPeriod, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.exemptionFromOthers)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.exemptionFromOthers );
                deltas = AttributeEngine.add( deltas, Engine.instance._exemptionFromOthers.delta( _exemptionFromOthers, that._exemptionFromOthers, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.autoLink)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.autoLink );
                deltas = AttributeEngine.add( deltas, Engine.instance._autoLink.delta( _autoLink, that._autoLink, algorithm, context ) );
            }
            // Int attributes use the same null-for-absent boxing here as in the default branch.
            if (classPolicy.containsAttribute(Attributes.windowWidth)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.windowWidth );
                deltas = AttributeEngine.add( deltas, Engine.instance._windowWidth.delta( _windowWidthNull ? null : _windowWidth, that._windowWidthNull ? null : that._windowWidth, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.sliceWidth)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.sliceWidth );
                deltas = AttributeEngine.add( deltas, Engine.instance._sliceWidth.delta( _sliceWidthNull ? null : _sliceWidth, that._sliceWidthNull ? null : that._sliceWidth, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.regulationCategory)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.regulationCategory );
                deltas = AttributeEngine.add( deltas, Engine.instance._regulationCategory.delta( _regulationCategory, that._regulationCategory, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.regulationActivity)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.regulationActivity );
                deltas = AttributeEngine.add( deltas, Engine.instance._regulationActivity.delta( _regulationActivity, that._regulationActivity, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.trafficVolumeDescription)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.trafficVolumeDescription );
                deltas = AttributeEngine.add( deltas, Engine.instance._trafficVolumeDescription.delta( _trafficVolumeDescription, that._trafficVolumeDescription, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.regulationReason)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.regulationReason );
                deltas = AttributeEngine.add( deltas, Engine.instance._regulationReason.delta( _regulationReason, that._regulationReason, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.flightDelay)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.flightDelay );
                deltas = AttributeEngine.add( deltas, Engine.instance._flightDelay.delta( _flightDelayNull ? null : _flightDelay, that._flightDelayNull ? null : that._flightDelay, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.numberOfPeriodEndSlots)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.numberOfPeriodEndSlots );
                deltas = AttributeEngine.add( deltas, Engine.instance._numberOfPeriodEndSlots.delta( _numberOfPeriodEndSlotsNull ? null : _numberOfPeriodEndSlots, that._numberOfPeriodEndSlotsNull ? null : that._numberOfPeriodEndSlots, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.sliceOverload)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.sliceOverload );
                deltas = AttributeEngine.add( deltas, Engine.instance._sliceOverload.delta( _sliceOverloadNull ? null : _sliceOverload, that._sliceOverloadNull ? null : that._sliceOverload, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.segmentDelay)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.segmentDelay );
                deltas = AttributeEngine.add( deltas, Engine.instance._segmentDelay.delta( _segmentDelayNull ? null : _segmentDelay, that._segmentDelayNull ? null : that._segmentDelay, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.unusedSegmentSlot)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.unusedSegmentSlot );
                deltas = AttributeEngine.add( deltas, Engine.instance._unusedSegmentSlot.delta( _unusedSegmentSlotNull ? null : _unusedSegmentSlot, that._unusedSegmentSlotNull ? null : that._unusedSegmentSlot, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.overloadSegmentSlot)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.overloadSegmentSlot );
                deltas = AttributeEngine.add( deltas, Engine.instance._overloadSegmentSlot.delta( _overloadSegmentSlotNull ? null : _overloadSegmentSlot, that._overloadSegmentSlotNull ? null : that._overloadSegmentSlot, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.timebandEquity)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.timebandEquity );
                deltas = AttributeEngine.add( deltas, Engine.instance._timebandEquity.delta( _timebandEquityNull ? null : _timebandEquity, that._timebandEquityNull ? null : that._timebandEquity, algorithm, context ) );
            }
            // Array attributes are handed over whole; comparing their contents is left to the
            // array engine and the chosen algorithm.
            if (classPolicy.containsAttribute(Attributes.subPeriods)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.subPeriods );
                deltas = AttributeEngine.add( deltas, Engine.instance._subPeriods.delta( _subPeriods, that._subPeriods, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.timeBands)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.timeBands );
                deltas = AttributeEngine.add( deltas, Engine.instance._timeBands.delta( _timeBands, that._timeBands, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.allowanceSubPeriods)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.allowanceSubPeriods );
                deltas = AttributeEngine.add( deltas, Engine.instance._allowanceSubPeriods.delta( _allowanceSubPeriods, that._allowanceSubPeriods, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.supplementarySubPeriods)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.supplementarySubPeriods );
                deltas = AttributeEngine.add( deltas, Engine.instance._supplementarySubPeriods.delta( _supplementarySubPeriods, that._supplementarySubPeriods, algorithm, context ) );
            }
            if (classPolicy.containsAttribute(Attributes.linkedRegulations)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.linkedRegulations );
                deltas = AttributeEngine.add( deltas, Engine.instance._linkedRegulations.delta( _linkedRegulations, that._linkedRegulations, algorithm, context ) );
            }
        }
        return deltas;
    }

    /**
     * Indicates the attributes for this class.
     */
    public enum Attributes implements Versioned {
        timeStamp,
        error,
        regulationId,
        unused,
        trafficVolumeId,
        processStartTime,
        regulationPeriod,
        exemptionFromOthers,
        autoLink,
        windowWidth,
        sliceWidth,
        regulationCategory,
        regulationActivity,
        trafficVolumeDescription,
        regulationReason,
        flightDelay,
        numberOfPeriodEndSlots,
        sliceOverload,
        segmentDelay,
        unusedSegmentSlot,
        overloadSegmentSlot,
        timebandEquity,
        subPeriods,
        timeBands,
        allowanceSubPeriods,
        supplementarySubPeriods,
        linkedRegulations;

        /**
         * Indicates if the attribute is supported by the given version of the exchange model.
         * @param version the version of the NM exchange model to test support
         * @return true if the attribute belongs to the given version of the exchange model
         */
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            // Every constant is reported as supported for every version, timeStamp and error
            // included.
            return true;
        }
    }

    /**
     * Indicates if the class is supported by the given version of the exchange model.
     * @param version the version of the NM exchange model to test support
     * @return true if this class belongs to the given version of the exchange model
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // Returns true for any version, so a version check through this method never excludes the
        // class.
        return true;
    }

    /**
     * Engine classes used to process the various operations on instances of this class.
     */
    public static class Engine extends Reply.Engine {

        /**
         * Created when the Engine class is initialised, with isAbstract and isFinal both false.
         * Its attribute fields stay null until initialise runs.
         */
        public static final Engine instance = new Engine( DbrRgData.class, false, false );

        /**
         * Public and non-final. All are assigned in initialise and read by deepEquals,
         * validateAttributes, deepCopyAttributes and deltaAttributes.
         */
        public AttributeEngine<Attributes> _regulationId;
        public AttributeEngine<Attributes> _unused;
        public AttributeEngine<Attributes> _trafficVolumeId;
        public AttributeEngine<Attributes> _processStartTime;
        public AttributeEngine<Attributes> _regulationPeriod;
        public AttributeEngine<Attributes> _exemptionFromOthers;
        public AttributeEngine<Attributes> _autoLink;
        public AttributeEngine<Attributes> _windowWidth;
        public AttributeEngine<Attributes> _sliceWidth;
        public AttributeEngine<Attributes> _regulationCategory;
        public AttributeEngine<Attributes> _regulationActivity;
        public AttributeEngine<Attributes> _trafficVolumeDescription;
        public AttributeEngine<Attributes> _regulationReason;
        public AttributeEngine<Attributes> _flightDelay;
        public AttributeEngine<Attributes> _numberOfPeriodEndSlots;
        public AttributeEngine<Attributes> _sliceOverload;
        public AttributeEngine<Attributes> _segmentDelay;
        public AttributeEngine<Attributes> _unusedSegmentSlot;
        public AttributeEngine<Attributes> _overloadSegmentSlot;
        public AttributeEngine<Attributes> _timebandEquity;
        public AttributeEngine<Attributes> _subPeriods;
        public AttributeEngine<Attributes> _timeBands;
        public AttributeEngine<Attributes> _allowanceSubPeriods;
        public AttributeEngine<Attributes> _supplementarySubPeriods;
        public AttributeEngine<Attributes> _linkedRegulations;


        /**
         * Initialises the engine.
         * @param type the type associated to this engine
         * @param isAbstract indicates if the type associated to this engine is abstract
         * @param isFinal indicates if the type associated to this engine is final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // Passes the type and flags straight to Reply.Engine; no attribute engine is built
            // here.
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialises the engine after creation.
         */
        @Override
        protected void initialise() {
            // The superclass engines are set up first, before any attribute engine of this class.
            super.initialise();

            // affectingContexts is one set shared by every AttributeEngine built below. The two
            // maps are created anew for each attribute, and this method adds nothing to them.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext,TypeEngine> contextualEngines;
            Map<ValidationContext,AttributePresence> contextualOptionality;

            // regulationId uses a typedef engine on RegulationIdEngine; linkedRegulations later
            // wraps the same engine for its elements.
            defaultEngine = new TypedefTypeEngine( RegulationIdEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _regulationId = new AttributeEngine( Attributes.regulationId, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            // _unused and processStartTime both rest on the DateTime class engine, each through
            // its own ClassTypeEngine wrapper.
            defaultEngine = new ClassTypeEngine( DateTime.Engine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _unused = new AttributeEngine( Attributes.unused, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new TypedefTypeEngine( TrafficVolumeIdEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _trafficVolumeId = new AttributeEngine( Attributes.trafficVolumeId, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new ClassTypeEngine( DateTime.Engine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _processStartTime = new AttributeEngine( Attributes.processStartTime, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            // regulationPeriod is the only attribute backed by the Period class engine.
            defaultEngine = new ClassTypeEngine( Period.Engine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _regulationPeriod = new AttributeEngine( Attributes.regulationPeriod, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            // exemptionFromOthers and autoLink both use the StatusYesNo enum engine, matching
            // their field type.
            defaultEngine = new EnumTypeEngine( StatusYesNo.Engine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _exemptionFromOthers = new AttributeEngine( Attributes.exemptionFromOthers, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new EnumTypeEngine( StatusYesNo.Engine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _autoLink = new AttributeEngine( Attributes.autoLink, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            // TimeElapsedEngine backs windowWidth, sliceWidth, flightDelay, segmentDelay and each
            // element of timeBands.
            defaultEngine = new TypedefTypeEngine( TimeElapsedEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _windowWidth = new AttributeEngine( Attributes.windowWidth, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new TypedefTypeEngine( TimeElapsedEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _sliceWidth = new AttributeEngine( Attributes.sliceWidth, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new EnumTypeEngine( RegulationCategory.Engine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _regulationCategory = new AttributeEngine( Attributes.regulationCategory, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new EnumTypeEngine( RegulationActivity.Engine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _regulationActivity = new AttributeEngine( Attributes.regulationActivity, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            // trafficVolumeDescription uses VarDescriptionEngine, a different typedef from the one
            // behind trafficVolumeId.
            defaultEngine = new TypedefTypeEngine( VarDescriptionEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _trafficVolumeDescription = new AttributeEngine( Attributes.trafficVolumeDescription, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new EnumTypeEngine( RegulationReason.Engine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _regulationReason = new AttributeEngine( Attributes.regulationReason, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new TypedefTypeEngine( TimeElapsedEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _flightDelay = new AttributeEngine( Attributes.flightDelay, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            // numberOfPeriodEndSlots is the only attribute backed by NumberOfPeriodEndSlotsEngine.
            defaultEngine = new TypedefTypeEngine( NumberOfPeriodEndSlotsEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _numberOfPeriodEndSlots = new AttributeEngine( Attributes.numberOfPeriodEndSlots, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            // PercentageLongEngine backs sliceOverload, unusedSegmentSlot, overloadSegmentSlot and
            // timebandEquity.
            defaultEngine = new TypedefTypeEngine( PercentageLongEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _sliceOverload = new AttributeEngine( Attributes.sliceOverload, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new TypedefTypeEngine( TimeElapsedEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _segmentDelay = new AttributeEngine( Attributes.segmentDelay, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new TypedefTypeEngine( PercentageLongEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _unusedSegmentSlot = new AttributeEngine( Attributes.unusedSegmentSlot, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new TypedefTypeEngine( PercentageLongEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _overloadSegmentSlot = new AttributeEngine( Attributes.overloadSegmentSlot, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new TypedefTypeEngine( PercentageLongEngine.instance );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _timebandEquity = new AttributeEngine( Attributes.timebandEquity, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            // For each array attribute the element engine is the last ArrayTypeEngine argument.
            // All four arrays pass the same two nulls and four falses before it.
            defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( RegDataReplySubPeriod.Engine.instance ) );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _subPeriods = new AttributeEngine( Attributes.subPeriods, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            // timeBands elements are ints handled by TimeElapsedEngine, the same engine as the
            // time-valued int attributes above.
            defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( TimeElapsedEngine.instance ) );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _timeBands = new AttributeEngine( Attributes.timeBands, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( RegDataReplyAllowanceSubPeriod.Engine.instance ) );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _allowanceSubPeriods = new AttributeEngine( Attributes.allowanceSubPeriods, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( RegDataReplySupplementarySubPeriod.Engine.instance ) );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _supplementarySubPeriods = new AttributeEngine( Attributes.supplementarySubPeriods, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

            // linkedRegulations elements use RegulationIdEngine, the same typedef as the single
            // regulationId attribute.
            defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( RegulationIdEngine.instance ) );
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _linkedRegulations = new AttributeEngine( Attributes.linkedRegulations, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts );

        }

        /**
         * Creates an instance of the class associated to this engine.
         * @return an instance of the class associated to this engine
         */
        @Override
        public DbrRgData create() {
            // Returns a fresh object with every reference null and every Null flag true, the same
            // state deepCopy starts from.
            return new DbrRgData();
        }
    } // end of class Engine
}

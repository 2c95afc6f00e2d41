/*
 * Holds twelve attribute values and runs equality, validation, deep copy and difference
 * computation over them through one AttributeEngine per attribute, kept in the nested Engine
 * singleton. deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes each walk the
 * attributes in the same order and hand each field to its engine; validation and deltas gather the
 * per-attribute results into one list with AttributeEngine.add. Two attributes are primitive
 * booleans, each paired with a Null flag so that "not set" can be told apart from false, and every
 * path passes or copies that flag with the value. Validation and deltas record each visited object
 * or object pair in the supplied context, so a second visit reuses the stored result instead of
 * walking the attributes again. The Engine fields are assigned only in initialise, so that method
 * must have run before any engine-backed operation is called here.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.TimeHHMMSS;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implements ModelClass by pairing plain accessors with engine-backed operations; the convenience
 * methods (equals, the validate overloads, delta, copy) each build a fresh IEM context and forward
 * to the variant that takes one, so no state is shared between two such calls.
 */
public class CDMInfo implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared against the other object's typeId in delta to detect a type
     * mismatch, and used as the key when deltaAttributes looks up a ClassDeltaPolicy in the delta
     * context.
     */
    public static final String TYPE_ID = "_flight_shared_CDMInfo";

    private DateTime _earlyTargetTakeOffTime;

    private DateTime _aoTargetTakeOffTime;

    private DateTime _atcTargetTakeOffTime;

    private DateTime _sequencedTargetTakeOffTime;

    private TimeHHMMSS _taxiTime;

    /**
     * Stored value of a primitive attribute; it has meaning only while
     * _offBlockTimeDiscrepancyNull is false.
     */
    private boolean _offBlockTimeDiscrepancy;

    /**
     * Starts true, so a new instance reports the attribute as absent; the setter clears it, and
     * setOffBlockTimeDiscrepancyNull sets it again without touching the stored boolean.
     */
    private boolean _offBlockTimeDiscrepancyNull = true;

    private DepartureProcedureICAOId _departureProcedure;

    /**
     * Stored value of a primitive attribute; it has meaning only while
     * _aircraftTypeDiscrepancyNull is false.
     */
    private boolean _aircraftTypeDiscrepancy;

    /**
     * Starts true so the attribute is absent until setAircraftTypeDiscrepancy is called;
     * setAircraftTypeDiscrepancyNull restores the absent state.
     */
    private boolean _aircraftTypeDiscrepancyNull = true;

    private AircraftType _aircraftType;

    private String _registrationMark;

    private TimeHHMM _noSlotBefore;

    private DepartureStatus _departureStatus;

    // ModelObject Interface
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta id, so delta identity is object identity rather than
     * any attribute value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Sets the earlyTargetTakeOffTime attribute value.
     * @param earlyTargetTakeOffTime which is the new value of the attribute.
     */
    public void setEarlyTargetTakeOffTime(DateTime earlyTargetTakeOffTime) {
        _earlyTargetTakeOffTime = earlyTargetTakeOffTime;
    }

    /**
     * Gets the earlyTargetTakeOffTime attribute value.
     * @return the attribute value.
     */
    public DateTime getEarlyTargetTakeOffTime() {
        return _earlyTargetTakeOffTime;
    }

    /**
     * Sets the aoTargetTakeOffTime attribute value.
     * @param aoTargetTakeOffTime which is the new value of the attribute.
     */
    public void setAoTargetTakeOffTime(DateTime aoTargetTakeOffTime) {
        _aoTargetTakeOffTime = aoTargetTakeOffTime;
    }

    /**
     * Gets the aoTargetTakeOffTime attribute value.
     * @return the attribute value.
     */
    public DateTime getAoTargetTakeOffTime() {
        return _aoTargetTakeOffTime;
    }

    /**
     * Sets the atcTargetTakeOffTime attribute value.
     * @param atcTargetTakeOffTime which is the new value of the attribute.
     */
    public void setAtcTargetTakeOffTime(DateTime atcTargetTakeOffTime) {
        _atcTargetTakeOffTime = atcTargetTakeOffTime;
    }

    /**
     * Gets the atcTargetTakeOffTime attribute value.
     * @return the attribute value.
     */
    public DateTime getAtcTargetTakeOffTime() {
        return _atcTargetTakeOffTime;
    }

    /**
     * Sets the sequencedTargetTakeOffTime attribute value.
     * @param sequencedTargetTakeOffTime which is the new value of the attribute.
     */
    public void setSequencedTargetTakeOffTime(DateTime sequencedTargetTakeOffTime) {
        _sequencedTargetTakeOffTime = sequencedTargetTakeOffTime;
    }

    /**
     * Gets the sequencedTargetTakeOffTime attribute value.
     * @return the attribute value.
     */
    public DateTime getSequencedTargetTakeOffTime() {
        return _sequencedTargetTakeOffTime;
    }

    /**
     * Sets the taxiTime attribute value.
     * @param taxiTime which is the new value of the attribute.
     */
    public void setTaxiTime(TimeHHMMSS taxiTime) {
        _taxiTime = taxiTime;
    }

    /**
     * Gets the taxiTime attribute value.
     * @return the attribute value.
     */
    public TimeHHMMSS getTaxiTime() {
        return _taxiTime;
    }

    /**
     * Sets the offBlockTimeDiscrepancy attribute value.
     * @param offBlockTimeDiscrepancy which is the new value of the attribute.
     */
    public void setOffBlockTimeDiscrepancy(boolean offBlockTimeDiscrepancy) {
        _offBlockTimeDiscrepancy = offBlockTimeDiscrepancy;
        // Clearing the flag is what makes the value visible to the getter and to delta; without it
        // a stored true would still read as absent.
        _offBlockTimeDiscrepancyNull = false;
    }

    /**
     * Gets the offBlockTimeDiscrepancy attribute value.
     * @return the attribute value.
     */
    public boolean getOffBlockTimeDiscrepancy() {
        // Throws instead of returning false when the attribute is absent, so a caller that may
        // meet an unset value should test isOffBlockTimeDiscrepancyNull first.
        if (_offBlockTimeDiscrepancyNull) {
            throw new UndefinedPrimitiveFieldException("offBlockTimeDiscrepancy");
        }
        return _offBlockTimeDiscrepancy;
    }

    /**
     * Marks the attribute absent; the old boolean stays in the field but the getter throws and
     * delta maps the value to null.
     */
    public void setOffBlockTimeDiscrepancyNull() {
        _offBlockTimeDiscrepancyNull = true;
    }

    public boolean isOffBlockTimeDiscrepancyNull() {
        return _offBlockTimeDiscrepancyNull;
    }

    /**
     * Sets the departureProcedure attribute value.
     * @param departureProcedure which is the new value of the attribute.
     */
    public void setDepartureProcedure(DepartureProcedureICAOId departureProcedure) {
        _departureProcedure = departureProcedure;
    }

    /**
     * Gets the departureProcedure attribute value.
     * @return the attribute value.
     */
    public DepartureProcedureICAOId getDepartureProcedure() {
        return _departureProcedure;
    }

    /**
     * Sets the aircraftTypeDiscrepancy attribute value.
     * @param aircraftTypeDiscrepancy which is the new value of the attribute.
     */
    public void setAircraftTypeDiscrepancy(boolean aircraftTypeDiscrepancy) {
        _aircraftTypeDiscrepancy = aircraftTypeDiscrepancy;
        // Clearing the flag makes the new value visible to the getter and to delta.
        _aircraftTypeDiscrepancyNull = false;
    }

    /**
     * Gets the aircraftTypeDiscrepancy attribute value.
     * @return the attribute value.
     */
    public boolean getAircraftTypeDiscrepancy() {
        // Throws while absent rather than returning false; check isAircraftTypeDiscrepancyNull
        // before calling when the value may be unset.
        if (_aircraftTypeDiscrepancyNull) {
            throw new UndefinedPrimitiveFieldException("aircraftTypeDiscrepancy");
        }
        return _aircraftTypeDiscrepancy;
    }

    /**
     * Marks the attribute absent while leaving the previous boolean in the field, where the getter
     * and delta no longer see it.
     */
    public void setAircraftTypeDiscrepancyNull() {
        _aircraftTypeDiscrepancyNull = true;
    }

    public boolean isAircraftTypeDiscrepancyNull() {
        return _aircraftTypeDiscrepancyNull;
    }

    /**
     * Sets the aircraftType attribute value.
     * @param aircraftType which is the new value of the attribute.
     */
    public void setAircraftType(AircraftType aircraftType) {
        _aircraftType = aircraftType;
    }

    /**
     * Gets the aircraftType attribute value.
     * @return the attribute value.
     */
    public AircraftType getAircraftType() {
        return _aircraftType;
    }

    /**
     * Sets the registrationMark attribute value.
     * @param registrationMark which is the new value of the attribute.
     */
    public void setRegistrationMark(String registrationMark) {
        _registrationMark = registrationMark;
    }

    /**
     * Gets the registrationMark attribute value.
     * @return the attribute value.
     */
    public String getRegistrationMark() {
        return _registrationMark;
    }

    /**
     * Sets the noSlotBefore attribute value.
     * @param noSlotBefore which is the new value of the attribute.
     */
    public void setNoSlotBefore(TimeHHMM noSlotBefore) {
        _noSlotBefore = noSlotBefore;
    }

    /**
     * Gets the noSlotBefore attribute value.
     * @return the attribute value.
     */
    public TimeHHMM getNoSlotBefore() {
        return _noSlotBefore;
    }

    /**
     * Sets the departureStatus attribute value.
     * @param departureStatus which is the new value of the attribute.
     */
    public void setDepartureStatus(DepartureStatus departureStatus) {
        _departureStatus = departureStatus;
    }

    /**
     * Gets the departureStatus attribute value.
     * @return the attribute value.
     */
    public DepartureStatus getDepartureStatus() {
        return _departureStatus;
    }

    /**
     * Returns 0 for every instance, which keeps hashCode consistent with the deep equals below
     * without hashing any attribute; in hash-based collections every instance lands in one bucket
     * and lookups fall back to equals.
     */
    public int hashCode() {
        int code = 0;

        return code;
    }

    /**
     * Anything that is not a ComplexModelObject, null included, is unequal; otherwise the
     * comparison is deep over all attributes under a fresh IEM equals context. Being final,
     * subclasses cannot change this rule.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    
    /**
     * Version used by the validate overloads that are not given one; it is passed on to every
     * attribute engine's validate call.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    public final ClassTypeValidationError validate(String role) {
        // Chains through validate(role, version), which wraps the role in a ValidateContext built
        // with the default validation context.
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }
    
  /**
   * Unlike the other validate overloads this one is not final, so a subclass may change the
   * version used for context-only calls.
   */
  public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
        
    public final ClassTypeDelta delta(ModelObject o) {
        // A new DeltaContext per call means visited pairs and cached deltas are never shared with
        // another delta run.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public CDMInfo copy() {
        // A new CopyContext per call; the result is a new CDMInfo whose attributes are copied
        // through their engines.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true before any attribute is compared.
        boolean equals = (this == o);

        // An object that is not a CDMInfo leaves equals false; for a different CDMInfo the &&
        // chain below stops at the first attribute whose engine reports a difference.
        if (!equals && (o instanceof CDMInfo)) {
            final CDMInfo that = (CDMInfo)o;

            // The two boolean attributes pass value and Null flag for both sides, so the engine
            // sees whether each side is absent rather than just a false value.
            equals = Engine.instance._earlyTargetTakeOffTime
                    .deepEquals(_earlyTargetTakeOffTime, that._earlyTargetTakeOffTime, context)
                    && Engine.instance._aoTargetTakeOffTime
                            .deepEquals(_aoTargetTakeOffTime, that._aoTargetTakeOffTime, context)
                    && Engine.instance._atcTargetTakeOffTime
                            .deepEquals(_atcTargetTakeOffTime, that._atcTargetTakeOffTime, context)
                    && Engine.instance._sequencedTargetTakeOffTime
                            .deepEquals(_sequencedTargetTakeOffTime, that._sequencedTargetTakeOffTime, context)
                    && Engine.instance._taxiTime.deepEquals(_taxiTime, that._taxiTime, context)
                    && Engine.instance._offBlockTimeDiscrepancy
                            .deepEquals(_offBlockTimeDiscrepancy, _offBlockTimeDiscrepancyNull,
                                    that._offBlockTimeDiscrepancy, that._offBlockTimeDiscrepancyNull, context)
                    && Engine.instance._departureProcedure
                            .deepEquals(_departureProcedure, that._departureProcedure, context)
                    && Engine.instance._aircraftTypeDiscrepancy
                            .deepEquals(_aircraftTypeDiscrepancy, _aircraftTypeDiscrepancyNull,
                                    that._aircraftTypeDiscrepancy, that._aircraftTypeDiscrepancyNull, context)
                    && Engine.instance._aircraftType.deepEquals(_aircraftType, that._aircraftType, context)
                    && Engine.instance._registrationMark.deepEquals(_registrationMark, that._registrationMark, context)
                    && Engine.instance._noSlotBefore.deepEquals(_noSlotBefore, that._noSlotBefore, context)
                    && Engine.instance._departureStatus.deepEquals(_departureStatus, that._departureStatus, context);
        }
        return equals;
    }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

        // Results are cached per object in the context, so validating an object graph that reaches
        // this object twice validates it once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
        	// Marked visited before validateClass runs, so a path that leads back to this object
        	// while its attributes are being validated takes the cached branch instead of starting
        	// a second validation.
        	context.setVisited(this);
			error = validateClass(context, version);
			// The result is stored only after validation completes, so later lookups get the full
			// error, which may be null.
			context.setVisitedDetails(this, error);
        }
        
        return error;
    }

	
	/**
	 * Builds a class-level error only when isSupportedBy rejects the version, which the
	 * isSupportedBy here never does, then merges it with the attribute errors through
	 * ClassTypeEngine.add under this typeId.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class produces no element-level or keyed validation errors, so both are passed on
		// as null.
		String emElementErrorsStr[] = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
	}


	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts from null and lets AttributeEngine.add fold in each attribute's result in
		// declaration order, so the list reflects attribute order.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._earlyTargetTakeOffTime.validate(_earlyTargetTakeOffTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aoTargetTakeOffTime.validate(_aoTargetTakeOffTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._atcTargetTakeOffTime.validate(_atcTargetTakeOffTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._sequencedTargetTakeOffTime.validate(_sequencedTargetTakeOffTime, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._taxiTime.validate(_taxiTime, context, version));
		// Boolean attributes are validated with their Null flag so the engine can check presence
		// as well as value.
		errors = AttributeEngine.add(errors, Engine.instance._offBlockTimeDiscrepancy.validate(_offBlockTimeDiscrepancy, _offBlockTimeDiscrepancyNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._departureProcedure.validate(_departureProcedure, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aircraftTypeDiscrepancy.validate(_aircraftTypeDiscrepancy, _aircraftTypeDiscrepancyNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aircraftType.validate(_aircraftType, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._registrationMark.validate(_registrationMark, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._noSlotBefore.validate(_noSlotBefore, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._departureStatus.validate(_departureStatus, context, version));

		return errors;
	}

	public CDMInfo deepCopy(CopyContext context) {
		// A new instance is filled here; the same context is handed to every attribute engine so
		// nested objects are copied under one context.
		CDMInfo copy = new CDMInfo();

        deepCopyAttributes(copy, context);

        return copy;
	}

	/**
	 * Protected so a subclass can reuse it on its own copy instance; object attributes go through
	 * their engine's deepCopy and are cast back to the field type.
	 */
	protected void deepCopyAttributes(CDMInfo copy, CopyContext context) {
		copy._earlyTargetTakeOffTime = (DateTime) Engine.instance._earlyTargetTakeOffTime.deepCopy(_earlyTargetTakeOffTime, context);
		copy._aoTargetTakeOffTime = (DateTime) Engine.instance._aoTargetTakeOffTime.deepCopy(_aoTargetTakeOffTime, context);
		copy._atcTargetTakeOffTime = (DateTime) Engine.instance._atcTargetTakeOffTime.deepCopy(_atcTargetTakeOffTime, context);
		copy._sequencedTargetTakeOffTime = (DateTime) Engine.instance._sequencedTargetTakeOffTime.deepCopy(_sequencedTargetTakeOffTime, context);
		copy._taxiTime = (TimeHHMMSS) Engine.instance._taxiTime.deepCopy(_taxiTime, context);
		// Primitive booleans and their Null flags are copied directly and together, so an absent
		// attribute stays absent in the copy even though its stored boolean is copied as well.
		copy._offBlockTimeDiscrepancy = _offBlockTimeDiscrepancy;
		copy._offBlockTimeDiscrepancyNull = _offBlockTimeDiscrepancyNull;
		copy._departureProcedure = (DepartureProcedureICAOId) Engine.instance._departureProcedure.deepCopy(_departureProcedure, context);
		copy._aircraftTypeDiscrepancy = _aircraftTypeDiscrepancy;
		copy._aircraftTypeDiscrepancyNull = _aircraftTypeDiscrepancyNull;
		copy._aircraftType = (AircraftType) Engine.instance._aircraftType.deepCopy(_aircraftType, context);
		copy._registrationMark = (String) Engine.instance._registrationMark.deepCopy(_registrationMark, context);
		copy._noSlotBefore = (TimeHHMM) Engine.instance._noSlotBefore.deepCopy(_noSlotBefore, context);
		copy._departureStatus = (DepartureStatus) Engine.instance._departureStatus.deepCopy(_departureStatus, context);
	}

	/**
	 * A null result means no difference was found; otherwise the ClassTypeDelta describes one of
	 * three cases: the other side is null, the type ids differ, or a list of attribute deltas.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

        // The pair (this, o) is the visit key, so the same object compared against a different
        // partner counts as a new visit.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before any work, so a cycle back to this same pair during
            // deltaAttributes takes the lookup branch instead of recursing.
            context.setVisited(identityPair);

            if (o == null) {
                // A null delta with left false and right true records that this side exists and
                // the other does not; no attribute is compared.
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // object is not null, so check both class type ids are the same
                if (!typeId().equals(o.typeId())) {
                    // When the type ids differ only the two ids are reported and no attribute is
                    // compared; for example a left id of TYPE_ID and some other right id give a
                    // typeIdDelta of (TYPE_ID, other).
                    delta = new ClassTypeDelta();
                    
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                // as the object is not null, we have to compare the attributes
                else {
                    // The cast follows the type id check: o reports the same typeId as this class.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((CDMInfo) o, context);

                	// A null list means every compared attribute matched, leaving delta null.
                	if (attributeDeltaList != null) {
                		delta = new ClassTypeDelta();
	                	delta.setTypeId(typeId());
	                	AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
	                	attributeDeltaList.toArray(attributeDeltas);
	    
	                	delta.setAttributeDeltas(attributeDeltas);
	                }
                }
            }
            
            // Only a found difference is stored against the pair; a no-difference result leaves
            // the pair marked visited with nothing recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
	}
    	    	        	
	protected List<AttributeDelta> deltaAttributes(CDMInfo that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		
		// The policy decides both which attributes are compared and which algorithm each uses.
		ClassDeltaPolicy classPolicy = context.getPolicy(CDMInfo.TYPE_ID);

		// Without a policy registered for TYPE_ID every attribute is compared using its engine's
		// delta without an explicit algorithm.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._earlyTargetTakeOffTime.delta(_earlyTargetTakeOffTime, that._earlyTargetTakeOffTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aoTargetTakeOffTime.delta(_aoTargetTakeOffTime, that._aoTargetTakeOffTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._atcTargetTakeOffTime.delta(_atcTargetTakeOffTime, that._atcTargetTakeOffTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._sequencedTargetTakeOffTime.delta(_sequencedTargetTakeOffTime, that._sequencedTargetTakeOffTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._taxiTime.delta(_taxiTime, that._taxiTime, context));
			// An absent boolean is passed as null and a set one as Boolean.valueOf(value): this
			// set to true and that unset gives delta(TRUE, null); both unset gives delta(null,
			// null) whatever the stored booleans hold.
			deltas = AttributeEngine.add(deltas, Engine.instance._offBlockTimeDiscrepancy.delta(_offBlockTimeDiscrepancyNull ? null : Boolean.valueOf(_offBlockTimeDiscrepancy), that._offBlockTimeDiscrepancyNull ? null : Boolean.valueOf(that._offBlockTimeDiscrepancy), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._departureProcedure.delta(_departureProcedure, that._departureProcedure, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aircraftTypeDiscrepancy.delta(_aircraftTypeDiscrepancyNull ? null : Boolean.valueOf(_aircraftTypeDiscrepancy), that._aircraftTypeDiscrepancyNull ? null : Boolean.valueOf(that._aircraftTypeDiscrepancy), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(_aircraftType, that._aircraftType, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._registrationMark.delta(_registrationMark, that._registrationMark, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._noSlotBefore.delta(_noSlotBefore, that._noSlotBefore, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._departureStatus.delta(_departureStatus, that._departureStatus, context));
		} else {
			// With a policy, attributes it does not contain are skipped entirely, so they never
			// appear in the result even when their values differ; each contained attribute uses
			// the algorithm the policy gives for it.
			if (classPolicy.containsAttribute(Attributes.earlyTargetTakeOffTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.earlyTargetTakeOffTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._earlyTargetTakeOffTime.delta(_earlyTargetTakeOffTime, that._earlyTargetTakeOffTime, algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.aoTargetTakeOffTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoTargetTakeOffTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._aoTargetTakeOffTime.delta(_aoTargetTakeOffTime, that._aoTargetTakeOffTime, algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.atcTargetTakeOffTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atcTargetTakeOffTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._atcTargetTakeOffTime.delta(_atcTargetTakeOffTime, that._atcTargetTakeOffTime, algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.sequencedTargetTakeOffTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequencedTargetTakeOffTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._sequencedTargetTakeOffTime.delta(_sequencedTargetTakeOffTime, that._sequencedTargetTakeOffTime, algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.taxiTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.taxiTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._taxiTime.delta(_taxiTime, that._taxiTime, algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.offBlockTimeDiscrepancy)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.offBlockTimeDiscrepancy);
                // Same null mapping as the no-policy branch, with the policy's algorithm passed
                // through.
                deltas = AttributeEngine.add(deltas, Engine.instance._offBlockTimeDiscrepancy.delta(_offBlockTimeDiscrepancyNull ? null : Boolean.valueOf(_offBlockTimeDiscrepancy), that._offBlockTimeDiscrepancyNull ? null : Boolean.valueOf(that._offBlockTimeDiscrepancy), algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.departureProcedure)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureProcedure);
                deltas = AttributeEngine.add(deltas, Engine.instance._departureProcedure.delta(_departureProcedure, that._departureProcedure, algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.aircraftTypeDiscrepancy)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftTypeDiscrepancy);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftTypeDiscrepancy.delta(_aircraftTypeDiscrepancyNull ? null : Boolean.valueOf(_aircraftTypeDiscrepancy), that._aircraftTypeDiscrepancyNull ? null : Boolean.valueOf(that._aircraftTypeDiscrepancy), algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.aircraftType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftType);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftType.delta(_aircraftType, that._aircraftType, algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.registrationMark)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMark);
                deltas = AttributeEngine.add(deltas, Engine.instance._registrationMark.delta(_registrationMark, that._registrationMark, algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.noSlotBefore)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.noSlotBefore);
                deltas = AttributeEngine.add(deltas, Engine.instance._noSlotBefore.delta(_noSlotBefore, that._noSlotBefore, algorithm, context));
            }

			if (classPolicy.containsAttribute(Attributes.departureStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._departureStatus.delta(_departureStatus, that._departureStatus, algorithm, context));
            }
        }

		return deltas;
	}

    /**
     * Names each attribute; the constants label the AttributeEngine instances and are the keys a
     * ClassDeltaPolicy is queried with in deltaAttributes.
     */
    public static enum Attributes implements Versioned {
        earlyTargetTakeOffTime,
        aoTargetTakeOffTime,
        atcTargetTakeOffTime,
        sequencedTargetTakeOffTime,
        taxiTime,
        offBlockTimeDiscrepancy,
        departureProcedure,
        aircraftTypeDiscrepancy,
        aircraftType,
        registrationMark,
        noSlotBefore,
        departureStatus;

        /**
         * Every attribute reports itself supported by any version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Reports the class supported by any version, so validateClass never records an
     * unsupported-version error for it.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute, each created in initialise; CDMInfo reaches them
     * only through the static instance.
     */
    public static class Engine extends ClassEngine {
        /**
         * Single shared engine, created with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(CDMInfo.class, false, false);
        
        public AttributeEngine<Attributes> _earlyTargetTakeOffTime;
        public AttributeEngine<Attributes> _aoTargetTakeOffTime;
        public AttributeEngine<Attributes> _atcTargetTakeOffTime;
        public AttributeEngine<Attributes> _sequencedTargetTakeOffTime;
        public AttributeEngine<Attributes> _taxiTime;
        public AttributeEngine<Attributes> _offBlockTimeDiscrepancy;
        public AttributeEngine<Attributes> _departureProcedure;
        public AttributeEngine<Attributes> _aircraftTypeDiscrepancy;
        public AttributeEngine<Attributes> _aircraftType;
        public AttributeEngine<Attributes> _registrationMark;
        public AttributeEngine<Attributes> _noSlotBefore;
        public AttributeEngine<Attributes> _departureStatus;
        

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets the wildcard type reach the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass is initialised first; each block below then builds one attribute's
            // engine from a default type engine plus empty per-context engine and optionality
            // maps, so no validation context changes any attribute's engine or presence rule.
            super.initialise();

            // shared by all attribute engines of this class
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                TypeEngine defaultEngine;
                {
                    // ClassTypeEngine wraps the nested DateTime engine, which does the copy,
                    // compare, validate and delta work for this attribute.
                    defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                // The second argument is true here and for most attributes, false only for the two
                // boolean attributes and departureStatus.
                _earlyTargetTakeOffTime = new AttributeEngine(Attributes.earlyTargetTakeOffTime, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _aoTargetTakeOffTime = new AttributeEngine(Attributes.aoTargetTakeOffTime, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _atcTargetTakeOffTime = new AttributeEngine(Attributes.atcTargetTakeOffTime, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _sequencedTargetTakeOffTime = new AttributeEngine(Attributes.sequencedTargetTakeOffTime, true,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    // Taxi time uses the TimeHHMMSS engine, wrapped the same way as the date-time
                    // attributes.
                    defaultEngine = new ClassTypeEngine(TimeHHMMSS.Engine.instance);
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _taxiTime = new AttributeEngine(Attributes.taxiTime, true, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    // BooleanTypeEngine backs the primitive attribute; deepEquals and validate
                    // reach it with both value and Null flag, delta with a Boolean or null.
                    defaultEngine = new BooleanTypeEngine();
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _offBlockTimeDiscrepancy = new AttributeEngine(Attributes.offBlockTimeDiscrepancy, false,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    // The departure procedure uses the DepartureProcedureICAOId engine, wrapped in
                    // ClassTypeEngine.
                    defaultEngine = new ClassTypeEngine(DepartureProcedureICAOId.Engine.instance);
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _departureProcedure = new AttributeEngine(Attributes.departureProcedure, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new BooleanTypeEngine();
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _aircraftTypeDiscrepancy = new AttributeEngine(Attributes.aircraftTypeDiscrepancy, false,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    // The aircraft type attribute delegates to the AircraftType engine.
                    defaultEngine = new ClassTypeEngine(AircraftType.Engine.instance);
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _aircraftType = new AttributeEngine(Attributes.aircraftType, true, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    // The String registration mark goes through a TypedefTypeEngine over
                    // AircraftRegistrationMarkEngine, so its checks come from that typedef engine.
                    defaultEngine = new TypedefTypeEngine(AircraftRegistrationMarkEngine.instance);
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _registrationMark = new AttributeEngine(Attributes.registrationMark, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    // No-slot-before time uses the TimeHHMM engine.
                    defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _noSlotBefore = new AttributeEngine(Attributes.noSlotBefore, true, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine;
                {
                    // DepartureStatus values are handled by EnumTypeEngine wrapping that type's
                    // engine.
                    defaultEngine = new EnumTypeEngine(DepartureStatus.Engine.instance);
                }

                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _departureStatus = new AttributeEngine(Attributes.departureStatus, false, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }

        }

        /**
         * Returns a new empty instance: every object attribute null and both boolean attributes
         * absent.
         */
        public CDMInfo create() {
        return new CDMInfo();
    }

    }

}

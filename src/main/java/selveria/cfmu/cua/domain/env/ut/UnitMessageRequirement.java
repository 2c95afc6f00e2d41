/*
 * Holds one unit's message requirement settings and connects them to the model engine for
 * equality, validation, copying and delta computation. The settings are thirty optional booleans,
 * one optional int, five enum values and one DateTime. Every primitive attribute is paired with a
 * Null flag that starts true, so a new instance reads as wholly undefined until its setters run,
 * and the primitive getters throw rather than return Java defaults. The nested Engine singleton
 * owns one AttributeEngine per attribute, built in initialise. deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes each walk the attributes in one fixed order and pass each
 * value to its engine. Validation and delta record visited objects in their context, so an object
 * reached twice in one pass is processed once.
 */
package selveria.cfmu.cua.domain.env.ut;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.FpmFormat;
import selveria.cfmu.cua.domain.env.FpmRequiredFlag;
import selveria.cfmu.cua.domain.env.RplFormat;
import selveria.cfmu.cua.domain.env.RplMedia;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnitMessageRequirement implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId(). deltaAttributes also uses it as the key for this class's
	 * ClassDeltaPolicy, and delta compares typeId() strings before it compares attributes.
	 * Changing it therefore changes which policy applies and which objects are compared attribute
	 * by attribute.
	 */
	public static final String TYPE_ID = "_env_ut_UnitMessageRequirement";

	/**
	 * delta() calls this on both objects. Attributes are compared only when both return TYPE_ID;
	 * otherwise a type-id delta is produced instead.
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta id, so the id follows object identity and not the
	 * attribute values.
	 */
	public Object deltaId() {
		return this;
	}
	
	/**
	 * invokerClass is not consulted; every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
        return typeId();
    }

	/**
	 * A boolean field cannot hold null, so undefinedness lives in _casaMessageRequiredNull. This
	 * value counts only while that flag is false.
	 */
	private boolean _casaMessageRequired;

	/**
	 * Starts true, so a fresh instance has no casaMessageRequired. setCasaMessageRequired clears
	 * it and setCasaMessageRequiredNull sets it again. deepEquals, validateAttributes and
	 * deltaAttributes all read it alongside the value.
	 */
	private boolean _casaMessageRequiredNull = true;

	/**
	 * Same value-plus-flag pairing as casaMessageRequired. Every primitive attribute declared
	 * below follows it, with its flag initialised to true.
	 */
	private boolean _fplManualProcedureRequired;

	private boolean _fplManualProcedureRequiredNull = true;

	private boolean _fplRejectReplyRequired;

	private boolean _fplRejectReplyRequiredNull = true;

	private boolean _fplAcknowledgeReplyRequired;

	private boolean _fplAcknowledgeReplyRequiredNull = true;

	private boolean _fplManualReplyRequired;

	private boolean _fplManualReplyRequiredNull = true;

	private boolean _fpdRequiredIfReject;

	private boolean _fpdRequiredIfRejectNull = true;

	private boolean _fplSummaryRequiredIfReject;

	private boolean _fplSummaryRequiredIfRejectNull = true;

	private boolean _fplChgFldRequiredIfReject;

	private boolean _fplChgFldRequiredIfRejectNull = true;

	private boolean _fplFpdRequiredIfAcknowledge;

	private boolean _fplFpdRequiredIfAcknowledgeNull = true;

	private boolean _fplSummaryRequiredIfManual;

	private boolean _fplSummaryRequiredIfManualNull = true;

	private boolean _fplChgFldRequiredIfManual;

	private boolean _fplChgFldRequiredIfManualNull = true;

	/**
	 * Reference-typed attributes such as this enum carry no Null flag. Java null is the undefined
	 * state, and it is passed unchanged to the attribute engine for comparison, validation,
	 * copying and delta.
	 */
	private FpmFormat _piFpmFormat;

	/**
	 * Uses the same FpmFormat type as _piFpmFormat, but it is stored, compared, validated and
	 * copied independently of it.
	 */
	private FpmFormat _prFpmFormat;

	/**
	 * The only int attribute. Its default 0 could not be told apart from a real 0 without
	 * _whenIfpmRequiredNull, which is why its getter checks the flag first.
	 */
	private int _whenIfpmRequired;

	private boolean _whenIfpmRequiredNull = true;

	/**
	 * Enum attribute with no flag; null means unset, and its getter returns null rather than
	 * throwing.
	 */
	private FpmRequiredFlag _fpmRequiredFlag;

	/**
	 * Set independently of _rplFormat, although both are read side by side in every attribute
	 * walk.
	 */
	private RplMedia _rplMedia;

	private RplFormat _rplFormat;

	private boolean _iarrNotificationRequested;

	private boolean _iarrNotificationRequestedNull = true;

	private boolean _reroutingMessageRequired;

	private boolean _reroutingMessageRequiredNull = true;

	private boolean _aoaExtractedFromOpr;

	private boolean _aoaExtractedFromOprNull = true;

	private boolean _casaMessageToFplOriginator;

	private boolean _casaMessageToFplOriginatorNull = true;

	private boolean _activationMonitoring;

	private boolean _activationMonitoringNull = true;

	private boolean _activationMonitoringCandidate;

	private boolean _activationMonitoringCandidateNull = true;

	private boolean _fplSummaryRequiredIfAcknowledge;

	private boolean _fplSummaryRequiredIfAcknowledgeNull = true;

	private boolean _fplChgFldRequiredIfAcknowledge;

	private boolean _fplChgFldRequiredIfAcknowledgeNull = true;
    
	private boolean _fldRequiredIfManual;

	private boolean _fldRequiredIfManualNull = true;

	private boolean _rplFilesRequired;

	private boolean _rplFilesRequiredNull = true;

	private boolean _readyForImprovement;

	private boolean _readyForImprovementNull = true;

	private boolean _cpmProcessing;

	private boolean _cpmProcessingNull = true;

	private boolean _rplRejectReplyRequired;

	private boolean _rplRejectReplyRequiredNull = true;

	private boolean _rplAcknowledgeReplyRequired;

	private boolean _rplAcknowledgeReplyRequiredNull = true;

	private boolean _rplChgFldRequiredIfReject;

	private boolean _rplChgFldRequiredIfRejectNull = true;

	private boolean _rplSummaryRequiredIfReject;

	private boolean _rplSummaryRequiredIfRejectNull = true;

	private boolean _rplSummaryRequiredIfAcknowledge;

	private boolean _rplSummaryRequiredIfAcknowledgeNull = true;

	private boolean _rplFpdRequiredIfAcknowledge;

	private boolean _rplFpdRequiredIfAcknowledgeNull = true;

	private boolean _rplChgFldRequiredIfAcknowledge;
	  
  	private boolean _rplChgFldRequiredIfAcknowledgeNull = true;

    /**
     * Object-valued attribute with no Null flag. deepCopyAttributes passes it through its
     * attribute engine's deepCopy with the shared CopyContext, so the copying rule for this
     * DateTime comes from that engine.
     */
    private DateTime _icao2012ReadyDate;

	/**
	 * Leaves every Null flag true and every reference attribute null. Engine.create and deepCopy
	 * both start from this state and then fill fields in.
	 */
	public UnitMessageRequirement() {
		super();
	}

	/**
	 * Set a value for this View Type's casaMessageRequired attribute.
	 * 
	 * @param casaMessageRequired
	 *            Value to set
	 */
	public void setCasaMessageRequired(boolean casaMessageRequired) {
		// Writes the value before clearing the flag. If only the flag were cleared, the getter
		// would return whatever the field held before, which is false for a new instance.
		_casaMessageRequired = casaMessageRequired;
		// Clearing the flag makes the value visible to getCasaMessageRequired, to validation and
		// to delta. While the flag is set, delta passes null for this attribute.
		_casaMessageRequiredNull = false;
	}

	/**
	 * Get the value for this View Type's casaMessageRequired attribute.
	 * 
	 * @return The value.
	 */
	public boolean getCasaMessageRequired() {
		if (_casaMessageRequiredNull) {
			// Thrown for a new instance and after setCasaMessageRequiredNull, so reading an unset
			// attribute never silently yields false. The message is the attribute name, matching
			// Attributes.casaMessageRequired.
			throw new UndefinedPrimitiveFieldException("casaMessageRequired");
		}
		return _casaMessageRequired;
	}

	/**
	 * Invalidate this View Type's casaMessageRequired attribute
	 */
	public void setCasaMessageRequiredNull() {
		// Only the flag changes, and the previous value stays in _casaMessageRequired. The getter
		// and deltaAttributes ignore it while the flag is set, but deepCopyAttributes still copies
		// both fields as they are.
		_casaMessageRequiredNull = true;
	}

	/**
	 * Determine whether this View Type's casaMessageRequired attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isCasaMessageRequiredNull() {
		// Check this before calling getCasaMessageRequired to avoid the exception; it returns true
		// on every new instance.
		return _casaMessageRequiredNull;
	}

	/**
	 * Set a value for this View Type's fplManualProcedureRequired attribute.
	 * 
	 * @param fplManualProcedureRequired
	 *            Value to set
	 */
	public void setFplManualProcedureRequired(boolean fplManualProcedureRequired) {
		// Example: setFplManualProcedureRequired(false) stores false and clears the flag.
		// isFplManualProcedureRequiredNull() then returns false, and the getter returns false
		// without throwing.
		_fplManualProcedureRequired = fplManualProcedureRequired;
		_fplManualProcedureRequiredNull = false;
	}

	/**
	 * Get the value for this View Type's fplManualProcedureRequired attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplManualProcedureRequired() {
		if (_fplManualProcedureRequiredNull) {
			// Guarded like every primitive getter here. While the flag is set, even a value
			// written earlier is withheld, and the exception names fplManualProcedureRequired.
			throw new UndefinedPrimitiveFieldException(
					"fplManualProcedureRequired");
		}
		return _fplManualProcedureRequired;
	}

	/**
	 * Invalidate this View Type's fplManualProcedureRequired attribute
	 */
	public void setFplManualProcedureRequiredNull() {
		// Re-invalidates without erasing the value. Calling setFplManualProcedureRequired
		// afterwards restores a defined value, whatever was stored before.
		_fplManualProcedureRequiredNull = true;
	}

	/**
	 * Determine whether this View Type's fplManualProcedureRequired attribute
	 * is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplManualProcedureRequiredNull() {
		return _fplManualProcedureRequiredNull;
	}

	/**
	 * Set a value for this View Type's fplRejectReplyRequired attribute.
	 * 
	 * @param fplRejectReplyRequired
	 *            Value to set
	 */
	public void setFplRejectReplyRequired(boolean fplRejectReplyRequired) {
		// Calling this twice with the same value leaves the same state as calling it once: the
		// value is rewritten and the flag stays false.
		_fplRejectReplyRequired = fplRejectReplyRequired;
		_fplRejectReplyRequiredNull = false;
	}

	/**
	 * Get the value for this View Type's fplRejectReplyRequired attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplRejectReplyRequired() {
		if (_fplRejectReplyRequiredNull) {
			// An undefined fplRejectReplyRequired surfaces here as an exception. deltaAttributes
			// sees the same state as null, and deepEquals hands the raw flag to its attribute
			// engine.
			throw new UndefinedPrimitiveFieldException("fplRejectReplyRequired");
		}
		return _fplRejectReplyRequired;
	}

	/**
	 * Invalidate this View Type's fplRejectReplyRequired attribute
	 */
	public void setFplRejectReplyRequiredNull() {
		// After this call, deltaAttributes passes null for this side of fplRejectReplyRequired,
		// while the stored boolean remains in the field.
		_fplRejectReplyRequiredNull = true;
	}

	/**
	 * Determine whether this View Type's fplRejectReplyRequired attribute is
	 * null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplRejectReplyRequiredNull() {
		return _fplRejectReplyRequiredNull;
	}

	/**
	 * Set a value for this View Type's fplAcknowledgeReplyRequired attribute.
	 * 
	 * @param fplAcknowledgeReplyRequired
	 *            Value to set
	 */
	public void setFplAcknowledgeReplyRequired(
			boolean fplAcknowledgeReplyRequired) {
		// The parameter is a primitive boolean, so null cannot be passed here. Undefinedness can
		// only be restored through setFplAcknowledgeReplyRequiredNull.
		_fplAcknowledgeReplyRequired = fplAcknowledgeReplyRequired;
		_fplAcknowledgeReplyRequiredNull = false;
	}

	/**
	 * Get the value for this View Type's fplAcknowledgeReplyRequired attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplAcknowledgeReplyRequired() {
		if (_fplAcknowledgeReplyRequiredNull) {
			// The exception message is the attribute name exactly as written in the Attributes
			// enum, fplAcknowledgeReplyRequired.
			throw new UndefinedPrimitiveFieldException(
					"fplAcknowledgeReplyRequired");
		}
		return _fplAcknowledgeReplyRequired;
	}

	/**
	 * Invalidate this View Type's fplAcknowledgeReplyRequired attribute
	 */
	public void setFplAcknowledgeReplyRequiredNull() {
		_fplAcknowledgeReplyRequiredNull = true;
	}

	/**
	 * Determine whether this View Type's fplAcknowledgeReplyRequired attribute
	 * is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplAcknowledgeReplyRequiredNull() {
		// A caller reading optional settings should branch on this result, because the getter
		// throws whenever it is true.
		return _fplAcknowledgeReplyRequiredNull;
	}

	/**
	 * Set a value for this View Type's fplManualReplyRequired attribute.
	 * 
	 * @param fplManualReplyRequired
	 *            Value to set
	 */
	public void setFplManualReplyRequired(boolean fplManualReplyRequired) {
		// Example: on a new instance, setFplManualReplyRequired(true) leaves every other flag
		// untouched, so only fplManualReplyRequired becomes defined.
		_fplManualReplyRequired = fplManualReplyRequired;
		_fplManualReplyRequiredNull = false;
	}

	/**
	 * Get the value for this View Type's fplManualReplyRequired attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplManualReplyRequired() {
		if (_fplManualReplyRequiredNull) {
			// Withholds the field value while _fplManualReplyRequiredNull is true. This covers
			// both the never-set state and the invalidated state, which this class does not tell
			// apart.
			throw new UndefinedPrimitiveFieldException("fplManualReplyRequired");
		}
		return _fplManualReplyRequired;
	}

	/**
	 * Invalidate this View Type's fplManualReplyRequired attribute
	 */
	public void setFplManualReplyRequiredNull() {
		// Has no effect on other attributes, since each primitive attribute has its own flag.
		_fplManualReplyRequiredNull = true;
	}

	/**
	 * Determine whether this View Type's fplManualReplyRequired attribute is
	 * null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplManualReplyRequiredNull() {
		return _fplManualReplyRequiredNull;
	}

	/**
	 * Set a value for this View Type's fpdRequiredIfReject attribute.
	 * 
	 * @param fpdRequiredIfReject
	 *            Value to set
	 */
	public void setFpdRequiredIfReject(boolean fpdRequiredIfReject) {
		// Stores the value and marks fpdRequiredIfReject defined. validateAttributes then passes
		// this value with a false flag to its attribute engine.
		_fpdRequiredIfReject = fpdRequiredIfReject;
		_fpdRequiredIfRejectNull = false;
	}

	/**
	 * Get the value for this View Type's fpdRequiredIfReject attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFpdRequiredIfReject() {
		if (_fpdRequiredIfRejectNull) {
			// Validation reads the raw field and flag directly, so it can run on an instance whose
			// getter would throw here.
			throw new UndefinedPrimitiveFieldException("fpdRequiredIfReject");
		}
		return _fpdRequiredIfReject;
	}

	/**
	 * Invalidate this View Type's fpdRequiredIfReject attribute
	 */
	public void setFpdRequiredIfRejectNull() {
		// Sets only _fpdRequiredIfRejectNull. A later getFpdRequiredIfReject throws even though
		// the old value is still stored.
		_fpdRequiredIfRejectNull = true;
	}

	/**
	 * Determine whether this View Type's fpdRequiredIfReject attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFpdRequiredIfRejectNull() {
		// Plain read of the flag; it never throws.
		return _fpdRequiredIfRejectNull;
	}

	/**
	 * Set a value for this View Type's fplSummaryRequiredIfReject attribute.
	 * 
	 * @param fplSummaryRequiredIfReject
	 *            Value to set
	 */
	public void setFplSummaryRequiredIfReject(
			boolean fplSummaryRequiredIfReject) {
		// Once defined, the attribute is also defined in any copy, because deepCopyAttributes
		// copies both the value and the flag.
		_fplSummaryRequiredIfReject = fplSummaryRequiredIfReject;
		_fplSummaryRequiredIfRejectNull = false;
	}

	/**
	 * Get the value for this View Type's fplSummaryRequiredIfReject attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplSummaryRequiredIfReject() {
		if (_fplSummaryRequiredIfRejectNull) {
			// Throws for the undefined state, so the stored false of a new instance is never
			// returned.
			throw new UndefinedPrimitiveFieldException(
					"fplSummaryRequiredIfReject");
		}
		return _fplSummaryRequiredIfReject;
	}

	/**
	 * Invalidate this View Type's fplSummaryRequiredIfReject attribute
	 */
	public void setFplSummaryRequiredIfRejectNull() {
		// A value left behind here survives deepCopy, because deepCopyAttributes copies the value
		// and the flag exactly as they are.
		_fplSummaryRequiredIfRejectNull = true;
	}

	/**
	 * Determine whether this View Type's fplSummaryRequiredIfReject attribute
	 * is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplSummaryRequiredIfRejectNull() {
		return _fplSummaryRequiredIfRejectNull;
	}

	/**
	 * Set a value for this View Type's fplChgFldRequiredIfReject attribute.
	 * 
	 * @param fplChgFldRequiredIfReject
	 *            Value to set
	 */
	public void setFplChgFldRequiredIfReject(
			boolean fplChgFldRequiredIfReject) {
		// A value set here is compared by deepEquals through
		// Engine.instance._fplChgFldRequiredIfReject, together with the flag.
		_fplChgFldRequiredIfReject = fplChgFldRequiredIfReject;
		_fplChgFldRequiredIfRejectNull = false;
	}

	/**
	 * Get the value for this View Type's fplChgFldRequiredIfReject attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplChgFldRequiredIfReject() {
		if (_fplChgFldRequiredIfRejectNull) {
			// The message string equals the Attributes constant name, fplChgFldRequiredIfReject.
			throw new UndefinedPrimitiveFieldException(
					"fplChgFldRequiredIfReject");
		}
		return _fplChgFldRequiredIfReject;
	}

	/**
	 * Invalidate this View Type's fplChgFldRequiredIfReject attribute
	 */
	public void setFplChgFldRequiredIfRejectNull() {
		// After invalidation, a delta against an instance where fplChgFldRequiredIfReject is set
		// passes null on this side and a boxed boolean on the other.
		_fplChgFldRequiredIfRejectNull = true;
	}

	/**
	 * Determine whether this View Type's fplChgFldRequiredIfReject attribute is
	 * null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplChgFldRequiredIfRejectNull() {
		return _fplChgFldRequiredIfRejectNull;
	}

	/**
	 * Set a value for this View Type's fplFpdRequiredIfAcknowledge attribute.
	 * 
	 * @param fplFpdRequiredIfAcknowledge
	 *            Value to set
	 */
	public void setFplFpdRequiredIfAcknowledge(
			boolean fplFpdRequiredIfAcknowledge) {
		// Example: set true, then call setFplFpdRequiredIfAcknowledgeNull(), then
		// setFplFpdRequiredIfAcknowledge(false). The getter now returns false, and the earlier
		// true is gone.
		_fplFpdRequiredIfAcknowledge = fplFpdRequiredIfAcknowledge;
		_fplFpdRequiredIfAcknowledgeNull = false;
	}

	/**
	 * Get the value for this View Type's fplFpdRequiredIfAcknowledge
	 * attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplFpdRequiredIfAcknowledge() {
		if (_fplFpdRequiredIfAcknowledgeNull) {
			// The guard runs before the field is read, so the field is never exposed while the
			// flag is set.
			throw new UndefinedPrimitiveFieldException(
					"fplFpdRequiredIfAcknowledge");
		}
		return _fplFpdRequiredIfAcknowledge;
	}

	/**
	 * Invalidate this View Type's fplFpdRequiredIfAcknowledge attribute
	 */
	public void setFplFpdRequiredIfAcknowledgeNull() {
		_fplFpdRequiredIfAcknowledgeNull = true;
	}

	/**
	 * Determine whether this View Type's fplFpdRequiredIfAcknowledge attribute
	 * is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplFpdRequiredIfAcknowledgeNull() {
		// True for a new instance and after invalidation; false after any call to the setter.
		return _fplFpdRequiredIfAcknowledgeNull;
	}

	/**
	 * Set a value for this View Type's fplSummaryRequiredIfManual attribute.
	 * 
	 * @param fplSummaryRequiredIfManual
	 *            Value to set
	 */
	public void setFplSummaryRequiredIfManual(
			boolean fplSummaryRequiredIfManual) {
		// The value is already in place by the time the flag marks the attribute defined.
		_fplSummaryRequiredIfManual = fplSummaryRequiredIfManual;
		_fplSummaryRequiredIfManualNull = false;
	}

	/**
	 * Get the value for this View Type's fplSummaryRequiredIfManual attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplSummaryRequiredIfManual() {
		if (_fplSummaryRequiredIfManualNull) {
			// Undefined values are rejected here. A caller wanting a default must check
			// isFplSummaryRequiredIfManualNull first and choose the default itself.
			throw new UndefinedPrimitiveFieldException(
					"fplSummaryRequiredIfManual");
		}
		return _fplSummaryRequiredIfManual;
	}

	/**
	 * Invalidate this View Type's fplSummaryRequiredIfManual attribute
	 */
	public void setFplSummaryRequiredIfManualNull() {
		// Invalidates only fplSummaryRequiredIfManual; fplChgFldRequiredIfManual and
		// fldRequiredIfManual keep their own flags.
		_fplSummaryRequiredIfManualNull = true;
	}

	/**
	 * Determine whether this View Type's fplSummaryRequiredIfManual attribute
	 * is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplSummaryRequiredIfManualNull() {
		return _fplSummaryRequiredIfManualNull;
	}

	/**
	 * Set a value for this View Type's fplChgFldRequiredIfManual attribute.
	 * 
	 * @param fplChgFldRequiredIfManual
	 *            Value to set
	 */
	public void setFplChgFldRequiredIfManual(
			boolean fplChgFldRequiredIfManual) {
		// Defines fplChgFldRequiredIfManual, so validateAttributes and deltaAttributes now see a
		// value instead of the undefined state.
		_fplChgFldRequiredIfManual = fplChgFldRequiredIfManual;
		_fplChgFldRequiredIfManualNull = false;
	}

	/**
	 * Get the value for this View Type's fplChgFldRequiredIfManual attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplChgFldRequiredIfManual() {
		if (_fplChgFldRequiredIfManualNull) {
			// Throws whenever the flag is set, with the attribute name as the message.
			throw new UndefinedPrimitiveFieldException(
					"fplChgFldRequiredIfManual");
		}
		return _fplChgFldRequiredIfManual;
	}

	/**
	 * Invalidate this View Type's fplChgFldRequiredIfManual attribute
	 */
	public void setFplChgFldRequiredIfManualNull() {
		_fplChgFldRequiredIfManualNull = true;
	}

	/**
	 * Determine whether this View Type's fplChgFldRequiredIfManual attribute is
	 * null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplChgFldRequiredIfManualNull() {
		// The engine calls in this class read the flag field directly rather than calling this
		// method.
		return _fplChgFldRequiredIfManualNull;
	}

	/**
	 * Set a value for this View Type's piFpmFormat attribute.
	 * 
	 * @param piFpmFormat
	 *            Value to set
	 */
	public void setPiFpmFormat(FpmFormat piFpmFormat) {
		// Accepts null, which is how piFpmFormat becomes undefined; there is no separate Null flag
		// and no setPiFpmFormatNull.
		_piFpmFormat = piFpmFormat;
	}

	/**
	 * Get the value for this View Type's piFpmFormat attribute.
	 * 
	 * @return The value.
	 */
	public FpmFormat getPiFpmFormat() {
		// Returns null when unset instead of throwing, unlike the primitive getters.
		return _piFpmFormat;
	}

	/**
	 * Set a value for this View Type's prFpmFormat attribute.
	 * 
	 * @param prFpmFormat
	 *            Value to set
	 */
	public void setPrFpmFormat(FpmFormat prFpmFormat) {
		// Independent of piFpmFormat although both use FpmFormat; setting one leaves the other
		// unchanged.
		_prFpmFormat = prFpmFormat;
	}

	/**
	 * Get the value for this View Type's prFpmFormat attribute.
	 * 
	 * @return The value.
	 */
	public FpmFormat getPrFpmFormat() {
		// May return null; deltaAttributes passes the field as it is, null included.
		return _prFpmFormat;
	}

	/**
	 * Set a value for this View Type's whenIfpmRequired attribute.
	 * 
	 * @param whenIfpmRequired
	 *            Value to set
	 */
	public void setWhenIfpmRequired(int whenIfpmRequired) {
		// Stores any int, negatives included, with no range check here. Validation of this
		// attribute goes through the IntTypeEngine built in initialise.
		_whenIfpmRequired = whenIfpmRequired;
		// Without clearing the flag, a stored 0 could not be told apart from the int default 0.
		_whenIfpmRequiredNull = false;
	}

	/**
	 * Get the value for this View Type's whenIfpmRequired attribute.
	 * 
	 * @return The value.
	 */
	public int getWhenIfpmRequired() {
		if (_whenIfpmRequiredNull) {
			// Example: on a new instance this throws even though _whenIfpmRequired holds 0. After
			// setWhenIfpmRequired(0), the same call returns 0.
			throw new UndefinedPrimitiveFieldException("whenIfpmRequired");
		}
		return _whenIfpmRequired;
	}

	/**
	 * Invalidate this View Type's whenIfpmRequired attribute
	 */
	public void setWhenIfpmRequiredNull() {
		// The old number remains in the field, and deepCopyAttributes copies it together with the
		// set flag.
		_whenIfpmRequiredNull = true;
	}

	/**
	 * Determine whether this View Type's whenIfpmRequired attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isWhenIfpmRequiredNull() {
		// deltaAttributes uses this flag to choose between passing null and passing the boxed int.
		return _whenIfpmRequiredNull;
	}

	/**
	 * Set a value for this View Type's fpmRequiredFlag attribute.
	 * 
	 * @param fpmRequiredFlag
	 *            Value to set
	 */
	public void setFpmRequiredFlag(FpmRequiredFlag fpmRequiredFlag) {
		// Passing null clears fpmRequiredFlag; enum attributes have no flag field.
		_fpmRequiredFlag = fpmRequiredFlag;
	}

	/**
	 * Get the value for this View Type's fpmRequiredFlag attribute.
	 * 
	 * @return The value.
	 */
	public FpmRequiredFlag getFpmRequiredFlag() {
		// May return null; unlike the boolean getters, it never throws.
		return _fpmRequiredFlag;
	}

	/**
	 * Set a value for this View Type's rplMedia attribute.
	 * 
	 * @param rplMedia
	 *            Value to set
	 */
	public void setRplMedia(RplMedia rplMedia) {
		// Null marks rplMedia undefined; the reference is stored as given.
		_rplMedia = rplMedia;
	}

	/**
	 * Get the value for this View Type's rplMedia attribute.
	 * 
	 * @return The value.
	 */
	public RplMedia getRplMedia() {
		// Returned as stored, null included.
		return _rplMedia;
	}

	/**
	 * Set a value for this View Type's rplFormat attribute.
	 * 
	 * @param rplFormat
	 *            Value to set
	 */
	public void setRplFormat(RplFormat rplFormat) {
		// Null marks rplFormat undefined; it is set independently of rplMedia.
		_rplFormat = rplFormat;
	}

	/**
	 * Get the value for this View Type's rplFormat attribute.
	 * 
	 * @return The value.
	 */
	public RplFormat getRplFormat() {
		// Returned as stored, null included, so callers must handle the unset case themselves.
		return _rplFormat;
	}

	/**
	 * Set a value for this View Type's iarrNotificationRequested attribute.
	 * 
	 * @param iarrNotificationRequested
	 *            Value to set
	 */
	public void setIarrNotificationRequested(
			boolean iarrNotificationRequested) {
		// Makes iarrNotificationRequested defined with the given value. validateAttributes then
		// hands the value and a false flag to its engine.
		_iarrNotificationRequested = iarrNotificationRequested;
		_iarrNotificationRequestedNull = false;
	}

	/**
	 * Get the value for this View Type's iarrNotificationRequested attribute.
	 * 
	 * @return The value.
	 */
	public boolean getIarrNotificationRequested() {
		if (_iarrNotificationRequestedNull) {
			// Thrown while iarrNotificationRequested is undefined; the name in the message matches
			// the Attributes constant.
			throw new UndefinedPrimitiveFieldException(
					"iarrNotificationRequested");
		}
		return _iarrNotificationRequested;
	}

	/**
	 * Invalidate this View Type's iarrNotificationRequested attribute
	 */
	public void setIarrNotificationRequestedNull() {
		// Invalidation keeps the field but hides it from the getter, and deltaAttributes passes
		// null for it.
		_iarrNotificationRequestedNull = true;
	}

	/**
	 * Determine whether this View Type's iarrNotificationRequested attribute is
	 * null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isIarrNotificationRequestedNull() {
		return _iarrNotificationRequestedNull;
	}

	/**
	 * Set a value for this View Type's reroutingMessageRequired attribute.
	 * 
	 * @param reroutingMessageRequired
	 *            Value to set
	 */
	public void setReroutingMessageRequired(
			boolean reroutingMessageRequired) {
		// Overwrites any earlier value and clears the flag in one call, so a previous invalidation
		// is undone.
		_reroutingMessageRequired = reroutingMessageRequired;
		_reroutingMessageRequiredNull = false;
	}

	/**
	 * Get the value for this View Type's reroutingMessageRequired attribute.
	 * 
	 * @return The value.
	 */
	public boolean getReroutingMessageRequired() {
		if (_reroutingMessageRequiredNull) {
			// Throws instead of returning the default false for an undefined
			// reroutingMessageRequired.
			throw new UndefinedPrimitiveFieldException(
					"reroutingMessageRequired");
		}
		return _reroutingMessageRequired;
	}

	/**
	 * Invalidate this View Type's reroutingMessageRequired attribute
	 */
	public void setReroutingMessageRequiredNull() {
		// Only the flag is set; the value field keeps its last written content.
		_reroutingMessageRequiredNull = true;
	}

	/**
	 * Determine whether this View Type's reroutingMessageRequired attribute is
	 * null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isReroutingMessageRequiredNull() {
		return _reroutingMessageRequiredNull;
	}

	/**
	 * Set a value for this View Type's aoaExtractedFromOpr attribute.
	 * 
	 * @param aoaExtractedFromOpr
	 *            Value to set
	 */
	public void setAoaExtractedFromOpr(boolean aoaExtractedFromOpr) {
		// Defines aoaExtractedFromOpr, so copy() now carries this value and a false flag to the
		// new instance.
		_aoaExtractedFromOpr = aoaExtractedFromOpr;
		_aoaExtractedFromOprNull = false;
	}

	/**
	 * Get the value for this View Type's aoaExtractedFromOpr attribute.
	 * 
	 * @return The value.
	 */
	public boolean getAoaExtractedFromOpr() {
		if (_aoaExtractedFromOprNull) {
			// Throws while undefined; check isAoaExtractedFromOprNull first to avoid it.
			throw new UndefinedPrimitiveFieldException("aoaExtractedFromOpr");
		}
		return _aoaExtractedFromOpr;
	}

	/**
	 * Invalidate this View Type's aoaExtractedFromOpr attribute
	 */
	public void setAoaExtractedFromOprNull() {
		// Returns aoaExtractedFromOpr to the undefined state a new instance starts in, except that
		// the stored boolean is kept.
		_aoaExtractedFromOprNull = true;
	}

	/**
	 * Determine whether this View Type's aoaExtractedFromOpr attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isAoaExtractedFromOprNull() {
		return _aoaExtractedFromOprNull;
	}

	/**
	 * Set a value for this View Type's casaMessageToFplOriginator attribute.
	 * 
	 * @param casaMessageToFplOriginator
	 *            Value to set
	 */
	public void setCasaMessageToFplOriginator(
			boolean casaMessageToFplOriginator) {
		// Independent of casaMessageRequired, which has its own value and flag.
		_casaMessageToFplOriginator = casaMessageToFplOriginator;
		_casaMessageToFplOriginatorNull = false;
	}

	/**
	 * Get the value for this View Type's casaMessageToFplOriginator attribute.
	 * 
	 * @return The value.
	 */
	public boolean getCasaMessageToFplOriginator() {
		if (_casaMessageToFplOriginatorNull) {
			// The undefined state throws, with a message naming casaMessageToFplOriginator.
			throw new UndefinedPrimitiveFieldException(
					"casaMessageToFplOriginator");
		}
		return _casaMessageToFplOriginator;
	}

	/**
	 * Invalidate this View Type's casaMessageToFplOriginator attribute
	 */
	public void setCasaMessageToFplOriginatorNull() {
		// After this call, deepEquals passes a true flag for this side of
		// casaMessageToFplOriginator to its attribute engine.
		_casaMessageToFplOriginatorNull = true;
	}

	/**
	 * Determine whether this View Type's casaMessageToFplOriginator attribute
	 * is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isCasaMessageToFplOriginatorNull() {
		return _casaMessageToFplOriginatorNull;
	}

	/**
	 * Set a value for this View Type's activationMonitoring attribute.
	 * 
	 * @param activationMonitoring
	 *            Value to set
	 */
	public void setActivationMonitoring(boolean activationMonitoring) {
		// Defines activationMonitoring only; activationMonitoringCandidate is a separate attribute
		// and is not affected.
		_activationMonitoring = activationMonitoring;
		_activationMonitoringNull = false;
	}

	/**
	 * Get the value for this View Type's activationMonitoring attribute.
	 * 
	 * @return The value.
	 */
	public boolean getActivationMonitoring() {
		if (_activationMonitoringNull) {
			// Throws for an undefined activationMonitoring instead of returning false.
			throw new UndefinedPrimitiveFieldException("activationMonitoring");
		}
		return _activationMonitoring;
	}

	/**
	 * Invalidate this View Type's activationMonitoring attribute
	 */
	public void setActivationMonitoringNull() {
		// Hides the stored activationMonitoring value from the getter and from delta.
		_activationMonitoringNull = true;
	}

	/**
	 * Determine whether this View Type's activationMonitoring attribute is
	 * null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isActivationMonitoringNull() {
		return _activationMonitoringNull;
	}

	/**
	 * Set a value for this View Type's activationMonitoringCandidate
	 * attribute.
	 * 
	 * @param activationMonitoringCandidate
	 *            Value to set
	 */
	public void setActivationMonitoringCandidate(
			boolean activationMonitoringCandidate) {
		// Example: setActivationMonitoringCandidate(true) on a new instance leaves
		// activationMonitoring undefined, so getActivationMonitoring still throws.
		_activationMonitoringCandidate = activationMonitoringCandidate;
		_activationMonitoringCandidateNull = false;
	}

	/**
	 * Get the value for this View Type's activationMonitoringCandidate
	 * attribute.
	 * 
	 * @return The value.
	 */
	public boolean getActivationMonitoringCandidate() {
		if (_activationMonitoringCandidateNull) {
			// The message is the attribute name, as in every primitive getter of this class.
			throw new UndefinedPrimitiveFieldException(
					"activationMonitoringCandidate");
		}
		return _activationMonitoringCandidate;
	}

	/**
	 * Invalidate this View Type's activationMonitoringCandidate attribute
	 */
	public void setActivationMonitoringCandidateNull() {
		// Sets the flag only; the value is kept in the field.
		_activationMonitoringCandidateNull = true;
	}

	/**
	 * Determine whether this View Type's activationMonitoringCandidate
	 * attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isActivationMonitoringCandidateNull() {
		return _activationMonitoringCandidateNull;
	}

	/**
	 * Set a value for this View Type's fplSummaryRequiredIfAcknowledge
	 * attribute.
	 * 
	 * @param fplSummaryRequiredIfAcknowledge
	 *            Value to set
	 */
	public void setFplSummaryRequiredIfAcknowledge(
			boolean fplSummaryRequiredIfAcknowledge) {
		// Defines fplSummaryRequiredIfAcknowledge; the Reject and Manual variants keep their own
		// flags.
		_fplSummaryRequiredIfAcknowledge = fplSummaryRequiredIfAcknowledge;
		_fplSummaryRequiredIfAcknowledgeNull = false;
	}

	/**
	 * Get the value for this View Type's fplSummaryRequiredIfAcknowledge
	 * attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplSummaryRequiredIfAcknowledge() {
		if (_fplSummaryRequiredIfAcknowledgeNull) {
			// Throws while undefined, so the stored default is never returned.
			throw new UndefinedPrimitiveFieldException(
					"fplSummaryRequiredIfAcknowledge");
		}
		return _fplSummaryRequiredIfAcknowledge;
	}

	/**
	 * Invalidate this View Type's fplSummaryRequiredIfAcknowledge attribute
	 */
	public void setFplSummaryRequiredIfAcknowledgeNull() {
		// Invalidates without clearing the stored value.
		_fplSummaryRequiredIfAcknowledgeNull = true;
	}

	/**
	 * Determine whether this View Type's fplSummaryRequiredIfAcknowledge
	 * attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplSummaryRequiredIfAcknowledgeNull() {
		return _fplSummaryRequiredIfAcknowledgeNull;
	}

	/**
	 * Set a value for this View Type's fplChgFldRequiredIfAcknowledge
	 * attribute.
	 * 
	 * @param fplChgFldRequiredIfAcknowledge
	 *            Value to set
	 */
	public void setFplChgFldRequiredIfAcknowledge(
			boolean fplChgFldRequiredIfAcknowledge) {
		// Defines fplChgFldRequiredIfAcknowledge. In every attribute walk it is handled right
		// after fplSummaryRequiredIfAcknowledge.
		_fplChgFldRequiredIfAcknowledge = fplChgFldRequiredIfAcknowledge;
		_fplChgFldRequiredIfAcknowledgeNull = false;
	}

	/**
	 * Get the value for this View Type's fplChgFldRequiredIfAcknowledge
	 * attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFplChgFldRequiredIfAcknowledge() {
		if (_fplChgFldRequiredIfAcknowledgeNull) {
			// Throws with the attribute name while the flag is set.
			throw new UndefinedPrimitiveFieldException(
					"fplChgFldRequiredIfAcknowledge");
		}
		return _fplChgFldRequiredIfAcknowledge;
	}

	/**
	 * Invalidate this View Type's fplChgFldRequiredIfAcknowledge attribute
	 */
	public void setFplChgFldRequiredIfAcknowledgeNull() {
		// After this call, deltaAttributes passes null for this side.
		_fplChgFldRequiredIfAcknowledgeNull = true;
	}

	/**
	 * Determine whether this View Type's fplChgFldRequiredIfAcknowledge
	 * attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFplChgFldRequiredIfAcknowledgeNull() {
		return _fplChgFldRequiredIfAcknowledgeNull;
	}

	/**
	 * Set a value for this View Type's fldRequiredIfManual attribute.
	 * 
	 * @param fldRequiredIfManual
	 *            Value to set
	 */
	public void setFldRequiredIfManual(boolean fldRequiredIfManual) {
		// Defines fldRequiredIfManual, which is a separate attribute from
		// fplChgFldRequiredIfManual despite the similar name.
		_fldRequiredIfManual = fldRequiredIfManual;
		_fldRequiredIfManualNull = false;
	}

	/**
	 * Get the value for this View Type's fldRequiredIfManual attribute.
	 * 
	 * @return The value.
	 */
	public boolean getFldRequiredIfManual() {
		if (_fldRequiredIfManualNull) {
			// Throws while fldRequiredIfManual is undefined.
			throw new UndefinedPrimitiveFieldException("fldRequiredIfManual");
		}
		return _fldRequiredIfManual;
	}

	/**
	 * Invalidate this View Type's fldRequiredIfManual attribute
	 */
	public void setFldRequiredIfManualNull() {
		// Sets the flag only; the getter throws again until the next set.
		_fldRequiredIfManualNull = true;
	}

	/**
	 * Determine whether this View Type's fldRequiredIfManual attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isFldRequiredIfManualNull() {
		return _fldRequiredIfManualNull;
	}

	/**
	 * Set a value for this View Type's rplFilesRequired attribute.
	 * 
	 * @param rplFilesRequired
	 *            Value to set
	 */
	public void setRplFilesRequired(boolean rplFilesRequired) {
		// Defines rplFilesRequired with the given value.
		_rplFilesRequired = rplFilesRequired;
		_rplFilesRequiredNull = false;
	}

	/**
	 * Get the value for this View Type's rplFilesRequired attribute.
	 * 
	 * @return The value.
	 */
	public boolean getRplFilesRequired() {
		if (_rplFilesRequiredNull) {
			// Throws while rplFilesRequired is undefined, including on a new instance.
			throw new UndefinedPrimitiveFieldException("rplFilesRequired");
		}
		return _rplFilesRequired;
	}

	/**
	 * Invalidate this View Type's rplFilesRequired attribute
	 */
	public void setRplFilesRequiredNull() {
		// Leaves the stored value in place; deepCopyAttributes copies it with the set flag.
		_rplFilesRequiredNull = true;
	}

	/**
	 * Determine whether this View Type's rplFilesRequired attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isRplFilesRequiredNull() {
		return _rplFilesRequiredNull;
	}

	/**
	 * Set a value for this View Type's readyForImprovement attribute.
	 * 
	 * @param readyForImprovement
	 *            Value to set
	 */
	public void setReadyForImprovement(boolean readyForImprovement) {
		// Defines readyForImprovement, so validation and delta now see a value instead of the
		// undefined state.
		_readyForImprovement = readyForImprovement;
		_readyForImprovementNull = false;
	}

	/**
	 * Get the value for this View Type's readyForImprovement attribute.
	 * 
	 * @return The value.
	 */
	public boolean getReadyForImprovement() {
		if (_readyForImprovementNull) {
			// Throws rather than returning the field's default false while the flag is set.
			throw new UndefinedPrimitiveFieldException("readyForImprovement");
		}
		return _readyForImprovement;
	}

	/**
	 * Invalidate this View Type's readyForImprovement attribute
	 */
	public void setReadyForImprovementNull() {
		// Sets the flag only; deltaAttributes passes null for this attribute afterwards.
		_readyForImprovementNull = true;
	}

	/**
	 * Determine whether this View Type's readyForImprovement attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isReadyForImprovementNull() {
		return _readyForImprovementNull;
	}

	/**
	 * Set a value for this View Type's cpmProcessing attribute.
	 * 
	 * @param cpmProcessing
	 *            Value to set
	 */
	public void setCpmProcessing(boolean cpmProcessing) {
		// Defines cpmProcessing with the given value and clears its flag.
		_cpmProcessing = cpmProcessing;
		_cpmProcessingNull = false;
	}

	/**
	 * Get the value for this View Type's cpmProcessing attribute.
	 * 
	 * @return The value.
	 */
	public boolean getCpmProcessing() {
		if (_cpmProcessingNull) {
			// Throws while cpmProcessing is undefined.
			throw new UndefinedPrimitiveFieldException("cpmProcessing");
		}
		return _cpmProcessing;
	}

	/**
	 * Invalidate this View Type's cpmProcessing attribute
	 */
	public void setCpmProcessingNull() {
		// Hides the stored cpmProcessing value from the getter and from delta.
		_cpmProcessingNull = true;
	}

	/**
	 * Determine whether this View Type's cpmProcessing attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isCpmProcessingNull() {
		return _cpmProcessingNull;
	}

	/**
	 * Set a value for this View Type's rplRejectReplyRequired attribute.
	 * 
	 * @param rplRejectReplyRequired
	 *            Value to set
	 */
	public void setRplRejectReplyRequired(boolean rplRejectReplyRequired) {
		// Defines rplRejectReplyRequired, which is distinct from fplRejectReplyRequired and has
		// its own flag.
		_rplRejectReplyRequired = rplRejectReplyRequired;
		_rplRejectReplyRequiredNull = false;
	}

	/**
	 * Get the value for this View Type's rplRejectReplyRequired attribute.
	 * 
	 * @return The value.
	 */
	public boolean getRplRejectReplyRequired() {
		if (_rplRejectReplyRequiredNull) {
			// Throws while undefined; the message is the attribute name.
			throw new UndefinedPrimitiveFieldException("rplRejectReplyRequired");
		}
		return _rplRejectReplyRequired;
	}

	/**
	 * Invalidate this View Type's rplRejectReplyRequired attribute
	 */
	public void setRplRejectReplyRequiredNull() {
		// Sets the flag only; the stored value stays in the field.
		_rplRejectReplyRequiredNull = true;
	}

	/**
	 * Determine whether this View Type's rplRejectReplyRequired attribute is
	 * null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isRplRejectReplyRequiredNull() {
		return _rplRejectReplyRequiredNull;
	}

	/**
	 * Set a value for this View Type's rplAcknowledgeReplyRequired attribute.
	 * 
	 * @param rplAcknowledgeReplyRequired
	 *            Value to set
	 */
	public void setRplAcknowledgeReplyRequired(
			boolean rplAcknowledgeReplyRequired) {
		// Defines rplAcknowledgeReplyRequired, independent of fplAcknowledgeReplyRequired.
		_rplAcknowledgeReplyRequired = rplAcknowledgeReplyRequired;
		_rplAcknowledgeReplyRequiredNull = false;
	}

	/**
	 * Get the value for this View Type's rplAcknowledgeReplyRequired attribute.
	 * 
	 * @return The value.
	 */
	public boolean getRplAcknowledgeReplyRequired() {
		if (_rplAcknowledgeReplyRequiredNull) {
			// Throws while the flag is set.
			throw new UndefinedPrimitiveFieldException(
					"rplAcknowledgeReplyRequired");
		}
		return _rplAcknowledgeReplyRequired;
	}

	/**
	 * Invalidate this View Type's rplAcknowledgeReplyRequired attribute
	 */
	public void setRplAcknowledgeReplyRequiredNull() {
		// After this call, deltaAttributes passes null for this side.
		_rplAcknowledgeReplyRequiredNull = true;
	}

	/**
	 * Determine whether this View Type's rplAcknowledgeReplyRequired attribute
	 * is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isRplAcknowledgeReplyRequiredNull() {
		return _rplAcknowledgeReplyRequiredNull;
	}

	/**
	 * Set a value for this View Type's rplChgFldRequiredIfReject attribute.
	 * 
	 * @param rplChgFldRequiredIfReject
	 *            Value to set
	 */
	public void setRplChgFldRequiredIfReject(
			boolean rplChgFldRequiredIfReject) {
		// Defines rplChgFldRequiredIfReject with the given value.
		_rplChgFldRequiredIfReject = rplChgFldRequiredIfReject;
		_rplChgFldRequiredIfRejectNull = false;
	}

	/**
	 * Get the value for this View Type's rplChgFldRequiredIfReject attribute.
	 * 
	 * @return The value.
	 */
	public boolean getRplChgFldRequiredIfReject() {
		if (_rplChgFldRequiredIfRejectNull) {
			// Throws while rplChgFldRequiredIfReject is undefined.
			throw new UndefinedPrimitiveFieldException(
					"rplChgFldRequiredIfReject");
		}
		return _rplChgFldRequiredIfReject;
	}

	/**
	 * Invalidate this View Type's rplChgFldRequiredIfReject attribute
	 */
	public void setRplChgFldRequiredIfRejectNull() {
		// Sets the flag only; a deepCopy still copies the old value together with it.
		_rplChgFldRequiredIfRejectNull = true;
	}

	/**
	 * Determine whether this View Type's rplChgFldRequiredIfReject attribute is
	 * null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isRplChgFldRequiredIfRejectNull() {
		return _rplChgFldRequiredIfRejectNull;
	}

	/**
	 * Set a value for this View Type's rplSummaryRequiredIfReject attribute.
	 * 
	 * @param rplSummaryRequiredIfReject
	 *            Value to set
	 */
	public void setRplSummaryRequiredIfReject(
			boolean rplSummaryRequiredIfReject) {
		// Defines rplSummaryRequiredIfReject and clears its flag.
		_rplSummaryRequiredIfReject = rplSummaryRequiredIfReject;
		_rplSummaryRequiredIfRejectNull = false;
	}

	/**
	 * Get the value for this View Type's rplSummaryRequiredIfReject attribute.
	 * 
	 * @return The value.
	 */
	public boolean getRplSummaryRequiredIfReject() {
		if (_rplSummaryRequiredIfRejectNull) {
			// Throws instead of returning a default for the undefined state.
			throw new UndefinedPrimitiveFieldException(
					"rplSummaryRequiredIfReject");
		}
		return _rplSummaryRequiredIfReject;
	}

	/**
	 * Invalidate this View Type's rplSummaryRequiredIfReject attribute
	 */
	public void setRplSummaryRequiredIfRejectNull() {
		// Sets the flag only; the getter throws until the next set.
		_rplSummaryRequiredIfRejectNull = true;
	}

	/**
	 * Determine whether this View Type's rplSummaryRequiredIfReject attribute
	 * is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isRplSummaryRequiredIfRejectNull() {
		return _rplSummaryRequiredIfRejectNull;
	}

	/**
	 * Set a value for this View Type's rplSummaryRequiredIfAcknowledge
	 * attribute.
	 * 
	 * @param rplSummaryRequiredIfAcknowledge
	 *            Value to set
	 */
	public void setRplSummaryRequiredIfAcknowledge(
			boolean rplSummaryRequiredIfAcknowledge) {
		// Defines rplSummaryRequiredIfAcknowledge; the Reject variant is unaffected.
		_rplSummaryRequiredIfAcknowledge = rplSummaryRequiredIfAcknowledge;
		_rplSummaryRequiredIfAcknowledgeNull = false;
	}

	/**
	 * Get the value for this View Type's rplSummaryRequiredIfAcknowledge
	 * attribute.
	 * 
	 * @return The value.
	 */
	public boolean getRplSummaryRequiredIfAcknowledge() {
		// Throws while undefined, with the attribute name as the message.
		if (_rplSummaryRequiredIfAcknowledgeNull) {
			throw new UndefinedPrimitiveFieldException(
					"rplSummaryRequiredIfAcknowledge");
		}
		return _rplSummaryRequiredIfAcknowledge;
	}

	/**
	 * Invalidate this View Type's rplSummaryRequiredIfAcknowledge attribute
	 */
	public void setRplSummaryRequiredIfAcknowledgeNull() {
		// Hides the stored value from the getter and from delta.
		_rplSummaryRequiredIfAcknowledgeNull = true;
	}

	/**
	 * Determine whether this View Type's rplSummaryRequiredIfAcknowledge
	 * attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isRplSummaryRequiredIfAcknowledgeNull() {
		return _rplSummaryRequiredIfAcknowledgeNull;
	}

	/**
	 * Set a value for this View Type's rplFpdRequiredIfAcknowledge attribute.
	 * 
	 * @param rplFpdRequiredIfAcknowledge
	 *            Value to set
	 */
	public void setRplFpdRequiredIfAcknowledge(
			boolean rplFpdRequiredIfAcknowledge) {
		// Defines rplFpdRequiredIfAcknowledge with the given value.
		_rplFpdRequiredIfAcknowledge = rplFpdRequiredIfAcknowledge;
		_rplFpdRequiredIfAcknowledgeNull = false;
	}

	/**
	 * Get the value for this View Type's rplFpdRequiredIfAcknowledge
	 * attribute.
	 * 
	 * @return The value.
	 */
	public boolean getRplFpdRequiredIfAcknowledge() {
		// Throws while rplFpdRequiredIfAcknowledge is undefined.
		if (_rplFpdRequiredIfAcknowledgeNull) {
			throw new UndefinedPrimitiveFieldException(
					"rplFpdRequiredIfAcknowledge");
		}
		return _rplFpdRequiredIfAcknowledge;
	}

	/**
	 * Invalidate this View Type's rplFpdRequiredIfAcknowledge attribute
	 */
	public void setRplFpdRequiredIfAcknowledgeNull() {
		// Sets the flag only; the stored boolean remains in the field.
		_rplFpdRequiredIfAcknowledgeNull = true;
	}

	/**
	 * Determine whether this View Type's rplFpdRequiredIfAcknowledge attribute
	 * is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isRplFpdRequiredIfAcknowledgeNull() {
		return _rplFpdRequiredIfAcknowledgeNull;
	}

	/**
	 * Set a value for this View Type's rplChgFldRequiredIfAcknowledge
	 * attribute.
	 * 
	 * @param rplChgFldRequiredIfAcknowledge
	 *            Value to set
	 */
	public void setRplChgFldRequiredIfAcknowledge(
			boolean rplChgFldRequiredIfAcknowledge) {
		// Defines the last boolean attribute, rplChgFldRequiredIfAcknowledge.
		_rplChgFldRequiredIfAcknowledge = rplChgFldRequiredIfAcknowledge;
		_rplChgFldRequiredIfAcknowledgeNull = false;
	}

	/**
	 * Get the value for this View Type's rplChgFldRequiredIfAcknowledge
	 * attribute.
	 * 
	 * @return The value.
	 */
	public boolean getRplChgFldRequiredIfAcknowledge() {
		// Throws while undefined, like every primitive getter here.
		if (_rplChgFldRequiredIfAcknowledgeNull) {
			throw new UndefinedPrimitiveFieldException(
					"rplChgFldRequiredIfAcknowledge");
		}
		return _rplChgFldRequiredIfAcknowledge;
	}

	/**
	 * Invalidate this View Type's rplChgFldRequiredIfAcknowledge attribute
	 */
	public void setRplChgFldRequiredIfAcknowledgeNull() {
		// After this call, deltaAttributes passes null for this side of
		// rplChgFldRequiredIfAcknowledge.
		_rplChgFldRequiredIfAcknowledgeNull = true;
	}

	/**
	 * Determine whether this View Type's rplChgFldRequiredIfAcknowledge
	 * attribute is null.
	 * 
	 * @return true if the attribute is null, false if it is not null.
	 */
	public boolean isRplChgFldRequiredIfAcknowledgeNull() {
		return _rplChgFldRequiredIfAcknowledgeNull;
	}

	/**
	* Set a value for this View Type's icao2012ReadyDate attribute.
	* @param icao2012ReadyDate Value to set
	*/
	public void setIcao2012ReadyDate(DateTime icao2012ReadyDate) {
		// Accepts null for undefined. The reference is stored as given with no copy here; copying
		// happens only in deepCopyAttributes, through the attribute engine.
		_icao2012ReadyDate = icao2012ReadyDate;
	}

	/**
	* Get the value for this View Type's icao2012ReadyDate attribute.
	* @return The value.
	*/
	public DateTime getIcao2012ReadyDate() {
		// Returns the stored reference, or null when unset.
		return _icao2012ReadyDate;
	}

    @Override
    public int hashCode() {
        // hash code computation is not implemented; all instances share the same code
        final int code = 0;
        // Every instance returns 0. This stays consistent with the attribute-based equals, since
        // objects that compare equal then share a hash.
        return code;
    }
	
	/**
	 * Final, so subclasses cannot change it. Null and any object that is not a ComplexModelObject
	 * are unequal; all other arguments go to deepEquals with a fresh IEM EqualsContext.
	 */
	@Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            // deepEquals returns false for a ComplexModelObject that is not a
            // UnitMessageRequirement, unless it is this same object.
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

	/**
	 * Version used by the validate overloads that take none; it is built once, when the class
	 * loads.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	@Override
	public final ClassTypeValidationError validate(String role) {
		// Delegates with CURRENT_VERSION; the chain ends in validate(ValidateContext, NMVersion),
		// which handles visited tracking.
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Creates a new IEM ValidateContext with ValidationContext.DEFAULT and the role for each
		// call, then goes through the visited-checking overload.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		// Keeps the caller's context, and so its record of visited objects, while defaulting the
		// version.
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		// Creates a new IEM DeltaContext for each top-level comparison; delta(ModelObject,
		// DeltaContext) does the work.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public UnitMessageRequirement copy() {
		// Uses a new IEM CopyContext per call. The return type is UnitMessageRequirement, so
		// callers need no cast.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Compares this object with o attribute by attribute through the engines, passing the same
	 * context to every attribute engine.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity shortcut: the same reference is equal without consulting any engine.
		boolean equals = this == o;
		// An object of another class stays unequal unless it is this same reference.
		if (!equals && o instanceof UnitMessageRequirement) {
			UnitMessageRequirement that = (UnitMessageRequirement)o;
			// Evaluated left to right with &&, so the first attribute whose engine reports a
			// difference stops the chain. Primitive attributes pass both values and both Null
			// flags; reference attributes pass the two references. Example: if only rplMedia
			// differs, the eleven leading booleans, both formats, whenIfpmRequired and
			// fpmRequiredFlag are checked first, and rplMedia then ends the chain.
			equals = Engine.instance._casaMessageRequired.deepEquals(_casaMessageRequired, _casaMessageRequiredNull, that._casaMessageRequired, that._casaMessageRequiredNull, context)
				&& Engine.instance._fplManualProcedureRequired.deepEquals(_fplManualProcedureRequired, _fplManualProcedureRequiredNull, that._fplManualProcedureRequired, that._fplManualProcedureRequiredNull, context)
				&& Engine.instance._fplRejectReplyRequired.deepEquals(_fplRejectReplyRequired, _fplRejectReplyRequiredNull, that._fplRejectReplyRequired, that._fplRejectReplyRequiredNull, context)
				&& Engine.instance._fplAcknowledgeReplyRequired.deepEquals(_fplAcknowledgeReplyRequired, _fplAcknowledgeReplyRequiredNull, that._fplAcknowledgeReplyRequired, that._fplAcknowledgeReplyRequiredNull, context)
				&& Engine.instance._fplManualReplyRequired.deepEquals(_fplManualReplyRequired, _fplManualReplyRequiredNull, that._fplManualReplyRequired, that._fplManualReplyRequiredNull, context)
				&& Engine.instance._fpdRequiredIfReject.deepEquals(_fpdRequiredIfReject, _fpdRequiredIfRejectNull, that._fpdRequiredIfReject, that._fpdRequiredIfRejectNull, context)
				&& Engine.instance._fplSummaryRequiredIfReject.deepEquals(_fplSummaryRequiredIfReject, _fplSummaryRequiredIfRejectNull, that._fplSummaryRequiredIfReject, that._fplSummaryRequiredIfRejectNull, context)
				&& Engine.instance._fplChgFldRequiredIfReject.deepEquals(_fplChgFldRequiredIfReject, _fplChgFldRequiredIfRejectNull, that._fplChgFldRequiredIfReject, that._fplChgFldRequiredIfRejectNull, context)
				&& Engine.instance._fplFpdRequiredIfAcknowledge.deepEquals(_fplFpdRequiredIfAcknowledge, _fplFpdRequiredIfAcknowledgeNull, that._fplFpdRequiredIfAcknowledge, that._fplFpdRequiredIfAcknowledgeNull, context)
				&& Engine.instance._fplSummaryRequiredIfManual.deepEquals(_fplSummaryRequiredIfManual, _fplSummaryRequiredIfManualNull, that._fplSummaryRequiredIfManual, that._fplSummaryRequiredIfManualNull, context)
				&& Engine.instance._fplChgFldRequiredIfManual.deepEquals(_fplChgFldRequiredIfManual, _fplChgFldRequiredIfManualNull, that._fplChgFldRequiredIfManual, that._fplChgFldRequiredIfManualNull, context)
				&& Engine.instance._piFpmFormat.deepEquals(_piFpmFormat, that._piFpmFormat, context)
				&& Engine.instance._prFpmFormat.deepEquals(_prFpmFormat, that._prFpmFormat, context)
				&& Engine.instance._whenIfpmRequired.deepEquals(_whenIfpmRequired, _whenIfpmRequiredNull, that._whenIfpmRequired, that._whenIfpmRequiredNull, context)
				&& Engine.instance._fpmRequiredFlag.deepEquals(_fpmRequiredFlag, that._fpmRequiredFlag, context)
				&& Engine.instance._rplMedia.deepEquals(_rplMedia, that._rplMedia, context)
				&& Engine.instance._rplFormat.deepEquals(_rplFormat, that._rplFormat, context)
				&& Engine.instance._iarrNotificationRequested.deepEquals(_iarrNotificationRequested, _iarrNotificationRequestedNull, that._iarrNotificationRequested, that._iarrNotificationRequestedNull, context)
				&& Engine.instance._reroutingMessageRequired.deepEquals(_reroutingMessageRequired, _reroutingMessageRequiredNull, that._reroutingMessageRequired, that._reroutingMessageRequiredNull, context)
				&& Engine.instance._aoaExtractedFromOpr.deepEquals(_aoaExtractedFromOpr, _aoaExtractedFromOprNull, that._aoaExtractedFromOpr, that._aoaExtractedFromOprNull, context)
				&& Engine.instance._casaMessageToFplOriginator.deepEquals(_casaMessageToFplOriginator, _casaMessageToFplOriginatorNull, that._casaMessageToFplOriginator, that._casaMessageToFplOriginatorNull, context)
				&& Engine.instance._activationMonitoring.deepEquals(_activationMonitoring, _activationMonitoringNull, that._activationMonitoring, that._activationMonitoringNull, context)
				&& Engine.instance._activationMonitoringCandidate.deepEquals(_activationMonitoringCandidate, _activationMonitoringCandidateNull, that._activationMonitoringCandidate, that._activationMonitoringCandidateNull, context)
				&& Engine.instance._fplSummaryRequiredIfAcknowledge.deepEquals(_fplSummaryRequiredIfAcknowledge, _fplSummaryRequiredIfAcknowledgeNull, that._fplSummaryRequiredIfAcknowledge, that._fplSummaryRequiredIfAcknowledgeNull, context)
				&& Engine.instance._fplChgFldRequiredIfAcknowledge.deepEquals(_fplChgFldRequiredIfAcknowledge, _fplChgFldRequiredIfAcknowledgeNull, that._fplChgFldRequiredIfAcknowledge, that._fplChgFldRequiredIfAcknowledgeNull, context)
				&& Engine.instance._fldRequiredIfManual.deepEquals(_fldRequiredIfManual, _fldRequiredIfManualNull, that._fldRequiredIfManual, that._fldRequiredIfManualNull, context)
				&& Engine.instance._rplFilesRequired.deepEquals(_rplFilesRequired, _rplFilesRequiredNull, that._rplFilesRequired, that._rplFilesRequiredNull, context)
				&& Engine.instance._readyForImprovement.deepEquals(_readyForImprovement, _readyForImprovementNull, that._readyForImprovement, that._readyForImprovementNull, context)
				&& Engine.instance._cpmProcessing.deepEquals(_cpmProcessing, _cpmProcessingNull, that._cpmProcessing, that._cpmProcessingNull, context)
				&& Engine.instance._rplRejectReplyRequired.deepEquals(_rplRejectReplyRequired, _rplRejectReplyRequiredNull, that._rplRejectReplyRequired, that._rplRejectReplyRequiredNull, context)
				&& Engine.instance._rplAcknowledgeReplyRequired.deepEquals(_rplAcknowledgeReplyRequired, _rplAcknowledgeReplyRequiredNull, that._rplAcknowledgeReplyRequired, that._rplAcknowledgeReplyRequiredNull, context)
				&& Engine.instance._rplChgFldRequiredIfReject.deepEquals(_rplChgFldRequiredIfReject, _rplChgFldRequiredIfRejectNull, that._rplChgFldRequiredIfReject, that._rplChgFldRequiredIfRejectNull, context)
				&& Engine.instance._rplSummaryRequiredIfReject.deepEquals(_rplSummaryRequiredIfReject, _rplSummaryRequiredIfRejectNull, that._rplSummaryRequiredIfReject, that._rplSummaryRequiredIfRejectNull, context)
				&& Engine.instance._rplSummaryRequiredIfAcknowledge.deepEquals(_rplSummaryRequiredIfAcknowledge, _rplSummaryRequiredIfAcknowledgeNull, that._rplSummaryRequiredIfAcknowledge, that._rplSummaryRequiredIfAcknowledgeNull, context)
				&& Engine.instance._rplFpdRequiredIfAcknowledge.deepEquals(_rplFpdRequiredIfAcknowledge, _rplFpdRequiredIfAcknowledgeNull, that._rplFpdRequiredIfAcknowledge, that._rplFpdRequiredIfAcknowledgeNull, context)
				&& Engine.instance._rplChgFldRequiredIfAcknowledge.deepEquals(_rplChgFldRequiredIfAcknowledge, _rplChgFldRequiredIfAcknowledgeNull, that._rplChgFldRequiredIfAcknowledge, that._rplChgFldRequiredIfAcknowledgeNull, context)
				&& Engine.instance._icao2012ReadyDate.deepEquals(_icao2012ReadyDate, that._icao2012ReadyDate, context);
		}
		// True only for the same reference or for a match on every attribute.
		return equals;
	}

	/**
	 * One constant per attribute, named exactly as the attribute and declared in the same order as
	 * the fields, engines and walks. The constants identify attributes to their AttributeEngine
	 * and are the keys checked against a ClassDeltaPolicy.
	 */
	public enum Attributes implements Versioned {

		casaMessageRequired,

		fplManualProcedureRequired,

		fplRejectReplyRequired,

		fplAcknowledgeReplyRequired,

		fplManualReplyRequired,

		fpdRequiredIfReject,

		fplSummaryRequiredIfReject,

		fplChgFldRequiredIfReject,

		fplFpdRequiredIfAcknowledge,

		fplSummaryRequiredIfManual,

		fplChgFldRequiredIfManual,

		piFpmFormat,

		prFpmFormat,

		whenIfpmRequired,

		fpmRequiredFlag,

		rplMedia,

		rplFormat,

		iarrNotificationRequested,

		reroutingMessageRequired,

		aoaExtractedFromOpr,

		casaMessageToFplOriginator,

		activationMonitoring,

		activationMonitoringCandidate,

		fplSummaryRequiredIfAcknowledge,

		fplChgFldRequiredIfAcknowledge,
    
		fldRequiredIfManual,

		rplFilesRequired,

		readyForImprovement,

		cpmProcessing,

		rplRejectReplyRequired,

		rplAcknowledgeReplyRequired,

		rplChgFldRequiredIfReject,

		rplSummaryRequiredIfReject,

		rplSummaryRequiredIfAcknowledge,

		rplFpdRequiredIfAcknowledge,

		rplChgFldRequiredIfAcknowledge,

		icao2012ReadyDate,
	    ;

		/**
		 * Returns true for every version, for every constant.
		 */
		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}

	/**
	 * Returns true for every version, so validateClass does not create the unsupported-version
	 * error for this class unless a subclass overrides this method.
	 */
	@Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

	/**
	 * Holds the per-attribute engines that the outer class's comparison, validation, copy and
	 * delta methods all reach through Engine.instance.
	 */
	public static class Engine extends ClassEngine {

		/**
		 * Created when Engine is first loaded, with isAbstract and isFinal both false. The
		 * attribute engine fields are filled only when initialise runs.
		 */
		public static final Engine instance = new Engine(UnitMessageRequirement.class, false, false);

		/**
		 * Non-final and assigned in initialise, so it is null before then. Every outer method that
		 * goes through Engine.instance relies on initialise having run.
		 */
		public AttributeEngine<Attributes> _casaMessageRequired;

		public AttributeEngine<Attributes> _fplManualProcedureRequired;

		public AttributeEngine<Attributes> _fplRejectReplyRequired;

		public AttributeEngine<Attributes> _fplAcknowledgeReplyRequired;

		public AttributeEngine<Attributes> _fplManualReplyRequired;

		public AttributeEngine<Attributes> _fpdRequiredIfReject;

		public AttributeEngine<Attributes> _fplSummaryRequiredIfReject;

		public AttributeEngine<Attributes> _fplChgFldRequiredIfReject;

		public AttributeEngine<Attributes> _fplFpdRequiredIfAcknowledge;

		public AttributeEngine<Attributes> _fplSummaryRequiredIfManual;

		public AttributeEngine<Attributes> _fplChgFldRequiredIfManual;

		public AttributeEngine<Attributes> _piFpmFormat;

		public AttributeEngine<Attributes> _prFpmFormat;

		public AttributeEngine<Attributes> _whenIfpmRequired;

		public AttributeEngine<Attributes> _fpmRequiredFlag;

		public AttributeEngine<Attributes> _rplMedia;

		public AttributeEngine<Attributes> _rplFormat;

		public AttributeEngine<Attributes> _iarrNotificationRequested;

		public AttributeEngine<Attributes> _reroutingMessageRequired;

		public AttributeEngine<Attributes> _aoaExtractedFromOpr;

		public AttributeEngine<Attributes> _casaMessageToFplOriginator;

		public AttributeEngine<Attributes> _activationMonitoring;

		public AttributeEngine<Attributes> _activationMonitoringCandidate;

		public AttributeEngine<Attributes> _fplSummaryRequiredIfAcknowledge;

		public AttributeEngine<Attributes> _fplChgFldRequiredIfAcknowledge;
    
		public AttributeEngine<Attributes> _fldRequiredIfManual;

		public AttributeEngine<Attributes> _rplFilesRequired;

		public AttributeEngine<Attributes> _readyForImprovement;

		public AttributeEngine<Attributes> _cpmProcessing;

		public AttributeEngine<Attributes> _rplRejectReplyRequired;

		public AttributeEngine<Attributes> _rplAcknowledgeReplyRequired;

		public AttributeEngine<Attributes> _rplChgFldRequiredIfReject;

		public AttributeEngine<Attributes> _rplSummaryRequiredIfReject;

		public AttributeEngine<Attributes> _rplSummaryRequiredIfAcknowledge;

		public AttributeEngine<Attributes> _rplFpdRequiredIfAcknowledge;

		public AttributeEngine<Attributes> _rplChgFldRequiredIfAcknowledge;

		/**
		 * The one attribute engine for a class-typed value, assigned last in initialise.
		 */
		public AttributeEngine<Attributes> _icao2012ReadyDate;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// Protected, so outside code uses instance. The type is passed to the superclass
			// through a raw Class cast.
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// Superclass setup runs before any attribute engine is built.
			super.initialise();

			// One set shared by every AttributeEngine created below; all of them receive this same
			// instance.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

			{
				// Boolean attributes get a BooleanTypeEngine. The contextual-engine and
				// optionality maps are created empty, and nothing in this method adds to them.
				TypeEngine casaMessageRequiredEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> casaMessageRequiredContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> casaMessageRequiredContextualOptionality = new HashMap<>();
				// Binds the enum constant, the literal true, the type engine, both maps and the
				// shared set. Every block below repeats this shape, and only the type engine
				// varies with the attribute's type.
				_casaMessageRequired = new AttributeEngine<Attributes>(Attributes.casaMessageRequired, true, casaMessageRequiredEngine, casaMessageRequiredContextualEngines, casaMessageRequiredContextualOptionality, affectingContexts);
			}

			{
				// Same boolean setup, with fresh maps owned by this attribute alone.
				TypeEngine fplManualProcedureRequiredEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplManualProcedureRequiredContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplManualProcedureRequiredContextualOptionality = new HashMap<>();
				_fplManualProcedureRequired = new AttributeEngine<Attributes>(Attributes.fplManualProcedureRequired, true, fplManualProcedureRequiredEngine, fplManualProcedureRequiredContextualEngines, fplManualProcedureRequiredContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fplRejectReplyRequiredEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplRejectReplyRequiredContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplRejectReplyRequiredContextualOptionality = new HashMap<>();
				_fplRejectReplyRequired = new AttributeEngine<Attributes>(Attributes.fplRejectReplyRequired, true, fplRejectReplyRequiredEngine, fplRejectReplyRequiredContextualEngines, fplRejectReplyRequiredContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fplAcknowledgeReplyRequiredEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplAcknowledgeReplyRequiredContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplAcknowledgeReplyRequiredContextualOptionality = new HashMap<>();
				_fplAcknowledgeReplyRequired = new AttributeEngine<Attributes>(Attributes.fplAcknowledgeReplyRequired, true, fplAcknowledgeReplyRequiredEngine, fplAcknowledgeReplyRequiredContextualEngines, fplAcknowledgeReplyRequiredContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fplManualReplyRequiredEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplManualReplyRequiredContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplManualReplyRequiredContextualOptionality = new HashMap<>();
				_fplManualReplyRequired = new AttributeEngine<Attributes>(Attributes.fplManualReplyRequired, true, fplManualReplyRequiredEngine, fplManualReplyRequiredContextualEngines, fplManualReplyRequiredContextualOptionality, affectingContexts);
			}

			{
				// Boolean setup for fpdRequiredIfReject, identical in shape to the blocks above.
				TypeEngine fpdRequiredIfRejectEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fpdRequiredIfRejectContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fpdRequiredIfRejectContextualOptionality = new HashMap<>();
				_fpdRequiredIfReject = new AttributeEngine<Attributes>(Attributes.fpdRequiredIfReject, true, fpdRequiredIfRejectEngine, fpdRequiredIfRejectContextualEngines, fpdRequiredIfRejectContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fplSummaryRequiredIfRejectEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplSummaryRequiredIfRejectContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplSummaryRequiredIfRejectContextualOptionality = new HashMap<>();
				_fplSummaryRequiredIfReject = new AttributeEngine<Attributes>(Attributes.fplSummaryRequiredIfReject, true, fplSummaryRequiredIfRejectEngine, fplSummaryRequiredIfRejectContextualEngines, fplSummaryRequiredIfRejectContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fplChgFldRequiredIfRejectEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplChgFldRequiredIfRejectContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplChgFldRequiredIfRejectContextualOptionality = new HashMap<>();
				_fplChgFldRequiredIfReject = new AttributeEngine<Attributes>(Attributes.fplChgFldRequiredIfReject, true, fplChgFldRequiredIfRejectEngine, fplChgFldRequiredIfRejectContextualEngines, fplChgFldRequiredIfRejectContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fplFpdRequiredIfAcknowledgeEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplFpdRequiredIfAcknowledgeContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplFpdRequiredIfAcknowledgeContextualOptionality = new HashMap<>();
				_fplFpdRequiredIfAcknowledge = new AttributeEngine<Attributes>(Attributes.fplFpdRequiredIfAcknowledge, true, fplFpdRequiredIfAcknowledgeEngine, fplFpdRequiredIfAcknowledgeContextualEngines, fplFpdRequiredIfAcknowledgeContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fplSummaryRequiredIfManualEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplSummaryRequiredIfManualContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplSummaryRequiredIfManualContextualOptionality = new HashMap<>();
				_fplSummaryRequiredIfManual = new AttributeEngine<Attributes>(Attributes.fplSummaryRequiredIfManual, true, fplSummaryRequiredIfManualEngine, fplSummaryRequiredIfManualContextualEngines, fplSummaryRequiredIfManualContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fplChgFldRequiredIfManualEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplChgFldRequiredIfManualContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplChgFldRequiredIfManualContextualOptionality = new HashMap<>();
				_fplChgFldRequiredIfManual = new AttributeEngine<Attributes>(Attributes.fplChgFldRequiredIfManual, true, fplChgFldRequiredIfManualEngine, fplChgFldRequiredIfManualContextualEngines, fplChgFldRequiredIfManualContextualOptionality, affectingContexts);
			}

			{
				// Enum attributes wrap their enum's own Engine.instance in an EnumTypeEngine; this
				// line reads FpmFormat.Engine.instance.
				TypeEngine piFpmFormatEngine = new EnumTypeEngine(FpmFormat.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> piFpmFormatContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> piFpmFormatContextualOptionality = new HashMap<>();
				_piFpmFormat = new AttributeEngine<Attributes>(Attributes.piFpmFormat, true, piFpmFormatEngine, piFpmFormatContextualEngines, piFpmFormatContextualOptionality, affectingContexts);
			}

			{
				// A second EnumTypeEngine over the same FpmFormat engine, separate from the one
				// for piFpmFormat.
				TypeEngine prFpmFormatEngine = new EnumTypeEngine(FpmFormat.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> prFpmFormatContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> prFpmFormatContextualOptionality = new HashMap<>();
				_prFpmFormat = new AttributeEngine<Attributes>(Attributes.prFpmFormat, true, prFpmFormatEngine, prFpmFormatContextualEngines, prFpmFormatContextualOptionality, affectingContexts);
			}

			{
				// The only IntTypeEngine, built from these four literal arguments; validation of
				// whenIfpmRequired goes through it.
				TypeEngine whenIfpmRequiredEngine = new IntTypeEngine(null, null, false, false);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> whenIfpmRequiredContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> whenIfpmRequiredContextualOptionality = new HashMap<>();
				_whenIfpmRequired = new AttributeEngine<Attributes>(Attributes.whenIfpmRequired, true, whenIfpmRequiredEngine, whenIfpmRequiredContextualEngines, whenIfpmRequiredContextualOptionality, affectingContexts);
			}

			{
				// Wraps FpmRequiredFlag's engine in the same way as the format attributes.
				TypeEngine fpmRequiredFlagEngine = new EnumTypeEngine(FpmRequiredFlag.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fpmRequiredFlagContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fpmRequiredFlagContextualOptionality = new HashMap<>();
				_fpmRequiredFlag = new AttributeEngine<Attributes>(Attributes.fpmRequiredFlag, true, fpmRequiredFlagEngine, fpmRequiredFlagContextualEngines, fpmRequiredFlagContextualOptionality, affectingContexts);
			}

			{
				// Wraps RplMedia's engine.
				TypeEngine rplMediaEngine = new EnumTypeEngine(RplMedia.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rplMediaContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rplMediaContextualOptionality = new HashMap<>();
				_rplMedia = new AttributeEngine<Attributes>(Attributes.rplMedia, true, rplMediaEngine, rplMediaContextualEngines, rplMediaContextualOptionality, affectingContexts);
			}

			{
				// Wraps RplFormat's engine.
				TypeEngine rplFormatEngine = new EnumTypeEngine(RplFormat.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rplFormatContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rplFormatContextualOptionality = new HashMap<>();
				_rplFormat = new AttributeEngine<Attributes>(Attributes.rplFormat, true, rplFormatEngine, rplFormatContextualEngines, rplFormatContextualOptionality, affectingContexts);
			}

			{
				// The booleans from here to rplChgFldRequiredIfAcknowledge use the same
				// BooleanTypeEngine setup as the first group.
				TypeEngine iarrNotificationRequestedEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> iarrNotificationRequestedContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> iarrNotificationRequestedContextualOptionality = new HashMap<>();
				_iarrNotificationRequested = new AttributeEngine<Attributes>(Attributes.iarrNotificationRequested, true, iarrNotificationRequestedEngine, iarrNotificationRequestedContextualEngines, iarrNotificationRequestedContextualOptionality, affectingContexts);
			}

			{
				TypeEngine reroutingMessageRequiredEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> reroutingMessageRequiredContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> reroutingMessageRequiredContextualOptionality = new HashMap<>();
				_reroutingMessageRequired = new AttributeEngine<Attributes>(Attributes.reroutingMessageRequired, true, reroutingMessageRequiredEngine, reroutingMessageRequiredContextualEngines, reroutingMessageRequiredContextualOptionality, affectingContexts);
			}

			{
				TypeEngine aoaExtractedFromOprEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> aoaExtractedFromOprContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> aoaExtractedFromOprContextualOptionality = new HashMap<>();
				_aoaExtractedFromOpr = new AttributeEngine<Attributes>(Attributes.aoaExtractedFromOpr, true, aoaExtractedFromOprEngine, aoaExtractedFromOprContextualEngines, aoaExtractedFromOprContextualOptionality, affectingContexts);
			}

			{
				TypeEngine casaMessageToFplOriginatorEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> casaMessageToFplOriginatorContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> casaMessageToFplOriginatorContextualOptionality = new HashMap<>();
				_casaMessageToFplOriginator = new AttributeEngine<Attributes>(Attributes.casaMessageToFplOriginator, true, casaMessageToFplOriginatorEngine, casaMessageToFplOriginatorContextualEngines, casaMessageToFplOriginatorContextualOptionality, affectingContexts);
			}

			{
				TypeEngine activationMonitoringEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> activationMonitoringContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> activationMonitoringContextualOptionality = new HashMap<>();
				_activationMonitoring = new AttributeEngine<Attributes>(Attributes.activationMonitoring, true, activationMonitoringEngine, activationMonitoringContextualEngines, activationMonitoringContextualOptionality, affectingContexts);
			}

			{
				TypeEngine activationMonitoringCandidateEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> activationMonitoringCandidateContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> activationMonitoringCandidateContextualOptionality = new HashMap<>();
				_activationMonitoringCandidate = new AttributeEngine<Attributes>(Attributes.activationMonitoringCandidate, true, activationMonitoringCandidateEngine, activationMonitoringCandidateContextualEngines, activationMonitoringCandidateContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fplSummaryRequiredIfAcknowledgeEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplSummaryRequiredIfAcknowledgeContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplSummaryRequiredIfAcknowledgeContextualOptionality = new HashMap<>();
				_fplSummaryRequiredIfAcknowledge = new AttributeEngine<Attributes>(Attributes.fplSummaryRequiredIfAcknowledge, true, fplSummaryRequiredIfAcknowledgeEngine, fplSummaryRequiredIfAcknowledgeContextualEngines, fplSummaryRequiredIfAcknowledgeContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fplChgFldRequiredIfAcknowledgeEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fplChgFldRequiredIfAcknowledgeContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fplChgFldRequiredIfAcknowledgeContextualOptionality = new HashMap<>();
				_fplChgFldRequiredIfAcknowledge = new AttributeEngine<Attributes>(Attributes.fplChgFldRequiredIfAcknowledge, true, fplChgFldRequiredIfAcknowledgeEngine, fplChgFldRequiredIfAcknowledgeContextualEngines, fplChgFldRequiredIfAcknowledgeContextualOptionality, affectingContexts);
			}

			{
				TypeEngine fldRequiredIfManualEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> fldRequiredIfManualContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> fldRequiredIfManualContextualOptionality = new HashMap<>();
				_fldRequiredIfManual = new AttributeEngine<Attributes>(Attributes.fldRequiredIfManual, true, fldRequiredIfManualEngine, fldRequiredIfManualContextualEngines, fldRequiredIfManualContextualOptionality, affectingContexts);
			}

			{
				TypeEngine rplFilesRequiredEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rplFilesRequiredContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rplFilesRequiredContextualOptionality = new HashMap<>();
				_rplFilesRequired = new AttributeEngine<Attributes>(Attributes.rplFilesRequired, true, rplFilesRequiredEngine, rplFilesRequiredContextualEngines, rplFilesRequiredContextualOptionality, affectingContexts);
			}

			{
				TypeEngine readyForImprovementEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> readyForImprovementContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> readyForImprovementContextualOptionality = new HashMap<>();
				_readyForImprovement = new AttributeEngine<Attributes>(Attributes.readyForImprovement, true, readyForImprovementEngine, readyForImprovementContextualEngines, readyForImprovementContextualOptionality, affectingContexts);
			}

			{
				TypeEngine cpmProcessingEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> cpmProcessingContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> cpmProcessingContextualOptionality = new HashMap<>();
				_cpmProcessing = new AttributeEngine<Attributes>(Attributes.cpmProcessing, true, cpmProcessingEngine, cpmProcessingContextualEngines, cpmProcessingContextualOptionality, affectingContexts);
			}

			{
				TypeEngine rplRejectReplyRequiredEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rplRejectReplyRequiredContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rplRejectReplyRequiredContextualOptionality = new HashMap<>();
				_rplRejectReplyRequired = new AttributeEngine<Attributes>(Attributes.rplRejectReplyRequired, true, rplRejectReplyRequiredEngine, rplRejectReplyRequiredContextualEngines, rplRejectReplyRequiredContextualOptionality, affectingContexts);
			}

			{
				TypeEngine rplAcknowledgeReplyRequiredEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rplAcknowledgeReplyRequiredContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rplAcknowledgeReplyRequiredContextualOptionality = new HashMap<>();
				_rplAcknowledgeReplyRequired = new AttributeEngine<Attributes>(Attributes.rplAcknowledgeReplyRequired, true, rplAcknowledgeReplyRequiredEngine, rplAcknowledgeReplyRequiredContextualEngines, rplAcknowledgeReplyRequiredContextualOptionality, affectingContexts);
			}

			{
				TypeEngine rplChgFldRequiredIfRejectEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rplChgFldRequiredIfRejectContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rplChgFldRequiredIfRejectContextualOptionality = new HashMap<>();
				_rplChgFldRequiredIfReject = new AttributeEngine<Attributes>(Attributes.rplChgFldRequiredIfReject, true, rplChgFldRequiredIfRejectEngine, rplChgFldRequiredIfRejectContextualEngines, rplChgFldRequiredIfRejectContextualOptionality, affectingContexts);
			}

			{
				TypeEngine rplSummaryRequiredIfRejectEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rplSummaryRequiredIfRejectContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rplSummaryRequiredIfRejectContextualOptionality = new HashMap<>();
				_rplSummaryRequiredIfReject = new AttributeEngine<Attributes>(Attributes.rplSummaryRequiredIfReject, true, rplSummaryRequiredIfRejectEngine, rplSummaryRequiredIfRejectContextualEngines, rplSummaryRequiredIfRejectContextualOptionality, affectingContexts);
			}

			{
				TypeEngine rplSummaryRequiredIfAcknowledgeEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rplSummaryRequiredIfAcknowledgeContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rplSummaryRequiredIfAcknowledgeContextualOptionality = new HashMap<>();
				_rplSummaryRequiredIfAcknowledge = new AttributeEngine<Attributes>(Attributes.rplSummaryRequiredIfAcknowledge, true, rplSummaryRequiredIfAcknowledgeEngine, rplSummaryRequiredIfAcknowledgeContextualEngines, rplSummaryRequiredIfAcknowledgeContextualOptionality, affectingContexts);
			}

			{
				TypeEngine rplFpdRequiredIfAcknowledgeEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rplFpdRequiredIfAcknowledgeContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rplFpdRequiredIfAcknowledgeContextualOptionality = new HashMap<>();
				_rplFpdRequiredIfAcknowledge = new AttributeEngine<Attributes>(Attributes.rplFpdRequiredIfAcknowledge, true, rplFpdRequiredIfAcknowledgeEngine, rplFpdRequiredIfAcknowledgeContextualEngines, rplFpdRequiredIfAcknowledgeContextualOptionality, affectingContexts);
			}

			{
				TypeEngine rplChgFldRequiredIfAcknowledgeEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rplChgFldRequiredIfAcknowledgeContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rplChgFldRequiredIfAcknowledgeContextualOptionality = new HashMap<>();
				_rplChgFldRequiredIfAcknowledge = new AttributeEngine<Attributes>(Attributes.rplChgFldRequiredIfAcknowledge, true, rplChgFldRequiredIfAcknowledgeEngine, rplChgFldRequiredIfAcknowledgeContextualEngines, rplChgFldRequiredIfAcknowledgeContextualOptionality, affectingContexts);
			}

			{
				// The only ClassTypeEngine here, wrapping DateTime's engine; icao2012ReadyDate is
				// the one attribute whose type engine is built from a class engine.
				TypeEngine icao2012ReadyDateEngine = new ClassTypeEngine(DateTime.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> icao2012ReadyDateContextualEngines = new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> icao2012ReadyDateContextualOptionality = new HashMap<>();
				_icao2012ReadyDate = new AttributeEngine<Attributes>(Attributes.icao2012ReadyDate, true, icao2012ReadyDateEngine, icao2012ReadyDateContextualEngines, icao2012ReadyDateContextualOptionality, affectingContexts);
			}


		}

		@Override
		public UnitMessageRequirement create() {
			// Returns a new instance in its all-undefined constructor state.
			return new UnitMessageRequirement();
		}

	}

	/**
	 * Returns the stored result for an object already seen in this context. Otherwise it marks the
	 * object, validates it and stores the result, so an object reachable twice in one validation
	 * is checked once.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			// circularity in cardinality 1 - just return the error
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marked before validateClass runs, so a re-entry into this object from inside
			// validation takes the first branch instead of recursing again.
			context.setVisited(this);
			error = validateClass(context, version);
			// Stores the result, null included, so later visits in the same context return the
			// same outcome.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Combines a class-level version error with the attribute errors into one
	 * ClassTypeValidationError through ClassTypeEngine.add.
	 */
	protected ClassTypeValidationError validateClass(
		ValidateContext context, 
		NMVersion version) {
		ClassTypeValidationError error = null;
		// The version check does not stop attribute validation; both results are combined below.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			// Records the unsupported version, formatted with argument 3. Since isSupportedBy
			// returns true in this class, this runs only if a subclass overrides it.
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class produces no element-level or keyed error maps, so both are passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// typeId() labels the combined error. ClassTypeEngine.add decides what is returned when
		// nothing failed.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Validates each attribute through its engine, in declaration order, threading one list
	 * through AttributeEngine.add.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts null; each add call receives the current list, and its return value replaces the
		// list.
		List<AttributeValidationError> errors = null;

		// Primitive attributes pass the raw value with its Null flag, so validation works even
		// when the getter would throw.
		errors = AttributeEngine.add(errors, Engine.instance._casaMessageRequired.validate(_casaMessageRequired, _casaMessageRequiredNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplManualProcedureRequired.validate(_fplManualProcedureRequired, _fplManualProcedureRequiredNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplRejectReplyRequired.validate(_fplRejectReplyRequired, _fplRejectReplyRequiredNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplAcknowledgeReplyRequired.validate(_fplAcknowledgeReplyRequired, _fplAcknowledgeReplyRequiredNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplManualReplyRequired.validate(_fplManualReplyRequired, _fplManualReplyRequiredNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fpdRequiredIfReject.validate(_fpdRequiredIfReject, _fpdRequiredIfRejectNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplSummaryRequiredIfReject.validate(_fplSummaryRequiredIfReject, _fplSummaryRequiredIfRejectNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplChgFldRequiredIfReject.validate(_fplChgFldRequiredIfReject, _fplChgFldRequiredIfRejectNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplFpdRequiredIfAcknowledge.validate(_fplFpdRequiredIfAcknowledge, _fplFpdRequiredIfAcknowledgeNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplSummaryRequiredIfManual.validate(_fplSummaryRequiredIfManual, _fplSummaryRequiredIfManualNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplChgFldRequiredIfManual.validate(_fplChgFldRequiredIfManual, _fplChgFldRequiredIfManualNull, context, version));
		// Reference attributes pass only the reference; null is their undefined state.
		errors = AttributeEngine.add(errors, Engine.instance._piFpmFormat.validate(_piFpmFormat, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._prFpmFormat.validate(_prFpmFormat, context, version));
		// The int attribute is validated like the booleans, as value plus flag, against the
		// IntTypeEngine from initialise.
		errors = AttributeEngine.add(errors, Engine.instance._whenIfpmRequired.validate(_whenIfpmRequired, _whenIfpmRequiredNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fpmRequiredFlag.validate(_fpmRequiredFlag, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rplMedia.validate(_rplMedia, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rplFormat.validate(_rplFormat, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._iarrNotificationRequested.validate(_iarrNotificationRequested, _iarrNotificationRequestedNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._reroutingMessageRequired.validate(_reroutingMessageRequired, _reroutingMessageRequiredNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aoaExtractedFromOpr.validate(_aoaExtractedFromOpr, _aoaExtractedFromOprNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._casaMessageToFplOriginator.validate(_casaMessageToFplOriginator, _casaMessageToFplOriginatorNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._activationMonitoring.validate(_activationMonitoring, _activationMonitoringNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._activationMonitoringCandidate.validate(_activationMonitoringCandidate, _activationMonitoringCandidateNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplSummaryRequiredIfAcknowledge.validate(_fplSummaryRequiredIfAcknowledge, _fplSummaryRequiredIfAcknowledgeNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fplChgFldRequiredIfAcknowledge.validate(_fplChgFldRequiredIfAcknowledge, _fplChgFldRequiredIfAcknowledgeNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fldRequiredIfManual.validate(_fldRequiredIfManual, _fldRequiredIfManualNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rplFilesRequired.validate(_rplFilesRequired, _rplFilesRequiredNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._readyForImprovement.validate(_readyForImprovement, _readyForImprovementNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._cpmProcessing.validate(_cpmProcessing, _cpmProcessingNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rplRejectReplyRequired.validate(_rplRejectReplyRequired, _rplRejectReplyRequiredNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rplAcknowledgeReplyRequired.validate(_rplAcknowledgeReplyRequired, _rplAcknowledgeReplyRequiredNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rplChgFldRequiredIfReject.validate(_rplChgFldRequiredIfReject, _rplChgFldRequiredIfRejectNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rplSummaryRequiredIfReject.validate(_rplSummaryRequiredIfReject, _rplSummaryRequiredIfRejectNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rplSummaryRequiredIfAcknowledge.validate(_rplSummaryRequiredIfAcknowledge, _rplSummaryRequiredIfAcknowledgeNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rplFpdRequiredIfAcknowledge.validate(_rplFpdRequiredIfAcknowledge, _rplFpdRequiredIfAcknowledgeNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rplChgFldRequiredIfAcknowledge.validate(_rplChgFldRequiredIfAcknowledge, _rplChgFldRequiredIfAcknowledgeNull, context, version));
		// The DateTime attribute is validated through the ClassTypeEngine built in initialise.
		errors = AttributeEngine.add(errors, Engine.instance._icao2012ReadyDate.validate(_icao2012ReadyDate, context, version));

		return errors;
	}

	/**
	 * Builds a new instance and fills it; the one context is shared by every attribute engine copy
	 * call.
	 */
	@Override
	public UnitMessageRequirement deepCopy(CopyContext context) {
		// Starts from the constructor's all-undefined state; every field is then overwritten by
		// deepCopyAttributes.
		UnitMessageRequirement copy = new UnitMessageRequirement();
		// Protected helper that copies into any instance it is handed, here the one just created.
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Primitive attributes are copied by value together with their flags; reference attributes go
	 * through their attribute engines' deepCopy and are cast back.
	 */
	protected void deepCopyAttributes(UnitMessageRequirement copy, CopyContext context) {
		// Copying both fields preserves the defined or undefined state exactly, including any
		// value left behind by setCasaMessageRequiredNull.
		copy._casaMessageRequired = _casaMessageRequired;
		copy._casaMessageRequiredNull = _casaMessageRequiredNull;

		copy._fplManualProcedureRequired = _fplManualProcedureRequired;
		copy._fplManualProcedureRequiredNull = _fplManualProcedureRequiredNull;

		copy._fplRejectReplyRequired = _fplRejectReplyRequired;
		copy._fplRejectReplyRequiredNull = _fplRejectReplyRequiredNull;

		copy._fplAcknowledgeReplyRequired = _fplAcknowledgeReplyRequired;
		copy._fplAcknowledgeReplyRequiredNull = _fplAcknowledgeReplyRequiredNull;

		copy._fplManualReplyRequired = _fplManualReplyRequired;
		copy._fplManualReplyRequiredNull = _fplManualReplyRequiredNull;

		copy._fpdRequiredIfReject = _fpdRequiredIfReject;
		copy._fpdRequiredIfRejectNull = _fpdRequiredIfRejectNull;

		copy._fplSummaryRequiredIfReject = _fplSummaryRequiredIfReject;
		copy._fplSummaryRequiredIfRejectNull = _fplSummaryRequiredIfRejectNull;

		copy._fplChgFldRequiredIfReject = _fplChgFldRequiredIfReject;
		copy._fplChgFldRequiredIfRejectNull = _fplChgFldRequiredIfRejectNull;

		copy._fplFpdRequiredIfAcknowledge = _fplFpdRequiredIfAcknowledge;
		copy._fplFpdRequiredIfAcknowledgeNull = _fplFpdRequiredIfAcknowledgeNull;

		copy._fplSummaryRequiredIfManual = _fplSummaryRequiredIfManual;
		copy._fplSummaryRequiredIfManualNull = _fplSummaryRequiredIfManualNull;

		copy._fplChgFldRequiredIfManual = _fplChgFldRequiredIfManual;
		copy._fplChgFldRequiredIfManualNull = _fplChgFldRequiredIfManualNull;

		// The cast restores the field type from the engine's result, which comes back untyped.
		copy._piFpmFormat = (FpmFormat)Engine.instance._piFpmFormat.deepCopy(_piFpmFormat, context);

		// Copied through its own engine, separate from piFpmFormat's.
		copy._prFpmFormat = (FpmFormat)Engine.instance._prFpmFormat.deepCopy(_prFpmFormat, context);

		// The int attribute is copied like the booleans, with its flag.
		copy._whenIfpmRequired = _whenIfpmRequired;
		copy._whenIfpmRequiredNull = _whenIfpmRequiredNull;

		// Enum attribute copied through its engine with the shared context.
		copy._fpmRequiredFlag = (FpmRequiredFlag)Engine.instance._fpmRequiredFlag.deepCopy(_fpmRequiredFlag, context);

		copy._rplMedia = (RplMedia)Engine.instance._rplMedia.deepCopy(_rplMedia, context);

		copy._rplFormat = (RplFormat)Engine.instance._rplFormat.deepCopy(_rplFormat, context);

		copy._iarrNotificationRequested = _iarrNotificationRequested;
		copy._iarrNotificationRequestedNull = _iarrNotificationRequestedNull;

		copy._reroutingMessageRequired = _reroutingMessageRequired;
		copy._reroutingMessageRequiredNull = _reroutingMessageRequiredNull;

		copy._aoaExtractedFromOpr = _aoaExtractedFromOpr;
		copy._aoaExtractedFromOprNull = _aoaExtractedFromOprNull;

		copy._casaMessageToFplOriginator = _casaMessageToFplOriginator;
		copy._casaMessageToFplOriginatorNull = _casaMessageToFplOriginatorNull;

		copy._activationMonitoring = _activationMonitoring;
		copy._activationMonitoringNull = _activationMonitoringNull;

		copy._activationMonitoringCandidate = _activationMonitoringCandidate;
		copy._activationMonitoringCandidateNull = _activationMonitoringCandidateNull;

		copy._fplSummaryRequiredIfAcknowledge = _fplSummaryRequiredIfAcknowledge;
		copy._fplSummaryRequiredIfAcknowledgeNull = _fplSummaryRequiredIfAcknowledgeNull;

		copy._fplChgFldRequiredIfAcknowledge = _fplChgFldRequiredIfAcknowledge;
		copy._fplChgFldRequiredIfAcknowledgeNull = _fplChgFldRequiredIfAcknowledgeNull;
    
		copy._fldRequiredIfManual = _fldRequiredIfManual;
		copy._fldRequiredIfManualNull = _fldRequiredIfManualNull;

		copy._rplFilesRequired = _rplFilesRequired;
		copy._rplFilesRequiredNull = _rplFilesRequiredNull;

		copy._readyForImprovement = _readyForImprovement;
		copy._readyForImprovementNull = _readyForImprovementNull;

		copy._cpmProcessing = _cpmProcessing;
		copy._cpmProcessingNull = _cpmProcessingNull;

		copy._rplRejectReplyRequired = _rplRejectReplyRequired;
		copy._rplRejectReplyRequiredNull = _rplRejectReplyRequiredNull;

		copy._rplAcknowledgeReplyRequired = _rplAcknowledgeReplyRequired;
		copy._rplAcknowledgeReplyRequiredNull = _rplAcknowledgeReplyRequiredNull;

		copy._rplChgFldRequiredIfReject = _rplChgFldRequiredIfReject;
		copy._rplChgFldRequiredIfRejectNull = _rplChgFldRequiredIfRejectNull;

		copy._rplSummaryRequiredIfReject = _rplSummaryRequiredIfReject;
		copy._rplSummaryRequiredIfRejectNull = _rplSummaryRequiredIfRejectNull;

		copy._rplSummaryRequiredIfAcknowledge = _rplSummaryRequiredIfAcknowledge;
		copy._rplSummaryRequiredIfAcknowledgeNull = _rplSummaryRequiredIfAcknowledgeNull;

		copy._rplFpdRequiredIfAcknowledge = _rplFpdRequiredIfAcknowledge;
		copy._rplFpdRequiredIfAcknowledgeNull = _rplFpdRequiredIfAcknowledgeNull;

		copy._rplChgFldRequiredIfAcknowledge = _rplChgFldRequiredIfAcknowledge;
  		copy._rplChgFldRequiredIfAcknowledgeNull = _rplChgFldRequiredIfAcknowledgeNull;

		// The DateTime is copied through its attribute engine with the same context as the rest.
		copy._icao2012ReadyDate = (DateTime)Engine.instance._icao2012ReadyDate.deepCopy(_icao2012ReadyDate, context);

	}

	/**
	 * Returns null when no difference is found. Otherwise it returns a ClassTypeDelta describing a
	 * null argument, a type-id mismatch, or the attribute differences.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Keyed by the pair of objects, so the same pair met again in this context reuses the
		// earlier result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// Marked before comparing, so a re-entry with the same pair takes the first branch.
			context.setVisited(identityPair);
			if (o == null) {
				// Example: delta(null) yields a ClassTypeDelta whose null delta has left FALSE for
				// this non-null object and right TRUE for the null argument.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				// Different type ids stop here: only the two ids are reported, as left and right,
				// and no attribute is compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast requires that any object returning this TYPE_ID is a
				// UnitMessageRequirement.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((UnitMessageRequirement)o, context);
				// A null list means no attribute produced a delta, which leaves delta null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is turned into an exactly sized array for the ClassTypeDelta.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null results are stored as visited details; a pair with no difference is
			// marked visited but has no stored detail.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Without a class policy, every attribute is compared with the default algorithm. With a
	 * policy, only the attributes the policy contains are compared, each with the algorithm the
	 * policy names.
	 */
	protected List<AttributeDelta> deltaAttributes(UnitMessageRequirement that, DeltaContext context) {
		List<AttributeDelta> deltas = null;

		// The policy for this class is looked up by TYPE_ID and cast to ClassDeltaPolicy.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		// A missing policy means a full comparison of all attributes in declaration order.
		if (classPolicy == null) {
			// Primitive values are passed boxed, or as null when their flag is set. Example: if
			// this side is undefined and that side is set to true, the call is delta(null,
			// Boolean.TRUE, context).
			deltas = AttributeEngine.add(deltas,
				Engine.instance._casaMessageRequired.delta(_casaMessageRequiredNull ? null : _casaMessageRequired,that._casaMessageRequiredNull ? null : that._casaMessageRequired, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplManualProcedureRequired.delta(_fplManualProcedureRequiredNull ? null : _fplManualProcedureRequired,that._fplManualProcedureRequiredNull ? null : that._fplManualProcedureRequired, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplRejectReplyRequired.delta(_fplRejectReplyRequiredNull ? null : _fplRejectReplyRequired,that._fplRejectReplyRequiredNull ? null : that._fplRejectReplyRequired, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplAcknowledgeReplyRequired.delta(_fplAcknowledgeReplyRequiredNull ? null : _fplAcknowledgeReplyRequired,that._fplAcknowledgeReplyRequiredNull ? null : that._fplAcknowledgeReplyRequired, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplManualReplyRequired.delta(_fplManualReplyRequiredNull ? null : _fplManualReplyRequired,that._fplManualReplyRequiredNull ? null : that._fplManualReplyRequired, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fpdRequiredIfReject.delta(_fpdRequiredIfRejectNull ? null : _fpdRequiredIfReject,that._fpdRequiredIfRejectNull ? null : that._fpdRequiredIfReject, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplSummaryRequiredIfReject.delta(_fplSummaryRequiredIfRejectNull ? null : _fplSummaryRequiredIfReject,that._fplSummaryRequiredIfRejectNull ? null : that._fplSummaryRequiredIfReject, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplChgFldRequiredIfReject.delta(_fplChgFldRequiredIfRejectNull ? null : _fplChgFldRequiredIfReject,that._fplChgFldRequiredIfRejectNull ? null : that._fplChgFldRequiredIfReject, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplFpdRequiredIfAcknowledge.delta(_fplFpdRequiredIfAcknowledgeNull ? null : _fplFpdRequiredIfAcknowledge,that._fplFpdRequiredIfAcknowledgeNull ? null : that._fplFpdRequiredIfAcknowledge, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplSummaryRequiredIfManual.delta(_fplSummaryRequiredIfManualNull ? null : _fplSummaryRequiredIfManual,that._fplSummaryRequiredIfManualNull ? null : that._fplSummaryRequiredIfManual, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplChgFldRequiredIfManual.delta(_fplChgFldRequiredIfManualNull ? null : _fplChgFldRequiredIfManual,that._fplChgFldRequiredIfManualNull ? null : that._fplChgFldRequiredIfManual, context));
			// Reference attributes are passed as they are, with null meaning undefined.
			deltas = AttributeEngine.add(deltas,
				Engine.instance._piFpmFormat.delta(_piFpmFormat, that._piFpmFormat, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._prFpmFormat.delta(_prFpmFormat, that._prFpmFormat, context));
			// The ternaries yield null or a boxed Integer. Example: null against 5 when only that
			// side has whenIfpmRequired set to 5.
			deltas = AttributeEngine.add(deltas,
				Engine.instance._whenIfpmRequired.delta(_whenIfpmRequiredNull ? null : _whenIfpmRequired,that._whenIfpmRequiredNull ? null : that._whenIfpmRequired, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fpmRequiredFlag.delta(_fpmRequiredFlag, that._fpmRequiredFlag, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._rplMedia.delta(_rplMedia, that._rplMedia, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._rplFormat.delta(_rplFormat, that._rplFormat, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._iarrNotificationRequested.delta(_iarrNotificationRequestedNull ? null : _iarrNotificationRequested,that._iarrNotificationRequestedNull ? null : that._iarrNotificationRequested, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._reroutingMessageRequired.delta(_reroutingMessageRequiredNull ? null : _reroutingMessageRequired,that._reroutingMessageRequiredNull ? null : that._reroutingMessageRequired, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._aoaExtractedFromOpr.delta(_aoaExtractedFromOprNull ? null : _aoaExtractedFromOpr,that._aoaExtractedFromOprNull ? null : that._aoaExtractedFromOpr, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._casaMessageToFplOriginator.delta(_casaMessageToFplOriginatorNull ? null : _casaMessageToFplOriginator,that._casaMessageToFplOriginatorNull ? null : that._casaMessageToFplOriginator, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._activationMonitoring.delta(_activationMonitoringNull ? null : _activationMonitoring,that._activationMonitoringNull ? null : that._activationMonitoring, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._activationMonitoringCandidate.delta(_activationMonitoringCandidateNull ? null : _activationMonitoringCandidate,that._activationMonitoringCandidateNull ? null : that._activationMonitoringCandidate, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplSummaryRequiredIfAcknowledge.delta(_fplSummaryRequiredIfAcknowledgeNull ? null : _fplSummaryRequiredIfAcknowledge,that._fplSummaryRequiredIfAcknowledgeNull ? null : that._fplSummaryRequiredIfAcknowledge, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fplChgFldRequiredIfAcknowledge.delta(_fplChgFldRequiredIfAcknowledgeNull ? null : _fplChgFldRequiredIfAcknowledge,that._fplChgFldRequiredIfAcknowledgeNull ? null : that._fplChgFldRequiredIfAcknowledge, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._fldRequiredIfManual.delta(_fldRequiredIfManualNull ? null : _fldRequiredIfManual,that._fldRequiredIfManualNull ? null : that._fldRequiredIfManual, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._rplFilesRequired.delta(_rplFilesRequiredNull ? null : _rplFilesRequired,that._rplFilesRequiredNull ? null : that._rplFilesRequired, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._readyForImprovement.delta(_readyForImprovementNull ? null : _readyForImprovement,that._readyForImprovementNull ? null : that._readyForImprovement, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._cpmProcessing.delta(_cpmProcessingNull ? null : _cpmProcessing,that._cpmProcessingNull ? null : that._cpmProcessing, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._rplRejectReplyRequired.delta(_rplRejectReplyRequiredNull ? null : _rplRejectReplyRequired,that._rplRejectReplyRequiredNull ? null : that._rplRejectReplyRequired, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._rplAcknowledgeReplyRequired.delta(_rplAcknowledgeReplyRequiredNull ? null : _rplAcknowledgeReplyRequired,that._rplAcknowledgeReplyRequiredNull ? null : that._rplAcknowledgeReplyRequired, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._rplChgFldRequiredIfReject.delta(_rplChgFldRequiredIfRejectNull ? null : _rplChgFldRequiredIfReject,that._rplChgFldRequiredIfRejectNull ? null : that._rplChgFldRequiredIfReject, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._rplSummaryRequiredIfReject.delta(_rplSummaryRequiredIfRejectNull ? null : _rplSummaryRequiredIfReject,that._rplSummaryRequiredIfRejectNull ? null : that._rplSummaryRequiredIfReject, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._rplSummaryRequiredIfAcknowledge.delta(_rplSummaryRequiredIfAcknowledgeNull ? null : _rplSummaryRequiredIfAcknowledge,that._rplSummaryRequiredIfAcknowledgeNull ? null : that._rplSummaryRequiredIfAcknowledge, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._rplFpdRequiredIfAcknowledge.delta(_rplFpdRequiredIfAcknowledgeNull ? null : _rplFpdRequiredIfAcknowledge,that._rplFpdRequiredIfAcknowledgeNull ? null : that._rplFpdRequiredIfAcknowledge, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._rplChgFldRequiredIfAcknowledge.delta(_rplChgFldRequiredIfAcknowledgeNull ? null : _rplChgFldRequiredIfAcknowledge,that._rplChgFldRequiredIfAcknowledgeNull ? null : that._rplChgFldRequiredIfAcknowledge, context));
			// The last attribute of the default walk; the DateTime references are passed
			// unchanged.
			deltas = AttributeEngine.add(deltas,
				Engine.instance._icao2012ReadyDate.delta(_icao2012ReadyDate, that._icao2012ReadyDate, context));
		}
		else {

			// Attributes missing from the policy are skipped entirely and produce no delta.
			if (classPolicy.containsAttribute(Attributes.casaMessageRequired)) {
				// The algorithm comes from the policy for each attribute and is passed to the
				// four-argument delta overload.
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.casaMessageRequired);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._casaMessageRequired.delta(_casaMessageRequiredNull ? null : _casaMessageRequired,that._casaMessageRequiredNull ? null : that._casaMessageRequired, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplManualProcedureRequired)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplManualProcedureRequired);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplManualProcedureRequired.delta(_fplManualProcedureRequiredNull ? null : _fplManualProcedureRequired,that._fplManualProcedureRequiredNull ? null : that._fplManualProcedureRequired, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplRejectReplyRequired)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplRejectReplyRequired);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplRejectReplyRequired.delta(_fplRejectReplyRequiredNull ? null : _fplRejectReplyRequired,that._fplRejectReplyRequiredNull ? null : that._fplRejectReplyRequired, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplAcknowledgeReplyRequired)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplAcknowledgeReplyRequired);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplAcknowledgeReplyRequired.delta(_fplAcknowledgeReplyRequiredNull ? null : _fplAcknowledgeReplyRequired,that._fplAcknowledgeReplyRequiredNull ? null : that._fplAcknowledgeReplyRequired, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplManualReplyRequired)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplManualReplyRequired);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplManualReplyRequired.delta(_fplManualReplyRequiredNull ? null : _fplManualReplyRequired,that._fplManualReplyRequiredNull ? null : that._fplManualReplyRequired, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fpdRequiredIfReject)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fpdRequiredIfReject);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fpdRequiredIfReject.delta(_fpdRequiredIfRejectNull ? null : _fpdRequiredIfReject,that._fpdRequiredIfRejectNull ? null : that._fpdRequiredIfReject, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplSummaryRequiredIfReject)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplSummaryRequiredIfReject);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplSummaryRequiredIfReject.delta(_fplSummaryRequiredIfRejectNull ? null : _fplSummaryRequiredIfReject,that._fplSummaryRequiredIfRejectNull ? null : that._fplSummaryRequiredIfReject, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplChgFldRequiredIfReject)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplChgFldRequiredIfReject);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplChgFldRequiredIfReject.delta(_fplChgFldRequiredIfRejectNull ? null : _fplChgFldRequiredIfReject,that._fplChgFldRequiredIfRejectNull ? null : that._fplChgFldRequiredIfReject, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplFpdRequiredIfAcknowledge)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplFpdRequiredIfAcknowledge);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplFpdRequiredIfAcknowledge.delta(_fplFpdRequiredIfAcknowledgeNull ? null : _fplFpdRequiredIfAcknowledge,that._fplFpdRequiredIfAcknowledgeNull ? null : that._fplFpdRequiredIfAcknowledge, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplSummaryRequiredIfManual)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplSummaryRequiredIfManual);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplSummaryRequiredIfManual.delta(_fplSummaryRequiredIfManualNull ? null : _fplSummaryRequiredIfManual,that._fplSummaryRequiredIfManualNull ? null : that._fplSummaryRequiredIfManual, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplChgFldRequiredIfManual)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplChgFldRequiredIfManual);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplChgFldRequiredIfManual.delta(_fplChgFldRequiredIfManualNull ? null : _fplChgFldRequiredIfManual,that._fplChgFldRequiredIfManualNull ? null : that._fplChgFldRequiredIfManual, algorithm, context));
			}

			// Under a policy, enum attributes also pass their references unchanged, plus the
			// algorithm.
			if (classPolicy.containsAttribute(Attributes.piFpmFormat)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.piFpmFormat);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._piFpmFormat.delta(_piFpmFormat, that._piFpmFormat, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.prFpmFormat)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.prFpmFormat);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._prFpmFormat.delta(_prFpmFormat, that._prFpmFormat, algorithm, context));
			}

			// The int attribute uses the same null-or-boxed form as in the default branch.
			if (classPolicy.containsAttribute(Attributes.whenIfpmRequired)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.whenIfpmRequired);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._whenIfpmRequired.delta(_whenIfpmRequiredNull ? null : _whenIfpmRequired,that._whenIfpmRequiredNull ? null : that._whenIfpmRequired, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fpmRequiredFlag)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fpmRequiredFlag);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fpmRequiredFlag.delta(_fpmRequiredFlag, that._fpmRequiredFlag, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rplMedia)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplMedia);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._rplMedia.delta(_rplMedia, that._rplMedia, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rplFormat)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplFormat);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._rplFormat.delta(_rplFormat, that._rplFormat, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.iarrNotificationRequested)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iarrNotificationRequested);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._iarrNotificationRequested.delta(_iarrNotificationRequestedNull ? null : _iarrNotificationRequested,that._iarrNotificationRequestedNull ? null : that._iarrNotificationRequested, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.reroutingMessageRequired)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reroutingMessageRequired);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._reroutingMessageRequired.delta(_reroutingMessageRequiredNull ? null : _reroutingMessageRequired,that._reroutingMessageRequiredNull ? null : that._reroutingMessageRequired, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.aoaExtractedFromOpr)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoaExtractedFromOpr);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._aoaExtractedFromOpr.delta(_aoaExtractedFromOprNull ? null : _aoaExtractedFromOpr,that._aoaExtractedFromOprNull ? null : that._aoaExtractedFromOpr, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.casaMessageToFplOriginator)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.casaMessageToFplOriginator);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._casaMessageToFplOriginator.delta(_casaMessageToFplOriginatorNull ? null : _casaMessageToFplOriginator,that._casaMessageToFplOriginatorNull ? null : that._casaMessageToFplOriginator, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.activationMonitoring)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activationMonitoring);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._activationMonitoring.delta(_activationMonitoringNull ? null : _activationMonitoring,that._activationMonitoringNull ? null : that._activationMonitoring, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.activationMonitoringCandidate)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activationMonitoringCandidate);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._activationMonitoringCandidate.delta(_activationMonitoringCandidateNull ? null : _activationMonitoringCandidate,that._activationMonitoringCandidateNull ? null : that._activationMonitoringCandidate, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplSummaryRequiredIfAcknowledge)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplSummaryRequiredIfAcknowledge);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplSummaryRequiredIfAcknowledge.delta(_fplSummaryRequiredIfAcknowledgeNull ? null : _fplSummaryRequiredIfAcknowledge,that._fplSummaryRequiredIfAcknowledgeNull ? null : that._fplSummaryRequiredIfAcknowledge, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fplChgFldRequiredIfAcknowledge)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fplChgFldRequiredIfAcknowledge);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fplChgFldRequiredIfAcknowledge.delta(_fplChgFldRequiredIfAcknowledgeNull ? null : _fplChgFldRequiredIfAcknowledge,that._fplChgFldRequiredIfAcknowledgeNull ? null : that._fplChgFldRequiredIfAcknowledge, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.fldRequiredIfManual)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fldRequiredIfManual);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._fldRequiredIfManual.delta(_fldRequiredIfManualNull ? null : _fldRequiredIfManual,that._fldRequiredIfManualNull ? null : that._fldRequiredIfManual, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rplFilesRequired)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplFilesRequired);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._rplFilesRequired.delta(_rplFilesRequiredNull ? null : _rplFilesRequired,that._rplFilesRequiredNull ? null : that._rplFilesRequired, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.readyForImprovement)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.readyForImprovement);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._readyForImprovement.delta(_readyForImprovementNull ? null : _readyForImprovement,that._readyForImprovementNull ? null : that._readyForImprovement, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.cpmProcessing)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cpmProcessing);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._cpmProcessing.delta(_cpmProcessingNull ? null : _cpmProcessing,that._cpmProcessingNull ? null : that._cpmProcessing, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rplRejectReplyRequired)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplRejectReplyRequired);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._rplRejectReplyRequired.delta(_rplRejectReplyRequiredNull ? null : _rplRejectReplyRequired,that._rplRejectReplyRequiredNull ? null : that._rplRejectReplyRequired, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rplAcknowledgeReplyRequired)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplAcknowledgeReplyRequired);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._rplAcknowledgeReplyRequired.delta(_rplAcknowledgeReplyRequiredNull ? null : _rplAcknowledgeReplyRequired,that._rplAcknowledgeReplyRequiredNull ? null : that._rplAcknowledgeReplyRequired, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rplChgFldRequiredIfReject)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplChgFldRequiredIfReject);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._rplChgFldRequiredIfReject.delta(_rplChgFldRequiredIfRejectNull ? null : _rplChgFldRequiredIfReject,that._rplChgFldRequiredIfRejectNull ? null : that._rplChgFldRequiredIfReject, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rplSummaryRequiredIfReject)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplSummaryRequiredIfReject);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._rplSummaryRequiredIfReject.delta(_rplSummaryRequiredIfRejectNull ? null : _rplSummaryRequiredIfReject,that._rplSummaryRequiredIfRejectNull ? null : that._rplSummaryRequiredIfReject, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rplSummaryRequiredIfAcknowledge)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplSummaryRequiredIfAcknowledge);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._rplSummaryRequiredIfAcknowledge.delta(_rplSummaryRequiredIfAcknowledgeNull ? null : _rplSummaryRequiredIfAcknowledge,that._rplSummaryRequiredIfAcknowledgeNull ? null : that._rplSummaryRequiredIfAcknowledge, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rplFpdRequiredIfAcknowledge)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplFpdRequiredIfAcknowledge);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._rplFpdRequiredIfAcknowledge.delta(_rplFpdRequiredIfAcknowledgeNull ? null : _rplFpdRequiredIfAcknowledge,that._rplFpdRequiredIfAcknowledgeNull ? null : that._rplFpdRequiredIfAcknowledge, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rplChgFldRequiredIfAcknowledge)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rplChgFldRequiredIfAcknowledge);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._rplChgFldRequiredIfAcknowledge.delta(_rplChgFldRequiredIfAcknowledgeNull ? null : _rplChgFldRequiredIfAcknowledge,that._rplChgFldRequiredIfAcknowledgeNull ? null : that._rplChgFldRequiredIfAcknowledge, algorithm, context));
			}

			// The DateTime comparison under a policy runs only if the policy lists
			// icao2012ReadyDate.
			if (classPolicy.containsAttribute(Attributes.icao2012ReadyDate)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icao2012ReadyDate);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._icao2012ReadyDate.delta(_icao2012ReadyDate, that._icao2012ReadyDate, algorithm, context));
			}
		}

		// Returned as accumulated; delta builds a ClassTypeDelta only when this list is non-null.
		return deltas;
	}

}

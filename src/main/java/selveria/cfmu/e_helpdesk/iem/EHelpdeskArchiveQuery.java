/*
 * Holds the filter criteria for a query on the e-helpdesk request archive and puts them into the
 * model framework's equality, validation, deep copy and delta operations. The fields cover a
 * from/to date range, the submitter and its air navigation unit, flight keys, an EOBT start/end
 * window, a regulation, a type, a request state, an involved ANU and three boolean flags. Each
 * primitive field has a companion null flag so it can be unset, while reference fields use plain
 * null. Every structural operation goes field by field through the matching AttributeEngine held
 * by the singleton Engine. Those attribute engines are built only in Engine.initialise, which must
 * run before deepEquals, validate, deepCopy or delta are called.
 */
package selveria.cfmu.e_helpdesk.iem;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.TimeEngine;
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
import selveria.cfmu.cua.domain.FlightKeys;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *
 * Class:  EHelpdeskArchiveQuery
 * Description: Filter criteria for querying the e-helpdesk request archive.
 */
public final class EHelpdeskArchiveQuery
        implements ModelClass {

    /**
     * <p>
     * Serial version UID.
     * </p>
     */
    private static final long serialVersionUID = 1L;

    /**
     * <p>The type id.</p>
     */
    public static final String TYPE_ID = "e__helpdesk_EHelpdeskArchiveQuery";

    /**
     * <p>The type id.</p>
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * <p>Returns an object that can be used to uniquely identify this instance of EHelpdeskArchiveQuery for the purpose of identifying deltas, etc..</p>
     */
    public Object deltaId() {
        // The instance itself is returned, so the delta id depends on object identity and not on
        // any field value.
        return this;
    }

    /**
     * <p>The type id.</p>
     */
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, so every caller gets the same TYPE_ID as the no-argument
        // overload.
        return TYPE_ID;
    }

    /**
     * From date
     */
    private long _fromDate;
    /**
     * The flag starts true, so a new query has no from date until setFromDate is called; _fromDate
     * alone cannot tell unset from 0.
     */
    private boolean _fromDateNull = true;

    /**
     * From date
     */
    public void setFromDate(long _fromDate) {
        this._fromDate = _fromDate;
        // Clearing the flag here is what makes getFromDate return the stored value instead of
        // throwing.
        _fromDateNull = false;
    }

    /**
     * From date
     */
    public long getFromDate() {
        if (_fromDateNull) {
            // An unset primitive is reported by an exception, never by a default such as 0, so
            // call isFromDateNull first when the field may be absent.
            throw new UndefinedPrimitiveFieldException("fromDate");
        }
        return _fromDate;
    }

    /**
     * From date
     */
    public void setFromDateNull() {
        // Only the flag is reset; the old _fromDate value stays in the field and is still copied
        // by deepCopyAttributes, but deepEquals, validate and delta all receive the flag with it.
        this._fromDateNull = true;
    }

    /**
     * From date
     */
    public boolean isFromDateNull() {
        return _fromDateNull;
    }

    /**
     * To date
     */
    private long _toDate;
    /**
     * Same pattern as the from date: true means unset, and the long value counts only while this
     * is false.
     */
    private boolean _toDateNull = true;

    /**
     * To date
     */
    public void setToDate(long _toDate) {
        this._toDate = _toDate;
        // Setting a value always marks the field present, so setToDateNull is the only way to
        // unset it again.
        _toDateNull = false;
    }

    /**
     * To date
     */
    public long getToDate() {
        if (_toDateNull) {
            // Throws when unset rather than returning the stale value left by setToDateNull.
            throw new UndefinedPrimitiveFieldException("toDate");
        }
        return _toDate;
    }

    /**
     * To date
     */
    public void setToDateNull() {
        this._toDateNull = true;
    }

    /**
     * To date
     */
    public boolean isToDateNull() {
        return _toDateNull;
    }

    /**
     * Submitter
     */
    private String _submitter;

    /**
     * Submitter
     */
    public void setSubmitter(String _submitter) {
        // Stored as given, null included; the value is only checked later, when validate passes it
        // to the submitter attribute engine, which wraps AuthenticatedUserIdEngine.
        this._submitter = _submitter;
    }

    /**
     * Submitter
     */
    public String getSubmitter() {
        return this._submitter;
    }

    /**
     * Submitter air navigation unit
     */
    private String _submitterANU;

    /**
     * Submitter air navigation unit
     */
    public void setSubmitterANU(String _submitterANU) {
        // No checks here; validateAttributes later checks the value through the attribute engine
        // built on AirNavigationUnitIdEngine.
        this._submitterANU = _submitterANU;
    }

    /**
     * Submitter air navigation unit
     */
    public String getSubmitterANU() {
        return this._submitterANU;
    }

    /**
     * Flight keys
     */
    private FlightKeys _flightKeys;

    /**
     * Flight keys
     */
    public void setFlightKeys(FlightKeys _flightKeys) {
        // The reference is stored, not copied, so later changes the caller makes to this
        // FlightKeys object show up in the query; use copy() for an independent snapshot.
        this._flightKeys = _flightKeys;
    }

    /**
     * Flight keys
     */
    public FlightKeys getFlightKeys() {
        return this._flightKeys;
    }

    /**
     * EOBT start
     */
    private int _eobtStart;
    /**
     * EOBT bounds are ints with their own null flags, so each end of the window can be left open
     * on its own.
     */
    private boolean _eobtStartNull = true;

    /**
     * EOBT start
     */
    public void setEobtStart(int _eobtStart) {
        this._eobtStart = _eobtStart;
        // Marks the start present; the range against eobtEnd is not checked here.
        _eobtStartNull = false;
    }

    /**
     * EOBT start
     */
    public int getEobtStart() {
        if (_eobtStartNull) {
            // Reading an unset start throws, for example on a new query before setEobtStart is
            // called.
            throw new UndefinedPrimitiveFieldException("eobtStart");
        }
        return _eobtStart;
    }

    /**
     * EOBT start
     */
    public void setEobtStartNull() {
        // Leaves _eobtStart untouched and only flips the flag, just like the other primitive
        // fields.
        this._eobtStartNull = true;
    }

    /**
     * EOBT start
     */
    public boolean isEobtStartNull() {
        return _eobtStartNull;
    }

    /**
     * EOBT end
     */
    private int _eobtEnd;
    /**
     * Flag for the end bound; true from construction until setEobtEnd runs.
     */
    private boolean _eobtEndNull = true;

    /**
     * EOBT end
     */
    public void setEobtEnd(int _eobtEnd) {
        this._eobtEnd = _eobtEnd;
        _eobtEndNull = false;
    }

    /**
     * EOBT end
     */
    public int getEobtEnd() {
        if (_eobtEndNull) {
            // An unset end throws here, so callers building a window must test isEobtEndNull when
            // only the start may be set.
            throw new UndefinedPrimitiveFieldException("eobtEnd");
        }
        return _eobtEnd;
    }

    /**
     * EOBT end
     */
    public void setEobtEndNull() {
        this._eobtEndNull = true;
    }

    /**
     * EOBT end
     */
    public boolean isEobtEndNull() {
        return _eobtEndNull;
    }

    /**
     * Most penalising regulation
     */
    private String _mostPenalisingRegulation;

    /**
     * Most penalising regulation
     */
    public void setMostPenalisingRegulation(String _mostPenalisingRegulation) {
        // Plain string with no check here; its attribute engine is a StringTypeEngine rather than
        // a typedef of a shared id type.
        this._mostPenalisingRegulation = _mostPenalisingRegulation;
    }

    /**
     * Most penalising regulation
     */
    public String getMostPenalisingRegulation() {
        return this._mostPenalisingRegulation;
    }

    /**
     * Type
     */
    private String _type;

    /**
     * Type
     */
    public void setType(String _type) {
        // Validated through the BackendIdEngine typedef when validate runs.
        this._type = _type;
    }

    /**
     * Type
     */
    public String getType() {
        return this._type;
    }

    /**
     * General interest
     */
    private boolean _generalInterest;
    /**
     * Boolean filters keep a separate null flag so three states exist: unset, true and false.
     */
    private boolean _generalInterestNull = true;

    /**
     * General interest
     */
    public void setGeneralInterest(boolean _generalInterest) {
        this._generalInterest = _generalInterest;
        // After this call getGeneralInterest returns the given value, false included, instead of
        // throwing.
        _generalInterestNull = false;
    }

    /**
     * General interest
     */
    public boolean getGeneralInterest() {
        if (_generalInterestNull) {
            // Unset reads throw instead of yielding the primitive default false, which keeps "not
            // filtered" apart from "filter on false".
            throw new UndefinedPrimitiveFieldException("generalInterest");
        }
        return _generalInterest;
    }

    /**
     * General interest
     */
    public void setGeneralInterestNull() {
        // Returns the field to the unset state; delta then passes null for it instead of the
        // stored boolean.
        this._generalInterestNull = true;
    }

    /**
     * General interest
     */
    public boolean isGeneralInterestNull() {
        return _generalInterestNull;
    }

    /**
     * Unable
     */
    private boolean _unable;
    /**
     * Same three-state layout as generalInterest: the flag decides whether _unable means anything.
     */
    private boolean _unableNull = true;

    /**
     * Unable
     */
    public void setUnable(boolean _unable) {
        this._unable = _unable;
        _unableNull = false;
    }

    /**
     * Unable
     */
    public boolean getUnable() {
        if (_unableNull) {
            // Throws for an unset flag, matching the other nullable primitive getters.
            throw new UndefinedPrimitiveFieldException("unable");
        }
        return _unable;
    }

    /**
     * Unable
     */
    public void setUnableNull() {
        this._unableNull = true;
    }

    /**
     * Unable
     */
    public boolean isUnableNull() {
        return _unableNull;
    }

    /**
     * Current state
     */
    private RequestState _currentState;

    /**
     * Current state
     */
    public void setCurrentState(RequestState _currentState) {
        // Null is allowed and means no state filter; the value is checked against RequestState
        // through an EnumTypeEngine during validate.
        this._currentState = _currentState;
    }

    /**
     * Current state
     */
    public RequestState getCurrentState() {
        return this._currentState;
    }

    /**
     * ANU involved
     */
    private String _myANU;

    /**
     * ANU involved
     */
    public void setMyANU(String _myANU) {
        // No checks here; myANU uses a plain StringTypeEngine while submitterANU uses the air
        // navigation unit id typedef.
        this._myANU = _myANU;
    }

    /**
     * ANU involved
     */
    public String getMyANU() {
        return this._myANU;
    }
    /**
     * Automatic
     */
    private boolean _automatic;
    /**
     * Third nullable boolean, handled by the same flag rules as generalInterest and unable.
     */
    private boolean _automaticNull = true;

    /**
     * Automatic
     */
    public void setAutomatic(boolean _automatic) {
        this._automatic = _automatic;
        // Clearing the flag makes this value count in equality, validation, copy and delta.
        _automaticNull = false;
    }

    /**
     * Automatic
     */
    public boolean getAutomatic() {
        if (_automaticNull) {
            // Throws when automatic was never set or was reset by setAutomaticNull.
            throw new UndefinedPrimitiveFieldException("automatic");
        }
        return _automatic;
    }

    /**
     * Automatic
     */
    public void setAutomaticNull() {
        this._automaticNull = true;
    }

    /**
     * Automatic
     */
    public boolean isAutomaticNull() {
        return _automaticNull;
    }

    // Constant hash code, so it stays consistent with equals whatever the field values.
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Do the structure equality
     */
    @Override
    public final boolean equals(Object o) {
        boolean b;
        // Anything that is not a ComplexModelObject, null included, is unequal at once; the rest
        // goes to deepEquals with a fresh IEM context for each call.
        if (o instanceof ComplexModelObject) {
            b = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Current version supported
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Do the structure validation
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Uses CURRENT_VERSION, built from the version triple 24, 0, 0, when the caller gives no
        // version.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Do the structure validation
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a ValidateContext for the IEM model with ValidationContext.DEFAULT,
        // then goes on to the context-based overload, which tracks visited objects.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Do the structure validation
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Same default version as validate(String), but with a context supplied by the caller so
        // its visited state is shared with other objects.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Generate the delta for this object
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a delta with a fresh IEM DeltaContext, so no visited pairs or policies from other
        // calls apply.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Create a copy of this object
     */
    @Override
    public EHelpdeskArchiveQuery copy() {
        // Returns a new instance built by deepCopy with a fresh IEM CopyContext; reference fields
        // are copied through their attribute engines.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Do the structure equality
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the comparison; for another object equality stays false unless
        // it is also an EHelpdeskArchiveQuery.
        boolean equals = this == o;
        if (!equals && o instanceof EHelpdeskArchiveQuery) {
            EHelpdeskArchiveQuery that = (EHelpdeskArchiveQuery) o;
            // Compares the fourteen attributes in declaration order and stops at the first
            // mismatch; primitive attributes pass value and null flag together so the engine can
            // treat two unset fields as equal whatever stale values they hold.
            equals = Engine.instance._fromDate.deepEquals(this._fromDate, this._fromDateNull, that._fromDate, that._fromDateNull, context)
                    && Engine.instance._toDate.deepEquals(this._toDate, this._toDateNull, that._toDate, that._toDateNull, context)
                    && Engine.instance._submitter.deepEquals(this._submitter, that._submitter, context)
                    && Engine.instance._submitterANU.deepEquals(this._submitterANU, that._submitterANU, context)
                    && Engine.instance._flightKeys.deepEquals(this._flightKeys, that._flightKeys, context)
                    && Engine.instance._eobtStart.deepEquals(this._eobtStart, this._eobtStartNull, that._eobtStart, that._eobtStartNull, context)
                    && Engine.instance._eobtEnd.deepEquals(this._eobtEnd, this._eobtEndNull, that._eobtEnd, that._eobtEndNull, context)
                    && Engine.instance._mostPenalisingRegulation.deepEquals(this._mostPenalisingRegulation, that._mostPenalisingRegulation, context)
                    && Engine.instance._type.deepEquals(this._type, that._type, context)
                    && Engine.instance._generalInterest.deepEquals(this._generalInterest, this._generalInterestNull, that._generalInterest, that._generalInterestNull, context)
                    && Engine.instance._unable.deepEquals(this._unable, this._unableNull, that._unable, that._unableNull, context)
                    && Engine.instance._currentState.deepEquals(this._currentState, that._currentState, context)
                    && Engine.instance._myANU.deepEquals(this._myANU, that._myANU, context)
                    && Engine.instance._automatic.deepEquals(this._automatic, this._automaticNull, that._automatic, that._automaticNull, context);
        }
        return equals;
    }

    /**
     * Do the structure validation
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already visited in this context returns its stored result instead of being
        // validated again, so shared or repeated references are checked once per context.
        if (context.wasVisited(this)) {
            // Types had their validation details stored in the context, so get them back
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Mark the type as visited
            context.setVisited(this);
            // The object is marked visited before validateClass runs, so if validation reaches
            // this object again it takes the visited branch instead of recursing.
            error = validateClass(context, version);
            // The result is stored even when it is null, so a later visit returns the same
            // outcome.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate properties of the class itself
     */
    protected ClassTypeValidationError validateClass(
            ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A class-level error object is created only when this class is not supported by the
        // requested version; its unsupported-version text comes from version.format(3).
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected whatever the class-level result, so one call reports both
        // kinds.
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // No element-level or named error groups exist for this class, so those two arguments stay
        // null and ClassTypeEngine.add builds the result from the type id, class error and
        // attribute errors alone.
        return ClassTypeEngine.add(
                typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validate the attributes
     */
    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) {
        // The list starts null and is replaced each time by what AttributeEngine.add returns, so a
        // null result means no attribute reported an error.
        List<AttributeValidationError> errors = null;
        // Primitive attributes hand over both value and null flag, so the engine can check
        // presence as well as the value.
        errors = AttributeEngine.add(errors, Engine.instance._fromDate.validate(this._fromDate, this._fromDateNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._toDate.validate(this._toDate, this._toDateNull, context, version));
        // Reference attributes pass the field directly, so null stands for an absent value.
        errors = AttributeEngine.add(errors, Engine.instance._submitter.validate(this._submitter, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._submitterANU.validate(this._submitterANU, context, version));
        // Validation of the nested FlightKeys goes through its ClassTypeEngine with the same
        // context, so its visited tracking is shared with this object.
        errors = AttributeEngine.add(errors, Engine.instance._flightKeys.validate(this._flightKeys, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eobtStart.validate(this._eobtStart, this._eobtStartNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eobtEnd.validate(this._eobtEnd, this._eobtEndNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mostPenalisingRegulation.validate(this._mostPenalisingRegulation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._generalInterest.validate(this._generalInterest, this._generalInterestNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._unable.validate(this._unable, this._unableNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._currentState.validate(this._currentState, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._myANU.validate(this._myANU, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._automatic.validate(this._automatic, this._automaticNull, context, version));
        return errors;
    }

    /**
     * Do the structure deep copy
     */
    @Override
    public EHelpdeskArchiveQuery deepCopy(CopyContext context) {
        // A bare instance is built first so every primitive flag starts true, then
        // deepCopyAttributes overwrites each value and flag from this object.
        EHelpdeskArchiveQuery copy = new EHelpdeskArchiveQuery();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(EHelpdeskArchiveQuery copy, CopyContext context) {
        // Primitives and their null flags are copied as raw pairs, so the copy keeps the unset
        // state and any stale value together.
        copy._fromDate = this._fromDate;
        copy._fromDateNull = this._fromDateNull;
        copy._toDate = this._toDate;
        copy._toDateNull = this._toDateNull;
        // Reference fields go through the attribute engine's deepCopy with the shared context, and
        // the result is cast back to the field type.
        copy._submitter = (String) Engine.instance._submitter.deepCopy(this._submitter, context);
        copy._submitterANU = (String) Engine.instance._submitterANU.deepCopy(this._submitterANU, context);
        // FlightKeys is copied through its engine, so the copy does not share this nested object
        // unless that engine chooses to.
        copy._flightKeys = (FlightKeys) Engine.instance._flightKeys.deepCopy(this._flightKeys, context);
        copy._eobtStart = this._eobtStart;
        copy._eobtStartNull = this._eobtStartNull;
        copy._eobtEnd = this._eobtEnd;
        copy._eobtEndNull = this._eobtEndNull;
        copy._mostPenalisingRegulation = (String) Engine.instance._mostPenalisingRegulation.deepCopy(this._mostPenalisingRegulation, context);
        copy._type = (String) Engine.instance._type.deepCopy(this._type, context);
        copy._generalInterest = this._generalInterest;
        copy._generalInterestNull = this._generalInterestNull;
        copy._unable = this._unable;
        copy._unableNull = this._unableNull;
        // The request state is copied through its EnumTypeEngine-based attribute engine like the
        // other reference fields.
        copy._currentState = (RequestState) Engine.instance._currentState.deepCopy(this._currentState, context);
        copy._myANU = (String) Engine.instance._myANU.deepCopy(this._myANU, context);
        copy._automatic = this._automatic;
        copy._automaticNull = this._automaticNull;
    }

    /**
     * Generate the delta for this object
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the pair (this, o), so the same left object compared against
        // different right objects gets separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already visited in this context returns its stored delta instead of being
        // compared again.
        if (context.wasVisited(identityPair)) {
            // Types had their delta details stored in the context, so get them back
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marking the pair before comparing lets a nested path that reaches the same pair stop
            // here instead of recursing.
            context.setVisited(identityPair);
            // A null other side gives a delta whose null part goes from false on the left to true
            // on the right; no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Generate deltas for all the attributes
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EHelpdeskArchiveQuery) o, context);
                // When no attribute differs the list stays null and so does the returned delta,
                // which tells callers there is no change.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array sized to match, since ClassTypeDelta takes
                    // its attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // If any deltas were found, add them to the context
            if (delta != null) {
                // Only non-null deltas are stored, so a visited pair with no difference has no
                // stored details.
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Generate the deltas for the attributes
     */
    protected List<AttributeDelta> deltaAttributes(EHelpdeskArchiveQuery that, DeltaContext context) {
        // Starts null and only changes when AttributeEngine.add returns a list for a reported
        // difference.
        List<AttributeDelta> deltas = null;
        // A policy registered under this type id narrows the comparison.
        ClassDeltaPolicy classPolicy =
                context.getPolicy(EHelpdeskArchiveQuery.TYPE_ID);
        // Without a policy every attribute is compared with its engine's own delta algorithm.
        if (classPolicy == null) {
            // A nullable primitive is passed boxed when set and as null when unset; for example
            // fromDate 1000 here and unset there is compared as (1000L, null).
            deltas = AttributeEngine.add(deltas, Engine.instance._fromDate.delta(this._fromDateNull ? null : this._fromDate,
                    that._fromDateNull ? null : that._fromDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._toDate.delta(this._toDateNull ? null : this._toDate,
                    that._toDateNull ? null : that._toDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._submitter.delta(this._submitter, that._submitter, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._submitterANU.delta(this._submitterANU, that._submitterANU, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightKeys.delta(this._flightKeys, that._flightKeys, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eobtStart.delta(this._eobtStartNull ? null : this._eobtStart,
                    that._eobtStartNull ? null : that._eobtStart, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eobtEnd.delta(this._eobtEndNull ? null : this._eobtEnd,
                    that._eobtEndNull ? null : that._eobtEnd, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulation.delta(this._mostPenalisingRegulation, that._mostPenalisingRegulation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._generalInterest.delta(this._generalInterestNull ? null : this._generalInterest,
                    that._generalInterestNull ? null : that._generalInterest, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._unable.delta(this._unableNull ? null : this._unable,
                    that._unableNull ? null : that._unable, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._currentState.delta(this._currentState, that._currentState, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._myANU.delta(this._myANU, that._myANU, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._automatic.delta(this._automaticNull ? null : this._automatic,
                    that._automaticNull ? null : that._automatic, context));
        } else {
            // With a policy only the attributes it contains are compared, each with the algorithm
            // the policy gives it; an attribute the policy leaves out never appears in the result
            // even when it differs.
            if (classPolicy.containsAttribute(Attributes.fromDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromDate);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._fromDate.delta(this._fromDateNull ? null : this._fromDate,
                                that._fromDateNull ? null : that._fromDate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.toDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toDate);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._toDate.delta(this._toDateNull ? null : this._toDate,
                                that._toDateNull ? null : that._toDate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.submitter)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.submitter);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._submitter.delta(this._submitter, that._submitter, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.submitterANU)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.submitterANU);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._submitterANU.delta(this._submitterANU, that._submitterANU, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightKeys)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightKeys);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flightKeys.delta(this._flightKeys, that._flightKeys, algorithm, context));
            }
            // Uses the same boxing rule as the no-policy branch, so an unset eobtStart on either
            // side is passed as null.
            if (classPolicy.containsAttribute(Attributes.eobtStart)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eobtStart);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._eobtStart.delta(this._eobtStartNull ? null : this._eobtStart,
                                that._eobtStartNull ? null : that._eobtStart, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.eobtEnd)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eobtEnd);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._eobtEnd.delta(this._eobtEndNull ? null : this._eobtEnd,
                                that._eobtEndNull ? null : that._eobtEnd, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mostPenalisingRegulation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mostPenalisingRegulation);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._mostPenalisingRegulation.delta(this._mostPenalisingRegulation, that._mostPenalisingRegulation, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._type.delta(this._type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.generalInterest)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.generalInterest);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._generalInterest.delta(this._generalInterestNull ? null : this._generalInterest,
                                that._generalInterestNull ? null : that._generalInterest, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.unable)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unable);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._unable.delta(this._unableNull ? null : this._unable,
                                that._unableNull ? null : that._unable, algorithm, context));
            }
            // The request state is compared only if the policy lists currentState, using the
            // policy's algorithm.
            if (classPolicy.containsAttribute(Attributes.currentState)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.currentState);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._currentState.delta(this._currentState, that._currentState, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.myANU)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.myANU);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._myANU.delta(this._myANU, that._myANU, algorithm, context));
            }
            // This is the last attribute in the policy branch; the list it returns is the method's
            // result, null when nothing was added.
            if (classPolicy.containsAttribute(Attributes.automatic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.automatic);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._automatic.delta(this._automaticNull ? null : this._automatic,
                                that._automaticNull ? null : that._automatic, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * One constant per attribute, in the same order as the fields; ClassDeltaPolicy lookups and
     * the AttributeEngine instances are keyed by these constants.
     */
    public enum Attributes implements Versioned {

        /**
         * From date
         */
        fromDate,
        /**
         * To date
         */
        toDate,
        /**
         * Submitter
         */
        submitter,
        /**
         * Submitter air navigation unit
         */
        submitterANU,
        /**
         * Flight keys
         */
        flightKeys,
        /**
         * EOBT start
         */
        eobtStart,
        /**
         * EOBT end
         */
        eobtEnd,
        /**
         * Most penalising regulation
         */
        mostPenalisingRegulation,
        /**
         * Type
         */
        type,
        /**
         * General interest
         */
        generalInterest,
        /**
         * Unable
         */
        unable,
        /**
         * Current state
         */
        currentState,
        /**
         * ANU involved
         */
        myANU,
        /**
         * Automatic
         */
        automatic;

        /**
         * Returns the supported status for this attribute
         */
        public boolean isSupportedBy(NMVersion version) {
            // Returns true for every version, so no attribute is hidden by version.
            return true;
        }
    }

    /**
     * Returns whether this class is supported by the version in use
     */
    public boolean isSupportedBy(NMVersion version) {
        // Returns true for every version, so validateClass never creates its unsupported-version
        // error for this class.
        return true;
    }

    /**
     * Singleton metadata for this class, holding one AttributeEngine per attribute that the
     * instance methods use for equality, validation, copy and delta.
     */
    public static final class Engine
            extends ClassEngine {

        /**
         * Created when the class is initialised; false and true are passed to the constructor as
         * isAbstract and isFinal, matching this final, concrete class.
         */
        public static final Engine instance = new Engine(EHelpdeskArchiveQuery.class, false, true);

        /**
         * The raw Class cast only adapts the argument to the ClassEngine constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        /**
         * From date
         */
        public AttributeEngine<Attributes> _fromDate;
        /**
         * To date
         */
        public AttributeEngine<Attributes> _toDate;
        /**
         * Submitter
         */
        public AttributeEngine<Attributes> _submitter;
        /**
         * Submitter air navigation unit
         */
        public AttributeEngine<Attributes> _submitterANU;
        /**
         * Flight keys
         */
        public AttributeEngine<Attributes> _flightKeys;
        /**
         * EOBT start
         */
        public AttributeEngine<Attributes> _eobtStart;
        /**
         * EOBT end
         */
        public AttributeEngine<Attributes> _eobtEnd;
        /**
         * Most penalising regulation
         */
        public AttributeEngine<Attributes> _mostPenalisingRegulation;
        /**
         * Type
         */
        public AttributeEngine<Attributes> _type;
        /**
         * General interest
         */
        public AttributeEngine<Attributes> _generalInterest;
        /**
         * Unable
         */
        public AttributeEngine<Attributes> _unable;
        /**
         * Current state
         */
        public AttributeEngine<Attributes> _currentState;
        /**
         * ANU involved
         */
        public AttributeEngine<Attributes> _myANU;
        /**
         * Automatic
         */
        public AttributeEngine<Attributes> _automatic;

        /**
         * Initialise the engine
         */
        @Override
        protected void initialise() {
            // The superclass setup runs first, before any attribute engine is built.
            super.initialise();
            // One set is created and passed to all fourteen attribute engines, so they all share
            // the same affecting-contexts collection.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // _fromDate
            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            // Each attribute gets its own empty maps of per-context engines and optionality, so
            // only the default engine applies to it.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The true argument is passed for every attribute in this class; the date fields use a
            // typedef over DateTimeEngine.
            _fromDate = new AttributeEngine<Attributes>(
                    Attributes.fromDate, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _toDate
            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _toDate = new AttributeEngine<Attributes>(
                    Attributes.toDate, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _submitter
            defaultEngine = new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _submitter = new AttributeEngine<Attributes>(
                    Attributes.submitter, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _submitterANU
            defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _submitterANU = new AttributeEngine<Attributes>(
                    Attributes.submitterANU, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _flightKeys
            defaultEngine = new ClassTypeEngine(FlightKeys.Engine.instance);
            // FlightKeys is handled by a ClassTypeEngine over FlightKeys.Engine.instance, which
            // lets equality, validation, copy and delta go down into the nested object.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _flightKeys = new AttributeEngine<Attributes>(
                    Attributes.flightKeys, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _eobtStart
            defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Both EOBT bounds use a typedef over TimeEngine, unlike the from/to dates, which use
            // DateTimeEngine.
            _eobtStart = new AttributeEngine<Attributes>(
                    Attributes.eobtStart, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _eobtEnd
            defaultEngine = new TypedefTypeEngine(TimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _eobtEnd = new AttributeEngine<Attributes>(
                    Attributes.eobtEnd, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _mostPenalisingRegulation
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // mostPenalisingRegulation and myANU are the only attributes with a plain
            // StringTypeEngine built with the same arguments and no shared id typedef.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _mostPenalisingRegulation = new AttributeEngine<Attributes>(
                    Attributes.mostPenalisingRegulation, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _type
            defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _type = new AttributeEngine<Attributes>(
                    Attributes.type, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _generalInterest
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The three boolean attributes each get their own new BooleanTypeEngine instead of
            // sharing one instance.
            _generalInterest = new AttributeEngine<Attributes>(
                    Attributes.generalInterest, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _unable
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _unable = new AttributeEngine<Attributes>(
                    Attributes.unable, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _currentState
            defaultEngine = new EnumTypeEngine(RequestState.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // currentState uses an EnumTypeEngine over RequestState.Engine.instance, so its values
            // are checked against that enum's engine.
            _currentState = new AttributeEngine<Attributes>(
                    Attributes.currentState, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _myANU
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _myANU = new AttributeEngine<Attributes>(
                    Attributes.myANU, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // _automatic
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _automatic = new AttributeEngine<Attributes>(
                    Attributes.automatic, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public EHelpdeskArchiveQuery create() {
            // Factory used through the engine; the new instance has every primitive flag set to
            // unset and every reference field null.
            return new EHelpdeskArchiveQuery();
        }
    }
}

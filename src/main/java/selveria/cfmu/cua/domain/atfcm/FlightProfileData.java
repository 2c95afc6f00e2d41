/*
 * Holds one flight's profile record as a model object: a flight key, three TimeHHMM times,
 * flight-level values, an aerodrome id, a count option, a regulation list, and point, airspace and
 * restriction profiles plus requested-FL arrays for each of the Ftfm, Rtfm and Ctfm groups.
 * Equality, validation, copying and delta computation all run through the singleton Engine, whose
 * per-attribute AttributeEngine fields are built in Engine.initialise and then called attribute by
 * attribute in one fixed order. The three int attributes each pair with a boolean flag that marks
 * them unset, and every engine call passes that flag or a null in place of the value. Validation
 * and delta record visited objects in their context, so an object reached again returns its stored
 * result.
 */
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Plain data holder whose behaviour beyond get and set is delegated to Engine.instance; the
 * accessors below do no copying or checking except for the three flagged int attributes.
 */
public class FlightProfileData
    implements ModelClass
{

    //////////////////DO NOT TOUCH THIS CODE/////////////////////////////////
    private static final long serialVersionUID = 1L;
    /**
     * Type identifier returned by typeId(); delta() compares it with the other object's typeId,
     * and deltaAttributes() uses it as the key for looking up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_atfcm_FlightProfileData";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct but equal instances still
     * have different delta ids.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets TYPE_ID whatever class it passes.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    //////////////////END OF DO NOT TOUCH THIS CODE/////////////////////////////////

    //////////////////ATTRIBUTES/////////////////////////////////

    private FlightQueryKey _flightKey;
    /**
     * The three TimeHHMM fields are copied through the TimeHHMM engine in deepCopyAttributes and
     * compared through it in deepEquals.
     */
    private TimeHHMM _etot;
    private TimeHHMM _ctot;
    private TimeHHMM _atot;
    /**
     * Holds a value only while _requestedFlNull is false; while the flag is set, the getter throws
     * and delta treats the attribute as null.
     */
    private int _requestedFl;
    /**
     * Starts true, so on a newly created object isRequestedFlNull() returns true and
     * getRequestedFl() throws until the setter runs.
     */
    private boolean _requestedFlNull = true;
    /**
     * Set and returned as given; its engine in Engine.initialise wraps AerodromeIcaoIdEngine.
     */
    private String _adesId;
    private CountOption _countOption;
    /**
     * Arrays are stored by reference, so a caller that changes the passed array after
     * setRegulationList also changes this object's data.
     */
    private RegulationLocation[] _regulationList;
    /**
     * Nine profile fields: a point, an airspace and a restriction profile for each of the Ftfm,
     * Rtfm and Ctfm groups, each backed by its own AttributeEngine of the matching class engine.
     */
    private CommonPointProfile _commonFtfmPtProfile;
    private CommonAirspaceProfile _commonFtfmAsProfile;
    private CommonRestrictionProfile _commonFtfmRsProfile;
    private CommonPointProfile _commonRtfmPtProfile;
    private CommonAirspaceProfile _commonRtfmAsProfile;
    private CommonRestrictionProfile _commonRtfmRsProfile;
    private CommonPointProfile _commonCtfmPtProfile;
    private CommonAirspaceProfile _commonCtfmAsProfile;
    private CommonRestrictionProfile _commonCtfmRsProfile;
    /**
     * The three requested-FL arrays share one engine shape, an ArrayTypeEngine whose elements go
     * through RequestedFl's class engine.
     */
    private RequestedFl[] _ftfmRequestedFLList;
    private RequestedFl[] _rtfmRequestedFLList;
    private RequestedFl[] _ctfmRequestedFLList;
    /**
     * Uses the same flag pattern as _requestedFl, and its default engine is also built on
     * FlightLevelEngine.
     */
    private int _initialRequestedFl;
    private boolean _initialRequestedFlNull = true;
    /**
     * Flagged like the other ints, but its engine in initialise wraps LengthNMEngine, not
     * FlightLevelEngine.
     */
    private int _confirmedCTFM;
    private boolean _confirmedCTFMNull = true;

    //////////////////END OF ATTRIBUTES/////////////////////////////////

    //////////////////ACCESSORS/////////////////////////////////


    public void setFlightKey( FlightQueryKey flightKey )
    {
        // The reference is stored as given, with no null check, so a null key is accepted here and
        // left for validate() to judge.
        this._flightKey = flightKey;
    }

    public FlightQueryKey getFlightKey()
    {
        return this._flightKey;
    }

    public void setEtot( TimeHHMM etot )
    {
        this._etot = etot;
    }

    public TimeHHMM getEtot()
    {
        return this._etot;
    }

    public void setCtot( TimeHHMM ctot )
    {
        this._ctot = ctot;
    }

    public TimeHHMM getCtot()
    {
        return this._ctot;
    }

    public void setAtot( TimeHHMM atot )
    {
        this._atot = atot;
    }

    public TimeHHMM getAtot()
    {
        return this._atot;
    }

    /**
     * Setting any int value, 0 included, marks the attribute as defined.
     */
    public void setRequestedFl( int requestedFl )
    {
        this._requestedFl = requestedFl;
        // Clearing the flag is what lets getRequestedFl return the value; without it the getter
        // would keep throwing after a set.
        this._requestedFlNull = false;
    }

    /**
     * Returns the stored level only while it is defined; for example, after setRequestedFl(350) it
     * returns 350, and after setRequestedFlNull() it throws.
     */
    public int getRequestedFl()
    {
        if (_requestedFlNull) {
            // The exception is given the attribute name, so the caller can tell which of the three
            // flagged ints was read while unset.
            throw new UndefinedPrimitiveFieldException("requestedFl");
        }
        return this._requestedFl;
    }

    /**
     * Only the flag is raised; the old int stays in the field, and deepCopy still copies it, but
     * getters and delta treat it as absent.
     */
    public void setRequestedFlNull()
    {
        this._requestedFlNull = true;
    }

    /**
     * Lets callers test for presence before calling getRequestedFl, which throws when the value is
     * unset.
     */
    public boolean isRequestedFlNull()
    {
        return this._requestedFlNull;
    }

    public void setAdesId( String adesId )
    {
        this._adesId = adesId;
    }

    public String getAdesId()
    {
        return this._adesId;
    }

    public void setCountOption( CountOption countOption )
    {
        this._countOption = countOption;
    }

    public CountOption getCountOption()
    {
        return this._countOption;
    }

    /**
     * The array is kept as passed, with no copy; a null array is allowed here.
     */
    public void setRegulationList( RegulationLocation[] regulationList )
    {
        this._regulationList = regulationList;
    }

    /**
     * Returns the stored array itself, so writes into its elements change this object directly.
     */
    public RegulationLocation[] getRegulationList()
    {
        return this._regulationList;
    }

    public void setCommonFtfmPtProfile( CommonPointProfile commonFtfmPtProfile )
    {
        this._commonFtfmPtProfile = commonFtfmPtProfile;
    }

    public CommonPointProfile getCommonFtfmPtProfile()
    {
        return this._commonFtfmPtProfile;
    }

    public void setCommonFtfmAsProfile( CommonAirspaceProfile commonFtfmAsProfile )
    {
        this._commonFtfmAsProfile = commonFtfmAsProfile;
    }

    public CommonAirspaceProfile getCommonFtfmAsProfile()
    {
        return this._commonFtfmAsProfile;
    }

    public void setCommonFtfmRsProfile( CommonRestrictionProfile commonFtfmRsProfile )
    {
        this._commonFtfmRsProfile = commonFtfmRsProfile;
    }

    public CommonRestrictionProfile getCommonFtfmRsProfile()
    {
        return this._commonFtfmRsProfile;
    }

    public void setCommonRtfmPtProfile( CommonPointProfile commonRtfmPtProfile )
    {
        this._commonRtfmPtProfile = commonRtfmPtProfile;
    }

    public CommonPointProfile getCommonRtfmPtProfile()
    {
        return this._commonRtfmPtProfile;
    }

    public void setCommonRtfmAsProfile( CommonAirspaceProfile commonRtfmAsProfile )
    {
        this._commonRtfmAsProfile = commonRtfmAsProfile;
    }

    public CommonAirspaceProfile getCommonRtfmAsProfile()
    {
        return this._commonRtfmAsProfile;
    }

    public void setCommonRtfmRsProfile( CommonRestrictionProfile commonRtfmRsProfile )
    {
        this._commonRtfmRsProfile = commonRtfmRsProfile;
    }

    public CommonRestrictionProfile getCommonRtfmRsProfile()
    {
        return this._commonRtfmRsProfile;
    }

    public void setCommonCtfmPtProfile( CommonPointProfile commonCtfmPtProfile )
    {
        this._commonCtfmPtProfile = commonCtfmPtProfile;
    }

    public CommonPointProfile getCommonCtfmPtProfile()
    {
        return this._commonCtfmPtProfile;
    }

    public void setCommonCtfmAsProfile( CommonAirspaceProfile commonCtfmAsProfile )
    {
        this._commonCtfmAsProfile = commonCtfmAsProfile;
    }

    public CommonAirspaceProfile getCommonCtfmAsProfile()
    {
        return this._commonCtfmAsProfile;
    }

    public void setCommonCtfmRsProfile( CommonRestrictionProfile commonCtfmRsProfile )
    {
        this._commonCtfmRsProfile = commonCtfmRsProfile;
    }

    public CommonRestrictionProfile getCommonCtfmRsProfile()
    {
        return this._commonCtfmRsProfile;
    }

    /**
     * Stores the Ftfm requested-FL array by reference; the Rtfm and Ctfm setters below follow the
     * same pattern.
     */
    public void setFtfmRequestedFLList( RequestedFl[] ftfmRequestedFLList )
    {
        this._ftfmRequestedFLList = ftfmRequestedFLList;
    }

    public RequestedFl[] getFtfmRequestedFLList()
    {
        return this._ftfmRequestedFLList;
    }

    public void setRtfmRequestedFLList( RequestedFl[] rtfmRequestedFLList )
    {
        this._rtfmRequestedFLList = rtfmRequestedFLList;
    }

    public RequestedFl[] getRtfmRequestedFLList()
    {
        return this._rtfmRequestedFLList;
    }

    public void setCtfmRequestedFLList( RequestedFl[] ctfmRequestedFLList )
    {
        this._ctfmRequestedFLList = ctfmRequestedFLList;
    }

    public RequestedFl[] getCtfmRequestedFLList()
    {
        return this._ctfmRequestedFLList;
    }

    /**
     * Sets the initial level and clears its unset flag, the same as setRequestedFl.
     */
    public void setInitialRequestedFl( int initialRequestedFl )
    {
        this._initialRequestedFl = initialRequestedFl;
        this._initialRequestedFlNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException named "initialRequestedFl" while the flag is set,
     * for example on a fresh instance before any setter call.
     */
    public int getInitialRequestedFl()
    {
        if (_initialRequestedFlNull) {
            throw new UndefinedPrimitiveFieldException("initialRequestedFl");
        }
        return this._initialRequestedFl;
    }

    /**
     * Marks the initial level unset again without zeroing the stored int.
     */
    public void setInitialRequestedFlNull()
    {
        this._initialRequestedFlNull = true;
    }

    public boolean isInitialRequestedFlNull()
    {
        return this._initialRequestedFlNull;
    }

    /**
     * Stores the value and clears _confirmedCTFMNull, so the getter below stops throwing.
     */
    public void setConfirmedCTFM( int confirmedCTFM )
    {
        this._confirmedCTFM = confirmedCTFM;
        this._confirmedCTFMNull = false;
    }

    /**
     * Returns the stored int only when set; otherwise it throws UndefinedPrimitiveFieldException
     * named "confirmedCTFM".
     */
    public int getConfirmedCTFM()
    {
        if (_confirmedCTFMNull) {
            throw new UndefinedPrimitiveFieldException("confirmedCTFM");
        }
        return this._confirmedCTFM;
    }

    /**
     * Raising the flag makes delta pass null for this attribute and makes the getter throw; the
     * old int stays in memory.
     */
    public void setConfirmedCTFMNull()
    {
        this._confirmedCTFMNull = true;
    }

    public boolean isConfirmedCTFMNull()
    {
        return this._confirmedCTFMNull;
    }

    //////////////////END OF ACCESSORS/////////////////////////////////

    //////////////////EMBEDDED IEM CODE/////////////////////////////////

    public int hashCode()
    {
        // constant hash; equality itself is decided by deepEquals
        int code = 0;

        // Every instance hashes to 0, which keeps the hashCode contract for any pair that
        // deepEquals reports equal, since they always share a hash.
        return code;
    }

    /**
     * determine if this object has the same type && values as the input
     * @param o the input object to test against
     * @return true if they are equal, false otherwise
     */
    public final boolean equals(Object o)
    {
        // Any ComplexModelObject is accepted here, but deepEquals returns true only for the same
        // reference or another FlightProfileData whose attributes all match; a new IEM
        // EqualsContext is created on each call.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Default version used by the validate overloads that take no version; it is built once when
     * the class loads.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * use the current version of this class as the validation version
     * @param role the validation role
     * @return a ClassTypeValidationError or null if everything is ok
     * @see #validate(String, NMVersion)
     */
    public final ClassTypeValidationError validate(String role)
    {
        // Same as validate(role, CURRENT_VERSION).
        return validate(role, CURRENT_VERSION);
    }

    /**
     * validates this version from the point of view of the supplied version
     * @param role the validation role
     * @param version validate this version from the point of view of the supplied version
     * @return a ClassTypeValidationError or null if everything is ok
     */
    public final ClassTypeValidationError validate( String role, NMVersion version )
    {
        // Wraps the role in a fresh ValidateContext with DEFAULT validation context and IEM model
        // type, so no visited state carries over from earlier calls.
        return (ClassTypeValidationError) validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version );
    }

    /**
     * use the current version of this class as the validation version
     * @param context the validation context
     * @return a ClassTypeValidationError or null if everything is ok
     * @see #validate(ValidateContext, NMVersion)
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Reuses the caller's context, so objects already visited in it return their recorded
        // result instead of being validated again.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * determine changes with the input object
     * @param o the input object to find changes to
     * @return the delta (if one exists) to take <code>this</code> model object
     * to the supplied model object or null if no difference exists between the objects.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Starts a fresh IEM DeltaContext with no policy registered unless DeltaContext adds one
        // itself; the result is null when delta finds no difference.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * create a copy of this object
     * @return the copy of this object
     */
    public FlightProfileData copy()
    {
        // The cast is sound because deepCopy always builds a new FlightProfileData.
        return (FlightProfileData) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //////////////////END OF EMBEDDED IEM CODE/////////////////////////////////

    //////////////////START OF OUT-SOURCED METHODS/////////////////////////////////

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once; otherwise the other object must be a
        // FlightProfileData, or a subclass of it, to be compared field by field.
        boolean equals = (this == o);
        if (!equals && o instanceof FlightProfileData) {
            FlightProfileData that = (FlightProfileData) o;
            // The && chain stops at the first attribute that differs, in declaration order, so
            // later engines are never called once a mismatch is found.
            equals = Engine.instance._flightKey.deepEquals(this._flightKey, that._flightKey, context) &&
                Engine.instance._etot.deepEquals(this._etot, that._etot, context) &&
                Engine.instance._ctot.deepEquals(this._ctot, that._ctot, context) &&
                Engine.instance._atot.deepEquals(this._atot, that._atot, context) &&
                Engine.instance._requestedFl.deepEquals(this._requestedFl, this._requestedFlNull,
                    that._requestedFl, that._requestedFlNull, context) &&
                Engine.instance._adesId.deepEquals(this._adesId, that._adesId, context) &&
                Engine.instance._countOption.deepEquals(this._countOption, that._countOption, context) &&
                Engine.instance._regulationList.deepEquals(this._regulationList, that._regulationList, context) &&
                Engine.instance._commonFtfmPtProfile.deepEquals(this._commonFtfmPtProfile, that._commonFtfmPtProfile, context) &&
                Engine.instance._commonFtfmAsProfile.deepEquals(this._commonFtfmAsProfile, that._commonFtfmAsProfile, context) &&
                Engine.instance._commonFtfmRsProfile.deepEquals(this._commonFtfmRsProfile, that._commonFtfmRsProfile, context) &&
                Engine.instance._commonRtfmPtProfile.deepEquals(this._commonRtfmPtProfile, that._commonRtfmPtProfile, context) &&
                Engine.instance._commonRtfmAsProfile.deepEquals(this._commonRtfmAsProfile, that._commonRtfmAsProfile, context) &&
                Engine.instance._commonRtfmRsProfile.deepEquals(this._commonRtfmRsProfile, that._commonRtfmRsProfile, context) &&
                Engine.instance._commonCtfmPtProfile.deepEquals(this._commonCtfmPtProfile, that._commonCtfmPtProfile, context) &&
                Engine.instance._commonCtfmAsProfile.deepEquals(this._commonCtfmAsProfile, that._commonCtfmAsProfile, context) &&
                Engine.instance._commonCtfmRsProfile.deepEquals(this._commonCtfmRsProfile, that._commonCtfmRsProfile, context) &&
                Engine.instance._ftfmRequestedFLList.deepEquals(this._ftfmRequestedFLList, that._ftfmRequestedFLList, context) &&
                Engine.instance._rtfmRequestedFLList.deepEquals(this._rtfmRequestedFLList, that._rtfmRequestedFLList, context) &&
                Engine.instance._ctfmRequestedFLList.deepEquals(this._ctfmRequestedFLList, that._ctfmRequestedFLList, context) &&
                Engine.instance._initialRequestedFl.deepEquals(this._initialRequestedFl, this._initialRequestedFlNull,
                    that._initialRequestedFl, that._initialRequestedFlNull, context) &&
                Engine.instance._confirmedCTFM.deepEquals(this._confirmedCTFM, this._confirmedCTFMNull,
                    that._confirmedCTFM, that._confirmedCTFMNull, context);
        }
        // False for null, for non-FlightProfileData objects and for any attribute mismatch.
        return equals;
    }

    /**
     * Memoised per context: a repeat visit returns the stored details rather than validating
     * again, which also stops reference cycles through nested model objects.
     */
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so if a nested attribute leads back to
            // this object, that inner call takes the wasVisited branch instead of recursing
            // without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, null or not, so later visits in the same context return exactly
            // what this pass produced.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines a version error, which isSupportedBy here never produces because it always returns
     * true, with the attribute errors through ClassTypeEngine.add, which also receives the type
     * id.
     */
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // Only reached when isSupportedBy is false; the version is passed through
            // version.format(3) before being recorded as unsupported.
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute checks run whether or not the version check failed, so one result can carry
        // both kinds of error.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or named validation errors are produced for this class, so both are
        // passed to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from a null list and lets AttributeEngine.add grow it for each engine result, so the
     * errors appear in attribute declaration order.
     */
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._flightKey.validate(_flightKey, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._etot.validate(_etot, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ctot.validate(_ctot, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._atot.validate(_atot, context, version));
        // Int attributes pass their unset flag next to the raw value, so the engine can tell an
        // unset field from a stored 0.
        errors = AttributeEngine.add(errors, Engine.instance._requestedFl.validate(_requestedFl, _requestedFlNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adesId.validate(_adesId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._countOption.validate(_countOption, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulationList.validate(_regulationList, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._commonFtfmPtProfile.validate(_commonFtfmPtProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._commonFtfmAsProfile.validate(_commonFtfmAsProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._commonFtfmRsProfile.validate(_commonFtfmRsProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._commonRtfmPtProfile.validate(_commonRtfmPtProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._commonRtfmAsProfile.validate(_commonRtfmAsProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._commonRtfmRsProfile.validate(_commonRtfmRsProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._commonCtfmPtProfile.validate(_commonCtfmPtProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._commonCtfmAsProfile.validate(_commonCtfmAsProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._commonCtfmRsProfile.validate(_commonCtfmRsProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ftfmRequestedFLList.validate(_ftfmRequestedFLList, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._rtfmRequestedFLList.validate(_rtfmRequestedFLList, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ctfmRequestedFLList.validate(_ctfmRequestedFLList, context, version));
        // Both remaining flagged ints are validated with their flags, the same as requestedFl
        // above.
        errors = AttributeEngine.add(errors, Engine.instance._initialRequestedFl.validate(_initialRequestedFl, _initialRequestedFlNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._confirmedCTFM.validate(_confirmedCTFM, _confirmedCTFMNull, context, version));
        return errors;
    }

    /**
     * Builds an empty instance and fills it through deepCopyAttributes, so the copy shares no
     * nested model objects the engines duplicate; the same context is passed to every attribute
     * copy.
     */
    public FlightProfileData deepCopy(CopyContext context)
    {
        FlightProfileData copy = new FlightProfileData();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Protected so a subclass can extend copying; each reference attribute goes through its
     * engine's deepCopy with the shared context, and each cast matches the field's declared type.
     */
    protected void deepCopyAttributes(FlightProfileData copy, CopyContext context) {
        copy._flightKey = (FlightQueryKey)Engine.instance._flightKey.deepCopy(this._flightKey, context);
        copy._etot = (TimeHHMM)Engine.instance._etot.deepCopy(this._etot, context);
        copy._ctot = (TimeHHMM)Engine.instance._ctot.deepCopy(this._ctot, context);
        copy._atot = (TimeHHMM)Engine.instance._atot.deepCopy(this._atot, context);
        // Ints are copied straight across along with their flags, so an unset attribute stays
        // unset in the copy even though its stale int is copied too.
        copy._requestedFl = this._requestedFl;
        copy._requestedFlNull = this._requestedFlNull;
        copy._adesId = (String)Engine.instance._adesId.deepCopy(this._adesId, context);
        copy._countOption = (CountOption)Engine.instance._countOption.deepCopy(this._countOption, context);
        copy._regulationList = (RegulationLocation[])Engine.instance._regulationList.deepCopy(this._regulationList, context);
        copy._commonFtfmPtProfile = (CommonPointProfile)Engine.instance._commonFtfmPtProfile.deepCopy(this._commonFtfmPtProfile, context);
        copy._commonFtfmAsProfile = (CommonAirspaceProfile)Engine.instance._commonFtfmAsProfile.deepCopy(this._commonFtfmAsProfile, context);
        copy._commonFtfmRsProfile = (CommonRestrictionProfile)Engine.instance._commonFtfmRsProfile.deepCopy(this._commonFtfmRsProfile, context);
        copy._commonRtfmPtProfile = (CommonPointProfile)Engine.instance._commonRtfmPtProfile.deepCopy(this._commonRtfmPtProfile, context);
        copy._commonRtfmAsProfile = (CommonAirspaceProfile)Engine.instance._commonRtfmAsProfile.deepCopy(this._commonRtfmAsProfile, context);
        copy._commonRtfmRsProfile = (CommonRestrictionProfile)Engine.instance._commonRtfmRsProfile.deepCopy(this._commonRtfmRsProfile, context);
        copy._commonCtfmPtProfile = (CommonPointProfile)Engine.instance._commonCtfmPtProfile.deepCopy(this._commonCtfmPtProfile, context);
        copy._commonCtfmAsProfile = (CommonAirspaceProfile)Engine.instance._commonCtfmAsProfile.deepCopy(this._commonCtfmAsProfile, context);
        copy._commonCtfmRsProfile = (CommonRestrictionProfile)Engine.instance._commonCtfmRsProfile.deepCopy(this._commonCtfmRsProfile, context);
        copy._ftfmRequestedFLList = (RequestedFl[])Engine.instance._ftfmRequestedFLList.deepCopy(this._ftfmRequestedFLList, context);
        copy._rtfmRequestedFLList = (RequestedFl[])Engine.instance._rtfmRequestedFLList.deepCopy(this._rtfmRequestedFLList, context);
        copy._ctfmRequestedFLList = (RequestedFl[])Engine.instance._ctfmRequestedFLList.deepCopy(this._ctfmRequestedFLList, context);
        // Both remaining flagged ints are copied the same way, value and flag together, keeping
        // the copy's getters in line with the source's.
        copy._initialRequestedFl = this._initialRequestedFl;
        copy._initialRequestedFlNull = this._initialRequestedFlNull;
        copy._confirmedCTFM = this._confirmedCTFM;
        copy._confirmedCTFMNull = this._confirmedCTFMNull;

    }

    /**
     * Returns null when nothing differs; otherwise a ClassTypeDelta holding a null change, a type
     * change or the attribute changes, checked in that order.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The key is the ordered pair of this and o, so comparing the same two objects again in
        // one context reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked before the attributes are compared, so a nested attribute that leads back to
            // this same pair reads whatever the context holds for it instead of recursing.
            context.setVisited(identityPair);

            // A null target gives a null delta with left FALSE and right TRUE, meaning this side
            // exists and the other is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                //only the above override all others.. so do the attributes delta
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightProfileData)o, context);
                // A null list means no attribute differed, so delta stays null and the objects
                // count as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The list is copied into an array sized to its length, because the delta
                    // stores an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are recorded, so an unchanged pair leaves its visited details
            // unset.
            if (delta != null) {
                context.setVisitedDetails(identityPair, (ClassTypeDelta)delta);
            }
        }

        return delta;
    }

    /**
     * With no policy for TYPE_ID, every attribute is compared; with a policy, only the attributes
     * it contains are compared, each using the algorithm the policy gives for that attribute.
     */
    protected List<AttributeDelta> deltaAttributes( FlightProfileData that, DeltaContext context )
    {
        List<AttributeDelta> deltas = null;

        // Looked up by this class's TYPE_ID, so a caller can narrow the comparison for this type
        // alone.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._flightKey.delta(this._flightKey, that._flightKey, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._etot.delta(this._etot, that._etot, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ctot.delta(this._ctot, that._ctot, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._atot.delta(this._atot, that._atot, context));
            // The ternaries box the int, so an unset side becomes null; for example, an unset left
            // and a right set to 350 pass null and 350 to the engine.
            deltas = AttributeEngine.add(deltas, Engine.instance._requestedFl.delta(
                    this._requestedFlNull ? null : this._requestedFl,
                    that._requestedFlNull ? null : that._requestedFl, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._adesId.delta(this._adesId, that._adesId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._countOption.delta(this._countOption, that._countOption, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationList.delta(this._regulationList, that._regulationList, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._commonFtfmPtProfile.delta(this._commonFtfmPtProfile, that._commonFtfmPtProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._commonFtfmAsProfile.delta(this._commonFtfmAsProfile, that._commonFtfmAsProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._commonFtfmRsProfile.delta(this._commonFtfmRsProfile, that._commonFtfmRsProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._commonRtfmPtProfile.delta(this._commonRtfmPtProfile, that._commonRtfmPtProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._commonRtfmAsProfile.delta(this._commonRtfmAsProfile, that._commonRtfmAsProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._commonRtfmRsProfile.delta(this._commonRtfmRsProfile, that._commonRtfmRsProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._commonCtfmPtProfile.delta(this._commonCtfmPtProfile, that._commonCtfmPtProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._commonCtfmAsProfile.delta(this._commonCtfmAsProfile, that._commonCtfmAsProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._commonCtfmRsProfile.delta(this._commonCtfmRsProfile, that._commonCtfmRsProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ftfmRequestedFLList.delta(this._ftfmRequestedFLList, that._ftfmRequestedFLList, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._rtfmRequestedFLList.delta(this._rtfmRequestedFLList, that._rtfmRequestedFLList, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ctfmRequestedFLList.delta(this._ctfmRequestedFLList, that._ctfmRequestedFLList, context));
            // Both remaining flagged ints are turned into null or a boxed value the same way, so
            // an unset value never compares as its stale int.
            deltas = AttributeEngine.add(deltas, Engine.instance._initialRequestedFl.delta(
                    this._initialRequestedFlNull ? null : this._initialRequestedFl,
                    that._initialRequestedFlNull ? null : that._initialRequestedFl, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._confirmedCTFM.delta(
                    this._confirmedCTFMNull ? null : this._confirmedCTFM,
                    that._confirmedCTFMNull ? null : that._confirmedCTFM, context));

        } else {
            // Each block runs only if the policy lists that attribute; attributes left out of the
            // policy produce no delta at all, even when they differ.
            if (classPolicy.containsAttribute(Attributes.flightKey)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightKey);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightKey.delta(this._flightKey, that._flightKey, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.etot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.etot);
                deltas = AttributeEngine.add(deltas, Engine.instance._etot.delta(this._etot, that._etot, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ctot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ctot);
                deltas = AttributeEngine.add(deltas, Engine.instance._ctot.delta(this._ctot, that._ctot, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.atot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atot);
                deltas = AttributeEngine.add(deltas, Engine.instance._atot.delta(this._atot, that._atot, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.requestedFl)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestedFl);
                // Same null-or-boxed conversion as the policy-free branch, but with the algorithm
                // chosen by the policy.
                deltas = AttributeEngine.add(deltas, Engine.instance._requestedFl.delta(
                        this._requestedFlNull ? null : this._requestedFl,
                        that._requestedFlNull ? null : that._requestedFl, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.adesId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adesId);
                deltas = AttributeEngine.add(deltas, Engine.instance._adesId.delta(this._adesId, that._adesId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.countOption)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countOption);
                deltas = AttributeEngine.add(deltas, Engine.instance._countOption.delta(this._countOption, that._countOption, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationList)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationList);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationList.delta(this._regulationList, that._regulationList, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.commonFtfmPtProfile)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonFtfmPtProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonFtfmPtProfile.delta(this._commonFtfmPtProfile, that._commonFtfmPtProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.commonFtfmAsProfile)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonFtfmAsProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonFtfmAsProfile.delta(this._commonFtfmAsProfile, that._commonFtfmAsProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.commonFtfmRsProfile)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonFtfmRsProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonFtfmRsProfile.delta(this._commonFtfmRsProfile, that._commonFtfmRsProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.commonRtfmPtProfile)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonRtfmPtProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonRtfmPtProfile.delta(this._commonRtfmPtProfile, that._commonRtfmPtProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.commonRtfmAsProfile)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonRtfmAsProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonRtfmAsProfile.delta(this._commonRtfmAsProfile, that._commonRtfmAsProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.commonRtfmRsProfile)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonRtfmRsProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonRtfmRsProfile.delta(this._commonRtfmRsProfile, that._commonRtfmRsProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.commonCtfmPtProfile)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonCtfmPtProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonCtfmPtProfile.delta(this._commonCtfmPtProfile, that._commonCtfmPtProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.commonCtfmAsProfile)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonCtfmAsProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonCtfmAsProfile.delta(this._commonCtfmAsProfile, that._commonCtfmAsProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.commonCtfmRsProfile)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonCtfmRsProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonCtfmRsProfile.delta(this._commonCtfmRsProfile, that._commonCtfmRsProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ftfmRequestedFLList)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ftfmRequestedFLList);
                deltas = AttributeEngine.add(deltas, Engine.instance._ftfmRequestedFLList.delta(this._ftfmRequestedFLList, that._ftfmRequestedFLList, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rtfmRequestedFLList)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rtfmRequestedFLList);
                deltas = AttributeEngine.add(deltas, Engine.instance._rtfmRequestedFLList.delta(this._rtfmRequestedFLList, that._rtfmRequestedFLList, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ctfmRequestedFLList)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ctfmRequestedFLList);
                deltas = AttributeEngine.add(deltas, Engine.instance._ctfmRequestedFLList.delta(this._ctfmRequestedFLList, that._ctfmRequestedFLList, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.initialRequestedFl)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initialRequestedFl);
                deltas = AttributeEngine.add(deltas, Engine.instance._initialRequestedFl.delta(
                        this._initialRequestedFlNull ? null : this._initialRequestedFl,
                        that._initialRequestedFlNull ? null : that._initialRequestedFl, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.confirmedCTFM)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.confirmedCTFM);
                deltas = AttributeEngine.add(deltas, Engine.instance._confirmedCTFM.delta(
                        this._confirmedCTFMNull ? null : this._confirmedCTFM,
                        that._confirmedCTFMNull ? null : that._confirmedCTFM, algorithm, context));
            }
        }

        // Null when no compared attribute produced a delta; delta() depends on this to return null
        // for equal objects.
        return deltas;
    }

    //////////////////END OF OUT-SOURCED METHODS/////////////////////////////////

    //////////////////ATTRIBUTE ENUM/////////////////////////////////

    public enum Attributes implements Versioned
    {

        /**
         * One constant per attribute, in field order; each AttributeEngine is tagged with its
         * constant, and deltaAttributes() looks policies up by these constants.
         */
        flightKey,
        etot,
        ctot,
        atot,
        requestedFl,
        adesId,
        countOption,
        regulationList,
        commonFtfmPtProfile,
        commonFtfmAsProfile,
        commonFtfmRsProfile,
        commonRtfmPtProfile,
        commonRtfmAsProfile,
        commonRtfmRsProfile,
        commonCtfmPtProfile,
        commonCtfmAsProfile,
        commonCtfmRsProfile,
        ftfmRequestedFLList,
        rtfmRequestedFLList,
        ctfmRequestedFLList,
        initialRequestedFl,
        confirmedCTFM;

        /**
         * Test whether this attribute is supported by the supplied version
         * @param version the version to consider
         * @return true if this attribute is supported, false otherwise
         */
        public boolean isSupportedBy( NMVersion version )
        {
            // Every attribute reports support for any version, whatever argument is passed.
            return true;
        }
    }

    /**
     * Test whether this class is supported by the supplied version
     * @param version the version to consider
     * @return true if this class is supported, false otherwise
     */
    public boolean isSupportedBy( NMVersion version )
    {
        // Always true, so validateClass never records an unsupported-version error for this class.
        return true;
    }

    //////////////////END OF ATTRIBUTE ENUM/////////////////////////////////

    public static class Engine
            extends ClassEngine
    {
        /**
         * Created when Engine is first used, with isAbstract and isFinal both false; every
         * deepEquals, validate, deepCopy and delta call in the outer class reads its attribute
         * engines.
         */
        public static final Engine instance = new Engine(FlightProfileData.class, false, false);

        //////////////////START OF ATTRIBUTE ENGINES/////////////////////////////////

        public AttributeEngine<Attributes> _flightKey;
        public AttributeEngine<Attributes> _etot;
        public AttributeEngine<Attributes> _ctot;
        public AttributeEngine<Attributes> _atot;
        public AttributeEngine<Attributes> _requestedFl;
        public AttributeEngine<Attributes> _adesId;
        public AttributeEngine<Attributes> _countOption;
        public AttributeEngine<Attributes> _regulationList;
        public AttributeEngine<Attributes> _commonFtfmPtProfile;
        public AttributeEngine<Attributes> _commonFtfmAsProfile;
        public AttributeEngine<Attributes> _commonFtfmRsProfile;
        public AttributeEngine<Attributes> _commonRtfmPtProfile;
        public AttributeEngine<Attributes> _commonRtfmAsProfile;
        public AttributeEngine<Attributes> _commonRtfmRsProfile;
        public AttributeEngine<Attributes> _commonCtfmPtProfile;
        public AttributeEngine<Attributes> _commonCtfmAsProfile;
        public AttributeEngine<Attributes> _commonCtfmRsProfile;
        public AttributeEngine<Attributes> _ftfmRequestedFLList;
        public AttributeEngine<Attributes> _rtfmRequestedFLList;
        public AttributeEngine<Attributes> _ctfmRequestedFLList;
        public AttributeEngine<Attributes> _initialRequestedFl;
        public AttributeEngine<Attributes> _confirmedCTFM;

        //////////////////END OF ATTRIBUTE ENGINES/////////////////////////////////

        ////////////////////START OF ENGINE INITIALISATION//////////////////////////

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            // The raw Class cast passes the wildcard type through to ClassEngine's constructor
            // unchanged.
            super((Class)type, isAbstract, isFinal);
        }

        /**
         * Calls the superclass first, then builds one AttributeEngine per attribute from a default
         * type engine and two new empty maps for contextual engines and contextual optionality.
         */
        protected void initialise()
        {
            super.initialise();

            // A single set is shared by every attribute engine built below, while each attribute
            // gets its own fresh pair of contextual maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

                // The flight key wraps FlightQueryKey's class engine; its boolean argument is
                // false, as it also is for etot, adesId, countOption and initialRequestedFl, while
                // the remaining attributes pass true.
                defaultEngine = new ClassTypeEngine(FlightQueryKey.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _flightKey = new AttributeEngine<Attributes>(Attributes.flightKey, false,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // The three time attributes each get their own ClassTypeEngine over the same
                // TimeHHMM engine; etot passes false, while ctot and atot pass true.
                defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _etot = new AttributeEngine<Attributes>(Attributes.etot, false,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _ctot = new AttributeEngine<Attributes>(Attributes.ctot, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _atot = new AttributeEngine<Attributes>(Attributes.atot, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // Flight-level ints go through a typedef engine over FlightLevelEngine;
                // requestedFl passes true and initialRequestedFl passes false.
                defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _requestedFl = new AttributeEngine<Attributes>(Attributes.requestedFl, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // The aerodrome id string is handled by a typedef engine over
                // AerodromeIcaoIdEngine.
                defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _adesId = new AttributeEngine<Attributes>(Attributes.adesId, false,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // countOption is the only attribute here backed by an EnumTypeEngine, over
                // CountOption's engine.
                defaultEngine = new EnumTypeEngine(CountOption.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _countOption = new AttributeEngine<Attributes>(Attributes.countOption, false,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // Array attributes use an ArrayTypeEngine whose leading arguments are null and
                // false, and whose last argument is the element engine, here RegulationLocation's
                // class engine.
                defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RegulationLocation.Engine.instance));
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _regulationList = new AttributeEngine<Attributes>(Attributes.regulationList, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // The nine profile attributes pair point, airspace and restriction engines in turn
                // for the Ftfm, Rtfm and Ctfm groups, each with a new ClassTypeEngine and all with
                // true.
                defaultEngine = new ClassTypeEngine(CommonPointProfile.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _commonFtfmPtProfile = new AttributeEngine<Attributes>(Attributes.commonFtfmPtProfile, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(CommonAirspaceProfile.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _commonFtfmAsProfile = new AttributeEngine<Attributes>(Attributes.commonFtfmAsProfile, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(CommonRestrictionProfile.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _commonFtfmRsProfile = new AttributeEngine<Attributes>(Attributes.commonFtfmRsProfile, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(CommonPointProfile.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _commonRtfmPtProfile = new AttributeEngine<Attributes>(Attributes.commonRtfmPtProfile, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(CommonAirspaceProfile.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _commonRtfmAsProfile = new AttributeEngine<Attributes>(Attributes.commonRtfmAsProfile, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(CommonRestrictionProfile.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _commonRtfmRsProfile = new AttributeEngine<Attributes>(Attributes.commonRtfmRsProfile, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(CommonPointProfile.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _commonCtfmPtProfile = new AttributeEngine<Attributes>(Attributes.commonCtfmPtProfile, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(CommonAirspaceProfile.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _commonCtfmAsProfile = new AttributeEngine<Attributes>(Attributes.commonCtfmAsProfile, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(CommonRestrictionProfile.Engine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _commonCtfmRsProfile = new AttributeEngine<Attributes>(Attributes.commonCtfmRsProfile, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // Each requested-FL array gets its own ArrayTypeEngine with the same arguments,
                // and each element goes through RequestedFl's class engine.
                defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RequestedFl.Engine.instance));
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _ftfmRequestedFLList = new AttributeEngine<Attributes>(Attributes.ftfmRequestedFLList, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RequestedFl.Engine.instance));
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _rtfmRequestedFLList = new AttributeEngine<Attributes>(Attributes.rtfmRequestedFLList, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RequestedFl.Engine.instance));
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _ctfmRequestedFLList = new AttributeEngine<Attributes>(Attributes.ctfmRequestedFLList, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _initialRequestedFl = new AttributeEngine<Attributes>(Attributes.initialRequestedFl, false,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // confirmedCTFM uses a typedef engine over LengthNMEngine, unlike the two
                // flight-level ints, so a change here affects only this attribute.
                defaultEngine = new TypedefTypeEngine(LengthNMEngine.instance );
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _confirmedCTFM = new AttributeEngine<Attributes>(Attributes.confirmedCTFM, true,
                         defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        //////////////////END OF ATTRIBUTE ENGINE INITIALISATION/////////////////////////////////

        public FlightProfileData create() {
            // Returns a blank instance in which all three int flags start as unset and every
            // reference attribute starts as null.
            return new FlightProfileData();
        }
    }
}

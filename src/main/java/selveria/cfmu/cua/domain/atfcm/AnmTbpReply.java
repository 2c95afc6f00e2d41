/*
 * Holds one reply record of twelve attributes and runs equality, validation, deep copy and delta
 * through per-attribute engines held by the nested Engine singleton. Reference attributes are
 * plain nullable fields; each of the three int attributes is paired with a flag that starts true,
 * marks the value as unset and makes its getter throw. Every deep operation walks the attributes
 * in the same fixed order and hands each one to its engine in Engine.instance, so initialise must
 * have filled those engine fields before any of them runs. Validation and delta record visited
 * objects in their context, so an instance or pair already handled reuses its earlier result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.cua.domain.flight.shared.RegulationReason;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This is the IEM version of AnmTbpReply.
 */
public class AnmTbpReply
    implements
        ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * The value typeId returns. deltaAttributes looks up the class delta policy under this key,
     * and delta compares it with the other object's typeId to decide whether attributes can be
     * compared at all.
     */
    public final static String TYPE_ID = "_atfcm_AnmTbpReply";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so the delta identity of a reply is its object identity, not
     * any of its attribute values.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets TYPE_ID regardless of the class it
     * passes.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Reference attributes have no separate unset flag; a null reference is their only absent
     * state, and they start null.
     */
    private RgUId _rgUId;
    private String _regulationId;
    private DateTime _regulationStart;
    private DateTime _regulationEnd;
    private RegulationActivity _regulationActivity;
    private RegulationReason _regulationReason;
    private String _trafficVolumeDescription;
    private String _trafficVolumeSetId;
    /**
     * Each int attribute has a companion flag that starts true, so a fresh object reads as unset.
     * While the flag is true the int keeps 0 or an older value, and only the flag decides whether
     * a value is defined.
     */
    private int _minFlightlevel;
    private boolean _minFlightlevelNull = true;
    private int _maxFlightLevel;
    private boolean _maxFlightLevelNull = true;
    private String _anmDescription;
    private int _regulationSeqNr;
    private boolean _regulationSeqNrNull = true;

    /**
     * type: RgUId.
     */
    public void setRgUId(RgUId rgUId)
    {
        // No null or range check is made; the reference is stored as given and shared with the
        // caller rather than copied.
        this._rgUId = rgUId;
    }

    /**
     * type: RgUId.
     */
    public RgUId getRgUId()
    {
        return _rgUId;
    }

    /**
     * type: RegulationId.
     */
    public void setRegulationId(String regulationId)
    {
        this._regulationId = regulationId;
    }

    /**
     * type: RegulationId.
     */
    public String getRegulationId()
    {
        return _regulationId;
    }

    /**
     * type: DateTime.
     */
    public void setRegulationStart(DateTime regulationStart)
    {
        this._regulationStart = regulationStart;
    }

    /**
     * type: DateTime.
     */
    public DateTime getRegulationStart()
    {
        return _regulationStart;
    }

    /**
     * type: DateTime.
     */
    public void setRegulationEnd(DateTime regulationEnd)
    {
        this._regulationEnd = regulationEnd;
    }

    /**
     * type: DateTime.
     */
    public DateTime getRegulationEnd()
    {
        return _regulationEnd;
    }

    /**
     * type: RegulationActivity.
     */
    public void setRegulationActivity(RegulationActivity regulationActivity)
    {
        this._regulationActivity = regulationActivity;
    }

    /**
     * type: RegulationActivity.
     */
    public RegulationActivity getRegulationActivity()
    {
        return _regulationActivity;
    }

    /**
     * type: RegulationReason.
     */
    public void setRegulationReason(RegulationReason regulationReason)
    {
        this._regulationReason = regulationReason;
    }

    /**
     * type: RegulationReason.
     */
    public RegulationReason getRegulationReason()
    {
        return _regulationReason;
    }

    /**
     * type: VarDescription.
     */
    public void setTrafficVolumeDescription(String trafficVolumeDescription)
    {
        this._trafficVolumeDescription = trafficVolumeDescription;
    }

    /**
     * type: VarDescription.
     */
    public String getTrafficVolumeDescription()
    {
        return _trafficVolumeDescription;
    }

    /**
     * type: TrafficVolumeSetId.
     */
    public void setTrafficVolumeSetId(String trafficVolumeSetId)
    {
        this._trafficVolumeSetId = trafficVolumeSetId;
    }

    /**
     * type: TrafficVolumeSetId.
     */
    public String getTrafficVolumeSetId()
    {
        return _trafficVolumeSetId;
    }

    /**
     * type: FlightLevel.
     */
    public void setMinFlightlevel(int minFlightlevel)
    {
        // The value is written before the flag is cleared, and any int, 0 included, becomes
        // defined. A value of 0 set here differs from the initial 0, which is still flagged unset.
        this._minFlightlevel = minFlightlevel;
        this._minFlightlevelNull = false;
    }

    /**
     * type: FlightLevel.
     */
    public int getMinFlightlevel()
    {
        // Worked case: on a new object this throws because the flag starts true; after
        // setMinFlightlevel(350) it returns 350; after setMinFlightlevelNull() it throws again,
        // even though 350 is still held in the field.
        if (_minFlightlevelNull) {
            throw new UndefinedPrimitiveFieldException("minFlightlevel");
        }
        return _minFlightlevel;
    }

    /**
     * type: FlightLevel.
     */
    public void setMinFlightlevelNull()
    {
        // Only the flag changes; the previous number stays in _minFlightlevel. The getter then
        // refuses it, deltaAttributes boxes it as null, while deepCopyAttributes still copies both
        // the number and the flag.
        this._minFlightlevelNull = true;
    }

    /**
     * type: FlightLevel.
     */
    public boolean isMinFlightlevelNull()
    {
        return _minFlightlevelNull;
    }

    /**
     * type: FlightLevel.
     */
    public void setMaxFlightLevel(int maxFlightLevel)
    {
        // As with minFlightlevel, setting any value, 0 included, clears the unset flag.
        this._maxFlightLevel = maxFlightLevel;
        this._maxFlightLevelNull = false;
    }

    /**
     * type: FlightLevel.
     */
    public int getMaxFlightLevel()
    {
        // Throws on a fresh object and after setMaxFlightLevelNull, whatever number the field
        // still holds.
        if (_maxFlightLevelNull) {
            throw new UndefinedPrimitiveFieldException("maxFlightLevel");
        }
        return _maxFlightLevel;
    }

    /**
     * type: FlightLevel.
     */
    public void setMaxFlightLevelNull()
    {
        // Leaves the old number in _maxFlightLevel; from here on only the flag is read by the
        // getter and by the delta code.
        this._maxFlightLevelNull = true;
    }

    /**
     * type: FlightLevel.
     */
    public boolean isMaxFlightLevelNull()
    {
        return _maxFlightLevelNull;
    }

    /**
     * type: VarDescription.
     */
    public void setAnmDescription(String anmDescription)
    {
        this._anmDescription = anmDescription;
    }

    /**
     * type: VarDescription.
     */
    public String getAnmDescription()
    {
        return _anmDescription;
    }

    /**
     * type: SequenceNumber.
     */
    public void setRegulationSeqNr(int regulationSeqNr)
    {
        // Setting any value, negative or zero included, marks the sequence number as defined; no
        // range is checked.
        this._regulationSeqNr = regulationSeqNr;
        this._regulationSeqNrNull = false;
    }

    /**
     * type: SequenceNumber.
     */
    public int getRegulationSeqNr()
    {
        // Throws until setRegulationSeqNr has been called, and again after setRegulationSeqNrNull.
        if (_regulationSeqNrNull) {
            throw new UndefinedPrimitiveFieldException("regulationSeqNr");
        }
        return _regulationSeqNr;
    }

    /**
     * type: SequenceNumber.
     */
    public void setRegulationSeqNrNull()
    {
        // The old number is left in place but is hidden behind the flag, as for the two flight
        // level attributes.
        this._regulationSeqNrNull = true;
    }

    /**
     * type: SequenceNumber.
     */
    public boolean isRegulationSeqNrNull()
    {
        return _regulationSeqNrNull;
    }

    public int hashCode()
    {
        // Every instance hashes to 0, which keeps the equals contract: objects that equals reports
        // as equal always share a hash code. Any other formula must give the same hash to
        // instances whose twelve attributes compare equal in deepEquals.
        int code = 0;
        return code;
    }

    /**
     * enumeration of all attributes.
     */
    public static enum Attributes
        implements
            Versioned
    {
        /**
         * Declaration order matches the attribute order used in deepEquals, validateAttributes,
         * deepCopyAttributes and deltaAttributes. The constants are also the keys handed to
         * ClassDeltaPolicy in the policy branch of deltaAttributes and to each AttributeEngine in
         * initialise.
         */
        rgUId, regulationId, regulationStart, regulationEnd,
        regulationActivity, regulationReason, trafficVolumeDescription,
        trafficVolumeSetId, minFlightlevel, maxFlightLevel, anmDescription,
        regulationSeqNr;

        /**
         * check if this Enum is supported by this message/delta version.
         * 
         * @param version
         *            message version
         * @return true or false
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Returns true for every constant and every version; the argument is not read, so a
            // null version also gives true.
            return true;
        }
    }

    /**
     * Checks if <code>this</code> class is supported by given Version. Is
     * called before validation.
     * 
     * @param version
     *            the version used for validation
     * @return true, if this class is supported by given version, elsewhere
     *         false
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // The version is never read, so this returns true for any input, null included. As a
        // result, the unsupported-version branch in validateClass is never taken as the code
        // stands.
        return true;
    }

    /**
     * This equals implementation works only with IEM objects. <b>Do NOT</b>
     * compare with IDL Structs.
     * 
     * @param object
     *            the IEM object to compare
     */
    public final boolean equals(Object object)
    {
        // Anything that is not a ComplexModelObject, including null, gives false. Otherwise
        // deepEquals runs with a fresh IEM EqualsContext on each call.
        if (object instanceof ComplexModelObject) {
            return deepEquals(
                (ComplexModelObject) object,
                new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Current version used for validation.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Validates this AnmTbpReply with latest version.
     * 
     * @param role
     *            the role established for this class
     */
    public final ClassTypeValidationError validate(String role)
    {
        // Uses CURRENT_VERSION, which is fixed once when the class is initialised.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this AnmTbpReply with given version.
     * 
     * @param role
     *            the role established for this class
     * @param version
     *            the version used for validation
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // A new ValidateContext is built for each call, with the IEM model type, the default
        // validation context and the caller's role, so visited records from an earlier call are
        // not reused.
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role),
            version);
    }

    /**
     * Validates this AnmTbpReply with latest version.
     * 
     * @param context
     *            the ValidateContext to use
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Passing one context through several calls lets those validations share visited records,
        // so an instance reached again reuses its stored result.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Calculates a detailed delta between <code>this</code> and another
     * <code>ModelObject</code>.
     * 
     * @param modelObject
     *            the ModelObject to compare with
     */
    public final ClassTypeDelta delta(ModelObject modelObject)
    {
        // A new IEM DeltaContext is built per call, so neither visited pairs nor any policy held
        // by another context carry over.
        return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns a deep copy of this object.
     */
    public AnmTbpReply copy()
    {
        // A new IEM CopyContext is built per call. The result is typed as AnmTbpReply because
        // deepCopy returns that type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Checks equality of <code>this</code> and other object.
     * 
     * @param complexObject
     *            the object to check with
     */
    public boolean deepEquals(
        ComplexModelObject complexObject,
        EqualsContext context)
    {
        // The same reference is equal at once, without touching the engines. A null argument fails
        // the instanceof test below and so stays false.
        boolean equals = (this == complexObject);
        // Only AnmTbpReply instances, subclasses included, get a field comparison; any other
        // ComplexModelObject is unequal.
        if (!equals && (complexObject instanceof AnmTbpReply)) {
            final AnmTbpReply that = (AnmTbpReply)complexObject;
            // The && chain stops at the first attribute its engine reports as unequal. The three
            // int attributes pass both value and null flag, so the engine sees whether each side
            // is unset rather than just the raw int.
            equals = // @GEN-BEGIN: deepEquals
            Engine.instance._rgUId.deepEquals(
                this._rgUId,
                that._rgUId,
                context)
                && Engine.instance._regulationId.deepEquals(
                    this._regulationId,
                    that._regulationId,
                    context)
                && Engine.instance._regulationStart.deepEquals(
                    this._regulationStart,
                    that._regulationStart,
                    context)
                && Engine.instance._regulationEnd.deepEquals(
                    this._regulationEnd,
                    that._regulationEnd,
                    context)
                && Engine.instance._regulationActivity.deepEquals(
                    this._regulationActivity,
                    that._regulationActivity,
                    context)
                && Engine.instance._regulationReason.deepEquals(
                    this._regulationReason,
                    that._regulationReason,
                    context)
                && Engine.instance._trafficVolumeDescription.deepEquals(
                    this._trafficVolumeDescription,
                    that._trafficVolumeDescription,
                    context)
                && Engine.instance._trafficVolumeSetId.deepEquals(
                    this._trafficVolumeSetId,
                    that._trafficVolumeSetId,
                    context)
                && Engine.instance._minFlightlevel.deepEquals(
                    this._minFlightlevel,
                    this._minFlightlevelNull,
                    that._minFlightlevel,
                    that._minFlightlevelNull,
                    context)
                && Engine.instance._maxFlightLevel.deepEquals(
                    this._maxFlightLevel,
                    this._maxFlightLevelNull,
                    that._maxFlightLevel,
                    that._maxFlightLevelNull,
                    context)
                && Engine.instance._anmDescription.deepEquals(
                    this._anmDescription,
                    that._anmDescription,
                    context)
                && Engine.instance._regulationSeqNr.deepEquals(
                    this._regulationSeqNr,
                    this._regulationSeqNrNull,
                    that._regulationSeqNr,
                    that._regulationSeqNrNull,
                    context);
            // @GEN-END: deepEquals
        }
        return equals;
    }

    /**
     * Validates <code>this</code> instance with given version; an instance
     * already visited in the context returns its earlier result.
     * 
     * @param context
     *            the ValidateContext to use
     * @param version
     *            the version used for validation
     */
    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError validationError = null;
        // An instance already validated in this context returns the stored details instead of
        // validating again.
        if (context.wasVisited(this)) {
            validationError = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs. If validation of an attribute reaches this
            // same instance again, that inner call takes the branch above instead of recursing.
            context.setVisited(this);

            validationError = validateClass(context, version);

            // The result is stored even when null, so a later visit in the same context returns it
            // without revalidating.
            context.setVisitedDetails(this, validationError);
        }

        return validationError;
    }

    /**
     * Validates the class support and all attributes of <code>this</code>
     * instance.
     * 
     * @param context
     *            the ValidateContext to use
     * @param version
     *            the version used for validation
     * @return ClassTypeValidationError an Object containing alls errors found
     *         during the validation of this class.
     */
    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        // Stays null unless the version check below fails. Because isSupportedBy always returns
        // true, only attribute errors can reach ClassTypeEngine.add today.
        ClassTypeValidationError classError = null;

        // @GEN-BEGIN: validateClass

        // Check if visitor's version can handle this Class/Attribute
        if (!this.isSupportedBy(version)) {
            classError = new ClassTypeValidationError();
            // format(3) is called only in this branch, so the version is read here only when it is
            // unsupported.
            classError.setUnsupportedVersion(version.format(3));
        }

        // validate attributes
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
            context,
            version);

        // element errors
        final String[] emElementErrorsStr = null;

        // inter-class constraint errors
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // @GEN-END: validateClass

        return ClassTypeEngine.add(typeId(), classError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates all attributes of <code>this</code> instance.
     * 
     * @param context
     *            the ValidateContext to use
     * @param version
     *            the version used for validation
     * @return List all errors of attribute validation as a List of
     *         <code>AttributeValidationError</code>.
     */
    private List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version)
    {
        // Starts null. Each AttributeEngine.add call receives the list so far plus one engine
        // result and returns the list to carry on with. All twelve attributes are validated every
        // time: errors accumulate rather than stopping at the first.
        List<AttributeValidationError> attributeValidationErrorList = null;

        // @GEN-BEGIN: validateAttributes
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._rgUId.validate(this._rgUId, context, version));
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._regulationId.validate(this._regulationId, context, version));
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._regulationStart.validate(this._regulationStart, context, version));
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._regulationEnd.validate(this._regulationEnd, context, version));
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._regulationActivity.validate(this._regulationActivity, context, version));
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._regulationReason.validate(this._regulationReason, context, version));
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._trafficVolumeDescription.validate(this._trafficVolumeDescription, context, version));
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._trafficVolumeSetId.validate(this._trafficVolumeSetId, context, version));
        // Primitive attributes hand the engine both the int and its unset flag, so an unset
        // minFlightlevel is judged as absent rather than as 0.
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._minFlightlevel.validate(this._minFlightlevel, this._minFlightlevelNull, context, version));
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._maxFlightLevel.validate(this._maxFlightLevel, this._maxFlightLevelNull, context, version));
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._anmDescription.validate(this._anmDescription, context, version));
        attributeValidationErrorList = AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._regulationSeqNr.validate(this._regulationSeqNr, this._regulationSeqNrNull, context, version));
        // @GEN-END: validateAttributes
        return attributeValidationErrorList;
    }

    /**
     * Returns a deep copy of this object, according to the given copy context.
     * 
     * @param context
     *            the copy context which must be respected
     */
    public AnmTbpReply deepCopy(CopyContext context)
    {
        // The new instance starts with all three flags true, but deepCopyAttributes then
        // overwrites every field, flags included, so none of that initial state survives.
        final AnmTbpReply copy = new AnmTbpReply();
        // Writes into the new instance, which is the only one the copy touches; this instance is
        // only read.
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copy of attributes.
     * 
     * @param copy
     *            Copy Object of <code>this</code> to write to
     * @param context
     *            the copy context which must be respected
     */
    protected void deepCopyAttributes(AnmTbpReply copy, CopyContext context)
    {
        // @GEN-BEGIN: deepCopyAttributes
        copy._rgUId = (RgUId)Engine.instance._rgUId.deepCopy(this._rgUId, context);
        // Reference attributes are copied by their engines with the shared context. Each cast
        // assumes the engine returns an object of the field's own type.
        copy._regulationId = (String)Engine.instance._regulationId.deepCopy(this._regulationId, context);
        copy._regulationStart = (DateTime)Engine.instance._regulationStart.deepCopy(this._regulationStart, context);
        copy._regulationEnd = (DateTime)Engine.instance._regulationEnd.deepCopy(this._regulationEnd, context);
        copy._regulationActivity = (RegulationActivity)Engine.instance._regulationActivity.deepCopy(this._regulationActivity, context);
        copy._regulationReason = (RegulationReason)Engine.instance._regulationReason.deepCopy(this._regulationReason, context);
        copy._trafficVolumeDescription = (String)Engine.instance._trafficVolumeDescription.deepCopy(this._trafficVolumeDescription, context);
        copy._trafficVolumeSetId = (String)Engine.instance._trafficVolumeSetId.deepCopy(this._trafficVolumeSetId, context);
        // Int attributes are copied directly together with their flags, so an unset source stays
        // unset. The hidden number behind a true flag is copied as well.
        copy._minFlightlevel = this._minFlightlevel;
        copy._minFlightlevelNull = this._minFlightlevelNull;
        copy._maxFlightLevel = this._maxFlightLevel;
        copy._maxFlightLevelNull = this._maxFlightLevelNull;
        copy._anmDescription = (String)Engine.instance._anmDescription.deepCopy(this._anmDescription, context);
        copy._regulationSeqNr = this._regulationSeqNr;
        copy._regulationSeqNrNull = this._regulationSeqNrNull;
        // @GEN-END: deepCopyAttributes
    }

    /**
     * Calculates a detailed delta between <code>this</code> and another
     * <code>ModelObject</code>.
     * 
     * @param modelObject
     *            the ModelObject to compare with
     * @param context
     *            the DeltaContext to use
     */
    public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context)
    {
        // A null result means no difference was found: either the types match and no attribute
        // differs, or a stored null was never recorded for this pair.
        ClassTypeDelta delta = null;
        // The visited cache is keyed by this exact pair of objects, so comparing A with B and B
        // with A are separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
            this,
            modelObject);

        // A pair already compared in this context returns the stored delta instead of comparing
        // again.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before any comparison, so an attribute delta that reaches the same pair again
            // ends at the check above instead of recursing.
            context.setVisited(identityPair);

            // Worked case: comparing a reply with null gives a ClassTypeDelta whose null delta has
            // left FALSE for this side and right TRUE for the null side. No attributes are
            // compared.
            if (modelObject == null) {
                // this is NOT null
                delta = new ClassTypeDelta();
                final BooleanTypeDelta d = new BooleanTypeDelta();
                d.setLeft(Boolean.FALSE);
                d.setRight(Boolean.TRUE);
                delta.setNullDelta(d);
            }
            else // modelObjects not null
            if (!this.typeId().equals(modelObject.typeId())) {
                // Types do not match
                delta = new ClassTypeDelta();
                // Worked case: if the other object's typeId is some other id, the delta carries
                // left TYPE_ID and right that id, and attributes are not compared. Only matching
                // ids allow the cast to AnmTbpReply below.
                final StringTypeDelta d = new StringTypeDelta();
                d.setLeft(this.typeId());
                d.setRight(modelObject.typeId());
                delta.setTypeIdDelta(d);
            }
            else {
                // Types match

                final List<AttributeDelta> attributeDeltaList = deltaAttributes(
                    (AnmTbpReply)modelObject,
                    context);

                // A null list is taken to mean no differing attributes, so delta stays null and
                // the pair counts as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    // @GEN-BEGIN: delta
                    delta.setTypeId(this.typeId());
                    // The array is sized to the list and filled in list order, which follows the
                    // attribute order of deltaAttributes.
                    final AttributeDelta[] _attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(_attributeDeltas);
                    delta.setAttributeDeltas(_attributeDeltas);
                    // @GEN-END: delta
                }
            }
            // Only non-null deltas are stored in the context; a pair with no difference is marked
            // visited without details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Calculates a detailed attribute delta between <code>this</code> and
     * another <code>AnmTbpReply</code>.
     * 
     * @param that
     *            the AnmTbpReply to compare with
     * @param context
     *            the DeltaContext to use
     */
    protected List<AttributeDelta> deltaAttributes(
        AnmTbpReply that,
        DeltaContext context)
    {
        // Starts null and grows through AttributeEngine.add, in the same way as the validation
        // list.
        List<AttributeDelta> deltas = null;
        // Policies are looked up by TYPE_ID.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // Without a policy under TYPE_ID, all twelve attributes are compared using each engine's
        // default algorithm.
        if (classPolicy == null) {
            // @GEN-BEGIN: deltaAttributesDefault
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._rgUId.delta(this._rgUId, that._rgUId, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._regulationId.delta(this._regulationId, that._regulationId, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._regulationStart.delta(this._regulationStart, that._regulationStart, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._regulationEnd.delta(this._regulationEnd, that._regulationEnd, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._regulationActivity.delta(this._regulationActivity, that._regulationActivity, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._regulationReason.delta(this._regulationReason, that._regulationReason, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._trafficVolumeDescription.delta(this._trafficVolumeDescription, that._trafficVolumeDescription, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._trafficVolumeSetId.delta(this._trafficVolumeSetId, that._trafficVolumeSetId, context));
            // Unset int attributes are boxed as null and set ones as Integer. Worked case: this
            // side unset and the other side 350 compares null with 350, and a hidden old value
            // behind a true flag never shows up in the delta.
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._minFlightlevel.delta(this._minFlightlevelNull 
                   ? null
                   : Integer.valueOf(this._minFlightlevel), that._minFlightlevelNull 
                   ? null
                   : Integer.valueOf(that._minFlightlevel), context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._maxFlightLevel.delta(this._maxFlightLevelNull 
                   ? null
                   : Integer.valueOf(this._maxFlightLevel), that._maxFlightLevelNull 
                   ? null
                   : Integer.valueOf(that._maxFlightLevel), context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._anmDescription.delta(this._anmDescription, that._anmDescription, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._regulationSeqNr.delta(this._regulationSeqNrNull 
                   ? null
                   : Integer.valueOf(this._regulationSeqNr), that._regulationSeqNrNull 
                   ? null
                   : Integer.valueOf(that._regulationSeqNr), context));
            // @GEN-END: deltaAttributesDefault
        }
        else {
            // @GEN-BEGIN: deltaAttributesPolicy
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.rgUId)) {
                // With a policy, only the attributes it contains are compared, each with the
                // algorithm the policy gives for it. A policy listing only regulationId and
                // regulationSeqNr yields at most those two deltas, even if every other field
                // differs.
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.rgUId);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._rgUId.delta(this._rgUId, that._rgUId, _policy, context));
            }
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.regulationId)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.regulationId);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._regulationId.delta(this._regulationId, that._regulationId, _policy, context));
            }
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.regulationStart)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.regulationStart);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._regulationStart.delta(this._regulationStart, that._regulationStart, _policy, context));
            }
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.regulationEnd)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.regulationEnd);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._regulationEnd.delta(this._regulationEnd, that._regulationEnd, _policy, context));
            }
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.regulationActivity)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.regulationActivity);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._regulationActivity.delta(this._regulationActivity, that._regulationActivity, _policy, context));
            }
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.regulationReason)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.regulationReason);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._regulationReason.delta(this._regulationReason, that._regulationReason, _policy, context));
            }
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.trafficVolumeDescription)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.trafficVolumeDescription);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficVolumeDescription.delta(this._trafficVolumeDescription, that._trafficVolumeDescription, _policy, context));
            }
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.trafficVolumeSetId)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.trafficVolumeSetId);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficVolumeSetId.delta(this._trafficVolumeSetId, that._trafficVolumeSetId, _policy, context));
            }
            // The same null-or-Integer boxing as the default branch, but using the policy's
            // algorithm for this attribute.
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.minFlightlevel)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.minFlightlevel);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._minFlightlevel.delta(this._minFlightlevelNull 
                   ? null
                   : Integer.valueOf(this._minFlightlevel), that._minFlightlevelNull 
                   ? null
                   : Integer.valueOf(that._minFlightlevel), _policy, context));
            }
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.maxFlightLevel)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.maxFlightLevel);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._maxFlightLevel.delta(this._maxFlightLevelNull 
                   ? null
                   : Integer.valueOf(this._maxFlightLevel), that._maxFlightLevelNull 
                   ? null
                   : Integer.valueOf(that._maxFlightLevel), _policy, context));
            }
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.anmDescription)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.anmDescription);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._anmDescription.delta(this._anmDescription, that._anmDescription, _policy, context));
            }
            if (classPolicy.containsAttribute(AnmTbpReply.Attributes.regulationSeqNr)) {
                final TypeDeltaAlgorithm _policy = classPolicy.getTypeDeltaAlgorithm(AnmTbpReply.Attributes.regulationSeqNr);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._regulationSeqNr.delta(this._regulationSeqNrNull 
                   ? null
                   : Integer.valueOf(this._regulationSeqNr), that._regulationSeqNrNull 
                   ? null
                   : Integer.valueOf(that._regulationSeqNr), _policy, context));
            }
            // @GEN-END: deltaAttributesPolicy
        }

        return deltas;
    }

    /**
     * Engine class.
     */
    public static class Engine
        extends
            ClassEngine
    {
        /**
         * Created when Engine is first initialised, with the type AnmTbpReply and false for both
         * flags that reach the constructor below. Every deep operation in AnmTbpReply goes through
         * this one instance.
         */
        public static final Engine instance = new Engine(
            AnmTbpReply.class,
            false,
            false);
        /**
         * The twelve attribute engines are null until initialise assigns them. Any use through
         * Engine.instance before that fails on a null field.
         */
        public AttributeEngine<Attributes> _rgUId;
        public AttributeEngine<Attributes> _regulationId;
        public AttributeEngine<Attributes> _regulationStart;
        public AttributeEngine<Attributes> _regulationEnd;
        public AttributeEngine<Attributes> _regulationActivity;
        public AttributeEngine<Attributes> _regulationReason;
        public AttributeEngine<Attributes> _trafficVolumeDescription;
        public AttributeEngine<Attributes> _trafficVolumeSetId;
        public AttributeEngine<Attributes> _minFlightlevel;
        public AttributeEngine<Attributes> _maxFlightLevel;
        public AttributeEngine<Attributes> _anmDescription;
        public AttributeEngine<Attributes> _regulationSeqNr;

        protected Engine(
            Class<?> type,
            boolean isAbstract,
            boolean isFinal)
        {
            // Passes the class and both flags unchanged to ClassEngine; the raw cast only changes
            // the static type of the Class argument.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The superclass initialisation runs before any attribute engine is built here.
            super.initialise();

            // @GEN-BEGIN: initialise
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> _affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // RgUId, a class type, is wrapped in a ClassTypeEngine. The _type variable is
            // reassigned for each later attribute, so each engine keeps the wrapper current at its
            // own construction.
            TypeEngine _type = new ClassTypeEngine(RgUId.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _rgUId = new AttributeEngine<Attributes>(
                Attributes.rgUId,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            // String attributes defined by a named type are wrapped in a TypedefTypeEngine around
            // that type's engine instance.
            _type = new TypedefTypeEngine(RegulationIdEngine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulationId = new AttributeEngine<Attributes>(
                Attributes.regulationId,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            // regulationStart and regulationEnd each get their own ClassTypeEngine, although both
            // wrap the same DateTime engine instance.
            _type = new ClassTypeEngine(DateTime.Engine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulationStart = new AttributeEngine<Attributes>(
                Attributes.regulationStart,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            _type = new ClassTypeEngine(DateTime.Engine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulationEnd = new AttributeEngine<Attributes>(
                Attributes.regulationEnd,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            // Enumerated attributes are wrapped in an EnumTypeEngine around the enumeration's own
            // engine instance.
            _type = new EnumTypeEngine(RegulationActivity.Engine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulationActivity = new AttributeEngine<Attributes>(
                Attributes.regulationActivity,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            _type = new EnumTypeEngine(RegulationReason.Engine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulationReason = new AttributeEngine<Attributes>(
                Attributes.regulationReason,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            _type = new TypedefTypeEngine(VarDescriptionEngine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficVolumeDescription = new AttributeEngine<Attributes>(
                Attributes.trafficVolumeDescription,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            _type = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficVolumeSetId = new AttributeEngine<Attributes>(
                Attributes.trafficVolumeSetId,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            // minFlightlevel and maxFlightLevel both wrap FlightLevelEngine.instance, each in its
            // own TypedefTypeEngine.
            _type = new TypedefTypeEngine(FlightLevelEngine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _minFlightlevel = new AttributeEngine<Attributes>(
                Attributes.minFlightlevel,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            _type = new TypedefTypeEngine(FlightLevelEngine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _maxFlightLevel = new AttributeEngine<Attributes>(
                Attributes.maxFlightLevel,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            _type = new TypedefTypeEngine(VarDescriptionEngine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _anmDescription = new AttributeEngine<Attributes>(
                Attributes.anmDescription,
                false,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            _type = new TypedefTypeEngine(SequenceNumberEngine.instance);
            _contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // regulationSeqNr is the only attribute whose engine is built with true as the second
            // argument; the other eleven pass false.
            _regulationSeqNr = new AttributeEngine<Attributes>(
                Attributes.regulationSeqNr,
                true,
                _type,
                _contextualEngines,
                _contextualOptionality,
                _affectingContexts);
            // @GEN-END: initialise
        }

        @Override
        public AnmTbpReply create()
        {
            // Returns a fresh, empty reply: every reference is null and all three int attributes
            // are unset.
            return new AnmTbpReply();
        }
    }
}

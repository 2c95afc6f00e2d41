/*
 * Holds the ATS settings of a reduced unit and plugs them into a generic model engine that does
 * deep equality, validation, deep copy and delta computation. The settings are a CCAMS
 * participation flag, three header references, an SSR code assignment mode, two SSR code times,
 * and arrays of headers and border code times. Each operation first delegates to ReducedUnitState,
 * then walks this class's ten fields in a fixed order, handing each to its matching
 * AttributeEngine on the shared static Engine.instance. The two int times carry a companion flag
 * meaning "not set", because an int cannot be null, and every operation passes that flag along
 * with the value. Validation and delta record visited objects in their context, so an object
 * reached twice reuses its cached result.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.OptionalBoolean;
import selveria.cfmu.cua.domain.env.ccams.BorderSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The <code>AtsState</code> class represents the <em>ATS</em> facet of a
 * <code>ReducedUnit</code>.
 */
public class AtsState extends ReducedUnitState {

    static private final long serialVersionUID = 1;
    /** The type id of the present class. */
    final public static String TYPE_ID = "_env_ut_AtsState";
    /** Specifies if the Unit participates to Ccams Coding. */
    private OptionalBoolean _participatesToCcams;
    /** The EnvironmentObjectHeader of the AirspaceOfInterest (AOI). */
    private EnvObjectHeader _aoiId;
    /** The EnvironmentObjectHeader of the AirspaceOfPreference (AOP). */
    private EnvObjectHeader _aopId;
    /**
     * Third environment header reference, stored and processed exactly like _aoiId and _aopId
     * through its own ClassTypeEngine over EnvObjectHeader.
     */
    private EnvObjectHeader _aorId;
    /** Default SSR codes assignment mode. */
    private CcamsCodeAssignmentMode _defaultSsrCodeAssignmentMode;
    /** Default time for the code assignment. */
    private int _defaultSsrCodeAssignmentTime;
    /** Wether or not the field is null (not set) */
    private boolean _defaultSsrCodeAssignmentTimeNull = true;
    /** Default time for the code release. */
    private int _defaultSsrCodeReleaseTime;
    /** Wether or not the field is null (not set) */
    private boolean _defaultSsrCodeReleaseTimeNull = true;
    /**
     * Array of headers; its setter keeps the caller's array reference, so later changes to that
     * array show through this object.
     */
    private EnvObjectHeader[] _nodes;
    private EnvObjectHeader[] _atcUnits;
    /**
     * Array of BorderSsrCodeTimes, compared, copied and validated element by element through an
     * ArrayTypeEngine built in Engine.initialise.
     */
    private BorderSsrCodeTimes[] _nonCcams;

    /**
     * Leaves every reference field null and both time flags true, so a new instance has all of its
     * own attributes unset.
     */
    public AtsState() {
    }
    
    /**
     * Returns the constant that delta() compares against the other object's typeId and that
     * deltaAttributes uses to look up a class policy.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }


    /**
     * Returns the instance itself as its delta id, rather than a value derived from its fields.
     */
    @Override
    public Object deltaId() {
        return this;
    }


    /**
     * Answers TYPE_ID only when the invoker is AtsState itself or its direct superclass; any other
     * class gets the superclass answer. For example, passing ReducedUnitState.class yields
     * "_env_ut_AtsState".
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return (invokerClass != AtsState.class && invokerClass != AtsState.class.getSuperclass()) ?
            super.typeId(invokerClass) : TYPE_ID;
    }


    public void setParticipatesToCcams(OptionalBoolean _participatesToCcams) {
        this._participatesToCcams = _participatesToCcams;
    }


    public OptionalBoolean getParticipatesToCcams() {
        return _participatesToCcams;
    }


    public void setAoiId(EnvObjectHeader _aoiId) {
        this._aoiId = _aoiId;
    }


    public EnvObjectHeader getAoiId() {
        return _aoiId;
    }


    public void setAopId(EnvObjectHeader _aopId) {
        this._aopId = _aopId;
    }


    public EnvObjectHeader getAopId() {
        return _aopId;
    }


    public void setAorId(EnvObjectHeader _aorId) {
        this._aorId = _aorId;
    }


    public EnvObjectHeader getAorId() {
        return _aorId;
    }


    public void setDefaultSsrCodeAssignmentMode(CcamsCodeAssignmentMode _defaultSsrCodeAssignmentMode) {
        this._defaultSsrCodeAssignmentMode = _defaultSsrCodeAssignmentMode;
    }


    public CcamsCodeAssignmentMode getDefaultSsrCodeAssignmentMode() {
        return _defaultSsrCodeAssignmentMode;
    }


    /**
     * Storing a value also clears the unset flag, which is what lets the getter return instead of
     * throw.
     */
    public void setDefaultSsrCodeAssignmentTime(int value) {
        _defaultSsrCodeAssignmentTime = value;
        _defaultSsrCodeAssignmentTimeNull = false;
    }


    /**
     * Throws UndefinedPrimitiveFieldException while unset instead of returning a default of 0. For
     * example, on a new instance it throws; after set(30) it returns 30; after
     * setDefaultSsrCodeAssignmentTimeNull() it throws again, although 30 is still stored in the
     * field.
     */
    public int getDefaultSsrCodeAssignmentTime() {
        if (_defaultSsrCodeAssignmentTimeNull) {
            throw new UndefinedPrimitiveFieldException("defaultSsrCodeAssignmentTime");
        }
        return _defaultSsrCodeAssignmentTime;
    }


    /**
     * Only raises the flag; the previous int stays in the field and is still copied by
     * deepCopyAttributes, but delta treats the attribute as null.
     */
    public void setDefaultSsrCodeAssignmentTimeNull() {
        _defaultSsrCodeAssignmentTimeNull = true;
    }


    public boolean isDefaultSsrCodeAssignmentTimeNull() {
        return _defaultSsrCodeAssignmentTimeNull;
    }


    /**
     * Works like setDefaultSsrCodeAssignmentTime: the value is stored and the unset flag is
     * cleared together.
     */
    public void setDefaultSsrCodeReleaseTime(int value) {
        _defaultSsrCodeReleaseTime = value;
        _defaultSsrCodeReleaseTimeNull = false;
    }


    /**
     * Throws while the release time is unset, even if a value was stored before
     * setDefaultSsrCodeReleaseTimeNull was called.
     */
    public int getDefaultSsrCodeReleaseTime() {
        if (_defaultSsrCodeReleaseTimeNull) {
            throw new UndefinedPrimitiveFieldException("defaultSsrCodeReleaseTime");
        }
        return _defaultSsrCodeReleaseTime;
    }


    public void setDefaultSsrCodeReleaseTimeNull() {
        _defaultSsrCodeReleaseTimeNull = true;
    }


    public boolean isDefaultSsrCodeReleaseTimeNull() {
        return _defaultSsrCodeReleaseTimeNull;
    }


    /**
     * Keeps the given array reference as is; passing null leaves the attribute unset.
     */
    public void setNodes(EnvObjectHeader[] _nodes) {
        this._nodes = _nodes;
    }


    public EnvObjectHeader[] getNodes() {
        return _nodes;
    }


    public void setAtcUnits(EnvObjectHeader[] _atcUnits) {
        this._atcUnits = _atcUnits;
    }


    public EnvObjectHeader[] getAtcUnits() {
        return _atcUnits;
    }


    public void setNonCcams(BorderSsrCodeTimes[] _nonCcams) {
        this._nonCcams = _nonCcams;
    }


    public BorderSsrCodeTimes[] getNonCcams() {
        return _nonCcams;
    }

    /**
     * Uses only the superclass hash, so none of the ten fields declared here affect the result;
     * two instances that differ only in these fields hash alike.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    };

    /**
     * Builds a new CopyContext for the IEM exchange model on each call, so separate copy() calls
     * share no copy state.
     */
    @Override
    public AtsState copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The same reference is equal at once, and no field is compared.
        boolean equals = (this == o);

        // The superclass comparison runs before the instanceof test; when o is null or not an
        // AtsState, the test fails and equals stays false.
        if (!equals && super.deepEquals(o, context) && (o instanceof AtsState)) {
            AtsState that = (AtsState)o;
            // Short-circuits at the first field that differs. The two times are compared with
            // their unset flags, so the engine sees presence as well as the stored int.
            equals = Engine.instance._participatesToCcams.deepEquals(this._participatesToCcams, that._participatesToCcams, context) &&
                Engine.instance._aoiId.deepEquals(this._aoiId, that._aoiId, context) &&
                Engine.instance._aopId.deepEquals(this._aopId, that._aopId, context) &&
                Engine.instance._aorId.deepEquals(this._aorId, that._aorId, context) &&
                Engine.instance._defaultSsrCodeAssignmentMode.deepEquals(this._defaultSsrCodeAssignmentMode, that._defaultSsrCodeAssignmentMode, context) &&
                Engine.instance._defaultSsrCodeAssignmentTime.deepEquals(
                    this._defaultSsrCodeAssignmentTime, this._defaultSsrCodeAssignmentTimeNull, that._defaultSsrCodeAssignmentTime, that._defaultSsrCodeAssignmentTimeNull, context) &&
                Engine.instance._defaultSsrCodeReleaseTime.deepEquals(
                    this._defaultSsrCodeReleaseTime, this._defaultSsrCodeReleaseTimeNull, that._defaultSsrCodeReleaseTime, that._defaultSsrCodeReleaseTimeNull, context) &&
                Engine.instance._nodes.deepEquals(this._nodes, that._nodes, context) &&
                Engine.instance._atcUnits.deepEquals(this._atcUnits, that._atcUnits, context) &&
                Engine.instance._nonCcams.deepEquals(this._nonCcams, that._nonCcams, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Stays null when no error is found; a null result is what callers receive for a valid
        // object.
        ClassTypeValidationError error = null;

        // An object already visited in this context gets its cached result. Because setVisited
        // runs before validateClass, re-entering this object during its own validation reads
        // whatever the context holds before the result is stored below.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            // Caches the outcome, even when it is null, so later visits to the same object skip
            // validateClass.
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass errors come first; the attribute errors found here are merged with them by
        // ClassTypeEngine.add under this class's type id.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level errors and no keyed error map are produced here, so both are passed as
        // null.
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // Starts as null; each AttributeEngine.add returns the list to carry on with, so every
        // call's result must be reassigned.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._participatesToCcams.validate(this._participatesToCcams, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aoiId.validate(this._aoiId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aopId.validate(this._aopId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aorId.validate(this._aorId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._defaultSsrCodeAssignmentMode.validate(this._defaultSsrCodeAssignmentMode, context, version));
        // Both times are validated with their unset flags, so the engine can tell an unset
        // attribute from a stored 0.
        errors = AttributeEngine.add(errors, Engine.instance._defaultSsrCodeAssignmentTime.validate(this._defaultSsrCodeAssignmentTime, this._defaultSsrCodeAssignmentTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._defaultSsrCodeReleaseTime.validate(this._defaultSsrCodeReleaseTime, this._defaultSsrCodeReleaseTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nodes.validate(this._nodes, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._atcUnits.validate(this._atcUnits, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nonCcams.validate(this._nonCcams, context, version));

        return errors;
    }

    @Override
    public AtsState deepCopy(CopyContext context) {

        // Creates a blank instance, whose times are unset, and then fills it from this one.
        AtsState copy = new AtsState();

        // Must run after construction, because it writes every field of the copy, including the
        // superclass fields.
        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copies superclass fields first, then each field of this class. Reference fields go through
     * their engines with the shared context, so an object reached twice can map to one copy; the
     * ints and flags are copied directly.
     */
    protected void deepCopyAttributes(AtsState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._participatesToCcams = (OptionalBoolean)Engine.instance._participatesToCcams.deepCopy(this._participatesToCcams, context);
        copy._aoiId = (EnvObjectHeader)Engine.instance._aoiId.deepCopy(this._aoiId, context);
        copy._aopId = (EnvObjectHeader)Engine.instance._aopId.deepCopy(this._aopId, context);
        copy._aorId = (EnvObjectHeader)Engine.instance._aorId.deepCopy(this._aorId, context);
        copy._defaultSsrCodeAssignmentMode = (CcamsCodeAssignmentMode)Engine.instance._defaultSsrCodeAssignmentMode.deepCopy(this._defaultSsrCodeAssignmentMode, context);
        // Each value and its flag are copied together, so an unset time stays unset in the copy
        // and its stored int carries over too.
        copy._defaultSsrCodeAssignmentTime = this._defaultSsrCodeAssignmentTime;
        copy._defaultSsrCodeAssignmentTimeNull = this._defaultSsrCodeAssignmentTimeNull;
        copy._defaultSsrCodeReleaseTime = this._defaultSsrCodeReleaseTime;
        copy._defaultSsrCodeReleaseTimeNull = this._defaultSsrCodeReleaseTimeNull;
        // The casts rely on each engine returning the same array type it was given.
        copy._nodes = (EnvObjectHeader[])Engine.instance._nodes.deepCopy(this._nodes, context);
        copy._atcUnits = (EnvObjectHeader[])Engine.instance._atcUnits.deepCopy(this._atcUnits, context);
        copy._nonCcams = (BorderSsrCodeTimes[])Engine.instance._nonCcams.deepCopy(this._nonCcams, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        // Stays null when nothing differs; a null return means the two objects match.
        ClassTypeDelta delta = null;
        // The pair of both objects keys the visited cache, so the same comparison is done once per
        // context even through cycles.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already visited returns its cached delta without comparing again.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // The other side is null: the delta records only a null change, left false for this
            // object and right true for the other.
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
                // Reaching here means both type ids are equal, which is what this cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AtsState)o, context);
                // A null list means no attribute differs, so delta stays null and nothing is
                // cached.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized from the list, so toArray fills it in place in list
                    // order, with superclass attributes first.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }


            // Only a non-null delta is stored; a pair without differences stays marked visited but
            // has no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }



    /**
     * Starts from the superclass deltas, then adds this class's. The class policy registered under
     * TYPE_ID decides between comparing all ten fields with default algorithms and comparing only
     * the attributes the policy names, each with the algorithm it gives.
     */
    protected List<AttributeDelta> deltaAttributes(AtsState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(AtsState.TYPE_ID);
        // With no policy, every field is compared, in the same order as in deepEquals and
        // validateAttributes.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._participatesToCcams.delta(_participatesToCcams, that._participatesToCcams, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aoiId.delta(_aoiId, that._aoiId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aopId.delta(_aopId, that._aopId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aorId.delta(_aorId, that._aorId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._defaultSsrCodeAssignmentMode.delta(_defaultSsrCodeAssignmentMode, that._defaultSsrCodeAssignmentMode, context));
            // Each time is boxed, or replaced by null when its flag is set. For example, this set
            // to 15 and that unset gives delta(15, null); both unset gives delta(null, null).
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._defaultSsrCodeAssignmentTime.delta(
                    _defaultSsrCodeAssignmentTimeNull ? null : Integer.valueOf(_defaultSsrCodeAssignmentTime), that._defaultSsrCodeAssignmentTimeNull ? null : Integer.valueOf(that._defaultSsrCodeAssignmentTime), context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._defaultSsrCodeReleaseTime.delta(
                    _defaultSsrCodeReleaseTimeNull ? null : Integer.valueOf(_defaultSsrCodeReleaseTime), that._defaultSsrCodeReleaseTimeNull ? null : Integer.valueOf(that._defaultSsrCodeReleaseTime), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nodes.delta(_nodes, that._nodes, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._atcUnits.delta(_atcUnits, that._atcUnits, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nonCcams.delta(_nonCcams, that._nonCcams, context));
        } else {
            // An attribute the policy does not name is skipped, so it yields no delta even when
            // the two values differ.
            if (classPolicy.containsAttribute(AtsState.Attributes.participatesToCcams)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AtsState.Attributes.participatesToCcams);
                deltas = AttributeEngine.add(deltas, Engine.instance._participatesToCcams.delta(_participatesToCcams, that._participatesToCcams, algorithm, context));
            }
            if (classPolicy.containsAttribute(AtsState.Attributes.aoiId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AtsState.Attributes.aoiId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aoiId.delta(_aoiId, that._aoiId, algorithm, context));
            }
            if (classPolicy.containsAttribute(AtsState.Attributes.aopId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AtsState.Attributes.aopId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aopId.delta(_aopId, that._aopId, algorithm, context));
            }
            if (classPolicy.containsAttribute(AtsState.Attributes.aorId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AtsState.Attributes.aorId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aorId.delta(_aorId, that._aorId, algorithm, context));
            }
            if (classPolicy.containsAttribute(AtsState.Attributes.defaultSsrCodeAssignmentMode)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AtsState.Attributes.defaultSsrCodeAssignmentMode);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultSsrCodeAssignmentMode.delta(_defaultSsrCodeAssignmentMode, that._defaultSsrCodeAssignmentMode, algorithm, context));
            }
            // Boxes or nulls the time just as in the no-policy branch, but compares it with the
            // algorithm the policy sets for this attribute.
            if (classPolicy.containsAttribute(AtsState.Attributes.defaultSsrCodeAssignmentTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AtsState.Attributes.defaultSsrCodeAssignmentTime);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._defaultSsrCodeAssignmentTime.delta(
                        _defaultSsrCodeAssignmentTimeNull ? null : Integer.valueOf(_defaultSsrCodeAssignmentTime), that._defaultSsrCodeAssignmentTimeNull ? null
                                : Integer.valueOf(that._defaultSsrCodeAssignmentTime), algorithm, context));
            }
            if (classPolicy.containsAttribute(AtsState.Attributes.defaultSsrCodeReleaseTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AtsState.Attributes.defaultSsrCodeReleaseTime);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._defaultSsrCodeReleaseTime.delta(
                        _defaultSsrCodeReleaseTimeNull ? null : Integer.valueOf(_defaultSsrCodeReleaseTime), that._defaultSsrCodeReleaseTimeNull ? null
                                : Integer.valueOf(that._defaultSsrCodeReleaseTime), algorithm, context));
            }
            if (classPolicy.containsAttribute(AtsState.Attributes.nodes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AtsState.Attributes.nodes);
                deltas = AttributeEngine.add(deltas, Engine.instance._nodes.delta(_nodes, that._nodes, algorithm, context));
            }
            if (classPolicy.containsAttribute(AtsState.Attributes.atcUnits)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AtsState.Attributes.atcUnits);
                deltas = AttributeEngine.add(deltas, Engine.instance._atcUnits.delta(_atcUnits, that._atcUnits, algorithm, context));
            }
            if (classPolicy.containsAttribute(AtsState.Attributes.nonCcams)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AtsState.Attributes.nonCcams);
                deltas = AttributeEngine.add(deltas, Engine.instance._nonCcams.delta(_nonCcams, that._nonCcams, algorithm, context));
            }
        }
        // May be the superclass list unchanged, including null when neither level found a
        // difference.
        return deltas;

    }

    /**
     * Names every attribute a policy can refer to: the inherited ones first, then the ten declared
     * in this class, which deltaAttributes passes to the policy.
     */
    public enum Attributes implements Versioned {
        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        childUnits,
        getMessageFromUnits,
        messageRequirement,
        oldIfpzInOut,
        parentUnits,
        passMessageToUnits,
        participatesToCcams,
        aoiId,
        aopId,
        aorId,
        defaultSsrCodeAssignmentMode,
        defaultSsrCodeAssignmentTime,
        defaultSsrCodeReleaseTime,
        nodes,
        atcUnits,
        nonCcams;

        /**
         * Every constant is reported as supported whatever the version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class is reported as supported by every version, with no check of the version passed.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


    /**
     * Holds one AttributeEngine per field of AtsState. The static instance is the single engine
     * that every equality, validation, copy and delta method above calls into.
     */
    public static class Engine extends ReducedUnitState.Engine {

        // Engine object member ------------------------------------------------------------------

        public static final Engine instance = new Engine(AtsState.class, false, false);

        /**
         * Engine for the {@link AtsState#_participatesToCcams} attribute.
         */
        public AttributeEngine<Attributes> _participatesToCcams;
        /**
         * Engine for the {@link AtsState#_aoiId} attribute.
         */
        public AttributeEngine<Attributes> _aoiId;
        /**
         * Engine for the {@link AtsState#_aopId} attribute.
         */
        public AttributeEngine<Attributes> _aopId;
        /**
         * Engine for the {@link AtsState#_aorId} attribute.
         */
        public AttributeEngine<Attributes> _aorId;
        /**
         * Engine for the {@link AtsState#_defaultSsrCodeAssignmentMode} attribute.
         */
        public AttributeEngine<Attributes> _defaultSsrCodeAssignmentMode;
        /**
         * Engine for the {@link AtsState#_defaultSsrCodeAssignmentTime} attribute.
         */
        public AttributeEngine<Attributes> _defaultSsrCodeAssignmentTime;
        /**
         * Engine for the {@link AtsState#_defaultSsrCodeReleaseTime} attribute.
         */
        public AttributeEngine<Attributes> _defaultSsrCodeReleaseTime;
        /**
         * Engine for the {@link AtsState#_nodes} attribute.
         */
        public AttributeEngine<Attributes> _nodes;
        /**
         * Engine for the {@link AtsState#_atcUnits} attribute.
         */
        public AttributeEngine<Attributes> _atcUnits;
        /**
         * Engine for the {@link AtsState#_nonCcams} attribute.
         */
        public AttributeEngine<Attributes> _nonCcams;

        /**
         * The shared instance passes false for both flags, and AtsState.class as the type.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }


        /**
         * Runs the superclass setup first, then builds each attribute engine from a default type
         * engine, two empty per-context maps and one shared set of affecting contexts.
         */
        @Override
        protected void initialise() {

            super.initialise();

            // One set object is passed to all ten attribute engines, so each of them holds the
            // same set.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext,TypeEngine> contextualEngines;
            Map<ValidationContext,AttributePresence> contextualOptionality;

            // Initialise attribute _participatesToCcams
            defaultEngine = new EnumTypeEngine(OptionalBoolean.Engine.instance);
            // New maps are created for each attribute, so no two attributes share contextual
            // engines or optionality.
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _participatesToCcams = new AttributeEngine<Attributes>(Attributes.participatesToCcams, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Initialise attribute _aoiId
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _aoiId = new AttributeEngine<Attributes>(Attributes.aoiId, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Initialise attribute _aopId
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _aopId = new AttributeEngine<Attributes>(Attributes.aopId, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Initialise attribute _aorId
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _aorId = new AttributeEngine<Attributes>(Attributes.aorId, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Initialise attribute _defaultSsrCodeAssignmentMode
            defaultEngine = new EnumTypeEngine(CcamsCodeAssignmentMode.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _defaultSsrCodeAssignmentMode = new AttributeEngine<Attributes>(Attributes.defaultSsrCodeAssignmentMode, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Initialise attribute _defaultSsrCodeAssignmentTime
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _defaultSsrCodeAssignmentTime = new AttributeEngine<Attributes>(Attributes.defaultSsrCodeAssignmentTime, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Initialise attribute _defaultSsrCodeReleaseTime
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _defaultSsrCodeReleaseTime = new AttributeEngine<Attributes>(Attributes.defaultSsrCodeReleaseTime, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Initialise attribute _nodes
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _nodes = new AttributeEngine<Attributes>(Attributes.nodes, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Initialise attribute _atcUnits
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _atcUnits = new AttributeEngine<Attributes>(Attributes.atcUnits, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Initialise attribute _nonCcams
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(BorderSsrCodeTimes.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _nonCcams = new AttributeEngine<Attributes>(Attributes.nonCcams, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new blank instance, with every reference null and both times unset.
         */
        @Override
        public AtsState create() {
            return new AtsState();
        }
    }


}

/*
 * Holds the attributes of a terminal procedure route state on top of the inherited route state,
 * with the primitive attributes each paired with a flag that marks them as unset. Equality,
 * validation, deep copy and delta computation all run the inherited step first and then hand each
 * attribute to its own AttributeEngine, taken from the static Engine singleton. Validation and
 * delta record each visited object or object pair in the caller's context, so shared or cyclic
 * references reuse an earlier result instead of being walked again. The Engine's attribute fields
 * stay null until initialise has built them, and every one of those operations dereferences them.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Each reference attribute may be null, and each primitive attribute has a separate null flag that
 * starts as true, so a fresh instance reports every primitive as unset.
 */
public class TerminalProcedureRouteState extends RouteState {
    /**
     * Serial Version Unique Identifier for the class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The Type ID of the class.
     */
    public static final String TYPE_ID = "_env_rt_TerminalProcedureRouteState";
    /**
     * The type IDs of this class and its sub-classes.
     */
    public enum Discriminator {
        /**
         * Constant names must match type ID strings exactly, because discriminator maps the text
         * back to a constant through valueOf.
         */
        _env_rt_TerminalProcedureRouteState,
        _env_rt_TerminalProcedureStarRouteState,
        _env_rt_TerminalProcedureIapRouteState,
        _env_rt_TerminalProcedureSidRouteState
    }
    /**
     * Asks the value for its type ID as seen from this class and converts it with Enum.valueOf,
     * which throws IllegalArgumentException for any ID that is not one of the four constants and
     * NullPointerException when value is null.
     */
    public static Discriminator discriminator(TerminalProcedureRouteState value) {
        return Discriminator.valueOf(value.typeId(TerminalProcedureRouteState.class));
    }
    /**
     * The attribute 'aerodrome'.
     */
    private EnvObjectHeader _aerodrome;
    /**
     * The attribute 'aerodromeRunways'.
     */
    private RunwayInfo[] _aerodromeRunways;
    /**
     * The attribute 'connectingPoints'.
     */
    private EnvObjectHeader[] _connectingPoints;
    /**
     * The attribute 'aircraftTypeRestricted'.
     */
    private boolean _aircraftTypeRestricted;
    /**
     * Is the attribute 'aircraftTypeRestricted' null?
     */
    private boolean _aircraftTypeRestrictedNull = true;
    /**
     * The attribute 'connectedToAllRunways'.
     */
    private boolean _connectedToAllRunways;
    /**
     * Is the attribute 'connectedToAllRunways' null?
     */
    private boolean _connectedToAllRunwaysNull = true;
    /**
     * The attribute 'synonyms'.
     */
    private String[] _synonyms;
    /**
     * The attribute 'virtualLength'.
     */
    private int _virtualLength;
    /**
     * Is the attribute 'virtualLength' null?
     */
    private boolean _virtualLengthNull = true;

    /**
     * Get the type ID of this sub-class of the class.
     *
     * @return The type ID of this sub-class of the class.
     */
    public String typeId() {
        // Always this class's own constant; the class-aware overload below decides which ID a
        // caller in the hierarchy sees.
        return TYPE_ID;
    }

    /**
     * Get an ID used for comparing (and identifying) instances of the global (i.e. not local) class.
     * This must uniquely identify a global instance within the set of global instances of a particular type
     * or, if null is returned, instances of global types must be explicitly (i.e. positionally)
     * compared, rather than using their identifier.
     *
     * @return An ID used for comparing (and identifying) instances of the global class.
     */
    public Object deltaId() {
        // The instance itself serves as its comparison key, so it is matched by the object rather
        // than by a separate identifier value.
        return this;
    }

    /**
     * Get the type ID of this sub-class of the class.
     *
     * @param invokerClass  The class from which the type ID is retrieved.
     *
     * @return The type ID of this sub-class of the class.
     */
    public String typeId(Class<?> invokerClass) {
        // When the caller is this class or its direct superclass, this class's ID is reported; any
        // other class falls back to the superclass answer. For example,
        // typeId(TerminalProcedureRouteState.class.getSuperclass()) gives
        // "_env_rt_TerminalProcedureRouteState".
        return ((invokerClass == TerminalProcedureRouteState.class) || (invokerClass == TerminalProcedureRouteState.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Set the attribute 'aerodrome'.
     *
     * @param aerodrome The attribute 'aerodrome'.  May be null.
     */
    public void setAerodrome(EnvObjectHeader aerodrome) {
        _aerodrome = aerodrome;
    }

    /**
     * Get the attribute 'aerodrome'.
     *
     * @return  The attribute 'aerodrome' (may be null).
     */
    public EnvObjectHeader getAerodrome() {
        return _aerodrome;
    }

    /**
     * Set the attribute 'aerodromeRunways'.
     *
     * @param aerodromeRunways The attribute 'aerodromeRunways'.  May be null.
     */
    public void setAerodromeRunways(RunwayInfo[] aerodromeRunways) {
        // The array reference is stored as given, so later changes a caller makes to that array
        // are seen through this object.
        _aerodromeRunways = aerodromeRunways;
    }

    /**
     * Get the attribute 'aerodromeRunways'.
     *
     * @return  The attribute 'aerodromeRunways' (may be null).
     */
    public RunwayInfo[] getAerodromeRunways() {
        return _aerodromeRunways;
    }

    /**
     * Set the attribute 'connectingPoints'.
     *
     * @param connectingPoints The attribute 'connectingPoints'.  May be null.
     */
    public void setConnectingPoints(EnvObjectHeader[] connectingPoints) {
        _connectingPoints = connectingPoints;
    }

    /**
     * Get the attribute 'connectingPoints'.
     *
     * @return  The attribute 'connectingPoints' (may be null).
     */
    public EnvObjectHeader[] getConnectingPoints() {
        return _connectingPoints;
    }

    /**
     * Set the attribute 'aircraftTypeRestricted', marking it as not null.
     *
     * @param aircraftTypeRestricted The attribute 'aircraftTypeRestricted'.
     */
    public void setAircraftTypeRestricted(boolean aircraftTypeRestricted) {
        // The value and the flag are written together, so any call to this setter makes the
        // attribute defined, including a call with false.
        _aircraftTypeRestricted = aircraftTypeRestricted;
        _aircraftTypeRestrictedNull = false;
    }

    /**
     * Get the attribute 'aircraftTypeRestricted'.
     *
     * @return  The attribute 'aircraftTypeRestricted'.
     * @throws  UndefinedPrimitiveFieldException if the attribute is null
     */
    public boolean getAircraftTypeRestricted() {
        // The flag starts as true, so reading before any setter call throws rather than returning
        // the default false.
        if (_aircraftTypeRestrictedNull) {
            throw new UndefinedPrimitiveFieldException("aircraftTypeRestricted");
        }
        return _aircraftTypeRestricted;
    }

    /**
     * Set the attribute 'aircraftTypeRestricted' to null.
     */
    public void setAircraftTypeRestrictedNull() {
        // Only the flag changes; the old value stays in the field, hidden by the getter, and is
        // still copied by deepCopyAttributes along with the flag.
        _aircraftTypeRestrictedNull = true;
    }

    /**
     * Is the attribute 'aircraftTypeRestricted' null?
     *
     * @return  Whether the attribute 'aircraftTypeRestricted' is null.
     */
    public boolean isAircraftTypeRestrictedNull() {
        return _aircraftTypeRestrictedNull;
    }

    /**
     * Set the attribute 'connectedToAllRunways', marking it as not null.
     *
     * @param connectedToAllRunways The attribute 'connectedToAllRunways'.
     */
    public void setConnectedToAllRunways(boolean connectedToAllRunways) {
        // As with aircraftTypeRestricted, storing a value always clears the null flag.
        _connectedToAllRunways = connectedToAllRunways;
        _connectedToAllRunwaysNull = false;
    }

    /**
     * Get the attribute 'connectedToAllRunways'.
     *
     * @return  The attribute 'connectedToAllRunways'.
     * @throws  UndefinedPrimitiveFieldException if the attribute is null
     */
    public boolean getConnectedToAllRunways() {
        // Throws for a fresh instance or after setConnectedToAllRunwaysNull, until a value is set
        // again.
        if (_connectedToAllRunwaysNull) {
            throw new UndefinedPrimitiveFieldException("connectedToAllRunways");
        }
        return _connectedToAllRunways;
    }

    /**
     * Set the attribute 'connectedToAllRunways' to null.
     */
    public void setConnectedToAllRunwaysNull() {
        _connectedToAllRunwaysNull = true;
    }

    /**
     * Is the attribute 'connectedToAllRunways' null?
     *
     * @return  Whether the attribute 'connectedToAllRunways' is null.
     */
    public boolean isConnectedToAllRunwaysNull() {
        return _connectedToAllRunwaysNull;
    }

    /**
     * Set the attribute 'synonyms'.
     *
     * @param synonyms The attribute 'synonyms'.  May be null.
     */
    public void setSynonyms(String[] synonyms) {
        _synonyms = synonyms;
    }

    /**
     * Get the attribute 'synonyms'.
     *
     * @return  The attribute 'synonyms' (may be null).
     */
    public String[] getSynonyms() {
        return _synonyms;
    }

    /**
     * Set the attribute 'virtualLength', marking it as not null.
     *
     * @param virtualLength The attribute 'virtualLength'.
     */
    public void setVirtualLength(int virtualLength) {
        // A value of zero is a real defined length here; only the flag marks absence.
        _virtualLength = virtualLength;
        _virtualLengthNull = false;
    }

    /**
     * Get the attribute 'virtualLength'.
     *
     * @return  The attribute 'virtualLength'.
     * @throws  UndefinedPrimitiveFieldException if the attribute is null
     */
    public int getVirtualLength() {
        // Reading before any setVirtualLength call throws, so callers that may meet an unset
        // length should test isVirtualLengthNull first.
        if (_virtualLengthNull) {
            throw new UndefinedPrimitiveFieldException("virtualLength");
        }
        return _virtualLength;
    }

    /**
     * Set the attribute 'virtualLength' to null.
     */
    public void setVirtualLengthNull() {
        // The previous length stays in the field but becomes unreadable through the getter.
        _virtualLengthNull = true;
    }

    /**
     * Is the attribute 'virtualLength' null?
     *
     * @return  Whether the attribute 'virtualLength' is null.
     */
    public boolean isVirtualLengthNull() {
        return _virtualLengthNull;
    }

    public int hashCode() {
        // Only the inherited hash is used; the seven attributes declared here do not contribute,
        // so instances that differ only in them hash alike.
        int code = super.hashCode();
        return code;
    }

    public TerminalProcedureRouteState copy() {
        // Starts a fresh copy context for the IEM exchange model, so no copy state is shared with
        // any other copy operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identical references count as equal straight away and skip the attribute comparison.
        boolean equals = (this == o);
        // Inherited attributes are compared first; the instanceof check then makes the cast on the
        // next line succeed.
        if ( (!equals) && super.deepEquals(o, context) && (o instanceof TerminalProcedureRouteState) ) {
            TerminalProcedureRouteState that = (TerminalProcedureRouteState) o;
            // The chain stops at the first mismatch; primitive attributes pass both value and null
            // flag so the engine can tell an unset attribute from a set one.
            equals = Engine.instance._aerodrome.deepEquals(_aerodrome, that._aerodrome, context) && Engine.instance._aerodromeRunways.deepEquals(_aerodromeRunways, that._aerodromeRunways, context) && Engine.instance._connectingPoints.deepEquals(_connectingPoints, that._connectingPoints, context) && Engine.instance._aircraftTypeRestricted.deepEquals(_aircraftTypeRestricted, _aircraftTypeRestrictedNull, that._aircraftTypeRestricted, that._aircraftTypeRestrictedNull, context) && Engine.instance._connectedToAllRunways.deepEquals(_connectedToAllRunways, _connectedToAllRunwaysNull, that._connectedToAllRunways, that._connectedToAllRunwaysNull, context) && Engine.instance._synonyms.deepEquals(_synonyms, that._synonyms, context) && Engine.instance._virtualLength.deepEquals(_virtualLength, _virtualLengthNull, that._virtualLength, that._virtualLengthNull, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit returns the result stored the first time instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this); // N.B. cast is unenforceable
        } else {
            // Marking visited before validating means a reference cycle that leads back here stops
            // instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result, possibly null when nothing failed, is stored so later visits return the
            // same answer.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Inherited errors are gathered first and then merged with this class's attribute errors
        // under this class's type ID.
        ClassTypeValidationError error =  super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or keyed error lists, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null; AttributeEngine.add receives it on each step and its return
        // value replaces it, so all seven attribute results are passed through it in declaration
        // order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._aerodrome.validate(_aerodrome, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aerodromeRunways.validate(_aerodromeRunways, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._connectingPoints.validate(_connectingPoints, context, version));
        // Primitive attributes are validated with their null flag so the engine can judge presence
        // separately from the value.
        errors = AttributeEngine.add(errors, Engine.instance._aircraftTypeRestricted.validate(_aircraftTypeRestricted, _aircraftTypeRestrictedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._connectedToAllRunways.validate(_connectedToAllRunways, _connectedToAllRunwaysNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._synonyms.validate(_synonyms, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._virtualLength.validate(_virtualLength, _virtualLengthNull, context, version));
        return errors;
    }

    public TerminalProcedureRouteState deepCopy(CopyContext context) {
        // A blank instance is filled by deepCopyAttributes, which subclasses can extend for their
        // own fields.
        TerminalProcedureRouteState copy = new TerminalProcedureRouteState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TerminalProcedureRouteState copy, CopyContext context) {
        // Inherited attributes are copied first so the copy is complete up the hierarchy.
        super.deepCopyAttributes(copy, context);
        // Reference and array attributes go through their engines with the shared context, and the
        // result is cast back to the field type.
        copy._aerodrome = (EnvObjectHeader) Engine.instance._aerodrome.deepCopy(_aerodrome, context);
        copy._aerodromeRunways = (RunwayInfo[]) Engine.instance._aerodromeRunways.deepCopy(_aerodromeRunways, context);
        copy._connectingPoints = (EnvObjectHeader[]) Engine.instance._connectingPoints.deepCopy(_connectingPoints, context);
        // Primitive values are copied together with their null flags, so an unset attribute stays
        // unset in the copy.
        copy._aircraftTypeRestricted = _aircraftTypeRestricted;
        copy._aircraftTypeRestrictedNull = _aircraftTypeRestrictedNull;
        copy._connectedToAllRunways = _connectedToAllRunways;
        copy._connectedToAllRunwaysNull = _connectedToAllRunwaysNull;
        copy._synonyms = (String[]) Engine.instance._synonyms.deepCopy(_synonyms, context);
        copy._virtualLength = _virtualLength;
        copy._virtualLengthNull = _virtualLengthNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairs this object with the other one so the same comparison met again through shared
        // references is recognised.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing against null yields a delta that records only presence: present on the
            // left, absent on the right.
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
                // The cast relies on the matching type IDs checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TerminalProcedureRouteState)o, context);
                // The delta object is only included if it is non-null (which implies that it has content).
                if (attributeDeltaList != null) {
                    // Built only when at least one attribute differs; otherwise delta stays null,
                    // meaning no difference.
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only for a non-null delta, so a pair with no difference is marked
            // visited but no result is recorded for it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TerminalProcedureRouteState that, DeltaContext context) {
        // Inherited attribute deltas come first, so the list holds superclass differences followed
        // by this class's.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's type ID. With no policy, every attribute is
        // compared with the default algorithm; with one, only the attributes it lists are
        // compared, each with the algorithm it names.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(_aerodrome, that._aerodrome, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeRunways.delta(_aerodromeRunways, that._aerodromeRunways, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._connectingPoints.delta(_connectingPoints, that._connectingPoints, context));
            // A set null flag becomes a null argument, so an unset attribute is compared as absent
            // rather than by its stale value. For example, left unset and right set to true gives
            // delta(null, TRUE).
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftTypeRestricted.delta(_aircraftTypeRestrictedNull ? null: _aircraftTypeRestricted, that._aircraftTypeRestrictedNull ? null : that._aircraftTypeRestricted, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._connectedToAllRunways.delta(_connectedToAllRunwaysNull ? null: _connectedToAllRunways, that._connectedToAllRunwaysNull ? null : that._connectedToAllRunways, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._synonyms.delta(_synonyms, that._synonyms, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._virtualLength.delta(_virtualLengthNull ? null: _virtualLength, that._virtualLengthNull ? null : that._virtualLength, context));
        } else {
            // Attributes the policy leaves out produce no delta at all, even when their values
            // differ.
            if (classPolicy.containsAttribute(Attributes.aerodrome)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodrome);
                deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(_aerodrome, that._aerodrome, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aerodromeRunways)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeRunways);
                deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeRunways.delta(_aerodromeRunways, that._aerodromeRunways, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.connectingPoints)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.connectingPoints);
                deltas = AttributeEngine.add(deltas, Engine.instance._connectingPoints.delta(_connectingPoints, that._connectingPoints, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftTypeRestricted)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftTypeRestricted);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftTypeRestricted.delta(_aircraftTypeRestrictedNull ? null: _aircraftTypeRestricted, that._aircraftTypeRestrictedNull ? null : that._aircraftTypeRestricted, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.connectedToAllRunways)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.connectedToAllRunways);
                deltas = AttributeEngine.add(deltas, Engine.instance._connectedToAllRunways.delta(_connectedToAllRunwaysNull ? null: _connectedToAllRunways, that._connectedToAllRunwaysNull ? null : that._connectedToAllRunways, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.synonyms)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.synonyms);
                deltas = AttributeEngine.add(deltas, Engine.instance._synonyms.delta(_synonyms, that._synonyms, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.virtualLength)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.virtualLength);
                deltas = AttributeEngine.add(deltas, Engine.instance._virtualLength.delta(_virtualLengthNull ? null: _virtualLength, that._virtualLengthNull ? null : that._virtualLength, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists the inherited route attribute names first, then the seven declared in this class,
     * which are the constants used as policy keys in deltaAttributes.
     */
    public static enum Attributes implements Versioned {
        period,
        completeTrack,
        completeRouteSegmentUuids,
        restrictions,
        trackPortionsDown,
        trackPortionsUp,
        autoDSTChangeEnabled,
        vlPortions,
        length,
        note,
        aerodrome,
        aerodromeRunways,
        connectingPoints,
        aircraftTypeRestricted,
        connectedToAllRunways,
        synonyms,
        virtualLength;

        /**
         * Every attribute is reported as supported for any version passed in.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class as a whole is reported as supported for every version passed in.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends RouteState.Engine {
        /**
         * Created once when the class is loaded, with the abstract and final flags passed as
         * false.
         */
        public static final Engine instance = new Engine(TerminalProcedureRouteState.class, false, false);
        /**
         * Each of these fields is null until initialise assigns it, and the model object methods
         * above dereference them directly.
         */
        public AttributeEngine<Attributes> _aerodrome;
        public AttributeEngine<Attributes> _aerodromeRunways;
        public AttributeEngine<Attributes> _connectingPoints;
        public AttributeEngine<Attributes> _aircraftTypeRestricted;
        public AttributeEngine<Attributes> _connectedToAllRunways;
        public AttributeEngine<Attributes> _synonyms;
        public AttributeEngine<Attributes> _virtualLength;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The inherited attribute engines are built before this class's own.
            super.initialise();
            // A single set is shared by all seven attribute engines, while each attribute gets its
            // own fresh maps below.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // A reference attribute wraps the referenced type's engine singleton in a class type
            // engine.
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The contextual engine and optionality maps are passed empty here.
            _aerodrome = new AttributeEngine<Attributes>(Attributes.aerodrome, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // New maps are created for each attribute so entries added for one attribute cannot
            // show up in another's engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RunwayInfo.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aerodromeRunways = new AttributeEngine<Attributes>(Attributes.aerodromeRunways, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Array attributes wrap the engine for their element type, here the same header engine
            // the single aerodrome reference uses.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _connectingPoints = new AttributeEngine<Attributes>(Attributes.connectingPoints, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Each boolean attribute gets its own engine instance rather than sharing one.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aircraftTypeRestricted = new AttributeEngine<Attributes>(Attributes.aircraftTypeRestricted, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _connectedToAllRunways = new AttributeEngine<Attributes>(Attributes.connectedToAllRunways, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Each synonym is handled as an IEM string element inside the array engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _synonyms = new AttributeEngine<Attributes>(Attributes.synonyms, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The integer engine for virtualLength takes no bound values here; the null flag is
            // passed separately at each call.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _virtualLength = new AttributeEngine<Attributes>(Attributes.virtualLength, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public TerminalProcedureRouteState create() {
            // The new instance has null references and every primitive null flag set, so all
            // attributes start unset.
            return new TerminalProcedureRouteState();
        }
    }
}

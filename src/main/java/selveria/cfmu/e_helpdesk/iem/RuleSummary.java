/*
 * Holds one rule's fields as a flat record and runs the model framework's generic operations on
 * it: deep equality, deep copy, validation and an attribute-by-attribute delta against another
 * object. Each of these operations walks the same fourteen attributes in one fixed order and hands
 * each value to the matching per-attribute engine held by the nested Engine singleton. That
 * engine's initialise step builds the per-attribute engines with presence rules for each
 * validation context. Primitive attributes carry a companion null flag that equality, copy,
 * validation and delta all read alongside the value. Validation and delta mark visited objects in
 * their context, and an optional static Helper adds manual validation errors.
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
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.cua.domain.LastUpdate;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Objects are mutable and unsynchronised. Every framework operation below reads the fields
 * directly rather than through the getters, so none of them trips the
 * UndefinedPrimitiveFieldException that the getters throw for an unset primitive.
 */
public final class RuleSummary implements ModelClass {

    /**
     * Serialisation version number 1, written in hex as 0x01.
     */
    private static final long serialVersionUID = 0x01;
    
    /**
     * Installs the one Helper shared by every instance, replacing any earlier one. Until it is
     * called, or after it is called with null, validateClass skips the manual checks entirely and
     * reports only attribute errors.
     */
    public static void initialise(Helper helper) {
        RuleSummary.helper = helper;
    }
    
    /**
     * Besides being returned by typeId, this constant is compared in delta to decide whether the
     * other object has the same type, and it is the key deltaAttributes uses to look up a
     * class-specific delta policy.
     */
    public static final String TYPE_ID = "e__helpdesk_RuleSummary";
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The object itself serves as its own delta identity, so two distinct instances are never
     * treated as one, even when their contents match.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    /**
     * Static, so it is shared across all instances and threads; validateClass reads it on every
     * validation call.
     */
    private static Helper helper = null;
    /**
     * Reference attributes such as this one use null for "absent", so unlike the primitive
     * attributes they need no separate flag.
     */
    private String _id;
    public void setId(String _id) {
        this._id = _id;
    }
    
    public String getId() {
        return _id;
    }
    
    private RuleType _type;
    public void setType(RuleType _type) {
        this._type = _type;
    }
    
    public RuleType getType() {
        return _type;
    }
    
    /**
     * Primitive attributes come in pairs, a value and a flag, because a long cannot hold null; the
     * flag is the only record of whether a value was ever supplied.
     */
    private long _version;
    /**
     * Starts true, so a freshly constructed object reports version as unset until setVersion is
     * called.
     */
    private boolean _versionNull = true;
    public void setVersion(long _version) {
        this._version = _version;
        this._versionNull = false;
    }
    
    /**
     * Reading an unset value throws instead of returning the default 0. Callers that may see an
     * unset version should check isVersionNull first.
     */
    public long getVersion() {
        if (this._versionNull) {
            throw new UndefinedPrimitiveFieldException("version");
        }
        return _version;
    }
    
    /**
     * Only raises the flag and leaves the old number in _version. getVersion then refuses it,
     * while deepCopyAttributes still copies the stale number together with the flag.
     */
    public void setVersionNull() {
        this._versionNull = true;
    }
    
    public boolean isVersionNull() {
        return _versionNull;
    }
    
    private String _name;
    public void setName(String _name) {
        this._name = _name;
    }
    
    public String getName() {
        return _name;
    }
    
    private String _regulationId;
    public void setRegulationId(String _regulationId) {
        this._regulationId = _regulationId;
    }
    
    public String getRegulationId() {
        return _regulationId;
    }
    
    /**
     * Start and end times are held as independent longs with their own flags; nothing in this
     * class checks that one comes before the other.
     */
    private long _startTime;
    private boolean _startTimeNull = true;
    public void setStartTime(long _startTime) {
        this._startTime = _startTime;
        this._startTimeNull = false;
    }
    
    public long getStartTime() {
        if (this._startTimeNull) {
            throw new UndefinedPrimitiveFieldException("startTime");
        }
        return _startTime;
    }
    
    public void setStartTimeNull() {
        this._startTimeNull = true;
    }
    
    public boolean isStartTimeNull() {
        return _startTimeNull;
    }
    
    private long _endTime;
    private boolean _endTimeNull = true;
    public void setEndTime(long _endTime) {
        this._endTime = _endTime;
        this._endTimeNull = false;
    }
    
    public long getEndTime() {
        if (this._endTimeNull) {
            throw new UndefinedPrimitiveFieldException("endTime");
        }
        return _endTime;
    }
    
    public void setEndTimeNull() {
        this._endTimeNull = true;
    }
    
    public boolean isEndTimeNull() {
        return _endTimeNull;
    }
    
    /**
     * Same value-plus-flag pattern as version. getEnabled throws while the flag is set, rather
     * than reporting false.
     */
    private boolean _enabled;
    private boolean _enabledNull = true;
    public void setEnabled(boolean _enabled) {
        this._enabled = _enabled;
        this._enabledNull = false;
    }
    
    public boolean getEnabled() {
        if (this._enabledNull) {
            throw new UndefinedPrimitiveFieldException("enabled");
        }
        return _enabled;
    }
    
    public void setEnabledNull() {
        this._enabledNull = true;
    }
    
    public boolean isEnabledNull() {
        return _enabledNull;
    }
    
    private RuleState _state;
    public void setState(RuleState _state) {
        this._state = _state;
    }
    
    public RuleState getState() {
        return _state;
    }
    
    /**
     * Shares the pattern of the other booleans. An unset flag and a stored false are distinct
     * states, and deepEquals and delta both treat them as distinct.
     */
    private boolean _latest;
    private boolean _latestNull = true;
    public void setLatest(boolean _latest) {
        this._latest = _latest;
        this._latestNull = false;
    }
    
    public boolean getLatest() {
        if (this._latestNull) {
            throw new UndefinedPrimitiveFieldException("latest");
        }
        return _latest;
    }
    
    public void setLatestNull() {
        this._latestNull = true;
    }
    
    public boolean isLatestNull() {
        return _latestNull;
    }
    
    private boolean _inclusive;
    private boolean _inclusiveNull = true;
    public void setInclusive(boolean _inclusive) {
        this._inclusive = _inclusive;
        this._inclusiveNull = false;
    }
    
    public boolean getInclusive() {
        if (this._inclusiveNull) {
            throw new UndefinedPrimitiveFieldException("inclusive");
        }
        return _inclusive;
    }
    
    public void setInclusiveNull() {
        this._inclusiveNull = true;
    }
    
    public boolean isInclusiveNull() {
        return _inclusiveNull;
    }
    
    /**
     * A Java short, so the count is limited to the range -32768 to 32767 before any validation
     * engine sees it.
     */
    private short _requestTypeCount;
    private boolean _requestTypeCountNull = true;
    public void setRequestTypeCount(short _requestTypeCount) {
        this._requestTypeCount = _requestTypeCount;
        this._requestTypeCountNull = false;
    }
    
    public short getRequestTypeCount() {
        if (this._requestTypeCountNull) {
            throw new UndefinedPrimitiveFieldException("requestTypeCount");
        }
        return _requestTypeCount;
    }
    
    public void setRequestTypeCountNull() {
        this._requestTypeCountNull = true;
    }
    
    public boolean isRequestTypeCountNull() {
        return _requestTypeCountNull;
    }
    
    /**
     * A nested model object. deepEquals, deepCopy, validation and delta all hand it to its own
     * class engine instead of handling it here.
     */
    private LastUpdate _lastUpdate;
    public void setLastUpdate(LastUpdate _lastUpdate) {
        this._lastUpdate = _lastUpdate;
    }
    
    public LastUpdate getLastUpdate() {
        return _lastUpdate;
    }
    
    /**
     * Validated in the rule contexts by the string engines built for the submitter in
     * Engine.initialise, not by the typedef default engine.
     */
    private String _submitter;
    public void setSubmitter(String _submitter) {
        this._submitter = _submitter;
    }
    
    public String getSubmitter() {
        return _submitter;
    }
    
    /**
     * Leaves every reference attribute null and every primitive null flag true, which is the same
     * state Engine.create produces.
     */
    public RuleSummary() {
    }
    
    /**
     * Derived only from _id, so objects that differ in other fields can share a hash code, which
     * the hashCode contract allows.
     */
    public int hashCode() {
        int code = 0;
        int shift = 0;
        // The shift is 0 at this point, so the id's String hash is added unchanged. For example,
        // id "A" gives 65 and a null id gives 0. The later increment of shift does not affect the
        // returned value.
        code += (_id != null ? _id.hashCode() : 0) << shift;
        shift += 4;
        return code;
    }
    
    /**
     * Accepts only ComplexModelObject arguments; anything else, including null, is unequal. Each
     * call compares structurally through deepEquals with a fresh context.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Built from the three components 24, 0 and 0. The validate overloads that take no version
     * validate against this value.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    /**
     * Shortcut for validating in the given role against CURRENT_VERSION.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new context whose validation context is DEFAULT. When validateClass
        // switches on DEFAULT, it falls to the default branch.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                                 ValidationContext.DEFAULT
                                                 ,
                                                 role
                                                 
                                                 ), version);
    }
    
    /**
     * Uses the caller's context, which keeps that context's visited marks, and fills in
     * CURRENT_VERSION as the version.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Starts a fresh delta context, so the visited marks from any earlier comparison do not carry
     * over.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Gives copy a fresh context; deepCopy is the entry point for callers that already hold one.
     */
    @Override
    public RuleSummary copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Compares field by field through the attribute engines rather than with Java equals, so each
     * engine's rules, and the context passed along, decide what counts as equal.
     */
    public boolean deepEquals(ComplexModelObject o, 
                              EqualsContext context) {
        // An identical reference is equal at once, with no field comparison. An object of another
        // class can never be equal, because the chain below only runs for a RuleSummary.
        boolean equals = this == o;
        if (!equals && o instanceof RuleSummary) {
            final RuleSummary that = (RuleSummary)o;
            // The fourteen comparisons are joined with &&, so evaluation stops at the first
            // difference. Primitive attributes pass both value and flag on each side. For example,
            // a version that is unset on one side and set to 0 on the other is not equal, even
            // though both fields hold 0.
            equals = Engine.instance._id.deepEquals(_id, that._id, context) &&
                     Engine.instance._type.deepEquals(_type, that._type, context) &&
                     Engine.instance._version.deepEquals(
                         _version, _versionNull,
                         that._version, that._versionNull, context) &&
                     Engine.instance._name.deepEquals(_name, that._name, context) &&
                     Engine.instance._regulationId.deepEquals(_regulationId, that._regulationId, context) &&
                     Engine.instance._startTime.deepEquals(
                         _startTime, _startTimeNull,
                         that._startTime, that._startTimeNull, context) &&
                     Engine.instance._endTime.deepEquals(
                         _endTime, _endTimeNull,
                         that._endTime, that._endTimeNull, context) &&
                     Engine.instance._enabled.deepEquals(
                         _enabled, _enabledNull,
                         that._enabled, that._enabledNull, context) &&
                     Engine.instance._state.deepEquals(_state, that._state, context) &&
                     Engine.instance._latest.deepEquals(
                         _latest, _latestNull,
                         that._latest, that._latestNull, context) &&
                     Engine.instance._inclusive.deepEquals(
                         _inclusive, _inclusiveNull,
                         that._inclusive, that._inclusiveNull, context) &&
                     Engine.instance._requestTypeCount.deepEquals(
                         _requestTypeCount, _requestTypeCountNull,
                         that._requestTypeCount, that._requestTypeCountNull, context) &&
                     Engine.instance._lastUpdate.deepEquals(_lastUpdate, that._lastUpdate, context) &&
                     Engine.instance._submitter.deepEquals(_submitter, that._submitter, context);
        }
        return equals;
    }
    
    /**
     * Results are cached per object in the context, so an object reached twice in one validation
     * pass is checked once, and the stored result is returned on the second visit.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so if validation of a nested
            // value leads back to this object, it takes the cached branch instead of recursing
            // without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    /**
     * Combines three sources into one ClassTypeValidationError: the version check, the
     * per-attribute engines, and the optional Helper's manual errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy in this class accepts every version, so error is left null at this step
        // and any reported problem comes from the attribute list or the helper.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute checks always run, whether or not a helper is installed and whatever the
        // version check found.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        
        ManualValidationError[] emElementErrors = null;
        // Each branch, including default, makes the same call: it runs the helper when one is
        // installed. The context therefore decides only what the helper receives, not whether it
        // runs.
        switch(ValidationContext.get(context)) {
            case CREATE_RULE:
                if (helper != null) {
                    emElementErrors = helper.validate(this, context);
                }
                break;
                
            case UPDATE_RULE:
                if (helper != null) {
                    emElementErrors = helper.validate(this, context);
                }
                break;
                
            case FETCH_RULE:
                if (helper != null) {
                    emElementErrors = helper.validate(this, context);
                }
                break;
            
            default:
                if (helper != null) {
                    emElementErrors = helper.validate(this, context);
                }
        }
        
        // Converts the helper's errors to their names, in order. For example, two errors give a
        // String array of length 2. An empty array gives an empty String array, and a null result
        // leaves emElementErrorsStr null.
        if (emElementErrors != null) {
            emElementErrorsStr = new String[emElementErrors.length];
            for (int i = 0; i < emElementErrors.length; i++) {
                emElementErrorsStr[i] = emElementErrors[i].name();
            }
        }
        // Merges the type id, the version error, the attribute errors and the manual error names
        // into the result that validate stores as this object's visited details.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * The list starts null, and each attribute's result passes through AttributeEngine.add, whose
     * return value replaces the list. The order of the list matches the attribute order used
     * everywhere else in the class.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        // Primitive attributes are validated with their null flag, so the engine can apply the
        // context's presence rule. For example, a version that is set fails a MUST_BE_NULL rule in
        // CREATE_RULE.
        errors = AttributeEngine.add(errors, Engine.instance._version.validate(_version, _versionNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(_regulationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startTime.validate(_startTime, _startTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endTime.validate(_endTime, _endTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._enabled.validate(_enabled, _enabledNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._state.validate(_state, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._latest.validate(_latest, _latestNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._inclusive.validate(_inclusive, _inclusiveNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._requestTypeCount.validate(_requestTypeCount, _requestTypeCountNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._submitter.validate(_submitter, context, version));
        
        return errors;
    }
    
    /**
     * Always builds a new RuleSummary and fills it through deepCopyAttributes, passing the same
     * context on to every nested copy.
     */
    @Override
    public RuleSummary deepCopy(CopyContext context) {
        final RuleSummary copy = new RuleSummary();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * Reference attributes are copied through their engines with the shared context. Primitive
     * values and their flags are copied directly, since Java copies primitives by value.
     */
    protected void deepCopyAttributes(RuleSummary copy, CopyContext context) {
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
        copy._type = (RuleType) Engine.instance._type.deepCopy(_type, context);
        // The value is copied even when its flag says unset, so a stale number left behind by
        // setVersionNull also appears in the copy, still hidden behind the flag.
        copy._version = _version;
        copy._versionNull = _versionNull;
        copy._name = (String) Engine.instance._name.deepCopy(_name, context);
        copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
        copy._startTime = _startTime;
        copy._startTimeNull = _startTimeNull;
        copy._endTime = _endTime;
        copy._endTimeNull = _endTimeNull;
        copy._enabled = _enabled;
        copy._enabledNull = _enabledNull;
        copy._state = (RuleState) Engine.instance._state.deepCopy(_state, context);
        copy._latest = _latest;
        copy._latestNull = _latestNull;
        copy._inclusive = _inclusive;
        copy._inclusiveNull = _inclusiveNull;
        copy._requestTypeCount = _requestTypeCount;
        copy._requestTypeCountNull = _requestTypeCountNull;
        // The nested LastUpdate goes through its class engine with the same context, so the
        // context governs how it is copied.
        copy._lastUpdate = (LastUpdate) Engine.instance._lastUpdate.deepCopy(_lastUpdate, context);
        copy._submitter = (String) Engine.instance._submitter.deepCopy(_submitter, context);
    }
    
    /**
     * The result is null when nothing differs. Otherwise it describes the first kind of difference
     * found: the other side being null, a different type id, or a list of attribute differences.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited marks are keyed by the pair (this, o), so comparing this object against two
        // different partners produces two separate entries.
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
            
        } else {
            // The pair is marked before comparing, so a reference cycle that leads back to the
            // same pair takes the cached branch instead of recursing.
            context.setVisited(identityPair);
            
            // Comparing against null records a null delta with left FALSE and right TRUE: this
            // side exists and the other does not. No attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The type ids match, so the cast to RuleSummary is expected to succeed. A null
                // list from deltaAttributes is taken to mean no attribute differs, and delta then
                // stays null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((RuleSummary)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size, because ClassTypeDelta
                    // holds its attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = 
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as the pair's visited details; an equal pair stores
            // none.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    /**
     * Builds the attribute differences in one of two ways. Without a class policy it compares
     * every attribute with each engine's own algorithm; with a policy it compares only the
     * attributes the policy names, using the algorithm the policy assigns to each.
     */
    protected List<AttributeDelta> deltaAttributes(RuleSummary that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up under TYPE_ID and cast to ClassDeltaPolicy. A policy of any
        // other type registered under that key would make the cast throw ClassCastException.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
            // Primitives are boxed, and an unset flag becomes null, so the engine compares
            // presence as well as value. For example, an unset version against a version of 7 is
            // passed as (null, 7L), not as (stale number, 7).
            deltas = AttributeEngine.add(deltas,
                Engine.instance._version.delta(
                    _versionNull ? null : _version,
                    that._versionNull ? null : that._version, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId, that._regulationId, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._startTime.delta(
                    _startTimeNull ? null : _startTime,
                    that._startTimeNull ? null : that._startTime, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._endTime.delta(
                    _endTimeNull ? null : _endTime,
                    that._endTimeNull ? null : that._endTime, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._enabled.delta(
                    _enabledNull ? null : _enabled,
                    that._enabledNull ? null : that._enabled, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(_state, that._state, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._latest.delta(
                    _latestNull ? null : _latest,
                    that._latestNull ? null : that._latest, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._inclusive.delta(
                    _inclusiveNull ? null : _inclusive,
                    that._inclusiveNull ? null : that._inclusive, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._requestTypeCount.delta(
                    _requestTypeCountNull ? null : _requestTypeCount,
                    that._requestTypeCountNull ? null : that._requestTypeCount, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._submitter.delta(_submitter, that._submitter, context));
            
        } else {
            // Attributes the policy does not contain add nothing, even when they differ. The
            // attributes that are compared keep the same order as in the unpoliced branch.
            if (classPolicy.containsAttribute(Attributes.id)) {
                // The per-attribute algorithm from the policy goes to the four-argument delta
                // overload instead of the engine's default.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.version)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.version);
                // Same null boxing as the unpoliced branch, so with a policy an unset version
                // still compares as null rather than as the leftover number.
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._version.delta(
                        _versionNull ? null : _version,
                        that._versionNull ? null : that._version, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.regulationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId, that._regulationId, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.startTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._startTime.delta(
                        _startTimeNull ? null : _startTime,
                        that._startTimeNull ? null : that._startTime, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.endTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endTime);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._endTime.delta(
                        _endTimeNull ? null : _endTime,
                        that._endTimeNull ? null : that._endTime, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.enabled)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enabled);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._enabled.delta(
                        _enabledNull ? null : _enabled,
                        that._enabledNull ? null : that._enabled, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.state)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
                deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(_state, that._state, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.latest)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latest);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._latest.delta(
                        _latestNull ? null : _latest,
                        that._latestNull ? null : that._latest, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.inclusive)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inclusive);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._inclusive.delta(
                        _inclusiveNull ? null : _inclusive,
                        that._inclusiveNull ? null : that._inclusive, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.requestTypeCount)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestTypeCount);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._requestTypeCount.delta(
                        _requestTypeCountNull ? null : _requestTypeCount,
                        that._requestTypeCountNull ? null : that._requestTypeCount, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.submitter)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.submitter);
                deltas = AttributeEngine.add(deltas, Engine.instance._submitter.delta(_submitter, that._submitter, algorithm, context));
            }
        }
        
        return deltas;
    }
    
    /**
     * The one extension point for manual validation. Returning null means no manual errors,
     * because validateClass checks for null before reading the array. Each returned error is
     * reported by its name().
     */
    public interface Helper {
        ManualValidationError[] validate(RuleSummary instance, ValidateContext context);
    }
    
    /**
     * The fourteen constants follow the attribute order used by the field declarations, equality,
     * copy, validation and delta. Each AttributeEngine is tagged with one of them, and delta
     * policies are queried by them.
     */
    public enum Attributes implements Versioned {
        id, type, version, name, regulationId, startTime, endTime, enabled,
        state, latest, inclusive, requestTypeCount, lastUpdate, submitter
        ;
        
        
        /**
         * Every attribute is accepted for every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    /**
     * Accepts every version, so the unsupported-version error in validateClass is never set for
     * this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Holds one AttributeEngine per attribute. Every instance method of RuleSummary reaches these
     * engines through the static instance.
     */
    public static final class Engine extends ClassEngine {
        /**
         * Created when Engine is first loaded, with isAbstract false and isFinal true. Its
         * attribute fields stay null until initialise runs, so an equality, copy, validate or
         * delta call made before that fails with a NullPointerException at the first attribute
         * engine.
         */
        public static final Engine instance =
            new Engine(RuleSummary.class, false, true);
        /**
         * Public, non-final fields assigned once, in initialise. RuleSummary reads them directly
         * on every equality, copy, validation and delta call.
         */
        public AttributeEngine<Attributes>  _id;
        public AttributeEngine<Attributes>  _type;
        public AttributeEngine<Attributes>  _version;
        public AttributeEngine<Attributes>  _name;
        public AttributeEngine<Attributes>  _regulationId;
        public AttributeEngine<Attributes>  _startTime;
        public AttributeEngine<Attributes>  _endTime;
        public AttributeEngine<Attributes>  _enabled;
        public AttributeEngine<Attributes>  _state;
        public AttributeEngine<Attributes>  _latest;
        public AttributeEngine<Attributes>  _inclusive;
        public AttributeEngine<Attributes>  _requestTypeCount;
        public AttributeEngine<Attributes>  _lastUpdate;
        public AttributeEngine<Attributes>  _submitter;
        
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal) {
            // The raw Class cast lets a Class<?> be passed to the superclass constructor, whatever
            // generic parameter that constructor declares.
            super((Class) type,
                  isAbstract,
                  isFinal
                  );
        }
        
        /**
         * Builds all fourteen attribute engines, in attribute order. Each is configured with a
         * default type engine, a type engine per rule context, a presence rule per context, and
         * the set of contexts that affect it.
         */
        @Override
        protected void initialise() {
            // The base class's setup runs before any attribute engine is assigned.
            super.initialise();
            
            {
                // Each attribute is set up inside its own brace block, so the local names
                // affectingContexts, defaultEngine and the two maps can be reused without
                // clashing. Every block registers the same three contexts. The constants come from
                // the validation package while the set holds the engine package's
                // ValidationContext type, so those constants must be of a type assignable to it
                // for this code to compile.
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // The id's default engine wraps BackendIdEngine as a typedef. Each of the three
                // rule contexts maps to its own StringTypeEngine instead.
                TypeEngine defaultEngine = new TypedefTypeEngine(
                    BackendIdEngine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // In all three rule contexts the id is checked by a string engine with arguments 1
                // and 40 and the pattern [A-Z0-9]*, a character class of uppercase ASCII letters
                // and digits.
                contextualEngines.put(ValidationContext.CREATE_RULE,
                    new StringTypeEngine(ExchangeModelType.IEM,
                                         1,
                                         40,
                                         false,
                                         true,
                                         "[A-Z0-9]*",
                                         null)
                    )
                ;
                // On create the id must be absent, while update and fetch require it. A create
                // request that carries an id therefore fails validation.
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.MUST_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE,
                    new StringTypeEngine(ExchangeModelType.IEM,
                                         1,
                                         40,
                                         false,
                                         true,
                                         "[A-Z0-9]*",
                                         null)
                    )
                ;
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE,
                    new StringTypeEngine(ExchangeModelType.IEM,
                                         1,
                                         40,
                                         false,
                                         true,
                                         "[A-Z0-9]*",
                                         null)
                    )
                ;
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                // The second constructor argument is false here. It is true only for name,
                // regulationId and enabled, the three attributes whose presence entries are null
                // in every context.
                _id = new
                    AttributeEngine<Attributes>(Attributes.id,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // The type attribute reuses one EnumTypeEngine over RuleType for the default and
                // all three contexts, and it is required in each of them.
                TypeEngine defaultEngine = new EnumTypeEngine(
                    RuleType.Engine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                _type = new
                    AttributeEngine<Attributes>(Attributes.type,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // Version uses identical LongTypeEngine arguments for the default and for each
                // context. The contexts differ only in presence: it must be absent on create and
                // present on update and fetch.
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // A separate engine instance is created for each context, with the same arguments
                // as the default, rather than sharing defaultEngine.
                contextualEngines.put(ValidationContext.CREATE_RULE,
                    new LongTypeEngine(null, null, false, false)
                    )
                ;
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.MUST_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE,
                    new LongTypeEngine(null, null, false, false)
                    )
                ;
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE,
                    new LongTypeEngine(null, null, false, false)
                    )
                ;
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                _version = new
                    AttributeEngine<Attributes>(Attributes.version,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // Name uses one string engine with null bounds and no pattern, shared by the
                // default and all three contexts.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, defaultEngine);
                // Each context key is present with a null value, which HashMap allows. A get
                // lookup therefore cannot tell this entry from a missing key, while containsKey
                // can.
                contextualOptionality.put(ValidationContext.CREATE_RULE, null);
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE, null);
                contextualEngines.put(ValidationContext.FETCH_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.FETCH_RULE, null);
                // Unlike most attributes, name is built with true as the second argument.
                _name = new
                    AttributeEngine<Attributes>(Attributes.name,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // Same configuration as name: an unconstrained string engine, null presence in
                // every context, and true as the second argument.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_RULE, null);
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE, null);
                contextualEngines.put(ValidationContext.FETCH_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.FETCH_RULE, null);
                _regulationId = new
                    AttributeEngine<Attributes>(Attributes.regulationId,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // Start time is required in all three contexts, including create, unlike the
                // version and state attributes, which must be absent on create.
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                _startTime = new
                    AttributeEngine<Attributes>(Attributes.startTime,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // End time mirrors start time: the same long engine and CANNOT_BE_NULL in every
                // rule context. No engine here relates the two values to each other.
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                _endTime = new
                    AttributeEngine<Attributes>(Attributes.endTime,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // Enabled has null presence entries and true as the second argument, like name and
                // regulationId, so no context in this map requires it or forbids it.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_RULE, null);
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE, null);
                contextualEngines.put(ValidationContext.FETCH_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.FETCH_RULE, null);
                _enabled = new
                    AttributeEngine<Attributes>(Attributes.enabled,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // The state's default is an EnumTypeEngine over RuleState, and each context gets a
                // new engine of the same kind.
                TypeEngine defaultEngine = new EnumTypeEngine(
                    RuleState.Engine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE,
                    new EnumTypeEngine(RuleState.Engine.instance)
                    )
                ;
                // State must be absent when a rule is created and present on update and fetch.
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.MUST_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE,
                    new EnumTypeEngine(RuleState.Engine.instance)
                    )
                ;
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE,
                    new EnumTypeEngine(RuleState.Engine.instance)
                    )
                ;
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                _state = new
                    AttributeEngine<Attributes>(Attributes.state,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // Latest follows the create-absent, update-and-fetch-present pattern, with a fresh
                // BooleanTypeEngine per context.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE,
                    new BooleanTypeEngine()
                    )
                ;
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.MUST_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE,
                    new BooleanTypeEngine()
                    )
                ;
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE,
                    new BooleanTypeEngine()
                    )
                ;
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                _latest = new
                    AttributeEngine<Attributes>(Attributes.latest,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // Inclusive is configured the same way as latest.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE,
                    new BooleanTypeEngine()
                    )
                ;
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.MUST_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE,
                    new BooleanTypeEngine()
                    )
                ;
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE,
                    new BooleanTypeEngine()
                    )
                ;
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                _inclusive = new
                    AttributeEngine<Attributes>(Attributes.inclusive,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // The request type count uses ShortTypeEngine, matching the short field. It must
                // be absent on create and present on update and fetch.
                TypeEngine defaultEngine = new ShortTypeEngine(null, null, false, false);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE,
                    new ShortTypeEngine(null, null, false, false)
                    )
                ;
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.MUST_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE,
                    new ShortTypeEngine(null, null, false, false)
                    )
                ;
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE,
                    new ShortTypeEngine(null, null, false, false)
                    )
                ;
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                _requestTypeCount = new
                    AttributeEngine<Attributes>(Attributes.requestTypeCount,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // The nested LastUpdate is checked through its own class engine, so validation
                // descends into that object with the same context.
                TypeEngine defaultEngine = new ClassTypeEngine(
                    LastUpdate.Engine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE,
                    new ClassTypeEngine(LastUpdate.Engine.instance)
                    )
                ;
                // Like the other fields in this pattern, lastUpdate must be null on create, so a
                // create request may not carry one.
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.MUST_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE,
                    new ClassTypeEngine(LastUpdate.Engine.instance)
                    )
                ;
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE,
                    new ClassTypeEngine(LastUpdate.Engine.instance)
                    )
                ;
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                _lastUpdate = new
                    AttributeEngine<Attributes>(Attributes.lastUpdate,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_RULE);
                affectingContexts.add(ValidationContext.UPDATE_RULE);
                affectingContexts.add(ValidationContext.FETCH_RULE);
                
                // The submitter's default engine wraps AuthenticatedUserIdEngine as a typedef.
                TypeEngine defaultEngine = new TypedefTypeEngine(
                    AuthenticatedUserIdEngine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // In the rule contexts the submitter is checked instead by a string engine with
                // arguments 1 and 12 and no pattern, not by the typedef default.
                contextualEngines.put(ValidationContext.CREATE_RULE,
                    new StringTypeEngine(ExchangeModelType.IEM,
                                         1,
                                         12,
                                         false,
                                         true,
                                         null,
                                         null)
                    )
                ;
                // The submitter must be absent on create and present on update and fetch, the same
                // as id.
                contextualOptionality.put(ValidationContext.CREATE_RULE,
                    AttributePresence.MUST_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.UPDATE_RULE,
                    new StringTypeEngine(ExchangeModelType.IEM,
                                         1,
                                         12,
                                         false,
                                         true,
                                         null,
                                         null)
                    )
                ;
                contextualOptionality.put(ValidationContext.UPDATE_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                contextualEngines.put(ValidationContext.FETCH_RULE,
                    new StringTypeEngine(ExchangeModelType.IEM,
                                         1,
                                         12,
                                         false,
                                         true,
                                         null,
                                         null)
                    )
                ;
                contextualOptionality.put(ValidationContext.FETCH_RULE,
                    AttributePresence.CANNOT_BE_NULL)
                ;
                // Last of the fourteen assignments. Once it completes, every field read by
                // RuleSummary's equality, copy, validation and delta code is non-null.
                _submitter = new
                    AttributeEngine<Attributes>(Attributes.submitter,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            }
        }
        
        /**
         * Returns a new, empty RuleSummary with every primitive flag marked unset, the same state
         * the public constructor gives.
         */
        @Override
        public RuleSummary create() {
            return new RuleSummary();
        }
    }
}

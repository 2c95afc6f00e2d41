/*
 * Holds one task record with six attributes: a type, a due time, a topic id, a message, an
 * incoming flag and an element UUID. Equality, validation, copying and delta comparison do no
 * per-field work of their own; each hands every field to a matching AttributeEngine held by the
 * static Engine singleton. The long and boolean fields cannot hold null, so each one is paired
 * with a flag that marks it as absent, and that flag travels with the value through every
 * operation. Validation and delta cache their result in the caller's context, keyed by this object
 * or by an identity pair, so a second visit reuses the first result.
 */
package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.iem.DateTimeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * @version 24.0.0
 */
public class MCDMTask implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * The type id of this class.
     */
    public static final String TYPE_ID = "mcdm_MCDMTask";

    /**
     * Reference-typed attributes use null for absent; the two primitive attributes below need
     * separate flags for that.
     */
    private MCDMTaskType _type;
    private long _dueTime;
    /**
     * Starts true so that a new task reports dueTime as absent until setDueTime is called, even
     * though the long itself defaults to 0.
     */
    private boolean _dueTimeNull = true;
    private String _topicId;
    private String _message;
    private boolean _incoming;
    /**
     * Starts true for the same reason: before setIncoming, the default false would otherwise look
     * like a real value.
     */
    private boolean _incomingNull = true;
    private String _elementUUID;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setType(MCDMTaskType _type) {
        this._type = _type;
    }

    public MCDMTaskType getType() {
        return this._type;
    }

    public void setDueTime(long _dueTime) {
        this._dueTime = _dueTime;
        // Setting any value, including 0, clears the absent flag, so 0 stays distinct from unset.
        this._dueTimeNull = false;
    }

    public long getDueTime() {
        // Reading an unset due time throws instead of returning the stored long, which may be 0 or
        // a value left over from before setDueTimeNull.
        if (_dueTimeNull) throw new UndefinedPrimitiveFieldException("dueTime");
        return this._dueTime;
    }

    public void setDueTimeNull() {
        // Only the flag changes; the old long stays in the field but cannot be read through the
        // getter.
        _dueTimeNull = true;
    }

    public boolean isDueTimeNull() {
        return _dueTimeNull;
    }

    public void setTopicId(String _topicId) {
        this._topicId = _topicId;
    }

    public String getTopicId() {
        return this._topicId;
    }

    public void setMessage(String _message) {
        this._message = _message;
    }

    public String getMessage() {
        return this._message;
    }

    public void setIncoming(boolean _incoming) {
        this._incoming = _incoming;
        // Setting either false or true clears the absent flag, so false is kept distinct from
        // unset.
        this._incomingNull = false;
    }

    public boolean getIncoming() {
        // Throws when the flag is set, because the stored boolean carries no meaning then.
        if (_incomingNull) throw new UndefinedPrimitiveFieldException("incoming");
        return this._incoming;
    }

    public void setIncomingNull() {
        _incomingNull = true;
    }

    public boolean isIncomingNull() {
        return _incomingNull;
    }

    public void setElementUUID(String _elementUUID) {
        this._elementUUID = _elementUUID;
    }

    public String getElementUUID() {
        return this._elementUUID;
    }

    // /////////////////////////////////////////////
    // Object methods
    // /////////////////////////////////////////////

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with the field-by-field
        // equals below whatever the attribute values are.
        int code = 0;
        return code;
    }

    /**
     * Any object that is not a ComplexModelObject is unequal; every other case goes to deepEquals
     * with a fresh IEM equals context.
     */
    public final boolean equals(Object that) {
        if (that instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) that, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * The version used when a validate overload is given no NMVersion; it is built from the
     * components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM context with ValidationContext.DEFAULT, so repeated calls never
     * share visited state.
     */
    public final ClassTypeValidationError validate(String role, NMVersion invariant) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                invariant);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Starts a new copy context for each call, then delegates to deepCopy.
     */
    public MCDMTask copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference counts as equal without comparing any attribute.
        boolean equals = this == o;
        if (!equals && o instanceof MCDMTask) {
            final MCDMTask that = (MCDMTask) o;

            // The && chain stops at the first attribute that differs. The two primitive attributes
            // are compared with their absent flags, so two unset due times holding different
            // leftover longs can still compare as equal, depending on the engine.
            equals = Engine.instance._type.deepEquals(_type, that._type, context) && Engine.instance._dueTime.deepEquals(_dueTime, _dueTimeNull, that._dueTime, that._dueTimeNull, context) && Engine.instance._topicId.deepEquals(_topicId, that._topicId, context) && Engine.instance._message.deepEquals(_message, that._message, context) && Engine.instance._incoming.deepEquals(_incoming, _incomingNull, that._incoming, that._incomingNull, context) && Engine.instance._elementUUID.deepEquals(_elementUUID, that._elementUUID, context);

        }
        return equals;
    }

    /**
     * <p>
     * Tests that this object and its attributes are valid at the specified version of the data model.
     * </p>
     * <p>
     * The result is cached in the context, which also makes validation tolerant of object graph loops.
     * </p>
     *
     * @param context the validation context.
     * @param invariant the NM version against which the test has to succeed for this object to pass.
     * @return null if the object is valid, the validation error otherwise.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion invariant) {
        ClassTypeValidationError error = null;

        // Return from previous validation if already done
        if (context.wasVisited(this)) {
            // A cached result may be null, meaning valid; it is returned as stored.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validating means a re-entry into this object during validateClass
            // takes the cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, invariant);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion invariant) {
        ClassTypeValidationError error = null;

        // isSupportedBy in this class returns true for every version, so this branch adds no error
        // here.
        if (!isSupportedBy(invariant)) {
            error = new ClassTypeValidationError();
            // Records the rejected version formatted with three components.
            error.setUnsupportedVersion(invariant.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, invariant);
        // This class passes no element-level or named validation errors, only the attribute list.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the optional class-level error and the attribute errors under this type id into
        // the single result returned to validate.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion invariant) {
        // Starts empty as null. Each line below passes one attribute's result to
        // AttributeEngine.add, in declaration order, and keeps the list it returns.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, invariant));
        // The due time is validated together with its absent flag, so the engine can tell an unset
        // value from a set 0.
        errors = AttributeEngine.add(errors, Engine.instance._dueTime.validate(_dueTime, _dueTimeNull, context, invariant));
        errors = AttributeEngine.add(errors, Engine.instance._topicId.validate(_topicId, context, invariant));
        errors = AttributeEngine.add(errors, Engine.instance._message.validate(_message, context, invariant));
        errors = AttributeEngine.add(errors, Engine.instance._incoming.validate(_incoming, _incomingNull, context, invariant));
        errors = AttributeEngine.add(errors, Engine.instance._elementUUID.validate(_elementUUID, context, invariant));


        return errors;
    }

    public MCDMTask deepCopy(CopyContext context) {
        MCDMTask m;
        // The copy starts from the no-argument constructor, so both absent flags are true until
        // deepCopyAttributes overwrites them.
        m = new selveria.cfmu.mcdm.iem.MCDMTask();

        deepCopyAttributes(m, context);

        return m;
    }

    /**
     * Writes into the given target, which lets deepCopy create the instance and this method fill
     * it.
     */
    protected void deepCopyAttributes(MCDMTask obj, CopyContext context) {
        // Reference attributes go through their engine's deepCopy with the shared context;
        // primitives below are plain assignments.
        obj._type = ((selveria.cfmu.mcdm.iem.MCDMTaskType) selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._type.deepCopy(_type, context));
        obj._dueTime = (_dueTime);
        // The flag is copied along with the value; without it the copy would report dueTime as
        // unset even when the source has one.
        obj._dueTimeNull = _dueTimeNull;
        obj._topicId = ((String) selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._topicId.deepCopy(_topicId, context));
        obj._message = ((String) selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._message.deepCopy(_message, context));
        obj._incoming = (_incoming);
        // Likewise keeps the copy's incoming flag in step with the source.
        obj._incomingNull = _incomingNull;
        obj._elementUUID = ((String) selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._elementUUID.deepCopy(_elementUUID, context));

    }

    // ////////////////////////////////////////////////////////
    // Deltas
    // ////////////////////////////////////////////////////////

    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keys the visit cache on this exact pair of objects, so the same pair is compared only
        // once per context.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);

        if (context.wasVisited(pair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // Comparing against null gives a delta that records only the null change, false on
            // this side and true on the other.
            if (that == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // if the types aren't the same, then that's the delta
                if (!typeId().equals(that.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(that.typeId());
                    delta.setTypeIdDelta(typeIdDelta);

                } else {
                    // Equal type ids are taken to mean that is an MCDMTask, so it is cast and
                    // compared attribute by attribute.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMTask) that, context);

                    // A null list means no attribute differed, so delta stays null and the method
                    // returns null.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());

                        // Copies the list into an array of exactly its size for the delta.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);

                    }
                }
            }

            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(pair, delta);
            }
        }

        return delta;
    }

    /**
     * @param that the object to delta the parameters of this against.
     */
    protected List<AttributeDelta> deltaAttributes(MCDMTask that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // Looks up a per-type policy by TYPE_ID; its presence decides which attributes are
        // compared and with which algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // With no policy, all six attributes are compared with each engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._type.delta(_type, that._type, context));
            // An unset side is passed as null and a set side is boxed. For example, this task
            // unset and that task at 5 gives delta(null, 5L), while both unset gives delta(null,
            // null).
            deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._dueTime.delta((_dueTimeNull ? null : _dueTime), (that._dueTimeNull ? null : that._dueTime), context));
            deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._topicId.delta(_topicId, that._topicId, context));
            deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._message.delta(_message, that._message, context));
            deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._incoming.delta((_incomingNull ? null : _incoming), (that._incomingNull ? null : that._incoming), context));
            deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._elementUUID.delta(_elementUUID, that._elementUUID, context));

        } else {
            // With a policy, an attribute is compared only if the policy lists it, and then with
            // the algorithm the policy gives for it; unlisted attributes add no delta.
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.dueTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dueTime);
                deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._dueTime.delta((_dueTimeNull ? null : _dueTime), (that._dueTimeNull ? null : that._dueTime), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.topicId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.topicId);
                deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._topicId.delta(_topicId, that._topicId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.message)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.message);
                deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._message.delta(_message, that._message, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.incoming)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.incoming);
                // The incoming flag is mapped to null when unset, as in the no-policy branch, so
                // unset and false still count as different.
                deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._incoming.delta((_incomingNull ? null : _incoming), (that._incomingNull ? null : that._incoming), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.elementUUID)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elementUUID);
                deltas = AttributeEngine.add(deltas, selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance._elementUUID.delta(_elementUUID, that._elementUUID, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Names the six attributes, and these are the keys a ClassDeltaPolicy uses to select and
     * configure them.
     */
    public enum Attributes implements Versioned {
        type, dueTime, topicId, message, incoming, elementUUID;

        /**
         * Every attribute reports support at every version.
         */
        public boolean isSupportedBy(NMVersion invariant) {
            // no version-dependent attributes
            return true;
        }
    }

    /**
     * The class as a whole reports support at every version, which is why validateClass adds no
     * unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion invariant) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * The single engine whose attribute engines every instance method of MCDMTask uses; it is
         * built for a class that is neither abstract nor final.
         */
        public static final selveria.cfmu.mcdm.iem.MCDMTask.Engine instance = new selveria.cfmu.mcdm.iem.MCDMTask.Engine(MCDMTask.class, false, false);

        /**
         * Each of these six fields is null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _type;
        public AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes> _dueTime;
        public AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes> _topicId;
        public AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes> _message;
        public AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes> _incoming;
        public AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes> _elementUUID;

        protected Engine(Class<?> clazz, boolean isAbstractClass, boolean isFinal) {
            super((Class) clazz, isAbstractClass, isFinal);
        }

        protected void initialise() {
            // The superclass setup runs first, and only then are the attribute engines built.
            super.initialise();

            // One empty set is shared by all six attribute engines below.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            TypeEngine _type_defaultEngine;

            // The task type is handled by an enum engine built on MCDMTaskType's engine, and the
            // contextual engine and optionality maps passed with it are empty.
            _type_defaultEngine = new EnumTypeEngine(MCDMTaskType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _type_contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _type_contextualOptionality = new HashMap<>();

            _type = new AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes>(selveria.cfmu.mcdm.iem.MCDMTask.Attributes.type, false, _type_defaultEngine, _type_contextualEngines, _type_contextualOptionality, affectingContexts);

            TypeEngine _dueTime_defaultEngine;

            // The long due time is handled as a typedef over the date-time engine, not as a plain
            // number.
            _dueTime_defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _dueTime_contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _dueTime_contextualOptionality = new HashMap<>();

            _dueTime = new AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes>(selveria.cfmu.mcdm.iem.MCDMTask.Attributes.dueTime, false, _dueTime_defaultEngine, _dueTime_contextualEngines, _dueTime_contextualOptionality, affectingContexts);

            TypeEngine _topicId_defaultEngine;

            // The topic id, message and element UUID each get their own string engine built with
            // the same arguments.
            _topicId_defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _topicId_contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _topicId_contextualOptionality = new HashMap<>();

            _topicId = new AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes>(selveria.cfmu.mcdm.iem.MCDMTask.Attributes.topicId, false, _topicId_defaultEngine, _topicId_contextualEngines, _topicId_contextualOptionality, affectingContexts);

            TypeEngine _message_defaultEngine;

            _message_defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _message_contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _message_contextualOptionality = new HashMap<>();

            _message = new AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes>(selveria.cfmu.mcdm.iem.MCDMTask.Attributes.message, false, _message_defaultEngine, _message_contextualEngines, _message_contextualOptionality, affectingContexts);

            TypeEngine _incoming_defaultEngine;

            // The incoming flag uses a plain boolean engine and takes its absent state from the
            // separate flag in MCDMTask.
            _incoming_defaultEngine = new BooleanTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _incoming_contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _incoming_contextualOptionality = new HashMap<>();

            _incoming = new AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes>(selveria.cfmu.mcdm.iem.MCDMTask.Attributes.incoming, false, _incoming_defaultEngine, _incoming_contextualEngines, _incoming_contextualOptionality, affectingContexts);

            TypeEngine _elementUUID_defaultEngine;

            _elementUUID_defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _elementUUID_contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _elementUUID_contextualOptionality = new HashMap<>();

            _elementUUID = new AttributeEngine<selveria.cfmu.mcdm.iem.MCDMTask.Attributes>(selveria.cfmu.mcdm.iem.MCDMTask.Attributes.elementUUID, false, _elementUUID_defaultEngine, _elementUUID_contextualEngines, _elementUUID_contextualOptionality, affectingContexts);


        }

        /**
         * Returns a task with every reference attribute null and both primitive attributes marked
         * unset.
         */
        public MCDMTask create() {
            return new MCDMTask();
        }

    }
}

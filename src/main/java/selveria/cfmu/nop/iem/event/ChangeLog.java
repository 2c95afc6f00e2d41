/*
 * Holds one change-log entry of the exchange model: an executed LastUpdate, a change id and a
 * deleted flag that can be unset. The class implements equality, hashing, deep copy, validation
 * and delta computation for that entry. Each of those operations hands every attribute to its own
 * AttributeEngine on the nested Engine singleton, which initialise wires to a LastUpdate class
 * engine, a BackendIdEngine typedef and a boolean engine. Validation and delta record visited
 * objects in their context, so a repeated or cyclic visit returns the stored result instead of
 * computing it again. The deleted flag is kept as a primitive plus a separate null marker, and the
 * hashing, comparison, copy, validation and delta code read both.
 */
package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.cua.domain.LastUpdate;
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

public final class ChangeLog implements ModelClass {
    private static final long serialVersionUID = 1L;

    /** Unique typeId of this class */
    public static final String TYPE_ID = "nop_event_ChangeLog";

    /** Base typeId of this class */
    public String typeId() { return TYPE_ID; }

    /** DeltaId instance of this class (in this case, the object itself) */
    public Object deltaId() { return this; }

    /** TypeId for the invoker class (in this class, invoker is ignored) */
    public String typeId(java.lang.Class<?> invokerClass) { return typeId(); }

    /**
     * Executed LastUpdate value; it is compared, copied, validated and diffed through
     * Engine.instance._executed, and a copy receives whatever that engine's deepCopy returns.
     */
    private selveria.cfmu.cua.domain.LastUpdate _executed;

    /** Set the field value */
    public void setExecuted(selveria.cfmu.cua.domain.LastUpdate _executed) { this._executed = _executed; }

    /** Get the field value */
    public selveria.cfmu.cua.domain.LastUpdate getExecuted() { return this._executed; }

    /**
     * Change identifier, handled by the typedef engine built over BackendIdEngine; it may be null,
     * which hashCode counts as 0.
     */
    private String _changeId;

    /** Set the field value */
    public void setChangeId(String _changeId) { this._changeId = _changeId; }

    /** Get the field value */
    public String getChangeId() { return this._changeId; }

    /**
     * Value of the deleted flag, meaningful only while _deletedNull is false, because
     * setDeletedNull leaves the old value in place.
     */
    private boolean _deleted;

    /**
     * Null marker for the primitive _deleted, true on a fresh instance; setDeleted clears it and
     * setDeletedNull sets it again.
     */
    private boolean _deletedNull = true;
    /** Set the field value */
    public void setDeleted(boolean _deleted) { this._deleted = _deleted; this._deletedNull = false; }

    /** Get the field value */
    public boolean getDeleted() {
        // Reading an unset flag throws instead of returning false, so callers check isDeletedNull
        // first or handle UndefinedPrimitiveFieldException.
        if (_deletedNull) throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("deleted");
        return this._deleted;
    }

    /** Set the field to "null" */
    public void setDeletedNull() { this._deletedNull = true; }

    /** Get the "null" status of the field */
    public boolean isDeletedNull() { return this._deletedNull; }

    /**
     * Adds each field's hash shifted left by 0, 4 and 8 bits in turn, and int overflow wraps
     * silently; for example a null _executed, a _changeId hashing to 3 and a set flag of true give
     * 0 + (3 << 4) + (1 << 8) = 48 + 256 = 304.
     */
    public int hashCode() {
        int code = 0;
        int shift = 0;
        code += ((_executed != null ? _executed.hashCode() : 0) << shift); shift += 4;
        code += ((_changeId != null ? _changeId.hashCode() : 0) << shift); shift += 4;
        // An unset flag counts as false here, so a stale _deleted left behind by setDeletedNull
        // does not change the hash.
        code += ((!_deletedNull && _deleted ? 1 : 0) << shift); shift += 4;
        return code;
    }

    /**
     * Only ComplexModelObject arguments can compare equal; the work is done by deepEquals with a
     * fresh IEM EqualsContext.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }

    /**
     * Version used by the validate overloads that take none; the overloads with an explicit
     * version pass that version on instead.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(java.lang.String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(java.lang.String role, NMVersion version) {
        // Builds an IEM ValidateContext under ValidationContext.DEFAULT for the given role and
        // validates against the supplied version.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a delta with a fresh IEM DeltaContext; callers that need a policy or shared
        // visited state use the two-argument overload.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Create and return a deep copy of this object.
     *
     * @return a deep copy of this object
     */
    public ChangeLog copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** Compare this object with another model object */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity matches at once; otherwise only another ChangeLog can match, attribute by
        // attribute, and the && chain stops at the first engine that reports a difference.
        boolean equals = (this == o);
        if (!equals && o instanceof ChangeLog) {
            final ChangeLog that = (ChangeLog) o;
            equals =
                Engine.instance._executed.deepEquals(this._executed, that._executed, context) &&
                Engine.instance._changeId.deepEquals(this._changeId, that._changeId, context) &&
                Engine.instance._deleted.deepEquals(this._deleted, this._deletedNull, that._deleted, that._deletedNull, context);
        }
        return equals;
    }

    /** Validate this object */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Returns the error stored by an earlier visit in the same context; because the object is
        // marked before validateClass runs, a reference cycle back to this object takes this
        // branch instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // The version check runs first so an unsupported-version error can be merged with the
        // attribute errors; this class reports support for every version.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;
        // Element-level and named validation errors are passed as null, and ClassTypeEngine.add
        // combines the version error with the attribute errors under this type id.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }
    
    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null, and each AttributeEngine.add call folds one attribute's result into the
        // list in declaration order; the deleted engine receives the null marker along with the
        // value.
        java.util.List<AttributeValidationError> errors = null;
        // Validate the _executed attribute
        errors = AttributeEngine.add(errors, Engine.instance._executed.validate(this._executed, context, version));

        // Validate the _changeId attribute
        errors = AttributeEngine.add(errors, Engine.instance._changeId.validate(this._changeId, context, version));

        // Validate the _deleted attribute
        errors = AttributeEngine.add(errors, Engine.instance._deleted.validate(this._deleted, this._deletedNull, context, version));

        return errors;
    }

    /** 
     * Copy this object 
     * 
     * @return copy 
     */ 
    public ChangeLog deepCopy(CopyContext context) {
        // Creates a fresh instance and fills it, passing the same CopyContext down to every
        // attribute engine.
        ChangeLog copy = new ChangeLog();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /** 
     * Copy the attributes of this object to another instance of the same class 
     */ 
    protected void deepCopyAttributes(ChangeLog copy, CopyContext context) {
        // Copy the attribute _executed
        copy._executed = (LastUpdate) Engine.instance._executed.deepCopy(this._executed, context);

        // Copy the attribute _changeId
        copy._changeId = (String) Engine.instance._changeId.deepCopy(this._changeId, context);

        // Copy the attribute _deleted
        copy._deleted = this._deleted;
        // The primitive flag and its null marker are copied together, so an unset flag stays unset
        // in the copy.
        copy._deletedNull = this._deletedNull;

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Memoizes by the (this, o) pair in the context, so comparing the same two objects again,
        // including through a cycle, reuses the earlier result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side gives a delta whose null component goes from false on this side to
            // true on the other.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // Different type ids yield only a type-id delta with no attribute comparison, so
                // the cast to ChangeLog below is reached only when the ids match.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ChangeLog) o, context);
                // When deltaAttributes returns null, delta stays null and nothing is recorded as
                // details for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded as details, while the pair stays marked visited
            // either way.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ChangeLog that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // A ClassDeltaPolicy registered under TYPE_ID narrows the comparison; with none, all three
        // attributes are diffed through the engines' overload that takes no algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(ChangeLog.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._executed.delta(this._executed, that._executed, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._changeId.delta(this._changeId, that._changeId, context));
            // The flag is boxed to Boolean, or passed as null when its marker is set, so the
            // engine sees an unset flag as null and never as the stale primitive.
            deltas = AttributeEngine.add(deltas, Engine.instance._deleted.delta(this._deletedNull ? null : this._deleted, that._deletedNull ? null : that._deleted, context));
        }
        else {
            // With a policy, only the attributes it contains are compared, each using the
            // TypeDeltaAlgorithm the policy assigns to it.
            if (classPolicy.containsAttribute(ChangeLog.Attributes.executed)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ChangeLog.Attributes.executed);
                deltas = AttributeEngine.add(deltas, Engine.instance._executed.delta(this._executed, that._executed, algorithm, context));
            }
            if (classPolicy.containsAttribute(ChangeLog.Attributes.changeId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ChangeLog.Attributes.changeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._changeId.delta(this._changeId, that._changeId, algorithm, context));
            }
            if (classPolicy.containsAttribute(ChangeLog.Attributes.deleted)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ChangeLog.Attributes.deleted);
                deltas = AttributeEngine.add(deltas, Engine.instance._deleted.delta(this._deletedNull ? null : this._deleted, that._deletedNull ? null : that._deleted, algorithm, context));
            }
        }

        return deltas;
    }
    /**
     * Attribute keys used in the policy lookups and given to the attribute engines; every constant
     * reports support for any version.
     */
    public enum Attributes implements Versioned {
        executed,
        changeId,
        deleted;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    public boolean isSupportedBy(NMVersion version) { return true; }
    
    
    /**
     * Singleton engine holding one AttributeEngine per attribute; the fields stay null until
     * initialise runs, and the model methods above read them through instance.
     */
    public static final class Engine 
    extends ClassEngine {

        /** Engine for the class */
        public static final Engine instance = new Engine(ChangeLog.class, false, true);


        public AttributeEngine<Attributes> _executed;
        public AttributeEngine<Attributes> _changeId;
        public AttributeEngine<Attributes> _deleted;

        /** Constructor, allows setting class as abstract or final */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // One set is shared by all three attribute engines.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            {
                // Each block registers a default type engine with empty contextual engine and
                // optionality maps, so no context-specific override is set up for that attribute.
                TypeEngine defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _executed = new AttributeEngine<Attributes>(Attributes.executed, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _changeId = new AttributeEngine<Attributes>(Attributes.changeId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _deleted = new AttributeEngine<Attributes>(Attributes.deleted, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns an empty ChangeLog whose deleted flag is unset.
         */
        public ChangeLog create() {
            return new ChangeLog();
        }
    }
}

/*
 * Holds six optional integer counters for reprocessing (invalid, reprocessed, total in system,
 * total to reprocess, unchanged, updated) and plugs them into the model framework's equality,
 * validation, copy and delta operations. Each counter is an int paired with a boolean flag that
 * marks it unset, and each framework operation walks the six pairs in the same fixed order.
 * Per-attribute work is handed to the AttributeEngine objects held by the singleton Engine, which
 * builds them in initialise. Validation and delta both record visited objects in their context, so
 * an object reached again during one walk reuses the stored result.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReprocessingCounters implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by both typeId overloads and used as the lookup key for a class
     * delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_rpl_ReprocessingCounters";

    /**
     * Attribute keys passed to the AttributeEngine constructors and to ClassDeltaPolicy lookups;
     * isSupportedBy returns true for every constant, so no counter is limited to particular
     * versions.
     */
    public enum Attributes implements Versioned { invalid, reprocessed, totalInSystem, totalToReprocess, unchanged, updated;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Each counter is stored as a primitive plus a Null flag that starts true, so a new instance
     * has all six counters unset until their setters run.
     */
    private int _invalid;
    private boolean _invalidNull = true;

    private int _reprocessed;
    private boolean _reprocessedNull = true;

    private int _totalInSystem;
    private boolean _totalInSystemNull = true;

    private int _totalToReprocess;
    private boolean _totalToReprocessNull = true;

    private int _unchanged;
    private boolean _unchangedNull = true;

    private int _updated;
    private boolean _updatedNull = true;



    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so its delta identity is this instance rather than any field
     * value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoker class and always answers with TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {

        return typeId();
    }

    /**
     * Storing a value also clears the unset flag; after setInvalid(0), isInvalidNull() is false
     * and getInvalid() returns 0.
     */
    public void setInvalid(int _invalid) {
        this._invalid = _invalid;
        this._invalidNull = false;
    }

    /**
     * Throws instead of returning the leftover primitive while the counter is unset, so callers
     * should check isInvalidNull first or be ready for UndefinedPrimitiveFieldException.
     */
    public int getInvalid() {
        if (_invalidNull) {
            throw new UndefinedPrimitiveFieldException("invalid");
        }
        return _invalid;
    }

    /**
     * Only raises the flag; the old int stays in the field and is still copied by
     * deepCopyAttributes and passed to the equality and validation engines along with the flag.
     */
    public void setInvalidNull() {
        _invalidNull = true;
    }

    public boolean isInvalidNull() {
        return _invalidNull;
    }

    public void setReprocessed(int _reprocessed) {
        this._reprocessed = _reprocessed;
        this._reprocessedNull = false;
    }

    /**
     * Same unset check as getInvalid, using the attribute name "reprocessed" in the exception.
     */
    public int getReprocessed() {
        if (_reprocessedNull) {
            throw new UndefinedPrimitiveFieldException("reprocessed");
        }
        return _reprocessed;
    }

    public void setReprocessedNull() {
        _reprocessedNull = true;
    }

    public boolean isReprocessedNull() {
        return _reprocessedNull;
    }

    public void setTotalInSystem(int _totalInSystem) {
        this._totalInSystem = _totalInSystem;
        this._totalInSystemNull = false;
    }

    public int getTotalInSystem() {
        if (_totalInSystemNull) {
            throw new UndefinedPrimitiveFieldException("totalInSystem");
        }
        return _totalInSystem;
    }

    /**
     * Marks the counter unset without zeroing the stored value, matching the other Null setters.
     */
    public void setTotalInSystemNull() {
        _totalInSystemNull = true;
    }

    public boolean isTotalInSystemNull() {
        return _totalInSystemNull;
    }

    public void setTotalToReprocess(int _totalToReprocess) {
        this._totalToReprocess = _totalToReprocess;
        this._totalToReprocessNull = false;
    }

    public int getTotalToReprocess() {
        if (_totalToReprocessNull) {
            throw new UndefinedPrimitiveFieldException("totalToReprocess");
        }
        return _totalToReprocess;
    }

    public void setTotalToReprocessNull() {
        _totalToReprocessNull = true;
    }

    public boolean isTotalToReprocessNull() {
        return _totalToReprocessNull;
    }

    public void setUnchanged(int _unchanged) {
        this._unchanged = _unchanged;
        this._unchangedNull = false;
    }

    public int getUnchanged() {
        if (_unchangedNull) {
            throw new UndefinedPrimitiveFieldException("unchanged");
        }
        return _unchanged;
    }

    public void setUnchangedNull() {
        _unchangedNull = true;
    }

    public boolean isUnchangedNull() {
        return _unchangedNull;
    }

    /**
     * Like the other setters, assigns the value and clears the unset flag in one step.
     */
    public void setUpdated(int _updated) {
        this._updated = _updated;
        this._updatedNull = false;
    }

    public int getUpdated() {
        if (_updatedNull) {
            throw new UndefinedPrimitiveFieldException("updated");
        }
        return _updated;
    }

    public void setUpdatedNull() {
        _updatedNull = true;
    }

    public boolean isUpdatedNull() {
        return _updatedNull;
    }

    /**
     * Returns the constant 0 for every instance, so any two objects that equals treats as equal
     * also share a hash code, whatever their counter values.
     */
    @Override()
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Equality is delegated to deepEquals under an IEM equality context; anything that is not a
     * ComplexModelObject, including null, is unequal.
     */
    @Override()
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Convenience path: validate(role) becomes validate(role, CURRENT_VERSION), which builds a
     * default IEM ValidateContext and reaches the memoising validate(context, version).
     */
    @Override()
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override()
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Fills in CURRENT_VERSION for a caller that already has a context.
     */
    @Override()
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts a delta walk with a fresh IEM DeltaContext, so visited pairs are tracked only within
     * this one call.
     */
    @Override()
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Copies through deepCopy with a new IEM CopyContext; the result is a separate instance with
     * the same counters and flags.
     */
    @Override()
    public ReprocessingCounters copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits to true; otherwise the other object must be a ReprocessingCounters
     * and all six value/flag pairs must match by their attribute engines, with the && chain
     * stopping at the first mismatch.
     */
    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof ReprocessingCounters) {
            ReprocessingCounters that = (ReprocessingCounters) o;
            // Each engine call receives both the raw value and the unset flag of each side, so how
            // unset counters compare is decided by the engine.
            equals = Engine.instance._invalid.deepEquals(this._invalid, this._invalidNull, that._invalid, that._invalidNull, context)
                    && Engine.instance._reprocessed.deepEquals(this._reprocessed, this._reprocessedNull, that._reprocessed, that._reprocessedNull, context)
                    && Engine.instance._totalInSystem.deepEquals(this._totalInSystem, this._totalInSystemNull, that._totalInSystem, that._totalInSystemNull, context)
                    && Engine.instance._totalToReprocess.deepEquals(this._totalToReprocess, this._totalToReprocessNull, that._totalToReprocess, that._totalToReprocessNull, context)
                    && Engine.instance._unchanged.deepEquals(this._unchanged, this._unchangedNull, that._unchanged, that._unchangedNull, context)
                    && Engine.instance._updated.deepEquals(this._updated, this._updatedNull, that._updated, that._updatedNull, context);
        }
        return equals;
    }

    /**
     * Memoises validation per object within a context: a second request for the same object
     * returns the stored error details instead of validating again.
     */
    @Override()
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validateClass runs means a re-entrant call for
            // this same object during validation takes the visited branch rather than recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Builds the class-level result from an optional unsupported-version error plus the attribute
     * errors, then combines them through ClassTypeEngine.add under this type id.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true here, so this branch never creates an error and error
        // stays null on entry to ClassTypeEngine.add.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // fill attributes errors
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or named validation errors are produced for this class, so both are
        // passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Runs each counter's engine validation in declaration order and folds every result into one
     * list through AttributeEngine.add, starting from null.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._invalid.validate(this._invalid, this._invalidNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._reprocessed.validate(this._reprocessed, this._reprocessedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._totalInSystem.validate(this._totalInSystem, this._totalInSystemNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._totalToReprocess.validate(this._totalToReprocess, this._totalToReprocessNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._unchanged.validate(this._unchanged, this._unchangedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._updated.validate(this._updated, this._updatedNull, context, version));

        return errors;
    }

    /**
     * Every version is accepted for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Per-class metadata holder; the static instance owns one AttributeEngine per counter that the
     * instance methods call into.
     */
    public static class Engine extends ClassEngine {

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Registered as a concrete, non-final class; every instance method reaches the attribute
         * engines through this single shared object.
         */
        public static final Engine instance = new Engine(ReprocessingCounters.class, false, false);

        /**
         * Assigned only in initialise, so this and the other attribute engine fields stay null
         * until initialise has run.
         */
        public AttributeEngine<Attributes> _invalid;

        public AttributeEngine<Attributes> _reprocessed;

        public AttributeEngine<Attributes> _totalInSystem;

        public AttributeEngine<Attributes> _totalToReprocess;

        public AttributeEngine<Attributes> _unchanged;

        public AttributeEngine<Attributes> _updated;

        /**
         * Builds the six attribute engines the same way: each gets its own IntTypeEngine with the
         * same arguments and fresh, empty context maps, so no counter has context-specific engines
         * or optionality.
         */
        @Override
        protected void initialise() {
            super.initialise();

            // This one set is shared by all six attribute engines, unlike the per-attribute maps
            // created below.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // New engine and maps for each attribute so no two counters share these objects.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            _invalid = new AttributeEngine(Attributes.invalid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            _reprocessed = new AttributeEngine(Attributes.reprocessed, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            _totalInSystem = new AttributeEngine(Attributes.totalInSystem, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            _totalToReprocess = new AttributeEngine(Attributes.totalToReprocess, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            _unchanged = new AttributeEngine(Attributes.unchanged, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            _updated = new AttributeEngine(Attributes.updated, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Factory used by the framework; the returned object has every counter unset.
         */
        @Override
        public ReprocessingCounters create() {
            return new ReprocessingCounters();
        }
    }

    /**
     * Creates an empty instance and then fills it, so subclasses can extend deepCopyAttributes
     * without changing this method.
     */
    @Override
    public ReprocessingCounters deepCopy(CopyContext context) {
        ReprocessingCounters copy = new ReprocessingCounters();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * All fields are primitives, so direct assignment fully separates the copy; unset flags are
     * copied too, so a counter unset in the source stays unset and its getter still throws.
     */
    protected void deepCopyAttributes(ReprocessingCounters copy, CopyContext context) {
        copy._invalid = this._invalid;
        copy._invalidNull = this._invalidNull;

        copy._reprocessed = this._reprocessed;
        copy._reprocessedNull = this._reprocessedNull;

        copy._totalInSystem = this._totalInSystem;
        copy._totalInSystemNull = this._totalInSystemNull;

        copy._totalToReprocess = this._totalToReprocess;
        copy._totalToReprocessNull = this._totalToReprocessNull;

        copy._unchanged = this._unchanged;
        copy._unchangedNull = this._unchangedNull;

        copy._updated = this._updated;
        copy._updatedNull = this._updatedNull;

    }

    /**
     * Returns null when no difference is found, a null-delta when the other object is null, a
     * type-id delta when the types differ, and otherwise a delta carrying the attribute
     * differences.
     */
    @Override()
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed on the (this, other) pair, so comparing the same two objects again
        // within one context reuses the recorded delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // This side exists and the other is null, so the null delta records left false and
            // right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Get the differences(deltas) of the attributes
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ReprocessingCounters)o, context);
                // A null list means the attribute engines reported no difference, so delta stays
                // null for equal objects.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    //Set the attribute delta list into the delta array that will be returned
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored, so for an equal pair a later visit finds no stored
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Compares counter by counter, passing null for an unset side: with this invalid unset and
     * that invalid set to 0, the engine gets null versus 0 rather than 0 versus 0.
     */
    protected List<AttributeDelta> deltaAttributes(ReprocessingCounters that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        TypeDeltaAlgorithm algorithm;
        // A policy registered under TYPE_ID narrows the comparison; without one every counter is
        // compared with the engine's default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._invalid.delta(this._invalidNull ? null : this._invalid, that._invalidNull ? null : that._invalid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._reprocessed.delta(this._reprocessedNull ? null : this._reprocessed, that._reprocessedNull ? null : that._reprocessed, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._totalInSystem.delta(this._totalInSystemNull ? null : this._totalInSystem, that._totalInSystemNull ? null : that._totalInSystem, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._totalToReprocess.delta(this._totalToReprocessNull ? null : this._totalToReprocess, that._totalToReprocessNull ? null : that._totalToReprocess, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._unchanged.delta(this._unchangedNull ? null : this._unchanged, that._unchangedNull ? null : that._unchanged, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._updated.delta(this._updatedNull ? null : this._updated, that._updatedNull ? null : that._updated, context));
        } else {
            // Under a policy only the attributes it lists are compared, each with the algorithm
            // the policy names for that attribute; a policy listing just updated yields at most
            // the updated difference.
            if (classPolicy.containsAttribute(Attributes.invalid)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.invalid);
                deltas = AttributeEngine.add(deltas, Engine.instance._invalid.delta(this._invalidNull ? null : this._invalid, that._invalidNull ? null : that._invalid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.reprocessed)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reprocessed);
                deltas = AttributeEngine.add(deltas, Engine.instance._reprocessed.delta(this._reprocessedNull ? null : this._reprocessed, that._reprocessedNull ? null : that._reprocessed, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.totalInSystem)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.totalInSystem);
                deltas = AttributeEngine.add(deltas, Engine.instance._totalInSystem.delta(this._totalInSystemNull ? null : this._totalInSystem, that._totalInSystemNull ? null : that._totalInSystem, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.totalToReprocess)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.totalToReprocess);
                deltas = AttributeEngine.add(deltas, Engine.instance._totalToReprocess.delta(this._totalToReprocessNull ? null : this._totalToReprocess, that._totalToReprocessNull ? null : that._totalToReprocess, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.unchanged)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unchanged);
                deltas = AttributeEngine.add(deltas, Engine.instance._unchanged.delta(this._unchangedNull ? null : this._unchanged, that._unchangedNull ? null : that._unchanged, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.updated)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.updated);
                deltas = AttributeEngine.add(deltas, Engine.instance._updated.delta(this._updatedNull ? null : this._updated, that._updatedNull ? null : that._updated, algorithm, context));
            }
        }
        return deltas;
    }

}

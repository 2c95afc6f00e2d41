/*
 * Models a record made of a counts calculation type, an optional effective duration and step, and
 * an array of per-period changes, and carries the exchange-model operations on it: equality,
 * validation, deep copy and delta. Each operation hands per-attribute work to the matching
 * AttributeEngine held by the singleton Engine, whose fields are only filled in its initialise
 * method. Validation and delta keep visited records in their context, so an object reached twice
 * in one pass is handled once and its stored result reused. The two int attributes each carry a
 * separate null flag, and every operation passes or copies value and flag together.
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TVNetworkImpactCountsChangesPerCalculationType implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and used as the key for the delta policy lookup in deltaAttributes; two
     * objects only get attribute-level deltas when their type ids match.
     */
    public static final String TYPE_ID = "_atfcm_TVNetworkImpactCountsChangesPerCalculationType";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself as its delta identity rather than any key derived from its
     * fields.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoking class and always answers TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private CountsCalculationType _countsCalculationType;

    public void setCountsCalculationType(CountsCalculationType _countsCalculationType) {
        this._countsCalculationType = _countsCalculationType;
    }

    public CountsCalculationType getCountsCalculationType() {
        return _countsCalculationType;
    }

    /**
     * Primitive value paired with _effectiveDurationNull; the flag starts true, so a new object
     * reports the attribute as undefined until the int setter runs.
     */
    private int _effectiveDuration;
    private boolean _effectiveDurationNull = true;

    public void setEffectiveDuration(int _effectiveDuration) {
        this._effectiveDuration = _effectiveDuration;
        _effectiveDurationNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException instead of returning the stored int while the null
     * flag is set, so callers should check isEffectiveDurationNull first.
     */
    public int getEffectiveDuration() {
        if (_effectiveDurationNull)
            throw new UndefinedPrimitiveFieldException("effectiveDuration");
        return _effectiveDuration;
    }

    /**
     * Only raises the flag; the previous int stays in the field and is still copied by deepCopy,
     * but the getter throws and deltas treat the attribute as absent.
     */
    public void setEffectiveDurationNull() {
        _effectiveDurationNull = true;
    }

    public boolean isEffectiveDurationNull() {
        return _effectiveDurationNull;
    }

    /**
     * Same value-plus-flag scheme as the effective duration: unset on construction, set by the int
     * setter, cleared again by setEffectiveStepNull.
     */
    private int _effectiveStep;
    private boolean _effectiveStepNull = true;

    public void setEffectiveStep(int _effectiveStep) {
        this._effectiveStep = _effectiveStep;
        _effectiveStepNull = false;
    }

    public int getEffectiveStep() {
        if (_effectiveStepNull)
            throw new UndefinedPrimitiveFieldException("effectiveStep");
        return _effectiveStep;
    }

    public void setEffectiveStepNull() {
        _effectiveStepNull = true;
    }

    public boolean isEffectiveStepNull() {
        return _effectiveStepNull;
    }

    /**
     * Setter and getter pass the array reference through as is, so later changes to the caller's
     * array show up in this object.
     */
    private NetworkImpactTVCountsChangesPerChangedPeriod[] _changesPerPeriod;

    public void setChangesPerPeriod(NetworkImpactTVCountsChangesPerChangedPeriod[] _changesPerPeriod) {
        this._changesPerPeriod = _changesPerPeriod;
    }

    public NetworkImpactTVCountsChangesPerChangedPeriod[] getChangesPerPeriod() {
        return _changesPerPeriod;
    }

    /**
     * Returns 0 for every instance, so any two objects that equals treats as equal share a hash
     * code regardless of their field values.
     */
    @Override
    public int hashCode() {
        int code = 0;
        
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    /**
     * Version 24.0.0, used by the validate overloads that take no version argument.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * The four attribute constants, each reported as supported in every version; deltaAttributes
     * uses them to ask the class policy which attributes to compare.
     */
    public enum Attributes implements Versioned {
        countsCalculationType, effectiveDuration, effectiveStep, changesPerPeriod;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, so validateClass never records an unsupported-version error for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public TVNetworkImpactCountsChangesPerCalculationType copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity wins first; otherwise o must be this class and all four attributes must match
        // through their engines, checked left to right and stopping at the first mismatch.
        boolean equals = (this == o);
        if (!equals && o instanceof TVNetworkImpactCountsChangesPerCalculationType) {
            TVNetworkImpactCountsChangesPerCalculationType that = (TVNetworkImpactCountsChangesPerCalculationType) o;
            // The int attributes pass both value and null flag for each side, so an unset
            // attribute and a stored value are both visible to the engine comparison.
            equals = Engine.instance._countsCalculationType.deepEquals(this._countsCalculationType,
                    that._countsCalculationType, context) && Engine.instance._effectiveDuration.deepEquals(
                    this._effectiveDuration, this._effectiveDurationNull, that._effectiveDuration,
                    that._effectiveDurationNull, context) && Engine.instance._effectiveStep.deepEquals(
                    this._effectiveStep, this._effectiveStepNull, that._effectiveStep, that._effectiveStepNull,
                    context) && Engine.instance._changesPerPeriod.deepEquals(this._changesPerPeriod,
                    that._changesPerPeriod, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // setVisited runs before validateClass, so if the object graph leads back to this object
        // during its own validation, the visited branch is taken instead of recursing again.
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
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected even when the version check produced a class error, and
        // ClassTypeEngine.add combines both under this typeId; element and message errors are
        // passed as null because this class defines none.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts from null and lets AttributeEngine.add accumulate each attribute's result in
        // declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._countsCalculationType.validate(_countsCalculationType,
                context, version));
        errors = AttributeEngine.add(errors, Engine.instance._effectiveDuration.validate(_effectiveDuration,
                _effectiveDurationNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._effectiveStep.validate(_effectiveStep,
                _effectiveStepNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._changesPerPeriod.validate(_changesPerPeriod, context,
                version));
        return errors;
    }

    @Override
    public TVNetworkImpactCountsChangesPerCalculationType deepCopy(CopyContext context) {
        // Builds an empty instance and fills it through deepCopyAttributes with the caller's copy
        // context.
        TVNetworkImpactCountsChangesPerCalculationType copy = new TVNetworkImpactCountsChangesPerCalculationType();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TVNetworkImpactCountsChangesPerCalculationType copy, CopyContext context) {
        // The enum and the array go through their attribute engines with the shared context; the
        // two ints and their null flags are copied directly, so an unset attribute stays unset in
        // the copy.
        copy._countsCalculationType = (CountsCalculationType) Engine.instance._countsCalculationType.deepCopy(
                this._countsCalculationType, context);
        copy._effectiveDuration = this._effectiveDuration;
        copy._effectiveDurationNull = this._effectiveDurationNull;
        copy._effectiveStep = this._effectiveStep;
        copy._effectiveStepNull = this._effectiveStepNull;
        copy._changesPerPeriod = (NetworkImpactTVCountsChangesPerChangedPeriod[]) Engine.instance._changesPerPeriod
                .deepCopy(this._changesPerPeriod, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited state is keyed by the pair of objects, so comparing this instance against two
        // different objects is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing counterpart yields only a null delta, recording FALSE for this side and
            // TRUE for the other, with no attribute comparison.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (TVNetworkImpactCountsChangesPerCalculationType) o, context);
                // A null list means no compared attribute produced a delta; delta then stays null,
                // so a null result from this method means no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored for the pair; when nothing differed the pair is
            // marked visited but has no stored details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TVNetworkImpactCountsChangesPerCalculationType that,
            DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy registered for TYPE_ID all four attributes are compared through the
        // engines' plain delta call; with a policy, only the attributes it contains are compared,
        // each with the algorithm it names.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._countsCalculationType.delta(_countsCalculationType,
                    that._countsCalculationType, context));
            // An unset int is passed as null and a set one via Integer.valueOf, so an unset
            // duration against a set 5 compares null with 5 rather than the stale stored int.
            deltas = AttributeEngine.add(deltas, Engine.instance._effectiveDuration.delta(_effectiveDurationNull ? null
                    : Integer.valueOf(_effectiveDuration), that._effectiveDurationNull ? null : Integer
                    .valueOf(that._effectiveDuration), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._effectiveStep.delta(_effectiveStepNull ? null
                    : Integer.valueOf(_effectiveStep), that._effectiveStepNull ? null : Integer
                    .valueOf(that._effectiveStep), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._changesPerPeriod.delta(_changesPerPeriod,
                    that._changesPerPeriod, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.countsCalculationType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
                deltas = AttributeEngine.add(deltas, Engine.instance._countsCalculationType.delta(_countsCalculationType,
                        that._countsCalculationType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.effectiveDuration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.effectiveDuration);
                deltas = AttributeEngine.add(deltas, Engine.instance._effectiveDuration.delta(
                        _effectiveDurationNull ? null : Integer.valueOf(_effectiveDuration),
                        that._effectiveDurationNull ? null : Integer.valueOf(that._effectiveDuration), algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.effectiveStep)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.effectiveStep);
                deltas = AttributeEngine.add(deltas, Engine.instance._effectiveStep.delta(
                        _effectiveStepNull ? null : Integer.valueOf(_effectiveStep),
                        that._effectiveStepNull ? null : Integer.valueOf(that._effectiveStep), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.changesPerPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.changesPerPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._changesPerPeriod.delta(_changesPerPeriod,
                        that._changesPerPeriod, algorithm, context));
            }
        }
        return deltas;
    }

    public static class Engine extends ClassEngine {

        /**
         * Single engine created with this class and two false flags; the four attribute engine
         * fields below stay null until initialise runs.
         */
        public static final Engine instance = new Engine(TVNetworkImpactCountsChangesPerCalculationType.class, false,
                false);
        public AttributeEngine<Attributes> _countsCalculationType;
        public AttributeEngine<Attributes> _effectiveDuration;
        public AttributeEngine<Attributes> _effectiveStep;
        public AttributeEngine<Attributes> _changesPerPeriod;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One affectingContexts set is shared by all four attribute engines, while each
            // attribute gets its own fresh, empty contextual engine and optionality maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // countsCalculationType is checked through the CountsCalculationType enum engine.
            TypeEngine defaultEngine = new EnumTypeEngine(CountsCalculationType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _countsCalculationType = new AttributeEngine<Attributes>(Attributes.countsCalculationType, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Both effectiveDuration and effectiveStep use the LargeElapsedTime typedef engine, so
            // they are held to the same value rules.
            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _effectiveDuration = new AttributeEngine<Attributes>(Attributes.effectiveDuration, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _effectiveStep = new AttributeEngine<Attributes>(Attributes.effectiveStep, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            // changesPerPeriod uses an array engine whose elements go through the class engine of
            // NetworkImpactTVCountsChangesPerChangedPeriod.
            defaultEngine = new ArrayTypeEngine(1, null, false, false, false, false, new ClassTypeEngine(
                    NetworkImpactTVCountsChangesPerChangedPeriod.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _changesPerPeriod = new AttributeEngine<Attributes>(Attributes.changesPerPeriod, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public TVNetworkImpactCountsChangesPerCalculationType create() {
            return new TVNetworkImpactCountsChangesPerCalculationType();
        }
    }
}

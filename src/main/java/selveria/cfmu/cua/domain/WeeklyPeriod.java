/*
 * Holds a weekly period as four attributes that may each be null: two DayOfWeek values (tilDay,
 * wefDay) and two TimeOfDay values (tilTime, wefTime), with plain setters and getters. Equality,
 * validation, copying and delta computation all hand each attribute to its own AttributeEngine in
 * the nested Engine singleton, always in the order tilDay, wefDay, tilTime, wefTime. Validation
 * and delta record visited objects in their context, so a shared or cyclic object graph is
 * processed once per pass. The short overloads build an IEM context and use the current version,
 * then forward to the full forms.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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

public class WeeklyPeriod implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_WeeklyPeriod";

    /**
     * The constant names must match a typeId string exactly, because discriminator resolves them
     * with valueOf.
     */
    public enum Discriminator {

        _WeeklyPeriod,

        _ConstrainedWeeklyPeriod
    }

    /**
     * Resolves the type id reported for the WeeklyPeriod class to a constant: a plain WeeklyPeriod
     * reports "_WeeklyPeriod" and yields Discriminator._WeeklyPeriod. An id matching no constant
     * makes valueOf throw IllegalArgumentException, and a null value fails with
     * NullPointerException on the typeId call.
     */
    public static Discriminator discriminator(WeeklyPeriod value) {
        return Discriminator.valueOf(value.typeId(WeeklyPeriod.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so delta matching goes by object identity rather than by
     * attribute values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoking class and returns the same id as typeId().
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Each attribute field starts null. The copy, equality and delta code read and write the
     * fields directly, not through the setters.
     */
    private DayOfWeek _tilDay;

    public void setTilDay(DayOfWeek _tilDay) {
        this._tilDay = _tilDay;
    }

    public DayOfWeek getTilDay() {
        return this._tilDay;
    }

    private DayOfWeek _wefDay;

    public void setWefDay(DayOfWeek _wefDay) {
        this._wefDay = _wefDay;
    }

    public DayOfWeek getWefDay() {
        return this._wefDay;
    }

    private TimeOfDay _tilTime;

    public void setTilTime(TimeOfDay _tilTime) {
        this._tilTime = _tilTime;
    }

    public TimeOfDay getTilTime() {
        return this._tilTime;
    }

    private TimeOfDay _wefTime;

    public void setWefTime(TimeOfDay _wefTime) {
        this._wefTime = _wefTime;
    }

    public TimeOfDay getWefTime() {
        return this._wefTime;
    }

    public WeeklyPeriod() {
        super();
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals whatever the attribute
     * values, though all instances land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        int code=0;
        return code;
    }

    /**
     * Any argument that is not a ComplexModelObject, null included, is unequal; otherwise the
     * result is deepEquals under a fresh IEM EqualsContext.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) return deepEquals((ComplexModelObject) o,new EqualsContext(ExchangeModelType.IEM));
        else return false;
    }

    /**
     * Version 24.0.0, used by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in an IEM ValidateContext with the DEFAULT validation context before running
     * the full validation.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public WeeklyPeriod copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits to true. Otherwise the other object must be a WeeklyPeriod and every
     * attribute pair must pass its engine's deepEquals, with && stopping at the first mismatch. A
     * non-WeeklyPeriod, null included, compares false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof WeeklyPeriod) {
            WeeklyPeriod that = (WeeklyPeriod) o;
            equals = (Engine.instance._tilDay.deepEquals(this._tilDay, that._tilDay, context))
                && (Engine.instance._wefDay.deepEquals(this._wefDay, that._wefDay, context))
                && (Engine.instance._tilTime.deepEquals(this._tilTime, that._tilTime, context))
                && (Engine.instance._wefTime.deepEquals(this._wefTime, that._wefTime, context))
                ;
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited check comes first, so an object reached twice in one pass, or reached again
        // through a cycle, returns its stored result instead of being validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object before validating means a re-entry during validateClass takes the
            // visited branch rather than recursing without end.
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines an optional unsupported-version error with the attribute errors through
     * ClassTypeEngine.add, passing null for the element errors and the extra validation errors
     * because none are produced. Because isSupportedBy accepts every version here, the version
     * branch is never entered for this class.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    /**
     * Starts from a null list and lets AttributeEngine.add fold in each engine's result, in the
     * order tilDay, wefDay, tilTime, wefTime.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._tilDay.validate(this._tilDay, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._wefDay.validate(this._wefDay, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tilTime.validate(this._tilTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._wefTime.validate(this._wefTime, context, version));
        return errors;
    }

    @Override
    public WeeklyPeriod deepCopy(CopyContext context) {
        // Makes a blank instance and fills it through deepCopyAttributes, which is protected and
        // so can be overridden.
        WeeklyPeriod copy = new WeeklyPeriod();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(WeeklyPeriod copy, CopyContext context) {
        // Each value is copied by its attribute engine with the shared context, then cast back to
        // the field's type.
        copy._tilDay = (DayOfWeek) Engine.instance._tilDay.deepCopy(this._tilDay,context);
        copy._wefDay = (DayOfWeek) Engine.instance._wefDay.deepCopy(this._wefDay,context);
        copy._tilTime = (TimeOfDay) Engine.instance._tilTime.deepCopy(this._tilTime,context);
        copy._wefTime = (TimeOfDay) Engine.instance._wefTime.deepCopy(this._wefTime,context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched just above. If deltaAttributes
                // returns null, the delta stays null.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((WeeklyPeriod) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair with no difference stays marked visited
            // but has no recorded details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(WeeklyPeriod that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID narrows the comparison. Without one, all four
        // attributes are compared with their default algorithms. With one, only the attributes it
        // contains are compared, each with the algorithm it names; for example, a policy holding
        // just tilDay ignores the other three.
        ClassDeltaPolicy classPolicy = context.getPolicy(WeeklyPeriod.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._tilDay.delta(this._tilDay, that._tilDay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._wefDay.delta(this._wefDay, that._wefDay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tilTime.delta(this._tilTime, that._tilTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._wefTime.delta(this._wefTime, that._wefTime, context));
        } else {
            if (classPolicy.containsAttribute(WeeklyPeriod.Attributes.tilDay)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(WeeklyPeriod.Attributes.tilDay);
                deltas = AttributeEngine.add(deltas, Engine.instance._tilDay.delta(this._tilDay, that._tilDay, algorithm, context));
            }
            if (classPolicy.containsAttribute(WeeklyPeriod.Attributes.wefDay)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(WeeklyPeriod.Attributes.wefDay);
                deltas = AttributeEngine.add(deltas, Engine.instance._wefDay.delta(this._wefDay, that._wefDay, algorithm, context));
            }
            if (classPolicy.containsAttribute(WeeklyPeriod.Attributes.tilTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(WeeklyPeriod.Attributes.tilTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._tilTime.delta(this._tilTime, that._tilTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(WeeklyPeriod.Attributes.wefTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(WeeklyPeriod.Attributes.wefTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._wefTime.delta(this._wefTime, that._wefTime, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Keys used by the delta policy and the attribute engines; every constant reports support for
     * any version.
     */
    public enum Attributes implements Versioned {

        tilDay,
        wefDay,
        tilTime,
        wefTime,
        ;

        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;

            return(supported);
        }
    }

    /**
     * Accepts every version, so validateClass never records an unsupported-version error for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;

        return(supported);
    }

    /**
     * Singleton holding one AttributeEngine per attribute; the instance methods above reach the
     * engines through Engine.instance.
     */
    public static class Engine extends ClassEngine {

        public static final Engine instance = new Engine(WeeklyPeriod.class, false, false);
        /**
         * These fields stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _tilDay;
        public AttributeEngine<Attributes> _wefDay;
        public AttributeEngine<Attributes> _tilTime;
        public AttributeEngine<Attributes> _wefTime;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new EnumTypeEngine(DayOfWeek.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._tilDay = new AttributeEngine<Attributes>(Attributes.tilDay, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(DayOfWeek.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._wefDay = new AttributeEngine<Attributes>(Attributes.wefDay, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(TimeOfDay.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._tilTime = new AttributeEngine<Attributes>(Attributes.tilTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(TimeOfDay.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._wefTime = new AttributeEngine<Attributes>(Attributes.wefTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public WeeklyPeriod create() {
            return new WeeklyPeriod();
        }
    }
}

/*
 * Holds the period shared by a family of environment object states and supplies the validation,
 * deep-equality, deep-copy and delta support for that one attribute. Public entry points such as
 * equals, validate(role) and delta(o) create a fresh IEM context and hand off to the overloads
 * that take a context, which subclasses complete. The per-attribute work goes through the period
 * AttributeEngine held by the single static Engine.instance. The class is abstract, and its engine
 * refuses to create instances.
 */
package selveria.cfmu.cua.domain.env;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class EnvObjectState
        implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_EnvObjectState";
    private Period _period;

    /**
     * Constants are looked up by name against the id an instance reports, so each must be spelled
     * exactly like that id.
     */
    public static enum Discriminator
    {
      _env_tv_TrafficVolumeState,

      _env_ab_AirblockState,

      _env_ac_AircraftTypeState,

      _env_rg_RestrictionGroupState,

      _env_pt_PointState,

      _env_ut_UnitState,

      _env_az_AerodromeSetState,

      _env_rt_OtsRouteState,

      _env_rt_AbstractRouteState,

      _env_rs_AbstractRestrictionState,

      _env_vs_TrafficVolumeSetState,

      _ciam_AupState,

      _env_fw_FlowState,

      _env_rl_ReferenceLocationState,

      _env_ad_AerodromeState,

      _env_as_AirspaceState
    }

    /**
     * Uses the id returned by typeId(EnvObjectState.class). valueOf throws
     * IllegalArgumentException when no constant has that name, and the base id
     * "_env_EnvObjectState" is not one of them, so only an instance reporting a listed id yields a
     * constant. A null value throws NullPointerException.
     */
    public static Discriminator discriminator(EnvObjectState value) {
      return Discriminator.valueOf(value.typeId(EnvObjectState.class));
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Uses the instance itself, not a key field, as the identity for delta matching.
        return this;
    }

    /**
     * Ignores invokerClass and reports the same id as typeId(); discriminator passes
     * EnvObjectState.class here.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public EnvObjectState() {
    }

    public void setPeriod(Period _period) {
        this._period = _period;
    }

    public Period getPeriod() {
        return _period;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with the field-based equals
        // whatever the period holds.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Null and anything that is not a ComplexModelObject are unequal; otherwise deepEquals
        // decides under a fresh IEM equals context.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version used by the overloads that take no version: 24.0.0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a context with the DEFAULT validation context and the IEM model type
        // before delegating.
        return (ClassTypeValidationError) validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Subclasses supply this overload, in which every other validate overload ends.
     */
    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a fresh IEM delta context for the comparison.
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same object gives true at once. Otherwise o must be an EnvObjectState, and only the
        // periods are compared, through the period attribute engine.
        boolean equals = this == o;
        if(!equals && o instanceof EnvObjectState) {
            EnvObjectState that = (EnvObjectState) o;
            equals = Engine.instance._period.deepEquals(this._period, that._period, context);
        }
        return equals;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy is always true here, so this branch fires only when a subclass overrides
        // it. The error then records the version text produced by version.format(3).
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered even when the version check failed. ClassTypeEngine.add
        // merges them with the version error under this type id, and the element and string-keyed
        // error slots are passed as null.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // errors starts as null, and AttributeEngine.add returns the list to carry forward
        // together with the period's validation result.
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._period.validate(this._period, context, version));

        return errors;
    }

    protected void deepCopyAttributes(EnvObjectState copy, CopyContext context) {
        // Copies the period through its attribute engine, using the shared copy context, into a
        // copy that the caller has already created.
        copy._period = (Period) Engine.instance._period.deepCopy(this._period, context);
    }

    protected List<AttributeDelta> deltaAttributes(EnvObjectState that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // A policy registered for this type id narrows the comparison; without one, the period is
        // always compared with the engine's default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy("_env_EnvObjectState");

        if(classPolicy == null) {
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period,  context));
        }
        else {
            // With a policy, period is compared only if the policy lists it, using the algorithm
            // the policy assigns; otherwise deltas stays null.
            if(classPolicy.containsAttribute(Attributes.period)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the attributes that delta policies and attribute engines key on; every attribute is
     * supported in every version.
     */
    public static enum Attributes implements Versioned {
        period;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;
            return supported;
        }
    }

    /**
     * Reports support for every version, so validateClass adds no unsupported-version error unless
     * a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;
        return supported;
    }

    /**
     * Per-type metadata holding one AttributeEngine per attribute, which the instance methods
     * above reach through the static instance.
     */
    public static class Engine
            extends ClassEngine {

        /**
         * Registered as abstract and not final.
         */
        public static final Engine instance = new Engine(EnvObjectState.class, true, false);

        public AttributeEngine<Attributes> _period;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._period = new AttributeEngine<Attributes>(Attributes.period, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


        }

        public EnvObjectState create() {
            // Always throws EngineException because the type is registered as abstract.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.EnvObjectState\\'");
        }

    }
}

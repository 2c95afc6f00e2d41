/*
 * Holds a regulation rate as two nested model objects, a period and a regulated rate, and hands
 * every generic operation to the nested Engine singleton. Equality, validation, deep copy and
 * delta all visit the period first and the rate second, each through the matching AttributeEngine
 * on Engine.instance. Validation caches its result per object, and delta per object pair, in the
 * context they receive, so a repeated visit returns the stored result. Overloads without a context
 * create an IEM one, and those without a version fall back to CURRENT_VERSION. Engine.instance
 * must have run initialise before any of these calls, since the attribute engines are assigned
 * only there.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegulationRate implements ModelClass {

    private static final long serialVersionUID = 1L;

    /** The type id for this type. **/
    public static final String TYPE_ID = "_atfcm_RegulationRate";

    /**
     * Nested Period object, handled by a ClassTypeEngine wrapping Period's engine, so operations
     * recurse into its own fields.
     */
    private Period _period;

    /**
     * Nested ShortFlightRate object, handled the same way through ShortFlightRate's engine.
     */
    private ShortFlightRate _regulatedRate;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns this instance, making the delta id reference identity instead of a value key.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores invokerClass and returns TYPE_ID.
     */
    @SuppressWarnings("unused")
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * <p>
     * Period.</p>
     * @param _period
     */
    public void setPeriod(Period _period) {
        this._period = _period;
    }

    /**
     * <p>
     * Period.</p>
     * @return {@link Period}
     */
    public Period getPeriod() {
        return _period;
    }

    /**
     * <p>
     * Regulated rate.</p>
     * @param _regulatedRate
     */
    public void setRegulatedRate(ShortFlightRate _regulatedRate) {
        this._regulatedRate = _regulatedRate;
    }

    /**
     * <p>
     * Regulated rate.</p>
     * @return {@link ShortFlightRate}
     */
    public ShortFlightRate getRegulatedRate() {
        return _regulatedRate;
    }


    /**
     * Constant 0 for all instances, so any two that equals reports equal share a hash code
     * whatever their fields hold.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * A non-ComplexModelObject, or null, is never equal; otherwise the result is deepEquals under
     * a new IEM EqualsContext.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default version for validation when the caller supplies none; made from 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The default context is declared with the iem validation type but used as an engine context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Keeps the caller's context, and with it any objects that context already marks visited.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Creates a new IEM DeltaContext for this one comparison.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy under a new IEM CopyContext.
     */
    @Override
    public RegulationRate copy(){
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True at once for the same reference and false for anything that isn't a RegulationRate.
     * Otherwise period and rate must both match, and the rate is skipped once the period differs.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof RegulationRate) {
            RegulationRate that = (RegulationRate) o;
            equals = Engine.instance._period.deepEquals(_period, that._period, context) &&
                     Engine.instance._regulatedRate.deepEquals(_regulatedRate, that._regulatedRate, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // On a second visit the error saved the first time is returned unchanged.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validating, so a cycle back to this object ends at the visited check.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Gathers an unsupported-version error, if isSupportedBy rejects the version, together with
     * the two attribute errors. ClassTypeEngine.add then combines them under this type id, with
     * null element and keyed error slots.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list begins null and is replaced with AttributeEngine.add's return value after period
     * and then rate are validated.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulatedRate.validate(_regulatedRate, context, version));
        return errors;
    }

    @Override
    public RegulationRate deepCopy(CopyContext context) {
        RegulationRate copy = new RegulationRate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each nested value goes through its own engine's deepCopy and is cast back to its field type.
     */
    protected void deepCopyAttributes(RegulationRate copy, CopyContext context) {
        copy._period = (Period) Engine.instance._period.deepCopy(_period, context);
        copy._regulatedRate = (ShortFlightRate) Engine.instance._regulatedRate.deepCopy(_regulatedRate, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The context keys visits on the (this, o) pair, so the same object compared against
        // another partner counts as a separate visit.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Missing other side: a null-state delta with left FALSE for this object and right
            // TRUE for the absent one.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RegulationRate) o, context);
                // If deltaAttributes returns null, no ClassTypeDelta is built and this method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // The pair's details are stored only when a delta was produced.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy registered under TYPE_ID, both attributes use their default algorithms. A
     * policy restricts comparison to the attributes it contains, each with the algorithm it gives;
     * a policy holding only period, for example, leaves regulatedRate unchecked.
     */
    protected List<AttributeDelta> deltaAttributes(RegulationRate that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulatedRate.delta(_regulatedRate, that._regulatedRate, context));
        } else {
            if (classPolicy.containsAttribute(RegulationRate.Attributes.period)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RegulationRate.Attributes.period);
                deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));
            }
            if (classPolicy.containsAttribute(RegulationRate.Attributes.regulatedRate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RegulationRate.Attributes.regulatedRate);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulatedRate.delta(_regulatedRate, that._regulatedRate, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys passed to the engines and looked up in delta policies; each returns true for
     * any version.
     */
    public static enum Attributes implements Versioned {

        period,
        regulatedRate;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Accepts every version; validateClass calls this before checking attributes.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Singleton with one AttributeEngine per attribute, read directly by the instance methods; its
     * fields are null until initialise assigns them.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(RegulationRate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        public AttributeEngine<Attributes> _period;

        public AttributeEngine<Attributes> _regulatedRate;


        @Override
        protected void initialise() {
            super.initialise();
            // Shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
                // Empty maps: no context-specific engine or presence rule is registered for this
                // attribute.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _period = new AttributeEngine(RegulationRate.Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(ShortFlightRate.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _regulatedRate = new AttributeEngine(RegulationRate.Attributes.regulatedRate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a new instance with both attributes null.
         */
        @Override
        public RegulationRate create() {
            return new RegulationRate();
        }
    }
}

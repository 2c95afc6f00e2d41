/*
 * Models a daily regulation type that adds a date and a regulation filter to the fields of
 * AdpIdReg, and supplies deep equality, validation, deep copy and delta computation for them.
 * Every operation runs the superclass step before it handles the two own fields through the
 * AttributeEngine objects kept by the singleton Engine.instance, which Engine.initialise creates.
 * Validation and delta computation remember visited objects or (this, other) pairs in their
 * context, so shared or cyclic references are handled once and later visits return the stored
 * result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AdpIdDailyReg extends AdpIdReg {
    private static final long serialVersionUID = 1;

    /**
     * Returned by typeId() and used as the lookup key for this class's delta policy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_AdpIdDailyReg";

    private Date _date;

    private RegulationFilter _regulationFilter;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity; no key is derived from date or regulationFilter.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Gives TYPE_ID to this class and to its direct superclass AdpIdReg; for example, an invoker
     * of AdpIdReg.class gets "_atfcm_AdpIdDailyReg", and any other class goes to the superclass
     * answer.
     */
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == AdpIdDailyReg.class || invokerClass == AdpIdDailyReg.class
                .getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setDate(Date _date) {
        this._date = _date;
    }

    public Date getDate() {
        return _date;
    }

    public void setRegulationFilter(RegulationFilter _regulationFilter) {
        this._regulationFilter = _regulationFilter;
    }

    public RegulationFilter getRegulationFilter() {
        return _regulationFilter;
    }

    /**
     * Neither date nor regulationFilter enters the hash, so objects that differ only in those
     * fields share a hash code while equality still separates them.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Always copies under an IEM exchange-model context.
     */
    public AdpIdDailyReg copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Same reference means equal; otherwise super.deepEquals and an AdpIdDailyReg type check must
     * both pass before date and then regulationFilter are compared, and a date mismatch skips the
     * filter comparison.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context) && o instanceof AdpIdDailyReg) {
                AdpIdDailyReg that = (AdpIdDailyReg) o;
                equals = Engine.instance._date.deepEquals(this._date, that._date, context)
                        && Engine.instance._regulationFilter.deepEquals(this._regulationFilter,
                                that._regulationFilter, context);
            }
        }
        return equals;
    }

    /**
     * The first visit validates and stores the result in the context; any later visit in the same
     * context returns the stored error unchanged.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Setting the visited mark before validateClass runs keeps a cycle that returns to
            // this object from starting a second validation.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines the superclass error with this class's attribute errors under TYPE_ID; no
     * element-level or named errors are added here, so both of those arguments are null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
            NMVersion version) {
        // Starts as null; each AttributeEngine.add result is assigned back, first for date and
        // then for regulationFilter.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._date.validate(_date, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulationFilter.validate(_regulationFilter, context,
                version));
        return errors;
    }

    /**
     * Builds an empty AdpIdDailyReg and lets deepCopyAttributes fill in the superclass and own
     * fields.
     */
    public AdpIdDailyReg deepCopy(CopyContext context) {
        AdpIdDailyReg copy = new AdpIdDailyReg();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AdpIdDailyReg copy, CopyContext context) {
        // The superclass copy must run first so that the inherited fields are filled before the
        // own fields are copied through their engines with the same context.
        super.deepCopyAttributes(copy, context);
        copy._date = (Date) Engine.instance._date.deepCopy(this._date, context);
        copy._regulationFilter = (RegulationFilter) Engine.instance._regulationFilter.deepCopy(this._regulationFilter, context);
    }

    /**
     * Produces null when the two objects do not differ; each (this, o) pair is checked and cached
     * in the context before any comparison.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Against a null counterpart, only a null delta with left false and right true is
            // produced.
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
                // The type ids already match here, which is what the cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AdpIdDailyReg) o,
                        context);
                // If no attribute produced a delta, the list is null, delta stays null and nothing
                // is cached for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Superclass deltas are gathered first. Without a policy for TYPE_ID, date and
     * regulationFilter are both compared by default; with a policy, each is compared only if the
     * policy contains it, using the algorithm the policy supplies for that attribute.
     */
    protected List<AttributeDelta> deltaAttributes(AdpIdDailyReg that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._date,
                    that._date, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationFilter.delta(
                    this._regulationFilter, that._regulationFilter, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.date)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.date);
                deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._date,
                        that._date, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationFilter)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.regulationFilter);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationFilter.delta(
                        this._regulationFilter, that._regulationFilter, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute names that a delta policy uses to select what to compare; every NMVersion supports
     * both.
     */
    public static enum Attributes implements Versioned {
        date, regulationFilter;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    /**
     * Support does not depend on the NMVersion passed in.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Keeps the per-attribute engines used by every instance method through the static singleton.
     */
    public static class Engine extends AdpIdReg.Engine {
        /**
         * Singleton engine for this type, marked neither abstract nor final.
         */
        public static final Engine instance = new Engine(AdpIdDailyReg.class, false, false);

        public AttributeEngine<Attributes> _date;

        public AttributeEngine<Attributes> _regulationFilter;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * After the superclass engines, builds a class engine over Date for date and an enum
         * engine over RegulationFilter for regulationFilter; both attributes share one
         * affectingContexts set but receive separate, empty contextual maps.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _date = new AttributeEngine<Attributes>(Attributes.date, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(RegulationFilter.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // regulationFilter, like date, is built with false as the second argument.
            _regulationFilter = new AttributeEngine<Attributes>(Attributes.regulationFilter, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a fresh instance with date and regulationFilter unset.
         */
        public AdpIdDailyReg create() {
            return new AdpIdDailyReg();
        }
    }
}

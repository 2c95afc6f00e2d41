/*
 * Models a daily list type that adds a plan date, a plan status and a frozen date time to the
 * fields of AdpIdAdpList, and supplies deep equality, validation, deep copy and delta computation
 * for them. Each of these operations runs the superclass step first and then handles the three own
 * fields through the AttributeEngine objects held by the singleton Engine.instance.
 * Engine.initialise creates those engines. Validation and delta computation record visited objects
 * or (this, other) pairs in their context, so shared or cyclic references are processed once and
 * later visits reuse the stored result.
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AdpIdDailyAdpList extends AdpIdAdpList {
    private static final long serialVersionUID = 1;

    /**
     * Type identifier returned by typeId() and used as the key when deltaAttributes looks up a
     * delta policy for this class.
     */
    public static final String TYPE_ID = "_atfcm_AdpIdDailyAdpList";

    private Date _plan;

    private StatusYesNo _planStatus;

    private DateTime _frozenDate;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself as its delta identity rather than a key built from its attribute
     * values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when the invoker is this class or its direct superclass AdpIdAdpList, and
     * defers to the superclass for any other class; for example, both AdpIdDailyAdpList.class and
     * AdpIdAdpList.class get "_atfcm_AdpIdDailyAdpList".
     */
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == AdpIdDailyAdpList.class || invokerClass == AdpIdDailyAdpList.class.getSuperclass()) ? TYPE_ID
                : super.typeId(invokerClass);
    }

    public void setPlan(Date _plan) {
        this._plan = _plan;
    }

    public Date getPlan() {
        return _plan;
    }

    public void setPlanStatus(StatusYesNo _planStatus) {
        this._planStatus = _planStatus;
    }

    public StatusYesNo getPlanStatus() {
        return _planStatus;
    }

    public void setFrozenDate(DateTime _frozenDate) {
        this._frozenDate = _frozenDate;
    }

    public DateTime getFrozenDate() {
        return _frozenDate;
    }

    /**
     * Only the superclass hash is used, so plan, planStatus and frozenDate never change the hash
     * code; objects that differ only in these fields hash alike, which stays consistent with
     * equality.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Copies under an IEM exchange-model context; call deepCopy directly to copy under a different
     * context.
     */
    public AdpIdDailyAdpList copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identical references are equal at once; otherwise the superclass fields must match and o
     * must be an AdpIdDailyAdpList, and then plan, planStatus and frozenDate are compared in that
     * order, with && stopping at the first mismatch.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context) && o instanceof AdpIdDailyAdpList) {
                AdpIdDailyAdpList that = (AdpIdDailyAdpList) o;
                equals = Engine.instance._plan.deepEquals(this._plan, that._plan, context)
                        && Engine.instance._planStatus.deepEquals(this._planStatus, that._planStatus, context)
                        && Engine.instance._frozenDate.deepEquals(this._frozenDate, that._frozenDate,
                                context);
            }
        }
        return equals;
    }

    /**
     * Results are memoised per object in the context, so a second visit returns the stored error
     * instead of validating again.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validating it means a reference cycle that leads
            // back here stops at the wasVisited check instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // The outcome is stored whatever it is, so later visits in the same context return
            // exactly this result.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges the superclass error with this class's attribute errors under this class's type id;
     * this class adds no element-level or named validation errors, hence the two null arguments.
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
        // The list starts as null, and the result of each AttributeEngine.add call replaces it, so
        // it is returned exactly as the last add leaves it.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._plan.validate(_plan, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._planStatus.validate(_planStatus, context,
                version));
        errors = AttributeEngine.add(errors, Engine.instance._frozenDate.validate(_frozenDate, context,
                version));
        return errors;
    }

    /**
     * Creates an empty instance and fills it through deepCopyAttributes, so the superclass and own
     * fields are copied by the same chain of calls.
     */
    public AdpIdDailyAdpList deepCopy(CopyContext context) {
        AdpIdDailyAdpList copy = new AdpIdDailyAdpList();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AdpIdDailyAdpList copy, CopyContext context) {
        // Superclass fields are copied first; each own field is then copied through its attribute
        // engine with the same context, and the result is cast back to the field's type.
        super.deepCopyAttributes(copy, context);
        copy._plan = (Date) Engine.instance._plan.deepCopy(this._plan, context);
        copy._planStatus = (StatusYesNo) Engine.instance._planStatus.deepCopy(this._planStatus, context);
        copy._frozenDate = (DateTime) Engine.instance._frozenDate.deepCopy(this._frozenDate, context);
    }

    /**
     * Returns null when nothing differs; the result for each (this, o) pair is cached in the
     * context, so repeated or cyclic comparisons reuse it.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart is reported as a single null delta with left false and right
            // true, without comparing attributes.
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
                // The cast relies on the equal type ids checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AdpIdDailyAdpList) o,
                        context);
                // A null list means no attribute differed; delta then stays null, and the check
                // below stores nothing in the context.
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
     * Superclass deltas come first. With no policy for TYPE_ID, every own attribute is compared
     * with its engine's default delta. With a policy, only the attributes it contains are
     * compared, each with the algorithm the policy gives for it, so an attribute the policy leaves
     * out never appears in the result.
     */
    protected List<AttributeDelta> deltaAttributes(AdpIdDailyAdpList that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._plan.delta(this._plan,
                    that._plan, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._planStatus.delta(this._planStatus,
                    that._planStatus, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._frozenDate.delta(this._frozenDate,
                    that._frozenDate, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.plan)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.plan);
                deltas = AttributeEngine.add(deltas, Engine.instance._plan.delta(this._plan,
                        that._plan, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.planStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.planStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._planStatus.delta(this._planStatus,
                        that._planStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.frozenDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.frozenDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._frozenDate.delta(this._frozenDate,
                        that._frozenDate, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the own attributes so that a delta policy can select them; each attribute is supported
     * by every NMVersion.
     */
    public static enum Attributes implements Versioned {
        plan, planStatus, frozenDate;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    /**
     * The type as a whole reports support for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per own attribute; every instance method above reaches them
     * through the shared static instance.
     */
    public static class Engine extends AdpIdAdpList.Engine {
        /**
         * Created once, when the class is initialised, with both isAbstract and isFinal set to
         * false.
         */
        public static final Engine instance = new Engine(AdpIdDailyAdpList.class, false, false);

        public AttributeEngine<Attributes> _plan;

        public AttributeEngine<Attributes> _planStatus;

        public AttributeEngine<Attributes> _frozenDate;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds the superclass engines first, then a class engine over Date for plan, an enum
         * engine over StatusYesNo for planStatus and a class engine over DateTime for frozenDate.
         * All three share the single affectingContexts set, while each gets its own new, empty
         * maps of contextual engines and optionality.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _plan = new AttributeEngine<Attributes>(Attributes.plan, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _planStatus = new AttributeEngine<Attributes>(Attributes.planStatus, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // frozenDate is the only attribute in this class built with true as the second
            // argument; plan and planStatus pass false.
            _frozenDate = new AttributeEngine<Attributes>(Attributes.frozenDate, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new instance whose own fields are all null.
         */
        public AdpIdDailyAdpList create() {
            return new AdpIdDailyAdpList();
        }
    }
}

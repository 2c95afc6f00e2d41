/*
 * Model object that extends Reply with three attributes (a query period, a last-update time and a
 * content value) and gives them deep equality, validation, deep copy and delta computation. Each
 * operation first hands off to the Reply superclass, then handles the three fields in one fixed
 * order: queryPeriod, lastUpdate, content. Per-field work goes through attribute engines held by
 * the singleton Engine.instance, which Engine.initialise builds. Validation and delta record what
 * they have visited in their context, so an object or pair reached twice is processed once.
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrAtfcmSituation extends Reply {

    private static final long serialVersionUID = 1;

    /**
     * Type identifier returned by typeId() and used as the key when looking up a per-class delta
     * policy.
     */
    public static final String TYPE_ID = "_atfcm_DbrAtfcmSituation";

    private QueryPeriod _queryPeriod;

    private DateTime _lastUpdate;

    /**
     * Typed as the abstract situation type; its engine is built from
     * AtfcmSituationAbstract.Engine.instance.
     */
    private AtfcmSituationAbstract _content;

    @Override
    public String typeId() {

        return TYPE_ID;
    }

    @Override
    public Object deltaId() {

        // The object itself serves as its delta identity, so two distinct instances never share
        // one.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {

        // Answers TYPE_ID both for this class and for its direct superclass, so a call made from
        // Reply's code on this object gets this type's id; any other invoker class is passed up to
        // the superclass.
        return invokerClass == DbrAtfcmSituation.class || invokerClass == DbrAtfcmSituation.class.getSuperclass()
                ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setQueryPeriod(QueryPeriod queryPeriod) {

        this._queryPeriod = queryPeriod;
    }

    public QueryPeriod getQueryPeriod() {

        return _queryPeriod;
    }

    public void setLastUpdate(DateTime lastUpdate) {

        this._lastUpdate = lastUpdate;
    }

    public DateTime getLastUpdate() {

        return _lastUpdate;
    }

    public void setContent(AtfcmSituationAbstract content) {

        this._content = content;
    }

    public AtfcmSituationAbstract getContent() {

        return _content;
    }

    @Override
    public int hashCode() {

        // The superclass value is returned unchanged; the three fields declared here take no part
        // in the hash.
        int code = super.hashCode();
        return code;
    }

    @Override
    public DbrAtfcmSituation copy() {

        // A fresh IEM copy context is used on each call, so nothing tracked by the context is
        // shared between separate copies.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {

        // Identical references are equal at once; otherwise the superclass must agree and the
        // other object must be this type before any field is compared.
        boolean equals = this == other;
        if (!equals && super.deepEquals(other, context) && other instanceof DbrAtfcmSituation) {
            DbrAtfcmSituation that = (DbrAtfcmSituation) other;
            // Fields are compared in order and the chain stops at the first mismatch, so content
            // is not compared once queryPeriod differs.
            equals = Engine.instance._queryPeriod.deepEquals(_queryPeriod, that._queryPeriod, context);
            equals = equals && Engine.instance._lastUpdate.deepEquals(_lastUpdate, that._lastUpdate, context);
            equals = equals && Engine.instance._content.deepEquals(_content, that._content, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion compatibilityLevel) {

        ClassTypeValidationError error = null;
        // A second visit returns the result stored on the first, so shared sub-objects are
        // validated once per context.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validation begins, so a reference cycle that leads back here
            // takes the first branch instead of recursing without end.
            context.setVisited(this);
            error = this.validateClass(context, compatibilityLevel);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion compatibilityLevel) {

        ClassTypeValidationError error = super.validateClass(context, compatibilityLevel);
        // The superclass error and this class's attribute errors are merged under this object's
        // typeId by ClassTypeEngine.add.
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context,
                compatibilityLevel);
        // These stay null, so no element-level errors or keyed validation errors are passed to the
        // merge.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion compatibilityLevel) {

        // Starts empty; AttributeEngine.add folds in each attribute's result in field order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                Engine.instance._queryPeriod.validate(_queryPeriod, context, compatibilityLevel));
        errors = AttributeEngine
                .add(errors, Engine.instance._lastUpdate.validate(_lastUpdate, context, compatibilityLevel));
        errors = AttributeEngine.add(errors, Engine.instance._content.validate(_content, context, compatibilityLevel));
        return errors;
    }

    @Override
    public DbrAtfcmSituation deepCopy(CopyContext context) {

        // The copy starts blank and gets every attribute, inherited ones included, from
        // deepCopyAttributes.
        DbrAtfcmSituation copy = new DbrAtfcmSituation();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbrAtfcmSituation copy, CopyContext context) {

        // Inherited attributes are copied first; each field below is then copied through its
        // engine with the same context and cast back to its declared type.
        super.deepCopyAttributes(copy, context);
        copy._queryPeriod = (QueryPeriod) Engine.instance._queryPeriod.deepCopy(this._queryPeriod, context);
        copy._lastUpdate = (DateTime) Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
        copy._content = (AtfcmSituationAbstract) Engine.instance._content.deepCopy(this._content, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject right, DeltaContext context) {

        ClassTypeDelta delta = null;
        // Visits are keyed on the pair of objects, so one left object compared against different
        // right objects is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing right side is reported only as a null-state change: left not null (FALSE),
            // right null (TRUE).
            if (right == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(right.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((DbrAtfcmSituation) right, context);
                // A null list leaves delta null, meaning no difference, and nothing is stored for
                // this pair below.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    // The list is copied into an array of exactly its size, as the delta object
                    // takes an array.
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

    protected List<AttributeDelta> deltaAttributes(DbrAtfcmSituation right, DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(right, context);
        // A policy registered under TYPE_ID limits which attributes are compared and how; with no
        // policy, all three are compared with default algorithms.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, right._queryPeriod,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, right._lastUpdate,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._content.delta(_content, right._content, context));
        } else {
            // With a policy, only the attributes it names are compared. For example, a policy
            // naming only content can add at most a content delta to whatever the superclass
            // returned.
            if (classPolicy.containsAttribute(Attributes.queryPeriod)) {
                TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod,
                        right._queryPeriod, deltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
                TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate,
                        right._lastUpdate, deltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.content)) {
                TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.content);
                deltas = AttributeEngine.add(deltas, Engine.instance._content.delta(_content, right._content,
                        deltaAlgorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists five attribute names, of which this class compares and copies only the last three;
     * every constant reports support for any version.
     */
    public enum Attributes implements Versioned {
        timeStamp, error,queryPeriod, lastUpdate, content;

        public boolean isSupportedBy(NMVersion version) {

            return true;
        }
    };

    @Override
    public boolean isSupportedBy(NMVersion version) {

        // Supported by every version, whatever is passed.
        return true;
    }

    public static class Engine extends Reply.Engine {

        /**
         * Shared singleton whose attribute engines serve every instance; it is built as neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(DbrAtfcmSituation.class, false, false);

        public AttributeEngine<Attributes> _queryPeriod;

        public AttributeEngine<Attributes> _lastUpdate;

        public AttributeEngine<Attributes> _content;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            super(type, isAbstract, isFinal);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void initialise() {

            super.initialise();

            // One set is shared by all three attribute engines, while each engine gets its own
            // fresh contextual maps below.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine;

            Map<ValidationContext, TypeEngine> contextualEngines;

            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Each attribute's default engine wraps the engine of its declared type; no contextual
            // engines or optionality overrides are registered.
            defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _queryPeriod = new AttributeEngine<DbrAtfcmSituation.Attributes>(Attributes.queryPeriod, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _lastUpdate = new AttributeEngine<DbrAtfcmSituation.Attributes>(Attributes.lastUpdate, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(AtfcmSituationAbstract.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _content = new AttributeEngine<DbrAtfcmSituation.Attributes>(Attributes.content, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public DbrAtfcmSituation create() {

            // Factory used by the engine; the instance starts with all three fields null.
            return new DbrAtfcmSituation();
        }
    };

}

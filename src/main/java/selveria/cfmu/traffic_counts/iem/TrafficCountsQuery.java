/*
 * A traffic-counts query that extends Query with twelve attributes and implements the model
 * framework's copy, equality, validation and delta operations for them. Each operation first runs
 * the superclass part, then walks this class's attributes in one fixed order and hands each value
 * to its matching AttributeEngine, held by the nested Engine singleton. The class and Engine must
 * therefore list the same attributes. The five int and boolean attributes each pair with a flag
 * that marks them undefined; getters throw while the flag is set, and the other operations pass or
 * box the flag along with the value. Validation and delta record what they have visited in their
 * context, so each object or pair is processed once per run.
 */
package selveria.cfmu.traffic_counts.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.DatasetIdentification;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.Query;
import selveria.cfmu.cua.domain.atfcm.QueryPeriod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every override below calls the matching Query method first and then adds the attributes declared
 * here, so Query's attributes are always handled before these.
 */
public class TrafficCountsQuery
    extends Query {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by both typeId methods and used by deltaAttributes as the key for this class's
     * delta policy. Changing it changes which policy applies and what type id deltas report.
     */
    public static final String TYPE_ID = "traffic__counts_TrafficCountsQuery";

    private DatasetIdentification _dataset;
    private CountQueryType _countQueryType;
    private String _id;
    private QueryPeriod _queryPeriod;
    private int _step;
    /**
     * True means step is undefined: getStep throws and deltaAttributes treats step as null. The
     * same value and flag pairing holds for duration, maxFl, minFl and proposal below.
     */
    private boolean _stepNull;
    private int _duration;
    private boolean _durationNull;
    private CountCalculationType _countCalculationType;
    private CountDemand _countDemand;
    private CapacityCategory _category;
    private int _maxFl;
    private boolean _maxFlNull;
    private int _minFl;
    private boolean _minFlNull;
    private boolean _proposal;
    private boolean _proposalNull;

    /**
     * All five flags start true, so a new query has every primitive attribute undefined and every
     * object attribute null until a setter runs.
     */
    public TrafficCountsQuery() {
        super();
        _stepNull = true;
        _durationNull = true;
        _maxFlNull = true;
        _minFlNull = true;
        _proposalNull = true;
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The delta identity is the instance itself rather than any field such as id.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when the invoker is this class or its direct superclass, Query. Any
        // other invoker class is passed up to Query's own typeId(Class); for example,
        // TrafficCountsQuery.class and Query.class both yield TYPE_ID here.
        return (invokerClass != TrafficCountsQuery.class &&
                invokerClass != TrafficCountsQuery.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
    }

    public void setDataset(DatasetIdentification dataset) {
        _dataset = dataset;
    }

    public DatasetIdentification getDataset() {
        return _dataset;
    }

    public void setCountQueryType(CountQueryType countQueryType) {
        _countQueryType = countQueryType;
    }

    public CountQueryType getCountQueryType() {
        return _countQueryType;
    }

    public void setId(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public void setQueryPeriod(QueryPeriod queryPeriod) {
        _queryPeriod = queryPeriod;
    }

    public QueryPeriod getQueryPeriod() {
        return _queryPeriod;
    }

    /**
     * Storing a value also clears the undefined flag; setStepNull is the only way to make step
     * undefined again.
     */
    public void setStep(int step) {
        _step = step;
        _stepNull = false;
    }

    public int getStep() {
        // Throws rather than returning the field's default 0, so an undefined step cannot be read
        // as a real zero; check isStepNull before calling.
        if(_stepNull) {
            throw new UndefinedPrimitiveFieldException("step");
        }
        return _step;
    }

    /**
     * Only raises the flag; the earlier _step value stays in the field and is still copied by
     * deepCopyAttributes, although getStep and the delta code no longer expose it.
     */
    public void setStepNull() {
        _stepNull = true;
    }

    public boolean isStepNull() {
        return _stepNull;
    }

    /**
     * Same defined/undefined contract as step: duration holds a value only after this setter has
     * run and until setDurationNull is called.
     */
    public void setDuration(int duration) {
        _duration = duration;
        _durationNull = false;
    }

    public int getDuration() {
        if(_durationNull) {
            throw new UndefinedPrimitiveFieldException("duration");
        }
        return _duration;
    }

    public void setDurationNull() {
        _durationNull = true;
    }

    public boolean isDurationNull() {
        return _durationNull;
    }

    public void setCountCalculationType(CountCalculationType countCalculationType) {
        _countCalculationType = countCalculationType;
    }

    public CountCalculationType getCountCalculationType() {
        return _countCalculationType;
    }

    public void setCountDemand(CountDemand countDemand) {
        _countDemand = countDemand;
    }

    public CountDemand getCountDemand() {
        return _countDemand;
    }

    public void setCategory(CapacityCategory category) {
        _category = category;
    }

    public CapacityCategory getCategory() {
        return _category;
    }

    /**
     * Storing maxFl clears its flag; the two flight-level bounds maxFl and minFl are set and
     * cleared independently, and no check here relates one to the other.
     */
    public void setMaxFl(int maxFl) {
        _maxFl = maxFl;
        _maxFlNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException naming maxFl while it is undefined, including on a
     * freshly built query.
     */
    public int getMaxFl() {
        if(_maxFlNull) {
            throw new UndefinedPrimitiveFieldException("maxFl");
        }
        return _maxFl;
    }

    public void setMaxFlNull() {
        _maxFlNull = true;
    }

    public boolean isMaxFlNull() {
        return _maxFlNull;
    }

    public void setMinFl(int minFl) {
        _minFl = minFl;
        _minFlNull = false;
    }

    public int getMinFl() {
        if(_minFlNull) {
            throw new UndefinedPrimitiveFieldException("minFl");
        }
        return _minFl;
    }

    public void setMinFlNull() {
        _minFlNull = true;
    }

    public boolean isMinFlNull() {
        return _minFlNull;
    }

    /**
     * Setting proposal to false still counts as defined; only the flag, not the value, decides
     * whether getProposal throws.
     */
    public void setProposal(boolean proposal) {
        _proposal = proposal;
        _proposalNull = false;
    }

    public boolean getProposal() {
        if(_proposalNull) {
            throw new UndefinedPrimitiveFieldException("proposal");
        }
        return _proposal;
    }

    public void setProposalNull() {
        _proposalNull = true;
    }

    public boolean isProposalNull() {
        return _proposalNull;
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used, so the attributes declared here do not affect the hash
        // code, and queries that differ only in them hash alike.
        int code = super.hashCode();
        return code;
    }

    @Override
    public TrafficCountsQuery copy() {
        // Each call builds its own CopyContext for the IEM model type and runs a full deepCopy
        // with it.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject object,
                              EqualsContext context) {
        // The same reference gives true at once, without consulting the superclass or any engine.
        boolean equal = this == object;

        // The superclass comparison runs before the instanceof check, and if either fails, equal
        // stays false.
        if(!equal && super.deepEquals(object, context) && object instanceof TrafficCountsQuery) {
            TrafficCountsQuery that = (TrafficCountsQuery) object;
            // The chain is joined with &&, so it stops at the first attribute reported unequal.
            // Primitive attributes pass both the value and its undefined flag for each side, so
            // the engine receives the flag as well as the stored number.
            equal = Engine.instance._dataset.deepEquals(_dataset, that._dataset, context) &&
                    Engine.instance._countQueryType.deepEquals(_countQueryType, that._countQueryType, context) &&
                    Engine.instance._id.deepEquals(_id, that._id, context) &&
                    Engine.instance._queryPeriod.deepEquals(_queryPeriod, that._queryPeriod, context) &&
                    Engine.instance._step.deepEquals(_step, _stepNull, that._step, that._stepNull, context) &&
                    Engine.instance._duration.deepEquals(_duration, _durationNull, that._duration, that._durationNull, context) &&
                    Engine.instance._countCalculationType.deepEquals(_countCalculationType, that._countCalculationType, context) &&
                    Engine.instance._countDemand.deepEquals(_countDemand, that._countDemand, context) &&
                    Engine.instance._category.deepEquals(_category, that._category, context) &&
                    Engine.instance._maxFl.deepEquals(_maxFl, _maxFlNull, that._maxFl, that._maxFlNull, context) &&
                    Engine.instance._minFl.deepEquals(_minFl, _minFlNull, that._minFl, that._minFlNull, context) &&
                    Engine.instance._proposal.deepEquals(_proposal, _proposalNull, that._proposal, that._proposalNull, context);
        }

        return equal;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are kept per object: a query already seen in this context returns the stored
        // details instead of being validated again.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a reference cycle that leads back to
            // this query during its own validation takes the visited branch instead of recursing
            // again.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stored after validation so that any later visit within the same context returns this
            // result.
            context.setVisitedDetails(this,
                                      error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {

        // Superclass errors are collected first; ClassTypeEngine.add then merges this class's
        // attribute errors into that result under typeId().
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or keyed errors are produced by this class, so both of these inputs to
        // ClassTypeEngine.add are null.
        String[] emElementErrorsStr = null;
        java.util.Map<String,java.util.List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        // Starts as null and is passed through AttributeEngine.add once per attribute in
        // declaration order; whatever the last add returns is the result.
        List<AttributeValidationError> error = null;

        error = AttributeEngine.add(error, Engine.instance._dataset.validate(_dataset, context, version));
        error = AttributeEngine.add(error, Engine.instance._countQueryType.validate(_countQueryType, context, version));
        error = AttributeEngine.add(error, Engine.instance._id.validate(_id, context, version));
        error = AttributeEngine.add(error, Engine.instance._queryPeriod.validate(_queryPeriod, context, version));
        // Primitive attributes pass their flag as well, so the engine sees whether step is
        // undefined and not only its stored number.
        error = AttributeEngine.add(error, Engine.instance._step.validate(_step, _stepNull, context, version));
        error = AttributeEngine.add(error, Engine.instance._duration.validate(_duration, _durationNull, context, version));
        error = AttributeEngine.add(error, Engine.instance._countCalculationType.validate(_countCalculationType, context, version));
        error = AttributeEngine.add(error, Engine.instance._countDemand.validate(_countDemand, context, version));
        error = AttributeEngine.add(error, Engine.instance._category.validate(_category, context, version));
        error = AttributeEngine.add(error, Engine.instance._maxFl.validate(_maxFl, _maxFlNull, context, version));
        error = AttributeEngine.add(error, Engine.instance._minFl.validate(_minFl, _minFlNull, context, version));
        error = AttributeEngine.add(error, Engine.instance._proposal.validate(_proposal, _proposalNull, context, version));

        return error;
    }

    @Override
    public TrafficCountsQuery deepCopy(CopyContext context) {
        // A new instance comes from the constructor, with all flags true, and deepCopyAttributes
        // then overwrites every attribute, superclass ones first.
        TrafficCountsQuery copy = new TrafficCountsQuery();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(TrafficCountsQuery copy, CopyContext context) {
        // Superclass attributes are copied first.
        super.deepCopyAttributes(copy, context);

        // Object attributes are copied through their engines, each using the same context that was
        // passed in.
        copy._dataset = (DatasetIdentification) Engine.instance._dataset.deepCopy(_dataset, context);
        copy._countQueryType = (CountQueryType) Engine.instance._countQueryType.deepCopy(_countQueryType, context);
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
        copy._queryPeriod = (QueryPeriod) Engine.instance._queryPeriod.deepCopy(_queryPeriod, context);
        // Primitive values and flags are assigned directly. Because both are copied, an undefined
        // attribute keeps its leftover value in the copy along with the raised flag.
        copy._step = _step;
        copy._stepNull = _stepNull;
        copy._duration = _duration;
        copy._durationNull = _durationNull;
        copy._countCalculationType = (CountCalculationType) Engine.instance._countCalculationType.deepCopy(_countCalculationType, context);
        copy._countDemand = (CountDemand) Engine.instance._countDemand.deepCopy(_countDemand, context);
        copy._category = (CapacityCategory) Engine.instance._category.deepCopy(_category, context);
        copy._maxFl = _maxFl;
        copy._maxFlNull = _maxFlNull;
        copy._minFl = _minFl;
        copy._minFlNull = _minFlNull;
        copy._proposal = _proposal;
        copy._proposalNull = _proposalNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject object,
                                DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited key is the pair (this, object), so the same left query compared with a
        // different right object is computed separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);

        // A pair already seen returns its stored delta, or whatever the context holds for it when
        // no delta was stored.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else  {
            // Marked before comparing, so a cycle that returns to this pair takes the visited
            // branch rather than comparing again.
            context.setVisited(identityPair);

            // A null right side yields a delta that carries only the null marker, with left FALSE
            // and right TRUE; no attributes are compared.
            if(object == null) {
                delta = new ClassTypeDelta();

                // set fake delta to indicate that the left object is NOT null
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(object.typeId())) {
                delta = new ClassTypeDelta();

                // set fake delta to indicate differences in type id
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when both sides report the same type id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficCountsQuery) object, context);

                // A null list means no attribute deltas were collected, so delta stays null and
                // the pair counts as unchanged.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded as visit details; an unchanged pair keeps just its
            // visited mark.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TrafficCountsQuery that,
                                                   DeltaContext context) {
        // Superclass deltas are collected first, and this class's deltas are appended to the same
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up under TYPE_ID. With none registered, every attribute is compared
        // using the engines' default delta; otherwise only the attributes the policy names are
        // compared, each with its configured algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dataset.delta(_dataset, that._dataset, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._countQueryType.delta(_countQueryType, that._countQueryType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, context));
            // Undefined primitives are boxed to null, so an undefined side compares as null. For
            // example, a left step that is undefined and a right step of 15 become delta(null,
            // 15).
            deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(_stepNull ? null : _step, that._stepNull ? null : that._step, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(_durationNull ? null : _duration, that._durationNull ? null : that._duration, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._countCalculationType.delta(_countCalculationType, that._countCalculationType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._countDemand.delta(_countDemand, that._countDemand, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._maxFl.delta(_maxFlNull ? null : _maxFl, that._maxFlNull ? null : that._maxFl, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._minFl.delta(_minFlNull ? null : _minFl, that._minFlNull ? null : that._minFl, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._proposal.delta(_proposalNull ? null : _proposal, that._proposalNull ? null : that._proposal, context));
        } else {
            // Attributes that the policy does not contain are skipped and produce no delta, even
            // when their values differ.
            if (classPolicy.containsAttribute(Attributes.dataset)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataset);
                deltas = AttributeEngine.add(deltas, Engine.instance._dataset.delta(_dataset, that._dataset, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.countQueryType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countQueryType);
                deltas = AttributeEngine.add(deltas, Engine.instance._countQueryType.delta(_countQueryType, that._countQueryType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.queryPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.step)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.step);
                // Same null boxing as the default branch, but the algorithm comes from the policy
                // for step.
                deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(_stepNull ? null : _step, that._stepNull ? null : that._step, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.duration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
                deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(_durationNull ? null : _duration, that._durationNull ? null : that._duration, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.countCalculationType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countCalculationType);
                deltas = AttributeEngine.add(deltas, Engine.instance._countCalculationType.delta(_countCalculationType, that._countCalculationType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.countDemand)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countDemand);
                deltas = AttributeEngine.add(deltas, Engine.instance._countDemand.delta(_countDemand, that._countDemand, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.category)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
                deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.maxFl)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFl);
                deltas = AttributeEngine.add(deltas, Engine.instance._maxFl.delta(_maxFlNull ? null : _maxFl, that._maxFlNull ? null : that._maxFl, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.minFl)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFl);
                deltas = AttributeEngine.add(deltas, Engine.instance._minFl.delta(_minFlNull ? null : _minFl, that._minFlNull ? null : that._minFl, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.proposal)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.proposal);
                deltas = AttributeEngine.add(deltas, Engine.instance._proposal.delta(_proposalNull ? null : _proposal, that._proposalNull ? null : that._proposal, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * The constants name the attributes in the order the operations visit them and serve as keys
     * for both delta policies and attribute engines.
     */
    public static enum Attributes implements Versioned {
            dataset,
            countQueryType,
            id,
            queryPeriod,
            step,
            duration,
            countCalculationType,
            countDemand,
            category,
            maxFl,
            minFl,
            proposal;

        /**
         * Every attribute reports support for every NMVersion.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The query type is likewise reported as supported by every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute, built in initialise, and every operation above
     * reaches it through the static instance.
     */
    public static class Engine
        extends selveria.cfmu.cua.domain.atfcm.Query.Engine {

        /**
         * Constructed with isAbstract and isFinal both false for TrafficCountsQuery.
         */
        public static final Engine instance = new Engine(TrafficCountsQuery.class, false, false);

        /**
         * These fields hold no engine until initialise has run.
         */
        public AttributeEngine<Attributes> _dataset;
        public AttributeEngine<Attributes> _countQueryType;
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _queryPeriod;
        public AttributeEngine<Attributes> _step;
        public AttributeEngine<Attributes> _duration;
        public AttributeEngine<Attributes> _countCalculationType;
        public AttributeEngine<Attributes> _countDemand;
        public AttributeEngine<Attributes> _category;
        public AttributeEngine<Attributes> _maxFl;
        public AttributeEngine<Attributes> _minFl;
        public AttributeEngine<Attributes> _proposal;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Superclass attribute engines are initialised before this class's engines.
            super.initialise();

            TypeEngine typeEngine = null;
            // One affectingContexts set is shared by all twelve attribute engines, while each
            // engine gets its own fresh, empty maps of contextual engines and contextual
            // optionality.
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            // Class-valued attributes wrap the nested type's own Engine singleton, enum attributes
            // wrap the enum's engine, and the int, string and boolean attributes use a primitive
            // type engine.
            typeEngine = new ClassTypeEngine(DatasetIdentification.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _dataset = new AttributeEngine<Attributes>(
                    Attributes.dataset,
                    false, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            typeEngine = new EnumTypeEngine(CountQueryType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _countQueryType = new AttributeEngine<Attributes>(
                    Attributes.countQueryType,
                    false, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            // The id attribute is the only one built with a StringTypeEngine, given the IEM model
            // type.
            typeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _id = new AttributeEngine<Attributes>(
                    Attributes.id,
                    false, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            typeEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _queryPeriod = new AttributeEngine<Attributes>(
                    Attributes.queryPeriod,
                    false, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            // step, duration, maxFl and minFl all use IntTypeEngine with these same arguments.
            typeEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _step = new AttributeEngine<Attributes>(
                    Attributes.step,
                    false, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            typeEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _duration = new AttributeEngine<Attributes>(
                    Attributes.duration,
                    false, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            typeEngine = new EnumTypeEngine(CountCalculationType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _countCalculationType = new AttributeEngine<Attributes>(
                    Attributes.countCalculationType,
                    false, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            typeEngine = new ClassTypeEngine(CountDemand.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _countDemand = new AttributeEngine<Attributes>(
                    Attributes.countDemand,
                    false, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            typeEngine = new EnumTypeEngine(CapacityCategory.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _category = new AttributeEngine<Attributes>(
                    Attributes.category,
                    false, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            typeEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // maxFl and minFl are the only attributes built with true as the second argument;
            // every other attribute passes false.
            _maxFl = new AttributeEngine<Attributes>(
                    Attributes.maxFl,
                    true, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            typeEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _minFl = new AttributeEngine<Attributes>(
                    Attributes.minFl,
                    true, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


            // proposal is the only attribute backed by a BooleanTypeEngine.
            typeEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _proposal = new AttributeEngine<Attributes>(
                    Attributes.proposal,
                    false, typeEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public TrafficCountsQuery create() {
            // Returns a new query with every primitive attribute undefined, as the constructor
            // leaves it.
            return new TrafficCountsQuery();
        }
    }
}

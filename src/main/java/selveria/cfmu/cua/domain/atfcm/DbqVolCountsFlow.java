/*
 * Defines a query model object that holds a query period, a count option, a traffic volume id and
 * a traffic type, on top of the fields it inherits from Query. Comparison, copying, validation and
 * delta calculation each run the inherited Query step first, then route each of the four fields
 * through its own attribute engine in the static Engine singleton. Validation and delta record
 * visited objects in their context, so shared or cyclic references are processed once per context
 * and later visits reuse the stored result. The Engine fields are set in initialise(), so that
 * must have run before any of these per-field operations use them.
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// ------------------------------------------------------------------------------------
//
// DbqVolCountsFlow
// ------------------------------------------------------------------------------------
public class DbqVolCountsFlow extends Query {

    private static final long serialVersionUID = 1;

    /**
     * Type identifier returned by typeId(), compared in delta() to detect a type mismatch, and
     * used as the key for looking up a class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_DbqVolCountsFlow";

    @Override
    public String typeId() {

        return TYPE_ID;
    }

    @Override
    public Object deltaId() {

        return this;
    }

    /**
     * Reports this class's TYPE_ID when called for this class or for its direct superclass Query,
     * and defers to Query for any other invoker class.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {

        return (invokerClass == DbqVolCountsFlow.class || invokerClass == DbqVolCountsFlow.class.getSuperclass()) ? DbqVolCountsFlow.TYPE_ID : super
                .typeId(invokerClass);
    }

    // ----------------
    // Constructors
    // ----------------

    // Default Constructor

    public DbqVolCountsFlow() {
    }

    // ----------------
    // ModelObject Methods
    // ----------------

    // Accessors

    private QueryPeriod _queryPeriod;

    public void setQueryPeriod(final QueryPeriod _queryPeriod) {

        this._queryPeriod = _queryPeriod;
    }

    public QueryPeriod getQueryPeriod() {

        return this._queryPeriod;
    }

    private CountOption _query;

    public void setQuery(final CountOption _query) {

        this._query = _query;
    }

    public CountOption getQuery() {

        return this._query;
    }

    private String _tvId;

    public void setTvId(final String _tvId) {

        this._tvId = _tvId;
    }

    public String getTvId() {

        return this._tvId;
    }

    private TrafficType _trafficType;

    public void setTrafficType(final TrafficType _trafficType) {

        this._trafficType = _trafficType;
    }

    public TrafficType getTrafficType() {

        return this._trafficType;
    }

    // ModelObject lifecycle methods

    @Override
    public int hashCode() {
        // Adds nothing to the inherited hash, which keeps it consistent with an equality that
        // Query already decides in part, since deepEquals requires super.deepEquals to hold.
        int code = super.hashCode();
        return code;
    };

    /**
     * Convenience copy that runs deepCopy with a fresh IEM copy context, so references already
     * copied are not shared with any other copy operation.
     */
    public DbqVolCountsFlow copy() {

        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

        // Same reference returns true at once; otherwise the inherited fields must match first,
        // and a non-DbqVolCountsFlow argument leaves the result false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof DbqVolCountsFlow) {
                final DbqVolCountsFlow that = (DbqVolCountsFlow) o;
                // Each field is compared by its attribute engine rather than by equals, and the &&
                // chain stops at the first field that differs.
                equals = DbqVolCountsFlow.Engine.instance._queryPeriod.deepEquals(this._queryPeriod, that._queryPeriod, context) &&
                         DbqVolCountsFlow.Engine.instance._query.deepEquals(this._query, that._query, context) &&
                         DbqVolCountsFlow.Engine.instance._tvId.deepEquals(this._tvId, that._tvId, context) &&
                         DbqVolCountsFlow.Engine.instance._trafficType.deepEquals(this._trafficType, that._trafficType, context);

            }
        }

        return equals;
    }

    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;
        // A second visit in the same context returns the stored result instead of validating
        // again, which prevents endless recursion through cyclic references.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so any path that leads back
            // here during validation takes the branch above and does not recurse.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        // Errors from the inherited Query check are combined with this class's per-attribute
        // errors under this type id; no element errors or named error map are supplied, so both
        // are passed as null.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        // Starts empty as null; each AttributeEngine.add call takes the running list and the
        // result from one field's engine and returns the list to carry forward.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, DbqVolCountsFlow.Engine.instance._queryPeriod.validate(this._queryPeriod, context, version));
        errors = AttributeEngine.add(errors, DbqVolCountsFlow.Engine.instance._query.validate(this._query, context, version));
        errors = AttributeEngine.add(errors, DbqVolCountsFlow.Engine.instance._tvId.validate(this._tvId, context, version));
        errors = AttributeEngine.add(errors, DbqVolCountsFlow.Engine.instance._trafficType.validate(this._trafficType, context, version));
        return errors;
    }

    public DbqVolCountsFlow deepCopy(final CopyContext context) {

        // Creates an empty instance and fills it through deepCopyAttributes, so a subclass can
        // override that step without rewriting this method.
        final DbqVolCountsFlow copy = new DbqVolCountsFlow();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final DbqVolCountsFlow copy, final CopyContext context) {

        // Query fields are copied first; each local field is then deep-copied by its engine and
        // cast back to the field type.
        super.deepCopyAttributes(copy, context);
        copy._queryPeriod = (QueryPeriod) DbqVolCountsFlow.Engine.instance._queryPeriod.deepCopy(this._queryPeriod, context);
        copy._query = (CountOption) DbqVolCountsFlow.Engine.instance._query.deepCopy(this._query, context);
        copy._tvId = (String) DbqVolCountsFlow.Engine.instance._tvId.deepCopy(this._tvId, context);
        copy._trafficType = (TrafficType) DbqVolCountsFlow.Engine.instance._trafficType.deepCopy(this._trafficType, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

        ClassTypeDelta delta = null;
        // Visits are keyed by the pair of objects, so comparing this object against two different
        // objects gives two separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // Other side null: the delta records only a null-state change, with the left side not
            // null and the right side null.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the type ids matching in the check above; a null list from
                // the attribute comparison leaves delta null, meaning no difference was found.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqVolCountsFlow) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            // Only a non-null delta is stored; the pair is still marked visited even when no
            // difference is recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DbqVolCountsFlow that, final DeltaContext context) {

        // Inherited attribute deltas are collected first, and a class policy registered under
        // TYPE_ID decides how this class's own fields are compared.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(DbqVolCountsFlow.TYPE_ID);
        // With no policy for this type, every field is compared with its engine's default delta.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, DbqVolCountsFlow.Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, context));
            deltas = AttributeEngine.add(deltas, DbqVolCountsFlow.Engine.instance._query.delta(this._query, that._query, context));
            deltas = AttributeEngine.add(deltas, DbqVolCountsFlow.Engine.instance._tvId.delta(this._tvId, that._tvId, context));
            deltas = AttributeEngine.add(deltas, DbqVolCountsFlow.Engine.instance._trafficType.delta(this._trafficType, that._trafficType, context));

        }
        else {
            // With a policy, only the attributes it contains are compared, each with the algorithm
            // the policy assigns; an attribute left out of the policy never appears in the result.
            TypeDeltaAlgorithm algorithm = null;
            if (classPolicy.containsAttribute(DbqVolCountsFlow.Attributes.queryPeriod)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(DbqVolCountsFlow.Attributes.queryPeriod);
                deltas = AttributeEngine.add(deltas, DbqVolCountsFlow.Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(DbqVolCountsFlow.Attributes.query)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(DbqVolCountsFlow.Attributes.query);
                deltas = AttributeEngine.add(deltas, DbqVolCountsFlow.Engine.instance._query.delta(this._query, that._query, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbqVolCountsFlow.Attributes.tvId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(DbqVolCountsFlow.Attributes.tvId);
                deltas = AttributeEngine.add(deltas, DbqVolCountsFlow.Engine.instance._tvId.delta(this._tvId, that._tvId, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbqVolCountsFlow.Attributes.trafficType)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(DbqVolCountsFlow.Attributes.trafficType);
                deltas = AttributeEngine.add(deltas, DbqVolCountsFlow.Engine.instance._trafficType.delta(this._trafficType, that._trafficType, algorithm,
                        context));
            }
        }

        return deltas;
    }

    /**
     * Keys that name the four fields for class delta policies and for the attribute engines.
     */
    public enum Attributes implements Versioned {
        queryPeriod, query, tvId, trafficType;

        /**
         * Returns true for every version, so no field is filtered out by version.
         */
        @Override
        public boolean isSupportedBy(final NMVersion nmVersion) {

            // All attributes are currently supported
            return true;
        }
    }

    /**
     * Reports this type as supported for every NMVersion passed in.
     */
    @Override
    public boolean isSupportedBy(final NMVersion nmVersion) {

        return true;
    }

    // ------------------------------------------------------------------------------------
    //
    // Engine
    //
    // ------------------------------------------------------------------------------------

    public static class Engine extends Query.Engine {

        // Engine lifecycle members

        public static final DbqVolCountsFlow.Engine instance = new DbqVolCountsFlow.Engine(DbqVolCountsFlow.class, false, false);

        /**
         * One engine per field, created in initialise() rather than in the constructor, so they
         * are null until that has run.
         */
        public AttributeEngine<Attributes> _queryPeriod;
        public AttributeEngine<Attributes> _query;
        public AttributeEngine<Attributes> _tvId;
        public AttributeEngine<Attributes> _trafficType;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            // The Query engine is set up first, and the same affectingContexts set is then passed
            // to all four attribute engines built below.
            super.initialise();

            final Set<ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Query period is treated as a nested class type, so copying, comparing and validating
            // it go through the QueryPeriod engine.
            defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
            // Each attribute gets fresh, empty contextual engine and optionality maps, so no
            // context-specific override exists here and the default engine applies in every
            // context.
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._queryPeriod = new AttributeEngine<>(DbqVolCountsFlow.Attributes.queryPeriod, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // Count option and traffic type use enum engines, while the volume id uses a typedef
            // engine based on the traffic volume id engine.
            defaultEngine = new EnumTypeEngine(CountOption.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._query = new AttributeEngine<>(DbqVolCountsFlow.Attributes.query, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._tvId = new AttributeEngine<>(DbqVolCountsFlow.Attributes.tvId, false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new EnumTypeEngine(TrafficType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._trafficType = new AttributeEngine<>(DbqVolCountsFlow.Attributes.trafficType, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

        }

        @Override
        public DbqVolCountsFlow create() {
            return new DbqVolCountsFlow();

        }

    }

}

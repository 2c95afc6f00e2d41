/*
 * Models a query for departure aerodrome delays, holding a query period, a count option and an
 * aerodrome identifier, and supports deep copy, equality, validation and delta comparison over
 * them. In each of those operations Query handles the inherited fields first, and then every
 * attribute goes through its AttributeEngine on the Engine singleton. Those engines are assigned
 * in Engine.initialise, and all four operations dereference them. Validation and delta both record
 * what they have visited in the supplied context and cache the result there, so an object reached
 * again through another reference is not processed twice.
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

public class DbqDepartureAdDelays extends Query {


	private static final long serialVersionUID = 1L;    
    
    /**
     * Returned by typeId and used in deltaAttributes as the key for this class's ClassDeltaPolicy;
     * two objects whose identifiers differ are diffed only by these strings.
     */
    public static final String TYPE_ID = "_atfcm_DbqDepartureAdDelays";

    @Override
	public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the object itself, with no attribute value involved in forming it.
     */
    @Override
	public Object deltaId() {

        return (this);
    }    

    /**
     * Gives TYPE_ID when asked for this class or for its direct superclass, and defers to Query
     * for any other class; so invokerClass Query.class yields this subclass's identifier rather
     * than Query's own.
     */
    @Override
	public String typeId(Class<?> invokerClass) {

        if ((invokerClass == DbqDepartureAdDelays.class)
                || (invokerClass == DbqDepartureAdDelays.class.getSuperclass())) {

            return (TYPE_ID);
        }

        return (super.typeId(invokerClass));
    }

    /* Attributes */ 

    private QueryPeriod _queryPeriod;

    /* Operations */ 
    public void setQueryPeriod(QueryPeriod anObject) {
        _queryPeriod=anObject;
    }
    public QueryPeriod getQueryPeriod() {
        return _queryPeriod;
    }
    
    private CountOption _query;

    /* Operations */ 
    public void setQuery(CountOption anObject) {
        _query=anObject;
    }
    public CountOption getQuery() {
        return _query;
    }
    
    private String _adId;

    /* Operations */ 
    public void setAdId(String anObject) {
        _adId=anObject;
    }
    public String getAdId() {
        return _adId;
    }
    
    /* Other methods */ 


    @Override
	public int hashCode() {
        // The hash comes from Query alone, so changing queryPeriod, query or adId leaves it
        // unchanged.
        int code = super.hashCode();

        return (code);
    }

    @Override
	public DbqDepartureAdDelays copy() {

        // Goes through deepCopy with a newly created CopyContext for the IEM exchange model type.
        return (deepCopy(new CopyContext(ExchangeModelType.IEM)));
    }

    @Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The same reference is equal at once. Otherwise Query's comparison must pass and o must
        // be an instance of this class. The three attributes are then compared through their
        // engines in declaration order, and && stops at the first mismatch.
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context)
                && (o instanceof DbqDepartureAdDelays)) {

            DbqDepartureAdDelays that = (DbqDepartureAdDelays) o;

            equals = (DbqDepartureAdDelays.Engine.instance._queryPeriod.deepEquals(this._queryPeriod, that._queryPeriod, context) && DbqDepartureAdDelays.Engine.instance._query.deepEquals(this._query, that._query, context) && DbqDepartureAdDelays.Engine.instance._adId.deepEquals(this._adId, that._adId, context));

        }

        return (equals);
    }

    /* Validation */
    @Override
	public ClassTypeValidationError validate(
            ValidateContext context,
            NMVersion version) {

        // Runs once per context. The object is marked visited before validateClass runs, so a
        // reference back to it during its own validation takes the cached branch instead of
        // recursing. Whatever validateClass returns is then stored for later visits.
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {

            error = (ClassTypeValidationError) context
                    .getVisitedDetails(this);
        } else {

            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return (error);
    }

    @Override
	protected ClassTypeValidationError validateClass(
            ValidateContext context,
            NMVersion version) {

        // Query's result for the inherited fields is the starting point, and this class's
        // attribute errors are merged into it under its own typeId.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, version);

        // No element-level or keyed errors are produced here, so both of these inputs to
        // ClassTypeEngine.add are null.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);

        return (error);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion version) {

        // Begins as null, and AttributeEngine.add folds in each attribute's result in turn:
        // queryPeriod, then query, then adId.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                DbqDepartureAdDelays.Engine.instance._queryPeriod.validate(this._queryPeriod, context, version));
        errors = AttributeEngine.add(errors,
                DbqDepartureAdDelays.Engine.instance._query.validate(this._query, context, version));
        errors = AttributeEngine.add(errors,
                DbqDepartureAdDelays.Engine.instance._adId.validate(this._adId, context, version));

        return (errors);
    }

    /* DeepCopy */
    @Override
	public DbqDepartureAdDelays deepCopy(CopyContext context) {

        // A blank instance is filled by deepCopyAttributes rather than copying fields here.
        DbqDepartureAdDelays copy = new DbqDepartureAdDelays();

        deepCopyAttributes(copy, context);

        return (copy);
    }

    protected void deepCopyAttributes(
            DbqDepartureAdDelays copy,
            CopyContext context) {

        // Inherited fields are copied first. Each attribute is then passed through its engine's
        // deepCopy with the same context and cast back to its field type.
        super.deepCopyAttributes(copy, context);
        copy._queryPeriod = (QueryPeriod) DbqDepartureAdDelays.Engine.instance._queryPeriod.deepCopy(_queryPeriod, context);
        copy._query = (CountOption) DbqDepartureAdDelays.Engine.instance._query.deepCopy(_query, context);
        copy._adId = (String) DbqDepartureAdDelays.Engine.instance._adId.deepCopy(_adId, context);

    }

    /* Delta */
    @Override
	public ClassTypeDelta delta(
            ModelObject o,
            DeltaContext context) {

        // Results are cached per (this, o) pair. The pair is marked visited before any comparison,
        // so meeting the same pair again during the comparison returns the stored details instead
        // of recursing.
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            // A missing other side yields a delta with only a null flag: left false for this
            // object, right true for the absent one.
            if (o == null) {

                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {

                // Different type identifiers, for example this class against DbqEHModRule, are
                // reported only as a change of type id; attributes are not compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {

                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (DbqDepartureAdDelays) o, context);

                // When deltaAttributes returns null, no delta object is built and the method
                // returns null.
                if (null != attributeDeltaList) {

                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                            .size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is recorded as the pair's details.
            if (null != delta) {

                context.setVisitedDetails(identityPair, delta);
            }
        }

        return (delta);
    }

    protected List<AttributeDelta> deltaAttributes(
            DbqDepartureAdDelays o,
            DeltaContext context) {

        // Query's deltas for the inherited fields come first, and this class's are appended after
        // them.
        List<AttributeDelta> deltas = super.deltaAttributes(o, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
                .getPolicy(TYPE_ID);

        // With no policy registered under TYPE_ID, every attribute is compared using the engine's
        // delta overload that takes no algorithm.
        if (null == classPolicy) {

            deltas = AttributeEngine.add(deltas,
                DbqDepartureAdDelays.Engine.instance._queryPeriod.delta(this._queryPeriod, o._queryPeriod, context));
            deltas = AttributeEngine.add(deltas,
                DbqDepartureAdDelays.Engine.instance._query.delta(this._query, o._query, context));
            deltas = AttributeEngine.add(deltas,
                DbqDepartureAdDelays.Engine.instance._adId.delta(this._adId, o._adId, context));
        } else {

            // With a policy, only the attributes it contains are compared, each with the algorithm
            // it assigns. For example, a policy naming only adId skips queryPeriod and query
            // entirely.
            if (classPolicy.containsAttribute(Attributes.queryPeriod)) {

                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.queryPeriod);

                deltas = AttributeEngine.add(deltas,
                    DbqDepartureAdDelays.Engine.instance._queryPeriod.delta(this._queryPeriod, o._queryPeriod, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.query)) {

                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.query);

                deltas = AttributeEngine.add(deltas,
                    DbqDepartureAdDelays.Engine.instance._query.delta(this._query, o._query, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.adId)) {

                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.adId);

                deltas = AttributeEngine.add(deltas,
                    DbqDepartureAdDelays.Engine.instance._adId.delta(this._adId, o._adId, algorithm, context));
            }

        }

        return (deltas);
    }

    /* Attribute Enumeration */
    public static enum Attributes implements Versioned {

        // Attributes
        queryPeriod, query, adId;

        /**
         * These constants are the keys passed to the delta policy, and each reports support for
         * every version.
         */
        public boolean isSupportedBy(NMVersion version) {

            return true;
        }
    }


    /**
     * Every version is accepted for this class.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {

        return true;
    }

    /* TypeEngine */
    public static class Engine extends Query.Engine {

        /**
         * Single engine shared by all instances, created as neither abstract nor final.
         */
        public static final DbqDepartureAdDelays.Engine instance = new DbqDepartureAdDelays.Engine(
                DbqDepartureAdDelays.class, false, false);

        /**
         * One engine per attribute; each stays null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _queryPeriod, _query, _adId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            super(type, isAbstract, isFinal);
        }

        @Override
		protected void initialise() {

            super.initialise();

            // shared by all attribute engines of this class
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            /* queryPeriod */
            {
                // queryPeriod holds a nested class value, so a class engine wraps QueryPeriod's
                // singleton; its contextual engine and optionality maps are left empty.
                TypeEngine queryPeriod = new ClassTypeEngine(QueryPeriod.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _queryPeriod = new AttributeEngine<Attributes>(
                    Attributes.queryPeriod,false, queryPeriod,
                    contextualEngines, contextualOptionality,
                    affectingContexts);
            }

            /* query */
            {
                // CountOption values are handled by an enum engine over CountOption's singleton.
                TypeEngine query = new EnumTypeEngine(CountOption.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _query = new AttributeEngine<Attributes>(
                    Attributes.query,false, query,
                    contextualEngines, contextualOptionality,
                    affectingContexts);
            }

            /* adId */
            {
                // adId is a String typed through the typedef engine AerodromeIcaoIdEngine.
                TypeEngine adId = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _adId = new AttributeEngine<Attributes>(
                    Attributes.adId,false, adId,
                    contextualEngines, contextualOptionality,
                    affectingContexts);
            }
        }

        @Override
		public DbqDepartureAdDelays create() {

            // A new instance starts with all three attributes null.
            return (new DbqDepartureAdDelays());
        }
    }
}

/*
 * Defines a query model object with four attributes, a CountOption query, a FlightQueryKey
 * selection and two StatusYesNo flags, together with the engine that describes them. Each
 * operation lets the superclass handle its part first, then works through the four attributes in
 * the fixed order query, selection, useQueryPeriod, includeForecastFlights, handing each to its
 * AttributeEngine on the shared Engine.instance. Validation and delta results are cached in the
 * caller's context, keyed by this object or by an identity pair of this and the other object. When
 * a delta policy is registered under TYPE_ID, it decides which of the four attributes are compared
 * and with which algorithm.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqExtraInfo extends Query {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and used as the key for the delta policy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbqExtraInfo";

    /**
     * Each setter stores its argument as given, null included, and each getter returns the stored
     * reference unchanged.
     */
    private CountOption _query;
    private FlightQueryKey _selection;
    private StatusYesNo _useQueryPeriod;
    private StatusYesNo _includeForecastFlights;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself is its delta identity, so no attribute value takes part in
        // identifying it.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Gives TYPE_ID when asked on behalf of this class or its direct superclass, Query; any
        // other invoker class is resolved by the superclass implementation.
        return invokerClass == DbqExtraInfo.class || invokerClass == DbqExtraInfo.class.getSuperclass() ? TYPE_ID
            : super.typeId(invokerClass);
    }

    public DbqExtraInfo() {
        super();
    }

    public void setQuery(CountOption _query) {
        this._query = _query;
    }

    public CountOption getQuery() {
        return _query;
    }

    public void setSelection(FlightQueryKey _selection) {
        this._selection = _selection;
    }

    public FlightQueryKey getSelection() {
        return _selection;
    }

    public void setUseQueryPeriod(StatusYesNo _useQueryPeriod) {
        this._useQueryPeriod = _useQueryPeriod;
    }

    public StatusYesNo getUseQueryPeriod() {
        return _useQueryPeriod;
    }

    public void setIncludeForecastFlights(StatusYesNo _includeForecastFlights) {
        this._includeForecastFlights = _includeForecastFlights;
    }

    public StatusYesNo getIncludeForecastFlights() {
        return _includeForecastFlights;
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used; none of the four attributes change the hash code.
        int code = super.hashCode();
        return code;
    }

    @Override
    public DbqExtraInfo copy() {
        // Each call builds a new CopyContext for the IEM exchange model and hands it to deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // Identical references are settled first. Otherwise the superclass comparison runs before
        // the type check, and the four attribute comparisons are joined with && so the first
        // mismatch stops the rest. For example, if the queries differ, selection and the two flags
        // are never compared.
        if (!equals && super.deepEquals(o, context) && o instanceof DbqExtraInfo) {
            DbqExtraInfo that = (DbqExtraInfo) o;
            equals = Engine.instance._query.deepEquals(this._query, that._query, context)
                    && Engine.instance._selection.deepEquals(this._selection, that._selection, context)
                    && Engine.instance._useQueryPeriod.deepEquals(this._useQueryPeriod, that._useQueryPeriod,
                            context)
                    && Engine.instance._includeForecastFlights.deepEquals(this._includeForecastFlights,
                            that._includeForecastFlights, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before its validation runs, so a reentrant call for it
            // during that validation takes the cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so later calls with this context return
            // it without validating again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        // No element-level or extra validation errors are produced at this level, so both are null
        // and the result combines the superclass error with the attribute errors.
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Errors are gathered in the fixed attribute order. Each AttributeEngine.add call receives
        // the list built so far and its return value replaces it, so the list starts as null and
        // can still be null at the end.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._query.validate(this._query, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._selection.validate(this._selection, context,
                version));
        errors = AttributeEngine.add(errors, Engine.instance._useQueryPeriod.validate(this._useQueryPeriod,
                context, version));
        errors = AttributeEngine.add(errors, Engine.instance._includeForecastFlights.validate(
                this._includeForecastFlights, context, version));
        return errors;
    }

    @Override
    public DbqExtraInfo deepCopy(CopyContext context) {
        // deepCopyAttributes fills the new instance, copying superclass attributes first and then
        // the four attributes of this class.
        DbqExtraInfo copy = new DbqExtraInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbqExtraInfo copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Each attribute is copied by its own engine with the caller's context, and each cast
        // expects the engine to return the field's declared type.
        copy._query = (CountOption) Engine.instance._query.deepCopy(this._query, context);
        copy._selection = (FlightQueryKey) Engine.instance._selection
                .deepCopy(this._selection, context);
        copy._useQueryPeriod = (StatusYesNo) Engine.instance._useQueryPeriod.deepCopy(this._useQueryPeriod,
                context);
        copy._includeForecastFlights = (StatusYesNo) Engine.instance._includeForecastFlights.deepCopy(
                this._includeForecastFlights, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Deltas are cached per pair of this object and the other, so the same comparison inside
        // one context is computed only once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                // The other object is null, record a null delta.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this object, which is present; right is the other object, which is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // The delta type ids are different, identify the fact.
                delta = new ClassTypeDelta();
                // For example, comparing against a DbqEHRules gives left "_atfcm_DbqExtraInfo" and
                // right "_atfcm_DbqEHRules", and no attribute comparison is done.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // We have two non-null objects of the same type, compare their
                // attributes up the inheritance hierarchy.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqExtraInfo) o, context);
                // A null list means no attribute produced a delta, so the result stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details; a pair with no differences is marked
            // visited but gets no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqExtraInfo that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Superclass attribute deltas come first from the super call; the policy looked up here
        // governs only this class's four attributes.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // With no policy, all four attributes are compared in the fixed order, using the delta
            // overload that takes no algorithm.
            deltas = AttributeEngine.add(deltas, Engine.instance._query.delta(this._query, that._query,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._selection.delta(this._selection,
                    that._selection, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._useQueryPeriod.delta(this._useQueryPeriod,
                    that._useQueryPeriod, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._includeForecastFlights.delta(
                    this._includeForecastFlights, that._includeForecastFlights, context));
        } else {
            // With a policy, each attribute is checked on its own. A policy that lists only
            // useQueryPeriod and includeForecastFlights yields deltas for those two plus whatever
            // the superclass returned, and differences in query or selection are left out.
            if (classPolicy.containsAttribute(Attributes.query)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.query);
                deltas = AttributeEngine.add(deltas, Engine.instance._query.delta(this._query, that._query,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.selection)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selection);
                deltas = AttributeEngine.add(deltas, Engine.instance._selection.delta(this._selection,
                        that._selection, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.useQueryPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.useQueryPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._useQueryPeriod.delta(
                        this._useQueryPeriod, that._useQueryPeriod, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.includeForecastFlights)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.includeForecastFlights);
                deltas = AttributeEngine.add(deltas, Engine.instance._includeForecastFlights.delta(
                        this._includeForecastFlights, that._includeForecastFlights, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * These constants are the keys that deltaAttributes passes to the policy, and every one is
     * reported as supported for any NMVersion.
     */
    public enum Attributes implements Versioned {

        // Attribute IDs for class DbqExtraInfo

        query, selection, useQueryPeriod, includeForecastFlights,;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends Query.Engine {
        /**
         * The one engine shared by all instances; initialise() assigns its four attribute engine
         * fields.
         */
        public static final Engine instance = new Engine(DbqExtraInfo.class, false, false);

        // Attribute engines for class atfcm.DbqExtraInfo

        public AttributeEngine<Attributes> _query;
        public AttributeEngine<Attributes> _selection;
        public AttributeEngine<Attributes> _useQueryPeriod;
        public AttributeEngine<Attributes> _includeForecastFlights;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // This one affectingContexts set is passed to all four attribute engines, while each
            // attribute gets freshly created contextual maps, so the maps of one attribute are
            // separate objects from those of another.
            HashSet<ValidationContext> affectingContexts = new HashSet<>();
            // The query attribute goes through an enum type engine over CountOption's engine.
            TypeEngine defaultEngine = new EnumTypeEngine(CountOption.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The boolean argument is true for all four attributes here, whereas DbqEHRules passes
            // false for its selection criteria.
            _query = new AttributeEngine<Attributes>(Attributes.query, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            // The selection attribute goes through a class type engine over FlightQueryKey's
            // engine.
            defaultEngine = new ClassTypeEngine(FlightQueryKey.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _selection = new AttributeEngine<Attributes>(Attributes.selection, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            // Each flag gets its own EnumTypeEngine instance over StatusYesNo's engine, rather
            // than sharing one.
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _useQueryPeriod = new AttributeEngine<Attributes>(Attributes.useQueryPeriod, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _includeForecastFlights = new AttributeEngine<Attributes>(Attributes.includeForecastFlights,
                    true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public DbqExtraInfo create() {
            // Factory that returns a new DbqExtraInfo with all four attributes unset.
            return new DbqExtraInfo();
        }
    }
}

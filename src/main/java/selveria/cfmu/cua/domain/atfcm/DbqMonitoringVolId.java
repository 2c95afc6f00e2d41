/*
 * Models a query carrying a query period, a count option and a list of TV monitorings, and
 * implements the exchange-model operations over those three fields: deep equality, validation,
 * deep copy and delta computation. Each operation first hands the inherited state to the Query
 * superclass, then handles the three fields through the matching AttributeEngine held by the
 * singleton Engine.instance. Those attribute engines are built in Engine.initialise, so the
 * operations rely on it having run before they dereference them. Validation and delta results are
 * cached per object in the context passed in, so repeated or shared references are processed once
 * per context.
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

public class DbqMonitoringVolId extends Query {
    private static final long   serialVersionUID = 1L;
    /**
     * Type identifier returned by typeId(), and also the key used to look up a ClassDeltaPolicy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbqMonitoringVolId";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or of its direct superclass Query, and
     * lets the superclass decide for any other invoker; for example, invoking with Query.class
     * yields TYPE_ID rather than Query's own identifier.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return invokerClass == DbqMonitoringVolId.class || invokerClass == DbqMonitoringVolId.class
                .getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Names the three attributes; the constants label the attribute engines and serve as keys into
     * a ClassDeltaPolicy, and each one reports support for every NMVersion.
     */
    public enum Attributes implements Versioned {
        queryPeriod,
        query,
        tvMonitorings;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    private QueryPeriod _queryPeriod;

    private CountOption _query;

    private TvMonitoringList _tvMonitorings;

    public void setQueryPeriod(QueryPeriod _queryPeriod) {
        this._queryPeriod = _queryPeriod;
    }

    public QueryPeriod getQueryPeriod() {
        return _queryPeriod;
    }

    public void setQuery(CountOption _query) {
        this._query = _query;
    }

    public CountOption getQuery() {
        return _query;
    }

    public void setTvMonitorings(TvMonitoringList _tvMonitorings) {
        this._tvMonitorings = _tvMonitorings;
    }

    public TvMonitoringList getTvMonitorings() {
        return _tvMonitorings;
    }

    /**
     * Uses only the inherited hash, so the three fields declared here do not affect it.
     */
    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        return hashCode;
    }

    /**
     * Copies into the IEM exchange model with a fresh context, so no copy state is shared with
     * other copy calls.
     */
    @Override
    public DbqMonitoringVolId copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject complexModelObject, EqualsContext equalContext) {
        // The same reference short-circuits to true; otherwise the inherited state must match, the
        // other object must be a DbqMonitoringVolId, and each field must compare equal through its
        // attribute engine in the order queryPeriod, query, tvMonitorings, with && stopping at the
        // first mismatch.
        boolean equal = this == complexModelObject;

        if (equal == false) {
            if (super.deepEquals(complexModelObject, equalContext) && complexModelObject instanceof DbqMonitoringVolId) {
                DbqMonitoringVolId dbqMonitoringVolId = (DbqMonitoringVolId)complexModelObject;

                equal =
                    Engine.instance._queryPeriod.deepEquals(_queryPeriod,dbqMonitoringVolId._queryPeriod,equalContext) &&
                    Engine.instance._query.deepEquals(_query,dbqMonitoringVolId._query,equalContext) &&
                    Engine.instance._tvMonitorings.deepEquals(_tvMonitorings,dbqMonitoringVolId._tvMonitorings,equalContext);

            }
        }

        return equal;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        ClassTypeValidationError ctver = null;
        // An object already seen in this context returns its recorded result, so an object
        // reachable along several paths is validated once; it is marked visited before
        // validateClass runs so that a reference back to it during nested validation does not
        // start validation again.
        if(context.wasVisited(this)){
            ctver = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else{
            context.setVisited(this);
            ctver = validateClass(context, nmVersion);
            context.setVisitedDetails(this, ctver);
        }
        return ctver;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
        // Merges the inherited errors with the errors of the three attributes under this type id;
        // element-level errors and the named error map are not produced here and are passed as
        // null.
        ClassTypeValidationError superValidationError = super.validateClass(context, nmVersion);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(
                typeId(),
                superValidationError,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Starts from null and folds each attribute's validation result in through
     * AttributeEngine.add, in field order.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion){
        List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._queryPeriod.validate(_queryPeriod, context, nmVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._query.validate(_query, context, nmVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._tvMonitorings.validate(_tvMonitorings, context, nmVersion));
        return attributeValidationErrorList;
    }

    @Override
    public DbqMonitoringVolId deepCopy(CopyContext copyContext) {
        // Creates an empty instance and fills it through deepCopyAttributes, where the superclass
        // copies inherited fields before the three fields here.
        DbqMonitoringVolId clone = new DbqMonitoringVolId();
        deepCopyAttributes(clone, copyContext);
        return clone;
    }

    protected void deepCopyAttributes(DbqMonitoringVolId clone, CopyContext copyContext) {
        super.deepCopyAttributes(clone, copyContext);
        // Each field is copied through its attribute engine with the same copyContext and cast
        // back to the field's type.
        clone._queryPeriod = (QueryPeriod) Engine.instance._queryPeriod.deepCopy(_queryPeriod,copyContext);
        clone._query = (CountOption) Engine.instance._query.deepCopy(_query,copyContext);
        clone._tvMonitorings = (TvMonitoringList) Engine.instance._tvMonitorings.deepCopy(_tvMonitorings,copyContext);
    }

    @Override
    public ClassTypeDelta delta(ModelObject modelObject, DeltaContext deltaContext) {
        ClassTypeDelta classTypeDelta = null;

        // Pairs this object with the other by identity, so the delta for this exact pair is
        // computed once per context.
        IdentityPair<ModelObject> idPair = new IdentityPair<ModelObject>(this,modelObject);

        if (deltaContext.wasVisited(idPair)) {
            classTypeDelta = (ClassTypeDelta)deltaContext.getVisitedDetails(idPair);
        } else {
            // Marked before any field comparison, so a cyclic path back to the same pair does not
            // start a new comparison.
            deltaContext.setVisited(idPair);

            // When the other side is null, only a null delta is recorded, going from false on the
            // left to true on the right.
            if (modelObject == null) {
                classTypeDelta = new ClassTypeDelta();

                BooleanTypeDelta booleanDelta = new BooleanTypeDelta();
                booleanDelta.setLeft(Boolean.FALSE);
                booleanDelta.setRight(Boolean.TRUE);
                classTypeDelta.setNullDelta(booleanDelta);
            } else if (!typeId().equals(modelObject.typeId())) {
                classTypeDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(modelObject.typeId());
                classTypeDelta.setTypeIdDelta(typeIdDelta);
            } else {
                DbqMonitoringVolId that = (DbqMonitoringVolId)modelObject;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, deltaContext);

                // A null attribute list gives a null delta for this pair; otherwise the list is
                // copied into an array under this type id.
                if (attributeDeltaList != null) {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classTypeDelta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored as visited details.
            if (classTypeDelta != null) {
                deltaContext.setVisitedDetails(idPair,classTypeDelta);
            }
        }
        return classTypeDelta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqMonitoringVolId that, DeltaContext deltaContext) {
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(that, deltaContext);
        // The policy is looked up by this class's TYPE_ID; with no policy all three fields are
        // compared with their default algorithm.
        ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy) deltaContext.getPolicy(DbqMonitoringVolId.TYPE_ID);

        if (classDeltaPolicy == null) {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod,deltaContext));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._query.delta(_query, that._query,deltaContext));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._tvMonitorings.delta(_tvMonitorings, that._tvMonitorings,deltaContext));
        } else {
            // With a policy, only the attributes it lists are compared, each with the
            // TypeDeltaAlgorithm the policy names for it.
            if (classDeltaPolicy.containsAttribute(Attributes.queryPeriod)) {
                TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod,typeDeltaAlgorithm, deltaContext));
            }

            if (classDeltaPolicy.containsAttribute(Attributes.query)) {
                TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.query);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._query.delta(_query, that._query,typeDeltaAlgorithm, deltaContext));
            }

            if (classDeltaPolicy.containsAttribute(Attributes.tvMonitorings)) {
                TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.tvMonitorings);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._tvMonitorings.delta(_tvMonitorings, that._tvMonitorings,typeDeltaAlgorithm, deltaContext));
            }

        }

        return attributeDeltaList;
    }

    @Override
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    /**
     * Singleton type metadata holding one AttributeEngine per field, which the instance methods
     * above use for equality, validation, copying and deltas.
     */
    public static class Engine extends Query.Engine {
        /**
         * Created eagerly when the class loads, passing false for both isAbstract and isFinal.
         */
        public static final Engine instance = new Engine(DbqMonitoringVolId.class, false, false);

        public AttributeEngine<Attributes> _queryPeriod;
        public AttributeEngine<Attributes> _query;
        public AttributeEngine<Attributes> _tvMonitorings;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // This one set is shared by all three attribute engines, while each engine gets its
            // own new, empty contextual engine and optionality maps.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine=null;
            Map<ValidationContext, TypeEngine> contextualEngines=null;
            Map<ValidationContext, AttributePresence> contextualOptionality
               = null;
             // Class-typed fields wrap the nested type's Engine in a ClassTypeEngine, whereas the
             // CountOption field below uses an EnumTypeEngine.
             defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _queryPeriod = new AttributeEngine(
					Attributes.queryPeriod,
					false,
					 defaultEngine,
					 contextualEngines,
					 contextualOptionality,
					 affectingContexts);

             defaultEngine = new EnumTypeEngine(CountOption.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _query = new AttributeEngine(
					Attributes.query,
					false,
					 defaultEngine,
					 contextualEngines,
					 contextualOptionality,
					 affectingContexts);

             defaultEngine = new ClassTypeEngine(TvMonitoringList.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _tvMonitorings = new AttributeEngine(
					Attributes.tvMonitorings,
					false,
					 defaultEngine,
					 contextualEngines,
					 contextualOptionality,
					 affectingContexts);

        }

        /**
         * Factory returning an empty instance whose three fields are null.
         */
        @Override
        public DbqMonitoringVolId create() {
            return new DbqMonitoringVolId();
        }
    }
}

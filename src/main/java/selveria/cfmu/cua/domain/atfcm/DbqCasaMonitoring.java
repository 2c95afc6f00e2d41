/*
 * Represents a query object with three attributes: a query period, a yes/no flag for active
 * regulations only, and an array of traffic volume set ids. Copy, deep equality, validation and
 * delta all hand each attribute to its AttributeEngine held in the shared Engine.instance, after
 * first running the Query superclass's own step. Those engine fields are only assigned inside
 * Engine.initialise, so the instance methods depend on it having run. Validation and delta record
 * visited objects and their results in the passed context. A second visit reuses the stored result
 * instead of walking the graph again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

public class DbqCasaMonitoring extends Query {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_DbqCasaMonitoring";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Answers this class's type id when invoked from this class or its direct superclass.
     */
    public String typeId(Class<?> invokerClass) {
         // Query is the direct superclass, so a call from DbqCasaMonitoring.class or Query.class
         // answers TYPE_ID. A call from any other class, such as a subclass further down, is
         // passed to Query's lookup.
         if (invokerClass == DbqCasaMonitoring.class ||
            invokerClass == DbqCasaMonitoring.class.getSuperclass())
            return TYPE_ID;
    
        return super.typeId(invokerClass);
    }


    /**
     * CASA monitoring constraints definition
     */

    private QueryPeriod _queryPeriod;

    public void setQueryPeriod(QueryPeriod _queryPeriod) {
        this._queryPeriod = _queryPeriod;
    }

    public QueryPeriod getQueryPeriod() {
        return _queryPeriod;
    }

    /**
     * Query concretisation to request only CASA monitoring values issued by active regulations
     */

    private StatusYesNo _onlyActiveRegulations;

    public void setOnlyActiveRegulations(StatusYesNo _onlyActiveRegulations) {
        this._onlyActiveRegulations = _onlyActiveRegulations;
    }

    public StatusYesNo getOnlyActiveRegulations() {
        return _onlyActiveRegulations;
    }

    /**
     * A collection of Traffic Volume Set ids from selected regulations for which monitoring will be returned
     */

    private String[] _tvSets;

    public void setTvSets(String[] _tvSets) {
        this._tvSets = _tvSets;
    }

    public String[]  getTvSets() {
        return _tvSets;
    }

    /**
     * Only the superclass hash is used, so the three attributes declared here never affect the
     * hash code.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Starts a fresh IEM copy context, so the copy shares no visited-object state with any other
     * copy run.
     */
    public DbqCasaMonitoring copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        // An identical reference is equal at once. Otherwise the superclass comparison must
        // succeed and the other object must be of this class. The three attribute comparisons then
        // run in order and stop at the first mismatch.
        boolean isEqual = this == other;
        if (!isEqual && super.deepEquals(other, context) && other instanceof DbqCasaMonitoring) {
            
            final DbqCasaMonitoring that = (DbqCasaMonitoring) other;
            isEqual = 
                            Engine.instance._queryPeriod.deepEquals(_queryPeriod, that._queryPeriod, context) &&
                            Engine.instance._onlyActiveRegulations.deepEquals(_onlyActiveRegulations, that._onlyActiveRegulations, context) &&
                            Engine.instance._tvSets.deepEquals(_tvSets, that._tvSets, context);
        }
        return isEqual;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // A result already stored for this object is returned unchanged. An object reached twice,
        // or through a cycle, is therefore validated only once per context.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked before its class is validated, so a nested path that leads back
            // here takes the visited branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Errors from the superclass attributes come first and are merged with this class's
        // attribute errors under TYPE_ID.
        ClassTypeValidationError error = super.validateClass(context, version);
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class defines no element-level or named validation errors, so both of these are
        // passed on as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null. Each AttributeEngine.add call returns the list to carry forward with
        // that attribute's outcome folded in.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(_queryPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._onlyActiveRegulations.validate(_onlyActiveRegulations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tvSets.validate(_tvSets, context, version));
        
        return errors;
    }

    public DbqCasaMonitoring deepCopy(CopyContext context) {
        DbqCasaMonitoring copy = new DbqCasaMonitoring();
        // The superclass attributes are copied first, then the three fields here, each through its
        // engine with the same context.
        deepCopyAttributes((DbqCasaMonitoring)copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbqCasaMonitoring copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._queryPeriod = (QueryPeriod) Engine.instance._queryPeriod.deepCopy(_queryPeriod, context);
        copy._onlyActiveRegulations = (StatusYesNo) Engine.instance._onlyActiveRegulations.deepCopy(_onlyActiveRegulations, context);
        copy._tvSets = (String[]) Engine.instance._tvSets.deepCopy(_tvSets, context);
    }

    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        
        ClassTypeDelta delta = null;
        
        // The visited record is keyed by the ordered pair of both objects, so comparing A with B
        // is tracked apart from comparing A with C.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            
            context.setVisited(identityPair);
            
            // When there is no other object, the delta records the nullness of each side: false
            // for this object and true for the missing one. No attributes are compared.
            if (that == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            }
            else if (!(this.typeId().equals(that.typeId()))) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The type ids match, so the attributes are compared. A null list means no
                // attribute differs, and the delta then stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqCasaMonitoring)that, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored as details. A pair found equal is marked visited but
            // has no stored delta.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqCasaMonitoring that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's type id. With no policy, all three attributes
        // are compared with their default algorithm. With a policy, only the attributes it
        // contains are compared, each with the algorithm it gives. For example, a policy listing
        // only tvSets yields at most a tvSets delta here, besides any superclass deltas.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(DbqCasaMonitoring.TYPE_ID);
        TypeDeltaAlgorithm algorithm;
        
        if (classPolicy == null ){
            deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._onlyActiveRegulations.delta(_onlyActiveRegulations, that._onlyActiveRegulations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvSets.delta(_tvSets, that._tvSets, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.queryPeriod)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.onlyActiveRegulations)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onlyActiveRegulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._onlyActiveRegulations.delta(_onlyActiveRegulations, that._onlyActiveRegulations, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvSets)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvSets);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvSets.delta(_tvSets, that._tvSets, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * These constants key the attribute engines and the policy lookups in deltaAttributes. Each of
     * them is reported as supported by every NMVersion.
     */
    public static enum Attributes implements Versioned {
        queryPeriod,
        onlyActiveRegulations,
        tvSets;
        
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class as a whole is reported as supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends Query.Engine {

        /**
         * This single shared instance is the one that every instance method of the outer class
         * reads its attribute engines from.
         */
        public final static Engine instance = new Engine(DbqCasaMonitoring.class, false, false);

        public AttributeEngine<Attributes> _queryPeriod;
        public AttributeEngine<Attributes> _onlyActiveRegulations;
        public AttributeEngine<Attributes> _tvSets;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            
            // One set is created here and passed to all three attribute engines, so they share the
            // same set object.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            
            {
                // Each block builds the engine for one attribute. The contextual engine and
                // optionality maps are left empty, so no validation context overrides the default
                // engine.
                TypeEngine defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _queryPeriod = new AttributeEngine<Attributes>(Attributes.queryPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _onlyActiveRegulations = new AttributeEngine<Attributes>(Attributes.onlyActiveRegulations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // tvSets is handled as an array whose elements each go through a typedef engine
                // backed by TrafficVolumeSetIdEngine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _tvSets = new AttributeEngine<Attributes>(Attributes.tvSets, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }
        
        /**
         * Returns a new instance whose three attributes are all null until they are set.
         */
        public DbqCasaMonitoring create() {
            return new DbqCasaMonitoring();
        }
    }
}

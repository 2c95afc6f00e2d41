/*
 * Holds a monitored object of the MonitoredTV family that adds one AirspaceConfiguration and three
 * arrays of load states, regulations and periods. Deep equality, validation, deep copy and delta
 * each run MonitoredTV's version for the inherited attributes first, then hand the four attributes
 * declared here to per-attribute AttributeEngine objects kept on the singleton Engine. Validation
 * and delta record what they have visited in the context they are given, so a revisit reuses the
 * stored result instead of recursing. The attribute engines on Engine.instance stay null until its
 * initialise method has run.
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MonitoredConfigurableAirspaceTV extends MonitoredTV {

    //
    // Class attributes

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId and also used as the key under which deltaAttributes looks up a
     * ClassDeltaPolicy in the DeltaContext.
     */
    public static final String TYPE_ID = "_atfcm_MonitoredConfigurableAirspaceTV";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass, and passes any
     * other invoker class to MonitoredTV's typeId(Class); for example typeId(MonitoredTV.class) on
     * an instance gives "_atfcm_MonitoredConfigurableAirspaceTV", not the superclass id.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == MonitoredConfigurableAirspaceTV.class) ||
                (invokerClass == MonitoredConfigurableAirspaceTV.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    
    //
    // Attribute fields

    private AirspaceConfiguration _tvMonitoring;
    /**
     * The setters store, and the getters return, the very array reference given, so caller and
     * object share one array.
     */
    private MonitoredLoadState[] _monitoredLoadStates;
    private MonitoredRegulation[] _monitoredRegulations;
    private Period[] _monitoredPeriods;

    //
    // Attribute Access methods

    public void setTvMonitoring(AirspaceConfiguration tvMonitoring) {
        _tvMonitoring = tvMonitoring;
    }

    public AirspaceConfiguration getTvMonitoring() {
        return _tvMonitoring;
    }

    public void setMonitoredLoadStates(MonitoredLoadState[] monitoredLoadStates) {
        _monitoredLoadStates = monitoredLoadStates;
    }

    public MonitoredLoadState[] getMonitoredLoadStates() {
        return _monitoredLoadStates;
    }

    public void setMonitoredRegulations(MonitoredRegulation[] monitoredRegulations) {
        _monitoredRegulations = monitoredRegulations;
    }

    public MonitoredRegulation[] getMonitoredRegulations() {
        return _monitoredRegulations;
    }

    public void setMonitoredPeriods(Period[] monitoredPeriods) {
        _monitoredPeriods = monitoredPeriods;
    }

    public Period[] getMonitoredPeriods() {
        return _monitoredPeriods;
    }

    //
    // Object methods

    public int hashCode() {
        // None of the four attributes declared here feeds into the hash; the result is exactly
        // MonitoredTV's value.
        int code = super.hashCode();
        return code;
    }

    //
    // ClassTypeObject methods

    public MonitoredConfigurableAirspaceTV copy() {
        // Each call starts a fresh CopyContext for the IEM exchange model type, so nothing is
        // carried over from earlier copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // A reference match returns true at once; otherwise the inherited attributes must match, o
        // must be of this class, and then the four attributes are compared by their engines in
        // declaration order, the && chain stopping at the first mismatch.
        boolean equals = this == o;
        if ((!equals) && (super.deepEquals(o, context)) && (o instanceof MonitoredConfigurableAirspaceTV)) {
            MonitoredConfigurableAirspaceTV that = (MonitoredConfigurableAirspaceTV) o;
            equals = ((Engine.instance._tvMonitoring.deepEquals(_tvMonitoring, that._tvMonitoring, context)) &&
                      (Engine.instance._monitoredLoadStates.deepEquals(_monitoredLoadStates, that._monitoredLoadStates, context)) &&
                      (Engine.instance._monitoredRegulations.deepEquals(_monitoredRegulations, that._monitoredRegulations, context)) &&
                      (Engine.instance._monitoredPeriods.deepEquals(_monitoredPeriods, that._monitoredPeriods, context)));
        }

        return equals;
    }

    //
    // ValidationError methods

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass runs, so a cycle that leads back here
        // is answered from the context instead of validating again; later visits get the stored
        // error, which may be null.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Folds MonitoredTV's class error and this class's attribute errors into one
        // ClassTypeValidationError under this typeId; the element-error array and the
        // validation-error map are passed as null because this class adds none.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Each attribute is validated by its own engine in declaration order, and
        // AttributeEngine.add merges each result into one list, starting from null.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._tvMonitoring.validate(_tvMonitoring, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._monitoredLoadStates.validate(_monitoredLoadStates, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._monitoredRegulations.validate(_monitoredRegulations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._monitoredPeriods.validate(_monitoredPeriods, context, version));
        return errors;
    }

    //
    // CopyModelObject methods

    public MonitoredConfigurableAirspaceTV deepCopy(CopyContext context) {
        // Always builds an instance of this class and lets deepCopyAttributes fill it, so the
        // copy's class never depends on a subclass.
        MonitoredConfigurableAirspaceTV copy = new MonitoredConfigurableAirspaceTV();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MonitoredConfigurableAirspaceTV copy, CopyContext context) {
        // Inherited attributes are copied first, then each attribute declared here through its
        // engine with the same context, and each result is cast back to the field's type.
        super.deepCopyAttributes(copy, context);
        copy._tvMonitoring = (AirspaceConfiguration) Engine.instance._tvMonitoring.deepCopy(_tvMonitoring, context);
        copy._monitoredLoadStates = (MonitoredLoadState[]) Engine.instance._monitoredLoadStates.deepCopy(_monitoredLoadStates, context);
        copy._monitoredRegulations = (MonitoredRegulation[]) Engine.instance._monitoredRegulations.deepCopy(_monitoredRegulations, context);
        copy._monitoredPeriods = (Period[]) Engine.instance._monitoredPeriods.deepCopy(_monitoredPeriods, context);
    }

    //
    // DeltaModelObject methods

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // The key is the pair (this, o), so the same object compared against two different others
        // is worked out separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Mark as visited to protect against recursion
            context.setVisited(identityPair);

            // Three outcomes: a null o gives only a null delta with left false and right true; a
            // different typeId gives only a typeId delta with no attribute deltas; a matching
            // typeId compares attributes.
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
                // When deltaAttributes yields null, no ClassTypeDelta is built and the method
                // returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MonitoredConfigurableAirspaceTV) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array sized exactly to it before being set on the
                    // delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Store the results of the delta
            if (delta != null) {
                // Stored so a later visit of the same pair returns this delta without working it
                // out again.
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MonitoredConfigurableAirspaceTV that, DeltaContext context) {
        // Inherited attribute deltas are always computed first, whatever policy applies to this
        // class.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // With no policy for TYPE_ID all four attributes are compared by their engines' defaults;
        // with a policy only the attributes it contains are compared, each with the
        // TypeDeltaAlgorithm the policy gives for it, and the others are skipped.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._tvMonitoring.delta(_tvMonitoring, that._tvMonitoring, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._monitoredLoadStates.delta(_monitoredLoadStates, that._monitoredLoadStates, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._monitoredRegulations.delta(_monitoredRegulations, that._monitoredRegulations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._monitoredPeriods.delta(_monitoredPeriods, that._monitoredPeriods, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.tvMonitoring)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvMonitoring);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvMonitoring.delta(_tvMonitoring, that._tvMonitoring, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.monitoredLoadStates)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.monitoredLoadStates);
                deltas = AttributeEngine.add(deltas, Engine.instance._monitoredLoadStates.delta(_monitoredLoadStates, that._monitoredLoadStates, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.monitoredRegulations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.monitoredRegulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._monitoredRegulations.delta(_monitoredRegulations, that._monitoredRegulations, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.monitoredPeriods)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.monitoredPeriods);
                deltas = AttributeEngine.add(deltas, Engine.instance._monitoredPeriods.delta(_monitoredPeriods, that._monitoredPeriods, algorithm, context));
            }
        }
        return deltas;
    }

    //
    // Versioning methods

    public enum Attributes implements Versioned {
        /**
         * Lists the three inherited attributes followed by the four declared here; these constants
         * label the attribute engines and are the keys checked in a ClassDeltaPolicy.
         */
        tvId,
        refLocationId,
        protectedAerodromeId,
        tvMonitoring,
        monitoredLoadStates,
        monitoredRegulations,
        monitoredPeriods;

        /**
         * Every attribute is reported as supported by any NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class is reported as supported by any NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    //
    // Inner classes

    public static class Engine extends MonitoredTV.Engine {
        /**
         * Singleton built when the class loads, not abstract and not final; the instance methods
         * above reach the attribute engines only through it.
         */
        public static final Engine instance = new Engine(MonitoredConfigurableAirspaceTV.class, false, false);

        // Attribute Engines
        public AttributeEngine<Attributes> _tvMonitoring;
        /**
         * Like _tvMonitoring, these stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _monitoredLoadStates;
        public AttributeEngine<Attributes> _monitoredRegulations;
        public AttributeEngine<Attributes> _monitoredPeriods;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the MonitoredTV engine setup first, then builds one AttributeEngine per attribute
         * declared here, each with its Attributes constant, the flag false, a default type engine,
         * its own empty contextual engine and optionality maps, and the shared affectingContexts
         * set.
         */
        protected void initialise() {
            super.initialise();

            // The same HashSet instance is passed to all four attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Initialize attribute: tvMonitoring
            defaultEngine = new ClassTypeEngine(AirspaceConfiguration.Engine.instance);
            // Empty maps, so no contextual engines or optionality are set for tvMonitoring; only
            // the default engine applies.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _tvMonitoring = new AttributeEngine<Attributes>(Attributes.tvMonitoring, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Initialize attribute: monitoredLoadStates
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(MonitoredLoadState.Engine.instance));
            // New maps for each attribute, unlike affectingContexts, so the attribute engines do
            // not share them.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _monitoredLoadStates = new AttributeEngine<Attributes>(Attributes.monitoredLoadStates, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Initialize attribute: monitoredRegulations
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(MonitoredRegulation.Engine.instance));
            // The regulation array engine wraps a ClassTypeEngine over MonitoredRegulation's
            // engine, the same pattern as for load states.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _monitoredRegulations = new AttributeEngine<Attributes>(Attributes.monitoredRegulations, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Initialize attribute: monitoredPeriods
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(Period.Engine.instance));
            // Periods are the last of the four; their array engine wraps Period's engine.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _monitoredPeriods = new AttributeEngine<Attributes>(Attributes.monitoredPeriods, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new instance whose four attributes declared here are still null.
         */
        public MonitoredConfigurableAirspaceTV create() {
            return new MonitoredConfigurableAirspaceTV();
        }

    }

}

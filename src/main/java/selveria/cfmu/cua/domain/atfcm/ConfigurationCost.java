package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class holds the information about the atfcm configuration cost
 */
public class ConfigurationCost implements ModelClass {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_ConfigurationCost";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as the delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Value indicating the worst excess traffic from all intervals
     */
    private int _worstExcessTraffic;
    /**
     * Each int attribute has a companion flag because an int cannot be null. The flag starts true,
     * so the value counts as unset until its setter runs.
     */
    private boolean _worstExcessTrafficNull = true;

    /**
     * Setter for the worstExcessTraffic attribute value
     * @param worstExcessTraffic value
     */
    public void setWorstExcessTraffic(final int worstExcessTraffic) {
        _worstExcessTraffic = worstExcessTraffic;
        _worstExcessTrafficNull = false;
    }

    /**
     * Getter for the worstExcessTraffic attribute value
     * @return the worstExcessTraffic attribute value
     */
    public int getWorstExcessTraffic() {
        // An unset value is reported by throwing rather than by returning a default; check
        // isWorstExcessTrafficNull first.
        if (_worstExcessTrafficNull) {
            throw new UndefinedPrimitiveFieldException("worstExcessTraffic");
        }
        return _worstExcessTraffic;
    }

    /**
     * Sets the worstExcessTraffic as null
     */
    public void setWorstExcessTrafficNull() {
        // Only the flag is raised; the old int stays in the field. deepCopy copies it, while
        // equality, validation and delta are all given the flag to decide.
        _worstExcessTrafficNull = true;
    }

    /**
     * Checks if the worstExcessTraffic is null
     * @return the check result
     */
    public boolean isWorstExcessTrafficNull() {
        return _worstExcessTrafficNull;
    }

    /**
     * Value indicating the local excess traffic for the specific interval
     */
    private int _localExcessTraffic;
    private boolean _localExcessTrafficNull = true;

    /**
     * Setter for the localExcessTraffic attribute value
     * @param localExcessTraffic value
     */
    public void setLocalExcessTraffic(final int localExcessTraffic) {
        _localExcessTraffic = localExcessTraffic;
        _localExcessTrafficNull = false;
    }

    /**
     * Getter for the localExcessTraffic attribute value
     * @return the localExcessTraffic attribute value
     */
    public int getLocalExcessTraffic() {
        if (_localExcessTrafficNull) {
            throw new UndefinedPrimitiveFieldException("localExcessTraffic");
        }
        return _localExcessTraffic;
    }

    /**
     * Sets the localExcessTraffic as null
     */
    public void setLocalExcessTrafficNull() {
        _localExcessTrafficNull = true;
    }

    /**
     * Checks if the localExcessTraffic is null
     * @return the check result
     */
    public boolean isLocalExcessTrafficNull() {
        return _localExcessTrafficNull;
    }

    /**
     * Id of the airspace sector with the excess traffic
     */
    private String _excessSector;

    /**
     * Setter for the excessSector attribute value
     * @param excessSector value
     */
    public void setExcessSector(final String excessSector) {
        _excessSector = excessSector;
    }

    /**
     * Getter for the excessSector attribute value
     * @return the excessSector attribute value
     */
    public String getExcessSector() {
        return _excessSector;
    }

    /**
     * Id of the traffic volume with the excess traffic
     */
    private String _excessTv;

    /**
     * Setter for the excessTv attribute value
     * @param excessTv value
     */
    public void setExcessTv(final String excessTv) {
        _excessTv = excessTv;
    }

    /**
     * Getter for the excessTv attribute value
     * @return the excessTv attribute value
     */
    public String getExcessTv() {
        return _excessTv;
    }

    /**
     * The cost function variables
     */
    private CostFunctionVariables _costFunctionVariables;

    /**
     * Setter for the costFunctionVariables attribute value
     * @param costFunctionVariables value
     */
    public void setCostFunctionVariables(final CostFunctionVariables costFunctionVariables) {
        _costFunctionVariables = costFunctionVariables;
    }

    /**
     * Getter for the costFunctionVariables attribute value
     * @return the costFunctionVariables attribute value
     */
    public CostFunctionVariables getCostFunctionVariables() {
        return _costFunctionVariables;
    }

    /**
     * The interval with the worst cost
     */
    private int _worstCostInterval;
    private boolean _worstCostIntervalNull = true;

    /**
     * Setter for the worstCostInterval attribute value
     * @param worstCostInterval value
     */
    public void setWorstCostInterval(final int worstCostInterval) {
        _worstCostInterval = worstCostInterval;
        _worstCostIntervalNull = false;
    }

    /**
     * Getter for the worstCostInterval attribute value
     * @return the worstCostInterval attribute value
     */
    public int getWorstCostInterval() {
        if (_worstCostIntervalNull) {
            throw new UndefinedPrimitiveFieldException("worstCostInterval");
        }
        return _worstCostInterval;
    }

    /**
     * Sets the worstCostInterval as null
     */
    public void setWorstCostIntervalNull() {
        _worstCostIntervalNull = true;
    }

    /**
     * Checks if the worstCostInterval is null
     * @return the check result
     */
    public boolean isWorstCostIntervalNull() {
        return _worstCostIntervalNull;
    }

    /**
     * Whether the mandatory criteria are respected
     */
    private StatusYesNo _respectMandatoryCriteria;

    /**
     * Setter for the respectMandatoryCriteria attribute value
     * @param respectMandatoryCriteria value
     */
    public void setRespectMandatoryCriteria(final StatusYesNo respectMandatoryCriteria) {
        _respectMandatoryCriteria = respectMandatoryCriteria;
    }

    /**
     * Getter for the respectMandatoryCriteria attribute value
     * @return the respectMandatoryCriteria attribute value
     */
    public StatusYesNo getRespectMandatoryCriteria() {
        return _respectMandatoryCriteria;
    }

    /**
     * @return a hashcode of the instance
     */
    @Override
    public int hashCode() {
        // Always zero, so instances that deepEquals treats as equal always share a hash code even
        // after their fields change; every instance falls in the same hash bucket.
        int code = 0;
        return code;
    }

    /**
     * @param o the object to compare to
     * @return true if the object is equal, false otherwise
     */
    @Override
    public final boolean equals(final Object o) {
        // Any ComplexModelObject is accepted here, but deepEquals returns false unless the other
        // object is this same instance or another ConfigurationCost.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Static field holding the current version supported by the model object
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * @return The validation error of the object or null if valid
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        // Without an explicit version, validation runs against CURRENT_VERSION.
        return validate(role, ConfigurationCost.CURRENT_VERSION);
    }

    /**
     * @param role
     * @param version
     * @return The validation error of the object or null if valid
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * @param context
     * @return The validation error of the object or null if valid
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, ConfigurationCost.CURRENT_VERSION);
    }

    /**
     * @param o
     * @return The delta
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @return The copy
     */
    @Override
    public ConfigurationCost copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Tests if this model object is equal to another one w.r.t. context
     *
     * @param o the other model object
     * @param context the context
     * @return true if the other model object is equal, false otherwise
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The identity check comes first; when it holds, no attribute is compared.
        boolean equals = this == o;
        if (!equals && o instanceof ConfigurationCost) {
            final ConfigurationCost that = (ConfigurationCost) o;
            // The && chain stops at the first attribute that differs. The int attributes are
            // passed with their null flags, so two unset values can compare equal whatever the
            // stale ints are.
            equals = Engine.instance._worstExcessTraffic.deepEquals(_worstExcessTraffic, _worstExcessTrafficNull, that._worstExcessTraffic, that._worstExcessTrafficNull, context)
                && Engine.instance._localExcessTraffic.deepEquals(_localExcessTraffic, _localExcessTrafficNull, that._localExcessTraffic, that._localExcessTrafficNull, context)
                && Engine.instance._excessSector.deepEquals(_excessSector, that._excessSector, context)
                && Engine.instance._excessTv.deepEquals(_excessTv, that._excessTv, context)
                && Engine.instance._costFunctionVariables.deepEquals(_costFunctionVariables, that._costFunctionVariables, context)
                && Engine.instance._worstCostInterval.deepEquals(_worstCostInterval, _worstCostIntervalNull, that._worstCostInterval, that._worstCostIntervalNull, context)
                && Engine.instance._respectMandatoryCriteria.deepEquals(_respectMandatoryCriteria, that._respectMandatoryCriteria, context);
        }
        return equals;
    }

    /**
     * Performs deep validation of the functional model object
     *
     * @param context the context
     * @return the result validation error, if any
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        // Visit tracking makes each instance validate once per context; a repeat visit returns the
        // stored result.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {
            // The instance is marked visited before its attributes are validated, so a cycle back
            // to this instance returns at once and does not recurse again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Performs deep validation of the functional model object w.r.t. to the given version and context
     *
     * @param context the context
     * @param version the version to be applied for validation
     * @return the result validation error, if any
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        // An unsupported version records an error but does not stop the checks; attribute errors
        // are still gathered and merged into the same result.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or extra validation errors are produced for this class, so both are
        // passed as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates all attributes in this ConfigurationCost w.r.t. given version and context
     *
     * @param context the context
     * @return the result validation errors, if any
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // The list starts as null, and each attribute's result is merged into it in the order of
        // the Attributes enum.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._worstExcessTraffic.validate(_worstExcessTraffic, _worstExcessTrafficNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._localExcessTraffic.validate(_localExcessTraffic, _localExcessTrafficNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._excessSector.validate(_excessSector, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._excessTv.validate(_excessTv, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._costFunctionVariables.validate(_costFunctionVariables, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._worstCostInterval.validate(_worstCostInterval, _worstCostIntervalNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._respectMandatoryCriteria.validate(_respectMandatoryCriteria, context, version));
        return errors;
    }

    /**
     * Returns a deep copy of the model object
     *
     * @param context the context
     * @return the deep copy result
     */
    @Override
    public ConfigurationCost deepCopy(final CopyContext context) {
        final ConfigurationCost copy = new ConfigurationCost();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes of this object into the given copy w.r.t. the given context.
     *
     * @param copy The ConfigurationCost receiving the copied attributes
     * @param context The copy context
     */
    protected void deepCopyAttributes(final ConfigurationCost copy, final CopyContext context) {
        // Int values and their flags are copied directly. Object attributes go through their
        // engines with the shared context, which may or may not return the same instance.
        copy._worstExcessTraffic = _worstExcessTraffic;
        copy._worstExcessTrafficNull = _worstExcessTrafficNull;
        copy._localExcessTraffic = _localExcessTraffic;
        copy._localExcessTrafficNull = _localExcessTrafficNull;
        copy._excessSector = (String)Engine.instance._excessSector.deepCopy(_excessSector, context);
        copy._excessTv = (String)Engine.instance._excessTv.deepCopy(_excessTv, context);
        copy._costFunctionVariables = (CostFunctionVariables)Engine.instance._costFunctionVariables.deepCopy(_costFunctionVariables, context);
        copy._worstCostInterval = _worstCostInterval;
        copy._worstCostIntervalNull = _worstCostIntervalNull;
        copy._respectMandatoryCriteria = (StatusYesNo)Engine.instance._respectMandatoryCriteria.deepCopy(_respectMandatoryCriteria, context);
    }

    /**
     * Returns the delta between this functional model object and another one w.r.t to context.
     *
     * @param o the other object
     * @param context the context
     * @return the delta result
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before its attributes are compared, so a reference cycle
            // that leads back to this same pair stops at the check above instead of recursing
            // forever.
            context.setVisited(identityPair);

            // A null other object yields only a null delta, with this side not null and the other
            // side null; no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
           } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ConfigurationCost)o, context);
                // A null list means no attribute differs, and the delta then stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                    }
                }
                // Only a non-null delta is stored, so a revisited pair with no difference reads
                // back whatever the context holds for a pair without details.
                if (delta != null) {
                    context.setVisitedDetails(identityPair, delta);
                }
            }

            return delta;
        }

    /**
     * Returns the delta between its attributes and another ConfigurationCost w.r.t to context.
     *
     * @param that the other object
     * @param context the context
     * @return list of not empty delta attributes, if any.
     */
    protected List<AttributeDelta> deltaAttributes(final ConfigurationCost that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // With no policy registered for TYPE_ID every attribute is compared with its default
        // algorithm; with a policy only the attributes it lists are compared, each with the
        // algorithm it names.
        if (classPolicy == null) {
        // Unset ints are passed as null, so an unset value and a set value differ here even when
        // the stored ints happen to match.
        deltas = AttributeEngine.add(deltas, Engine.instance._worstExcessTraffic.delta(_worstExcessTrafficNull?null:_worstExcessTraffic, that._worstExcessTrafficNull?null:that._worstExcessTraffic, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._localExcessTraffic.delta(_localExcessTrafficNull?null:_localExcessTraffic, that._localExcessTrafficNull?null:that._localExcessTraffic, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._excessSector.delta(_excessSector, that._excessSector, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._excessTv.delta(_excessTv, that._excessTv, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._costFunctionVariables.delta(_costFunctionVariables, that._costFunctionVariables, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._worstCostInterval.delta(_worstCostIntervalNull?null:_worstCostInterval, that._worstCostIntervalNull?null:that._worstCostInterval, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._respectMandatoryCriteria.delta(_respectMandatoryCriteria, that._respectMandatoryCriteria, context));
        }
        else {
        if (classPolicy.containsAttribute(Attributes.worstExcessTraffic)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.worstExcessTraffic);
            deltas = AttributeEngine.add(deltas, Engine.instance._worstExcessTraffic.delta(_worstExcessTrafficNull?null:_worstExcessTraffic, that._worstExcessTrafficNull?null:that._worstExcessTraffic, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.localExcessTraffic)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.localExcessTraffic);
            deltas = AttributeEngine.add(deltas, Engine.instance._localExcessTraffic.delta(_localExcessTrafficNull?null:_localExcessTraffic, that._localExcessTrafficNull?null:that._localExcessTraffic, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.excessSector)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.excessSector);
            deltas = AttributeEngine.add(deltas, Engine.instance._excessSector.delta(_excessSector, that._excessSector, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.excessTv)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.excessTv);
            deltas = AttributeEngine.add(deltas, Engine.instance._excessTv.delta(_excessTv, that._excessTv, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.costFunctionVariables)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.costFunctionVariables);
            deltas = AttributeEngine.add(deltas, Engine.instance._costFunctionVariables.delta(_costFunctionVariables, that._costFunctionVariables, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.worstCostInterval)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.worstCostInterval);
            deltas = AttributeEngine.add(deltas, Engine.instance._worstCostInterval.delta(_worstCostIntervalNull?null:_worstCostInterval, that._worstCostIntervalNull?null:that._worstCostInterval, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.respectMandatoryCriteria)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.respectMandatoryCriteria);
            deltas = AttributeEngine.add(deltas, Engine.instance._respectMandatoryCriteria.delta(_respectMandatoryCriteria, that._respectMandatoryCriteria, algorithm, context));
        }
        }
        return deltas;
    }

    /**
     * The attributes of ConfigurationCost
     */
    public enum Attributes implements Versioned {
        worstExcessTraffic,
        localExcessTraffic,
        excessSector,
        excessTv,
        costFunctionVariables,
        worstCostInterval,
        respectMandatoryCriteria;

        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * @return the versioning
     */
    public boolean isSupportedBy(final NMVersion version) {
        // Always true, so the unsupported-version branch in validateClass is never taken for this
        // class.
        return true;
    }

    /**
     * Class representing the engine for class ConfigurationCost
     */
    @SuppressWarnings("PMD.FieldNamingConventions")
    public static class Engine extends ClassEngine {
        /**
         * The engine is created as neither abstract nor final. Its attribute engines stay null
         * until initialise runs, and every method above relies on them.
         */
        public static final Engine instance = new Engine(ConfigurationCost.class, false, false);
        public AttributeEngine<Attributes> _worstExcessTraffic;
        public AttributeEngine<Attributes> _localExcessTraffic;
        public AttributeEngine<Attributes> _excessSector;
        public AttributeEngine<Attributes> _excessTv;
        public AttributeEngine<Attributes> _costFunctionVariables;
        public AttributeEngine<Attributes> _worstCostInterval;
        public AttributeEngine<Attributes> _respectMandatoryCriteria;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One affectingContexts set is shared by all seven attribute engines, while each
            // attribute gets its own empty maps of contextual engines and optionality.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Both excess-traffic ints are checked by the ExcessTraffic typedef engine, and
            // worstCostInterval is checked by the Interval engine.
            final TypeEngine defaultEngine = new TypedefTypeEngine(ExcessTrafficEngine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _worstExcessTraffic = new AttributeEngine<Attributes>(Attributes.worstExcessTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            final TypeEngine defaultEngine1 = new TypedefTypeEngine(ExcessTrafficEngine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _localExcessTraffic = new AttributeEngine<Attributes>(Attributes.localExcessTraffic, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            final TypeEngine defaultEngine2 = new TypedefTypeEngine(AirspaceIdEngine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _excessSector = new AttributeEngine<Attributes>(Attributes.excessSector, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
            final TypeEngine defaultEngine3 = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _excessTv = new AttributeEngine<Attributes>(Attributes.excessTv, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
            // costFunctionVariables is a nested class, so it uses a ClassTypeEngine;
            // respectMandatoryCriteria is an enum, so it uses an EnumTypeEngine.
            final TypeEngine defaultEngine4 = new ClassTypeEngine(CostFunctionVariables.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _costFunctionVariables = new AttributeEngine<Attributes>(Attributes.costFunctionVariables, false, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
            final TypeEngine defaultEngine5 = new TypedefTypeEngine(IntervalEngine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _worstCostInterval = new AttributeEngine<Attributes>(Attributes.worstCostInterval, false, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);
            final TypeEngine defaultEngine6 = new EnumTypeEngine(StatusYesNo.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _respectMandatoryCriteria = new AttributeEngine<Attributes>(Attributes.respectMandatoryCriteria, false, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);
        }

        /**
         * Creates an instance of ConfigurationCost
         *
         * @return an instance of ConfigurationCost
         */
        @Override
        public ConfigurationCost create() {
            // Factory used by the class engine; the new object starts with every attribute unset.
            return new ConfigurationCost();
        }
    }
}

/*
 * Holds a model object with two attributes, a configuration validity and an update period status,
 * and implements equality, validation, deep copy and delta for it by delegating each attribute to
 * its own AttributeEngine on the shared Engine singleton. Each public operation without a context
 * builds a fresh IEM context and forwards to the context-taking variant. Validation and delta both
 * record visited objects in the context, so a cycle in the object graph ends by reusing the stored
 * result instead of recursing again. Attributes are always processed in the same order,
 * configuration validity first, then update period status.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
 * Configuration validity update Class.
 */
public class ConfigurationValidityUpdate implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and used as the key for looking up a class delta policy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_ConfigurationValidityUpdate";

    /******************************************
     * CLASS ATTRIBUTES
     */

    private /* Validated */ ConfigurationValidity _configurationValidity;
    private /* Validated */ UpdatePeriodStatus _updatePeriodStatus;

    /**
     * Identifying type.
     *
     * @return the identifying type
     */
    public String typeId() {
        // Every instance, including a subclass that does not override this method, reports the
        // same type identifier, which delta compares to detect a type mismatch.
        return TYPE_ID;
    }

    /**
     * Delta identifier for the object.
     *
     * @return a delta identifier for the object
     */
    public Object deltaId() {
        // The object itself serves as its delta identity, so two instances are matched by
        // reference, not by content.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, so every caller sees the same identifier.
        return typeId();
    }

    public void setConfigurationValidity( /* Validated */ ConfigurationValidity _configurationValidity ) {
        this._configurationValidity = _configurationValidity;
    }

    public /* Validated */ ConfigurationValidity getConfigurationValidity() {
        return _configurationValidity;
    }

    public void setUpdatePeriodStatus( /* Validated */ UpdatePeriodStatus _updatePeriodStatus ) {
        this._updatePeriodStatus = _updatePeriodStatus;
    }

    public /* Validated */ UpdatePeriodStatus getUpdatePeriodStatus() {
        return _updatePeriodStatus;
    }

    /******************************************
     * CLASS METHODS
     */

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which compares mutable attribute
        // contents that setters can change at any time.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is passed to deepEquals with a fresh IEM context; anything else,
        // including null, is unequal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new IEM context with the default validation context, then validates
        // against the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ConfigurationValidityUpdate copy() {
        return (ConfigurationValidityUpdate) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the attribute comparison; a non-null object of another class
        // stays unequal.
        boolean equals = (this == o);
        if (!equals && (o instanceof ConfigurationValidityUpdate)) {
            ConfigurationValidityUpdate that = (ConfigurationValidityUpdate) o;
            // Both attribute comparisons must hold, and the second is skipped once the first
            // fails.
            equals = Engine.instance._configurationValidity.deepEquals(this._configurationValidity, that._configurationValidity, context)
                    && Engine.instance._updatePeriodStatus.deepEquals(this._updatePeriodStatus, that._updatePeriodStatus, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited mark makes repeated or cyclic references validate only once per context,
        // with later visits returning the stored error, which may be null when the object was
        // valid.
        if (context.wasVisited(this)) {
            //recursive visit of already visited object
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            //first visit to the class
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true in this class, so this version error only arises when
        // a subclass overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class produces no element-level or keyed errors, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and is passed through AttributeEngine.add once per attribute, so
        // each attribute's result is combined with the errors gathered so far.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._configurationValidity.validate(_configurationValidity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._updatePeriodStatus.validate(_updatePeriodStatus, context, version));
        return errors;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public ConfigurationValidityUpdate deepCopy(CopyContext context) {
        // A blank instance is created first, and the attributes are then filled in through the
        // overridable deepCopyAttributes.
        ConfigurationValidityUpdate copy = new ConfigurationValidityUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ConfigurationValidityUpdate copy, CopyContext context) {
        // Both attribute copies share one CopyContext, and each result is cast back to the field's
        // type.
        copy._configurationValidity = (ConfigurationValidity) Engine.instance._configurationValidity.deepCopy(this._configurationValidity, context);
        copy._updatePeriodStatus = (UpdatePeriodStatus) Engine.instance._updatePeriodStatus.deepCopy(this._updatePeriodStatus, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair is compared by identity, so the same two objects met again during one delta run
        // reuse the recorded result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            //already visiting the object pair
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null right side yields only a null delta, with left set to FALSE and right set to
            // TRUE, and no attribute comparison takes place.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ConfigurationValidityUpdate) o, context);
                // A null attribute list means no attribute differed, so delta stays null and the
                // objects count as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored, so a pair found to have no differences leaves no
            // details in the context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ConfigurationValidityUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy registered for TYPE_ID, both attributes are compared with their default
        // algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._configurationValidity.delta(this._configurationValidity, that._configurationValidity, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._updatePeriodStatus.delta(this._updatePeriodStatus, that._updatePeriodStatus, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives; a policy listing only updatePeriodStatus leaves configuration
            // validity differences unreported.
            if (classPolicy.containsAttribute(Attributes.configurationValidity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurationValidity);
                deltas = AttributeEngine.add(deltas, Engine.instance._configurationValidity.delta(this._configurationValidity, that._configurationValidity, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.updatePeriodStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.updatePeriodStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._updatePeriodStatus.delta(this._updatePeriodStatus, that._updatePeriodStatus, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the attributes for delta policies and attribute engines; each constant is supported by
     * every version.
     */
    public enum Attributes implements Versioned {
        configurationValidity,
        updatePeriodStatus;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public static class Engine extends ClassEngine {

        /**
         * Single shared engine that all instances use for attribute handling; it is built when the
         * class is initialised.
         */
        public static final Engine instance = new Engine(ConfigurationValidityUpdate.class, false, false);

        /**
         * Assigned in initialise, so they stay null until that method has run.
         */
        public AttributeEngine<ConfigurationValidityUpdate.Attributes> _configurationValidity;
        public AttributeEngine<ConfigurationValidityUpdate.Attributes> _updatePeriodStatus;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass setup runs before the attribute engines are built.
            super.initialise();
            // One set is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // Configuration validity is handled as a nested class through its own engine
                // singleton.
                TypeEngine defaultEngine = new ClassTypeEngine(ConfigurationValidity.Engine.instance);
                // Both maps are left empty, so no context-specific engine or presence override is
                // registered for this attribute.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _configurationValidity = new AttributeEngine<ConfigurationValidityUpdate.Attributes>(Attributes.configurationValidity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // Update period status is handled as an enumeration through its own engine
                // singleton.
                TypeEngine defaultEngine = new EnumTypeEngine(UpdatePeriodStatus.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _updatePeriodStatus = new AttributeEngine<ConfigurationValidityUpdate.Attributes>(Attributes.updatePeriodStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public ConfigurationValidityUpdate create() {
            // Returns a blank instance whose attributes are all null.
            return new ConfigurationValidityUpdate();
        }
    }
}

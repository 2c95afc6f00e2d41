/*
 * Models a monitoring alert holding three parts: a valid processing value, an invalid processing
 * object and a monitoring message type. It supplies equality, validation, deep copy and delta over
 * them. Each of these operations delegates per attribute to the shared Engine.instance, whose
 * initialise step builds one AttributeEngine per field with its default type engine. Validation
 * and delta both pass through a context that records visited objects or pairs, so a repeated visit
 * returns the stored result. Overloads without a version or context fall back to version 24.0.0
 * and a fresh IEM context.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <code>MonitoringAlert</code> class.<br> 
 */
public class MonitoringAlert implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_ifps_MonitoringAlert";
    /**
     * Compared, validated, copied and diffed through the attribute engine of the same name in
     * Engine.instance.
     */
    private ValidMonitoringProcessing _validProcessing;
    private InvalidMonitoringProcessing _invalidProcessing;
    private TypeOfMonitoringMessage _typeOfMonitoringMsg;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoking class and returns the fixed type id.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    /**
     * <b>Type:</b> <code>ValidMonitoringProcessing</code><br>
     * 
     * @param _validProcessing
     */
    public void setValidProcessing(ValidMonitoringProcessing _validProcessing) {
        this._validProcessing = _validProcessing;
    }
    /**
     * <b>Type:</b> <code>ValidMonitoringProcessing</code><br>
     * 
     */
    public ValidMonitoringProcessing getValidProcessing() {
        return _validProcessing;
    }
    /**
     * <b>Type:</b> <code>InvalidMonitoringProcessing</code><br>
     * 
     * @param _invalidProcessing
     */
    public void setInvalidProcessing(InvalidMonitoringProcessing _invalidProcessing) {
        this._invalidProcessing = _invalidProcessing;
    }
    /**
     * <b>Type:</b> <code>InvalidMonitoringProcessing</code><br>
     * 
     */
    public InvalidMonitoringProcessing getInvalidProcessing() {
        return _invalidProcessing;
    }
    /**
     * <b>Type:</b> <code>TypeOfMonitoringMessage</code><br>
     * 
     * @param _typeOfMonitoringMsg
     */
    public void setTypeOfMonitoringMsg(TypeOfMonitoringMessage _typeOfMonitoringMsg) {
        this._typeOfMonitoringMsg = _typeOfMonitoringMsg;
    }
    /**
     * <b>Type:</b> <code>TypeOfMonitoringMessage</code><br>
     * 
     */
    public TypeOfMonitoringMessage getTypeOfMonitoringMsg() {
        return _typeOfMonitoringMsg;
    }

    /**
     * Returns 0 for every instance, which keeps equal objects hashing alike whatever deepEquals
     * decides.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments can be equal. They are compared by deepEquals with a fresh
     * IEM EqualsContext, and because the method is final a subclass cannot redefine it.
     */
    @Override
    public final boolean equals(Object o) {
        if ( o instanceof ComplexModelObject ) {
            return deepEquals(
                    (ComplexModelObject)o,
                    new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in an IEM ValidateContext with the DEFAULT validation context, then
        // follows the visited-checking path below.
        return validate(
                new ValidateContext(
                        ExchangeModelType.IEM,
                        ValidationContext.DEFAULT,
                        role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Starts a fresh IEM CopyContext, so one top-level copy passes one context to all of its
     * attribute copies.
     */
    @Override
    public MonitoringAlert copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True for the same reference. Otherwise only another MonitoringAlert can match, and then all
     * three attributes must pass their engine's deepEquals, checked in field order and stopping at
     * the first mismatch.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            if ( o instanceof MonitoringAlert ) {
                MonitoringAlert that = (MonitoringAlert)o;
                equals =
                    (Engine.instance._validProcessing.deepEquals(_validProcessing, that._validProcessing, context)) &&
                    (Engine.instance._invalidProcessing.deepEquals(_invalidProcessing, that._invalidProcessing, context)) &&
                    (Engine.instance._typeOfMonitoringMsg.deepEquals(_typeOfMonitoringMsg, that._typeOfMonitoringMsg, context));
            }
        }
        return equals;
    }

    /**
     * Validates each object once per context. The first visit marks it visited before validating
     * and stores the resulting error, null included; any later visit in the same context returns
     * what getVisitedDetails holds for it.
     */
    @Override
    public ClassTypeValidationError validate(
            ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates this instance only; no component.
     * 
     * @param context Validation context.
     * @param version Versioning, for model evolution and compatibility.
     * @return a ClassTypeValidationError instance rendering the result of
     *         validation process. 
     */
    protected ClassTypeValidationError validateClass(
            ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered even when the version is unsupported. ClassTypeEngine.add
        // then merges them with any version error under this type id, passing null for the element
        // and named error inputs.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error =  ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * Starts from a null list and threads it through AttributeEngine.add for each attribute in
     * field order, returning whatever list the last call yields.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._validProcessing.validate(_validProcessing, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._invalidProcessing.validate(_invalidProcessing, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._typeOfMonitoringMsg.validate(_typeOfMonitoringMsg, context, version));
        return errors;
    }

    @Override
    public MonitoringAlert deepCopy(CopyContext context) {
        MonitoringAlert copy = new MonitoringAlert();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copies the attributes  
     * 
     * @param copy
     *            the master copy
     * @param context
     */
    protected void deepCopyAttributes(MonitoringAlert copy, CopyContext context) {
        // Each attribute engine copies its field with the shared context; the result comes back
        // untyped and is cast to the field's type.
        copy._validProcessing =
                (ValidMonitoringProcessing) Engine.instance._validProcessing.deepCopy(_validProcessing, context);
        copy._invalidProcessing =
                (InvalidMonitoringProcessing) Engine.instance._invalidProcessing.deepCopy(_invalidProcessing, context);
        copy._typeOfMonitoringMsg =
                (TypeOfMonitoringMessage) Engine.instance._typeOfMonitoringMsg.deepCopy(_typeOfMonitoringMsg, context);
    }

    /**
     * Returns null when nothing differs. A null counterpart gives a null delta of false against
     * true, and a different type id gives a type id delta. Only instances with equal type ids are
     * compared attribute by attribute. For example, two alerts differing only in
     * _typeOfMonitoringMsg give one ClassTypeDelta holding this type id and the single attribute
     * delta that engine reports.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
         if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before the attribute comparison, so a nested path back to the same
            // pair finds it already visited.
            context.setVisited(identityPair);
            if (o==null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta(); 
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta(); 
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((MonitoringAlert)o, context);
                if (attributeDeltaList!=null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array sized to it, because the delta holds
                    // attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only when a delta exists; a pair with no differences is marked
            // visited but gets no stored details.
            if (delta!=null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;        
    }

    /**
     * Compare the attributes of this instance with that one.
     * Without a delta policy for this class every attribute is compared;
     * otherwise only the attributes contained in the policy are compared,
     * using the policy's delta algorithm.
     *
     * @param that
     * @param context
     * @return the attribute deltas, or null if there are none
     */
    protected List<AttributeDelta> deltaAttributes (MonitoringAlert that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is keyed by TYPE_ID in the DeltaContext.
        ClassDeltaPolicy classPolicy = context.getPolicy(MonitoringAlert.TYPE_ID);
        if (classPolicy == null) {
            // Without a policy, each engine uses its default comparison, and the field order sets
            // the order of the resulting deltas.
            deltas = AttributeEngine.add(deltas, Engine.instance._validProcessing.delta(_validProcessing, that._validProcessing, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._invalidProcessing.delta(_invalidProcessing, that._invalidProcessing, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._typeOfMonitoringMsg.delta(_typeOfMonitoringMsg, that._typeOfMonitoringMsg, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.validProcessing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validProcessing);
                // The algorithm chosen by the policy is passed to the engine in place of its
                // default.
                deltas = AttributeEngine.add(deltas, Engine.instance._validProcessing.delta(_validProcessing, that._validProcessing, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.invalidProcessing)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.invalidProcessing);
                deltas = AttributeEngine.add(deltas, Engine.instance._invalidProcessing.delta(_invalidProcessing, that._invalidProcessing, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.typeOfMonitoringMsg)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.typeOfMonitoringMsg);
                deltas = AttributeEngine.add(deltas, Engine.instance._typeOfMonitoringMsg.delta(_typeOfMonitoringMsg, that._typeOfMonitoringMsg, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the three attributes; the attribute engines and any delta policy refer to attributes
     * by these constants.
     */
    public static enum Attributes implements Versioned {
        validProcessing,
        invalidProcessing,
        typeOfMonitoringMsg;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            boolean isSupported;
            // The switch has only a default branch, so every attribute is supported in every
            // version.
            switch (this) {
                default:
                    isSupported = true;
             }
            return isSupported;
        }
    }

    /**
     * Returns true for every version, so validateClass never adds an unsupported version error.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        boolean isSupported;
        isSupported = true;
        return isSupported;
    }

    /**
     * Holds one attribute engine per field. The fields are filled in initialise, and each
     * per-attribute call in MonitoringAlert goes through instance.
     */
    public static class Engine extends ClassEngine {
        /**
         * Shared engine, built from MonitoringAlert.class with false for both the isAbstract and
         * isFinal parameters.
         */
        public static final Engine instance = new Engine(MonitoringAlert.class, false, false);
        public AttributeEngine<Attributes> _validProcessing;
        public AttributeEngine<Attributes> _invalidProcessing;
        public AttributeEngine<Attributes> _typeOfMonitoringMsg;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // The enum attribute is wrapped in an EnumTypeEngine, while the other two attributes
            // use ClassTypeEngine over their class engines.
            defaultEngine = new EnumTypeEngine(ValidMonitoringProcessing.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _validProcessing = new AttributeEngine<Attributes>(
                Attributes.validProcessing, false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);
            defaultEngine = new ClassTypeEngine(InvalidMonitoringProcessing.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _invalidProcessing = new AttributeEngine<Attributes>(
                Attributes.invalidProcessing, false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);
            defaultEngine = new ClassTypeEngine(TypeOfMonitoringMessage.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _typeOfMonitoringMsg = new AttributeEngine<Attributes>(
                Attributes.typeOfMonitoringMsg, false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);
        }
        
        @Override
        public MonitoringAlert create() {
            return new MonitoringAlert();
        }

    }

}

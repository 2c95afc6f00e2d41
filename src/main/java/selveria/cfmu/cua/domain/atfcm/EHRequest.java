/*
 * Holds the five attributes of a request record and runs generic model operations over them:
 * equality, validation, deep copy and delta. Each operation goes attribute by attribute through
 * the AttributeEngine objects held by the shared Engine singleton, always in the same order.
 * Validation and delta pass a context that records visited objects or identity pairs, so cycles
 * and shared sub-objects are processed once. Delta calls may pass a per-class policy from the
 * context, which limits which attributes are compared and with which algorithm.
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
 * Mutable container; setters store references as given, and copies are made only through copy or
 * deepCopy.
 */
public class EHRequest implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_EHRequest";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setRequestSubTypeSpecificDetails(EHRequestSubTypeSpecificDetails _requestSubTypeSpecificDetails) {
        this._requestSubTypeSpecificDetails = _requestSubTypeSpecificDetails;
    }

    public EHRequestSubTypeSpecificDetails getRequestSubTypeSpecificDetails() {
        return _requestSubTypeSpecificDetails;
    }

    public void setRequestUid(String _requestUid) {
        this._requestUid = _requestUid;
    }

    public String getRequestUid() {
        return _requestUid;
    }

    public void setRequestText(String _requestText) {
        this._requestText = _requestText;
    }

    public String getRequestText() {
        return _requestText;
    }

    public void setRequestState(MCDMState _requestState) {
        this._requestState = _requestState;
    }

    public MCDMState getRequestState() {
        return _requestState;
    }

    public void setResponse(EHRequestResponseInfo _response) {
        this._response = _response;
    }

    public EHRequestResponseInfo getResponse() {
        return _response;
    }

    /**
     * Every instance hashes to 0, which keeps hashCode consistent with the attribute-based equals
     * but puts all requests in one hash bucket.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Final so equality always goes through deepEquals with a fresh IEM context; anything that is
     * not a ComplexModelObject, including null, is unequal.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in the default validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Starts a deep copy with a fresh IEM CopyContext.
     */
    public EHRequest copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identical references are equal at once; otherwise only another EHRequest can match, compared
     * attribute by attribute.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof EHRequest) {
            EHRequest that = (EHRequest) o;
            // The && chain stops at the first attribute that differs, in declaration order.
            equals = Engine.instance._requestSubTypeSpecificDetails.deepEquals(_requestSubTypeSpecificDetails, that._requestSubTypeSpecificDetails, context) &&
                     Engine.instance._requestUid.deepEquals(_requestUid, that._requestUid, context) &&
                     Engine.instance._requestText.deepEquals(_requestText, that._requestText, context) &&
                     Engine.instance._requestState.deepEquals(_requestState, that._requestState, context) &&
                     Engine.instance._response.deepEquals(_response, that._response, context);
        }
        return equals;
    }

    /**
     * Caches the validation result per object in the context, so an object reached twice in one
     * run is validated once.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass runs, so a reference cycle that leads back
            // here takes the cached branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines a version check with the attribute errors into one class-level error via
     * ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // For an unsupported version the error records version.format(3); isSupportedBy as written
        // here returns true for every version.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        // No element-level or keyed errors are produced here, so both are passed as null.
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * Runs each attribute's engine validation in declaration order and folds the results into one
     * list with AttributeEngine.add.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._requestSubTypeSpecificDetails.validate(_requestSubTypeSpecificDetails, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._requestUid.validate(_requestUid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._requestText.validate(_requestText, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._requestState.validate(_requestState, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._response.validate(_response, context, version));
        return errors;
    }

    /**
     * A new instance is created first, then filled with engine-made copies of each attribute under
     * the shared CopyContext.
     */
    public EHRequest deepCopy(CopyContext context) {
        EHRequest copy = new EHRequest(); 
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Kept apart from deepCopy so it can fill an instance created elsewhere; each cast matches the
     * attribute's declared type.
     */
    protected void deepCopyAttributes(EHRequest copy, CopyContext context) {
        copy._requestSubTypeSpecificDetails = (EHRequestSubTypeSpecificDetails) Engine.instance._requestSubTypeSpecificDetails.deepCopy(_requestSubTypeSpecificDetails, context);
        copy._requestUid = (String) Engine.instance._requestUid.deepCopy(_requestUid, context);
        copy._requestText = (String) Engine.instance._requestText.deepCopy(_requestText, context);
        copy._requestState = (MCDMState) Engine.instance._requestState.deepCopy(_requestState, context);
        copy._response = (EHRequestResponseInfo) Engine.instance._response.deepCopy(_response, context);
    }

    /**
     * Result is null when nothing differs; otherwise it holds a null delta, a type id delta, or
     * the attribute deltas.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Other side null: left FALSE and right TRUE record that only the right side is null.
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
                // Cast is sound because the type ids matched in the branch above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EHRequest) o, context);
                // A null list means no attribute differed, so no ClassTypeDelta is built and the
                // method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair that produced no delta is marked visited
            // but has no details stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Collects attribute deltas, either for all five attributes or only those named by the class
     * policy.
     */
    protected List<AttributeDelta> deltaAttributes(EHRequest that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's TYPE_ID; with none, every attribute is compared
        // with its engine's default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._requestSubTypeSpecificDetails.delta(_requestSubTypeSpecificDetails, that._requestSubTypeSpecificDetails, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._requestUid.delta(_requestUid, that._requestUid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._requestText.delta(_requestText, that._requestText, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._requestState.delta(_requestState, that._requestState, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._response.delta(_response, that._response, context));
        } else {
            // With a policy, an attribute is compared only if the policy contains it, using the
            // algorithm the policy gives for it; e.g. a policy holding just requestUid yields at
            // most one delta.
            if (classPolicy.containsAttribute(Attributes.requestSubTypeSpecificDetails)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestSubTypeSpecificDetails);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestSubTypeSpecificDetails.delta(_requestSubTypeSpecificDetails, that._requestSubTypeSpecificDetails, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.requestUid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestUid);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestUid.delta(_requestUid, that._requestUid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.requestText)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestText);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestText.delta(_requestText, that._requestText, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.requestState)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestState);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestState.delta(_requestState, that._requestState, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.response)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.response);
                deltas = AttributeEngine.add(deltas, Engine.instance._response.delta(_response, that._response, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Backing fields for the five attributes; each may be null, and the engines decide whether
     * that is valid.
     */
    private EHRequestSubTypeSpecificDetails _requestSubTypeSpecificDetails;
    private String _requestUid;
    private String _requestText;
    private MCDMState _requestState;
    private EHRequestResponseInfo _response;
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Attribute keys used by the delta policy lookups and the attribute engines; every key is
     * supported in every version.
     */
    public enum Attributes implements Versioned {
        requestSubTypeSpecificDetails,
        requestUid,
        requestText,
        requestState,
        response;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Per-class engine holding one AttributeEngine per attribute, which the instance methods above
     * reach through instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Singleton built for a concrete class: neither abstract nor final.
         */
        public static final Engine instance = new Engine(EHRequest.class, false, false);

        public AttributeEngine<Attributes> _requestSubTypeSpecificDetails;
        public AttributeEngine<Attributes> _requestUid;
        public AttributeEngine<Attributes> _requestText;
        public AttributeEngine<Attributes> _requestState;
        public AttributeEngine<Attributes> _response;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds the attribute engines after the superclass has initialised.
         */
        protected void initialise() {
            super.initialise();
            // One set instance is shared by all five attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            // Nested class attributes use a ClassTypeEngine over the nested type's own engine.
            TypeEngine defaultEngine = new ClassTypeEngine(EHRequestSubTypeSpecificDetails.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _requestSubTypeSpecificDetails = new AttributeEngine<>(Attributes.requestSubTypeSpecificDetails, 
                                                                   false, 
                                                                   defaultEngine, 
                                                                   contextualEngines, 
                                                                   contextualOptionality,
                                                                   affectingContexts);
            // A fresh empty map of contextual engines and of optionality is created for each
            // attribute, so no context overrides the default engine.
            defaultEngine = new TypedefTypeEngine(EHRequestUidEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            // The second constructor argument is true only for requestUid and response.
            _requestUid = new AttributeEngine<>(Attributes.requestUid, 
                                                                   true, 
                                                                   defaultEngine, 
                                                                   contextualEngines, 
                                                                   contextualOptionality,
                                                                   affectingContexts);
            // Request text uses the typedef engine named for lower-case alphanumeric descriptions.
            defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _requestText = new AttributeEngine<>(Attributes.requestText, 
                                                                   false, 
                                                                   defaultEngine, 
                                                                   contextualEngines, 
                                                                   contextualOptionality,
                                                                   affectingContexts);
            // The request state is handled as an enum through MCDMState's engine.
            defaultEngine = new EnumTypeEngine(MCDMState.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _requestState = new AttributeEngine<>(Attributes.requestState, 
                                                                   false, 
                                                                   defaultEngine, 
                                                                   contextualEngines, 
                                                                   contextualOptionality,
                                                                   affectingContexts);
            // The response is a nested class, like the subtype details.
            defaultEngine = new ClassTypeEngine(EHRequestResponseInfo.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _response = new AttributeEngine<>(Attributes.response, 
                                                                   true, 
                                                                   defaultEngine, 
                                                                   contextualEngines, 
                                                                   contextualOptionality,
                                                                   affectingContexts);
        }

        /**
         * Factory the engine uses to get a new empty request with all attributes null.
         */
        public EHRequest create() {
            return new EHRequest();
        }
    }
}

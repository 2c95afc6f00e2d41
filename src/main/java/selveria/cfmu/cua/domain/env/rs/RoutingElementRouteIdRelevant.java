package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Routing element with a route id and two positioned objects
 */
public class RoutingElementRouteIdRelevant extends RoutingElement {

    private static final long serialVersionUID = 1L;

    // -----------------------------------------------------------------------------------------------------------
    // Attribute identifier
    // -----------------------------------------------------------------------------------------------------------
    public enum Attributes implements Versioned {
        /**
         * Lists the inherited attribute along with this type's own attributes, so a delta policy
         * can name any of them through this enum.
         */
        verticalLimits,                               // In super type
        routeId,                                      // In this type
        positionedObject1,                            // In this type
        positionedObject2;                            // In this type

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // The version is ignored. Every attribute counts as supported in every NM version.
            boolean supported = true;
            return supported;
        }
    }

    /**
     * The version is ignored. This type counts as supported in every NM version.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;
        return supported;
    }

    // -----------------------------------------------------------------------------------------------------------
    //  Constants
    // -----------------------------------------------------------------------------------------------------------
    public static final String TYPE_ID = "_env_rs_RoutingElementRouteIdRelevant";

    // -----------------------------------------------------------------------------------------------------------
    //  Attributes
    // -----------------------------------------------------------------------------------------------------------
    private EnvObjectHeader _routeId;
    private EnvObjectHeader _positionedObject1;
    private EnvObjectHeader _positionedObject2;

    // -----------------------------------------------------------------------------------------------------------
    // Object retrieval
    // -----------------------------------------------------------------------------------------------------------
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the instance itself, so only the same object counts as the same delta
     * subject.
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // A call made from this class or its direct superclass resolves to this subtype's id. Any
        // other invoker class is passed on to the superclass lookup.
        return ((invokerClass == RoutingElementRouteIdRelevant.class) || (invokerClass == RoutingElementRouteIdRelevant.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    // Per Attr Access
    public void setRouteId(EnvObjectHeader _routeId) {
        this._routeId = _routeId;
    }

    public EnvObjectHeader getRouteId() {
        return _routeId;
    }


    public void setPositionedObject1(EnvObjectHeader _positionedObject1) {
        this._positionedObject1 = _positionedObject1;
    }

    public EnvObjectHeader getPositionedObject1() {
        return _positionedObject1;
    }


    public void setPositionedObject2(EnvObjectHeader _positionedObject2) {
        this._positionedObject2 = _positionedObject2;
    }

    public EnvObjectHeader getPositionedObject2() {
        return _positionedObject2;
    }

    // -----------------------------------------------------------------------------------------------------------
    // Object methods
    // -----------------------------------------------------------------------------------------------------------

    /**
     * Method that defines the hashcode
     *
     * @return hashcode value to be used        */
    public int hashCode() {
        // Only the inherited hash is used. Changing routeId or either positioned object leaves the
        // hash unchanged.
        int code = super.hashCode();
        return code;
    }

    /**
     * Returns a deep copy made with an IEM copy context.
     *
     * @return deep copy */
    public RoutingElementRouteIdRelevant copy() {
        // Copies are always made under the IEM exchange model type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determines if specified object contains equivalent object properties and
     * attribute values to this instance, based on semantics defined in given equality
     * context.
     *
     * @param o         Object to be checked
     * @param eContext  Equality context used for checking equality
     *
     * @return True if objects are equivalent, taking the context into account,
     *         false otherwise */
    public boolean deepEquals(ComplexModelObject o, EqualsContext eContext) {
        // The same instance is equal without further checks. Otherwise the inherited attributes
        // must match first, then the type, then the three headers in order; the first mismatch
        // ends the comparison.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, eContext) && (o instanceof RoutingElementRouteIdRelevant)) {
            RoutingElementRouteIdRelevant that = (RoutingElementRouteIdRelevant) o;
            equals = (Engine.instance._routeId.deepEquals(_routeId, that._routeId, eContext))
                    && (Engine.instance._positionedObject1.deepEquals(_positionedObject1, that._positionedObject1, eContext))
                    && (Engine.instance._positionedObject2.deepEquals(_positionedObject2, that._positionedObject2, eContext));
        }
        return equals;
    }

    /**
     * Validates a value associated with this model object based on semantics defined in
     * given validation context.
     *
     * @param vContext  Validation context
     * @param version   NM version to validate against
     *
     * @return Validation error information based on semantics defined in given
     *         validation context, or null if no errors found */
    public ClassTypeValidationError validate(ValidateContext vContext, NMVersion version) {
        ClassTypeValidationError error = null;
        // The result is cached per object, so an object reached through several paths is validated
        // only once.
        if (vContext.wasVisited(this)) {
            error = (ClassTypeValidationError)vContext.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before its attributes are validated, so a reference
            // cycle leading back here stops instead of recursing.
            vContext.setVisited(this);
            error = validateClass(vContext, version);
            vContext.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Performs validation of a model object based on semantics defined in given
     * validation context.
     *
     * @param vContext  Validation context
     * @param version   NM version to validate against
     *
     * @return Validation error information based on semantics defined in given
     *         validation context, or null if no errors found */
    protected ClassTypeValidationError validateClass(ValidateContext vContext, NMVersion version) {
        // Inherited attribute errors are merged with this type's attribute errors under this
        // type's id. No element-level or extra keyed errors are added here.
        ClassTypeValidationError error = super.validateClass(vContext, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(vContext, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Performs validation of attribute values based on semantics defined in given
     * validation context.
     *
     * @param vContext  Validation context
     * @param version   NM version to validate against
     *
     * @return List of attribute validation error information based on semantics
     *         defined in given validation context, or null if no errors found */
    private List<AttributeValidationError> validateAttributes(ValidateContext vContext, NMVersion version) {
        // Starts as null and stays null when no attribute engine reports an error. Each result is
        // accumulated through AttributeEngine.add.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._routeId.validate(_routeId, vContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._positionedObject1.validate(_positionedObject1, vContext, version));
        errors = AttributeEngine.add(errors, Engine.instance._positionedObject2.validate(_positionedObject2, vContext, version));
        return errors;
    }

    public RoutingElementRouteIdRelevant deepCopy(CopyContext context) {
        // The copy starts empty, and all state comes from deepCopyAttributes.
        RoutingElementRouteIdRelevant copy = new RoutingElementRouteIdRelevant();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RoutingElementRouteIdRelevant copy, CopyContext context) {
        // The superclass copies first so inherited attributes such as verticalLimits are carried
        // over before this type's headers.
        super.deepCopyAttributes(copy, context);
        copy._routeId = (EnvObjectHeader)Engine.instance._routeId.deepCopy(_routeId, context);
        copy._positionedObject1 = (EnvObjectHeader)Engine.instance._positionedObject1.deepCopy(_positionedObject1, context);
        copy._positionedObject2 = (EnvObjectHeader)Engine.instance._positionedObject2.deepCopy(_positionedObject2, context);
    }

    /**
     * Returns delta object representing difference between specified model object
     * and this object, based on current model delta context.
     *
     * @param mObject   Object to be used to compute delta
     * @param dContext  Delta context used for delta computation
     *
     * @return delta object representing difference between specified object and this
     *         object, or null if no difference based on given delta context */
    public ClassTypeDelta delta(ModelObject mObject, DeltaContext dContext) {
        ClassTypeDelta delta = null;
        // The pair of this object and the other object is the cache key. Comparing the same two
        // objects again returns the recorded delta rather than recomputing it.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mObject);
        if (dContext.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)dContext.getVisitedDetails(identityPair);
        }
        else {
            dContext.setVisited(identityPair);
            // This side is non-null and the other side is null. That is recorded as a null delta
            // only, with no attribute comparison.
            if (mObject == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(mObject.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(mObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the matching type id checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RoutingElementRouteIdRelevant)mObject, dContext);
                // A null list means no attribute differs, so the result stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded against the pair.
            if (delta != null) {
                dContext.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RoutingElementRouteIdRelevant that, DeltaContext dContext) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, dContext);
        // With no policy registered for this type, all three headers are compared with the default
        // algorithm. With a policy, only the attributes it lists are compared, each with its own
        // algorithm. Inherited attributes are handled by the superclass either way.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)dContext.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._routeId.delta(_routeId, that._routeId, dContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject1.delta(_positionedObject1, that._positionedObject1, dContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject2.delta(_positionedObject2, that._positionedObject2, dContext));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.routeId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._routeId.delta(_routeId, that._routeId, algorithm, dContext));
            }
            if (classPolicy.containsAttribute(Attributes.positionedObject1)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.positionedObject1);
                deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject1.delta(_positionedObject1, that._positionedObject1, algorithm, dContext));
            }
            if (classPolicy.containsAttribute(Attributes.positionedObject2)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.positionedObject2);
                deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject2.delta(_positionedObject2, that._positionedObject2, algorithm, dContext));
            }
        }
        return deltas;
    }

    // -----------------------------------------------------------------------------------------------------------
    // Engine
    // -----------------------------------------------------------------------------------------------------------
    public static class Engine extends RoutingElement.Engine {
        /**
         * The single shared engine for this concrete, non-final type. The instance methods read
         * their attribute engines from it.
         */
        public static final Engine instance = new Engine(RoutingElementRouteIdRelevant.class, false, false);

        // Attribute type engines
        public AttributeEngine<Attributes> _routeId;
        public AttributeEngine<Attributes> _positionedObject1;
        public AttributeEngine<Attributes> _positionedObject2;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            // Superclass attribute engines are set up before this type's engines.
            super.initialise();

            // Affecting contexts shared by all attribute engines of this type
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // routeId attribute engine
            {
                // All three attribute engines receive the same affectingContexts set. The
                // contextual maps are empty, so the default EnvObjectHeader engine applies in
                // every context.
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _routeId = new AttributeEngine<Attributes>(Attributes.routeId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            // positionedObject1 attribute engine
            {
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _positionedObject1 = new AttributeEngine<Attributes>(Attributes.positionedObject1, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            // positionedObject2 attribute engine
            {
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _positionedObject2 = new AttributeEngine<Attributes>(Attributes.positionedObject2, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns an instance with every attribute unset.
         */
        public RoutingElementRouteIdRelevant create() {
            return new RoutingElementRouteIdRelevant();
        }
    }
}

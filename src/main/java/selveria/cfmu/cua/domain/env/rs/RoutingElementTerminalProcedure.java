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
 * Routing element for procedures
 */
public class RoutingElementTerminalProcedure extends RoutingElement {

    private static final long serialVersionUID = 1L;

    // -----------------------------------------------------------------------------------------------------------
    // Attribute identifier
    // -----------------------------------------------------------------------------------------------------------
    public enum Attributes implements Versioned {
        verticalLimits,                               // In super type
        /**
         * Lists the inherited attribute along with this type's own attribute, so a delta policy
         * can name either through this enum.
         */
        id;                                           // In this type

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // The version is ignored. Both attributes count as supported in every NM version.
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
    public static final String TYPE_ID = "_env_rs_RoutingElementTerminalProcedure";

    // -----------------------------------------------------------------------------------------------------------
    //  Attributes
    // -----------------------------------------------------------------------------------------------------------
    private EnvObjectHeader _id;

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
        return ((invokerClass == RoutingElementTerminalProcedure.class) || (invokerClass == RoutingElementTerminalProcedure.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    // Per Attr Access
    public void setId(EnvObjectHeader _id) {
        this._id = _id;
    }

    public EnvObjectHeader getId() {
        return _id;
    }

    // -----------------------------------------------------------------------------------------------------------
    // Object methods
    // -----------------------------------------------------------------------------------------------------------

    /**
     * Method that defines the hashcode
     *
     * @return hashcode value to be used        */
    public int hashCode() {
        // Only the inherited hash is used. Changing id leaves the hash unchanged.
        int code = super.hashCode();
        return code;
    }

    /**
     * Returns a deep copy made with an IEM copy context.
     *
     * @return deep copy */
    public RoutingElementTerminalProcedure copy() {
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
        // must match, then the type, then id.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, eContext) && (o instanceof RoutingElementTerminalProcedure)) {
            RoutingElementTerminalProcedure that = (RoutingElementTerminalProcedure) o;
            equals = (Engine.instance._id.deepEquals(_id, that._id, eContext));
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
            // The object is marked visited before its attribute is validated, so a reference cycle
            // leading back here stops instead of recursing.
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
        // Inherited attribute errors are merged with the id error under this type's id. No
        // element-level or extra keyed errors are added here.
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
        // Stays null when the id engine reports no error.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, vContext, version));
        return errors;
    }

    public RoutingElementTerminalProcedure deepCopy(CopyContext context) {
        RoutingElementTerminalProcedure copy = new RoutingElementTerminalProcedure();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RoutingElementTerminalProcedure copy, CopyContext context) {
        // The superclass copies first so inherited attributes are carried over before id.
        super.deepCopyAttributes(copy, context);
        copy._id = (EnvObjectHeader)Engine.instance._id.deepCopy(_id, context);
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
        // objects again returns the recorded delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mObject);
        if (dContext.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)dContext.getVisitedDetails(identityPair);
        }
        else {
            dContext.setVisited(identityPair);
            // This side is non-null and the other side is null. That is recorded as a null delta
            // only.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RoutingElementTerminalProcedure)mObject, dContext);
                // A null list means nothing differs, so the result stays null and nothing is
                // recorded below.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                dContext.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RoutingElementTerminalProcedure that, DeltaContext dContext) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, dContext);
        // With no policy, id is compared with the default algorithm. With a policy, id is compared
        // only if the policy lists it, using the policy's algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)dContext.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, dContext));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, dContext));
            }
        }
        return deltas;
    }

    // -----------------------------------------------------------------------------------------------------------
    // Engine
    // -----------------------------------------------------------------------------------------------------------
    public static class Engine extends RoutingElement.Engine {
        /**
         * The single shared engine for this concrete, non-final type.
         */
        public static final Engine instance = new Engine(RoutingElementTerminalProcedure.class, false, false);

        // Attribute type engines
        public AttributeEngine<Attributes> _id;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // id attribute engine
            {
                // This set is local to the id engine block. The empty contextual maps mean the
                // default engine applies in every context.
                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns an instance with id unset.
         */
        public RoutingElementTerminalProcedure create() {
            return new RoutingElementTerminalProcedure();
        }
    }
}

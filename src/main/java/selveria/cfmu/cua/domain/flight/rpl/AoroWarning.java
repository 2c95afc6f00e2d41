/*
 * Holds four values of a warning record (an identifier, a creation time, a message and an operator
 * name) and connects them to a generic exchange-model framework for equality, copying, validation
 * and delta computation. Each of those operations walks the four fields in one fixed order and
 * passes each field to the matching AttributeEngine held by the nested Engine singleton, which
 * supplies the per-type behaviour. Validation and delta results are cached in the caller's context
 * object, keyed by this instance or by the compared pair, so an object reached twice in a graph is
 * processed once. The Engine's attribute engines must be set up by initialise before any of these
 * operations run, because the instance methods dereference them directly.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class AoroWarning implements ModelClass {

    private final static long serialVersionUID = 1L;

    /**
     * Type key returned by typeId and also used to look up a ClassDeltaPolicy in deltaAttributes.
     * Changing it changes both the identity compared in delta and which policy applies.
     */
    public final static String TYPE_ID = "_flight_rpl_AoroWarning";

    private String _aoroId;
    /**
     * Held as a DateTime model object rather than a string, so copying, comparing and checking it
     * all go through DateTime's own engine.
     */
    private DateTime _creationDateTime;
    private String _message;
    private String _operatorName;

    public AoroWarning() {
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself as its delta identity, so identity here is the instance and not
     * any field value such as the aoroId.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, and every caller gets TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    public void setAoroId(final String _aoroId) {
        this._aoroId = _aoroId;
    }

    public String getAoroId() {
        return _aoroId;
    }

    public void setCreationDateTime(final DateTime _creationDateTime) {
        this._creationDateTime = _creationDateTime;
    }

    public DateTime getCreationDateTime() {
        return _creationDateTime;
    }

    public void setMessage(final String _message) {
        this._message = _message;
    }

    public String getMessage() {
        return _message;
    }

    public void setOperatorName(final String _operatorName) {
        this._operatorName = _operatorName;
    }

    public String getOperatorName() {
        return _operatorName;
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance. This stays consistent with equals, because objects equal
        // under deepEquals always get the same hash, but the hash does not vary with field values.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Only ComplexModelObject arguments reach the field comparison; anything else, including
        // null, is unequal.
        if (o instanceof ComplexModelObject) {
            // Equality is always judged with a fresh EqualsContext for the IEM exchange-model
            // type.
            return this.deepEquals((ComplexModelObject) o, new selveria.cfmu.common.em.engine.EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that take none; its three parts are passed as given
     * to NMVersion.getNMVersion.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version) {
        // Builds a ValidateContext with the DEFAULT validation context and the given role, then
        // runs the cached validation below.
        return this.validate(new selveria.cfmu.common.em.engine.ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Each call gets a new IEM DeltaContext, so visited pairs recorded by one call do not
        // carry over to another.
        return this.delta(o, new selveria.cfmu.common.em.engine.DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AoroWarning copy() {
        // Each copy gets a new CopyContext for the IEM model type.
        return this.deepCopy(new selveria.cfmu.common.em.engine.CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final selveria.cfmu.common.em.engine.EqualsContext context) {
        // The same reference is equal without consulting the engines. For a different reference,
        // only another AoroWarning can be equal.
        boolean equals = (this == o);

        if (!equals && (o instanceof AoroWarning)) {
            final AoroWarning that = ((AoroWarning) o);

            // Fields are compared in the order aoroId, creationDateTime, message, operatorName.
            // Each comparison is delegated to that attribute's engine with the given context, and
            // the && chain stops at the first mismatch.
            equals = (Engine.instance._aoroId.
                    deepEquals(this._aoroId, that._aoroId, context) &&
                      Engine.instance._creationDateTime.
                              deepEquals(this._creationDateTime, that._creationDateTime, context) &&
                      Engine.instance._message.
                              deepEquals(this._message, that._message, context) &&
                      Engine.instance._operatorName.
                              deepEquals(this._operatorName, that._operatorName, context));
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context,
                                             final NMVersion version) {
        ClassTypeValidationError error = null;

        // The context remembers which objects were validated. A second visit returns the stored
        // error instead of validating again, so a shared reference does not produce duplicate
        // errors.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs. If validation reaches this
            // object again through a cycle, the visited branch is taken instead of recursing
            // without end.
            context.setVisited(this);
            error = this.validateClass(context, version);
            // The result is stored even when it is null, so a later visit reads the same outcome.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final selveria.cfmu.common.em.engine.ValidateContext context,
                                                     final NMVersion version) {
        ClassTypeValidationError error = null;

        // Because isSupportedBy below returns true for every version, this branch does not run for
        // this class. If it did, the error would carry the version as formatted by
        // version.format(3).
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = null;
        // Attribute errors are collected whatever the outcome of the version check above.
        attributeValidationErrorList = validateAttributes(context, version);

        // Passed as null to ClassTypeEngine.add, because this class supplies no element-level
        // errors.
        String[] emElementErrorsStr = null;

        // Also passed as null, because this class adds no named validation errors.
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add combines the class-level error and the attribute errors under this
        // type id, and the result is cast back to ClassTypeValidationError.
        return (ClassTypeValidationError) ClassTypeEngine.add(this.typeId(),
                                                              error,
                                                              attributeValidationErrorList,
                                                              emElementErrorsStr,
                                                              validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final selveria.cfmu.common.em.engine.ValidateContext context,
                                                              final NMVersion version) {
        // Starts as null and is threaded through AttributeEngine.add. Each call receives one
        // attribute's validation result and returns the list to use next, in the same field order
        // used elsewhere.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._aoroId.
                validate(this._aoroId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._creationDateTime.
                validate(this._creationDateTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._message.
                validate(this._message, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._operatorName.
                validate(this._operatorName, context, version));

        return errors;
    }

    @Override
    public AoroWarning deepCopy(final selveria.cfmu.common.em.engine.CopyContext context) {
        // A new empty instance is created first and then filled by the protected
        // deepCopyAttributes.
        final AoroWarning copy = new AoroWarning();

        this.deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(AoroWarning copy,
                                      final selveria.cfmu.common.em.engine.CopyContext context) {
        // Each field is copied through its attribute engine with the shared CopyContext, and each
        // cast expects the engine to return the field's own type.
        copy._aoroId = (String) Engine.instance._aoroId.
                deepCopy(this._aoroId, context);
        copy._creationDateTime = (DateTime) Engine.instance._creationDateTime.
                deepCopy(this._creationDateTime, context);
        copy._message = (String) Engine.instance._message.
                deepCopy(this._message, context);
        copy._operatorName = (String) Engine.instance._operatorName.
                deepCopy(this._operatorName, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o,
                                final selveria.cfmu.common.em.engine.DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair (this, o) is the cache key, so comparing this object with a different
        // counterpart is tracked separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already seen returns its stored delta, which stops cycles in the object graph
        // from recursing again.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any attribute deltas are computed, so a nested
            // comparison of the same pair takes the branch above.
            context.setVisited(identityPair);

            // Comparing with null yields a delta holding only a null marker: left is FALSE for
            // this side and right is TRUE for the other side. No attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {

                // Objects with different type ids get only a type-id delta holding both ids, with
                // this object's id on the left; their attributes are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {

                // The cast relies on matching type ids meaning that the other object is an
                // AoroWarning.
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AoroWarning) o,
                                                                                     context);
                // A null list leaves delta null. Only a non-null list produces a ClassTypeDelta
                // tagged with this type id.
                if (attributeDeltaList != null) {
                    // Create the new ClassTypeDelta object
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    // The list is copied into an array of exactly its size before being set on the
                    // delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }
            // Only a non-null delta is stored as details for the pair; a null result is not
            // recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AoroWarning that,
                                                   final selveria.cfmu.common.em.engine.DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // The policy is looked up by TYPE_ID. Without a policy, every attribute is compared with
        // its engine's default delta. With one, only the attributes the policy lists are compared,
        // each using the algorithm the policy names for it.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._aoroId.
                                                 delta(this._aoroId, that._aoroId, context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._creationDateTime.
                                                 delta(this._creationDateTime, that._creationDateTime, context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._message.
                                                 delta(this._message, that._message, context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._operatorName.
                                                 delta(this._operatorName, that._operatorName, context));
        } else {

            // Attributes the policy omits contribute nothing. For example, a policy listing only
            // message yields at most one attribute delta.
            if (classPolicy.containsAttribute(Attributes.aoroId)) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoroId);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._aoroId.
                                                     delta(this._aoroId, that._aoroId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.creationDateTime)) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationDateTime);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._creationDateTime.
                                                     delta(this._creationDateTime, that._creationDateTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.message)) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.message);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._message.
                                                     delta(this._message, that._message, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.operatorName)) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operatorName);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._operatorName.
                                                     delta(this._operatorName, that._operatorName, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Enum keys naming the four attributes. They identify the attribute engines and serve as
     * lookup keys in a ClassDeltaPolicy.
     */
    public static enum Attributes implements Versioned {

        aoroId,
        creationDateTime,
        message,
        operatorName;

        /**
         * Every attribute reports itself as supported for any version.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every version is supported. validateClass calls this to decide whether to add an
     * unsupported-version error, so it never adds one.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine
            extends ClassEngine {

        /**
         * The single shared engine, created in the static initialiser with the abstract and final
         * flags both false. The instance methods of AoroWarning reach their attribute engines
         * through it.
         */
        public final static Engine instance;

        static {
            instance = new Engine(AoroWarning.class, false, false);
        }

        /**
         * Set only by initialise and null until then. Each one handles comparison, copying,
         * validation and delta computation for the field of the same name.
         */
        public AttributeEngine<Attributes> _aoroId;
        public AttributeEngine<Attributes> _creationDateTime;
        public AttributeEngine<Attributes> _message;
        public AttributeEngine<Attributes> _operatorName;

        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal) {
            // The raw Class cast passes the type on to the ClassEngine constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            // The superclass setup runs first, before the attribute engines are built.
            super.initialise();

            // A single set instance is passed to all four attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // String type engine for aoroId, built with null and false for all its remaining
            // constructor arguments.
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                                            null,
                                                            null,
                                                            false,
                                                            false,
                                                            null,
                                                            null);
            // Empty maps, so no context-specific type engine or presence rule is registered for
            // aoroId here.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _aoroId = new AttributeEngine<Attributes>(Attributes.aoroId,
                                                      true,
                                                      defaultEngine,
                                                      contextualEngines,
                                                      contextualOptionality,
                                                      affectingContexts);

            // creationDateTime is delegated to DateTime's own engine through a ClassTypeEngine
            // wrapper, so its copying, comparison and checks follow that engine.
            TypeEngine defaultEngine1 = new ClassTypeEngine(DateTime.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _creationDateTime = new AttributeEngine<Attributes>(Attributes.creationDateTime,
                                                                true,
                                                                defaultEngine1,
                                                                contextualEngines1,
                                                                contextualOptionality1,
                                                                affectingContexts);

            // message gets its own StringTypeEngine, configured the same way as the one for aoroId
            // rather than sharing that instance.
            TypeEngine defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM,
                                                             null,
                                                             null,
                                                             false,
                                                             false,
                                                             null,
                                                             null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _message = new AttributeEngine<Attributes>(Attributes.message,
                                                       true,
                                                       defaultEngine2,
                                                       contextualEngines2,
                                                       contextualOptionality2,
                                                       affectingContexts);

            // operatorName likewise gets a separate StringTypeEngine with the same arguments and
            // its own empty contextual maps.
            TypeEngine defaultEngine3 = new StringTypeEngine(ExchangeModelType.IEM,
                                                             null,
                                                             null,
                                                             false,
                                                             false,
                                                             null,
                                                             null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _operatorName = new AttributeEngine<Attributes>(Attributes.operatorName,
                                                            true,
                                                            defaultEngine3,
                                                            contextualEngines3,
                                                            contextualOptionality3,
                                                            affectingContexts);
        }

        @Override
        public AoroWarning create() {
            // Returns a new instance with all four fields null.
            return new AoroWarning();
        }
    }

}

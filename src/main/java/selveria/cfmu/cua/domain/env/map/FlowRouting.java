/*
 * Holds a list of flow routing elements as one exchange-model class and supplies the deep
 * operations the model framework expects: equality, copying, validation against a version, and
 * delta computation against another object. Each operation hands the single elements attribute to
 * its AttributeEngine in the shared Engine.instance, whose default engine is an array engine over
 * FlowRoutingElement's class engine. Validation and delta store per-object results in their
 * context objects, so a repeated or cyclic visit reuses the first result. The convenience
 * overloads build a fresh IEM-typed context and delegate to the context-taking forms.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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

public class FlowRouting implements ModelClass {
    private static final long serialVersionUID = 0x000000001L;

    /**
     * Compared against the other object's type id in delta, and used as the key when looking up a
     * ClassDeltaPolicy; attribute-level deltas are only computed when both ids match.
     */
    public static final String TYPE_ID = "_env_map_FlowRouting";

    public String typeId() {
        return FlowRouting.TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same identifier.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public FlowRouting() {
        super();
    }

    // -------------------------------------------------------------------------------
    //
    // Attributes and their accessors.
    //
    // -------------------------------------------------------------------------------

    public enum Attributes implements Versioned {
        /**
         * Keys used for ClassDeltaPolicy lookups and for the attribute engine; the switch accepts
         * every version for this constant.
         */
        elements;

        public boolean isSupportedBy(NMVersion version) {
            switch (this) {
                case elements:
                    return true;
            }
            return true;
        }
    }

    /**
     * Every version is accepted, so the unsupported-version branch in validateClass never adds a
     * class-level error for this type.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array are seen by this
     * object and by deepEquals.
     */
    public void setElements(FlowRoutingElement[] elements) {
        _elements = elements;
    }

    public FlowRoutingElement[] getElements() {
        return _elements;
    }

    private FlowRoutingElement[] _elements;

    // -------------------------------------------------------------------------------
    //
    // Standard methods (hashCode, equals).
    //
    // -------------------------------------------------------------------------------

    @Override
    public int hashCode() {
        // A constant hash stays consistent with the deep equals below whatever the attribute
        // contents, at the cost of placing every instance in the same hash bucket.
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments are compared, each with a new IEM equals context; anything
     * else, including null, is unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals(
                    (ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    // -------------------------------------------------------------------------------
    //
    // Methods to manipulate the object. All class and attributes provide different
    // implementations of the methods listed below.
    //
    // -------------------------------------------------------------------------------

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates against CURRENT_VERSION when the caller gives no version.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a ValidateContext using the default validation context before the full,
     * visit-tracking validation.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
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

    @Override
    public FlowRouting copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // -------------------------------------------------------------------------------
    //
    // The "deepXXX" methods.
    //
    // -------------------------------------------------------------------------------

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once; otherwise only a FlowRouting argument is
        // compared, through deep equality of the two elements arrays by the attribute engine.
        boolean equals = (this == o);
        if (!equals && o instanceof FlowRouting) {
            final FlowRouting that = (FlowRouting) o;
            equals = (Engine.instance._elements.deepEquals(_elements, that._elements, context));
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Marks this object visited before validating, so a reference cycle leading back here
        // reads the stored details instead of recursing; the result is then stored so later visits
        // in the same context return it without validating again.
        ClassTypeValidationError error = null;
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
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected even when the version check fails, and
        // ClassTypeEngine.add merges them with the class-level error under this type id; this
        // class has no element or named validation errors, so both are passed as null.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add accumulates onto the list, which starts as null; the array itself is
        // checked by the engine set up in Engine.initialise.
        errors = AttributeEngine.add(errors, Engine.instance._elements.validate(_elements, context, version));
        return errors;
    }

    @Override
    public FlowRouting deepCopy(CopyContext context) {
        // Starts from an empty instance and fills it with deep copies made through the same copy
        // context.
        FlowRouting copy = new FlowRouting();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlowRouting copy, CopyContext context) {
        copy._elements = (FlowRoutingElement[]) Engine.instance._elements.deepCopy(_elements, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited state is keyed on the (this, o) pair, so the same object compared with different
        // partners gets separate results.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // If we've visited this 'pair' before then the delta was successfully returned from
            // that descent - we don't need to try further.
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null partner yields only a null delta with left FALSE and right TRUE: this side is
            // not null, the other side is.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Different type ids produce only a type-id delta, for example left
                // "_env_map_FlowRouting" and right the other object's id; no attributes are
                // compared.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on the matching type id; when the returned attribute list is
                    // null, no ClassTypeDelta is built and null is returned.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((FlowRouting) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are recorded as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FlowRouting that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Check if policy exists for this type
        ClassDeltaPolicy classPolicy = context.getPolicy(FlowRouting.TYPE_ID);
        // Without a policy for this type, elements is always compared with the attribute engine's
        // default algorithm.
        if (classPolicy == null) {
            // if the policy is null then we've descended into a new class type
            // or something else that's not a Composite class type.
            // Simply use the default algorithm for delta.
            deltas = AttributeEngine.add(
                    deltas, Engine.instance._elements.delta(_elements, that._elements, context));
        } else {

            // Only attributes named in the policy are compared, with the policy's algorithm.
            if (classPolicy.containsAttribute(Attributes.elements)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elements);
                deltas = AttributeEngine.add(
                        deltas, Engine.instance._elements.delta(_elements, that._elements, algorithm, context));
            }
        }
        return deltas;
    }

    public static class Engine extends ClassEngine {
        /**
         * Shared singleton whose attribute engine every FlowRouting method uses; its _elements
         * field is filled in by initialise rather than the constructor.
         */
        public static final Engine instance = new FlowRouting.Engine(FlowRouting.class, false, false);
        public AttributeEngine<FlowRouting.Attributes> _elements;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // The affecting-context set and the contextual engine and optionality maps are all
            // left empty for this attribute.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            // The default engine treats elements as an array whose entries are handled by
            // FlowRoutingElement's class engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false,
                    false, false, new ClassTypeEngine(FlowRoutingElement.Engine.instance));
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _elements = new AttributeEngine<>(Attributes.elements, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public FlowRouting create() {
            // Returns a new instance whose elements field is still null.
            return new FlowRouting();
        }
    }
}

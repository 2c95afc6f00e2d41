/*
 * Represents one flow routing element built from a RestrictionRoutingElementType value, an array
 * of EnvObjectRef references and an AltitudeRange, and gives it the deep equality, copying,
 * validation and delta operations of the model framework. Every deep operation visits the three
 * attributes in the fixed order type, elements, altitudeRange, delegating each to its own
 * AttributeEngine held by the shared Engine.instance. Validation stores results per object and
 * delta stores them per object pair in their contexts, so repeated visits reuse them. The short
 * overloads create a fresh IEM context and call the context-taking versions.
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.RestrictionRoutingElementType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlowRoutingElement implements ModelClass {
    private static final long serialVersionUID = 0x000000001L;

    /**
     * Compared against the other object's type id in delta and used as the key for the delta
     * policy lookup.
     */
    public static final String TYPE_ID = "_env_map_FlowRoutingElement";

    public String typeId() {
        return FlowRoutingElement.TYPE_ID;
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

    public FlowRoutingElement() {
        super();
    }

    // -------------------------------------------------------------------------------
    //
    // Attributes and their accessors.
    //
    // -------------------------------------------------------------------------------

    public enum Attributes implements Versioned {
        /**
         * Attribute keys for policy checks and attribute engines, listed in the order the deep
         * methods visit them; the switch accepts every version for each constant.
         */
        type,
        elements,
        altitudeRange;

        public boolean isSupportedBy(NMVersion version) {
            switch (this) {
                case type:
                    return true;
                case elements:
                    return true;
                case altitudeRange:
                    return true;
            }
            return true;
        }
    }

    /**
     * Every version is accepted, so validateClass never records an unsupported-version error for
     * this type.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public void setType(RestrictionRoutingElementType type) {
        _type = type;
    }

    public RestrictionRoutingElementType getType() {
        return _type;
    }

    private RestrictionRoutingElementType _type;

    /**
     * Stores the given array reference itself, so later changes to the array are seen by this
     * object, its validation and deepEquals.
     */
    public void setElements(EnvObjectRef[] elements) {
        _elements = elements;
    }

    public EnvObjectRef[] getElements() {
        return _elements;
    }

    private EnvObjectRef[] _elements;

    /**
     * Keeps the given AltitudeRange instance as is; copy or deepCopy is needed for an independent
     * value.
     */
    public void setAltitudeRange(AltitudeRange altitudeRange) {
        _altitudeRange = altitudeRange;
    }

    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }

    private AltitudeRange _altitudeRange;

    // -------------------------------------------------------------------------------
    //
    // Standard methods (hashCode, equals).
    //
    // -------------------------------------------------------------------------------

    @Override
    public int hashCode() {
        // A constant hash stays consistent with the deep equals below whatever the attribute
        // values, while placing every instance in the same hash bucket.
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments are compared, each with a new IEM equals context; null and
     * other objects are unequal.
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
     * Wraps the role in a ValidateContext with the default validation context before the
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
    public FlowRoutingElement copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // -------------------------------------------------------------------------------
    //
    // The "deepXXX" methods.
    //
    // -------------------------------------------------------------------------------

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same instance is equal at once and a non-FlowRoutingElement argument is unequal;
        // otherwise the AND short-circuits, so when type differs, elements and altitudeRange are
        // never compared.
        boolean equals = (this == o);
        if (!equals && o instanceof FlowRoutingElement) {
            final FlowRoutingElement that = (FlowRoutingElement) o;
            equals = (Engine.instance._type.deepEquals(_type, that._type, context)
                    && Engine.instance._elements.deepEquals(_elements, that._elements, context)
                    && Engine.instance._altitudeRange.deepEquals(_altitudeRange, that._altitudeRange, context));
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marks this object visited before descending, so a cycle back to it reads the stored
        // details rather than validating again; the finished result is stored for later visits in
        // the same context.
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
        // Attribute errors are gathered regardless of the version check and merged by
        // ClassTypeEngine.add under this type id, with no element or named validation errors.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Errors accumulate in attribute order type, elements, altitudeRange, onto a list that
        // starts as null.
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._elements.validate(_elements, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._altitudeRange.validate(_altitudeRange, context, version));
        return errors;
    }

    @Override
    public FlowRoutingElement deepCopy(CopyContext context) {
        // Starts from an empty instance and fills every attribute through the shared copy context.
        FlowRoutingElement copy = new FlowRoutingElement();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlowRoutingElement copy, CopyContext context) {
        // Each attribute is deep-copied by its own engine and cast back to the field's type.
        copy._type = (RestrictionRoutingElementType) Engine.instance._type.deepCopy(_type, context);
        copy._elements = (EnvObjectRef[]) Engine.instance._elements.deepCopy(_elements, context);
        copy._altitudeRange = (AltitudeRange) Engine.instance._altitudeRange.deepCopy(_altitudeRange, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited state is keyed on the (this, o) pair, so comparing this object with a different
        // partner starts a separate computation.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // If we've visited this 'pair' before then the delta was successfully returned from
            // that descent - we don't need to try further.
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null partner yields only a null delta, left FALSE for this non-null side and right
            // TRUE for the null side.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Different type ids give only a type-id delta, for example left
                // "_env_map_FlowRoutingElement" and right "_env_map_FlowRouting", and attributes
                // are skipped.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on the matching type id; a null attribute list leaves delta
                    // null, so nothing is built or stored.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((FlowRoutingElement) o, context);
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

    protected List<AttributeDelta> deltaAttributes(FlowRoutingElement that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Check if policy exists for this type
        ClassDeltaPolicy classPolicy = context.getPolicy(FlowRoutingElement.TYPE_ID);
        // With no policy, all three attributes are compared by their default algorithms, in the
        // same order as validation.
        if (classPolicy == null) {
            // if the policy is null then we've descended into a new class type
            // or something else that's not a Composite class type.
            // Simply use the default algorithm for delta.
            deltas = AttributeEngine.add(
                    deltas, Engine.instance._type.delta(_type, that._type, context));
            deltas = AttributeEngine.add(
                    deltas, Engine.instance._elements.delta(_elements, that._elements, context));
            deltas = AttributeEngine.add(
                    deltas, Engine.instance._altitudeRange.delta(_altitudeRange, that._altitudeRange, context));
        } else {
            // Only attributes named in the policy are compared, with the policy's algorithm.
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(
                        deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            // For example, a policy naming only altitudeRange skips type and elements, so
            // differences in those never reach the result.
            if (classPolicy.containsAttribute(Attributes.elements)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elements);
                deltas = AttributeEngine.add(
                        deltas, Engine.instance._elements.delta(_elements, that._elements, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.altitudeRange)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
                deltas = AttributeEngine.add(
                        deltas, Engine.instance._altitudeRange.delta(_altitudeRange, that._altitudeRange, algorithm, context));
            }
        }
        return deltas;
    }

    public static class Engine extends ClassEngine {
        /**
         * Shared singleton whose three attribute engines every FlowRoutingElement method uses; the
         * fields are filled in by initialise, not by the constructor.
         */
        public static final Engine instance = new FlowRoutingElement.Engine(FlowRoutingElement.class, false, false);
        public AttributeEngine<FlowRoutingElement.Attributes> _type;
        public AttributeEngine<FlowRoutingElement.Attributes> _elements;
        public AttributeEngine<FlowRoutingElement.Attributes> _altitudeRange;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One affecting-context set is shared by all three attribute engines, while each
            // attribute gets its own empty contextual engine and optionality maps.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            // type is handled by the enum engine of RestrictionRoutingElementType.
            TypeEngine defaultEngine = new EnumTypeEngine(RestrictionRoutingElementType.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _type = new AttributeEngine<>(Attributes.type, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // defaultEngine is reused: elements gets an array engine whose entries go through
            // EnvObjectRef's class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false,
                    false, false, new ClassTypeEngine(EnvObjectRef.Engine.instance));
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<>();
            _elements = new AttributeEngine<>(Attributes.elements, true, defaultEngine,
                    contextualEngines1, contextualOptionality1, affectingContexts);

            // altitudeRange is a single nested class value, handled by AltitudeRange's class
            // engine.
            defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<>();
            _altitudeRange = new AttributeEngine<>(Attributes.altitudeRange, true, defaultEngine,
                    contextualEngines2, contextualOptionality2, affectingContexts);

        }

        @Override
        public FlowRoutingElement create() {
            // Returns a new instance with type, elements and altitudeRange all null.
            return new FlowRoutingElement();
        }
    }
}

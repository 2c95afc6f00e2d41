/*
 * Represents one point of a route as a kind, an optional non-published point structure and a
 * string reference to a published point. Equality, validation, copying and delta computation all
 * hand each attribute to the matching attribute engine held by the singleton Engine, whose engines
 * are set up in initialise. Validation and delta record each instance, or each pair of instances,
 * in their context as visited, so shared or cyclic references are processed once and the stored
 * result is reused. The overloads that take no context create a fresh IEM context, and the
 * validate overloads without a version use the fixed CURRENT_VERSION, before calling the full
 * overloads.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Data related to a point within a route
 */
public class Point implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Serves as this class's type id: delta compares it with the other object's id,
     * deltaAttributes uses it as the key for the class delta policy, and validateClass passes it
     * to ClassTypeEngine.add.
     */
    public static final String TYPE_ID = "_flight_shared_Point";
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the instance reference itself, not any attribute value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Point kind, mandatory
     */
    private PointKind _kind;

    /**
     * Structure indicating non-published point data
     */
    private NonPublishedPoint _nonPublishedPoint;

    /**
     * Reference to a published point
     */
    private String _publishedPoint;

    public Point() {}

    public void setKind(PointKind kind) {
        _kind = kind;
    }

    public PointKind getKind() {
        return _kind;
    }

    public void setNonPublishedPoint(NonPublishedPoint nonPublishedPoint) {
        _nonPublishedPoint = nonPublishedPoint;
    }

    public NonPublishedPoint getNonPublishedPoint() {
        return _nonPublishedPoint;
    }

    public void setPublishedPoint(String publishedPoint) {
        _publishedPoint = publishedPoint;
    }

    public String getPublishedPoint() {
        return _publishedPoint;
    }

    /**
     * These constants name the three attributes; each attribute engine is built with one of them,
     * and deltaAttributes uses them to query the class delta policy. Every constant reports
     * support for every version.
     */
    public enum Attributes implements Versioned {
        kind, nonPublishedPoint, publishedPoint;

        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * Because this returns true for every version, validateClass never records an
     * unsupported-version error for Point.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    /**
     * Overrides hashcode so that it is always the same.
     * <p>
     * This will help to maintain the general semantics of the equal() and
     * hashCode() methods (that equal objects should have equal hash codes. Without it, if equal()
     * is not overriden by subclass A but the hashCode() is overriden, it won't ensure that two object A1
     * and A2 which are equals have the same hashCode.
     * </p>
     */
    @Override
    public int hashCode() {
        // Every Point, equal or not, gets hash code 0, so the hashCode contract with the deep
        // equals below holds whatever values the attributes take, though all Points share one hash
        // bucket.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {

        // Any ComplexModelObject is accepted here, but deepEquals returns false unless it is a
        // Point. Each call starts a fresh IEM equals context. The method is final, so subclasses
        // cannot change this entry point.
        if (other instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version 24.0.0 is the default used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Deep equal
     */
    public boolean deepEquals(ComplexModelObject other, EqualsContext context){
        boolean result;

        // The same reference is equal without comparing any attributes.
        if (this == other) {
            result = true;

        } else if (other instanceof Point) {
            Point castedObject = (Point) other;
            // Attributes are compared in the order kind, nonPublishedPoint, publishedPoint, and &&
            // stops at the first mismatch. How null values compare is left to each attribute
            // engine.
            result = Engine.instance._kind.deepEquals(_kind,  castedObject._kind, context)
                && Engine.instance._nonPublishedPoint.deepEquals(_nonPublishedPoint,  castedObject._nonPublishedPoint, context)
                && Engine.instance._publishedPoint.deepEquals(_publishedPoint,  castedObject._publishedPoint, context);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final ClassTypeValidationError validate(String attrName) {
        return validate(attrName, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String attrName, NMVersion nmVersion) {
        // The attribute name labels the root of the validation, and DEFAULT is the validation
        // context applied.
        ValidateContext context = new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, attrName);
        return validate(context, nmVersion);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Deep copy using the IEM exchange model
     */
    @Override
    public Point copy() {
        // A fresh IEM copy context is created on every call, so nothing from earlier copies is
        // shared.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Validates the current instance using the specified validation context and the specified version of the
     * NM domain.
     * <p>
     * The validation occurs on all the types instance hierarchy, so if you validate a flight, all its properties will
     * be validated as well.
     * </p>
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)  {
        ClassTypeValidationError result = null;
        // A second visit returns the details stored by an earlier visit instead of validating
        // again.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError)
                    context.getVisitedDetails(this);
        }
        else {
            // The instance is marked visited before validateClass runs, so a reference cycle that
            // leads back here stops instead of recursing; the result is stored only once
            // validation completes.
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    /**
     * Validates only the current instance class, not the whole instance hierarchy.
     * Other instances properties are not validated.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)  {
        ClassTypeValidationError result = null;


        // Since isSupportedBy returns true for every version, result is still null when the
        // attribute checks start.
        if (!isSupportedBy(version)) {
            result = new ClassTypeValidationError();
            result.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class contributes no element-level or extra validation errors, so both inputs are
        // passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // The version error, the attribute errors and the two null inputs are combined under this
        // type id to give the returned error.
        result = ClassTypeEngine.add(typeId(),
                                    result,
                                    attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);
        return result;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and is passed through each AttributeEngine.add call, so the
        // returned value reflects all three attribute checks.
        List<AttributeValidationError> result = null;

        // Checking attribute kind
        result = AttributeEngine.add(result,
                Engine.instance._kind.validate(_kind, context, version));
        // Checking attribute nonPublishedPoint
        result = AttributeEngine.add(result,
                Engine.instance._nonPublishedPoint.validate(_nonPublishedPoint, context, version));
        // Checking attribute publishedPoint
        result = AttributeEngine.add(result,
                Engine.instance._publishedPoint.validate(_publishedPoint, context, version));

        return result;
    }

    /**
     * Deep copy
     */
    @Override
    public Point deepCopy(CopyContext context) {

        // A fresh instance is built first, then each attribute is copied through its engine into
        // it.
        Point result = new Point();
        deepCopyAttributes(result, context);

        return result;
    }

    /**
     * Deep copy of attributes
     */
    protected void deepCopyAttributes(Point copy, CopyContext context) {

        // The casts rely on each engine's deepCopy returning the same type as the attribute it
        // copies.
        copy._kind = (PointKind) Engine.instance._kind.deepCopy(_kind, context);
        copy._nonPublishedPoint = (NonPublishedPoint) Engine.instance._nonPublishedPoint.deepCopy(_nonPublishedPoint, context);
        copy._publishedPoint = (String) Engine.instance._publishedPoint.deepCopy(_publishedPoint, context);

    }

    /**
     * Deep delta, generate a delta by comparing the current object (left side)
     * with the passed instance (right side).
     */
    @Override
    public final ClassTypeDelta delta(ModelObject other) {
        // A fresh IEM delta context is used, so no visited pairs are carried over between calls.
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep delta
     */
    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {

        ClassTypeDelta result  = null;
        // Visits are tracked per pair of objects, so the same Point compared with two different
        // objects is handled separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);

        if (context.wasVisited(identityPair)) {
            result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked visited before any attributes are compared, so a cycle that
            // returns to the same pair does not recurse forever.
            context.setVisited(identityPair);

            if (other == null) {

                // A null right side gives a null delta with left FALSE and right TRUE, recording
                // that only the right side is null; no attributes are compared.
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);

            } else if (!typeId().equals(other.typeId())) {

                // When the type ids differ, only a type id delta is recorded, for example left
                // "_flight_shared_Point" against the other object's id, and no attributes are
                // compared.
                result = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                result.setTypeIdDelta(typeIdDelta);

            } else {

                // The cast relies on the type ids having matched in the previous check.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Point) other, context);

                // A null list means no attribute differs, so result stays null and equal Points
                // produce a null delta.
                if (attributeDeltaList != null) {

                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored for the pair.
            if (result != null) {
                context.setVisitedDetails(identityPair, result);
            }
        }

        return result;
    }

    /**
     * Delta of attributes
     */
    protected List<AttributeDelta> deltaAttributes(Point other, DeltaContext context) {

        List<AttributeDelta> result = null;

        // The policy is looked up by this class's type id; with no policy, all three attributes
        // are compared with their default algorithms.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {

            // No policy applied - compare all attributes

            // Compare attribute kind
            result = AttributeEngine.add(result,
                    Engine.instance._kind.delta(_kind, other._kind, context));
            // Compare attribute nonPublishedPoint
            result = AttributeEngine.add(result,
                    Engine.instance._nonPublishedPoint.delta(_nonPublishedPoint, other._nonPublishedPoint, context));
            // Compare attribute publishedPoint
            result = AttributeEngine.add(result,
                    Engine.instance._publishedPoint.delta(_publishedPoint, other._publishedPoint, context));

        } else {

            // With a policy, only the attributes it lists are compared, each with its own
            // algorithm. For example, a policy listing only kind ignores any differences in
            // nonPublishedPoint and publishedPoint.
            TypeDeltaAlgorithm typePolicy;

            /*
             * With a policy set, compares only the attributes having a policy.
             */
            if (classPolicy.containsAttribute(Attributes.kind)) {
                // Compare attribute kind according to his policy
                typePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.kind);
                result = AttributeEngine.add(result,
                        Engine.instance._kind.delta(_kind, other._kind, typePolicy, context));
            }
            if (classPolicy.containsAttribute(Attributes.nonPublishedPoint)) {
                // Compare attribute nonPublishedPoint according to his policy
                typePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.nonPublishedPoint);
                result = AttributeEngine.add(result,
                        Engine.instance._nonPublishedPoint.delta(_nonPublishedPoint, other._nonPublishedPoint, typePolicy, context));
            }
            if (classPolicy.containsAttribute(Attributes.publishedPoint)) {
                // Compare attribute publishedPoint according to his policy
                typePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.publishedPoint);
                result = AttributeEngine.add(result,
                        Engine.instance._publishedPoint.delta(_publishedPoint, other._publishedPoint, typePolicy, context));
            }
        }

        return result;
    }

    public static class Engine extends ClassEngine {

        /**
         * Single shared engine for Point, created with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(Point.class, false, false);

        /**
         * These attribute engines are null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _kind;
        public AttributeEngine<Attributes> _nonPublishedPoint;
        public AttributeEngine<Attributes> _publishedPoint;
        protected Engine(Class<?> modelObjectType, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets a Class<?> be passed to the superclass constructor.
            super((Class) modelObjectType, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One empty set of affecting contexts is shared by all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine typeEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngineMap;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualAttributePresenceMap;

            // Attribute kind

            typeEngine = new EnumTypeEngine(PointKind.Engine.instance);

            // Both maps stay empty, so kind has no context-specific type engine or presence rule.
            contextualTypeEngineMap = new HashMap<>();
            contextualAttributePresenceMap = new HashMap<>();

            _kind = new AttributeEngine<>(Attributes.kind,
                    false,
                    typeEngine,
                    contextualTypeEngineMap,
                    contextualAttributePresenceMap,
                    affectingContexts
            );

            // Attribute nonPublishedPoint

            typeEngine = new ClassTypeEngine(NonPublishedPoint.Engine.instance);

            // As for kind, both maps stay empty, so nonPublishedPoint has no context-specific
            // overrides.
            contextualTypeEngineMap = new HashMap<>();
            contextualAttributePresenceMap = new HashMap<>();

            _nonPublishedPoint = new AttributeEngine<>(Attributes.nonPublishedPoint,
                    true,
                    typeEngine,
                    contextualTypeEngineMap,
                    contextualAttributePresenceMap,
                    affectingContexts
            );

            // Attribute publishedPoint

            typeEngine = new TypedefTypeEngine(PublishedPointIdEngine.instance);

            // As for the other attributes, both maps stay empty, so publishedPoint has no
            // context-specific overrides.
            contextualTypeEngineMap = new HashMap<>();
            contextualAttributePresenceMap = new HashMap<>();

            _publishedPoint = new AttributeEngine<>(Attributes.publishedPoint,
                    true,
                    typeEngine,
                    contextualTypeEngineMap,
                    contextualAttributePresenceMap,
                    affectingContexts
            );

        }

        @Override
        public Point create() {
            // The new Point has all three attributes null.
            return new Point();
        }
    }
}

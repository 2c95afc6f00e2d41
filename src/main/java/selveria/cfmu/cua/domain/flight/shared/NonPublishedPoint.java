/*
 * Describes a point by an enumerated kind, a reference point and a geographic point, and leaves
 * equality, validation, copying and deltas to per-attribute engines in the nested Engine
 * singleton. The convenience overloads create a fresh IEM context and pass it to the
 * context-taking versions, which work through the attributes in the order kind, refPoint,
 * geoPoint. refPoint and geoPoint are themselves class-typed attributes, so validation and delta
 * keep visited records in their context and handle a nested object reached twice only once. Every
 * path reads attribute engines from Engine.instance, which initialise fills.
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

import java.util.List;
import java.util.Map;

public class NonPublishedPoint implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Compared in delta to detect a different class, and used as the policy key in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_shared_NonPublishedPoint";
    /**
     * Enumerated kind, handled by the NonPublishedPointKind enum engine.
     */
    private NonPublishedPointKind _kind;
    /**
     * Nested value that is copied, compared and validated through a class type engine built on
     * ReferencePointForEEM.Engine.
     */
    private ReferencePointForEEM _refPoint;
    /**
     * Nested value handled the same way through the GeoPoint class engine.
     */
    private GeoPoint _geoPoint;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta id.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns the same id whatever class asks.
     */
    public String typeId(Class<?> invokerClass) {
        return this.typeId();
    }

    public void setKind(NonPublishedPointKind value) {
        _kind = value;
    }

    public NonPublishedPointKind getKind() {
        return _kind;
    }

    public void setRefPoint(ReferencePointForEEM value) {
        _refPoint = value;
    }

    public ReferencePointForEEM getRefPoint() {
        return _refPoint;
    }

    public void setGeoPoint(GeoPoint value) {
        _geoPoint = value;
    }

    public GeoPoint getGeoPoint() {
        return _geoPoint;
    }

    /**
     * The constant 0 keeps hashing consistent with equals, which depends on mutable attributes;
     * all instances collide in hash-based collections.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Anything that is not a ComplexModelObject, including null, compares unequal; everything else
     * goes to deepEquals with a new IEM EqualsContext.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Default version for the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a ValidateContext that uses the DEFAULT validation context.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * Each call starts a new DeltaContext, so visited pairs are not shared between calls.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The covariant return type lets callers get a NonPublishedPoint without casting.
     */
    @Override
    public NonPublishedPoint copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True at once for the same reference, and false for any other class. For two distinct
     * NonPublishedPoint instances, kind, refPoint and geoPoint are compared in turn, and the first
     * mismatch ends the check. The context is passed down so nested points are compared under the
     * same state.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof NonPublishedPoint) {
            NonPublishedPoint that = (NonPublishedPoint) o;
            equals = Engine.instance._kind.deepEquals(this._kind, that._kind, context) &&
                     Engine.instance._refPoint.deepEquals(this._refPoint, that._refPoint, context) &&
                     Engine.instance._geoPoint.deepEquals(this._geoPoint, that._geoPoint, context);
        }
        return equals;
    }

    /**
     * Cached per object. The visited mark goes on before validateClass, so a nested path leading
     * back here reads the stored details instead of looping. The finished error is stored
     * afterwards.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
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

    /**
     * A rejected version adds a class-level error carrying version.format(3). Attribute errors are
     * merged with it under this type id, with no element errors and no error map.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and threads the list through AttributeEngine.add for kind, refPoint and
     * geoPoint in turn.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._kind.validate(_kind, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._refPoint.validate(_refPoint, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._geoPoint.validate(_geoPoint, context, version));
        return errors;
    }

    /**
     * A new empty instance filled by deepCopyAttributes; the single CopyContext is shared by all
     * attribute copies.
     */
    public NonPublishedPoint deepCopy(CopyContext context) {
        NonPublishedPoint copy = new NonPublishedPoint();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each attribute goes through its engine's deepCopy and is cast back to the field type.
     */
    protected void deepCopyAttributes(NonPublishedPoint copy, CopyContext context) {
        copy._kind = (NonPublishedPointKind) Engine.instance._kind.deepCopy(_kind, context);
        copy._refPoint = (ReferencePointForEEM) Engine.instance._refPoint.deepCopy(_refPoint, context);
        copy._geoPoint = (GeoPoint) Engine.instance._geoPoint.deepCopy(_geoPoint, context);
    }

    /**
     * Memoised per (this, o) identity pair. If o is null, the delta holds only a null-delta with
     * left false and right true. If the type id differs, it holds only a type-id delta naming both
     * ids. If the type is the same, it holds the attribute deltas, and the result is null when
     * deltaAttributes returns null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair seen before returns its stored delta, which stops cycles through refPoint or
        // geoPoint.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marking comes before the attribute comparison, so re-entry stops at the check above.
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                if (!this.typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // Reached only when both type ids are equal.
                    List<AttributeDelta> attributeDeltaList = this.deltaAttributes((NonPublishedPoint) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Null results are not stored, though the pair stays marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * No policy for TYPE_ID means all three attributes are diffed with their default algorithms. A
     * policy limits the diff to the attributes it contains, each with its own algorithm. For
     * example, a policy listing kind and geoPoint never reports a refPoint change.
     */
    protected List<AttributeDelta> deltaAttributes(NonPublishedPoint that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(this._kind, that._kind, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._refPoint.delta(this._refPoint, that._refPoint, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._geoPoint.delta(this._geoPoint, that._geoPoint, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.kind)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.kind);
                deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(this._kind, that._kind, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.refPoint)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._refPoint.delta(this._refPoint, that._refPoint, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.geoPoint)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.geoPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._geoPoint.delta(this._geoPoint, that._geoPoint, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Keys naming the attributes for the engines and delta policies; no constant is limited by
     * version.
     */
    public enum Attributes implements Versioned {

        kind, refPoint, geoPoint;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns true for every version, so validateClass adds no unsupported-version error here.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Singleton with one attribute engine per field; deepEquals, validation, copying and delta on
     * NonPublishedPoint all read these fields.
     */
    public static class Engine extends ClassEngine {

        public static final Engine instance = new Engine(NonPublishedPoint.class, false, false);
        public AttributeEngine<NonPublishedPoint.Attributes> _kind;
        public AttributeEngine<NonPublishedPoint.Attributes> _refPoint;
        public AttributeEngine<NonPublishedPoint.Attributes> _geoPoint;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Each attribute gets new empty contextual engine and optionality maps, so the default
         * engine is the only one used; the same affectingContexts set goes to all three.
         */
        protected void initialise() {
            super.initialise();
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // kind is typed by the NonPublishedPointKind enum engine and is built with the flag
            // false, while refPoint and geoPoint pass true.
            defaultEngine = new EnumTypeEngine(NonPublishedPointKind.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _kind = new AttributeEngine<NonPublishedPoint.Attributes>(Attributes.kind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // refPoint and geoPoint use class type engines that route to the nested classes' own
            // engines.
            defaultEngine = new ClassTypeEngine(ReferencePointForEEM.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _refPoint = new AttributeEngine<NonPublishedPoint.Attributes>(Attributes.refPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(GeoPoint.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _geoPoint = new AttributeEngine<NonPublishedPoint.Attributes>(Attributes.geoPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Blank instance with all three attributes null.
         */
        @Override
        public NonPublishedPoint create() {
            return new NonPublishedPoint();
        }
    }
}

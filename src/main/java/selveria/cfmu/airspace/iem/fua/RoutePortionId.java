/*
 * Models a route portion as three string identifiers (route, start point, end point) plus an array
 * of segment identifiers, and connects it to the exchange-model engine for validation, deep copy,
 * deep equality and delta computation. Every per-field operation is delegated to the shared
 * Engine.instance, whose four attribute engines are built in initialise. The instance methods walk
 * the fields in one fixed order and hand each field to its engine. The convenience overloads
 * create a fresh IEM context or use the default version, then forward to the context-taking forms,
 * where validation and delta record visited objects so shared or cyclic references are processed
 * once per context.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.cua.NMVersion;

/**
 * Plain mutable holder. Setters store exactly the value passed, null included, and all model
 * behaviour goes through the static Engine rather than per-instance state.
 */
public class RoutePortionId
        implements
            selveria.cfmu.common.em.ModelClass {

    private static final long serialVersionUID = 1L;

    // Class Attribute Declarations
    // ---- _routeBid  -----
    private String _routeBid;
    // ---- _fromPointBid  -----
    private String _fromPointBid;
    // ---- _toPointBid  -----
    private String _toPointBid;
    // ---- _segments  -----
    private RouteSegmentId[] _segments;

    // Object Methods
    // Public Methods
    public String typeId() {
        // The same constant is used as the key for the delta policy lookup in deltaAttributes and
        // in the type comparison inside delta, so changing it affects both.
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself serves as its delta identity, so the delta engine keys it by this
        // instance rather than by any field value.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, so every caller gets the same type id.
        return typeId();
    }

    public void setRouteBid(String _routeBid) {
        this._routeBid = _routeBid;
    }

    public String getRouteBid() {
        return this._routeBid;
    }

    public void setFromPointBid(String _fromPointBid) {
        this._fromPointBid = _fromPointBid;
    }

    public String getFromPointBid() {
        return this._fromPointBid;
    }

    public void setToPointBid(String _toPointBid) {
        this._toPointBid = _toPointBid;
    }

    public String getToPointBid() {
        return this._toPointBid;
    }

    /**
     * The array reference is kept as given, not copied, so later writes by the caller into that
     * array show up in this object.
     */
    public void setSegments(RouteSegmentId[] _segments) {
        this._segments = _segments;
    }

    public RouteSegmentId[] getSegments() {
        return this._segments;
    }

    // Override java.lang.Object default implementations
    @Override
    public int hashCode() {
        // Every instance hashes to 0 whatever its fields hold, which keeps hashCode consistent
        // with the field-by-field deepEquals that equals relies on.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments reach deepEquals, with a fresh IEM equality context
        // per call. Any other object, null included, gives false. Being final, subclasses cannot
        // change this path.
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
            return deepEquals(
                    ((selveria.cfmu.common.em.ComplexModelObject) o),
                    new selveria.cfmu.common.em.engine.EqualsContext(
                            selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }
        return false;
    }

    // Public Methods from selveria.cfmu.common.em.ModelObject
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion
            .getNMVersion(new int[]{24, 0, 0});

    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            String role) {
        // The one-argument form validates against CURRENT_VERSION, the version built from the
        // components 24, 0, 0.
        return validate(role, CURRENT_VERSION);
    }

    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            String role,
            selveria.cfmu.cua.NMVersion version) {
        // Wraps the role in a new IEM validation context using the DEFAULT validation context. The
        // visited set therefore starts empty for each call of this overload.
        return validate(
                new selveria.cfmu.common.em.engine.ValidateContext(
                        selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                        selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
                        role),
                version);
    }

    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            selveria.cfmu.common.em.engine.ValidateContext context) {
        // Context callers who give no version are validated against CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(
            selveria.cfmu.common.em.ModelObject o) {
        // Each top-level call gets its own DeltaContext, so the visited-pair memo in delta lasts
        // for this one comparison only.
        return delta(
                o,
                new selveria.cfmu.common.em.engine.DeltaContext(
                        selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    public RoutePortionId copy() {
        // Copies through a new IEM copy context, so each copy call starts with an empty context.
        return deepCopy(
                new selveria.cfmu.common.em.engine.CopyContext(
                        selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    public boolean deepEquals(
            selveria.cfmu.common.em.ComplexModelObject o,
            selveria.cfmu.common.em.engine.EqualsContext context) {
        // The identity check short-circuits the field comparison. A different object that is not a
        // RoutePortionId leaves equals false.
        boolean equals = this == o;
        if (!equals && o instanceof RoutePortionId) {
            final RoutePortionId that = (RoutePortionId) o;
            // Fields are compared in declaration order, each by its attribute engine with the
            // caller's context, and && stops at the first field that differs.
            equals = Engine.instance._routeBid.deepEquals(this._routeBid,
                    that._routeBid, context)
                    && Engine.instance._fromPointBid.deepEquals(
                            this._fromPointBid, that._fromPointBid, context)
                    && Engine.instance._toPointBid
                            .deepEquals(this._toPointBid, that._toPointBid,
                                    context)
                    && Engine.instance._segments.deepEquals(this._segments,
                            that._segments, context);
        }
        return equals;
    }

    // Public Methods from selveria.cfmu.common.em.ModelClass
    
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
            selveria.cfmu.common.em.engine.ValidateContext context,
            selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

        // An object already seen in this context returns its recorded error, possibly null,
        // without validating again. This stops repeated work and endless recursion when the same
        // object is reached twice.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context
                    .getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so a reference back to it
            // reached during attribute validation hits the branch above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(
            selveria.cfmu.common.em.engine.ValidateContext context,
            selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

        // A version this class does not support starts the error with an unsupported-version
        // entry. Attribute validation still runs afterwards.
        if (!isSupportedBy(version)) {
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version
                    .format(3));
        }

        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, version);

        String[] emElementErrorsStr = null;
        java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Merges the version error and the attribute errors under this type id. The element-error
        // and validation-error arguments are passed as null.
        error = selveria.cfmu.common.em.engine.ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);

        return error;
    }

    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(
            selveria.cfmu.common.em.engine.ValidateContext context,
            selveria.cfmu.cua.NMVersion version) {
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

        // The list starts as null and AttributeEngine.add folds each field's result into it, so
        // errors come out in field order: routeBid, fromPointBid, toPointBid, segments.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
                Engine.instance._routeBid.validate(this._routeBid, context,
                        version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
                Engine.instance._fromPointBid.validate(this._fromPointBid,
                        context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
                Engine.instance._toPointBid
                        .validate(this._toPointBid, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
                Engine.instance._segments
                        .validate(this._segments, context, version));

        return errors;
    }

    public RoutePortionId deepCopy(
            selveria.cfmu.common.em.engine.CopyContext context) {
        // The copy is created empty with the no-argument constructor, and every field is then
        // filled by the attribute engines.
        RoutePortionId copy = new RoutePortionId();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(
            RoutePortionId copy,
            selveria.cfmu.common.em.engine.CopyContext context) {
        // Each field is copied by its own attribute engine, and the engine's Object result is cast
        // back to the field's type.
        copy._routeBid = (String) Engine.instance._routeBid
                .deepCopy(this._routeBid, context);
        copy._fromPointBid = (String) Engine.instance._fromPointBid
                .deepCopy(this._fromPointBid, context);
        copy._toPointBid = (String) Engine.instance._toPointBid
                .deepCopy(this._toPointBid, context);
        // The segments array goes through the array engine set up in initialise, whose element
        // engine wraps RouteSegmentId's engine.
        copy._segments = (RouteSegmentId[]) Engine.instance._segments.deepCopy(
                this._segments,
                context);
    }

    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(
            selveria.cfmu.common.em.ModelObject o,
            selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;

        // Visits are keyed by the pair (this, o), so the same object compared against different
        // partners is tracked separately.
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(
                this,
                o);

        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context
                    .getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked before any attribute deltas are computed, so a cycle leading back
            // to the same pair does not recurse again.
            context.setVisited(identityPair);
            // A null partner yields a delta that holds only a null flag: left false for this
            // non-null object, right true for the missing one.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast is sound here because the type ids matched above.
                java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes(
                        (RoutePortionId) o,
                        context);

                // When no attribute produced a delta the list stays null and so does the returned
                // delta, meaning no difference was found.
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());

                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList
                            .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as the pair's details. For an unchanged pair the
            // details are left as they are.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(
            RoutePortionId that,
            selveria.cfmu.common.em.engine.DeltaContext context) {
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;

        // A class policy registered under TYPE_ID selects which attributes are compared and with
        // which algorithm.
        selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = context
                .getPolicy(TYPE_ID);
        // With no policy, all four fields are compared using each attribute engine's default
        // delta.
        if (classPolicy == null) {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._routeBid.delta(this._routeBid,
                            that._routeBid, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._fromPointBid.delta(this._fromPointBid,
                            that._fromPointBid, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._toPointBid.delta(this._toPointBid,
                            that._toPointBid, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._segments.delta(this._segments,
                            that._segments, context));
        }
        else {
            // routeBid
            if (classPolicy
                    .containsAttribute(Attributes.routeBid)) {
                // With a policy, a field is compared only if the policy lists it, using the
                // algorithm the policy assigns to it. A field the policy omits never shows up in
                // the delta. For example, a policy listing just segments compares the segment
                // arrays and ignores the three identifiers.
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.routeBid);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                        deltas,
                        Engine.instance._routeBid.delta(
                                this._routeBid,
                                that._routeBid,
                                algorithm,
                                context));
            }
            // fromPointBid
            if (classPolicy
                    .containsAttribute(Attributes.fromPointBid)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.fromPointBid);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                        deltas,
                        Engine.instance._fromPointBid.delta(
                                this._fromPointBid,
                                that._fromPointBid,
                                algorithm,
                                context));
            }
            // toPointBid
            if (classPolicy
                    .containsAttribute(Attributes.toPointBid)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.toPointBid);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                        deltas,
                        Engine.instance._toPointBid.delta(
                                this._toPointBid,
                                that._toPointBid,
                                algorithm,
                                context));
            }
            // segments
            if (classPolicy
                    .containsAttribute(Attributes.segments)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.segments);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                        deltas,
                        Engine.instance._segments.delta(
                                this._segments,
                                that._segments,
                                algorithm,
                                context));
            }
        }

        return deltas;
    }

    /**
     * The constants name the four attributes. They label the attribute engines and serve as the
     * keys a ClassDeltaPolicy is queried with.
     */
    public enum Attributes
            implements
                selveria.cfmu.common.em.Versioned {
        routeBid,

        fromPointBid,

        toPointBid,

        segments;

        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    /**
     * The class's type id, used by typeId, the policy lookup and the type comparison in delta.
     */
    public static final String TYPE_ID = "airspace_fua_RoutePortionId";

    /**
     * Returns true for any version, so validateClass adds no unsupported-version error for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // ClassEngine subclass. There is one instance of this subclass per <<class>>
    public static class Engine
            extends
                selveria.cfmu.common.em.engine.ClassEngine {

        /**
         * Single shared engine for the class. The instance methods all reach their field engines
         * through this field, passing false for both the abstract and final flags.
         */
        public static final Engine instance = new Engine(RoutePortionId.class,
                false,
                false);

        /**
         * These four fields are set only inside initialise and stay null until it has run.
         */
        public AttributeEngine<Attributes> _routeBid;
        public AttributeEngine<Attributes> _fromPointBid;
        public AttributeEngine<Attributes> _toPointBid;
        public AttributeEngine<Attributes> _segments;

        /**
         * The raw Class cast matches the superclass constructor. The two flags are passed through
         * unchanged.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass setup runs first, before the four attribute engines are built.
            super.initialise();

            // A single set of affecting contexts is shared by all four attribute engines, while
            // each attribute gets its own fresh, empty contextual-engine and optionality maps.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            selveria.cfmu.common.em.engine.TypeEngine defaultEngine;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // ---- routeBid
            defaultEngine = new selveria.cfmu.common.em.engine.StringTypeEngine(
                    selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null);

            // This map is left empty, so routeBid has no engine tied to a validation context and
            // always uses its default string engine.
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // Each attribute engine combines the enum constant, the default type engine and the
            // two per-attribute maps, together with the shared affecting-context set.
            _routeBid = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.routeBid,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // ---- fromPointBid
            defaultEngine = new selveria.cfmu.common.em.engine.StringTypeEngine(
                    selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null);

            // The default engine variable is reassigned for each attribute. New maps are also
            // created each time, so no attribute shares a map with the one before it.
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _fromPointBid = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.fromPointBid,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // ---- toPointBid
            defaultEngine = new selveria.cfmu.common.em.engine.StringTypeEngine(
                    selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null);

            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _toPointBid = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.toPointBid,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // ---- segments
            defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new selveria.cfmu.common.em.engine.ClassTypeEngine(
                            RouteSegmentId.Engine.instance));

            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();

            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // The segments default engine is an array engine whose element engine wraps
            // RouteSegmentId.Engine.instance, so each element is handled by the segment class's
            // own engine.
            _segments = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.segments,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        @Override
        public RoutePortionId create() {
            // Builds an empty instance, the same way deepCopy does before it fills the fields.
            return new RoutePortionId();
        }
    };
}

/*
 * Holds eight fields of a route profile event: event type, location type, position, range,
 * time-over, location id, level and route. It implements the model-object contract of equality,
 * validation, deep copy and delta on the shared engine framework. Each operation walks the eight
 * fields in the same fixed order and hands each field to its own AttributeEngine from the nested
 * Engine singleton, which uses enum, class or string handling for that field. Validation and delta
 * record each visited object or pair in the context they receive, so a repeated or cyclic visit
 * reuses the stored result instead of recursing. Overloads without a context create a fresh IEM
 * context, and validation without a version uses CURRENT_VERSION.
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
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.Coordinate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class RouteProfileEvent implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Type identifier returned by typeId(); delta compares it with the other object's typeId to
     * decide whether the two can be compared field by field.
     */
    public static final String TYPE_ID = "_flight_rpl_RouteProfileEvent";


    public String typeId()  { return TYPE_ID; }
    /**
     * The object itself serves as its delta identity, so delta matching follows this instance
     * rather than a separate key.
     */
    public Object deltaId() { return this; }
    /**
     * The invoking class is ignored and the same TYPE_ID comes back for every caller.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }
    /**
     * Each field below has an AttributeEngine of the same name in Engine, and every deep operation
     * uses that engine for the field.
     */
    private RouteProfileEventType _eventType;
    private RouteProfileLocationType _locationType;
    private Coordinate _position;
    private Range _range;
    private String _timeover;
    private String _locationId;
    private String _level;
    private String _route;


    public void setEventType(RouteProfileEventType _eventType) {
        this._eventType = _eventType;
    }
    public RouteProfileEventType getEventType() {
        return _eventType;
    }
    public void setLocationType(RouteProfileLocationType _locationType) {
        this._locationType = _locationType;
    }
    public RouteProfileLocationType getLocationType() {
        return _locationType;
    }
    public void setPosition(Coordinate _position) {
        this._position = _position;
    }
    public Coordinate getPosition() {
        return _position;
    }
    public void setRange(Range _range) {
        this._range = _range;
    }
    public Range getRange() {
        return _range;
    }
    public void setTimeover(String _timeover) {
        this._timeover = _timeover;
    }
    public String getTimeover() {
        return _timeover;
    }
    public void setLocationId(String _locationId) {
        this._locationId = _locationId;
    }
    public String getLocationId() {
        return _locationId;
    }
    public void setLevel(String _level) {
        this._level = _level;
    }
    public String getLevel() {
        return _level;
    }
    public void setRoute(String _route) {
        this._route = _route;
    }
    public String getRoute() {
        return _route;
    }

    /**
     * Returns 0 for every instance whatever its field values, so instances that deepEquals reports
     * as equal still share a hash code.
     */
    @Override
    public int hashCode() {
        int code = 0;

        return code;
    }

    /**
     * Compares with a new IEM EqualsContext; any argument that is not a ComplexModelObject, null
     * included, gives false without looking at fields.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version assumed by the validate overloads that take no NMVersion.
     */
    private static final NMVersion
    CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);
    /**
     * Overloads funnel down to validate(ValidateContext, NMVersion), filling in the current
     * version and a default context for the given role.
     */
    @Override
    public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    @Override
    public ClassTypeValidationError validate(ValidateContext context) { return validate(context, CURRENT_VERSION); }
    /**
     * Each call builds a fresh DeltaContext, so visited pairs are never shared between separate
     * top-level delta calls.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {return delta(o, new DeltaContext(ExchangeModelType.IEM)); }
    /**
     * Same as deepCopy with a new IEM CopyContext.
     */
    @Override
    public RouteProfileEvent copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

    /**
     * Identical references are equal at once; otherwise the argument must be a RouteProfileEvent
     * or a subclass, and its fields are compared through their attribute engines.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;

        if (!equals && o instanceof RouteProfileEvent) {
            RouteProfileEvent that = (RouteProfileEvent) o;

            // The chain stops at the first field that differs, so later fields are not compared
            // once, for example, the event types already differ.
            equals = Engine.instance._eventType
                    .deepEquals(this._eventType, that._eventType, context)
                && Engine.instance._locationType
                    .deepEquals(this._locationType, that._locationType, context)
                && Engine.instance._position
                    .deepEquals(this._position, that._position, context)
                && Engine.instance._range
                    .deepEquals(this._range, that._range, context)
                && Engine.instance._timeover
                    .deepEquals(this._timeover, that._timeover, context)
                && Engine.instance._locationId
                    .deepEquals(this._locationId, that._locationId, context)
                && Engine.instance._level
                    .deepEquals(this._level, that._level, context)
                && Engine.instance._route
                    .deepEquals(this._route, that._route, context)
                    ;
        }
        return equals;
    }

    /**
     * Memoised per object in the context: the first visit computes and stores the error, and later
     * visits return the stored details.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass runs, so a cycle that leads back here
            // during validation finds it visited and does not recurse without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError
    validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for any version, so for this class the error object comes
        // only from attribute errors merged below.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // All eight fields are validated before the result is built, so one call reports every
        // field's errors together.
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // No element-level or keyed validation errors exist for this class, so both are passed as
        // null and only the version error and attribute errors are merged.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * The list starts as null and is threaded through AttributeEngine.add once per field in
     * declaration order, and the result goes straight to ClassTypeEngine.add.
     */
    private List<AttributeValidationError>
    validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._eventType
        .validate(this._eventType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._locationType
        .validate(this._locationType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._position
        .validate(this._position, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._range
        .validate(this._range, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._timeover
        .validate(this._timeover, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._locationId
        .validate(this._locationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._level
        .validate(this._level, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._route
        .validate(this._route, context, version));

        return errors;
    }

    /**
     * Builds an empty instance with the no-argument constructor and fills it through
     * deepCopyAttributes, using the caller's context for every field.
     */
    @Override
    public RouteProfileEvent deepCopy(CopyContext context) {
        RouteProfileEvent copy = new RouteProfileEvent();

        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each field is copied by its attribute engine and cast back to the field's type; the copy's
     * fields are written directly, not through setters.
     */
    protected void deepCopyAttributes(RouteProfileEvent copy,
                                      CopyContext context) {
        copy._eventType = (RouteProfileEventType)
        Engine.instance._eventType.deepCopy(this._eventType, context);
        copy._locationType = (RouteProfileLocationType)
        Engine.instance._locationType.deepCopy(this._locationType, context);
        copy._position = (Coordinate)
        Engine.instance._position.deepCopy(this._position, context);
        copy._range = (Range)
        Engine.instance._range.deepCopy(this._range, context);
        copy._timeover = (String)
        Engine.instance._timeover.deepCopy(this._timeover, context);
        copy._locationId = (String)
        Engine.instance._locationId.deepCopy(this._locationId, context);
        copy._level = (String)
        Engine.instance._level.deepCopy(this._level, context);
        copy._route = (String)
        Engine.instance._route.deepCopy(this._route, context);
    }

    /**
     * Returns null when this object and o show no difference; otherwise the ClassTypeDelta holds
     * exactly one kind of change: null-ness, type id, or attribute deltas.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairs this object with o so that a repeated or cyclic comparison of the same two objects
        // reuses the recorded result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marks the pair before any field is compared, so a cycle leading back to this pair
            // stops at the visited check.
            context.setVisited(identityPair);
            // A null counterpart is reported as a null delta with left false and right true: this
            // side is present and the other side is null.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Objects of different type ids are not compared field by field; only the two type
                // ids are recorded.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast is safe only because the type ids matched; a null list means no
                    // attribute differed, and then no delta is created.
                    List<AttributeDelta> attributeDeltaList =
                            deltaAttributes((RouteProfileEvent) o, context);

                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // Example: if only level differs, the list has one entry and the array
                        // holds that single AttributeDelta.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }

    /**
     * Without a policy for TYPE_ID, all eight fields are compared with their default algorithms;
     * with a policy, only the attributes it contains are compared, each with the algorithm the
     * policy gives for it.
     */
    protected List<AttributeDelta> deltaAttributes(RouteProfileEvent that,
                                                   DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's TYPE_ID, so a policy registered for another type
        // has no effect here.
        ClassDeltaPolicy classPolicy =
        context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
        deltas = AttributeEngine.add(deltas, Engine.instance._eventType
        .delta(this._eventType, that._eventType, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._locationType
        .delta(this._locationType, that._locationType, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._position
        .delta(this._position, that._position, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._range
        .delta(this._range, that._range, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._timeover
        .delta(this._timeover, that._timeover, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._locationId
        .delta(this._locationId, that._locationId, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._level
        .delta(this._level, that._level, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._route
        .delta(this._route, that._route, context));
    } else {

        // Example: a policy that holds only level and route leaves the other six fields out, so at
        // most two attribute deltas result even if every field differs.
        if (classPolicy.containsAttribute(Attributes.eventType)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventType);
            deltas = AttributeEngine.add(deltas, Engine.instance._eventType
                .delta(this._eventType, that._eventType, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.locationType)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationType);
            deltas = AttributeEngine.add(deltas, Engine.instance._locationType
                .delta(this._locationType, that._locationType, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.position)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.position);
            deltas = AttributeEngine.add(deltas, Engine.instance._position
                .delta(this._position, that._position, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.range)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.range);
            deltas = AttributeEngine.add(deltas, Engine.instance._range
                .delta(this._range, that._range, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.timeover)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeover);
            deltas = AttributeEngine.add(deltas, Engine.instance._timeover
                .delta(this._timeover, that._timeover, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.locationId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationId);
            deltas = AttributeEngine.add(deltas, Engine.instance._locationId
                .delta(this._locationId, that._locationId, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.level)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level);
            deltas = AttributeEngine.add(deltas, Engine.instance._level
                .delta(this._level, that._level, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.route)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.route);
            deltas = AttributeEngine.add(deltas, Engine.instance._route
                .delta(this._route, that._route, algorithm, context));
        }
    }

        return deltas;
    }

    /**
     * Singleton holding one AttributeEngine per field; the instance methods above reach these
     * engines through Engine.instance.
     */
    public static class Engine extends ClassEngine  {
        public static final Engine
        instance = new Engine(RouteProfileEvent.class, false, false);

        /**
         * These engines stay null until initialise has run.
         */
        public AttributeEngine<Attributes> _eventType;
        public AttributeEngine<Attributes> _locationType;
        public AttributeEngine<Attributes> _position;
        public AttributeEngine<Attributes> _range;
        public AttributeEngine<Attributes> _timeover;
        public AttributeEngine<Attributes> _locationId;
        public AttributeEngine<Attributes> _level;
        public AttributeEngine<Attributes> _route;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // This one set is passed to all eight attribute engines, so every attribute shares the
            // same set of affecting contexts.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Both enum fields take enum type engines built on their enum's Engine singleton, and
            // position and range take class type engines on their own class engines.
            TypeEngine
            defaultEngine = new EnumTypeEngine(RouteProfileEventType.Engine.instance);
            // Each attribute gets its own contextual engine and optionality maps; all of them are
            // left empty here, so the default engine is the one supplied for each attribute.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _eventType = new AttributeEngine<Attributes>(Attributes.eventType, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            TypeEngine
            defaultEngine1 = new EnumTypeEngine(RouteProfileLocationType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _locationType = new AttributeEngine<Attributes>(Attributes.locationType, true,
                    defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

            TypeEngine
            defaultEngine2 = new ClassTypeEngine(Coordinate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _position = new AttributeEngine<Attributes>(Attributes.position, true,
                    defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

            TypeEngine
            defaultEngine3 = new ClassTypeEngine(Range.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _range = new AttributeEngine<Attributes>(Attributes.range, true,
                    defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);

            // The four String fields (timeover, locationId, level, route) each get their own
            // StringTypeEngine built with the same arguments.
            TypeEngine
            defaultEngine4 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _timeover = new AttributeEngine<Attributes>(Attributes.timeover, true,
                    defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);

            TypeEngine
            defaultEngine5 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _locationId = new AttributeEngine<Attributes>(Attributes.locationId, true,
                    defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);

            TypeEngine
            defaultEngine6 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _level = new AttributeEngine<Attributes>(Attributes.level, true,
                    defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);

            TypeEngine
            defaultEngine7 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines7 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality7 =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _route = new AttributeEngine<Attributes>(Attributes.route, true,
                    defaultEngine7, contextualEngines7, contextualOptionality7, affectingContexts);
        }

        /**
         * Factory for an empty instance, matching the constructor deepCopy uses.
         */
        @Override
        public RouteProfileEvent create() { return new RouteProfileEvent(); }
    }

    /**
     * Constant names are the keys that ClassDeltaPolicy uses to pick which fields deltaAttributes
     * compares.
     */
    public static enum Attributes  implements  Versioned  {

         eventType,

         locationType,

         position,

         range,

         timeover,

         locationId,

         level,

         route;

        /**
         * Every attribute reports support for any version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    /**
     * Returns true for any version, which keeps the unsupported-version branch of validateClass
     * from producing an error.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }




}

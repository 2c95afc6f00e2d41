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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * CFMU Exchange Information Model
 * Class <b>FlightPoint</b>.
 */
public class FlightPoint implements ModelClass {
    /** <i>Serial Version Unique Id</i>. Used for Java (de)serialization. */
    private static final long serialVersionUID = 1L;

    /** Model Class Type Id. */
    public static final String TYPE_ID = "_flight_shared_FlightPoint";

    /** Get the fully qualified Type Id for instances of this class. */
    public String typeId() {
        return TYPE_ID;
    }

    /** Get the object's "delta id", that uniquely identifies the object within it's context. */
    public Object deltaId() {
        // The delta id is the instance itself, so delta matching goes by object identity, not by
        // any property value.
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * The Id of the route that joins the points.
     */
    private String _routeId;

    /** Set <i>routeId</i> property. */
    public void setRouteId(final String pRouteId) {
        _routeId = pRouteId;
    }

    /** Get <i>routeId</i> property. */
    public String getRouteId() {
        return this._routeId;
    }

    /**
     * Id of the point.
     */
    private String _pointId;

    /** Set <i>pointId</i> property. */
    public void setPointId(final String pPointId) {
        _pointId = pPointId;
    }

    /** Get <i>pointId</i> property. */
    public String getPointId() {
        return this._pointId;
    }

    /**
     * DateTime at which the point is overflown.
     */
    private DateTime _timeOver;

    /** Set <i>timeOver</i> property. */
    public void setTimeOver(final DateTime pTimeOver) {
        _timeOver = pTimeOver;
    }

    /** Get <i>timeOver</i> property. */
    public DateTime getTimeOver() {
        return this._timeOver;
    }

    /**
     * Estimated Flight Level on overflow.
     */
    private FlightLevel _estimatedFlightLevel;

    /** Set <i>estimatedFlightLevel</i> property. */
    public void setEstimatedFlightLevel(final FlightLevel pEstimatedFlightLevel) {
        _estimatedFlightLevel = pEstimatedFlightLevel;
    }

    /** Get <i>estimatedFlightLevel</i> property. */
    public FlightLevel getEstimatedFlightLevel() {
        return this._estimatedFlightLevel;
    }

    // Methods: ModelObject members -------------------------------------------

    /** Compute a hash code for the object. */
    @Override
    public int hashCode() {
        // Every instance hashes to 0. That stays consistent with equals whatever the four
        // properties hold, but all FlightPoints share one bucket in hash-based collections.
        int code = 0;
        return code;
    }

    /**
     * Check for logical equality
     *
     * @param  o  Object to compare with.
     *
     * @return <b>true</b>  if the objects have the same type and the same properties' values.
     *         <b>false</b> otherwise.
     */
    @Override
    public final boolean equals(final Object o) {
        // Null and objects that are not ComplexModelObject give false. Other ComplexModelObjects
        // are passed to deepEquals, which then requires a FlightPoint.
        if (o instanceof ComplexModelObject) {
            // Each top-level comparison gets a fresh context, so visits from an earlier comparison
            // do not carry over.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    // Methods: ModelClass members --------------------------------------------

    /** Current NM Version. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** @see selveria.cfmu.common.em.ModelClass#validate(String) */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        // Without an explicit version, validation targets CURRENT_VERSION (24.0.0).
        return validate(role, CURRENT_VERSION);
    }

    /** @see selveria.cfmu.common.em.ModelClass#validate(String, NMVersion) */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /** Validate object under the specified validation context. */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Compute logical delta between this object and another.
     *
     * @param   o  The object to diff the current object with.
     *
     * @return  An object delta representation if differences were found, <b>null</b> otherwise.
     *          The result may be a instance of <code>selveria.cfmu.common.iem.delta.ClassTypeDelta</code>
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** Copy from one object to another. */
    @Override
    public FlightPoint copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Check for equality with another Object, taking into account the steps already taken from
     * the root of the comparison.
     *
     * @param o The object to compare with.
     * @param context The context for the equals.
     * @return <code>true</code> if the other object is of the same class and both have logically equal
     *         properties.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The same instance is equal without consulting any attribute engine.
        boolean equals = (this == o);
        if (!equals) {
            // A null or non-FlightPoint argument leaves equals false. Subclass instances pass this
            // test.
            if (o instanceof FlightPoint) {
                final FlightPoint that = (FlightPoint) o;
                // && short-circuits, so comparison stops at the first attribute that differs, in
                // the order routeId, pointId, timeOver, estimatedFlightLevel.
                equals = (   Engine.instance._routeId.deepEquals(this._routeId, that._routeId, context)
                          && Engine.instance._pointId.deepEquals(this._pointId, that._pointId, context)
                          && Engine.instance._timeOver.deepEquals(this._timeOver, that._timeOver, context)
                          && Engine.instance._estimatedFlightLevel.deepEquals(this._estimatedFlightLevel, that._estimatedFlightLevel, context));
            }
        }

        return equals;
    }

    /**
     * Check that this object's valid and consistent according to CFMU rules.
     *
     * @param  context The validation context.
     * @param  version The version of the exchange model to validate against.
     * @return An object describing any errors found while validating, or <b>null</b> if no error was found.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        // Handle cycle...
        ClassTypeValidationError error = null;
        // A reference back to this object during its own validation stops here instead of
        // recursing, because setVisited runs before validateClass.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so later visits reuse it without
            // validating again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validate the class aspects of the object, <b>not</b> including the super-class(es).
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // This is always true for FlightPoint itself; the check only matters if a subclass
        // overrides isSupportedBy.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attributes are validated even when the version is unsupported, so both kinds of error
        // are reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // The version error and the attribute errors are merged under this class's type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,  validationErrorsStr);
    }

    /**
     * Validate the class' attributes, not including the superclass(es).
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // The list starts as null and is built up through AttributeEngine.add, one attribute at a
        // time.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._routeId.validate(this._routeId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._pointId.validate(this._pointId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._timeOver.validate(this._timeOver, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._estimatedFlightLevel.validate(this._estimatedFlightLevel, context, version));

        return errors;
    }

    /**
     * Copy object.
     * <p>Note: Not tail recursive...
     *
     * @param context The current copy context.
     * @return A logical copy of the object.
     */
    @Override
    public FlightPoint deepCopy(final CopyContext context) {
        // The copy is built empty and then filled field by field. Each field goes through its
        // attribute engine with the shared context.
        final FlightPoint copy = new FlightPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy the object attributes.
     * <p>Note: Not tail recursive...
     *
     * @param copy The object to which attributes are copied.
     * @param context The current copy context.
     */
    protected void deepCopyAttributes(final FlightPoint copy, final CopyContext context) {
        // These casts rely on the engines created in initialise producing values of the field's
        // type.
        copy._routeId = (String) Engine.instance._routeId.deepCopy(this._routeId, context);
        copy._pointId = (String) Engine.instance._pointId.deepCopy(this._pointId, context);
        copy._timeOver = (DateTime) Engine.instance._timeOver.deepCopy(this._timeOver, context);
        copy._estimatedFlightLevel = (FlightLevel) Engine.instance._estimatedFlightLevel.deepCopy(this._estimatedFlightLevel, context);
    }

    /**
     * Delta this object with another one.
     * <p>Note: Not tail recursive...
     *
     * @param   o  The object to diff the current object with.
     * @param   context  The context for the delta.
     * @return  An object delta representation if differences were found, <b>null</b> otherwise.
     *          The result may be a instance of <code>selveria.cfmu.common.iem.delta.ClassTypeDelta</code>
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed on the pair (this, o), so the same object diffed against different
        // partners is tracked separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // Handle cycle...
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }

        else {
            // The pair is marked before any recursion, so a cycle back to it returns at the check
            // above.
            context.setVisited(identityPair);

            // Check null.
            if (o == null) {
                // The flags record which side is null: this side is not (FALSE), the other is
                // (TRUE).
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }

            // Check type Id.
            else if (!typeId().equals(o.typeId())) {
                // When the type ids differ, only the id mismatch is recorded; attributes are not
                // compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Class type.
            else {
                // Equal type ids are taken as licence for this cast.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightPoint) o, context);

                // Found differences?
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    // The array is sized exactly to the list, so toArray fills it in place.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Remeber we were here.
            if (delta != null) {
                // Only a non-null delta is stored. A pair with no differences stays visited but
                // has no details recorded.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Determine and return the differences between this object and another of the same class.
     * <p>Note: Not tail recursive...
     *
     * @param that The object to diff this object with.
     * @param context The context for the delta.
     * @return A AttributeDelta instance storing the changes, or <b>null</b> if no differences were
     *         found.
     */
    protected List<AttributeDelta> deltaAttributes(final FlightPoint that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's TYPE_ID.
        final ClassDeltaPolicy classPolicy = context.getPolicy(FlightPoint.TYPE_ID);

        // If no change algorithm has been defined, compare all fields...
        if (classPolicy == null) {
            // With no policy, all four attributes are diffed with their engines' default
            // algorithm.
            deltas = AttributeEngine.add(deltas, Engine.instance._routeId.delta(this._routeId, that._routeId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._pointId.delta(this._pointId, that._pointId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(this._timeOver, that._timeOver, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._estimatedFlightLevel.delta(this._estimatedFlightLevel, that._estimatedFlightLevel, context));
        }

        // Else only consider the selected fields.
        else {
            TypeDeltaAlgorithm algorithm;

            // With a policy, an attribute it does not list is skipped entirely. A listed attribute
            // is diffed with the algorithm the policy gives it.
            if (classPolicy.containsAttribute(Attributes.routeId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._routeId.delta(this._routeId, that._routeId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.pointId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
                deltas = AttributeEngine.add(deltas, Engine.instance._pointId.delta(this._pointId, that._pointId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.timeOver)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeOver);
                deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(this._timeOver, that._timeOver, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.estimatedFlightLevel)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.estimatedFlightLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._estimatedFlightLevel.delta(this._estimatedFlightLevel, that._estimatedFlightLevel, algorithm, context));
            }
        }

        return deltas;
    }

    // Inner classes
    // -------------

    /** All attributes declared in this class. */
    public enum Attributes implements Versioned {
         /**
          * These constants are the keys a ClassDeltaPolicy uses to select attributes in
          * deltaAttributes.
          */
         routeId
        ,pointId
        ,timeOver
        ,estimatedFlightLevel
        ;

        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported at every version.
            return true;
        }
    }

    /** Check wether the class is supported by the specified version. */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /** Type engine for objects of this type. */
    public static class Engine extends ClassEngine {
        /** Singleton instance of the type engine for the class. */
        public static final Engine instance = new Engine(FlightPoint.class, false, false);

        /**
         * These are filled in by initialise, not by the constructor, so they stay null until
         * initialise has run.
         */
        public AttributeEngine<Attributes>  _routeId;
        public AttributeEngine<Attributes>  _pointId;
        public AttributeEngine<Attributes>  _timeOver;
        public AttributeEngine<Attributes>  _estimatedFlightLevel;

        /**
         * Create an object for the specified class.
         *
         * @param type The class for which objects can be managed by the instance.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Completely initialise the <code>ClassEngine</code>.
         */
        @Override
        protected void initialise() {
            // The superclass engine is initialised before this class's attribute engines are
            // built.
            super.initialise();

            // Class attributes.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // All four attribute engines share one affectingContexts set, but each gets its own
            // fresh maps. The maps stay empty, so the default engine applies in every context.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._routeId = new AttributeEngine<Attributes>(Attributes.routeId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._pointId = new AttributeEngine<Attributes>(Attributes.pointId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // timeOver is handled by the DateTime engine singleton.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._timeOver = new AttributeEngine<Attributes>(Attributes.timeOver, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // estimatedFlightLevel is handled by the FlightLevel engine singleton.
            defaultEngine = new ClassTypeEngine(FlightLevel.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._estimatedFlightLevel = new AttributeEngine<Attributes>(Attributes.estimatedFlightLevel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /** Create an object for the engine's class. */
        @Override
        public FlightPoint create() {
            // Instances are created empty; every property starts as null.
            return new FlightPoint();
        }
    }
}

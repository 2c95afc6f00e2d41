/*
 * Models a range of flight levels as a pair of vertical distances, a lower and an upper limit.
 * Equality, copying, validation and delta work all run through the per-attribute engines held by
 * the nested Engine singleton. The public convenience entry points (equals, copy, validate by
 * role, delta of one object) each build a fresh IEM context and delegate to the context-taking
 * variants. Those variants always handle _lowerLimit before _upperLimit. Validation and delta
 * record visited objects or object pairs in their context, so a repeated visit returns the stored
 * result instead of recomputing. The attribute engines they dereference are assigned only in
 * Engine.initialise.
 */
package selveria.cfmu.aixm51.iem;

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

/**
 * A range of flight levels.
 *
 */
@SuppressWarnings("all")
public final class FlightLevelRange implements ModelClass {
    private static final long serialVersionUID = 1L;
    /** Type Id.  */
    public static final String TYPE_ID = "aixm51_FlightLevelRange";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity; no attribute value takes part in it.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, so every caller gets TYPE_ID; the class is final, so no
        // subclass could need another id.
        return typeId();
    }

    /**
     * Lower bound of the range; it may be null, and nothing in this class compares it with the
     * upper limit.
     */
    private VerticalDistance _lowerLimit;
    /**
     * Set lowerLimit.
     *
     * @param _lowerLimit
     */
    public void setLowerLimit(VerticalDistance _lowerLimit) {
        this._lowerLimit = _lowerLimit;
    }

    /**
     * Get lowerLimit.
     *
     * @return <code>VerticalDistance</code>
     */
    public VerticalDistance getLowerLimit() {
        return _lowerLimit;
    }


    /**
     * Upper bound, set independently of _lowerLimit, so the setters never enforce lower not above
     * upper.
     */
    private VerticalDistance _upperLimit;
    /**
     * Set upperLimit.
     *
     * @param _upperLimit
     */
    public void setUpperLimit(VerticalDistance _upperLimit) {
        this._upperLimit = _upperLimit;
    }

    /**
     * Get upperLimit.
     *
     * @return <code>VerticalDistance</code>
     */
    public VerticalDistance getUpperLimit() {
        return _upperLimit;
    }


    @Override
    public int hashCode() {
        // A constant zero stays consistent with equals, which compares the limits deeply: any two
        // equal ranges share code 0, and every instance falls into the same hash bucket.
        final int code = 0;

        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments reach deepEquals, each with a fresh IEM EqualsContext;
        // null and any other object give false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * The maxNMVersion for this uml model.
     */
     private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
         new int[]{24, 0, 0});


    @Override
    public final ClassTypeValidationError validate(String role) {
        // Without an explicit version, validation checks against CURRENT_VERSION, which is 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Each call wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT, so
        // visited state from earlier calls is not reused.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // A new DeltaContext per call means no visited pairs carry over from earlier comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public FlightLevelRange copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true; otherwise only a FlightLevelRange can match, and &&
        // skips the upper-limit comparison once the lower limits differ.
        boolean equals = (this == o);

        if (!equals && (o instanceof FlightLevelRange)) {
            final FlightLevelRange that = (FlightLevelRange) o;

            equals = (Engine.instance._lowerLimit.deepEquals(this._lowerLimit, that._lowerLimit, context))
                     && (Engine.instance._upperLimit.deepEquals(this._upperLimit, that._upperLimit, context));
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass runs, so a re-entrant call that
        // reaches this range during its own validation returns the stored details instead of
        // recursing again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is stored even when it is null, so later visits in the same context
            // return it unchanged.
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version here, so this branch never creates an error
        // at present; when it does, the version text comes from version.format(3).
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are gathered even when the version is unsupported, so both kinds can be
        // reported together.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class has no element-level or keyed validation errors, so nulls are passed for
        // both.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null, and each AttributeEngine.add call takes the running list plus one
        // limit's result and returns the list carried forward, lower limit first.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._lowerLimit.validate(this._lowerLimit, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._upperLimit.validate(this._upperLimit, context, version));

        return errors;
    }


    @Override
    public FlightLevelRange deepCopy(CopyContext context) {
        // An empty instance is built first, then deepCopyAttributes fills both limits using the
        // same context.
        final FlightLevelRange copy = new FlightLevelRange();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copy all the attributes of this object to the passed in object.
     *
     * @param copy <code>FlightLevelRange</code>, the object to populate (must not be null)
     * @param context <code>CopyContext</code>, the context (must not be null)
     */
    protected void deepCopyAttributes(FlightLevelRange copy, CopyContext context) {
        // Each limit is copied by its attribute engine with the shared context; the cast relies on
        // that engine wrapping VerticalDistance.Engine, as set up in initialise.
        copy._lowerLimit = (VerticalDistance) Engine.instance._lowerLimit.deepCopy(this._lowerLimit, context);

        copy._upperLimit = (VerticalDistance) Engine.instance._upperLimit.deepCopy(this._upperLimit, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair is keyed on the two objects (this, o), so comparing the same two objects again
        // within one context reuses the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side gives a null delta with left FALSE and right TRUE: this side is
            // present, the other is missing.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids are what make the cast to FlightLevelRange hold here.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightLevelRange) o, context);
                // A null list means no limit differs, so delta stays null for equal ranges.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is recorded as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FlightLevelRange that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // A policy registered for TYPE_ID selects which limits to compare and how; without one,
        // both limits are compared with their engines' default delta.
        final ClassDeltaPolicy classPolicy = context.getPolicy(FlightLevelRange.TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._lowerLimit.delta(this._lowerLimit, that._lowerLimit, context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._upperLimit.delta(this._upperLimit, that._upperLimit, context));

        } else {
            // Under a policy, only limits it lists are compared, each with the TypeDeltaAlgorithm
            // the policy gives for it; a limit left out is skipped even if it differs.
            if (classPolicy.containsAttribute(FlightLevelRange.Attributes.lowerLimit)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lowerLimit);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._lowerLimit.delta(this._lowerLimit, that._lowerLimit, algorithm, context));
            }

            if (classPolicy.containsAttribute(FlightLevelRange.Attributes.upperLimit)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.upperLimit);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._upperLimit.delta(this._upperLimit, that._upperLimit, algorithm, context));
            }

        }

        return deltas;
    }

    /** Enumeration for the attributes of class FlightLevelRange.  */
    public enum Attributes implements Versioned {
        /** Attribute ID for lowerLimit.  */
        lowerLimit,
        /** Attribute ID for upperLimit.  */
        upperLimit;

        /**
         * Every version supports both attributes.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    /**
     * Engine for class {@link FlightLevelRange}.
     *
     * @see FlightLevelRange
     *
     */
    public static final class Engine extends ClassEngine {
        /** Instance of this engine. */
        public static final Engine instance = new Engine(FlightLevelRange.class, false, true);

        /** AttributeEngine for lowerLimit.*/
        public AttributeEngine<Attributes> _lowerLimit;
        /** AttributeEngine for upperLimit.*/
        public AttributeEngine<Attributes> _upperLimit;

        /**
         * Construct and intialise a ClassEngine for a particular model class.
         *
         * @param type <code>Class<?></code>, the class this engine encapsulates.
         * @param isAbstract <code>boolean</code> should this object be treated as abstract?
         * @param isFinal <code>boolean</code> should subclasses be allowed?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialise ClassTypeEngine behaviour and AttributeEngines.
         */
        protected void initialise() {
            // Superclass initialisation runs first, before either attribute engine is assigned.
            super.initialise();

            // This single affectingContexts set is shared by both attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Each limit gets its own ClassTypeEngine over VerticalDistance's engine, with its own
            // context maps.
            TypeEngine defaultTypeEngine = new ClassTypeEngine(VerticalDistance.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualPresenceMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lowerLimit = new AttributeEngine<Attributes>(Attributes.lowerLimit, false, defaultTypeEngine, contextualEngineMap, contextualPresenceMap, affectingContexts);




            // Fresh engine and maps for the upper limit keep its contextual entries apart from the
            // lower limit's.
            defaultTypeEngine = new ClassTypeEngine(VerticalDistance.Engine.instance);
            contextualEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualPresenceMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _upperLimit = new AttributeEngine<Attributes>(Attributes.upperLimit, false, defaultTypeEngine, contextualEngineMap, contextualPresenceMap, affectingContexts);




        }

        @Override
        public FlightLevelRange create() {
            // The new instance has both limits null.
            return new FlightLevelRange();
        }
    }
}

/*
 * Holds a pair of DualTimeOfDay values, a start and an end, and plugs them into the model engine
 * for equality, validation, copying and delta computation. Each operation hands the attribute work
 * to the matching AttributeEngine on the singleton Engine; those engine fields stay null until
 * initialise assigns them. Convenience overloads build an IEM context and default to
 * CURRENT_VERSION, then pass into the context-taking validate and delta. Those two record visited
 * objects in the context, so shared or cyclic object graphs are processed once.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
 * A dual time range of day times.
 */
@SuppressWarnings("all")
public class DualTimeOfDayRange implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared with the other object's type id in delta, and used as the key
     * for looking up a ClassDeltaPolicy in deltaAttributes.
     */
    public static final String TYPE_ID = "_DualTimeOfDayRange";
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Sets the range start time.
     *
     * @param _startRange the start of the range
     */
    public void setStartRange(DualTimeOfDay _startRange) {
        this._startRange = _startRange;
    }

    /**
     * Gets the range start time.
     *
     * @return the start of the range
     */
    public DualTimeOfDay getStartRange() {
        return _startRange;
    }

    /**
     * Null until setStartRange is called; copy, equality, validation and delta pass a null value
     * on to the attribute engine rather than skipping it.
     */
    private DualTimeOfDay _startRange;
    /**
     * Sets the range end time.
     *
     * @param _endRange the end of the range
     */
    public void setEndRange(DualTimeOfDay _endRange) {
        this._endRange = _endRange;
    }

    /**
     * Gets the range end time.
     *
     * @return the end of the range
     */
    public DualTimeOfDay getEndRange() {
        return _endRange;
    }

    private DualTimeOfDay _endRange;

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with the value-based equals, because any two
        // objects that equals treats as equal get the same hash; every instance therefore falls
        // into the same hash bucket.
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments are compared, so null and any other type give false;
        // the comparison runs in a new IEM EqualsContext.
        return o instanceof ComplexModelObject ? deepEquals(
            (ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /**
     * Default version used by the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a new IEM context with the DEFAULT validation context and the given role, so each
        // call gets its own visited tracking.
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
        // Each top-level call gets its own DeltaContext and so its own set of visited pairs.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public DualTimeOfDayRange copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(
        ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once; otherwise o must be a DualTimeOfDayRange or
        // subclass, and both ranges must match through their attribute engines, the end range
        // being checked only when the start range already matched.
        boolean equals = (this == o);

        if (!equals && (o instanceof DualTimeOfDayRange)) {
            DualTimeOfDayRange that =
                (DualTimeOfDayRange) o;
            equals =
                Engine.instance._startRange.deepEquals(
                                 this._startRange,
                                 that._startRange, context)
                                 &&
                Engine.instance._endRange.deepEquals(
                                 this._endRange,
                                 that._endRange, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A second visit, for example through a cycle or a shared reference, returns the stored
        // result instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object before validateClass means a re-entrant visit reached while
            // validating its attributes takes the visited branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, which may be null, for later visits in this context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * User-hookable validation. Overridden version must call the same method on the superclass and
     * {@link ClassTypeEngine#add(String, ClassTypeValidationError, List, String[], Map)} with combined
     * results before returning.
     *
     * @param context validation context
     * @param version version specification for validation
     *
     * @return returns errors found from validation
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy here accepts every version, so this branch only produces an error if a
        // subclass overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or extra validation errors are gathered for this class, so both are
        // passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
        NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Starts from a null list and lets AttributeEngine.add fold in each attribute's result,
        // start range first, then end range.
        errors = AttributeEngine.add(
                        errors,
                        Engine.instance._startRange.validate(
                                 this._startRange,
                                 context, version));
        errors = AttributeEngine.add(
                        errors,
                        Engine.instance._endRange.validate(
                                 this._endRange,
                                 context, version));
        return errors;
    }

    @Override
    public DualTimeOfDayRange deepCopy(CopyContext context) {
        // Creates a plain instance and lets deepCopyAttributes fill it, so a subclass can extend
        // what is copied by overriding that method.
        DualTimeOfDayRange copy = new DualTimeOfDayRange();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DualTimeOfDayRange copy, CopyContext context) {
        // Each end is copied through its own engine with the same CopyContext and cast back to
        // DualTimeOfDay.
        copy._startRange = (DualTimeOfDay) Engine.instance._startRange.deepCopy(this._startRange, context);
        copy._endRange = (DualTimeOfDay) Engine.instance._endRange.deepCopy(this._endRange, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // Visited tracking keys on the (this, o) pair, so the same comparison reached twice
        // returns its earlier delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left describes this object and right the argument: left is not null, right is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                // Objects of different types are not compared attribute by attribute; only the two
                // type ids are reported.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DualTimeOfDayRange)o,context);
                // A null list means no attribute produced a delta, so delta stays null and the
                // method returns null for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded, so a pair without differences has no stored
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DualTimeOfDayRange that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type both attributes are compared with the engine's default
        // delta; with one, only the attributes the policy lists are compared, each with the
        // algorithm the policy names for it. For example, a policy listing only endRange skips
        // startRange entirely.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(
                deltas, Engine.instance._startRange.delta(
                                 this._startRange,
                                 that._startRange, context));
            deltas = AttributeEngine.add(
                deltas, Engine.instance._endRange.delta(
                                 this._endRange,
                                 that._endRange, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.startRange)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startRange);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._startRange.delta(
                        this._startRange,
                        that._startRange, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.endRange)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endRange);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._endRange.delta(
                        this._endRange,
                        that._endRange, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attributes of this class.
     */
    public static enum Attributes implements Versioned {
        /**
         * Each constant reports support for every version.
         */
        startRange {
            @Override
            public boolean isSupportedBy(NMVersion version) {
                return true;
            }

        },
        endRange {
            @Override
            public boolean isSupportedBy(NMVersion version) {
                return true;
            }

        }
        ;
    }

    /**
     * Returning true for every version leaves the unsupported-version branch in validateClass
     * unused unless a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Shared singleton through which every instance reaches its attribute engines; false is
         * passed for both the abstract and the final flag.
         */
        public static final Engine instance = new Engine(DualTimeOfDayRange.class, false, false);

        public AttributeEngine<Attributes> _startRange;
        public AttributeEngine<Attributes> _endRange;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void initialise() {
            // Runs the ClassEngine setup first, then builds one AttributeEngine per attribute.
            super.initialise();

            // This one set is shared by both attribute engines, while each attribute gets its own
            // new default engine and empty contextual maps.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			// Start range values go through a UnionTypeEngine built over DualTimeOfDay's engine;
			// the end range gets a separate one of the same kind.
			defaultEngine = new UnionTypeEngine(selveria.cfmu.cua.domain.DualTimeOfDay.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Passes true as the second argument, whereas the value engine in Elevation passes
            // false.
            _startRange = (AttributeEngine<Attributes>)new AttributeEngine<Attributes>(Attributes.startRange,true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new UnionTypeEngine(selveria.cfmu.cua.domain.DualTimeOfDay.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _endRange = (AttributeEngine<Attributes>)new AttributeEngine<Attributes>(Attributes.endRange,true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public DualTimeOfDayRange create() {
            // Returns a new range with both ends null.
            return new DualTimeOfDayRange();
        }

    }
}

/*
 * Holds eight attributes (a nested update, speed and level, a trajectory, performance data, two
 * strings, departure data and a take-off weight) as a model object that a generic engine framework
 * can compare, validate, copy and diff. Each of these operations walks the attributes in the same
 * fixed order and hands each one to its AttributeEngine in the static Engine.instance, which
 * initialise fills in from the attribute types' own engines. Validation and delta record visited
 * objects in the context they are given, so an object reached twice in one pass is handled once.
 * The take-off weight is a primitive long paired with a null flag, and every operation passes both
 * together.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.WeightKgEngine;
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
 * The operation pairs below (equals/deepEquals, validate overloads, delta overloads,
 * copy/deepCopy) build a default IEM context and then delegate to the context-taking form, so all
 * the real logic sits in the context-taking methods.
 */
public class ExtendedFlightPlanUpdate implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId and used as the key for looking up a class delta policy, so delta
     * compares objects by this string rather than by their Java class.
     */
    public static final String TYPE_ID = "_flight_shared_ExtendedFlightPlanUpdate";

    private FlightPlanUpdate _flightPlanUpdate;

    private SpeedAndLevel _initialSpeedAndLevel;

    private FourDimensionalTrajectory _fourDimensionalTrajectory;

    private FlightPerformanceData _flightPerformanceData;

    private String _gufi;

    private DepartureData _departureInfo;

    private String _icao15c;

    /**
     * Meaningful only while _takeOffWeightNull is false; while the flag is set, this field may
     * still hold an earlier value.
     */
    private long _takeOffWeight;
    /**
     * Starts true, so a new instance has no take-off weight until setTakeOffWeight is called.
     */
    private boolean _takeOffWeightNull = true;

    public String typeId() {
        return ExtendedFlightPlanUpdate.TYPE_ID;
    }

    
    /**
     * Returns the object itself, so a delta identifies this object by its instance rather than by
     * any attribute value.
     */
    public Object deltaId() {
        return this;
    }


    /**
     * Ignores the invoking class and always gives the same TYPE_ID as the no-argument form.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    public void setFlightPlanUpdate(final FlightPlanUpdate _flightPlanUpdate) {
        this._flightPlanUpdate = _flightPlanUpdate;
    }

    public FlightPlanUpdate getFlightPlanUpdate() {
        return this._flightPlanUpdate;
    }

    public void setInitialSpeedAndLevel(final SpeedAndLevel _initialSpeedAndLevel) {
        this._initialSpeedAndLevel = _initialSpeedAndLevel;
    }

    public SpeedAndLevel getInitialSpeedAndLevel() {
        return this._initialSpeedAndLevel;
    }

    public void setFourDimensionalTrajectory(final FourDimensionalTrajectory _fourDimensionalTrajectory) {
        this._fourDimensionalTrajectory = _fourDimensionalTrajectory;
    }

    public FourDimensionalTrajectory getFourDimensionalTrajectory() {
        return this._fourDimensionalTrajectory;
    }

    public void setFlightPerformanceData(final FlightPerformanceData _flightPerformanceData) {
        this._flightPerformanceData = _flightPerformanceData;
    }

    public FlightPerformanceData getFlightPerformanceData() {
        return this._flightPerformanceData;
    }

    public void setGufi(final String _gufi) {
        this._gufi = _gufi;
    }

    public String getGufi() {
        return this._gufi;
    }

    public void setDepartureInfo(final DepartureData _departureInfo) {
        this._departureInfo = _departureInfo;
    }

    public DepartureData getDepartureInfo() {
        return this._departureInfo;
    }

    public void setIcao15c(final String _icao15c) {
        this._icao15c = _icao15c;
    }

    public String getIcao15c() {
        return this._icao15c;
    }

    /**
     * Setting any value, including 0, marks the weight as present.
     */
    public void setTakeOffWeight(final long _takeOffWeight) {
        this._takeOffWeight = _takeOffWeight;
        this._takeOffWeightNull = false;
    }

    /**
     * Reading an unset weight throws UndefinedPrimitiveFieldException instead of returning the 0
     * or stale value in the field, so callers should check isTakeOffWeightNull first.
     */
    public long getTakeOffWeight() {
        if (this._takeOffWeightNull) {
            throw new UndefinedPrimitiveFieldException("takeOffWeight");
        }
        return this._takeOffWeight;
    }

    /**
     * Only raises the flag and leaves the stored long in place; getters, equality, validation and
     * delta all consult the flag first, so the leftover value is not reported as a weight.
     */
    public void setTakeOffWeightNull() {
        this._takeOffWeightNull = true;
    }

    public boolean isTakeOffWeightNull() {
        return this._takeOffWeightNull;
    }

    /**
     * Returns 0 for every instance, so any two objects that deepEquals reports as equal also have
     * equal hash codes, whatever their attribute values.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Equality is structural and goes through deepEquals with a fresh IEM context; the method is
     * final, so subclasses cannot change this rule.
     */
    @Override
    final public boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals(
                    (ComplexModelObject) o,
                    new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }


    /**
     * Version used whenever a caller validates without naming one; built once from the components
     * 24, 0, 0.
     */
    final private static NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[]{24, 0, 0});


    /**
     * Goes through two more overloads, ending in validate(ValidateContext, NMVersion) with a
     * default validation context for the given role and CURRENT_VERSION.
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, ExtendedFlightPlanUpdate.CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(
                new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Keeps the caller's context but fills in CURRENT_VERSION.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, ExtendedFlightPlanUpdate.CURRENT_VERSION);
    }

    /**
     * Diffs against o with a fresh IEM delta context and no class policy chosen by the caller
     * here.
     */
    @Override
    final public ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns a new instance whose object attributes are copied through their engines and whose
     * weight fields are copied directly.
     */
    @Override
    public ExtendedFlightPlanUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(
            final ComplexModelObject o, final EqualsContext context) {
        // Identity short-circuits the comparison; otherwise the object must be this exact type for
        // the attribute checks to run, and any other type leaves the result false.
        boolean equals = this == o;
        if (!equals && (o instanceof ExtendedFlightPlanUpdate)) {
            final ExtendedFlightPlanUpdate that = (ExtendedFlightPlanUpdate) o;
            // The conjunction stops at the first attribute that differs, and the weight is
            // compared as value plus null flag on both sides, so an unset weight differs from a
            // weight set to 0.
            equals = Engine.instance._flightPlanUpdate.deepEquals(
                    this._flightPlanUpdate, that._flightPlanUpdate, context)
                     && Engine.instance._initialSpeedAndLevel.deepEquals(
                    this._initialSpeedAndLevel, that._initialSpeedAndLevel, context)
                     && Engine.instance._fourDimensionalTrajectory.deepEquals(
                    this._fourDimensionalTrajectory, that._fourDimensionalTrajectory, context)
                     && Engine.instance._flightPerformanceData.deepEquals(
                    this._flightPerformanceData, that._flightPerformanceData, context)
                     && Engine.instance._gufi.deepEquals(
                    this._gufi, that._gufi, context)
                     && Engine.instance._departureInfo.deepEquals(
                    this._departureInfo, that._departureInfo, context)
                     && Engine.instance._icao15c.deepEquals(
                    this._icao15c, that._icao15c, context)
                     && Engine.instance._takeOffWeight.deepEquals(
                    this._takeOffWeight, this._takeOffWeightNull, that._takeOffWeight, that._takeOffWeightNull, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeated visit returns whatever the context stored for this object instead of
        // validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // This object is marked as visited before its attributes are validated, so a path that
            // leads back to it during validateClass hits the branch above instead of recursing;
            // the result is stored only after validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines a class-level error, created only when isSupportedBy rejects the version, with the
     * per-attribute errors, and lets ClassTypeEngine.add build the final error from them.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // No element-level or keyed validation errors are collected for this class, so both are
        // passed as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(
                typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from a null list and lets AttributeEngine.add append each attribute's result, so the
     * method can return null when no attribute contributes an error.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                Engine.instance._flightPlanUpdate.validate(this._flightPlanUpdate, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._initialSpeedAndLevel.validate(this._initialSpeedAndLevel, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._fourDimensionalTrajectory.validate(this._fourDimensionalTrajectory, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._flightPerformanceData.validate(this._flightPerformanceData, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._gufi.validate(this._gufi, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._departureInfo.validate(this._departureInfo, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._icao15c.validate(this._icao15c, context, version));
        // The weight is validated from its raw value together with its null flag, so its engine
        // can tell an unset weight apart from a weight of 0.
        errors = AttributeEngine.add(errors,
                Engine.instance._takeOffWeight.validate(this._takeOffWeight, this._takeOffWeightNull, context, version));
        return errors;
    }

    @Override
    public ExtendedFlightPlanUpdate deepCopy(final CopyContext context) {
        final ExtendedFlightPlanUpdate copy = new ExtendedFlightPlanUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Protected so a subclass copy can reuse it; each object attribute goes through its own engine
     * with the shared context and is cast back to its field type.
     */
    protected void deepCopyAttributes(final ExtendedFlightPlanUpdate copy, final CopyContext context) {
        copy._flightPlanUpdate = (FlightPlanUpdate) Engine.instance._flightPlanUpdate.deepCopy(
                this._flightPlanUpdate, context);
        copy._initialSpeedAndLevel = (SpeedAndLevel) Engine.instance._initialSpeedAndLevel.deepCopy(
                this._initialSpeedAndLevel, context);
        copy._fourDimensionalTrajectory = (FourDimensionalTrajectory) Engine.instance._fourDimensionalTrajectory.deepCopy(
                this._fourDimensionalTrajectory, context);
        copy._flightPerformanceData = (FlightPerformanceData) Engine.instance._flightPerformanceData.deepCopy(
                this._flightPerformanceData, context);
        copy._gufi = (String) Engine.instance._gufi.deepCopy(
                this._gufi, context);
        copy._departureInfo = (DepartureData) Engine.instance._departureInfo.deepCopy(
                this._departureInfo, context);
        copy._icao15c = (String) Engine.instance._icao15c.deepCopy(
                this._icao15c, context);
        // Primitive weight and flag are assigned directly; an unset weight keeps both its flag and
        // the leftover value.
        copy._takeOffWeight = this._takeOffWeight;
        copy._takeOffWeightNull = this._takeOffWeightNull;
    }

    /**
     * Yields null when nothing differs, a null-delta when o is null, a type-id delta when the
     * types differ, and otherwise a ClassTypeDelta holding the attribute deltas.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are tracked per pair (this, o), so the same object diffed against two different
        // partners is computed separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Comparing to null records left FALSE and right TRUE in a BooleanTypeDelta, with no
            // attribute detail.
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
                // The cast is made only after the type ids have matched.
                final List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((ExtendedFlightPlanUpdate) o, context);
                // A null list means no attribute differed, so delta stays null and the objects
                // count as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored, so the context keeps no details for a pair that
            // had no difference.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a class policy every attribute is diffed with its engine's default algorithm; with
     * one, only the attributes the policy lists are diffed, each with the algorithm the policy
     * names.
     */
    protected List<AttributeDelta> deltaAttributes(final ExtendedFlightPlanUpdate that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by TYPE_ID, and the cast assumes whatever the context holds
        // under that key is a ClassDeltaPolicy.
        final ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy)
            context.getPolicy(ExtendedFlightPlanUpdate.TYPE_ID);
        if (classPolicy == null) {
            // no classPolicy - default delta behaviour
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flightPlanUpdate.delta(
                            this._flightPlanUpdate, that._flightPlanUpdate, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._initialSpeedAndLevel.delta(
                            this._initialSpeedAndLevel, that._initialSpeedAndLevel, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._fourDimensionalTrajectory.delta(
                            this._fourDimensionalTrajectory, that._fourDimensionalTrajectory, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flightPerformanceData.delta(
                            this._flightPerformanceData, that._flightPerformanceData, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._gufi.delta(
                            this._gufi, that._gufi, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._departureInfo.delta(
                            this._departureInfo, that._departureInfo, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._icao15c.delta(
                            this._icao15c, that._icao15c, context));
            // An unset weight is passed as null and a set one is boxed, so for example an unset
            // weight against 70000 reaches the engine as null against 70000, not as 0 against
            // 70000.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._takeOffWeight.delta(
                            this._takeOffWeightNull ? null : this._takeOffWeight,
                            that._takeOffWeightNull ? null : that._takeOffWeight, context));
        } else {
            // Attributes missing from the policy contribute nothing to the delta, even when their
            // values differ.
            if (classPolicy.containsAttribute(Attributes.flightPlanUpdate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlanUpdate);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flightPlanUpdate.delta(
                                this._flightPlanUpdate, that._flightPlanUpdate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.initialSpeedAndLevel)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.initialSpeedAndLevel);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._initialSpeedAndLevel.delta(
                                this._initialSpeedAndLevel, that._initialSpeedAndLevel, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fourDimensionalTrajectory)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.fourDimensionalTrajectory);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._fourDimensionalTrajectory.delta(
                                this._fourDimensionalTrajectory, that._fourDimensionalTrajectory, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightPerformanceData)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.flightPerformanceData);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flightPerformanceData.delta(
                                this._flightPerformanceData, that._flightPerformanceData, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.gufi)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.gufi);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._gufi.delta(
                                this._gufi, that._gufi, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.departureInfo)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.departureInfo);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._departureInfo.delta(
                                this._departureInfo, that._departureInfo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.icao15c)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.icao15c);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._icao15c.delta(
                                this._icao15c, that._icao15c, algorithm, context));
            }
            // Same boxing as the default branch: an unset weight is passed as null, here together
            // with the policy's algorithm.
            if (classPolicy.containsAttribute(Attributes.takeOffWeight)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.takeOffWeight);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._takeOffWeight.delta(
                                this._takeOffWeightNull ? null : this._takeOffWeight,
                                        that._takeOffWeightNull ? null : that._takeOffWeight, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * One constant per attribute, in the order used everywhere else in this class; a
     * ClassDeltaPolicy selects attributes by these constants, and each AttributeEngine is tagged
     * with one of them.
     */
    public static enum Attributes implements Versioned {
        flightPlanUpdate,
        initialSpeedAndLevel,
        fourDimensionalTrajectory,
        flightPerformanceData,
        gufi,
        departureInfo,
        icao15c,
        takeOffWeight
        ;

        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * Accepts every version, so validateClass creates no class-level unsupported-version error for
     * this type.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute; the instance methods of the outer class reach them
     * through the static instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(
                ExtendedFlightPlanUpdate.class, false, false);

        /**
         * Public and not final, and assigned only in initialise, so these fields stay null until
         * initialise has run.
         */
        public AttributeEngine<Attributes> _flightPlanUpdate;
        public AttributeEngine<Attributes> _initialSpeedAndLevel;
        public AttributeEngine<Attributes> _fourDimensionalTrajectory;
        public AttributeEngine<Attributes> _flightPerformanceData;
        public AttributeEngine<Attributes> _gufi;
        public AttributeEngine<Attributes> _departureInfo;
        public AttributeEngine<Attributes> _icao15c;
        public AttributeEngine<Attributes> _takeOffWeight;

        @SuppressWarnings("unchecked")
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class<ModelObject>) type, isAbstract, isFinal);
        }

        /**
         * Repeats one pattern per attribute: choose the default type engine, create empty maps of
         * contextual engines and optionality, and wrap them in an AttributeEngine.
         */
        @Override
        protected void initialise() {
            super.initialise();
            // A single set of affecting contexts is shared by all eight attribute engines, while
            // each attribute gets its own fresh maps.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // Attributes of model-object types delegate to the target class's Engine.instance
            // through a ClassTypeEngine, so their validation, copying and diffing recurse into
            // that class.
            defaultEngine = new ClassTypeEngine(FlightPlanUpdate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The boolean argument is false only for this attribute and true for the other seven.
            this._flightPlanUpdate = new AttributeEngine<Attributes>(
                    Attributes.flightPlanUpdate,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(SpeedAndLevel.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._initialSpeedAndLevel = new AttributeEngine<Attributes>(
                    Attributes.initialSpeedAndLevel,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(FourDimensionalTrajectory.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._fourDimensionalTrajectory = new AttributeEngine<Attributes>(
                    Attributes.fourDimensionalTrajectory,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(FlightPerformanceData.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._flightPerformanceData = new AttributeEngine<Attributes>(
                    Attributes.flightPerformanceData,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // Named typedef attributes wrap their typedef engine in a TypedefTypeEngine instead of
            // using a plain string or number engine.
            defaultEngine = new TypedefTypeEngine(GufiEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._gufi = new AttributeEngine<Attributes>(
                    Attributes.gufi,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(DepartureData.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._departureInfo = new AttributeEngine<Attributes>(
                    Attributes.departureInfo,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // The icao15c string uses a plain IEM StringTypeEngine; apart from the exchange model
            // type, its settings are given as nulls and two false flags.
            defaultEngine = new StringTypeEngine(
                    ExchangeModelType.IEM,
                            null,
                            null,
                            false,
                            false,
                            null,
                            null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._icao15c = new AttributeEngine<Attributes>(
                    Attributes.icao15c,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // The take-off weight is handled through the typedef engine imported from the common
            // IEM package, not through a class engine.
            defaultEngine = new TypedefTypeEngine(WeightKgEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._takeOffWeight = new AttributeEngine<Attributes>(
                    Attributes.takeOffWeight,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns a new, empty instance whose take-off weight starts unset.
         */
        public ExtendedFlightPlanUpdate create() {
            return new ExtendedFlightPlanUpdate();
        }
    }
}

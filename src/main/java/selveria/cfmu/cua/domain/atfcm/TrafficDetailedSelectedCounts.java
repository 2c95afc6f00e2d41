package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * SelectedCounts extension holding detailed traffic data.
 */
public class TrafficDetailedSelectedCounts extends SelectedCounts {

    /**
     * Adds three detailed traffic rates to the inherited counts. Each one may be null; copy,
     * equality, validation and delta pass nulls to the attribute engines and do no null checks
     * here.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The class identifier for this class.
     */
    public static final String TYPE_ID = "_atfcm_TrafficDetailedSelectedCounts";

    private TrafficTypeDetailed _trafficDemandRate;

    private TrafficTypeDetailed _regulatedTrafficDemandRate;

    private TrafficTypeDetailed _trafficLoadRate;

    /**
     * Gets the type Id of this object type. The objects of this type have the same
     * type Id as well.
     *
     * @return id of the object type
     */
    @Override
    public String typeId() {
        // Every instance reports this class's id, and delta uses it to decide whether two objects
        // are comparable.
        return TrafficDetailedSelectedCounts.TYPE_ID;
    }

    /**
     * Gets a reference used in tracking object identity.
     * This method should be used carefully, in limited circumstances, as it pushes the responsibility
     * for tracking object identity into the user's hands.
     *
     * @return an identity object which can be used for tracking object identity
     */
    @Override
    public Object deltaId() {
        // Identity is the object itself, so two equal but distinct instances are tracked
        // separately.
        return this;
    }

    /**
     * Gets the type Id of the particular object. This method is overridden
     * to answer for subclasses which always report their superclass typeId unless
     * overridden.
     *
     * @param invokerClass the invoking class
     * @return type id of the invokerClass given
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns this class's id when asked for this class or for its direct superclass, so
        // SelectedCounts code running on this object reports the subclass id. Any other class is
        // passed up unchanged.
        if (invokerClass != TrafficDetailedSelectedCounts.class && invokerClass != TrafficDetailedSelectedCounts.class.getSuperclass()) {
            return super.typeId(invokerClass);
        } else {
            return TrafficDetailedSelectedCounts.TYPE_ID;
        }
    }

    public void setTrafficDemandRate(TrafficTypeDetailed _trafficDemandRate) {
        this._trafficDemandRate = _trafficDemandRate;
    }

    public TrafficTypeDetailed getTrafficDemandRate() {
        return this._trafficDemandRate;
    }

    public void setRegulatedTrafficDemandRate(TrafficTypeDetailed _regulatedTrafficDemandRate) {
        this._regulatedTrafficDemandRate = _regulatedTrafficDemandRate;
    }

    public TrafficTypeDetailed getRegulatedTrafficDemandRate() {
        return this._regulatedTrafficDemandRate;
    }

    public void setTrafficLoadRate(TrafficTypeDetailed _trafficLoadRate) {
        this._trafficLoadRate = _trafficLoadRate;
    }

    public TrafficTypeDetailed getTrafficLoadRate() {
        return this._trafficLoadRate;
    }

    @Override
    public int hashCode() {

        // Only the superclass hash is used. The three rate fields are left out, so objects equal
        // under deepEquals still hash alike.
        int code = super.hashCode();
        return code;
    }

    /**
     * Returns a deep copy of this object, made under the IEM exchange model.
     *
     * @return a copy of this object.
     */
    @Override
    public TrafficDetailedSelectedCounts copy() {
        // Starts from a fresh IEM context, so shared or cyclic references are tracked only within
        // this one copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Tests whether two objects are equal.
     * <p>
     * The objects are equal if: 1) the compared object is an instance of TrafficDetailedSelectedCounts class 2) the
     * compared object has
     * all of its attributes equal to this class'
     *
     * @param o the object to compare to
     * @param context the equals context
     * @return true if this object is the same as the argument; false otherwise
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise the superclass state must match before
        // the three rates are compared.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            // If o is not this class, equals stays false even when the superclass parts match.
            if (o instanceof TrafficDetailedSelectedCounts) {
                TrafficDetailedSelectedCounts that = (TrafficDetailedSelectedCounts)o;

                // Short-circuits: a later rate is not compared once an earlier one differs.
                equals = TrafficDetailedSelectedCounts.Engine.instance._trafficDemandRate.deepEquals(this._trafficDemandRate, that._trafficDemandRate, context) &&
                         TrafficDetailedSelectedCounts.Engine.instance._regulatedTrafficDemandRate.deepEquals(this._regulatedTrafficDemandRate, that._regulatedTrafficDemandRate, context) &&
                         TrafficDetailedSelectedCounts.Engine.instance._trafficLoadRate.deepEquals(this._trafficLoadRate, that._trafficLoadRate, context);
            }
        }
         return equals;
    }

    /**
     * Validate all of the data for this: both fields and attributes.
     *
     * @param context the context
     * @param version the Network Manager version of the validation
     * @return The validation error
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already seen returns its stored result, so shared or cyclic references are
        // validated only once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked as visited before validating, so a cycle that leads back here takes the
            // visited branch and does not recurse forever.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validate the class data using the context given.
     *
     * @param context the context, never null
     * @param version the Network Manager version of the validation
     * @return The validation error.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Validate super class
        ClassTypeValidationError error = super.validateClass(context, version);

        // Validate attributes
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        // This class adds no element-level or keyed errors, so both stay null for
        // ClassTypeEngine.add.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null. Each attribute result is merged in through AttributeEngine.add in field
        // order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, TrafficDetailedSelectedCounts.Engine.instance._trafficDemandRate.validate(this._trafficDemandRate, context, version));
        errors = AttributeEngine.add(errors, TrafficDetailedSelectedCounts.Engine.instance._regulatedTrafficDemandRate.validate(this._regulatedTrafficDemandRate, context, version));
        errors = AttributeEngine.add(errors, TrafficDetailedSelectedCounts.Engine.instance._trafficLoadRate.validate(this._trafficLoadRate, context, version));

        return errors;
    }

    /**
     * Returns a deep copy of this object.
     *
     * @param context the copy context, never null
     * @return a deep copy of the object
     */
    @Override
    public TrafficDetailedSelectedCounts deepCopy(CopyContext context) {
        // Builds a new instance and fills it, so subclasses can reuse deepCopyAttributes on their
        // own instance.
        TrafficDetailedSelectedCounts copy = new TrafficDetailedSelectedCounts();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(TrafficDetailedSelectedCounts copy, CopyContext context) {
        // Superclass attributes are copied first, then the three rates, each through its own
        // attribute engine and the shared context.
        super.deepCopyAttributes(copy, context);
        copy._trafficDemandRate = (TrafficTypeDetailed) TrafficDetailedSelectedCounts.Engine.instance._trafficDemandRate.deepCopy(this._trafficDemandRate, context);
        copy._regulatedTrafficDemandRate = (TrafficTypeDetailed) TrafficDetailedSelectedCounts.Engine.instance._regulatedTrafficDemandRate.deepCopy(this._regulatedTrafficDemandRate, context);
        copy._trafficLoadRate = (TrafficTypeDetailed) TrafficDetailedSelectedCounts.Engine.instance._trafficLoadRate.deepCopy(this._trafficLoadRate, context);
    }

    /**
     * Gets the difference between this object and the object given.
     *
     * @param o the object with which to difference against
     * @param context the context of a delta
     * @return a list of differences between the given object and this one
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the pair of objects, so comparing this object with two different
        // objects gives two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before the comparison, so a cycle back to the same pair returns the stored
            // details, which may still be null.
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is false and right is true: this side is present and the other side is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast depends on equal type ids meaning o is this class.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficDetailedSelectedCounts)o, context);

                // A null attribute list means no differences, and the method then returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair with no difference keeps no visited
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Delta the attributes of this class with the given object.
     *
     * @param that the object with which to delta against
     * @param context the context of a delta
     * @return the list of attribute deltas, or null if there are none
     */
    protected List<AttributeDelta> deltaAttributes(TrafficDetailedSelectedCounts that, DeltaContext context) {
        // Superclass attribute deltas come first in the list, followed by this class's three rates
        // in field order.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy for this type, all three rates are compared with each engine's default
        // algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, TrafficDetailedSelectedCounts.Engine.instance._trafficDemandRate.delta(this._trafficDemandRate, that._trafficDemandRate, context));
            deltas = AttributeEngine.add(deltas, TrafficDetailedSelectedCounts.Engine.instance._regulatedTrafficDemandRate.delta(this._regulatedTrafficDemandRate, that._regulatedTrafficDemandRate, context));
            deltas = AttributeEngine.add(deltas, TrafficDetailedSelectedCounts.Engine.instance._trafficLoadRate.delta(this._trafficLoadRate, that._trafficLoadRate, context));
        } else {
            TypeDeltaAlgorithm algorithm;

            // With a policy, a rate is compared only if the policy names it, and then with the
            // algorithm the policy gives for it.
            if (classPolicy.containsAttribute(Attributes.trafficDemandRate)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficDemandRate);
                deltas = AttributeEngine.add(deltas, TrafficDetailedSelectedCounts.Engine.instance._trafficDemandRate.delta(this._trafficDemandRate, that._trafficDemandRate, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.regulatedTrafficDemandRate)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulatedTrafficDemandRate);
                deltas = AttributeEngine.add(deltas, TrafficDetailedSelectedCounts.Engine.instance._regulatedTrafficDemandRate.delta(this._regulatedTrafficDemandRate, that._regulatedTrafficDemandRate, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.trafficLoadRate)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficLoadRate);
                deltas = AttributeEngine.add(deltas, TrafficDetailedSelectedCounts.Engine.instance._trafficLoadRate.delta(this._trafficLoadRate, that._trafficLoadRate, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * The enumeration of the attributes of this class.
     */
    public enum Attributes implements Versioned {

        /**
         * smallestHourlyCapacity attribute.
         */
        smallestHourlyCapacity,

        /**
         * atLeastInOneRegulation attribute.
         */
        atLeastInOneRegulation,

        /**
         * atLeastInOneAppliedRerouting attribute.
         */
        atLeastInOneAppliedRerouting,

        /**
         * trafficDemandRate attribute.
         */
        trafficDemandRate,

        /**
         * regulatedTrafficDemandRate attribute.
         */
        regulatedTrafficDemandRate,

        /**
         * trafficLoadRate attribute.
         */
        trafficLoadRate;

        /**
         * Tests whether the version specified is supported by the {@link Versioned} API, for this enum value.
         *
         * @param version The Network Manager version under test.
         * @return true if the Network Manager version is supported
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported by every version.
            return true;
        }
    }

    /**
     * Tests whether the version specified is supported by the {@link Versioned} API, for this class.
     *
     * @param version The Network Manager version under test.
     * @return true if the Network Manager version is supported
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class is reported as supported by every version.
        return true;
    }

    /**
     * The engine for this class, holding the attribute engines of its attributes.
     */
    public static class Engine extends SelectedCounts.Engine {

        /**
         * The single shared instance of the engine for this class.
         */
        public static final TrafficDetailedSelectedCounts.Engine instance = new TrafficDetailedSelectedCounts.Engine(TrafficDetailedSelectedCounts.class, false, false);

        /**
         * The engine for attribute _trafficDemandRate.
         */
        public AttributeEngine<TrafficDetailedSelectedCounts.Attributes> _trafficDemandRate;

        /**
         * The engine for attribute _regulatedTrafficDemandRate.
         */
        public AttributeEngine<TrafficDetailedSelectedCounts.Attributes> _regulatedTrafficDemandRate;

        /**
         * The engine for attribute _trafficLoadRate.
         */
        public AttributeEngine<TrafficDetailedSelectedCounts.Attributes> _trafficLoadRate;

        /**
         * Creates an engine for the given type.
         *
         * @param type the type being engined
         * @param isAbstract A flag indicating whether the subject of the engine is an abstract class or interface.
         * @param isFinal A flag indicating whether the subject of the engine is an final class.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The shared instance passes false for both flags: the class is neither abstract nor
            // final.
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise the static engine data after super is initialised.
         */
        @Override
        protected void initialise() {
            // The superclass engines are set up first so that the inherited attribute engines
            // exist before these three are added.
            super.initialise();

            // One set is shared by all three attribute engines, not one set per attribute.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // Each rate gets its own engine for TrafficTypeDetailed and empty per-context
                // maps, so no validation context overrides the default.
                TypeEngine defaultEngine = new ClassTypeEngine(TrafficTypeDetailed.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _trafficDemandRate= new AttributeEngine<TrafficDetailedSelectedCounts.Attributes>(Attributes.trafficDemandRate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new ClassTypeEngine(TrafficTypeDetailed.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _regulatedTrafficDemandRate= new AttributeEngine<TrafficDetailedSelectedCounts.Attributes>(Attributes.regulatedTrafficDemandRate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new ClassTypeEngine(TrafficTypeDetailed.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _trafficLoadRate= new AttributeEngine<TrafficDetailedSelectedCounts.Attributes>(Attributes.trafficLoadRate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Create a new instance of the type engined.
         *
         * @return the newly instantiated object
         */
        @Override
        public TrafficDetailedSelectedCounts create() {
            // Uses the no-argument constructor; all three rates start as null.
            return new TrafficDetailedSelectedCounts();
        }
    }
}

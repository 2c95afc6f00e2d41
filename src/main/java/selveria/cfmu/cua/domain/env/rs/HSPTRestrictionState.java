package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * HS and/or PT flow based restriction.
 */
public abstract class HSPTRestrictionState extends AbstractRestrictionState {
    /**
     * Serial version id.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Type id - public for use in calling <code>typeId</code> method.
     */
    public static final String TYPE_ID = "_env_rs_HSPTRestrictionState";

    /**
     * Enumeration representing the type of this instance being one of:
     * <ul>
     * <li><code>_env_rs_PTRestrictionState</code> (represented by class <code>PTRestrictionState</code>)
     * <li><code>_env_rs_HSRestrictionState</code> (represented by class <code>HSRestrictionState</code>)
     * </ul>
     */
    public enum Discriminator {
        /**
         * _env_rs_PTRestrictionState type - represented by class <code>PTRestrictionState</code>.
         */
        _env_rs_PTRestrictionState,
        /**
         * _env_rs_HSRestrictionState type - represented by class <code>HSRestrictionState</code>.
         */
        _env_rs_HSRestrictionState
    }

    /**
     * Access the discriminator enumeration representing the type of the given instance.
     *
     * @param pV The object to access the type discriminator.
     *
     * @return The discriminator representing the type of the given instance.
     */
    public static Discriminator discriminator(final HSPTRestrictionState pV) {
        // On an abstract type this call reaches the concrete subclass's typeId(Class), which must
        // answer with its own id for a query at this level. An id not listed in Discriminator
        // makes valueOf throw IllegalArgumentException, and a null pV throws NullPointerException.
        return Discriminator.valueOf(pV.typeId(HSPTRestrictionState.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself is its delta identity, so two distinct instances never share a delta
        // key, even when deepEquals holds.
        return this;
    }

    public String typeId(final Class<?> pCallingType) {
        // Answers with this level's id when asked at this class or at its direct superclass, so a
        // discriminator lookup one level up resolves to this subtype. Any other calling type is
        // passed up the chain.
        return (pCallingType == HSPTRestrictionState.class || pCallingType == HSPTRestrictionState.class.getSuperclass() ? TYPE_ID : super.typeId(pCallingType));
    }

    // Attributes.

    /**
     * The condition attribute - <code>RestrictionHSPTFlowCondition</code> (represented by class
     * <code>RestrictionHSPTFlowCondition</code>).
     */
    private RestrictionHSPTFlowCondition _condition;

    public void setCondition(final RestrictionHSPTFlowCondition pValue) {
        this._condition = pValue;
    }

    public RestrictionHSPTFlowCondition getCondition() {
        return this._condition;
    }

    /**
     * The routing attribute - <code>FlowRouting</code> (represented by class <code>FlowRouting</code>).
     */
    private FlowRouting _routing;

    public void setRouting(final FlowRouting pValue) {
        this._routing = pValue;
    }

    public FlowRouting getRouting() {
        return this._routing;
    }

    /**
     * The flightPlanProcessing attribute - <code>FlightPlanProcessing</code> (represented by class
     * <code>FlightPlanProcessing</code>).
     */
    private FlightPlanProcessing _flightPlanProcessing;

    public void setFlightPlanProcessing(final FlightPlanProcessing pValue) {
        this._flightPlanProcessing = pValue;
    }

    public FlightPlanProcessing getFlightPlanProcessing() {
        return this._flightPlanProcessing;
    }

    /**
     * Overridden to support value equality.
     *
     * @return Hash code for this object.
     */
    public int hashCode() {
        // Only the superclass contributes to the hash; condition, routing and flightPlanProcessing
        // leave it unchanged.
        int code = super.hashCode();
        return code;
    }

    // equals method.
    public boolean deepEquals(final ComplexModelObject pR, final EqualsContext pC) {
        // Identity shortcut: the same instance is equal without any attribute comparison.
        boolean equals = this == pR;
        // Inherited attributes are compared before the type test, and a right side that is not an
        // HSPTRestrictionState leaves the result false.
        if (!equals && super.deepEquals(pR, pC) && (pR instanceof HSPTRestrictionState)) {
            HSPTRestrictionState that = (HSPTRestrictionState)pR;
            // Each attribute is compared through its own engine, which handles null and nested
            // objects. The && chain stops at the first difference.
            equals = Engine.instance._condition.deepEquals(this._condition, that._condition, pC);
            equals = equals && Engine.instance._routing.deepEquals(this._routing, that._routing, pC);
            equals = equals && Engine.instance._flightPlanProcessing.deepEquals(this._flightPlanProcessing, that._flightPlanProcessing, pC);
        }
        return equals;
    }

    // validate methods.
    protected ClassTypeValidationError validateClass(final ValidateContext pC, final NMVersion pV) {
        // Errors from the superclass come first and are merged with this level's attribute errors
        // into one ClassTypeValidationError.
        final ClassTypeValidationError error = super.validateClass(pC, pV);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(pC, pV);

        // No element-level or keyed errors at this level, so null is passed for both.
        final String[] emElementErrorsStr = null;

        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext pC, final NMVersion pV) {

        // Starts null and is threaded through AttributeEngine.add, whose return value is kept each
        // time.
        List<AttributeValidationError> errors = null;

        // Validation of _condition attribute in this context.
        errors = AttributeEngine.add(errors, Engine.instance._condition.validate(this._condition, pC, pV));

        // Validation of _routing attribute in this context.
        errors = AttributeEngine.add(errors, Engine.instance._routing.validate(this._routing, pC, pV));


        // Validation of _flightPlanProcessing attribute in this context.
        errors = AttributeEngine.add(errors, Engine.instance._flightPlanProcessing.validate(this._flightPlanProcessing, pC, pV));

        // All three attributes are validated against the same context and version, in declaration
        // order.
        return (errors);
    }

    // copy methods.
    // Deliberately no "public HSPTRestrictionState copy()" method.

    protected void deepCopyAttributes(final HSPTRestrictionState pCopy, final CopyContext pC) {
        // Inherited attributes must be copied first, with the same CopyContext, so shared
        // references within one copy resolve consistently.
        super.deepCopyAttributes(pCopy, pC);
        // Copy of _condition attribute in this context.
        pCopy._condition = (RestrictionHSPTFlowCondition)Engine.instance._condition.deepCopy(this._condition, pC);

        // Copy of _routing attribute in this context.
        pCopy._routing = (FlowRouting)Engine.instance._routing.deepCopy(this._routing, pC);

        // Copy of _flightPlanProcessing attribute in this context.
        pCopy._flightPlanProcessing =
            (FlightPlanProcessing)Engine.instance._flightPlanProcessing.deepCopy(this._flightPlanProcessing, pC);
    }

    // delta methods.
    // Deliberately no "public HSPTRestrictionState delta(ModelObject pR, DeltaContext pC)" method.
    protected List<AttributeDelta> deltaAttributes(final HSPTRestrictionState pR, final DeltaContext pC) {
        // The superclass's deltas come first; this level only appends to that list.
        List<AttributeDelta> deltas = super.deltaAttributes(pR, pC);

        // A policy registered under this TYPE_ID decides which of this level's attributes are
        // compared, and with which algorithm.
        final ClassDeltaPolicy classPolicy = pC.getPolicy(TYPE_ID);
        // Without a policy, all three attributes are compared with their engine's default
        // algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, pR._condition, pC));
            deltas = AttributeEngine.add(deltas, Engine.instance._routing.delta(this._routing, pR._routing, pC));

            deltas = AttributeEngine.add(deltas, Engine.instance._flightPlanProcessing.delta(this._flightPlanProcessing, pR._flightPlanProcessing, pC));
        } else {
            // With a policy, an attribute it does not name produces no delta at all, even when the
            // values differ.
            if (classPolicy.containsAttribute(Attributes.condition)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
                deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(this._condition, pR._condition, algorithm, pC));
            }
            if (classPolicy.containsAttribute(Attributes.routing)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routing);
                deltas = AttributeEngine.add(deltas, Engine.instance._routing.delta(this._routing, pR._routing, algorithm, pC));
            }
            if (classPolicy.containsAttribute(Attributes.flightPlanProcessing)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlanProcessing);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._flightPlanProcessing.delta(this._flightPlanProcessing, pR._flightPlanProcessing, algorithm,
                            pC));
            }
        }

        return (deltas);
    }

    /**
     * Attribute reference.
     * <p>
     * This also implements <code>Versioned</code> to support Version attribution to the attributes.
     * <p>
     * Outside classes should refer to this class using the qualified reference
     * <code>HSPTRestrictionState.Attributes</code>.
     */
    public enum Attributes implements Versioned {
        /**
         * The period attribute.
         */
        period,
        /**
         * The applicabilities attribute.
         */
        applicabilities,
        /**
         * The dependentApplicability attribute.
         */
        dependentApplicability,
        /**
         * The removeDependentApplicability attribute.
         */
        removeDependentApplicability,
        /**
         * The duringApplicability attribute.
         */
        duringApplicability,
        /**
         * The enabled attribute.
         */
        enabled,
        /**
         * The eventApplicabilities attribute.
         */
        eventApplicabilities,
        /**
         * The operationalGoal attribute.
         */
        operationalGoal,
        /**
         * The restrictionType attribute.
         */
        restrictionType,
        /**
         * The textualDescription attribute.
         */
        textualDescription,
        /**
         * The autoDSTChangeEnabled attribute.
         */
        autoDSTChangeEnabled,
        /**
         * The externallyAvailable attribute.
         */
        externallyAvailable,
        /**
         * The airborneOnly attribute.
         */
        airborneOnly,
        /**
         * The condition attribute.
         */
        condition,
        /**
         * The routing attribute.
         */
        routing,
        /**
         * The flightPlanProcessing attribute.
         */
        flightPlanProcessing;


        /**
         * Default implementation of isSupportedBy; every version is supported.
         *
         * @param pV The version to test.
         *
         * @return Whether the attribute is supported by the version identified.
         */
        public boolean isSupportedBy(NMVersion pV) {
            // Every attribute is reported as supported by every NMVersion.
            return true;
        }

        ;
    }

    /**
     * Default implementation of isSupportedBy; every version is supported.
     *
     * @param pV The version to test.
     *
     * @return Whether the class is supported by the version identified.
     */
    public boolean isSupportedBy(NMVersion pV) {
        // The class is reported as supported by every NMVersion.
        return true;
    }

    /**
     * Static reference to the entity engine associated with this class of objects.
     */
    public static class Engine extends AbstractRestrictionState.Engine {
        /**
         * The unique instance of an engine for the <code>HSPTRestrictionState</code> class.
         */
        public static final Engine instance = new Engine(HSPTRestrictionState.class, true, false);

        /**
         * Fields declared using the <code>AttributeEngine</code> class to implement attribute functionality.
         */
        public AttributeEngine<Attributes> _condition;
        /**
         * Assigned only in initialise(), so these stay null until it has run.
         */
        public AttributeEngine<Attributes> _routing;
        public AttributeEngine<Attributes> _flightPlanProcessing;

        /**
         * The instance is built with pAbstract true, which matches create() refusing to
         * instantiate.
         */
        protected Engine(final Class<?> pType, final boolean pAbstract, final boolean pFinal) {
            super(pType, pAbstract, pFinal);
        }

        // initialise methods.
        protected void initialise() {
            // Inherited attribute engines are set up before this level's three.
            super.initialise();
            // _condition
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // condition and routing are class-typed attributes, so each is wrapped in a
            // ClassTypeEngine over its own entity engine.
            final TypeEngine defaultEngine = new ClassTypeEngine(RestrictionHSPTFlowCondition.Engine.instance);
            // The per-context engine and optionality maps are left empty, so the default engine
            // applies in every validation context.
            final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _condition =
                new AttributeEngine<Attributes>(HSPTRestrictionState.Attributes.condition, true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            // _routing
            final TypeEngine defaultEngine1 = new ClassTypeEngine(FlowRouting.Engine.instance);
            final Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            // The single affectingContexts set is passed to all three attribute engines, so a
            // change to it shows in each of them.
            _routing =
                new AttributeEngine<Attributes>(HSPTRestrictionState.Attributes.routing, true, defaultEngine1, contextualEngines1, contextualOptionality1,
                    affectingContexts);

            // _flightPlanProcessing
            final TypeEngine defaultEngine2 = new EnumTypeEngine(FlightPlanProcessing.Engine.instance);
            // flightPlanProcessing is an enum attribute, so it uses an EnumTypeEngine instead of a
            // ClassTypeEngine.
            final Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
            _flightPlanProcessing =
                new AttributeEngine<Attributes>(HSPTRestrictionState.Attributes.flightPlanProcessing, true, defaultEngine2, contextualEngines2,
                    contextualOptionality2, affectingContexts);
        }


        /**
         * Overridden to prevent instantiation of an abstract base class.
         *
         * @return never - included to correctly implement <code>EntityTypeEngine</code> interface.
         */
        public HSPTRestrictionState create() {
            // Always throws: only concrete subclasses can be created through an engine.
            throw new EngineException("Cannot instantiate abstract class \\\'selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState\\\'");
        }
    }
}

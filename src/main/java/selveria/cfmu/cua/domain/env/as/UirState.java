package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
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
 * State type that adds locationIndicator and controllingUnits to IrState. Every operation runs the
 * superclass step first, then applies the engine for each of the two attributes from
 * Engine.instance.
 */
public class UirState extends IrState {
    //
    // Static fields.
    //
    private static final long serialVersionUID = 1L;

    /** Fully qualified type identifier. */
    public static final String TYPE_ID = "_env_as_UirState";

    //
    // Instance fields
    // 
    /** Domain: Location indicator. */
    private String _locationIndicator;

    /** Domain: Controlling units. */
    private UnitHeader[] _controllingUnits;

    @Override
    public String typeId() {
        return UirState.TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Delta identity is object identity, not value.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        // Calls from this class or from IrState map to this subtype's id. Any other invoker class
        // is resolved by the superclass.
        if (invokerClass == UirState.class || invokerClass == UirState.class.getSuperclass()) {
            return UirState.TYPE_ID;
        }

        return super.typeId(invokerClass);
    }


    /**
     * Location indicator Uir State.
     *
     * @param locationIndicator location indicator
     */
    public void setLocationIndicator(final String locationIndicator) {
        _locationIndicator = locationIndicator;
    }

    /**
     * Location indicator Uir State.
     *
     * @return location indicator
     */
    public String getLocationIndicator() {
        return _locationIndicator;
    }


    /**
     * Controlling units Uir State.
     *
     * @param controllingUnits controlling units
     */
    public void setControllingUnits(final UnitHeader[] controllingUnits) {
        // The caller's array is kept by reference. Editing it afterwards changes this state
        // without going through the setter.
        _controllingUnits = controllingUnits;
    }

    /**
     * Controlling units Uir State.
     *
     * @return controlling units
     */
    public UnitHeader[] getControllingUnits() {
        // Hands out the internal array, not a copy.
        return _controllingUnits;
    }


    @Override
    public int hashCode() {

        // The hash ignores locationIndicator and controllingUnits. Two states that differ only
        // there collide, which keeps hashing consistent with equal objects.
        int code = super.hashCode();

        return code;
    }

    @Override
    public UirState copy() {
        // The default copy is deep and uses the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

        // Same instance means equal. Otherwise super must agree, o must be a UirState, and both
        // own attributes must match.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof UirState) {

                final UirState that = (UirState) o;

                // Short-circuits: controllingUnits is compared only when locationIndicator
                // matches.
                equals = UirState.Engine.instance._locationIndicator.deepEquals(_locationIndicator, that._locationIndicator, context)
                        && UirState.Engine.instance._controllingUnits.deepEquals(_controllingUnits, that._controllingUnits, context);
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        // A repeat visit, through a cycle or a shared reference, returns the cached result instead
        // of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {

            // Set before validation so recursion through a reference back to this object stops at
            // the check above.
            context.setVisited(this);

            error = validateClass(context, version);
            // Stored even when null, so a valid result is cached as well.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Returns a <code>ClassTypeValidationError</code>, or <code>null</code> if valid, for a specified version and context.
     * The <code>ClassTypeValidationError</code> may contain multiple validation errors.
     *
     * @param context <code>ValidateContext</code> containing the <code>ValidationContext</code> in which <code>this</code> object is validated.
     * @param version specifies the <code>NMVersion</code> for which <code>this</code> object is validated.
     * @return a <code>ClassTypeValidationError</code>, or <code>null</code> if valid, for a specified version and context.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Only attribute errors are added at this level; the element and keyed error inputs are
        // null.
        final String[] emElementErrorsStr = null;

        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * Returns a <code>List</code> of <code>AttributeValidationError</code>, for a specified version and context.
     * Each <code>AttributeValidationError</code> may contain multiple validation errors.
     *
     * @param context <code>ValidateContext</code> containing the <code>ValidationContext</code> in which <code>this</code> object is validated.
     * @param version specifies the <code>NMVersion</code> for which <code>this</code> object is validated.
     * @return a <code>List</code> of <code>AttributeValidationError</code>, or <code>null</code> if valid, for a specified version and context.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        // Remains null when both attributes validate cleanly.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, UirState.Engine.instance._locationIndicator.validate(_locationIndicator, context, version));
        errors =
            AttributeEngine.add(errors, UirState.Engine.instance._controllingUnits.validate(_controllingUnits, context, version));
        return errors;
    }

    @Override
    public UirState deepCopy(final CopyContext context) {

        // A new instance receives the inherited fields and then this class's two fields.
        final UirState copy = new UirState();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final UirState copy, final CopyContext context) {

        super.deepCopyAttributes(copy, context);
        // The engine's untyped copy is cast back to String.
        copy._locationIndicator = (String) UirState.Engine.instance._locationIndicator.deepCopy(this._locationIndicator, context);
        copy._controllingUnits =
                (UnitHeader[]) UirState.Engine.instance._controllingUnits.deepCopy(this._controllingUnits, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The cache key is the ordered pair, so comparing a with b is cached apart from comparing
        // a with c.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            // A null right operand produces a null delta, with left false and right true, and
            // nothing else.
            if (o == null) {
                // the right operand is null
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // the right operand has a different typeId
                delta = new ClassTypeDelta();
                // Differing type ids produce only a type-id delta, with no attribute comparison.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // both objects have the same typeId, compare attributes
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((UirState) o, context);
                // A null list means every attribute matched, so delta stays null, meaning no
                // difference.
                if (attributeDeltaList != null) {
                    // we found differences
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Details are stored only for pairs that differ.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    /**
     * Compares attributes of <code>this</code> model object with attributes of another model object and returns a
     * <code>List</code> of attribute delta objects, or <code>null</code> if all attributes are equal.
     *
     * @param that the model object to compare with.
     * @param context a class that augments this method with comparison cache.
     * @return a <code>List</code> of attribute delta objects, or <code>null</code> if all attributes are equal.
     */
    protected List<AttributeDelta> deltaAttributes(final UirState that, final DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // No policy for this type means both attributes are compared with default algorithms. A
        // policy restricts comparison to the attributes it contains, using its algorithm for each.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(UirState.TYPE_ID);

        if (classPolicy == null) {
            deltas =
                AttributeEngine.add(deltas,
                                    UirState.Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, context));
            deltas =
                AttributeEngine.add(deltas,
                                    UirState.Engine.instance._controllingUnits.delta(_controllingUnits, that._controllingUnits, context));
        } else {
            // Attributes absent from the policy are skipped and never produce a delta.
            if (classPolicy.containsAttribute(UirState.Attributes.locationIndicator)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(UirState.Attributes.locationIndicator);
                deltas =
                    AttributeEngine.add(deltas, UirState.Engine.instance._locationIndicator
                            .delta(_locationIndicator, that._locationIndicator, algorithm, context));
            }
            if (classPolicy.containsAttribute(UirState.Attributes.controllingUnits)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(UirState.Attributes.controllingUnits);
                deltas =
                    AttributeEngine.add(deltas,
                                        UirState.Engine.instance._controllingUnits
                                                .delta(_controllingUnits, that._controllingUnits, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Inherited attributes are listed before this type's own two. All are reported as supported by
     * every NMVersion.
     */
    public enum Attributes implements Versioned {
        period,
        capacities,
        name,
        note,
        skipIn,
        skipOut,
        displayName,
        spaceBlocks,
        crossBorderDCTAllowed,
        maxVFRFlightLevel,
        nasId,
        locationIndicator,
        controllingUnits,;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // Supported by every NMVersion.
        return true;
    }

    /**
     * Class managing details of {@link UirState} type objects.
     */
    public static class Engine extends IrState.Engine {
        /** Instance. */
        public static final Engine instance = new Engine(UirState.class, false, false);

        /**
         * Null until initialise() runs; the instance methods assume it has run.
         */
        public AttributeEngine<UirState.Attributes> _locationIndicator;
        public AttributeEngine<UirState.Attributes> _controllingUnits;

        /**
         * Constructor is protected to ensure that the only <code>Engine</code> is <code>Engine.instance</code>.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialises helper objects required to carry out various operations supported on this model.
         */
        @Override
        protected void initialise() {

            // Runs first so the inherited attribute engines are set up before this type's.
            super.initialise();

            // affectingContexts is shared by both attribute engines; the first pair of contextual
            // maps serves only locationIndicator.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // LOCATION_INDICATOR
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // Built on a string engine configured for the IEM exchange model; the contextual maps
            // passed here are empty.
            _locationIndicator =
                    new AttributeEngine<UirState.Attributes>(UirState.Attributes.locationIndicator, true, defaultEngine,
                                                             contextualEngines, contextualOptionality, affectingContexts);

            // CONTROLLING_UNITS
        	defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(UnitHeader.Engine.instance));
            // Fresh maps keep controllingUnits' contextual settings apart from
            // locationIndicator's.
            final Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();

            _controllingUnits =
                    new AttributeEngine<UirState.Attributes>(UirState.Attributes.controllingUnits, true, defaultEngine, contextualEngines1,
                                                          contextualOptionality1, affectingContexts);
        }

        @Override
        public UirState create() {
            // Returns an empty instance with no attributes set.
            return new UirState();
        }

    }

}

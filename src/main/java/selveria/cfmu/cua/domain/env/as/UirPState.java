package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
 * State type that adds partOf and controllingUnits to PirState. Equality, validation, copying and
 * delta all call the superclass first, so inherited attributes are handled there. They then
 * delegate each of the two attributes to its engine in Engine.instance.
 */
public class UirPState extends PirState {
    //
    // Static fields.
    //
    private static final long serialVersionUID = 1L;

    /** Fully qualified type identifier. */
    public static final String TYPE_ID = "_env_as_UirPState";

    //
    // Instance fields
    // 
    /** Domain: Part of. */
    private EnvObjectHeader _partOf;

    /** Domain: Controlling units. */
    private UnitHeader[] _controllingUnits;

    @Override
    public String typeId() {
        return UirPState.TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Delta identity is the object itself, so two distinct instances are never treated as the
        // same delta target.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        // Calls arriving from this class or from PirState report this subtype's id. Any other
        // invoker class is resolved by the superclass.
        if (invokerClass == UirPState.class || invokerClass == UirPState.class.getSuperclass()) {
            return UirPState.TYPE_ID;
        }

        return super.typeId(invokerClass);
    }


    /**
     * Part of Uir PState.
     *
     * @param partOf part of
     */
    public void setPartOf(final EnvObjectHeader partOf) {
        _partOf = partOf;
    }

    /**
     * Part of Uir PState.
     *
     * @return part of
     */
    public EnvObjectHeader getPartOf() {
        return _partOf;
    }


    /**
     * Controlling units Uir PState.
     *
     * @param controllingUnits controlling units
     */
    public void setControllingUnits(final UnitHeader[] controllingUnits) {
        // The array reference is stored as given and not copied. Later changes the caller makes to
        // the array are visible here.
        _controllingUnits = controllingUnits;
    }

    /**
     * Controlling units Uir PState.
     *
     * @return controlling units
     */
    public UnitHeader[] getControllingUnits() {
        // Returns the stored array itself, so changes made through it alter this object's state.
        return _controllingUnits;
    }


    @Override
    public int hashCode() {

        // Only inherited state feeds the hash. Objects differing only in partOf or
        // controllingUnits get the same code.
        int code = super.hashCode();

        return code;
    }

    @Override
    public UirPState copy() {
        // A plain copy is always a deep copy in the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

        // Identity short-circuits to true. Otherwise the inherited attributes must match first,
        // and o must also be a UirPState.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof UirPState) {

                final UirPState that = (UirPState) o;

                // Because of &&, controllingUnits is compared only when partOf already matches.
                equals = UirPState.Engine.instance._partOf.deepEquals(_partOf, that._partOf, context)
                        && UirPState.Engine.instance._controllingUnits.deepEquals(_controllingUnits, that._controllingUnits, context);
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        // A cycle or a shared reference reuses the error cached for this object instead of
        // validating it again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {

            // Marked visited before validating, so a path leading back to this object ends at the
            // check above rather than recursing forever.
            context.setVisited(this);

            error = validateClass(context, version);
            // A null result, meaning valid, is cached too, so a valid object is never validated
            // twice in one context.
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

        // This class adds no element-level or extra keyed errors; only attribute errors are
        // merged.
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

        // Starts as null and stays null if neither attribute reports an error.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, UirPState.Engine.instance._partOf.validate(_partOf, context, version));
        errors =
            AttributeEngine.add(errors, UirPState.Engine.instance._controllingUnits.validate(_controllingUnits, context, version));
        return errors;
    }

    @Override
    public UirPState deepCopy(final CopyContext context) {

        // The fresh instance is filled by deepCopyAttributes, inherited fields first.
        final UirPState copy = new UirPState();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final UirPState copy, final CopyContext context) {

        super.deepCopyAttributes(copy, context);
        // The engine returns an untyped copy, so the result is cast back to the field's type.
        copy._partOf = (EnvObjectHeader) UirPState.Engine.instance._partOf.deepCopy(this._partOf, context);
        copy._controllingUnits =
        	(UnitHeader[]) UirPState.Engine.instance._controllingUnits.deepCopy(this._controllingUnits, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed on the (this, o) pair, so the same object compared with different
        // partners is cached separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            // A null right side yields only a null delta, with left false and right true; no
            // attributes are compared.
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
                // A type mismatch yields only a type-id delta; attributes are not compared across
                // types.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // both objects have the same typeId, compare attributes
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((UirPState) o, context);
                // A null list means no attribute differs, so the result stays null, which denotes
                // equality.
                if (attributeDeltaList != null) {
                    // we found differences
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only differing pairs store details; an equal pair is merely marked visited.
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
    protected List<AttributeDelta> deltaAttributes(final UirPState that, final DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for this type, both attributes are compared using default algorithms.
        // With a policy, only the attributes it lists are compared, each with the algorithm it
        // names. Inherited attributes are already handled by the superclass call.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(UirPState.TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, UirPState.Engine.instance._partOf.delta(_partOf, that._partOf, context));
            deltas =
                AttributeEngine.add(deltas,
                                    UirPState.Engine.instance._controllingUnits.delta(_controllingUnits, that._controllingUnits, context));
        } else {
            if (classPolicy.containsAttribute(UirPState.Attributes.partOf)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(UirPState.Attributes.partOf);
                deltas = AttributeEngine.add(deltas, UirPState.Engine.instance._partOf.delta(_partOf, that._partOf, algorithm, context));
            }
            if (classPolicy.containsAttribute(UirPState.Attributes.controllingUnits)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(UirPState.Attributes.controllingUnits);
                deltas =
                    AttributeEngine.add(deltas,
                                        UirPState.Engine.instance._controllingUnits
                                                .delta(_controllingUnits, that._controllingUnits, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Inherited attribute names come first, then this type's own two. Every entry is supported by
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
        airspaceIndicator,
        partOf,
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
        // This type is supported by every NMVersion.
        return true;
    }

    /**
     * Class managing details of {@link UirPState} type objects.
     */
    public static class Engine extends PirState.Engine {
        /** Instance. */
        public static final Engine instance = new Engine(UirPState.class, false, false);

        /**
         * Both stay null until initialise() runs; instance methods above dereference them without
         * a check.
         */
        public AttributeEngine<UirPState.Attributes> _partOf;
        public AttributeEngine<UirPState.Attributes> _controllingUnits;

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

            // Must run first so the inherited attribute engines exist before this type's are
            // added.
            super.initialise();

            // The contextual maps are left empty, and affectingContexts is shared by both
            // attribute engines.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // PART_OF
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            _partOf =
                new AttributeEngine<UirPState.Attributes>(UirPState.Attributes.partOf, true, defaultEngine, contextualEngines,
                                                      contextualOptionality, affectingContexts);

            // CONTROLLING_UNITS
        	defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(UnitHeader.Engine.instance));
            // Separate maps for controllingUnits, so a contextual entry for one attribute never
            // applies to the other.
            final Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();

            _controllingUnits =
                    new AttributeEngine<UirPState.Attributes>(UirPState.Attributes.controllingUnits, true, defaultEngine, contextualEngines1,
                                                          contextualOptionality1, affectingContexts);
        }

        @Override
        public UirPState create() {
            // Returns an empty instance; all fields are unset.
            return new UirPState();
        }

    }

}

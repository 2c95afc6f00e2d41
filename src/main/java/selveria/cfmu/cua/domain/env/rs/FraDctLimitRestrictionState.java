/*
 * Extends a DCT limit restriction state with one optional boolean attribute,
 * enableFraPointGeneration. Because a primitive cannot be null, the attribute is stored as a value
 * plus a separate null flag. Equality, validation, deep copy and delta each call the superclass
 * first for the inherited attributes, then handle this attribute through the attribute engine held
 * by the shared Engine.instance. Validation and delta record what they have visited in their
 * context, so a repeated or cyclic visit returns the stored result instead of recomputing.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

public class FraDctLimitRestrictionState extends DctLimitRestrictionState {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, written into validation errors and deltas, and used as the key for
     * looking up the class delta policy.
     */
    public static final String TYPE_ID = "_env_rs_FraDctLimitRestrictionState";

    /**
     * Lists the inherited attribute names plus enableFraPointGeneration; isSupportedBy returns
     * true for every NMVersion, so no attribute is limited to particular versions.
     */
    public enum Attributes implements Versioned {

        period, applicabilities, dependentApplicability, removeDependentApplicability, duringApplicability,
        enabled, eventApplicabilities, operationalGoal, restrictionType, textualDescription, autoDSTChangeEnabled,
        externallyAvailable, airborneOnly, condition, routing,
        enableFraPointGeneration;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        } // end of isSupportedBy(NMVersion)

    } // end of enum Attributes


    public String typeId() {
        return FraDctLimitRestrictionState.TYPE_ID;
    } // end of typeId


    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    } // end of deltaId


    /**
     * Returns this class's TYPE_ID when the invoker is this class or its direct superclass, so
     * typeId(DctLimitRestrictionState.class) yields "_env_rs_FraDctLimitRestrictionState". Any
     * other invoker class is resolved up the superclass chain.
     */
    public String typeId(final Class<?> invokerClass) {
        if ((invokerClass == FraDctLimitRestrictionState.class) ||
            (invokerClass == FraDctLimitRestrictionState.class.getSuperclass())) {
            return FraDctLimitRestrictionState.TYPE_ID;
        } // end of if ()

        return super.typeId(invokerClass);
    } // end of typeId(Class)


    /**
     * Meaningful only while the null flag is false.
     */
    private boolean _enableFraPointGeneration;

    /**
     * Starts true, so a new instance reads as unset until the setter runs.
     */
    private boolean _enableFraPointGenerationNull = true;


    /**
     * Stores the value and clears the null flag in one step.
     */
    public void setEnableFraPointGeneration(final boolean value) {
        _enableFraPointGeneration = value;
        _enableFraPointGenerationNull = false;
    }


    /**
     * Throws UndefinedPrimitiveFieldException when the attribute is unset rather than returning
     * the default false, so callers should check isEnableFraPointGenerationNull first.
     */
    public boolean getEnableFraPointGeneration() {
        if (_enableFraPointGenerationNull) {
            throw new UndefinedPrimitiveFieldException("enableFraPointGeneration");
        }

        return _enableFraPointGeneration;
    }


    /**
     * Sets only the flag; the old value stays in the field but is hidden by the getter, and
     * deepCopyAttributes copies it along.
     */
    public void setEnableFraPointGenerationNull() {
        _enableFraPointGenerationNull = true;
    }


    public boolean isEnableFraPointGenerationNull() {
        return _enableFraPointGenerationNull;
    }


    /**
     * Uses only the superclass hash; this attribute does not contribute, so objects that differ
     * only in this flag get the same hash.
     */
    @Override
	public int hashCode() {
        int code = super.hashCode();

        return code;
    } // end of hashCode


    @Override
    public FraDctLimitRestrictionState copy() {
        // Copies under an IEM exchange model context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    } // end of copy


    @Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The same reference is equal at once. Otherwise the superclass attributes must match and
        // o must be this type; then both values and both null flags are compared, so an unset side
        // and a set side are told apart. Anything else yields false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof FraDctLimitRestrictionState)) {
            final FraDctLimitRestrictionState that =
                (FraDctLimitRestrictionState)o;
            equals = (Engine.instance._enableFraPointGeneration.deepEquals(_enableFraPointGeneration,
                    _enableFraPointGenerationNull, that._enableFraPointGeneration,
                    that._enableFraPointGenerationNull, context));
        }

        return equals;
    } // end of deepEquals(ComplexModelObject, EqualsContext)


    @Override
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Returns the stored error for an object already visited. setVisited runs before
        // validateClass, so a recursive path back to this object finds it marked and does not
        // loop.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    } // end of validate(ValidateContext, NMVersion)


    @Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {
        // Merges the superclass error with this class's attribute errors under typeId(); the two
        // null arguments add no element-level or keyed errors.
        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    } // end of validateClass(ValidateContext, NMVersion)


    private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Begins from null and passes the value together with its null flag, so the engine can
        // judge an unset attribute as well as a set one.
        errors = AttributeEngine.add(errors,
            Engine.instance._enableFraPointGeneration.validate(_enableFraPointGeneration,
                _enableFraPointGenerationNull, context, version));

        return errors;
    } // end of validateAttributes(ValidateContext, NMVersion)


    @Override
    public FraDctLimitRestrictionState deepCopy(final CopyContext context) {
        // Creates a fresh instance and fills it through deepCopyAttributes, which copies the
        // superclass attributes first and then the value and its null flag.
        final FraDctLimitRestrictionState copy = new FraDctLimitRestrictionState();

        deepCopyAttributes(copy, context);

        return copy;
    } // end of deepCopy(CopyContext)


    protected void deepCopyAttributes(final FraDctLimitRestrictionState copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._enableFraPointGeneration = _enableFraPointGeneration;
        copy._enableFraPointGenerationNull = _enableFraPointGenerationNull;
    } // end of deepCopyAttributes(FraDctLimitRestrictionState, CopyContext)


    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // The context keys visited work on the ordered pair (this, o); the pair is marked before
        // the comparison, so a cycle that reaches the same pair returns the stored details.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Comparing against null gives a delta that carries only a null marker: left false for
            // this object and right true for the absent one.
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
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((FraDctLimitRestrictionState)o, context);

                // A null list means no attribute differs; delta then stays null, so an equal pair
                // yields null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                } // end of if ()
            } // end of else

            // Only non-null deltas are stored in the context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            } // end of if ()
        } // end of else

        return delta;
    } // end of delta(ModelObject, DeltaContext)


    protected List<AttributeDelta> deltaAttributes(final FraDctLimitRestrictionState that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for this type, the attribute is compared by the engine's default delta. A
        // policy that leaves the attribute out skips it entirely, and a policy that includes it
        // supplies the algorithm. Unset sides are passed as null, set sides as boxed Booleans.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(FraDctLimitRestrictionState.TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._enableFraPointGeneration.delta(_enableFraPointGenerationNull ? null : _enableFraPointGeneration,
                                                                           that._enableFraPointGenerationNull ? null : that._enableFraPointGeneration, context));
        } else if (classPolicy.containsAttribute(Attributes.enableFraPointGeneration)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enableFraPointGeneration);

            deltas = AttributeEngine.add(deltas,
                Engine.instance._enableFraPointGeneration.delta(_enableFraPointGenerationNull ? null : _enableFraPointGeneration,
                                                                           that._enableFraPointGenerationNull ? null : that._enableFraPointGeneration,
                                                                           algorithm, context));
        } // end of else if

        return deltas;
    } // end of deltaAttributes(FraDctLimitRestrictionState, DeltaContext)


    public static class Engine extends DctLimitRestrictionState.Engine {

        /**
         * Shared engine for this type, built as neither abstract nor final.
         */
        public static final Engine instance =
            new Engine(FraDctLimitRestrictionState.class, false, false);

        public AttributeEngine<Attributes> _enableFraPointGeneration;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        } // end of Engine(Class, boolean, boolean)

        protected void initialise() {
            super.initialise();

            // The set and both maps stay empty, so the attribute uses the plain BooleanTypeEngine
            // with no per-context engine or optionality override.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            final TypeEngine defaultEngine = new BooleanTypeEngine();
            final Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();

            _enableFraPointGeneration =
                new AttributeEngine<Attributes>(Attributes.enableFraPointGeneration, true, defaultEngine,
                                                         contextualEngines, contextualOptionality,
                                                         affectingContexts);
        } // end of initialise()

        /**
         * Returns a new instance whose new attribute is unset.
         */
        public FraDctLimitRestrictionState create() {
            return new FraDctLimitRestrictionState();
        } // end of create()

    } // end of class Engine


    /**
     * Returns true, so this type is reported as supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    } // end of isSupportedBy(NMVersion)

} // end of class FraDctLimitRestrictionState
